/*
 * Checks IRTParser on IRT model text whose DATA key names a data file written into a temporary
 * folder. It covers item ranges in keys, per-item parameters, constraints over a numbered range of
 * items, and a round trip through IRTModel text. Malformed statements and an unknown section throw
 * ParseException.
 */
package com.caldalia.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Key;
import com.caldalia.model.irt.IRTConstraint;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.model.irt.Parameter;

import com.caldalia.util.FileEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IRTParserTest {

	/**
	 * The %s is replaced by the data file path. The range line in /MODEL sets G to 0.2 for each of
	 * Item1 to Item3, with a SUM formula of 1.
	 */
	private static final String MODEL = "/TITLE\n"
			+ " Five items\n"
			+ "/SPECIFICATIONS\n"
			+ " DATA = '%s';\n"
			+ " VARIABLES = 5;\n"
			+ " CASES = 100;\n"
			+ " USE = 'Item1'-'Item5';\n"
			+ "/MODEL\n"
			+ " BINARY = 'Item1'-'Item5';\n"
			+ " 'Item1'-'Item3' @G=0.2,SUM=1;\n"
			+ " PARAMETER = 3PL;\n"
			+ "/DIF\n"
			+ " COMPARE = 'Item1';\n"
			+ " ANCHOR = 'Item2'-'Item5';\n"
			+ "/END\n";

	/**
	 * Returns the value of the first key with that name, or null when none matches. Range keys
	 * such as USE hold item lists rather than text.
	 */
	private static Object value(IRTParser parser, String name) {
		for (Key key : parser.getKeys()) {
			if (key.getName().equals(name)) {
				return key.getValue();
			}
		}
		return null;
	}

	@TempDir
	File folder;

	/** A data file of four cases of binary items Item1, Item2, ... */
	private File itemData(String name, int items) throws Exception {
		// Each cell is (row + column) % 2, so Item1 reads 0, 1, 0, 1 down its four cases and Item2
		// reads 1, 0, 1, 0.
		DefaultDataGridModelEx data = new DefaultDataGridModelEx(4, items);
		for (int column = 0; column < items; column++) {
			data.setColumnName("Item" + (column + 1), column);
			for (int row = 0; row < 4; row++) {
				data.setValueAt(Double.valueOf((row + column) % 2), row, column);
			}
		}
		File dataFile = new File(folder, name);
		try (OutputStream out = new FileOutputStream(dataFile)) {
			data.write(out);
		}
		return dataFile;
	}

	@Test
	void modelTextBecomesModelObjectsAndText() throws Exception {
		// The file written here is the one the DATA key names once MODEL is formatted below.
		itemData("items.ess", 5);
		FileEx file = new FileEx(new File(folder, "items.eqx"), FileEx.FileType.IRT_TEXT_MODEL);
		IRTParser parser = new IRTParser(file);
		parser.parse(String.format(MODEL, new File(folder, "items.ess").getPath()));

		assertEquals("5", value(parser, "VARIABLES"));
		assertEquals("[Item1, Item2, Item3, Item4, Item5]", value(parser, "USE").toString());
		assertEquals("[Item1]", value(parser, "COMPARE").toString());
		assertEquals("[Item2, Item3, Item4, Item5]", value(parser, "ANCHOR").toString());
		// The range 'Item1'-'Item3' yields one parameter per item, three in all, and the third one
		// belongs to Item3.
		assertEquals(3, parser.getParameters().size());
		Parameter parameter = parser.getParameters().get(2);
		assertEquals("Item3 G 0.2 SUM 1.0", parameter.getName() + " " + parameter.getType() + " " + parameter.getValue()
				+ " " + parameter.getFormula() + " " + parameter.getFormulaValue());

		IRTModel model = new IRTModel();
		model.getParameterItems().addAll(parser.getParameters());
		model.edit(parser.getKeys());
		String text = model.toString();
		// The rebuilt text prints the formula value as 1.0. Parsing it again must give the same
		// USE items and again three parameters.
		assertTrue(text.contains(" 'Item1'-'Item3' @G=0.2,SUM=1.0;"), text);
		IRTParser again = new IRTParser(file);
		again.parse(text);
		assertEquals(value(parser, "USE").toString(), value(again, "USE").toString());
		assertEquals(3, again.getParameters().size());
	}

	@Test
	void constraintOnARangeOfItemsTakesTheItemsOfThatRange() throws Exception {
		File dataFile = itemData("twelve.ess", 12);
		IRTParser parser = new IRTParser(new FileEx(new File(folder, "twelve.eqx"), FileEx.FileType.IRT_TEXT_MODEL));
		// The constraint names items 11-12 by number and is expected to expand to one constraint
		// per item, Item11 and Item12.
		parser.parse("/TITLE\n Twelve items\n/SPECIFICATIONS\n DATA = '" + dataFile.getPath() + "';\n"
				+ " VARIABLES = 12;\n CASES = 4;\n USE = 'Item1'-'Item12';\n/MODEL\n BINARY = 'Item1'-'Item12';\n"
				+ " PARAMETER = 2PL;\n/CONSTRAINT\n G1$11-12.A1=1.0;\n/END\n");

		StringBuilder items = new StringBuilder();
		for (Object constraint : (Collection<?>) value(parser, "CONSTRAINT")) {
			items.append(((IRTConstraint) constraint).variable()).append(' ');
		}
		// Each variable is appended with a trailing space, which is why the expected string ends
		// in one.
		assertEquals("Item11 Item12 ", items.toString());
	}

	@Test
	void statementOrSectionOutOfFormIsAParseError() {
		IRTParser parser = new IRTParser(null);
		// The first text lacks the semicolon after 3PL, the second has no key form, and the third
		// names a section the parser does not accept.
		assertThrows(ParseException.class, () -> parser.parse("/MODEL\n PARAMETER = 3PL\n ESTIMATION = MML;\n/END\n"));
		assertThrows(ParseException.class, () -> parser.parse("/MODEL\n some junk text\n/END\n"));
		assertThrows(ParseException.class, () -> parser.parse("/FOO\n X = 1;\n/END\n"));
	}
}
