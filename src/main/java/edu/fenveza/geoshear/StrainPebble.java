package edu.fenveza.geoshear;

import java.awt.Color;
import java.awt.geom.AffineTransform;

public class StrainPebble extends Pebble {

    private MainWindow watcher;

    public StrainPebble() { }

    public StrainPebble(int x_perlength, int y_perlength, int long_perlength, int short_perlength, double theta_rad) {
        super(x_perlength, y_perlength, long_perlength, short_perlength, theta_rad, Color.BLACK);
    }

    /**
     * An int angle is taken as degrees, so a whole-number literal such as 30 selects this overload
     * rather than the radians one.
     */
    public StrainPebble(int x_perlength, int y_perlength, int long_perlength, int short_perlength, int theta_deg) {
        super(x_perlength, y_perlength, long_perlength, short_perlength, Math.toRadians(theta_deg), Color.BLACK);
    }

    public StrainPebble(int x_perlength, int y_perlength, int long_perlength, int short_perlength, int theta_deg, Color strokeColor) {
        super(x_perlength, y_perlength, long_perlength, short_perlength, Math.toRadians(theta_deg), strokeColor);
    }

    public StrainPebble(int x_perlength, int y_perlength, int long_perlength, int short_perlength, double theta_rad, Color strokeColor) {
        super(x_perlength, y_perlength, long_perlength, short_perlength, theta_rad, strokeColor);
    }

    public StrainPebble(String string) {
        super(string);
    }

    /**
     * The copy is rebuilt from serialize(), so the watcher is not carried over and the clone
     * starts with none.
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

        pebbleShape = transformer.createTransformedShape(basePebbleShape);
        // Source and destination are the same point, so the center is overwritten in place.
        transformer.transform(center, center);
        determineLongAndShortAxis();

        // Notified only after the axes are recomputed, so the watcher reads the new values.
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
