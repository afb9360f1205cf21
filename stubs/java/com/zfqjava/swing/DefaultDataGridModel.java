/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.event.DataGridModelEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;

/**
 * A data grid model that stores its cells by column. New cells are null, every column has a
 * class (Object until set) and a name (spreadsheet letters until set, distinct).
 * <p>
 * Every column insertion or removal, including those of {@link #setColumnCount(int)}, goes
 * through {@link #addColumn(int, int, List[])} and {@link #removeColumn(int, int)}, so a subclass
 * can keep parallel column data by overriding those two. The constructor calls neither.
 */
public class DefaultDataGridModel extends AbstractDataGridModel {

    private List<List<Object>> columnData;
    private List<Class<?>> columnClasses;
    private List<String> columnNames;
    private Set<Long> lockedCells;
    private int rowCount;

    public DefaultDataGridModel(int rows, int columns) {
        rowCount = rows;
        columnData = new ArrayList<List<Object>>(columns);
        columnClasses = new ArrayList<Class<?>>(columns);
        columnNames = new ArrayList<String>(columns);
        lockedCells = new HashSet<Long>();
        insertColumns(0, columns, null);
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnData.size();
    }

    public Object getValueAt(int row, int column) {
        return columnData.get(column).get(row);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        storeValueAt(value, row, column);
        fireTableCellUpdated(row, column);
        fireCellChanged(DataGridModelEvent.VALUES_CHANGED, row, row, column, column);
    }

    @Override
    protected void storeValueAt(Object value, int row, int column) {
        columnData.get(column).set(row, value);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !lockedCells.contains(((long) row << 32) | column);
    }

    public void setCellEditable(boolean editable, int row, int column) {
        long key = ((long) row << 32) | column;
        if (editable) {
            lockedCells.remove(key);
        } else {
            lockedCells.add(key);
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columnClasses.get(column);
    }

    public void setColumnClass(Class<?> columnClass, int column) {
        columnClasses.set(column, columnClass == null ? Object.class : columnClass);
        fireTableColumnUpdated(column);
    }

    @Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    public void setColumnName(String name, int column) {
        columnNames.set(column, name);
        fireTableStructureChanged();
    }

    /** Tells the listeners that every cell of the column changed. */
    public void fireTableColumnUpdated(int column) {
        fireTableChanged(new TableModelEvent(this, 0, Math.max(0, rowCount - 1), column, TableModelEvent.UPDATE));
    }

    // ---- rows

    public void setRowCount(int rows) {
        if (rows > rowCount) {
            int first = rowCount;
            for (List<Object> column : columnData) {
                column.addAll(Collections.nCopies(rows - rowCount, null));
            }
            rowCount = rows;
            fireTableRowsInserted(first, rows - 1);
        } else if (rows < rowCount) {
            removeRow(rows, rowCount - 1);
        }
    }

    public void addRow(List values) {
        addRow(rowCount, values);
    }

    /** Inserts a row before the given index; a null or short list leaves the remaining cells null. */
    public void addRow(int row, List values) {
        for (int c = 0; c < columnData.size(); c++) {
            Object value = values != null && c < values.size() ? values.get(c) : null;
            columnData.get(c).add(row, value);
        }
        rowCount++;
        fireTableRowsInserted(row, row);
    }

    public void removeRow(int row) {
        removeRow(row, row);
    }

    public void removeRow(int firstRow, int lastRow) {
        for (List<Object> column : columnData) {
            column.subList(firstRow, lastRow + 1).clear();
        }
        rowCount -= lastRow - firstRow + 1;
        fireTableRowsDeleted(firstRow, lastRow);
    }

    // ---- columns

    public void setColumnCount(int columns) {
        int count = getColumnCount();
        if (columns > count) {
            addColumn(count, columns - 1, new List[columns - count]);
        } else if (columns < count) {
            removeColumn(columns, count - 1);
        }
    }

    public void addColumn(List values) {
        int column = getColumnCount();
        addColumn(column, column, new List[]{values});
    }

    public void addColumn(int column, List values) {
        addColumn(column, column, new List[]{values});
    }

    /**
     * Inserts the columns firstColumn..lastColumn. lists[i] (null allowed) holds the values of
     * column firstColumn + i; missing values are null. Values are copied.
     */
    public void addColumn(int firstColumn, int lastColumn, List[] lists) {
        insertColumns(firstColumn, lastColumn - firstColumn + 1, lists);
        fireTableStructureChanged();
    }

    private void insertColumns(int firstColumn, int count, List[] lists) {
        for (int i = 0; i < count; i++) {
            List<Object> column = new ArrayList<Object>(rowCount);
            List values = lists != null ? lists[i] : null;
            for (int row = 0; row < rowCount; row++) {
                column.add(values != null && row < values.size() ? values.get(row) : null);
            }
            columnData.add(firstColumn + i, column);
            columnClasses.add(firstColumn + i, Object.class);
            columnNames.add(firstColumn + i, defaultColumnName());
        }
    }

    private String defaultColumnName() {
        for (int i = 0; ; i++) {
            String name = Cell.toString(0, i);
            name = name.substring(0, name.length() - 1);
            if (!columnNames.contains(name)) {
                return name;
            }
        }
    }

    public void removeColumn(int column) {
        removeColumn(column, column);
    }

    public void removeColumn(int firstColumn, int lastColumn) {
        columnData.subList(firstColumn, lastColumn + 1).clear();
        columnClasses.subList(firstColumn, lastColumn + 1).clear();
        columnNames.subList(firstColumn, lastColumn + 1).clear();
        fireTableStructureChanged();
    }

    // ---- sorting

    /** Sorts the rows of the range on one key column (relative index), or its columns on one key row. */
    public void sort(Cell range, boolean ascending, int keyIndex, boolean byColumn) {
        sort(range, new boolean[]{ascending}, new int[]{keyIndex}, byColumn, false, false);
    }

    /**
     * Sorts the rows of the range on several key columns, given relative to the range's first
     * column. With hasTitle the first row of the range stays in place.
     */
    public void sort(Cell range, boolean[] ascending, int[] keys, boolean hasTitle, boolean ignoreCase) {
        sort(range, ascending, keys, false, hasTitle, ignoreCase);
    }

    private void sort(Cell range, final boolean[] ascending, final int[] keys, boolean byColumn, boolean hasTitle, final boolean ignoreCase) {
        int lines = byColumn ? range.getWidth() : range.getHeight();
        int length = byColumn ? range.getHeight() : range.getWidth();
        int skip = hasTitle ? 1 : 0;
        List<Object[]> items = new ArrayList<Object[]>(lines);
        for (int i = skip; i < lines; i++) {
            Object[] item = new Object[length];
            for (int j = 0; j < length; j++) {
                item[j] = byColumn ? getValueAt(range.getFirstRow() + j, range.getFirstColumn() + i)
                        : getValueAt(range.getFirstRow() + i, range.getFirstColumn() + j);
            }
            items.add(item);
        }
        Collections.sort(items, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                for (int k = 0; k < keys.length; k++) {
                    int r = compareValues(a[keys[k]], b[keys[k]], ignoreCase);
                    if (r != 0) {
                        // empty cells stay last in both orders
                        boolean empty = a[keys[k]] == null || b[keys[k]] == null;
                        return ascending[k] || empty ? r : -r;
                    }
                }
                return 0;
            }
        });
        for (int i = skip; i < lines; i++) {
            Object[] item = items.get(i - skip);
            for (int j = 0; j < length; j++) {
                if (byColumn) {
                    storeValueAt(item[j], range.getFirstRow() + j, range.getFirstColumn() + i);
                } else {
                    storeValueAt(item[j], range.getFirstRow() + i, range.getFirstColumn() + j);
                }
            }
        }
        fireTableRowsUpdated(range.getFirstRow(), range.getLastRow());
        fireCellChanged(DataGridModelEvent.VALUES_CHANGED, range.getFirstRow(), range.getLastRow(), range.getFirstColumn(), range.getLastColumn());
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? 1 : -1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass() && !(a instanceof String)) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return ignoreCase ? a.toString().compareToIgnoreCase(b.toString()) : a.toString().compareTo(b.toString());
    }
}
