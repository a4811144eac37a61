// 链接命令的接收者
public interface CommandHandler {
    /**
     * Receives a UrlText command; each implementer decides how to act on it.
     */
    void onCommand(UrlText command);
}
