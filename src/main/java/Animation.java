import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// 动画：帧由图集中的图片拼成，动作是按顺序播放的帧
public final class Animation {
    /**
     * Shared by every animation. setImageSets must run before any draw, because drawFrame indexes
     * this array.
     */
    private static ImageSet[] imageSets;

    /** Per frame, four shorts per part: image set, image index, x and y offset of its top-left. */
    short[][] frames;

    /** Per action, the frame indexes it plays in order. */
    private short[][] actions;

    public int actionCount;

    // 从 uires 文件读取一条动画：帧表，再是动作表
    Animation(DataInputStream in) throws IOException {
        // Frames are read before actions, so the file must store them in that order.
        frames = readRows(in, 4);
        actions = readRows(in, 1);
        actionCount = actions.length;
    }

    // 读取 short 行数，每行一个 short 的项数，再是项数 * width 个 short
    private static short[][] readRows(DataInputStream in, int width) throws IOException {
        short[][] rows = new short[in.readShort()][];
        for (int i = 0; i < rows.length; i++) {
            // The count is in entries, so a frame row with 3 parts reads 12 shorts.
            rows[i] = new short[in.readShort() * width];
            for (int j = 0; j < rows[i].length; j++) {
                rows[i][j] = in.readShort();
            }
        }
        return rows;
    }

    public static void setImageSets(ImageSet[] sets) {
        imageSets = sets;
    }

    // 在 (x, y) 绘制一帧，flip 时左右镜像
    public void drawFrame(Graphics g, int frame, int x, int y, boolean flip) {
        short[] p = frames[frame];
        for (int i = 0; i < p.length; i += 4) {
            Image img = imageSets[p[i]].images[p[i + 1]];
            int w = img.getWidth();
            // When flipped, the offset is measured leftwards and the width subtracted. For
            // example, x 100, offset 10 and width 20 draw the mirrored part at 70.
            g.drawRegion(img, 0, 0, w, img.getHeight(), flip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                    flip ? x - p[i + 2] - w : x + p[i + 2], y + p[i + 3], Graphics.TOP | Graphics.LEFT);
        }
    }

    // 绘制动作中的第 frame 帧
    public void drawAction(Graphics g, int action, int frame, int x, int y, boolean flip) {
        drawFrame(g, actions[action][frame], x, y, flip);
    }

    // 数字精灵：帧号即精灵号
    public void drawActionFrame(Graphics g, int action, int frame, int x, int y, boolean flip) {
        drawAction(g, action, frame, x, y, flip);
    }

    /**
     * state[0] is the position in the action and state[1] counts finished loops, so both 0 means
     * the action has not started. Draws the current frame, then advances.
     */
    public void drawActionWithState(Graphics g, int action, short[] state, int x, int y, boolean flip) {
        drawAction(g, action, state[0], x, y, flip);
        // After the last frame the position wraps to 0 and one finished loop is counted, so
        // callers can stop once state[1] reaches a limit.
        if (++state[0] == actions[action].length) {
            state[0] = 0;
            state[1]++;
        }
    }
}
