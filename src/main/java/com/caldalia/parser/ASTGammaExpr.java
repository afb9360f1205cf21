/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTGammaExpr extends SimpleNode {
  public ASTGammaExpr(int id) {
    super(id);
  }

  public ASTGammaExpr(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
