import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

// 超链接式的命令项，选中后由 PromptScreen 交给 menu.onCommand
public final class UrlText extends StringItem {
    public UrlText(String text) {
        super(null, text, Item.HYPERLINK);
        setDefaultCommand(new Command(text, Command.ITEM, 1));
    }
}
