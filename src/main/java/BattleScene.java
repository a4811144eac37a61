// 战斗场景：这些文件中没有战斗，所以 active 始终为 null
public final class BattleScene {
    public static BattleScene active;

    /**
     * Set by refresh; nothing in this class clears it.
     */
    public boolean dirty;

    /** Marks the scene to be redrawn once an entity finishes. */
    public void refresh() {
        dirty = true;
    }
}
