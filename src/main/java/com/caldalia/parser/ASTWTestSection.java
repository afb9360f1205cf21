/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTWTestSection extends SimpleNode{

	public ASTWTestSection(int i) {
		super(i);
	}

	public ASTWTestSection(EQSParser p, int i) {
		super(p, i);
	}

}
