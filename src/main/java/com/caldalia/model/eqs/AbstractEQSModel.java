/*
 * Holds an EQS model as a list of keys (name, section and value) plus a list of variables, and
 * renders them as command text, one section at a time, ending with /END. Changes pass through
 * EQSModelEdit objects. editKey and editVariable change the lists and report INSERTED, UPDATED,
 * REMOVED or NONE, and each public edit method gathers these into one edit that it fires to
 * listeners. init first builds a diff from the wanted keys and variables with createKeyEdit and
 * createVariableEdit, then applies it through edit(EQSModelEdit). The listener added in the
 * constructor counts each change notification in version.
 */
package com.caldalia.model.eqs;

import com.caldalia.model.AbstractModel;
import com.caldalia.model.Key;
import com.caldalia.util.Constants;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.prefs.Preferences;

/**
 * lineSeparator and EOS, used when rendering, come from Constants; the keys list and
 * fireModelChanged come from AbstractModel.
 */
public class AbstractEQSModel extends AbstractModel implements Cloneable, Constants {	
	protected String default_title = "This EQS model is built by EQS 7.0";
	/**
	 * Maps a section name to its enabled flag. A section with no entry counts as enabled, and
	 * editSectionKeys stores names in their Key.full form.
	 */
	protected Map<String, Boolean> sectionEnables = new HashMap<String, Boolean>();
	protected ArrayList<Variable> variables = new ArrayList<Variable>();
	/**
	 * Column names of the loaded data file, in order. Only their count is used by
	 * getMeasuredVariableNames.
	 */
	protected LinkedList<String> dataVariableNames = new LinkedList<String>();
	/**
	 * Free text held for callers. clear resets it, but toString does not use it.
	 */
	protected String modelString = "";
	/**
	 * Static preferences node from which getSectionOrder reads the order numbers of sections.
	 */
	protected static Preferences node;
	/**
	 * Change counter. The constructor's listener increments it on each fired edit, and clear sets
	 * it back to 0.
	 */
	protected long version = 0;
	
	static final public int PRINT_DIGITS_DEFAULT = 3;
	static final public int PRINT_LINE_SIZE_DEFAULT = 80;
	static final public String PRINT_RETEST_DEFAULT = "RETEST.EQS";
	static final public String OUTPUT_DATA_FILENAME = "'EQSOUT.ETS'";

	/**
	 * With no data file, the only keys added are CASES 0 and MATRIX RAW.
	 */
	public AbstractEQSModel() {
		this(null);
	}

	public AbstractEQSModel(String dataFilename)
	{
		super();

		// The listener is added before the data file is read, so the variable edit fired through
		// initDataGridModel already increments version, and a model built from a file can start
		// above 0.
		addModelListener(new EQSModelListener() {
			
			public void modelChanged(EQSModelEdit edit) {
				version++;
			}
		});

		// rows stays 0 and dataType stays 2 when there is no file or reading it fails, which gives
		// CASES 0 and MATRIX RAW.
		int rows = 0;
		// 2 = raw data, 10 = covariance matrix
		int dataType = 2;
		if(dataFilename != null && !dataFilename.isEmpty()) {
			try {
				// On an IOException the stack trace is printed and construction goes on. The
				// VARIABLES key is then skipped, but the DATA key below is still added.
				initDataGridModel(dataFilename);
				rows = dataGridModel.getRowCount();
				dataType = dataGridModel.getDataType();
				keys.add(new Key("VARIABLES", dataGridModel.getColumnCount(), "/SPECIFICATIONS"));
			} catch(IOException e) {
				e.printStackTrace();
			}
			keys.add(new Key("DATA", dataFilename, "/SPECIFICATIONS", true, true));
		}
		keys.add(new Key("CASES", rows, "/SPECIFICATIONS"));
		// Any other data type code adds no MATRIX key.
		if(dataType == 2) {
			keys.add(new Key("MATRIX", "RAW", "/SPECIFICATIONS"));
		} else if(dataType == 10) {
			keys.add(new Key("MATRIX", "COVARIANCE", "/SPECIFICATIONS"));
		}
	}

	/**
	 * Makes one Variable per data column, named by position: columns "age", "income" give V1 =
	 * age, V2 = income. The variables of the data read before are replaced through
	 * resetVariableLabels; dataVariableNames is not cleared, so a second call adds the names again.
	 */
	@Override
	public void initDataGridModel(String dataFilename) throws IOException{
		super.initDataGridModel(dataFilename);
		String variableNames[] = null;
		if (this.dataGridModel != null) {
			variableNames = this.dataGridModel.getColumnNames();
			for (int k = 0; k < variableNames.length; k++) {
				dataVariableNames.add(variableNames[k]);
			}
			resetVariableLabels(variableNames);
		}
	}

	/**
	 * This base list is empty, so toString yields only the /END line.
	 */
	public String[] getSections() {
		return new String[0];
	}
	
	public long getVersion() {
		return version;
		}

	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * Keys, variables, modelString and version are reset. sectionEnables and dataVariableNames are
	 * kept, and no change event is fired.
	 */
	public void clear() {
		setVersion(0);
		keys.clear();
		variables.clear();
		modelString = "";
	}

	public void removeSection(String section) {
	}

	/**
	 * Linear scan that returns the first key for which Key.compareTo(name, section) is 0, or null
	 * when there is none.
	 */
	public Key getKey(String key, String section) {
		for (Key k : keys) {
			if (k.compareTo(key, section) == 0) {
				return k;
			}
		}
		return null;
	}

	public boolean isKeyValue(String key, String section, Object value) {
		Key k = getKey(key, section);
		if (k != null && k.isValue(value)) {
			return true;
		}
		return false;
	}

	public Object getKeyValue(String key, String section) {
		Key k = getKey(key, section);
		if (k != null) {
			return k.getValue();
		}
		return null;
	}

	public boolean isKeyDefined(String key, String section) {
		Key k = getKey(key, section);
		if (k != null) {
			return true;
		}
		return false;
	}

	public boolean isSectionEnabled(String section) {
		Boolean b = sectionEnables.get(section);
		return b == null ? true : b;
	}

	/**
	 * An undefined key gives false. A String value counts as selected only when it is "yes" in any
	 * case or blank, so "NO" gives false. Any other value, including an Integer or a null value on
	 * a defined key, gives true.
	 */
	public boolean isSelected(String key, String section) {
		if (!this.isKeyDefined(key, section)) {
			return false;
		}
		Object value = this.getKeyValue(key, section);
		if (value instanceof String) {

			String str = value.toString().trim();
			if (str.equalsIgnoreCase("yes") || str.isEmpty()) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Falls back to default_title when the /TITLE key is missing or has a null value, so the
	 * result is never null.
	 */
	public String getTitle() {
		Object o = this.getKeyValue("TITLE", "/TITLE");
		if (o != null) {
			return o.toString();
		}
		return default_title;
	}

	/**
	 * Unlike toString, the title line written here has no leading space.
	 */
	public String getTitleString() {
		String str = "";
		str += "/TITLE" + lineSeparator;
		if (this.getTitle() != null) {
			str += this.getTitle() + lineSeparator;
		}
		return str;
	}

	public LinkedList<String> getDataVariableNames() {
		return dataVariableNames;
	}

	/**
	 * Passing null simply leaves the list empty.
	 */
	public void setDataVariableNames(String[] names) {
		this.dataVariableNames.clear();
		if (names == null) {
			return;
		}
		for (String name : names) {
			dataVariableNames.add(name);
		}
	}

	/**
	 * Strips one pair of surrounding single quotes, so a stored "'data.ess'" gives data.ess. An
	 * unquoted value is returned as it is.
	 */
	public String getDataFilename() {
		Object o = getKeyValue("DATA", "/SPECIFICATIONS");
		if (o == null) {
			return null;
		}
		String f = o.toString();
		if (f.startsWith("'") && f.endsWith("'")) {
			return f.substring(1, f.length() - 1);
		} else {
			return f;
		}
	}

	/**
	 * Uses the first of the given keys that has a non-null value in the section, splits that value
	 * on commas and maps each token to its label. Tokens are not trimmed, so with V1 labelled age,
	 * "V1,V2" gives [age, V2] when V2 is unknown.
	 */
	public String[] getVariableLabels(String section, String ... keys) {
		if (keys == null || keys.length == 0) {
			return new String[0];
		}
		Object o = null;
		for (String key : keys) {
			o = getKeyValue(key, section);
			if (o != null) {
				break;
			}
		}
		if (o == null) {
			return new String[0];
		}
		String str = o.toString();
		ArrayList<String> labels = new ArrayList<String>();
		StringTokenizer wt = new StringTokenizer(str, ",", false);
		while (wt.hasMoreTokens()) {
			String token = wt.nextToken();
			labels.add(getVariableLabel(token));
		}
		return labels.toArray(new String[0]);
	}

	/**
	 * StringTokenizer skips empty tokens, so "a,,b" split on "," gives [a, b].
	 */
	protected ArrayList<String> getStringTokens(String str, String seperator) {
		StringTokenizer wt = new StringTokenizer(str, seperator);
		ArrayList<String> tokens = new ArrayList<String>();
		while (wt.hasMoreTokens()) {
			tokens.add(wt.nextToken());
		}
		return tokens;
	}
	
	/**
	 * Builds V1..Vn of type 'V' with 1-based indexes and the given labels, then diffs them against
	 * the current variables through init. Existing variables that match neither a new name nor a
	 * new label are removed.
	 */
	public void resetVariableLabels(String[] names) {
		ArrayList<Variable> labels = new ArrayList<Variable>();
		for(int i = 0; i < names.length; i++) {
			String name = "V" + (i + 1);
			labels.add(new Variable(name, names[i], 'V', i + 1));
		}
		this.init(null, labels);
	}
	/**
	 * When no variable has this name, ignoring case, the name itself is returned.
	 */
	public String getVariableLabel(String name) {
		Variable label = this.getVariableByName(name);
		if(label != null) {
			return label.getLabel();
		} else {
			return name;
		}
	}
	/**
	 * Returns the first variable whose label matches, ignoring case.
	 */
	public Variable getVariableByLabel(String label) {
		for(Variable v : variables) {
			if(v.getLabel().equalsIgnoreCase(label)) {
				return v;
			}
		}
		return null;
	}
	
	public ArrayList<String> getVariableLabels(Collection<Variable> vars, char type) {
		ArrayList<String> labels = new ArrayList<String>();
		for(Variable v : vars) {
			if(v.getType() == type) {
				labels.add(v.getLabel());
			}
		}
		return labels;
	}

	public ArrayList<String> getVariableLabels(Collection<String> names) {
		ArrayList<String> labels = new ArrayList<String>();
		for(String name : names) {
			labels.add(getVariableLabel(name));
		}
		return labels;
	}
	
	/**
	 * Labels that are not found add a null entry, so positions stay aligned with the input.
	 */
	public ArrayList<Variable> getVariables(Collection<String> variables) {
		ArrayList<Variable> labels = new ArrayList<Variable>();
		for(String variable: variables) {
			labels.add(this.getVariableByLabel(variable));
		}
		return labels;
	}
		
	public ArrayList<String> getVariableLabels(char type) {
		ArrayList<String> labels = new ArrayList<String>();
		for(Variable v: variables) {
			if(v.getType() == type) {
				labels.add(v.getLabel());
			}
		}
		return labels;
	}
	
	/**
	 * Reads the lower-cased section name as the preference key, and returns 0 when it is absent.
	 */
	static int getSectionOrder(String section) {
		return node.getInt(section.toLowerCase(), 0);
	}

	/**
	 * Data columns win: three columns give V1, V2, V3 whatever the variables are. Otherwise the
	 * variable names are used in list order, and the result is empty when both lists are empty.
	 */
	public ArrayList<String> getMeasuredVariableNames() {
		ArrayList<String> vars = new ArrayList<String>();
		if(dataVariableNames.size() > 0) {
			for (int id = 1; id <= dataVariableNames.size(); id++) {
				vars.add("V" + id);
			}
		} else if(variables.size() > 0) {
			for(Variable v : variables) {
				vars.add(v.getName());
			}
		}
		return vars;
	}

	/**
	 * The array is new, but its Variable objects are the model's own, so changing them changes the
	 * model.
	 */
	public Variable[] getVariables() {
		ArrayList<Variable> vars = new ArrayList<Variable>();
		vars.addAll(variables);
		return vars.toArray(new Variable[0]);
	}

	/**
	 * Returns the labels, not the names, of the type 'V' variables.
	 */
	public String[] getVariableNames() {
		return this.getVariableLabels('V').toArray(new String[0]);
	}

	public ArrayList<String> getVariableNames(char type) {
		ArrayList<String> vars = new ArrayList<String>();
		for(Variable v : variables) {
			if(v.getType() == type) {
				vars.add(v.getName());
			}
		}
		return vars;
	}

	/**
	 * The /TITLE section is written straight from getTitle, and every other section through
	 * getSectionString. /END is always appended.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		String[] sections = this.getSections();
		for (String section : sections) {
			if (section.equalsIgnoreCase("/TITLE")) {
				builder.append("/TITLE" + lineSeparator);
				if (this.getTitle() != null) {
					builder.append(" " + this.getTitle() + lineSeparator);
				}
			} else {
				builder.append(this.getSectionString(section));
			}
		}
		builder.append("/END" + lineSeparator);
		return builder.toString();
	}

	/**
	 * Key.full is used for the enabled check and the /LABELS test, while the header and the key
	 * lookups use section as it was passed. A disabled section or one with no keys yields "", so
	 * no header stands alone.
	 */
	public String getSectionString(String section) {
		String name = Key.full(section);
		if (!isSectionEnabled(name)) {
			return "";
		}
		if (name.equalsIgnoreCase("/LABELS")) {
			return getLabelString();
		}
		StringBuilder builder = new StringBuilder();
		String[] keys = this.getSectionKeys(section);
		if (keys != null) {
			for (String key : keys) {
				Key k = this.getKey(key, section);
				if (k != null) {
					builder.append(k.toString());
				}

			}
		}
		if (builder.length() > 0) {
			builder.insert(0, section + lineSeparator);
		}
		return builder.toString();
	}

	/**
	 * The TreeSet orders variables by their compareTo and keeps one of any that compare equal. A
	 * variable that is not V and whose label equals its name is skipped, so F1 labelled F1 is left
	 * out while V1 labelled age gives " V1 = age". The header is written even when no lines
	 * follow.
	 */
	public String getLabelString() {
		String str = "/LABELS" + lineSeparator;
		TreeSet<Variable> vs = new TreeSet<Variable>(variables);
		for(Variable v : vs) {
			if(!v.isV() && v.getName().equals(v.getLabel())) {
				continue;
			}
			str += " " + v.getName() + " = " + v.getLabel() + EOS;
		}
		return str;
	}

	public void setModelString(String s) {
		this.modelString = s;
	}

	public String getModelString() {
		return modelString;
	}

	/**
	 * Fixed fraction digits: with digits 3, the value 1.5 prints as 1.500, using the default
	 * locale's separators.
	 */
	private NumberFormat getNumberFormatter(int digits) {
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(digits);
		formatter.setMinimumFractionDigits(digits);
		return formatter;
	}
	
	/**
	 * Prints the order read for the "specifications" section, then the text of a new EQSModel.
	 */
	public static void main(String arg[]) {
		EQSModel model = new EQSModel();
		System.out.println("Test preferences file read" + ":"
				+ AbstractEQSModel.getSectionOrder("specifications"));
		System.out.println("Before sorted:");
		System.out.println("After sorted:");
		System.out.println(model);


	}

	/**
	 * Applies each key with editKey and records every result, NONE included, in one event. No key
	 * is removed.
	 */
	@Override
	public void insertKeys(Collection<Key> keys) {
		EQSModelEdit edit = new EQSModelEdit(this);

		for (Key key : keys) {
			int op = this.editKey(key);
			edit.addEditObject(key, op);
		}
		fireModelChanged(edit);

	}
	
	/**
	 * Replaces the whole key set: keys already in the model that the given collection does not
	 * contain (by Key.equals) are removed.
	 */
	public void editKeys(Collection<Key> keys) {
		EQSModelEdit edit = new EQSModelEdit(this);

		for (Key key : keys) {
			int op = this.editKey(key);
			edit.addEditObject(key, op);
		}
		// delete operation
		
		ArrayList<Key> removed = new ArrayList<Key>();
		for(Key old : this.keys) {
			if(!keys.contains(old)) {
				removed.add(old);
			}
		}
		for(Key key : removed) {
			this.keys.remove(key);
			edit.addEditObject(key, EQSModelEdit.REMOVED);
		}
		fireModelChanged(edit);
	}

	/**
	 * Computes a diff without changing the model. A key not yet present is INSERTED, a key whose
	 * values are both null is NONE, and a key whose value differs is UPDATED. A key with an equal
	 * value is not recorded at all.
	 */
	public EQSModelEdit createKeyEdit(Collection<Key> keys) {
		EQSModelEdit edit = new EQSModelEdit(this);
		if (keys != null) {
			for (Key key : keys) {
				String keyName = key.getName();
				String section = key.getSection();
				Object nowValue = key.getValue();
				Key origKey = this.getKey(keyName, section);
				if (origKey != null) {
					Object origValue = origKey.getValue();
					if (nowValue == null && origValue == null) {
						edit.addEditObject(key, EQSModelEdit.NONE);
					} else if (nowValue != null && origValue == null ||
					// new is not null and old is null
							nowValue == null && origValue != null ||
							// new is null and old is not null
							!nowValue.equals(origKey.getValue())) {
						// new is not null and old is not null
						edit.addEditObject(key, EQSModelEdit.UPDATED);
					}
				} else {
					edit.addEditObject(key, EQSModelEdit.INSERTED);
				}
			}
		}
		// Each model key with no compareTo match in the given collection is reported REMOVED, so
		// the edit describes a full replacement of the key set.
		for (Key key : this.keys) {
			boolean same = false;
			for (Key nk : keys) {
				if (key.compareTo(nk) == 0) {
					same = true;
					break;
				}
			}
			if (!same) {
				edit.addEditObject(key, EQSModelEdit.REMOVED);
			}
		}
		return edit;
	}
	/**
	 * The section is left enabled.
	 */
	public void editSectionKeys(Collection<Key> keys, String section){
		editSectionKeys(keys, section, true);
	}

	/**
	 * Like editKeys, but only keys whose section matches through Key.isKey are removed. The
	 * enabled flag is stored and noted on the edit only when it changes.
	 */
	public void editSectionKeys(Collection<Key> keys, String section, boolean enabled) {
		section = Key.full(section);
		EQSModelEdit edit = new EQSModelEdit(this);

		for (Key key : keys) {
			int op = this.editKey(key);
			edit.addEditObject(key, op);
		}
		// delete operation
		
		ArrayList<Key> removed = new ArrayList<Key>();
		for(Key key : this.keys) {
			if(!key.contained(keys)) {
				if(Key.isKey(section, key.getSection())) {
					removed.add(key);
				}
			}
		}
		for(Key key : removed) {
			this.keys.remove(key);
			edit.addEditObject(key, EQSModelEdit.REMOVED);
		}
		boolean existEnable = this.isSectionEnabled(section);
		if(existEnable != enabled) {
			sectionEnables.put(section, enabled);
			edit.setSectionEnabled(section, enabled);
		}
		fireModelChanged(edit);
	}

	// Edit types: INSERTED, UPDATED, REMOVED, NONE = unchanged
	protected int editKey(Key key) {
		// A key found by name and section is changed in place with copy, so the model keeps its
		// own instance. Disabling it gives REMOVED, enabling it gives INSERTED, different text
		// gives UPDATED, and the same text gives NONE. A new key is added as the given object
		// itself.
		String keyName = key.getName();
		String section = key.getSection();

		Key exist = this.getKey(keyName, section);
		if (exist != null) {
			if (!key.isEnabled() && exist.isEnabled()) {
				exist.copy(key);
				return EQSModelEdit.REMOVED;
			} else if (key.isEnabled() && !exist.isEnabled()) {
				exist.copy(key);
				return EQSModelEdit.INSERTED;
			} else if (!key.toString().equals(exist.toString())) {
				exist.copy(key);
				return EQSModelEdit.UPDATED;
			} else {
				return EQSModelEdit.NONE;
			}
		} else {
			this.keys.add(key);
			return EQSModelEdit.INSERTED;
		}
	}


	/**
	 * Reports changes without applying them. A variable with an exact name match gets REMOVED when
	 * its label is blank and UPDATED when its label differs. If no variable matches even ignoring
	 * case it is INSERTED; if one matches only ignoring case, the same label tests run against
	 * that one. For example, with V1=age in the model, v1=age records nothing.
	 */
	public EQSModelEdit createVariableEdit(Collection<Variable> vars) {
		EQSModelEdit edit = new EQSModelEdit(this);
		if (vars != null) {
			for (Variable variable : vars) {
				String name = variable.getName();
				String label = variable.getLabel();
				boolean matched = false;
				for(Variable v : variables) {
					if(v.getName().equals(name)) {
						matched = true;
						if(label == null || label.isEmpty()) {
							edit.addEditObject(variable, EQSModelEdit.REMOVED);
						} else if(!v.getLabel().equals(label)) {
							edit.addEditObject(variable, EQSModelEdit.UPDATED);
						}
						break;
					}
				}
				Variable exist = getVariableByName(name);
				if (exist == null) {
					edit.addEditObject(variable, EQSModelEdit.INSERTED);
				} else if (!matched) {
					if(label == null || label.isEmpty()) {
						edit.addEditObject(variable, EQSModelEdit.REMOVED);
					} else if(!label.equals(exist.getLabel())) {
						edit.addEditObject(variable, EQSModelEdit.UPDATED);
					}
				}
			}
		}
		// Model variables that match no given variable by name or by label are reported REMOVED.
		Collection<Object> removeList = removeVariables(variables, vars);
		for(Object variable : removeList) {
			edit.addEditObject(variable, EQSModelEdit.REMOVED);
		}
		return edit;
	}


	/**
	 * Inserted and updated objects are both applied again through editKey and editVariable, so
	 * each one's real effect is recomputed.
	 */
	public void edit(EQSModelEdit e) {
		ArrayList<Object> insertedOrUpdated = new ArrayList<Object>();
		insertedOrUpdated.addAll(e.getInserted());
		insertedOrUpdated.addAll(e.getUpdated());
		this.edit(insertedOrUpdated, e.getRemoved(), null);
	}

	/**
	 * insertList objects are applied with editKey or editVariable. Objects in removeList are taken
	 * out and always recorded as REMOVED, and each Variable in updates gets a new label on the
	 * first variable with the same name. An event fires only when something was recorded.
	 */
	public void edit(Collection<Object> insertList,
			Collection<Object> removeList, Collection<Object> updates) {
		EQSModelEdit edit = new EQSModelEdit(this);
		
		int op = EQSModelEdit.NONE;
		for (Object obj : insertList) {
			if (obj instanceof Key) {
				op = this.editKey((Key) obj);
			} else if (obj instanceof Variable) {
				op = editVariable((Variable) obj);
			}
			// Unchanged objects (NONE) are not recorded.
			if(op != EQSModelEdit.NONE) {
				edit.addEditObject(obj, op);
			}
		}
		for (Object obj : removeList) {
			if (obj instanceof Key) {
				Key key = (Key) obj;
				keys.remove(key);
			} else if (obj instanceof Variable) {
				Variable var = (Variable) obj;
				// The variable is found by name ignoring case; with no match, remove(null) leaves
				// the list as it is.
				variables.remove(getVariableByName(var.getName()));
			}
			edit.addEditObject(obj, EQSModelEdit.REMOVED);
		}
		if (updates != null) {
			for (Object obj : updates) {
				if (obj instanceof Variable) {
					Variable variable = (Variable) obj;
					Variable[] vars = this.getVariables();
					for (Variable v : vars) {
						if (v.getName().equals(variable.getName())) {
							v.setLabel(variable.getLabel());
							edit.addEditObject(obj, EQSModelEdit.UPDATED);
							break;
						}
					}
				}
			}
		}
		if(edit.getObjects().length > 0) {
			fireModelChanged(edit);
		}
	}

	/**
	 * Merges the key diff and the variable diff into one edit and applies it. A null argument
	 * leaves that list alone, as when resetVariableLabels passes null keys.
	 */
	public void init(Collection<Key> keys, Collection<Variable> vars) {
		EQSModelEdit edit = new EQSModelEdit(this);
		if (keys != null) {
			EQSModelEdit keyEdit = this.createKeyEdit(keys);
			edit.addEdit(keyEdit);
		}
		if (vars != null) {
			EQSModelEdit varEdit = this.createVariableEdit(vars);
			edit.addEdit(varEdit);
		}
		this.edit(edit);
	}

	public Variable getVariableByName(String name) {
		return getVariableByName(variables, name);
	}
	/**
	 * Returns the first name match, ignoring case, or null.
	 */
	public static Variable getVariableByName(Collection<Variable> vars, String name) {
		for(Variable v : vars) {
			if(v.getName().equalsIgnoreCase(name)) {
				return v;
			}
		}
		return null;		
	}

	/**
	 * A variable already in the list (by Variable.equals) gives NONE. Otherwise the first variable
	 * with the same name or the same label is removed when the new label is blank, or else takes
	 * the new name, label and index. With V1=age in the model, V1=years updates it in place. With
	 * no match, a new Variable built from the name and label alone is added.
	 */
	protected int editVariable(Variable variable) {
		if(variables.contains(variable)) {
			return EQSModelEdit.NONE;
		}
		String name = variable.getName();
		String label = variable.getLabel();
		for(Variable v : variables) {
			if(v.getName().equals(name) || v.getLabel().equals(label)) {
				if(label == null || label.isEmpty()) {
					// The return right after the removal ends the loop, so the list is not
					// iterated again after it changes.
					variables.remove(v);
					return EQSModelEdit.REMOVED;
				} else {
					v.setName(name);
					v.setLabel(label);
					v.setIndex(variable.getIndex());
					return EQSModelEdit.UPDATED;
				}						
			}
		}
		variables.add(new Variable(variable.getName(), variable.getLabel()));
		return EQSModelEdit.INSERTED;
	}

	

	/**
	 * Names are compared exactly and labels with Objects.equals, so two null labels count as a
	 * match.
	 */
	private ArrayList<Object> removeVariables(Collection<Variable> oldVars, Collection<Variable> newVars) {
		ArrayList<Object> removeVars = new ArrayList<Object>();
		for(Variable v1 : oldVars) {
			boolean exist = false;
			for(Variable v2 : newVars) {
				if(v2.getName().equals(v1.getName()) || Objects.equals(v2.getLabel(), v1.getLabel())) {
					exist = true;
					break;
				}
			}
			if(!exist) {
				removeVars.add(v1);
			}
		}
		
		
		return removeVars;
	}
	/**
	 * This base class never asks for EIS output.
	 */
	public boolean isPrintEIS() {
		return false;
	}

}
