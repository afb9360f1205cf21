/*
 * Parse-tree node class built by IRTParser or from a node id alone.
 */
package com.caldalia.parser;

public class ASTModelPlotfileKey extends SimpleNode{

	public ASTModelPlotfileKey(int p) {
		super(p);
	}

	public ASTModelPlotfileKey(IRTParser p, int i) {
		super(p, i);
		
	}
}
