/*
 * Tests the grid's editing commands: cell typing with undo and redo, fill down, copy, paste and
 * clear through the grid's actions, insert, delete and sort of rows and columns, and go to cell.
 * Each test builds a small numeric grid on the event thread, selects cells with selectCell,
 * selectRow or selectColumn, calls the command, and checks cells, counts, column types or the
 * selection.
 */
package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The editing commands of the data grid: typing, undo and redo, fill, clipboard, rows and sort.
 */
class GridEditTest {

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	/**
	 * Builds an unnamed grid from a rectangular array, sized from its first row.
	 */
	private static JDataGridEx grid(final double[][] values) throws Exception {
		return onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(values.length, values[0].length);
			for (int r = 0; r < values.length; r++) {
				for (int c = 0; c < values[r].length; c++) {
					model.setValueAt(values[r][c], r, c);
				}
			}
			return new JDataGridEx(model);
		});
	}

	@Test
	void typedNumberIsStoredAsDoubleAndUndoRestoresIt() throws Exception {
		final JDataGridEx grid = grid(new double[][]{{1, 2}, {3, 4}});
		onEdt(() -> {
			grid.editCellAt(1, 0);
			((JTextField) grid.getEditorComponent()).setText(" 7.5 ");
			grid.getCellEditor().stopCellEditing();
			return null;
		});
		assertEquals(7.5, grid.getModel().getValueAt(1, 0));
		assertTrue(grid.isModified());

		onEdt(() -> {
			grid.doUndo();
			return null;
		});
		// Undo restores 3.0 and leaves the edited row, row 1, selected; redo puts 7.5 back.
		assertEquals(3.0, grid.getModel().getValueAt(1, 0));
		assertEquals(1, grid.getSelectedRow());

		onEdt(() -> {
			grid.doRedo();
			return null;
		});
		assertEquals(7.5, grid.getModel().getValueAt(1, 0));
	}

	@Test
	void fillDownCopiesTheTopValueOfEachSelectedColumn() throws Exception {
		final JDataGridEx grid = grid(new double[][]{{1, 2}, {3, 4}, {5, 6}});
		onEdt(() -> {
			// As the assertions show, the selection is rows 0 to 2 of column 1, so only column 1
			// is filled with its top value 2.
			grid.selectCell(0, 2, 1, 1, true);
			grid.doFillDown();
			return null;
		});
		assertEquals(2.0, grid.getValueAt(2, 1));
		assertEquals(3.0, grid.getValueAt(1, 0), "unselected cells stay");
	}

	@Test
	void copyPasteAndClearGoThroughTheGridActions() throws Exception {
		final JDataGridEx grid = grid(new double[][]{{1, 2}, {3, 4}, {5, 6}});
		onEdt(() -> {
			// Copies rows 0 and 1 of column 0, the values 1 and 3, and pastes them with (1, 1) as
			// the top-left cell.
			grid.selectCell(0, 1, 0, 0, true);
			grid.getActionMap().getParent().get("copy").actionPerformed(new ActionEvent(grid, 0, "copy"));
			grid.selectCell(1, 1, true);
			grid.getActionMap().getParent().get("paste").actionPerformed(new ActionEvent(grid, 0, "paste"));
			return null;
		});
		// Polls because the paste is not assumed to land in the grid before the call returns.
		waitFor(() -> Double.valueOf(3).equals(grid.getValueAt(2, 1)));
		assertEquals(1.0, grid.getValueAt(1, 1));

		onEdt(() -> {
			grid.selectCell(0, 0, true);
			// Clear is taken from the grid's own actions, while copy and paste come from the
			// parent action map.
			grid.getAction("clear").actionPerformed(new ActionEvent(grid, 0, "clear"));
			return null;
		});
		assertNull(grid.getValueAt(0, 0));
	}

	@Test
	void rowsAreInsertedDeletedAndSorted() throws Exception {
		final JDataGridEx grid = grid(new double[][]{{3, 30}, {1, 10}, {2, 20}});
		onEdt(() -> {
			grid.selectCell(1, 0, true);
			// Inserting before row 1 adds an empty row there and moves 1, 10 down to row 2.
			grid.doInsertRowBefore();
			return null;
		});
		assertEquals(4, grid.getRowCount());
		assertNull(grid.getValueAt(1, 0));
		assertEquals(1.0, grid.getValueAt(2, 0));

		onEdt(() -> {
			grid.selectRow(1);
			grid.doDeleteRow();
			// After the empty row is deleted, rows 0 to 2 over both columns are sorted ascending
			// by column 0, so 3, 1, 2 becomes 1, 2, 3 and each value of column 1 moves with its
			// row.
			grid.selectCell(0, 2, 0, 1, true);
			grid.doSortAscending();
			return null;
		});
		assertEquals(3, grid.getRowCount());
		assertEquals(1.0, grid.getValueAt(0, 0));
		assertEquals(10.0, grid.getValueAt(0, 1), "rows move whole");
		assertEquals(30.0, grid.getValueAt(2, 1));
	}

	@Test
	void anInsertedColumnTakesTheClassOfWhatIsTypedAndIsDeletedWhole() throws Exception {
		final JDataGridEx grid = grid(new double[][]{{1, 2}, {3, 4}});
		onEdt(() -> {
			grid.selectCell(0, 1, true);
			// The new empty column goes in at index 1, pushing 2 and 4 to index 2, and typing "8"
			// in it gives a numeric column.
			grid.doInsertColumnBefore();
			grid.editCellAt(0, 1);
			((JTextField) grid.getEditorComponent()).setText("8");
			grid.getCellEditor().stopCellEditing();
			return null;
		});
		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals(3, model.getColumnCount());
		assertEquals(8.0, grid.getValueAt(0, 1));
		assertEquals(0, model.getColumnType(1), "typed numbers make a numeric column");
		assertEquals(2.0, grid.getValueAt(0, 2));

		onEdt(() -> {
			grid.selectColumn(0);
			// Deleting column 0 removes it whole, so the new column with 8.0 moves to index 0.
			grid.doDeleteColumn();
			return null;
		});
		assertEquals(2, model.getColumnCount());
		assertEquals(8.0, grid.getValueAt(0, 0));
	}

	@Test
	void goToCellSelectsTheOneBasedRowAndColumn() throws Exception {
		final JDataGridEx grid = grid(new double[][]{{1, 2}, {3, 4}, {5, 6}});
		Predicate<JDialog> typeRowAndColumn = d -> {
			List<JTextField> fields = new ArrayList<JTextField>();
			collect(d.getContentPane(), fields);
			if (fields.size() < 2) {
				return false;
			}
			// The first field takes the row and the second the column, both counted from one, so 3
			// and 2 select row 2, column 1.
			fields.get(0).setText("3");
			fields.get(1).setText("2");
			return true;
		};
		Timer timer = GridFixture.pressInTurn(typeRowAndColumn, "OK");
		try {
			onEdt(() -> {
				grid.doGoCell();
				return null;
			});
		} finally {
			timer.stop();
		}
		assertEquals(2, grid.getSelectedRow());
		assertEquals(1, grid.getSelectedColumn());
	}

	/**
	 * Collects text fields in component order whether or not they are showing, and does not
	 * descend into a text field once it is found.
	 */
	private static void collect(Container container, List<JTextField> fields) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTextField) {
				fields.add((JTextField) c);
			} else if (c instanceof Container) {
				collect((Container) c, fields);
			}
		}
	}
}
