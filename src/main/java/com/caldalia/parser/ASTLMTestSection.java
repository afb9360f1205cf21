/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTLMTestSection extends SimpleNode {
  public ASTLMTestSection(int id) {
    super(id);
  }

  public ASTLMTestSection(EQSParser p, int id) {
    super(p, id);
  }
}
