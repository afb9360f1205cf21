/*
 * Parse-tree node class built by IRTSyntaxParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTName extends SimpleNode{

	public ASTName(int p) {
		super(p);
	}

	public ASTName(IRTSyntaxParser p, int i) {
		super(p, i);
	}

}
