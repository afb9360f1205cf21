/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTSyntaxParser.
 */
package com.caldalia.parser;

public class ASTConstraintExpr extends SimpleNode {
  public ASTConstraintExpr(int id) {
    super(id);
  }

  public ASTConstraintExpr(IRTSyntaxParser p, int id) {
    super(p, id);
  }
}
