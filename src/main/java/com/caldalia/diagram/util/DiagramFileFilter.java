package com.caldalia.diagram.util;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension. Directories are always accepted so the user can browse;
 * files are compared by their lower-case name.
 */
public class DiagramFileFilter extends FileFilter {

    /**
     * The extension with its leading dot, e.g. ".eds".
     */
    protected String extension;

    protected String description;

    public DiagramFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Returns the extension with its leading dot, which the save dialog appends to a bare name.
     */
    public String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Accepts every file the diagram editor can open: .eds and .xml.
     */
    public static class EditorFileFilter extends DiagramFileFilter {

        public EditorFileFilter(String description) {
            super(".eds", description);
        }

        @Override
        public boolean accept(File f) {
            return super.accept(f) || f.getName().toLowerCase().endsWith(".xml");
        }
    }

    /**
     * Accepts every image file that ImageIO can read.
     */
    public static class ImageFileFilter extends DiagramFileFilter {

        public ImageFileFilter(String description) {
            super(".png", description);
        }

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            String name = f.getName().toLowerCase();
            for (String suffix : ImageIO.getReaderFileSuffixes()) {
                if (name.endsWith("." + suffix.toLowerCase())) {
                    return true;
                }
            }
            return false;
        }
    }
}
