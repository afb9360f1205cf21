/*
 * Imports preferences from EQSModelPreferences.xml in the working directory. It then prints three
 * integers read from the sectionOrder node under the user root.
 */
package com.caldalia.model.eqs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

public class Main {
    public static void main(String[] args) {
        Preferences root = Preferences.userRoot();
        Preferences node = root.node("com/eqs/model/sectionOrder");

        try {
            try (InputStream in = new FileInputStream("EQSModelPreferences.xml")) {
                Preferences.importPreferences(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidPreferencesFormatException e) {
            e.printStackTrace();
        }

        // Import failures are only printed, so these reads still run and give the default 10 for
        // any key with no stored value.
        System.out.println(node.getInt("specifications", 10));
        System.out.println(node.getInt("covariances", 10));
        System.out.println(node.getInt("standard deviations", 10));
    }
}
