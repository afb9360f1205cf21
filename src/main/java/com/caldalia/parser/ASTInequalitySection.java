/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSSyntaxParser.
 */
package com.caldalia.parser;

public class ASTInequalitySection extends SimpleNode {
  public ASTInequalitySection(int id) {
    super(id);
  }

  public ASTInequalitySection(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
