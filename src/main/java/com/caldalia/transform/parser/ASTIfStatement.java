/*
 * If-statement node that also stores a condition node, which stays null until setCondition is
 * called; jjtAccept dispatches to the visitor's ASTIfStatement overload.
 */
package com.caldalia.transform.parser;

public class ASTIfStatement extends ASTStatement {
	public ASTIfStatement(int id) {
		super(id);
	}

	public ASTIfStatement(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	private SimpleNode condition = null;

	public void setCondition(SimpleNode c) {
		condition = c;
	}

	public SimpleNode getCondition() {
		return condition;
	}

}
