// 画面布局：主角所占区域
public final class Layout {
    /**
     * Returns a fresh array on each call, so callers may modify it.
     */
    public static int[] playerBounds() {
        return GameContext.hero.bounds();
    }
}
