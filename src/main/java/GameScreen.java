/*
 * Draws the room and its entities as coloured rectangles, or the bag view, and runs the game on a
 * java.util.Timer started in showNotify and cancelled in hideNotify. Key events only set bits in
 * Keys.pressed; each 75 ms tick reads them in tickMap or tickBag and then updates every entity.
 * The soft keys open a List of commands whose choice toggles the bag, starts a LoginSession or
 * exits. tick and paint are both synchronized, so a frame is never drawn halfway through an
 * update.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

// 游戏画面：地图模式与背包模式，每 75 毫秒一帧
public final class GameScreen extends Canvas implements CommandListener {
    /** Walking steps by direction (0 down, 1 up, 2 left, 3 right) and the key that walks it. */
    private static final int[][] directions = { { 0, 1, 2 }, { 0, -1, 1 }, { -1, 0, 4 }, { 1, 0, 8 } };

    private final AppMidlet midlet;

    /** The commands: bag, activate (only while not activated) and exit. */
    private static final String[] commands = { "\u80cc\u5305", "\u6fc0\u6d3b", "\u9000\u51fa" };

    /** The screen is full screen, where the soft keys reach the canvas: they open this menu of the commands. */
    final List menu = new List("\u83dc\u5355", List.IMPLICIT);

    /**
     * Recreated on each showNotify because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;

    boolean bagOpen;

    private int bagMode;

    /**
     * Page of the current item's description, starting at 1; reset whenever the cursor or the mode
     * changes.
     */
    private int descriptionPage = 1;

    public GameScreen(AppMidlet midlet) {
        this.midlet = midlet;
        new UiFormRenderer();
        UiFormRenderer.resetFrameStates();
        // newGame fills GameContext.entities, which tick and paint loop over, so it must finish
        // before showNotify starts the timer.
        GameContext.newGame();
        menu.setCommandListener(this);
        setFullScreenMode(true);
    }

    protected void showNotify() {
        timer = new Timer();
        // Fires every 75 ms after a 75 ms delay; repaint only queues a paint, which then runs on
        // the UI thread.
        timer.schedule(new TimerTask() {
            public void run() {
                tick();
                repaint();
            }
        }, 75, 75);
    }

    protected void hideNotify() {
        timer.cancel();
    }

    public void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(midlet).setCurrent(this);
        // Matches by label rather than by index, because the activate entry is left out once
        // activated, which shifts the later positions.
        String label = menu.getString(menu.getSelectedIndex());
        if (label.equals(commands[0])) {
            bagOpen = !bagOpen;
            if (bagOpen) {
                ItemPager.INSTANCE.setMode(bagMode, false);
            }
            Keys.clear();
        } else if (label.equals(commands[1])) {
            LoginSession.current = new LoginSession(midlet);
        } else {
            midlet.exit();
        }
    }

    protected void keyPressed(int keyCode) {
        // -6 and -7 are the usual left and right soft key codes. The menu is rebuilt on each press
        // so the activate entry disappears once GameConfig2.isActivated is set.
        if (keyCode == -6 || keyCode == -7) {
            menu.deleteAll();
            for (int i = 0; i < commands.length; i++) {
                if (i != 1 || !GameConfig2.isActivated) {
                    menu.append(commands[i], null);
                }
            }
            Display.getDisplay(midlet).setCurrent(menu);
        }
        keyRepeated(keyCode);
    }

    /** A key stays pressed until a tick uses it; a held key repeats. */
    protected void keyRepeated(int keyCode) {
        Keys.pressed |= keyMask(keyCode);
    }

    private int keyMask(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP:
                return 1;
            case DOWN:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            case FIRE:
                return 16;
        }
        return 0;
    }

    synchronized void tick() {
        if (bagOpen) {
            tickBag();
        } else {
            tickMap();
        }
        for (int i = 0; i < GameContext.entities.length; i++) {
            GameContext.entities[i].update();
        }
    }

    private void tickBag() {
        ItemPager pager = ItemPager.INSTANCE;
        if (pager.moveCursor()) {
            descriptionPage = 1;
        } else if (Keys.isPressed(4 | 8)) {
            // Left adds 10, which modulo 11 steps back one: from mode 0, (0 + 10) % 11 = 10. Right
            // from mode 10 gives (10 + 1) % 11 = 0.
            bagMode = (bagMode + (Keys.isPressed(4) ? 10 : 1)) % 11;
            pager.setMode(bagMode, false);
            descriptionPage = 1;
            Keys.clear();
        } else if (Keys.isPressed(16)) {
            descriptionPage++;
            Keys.clear();
        }
    }

    private void tickMap() {
        GameEntity hero = GameContext.hero;
        for (int d = 0; d < directions.length; d++) {
            if (Keys.isPressed(directions[d][2])) {
                hero.setDirection((short) d);
                // The hero's index is lifted from layer 1 before the move and written back at the
                // final position, so the occupancy layer follows the hero whether or not it moved.
                int cell = TileMap.getCell((byte) 1, hero.state[8], hero.state[9]);
                TileMap.setCell((byte) 1, hero.state[8], hero.state[9], (byte) -1);
                // Steps params[2] pixels. The move is dropped entirely if the target pixel
                // collides, so the hero does not slide along walls.
                int x = hero.state[8] + directions[d][0] * hero.params[2];
                int y = hero.state[9] + directions[d][1] * hero.params[2];
                if (TileMap.collisionAt(x, y) == 0) {
                    hero.state[8] = (short) x;
                    hero.state[9] = (short) y;
                }
                TileMap.setCell((byte) 1, hero.state[8], hero.state[9], (byte) cell);
                break;
            }
        }
        if (Keys.isPressed(16)) {
            // The hero reaches half a tile ahead, so this finds the entity it faces or touches.
            int[] reach = hero.bounds();
            int[] step = directions[hero.state[15]];
            // step holds dx and dy, and i % 2 applies dx to left and right and dy to top and
            // bottom. Facing right with a 16-pixel tile width shifts the box 8 px right.
            for (int i = 0; i < 4; i++) {
                reach[i] += step[i % 2] * TileMap.tileWidth() / 2;
            }
            for (int i = 0; i < GameContext.entities.length; i++) {
                GameEntity entity = GameContext.entities[i];
                if (entity != hero && !entity.hasFlag(256) && ConditionChecker.overlaps(reach, entity.bounds())) {
                    entity.onActivate();
                    break;
                }
            }
        }
        // Clears all bits on every map tick, so each press moves one step and a held key relies on
        // keyRepeated events.
        Keys.clear();
    }

    protected synchronized void paint(Graphics g) {
        if (bagOpen) {
            paintBag(g);
            return;
        }
        int w = TileMap.tileWidth();
        int h = TileMap.tileHeight();
        g.setColor(GameContext.palette[0]);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int y = 0; y < MapData.tiles.length; y++) {
            for (int x = 0; x < MapData.tiles[y].length(); x++) {
                g.setColor(GameContext.palette[MapData.tiles[y].charAt(x) == '#' ? 3 : 2]);
                g.fillRect(x * w, y * h, w, h);
            }
        }
        for (int i = 0; i < GameContext.entities.length; i++) {
            GameEntity entity = GameContext.entities[i];
            if (entity.hasFlag(256)) {
                continue;
            }
            int color = entity == GameContext.hero ? 4 : 5;
            // Switches ignore the hero or actor colour: action 1 means on, anything else off.
            if (GameContext.entityKinds[entity.state[0]] == 98) {
                color = entity.state[3] == 1 ? 7 : 6;
            }
            g.setColor(GameContext.palette[color]);
            g.fillRect(entity.state[8] - w / 2 + 1, entity.state[9] - h / 2 + 1, w - 2, h - 2);
        }
    }

    private void paintBag(Graphics g) {
        ItemPager pager = ItemPager.INSTANCE;
        ItemEntry current = pager.currentItem();
        UiFormRenderer.drawFrame(g, 0, 0, -1);
        UiFormRenderer.drawItem(g, 0, 1, -1, -1, GameContext.palette[1], current == null ? null : current.getName(), -1);
        for (int i = 0; i < pager.getPageSize(); i++) {
            ItemEntry item = pager.itemAt(pager.getOffset() + i);
            short[] rect = UiFormRenderer.getRect(0, 2 + i);
            if (i == pager.getIndex()) {
                g.setColor(GameContext.palette[10]);
                g.fillRect(rect[0], rect[1], rect[2], rect[3]);
            }
            if (item == null) {
                // An empty row separates the equipped items from the rest.
                g.setColor(GameContext.palette[9]);
                g.drawLine(rect[0] + 4, rect[1] + rect[3] / 2, rect[0] + rect[2] - 5, rect[1] + rect[3] / 2);
            }
            UiFormRenderer.drawItem(g, 0, 2 + i, -1, -1, GameContext.palette[11], item == null ? null : item.getName(), -1);
        }
        UiFormRenderer.drawFrame(g, 0, 6, -1);
        if (current != null) {
            short[] rect = UiFormRenderer.getRect(0, 6);
            // descriptionPage picks which page of the wrapped description fills the box, inset 4
            // px on each side.
            PagedText.drawPagedText(g, current.getDescription(), rect[0] + 4, rect[1] + 4, rect[2] - 8, rect[3] - 8, descriptionPage, 0);
        }
        // Shows a 1-based position: offset 4 and index 1 give "6/" followed by the size.
        UiFormRenderer.drawNumber(g, (pager.getOffset() + pager.getIndex() + 1) + "/" + pager.getSize(), UiFormRenderer.getRect(0, 7), 1);
        UiFormRenderer.drawFrame(g, 0, 8, -1);
    }
}
