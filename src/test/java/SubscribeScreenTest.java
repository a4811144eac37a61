/*
 * Drives SubscribeScreen through its subscription flow using the emulator SMS connection. Its
 * static paid flag decides whether a send counts as paid, and its sent vector records what went
 * out. reset runs before and after each test, clearing billing, activation, phone number and SMS
 * records and hiding any shown screen. press chooses a link's command and polls state. The tests
 * expect state 1 for the confirmation, 4 for the verification prompt, 8 after a failed send, 9
 * before the last message and 10 when done.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.cldc.sms.Connection;

@RunWith(EmulatorRunner.class)
public class SubscribeScreenTest {
    /**
     * Static so that one MIDlet is started once and shared by every test.
     */
    private static AppMidlet midlet;
    private SubscribeScreen screen;

    /** Also after: no later test may find sends paid, the game activated or its screen ticking. */
    @Before
    @After
    public void reset() throws InterruptedException {
        if (midlet == null) {
            midlet = new AppMidlet();
            midlet.startApp();
        }
        BillingState.paidAmount = 0;
        GameConfig2.isActivated = false;
        GameConfig2.userPhone = "";
        Connection.paid = false;
        Connection.sent.removeAllElements();
        EmulatorRunner.hide(midlet);
    }

    private void newScreen(int count, int level) {
        // Built directly, without a LoginSession. count and level are set before showConfirmation
        // builds the text from them.
        screen = new SubscribeScreen("t");
        screen.midlet = midlet;
        screen.product.count = count;
        screen.product.level = level;
        screen.showConfirmation();
    }

    private String text() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < screen.size(); i++) {
            // Every item is read as a StringItem, links included.
            s.append(((StringItem) screen.get(i)).getText()).append('|');
        }
        return s.toString();
    }

    /** Chooses the link's command as the phone does; returns the state once it is the expected one (or after 5 s). */
    private int press(UrlText link, int expected) throws InterruptedException {
        // Called directly, with the screen as the Displayable. The sending runs on separate
        // threads, so the state is polled afterwards.
        screen.commandAction(link.command, screen);
        // 100 polls of 50 ms make up the 5 s. An unexpected state is returned as found, so the
        // assertion reports it.
        for (int i = 0; i < 100 && screen.state != expected; i++) {
            Thread.sleep(50);
        }
        return screen.state;
    }

    @Test
    public void activateShowsLoadingThenConfirmation() throws Exception {
        LoginSession.current = new LoginSession(midlet);
        LoadScreen load = (LoadScreen) EmulatorRunner.shown(midlet, LoadScreen.class);
        screen = (SubscribeScreen) EmulatorRunner.shown(midlet, SubscribeScreen.class);
        // The loading gauge is full by the time the confirmation shows.
        assertEquals(100, LoadScreen.progressOf(load).value);
        assertEquals(1, screen.state);
        assertSame(midlet, screen.midlet);
        SaveRecord p = screen.product;
        String t = text();
        assertTrue(t, t.contains(p.note) && t.contains(p.tag) && t.contains(p.level + "\u5143/\u6761") && t.contains(p.label));
        // The count shown is 8 / level: 1 at level 8, 4 at level 2. The phrase checked last
        // appears only once userPhone is set.
        assertTrue(t, t.contains("\u5171\u9700\u53d1\u9001\u77ed\u4fe1" + (8 / p.level) + "\u6761") && !t.contains("\u4e2d\u56fd\u79fb\u52a8"));
        GameConfig2.userPhone = "13912345678";
        screen.showConfirmation();
        assertTrue(text().contains("\u4e2d\u56fd\u79fb\u52a8"));
    }

    @Test
    public void unpaidSendFailsThenBackLeavesToGame() throws Exception {
        newScreen(0, 8);
        Display.getDisplay(midlet).setCurrent(screen);
        EmulatorRunner.shown(midlet, SubscribeScreen.class);
        // An unpaid send ends in state 8 with nothing paid, and the next confirm returns to state
        // 1.
        assertEquals(8, press(screen.okCommand, 8));
        assertEquals(screen.product.title + " " + screen.product.name + ChannelManager.getInstance().getChannelInfo(), Connection.sent.elementAt(0));
        assertEquals(0, BillingState.paidAmount);
        assertEquals(1, press(screen.okCommand, 1));
        press(screen.backCommand, 1);
        assertSame(midlet.game, EmulatorRunner.shown(midlet, GameScreen.class));
        assertEquals(false, GameConfig2.isActivated);
    }

    @Test
    public void countZeroPaidActivates() throws Exception {
        Connection.paid = true;
        newScreen(0, 8);
        assertEquals(10, press(screen.okCommand, 10));
        // Confirming again in state 10 activates the game.
        press(screen.okCommand, 10);
        assertTrue(GameConfig2.isActivated);
    }

    @Test
    public void countOneSendsLastMessageToActivationNumber() throws Exception {
        Connection.paid = true;
        newScreen(1, 8);
        // With count 1, the first send leads to state 9, which shows product.detail. The second
        // send goes out as the detail plus channel info, and the level is counted as paid.
        assertEquals(9, press(screen.okCommand, 9));
        assertTrue(text().contains(screen.product.detail));
        assertEquals(screen.product.title + " " + screen.product.name, Connection.sent.elementAt(0));
        assertEquals(10, press(screen.okCommand, 10));
        assertEquals(2, Connection.sent.size());
        assertEquals(screen.product.detail + " " + ChannelManager.getInstance().getChannelInfo(), Connection.sent.elementAt(1));
        assertEquals(8, BillingState.paidAmount);
    }

    @Test
    public void otherCountVerifiesThenActivatesOrFails() throws Exception {
        Connection.paid = true;
        newScreen(2, 8);
        // With count 2, a paid send leads to the verification prompt, state 4. A failed
        // verification gives state 8 and then 1; a paid one gives 10.
        assertEquals(4, press(screen.okCommand, 4));
        Connection.paid = false;
        assertEquals(8, press(screen.okCommand, 8));
        assertTrue(Connection.sent.lastElement().startsWith(GameConfig2.serviceNumber + " "));
        assertEquals(1, press(screen.okCommand, 1));
        Connection.paid = true;
        assertEquals(4, press(screen.okCommand, 4));
        assertEquals(10, press(screen.okCommand, 10));
        int n = Connection.sent.size();
        assertTrue(Connection.sent.elementAt(n - 2).startsWith(GameConfig2.serviceNumber + " "));
        assertTrue(Connection.sent.elementAt(n - 1).startsWith(screen.product.detail + " "));
    }

    @Test
    public void budgetNotReachedShowsConfirmationAgain() throws Exception {
        Connection.paid = true;
        newScreen(0, 2);
        // One paid message at level 2 adds only 2, short of the 8 that 8 / level messages make, so
        // the confirmation comes back in state 1.
        assertEquals(1, press(screen.okCommand, 1));
        assertEquals(1, Connection.sent.size());
        assertEquals(2, BillingState.paidAmount);
        assertTrue(text().contains("\u60a8\u5df2\u7ecf\u652f\u4ed82\u5143"));
    }

    @Test
    public void failedSendEnablesSendingAgain() throws Exception {
        newScreen(0, 8);
        assertEquals(8, press(screen.okCommand, 8));
        // After a failure the confirm link works again: a paid retry reaches state 10 with two
        // messages sent in all.
        assertEquals(1, press(screen.okCommand, 1));
        Connection.paid = true;
        assertEquals(10, press(screen.okCommand, 10));
        assertEquals(2, Connection.sent.size());
    }
}
