/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTFactorKeyStmt extends SimpleNode {
  public ASTFactorKeyStmt(int id) {
    super(id);
  }

  public ASTFactorKeyStmt(IRTParser p, int id) {
    super(p, id);
  }
}
