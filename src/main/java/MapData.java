// 地图数据：房间地形、出生点与行走路线
public final class MapData {
    /** '#' is a wall. */
    public static final String[] tiles = {
            "###############",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#####.....#####",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "#.............#",
            "###############",
    };

    /**
     * One row an entity: type (state[0]), id (state[1]), tile x, tile y, then state[15] to
     * state[21]. For an actor those are trigger type, delay or flag, watched id, unused,
     * animation, path and direction; for the others state[15] is the direction.
     */
    public static final short[][] spawns = {
            {0, 0, 7, 15, 1, 0, 0, 0, 0, 0, 0},
            {2, 1, 2, 2, 0, 0, 0, 0, 0, 0, 0},
            {1, 10, 2, 8, 0, 0, 0, 0, 0, 0, 0},
            {1, 11, 2, 4, 1, 0, 1, 0, 0, 1, 0},
            {1, 12, 2, 11, 2, 0, 0, 0, 0, 2, 0},
            {1, 13, 12, 11, 3, 0, 12, 0, 0, 3, 0},
            {1, 14, 12, 8, 4, 2000, 0, 0, 0, 4, 0},
            {1, 15, 2, 14, 5, 0, 0, 0, 0, 5, 0},
    };

    /** paths[path][segment] = {offset set, repeat count, animation}. */
    public static final short[][][] paths = {
            {{0, 3, 1}, {1, 1, 1}},
            {{0, 4, 1}},
            {{0, 3, 1}},
            {{2, 3, 1}},
            {{1, 2, 1}, {2, 2, 1}},
            {{0, 2, 1}},
    };

    /** offsets[set] = x, y pairs in pixels from the current tile; pair 0 is the start. */
    public static final short[][] offsets = {
            {0, 0, 16, 0},
            {0, 0, 0, 16},
            {0, 0, -16, 0},
            {0, 0, 0, -16},
    };
}
