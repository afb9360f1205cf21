/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.event.DataGridModelEvent;
import com.zfqjava.swing.event.DataGridModelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;

/**
 * Keeps the cell attributes, the merged ranges and the data grid model listeners; the values are
 * left to the subclass.
 */
public abstract class AbstractDataGridModel extends AbstractTableModel implements DataGridModel {

    private transient Map<Long, AttributeSet> attributes;
    private transient List<Cell> spans;

    private static long key(int row, int column) {
        return ((long) row << 32) | (column & 0xffffffffL);
    }

    private Map<Long, AttributeSet> attributes() {
        if (attributes == null) {
            attributes = new HashMap<Long, AttributeSet>();
        }
        return attributes;
    }

    private List<Cell> spans() {
        if (spans == null) {
            spans = new ArrayList<Cell>();
        }
        return spans;
    }

    public AttributeSet getCellAttributes(int row, int column) {
        return attributes().get(key(row, column));
    }

    public void setCellAttributes(AttributeSet attributeSet, int row, int column) {
        if (attributeSet == null) {
            attributes().remove(key(row, column));
        } else {
            attributes().put(key(row, column), attributeSet);
        }
        fireTableCellUpdated(row, column);
    }

    /** Sets the attributes of a range: lists[i].get(j) belongs to cell (first row + i, first column + j). */
    public void fillCellAttributes(Cell cell, List[] lists) {
        for (int i = 0; i < lists.length; i++) {
            for (int j = 0; j < lists[i].size(); j++) {
                AttributeSet a = (AttributeSet) lists[i].get(j);
                int row = cell.getFirstRow() + i;
                int column = cell.getFirstColumn() + j;
                if (a == null) {
                    attributes().remove(key(row, column));
                } else {
                    attributes().put(key(row, column), a);
                }
            }
        }
        fireTableRowsUpdated(cell.getFirstRow(), cell.getLastRow());
    }

    /** True when the range is exactly one merged range. */
    public boolean isSpannedCell(Cell cell) {
        return spans().contains(cell);
    }

    /** Merges a range that overlaps no other merged range; false otherwise. */
    public boolean merge(Cell cell) {
        if (cell == null || cell.isSingleCell()) {
            return false;
        }
        for (Cell c : spans()) {
            if (c.intersection(cell.getFirstRow(), cell.getLastRow(), cell.getFirstColumn(), cell.getLastColumn()) != null) {
                return false;
            }
        }
        spans().add(cell);
        fireTableRowsUpdated(cell.getFirstRow(), cell.getLastRow());
        return true;
    }

    /** Splits the merged ranges inside the range; false when there is none. */
    public boolean split(Cell cell) {
        boolean found = false;
        for (int i = spans().size() - 1; i >= 0; i--) {
            Cell c = spans().get(i);
            if (cell.contains(c.getFirstRow(), c.getFirstColumn()) && cell.contains(c.getLastRow(), c.getLastColumn())) {
                spans().remove(i);
                found = true;
            }
        }
        if (found) {
            fireTableRowsUpdated(cell.getFirstRow(), cell.getLastRow());
        }
        return found;
    }

    /** Sets every cell of the range to null. */
    public void clear(Cell cell) {
        int lastRow = Math.min(cell.getLastRow(), getRowCount() - 1);
        int lastColumn = Math.min(cell.getLastColumn(), getColumnCount() - 1);
        for (int row = cell.getFirstRow(); row <= lastRow; row++) {
            for (int column = cell.getFirstColumn(); column <= lastColumn; column++) {
                storeValueAt(null, row, column);
            }
        }
        fireTableRowsUpdated(cell.getFirstRow(), lastRow);
        fireCellChanged(DataGridModelEvent.VALUES_CLEARED, cell.getFirstRow(), lastRow, cell.getFirstColumn(), lastColumn);
    }

    /** Stores a value without firing events. */
    protected abstract void storeValueAt(Object value, int row, int column);

    public void addDataGridModelListener(DataGridModelListener listener) {
        listenerList.add(DataGridModelListener.class, listener);
    }

    public void removeDataGridModelListener(DataGridModelListener listener) {
        listenerList.remove(DataGridModelListener.class, listener);
    }

    protected void fireCellChanged(int type, int firstRow, int lastRow, int firstColumn, int lastColumn) {
        Object[] listeners = listenerList.getListenerList();
        DataGridModelEvent event = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == DataGridModelListener.class) {
                if (event == null) {
                    event = new DataGridModelEvent(this, type, firstRow, lastRow, firstColumn, lastColumn);
                }
                ((DataGridModelListener) listeners[i + 1]).cellChanged(event);
            }
        }
    }
}
