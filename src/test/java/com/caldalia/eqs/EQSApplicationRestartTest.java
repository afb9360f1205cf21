package com.caldalia.eqs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.MainWindowProbe;

/** The bars come back at start as the user left them. */
class EQSApplicationRestartTest {

	/**
	 * Child JVM: with "hide", turns the style bar off from the View menu and closes the window;
	 * with "check", checks that the style bar starts hidden and its menu item unchecked.
	 */
	public static void main(String[] args) throws Exception {
		final boolean hide = "hide".equals(args[0]);
		MainWindowProbe.exitWith(() -> {
			EQSApplication.main(new String[0]);
			final JFrame frame = MainWindowProbe.assertMainWindow("EQS");
			UIFactory factory = UIFactory.getInstance();
			final JMenuItem item = factory.getMenuItem(factory.getMenu("datagrid-menubar", "view"), "viewStyleBar");
			final GJStyleBar styleBar = GJStyleBar.getInstance();
			if (hide) {
				assertTrue(styleBar.isVisible());
				SwingUtilities.invokeAndWait(item::doClick);
				assertTrue(MainWindowProbe.waitFor(() -> !styleBar.isVisible()));
				// Closing saves the preferences and ends the process.
				SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
				Thread.sleep(30000);
				throw new AssertionError("closing did not end the program");
			}
			SwingUtilities.invokeAndWait(() -> {
				assertFalse(styleBar.isVisible());
				assertFalse(item.isSelected());
			});
		});
	}

	@Test
	void styleBarTurnedOffStaysOffAfterRestart() throws Exception {
		File home = Files.createTempDirectory("shell-home").toFile();
		MainWindowProbe.runInChildJvm(home, new String[0], null, EQSApplicationRestartTest.class, "hide");
		MainWindowProbe.runInChildJvm(home, new String[0], null, EQSApplicationRestartTest.class, "check");
	}
}
