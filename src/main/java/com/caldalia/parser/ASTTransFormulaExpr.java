/*
 * Parse-tree node class built by EQSSyntaxParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTTransFormulaExpr extends SimpleNode{

	public ASTTransFormulaExpr(int i) {
		super(i);
	}

	public ASTTransFormulaExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}
}
