/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EFASyntaxParser.
 */
package com.caldalia.parser;

public class ASTLabelExpr extends SimpleNode {
  public ASTLabelExpr(int id) {
    super(id);
  }

  public ASTLabelExpr(EFASyntaxParser p, int id) {
    super(p, id);
  }
}
