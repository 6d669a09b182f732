/*
 * Abstract Swing panel holding the shared state and settings for pebble plots: two pebble lists, a
 * plot origin, a frame image, fonts, insets, mark style and flags for traces and means. Subclasses
 * supply setUpPlot, setUpPlotFrame and paintMeans. setTitle calls setUpPlotFrame and the two font
 * setters call setUpPlot, while the other setters only store their value. setMeans fills
 * harmonicMean and vectorMean from the chart list for the subclass to draw.
 */
package edu.fenveza.geoshear;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JPanel;

/**
 * A JPanel with a plot in it.
 */
public abstract class PebblePlotter extends JPanel{
	/**
	 * Both lists are held by reference, so changes made by whoever owns a list show up here
	 * without another setter call.
	 */
	protected ArrayList pebbleList;
	protected ArrayList chartPebbleList;
	protected Point plotOrigin;
	private BufferedImage plotFrame;
	protected String title = "";
	protected boolean manualXMax = false;
	/**
	 * Stored for subclasses alongside the manualXMax flag.
	 */
	protected double xMaxValAuto = 0f;
	protected boolean showTrace = false;

	private Font plotFont = Font.decode("Arial-PLAIN-9");
	private Font plotTitleFont = Font.decode("Arial-BOLD-11");
	private int generalInset = 4;
	private int textAllowance = 16;
	private int markSize = 1;
	private boolean markFill = false;
	private int markShape = MARK_RECT;
	private boolean showSnapshotsTrace = true;

	/**
	 * Rotates an image a quarter turn using nearest-neighbour sampling; a single static instance
	 * serves all plotters.
	 */
	protected static final AffineTransformOp textTurnerOp = new AffineTransformOp(AffineTransform.getRotateInstance(Math.PI / 2d),AffineTransformOp.TYPE_NEAREST_NEIGHBOR); 
	
	/**
	 * Codes for markShape; MARK_RECT is the default.
	 */
	public static int MARK_RECT = 1;
	public static int MARK_CIRCLE = 2;
	
	protected boolean showMeans = false;
	protected double harmonicMean = 0;
	protected double vectorMean = 0;
	
	public abstract void setUpPlot();
	
	/**
	 * Draws the message at the fixed panel point (30,30) in the current font and color.
	 */
	protected void showMessageOn(String msg, Graphics2D g2D) {
		g2D.drawString(msg, 30, 30);
	}// end protected void showMessageOn(String msg, Graphics2D g2D)
	
	/**
	 * Uses getChartPebbleList, not getPebbleList. With an empty list the sums are zero, so the
	 * harmonic mean comes out NaN and the vector mean 0.
	 */
	protected void setMeans() {
		double sumRFinvert = 0;
		double sumSin2Phi = 0;
		double sumCos2Phi = 0;
		Pebble peb;
		for (ListIterator pli = getChartPebbleList().listIterator();pli.hasNext();) {
			peb = (Pebble)pli.next();
			// 1 / (long/short) equals short/long, so for ratios 2 and 4 the sum is 0.75 and
			// harmonicMean becomes 2 / 0.75 ≈ 2.67.
			sumRFinvert += (1 / peb.getRatioLongToShort());
			sumSin2Phi += Math.sin(2 * peb.getThetaRad());
			sumCos2Phi += Math.cos(2 * peb.getThetaRad());
		}
		harmonicMean = getChartPebbleList().size() / sumRFinvert;
		// Orientations are axial, so the angles are doubled before summing and the mean angle of
		// the sums is halved; atan2 keeps its quadrant, so the result lies in (-π/2, π/2].
		vectorMean = Math.atan2(sumSin2Phi, sumCos2Phi) / 2;
	}// end protected void setMeans()
	
	protected abstract void paintMeans(Graphics2D g2d);
	
	public ArrayList getPebbleList() {
		return pebbleList;
	}

	public ArrayList getChartPebbleList() {
		return chartPebbleList;
	}

	public void setPebbleList(ArrayList pebbleList) {
		this.pebbleList = pebbleList;
	}

	/**
	 * Despite the parameter name, this sets chartPebbleList, the list setMeans reads; pebbleList
	 * is left unchanged.
	 */
	public void setChartPebbleList(ArrayList pebbleList) {
		this.chartPebbleList = pebbleList;
	}

	public Point getPlotOrigin() {
		return plotOrigin;
	}

	public void setPlotOrigin(Point plotOrigin) {
		this.plotOrigin = plotOrigin;
	}

	public BufferedImage getPlotFrame() {
		return plotFrame;
	}

	public void setPlotFrame(BufferedImage plotFrame) {
		this.plotFrame = plotFrame;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		// The frame setup hook runs immediately, so the new title takes effect without a separate
		// call.
		setUpPlotFrame();		
	}

	protected abstract void setUpPlotFrame();

	public boolean isManualXMax() {
		return manualXMax;
	}

	public void setManualXMax(boolean manualXMax) {
		this.manualXMax = manualXMax;
	}

	public double getXMaxValAuto() {
		return xMaxValAuto;
	}

	public void setXMaxValAuto(double xMaxValAuto) {
		this.xMaxValAuto = xMaxValAuto;
	}

	public Font getPlotFont() {
		return plotFont;
	}

	public void setPlotFont(Font plotFont) {
		this.plotFont = plotFont;
		// Calls setUpPlot right away, so subclass setup must already be able to run whenever a
		// font changes.
		setUpPlot();
	}

	public Font getPlotTitleFont() {
		return plotTitleFont;
	}

	public void setPlotTitleFont(Font plotTitleFont) {
		this.plotTitleFont = plotTitleFont;
		setUpPlot();
	}

	public int getGeneralInset() {
		return generalInset;
	}

	public void setGeneralInset(int generalInset) {
		this.generalInset = generalInset;
	}

	public int getTextAllowance() {
		return textAllowance;
	}

	public void setTextAllowance(int textAllowance) {
		this.textAllowance = textAllowance;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	public boolean isMarkFill() {
		return markFill;
	}

	public void setMarkFill(boolean markFill) {
		this.markFill = markFill;
	}

	public int getMarkShape() {
		return markShape;
	}

	public void setMarkShape(int markShape) {
		this.markShape = markShape;
	}
	public boolean isShowSnapshotsTrace() {
		return showSnapshotsTrace;
	}

	public void setShowSnapshotsTrace(boolean showSnapshotsTrace) {
		this.showSnapshotsTrace = showSnapshotsTrace;
	}

	public boolean isShowTrace() {
		return showTrace;
	}

	public void setShowTrace(boolean showTrace) {
		this.showTrace = showTrace;
	}

	/**
	 * These accessors read and write showMeans, the flag for showing the means.
	 */
	public boolean isShowHarmonics() {
		return showMeans;
	}

	public void setShowHarmonics(boolean showHarmonics) {
		this.showMeans = showHarmonics;
	}
	
}// end public class PebblePlotter
