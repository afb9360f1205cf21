/*
 * Exercises the EQS model text pane against its model and parser: each case changes the model
 * directly or through a Build dialog, then checks the text the pane writes, often saving it and
 * reopening it with a fresh pane, model and parser so only the saved text carries the result.
 * Changes wrapped in beginUpdate/endUpdate on the pane's undo support form one compound edit,
 * which a single undo reverts. Several cases drive dialogs on the event dispatch thread through
 * RunFixture.onEdt. The static helpers writeData, modelBesideData and titleFromMenu build data
 * files, model files and a menu-driven Title/Specifications run for these and other cases in the
 * package.
 */
package com.caldalia.eqs.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.GridFixture;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.parser.EQSParser;
import com.caldalia.parser.Token;
import com.caldalia.share.RunFixture;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.FileEx;

import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The EQS model text pane as EQSModelTabbedPanel builds it: a Build step changes the model, the
 * pane writes the section into the text, and the parser reads the saved text back.
 */
public class EQSModelEditorPaneTest {
	/**
	 * JUnit injects a new temporary folder for each case, so the files of one case never meet
	 * those of another.
	 */
	@TempDir
	Path dir;

	@Test
	public void equationsStepWritesEquationThatReopensAndUndoes() throws Exception {
		// The file does not exist yet; the pane starts on an empty model and writes the file only
		// when saveModel is called.
		FileEx file = new FileEx(dir.resolve("model.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));

		// What ModelHandler.doBuildEquation hands the group model when the Equations dialog
		// returns V2 = *V1 + E2, inside the pane's undo compound like doBuildEquation.
		ArrayList<Relation> relations = new ArrayList<Relation>();
		// The expected text pairs the relation flagged true with the starred term *V1 and the one
		// flagged false with the plain term E2.
		relations.add(new Relation(new Variable("V1"), new Variable("V2"), 1, true, Relation.EQUATION));
		relations.add(new Relation(new Variable("E2"), new Variable("V2"), 1, false, Relation.EQUATION));
		// Opening the compound before init makes every edit the model change produces part of one
		// undoable step, so the single undo at the end reverts the whole equation.
		pane.getUndoSupport().beginUpdate();
		model.getGroupModel(0).init(null, null, relations);
		pane.getUndoSupport().endUpdate();

		String text = pane.getText();
		assertTrue(text.contains("V2 = *V1 + E2;"), text);

		// Reopening with a new model and parser means the equation count and text below come only
		// from the saved file.
		pane.saveModel(file);
		EQSModelEditorPane reopened = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
		reopened.open(file);
		assertEquals(1, reopened.getModel().getEquations().length);
		assertEquals("V2 = *V1 + E2;", reopened.getModel().getEquations()[0].toString().trim());

		// Undo acts on the first pane's history, whose compound edit holds the whole equation
		// step.
		pane.getUndoManager().undo();
		assertFalse(pane.getText().contains("V2 = *V1 + E2;"), pane.getText());
	}

	@Test
	public void outputStepWritesItsOptionsAndReopenShowsThemTicked() throws Exception {
		FileEx file = new FileEx(dir.resolve("output.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));

		// ModelHandler.doBuildOutput opens the dialog on the last group's model.
		BuildOutputDialog dialog = new BuildOutputDialog(model.getGroupModel(0), null);
		// Ticking the listing box is expected to appear as " Listing;" under /OUTPUT once OK
		// applies the dialog.
		dialog.listBox.setSelected(true);
		pane.getUndoSupport().beginUpdate();
		// The OK click applies the dialog to the group model; the pane text then shows the
		// section, as the assertions check.
		dialog.okButton.doClick();
		pane.getUndoSupport().endUpdate();
		assertTrue(pane.getText().contains("/OUTPUT"), pane.getText());
		assertTrue(pane.getText().contains(" Listing;"), pane.getText());

		pane.saveModel(file);
		EQSModelEditorPane reopened = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
		reopened.open(file);
		// A new dialog reads its state from the model, so its ticked box shows the option survived
		// saving and parsing.
		BuildOutputDialog again = new BuildOutputDialog(reopened.getModel().getGroupModel(0), null);
		assertTrue(again.listBox.isSelected());
		again.dispose();
	}

	@Test
	public void technicalStepWritesItsSectionAndUndoRemovesIt() throws Exception {
		FileEx file = new FileEx(dir.resolve("technical.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));

		// ModelHandler.doBuildTechnical opens the dialog on the last group's model.
		BuildTechnicalDialog dialog = new BuildTechnicalDialog(null, model.getGroupModel(0));
		dialog.normalBox.setSelected(true);
		// A spinner value of 200 with the normal box ticked should become " ITER = 200;" in
		// /TECHNICAL and the key ITER in the model.
		dialog.normalSpinner.setValue(200);
		pane.getUndoSupport().beginUpdate();
		dialog.okButton.doClick();
		pane.getUndoSupport().endUpdate();
		assertTrue(pane.getText().contains("/TECHNICAL"), pane.getText());
		assertTrue(pane.getText().contains(" ITER = 200;"), pane.getText());
		// String.valueOf compares the key value as text whatever type the model stores it as.
		assertEquals("200", String.valueOf(model.getKeyValue("ITER", "/TECHNICAL")));

		pane.getUndoManager().undo();
		assertFalse(pane.getText().contains(" ITER = 200;"), pane.getText());
	}

	@Test
	public void matrixAndMeansOfAThousandOrMoreAreWrittenAsNumbersThatReopen() throws Exception {
		// The default locale is JVM-wide, so it is kept here and restored in finally to avoid
		// leaking the German locale into other cases.
		Locale locale = Locale.getDefault();
		// Germany formats decimals with a comma and groups thousands, so this checks that matrix
		// and means are written with a point and no grouping.
		Locale.setDefault(Locale.GERMANY);
		try {
			FileEx file = new FileEx(dir.resolve("matrix.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
			EQSModel model = new EQSModel();
			// Three values form the lower triangle of a 2 by 2 matrix: the expected text puts
			// 1234.5 alone on the first row and 0.5 and 2000.0 on the second, each with six
			// decimals.
			model.getGroupModel(0).setMatrix(Arrays.asList(1234.5, 0.5, 2000.0));
			model.getGroupModel(0).setMeans(Arrays.asList(1500.25, 2.0));
			EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));
			assertTrue(pane.getText().contains(" 1234.500000" + System.lineSeparator() + " 0.500000 2000.000000"), pane.getText());

			pane.saveModel(file);
			EQSModelEditorPane reopened = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
			reopened.open(file);
			// The parser must read back the exact doubles written, so 1234.500000 returns as
			// 1234.5.
			assertEquals(Arrays.asList(1234.5, 0.5, 2000.0), reopened.getParser().getMatrix(0));
			assertEquals(Arrays.asList(1500.25, 2.0), reopened.getParser().getMeans(0));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void multiGroupTextOpensWithEachGroupsEquations() throws Exception {
		// Each copy of the template is a full group ending in /END, differing only in the title
		// number; both declare GROUPS = 2.
		String group = "/TITLE\n Group %d\n/SPECIFICATIONS\n CASES = 50; VARIABLES = 2; GROUPS = 2;\n"
				+ "/EQUATIONS\n V2 = *V1 + E2;\n/VARIANCES\n V1 = *;\n E2 = *;\n/END\n";
		java.io.File source = dir.resolve("groups.eqs").toFile();
		java.nio.file.Files.writeString(source.toPath(), String.format(group, 1) + String.format(group, 2));
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModelEditorPane pane = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
		pane.open(file);

		// Groups are indexed from zero, so index 1 is the second group read from the text.
		EQSModel second = pane.getModel().getGroupModel(1);
		assertEquals(2, pane.getModel().getGroupCount());
		assertEquals(1, second.getEquations().length);
		assertEquals("V2 = *V1 + E2;", second.getEquations()[0].toString().trim());
		// The text after opening equals the file exactly, so open shows the file as written rather
		// than rebuilding it from the model.
		assertEquals(String.format(group, 1) + String.format(group, 2), pane.getText());
	}

	@Test
	public void printStepWritesItsTableKeyAndAttachChoiceThatReopen() throws Exception {
		FileEx file = new FileEx(dir.resolve("print.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));

		// ModelHandler.doBuildPrint opens the dialog on the last group's model.
		JBuildPrintDialog dialog = new JBuildPrintDialog(model.getGroupModel(0), null);
		// The helper finds the check box by the start of its text; a null result would make this
		// call throw NullPointerException.
		button(dialog, "Attach Constants").setSelected(true);
		pane.getUndoSupport().beginUpdate();
		button(dialog, "OK").doClick();
		pane.getUndoSupport().endUpdate();
		// With constants attached, the print section is expected to hold the table key " TABLE =
		// EQUATION;".
		assertTrue(pane.getText().contains(" TABLE = EQUATION;"), pane.getText());

		pane.saveModel(file);
		EQSModelEditorPane reopened = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
		reopened.open(file);
		assertEquals("EQUATION", String.valueOf(reopened.getModel().getKeyValue("TABLE", "/PRINT")));
		dialog = new JBuildPrintDialog(reopened.getModel().getGroupModel(0), null);
		// The reopened dialog reads the attach choice from the parsed model; the message shows the
		// first pane's text on failure.
		assertTrue(button(dialog, "Attach Constants").isSelected(), pane.getText());
	}

	/** The button or check box of the print dialog whose text starts with text. */
	private static javax.swing.AbstractButton button(JBuildPrintDialog dialog, String text) {
		// Only direct children of the content pane are searched; buttons nested in inner panels
		// are not found.
		for (java.awt.Component c : dialog.getContentPane().getComponents()) {
			if (c instanceof javax.swing.AbstractButton && ((javax.swing.AbstractButton) c).getText().startsWith(text)) {
				return (javax.swing.AbstractButton) c;
			}
		}
		// Returns null when no button's text starts with the given text.
		return null;
	}

	@Test
	public void typedEquationOutOfFormIsMarkedWithTheParserMessage() throws Exception {
		java.io.File source = dir.resolve("typed.eqs").toFile();
		java.nio.file.Files.writeString(source.toPath(), "/TITLE\n Typed\n/EQUATIONS\n V2 = *V1 + E2;\n/VARIANCES\n V1 = *;\n/END\n");
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModelEditorPane pane = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
		pane.open(file);

		// No "+" between the terms: the line of the error is marked.
		int at = pane.getText().indexOf("/VARIANCES");
		// Inserting at the start of /VARIANCES puts the new line at the end of the /EQUATIONS
		// section; the parser's error marks are read straight after, without an explicit parse
		// call.
		pane.getDocument().insertString(at, " V4 = F1 E4\n", null);
		// Position at + 1 skips the leading space of the inserted line and lands on V4.
		Token v4 = pane.getParser().getTokenAt(at + 1);
		assertEquals("V4", v4.image);
		assertTrue(v4.getErrorMsg().startsWith("Encountered"), v4.getErrorMsg());
		// E4 carries the same message as V4, so the whole erroneous equation is marked, not only
		// its first token.
		assertEquals(v4.getErrorMsg(), pane.getParser().getTokenAt(pane.getText().indexOf("E4")).getErrorMsg());
		// The section keyword after the bad line keeps no error, so the mark stays on the
		// equation.
		assertNull(pane.getParser().getTokenAt(pane.getText().indexOf("/VARIANCES")).getErrorMsg());

		// No closing ";": the open equation is marked, not the section after it.
		pane.getDocument().remove(at, " V4 = F1 E4\n".length());
		pane.getDocument().insertString(at, " V3 = *F1 + E3\n", null);
		// The message names the expected ";" in quotes, showing the parser reports the unclosed
		// equation at its own tokens.
		assertTrue(pane.getParser().getTokenAt(pane.getText().indexOf("E3")).getErrorMsg().contains("\";\""));
		assertNull(pane.getParser().getTokenAt(pane.getText().indexOf("/VARIANCES")).getErrorMsg());
	}

	/** A saved data set of the cases and variables V1, V2, ..., as the file in dir. */
	static java.io.File writeData(Path dir, String name, int cases, int variables) throws Exception {
		// Rows are cases and columns variables; names hold the header V1 to Vn.
		Object[][] rows = new Object[cases][variables];
		Object[] names = new Object[variables];
		for (int j = 0; j < variables; j++) {
			names[j] = "V" + (j + 1);
			for (int i = 0; i < cases; i++) {
				// Each cell is i*j mod 5 as a double, for example case 3 of variable 4 gives 12
				// mod 5 = 2.0; the first column and first row are all zeros.
				rows[i][j] = (double) (i * j % 5);
			}
		}
		java.io.File data = dir.resolve(name).toFile();
		try (java.io.OutputStream out = new java.io.FileOutputStream(data)) {
			// The grid model writes the table to the stream; try-with-resources closes the file
			// even if writing fails.
			new com.caldalia.datagrid.DefaultDataGridModelEx(new javax.swing.table.DefaultTableModel(rows, names)).write(out);
		}
		return data;
	}

	/** A model file in dir whose DATA names data.dss, 10 cases and 7 variables saved beside it. */
	static FileEx modelBesideData(Path dir, String name, String keys, FileEx.FileType type) throws Exception {
		// The data file is always 10 cases by 7 variables to match the CASES and VARIABLES keys
		// below; a second call in the same folder overwrites data.dss.
		writeData(dir, "data.dss", 10, 7);
		// DATA names the file without a folder, so the model finds it beside the model file; keys
		// are appended to the /SPECIFICATIONS line.
		java.nio.file.Files.writeString(dir.resolve(name), "/TITLE\n Bare\n/SPECIFICATIONS\n DATA = 'data.dss';\n"
				+ " CASES = 10; VARIABLES = 7; " + keys + "\n/END\n");
		return new FileEx(dir.resolve(name).toString(), type);
	}

	/**
	 * Model > Title/Specifications... on the pane from the menu, answering Yes to opening the data
	 * file, then closing the dialog it opens. Returns the variable count the EQS dialog showed and
	 * the messages shown on the way.
	 */
	static String titleFromMenu(AbstractModelEditorPane pane) throws Exception {
		StringBuilder shown = new StringBuilder();
		// Each dialog seen is disposed; the predicate records the variable count of the title
		// dialog and any message shown, and returns true, ending the wait, only for a dialog
		// without a message.
		titleFromMenu(pane, "Yes", (Predicate<JDialog>) d -> {
			JOptionPane message = GridFixture.first(d, JOptionPane.class);
			shown.append(d instanceof BuildTitleDialog ? ((BuildTitleDialog) d).variableLabel.getText() : "");
			shown.append(message == null ? "" : message.getMessage());
			d.dispose();
			return message == null;
		});
		return shown.toString();
	}

	/**
	 * Model > Title/Specifications... on the pane from the menu, taking the steps in turn on the
	 * dialogs it shows (see GridFixture.pressInTurn); returns once the last, a Predicate, is taken.
	 */
	@SuppressWarnings("unchecked")
	static void titleFromMenu(AbstractModelEditorPane pane, Object... steps) throws Exception {
		GridFixture.loadBundles();
		// A one-element array lets the lambdas below set the flag the wait reads.
		boolean[] taken = { false };
		// The last step must be a Predicate; the unchecked cast fails only when it is used if it
		// is not.
		Predicate<JDialog> last = (Predicate<JDialog>) steps[steps.length - 1];
		// The last step is replaced in the caller's array by a wrapper that stores its result, so
		// the wait ends once the original predicate returns true.
		steps[steps.length - 1] = (Predicate<JDialog>) d -> taken[0] = last.test(d);
		Timer timer = GridFixture.pressInTurn(steps);
		try {
			// The action is run on the event dispatch thread after updateActions enables the
			// actions for this pane, so buildTitle can fire.
			RunFixture.onEdt(() -> {
				ActionStateManager.updateActions(pane, true);
				ActionManagerEx.getInstance().getAction("buildTitle").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "buildTitle"));
				return null;
			});
			// The wait runs on the test thread so the timer can answer dialogs the action opens on
			// the event dispatch thread.
			GridFixture.waitFor(() -> taken[0]);
		} finally {
			// Stopping the timer in finally keeps it from pressing buttons in later cases when the
			// wait fails.
			timer.stop();
		}
	}

	@Test
	public void titleFromTheMenuOpensTheDataNamedBesideTheModel() throws Exception {
		FileEx file = modelBesideData(dir, "bare.eqs", "MATRIX = RAW; METHOD = ML;", FileEx.FileType.EQS_TEXT_MODEL);
		EQSModelEditorPane pane = RunFixture.onEdt(() -> {
			EQSModelEditorPane p = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
			p.open(file);
			return p;
		});

		// The dialog counts the variables of the data file it found.
		assertEquals("7", titleFromMenu(pane));
		// Answering Yes opened the data file in the shared data panel, which now holds a grid for
		// it.
		assertNotNull(RunFixture.onEdt(() -> DataTabbedPanel.getInstance().getDataGrid(dir.resolve("data.dss").toFile())));
	}

	@Test
	public void titleFromTheMenuOpensForAModelWithoutMatrix() throws Exception {
		// Without a MATRIX key the title dialog must still open and count the data file's
		// variables.
		FileEx file = modelBesideData(dir, "nomatrix.eqs", "METHOD = ML;", FileEx.FileType.EQS_TEXT_MODEL);
		EQSModelEditorPane pane = RunFixture.onEdt(() -> {
			EQSModelEditorPane p = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
			p.open(file);
			return p;
		});

		assertEquals("7", titleFromMenu(pane));
	}

	@Test
	public void reliabilityWithEveryVariableTakenOutDropsTheSection() throws Exception {
		FileEx file = new FileEx(dir.resolve("scale.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		// The model is built on a 10 by 7 data file so the reliability dialog has variables to
		// list.
		EQSModel model = new EQSModel(writeData(dir, "scale.dss", 10, 7).getPath());
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));

		// Model > Reliability...: every variable in, OK; again, every variable out, OK.
		RunFixture.onEdt(() -> {
			BuildReliabilityDialog in = new BuildReliabilityDialog(model, null);
			// Selecting every row then Add moves all variables into the test list.
			in.variableList.setSelectionInterval(0, in.variableList.getModel().getSize() - 1);
			in.addButton.doClick();
			in.okButton.doClick();
			assertTrue(pane.getText().contains("/RELIABILITY"), pane.getText());
			BuildReliabilityDialog out = new BuildReliabilityDialog(model, null);
			// A new dialog reads the current tests from the model, so selecting all of its test
			// list and removing them empties the scale.
			out.testList.setSelectionInterval(0, out.testList.getModel().getSize() - 1);
			out.removeButton.doClick();
			out.okButton.doClick();
			assertFalse(pane.getText().contains("/RELIABILITY"), pane.getText());
			return null;
		});
	}

	@Test
	public void constraintOfTheFirstGroupRemovedLeavesTheModel() throws Exception {
		java.io.File source = dir.resolve("groups.eqs").toFile();
		// The %s slot takes GROUPS = 2 for the first group only; both groups have the same two
		// equations.
		String group = "/SPECIFICATIONS\n CASES = 10;%s\n/EQUATIONS\n V2 = *V1 + E2;\n V3 = *V1 + E3;\n/END\n";
		java.nio.file.Files.writeString(source.toPath(), "/TITLE\n One\n" + String.format(group, " GROUPS = 2;")
				+ "/TITLE\n Two\n" + String.format(group, ""));
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));
		pane.open(file);

		// Model > Constraints...: the two free parameters of group 1 made equal, OK; again, that
		// constraint removed, OK.
		RunFixture.onEdt(() -> {
			BuildConstraintDialog in = new BuildConstraintDialog(model, null);
			ArrayList<Integer> first = new ArrayList<Integer>();
			for (int i = 0; i < in.parameterList.getModel().getSize(); i++) {
				// Only the parameters of group 0 are chosen, so the constraint made equal covers
				// the first group's two free parameters.
				if (((com.caldalia.model.eqs.GroupParameter) in.parameterList.getModel().getElementAt(i)).getGroup() == 0) {
					first.add(i);
				}
			}
			// The list of positions is turned into the int array setSelectedIndices takes.
			in.parameterList.setSelectedIndices(first.stream().mapToInt(Integer::intValue).toArray());
			in.addButton.doClick();
			in.okButton.doClick();
			// The constraint lands in group 0's model; the second reopen of the dialog reads it
			// back from there.
			assertEquals(1, model.getGroupModel(0).getConstraints().length, pane.getText());
			BuildConstraintDialog out = new BuildConstraintDialog(model, null);
			out.constraintList.setSelectedIndex(0);
			out.removeButton.doClick();
			out.okButton.doClick();
			assertEquals(0, model.getGroupModel(0).getConstraints().length, pane.getText());
			return null;
		});
	}

	@Test
	public void inequalityStepWithTheLastBoundRemovedDropsIt() throws Exception {
		FileEx file = new FileEx(dir.resolve("bounds.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));
		ArrayList<Relation> relations = new ArrayList<Relation>();
		relations.add(new Relation(new Variable("V1"), new Variable("V2"), 1, true, Relation.EQUATION));
		relations.add(new Relation(new Variable("E2"), new Variable("V2"), 1, false, Relation.EQUATION));
		// init runs outside an undo compound, since this case checks only the text, not undo.
		model.getGroupModel(0).init(null, null, relations);

		// Model > Inequalities...: a bound on the first free parameter, OK; again, that bound
		// removed, OK.
		RunFixture.onEdt(() -> {
			BuildInequalityDialog in = new BuildInequalityDialog(model.getGroupModel(0), null);
			in.paraList.setSelectedIndex(0);
			// An upper bound typed as 5 is expected in the text as "< 5.0".
			in.upperRangeText.setText("5");
			in.addButton.doClick();
			in.okButton.doClick();
			assertTrue(pane.getText().contains("< 5.0"), pane.getText());
			BuildInequalityDialog out = new BuildInequalityDialog(model.getGroupModel(0), null);
			out.inequalityList.setSelectedIndex(0);
			out.removeButton.doClick();
			out.okButton.doClick();
			assertFalse(pane.getText().contains("< 5.0"), pane.getText());
			return null;
		});
	}

	@Test
	public void titleOkWithoutChangesKeepsTheDataAndCounts() throws Exception {
		java.io.File data = writeData(dir, "six.ess", 12, 6);
		// File > New EQS Model with the data grid open makes the model on the grid's file.
		System.setProperty("user.appName", "EQS");
		FileEx file = new FileEx(dir.resolve("title.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		// The model starts on the 12 by 6 data file written above.
		EQSModel model = new EQSModel(data.getPath());
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));

		// Model > Title/Specifications, OK without changes, twice.
		for (int i = 0; i < 2; i++) {
			new BuildTitleDialog(null, model.getGroupModel(0), 0).okButton.doClick();
			assertTrue(pane.getText().contains("DATA = '" + data.getPath() + "';"), pane.getText());
			assertTrue(pane.getText().contains("CASES = 12;"), pane.getText());
			assertTrue(pane.getText().contains("VARIABLES = 6;"), pane.getText());
		}
	}

	@Test
	public void saveDataCancelClosesTheDialogAndLeavesTheModel() throws Exception {
		FileEx file = new FileEx(dir.resolve("save.eqs").toString(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModel model = new EQSModel();
		EQSModelEditorPane pane = new EQSModelEditorPane(model, file, new EQSParser(file));
		String text = pane.getText();

		// Model > Save Data... opens the dialog on the last group's model; Cancel.
		BuildSaveDialog dialog = new BuildSaveDialog(model.getGroupModel(0), null);
		// The value -1 marks that showDialog has not returned yet.
		int[] option = { -1 };
		// showDialog is run later on the event dispatch thread, so a modal dialog cannot block
		// this thread.
		javax.swing.SwingUtilities.invokeLater(() -> option[0] = dialog.showDialog(null));
		com.caldalia.share.MainWindowProbe.waitFor(dialog::isShowing);
		javax.swing.SwingUtilities.invokeAndWait(() -> dialog.cancelButton.doClick());
		// Whether Cancel hid the dialog is captured before dispose, which would hide it too.
		boolean closed = com.caldalia.share.MainWindowProbe.waitFor(() -> !dialog.isShowing());
		// Disposing regardless keeps a dialog from staying open after a failed Cancel.
		javax.swing.SwingUtilities.invokeAndWait(dialog::dispose);
		assertTrue(closed, "Cancel left the dialog open");
		// showDialog returns after the dialog closes; waiting for it makes the option check below
		// see its result.
		com.caldalia.share.MainWindowProbe.waitFor(() -> option[0] != -1);
		assertEquals(javax.swing.JOptionPane.CANCEL_OPTION, option[0]);
		// Cancel leaves the pane text exactly as it was before the dialog opened.
		assertEquals(text, pane.getText());
	}
}
