/*
 * Shared constants for the EQS6 and EQS7 layouts handled by this package: value-type codes, header
 * size and field offsets, column-name and record sizes, byte widths of numeric fields and codes
 * for kinds of missing values.
 */
package com.caldalia.util;

public interface EQS6Constants {



      public final static String EQS6_PASSWD = "EQSW60";
      public final static String EQS7_PASSWD ="EQSW70";

	// value types
	public final static int DIGITAL_DATA = 0;
	public final static int STRING_DATA = 1;
	public final static int BOOLEAN_DATA = 2;
	public final static int MODEL_TYPE = 3;
	public final static int OTHER_DATA = 4;

	// header size and offsets
	public final static int EQS6_HEADER_SIZE = 176;

	/**
	 * Offset within the 176-byte header.
	 */
	public static final int EQS6_HEADER_SEPARATOR_OFFSET = 78;

	/**
	 * The password field starts here and spans EQS6_HEADER_PASSWORD_LENGTH bytes, ending at 114,
	 * inside the header.
	 */
	public static final int EQS6_HEADER_PASSWORD_OFFSET = 90;

  public final static int EQS6_HEADER_PASSWORD_LENGTH = 24;
  
  public final static String EQS6_PASSWORD =  "EQSW60";

	public final static int EQS6_COLUMN_NAME_SIZE = 9;

	/**
	 * EQS7 column names take 33 bytes against 9 for EQS6.
	 */
	public final static int EQS7_COLUMN_NAME_SIZE = 33;

	public final static int EQS6_CAT_REC_SIZE = 204;

	/**
	 * EQS7 record size, against 204 for EQS6.
	 */
	public final static int EQS7_CAT_REC_SIZE = 588;
	
	public final static int EQS6_CAT_CODE_SIZE = 3;

	public final static int EQS6_MAXCAT_SIZE = 15;

	public final static int EQS6_COLUMN_HEADER_SIZE = 48;

	/**
	 * These widths of 2, 4 and 8 bytes match Java's short, int and double.
	 */
	public final static int EQS6_SHORT_SIZE = 2;

	public final static int EQS6_INT_SIZE = 4;

	
	// double
	public final static int EQS6_DOUBLE_SIZE = 8;

	// types of missing values

	public final static int NO_MISSVAL = 0;

	/**
	 * Missing-value kinds run from 0 to 5; each name gives the kind.
	 */
	public final static int ONE_MISSVAL = 1;

	public final static int TWO_MISSVAL = 2;

	public final static int THREE_MISSVAL = 3;

	public final static int MISS_RANGE = 4;

	public final static int MISS_RANGEANDVAL = 5;

}
