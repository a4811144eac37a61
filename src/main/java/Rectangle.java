// 矩形区域
public final class Rectangle {
    /**
     * Pixel position and size; drawWrapped reads only x, y and w.
     */
    public int x, y, w, h;

    public Rectangle(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
