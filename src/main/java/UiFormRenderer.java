/*
 * Loads a binary UI layout of strings and item rows into static tables and draws layout items onto
 * a Graphics as fill, border, animation and text layers. Each item is addressed by a stage and an
 * index into frameTable, whose columns give the rectangle, palette indexes, animation ids, anchor
 * and text mode. The constructor must run before any draw or rect call, since it fills frameTable;
 * the static initializer only sizes frameStates. Drawing methods share the curAnim, curFrame and
 * curType scratch fields and a single scrolling-text state, and they swap Animation's image sets
 * to this class's own set, restoring the defaults afterwards.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

// 菜单布局渲染器，负责从 uiform_1.bin 加载菜单数据并渲染到 Canvas 上
// 支持多种矩形框绘制、动画、文字等元素
public final class UiFormRenderer {

    private static int loadedCount = 0;
    private static int stageCount = 0;

    /**
     * Each row is 18 shorts read from the form file: 2 is the animation id, 3 the action, 4 the
     * frame type, 5 and 6 are palette indexes for fill and border, 9 to 12 are x, y, width and
     * height, 13 indexes anchors and 14 selects the text mode.
     */
    private static short[][][] frameTable;

    private static String[] stringTable;

    /**
     * For each string, the list of shorts stored just before it in the file.
     */
    private static short[][] stringIndexTable;

    /**
     * Per animation id and action, a pair of shorts; the outer size comes from the static
     * initializer, but inner rows are created only for animation 0 by resetFrameStates.
     */
    private static short[][][] frameStates;

    /**
     * Vertical offset of the scrolling text, decreased one step per draw once scrolling starts.
     */
    private static int textScroll = 0;

    /**
     * Text mode of the last scrolling draw; a change restarts the scroll.
     */
    private static int textStyle = 0;

    /**
     * Milliseconds a scrolling text stays still before it starts to move.
     */
    private static int scrollDelay = 1500;

    private static long scrollStartTime;

    private static String scrollText = "";

    /**
     * Graphics anchor combinations picked by column 13: 20 is TOP|LEFT (16 + 4), 17 is
     * TOP|HCENTER, 3 is VCENTER|HCENTER, 40 is BOTTOM|RIGHT, and so on.
     */
    private static int[] anchors = new int[] { 20, 6, 36, 17, 3, 65, 33, 24, 10, 40 };

    /**
     * Animation ids in column 2 must be below 20 to index this array.
     */
    private static Animation[] animations = new Animation[20];

    private static ImageSet[] imageSets = new ImageSet[35];

    private static short curAnim;

    private static short curFrame;

    private static short curType;

    // 按 uires_1.bin 中记录的动画数量分配帧状态表
    static {
        try {
            DataInputStream in = GameContext.openResource("uires_1.bin");
            // The first short is the animation count; the second is read only to skip it.
            short count = in.readShort();
            in.readShort();
            frameStates = new short[count][][];
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取指定项的矩形区域（x、y、宽、高）
    public static short[] getRect(int stage, int index) {
        short[] rect = new short[4];
        // Columns 9 to 12 are x, y, width and height, copied into a new array so callers may
        // change it.
        System.arraycopy(frameTable[stage][index], 9, rect, 0, 4);
        return rect;
    }

    // 绘制一个完整的 UI 帧，不传入任何颜色或文字参数
    public static void drawFrame(Graphics g, int stage, int index, int frameIndex) {
        drawItem(g, stage, index, -1, -1, -1, null, frameIndex);
    }

    // 绘制一个完整的 UI 项目，包括填充、边框、动画和文字
    public static void drawItem(Graphics g,
                                int stage, int index,
                                int fillColor, int borderColor,
                                int textColor, String text, int frameIndex) {
        // Index -1 marks an absent item and draws nothing.
        if (index == -1) {
            return;
        }

        // Layers go fill, border, animation, then text, so text ends up on top; each is skipped
        // when its column is negative.
        if (getFillColor(stage, index) != -1) {
            short[] rect = getRect(stage, index);
            g.setColor(getFillColor(stage, index));
            g.fillRect(rect[0], rect[1], rect[2], rect[3]);
        }
        if (getBorderColor(stage, index) != -1) {
            short[] rect = getRect(stage, index);
            g.setColor(getBorderColor(stage, index));
            // drawRect covers width + 1 pixels, so subtracting 1 keeps the outline inside: x 10,
            // width 40 draws columns 10 to 49.
            g.drawRect(rect[0], rect[1], rect[2] - 1, rect[3] - 1);
        }
        if (getAnimId(stage, index) >= 0) {
            short[] rect = getRect(stage, index);
            drawAnim(g, stage, index, rect, frameIndex);
        }
        if (text != null) {
            // Only text color 15335567 passes scroll mode 1; every other color passes 0.
            if (15335567 == textColor) {
                drawText(g, text, stage, index, 0, textColor, -1, 1);
            } else {
                drawText(g, text, stage, index, 0, textColor, -1, 0);
            }
        }
    }

    // 获取动画 ID
    private static short getAnimId(int stage, int index) {
        return frameTable[stage][index][2];
    }

    // 获取动画帧序号
    private static short getAnimFrame(int stage, int index) {
        return frameTable[stage][index][3];
    }

    // 获取动画类型索引
    private static short getAnimType(int stage, int index) {
        return frameTable[stage][index][4];
    }

    // 获取填充颜色，-1 表示不填充
    private static int getFillColor(int stage, int index) {
        if (frameTable[stage][index][5] < 0) {
            return -1;
        }
        // Column 5 is an index into the shared palette, not a color itself.
        return GameContext.palette[frameTable[stage][index][5]];
    }

    // 获取边框颜色，-1 表示不绘制边框
    private static int getBorderColor(int stage, int index) {
        if (frameTable[stage][index][6] < 0) {
            return -1;
        }
        return GameContext.palette[frameTable[stage][index][6]];
    }

    // 在给定的矩形区域中绘制动画（支持帧动画和状态帧动画）
    public static void drawAnim(Graphics g, int stage, int index, short[] rect, int frameIndex) {
        // These shared fields are overwritten on every call, so their values are only meaningful
        // during this draw.
        curAnim = getAnimId(stage, index);
        curFrame = getAnimFrame(stage, index);
        curType = getAnimType(stage, index);
        if (curAnim < 0) {
            System.out.println("\u52A8\u753BID\u4E0D\u5B58\u5728");
            return;
        }
        // At least one of action and frame type must be non-negative to have something to draw.
        if (curFrame < 0 && curType < 0) {
            System.out.println("\u52A8\u753BID\u4E0D\u5B58\u5728");
            return;
        }
        // The animation is anchored at the rectangle's center.
        int cx = rect[0] + rect[2] / 2;
        int cy = rect[1] + rect[3] / 2;
        Animation.setImageSets(imageSets);
        // Type -1 plays action curFrame, at the given frame or, when frameIndex is -1, at the pair
        // stored in frameStates, which must already exist for that animation; otherwise static
        // frame curType is drawn.
        if (curType == -1) {
            if (frameIndex != -1) {
                animations[curAnim].drawAction(g, curFrame, frameIndex, cx, cy, false);
            } else {
                animations[curAnim].drawActionWithState(g, curFrame, frameStates[curAnim][curFrame], cx, cy, false);
            }
        } else {
            animations[curAnim].drawFrame(g, curType, cx, cy, false);
        }
        // Restores the default image sets so later drawing elsewhere is unaffected.
        Animation.setImageSets(GameContext.defaultImageSets);
    }

    // 判断第 17 组中指定项对应的动画状态是否为初始值（两项都为 0）
    public static boolean isFrameStateInitial(int stage, int index) {
        curAnim = getAnimId(17, index);
        curFrame = getAnimFrame(17, index);
        curType = getAnimType(17, index);
        short[] frameState = frameStates[curAnim][curFrame];
        return frameState[0] == 0 && frameState[1] == 0;
    }

    // 在指定矩形区域内绘制文字，支持多种对齐和滚动模式
    public static final void drawText(Graphics g, String text,
                                       int stage, int index, int align,
                                       int textColor, int bgColor, int scrollMode) {
        short[] rect = getRect(stage, index);
        // Column 14 chooses the text mode: 0 wraps text vertically centered by line height, 1
        // scrolls, anything else draws one line.
        switch (frameTable[stage][index][14]) {
            case 0:
                TextRenderer.drawWrapped(g, text, new Rectangle(
                    rect[0], rect[1] + (rect[3] - UiResources.lineHeight) / 2, rect[2], rect[3]),
                    textColor, bgColor, scrollMode);
                break;
            case 1:
                // 内容超出区域高度时纵向滚动
                if (textStyle != scrollMode || !scrollText.equals(text)) {
                    scrollText = text;
                    textScroll = 0;
                    textStyle = scrollMode;
                    scrollStartTime = System.currentTimeMillis();
                }
                int scrollOffset = TextRenderer.drawScrolling(g, text, textScroll, rect[0], rect[1], rect[2], rect[3], align, textColor, bgColor);
                // Example with box height 40 and a returned value of 100: after 1500 ms the offset
                // drops by one per draw until it reaches -101, then jumps to 40 so the text
                // re-enters from the bottom.
                if (System.currentTimeMillis() - scrollStartTime >= scrollDelay && scrollOffset > rect[3]) {
                    textScroll--;
                }
                if (-textScroll > scrollOffset) {
                    textScroll = rect[3];
                }
                break;
            default:
                // 默认：在矩形中绘制单行文字
                int tx, ty;
                // 17 is TOP|HCENTER, so x is the box center; other anchors start 2 pixels inside
                // the left edge.
                if (align == 17) {
                    // 水平居中
                    tx = rect[0] + rect[2] / 2;
                    ty = rect[1] + (rect[3] - UiResources.lineHeight) / 2;
                } else {
                    // 左对齐，加 2 像素边距
                    tx = rect[0] + 2;
                    ty = rect[1] + (rect[3] - UiResources.lineHeight) / 2;
                }
                // A non-negative bgColor draws four copies shifted by one pixel as an outline
                // before the text; -1 disables it.
                if (bgColor >= 0) {
                    // 四方向描边效果
                    g.setColor(bgColor);
                    g.drawString(text, tx + 1, ty, align);
                    g.drawString(text, tx - 1, ty, align);
                    g.drawString(text, tx, ty + 1, align);
                    g.drawString(text, tx, ty - 1, align);
                }
                g.setColor(textColor);
                g.drawString(text, tx, ty, align);
        }
    }

    // 按数据项中配置的锚点绘制文字
    public static final void drawTextByStyle(Graphics g, String text,
                                              int stage, int index, int textColor, int bgColor, int style) {
        if (text == null) {
            return;
        }
        short anchor = frameTable[stage][index][13];
        // Column 13 must hold 0 to 9 to index anchors.
        drawText(g, text, stage, index, anchors[anchor], textColor, bgColor, style);
    }

    // 取指定项的矩形区域（short 参数版本）
    public static short[] getItemRect(short stage, short index) {
        short[] rect = new short[4];
        System.arraycopy(frameTable[stage][index], 9, rect, 0, 4);
        return rect;
    }

    // 重置帧状态缓存（仅重置第一条动画的状态），必要时先加载动画
    public static void resetFrameStates() {
        if (animations[0] == null) {
            GameContext.loadAnimations("uires_1.bin", new int[] { 0 }, animations, imageSets);
        }
        // One zeroed pair is made per action of animation 0 only; rows for other animations stay
        // null.
        frameStates[0] = new short[animations[0].actionCount][2];
        for (int i = 0; i < frameStates[0].length; i++) {
            frameStates[0][i][0] = 0;
            frameStates[0][i][1] = 0;
        }
    }

    // 构造函数，加载文本和数据表
    public UiFormRenderer() {
        // The counters are reset each time a renderer is built, before the tables are reloaded.
        loadedCount = 0;
        stageCount = 0;
        String resourcePath = "/bin/uiform_1.bin";
        DataInputStream in = null;
        try {
            in = new DataInputStream("".getClass().getResourceAsStream(resourcePath));
            // Strings come before frames, matching the order in the file.
            loadStrings(in);
            loadFrames(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从二进制流加载字符串表和字符串索引表
    private static void loadStrings(DataInputStream in) throws IOException {
        // Format: a string count, then for each string a short length, that many shorts, and a UTF
        // string.
        int count = in.readShort();
        stringTable = new String[count];
        stringIndexTable = new short[count][];
        for (int i = 0; i < count; i++) {
            int len = in.readShort();
            stringIndexTable[i] = new short[len];
            for (int j = 0; j < len; j++) {
                stringIndexTable[i][j] = in.readShort();
            }
            stringTable[i] = in.readUTF();
        }
    }

    // 从二进制流加载菜单帧数据表
    private static void loadFrames(DataInputStream in) throws IOException {
        // Format: a stage count, then per stage an item count followed by 18 shorts per item.
        int stageCount = in.readShort();
        frameTable = new short[stageCount][][];
        for (int i = 0; i < stageCount; i++) {
            int itemCount = in.readShort();
            frameTable[i] = new short[itemCount][];
            for (int j = 0; j < itemCount; j++) {
                frameTable[i][j] = new short[18];
                for (int k = 0; k < 18; k++) {
                    frameTable[i][j][k] = in.readShort();
                }
            }
        }
    }

    // 在矩形区域中心绘制数字精灵
    public static void drawDigitSpriteCentered(Graphics g, int sprite, short[] rect) {
        drawDigitSprite(g, sprite, rect[0] + rect[2] / 2, rect[1] + rect[3] / 2);
    }

    // 绘制数字精灵（用于显示数字、符号等，0-499为第1组，500-999为第2组，1000-1499为第3组，1500-1999为第4组）
    public static void drawDigitSprite(Graphics g, int sprite, int x, int y) {
        // sprite / 500 picks item 1 to 4 of stage 7 and removes the group base: 1203 gives item 3
        // and frame 203. Values of 2000 or more match no case and reuse the animation left by an
        // earlier call.
        switch (sprite / 500) {
            case 0:
                curAnim = getAnimId(7, 1);
                curFrame = getAnimFrame(7, 1);
                break;
            case 1:
                // 第2组：500-999
                curAnim = getAnimId(7, 2);
                curFrame = getAnimFrame(7, 2);
                sprite -= 500;
                break;
            case 2:
                // 第3组：1000-1499
                curAnim = getAnimId(7, 3);
                curFrame = getAnimFrame(7, 3);
                sprite -= 1000;
                break;
            case 3:
                // 第4组：1500-1999
                curAnim = getAnimId(7, 4);
                curFrame = getAnimFrame(7, 4);
                sprite -= 1500;
                break;
        }
        if (curAnim < 0) {
            System.out.println("\u52A8\u753BID\u4E0D\u5B58\u5728");
            return;
        }
        Animation.setImageSets(imageSets);
        animations[curAnim].drawActionFrame(g, curFrame, sprite, x, y, false);
        Animation.setImageSets(GameContext.defaultImageSets);
    }

    // 在矩形区域内逐字符绘制字符串（右对齐）
    public static final void drawNumber(Graphics g, String text,
                                         short[] rect, int colorGroup) {
        if (text == null) {
            return;
        }
        int len = text.length();
        // 使文字右端贴近区域右边，字符宽度6像素
        short startX = (short) (rect[0] + (rect[2] - len * 6) + 3 - 1);
        short centerY = (short) (rect[1] + rect[3] / 2);
        // The clip cuts glyphs that overflow the box; it is reset to the full field size at the
        // end.
        g.setClip(rect[0], rect[1], rect[2], rect[3]);
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            int sprite;
            switch (c) {
                case '+': sprite = 10; break;
                case '-': sprite = 11; break;
                case '/': sprite = 12; break;
                case '%': sprite = 13; break;
                case ':': sprite = 14; break;
                case 'D': sprite = 15; break;
                case 'U': sprite = 16; break;
                // Digits map to frames 0 to 9; any other character maps to its distance from '0',
                // e.g. 'A' to 17.
                default: sprite = c - '0'; break;
            }
            // 根据颜色组调整 sprite 偏移
            switch (colorGroup) {
                case 2: sprite += 500; break;
                case 3: sprite += 1000; break;
            }
            drawDigitSprite(g, sprite, startX, centerY);
            startX += 6;
        }
        g.setClip(0, 0, UiResources.field[2], UiResources.field[3]);
    }
}
