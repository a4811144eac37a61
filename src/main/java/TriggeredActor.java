/**
 * Entity that idles in action 10, where each update calls checkTrigger until the condition chosen
 * by params[26] holds. It then follows map path params[31] in action 9 or, without a path,
 * switches to action 0. init copies setup values from state[15..20] into params[26..31].
 * Conditions include firing at once, a linked entity reaching a state or being gone or finished,
 * overlap with the player, an event flag, or a delay counted in 75 ms ticks. Path steps move
 * state[8] and state[9] by a per-point velocity kept in pathState, and a step into collision is
 * undone. onActivate marks the entity finished once and re-checks actors waiting on its id.
 */
public abstract class TriggeredActor extends GameEntity {
    private short[] pathState;

    private boolean triggered;

    private short waitTicks;

    public final void checkTrigger() {
        if (triggered) {
            return;
        }

        if (waitTicks > 0) {
            waitTicks--;
            if (waitTicks > 0) {
                return;
            }
            triggered = true;
        }

        // params[26] selects the trigger condition, unless an expired delay has just fired
        switch (triggered ? -1 : params[26]) {
            case 0:
                triggered = true;
                break;

            case 1: {
                GameEntity source = GameContext.findEntity(params[28]);
                if (source != null && GameContext.entityKinds[source.state[0]] == 98 && source.state[3] == 1) {
                    if (params[27] > 0) {
                        waitTicks = (short) params[27];
                    } else {
                        triggered = true;
                    }
                }
                break;
            }

            case 2:
                if (ConditionChecker.overlaps(Layout.playerBounds(), bounds())) {
                    triggered = true;
                }
                break;

            case 3: {
                GameEntity source = GameContext.findEntity(params[28]);
                if (source == null || source.finished || source.hasFlag(256)) {
                    triggered = true;
                }
                break;
            }

            case 4:
                // params[27] is in milliseconds and is converted into 75 ms ticks. For example,
                // 2000 gives 26 ticks.
                waitTicks = (short) (params[27] / 75);
                break;

            case 5:
                if (GameContext.eventFlags[params[27]] >= 0) {
                    triggered = true;
                }
                break;

            case 6:
                triggered = false;
                break;
        }

        if (triggered) {
            triggered = false;

            setFlag(16);
            setFlag(8);

            if (params[31] >= 0) {
                int path = params[31];
                if (pathState == null) {
                    pathState = new short[12];
                }
                startPath(path, 0, 1);
                pathState[2] = MapData.paths[path][pathState[0]][1];
                pathState[9] = 0;
                pathState[10] = state[7];
                setAction((short) 9);
            } else {
                setAction((short) 0);
            }
        }
    }

    public void init() {
        params[26] = state[15];
        params[27] = state[16];
        params[28] = state[17];
        params[29] = state[18];
        params[30] = state[19];
        params[31] = state[20];
        state[15] = state[21];

        setAction((short) 10);

        if (params[30] > 0) {
            super.setAnimation((short) params[30]);
        }
    }

    public boolean updateAction() {
        boolean handled = super.updateAction();
        if (handled) {
            return true;
        }

        switch (state[3]) {
            case 9:
                if (pathState == null) {
                    handled = true;
                    break;
                }

                if (state[7] != pathState[11]) {
                    setAnimation(pathState[11]);
                }

                // Update position based on path
                {
                    short[][] offsets = MapData.offsets;
                    int ptX = pathState[5] + offsets[pathState[4]][pathState[3] * 2];
                    int ptY = pathState[6] + offsets[pathState[4]][pathState[3] * 2 + 1];

                    int curTileX = ptX / TileMap.tileWidth();
                    int curTileY = ptY / TileMap.tileHeight();

                    short oldX = state[8];
                    short oldY = state[9];

                    int origCell = TileMap.getCell((byte) 1, oldX, oldY);
                    TileMap.setCell((byte) 1, oldX, oldY, (byte) -1);

                    state[8] += pathState[7];
                    state[9] += pathState[8];

                    if (TileMap.collisionAt(state[8], state[9]) != 0) {
                        state[8] = oldX;
                        state[9] = oldY;
                    }

                    TileMap.setCell((byte) 1, state[8], state[9], (byte) origCell);

                    int newTileX = state[8] / TileMap.tileWidth();
                    int newTileY = state[9] / TileMap.tileHeight();
                    boolean reachedPoint = (newTileX == curTileX && newTileY == curTileY);

                    if (reachedPoint) {
                        int numDirections = offsets[pathState[4]].length / 2;
                        if (pathState[3] + 1 >= numDirections) {
                            pathState[2]--;
                            if (pathState[2] <= 0) {
                                if (pathState[0] + 1 >= pathState[1]) {
                                    pathState[9] = 1; // path complete
                                } else {
                                    startPath(params[31], pathState[0] + 1, 1);
                                    pathState[2] = MapData.paths[params[31]][pathState[0]][1];
                                }
                            } else {
                                startPath(params[31], pathState[0], 1);
                            }
                        } else {
                            startPath(params[31], pathState[0], pathState[3] + 1);
                        }
                    }

                    // Stop once the path is complete
                    if (pathState[9] == 1 && canFinish()) {
                        params[31] = -1;
                        setAction((short) 0);
                    }
                }
                handled = true;
                break;

            case 10:
                checkTrigger();
                handled = true;
                break;
        }
        return handled;
    }

    private void startPath(int path, int segment, int point) {
        pathState[1] = (short) MapData.paths[path].length;
        pathState[0] = (short) segment;
        pathState[4] = MapData.paths[path][pathState[0]][0];
        pathState[3] = (short) point;
        pathState[5] = (short) ((state[8] / TileMap.tileWidth()) * TileMap.tileWidth() + TileMap.tileWidth() / 2);
        pathState[6] = (short) ((state[9] / TileMap.tileHeight()) * TileMap.tileHeight() + TileMap.tileHeight() / 2);

        int targetX = pathState[5] + MapData.offsets[pathState[4]][pathState[3] * 2];
        int targetY = pathState[6] + MapData.offsets[pathState[4]][pathState[3] * 2 + 1];

        short direction = directionTo(targetX, targetY);
        if (direction != state[15]) {
            setDirection(direction);
        }

        int centeredX = (targetX / TileMap.tileWidth() * TileMap.tileWidth() + TileMap.tileWidth() / 2);
        int centeredY = (targetY / TileMap.tileHeight() * TileMap.tileHeight() + TileMap.tileHeight() / 2);

        int angle = ConditionChecker.angle(centeredX - state[8], -(centeredY - state[9]));
        int speed = params[2];

        pathState[7] = (short) ConditionChecker.stepX(speed, angle);
        pathState[8] = (short) -(ConditionChecker.stepY(speed, angle));
        pathState[11] = MapData.paths[params[31]][pathState[0]][2];
    }

    public void onActivate() {
        if (canFinish()) {
            if (!finished) {
                finished = true;
                GameContext.eventTimer = 0;
                for (int i = 0; i < GameContext.entities.length; i++) {
                    if (GameContext.entities[i] != null
                            && GameContext.entities[i] instanceof TriggeredActor) {
                        TriggeredActor actor = (TriggeredActor) GameContext.entities[i];
                        if (actor.params[26] == 3
                                && actor.params[28] == state[1]) {
                            actor.checkTrigger();
                        }
                    }
                }
                if (BattleScene.active != null) {
                    BattleScene.active.refresh();
                }
            }
        }
        super.onActivate();
    }
}
