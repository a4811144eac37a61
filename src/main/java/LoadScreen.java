/*
 * A form holding only a progress item, exposed through progressOf so the phone lookup can fill it.
 */
import javax.microedition.lcdui.Form;

// 载入界面：取手机号码时显示的进度条
final class LoadScreen extends Form {
    private final ProgressForm progress = new ProgressForm("正在载入，请稍候");

    LoadScreen() {
        super("载入");
        append(progress);
    }

    static ProgressForm progressOf(LoadScreen screen) {
        return screen.progress;
    }
}
