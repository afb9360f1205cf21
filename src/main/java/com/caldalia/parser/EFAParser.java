/*
 * Adds a semantic pass on top of the EFA syntax parser. After the inherited parse, it records
 * token positions, runs the semantic pass and notifies parse listeners. parseSections walks the
 * top-level nodes. It styles section names, flags duplicate or invalid sections, collects Key
 * objects into the shared keys list, and builds Variable entries from /LABELS. parseKey recurses
 * into non-key nodes. A DATA key under /SPECIFICATIONS loads the data grid model, and its column
 * names are later passed to label-list keys.
 */
package com.caldalia.parser;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModelConstants;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.FileEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;

public class EFAParser extends EFASyntaxParser implements EQSEFAModelConstants {

	/**
	 * Normalized names of the sections seen in the current pass, used only to detect duplicate
	 * sections.
	 */
	private ArrayList<String> sections = new ArrayList<String>();
	/**
	 * Set only when a DATA key in /SPECIFICATIONS yields a data grid model. parseSections does not
	 * reset it, so it holds the last names loaded, or null if no such key has been parsed yet.
	 */
	private String[] variableNames;
		private ArrayList<Variable> variables=new ArrayList<Variable>();
	
	public EFAParser(FileEx modelFile) {
		super();
		this.modelFile = modelFile;
		// Styles are registered at construction so that later passes can assign section, key and
		// error styles to tokens.
		addStyles();
	}

	/**
	 * The order is fixed: the syntax tree must exist before token positions are filled and
	 * semantics are checked, and listeners are told only after both steps have run.
	 */
	public void parse(String input) throws ParseException {
		super.parse(input);
		fillTokenPos(input);
		parseSemantics();
		fireParseUpdate(new EventObject(this));
		System.out.println("Parsed!!!");
	}

	
	public String[] getVariableNames(){
		return variableNames;
	}

	public ArrayList<Variable> getVariables() {
		return variables;
	}

	protected void parseSections(SimpleNode node) throws ParseException {
		// keys, sections and variables are emptied so that a reparse starts fresh, while
		// variableNames is kept.
		keys.clear();
		sections.clear();
		variables.clear();

		for (int i = 0; i < node.jjtGetNumChildren(); i++) {
			SimpleNode section = (SimpleNode) node.jjtGetChild(i);

			// Nodes that are not sections get the error style with an explanation instead of being
			// processed.
			if (section.isSection()) {
				section.getFirstToken().style = getSectionStyle();

				// The name is uppercased and passed through Key.full so that duplicate checks and
				// the TITLE and LABELS comparisons use a single form.
				String sectionName = section.getName().toUpperCase(); 

				sectionName = Key.full(sectionName);
				// A repeated section is marked as an error and its keys are skipped, so only the
				// first occurrence contributes keys.
				if (sections.contains(sectionName)) {
					setNodeStyle(section, getErrorStyle(), "Duplicate section " + sectionName);
				} else {
					sections.add(sectionName);
					if (sectionName.equals("/TITLE")) {
						String value = parseTitleSection(text, section);
						// A null or empty title adds no TITLE key.
						if (value != null && !value.isEmpty()) {
							keys.add(new Key("TITLE", value, "/TITLE"));
						}
					}
					else if (sectionName.equals("/LABELS")) {
						parseLabelSection(section, variables);
					}
					// Runs for every new section, including /TITLE and /LABELS, after any
					// section-specific handling.
					parseKey(section, keys);
				}
			} else {
				setNodeStyle(section, getErrorStyle(), "Invalid model section.");
			} 
		}
	}

	/**
	 * Adds one Variable for each assignment child whose uppercased name is longer than one
	 * character and whose value is non-empty. Other children are ignored. For example, the
	 * assignments AB=x and C=y add only AB.
	 */
	private void parseLabelSection(SimpleNode node, Collection<Variable> variables) {
		if(node==null)
			return;
		int colIndex=0;
		for (int i = 0; i < node.jjtGetNumChildren(); i++) {
			Node n = node.jjtGetChild(i);
			if (n instanceof ASTAssignStmt) {
				ASTAssignStmt assignStmt = (ASTAssignStmt)n;
				String key = assignStmt.getName().toUpperCase();
				String value = assignStmt.getValue();
				if (key != null && key.length() > 1 && value != null && !value.isEmpty())
				{
					colIndex++;
					variables.add(new Variable(key, value));
				}
			}
		}		
	}

	/**
	 * Walks the children of a section and styles recognized key tokens. Non-key nodes are either
	 * flagged (skip-to-next statements) or searched recursively with the same keys collection. Key
	 * nodes either delegate to label-list handling or add a Key, unless the same key is already
	 * present for this section.
	 */
	private void parseKey(SimpleNode section, Collection<Key> keys) throws ParseException {
		
		String sectionName = section.getName();
		String key = null;
		String value = null;
		for (int i = 0; i < section.jjtGetNumChildren(); i++) {
			SimpleNode keyNode = (SimpleNode) section.jjtGetChild(i);
			Token token = keyNode.getFirstToken();
			// The key style is applied before validity is decided, so a token may be styled even
			// when its node is later flagged as an error.
			if (token != null && Key.isValidKey(token.image, sectionName))
				token.style = getKeyStyle();
			if (!keyNode.isKey()) {
				if (keyNode instanceof ASTSkipToNextStmt)
					setNodeStyle(keyNode, getErrorStyle(), "Invalid key definition.");
				else
					parseKey(keyNode, keys);
			} else {
				// A key whose first child is a label list is resolved against the current
				// variableNames and added only when parseLabelListKey returns a non-null Key.
				if(keyNode.jjtGetNumChildren()>0 && keyNode.jjtGetChild(0) instanceof ASTLabelListKey){
					Key k = parseLabelListKey((ASTLabelListKey)keyNode.jjtGetChild(0), section, variableNames);
					if(k!=null)
						keys.add(k);
					
				}
				else
				{
					// value is reset for each key so that a node that is neither an assignment nor
					// an output key is stored with a null value.
					value = null;
					if(keyNode instanceof ASTAssignStmt)
						value = ((ASTAssignStmt)keyNode).getValue();
					else if(keyNode instanceof ASTOutputKeyStmt)
						value = ((ASTOutputKeyStmt)keyNode).getValue();
					key = Key.full(keyNode.getName());
					// The duplicate check uses the full key name and the raw section name, and the
					// later duplicate is the one marked as an error.
					if (getKey(key, sectionName, keys) != null)
						setNodeStyle(keyNode, getErrorStyle(), "Duplicate key " + key + " defined");
					else {
						// Loading the data grid here sets variableNames, so label-list keys that
						// come later in the parse see these column names.
						if(key.equals("DATA") && Key.isKey(sectionName, "/SPECIFICATIONS")) {
							initDataGridModel(keyNode, value, true);
							if(dataGridModel != null)
								variableNames = dataGridModel.getColumnNames();
						}
						// The Key is built from the node's raw name, while the duplicate check
						// above used Key.full of it.
						keys.add(new Key(keyNode.getName(), value, sectionName));
					}
				}
			}
		}
	}

	/**
	 * Linear scan that returns the first Key whose compareTo with the given key and section
	 * returns 0, or null when no Key matches or the collection is empty.
	 */
	private Key getKey(String key, String sectionName, Collection<Key> keys) {
		Iterator<Key> i = keys.iterator();
		while (i.hasNext()) {
			Key k = i.next();
			if (k.compareTo(key, sectionName) == 0)
				return k;
		}
		return null;
	}
}
