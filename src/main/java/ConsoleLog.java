/*
 * Holds a shared status code string, prints log lines to standard output, and sends one text
 * message per call through the Wireless Messaging API, reporting success as a boolean.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// 日志、流程状态码与短信发送
final class ConsoleLog {
    /**
     * Set by the activation flow, for example "21" when a phone number was found and "22" when
     * none was.
     */
    static String status = "";

    static void log(String s) {
        System.out.println(s);
    }

    // 发出一条短信，发不出（没有短信网关、拒绝、出错）时返回 false
    static boolean sendMessage(String number, String text) {
        try {
            MessageConnection c = (MessageConnection) Connector.open("sms://" + number);
            TextMessage m = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
            m.setPayloadText(text);
            c.send(m);
            c.close();
            return true;
        } catch (Exception e) {
            log("短信发送失败: " + e);
            return false;
        }
    }
}
