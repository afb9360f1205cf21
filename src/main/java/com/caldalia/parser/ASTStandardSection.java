/*
 * Parse-tree node class built from a node id, optionally by EQSParser.
 */
package com.caldalia.parser;

public class ASTStandardSection extends SimpleNode{

	public ASTStandardSection(int i) {
		super(i);
	}

	public ASTStandardSection(EQSParser p, int i) {
		super(p, i);
	}

}
