/*
 * Checks GameCanvas2.hitTest and Actor.update directly, outside the emulator. man builds an Actor
 * with no images in the lane at x 42. It sets the static GameCanvas2.level first, because update
 * acts by level. land puts a hit man at the bottom so that one update settles him.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules under play: the hit box, and how a man climbs, falls and comes back.
 */
public class RulesTest {
    private static final int LANE1 = 42;

    private static Actor man(int level, int y) {
        GameCanvas2.level = level;
        Actor man = new Actor(0, 0, null, null, null, null, null, null, null);
        man.posX = LANE1;
        man.homeX = LANE1;
        man.posY = y;
        man.alive = true;
        man.walking = true;
        return man;
    }

    /**
     * A man hit by honey has fallen to the bottom and lands with this update.
     */
    private static void land(Actor man) {
        man.walking = false;
        man.falling = true;
        man.posY = 250;
        man.update();
    }

    @Test
    public void boxesThatOnlyShareAnEdgeDoNotOverlap() {
        // Read as x, y, width and height, the first box spans x 42 to 64 and y 150 to 190. A box
        // at x 64, ending at x -4 + 46 = 42, or meeting it at y 200 or y 180 + 20 = 200 only
        // touches it.
        assertTrue(GameCanvas2.hitTest(42, 150, 22, 40, 30, 180, 46, 20));
        assertFalse(GameCanvas2.hitTest(42, 150, 22, 40, 64, 180, 46, 20));
        assertFalse(GameCanvas2.hitTest(42, 150, 22, 40, -4, 180, 46, 20));
        assertFalse(GameCanvas2.hitTest(42, 160, 22, 40, 30, 200, 46, 20));
        assertFalse(GameCanvas2.hitTest(42, 200, 22, 40, 30, 180, 46, 20));
    }

    @Test
    public void aFallenManLeavesUpToLevelFiveAndClimbsAnotherLaneAfter() {
        Actor man = man(5, 150);
        land(man);
        assertFalse(man.alive);
        // Fifty fresh men at level 6 must each come back walking in a lane other than x 42, with
        // homeX following posX.
        for (int i = 0; i < 50; i++) {
            man = man(6, 150);
            land(man);
            assertTrue(man.alive && man.walking);
            assertNotEquals(LANE1, man.posX);
            assertEquals(man.homeX, man.posX);
        }
    }

    @Test
    public void fromLevelEightAFallenManComesBackWithAMask() {
        Actor man = man(8, 240);
        // Three hundred updates from the bottom let the man climb before he lands at level 8.
        for (int i = 0; i < 300; i++) {
            man.update();
        }
        land(man);
        assertTrue(man.hasMask);
    }

    @Test
    public void aManAtTheTopChargesComesDownAndClimbsAgain() {
        Actor man = man(1, 48);
        // The caps on each loop make a stuck man fail the assertion instead of hanging the test.
        for (int i = 0; i < 4 && !man.charging; i++) {
            man.update();
        }
        assertTrue(man.charging);
        for (int i = 0; i < 30 && !man.finished; i++) {
            man.update();
        }
        assertTrue(man.finished && man.descending);
        for (int i = 0; i < 60 && !man.walking; i++) {
            man.update();
        }
        assertTrue(man.walking);
        // Coming down and climbing again ends back at the bottom, y 240, in the same lane.
        assertEquals(240, man.posY);
        assertEquals(LANE1, man.posX);
    }
}
