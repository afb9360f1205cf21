/*
 * Parse-tree node class built by EQSSyntaxParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTNumberListExpr extends SimpleNode{
	public ASTNumberListExpr(int i) {
		super(i);
	}

	public ASTNumberListExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}
}
