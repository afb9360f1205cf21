/*
 * Function-name node; Transform reads the name from its first token and matches it
 * case-insensitively.
 */
package com.caldalia.transform.parser;

public class ASTFuncName extends SimpleNode {
	public ASTFuncName(int id) {
		super(id);
	}

	public ASTFuncName(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
