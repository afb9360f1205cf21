/*
 * Shows the model-building dialogs for IRT and EQS models over the main frame from
 * EQSUtilities.getJFrame() and reports what the user did. For EQS models with several groups, most
 * methods loop over getGroupModel(group), add " for Group n/m" to the dialog title and stop at the
 * first cancel. The technical, simulation, save, output and print dialogs work only on the last
 * group model. The equation and covariance builders gather the Relation arrays from their dialogs
 * into one list and pass it to groupModel.init(null, null, relations). Boolean results say whether
 * the model changed, and int results are JOptionPane option codes or whatever the dialog's
 * showDialog returned.
 */
package com.caldalia.share;

import com.caldalia.datagrid.AbstractHandler;
import com.caldalia.diagram.UI.BuildCovariancesDlg;
import com.caldalia.diagram.UI.BuildEquationsDlg;
import com.caldalia.diagram.UI.BuildEquationsSpecDlg;
import com.caldalia.diagram.UI.SelectVariablesDlg;
import com.caldalia.eqs.build.BuildConstraintDialog;
import com.caldalia.eqs.build.BuildInequalityDialog;
import com.caldalia.eqs.build.BuildLMTestDialog;
import com.caldalia.eqs.build.BuildOutputDialog;
import com.caldalia.eqs.build.BuildReliabilityDialog;
import com.caldalia.eqs.build.BuildSaveDialog;
import com.caldalia.eqs.build.BuildSimulationDialog;
import com.caldalia.eqs.build.BuildTechnicalDialog;
import com.caldalia.eqs.build.BuildTitleDialog;
import com.caldalia.eqs.build.BuildWTestDialog;
import com.caldalia.eqs.build.JBuildPrintDialog;
import com.caldalia.irt.build.DimensionalityDialog;
import com.caldalia.irt.build.EquateModelDialog;
import com.caldalia.irt.build.IRTBuildDialog;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

public class ModelHandler extends AbstractHandler
		implements Constants, EQSModelConstants {

	/**
	 * Returns whatever the IRT build dialog reports through isModelChanged once setVisible(true)
	 * has returned, so the caller learns whether the model or its file content was edited.
	 */
	public static boolean doBuildIRT(IRTModel model, FileEx modelfile) {
		IRTBuildDialog dialog = new IRTBuildDialog(EQSUtilities.getJFrame(), model,
				modelfile);
		dialog.pack();
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);

		return dialog.isModelChanged();
	}

	public static boolean doDimentionality(IRTModel model) {
		DimensionalityDialog dialog = new DimensionalityDialog(EQSUtilities.getJFrame(),
				model);
		dialog.pack();
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);
		return dialog.isModelChanged();
	}

	public static boolean doBuildEquate(IRTModel model, FileEx modelfile) {
		EquateModelDialog dialog = new EquateModelDialog(EQSUtilities.getJFrame(), model,
				modelfile);
		dialog.pack();
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);
		return dialog.isModelChanged();
	}

	/**
	 * Shows one title dialog per group and stops at the first group whose dialog reports no
	 * change. Example: with three groups, changing group 1 and leaving group 2 unchanged returns
	 * true, and group 3 is never shown.
	 */
	public static boolean doBuildTitle(EQSModel model) {
		boolean modified = false;
		int groupCount = model.getGroupCount();
		for (int group = 0; group < groupCount; group++) {
			EQSModel groupModel = model.getGroupModel(group);
			BuildTitleDialog dialog = new BuildTitleDialog(EQSUtilities.getJFrame(),
					groupModel, group);
			if (groupCount > 1) {
				dialog.setTitle(dialog.getTitle() + String.format(
						" for Group %d/%d", group + 1, groupCount));
			}
			dialog.pack();
			dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
			dialog.setVisible(true);
			// The loop bound is read again from the group model after its dialog closes, so the
			// remaining iterations follow that group model's count, not the parent's.
			groupCount = groupModel.getGroupCount();
			if (!dialog.isModelChanged()) {
				break;
			}
			modified = true;
		}

		return modified;
	}

	/**
	 * A cancelled dialog ends the loop, but groups already rebuilt keep their changes. True means
	 * at least one group was re-initialised.
	 */
	public static boolean doBuildCovariance(EQSModel model) {
		if (model == null) {
			throw new IllegalArgumentException("null EQS model");
		}
		boolean modified = false;
		int groupCount = model.getGroupCount();
		for (int group = 0; group < groupCount; group++) {
			EQSModel groupModel = model.getGroupModel(group);

			// The dialog starts from the group's current variance and covariance relations.
			Relation[] variances = groupModel.getVariances();
			Relation[] covariances = groupModel.getCovariances();
			BuildCovariancesDlg dlg = new BuildCovariancesDlg(groupModel);
			dlg.setVariances(variances);
			dlg.setCovariances(covariances);
			String title = "Build Variances/Covariances";
			if (groupCount > 1) {
				title = title + String.format(" for Group %d/%d", group + 1,
						groupCount);
			}
			if (!dlg.showDialog(EQSUtilities.getJFrame(), title)) {
				break;
			}

			variances = dlg.getVariances();
			covariances = dlg.getCovariances();
			// The edited relations are added after the existing contents of getEquationRelations,
			// so the list passed to init holds those relations, then covariances, then variances.
			ArrayList<Relation> relations = groupModel.getEquationRelations();
			for (Relation r : covariances) {
				relations.add(r);
			}
			for (Relation r : variances) {
				relations.add(r);
			}

			groupModel.init(null, null, relations);

			modified = true;
		}
		return modified;
	}

	/**
	 * Needs at least one group, because index groupCount - 1 is read. Nothing is returned, so the
	 * caller cannot tell whether anything was changed.
	 */
	public static void doBuildTechnical(EQSModel model) {
		int groupCount = model.getGroupCount();
		EQSModel groupModel = model.getGroupModel(groupCount - 1);
		BuildTechnicalDialog dialog = new BuildTechnicalDialog(EQSUtilities.getJFrame(),
				groupModel);
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);
	}

	/**
	 * The constraint dialog is built on the whole model, not on a group. Any showDialog result
	 * other than OK_OPTION maps to CANCEL_OPTION.
	 */
	public static int doBuildConstraint(EQSModel model) {
		int option = JOptionPane.CANCEL_OPTION;
		BuildConstraintDialog dialog = new BuildConstraintDialog(model,
				EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return option;
		}

		option = JOptionPane.OK_OPTION;

		return option;
	}

	/**
	 * Shows the dialog for each group in turn. Any non-OK answer returns CANCEL_OPTION at once,
	 * even after earlier groups were accepted, so OK_OPTION means every group was confirmed. With
	 * zero groups the loop does not run and CANCEL_OPTION is returned.
	 */
	public static int doBuildInequality(EQSModel model) {
		int option = JOptionPane.CANCEL_OPTION;
		int groupCount = model.getGroupCount();
		for (int group = 0; group < groupCount; group++) {
			BuildInequalityDialog dialog = new BuildInequalityDialog(
					model.getGroupModel(group), EQSUtilities.getJFrame());
			if (groupCount > 1) {
				dialog.setTitle(dialog.getTitle() + String.format(
						" for Group %d/%d", group + 1, groupCount));
			}
			if (dialog.showDialog() != JOptionPane.OK_OPTION) {
				return option;
			}
			option = JOptionPane.OK_OPTION;
		}
		return option;
	}

	/**
	 * Follows the same per-group pattern as doBuildInequality, using the LM test dialog.
	 */
	public static int doBuildLMTest(EQSModel model) {
		int option = JOptionPane.CANCEL_OPTION;
		int groupCount = model.getGroupCount();
		for (int group = 0; group < groupCount; group++) {
			BuildLMTestDialog dialog = new BuildLMTestDialog(
					model.getGroupModel(group), EQSUtilities.getJFrame());
			if (groupCount > 1) {
				dialog.setTitle(dialog.getTitle() + String.format(
						" for Group %d/%d", group + 1, groupCount));
			}
			if (dialog.showDialog() != JOptionPane.OK_OPTION) {
				return option;
			}
			option = JOptionPane.OK_OPTION;
		}
		return option;
	}

	/**
	 * Follows the same per-group pattern as doBuildInequality, using the W test dialog.
	 */
	public static int doBuildWTest(EQSModel model) {
		int option = JOptionPane.CANCEL_OPTION;
		int groupCount = model.getGroupCount();
		for (int group = 0; group < groupCount; group++) {
			BuildWTestDialog dialog = new BuildWTestDialog(
					model.getGroupModel(group), EQSUtilities.getJFrame());
			if (groupCount > 1) {
				dialog.setTitle(dialog.getTitle() + String.format(
						" for Group %d/%d", group + 1, groupCount));
			}
			if (dialog.showDialog() != JOptionPane.OK_OPTION) {
				return option;
			}
			option = JOptionPane.OK_OPTION;
		}
		return option;
	}

	/**
	 * Returns the simulation dialog's showDialog code unchanged, for the last group model.
	 */
	public static int doBuildSimulation(EQSModel model) {
		int groupCount = model.getGroupCount();
		EQSModel groupModel = model.getGroupModel(groupCount - 1);
		BuildSimulationDialog dialog = new BuildSimulationDialog(groupModel,
				EQSUtilities.getJFrame());
		return dialog.showDialog();
	}

	/**
	 * Unlike the other last-group builders, this passes the main frame to showDialog as well as to
	 * the constructor.
	 */
	public static int doBuildSave(EQSModel model) {
		int groupCount = model.getGroupCount();
		EQSModel groupModel = model.getGroupModel(groupCount - 1);
		BuildSaveDialog dialog = new BuildSaveDialog(groupModel, EQSUtilities.getJFrame());
		return dialog.showDialog(EQSUtilities.getJFrame());
	}

	/**
	 * The reliability dialog takes the whole model rather than a single group model.
	 */
	public static int doBuildReliability(EQSModel model) {
		BuildReliabilityDialog dialog = new BuildReliabilityDialog(model,
				EQSUtilities.getJFrame());
		return dialog.showDialog();
	}

	public static int doBuildOutput(EQSModel model) {
		int groupCount = model.getGroupCount();
		EQSModel groupModel = model.getGroupModel(groupCount - 1);
		BuildOutputDialog dialog = new BuildOutputDialog(groupModel,
				EQSUtilities.getJFrame());
		return dialog.showDialog();
	}

	public static int doBuildPrint(EQSModel model) {
		int groupCount = model.getGroupCount();
		EQSModel groupModel = model.getGroupModel(groupCount - 1);
		JBuildPrintDialog dialog = new JBuildPrintDialog(groupModel,
				EQSUtilities.getJFrame());
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);
		// The option is read after setVisible returns, from state the print dialog keeps.
		return dialog.getOption();
	}

	public static void doBuildEstimations() {
		System.out.println("doBuildEstimations");
	}

	/**
	 * Runs a chain of dialogs for each group: spec, an optional variable selection, equations,
	 * then variances and covariances. Any cancel returns false at once, even if earlier groups
	 * were already re-initialised. With zero groups, false is returned.
	 */
	public static boolean doBuildEquation(Component parent, EQSModel model) {
		if (model == null) {
			throw new IllegalArgumentException("null EQS Model");
		}

		boolean modified = false;
		int groups = model.getGroupCount();
		for (int group = 0; group < groups; group++) {
			EQSModel groupModel = model.getGroupModel(group);
			ArrayList<String> measures = new ArrayList<String>(
					groupModel.getMeasuredVariableNames());
			boolean constant = groupModel.hasConstantVariables();
			BuildEquationsSpecDlg dlg = new BuildEquationsSpecDlg();
			// When constant variables are present, the count shown is one less than the number of
			// measured names (6 names gives 5), and the means check box is preselected.
			if (constant) {
				dlg.setVariableNumber(measures.size() - 1);
			} else {
				dlg.setVariableNumber(measures.size());
			}
			dlg.selectMeansCheckBox(constant);
			// The factor count starts at the number of variable names returned for 'F'.
			dlg.setFactorNumber(groupModel.getVariableNames('F').size());
			String groupStr = "";
			if (groups > 1) {
				groupStr = String.format(" for Group %d/%d", group + 1, groups);
			}
			if (!dlg.showDialog(parent, "Build Eqaution" + groupStr)) {
				return false;
			}

			// Defaults to all measured names. When the user narrows the choice, the names of the
			// labels picked in the selection dialog replace them.
			ArrayList<String> selectedVariables = measures;
			if (!dlg.isUseAllVariables()) {
				SelectVariablesDlg variableDlg = new SelectVariablesDlg();
				variableDlg.setVariables(groupModel
						.getVariableLabels(measures));
				if (!variableDlg
						.showDialog(parent, "Select Variables to Build Equations"
								+ groupStr)) {
					return false;
				}

				ArrayList<String> selectedLabels = variableDlg
						.getUsedVariables();
				selectedVariables = new ArrayList<String>();
				for (String label : selectedLabels) {
					// Index i of the label list lines up with index i of measures, so each chosen
					// label maps back to the measured name at the same position. Example: labels
					// [Age, Income] over [V1, V2] turn a pick of Income into V2.
					selectedVariables.add(measures.get(groupModel
							.getVariableLabels(measures).indexOf(label)));
				}
			}

			// Takes the factor count and structure-mean flag as the user left them in the spec
			// dialog, not the values it was seeded with.
			BuildEquationsDlg equDlg = new BuildEquationsDlg(groupModel,
					selectedVariables, dlg.getFactorNumber(),
					dlg.hasStructureMean());
			if (!equDlg.showDialog(parent, "Build Equations" + groupStr)) {
				return false;
			}

			// Proposes a variance for each source variable that is never a target of the new
			// equations. Where the group already has such a relation, that relation is reused.
			Relation[] variances = getVariances(groupModel,
					equDlg.getEquations());
			Relation[] covariances = groupModel.getCovariances();

			BuildCovariancesDlg covDlg = new BuildCovariancesDlg(groupModel);
			covDlg.setVariances(variances);
			covDlg.setCovariances(covariances);
			if (!covDlg.showDialog(parent, "Build Variances/Covariances"
					+ groupStr)) {
				return false;
			}

			variances = covDlg.getVariances();
			covariances = covDlg.getCovariances();
			// Unlike doBuildCovariance, this list starts empty, so the group's relations become
			// just the new equations, covariances and variances, in that order.
			ArrayList<Relation> relations = new ArrayList<Relation>();
			for (Relation r : equDlg.getEquations()) {
				relations.add(r);
			}
			for (Relation r : covDlg.getCovariances()) {
				relations.add(r);
			}
			for (Relation r : variances) {
				relations.add(r);
			}
			groupModel.init(null, null, relations);
			System.out.println("group " + group + ",model=" + groupModel);
			modified = true;
		}
		return modified;
	}

	/**
	 * Returns one relation per independent variable, in sorted order: the model's existing
	 * relation from the variable to itself if getRelation finds one, otherwise new
	 * Relation(variable).
	 */
	private static Relation[] getVariances(EQSModel model, Relation[] rs) {
		ArrayList<Relation> variances = new ArrayList<Relation>();
		for (Variable variable : getIndependentVariables(rs)) {
			Relation old = model.getRelation(variable, variable);
			if (old != null) {
				variances.add(old);
			} else {
				variances.add(new Relation(variable));
			}
		}
		return variances.toArray(new Relation[0]);
	}

	/**
	 * Two passes are needed because a variable seen early as a source may appear as a target only
	 * in a later relation. Example: (target V1, source F1), (V2, F1), (F1, F2) give targets {V1,
	 * V2, F1}, so F1 is skipped and the result is [F2]. Membership uses equals, and the sort uses
	 * Variable's natural order.
	 */
	private static Variable[] getIndependentVariables(Relation[] rs) {
		ArrayList<Variable> independents = new ArrayList<Variable>();
		ArrayList<Variable> targets = new ArrayList<Variable>();
		for (Relation relation : rs) {
			Variable variable = relation.getTargetVariable();
			if (!targets.contains(variable)) {
				targets.add(variable);
			}
		}
		for (Relation relation : rs) {
			Variable source = relation.getSourceVariable();
			if (targets.contains(source)) {
				continue;
			}
			if (independents.contains(source)) {
				continue;
			}
			independents.add(source);
		}
		Collections.sort(independents);
		return independents.toArray(new Variable[0]);
	}
}
