/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JTable;

/**
 * Builds printables of a grid.
 */
public final class PrintFactory {

    private PrintFactory() {
    }

    /**
     * The grid fitted to the page width, with "header-format" and "footer-format" (MessageFormats,
     * {0} the page number) as header and footer. The other layout keys are not applied.
     */
    public static Printable createPrintable(JDataGrid grid, Map<String, Object> settings) {
        return grid.getPrintable(JTable.PrintMode.FIT_WIDTH, (MessageFormat) settings.get("header-format"),
                (MessageFormat) settings.get("footer-format"));
    }
}
