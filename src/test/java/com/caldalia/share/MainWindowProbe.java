package com.caldalia.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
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
 * Test helper for the program starts. Each program runs in a child JVM of its own, with a fresh
 * home folder, because the shell is built from singletons and closing it ends the process.
 */
public final class MainWindowProbe {

	/** The body of a child JVM's main. */
	public interface Check {
		void run() throws Exception;
	}

	private MainWindowProbe() {
	}

	private static String classPath() {
		StringBuilder path = new StringBuilder(System.getProperty("java.class.path"));
		if (MainWindowProbe.class.getClassLoader() instanceof URLClassLoader) {
			for (URL url : ((URLClassLoader) MainWindowProbe.class.getClassLoader()).getURLs()) {
				path.append(File.pathSeparator).append(url.getPath());
			}
		}
		return path.toString();
	}

	/**
	 * Runs the main of the class in a child JVM with a fresh home folder, which is returned, and
	 * checks that it ends with status 0 within 90 s. An empty first class-path folder inside the
	 * home makes the program look for its setup file in the home, where there is none.
	 */
	public static File runInChildJvm(Class<?> main, String... args) throws Exception {
		return runInChildJvm(Files.createTempDirectory("shell-home").toFile(), new String[0], null, main, args);
	}

	/**
	 * As above, in the given home folder (a second start sees what the first saved), with more
	 * JVM options and, when path is not null, that PATH.
	 */
	public static File runInChildJvm(File home, String[] options, String path, Class<?> main, String... args)
			throws Exception {
		File root = new File(home, "classes");
		root.mkdir();
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(Arrays.asList(options));
		command.add("-Duser.home=" + home);
		command.add("-Djava.util.prefs.userRoot=" + new File(home, "prefs"));
		command.add("-cp");
		command.add(root + File.pathSeparator + classPath());
		command.add(main.getName());
		for (String arg : args) {
			command.add(arg);
		}
		ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
		if (path != null) {
			builder.environment().put("PATH", path);
		}
		Process process = builder.start();
		assertTrue(process.waitFor(90, TimeUnit.SECONDS), "the program did not end");
		assertEquals(0, process.exitValue(), "the checks in the child JVM failed; see its output");
		return home;
	}

	/** In the child JVM: runs the checks, then ends with status 0, or 1 when a check failed. */
	public static void exitWith(Check check) {
		int status = 0;
		try {
			check.run();
		} catch (Throwable t) {
			t.printStackTrace();
			status = 1;
		}
		System.exit(status);
	}

	/** Waits up to 60 s for a showing JFrame whose content holds a menu bar with menus. */
	public static JFrame awaitMainWindow() throws Exception {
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
	 * maximized state, File and Help menus, docking panel and status bar.
	 */
	public static JFrame assertMainWindow(String appName) throws Exception {
		final JFrame frame = awaitMainWindow();
		assertNotNull(frame, "the main window did not show");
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
