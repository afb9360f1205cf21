/*
 * Tree node with no fields of its own; jjtAccept calls the visitor overload for ASTCompilationUnit
 * and returns its result.
 */
package com.caldalia.transform.parser;

public class ASTCompilationUnit extends SimpleNode {
	public ASTCompilationUnit(int id) {
		super(id);
	}

	public ASTCompilationUnit(TransformParser p, int id) {
		super(p, id);
	}

	public Object jjtAccept(TransformParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
