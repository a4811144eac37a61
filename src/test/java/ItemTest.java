/*
 * Tests ItemEntry lookup and the shared ItemPager's modes and cursor, starting each test from
 * GameContext.newGame with no key held. names turns the pager's list into a string, with '-'
 * marking each null separator. sortRuns then sorts the names inside each run, so the expectations
 * fix the grouping but not the order within a group. press sets a key and calls moveCursor once
 * per press.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class ItemTest {
    /**
     * One shared instance, so whatever state it keeps carries from test to test; newGame does not
     * replace it.
     */
    private final ItemPager pager = ItemPager.INSTANCE;

    @Before
    public void newGame() {
        GameContext.newGame();
        Keys.clear();
    }

    /** The listed names, "-" for the separator; within each run between separators the order is free. */
    private String names() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < pager.getSize(); i++) {
            ItemEntry item = pager.itemAt(i);
            s.append(item == null ? "-" : item.getName()).append(' ');
        }
        return sortRuns(s.toString());
    }

    private static String sortRuns(String names) {
        StringBuffer s = new StringBuffer();
        // The -1 limit keeps empty runs: "铁剑 -" splits into "铁剑 " and "", and rebuilds as "铁剑 -".
        // That matches a list holding 铁剑 followed by a separator.
        for (String run : names.trim().split("-", -1)) {
            String[] words = run.trim().split(" ");
            Arrays.sort(words);
            // The separator is written before every run except the first.
            s.append(s.length() > 0 ? "- " : "").append(String.join(" ", words).trim()).append(' ');
        }
        return s.toString().trim();
    }

    private void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            Keys.pressed = key;
            pager.moveCursor();
        }
    }

    @Test
    public void itemLookup() {
        // The expected keys fit kind * 0x1000 + id: weapon 0/1 gives 1 and character 2/1 gives
        // 0x2001. A negative kind or id gives null.
        ItemEntry weapon = ItemEntry.create((short) 0, (short) 1);
        assertEquals("青锋剑", weapon.getName());
        assertEquals(DataTables.weaponTexts[1][1], weapon.getDescription());
        assertEquals(0, weapon.getOrder());
        assertEquals(120, weapon.getData()[11]);
        assertEquals(1, weapon.getKey());
        ItemEntry skill = ItemEntry.create((short) 1, (short) 1);
        assertEquals("金钟罩", skill.getName());
        assertEquals(2, skill.getOrder());
        assertEquals(6, skill.getImageId());
        ItemEntry character = ItemEntry.create((short) 2, (short) 1);
        assertEquals("阿福", character.getName());
        assertEquals(4, character.getOrder());
        assertEquals(8, character.getImageId());
        assertEquals(0x2001, character.getKey());
        assertEquals(80, character.getExtraData()[1]);
        assertNull(ItemEntry.create((short) -1, (short) 0));
        assertNull(ItemEntry.create((short) 0, (short) -1));
        assertEquals(2, ItemEntry.listItems((byte) 1, (byte) 0).length);
    }

    @Test
    public void bagModesListTheHerosItems() {
        String[] expected = {
                "玉佩 铁剑 皮甲 金疮药",
                "玉佩 - 疾风剑法 张小灿",
                "铁剑 -",
                "皮甲 -",
                "金疮药 -",
                "青锋剑 金钟罩",
                "玉佩 铁剑 皮甲 金疮药 疾风剑法 张小灿",
                "金疮药 阿福",
                "金疮药 阿福",
                "铁剑 青锋剑 皮甲 玉佩 金疮药",
                "疾风剑法 金钟罩",
        };
        pager.setMode(0, true);
        // names() ignores order within a run, so the slot order of mode 0 is checked here
        // directly.
        String[] slots = expected[0].split(" ");
        for (int i = 0; i < slots.length; i++) {
            assertEquals(slots[i], pager.itemAt(i).getName());
        }
        for (int mode = 0; mode < expected.length; mode++) {
            pager.setMode(mode, true);
            assertEquals("mode " + mode, sortRuns(expected[mode]), names());
        }
    }

    @Test
    public void cursorWrapsBothWays() {
        pager.setMode(9, true);
        // From the start, key 1 wraps to the end of the five-entry list, leaving offset 2 and
        // cursor row 2.
        press(1, 1);
        assertEquals(2, pager.getOffset());
        assertEquals(2, pager.getIndex());
        assertEquals("金疮药", pager.currentItem().getName());
        press(2, 1);
        assertEquals("铁剑", pager.currentItem().getName());
        // Key 2 wraps back to the start, and three more presses leave offset 1, row 2.
        press(2, 3);
        assertEquals(1, pager.getOffset());
        assertEquals(2, pager.getIndex());
        assertFalse(pager.moveCursor());
    }

    @Test
    public void switchingModesKeepsEachPlaceAndClampsWhenTheListShrinks() {
        pager.setMode(9, true);
        press(2, 4);
        pager.setMode(10, true);
        press(2, 1);
        // Mode 9 returns to where it was left, and so does mode 10.
        pager.setMode(9, false);
        assertEquals("金疮药", pager.currentItem().getName());
        pager.setMode(10, false);
        assertEquals("金钟罩", pager.currentItem().getName());

        pager.setMode(1, true);
        press(2, 3);
        assertEquals(3, pager.getIndex());
        // Bag entries are keyed by the item key as a string. Removing these two leaves mode 1 with
        // two entries.
        GameContext.hero.bag.remove(String.valueOf(ItemEntry.create((short) 1, (short) 0).getKey()));
        GameContext.hero.bag.remove(String.valueOf(ItemEntry.create((short) 2, (short) 0).getKey()));
        pager.setMode(0, false);
        pager.setMode(1, false);
        // The old row 3 is past the new end, so the cursor is clamped to row 1.
        assertEquals(2, pager.getSize());
        assertEquals(0, pager.getOffset());
        assertEquals(1, pager.getIndex());
    }
}
