/*
 * Builds the list of item entries shown in one of several screen modes and tracks a visible window
 * over it. offset is the first visible entry and index is the cursor inside the window, so the
 * selected entry is at offset + index. setMode stores the window position for the mode being left,
 * restores or resets it for the new mode, then calls refreshItems. refreshItems rebuilds the list
 * from the hero's bag, the hero's storage or the item registry, then pulls the window back if it
 * now runs past the end. moveCursor reads two keys to step the selection with wraparound, and the
 * getters expose the window for drawing.
 */
import java.util.Enumeration;

public final class ItemPager {
    /**
     * The constructor is private, so this is the only instance the class itself creates.
     */
    public static ItemPager INSTANCE = new ItemPager();

    /**
     * Rows visible at once, indexed by mode; for example mode 5 shows 2 rows and mode 8 shows 3.
     */
    private static final byte[] pageSizes = {
        4, 4, 4, 4, 4,
        2, 2, 4, 3, 3,
        3, 3, 4
    };

    /**
     * Entries for the current mode; in modes 1 to 4 the list also holds a null placeholder.
     */
    private ItemList items;
    /**
     * Position in items of the first visible row.
     */
    private int offset;
    /**
     * Cursor row inside the visible window, counted from 0.
     */
    private int index;
    /**
     * Chooses both the filter refreshItems applies and the pageSizes entry used for scrolling.
     */
    private int mode;

    /**
     * One row per mode holding the offset and index, cast to bytes, that setMode saved when that
     * mode was left.
     */
    private static byte[][] savedPositions = new byte[12][2];

    private ItemPager() {
        items = new ItemList(this);
    }

    /**
     * Returns true only when the key handling changed offset or index, so callers can redraw just
     * on a move.
     */
    public final boolean moveCursor() {
        int prevOffset = offset;
        int prevIndex = index;
        // Up moves the cursor inside the window first, then scrolls, and at the very top wraps to
        // the last entry; with 6 items and a page of 4 the wrap gives offset 2 and index 3, which
        // selects entry 5.
        if (Keys.isPressed(1)) {
            if (index > 0) {
                index--;
            } else if (offset > 0) {
                offset--;
            } else {
                offset = Math.max(items.size() - pageSizes[mode], 0);
                index = items.size() - offset - 1;
            }
            Keys.clear();
        } else if (Keys.isPressed(2)) {
            // Down moves the cursor while it is inside both the page and the list, then scrolls
            // until the last page is shown, then wraps to the first entry; with 6 items and a page
            // of 4, offset 2 with index 3 wraps to 0 and 0.
            if (index < pageSizes[mode] - 1 && index < items.size() - 1) {
                index++;
            } else if (offset < items.size() - pageSizes[mode]) {
                offset++;
            } else {
                index = 0;
                offset = 0;
            }
            Keys.clear();
        }
        return prevOffset != offset || prevIndex != index;
    }

    /**
     * The previous contents are dropped, and each mode below refills the list from its own source.
     */
    public final void refreshItems() {
        items.clear();
        ItemEntry item;
        switch (mode) {
            case 0:
                // Mode 0 looks up four bag entries by the ids stored in equipped slots 28, 29, 32
                // and 33, turning each id into a string key by appending it to an empty string.
                item = (ItemEntry) GameContext.hero.bag.get(GameContext.hero.equipped[28] + "");
                items.add(item);
                item = (ItemEntry) GameContext.hero.bag.get(GameContext.hero.equipped[29] + "");
                items.add(item);
                item = (ItemEntry) GameContext.hero.bag.get(GameContext.hero.equipped[32] + "");
                items.add(item);
                item = (ItemEntry) GameContext.hero.bag.get(GameContext.hero.equipped[33] + "");
                items.add(item);
                break;
            case 1:
                // Modes 1 to 4 start with a null entry. Matching entries that the hero has
                // equipped go through insert with position 0, and the rest are appended. Mode 1
                // keeps order 3, mode 2 order 0, mode 3 order 2 and mode 4 order 4.
                items.add(null);
                Enumeration enumeration = GameContext.hero.bag.keys();
                while (enumeration.hasMoreElements()) {
                    ItemEntry entry = (ItemEntry) GameContext.hero.bag.get(enumeration.nextElement());
                    if (entry.getOrder() == 3) {
                        if (GameContext.hero.isEquipped(entry)) {
                            items.insert(entry, 0);
                        } else {
                            items.add(entry);
                        }
                    }
                }
                break;
            case 2:
                items.add(null);
                enumeration = GameContext.hero.bag.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.bag.get(enumeration.nextElement());
                    if (item.getOrder() == 0) {
                        if (GameContext.hero.isEquipped(item)) {
                            items.insert(item, 0);
                        } else {
                            items.add(item);
                        }
                    }
                }
                break;
            case 3:
                items.add(null);
                enumeration = GameContext.hero.bag.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.bag.get(enumeration.nextElement());
                    if (item.getOrder() == 2) {
                        if (GameContext.hero.isEquipped(item)) {
                            items.insert(item, 0);
                        } else {
                            items.add(item);
                        }
                    }
                }
                break;
            case 4:
                items.add(null);
                enumeration = GameContext.hero.bag.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.bag.get(enumeration.nextElement());
                    if (item.getOrder() == 4) {
                        if (GameContext.hero.isEquipped(item)) {
                            items.insert(item, 0);
                        } else {
                            items.add(item);
                        }
                    }
                }
                break;
            case 5:
                // Mode 5 takes every storage entry whose order is not 4.
                enumeration = GameContext.hero.storage.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.storage.get(enumeration.nextElement());
                    if (item.getOrder() != 4) {
                        items.add(item);
                    }
                }
                break;
            case 6:
                // Mode 6 takes every bag entry without filtering.
                enumeration = GameContext.hero.bag.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.bag.get(enumeration.nextElement());
                    items.add(item);
                }
                break;
            case 7:
                // Modes 7 and 8 collect the same set, namely the storage entries of order 4.
                enumeration = GameContext.hero.storage.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.storage.get(enumeration.nextElement());
                    if (item.getOrder() == 4) {
                        items.add(item);
                    }
                }
                break;
            case 8:
                enumeration = GameContext.hero.storage.keys();
                while (enumeration.hasMoreElements()) {
                    item = (ItemEntry) GameContext.hero.storage.get(enumeration.nextElement());
                    if (item.getOrder() == 4) {
                        items.add(item);
                    }
                }
                break;
            case 9: {
                // Modes 9 and 10 list registry entries through listItems with category 0 and 1
                // respectively. Modes without a case leave the list empty.
                ItemEntry[] molds = ItemEntry.listItems(ItemRegistry.getAll(), (byte) 0);
                for (int i = 0; i < molds.length; i++) {
                    items.add(molds[i]);
                }
                break;
            }
            case 10: {
                ItemEntry[] craftable = ItemEntry.listItems(ItemRegistry.getAll(), (byte) 1);
                for (int i = 0; i < craftable.length; i++) {
                    items.add(craftable[i]);
                }
                break;
            }
        }
        // If the selection is at or past the last entry, the window moves to the last page and
        // selects the last entry. For example, with 3 items, a page of 4, offset 0 and index 5,
        // this gives offset 0 and index 2. With an empty list it gives offset 0 and index -1.
        if (offset + index >= items.size() - 1) {
            offset = Math.max(items.size() - pageSizes[mode], 0);
            index = items.size() - offset - 1;
        }
    }

    public final void setMode(int mode, boolean reset) {
        // The position is saved under the old mode before the mode changes.
        savedPositions[this.mode][0] = (byte) offset;
        savedPositions[this.mode][1] = (byte) index;
        this.mode = (byte) mode;
        if (reset) {
            index = 0;
            offset = 0;
        } else {
            offset = savedPositions[this.mode][0];
            index = savedPositions[this.mode][1];
        }
        // Refreshing after the restore lets the clamp in refreshItems correct a saved position
        // that no longer fits the rebuilt list.
        refreshItems();
    }

    /**
     * Returns null when the list is empty; in modes 1 to 4 the selected entry may itself be the
     * null placeholder.
     */
    public final ItemEntry currentItem() {
        if (items.size() > 0)
            return (ItemEntry) items.get(offset + index);
        return null;
    }

    public final int getOffset() {
        return offset;
    }

    public final int getIndex() {
        return index;
    }

    public final int getSize() {
        return items.size();
    }

    /**
     * Positions outside the list yield null instead of an index error.
     */
    public final ItemEntry itemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return (ItemEntry) items.get(position);
    }

    /**
     * Rows to draw: the mode's page size, or the list size when fewer entries exist; for example 2
     * items in mode 0 give 2.
     */
    public final int getPageSize() {
        if (pageSizes[mode] <= items.size()) {
            return pageSizes[mode];
        }
        return items.size();
    }
}
