// 等待验证结果（至多 getRetryLimit 次），成功则激活，否则显示失败界面（状态 8）
final class ActivationPoller extends Thread {
    private final SubscribeScreen screen;

    ActivationPoller(SubscribeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Sleeps in 500 ms steps while the flow step is still 0, so the wait ends as soon as a
        // result arrives or after getRetryLimit steps; a limit of 10 waits five seconds.
        for (int i = 0; i < SubscribeScreen.getRetryLimit(screen) && SubscribeScreen.getFlowStep(screen) == 0; i++) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
            }
        }
        byte step = SubscribeScreen.getFlowStep(screen);
        // 用过的结果清零，下次验证重新等待
        SubscribeScreen.setFlowStep(screen, (byte) 0);
        if (step == 1) {
            screen.activate();
        } else {
            screen.reset();
            screen.appendText("验证失败。请按返回键返回。");
            screen.okCommand = new UrlText("返回");
            screen.addItem(screen.okCommand);
            screen.state = 8;
        }
    }
}
