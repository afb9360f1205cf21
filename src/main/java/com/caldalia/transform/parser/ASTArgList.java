/*
 * Tree node with no data of its own; jjtAccept hands it to the visitor overload taking ASTArgList.
 */
package com.caldalia.transform.parser;

public class ASTArgList extends SimpleNode {
	public ASTArgList(int id) {
		super(id);
	}

	public ASTArgList(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
