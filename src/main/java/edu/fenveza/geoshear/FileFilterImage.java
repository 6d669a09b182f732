package edu.fenveza.geoshear;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for png, jpg or gif images (.png, .jpg, .gif); directories are shown too.
 */
public class FileFilterImage extends FileFilter {

    public boolean accept(File f) {
        String ext = Utils.getExtension(f);
        return f.isDirectory() || ext.equals("png") || ext.equals("jpg") || ext.equals("gif");
    }

    public String getDescription() {
        return "png, jpg or gif images (.png, .jpg, .gif)";
    }
}
