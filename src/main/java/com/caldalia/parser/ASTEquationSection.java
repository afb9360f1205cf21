/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTEquationSection extends SimpleNode {
  public ASTEquationSection(int id) {
    super(id);
  }

  public ASTEquationSection(EQSParser p, int id) {
    super(p, id);
  }
}
