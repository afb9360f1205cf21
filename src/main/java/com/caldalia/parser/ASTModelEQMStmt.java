/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTModelEQMStmt extends SimpleNode{

	public ASTModelEQMStmt(int p) {
		super(p);
	}

	public ASTModelEQMStmt(EQSParser p, int i) {
		super(p, i);
	}

	
}
