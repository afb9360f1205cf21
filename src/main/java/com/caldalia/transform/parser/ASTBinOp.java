package com.caldalia.transform.parser;

/**
 * A binary operation; op holds the operator text and the two children are its operands.
 */
public class ASTBinOp extends SimpleNode {
  public ASTBinOp(int id) {
    super(id);
  }

  public ASTBinOp(TransformParser p, int id) {
    super(p, id);
  }

  public Object jjtAccept(TransformParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  public String op;
}
