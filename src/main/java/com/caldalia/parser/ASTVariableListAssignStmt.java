/*
 * Parse-tree node class built from a node id, optionally by EQSParser.
 */
package com.caldalia.parser;

public class ASTVariableListAssignStmt extends SimpleNode{

	public ASTVariableListAssignStmt(int i) {
		super(i);
	}

	public ASTVariableListAssignStmt(EQSParser p, int i) {
		super(p, i);
	}
}
