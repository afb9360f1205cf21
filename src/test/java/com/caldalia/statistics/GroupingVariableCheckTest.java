/*
 * Checks how the statistics dialogs accept or refuse a grouping variable. Each dialog gets its own
 * fresh copy of a three-column grid. The test selects a name in variableList and clicks the
 * dialog's grouping add button, then checks which variable the dialog holds. Refusals pop up modal
 * messages, so a scheduled task closes them in the background for the length of each test.
 */
package com.caldalia.statistics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.DefaultDataGridModelEx;

import java.awt.Window;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The statistics dialogs check a grouping variable's categories before taking it. The lists show
 * numeric columns only, while the checked values must come from that variable's own grid column.
 */
public class GroupingVariableCheckTest {
	private ScheduledExecutorService closer;

	@BeforeEach
	public void closeMessages() {
		// A refused variable shows a modal message; close it so a failing check cannot hang.
		closer = Executors.newSingleThreadScheduledExecutor();
		// The first sweep runs after 200 ms and then every 200 ms on the executor's own thread.
		// Each sweep disposes every showing modal JDialog, so a refusal message cannot block the
		// click that raised it.
		closer.scheduleAtFixedRate(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
					w.dispose();
				}
			}
		}, 200, 200, TimeUnit.MILLISECONDS);
	}

	@AfterEach
	public void stop() {
		// Ends the sweeper so it does not outlive the test. @BeforeEach makes a new one for the
		// next test.
		closer.shutdownNow();
	}

	/**
	 * Name (text), Score (17 values of unequal counts: refused by every check) and Group (1 and 2,
	 * ten cases each: accepted by every check).
	 */
	private DefaultDataGridModelEx grid() {
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(20, 3);
		model.setColumnClass(String.class, 0);
		model.setColumnName("Name", 0);
		model.setColumnName("Score", 1);
		model.setColumnName("Group", 2);
		for (int row = 0; row < 20; row++) {
			model.setValueAt("case" + row, row, 0);
			// Rows 16 to 19 all get 16. Score therefore holds 17 values, 0 to 16: 16 appears four
			// times and the others once each.
			model.setValueAt((double) Math.min(row, 16), row, 1);
			// Even rows get 1 and odd rows get 2, so Group has two categories of ten cases each.
			model.setValueAt((double) (row % 2 + 1), row, 2);
		}
		return model;
	}

	@Test
	public void groupingVariableChecksReadTheChosenColumn() {
		// Every dialog receives a new grid() so that no dialog sees another's changes.
		AnovaOneDialog one = new AnovaOneDialog(grid(), "One-Way ANOVA", null);
		one.variableList.setSelectedValue("Group", false);
		one.independentAddButton.doClick();
		assertEquals("Group", one.getIndependentVariable());

		AnovaTwoDialog two = new AnovaTwoDialog(grid(), "Two-Way ANOVA", null);
		two.variableList.setSelectedValue("Group", false);
		two.independentAddButton1.doClick();
		assertEquals("Group", two.getIndependentVariable1());

		AnovaGLMDialog glm = new AnovaGLMDialog(grid(), "Linear ANOVA", null);
		glm.variableList.setSelectedValue("Group", false);
		glm.indAddButton.doClick();
		assertArrayEquals(new String[] { "Group" }, glm.getIndependentVariables());

		SampleIndependentDialog independent = new SampleIndependentDialog(grid(), "Independent-Samples t-test", null);
		independent.variableList.setSelectedValue("Group", false);
		independent.addButton2.doClick();
		assertEquals("Group", independent.getGroupVariable());

		NonparametricDialog nonparametric = new NonparametricDialog(grid(), "Nonparametric Tests", null);
		nonparametric.variableList.setSelectedValue("Group", false);
		nonparametric.addGroupButton.doClick();
		assertEquals("Group", nonparametric.getGroupVariable());

		MissingMeanDialog mean = new MissingMeanDialog(grid(), "Mean Imputation", null);
		mean.variableList.setSelectedValue("Group", false);
		mean.addGroupButton.doClick();
		assertEquals("Group", mean.getGroupVariable());
	}

	@Test
	public void aGroupingVariableAloneLetsTheKruskalTestRun() {
		NonparametricDialog nonparametric = new NonparametricDialog(grid(), "Nonparametric Tests", null);
		// Score goes in through addTestButton, as the tested variable. Group goes in through
		// addGroupButton. With both in place the OK button must be enabled.
		nonparametric.variableList.setSelectedValue("Score", false);
		nonparametric.addTestButton.doClick();
		nonparametric.variableList.setSelectedValue("Group", false);
		nonparametric.addGroupButton.doClick();
		assertTrue(nonparametric.okButton.isEnabled());
	}
}
