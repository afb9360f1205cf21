package com.caldalia.eqs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.caldalia.datagrid.GJFormulaBar;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.MainWindowProbe;
import com.caldalia.util.UserPreference;

class EQSApplicationTest {

	private static JDialog showingDialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				return (JDialog) window;
			}
		}
		return null;
	}

	/** Child JVM: starts the program, checks the window and sends two menu commands. */
	public static void main(String[] args) {
		MainWindowProbe.exitWith(() -> {
			EQSApplication.main(args);
			MainWindowProbe.assertMainWindow("EQS");
			UIFactory factory = UIFactory.getInstance();

			// View > Formula Bar goes to the docking panel, which shows the bar and stores the
			// choice.
			final GJFormulaBar formulaBar = factory.getFormulaBar();
			final boolean visible = formulaBar.isVisible();
			final JMenuItem formulaItem = factory.getMenuItem(factory.getMenu("datagrid-menubar", "view"), "viewFormulaBar");
			SwingUtilities.invokeAndWait(formulaItem::doClick);
			assertTrue(MainWindowProbe.waitFor(() -> formulaBar.isVisible() != visible));
			assertEquals(formulaBar.isVisible(), UserPreference.isDisplayBar("Formula Bar"));

			// Help > Tip of the Day goes to the workspace panel, which opens the tip dialog.
			final JMenuItem tipItem = factory.getMenuItem(factory.getMenu("datagrid-menubar", "help"), "tip");
			assertTrue(tipItem.isEnabled());
			SwingUtilities.invokeLater(tipItem::doClick);
			assertTrue(MainWindowProbe.waitFor(() -> showingDialog() != null));
		});
	}

	@Test
	void mainOpensTheShellAndMenuCommandsReachTheirHandlers() throws Exception {
		MainWindowProbe.runInChildJvm(EQSApplicationTest.class);
	}
}
