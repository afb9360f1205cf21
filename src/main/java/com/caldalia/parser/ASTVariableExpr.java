/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTVariableExpr extends SimpleNode {

	public ASTVariableExpr(int i) {
		super(i);
	}

	public ASTVariableExpr(EQSParser p, int i) {
		super(p, i);
	}
}
