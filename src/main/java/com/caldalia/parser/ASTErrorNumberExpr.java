/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTErrorNumberExpr extends SimpleNode {
  public ASTErrorNumberExpr(int id) {
    super(id);
  }

  public ASTErrorNumberExpr(EQSParser p, int id) {
    super(p, id);
  }
}
