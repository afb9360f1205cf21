package com.caldalia.diagram.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.diagram.util.FactorModelBuilderS1Dialog;
import com.caldalia.diagram.util.LatentModelDialog1;
import com.caldalia.eqs.build.EQSModelTabbedPanel;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.DelegateAction;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;

import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphModel;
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

	/** Diagram > Factor Model Builder...: all three variables on F1, Next, and Next again. */
	private static void oneFactor(Object step) {
		if (step instanceof FactorModelBuilderS1Dialog) {
			((JList<?>) field(step, "variableList")).setSelectionInterval(0, 2);
			((JButton) field(step, "indicatorAddButton")).doClick();
			((JButton) field(step, "factorAddButton")).doClick();
		}
	}

	@Test
	public void factorModelBuilderGivesTheVariancesOfFactorAndErrors() throws Exception {
		String text = buildOnNewDiagram("buildFactorModel", DiagramMenuCommandTest::oneFactor);
		assertTrue(text.contains("/VARIANCES\n F1 = *;\n E1 = *;\n E2 = *;\n E3 = *;\n"), text);
	}

	@Test
	public void overwritingAFactorGivesItsIndicatorsBack() throws Exception {
		// V1 and V2 on F1; then F1 again with V3 alone, Yes to overwrite; what is left goes on F2
		String text = buildOnNewDiagram("buildFactorModel", step -> {
			if (!(step instanceof FactorModelBuilderS1Dialog)) {
				return;
			}
			JList<?> variables = (JList<?>) field(step, "variableList");
			JButton indicator = (JButton) field(step, "indicatorAddButton");
			JButton factor = (JButton) field(step, "factorAddButton");
			variables.setSelectionInterval(0, 1);
			indicator.doClick();
			factor.doClick();
			((javax.swing.JTextField) field(step, "factorLabelField")).setText("F1");
			variables.setSelectedIndex(0);
			indicator.doClick();
			Timer yes = new Timer(100, e -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()
							&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
						((JOptionPane) ((JDialog) window).getContentPane().getComponent(0))
								.setValue(JOptionPane.YES_OPTION);
					}
				}
			});
			yes.start();
			try {
				factor.doClick();
			} finally {
				yes.stop();
			}
			variables.setSelectionInterval(0, variables.getModel().getSize() - 1);
			indicator.doClick();
			factor.doClick();
		});
		assertTrue(text.contains(" E1 = *;") && text.contains(" E2 = *;"), text);
	}

	@Test
	public void selectingTwoMeasuresKeepsTheirTimes() throws Exception {
		// Latent Growth Model Builder, first step: V1 at time 1 and V2 at time 2, both selected
		java.util.HashMap<String, Integer> times = new java.util.HashMap<String, Integer>();
		times.put("V1", 1);
		times.put("V2", 2);
		SwingUtilities.invokeAndWait(() -> {
			LatentModelDialog1 dialog = new LatentModelDialog1(null, java.util.Arrays.asList("V1", "V2"),
					new ArrayList<String>(java.util.Arrays.asList("V1", "V2")), times);
			try {
				JList<?> deployed = (JList<?>) field(dialog, "deployedList");
				deployed.setSelectedIndex(0);
				deployed.setSelectionInterval(0, 1);
				assertEquals(Integer.valueOf(1), dialog.getTimeLines().get("V1"));
			} finally {
				dialog.dispose();
			}
		});
	}

	@Test
	public void startValuesReachTheScreenAtOnce() throws Exception {
		EQSModelTabbedPanel panel = build("buildFactorModel", DiagramMenuCommandTest::oneFactor);
		JGraph graph = panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph();
		JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame.getContentPane().add(panel);
				frame.setSize(1100, 850);
				frame.setVisible(true);
				screen(graph);
			});
			// Diagram > Start Values: "F1*" in the circle, "*" on the free loadings
			ActionManagerEx.getInstance().getAction("startValueShow")
					.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "startValueShow"));
			// read once the command, which runs later on the event queue, is done
			SwingUtilities.invokeAndWait(() -> {
				int[] shown = screen(graph);
				// what a full redraw, as after a resize, shows
				graph.clearOffscreen();
				assertArrayEquals(screen(graph), shown, "the start values are not drawn");
			});
		} finally {
			frame.dispose();
		}
	}

	/** The pixels of the graph as the screen shows it, through its offscreen buffer. */
	private static int[] screen(JGraph graph) {
		BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		graph.paint(g);
		g.dispose();
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void pathModelBuilderGivesTheVariancesOfPredictorsAndError() throws Exception {
		// Diagram > Path Model Builder...: V1 predicted by V2 and V3, OK.
		String text = buildOnNewDiagram("buildPathModel", step -> {
			JList<?> variables = (JList<?>) field(step, "variableList");
			variables.setSelectedIndex(0);
			((JButton) field(step, "dependentVariableButton")).doClick();
			variables.setSelectionInterval(1, 2);
			((JButton) field(step, "predictorButton")).doClick();
			((JButton) field(step, "addButton")).doClick();
		});
		assertTrue(text.contains("/VARIANCES"), text);
		String variances = text.substring(text.indexOf("/VARIANCES"));
		assertTrue(variances.contains(" V2 = *;") && variances.contains(" V3 = *;") && variances.contains(" E1 = *;"),
				text);
	}

	/**
	 * Runs the builder command on the diagram of a new diagram model on a data set of V1 to V3,
	 * filling each step of the builder with fill before pressing its OK or Next, and returns the
	 * model text.
	 */
	private String buildOnNewDiagram(String command, java.util.function.Consumer<Object> fill) throws Exception {
		EQSModelTabbedPanel panel = build(command, fill);
		SwingUtilities.invokeAndWait(() -> panel.getTabAt(0).setSelected(true));
		return panel.getTextPane().getText();
	}

	/** As above, and returns the model panel with its diagram selected. */
	private EQSModelTabbedPanel build(String command, java.util.function.Consumer<Object> fill) throws Exception {
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.eqs.EQSApplication");
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
		System.setProperty("user.appName", "EQS");
		final EQSModelTabbedPanel panel = newDiagramModelOnData(3);
		SwingUtilities.invokeAndWait(() -> ActionStateManager.updateActions(panel.getDiagramTabbedPanel(), true));

		Timer timer = new Timer(100, e -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					Object step = ((JDialog) window).getContentPane().getComponent(0);
					fill.accept(step);
					((JButton) field(step, "okButton")).doClick();
				}
			}
		});
		timer.start();
		try {
			ActionManagerEx.getInstance().getAction(command)
					.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
			// the builder inserts its cells later on the event queue
			GraphModel model = panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph().getModel();
			for (int i = 0; i < 100 && model.getRootCount() < 7; i++) {
				Thread.sleep(100);
			}
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			timer.stop();
		}
		return panel;
	}

	/** A new diagram model, as File > New Diagram makes it with a data set of n variables open. */
	private static EQSModelTabbedPanel newDiagramModelOnData(int n) throws Exception {
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("builder");
		Object[][] rows = new Object[10][n];
		Object[] names = new Object[n];
		for (int c = 0; c < n; c++) {
			names[c] = "V" + (c + 1);
			for (Object[] row : rows) {
				row[c] = (double) c;
			}
		}
		java.io.File data = dir.resolve("data.ess").toFile();
		try (java.io.OutputStream out = new java.io.FileOutputStream(data)) {
			new DefaultDataGridModelEx(new javax.swing.table.DefaultTableModel(rows, names)).write(out);
		}
		FileEx file = new FileEx(dir.resolve("model.eds").toString(), FileEx.FileType.EQS_DIAGRAM_MODEL);
		file.setCreate(true);
		return new EQSModelTabbedPanel(new EQSModel(data.getPath()), file);
	}

	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (ReflectiveOperationException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(name);
	}
}
