/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A sorted view over the rows of another table model; the wrapped model stays unchanged.
 */
public class DefaultColumnSorter extends AbstractTableModel implements TableModelListener {

    private final TableModel model;
    private final List<Integer> order = new ArrayList<Integer>();

    public DefaultColumnSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        resetOrder();
    }

    public TableModel getTableModel() {
        return model;
    }

    private void resetOrder() {
        order.clear();
        for (int i = 0; i < model.getRowCount(); i++) {
            order.add(i);
        }
    }

    /** Orders the rows by the column's values (numbers numerically, others as text; empty cells last). */
    public void sortColumn(final int column, final boolean ascending) {
        Collections.sort(order, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                Object x = model.getValueAt(a, column);
                Object y = model.getValueAt(b, column);
                if (x == null || y == null) {
                    return x == y ? 0 : x == null ? 1 : -1;
                }
                int r = x instanceof Number && y instanceof Number
                        ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                        : x.toString().compareTo(y.toString());
                return ascending ? r : -r;
            }
        });
        fireTableDataChanged();
    }

    public void tableChanged(TableModelEvent e) {
        if (order.size() != model.getRowCount()) {
            resetOrder();
        }
        fireTableChanged(new TableModelEvent(this));
    }

    public int getRowCount() {
        return order.size();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(order.get(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(order.get(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, order.get(row), column);
    }
}
