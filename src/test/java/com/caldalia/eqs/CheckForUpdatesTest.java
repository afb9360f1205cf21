package com.caldalia.eqs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.MainWindowProbe;
import com.caldalia.share.RunFixture;
import com.caldalia.util.MVLogger;

/**
 * Help > Check for Updates with the update host pointed at this machine through a hosts file.
 * Success is logged only when the updater ran.
 */
class CheckForUpdatesTest {

	/**
	 * Child JVM: with "missing" (no updater on the PATH), checks with nothing listening on port 80
	 * and then with a listener; with "present", checks with a listener and the stand-in updater.
	 */
	public static void main(String[] args) {
		final boolean present = "present".equals(args[0]);
		MainWindowProbe.exitWith(() -> {
			EQSApplication.main(new String[0]);
			MainWindowProbe.assertMainWindow("EQS");
			final List<String> logged = new CopyOnWriteArrayList<String>();
			MVLogger.getLogger().addHandler(new Handler() {
				public void publish(LogRecord record) {
					logged.add(record.getMessage());
				}

				public void flush() {
				}

				public void close() {
				}
			});
			final StringBuilder messages = new StringBuilder();
			SwingUtilities.invokeAndWait(() -> RunFixture.answerDialogs(messages));
			UIFactory factory = UIFactory.getInstance();
			final JMenuItem item = factory.getMenuItem(factory.getMenu("datagrid-menubar", "help"), "update");
			final String success = "Successfull to update program files";
			if (!present) {
				SwingUtilities.invokeAndWait(item::doClick);
				assertTrue(MainWindowProbe.waitFor(() -> messages.indexOf("Program update failed") >= 0), messages.toString());
			}
			try (ServerSocket listener = new ServerSocket(80, 50, InetAddress.getLoopbackAddress())) {
				SwingUtilities.invokeAndWait(item::doClick);
				if (present) {
					assertTrue(MainWindowProbe.waitFor(() -> logged.contains(success)), logged.toString());
					assertEquals("", messages.toString());
				} else {
					assertTrue(MainWindowProbe.waitFor(() -> messages.indexOf("updater.exe") >= 0), messages.toString());
					// the command ends once its error dialog has closed
					Thread.sleep(500);
					SwingUtilities.invokeAndWait(() -> { });
					assertTrue(logged.contains("Successfull to connect server updates.example"), logged.toString());
					assertFalse(logged.contains(success), logged.toString());
				}
			}
		});
	}

	@Test
	void successIsLoggedOnlyWhenTheUpdaterRan() throws Exception {
		Path dir = Files.createTempDirectory("update");
		Path hosts = dir.resolve("hosts");
		Files.write(hosts, "127.0.0.1 updates.example\n".getBytes());
		String[] options = { "-Djdk.net.hosts.file=" + hosts };
		// the build copies the stand-in updater into target/
		String target = new File("target").getAbsolutePath();
		MainWindowProbe.runInChildJvm(dir.toFile(), options, "/usr/bin:/bin", CheckForUpdatesTest.class, "missing");
		MainWindowProbe.runInChildJvm(Files.createTempDirectory("update").toFile(), options, target + ":/usr/bin:/bin",
				CheckForUpdatesTest.class, "present");
	}
}
