/*
 * Command-line check of the expression parser: it parses one fixed expression with error recovery
 * on, dumps the tree, prints its text, then prints the value from getValue(1.0, 2.0). A
 * ParseException becomes a message naming the offending token and its column, found by walking the
 * token chain.
 */
package com.caldalia.chart.expressionparser;

import java.io.StringReader;

public class ExpressionTest implements ExpressionParserTreeConstants, ExpressionParserConstants {
    public static void main(String[] args) throws Exception {
        ExpressionParser parser = new ExpressionParser(new StringReader("sin(x*x+y*y)/(3+cos(0.5))+exp(2,3)"));
        try {
            parser.setAttemptErrorRecovery(true);
            SimpleNode node = parser.CompilationUnit(false);
            node.dump(">");
            
            System.out.println(node.allText(true));
            System.out.println("Expression Parser:  Parsing completed successfully.");
            System.out.println("value=" + node.getValue(1.0, 2.0));
        } catch (ParseException e) {
            String msg = "Encountered errors during parse.";
            // currentToken is the last token consumed; the offending token is the one after it.
            Token errorToken = e.currentToken;
            // A current token of kind EOF is stepped forward once before the offending token is
            // taken.
            if (errorToken.kind == EOF) {
                errorToken = errorToken.next;
            }
            Token invalidToken = errorToken.next;
            if (invalidToken != null) {
                // For example, an invalid "@" at column 5 after "x" gives: Invalid characters "@"
                // (start at column 5) after token "x".
                msg = String.format("Invalid characters \"%s\" (start at column %d) after token \"%s\"", invalidToken.image, invalidToken.beginColumn, errorToken.image);
            } else {
                // With no following token, the message reports errorToken itself and its column.
                msg = String.format("Invalid characters  \"%s\"(start at column %d)", errorToken.image, errorToken.beginColumn);
            }

            System.out.println(msg);

        }

    }
}
