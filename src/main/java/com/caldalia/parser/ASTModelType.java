/*
 * Parse-tree node class built by IRTSyntaxParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTModelType extends SimpleNode{

	public ASTModelType(int p) {
		super(p);
		
	}

	public ASTModelType(IRTSyntaxParser p, int i) {
		super(p, i);
	}

	
}
