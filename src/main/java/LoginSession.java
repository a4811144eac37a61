/*
 * Starts the activation flow: the constructor makes itself current, shows the load screen, and
 * starts a progress ticker thread and a phone-fetch thread. requestPhoneNumber then reads the
 * handset property, sets the status codes, fills the progress to 100 and opens the subscription
 * confirmation screen.
 */
import javax.microedition.lcdui.Display;

// 激活流程：显示载入界面，取手机号码后显示订阅确认
final class LoginSession {
    static LoginSession current;
    private final AppMidlet midlet;
    private final LoadScreen loadScreen = new LoadScreen();

    LoginSession(AppMidlet midlet) {
        this.midlet = midlet;
        current = this;
        Display.getDisplay(midlet).setCurrent(loadScreen);
        new Thread(new ProgressTicker(loadScreen)).start();
        new PhoneFetchThread(this).start();
    }

    // 从手机属性读取本机号码（不是每部手机都提供），取不到也继续
    void requestPhoneNumber() {
        // Makes up to retryCount reads, 100 ms apart, stopping once a number is stored; a number
        // kept from an earlier session skips the loop.
        for (int i = 0; i < GameConfig2.retryCount && GameConfig2.userPhone.length() == 0; i++) {
            String phone = System.getProperty("com.sonyericsson.sim.subscribernumber");
            if (phone != null) {
                GameConfig2.userPhone = phone;
            } else {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
        }
        boolean found = GameConfig2.userPhone.length() > 0;
        GameConfig2.statusText = found ? "PhoneOK" : "NoPhone";
        ConsoleLog.status = found ? "21" : "22";
        ConsoleLog.log(GameConfig2.statusText);
        LoadScreen.progressOf(loadScreen).setValue(100);
        SubscribeScreen screen = new SubscribeScreen("业务订阅");
        screen.midlet = midlet;
        screen.showConfirmation();
        Display.getDisplay(midlet).setCurrent(screen);
    }
}
