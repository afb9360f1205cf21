/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTErrorSectionExpr extends SimpleNode {
  public ASTErrorSectionExpr(int id) {
    super(id);
  }

  public ASTErrorSectionExpr(EQSParser p, int id) {
    super(p, id);
  }
}
