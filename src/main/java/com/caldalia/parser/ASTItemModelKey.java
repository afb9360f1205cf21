/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTParser.
 */
package com.caldalia.parser;

public class ASTItemModelKey extends SimpleNode {
  public ASTItemModelKey(int id) {
    super(id);
  }

  public ASTItemModelKey(IRTParser p, int id) {
    super(p, id);
  }
}
