// 验证期间推进进度条，与发送时相同
final class ProgressTicker2 extends Thread {
    ProgressTicker2(SubscribeScreen screen) {
        // Once started, this thread runs an SmsSender on this screen, so the gauge climbs while
        // the screen's state stays -1.
        super(new SmsSender(screen));
    }
}
