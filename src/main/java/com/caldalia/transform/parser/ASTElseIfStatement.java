/*
 * Else-if node; Transform evaluates child zero as the test and child one as the body, over rows
 * not yet taken.
 */
package com.caldalia.transform.parser;

public class ASTElseIfStatement extends ASTStatement {
	public ASTElseIfStatement(int id) {
		super(id);
	}

	public ASTElseIfStatement(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
