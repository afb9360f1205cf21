/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTGussingItemStmt extends SimpleNode {
  public ASTGussingItemStmt(int id) {
    super(id);
  }

  public ASTGussingItemStmt(IRTParser p, int id) {
    super(p, id);
  }
}
