/*
 * Parse-tree node class built by EQSSyntaxParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTTransExpr extends SimpleNode {

	public ASTTransExpr(int i) {
		super(i);
	}

	public ASTTransExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}
}
