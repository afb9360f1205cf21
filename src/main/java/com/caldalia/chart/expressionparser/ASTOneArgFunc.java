/*
 * Parse-tree node for a one-argument function call; jjtAccept routes it to the matching visitor
 * overload.
 */
package com.caldalia.chart.expressionparser;

public class ASTOneArgFunc extends SimpleNode {
  public ASTOneArgFunc(int id) {
    super(id);
  }

  public ASTOneArgFunc(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
