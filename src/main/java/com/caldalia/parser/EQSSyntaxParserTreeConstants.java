/*
 * Numbers each syntax tree node type, from 0 for CompilationUnit to 50 for ErrorSectionExpr, and
 * gives each number a display name through jjtNodeName. The ids are dense and start at zero, so
 * they index jjtNodeName directly, and the array holds exactly 51 names in the same order.
 */
package com.caldalia.parser;

/**
 * As in any interface, these constants are implicitly public static final, so implementing classes
 * can use the JJT names unqualified.
 */
public interface EQSSyntaxParserTreeConstants
{
  int JJTCOMPILATIONUNIT = 0;
  int JJTSECTIONS = 1;
  int JJTTITLESECTION = 2;
  int JJTTITLESTRING = 3;
  int JJTSPECSECTION = 4;
  int JJTLABELSECTION = 5;
  int JJTRELIABILITYSECTION = 6;
  int JJTEQUATIONSECTION = 7;
  int JJTVARIANCESECTION = 8;
  int JJTCOVARIANCESECTION = 9;
  int JJTCONSTRAINTSECTION = 10;
  int JJTINEQUALITYSECTION = 11;
  int JJTOUTPUTSECTION = 12;
  int JJTPRINTSECTION = 13;
  int JJTTECHNICALSECTION = 14;
  int JJTMATRIXSECTION = 15;
  int JJTMEANSSECTION = 16;
  int JJTMODELSECTION = 17;
  int JJTMODELSTMT1 = 18;
  int JJTMODELSTMT2 = 19;
  int JJTMODELEQMSTMT = 20;
  int JJTVARIABLELISTASSIGNSTMT = 21;
  int JJTSTANDARDSECTION = 22;
  int JJTLMTESTSECTION = 23;
  int JJTWTESTSECTION = 24;
  int JJTSIMULATIONSECTION = 25;
  int JJTSAVESECTION = 26;
  int JJTENDSECTION = 27;
  int JJTASSIGNSTMT = 28;
  int JJTLABELLISTKEY = 29;
  int JJTTRANSEXPR = 30;
  int JJTTRANSFORMULAEXPR = 31;
  int JJTCATEGORIZATIONEXPR = 32;
  int JJTFORMATEXPR = 33;
  /**
   * Id 34 maps to the name "void", unlike its neighbours, whose names follow their constants.
   */
  int JJTVOID = 34;
  int JJTPARALISTEXPR = 35;
  int JJTBLOCKLISTEXPR = 36;
  int JJTCONSTRAINTPARAEXPR = 37;
  int JJTINEQUALITYSTMT = 38;
  int JJTPARAEXPR = 39;
  int JJTEQUATIONITEMEXPR = 40;
  int JJTLABELEXPR = 41;
  int JJTLABELLISTEXPR = 42;
  int JJTVARIABLEEXPR = 43;
  int JJTVARIABLELISTEXPR = 44;
  int JJTNUMBERASTERISKEXPR = 45;
  int JJTNUMBERLISTEXPR = 46;
  int JJTNUMBEREXPR = 47;
  int JJTERRORNUMBEREXPR = 48;
  int JJTSKIPTONEXTSTMT = 49;
  int JJTERRORSECTIONEXPR = 50;


  /**
   * Position i holds the name for id i; for example, jjtNodeName[JJTVOID] is "void". A new node id
   * needs its name inserted at the same index, or each later id would show a neighbour's name.
   */
  String[] jjtNodeName = {
    "CompilationUnit",
    "Sections",
    "TitleSection",
    "TitleString",
    "SpecSection",
    "LabelSection",
    "ReliabilitySection",
    "EquationSection",
    "VarianceSection",
    "CovarianceSection",
    "ConstraintSection",
    "InequalitySection",
    "OutputSection",
    "PrintSection",
    "TechnicalSection",
    "MatrixSection",
    "MeansSection",
    "ModelSection",
    "ModelStmt1",
    "ModelStmt2",
    "ModelEQMStmt",
    "VariableListAssignStmt",
    "StandardSection",
    "LMTestSection",
    "WTestSection",
    "SimulationSection",
    "SaveSection",
    "EndSection",
    "AssignStmt",
    "LabelListKey",
    "TransExpr",
    "TransFormulaExpr",
    "CategorizationExpr",
    "FormatExpr",
    "void",
    "ParaListExpr",
    "BlockListExpr",
    "ConstraintParaExpr",
    "InequalityStmt",
    "ParaExpr",
    "EquationItemExpr",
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
