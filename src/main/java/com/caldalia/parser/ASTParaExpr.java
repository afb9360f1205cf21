/*
 * Parse-tree node built by EQSSyntaxParser, with two public String slots, v1 and v2.
 */
package com.caldalia.parser;

public class ASTParaExpr extends SimpleNode {
	public String v1;
	public String v2;

	public ASTParaExpr(int i) {
		super(i);
	}

	public ASTParaExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}
}
