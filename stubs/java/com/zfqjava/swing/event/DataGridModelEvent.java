/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.event;

import java.util.EventObject;

/**
 * A change of a range of cells of a data grid model.
 */
public class DataGridModelEvent extends EventObject {

    /** Cell values were set. */
    public static final int VALUES_CHANGED = 4;
    /** Cell values were cleared. */
    public static final int VALUES_CLEARED = 5;

    private final int type;
    private final int firstRow;
    private final int lastRow;
    private final int firstColumn;
    private final int lastColumn;

    public DataGridModelEvent(Object source, int type, int firstRow, int lastRow, int firstColumn, int lastColumn) {
        super(source);
        this.type = type;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
    }

    public int getType() {
        return type;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getFirstColumn() {
        return firstColumn;
    }

    public int getLastColumn() {
        return lastColumn;
    }
}
