/*
 * Plays GameMIDlet in one emulator started once for the whole class and records the startup states
 * on the way to the menu. Before each test the game is sent back to the menu. Each test then
 * starts a round through Host.newRound, places men straight into the actors array, and drives the
 * game with keys or pointer events. It checks score, damage, level and screen state as the game
 * loop changes them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's jobs, played through GameMIDlet in MicroEmulator.
 */
public class GameTest {
    private static final List<Integer> states = new ArrayList<>();

    @BeforeClass
    public static void start() throws InterruptedException {
        Host.start();
        Host.waitFor("the menu", () -> {
            int state = Host.state();
            // A state is added only when it differs from the last one, so repeated polls collapse;
            // polls 0, 0, 4, 1, 1, 6 give [0, 4, 1, 6].
            if (states.isEmpty() || states.get(states.size() - 1) != state) {
                states.add(state);
            }
            return state == 6;
        });
    }

    @Before
    public void toMenu() {
        // Tests end in different states; newRound waits for the menu, so the test is brought back
        // to it first.
        if (Host.state() != 6) {
            Host.canvas.setState(6);
        }
    }

    @Test
    public void theLogoBlankScreenAndSplashLeadToTheMenu() {
        assertEquals(Arrays.asList(0, 4, 1, 6), states);
        assertSame(Host.canvas, Display.getDisplay(MainCanvas.midlet).getCurrent());
    }

    @Test
    public void aThrowUpALaneFellsTheManThereAndScoresFive() throws InterruptedException {
        GameCanvas2 game = Host.newRound();
        Actor[] men = new Actor[4];
        for (int lane = 1; lane <= 4; lane++) {
            // Lanes 1 to 4 go into slots 0 to 3, all at y 150, so the throw can fell exactly one
            // of them.
            men[lane - 1] = Host.man(game, lane - 1, lane, 150);
        }
        Host.play();
        // The target starts between lanes; 6 moves it onto one.
        Host.press(Canvas.KEY_NUM6);
        Host.press(Canvas.KEY_NUM5);
        Host.waitFor("a hit", () -> game.score > 0);
        int fallen = 0;
        for (int i = 0; i < 4; i++) {
            fallen += men[i].walking ? 0 : 1;
        }
        assertEquals(1, fallen);
        // Later ticks run during the pause, so the check shows the single throw gives 5 and no
        // more.
        Thread.sleep(1000);
        assertEquals(5, game.score);
    }

    @Test
    public void aThrowOutsideTheLanesSplats() throws InterruptedException {
        GameCanvas2 game = Host.newRound();
        Host.play();
        // From 180 down to 240, below the lanes.
        for (int i = 0; i < 4; i++) {
            Host.press(Canvas.KEY_NUM8);
        }
        // The tenth throw of a round wraps the slot index round, to a slot that paint draws.
        game.effectIndex = game.effectCount - 1;
        Host.press(Canvas.KEY_NUM5);
        Host.waitFor("a splat", () -> {
            for (int i = 0; i < game.effectCount; i++) {
                if (game.effects[i].splatting) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(0, game.score);
    }

    @Test
    public void aTapInALaneBandThrows() throws InterruptedException {
        GameCanvas2 game = Host.newRound();
        Actor man = Host.man(game, 0, 1, 190);
        Host.play();
        // A release with no press before it; the man placed at y 190 in lane 1 is the one expected
        // to fall.
        Host.canvas.pointerReleased(100, 200);
        Host.waitFor("a hit", () -> game.score == 5);
        assertFalse(man.walking);
    }

    @Test
    public void twelveMenComingDownEndTheRoundOnTheScoreScreen() throws InterruptedException {
        GameCanvas2 game = Host.newRound();
        Host.man(game, 0, 1, 50);
        Host.man(game, 1, 2, 50);
        // Starting at 10, the two men coming down bring damage to the 12 that ends the round.
        game.damage = 10;
        Host.play();
        Host.waitFor("the score screen", () -> GameCanvas2.screenState == 2);
        assertEquals(12, game.damage);
        // PLAY AGAIN: 8 then 2 select it, 5 acts once the screen has shown for 30 ticks.
        Host.waitFor("the buttons", () -> game.screenTicks > 30);
        Host.press(Canvas.KEY_NUM8);
        Host.press(Canvas.KEY_NUM2);
        Host.press(Canvas.KEY_NUM5);
        assertEquals(1, GameCanvas2.screenState);
        // PLAY AGAIN returns to play (screen 1) with damage set back to 0.
        assertEquals(0, game.damage);
        // MENU
        game.damage = 12;
        Host.waitFor("the score screen", () -> GameCanvas2.screenState == 2 && game.screenTicks > 30);
        Host.press(Canvas.KEY_NUM8);
        Host.press(Canvas.KEY_NUM5);
        assertEquals(6, Host.state());
        // A round left through the score screen is not offered for RESUME.
        assertFalse(Host.canvas.menuScreen.canResume);
    }

    @Test
    public void theLevelRisesWhenItsTimeRunsOut() throws InterruptedException {
        GameCanvas2 game = Host.newRound();
        Host.play();
        // Set near the end of level 1, so the rise comes within waitFor's ten seconds.
        game.levelTicks = 1785;
        Host.waitFor("level 2", () -> GameCanvas2.level == 2);
        assertTrue(game.levelTicks < 10);
        assertTrue(game.arcAngle > 350);
    }
}
