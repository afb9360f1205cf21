/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTSyntaxParser.
 */
package com.caldalia.parser;

public class ASTConstraintStmt extends SimpleNode {
  public ASTConstraintStmt(int id) {
    super(id);
  }

  public ASTConstraintStmt(IRTSyntaxParser p, int id) {
    super(p, id);
  }
}
