/*
 * A non-interactive gauge running from 0 to 100 that keeps the level it shows in a public field
 * for others to read back.
 */
import javax.microedition.lcdui.Gauge;

// 进度条（0-100），value 与显示同步
public final class ProgressForm extends Gauge {
    public int value;

    public ProgressForm(String label) {
        super(label, false, 100, 0);
    }

    public void setValue(int v) {
        value = v;
        super.setValue(v);
    }
}
