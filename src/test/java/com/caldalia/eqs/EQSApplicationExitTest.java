package com.caldalia.eqs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.caldalia.share.MainWindowProbe;
import com.caldalia.util.UserPreference;

/**
 * Closing the main window saves the preferences and ends the process. The program runs in a child
 * JVM, because it ends with System.exit.
 */
class EQSApplicationExitTest {

	/** Child JVM: starts the program, changes a preference and closes the main window. */
	public static void main(String[] args) throws Exception {
		EQSApplication.main(args);
		final JFrame frame = MainWindowProbe.awaitMainWindow();
		SwingUtilities.invokeAndWait(() -> {
			UserPreference.setDisplayBar("Formula Bar", true);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		// Closing ends the process; reaching this point is a failure.
		Thread.sleep(30000);
		System.exit(3);
	}

	@Test
	void closingTheWindowSavesPreferencesAndExits() throws Exception {
		File home = MainWindowProbe.runInChildJvm(EQSApplicationExitTest.class);

		// The file lies in <home>/<company>/<product>/.
		Path prefs;
		try (Stream<Path> files = Files.walk(home.toPath())) {
			prefs = files.filter(p -> p.endsWith("EQSPreference.xml")).findFirst().get();
		}
		String xml = new String(Files.readAllBytes(prefs));
		assertTrue(xml.contains("<entry key=\"Formula Bar\" value=\"True\"/>"), xml);
		// Without a setup file the data folder is <home>/<product and version>/Data, created.
		Matcher data = Pattern.compile("<entry key=\"Data\" value=\"([^\"]*)\"/>").matcher(xml);
		assertTrue(data.find(), xml);
		File dataFolder = new File(data.group(1));
		assertEquals("Data", dataFolder.getName());
		assertEquals(home, dataFolder.getParentFile().getParentFile());
		assertTrue(dataFolder.isDirectory());
	}
}
