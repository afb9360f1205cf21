/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTEndSection extends SimpleNode {
  public ASTEndSection(int id) {
    super(id);
  }

  public ASTEndSection(EQSParser p, int id) {
    super(p, id);
  }
}
