/*
 * Parse-tree node exposing two string names and lower and upper Number bounds as public fields.
 */
package com.caldalia.parser;

public class ASTInequalityStmt extends SimpleNode {
	public String v1;
	public String v2;
	public Number lower;
	public Number upper;
	
  public ASTInequalityStmt(int id) {
    super(id);
  }

  public ASTInequalityStmt(EQSSyntaxParser p, int id) {
    super(p, id);
  }
}
