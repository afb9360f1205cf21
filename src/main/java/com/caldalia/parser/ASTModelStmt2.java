/*
 * Parse-tree node class built from a node id, optionally by EQSParser.
 */
package com.caldalia.parser;

public class ASTModelStmt2 extends SimpleNode {

	public ASTModelStmt2(int p) {
		super(p);
	}

	public ASTModelStmt2(EQSParser p, int i) {
		super(p, i);
	}

	
}
