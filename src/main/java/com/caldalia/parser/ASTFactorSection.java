/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTFactorSection extends SimpleNode {
  public ASTFactorSection(int id) {
    super(id);
  }

  public ASTFactorSection(IRTParser p, int id) {
    super(p, id);
  }
}
