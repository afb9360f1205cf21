/*
 * Builds and holds the keyword settings for an EQS exploratory factor analysis run, grouped into
 * /TITLE, /SPECIFICATIONS, /LABELS, /FACTOR and /END sections. Construction seeds default keys,
 * and setDataFile later adds the data file description. A static table pairs each rotation option
 * with a readable description, and static lookups translate between the two. Class loading
 * registers this model's keywords and abbreviations in shared tables before any instance exists.
 */
package com.caldalia.model.eqs;

import com.caldalia.model.Abbreviations;
import com.caldalia.model.Key;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;

import java.util.ArrayList;
import java.util.Collection;

public class EQSEFAModel extends AbstractEQSModel implements EQSEFAModelConstants {
	protected String default_title = "EQS 7 Exploratory Factory Analysis";
	/**
	 * Each entry is an option name followed by its description, and the lookups rely on that
	 * order, returning the first match.
	 */
	private static final Object[] rotations = {
		new String[] {VARIMAX_OPTION, "Kaiser Varimax"},
		new String[] {QUARTIMAX_OPTION, "Quartimax"},
		new String[] {EQUAMAX_OPTION, "Equamax"},
		new String[] {OBLIQUE_OPTION, "OBLISIM"},
		new String[] {DQ_OPTION, "Direct Quartimin"},
		new String[] {DO_OPTION, "Direct Oblimin"},
		new String[] {OS_OPTION, "Orthosim"},
		new String[] {BCONCAVE_OPTION, "Bconcave"},
		new String[] {GEOMIN_OPTION, "Geomin"},
		new String[] {NONE_OPTION, "No Factor Rotation"},
	};
	private static final String defaultRotationName = VARIMAX_OPTION;
	private static final String defaultRotationDesc = "Kaiser Varimax";
	
	public EQSEFAModel() {
		this(null);
	}
	
	/**
	 * Field initializers have already run, so default_title is set when TITLE is added; METHOD=ML
	 * goes in twice, since each Key carries its own section.
	 */
	public EQSEFAModel(String dataFilename) {
		super(dataFilename);
		keys.add(new Key("TITLE", default_title, "/TITLE"));
		keys.add(new Key(METHOD_KEY, ML_OPTION, "/SPECIFICATIONS"));
		keys.add(new Key(ANALYSIS_KEY, CORRELATION_OPTION, "/SPECIFICATIONS"));
		keys.add(new Key(LOADING_KEY, Double.valueOf(0.5), FACTOR_SECTION_NAME));
		keys.add(new Key(METHOD_KEY, ML_OPTION, FACTOR_SECTION_NAME));
		keys.add(new Key(ROTATE_KEY, defaultRotationName, FACTOR_SECTION_NAME));
		keys.add(new Key(CFA_KEY, NO_OPTION, FACTOR_SECTION_NAME));
	}

	public void setDataFile(String dataFilename, String[] names, int caseCount, FileEx.FileType fileType) {
		// The local list shadows the inherited keys so the data keys are passed to insertKeys
		// together; names must be non-null, e.g. 12 names and 300 cases give VARIABLES=12,
		// CASES=300.
		ArrayList<Key> keys = new ArrayList<Key>();
		setDataVariableNames(names);
		String filename = FileFactory.getQuotationName(dataFilename);
		keys.add(new Key("DATA", filename, "/SPECIFICATIONS", true, true));
		keys.add(new Key("CASES", Integer.valueOf(caseCount), "/SPECIFICATIONS"));
		keys.add(new Key("VARIABLES", Integer.valueOf(names.length), "/SPECIFICATIONS"));
		// Other file types leave MATRIX unset.
		if (FileEx.isRawData(fileType) || FileEx.isData(fileType))
			keys.add(new Key(MATRIX_KEY, RAW_OPTION, "/SPECIFICATIONS"));
		insertKeys(keys);
	}
	
	public static String[] getRotationDescs() {
		String[] descs = new String[rotations.length];
		for (int i=0; i<rotations.length; i++) {
			String[] rotation = (String[]) rotations[i];
			descs[i] = rotation[1];
		}
		return descs;
	}
	
	/**
	 * A non-String argument never equals a stored name, so it yields null.
	 */
	public static String getRotationDesc(Object name) {
		for (int i=0; i<rotations.length; i++) {
			String[] rotation = (String[]) rotations[i];
			if (rotation[0].equals(name))
				return rotation[1];
		}
		return null;
	}
	
	public static String getRotationName(String desc) {
		for (int i=0; i<rotations.length; i++) {
			String[] rotation = (String[]) rotations[i];
			if (rotation[1].equals(desc))
				return rotation[0];
		}
		return null;
	}

	public static String getDefaultRotationName() {
		return defaultRotationName;
	}

	public static String getDefaultRotationDesc() {
		return defaultRotationDesc;
	}

	@Override
	public String[] getSections() {
		return sections;
	}
	public final static String[] sections = {"/TITLE", "/SPECIFICATIONS", "/LABELS", FACTOR_SECTION_NAME, END_SECTION_NAME};
	public final static String[] specKeys = {"DATA", "CASES", "VARIABLES", METHOD_KEY, MATRIX_KEY, ANALYSIS_KEY, USE_KEY, CATEGORY_KEY};
	public final static String[] factorKeys = {EIGENVAL_KEY, NFACTOR_KEY, METHOD_KEY, ROTATE_KEY, CFA_KEY, LOADING_KEY, USE_KEY};
	{
		sectionKeys.put("/SPECIFICATIONS", specKeys);
		sectionKeys.put(FACTOR_SECTION_NAME, factorKeys);
	}
	static {
		for (String key: specKeys)
			keyNames.add(key);
		for (String key: factorKeys)
			keyNames.add(key);
		Abbreviations abbreviations = Key.getAbbreviations();
		abbreviations.put("/SPE", "/SPECIFICATIONS");
		abbreviations.put("/SPEC", "/SPECIFICATIONS");
		abbreviations.put("/LAB", "/LABELS");
		abbreviations.put("/LABEL", "/LABELS");
		abbreviations.put("CAT", CATEGORY_KEY, "/SPECIFICATIONS");
		// ME is registered for both sections, so the abbreviation resolves per section.
		abbreviations.put("ME", METHOD_KEY, "/SPECIFICATIONS");
		abbreviations.put("ME", METHOD_KEY, FACTOR_SECTION_NAME);
		abbreviations.put("CO", COVARIANCE_OPTION, "/SPECIFICATIONS");
	}
	
	/**
	 * Builds a model from a fixed example path, adds EIGENVAL=1 and LOADING=0.5 for /FACTOR
	 * through edit, and prints the result.
	 */
	public static void main(String[] args) {
		EQSEFAModel model = new EQSEFAModel("C:\\EQS7\\Examples\\Manul4.DSS");
		Collection<Key> keys = model.getKeys();
		keys.add(new Key(EIGENVAL_KEY, Double.valueOf(1), FACTOR_SECTION_NAME));
		keys.add(new Key(LOADING_KEY, Double.valueOf(0.5), FACTOR_SECTION_NAME));
		model.edit(keys);
		System.out.println("model=\n" + model);
	}
}
