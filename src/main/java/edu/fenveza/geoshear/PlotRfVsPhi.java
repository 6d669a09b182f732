/*
 * Cartesian plot with Rf on the x axis, linear or log10, and the angle on the y axis, where zero
 * sits at mid-height and is marked by a light gray guide line. Each chart pebble keeps snapshots
 * of earlier positions; plotPebble adds one when the pebble has moved far enough on screen and,
 * with tracing on, draws a fading trail through them. paintMeans draws a vertical bar at the
 * harmonic mean and a horizontal bar at the vector mean, using the x maximum left by the last
 * plotPebble call.
 */
package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class PlotRfVsPhi extends PebblePlotterCartesian {

  private boolean logScaleX= false;
  /**
   * Recomputed in each plotPebble call and read by getXOffsetFromRFValue, including from
   * paintMeans; it is 0.0 until plotPebble first runs.
   */
  private double effectiveXMax;
  /**
   * Pixel distance a pebble must move from its last snapshot before a new one is taken.
   */
  private int SNAPSHOT_DISTANCE = 32;

  @Override
  protected void setUpPlotFrame() {

    super.setUpPlotFrame();
    Graphics2D g2D = this.getPlotFrame().createGraphics();

    Point po = this.getPlotOrigin();

    Color origColor = g2D.getColor();
    g2D.setColor(Color.LIGHT_GRAY);
    // Drawn at half the y axis height, which is where getYOffsetFromPhiValue places an angle of 0.
    g2D.drawLine(po.x + 1, po.y - this.getYAxisSize() / 2, po.x + this.getXAxisSize(), po.y - this.getYAxisSize() / 2);
    g2D.setColor(origColor);

  }

  @Override
  protected void plotPebble(Graphics2D g2D, Pebble peb, Pebble chartPeb) {

    // set the effective xMax
    effectiveXMax = Utils.truncForDisplay(getXMaxValAuto() * 1.2);
    if(isManualXMax()){
        effectiveXMax = this.getXMaxValManual();
    }
    if(isLogScaleX()){
      setXMaxValLabel(Double.toString(effectiveXMax));
    } else {
      setXMaxValLabel(Double.toString(effectiveXMax));
    }

    int xPos = this.getPlotOrigin().x + getXOffsetForPebble(chartPeb);
    // Screen y grows downward, so the y offset is subtracted to plot upward from the origin.
    int yPos = this.getPlotOrigin().y - getYOffsetForPebble(chartPeb);

    // take snapshot
    int numSnaps = chartPeb.getSnapshots().size();

    // If there have never been snapshots then force the first one
    if(numSnaps < 1){
      chartPeb.takeSnapshot();
    } else {
    // if we have one, then get the difference and take one if far enough away
      Pebble prevChartPeb = (Pebble) chartPeb.getSnapshots().get(numSnaps-1);
      int xPosPrev = this.getPlotOrigin().x + getXOffsetForPebble(prevChartPeb);
      int yPosPrev = this.getPlotOrigin().y - getYOffsetForPebble(prevChartPeb);

      if(
        !Utils.pointsWithin(xPosPrev, yPosPrev, xPos, yPos, SNAPSHOT_DISTANCE)){
        chartPeb.takeSnapshot();
      }
    }

    // draw the trace

    if(isShowTrace()){

      Color origColor = g2D.getColor();
      Pebble curPeb = peb;

      Color curColor = peb.getColor();

      // Walks the snapshots from newest to oldest, drawing from the midpoint of each pair of
      // positions to the older one. Each step lightens the colour by 0.02 so older parts fade.
      // When two positions are more than three snapshot distances apart, a snapshot is taken
      // instead of a line.
      for(int i = numSnaps-1; i >= 0; i--){
        Pebble toPeb = (Pebble) chartPeb.getSnapshots().get(i);

        int xPosCur = this.getPlotOrigin().x + getXOffsetForPebble(curPeb);
        int yPosCur = this.getPlotOrigin().y - getYOffsetForPebble(curPeb);
        int xPosTo = this.getPlotOrigin().x + getXOffsetForPebble(toPeb);
        int yPosTo = this.getPlotOrigin().y - getYOffsetForPebble(toPeb);

        g2D.setColor(curColor);

        if(Utils.pointsWithin(xPosCur, yPosCur,
                           xPosTo, yPosTo, SNAPSHOT_DISTANCE*3)){
          g2D.drawLine((xPosTo+xPosCur)/2, (yPosTo+yPosCur)/2,
                     xPosTo, yPosTo);
        } else {
          chartPeb.takeSnapshot();
        }
        curPeb = toPeb;
        curColor = Utils.getLighterColor(curColor, .02);
      }

      g2D.setColor(origColor);
    }
    // Turns the centre point into the top-left corner of the mark.
    xPos = xPos - this.getMarkSize() / 2;
    yPos = yPos - this.getMarkSize() / 2;

    // if its selected, draw it bigger the right color first so it is seen

    if (peb.isSelected()) {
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

    if(isShowRFOnPebble() && peb.isSelected()){
      g2D.setColor(Color.BLACK);
      String rFText = Utils.truncForDisplay(Double.toString(chartPeb.getRatioLongToShort()));
      String longText = Integer.toString(chartPeb.getLongAxisLength());
      String shortText = Integer.toString(chartPeb.getShortAxisLength());
      String phiText = Utils.truncForDisplay(Double.toString(chartPeb.getThetaRad()));
      // Shows Rf as x and the angle in radians as y, each shortened by Utils.truncForDisplay.
      String pebbleInfo = "x=" + rFText +
          " y=" + phiText;

      // Placed 3 px to the right of the mark, with the baseline at the mark's bottom edge.
      g2D.drawString(pebbleInfo, xPos+this.getMarkSize()+3, yPos+this.getMarkSize());
    }

    //---- Restore the original color
    g2D.setColor(origColor);
  }

  @Override
  protected void paintMeans(Graphics2D g2D) {

    // Uses the same mappings as the pebbles, so the bars line up with pebbles that have the mean
    // values.
    int harmonicMeanPlacement = getXOffsetFromRFValue(harmonicMean);
    int vectorMeanPlacement = getYOffsetFromPhiValue(vectorMean);

    Color origColor = g2D.getColor();
    g2D.setColor(Color.GRAY);

    // 2 pixel wide lines, offset by 1 so they are centred on the means
    g2D.fillRect(this.getPlotOrigin().x + harmonicMeanPlacement - 1, this.getPlotOrigin().y - this.getYAxisSize(), 2,
                 this.getYAxisSize());
    // The horizontal bar spans the whole x axis, 2 px tall, centred on the vector mean.
    g2D.fillRect(this.getPlotOrigin().x, this.getPlotOrigin().y - vectorMeanPlacement - 1, this.getXAxisSize(), 2);

    g2D.setColor(origColor);
  }

  private int getXOffsetForPebble(Pebble p){
    return getXOffsetFromRFValue(p.getRatioLongToShort());
  }

  private int getXOffsetFromRFValue(double rf){
    if(isLogScaleX()){
      // Log scale: an x axis of 400 px with a maximum of 10 puts Rf 3.16 at 400 × 0.5 = 200 px,
      // and Rf 1 at the origin.
      return (int) (this.getXAxisSize() * (Math.log10(rf) / Math.log10(effectiveXMax)));
    } else {
      // Linear scale: Rf 3 with a maximum of 6 on a 400 px axis gives 200 px.
      return (int) (this.getXAxisSize() * (rf / effectiveXMax));

    }
  }

  private int getYOffsetForPebble(Pebble p){
    return getYOffsetFromPhiValue(p.getThetaRad());
  }

  /**
   * With a 400 px y axis, an angle of π/2 gives -200 + 200 = 0 (at the origin), 0 gives 200 and
   * -π/2 gives 400, so positive angles plot lower.
   */
  private int getYOffsetFromPhiValue(double phi){
    // * -1.0 / Math.PI : scales phi (from -pi to pi) onto the y axis, inverted
    // yAxisSize/2 : moves phi = 0 to the middle of the y axis
    return  (int) (this.getYAxisSize() * (phi * -1.0 / Math.PI)) +
        this.getYAxisSize() / 2;
  }

  /**
   * @return the logScaleX
   */
  public boolean isLogScaleX() {
    return logScaleX;
  }

  /**
   * @param logScaleX the logScaleX to set
   */
  public void setLogScaleX(boolean logScaleX) {
    this.logScaleX = logScaleX;
    // Always built from the original label, so switching the log scale on and off never stacks the
    // "log10 of " prefix.
    if(logScaleX){
      setXLabel("log10 of " + this.getXLabelOrig());
    } else {
      setXLabel(this.getXLabelOrig());
    }
  }

}
