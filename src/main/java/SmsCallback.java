// 发送短信并处理结果；付费完成后需要验证时显示验证提示（状态 4）
final class SmsCallback extends Thread {
    private final SubscribeScreen screen;

    SmsCallback(SubscribeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // If state is still -1 after the send, verification is due; any other state is left as
        // onSmsResult set it.
        screen.onSmsResult(screen.smsAddress, screen.smsContent);
        if (screen.state == -1) {
            screen.reset();
            screen.appendText("请按确认键发送验证短信完成订购（只收取基本通信费）。");
            screen.okCommand = new UrlText("确认");
            screen.backCommand = new UrlText("返回");
            screen.addItem(screen.okCommand);
            screen.addItem(screen.backCommand);
            // State 4 marks that the new confirm link now sends the verification message.
            screen.state = 4;
        }
    }
}
