/*
 * Parse-tree node class built from a node id, optionally by EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTParaListExpr extends SimpleNode{

	public ASTParaListExpr(int i) {
		super(i);
		
	}

	public ASTParaListExpr(EQSSyntaxParser p, int i) {
		super(p, i);
	}

}
