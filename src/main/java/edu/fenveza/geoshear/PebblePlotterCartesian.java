package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A class that extends PebblePlotter.  Defines a standard plot with a title (up top),
 * an x-axis label (bottom), a y-axis label (left side), and information about axis
 * ranges.
 */
public abstract class PebblePlotterCartesian extends PebblePlotter {
	private Line2D.Double xAxis;
	private Line2D.Double yAxis;
	private Line2D.Double harmonicMeanLine;
	private Line2D.Double vectorMeanLine;
	
	// x-axis length
	private int xAxisSize;
	
	// y-axis length
	private int yAxisSize;
	
	// x-axis label (centered below axis)
	private String xLabel;
	
	/**
	 * This holds the first non-empty x label set through setXLabel. Later calls do not overwrite
	 * it.
	 */
	private String xLabelOrig;
	// y-axis label (centered beside axis)
	private String yLabel;
	
	// Label for value at x-axis minimum 
	private String xMinValLabel;
	
	// Label for value at x-axis maximum 
	private String xMaxValLabel;
	
	// Label for value at y-axis minimum 
	private String yMinValLabel;
	
	// Label for value at y-axis maximum 
	private String yMaxValLabel;
	
	// Largest value along x-axis.
	// Relevant in subclasses that determine their own x-axis maxima.
	private double xMaxValAuto;
	private double xMaxValManual;
	
	// x-axis minimum
	private double xMinVal;
	// True for manually overriding x-axis max
	private boolean manualXMax;
	
	// y-axis minimum
	private double yMinVal;
	
	// y-axis maximum
	private double yMaxVal;
	
	private boolean showRFOnPebble;
	
	// pixels for buffers
	// Variables to hold white space data;
	private int xInsetLeft;    // distance between left edge of panel and y-axis
	private int xInsetRight;   // gap between right edge of panel and end of x-axis
	private int yInsetTop;     // gap between top of panel and top of y-axis (distance of 
							   // data point at ymax from top of panel)
	private int yInsetBottom;  // gap between origin and bottom of panel; y-intercept dist. 
							   // from bottom of panel
	
	
	/**
	 * Default constructor
	 */
	public PebblePlotterCartesian() {
		super();
		
		// initialize labels
		xLabel = "";
		xLabelOrig = "";
		yLabel = "";
		xMinValLabel = "";
		xMaxValLabel = "";
		yMinValLabel = "";
		yMaxValLabel = "";		
		
		// initialize axis maxima and minima
		xMaxValAuto = 0.0;
		xMaxValManual = 0.0;
		xMinVal = 0.0;
		yMinVal = 0.0;
		yMaxVal = 0.0;
		
		manualXMax = false;
		
		showRFOnPebble = false;
		
		// initialize pebble bounding box and plotting region insets
		xInsetLeft = 16;   // distance between left edge of panel and y-axis
		xInsetRight = 4;  // gap between right edge of panel and end of x-axis
		yInsetTop = 20;     // gap between top of panel and top of y-axis
		yInsetBottom = 16;  // gap between origin and bottom of panel; y-intercept dist. from bottom of panel
		
		// initialize bounding box for plotting
		setMaximumSize(new Dimension(20000, 10000));
		setMinimumSize(new Dimension(0,0));
		setPreferredSize(new Dimension(800, 600));
		// A non-zero starting size gives setUpPlotFrame real bounds before layout.
		setSize(100, 100);
	}
	
	
	/* (non-Javadoc)
	 * @see edu.fenveza.geoshear.PebblePlotter#setUpPlot()
	 */
	public void setUpPlot() {
		// The order matters: the axes are sized from the insets, and the frame draws labels and
		// axes positioned from the origin set by setUpAxes.
		setUpInsets();
		setUpAxes();
		setUpPlotFrame();
	}

	/**
	 * Determine values for insets, have them adjust dynamically to window size.
	 * Use set inset values to allot for text-specific areas (i.e., where labels,
	 * titles, etc. will go) and a general inset.
	 */
	private void setUpInsets() {
//		Calculate text insets and set them.
		xInsetLeft = getTextAllowance();          // Fixed inset for y axis label and values
		xInsetRight = getGeneralInset();
		yInsetTop = getGeneralInset() + getTextAllowance(); // General inset + title text allowance
		yInsetBottom = getTextAllowance();       // Fixed inset for x-axis label and values
	}


	/**
	 * Calculate values for axis placement and length.
	 * Initialize axes at correct insets from points of origin and define bounding rectangles
	 * for visualizing the actual plot.
	 */
	public void setUpAxes() {
		
		// There must be room for pebbles, axes, labels, etc. Hence these restrictions
		setXAxisSize(getBounds().width - (xInsetLeft + xInsetRight));
		setYAxisSize(getBounds().height - (yInsetBottom + yInsetTop));
		
		// Origin based on offsets
		setPlotOrigin(new Point(xInsetLeft, yInsetTop + getYAxisSize()));
		
		// The axes are created here:
		setXAxis (new Line2D.Double(getPlotOrigin().x, getPlotOrigin().y, xInsetLeft + getXAxisSize(), yInsetTop + getYAxisSize()));
		// Screen y grows downward, so the y-axis runs from the origin up to (xInsetLeft,
		// yInsetTop).
		setYAxis (new Line2D.Double(getPlotOrigin().x, getPlotOrigin().y, xInsetLeft, yInsetTop));		
	}	
	
	/* (non-Javadoc)
	 * @see edu.fenveza.geoshear.PebblePlotter#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent (Graphics g) {

		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;
		
		// The cached frame goes down first so that pebbles and mean lines are painted over it.
		g2D.drawImage(getPlotFrame(), null, 0,0);

		// collect all selected pebbles and store for later rendering.  This forces the 
		// correct stacking order
		ArrayList<Integer> selPebs = new ArrayList<Integer>();
		// Unselected pebbles are drawn as found, from the last index down to 0. Selected indices
		// are only collected, in descending order, so that every selected pebble is painted after
		// all unselected ones and ends up on top. pebbleList and chartPebbleList are read with the
		// same index and must stay the same length.
		for (int i = pebbleList.size() - 1; i >= 0; i--) {
			Pebble peb = (Pebble) pebbleList.get(i);
			if (!peb.isSelected()) {
				plotPebble(g2D, peb,
					(Pebble) chartPebbleList.get(i));
			}
			else {
				// add to list of pebbles to be rendered on top
				selPebs.add(i);
			}
		}
		// now render the selected pebbles on top of the others.
		for (int si = selPebs.size() - 1; si >= 0; si--) {
			plotPebble(g2D, (Pebble) pebbleList.get(selPebs.get(si)),
					(Pebble) chartPebbleList.get(selPebs.get(si)));			
		}
		
		// render the mean lines, if called for
		if (isShowHarmonics()) {
			// setMeans runs only when there are chart pebbles, so an empty chart list never
			// reaches the mean calculation.
			if (getChartPebbleList().size() > 0) {
				setMeans();
				paintMeans(g2D);
			}
		}
	}
		
	/**
	 * Add a line to the plot.  
	 * 
	 * @param g2D	graphics context to draw on
	 * @param l2D	line to draw
	 */
	protected void addLine(Graphics2D g2D, Line2D.Double l2D) {
		// Coordinates are truncated toward zero, not rounded.
		g2D.drawLine((int) l2D.x1, (int) l2D.y1, (int) l2D.x2, (int) l2D.y2);
	}
	
	/**
	 * Plot an individual pebble.
	 * 
	 * @param g2D		graphics context to draw on
	 * @param peb		pebble from the pebble list
	 * @param chartPeb	corresponding pebble from the chart pebble list
	 */
	protected void plotPebble(Graphics2D g2D, Pebble peb, Pebble chartPeb) {
    	int xOffset = 20;
    	int yOffset = 30;    	
		// store color (temporarily) for plot annotations
        Color origColor = g2D.getColor();        
        g2D.setColor(peb.getPebbleColor());
        // The marker is drawn at a fixed spot 20 pixels right of and 30 pixels above the origin,
        // whatever the pebble's data. A 1x1 drawRect covers a 2x2 pixel square.
        g2D.drawRect((getPlotOrigin().x + xOffset), getPlotOrigin().y - yOffset, 1, 1);
        // Restoring the colour keeps the pebble colour from leaking into later drawing on the same
        // context.
        g2D.setColor(origColor);	
    }	
	
	protected void setUpPlotFrame() {
		int xInit = 100;
		int yInit = 100;
		
		// The 100-pixel fallback is used before layout has given the panel a size, because a
		// BufferedImage cannot have zero width or height.
		if (getBounds().width > 0) {
			xInit = getBounds().width;
		}
		if (getBounds().height > 0) {
			yInit = getBounds().height;
		}    	
		
		// The whole frame (background, title, labels and axes) is rebuilt here and cached.
		// paintComponent only copies it, so label changes show up only after this method runs
		// again.
		setPlotFrame(new BufferedImage(xInit, yInit, BufferedImage.TYPE_INT_RGB));
			
		// get a reference to the plot background and fill it with white.
		Graphics2D g2D = getPlotFrame().createGraphics();
		g2D.setColor(Color.WHITE);
		g2D.fillRect(0, 0, xInit, yInit);
		
		// save original font on panel, switch to plotting font
		Font origFont = g2D.getFont();
		
		// store color (temporarily) for plot annotations
        Color origColor = g2D.getColor();
        g2D.setColor(Color.BLACK);
		
		g2D.setFont(getPlotTitleFont());
		drawPlotTitle(g2D);
		
		g2D.setFont(getPlotFont());		
		
		// Draw labels:
        drawYMaxVal(g2D);
        drawYLabel(g2D);
        drawYMinVal(g2D);
        drawXMinVal(g2D);
        drawXLabel(g2D);
        drawXMaxVal(g2D);
        
        // Return old font.
        g2D.setFont(origFont);        
        
        // axes
        addLine(g2D, getXAxis());
        addLine(g2D, getYAxis());	
        
        g2D.setColor(origColor);
        g2D.dispose();
	}

	/**
	 * Draw the plot title centered between plot origin coordinate and end of 
	 * x-axis.
	 * 
	 * @param g2D	The graphics context to draw on
	 */
	protected void drawPlotTitle(Graphics2D g2D) {
        // only draw a non-empty title
        if (title.length() > 0) {
        	// The title is centred on the x-axis midpoint. With the origin at x 16, an axis of 780
        	// and a title 100 pixels wide, it starts at 16 + 390 - 50 = 356.
        	g2D.drawString(title, (getPlotOrigin().x + getXAxisSize() / 2) - 
        			(int) g2D.getFontMetrics().getStringBounds(title, g2D).getWidth() / 2, 
        			/* +1 for a one (1) pixel distance from the top edge  */
        			1 + g2D.getFontMetrics().getHeight()) ;
        }       		
	}

	
	/**
	 * draw the value of the maximum data value on the y-axis
	 * 
	 * @param g2D	The graphics context to draw on
	 */
	protected void drawYMaxVal(Graphics2D g2D) {
		// plot value at y-axis maximum (along left side)
		
		if (yMaxValLabel.length() > 0) {				
			Rectangle2D bounds = g2D.getFontMetrics().getStringBounds(yMaxValLabel, g2D);
			// The 3 extra rows below the baseline leave room for descenders.
			BufferedImage textImage = new BufferedImage((int) bounds.getWidth(), 
					(int) bounds.getHeight() + 3, 
					BufferedImage.TYPE_INT_RGB);
			
			// fill with white, set font color and write text
			Graphics2D textG2D = textImage.createGraphics();
			textG2D.setColor(Color.WHITE);
			textG2D.fillRect(0, 0, (int) bounds.getWidth(), 
					(int) bounds.getHeight() + 3);
			textG2D.setColor(Color.BLACK);
			textG2D.setFont(getPlotFont());
			textG2D.drawString(yMaxValLabel, 0, (int) bounds.getHeight());

			// The label is drawn into its own white image and rotated a quarter turn about the
			// image's bottom-left corner, so it reads top to bottom. Its pixel width then becomes
			// its vertical extent. The -(font size + 1) term is shared by all three rotated
			// labels, which keeps them aligned with one another.
			g2D.drawImage(textImage, new AffineTransformOp(
					AffineTransform.getRotateInstance(Math.PI / 2.0f, 0.0, 
							(int) bounds.getHeight()),
							AffineTransformOp.TYPE_NEAREST_NEIGHBOR), 
					getGeneralInset(), 
					yInsetTop - (getPlotFont().getSize() + 1));					
		}		
	}
	
	/**
	 * Draw the y-axis label, centered on y-axis measured from top of axis
	 * 
	 * @param g2D	The graphics context to draw on
	 */
	protected void drawYLabel(Graphics2D g2D) {
        if (yLabel.length() > 0) {
			Rectangle2D bounds = g2D.getFontMetrics().getStringBounds(yLabel, g2D);
			BufferedImage textImage = new BufferedImage((int) bounds.getWidth(), 
					(int) bounds.getHeight() + 3, 
					BufferedImage.TYPE_INT_RGB);
	    	
			// fill with white, set font color and write text
			Graphics2D textG2D = textImage.createGraphics();
			textG2D.setColor(Color.WHITE);
			textG2D.fillRect(0, 0, (int) bounds.getWidth(), 
					(int) bounds.getHeight() + 3);
			textG2D.setColor(Color.BLACK);
			textG2D.setFont(getPlotFont());
			textG2D.drawString(yLabel, 0, (int) bounds.getHeight());

			// Subtracting half the text width centres the rotated label on the axis midpoint. With
			// yInsetTop 20, yAxisSize 564, font size 12 and a width of 80, the label is placed at
			// y = 20 + 282 - 13 - 40 = 249.
			g2D.drawImage(textImage, new AffineTransformOp(
					AffineTransform.getRotateInstance(Math.PI / 2.0f, 0.0, 
							(int) bounds.getHeight()),
							AffineTransformOp.TYPE_NEAREST_NEIGHBOR), 
					getGeneralInset(),
					yInsetTop + yAxisSize / 2 -
					(getPlotFont().getSize() + 1) -
					(int) (bounds.getWidth() / 2.0));
		}
	}
	
	/**
	 * Draw the plot minimum of the y-axis
	 * 
	 * @param g2D	The graphics context to draw on
	 */
	protected void drawYMinVal(Graphics2D g2D) {
		if (yMinValLabel.length() > 0) {				
			Rectangle2D bounds = g2D.getFontMetrics().getStringBounds(yMinValLabel, g2D);
			BufferedImage textImage = new BufferedImage((int) bounds.getWidth(), 
					(int) bounds.getHeight() + 3, 
					BufferedImage.TYPE_INT_RGB);
			
			// fill with white, set font color and write text
			Graphics2D textG2D = textImage.createGraphics();
			textG2D.setColor(Color.WHITE);
			textG2D.fillRect(0, 0, (int) bounds.getWidth(), 
					(int) bounds.getHeight() + 3);
			textG2D.setColor(Color.BLACK);
			textG2D.setFont(getPlotFont());
			textG2D.drawString(yMinValLabel, 0, (int) bounds.getHeight());
	
			// Subtracting the full text width makes the rotated minimum label end level with the
			// origin instead of starting there.
			g2D.drawImage(textImage, new AffineTransformOp(
					AffineTransform.getRotateInstance(Math.PI / 2.0f, 0.0, 
							(int) bounds.getHeight()),
							AffineTransformOp.TYPE_NEAREST_NEIGHBOR), 
					getGeneralInset(), 
					yInsetTop + yAxisSize - (getPlotFont().getSize() + 1) -
					(int) bounds.getWidth());				
		}
	}
	
	/**
	 * Draw the value of the x-axis minimum (if the label is non-empty)
	 * 
	 * @param g2D	graphics context used for drawing
	 */
	protected void drawXMinVal(Graphics2D g2D) {
        if (xMinValLabel.length() > 0) {
        	// All three x-axis texts share the baseline one font height below the origin, inside
        	// yInsetBottom. A long centre label can overlap the min or max value.
        	g2D.drawString(xMinValLabel, getPlotOrigin().x, 
        			getPlotOrigin().y + 1 + g2D.getFontMetrics().getHeight());
        }		
	}
	
	/**
	 * Render the x-axis label
	 * 
	 * @param g2D	graphics context to draw on
	 */
	protected void drawXLabel(Graphics2D g2D) {
        if (xLabel.length() > 0) {
        	g2D.drawString(xLabel, (getPlotOrigin().x + getXAxisSize() / 2) - 
        			(int) g2D.getFontMetrics().getStringBounds(xLabel, g2D).getWidth() / 2, 
        			getPlotOrigin().y + 1 + g2D.getFontMetrics().getHeight()) ;
        }       		
	}
	
	/**
	 * Draw the x-axis maximum value (if the label is non-empty)
	 * 
	 * @param g2D	graphics context used for drawing
	 */
	protected void drawXMaxVal(Graphics2D g2D) {
        if (xMaxValLabel.length() > 0) {
        	// The maximum value is right-aligned to the end of the x-axis.
        	g2D.drawString(xMaxValLabel, getPlotOrigin().x + getXAxisSize() - 
        			(int) g2D.getFontMetrics().getStringBounds(xMaxValLabel, g2D).getWidth(), 
        			getPlotOrigin().y + 1 + g2D.getFontMetrics().getHeight());
        }       		
	}
	
	/**
	 * Variable getters and setters
	 */
	public Line2D.Double getXAxis() { return xAxis; }
	public void setXAxis(Line2D.Double xAxis) { this.xAxis = xAxis; }

	public Line2D.Double getYAxis() { return yAxis; }
	public void setYAxis(Line2D.Double yAxis) { this.yAxis = yAxis; }

	public int getXAxisSize() { return xAxisSize; }
	public void setXAxisSize(int xAxisSize) {this.xAxisSize = xAxisSize; }

	public int getYAxisSize() { return yAxisSize; }
	public void setYAxisSize(int yAxisSize) { this.yAxisSize = yAxisSize;	}

	public String getXLabel() { return xLabel; }
	public void setXLabel(String xLabel) { 
		this.xLabel = xLabel; 
		// Record the original label only the first time a label is set.
		if (getXLabelOrig().equals("")) {
			setXLabelOrig(xLabel);
		}
		// Every label setter rebuilds the frame using the current origin and axes, so setUpAxes
		// must already have run. The setters do not repaint.
		setUpPlotFrame();
	}

	public String getYLabel() { return yLabel; }
	public void setYLabel(String yLabel) { 
		this.yLabel = yLabel; 
		setUpPlotFrame();
	}

	public String getXMinValLabel() { return xMinValLabel; }
	public void setXMinValLabel(String xMinVal) { 
		this.xMinValLabel = xMinVal;
		setUpPlotFrame();
	}

	public String getXMaxValLabel() { return xMaxValLabel; }
	public void setXMaxValLabel(String xMaxVal) { 
		// Only this label goes through Utils.truncForDisplay; the other labels are stored as
		// given.
		this.xMaxValLabel = Utils.truncForDisplay(xMaxVal);
		setUpPlotFrame();
	}

	public String getYMinValLabel() { return yMinValLabel; }
	public void setYMinValLabel(String yMinVal) { 
		this.yMinValLabel = yMinVal; 
		setUpPlotFrame();
	}

	public String getYMaxValLabel() { return yMaxValLabel; }
	public void setYMaxValLabel(String yMaxVal) { 
		this.yMaxValLabel = yMaxVal; 
		setUpPlotFrame();
	}

	public double getXMaxValAuto() { return xMaxValAuto; }
	public void setXMaxValAuto(double xMaxVal) { this.xMaxValAuto = xMaxVal; }

	public double getXMinVal() { return xMinVal; }
	public void setXMinVal(double xMinVal) { this.xMinVal = xMinVal; }

	public double getYMinVal() { return yMinVal; }
	public void setYMinVal(double yMinVal) { this.yMinVal = yMinVal; }

	public double getYMaxVal() { return yMaxVal; }
	public void setYMaxVal(double yMaxVal) { this.yMaxVal = yMaxVal; }

	public int getXInsetLeft() { return xInsetLeft; }
	public int getXInsetRight() {return xInsetRight;}

	public int getYInsetTop() { return yInsetTop; }
	public int getYInsetBottom() { return yInsetBottom; }
	public boolean isManualXMax() {return manualXMax;}
	public void setManualXMax(boolean manualXMax) {this.manualXMax = manualXMax;}
	public double getXMaxValManual() {return xMaxValManual;}
	public void setXMaxValManual(double xMaxValManual) {this.xMaxValManual = xMaxValManual;}
	public boolean isShowRFOnPebble() {return showRFOnPebble;}
	public void setShowRFOnPebble(boolean showRFOnPebble) {this.showRFOnPebble = showRFOnPebble;}
	public String getXLabelOrig() {return xLabelOrig;}
	public void setXLabelOrig(String xLabelOrig) {this.xLabelOrig = xLabelOrig;}
	public Line2D.Double getHarmonicMeanLine() {return harmonicMeanLine;}
	public void setHarmonicMeanLine(Line2D.Double harmonicMeanLine) {this.harmonicMeanLine = harmonicMeanLine;}
	public Line2D.Double getVectorMeanLine() {return vectorMeanLine;}
	public void setVectorMeanLine(Line2D.Double vectorMeanLine) {this.vectorMeanLine = vectorMeanLine;}
}
