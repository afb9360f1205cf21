/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTCategorizationExpr extends SimpleNode {
  public ASTCategorizationExpr(int id) {
    super(id);
  }

  public ASTCategorizationExpr(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
