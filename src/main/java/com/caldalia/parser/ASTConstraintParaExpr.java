/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTConstraintParaExpr extends SimpleNode {
  public ASTConstraintParaExpr(int id) {
    super(id);
  }

  public ASTConstraintParaExpr(EQSParser p, int id) {
    super(p, id);
  }
}
