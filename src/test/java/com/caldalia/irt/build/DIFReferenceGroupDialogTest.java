package com.caldalia.irt.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.caldalia.datagrid.GridFixture;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.JAddRemoveList;

import java.awt.Dialog;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Step 1 of the DIF wizard, in the IRT and the EQS build: Next opens step 2.
 */
public class DIFReferenceGroupDialogTest {
	private static final String STEP2 = "DIF Statistics(Linking Items - step 2 of 3)";

	@Test
	public void nextAfterTheDIFGroupIsTakenOutAgainOpensStep2() throws Exception {
		assertEquals(STEP2, nextAfterTheDIFGroupIsTakenOut(GridFixture.onEdt(
				() -> new DIFReferenceGroupDialog(new String[] { "Q1", "Q2" }, List.of(1, 2)))));
		assertEquals(STEP2, nextAfterTheDIFGroupIsTakenOut(GridFixture.onEdt(
				() -> new com.caldalia.eqs.build.DIFReferenceGroupDialog(new String[] { "Q1", "Q2" }, List.of(1, 2)))));
	}

	/**
	 * Shows step 1, moves group 1 to the DIF groups, makes it the reference, moves it back and
	 * presses Next; returns the title of the dialog that Next opens, or null.
	 */
	private static String nextAfterTheDIFGroupIsTakenOut(AbstractDialog step1) throws Exception {
		SwingUtilities.invokeLater(() -> step1.showDialog(null, "DIF Statistics(Select Groups - step 1 of 3)"));
		GridFixture.waitFor(step1::isShowing);
		GridFixture.onEdt(() -> {
			JAddRemoveList groups = GridFixture.first(step1, JAddRemoveList.class);
			// the add and remove arrows of the list, and the add arrow of the reference group
			List<JButton> moves = IRTRunTest.all(groups, JButton.class).stream().filter(b -> b.getIcon() != null).toList();
			JButton reference = IRTRunTest.all(step1, JButton.class).stream()
					.filter(b -> b.getIcon() != null && !moves.contains(b)).findFirst().get();
			groups.getSourceList().setSelectedIndex(0);
			moves.get(0).doClick();
			groups.getTargetList().setSelectedIndex(0);
			reference.doClick();
			groups.getTargetList().setSelectedIndex(0);
			moves.get(1).doClick();
			SwingUtilities.invokeLater(() -> IRTRunTest.all(step1, JButton.class).stream()
					.filter(b -> "Next".equals(b.getText())).findFirst().get().doClick());
			return null;
		});
		String[] title = new String[1];
		long end = System.currentTimeMillis() + 10000;
		while ((title[0] = GridFixture.onEdt(() -> step2Title())) == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		GridFixture.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
		return title[0];
	}

	private static String step2Title() {
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing() && STEP2.equals(((Dialog) w).getTitle())) {
				return STEP2;
			}
		}
		return null;
	}
}
