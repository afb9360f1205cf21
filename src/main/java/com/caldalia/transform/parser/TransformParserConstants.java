package com.caldalia.transform.parser;

/**
 * Token literal values and constants.
 */
public interface TransformParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SPACE = 1;
  /** RegularExpression Id. */
  int EOL = 2;
  /** RegularExpression Id. */
  int LEADING_SPACE = 3;
  /** RegularExpression Id. */
  int BLANK_LINE = 4;
  /** RegularExpression Id. */
  int STATEMENT_LABEL = 5;
  /** RegularExpression Id. */
  int COMP_CONST = 6;
  /** RegularExpression Id. */
  int COND_IF = 7;
  /** RegularExpression Id. */
  int COND_END_IF = 8;
  /** RegularExpression Id. */
  int COND_ELSE = 9;
  /** RegularExpression Id. */
  int COND_ELSEIF = 10;
  /** RegularExpression Id. */
  int REM_COMMENT = 20;
  /** RegularExpression Id. */
  int UNTERMINATED_STRING_LITERAL = 23;
  /** RegularExpression Id. */
  int STRING_LITERAL = 24;
  /** RegularExpression Id. */
  int ELSE = 26;
  /** RegularExpression Id. */
  int ELSEIF = 27;
  /** RegularExpression Id. */
  int FALSE = 28;
  /** RegularExpression Id. */
  int IF = 29;
  /** RegularExpression Id. */
  int MOD = 30;
  /** RegularExpression Id. */
  int REM = 31;
  /** RegularExpression Id. */
  int THEN = 32;
  /** RegularExpression Id. */
  int TRUE = 33;
  /** RegularExpression Id. */
  int EQV = 34;
  /** RegularExpression Id. */
  int ABS = 35;
  /** RegularExpression Id. */
  int ACOS = 36;
  /** RegularExpression Id. */
  int ASIN = 37;
  /** RegularExpression Id. */
  int ATAN = 38;
  /** RegularExpression Id. */
  int CEIL = 39;
  /** RegularExpression Id. */
  int CENT = 40;
  /** RegularExpression Id. */
  int CENTALL = 41;
  /** RegularExpression Id. */
  int COS = 42;
  /** RegularExpression Id. */
  int EXP = 43;
  /** RegularExpression Id. */
  int FLOOR = 44;
  /** RegularExpression Id. */
  int INT = 45;
  /** RegularExpression Id. */
  int LOG = 46;
  /** RegularExpression Id. */
  int LOG10 = 47;
  /** RegularExpression Id. */
  int MAX = 48;
  /** RegularExpression Id. */
  int MEAN = 49;
  /** RegularExpression Id. */
  int MIN = 50;
  /** RegularExpression Id. */
  int RAND = 51;
  /** RegularExpression Id. */
  int RANK = 52;
  /** RegularExpression Id. */
  int SEQ = 53;
  /** RegularExpression Id. */
  int SIGN = 54;
  /** RegularExpression Id. */
  int SIN = 55;
  /** RegularExpression Id. */
  int SQRT = 56;
  /** RegularExpression Id. */
  int SUM = 57;
  /** RegularExpression Id. */
  int TAN = 58;
  /** RegularExpression Id. */
  int Z = 59;
  /** RegularExpression Id. */
  int ZALL = 60;
  /** RegularExpression Id. */
  int INTEGER_LITERAL = 61;
  /** RegularExpression Id. */
  int LONG_LITERAL = 62;
  /** RegularExpression Id. */
  int DECIMAL_LITERAL = 63;
  /** RegularExpression Id. */
  int HEX_LITERAL = 64;
  /** RegularExpression Id. */
  int HEX_DIGITS = 65;
  /** RegularExpression Id. */
  int OCTAL_LITERAL = 66;
  /** RegularExpression Id. */
  int FLOATING_POINT_LITERAL = 67;
  /** RegularExpression Id. */
  int FRACTION = 68;
  /** RegularExpression Id. */
  int EXPONENT = 69;
  /** RegularExpression Id. */
  int DATE_LITERAL = 70;
  /** RegularExpression Id. */
  int DATE_ONLY_LITERAL = 71;
  /** RegularExpression Id. */
  int TIME_ONLY_LITERAL = 72;
  /** RegularExpression Id. */
  int HEX_DISPLACEMENT = 73;
  /** RegularExpression Id. */
  int IDENTIFIER = 74;
  /** RegularExpression Id. */
  int LETTER = 75;
  /** RegularExpression Id. */
  int DIGIT = 76;
  /** RegularExpression Id. */
  int IDENT_SUFFIX = 77;
  /** RegularExpression Id. */
  int LPAREN = 78;
  /** RegularExpression Id. */
  int RPAREN = 79;
  /** RegularExpression Id. */
  int LBRACE = 80;
  /** RegularExpression Id. */
  int RBRACE = 81;
  /** RegularExpression Id. */
  int LBRACKET = 82;
  /** RegularExpression Id. */
  int RBRACKET = 83;
  /** RegularExpression Id. */
  int SEMICOLON = 84;
  /** RegularExpression Id. */
  int COMMA = 85;
  /** RegularExpression Id. */
  int HASH = 86;
  /** RegularExpression Id. */
  int DOT = 87;
  /** RegularExpression Id. */
  int DOLLAR = 88;
  /** RegularExpression Id. */
  int ASSIGN = 89;
  /** RegularExpression Id. */
  int EQ = 90;
  /** RegularExpression Id. */
  int GT = 91;
  /** RegularExpression Id. */
  int LT = 92;
  /** RegularExpression Id. */
  int BANG = 93;
  /** RegularExpression Id. */
  int TILDE = 94;
  /** RegularExpression Id. */
  int HOOK = 95;
  /** RegularExpression Id. */
  int COLON = 96;
  /** RegularExpression Id. */
  int LE = 97;
  /** RegularExpression Id. */
  int GE = 98;
  /** RegularExpression Id. */
  int NE = 99;
  /** RegularExpression Id. */
  int PLUS = 100;
  /** RegularExpression Id. */
  int MINUS = 101;
  /** RegularExpression Id. */
  int STAR = 102;
  /** RegularExpression Id. */
  int SLASH = 103;
  /** RegularExpression Id. */
  int BIT_AND = 104;
  /** RegularExpression Id. */
  int PERCENT = 105;
  /** RegularExpression Id. */
  int BACKSLASH = 106;
  /** RegularExpression Id. */
  int EXPO = 107;
  /** RegularExpression Id. */
  int ANYTHING_ELSE = 108;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int END_OF_COMMENT = 1;
  /** Lexical state. */
  int START_OF_LINE = 2;
  /** Lexical state. */
  int DIRECTIVE_IGNORE = 3;
  /** Lexical state. */
  int DIRECTIVE_SKIP = 4;
  /** Lexical state. */
  int WITHIN_COMMENT = 5;
  /** Lexical state. */
  int WITHIN_STRING = 6;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<SPACE>",
    "\"\\n\"",
    "<LEADING_SPACE>",
    "\"\\n\"",
    "<STATEMENT_LABEL>",
    "\"#Const\"",
    "\"#If\"",
    "\"#End If\"",
    "\"#Else\"",
    "\"#ElseIf\"",
    "\"\"",
    "\"\\n\"",
    "<token of kind 13>",
    "\"#End If\"",
    "<token of kind 15>",
    "\"\\\'\"",
    "<token of kind 17>",
    "\"\\n\"",
    "<token of kind 19>",
    "<REM_COMMENT>",
    "\"\\\"\"",
    "\"\\\"\\\"\"",
    "\"\\n\"",
    "\"\\\"\"",
    "<token of kind 25>",
    "\"else\"",
    "\"ElseIf\"",
    "\"false\"",
    "\"If\"",
    "\"Mod\"",
    "\"Rem\"",
    "\"Then\"",
    "\"true\"",
    "\"eqv\"",
    "\"abs\"",
    "\"acos\"",
    "\"asin\"",
    "\"atan\"",
    "\"ceil\"",
    "\"cent\"",
    "\"centall\"",
    "\"cos\"",
    "\"exp\"",
    "\"floor\"",
    "\"int\"",
    "\"log\"",
    "\"log10\"",
    "\"max\"",
    "\"mean\"",
    "\"min\"",
    "\"rand\"",
    "\"rank\"",
    "\"seq\"",
    "\"sign\"",
    "\"sin\"",
    "\"sqrt\"",
    "\"sum\"",
    "\"tan\"",
    "\"z\"",
    "\"zall\"",
    "<INTEGER_LITERAL>",
    "<LONG_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<HEX_DIGITS>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<FRACTION>",
    "<EXPONENT>",
    "<DATE_LITERAL>",
    "<DATE_ONLY_LITERAL>",
    "<TIME_ONLY_LITERAL>",
    "<HEX_DISPLACEMENT>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<IDENT_SUFFIX>",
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
    "\"||\"",
    "\"&&\"",
    "\"!=\"",
    "\"**\"",
    "\"()\"",
  };

}
