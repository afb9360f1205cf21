/*
 * Writes data and model texts into a per-test temporary folder and opens them in an
 * IRTModelEditorPane, as File > Open does. It then drives the build, dimensionality and equating
 * dialogs on the pane's model and checks the text the pane holds after OK, or the model read back
 * from a saved .ers or .erx file. Dialogs that open while a step runs are answered by timers from
 * GridFixture.pressInTurn; each timer is stopped in a finally block. Grid actions are taken from
 * ActionManagerEx by name, so the static setup must run before any test.
 */
package com.caldalia.irt.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.GridFixture;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.share.MainWindowProbe;
import com.caldalia.share.RunFixture;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.DelegateAction;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.UserPreference;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save and reopen of an IRT text model (.ers) through the editor pane, as the IRT program opens
 * model files.
 */
public class IRTModelEditorPaneTest {
	/**
	 * JUnit gives every test its own empty folder, so the fixed names items.ess and model.ers
	 * never meet files from another test.
	 */
	@TempDir
	Path dir;

	/**
	 * Model texts and the fragments searched for in the pane's text are both joined with this
	 * separator.
	 */
	private static final String NL = System.getProperty("line.separator");

	/**
	 * Runs once before any test: resource bundles and the action manager are shared by every
	 * dialog and grid action below.
	 */
	@BeforeAll
	static void application() throws Exception {
		// Preferences of this class's own JVM, so the data folder a test sets stays as set.
		System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		System.setProperty("user.appName", "EQSIRT");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.irt.IRTApplication");
		// Without this, getAction("fixedConstraint"), "equalConstraint" and "buildIRT" have no
		// manager to come from.
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
	}

	/**
	 * Six cases of four 0/1 items; cell (row, col) holds (row+col)%2, so row 0 is 0,1,0,1 and row
	 * 1 is 1,0,1,0, and each item has three 0s and three 1s.
	 */
	private void writeData(File file) throws Exception {
		DefaultDataGridModelEx data = new DefaultDataGridModelEx(6, 4);
		for (int col = 0; col < 4; col++) {
			data.setColumnName("I" + (col + 1), col);
			for (int row = 0; row < 6; row++) {
				data.setValueAt(Double.valueOf((row + col) % 2), row, col);
			}
		}
		try (OutputStream out = new FileOutputStream(file)) {
			data.write(out);
		}
	}

	private String modelText() {
		return "/TITLE" + NL + " Four items" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = 'items.ess';" + NL + " VARIABLES = 4;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'I4';" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + " 'I1'-'I2' @G=0.2;" + NL
				+ " PARAMETER = 3PL;" + NL + " PLOTFILE = 'plot.dss';" + NL
				+ "/PRINT" + NL + " CLASSIC = YES;" + NL
				+ "/END" + NL;
	}

	private IRTModelEditorPane openText() throws Exception {
		// The data goes in the same folder as model.ers, because DATA names items.ess with no
		// folder.
		writeData(dir.resolve("items.ess").toFile());
		return openText(modelText());
	}

	/** Opens the text saved as a model file, as File > Open does. */
	private IRTModelEditorPane openText(String text) throws Exception {
		// Every call overwrites the same model.ers, so a test that opens a second text replaces
		// the first one.
		File source = dir.resolve("model.ers").toFile();
		Files.writeString(source.toPath(), text);
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		// The pane is built on the file and then opened from it; both steps are taken, as File >
		// Open does.
		IRTModelEditorPane pane = new IRTModelEditorPane(file);
		pane.open(file);
		return pane;
	}

	@Test
	public void savedModelReopensWithItsParametersAndPlotFile() throws Exception {
		IRTModelEditorPane pane = openText();
		IRTModel model = pane.getIRTModel();
		// Two G parameters, one each for I1 and I2 from the range 'I1'-'I2'.
		assertEquals(2, model.getGParameters().size());
		assertEquals("plot.dss", model.getPlotDataFilename());

		// The IRT build dialog rewrites the text from the model; the parameters must be in it.
		String written = model.toString();
		assertTrue(written.contains("'I1'-'I2' @G=0.2;"), written);
		assertTrue(written.contains(" CLASSIC = YES;"), written);

		File saved = dir.resolve("saved.ers").toFile();
		FileEx savedFile = new FileEx(saved.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		// The pane's text is set to the model's own output before saving, so the saved .ers holds
		// exactly written and the reopened model must print it back unchanged.
		pane.setText(written);
		pane.saveModel(savedFile);
		IRTModelEditorPane reopened = new IRTModelEditorPane(savedFile);
		reopened.open(savedFile);
		assertEquals(written, reopened.getIRTModel().toString());

		// The object form (.erx) keeps the same model.
		FileEx objectFile = new FileEx(dir.resolve("saved.erx").toString(), FileEx.FileType.IRT_OBJECT_MODEL);
		// Saving the reopened pane as .erx and reading it back must give the same text, checking
		// the object form against the text form.
		reopened.saveModel(objectFile);
		IRTModelEditorPane fromObject = new IRTModelEditorPane(objectFile);
		fromObject.open(objectFile);
		assertEquals(written, fromObject.getIRTModel().toString());
	}

	@Test
	public void buildDialogOkKeepsTheParameterLines() throws Exception {
		IRTModelEditorPane pane = openText();
		// ModelHandler.doBuildIRT opens the dialog on the pane's model; OK writes its keys back.
		IRTBuildDialog dialog = new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile());
		// The dialog is never shown; clicking OK on it still writes its keys into the pane's text.
		dialog.okButton.doClick();
		assertTrue(dialog.isModelChanged());
		assertTrue(pane.getText().contains("'I1'-'I2' @G=0.2;"), pane.getText());
		assertTrue(pane.getText().contains(" PLOTFILE = 'plot.dss';"), pane.getText());
	}

	@Test
	public void buildDialogReopenedWithoutDIFWritesNoDIFSection() throws Exception {
		IRTModelEditorPane pane = openText();
		new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile()).okButton.doClick();
		// Opened again and OK pressed with nothing changed: the DIF box was never ticked.
		IRTBuildDialog again = new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile());
		// The DIF box starts clear on the second open, so a DIF section written by the first OK
		// would show here.
		assertFalse(again.invokeDIFBox.isSelected());
		again.okButton.doClick();
		assertFalse(pane.getText().contains("/DIF"), pane.getText());
	}

	/** Four items and a group GRP of two values, under the parameterisation. */
	private IRTModelEditorPane openTwoGroups(String parameter) throws Exception {
		// Columns 0 to 3 are the items I1 to I4 with the (row+col)%2 pattern; column 4 is GRP with
		// row%2+1, so rows alternate 1,2,1,2,1,2, giving two groups of three cases.
		DefaultDataGridModelEx data = new DefaultDataGridModelEx(6, 5);
		for (int col = 0; col < 5; col++) {
			data.setColumnName(col < 4 ? "I" + (col + 1) : "GRP", col);
			for (int row = 0; row < 6; row++) {
				data.setValueAt(Double.valueOf(col < 4 ? (row + col) % 2 : row % 2 + 1), row, col);
			}
		}
		try (OutputStream out = new FileOutputStream(dir.resolve("items.ess").toFile())) {
			data.write(out);
		}
		File source = dir.resolve("model.ers").toFile();
		// USE spans all five columns, so GRP is read along with the items, and GROUP names it as
		// the grouping variable.
		Files.writeString(source.toPath(), "/TITLE" + NL + " Two groups" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = 'items.ess';" + NL + " VARIABLES = 5;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'GRP';" + NL + " GROUP = GRP;" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + " PARAMETER = " + parameter + ";" + NL + "/END" + NL);
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		IRTModelEditorPane pane = new IRTModelEditorPane(file);
		pane.open(file);
		return pane;
	}

	/** Opens the build dialog, fixes the A of the grid rows at 1.5 with the grid popup's Fix, and presses OK. */
	private void fixA(IRTModelEditorPane pane, int firstRow, int lastRow) throws Exception {
		DelegateAction fix = ActionManagerEx.getInstance().getAction("fixedConstraint");
		// Fills the value field of the Fix dialog with 1.5 and is true only when that dialog has
		// such a field.
		Predicate<JDialog> value = d -> {
			JFormattedTextField field = GridFixture.first(d.getContentPane(), JFormattedTextField.class);
			if (field != null) {
				field.setValue(1.5);
			}
			return field != null;
		};
		// The timer answers dialogs as they appear: first the value step, then OK.
		Timer timer = GridFixture.pressInTurn(value, "OK");
		try {
			// The dialog and its grid are built and driven on the event thread.
			IRTBuildDialog dialog = RunFixture.onEdt(() -> new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile()));
			JConstraintGrid grid = RunFixture.onEdt(() -> {
				JConstraintGrid g = (JConstraintGrid) EQSUtilities.getDescendentOfClass(JConstraintGrid.class, dialog);
				int col = g.getConstraintGridModel().getColumnIndex("A1");
				// Selects rows firstRow to lastRow in the A1 column only, the block the Fix action
				// works on.
				g.selectCell(firstRow, lastRow, col, col, true);
				// The action states are updated for the grid before the delegate action is fired,
				// so Fix acts on this grid.
				ActionStateManager.updateActions(g, true);
				fix.actionPerformed(new ActionEvent(fix, ActionEvent.ACTION_PERFORMED, "fixedConstraint"));
				return g;
			});
			// Fix finishes after its dialog is answered; the wait holds until the first selected
			// row reads 1.5.
			assertTrue(MainWindowProbe.waitFor(() -> Double.valueOf(1.5).equals(grid.getValueAt(firstRow, grid.getSelectedColumn()))));
			RunFixture.onEdt(() -> {
				dialog.okButton.doClick();
				return null;
			});
		} finally {
			// Stopping the timer here keeps it from answering dialogs in a later test.
			timer.stop();
		}
	}

	@Test
	public void onePLBetweenGroupConstraintsAreWritten() throws Exception {
		IRTModelEditorPane pane = openTwoGroups("1PL");
		IRTBuildDialog dialog = new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile());
		// Two groups come from GRP's two values, 1 and 2.
		assertEquals(2, dialog.getGroupCount());
		// Equal B over all groups turns into one line tying items 1 to 4 of group 1 to those of
		// group 2.
		dialog.allGroupBBox.doClick();
		dialog.okButton.doClick();
		assertTrue(pane.getText().contains(" G1$1-4.B1=G2$1-4.B1;"), pane.getText());
	}

	@Test
	public void raschConstraintsFixedByTheUserAreWritten() throws Exception {
		IRTModelEditorPane pane = openTwoGroups("RASCH");
		// Group 2 starts below the four rows of group 1 and their separator row.
		fixA(pane, 6, 7);
		// Rows 0 to 3 are group 1, row 4 is the separator and rows 5 to 8 are items 1 to 4 of
		// group 2, so rows 6 and 7 are group 2's items 2 and 3, written as G2$2-3.
		assertTrue(pane.getText().contains(" G2$2-3.A1=1.5;"), pane.getText());
		// Reopened, all A made equal between the groups.
		RunFixture.onEdt(() -> {
			// A new dialog is built on the same model, so it starts from what the first OK wrote.
			IRTBuildDialog dialog = new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile());
			dialog.allGroupABox.doClick();
			dialog.okButton.doClick();
			return null;
		});
		assertTrue(pane.getText().contains(" G1$1-4.A1=G2$1-4.A1;"), pane.getText());
	}

	@Test
	public void rangesHoldTheItemsFixedOverTwoEdits() throws Exception {
		IRTModelEditorPane pane = openTwoGroups("1PL");
		// Rows 7 and 8 are group 2's items 3 and 4; the second call widens the fix to rows 5 to 8,
		// items 1 to 4, which must be written as the single range G2$1-4.
		fixA(pane, 7, 8);
		fixA(pane, 5, 8);
		assertTrue(pane.getText().contains(" G2$1-4.A1=1.5;"), pane.getText());
	}

	@Test
	public void itemTakenOutOfTheModelLeavesTheOtherGroupsRowsInPlace() throws Exception {
		IRTModelEditorPane pane = openTwoGroups("1PL");
		JConstraintGrid grid = RunFixture.onEdt(() -> {
			IRTBuildDialog dialog = new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile());
			// Index 1 of the binary list is I2, the item taken out.
			dialog.binaryItemList.setSelectedIndex(1);
			dialog.binaryRemoveButton.doClick();
			return (JConstraintGrid) EQSUtilities.getDescendentOfClass(JConstraintGrid.class, dialog);
		});
		// I1, I3 and I4 of group 1, the separator row, then the same three of group 2.
		int b = grid.getConstraintGridModel().getColumnIndex("B1");
		// Three items per group plus one separator row: 3 + 1 + 3 = 7.
		assertEquals(7, grid.getRowCount());
		// Row 3 is the separator and has no B; rows 4 and 6 are the first and last rows of group
		// 2, which must still hold values.
		assertEquals(null, grid.getValueAt(3, b));
		assertTrue(grid.getValueAt(4, b) != null && grid.getValueAt(6, b) != null);
	}

	@Test
	public void equalOverTwoBColumnsAndAGivesAEqualityOfItsOwn() throws Exception {
		DefaultDataGridModelEx data = new DefaultDataGridModelEx(6, 4);
		for (int col = 0; col < 4; col++) {
			data.setColumnName("I" + (col + 1), col);
			for (int row = 0; row < 6; row++) {
				// Values (row+col)%3 run over 0, 1 and 2, three categories per item, to fit the
				// GRM model below.
				data.setValueAt(Double.valueOf((row + col) % 3), row, col);
			}
		}
		try (OutputStream out = new FileOutputStream(dir.resolve("items.ess").toFile())) {
			data.write(out);
		}
		IRTModelEditorPane pane = openText("/TITLE" + NL + " Three categories" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = 'items.ess';" + NL + " VARIABLES = 4;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'I4';" + NL
				+ "/MODEL" + NL + " GRM = 'I1'-'I4';" + NL + "/END" + NL);
		DelegateAction equal = ActionManagerEx.getInstance().getAction("equalConstraint");
		JConstraintGrid grid = RunFixture.onEdt(() -> (JConstraintGrid) EQSUtilities.getDescendentOfClass(
				JConstraintGrid.class, new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile())));
		int b1 = grid.getConstraintGridModel().getColumnIndex("B1");
		int a1 = grid.getConstraintGridModel().getColumnIndex("A1");
		// B1 of the first two items made equal, then B1 to A1 of the same items.
		for (int lastCol : new int[] { b1, a1 }) {
			// First pass: rows 0 and 1 over B1 alone. Second pass: the same rows from B1 to A1.
			RunFixture.onEdt(() -> {
				grid.selectCell(0, 1, b1, lastCol, true);
				ActionStateManager.updateActions(grid, true);
				equal.actionPerformed(new ActionEvent(equal, ActionEvent.ACTION_PERFORMED, "equalConstraint"));
				return null;
			});
			// The wait holds until the last selected column's first cell no longer reads "*".
			assertTrue(MainWindowProbe.waitFor(() -> !"*".equals(grid.getValueAt(0, lastCol))));
		}
		// After both passes, the B equality keeps the name con1, while the A1 cells of both items
		// share the separate name con2.
		assertEquals("con1", grid.getValueAt(1, grid.getConstraintGridModel().getColumnIndex("B2")));
		assertEquals("con2", grid.getValueAt(0, a1));
		assertEquals("con2", grid.getValueAt(1, a1));
	}

	/** A form file: the names of four items in its first column. */
	private static void writeForm(File file) throws Exception {
		// One text column ITEM in EQS7 format holds I1 to I4, the names the equating dialog lists
		// as items.
		DefaultDataGridModelEx data = new DefaultDataGridModelEx(4, 1);
		data.setEQS7Format();
		data.setColumnName("ITEM", 0);
		data.setColumnClass(String.class, 0);
		for (int row = 0; row < 4; row++) {
			data.setValueAt("I" + (row + 1), row, 0);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			data.write(out);
		}
	}

	/** Chooses the file in the file chooser that Browse shows. */
	private static Predicate<JDialog> choose(File file) {
		// Approves the file in the first file chooser found and is true only when the dialog holds
		// one.
		return d -> {
			JFileChooser chooser = GridFixture.first(d.getContentPane(), JFileChooser.class);
			if (chooser != null) {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
			return chooser != null;
		};
	}

	@Test
	public void equatingFormsFromTheDataFolderAreWrittenWithTheirAnchorsAndKeptWhenReopened() throws Exception {
		// The data folder is set to the temp folder, where both forms are written; XFORM and YFORM
		// below name the files with no folder.
		UserPreference.setPrefDataPath(dir.toString());
		File x = dir.resolve("x.dss").toFile();
		File y = dir.resolve("y.dss").toFile();
		writeForm(x);
		writeForm(y);
		IRTModel model = new IRTModel();
		EquateModelDialog dialog = RunFixture.onEdt(() -> new EquateModelDialog(null, model, null));
		// The two predicates answer, in turn, the chooser of the x Browse and then that of the y
		// Browse.
		Timer timer = GridFixture.pressInTurn(choose(x), choose(y));
		try {
			RunFixture.onEdt(() -> {
				dialog.xBrowseButton.doClick();
				dialog.yBrowseButton.doClick();
				// Indices 0 to 2 are I1 to I3, so each anchor list is written as the range
				// 'I1'-'I3'.
				dialog.xItemList.setSelectionInterval(0, 2);
				dialog.xAddButton.doClick();
				dialog.yItemList.setSelectionInterval(0, 2);
				dialog.yAddButton.doClick();
				dialog.okButton.doClick();
				return null;
			});
		} finally {
			timer.stop();
		}
		// The x form combo holds the full path, while the text keys hold the bare name.
		assertEquals(x.getPath(), RunFixture.onEdt(() -> dialog.xFormFileCombo.getSelectedItem()));
		String text = model.toString();
		assertTrue(text.contains(" XFORM = 'x.dss';" + NL + " YFORM = 'y.dss';" + NL
				+ " XANCHOR = 'I1'-'I3';" + NL + " YANCHOR = 'I1'-'I3';"), text);

		// In the editor, Model > Build IRT Model... reopens the dialog: OK keeps the anchors, and
		// an anchor moved back is written.
		FileEx file = new FileEx(dir.resolve("equate.ers").toString(), FileEx.FileType.IRT_TEXT_MODEL);
		// The pane is built from the model already filled in, not from a file.
		IRTModelEditorPane pane = RunFixture.onEdt(() -> new IRTModelEditorPane(model, file));
		// The dialog is closed with OK and nothing changed, so the earlier text must be there
		// unchanged.
		buildIRT(pane, d -> true);
		assertTrue(pane.getText().contains(text), pane.getText());
		// Index 0 of the x anchors is I1; moving it back leaves 'I2'-'I3', while the y anchors
		// stay as they were.
		buildIRT(pane, d -> {
			((EquateModelDialog) d).xAnchorList.setSelectedIndex(0);
			((EquateModelDialog) d).xRemoveButton.doClick();
			return true;
		});
		assertTrue(pane.getText().contains(" XANCHOR = 'I2'-'I3';" + NL + " YANCHOR = 'I1'-'I3';"), pane.getText());
	}

	/**
	 * The x anchors I1, I2 and I4 are written as a range followed by a single item.
	 */
	private static final String EQUATE_KEYS = " XFORM = 'x.dss';" + NL + " YFORM = 'y.dss';" + NL
			+ " XANCHOR = 'I1'-'I2','I4';" + NL + " YANCHOR = 'I2'-'I3';" + NL;

	/** Opens a saved equating text whose forms are in the data folder. */
	private IRTModelEditorPane openEquating() throws Exception {
		// The forms must be in the data folder so the dialog can find x.dss and y.dss from their
		// bare names.
		UserPreference.setPrefDataPath(dir.toString());
		writeForm(dir.resolve("x.dss").toFile());
		writeForm(dir.resolve("y.dss").toFile());
		return openText("/EQUATE" + NL + " TRANSFORM = MS;" + NL + EQUATE_KEYS + "/END" + NL);
	}

	@Test
	public void equatingModelOpenedFromItsFileShowsItsFormsAndAnchorsAndKeepsThemOnOk() throws Exception {
		IRTModelEditorPane pane = openEquating();
		Object[] form = new Object[1];
		// True only once the y form combo has a selection, which is kept for the check below.
		buildIRT(pane, d -> (form[0] = ((EquateModelDialog) d).yFormFileCombo.getSelectedItem()) != null);
		assertEquals(dir.resolve("y.dss").toString(), form[0]);
		assertTrue(pane.getText().contains(EQUATE_KEYS), pane.getText());
	}

	@Test
	public void yRemoveAllMovesEveryYAnchorBackToTheItems() throws Exception {
		IRTModelEditorPane pane = openEquating();
		// Once every y anchor is removed, no YANCHOR line remains, and the XANCHOR line is
		// followed directly by the next section's "/".
		buildIRT(pane, d -> {
			((EquateModelDialog) d).yRemoveAllButton.doClick();
			return true;
		});
		assertTrue(pane.getText().contains(" XANCHOR = 'I1'-'I2','I4';" + NL + "/"), pane.getText());
	}

	/**
	 * Runs Model > Build IRT Model... on the pane, takes the step in the dialog it opens, presses OK
	 * and waits for the dialog to close.
	 */
	private static void buildIRT(IRTModelEditorPane pane, Predicate<JDialog> step) throws Exception {
		DelegateAction build = ActionManagerEx.getInstance().getAction("buildIRT");
		JDialog[] shown = new JDialog[1];
		// The dialog is recorded before the step runs, so the wait below can see it close.
		Timer timer = GridFixture.pressInTurn((Predicate<JDialog>) d -> step.test(shown[0] = d), "OK");
		try {
			RunFixture.onEdt(() -> {
				// Actions are updated with the pane as the focus before the build action is fired,
				// as the menu does.
				ActionStateManager.updateActions(pane, true);
				build.actionPerformed(new ActionEvent(build, ActionEvent.ACTION_PERFORMED, "buildIRT"));
				return null;
			});
			// True only once a dialog has been seen and is no longer showing, that is, after OK
			// has closed it.
			assertTrue(MainWindowProbe.waitFor(() -> shown[0] != null && !shown[0].isShowing()));
		} finally {
			timer.stop();
		}
	}

	@Test
	public void dimensionalityModelKeepsItsKindWhenReopened() throws Exception {
		IRTModelEditorPane pane = openText();
		// ModelHandler.doDimentionality opens the dialog on the pane's model.
		DimensionalityDialog dialog = new DimensionalityDialog(null, pane.getIRTModel());
		// Choosing the EFA radio and pressing OK must mark the pane's model as an EFA model.
		dialog.efaModelRadio.setSelected(true);
		dialog.okButton.doClick();
		assertTrue(pane.getIRTModel().isEFAModel());

		// Saved over its own file and reopened, the model must still be EFA.
		pane.saveModel(pane.getFile());
		IRTModelEditorPane reopened = new IRTModelEditorPane(pane.getFile());
		reopened.open(pane.getFile());
		assertTrue(reopened.getIRTModel().isEFAModel(), reopened.getText());
	}

	@Test
	public void dimensionalityDialogReopenedKeepsTheEigenvalueCutoff() throws Exception {
		IRTModelEditorPane pane = openText();
		DimensionalityDialog dialog = new DimensionalityDialog(null, pane.getIRTModel());
		dialog.efaModelRadio.setSelected(true);
		// An EFA model with an eigenvalue cutoff of 1.5 must write EIGEN = 1.5.
		dialog.efaEigenvalueRadio.setSelected(true);
		dialog.eigenvalueText.setValue(1.5);
		dialog.okButton.doClick();
		assertTrue(pane.getText().contains(" EIGEN = 1.5;"), pane.getText());

		// Opened again and OK pressed with nothing changed.
		new DimensionalityDialog(null, pane.getIRTModel()).okButton.doClick();
		// OK on a fresh dialog with nothing changed must keep the cutoff, so the dialog must start
		// from the stored value.
		assertTrue(pane.getText().contains(" EIGEN = 1.5;"), pane.getText());
	}

	@Test
	public void modelReopenedFromObjectFileStillWritesTheText() throws Exception {
		IRTModelEditorPane pane = openText();
		FileEx objectFile = new FileEx(dir.resolve("model.erx").toString(), FileEx.FileType.IRT_OBJECT_MODEL);
		pane.saveModel(objectFile);
		// The pane is reopened from the .erx it just saved, so the model below comes from the
		// object form.
		pane.open(objectFile);

		DimensionalityDialog dialog = new DimensionalityDialog(null, pane.getIRTModel());
		dialog.efaModelRadio.setSelected(true);
		dialog.okButton.doClick();
		// After OK, the pane's text must be exactly the model's own output, including the /FACTOR
		// section the EFA choice adds.
		assertEquals(pane.getIRTModel().toString(), pane.getText());
		assertTrue(pane.getText().contains("/FACTOR"), pane.getText());
	}
}
