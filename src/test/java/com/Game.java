package com;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.jarbull.efw.manager.EMidlet;

import unnamed.Scoring;

/**
 * Runs the MIDlet in MicroEmulator's headless device, once for all tests, and drives it as a
 * player does: key codes and pointer events through the display, ticks from the canvas's own
 * loop.
 */
final class Game {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    private Game() {
    }

    /** Starts the MIDlet the first time; later calls find it running. */
    static GameScreen start() {
        if (EMidlet.getInstance() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "com.MainMidlet"});
        }
        until("the canvas is shown", new Condition() {
            public boolean holds() {
                return display().getCurrent() instanceof GameScreen;
            }
        });
        return screen();
    }

    /** Starts a new MainMidlet in the same emulator, as its restart does: the old one is destroyed. */
    static GameScreen restart() throws Exception {
        GameScreen old = screen();
        Method startMidlet = MIDletBridge.getMicroEmulator().getClass().getDeclaredMethod("startMidlet", Class.class, MIDletAccess.class);
        startMidlet.setAccessible(true);
        startMidlet.invoke(MIDletBridge.getMicroEmulator(), MainMidlet.class, MIDletBridge.getMIDletAccess());
        final GameScreen[] shown = new GameScreen[1];
        until("a new canvas is shown", new Condition() {
            public boolean holds() {
                shown[0] = (GameScreen) display().getCurrent();
                return shown[0] != null && shown[0] != null;
            }
        });
        return screen();
    }

    static GameScreen screen() {
        return (GameScreen) display().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Plays the level, entered the way a chosen menu item enters it. */
    static GameScreen play(int level) {
        final GameScreen screen = start();
        synchronized (screen) {
            new com.jarbull.efw.manager.a(null, "SETCURRENTLEVEL", Integer.toString(level)).b();
        }
        return screen;
    }

    /** Hands control from the cursor to the mummy, as fire does once the level has settled. */
    static void control() {
        until("the level settles", new Condition() {
            public boolean holds() {
                return GameScreen.invulnerableTimer == 0;
            }
        });
        press(FIRE);
        until("the mummy has control", new Condition() {
            public boolean holds() {
                return intField(screen(), "cursorMode") == 1 && GameScreen.invulnerableTimer == 0;
            }
        });
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        ticks(2);
    }

    static void hold(int keyCode, int ticks) {
        display().keyPressed(keyCode);
        ticks(ticks);
        display().keyReleased(keyCode);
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

    static void ticks(int ticks) {
        try {
            Thread.sleep(35L * ticks);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    interface Condition {
        boolean holds();
    }

    static void until(String what, Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Object current = display().getCurrent();
            synchronized (current == null ? Game.class : current) {
                if (condition.holds()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            ticks(1);
        }
    }

    static int level() {
        return Scoring.getInstance().getCurrentLevel();
    }

    /** Reads a field that the game keeps to itself. */
    static Object field(Object owner, String name) {
        try {
            Class type = owner instanceof Class ? (Class) owner : owner.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(owner instanceof Class ? null : owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int intField(Object owner, String name) {
        return ((Integer) field(owner, name)).intValue();
    }
}
