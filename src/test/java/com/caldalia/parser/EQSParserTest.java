/*
 * Checks EQSParser on one group of EQS model text: the keys, the relations per target variable,
 * the constraints, inequalities and means it collects, and that text rebuilt by EQSModel parses to
 * the same relations. It also checks that recoverable errors are marked on the token at their
 * offset while parse returns normally, and that malformed equations throw ParseException.
 */
package com.caldalia.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Inequality;
import com.caldalia.model.eqs.Relation;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EQSParserTest {

	private static final String MODEL = "/TITLE\n"
			+ " Two factor model\n"
			+ "/SPECIFICATIONS\n"
			+ " CASES = 50; VARIABLES = 3;\n"
			+ " METHOD = ML;\n"
			+ "/EQUATIONS\n"
			+ " V1 = *F1 + E1;          ! free loading\n"
			+ " V2 = 0.8*F1 + E2;\n"
			+ " V3 = -.5*F1 + E3;\n"
			+ "/VARIANCES\n"
			+ " F1 = 1;\n"
			+ " E1 TO E3 = *;\n"
			+ "/COVARIANCES\n"
			+ " E1,E2 = *;\n"
			+ "/CONSTRAINT\n"
			+ " (V2,F1)=(V3,F1);\n"
			+ "/INEQUALITY\n"
			+ " 0.0 < (V2,F1) < 5.0;\n"
			+ "/MEAN\n"
			+ " 3.0 -2.5 1\n"
			+ "/END\n";

	/**
	 * Renders each relation as its target variable and text, so the order and split of terms
	 * compare as one string.
	 */
	private static List<String> texts(List<Relation> relations) {
		List<String> texts = new ArrayList<String>();
		for (Relation relation : relations) {
			texts.add(relation.getTargetVariable() + ": " + relation.getText());
		}
		return texts;
	}

	@Test
	void modelTextBecomesModelObjectsAndText() throws Exception {
		EQSParser parser = new EQSParser(null);
		parser.parse(MODEL);

		assertEquals(1, parser.getGroupCount());
		List<String> keys = new ArrayList<String>();
		for (Key key : parser.getKeys(0)) {
			keys.add(key.getName() + "=" + key.getValue());
		}
		// Only the TITLE and /SPECIFICATIONS entries show up among the group 0 keys here.
		assertEquals("[TITLE= Two factor model, CASES=50, VARIABLES=3, METHOD=ML]", keys.toString());

		// Each equation yields one relation per term, and -.5 is printed as -0.5. "E1 TO E3"
		// expands to one variance per error term, and the covariance E1,E2 is filed under E2.
		assertEquals("[V1: *F1, V1: E1, V2: 0.8*F1, V2: E2, V3: -0.5*F1, V3: E3, F1: F1 = 1, E1: E1 = *, E2: E2 = *, "
				+ "E3: E3 = *, E2: E1,E2 = *]", texts(parser.getRelations(0)).toString());
		assertEquals("[(V2,F1)=(V3,F1)]", parser.getConstraints(0).toString());
		Inequality inequality = parser.getInequalities(0).get(0);
		assertEquals("0.0 < (V2,F1) < 5.0", inequality.toString());
		// The MEAN line mixes integers and decimals and yields doubles, so 1 becomes 1.0.
		assertEquals("[3.0, -2.5, 1.0]", parser.getMeans(0).toString());

		EQSModel model = new EQSModel();
		model.init(parser.getKeys(0), parser.getVariables(0), parser.getRelations(0));
		String text = model.toString();
		assertTrue(text.contains(" V2 = 0.8*F1 + E2;"), text);
		EQSParser again = new EQSParser(null);
		again.parse(text);
		assertEquals(texts(parser.getRelations(0)), texts(again.getRelations(0)));
	}

	@Test
	void errorsAreMarkedAtTheirPosition() throws Exception {
		EQSParser parser = new EQSParser(null);
		// The text holds an unknown section /FOO with a statement, a second CASES key, a
		// non-numeric mean entry, a variance with no value, and a trailing comment line; parse
		// marks these instead of throwing.
		String text = "/TITLE\n t\n/FOO\n X = 1;\n/SPEC\n CASES = 1; CASES = 2;\n/MEAN\n 1 x\n/VAR\n F1;\n/END\n! open /* comment";
		parser.parse(text);

		Token foo = parser.getTokenAt(text.indexOf("/FOO"));
		// The token found at /FOO holds only the slash, not the whole section name.
		assertEquals("/FOO".substring(0, 1), foo.image);
		assertEquals("Invalid model section.", foo.getErrorMsg());
		assertEquals("Invalid model section.", parser.getTokenAt(text.indexOf("X =")).getErrorMsg());
		assertEquals("Duplicate key CASES defined", parser.getTokenAt(text.lastIndexOf("CASES")).getErrorMsg());
		// Only the second CASES is marked as a duplicate; the first keeps no error.
		assertNull(parser.getTokenAt(text.indexOf("CASES")).getErrorMsg());
		assertEquals("In not a decimal!", parser.getTokenAt(text.indexOf(" x") + 1).getErrorMsg());
		assertEquals("Invalid key definition.", parser.getTokenAt(text.indexOf("F1;")).getErrorMsg());
		assertNotNull(parser.getSectionNode("/SPECIFICATIONS", 0));
		assertEquals(0, parser.getSectionNode("/END", 0).getGroup());
	}

	@Test
	void equationOutOfFormIsAParseError() {
		EQSParser parser = new EQSParser(null);
		// The first equation ends in a dangling plus; the second lacks the plus and the closing
		// semicolon.
		assertThrows(ParseException.class, () -> parser.parse("/EQUATIONS\n V3 = *F1 + ;\n/END\n"));
		assertThrows(ParseException.class, () -> parser.parse("/EQUATIONS\n V4 = F1 E4\n/END\n"));
	}
}
