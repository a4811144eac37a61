/*
 * Tests actors on a new GameScreen for each test, advancing either every entity directly or the
 * whole screen with a key held. The helpers read entity state slots as follows: 8 and 9 are pixel
 * x and y, 15 is the direction, and 7 is the animation shown. Slot 3 reads 10 before an actor's
 * trigger fires, 9 once it has fired, and 0 after its walk ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class ActorTest {
    private GameScreen screen;

    @Before
    public void newGame() {
        screen = new GameScreen(new AppMidlet());
        Keys.clear();
    }

    /**
     * One tick here updates every entity once, in array order, with no input or drawing.
     */
    private static void run(int ticks) {
        for (int t = 0; t < ticks; t++) {
            for (int i = 0; i < GameContext.entities.length; i++) {
                GameContext.entities[i].update();
            }
        }
    }

    private static GameEntity actor(int id) {
        return GameContext.findEntity(id);
    }

    private static void placeHero(int tileX, int tileY, int direction) {
        GameEntity hero = GameContext.hero;
        // Frees the old occupancy cell before moving, then writes 0 into the new one so that
        // collisionAt treats it as taken.
        TileMap.setCell((byte) 1, hero.state[8], hero.state[9], (byte) -1);
        // Places the hero at the tile centre: tile 3 gives pixel 3 * 16 + 8 = 56.
        hero.state[8] = (short) (tileX * 16 + 8);
        hero.state[9] = (short) (tileY * 16 + 8);
        hero.state[15] = (short) direction;
        TileMap.setCell((byte) 1, hero.state[8], hero.state[9], (byte) 0);
    }

    private void holdKey(int key, int ticks) {
        for (int t = 0; t < ticks; t++) {
            // The key is set before each tick and cleared after the last one, so later ticks see
            // no key.
            Keys.pressed = key;
            screen.tick();
        }
        Keys.clear();
    }

    private static void assertAt(GameEntity entity, int tileX, int tileY) {
        assertEquals(tileX, entity.state[8] / 16);
        assertEquals(tileY, entity.state[9] / 16);
    }

    @Test
    public void immediateDelayedFlagAndNeverTriggersFireByTheirRules() {
        actor(15).params[26] = 6;
        run(1);
        assertEquals(9, actor(10).state[3]);
        assertTrue(actor(10).hasFlag(16) && actor(10).hasFlag(8));
        // Ticks 1 to 26 leave actor 14 waiting; it starts on the 27th.
        run(25);
        assertEquals(10, actor(14).state[3]);
        run(1);
        assertEquals(9, actor(14).state[3]);
        assertEquals(10, actor(15).state[3]);
        // Actor 15 never started while params[26] was 6. With 5, it waits until event flag 0 is
        // set.
        actor(15).params[26] = 5;
        run(5);
        assertEquals(10, actor(15).state[3]);
        GameContext.eventFlags[0] = 1;
        run(1);
        assertEquals(9, actor(15).state[3]);
    }

    @Test
    public void turningTheSwitchStartsItsWatcherAfterTheDelay() {
        actor(11).params[27] = 3;
        run(5);
        assertEquals(10, actor(11).state[3]);
        placeHero(3, 2, 2);
        Keys.pressed = 16;
        screen.tick();
        assertEquals(1, actor(1).state[3]);
        // Two ticks after the switch, actor 11 is still waiting; the third tick starts it.
        run(2);
        assertEquals(10, actor(11).state[3]);
        run(1);
        assertEquals(9, actor(11).state[3]);
    }

    @Test
    public void touchingTheAreaActorStartsItAndFinishingItWakesTheChainedActor() {
        run(3);
        assertEquals(10, actor(12).state[3]);
        placeHero(3, 11, 2);
        // Three ticks take x from 56 to 50, two pixels a tick, and that move starts actor 12.
        holdKey(4, 3);
        assertEquals(50, GameContext.hero.state[8]);
        assertEquals(9, actor(12).state[3]);
        assertEquals(10, actor(13).state[3]);
        Keys.pressed = 16;
        screen.tick();
        assertTrue(actor(12).finished);
        assertEquals(9, actor(13).state[3]);
        run(100);
        assertAt(actor(13), 9, 11);
    }

    @Test
    public void actorsWalkEachSegmentAsOftenAsItsCountSaysThenStop() {
        run(100);
        assertAt(actor(10), 5, 9);
        assertEquals(0, actor(10).state[3]);
        assertAt(actor(14), 10, 10);
        assertEquals(0, actor(14).state[3]);
        assertEquals(2, actor(14).state[15]);
    }

    @Test
    public void blockedStepsWaitForTheTileAndWallsStopTheHero() {
        placeHero(3, 8, 0);
        run(20);
        assertAt(actor(10), 2, 8);
        placeHero(1, 15, 2);
        run(100);
        assertAt(actor(10), 5, 9);
        // From x 24, five two-pixel steps would reach 14, but a wall stops the hero at 18.
        holdKey(4, 5);
        assertEquals(18, GameContext.hero.state[8]);
    }

    @Test
    public void simpleActorShowsTheAnimationOfItsDirection() {
        GameContext.hero.setDirection((short) 3);
        run(1);
        assertEquals(2, GameContext.hero.state[7]);
        GameContext.hero.setDirection((short) 1);
        run(1);
        assertEquals(1, GameContext.hero.state[7]);
    }
}
