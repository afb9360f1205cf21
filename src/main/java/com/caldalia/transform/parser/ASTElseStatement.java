/*
 * Else node; Transform runs its child zero on the rows that no earlier if or else-if branch took.
 */
package com.caldalia.transform.parser;

public class ASTElseStatement extends ASTStatement {
	public ASTElseStatement(int id) {
		super(id);
	}

	public ASTElseStatement(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
