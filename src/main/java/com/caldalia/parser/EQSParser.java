/*
 * Turns the syntax tree of an EQS model text into per-group lists of keys, variables, relations,
 * constraints, inequalities and numeric values. parse runs the base syntax parse, fills token
 * positions, dumps the tree, runs the semantic pass and then fires an update event to listeners.
 * parseSections walks the top-level section nodes and sends each section to its handler, filling
 * the Model of the current group; an /END section moves on to a new group. The handlers resolve
 * variables by name and build Relation objects, and the constraint and inequality handlers look up
 * relations already stored in the same group, so those sections only resolve parameters defined
 * above them. Problems are mostly shown by giving nodes or tokens an error style with a message
 * rather than by throwing.
 */
package com.caldalia.parser;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSConstraint;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.GroupParameter;
import com.caldalia.model.eqs.Inequality;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.FileEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EQSParser extends EQSSyntaxParser implements EQSModelConstants {

	/**
	 * Holds everything parsed for one group, that is, the sections between two /END markers.
	 */
	class Model {
		
		/**
		 * Column names of the data grid, set when a DATA key in /SPECIFICATIONS loads it; stays
		 * null until then.
		 */
		private String[] variableNames;
		private ArrayList<Key> keys = new ArrayList<Key>();
		private ArrayList<Variable> variables = new ArrayList<Variable>();
		private ArrayList<Relation> relations = new ArrayList<Relation>();
		private ArrayList<EQSConstraint> constraints = new ArrayList<EQSConstraint>();
		private ArrayList<Inequality> inequalities = new ArrayList<Inequality>();
		private ArrayList<Double> means = new ArrayList<Double>();
		private ArrayList<Double> deviations = new ArrayList<Double>();
		private ArrayList<Double> matrix = new ArrayList<Double>();
	}
	
	/**
	 * One Model per group, indexed by group number.
	 */
	private ArrayList<Model> models = new ArrayList<Model>();
	/**
	 * Full names of the sections seen so far in the current group, used for duplicate and conflict
	 * checks; cleared at /END.
	 */
	private ArrayList<String> sections = new ArrayList<String>();
	
	/**
	 * Index of the group being filled; parseKey also uses it to reach the current group's variable
	 * names.
	 */
	int group = 0;
	
	public EQSParser(FileEx modelFile){
		
		this.modelFile = modelFile;
				
		addStyles();
	}	
		
	@Override
	public void parse(String text) throws ParseException{
		
		// The base parse must build the tree first, because the token positions and the semantic
		// pass below both work on it.
		super.parse(text);
	
		fillTokenPos(text);

		((SimpleNode)getRoot()).dump("");
		
		parseSemantics();

		fireParseUpdate(new EventObject(this));
		
		System.out.println("Parsed!!!");	
	}

	/**
	 * A new group is only created when a valid section follows /END, so a trailing /END adds no
	 * empty group.
	 */
	public int getGroupCount(){
		return models.size();
	}
	/**
	 * Each getter returns the model's own list or array, so changes made by the caller show up in
	 * the parser's state; a group at or past getGroupCount throws IndexOutOfBoundsException.
	 */
	public String[] getVariableNames(int group){
		return models.get(group).variableNames;
	}
	public ArrayList<Variable> getVariables(int group) {
		return models.get(group).variables;
	}
	public ArrayList<Key> getKeys(int group) {
		return models.get(group).keys;
	}
	public ArrayList<Relation> getRelations(int group) {
		return models.get(group).relations;
	}
	public ArrayList<EQSConstraint> getConstraints(int group) {
		return models.get(group).constraints;
	}
	public ArrayList<Inequality> getInequalities(int group) {
		return models.get(group).inequalities;
	}
	public ArrayList<Double> getMeans(int group) {
		return models.get(group).means;
	}
	public ArrayList<Double> getDeviations(int group) {
		return models.get(group).deviations;
	}
	public ArrayList<Double> getMatrix(int group) {
		return models.get(group).matrix;
	}
	@Override
	protected void parseSections(SimpleNode parent) throws ParseException {
			
		// Resets all per-parse state so that parsing the text again starts from group 0 with no
		// models.
		models.clear();
		group = 0;
		sections.clear();
	
		Model model = null;
		SimpleNode jjt;
		
		for(int i = 0; i < parent.jjtGetNumChildren(); i++){
			jjt = (SimpleNode)parent.jjtGetChild(i);
			
			if(!jjt.isSection()){
				setNodeStyle(jjt, getErrorStyle(), "Invalid model section.");
				continue;
			}
			model = null;
			// Creates the Model the first time a section of this group is seen; for example after
			// the first /END, group is 1 and models holds one entry, so 0 < 1 adds a second Model.
			if(models.size() - 1 < group){
				model = new Model();
				models.add(model);
			}else
				model = models.get(group);
			
			jjt.getFirstToken().style = getSectionStyle();
			String name = jjt.getName().toUpperCase();
			// Section names are compared in their Key.full form, so a short and a long spelling of
			// a section count as the same section.
			name = Key.full(name);
			if(sections.contains(name)){
				setNodeStyle(jjt, getErrorStyle(), "Duplicate section " + name);
				continue;
			}
			sections.add(name);
			
			if(name.equals("/TITLE")){
				String title = parseTitleSection(text, jjt);
				if(title != null && !title.isEmpty())
					model.keys.add(new Key("TITLE", title, "/TITLE"));
			}
			else if(name.equals("/LABELS"))
				parseLabelSection(jjt, model.variables);
			else if(name.equals("/EQUATIONS")){
				// Equations, variances and covariances are rejected when /RELIABILITY came earlier
				// in the group; the check at the end of the loop handles the reverse order.
				if(sections.contains("/RELIABILITY"))
					setNodeStyle(jjt, getErrorStyle(), "This section conflicts with RELIABILITY section.");
				else
					parseEquationSection(jjt, model.variables, model.relations);
			}else if(name.equals("/VARIANCES")){
				if(sections.contains("/RELIABILITY"))
					setNodeStyle(jjt, getErrorStyle(), "This section conflicts with RELIABILITY section.");
				else
					parseVarianceSection(jjt, model.relations, model.variables);
			}
			else if(name.equals("/COVARIANCES")){
				if(sections.contains("/RELIABILITY"))
					setNodeStyle(jjt, getErrorStyle(), "This section conflicts with RELIABILITY section.");
				else
					parseCovarianceSection(jjt, model.variables, model.relations);	
			}else if(name.equals("/CONSTRAINT"))
				parseConstraintSection(jjt, model.relations, model.constraints);
			else if(name.equals("/INEQUALITIE"))
				parseInequalitySection(jjt, model.relations, model.inequalities);
			else if(name.equals("/MEAN"))
				parseValueSection(jjt, model.means);
			else if(name.equals("/STANDARD DEVIATION"))
				parseValueSection(jjt, model.deviations);
			else if(name.equals("/MATRIX"))
				parseValueSection(jjt, model.matrix);
			else if(name.equals("/END")){
				// Clearing the list lets the next group reuse every section name, and the next
				// valid section then gets a new Model.
				sections.clear();
				group ++;
			}
			
			// Every section that passes this check, including those handled above, also goes
			// through parseKey, so keys written inside any section are collected into the group's
			// keys.
			if(name.equals("/RELIABILITY") && (sections.contains("/EQUATIONS") || sections.contains("/VARIANCES") || sections.contains("/COVARIANCES")))
				setNodeStyle(jjt, getErrorStyle(), "This section conflicts with EQUATION,VARIANCE and COVARIANCE section.");
			else
				parseKey(jjt, model.keys);
		}
	}
	

	/**
	 * Adds one Variable per assignment whose upper-cased name has more than one character and
	 * whose label is not empty; other assignments are skipped silently.
	 */
	private void parseLabelSection(SimpleNode jjt, Collection<Variable> variables) {
		if(jjt == null)
			return;
		int index = 0;
		String name, label;
		
		for(int i = 0; i < jjt.jjtGetNumChildren(); i++){	
			Node node = jjt.jjtGetChild(i);
			if(node instanceof ASTAssignStmt){
				ASTAssignStmt child = (ASTAssignStmt)node;
			
				name = child.getName().toUpperCase();    
				label = child.getValue();
				if(name == null || name.length() <= 1 || label == null || label.isEmpty()) 
					continue;
				index++;
				variables.add(new Variable(name, label));
			}
		}
	} 

	/**
	 * For each assignment the left name is the equation's target, and every equation item under it
	 * becomes one relation; children of an assignment are cast to ASTEquationItemExpr.
	 */
	public void parseEquationSection(SimpleNode jjt, Collection<Variable> variables,  Collection<Relation> relations) {
		if(jjt == null)
			return;
		String name;
		
		for(int i = 0; i < jjt.jjtGetNumChildren(); i++){	
			Node node = jjt.jjtGetChild(i);
			
			if(node instanceof ASTAssignStmt){
				ASTAssignStmt child = (ASTAssignStmt)node;
				
				name = child.getName();
				if(name == null || name.isEmpty())
					continue;				
				ASTEquationItemExpr grand;
				for(int j = 0; j < child.jjtGetNumChildren(); j++){
					grand = (ASTEquationItemExpr)child.jjtGetChild(j);
					
					Relation relation = parseEquationRelation(name.toUpperCase(), grand.getText().toUpperCase(), variables);
					
					if(relation != null)
						relations.add(relation);
				}
			}
		}	
	}

	/**
	 * Decodes one equation term with value2Item; for example "-0.5*F1" gives name F1, weight -0.5
	 * and free true, with F1 as source and the equation's variable as target.
	 */
	private Relation parseEquationRelation(String variable, String res, Collection<Variable> variables) {
		ArrayList<String> list = value2Item(res);
		String name = list.get(0);
		// A term with no variable name, such as a bare number, yields no relation.
		if(name.isEmpty())
			return null;
	
		double weight = Double.parseDouble(list.get(1));
		// Only "-" negates the weight; a "/" sign leaves it positive.
		String sign = list.get(2);
		if(sign.equals("-"))
			weight = -weight;
		
		boolean free = list.get(3).charAt(0) == '1';
		
		// Variables not found are created for this relation only and are not added to the
		// variables list.
		Variable v1 = EQSModel.getVariableByName(variables, name);
		if(v1 == null) v1 = new Variable(name);
		Variable v2 = EQSModel.getVariableByName(variables, variable);
		if(v2 == null) v2 = new Variable(variable);
		
		Relation relation = new Relation(v1, v2, weight, free, Relation.EQUATION);
		return relation;
	}

	/**
	 * Handles variance assignments, where the left side may list names separated by commas and
	 * give ranges with TO.
	 */
	private void parseVarianceSection(SimpleNode jjt, Collection<Relation> relations, Collection<Variable> variables) throws NumberFormatException {
		if(jjt == null)
			return;
		
		for(int i = 0; i < jjt.jjtGetNumChildren(); i++){	
			Node node = jjt.jjtGetChild(i);
			if(node instanceof ASTAssignStmt){
				ASTAssignStmt child = (ASTAssignStmt)node;
				
				String names = child.getName().toUpperCase();
				String value = child.getValue().toUpperCase();
				
				if(names.isEmpty() || value.isEmpty())
					continue;
				// Turns "E1 TO E3" into "E1 - E3" so that the dash tokenizer below splits the
				// range; the names are trimmed later in createVariance.
				names = names.replaceAll("[Tt][Oo]", "-");
				
				StringTokenizer tokenizer1 = new StringTokenizer(names, ",");
				StringTokenizer tokenizer2;
				String token1, token2;
			
				while(tokenizer1.hasMoreTokens()){
					token1 = tokenizer1.nextToken();				
					tokenizer2 = new StringTokenizer(token1, "-");
				
					token1 = tokenizer2.nextToken();
					Relation fromVariance = createVariance(token1, value, variables);
					relations.add(fromVariance);
					// For a range the variances of the end points are created first, then the
					// names between them are built from the first variable's type and each index
					// between the two indices; if the indices are 1 and 4, indices 2 and 3 are
					// filled.
					if(tokenizer2.hasMoreTokens()){
						token2 = tokenizer2.nextToken();
						Relation toVariance = createVariance(token2, value, variables);						
						Variable fromVariable = fromVariance.getSourceVariable();
						int fromID = fromVariable.getIndex();
						int toID = toVariance.getSourceVariable().getIndex();
						Relation variance;
						Variable variable;
						String variableName;
						for(int id = fromID + 1; id < toID; id++){
							variableName = String.valueOf(fromVariable.getType()) + id;
							variable = EQSModel.getVariableByName(variables, variableName);
							// Variables in the range that are not yet known are added, so later
							// sections can find them.
							if(variable == null){
								variable = new Variable(variableName);		
								variables.add(variable);
							}							
							variance = new Relation(variable, fromVariance.getWeight(), fromVariance.isFree());
							relations.add(variance);
						}
						// The upper end is added last, so the relations of a range keep their
						// order from low to high.
						relations.add(toVariance);
					}
				}
			}
		}
	}

	/**
	 * A "*" in the value marks the variance free; without digits the weight defaults to 1, so "*"
	 * gives a free variance of weight 1 and "0.8" a fixed variance of 0.8.
	 */
	private Relation createVariance(String variableName, String value, Collection<Variable> variables) {
		variableName = variableName.trim();
		boolean free = true;
		if(!value.contains("*")) free = false;
		value = value.replace("*", "");
		double weight = 1;
		if(!value.isEmpty())
			weight = Double.valueOf(value);
		
		Variable v;
		v = EQSModel.getVariableByName(variables, variableName);
		// Unlike the equation and covariance handlers, a missing variable is added to the
		// variables list here.
		if(v == null){
			v = new Variable(variableName);
			variables.add(v);
		}
		
		Relation variance = new Relation(v, weight, free);
		return variance;
	}

	/**
	 * Reads covariance assignments of the form (NAME1,NAME2) = value; the parentheses are stripped
	 * and the first two comma-separated names are used.
	 */
	private void parseCovarianceSection(SimpleNode jjt, Collection<Variable> variables, Collection<Relation> relations) throws NumberFormatException {

		if(jjt == null)
			return;
		
		for(int i = 0; i < jjt.jjtGetNumChildren(); i++){	
			Node node =jjt.jjtGetChild(i);
			if(node instanceof ASTAssignStmt){
				ASTAssignStmt child = (ASTAssignStmt)node;
				String leftStr = child.getName().toUpperCase();
				if(leftStr == null || leftStr.isEmpty())
					continue;
				leftStr = leftStr.trim();
				if(leftStr.startsWith("("))
					leftStr = leftStr.substring(1);
				if(leftStr.endsWith(")"))
					leftStr = leftStr.substring(0, leftStr.length() - 1);
				String[] names = leftStr.split(",");
				// A left side with fewer than two names is skipped; names after the second are
				// ignored.
				if(names == null || names.length < 2)
					continue;
				String name1 = names[0].trim();
				String name2 = names[1].trim();
				String str = child.getValue();
				if(str == null || str.isEmpty())
					continue;

				Relation relation = updateCovarianceRelation(name1, name2, str, variables);				
				if(relation != null)
					relations.add(relation);
			}
		}
	}
	
	

	/**
	 * Decodes the value the same way as an equation term, but the name part of the decoded value
	 * is not used.
	 */
	private Relation updateCovarianceRelation(String variableName1, String variableName2, String res, Collection<Variable> variables) {
		
		ArrayList<String> result = value2Item(res);
		boolean free = result.get(3).charAt(0) == '1';
		double weight = Double.parseDouble(result.get(1));
		String sign = result.get(2);
		if(sign.equals("-"))
			weight = -weight;
		
		Variable v1 = EQSModel.getVariableByName(variables, variableName1);
		if(v1 == null) v1 = new Variable(variableName1);
		
		Variable v2 = EQSModel.getVariableByName(variables, variableName2);
		if(v2 == null) v2 = new Variable(variableName2);
		
		Relation relation = new Relation(v1, v2, weight, free, Relation.COVARIANCE);
		
		return relation;
	}

	/**
	 * For each constraint statement with at least two parameters, the first parameter is paired
	 * with each later one, so (1,E1,F1) = (2,E1,F1) = (3,E1,F1) gives two EQSConstraint entries.
	 */
	private void parseConstraintSection(SimpleNode jjt, Collection<Relation> relations, Collection<EQSConstraint> constraints) {
		if(jjt == null)
			return;
		Node child;
		int childCount;
		SimpleNode grand1, grand2;
		GroupParameter para1, para2;
		
		for(int i = 0; i < jjt.jjtGetNumChildren(); i++){	
			child = jjt.jjtGetChild(i);
			childCount = child.jjtGetNumChildren();
			if(childCount < 2)
				continue;
			
			grand1 = (SimpleNode)child.jjtGetChild(0);
			para1 = getGroupParameter(grand1.getFirstToken(), relations);
			
			for(int j = 1; j < childCount; j++){
				grand2 = (SimpleNode)child.jjtGetChild(j);
				para2 = getGroupParameter(grand2.getFirstToken(), relations);
				// When the first parameter cannot be resolved, every pair of the statement is
				// dropped.
				if(para1 == null || para2 == null)
					continue;
				constraints.add(new EQSConstraint(para1, para2));
			}
		}
	}

	/**
	 * Inequality statements are parsed; statements the syntax parser skipped are flagged, and
	 * other nodes are ignored.
	 */
	private void parseInequalitySection(SimpleNode jjt, Collection<Relation> relations, Collection<Inequality> inequalities) {
		if(jjt == null)
			return;
		SimpleNode child;
		
		for(int i = 0; i < jjt.jjtGetNumChildren(); i++){	
			child = (SimpleNode)jjt.jjtGetChild(i);
			if(child instanceof ASTInequalityStmt)
				parseInequality((ASTInequalityStmt)child, relations, inequalities);
			else if(child instanceof ASTSkipToNextStmt)
				setNodeStyle(child, getErrorStyle(), "Invalid constraint definition.");
		}
	}

	private void parseInequality(ASTInequalityStmt node, Collection<Relation> relations, Collection<Inequality> inequalities) {
		String v1 = node.v1.toUpperCase();
		String v2 = node.v2.toUpperCase();
		// The second name is the source and the first the target, matching how parameters are
		// written as (target,source).
		Relation para = getParameter(v2, v1, relations);
		if(para == null){
			SimpleNode child;
			// The error is placed on the first parameter node so that the editor marks the pair
			// rather than the whole statement.
			for(int i = 0; i < node.jjtGetNumChildren(); i++){
				child = (SimpleNode)node.jjtGetChild(i);
				if(child instanceof ASTParaExpr){
					setNodeStyle(child, getErrorStyle(), "The parameter (" + v1 + "," + v2 + ") can not be resolved.");
					break;
				}
			}
			return;
		}
		// Either bound may stay null, which allows one-sided inequalities.
		Double lower = null;
		if(node.lower != null) lower = new Double(node.lower.doubleValue());
		Double upper = null;
		if(node.upper != null) upper = new Double(node.upper.doubleValue());
		inequalities.add(new Inequality(para, lower, upper));
	}
	/**
	 * Scans tokens from first until a CLOSE_PAREN or SEMICOLON token. An INTEGER_LITERAL token holds the group
	 * number, which is 1-based in the text and stored 0-based, or -1 when absent. The first name
	 * token is the target and the second is the source. Returns null when that pair has no
	 * relation.
	 */
	private GroupParameter getGroupParameter(Token first, Collection<Relation> relations) {
			
		GroupParameter para = null;
		int group = -1;
		String name1 = "";
		String name2 = "";
		Relation r;
		
		for(Token token = first; token != null && token.kind != CLOSE_PAREN && token.kind != SEMICOLON; token = token.next){
			switch(token.kind){
			case INTEGER_LITERAL:
				// The text is 1-based, so "2" is stored as group 1.
				group = Integer.parseInt(token.image) - 1;
				break;
			case ID_V:	
			case ID_D: 
			case ID_E: 
			case ID_F:					
				if(name1.isEmpty())
					name1 = token.image.toUpperCase();
				else{
					// Each later name replaces the source and rebuilds the parameter, so with
					// three names the last one is paired with the first.
					name2 = token.image.toUpperCase();
					
					r = getParameter(name2, name1, relations);
					// An unknown pair returns null at once, even if a group number follows.
					if(r == null)
						return null;
					para = new GroupParameter(group, r);
				}
				break;
			}
		}
	
		return para;		
	}
	/**
	 * Walks the children of a node, styles key tokens valid for the section, and stores key
	 * values; nodes that are neither keys nor skipped statements are searched recursively, with
	 * that nested node's own name used as the section.
	 */
	private void parseKey(SimpleNode parent, Collection<Key> keys) throws ParseException {
		String section = parent.getName();		
		SimpleNode child;
		Token token;
		
		for(int i = 0; i < parent.jjtGetNumChildren(); i++){
			child = (SimpleNode)parent.jjtGetChild(i);
			
			token = child.getFirstToken();
			if(token != null && Key.isValidKey(token.image, section))
				 token.style = getKeyStyle();
			
			if(child.isKey()){
				if(child.jjtGetNumChildren() > 0 && (child.jjtGetChild(0) instanceof ASTLabelListKey)){
					// Passes the column names of the current group, which are null until a DATA
					// key has loaded the data grid.
					Key key = parseLabelListKey((ASTLabelListKey)child.jjtGetChild(0), parent, models.get(group).variableNames);
					if(key != null)
						keys.add(key);
				}else{
					String value = null;
					if(child instanceof ASTAssignStmt)
						value = ((ASTAssignStmt)child).getValue();
					else if(child instanceof ASTOutputKeyStmt)
						value = ((ASTOutputKeyStmt)child).getValue();
					
					String name = Key.full(child.getName());
				
					// A key with the same full name already stored for this section is flagged and
					// not added again.
					if(getKey(name, section, keys) != null)
						setNodeStyle(child, getErrorStyle(), "Duplicate key " + name + " defined");
					else{
						if(name.equals("DATA") && Key.isKey(section, "/SPECIFICATIONS")){
							// Loading the data grid here is what supplies the variable names that
							// label-list keys later in the group rely on.
							initDataGridModel(child, value, true);
						
							if(dataGridModel != null)								
								models.get(group).variableNames = dataGridModel.getColumnNames();
						}else if(name.equals("SET") && Key.isKey(section, "/LMTEST")){
							parseSetKey(child);
						}else if(name.equals("EIS")) {
							// An EIS key without a value is stored as "yes".
							if(value == null || value.isEmpty()) value = "yes";
						}
						// The key is stored with the name as written, while the duplicate check
						// above uses its full form.
						keys.add(new Key(child.getName(), value, section));
					}
				}				
			}else if (child instanceof ASTSkipToNextStmt){
				setNodeStyle(child, getErrorStyle(), "Invalid key definition.");
			}
			else parseKey(child, keys);
		}
	}

	/**
	 * Returns the first key whose compareTo with the name and section gives 0, or null when none
	 * matches.
	 */
	private Key getKey(String name, String section, Collection<Key> keys) {
		Iterator<Key> iterator = keys.iterator();
		Key key;
		while(iterator.hasNext()){
			key = iterator.next();
			if(key.compareTo(name, section) == 0)
				return key;
		}
		
		return null;
	}

	/**
	 * Checks the values of a SET key token by token from the node's first token to its last,
	 * flagging unknown names, duplicates, and a whole matrix given together with one of its
	 * blocks.
	 */
	private void parseSetKey(SimpleNode node) {
		ArrayList<String> values = new ArrayList<String>();
		Token token = node.getFirstToken();
		String image;

		while(token != null){
			// separator and number tokens are not SET values
			if(token.kind != SET && token.kind != EQSSyntaxParserConstants.ASSIGN && token.kind != COMMA && token.kind != SEMICOLON){
				image = token.image.toUpperCase();
				if(!isSetToken(token.image)) 
					setTokenStyle(token, ERROR_STYLE, "Invalid SET value!");
				
				if(contains(values, token.image))
					setTokenStyle(token, ERROR_STYLE, "Duplicate defined!");	
				
				// Conflicts are checked in both orders: "PHI, PVV" flags PVV here, and "PVV, PHI"
				// flags PHI on the next check.
				if((contains(values, "PHI") || contains(values, "P")) && (image.equals("PVV") || image.equals("PFV") || image.equals("PFF") || image.equals("PDD")))
					setTokenStyle(token, ERROR_STYLE, "The definition confilicts with PHI or G!");
				
				if((contains(values, "PVV") || contains(values, "PFV") || contains(values, "PFF") || contains(values, "PDD")) && (token.kind == PHI))
					setTokenStyle(token, ERROR_STYLE, "PHI definition conflicts with PVV,PFV,PFF,PDD!");
				
				if((contains(values, "GAMMA") || contains(values, "G")) && (image.equals("GVV") || image.equals("GVF") || image.equals("GFV") || image.equals("GFF")))
					setTokenStyle(token, ERROR_STYLE, "The definition conflicts with GAMMA or G!");
				
				if((contains(values, "GVV") || contains(values, "GVF") || contains(values, "GFV") || contains(values, "GFF")) && (token.kind == GAMMA))
					setTokenStyle(token, ERROR_STYLE, "GAMMA definition conflicts with GVV,GVF,GFV,GFF!");
					
				if((contains(values, "BETA") || contains(values, "B")) && (image.equals("BVF") || image.equals("BFF")))
					setTokenStyle(token, ERROR_STYLE, "The definition conflicts with BETA or B!");
				
				if((contains(values, "BVF") || contains(values, "BFF")) && token.kind == BETA)
					setTokenStyle(token, ERROR_STYLE, "BETA definition conflicts with BVF,BFF!");
				
				// Values are recorded even when flagged, so a repeat of a flagged value is flagged
				// as a duplicate as well.
				values.add(token.image);
			}
			
			// Stopping at the node's last token keeps the scan from running into the tokens of
			// later statements.
			if(token == node.getLastToken())
				break;
			token = token.next;
		}
	}

	/**
	 * Appends each number child in order; other children are flagged and left out, so the list
	 * holds only the values that parsed.
	 */
	private void parseValueSection(SimpleNode node, Collection<Double> values) {
		SimpleNode child = null;
		
		for(int i = 0; i < node.jjtGetNumChildren(); i++){
			
			child = (SimpleNode)node.jjtGetChild(i);
			if(child instanceof ASTNumberExpr){
				values.add(((ASTNumberExpr)child).getValue().doubleValue());
			}else
				setNodeStyle(child, getErrorStyle(), "In not a decimal!");		
		}
	}

	/**
	 * The names accepted as SET values, matched ignoring case.
	 */
	private static String[] setList = {"PHI", "PVV", "PFV", "PFF", "PDD", "PEV", "PEF", "PEE", "PDV", 
		"PDF", "PDE", "GAMMA", "GVV", "GVF", "GFV", "GFF", "GVE", "BETA", "BVF", "BFF", "BVV", "BFV"};
		
	private boolean isSetToken(String t){
	
		for(String s: setList){
			if(s.equalsIgnoreCase(t))
				return true;
		}
		return false;
	}
	
	/**
	 * Case-insensitive membership test, so "phi" and "PHI" count as the same SET value.
	 */
	private boolean contains(Collection<String> values, String s){
		Iterator<String> iterator  = values.iterator();
		String v;
		while(iterator.hasNext()){
			v = iterator.next();
			if(v.equalsIgnoreCase(s))
				return true;
		}
		return false;	
	}
	
	
	/**
	 * Splits a term into a list of four strings: name, weight, sign ("+", "-" or "/") and free
	 * ("1" when a "*" was present, else "0"); for example "F1" gives [F1, 1, +, 0].
	 */
	private static ArrayList<String> value2Item(String res){
		String name = "";
		String weight = "1";
		String sign = "+";
		String free = "0";
		
		res = res.trim();
		if(res.startsWith("-") || res.startsWith("+")){
			sign = res.startsWith("-") ? "-" : "+";
			res = res.substring(1).trim();
		}else if(res.startsWith("/")){
			sign = "/";
			res = res.substring(1).trim();
		}else sign = "+";
		
		// A leading dot gets a zero, so ".5*V1" is read as weight 0.5 with name V1.
		if(res.startsWith("."))
			res = "0" + res;
		
		if(res.contains("*")){
			free = "1";
			res = Pattern.compile("\\*").matcher(res).replaceAll("");
		}else
			free = "0";
		
		Matcher matcher;
		// With a dot the pattern needs digits on both sides of it, so "0.5" matches; without a dot
		// only the leading integer is taken, so "2V1" gives weight 2 and name V1.
		if(res.contains("."))
			matcher = Pattern.compile("^\\d+\\.?\\d+").matcher(res);
		else
			matcher = Pattern.compile("^\\d+").matcher(res);
			
		if(matcher.find()){
			 int st = matcher.start();
			 int d = matcher.end();
			 String w = res.substring(st, d);
			 weight = w + "";
			 name = res.substring(d);
		}else 
			name = res.trim();
		
		ArrayList<String> str = new ArrayList<String>();	
		str.add(name);
		str.add(weight);
		str.add(sign);
		str.add(free);
		
		return str;
	}
	
	/**
	 * Returns the first relation whose source and target names both match ignoring case, or null
	 * when there is none.
	 */
	private Relation getParameter(String sourceVariable, String targetVariable, Collection<Relation> relations){
		Iterator<Relation> iterator = relations.iterator();
		Relation r;
		while(iterator.hasNext()){
			r = iterator.next();
			
			if(r.getSourceVariable().getName().compareToIgnoreCase(sourceVariable) == 0 && r.getTargetVariable().getName().compareToIgnoreCase(targetVariable) == 0)
				return r;			
		}	
		
		return null;
	}
	
	/**
	 * Returns the label of the first variable whose name matches ignoring case, or the name itself
	 * when no variable matches.
	 */
	private String getLabel(String variableName, Collection<Variable> variables){	
		String label = variableName;
		
		for(Variable variable: variables)
			if(variable.getName().equalsIgnoreCase(variableName)){
				label = variable.getLabel();
				break;			
			}
		
		return label;
	}
}
