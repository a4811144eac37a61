/*
 * Loads every image of one set in path order at construction, so frame parts can index them by
 * position.
 */
import javax.microedition.lcdui.Image;

// 图集：动画帧引用的一组图片
public final class ImageSet {
    Image[] images;

    ImageSet(String[] paths) {
        images = new Image[paths.length];
        for (int i = 0; i < paths.length; i++) {
            images[i] = PagedText.loadImage(paths[i]);
        }
    }
}
