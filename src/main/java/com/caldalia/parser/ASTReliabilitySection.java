/*
 * Parse-tree node class built by EQSSyntaxParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTReliabilitySection extends SimpleNode {

	public ASTReliabilitySection(int i) {
		super(i);
	}

	public ASTReliabilitySection(EQSSyntaxParser p, int i) {
		super(p, i);
	}

}
