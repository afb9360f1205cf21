/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EFASyntaxParser.
 */
package com.caldalia.parser;

public class ASTLabelListExpr extends SimpleNode {
  public ASTLabelListExpr(int id) {
    super(id);
  }

  public ASTLabelListExpr(EFASyntaxParser p, int id) {
    super(p, id);
  }
}
