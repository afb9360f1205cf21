/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTBlockListExpr extends SimpleNode {
  public ASTBlockListExpr(int id) {
    super(id);
  }

  public ASTBlockListExpr(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
