/*
 * Tree node with no data of its own; jjtAccept calls the visitor overload for ASTArguments and
 * returns its result.
 */
package com.caldalia.transform.parser;

public class ASTArguments extends SimpleNode {
	public ASTArguments(int id) {
		super(id);
	}

	public ASTArguments(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
