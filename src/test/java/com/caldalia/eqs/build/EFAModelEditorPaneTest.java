package com.caldalia.eqs.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.DataTabbedPanel;
import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.parser.EFAParser;
import com.caldalia.share.RunFixture;
import com.caldalia.util.FileEx;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A new EFA model in its text pane, the Build EFA step's keys, then save and reopen (.efa).
 */
public class EFAModelEditorPaneTest {
	@TempDir
	Path dir;

	@Test
	public void efaSectionsSurviveOtherModelKindsAndReopen() throws Exception {
		// The EQS and IRT programs share one JVM; their models are loaded after this one here.
		EQSEFAModel model = new EQSEFAModel();
		new IRTModel();
		new EQSModel();

		FileEx file = new FileEx(dir.resolve("model.efa").toString(), FileEx.FileType.EQS_EFA_MODEL);
		EFAModelEditorPane pane = new EFAModelEditorPane(model, file, new EFAParser(file));
		String text = pane.getText();
		assertTrue(text.contains(" ROTATE = VARIMAX;"), text);
		assertTrue(text.contains(" ANALYSIS = CORRELATION;"), text);

		// BuildEFADialog applies its full key set with model.edit.
		ArrayList<Key> keys = new ArrayList<Key>(model.getKeys());
		keys.add(new Key("NFACTOR", "2", "/FACTOR"));
		model.edit(keys);
		assertTrue(pane.getText().contains(" NFACTOR = 2;"), pane.getText());

		pane.saveModel(file);
		EFAModelEditorPane reopened = new EFAModelEditorPane(new EQSEFAModel(), file, new EFAParser(file));
		reopened.open(file);
		assertEquals("2", String.valueOf(reopened.getModel().getKeyValue("NFACTOR", "/FACTOR")));
		assertEquals("VARIMAX", String.valueOf(reopened.getModel().getKeyValue("ROTATE", "/FACTOR")));
	}

	@Test
	public void titleFromTheMenuOpensTheDataNamedBesideTheModel() throws Exception {
		FileEx file = EQSModelEditorPaneTest.modelBesideData(dir, "bare.efa", "ANALYSIS = CORRELATION;", FileEx.FileType.EQS_EFA_MODEL);
		EFAModelEditorPane pane = RunFixture.onEdt(() -> {
			EFAModelEditorPane p = new EFAModelEditorPane(new EQSEFAModel(), file, new EFAParser(file));
			p.open(file);
			return p;
		});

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
			new BuildEFADialog(null, model).okButton.doClick();
			return pane.getText();
		});
		assertTrue(text.contains(" ANALYSIS = CORRELATION;"), text);
	}
}
