/*
 * Round-trips a data grid through an SPSS data file with the native SpssNative library. Each test
 * builds a model, saves it through the helper and opens the result again. The test then compares
 * column names, column types, cell values and missing-value settings. An unset numeric cell reads
 * back as 1E35, the data files' missing value code, and an unset text cell reads back as an empty
 * string.
 */
package com.caldalia.spss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Needs libSpssNative on java.library.path (target/native after the build). */
class SpssNativeTest {

	/** The grid of the model, bound to a data file, saved as SPSS data and opened again. */
	private static DefaultDataGridModelEx savedAndOpened(DefaultDataGridModelEx model, String name) throws Exception {
		// Binding the grid to a named data file gives convertFile a path to work from. convertFile
		// keeps the folder and base name and swaps the extension for the SPSS type.
		JDataGridEx grid = new JDataGridEx(model);
		File dir = Files.createTempDirectory("spss").toFile();
		grid.setFile(new FileEx(new File(dir, name).getPath(), FileEx.FileType.DATA));

		FileEx sav = FileFactory.convertFile(grid.getFile(), FileEx.FileType.SPSS_DATA);
		// doSaveSpss reports success as 0; any other code fails the test before the file is
		// opened.
		assertEquals(0, new SpssNative().doSaveSpss(grid, sav));
		return new SpssNative().doOpenSpss(sav.getAbsolutePath());
	}

	@Test
	void gridSavedAsSpssOpensAsTheSameGrid() throws Exception {
		// Three rows and two columns. Column 1 becomes text below; column 0 stays numeric.
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(3, 2);
		model.setColumnName("SCORE", 0);
		model.setColumnName("NAME", 1);
		model.setColumnClass(String.class, 1);
		model.setValueAt(1.5, 0, 0);
		model.setValueAt(-2.0, 2, 0);
		model.setValueAt("a b", 0, 1);
		model.setValueAt("z", 1, 1);
		DefaultDataGridModelEx back = savedAndOpened(model, "run.dss");

		assertArrayEquals(new String[] {"SCORE", "NAME"}, back.getColumnNames());
		assertEquals(String.class, back.getColumnClass(1));
		assertEquals(1.5, back.getValueAt(0, 0));
		// Row 1 of SCORE is never set, so it comes back as the missing code 1E35 rather than 0.
		assertEquals(1E35, back.getValueAt(1, 0));
		assertEquals(-2.0, back.getValueAt(2, 0));
		assertEquals("a b", back.getValueAt(0, 1));
		// Row 2 of NAME is never set and reads back as an empty string. Row 1 ("z") is not
		// checked.
		assertEquals("", back.getValueAt(2, 1));
	}

	@Test
	void aMissingRangeWithACodeKeepsTheCode() throws Exception {
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(2, 1);
		model.setValueAt(1.0, 0, 0);
		model.setValueAt(99.0, 1, 0);
		// The missing type 5 is stored together with a range from -9 to -1 and a code of 99. Only
		// the type and the code are compared after reopening.
		model.setColumnMissType(5, 0);
		model.setColumnMissMin(-9.0, 0);
		model.setColumnMissMax(-1.0, 0);
		model.setColumnMissCode(99.0, 0);
		DefaultDataGridModelEx back = savedAndOpened(model, "miss.dss");

		assertEquals(5, back.getColumnMissType(0));
		assertEquals(99.0, back.getColumnMissCode(0));
	}
}
