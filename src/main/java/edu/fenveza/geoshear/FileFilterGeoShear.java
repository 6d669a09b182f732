package edu.fenveza.geoshear;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for GeoShear ellipse files (.ges); directories are shown too.
 */
public class FileFilterGeoShear extends FileFilter {

    public boolean accept(File f) {
        String ext = Utils.getExtension(f);
        return f.isDirectory() || ext.equals("ges");
    }

    public String getDescription() {
        return "GeoShear ellipse files (.ges)";
    }
}
