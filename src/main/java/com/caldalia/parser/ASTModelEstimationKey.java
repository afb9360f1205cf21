/*
 * Parse-tree node class built from a node id, optionally by IRTParser.
 */
package com.caldalia.parser;

public class ASTModelEstimationKey extends SimpleNode{

	public ASTModelEstimationKey(int p) {
		super(p);
	}

	public ASTModelEstimationKey(IRTParser p, int i) {
		super(p, i);
	}

	
}
