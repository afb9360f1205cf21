/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.cell.CellEdit;
import com.zfqjava.swing.cell.NumberCellRenderer;
import com.zfqjava.swing.event.DataGridModelEvent;
import com.zfqjava.swing.event.DataGridModelListener;
import com.zfqjava.swing.model.DefaultColumnSorter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.TableModelEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A spreadsheet-like table over a {@link DataGridModel}.
 * <ul>
 * <li>The selection is a list of rectangular {@link Cell} ranges, which may be disjoint; the
 * table's row and column selection models hold the rows and columns they cover.</li>
 * <li>A {@link JLineBar} numbers the rows in the enclosing scroll pane's row header.</li>
 * <li>Every value set through the grid, by the editor, paste or clear, is reported to the
 * undoable edit listeners as a {@link CellEdit}.</li>
 * <li>Typed text becomes null when blank; outside String columns a Double when it is a number,
 * a String otherwise (a leading string escape character forces a String).</li>
 * <li>The action map holds "cut", "copy" and "paste" (through the transfer handler, as tab
 * separated text) and "clear".</li>
 * </ul>
 */
public class JDataGrid extends JTable implements DataGridModelListener {

    private List<Cell> selection;
    private int anchorRow;
    private int anchorColumn;
    private JComponent rowHeader;
    private Component rowHeaderView;
    private boolean rowHeaderReplaced;
    private boolean editable;
    private int defaultColumnWidth;
    private boolean selectionBorderPainted;
    private boolean fillHandlePainted;
    private int editingStopBehavior;
    private CellManager cellManager;

    public JDataGrid() {
        this(null, null, null);
    }

    public JDataGrid(int rows, int columns) {
        this(new DefaultDataGridModel(rows, columns), null, null);
    }

    public JDataGrid(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        initialize();
    }

    public JDataGrid(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        initialize();
    }

    public JDataGrid(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
        initialize();
    }

    private void initialize() {
        editable = true;
        defaultColumnWidth = 75;
        getTableHeader().setReorderingAllowed(false);
        NumberCellRenderer numberRenderer = new NumberCellRenderer();
        setDefaultRenderer(Number.class, numberRenderer);
        setDefaultRenderer(Double.class, numberRenderer);
        DefaultCellEditor editor = new GridCellEditor();
        setDefaultEditor(Object.class, editor);
        setDefaultEditor(Number.class, editor);
        setTransferHandler(new GridTransferHandler());
        getActionMap().put("clear", new AbstractAction("clear") {
            public void actionPerformed(ActionEvent e) {
                for (Cell c : getSelectedCells()) {
                    setValues(c, new Object[c.getHeight()][c.getWidth()]);
                }
            }
        });
    }

    @Override
    protected TableModel createDefaultDataModel() {
        return new DefaultDataGridModel(0, 0);
    }

    // ---- model

    /** The model as a DataGridModel (unwrapping a column sorter), or null. */
    public DataGridModel getDataGridModel() {
        TableModel model = getModel();
        if (model instanceof DefaultColumnSorter) {
            model = ((DefaultColumnSorter) model).getTableModel();
        }
        return model instanceof DataGridModel ? (DataGridModel) model : null;
    }

    @Override
    public void setModel(TableModel model) {
        DataGridModel old = getDataGridModel();
        if (old != null) {
            old.removeDataGridModelListener(this);
        }
        super.setModel(model);
        DataGridModel now = getDataGridModel();
        if (now != null) {
            now.addDataGridModelListener(this);
        }
    }

    public void cellChanged(DataGridModelEvent event) {
        repaint();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW || e.getType() == TableModelEvent.DELETE) {
            selection = null;
        }
        if (e != null && e.getFirstRow() == TableModelEvent.HEADER_ROW && getColumnModel().getColumnCount() == getModel().getColumnCount()) {
            // names or classes changed: keep the columns and their widths
            for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
                TableColumn column = getColumnModel().getColumn(i);
                column.setHeaderValue(getModel().getColumnName(column.getModelIndex()));
            }
            if (getTableHeader() != null) {
                getTableHeader().repaint();
            }
            revalidate();
            repaint();
        } else {
            super.tableChanged(e);
        }
        if (rowHeader != null) {
            rowHeader.revalidate();
            rowHeader.repaint();
        }
    }

    @Override
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        if (defaultColumnWidth > 0) {
            for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
                getColumnModel().getColumn(i).setPreferredWidth(defaultColumnWidth);
            }
        }
    }

    public AttributeSet getCellAttributes(int row, int column) {
        DataGridModel model = getDataGridModel();
        return model == null ? null : model.getCellAttributes(row, column);
    }

    public void setCellAttributes(AttributeSet attributes, int row, int column) {
        DataGridModel model = getDataGridModel();
        if (model != null) {
            model.setCellAttributes(attributes, row, column);
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if (renderer instanceof DefaultTableCellRenderer) {
            // a shared renderer keeps the colours set below for the cells after
            ((DefaultTableCellRenderer) renderer).setBackground(null);
            ((DefaultTableCellRenderer) renderer).setForeground(null);
        }
        Component c = super.prepareRenderer(renderer, row, column);
        AttributeSet a = getCellAttributes(row, column);
        if (a != null && !isCellSelected(row, column)) {
            if (a.isDefined(StyleConstants.Background)) {
                c.setBackground(StyleConstants.getBackground(a));
            }
            if (a.isDefined(StyleConstants.Foreground)) {
                c.setForeground(StyleConstants.getForeground(a));
            }
            int style = (StyleConstants.isBold(a) ? Font.BOLD : 0) | (StyleConstants.isItalic(a) ? Font.ITALIC : 0);
            if (style != 0) {
                c.setFont(c.getFont().deriveFont(style));
            }
        }
        return c;
    }

    // ---- editing

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && super.isCellEditable(row, column);
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean started = super.editCellAt(row, column, e);
        if (started && e instanceof KeyEvent && Boolean.TRUE.equals(getClientProperty("JDataGrid.clearCellOnStartsEdit"))
                && getEditorComponent() instanceof JTextField) {
            ((JTextField) getEditorComponent()).setText("");
        }
        return started;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        setValues(new Cell(row, column), new Object[][]{{value}});
    }

    /** Sets the values of a range through the model and reports one CellEdit. */
    private void setValues(Cell cell, Object[][] values) {
        TableModel model = getModel();
        Object[][] old = CellEdit.valuesOf(model, cell);
        for (int r = 0; r < values.length; r++) {
            for (int c = 0; c < values[r].length; c++) {
                model.setValueAt(values[r][c], cell.getFirstRow() + r, cell.getFirstColumn() + c);
            }
        }
        UndoableEditEvent event = new UndoableEditEvent(this, new CellEdit(model, cell, old, values));
        for (UndoableEditListener l : listenerList.getListeners(UndoableEditListener.class)) {
            l.undoableEditHappened(event);
        }
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        listenerList.add(UndoableEditListener.class, listener);
    }

    /**
     * Typed text as a cell value: blank is null; in a String column the text itself; elsewhere a
     * number is a Double and the rest a String.
     */
    private Object toValue(String text, int column) {
        Object escape = getClientProperty("JDataGrid.stringEscapeChar");
        if (escape != null && text.startsWith(escape.toString())) {
            return text.substring(1);
        }
        if (text.trim().length() == 0) {
            return null;
        }
        if (column < getColumnCount() && getColumnClass(column) == String.class) {
            return text;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }

    private class GridCellEditor extends DefaultCellEditor {
        private int column;

        GridCellEditor() {
            super(new JTextField());
            setClickCountToStart(2);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.column = column;
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        /**
         * Text typed into a number column is refused, unless "JDataGrid.autoSetsCellClass" is
         * set: then the column becomes a String column; and a column of no class yet (Object)
         * takes the class of the typed value.
         */
        @Override
        public boolean stopCellEditing() {
            Object value = getCellEditorValue();
            boolean auto = Boolean.TRUE.equals(getClientProperty("JDataGrid.autoSetsCellClass")) && getDataGridModel() != null;
            Class<?> columnClass = getColumnClass(column);
            if (value instanceof String && Number.class.isAssignableFrom(columnClass)) {
                if (!auto) {
                    return false;
                }
                getDataGridModel().setColumnClass(String.class, convertColumnIndexToModel(column));
            } else if (value != null && auto && columnClass == Object.class) {
                getDataGridModel().setColumnClass(value.getClass(), convertColumnIndexToModel(column));
            }
            return super.stopCellEditing();
        }

        @Override
        public Object getCellEditorValue() {
            return toValue((String) super.getCellEditorValue(), column);
        }
    }

    private class GridTransferHandler extends TransferHandler {
        @Override
        public int getSourceActions(JComponent c) {
            return COPY_OR_MOVE;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            Cell cell = getSelectedCell();
            if (cell == null) {
                return null;
            }
            StringBuilder b = new StringBuilder();
            for (int r = cell.getFirstRow(); r <= cell.getLastRow(); r++) {
                for (int col = cell.getFirstColumn(); col <= cell.getLastColumn(); col++) {
                    Object v = getValueAt(r, col);
                    b.append(v == null ? "" : v.toString()).append(col < cell.getLastColumn() ? "\t" : "\n");
                }
            }
            return new StringSelection(b.toString());
        }

        @Override
        protected void exportDone(JComponent source, Transferable data, int action) {
            Cell cell = getSelectedCell();
            if (action == MOVE && cell != null) {
                setValues(cell, new Object[cell.getHeight()][cell.getWidth()]);
            }
        }

        @Override
        public boolean canImport(TransferSupport support) {
            return support.isDataFlavorSupported(DataFlavor.stringFlavor);
        }

        @Override
        public boolean importData(TransferSupport support) {
            Cell cell = getSelectedCell();
            if (cell == null || !editable) {
                return false;
            }
            String text;
            try {
                text = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                return false;
            }
            String[] lines = text.split("\r?\n");
            int height = Math.min(lines.length, getRowCount() - cell.getFirstRow());
            if (height <= 0) {
                return false;
            }
            int width = Math.min(lines[0].split("\t", -1).length, getColumnCount() - cell.getFirstColumn());
            Object[][] values = new Object[height][width];
            for (int r = 0; r < height; r++) {
                String[] fields = lines[r].split("\t", -1);
                for (int c = 0; c < width; c++) {
                    values[r][c] = c < fields.length ? toValue(fields[c], cell.getFirstColumn() + c) : null;
                }
            }
            setValues(new Cell(cell.getFirstRow(), cell.getFirstRow() + height - 1, cell.getFirstColumn(),
                    cell.getFirstColumn() + width - 1), values);
            return true;
        }
    }

    // ---- selection as Cell ranges

    private List<Cell> selection() {
        if (selection == null) {
            selection = new ArrayList<Cell>();
        }
        return selection;
    }

    @Override
    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        changeSelection(row, row, column, column, anchorRow, anchorColumn, row, column, toggle, extend, getAutoscrolls());
    }

    /**
     * Selects the range firstRow..lastRow × firstColumn..lastColumn (clipped to the grid). With
     * toggle it is added to the selection, with extend the last range is stretched from the
     * anchor to (leadRow, leadColumn), otherwise it replaces the selection.
     */
    public void changeSelection(int firstRow, int lastRow, int firstColumn, int lastColumn, int anchorRow, int anchorColumn,
                                int leadRow, int leadColumn, boolean toggle, boolean extend, boolean scroll) {
        if (getRowCount() == 0 || getColumnCount() == 0) {
            return;
        }
        lastRow = Math.min(lastRow, getRowCount() - 1);
        lastColumn = Math.min(lastColumn, getColumnCount() - 1);
        List<Cell> list = selection();
        if (extend && !list.isEmpty()) {
            list.set(list.size() - 1, new Cell(this.anchorRow, leadRow, this.anchorColumn, leadColumn));
        } else {
            if (!toggle) {
                list.clear();
            }
            list.add(new Cell(firstRow, lastRow, firstColumn, lastColumn));
            this.anchorRow = firstRow;
            this.anchorColumn = firstColumn;
        }
        syncSelectionModels();
        if (scroll && getAutoscrolls()) {
            scrollRectToVisible(getCellRect(firstRow, firstColumn, false));
        }
    }

    private void syncSelectionModels() {
        ListSelectionModel rows = getSelectionModel();
        ListSelectionModel columns = getColumnModel().getSelectionModel();
        rows.setValueIsAdjusting(true);
        columns.setValueIsAdjusting(true);
        rows.clearSelection();
        columns.clearSelection();
        for (Cell c : selection()) {
            rows.addSelectionInterval(c.getFirstRow(), c.getLastRow());
            columns.addSelectionInterval(c.getFirstColumn(), c.getLastColumn());
        }
        rows.setValueIsAdjusting(false);
        columns.setValueIsAdjusting(false);
        repaint();
        if (rowHeader != null) {
            rowHeader.repaint();
        }
    }

    @Override
    public boolean isCellSelected(int row, int column) {
        if (selection == null || selection.isEmpty()) {
            return super.isCellSelected(row, column);
        }
        for (Cell c : selection) {
            if (c.contains(row, column)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearSelection() {
        selection = null;
        super.clearSelection();
    }

    @Override
    public void selectAll() {
        selectCell(0, getRowCount() - 1, 0, getColumnCount() - 1, true);
    }

    public void selectCell(int row, int column, boolean includeSpan) {
        selectCell(row, row, column, column, includeSpan);
    }

    public void selectCell(int firstRow, int lastRow, int firstColumn, int lastColumn, boolean includeSpan) {
        changeSelection(firstRow, lastRow, firstColumn, lastColumn, firstRow, firstColumn, lastRow, lastColumn, false, false, true);
    }

    public void selectCell(Cell cell, boolean includeSpan) {
        selectCell(cell.getFirstRow(), cell.getLastRow(), cell.getFirstColumn(), cell.getLastColumn(), includeSpan);
    }

    public void selectCell(Cell cell) {
        selectCell(cell, true);
    }

    public void selectRow(int row) {
        selectCell(row, row, 0, getColumnCount() - 1, true);
    }

    public void selectColumn(int column) {
        selectCell(0, getRowCount() - 1, column, column, true);
    }

    public boolean isFullRowSelected(int row) {
        for (Cell c : getSelectedCells()) {
            if (c.containsRow(row) && c.isFullRow(0, getColumnCount() - 1)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFullColumnSelected(int column) {
        for (Cell c : getSelectedCells()) {
            if (c.containsColumn(column) && c.isFullColumn(0, getRowCount() - 1)) {
                return true;
            }
        }
        return false;
    }

    /** The last selected range, or null. */
    public Cell getSelectedCell() {
        Cell[] cells = getSelectedCells();
        return cells.length == 0 ? null : cells[cells.length - 1];
    }

    /** All selected ranges; when the selection was set through the selection models, their span. */
    public Cell[] getSelectedCells() {
        if (selection != null && !selection.isEmpty()) {
            return selection.toArray(new Cell[selection.size()]);
        }
        int[] rows = getSelectedRows();
        int[] columns = getSelectedColumns();
        if (rows.length == 0 || columns.length == 0) {
            return new Cell[0];
        }
        return new Cell[]{new Cell(rows[0], rows[rows.length - 1], columns[0], columns[columns.length - 1])};
    }

    public List getSelectionList() {
        List<Cell> list = new ArrayList<Cell>();
        for (Cell c : getSelectedCells()) {
            list.add(c);
        }
        return list;
    }

    public void setSelectionBorderPainted(boolean painted) {
        selectionBorderPainted = painted;
    }

    public void setFillHandlePainted(boolean painted) {
        fillHandlePainted = painted;
    }

    public void setEditingStopBehavior(int behavior) {
        editingStopBehavior = behavior;
    }

    // ---- renderers

    public CellManager getCellManager() {
        if (cellManager == null) {
            cellManager = new CellManager();
        }
        return cellManager;
    }

    /** Looks up the grid's renderers by cell class. */
    public class CellManager {
        public TableCellRenderer getCellRenderer(Class<?> cellClass) {
            return getDefaultRenderer(cellClass);
        }
    }

    // ---- row header

    /** The row header: a JLineBar numbering the rows unless another one was set. */
    public JComponent getRowHeader() {
        if (!rowHeaderReplaced && rowHeader == null) {
            JLineBar bar = new JLineBar();
            bar.setTable(this);
            rowHeader = bar;
            rowHeaderView = bar;
        }
        return rowHeader;
    }

    /** Replaces the row header (null removes it) and shows it beside the grid. */
    public void setRowHeader(Component header) {
        rowHeaderReplaced = true;
        rowHeader = (JComponent) header;
        if (header instanceof JLineBar) {
            ((JLineBar) header).setTable(this);
        }
        setRowHeaderView(header);
    }

    /** Shows a component in the row header of the enclosing scroll pane. */
    public void setRowHeaderView(Component view) {
        rowHeaderView = view;
        installRowHeader();
    }

    public void setRowHeaderWidth(int width) {
        JComponent header = getRowHeader();
        if (header instanceof JLineBar) {
            ((JLineBar) header).setPreferredWidth(width);
        }
    }

    @Override
    protected void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        getRowHeader();
        installRowHeader();
    }

    private void installRowHeader() {
        Container parent = getParent();
        if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane) {
            JScrollPane scrollPane = (JScrollPane) parent.getParent();
            if (scrollPane.getViewport() == parent) {
                scrollPane.setRowHeaderView(rowHeaderView);
            }
        }
    }

    // ---- rows and columns

    public int getColumnWidth(int column) {
        return getColumnModel().getColumn(column).getWidth();
    }

    public void setColumnWidth(int column, int width) {
        TableColumn c = getColumnModel().getColumn(column);
        c.setPreferredWidth(width);
        c.setWidth(width);
    }

    /** Sets the width of every column, now and after the columns are rebuilt. */
    public void setColumnWidth(int width) {
        defaultColumnWidth = width;
        for (int i = 0; i < getColumnCount(); i++) {
            setColumnWidth(i, width);
        }
    }

    public void setColumnVisible(int column, boolean visible) {
        TableColumn c = getColumnModel().getColumn(column);
        int width = visible ? defaultColumnWidth : 0;
        c.setMinWidth(visible ? 15 : 0);
        c.setMaxWidth(visible ? Integer.MAX_VALUE : 0);
        c.setPreferredWidth(width);
        c.setWidth(width);
    }

    @Override
    protected void resizeAndRepaint() {
        super.resizeAndRepaint();
        if (rowHeader != null) {
            rowHeader.revalidate();
            rowHeader.repaint();
        }
    }

    public void setRowVisible(int row, boolean visible) {
        setRowHeight(row, visible ? getRowHeight() : 1);
    }
}
