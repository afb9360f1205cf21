/*
 * Parse-tree node holding a formula string and an untyped value beside SimpleNode's data.
 */
package com.caldalia.parser;

public class ASTItemFormulaExpr extends SimpleNode {
	String formula;
	Object value;
	
  public ASTItemFormulaExpr(int id) {
    super(id);
  }

  public ASTItemFormulaExpr(IRTParser p, int id) {
    super(p, id);
  }
}
