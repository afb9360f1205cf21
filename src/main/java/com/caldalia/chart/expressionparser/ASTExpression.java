package com.caldalia.chart.expressionparser;

/**
 * An expression in parentheses or at the top of the input.
 */
public class ASTExpression extends SimpleNode {
  public ASTExpression(int id) {
    super(id);
  }

  public ASTExpression(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
