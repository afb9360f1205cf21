package com.caldalia.eqs.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.parser.EFAParser;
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
}
