/*
 * Parse-tree node class built by IRTParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTLocationItemStmt extends SimpleNode{

	public ASTLocationItemStmt(int p) {
		super(p);
		
	}

	public ASTLocationItemStmt(IRTParser p, int i) {
		super(p, i);
	}

	
}
