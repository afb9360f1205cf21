/*
 * Starts the IRT program in a separate JVM on a temporary model file named on the command line.
 * Once main returns, the child checks the main window for the EQSIRT title and checks that the
 * model tab's selected file has the argument's absolute path.
 */
package com.caldalia.irt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.caldalia.share.MainWindowProbe;
import com.caldalia.share.ModelTabbedPanel;

class IRTApplicationTest {

	/** Child JVM: starts the program with the model file and checks the window. */
	public static void main(final String[] args) {
		MainWindowProbe.exitWith(() -> {
			IRTApplication.main(args);
			MainWindowProbe.assertMainWindow("EQSIRT");
			assertEquals(new File(args[0]).getAbsolutePath(),
					ModelTabbedPanel.getInstance().getSelectedFile().getAbsolutePath());
		});
	}

	@Test
	void mainOpensTheShellWithTheModelNamedOnTheCommandLine() throws Exception {
		File model = Files.createTempDirectory("irt-start").resolve("Items.ers").toFile();
		// The model holds only a /TITLE section and /END.
		Files.write(model.toPath(), "/TITLE\n Items\n/END\n".getBytes());
		MainWindowProbe.runInChildJvm(IRTApplicationTest.class, model.getPath());
	}
}
