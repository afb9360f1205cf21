package com.caldalia.transform.parser;

/**
 * Visitor over the AST nodes, with one visit method per node type.
 */
public interface TransformParserVisitor
{
  /**
   * This method is called for nodes where no user-defined visit
   * method exists.
   */
  public Object visit(SimpleNode node, Object data);

  /**
   * One overload per AST node type, with SimpleNode as the fallback. Any overload added here must
   * be supplied by every implementing class, since this is an interface.
   */
  public Object visit(ASTCompilationUnit node, Object data);
  public Object visit(ASTStatements node, Object data);
  public Object visit(ASTUnrecognisedStatement node, Object data);
  public Object visit(ASTAssignment node, Object data);
  public Object visit(ASTStatement node, Object data);
  public Object visit(ASTIfStatement node, Object data);
  public Object visit(ASTElseIfStatement node, Object data);
  public Object visit(ASTElseStatement node, Object data);
  public Object visit(ASTExpression node, Object data);
  public Object visit(ASTBinOp node, Object data);
  public Object visit(ASTUnaryOp node, Object data);
  public Object visit(ASTNoArgFunc node, Object data);
  public Object visit(ASTOneArgFunc node, Object data);
  public Object visit(ASTMultiArgFunc node, Object data);
  public Object visit(ASTVariable node, Object data);
  public Object visit(ASTFuncName node, Object data);
  public Object visit(ASTLiteral node, Object data);
}
