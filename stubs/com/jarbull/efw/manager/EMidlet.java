/*
 * Stand-in for the outside framework's MIDlet base class (com.jarbull.efw.manager.EMidlet), which
 * can't be had: a small working replacement with only the members this game calls.
 */
package com.jarbull.efw.manager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Scoring;

/**
 * Base of the game's MIDlet: runs its life cycle hooks, holds its settings store and shows its
 * canvas.
 */
public abstract class EMidlet extends MIDlet {

    private static EMidlet instance;

    private boolean started;

    private ah settings;

    /** The canvas that transitions act on. */
    u canvas;

    protected EMidlet() {
        instance = this;
        // A new start of the MIDlet begins at the level menu.
        Scoring.getInstance().setCurrentLevel(0);
    }

    public static EMidlet getInstance() {
        return instance;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    protected void startApp() {
        if (started) {
            resume();
        } else {
            started = true;
            start();
        }
    }

    protected void pauseApp() {
        pause();
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
        destroy();
    }

    public ah getSettings() {
        if (settings == null) {
            settings = new ah();
        }
        return settings;
    }

    /**
     * Shows the canvas, enters its state for the current level and starts its loop.
     */
    public void setUserCanvas(u canvas) {
        this.canvas = canvas;
        canvas.c(Scoring.getInstance().getCurrentLevel());
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }
}
