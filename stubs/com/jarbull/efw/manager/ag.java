/*
 * Stand-in for the outside framework's store purchase state (com.jarbull.efw.manager.ag), a
 * billing service that isn't rebuilt: it always answers unpaid.
 */
package com.jarbull.efw.manager;

public class ag {

    private static final ag instance = new ag();

    public static ag a() {
        return instance;
    }

    /** The purchase state: 0, unpaid. */
    public int a_3() {
        return 0;
    }
}
