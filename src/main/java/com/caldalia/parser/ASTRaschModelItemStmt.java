/*
 * Parse-tree node class built by IRTParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTRaschModelItemStmt extends SimpleNode{

	public ASTRaschModelItemStmt(int p) {
		super(p);
	}

	public ASTRaschModelItemStmt(IRTParser p, int i) {
		super(p, i);
		
	}

	
}
