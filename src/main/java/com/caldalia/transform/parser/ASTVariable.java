package com.caldalia.transform.parser;

/**
 * A grid column, named by the node's first token.
 */
public class ASTVariable extends SimpleNode {
  public ASTVariable(int id) {
    super(id);
  }

  public ASTVariable(TransformParser p, int id) {
    super(p, id);
  }

  public Object jjtAccept(TransformParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
