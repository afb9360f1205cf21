/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTModelStmt1 extends SimpleNode{

	public ASTModelStmt1(int p) {
		super(p);
	}

	public ASTModelStmt1(EQSParser p, int i) {
		super(p, i);
	}

	
}
