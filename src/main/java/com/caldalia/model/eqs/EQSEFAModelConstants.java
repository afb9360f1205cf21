/*
 * Names the section headers, keywords and option values that the EQS factor analysis model writes,
 * as shared String constants layered on the general model constants.
 */
package com.caldalia.model.eqs;

import com.caldalia.model.ModelConstants;

public interface EQSEFAModelConstants extends ModelConstants {
	/**
	 * Both section names appear in the model's section list, with /FACTOR holding the factor keys.
	 */
	public final static String FACTOR_SECTION_NAME = "/FACTOR";
	public final static String END_SECTION_NAME = "/END";

	// /SPECIFICATION keys
	public final static String ANALYSIS_KEY = "ANALYSIS";
	public final static String CATEGORY_KEY = "CATEGORY";
	public final static String CFA_KEY = "CFA";
	public final static String CONTINUOUS_KEY = "CONTINUOUS";
	public final static String EIGENVAL_KEY = "EIGENVAL";
	public final static String LOADING_KEY = "LOADING";
	public final static String MATRIX_KEY = "MATRIX";
	public final static String METHOD_KEY = "METHOD";
	public final static String NFACTOR_KEY = "NFACTOR";
	public final static String ROTATE_KEY = "ROTATE";
	public final static String TARGET_KEY = "TARGET";
	public final static String USE_KEY = "USE";

	// ROTATE options
	public final static String BCONCAVE_OPTION = "BCONCAVE";
	/**
	 * DO and DQ are the rotation names shown as Direct Oblimin and Direct Quartimin.
	 */
	public final static String DO_OPTION = "DO";
	public final static String DQ_OPTION = "DQ";
	// ANALYSIS options
	public final static String COVARIANCE_OPTION = "COVARIANCE";
	public final static String CORRELATION_OPTION = "CORRELATION";
	// ROTATE options
	public final static String EQUAMAX_OPTION = "EQUAMAX";
	public final static String GEOMIN_OPTION = "GEOMIN";
	public final static String GLS_OPTION = "GLS";
	public final static String LJIFFY_OPTION = "LJIFFY";
	public final static String LS_OPTION = "LS";
	/**
	 * Default METHOD for both /SPECIFICATIONS and /FACTOR in a new model.
	 */
	public final static String ML_OPTION = "ML";
	/**
	 * Default CFA value for a new model.
	 */
	public final static String NO_OPTION = "NO";
	public final static String NONE_OPTION = "NONE";
	public final static String OBLIQUE_OPTION = "OBLIQUE";
	public final static String OS_OPTION = "OS";
	public final static String PCA_OPTION = "PCA";
	public final static String QUARTIMAX_OPTION = "QUARTIMAX";
	/**
	 * Set as MATRIX only when the data file is raw or data typed.
	 */
	public final static String RAW_OPTION = "RAW";
	public final static String T0_OPTION = "T0";
	public final static String T3_OPTION = "T3";
	/**
	 * Default rotation, shown as Kaiser Varimax.
	 */
	public final static String VARIMAX_OPTION = "VARIMAX";
	// CFA options
	public final static String YES_OPTION = "YES";
}
