/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTPrintSection extends SimpleNode{

	public ASTPrintSection(int p) {
		super(p);
	}

	public ASTPrintSection(EQSParser p, int i) {
		super(p, i);
	}

}
