/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTTitleSection extends SimpleNode{

	public ASTTitleSection(int i) {
		super(i);
	}

	public ASTTitleSection(EQSParser p, int i) {
		super(p, i);
	}

}
