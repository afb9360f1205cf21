/*
 * Parse-tree node for unrecognised input, with its own visitor overload so visitors can handle it
 * separately.
 */
package com.caldalia.chart.expressionparser;

public class ASTUnrecognisedStatement extends SimpleNode {
  public ASTUnrecognisedStatement(int id) {
    super(id);
  }

  public ASTUnrecognisedStatement(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
