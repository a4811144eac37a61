// 游戏物品条目类，按类型从对应数据表读取物品信息
public final class ItemEntry {

    // 基础信息数组：包含类型、索引、组别、键等 6 个字段
    public short[] info = new short[6];

    // 扩展数据数组：存储与物品类型相关的额外数据
    public short[] extras = new short[12];

    public static short[] codes = new short[] { 2, 4, 5, 6, 7, 8, 9, 8, 9, 36, 40, 10 };

    public static final byte[] TYPE_FLAGS = new byte[] { 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 2 };

    /**
     * info[1] is the row used in every DataTables lookup of this entry, set by create.
     */
    public final short getIndex() {
        return info[1];
    }

    /**
     * create never writes info[2], so this stays 0 unless a caller assigns it.
     */
    public final short getGroup() {
        return info[2];
    }

    // 获取物品名称（根据类型从对应数据表中查询）
    public final String getName() {
        // Type 0 reads weapon rows, 1 skill rows and 2 character rows, and column 0 of a text row
        // is the name; any other type gets a fixed fallback string.
        switch (info[0]) {
            case 0:
                return DataTables.weaponTexts[info[1]][0];
            case 1:
                return DataTables.skillTexts[info[1]][0];
            case 2:
                return DataTables.characterTexts[info[1]][0];
            default:
                return "\u672a\u547d\u540d";
        }
    }

    /**
     * Column 1 of the same text row used by getName; other types get a fixed fallback string.
     */
    public final String getDescription() {
        switch (info[0]) {
            case 0:
                return DataTables.weaponTexts[info[1]][1];
            case 1:
                return DataTables.skillTexts[info[1]][1];
            case 2:
                return DataTables.characterTexts[info[1]][1];
            default:
                return "\u65e0\u63cf\u8ff0";
        }
    }

    /**
     * The image column differs by type: column 1 for weapons and skills, column 6 for characters;
     * -1 for any other type.
     */
    public final short getImageId() {
        switch (info[0]) {
            case 0:
                return DataTables.weaponStats[info[1]][1];
            case 1:
                return DataTables.skillStats[info[1]][1];
            case 2:
                return DataTables.characterStats[info[1]][6];
            default:
                return -1;
        }
    }

    /**
     * Weapons and skills keep this value in column 3, characters in column 1.
     */
    public final short getOrder() {
        switch (info[0]) {
            case 0:
                return DataTables.weaponStats[info[1]][3];
            case 1:
                return DataTables.skillStats[info[1]][3];
            case 2:
                return DataTables.characterStats[info[1]][1];
            default:
                return -1;
        }
    }

    /**
     * Column 2 of the type's stats row is returned.
     */
    public final short getAttribute(int index) {
        switch (info[0]) {
            case 0:
                return DataTables.weaponStats[info[1]][2];
            case 1:
                return DataTables.skillStats[info[1]][2];
            case 2:
                return DataTables.characterStats[info[1]][2];
            default:
                return -1;
        }
    }

    /**
     * Only weapons get a fresh 12-slot array, zero-padded past the row's length; skills return the
     * shared table row itself, and characters return this entry's own extras, so writes to those
     * results change the table or the entry.
     */
    public final short[] getData() {
        short[] result = new short[12];
        switch (info[0]) {
            case 0:
                // 直接从数据表复制（最多 12 个元素）
                System.arraycopy(DataTables.weaponData[info[1]], 0, result, 0, DataTables.weaponData[info[1]].length);
                return result;
            case 1:
                return DataTables.skillData[info[1]];
            case 2:
                return extras;
            default:
                return null;
        }
    }

    /**
     * For characters this is the same row that create copied into extras, not that copy.
     */
    public final short[] getExtraData() {
        switch (info[0]) {
            case 0:
                return null;
            case 1:
                return DataTables.skillExtras[info[1]];
            case 2:
                return DataTables.characterData[info[1]];
            default:
                return null;
        }
    }

    // 验证类型和索引有效性，初始化基本信息和扩展数据，并根据类型补充额外数据
    public static ItemEntry create(short type, short index) {
        // Negative type or index yields null; an index past a table's end is not checked here and
        // throws inside arraycopy for types 0 to 2.
        if (index >= 0 && type >= 0) {
            ItemEntry entry = new ItemEntry();
            entry.info[0] = type;
            entry.info[1] = index;
            // The key packs type above bit 12: type 1, index 5 gives 4096 | 5 = 4101; indexes from
            // 4096 up run into the type bits.
            entry.info[3] = (short) (type << 12 | index);
            if (entry.info[0] == 0) {
                // Exactly 12 shorts are copied, so each source row must hold at least 12.
                System.arraycopy(DataTables.weaponData[entry.info[1]], 0, entry.extras, 0, entry.extras.length);
                // Only weapons get info[4] = 1 and info[5] = 3; other types leave both at 0.
                entry.info[4] = 1;
                entry.info[5] = 3;
            } else if (entry.info[0] == 1) {
                System.arraycopy(DataTables.skillData[entry.info[1]], 0, entry.extras, 0, entry.extras.length);
            } else if (entry.info[0] == 2) {
                System.arraycopy(DataTables.characterData[entry.info[1]], 0, entry.extras, 0, entry.extras.length);
            }
            // Types above 2 still return an entry, with only info filled and extras all zero.
            return entry;
        }
        return null;
    }

    public final short getKey() {
        return info[3];
    }

    // 判断两个物品的名称是否相同
    public static final boolean isSameName(ItemEntry a, ItemEntry b) {
        // Both entries must be non-null; entries of unknown types both resolve to the same
        // fallback name and so compare equal.
        return a.getName().equals(b.getName());
    }

    /**
     * All three counts are read before the switch, so the group must be a valid index in the
     * weapon, skill and character tables even when only one type is listed; offset always equals
     * i.
     */
    public static final ItemEntry[] listItems(byte group, byte type) {
        int weaponCount = DataTables.weaponIdsByGroup[group].length;
        int skillCount = DataTables.skillIdsByGroup[group].length;
        int charCount = DataTables.characterIdsByGroup[group].length;
        int offset = 0;
        switch (type) {
            case 0:
                ItemEntry[] weapons = new ItemEntry[weaponCount];
                for (int i = 0; i < weaponCount; i++) {
                    weapons[offset++] = ItemEntry.create((short) 0, DataTables.weaponIdsByGroup[group][i]);
                }
                return weapons;
            case 1:
                ItemEntry[] skills = new ItemEntry[skillCount];
                for (int i = 0; i < skillCount; i++) {
                    skills[offset++] = ItemEntry.create((short) 1, DataTables.skillIdsByGroup[group][i]);
                }
                return skills;
            case 2:
                ItemEntry[] chars = new ItemEntry[charCount];
                for (int i = 0; i < charCount; i++) {
                    chars[offset++] = ItemEntry.create((short) 2, DataTables.characterIdsByGroup[group][i]);
                }
                return chars;
            default:
                // Types other than 0, 1 and 2 return null instead of an empty array.
                return null;
        }
    }
}
