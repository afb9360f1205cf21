/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files with one of the given extensions.
 */
public class DefaultFileFilter extends FileFilter {

    private final String[] extensions;
    private final String description;

    /** extensions: comma separated, without dots. */
    public DefaultFileFilter(String extensions, String description) {
        this(extensions.split("\\s*,\\s*"), description);
    }

    public DefaultFileFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    /** The first extension. */
    public String getPreferredExtensionName() {
        return extensions[0];
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (name.endsWith("." + e.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
