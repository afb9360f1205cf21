/*
 * Parse-tree node pairing a label-list node with a factor token; its constructors forward to
 * SimpleNode.
 */
package com.caldalia.parser;

public class ASTFactorItemStmt extends SimpleNode {
	/**
	 * Package-private fields, readable only within com.caldalia.parser.
	 */
	ASTLabelListExpr itemListExpr;
	Token factor;
	
  public ASTFactorItemStmt(int id) {
    super(id);
  }

  public ASTFactorItemStmt(IRTParser p, int id) {
    super(p, id);
  }
}
