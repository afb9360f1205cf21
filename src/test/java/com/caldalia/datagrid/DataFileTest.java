/*
 * Round-trips grids through files. A grid is saved with doSave, the test polls until the file has
 * content and the grid is no longer modified, then opens the file through the shared
 * DataTabbedPanel and checks the selected grid's names, types, values, missing-value settings and
 * bound file. One case saves in the older EQS6 format and expects opening it to produce a
 * converted copy; another creates a new empty sheet.
 */
package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.pressInTurn;
import static com.caldalia.datagrid.GridFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.caldalia.DataTabbedPanel;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.FileEx.FileType;

/**
 * Save a grid as a .dss file and open it again through the data window, as the Save and Open
 * commands do.
 */
class DataFileTest {

	/**
	 * JUnit fills this with a fresh temporary directory for each test.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	@Test
	void dssWrittenAndReadBackEqual() throws Exception {
		final File file = dir.resolve("people.dss").toFile();
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
			model.setColumnName("AGE", 0);
			model.setColumnName("NAME", 1);
			// Column 1 holds text and is given type 1; the round trip must keep that type.
			model.setColumnType(1, 1);
			model.setValueAt(31.5, 0, 0);
			model.setValueAt(42.0, 1, 0);
			model.setValueAt("ann", 0, 1);
			model.setValueAt("bob", 1, 1);
			model.setValueAt("cy", 2, 1);
			// Sets missing type 1 on column 0 with code -9; the round trip must keep both.
			model.setColumnMissType(1, 0);
			model.setColumnMissCode(-9.0, 0);
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new FileEx(file, FileType.DATA));
			g.doSave();
			return g;
		});
		// Polls because the save is not assumed complete when doSave returns; both a non-empty
		// file and a cleared modified flag are required.
		waitFor(() -> file.length() > 0 && !grid.isModified());

		final DataTabbedPanel panel = DataTabbedPanel.getInstance();
		onEdt(() -> {
			panel.openData(new FileEx(file, FileType.DATA));
			return null;
		});
		// Waits until the opened grid, with its three rows, is the selected one.
		waitFor(() -> panel.getSelectedDataGrid() != null && panel.getSelectedDataGrid().getRowCount() == 3);

		JDataGridEx opened = panel.getSelectedDataGrid();
		assertNotSame(grid, opened);
		DataGridModelEx model = opened.getDataGridModelEx();
		assertEquals(2, model.getColumnCount());
		assertEquals("AGE", model.getColumnName(0));
		assertEquals("NAME", model.getColumnName(1));
		assertEquals(0, model.getColumnType(0));
		assertEquals(1, model.getColumnType(1));
		assertEquals(31.5, opened.getValueAt(0, 0));
		assertEquals(42.0, opened.getValueAt(1, 0));
		// AGE row 2 was never set, so it is written empty and reads back as a missing cell.
		assertNull(opened.getValueAt(2, 0), "an empty cell comes back missing");
		assertEquals("bob", opened.getValueAt(1, 1));
		assertEquals("cy", opened.getValueAt(2, 1));
		assertEquals(1, model.getColumnMissType(0));
		assertEquals(-9.0, model.getColumnMissCode(0));
		assertEquals(file.getAbsolutePath(), opened.getFile().getAbsolutePath());
	}

	@Test
	void essOpenedAndSavedAsDss() throws Exception {
		final File ess = dir.resolve("old.ess").toFile();
		final JDataGridEx grid = onEdt(() -> {
			DefaultDataGridModelEx model = new DefaultDataGridModelEx(2, 1);
			model.setColumnName("SCORE", 0);
			model.setValueAt(1.25, 0, 0);
			model.setValueAt(-3.0, 1, 0);
			JDataGridEx g = new JDataGridEx(model);
			g.setFile(new FileEx(ess, FileType.EQS6_DATA));
			g.doSave();
			return g;
		});
		waitFor(() -> ess.length() > 0 && !grid.isModified());

		final DataTabbedPanel panel = DataTabbedPanel.getInstance();
		// Presses OK on the dialog that opening the EQS6 file shows; the timer stops even if
		// openData throws.
		Timer timer = pressInTurn("OK");
		try {
			onEdt(() -> {
				panel.openData(new FileEx(ess, FileType.EQS6_DATA));
				return null;
			});
		} finally {
			timer.stop();
		}
		// The expected path of the converted .dss copy, derived from the .ess file.
		final File dss = FileFactory.convertFile(new FileEx(ess, FileType.EQS6_DATA), FileType.DATA);
		// Done once the selected grid is bound to the non-empty copy and holds no unsaved changes.
		waitFor(() -> panel.getSelectedDataGrid() != null && dss.length() > 0
				&& dss.getAbsolutePath().equals(panel.getSelectedDataGrid().getFile().getAbsolutePath())
				&& !panel.getSelectedDataGrid().isModified());

		JDataGridEx opened = panel.getSelectedDataGrid();
		assertEquals("SCORE", opened.getDataGridModelEx().getColumnName(0));
		assertEquals(-3.0, opened.getValueAt(1, 0));
		// The copy is written in the current format, so the opened model no longer reports the
		// EQS6 format.
		assertEquals(false, opened.getDataGridModelEx().isEQS6Format(), "the copy is written in the current format");
	}

	@Test
	void newDataSheetIsBoundToItsFile() throws Exception {
		final File file = dir.resolve("new.dss").toFile();
		final DataTabbedPanel panel = DataTabbedPanel.getInstance();
		// Presses Ok on the dialog that creating a sheet shows.
		Timer timer = pressInTurn("Ok");
		try {
			onEdt(() -> {
				panel.createData(new FileEx(file, FileType.DATA));
				return null;
			});
		} finally {
			timer.stop();
		}
		JDataGridEx grid = panel.getSelectedDataGrid();
		assertEquals(file.getAbsolutePath(), grid.getFile().getAbsolutePath());
		// The new sheet has 100 rows and 10 columns of empty cells, the last of them numeric.
		assertEquals(100, grid.getRowCount());
		assertEquals(10, grid.getColumnCount());
		assertNull(grid.getValueAt(0, 0));
		assertEquals(0, grid.getDataGridModelEx().getColumnType(9));
	}
}
