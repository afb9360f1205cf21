/*
 * Constants that Key implements: the Yes/No and True/False words, the pieces of a written key
 * line, and section and key names.
 */
package com.caldalia.model;

import java.util.ArrayList;

public interface ModelConstants {

  public static final String YES_VALUE = "Yes";
  public static final String NO_VALUE = "No";
  public static final String TRUE_VALUE = "True";
  public static final String FALSE_VALUE = "False";

  public static final String IDENT = " ";
  public static final String ASSIGN = " = ";

  public static final String lineSeparator = System.getProperty("line.separator", "\n");
  /**
   * Every written key line ends with a semicolon and the platform line separator, "\n" when that
   * property is missing.
   */
  public static final String EOS = new StringBuilder(";").append(lineSeparator).toString();

  public static final String GENERAL_SECTION_NAME = "/GENERAL";
  public static final String TITLE_SECTION_NAME = "/TITLE";
  public static final String SPEC_SECTION_NAME = "/SPECIFICATIONS";
  public static final String LABELS_SECTION_NAME = "/LABELS";

  public static final String TITLE_KEY = "TITLE";
  public static final String DATA_TYPE_KEY = "DATA_TYPE";
  public static final String DATA_FILE_KEY = "DATA_FILE";
  public static final String DATA_KEY = "DATA";
  public static final String VARIABLES_KEY = "VARIABLES";
  public static final String CASES_KEY = "CASES";

  /**
   * A mutable list shared by all users that Key.getKeyNames and Key.isValidKey read; it starts
   * empty.
   */
  public static final ArrayList<String> keyNames = new ArrayList<String>();

}
