/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.plaf.basic;

import com.zfqjava.swing.EmptyIcon;

import javax.swing.UIManager;

/**
 * Puts the defaults of the kit's components into UIManager: the style bar's tool tips, and blank
 * placeholder icons for its buttons.
 */
public class XBasicLookAndFeel {

    private static XBasicLookAndFeel instance;

    private static final String[][] STYLE_BAR = {
        {"fontFamily", "Font"}, {"fontSize", "Font Size"}, {"bold", "Bold"}, {"italic", "Italic"},
        {"bgColor", "Fill Color"}, {"fgColor", "Font Color"}, {"underline", "Underline"},
        {"strikethrough", "Strikethrough"}, {"superscript", "Superscript"}, {"subscript", "Subscript"},
        {"alignLeft", "Align Left"}, {"alignCenter", "Center"}, {"alignRight", "Align Right"},
        {"alignJustify", "Justify"}};

    private XBasicLookAndFeel() {
        for (String[] entry : STYLE_BAR) {
            UIManager.put("StyleBar." + entry[0] + "ToolTipText", entry[1]);
            if (!entry[0].startsWith("font")) {
                UIManager.put("StyleBar." + entry[0] + "Icon", new EmptyIcon(16, 16));
            }
        }
    }

    /** Installs the defaults once and returns the instance. */
    public static synchronized XBasicLookAndFeel getInstance() {
        if (instance == null) {
            instance = new XBasicLookAndFeel();
        }
        return instance;
    }
}
