package com.caldalia.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import com.caldalia.util.EQSUtilities;
import com.caldalia.util.GResourceManager;
import com.zfqjava.swing.JStatusBar;

/**
 * Test helper: points the preferences at a fresh folder and waits for the program's main window.
 */
public final class MainWindowProbe {

	private MainWindowProbe() {
	}

	/** Must run before the program's classes load, so preferences and setup land in a temp folder. */
	public static void useTempHome() throws Exception {
		File home = Files.createTempDirectory("shell-home").toFile();
		System.setProperty("user.home", home.getAbsolutePath());
		System.setProperty("java.util.prefs.userRoot", new File(home, "prefs").getAbsolutePath());
	}

	/** Waits up to 60 s for a showing JFrame whose content holds a menu bar with menus. */
	private static JFrame awaitMainWindow() throws Exception {
		final AtomicReference<JFrame> found = new AtomicReference<JFrame>();
		for (int i = 0; i < 600 && found.get() == null; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Frame frame : Frame.getFrames()) {
						if (frame instanceof JFrame && frame.isShowing()) {
							JMenuBar bar = (JMenuBar) EQSUtilities.getDescendentOfClass(JMenuBar.class, frame);
							if (bar != null && bar.getMenuCount() > 0) {
								found.set((JFrame) frame);
							}
						}
					}
				}
			});
			if (found.get() == null) {
				Thread.sleep(100);
			}
		}
		return found.get();
	}

	/**
	 * Waits for the main window of the program named appName and checks the shell in it: title,
	 * maximized state, File and Help menus, docking panel and status bar. The caller disposes the
	 * window, without the exit that closing it would run.
	 */
	public static JFrame assertMainWindow(String appName) throws Exception {
		final JFrame frame = awaitMainWindow();
		assertNotNull(frame, "the main window did not show");
		{
			assertEquals(appName, System.getProperty("user.appName"));
			assertTrue(frame.getTitle().contains(GResourceManager.getProductName()), frame.getTitle());
			// A bare X server without a window manager cannot maximize; the state is checked where
			// it can be.
			if (frame.getToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH)) {
				assertEquals(Frame.MAXIMIZED_BOTH, frame.getExtendedState() & Frame.MAXIMIZED_BOTH);
			}
			List<String> menus = menuTexts(frame);
			assertTrue(menus.contains("File") && menus.contains("Help"), menus.toString());
			assertNotNull(EQSUtilities.getDescendentOfClass(MainDockingPanel.class, frame));
			assertNotNull(EQSUtilities.getDescendentOfClass(JStatusBar.class, frame));
			// The helper that other parts call finds this window as the application frame.
			assertEquals(frame, EQSUtilities.getJFrame());
		}
		return frame;
	}

	/** Polls on the event thread for up to 10 s until the condition holds. */
	public static boolean waitFor(final BooleanSupplier condition) throws Exception {
		final boolean[] holds = new boolean[1];
		for (int i = 0; i < 100 && !holds[0]; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> holds[0] = condition.getAsBoolean());
		}
		return holds[0];
	}

	private static List<String> menuTexts(JFrame frame) {
		JMenuBar bar = (JMenuBar) EQSUtilities.getDescendentOfClass(JMenuBar.class, frame);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			texts.add(menu.getText());
		}
		return texts;
	}
}
