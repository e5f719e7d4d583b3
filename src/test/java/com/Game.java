package com;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.jarbull.efw.manager.EMidlet;
import com.jarbull.efw.manager.a;

import unnamed.Scoring;

/**
 * Runs the MIDlet in MicroEmulator's headless device, once for all tests, and drives it as a
 * player does: key codes and pointer events through the display, ticks from the canvas's own
 * loop. Reads of the game's state hold the canvas lock, so they never see half a tick.
 */
final class Game {

    /**
     * Negative key codes sent straight to the display.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    interface Condition {
        boolean holds();
    }

    private Game() {
    }

    /** Starts the MIDlet the first time; later calls find it running. */
    static GameScreen start() {
        // Headless.main runs once; every later test drives the same MIDlet and must leave no key
        // held.
        if (EMidlet.getInstance() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "com.MainMidlet"});
        }
        until("the canvas is shown", () -> display().getCurrent() instanceof GameScreen);
        return screen();
    }

    /** Starts a new MainMidlet in the same emulator, as its restart does: the old one is destroyed. */
    static GameScreen restart() throws Exception {
        final GameScreen old = start();
        // Reached by reflection with access checks turned off.
        Method startMidlet = MIDletBridge.getMicroEmulator().getClass().getDeclaredMethod("startMidlet", Class.class, MIDletAccess.class);
        startMidlet.setAccessible(true);
        startMidlet.invoke(MIDletBridge.getMicroEmulator(), MainMidlet.class, MIDletBridge.getMIDletAccess());
        // A canvas other than the old one, so the old screen is not taken for the new.
        until("a new canvas is shown", () -> display().getCurrent() instanceof GameScreen && display().getCurrent() != old);
        return screen();
    }

    static GameScreen screen() {
        return (GameScreen) display().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Releases what is loaded and enters the transition's state, as the game's own keys do. */
    static GameScreen go(String command, String param) {
        GameScreen screen = start();
        // Under the canvas lock, so no tick runs between releasing and entering the new state.
        synchronized (screen) {
            screen.b();
            new a(screen, command, param).b();
        }
        return screen;
    }

    static GameScreen play(int level) {
        return go("SETCURRENTLEVEL", Integer.toString(level));
    }

    static GameScreen menu() {
        return go("OPENMENU", "mainmenuscreen");
    }

    /** Hands control from the cursor to the mummy: fire, once the level has settled. */
    static void control() {
        // Waits on keyDelay before and after fire, so callers start with the mummy in control and
        // the game settled.
        until("the level settles", () -> GameScreen.keyDelay == 0);
        press(FIRE);
        until("the mummy has control", () -> intField(screen(), "cursorMode") == 1 && GameScreen.keyDelay == 0);
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        // Two ticks give the canvas loop time to handle the press and release.
        ticks(2);
    }

    /** Taps the key, each time waiting for the move it starts to end. */
    static void tap(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            display().keyPressed(keyCode);
            // Holds until the move has begun, so the release can't come before the press is seen.
            until("the move starts", () -> intField(GameScreen.player, "cooldown") > 0);
            display().keyReleased(keyCode);
            settle();
        }
    }

    /** Waits until the mummy has ended its move and any tearing off. */
    static void settle() {
        until("the mummy settles", () -> intField(GameScreen.player, "cooldown") == 0 && intField(GameScreen.player, "animTimer") == 0
                && GameScreen.keyDelay == 0);
    }

    /** Holds the key until the condition holds. */
    static void holdUntil(int keyCode, String what, Condition condition) {
        display().keyPressed(keyCode);
        try {
            until(what, condition);
        } finally {
            display().keyReleased(keyCode);
        }
    }

    /** Holds the key until the mummy has stood still for 20 ticks. */
    static void holdUntilStill(int keyCode) {
        // last[0] is the previous x, last[1] how many checks it stayed; arrays because a lambda
        // can only capture effectively final locals.
        final int[] last = {-1, 0};
        holdUntil(keyCode, "the mummy stops", () -> {
            last[1] = GameScreen.player.getX() == last[0] ? last[1] + 1 : 0;
            last[0] = GameScreen.player.getX();
            return last[1] > 20;
        });
    }

    static void ticks(int ticks) {
        try {
            // 35 ms per tick; tests rely on conditions, not on exact counts.
            Thread.sleep(35L * ticks);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void until(String what, Condition condition) {
        // Gives up after 30 seconds, naming what was awaited.
        long end = System.currentTimeMillis() + 30000;
        while (!read(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            ticks(1);
        }
    }

    /** Reads under the canvas lock. */
    static boolean read(Condition condition) {
        Object current = display().getCurrent();
        // Same lock as the canvas's tick; with no current displayable the class is locked so the
        // read still runs.
        synchronized (current == null ? Game.class : current) {
            return condition.holds();
        }
    }

    static int level() {
        return Scoring.getInstance().getCurrentLevel();
    }

    static Jumper finish() {
        return (Jumper) field(screen(), "finishSprite");
    }

    /** Reads a field that the game keeps to itself. */
    static Object field(Object owner, String name) {
        // A Class reads a static field; otherwise the instance's field, searched up through its
        // superclasses.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // A name no class in the chain declares ends in NullPointerException once
                // getSuperclass returns null.
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static int intField(Object owner, String name) {
        // Field.get boxes an int into Integer, so only int fields can be read here.
        return ((Integer) field(owner, name)).intValue();
    }
}
