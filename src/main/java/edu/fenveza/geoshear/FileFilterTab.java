package edu.fenveza.geoshear;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for tab-separated data files (.tab); directories are shown too.
 */
public class FileFilterTab extends FileFilter {

    public boolean accept(File f) {
        String ext = Utils.getExtension(f);
        return f.isDirectory() || ext.equals("tab");
    }

    public String getDescription() {
        return "tab-separated data files (.tab)";
    }
}
