/*
 * Parse-tree node class built by IRTParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTModelItemStmts extends SimpleNode{

	public ASTModelItemStmts(int p) {
		super(p);
	}

	public ASTModelItemStmts(IRTParser p, int i) {
		super(p, i);
	}

	

	
}
