/*
 * Parse-tree node class built from a node id, optionally by EQSParser.
 */
package com.caldalia.parser;

public class ASTMeansSection extends SimpleNode{

	public ASTMeansSection(int i) {
		super(i);
	}

	public ASTMeansSection(EQSParser p, int i) {
		super(p, i);
	}

	
}
