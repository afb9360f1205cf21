/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTVariableListExpr extends SimpleNode{

	public ASTVariableListExpr(int i) {
		super(i);
	}

	public ASTVariableListExpr(EQSParser p, int i) {
		super(p, i);
	}
}
