/*
 * Parse-tree node adding nothing to SimpleNode; both constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTDiscriminationItemStmt extends SimpleNode {
  public ASTDiscriminationItemStmt(int id) {
    super(id);
  }

  public ASTDiscriminationItemStmt(IRTParser p, int id) {
    super(p, id);
  }
}
