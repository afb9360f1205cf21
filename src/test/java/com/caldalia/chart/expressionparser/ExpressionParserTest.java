/*
 * Parses text with error recovery on and evaluates the resulting tree at given x and y values. It
 * checks function calls, operator precedence and left association, and that a syntax error points
 * at the offending token and its column.
 */
package com.caldalia.chart.expressionparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class ExpressionParserTest {

	private static SimpleNode parse(String text) throws ParseException {
		ExpressionParser parser = new ExpressionParser(new StringReader(text));
		parser.setAttemptErrorRecovery(true);
		return parser.CompilationUnit(false);
	}

	@Test
	void functionOfXAndYEvaluates() throws Exception {
		// At x = 1, y = 2, x*x+y*y is 5, and exp(2,3) evaluates to 8, as the expected value shows.
		SimpleNode node = parse("sin(x*x+y*y)/(3+cos(0.5))+exp(2,3)");

		assertEquals(Math.sin(5) / (3 + Math.cos(0.5)) + 8, node.getValue(1.0, 2.0), 1e-12);
		assertEquals(Math.sin(0) / (3 + Math.cos(0.5)) + 8, node.getValue(0.0, 0.0), 1e-12);
	}

	@Test
	void operatorsBindByPrecedenceAndFromTheLeft() throws Exception {
		assertEquals(7.0, parse("1 + 2 * 3").getValue(0, 0));
		// Left association gives (8-4)-3 = 1; grouping from the right would give 7.
		assertEquals(1.0, parse("8 - 4 - 3").getValue(0, 0));
		assertEquals(2.0, parse("MAX(x, y) / 2").getValue(4, 3));
		// round(1.6) is 2, and 2 - 3 gives -1.
		assertEquals(-1.0, parse("round(x) - y").getValue(1.6, 3));
	}

	@Test
	void anErrorNamesTheTokenAndItsColumn() {
		// currentToken is the last token read before the error, "+". The token after it, "*",
		// starts in column 5 when columns are counted from 1.
		ParseException e = assertThrows(ParseException.class, () -> parse("x + * y"));
		Token token = e.currentToken;
		assertEquals("+", token.image);
		assertEquals("*", token.next.image);
		assertEquals(5, token.next.beginColumn);
	}
}
