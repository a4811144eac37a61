/*
 * Renders a fixed 40-line text into blank 240x320 images with PagedText.drawPagedText and compares
 * pages pixel by pixel. It also checks contains at its edges, and loadImage on a present file and
 * a missing one.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class PagedTextTest {
    private static String text() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            sb.append("Line of the description number ").append(i).append(".\n");
        }
        return sb.toString();
    }

    private static int[] page(int n) {
        Image image = Image.createImage(240, 320);
        // Every page is drawn into the same box: (8, 134), 224 by 122.
        PagedText.drawPagedText(image.getGraphics(), text(), 8, 134, 224, 122, n, 0);
        int[] p = new int[240 * 320];
        image.getRGB(p, 0, 240, 0, 0, 240, 320);
        return p;
    }

    @Test
    public void longTextIsSplitIntoPagesAndDrawn() {
        int[] p = page(1);
        assertTrue(PagedText.pageCount > 1);
        int drawn = 0;
        for (int i = 0; i < p.length; i++) {
            // A new mutable image is all white, so any non-white pixel comes from the text.
            drawn += (p[i] & 0xFFFFFF) != 0xFFFFFF ? 1 : 0;
        }
        assertTrue(drawn > 0);
    }

    @Test
    public void pagePastTheLastWrapsToTheFirst() {
        int[] first = page(1);
        // One page past the last draws exactly like page 1, while page 2 differs.
        assertArrayEquals(first, page(PagedText.pageCount + 1));
        assertFalse(Arrays.equals(first, page(2)));
    }

    @Test
    public void containsCountsEdgesAsInside() {
        assertTrue(PagedText.contains(10, 20, 10, 20, 5, 5));
        // The first pair is the point. (15, 25) lies on the far edges of the 5 by 5 box at (10,
        // 20) and still counts; x 16 or y 19 fall outside.
        assertTrue(PagedText.contains(15, 25, 10, 20, 5, 5));
        assertFalse(PagedText.contains(16, 25, 10, 20, 5, 5));
        assertFalse(PagedText.contains(15, 19, 10, 20, 5, 5));
    }

    @Test
    public void loadImageGivesNullForAMissingFile() {
        // Image.createImage(path) reads the file through the current MIDlet's class.
        new AppMidlet();
        assertNotNull(PagedText.loadImage("/img/blank.png"));
        assertNull(PagedText.loadImage("/img/missing.png"));
    }
}
