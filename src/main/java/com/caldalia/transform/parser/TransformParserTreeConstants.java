/*
 * Gives each syntax tree node kind an integer id and a display name, where each JJT constant is
 * the index of its name in jjtNodeName, so JJTBINOP = 10 selects "BinOp" and JJTLITERAL = 17
 * selects "Literal".
 */
package com.caldalia.transform.parser;

public interface TransformParserTreeConstants
{
  public int JJTCOMPILATIONUNIT = 0;
  public int JJTSTATEMENTS = 1;
  public int JJTUNRECOGNISEDSTATEMENT = 2;
  public int JJTVOID = 3;
  public int JJTASSIGNMENT = 4;
  public int JJTSTATEMENT = 5;
  public int JJTIFSTATEMENT = 6;
  public int JJTELSEIFSTATEMENT = 7;
  public int JJTELSESTATEMENT = 8;
  public int JJTEXPRESSION = 9;
  public int JJTBINOP = 10;
  public int JJTUNARYOP = 11;
  public int JJTNOARGFUNC = 12;
  public int JJTONEARGFUNC = 13;
  public int JJTMULTIARGFUNC = 14;
  public int JJTVARIABLE = 15;
  public int JJTFUNCNAME = 16;
  public int JJTLITERAL = 17;


  /**
   * The order of this array must match the id constants above, because a new node kind needs its
   * name at the index equal to its id or lookups by id return the wrong name.
   */
  public String[] jjtNodeName = {
    "CompilationUnit",
    "Statements",
    "UnrecognisedStatement",
    "void",
    "Assignment",
    "Statement",
    "IfStatement",
    "ElseIfStatement",
    "ElseStatement",
    "Expression",
    "BinOp",
    "UnaryOp",
    "NoArgFunc",
    "OneArgFunc",
    "MultiArgFunc",
    "Variable",
    "FuncName",
    "Literal",
  };
}
