/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.event.DataGridModelListener;

import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;

/**
 * The model of a {@link JDataGrid}: a table model with named, typed columns, cell attributes and
 * merged (spanned) ranges.
 */
public interface DataGridModel extends TableModel {

    void setColumnName(String name, int column);

    void setColumnClass(Class<?> columnClass, int column);

    AttributeSet getCellAttributes(int row, int column);

    void setCellAttributes(AttributeSet attributes, int row, int column);

    boolean isSpannedCell(Cell cell);

    boolean merge(Cell cell);

    boolean split(Cell cell);

    void addDataGridModelListener(DataGridModelListener listener);

    void removeDataGridModelListener(DataGridModelListener listener);
}
