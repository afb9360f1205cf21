package com.caldalia.irt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.caldalia.share.MainWindowProbe;
import com.caldalia.share.ModelTabbedPanel;

class IRTApplicationTest {

	@Test
	void mainOpensTheShellWithTheModelNamedOnTheCommandLine() throws Exception {
		MainWindowProbe.useTempHome();
		File model = Files.createTempDirectory("irt-start").resolve("Items.ers").toFile();
		Files.write(model.toPath(), "/TITLE\n Items\n/END\n".getBytes());

		IRTApplication.main(new String[] { model.getPath() });
		JFrame frame = MainWindowProbe.assertMainWindow("EQSIRT");
		try {
			assertEquals(model.getAbsolutePath(), ModelTabbedPanel.getInstance().getSelectedFile().getAbsolutePath());
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
