/*
 * Multi-argument call node; Transform takes child zero as the function name and every later child
 * as an argument.
 */
package com.caldalia.transform.parser;

public class ASTMultiArgFunc extends SimpleNode {
	public ASTMultiArgFunc(int id) {
		super(id);
	}

	public ASTMultiArgFunc(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
