/*
 * Parse-tree node for a function name; jjtAccept routes it to the visitor overload for
 * ASTFuncName.
 */
package com.caldalia.chart.expressionparser;

public class ASTFuncName extends SimpleNode {
  public ASTFuncName(int id) {
    super(id);
  }

  public ASTFuncName(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
