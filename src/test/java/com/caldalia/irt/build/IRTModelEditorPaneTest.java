package com.caldalia.irt.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.util.FileEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save and reopen of an IRT text model (.ers) through the editor pane, as the IRT program opens
 * model files.
 */
public class IRTModelEditorPaneTest {
	@TempDir
	Path dir;

	private static final String NL = System.getProperty("line.separator");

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
		writeData(dir.resolve("items.ess").toFile());
		File source = dir.resolve("model.ers").toFile();
		Files.writeString(source.toPath(), modelText());
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		IRTModelEditorPane pane = new IRTModelEditorPane(file);
		pane.open(file);
		return pane;
	}

	@Test
	public void savedModelReopensWithItsParametersAndPlotFile() throws Exception {
		IRTModelEditorPane pane = openText();
		IRTModel model = pane.getIRTModel();
		assertEquals(2, model.getGParameters().size());
		assertEquals("plot.dss", model.getPlotDataFilename());

		// The IRT build dialog rewrites the text from the model; the parameters must be in it.
		String written = model.toString();
		assertTrue(written.contains("'I1'-'I2' @G=0.2;"), written);
		assertTrue(written.contains(" CLASSIC = YES;"), written);

		File saved = dir.resolve("saved.ers").toFile();
		FileEx savedFile = new FileEx(saved.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		pane.setText(written);
		pane.saveModel(savedFile);
		IRTModelEditorPane reopened = new IRTModelEditorPane(savedFile);
		reopened.open(savedFile);
		assertEquals(written, reopened.getIRTModel().toString());

		// The object form (.erx) keeps the same model.
		FileEx objectFile = new FileEx(dir.resolve("saved.erx").toString(), FileEx.FileType.IRT_OBJECT_MODEL);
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
		assertFalse(again.invokeDIFBox.isSelected());
		again.okButton.doClick();
		assertFalse(pane.getText().contains("/DIF"), pane.getText());
	}

	@Test
	public void onePLBetweenGroupConstraintsAreWritten() throws Exception {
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
		Files.writeString(source.toPath(), "/TITLE" + NL + " Two groups" + NL
				+ "/SPECIFICATIONS" + NL + " DATA = 'items.ess';" + NL + " VARIABLES = 5;" + NL
				+ " CASES = 6;" + NL + " USE = 'I1'-'GRP';" + NL + " GROUP = GRP;" + NL
				+ "/MODEL" + NL + " Binary = 'I1'-'I4';" + NL + " PARAMETER = 1PL;" + NL + "/END" + NL);
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.IRT_TEXT_MODEL);
		IRTModelEditorPane pane = new IRTModelEditorPane(file);
		pane.open(file);

		IRTBuildDialog dialog = new IRTBuildDialog(null, pane.getIRTModel(), pane.getFile());
		assertEquals(2, dialog.getGroupCount());
		dialog.allGroupBBox.doClick();
		dialog.okButton.doClick();
		assertTrue(pane.getText().contains(" G1$1-4.B1=G2$1-4.B1;"), pane.getText());
	}

	@Test
	public void dimensionalityModelKeepsItsKindWhenReopened() throws Exception {
		IRTModelEditorPane pane = openText();
		// ModelHandler.doDimentionality opens the dialog on the pane's model.
		DimensionalityDialog dialog = new DimensionalityDialog(null, pane.getIRTModel());
		dialog.efaModelRadio.setSelected(true);
		dialog.okButton.doClick();
		assertTrue(pane.getIRTModel().isEFAModel());

		pane.saveModel(pane.getFile());
		IRTModelEditorPane reopened = new IRTModelEditorPane(pane.getFile());
		reopened.open(pane.getFile());
		assertTrue(reopened.getIRTModel().isEFAModel(), reopened.getText());
	}

	@Test
	public void modelReopenedFromObjectFileStillWritesTheText() throws Exception {
		IRTModelEditorPane pane = openText();
		FileEx objectFile = new FileEx(dir.resolve("model.erx").toString(), FileEx.FileType.IRT_OBJECT_MODEL);
		pane.saveModel(objectFile);
		pane.open(objectFile);

		DimensionalityDialog dialog = new DimensionalityDialog(null, pane.getIRTModel());
		dialog.efaModelRadio.setSelected(true);
		dialog.okButton.doClick();
		assertEquals(pane.getIRTModel().toString(), pane.getText());
		assertTrue(pane.getText().contains("/FACTOR"), pane.getText());
	}
}
