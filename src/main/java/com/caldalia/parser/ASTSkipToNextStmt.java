/*
 * Parse-tree node class built by EQSSyntaxParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTSkipToNextStmt extends SimpleNode {

	public ASTSkipToNextStmt(int i) {
		super(i);
	}

	public ASTSkipToNextStmt(EQSSyntaxParser p, int i) {
		super(p, i);
	}
}
