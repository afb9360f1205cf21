/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and IRTSyntaxParser.
 */
package com.caldalia.parser;

public class ASTDIFSection extends SimpleNode {
  public ASTDIFSection(int id) {
    super(id);
  }

  public ASTDIFSection(IRTSyntaxParser p, int id) {
    super(p, id);
  }
}
