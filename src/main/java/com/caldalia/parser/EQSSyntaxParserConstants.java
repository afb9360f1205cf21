/*
 * Assigns an integer kind to each lexical token the EQS syntax parser distinguishes, numbers four
 * lexical states, and holds a table of printable token images. Kind k and tokenImage[k] must stay
 * aligned, because the kind is the index into the table. The table also has entries for kinds that
 * have no named constant here: 1 through 11, 15 and 269. Lexical states and token kinds are
 * separate numberings whose values overlap, so a state value is never comparable with a token
 * kind.
 */
package com.caldalia.parser;

/**
 * Because this is an interface, every field is implicitly public, static and final. Any class that
 * implements it can therefore use the kind names unqualified, as in a test such as kind ==
 * SLASH_END.
 */
public interface EQSSyntaxParserConstants {

  /**
   * Kind 0 marks end of input, and tokenImage[0] is "<EOF>". DEFAULT further down is also 0, but
   * it counts lexical states, not kinds.
   */
  int EOF = 0;
  int SINGLE_LINE_COMMENT = 12;
  int FORMAL_COMMENT = 13;
  int MULTI_LINE_COMMENT = 14;
  /**
   * The slash section keywords fill the unbroken range 16 to 37, from /TITLE to /END, so kind k is
   * one of them exactly when 16 <= k <= 37. Some have a quoted literal as their image, such as
   * "/TITLE", while others show only a bracketed name, such as <SLASH_SPECIFICATIONS>.
   */
  int SLASH_TITLE = 16;
  int SLASH_SPECIFICATIONS = 17;
  int SLASH_LABELS = 18;
  int SLASH_EQUATIONS = 19;
  int SLASH_VARIANCES = 20;
  int SLASH_COVARIANCES = 21;
  int SLASH_MODEL = 22;
  int SLASH_RELIABILITY = 23;
  int SLASH_CONSTRAINT = 24;
  int SLASH_INEQUALITY = 25;
  int SLASH_MATRIX = 26;
  int SLASH_STANDARD_DEVIATIONS = 27;
  int SLASH_MEAN = 28;
  int SLASH_KURTOSIS = 29;
  int SLASH_LMTEST = 30;
  int SLASH_WTEST = 31;
  int SLASH_TECHNICAL = 32;
  int SLASH_PRINT = 33;
  int SLASH_SIMULATION = 34;
  int SLASH_OUTPUT = 35;
  int SLASH_SAVE = 36;
  int SLASH_END = 37;
  /**
   * From kind 38 on come the keywords used inside sections. Several share a word with a slash
   * keyword but are still distinct kinds: MODEL is 165 while SLASH_MODEL is 22, and WTEST is 145
   * while SLASH_WTEST is 31.
   */
  int ON = 38;
  int PCOV = 39;
  int EQM = 40;
  int CASES = 41;
  int ADD = 42;
  int AUXILIARY = 43;
  int ANALYSIS = 44;
  int BINARY = 45;
  int CAMPBELL = 46;
  int CATEGORY = 47;
  int CELL = 48;
  int CLUSTER = 49;
  int DATA = 50;
  int DELETE = 51;
  int FIELDS = 52;
  int FORMAT = 53;
  int GROUPS = 54;
  int HK = 55;
  int HUBER = 56;
  int KAPPA = 57;
  int LEVEL = 58;
  int LOOP = 59;
  int MATRIX = 60;
  int MCHAR = 61;
  int METHOD = 62;
  int MGROUPS = 63;
  int MISSING = 64;
  int MULTILEVEL = 65;
  int OUT = 66;
  int SE = 67;
  int UNIT = 68;
  int RFIT = 69;
  int VARIABLES = 70;
  int VMIX = 71;
  int VSORT = 72;
  int WEIGHT = 73;
  int WFORMAT = 74;
  int WTE = 75;
  int WTN = 76;
  int XDATA = 77;
  int XSORT = 78;
  int XVAR = 79;
  int LI = 80;
  int PA = 81;
  int RA = 82;
  int TR = 83;
  int UN = 84;
  int WT = 85;
  int ALL = 86;
  int AGLS = 87;
  int AM = 88;
  int CENTERED = 89;
  int COMPLETE = 90;
  int CV = 91;
  int EGLS = 92;
  int ELS = 93;
  int ERLS = 94;
  int FREE = 95;
  int FULL = 96;
  int GLS = 97;
  int HKGLS = 98;
  int HKRLS = 99;
  int HLM = 100;
  int HTML = 101;
  int LAST = 102;
  int LIU = 103;
  int LS = 104;
  int ML = 105;
  int MOMENT = 106;
  int MGROUPS_VA = 107;
  int NONE = 108;
  int PAIR = 109;
  int PLSE1 = 110;
  int PLSE2 = 111;
  int QSIM = 112;
  int RMM = 113;
  int RAW = 114;
  int REDUCED = 115;
  int ROBUST = 116;
  int SIM = 117;
  int TS = 118;
  int UNSTRUCT = 119;
  int ZSCORE = 120;
  int SE_VA = 121;
  int HK_VA = 122;
  int AITER = 123;
  int CI = 124;
  int CONVERGENCE = 125;
  int EITER = 126;
  int HITER = 127;
  int ITER = 128;
  int OPTION = 129;
  int RM = 130;
  int START = 131;
  int TOLERANCE = 132;
  int TRINARY = 133;
  int DIGITS = 134;
  int LINESIZE = 135;
  int TABLE = 136;
  int COVARIANCE = 137;
  int CORRELATION = 138;
  int PARAMETERS = 139;
  int FIT = 140;
  int EFFECT = 141;
  int FMEANS = 142;
  int RETEST = 143;
  int LMTEST = 144;
  int WTEST = 145;
  /**
   * The image for kind 146 is "WP", not "WPAR", so the text shown for this kind differs from its
   * constant name.
   */
  int WPAR = 146;
  int EQUATION = 147;
  int COMPACT = 148;
  int BGLS = 149;
  int RELIABILITY = 150;
  int EIS = 151;
  int BOOTSTRAP = 152;
  int BURN = 153;
  int CATEGORIZATION = 154;
  int CONCATENATE = 155;
  int CONTAMINATION = 156;
  int CONTAMINATE = 157;
  int CROBUST = 158;
  int DATA_PREFIX = 159;
  int JACKKNIFE = 160;
  int MAR = 161;
  int MBB = 162;
  int MBTRAN = 163;
  int MIXTURE = 164;
  int MODEL = 165;
  int PARTITION = 166;
  int POPULATION = 167;
  int RATIO = 168;
  int REPLICATIONS = 169;
  int SAVE = 170;
  int SEED = 171;
  int TRANSFORMATION = 172;
  int TUNE = 173;
  int UNIFORM_DISTRIBUTION = 174;
  int MEAN_VALUE = 175;
  int KUTOSIS_VALUE = 176;
  int SKEW_VALUE = 177;
  int CONTAMINATION_FACTOR = 178;
  int EXP = 179;
  int LOG = 180;
  int CODEBOOK = 181;
  int COVARIANCE_MATRIX = 182;
  int DERIVATIVE = 183;
  int GRADIENTS = 184;
  int INFORMATION_MATRIX = 185;
  int LISTING = 186;
  int RSQUARE = 187;
  int SIGMA = 188;
  int SSOLUTION = 189;
  int STANDARD_ERRORS = 190;
  int UNIVARIATE = 191;
  int WEIGHT_MATRIX = 192;
  int PVAL = 193;
  int PROCESS = 194;
  int NOFREE = 195;
  int NOFIX = 196;
  int APRIORI = 197;
  int HAPRIORI = 198;
  int SET = 199;
  int BLOCK = 200;
  int LAG = 201;
  int PRIORITY = 202;
  int COMPARE = 203;
  int SIMULTANEOUS = 204;
  int SEPARATE = 205;
  int SEQUENTIAL = 206;
  int ZERO = 207;
  int NOZERO = 208;
  int PHI = 209;
  int GAMMA = 210;
  int BETA = 211;
  int CONTENTS = 212;
  int EXTERNAL = 213;
  int FILE = 214;
  int FSCORE = 215;
  int DELIMITER = 216;
  int DECIMAL = 217;
  int GUTTMAN = 218;
  int IMPUTE = 219;
  int LABELS = 220;
  int LIKELIHOOD = 221;
  int PATTERN = 222;
  int PROBABILITY = 223;
  int REG = 224;
  int SCORE = 225;
  int TYPE = 226;
  int SCALE = 227;
  int YES = 228;
  int NO = 229;
  int COMMA_TEXT = 230;
  int SPACE_TEXT = 231;
  int TAB = 232;
  int ESS = 233;
  int TEXT = 234;
  /**
   * Punctuation and operator kinds run from 235 to 248. Of these, "+", "-", "=", ",", ":", ";",
   * "/", "(", "TO" and "*" appear as literals, while CLOSE_PAREN, LT, GT and CONNECTOR appear only
   * by bracketed name. SLASH at 241 is separate from the slash section keywords in 16 to 37.
   */
  int PLUS = 235;
  int MINUS = 236;
  int ASSIGN = 237;
  int COMMA = 238;
  int COLON = 239;
  int SEMICOLON = 240;
  int SLASH = 241;
  int OPEN_PAREN = 242;
  int CLOSE_PAREN = 243;
  int LT = 244;
  int GT = 245;
  int TO = 246;
  int ASTERISK = 247;
  int CONNECTOR = 248;
  /**
   * Every kind from 249 to 267 has a bracketed name rather than literal text as its image. The
   * range covers the number literals and their parts, the three formatter forms, the four ID_
   * forms, quoted strings, identifiers, LETTER and DIGIT.
   */
  int INTEGER_LITERAL = 249;
  int DECIMAL_LITERAL = 250;
  int HEX_LITERAL = 251;
  int HEX_DIGITS = 252;
  int OCTAL_LITERAL = 253;
  int FLOATING_POINT_LITERAL = 254;
  int FRACTION = 255;
  int EXPONENT = 256;
  int FORMATTER = 257;
  int PAREN_FORMATTER = 258;
  int QUOTATION_FORMATTER = 259;
  int ID_V = 260;
  int ID_D = 261;
  int ID_E = 262;
  int ID_F = 263;
  int QUOTATION_STRING = 264;
  int IDENTIFIER = 265;
  int LETTER = 266;
  int DIGIT = 267;
  /**
   * At 268, ANYTHING_ELSE is the highest named kind, but tokenImage has one more entry, "**", at
   * index 269 with no constant. The array length is therefore 270, and a lookup by kind stays in
   * range only for 0 through 269.
   */
  int ANYTHING_ELSE = 268;

  /**
   * These number the lexical states 0 to 3, named for the default state and for line, formal and
   * multi-line comments. The same values also serve as EOF and the first unnamed token kinds, so
   * the two numberings must not be mixed.
   */
  int DEFAULT = 0;
  int IN_LINE_COMMENT = 1;
  int IN_FORMAL_COMMENT = 2;
  int IN_MULTI_LINE_COMMENT = 3;

  /**
   * The array is indexed by token kind. A quoted entry gives the exact text of a fixed token, a
   * bracketed entry gives a name for a token without one fixed text, and "<token of kind n>" marks
   * a kind with neither. Adding or removing a kind means inserting or deleting at the same
   * position here, or every later image shifts onto the wrong kind.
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
    "<SLASH_EQUATIONS>",
    "<SLASH_VARIANCES>",
    "<SLASH_COVARIANCES>",
    "\"/MODEL\"",
    "\"/RELIABILITY\"",
    "<SLASH_CONSTRAINT>",
    "<SLASH_INEQUALITY>",
    "<SLASH_MATRIX>",
    "<SLASH_STANDARD_DEVIATIONS>",
    "<SLASH_MEAN>",
    "<SLASH_KURTOSIS>",
    "\"/LMTEST\"",
    "\"/WTEST\"",
    "<SLASH_TECHNICAL>",
    "\"/PRINT\"",
    "\"/SIMULATION\"",
    "<SLASH_OUTPUT>",
    "\"/SAVE\"",
    "\"/END\"",
    "\"ON\"",
    "\"PCOV\"",
    "\"EQM\"",
    "<CASES>",
    "\"ADD\"",
    "<AUXILIARY>",
    "<ANALYSIS>",
    "\"BINARY\"",
    "\"CAMPBELL\"",
    "<CATEGORY>",
    "\"CELL\"",
    "<CLUSTER>",
    "<DATA>",
    "<DELETE>",
    "<FIELDS>",
    "<FORMAT>",
    "<GROUPS>",
    "\"HK\"",
    "<HUBER>",
    "<KAPPA>",
    "\"LEVEL\"",
    "<LOOP>",
    "<MATRIX>",
    "<MCHAR>",
    "<METHOD>",
    "\"MGROUPS\"",
    "<MISSING>",
    "<MULTILEVEL>",
    "<OUT>",
    "\"SE\"",
    "\"UNIT\"",
    "\"RFIT\"",
    "<VARIABLES>",
    "<VMIX>",
    "\"VSORT\"",
    "\"WEIGHT\"",
    "<WFORMAT>",
    "\"WTE\"",
    "\"WTN\"",
    "<XDATA>",
    "<XSORT>",
    "<XVAR>",
    "\"LI\"",
    "\"PA\"",
    "\"RA\"",
    "\"TR\"",
    "\"UN\"",
    "\"WT\"",
    "\"ALL\"",
    "\"AGLS\"",
    "\"AM\"",
    "\"CENTERED\"",
    "\"COMPLETE\"",
    "\"CV\"",
    "\"EGLS\"",
    "\"ELS\"",
    "\"ERLS\"",
    "\"FREE\"",
    "\"FULL\"",
    "\"GLS\"",
    "\"HKGLS\"",
    "\"HKRLS\"",
    "\"HLM\"",
    "<HTML>",
    "\"LAST\"",
    "\"LIU\"",
    "\"LS\"",
    "\"ML\"",
    "<MOMENT>",
    "<MGROUPS_VA>",
    "\"NONE\"",
    "\"PAIR\"",
    "\"PLSE1\"",
    "\"PLSE2\"",
    "\"QSIM\"",
    "\"RMM\"",
    "\"RAW\"",
    "\"REDUCED\"",
    "\"ROBUST\"",
    "\"SIM\"",
    "\"TS\"",
    "\"UNSTRUCT\"",
    "<ZSCORE>",
    "<SE_VA>",
    "<HK_VA>",
    "<AITER>",
    "\"CI\"",
    "<CONVERGENCE>",
    "<EITER>",
    "<HITER>",
    "<ITER>",
    "<OPTION>",
    "\"RM\"",
    "\"START\"",
    "<TOLERANCE>",
    "\"TRINARY\"",
    "<DIGITS>",
    "\"LINESIZE\"",
    "<TABLE>",
    "<COVARIANCE>",
    "<CORRELATION>",
    "<PARAMETERS>",
    "<FIT>",
    "<EFFECT>",
    "<FMEANS>",
    "<RETEST>",
    "<LMTEST>",
    "\"WTEST\"",
    "\"WP\"",
    "\"EQUATION\"",
    "\"COMPACT\"",
    "\"BGLS\"",
    "<RELIABILITY>",
    "<EIS>",
    "<BOOTSTRAP>",
    "<BURN>",
    "<CATEGORIZATION>",
    "\"CONCATENATE\"",
    "<CONTAMINATION>",
    "\"CONTAMINATE\"",
    "<CROBUST>",
    "\"DATA_PREFIX\"",
    "<JACKKNIFE>",
    "\"MAR\"",
    "<MBB>",
    "<MBTRAN>",
    "<MIXTURE>",
    "\"MODEL\"",
    "\"PARTITION\"",
    "<POPULATION>",
    "\"RATIO\"",
    "<REPLICATIONS>",
    "<SAVE>",
    "<SEED>",
    "\"TRANSFORMATION\"",
    "<TUNE>",
    "<UNIFORM_DISTRIBUTION>",
    "<MEAN_VALUE>",
    "<KUTOSIS_VALUE>",
    "<SKEW_VALUE>",
    "<CONTAMINATION_FACTOR>",
    "\"EXP\"",
    "\"LOG\"",
    "\"CODEBOOK\"",
    "<COVARIANCE_MATRIX>",
    "\"DERIVATIVE\"",
    "\"GRADIENTS\"",
    "<INFORMATION_MATRIX>",
    "\"LISTING\"",
    "<RSQUARE>",
    "<SIGMA>",
    "\"SSOLUTION\"",
    "<STANDARD_ERRORS>",
    "\"UNIVARIATE\"",
    "<WEIGHT_MATRIX>",
    "\"PVAL\"",
    "<PROCESS>",
    "<NOFREE>",
    "\"NOFIX\"",
    "<APRIORI>",
    "<HAPRIORI>",
    "\"SET\"",
    "\"BLOCK\"",
    "\"LAG\"",
    "\"PRIORITY\"",
    "\"COMPARE\"",
    "<SIMULTANEOUS>",
    "<SEPARATE>",
    "<SEQUENTIAL>",
    "\"ZERO\"",
    "\"NOZERO\"",
    "<PHI>",
    "<GAMMA>",
    "<BETA>",
    "<CONTENTS>",
    "<EXTERNAL>",
    "<FILE>",
    "<FSCORE>",
    "<DELIMITER>",
    "<DECIMAL>",
    "<GUTTMAN>",
    "<IMPUTE>",
    "<LABELS>",
    "<LIKELIHOOD>",
    "\"PATTERN\"",
    "<PROBABILITY>",
    "\"REG\"",
    "<SCORE>",
    "<TYPE>",
    "\"SCALE\"",
    "\"YES\"",
    "\"NO\"",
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
    "\"**\"",
  };

}
