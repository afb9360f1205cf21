/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTSpecSection extends SimpleNode{

	public ASTSpecSection(int i) {
		super(i);
	}

	public ASTSpecSection(EQSParser p, int i) {
		super(p, i);
	}

}
