/*
 * Parse-tree node class built from a node id, optionally by IRTParser.
 */
package com.caldalia.parser;

public class ASTModelParameterKey extends SimpleNode{

	public ASTModelParameterKey(int p) {
		super(p);
		
	}

	public ASTModelParameterKey(IRTParser p, int i) {
		super(p, i);
	}

	
}
