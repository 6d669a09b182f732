/*
 * Models a black-stroked pebble that is rebuilt from its base shape by an affine transform and
 * reports each rebuild to an optional window. Constructors pass to the superclass, converting
 * integer degree angles to radians.
 */
package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.geom.AffineTransform;

public class StrainPebble extends Pebble {

    /**
     * May be null, in which case transformMe skips the notification.
     */
    private MainWindow watcher;

    public StrainPebble() { }

    public StrainPebble(int x, int y, int longAxis, int shortAxis, double thetaRad) {
        super(x, y, longAxis, shortAxis, thetaRad, Color.BLACK);
    }

    /**
     * An int angle is treated as degrees, so 90 becomes about 1.5708 radians.
     */
    public StrainPebble(int x, int y, int longAxis, int shortAxis, int thetaDeg) {
        super(x, y, longAxis, shortAxis, Math.toRadians(thetaDeg), Color.BLACK);
    }

    public StrainPebble(int x, int y, int longAxis, int shortAxis, int thetaDeg, Color strokeColor) {
        super(x, y, longAxis, shortAxis, Math.toRadians(thetaDeg), strokeColor);
    }

    public StrainPebble(int x, int y, int longAxis, int shortAxis, double thetaRad, Color strokeColor) {
        super(x, y, longAxis, shortAxis, thetaRad, strokeColor);
    }

    public StrainPebble(String pebbleString) {
        super(pebbleString);
    }

    /**
     * The copy is rebuilt from the serialized string, so the watcher is not carried over.
     */
    public StrainPebble clone() {
        return new StrainPebble(serialize());
    }

    /**
     * Rebuilds the shape and center from the base shape using the given
     * transform (or the default copier when null), then notifies the watcher.
     */
    public void transformMe(AffineTransform transformer) {
        copyOrigKeysToActiveKeys();

        if (transformer == null)
            transformer = shapeCopier;

        // Starts from basePebbleShape, so each call replaces the earlier transform instead of
        // compounding on it.
        pebbleShape = transformer.createTransformedShape(basePebbleShape);
        transformer.transform(center, center);
        determineLongAndShortAxis();

        // Runs after the shape, center and axes are updated, so the window reads the new values.
        if (watcher != null)
            watcher.updateStrainInfoFromPebble(this);
    }

    public MainWindow getWatcher() {
        return watcher;
    }

    public void setWatcher(MainWindow watcher) {
        this.watcher = watcher;
    }


}
