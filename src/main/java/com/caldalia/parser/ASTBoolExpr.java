/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTBoolExpr extends SimpleNode {
  public ASTBoolExpr(int id) {
    super(id);
  }

  public ASTBoolExpr(IRTParser p, int id) {
    super(p, id);
  }
}
