/*
 * Drives the main window and its big plot windows on the event thread, checking what the Rf vs Phi
 * and polar plots paint against values recomputed from the loaded sample's chart pebbles. Each
 * test loads the sample, opens a window, waits for it to size itself, then presses buttons and
 * compares pixels, labels and the mouse readout. Chart pebble i is matched to sample pebble i, and
 * its mark must carry that pebble's colour.
 */
package edu.fenveza.geoshear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The small and big Rf vs Phi plots and the big polar plot, fed by the loaded sample.
 */
class PlotWindowsTest extends GuiSupport {

    @TempDir
    Path dir;

    /** Lets the shown window lay out and size its plot. */
    private static void settle(BooleanSupplier ready) throws Exception {
        // Polls up to 100 times at 50 ms, running an empty event-thread task after each wait so
        // queued layout and paint events run; it never fails on timeout, so callers assert the
        // size themselves.
        for (int i = 0; i < 100 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            onEdt(() -> { });
        }
        onEdt(() -> { });
    }

    /** True when the colour is at or next to the point. */
    private static boolean near(BufferedImage img, int x, int y, Color c) {
        // Checks the 3x3 block around the point, so a mark one pixel off from rounding still
        // counts.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (img.getRGB(x + dx, y + dy) == c.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Checks every chart pebble's mark where its Rf (as a fraction of the axis) and Phi put it. */
    private void assertMarks(PlotRfVsPhi plot, double xMax, boolean log) throws Exception {
        BufferedImage img = paintPlot(plot);
        Point o = plot.getPlotOrigin();
        for (int i = 0; i < xSect().getChartPebbleList().size(); i++) {
            Pebble chart = chartPebble(xSect(), i);
            double rf = chart.getRatioLongToShort();
            // Example: Rf 2 on an axis ending at 10 sits at 20% of the width on the linear scale
            // and about 30% on the log scale.
            double fraction = log ? Math.log10(rf) / Math.log10(xMax) : rf / xMax;
            int x = o.x + (int) (plot.getXAxisSize() * fraction);
            // A Phi of 0 lands halfway up the axis, and pi/2 either way reaches an end.
            int y = o.y - (int) (plot.getYAxisSize() * (0.5 - chart.getThetaRad() / Math.PI));
            assertTrue(near(img, x, y, pebble(xSect(), i).getPebbleColor()), "mark of pebble " + i);
        }
    }

    @Test
    void rfVsPhiPlotsPlaceTheChartPebblesAndFollowTheirControls() throws Exception {
        startWithSample(dir);
        PlotRfVsPhi small = field(win, "rfVsPhiPlot");
        paintPlot(small);
        // The axis ends 20% past the automatic maximum, then truncated for display; the loop below
        // shows that maximum is the largest chart Rf, so 4.0 gives 4.8.
        assertMarks(small, Utils.truncForDisplay(small.getXMaxValAuto() * 1.2), false);
        double maxRf = 0;
        for (Object p : xSect().getChartPebbleList()) {
            maxRf = Math.max(maxRf, ((Pebble) p).getRatioLongToShort());
        }
        assertEquals(maxRf, small.getXMaxValAuto());

        click("Big Cartesian Plot");
        BigPlotWindow bigWin = field(win, "bigPlotWin");
        PlotRfVsPhi big = (PlotRfVsPhi) bigWin.getPlot();
        settle(() -> big.getWidth() > 500);
        assertTrue(bigWin.isVisible() && big.getWidth() > 500);

        onEdt(() -> button(bigWin.getContentPane(), "log scale").doClick());
        assertEquals("log10 of Rf", big.getXLabel());
        paintPlot(big);
        assertMarks(big, Utils.truncForDisplay(big.getXMaxValAuto() * 1.2), true);
        onEdt(() -> button(bigWin.getContentPane(), "log scale").doClick());
        assertEquals("Rf", big.getXLabel());

        JTextField xMax = field(bigWin, "XMaxTextField");
        onEdt(() -> {
            button(bigWin.getContentPane(), "Fixed").doClick();
            xMax.setText("10");
            // postActionEvent fires the field's action listeners as pressing Enter would, after
            // Fixed has made the maximum manual.
            xMax.postActionEvent();
        });
        assertTrue(big.isManualXMax());
        paintPlot(big);
        assertEquals("10.0", big.getXMaxValLabel());
        assertMarks(big, 10, false);

        JPanel area = field(bigWin, "MainDisplayPanel");
        Point o = big.getPlotOrigin();
        onEdt(() -> mouse(area, MouseEvent.MOUSE_CLICKED, o.x + big.getXAxisSize() / 2,
                o.y - big.getYAxisSize() * 3 / 4, 0));
        String readout = ((JLabel) field(bigWin, "MouseInfoLabel")).getText();
        // The click at half the fixed axis of 10 and three quarters up reads Rf 5, or 4.9x after
        // pixel rounding, and Phi 0.7x, near pi/4.
        assertTrue(readout.matches("   RF:(4\\.9\\d?|5\\.0)  Phi:0\\.7\\d.*"), readout);

        // Info prints values next to a selected pebble; Trace draws the older positions
        pebble(xSect(), 0).setSelected(true);
        int plain = count(paintPlot(big), Color.BLACK);
        onEdt(() -> button(bigWin.getContentPane(), "Info").doClick());
        assertTrue(count(paintPlot(big), Color.BLACK) > plain + 20);

        // Six shear steps up to 1.5, each repainted, leave older positions for Trace to draw.
        for (int step = 1; step <= 6; step++) {
            enter("XShearTextField", Double.toString(step * 0.25));
            paint();
            paintPlot(big);
        }
        int white = count(paintPlot(big), Color.WHITE);
        onEdt(() -> button(bigWin.getContentPane(), "Trace").doClick());
        assertTrue(count(paintPlot(big), Color.WHITE) < white - 100);

        onEdt(() -> button(bigWin.getContentPane(), "Show/Hide Means").doClick());
        BufferedImage img = paintPlot(big);
        double sumInverse = 0;
        for (Object p : xSect().getChartPebbleList()) {
            sumInverse += 1 / ((Pebble) p).getRatioLongToShort();
        }
        // Harmonic mean over the sample's four chart pebbles: Rf 2, 2, 4, 4 give 4 / 1.5, about
        // 2.67.
        assertEquals(4 / sumInverse, big.harmonicMean, 1e-9);
        // The axis is still fixed at 10, so the grey marker sits at harmonicMean / 10 of its
        // width.
        int meanX = big.getPlotOrigin().x + (int) (big.getXAxisSize() * big.harmonicMean / 10);
        assertTrue(near(img, meanX, big.getPlotOrigin().y - 3, Color.GRAY));
    }

    @Test
    void polarPlotShowsLnRfAgainstTwicePhiWithMeansAndReadout() throws Exception {
        startWithSample(dir);
        enter("XShearTextField", "0.5");
        paint();
        click("Big Polar Plot");
        BigPolarWindow polarWin = field(win, "bigPolarWin");
        PebblePlotterPolar polar = polarWin.getPlot();
        settle(() -> polar.getRadiusMaxDim() > 100);
        Point o = polar.getPlotOrigin();
        double rmd = polar.getRadiusMaxDim();
        assertTrue(polarWin.isVisible() && rmd > 100);

        BufferedImage img = paintPlot(polar);
        double sumSin = 0;
        double sumCos = 0;
        for (int i = 0; i < 4; i++) {
            Pebble chart = chartPebble(xSect(), i);
            // Radius is ln Rf scaled so getRadiusMax fills radiusMaxDim pixels; the angle is
            // doubled Phi, so orientations 180 degrees apart coincide.
            double r = Math.log(chart.getRatioLongToShort()) / polar.getRadiusMax() * rmd;
            double a = 2 * chart.getThetaRad();
            assertTrue(near(img, o.x + (int) (r * Math.cos(a)), o.y + (int) (r * Math.sin(a)),
                    pebble(xSect(), i).getPebbleColor()), "mark of pebble " + i);
            sumSin += Math.sin(2 * chart.getThetaRad());
            sumCos += Math.cos(2 * chart.getThetaRad());
        }

        onEdt(() -> button(polarWin.getContentPane(), "Show/Hide Means").doClick());
        img = paintPlot(polar);
        assertEquals(Math.atan2(sumSin, sumCos) / 2, polar.vectorMean, 1e-9);
        // The harmonic mean's radius is marked straight up from the origin.
        int meanR = (int) (Math.log(polar.harmonicMean) / polar.getRadiusMax() * rmd);
        assertTrue(near(img, o.x + 1, o.y + 1 - meanR, Color.GRAY));

        JPanel area = field(polarWin, "MainDisplayPanel");
        JLabel readout = field(polarWin, "MouseInfoLabel");
        onEdt(() -> mouse(area, MouseEvent.MOUSE_CLICKED, o.x, o.y - (int) rmd, 0));
        // Full radius straight up reads 3.0 at 90 degrees and half radius to the left reads about
        // 1.5 at 180, so r is linear in pixel distance.
        assertEquals("    r:3.0  a:90.0      ", readout.getText());
        onEdt(() -> mouse(area, MouseEvent.MOUSE_CLICKED, o.x - (int) rmd / 2, o.y, 0));
        assertTrue(readout.getText().matches("    r:1\\.(49|5)  a:-?180\\.0 *"), readout.getText());

        // axial orientations near +90 and -90 degrees average to near vertical, not to 0
        clickAndChoose("Load Ellipse File", write(dir, "steep.ges",
                "pebble_1=x=200,y=200,longAxis=80,shortAxis=40,thetaDeg=88",
                "pebble_2=x=450,y=250,longAxis=60,shortAxis=30,thetaDeg=-86"));
        paint();
        paintPlot(polar);
        // Example: 88 and -86 double to 176 and -172, whose unit vectors sum to about (-1.99,
        // -0.07) at -178 degrees, halved to about -89, while a plain average gives 1.
        assertTrue(Math.abs(polar.vectorMean) > Math.toRadians(80), "vector mean " + polar.vectorMean);

        // a plot laid out larger than its preferred size is white to its far corner
        onEdt(() -> {
            // Makes the plot 40 pixels bigger each way than it prefers and rebuilds it before
            // reading the frame's far corner.
            polar.setSize(polar.getPreferredSize().width + 40, polar.getPreferredSize().height + 40);
            polar.setUpPlot();
        });
        assertEquals(Color.WHITE.getRGB(), polar.getPlotFrame().getRGB(polar.getWidth() - 1, polar.getHeight() - 1));
    }
}
