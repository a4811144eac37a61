// 短信发送（或验证）期间推进进度条，界面不再忙碌时停下
final class SmsSender implements Runnable {
    private final SubscribeScreen screen;

    SmsSender(SubscribeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        ProgressForm progress = SubscribeScreen.getProgressForm(screen);
        // 先走一格：线程可能在界面进入忙碌状态之前就已开始
        do {
            // Steps once every 100 ms. Starting from 0, the loop stops at 99 after about ten
            // seconds, or sooner once state leaves -1; interruptions are ignored.
            progress.setValue(progress.value + 1);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        } while (screen.state == -1 && progress.value < 99);
    }
}
