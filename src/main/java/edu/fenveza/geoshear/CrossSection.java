/*
 * Holds a set of elliptical pebbles loaded from a properties file, along with a background image
 * (or a default cross) and a strain ellipse, and renders them into one fixed-size image. Two
 * parallel pebble lists are built from the same source data. The first is deformed by one
 * AffineTransform and drawn on the cross section. The second is deformed by a separate chart
 * transform, and its largest long-to-short ratio is passed to the registered plotters. srcData is
 * the shared key/value form: the update methods rewrite it from the pebbles before each store or
 * export, and updateFromSrcData rebuilds both lists from it.
 */
package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Properties;

import javax.swing.JPanel;

public class CrossSection {
  /**
   * Keys are "bgimage" and "pebble_NNN". Any write path clears it completely first, so it only
   * ever reflects the most recent store, export or load.
   */
  private Properties srcData;
  /**
   * Untouched copy of the loaded picture. transformMe always redraws bgImage from this copy, so
   * repeated transforms never resample an already transformed image.
   */
  private BufferedImage origBgImage;
  private BufferedImage bgImage;
  private String bgImageFile;  // a file name from properties that has been loaded
  private BufferedImage origBgCrossImage; // a default background image
  private BufferedImage bgCrossImage;     // ... transformed along with the pebbles
  private BufferedImage crossSectionImage;
  private AffineTransform currentDeformation;
  /**
   * Must stay index-aligned with chartPebbleList. transformMe, reset and removeSelectedPebbles
   * pair element i of one list with element i of the other.
   */
  private ArrayList pebbleList;
  
  // a list of pebbles that don't do anything except modify the chart,
  // built from the same data as the pebbleList
  private ArrayList chartPebbleList;
  
  // the "base" strain ellipse, transformed with the chart transform
  public static StrainPebble STRAIN_ELLIPSE_BASE = new StrainPebble(350, 350, 300, 300, 0, Color.LIGHT_GRAY);
  /**
   * A clone of STRAIN_ELLIPSE_BASE, so transforming it leaves the shared base ellipse untouched.
   */
  private StrainPebble strainEllipse;
  /**
   * Recomputed from the chart pebbles on every transformMe call, starting from 0.
   */
  private double maxLongRatio;
  private double maxShortRatio;
  
  // these values compared to the originals:
  private double shearX=0;
  private double shearY=0;
  private double shearAngle=0;
  private double shearAmount=0;
  private double offsetX = 0,offsetY=0;
  private double scaleX = 1;
  private double scaleY = 1;
  private double magnifierScale = 1;
  private double displayAngle=0;

  // constrain how much they can be transformed
  // these are unique for x and y
  public static double MAX_SHEAR=5;
  /**
   * The setters read these bounds at call time, and they are not final. Changing a bound affects
   * only later setter calls, not values already stored.
   */
  public static double MAX_SHEAR_X=5;
  public static double MIN_SHEAR_X=-5;
  public static double MAX_SHEAR_Y=5;
  public static double MIN_SHEAR_Y=-5;
  public static double MAX_SCALE_X=5;
  public static double MIN_SCALE_X=0.2;
  public static double MAX_SCALE_Y=5;
  public static double MIN_SCALE_Y=0.2;
  public static double MAX_MAGNIFIER=2.5;
  public static double MIN_MAGNIFIER=0.1;

  /**
   * Size of every buffer this class allocates. Loaded images are drawn at 0,0 without scaling, so
   * pixels beyond these bounds are cropped.
   */
  public static int DIMX = 700;
  public static int DIMY = 700;
  
  private Color bgColor = Color.WHITE;  // default bgColor
  
  private boolean pebbleShowAxesState = false;
  private boolean pebbleFillState = false;
  private boolean showBackgroundImage = true;

  // admin mode: pebble handles are drawn on the cross section
  private boolean adminMode = false;
  
  // keep this field in sync with the selection status of the elements in pebble list
  private boolean oneOrMorePebblesSelected = false;
  
  // plotters that get updated when pebbles are transformed
  private ArrayList watchingPlotters;
  
  public CrossSection() {
    init();
  }
  
  /**
   * Used only by the constructor. Later loads go through setInitialValues, which leaves srcData,
   * the pebble lists and the plotter list alone.
   */
  private void init() {
    strainEllipse = STRAIN_ELLIPSE_BASE.clone();
    setCrossSectionImage(new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB));
    srcData = new Properties();
    pebbleList = new ArrayList();
    chartPebbleList = new ArrayList();
    
    setShearX(0);
    setShearY(0);

    // default background: white with a light gray cross
    origBgCrossImage = new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2D = origBgCrossImage.createGraphics();
    g2D.setColor(Color.WHITE);
    g2D.fillRect(0,0,DIMX,DIMY);
    g2D.setColor(Color.LIGHT_GRAY);
    // With DIMX and DIMY at 700, the two lines cross at 350,350, which is also the centre of
    // STRAIN_ELLIPSE_BASE.
    g2D.drawLine(DIMX / 2, 0, DIMX / 2, DIMY);
    g2D.drawLine(0, DIMY / 2, DIMX, DIMY / 2);
    
    // A fresh TYPE_INT_RGB buffer starts out all black. This one is filled only when transformMe
    // redraws the cross into it.
    bgCrossImage = new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB);
    
    // Created only here, so plotters registered once stay registered across every later
    // loadFromFile.
    watchingPlotters = new ArrayList(1);
  }
  
  /**
   * Called by loadFromFile between reading the file and rebuilding the pebbles, so at this point
   * pebbleList still holds the previous pebbles.
   */
  private void setInitialValues() {
    strainEllipse = STRAIN_ELLIPSE_BASE.clone();
    setCrossSectionImage(new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB));
    setShearX(0f);
    setShearY(0f);
    setScaleX(1f);
    setScaleY(1f);
    setMagnifierScale(1f);
    setDisplayAngle(0);
    setAdminMode(false);
    setCurrentDeformation(null);
    setOffsetX(0f);
    setOffsetY(0f);
    setOneOrMorePebblesSelected(false);
    // Loops over whatever pebbles are currently listed and redraws onto the image that was just
    // allocated. setPebbleShowAxesState below then records the same flag again.
    setPebbleAxesState(false);
    setPebbleFillState(false);
    setPebbleShowAxesState(false);
    setShearAmount(0f);
    setShearAngle(0f);
    setShowBackgroundImage(true);
    
    origBgCrossImage = new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2D = origBgCrossImage.createGraphics();
    g2D.setColor(Color.WHITE);
    g2D.fillRect(0,0,DIMX,DIMY);
    g2D.setColor(Color.LIGHT_GRAY);
    g2D.drawLine(DIMX / 2, 0, DIMX / 2, DIMY);
    g2D.drawLine(0, DIMY / 2, DIMX, DIMY / 2);
    
    bgCrossImage = new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB);
  }
  
  /**
   * Any I/O failure ends the whole process with status 1. On success, the pebbles, background and
   * control values all come from the file, and the image is redrawn.
   */
  public void loadFromFile(String fileName) {
    try {
      // This first load merges into the existing srcData. The clear and second load that follow
      // leave only the file's own entries.
      try (FileInputStream in = new FileInputStream(fileName)) {
        srcData.load(in);
      }
      setBgImage(null);
      srcData.clear();
      try (FileInputStream in = new FileInputStream(fileName)) {
        srcData.load(in);
      }
      setInitialValues();
    } catch (FileNotFoundException exc) {
      System.err.println(exc.toString());
      System.exit(1);
    } catch (IOException exc) {
      System.err.println(exc.toString());
      System.exit(1);
    }
    // Runs after setInitialValues has reset the controls, so the rebuilt pebbles are not affected
    // by that reset.
    updateFromSrcData();
    strainEllipse = STRAIN_ELLIPSE_BASE.clone();
    setupCrossSectionImage();
  }
  public void loadFromFile(File f) {
    loadFromFile(f.getAbsolutePath());
  }
  
  /**
   * Writes the shapes before any deformation. srcData is overwritten first, so it no longer holds
   * the loaded file's contents.
   */
  public void storeToFile(String fileName) throws IOException {
    updateSrcData();
    try (FileOutputStream fout = new FileOutputStream(fileName)) {
      srcData.store(fout, "");
    }
  }
  public void storeToFile(File f) throws IOException {
    storeToFile(f.getAbsolutePath());
  }
  /**
   * Same as storeToFile, but each pebble is written with serializeDeformed, so reloading the file
   * treats the deformed shapes as the new starting point.
   */
  public void storeDeformedToFile(String fileName) throws IOException {
    updateDeformedSrcData();
    try (FileOutputStream fout = new FileOutputStream(fileName)) {
      srcData.store(fout, "");
    }
  }
  public void storeDeformedToFile(File f) throws IOException {
    storeDeformedToFile(f.getAbsolutePath());
  }
  /**
   * Pebble IDs here follow the sorted order, whereas storeToFile numbers pebbles in list order.
   * The same pebble can therefore get different numbers in the two files. Rewriting srcData first
   * has no effect on the rows written here.
   */
  public void exportToFile(String fileName) throws IOException {
    // one tab-separated row per pebble, sorted by PebbleComparator
    updateSrcData();
    try (PrintStream pfout = new PrintStream(new FileOutputStream(fileName))) {
      //write header here
      pfout.println("GeoShear data export");
      pfout.println("");
      pfout.println("ID\tCenterX\tCenterY\tShortAxis\tLongAxis\tAngle(deg)");
      // pebbles are numbered 001, 002, 003... in sorted order
      Object[] pebsArray = pebbleList.toArray();
      // Sorts an array copy, so pebbleList keeps its order and stays aligned with chartPebbleList.
      java.util.Arrays.sort(pebsArray, new PebbleComparator());
      java.util.ListIterator pli = java.util.Arrays.asList(pebsArray).listIterator();
      int pebNum = 0;
      Pebble tempPeb;
      while(pli.hasNext()) {
        pebNum++;
        tempPeb = (Pebble)pli.next();
        // Uses the getOrig values, i.e. each pebble as it was before the current deformation.
        pfout.println(
                "pebble_" + Utils.rightmost("000"+pebNum, 3) + "\t" +
                tempPeb.getOrigCenter().x + "\t" +
                tempPeb.getOrigCenter().y + "\t" +
                tempPeb.getOrigShortAxisLength() + "\t" +
                tempPeb.getOrigLongAxisLength() + "\t" +
                tempPeb.getOrigThetaDeg()
                );
      }
    }
  }
  public void exportToFile(File f) throws IOException {
    exportToFile(f.getAbsolutePath());
  }
  /**
   * Same header and sorted numbering as exportToFile, but with current centres, axes and angles,
   * so the rows show the deformed shapes.
   */
  public void exportDeformedToFile(String fileName) throws IOException {
    updateDeformedSrcData();
    try (PrintStream pfout = new PrintStream(new FileOutputStream(fileName))) {
      //write header here
      pfout.println("GeoShear data export");
      pfout.println("");
      pfout.println("ID\tCenterX\tCenterY\tShortAxis\tLongAxis\tAngle(deg)");
      // pebbles are numbered 001, 002, 003... in sorted order
      Object[] pebsArray = pebbleList.toArray();
      java.util.Arrays.sort(pebsArray, new PebbleComparator());
      java.util.ListIterator pli = java.util.Arrays.asList(pebsArray).listIterator();
      int pebNum = 0;
      Pebble tempPeb;
      while(pli.hasNext()) {
        pebNum++;
        tempPeb = (Pebble)pli.next();
        pfout.println(
                "pebble_" + Utils.rightmost("000"+pebNum, 3) + "\t" +
                tempPeb.getCenter().x + "\t" +
                tempPeb.getCenter().y + "\t" +
                tempPeb.getShortAxisLength() + "\t" +
                tempPeb.getLongAxisLength() + "\t" +
                tempPeb.getThetaDeg()
                );
      }
    }
  }  
  public void exportDeformedToFile(File f) throws IOException {
    exportDeformedToFile(f.getAbsolutePath());
  }

  // handles saving the initial state
  private void updateSrcData() {
    // Clearing first matters. Without it, after deleting down from five pebbles to three,
    // pebble_004 and pebble_005 would remain and reappear on the next load.
    srcData.clear();
    // Both a null name and an empty name omit the key, and updateFromSrcData then sets the name to
    // "".
    if (getBgImageFile()!=null && getBgImageFile().length()>0) {
      srcData.put("bgimage", getBgImageFile());
    }
    java.util.ListIterator pli = pebbleList.listIterator();
    int pebNum = 1;
    Pebble peb;
    while(pli.hasNext()) {
      peb = (Pebble)pli.next();
      String pebId = Utils.rightmost("000" + pebNum, 3);
      srcData.put("pebble_" + pebId, peb.serialize());
      pebNum++;
    }
  }
  // handles saving the deformed state
  private void updateDeformedSrcData() {
    // Mirrors updateSrcData line for line, except that pebbles are written with serializeDeformed.
    srcData.clear();
    if (getBgImageFile()!=null && getBgImageFile().length()>0) {
      srcData.put("bgimage", getBgImageFile());
    }
    java.util.ListIterator pli = pebbleList.listIterator();
    int pebNum = 1;
    Pebble peb;
    while(pli.hasNext()) {
      peb = (Pebble)pli.next();
      String pebId = Utils.rightmost("000" + pebNum, 3);
      srcData.put("pebble_" + pebId, peb.serializeDeformed());
      pebNum++;
    }
  }

  // "finish the deformation" -- make the current state the initial state
  public void lockInDeformation() {
    // Order matters here. Deformed shapes go into srcData first, then both lists are rebuilt from
    // them, so chart pebbles also start from the deformed shapes. Rebuilding reloads the
    // background file, returning bgImage to its untransformed picture. reset then zeroes the
    // controls, but the strain ellipse and currentDeformation are not touched.
    updateDeformedSrcData();
    updateFromSrcData();
    // reset state: snapshots
    reset();
  }
  
  // rebuilds the pebble lists and background image from srcData
  private void updateFromSrcData() {
    // first, dump the whole pebbleList
    pebbleList.clear();
    // Both lists are refilled in the same loop iteration below, which keeps their indices matched.
    chartPebbleList.clear();
    // Set to empty first so that a source without a bgimage key does not keep the previous file
    // name.
    setBgImageFile("");
    java.util.Enumeration srcKeys;
    // propertyNames returns keys in no particular order, so list order after a reload need not
    // follow the pebble_NNN numbering.
    srcKeys = srcData.propertyNames();
    String theKey;
    while(srcKeys.hasMoreElements()) {
      theKey = srcKeys.nextElement().toString();
      if (theKey.equalsIgnoreCase("bgimage")) {
        setBgImageFile(srcData.getProperty(theKey));
      } else {
        // Matching is case-insensitive, and keys that are neither bgimage nor pebble entries are
        // ignored.
        if (theKey.toUpperCase().startsWith("PEBBLE")) {
          pebbleList.add(new Pebble(srcData.getProperty(theKey)));
          // The same text is parsed twice so the chart pebble is a separate object that can be
          // transformed independently.
          chartPebbleList.add(new Pebble(srcData.getProperty(theKey)));  // these don't get drawn on cross section
        }
      }
    }
    loadBgImage();
  }

  /**
   * Does nothing when the name is null or empty, in which case any previous images stay as they
   * are.
   */
  public void loadBgImage() {
    if (getBgImageFile()!=null && getBgImageFile().length()>0) {
      Toolkit tk = Toolkit.getDefaultToolkit();

      Image img = null;
      try {
        // The MediaTracker blocks until the image has loaded, so the drawImage calls below see
        // complete pixels. The JPanel only serves as the component the tracker requires.
        MediaTracker m=new MediaTracker(new JPanel());
        img = tk.getImage(getBgImageFile());
        m.addImage(img,0);
        m.waitForAll();
        // The image is drawn at 0,0 at its natural size. Any area it does not cover stays black,
        // because new TYPE_INT_RGB buffers start zeroed.
        setOrigBgImage(new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB));
        getOrigBgImage().createGraphics().drawImage(img,0,0,null);
        // A second, separate buffer, because transformMe overwrites this working copy while
        // keeping origBgImage as the source.
        setBgImage(new BufferedImage(DIMX, DIMY, BufferedImage.TYPE_INT_RGB));
        getBgImage().createGraphics().drawImage(img,0,0,null);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
  }
  
  /**
   * Paint order is: fill colour, then background, then strain ellipse, then pebbles. Later layers
   * cover earlier ones, and later pebbles in the list cover earlier ones.
   */
  private void setupCrossSectionImage() {
    Graphics2D g2D = getCrossSectionImage().createGraphics();
    g2D.setColor(bgColor);  // bg color of the panel
    g2D.fillRect(0, 0, DIMX, DIMY);

    // The cross is shown whenever there is no image or the image is switched off.
    if (getBgImage() != null && isShowBackgroundImage()) {
      g2D.drawImage(getBgImage(), null, 0, 0);
    } else {
      g2D.drawImage(bgCrossImage, null, 0, 0);
    }

    strainEllipse.showOn(g2D);

    Pebble peb;
    java.util.ListIterator pli = pebbleList.listIterator();
    while (pli.hasNext()) {
      peb = (Pebble) pli.next();
      // The selection mark is drawn before the pebble itself, so the pebble sits on top of it.
      peb.showSelectionOn(g2D);
      peb.showOn(g2D);
      if (isAdminMode()) {
        peb.showHandleOn(g2D);
      }
    }
  }

  /**
   * The transformer moves the background, cross and displayed pebbles. The chartTransformer moves
   * only the chart pebbles and the strain ellipse. The method finishes by redrawing and notifying
   * the plotters.
   */
  public void transformMe(AffineTransform transformer, AffineTransform chartTransformer) {
    setCurrentDeformation(transformer);

    if (getBgImage() != null) {
      // The area outside the transformed image is left white, not the panel's bgColor.
      Graphics2D bgG2D = getBgImage().createGraphics(); //transform bgImage too
      bgG2D.setColor(Color.WHITE);
      bgG2D.fillRect(0, 0, DIMX, DIMY);
      bgG2D.drawImage(getOrigBgImage(), transformer, null);
    }
    Graphics2D bgXG2D = bgCrossImage.createGraphics(); // transform crossImage too
    bgXG2D.setColor(Color.WHITE);
    bgXG2D.fillRect(0, 0, DIMX, DIMY);
    bgXG2D.drawImage(origBgCrossImage, transformer, null);
    
    // keep track of max long-short and max short-long ratios of the chart pebbles
    maxLongRatio = 0;
    maxShortRatio = 0;
    double ratio = 0;
    
    Pebble peb;
    Pebble cpeb; // chart pebble

    // Uses index i in both lists, so chartPebbleList must have at least as many entries as
    // pebbleList.
    for (int i = pebbleList.size()-1; i >= 0; i--) {
      peb = (Pebble)pebbleList.get(i);
      peb.transformMe(transformer);
      cpeb = (Pebble)chartPebbleList.get(i);
      cpeb.transformMe(chartTransformer);
      
      ratio = cpeb.getRatioLongToShort();
      if (ratio > maxLongRatio) {
        maxLongRatio = ratio;
      }
      ratio = cpeb.getRatioShortToLong();
      if (ratio > maxShortRatio) {
        maxShortRatio = ratio;
      }
    }

    // The strain ellipse follows the chart transform, not the cross-section transform.
    strainEllipse.transformMe(chartTransformer); // transform strain snapshot for this deformation
    
    setupCrossSectionImage();
    
    // Only the long-to-short maximum is passed on. maxShortRatio stays in its field.
    updateWatchingPlottersXMax(maxLongRatio);
  }
  
  /**
   * Plotters with a manual maximum keep their own value, but every plotter is repainted
   * regardless.
   */
  public void updateWatchingPlottersXMax(double newXMax) {
    // tell plotters that XMax may have changed but only if MANUALXMax IS NOT TRUE
    PebblePlotter pp;
    ListIterator wpi = watchingPlotters.listIterator();
    while (wpi.hasNext()) {
      pp = (PebblePlotter)wpi.next();
      if (!pp.isManualXMax()) {
        pp.setXMaxValAuto(newXMax);
      }
      pp.repaint();
    }
  }

  /**
   * Applies the flag to every displayed pebble, redraws, then records it. Chart pebbles are not
   * changed.
   */
  public void setPebbleAxesState(boolean axesState) {
    Pebble peb;
    ListIterator pli = pebbleList.listIterator();
    while (pli.hasNext()) {
      peb = (Pebble) pli.next();
      peb.setShowAxes(axesState);
    }

    setupCrossSectionImage();

    setPebbleShowAxesState(axesState);
  }

  /**
   * Same pattern as setPebbleAxesState, but for ellipse filling.
   */
  public void setPebblesFillState(boolean fillState) {
    Pebble peb;
    ListIterator pli = pebbleList.listIterator();
    while (pli.hasNext()) {
      peb = (Pebble) pli.next();
      peb.setFillEllipse(fillState);
    }

    setupCrossSectionImage();
    
    setPebbleFillState(fillState);
  }

  /**
   * Goes through the setters, so the scale clamps still apply, and a scale of 1 lies within the
   * 0.2 to 5 range. Nothing is redrawn, and the current deformation and strain ellipse are left as
   * they are.
   */
  public void reset() {
    //clear all accumulated data, return everything to "default" state:
    // shear X and Y = 0, scale = 1, etc
    setOffsetX(0);
    setOffsetY(0);
    setShearX(0);
    setShearY(0);
    setShearAmount(0);
    setShearAngle(0);
    setScaleX(1);
    setScaleY(1);
    setDisplayAngle(0);
    setMagnifierScale(1);
    //delete all pebble snapshots:
    for (int i = 0; i < pebbleList.size(); i++) {
      ((Pebble)pebbleList.get(i)).clearSnapshots();
      ((Pebble)chartPebbleList.get(i)).clearSnapshots();
    }
  }
  
  /**
   * Selection state is held on each pebble, and the shared flag is recomputed from scratch. The
   * caller is responsible for redrawing.
   */
  public boolean checkForClickOnPebble(MouseEvent evt) {
    boolean changed = false;
    oneOrMorePebblesSelected = false;
    //deselect all if none are clicked
    ListIterator pli = pebbleList.listIterator();
    Pebble peb;
    while (pli.hasNext()) {
      peb = (Pebble)pli.next();
      // Distance is measured to the current, deformed centre and must be strictly less than the
      // radius. Overlapping pebbles within reach are all selected by one click.
      if (peb.getCenter().distance(evt.getX(), evt.getY()) < Pebble.SELECTION_RADIUS) {
        peb.setSelected(true);
        changed = true;
      } else {
        // if you clicked and missed, clear the selection
        // but not if the control key is down
        if (!evt.isControlDown()) {
          // A plain click that misses a pebble deselects it. With Ctrl held, it keeps its state,
          // so selections accumulate.
          peb.setSelected(false);
          changed = true;
        }
      }
      oneOrMorePebblesSelected = oneOrMorePebblesSelected || peb.isSelected();
    }
    // With Ctrl up and at least one pebble, this is always true. With no pebbles, it is false.
    return changed;
  }
  
  /**
   * Removes the same index from both lists. Going backwards means removing index i does not shift
   * the indices still to be visited.
   */
  public boolean removeSelectedPebbles() {
    boolean changed = false;
    //reverse order
    for (int i = pebbleList.size() - 1; i >= 0; i--) {
      if (((Pebble)pebbleList.get(i)).isSelected()) {
        // remove by index so both lists stay aligned
        pebbleList.remove(i);
        chartPebbleList.remove(i);
        changed = true;
      }
    }
    // Every selected pebble has just been removed, so none can remain selected.
    oneOrMorePebblesSelected = false;
    return changed;
  }
  
  /**
   * Only the displayed pebbles are recoloured, not their chart copies. The image is not redrawn
   * here.
   */
  public void colorSelectedPebbles(Color c) {
    for (int i = pebbleList.size() - 1; i >= 0; i--) {
      Pebble p = (Pebble)pebbleList.get(i);
      if (p.isSelected()) {
        p.setPebbleColor(c);
      }
    }
  }
  
  public BufferedImage getBgImage() {
    return bgImage;
  }

  public void setBgImage(BufferedImage bgImage) {
    this.bgImage = bgImage;
  }

  public BufferedImage getCrossSectionImage() {
    return crossSectionImage;
  }

  public void setCrossSectionImage(BufferedImage crossSectionImage) {
    this.crossSectionImage = crossSectionImage;
  }

  public double getShearX() {
    return shearX;
  }

  /**
   * Clamped to [MIN_SHEAR_X, MAX_SHEAR_X]. For example, 7 becomes 5 and -6 becomes -5.
   */
  public void setShearX(double shearX) {
    // constrain shear:
    if (shearX>MAX_SHEAR_X) {
      shearX = MAX_SHEAR_X;
    } else {
      if (shearX<MIN_SHEAR_X) {
        shearX = MIN_SHEAR_X;
      }
    }
    this.shearX = shearX;
  }

  public double getShearY() {
    return shearY;
  }

  /**
   * Same clamping as setShearX, using the Y bounds.
   */
  public void setShearY(double shearY) {
    // constrain shear:
    if (shearY>MAX_SHEAR_Y) {
      shearY=MAX_SHEAR_Y;
    } else {
      if (shearY<MIN_SHEAR_Y) {
        shearY=MIN_SHEAR_Y;
      }
    }
    this.shearY = shearY;
  }
  
  private String getBgImageFile() {
    return bgImageFile;
  }

  public void setBgImageFile(String bgImageFile) {
    this.bgImageFile = bgImageFile;
  }

  public BufferedImage getOrigBgImage() {
    return origBgImage;
  }

  public void setOrigBgImage(BufferedImage origBgImage) {
    this.origBgImage = origBgImage;
  }

  public boolean isPebbleShowAxesState() {
    return pebbleShowAxesState;
  }

  public void setPebbleShowAxesState(boolean pebbleShowAxesState) {
    this.pebbleShowAxesState = pebbleShowAxesState;
  }

  public boolean isPebbleFillState() {
    return pebbleFillState;
  }

  public void setPebbleFillState(boolean pebbleFillState) {
    this.pebbleFillState = pebbleFillState;
  }

  public boolean isShowBackgroundImage() {
    return showBackgroundImage;
  }

  public void setShowBackgroundImage(boolean showBackgroundImage) {
    this.showBackgroundImage = showBackgroundImage;
  }

  public double getOffsetX() {
    return offsetX;
  }

  public void setOffsetX(double offsetX) {
    this.offsetX = offsetX;
  }

  public double getOffsetY() {
    return offsetY;
  }

  public void setOffsetY(double offsetY) {
    this.offsetY = offsetY;
  }

  /**
   * Adds to the existing offset instead of replacing it. Offsets have no clamp.
   */
  public void addOffsetX(double offsetX) {
    this.offsetX += offsetX;
  }

  public void addOffsetY(double offsetY) {
    this.offsetY += offsetY;
  }

  /**
   * Returns the live list. A caller that adds or removes entries must do the same to
   * getChartPebbleList at the same index.
   */
  public ArrayList getPebbleList() {
    return pebbleList;
  }

  public ArrayList getChartPebbleList() {
    return chartPebbleList;
  }

  public ArrayList getWatchingPlotters() {
    return watchingPlotters;
  }

  public void addWatchingPlotter(PebblePlotter watchingPlotter) {
    watchingPlotters.add(watchingPlotter);
  }

  public double getShearAngle() {
    return shearAngle;
  }

  public void setShearAngle(double shearAngle) {
    this.shearAngle = shearAngle;
  }

  public double getShearAmount() {
    return shearAmount;
  }

  public void setShearAmount(double shearAmount) {
    this.shearAmount = shearAmount;
  }

  public double getScaleX() {
    return scaleX;
  }

  /**
   * Clamped to [MIN_SCALE_X, MAX_SCALE_X]. For example, 0.1 becomes 0.2 and 8 becomes 5.
   */
  public void setScaleX(double scaleX) {
    if (scaleX>MAX_SCALE_X) {
      scaleX=MAX_SCALE_X;
    } else {
      if (scaleX<MIN_SCALE_X) {
        scaleX=MIN_SCALE_X;
      }
    }
    this.scaleX = scaleX;
  }

  public double getScaleY() {
    return scaleY;
  }

  public void setScaleY(double scaleY) {
    if (scaleY>MAX_SCALE_Y) {
      scaleY=MAX_SCALE_Y;
    } else {
      if (scaleY<MIN_SCALE_Y) {
        scaleY=MIN_SCALE_Y;
      }
    }
    this.scaleY = scaleY;
  }

  public double getMagnifierScale() {
    return magnifierScale;
  }

  /**
   * Stored as given, with no clamping.
   */
  public void setMagnifierScale(double magnifierScale) {
    this.magnifierScale = magnifierScale;
  }
  
  public double getDisplayAngle() {
    return displayAngle;
  }

  /**
   * Wraps by whole turns. For example, 4 rad becomes 4 - 2π ≈ -2.283, and -4 rad becomes ≈ 2.283.
   */
  public void setDisplayAngle(double displayAngle) {
    // keep angle to a "reasonable" value between -PI and PI
    // bring to [-PI:PI]
    while (displayAngle>Math.PI) {
      displayAngle-=2*Math.PI;
    }
    while (displayAngle<-Math.PI) {
      displayAngle+=2*Math.PI;
    }
    displayAngle = Utils.truncForDisplay(displayAngle); // manage edge cases
    this.displayAngle = displayAngle;
  }

  public AffineTransform getCurrentDeformation() {
    return currentDeformation;
  }

  /**
   * Set by transformMe on every call, and reset to null by setInitialValues.
   */
  public void setCurrentDeformation(AffineTransform currentDeformation) {
    this.currentDeformation = currentDeformation;
  }

  public boolean isAdminMode() {
    return adminMode;
  }

  public void setAdminMode(boolean adminMode) {
    this.adminMode = adminMode;
  }

  public boolean isOneOrMorePebblesSelected() {
    return oneOrMorePebblesSelected;
  }

  public void setOneOrMorePebblesSelected(boolean oneOrMorePebblesSelected) {
    this.oneOrMorePebblesSelected = oneOrMorePebblesSelected;
  }

  public StrainPebble getStrainEllipse() {
    return strainEllipse;
  }

  public void setStrainEllipse(StrainPebble strainEllipse) {
    this.strainEllipse = strainEllipse;
  }
  
}
