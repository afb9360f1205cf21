/*
 * Parse-tree node class built from a node id, optionally by EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTSetListExpr extends SimpleNode{

	public ASTSetListExpr(int i) {
		super(i);
	}

	public ASTSetListExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}
}
