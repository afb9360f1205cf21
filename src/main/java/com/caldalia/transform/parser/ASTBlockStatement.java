/*
 * Block statement node extending ASTStatement; Transform evaluates it as a generic statement,
 * through its child zero only.
 */
package com.caldalia.transform.parser;

public class ASTBlockStatement extends ASTStatement {
	public ASTBlockStatement(int id) {
		super(id);
	}

	public ASTBlockStatement(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
