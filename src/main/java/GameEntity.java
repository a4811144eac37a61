import java.util.Hashtable;

// 地图实体基类：状态数组、参数、标记与激活
public abstract class GameEntity {
    /**
     * 0 type, 1 id, 3 action, 7 animation, 8 and 9 x and y in pixels, 15 direction (0 down,
     * 1 up, 2 left, 3 right), 16 to 21 the spawn settings.
     */
    public short[] state = new short[22];

    /**
     * params[2] is the walking speed in pixels per tick, used for the hero's steps.
     */
    public int[] params = new int[32];

    public boolean finished;

    private int flags;

    /** The hero's items, keyed by String.valueOf(item.getKey()). */
    public Hashtable bag = new Hashtable();

    public Hashtable storage = new Hashtable();

    /** Item keys by slot; an empty slot holds -1, which is in no bag. */
    public short[] equipped = new short[34];

    public abstract void init();

    public abstract void update();

    public abstract void reset();

    public final void setFlag(int flag) {
        // Flags only accumulate; nothing here clears one. 16 means fired and 256 means gone.
        flags |= flag;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setAction(short action) {
        state[3] = action;
    }

    public void setAnimation(short animation) {
        state[7] = animation;
    }

    public void setDirection(short direction) {
        state[15] = direction;
    }

    public final short directionTo(int x, int y) {
        int dx = x - state[8];
        int dy = y - state[9];
        // Ties go vertical: dx = dy gives down or up, and dx = dy = 0 gives 1, up.
        if (Math.abs(dx) > Math.abs(dy)) {
            return (short) (dx > 0 ? 3 : 2);
        }
        return (short) (dy > 0 ? 0 : 1);
    }

    /** The tile-sized box around the position: left, top, right, bottom. */
    public final int[] bounds() {
        int w = TileMap.tileWidth() / 2;
        int h = TileMap.tileHeight() / 2;
        // For example, a 16-pixel tile at (120, 248) gives 112, 240, 128, 256.
        return new int[] { state[8] - w, state[9] - h, state[8] + w, state[9] + h };
    }

    /** A gone entity does nothing more, so its action counts as handled. */
    public boolean updateAction() {
        return hasFlag(256);
    }

    /** Only an entity that has fired (flag 16) and is not gone can finish. */
    public boolean canFinish() {
        return hasFlag(16) && !hasFlag(256);
    }

    /** A switch turns on: it goes to action 1, which the type-1 triggers watch. */
    public void onActivate() {
        // Only switches (kind 98) react here; other kinds ignore activation.
        if (GameContext.entityKinds[state[0]] == 98) {
            setAction((short) 1);
        }
    }

    public final boolean isEquipped(ItemEntry item) {
        for (int i = 0; i < equipped.length; i++) {
            if (equipped[i] == item.getKey()) {
                return true;
            }
        }
        return false;
    }
}
