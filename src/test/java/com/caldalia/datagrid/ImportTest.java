/*
 * Imports delimited and fixed-width text files and Excel workbooks through
 * DataTabbedPanel.openData while a pressInTurn timer clicks through the import dialogs, then
 * checks the cells, names and types of the resulting grid. open() waits until the selected grid's
 * file is the source path with its extension changed to .dss, that file holds bytes, and the grid
 * is no longer modified. Text tests write small ASCII or UTF-8 files, and the Excel tests build
 * work books with jxl. Helper predicates find fields and spinners by their text or their place
 * beside a label, and they return false until their component shows, so the timer tries the step
 * again on a later tick.
 */
package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.pressInTurn;
import static com.caldalia.datagrid.GridFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.caldalia.DataTabbedPanel;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Open a delimited text file and an Excel work book through the data window's import dialogs;
 * each import is saved as a .dss beside its source.
 */
class ImportTest {

	/**
	 * Each test writes its source files, and so the .dss files saved beside them, into a new
	 * temporary directory.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	/** Opens the file, taking the steps in its dialogs, and returns once the last dialog is gone. */
	private static void steps(final File file, FileType type, Object... buttons) throws Exception {
		// The timer starts first because openData may block in a modal dialog until the timer
		// answers it; steps returns once openData does.
		Timer timer = pressInTurn(buttons);
		try {
			onEdt(() -> {
				DataTabbedPanel.getInstance().openData(new FileEx(file, type));
				return null;
			});
		} finally {
			// Stopping the timer in finally keeps a leftover step from acting on a later test's
			// dialogs.
			timer.stop();
		}
	}

	private static JDataGridEx open(final File file, FileType type, Object... buttons) throws Exception {
		final DataTabbedPanel panel = DataTabbedPanel.getInstance();
		steps(file, type, buttons);
		// Only a trailing lowercase extension is replaced, so scores.txt gives scores.dss and
		// sheet.xls gives sheet.dss; a name ending in .TXT would be left as it is, and the wait
		// would time out.
		final String dss = file.getAbsolutePath().replaceAll("\\.[a-z]+$", ".dss");
		// The path is compared ignoring case, and a non-empty file with an unmodified grid means
		// the import has been saved.
		waitFor(() -> panel.getSelectedDataGrid() != null
				&& dss.equalsIgnoreCase(panel.getSelectedDataGrid().getFile().getAbsolutePath())
				&& new File(panel.getSelectedDataGrid().getFile().getAbsolutePath()).length() > 0
				&& !panel.getSelectedDataGrid().isModified());
		return panel.getSelectedDataGrid();
	}

	@Test
	void delimitedTextImported() throws Exception {
		File text = dir.resolve("scores.txt").toFile();
		// Space-separated values with a header line; the * in the second data line is the missing
		// marker.
		Files.write(text.toPath(), "ID SCORE NAME\n1 12.5 ann\n2 * bob\n3 7 cy\n".getBytes(StandardCharsets.US_ASCII));

		// The first step ticks the names-at-top option, a button found by its text, before the
		// wizard is stepped through to Finish.
		JDataGridEx grid = open(text, FileType.TEXT, "Are variable names defined at the top of the file.", "Next >", "Finish");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals(3, grid.getRowCount());
		assertEquals("SCORE", model.getColumnName(1));
		assertEquals(12.5, grid.getValueAt(0, 1));
		// The * is expected to become a missing cell, read as null.
		assertNull(grid.getValueAt(1, 1), "the missing marker gives a missing cell");
		// Type 1 is the type the text column NAME gets here.
		assertEquals(1, model.getColumnType(2));
		assertEquals("cy", grid.getValueAt(2, 2));
	}

	@Test
	void textColumnKeepsItsEarlierNumbersAsWritten() throws Exception {
		File text = dir.resolve("ids.txt").toFile();
		// The column holds a number, 1, before the text A2, so it must become a text column.
		Files.write(text.toPath(), "ID\n1\nA2\n".getBytes(StandardCharsets.US_ASCII));

		JDataGridEx grid = open(text, FileType.TEXT, "Are variable names defined at the top of the file.", "Next >", "Finish");

		assertEquals(1, grid.getDataGridModelEx().getColumnType(0));
		// The earlier number must be kept as the string 1 it was written as, not as 1.0.
		assertEquals("1", grid.getValueAt(0, 0));
		assertEquals(2, grid.getDataGridModelEx().getColumnDistinctValues(0).size());
	}

	@Test
	void nextBeforeTheFileIsReadImportsAllOfIt() throws Exception {
		File text = dir.resolve("long.txt").toFile();
		// Fifteen identical comma-separated lines with no header; Next > is pressed at once,
		// before the wizard has finished reading the file.
		Files.write(text.toPath(), String.join("", Collections.nCopies(15, "10,20,30,40\n")).getBytes(StandardCharsets.US_ASCII));

		JDataGridEx grid = open(text, FileType.TEXT, "Next >", "Finish");

		assertEquals(15, (int) onEdt(grid::getRowCount));
	}

	@Test
	void textWithMultiByteCharactersImportedAsWritten() throws Exception {
		File text = dir.resolve("names.txt").toFile();
		// Written as UTF-8, so é and ë each take two bytes and must come back as single
		// characters.
		Files.write(text.toPath(), "ID NAME\n1 Jos\u00e9\n2 Zo\u00eb\n".getBytes(StandardCharsets.UTF_8));

		JDataGridEx grid = open(text, FileType.TEXT, "Are variable names defined at the top of the file.", "Next >", "Finish");

		assertEquals(2, (int) onEdt(grid::getRowCount));
		assertEquals("Zo\u00eb", grid.getValueAt(1, 1));
	}

	@Test
	void emptyFileImportedAsAnEmptySheet() throws Exception {
		File text = dir.resolve("empty.txt").toFile();
		Files.write(text.toPath(), new byte[0]);

		final List<JDialog> first = new ArrayList<JDialog>();
		// List.add returns true, so this step always succeeds and records the first dialog shown.
		JDataGridEx grid = open(text, FileType.TEXT, (Predicate<JDialog>) first::add, "Next >", "Finish");

		assertEquals(0, (int) onEdt(grid::getRowCount));
		// the first step's read monitor stops once the (empty) file is read
		Field monitor = first.get(0).getClass().getDeclaredField("readMonitor");
		monitor.setAccessible(true);
		waitFor(() -> {
			try {
				return !((Timer) monitor.get(first.get(0))).isRunning();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	void fixedWidthTextImported() throws Exception {
		File text = dir.resolve("fixed.txt").toFile();
		// Three lines of three characters each; a single Add makes one variable.
		Files.write(text.toPath(), "7xx\n8yy\n9zz\n".getBytes(StandardCharsets.US_ASCII));

		JDataGridEx grid = open(text, FileType.TEXT, "Variables are defined in fixed width format.", "Next >", "Add",
				"Next >", "Finish");

		assertEquals(1, grid.getColumnCount());
		assertEquals(3, grid.getRowCount());
		// The 8 of the second line is read as the number 8.0.
		assertEquals(8.0, grid.getValueAt(1, 0), "column 1 to 1 of each line");
	}

	@Test
	void customDelimiterIsTakenLiterally() throws Exception {
		File text = dir.resolve("piped.txt").toFile();
		// Pipe-separated values with a header line; the second column holds text with a dot in it.
		Files.write(text.toPath(), "A|B\n1|x.y\n2|z\n".getBytes(StandardCharsets.US_ASCII));

		JDataGridEx grid = open(text, FileType.TEXT, "Are variable names defined at the top of the file.",
				"User defined delimiter characters", delimiter("|"), "Next >", "Finish");

		assertEquals(2, grid.getColumnCount());
		assertEquals("B", grid.getDataGridModelEx().getColumnName(1));
		assertEquals(2.0, grid.getValueAt(1, 0));
		// x.y must stay whole, as text, in the second column.
		assertEquals("x.y", grid.getValueAt(0, 1));
	}

	/**
	 * Collects every showing component of the type, in tree order; a component that matches is not
	 * searched inside.
	 */
	private static <T extends Component> List<T> all(Container container, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && c.isShowing()) {
				list.add(type.cast(c));
			} else if (c instanceof Container) {
				list.addAll(all((Container) c, type));
			}
		}
		return list;
	}

	/** Types the text in the custom delimiter field: the enabled field that holds no missing marker. */
	private static Predicate<JDialog> delimiter(final String text) {
		return d -> {
			// The missing-marker field holds *, so the first enabled field with any other text is
			// taken as the delimiter field.
			for (JTextField field : all(d.getContentPane(), JTextField.class)) {
				if (field.isEnabled() && !"*".equals(field.getText())) {
					field.setText(text);
					return true;
				}
			}
			return false;
		};
	}

	/** Sets the spinner that stands right of the label, in its row. */
	private static Predicate<JDialog> spinnerBeside(final String label, final int value) {
		return d -> {
			for (JLabel l : all(d.getContentPane(), JLabel.class)) {
				// The label's vertical middle: for a label at y = 40 that is 20 high it is 50, and
				// a spinner at y = 45 that is 24 high spans 45 to 69 and so matches.
				int middle = l.getY() + l.getHeight() / 2;
				// Only spinners in the label's own parent are tried, and the label's text is
				// checked for each of them.
				for (JSpinner spinner : all(l.getParent(), JSpinner.class)) {
					if (label.equals(l.getText()) && spinner.getX() > l.getX() && spinner.getY() <= middle
							&& middle <= spinner.getY() + spinner.getHeight()) {
						spinner.setValue(value);
						return true;
					}
				}
			}
			return false;
		};
	}

	@Test
	void lastRecordWithoutAllItsLinesIsLeftOut() throws Exception {
		File text = dir.resolve("pairs.txt").toFile();
		// The second Add, with its Line spinner set to 2, makes a record two lines long, so the
		// three lines give one full record and one line left over.
		Files.write(text.toPath(), "7x\n8y\n9z\n".getBytes(StandardCharsets.US_ASCII));

		JDataGridEx grid = open(text, FileType.TEXT, "Variables are defined in fixed width format.", "Next >", "Add",
				spinnerBeside("Line", 2), "Add", "Next >", "Finish");

		assertEquals(1, grid.getRowCount());
		assertEquals(7.0, grid.getValueAt(0, 0));
		// The y comes from the record's second line as the second variable.
		assertEquals("y", grid.getValueAt(0, 1));
	}

	@Test
	void fixedWidthColumnWithTextAfterNumbersKeepsTheTextAsWritten() throws Exception {
		File text = dir.resolve("codes.txt").toFile();
		// One fixed-width column holding a number, the * missing marker and a letter, all of which
		// must be kept as written.
		Files.write(text.toPath(), "7\n*\nx\n".getBytes(StandardCharsets.US_ASCII));

		JDataGridEx grid = open(text, FileType.TEXT, "Variables are defined in fixed width format.", "Next >", "Add",
				"Next >", "Finish");

		assertEquals(Arrays.asList("7", "*", "x"),
				Arrays.asList(grid.getValueAt(0, 0), grid.getValueAt(1, 0), grid.getValueAt(2, 0)));
	}

	@Test
	void closingAStepWhoseInputWasRefusedGoesNoFurther() throws Exception {
		final List<String> closed = new ArrayList<String>();
		Predicate<JDialog> close = d -> {
			// Returns false for any dialog whose class name does not start with Import, such as a
			// message, so the timer tries the other showing dialogs.
			if (!d.getClass().getSimpleName().startsWith("Import")) {
				return false;
			}
			closed.add(d.getClass().getSimpleName());
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			return true;
		};
		File gap = dir.resolve("gap.txt").toFile();
		// The empty middle line is the input that the fixed-width step refuses.
		Files.write(gap.toPath(), "7xx\n\n9zz\n".getBytes(StandardCharsets.US_ASCII));
		File spaced = dir.resolve("spaced.txt").toFile();
		// Cleared by delimiter(""), the custom delimiter is empty, which the text step refuses.
		Files.write(spaced.toPath(), "A B\n1 2\n".getBytes(StandardCharsets.US_ASCII));

		// a second close would take the next step's dialog, had the refused step gone on to it
		steps(gap, FileType.TEXT, "Variables are defined in fixed width format.", "Next >", "Add", "Next >", "OK", close, close);
		// The second close never comes, so the timer goes idle until its 100 ticks of 150 ms pass,
		// about 15 seconds, and it then disposes any showing dialogs.
		steps(spaced, FileType.TEXT, "User defined delimiter characters", delimiter(""), "Next >", "OK", close, close);

		// Exactly one dialog is closed for each file, in the order the files were opened.
		assertEquals("[ImportFixedTextDialog1, ImportTextDialog1]", closed.toString());
	}

	@Test
	void excelSheetImported() throws Exception {
		File xls = dir.resolve("sheet.xls").toFile();
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("First", 0);
		sheet.addCell(new Label(0, 0, "X"));
		sheet.addCell(new Label(1, 0, "GROUP"));
		sheet.addCell(new jxl.write.Number(0, 1, 3.14159));
		sheet.addCell(new jxl.write.Number(0, 2, -1));
		sheet.addCell(new Label(1, 1, "a"));
		sheet.addCell(new Label(1, 2, "b"));
		book.write();
		book.close();

		final List<Object> saved = new ArrayList<Object>();
		// Collects the new value of each save property change that the data window fires during
		// the import.
		PropertyChangeListener listener = e -> saved.add(e.getNewValue());
		DataTabbedPanel.getInstance().addPropertyChangeListener("save", listener);
		JDataGridEx grid;
		try {
			grid = open(xls, FileType.EXCEL, "The first row contains the variable names", "OK");
		} finally {
			// The listener is removed in finally, so the saves of later tests are not added to
			// this list.
			DataTabbedPanel.getInstance().removePropertyChangeListener("save", listener);
		}
		// Exactly one save must be heard, and it must carry the grid's own file.
		assertEquals(Collections.singletonList(grid.getFile()), saved, "the data window hears the save");

		DataGridModelEx model = grid.getDataGridModelEx();
		assertEquals(2, grid.getRowCount());
		assertEquals("X", model.getColumnName(0));
		// The full 3.14159 must come in, with no digits lost.
		assertEquals(3.14159, grid.getValueAt(0, 0), "all the decimals come in");
		assertEquals(-1.0, grid.getValueAt(1, 0));
		assertEquals(1, model.getColumnType(1));
		assertEquals("b", grid.getValueAt(1, 1));
		assertTrue(grid.getFile().getName().toLowerCase().endsWith(".dss"));
	}

	@Test
	void closingTheExcelDialogImportsNothing() throws Exception {
		File xls = dir.resolve("closed.xls").toFile();
		WritableWorkbook book = Workbook.createWorkbook(xls);
		book.createSheet("First", 0).addCell(new Label(0, 0, "X"));
		book.write();
		book.close();

		final DataTabbedPanel panel = DataTabbedPanel.getInstance();
		final int tabs = onEdt(() -> panel.getTabCount());
		// Closes whatever dialog shows first, as the window's close button would.
		Timer timer = pressInTurn((Predicate<JDialog>) d -> {
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			return true;
		});
		try {
			onEdt(() -> {
				panel.openData(new FileEx(xls, FileType.EXCEL));
				return null;
			});
		} finally {
			timer.stop();
		}
		// The tab count is unchanged and no .dss file is written, so closing the dialog imports
		// nothing.
		assertEquals(tabs, (int) onEdt(() -> panel.getTabCount()));
		assertFalse(new File(dir.toFile(), "closed.dss").exists());
	}
}
