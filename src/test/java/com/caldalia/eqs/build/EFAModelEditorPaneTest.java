/*
 * Checks an EFA model's text pane against edits made through the Build EFA dialog and against save
 * and reopen. A pane is built over an EQSEFAModel with a FileEx and an EFAParser, and changes to
 * the model, by model.edit or by the dialog's OK, are expected to show in pane.getText(). Most
 * tests drive the dialog through EQSModelEditorPaneTest.titleFromMenu with steps made by onEfa and
 * read the text on the event thread through RunFixture.onEdt. Data files come from
 * EQSModelEditorPaneTest.writeData with a case count and a variable count; eight.dss with 8 and 4
 * is expected as " CASES = 8;" and " VARIABLES = 4;".
 */
package com.caldalia.eqs.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.GridFixture;
import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.parser.EFAParser;
import com.caldalia.share.RunFixture;
import com.caldalia.util.FileEx;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A new EFA model in its text pane, the Build EFA step's keys, then save and reopen (.efa).
 */
public class EFAModelEditorPaneTest {
	/**
	 * A fresh folder for each test holds its model and data files.
	 */
	@TempDir
	Path dir;

	@Test
	public void efaSectionsSurviveOtherModelKindsAndReopen() throws Exception {
		// The EQS and IRT programs share one JVM; their models are loaded after this one here.
		EQSEFAModel model = new EQSEFAModel();
		// The other model kinds are built after the EFA model, so the checks below show whether
		// the EFA text keeps its sections despite them.
		new IRTModel();
		new EQSModel();

		FileEx file = new FileEx(dir.resolve("model.efa").toString(), FileEx.FileType.EQS_EFA_MODEL);
		EFAModelEditorPane pane = new EFAModelEditorPane(model, file, new EFAParser(file));
		// A new EFA model's text already carries ROTATE = VARIMAX and ANALYSIS = CORRELATION.
		String text = pane.getText();
		assertTrue(text.contains(" ROTATE = VARIMAX;"), text);
		assertTrue(text.contains(" ANALYSIS = CORRELATION;"), text);

		// BuildEFADialog applies its full key set with model.edit.
		ArrayList<Key> keys = new ArrayList<Key>(model.getKeys());
		// The key is appended to a copy of the model's keys, because edit takes the full key set,
		// not a single change.
		keys.add(new Key("NFACTOR", "2", "/FACTOR"));
		model.edit(keys);
		assertTrue(pane.getText().contains(" NFACTOR = 2;"), pane.getText());

		pane.saveModel(file);
		// Reopening into a fresh model shows that NFACTOR and ROTATE were saved and read back, not
		// kept in memory.
		EFAModelEditorPane reopened = new EFAModelEditorPane(new EQSEFAModel(), file, new EFAParser(file));
		reopened.open(file);
		assertEquals("2", String.valueOf(reopened.getModel().getKeyValue("NFACTOR", "/FACTOR")));
		assertEquals("VARIMAX", String.valueOf(reopened.getModel().getKeyValue("ROTATE", "/FACTOR")));
	}

	@Test
	public void titleFromTheMenuOpensTheDataNamedBesideTheModel() throws Exception {
		// The model is written beside data.dss, which it names, so opening it and then the Title
		// command can reach that data file.
		FileEx file = EQSModelEditorPaneTest.modelBesideData(dir, "bare.efa", "ANALYSIS = CORRELATION;", FileEx.FileType.EQS_EFA_MODEL);
		EFAModelEditorPane pane = open(file);

		// The helper's returned text is expected empty, and the data grid for data.dss is expected
		// open in DataTabbedPanel.
		assertEquals("", EQSModelEditorPaneTest.titleFromMenu(pane));
		assertNotNull(RunFixture.onEdt(() -> DataTabbedPanel.getInstance().getDataGrid(dir.resolve("data.dss").toFile())));
	}

	@Test
	public void titleOkWithoutChangesKeepsTheAnalysis() throws Exception {
		// File > New EFA Model writes ANALYSIS = CORRELATION; Model > Title/Specifications..., OK.
		EQSEFAModel model = new EQSEFAModel();
		model.setDataFilename(EQSModelEditorPaneTest.writeData(dir, "data.dss", 10, 7).getPath());
		FileEx file = new FileEx(dir.resolve("analysis.efa").toString(), FileEx.FileType.EQS_EFA_MODEL);
		String text = RunFixture.onEdt(() -> {
			EFAModelEditorPane pane = new EFAModelEditorPane(model, file, new EFAParser(file));
			// The dialog with a null parent and OK with nothing changed must leave ANALYSIS =
			// CORRELATION in the text.
			new BuildEFADialog(null, model).okButton.doClick();
			return pane.getText();
		});
		assertTrue(text.contains(" ANALYSIS = CORRELATION;"), text);
	}

	/** A step that acts on the EFA dialog alone. */
	private static Predicate<JDialog> onEfa(java.util.function.Consumer<BuildEFADialog> action) {
		// Returns false for any other dialog and true only once the action has run on a
		// BuildEFADialog.
		return d -> {
			if (!(d instanceof BuildEFADialog)) {
				return false;
			}
			action.accept((BuildEFADialog) d);
			return true;
		};
	}

	private EFAModelEditorPane open(FileEx file) throws Exception {
		return RunFixture.onEdt(() -> {
			// The model is built and opened on the event thread, with a fresh model that open
			// fills from the file.
			EFAModelEditorPane p = new EFAModelEditorPane(new EQSEFAModel(), file, new EFAParser(file));
			p.open(file);
			return p;
		});
	}

	@Test
	public void typedBareDataNameIsReadFromTheModelFolder() throws Exception {
		EQSModelEditorPaneTest.writeData(dir, "eight.dss", 8, 4);
		java.nio.file.Files.writeString(dir.resolve("typed.efa"), "/TITLE\n Typed\n/SPECIFICATIONS\n ANALYSIS = CORRELATION;\n/END\n");
		EFAModelEditorPane pane = open(new FileEx(dir.resolve("typed.efa").toString(), FileEx.FileType.EQS_EFA_MODEL));

		// The bare name typed in Input Data and Enter, then OK.
		EQSModelEditorPaneTest.titleFromMenu(pane, onEfa(d -> {
			// The combo's editor is the text field the user types into.
			JTextField editor = (JTextField) d.dataFileCombo.getEditor().getEditorComponent();
			editor.setText("eight.dss");
			// Posting the action event stands for Enter; it is queued so that it runs after this
			// step returns.
			SwingUtilities.invokeLater(editor::postActionEvent);
		}), onEfa(d -> d.okButton.doClick()));
		String text = RunFixture.onEdt(pane::getText);
		// eight.dss has 8 cases and 4 variables, so both counts show that the bare name was found
		// in the model folder.
		assertTrue(text.contains(" CASES = 8;") && text.contains(" VARIABLES = 4;"), text);
	}

	@Test
	public void browseOpensInTheModelFolder() throws Exception {
		FileEx file = EQSModelEditorPaneTest.modelBesideData(dir, "browse.efa", "ANALYSIS = CORRELATION;", FileEx.FileType.EQS_EFA_MODEL);
		EQSModelEditorPaneTest.writeData(dir, "eight.dss", 8, 4);
		EFAModelEditorPane pane = open(file);

		// No to opening the data; Browse..., eight.dss from the folder the chooser shows, OK.
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> SwingUtilities.invokeLater(d.browseButton::doClick)), (Predicate<JDialog>) d -> {
			JFileChooser chooser = GridFixture.first(d, JFileChooser.class);
			if (chooser != null) {
				// The file is picked from the chooser's current directory, so the test passes only
				// when that directory holds eight.dss.
				chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), "eight.dss"));
				SwingUtilities.invokeLater(chooser::approveSelection);
			}
			// Returns true only when the dialog holds a file chooser.
			return chooser != null;
		}, onEfa(d -> d.okButton.doClick()));
		String text = RunFixture.onEdt(pane::getText);
		assertTrue(text.contains(" CASES = 8;") && text.contains(" VARIABLES = 4;"), text);
	}

	@Test
	public void secondOkWithFewerItemsWritesTheNewUseListAndLaterOksStillReachTheText() throws Exception {
		EQSEFAModel model = new EQSEFAModel();
		model.setDataFilename(EQSModelEditorPaneTest.writeData(dir, "eight.dss", 8, 4).getPath());
		FileEx file = new FileEx(dir.resolve("use.efa").toString(), FileEx.FileType.EQS_EFA_MODEL);
		String text = RunFixture.onEdt(() -> {
			EFAModelEditorPane pane = new EFAModelEditorPane(model, file, new EFAParser(file));
			// >> all items continuous, OK; again, V3 and V4 taken out, OK; again, a new title, OK.
			BuildEFADialog all = new BuildEFADialog(null, model);
			all.addAllContinuousButton.doClick();
			all.okButton.doClick();
			BuildEFADialog fewer = new BuildEFADialog(null, model);
			// Indices 2 and 3 are V3 and V4 in the zero-based list, so after removal USE keeps V1
			// to V2 as 'V1'-'V2'.
			fewer.continuousItemList.setSelectionInterval(2, 3);
			fewer.removeContinuousButton.doClick();
			fewer.okButton.doClick();
			// The third OK changes only the title; the text must then show both "Third" and the
			// USE list from the second OK.
			BuildEFADialog titled = new BuildEFADialog(null, model);
			titled.titleText.setText("Third");
			titled.okButton.doClick();
			return pane.getText();
		});
		assertTrue(text.contains(" USE = 'V1'-'V2';") && text.contains(" Third"), text);
	}

	@Test
	public void reopenedModelKeepsDataQuotesAndWritesNFactor() throws Exception {
		EFAModelEditorPane pane = open(EQSModelEditorPaneTest.modelBesideData(dir, "reopen.efa", "ANALYSIS = CORRELATION;", FileEx.FileType.EQS_EFA_MODEL));

		// OK with nothing changed; again, Specify number of factors = 2, OK.
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> d.okButton.doClick()));
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> {
			d.efaNFactorRadio.setSelected(true);
			d.efaNFactorSpinner.setValue(2);
			d.okButton.doClick();
		}));
		String text = RunFixture.onEdt(pane::getText);
		// The data name must stay quoted as 'data.dss' after two OKs, alongside the new NFACTOR =
		// 2.
		assertTrue(text.contains(" DATA = 'data.dss';") && text.contains(" NFACTOR = 2;"), text);
	}

	@Test
	public void criterionSwitchWithTheNumberUnchangedReachesTheText() throws Exception {
		EFAModelEditorPane pane = open(EQSModelEditorPaneTest.modelBesideData(dir, "switch.efa", "ANALYSIS = CORRELATION;\n/FACTOR\n NFACTOR = 2;", FileEx.FileType.EQS_EFA_MODEL));

		// Eigenvalue criterion with the spinner left at 2, OK; again, number of factors, OK.
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> {
			// The spinner still shows 2 from NFACTOR = 2, so only the criterion changes here.
			d.efaEigenvalueRadio.setSelected(true);
			d.okButton.doClick();
		}));
		String eigen = RunFixture.onEdt(pane::getText);
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> {
			d.efaNFactorRadio.setSelected(true);
			d.okButton.doClick();
		}));
		String text = RunFixture.onEdt(pane::getText);
		// The eigenvalue text must drop NFACTOR, and switching back must restore NFACTOR = 2 with
		// no EIGENVAL left.
		assertTrue(!eigen.contains("NFACTOR") && text.contains(" NFACTOR = 2;") && !text.contains("EIGENVAL"), eigen + text);
	}

	@Test
	public void reopenedUseListShowsInTheListsAndSurvivesOk() throws Exception {
		EFAModelEditorPane pane = open(EQSModelEditorPaneTest.modelBesideData(dir, "use.efa", "ANALYSIS = CORRELATION;\n/FACTOR\n USE = 'V1','V3'-'V4';", FileEx.FileType.EQS_EFA_MODEL));

		// Only the number of factors changed, OK.
		int[] continuous = { 0 };
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> {
			continuous[0] = d.continuousItemList.getModel().getSize();
			d.efaNFactorRadio.setSelected(true);
			d.efaNFactorSpinner.setValue(3);
			d.okButton.doClick();
		}));
		String text = RunFixture.onEdt(pane::getText);
		// USE = 'V1','V3'-'V4' names V1, V3 and V4, so 3 items are expected in the continuous
		// list, and the USE line must come back unchanged.
		assertTrue(continuous[0] == 3 && text.contains(" USE = 'V1','V3'-'V4';"), continuous[0] + text);
	}

	@Test
	public void smallerDataFileLeavesOnlyItsVariablesInLabels() throws Exception {
		EQSEFAModel model = new EQSEFAModel();
		// six.dss has 11 cases and 6 variables; four.dss, written beside it, has 7 cases and 4
		// variables.
		model.setDataFilename(EQSModelEditorPaneTest.writeData(dir, "six.dss", 11, 6).getPath());
		EQSModelEditorPaneTest.writeData(dir, "four.dss", 7, 4);
		FileEx file = new FileEx(dir.resolve("labels.efa").toString(), FileEx.FileType.EQS_EFA_MODEL);
		EFAModelEditorPane pane = RunFixture.onEdt(() -> new EFAModelEditorPane(model, file, new EFAParser(file)));

		// No to opening the data; four.dss typed in Input Data and Enter, >>, OK.
		EQSModelEditorPaneTest.titleFromMenu(pane, "No", onEfa(d -> {
			JTextField editor = (JTextField) d.dataFileCombo.getEditor().getEditorComponent();
			editor.setText("four.dss");
			SwingUtilities.invokeLater(editor::postActionEvent);
		}), onEfa(d -> {
			d.addAllContinuousButton.doClick();
			d.okButton.doClick();
		}));
		String text = RunFixture.onEdt(pane::getText);
		// After switching to four.dss and adding all items, labels reach V4 while V5 and V6 from
		// six.dss are gone.
		assertTrue(text.contains(" V4 = V4;") && !text.contains("V5 =") && !text.contains("V6 ="), text);
	}
}
