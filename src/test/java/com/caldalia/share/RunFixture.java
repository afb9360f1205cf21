package com.caldalia.share;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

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
		Timer timer = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof RunModelDialog && w.isShowing()) {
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
