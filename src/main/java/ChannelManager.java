/*
 * Reads the channel table into SaveRecords in file order and picks one by GameConfig2.channelType,
 * counting from 1. loadConfig must run before selectChannel, and currentChannel returns whatever
 * was last selected. getOperator classifies GameConfig2.userPhone by its three-digit prefix, and
 * getChannelInfo builds the code sent with messages.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

// 计费渠道：读取渠道表 /bin/channels.txt，按 GameConfig2.channelType 选定当前渠道
final class ChannelManager {
    // 中国移动的号段
    private static final String MOBILE = ",134,135,136,137,138,139,147,150,151,152,157,158,159,182,183,184,187,188,";
    private static ChannelManager instance;
    private final Vector channels = new Vector();
    private SaveRecord current;

    static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    // 每行一个渠道，字段以逗号分隔，# 开头的行是注释
    void loadConfig() {
        channels.removeAllElements();
        try {
            InputStreamReader in = new InputStreamReader(GameContext.openResource("channels.txt"), "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            // A line ends at \n or end of stream, and \r is dropped so CRLF files work. Empty
            // lines are skipped, and -1 also flushes the last line when the file has no final
            // newline.
            do {
                c = in.read();
                if (c != '\n' && c != -1) {
                    if (c != '\r') {
                        line.append((char) c);
                    }
                } else if (line.length() > 0) {
                    if (line.charAt(0) != '#') {
                        channels.addElement(parse(line.toString()));
                    }
                    line.setLength(0);
                }
            } while (c != -1);
            in.close();
        } catch (IOException e) {
            ConsoleLog.log("渠道表读取失败: " + e);
        }
    }

    // 提供商,业务,单价(元/条),短信号码,短信内容,付费后动作,激活号码,客服热线
    private static SaveRecord parse(String line) {
        String[] f = new String[8];
        // When no comma is left, indexOf gives -1, so the rest becomes the field and substring(0)
        // keeps it: missing trailing fields repeat the last one.
        for (int i = 0; i < 8; i++) {
            int end = line.indexOf(',');
            f[i] = end < 0 ? line : line.substring(0, end);
            line = line.substring(end + 1);
        }
        SaveRecord r = new SaveRecord();
        r.note = f[0];
        r.tag = f[1];
        r.level = Integer.parseInt(f[2]);
        r.title = f[3];
        r.name = f[4];
        r.count = Integer.parseInt(f[5]);
        r.detail = f[6];
        r.label = f[7];
        return r;
    }

    // channelType n 选渠道表的第 n 个渠道
    void selectChannel() {
        // channelType 1 picks element 0.
        current = (SaveRecord) channels.elementAt(GameConfig2.channelType - 1);
    }

    SaveRecord currentChannel() {
        return current;
    }

    // 1 = 中国移动（按本机号码的号段判断），0 = 其他或未知
    static int getOperator() {
        String phone = GameConfig2.userPhone;
        if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        // The commas around the prefix force a whole-prefix match: "+8613800000000" gives "138",
        // which is found as ",138,".
        return phone.length() >= 3 && MOBILE.indexOf("," + phone.substring(0, 3) + ",") >= 0 ? 1 : 0;
    }

    // 随短信发送的渠道代码
    String getChannelInfo() {
        return GameConfig.channelCodeLeft + GameConfig2.channelType;
    }
}
