/*
 * Parse-tree node for a unary operation; jjtAccept routes it to its own visitor overload.
 */
package com.caldalia.chart.expressionparser;

public class ASTUnaryOp extends SimpleNode {
    /**
     * Operator text, held in a public field with no accessors; it is null until assigned.
     */
    public String op;

    public ASTUnaryOp(int id) {
        super(id);
    }

    public ASTUnaryOp(ExpressionParser p, int id) {
        super(p, id);
    }

    @Override
    public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
