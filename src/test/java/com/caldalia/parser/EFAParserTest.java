/*
 * Checks that EFAParser turns model text into section keys and variable labels, and that text
 * rebuilt by EQSEFAModel from those keys parses again. It also checks that statements not in key
 * form throw ParseException.
 */
package com.caldalia.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.Variable;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EFAParserTest {

	private static final String MODEL = "/TITLE\n"
			+ " Two factors\n"
			+ "/SPECIFICATIONS\n"
			+ " CASES = 100; VAR = 6;\n"
			+ " METHOD = ML; ANALYSIS = CORRELATION;\n"
			+ "/LABELS\n"
			+ " V1 = X1; V2 = X2;\n"
			+ "/FACTOR\n"
			+ " NFACTOR = 2; ROTATE = VARIMAX; LOADING = 0.4;\n"
			+ "/END\n";

	/**
	 * Renders each key as "section name=value" so that a whole key list can be compared as one
	 * string.
	 */
	private static List<String> keys(List<Key> keys) {
		List<String> texts = new ArrayList<String>();
		for (Key key : keys) {
			texts.add(key.getSection() + " " + key.getName() + "=" + key.getValue());
		}
		return texts;
	}

	@Test
	void modelTextBecomesKeysAndText() throws Exception {
		EFAParser parser = new EFAParser(null);
		parser.parse(MODEL);

		// The /LABELS entries are not among the keys; they come back through getVariables instead.
		// The TITLE value keeps its leading space.
		assertEquals("[/TITLE TITLE= Two factors, /SPECIFICATIONS CASES=100, /SPECIFICATIONS VAR=6, "
				+ "/SPECIFICATIONS METHOD=ML, /SPECIFICATIONS ANALYSIS=CORRELATION, /FACTOR NFACTOR=2, "
				+ "/FACTOR ROTATE=VARIMAX, /FACTOR LOADING=0.4]", keys(parser.getKeys()).toString());
		List<String> variables = new ArrayList<String>();
		for (Variable variable : parser.getVariables()) {
			variables.add(variable.getName() + " " + variable.getLabel());
		}
		assertEquals("[V1 X1, V2 X2]", variables.toString());

		// Round trip: the model rebuilt from the keys must print LOADING unchanged, and its text
		// must parse back to the same NFACTOR key.
		EQSEFAModel model = new EQSEFAModel();
		model.edit(parser.getKeys());
		String text = model.toString();
		assertTrue(text.contains("LOADING = 0.4;"), text);
		EFAParser again = new EFAParser(null);
		again.parse(text);
		assertTrue(keys(again.getKeys()).contains("/FACTOR NFACTOR=2"), text);
	}

	@Test
	void statementOutOfFormIsAParseError() {
		EFAParser parser = new EFAParser(null);
		// The first text lacks the semicolon after CASES = 100; the second has no key = value form
		// at all.
		assertThrows(ParseException.class, () -> parser.parse("/SPECIFICATIONS\n CASES = 100\n VAR = 6;\n/END\n"));
		assertThrows(ParseException.class, () -> parser.parse("/FACTOR\n some junk text;\n/END\n"));
	}
}
