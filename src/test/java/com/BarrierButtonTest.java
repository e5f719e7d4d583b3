/*
 * Checks how blendColors weights two colours by a proportion.
 */
package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarrierButtonTest {

    @Test
    public void blendColorsWeighsTheFirstColourByTheProportion() {
        // Red 255 times 1/4 gives 0x3F and blue 255 times 3/4 gives 0xBF.
        assertEquals(0x3F00BF, BarrierButton.blendColors(0xFF0000, 0x0000FF, 1, 4));
        assertEquals(0x123456, BarrierButton.blendColors(0xFF123456, 0x000000, 4, 4));
    }
}
