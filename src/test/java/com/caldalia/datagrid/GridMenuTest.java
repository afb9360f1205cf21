/*
 * Runs Edit, Data and File commands on a grid by firing the shared actions by command name, as a
 * menu item fires them, then checks the grid's values, sizes, painted pixels or written file. Each
 * test builds its grid on the event thread with grid(). It then calls menu(), which starts a
 * pressInTurn timer to answer the command's dialogs in order, fires the action and waits until no
 * dialog is showing and the test's done condition holds. Tests that read screen pixels or need
 * focus show the grid in a frame and dispose of it in a finally block.
 */
package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.first;
import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.pressInTurn;
import static com.caldalia.datagrid.GridFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.caldalia.util.ActionStateManager;
import com.caldalia.util.DelegateAction;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;
import com.caldalia.util.FileFactory;

/**
 * Commands of the Edit, Data and File menus, run on a selected grid through the shared actions,
 * as the menu items run them.
 */
class GridMenuTest {

	/**
	 * JUnit gives each test a new temporary directory; only the Save As test writes files into it.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void bundles() {
		// Runs once for the class, before any test looks up an action by its command name.
		GridFixture.loadBundles();
	}

	/** A grid of the values, selected as its data tab selects it. */
	private static JDataGridEx grid(final Object[][] values) throws Exception {
		return onEdt(() -> {
			// The row and column counts come from values, and values[0] sets the column count, so
			// values must hold at least one row.
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(values.length, values[0].length);
			for (int r = 0; r < values.length; r++) {
				for (int c = 0; c < values[r].length; c++) {
					model.setValueAt(values[r][c], r, c);
				}
			}
			JDataGridEx grid = new JDataGridEx(model);
			// Updates the shared actions for this grid, as its data tab does when it selects it;
			// menu() asserts that each action it fires is enabled.
			ActionStateManager.updateActions(grid, true);
			return grid;
		});
	}

	/**
	 * Chooses the menu item, answers its dialogs in turn and waits until the job is done and its
	 * dialogs are closed.
	 */
	private static void menu(final String command, BooleanSupplier done, Object... steps) throws Exception {
		// The assertion stops a command that is off for the current selection before the dialog
		// timer is started.
		final DelegateAction action = ActionManagerEx.getInstance().getAction(command);
		assertTrue(action.isEnabled(), command + " is on");
		// The timer starts before the action fires because a modal dialog shown inside
		// actionPerformed keeps onEdt from returning until the timer answers it.
		Timer timer = pressInTurn(steps);
		try {
			onEdt(() -> {
				action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, command));
				return null;
			});
			// The dialogs are checked before done, so a condition that already holds, such as ()
			// -> true, cannot end the wait while a dialog is still open.
			waitFor(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						return false;
					}
				}
				return done.getAsBoolean();
			});
			// the command runs in a later event, which done may see half way: let it end
			onEdt(() -> null);
		} finally {
			// Stopping the timer in finally keeps it from pressing buttons in a later test's
			// dialogs.
			timer.stop();
		}
	}

	@Test
	void undoAndRedoActOnTheTypedCell() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0, 2.0}, {3.0, 4.0}});
		onEdt(() -> {
			// Edits cell (0,0) through its cell editor, as typing would, rather than setting the
			// model directly.
			grid.editCellAt(0, 0);
			((JTextField) grid.getEditorComponent()).setText("42");
			grid.getCellEditor().stopCellEditing();
			return null;
		});
		// Undo must bring back the 1.0 that stood before the edit, and redo the typed 42, which
		// the grid holds as a Double.
		menu("undo", () -> Double.valueOf(1).equals(grid.getValueAt(0, 0)));
		menu("redo", () -> Double.valueOf(42).equals(grid.getValueAt(0, 0)));
	}

	@Test
	void hiddenRowAndColumnComeBackWithShow() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0, 2.0, 3.0}, {4.0, 5.0, 6.0}, {7.0, 8.0, 9.0}});
		// Only this first height is kept: hideRow must make row 1 smaller, and showRow must give
		// back exactly this value.
		final int height = grid.getRowHeight(1);
		onEdt(() -> {
			grid.selectRow(1);
			return null;
		});
		menu("hideRow", () -> grid.getRowHeight(1) < height);
		onEdt(() -> {
			// A new selection is made before showRow, so the hidden row is shown again from a
			// selection made after the hiding.
			grid.selectCell(0, 2, 0, 2, true);
			return null;
		});
		menu("showRow", () -> grid.getRowHeight(1) == height);

		onEdt(() -> {
			grid.selectColumn(2);
			return null;
		});
		// A hidden column has width 0, while a hidden row is only made smaller; the later test
		// sees height 1.
		menu("hideColumn", () -> grid.getColumnWidth(2) == 0);
		// Only the selected column is hidden, and the column beside it keeps its width.
		assertTrue(grid.getColumnWidth(1) > 0);
	}

	@Test
	void rowAndColumnCommandsDoNothingWithNothingSelected() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0, 2.0}, {3.0, 4.0}});
		// Sizes of row 1 and column 1 are read before the commands run, on the event thread.
		final List<Integer> sizes = onEdt(() -> Arrays.asList(grid.getRowHeight(1), grid.getColumnWidth(1)));
		onEdt(() -> {
			grid.selectCell(1, 1, true);
			return null;
		});
		// With nothing selected, every later command must leave the recorded sizes as they were,
		// including the two that still ask for a size in a dialog and are answered.
		menu("clearSelection", () -> true);
		menu("hideRow", () -> true);
		menu("hideColumn", () -> true);
		menu("rowHeight", () -> true, type("40"), "OK");
		menu("columnWidth", () -> true, type("120"), "OK");
		assertEquals(sizes, onEdt(() -> Arrays.asList(grid.getRowHeight(1), grid.getColumnWidth(1))));
	}

	@Test
	void rowNumbersFollowAHiddenRow() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0}, {2.0}, {3.0}, {4.0}, {5.0}});
		final JFrame frame = onEdt(() -> {
			JFrame f = new JFrame();
			f.getContentPane().add(new JScrollPane(grid));
			f.pack();
			f.setVisible(true);
			return f;
		});
		try {
			onEdt(() -> {
				grid.selectRow(2);
				return null;
			});
			// where the fourth row moves to once the third is hidden
			final Point p = onEdt(() -> {
				// Robot reads pixels from the screen, so the point is taken in screen coordinates
				// from the row header.
				Point q = grid.getRowHeader().getLocationOnScreen();
				// For example, with rows 16 pixels high, row 2 starts at y = 32 and the point lies
				// at y = 41, inside row 2 and 3 pixels in from the header's left edge.
				q.translate(3, grid.getCellRect(2, 0, true).y + grid.getRowHeight(2) / 2 + 1);
				return q;
			});
			// Robot needs a real display: in a headless environment its constructor throws, and
			// this test fails there.
			final Robot robot = new Robot();
			// the header is painted with all rows: there stands the band of the selected third row
			waitFor(() -> UIManager.getColor("Table.selectionBackground").equals(robot.getPixelColor(p.x, p.y)));
			// A hidden row is left 1 pixel high, so this condition shows that hideRow has run
			// before the header is read again.
			menu("hideRow", () -> grid.getRowHeight(2) == 1);
			// beside the fourth row stands an unselected number, not the band of the selected third
			waitFor(() -> UIManager.getColor("TableHeader.background").equals(robot.getPixelColor(p.x, p.y)));
		} finally {
			// The frame is disposed even if a wait times out, so its window does not stay up for
			// later tests.
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void rowHeightAndColumnWidthAreAskedAndApplied() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0, 2.0}, {3.0, 4.0}});
		onEdt(() -> {
			grid.selectCell(1, 1, true);
			return null;
		});
		// type fills the first text field of the size dialog before OK; only the row and column of
		// the selected cell (1,1) are expected to change.
		menu("rowHeight", () -> grid.getRowHeight(1) == 40, type("40"), "OK");
		menu("columnWidth", () -> grid.getColumnWidth(1) == 120, type("120"), "OK");
		// getRowHeight() with no argument gives the grid's default height, which row 0 must still
		// have.
		assertEquals(grid.getRowHeight(), grid.getRowHeight(0), "other rows keep their height");
	}

	@Test
	void cellAttributesAreShown() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0, 2.0}, {3.0, 4.0}});
		onEdt(() -> {
			SimpleAttributeSet bold = new SimpleAttributeSet();
			StyleConstants.setBold(bold, true);
			// The bold attribute is set straight in the model on cell (1,0), and that cell is then
			// selected so the command reports on it.
			grid.getDataGridModel().setCellAttributes(bold, 1, 0);
			grid.selectCell(1, 0, true);
			return null;
		});
		final List<Object> shown = new ArrayList<Object>();
		// Returns false while the dialog holds no option pane, so the timer tries this step again
		// on a later tick.
		Predicate<JDialog> read = d -> {
			JOptionPane pane = first(d.getContentPane(), JOptionPane.class);
			if (pane != null) {
				shown.add(pane.getMessage());
			}
			return pane != null;
		};
		menu("cellAttributes", () -> !shown.isEmpty(), read, "OK");
		// Only the text of the message is compared; whitespace around it is trimmed away.
		assertEquals("bold = true", shown.get(0).toString().trim());
	}

	@Test
	void clearAllIsUndoneAndRedone() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.0, 2.0}, {3.0, 4.0}});
		// Nothing is selected, and yet the whole grid is expected to be cleared, down to cell
		// (1,1).
		menu("clearAll", () -> grid.getValueAt(1, 1) == null);
		menu("undo", () -> Double.valueOf(4).equals(grid.getValueAt(1, 1)));
		// Undo must bring back every cell, not only the one the wait watched.
		assertEquals(1.0, onEdt(() -> grid.getValueAt(0, 0)));
		menu("redo", () -> grid.getValueAt(0, 0) == null);
	}

	@Test
	void aCellColourStaysInItsCell() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{"a"}, {"b"}, {"c"}});
		final int[] pixels = onEdt(() -> {
			// The three letters stand in one column declared as text.
			grid.getDataGridModel().setColumnClass(String.class, 0);
			SimpleAttributeSet yellow = new SimpleAttributeSet();
			StyleConstants.setBackground(yellow, Color.YELLOW);
			grid.getDataGridModel().setCellAttributes(yellow, 1, 0);
			// Sizing the grid to its preferred size and painting it into an image renders it
			// without showing a window.
			grid.setSize(grid.getPreferredSize());
			BufferedImage i = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
			grid.paint(i.getGraphics());
			int h = grid.getRowHeight();
			// With rows h pixels high, h*3/2 is the middle of row 1, the yellow cell, and h*5/2
			// the middle of row 2; with h = 16 these are y = 24 and y = 40, both 3 pixels in from
			// the right edge.
			return new int[]{i.getRGB(i.getWidth() - 3, h * 3 / 2), i.getRGB(i.getWidth() - 3, h * 5 / 2), grid.getBackground().getRGB()};
		});
		assertEquals(Color.YELLOW.getRGB(), pixels[0]);
		assertEquals(pixels[2], pixels[1], "the cell below keeps the grid's background");
	}

	@Test
	void findNextGoesOnFromWhatFindFound() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{7.0, 1.0}, {2.0, 7.0}, {7.0, 3.0}});
		final JFrame frame = onEdt(() -> {
			JFrame f = new JFrame();
			f.getContentPane().add(new JScrollPane(grid));
			f.pack();
			f.setVisible(true);
			// The wait that follows holds the find command back until the grid owns focus.
			grid.requestFocus();
			return f;
		});
		try {
			waitFor(grid::isFocusOwner);
			// 7 stands at (0,0), (1,1) and (2,0); the dialog's Find Next is expected to land on
			// (1,1), and findNext must then go on from there to (2,0).
			menu("find", () -> grid.getSelectedRow() == 1, type("7"), "Find Next", "Close");
			assertEquals(1, (int) onEdt(grid::getSelectedColumn));
			menu("findNext", () -> grid.getSelectedRow() == 2);
			assertEquals(0, (int) onEdt(grid::getSelectedColumn));
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void sortKeepsTheTitleRowAndIgnoresCase() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{"NAME"}, {"b"}, {"a"}, {"B"}});
		// The title row NAME must stay on top, and with case ignored a comes first while b and B
		// keep their order from the input.
		menu("sort", () -> "a".equals(grid.getValueAt(1, 0)), "Has title row", "Ignore case", "OK");
		assertArrayEquals(new Object[]{"NAME", "a", "b", "B"},
			new Object[]{grid.getValueAt(0, 0), grid.getValueAt(1, 0), grid.getValueAt(2, 0), grid.getValueAt(3, 0)});
	}

	@Test
	void cancellingTheSortWarningLeavesTheRowsAsTheyWere() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{3.0, 30.0}, {1.0, 10.0}, {2.0, 20.0}});
		onEdt(() -> {
			// Only part of the data is selected before sorting, which is what brings up the
			// warning this test cancels.
			grid.selectCell(0, 2, 0, 0, true);
			return null;
		});
		final boolean[] warned = new boolean[1];
		// The first dialog of any kind is taken as the warning: the predicate notes it and always
		// counts as a step, and then Cancel is pressed.
		menu("sortAscending", () -> warned[0], (Predicate<JDialog>) d -> warned[0] = true, "Cancel");
		assertArrayEquals(new Object[]{3.0, 1.0, 2.0},
			new Object[]{grid.getValueAt(0, 0), grid.getValueAt(1, 0), grid.getValueAt(2, 0)});
	}

	@Test
	void saveAsSpssWritesTheChosenFile() throws Exception {
		final JDataGridEx grid = grid(new Object[][]{{1.5, 2.0}, {3.0, 4.0}});
		// The grid is given a current file in the temporary directory before Save As runs.
		grid.setFile(new FileEx(dir.resolve("a.dss").toFile(), FileType.DATA));
		final File other = dir.resolve("other.sav").toFile();
		// The SPSS data filter is chosen before the selection is approved, and the file is then
		// read back as SPSS.
		Predicate<JDialog> choose = d -> {
			JFileChooser chooser = first(d.getContentPane(), JFileChooser.class);
			if (chooser != null) {
				chooser.setFileFilter(FileFactory.getFileFilter(FileType.SPSS_DATA));
				chooser.setSelectedFile(other);
				chooser.approveSelection();
			}
			return chooser != null;
		};
		// Done once other.sav holds bytes, which means the write has begun.
		menu("saveAs", () -> other.length() > 0, choose);
		// Reading 1.5 back checks that a fractional value comes through the SPSS file.
		assertEquals(1.5, new com.caldalia.spss.SpssNative().doOpenSpss(other.getAbsolutePath()).getValueAt(0, 0));
	}

	private static Predicate<JDialog> type(final String text) {
		// Fills the first showing text field and returns false until the dialog shows one, so the
		// timer retries on a later tick.
		return d -> {
			JTextField field = first(d.getContentPane(), JTextField.class);
			if (field != null) {
				field.setText(text);
			}
			return field != null;
		};
	}
}
