package com.caldalia.diagram.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.DelegateAction;
import com.caldalia.util.GResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/**
 * The diagram menu's model builders reach the selected diagram through the shared actions, as the
 * model panel hands them on when its diagram tab is selected.
 */
public class DiagramMenuCommandTest {

	@Test
	public void buildPathModelFromTheMenuOpensThePathModelBuilder() throws Exception {
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.eqs.EQSApplication");
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
		final String title = GResourceManager.getInstance().getString("PathModelBuilderTitle");
		final DiagramTabbedPanel panel = new DiagramTabbedPanel(1, new String[] { "x", "y" });
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ActionStateManager.updateActions(panel, true);
			}
		});
		DelegateAction action = ActionManagerEx.getInstance().getAction("buildPathModel");
		assertTrue(action.isEnabled());

		// the user cancels the builder
		final List<String> shown = new ArrayList<String>();
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						shown.add(((JDialog) window).getTitle());
						window.dispose();
					}
				}
			}
		});
		timer.start();
		try {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "buildPathModel"));
			// the action runs later on the event queue; wait until its dialog has been seen
			for (int i = 0; i < 100 && shown.isEmpty(); i++) {
				Thread.sleep(100);
			}
		} finally {
			timer.stop();
		}
		assertEquals(1, shown.size());
		assertEquals(title, shown.get(0));
	}
}
