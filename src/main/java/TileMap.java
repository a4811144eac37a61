// 地图图层：0 层为地形（1 为墙），1 层记录谁站在哪一格（实体序号，-1 为空）；坐标均为像素
public final class TileMap {
    /**
     * Indexed as [layer][row][column]. It is null until load runs, so every accessor needs load
     * called first.
     */
    private static byte[][][] layers;

    public static void load() {
        String[] rows = MapData.tiles;
        // Sized from the row count and the length of the first row.
        layers = new byte[2][rows.length][rows[0].length()];
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                // '#' is a wall and anything else is floor; no cell starts with an occupant.
                layers[0][y][x] = (byte) (rows[y].charAt(x) == '#' ? 1 : 0);
                layers[1][y][x] = -1;
            }
        }
    }

    public static int tileWidth() {
        return 16;
    }

    public static int tileHeight() {
        return 16;
    }

    public static int getCell(byte layer, int x, int y) {
        // Converts pixels to a cell by integer division: with 16-pixel tiles, pixel x 50 is column
        // 3.
        return layers[layer][y / tileHeight()][x / tileWidth()];
    }

    public static void setCell(byte layer, int x, int y, byte value) {
        layers[layer][y / tileHeight()][x / tileWidth()] = value;
    }

    /** A wall, or a cell that someone stands on, blocks. */
    public static int collisionAt(int x, int y) {
        return getCell((byte) 0, x, y) != 0 || getCell((byte) 1, x, y) != -1 ? 1 : 0;
    }
}
