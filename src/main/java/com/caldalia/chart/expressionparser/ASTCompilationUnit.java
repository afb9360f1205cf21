/*
 * Root node of the parse tree; jjtAccept passes it to the visitor overload for ASTCompilationUnit,
 * so visitors can handle the root separately.
 */
package com.caldalia.chart.expressionparser;

public class ASTCompilationUnit extends SimpleNode {
  public ASTCompilationUnit(int id) {
    super(id);
  }

  public ASTCompilationUnit(ExpressionParser p, int id) {
    super(p, id);
  }

  @Override
  public Object jjtAccept(ExpressionParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
