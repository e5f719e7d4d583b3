/*
 * Stand-in for the outside framework's menu item listener (com.jarbull.efw.manager.m), which
 * can't be had: only the member this game calls.
 */
package com.jarbull.efw.manager;

/** The listener that a menu item polls each time its screen is drawn. */
public interface m {

    void a();
}
