/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTSyntaxParser.
 */
package com.caldalia.parser;

public class ASTDIFKeyStmt extends SimpleNode {
  public ASTDIFKeyStmt(int id) {
    super(id);
  }

  public ASTDIFKeyStmt(IRTSyntaxParser p, int id) {
    super(p, id);
  }
}
