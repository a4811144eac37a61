// 几何判断：矩形相交、方向角与每步位移
public final class ConditionChecker {
    /** Boxes are left, top, right, bottom; boxes that only touch do not overlap. */
    public static boolean overlaps(int[] a, int[] b) {
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    /** Degrees counter-clockwise from +x with y up. CLDC has no atan2, so the whole degree that points closest is searched. */
    public static int angle(int dx, int dy) {
        // Ties keep the smaller angle, and dx = dy = 0 returns 0.
        int best = 0;
        double bestDot = -Double.MAX_VALUE;
        for (int a = 0; a < 360; a++) {
            // The dot product is largest for the unit direction closest to (dx, dy).
            double dot = dx * Math.cos(Math.toRadians(a)) + dy * Math.sin(Math.toRadians(a));
            if (dot > bestDot) {
                bestDot = dot;
                best = a;
            }
        }
        return best;
    }

    public static int stepX(int speed, int angle) {
        // Rounds half up: speed 4 at 45 degrees gives floor(2.83 + 0.5) = 3.
        return (int) Math.floor(speed * Math.cos(Math.toRadians(angle)) + 0.5);
    }

    public static int stepY(int speed, int angle) {
        return (int) Math.floor(speed * Math.sin(Math.toRadians(angle)) + 0.5);
    }
}
