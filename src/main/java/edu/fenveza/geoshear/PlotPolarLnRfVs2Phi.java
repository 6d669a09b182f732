/*
 * Polar variant that places each pebble at radius ln(Rf) and at twice its angle, drawing a mark in
 * the chosen shape with a halo when the pebble is selected. paintMeans draws a thick gray circle
 * at ln of the harmonic mean and a line from the origin toward twice the vector mean.
 */
package edu.fenveza.geoshear;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class PlotPolarLnRfVs2Phi extends PebblePlotterPolar {

  @Override
  protected void plotPebble(Graphics2D g2D, Pebble peb, Pebble chartPeb) {

    // ln maps Rf 1 to the origin and Rf e to radius 1, so the default radiusMax of 3 reaches the
    // outer circle at Rf of about 20.
    double radialValue = Math.log(chartPeb.getRatioLongToShort());
    double radialDim = radialValue / this.getRadiusMax() * this.getRadiusMaxDim();
    // Doubling puts an angle of 45 degrees on the 90-degree spoke.
    double effectiveAngle = chartPeb.getThetaRad() * 2;

    double xOffset = radialDim * Math.cos(effectiveAngle);
    double yOffset = radialDim * Math.sin(effectiveAngle);

    // Subtracting half the mark size makes the mark centred on the computed point.
    int xPos = this.getPlotOrigin().x + (int) xOffset - this.getMarkSize() / 2;
    int yPos = this.getPlotOrigin().y + (int) yOffset - this.getMarkSize() / 2;

    // if its selected, draw it bigger the right color first so it is seen

    if (peb.isSelected()) {
      // The halo extends 2 px past the mark on every side and is filled before the mark, so the
      // mark stays visible on top of it.
      Color origColor = g2D.getColor();
      g2D.setColor(Pebble.SELECTION_PLOT_COLOR);

      int markX = xPos - 2;
      int markY = yPos - 2;
      int markDim = getMarkSize() + 4;

      if (getMarkShape() == PebblePlotterCartesian.MARK_RECT) {
        g2D.fillRect(markX, markY, markDim, markDim);
      } else if (getMarkShape() == PebblePlotterCartesian.MARK_CIRCLE) {
        g2D.fillOval(markX, markY, markDim, markDim);
      } else { // same as MARK_RECT:
        g2D.fillRect(markX, markY, markDim, markDim);
      }
      g2D.setColor(origColor);
    }

    // -- Put the color save the original
    Color origColor = g2D.getColor();
    g2D.setColor(peb.getPebbleColor());

    if (getMarkShape() == PebblePlotterCartesian.MARK_RECT) {
      if (this.isMarkFill()) {
        g2D.fillRect(xPos, yPos, getMarkSize(), getMarkSize());
      } else {
        g2D.drawRect(xPos, yPos, getMarkSize(), getMarkSize());
      }
    } else if (getMarkShape() == PebblePlotterCartesian.MARK_CIRCLE) {
      if (this.isMarkFill()) {
        g2D.fillOval(xPos, yPos, getMarkSize(), getMarkSize());
      } else {
        g2D.drawOval(xPos, yPos, getMarkSize(), getMarkSize());
      }
    } else { // same as MARK_RECT:
      if (this.isMarkFill()) {
        g2D.fillRect(xPos, yPos, getMarkSize(), getMarkSize());
      } else {
        g2D.drawRect(xPos, yPos, getMarkSize(), getMarkSize());
      }
    }
  }

  @Override
  protected void paintMeans(Graphics2D g2D) {

    // The same ln and radius scaling as plotPebble, so the circle passes through where a pebble
    // with the harmonic mean's Rf would plot.
    double radialValue = Math.log(this.harmonicMean);
    double radialDim = radialValue / this.getRadiusMax() * this.getRadiusMaxDim();


    double effectiveAngle = this.vectorMean * 2;

    // Uses the full radiusMaxDim rather than radialDim, so the direction line always reaches the
    // outermost circle.
    double xOffset = this.getRadiusMaxDim() * Math.cos(effectiveAngle);
    double yOffset = this.getRadiusMaxDim() * Math.sin(effectiveAngle);

    // move to topleft of a box then adjust
    int xPos = this.getPlotOrigin().x + (int) xOffset - this.getMarkSize() / 2;
    int yPos = this.getPlotOrigin().y + (int) yOffset - this.getMarkSize() / 2;


    Color origColor = g2D.getColor();
    g2D.setColor(Color.GRAY);
    Stroke origStroke = g2D.getStroke();
    // The 3 px stroke and the colour are both restored at the end so later drawing is unaffected.
    g2D.setStroke(new BasicStroke(3f));

    g2D.drawOval((int) (this.getPlotOrigin().x + 1 - radialDim), (int) (this.getPlotOrigin().y + 1 - radialDim),
                 (int) (radialDim * 2), (int) (radialDim * 2));
    g2D.drawLine(
         this.getPlotOrigin().x, this.getPlotOrigin().y, xPos, yPos);

    g2D.setStroke(origStroke);
    g2D.setColor(origColor);
  }

}
