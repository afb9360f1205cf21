/*
 * Parse-tree node holding an untyped value and a link to a formula node.
 */
package com.caldalia.parser;

public class ASTItemValueExpr extends SimpleNode {
	Object value;
	Node formulaNode;
	
  public ASTItemValueExpr(int id) {
    super(id);
  }

  public ASTItemValueExpr(IRTParser p, int id) {
    super(p, id);
  }
}
