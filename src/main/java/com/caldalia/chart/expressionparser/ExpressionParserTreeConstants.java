/*
 * Numeric ids for each kind of parse-tree node, matched by position with their display names.
 */
package com.caldalia.chart.expressionparser;

/**
 * Node type ids and names of the expression parser tree.
 *
 */
public interface ExpressionParserTreeConstants
{
  int JJTCOMPILATIONUNIT = 0;
  int JJTUNRECOGNISEDSTATEMENT = 1;
  int JJTEXPRESSION = 2;
  int JJTVOID = 3;
  int JJTBINOP = 4;
  int JJTUNARYOP = 5;
  int JJTONEARGFUNC = 6;
  int JJTTWOARGFUNC = 7;
  int JJTVARIABLE = 8;
  int JJTFUNCNAME = 9;
  int JJTLITERAL = 10;

  /**
   * Each index equals a node id, so jjtNodeName[JJTBINOP] is jjtNodeName[4], which is "BinOp".
   */
  String[] jjtNodeName = {
    "CompilationUnit",
    "UnrecognisedStatement",
    "Expression",
    "void",
    "BinOp",
    "UnaryOp",
    "OneArgFunc",
    "TwoArgFunc",
    "Variable",
    "FuncName",
    "Literal",
  };
}
