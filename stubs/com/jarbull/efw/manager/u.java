/*
 * Stand-in for the outside framework's game canvas (com.jarbull.efw.manager.u), which can't be
 * had: a small working replacement with only the members this game calls.
 */
package com.jarbull.efw.manager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen canvas with a loop thread: each tick calls {@link #a_2()} and, once per repaint
 * period, asks for a repaint. Ticks, paints and input run under one lock, the canvas itself.
 */
public abstract class u extends GameCanvas implements Runnable {

    private int tickPeriod = 35;

    private int repaintPeriod = 35;

    private volatile Thread loop;

    protected u() {
        super(false);
        setFullScreenMode(true);
    }

    /** One tick of the game. */
    public void a_2() {
    }

    /** Draws the game. */
    public void a(Graphics g) {
    }

    /** The state hook: the canvas enters the given state. */
    public void c(int state) {
    }

    public void d(int keyCode) {
    }

    public void a(int x, int y) {
    }

    public void b(int x, int y) {
    }

    public void c(int x, int y) {
    }

    /** The key states, as GameCanvas gives them. */
    public int a() {
        return getKeyStates();
    }

    /** Sets the tick period in milliseconds. */
    public void b(int period) {
        tickPeriod = period;
    }

    /** Sets the repaint period in milliseconds. */
    public void a(int period) {
        repaintPeriod = period;
    }

    void start() {
        loop = new Thread(this);
        loop.setDaemon(true);
        loop.start();
    }

    void stop() {
        loop = null;
    }

    public void run() {
        long nextRepaint = 0;
        while (loop == Thread.currentThread()) {
            synchronized (this) {
                a_2();
            }
            if (System.currentTimeMillis() >= nextRepaint) {
                repaint();
                nextRepaint = System.currentTimeMillis() + repaintPeriod;
            }
            try {
                Thread.sleep(tickPeriod);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void paint(Graphics g) {
        synchronized (this) {
            a(g);
        }
    }

    protected void keyPressed(int keyCode) {
        synchronized (this) {
            d(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        synchronized (this) {
            a(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        synchronized (this) {
            b(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        synchronized (this) {
            c(x, y);
        }
    }
}
