package com.caldalia.parser;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Key;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.MVLogger;
import com.caldalia.util.ParseListener;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.event.EventListenerList;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Parses the EQS model and marks the errors found during the parse.
 */
public abstract class Parser {

	// Kind of token
	public static int SECTION_TYPE = 0;
	public static int KEY_TYPE = 1;
	public static int VARIABLE_LIST_TYPE = 2;

	/**
	 * Names under which styles are looked up. addStyles registers only the empty, section, key,
	 * symbol and error styles, so the other names resolve to null.
	 */
	public static String EMPTY_STYLE = "emptyStyle";
	public static String ERROR_STYLE = "errorStyle";
	public static String KEY_NAME_STYLE = "keyNameStyle";
	public static String VALUE_STRING_STYLE = "valueStringStyle";
	public static String VARIANCE_NAME_STYLE = "varianceNameStyle";
	public static String VARIANCE_STRING_STYLE = "varianceStringStyle";
	public static String SECTION_NAME_STYLE = "sectionNameStyle";
	public static String SYMBOL_STYLE = "symbolStyle";
	public static String WEIGHT_VALUE_STYLE = "weightValueStyle";
	public static String FREE_VALUE_STYLE = "freeValue";
	public static String NUMBER_STYLE = "numberStyle";

	protected EventListenerList listenerList = new EventListenerList();

	protected StyleContext styleContext = new StyleContext();

	protected DefaultDataGridModelEx dataGridModel;
	protected String[] variableNames;
	protected ArrayList<Key> keys = new ArrayList<Key>();

	/**
	 * Enable or disable the actions.
	 */
	private boolean enabled = true;

	/**
	 * The model file path
	 */
	protected FileEx modelFile;

	/**
	 * Return the root node of the abstract syntax tree.
	 * 
	 * @return the root node of the abstract syntax tree.
	 */
	public abstract Node getRoot();

	/**
	 * Return the ith token ahead.
	 */
	public abstract Token getToken(int i);

	public abstract Token getNextToken();

	/**
	 * Return true if the EQS action is enabled.
	 * 
	 * @return true if the EQS action is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enable or disable the EQS action
	 * 
	 * @param enabled
	 *            true if the EQS action is enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Return the model file.
	 * 
	 * @return the model file
	 */
	FileEx getModelFile() {
		return modelFile;
	}

	/**
	 * Parse the sections of the AST and mark the other nodes as invalid definitions.
	 */
	protected void parseSemantics() throws ParseException {
		// Only ASTSections children are parsed. Every token of any other top-level child is styled
		// as an error with one shared message.
		SimpleNode root = (SimpleNode) getRoot();
		for (int i = 0; i < root.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode) root.jjtGetChild(i);
			if (child instanceof ASTSections) {
				parseSections(child);
			} else {
				setNodeStyle(child, getErrorStyle(), "Invalid definitions.");
			}
		}
	}

	/**
	 * Parse all of the definitions in an EQS model
	 */
	public abstract void parse(String text) throws ParseException;

	public ArrayList<Key> getKeys() {
		// The live list is returned, so changes made by the caller are seen by this parser.
		return keys;
	}

	/**
	 * Parse the title section. It should start with /Title The title string maybe one line or multiple lines.
	 * 
	 * @param text
	 *            the input text
	 * @param node
	 *            the title section node
	 * @return the title string
	 */
	protected String parseTitleSection(String text, SimpleNode node) {
		Token first = node.getFirstToken();
		Token last = node.getLastToken();
		// A title section holding only its section token yields an empty title. Both comparisons
		// are evaluated because the non-short-circuit operator is used.
		if (first == last | first.getStartPos() == last.getStartPos()) {
			return "";
		}

		// Skips the section token and one separator character. With "/Title" at position 10, the
		// title starts at 17 and runs to the end of the last token, so it can span several lines.
		int start = first.getStartPos() + first.image.length() + 1;
		int end = last.getStartPos() + last.image.length();
		String title = text.substring(start, end);
		return title;
	}

	/**
	 * Parse variable list. It can be a comma delimited or a range. Also the label name could be "'" delimited or not delimited
	 */
	public static ArrayList<String> parseVariableList(String listExpr) {
		ArrayList<String> names = new ArrayList<String>();
		// Quotes are dropped, and only commas, tabs and line breaks separate items, so "x1 - x5"
		// stays one item.
		StringTokenizer tokenizer = new StringTokenizer(listExpr.replaceAll("'", ""), ",\t\n\r\f");
		while (tokenizer.hasMoreElements()) {
			String token = tokenizer.nextToken();
			// A standalone "to" in any case becomes "-", so "x1 to x5" and "x1-x5" split alike.
			token = token.trim().replaceAll("\\b[Tt][Oo]\\b", "-");

			String[] tokens = token.split("-");

			// The start
			String startLabel = EQSUtilities.removeLastNumber(tokens[0]);
			int startIndex = EQSUtilities.lastNumberOf(tokens[0]);
			// The start name is always kept, and only the first two parts of a split are looked
			// at.
			names.add(tokens[0].trim());
			if (tokens.length >= 2) {
				String endLabel = EQSUtilities.removeLastNumber(tokens[1]);
				int endIndex = EQSUtilities.lastNumberOf(tokens[1]);
				// Differing labels, or indices that are not positive and increasing, keep the end
				// name as written instead of expanding the range.
				if (!startLabel.equals(endLabel) || startIndex <= 0 || endIndex <= 0 || endIndex <= startIndex) {
					names.add(tokens[1].trim());
				} else {
					// Fills the gap after the start name. Start index 1, end index 4 and label "x"
					// add x2, x3 and x4 after x1.
					for (int index = startIndex + 1; index <= endIndex; index++) {
						names.add(startLabel + index);
					}
				}
			}
		}
		return names;
	}

	/**
	 * Get the section node which contains the corresponding tokens.
	 */
	public SimpleNode getSectionNode(String section, int group) {
		// A null or empty section name matches nothing.
		if (section == null || section.isEmpty()) {
			return null;
		}

		Node root = getRoot();
		for (int i = 0; i < root.jjtGetNumChildren(); i++) {
			SimpleNode sections = (SimpleNode) root.jjtGetChild(i);
			if (sections instanceof ASTSections) {
				for (int j = 0; j < sections.jjtGetNumChildren(); j++) {
					SimpleNode child = (SimpleNode) sections.jjtGetChild(j);
					// Section names match ignoring case and must also be in the requested group.
					// The first match wins.
					if (child.isSection() && child.group == group && (child.name.equalsIgnoreCase(section))) {
						return child;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get the assign statement node which contains the corresponding tokens.
	 */
	public SimpleNode getAssignStmtNode(String name, String section, int group) {
		// Get the section node first
		SimpleNode sectionNode = getSectionNode(section, group);
		if (sectionNode == null) {
			return null;
		}

		for (int i = 0; i < sectionNode.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode) sectionNode.jjtGetChild(i);
			String childName = child.getName();
			// The name must not be null. The first child matching by name (ignoring case) or by
			// Key.isKey is returned.
			if (name.equalsIgnoreCase(childName) || Key.isKey(name, childName, section)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Get the child node of a key. It includes the key node itself.
	 */
	public SimpleNode getChildNode(Node parent, String childName, int group) {
		// Depth-first search that may return the parent itself. The parent is tested before its
		// children, so a match higher in the tree wins.
		SimpleNode parentNode = (SimpleNode) parent;
		if (parent != null) {

			String name = parentNode.getName();
			// The key node
			if (parentNode.getGroup() == group && (name.equalsIgnoreCase(childName) || Key.isKey(name, childName))) {
				return (SimpleNode) parent;
			}

			for (int index = 0; index < parent.jjtGetNumChildren(); index++) {
				SimpleNode child = getChildNode(parent.jjtGetChild(index), childName, group);
				if (child != null && child.group == group && (child.getName().equalsIgnoreCase(childName) || Key.isKey(child.getName(), childName))) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Columns are 1-based and each stored line length includes its break. With lines "abcde" and
	 * "xyz" (stored as 6 and 4), line 2 column 3 gives 6 + 3 - 1 = 8, the offset of "z".
	 */
	public int getTokenPos(Token t, ArrayList<Integer> lines) {
		int p = 0;
		int line = t.beginLine;
		int col = t.beginColumn;
		for (int i = 1; i < line; i++) {
			p += lines.get(i - 1).intValue();
		}
		p += col;
		return p - 1;
	}

	/**
	 * Fill the token start position in begin. The line ends with '\r', '\r\n', '\n' are supported.
	 * 
	 * @param text
	 *            the input
	 */
	public void fillTokenPos(String text) {
		ArrayList<Integer> lines = new ArrayList<Integer>();
		// CRLF must be replaced before a lone CR, or each CRLF would become two breaks and shift
		// every later line. Afterwards each break counts as one character.
		text = text.replaceAll("\r\n", "\n");
		text = text.replaceAll("\r", "\n");
		// The limit -1 keeps trailing empty lines, so a text ending in a break still gets an entry
		// for its final line.
		for (String e : text.split("\n", -1)) {
			lines.add(Integer.valueOf(e.length() + 1));
		}

		// Parse the children
		SimpleNode root = (SimpleNode) getRoot();
		Token token = root.getFirstToken();
		// Only tokens reached through next are positioned; special tokens are not.
		while (token != null) {
			token.begin = getTokenPos(token, lines);
			token = token.next;
		}
	}

	/**
	 * A statement ends when there is no lookahead, when the next token is a semicolon, or when the
	 * current token is a section or EOF token.
	 */
	protected boolean isEndStatement() {
		Token token = getToken(1);
		if (token == null) {
			return true;
		}
		if (!(token.isSemicolon() || isStartSection())) {
			return false;
		}
		return true;
	}

	protected boolean isStartSection() {
		// Looks at the current token (index 0), while isEndSection looks one token ahead.
		return getToken(0).isSection();
	}

	protected boolean isEndSection() {
		return getToken(1).isSection();
	}

	/**
	 * Consumes tokens up to, but not including, the first one of the given kind. It stops earlier
	 * before any section or EOF token.
	 */
	protected void errorBeforeNextToken(int kind) {
		while (!isEndSection()) {
			System.out.println("next will be=" + getToken(1).image + ",kind=" + getToken(1).kind);
			if (getToken(1).kind == kind) {
				break;
			}
			getNextToken(); // read all of the tokens
		}
	}

	/**
	 * Consumes tokens through the next semicolon, which is itself consumed, or stops before a
	 * section or EOF token.
	 */
	protected void errorAfterStatement() {
		while (!isEndSection()) {
			System.out.println("next will be=" + getToken(1).image + ",kind=" + getToken(1).kind);
			Token token = getNextToken(); // read all of the tokens
			if (token.isSemicolon()) {
				break;
			}
		}
	}

	protected boolean hasSection(SimpleNode parent, String section) {
		for (int i = 0; i < parent.jjtGetNumChildren(); i++) {
			SimpleNode child = (SimpleNode) parent.jjtGetChild(i);
			if (child.getName().equalsIgnoreCase(section)) {
				return true;
			}
		}
		return false;
	}

	protected void skipSection() {
		Token token = getNextToken();
		while (token != null) {
			token.style = getErrorStyle();
			if (isEndSection()) {
				break;
			}
			token = getNextToken();
		}
	}

	/**
	 * JJTree hooks. When a node's scope opens, its first token is the current lookahead.
	 */
	protected void jjtreeOpenNodeScope(Node n) {
		((SimpleNode) n).setFirstToken(getToken(1));
	}

	protected void jjtreeCloseNodeScope(Node n) {
		SimpleNode sn = (SimpleNode) n;
		// An unchanged lookahead means the node consumed nothing. Its first token is cleared, so
		// setNodeStyle leaves it untouched.
		if (sn.getFirstToken() == getToken(1)) {
			sn.setFirstToken(null);
			sn.setLastToken(getToken(1));
		} else {
			// Otherwise the last consumed token closes the node.
			sn.setLastToken(getToken(0));
		}
	}

	public Style getStyle(String nm) {
		return styleContext.getStyle(nm);
	}

	public Style getSectionStyle() {
		return getStyle(SECTION_NAME_STYLE);
	}

	public Style getKeyStyle() {
		return getStyle(KEY_NAME_STYLE);
	}

	public Style getErrorStyle() {
		return getStyle(ERROR_STYLE);
	}

	/**
	 * Must run before any style lookup. Until then getStyle returns null for every name, and
	 * setTokenStyle leaves tokens unchanged.
	 */
	protected void addStyles() {
		Color keyColor = new Color(0, 128, 128);

		styleContext.addStyle(EMPTY_STYLE, null);
		Style sectionStyle = styleContext.addStyle(SECTION_NAME_STYLE, null);

		StyleConstants.setForeground(sectionStyle, Color.BLUE);

		Style keyStyle = styleContext.addStyle(KEY_NAME_STYLE, null);
		StyleConstants.setForeground(keyStyle, keyColor);

		Style symbolStyle = styleContext.addStyle(SYMBOL_STYLE, null);
		StyleConstants.setForeground(symbolStyle, Color.BLACK);

		Style errorStyle = styleContext.addStyle(ERROR_STYLE, null);
		StyleConstants.setForeground(errorStyle, Color.RED);
		StyleConstants.setUnderline(errorStyle, true);
	}

	/**
	 * Adds a <code>ParseListener</code> that is notified of parse updates.
	 */
	public void addParseListener(ParseListener listener) {
		listenerList.add(ParseListener.class, listener);
	}

	/**
	 * Removes a <code>ParseListener</code>.
	 */
	public void removeParseListener(ParseListener listener) {
		listenerList.remove(ParseListener.class, listener);
	}

	protected void fireParseUpdate(EventObject e) {
		Object[] listeners = listenerList.getListenerList();

		// EventListenerList holds class/listener pairs. Walking backwards by two notifies the most
		// recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ParseListener.class) {
				((ParseListener) listeners[i + 1]).parseUpdate(e);
			}
		}
	}

	/**
	 * Set the token style.
	 */
	protected void setTokenStyle(Token token, String styleName, String msg) {
		Style style = getStyle(styleName);
		// An unregistered style name is ignored, so no error message is recorded either.
		if (style != null) {
			token.style = style;
			token.errorMsg = msg;
		}
	}

	/**
	 * Set style to node tokens and the corresponding error message
	 */
	protected void setNodeStyle(SimpleNode node, Style style, String msg) {
		// Styles every token from the first through the last, inclusive. A node with no first
		// token is left as is.
		Token token = node.getFirstToken();
		while (token != null) {
			token.style = style;
			token.errorMsg = msg;
			if (token == node.getLastToken()) {
				break;
			} else {
				token = token.next;
			}
		}
	}

	/**
	 * Parse the label list key into a key with its label map.
	 */
	protected Key parseLabelListKey(ASTLabelListKey node, SimpleNode sectionNode, String[] dataNames) {
		Key key = null;
		// The first child must be an ASTLabelListExpr. If it is null, the key stays null.
		ASTLabelListExpr child = (ASTLabelListExpr) node.jjtGetChild(0); // Parse labels
		Map<Integer, String> labelMap = null;

		String keyName = node.getName();
		if (child != null) {
			labelMap = parseLabelListExpr(child, dataNames);
			key = new Key(keyName, labelMap, sectionNode.name);
		}
		return key;
	}

	/**
	 * Parse the variable list, like x1-x5
	 * 
	 * @param node
	 *            the name list node.
	 * @param labelNames
	 *            the label names
	 * @return the label name list
	 */
	protected ArrayList<String> parseVariableList(SimpleNode node, String[] labelNames) {
		// Parse the VariableListExpr as string if no label information is provided.
		if (labelNames == null || labelNames.length == 0) {
			// Without label names there is nothing to check against, so the text is split without
			// marking errors.
			return parseVariableList(node.allText());
		}

		ArrayList<String> variables = new ArrayList<String>();
		if (node == null) {
			return variables;
		}

		Token first = node.getFirstToken();
		// All of the labels
		if (first.image.equalsIgnoreCase("all")) {
			for (String name : labelNames) {
				variables.add(name);
			}
			return variables;
		}

		List<String> names = Arrays.asList(labelNames);
		// Parse the label list
		Token last = node.getLastToken();
		Token token = first;
		while (token != null) {

			// Support only "," delimiter
			Token next = token.next;
			// Every element needs a following token, since next is dereferenced directly.
			if (next.image.equals(",")) {
				String variable = (token.image.replaceAll("'", ""));
				// An unknown name followed by a comma is marked but still added.
				if (!names.contains(variable)) {
					setTokenStyle(token, ERROR_STYLE, "Invalid variable name");
				}
				variables.add(variable);
				token = token.next;
			} else if (next.image.equals("-") || next.image.equalsIgnoreCase("to")) {
				String firstVariable = token.image.replaceAll("'", "");
				String endVariable = next.next.image.replaceAll("'", "");

				// Add the variable to the start and end label
				int start = getLabelIndex(firstVariable, labelNames);
				int end = getLabelIndex(endVariable, labelNames);
				if (start < 0 && end >= 0) {
					setTokenStyle(token, ERROR_STYLE, "Invalid variable name.");
					variables.add(firstVariable);
				} else if (start >= 0 && end < 0) {
					setTokenStyle(next.next, ERROR_STYLE, "Invalid variable name.");
					variables.add(endVariable);
				} else if ((start >= 0 || end >= 0) && start <= end) {
					for (int i = start; i <= end; i++) {
						variables.add(labelNames[i]);
					}
				} else {
					String msg = "Invalid variable name.";
					setTokenStyle(token, ERROR_STYLE, msg);
					setTokenStyle(next, ERROR_STYLE, msg);
					setTokenStyle(next.next, ERROR_STYLE, msg);
				}
				// Steps to the range end and onto a trailing comma, so the advance at the loop end
				// reaches the next element.
				token = next.next;
				if (token.next.image.equals(",")) {
					token = token.next;
				}
			} else {
				// An element followed by neither a comma nor a range is added only when it is a
				// known label.
				String variable = token.image.replaceAll("'", "");
				if (getLabelIndex(variable, labelNames) < 0) {
					setTokenStyle(token, ERROR_STYLE, "Invalid variable name.");
				} else {
					variables.add(variable);
				}
			}

			// Exit if this is the last token
			if (token == last) {
				break;
			}
			token = token.next;
		}
		return variables;
	}

	/**
	 * Parse the label list, like x1-x5, y1 The label name processed: x1 to 5 or x1-5
	 * 
	 * @param node
	 *            the name list node.
	 * @param dataNames
	 *            the label names
	 */
	protected Map<Integer, String> parseLabelListExpr(ASTLabelListExpr node, String[] dataNames) {
		Map<Integer, String> labelMap = new HashMap<Integer, String>();
		// An empty list, as in "USE = ;", has no tokens and gives an empty map.
		if (node == null || node.getFirstToken() == null) {
			return labelMap;
		}

		// Parse the variable string if no label information is provided. The label index doesn't need be matched to the dataName
		if (dataNames == null || dataNames.length == 0) {
			// Without data names, keys are positions within the list itself: "a, c" maps 1 to a
			// and 2 to c.
			ArrayList<String> lblNames = parseVariableList(node.allText());
			for (int i = 0; i < lblNames.size(); i++) {
				labelMap.put(i + 1, lblNames.get(i));
			}
			return labelMap;
		}

		Token first = node.getFirstToken();
		// All of the labels
		if (first.image.equalsIgnoreCase("all")) {
			for (int i = 0; i < dataNames.length; i++) {
				// With "all", each name is keyed by its 1-based position in dataNames.
				labelMap.put(i + 1, dataNames[i]);
			}
			return labelMap;
		}

		List<String> names = Arrays.asList(dataNames);
		// Parse the label list
		Token last = node.getLastToken();
		Token token = first;
		while (token != null) {

			// Support only "," delimiter
			Token next = token.next;
			if (next.image.equals(",")) {
				String label = (token.image.replaceAll("'", ""));
				// An unknown label followed by a comma is marked and still passed to addLabel.
				if (!names.contains(label)) {
					setTokenStyle(token, ERROR_STYLE, "Invalid variable name");
				}
				addLabel(labelMap, label, dataNames);
				token = token.next;
			} else if (next.image.equals("-") || next.image.equalsIgnoreCase("to")) {
				String firstLabel = token.image.replaceAll("'", "");
				String endLabel = next.next.image.replaceAll("'", "");

				// Add all of the labels between the start label and the end label
				int start = getLabelIndex(firstLabel, dataNames);
				int end = getLabelIndex(endLabel, dataNames);
				if (start < 0 && end >= 0) {
					setTokenStyle(token, ERROR_STYLE, "Invalid variable name.");
					addLabel(labelMap, firstLabel, dataNames);
				} else if (start >= 0 && end < 0) {
					setTokenStyle(next.next, ERROR_STYLE, "Invalid variable name.");
					addLabel(labelMap, endLabel, dataNames);
				} else if ((start >= 0 || end >= 0) && start <= end) {
					// Ranges follow dataNames order, and each name is keyed by its position.
					for (int i = start; i <= end; i++) {
						addLabel(labelMap, dataNames[i], dataNames);
					}
				} else {
					String msg = "Invalid variable label name.";
					setTokenStyle(token, ERROR_STYLE, msg);
					setTokenStyle(next, ERROR_STYLE, msg);
					setTokenStyle(next.next, ERROR_STYLE, msg);
				}
				token = next.next;
				if (token.next.image.equals(",")) {
					token = token.next;
				}
			} else {
				String label = token.image.replaceAll("'", "");
				if (getLabelIndex(label, dataNames) < 0) {
					setTokenStyle(token, ERROR_STYLE, "Invalid variable name.");
				} else {
					addLabel(labelMap, label, dataNames);
				}
			}

			// Exit if this is the last token
			if (token == last) {
				break;
			}
			token = token.next;
		}
		return labelMap;
	}

	/**
	 * Add a label to a label map, keyed by its 1-based position in the name array.
	 * 
	 * @param variables
	 *            the label map
	 * @param variableLabel
	 *            the label name
	 * @param variableNames
	 *            the name array
	 */
	private void addLabel(Map<Integer, String> variables, String variableLabel, String[] variableNames) {
		int i = -1;
		for (i = 0; i < variableNames.length; i++) {
			// Matching here ignores case, unlike getLabelIndex. The label is stored as written, so
			// "B" among {"a","b"} is stored under key 2 as "B".
			if (variableNames[i].equalsIgnoreCase(variableLabel)) {
				break;
			}
		}

		if (i >= 0 && i < variableNames.length) {
			variables.put(i + 1, variableLabel);
		}
	}

	/**
	 * Get all of the tokens that overlap the range from startPos to endPos.
	 */
	public ArrayList<Token> getTokens(int startPos, int endPos) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		SimpleNode root = (SimpleNode) getRoot();
		if (root == null) {
			return tokens;
		}

		for (Token token = root.getFirstToken(); token != null && !token.isEOF(); token = token.next) {
			int start = token.getStartPos();
			int end = start + token.image.length();
			// Picks tokens that straddle startPos, lie inside the range, or straddle endPos. A
			// token ends at its start plus its image length, and EOF is excluded.
			if (start < startPos && end >= startPos || start >= startPos && end < endPos || start < endPos && end >= endPos) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	/**
	 * Get the token at the pos
	 */
	public Token getTokenAt(int pos) {
		SimpleNode root = (SimpleNode) getRoot();
		if (root == null) {
			return null;
		}

		for (Token token = root.getFirstToken(); token != null && !token.isEOF(); token = token.next) {
			int start = token.getStartPos();
			// Both ends are inclusive, so a position just after a token still hits it. In "ab;",
			// position 2 returns "ab" because earlier tokens are tested first.
			if (pos >= start && pos <= start + token.image.length()) {
				return token;
			}
		}
		return null;
	}

	/**
	 * Create the data grid model from the file. A relative filename is resolved against the model file directory.
	 */
	protected void initDataGridModel(SimpleNode child, String filename, boolean justHeader) {
		// Cleared first, so a failed load leaves no stale model.
		dataGridModel = null;
		filename = filename.trim().replaceAll("'", "");

		File f = new File(filename);
		// Create a data file with the model path as the parent
		if (!f.isAbsolute() && modelFile != null) {
			// Relative names resolve against the model file's parent. With no model file, they
			// stay relative to the working directory.
			f = new File(modelFile.getParent(), filename);
		}

		// Add the errors
		try {
			dataGridModel = new DefaultDataGridModelEx(f, justHeader);
		} catch (IOException e) {
			// Only IOException is caught. The node's tokens carry the exception message, and the
			// failure is logged.
			setNodeStyle(child, getErrorStyle(), e.getMessage());
			MVLogger.log(Level.SEVERE, "Failed to parse DATA key in the model", e);
		}
	}

	/**
	 * Returns the position of the name in the array, -1 if not found
	 */
	public static int getLabelIndex(String name, String[] variableNames) {
		if (variableNames == null) {
			return -1;
		}

		for (int index = 0; index < variableNames.length; index++) {
			// Exact, case-sensitive match; the first occurrence wins.
			if (variableNames[index].equals(name)) {
				return index;
			}
		}
		return -1;
	}

	protected abstract void parseSections(SimpleNode child) throws ParseException;

	public static void main(String[] args) {
		// Prints the parents of a bare, a relative and an absolute path. A bare name has no
		// parent, so null is printed.
		System.out.println(new File("Test.DSS").getParent());
		System.out.println(new File("Examples\\Test.DSS").getParent());
		System.out.println(new File("C:\\Examples\\Test.DSS").getParent());
	}
}
