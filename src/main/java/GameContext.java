import java.io.DataInputStream;
import java.io.IOException;

// 全局游戏数据：调色板、地图上的实体、事件标记与资源读取
public final class GameContext {
    /**
     * Colours by index: 0 black, 1 white, 2 floor, 3 wall, 4 hero, 5 actor, 6 switch off,
     * 7 switch on, 8 panel, 9 border, 10 highlight, 11 text.
     */
    public static int[] palette = { 0x000000, 0xFFFFFF, 0x406040, 0x808080, 0x3060E0, 0xC03030,
            0xA08000, 0xFFE000, 0x202050, 0x8080FF, 0x5050A0, 0xE0E0E0 };

    /**
     * 35 slots. When passed to loadAnimations, image set indexes in the file must stay below 35.
     */
    public static ImageSet[] defaultImageSets = new ImageSet[35];

    public static GameEntity hero;

    public static GameEntity[] entities;

    /** Indexed by state[0]: 0 hero, 1 triggered actor, 98 switch. */
    public static byte[] entityKinds = { 0, 1, 98 };

    /** A negative value means the flag is not set. */
    public static short[] eventFlags = new short[16];

    /**
     * Reset to 0 by newGame.
     */
    public static int eventTimer;

    public static GameEntity findEntity(int id) {
        for (int i = 0; i < entities.length; i++) {
            // Matches the id in state[1], not the array index. Null slots are skipped, the first
            // match wins, and null is returned when none matches.
            if (entities[i] != null && entities[i].state[1] == id) {
                return entities[i];
            }
        }
        return null;
    }

    /** Equipped slots 28, 29, 32 and 33 take the first bag item of order 3, 0, 2 and 4. */
    private static final short[][] slotOrders = { { 28, 3 }, { 29, 0 }, { 32, 2 }, { 33, 4 } };

    // 新游戏：载入地图，按出生点创建实体，主角的背包、仓库与装备取自物品分组 0 和 1
    public static void newGame() {
        TileMap.load();
        for (int i = 0; i < eventFlags.length; i++) {
            // -1 marks every flag as unset for a new game.
            eventFlags[i] = -1;
        }
        eventTimer = 0;
        entities = new GameEntity[MapData.spawns.length];
        for (int i = 0; i < entities.length; i++) {
            short[] spawn = MapData.spawns[i];
            // Only kind 1 becomes a MapActor; the hero and switches become SimpleActor.
            GameEntity entity = entityKinds[spawn[0]] == 1 ? new MapActor() : new SimpleActor();
            entity.state[0] = spawn[0];
            entity.state[1] = spawn[1];
            // Centres the entity on its tile: tile x 7 with 16-pixel tiles gives 7*16+8 = 120.
            entity.state[8] = (short) (spawn[2] * TileMap.tileWidth() + TileMap.tileWidth() / 2);
            entity.state[9] = (short) (spawn[3] * TileMap.tileHeight() + TileMap.tileHeight() / 2);
            // Copies spawn columns 4 to 10 into state[15..21], so every spawn row needs 11 shorts.
            System.arraycopy(spawn, 4, entity.state, 15, 7);
            // Layer 1 stores the entity's array index at its cell; hero movement later moves this
            // marker.
            TileMap.setCell((byte) 1, entity.state[8], entity.state[9], (byte) i);
            entities[i] = entity;
            // init runs after state is filled, so it sees the spawn settings.
            entity.init();
        }
        // Spawn row 0 must be the hero.
        hero = entities[0];
        for (int i = 0; i < hero.equipped.length; i++) {
            // Slots are cleared before equipping, so the first matching item per slot wins.
            hero.equipped[i] = -1;
        }
        for (byte type = 0; type < 3; type++) {
            ItemEntry[] items = ItemEntry.listItems((byte) 0, type);
            for (int i = 0; i < items.length; i++) {
                // Items with the same key overwrite each other.
                hero.bag.put(String.valueOf(items[i].getKey()), items[i]);
                for (int j = 0; j < slotOrders.length; j++) {
                    // Only the first item of each order fills its slot; later items of that order
                    // stay unequipped.
                    if (items[i].getOrder() == slotOrders[j][1] && hero.equipped[slotOrders[j][0]] == -1) {
                        hero.equipped[slotOrders[j][0]] = items[i].getKey();
                    }
                }
            }
            items = ItemEntry.listItems((byte) 1, type);
            for (int i = 0; i < items.length; i++) {
                hero.storage.put(String.valueOf(items[i].getKey()), items[i]);
            }
        }
    }

    public static DataInputStream openResource(String name) {
        // A missing resource gives a null stream, so the first read fails.
        return new DataInputStream("".getClass().getResourceAsStream("/bin/" + name));
    }

    /**
     * Fills animations[id] for each listed id, and imageSets[s] for each image set their frames
     * use. The file holds shorts: the animation count, the image set count, per set its image
     * count and each image's path (UTF), then per animation the frames and the actions as
     * Animation reads them.
     */
    public static void loadAnimations(String file, int[] ids, Animation[] animations, ImageSet[] imageSets) {
        try {
            DataInputStream in = openResource(file);
            // Both counts come before the paths and animations, matching the file order.
            Animation[] all = new Animation[in.readShort()];
            String[][] paths = new String[in.readShort()][];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = new String[in.readShort()];
                for (int j = 0; j < paths[i].length; j++) {
                    paths[i][j] = in.readUTF();
                }
            }
            for (int i = 0; i < all.length; i++) {
                all[i] = new Animation(in);
            }
            in.close();
            for (int i = 0; i < ids.length; i++) {
                // Only listed ids are kept; the other animations are read and then dropped.
                short[][] frames = (animations[ids[i]] = all[ids[i]]).frames;
                for (int f = 0; f < frames.length; f++) {
                    for (int p = 0; p < frames[f].length; p += 4) {
                        // Each image set is loaded only once, the first time a listed frame uses
                        // it.
                        if (imageSets[frames[f][p]] == null) {
                            imageSets[frames[f][p]] = new ImageSet(paths[frames[f][p]]);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // On a read error, the arrays keep whatever was filled before it.
            e.printStackTrace();
        }
    }
}
