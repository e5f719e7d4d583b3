/*
 * Drives the running game through Game to finish levels and checks what a finish leaves behind. It
 * covers the kept score, the centred message, and the next level unlocked and saved in settings.
 * It checks that a slower or late finish doesn't replace the best score, and that a restart
 * rebuilds the level menu from what was saved. Finishing level 15 opens the win screen, and an
 * exception in a tick returns to the main menu.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.jarbull.efw.manager.EMidlet;
import com.jarbull.efw.manager.a;

import unnamed.MenuItem;
import unnamed.SceneManager;

public class FinishTest {

    /** Walks right to the finish, jumping where a wall stops the mummy. */
    private static void walkToFinish() {
        Game.control();
        Game.display().keyPressed(Game.RIGHT);
        try {
            // still counts the polls in a row in which the mummy's x hasn't changed. After 12 of
            // them a wall is taken to block it, and UP is held until the mummy rises above y 540.
            int lastX = -1;
            for (int still = 0; !Game.read(() -> Game.finish().finished); Game.ticks(1)) {
                still = GameScreen.player.getX() == lastX ? still + 1 : 0;
                lastX = GameScreen.player.getX();
                if (still > 12) {
                    Game.holdUntil(Game.UP, "the mummy jumps", () -> GameScreen.player.getY() < 540);
                }
            }
        } finally {
            // RIGHT is released in finally, so a timed-out wait doesn't leave it held for the
            // other tests that share the emulator.
            Game.display().keyReleased(Game.RIGHT);
        }
    }

    @Test
    public void theFinishScoresUnlocksTheNextLevelAndANewStartKeepsIt() throws Exception {
        Game.start();
        MainMidlet.lastLevelValue = 1;
        Game.play(1);
        walkToFinish();
        // The frame count is read right after the finish, so the score is 1000 minus it or one
        // less, since one more frame may pass. A finish at frame 300 keeps 700 or 699.
        final int frames = GameScreen.frameCount;
        Game.until("the score is kept", () -> GameScreen.loadLevelScore(1) > 0);
        int best = GameScreen.loadLevelScore(1);
        assertTrue(best == 1000 - frames || best == 999 - frames);
        Game.until("the level-complete message shows", () -> Game.field(Game.screen(), "completeDialog") != null);
        Object dialog = Game.field(Game.screen(), "completeDialog");
        assertEquals("Level complete! Press a key for the next level.", Game.field(dialog, "text"));
        assertEquals(1, Game.intField(dialog, "alignment"));

        Game.press(Game.FIRE);
        Game.until("level 2 plays", () -> Game.level() == 2 && GameScreen.playing);
        assertEquals(2, MainMidlet.lastLevelValue);
        assertEquals("2", EMidlet.getInstance().getSettings().a("lastlevel"));

        Game.play(1);
        Game.ticks(80);
        walkToFinish();
        // The extra 80 ticks make this finish score lower, so the kept score stays the first one.
        Game.until("the second finish is scored", () -> !Game.finish().isVisible());
        assertEquals(best, GameScreen.loadLevelScore(1));
        // past frame 950 a finish scores a flat 50, which is kept only if it is better
        Game.play(1);
        synchronized (Game.screen()) {
            GameScreen.frameCount = 951;
        }
        walkToFinish();
        Game.until("the late finish is scored", () -> !Game.finish().isVisible());
        assertEquals(best, GameScreen.loadLevelScore(1));

        // lastLevelValue is reset before the restart, so the 2 read afterwards must come from the
        // saved lastlevel setting.
        MainMidlet.lastLevelValue = 1;
        Game.restart();
        assertNull(GameScreen.player);
        // The restart released the font that SceneManager registers as space.
        assertNull(SceneManager.getInstance().getFont("space"));
        assertEquals(0, Game.level());
        assertEquals(2, MainMidlet.lastLevelValue);
        Vector items = (Vector) Game.field(Game.field(Game.screen(), "levelMenu"), "items");
        assertEquals("    Level 1-" + best, ((MenuItem) items.elementAt(0)).getText());
        assertEquals(Boolean.TRUE, Game.field(items.elementAt(1), "enabled"));
        assertEquals(Boolean.FALSE, Game.field(items.elementAt(2), "enabled"));
    }

    @Test
    public void finishingTheLastLevelOpensTheWinScreen() {
        Game.play(15);
        walkToFinish();
        // lastMenu is cleared so that the wait only sees a menu opened after the fire.
        a.lastMenu = null;
        Game.press(Game.FIRE);
        Game.until("the win screen opens", () -> "youwinscreen".equals(a.lastMenu) && Game.level() == 0);
    }

    @Test
    public void anExceptionInATickReturnsToTheMenu() {
        Game.play(1);
        a.lastMenu = null;
        synchronized (Game.screen()) {
            // The barriers are cleared under the lock, so the next tick fails on them.
            GameScreen.barriers = null;
        }
        Game.until("the menu is back", () -> "mainmenuscreen".equals(a.lastMenu) && Game.level() == 0);
    }
}
