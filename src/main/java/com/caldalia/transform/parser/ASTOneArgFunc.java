/*
 * One-argument call node; Transform reads the name from child zero and the argument from child
 * one.
 */
package com.caldalia.transform.parser;

public class ASTOneArgFunc extends SimpleNode {
	public ASTOneArgFunc(int id) {
		super(id);
	}

	public ASTOneArgFunc(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
