import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// 程序入口：显示游戏画面，处理激活流程的返回
public final class AppMidlet extends MIDlet {
    public GameScreen game;

    protected void startApp() {
        // startApp runs again after a pause, and the existing game is kept so its state survives.
        if (game == null) {
            game = new GameScreen(this);
        }
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * "ACTIVE" records the activation; it and "exit" both leave the activation screens for the
     * game.
     */
    public void dispatch(String action) {
        // Any other action returns to the game without activating.
        if ("ACTIVE".equals(action)) {
            GameConfig2.isActivated = true;
        }
        Display.getDisplay(this).setCurrent(game);
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
