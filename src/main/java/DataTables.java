// 物品数据表：武器、技能、角色的文字、属性与分组
public final class DataTables {
    /** [i][0] name, [i][1] description. */
    public static final String[][] weaponTexts = {
            {"铁剑", "寻常铁匠打造的长剑，锋口平平，胜在结实耐用。"},
            {"青锋剑", "剑身泛着青光，轻灵锋利，是行走江湖的好兵器。"},
            {"皮甲", "鞣制过的兽皮缝成的护甲，可挡寻常刀剑。"},
            {"玉佩", "温润的白玉佩，佩在身上令人心神安宁。"},
            {"金疮药", "外伤良药，敷上片刻便可止血生肌。"},
    };

    /**
     * Same layout as weaponTexts; row i describes skill id i.
     */
    public static final String[][] skillTexts = {
            {"疾风剑法", "出剑如疾风，连刺三剑，令敌人难以招架。"},
            {"金钟罩", "运气护体，如金钟罩身，刀枪难入。"},
    };

    public static final String[][] characterTexts = {
            {"张小灿", "初入江湖的少年，心怀侠义，志在四方。"},
            {"阿福", "酒馆的伙计，消息灵通，愿意随主角闯荡。"},
    };

    /** Columns: 0 id, 1 image, 2 attribute, 3 order. */
    public static final short[][] weaponStats = {
            {0, 0, 1, 0}, {1, 1, 1, 0}, {2, 2, 2, 2}, {3, 3, 3, 3}, {4, 4, 4, 4},
    };

    /**
     * Same columns as weaponStats; skill 0 uses image 5 and skill 1 uses image 6.
     */
    public static final short[][] skillStats = {
            {0, 5, 1, 3}, {1, 6, 2, 2},
    };

    /** Columns: 0 id, 1 order, 2 attribute, 6 image. */
    public static final short[][] characterStats = {
            {0, 3, 1, 0, 0, 0, 7}, {1, 4, 2, 0, 0, 0, 8},
    };

    /**
     * Rows follow weapon id order with twelve columns each, so a new weapon needs a row here as
     * well as in weaponTexts and weaponStats.
     */
    public static final short[][] weaponData = {
            {10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 50},
            {18, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 120},
            {0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 60},
            {0, 0, 5, 0, 5, 0, 0, 0, 0, 0, 0, 200},
            {0, 0, 0, 0, 0, 30, 0, 0, 0, 0, 1, 10},
    };

    public static final short[][] skillData = {
            {3, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5},
            {1, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 8},
    };

    /**
     * Rows are indexed by skill id and vary in length: skill 0 lists three values, skill 1 lists
     * one.
     */
    public static final short[][] skillExtras = {
            {0, 1, 2}, {3},
    };

    /**
     * Twelve columns per character id, in the same order as characterTexts.
     */
    public static final short[][] characterData = {
            {1, 100, 20, 10, 8, 6, 0, 0, 0, 0, 0, 0},
            {1, 80, 10, 8, 6, 10, 0, 0, 0, 0, 0, 0},
    };

    /** Groups: 0 the starting bag, 1 the storage, 2 everything the forge offers. */
    public static final short[][] weaponIdsByGroup = {
            {0, 2, 3, 4}, {1, 4}, {0, 1, 2, 3, 4},
    };

    /**
     * Groups mirror weaponIdsByGroup. ItemRegistry.getAll returns 2, because group 0 lists only 4
     * of the 5 weapons and group 1 only 2.
     */
    public static final short[][] skillIdsByGroup = {
            {0}, {1}, {0, 1},
    };

    /**
     * Same grouping as the other id tables, with rows holding character ids.
     */
    public static final short[][] characterIdsByGroup = {
            {0}, {1}, {0, 1},
    };
}
