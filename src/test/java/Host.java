/*
 * Starts GameMIDlet headless in this JVM and waits for the canvas to appear. It then gives the
 * tests blocking helpers: waitFor polls a condition, press stores a key and waits for a tick, and
 * newRound and play step from the menu into a running round. man places an Actor straight into a
 * round.
 */
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

/**
 * Starts GameMIDlet in MicroEmulator inside this JVM, as the host does, and plays it with keys.
 */
final class Host {
    static MainCanvas canvas;

    static void start() throws InterruptedException {
        // Settings are kept in a memory record store for this run only. The MIDlet is loaded by
        // the system class loader, so its statics, such as GameCanvas2.canvas, are the ones the
        // tests read.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        waitFor("the canvas", () -> GameCanvas2.canvas != null);
        canvas = GameCanvas2.canvas;
    }

    static int state() {
        try {
            // The state field is private and static, so it is read by reflection, with null as the
            // object.
            Field state = MainCanvas.class.getDeclaredField("state");
            state.setAccessible(true);
            return state.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for up to 10 seconds; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    /**
     * The game loop acts on a stored key at its next tick, so a key waits for that.
     */
    static void press(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        // 150 ms covers the game loop's next tick, so the key has acted by the time the test goes
        // on.
        Thread.sleep(150);
    }

    /**
     * PLAY on a menu just entered, where PLAY is selected: the round waits on its start image.
     */
    static GameCanvas2 newRound() throws InterruptedException {
        waitFor("the menu", () -> state() == 6);
        // setState(7) sets screenState 3 last, once the round is loaded.
        GameCanvas2.screenState = 0;
        press(Canvas.KEY_NUM5);
        waitFor("the start image", () -> GameCanvas2.screenState == 3);
        return canvas.gameScreen;
    }

    static void play() throws InterruptedException {
        press(Canvas.KEY_NUM5);
        waitFor("play", () -> GameCanvas2.screenState == 1);
    }

    static Actor man(GameCanvas2 game, int slot, int lane, int y) {
        Actor man = game.actors[slot];
        man.posX = game.laneXs[lane];
        // homeX is set to the lane too, so the man comes back to this lane.
        man.homeX = man.posX;
        man.posY = y;
        man.alive = true;
        man.walking = true;
        return man;
    }
}
