/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTAdvancedModel extends SimpleNode {
  public ASTAdvancedModel(int id) {
    super(id);
  }

  public ASTAdvancedModel(IRTParser p, int id) {
    super(p, id);
  }
}
