/*
 * Holds one node of the expression tree and evaluates it for a point (x, y). Children are placed
 * by index through jjtAddChild and stay in one array that both evaluation and the visitor walks
 * read. Evaluation recurses through the static getValue, which dispatches on the node id and, for
 * operators, variables and functions, on the kind of a first token. Each node's begin token, and
 * its children, must be in place before getValue or allText is called. dump prints the tree with
 * one more blank of indent per level.
 */
package com.caldalia.chart.expressionparser;

/**
 * The node base of the surface-chart expression tree. Its first and last tokens are set by the
 * node scope hooks of ExpressionParser.
 */
public class SimpleNode implements Node, ExpressionParserTreeConstants, ExpressionParserConstants {
    protected Node parent;
    protected Node[] children;
    protected int id;

    public Token begin;
    public Token end;

    public SimpleNode(int i) {
        id = i;
    }

    public SimpleNode(ExpressionParser p, int i) {
        this(i);
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    public Node jjtGetParent() {
        return parent;
    }

    /**
     * Grows the array to exactly i + 1 slots when i is past its end, copying the old children;
     * slots skipped over stay null, so adding at index 2 to an empty node gives [null, null, n].
     */
    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node c[] = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    /**
     * Counts array slots, so any null gaps left by jjtAddChild are included.
     */
    public int jjtGetNumChildren() {
        return (children == null) ? 0 : children.length;
    }

    public int getId() {
        return id;
    }

    public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    /**
     * Each child's visitor result is dropped; the same data object passed in is returned.
     */
    public Object childrenAccept(ExpressionParserVisitor visitor, Object data) {
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                children[i].jjtAccept(visitor, data);
            }
        }
        return data;
    }

    public Token getFirstToken() {
        return begin;
    }

    /**
     * The token images from the first through the last token, separated by a blank when spacing
     * is asked for.
     */
    public String allText(boolean spacing) {
        StringBuilder buffer = new StringBuilder();
        // Follows the next links from begin and stops after end; if end is never met, the walk
        // runs to the end of the chain. Tokens x, +, 1 give "x + 1" with spacing and "x+1"
        // without.
        for (Token token = begin; token != null; token = token.next) {
            if (spacing && token != begin) {
                buffer.append(' ');
            }
            buffer.append(token.image);
            if (token == end) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * The value of the expression for the given x and y.
     */
    public double getValue(double x, double y) {
        return getValue(this, x, y);
    }

    @Override
    public String toString() {
        // Looks up the name by id in jjtNodeName, so id must be a valid index there.
        return jjtNodeName[id];
    }

    public String toString(String prefix) {
        return prefix + toString();
    }

    public void dump(String prefix) {
        System.out.println(toString(prefix));
        // Null children are skipped.
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                SimpleNode n = (SimpleNode) children[i];
                if (n != null) {
                    n.dump(prefix + " ");
                }
            }
        }
    }

    /**
     * A compilation unit or expression node passes on the value of its first child.
     */
    private static double getValue(SimpleNode node, double x, double y) {
        switch (node.id) {
            case JJTCOMPILATIONUNIT:
            case JJTEXPRESSION:
                return getValue((SimpleNode) node.children[0], x, y);
            case JJTVARIABLE:
                switch (node.begin.kind) {
                    case X:
                        return x;
                    case Y:
                        return y;
                }
            case JJTBINOP:
                // Both operands are evaluated before the operator is chosen by the kind of the
                // node's first token; any other kind gives NaN. Division follows IEEE rules, so 1
                // / 0 gives Infinity.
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
                // Throws NumberFormatException if the image is not a number Double.parseDouble
                // accepts.
                return Double.parseDouble(node.getFirstToken().image);
            default:
                return Double.NaN;
        }
    }

    private static double oneArgFunc(SimpleNode node, double x, double y) {
        // Child 0 names the function by its first token kind and child 1 is the argument; an
        // unknown kind yields NaN, though the argument is still evaluated.
        int functionKind = ((SimpleNode) node.children[0]).begin.kind;
        double op = getValue((SimpleNode) node.children[1], x, y);
        switch (functionKind) {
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
                // Math.round returns a long, widened back to double; 2.5 rounds to 3.0 and -2.5 to
                // -2.0.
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

    private static double twoArgFunc(SimpleNode node, double x, double y) {
        // Child 0 names the function by its first token kind; children 1 and 2 are its operands,
        // both evaluated before the function is chosen.
        int functionKind = ((SimpleNode) node.children[0]).begin.kind;
        double op1 = getValue((SimpleNode) node.children[1], x, y);
        double op2 = getValue((SimpleNode) node.children[2], x, y);
        switch (functionKind) {
            case EXP:
                // EXP raises the first operand to the second, not e to a power: EXP(2, 3) gives
                // 8.0.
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
