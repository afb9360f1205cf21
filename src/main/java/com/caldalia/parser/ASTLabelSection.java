/*
 * Parse-tree node class built by EQSParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTLabelSection extends SimpleNode{

	public ASTLabelSection(int i) {
		super(i);
		
	}

	public ASTLabelSection(EQSParser p, int i) {
		super(p, i);
	}



}
