// 发送验证短信，结果记为流程步骤：1 成功，2 失败
final class ValidateTask implements Runnable {
    private final SubscribeScreen screen;

    ValidateTask(SubscribeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The boolean result of this send is the only input to the step set below.
        boolean sent = ConsoleLog.sendMessage(GameConfig2.serviceNumber, ChannelManager.getInstance().getChannelInfo());
        SubscribeScreen.setFlowStep(screen, (byte) (sent ? 1 : 2));
    }
}
