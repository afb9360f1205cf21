/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTItemModelKeys extends SimpleNode {
  public ASTItemModelKeys(int id) {
    super(id);
  }

  public ASTItemModelKeys(IRTParser p, int id) {
    super(p, id);
  }
}
