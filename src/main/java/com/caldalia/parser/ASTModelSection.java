/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTModelSection extends SimpleNode{

	public ASTModelSection(int p) {
		super(p);
		
	}

	public ASTModelSection(EQSParser p, int i) {
		super(p, i);
	}

	
}
