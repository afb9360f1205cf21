/*
 * Defines integer ids for the parse-tree node kinds and a matching table of their display names,
 * so a node's numeric kind becomes a readable name by array lookup. The ids run from 0 to 29
 * without gaps.
 */
package com.caldalia.parser;

public interface IRTSyntaxParserTreeConstants
{
  /**
   * Each id must equal the index of its name in jjtNodeName, so adding a kind means updating the
   * ids and the table together.
   */
  public int JJTCOMPILATIONUNIT = 0;
  public int JJTSECTIONS = 1;
  public int JJTTITLESECTION = 2;
  public int JJTTITLESTRING = 3;
  public int JJTEQUATESECTION = 4;
  public int JJTSPECSECTION = 5;
  public int JJTPRINTSECTION = 6;
  public int JJTTECHNICALSECTION = 7;
  public int JJTSIMULATIONSECTION = 8;
  public int JJTMODELSECTION = 9;
  public int JJTCONSTRAINTSECTION = 10;
  public int JJTCONSTRAINTSTMT = 11;
  public int JJTDIFSECTION = 12;
  public int JJTLABELLISTKEY = 13;
  public int JJTASSIGNSTMT = 14;
  public int JJTMODELITEMSTMT = 15;
  public int JJTITEMVALUEEXPR = 16;
  public int JJTITEMFORMULAEXPR = 17;
  public int JJTFACTORSECTION = 18;
  public int JJTFACTORITEMSTMT = 19;
  public int JJTENDSECTION = 20;
  /**
   * Id 21 maps to the name "void".
   */
  public int JJTVOID = 21;
  public int JJTLABELLISTEXPR = 22;
  public int JJTNUMBERASTERISKEXPR = 23;
  public int JJTNUMBERLISTEXPR = 24;
  public int JJTNUMBEREXPR = 25;
  public int JJTBOOLEXPR = 26;
  public int JJTERRORNUMBEREXPR = 27;
  public int JJTSKIPTONEXTSTMT = 28;
  public int JJTERRORSECTIONEXPR = 29;


  /**
   * Indexed by node id: JJTMODELSECTION is 9, so jjtNodeName[9] gives "ModelSection"; any id of 30
   * or more is out of bounds.
   */
  public String[] jjtNodeName = {
    "CompilationUnit",
    "Sections",
    "TitleSection",
    "TitleString",
    "EquateSection",
    "SpecSection",
    "PrintSection",
    "TechnicalSection",
    "SimulationSection",
    "ModelSection",
    "ConstraintSection",
    "ConstraintStmt",
    "DIFSection",
    "LabelListKey",
    "AssignStmt",
    "ModelItemStmt",
    "ItemValueExpr",
    "ItemFormulaExpr",
    "FactorSection",
    "FactorItemStmt",
    "EndSection",
    "void",
    "LabelListExpr",
    "NumberAsteriskExpr",
    "NumberListExpr",
    "NumberExpr",
    "BoolExpr",
    "ErrorNumberExpr",
    "SkipToNextStmt",
    "ErrorSectionExpr",
  };
}
