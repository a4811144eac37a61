/**
 * Entity that, in action 0, takes its animation from a one-row table indexed by state[15]; init
 * sets params[2] to 6.
 */
public final class SimpleActor extends GameEntity {
    private static short[][] actionTable = {
            {0, 1, 2, 2},
    };

    public final void init() {
        params = new int[3];
        params[2] = 6;
    }

    public final void update() {
        switch (state[3]) {
            case 0:
                super.setAnimation(actionTable[state[3]][state[15]]);
                break;
        }
    }

    public final void reset() {
    }
}
