/*
 * Base class for statement nodes; Transform tests subclasses first and evaluates a plain one
 * through its child zero.
 */
package com.caldalia.transform.parser;

public class ASTStatement extends SimpleNode {
	public ASTStatement(int id) {
		super(id);
	}

	public ASTStatement(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
