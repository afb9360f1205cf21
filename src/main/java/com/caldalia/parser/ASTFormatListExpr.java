/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTFormatListExpr extends SimpleNode {
  public ASTFormatListExpr(int id) {
    super(id);
  }

  public ASTFormatListExpr(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
