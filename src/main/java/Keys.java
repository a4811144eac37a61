// 按键状态：上 1，下 2，左 4，右 8，确定 16
public final class Keys {
    /**
     * Bit set of pending keys: key events OR bits in, ticks clear them.
     */
    public static int pressed;

    public static boolean isPressed(int mask) {
        return (pressed & mask) != 0;
    }

    public static void clear() {
        pressed = 0;
    }
}
