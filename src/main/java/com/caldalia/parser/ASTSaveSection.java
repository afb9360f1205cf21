/*
 * Parse-tree node class built by EQSSyntaxParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTSaveSection extends SimpleNode{

	public ASTSaveSection(int i) {
		super(i);
	}

	public ASTSaveSection(EQSSyntaxParser p, int i) {
		super(p, i);
	}

}
