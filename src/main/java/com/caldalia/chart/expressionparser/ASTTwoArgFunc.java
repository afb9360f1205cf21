/*
 * Parse-tree node for a two-argument function call; jjtAccept routes it to the matching visitor
 * overload.
 */
package com.caldalia.chart.expressionparser;

public class ASTTwoArgFunc extends SimpleNode {
  public ASTTwoArgFunc(int id) {
    super(id);
  }

  public ASTTwoArgFunc(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
