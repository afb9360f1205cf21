/*
 * Shared string vocabulary for the IRT model input: section names, keys and option values,
 * declared as constants in an interface that extends ModelConstants, so a class implementing it
 * can use both sets of names unqualified. Every value is a string literal, which makes each one a
 * compile-time constant that Java copies into the classes that use it; after changing a value,
 * recompile those classes as well, or they keep the old text. Section names start with "/", which
 * keeps "/MODEL" apart from MODEL_KEY's "MODEL", and likewise for FACTOR and CONSTRAINT. Banner
 * comments group the remaining constants by section.
 */
package com.caldalia.model.irt;

import com.caldalia.model.ModelConstants;

/**
 * Fields declared in an interface are implicitly public, static and final. If ModelConstants
 * declares a field with the same name as one here, the field here hides it for code that reaches
 * the name through this interface.
 */
public interface IRTModelConstants extends ModelConstants {
	
	public static final String ITEM_NAME_PREFIX = "Item";
	
	/**
	 * Nine section names are declared, from MODEL to END, and they are the only values in this
	 * interface that contain a slash.
	 */
	public static final String MODEL_SECTION_NAME = "/MODEL";
	
	public static final String CONSTRAINT_SECTION_NAME = "/CONSTRAINT";
	
	public static final String FACTOR_SECTION_NAME = "/FACTOR";
	
	public static final String PRINT_SECTION_NAME = "/PRINT";
	
	public static final String TECHNICAL_SECTION_NAME = "/TECHNICAL";
	
	public static final String SIMULATION_SECTION_NAME = "/SIMULATION";
	
	public static final String DIF_SECTION_NAME = "/DIF";
	
	public static final String EQUATE_SECTION_NAME = "/EQUATE";
	
	public static final String END_SECTION_NAME = "/END";
	
	/*
	 * ========================================================
	 * Model Section start
	 * ======================================================== 
	 */
	
	public static final String DATA_ESTIMATE_KEY = "DATA_ESTIMATE";
	
	public static final String USE_KEY = "USE";
	
	public static final String GROUP_KEY = "GROUP";
	
	public static final String CLUSTER_KEY = "CLUSTER";
	
	public static final String PARAMETER_KEY = "PARAMETER";
	
	public static final String PL1_OPTION = "1PL";
	
	public static final String PL2_OPTION = "2PL";
	
	public static final String PL3_OPTION = "3PL";
	
	public static final String RASCH_OPTION = "RASCH";
	
	public static final String ESTIMATION_KEY = "ESTIMATION";
	
	public static final String MCEM_OPTION = "MCEM";
	
	public static final String MCMC_OPTION = "MCMC";
	
	public static final String MML_OPTION = "MML";
	
	/**
	 * Written in mixed case, unlike the other options in this group, so a case-sensitive
	 * comparison against it will not match "MOKKEN".
	 */
	public static final String MOKKEN_OPTION = "Mokken";
	
	public static final String LATENT_OPTION = "LATENT";
	
	public static final String SEED_KEY = "SEED";
	
	public static final String BURNIN_KEY = "BURNIN";
	
	public static final String PLOTFILE_KEY = "PLOTFILE";
	
	public static final String BSP_KEY = "BSP";
	
	public static final String KNOTS_KEY = "KNOTS";
	
	/**
	 * ATG_KEY, ATL_KEY and ATD_KEY are the only values here that start with "@"; they share that
	 * first character and differ only in the second.
	 */
	public static final String ATG_KEY = "@G";
	
	public static final String ATL_KEY = "@L";
	
	public static final String ATD_KEY = "@D";
	
	public static final String SUM_KEY = "SUM";
	
	/*
	 * ========================================================
	 * Model Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * Factor Section start
	 * ======================================================== 
	 */
	
	public static final String TRAIT_ENABLED_KEY = "TRAIT_ENABLED";
	
	/**
	 * TRAIT_KEY's value is the leading part of TRAIT_ENABLED_KEY's, so a lookup that matches by
	 * prefix rather than by whole string would accept both; the ITERATIONS, QUADRATURE and LDINDEX
	 * pairs below have the same shape.
	 */
	public static final String TRAIT_KEY = "TRAIT";
	
	public static final String ML_OPTION = "ML";
	
	public static final String EAP_OPTION = "EAP";
	
	public static final String MAP_OPTION = "MAP";
	
	public static final String ESS_KEY = "ESS";
	
	public static final String DSS_KEY = "DSS";
	
	public static final String CLASS_KEY = "CLASS";
	
	public static final String HOSHINO_KEY = "HOSHINO";
	
	public static final String TOUTPUT_KEY = "TOUTPUT";
	
	public static final String TFIT_KEY = "TFIT";
	
	public static final String MODEL_KEY = "MODEL";
	
	/**
	 * Mixed case, like MOKKEN_OPTION; every other value in the factor group is in capitals, so
	 * case-sensitive matching treats "BINARY" as a different string.
	 */
	public static final String BINARY_KEY = "Binary";
	
	public static final String GPCM_KEY = "GPCM";
	
	public static final String RSM_KEY = "RSM";
	
	public static final String GRM_KEY = "GRM";
	
	public static final String NRM_KEY = "NRM";
	
	public static final String CFA_KEY = "CFA";
	
	public static final String EFA_KEY = "EFA";
	
	public static final String MATRIX_KEY = "MATRIX";
	
	public static final String CLASSIC_KEY = "CLASSIC";
	
	public static final String CORRELATION_KEY = "CORRELATION";
	
	public static final String PAIR_KEY = "PAIR";
	
	public static final String FIML_KEY = "FIML";
	
	public static final String EIGEN_KEY = "EIGEN";
	
	public static final String METHOD_KEY = "METHOD";
	
	public static final String LS_KEY = "LS";
	
	public static final String PCA_KEY = "PCA";
	
	public static final String LJIFFY_KEY = "LJIFFY";
	
	public static final String ROTATION_KEY = "ROTATION";
	
	public static final String TARGET_KEY = "TARGET";
	
	public static final String VARIMAX_KEY = "VARIMAX";
	
	public static final String QUARTIMAX_KEY = "QUARTIMAX";
	
	public static final String EQUAMAX_KEY = "EQUAMAX";
	
	public static final String DQ_KEY = "DQ";
	
	public static final String DO_KEY = "DO";
	
	public static final String OS_KEY = "OS";
	
	public static final String BCONCAVE_KEY = "BCONCAVE";
	
	public static final String OBLIQUE_KEY = "OBLIQUE";
	
	public static final String GEOMIN_KEY = "GEOMIN";
	
	public static final String NONE_KEY = "NONE";
	
	/**
	 * The second character of T0_KEY's value is the digit zero, while DO_KEY and OS_KEY use the
	 * letter O; the two look alike in many fonts.
	 */
	public static final String T0_KEY = "T0";
	
	public static final String T3_KEY = "T3";
	
	public static final String LOADING_KEY = "LOADING";
	
	/*
	 * ========================================================
	 * Factor Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * Technical Section start
	 * ======================================================== 
	 */
	
	public static final String ITERATIONS_ENABLED_KEY = "ITERATIONS_ENABLED";
	
	public static final String ITERATIONS_KEY = "ITERATIONS";
	
	public static final String OPTIMIZATION_KEY = "OPTIMIZATION";
	
	/**
	 * The seven opt values are lower case, unlike the capitalised keys around them, and differ
	 * only in their last digit, 1 through 7.
	 */
	public static final String OPT1_KEY = "opt1";
	
	public static final String OPT2_KEY = "opt2";
	
	public static final String OPT3_KEY = "opt3";
	
	public static final String OPT4_KEY = "opt4";
	
	public static final String OPT5_KEY = "opt5";
	
	public static final String OPT6_KEY = "opt6";
	
	public static final String OPT7_KEY = "opt7";
	
	public static final String CONVERGENCE_KEY = "CONVERGENCE";
	
	public static final String TOLERANCE_KEY = "TOLERANCE";
	
	public static final String QUADRATURE_ENABLED_KEY = "QUADRATURE_ENABLED";
	
	public static final String QUADRATURE_KEY = "QUADRATURE";
	
	/*
	 * ========================================================
	 * Technical Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * Post Section start
	 * ======================================================== 
	 */
	public static final String OUTPUT_KEY = "OUTPUT";
	
	public static final String TEXT_KEY = "TEXT";
	
	public static final String HTML_KEY = "HTML";
	
	public static final String XML_KEY = "XML";
	
	/*
	 * ========================================================
	 * Post Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * LDIndex Section start
	 * ======================================================== 
	 */
	public static final String LDINDEX_ENABLED_KEY = "LDINDEX_ENABLED";
	
	/**
	 * LDINDEX_KEY's value is likewise the front of LDINDEX_ENABLED_KEY's, and the LDIndex banner
	 * gives this pair a group of its own.
	 */
	public static final String LDINDEX_KEY = "LDINDEX";
	
	/*
	 * ========================================================
	 * LDIndex Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * SE Section start
	 * ======================================================== 
	 */
	
	public static final String SE_KEY = "SE";
	
	public static final String FACTOR_KEY = "FACTOR";
	
	public static final String QUINTILE_KEY = "QUINTILE";
	
	/**
	 * Spelled without the U, so this is a different string from QUADRATURE_KEY's value, and
	 * neither matches the other under equals.
	 */
	public static final String QADRATURE_KEY = "QADRATURE";
	
	/*
	 * ========================================================
	 * SE Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * Simulation Section start
	 * ======================================================== 
	 */
	public static final String SIMULATION_ENABLED_KEY = "SIMULATION_ENABLED";
	
	public static final String TYPE_KEY = "TYPE";
	
	public static final String REPLICATIONS_KEY = "REPLICATIONS";
	
	public static final String SAVE_KEY = "SAVE";
	
	public static final String GENDATA_KEY = "GENDATA";
	
	public static final String BOOTSTRAP_KEY = "BOOTSTRAP";
	
	public static final String JACKKNIFE_KEY = "JACKKNIFE";
	
	public static final String TRUEVALUE_KEY = "TRUEVALUE";
	
	public static final String CATEGORY_KEY = "CATEGORY";
	
	public static final String DIMENSION_KEY = "DIMENSION";
	
	/*
	 * ========================================================
	 * Simulation Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * DIF Section start
	 * ======================================================== 
	 */
	
	public static final String DIF_ENABLED = "DIF_ENABLED";
	
	public static final String TEST_KEY = "TEST";
	
	public static final String COMPARE_KEY = "COMPARE";
	
	public static final String ANCHOR_KEY = "ANCHOR";
	
	public static final String MH_OPTION = "MH";
	
	public static final String SIB_OPTION = "SIB";
	
	public static final String LM_OPTION = "LM";
	
	/*
	 * ========================================================
	 * DIF Section end
	 * ======================================================== 
	 */
	
	/*
	 * ========================================================
	 * EQUATE Section start
	 * ======================================================== 
	 */
	
	public static final String CONSTRAINT_KEY = "CONSTRAINT";
	
	/**
	 * FACTOR_KEY's value is the start of this one, so only a whole-string comparison keeps them
	 * apart; the same holds for XFORM and YFORM against their _VARIABLES keys below.
	 */
	public static final String FACTORS_KEY = "FACTORS";
	
	public static final String TRANSFORM_KEY = "TRANSFORM";
	
	public static final String XFORM_KEY = "XFORM";
	
	public static final String YFORM_KEY = "YFORM";
	
	public static final String XANCHOR_KEY = "XANCHOR";
	
	public static final String YANCHOR_KEY = "YANCHOR";
	
	public static final String MM_OPTION = "MM";
	
	public static final String MS_OPTION = "MS";
	
	public static final String LI_OPTION = "LI";
	
	public static final String XFORM_VARIABLES_KEY = "XFORM_VARIABLES";
	
	public static final String YFORM_VARIABLES_KEY = "YFORM_VARIABLES";
	
	/*
	 * ========================================================
	 * EQUATE Section end
	 * ======================================================== 
	 */
}
