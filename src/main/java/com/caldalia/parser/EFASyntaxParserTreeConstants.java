/*
 * Gives the node type ids for the syntax tree, each paired with a display name in jjtNodeName at
 * the same index, so jjtNodeName[JJTSECTIONS] (1) is "Sections".
 */
package com.caldalia.parser;

public interface EFASyntaxParserTreeConstants
{
  public int JJTCOMPILATIONUNIT = 0;
  public int JJTSECTIONS = 1;
  public int JJTTITLESECTION = 2;
  public int JJTTITLESTRING = 3;
  public int JJTSPECSECTION = 4;
  public int JJTLABELSECTION = 5;
  public int JJTFACTORSECTION = 6;
  public int JJTVARIABLELISTASSIGNSTMT = 7;
  public int JJTENDSECTION = 8;
  public int JJTASSIGNSTMT = 9;
  public int JJTLABELLISTKEY = 10;
  public int JJTLABELEXPR = 11;
  public int JJTLABELLISTEXPR = 12;
  public int JJTVARIABLEEXPR = 13;
  public int JJTVARIABLELISTEXPR = 14;
  public int JJTNUMBERASTERISKEXPR = 15;
  public int JJTNUMBERLISTEXPR = 16;
  public int JJTNUMBEREXPR = 17;
  public int JJTERRORNUMBEREXPR = 18;
  public int JJTSKIPTONEXTSTMT = 19;
  public int JJTERRORSECTIONEXPR = 20;

  /**
   * Names follow the id order from 0 to 20 with no gaps. Inserting a node type means renumbering
   * every id after it and placing its name at the same position in this array.
   */
  public String[] jjtNodeName = {
    "CompilationUnit",
    "Sections",
    "TitleSection",
    "TitleString",
    "SpecSection",
    "LabelSection",
    "FactorSection",
    "VariableListAssignStmt",
    "EndSection",
    "AssignStmt",
    "LabelListKey",
    "LabelExpr",
    "LabelListExpr",
    "VariableExpr",
    "VariableListExpr",
    "NumberAsteriskExpr",
    "NumberListExpr",
    "NumberExpr",
    "ErrorNumberExpr",
    "SkipToNextStmt",
    "ErrorSectionExpr",
  };
}
