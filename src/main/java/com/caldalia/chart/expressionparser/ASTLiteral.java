/*
 * Parse-tree node for a literal value; jjtAccept routes it to the visitor overload for ASTLiteral.
 */
package com.caldalia.chart.expressionparser;

public class ASTLiteral extends SimpleNode {
  public ASTLiteral(int id) {
    super(id);
  }

  public ASTLiteral(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
