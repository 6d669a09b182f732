/*
 * Draws a polar chart background and plots pebbles over it. setUpAxes works out the origin and the
 * pixel radius of the outermost circle from the component bounds. It then fills lists of circles,
 * spokes, spoke label anchors and scale parts. setUpPlotFrame renders those lists into a
 * BufferedImage, so it needs setUpAxes to have run first; setUpPlot calls them in that order.
 * paintComponent copies the image, draws unselected pebbles and then selected ones on top, and may
 * add the means; subclasses override plotPebble to choose how a pebble maps to radius and angle.
 */
package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.ListIterator;

  public abstract class PebblePlotterPolar extends PebblePlotter {

    private String radiusLabel = "";
    private String angleLabel = "";
    private double radiusMax = 3;// largest value shown on the radial scale
    private double radiusIncrements = 0.5;// value step between concentric circles
    private double radiusMaxDim = 0;// size to plot largest radial point within
    /**
     * setUpAxes sets this to the radius of the first circle; spokes off the four main axes start
     * at this radius instead of at the origin.
     */
    private double radiusSmallDim = 0;// size to draw small concentric circle within
    private int angleIncrements = 15; //in degrees; number skipped each time while drawing spokes (value of 1 = draw a spoke every degree)

    /**
     * Holds Ellipse2D.Double circles that setUpAxes rebuilds; it stays null until setUpAxes runs,
     * and setUpPlotFrame reads it directly.
     */
    private ArrayList radii;
    private ArrayList spokes;
    private ArrayList spokeLabelAnchors;
    /**
     * The first entry is the vertical scale line, the second is the tick at zero, and each later
     * entry is the tick level with one circle.
     */
    private ArrayList scale;
    /**
     * Parallel to scaleLabelAnchors: the label at index i is drawn at the anchor at index i.
     */
    private ArrayList scaleLabels;
    private ArrayList scaleLabelAnchors;
    private int scalePositionOffset = 32; // gap between the outermost circle and the scale line
    private int scaleLabelOffset = 28; // gap between the scale line and its labels
    private int scaleTickSize = 5;// length of the scale ticks
    /**
     * Set once when the field is initialised, so it is 32 + 28 = 60 px; setUpAxes shifts the
     * origin right by half of this to leave room for the scale on the left.
     */
    private int scaleAllowance = scalePositionOffset + scaleLabelOffset;

    public PebblePlotterPolar() {
        this.setMaximumSize(new Dimension(20000, 10000));
        this.setMinimumSize(new Dimension(0, 0));
        this.setPreferredSize(new Dimension(800, 600));
        this.setSize(100, 100);
        // setXMaxValAuto is overridden below to do nothing, so the plot relies on the manual x
        // maximum.
        this.setManualXMax(true);
    }

    @Override
    public void setUpPlot() {
        setUpAxes();
        setUpPlotFrame();
    }

    public void setUpAxes() {

      // The centre is pushed right by scaleAllowance/2 and down by half the text allowance; for a
      // width of 800 the origin x is 400 + 30 = 430.
      setPlotOrigin(new Point(this.getBounds().width / 2 + scaleAllowance / 2,
                                this.getBounds().height / 2 + getTextAllowance()/2));

      // Takes the tighter of the room to the right of the origin and the room below it. For width
      // 800 the horizontal room is 800 - 430 - textAllowance - inset, so the extra space on the
      // left is left free for the scale.
      setRadiusMaxDim(Math.min((this.getBounds().width - getPlotOrigin().x - getTextAllowance()- getGeneralInset()),
                         (this.getBounds().height - getPlotOrigin().y - getGeneralInset() - getTextAllowance())));

        // Integer truncation of the ratio: the defaults give 3 / 0.5 = 6 circles, and a ratio
        // below 1 gives none, leaving radiusSmallDim at its previous value.
        int numRadii = (int) (getRadiusMax()/getRadiusIncrements()); // gets number of circles

        // Fresh lists on every call, so a second layout after a resize replaces the old geometry
        // instead of adding to it.
        setRadii(new ArrayList());
        setScale(new ArrayList());
        setScaleLabels(new ArrayList());
        setScaleLabelAnchors(new ArrayList());

        // The scale sits scalePositionOffset px left of the outermost circle's left edge.
        double scaleX = getPlotOrigin().x - getRadiusMaxDim()-scalePositionOffset;
        // Screen y grows downward, so this line runs from the origin's height up to the top of the
        // outermost circle.
        getScale().add(new Line2D.Double(scaleX, getPlotOrigin().y,
                                      scaleX, getPlotOrigin().y-getRadiusMaxDim()));
        getScale().add(new Line2D.Double(scaleX, getPlotOrigin().y,
                                      scaleX + scaleTickSize, getPlotOrigin().y));

        getScaleLabels().add("0");
        // Scale labels are anchored scaleLabelOffset px left of the scale line, at the height of
        // their tick.
        getScaleLabelAnchors().add(new Point((int)(scaleX - scaleLabelOffset),getPlotOrigin().y));

        double r; // radius of circle

        for (int c = 1; c <= numRadii; c++) {
            // Circles are evenly spaced in pixels: with 6 circles and radiusMaxDim 300, r is 50,
            // 100, …, 300, so the last circle always lies at radiusMaxDim.
            r = getRadiusMaxDim() * c / numRadii;
            if (c == 1) {
                this.setRadiusSmallDim(r);
            }
            //--- add circle path ----
            getRadii().add(new Ellipse2D.Double(getPlotOrigin().x - r, getPlotOrigin().y - r, 2 * r, 2 * r));

            getScale().add(new Line2D.Double(scaleX, getPlotOrigin().y-r,
                                      scaleX + scaleTickSize, getPlotOrigin().y-r));
            // The label value is c times the increment, passed through Utils.truncTextDecimal with
            // 2; for c = 3 and 0.5 this starts from "1.5".
            getScaleLabels().add(Utils.truncTextDecimal(Double.toString(c * (getRadiusIncrements())),2));
            getScaleLabelAnchors().add(new Point((int)(scaleX - scaleLabelOffset), (int)(getPlotOrigin().y-r)));
        }

        // Integer division: 15 gives 24 spokes, a step that does not divide 360 leaves a gap
        // before 360, and a step of 0 throws ArithmeticException.
        int numSpokes = 360 / getAngleIncrements();

        setSpokes(new ArrayList());
        setSpokeLabelAnchors(new ArrayList());

        for (int c = 0; c < numSpokes; c++) {
          // Angles are applied with screen y pointing down, so 90 degrees points straight down
          // from the origin and angles advance clockwise on screen.
          int effectiveAngle = c*getAngleIncrements();
          double effectiveAngleRad = Math.toRadians(effectiveAngle);
          double effectiveSmallRadius = getRadiusSmallDim();

          // the main axes run all the way to the origin
          if(effectiveAngle == 0 ||
             effectiveAngle == 90 ||
             effectiveAngle == 180 ||
             effectiveAngle == 270){
            // These angles only occur when they are multiples of angleIncrements; with the default
            // 15, all four main axes start at the origin.
            effectiveSmallRadius = 0;
          }
          double xStart = effectiveSmallRadius * Math.cos(effectiveAngleRad) +
                   getPlotOrigin().x;
          double yStart = effectiveSmallRadius * Math.sin(effectiveAngleRad) +
                   getPlotOrigin().y;

          double xEnd = getRadiusMaxDim() * Math.cos(effectiveAngleRad) +
                   getPlotOrigin().x;
          double yEnd = getRadiusMaxDim() * Math.sin(effectiveAngleRad) +
                   getPlotOrigin().y;

          getSpokes().add(new Line2D.Double(
            xStart, yStart, xEnd, yEnd));

          // Each spoke label anchor lies 12 px beyond the outermost circle along its spoke.
          getSpokeLabelAnchors().add(new Point((int)((getRadiusMaxDim()+12) * Math.cos(effectiveAngleRad) + getPlotOrigin().x),
                                             (int)((getRadiusMaxDim()+12) * Math.sin(effectiveAngleRad) + getPlotOrigin().y)));
        }

    }

    /**
     * Sets the image that will be the background for the plot.
     */
    //*******************************************************************************************
    //setUpPlotFrame( )
    //-------------------------------------------------------------------------------------------
    //This sets the image that will be the background for the plot.
    //*******************************************************************************************

    @Override
    protected void setUpPlotFrame() {

        // Falls back to 100 by 100 when the panel has no size yet, because BufferedImage rejects
        // zero dimensions.
        int xInit, yInit;
        xInit = 100;
        yInit = 100;

        //-----------------------------------------------------------------------------------------------
        // Set the size of the background based on the size of the panel
        // if the panel has a non-zero size
        //-----------------------------------------------------------------------------------------------
        if (this.getBounds().width > 0) {
            xInit = this.getBounds().width;
        }

        if (this.getBounds().height > 0) {
            yInit = this.getBounds().height;
        }

        // A new image replaces the previous frame on every call.
        setPlotFrame(new BufferedImage(xInit, yInit, BufferedImage.TYPE_INT_RGB));

        // get a Graphics2D to draw on the BufferedImage
        Graphics2D g2D = getPlotFrame().createGraphics();

        // A TYPE_INT_RGB image starts out black, so it is filled white before the axes are drawn
        // on it.
        g2D.setColor(Color.WHITE);
        g2D.fillRect(0, 0, xInit, yInit);

        Color origColor = g2D.getColor();

        g2D.setColor(Color.BLACK);

        g2D.setFont(getPlotTitleFont());
        this.drawPlotTitle(g2D);

        //------------------
        // Draw the axes
        //------------------
        java.util.ListIterator itr;
        // radii is read directly, so setUpAxes must already have run or this throws
        // NullPointerException.
        itr = radii.listIterator();
        while (itr.hasNext()) {
            addEllipse(g2D, (Ellipse2D.Double) itr.next());
        }

        itr = getSpokes().listIterator();
        while (itr.hasNext()) {
            addLine(g2D, (Line2D.Double) itr.next());
        }

        itr = getSpokeLabelAnchors().listIterator();
        // Spoke labels count down from 0 by the step and wrap by +360 once they reach -180. With
        // 15 the labels are 0, -15, …, -165, 180, 165, …, 15, so the downward spoke reads -90.
        // This gives conventional counter-clockwise degrees despite the clockwise screen angles.
        int spokeAngleIncrementer = 0;
        while (itr.hasNext()) {
            Point labelPoint = (Point) itr.next();
            String angleLabel = "" + spokeAngleIncrementer;
            // Centres the text horizontally on the anchor and drops it by a third of the font
            // height so it sits roughly level with the anchor.
            int labelPosX = (int) (labelPoint.getX()) -
                            g2D.getFontMetrics().stringWidth(angleLabel) / 2;
            int labelPosY = (int) labelPoint.getY() + g2D.getFontMetrics().getHeight() / 3;
            g2D.drawString(angleLabel, labelPosX, labelPosY);
            spokeAngleIncrementer = spokeAngleIncrementer - getAngleIncrements();
            if(spokeAngleIncrementer <= (-1 * 360 / 2)){
              spokeAngleIncrementer = spokeAngleIncrementer + 360;
            }
        }

        itr = getScale().listIterator();
        while (itr.hasNext()) {
            this.addLine(g2D, (Line2D.Double)itr.next());
        }

        itr = getScaleLabelAnchors().listIterator();
        int scaleLabelCounter = 0;
        while (itr.hasNext()) {
            Point p = (Point) itr.next();
            // One counter indexes scaleLabels in step with the anchor iterator, which relies on
            // the two lists having the same order and length.
            g2D.drawString(getScaleLabels().get(scaleLabelCounter).toString(), p.x,
                     p.y + g2D.getFontMetrics().getHeight() / 3);
            scaleLabelCounter++;
        }

        g2D.setColor(origColor);
        g2D.dispose();

    }

    protected void addLine(Graphics2D g2D, Line2D.Double l2D){
      // Coordinates are truncated to int pixels.
      g2D.drawLine((int)l2D.x1, (int)l2D.y1, (int)l2D.x2, (int)l2D.y2);
    }

  protected void addEllipse(Graphics2D g2D, Ellipse2D.Double e2D){
      g2D.drawOval((int)e2D.x, (int)e2D.y, (int)e2D.width, (int)e2D.height);
    }

    protected void drawPlotTitle(Graphics2D g2D) {
        // An empty title draws nothing; the text is centred on the plot origin's x rather than on
        // the panel centre, one font height plus one pixel from the top.
        if (title.length() > 0)
            g2D.drawString(title,
                           getPlotOrigin().x - g2D.getFontMetrics().stringWidth(title) / 2,
                           1 + g2D.getFontMetrics().getHeight());
    }

    //*******************************************************************************************
    // paintComponent( )
    //-------------------------------------------------------------------------------------------
    // Draws the prepared plot frame, then the pebbles (selected ones last) and, if enabled,
    //    the means.
    //*******************************************************************************************

    @Override
    public void paintComponent(Graphics g) {

        super.paintComponent(g);
        Graphics2D g2D = (Graphics2D) g;

        // draw the image we created
        g2D.drawImage(getPlotFrame(), null, 0, 0);

        // Collects the indices of selected pebbles so they can be drawn after all the others.
        ArrayList selPebs = new ArrayList();

        // pebbleList and chartPebbleList are read at the same index, so they must be parallel and
        // chartPebbleList at least as long.
        for(int i = pebbleList.size()-1; i >= 0 ; i--){
          Pebble peb = (Pebble)pebbleList.get(i);
          if(!peb.isSelected()){
            plotPebble(g2D, peb, (Pebble)chartPebbleList.get(i));
          } else {
            selPebs.add(i);
          }
        }

        // draw the selected ones in on top so they are visible
        for(int si = selPebs.size()-1; si >= 0; si--){
          plotPebble(g2D, (Pebble)pebbleList.get((Integer)selPebs.get(si)),
                          (Pebble)chartPebbleList.get((Integer)selPebs.get(si)));
        }

        // setMeans runs before paintMeans so the means are worked out from the current pebbles;
        // with no chart pebbles, nothing is drawn.
        if(isShowHarmonics() && getChartPebbleList().size()> 0){
          setMeans();
          paintMeans(g2D);
        }
    }

  /**
   * Subclasses can override this if needed.
   */
  protected void plotPebble(Graphics2D g2D, Pebble peb, Pebble chartPeb){

    Color origColor = g2D.getColor();
    g2D.setColor(peb.getPebbleColor());

    // Rf is scaled so that radiusMax lands on the outermost circle: Rf 1.5 with radiusMax 3 and
    // radiusMaxDim 300 gives 150 px.
    double radial = chartPeb.getRatioLongToShort()/this.getRadiusMax()*this.getRadiusMaxDim();
    // drawRect with width and height 1 outlines a 2 by 2 pixel square; the angle is applied with y
    // pointing down, as for the spokes.
    g2D.drawRect(getPlotOrigin().x + (int)(Math.cos(chartPeb.getThetaRad())*radial),
                 getPlotOrigin().y + (int)(Math.sin(chartPeb.getThetaRad())*radial),
                 1,1);

    g2D.setColor(origColor);

  }


    @Override
    public ArrayList getPebbleList() {
        return pebbleList;
    }

    @Override
    public void setPebbleList(ArrayList pebbleList) {
        this.pebbleList = pebbleList;
    }

    @Override
    public Point getPlotOrigin() {
        // Returns the stored Point itself, so a caller that changes it moves the origin for all
        // later drawing.
        return plotOrigin;
    }

    @Override
    public void setPlotOrigin(Point plotOrigin) {
        this.plotOrigin = plotOrigin;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getRadiusLabel() {
        return radiusLabel;
    }

    public void setRadiusLabel(String radiusLabel) {
        this.radiusLabel = radiusLabel;
    }

    public String getAngleLabel() {
        return angleLabel;
    }

    public void setAngleLabel(String angleLabel) {
        this.angleLabel = angleLabel;
    }

    public double getRadiusMax() {
        return radiusMax;
    }

    public void setRadiusMax(double radiusMax) {
        // Used at once by plotPebble's scaling, but the circles and scale only change at the next
        // setUpAxes.
        this.radiusMax = radiusMax;
    }

    public double getRadiusIncrements() {
        return radiusIncrements;
    }

    public void setRadiusIncrements(double radiusIncrements) {
        this.radiusIncrements = radiusIncrements;
    }

    public double getRadiusMaxDim() {
        return radiusMaxDim;
    }

    public void setRadiusMaxDim(double radiusMaxDim) {
        // setUpAxes overwrites this on every layout.
        this.radiusMaxDim = radiusMaxDim;
    }

    public double getRadiusSmallDim() {
        return radiusSmallDim;
    }

    public void setRadiusSmallDim(double radiusSmallDim) {
        this.radiusSmallDim = radiusSmallDim;
    }

    public int getAngleIncrements() {
        return angleIncrements;
    }

    /**
     * Takes effect at the next setUpAxes; 0 makes the spoke count divide by zero.
     */
    public void setAngleIncrements(int angleIncrements) {
        this.angleIncrements = angleIncrements;
    }

    public ArrayList getRadii() {
        return radii;
    }

    public void setRadii(ArrayList radii) {
        this.radii = radii;
    }

    public ArrayList getSpokes() {
        return spokes;
    }

    public void setSpokes(ArrayList spokes) {
        this.spokes = spokes;
    }

    public ArrayList getSpokeLabelAnchors() {
        return spokeLabelAnchors;
    }

    public void setSpokeLabelAnchors(ArrayList spokeLabelAnchors) {
        this.spokeLabelAnchors = spokeLabelAnchors;
    }


  /**
   * Ignored, so no automatic x maximum is ever stored for a polar plot.
   */
  @Override
  public void setXMaxValAuto(double xMaxValAuto) {
    // do nothing;
  }


  /**
   * @return the scale
   */
  public ArrayList getScale() {
    return scale;
  }

  /**
   * @param scale the scale to set
   */
  public void setScale(ArrayList scale) {
    this.scale = scale;
  }

  /**
   * @return the scaleLabels
   */
  public ArrayList getScaleLabels() {
    return scaleLabels;
  }

  /**
   * @param scaleLabels the scaleLabels to set
   */
  public void setScaleLabels(ArrayList scaleLabels) {
    this.scaleLabels = scaleLabels;
  }

  /**
   * @return the scaleLabelAnchors
   */
  public ArrayList getScaleLabelAnchors() {
    return scaleLabelAnchors;
  }

  /**
   * @param scaleLabelAnchors the scaleLabelAnchors to set
   */
  public void setScaleLabelAnchors(ArrayList scaleLabelAnchors) {
    this.scaleLabelAnchors = scaleLabelAnchors;
  }

}
