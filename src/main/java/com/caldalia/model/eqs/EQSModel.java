/*
 * Holds one group's model for a structural equation script: section keys, variables, relations
 * (equations, variances, covariances), constraints, inequalities and data values (means, standard
 * deviations, a lower-triangle matrix), and writes them as section text in toString. Group models
 * of one analysis share a single models list; the model built directly is group 0, each added
 * group sits at its own index, and getString joins them all. Changes are made in two steps: the
 * create*Edit methods compare a new collection with the current one and build an EQSModelEdit of
 * inserts, updates and removals, and edit(inserted, removed, updated) applies such lists to the
 * stored lists and fires one change event when anything was recorded. The static and instance
 * initializers register each section's key names and the short forms used to resolve section and
 * key names.
 */
package com.caldalia.model.eqs;

import com.caldalia.model.Abbreviations;
import com.caldalia.model.Key;
import com.caldalia.util.Constants;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.List;
import java.util.TreeSet;

public class EQSModel extends AbstractEQSModel implements Cloneable, Constants,
		EQSModelConstants {

	public static final double CROBUST_VALUE1 = 2.0;
	public static final double CROBUST_VALUE2 = 1.25;

	/**
	 * Path-type codes numbered 0 to 4, with -1 marking an invalid path type.
	 */
	public static final int FT_FREEPATH = 0;
	public static final int FT_ONEFIXEDPATH = 1;
	public static final int FT_INTERCEPTPATH = 2;
	public static final int FT_SLOPEPATH = 3;
	public static final int FT_REMOVE = 4;
	public static final int INVALID_PATHTYPE = -1;

	/**
	 * All relations of this group, in insertion order until getRelations() sorts the list in
	 * place; edit, editRelation and every lookup method read and change this list directly.
	 */
	private ArrayList<Relation> relations = new ArrayList<Relation>();

	private ArrayList<EQSConstraint> constraints = new ArrayList<EQSConstraint>();
	private ArrayList<Inequality> inequalities = new ArrayList<Inequality>();

	/**
	 * Data values written by getMeansString, getStandardDeviationsString and getMatrixString;
	 * matrix is one flat list read as a lower triangle, row by row.
	 */
	private ArrayList<Double> means = new ArrayList<Double>();
	private ArrayList<Double> deviations = new ArrayList<Double>();
	private ArrayList<Double> matrix = new ArrayList<Double>();

	/**
	 * Shared by every group model of one analysis: the constructor puts this model at index 0 and
	 * addGroup hands each new group the same list, so a model's position in it is its group
	 * number.
	 */
	private ArrayList<EQSModel> models;

	/**
	 * Index of this model in models; addGroup sets it, and it stays 0 for the model built
	 * directly.
	 */
	private int group = 0;

	public static final int PRINT_DIGITS_DEFAULT = 3;
	public static final int PRINT_LINE_SIZE_DEFAULT = 80;
	public static final String PRINT_RETEST_DEFAULT = "RETEST.EQS";
	/**
	 * The single quotes are part of the string value itself.
	 */
	public static final String OUTPUT_DATA_FILENAME = "'EQSOUT.ETS'";

	public EQSModel() {
		this(null);
	}

	/**
	 * Starts with TITLE, METHOD=ML and ANALYSIS=COVARIANCE keys and a models list holding only
	 * this model, which makes it group 0.
	 */
	public EQSModel(String dataFilename) {

		super(dataFilename);

		keys.add(new Key("TITLE", getTitle(), "/TITLE"));
		keys.add(new Key("METHOD", "ML", "/SPECIFICATIONS"));
		keys.add(new Key("ANALYSIS", "COVARIANCE", "/SPECIFICATIONS"));

		models = new ArrayList<EQSModel>();
		models.add(this);
	}

	/**
	 * Returns null for an index outside 0 to models.size()-1; with three groups, both
	 * getGroupModel(3) and getGroupModel(-1) give null.
	 */
	public EQSModel getGroupModel(int group) {

		if (models.size() - 1 < group || group < 0)
			return null;

		return models.get(group);
	}

	public int getGroup() {
		return group;
	}

	/**
	 * Adds or removes group models first, then fires an UPDATED edit carrying a new GROUPS key
	 * built here; this method only puts the key in the event and does not store it.
	 */
	public void setGroupCount(int groupCount) {
		updateGroupModels(groupCount);

		EQSModelEdit edit = new EQSModelEdit(this);
		Key key = new Key("GROUPS", groupCount, "/SPECIFICATIONS");
		edit.addEditObject(key, EQSModelEdit.UPDATED);
		fireModelChanged(edit);
	}

	/**
	 * Grows by appending groups at the end, or shrinks by removing from the highest index down;
	 * for example 3 models and groupCount 1 remove index 2 and then index 1, leaving group 0. An
	 * equal count does nothing.
	 */
	private void updateGroupModels(int groupCount) {
		int old = models.size();

		if (groupCount == old) {
			return;
		} else if (groupCount > old) {
			for (int group = old; group < groupCount; group++)
				addGroup();
		} else {
			for (int group = old - 1; group >= groupCount; group--) {
				EQSModel groupModel = getGroupModel(group);

				if (groupModel != null)
					removeGroup(groupModel);
			}
		}
	}

	/**
	 * Each new group copies the title, every defined /SPECIFICATIONS key and a name-and-label copy
	 * of each variable, but no relations, constraints or data values.
	 */
	private EQSModel addGroup() {
		EQSModel groupModel = new EQSModel();

		// The constructor already added its default keys; clearing them first leaves only the
		// copied keys.
		groupModel.keys.clear();
		groupModel.keys.add(new Key("TITLE", getTitle(), "/TITLE"));

		String[] names = getSectionKeys("/SPECIFICATIONS");
		for (String name : names) {
			Key key = getKey(name, "/SPECIFICATIONS");

			if (key == null || !key.isDefined())
				continue;

			groupModel.keys
					.add(new Key(name, key.getValue(), "/SPECIFICATIONS"));
		}

		groupModel.variables.clear();

		for (Variable variable : this.variables)
			groupModel.variables.add(new Variable(variable.getName(), variable
					.getLabel()));

		// With the list shared, the new model sees every group, so its getGroupCount reads the
		// GROUPS key from model 0.
		groupModel.models = this.models;
		this.models.add(groupModel);
		// Its position in the shared list becomes its group number.
		groupModel.group = this.models.indexOf(groupModel);
		EQSModelEdit edit = new EQSModelEdit(this);

		edit.addEditObject(groupModel, EQSModelEdit.INSERTED);

		// The INSERTED event goes out through this model's listeners before the new group shares
		// them.
		fireModelChanged(edit);

		// From here on the group model fires events to the same listener list as this model.
		groupModel.listenerList = this.listenerList;

		return groupModel;
	}

	// Precondition, argument must not be null
	private void removeGroup(EQSModel groupModel) {

		// Removing by object shifts any later groups down one position in the shared list.
		models.remove(groupModel);

		EQSModelEdit edit = new EQSModelEdit(this);
		edit.addEditObject(groupModel, EQSModelEdit.REMOVED);

		fireModelChanged(edit);
	}

	@Override
	public void clear() {
		// Resets the superclass state, then this group's relation, constraint and data lists;
		// other group models keep their contents.
		super.clear();
		relations.clear();
		constraints.clear();
		means.clear();
		deviations.clear();
		matrix.clear();
	}

	@Override
	public void removeSection(String section) {
		// The full section name is compared ignoring case; only the mean, standard deviation,
		// matrix and model sections are cleared here, and any other name does nothing.
		section = Key.full(section);

		if (section.equalsIgnoreCase("/MEAN"))
			means.clear();
		else if (section.equalsIgnoreCase("/STANDARD DEVIATION"))
			deviations.clear();
		else if (section.equalsIgnoreCase("/MATRIX"))
			matrix.clear();
		else if (section.equalsIgnoreCase("/MODEL"))
			modelString = "";

	}

	/**
	 * Records the data variable names, then inserts DATA (the quoted file name), CASES and
	 * VARIABLES keys, with VARIABLES equal to names.length; for example 4 names give VARIABLES=4.
	 */
	public void setDataFile(String dataFilename, String[] names, int caseCount,
			FileEx.FileType fileType) {
		ArrayList<Key> keys = new ArrayList<Key>();

		setDataVariableNames(names);

		String filename = FileFactory.getQuotationName(dataFilename);

		keys.add(new Key("DATA", filename, "/SPECIFICATIONS", true, true));
		keys.add(new Key("CASES", caseCount, "/SPECIFICATIONS"));
		keys.add(new Key("VARIABLES", names.length, "/SPECIFICATIONS"));

		// Raw and plain data files get MATRIX=RAW, chart files get MATRIX=COVARIANCE, and any
		// other file type adds no MATRIX key.
		if (FileEx.isRawData(fileType) || FileEx.isData(fileType))
			keys.add(new Key("MATRIX", "RAW", "/SPECIFICATIONS"));
		else if (FileEx.isChart(fileType))
			keys.add(new Key("MATRIX", "COVARIANCE", "/SPECIFICATIONS"));

		insertKeys(keys);
	}

	@Override
	public boolean isPrintEIS() {
		// True when the EIS key exists under /PRINT and its value is null or equals Yes ignoring
		// case; any other value, such as No, gives false.
		Key key = getKey("EIS", "/PRINT");

		if (key == null)
			return false;

		Object value = getKeyValue("EIS", "/PRINT");

		if (value != null && !value.toString().equalsIgnoreCase("Yes"))
			return false;

		return true;
	}

	public int getGroupCount() {
		// Only group 0 holds the GROUPS key, so every other group asks model 0. A missing key
		// means one group, and a value that is not an integer makes parseInt throw
		// NumberFormatException.
		int group = models.indexOf(this);

		if (group == 0) {
			Object value = getKeyValue("GROUPS", "/SPECIFICATIONS");

			if (value == null)
				return 1;

			return Integer.parseInt(value.toString());
		} else {
			EQSModel eqsModel = models.get(0);
			return eqsModel.getGroupCount();
		}
	}

	/**
	 * Expands the DELETE key into case numbers from the tokens getStringTokens returns for the
	 * separator ",", a token with a hyphen being an inclusive range. For example 3,5-7 gives [3,
	 * 5, 6, 7]. Tokens that do not parse are skipped, as is -3 with its empty text before the
	 * hyphen, and a range whose start exceeds its end adds nothing. Returns null when the key is
	 * absent.
	 */
	public Integer[] getDeleteCases() {
		if (getKeyValue("DELETE", "/SPECIFICATIONS") == null)
			return null;

		ArrayList<Integer> indices = new ArrayList<Integer>();
		String value = getKeyValue("DELETE", "/SPECIFICATIONS").toString();

		ArrayList<String> tokens = getStringTokens(value, ",");
		String seperator = "-";
		int index = 0;

		for (String token : tokens) {
			if (token.contains(seperator)) {
				String startString = token.substring(0,
						token.indexOf(seperator));
				// Everything after the first hyphen becomes the end, so 2-4-6 leaves 4-6 to parse,
				// fails and is skipped.
				String endString = token.substring(token.indexOf(seperator) + 1);

				try {
					int start = Integer.parseInt(startString);
					int end = Integer.parseInt(endString);

					for (int i = start; i <= end; i++)
						indices.add(i);
				} catch (NumberFormatException nfe) {
					continue;
				}
			} else {
				try {

					index = Integer.parseInt(token);
					indices.add(index);
				} catch (NumberFormatException nfe) {
				}
			}
		}

		return indices.toArray(new Integer[0]);
	}

	/**
	 * The CLUSTER value is taken as a variable name and turned into its label; null when the key
	 * is unset.
	 */
	public String getClusterLabel() {
		Object value = getKeyValue("CLUSTER", "/SPECIFICATIONS");

		if (value == null)
			return null;

		return getVariableLabel(value.toString());
	}

	@Override
	public Variable getVariableByLabel(String label) {

		for (Variable v : variables) {
			Variable variable = v;

			if (variable.getLabel().equalsIgnoreCase(label))
				return variable;
		}

		for (Relation relation : relations) {
			Variable variable = relation.getSourceVariable();

			if (variable.getLabel().equalsIgnoreCase(label))
				return variable;

			variable = relation.getTargetVariable();

			if (variable.getLabel().equalsIgnoreCase(label))
				return variable;
		}

		return null;
	}

	@Override
	public ArrayList<String> getVariableLabels(Collection<Variable> variables,
			char type) {

		ArrayList<String> labels = new ArrayList<String>();

		for (Variable variable : variables) {
			if (variable.getType() == type)
				labels.add(variable.getLabel());
		}

		return labels;
	}

	@Override
	public ArrayList<String> getMeasuredVariableNames() {
		ArrayList<String> vars = new ArrayList<String>();

		if (dataVariableNames.size() > 0) {

			for (int id = 1; id <= dataVariableNames.size(); id++)
				vars.add("V" + id);

			return vars;
		} else if (variables.size() > 0) {

			for (Variable v : variables)
				vars.add(v.getName());

			return vars;
		}

		for (Relation relation : relations) {
			Variable source = relation.getSourceVariable();

			if (!vars.contains(source.getName()) && source.isMeasured())
				vars.add(source.getName());

			Variable target = relation.getTargetVariable();

			if (!vars.contains(target.getName()) && target.isMeasured())
				vars.add(target.getName());
		}

		return vars;
	}

	@Override
	public Variable[] getVariables() {

		ArrayList<Variable> variables = new ArrayList<Variable>();

		variables.addAll(this.variables);

		for (Relation relation : relations) {
			Variable source = relation.getSourceVariable();

			if (!variables.contains(source))
				variables.add(source);

			Variable target = relation.getTargetVariable();

			if (!variables.contains(target))
				variables.add(target);
		}

		return variables.toArray(new Variable[0]);
	}

	@Override
	public ArrayList<String> getVariableNames(char type) {

		ArrayList<String> vars = new ArrayList<String>();

		for (Variable v : variables) {
			if (v.getType() == type)
				vars.add(v.getName());
		}

		for (Relation relation : relations) {
			Variable source = relation.getSourceVariable();

			if (!vars.contains(source.getName()) && source.getType() == type)
				vars.add(source.getName());

			Variable target = relation.getTargetVariable();

			if (!vars.contains(target.getName()) && target.getType() == type)
				vars.add(target.getName());
		}

		return vars;
	}

	/**
	 * True as soon as any relation has a constant source or target; false when there are no
	 * relations.
	 */
	public boolean hasConstantVariables() {
		for (Relation relation : relations) {

			Variable source = relation.getSourceVariable();
			Variable target = relation.getTargetVariable();

			if (source.isConstant() || target.isConstant())
				return true;
		}

		return false;
	}

	/**
	 * With no relations every variable counts as dependent; otherwise a variable is dependent when
	 * it is the target of at least one type 0 relation.
	 */
	public boolean isDependentVariable(Variable variable) {
		if (relations.size() == 0)
			return true;

		ArrayList<Relation> rs = getTargetRelations(variable, 0);

		if (rs.size() <= 0)
			return false;

		return true;
	}

	/**
	 * Targets of equation relations, each once by equals, in relation-list order.
	 */
	public Variable[] getDependentVariables() {
		ArrayList<Variable> vs = new ArrayList<Variable>();

		for (Relation relation : relations) {
			Variable variable = relation.getTargetVariable();

			if (relation.isEquation()) {
				if (!vs.contains(variable))
					vs.add(variable);
			}
		}

		return vs.toArray(new Variable[0]);
	}

	/**
	 * Position, matched by name, of the variable among the dependent variables in natural sort
	 * order; -1 for null or a variable that is not dependent. With sorted dependents [V1, V2, V5],
	 * V5 gives 2.
	 */
	public int getDependentVariableIndex(Variable variable) {
		if (variable == null || !isDependentVariable(variable))
			return -1;

		Variable[] deps = getDependentVariables();

		Arrays.sort(deps);

		int index = 0;
		for (; index < deps.length; index++) {
			if (deps[index].getName().equals(variable.getName())) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Collects every relation end once, then keeps those that are never the target of a relation
	 * other than a variance or covariance. Returns an empty array when there are no relations.
	 */
	public Variable[] getIndependentVariables() {

		ArrayList<Variable> vs = new ArrayList<Variable>();

		for (Relation relation : relations) {

			Variable variable = relation.getSourceVariable();

			if (!vs.contains(variable))
				vs.add(variable);

			variable = relation.getTargetVariable();

			if (!vs.contains(variable))
				vs.add(variable);
		}

		ArrayList<Variable> independents = new ArrayList<Variable>();

		for (Variable v : vs) {

			boolean dependent = false;

			for (Relation relation : relations) {

				if (relation.isCovariance() || relation.isVariance())
					continue;

				Variable variable = relation.getTargetVariable();

				if (v.equals(variable)) {
					dependent = true;
					break;
				}
			}

			if (!dependent) {
				independents.add(v);
			}
		}

		return independents.toArray(new Variable[0]);
	}

	/**
	 * Mirror of getDependentVariableIndex over the sorted independents; any variable that
	 * isDependentVariable accepts gives -1, which includes every variable when there are no
	 * relations.
	 */
	public int getIndependentVariableIndex(Variable variable) {
		if (variable == null || isDependentVariable(variable))
			return -1;

		Variable[] inds = getIndependentVariables();
		Arrays.sort(inds);

		int index = 0;
		for (; index < inds.length; index++) {
			if (inds[index].getName().equals(variable.getName())) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * True when the variable is an end of at least one type 1 relation.
	 */
	public boolean containCovariance(Variable variable) {
		if (getRelations(variable, 1).size() > 0)
			return true;

		return false;
	}

	/**
	 * Relations with either end named variable, compared ignoring case.
	 */
	public ArrayList<Relation> getRelations(String variable) {

		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.getSourceVariable().getName().equalsIgnoreCase(variable)
					|| r.getTargetVariable().getName().equalsIgnoreCase(
							variable))
				rs.add(r);
		}

		return rs;
	}

	/**
	 * Relations of the given type with the variable at either end, compared by equals.
	 */
	public ArrayList<Relation> getRelations(Variable variable, int type) {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.getSourceVariable().equals(variable)
					|| r.getTargetVariable().equals(variable))
				if (r.getType() == type)
					rs.add(r);
		}

		return rs;
	}

	/**
	 * Equation relations whose source and target differ, so a relation from a variable to itself
	 * is left out.
	 */
	public ArrayList<Relation> getEquationRelations() {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (!r.getSourceVariable().equals(r.getTargetVariable()))
				if (r.getType() == Relation.EQUATION) {
					rs.add(r);
				}
		}

		return rs;
	}

	public Relation[] getVariances() {
		ArrayList<Relation> vncs = new ArrayList<Relation>();

		for (Relation r : relations)
			if (r.isVariance())
				vncs.add(r);

		return vncs.toArray(new Relation[0]);
	}

	/**
	 * Resolves the label to a variable first, then looks up the variance by that variable's name;
	 * null if either step finds nothing.
	 */
	public Relation getVarianceByLabel(String label) {

		Variable variable = getVariableByLabel(label);

		if (variable == null)
			return null;

		return getVariance(variable.getName());
	}

	/**
	 * First variance whose source name matches ignoring case.
	 */
	public Relation getVariance(String variable) {
		for (Relation r : relations) {
			if (r.isVariance()) {
				if (r.getSourceVariable().getName().equalsIgnoreCase(variable))
					return r;
			}
		}

		return null;
	}

	public Relation[] getCovariances() {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.isCovariance())
				rs.add(r);
		}

		return rs.toArray(new Relation[0]);
	}

	/**
	 * Relations whose source equals the variable; the typed overload below also requires the type,
	 * and the target versions do the same for the target end.
	 */
	public ArrayList<Relation> getSourceRelations(Variable variable) {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.getSourceVariable().equals(variable))
				rs.add(r);
		}

		return rs;
	}

	public ArrayList<Relation> getSourceRelations(Variable variable, int type) {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.getSourceVariable().equals(variable) && r.getType() == type)
				rs.add(r);
		}

		return rs;
	}

	public ArrayList<Relation> getTargetRelations(Variable variable) {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.getTargetVariable().equals(variable))
				rs.add(r);
		}

		return rs;
	}

	public ArrayList<Relation> getTargetRelations(Variable variableName,
			int type) {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.getTargetVariable().equals(variableName)
					&& r.getType() == type)
				rs.add(r);
		}

		return rs;
	}

	/**
	 * Equations match in direction and exact case only; other relations match either way round
	 * ignoring case. So a covariance between F1 and E2 is found by getRelation("e2", "f1"), while
	 * an equation from F1 to V3 is found neither by ("V3", "F1") nor by ("f1", "V3").
	 */
	public Relation getRelation(String source, String target) {
		for (Relation relation : relations) {
			Variable v1 = relation.getSourceVariable();
			Variable v2 = relation.getTargetVariable();

			if (relation.isEquation()) {
				if (v1.getName().equals(source) && v2.getName().equals(target))
					return relation;
			} else {
				if ((v1.getName().equalsIgnoreCase(source) && v2.getName()
						.equalsIgnoreCase(target))
						|| (v1.getName().equalsIgnoreCase(target) && v2.getName()
								.equalsIgnoreCase(source)))
					return relation;
			}
		}

		return null;
	}

	/**
	 * Throws NullPointerException if either variable is null.
	 */
	public Relation getRelation(Variable source, Variable target) {
		return getRelation(source.getName(), target.getName());
	}

	/**
	 * Finds a stored relation of the same type whose ends are equal by equals; only covariances
	 * also match with the ends reversed. createRelationEdit and editRelation rely on this to tell
	 * an update from a new relation.
	 */
	public Relation getRelation(Relation relation) {
		if (relation == null)
			return null;

		for (Relation r : relations) {
			if (r.getType() != relation.getType())
				continue;

			Variable source1 = r.getSourceVariable();
			Variable target1 = r.getTargetVariable();

			Variable source2 = relation.getSourceVariable();
			Variable target2 = relation.getTargetVariable();

			if (source1.equals(source2) && target1.equals(target2))
				return r;
			else if (r.isCovariance() && source1.equals(target2)
					&& target1.equals(source2))
				return r;
		}

		return null;
	}

	/**
	 * Like getRelation(Relation) but ignores type and matches only source to source and target to
	 * target; edit uses it to find the relation to update in place.
	 */
	public Relation getRelationIgnoreType(Relation relation) {
		if (relation == null)
			return null;

		for (Relation r : relations) {

			Variable source1 = r.getSourceVariable();
			Variable target1 = r.getTargetVariable();

			Variable source2 = relation.getSourceVariable();
			Variable target2 = relation.getTargetVariable();

			if (source1.equals(source2) && target1.equals(target2))
				return r;
		}

		return null;
	}

	/**
	 * Sorts the model's own list in place and returns it, not a copy, so later edits show through
	 * the returned list.
	 */
	public ArrayList<Relation> getRelations() {
		Collections.sort(relations);

		return relations;
	}

	/**
	 * Free relations ordered by getParameterComparator, so their positions follow the independence
	 * ranking rather than the plain relation order.
	 */
	public ArrayList<Relation> getFreeParameters() {
		ArrayList<Relation> rs = new ArrayList<Relation>();

		for (Relation r : relations) {
			if (r.isFree())
				rs.add(r);
		}

		Collections.sort(rs, getParameterComparator());

		return rs;
	}

	/**
	 * Position of the free relation from sourceVariable to targetVariable in that order, with the
	 * ends never swapped; -1 when the pair is not free or not found. The list is rebuilt and
	 * sorted on each call.
	 */
	public int getFreeParameterIndex(Variable sourceVariable,
			Variable targetVariable) {

		Collection<Relation> rs = getFreeParameters();

		int index = 0;

		for (Relation r : rs) {
			if (r.getSourceVariable().equals(sourceVariable)
					&& r.getTargetVariable().equals(targetVariable))
				return index;

			index++;
		}

		return -1;
	}

	/**
	 * A new linked list of the relations of the given type in list order; getVarianceString asks
	 * for type 2.
	 */
	public LinkedList<Relation> getRelations(int type) {
		LinkedList<Relation> rs = new LinkedList<Relation>();

		for (Relation r : relations) {
			if (r.getType() == type)
				rs.add(r);
		}

		return rs;
	}

	public void clearRelations() {
		relations.clear();
	}

	public boolean containRelation(Relation relation) {

		for (Relation r : relations) {
			if (r.equals(relation))
				return true;
		}

		return false;
	}

	/**
	 * One equation per dependent variable that is the target of at least one type 0 relation, in
	 * dependent-variable order.
	 */
	public Equation[] getEquations() {
		ArrayList<Equation> equations = new ArrayList<Equation>();

		for (Variable variable : getDependentVariables()) {
			Equation equation = getEquation(variable);

			if (equation != null)
				equations.add(equation);
		}

		return equations.toArray(new Equation[0]);
	}

	public Equation getEquation(Variable variable) {

		// This local list shadows the field; it holds the type 0 relations into variable, is
		// sorted before the Equation is built, and being empty means null is returned.
		ArrayList<Relation> relations = getTargetRelations(variable, 0);

		if (relations.size() == 0)
			return null;

		Collections.sort(relations);

		return new Equation(relations);
	}

	public int getConstraintCount() {
		return constraints.size();
	}

	/**
	 * Each of these getters returns a new array, so changing it leaves the constraint list
	 * untouched; the filtered ones keep list order.
	 */
	public EQSConstraint[] getConstraints() {
		return constraints.toArray(new EQSConstraint[0]);
	}

	public EQSConstraint[] getErrorVarianceConstraints() {
		ArrayList<EQSConstraint> cs = new ArrayList<EQSConstraint>();
		for (EQSConstraint c : constraints)
			if (c.isErrorVariance())
				cs.add(c);

		return cs.toArray(new EQSConstraint[0]);
	}

	public EQSConstraint[] getFactorVarianceConstraints() {
		ArrayList<EQSConstraint> cs = new ArrayList<EQSConstraint>();

		for (EQSConstraint c : constraints)
			if (c.isFactorVariance())
				cs.add(c);

		return cs.toArray(new EQSConstraint[0]);
	}

	public EQSConstraint[] getFactorLoadingConstraints() {
		ArrayList<EQSConstraint> cs = new ArrayList<EQSConstraint>();
		for (EQSConstraint c : constraints)
			if (c.isFactorLoading())
				cs.add(c);

		return cs.toArray(new EQSConstraint[0]);
	}

	public EQSConstraint[] getCovarianceConstraints() {
		ArrayList<EQSConstraint> cs = new ArrayList<EQSConstraint>();

		for (EQSConstraint c : constraints)
			if (c.isCovariance())
				cs.add(c);

		return cs.toArray(new EQSConstraint[0]);
	}

	public EQSConstraint[] getFactorPathConstraints() {
		ArrayList<EQSConstraint> cs = new ArrayList<EQSConstraint>();
		for (EQSConstraint c : constraints)
			if (c.isFactorPath())
				cs.add(c);

		return cs.toArray(new EQSConstraint[0]);
	}

	public Inequality[] getInequalities() {
		return inequalities.toArray(new Inequality[0]);
	}

	/**
	 * Builds, without applying, the changes that turn the current constraints into cs: INSERTED
	 * for each one not yet in the list, REMOVED for each current one not in cs. For current {a, b}
	 * and cs {b, c} it records c as inserted and a as removed; a null cs removes them all.
	 */
	public EQSModelEdit createConstraintEdit(Collection<EQSConstraint> cs) {
		EQSModelEdit compoundEdit = new EQSModelEdit(this);

		if (cs != null) {
			for (EQSConstraint c : cs) {
				if (!constraints.contains(c)) {
					compoundEdit.addEditObject(c, EQSModelEdit.INSERTED);
				}
			}
		}

		Collection<Object> removes = remove(constraints, cs);

		for (Object c : removes) {
			compoundEdit.addEditObject(c, EQSModelEdit.REMOVED);
		}

		return compoundEdit;
	}

	/**
	 * Same comparison as createConstraintEdit, for inequalities.
	 */
	public EQSModelEdit createInequalityEdit(Collection<Inequality> inequs) {
		EQSModelEdit compoundEdit = new EQSModelEdit(this);

		if (inequs != null) {
			for (Inequality inequ : inequs) {
				if (!inequalities.contains(inequ)) {
					compoundEdit.addEditObject(inequ, EQSModelEdit.INSERTED);
				}
			}
		}

		Collection<Object> removes = remove(inequalities, inequs);

		for (Object inequ : removes) {
			compoundEdit.addEditObject(inequ, EQSModelEdit.REMOVED);
		}

		return compoundEdit;
	}

	/**
	 * Builds the constraint changes and hands them to edit(EQSModelEdit).
	 */
	public void editConstraints(Collection<EQSConstraint> cs) {
		EQSModelEdit edits = createConstraintEdit(cs);
		edit(edits);
	}

	public void editInequalities(Collection<Inequality> inequs) {
		EQSModelEdit edits = createInequalityEdit(inequs);
		edit(edits);
	}

	/**
	 * Replaces the stored values with the collection's elements; a null collection makes addAll
	 * throw NullPointerException after the list has already been cleared.
	 */
	public void setMeans(Collection<Double> means) {
		this.means.clear();
		this.means.addAll(means);
	}

	public void setStandardDeviations(Collection<Double> values) {
		this.deviations.clear();
		this.deviations.addAll(values);
	}

	public void setMatrix(Collection<Double> values) {
		this.matrix.clear();
		this.matrix.addAll(values);
	}

	/**
	 * Full script for all groups: each model's toString in group order, group 0 first.
	 */
	public String getString() {
		StringBuilder builder = new StringBuilder();

		for (EQSModel model : models)
			builder.append(model);

		return builder.toString();
	}

	@Override
	public String toString() {
		// Sections are written in a fixed order ending in /END. A non-empty /RELIABILITY section
		// is written instead of the equation, variance and covariance sections. The /LABELS header
		// is always written, even when there are no labels.
		String s = "/TITLE" + lineSeparator;

		if (getTitle() != null)
			s += " " + getTitle() + lineSeparator;

		s += getSectionString("/SPECIFICATIONS");
		s += getLabelString();

		// getSectionString gives empty text when the section is disabled or has no set keys.
		if (getSectionString("/RELIABILITY").isEmpty()) {
			s += getEquationString();
			s += getVarianceString();
			s += getCovarianceString();
		} else
			s += getSectionString("/RELIABILITY");

		s += getModelString();

		s += getConstraintString();
		s += getInequalityString();
		s += getMatrixString();
		s += getStandardDeviationsString();
		s += getMeansString();

		s += getSectionString("/LMTEST");
		s += getSectionString("/WTEST");

		s += getSectionString("/TECHNICAL");
		s += getSectionString("/PRINT");
		s += getSectionString("/SIMULATION");
		s += getSectionString("/SAVE");
		s += getSectionString("/OUTPUT");

		s += "/END" + lineSeparator;

		return s;
	}

	@Override
	public String getSectionString(String section) {
		// Returns empty text for a disabled section or an unknown name. Sections built from model
		// data go to their own builders; key sections write each set key in the order of
		// getSectionKeys and get the section header only if at least one key was written, so a
		// section without set keys is left out.
		String name = Key.full(section);

		if (!isSectionEnabled(name))
			return "";

		if (name.equalsIgnoreCase("/LABELS"))
			return getLabelString();
		if (name.equalsIgnoreCase("/EQUATIONS"))
			return getEquationString();
		if (name.equalsIgnoreCase("/VARIANCES"))
			return getVarianceString();
		if (name.equalsIgnoreCase("/COVARIANCES"))
			return getCovarianceString();
		if (name.equalsIgnoreCase("/MODEL"))
			return getModelString();
		if (name.equalsIgnoreCase("/CONSTRAINT"))
			return getConstraintString();
		if (name.equalsIgnoreCase("/INEQUALITIE"))
			return getInequalityString();
		if (name.equalsIgnoreCase("/MATRIX"))
			return getMatrixString();
		if (name.equalsIgnoreCase("/MEAN"))
			return getMeansString();
		if (name.equalsIgnoreCase("/STANDARD DEVIATION"))
			return getStandardDeviationsString();

		else if (name.equalsIgnoreCase("/SPECIFICATIONS")
				|| name.equalsIgnoreCase("/PRINT")
				|| name.equalsIgnoreCase("/OUTPUT")
				|| name.equalsIgnoreCase("/LMTEST")
				|| name.equalsIgnoreCase("/WTEST")
				|| name.equalsIgnoreCase("/SIMULATION")
				|| name.equalsIgnoreCase("/TECHNICAL")
				|| name.equalsIgnoreCase("/SAVE")
				|| name.equalsIgnoreCase("/RELIABILITY")) {

			StringBuilder builder = new StringBuilder();

			for (String keyName : getSectionKeys(name)) {
				Key key = getKey(keyName, section);

				if (key != null) {
					Object value = getKeyValue(keyName, section);

					// TRANSFORMATION text is broken into lines at each & before being written.
					if (Key.isKey(keyName, "TRANSFORMATION", section)) {
						value = value.toString().replaceAll("&", " & \n");
						builder.append(key.toString().replaceAll("&", " & \n"));
						continue;
					} else if (Key.isKey(keyName, "GROUPS", section)) {
						if (getGroupCount() == 1 || getGroup() > 1)
							continue;
					}

					builder.append(key.toString());
				}
			}

			if (builder.length() > 0)
				builder.insert(0, section + lineSeparator);

			return builder.toString();
		}

		return "";
	}

	@Override
	public String getLabelString() {
		// Lists variables in natural sort order; a variable that is not V-type and whose label
		// equals its name is skipped, so F1 = F1 is not written while V1 = V1 still is.
		String result = "/LABELS" + lineSeparator;

		TreeSet<Variable> vs = new TreeSet<Variable>(variables);

		for (Variable variable : vs) {

			if (!variable.isV() && variable.getName().equals(variable.getLabel()))
				continue;

			result += " " + variable.getName() + " = " + variable.getLabel()
					+ EOS;
		}

		return result;
	}

	/**
	 * Equations in natural order, each prefixed by a space; the /EQUATIONS header is added only
	 * when at least one was written.
	 */
	public String getEquationString() {
		Equation[] equations = getEquations();
		Arrays.sort(equations);

		String result = "";

		for (Equation equation : equations)
			result += " " + equation;

		if (result.length() > 0) {
			return "/EQUATIONS" + lineSeparator + result;
		}

		return result;
	}

	/**
	 * Type 2 relations in natural order, writing only those that are variances, each as its text
	 * plus EOS.
	 */
	public String getVarianceString() {
		List<Relation> variances = getRelations(2);

		if (variances.size() == 0)
			return "";

		Collections.sort(variances);

		String result = "/VARIANCES" + lineSeparator;

		for (Relation variance : variances) {

			if (!variance.isVariance())
				continue;

			result += " " + variance.getText() + EOS;
		}

		return result;
	}

	/**
	 * Covariances in natural order, or empty text when there are none.
	 */
	public String getCovarianceString() {
		Relation[] covariances = getCovariances();

		if (covariances.length == 0)
			return "";

		String result = "/COVARIANCES" + lineSeparator;

		Arrays.sort(covariances);

		for (Relation r : covariances) {
			result += " " + r.getText() + EOS;
		}

		return result;
	}

	/**
	 * Constraints in list order, each as a space, the constraint's text and EOS; empty text when
	 * there are none.
	 */
	public String getConstraintString() {
		String s = "";

		for (EQSConstraint c : constraints)
			s += " " + c + EOS;

		if (s.length() == 0)
			return s;

		return "/CONSTRAINT" + lineSeparator + s;
	}

	/**
	 * Like getConstraintString, but each inequality is also followed by a line separator.
	 */
	public String getInequalityString() {
		String s = "";

		for (Inequality ineuq : inequalities)
			s += " " + ineuq + EOS + lineSeparator;

		if (s.length() == 0)
			return s;

		return "/INEQUALITIE" + lineSeparator + s;
	}

	/**
	 * Five values per line with six fraction digits, so seven means give a line of five and a line
	 * of two. No header is written when the list is empty.
	 */
	public String getMeansString() {
		StringBuilder builder = new StringBuilder();

		if (means.size() > 0) {
			builder.append("/MEAN" + lineSeparator);
		}

		NumberFormat formatter = getNumberFormatter(6);

		for (int index = 0; index < means.size(); index++) {
			builder.append(" " + formatter.format(means.get(index)));

			if ((index + 1) % 5 == 0 || (index + 1) == means.size())
				builder.append(lineSeparator);
		}

		return builder.toString();
	}

	/**
	 * Same layout as getMeansString, five values per line.
	 */
	public String getStandardDeviationsString() {
		StringBuilder builder = new StringBuilder();

		if (deviations.size() > 0) {
			builder.append("/STANDARD DEVIATION" + lineSeparator);
		}

		NumberFormat formatter = getNumberFormatter(6);

		for (int index = 0; index < deviations.size(); index++) {
			builder.append(" " + formatter.format(deviations.get(index)));

			if ((index + 1) % 5 == 0 || (index + 1) == deviations.size())
				builder.append(lineSeparator);
		}

		return builder.toString();
	}

	public String getMatrixString() {
		StringBuilder builder = new StringBuilder();

		if (matrix.size() > 0) {
			builder.append("/MATRIX" + lineSeparator);
		}

		NumberFormat formatter = getNumberFormatter(6);

		// Lower triangular layout: row n holds n values
		for (int index = 0, line = 1, count = 0; index < matrix.size(); index++) {
			builder.append(" " + formatter.format(matrix.get(index)));

			// count marks where the current row began and line is its length, so six values break
			// after positions 1, 3 and 6, giving rows of 1, 2 and 3; a list that is not a full
			// triangle, such as four values, ends with a short row of one.
			if ((index + 1 - count) % line == 0 || (index + 1) == matrix.size()) {
				builder.append(lineSeparator);
				count = index + 1;
				line++;
			}
		}

		return builder.toString();
	}

	@Override
	public void setModelString(String model) {
		modelString = model;
	}

	@Override
	public String getModelString() {
		return modelString;
	}

	private NumberFormat getNumberFormatter(int digits) {
		// Plain numbers the model text can read back, with always six fraction digits. For
		// example, 1234.5 becomes "1234.500000" under any locale.
		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(digits);
		formatter.setMinimumFractionDigits(digits);

		return formatter;
	}

	/**
	 * Prints what getSectionOrder returns for the specifications section, then the text of a
	 * default model.
	 */
	public static void main(String[] args) {
		EQSModel model = new EQSModel();

		System.out.println("Test preferences file read:"
				+ getSectionOrder("specifications"));

		System.out.println("Before sorted:");

		System.out.println("After sorted:");

		System.out.println(model);
	}

	/**
	 * Builds, without applying, the edit that turns the relation list into rs. A relation not
	 * already present by equals is UPDATED when getRelation(Relation) finds a same-type match and
	 * INSERTED otherwise; each current relation not in rs is REMOVED. A replaced relation can thus
	 * appear twice, the new object as UPDATED and the old one as REMOVED. A null rs removes all.
	 */
	public EQSModelEdit createRelationEdit(Collection<Relation> rs) {
		EQSModelEdit edit = new EQSModelEdit(this);

		if (rs != null) {
			for (Relation relation : rs) {
				if (!relations.contains(relation)) {
					Relation r = getRelation(relation);
					if (r != null) {
						edit.addEditObject(relation, EQSModelEdit.UPDATED);
					} else {
						edit.addEditObject(relation, EQSModelEdit.INSERTED);
					}
				}
			}
		}

		Collection<Object> removes = remove(this.relations, rs);

		for (Object remove : removes) {
			edit.addEditObject(remove, EQSModelEdit.REMOVED);
		}

		return edit;
	}

	@Override
	public void edit(Collection<Object> inserted, Collection<Object> removed,
			Collection<Object> updated) {

		// Applies the three lists and records each change in one edit. inserted and removed are
		// iterated directly and must not be null; updated may be null. Inserts go through editKey,
		// editVariable and editRelation, which return INSERTED, UPDATED or NONE; constraints and
		// inequalities are appended as INSERTED.
		EQSModelEdit edit = new EQSModelEdit(this);
		int type = EQSModelEdit.NONE;

		for (Object insert : inserted) {
			if (insert instanceof Key) {
				type = editKey((Key) insert);
			} else if (insert instanceof Variable) {
				type = editVariable((Variable) insert);
			} else if (insert instanceof Relation) {
				type = editRelation((Relation) insert);
			} else if (insert instanceof EQSConstraint) {
				constraints.add((EQSConstraint) insert);
				type = EQSModelEdit.INSERTED;
			} else if (insert instanceof Inequality) {
				inequalities.add((Inequality) insert);
				type = EQSModelEdit.INSERTED;
			}

			// A helper result of NONE means nothing changed, so nothing is recorded.
			if (type != EQSModelEdit.NONE) {
				edit.addEditObject(insert, type);
			}
		}

		// Each removal is recorded as REMOVED even when the object was not in its list; variables
		// are removed through a lookup by name rather than by the given object.
		for (Object remove : removed) {
			if (remove instanceof Key) {
				Key key = (Key) remove;
				keys.remove(key);
			} else if (remove instanceof Variable) {
				Variable v = (Variable) remove;
				variables.remove(getVariableByName(v.getName()));
			} else if (remove instanceof Relation) {
				Relation r = (Relation) remove;
				relations.remove(r);
			} else if (remove instanceof EQSConstraint) {
				constraints.remove((EQSConstraint) remove);
			} else if (remove instanceof Inequality) {
				inequalities.remove((Inequality) remove);
			}

			edit.addEditObject(remove, EQSModelEdit.REMOVED);
		}

		if (updated != null) {

			for (Object update : updated) {
				// A variable update copies only the label, onto the first variable with the same
				// name among the registered variables and relation ends.
				if (update instanceof Variable) {
					Variable variable = (Variable) update;
					Variable[] variables = getVariables();

					for (Variable v : variables) {
						if (v.getName().equals(variable.getName())) {
							v.setLabel(variable.getLabel());
							edit.addEditObject(update, EQSModelEdit.UPDATED);
							break;
						}
					}

				} else if (update instanceof Relation) {
					// A relation update finds its stored match ignoring type and updates that
					// object in place; no match records nothing.
					Relation r = getRelationIgnoreType((Relation) update);

					if (r != null) {
						r.update((Relation) update);
						edit.addEditObject(update, EQSModelEdit.UPDATED);
					}
				}
			}
		}

		// Iterating a copy lets the loop below remove from variables without a
		// ConcurrentModificationException.
		ArrayList<Variable> clonedVariables = (ArrayList<Variable>) variables
				.clone();

		// Drop error and disturbance variables no longer used by any relation
		if (removed.size() > 0) {
			// Runs only when something was removed; each variable dropped here is also recorded as
			// REMOVED.
			for (Variable v : clonedVariables) {
				if (v.isE() || v.isD()) {
					boolean exist = false;
					for (Relation r : relations) {
						if (r.getSourceVariable().getName().equals(v.getName())
								|| r.getTargetVariable().getName().equals(
										v.getName())) {
							exist = true;
							break;
						}
					}

					if (!exist) {
						variables.remove(v);
						edit.addEditObject(v, EQSModelEdit.REMOVED);
					}
				}
			}
		}

		// Listeners are notified once, and only when something was recorded.
		if (edit.getObjects().length > 0)
			fireModelChanged(edit);
	}

	/**
	 * Combines the key, variable and relation changes into one compound edit and applies it; a
	 * null collection leaves that part as it is rather than clearing it.
	 */
	public void init(Collection<Key> keys, Collection<Variable> vs,
			Collection<Relation> rs) {
		EQSModelEdit compoundEdit = new EQSModelEdit(this);

		if (keys != null)
			compoundEdit.addEdit(createKeyEdit(keys));

		if (vs != null)
			compoundEdit.addEdit(createVariableEdit(vs));

		if (rs != null)
			compoundEdit.addEdit(createRelationEdit(rs));

		edit(compoundEdit);
	}

	/**
	 * Returns the elements of oldValues missing from newValues without changing either collection;
	 * a null newValues returns all of oldValues. For [a, b, c] and [b] it returns [a, c].
	 */
	private ArrayList<Object> remove(Collection<?> oldValues,
			Collection<?> newValues) {
		ArrayList<Object> removes = new ArrayList<Object>();

		for (Object old : oldValues) {
			if (newValues == null || !newValues.contains(old)) {
				removes.add(old);
			}
		}

		return removes;
	}

	private int editRelation(Relation relation) {
		// A relation already in the list (by equals) returns NONE, and nothing is recorded. One
		// matching an existing relation per getRelation(Relation) replaces it and returns UPDATED; the
		// new object is appended at the end, not put in the old position. Otherwise it is appended
		// and returns INSERTED.
		if (!relations.contains(relation)) {
			Relation old = getRelation(relation);
			if (old != null) {
				relations.remove(old);
				relations.add(relation);
				return EQSModelEdit.UPDATED;
			} else {
				relations.add(relation);
				return EQSModelEdit.INSERTED;
			}
		}

		return EQSModelEdit.NONE;

	}

	/**
	 * Created on first use by getParameterComparator and reused afterwards.
	 */
	private Comparator<Relation> parameterComparator;

	public Comparator<Relation> getParameterComparator() {

		if (parameterComparator == null) {
			parameterComparator = new Comparator<Relation>() {

				@Override
				public int compare(Relation p1, Relation p2) {

					if (p1 == null && p2 == null)
						return 0;
					else if (p1 != null && p2 == null)
						return -1;
					else if (p1 == null && p2 != null)
						return 1;

					boolean s1, s2, t1, t2;

					// Order by independence of the ends: both independent
					// first, then independent source only, then independent
					// target only, then both dependent
					s1 = !isDependentVariable(p1.getSourceVariable());
					t1 = !isDependentVariable(p1.getTargetVariable());

					s2 = !isDependentVariable(p2.getSourceVariable());
					t2 = !isDependentVariable(p2.getTargetVariable());

					if (s1 && t1) {
						if (s2 && t2)
							return p1.compareTo(p2);
						else
							return -1;
					} else if (s1 && !t1) {
						if (s2 && t2)
							return 1;
						else if (s2 && !t2)
							return p1.compareTo(p2);
						else
							return -1;
					} else if (!s1 && t1) {
						if (s2)
							return 1;
						else if (!s2 && t2)
							return p1.compareTo(p2);
						else
							return -1;
					} else {
						if (!s2 && !t2)
							return p1.compareTo(p2);
						else
							return 1;
					}
				}
			};
		}

		return parameterComparator;
	}

	/**
	 * Section order list returned by getSections; every instance gets the same array.
	 */
	protected final static String[] sections = { "/TITLE", "/SPECIFICATIONS",
			"/LABELS", "/EQUATIONS", "/VARIANCES", "/COVARIANCES",
			"/OUTPUT", "/PRINT", "/TECHNICAL", "/MEAN", "/CONSTRAINT",
			"/LMTEST", "/WTEST", "/STANDARD DEVIATION", "/MATRIX",
			"/MODEL", "/SIMULATION", "/SAVE", "/END" };

	@Override
	public String[] getSections() {
		return sections;
	}

	/**
	 * Each key array sets the order in which getSectionString writes that section's keys; addGroup
	 * copies the defined keys named in specKeys.
	 */
	public final static String[] specKeys = { "DATA", "CASES", "VARIABLES",
			"METHOD", "MATRIX", "ANALYSIS", "CATEGORY" };

	private final static String[] printKeys = { "EIS", "DIGITS", "LINESIZE",
			"TABLE", "COVARIANCE", "CORRELATION", "PARAMETER", "FIT",
			"EFFECT", "FMEANS", "EIS", "RELIABILITY", "PROBABILITY", "RETEST",
			"LMTEST", "WTEST", "WPAR", "RELIABILITY" };

	private final static String[] technicalKeys = { "ITER", "EITR", "AITR",
			"HITR", "CONV", "START", "TOL", "CV", "RM", "OPTION", "BINARY",
			"TRINARY", "WT", "CI" };

	private final static String[] outputKeys = { "DATA", "Listing",
			"Parameters", "Standard Errors", "Gradients",
			"Covariance matrix", "Sigma", "Inverse", "Derivative",
			"Weight matrix", "SS", "RSquare", "FMEANS", "WTest", "LMTest",
			"Information matrix", "SSolution", "Codebook", "Univariate",
			"METHOD" };

	private final static String[] lmtestKeys = { "PROCESS", "SET", "APRIORI",
			"HAPRIORI", "PVAL", "NOFREE", "BLOCK", "LAG" };

	private final static String[] wtestKeys = { "PVAL", "NOFIX", "APRIORI",
			"HAPRIORI", "PRIORITY", "COMPARE" };

	private final static String[] simulationKeys = { "POPULATION",
			"REPLICATIONS", "SEED", "BOOTSTRAP", "CROBUST", "MBB", "MBTRAN",
			"JACKKNIFE", "CONTAMINATE", "TRANSFORMATION", "MAR",
			"CATEGORIZATION", "MIXTURE", "PARTITION", "BURN", "RATIO",
			"TUNE", "SAVE", "FORMAT", "MISSING", "DATA", "VARIABLES" };

	private final static String[] saveKeys = { "FILE", "CONTENTS", "FSCORE",
			"TYPE", "DELIMITER", "DECIMAL", "VARIABLES", "LABELS", "MISSING",
			"SCORE", "EXTERNAL", "PATTERN", "LIKELIHOOD", "PROBABILITY",
			"GUTTMAN", "IMPUTE" };

	final private static String[] reliabilityKeys = { "SCALE" };

	{
		// Registers each section's key names in this model's own table.
		sectionKeys.put("/SPECIFICATIONS", specKeys);
		sectionKeys.put("/PRINT", printKeys);
		sectionKeys.put("/OUTPUT", outputKeys);
		sectionKeys.put("/TECHNICAL", technicalKeys);
		sectionKeys.put("/LMTEST", lmtestKeys);
		sectionKeys.put("/WTEST", wtestKeys);
		sectionKeys.put("/SIMULATION", simulationKeys);
		sectionKeys.put("/RELIABILITY", reliabilityKeys);
		sectionKeys.put("/SAVE", saveKeys);
	}

	static {
		// Registers the key names in the shared lookup tables when the class loads.
		for (String key : specKeys) {
			keyNames.add(key);
		}

		for (String key : printKeys) {
			keyNames.add(key);
		}

		for (String key : outputKeys) {
			keyNames.add(key);
		}

		for (String key : technicalKeys)
			keyNames.add(key);

		for (String key : lmtestKeys)
			keyNames.add(key);

		for (String key : wtestKeys)
			keyNames.add(key);

		for (String key : simulationKeys)
			keyNames.add(key);

		for (String key : reliabilityKeys)
			keyNames.add(key);

		for (String key : saveKeys)
			keyNames.add(key);

		// Section short forms map to full names, while key short forms are scoped by section, so
		// the same short form resolves by section: DE is DELETE under /SPECIFICATIONS but
		// Derivative under /OUTPUT, and WT is WTN under /SPECIFICATIONS, WTEST under /OUTPUT and
		// /PRINT, and WEIGHT under /TECHNICAL.
		Abbreviations abbreviations = Key.getAbbreviations();

		abbreviations.put("/SPE", "/SPECIFICATIONS");
		abbreviations.put("/SPEC", "/SPECIFICATIONS");

		abbreviations.put("/LAB", "/LABELS");
		abbreviations.put("/LABEL", "/LABELS");

		abbreviations.put("/EQU", "/EQUATIONS");
		abbreviations.put("/EQUATION", "/EQUATIONS");

		abbreviations.put("/VAR", "/VARIANCES");
		abbreviations.put("/VARIANCE", "/VARIANCES");

		abbreviations.put("/COV", "/COVARIANCES");
		abbreviations.put("/COVARIANCE", "/COVARIANCES");

		abbreviations.put("/CON", "/CONSTRAINT");
		abbreviations.put("/CONSTRAINT", "/CONSTRAINT");

		abbreviations.put("/INE", "/INEQUALITIE");
		abbreviations.put("/INEQUALITY", "/INEQUALITIE");

		abbreviations.put("/MAT", "/MATRIX");
		abbreviations.put("/STA", "/STANDARD DEVIATION");
		abbreviations.put("/MEA", "/MEAN");
		abbreviations.put("/TECH", "/TECHNICAL");
		abbreviations.put("/SIM", "/SIMULATION");
		abbreviations.put("/OUT", "/OUTPUT");
		abbreviations.put("/INT", "/INTERACTION");
		abbreviations.put("/FAC", "/FACTOR");
		abbreviations.put("/MOD", "/MODEL");

		abbreviations.put("AN", "ANALYSIS", "/SPECIFICATIONS");
		abbreviations.put("AU", "AUXILIARY", "/SPECIFICATIONS");
		abbreviations.put("CAM", "CAMPBELL", "/SPECIFICATIONS");

		abbreviations.put("CAS", "CASES", "/SPECIFICATIONS");
		abbreviations.put("CASE", "CASES", "/SPECIFICATIONS");
		abbreviations.put("CAT", "CATEGORY", "/SPECIFICATIONS");
		abbreviations.put("CROB", "CROBUST", "/SPECIFICATIONS");
		abbreviations.put("DA", "DATA", "/SPECIFICATIONS");
		abbreviations.put("DE", "DELETE", "/SPECIFICATIONS");
		abbreviations.put("FI", "FIELDS", "/SPECIFICATIONS");
		abbreviations.put("FO", "FORMAT", "/SPECIFICATIONS");
		abbreviations.put("GR", "GROUPS", "/SPECIFICATIONS");
		abbreviations.put("HU", "HUBER", "/SPECIFICATIONS");
		abbreviations.put("KA", "KAPPA", "/SPECIFICATIONS");
		abbreviations.put("LE", "LEVEL", "/SPECIFICATIONS");
		abbreviations.put("LO", "LOOP", "/SPECIFICATIONS");

		abbreviations.put("MA", "MATRIX", "/SPECIFICATIONS");
		abbreviations.put("MAT", "MATRIX", "/SPECIFICATIONS");
		abbreviations.put("MC", "MCHAR", "/SPECIFICATIONS");
		abbreviations.put("ME", "METHOD", "/SPECIFICATIONS");
		abbreviations.put("MI", "MISSING", "/SPECIFICATIONS");
		abbreviations.put("MIX", "MIXTURE", "/SPECIFICATIONS");
		abbreviations.put("MU", "MULTILEVEL", "/SPECIFICATIONS");

		abbreviations.put("OU", "OUT", "/SPECIFICATIONS");

		abbreviations.put("UN", "UNIT", "/SPECIFICATIONS");
		abbreviations.put("VA", "VARIABLES", "/SPECIFICATIONS");
		abbreviations.put("VAR", "VARIABLES", "/SPECIFICATIONS");
		abbreviations.put("VARIABLE", "VARIABLES", "/SPECIFICATIONS");

		abbreviations.put("VM", "VMIX", "/SPECIFICATIONS");
		abbreviations.put("WE", "WEIGHT", "/SPECIFICATIONS");
		abbreviations.put("WF", "WFORMAT", "/SPECIFICATIONS");
		abbreviations.put("WT", "WTN", "/SPECIFICATIONS");
		abbreviations.put("XD", "XDATA", "/SPECIFICATIONS");

		abbreviations.put("XV", "XVAR", "/SPECIFICATIONS");

		abbreviations.put("CO", "COVARIANCE", "/OUTPUT");
		abbreviations.put("DE", "Derivative", "/OUTPUT");
		abbreviations.put("FM", "FMEANS", "/OUTPUT");
		abbreviations.put("GR", "Gradients", "/OUTPUT");
		abbreviations.put("IN", "Inverse", "/OUTPUT");
		abbreviations.put("LI", "Listing", "/OUTPUT");
		abbreviations.put("LM", "LMTEST", "/OUTPUT");
		abbreviations.put("ME", "METHOD", "/OUTPUT");
		abbreviations.put("PA", "Parameters", "/OUTPUT");
		abbreviations.put("RS", "RSquare", "/OUTPUT");
		abbreviations.put("SI", "Sigma", "/OUTPUT");
		abbreviations.put("ST", "Standard Errors", "/OUTPUT");
		abbreviations.put("UN", "Univariate", "/OUTPUT");
		abbreviations.put("WE", "WEIGHT", "/OUTPUT");
		abbreviations.put("WT", "WTEST", "/OUTPUT");

		abbreviations.put("COV", "COVARIANCE", "/PRINT");
		abbreviations.put("DI", "DIGITS", "/PRINT");
		abbreviations.put("COR", "CORRELATION", "/PRINT");
		abbreviations.put("EF", "EFFECT", "/PRINT");
		abbreviations.put("EIS", "EIS", "/PRINT");
		abbreviations.put("FI", "FIT", "/PRINT");
		abbreviations.put("FM", "FMEANS", "/PRINT");
		abbreviations.put("LI", "LINESIZE", "/PRINT");
		abbreviations.put("LM", "LMTEST", "/PRINT");
		abbreviations.put("PA", "PARAMETER", "/PRINT");
		abbreviations.put("PR", "PROBABILITY", "/PRINT");
		abbreviations.put("RE", "RETEST", "/PRINT");
		abbreviations.put("REL", "RELIABILITY", "/PRINT");

		abbreviations.put("TA", "TABLE", "/PRINT");
		abbreviations.put("WT", "WTEST", "/PRINT");
		abbreviations.put("WP", "WPAR", "/PRINT");

		abbreviations.put("BI", "BINARY", "/TECHNICAL");
		abbreviations.put("CON", "CONV", "/TECHNICAL");
		abbreviations.put("ITR", "ITER", "/TECHNICAL");
		abbreviations.put("OP", "OPTION", "/TECHNICAL");
		abbreviations.put("RM", "RM", "/TECHNICAL");
		abbreviations.put("ST", "START", "/TECHNICAL");
		abbreviations.put("TOL", "TOL", "/TECHNICAL");
		abbreviations.put("TR", "TRINARY", "/TECHNICAL");
		abbreviations.put("WT", "WEIGHT", "/TECHNICAL");

		abbreviations.put("NOF", "NOFREE", "/LMTEST");
		abbreviations.put("APR", "APRIORI", "/LMTEST");
		abbreviations.put("HAPR", "HAPRIORI", "/LMTEST");
		abbreviations.put("PROC", "PROCESS", "/LMTEST");
		abbreviations.put("SIM", "SIMULTANEOUS", "/LMTEST");
		abbreviations.put("SEP", "SEPARATE", "/LMTEST");
		abbreviations.put("SEQ", "SEQUENTIAL", "/LMTEST");

		abbreviations.put("NOF", "NOFREE", "/WTEST");
		abbreviations.put("APR", "APRIORI", "/WTEST");
		abbreviations.put("HAPR", "HAPRIORI", "/WTEST");
		abbreviations.put("PROC", "PROCESS", "/WTEST");
		abbreviations.put("SIM", "SIMULTANEOUS", "/WTEST");
		abbreviations.put("SEP", "SEPARATE", "/WTEST");
		abbreviations.put("SEQ", "SEQUENTIAL", "/WTEST");

		abbreviations.put("BO", "BOOTSTRAP", "/SIMULATION");
		abbreviations.put("BU", "BURN", "/SIMULATION");
		abbreviations.put("CO", "CONTAMINATE", "/SIMULATION");
		abbreviations.put("CR", "CROBUST", "/SIMULATION");
		abbreviations.put("CROB", "CROBUST", "/SIMULATION");

		abbreviations.put("JA", "JACKKNIFE", "/SIMULATION");
		abbreviations.put("MAR", "MAR", "/SIMULATION");
		abbreviations.put("MB", "MBB", "/SIMULATION");
		abbreviations.put("MBT", "MBTRAN", "/SIMULATION");
		abbreviations.put("MIX", "MIXTURE", "/SIMULATION");
		abbreviations.put("PA", "PARTITION", "/SIMULATION");
		abbreviations.put("PO", "POPULATION", "/SIMULATION");
		abbreviations.put("RE", "REPLICATIONS", "/SIMULATION");
		abbreviations.put("RA", "RATIO", "/SIMULATION");
		abbreviations.put("SA", "SAVE", "/SIMULATION");
		abbreviations.put("SE", "SEED", "/SIMULATION");

		abbreviations.put("TR", "TRANSFORMATION", "/SIMULATION");
		abbreviations.put("TU", "TUNE", "/SIMULATION");
		abbreviations.put("VA", "VARIABLES", "/SIMULATION");

		abbreviations.put("CO", "CONTENTS", "/SAVE");
		abbreviations.put("DEC", "DECIMAL", "/SAVE");
		abbreviations.put("DEL", "DELIMITER", "/SAVE");
		abbreviations.put("EX", "EXTERNAL", "/SAVE");
		abbreviations.put("FI", "FILE", "/SAVE");
		abbreviations.put("FS", "FSCORE", "/SAVE");
		abbreviations.put("GU", "GUTTMAN", "/SAVE");
		abbreviations.put("IM", "IMPUTE", "/SAVE");
		abbreviations.put("LA", "LABELS", "/SAVE");
		abbreviations.put("LI", "LIKELIHOOD", "/SAVE");
		abbreviations.put("MI", "MISSING", "/SAVE");
		abbreviations.put("PA", "PATTERN", "/SAVE");
		abbreviations.put("PR", "PROBABILITY", "/SAVE");
		abbreviations.put("SC", "SCORE", "/SAVE");
		abbreviations.put("TY", "TYPE", "/SAVE");

	}

	/**
	 * Compares the given name with full section names ignoring case, so a short form such as /SPEC
	 * is not recognised here; returns null for any other section.
	 */
	public String[] getSectionKeys(String section) {
		if (section.equalsIgnoreCase("/SPECIFICATIONS"))
			return specKeys;
		if (section.equalsIgnoreCase("/PRINT"))
			return printKeys;
		if (section.equalsIgnoreCase("/OUTPUT"))
			return outputKeys;
		if (section.equalsIgnoreCase("/TECHNICAL"))
			return technicalKeys;
		if (section.equalsIgnoreCase("/LMTEST"))
			return lmtestKeys;
		if (section.equalsIgnoreCase("/WTEST"))
			return wtestKeys;
		if (section.equalsIgnoreCase("/SAVE"))
			return saveKeys;
		if (section.equalsIgnoreCase("/SIMULATION"))
			return simulationKeys;
		if (section.equalsIgnoreCase("/RELIABILITY"))
			return reliabilityKeys;
		return null;
	}

}
