/*
 * A form with one growing text item followed by link items, whose commands are registered on the
 * form itself. Choosing a command finds the link that owns it and passes that link to
 * menu.onCommand, so menu must be set before any command arrives. reset takes the form back to a
 * single empty text item and removes each link's command along with its item.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

// 提示界面：一段文字、链接命令与进度条；链接的命令被选中时调用 menu.onCommand
public class PromptScreen extends Form implements CommandListener {
    public CommandHandler menu;
    private StringItem text;

    public PromptScreen(LoginSession session, String title) {
        super(title);
        setCommandListener(this);
        // This builds the text item that appendText relies on.
        reset();
    }

    // 清空界面（连同链接的命令），只留一段空文字
    public void reset() {
        // Always deletes the head item. A link's command is removed first so that no command
        // outlives its item.
        while (size() > 0) {
            if (get(0) instanceof UrlText) {
                removeCommand(((UrlText) get(0)).command);
            }
            delete(0);
        }
        text = new StringItem(null, "");
        append(text);
    }

    public void appendText(String s) {
        text.setText(text.getText() + s);
    }

    public void addItem(UrlText item) {
        append(item);
        addCommand(item.command);
    }

    public void removeItem(UrlText item) {
        removeCommand(item.command);
        // Walks backwards so that a deletion doesn't shift items that are still to be checked.
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) == item) {
                delete(i);
            }
        }
    }

    public void setPanel(ProgressForm panel) {
        append(panel);
    }

    public void commandAction(Command c, Displayable d) {
        for (int i = 0; i < size(); i++) {
            if (get(i) instanceof UrlText && ((UrlText) get(i)).command == c) {
                menu.onCommand((UrlText) get(i));
            }
        }
    }
}
