package edu.fenveza.geoshear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job the main window offers, driven through its own controls.
 */
class MainWindowJobsTest extends GuiSupport {

    @TempDir
    Path dir;

    private String label(String name) throws Exception {
        return ((JLabel) field(win, name)).getText();
    }

    private double strainRf() {
        StrainPebble e = xSect().getStrainEllipse();
        return (double) e.getLongAxisLength() / e.getShortAxisLength();
    }

    private static Set<String> serialized(CrossSection xs) {
        Set<String> set = new HashSet<>();
        for (Object p : xs.getPebbleList()) {
            set.add(((Pebble) p).serialize());
        }
        return set;
    }

    @Test
    void startShowsTheUndeformedStrainCircle() throws Exception {
        start();
        paint();
        String longAxis = label("LongAxisLabel").replace("Long Axis: ", "");
        assertEquals("Short Axis: " + longAxis, label("ShortAxisLabel"));
        assertEquals("Axes Ratio: 1.0", label("RFLabel"));
        assertTrue(Math.abs(Integer.parseInt(longAxis) - 300) <= 1);
    }

    @Test
    void loadFillsBothListsAndDrawsPebblesOnTheBackground() throws Exception {
        startWithSample(dir);
        assertEquals(4, xSect().getPebbleList().size());
        assertEquals(4, xSect().getChartPebbleList().size());
        for (int i = 0; i < 4; i++) {
            assertEquals(pebble(xSect(), i).serialize(), chartPebble(xSect(), i).serialize());
        }
        Pebble green = pebble(xSect(), indexAt(xSect(), 200, 300));
        assertEquals(0.5, green.getOrigThetaRad());
        assertEquals(new Color(0, 128, 0), green.getPebbleColor());
        assertEquals(Math.toRadians(-30), pebble(xSect(), indexAt(xSect(), 300, 500)).getOrigThetaRad());
        BufferedImage img = xSect().getCrossSectionImage();
        assertEquals(BG.getRGB(), img.getRGB(5, 5));
        for (Color c : new Color[] {new Color(0xcc0000), new Color(0, 128, 0), Color.BLUE, new Color(128, 0, 128)}) {
            assertTrue(count(img, c) > 20, "pebble drawn in " + c);
        }
    }

    @Test
    void saveAndSaveDeformedStoreFilesThatLoadBack() throws Exception {
        startWithSample(dir);
        File plain = dir.resolve("plain.ges").toFile();
        assertTrue(clickAndChoose("Save to .ges", plain).startsWith("Saved to "));
        CrossSection back = new CrossSection();
        back.loadFromFile(plain);
        assertEquals(serialized(xSect()), serialized(back));

        enter("XShearTextField", "1");
        paint();
        Set<String> deformed = new HashSet<>();
        for (Object p : xSect().getPebbleList()) {
            deformed.add(new Pebble(((Pebble) p).serializeDeformed()).serialize());
        }
        File bent = dir.resolve("bent.ges").toFile();
        clickAndChoose("Save Deformed", bent);
        back.loadFromFile(bent);
        assertEquals(deformed, serialized(back));
        assertNotEquals(serialized(xSect()), deformed);
        assertTrue(Files.readString(bent.toPath()).contains("bgimage="));

        File nowhere = dir.resolve("missing/plain.ges").toFile();
        assertTrue(clickAndChoose("Save to .ges", nowhere).startsWith("Save failed: "));
        assertTrue(clickAndChoose("Save Deformed", nowhere).startsWith("Save failed: "));
    }

    @Test
    void exportsWriteSortedTabSeparatedRows() throws Exception {
        startWithSample(dir);
        File plain = dir.resolve("plain.tab").toFile();
        clickAndChoose("Export to .tab", plain);
        List<String> rows = Files.readAllLines(plain.toPath());
        assertEquals(List.of("GeoShear data export", "", "ID\tCenterX\tCenterY\tShortAxis\tLongAxis\tAngle(deg)",
                "pebble_001\t450\t100\t40\t60\t0", "pebble_002\t100\t300\t40\t40\t45",
                "pebble_003\t200\t300\t20\t80\t28", "pebble_004\t300\t500\t50\t100\t-29"), rows);

        enter("XShearTextField", "1");
        paint();
        File bent = dir.resolve("bent.tab").toFile();
        clickAndChoose("Export Deformed", bent);
        rows = Files.readAllLines(bent.toPath());
        assertEquals(7, rows.size());
        // x moves by y - 350 under shear X = 1 about the centre; the order follows the new centres
        String[] expected = {"pebble_001\t200\t100", "pebble_002\t50\t300", "pebble_003\t150\t300", "pebble_004\t450\t500"};
        for (int i = 0; i < 4; i++) {
            assertTrue(rows.get(3 + i).startsWith(expected[i] + "\t"), rows.get(3 + i));
        }

        File wrong = dir.resolve("bent.txt").toFile();
        assertEquals("Unsupported format, only tab-separated data files (.tab). Save aborted.",
                clickAndChoose("Export Deformed", wrong));
        assertFalse(wrong.exists());

        File nowhere = dir.resolve("missing/plain.tab").toFile();
        assertTrue(clickAndChoose("Export to .tab", nowhere).startsWith("Export failed: "));
    }

    @Test
    void simpleShearDeformsTheStrainEllipseAndThePebblesAndIsHeldAtFive() throws Exception {
        startWithSample(dir);
        double[] before = new double[4];
        for (int i = 0; i < 4; i++) {
            before[i] = chartPebble(xSect(), i).getRatioLongToShort();
        }
        enter("XShearTextField", "1");
        paint();
        assertEquals(1.0, xSect().getShearX());
        assertEquals((3 + Math.sqrt(5)) / 2, strainRf(), 0.03);
        for (int i = 0; i < 4; i++) {
            assertNotEquals(before[i], chartPebble(xSect(), i).getRatioLongToShort(), 0.01);
        }
        assertTrue(label("RFLabel").startsWith("Axes Ratio: 2.6"), label("RFLabel"));

        enter("XShearTextField", "7");
        assertEquals("5.0", text("XShearTextField"));
        assertEquals(CrossSection.MAX_SHEAR_X, xSect().getShearX());
    }

    @Test
    void pureShearWithAreaPreservedStretchesAlongX() throws Exception {
        start();
        click("Pure");
        click("Area Not Preserved (click to change)");
        click("Area Preserved, Y ind. var.");
        assertEquals(MainWindow.AREA_PRESERVE_X_INDEPENDENT, win.getAreaPreserveState());
        assertFalse(((Component) field(win, "YStretchTextField")).isEnabled());
        enter("XStretchTextField", "2");
        assertEquals("0.5", text("YStretchTextField"));
        paint();
        StrainPebble e = xSect().getStrainEllipse();
        assertEquals(4.0, strainRf(), 0.05);
        assertEquals(0.0, e.getThetaRad(), 0.01);
        assertEquals("Axes Ratio: 4.0", label("RFLabel"));
    }

    @Test
    void rotationTurnsTheStrainEllipseByTheTypedAngle() throws Exception {
        start();
        enter("XShearTextField", "1");
        paint();
        double before = xSect().getStrainEllipse().getThetaRad();
        double rfBefore = strainRf();
        enter("DisplayAngleDegTextField", "30");
        assertEquals("0.52", text("DisplayAngleRadTextField"));
        assertEquals("30", text("DisplayAngleDegTextField"));
        paint();
        assertEquals(before - 0.52, xSect().getStrainEllipse().getThetaRad(), 0.03);
        assertEquals(rfBefore, strainRf(), 0.03);
    }

    @Test
    void zoomPanRecenterAndUnzoomMoveOnlyTheDrawnPebbles() throws Exception {
        startWithSample(dir);
        Pebble drawn = pebble(xSect(), 0);
        Pebble chart = chartPebble(xSect(), 0);
        int x0 = drawn.getCenter().x;
        int y0 = drawn.getCenter().y;
        int long0 = drawn.getLongAxisLength();
        String chartBefore = chart.serializeDeformed();

        JSlider slider = field(win, "MagnificationSlider1");
        onEdt(() -> slider.setValue(100));
        paint();
        assertEquals(CrossSection.MAX_MAGNIFIER, xSect().getMagnifierScale());
        assertEquals(350 + 2.5 * (x0 - 350), drawn.getCenter().x, 1);
        assertEquals(long0 * 2.5, drawn.getLongAxisLength(), 2);
        int zoomedX = drawn.getCenter().x;
        int zoomedY = drawn.getCenter().y;

        onDisplay(MouseEvent.MOUSE_PRESSED, 300, 300, 0);
        onDisplay(MouseEvent.MOUSE_DRAGGED, 340, 320, InputEvent.ALT_DOWN_MASK);
        paint();
        assertEquals(zoomedX + 40, drawn.getCenter().x);
        assertEquals(zoomedY + 20, drawn.getCenter().y);

        click("Re-center");
        paint();
        assertEquals(zoomedX, drawn.getCenter().x);
        click("Un-Zoom");
        paint();
        assertEquals(x0, drawn.getCenter().x);
        assertEquals(y0, drawn.getCenter().y);
        assertEquals(chartBefore, chart.serializeDeformed());
    }

    @Test
    void resetRestoresEveryFieldAndLockInMakesTheDeformationTheOriginal() throws Exception {
        startWithSample(dir);
        enter("XShearTextField", "1");
        enter("YShearTextField", "0.5");
        enter("XStretchTextField", "2");
        enter("DisplayAngleDegTextField", "10");
        click("Fill Pebbles");
        click("Reset");
        String[] fields = {"XShearTextField", "YShearTextField", "XStretchTextField", "YStretchTextField",
                "DisplayAngleRadTextField", "DisplayAngleDegTextField"};
        String[] values = {"0.0", "0.0", "1.0", "1.0", "0.0", "0"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(fields[i]), fields[i]);
        }
        assertEquals(0.0, xSect().getShearX());
        assertEquals(1.0, xSect().getScaleX());
        assertEquals(0.0, xSect().getDisplayAngle());
        assertFalse(xSect().isPebbleFillState());

        enter("XShearTextField", "1");
        paint();
        Set<String> deformed = new HashSet<>();
        for (Object p : xSect().getPebbleList()) {
            deformed.add(new Pebble(((Pebble) p).serializeDeformed()).serialize());
        }
        click("Lock in the current deformation");
        assertEquals("0.0", text("XShearTextField"));
        assertEquals(0.0, xSect().getShearX());
        paint();
        assertEquals(deformed, serialized(xSect()));
        assertEquals(4, xSect().getChartPebbleList().size());
        assertEquals(1.0, strainRf(), 0.01);
    }

    @Test
    void textFieldsKeepTheLastValueOnATypoAndStepWithTheArrowKeys() throws Exception {
        start();
        enter("XShearTextField", "1.5");
        enter("XShearTextField", "abc");
        assertEquals("1.5", text("XShearTextField"));
        assertEquals(1.5, xSect().getShearX());

        enter("YShearTextField", "0");
        String t = "";
        for (int i = 0; i < 30; i++) {
            t = arrow("YShearTextField", KeyEvent.VK_UP, false);
        }
        assertEquals("0.3", t);
        assertEquals(0.3, xSect().getShearY());
        for (int i = 0; i < 60; i++) {
            t = arrow("YShearTextField", KeyEvent.VK_DOWN, false);
        }
        assertEquals("-0.3", t);
        assertEquals("-0.2", arrow("YShearTextField", KeyEvent.VK_UP, true));
        assertEquals("-0.3", arrow("YShearTextField", KeyEvent.VK_DOWN, true));
        assertEquals("-0.3", arrow("YShearTextField", KeyEvent.VK_LEFT, true));

        assertEquals("1", arrow("DisplayAngleDegTextField", KeyEvent.VK_UP, false));
        assertEquals("0.01", text("DisplayAngleRadTextField"));
        assertEquals("1.01", arrow("XStretchTextField", KeyEvent.VK_UP, false));
        assertEquals(1.01, xSect().getScaleX());
    }

    @Test
    void editorSelectsRemovesColoursAndAddsPebbles() throws Exception {
        startWithSample(dir);
        click("Display Editor - click to edit");
        assertTrue(xSect().isAdminMode());
        Component display = field(win, "MainDisplay");
        int[][] centres = new int[4][];
        for (int i = 0; i < 4; i++) {
            centres[i] = new int[] {pebble(xSect(), i).getX(), pebble(xSect(), i).getY()};
        }
        onDisplay(MouseEvent.MOUSE_CLICKED, centres[0][0], centres[0][1], 0);
        onDisplay(MouseEvent.MOUSE_CLICKED, centres[2][0] + 2, centres[2][1], InputEvent.CTRL_DOWN_MASK);
        boolean[] selected = new boolean[4];
        for (int i = 0; i < 4; i++) {
            selected[i] = pebble(xSect(), i).isSelected();
        }
        assertTrue(Arrays.equals(new boolean[] {true, false, true, false}, selected));
        onDisplay(MouseEvent.MOUSE_CLICKED, 650, 650, 0);
        assertFalse(xSect().isOneOrMorePebblesSelected());
        onEdt(() -> keyTyped(display, '\u0001', InputEvent.CTRL_DOWN_MASK));
        for (Object p : xSect().getPebbleList()) {
            assertTrue(((Pebble) p).isSelected());
        }

        onDisplay(MouseEvent.MOUSE_CLICKED, centres[1][0], centres[1][1], 0);
        String kept = pebble(xSect(), 0).serialize();
        withDialogs(() -> keyReleased(display, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0),
                d -> answer(d, JOptionPane.YES_OPTION));
        assertEquals(3, xSect().getPebbleList().size());
        for (int i = 0; i < 3; i++) {
            assertEquals(pebble(xSect(), i).serialize(), chartPebble(xSect(), i).serialize());
        }
        assertEquals(kept, pebble(xSect(), 0).serialize());

        onDisplay(MouseEvent.MOUSE_CLICKED, centres[0][0], centres[0][1], 0);
        JPanel sample = field(win, "NewPebbleColorSamplePanel");
        onEdt(() -> mouse(sample, MouseEvent.MOUSE_CLICKED, 5, 5, InputEvent.ALT_DOWN_MASK));
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0, new Color(0, 0, 204).equals(pebble(xSect(), i).getPebbleColor()));
        }

        onDisplay(MouseEvent.MOUSE_PRESSED, 100, 600, 0);
        onDisplay(MouseEvent.MOUSE_DRAGGED, 260, 600, 0);
        onEdt(() -> keyTyped(display, 'a', 0));
        onDisplay(MouseEvent.MOUSE_DRAGGED, 180, 632, 0);
        paint();
        withDialogs(() -> keyTyped(display, 'a', 0), d -> answer(d, JOptionPane.YES_OPTION));
        onDisplay(MouseEvent.MOUSE_RELEASED, 180, 632, 0);
        assertEquals(4, xSect().getPebbleList().size());
        Pebble added = pebble(xSect(), 3);
        assertEquals(added.serialize(), chartPebble(xSect(), 3).serialize());
        assertEquals("x=180,y=600,shortAxis=32,longAxis=160,thetaRad=0.0,colorHex=#0000cc", added.serialize());

        onDisplay(MouseEvent.MOUSE_PRESSED, 100, 100, 0);
        onDisplay(MouseEvent.MOUSE_DRAGGED, 100 + Pebble.MIN_LONG_AXIS - 2, 100, 0);
        onDisplay(MouseEvent.MOUSE_RELEASED, 100 + Pebble.MIN_LONG_AXIS - 2, 100, 0);
        CrossSectionDisplay panel = field(win, "CrossSectionPanel");
        assertFalse(panel.isAddingPebble());
        assertNull(panel.getNewPeb());
        onEdt(() -> keyTyped(display, 'a', 0));
        assertEquals(4, xSect().getPebbleList().size());
    }

    @Test
    void checkBoxesDrawAxesFillAndBackground() throws Exception {
        startWithSample(dir);
        Pebble p = pebble(xSect(), indexAt(xSect(), 450, 100));
        Color red = new Color(0xcc0000);
        BufferedImage img = xSect().getCrossSectionImage();
        assertNotEquals(red.getRGB(), img.getRGB(p.getX() + 10, p.getY() + 1));
        click("Pebble Axes");
        paint();
        assertTrue(p.isShowAxes());
        assertEquals(red.getRGB(), img.getRGB(p.getX() + 10, p.getY()));
        click("Pebble Axes");
        click("Fill Pebbles");
        paint();
        assertEquals(red.getRGB(), img.getRGB(p.getX() + 10, p.getY() + 5));
        assertEquals(BG.getRGB(), img.getRGB(5, 5));
        click("Background");
        paint();
        assertEquals(Color.WHITE.getRGB(), img.getRGB(5, 5));
        assertEquals(Color.LIGHT_GRAY.getRGB(), img.getRGB(350, 5));
    }

    @Test
    void snapshotWritesTheCrossSectionInTheFormatOfItsName() throws Exception {
        startWithSample(dir);
        File png = dir.resolve("shot.png").toFile();
        assertTrue(clickAndChoose("Take a snapshot of the cross section", png).startsWith("Image saved to "));
        BufferedImage read = ImageIO.read(png);
        assertEquals(CrossSection.DIMX, read.getWidth());
        assertEquals(xSect().getCrossSectionImage().getRGB(450, 100), read.getRGB(450, 100));
        File gif = dir.resolve("shot.gif").toFile();
        clickAndChoose("Take a snapshot of the cross section", gif);
        assertEquals("GIF8", new String(Files.readAllBytes(gif.toPath()), 0, 4, "ISO-8859-1"));
        File bmp = dir.resolve("shot.bmp").toFile();
        assertTrue(clickAndChoose("Take a snapshot of the cross section", bmp).startsWith("Unsupported format"));
        assertFalse(bmp.exists());
    }

    @Test
    void helpAndAboutOpenWithTheirText() throws Exception {
        start();
        click("Help");
        HelpWindow help = field(win, "helpWin");
        assertTrue(help.isVisible());
        assertEquals("GeoShear - Help", help.getTitle());
        JTextArea helpText = field(help, "HelpTextArea");
        assertFalse(helpText.isEditable());
        assertTrue(helpText.getText().contains("Ctrl-A"));
        click("About");
        AboutWindow about = field(win, "aboutWin");
        assertTrue(about.isVisible());
        assertEquals("GeoShear - About", about.getTitle());
        assertTrue(((JTextArea) field(about, "AboutTextArea")).getText().startsWith("GeoShear"));
    }
}
