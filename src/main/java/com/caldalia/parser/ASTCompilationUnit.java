/*
 * Parse-tree node adding nothing to SimpleNode; constructors forward id and EQSParser.
 */
package com.caldalia.parser;

public class ASTCompilationUnit extends SimpleNode {
  public ASTCompilationUnit(int id) {
    super(id);
  }

  public ASTCompilationUnit(EQSParser p, int id) {
    super(p, id);
  }
}
