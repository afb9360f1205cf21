/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTBetaListExpr extends SimpleNode {
  public ASTBetaListExpr(int id) {
    super(id);
  }

  public ASTBetaListExpr(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
