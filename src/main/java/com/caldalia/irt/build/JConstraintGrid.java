/*
 * Provides a spreadsheet-style grid for editing per-cell parameter constraints, where a cell holds
 * "*" for free, a "con" label followed by a number for equality, or a number for a fixed value,
 * and null cells are left untouched. Actions on the selection or on whole parameter columns read
 * the current values, ask for or compute a new value, and write it back through setValueAt. Rows
 * are laid out as one block per group, one row per row variable, with one unused row after each
 * block; both the row header and getCells rely on that layout. The fixed and free actions finish
 * with a pass that turns any "con" label used by only one cell back into "*".
 */
package com.caldalia.irt.build;

import com.caldalia.datagrid.Handler;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.model.irt.ConstraintGridModel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.EQSUtilities;
import com.zfqjava.swing.DefaultDataGridModel;
import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.cell.Cell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Cell editing is switched off; values change only through the constraint actions below.
 */
public class JConstraintGrid extends JDataGridEx {

    /**
     * Rebuilt from scratch by every initRowHeader call.
     */
    private DefaultDataGridModel rowHeaderModel;
    /**
     * Same object passed to setModel; kept typed so model-specific queries (parameter chars,
     * groups, row variables) need no cast.
     */
    private ConstraintGridModel constraintGridModel;

    /**
     * create a new JConstraintGrid instance
     * @param constraint a ConstraintGridModel instance
     */
    public JConstraintGrid(ConstraintGridModel constraint) {
        constraintGridModel = constraint;
        setModel(constraint);
        setEditable(false);
        initRowHeader();
        // The row header depends on the row count, so it is rebuilt when whole rows are inserted
        // or deleted; value updates leave it as is.
        constraint.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                if (e.getColumn() != TableModelEvent.ALL_COLUMNS) {
                    return;
                }
                if (e.getType() != TableModelEvent.INSERT && e.getType() != TableModelEvent.DELETE) {
                    return;
                }
                initRowHeader();
            }
        });
        UIFactory.getInstance().getPopupMenu("constraintGridPopupMenu").addPopupMenuListener(ActionStateManager.getPopupMenuListener());
    }
    /**
     * return the ConstraintGridModel instance which is set to the table
     * @return the ConstraintGridModel instance
     */
    public ConstraintGridModel getConstraintGridModel() {
        return constraintGridModel;
    }
    /**
     * return the popup menu of the table
     * @return the popup menu
     */
    public JPopupMenu getPopupMenu() {
        return Handler.getInstance().getPopupMenu("constraintGridPopupMenu");
    }

    /**
     * Prompts for one value and writes it into every non-null selected cell. The dialog starts at
     * the first numeric value found in the selection, scanning column by column and then row by
     * row within each range, or at 0 when there is none.
     */
    public void doFixedConstraint() {
        double value = 0;
        boolean existing = false;
        Cell cell;
        Cell[] cells = getSelectedCells();
        for (Cell cell1 : cells) {
            cell = cell1;
            int firstCol = cell.getFirstColumn();
            int lastCol = cell.getLastColumn();
            int firstRow = cell.getFirstRow();
            int lastRow = cell.getLastRow();
            for (int col = firstCol; col <= lastCol; col++) {
                for (int row = firstRow; row <= lastRow; row++) {
                    Object v = getValueAt(row, col);
                    // Free and equal cells are skipped here so they are not passed to parseDouble;
                    // any other text that fails to parse is also skipped.
                    if (v == null || isFreeConstraint(v) || isEqualConstraint(v)) {
                        continue;
                    }
                    try {
                        value = Double.parseDouble(v.toString());
                        existing = true;
                        break;
                    } catch (NumberFormatException e) {
                        // not a fixed value, keep looking
                    }
                }
                // Together with the break below, this stops all scanning at the first parsed value
                // rather than keeping only the innermost loop's result.
                if (existing) {
                    break;
                }
            }
            if (existing) {
                break;
            }
        }
        FixedConstraintDialog dialog = new FixedConstraintDialog(EQSUtilities.getJFrame(), value);
        dialog.showDialog();
        if (dialog.getRetOption() == JOptionPane.CANCEL_OPTION) {
            return;
        }
        for (Cell cell1 : cells) {
            cell = cell1;
            int firstCol = cell.getFirstColumn();
            int lastCol = cell.getLastColumn();
            int firstRow = cell.getFirstRow();
            int lastRow = cell.getLastRow();
            for (int col = firstCol; col <= lastCol; col++) {
                for (int row = firstRow; row <= lastRow; row++) {
                    Object v = getValueAt(row, col);
                    // Null cells, such as the row after each group, stay empty.
                    if (v == null) {
                        continue;
                    }
                    setValueAt(dialog.getValue(), row, col);
                }
            }
        }
        // Overwriting a "con" cell can leave its partner as the only user of that label; this pass
        // turns such a lone label back into "*".
        freeIsolateCells();
    }

    public void doEqualConstraint() {
        equalConstraint(getSelectedCells());
    }

    /**
     * Gives each parameter type in the cells one shared "con" label. A parameter reuses the first
     * label already found in its selected cells, otherwise it gets a new number above the grid's
     * highest. Example: labels con1 and con3 exist and B and A columns are selected with no label,
     * so maxIndex is 3, B gets con4 and A gets con5.
     */
    public void equalConstraint(Cell[] cells) {
        int rowCount = getRowCount();
        int colCount = getColumnCount();
        int maxIndex = 0;
        // Column 0 is left out of the search for the highest label number.
        int start = 1;
        for (int row = 0; row < rowCount; row++) {
            for (int col = start; col < colCount; col++) {
                Object value = getValueAt(row, col);
                if (isEqualConstraint(value)) {
                    // Takes the digits after the three-character "con" prefix; a label whose
                    // suffix is not an integer makes parseInt throw.
                    maxIndex = Math.max(maxIndex, Integer.parseInt(value.toString().substring("con".length())));
                }
            }
        }
        System.out.println("maxIndex=" + maxIndex);
        Map<String, Object> constraints = new HashMap<String, Object>();
        ArrayList<String> paras = new ArrayList<String>();
        for (Cell cell : cells) {
            int firstCol = cell.getFirstColumn();
            int lastCol = cell.getLastColumn();
            int firstRow = cell.getFirstRow();
            int lastRow = cell.getLastRow();
            for (int col = firstCol; col <= lastCol; col++) {
                String paraChar = constraintGridModel.getParameterChar(col);
                paras.add(paraChar);

                // Once a parameter char has a label, later columns and ranges with the same char
                // keep it, so every cell of that parameter gets the same label.
                if (constraints.get(paraChar) != null) {
                    continue;
                }

                for (int row = firstRow; row <= lastRow; row++) {
                    Object value = getValueAt(row, col);
                    if (isEqualConstraint(value)) {
                        constraints.put(paraChar, value);
                        break;
                    }
                }
            }
        }
        // New labels are numbered in the order C, B, A, S; C gets one only when isModel3PL is
        // true.
        if (paras.contains("C") && constraints.get("C") == null && constraintGridModel.isModel3PL()) {
            ++maxIndex;
            constraints.put("C", "con" + maxIndex);
        }
        if (paras.contains("B") && constraints.get("B") == null) {
            maxIndex++;
            constraints.put("B", "con" + maxIndex);
        }
        if (paras.contains("A") && constraints.get("A") == null) {
            maxIndex++;
            constraints.put("A", "con" + maxIndex);
        }
        if (paras.contains("S") && constraints.get("S") == null) {
            maxIndex++;
            constraints.put("S", "con" + maxIndex);
        }

        // Second pass writes the chosen labels; each cell takes the label of its column's
        // parameter char.
        for (Cell cell : cells) {
            int firstCol = cell.getFirstColumn();
            int lastCol = cell.getLastColumn();
            int firstRow = cell.getFirstRow();
            int lastRow = cell.getLastRow();

            for (int col = firstCol; col <= lastCol; col++) {
                String paraChar = constraintGridModel.getParameterChar(col);
                Object constraint = constraints.get(paraChar);
                for (int row = firstRow; row <= lastRow; row++) {
                    Object v = getValueAt(row, col);
                    if (v == null) {
                        continue;
                    }
                    setValueAt(constraint, row, col);
                }
            }
        }
    }

    public void doFreeConstraint() {
        freeConstraint(getSelectedCells());
    }

    /**
     * Writes "*" into every non-null cell, then clears any label left with a single user.
     */
    private void freeConstraint(Cell[] cells) {
        for (Cell cell : cells) {
            int firstCol = cell.getFirstColumn();
            int lastCol = cell.getLastColumn();
            int firstRow = cell.getFirstRow();
            int lastRow = cell.getLastRow();
            for (int col = firstCol; col <= lastCol; col++) {
                for (int row = firstRow; row <= lastRow; row++) {
                    Object v = getValueAt(row, col);
                    if (v == null) {
                        continue;
                    }
                    setValueAt("*", row, col);
                }
            }
        }
        freeIsolateCells();
    }

    /**
     * Builds a read-only grid beside the table: one "Group n" column when there is more than one
     * group, then a column of row variable names. Example: 2 groups and 3 variables fill rows 0 to
     * 2 for Group 1, leave row 3 empty and fill rows 4 to 6 for Group 2.
     */
    private void initRowHeader() {
        int rows = getRowCount();
        int groupCount = constraintGridModel.getGroupCount();
        int cols = 1;
        if (groupCount > 1) {
            cols = 2;
        }
        JDataGrid rowHeader = new JDataGrid();
        rowHeader.setEditable(false);
        rowHeader.setBackground(UIManager.getColor("TableHeader.background"));
        rowHeaderModel = new DefaultDataGridModel(rows, cols);
        String[] variableNames = constraintGridModel.getRowVariables();
        int row = -1;
        if (groupCount > 1) {
            rowHeaderModel.setColumnName("Group", 0);
            String s;
            for (int group = 0; group < groupCount; group++) {
                s = "Group " + (group + 1);
                for (int i = 0; i < variableNames.length; i++) {
                    // The pre-increment moves to the next row, and the bounds check stops writes
                    // past the row count when the model has fewer rows than the layout needs.
                    if (++row < rows) {
                        rowHeaderModel.setValueAt(s, row, 0);
                    }
                }
                // Skips the empty row after each group's block.
                row++;
            }
        }
        int variableColumn = 0;
        if (groupCount > 1) {
            variableColumn = 1;
        }
        // Resets the counter so the variable column follows the same row layout as the group
        // column.
        row = -1;
        for (int group = 0; group < groupCount; group++) {
            for (int i = 0; i < variableNames.length; i++) {
                if (i < variableNames.length) {
                    if (++row < rows) {
                        rowHeaderModel.setValueAt(variableNames[i], row, variableColumn);
                    }
                }
            }
            row++;
        }
        rowHeader.setModel(rowHeaderModel);
        setRowHeader(null);
        setRowHeaderView(rowHeader);
    }

    /**
     * Groups the cells that hold each "con" label by scanning the whole grid, then resets any
     * label held by exactly one cell to "*", since an equality needs at least two cells.
     */
    private void freeIsolateCells() {
        Map<String, ArrayList<Cell>> cellMap = new HashMap<String, ArrayList<Cell>>();
        int rowCount = getRowCount();
        int colCount = getColumnCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                Object value = getValueAt(row, col);
                if (value != null && value.toString().startsWith("con")) {
                    ArrayList<Cell> cells = cellMap.get(value);
                    if (cells == null) {
                        cells = new ArrayList<Cell>();
                        cellMap.put(value.toString(), cells);
                    }
                    cells.add(new Cell(row, col));
                }
            }
        }
        // an equality constraint used by a single cell only is turned back into a free one
        for (String constraint : cellMap.keySet()) {
            ArrayList<Cell> cells = cellMap.get(constraint);
            if (cells.size() == 1) {
                Cell cell = cells.get(0);
                setValueAt("*", cell.getFirstRow(), cell.getFirstColumn());
            }
        }
    }

    /**
     * A value counts as free when its text starts with "*".
     */
    private boolean isFreeConstraint(Object value) {
        if (value != null && value.toString().startsWith("*")) {
            return true;
        }
        return false;
    }

    /**
     * A value counts as equal when its text starts with "con"; null gives false.
     */
    private boolean isEqualConstraint(Object value) {
        if (value != null && value.toString().startsWith("con")) {
            return true;
        }
        return false;
    }

    public void constraintAParas() {
        equalConstraint(getACells());
    }

    public void freeAParas() {
        freeConstraint(getACells());
    }

    /**
     * Only the first parameter whose name starts with "A" is used; with no such parameter an empty
     * array is returned, so the actions that use it change nothing.
     */
    private Cell[] getACells() {
        String[] paras = constraintGridModel.getParameters();
        int col = -1;
        for (int i = 0; i < paras.length; i++) {
            if (paras[i].startsWith("A")) {
                col = i;
                break;
            }
        }
        if (col < 0) {
            return new Cell[0];
        }
        return getCells(paras[col]);
    }

    public void equalBParasConstraint() {
        equalConstraint(getBCells());
    }

    public void freeBParaConstraints() {
        freeConstraint(getBCells());
    }

    /**
     * Unlike getACells, this collects the cells of every parameter whose name starts with "B".
     */
    private Cell[] getBCells() {
        ArrayList<Cell> cells = new ArrayList<Cell>();
        String[] paras = constraintGridModel.getParameters();
        for (int index = 0; index < paras.length; index++) {
            if (paras[index].startsWith("B")) {
                Cell[] childs = getCells(paras[index]);
                for (int i = 0; i < childs.length; i++) {
                    cells.add(childs[i]);
                }
            }
        }
        return cells.toArray(new Cell[0]);
    }

    /**
     * Returns one single-cell Cell per group and variable in the parameter's column, following the
     * block layout used by the row header. Example: 2 groups and 3 variables give rows 0, 1, 2, 4,
     * 5 and 6.
     */
    private Cell[] getCells(String para) {
        String[] variables = constraintGridModel.getRowVariables();
        int groupCount = constraintGridModel.getGroupCount();
        int index = 0;
        int row = 0;
        int col = constraintGridModel.getColumnIndex(para);
        // The size matches the loop count exactly, so every slot is filled.
        Cell[] cells = new Cell[groupCount * variables.length];
        for (int group = 0; group < groupCount; group++) {
            for (int i = 0; i < variables.length; i++) {
                cells[index++] = new Cell(row, col);
                row++;
            }
            // skip the separator row between groups
            row++;
        }
        return cells;
    }

    /**
     * Each new selection model gets the same lazily created listener, so selection changes keep
     * the equal constraint action's state current.
     */
    public void setSelectionModel(ListSelectionModel model) {
        super.setSelectionModel(model);
        model.addListSelectionListener(getSelectionListener());
    }
    private static String[] constraintActions = {"fixedConstraint", "freeConstraint", "equalConstraint"};

    /**
     * The three constraint actions need more than one selected cell, counted over every cell of
     * every selected range; other commands go to the superclass.
     */
    public boolean isActionEnabled(String command) {
        if ("fixedConstraint".equals(command) || "freeConstraint".equals(command) || "equalConstraint".equals(command)) {
            if (getSelectedCellCount() > 1) {
                return true;
            }
            return false;
        }
        return super.isActionEnabled(command);
    }

    public String[] getUpdateActions() {
        return constraintActions;
    }

    /**
     * Adds the area of each selected range. Example: rows 0 to 1 in columns 2 to 3 count 4 cells.
     */
    private int getSelectedCellCount() {
        Cell[] cells = getSelectedCells();
        int cellCount = 0;
        for (Cell cell : cells) {
            int firstCol = cell.getFirstColumn();
            int lastCol = cell.getLastColumn();
            int firstRow = cell.getFirstRow();
            int lastRow = cell.getLastRow();
            for (int col = firstCol; col <= lastCol; col++) {
                for (int row = firstRow; row <= lastRow; row++) {
                    cellCount++;
                }
            }
        }
        return cellCount;
    }
    private ListSelectionListener selectionListener;

    private ListSelectionListener getSelectionListener() {
        if (selectionListener != null) {
            return selectionListener;
        }
        selectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events sent while the selection is still changing are ignored, so the action is
                // updated once the change ends.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ActionStateManager.updateAction("equalConstraint", JConstraintGrid.this);
            }
        };
        return selectionListener;
    }
}
