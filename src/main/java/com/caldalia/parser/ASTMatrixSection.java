/*
 * Parse-tree node class built by EQSParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTMatrixSection extends SimpleNode{
	public ASTMatrixSection(int i) {
		super(i);
	}

	public ASTMatrixSection(EQSParser p, int i) {
		super(p, i);
	}

	
}
