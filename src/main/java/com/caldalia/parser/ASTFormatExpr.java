/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTFormatExpr extends SimpleNode {
  public ASTFormatExpr(int id) {
    super(id);
  }

  public ASTFormatExpr(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
