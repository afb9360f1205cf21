/*
 * Parse-tree node class built by EQSSyntaxParser or from a bare node id.
 */
package com.caldalia.parser;

public class ASTSimulationSection extends SimpleNode {

	public ASTSimulationSection(int i) {
		super(i);
	}

	public ASTSimulationSection(EQSSyntaxParser p, int i) {
		super(p, i);
	}

}
