/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTConstraintSection extends SimpleNode {
  public ASTConstraintSection(int id) {
    super(id);
  }

  public ASTConstraintSection(EQSParser p, int id) {
    super(p, id);
  }
}
