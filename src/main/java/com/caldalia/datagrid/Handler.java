/*
 * Serves as one shared listener for grid selection, mouse and hover events across the UI, created
 * lazily by getInstance. Selection changes push the lead cell's attributes to the GJStyleBar
 * singleton, or clear them when no single cell is selected. Right-button presses focus the grid,
 * and both presses and releases go to showPopup, which acts only when isPopupTrigger is true.
 * showPopup picks a menu from the event source (data grid, column header, row line bar or toolbar)
 * and first selects the clicked cell, column or row if it is not already selected. Named menus are
 * built once through UIFactory and cached in uiMap.
 */
package com.caldalia.datagrid;

import com.caldalia.DataTabbedPanel;
import com.caldalia.util.Constants;
import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.JLineBar;
import com.zfqjava.swing.JStatusBar;
import com.zfqjava.swing.cell.Cell;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.JTableHeader;
import javax.swing.text.AttributeSet;

/**
 * Centralized event handler.
 */
public class Handler implements UndoableEditListener, ListSelectionListener, ActionListener, MouseListener,
        PropertyChangeListener, Constants {
    /**
     * Status bar shared by every handler; mouseEntered writes hover text here and mouseExited
     * clears it.
     */
    private static JStatusBar statusBar = UIFactory.STATUS_BAR;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static Handler INSTANCE;
    /**
     * Column under the last column-header popup trigger; stays -1 until one occurs, and is set to
     * -1 when the click falls outside any column.
     */
    private int actionColumn = -1;
    /**
     * Row under the last row-header popup trigger, found with lineAtPoint; -1 until then or when
     * the click falls outside any line.
     */
    private int actionRow = -1;
    /**
     * Popup menus keyed by name, filled on demand by getPopupMenu and exposed through getUIMap.
     */
    private Map uiMap = new HashMap(2);

    public static Handler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Handler();
        }
        return INSTANCE;
    }

    public Map getUIMap() {
        return uiMap;
    }

    public void undoableEditHappened(UndoableEditEvent e) {
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!(e.getSource() instanceof JDataGrid)) {
            return;
        }
        GJStyleBar styleBar = GJStyleBar.getInstance();
        JDataGrid dataGrid = (JDataGrid) e.getSource();
        // Skipping adjusting events means a drag updates the style bar once at the end, not at
        // each intermediate step.
        if (!e.getValueIsAdjusting()) {
            // Either lead index is -1 when nothing is selected in that direction, which sends the
            // code to the branch that clears the style bar.
            int row = dataGrid.getSelectionModel().getLeadSelectionIndex();
            int column = dataGrid.getColumnModel().getSelectionModel().getLeadSelectionIndex();
            AttributeSet attributes = null;
            String cell = ""; // nls
            if (row != -1 && column != -1) {
                Cell selectedCell = dataGrid.getSelectedCell();
                // Attributes are shown only for a single-cell selection; a multi-cell range or no
                // selected cell clears the style bar instead.
                if (selectedCell != null && selectedCell.isSingleCell()) {
                    attributes = dataGrid.getCellAttributes(row, column);
                    cell = Cell.toString(row, column);
                    styleBar.setAttributes(attributes);
                } else {
                    styleBar.setAttributes(null);
                }
            } else {
                styleBar.setAttributes(null);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            Object source = e.getSource();
            if (source instanceof JDataGrid) {
                ((JDataGrid) source).requestFocusInWindow();
            }
            showPopup(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        // Releases are passed on as well because some platforms report the popup trigger only on
        // release; showPopup checks isPopupTrigger itself.
        showPopup(e);
    }

    public void mouseEntered(MouseEvent e) {
        // Buttons with an action show its long description, other buttons and components show
        // their tooltip, and any other source clears the status bar.
        String msg = ""; // nls
        if (e.getSource() instanceof AbstractButton) {
            Action action = ((AbstractButton) e.getSource()).getAction();
            if (action != null) {
                msg = (String) action.getValue(Action.LONG_DESCRIPTION);
            } else {
                msg = ((AbstractButton) e.getSource()).getToolTipText();
            }
        } else if (e.getSource() instanceof JComponent) {
            msg = ((JComponent) e.getSource()).getToolTipText();
        }
        statusBar.setText(msg);
    }

    public void mouseExited(MouseEvent e) {
        statusBar.setText(""); // nls
    }

    protected void showPopup(MouseEvent e) {
        if (e.getSource() instanceof JDataGridEx) {
            JDataGridEx dataGrid = (JDataGridEx) e.getSource();
            if (e.isPopupTrigger()) {
                Point p = e.getPoint();
                int row = dataGrid.rowAtPoint(p);
                int column = dataGrid.columnAtPoint(p);
                if (row != -1 && column != -1) {
                    // Right-clicking outside the current selection replaces it with the clicked
                    // cell so the menu acts on that cell; clicking inside keeps the existing
                    // range.
                    if (!dataGrid.isCellSelected(row, column)) {
                        dataGrid.selectCell(row, column, true);
                    }
                    dataGrid.getPopupMenu().show(dataGrid, p.x, p.y);
                }
            }
        } else if (e.getSource() instanceof JTableHeader) {
            JTableHeader tableHeader = (JTableHeader) e.getSource();
            // The header's own table gives the grid, so the column menu acts on the grid that owns
            // the clicked header.
            JDataGrid dataGrid = (JDataGridEx) tableHeader.getTable();
            if (dataGrid == null) {
                return;
            }
            JTableHeader columnHeader = (JTableHeader) e.getSource();
            if (e.isPopupTrigger()) {
                Point p = e.getPoint();
                int column = columnHeader.columnAtPoint(p);
                actionColumn = column;
                if (column != -1) {
                    if (!dataGrid.isFullColumnSelected(column)) {
                        dataGrid.selectColumn(column);
                    }
                    getPopupMenu("columnHeaderPopupMenu").show(columnHeader, p.x, p.y);
                }
            }
        } else if ((e.getSource() instanceof JLineBar) ||
                ((e.getSource() instanceof java.awt.Component) &&
                        (((Component) e.getSource()).getParent() instanceof JLineBar))) {
            // The row header may be the JLineBar itself or one of its children, and the grid comes
            // from the tab selected in DataTabbedPanel.
            JDataGrid dataGrid = DataTabbedPanel.getInstance().getSelectedDataGrid();
            if (dataGrid == null) {
                return;
            }
            Component rowHeader = (Component) e.getSource();
            JLineBar lineBar = null;
            if (rowHeader instanceof JLineBar) {
                lineBar = (JLineBar) rowHeader;
            } else {
                lineBar = (JLineBar) rowHeader.getParent();
            }
            if (e.isPopupTrigger()) {
                Point p = e.getPoint();
                int row = lineBar.lineAtPoint(p);
                actionRow = row;
                if (row != -1) {
                    if (!dataGrid.isFullRowSelected(row)) {
                        dataGrid.selectRow(row);
                    }
                    getPopupMenu("rowHeaderPopupMenu").show(rowHeader, p.x, p.y);
                }
            }
        } else if (e.getSource() instanceof JToolBar) {
            JToolBar toolBar = (JToolBar) e.getSource();
            if (e.isPopupTrigger()) {
                Point p = e.getPoint();
                // The toolbar menu appears wherever the trigger happened; no selection is
                // involved.
                getPopupMenu("toolbarPopupMenu").show(toolBar, p.x, p.y);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        String property = e.getPropertyName();
        property.equals("model");
    }

    public JPopupMenu getPopupMenu(String name) {
        // Checks the cache first. On a miss it builds the menu from UIFactory, caches it and
        // attaches ActionManagerEx listeners, so listeners are added once per cached name.
        JPopupMenu popupMenu = null;
        if (uiMap != null) {
            popupMenu = (JPopupMenu) uiMap.get(name);
        }
        if (popupMenu == null) {
            popupMenu = UIFactory.getInstance().getPopupMenu(name);
            uiMap.put(name, popupMenu);
            ActionManagerEx.addListeners(popupMenu);
        }
        return popupMenu;
    }
}
