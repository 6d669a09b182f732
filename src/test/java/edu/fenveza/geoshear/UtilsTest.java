/*
 * Checks the Utils number and text helpers on plain values, with no window involved.
 */
package edu.fenveza.geoshear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The display and text rules that the labels, files and plots rest on.
 */
class UtilsTest {

    @Test
    void truncationCutsTheDecimalTextTowardZeroAndPassesTheRestThrough() {
        // 0.29 must stay 0.29 although 0.29 * 100 in doubles is 28.999999999999996, and -0.519
        // becomes -0.51, cut toward zero.
        assertEquals(0.29, Utils.truncForDisplay(0.29));
        assertEquals(0.51, Utils.truncForDisplay(0.51001));
        assertEquals(-0.51, Utils.truncForDisplay(-0.519));
        assertTrue(Double.isNaN(Utils.truncForDisplay(Double.NaN)));
        assertEquals(Double.NEGATIVE_INFINITY, Utils.truncForDisplay(Double.NEGATIVE_INFINITY));
        assertEquals("2.61", Utils.truncForDisplay("2.618"));
        assertEquals("More", Utils.truncForDisplay("More"));
        // Zero places drops the decimal point too.
        assertEquals("31", Utils.truncTextDecimal("31.0", 0));
        assertEquals("1.23", Utils.truncTextDecimal("1.2345", 2));
        assertEquals("1.5", Utils.truncTextDecimal("1.5", 2));
        assertEquals("7", Utils.truncTextDecimal("7", 2));
    }

    @Test
    void namesDistancesAndColours() {
        assertEquals("007", Utils.rightmost("0007", 3));
        assertEquals("12", Utils.rightmost("12", 3));
        assertEquals("png", Utils.getExtension(new File("dir.v2/Shot.PNG")));
        assertEquals("", Utils.getExtension(new File("dir.v2/shot")));
        // The points are 5 apart, so a limit of exactly 5 fails.
        assertTrue(Utils.pointsWithin(0, 0, 3, 4, 6));
        assertFalse(Utils.pointsWithin(0, 0, 3, 4, 5));
        // Each channel moves half way toward 255 and truncates: 0 gives 127, 100 gives 177, 255
        // stays.
        assertEquals(new Color(127, 177, 255), Utils.getLighterColor(new Color(0, 100, 255), 0.5));
    }
}
