/*
 * Expression wrapper node; Transform's parseNode evaluates its child zero and returns that result
 * unchanged.
 */
package com.caldalia.transform.parser;

public class ASTExpression extends SimpleNode {
    public ASTExpression(int id) {
        super(id);
    }

    public ASTExpression(TransformParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(TransformParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
