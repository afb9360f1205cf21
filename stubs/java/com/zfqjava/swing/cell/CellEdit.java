/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.cell;

import javax.swing.table.TableModel;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * An undoable change of the values of one range of cells.
 */
public class CellEdit extends AbstractUndoableEdit {

    private final TableModel model;
    private final Cell cell;
    private final Object[][] oldValues;
    private final Object[][] newValues;

    public CellEdit(TableModel model, Cell cell, Object[][] oldValues, Object[][] newValues) {
        this.model = model;
        this.cell = cell;
        this.oldValues = oldValues;
        this.newValues = newValues;
    }

    public Cell getCell() {
        return cell;
    }

    @Override
    public void undo() {
        super.undo();
        put(oldValues);
    }

    @Override
    public void redo() {
        super.redo();
        put(newValues);
    }

    private void put(Object[][] values) {
        for (int r = 0; r < values.length; r++) {
            for (int c = 0; c < values[r].length; c++) {
                model.setValueAt(values[r][c], cell.getFirstRow() + r, cell.getFirstColumn() + c);
            }
        }
    }

    /** The values of a range of the model, row by row. */
    public static Object[][] valuesOf(TableModel model, Cell cell) {
        Object[][] values = new Object[cell.getHeight()][cell.getWidth()];
        for (int r = 0; r < values.length; r++) {
            for (int c = 0; c < values[r].length; c++) {
                values[r][c] = model.getValueAt(cell.getFirstRow() + r, cell.getFirstColumn() + c);
            }
        }
        return values;
    }
}
