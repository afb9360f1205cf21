package com.caldalia.chart.expressionparser;

/**
 * Token literal values and constants.
 */
public interface ExpressionParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SPACE = 1;
  /** RegularExpression Id. */
  int LEADING_SPACE = 2;
  /** RegularExpression Id. */
  int BLANK_LINE = 3;
  /** RegularExpression Id. */
  int EOL = 4;
  /** RegularExpression Id. */
  int ABS = 8;
  /** RegularExpression Id. */
  int ACOS = 9;
  /** RegularExpression Id. */
  int ASIN = 10;
  /** RegularExpression Id. */
  int ATAN = 11;
  /** RegularExpression Id. */
  int CEIL = 12;
  /** RegularExpression Id. */
  int COS = 13;
  /** RegularExpression Id. */
  int EXP = 14;
  /** RegularExpression Id. */
  int FLOOR = 15;
  /** RegularExpression Id. */
  int INT = 16;
  /** RegularExpression Id. */
  int LOG = 17;
  /** RegularExpression Id. */
  int LOG10 = 18;
  /** RegularExpression Id. */
  int MAX = 19;
  /** RegularExpression Id. */
  int MIN = 20;
  /** RegularExpression Id. */
  int ROUND = 21;
  /** RegularExpression Id. */
  int SIGN = 22;
  /** RegularExpression Id. */
  int SIN = 23;
  /** RegularExpression Id. */
  int SQRT = 24;
  /** RegularExpression Id. */
  int TAN = 25;
  /** RegularExpression Id. */
  int INTEGER_LITERAL = 26;
  /** RegularExpression Id. */
  int LONG_LITERAL = 27;
  /** RegularExpression Id. */
  int DECIMAL_LITERAL = 28;
  /** RegularExpression Id. */
  int HEX_LITERAL = 29;
  /** RegularExpression Id. */
  int HEX_DIGITS = 30;
  /** RegularExpression Id. */
  int OCTAL_LITERAL = 31;
  /** RegularExpression Id. */
  int FLOATING_POINT_LITERAL = 32;
  /** RegularExpression Id. */
  int FRACTION = 33;
  /** RegularExpression Id. */
  int EXPONENT = 34;
  /** RegularExpression Id. */
  int HEX_DISPLACEMENT = 35;
  /** RegularExpression Id. */
  int X = 36;
  /** RegularExpression Id. */
  int Y = 37;
  /** RegularExpression Id. */
  int LETTER = 38;
  /** RegularExpression Id. */
  int DIGIT = 39;
  /** RegularExpression Id. */
  int LPAREN = 40;
  /** RegularExpression Id. */
  int RPAREN = 41;
  /** RegularExpression Id. */
  int LBRACE = 42;
  /** RegularExpression Id. */
  int RBRACE = 43;
  /** RegularExpression Id. */
  int LBRACKET = 44;
  /** RegularExpression Id. */
  int RBRACKET = 45;
  /** RegularExpression Id. */
  int SEMICOLON = 46;
  /** RegularExpression Id. */
  int COMMA = 47;
  /** RegularExpression Id. */
  int HASH = 48;
  /** RegularExpression Id. */
  int DOT = 49;
  /** RegularExpression Id. */
  int DOLLAR = 50;
  /** RegularExpression Id. */
  int ASSIGN = 51;
  /** RegularExpression Id. */
  int EQ = 52;
  /** RegularExpression Id. */
  int GT = 53;
  /** RegularExpression Id. */
  int LT = 54;
  /** RegularExpression Id. */
  int BANG = 55;
  /** RegularExpression Id. */
  int TILDE = 56;
  /** RegularExpression Id. */
  int HOOK = 57;
  /** RegularExpression Id. */
  int COLON = 58;
  /** RegularExpression Id. */
  int LE = 59;
  /** RegularExpression Id. */
  int GE = 60;
  /** RegularExpression Id. */
  int NE = 61;
  /** RegularExpression Id. */
  int PLUS = 62;
  /** RegularExpression Id. */
  int MINUS = 63;
  /** RegularExpression Id. */
  int STAR = 64;
  /** RegularExpression Id. */
  int SLASH = 65;
  /** RegularExpression Id. */
  int BIT_AND = 66;
  /** RegularExpression Id. */
  int PERCENT = 67;
  /** RegularExpression Id. */
  int BACKSLASH = 68;
  /** RegularExpression Id. */
  int EXPO = 69;
  /** RegularExpression Id. */
  int ANYTHING_ELSE = 70;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int START_OF_LINE = 1;
  /** Lexical state. */
  int DIRECTIVE_IGNORE = 2;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<SPACE>",
    "<LEADING_SPACE>",
    "\"\\n\"",
    "\"\\n\"",
    "\"\"",
    "\"\\n\"",
    "<token of kind 7>",
    "\"abs\"",
    "\"acos\"",
    "\"asin\"",
    "\"atan\"",
    "\"ceil\"",
    "\"cos\"",
    "\"exp\"",
    "\"floor\"",
    "\"int\"",
    "\"log\"",
    "\"log10\"",
    "\"max\"",
    "\"min\"",
    "\"round\"",
    "\"sign\"",
    "\"sin\"",
    "\"sqrt\"",
    "\"tan\"",
    "<INTEGER_LITERAL>",
    "<LONG_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<HEX_DIGITS>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<FRACTION>",
    "<EXPONENT>",
    "<HEX_DISPLACEMENT>",
    "\"x\"",
    "\"y\"",
    "<LETTER>",
    "<DIGIT>",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\";\"",
    "\",\"",
    "\"#\"",
    "\".\"",
    "\"$\"",
    "\"=\"",
    "\"==\"",
    "\">\"",
    "\"<\"",
    "\"!\"",
    "\"~\"",
    "\"?\"",
    "\":\"",
    "\"<=\"",
    "\">=\"",
    "\"<>\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "\"&\"",
    "\"%\"",
    "\"\\\\\"",
    "\"^\"",
    "<ANYTHING_ELSE>",
    "\"**\"",
  };

}
