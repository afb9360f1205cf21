/*
 * Parse-tree node whose jjtAccept resolves to the generic SimpleNode visit method, because the
 * visitor interface has no ASTStatements overload.
 */
package com.caldalia.chart.expressionparser;

public class ASTStatements extends SimpleNode {
  public ASTStatements(int id) {
    super(id);
  }

  public ASTStatements(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
