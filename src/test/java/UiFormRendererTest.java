/*
 * Checks UiFormRenderer by drawing into a 240x320 image and reading the pixels back. Each test
 * starts from a new MIDlet and renderer with frame states reset, then checks colours at chosen
 * points or counts the pixels of one colour. The scrolling test depends on time: two immediate
 * draws of a tall header must match, and a draw made after a 1.5 s pause must not.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class UiFormRendererTest {
    private Image image;
    private Graphics g;

    @Before
    public void setUp() {
        // Image.createImage(path) reads the art through the current MIDlet's class.
        new AppMidlet();
        new UiFormRenderer();
        UiFormRenderer.resetFrameStates();
        image = Image.createImage(240, 320);
        g = image.getGraphics();
    }

    private int[] pixels(int x, int y, int w, int h) {
        int[] p = new int[w * h];
        image.getRGB(p, 0, w, x, y, w, h);
        for (int i = 0; i < p.length; i++) {
            // Alpha is masked off so pixels compare as plain 0xRRGGBB values.
            p[i] &= 0xFFFFFF;
        }
        return p;
    }

    private int count(int[] pixels, int color) {
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            n += pixels[i] == color ? 1 : 0;
        }
        return n;
    }

    @Test
    public void drawsRowsNumbersAndFrameStates() {
        // description box: black fill, border 9, wrapped white text
        UiFormRenderer.drawItem(g, 0, 6, -1, -1, 0xFFFFFF, "A wrapped line of text", -1);
        // The box is at (8, 134), 224 by 122. Its corner has the palette 9 border, (229, 254)
        // inside stays black, and the 222 by 120 interior holds white text.
        assertEquals(GameContext.palette[9], pixels(8, 134, 1, 1)[0]);
        assertEquals(0, pixels(229, 254, 1, 1)[0]);
        assertTrue(count(pixels(9, 135, 222, 120), 0xFFFFFF) > 0);

        // A black background lets the white digits be counted.
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        short[] rect = UiFormRenderer.getRect(0, 7);
        UiFormRenderer.drawNumber(g, "+12", rect, 1);
        assertTrue(count(pixels(rect[0], rect[1], rect[2], rect[3]), 0xFFFFFF) > 0);

        // Frame state 17 leaves its initial value only once item 8 is drawn.
        assertTrue(UiFormRenderer.isFrameStateInitial(17, 0));
        UiFormRenderer.drawItem(g, 0, 8, -1, -1, -1, null, -1);
        assertFalse(UiFormRenderer.isFrameStateInitial(17, 0));
    }

    @Test
    public void negativePaletteIndexDrawsNoFillOrBorder() {
        // Item 7 with -1 draws nothing at all. Item 1 still gets its palette 9 border at (8, 6)
        // but no fill, so (20, 16) stays white.
        UiFormRenderer.drawFrame(g, 0, 7, -1);
        assertEquals(240 * 320, count(pixels(0, 0, 240, 320), 0xFFFFFF));
        UiFormRenderer.drawFrame(g, 0, 1, -1);
        assertEquals(GameContext.palette[9], pixels(8, 6, 1, 1)[0]);
        assertEquals(0xFFFFFF, pixels(20, 16, 1, 1)[0]);
    }

    private int[] header(String text) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 240, 320);
        UiFormRenderer.drawItem(g, 0, 1, -1, -1, 0, text, -1);
        // Reads the header row: 224 by 20 at (8, 6), drawn over white.
        return pixels(8, 6, 224, 20);
    }

    @Test
    public void textTallerThanItsBoxScrollsAfterTheDelay() throws InterruptedException {
        String text = "A name long enough to wrap over three lines of the header row, so it is taller than the box";
        int[] first = header(text);
        assertArrayEquals(first, header(text));
        // After the 1.5 s pause, the first draw is discarded and the one after it must differ from
        // the earlier draws.
        Thread.sleep(1500);
        header(text);
        assertFalse(Arrays.equals(first, header(text)));
    }
}
