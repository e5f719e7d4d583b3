/*
 * Stand-in for the outside framework's transition (com.jarbull.efw.manager.a), which can't be
 * had: a small working replacement with only the members this game calls.
 */
package com.jarbull.efw.manager;

import unnamed.Scoring;

/**
 * A transition asked for by a sender: SETCURRENTLEVEL with a level number or "next", or OPENMENU
 * with a menu name. This replacement has no menus of its own, so OPENMENU keeps the name it was
 * asked for and returns to the level-select state.
 */
public class a {

    /** The name of the last menu asked for with OPENMENU. */
    public static String lastMenu;

    private final String command;

    private final String param;

    public a(Object sender, String command, String param) {
        this.command = command;
        this.param = param;
    }

    /** Carries the transition out: the user canvas enters the level that is then current. */
    public void b() {
        Scoring scoring = Scoring.getInstance();
        if ("SETCURRENTLEVEL".equals(command)) {
            scoring.setCurrentLevel("next".equals(param) ? scoring.getCurrentLevel() + 1 : Integer.parseInt(param));
        } else if ("OPENMENU".equals(command)) {
            lastMenu = param;
            scoring.setCurrentLevel(0);
        }
        EMidlet.getInstance().canvas.c(scoring.getCurrentLevel());
    }
}
