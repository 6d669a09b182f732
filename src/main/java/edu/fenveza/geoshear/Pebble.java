/*
 * Models one elliptical marker whose undeformed geometry (center, axis end points and angle) is
 * stored once, while its deformed geometry is recomputed on demand. The constructors build the
 * rotated base outline and then call transformMe with no transform. Each later transformMe call
 * resets the active keys from the originals and maps the base outline and center through the given
 * transform. It then re-derives the axes and angle by scanning the new outline. The key=value
 * string made by serialize is also the route for clone and for snapshots, and the show methods
 * draw the current outline, axes, selection ring and handle.
 */
package edu.fenveza.geoshear;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * An elliptical pebble. The original (undeformed) ellipse is kept, and each
 * deformation is applied to it from scratch through an affine transform; the
 * deformed long and short axes are then recovered from the transformed outline.
 */
public class Pebble
implements Cloneable{
	/**
	 * Unrotated ellipse at the original center, sized by the constructor's axes; it serves only to
	 * build basePebbleShape.
	 */
	protected Ellipse2D.Double baseEllipse;
	/**
	 * baseEllipse rotated by origThetaRad about the original center; every transformMe call starts
	 * from this shape.
	 */
	protected Shape basePebbleShape;
	/**
	 * Current deformed outline, replaced by transformMe and drawn by the show methods.
	 */
	protected Shape pebbleShape;
	/**
	 * Identity transform put in place of a null argument in transformMe, so a null call just
	 * copies the base outline.
	 */
	protected static final AffineTransform shapeCopier = AffineTransform.getTranslateInstance(0, 0);

	protected Color pebbleColor;
	/**
	 * Scratch points that determineLongAndShortAxis overwrites with the outline points farthest
	 * from and nearest to the center.
	 */
	protected Point longAxisKey;
	protected Point shortAxisKey;

	/**
	 * Undeformed key points set by the constructors; the active points below are recopied from
	 * these before each transform.
	 */
	protected Point origCenter;	
	protected Point origSaKeyPt1;	
	protected Point origSaKeyPt2;	
	protected Point origLaKeyPt1;	
	protected Point origLaKeyPt2;	
	/**
	 * Active, deformed center and axis end points, read by the length, ratio and deformed
	 * serialization methods.
	 */
	protected Point center;	
	protected Point saKeyPt1;	
	protected Point saKeyPt2;	
	protected Point laKeyPt1;	
	protected Point laKeyPt2;
	
	/**
	 * origThetaRad is the undeformed angle; thetaRad is the long-axis angle recovered from the
	 * deformed outline by atan, so it stays within ±π/2.
	 */
	protected double origThetaRad;
	protected double thetaRad;
	
	protected boolean showAxes = false;
	protected boolean fillEllipse = false;
	protected boolean selected = false;
	
	/**
	 * Deformed states recorded by takeSnapshot, each held as a separate undeformed Pebble.
	 */
	protected ArrayList snapshots = new ArrayList();
	
	/**
	 * Radius in pixels of the handle circle drawn by showHandleOn.
	 */
	public static int SELECTION_RADIUS = 6;
	public static Color SELECTION_COLOR = Color.LIGHT_GRAY;
	public static Color SELECTION_PLOT_COLOR = Color.DARK_GRAY;
	public static int MIN_LONG_AXIS = 20;
	
	public Pebble() {
		this(0,0,0,0,0d, Color.BLACK);
	}// end constructor

	public Pebble(int x, int y, int longAxis, int shortAxis, double thetaRad) {
		this(x,y,longAxis,shortAxis,thetaRad, Color.BLACK);
	}// end constructor

	public Pebble(int x, int y, int longAxis, int shortAxis, int thetaDeg) {
		this(x,y,longAxis,shortAxis,Math.toRadians(thetaDeg), Color.BLACK);
	}// end constructor
	
	public Pebble(int x, int y, int longAxis, int shortAxis, int thetaDeg, Color c) {
		this(x,y,longAxis,shortAxis,Math.toRadians(thetaDeg), c);
	}// end constructor
	
	/**
	 * Key points sit half an axis either side of the center using integer halving, so a long axis
	 * of 41 puts them at x-20 and x+20, and getOrigLongAxisLength then reports 40.
	 */
	public Pebble(int x, int y, int longAxis, int shortAxis, double thetaRad, Color c) {
		setOrigCenter(new Point(x,y));
		setOrigLaKeyPt1(new Point(x - longAxis/2,y));
		setOrigLaKeyPt2(new Point(x + longAxis/2,y));
		setOrigSaKeyPt1(new Point(x,y - shortAxis/2));
		setOrigSaKeyPt2(new Point(x,y + shortAxis/2));

		setOrigThetaRad(thetaRad);
		
		// Active keys must exist before transformMe runs; the two axis-key points are clones so
		// the axis scan can overwrite them without moving the original points.
		copyOrigKeysToActiveKeys();
		
		longAxisKey = (Point)getOrigLaKeyPt1().clone();
		shortAxisKey = (Point)getOrigSaKeyPt1().clone();

		baseEllipse = new Ellipse2D.Double(x - longAxis/2,y - shortAxis/2, longAxis, shortAxis);
		// create affine transform to rotate
		AffineTransform rotateTheta = new AffineTransform();
		rotateTheta.rotate(getOrigThetaRad(), getOrigCenter().x, getOrigCenter().y);
		basePebbleShape = rotateTheta.createTransformedShape(baseEllipse);
		setPebbleColor(c);
		
		// A null transform leaves the shape unchanged but still runs the axis scan, so thetaRad
		// and the active keys come from the outline.
		transformMe(null);
	}// end constructor
	
	/**
	 * Parses comma-separated key=value pairs, matching keys regardless of case and ignoring
	 * unknown ones; absent keys keep the defaults above, and the color defaults to cyan. A
	 * malformed number raises NumberFormatException, and a known key with no '=' part raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public Pebble(String s) {
		int sx = 5;
		int sy = 5;
		int sLongAxis = 10;
		int sShortAxis = 5;
		int sThetaDeg = 0;
		double sThetaRad = 0d;
		// set color
		setPebbleColor(Color.CYAN);
		
		String[] params = s.split(",");

		for (int i=0;i<params.length;i++) {
			String[] keyVal = params[i].split("=");
			if (keyVal[0].equalsIgnoreCase("x")) {
				sx = Integer.parseInt(keyVal[1]);
			} else if (keyVal[0].equalsIgnoreCase("y")) {
				sy = Integer.parseInt(keyVal[1]);
			} else if (keyVal[0].equalsIgnoreCase("longAxis")) {
				sLongAxis = Integer.parseInt(keyVal[1]);
			} else if (keyVal[0].equalsIgnoreCase("shortAxis")) {
				sShortAxis = Integer.parseInt(keyVal[1]);
			} else if (keyVal[0].equalsIgnoreCase("thetaRad")) {
				sThetaRad = Double.parseDouble(keyVal[1]);
			} else if (keyVal[0].equalsIgnoreCase("thetaDeg")) {
				sThetaDeg = Integer.parseInt(keyVal[1]);
			} else if (keyVal[0].equalsIgnoreCase("colorHex")) {
				setPebbleColor(Color.decode(keyVal[1]));
			} else if (keyVal[0].equalsIgnoreCase("colorInt")) {
				// Expects three decimal components separated by colons, as in colorInt=255:128:0.
				String[] colorVals = keyVal[1].split(":");
				setPebbleColor(new Color(Integer.parseInt(colorVals[0]),Integer.parseInt(colorVals[1]),Integer.parseInt(colorVals[2])));
			}
		}
		setOrigCenter(new Point(sx,sy));
		setOrigLaKeyPt1(new Point(sx - sLongAxis/2,sy));
		setOrigLaKeyPt2(new Point(sx + sLongAxis/2,sy));
		setOrigSaKeyPt1(new Point(sx,sy - sShortAxis/2));
		setOrigSaKeyPt2(new Point(sx,sy + sShortAxis/2));

		// A nonzero thetaRad wins over thetaDeg; with neither, origThetaRad keeps its default of
		// 0.
		if (sThetaRad != 0d) {
			setOrigThetaRad(sThetaRad);
		} else if (sThetaDeg != 0) {
			setOrigThetaRad(Math.toRadians(sThetaDeg));
		}

		longAxisKey = (Point)getOrigLaKeyPt1().clone();
		shortAxisKey = (Point)getOrigSaKeyPt1().clone();

		baseEllipse = new Ellipse2D.Double(sx - sLongAxis/2,sy - sShortAxis/2, sLongAxis, sShortAxis);
		// create affine transform to rotate
		AffineTransform rotateTheta = new AffineTransform();
		rotateTheta.rotate(getOrigThetaRad(), getOrigCenter().x, getOrigCenter().y);
		basePebbleShape = rotateTheta.createTransformedShape(baseEllipse);
		copyOrigKeysToActiveKeys();
		transformMe(null);
	}// end constructor

	/**
	 * Round-trips through serialize, so the copy gets only the undeformed geometry and color;
	 * deformation, display flags, selection and snapshots are not carried over.
	 */
	public Pebble clone() {
		return new Pebble(serialize());
	}// end public Pebble clone
	
	public String serialize() {
		String pebbleString = "";
		pebbleString += "x=" + getOrigCenter().x + ",";
		pebbleString += "y=" + getOrigCenter().y + ",";
		pebbleString += "shortAxis=" + getOrigShortAxisLength() + ",";
		pebbleString += "longAxis=" + getOrigLongAxisLength() + ",";
		pebbleString += "thetaRad=" + getOrigThetaRad() + ",";
		// getRGB packs alpha in the top byte, so for an opaque color the eight hex digits start
		// with ff; substring(2) drops them to leave the six RGB digits that Color.decode reads
		// back.
		pebbleString += "colorHex=#" + Integer.toHexString(getPebbleColor().getRGB()).substring(2);
		return pebbleString;
	}// end public String serialize
	
	/**
	 * Uses the same format as serialize but with the deformed center, truncated axis lengths and
	 * recovered angle, so parsing it gives an undeformed pebble shaped like the current one.
	 */
	public String serializeDeformed() {
		String pebbleString = "";
		pebbleString += "x=" + getCenter().x + ",";
		pebbleString += "y=" + getCenter().y + ",";
		pebbleString += "shortAxis=" + getShortAxisLength() + ",";
		pebbleString += "longAxis=" + getLongAxisLength() + ",";
		pebbleString += "thetaRad=" + getThetaRad() + ",";
		pebbleString += "colorHex=#" + Integer.toHexString(getPebbleColor().getRGB()).substring(2);
		return pebbleString;
	}// end public String serializeDeformed
	
	public String toString() {
		return serialize();
	}// end public String toString
	
	/**
	 * Fresh clones keep later in-place changes, such as transformMe moving the center, from
	 * altering the original points.
	 */
	public void copyOrigKeysToActiveKeys() {
		// create new points by cloning
		center = (Point)getOrigCenter().clone();
		laKeyPt1 = (Point)getOrigLaKeyPt1().clone();
		laKeyPt2 = (Point)getOrigLaKeyPt2().clone();
		saKeyPt1 = (Point)getOrigSaKeyPt1().clone();
		saKeyPt2 = (Point)getOrigSaKeyPt2().clone();

		// copy theta
		thetaRad = getOrigThetaRad();		
	}// end public void copyOrigKeysToActiveKeys()
	
	/**
	 * Axis lengths are truncated to int, so a distance of 39.9 reads 39.
	 */
	public int getLongAxisLength() {
		return (int)laKeyPt1.distance(laKeyPt2);
	}// end public int getLongAxisLength()
	
	public int getShortAxisLength() {
		return (int)saKeyPt1.distance(saKeyPt2);
	}// end public int getShortAxisLength()

	public int getOrigLongAxisLength() {
		return (int)origLaKeyPt1.distance(origLaKeyPt2);
	}// end public int getOrigLongAxisLength()
	
	public int getOrigShortAxisLength() {
		return (int)origSaKeyPt1.distance(origSaKeyPt2);
	}// end public int getOrigShortAxisLength()

	public double getOrigArea() {
		return Math.PI * (getOrigLongAxisLength()/2d) * (getOrigShortAxisLength()/2d); 
	}// end public double getOrigArea()
	
	/**
	 * These ratios use unrounded double distances, so they can differ slightly from the int axis
	 * lengths; a zero-length denominator gives Infinity, or NaN when both lengths are zero.
	 */
	public double getRatioShortToLong() {
		return saKeyPt1.distance(saKeyPt2)/laKeyPt1.distance(laKeyPt2);
	}// end public double getRatioShortToLong()

	public double getRatioLongToShort() {
		return laKeyPt1.distance(laKeyPt2)/saKeyPt1.distance(saKeyPt2);
	}// end public double getRatioLongToShort()

	/**
	 * Truncates toward zero, so 44.9 degrees reads 44 and -44.9 reads -44.
	 */
	public int getThetaDeg() {
		return (int)Math.toDegrees(getThetaRad());
	}// end public int getThetaDeg()
	
	/**
	 * Deformation is never cumulative: each call discards the previous result and applies the
	 * given transform to the base outline, so the transform passed must carry the whole
	 * deformation so far.
	 */
	public void transformMe(AffineTransform transformer) {
		// the transform is always applied to the undeformed pebble,
		// so copy over keys
		copyOrigKeysToActiveKeys();
		
		if (transformer == null) {
			transformer = shapeCopier;
		}
		pebbleShape = transformer.createTransformedShape(basePebbleShape);
		// The center is transformed in place; being a Point, it holds whole-pixel coordinates.
		transformer.transform(center, center);

		determineLongAndShortAxis();
	}// end public void transformMe()

	/**
	 * Worked case: a 40 by 20 pebble at (100,100) with angle 0 and no transform has farthest
	 * points about 20 away at (120,100) or (80,100) and nearest points about 10 away at (100,90)
	 * or (100,110). That gives thetaRad 0, long keys (120,100) and (80,100), and short keys at
	 * (100,90) and (100,110).
	 */
	protected void determineLongAndShortAxis() {
		double maxDist = 0;
		double minDist = 100000;
		/*
		 * walk the flattened outline and keep the points farthest from and
		 * nearest to the center; the axes are then laid out around the center
		 */
		double[] pts = new double[]{0d,0d,0d,0d,0d,0d};
		// A flatness of 0.0001 makes the line segments hug the curve closely, so the extreme
		// vertices lie close to the true axis ends.
		PathIterator pitr = pebbleShape.getPathIterator(null,0.0001);
		while (!pitr.isDone()) {
			pitr.currentSegment(pts);
			double dist;
			dist = center.distance(pts[0],pts[1]);
			// A vertex exactly at (0,0) is skipped in both the farthest and the nearest search.
			if (pts[0] == 0d && pts[1] == 0d) {
				pitr.next();
				continue;
			} else if (dist > maxDist) {
				maxDist = dist;
				longAxisKey.x = (int)pts[0];
				longAxisKey.y = (int)pts[1];
			}
			if (dist < minDist) {
				minDist = dist;
				shortAxisKey.x = (int)pts[0];
				shortAxisKey.y = (int)pts[1];
			}
			pitr.next();
		}// end while loop
		// The numerator is cast to double, so a vertical long axis divides by zero into an
		// infinite slope and atan gives ±π/2.
		double laSlope = (double)(center.y - longAxisKey.y)/(center.x - longAxisKey.x);

		thetaRad = Math.atan(laSlope);
		// The long keys are placed on the line through the center at thetaRad, maxDist either
		// side, rather than at the scanned vertex itself.
		laKeyPt1 = new Point((int)(center.x + maxDist * Math.cos(thetaRad)),
				(int)(center.y + maxDist * Math.sin(thetaRad)) );
		laKeyPt2 = new Point((int)(center.x - maxDist * Math.cos(thetaRad)),
				(int)(center.y - maxDist * Math.sin(thetaRad)) );
		
		// The short axis is taken as perpendicular to the long one (slope -1/laSlope); a long-axis
		// slope of 0 gives an infinite value here and so a vertical short axis.
		double saTheta = Math.atan(-1/laSlope);
		
		saKeyPt1=new Point((int)(center.x + minDist * Math.cos(saTheta)),
				(int)(center.y + minDist * Math.sin(saTheta)));
		saKeyPt2=new Point((int)(center.x - minDist * Math.cos(saTheta)),
				(int)(center.y - minDist * Math.sin(saTheta)));
	}// end protected void determineLongAndShortAxis()
	
	/**
	 * Draws in the pebble color and restores the caller's color afterwards.
	 */
	public void showOn(Graphics2D g2d) {
		Color origColor = g2d.getColor();
		g2d.setColor(getPebbleColor());
		if (isFillEllipse()) {
			g2d.fill(pebbleShape);
		} else {
			g2d.draw(pebbleShape);
		}

		if (isShowAxes()) {
			if (isFillEllipse()) {
				g2d.setColor(getPebbleColor().darker());
				// cheat for darkness
				if (getPebbleColor().getRed() + getPebbleColor().getGreen() + getPebbleColor().getBlue() <= 150) {
					g2d.setColor(Color.LIGHT_GRAY);
				}
			}
			g2d.drawLine(laKeyPt1.x,laKeyPt1.y,laKeyPt2.x,laKeyPt2.y);
			g2d.drawLine(saKeyPt1.x,saKeyPt1.y,saKeyPt2.x,saKeyPt2.y);
		}
		g2d.setColor(origColor);
	}// end public void  showOn(Graphics2D g2d)
	
	/**
	 * Draws a 5-pixel-wide ring along the outline in SELECTION_COLOR, then restores the caller's
	 * stroke and color.
	 */
	public void showSelectionOn(Graphics2D g2d) {
		if (isSelected()) {
			// store the current color and stroke
			Color origColor = g2d.getColor();
			Stroke origStroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(5f));
			g2d.setColor(SELECTION_COLOR);
			g2d.draw(pebbleShape);
			g2d.setStroke(origStroke);
			g2d.setColor(origColor);
		}			
	}// end public void showSelectionOn(Graphics2D g2d)
	
	/**
	 * Draws a circle of radius SELECTION_RADIUS on the current center, green when selected and
	 * white otherwise, with a black rim.
	 */
	public void showHandleOn(Graphics2D g2d) {
		// store the current color
		Color origColor = g2d.getColor();
		g2d.setColor(Color.WHITE);
		if (isSelected()) {
			g2d.setColor(Color.GREEN);
		}
		g2d.fillOval(getCenter().x-SELECTION_RADIUS, getCenter().y - SELECTION_RADIUS,SELECTION_RADIUS*2,SELECTION_RADIUS*2);
		g2d.setColor(Color.BLACK);
		g2d.drawOval(getCenter().x-SELECTION_RADIUS, getCenter().y - SELECTION_RADIUS,SELECTION_RADIUS*2,SELECTION_RADIUS*2);
		g2d.setColor(origColor);
	}// end public void showHandleOn(Graphics2D g2d)
	
	/**
	 * Stores the current deformed shape as a standalone undeformed pebble, so later transforms of
	 * this pebble leave the snapshot unchanged.
	 */
	public void takeSnapshot() {
		snapshots.add(new Pebble(serializeDeformed()));
	}// end public void takeSnapshot()
	
	public void clearSnapshots() {
		snapshots.clear();
	}// end public void clearSnapshots()
	
	public int getX() {
		return center.x;
	}

	public int getY() {
		return center.y;
	}

	public double getThetaRad() {
		return thetaRad;
	}

	public Color getPebbleColor() {
		return pebbleColor;
	}

	public Color getColor() {
		return getPebbleColor();
	}
	
	public void setPebbleColor(Color pebbleColor) {
		this.pebbleColor = pebbleColor;
	}

	public Point getCenter() {
		return center;
	}

	/**
	 * transformMe replaces this with a copy of the original center, so a value set here lasts only
	 * until the next transform.
	 */
	public void setCenter(Point center) {
		this.center = center;
	}

	public double getOrigThetaRad() {
		return origThetaRad;
	}
	
	public int getOrigThetaDeg() {
		return (int)Math.toDegrees(origThetaRad);
	}

	public void setOrigThetaRad(double origThetaRad) {
		this.origThetaRad = origThetaRad;
	}

	public Point getOrigCenter() {
		return origCenter;
	}

	public void setOrigCenter(Point origCenter) {
		this.origCenter = origCenter;
	}

	public Point getOrigLaKeyPt1() {
		return origLaKeyPt1;
	}

	public void setOrigLaKeyPt1(Point origLaKeyPt1) {
		this.origLaKeyPt1 = origLaKeyPt1;
	}

	public Point getOrigLaKeyPt2() {
		return origLaKeyPt2;
	}

	public void setOrigLaKeyPt2(Point origLaKeyPt2) {
		this.origLaKeyPt2 = origLaKeyPt2;
	}

	public Point getOrigSaKeyPt1() {
		return origSaKeyPt1;
	}

	public void setOrigSaKeyPt1(Point origSaKeyPt1) {
		this.origSaKeyPt1 = origSaKeyPt1;
	}

	public Point getOrigSaKeyPt2() {
		return origSaKeyPt2;
	}

	public void setOrigSaKeyPt2(Point origSaKeyPt2) {
		this.origSaKeyPt2 = origSaKeyPt2;
	}

	public boolean isShowAxes() {
		return showAxes;
	}

	public void setShowAxes(boolean showAxes) {
		this.showAxes = showAxes;
	}

	public boolean isFillEllipse() {
		return fillEllipse;
	}

	public void setFillEllipse(boolean fillEllipse) {
		this.fillEllipse = fillEllipse;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ArrayList getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(ArrayList snapshots) {
		this.snapshots = snapshots;
	}
	
}// end public class Pebble
