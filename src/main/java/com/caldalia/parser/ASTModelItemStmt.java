/*
 * Parse-tree node built by IRTParser, with slots for an operator token and item and value list
 * nodes.
 */
package com.caldalia.parser;

public class ASTModelItemStmt extends SimpleNode{

	/**
	 * Package-private and never assigned here, so these stay null unless parser code sets them.
	 */
	Token operator;
	Node itemListExpr;
	Node valueListExpr;
	
	public ASTModelItemStmt(int p) {
		super(p);
	}

	public ASTModelItemStmt(IRTParser p, int i) {
		super(p, i);
	}
}
