/*
 * Parse-tree node class built from a node id, optionally by IRTParser.
 */
package com.caldalia.parser;

public class ASTParameterModelSection extends SimpleNode{

	public ASTParameterModelSection(int p) {
		super(p);
	}

	public ASTParameterModelSection(IRTParser p, int i) {
		super(p, i);
	}
}
