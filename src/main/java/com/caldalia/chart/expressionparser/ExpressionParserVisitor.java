/*
 * Double-dispatch contract: each node's jjtAccept calls back the overload for its own class. It
 * passes the caller's data object through and returns whatever the visitor computes.
 */
package com.caldalia.chart.expressionparser;

/**
 * Visitor over the nodes of the expression parser tree.
 */
public interface ExpressionParserVisitor
{
  /**
   * The compiler picks this fallback for any SimpleNode subclass without its own overload, such as
   * ASTStatements.
   */
  public Object visit(SimpleNode node, Object data);
  public Object visit(ASTCompilationUnit node, Object data);
  public Object visit(ASTUnrecognisedStatement node, Object data);
  public Object visit(ASTExpression node, Object data);
  public Object visit(ASTBinOp node, Object data);
  public Object visit(ASTUnaryOp node, Object data);
  public Object visit(ASTOneArgFunc node, Object data);
  public Object visit(ASTTwoArgFunc node, Object data);
  public Object visit(ASTVariable node, Object data);
  public Object visit(ASTFuncName node, Object data);
  public Object visit(ASTLiteral node, Object data);
  
}
