/*
 * Assignment node that inherits getName and getValue from ASTAssignStmt unchanged; constructors
 * only forward.
 */
package com.caldalia.parser;

public class ASTLabelListKey extends ASTAssignStmt {
  public ASTLabelListKey(int id) {
    super(id);
  }

  public ASTLabelListKey(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
