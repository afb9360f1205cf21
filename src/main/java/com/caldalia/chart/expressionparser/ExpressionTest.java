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
            Token errorToken = e.currentToken;
            // If the last consumed token is EOF, step to its successor before taking the offending
            // token.
            if (errorToken.kind == EOF) {
                errorToken = errorToken.next;
            }
            Token invalidToken = errorToken.next;
            if (invalidToken != null) {
                msg = String.format("Invalid characters \"%s\" (start at column %d) after token \"%s\"", invalidToken.image, invalidToken.beginColumn, errorToken.image);
            } else {
                msg = String.format("Invalid characters  \"%s\"(start at column %d)", errorToken.image, errorToken.beginColumn);
            }

            System.out.println(msg);

        }

    }

    /**
     * Evaluates a tree recursively for the given x and y. Unknown node ids and operators yield NaN
     * instead of throwing.
     */
    private static double getValue(SimpleNode node, double x, double y) {
        switch (node.id) {
            case JJTCOMPILATIONUNIT:
            case JJTEXPRESSION:
                // Only the first child is evaluated, and any further children are ignored.
                return getValue((SimpleNode) node.children[0], x, y);
            case JJTVARIABLE:
                // The variable is chosen by the kind of the node's begin token.
                switch (node.begin.kind) {
                    case X:
                        return x;
                    case Y:
                        return y;
                }
            case JJTBINOP:
                // Both operands are evaluated before the operator is checked. Division follows
                // double rules, so 1/0 gives Infinity and 0/0 gives NaN.
                double op1 = getValue((SimpleNode) node.children[0], x, y);
                double op2 = getValue((SimpleNode) node.children[1], x, y);
                switch (node.begin.kind) {
                    case PLUS:
                        return op1 + op2;
                    case MINUS:
                        return op1 - op2;
                    case STAR:
                        return op1 * op2;
                    case SLASH:
                        return op1 / op2;
                    default:
                        return Double.NaN;
                }
            case JJTONEARGFUNC:
                return oneArgFunc(node, x, y);
            case JJTTWOARGFUNC:
                return twoArgFunc(node, x, y);
            case JJTLITERAL:
                // Throws NumberFormatException for any token image that Double.parseDouble
                // rejects.
                return Double.parseDouble(node.getFirstToken().image);
            default:
                return Double.NaN;
        }
    }

    /**
     * Child 0 names the function by its token kind, and child 1 is the argument. Names such as
     * EXP, MAX or MIN give NaN here.
     */
    private static double oneArgFunc(SimpleNode node, double x, double y) {
        int identityNode = ((SimpleNode) node.children[0]).begin.kind;
        double op = getValue((SimpleNode) node.children[1], x, y);
        switch (identityNode) {
            case ABS:
                return Math.abs(op);
            case ACOS:
                return Math.acos(op);
            case ASIN:
                return Math.asin(op);
            case ATAN:
                return Math.atan(op);
            case CEIL:
                return Math.ceil(op);
            case COS:
                return Math.cos(op);
            case FLOOR:
                return Math.floor(op);
            case LOG:
                return Math.log(op);
            case LOG10:
                return Math.log10(op);
            case ROUND:
                // Math.round returns a long, which is widened back to double: round(2.5) is 3.0.
                return Math.round(op);
            case SIGN:
                return Math.signum(op);
            case SIN:
                return Math.sin(op);
            case SQRT:
                return Math.sqrt(op);
            case TAN:
                return Math.tan(op);

            default:
                return Double.NaN;

        }
    }

    /**
     * Child 0 names the function, and children 1 and 2 are the arguments, both evaluated first.
     */
    private static double twoArgFunc(SimpleNode node, double x, double y) {
        int identityNode = ((SimpleNode) node.children[0]).begin.kind;
        double op1 = getValue((SimpleNode) node.children[1], x, y);
        double op2 = getValue((SimpleNode) node.children[2], x, y);
        switch (identityNode) {
            case EXP:
                // exp means power here: exp(2,3) is 8.
                return Math.pow(op1, op2);
            case MAX:
                return Math.max(op1, op2);
            case MIN:
                return Math.min(op1, op2);
            default:
                return Double.NaN;

        }

    }
}
