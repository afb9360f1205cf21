package com.caldalia.datagrid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.caldalia.share.RunFixture;

/**
 * Test helpers: run on the event thread, wait for a condition, and press the buttons of the
 * dialogs that the program shows, in order, the way a user would.
 */
public final class GridFixture {

	private GridFixture() {
	}

	/**
	 * Names the program, loads the bundles and hands the actions to the UI factory, as
	 * EQSApplication and MainDockingPanel do at start.
	 */
	public static void loadBundles() {
		System.setProperty("user.appName", "EQS");
		com.caldalia.util.GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		com.caldalia.util.GResourceManager.getInstance().addBundle("com.caldalia.resources.eqs.EQSApplication");
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
	}

	public static <T> T onEdt(RunFixture.EdtTask<T> task) throws Exception {
		return RunFixture.onEdt(task);
	}

	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/**
	 * Starts a timer that takes the steps in turn on whatever modal dialog is showing: a String
	 * presses the button with that text, a Predicate acts on the dialog and tells whether it
	 * could. Stop it when done.
	 */
	public static Timer pressInTurn(final Object... steps) {
		final int[] next = new int[1];
		final int[] idle = new int[1];
		Timer timer = new Timer(150, e -> {
			if (++idle[0] > 100) {
				// a step that never comes, or a dialog left open after the last: close the
				// dialogs so the test fails instead of hanging
				System.err.println("no dialog took step " + next[0] + " of " + steps.length);
				((Timer) e.getSource()).stop();
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						window.dispose();
					}
				}
				return;
			}
			if (next[0] >= steps.length) {
				return;
			}
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					Object step = steps[next[0]];
					if (step instanceof Predicate) {
						@SuppressWarnings("unchecked")
						Predicate<JDialog> action = (Predicate<JDialog>) step;
						if (action.test((JDialog) window)) {
							next[0]++;
							idle[0] = 0;
							return;
						}
						continue;
					}
					AbstractButton button = find((JDialog) window, (String) step);
					if (button != null) {
						next[0]++;
						idle[0] = 0;
						// later, so that a modal dialog the click opens does not hold up this timer
						SwingUtilities.invokeLater(button::doClick);
						return;
					}
				}
			}
		});
		timer.start();
		return timer;
	}

	/** The first showing component of the class in the container. */
	public static <T extends Component> T first(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && c.isShowing()) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T t = first((Container) c, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static AbstractButton find(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isShowing() && c.isEnabled()) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton button = find((Container) c, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}
}
