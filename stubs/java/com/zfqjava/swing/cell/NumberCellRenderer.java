/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.cell;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * Renders numbers right-aligned in a number format; other values as their text.
 */
public class NumberCellRenderer extends AbstractCellRenderer {

    private NumberFormat format = NumberFormat.getInstance();

    public NumberCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setDefaultFormat(NumberFormat format) {
        this.format = format;
    }

    @Override
    protected String format(Object value, int index) {
        return value instanceof Number ? format.format(value) : String.valueOf(value);
    }
}
