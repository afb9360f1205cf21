/*
 * Parse-tree node class built by IRTParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTModel extends SimpleNode{

	public ASTModel(int p) {
		super(p);
	}

	public ASTModel(IRTParser p, int i) {
		super(p, i);
	}

	
	
}
