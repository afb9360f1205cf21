package com.caldalia.parser;

/**
 * Token literal values and constants.
 */
public interface IRTSyntaxParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SPACE = 1;
  /** RegularExpression Id. */
  int SINGLE_LINE_COMMENT = 9;
  /** RegularExpression Id. */
  int FORMAL_COMMENT = 10;
  /** RegularExpression Id. */
  int MULTI_LINE_COMMENT = 11;
  /** RegularExpression Id. */
  int SLASH_TITLE = 13;
  /** RegularExpression Id. */
  int SLASH_SPECIFICATIONS = 14;
  /** RegularExpression Id. */
  int SLASH_MODEL = 15;
  /** RegularExpression Id. */
  int SLASH_CONSTRAINT = 16;
  /** RegularExpression Id. */
  int SLASH_FACTOR = 17;
  /** RegularExpression Id. */
  int SLASH_TECHNICAL = 18;
  /** RegularExpression Id. */
  int SLASH_SIMULATION = 19;
  /** RegularExpression Id. */
  int SLASH_PRINT = 20;
  /** RegularExpression Id. */
  int SLASH_DIF = 21;
  /** RegularExpression Id. */
  int SLASH_END = 22;
  /** RegularExpression Id. */
  int SLASH_EQUATE = 23;
  /** RegularExpression Id. */
  int CASES = 24;
  /** RegularExpression Id. */
  int VARIABLES = 25;
  /** RegularExpression Id. */
  int DATA = 26;
  /** RegularExpression Id. */
  int USE = 27;
  /** RegularExpression Id. */
  int GROUP = 28;
  /** RegularExpression Id. */
  int CLUSTER = 29;
  /** RegularExpression Id. */
  int ALL = 30;
  /** RegularExpression Id. */
  int MODEL = 31;
  /** RegularExpression Id. */
  int BINARY = 32;
  /** RegularExpression Id. */
  int GPCM = 33;
  /** RegularExpression Id. */
  int RSM = 34;
  /** RegularExpression Id. */
  int GRM = 35;
  /** RegularExpression Id. */
  int NRM = 36;
  /** RegularExpression Id. */
  int PARAMETER = 37;
  /** RegularExpression Id. */
  int RASCH = 38;
  /** RegularExpression Id. */
  int PL1 = 39;
  /** RegularExpression Id. */
  int PL2 = 40;
  /** RegularExpression Id. */
  int PL3 = 41;
  /** RegularExpression Id. */
  int ESTIMATION = 42;
  /** RegularExpression Id. */
  int LATENT = 43;
  /** RegularExpression Id. */
  int MCEM = 44;
  /** RegularExpression Id. */
  int MCMC = 45;
  /** RegularExpression Id. */
  int MML = 46;
  /** RegularExpression Id. */
  int MOKKEN = 47;
  /** RegularExpression Id. */
  int SEED = 48;
  /** RegularExpression Id. */
  int BURNIN = 49;
  /** RegularExpression Id. */
  int ATG = 50;
  /** RegularExpression Id. */
  int ATL = 51;
  /** RegularExpression Id. */
  int ATD = 52;
  /** RegularExpression Id. */
  int SUM = 53;
  /** RegularExpression Id. */
  int TRAIT = 54;
  /** RegularExpression Id. */
  int ML = 55;
  /** RegularExpression Id. */
  int EAP = 56;
  /** RegularExpression Id. */
  int MAP = 57;
  /** RegularExpression Id. */
  int DSS = 58;
  /** RegularExpression Id. */
  int HOSHINO = 59;
  /** RegularExpression Id. */
  int TOUTPUT = 60;
  /** RegularExpression Id. */
  int TFIT = 61;
  /** RegularExpression Id. */
  int CLASS = 62;
  /** RegularExpression Id. */
  int CFA = 63;
  /** RegularExpression Id. */
  int MATRIX = 64;
  /** RegularExpression Id. */
  int CORRELATION = 65;
  /** RegularExpression Id. */
  int PAIR = 66;
  /** RegularExpression Id. */
  int FIML = 67;
  /** RegularExpression Id. */
  int EIGEN = 68;
  /** RegularExpression Id. */
  int METHOD = 69;
  /** RegularExpression Id. */
  int PCA = 70;
  /** RegularExpression Id. */
  int LS = 71;
  /** RegularExpression Id. */
  int LJ = 72;
  /** RegularExpression Id. */
  int EFCA = 73;
  /** RegularExpression Id. */
  int ROTATION = 74;
  /** RegularExpression Id. */
  int TARGET = 75;
  /** RegularExpression Id. */
  int VARIMAX = 76;
  /** RegularExpression Id. */
  int QUARTIMAX = 77;
  /** RegularExpression Id. */
  int EQUAMAX = 78;
  /** RegularExpression Id. */
  int ORTHOBLIQUE = 79;
  /** RegularExpression Id. */
  int DQ = 80;
  /** RegularExpression Id. */
  int DO = 81;
  /** RegularExpression Id. */
  int OS = 82;
  /** RegularExpression Id. */
  int BONCAVE = 83;
  /** RegularExpression Id. */
  int GEOMIN = 84;
  /** RegularExpression Id. */
  int BO = 85;
  /** RegularExpression Id. */
  int BF = 86;
  /** RegularExpression Id. */
  int LOWER = 87;
  /** RegularExpression Id. */
  int PPFP = 88;
  /** RegularExpression Id. */
  int NONE = 89;
  /** RegularExpression Id. */
  int T0 = 90;
  /** RegularExpression Id. */
  int T3 = 91;
  /** RegularExpression Id. */
  int LOADING = 92;
  /** RegularExpression Id. */
  int ON = 93;
  /** RegularExpression Id. */
  int ITERATIONS = 94;
  /** RegularExpression Id. */
  int CLASSIC = 95;
  /** RegularExpression Id. */
  int OPTIMIZATION = 96;
  /** RegularExpression Id. */
  int OPT1 = 97;
  /** RegularExpression Id. */
  int OPT2 = 98;
  /** RegularExpression Id. */
  int OPT3 = 99;
  /** RegularExpression Id. */
  int OPT4 = 100;
  /** RegularExpression Id. */
  int OPT5 = 101;
  /** RegularExpression Id. */
  int OPT6 = 102;
  /** RegularExpression Id. */
  int OPT7 = 103;
  /** RegularExpression Id. */
  int NRITERATIONS = 104;
  /** RegularExpression Id. */
  int CONVERGENCE = 105;
  /** RegularExpression Id. */
  int TOLERANCE = 106;
  /** RegularExpression Id. */
  int QUADRATURE = 107;
  /** RegularExpression Id. */
  int DEVIATIONS = 108;
  /** RegularExpression Id. */
  int NPOINTS = 109;
  /** RegularExpression Id. */
  int PLOTFILE = 110;
  /** RegularExpression Id. */
  int BSP = 111;
  /** RegularExpression Id. */
  int KNOTS = 112;
  /** RegularExpression Id. */
  int OUTPUT = 113;
  /** RegularExpression Id. */
  int TEXT = 114;
  /** RegularExpression Id. */
  int HTML = 115;
  /** RegularExpression Id. */
  int XML = 116;
  /** RegularExpression Id. */
  int LDINDEX = 117;
  /** RegularExpression Id. */
  int CHI_SQUARE = 118;
  /** RegularExpression Id. */
  int Q3 = 119;
  /** RegularExpression Id. */
  int PHI = 120;
  /** RegularExpression Id. */
  int SE = 121;
  /** RegularExpression Id. */
  int FACTOR = 122;
  /** RegularExpression Id. */
  int QUINTILE = 123;
  /** RegularExpression Id. */
  int TYPE = 124;
  /** RegularExpression Id. */
  int GENDATA = 125;
  /** RegularExpression Id. */
  int BOOTSTRAP = 126;
  /** RegularExpression Id. */
  int JACKKNIFE = 127;
  /** RegularExpression Id. */
  int REPLICATIONS = 128;
  /** RegularExpression Id. */
  int SAVE = 129;
  /** RegularExpression Id. */
  int CATEGORY = 130;
  /** RegularExpression Id. */
  int DIMENSION = 131;
  /** RegularExpression Id. */
  int TRUEVALUE = 132;
  /** RegularExpression Id. */
  int TEST = 133;
  /** RegularExpression Id. */
  int MH = 134;
  /** RegularExpression Id. */
  int SIB = 135;
  /** RegularExpression Id. */
  int LM = 136;
  /** RegularExpression Id. */
  int COMPARE = 137;
  /** RegularExpression Id. */
  int ANCHOR = 138;
  /** RegularExpression Id. */
  int TRANSFORM = 139;
  /** RegularExpression Id. */
  int XFORM = 140;
  /** RegularExpression Id. */
  int YFORM = 141;
  /** RegularExpression Id. */
  int XANCHOR = 142;
  /** RegularExpression Id. */
  int YANCHOR = 143;
  /** RegularExpression Id. */
  int MM = 144;
  /** RegularExpression Id. */
  int MS = 145;
  /** RegularExpression Id. */
  int LI = 146;
  /** RegularExpression Id. */
  int YES = 147;
  /** RegularExpression Id. */
  int NO = 148;
  /** RegularExpression Id. */
  int PLUS = 149;
  /** RegularExpression Id. */
  int MINUS = 150;
  /** RegularExpression Id. */
  int ASSIGN = 151;
  /** RegularExpression Id. */
  int SEMICOLON = 152;
  /** RegularExpression Id. */
  int COLON = 153;
  /** RegularExpression Id. */
  int SLASH = 154;
  /** RegularExpression Id. */
  int OPEN_PAREN = 155;
  /** RegularExpression Id. */
  int CLOSE_PAREN = 156;
  /** RegularExpression Id. */
  int LT = 157;
  /** RegularExpression Id. */
  int GT = 158;
  /** RegularExpression Id. */
  int COMMA = 159;
  /** RegularExpression Id. */
  int TO = 160;
  /** RegularExpression Id. */
  int ASTERISK = 161;
  /** RegularExpression Id. */
  int PERIOD = 162;
  /** RegularExpression Id. */
  int INTEGER_LITERAL = 163;
  /** RegularExpression Id. */
  int LONG_LITERAL = 164;
  /** RegularExpression Id. */
  int DECIMAL_LITERAL = 165;
  /** RegularExpression Id. */
  int HEX_LITERAL = 166;
  /** RegularExpression Id. */
  int HEX_DIGITS = 167;
  /** RegularExpression Id. */
  int OCTAL_LITERAL = 168;
  /** RegularExpression Id. */
  int FLOATING_POINT_LITERAL = 169;
  /** RegularExpression Id. */
  int FRACTION = 170;
  /** RegularExpression Id. */
  int EXPONENT = 171;
  /** RegularExpression Id. */
  int FACTOR_ID = 172;
  /** RegularExpression Id. */
  int QUOTATION_STRING = 173;
  /** RegularExpression Id. */
  int CONSTRAINT = 174;
  /** RegularExpression Id. */
  int IDENTIFIER = 175;
  /** RegularExpression Id. */
  int LETTER = 176;
  /** RegularExpression Id. */
  int DIGIT = 177;
  /** RegularExpression Id. */
  int IDENT_SUFFIX = 178;
  /** RegularExpression Id. */
  int ANYTHING_ELSE = 179;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int IN_LINE_COMMENT = 1;
  /** Lexical state. */
  int IN_FORMAL_COMMENT = 2;
  /** Lexical state. */
  int IN_MULTI_LINE_COMMENT = 3;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<SPACE>",
    "\"!\"",
    "\"\\r\\n\"",
    "\"\\r\"",
    "\"\\n\"",
    "<token of kind 6>",
    "<token of kind 7>",
    "\"/*\"",
    "<SINGLE_LINE_COMMENT>",
    "\"*/\"",
    "\"*/\"",
    "<token of kind 12>",
    "\"/TITLE\"",
    "<SLASH_SPECIFICATIONS>",
    "\"/MODEL\"",
    "\"/CONSTRAINT\"",
    "\"/FACTOR\"",
    "<SLASH_TECHNICAL>",
    "\"/SIMULATION\"",
    "\"/PRINT\"",
    "\"/DIF\"",
    "\"/END\"",
    "\"/EQUATE\"",
    "\"CASES\"",
    "<VARIABLES>",
    "<DATA>",
    "\"USE\"",
    "\"GROUP\"",
    "\"CLUSTER\"",
    "\"ALL\"",
    "\"MODEL\"",
    "\"BINARY\"",
    "\"GPCM\"",
    "\"RSM\"",
    "\"GRM\"",
    "\"NRM\"",
    "\"PARAMETER\"",
    "\"RASCH\"",
    "\"1PL\"",
    "\"2PL\"",
    "\"3PL\"",
    "\"ESTIMATION\"",
    "\"LATENT\"",
    "\"MCEM\"",
    "\"MCMC\"",
    "\"MML\"",
    "\"MOKKEN\"",
    "\"SEED\"",
    "\"BURNIN\"",
    "\"@G\"",
    "\"@L\"",
    "\"@D\"",
    "\"SUM\"",
    "\"TRAIT\"",
    "\"ML\"",
    "\"EAP\"",
    "\"MAP\"",
    "\"DSS\"",
    "\"HOSHINO\"",
    "\"TOUTPUT\"",
    "\"TFIT\"",
    "\"CLASS\"",
    "\"CFA\"",
    "\"MATRIX\"",
    "<CORRELATION>",
    "\"PAIR\"",
    "\"FIML\"",
    "\"EIGEN\"",
    "\"METHOD\"",
    "\"PCA\"",
    "\"LS\"",
    "\"LJ\"",
    "\"EFCA\"",
    "\"ROTATION\"",
    "\"TARGET\"",
    "\"VARIMAX\"",
    "\"QUARTIMAX\"",
    "\"EQUAMAX\"",
    "\"ORTHOBLIQUE\"",
    "\"DQ\"",
    "\"DO\"",
    "\"OS\"",
    "\"BONCAVE\"",
    "\"GEOMIN\"",
    "\"BO\"",
    "\"BF\"",
    "\"LOWER\"",
    "\"PPFP\"",
    "\"NONE\"",
    "\"T0\"",
    "\"T3\"",
    "\"LOADING\"",
    "\"ON\"",
    "<ITERATIONS>",
    "\"CLASSIC\"",
    "\"OPTIMIZATION\"",
    "\"OPT1\"",
    "\"OPT2\"",
    "\"OPT3\"",
    "\"OPT4\"",
    "\"OPT5\"",
    "\"OPT6\"",
    "\"OPT7\"",
    "\"NRITERATIONS\"",
    "<CONVERGENCE>",
    "<TOLERANCE>",
    "\"QUADRATURE\"",
    "\"DEVIATIONS\"",
    "\"NPOINTS\"",
    "\"PLOTFILE\"",
    "\"BSP\"",
    "\"KNOTS\"",
    "\"OUTPUT\"",
    "\"TEXT\"",
    "\"HTML\"",
    "\"XML\"",
    "\"LDINDEX\"",
    "\"chi-square\"",
    "\"Q3\"",
    "\"Phi\"",
    "\"SE\"",
    "\"FACTOR\"",
    "\"QUINTILE\"",
    "\"TYPE\"",
    "\"GENDATA\"",
    "\"BOOTSTRAP\"",
    "\"JACKKNIFE\"",
    "\"REPLICATIONS\"",
    "\"SAVE\"",
    "\"CATEGORY\"",
    "\"DIMENSION\"",
    "\"TRUEVALUE\"",
    "\"TEST\"",
    "\"MH\"",
    "\"SIB\"",
    "\"LM\"",
    "\"COMPARE\"",
    "\"ANCHOR\"",
    "\"TRANSFORM\"",
    "\"XFORM\"",
    "\"YFORM\"",
    "\"XANCHOR\"",
    "\"YANCHOR\"",
    "\"MM\"",
    "\"MS\"",
    "\"LI\"",
    "\"YES\"",
    "\"NO\"",
    "\"+\"",
    "\"-\"",
    "\"=\"",
    "\";\"",
    "\":\"",
    "\"/\"",
    "\"(\"",
    "<CLOSE_PAREN>",
    "<LT>",
    "<GT>",
    "\",\"",
    "\"TO\"",
    "\"*\"",
    "\".\"",
    "<INTEGER_LITERAL>",
    "<LONG_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<HEX_DIGITS>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<FRACTION>",
    "<EXPONENT>",
    "<FACTOR_ID>",
    "<QUOTATION_STRING>",
    "<CONSTRAINT>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<IDENT_SUFFIX>",
    "<ANYTHING_ELSE>",
  };

}
