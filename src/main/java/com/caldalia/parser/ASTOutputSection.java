/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTOutputSection extends SimpleNode{

	public ASTOutputSection(int p) {
		super(p);
	}

	public ASTOutputSection(EQSParser p, int i) {
		super(p, i);
	}

}
