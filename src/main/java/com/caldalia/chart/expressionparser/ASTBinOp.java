/*
 * Parse-tree node for a binary operation; it hands itself to the matching visitor overload and
 * holds its operator text.
 */
package com.caldalia.chart.expressionparser;

public class ASTBinOp extends SimpleNode {
  public ASTBinOp(int id) {
    super(id);
  }

  public ASTBinOp(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
  
  
  /**
   * Stays null until setOp is called.
   */
  protected String op=null;

  public String getOp() {
    return op;
  }

  public void setOp(String op) {
    this.op = op;
  }
}
