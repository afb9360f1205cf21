package com.caldalia.share;

import com.caldalia.util.UserPreference;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helpers for the commands that run an outside program: run on the event thread, and answer
 * the dialogs the run shows the way a user would.
 */
public final class RunFixture {

	private RunFixture() {
	}

	public interface EdtTask<T> {
		T run() throws Exception;
	}

	public static <T> T onEdt(EdtTask<T> task) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.run();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Starts a timer that presses OK in the run dialog, which keeps the program, output file and
	 * array size it offers, and closes any other dialog after adding its message to messages.
	 * Stop it when done.
	 */
	public static Timer answerDialogs(StringBuilder messages) {
		return answerDialogs(messages, null);
	}

	/** As answerDialogs(messages), but first puts program, when given, into the run dialog. */
	public static Timer answerDialogs(StringBuilder messages, String program) {
		Timer timer = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof RunModelDialog && w.isShowing()) {
					if (program != null) {
						((RunModelDialog) w).irtProgramText.setText(program);
					}
					find(w, AbstractButton.class, "OK").doClick();
				} else if (w instanceof JDialog && w.isShowing()) {
					JOptionPane message = find(w, JOptionPane.class, null);
					messages.append(message == null ? "" : message.getMessage()).append('\n');
					w.dispose();
				}
			}
		});
		timer.start();
		return timer;
	}

	/**
	 * A program in dir that writes more to its error stream than a pipe holds, then runs the
	 * engine of that name where the build puts it.
	 */
	public static String noisyEngine(Path dir, String engine) throws Exception {
		Path script = dir.resolve("noisy.sh");
		File program = new File(UserPreference.getDirFromClassLoader().replaceAll("%20", " "), engine);
		Files.writeString(script, "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' e >&2\nexec '"
				+ program + "' \"$@\"\n");
		script.toFile().setExecutable(true);
		return script.toString();
	}

	/** The first component of the type, and with the text when one is given. */
	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)
					&& (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
