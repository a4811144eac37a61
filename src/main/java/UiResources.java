/*
 * Shared fonts, text measurements taken from the small font, the screen rectangle and fixed text
 * tables for the user interface.
 */
import javax.microedition.lcdui.Font;

public final class UiResources {
    /**
     * The getFont arguments are face, style and size: system face, plain, small.
     */
    public static final Font smallFont = Font.getFont(0, 0, 8);

    public static final Font boldFont = Font.getFont(0, 1, 0);

    /**
     * Proportional face, bold, large.
     */
    public static final Font largeFont = Font.getFont(64, 1, 16);

    public static final int lineHeight;

    public static final int charWidth;

    private static final int baseline;

    public static final int baselineOffset;

    /** The screen: x, y, width and height. */
    public static final int[] field = {0, 0, 240, 320};

    /**
     * Place names indexed by place number; index 0 and indexes from 16 upward are empty.
     */
    public static final String[] placeNames = {
            "", "家", "酒馆", "村庄", "潮湿墓地",
            "阴暗墓地", "丛林小道", "木妖丛林", "朽木之巢", "野狼坡",
            "狼啸谷", "古堡石阵", "寂静长廊", "尖叫厅堂", "浸血之牢",
            "血族盛殿", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", ""
    };

    static {
        // The line height is one pixel less than the font height, and charWidth is measured on one
        // full-width character.
        lineHeight = smallFont.getHeight() - 1;
        charWidth = smallFont.stringWidth("宽");
        baseline = smallFont.getBaselinePosition();
        // Distance from the middle of a line to the baseline.
        baselineOffset = baseline - (lineHeight >> 1);
    }

    public static String indent = "  ";
    public static String[][] storyText = {{"  终于扳倒了李家这座大山，但中原的百姓们依然生活在水深火热之中。张小灿开始了他真正的......江湖。"}, new String[0]};
}
