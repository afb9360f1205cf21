/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTCovarianceSection extends SimpleNode {
  public ASTCovarianceSection(int id) {
    super(id);
  }

  public ASTCovarianceSection(EQSParser p, int id) {
    super(p, id);
  }
}
