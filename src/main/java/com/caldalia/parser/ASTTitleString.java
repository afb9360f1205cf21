/*
 * Parse-tree node class built from a node id, optionally by EQSParser.
 */
package com.caldalia.parser;

public class ASTTitleString extends SimpleNode{

	public ASTTitleString(int i) {
		super(i);
	}

	public ASTTitleString(EQSParser p, int i) {
		super(p, i);
	}

}
