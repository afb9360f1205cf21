/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTNumberAsteriskExpr extends SimpleNode {

	public ASTNumberAsteriskExpr(int i) {
		super(i);
	}

	public ASTNumberAsteriskExpr(EQSParser p, int i) {
		super(p, i);
	}
}
