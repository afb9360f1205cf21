/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTTechnicalSection extends SimpleNode{
	public ASTTechnicalSection(int i) {
		super(i);
	}

	public ASTTechnicalSection(EQSParser p, int i) {
		super(p, i);
	}

}
