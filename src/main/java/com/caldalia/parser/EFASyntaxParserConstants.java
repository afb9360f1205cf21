/*
 * Defines the token kind numbers and lexical state numbers for the EFA syntax parser, plus a
 * tokenImage table that turns a kind into printable text. Each int constant is a token kind, and
 * tokenImage is indexed by that same number, so tokenImage[SLASH_TITLE] (16) gives "\"/TITLE\"".
 * Kinds 1 to 11 and 15 have no named constant here but still hold slots in the table, which keeps
 * every later index aligned. The four lexical states use a separate numbering, so DEFAULT and EOF
 * both being 0 does not clash.
 */
package com.caldalia.parser;

public interface EFASyntaxParserConstants {

  int EOF = 0;
  /**
   * Kinds jump from EOF (0) to 12 because slots 1 through 11 belong to unnamed kinds that appear
   * only in tokenImage.
   */
  int SINGLE_LINE_COMMENT = 12;
  int FORMAL_COMMENT = 13;
  int MULTI_LINE_COMMENT = 14;
  /**
   * Kind 15 is also unnamed, so SLASH_TITLE starts at 16 rather than 15.
   */
  int SLASH_TITLE = 16;
  int SLASH_SPECIFICATIONS = 17;
  int SLASH_LABELS = 18;
  int SLASH_FACTOR = 19;
  int SLASH_END = 20;
  int CASES = 21;
  int ANALYSIS = 22;
  int CATEGORY = 23;
  int DATA = 24;
  int MATRIX = 25;
  int METHOD = 26;
  int VARIABLES = 27;
  int EIGENVAL = 28;
  int NFACTOR = 29;
  int ROTATE = 30;
  int CFA = 31;
  int LOADING = 32;
  int TARGET = 33;
  int USE = 34;
  int COMMA_TEXT = 35;
  int SPACE_TEXT = 36;
  int TAB = 37;
  int ESS = 38;
  int TEXT = 39;
  int PLUS = 40;
  int MINUS = 41;
  int ASSIGN = 42;
  int COMMA = 43;
  int COLON = 44;
  int SEMICOLON = 45;
  int SLASH = 46;
  int OPEN_PAREN = 47;
  int CLOSE_PAREN = 48;
  int LT = 49;
  int GT = 50;
  int TO = 51;
  int ASTERISK = 52;
  int CONNECTOR = 53;
  int ALL = 54;
  int BCONCAVE = 55;
  int DO = 56;
  int DQ = 57;
  int COVARIANCE = 58;
  int CORRELATION = 59;
  int EQUAMAX = 60;
  int GEOMIN = 61;
  int GLS = 62;
  int LJIFFY = 63;
  int LS = 64;
  int ML = 65;
  int NO = 66;
  int NONE = 67;
  int OBLIQUE = 68;
  int OS = 69;
  int PCA = 70;
  int QUARTIMAX = 71;
  int RAW = 72;
  int T0 = 73;
  int T3 = 74;
  int VARIMAX = 75;
  int YES = 76;
  int INTEGER_LITERAL = 77;
  int DECIMAL_LITERAL = 78;
  int HEX_LITERAL = 79;
  int HEX_DIGITS = 80;
  int OCTAL_LITERAL = 81;
  int FLOATING_POINT_LITERAL = 82;
  int FRACTION = 83;
  int EXPONENT = 84;
  int FORMATTER = 85;
  int PAREN_FORMATTER = 86;
  int QUOTATION_FORMATTER = 87;
  int ID_V = 88;
  int ID_D = 89;
  int ID_E = 90;
  int ID_F = 91;
  int QUOTATION_STRING = 92;
  int IDENTIFIER = 93;
  int LETTER = 94;
  int DIGIT = 95;
  int ANYTHING_ELSE = 96;

  /**
   * Lexical states pick which set of token rules applies while scanning, and their values index
   * states, not tokenImage.
   */
  int DEFAULT = 0;
  int IN_LINE_COMMENT = 1;
  int IN_FORMAL_COMMENT = 2;
  int IN_MULTI_LINE_COMMENT = 3;

  /**
   * Entry N describes kind N. Quoted entries are the literal text of a fixed token, angle-bracket
   * entries name a pattern-based kind, and "<token of kind N>" marks a kind with no name. Adding
   * or moving a kind needs the matching shift here, or messages will show the wrong text.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"!\"",
    "\"\\r\\n\"",
    "\"\\r\"",
    "\"\\n\"",
    "<token of kind 9>",
    "<token of kind 10>",
    "\"/*\"",
    "<SINGLE_LINE_COMMENT>",
    "\"*/\"",
    "\"*/\"",
    "<token of kind 15>",
    "\"/TITLE\"",
    "<SLASH_SPECIFICATIONS>",
    "<SLASH_LABELS>",
    "\"/FACTOR\"",
    "\"/END\"",
    "<CASES>",
    "<ANALYSIS>",
    "<CATEGORY>",
    "<DATA>",
    "<MATRIX>",
    "<METHOD>",
    "<VARIABLES>",
    "\"EIGENVAL\"",
    "\"NFACTOR\"",
    "\"ROTATE\"",
    "\"CFA\"",
    "<LOADING>",
    "\"TARGET\"",
    "\"USE\"",
    "\"COMMA\"",
    "\"SPACE\"",
    "\"TAB\"",
    "\"ESS\"",
    "\"TEXT\"",
    "\"+\"",
    "\"-\"",
    "\"=\"",
    "\",\"",
    "\":\"",
    "\";\"",
    "\"/\"",
    "\"(\"",
    "<CLOSE_PAREN>",
    "<LT>",
    "<GT>",
    "\"TO\"",
    "\"*\"",
    "<CONNECTOR>",
    "\"ALL\"",
    "\"BCONCAVE\"",
    "\"DO\"",
    "\"DQ\"",
    "\"COVARIANCE\"",
    "\"CORRELATION\"",
    "\"EQUAMAX\"",
    "\"GEOMIN\"",
    "\"GLS\"",
    "\"LJIFFY\"",
    "\"LS\"",
    "\"ML\"",
    "\"NO\"",
    "\"NONE\"",
    "\"OBLIQUE\"",
    "\"OS\"",
    "\"PCA\"",
    "\"QUARTIMAX\"",
    "\"RAW\"",
    "\"T0\"",
    "\"T3\"",
    "\"VARIMAX\"",
    "\"YES\"",
    "<INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<HEX_DIGITS>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<FRACTION>",
    "<EXPONENT>",
    "<FORMATTER>",
    "<PAREN_FORMATTER>",
    "<QUOTATION_FORMATTER>",
    "<ID_V>",
    "<ID_D>",
    "<ID_E>",
    "<ID_F>",
    "<QUOTATION_STRING>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<ANYTHING_ELSE>",
  };

}
