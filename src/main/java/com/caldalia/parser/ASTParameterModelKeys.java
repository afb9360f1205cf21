/*
 * Parse-tree node class built by IRTParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTParameterModelKeys extends SimpleNode{

	public ASTParameterModelKeys(int p) {
		super(p);
	}

	public ASTParameterModelKeys(IRTParser p, int i) {
		super(p, i);
	}

	
}
