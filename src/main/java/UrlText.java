/*
 * A hyperlink-style text item that owns an item command with the same label, which PromptScreen
 * registers and matches by identity.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

// 超链接式的命令项：它的命令加在所在的 PromptScreen 上，选中后由 menu.onCommand 处理
public final class UrlText extends StringItem {
    final Command command;

    public UrlText(String text) {
        super(null, text, Item.HYPERLINK);
        command = new Command(text, Command.ITEM, 1);
    }
}
