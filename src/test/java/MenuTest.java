/*
 * Runs its tests in name order against one GameMIDlet, each test starting where the one before
 * left off. SOUND is chosen, then VIBRATE is toggled by pointer and saved, then a round is
 * started. After that the round is left and resumed, and finally EXIT ends the MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The menu's items, chosen in order in one run of GameMIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @BeforeClass
    public static void start() throws InterruptedException {
        Host.start();
        Host.waitFor("the menu", () -> Host.state() == 6);
    }

    @Test
    public void a_resumeIsNotOfferedBeforeAnyRoundWasLeft() throws InterruptedException {
        Host.press(Canvas.KEY_NUM8);
        Host.press(Canvas.KEY_NUM5);
        // The second item is SOUND, not RESUME.
        assertEquals(6, Host.state());
        // State stays 6 because the item chosen was SOUND, which flips soundOn; the flip is
        // expected to leave it off.
        assertFalse(Host.canvas.soundOn);
    }

    @Test
    public void b_aToggleChosenByMouseIsSaved() throws Exception {
        // VIBRATE is the third item, 140 to 170 down; a release away from it chooses nothing.
        Host.canvas.pointerPressed(150, 155);
        // The drag calls pointerPressed, which unlights everything but keeps VIBRATE selected. The
        // release at y 230 misses that item, so vibrateOn keeps its value.
        Host.canvas.pointerDragged(150, 230);
        Host.canvas.pointerReleased(150, 230);
        Thread.sleep(150);
        assertTrue(Host.canvas.vibrateOn);
        Host.canvas.pointerPressed(150, 155);
        Host.canvas.pointerReleased(150, 155);
        // This release is on the selected item, so FIRE is stored and the next update turns
        // vibrate off.
        Host.waitFor("vibrate off", () -> !Host.canvas.vibrateOn);
        RecordStore settings = RecordStore.openRecordStore("SETTING", false);
        // Record 1 holds the two saved settings, both 0 now that sound and vibrate are off.
        assertArrayEquals(new byte[] {0, 0}, settings.getRecord(1));
    }

    @Test
    public void c_playReachesTheGame() throws InterruptedException {
        // Re-enters the menu so that PLAY is selected again, as newRound needs.
        Host.canvas.setState(6);
        Host.newRound();
        assertEquals(7, Host.state());
        Host.play();
    }

    @Test
    public void d_resumeKeepsTheRound() throws InterruptedException {
        GameCanvas2 game = Host.canvas.gameScreen;
        game.score = 35;
        // Key -7 leaves the round for the menu, where RESUME is now the second item.
        Host.press(-7);
        assertEquals(6, Host.state());
        Host.press(Canvas.KEY_NUM8);
        Host.press(Canvas.KEY_NUM5);
        assertEquals(7, Host.state());
        assertEquals(1, GameCanvas2.screenState);
        assertEquals(35, game.score);
    }

    @Test
    public void e_exitEndsTheMidlet() throws InterruptedException {
        // Leaves the round again for a freshly entered menu, with PLAY selected.
        Host.press(-7);
        // UP from the first item wraps round to EXIT.
        Host.press(Canvas.KEY_NUM2);
        Host.press(Canvas.KEY_NUM5);
        // The emulator's current MIDlet changes once notifyDestroyed has ended this one.
        Host.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
    }
}
