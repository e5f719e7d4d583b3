/*
 * Opens the level menu with a set number of unlocked levels and checks its items. It then drives
 * the menu with arrow keys, keypad keys and taps, reading its items and page through Game's field
 * access.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import unnamed.MenuItem;

public class MenuTest {

    private static Object levelMenu() {
        return Game.field(Game.screen(), "levelMenu");
    }

    private static Vector items() {
        return (Vector) Game.field(levelMenu(), "items");
    }

    @Test
    public void theMidletOpensTheLevelMenuWithFifteenLevels() {
        Game.start();
        // The unlocked count set before the menu opens decides which items are enabled: with 1,
        // only the first is.
        MainMidlet.lastLevelValue = 1;
        Game.menu();
        assertEquals(0, Game.level());
        Vector items = items();
        assertEquals(15, items.size());
        assertTrue(((MenuItem) items.elementAt(0)).getText().startsWith("    Level 1-"));
        // unpaid: past the third level the items read BUY
        assertEquals("    Level 3-" + GameScreen.loadLevelScore(3), ((MenuItem) items.elementAt(2)).getText());
        assertEquals("    Level 4 - BUY", ((MenuItem) items.elementAt(3)).getText());
        assertEquals(Boolean.TRUE, Game.field(items.elementAt(0), "enabled"));
        assertEquals(Boolean.FALSE, Game.field(items.elementAt(1), "enabled"));
    }

    @Test
    public void fireOnTheFocusedOpenLevelLoadsIt() {
        Game.start();
        // A value of 2 unlocks the second level, so DOWN then FIRE can load it.
        MainMidlet.lastLevelValue = 2;
        Game.menu();
        // the key that switches to the cursor in a level does nothing here
        Game.press(212);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.until("level 2 plays", () -> Game.level() == 2 && GameScreen.playing);
    }

    @Test
    public void aClosedLevelIsNotChosen() {
        Game.start();
        MainMidlet.lastLevelValue = 1;
        Game.menu();
        // Keypad 8 moves to the disabled second level, and 5 tries to choose it.
        Game.press('8');
        Game.press('5');
        Game.ticks(10);
        assertEquals(0, Game.level());
        // MenuItem.choose does nothing on a disabled item, so it never turns ready and the level
        // stays 0, the menu.
        assertTrue(Game.read(() -> !((MenuItem) items().elementAt(1)).isReady()));
        Game.press('2');
        Game.press('5');
        Game.until("level 1 plays", () -> Game.level() == 1);
    }

    @Test
    public void tapsOnTheRightQuarterScrollAndATapOnAnItemChoosesIt() {
        Game.start();
        MainMidlet.lastLevelValue = 1;
        Game.menu();
        // x 300 lies in the right quarter of the 360-wide screen. A tap near the bottom scrolls
        // down one item, and one near the top scrolls back up.
        Game.display().pointerPressed(300, 600);
        Game.display().pointerReleased(300, 600);
        Game.until("the page scrolls down", () -> Game.intField(levelMenu(), "first") == 1);
        Game.display().pointerPressed(300, 100);
        Game.display().pointerReleased(300, 100);
        Game.until("the page scrolls up", () -> Game.intField(levelMenu(), "first") == 0);
        // A tap inside the first item's row chooses it.
        Game.display().pointerPressed(60, 110);
        Game.display().pointerReleased(60, 110);
        Game.until("level 1 plays", () -> Game.level() == 1);
    }
}
