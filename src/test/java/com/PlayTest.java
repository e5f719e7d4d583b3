/*
 * Plays levels through Game's keys and taps, and checks the mummy, the view, the torn-off legs and
 * the level devices by reading the game's fields under the canvas lock. Most tests hand control to
 * the mummy and wait on positions rather than fixed times. Helpers measure a jump and fire a leg
 * from the level 4 cannon.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Actor;
import unnamed.LevelData;

public class PlayTest {

    /**
     * viewX and cursor are static, so Game.field reads them through the class.
     */
    private static int viewX() {
        return Game.intField(GameScreen.class, "viewX");
    }

    private static Player cursor() {
        return (Player) Game.field(GameScreen.class, "cursor");
    }

    /** Holds up through a step and its jump, and gives how high the mummy rose. */
    private static int jump() {
        // The helper holds UP until the mummy leaves its standing y, then keeps the smallest y
        // until it lands there again. Ground 560 and a top of 494 give 66.
        final int ground = GameScreen.player.getY();
        final int[] top = {ground};
        Game.holdUntil(Game.UP, "the mummy jumps", () -> GameScreen.player.getY() < ground);
        Game.until("the mummy lands", () -> {
            top[0] = Math.min(top[0], GameScreen.player.getY());
            return GameScreen.player.getY() == ground;
        });
        return ground - top[0];
    }

    @Test
    public void everyLevelLoadsAndTicks() {
        for (int level = 1; level <= 15; level++) {
            Game.play(level);
            // The copy is needed because the lambda can only use an effectively final variable.
            final int played = level;
            Game.until("level " + level + " ticks", () -> GameScreen.keyDelay == 0);
            Game.ticks(10);
            // All three values are read in one lock, so they come from the same tick.
            assertTrue(Game.read(() -> Game.level() == played && GameScreen.playing && !Game.finish().finished));
        }
    }

    @Test
    public void theCursorMovesTheViewAndHandsControlToTheMummy() {
        Game.play(1);
        Game.until("the level settles", () -> GameScreen.keyDelay == 0);
        Game.holdUntil(Game.RIGHT, "the view follows the cursor", () -> viewX() > 0);
        // Once the view moves, the cursor is past 180, the middle of the 360-wide logical screen.
        assertTrue(cursor().getX() > 180);
        Game.press(Game.FIRE);
        // cursorMode 1 means the mummy is in control, and 2 means the cursor is.
        Game.until("the mummy has control", () -> Game.intField(Game.screen(), "cursorMode") == 1 && !cursor().isVisible());
        // a tap while playing leaves the keys working
        Game.display().pointerPressed(100, 100);
        Game.display().pointerReleased(100, 100);
        // Key 212 switches to the cursor, which starts on the mummy's x; pressing it again hands
        // control back.
        Game.press(212);
        Game.until("the cursor is back on the mummy", () -> Game.intField(Game.screen(), "cursorMode") == 2
                && cursor().isVisible() && cursor().getX() == GameScreen.player.getX());
        Game.press(212);
        Game.until("the mummy has control again", () -> Game.intField(Game.screen(), "cursorMode") == 1);
    }

    @Test
    public void theMummyWalksWithTheViewAndJumpsByItsLegs() {
        Game.play(1);
        Game.control();
        Game.holdUntil(Game.RIGHT, "the view follows the mummy", () -> viewX() > 20);
        // The background's x stays behind the view's.
        assertTrue(Game.read(() -> Game.intField(GameScreen.class, "backgroundX") < viewX()));
        Game.tap(Game.LEFT, 1);
        // With both legs the jump rises 66, and with both torn off only 45.
        assertEquals(66, jump());
        Game.press(Game.FIRE);
        Game.until("a leg is off", () -> GameScreen.player.leftLeg.isVisible());
        Game.settle();
        Game.press(Game.FIRE);
        Game.until("both legs are off", () -> GameScreen.player.rightLeg.isVisible());
        Game.settle();
        Game.until("the mummy stands", () -> GameScreen.player.getY() == 560);
        assertEquals(45, jump());
    }

    @Test
    public void fireTearsOffALegAndDownPicksItUp() {
        Game.play(1);
        Game.control();
        final int frames = GameScreen.player.getRawFrameCount();
        Game.press(Game.FIRE);
        Game.until("the tearing sheet shows", () -> GameScreen.player.getRawFrameCount() != frames);
        Game.until("the leg is launched", () -> GameScreen.player.leftLeg.isVisible() && !GameScreen.player.leftLeg.canGrab);
        final int launched = GameScreen.player.leftLeg.getY();
        Game.until("the leg falls and rests", () -> GameScreen.player.leftLeg.getY() == 600);
        assertTrue(launched < 600);
        Game.tap(Game.RIGHT, 1);
        // false asks MIDP for a bounding-box test, so overlapping rectangles are enough.
        assertTrue(Game.read(() -> GameScreen.player.collidesWith(GameScreen.player.leftLeg, false)));
        Game.press(Game.DOWN);
        Game.until("the leg is back", () -> GameScreen.player.leftLeg.canGrab && !GameScreen.player.leftLeg.isVisible());
    }

    @Test
    public void aLegOnTheButtonFlipsThePlatformThatCarriesTheMummy() {
        Game.play(6);
        Game.control();
        // The first barrier of level 6 is the platform that carries the mummy.
        final Barrier platform = (Barrier) GameScreen.barriers.elementAt(0);
        Game.holdUntil(Game.RIGHT, "the mummy is on the platform", () -> GameScreen.player.getY() < 560);
        Game.settle();
        // Single taps step right until x 418 while the mummy stays on the platform.
        while (GameScreen.player.getX() < 418) {
            Game.tap(Game.RIGHT, 1);
        }
        final int x = GameScreen.player.getX();
        assertTrue(GameScreen.player.getY() < 560 && platform.movesForward);
        assertEquals(400, platform.sprite.getX());
        Game.press(Game.FIRE);
        Game.until("the leg on the button flips the platform", () -> !platform.movesForward);
        Game.until("the platform slides back", () -> platform.sprite.getX() == 382);
        // The platform slid from 400 to 382 and carried the mummy the same 18 pixels back.
        assertEquals(x - 18, GameScreen.player.getX());
    }

    /** On level 4, tears a leg off into the cannon and presses the gun button. */
    private static void fireALegFromTheCannon() {
        Game.control();
        Game.tap(Game.RIGHT, 12);
        Game.press(Game.FIRE);
        Game.until("the leg goes into the cannon", () -> GameScreen.player.leftLeg.isVisible());
        // The leg is hidden once the cannon holds it. After 20 more ticks it must still be hidden,
        // so it hasn't been fired yet.
        Game.until("the cannon takes the leg", () -> !GameScreen.player.leftLeg.isVisible());
        Game.ticks(20);
        assertFalse(GameScreen.player.leftLeg.isVisible());
        // Walking left onto the gun button fires the leg, which then shows again.
        Game.holdUntil(Game.LEFT, "the mummy presses the gun button", () -> GameScreen.player.leftLeg.isVisible());
    }

    @Test
    public void theGunButtonFiresTheLegInTheCannonAtItsTarget() {
        Game.play(4);
        fireALegFromTheCannon();
        // The leg is fired with a horizontal velocity of 12.
        assertEquals(12, GameScreen.player.leftLeg.velocityX);
        final int fired = GameScreen.player.leftLeg.getX();
        Game.until("the leg flies to the target", () -> GameScreen.player.leftLeg.getX() > fired + 20);
    }

    @Test
    public void aCannonRightBelowItsTargetFiresStraightUpToIt() {
        // Entries 3 and 4 of the cannon are its target, moved here above the cannon's x at y 460.
        // The finally restores them once level 4 is loaded.
        final int[] cannon = LevelData.getCannons(3)[0];
        final int[] target = {cannon[3], cannon[4]};
        cannon[3] = cannon[0];
        cannon[4] = 460;
        try {
            Game.play(4);
        } finally {
            cannon[3] = target[0];
            cannon[4] = target[1];
        }
        fireALegFromTheCannon();
        final Player2 leg = GameScreen.player.leftLeg;
        final int fired = leg.getX();
        final int[] top = {leg.getY()};
        // The highest point is tracked until velocityY turns positive, when the leg starts to
        // fall.
        Game.until("the leg rises and falls back", () -> {
            top[0] = Math.min(top[0], leg.getY());
            return leg.velocityY > 0;
        });
        assertEquals(0, leg.velocityX);
        assertEquals(fired, leg.getX());
        // At its peak the leg's bottom, its top plus height plus 1, must be within 2 of the target
        // y of 460.
        assertEquals(460, top[0] + leg.getHeight() + 1, 2);
    }

    @Test
    public void theMummysWeightLowersItsPlateAndRaisesTheOther() {
        Game.play(5);
        Game.control();
        Game.holdUntil(Game.RIGHT, "the mummy reaches the seesaw", () -> GameScreen.player.getX() >= 150);
        Game.display().keyPressed(Game.RIGHT);
        try {
            // RIGHT stays held while UP jumps the mummy onto the left plate.
            Game.holdUntil(Game.UP, "the mummy is on the left plate", () -> GameScreen.balance.leftPlateTop.getY() > 580);
        } finally {
            Game.display().keyReleased(Game.RIGHT);
        }
        assertTrue(GameScreen.balance.rightPlateTop.getY() < 580);
        // the plates stop once the lower one's bottom edge reaches the floor
        Game.until("the right plate is up", () -> GameScreen.balance.rightPlateTop.getY() == 560);
        Game.ticks(10);
        // After 10 more ticks the plates haven't moved: the left one is at 600 and the right one
        // at 560.
        assertEquals(600, GameScreen.balance.leftPlateTop.getY());
        assertEquals(560, GameScreen.balance.rightPlateTop.getY());
    }

    @Test
    public void aPlateStopsTheMummyAtItsEdgeAndTheMapBottomKeepsItWhereItFalls() {
        Game.play(5);
        Game.control();
        final Actor plate = GameScreen.balance.rightPlateTop;
        synchronized (Game.screen()) {
            GameScreen.player.setPosition(440, 560);
        }
        Game.holdUntilStill(Game.LEFT);
        final int x = GameScreen.player.getX();
        // The mummy stopped at the plate's right edge, short of x 400.
        assertTrue(x >= plate.getX() + plate.getWidth() && x < 400);
        synchronized (Game.screen()) {
            // Clears map row 31 under the mummy, with columns 20 pixels wide: x 380 with width 40
            // clears columns 19 to 21.
            for (int column = x / 20; column <= (x + GameScreen.player.getWidth()) / 20; column++) {
                GameScreen.mapCells[31][column] = 0;
            }
        }
        Game.until("the mummy falls to the map's bottom", () -> GameScreen.player.getY() > 570);
        Game.ticks(10);
        // The fall doesn't move the mummy sideways.
        assertEquals(x, GameScreen.player.getX());
    }
}
