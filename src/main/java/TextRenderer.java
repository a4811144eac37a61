/*
 * Both public methods hand layout and painting to drawLines, which returns the total height of the
 * lines it drew. drawWrapped picks its font from the style, while drawScrolling uses only the
 * small font, clips to its box and puts the caller's clip back afterwards.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 多行文字：按宽度折行，bgColor 非负时加四方向描边
public final class TextRenderer {

    // 在矩形中折行绘制文字，style 1 用粗体
    public static void drawWrapped(Graphics g, String text, Rectangle r, int textColor, int bgColor, int style) {
        drawLines(g, text, style == 1 ? UiResources.boldFont : UiResources.smallFont, r.x, r.y, r.w,
                Graphics.TOP | Graphics.LEFT, textColor, bgColor);
    }

    // 文字下移 scroll 像素（负数上移），裁剪到区域内，返回文字总高度
    public static int drawScrolling(Graphics g, String text, int scroll, int x, int y, int w, int h,
                                    int anchor, int textColor, int bgColor) {
        // The caller's clip is saved because clipRect only narrows it and has to be undone.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, w, h);
        // Only the horizontal part of the anchor is used; lines are stacked from the top.
        int align = anchor & (Graphics.HCENTER | Graphics.RIGHT);
        // This is the anchor x for the chosen alignment: with x 8 and w 224, HCENTER gives 120 and
        // RIGHT gives 232.
        int tx = align == Graphics.HCENTER ? x + w / 2 : align == Graphics.RIGHT ? x + w : x;
        // TOP on its own is not a valid anchor, so an alignment of 0 becomes LEFT.
        int height = drawLines(g, text, UiResources.smallFont, tx, y + scroll, w,
                (align == 0 ? Graphics.LEFT : align) | Graphics.TOP, textColor, bgColor);
        g.setClip(cx, cy, cw, ch);
        return height;
    }

    // 逐行绘制：每行取宽度内能放下的字符（至少一个），遇换行符断行；返回总高度
    private static int drawLines(Graphics g, String text, Font font, int x, int y, int w, int anchor,
                                 int textColor, int bgColor) {
        g.setFont(font);
        int len = text.length();
        int lines = 0;
        for (int pos = 0; pos < len; lines++) {
            int end = pos;
            // The first character is taken without measuring, so a glyph wider than w still makes
            // progress: with 6-pixel glyphs and w 10, each line holds one glyph.
            while (end < len && text.charAt(end) != '\n'
                    && (end == pos || font.substringWidth(text, pos, end + 1 - pos) <= w)) {
                end++;
            }
            String line = text.substring(pos, end);
            int ly = y + lines * font.getHeight();
            // A negative value means no outline; 0 still draws a black one.
            if (bgColor >= 0) {
                g.setColor(bgColor);
                g.drawString(line, x + 1, ly, anchor);
                g.drawString(line, x - 1, ly, anchor);
                g.drawString(line, x, ly + 1, anchor);
                g.drawString(line, x, ly - 1, anchor);
            }
            g.setColor(textColor);
            g.drawString(line, x, ly, anchor);
            // Steps past a newline so it isn't drawn. Two newlines in a row give an empty line,
            // and a trailing newline adds none.
            pos = end < len && text.charAt(end) == '\n' ? end + 1 : end;
        }
        // Empty text gives zero lines and a height of 0.
        return lines * font.getHeight();
    }
}
