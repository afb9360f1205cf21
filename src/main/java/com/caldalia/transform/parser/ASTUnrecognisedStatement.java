/*
 * Node for unrecognised input; it extends SimpleNode rather than ASTStatement, so Transform's
 * parseNode returns null for it.
 */
package com.caldalia.transform.parser;

public class ASTUnrecognisedStatement extends SimpleNode {
	public ASTUnrecognisedStatement(int id) {
		super(id);
	}

	public ASTUnrecognisedStatement(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
