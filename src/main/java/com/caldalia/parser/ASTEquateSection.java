/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTSyntaxParser.
 */
package com.caldalia.parser;

public class ASTEquateSection extends SimpleNode {
  public ASTEquateSection(int id) {
    super(id);
  }

  public ASTEquateSection(IRTSyntaxParser p, int id) {
    super(p, id);
  }
}
