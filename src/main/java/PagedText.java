/*
 * Wraps a string into lines that fit a width in the small font and draws one page of those lines
 * with a one-pixel shadow. When there is more than one page, a "<- n / m ->" indicator is drawn
 * below the text. Page start positions are cached in static fields keyed on text, width and usable
 * height, so layout is redone only when one of these changes. pageCount is left set as a side
 * effect of drawing. Helpers for a shadowed single string, rectangle hit tests and image loading
 * sit alongside.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PagedText {
    public static int scale = 1;
    /**
     * Page count of the text most recently laid out by drawPage.
     */
    public static int pageCount = 0;
    /**
     * Page last drawn, counted from 1.
     */
    private static int page = 0;
    /**
     * text, width and height are the key of the layout cache that lineStarts belongs to.
     */
    private static String text = null;
    private static int width = 0;
    private static int height = 0;
    /**
     * Character position where each page starts; index 0 is always 0, and there is room for 30
     * pages.
     */
    private static short[] lineStarts = null;
    private static int lineIndex = 0;
    private static int linesPerPage = 0;

    /**
     * Strings for page numbers 0 to 30, indexed by the number itself.
     */
    private static String[] pageLabels = {
            "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9",
            "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24",
            "25", "26", "27", "28", "29",
            "30"
    };

    /**
     * Draws the label in black one pixel right and one up, then draws it in the given colour on
     * top.
     */
    public static void drawShadowedText(Graphics graphics, String label, int x, int y, int anchor, int color) {
        graphics.setColor(0xFF000000);
        graphics.drawString(label, x + 1, y - 1, anchor);
        graphics.setColor(color);
        graphics.drawString(label, x, y, anchor);
    }

    /**
     * Text shorter than two characters is not drawn, and the last argument is ignored. The shadow
     * pass runs first so the white text covers it.
     */
    public static final void drawPagedText(Graphics g, String text, int x, int y,
                                           int areaWidth, int areaHeight, int pageNum, int unused) {
        if (text.length() < 2) {
            return;
        }

        int shadowColor = 0xFF000000;
        int textColor = 0x00ffffff;

        // Both passes share the layout cache, so the second call reuses the line starts computed
        // by the first.
        drawPage(g, text, x + 1, y - 1, areaWidth, areaHeight, pageNum, shadowColor); // shadow
        drawPage(g, text, x, y, areaWidth, areaHeight, pageNum, textColor); // text
    }

    /**
     * Returns the page count after drawing the requested page.
     */
    private static int drawPage(Graphics g, String text, int x, int y, int width, int areaHeight,
                                int pageNum, int color) {
        // One line height is kept free at the bottom for the page indicator; the area must be at
        // least two lines tall so that linesPerPage is at least 1.
        int usableHeight = areaHeight - UiResources.lineHeight;
        g.setColor(color);

        Font font = UiResources.smallFont;
        int lineH = UiResources.lineHeight;
        linesPerPage = usableHeight / lineH;

        if ((text == PagedText.text || text.equals(PagedText.text))
                && width == PagedText.width
                && usableHeight == height) {
            // reuse cached line starts
        } else {
            lineStarts = new short[30];
            lineIndex = 0;
            lineStarts[lineIndex] = 0;
            PagedText.text = text;
            PagedText.width = width;
            PagedText.height = usableHeight;

            int totalLen = text.length();
            int pos = 0;
            int len = 0;
            int totalLines = 0;

            while (pos < totalLen) {
                char ch;
                // Extends the line while the next character is not a newline and the text so far
                // is narrower than the area, stopping at the end of the text.
                while ((ch = text.charAt(pos + len)) != '\n'
                        && font.substringWidth(text, pos, len + 1) < width) {
                    len++;
                    if (pos + len >= totalLen) break;
                }
                // A newline ends the line and is skipped; with "ab\ncd" in a wide area, the first
                // line has length 2 and pos moves to 3.
                pos += (ch == '\n' ? len + 1 : len);
                len = 0;
                totalLines++;

                // Records where each page starts. For example, with 3 lines per page, a break is
                // stored after lines 3, 6 and so on, wherever more text follows.
                if (totalLines % linesPerPage == 0 && pos < totalLen) {
                    lineIndex++;
                    lineStarts[lineIndex] = (short) pos;
                }
            }
            // Ceiling division; for example 7 lines at 3 per page gives 3 pages.
            pageCount = totalLines / linesPerPage + (totalLines % linesPerPage == 0 ? 0 : 1);
        }

        // Page numbers of 0 or less become 1, and larger numbers wrap; with 3 pages, 4 becomes 1
        // and 5 becomes 2.
        pageNum = pageNum <= 0 ? 1 : pageNum;
        pageNum = (pageNum - 1) % pageCount + 1;
        page = pageNum;

        int clipHeight = linesPerPage * lineH;
        int prevColor = g.getColor();
        // Equals the lines on earlier pages times the line height. lineOffset below starts at the
        // same line count, so the first line of the page lands at y.
        int clipOffset = (pageNum - 1) * (usableHeight / lineH) * lineH;
        g.setFont(UiResources.smallFont);
        g.setClip(x, y, width, clipHeight);
        g.setColor(prevColor);

        int totalLen = text.length();
        int pos = lineStarts[pageNum - 1];
        int len = 0;
        int lineOffset = (pageNum - 1) * linesPerPage;

        // Draws from this page's start up to the next page's start, or to the end of the text on
        // the last page.
        while (pos < totalLen && (pageNum >= pageCount || pos < lineStarts[pageNum])) {
            char ch;
            while ((ch = text.charAt(pos + len)) != '\n'
                    && font.substringWidth(text, pos, len + 1) < width) {
                len++;
                if (pos + len >= totalLen) break;
            }
            // Anchor 20 is TOP | LEFT.
            g.drawSubstring(text, pos, len, x, y + lineH * lineOffset - clipOffset, 20);
            pos += (ch == '\n' ? len + 1 : len);
            len = 0;
            lineOffset++;
        }

        // Resets the clip to the whole screen rectangle.
        g.setClip(0, 0, UiResources.field[2], UiResources.field[3]);

        // The indicator parts are centred around the middle of the area with anchor 17, which is
        // TOP | HCENTER.
        if (pageCount > 1) {
            g.drawString("<-", x + width / 2 - UiResources.charWidth / 2 * 3,
                    y + usableHeight, 17);
            g.drawString(pageLabels[pageNum], x + width / 2 - UiResources.charWidth / 2,
                    y + usableHeight, 17);
            g.drawString("/", x + width / 2,
                    y + usableHeight, 17);
            g.drawString(pageLabels[pageCount], x + width / 2 + UiResources.charWidth / 2,
                    y + usableHeight, 17);
            g.drawString("->", x + width / 2 + UiResources.charWidth / 2 * 3,
                    y + usableHeight, 17);
        }

        return pageCount;
    }

    /**
     * Both edges are inclusive; a box at x 10 with width 20 accepts x from 10 to 30.
     */
    public static boolean contains(int touchX, int touchY, int boxX, int boxY,
                                   int boxWidth, int boxHeight) {
        return touchY >= boxY && touchY <= boxY + boxHeight
                && touchX >= boxX && touchX <= boxX + boxWidth;
    }

    /**
     * An IOException is printed to the console and gives null.
     */
    public static Image loadImage(String path) {
        Image img;
        try {
            img = Image.createImage(path);
        } catch (IOException e) {
            System.out.println(path + "图片加载出错误");
            img = null;
        }
        return img;
    }
}
