/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTItemModelSection extends SimpleNode {
  public ASTItemModelSection(int id) {
    super(id);
  }

  public ASTItemModelSection(IRTParser p, int id) {
    super(p, id);
  }
}
