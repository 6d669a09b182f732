/*
 * Checks CrossSection, Pebble and PebbleComparator rules directly, without building a window. The
 * setters clamp deformation values to the class's limit constants and wrap the display angle by
 * whole turns. Pebble text keeps its defaults for keys that are absent. Keys in .ges files are
 * matched in any case, and the comparator breaks ties between pebbles.
 */
package edu.fenveza.geoshear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules the deformation, file and ordering jobs rest on: limits, angle wrapping, pebble text and
 * file keys, and the export order.
 */
class CrossSectionRulesTest {

    @Test
    void deformationValuesAreHeldWithinTheirLimitsAndAnglesWrapByWholeTurns() {
        CrossSection xs = new CrossSection();
        // -9 lies below the lower shear limit, 0.1 below the lowest stretch and 7 above the
        // highest; each value is held at its limit, not rejected.
        xs.setShearY(-9);
        xs.setScaleX(0.1);
        xs.setScaleY(7);
        assertEquals(CrossSection.MIN_SHEAR_Y, xs.getShearY());
        assertEquals(CrossSection.MIN_SCALE_X, xs.getScaleX());
        assertEquals(CrossSection.MAX_SCALE_Y, xs.getScaleY());
        // 4 rad is beyond π, so a whole turn comes off: 4 - 2π ≈ -2.2832, which is cut toward zero
        // to -2.28. For -4 the turn is added instead, giving 2.2832, cut to 2.28.
        xs.setDisplayAngle(4);
        assertEquals(-2.28, xs.getDisplayAngle());
        xs.setDisplayAngle(-4);
        assertEquals(2.28, xs.getDisplayAngle());
        // a whole turn less lands just above -3.13, which cuts to -3.12
        xs.setDisplayAngle(2 * Math.PI - 3.1299995);
        assertEquals(-3.12, xs.getDisplayAngle());
    }

    @Test
    void pebbleTextTakesThetaRadOverThetaDegAndKeepsDefaultsForMissingKeys() {
        // The keys come in any order. thetaRad wins even though thetaDeg comes first, and the
        // unknown key is skipped. y, longAxis and the colour are absent here, so they keep 5, 10
        // and cyan.
        Pebble p = new Pebble("thetaDeg=30,X=40,thetaRad=0.2,unknown=1");
        assertEquals(0.2, p.getOrigThetaRad());
        assertEquals(40, p.getOrigCenter().x);
        assertEquals(5, p.getOrigCenter().y);
        assertEquals(10, p.getOrigLongAxisLength());
        assertEquals(Color.CYAN, p.getPebbleColor());
        // With thetaDeg alone, the degrees are converted to radians.
        assertEquals(Math.toRadians(30), new Pebble("thetaDeg=30").getOrigThetaRad());
    }

    @Test
    void fileKeysAreReadInAnyCaseAndAMissingBackgroundClearsTheOldOne(@TempDir Path dir) throws Exception {
        CrossSection xs = new CrossSection();
        // The sample's bgimage line gives the first load a background.
        xs.loadFromFile(GuiSupport.sample(dir));
        assertTrue(xs.getBgImage() != null);
        // This second file has no bgimage line. PEBBLE_9 and Pebble_x, in another case and with a
        // non-numeric suffix, are still read as pebbles, and note=1 adds nothing.
        xs.loadFromFile(GuiSupport.write(dir, "upper.ges", "PEBBLE_9=x=10,y=20", "Pebble_x=x=30,y=40", "note=1"));
        assertEquals(2, xs.getPebbleList().size());
        assertEquals(2, xs.getChartPebbleList().size());
        assertNull(xs.getBgImage());
    }

    @Test
    void comparatorBreaksTiesByLongAxisThenShortAxis() {
        // Same centre: the pebble with the smaller third argument (long axis) sorts first. When
        // that ties, the larger fourth argument sorts after. Different centres: y decides before
        // x, so (90, 10) comes before (10, 20).
        PebbleComparator order = new PebbleComparator();
        assertTrue(order.compare(new Pebble(50, 50, 20, 10, 0d), new Pebble(50, 50, 30, 10, 0d)) < 0);
        assertTrue(order.compare(new Pebble(50, 50, 30, 12, 0d), new Pebble(50, 50, 30, 10, 0d)) > 0);
        assertTrue(order.compare(new Pebble(90, 10, 30, 10, 0d), new Pebble(10, 20, 30, 10, 0d)) < 0);
    }
}
