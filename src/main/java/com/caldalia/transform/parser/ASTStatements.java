/*
 * Statement-list node; Transform evaluates its children in order under the same condition and
 * returns null.
 */
package com.caldalia.transform.parser;

public class ASTStatements extends SimpleNode {
	public ASTStatements(int id) {
		super(id);
	}

	public ASTStatements(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
