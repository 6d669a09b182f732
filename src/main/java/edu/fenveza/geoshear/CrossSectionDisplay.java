package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

/**
 * Shows a cross section. Every paint builds the chart and display transforms from the cross
 * section's fields, deforms the cross section with them and draws its image, then the pebble being
 * added in the editor. It has no listeners of its own, so mouse and key events reach the panel
 * that holds it.
 */
public class CrossSectionDisplay extends JPanel {

    private CrossSection xSect;

    // the editor's pebble that is being added
    private boolean addingPebble = false;
    private boolean settingLongAxis = false;
    private boolean settingShortAxis = false;
    private Pebble newPeb;
    private Point newPebCenter;
    private Point newPebEnd;
    private int newPebLongLen;
    private int newPebShortLen;
    private double newPebAngle;
    private Color newPebColor = new Color(0, 0, 204);

    public CrossSectionDisplay(CrossSection xSect) {
        this.xSect = xSect;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2D = (Graphics2D) g;
        double centerX = CrossSection.DIMX / 2.0;
        double centerY = CrossSection.DIMY / 2.0;

        // chart: shear and stretch, then rotation, both about the centre
        AffineTransform chart = new AffineTransform();
        chart.translate(centerX, centerY);
        chart.rotate(xSect.getDisplayAngle());
        chart.concatenate(new AffineTransform(xSect.getScaleX(), xSect.getShearY(),
                xSect.getShearX(), xSect.getScaleY(), 0, 0));
        chart.translate(-centerX, -centerY);

        // display: the chart, then magnification about the centre, then the pan offset
        AffineTransform display = new AffineTransform();
        display.translate(xSect.getOffsetX(), xSect.getOffsetY());
        display.translate(centerX, centerY);
        display.scale(xSect.getMagnifierScale(), xSect.getMagnifierScale());
        display.translate(-centerX, -centerY);
        display.concatenate(chart);

        xSect.transformMe(display, chart);
        g2D.drawImage(xSect.getCrossSectionImage(), 0, 0, null);

        if (isAddingPebble() && getNewPeb() != null) {
            getNewPeb().showSelectionOn(g2D);
            getNewPeb().showOn(g2D);
        }
    }

    public boolean isAddingPebble() {
        return addingPebble;
    }

    public void setAddingPebble(boolean addingPebble) {
        this.addingPebble = addingPebble;
    }

    public boolean isSettingLongAxis() {
        return settingLongAxis;
    }

    public void setSettingLongAxis(boolean settingLongAxis) {
        this.settingLongAxis = settingLongAxis;
    }

    public boolean isSettingShortAxis() {
        return settingShortAxis;
    }

    public void setSettingShortAxis(boolean settingShortAxis) {
        this.settingShortAxis = settingShortAxis;
    }

    public Pebble getNewPeb() {
        return newPeb;
    }

    public void setNewPeb(Pebble newPeb) {
        this.newPeb = newPeb;
    }

    public Point getNewPebCenter() {
        return newPebCenter;
    }

    public void setNewPebCenter(Point newPebCenter) {
        this.newPebCenter = newPebCenter;
    }

    public Point getNewPebEnd() {
        return newPebEnd;
    }

    public void setNewPebEnd(Point newPebEnd) {
        this.newPebEnd = newPebEnd;
    }

    public int getNewPebLongLen() {
        return newPebLongLen;
    }

    public void setNewPebLongLen(int newPebLongLen) {
        this.newPebLongLen = newPebLongLen;
    }

    public int getNewPebShortLen() {
        return newPebShortLen;
    }

    public void setNewPebShortLen(int newPebShortLen) {
        this.newPebShortLen = newPebShortLen;
    }

    public double getNewPebAngle() {
        return newPebAngle;
    }

    public void setNewPebAngle(double newPebAngle) {
        this.newPebAngle = newPebAngle;
    }

    public Color getNewPebColor() {
        return newPebColor;
    }

    public void setNewPebColor(Color newPebColor) {
        this.newPebColor = newPebColor;
    }
}
