import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

// 提示界面：一段文字、链接命令与进度条；选中链接时调用 menu.onCommand
public class PromptScreen extends Form implements ItemCommandListener {
    public CommandHandler menu;
    private StringItem text;

    public PromptScreen(LoginSession session, String title) {
        super(title);
        reset();
    }

    // 清空界面，只留一段空文字
    public void reset() {
        deleteAll();
        text = new StringItem(null, "");
        append(text);
    }

    public void appendText(String s) {
        text.setText(text.getText() + s);
    }

    public void addItem(UrlText item) {
        item.setItemCommandListener(this);
        append(item);
    }

    public void removeItem(UrlText item) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) == item) {
                delete(i);
            }
        }
    }

    public void setPanel(ProgressForm panel) {
        append(panel);
    }

    public void commandAction(Command c, Item item) {
        menu.onCommand((UrlText) item);
    }
}
