/*
 * No-argument call node extending ASTStatement; Transform reads the function name from its child
 * zero.
 */
package com.caldalia.transform.parser;

public class ASTNoArgFunc extends ASTStatement {
	public ASTNoArgFunc(int id) {
		super(id);
	}

	public ASTNoArgFunc(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
