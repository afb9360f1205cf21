/*
 * Literal node; Transform parses its first token as a double and repeats it for every row.
 */
package com.caldalia.transform.parser;

public class ASTLiteral extends SimpleNode {
	public ASTLiteral(int id) {
		super(id);
	}

	public ASTLiteral(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
