// 地图上按触发条件启动并沿路线行走的角色
public final class MapActor extends TriggeredActor {
    public void init() {
        // Walking speed in pixels per tick.
        params[2] = 4;
        super.init();
    }

    public void update() {
        // The result is ignored; update only advances the action.
        updateAction();
    }

    public void reset() {
    }
}
