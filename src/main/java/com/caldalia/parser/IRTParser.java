/*
 * Turns the text of an IRT model command file into a list of Key objects and domain lists, and
 * notifies listeners when a parse finishes. parse resets all per-parse state and runs the
 * generated grammar. It then runs the semantic pass, in which parseSections and parseSection walk
 * the syntax tree and validate each key against the keys stored so far. The order of keys in the
 * text therefore matters: USE must come before GROUP, BINARY and similar group keys, DIF keys and
 * constraints, and MODEL, FACTOR and XFORM must come before the keys that check them. After the
 * walk, parse adds the collected item, factor, DIF and constraint lists as keys and fires the
 * update event.
 */
package com.caldalia.parser;

import com.caldalia.model.Key;
import com.caldalia.model.irt.Factor;
import com.caldalia.model.irt.IRTConstraint;
import com.caldalia.model.irt.IRTModelConstants;
import com.caldalia.model.irt.Item;
import com.caldalia.model.irt.Parameter;
import com.caldalia.util.FileEx;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IRTParser extends IRTSyntaxParser implements IRTModelConstants {

	/**
	 * Items named by the USE key. GROUP, the model group keys, the DIF keys and getLabel all look
	 * items up here by name or position, so these keys find nothing until USE has been parsed.
	 */
	private ArrayList<Item> selectedItems = new ArrayList<Item>();
	/**
	 * These five lists hold the item names assigned to each model group. addItem checks all five,
	 * so an item can belong to only one group per parse.
	 */
	private ArrayList<String> binarys = new ArrayList<String>();
	private ArrayList<String> grms = new ArrayList<String>();
	private ArrayList<String> pcms = new ArrayList<String>();
	private ArrayList<String> rsms = new ArrayList<String>();
	private ArrayList<String> nrms = new ArrayList<String>();
	private ArrayList<Parameter> paras = new ArrayList<Parameter>();
	private ArrayList<Factor> factors = new ArrayList<Factor>();
	private ArrayList<IRTConstraint> constraints = new ArrayList<IRTConstraint>();
	/**
	 * Names listed under the DIF COMPARE and ANCHOR keys. addVariable keeps the two lists disjoint
	 * and free of repeats.
	 */
	private ArrayList<String> difCompares = new ArrayList<String>();
	private ArrayList<String> difAnchors = new ArrayList<String>();
	/**
	 * Set when an XFORM or YFORM key reads its data file. While these are null, XANCHOR and
	 * YANCHOR are rejected.
	 */
	private ArrayList<String> xformVariableNames;
	private ArrayList<String> yformVariableNames;

	/** The @G=, @L= and @D= parameters of the last parse. */
	public ArrayList<Parameter> getParameters() {
		return paras;
	}

	/**
	 * addStyles is called once here, so every later parse reuses the same style setup.
	 */
	public IRTParser(FileEx modelFile) {
		this.modelFile = modelFile;
		addStyles();
	}

	@Override
	public void parse(String text) throws ParseException {
		this.text = text;
		this.variableNames = null;
		this.selectedItems.clear();
		this.keys.clear();
		this.paras.clear();
		this.factors.clear();
		this.constraints.clear();
		this.binarys.clear();
		this.grms.clear();
		this.pcms.clear();
		this.rsms.clear();
		this.nrms.clear();
		this.difCompares.clear();
		this.difAnchors.clear();
		// Generated constraint labels restart at con1 on each parse.
		this.nextConstraintIndex = 1;
		// Drops the cached GROUP column name, because getGroupVariable only reads the key once.
		this.groupVariable = null;

		StringReader in = new StringReader(text);
		ReInit(in);
		CompilationUnit();
		// Token positions are filled only after CompilationUnit has built the tree from the same
		// text.
		fillTokenPos(text);

		((SimpleNode)getRoot()).dump("");

		//do semantics
		parseSemantics();
		// These aggregate keys are added after the semantic pass, so they carry the lists as they
		// stand once every statement has been processed.
		keys.add(new Key("USE", selectedItems, "/SPECIFICATIONS"));
		keys.add(new Key("FACTORS", factors, "/MODEL"));
		keys.add(new Key("ANCHOR", difAnchors, "/DIF"));
		keys.add(new Key("COMPARE", difCompares, "/DIF"));
		keys.add(new Key("CONSTRAINT", constraints, "/CONSTRAINT"));
		// Listeners are notified only after all keys, including the aggregate ones, are in place.
		fireParseUpdate(new EventObject(this));
		System.out.println("IRT Model Parser Parsed!!!");
	}

	@Override
	protected void parseSections(SimpleNode parent) throws ParseException {
		// Section names are compared in upper case. A second /MODEL in any spelling is marked as a
		// duplicate, and its contents are not parsed.
		ArrayList<String> sections = new ArrayList<String>();
		for(int i = 0; i < parent.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode)parent.jjtGetChild(i);
			if(!child.isSection()) {
				continue;
			}
			String name = child.getName().toUpperCase();
			if(sections.contains(name)) {
				setNodeStyle(child, getErrorStyle(), "Duplicate section " + name);
			} else if (name.equals("/TITLE")) {
				// An empty or missing title adds no TITLE key.
				String title = parseTitleSection(text, child);
				if(title != null && !title.isEmpty()) {
					keys.add(new Key("TITLE", title, "/TITLE"));
				}
			} else {
				if(name.equals("/SIMULATION")) {
					// /SIMULATION adds a flag key and is then parsed like any other section.
					keys.add(new Key("SIMULATION_ENABLED", true, "/SIMULATION"));
				}
				parseSection(child);
			}
			sections.add(name);
		}
	}

	/**
	 * Processes one section's children in text order, using the section name when storing and
	 * checking keys. Child nodes that are neither keys nor known statements are walked
	 * recursively, and the recursion uses the child's own name as the section.
	 */
	private void parseSection(SimpleNode parent) throws ParseException {
		String section = parent.getName();
		for(int i = 0; i < parent.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode)parent.jjtGetChild(i);
			if(child.isKey()) {
				// parse assign statement 
				String value = ((ASTAssignStmt)child).getValue();
				// Checks further down compare against this normalized name, while the key that is
				// finally stored keeps the name as written.
				String name = Key.full(child.getName());
				if(child instanceof ASTLabelListKey) {
					ASTLabelListKey node = (ASTLabelListKey)child;
					// parseLabelListKey returns null on every path, so label-list keys always stop
					// here. Their effect is the group or DIF lists filled by addItem and
					// addVariable, or the /EQUATE anchor key added there.
					if (parseLabelListKey(node, parent, variableNames) == null) {
						continue;
					}
				} else if (getKey(name, section) != null) {
					setNodeStyle(child, getErrorStyle(), "Duplicate key " + name + " defined");
					continue;
				} else if (name.equals("CLASS")) {
					// A value that is not a number stays 0 and fails the range check below. For
					// example, CLASS=abc and CLASS=11 are both marked as errors.
					int classValue = 0;
					try {
						classValue = Integer.parseInt(value);
					} catch (NumberFormatException ex) {
					}
					if(classValue < 2 || classValue > 10) {
						setNodeStyle(child, getErrorStyle(), name + " value must be 2 to 10");
						continue;
					}
				} else if (name.equals("PARAMETER") && isPolytomousModel()) {
					setNodeStyle(child, getErrorStyle(), name + " key is invalid in a Polytomous model");
					continue;
				} else if (name.equals("ESTIMATION") && isPolytomousModel()) {
					setNodeStyle(child, getErrorStyle(), name + " key is invalid in a Polytomous model");
					continue;
				} else if (name.equals("DATA")) {
					// The column names of the data file become variableNames, which later label
					// lists, USE and constraint labels resolve against. A file that cannot be read
					// aborts the whole parse with a ParseException.
					initDataGridModel(child, value, true);
					if(dataGridModel != null) {
						variableNames = dataGridModel.getColumnNames();
					} else {
						throw new ParseException("Can not read data file: " + value);
					}
				} else if (name.equals("XFORM") || name.equals("YFORM")) {
					initDataGridModel(child, value, false);
					if(dataGridModel != null) {						
						if(name.equals("XFORM")) {
							xformVariableNames = dataGridModel.getFormVariables();
							keys.add(new Key("XFORM_VARIABLES", xformVariableNames, "/EQUATE"));
						} else {
							yformVariableNames = dataGridModel.getFormVariables();
							keys.add(new Key("YFORM_VARIABLES", yformVariableNames, "/EQUATE"));
						}
					} else {
						throw new ParseException("Can not read data file: " + value);
					}
				} else if (name.equals("GROUP")) {
					Item item = getItem(value);
					if(item == null) {
						String msg = String.format("Group variable \"%s\" is not defined in USE.", value);
						setNodeStyle(child, getErrorStyle(), msg);
						continue;
					}
					item.setGroup();
				} else if (name.equals("TYPE")) {
					// The DATA_TYPE key is stored under /GENERAL when the value matches GENDATA,
					// and under /SPECIFICATIONS otherwise.
					if(Key.isKey("GENDATA", value, "/GENERAL")) {
						keys.add(new Key("DATA_TYPE",  "DATA_ESTIMATE",  "/GENERAL"));
					} else {
						keys.add(new Key("DATA_TYPE",  "DATA_FILE", "/SPECIFICATIONS"));
					}
				}  else if (name.equals("ROTATION") && Key.isKey("/MODEL", section)) {
					// FACTOR must already be stored in the same section. A FACTOR value that is
					// not a number skips the count check, and ROTATION is then accepted.
					Key nfactorKey = getKey("FACTOR", section);
					if(nfactorKey == null) {
						setNodeStyle(child, getErrorStyle(), "This key must be follow FACTOR.");
						continue;
					} else {
						try {
							int factorCount = Integer.parseInt(nfactorKey.getValue().toString());
							if(factorCount <= 1) {
								setNodeStyle(child, getErrorStyle(), "This key is only valid when NFACTOR is greater than 1.");
								continue;
							}
						} catch (NumberFormatException ex) {
						}
					}
				}
				// Keys that pass validation end up here. USE additionally fills selectedItems.
				if(name.equals("USE")) {
					parseUseKey(child);
				} else if(name.equals("DATA") || name.equals("PLOTFILE") || name.equals("XFORM") || name.equals("YFORM")) {
					// Single quotes are stripped from file-like values, so 'data.csv' is stored as
					// data.csv.
					keys.add(new Key(child.getName(), ((ASTAssignStmt)child).getValue().replaceAll("'",""), section, true, true));
				} else {
					keys.add(new Key(child.getName(), ((ASTAssignStmt)child).getValue(), section));
				}
			} else if (child instanceof ASTModelItemStmt) {
				parseParaList((ASTModelItemStmt)child);
			} else if (child instanceof ASTFactorItemStmt) {
				// A factor statement is rejected once a FACTOR key exists in /MODEL, because both
				// define the factors.
				if(getKey("FACTOR",  "/MODEL") != null) {
					setNodeStyle(child, getErrorStyle(), "Conflicts with FACTOR.");
				} else {
					parseFactorStmt((ASTFactorItemStmt)child);
				}
			} else if (child instanceof ASTConstraintStmt) {
				parseConstraintStmt((ASTConstraintStmt)child);
			} else {
				parseSection(child);
			}
		}
	}

	@Override
	protected Key parseLabelListKey(ASTLabelListKey node, SimpleNode sectionNode, String[] variableNames) {
		ASTLabelListExpr child = null;
		if(node.jjtGetNumChildren() > 0) {
			child = (ASTLabelListExpr)node.jjtGetChild(0);
		}
		Collection<String> variables = null;
		
		//for Equate form variable names
		String keyName = node.getName();		
		// XANCHOR and YANCHOR resolve names against the form variables instead of the data
		// columns, and they need the matching form key to have been parsed first.
		if(Key.isKey("XANCHOR", keyName, sectionNode.getName())) {
			if(this.xformVariableNames == null) {
				setNodeStyle(node, getErrorStyle(), "This key must follow XFORM.");
				return null;
			}
			variableNames = this.xformVariableNames.toArray(new String[0]);
		} else if(Key.isKey("YANCHOR", keyName, sectionNode.getName())) {
			if(this.yformVariableNames == null) {
				setNodeStyle(node, getErrorStyle(), "This key must follow YFORM.");
				return null;
			}
			variableNames = this.yformVariableNames.toArray(new String[0]);
		}
		
		// A key with no list means every item selected by USE.
		if(child == null) {
			variables = new ArrayList<String>();
			for(Item item : this.selectedItems) {
				variables.add(item.getName());
			}
		} else {
			variables = parseLabelListExpr(child, variableNames).values();
		}
		if(variables != null) {
			if(sectionNode instanceof ASTEquateSection) {
				keys.add(new Key(keyName, new ArrayList<String>(variables), sectionNode.getName()));
			}
			for(String variable : variables) {
				if(sectionNode instanceof ASTModelSection) {
					if (addItem(node, variable) == null) {
						return null;
					}
				} else if(sectionNode instanceof ASTDIFSection) {
					if (addVariable(node, variable) == null) {
						return null;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected ArrayList<String> parseVariableList(SimpleNode node, String[] variableNames) {
		// Without data columns, names Item1 to ItemN are made up so that variable lists can still
		// be resolved. N is the number of lines in the TRUEVALUE node minus two, or else the
		// VARIABLES value in /SPECIFICATIONS. For example, a TRUEVALUE block of 7 lines gives
		// Item1 to Item5.
		if(variableNames != null) {
			return super.parseVariableList(node, variableNames);
		} else {
			int itemCount = 0;
			ArrayList<String> itemNames = new ArrayList<String>();
			SimpleNode truevalueNode = getChildNode(getRoot(), "TRUEVALUE", 0);
			if(truevalueNode == null) {
				Object value = getKey("VARIABLES","/SPECIFICATIONS");
				if(value == null) {
					// With neither source available, null is returned, and parseParaList then
					// skips the statement.
					return null;
				} else {
					try {
						// A VARIABLES value that is not a number leaves the count at 0, so the
						// list is built from no names.
						itemCount = Integer.parseInt(((Key) value).getValue().toString());
					} catch (NumberFormatException ex) {}
				}
			} else {
				String valueText = truevalueNode.allText(true);
				String[] tokens = valueText.split("\n");
				itemCount = tokens.length - 2;
			}
			for(int i = 0; i < itemCount; i++) {
				itemNames.add("Item" + (i + 1));
			}
			variableNames = itemNames.toArray(new String[0]);
			return super.parseVariableList(node, variableNames);
		}		
	}

	private Item getItem(String name) {
		for(Item item : selectedItems) {
			if(item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Takes a 0-based index. It prefers the data column names and falls back to the USE order only
	 * when there are no columns. So index 2 means the third data column whenever a data file was
	 * read.
	 */
	private String getLabel(int index) {
		if(variableNames != null && variableNames.length > 0 && index < variableNames.length) {
			return variableNames[index];
		} else if (index < selectedItems.size()) {
			return selectedItems.get(index).getName();
		} else {
			return null;
		}
	}

	/**
	 * Checks that the name is in USE and not already in any of the five model groups, and marks
	 * the key with an error otherwise. It then tags the item and records it in the group given by
	 * the key's first token.
	 */
	private Item addItem(ASTAssignStmt node, String name) {
		String msg = "";
		Item item = getItem(name);
		if(item == null) {
			msg = name + " is not defined in USE.";
		} else if (binarys.contains(name)) {
			msg = name + " has been already defined in the BINARY group.";
		} else if (grms.contains(name)) {
			msg = name + " has been already defined in the GRM group.";
		} else if (pcms.contains(name)) {
			msg = name + " has been already defined in the PCM group.";
		} else if (rsms.contains(name)) {
			msg = name + " has been already defined in the RSM group.";
		} else if (nrms.contains(name)) {
			msg = name + " has been already defined in the NRM group.";
		}
		if(!msg.isEmpty()) {
			setNodeStyle(node, getErrorStyle(), msg);
			return null;
		}
		// token kinds of the BINARY, GRM, PCM, RSM and NRM keys
		if(node.getFirstToken().kind == BINARY) {
			item.setBinary();
			binarys.add(name);
		} else if (node.getFirstToken().kind == GRM) {
			item.setGRM();
			grms.add(name);		
		} else if (node.getFirstToken().kind == GPCM) {
			// The GPCM key stores its items in the list that the messages call the PCM group.
			item.setGPCM();
			pcms.add(name);		
		} else if (node.getFirstToken().kind == RSM) {
			item.setRSM();
			rsms.add(name);		
		} else if (node.getFirstToken().kind == NRM) {
			item.setNRM();
			nrms.add(name);
		}

		return item;
	}

	/**
	 * Applies the same checks as addItem to the DIF lists. It returns the name when it is
	 * accepted, or null after marking an error.
	 */
	private String addVariable(ASTAssignStmt node, String variable) {
		String msg = "";
		Item item = getItem(variable);
		if(item == null) {
			msg = variable + " is not defined in USE.";
		} else if (difCompares.contains(variable)) {
			msg = variable + " has been already defined in the COMPARE";
		} else if (difAnchors.contains(variable)) {
			msg = variable + " has been already defined in the ANCHOR.";
		} 
		if(!msg.isEmpty()) {
			setNodeStyle(node, getErrorStyle(), msg);
			return null;
		}
		
		// token kinds of the COMPARE and ANCHOR keys
		if(node.getFirstToken().kind == COMPARE) {
			difCompares.add(variable);	
		}  else if (node.getFirstToken().kind == ANCHOR) {
			difAnchors.add(variable);
		}

		return variable;
	}

	private boolean isPolytomousModel() {
		// Depends on MODEL appearing earlier in /MODEL. Without it, the model counts as not
		// polytomous.
		Key key = getKey("MODEL", "/MODEL");
		if(key == null) {
			return false;
		} else {
			return isPolytomousValue(key.getValue());
		}
	}

	private boolean isPolytomousValue(Object value) {
		String s = value.toString();
		// The match ignores case, so gpcm and GPCM both count.
		if(s.equalsIgnoreCase("GPCM") || s.equalsIgnoreCase("RSM") || s.equalsIgnoreCase("GRM") || s.equalsIgnoreCase("NRM")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Linear search that returns the first stored key matching both the name and the section.
	 */
	private Key getKey(String name, String section) {
		for(Key key : keys) {
			if(key.compareTo(name, section) == 0) {
				return key;
			}
		}
		return null;
	}

	//parse USE key's child ASTLabelListExpr node
	private void parseUseKey(SimpleNode node) {
		for(int i = 0; i < node.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode)node.jjtGetChild(i);
			if(child instanceof ASTLabelListExpr) {
				// Each label list under USE replaces the selection. Items take their positions
				// from the map keys, in the order the map's key set iterates.
				this.selectedItems.clear();
				Map<Integer, String> map = parseLabelListExpr((ASTLabelListExpr)child, this.variableNames);
				for(Integer key : map.keySet()) {
					selectedItems.add(new Item(map.get(key), key));
				}
			}
		}
	}

	/**
	 * Creates one Parameter per resolved variable, of the kind given by the operator token (G, L
	 * or D). The same value, and any formula, is attached to each one.
	 */
	private void parseParaList(ASTModelItemStmt parent) {
		SimpleNode node0 = (SimpleNode)parent.itemListExpr;
		ASTItemValueExpr node2 = (ASTItemValueExpr)parent.valueListExpr;
		Token token = parent.operator;
		// The operator token is given the key style so that it is highlighted like a key.
		token.style = getKeyStyle();
		Collection<String> vs = parseVariableList(node0, this.variableNames);
		if(vs == null) {
			return;
		}
		Object value = node2.value;
		ASTItemFormulaExpr formula = (ASTItemFormulaExpr)node2.formulaNode;
		Parameter para = null;

		// token kinds of the G, L and D assignments
		for(String name : vs) {
			if(token.kind == ATG) {
				para = Parameter.createG(name, value);
			} else if (token.kind == ATL) {
				para = Parameter.createL(name, value);
			} else if (token.kind == ATD) {
				para = Parameter.createD(name, value);
			}
			if(para != null) {
				if(formula != null) {
					para.setFormula(formula.formula);
					para.setFormulaValue(formula.value);
				}
				paras.add(para);
			}
		}
	}

	/**
	 * Counter for generated constraint labels. Statements that share a label share one free
	 * estimate.
	 */
	private int nextConstraintIndex = 1;

	private String getNextConstraintValue() {
		String value = "con" + nextConstraintIndex;
		nextConstraintIndex++;
		return value;
	}

	/**
	 * Looks for a constraint already recorded for any (group, variable, parameter) combination in
	 * the lists and returns its value. Group and variable indices are 1-based here and are shifted
	 * to 0-based for the comparison.
	 */
	private Object getConstraintValue(
			ArrayList<Integer> groupIndices, 
			ArrayList<Integer> variableIndices, 
			ArrayList<String> paras) {
		for(int group : groupIndices) {
			for(int labelIndex : variableIndices) {
				String label = getLabel(labelIndex - 1);
				for(String para : paras) {
					for(IRTConstraint c : constraints) {
						if(c.group() == group - 1 && c.variable().equals(label) && c.parameter().equalsIgnoreCase(para)) {
							return c.getValue();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Records a constraint for every combination of group, variable and parameter. An existing
	 * entry for the same combination is kept, so the first assignment wins. Indices past the known
	 * labels are skipped. For example, groups [1,2], variable [3] and parameter [B1] give entries
	 * for group 0 and group 1 on the third label.
	 */
	private void addConstraints(
			Collection<Integer> groupIndices, 
			Collection<Integer> variableIndices, 
			Collection<String> paras,
			Object value) {
		for(int group : groupIndices) {
			for(int variableIndex : variableIndices) {
				String variable = getLabel(variableIndex - 1);
				if(variable != null) {
					for(String para : paras) {
						boolean exist = false;
						for(IRTConstraint c : constraints) {
							if(c.group() == group - 1 && c.variable().equals(variable) && c.parameter().equals(para)) {
								exist = true;
								break;
							}
						}
						if(!exist) {
							constraints.add(new IRTConstraint(group - 1, variable, para, value));
						}
					}
				}
			}
		}
	}

	//(G2$1.B8) = (G1$1.B8) (G2$1.B9) = (G1$1.B9) (G2$1.B10) = (G1$1.B10) (G2$1.B11) = (G1$1.B11) ;
	private void parseConstraintStmt(ASTConstraintStmt stmt) {

		// Group counts and category counts come from the data grid, so constraints are ignored
		// when no data was read.
		if(this.dataGridModel == null) {
			return;
		}
		String text = stmt.allText().replace(";","");
		String[] childs = text.split("=");
		// Text with more than one '=' matches neither branch and adds nothing.
		if(childs.length == 1) {
			//(G2$1-20.B1)
			ArrayList<Integer> groupIndices = new ArrayList<Integer>();
			ArrayList<Integer> variableIndices = new ArrayList<Integer>();
			ArrayList<String> paras = new ArrayList<String>();
			parseConstraintChild(childs[0], groupIndices, variableIndices, paras);
			// A single side without a value gets a fresh label such as con3, which ties all the
			// parameters it covers to one estimate.
			Object value = getNextConstraintValue();
			addConstraints(groupIndices, variableIndices, paras, value);
		} else if (childs.length == 2) {
			//(G1$1-2.B1-2) = (G2$1-8.B1-2)
			try {
				ArrayList<Integer> groupIndices = new ArrayList<Integer>();
				ArrayList<Integer> variableIndices = new ArrayList<Integer>();
				ArrayList<String> paras = new ArrayList<String>();
				// A numeric right side fixes every listed parameter to that number. For example,
				// G1$1.B1 = 0.5 stores 0.5.
				double value = Double.parseDouble(childs[1]);
				parseConstraintChild(childs[0], groupIndices, variableIndices, paras);
				addConstraints(groupIndices, variableIndices, paras, value);
			} catch (NumberFormatException ex) {
				ArrayList<Integer> leftGroupIndices = new ArrayList<Integer>();
				ArrayList<Integer> leftVariableIndices = new ArrayList<Integer>();
				ArrayList<String> leftParas = new ArrayList<String>();
				parseConstraintChild(childs[0], leftGroupIndices, leftVariableIndices, leftParas);
				ArrayList<Integer> rightGroupIndices = new ArrayList<Integer>();
				ArrayList<Integer> rightVariableIndices = new ArrayList<Integer>();
				ArrayList<String> rightParas = new ArrayList<String>();
				parseConstraintChild(childs[1], rightGroupIndices, rightVariableIndices, rightParas);
				// For an equality between two sides, the label is reused from the left side, then
				// from the right side, or else a new one is made. This way, A=B followed by B=C
				// all share one label.
				Object value = getConstraintValue(leftGroupIndices, leftVariableIndices, leftParas);
				if(value == null) {
					value = getConstraintValue(rightGroupIndices, rightVariableIndices, rightParas);
				}
				if(value == null) {
					value = getNextConstraintValue();
				}				
				addConstraints(leftGroupIndices, leftVariableIndices, leftParas, value);
				addConstraints(rightGroupIndices, rightVariableIndices, rightParas, value);
			}
		}
	}

	private void parseConstraintChild(String child, 
			ArrayList<Integer> groupIndices, 
			ArrayList<Integer> variableIndices, 
			ArrayList<String> paras) {
		// (G1$1-8.B1) ==> 1:1-8;2:B1 | (G2$1.B8)
		String[] tokens = child.split("[G|\\$|\\.A|\\.B|\\.C|\\.S]"); 
		int beginIndex = tokens[1].length() + tokens[2].length() + 3;
		String paraChar = child.substring(beginIndex, beginIndex + 1);

		groupIndices.addAll(parseIndices(tokens[1], getGroupCount()));
		variableIndices.addAll(parseIndices(tokens[2], selectedItems.size()));

		String[] selectedVariables = new String[selectedItems.size()];
		for(int i = 0; i < selectedItems.size(); i++) {
			selectedVariables[i] = selectedItems.get(i).getName();
		}
		
		// The number of parameter indices is the largest category count among the selected items
		// minus one, at least 1. C and A have only index 1. For example, with at most 4
		// categories, B X gives B1, B2 and B3.
		int paraCount = dataGridModel.getMaxCategoryCount(selectedVariables) - 1;
		if(paraChar.equals("C") || paraChar.equals("A")) {
			paraCount = 1;
		}
		paraCount = Math.max(paraCount, 1);
		ArrayList<Integer> paraIndices = parseIndices(tokens[4], paraCount);
		
		for(Integer index : paraIndices) {
			paras.add(paraChar + index);
		}
	}

	/**
	 * Accepts X (in either case), a single number such as 7, or a range such as 3-5, which gives
	 * 3, 4 and 5. The count is used only for X, which gives 1 to count. Other text, and a reversed
	 * range such as 5-3, gives an empty list.
	 */
	private ArrayList<Integer> parseIndices(String token, int count) {
		ArrayList<Integer> indices = new ArrayList<Integer>(); 
		String patternString = "X|(([0-9]+)(-([0-9]+))?)";
		Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(token);
		if(matcher.matches()) {
			if(matcher.group(1) == null) {
				for(int index = 0; index < count; index++) {
					indices.add(index + 1);
				}
				return indices;
			}
			if(matcher.group(3) != null) {
				int first = Integer.parseInt(matcher.group(2));
				int last = Integer.parseInt(matcher.group(4));
				for(int index = first; index <= last; index++) {
					indices.add(index);
				}
				return indices;
			} 
			// With no range, group 1 is the whole number.
			indices.add(Integer.parseInt(matcher.group(1)));
		}
		return indices;
	}

	private String groupVariable = null;

	private String getGroupVariable()  {
		if (groupVariable != null) {
			return groupVariable;
		}
		Key key = getKey("GROUP", "/MODEL");
		if(key != null && key.getValue() != null) {
			// The first value found is kept until the next parse.
			groupVariable = key.getValue().toString();
		}
		return groupVariable;
	}

	/**
	 * The group count is the number of distinct values in the GROUP column. Only a column index
	 * above 0 is used; otherwise one group is assumed.
	 */
	private int getGroupCount() {
		int groupCount = 1;
		if(this.dataGridModel == null) {
			return groupCount;
		}
		int col = this.dataGridModel.getColumnIndex(this.getGroupVariable());
		if(col > 0) {
			return this.dataGridModel.getColumnDistinctValues(col).size();
		}

		return groupCount;
	}

	// ( ,1)'ITEM1', 'ITEM2',   'ITEM3', 'ITEM4', 'ITEM5'(  20,3);
	private void parseFactorStmt(ASTFactorItemStmt parent) {
		// Adds items to the named factor, creating the factor on first use. If any item is already
		// an indicator of that factor, an error is marked and none of the new items are added.
		ASTLabelListExpr node0 = parent.itemListExpr;
		String factorName = parent.factor.image;
		Map<Integer, String> vs = parseLabelListExpr(node0, this.variableNames);
		Factor factor = getFactor(factorName);
		//merge factor item
		if(factor != null) {
			Collection<String> indicators = factor.getIndicators();
			for(String v : vs.values()) {
				if(indicators.contains(v)) {
					setNodeStyle(node0, getErrorStyle(), "Duplicated items defined on this factor.");
					return;
				}
			}
			factor.addIndicators(vs.values());
		} else {
			factor = new Factor(factorName, factorName, vs.values());
			factors.add(factor);
		}
	}

	/**
	 * Exact, case-sensitive match on the factor name.
	 */
	private Factor getFactor(String name) {
		for(Factor f : factors) {
			if(f.getName().equals(name)) {
				return f;
			}
		}
		return null;
	}
}
