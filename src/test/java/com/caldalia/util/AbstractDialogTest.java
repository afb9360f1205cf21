/*
 * Checks SortWarningDialog.showDialog's return codes by pressing its buttons as a user would. The
 * dialog is shown modally inside invokeAndWait. A Swing timer polls every 200 ms, finds the button
 * by its text in any showing dialog, and clicks it. The test expects 0 for "Sort..." and 2 for
 * "Cancel".
 */
package com.caldalia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import com.caldalia.data.SortWarningDialog;

class AbstractDialogTest {

	/** Shows the dialog and, once it is up, presses the named button the way a user would. */
	private static int showAndPress(final String buttonText) throws Exception {
		final int[] result = new int[1];
		final SortWarningDialog panel = new SortWarningDialog();
		// A Swing timer fires on the event thread, which still dispatches events while the modal
		// dialog is open inside invokeAndWait.
		Timer timer = new Timer(200, e -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JButton button = find((JDialog) window, buttonText);
					if (button != null) {
						((Timer) e.getSource()).stop();
						button.doClick();
					}
				}
			}
		});
		timer.start();
		SwingUtilities.invokeAndWait(() -> result[0] = panel.showDialog(null, "Sort Warning"));
		timer.stop();
		return result[0];
	}

	/**
	 * A depth-first search through nested containers that returns the first JButton whose text
	 * matches exactly, or null if there is none.
	 */
	private static JButton find(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
			if (c instanceof Container) {
				JButton button = find((Container) c, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	@Test
	void showDialogReturnsZeroForOkAndTwoForCancel() throws Exception {
		assertEquals(0, showAndPress("Sort..."));
		assertEquals(2, showAndPress("Cancel"));
	}
}
