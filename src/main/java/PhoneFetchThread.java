/**
 * Thread that logs a message, sets the console status and then asks the login session to request
 * the phone number.
 */
final class PhoneFetchThread extends Thread {
    PhoneFetchThread(LoginSession session) {
        this.session = session;
    }

    public final void run() {
        ConsoleLog.log("取手机号码");
        ConsoleLog.status = "20";
        session.requestPhoneNumber();
    }

    private final LoginSession session;
}
