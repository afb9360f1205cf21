/*
 * Parse-tree node class built by IRTParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTParameterModelKey extends SimpleNode{

	public ASTParameterModelKey(int p) {
		super(p);
	}

	public ASTParameterModelKey(IRTParser p, int i) {
		super(p, i);
	}

	
}
