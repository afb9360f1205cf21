/*
 * Parse-tree node class built from a node id, optionally by IRTParser.
 */
package com.caldalia.parser;

public class ASTRaschModelStmt extends SimpleNode{

	public ASTRaschModelStmt(int p) {
		super(p);
	}

	public ASTRaschModelStmt(IRTParser p, int i) {
		super(p, i);
	}

	
}
