/*
 * Edits EQS model text and keeps it in step with an EQSModel in both directions. updateModel reads
 * the parser's results for each group and applies them to the matching group model. updateText
 * writes a model edit back into the document, section by section, and reparses the whole text
 * after each change so the parser's tokens match the text again. The doBuild methods run
 * ModelHandler operations inside one undoable update each. isActionEnabled decides which of those
 * commands are offered, based on what the model currently holds.
 */
package com.caldalia.eqs.build;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSConstraint;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.model.eqs.Equation;
import com.caldalia.model.eqs.Inequality;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.parser.EQSParser;
import com.caldalia.parser.EQSSyntaxParserConstants;
import com.caldalia.parser.ParseException;
import com.caldalia.parser.Parser;
import com.caldalia.parser.SimpleNode;
import com.caldalia.parser.Token;
import com.caldalia.share.ModelHandler;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.MVLogger;
import com.caldalia.util.ParseListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoableEditSupport;

/**
 * Group indexes start at 0; each group after the first is found in the text through the /END
 * section of the group before it.
 */
public class EQSModelEditorPane extends AbstractModelEditorPane
		implements Constants, EQSModelConstants, EQSSyntaxParserConstants, ParseListener, IActionHandler {

	public EQSModelEditorPane(EQSModel model, FileEx file, Parser parser) {
		super(model, file, parser);
	}

	@Override
	public EQSParser getParser() {
		// Throws ClassCastException if the pane was built with a Parser that is not an EQSParser.
		return (EQSParser) parser;
	}

	/**
	 * The file is switched and the model cleared before any reading, so an IOException leaves the
	 * pane on the new file with an empty model. InputStreamReader is built without a charset, so
	 * the platform default decodes the file.
	 */
	public void open(FileEx file) throws IOException {
		setFile(file);
		getModel().clear();
		InputStreamReader in = new InputStreamReader(new BufferedInputStream(new FileInputStream(file)));
		StringBuilder sb = new StringBuilder();
		char buffer[] = new char[8192];
		int n;
		while ((n = in.read(buffer, 0, buffer.length)) != -1)
			sb.append(buffer, 0, n);
		in.close();
		String s = sb.toString();
		// CRLF must be handled before a lone CR; the other order would turn each CRLF into two
		// newlines. For example, "a\r\nb" becomes "a\nb".
		s = s.replaceAll("\r\n", "\n");
		s = s.replaceAll("\r", "\n");
		setText(s);

		// Dropping the edits recorded by setText keeps undo from returning to the text before
		// loading, and the loaded text counts as unmodified.
		getUndoManager().discardAllEdits();
		setModified(false);
	}

	/**
	 * A relative data filename is taken from the model file's folder. user.dir points at that
	 * folder while this runs, and every exit path restores the old value.
	 */
	public void doBuildTitle() {
		String oldUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", getFile().getParent());
		// Data Grid Panel
		DataTabbedPanel dataGridPanel = DataTabbedPanel.getInstance();
		String filename = getModel().getDataFilename();
		if ((filename != null)) {
			// resolveSibling resolves the name against the model file's folder; an absolute data
			// filename is used unchanged.
			FileEx dataFile = new FileEx(getFile().toPath().resolveSibling(filename).toFile().getAbsolutePath(), FileEx.FileType.DATA);
			JDataGridEx dataGrid = dataGridPanel.getDataGrid(dataFile);
			// The data grid is not open yet, so the user is asked. Cancel stops the whole title
			// build. No, or closing the dialog, returns a value that is neither CANCEL_OPTION nor
			// YES_OPTION, so the title build goes on without opening the data.
			if (dataGrid == null) {
				int ret = JOptionPane.showConfirmDialog(EQSUtilities.getJFrame(),
						"Do you want to get the data file open automatically?");
				if (ret == JOptionPane.CANCEL_OPTION) {
					System.setProperty("user.dir", oldUserDir);
					return;
				} else if (ret == JOptionPane.YES_OPTION) {
					try {
						dataGridPanel.openData(dataFile);
					} catch (IOException e) {
						JOptionPane.showMessageDialog(EQSUtilities.getJFrame(), e.getMessage(),
								"Failed to open " + filename, JOptionPane.ERROR_MESSAGE);
						MVLogger.log(Level.SEVERE, "Error opening " + dataFile.getPath(), e);
						System.setProperty("user.dir", oldUserDir);
						return;
					}
				}
			}
			// The data file is written into the model only when a grid was found by getDataGrid
			// and /SPECIFICATIONS has no DATA key, so an existing DATA entry is never replaced
			// here.
			if (dataGrid != null && !getModel().isKeyDefined("DATA", "/SPECIFICATIONS")) {// no DATA in /SPECIFICATIONS
				DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();
				getModel().setDataFile(dataGrid.getFile().getAbsolutePath(), dataGridModel.getColumnNames(),
						dataGrid.getRowCount(), dataGrid.getFile().getType());
			}
		}
		// call doBuildTitle
		UndoableEditSupport support = getUndoSupport();
		// Everything ModelHandler changes between beginUpdate and endUpdate becomes one compound
		// undo step.
		support.beginUpdate();

		ModelHandler.doBuildTitle(getModel());

		support.endUpdate();
		System.setProperty("user.dir", oldUserDir);
	}

	/**
	 * Refuses to run when there is no model, or when it has neither data variables nor V or F
	 * variables. This is the same test isActionEnabled uses, except for the SCALE check. This pane
	 * is also passed to ModelHandler here.
	 */
	public void doBuildEquation() {
		// call doBuildEquation
		if (getModel() == null || (getModel().getDataVariableNames().size() == 0
				&& (getModel().getVariableNames('V').size() + getModel().getVariableNames('F').size() == 0))) {
			JOptionPane.showMessageDialog(EQSUtilities.getJFrame(), "You have to define data file and/or variables.",
					"Can not to Build Equations", JOptionPane.ERROR_MESSAGE);
			return;
		}
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();

		ModelHandler.doBuildEquation(this, getModel());

		support.endUpdate();
	}

	public void doBuildCovariance() {
		// call doBuildCovariance
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();

		// Nothing is checked here; isActionEnabled offers buildCovariance only when the model has
		// at least one equation.
		ModelHandler.doBuildCovariance(getModel());

		support.endUpdate();
	}

	public void doBuildConstraint() {
		// call doBuildConstraint
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();

		// The method does not check free parameters itself; isActionEnabled offers this only when
		// the model has at least one.
		ModelHandler.doBuildConstraint(getModel());

		support.endUpdate();
	}

	public void doBuildInequality() {
		// call doBuildInequality
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();

		// Offered by isActionEnabled under the same free-parameter rule as buildConstraint.
		ModelHandler.doBuildInequality(getModel());

		support.endUpdate();
	}

	public void doBuildLMTest() {
		// call doBuildLMTest
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();

		// Offered by isActionEnabled under the same free-parameter rule as buildConstraint.
		ModelHandler.doBuildLMTest(getModel());

		support.endUpdate();
	}

	public void doBuildWTest() {
		// call doBuildWTest
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();

		// Offered by isActionEnabled under the same free-parameter rule as buildConstraint.
		ModelHandler.doBuildWTest(getModel());

		support.endUpdate();
	}

	public void doBuildSimulation() {
		// call doBuildSimulation
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		// isActionEnabled has no special case for this command, so it is enabled because it is
		// listed in modelActions.
		ModelHandler.doBuildSimulation(getModel());
		support.endUpdate();
	}

	public void doBuildSave() {
		// call doBuildSave
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		// Always enabled by isActionEnabled, because it is listed in modelActions.
		ModelHandler.doBuildSave(getModel());
		support.endUpdate();
	}

	public void doBuildReliability() {
		// call doBuildReliability
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		// isActionEnabled offers this only when the model has no free parameters, the opposite of
		// the constraint commands.
		ModelHandler.doBuildReliability(getModel());
		support.endUpdate();
	}

	public void doBuildOutput() {
		// call doBuildOutput
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		// Always enabled by isActionEnabled, because it is listed in modelActions.
		ModelHandler.doBuildOutput(getModel());
		support.endUpdate();
	}

	public void doBuildPrint() {
		// call doBuildPrint
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		// Always enabled by isActionEnabled, because it is listed in modelActions.
		ModelHandler.doBuildPrint(getModel());
		support.endUpdate();
	}

	public void doBuildTechnical() {
		// call doBuildTechnical
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
		// Always enabled by isActionEnabled, because it is listed in modelActions.
		ModelHandler.doBuildTechnical(getModel());
		support.endUpdate();
	}

	@Override
	public EQSModel getModel() {
		return (EQSModel) super.getModel();
	}

	@Override
	protected void updateText(EQSModelEdit e) throws ParseException, BadLocationException {
		// The user cannot type into the text while the model rewrites it; editing is turned back
		// on at the end.
		setTextEditable(false);
		Map<String, Boolean> enables = e.getEnables();
		ArrayList<Object> inserted = e.getInserted();
		ArrayList<Object> updated = e.getUpdated();
		ArrayList<Object> removed = e.getRemoved();

		EQSModel groupModel = (EQSModel) e.getSource();

		int group = groupModel.getGroup();

		boolean equationModified = false;
		boolean varianceModified = false;
		boolean covarianceModified = false;
		boolean constraintModified = false;
		boolean inequalityModified = false;

		// Every section named in the map is rewritten, whatever its Boolean value.
		for (String section : enables.keySet())
			setSectionString(section, groupModel.getSectionString(section), group);

		for (Object obj : inserted) {
			if (obj instanceof EQSModel) {
				EQSModel childModel = (EQSModel) obj;
				int childGroup = childModel.getGroup();
				// A child model goes into the text at its own group index, not at the index of the
				// edited group.
				insertModel(childModel, childGroup);
				// Each text change is followed by a full reparse, so the section nodes that
				// insertModel and removeModel read for positions match the current text.
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			} else if (obj instanceof Key) {
				Key key = (Key) obj;
				// A key is written only if the group model has its section enabled.
				if (groupModel.isSectionEnabled(key.getSection())) {
					updateKeyStmt(key, group);
					getParser().parse(getDocument().getText(0, getDocument().getLength()));
				}
			} else if (obj instanceof Variable) {
				Variable v = (Variable) obj;
				// An inserted variable gets a /LABELS entry only if isV() is true or its label
				// differs from its name. An updated variable, in the loop below, always gets one.
				if (v.isV() || !v.getName().equals(v.getLabel())) {
					setKeyStmt(new Key(v.getName(), v.getLabel(), "/LABELS"), group);
				}
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			} else if (obj instanceof Relation) {
				Relation relation = (Relation) obj;
				// Relations, constraints and inequalities only set flags here; each affected
				// section is rewritten once after all three loops.
				if (relation.isEquation())
					equationModified = true;
				else if (relation.isCovariance())
					covarianceModified = true;
				else if (relation.isVariance())
					varianceModified = true;
			} else if (obj instanceof EQSConstraint) {
				constraintModified = true;
			} else if (obj instanceof Inequality) {
				inequalityModified = true;
			}
		}

		for (Object obj : removed) {
			if (obj instanceof EQSModel) {
				EQSModel childModel = (EQSModel) obj;
				int childGroup = childModel.getGroup();
				removeModel(childGroup);
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			} else if (obj instanceof Key) {
				Key key = (Key) obj;
				if (groupModel.isSectionEnabled(key.getSection())) {
					// Removed keys go straight to removeStmt, so the GROUPS rule in updateKeyStmt
					// does not apply to removals.
					removeStmt(key.getName(), key.getSection(), group);
					getParser().parse(getDocument().getText(0, getDocument().getLength()));
				}
			} else if (obj instanceof Variable) {
				Variable v = (Variable) obj;
				String name = v.getName();
				removeStmt(name, "/LABELS", group);
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			} else if (obj instanceof Relation) {
				Relation relation = (Relation) obj;
				if (relation.isEquation())
					equationModified = true;
				else if (relation.isCovariance())
					covarianceModified = true;
				else if (relation.isVariance())
					varianceModified = true;
			} else if (obj instanceof EQSConstraint) {
				constraintModified = true;
			} else if (obj instanceof Inequality) {
				inequalityModified = true;
			}
		}

		for (Object obj : updated) {
			if (obj instanceof Key) {
				Key key = (Key) obj;
				if (groupModel.isSectionEnabled(key.getSection())) {
					updateKeyStmt((Key) obj, group);
					getParser().parse(getDocument().getText(0, getDocument().getLength()));
				}
			} else if (obj instanceof Variable) {
				Variable v = (Variable) obj;
				setKeyStmt(new Key(v.getName(), v.getLabel(), "/LABELS"), group);
				getParser().parse(getDocument().getText(0, getDocument().getLength()));
			} else if (obj instanceof Relation) {
				Relation relation = (Relation) obj;
				if (relation.isEquation())
					equationModified = true;
				else if (relation.isCovariance())
					covarianceModified = true;
				else if (relation.isVariance())
					varianceModified = true;
			} else if (obj instanceof EQSConstraint) {
				constraintModified = true;
			} else if (obj instanceof Inequality) {
				inequalityModified = true;
			}
		}

		// However many relations changed, each section is rewritten once. For example, three
		// inserted equations and one removed equation lead to a single /EQUATIONS rewrite.
		if (equationModified) {
			setSectionString("/EQUATIONS", groupModel.getSectionString("/EQUATIONS"), group);
			getParser().parse(getDocument().getText(0, getDocument().getLength()));
		}

		if (varianceModified) {
			setSectionString("/VARIANCES", groupModel.getSectionString("/VARIANCES"), group);
			getParser().parse(getDocument().getText(0, getDocument().getLength()));
		}

		if (covarianceModified) {
			setSectionString("/COVARIANCES", groupModel.getSectionString("/COVARIANCES"), group);
			getParser().parse(getDocument().getText(0, getDocument().getLength()));
		}

		if (constraintModified) {
			setSectionString("/CONSTRAINT", groupModel.getSectionString("/CONSTRAINT"), group);
			getParser().parse(getDocument().getText(0, getDocument().getLength()));
		}

		if (inequalityModified) {
			setSectionString("/INEQUALITIE", groupModel.getSectionString("/INEQUALITIE"), group);
			getParser().parse(getDocument().getText(0, getDocument().getLength()));
		}

		setTextEditable(true);
		// Prints the whole model to standard output after every text update.
		System.out.println("***********Update text in updateText()!********\nmodel=\n" + getModel());
	}

	/**
	 * Used for both inserted and updated keys.
	 */
	private void updateKeyStmt(Key key, int group) throws BadLocationException {
		// GROUPS is only written for the first group
		if (key.is("GROUPS", "/SPECIFICATIONS") && group >= 1)
			return;
		else
			setKeyStmt(key, group);
	}

	/**
	 * The new group's text goes at the position getNextLinePos gives for the line of the last
	 * token of the previous group's /END section. With no such node, for example at group 0, the
	 * text is appended at the end of the document.
	 */
	private void insertModel(EQSModel model, int group) throws BadLocationException {
		Token last = null;
		int pos = getDocument().getLength();
		SimpleNode endNode = parser.getSectionNode("/END", group - 1);
		if (endNode != null) {
			last = endNode.getLastToken();
			pos = getNextLinePos(getDocument().getText(0, getDocument().getLength()), last.beginLine);
		}
		getDocument().insertString(pos, model.toString(), null);
	}

	/**
	 * Deletes one group's text. The range starts one character past the last token of the previous
	 * group's /END, or at 0 when there is none. It ends one character past the last token of this
	 * group's /END, or at the end of the document. For example, a last token "/END" starting at
	 * 100 gives a start of 100 + 4 + 1 = 105.
	 */
	private void removeModel(int group) throws BadLocationException {
		Token last = null;
		int start = 0, end = 0;
		SimpleNode endNode = parser.getSectionNode("/END", group - 1);
		if (endNode != null) {
			last = endNode.getLastToken();
			start = last.getStartPos() + last.image.length() + 1;
		}
		endNode = parser.getSectionNode("/END", group);
		if (endNode != null) {
			last = endNode.getLastToken();
			end = last.getStartPos() + last.image.length() + 1;
		} else
			end = getDocument().getLength();
		((AbstractDocument) getDocument()).replace(start, end - start, "", null);
	}

	/**
	 * Collects the numbers in one section, in order, and returns an empty list when the section is
	 * absent. A MINUS token makes the next numeric literal negative; other tokens are skipped. For
	 * example, the tokens "-", "1.5", ",", "2" give [-1.5, 2.0].
	 */
	public ArrayList<Double> parseSectionValues(String section, int group) {
		ArrayList<Double> values = new ArrayList<Double>();
		SimpleNode child = getParser().getSectionNode(section, group);
		if (child == null)
			return values;
		int sign = 1;
		Token first = child.getFirstToken();
		Token last = child.getLastToken();
		for (; first != null; first = first.next) {
			switch (first.kind) {
			case MINUS:
				sign = -1;
				break;
			case INTEGER_LITERAL:
			case FLOATING_POINT_LITERAL: {
				double value = Double.parseDouble(first.image);
				values.add(Double.valueOf(value * sign));
				sign = 1;
				break;
			}
			}
			// The walk follows the token chain and stops at the section's last token, so tokens of
			// later sections are not read.
			if (first == last)
				break;
		}
		return values;
	}

	@Override
	protected void updateModel() {
		// parse model.
		EQSParser parser = getParser();
		SimpleNode root = (SimpleNode) parser.getRoot();
		if (root == null)
			return;
		setTextEditable(false);
		// When the text holds more groups than the model has group models, for example in a file
		// opened on its own, setGroupCount adds the missing ones before the loop reads them.
		int groupCount = parser.getGroupCount();
		// A text opened on its own brings groups that have no group model yet.
		if (getModel().getGroupModel(groupCount - 1) == null)
			getModel().setGroupCount(groupCount);
		for (int group = 0; group < groupCount; group++) {
			EQSModel groupModel = getModel().getGroupModel(group);

			String[] variableNames = parser.getVariableNames(group);
			groupModel.setDataVariableNames(variableNames);

			ArrayList<Key> keys = parser.getKeys(group);
			ArrayList<Variable> variables = parser.getVariables(group);
			ArrayList<Relation> relations = parser.getRelations(group);
			// Relations are sorted by their natural order before the edit is built.
			Collections.sort(relations);
			ArrayList<EQSConstraint> constraints = parser.getConstraints(group);
			ArrayList<Inequality> inequalities = parser.getInequalities(group);

			// Keys, variables, relations, constraints and inequalities go into one EQSModelEdit
			// applied by edit(). Means, deviations and the matrix are set directly on the group
			// model, outside that edit.
			EQSModelEdit edits = new EQSModelEdit(groupModel);// pass in
																// model.
			edits.addEdit(groupModel.createKeyEdit(keys));
			edits.addEdit(groupModel.createVariableEdit(variables));
			edits.addEdit(groupModel.createRelationEdit(relations));
			edits.addEdit(groupModel.createConstraintEdit(constraints));
			edits.addEdit(groupModel.createInequalityEdit(inequalities));
			groupModel.setMeans(parser.getMeans(group));
			groupModel.setStandardDeviations(parser.getDeviations(group));
			groupModel.setMatrix(parser.getMatrix(group));

			groupModel.edit(edits);
		}
		setTextEditable(true);
	}
	
	@Override
	public String[] getUpdateActions() {
		// The base actions come first and modelActions follow. For example, 3 base actions give an
		// array of 18 entries, with modelActions at indexes 3 to 17.
		String[] actions = super.getUpdateActions();
		String[] updateActions =  new String[actions.length + modelActions.length];
		for (int i = 0; i < actions.length; i++)
			updateActions[i] = actions[i];
		for (int i = 0; i < modelActions.length; i++)
			updateActions[actions.length + i] = modelActions[i];
		return updateActions;
	}

	@Override
	public boolean isActionEnabled(String command) {
		// For example, no data variables, two V variables and no SCALE key give true; adding a
		// SCALE key under /RELIABILITY makes it false.
		if ("buildEquation".equals(command)) {
			EQSModel model = getModel();
			// Enabled once data variables or V/F variables exist, unless a
			// reliability scale is defined.
			boolean enabled = model.getDataVariableNames().size() > 0
					|| model.getVariableNames('V').size() + model.getVariableNames('F').size() > 0;
			enabled = enabled && (!model.isKeyDefined("SCALE", "/RELIABILITY"));
			return enabled;
		} else if ("buildCovariance".equals(command)) {
			EQSModel model = getModel();
			Equation[] equations = model.getEquations();
			if (equations.length > 0)
				return true;
			else
				return false;
		} else if ("buildConstraint".equals(command) || 
				"buildInequality".equals(command) ||
				"buildLMTest".equals(command) ||
				"buildWTest".equals(command)) {
			EQSModel model = getModel();
			if (model.getFreeParameters().size() > 0)
				return true;
			else
				return false;
		} else if ("buildReliability".equals(command)) {
			EQSModel model = getModel();
			if (model.getFreeParameters().size() == 0)
				return true;
			else
				return false;
		} else {
			// Any command without its own case is enabled exactly when getUpdateActions lists it,
			// so unknown commands return false.
			String[] actions = getUpdateActions();
			for (String action : actions)
				if (action.equals(command))
					return true;
			return false;
		}
	}

	/**
	 * Command names appended to the base pane's actions. isActionEnabled tests buildEquation,
	 * buildCovariance, buildConstraint, buildInequality, buildLMTest, buildWTest and
	 * buildReliability against the model; every other name listed here is always enabled.
	 */
	private static String[] modelActions = { 
		"buildTitle", 
		"buildOutput", 
		"buildPrint", 
		"buildTechnical", 
		"buildSimulation", 
		"buildSave", 
		"buildRunEQS", 
		"buildWorkingArray",
		"buildEquation", 
		"buildCovariance", 
		"buildConstraint", 
		"buildInequality", 
		"buildLMTest", 
		"buildWTest", 
		"buildReliability" 
		};

}
