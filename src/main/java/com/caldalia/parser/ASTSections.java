/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTSections extends SimpleNode{
	public ASTSections(int i) {
		super(i);
	}

	public ASTSections(EQSParser p, int i) {
		super(p, i);
	}

}
