/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTVarianceSection extends SimpleNode{

	public ASTVarianceSection(int i) {
		super(i);
	}

	public ASTVarianceSection(EQSParser p, int i) {
		super(p, i);
	}

}
