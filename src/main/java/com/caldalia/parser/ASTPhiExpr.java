/*
 * Parse-tree node class built by EQSSyntaxParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTPhiExpr extends SimpleNode {

	public ASTPhiExpr(int i) {
		super(i);
	}

	public ASTPhiExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}

}
