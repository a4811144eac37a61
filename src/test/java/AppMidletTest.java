/*
 * Starts the MIDlet and checks two things: the game's soft-key menu opens as a List, and choosing
 * its first entry returns to the game with the bag open.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class AppMidletTest {
    @Test
    public void startShowsTheGameWhoseSoftKeyMenuTogglesTheBag() throws Exception {
        AppMidlet midlet = new AppMidlet();
        midlet.startApp();
        GameScreen game = (GameScreen) EmulatorRunner.shown(midlet, GameScreen.class);
        game.keyPressed(-7);
        assertSame(game.menu, EmulatorRunner.shown(midlet, javax.microedition.lcdui.List.class));
        game.menu.setSelectedIndex(0, true);
        // Delivers SELECT_COMMAND the way a List does when an entry is chosen.
        game.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, game.menu);
        assertSame(game, EmulatorRunner.shown(midlet, GameScreen.class));
        assertTrue(game.bagOpen);
        EmulatorRunner.hide(midlet);
    }
}
