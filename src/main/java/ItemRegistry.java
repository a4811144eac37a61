// 物品登记：锻造可选物品所在的分组
public final class ItemRegistry {
    /** The first group whose weapon and skill id rows list every weapon and skill. */
    public static byte getAll() {
        byte group = 0;
        // If no group qualifies, the loop runs off the end and throws
        // ArrayIndexOutOfBoundsException.
        while (DataTables.weaponIdsByGroup[group].length < DataTables.weaponTexts.length
                || DataTables.skillIdsByGroup[group].length < DataTables.skillTexts.length) {
            group++;
        }
        return group;
    }
}
