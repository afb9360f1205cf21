package com.caldalia.eqs.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.diagram.graph.DiagramEdge;
import com.caldalia.diagram.graph.DiagramModel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.parser.EQSParser;
import com.caldalia.share.RunFixture;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Run EQS through the model text pane with the engine where the build puts it, beside the classes
 * folder (target/eqs.linux).
 */
public class EQSRunTest {
	@TempDir
	Path dir;

	private static final String NL = System.getProperty("line.separator");

	@BeforeAll
	static void application() {
		// Set as EQSApplication sets them at start: the run log is named after the program, and
		// menus need the bundles and the action manager.
		System.setProperty("user.appName", "EQS");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle("com.caldalia.resources.eqs.EQSApplication");
		UIFactory.getInstance().setActionManager(ActionManagerEx.getInstance());
	}

	@Test
	public void runHandsOnTheOutputAndTheEstimatesFileItAskedFor() throws Exception {
		Object[] built = runOneFactor(dir.resolve("model.eqs").toFile(), null, "/PRINT" + NL + " EIS = YES;" + NL);
		assertNotNull(built[1], "no estimates file handed on");
		assertTrue(((File) built[1]).exists(), "no estimates written at " + built[1]);
	}

	@Test
	public void runOfAModelInAFolderWithASpaceWritesItsOutput() throws Exception {
		runOneFactor(Files.createDirectories(dir.resolve("my models")).resolve("model.eqs").toFile(), null, "");
	}

	@Test
	public void runOfAProgramThatWritesMuchToItsErrorStreamEnds() throws Exception {
		String program = RunFixture.noisyEngine(dir, "eqs.linux");
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> runOneFactor(dir.resolve("model.eqs").toFile(), program, ""));
	}

	/**
	 * Writes a one-factor model with the given sections before /END to source, runs it with the
	 * program given or else the offered one, checks its output and returns the output and
	 * estimates files handed on.
	 */
	private static Object[] runOneFactor(File source, String program, String sections) throws Exception {
		Files.writeString(source.toPath(), "/TITLE" + NL + " One factor" + NL
				+ "/EQUATIONS" + NL + " V1 = *F1 + E1;" + NL + " V2 = *F1 + E2;" + NL + " V3 = *F1 + E3;" + NL
				+ "/VARIANCES" + NL + " F1 = 1;" + NL + " E1 TO E3 = *;" + NL + sections + "/END" + NL);
		FileEx file = new FileEx(source.getPath(), FileEx.FileType.EQS_TEXT_MODEL);
		EQSModelEditorPane pane = RunFixture.onEdt(() -> {
			EQSModelEditorPane p = new EQSModelEditorPane(new EQSModel(), file, new EQSParser(file));
			p.open(file);
			JFrame frame = new JFrame("main");
			frame.add(p);
			frame.pack();
			return p;
		});
		Object[] built = new Object[2];
		pane.addPropertyChangeListener("output_built", e -> built[0] = e.getNewValue());
		pane.addPropertyChangeListener("eis_built", e -> built[1] = e.getNewValue());

		// The run dialog is modal; the messages the run shows are kept for the checks below.
		StringBuilder messages = new StringBuilder();
		Timer answer = RunFixture.answerDialogs(messages, program);
		RunFixture.onEdt(() -> {
			pane.doBuildRunEQS(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "buildRunEQS"));
			return null;
		});
		answer.stop();

		assertEquals("", messages.toString());
		assertNotNull(built[0], "no output handed on");
		assertTrue(((File) built[0]).exists(), "no output written at " + built[0]);
		return built;
	}

	@Test
	public void estimatesOfTheRunShowOnTheDrawnDiagram() throws Exception {
		File source = dir.resolve("factor.eqs").toFile();
		// Two factors, and a loading of F1 listed after those of F2: the program reads the free
		// parameters in its own order, not in the order of the text.
		Files.writeString(source.toPath(), "/TITLE" + NL + " Two factors" + NL
				+ "/EQUATIONS" + NL + " V1 = F1 + E1;" + NL + " V2 = 0.7*F1 + E2;" + NL + " V3 = F2 + E3;" + NL
				+ " V4 = 0.65*F2 + E4;" + NL + " V5 = 0.55*F2 + E5;" + NL + " V6 = 0.45*F1 + E6;" + NL
				+ "/VARIANCES" + NL + " F1 TO F2 = 0.9*;" + NL + " E1 TO E6 = 0.3*;" + NL
				+ "/COVARIANCES" + NL + " F1,F2 = 0.2*;" + NL + "/PRINT" + NL + " EIS = YES;" + NL + "/END" + NL);

		// File > Open of the .eqs without its .eds draws the diagram from the text; Model > Run
		// EQS... from the Text tab.
		StringBuilder messages = new StringBuilder();
		Timer answer = RunFixture.answerDialogs(messages);
		EQSModelTabbedPanel panel = RunFixture.onEdt(() -> {
			EQSModelTabbedPanel p = new EQSModelTabbedPanel(new FileEx(source.getPath(), FileEx.FileType.EQS_TEXT_MODEL));
			JFrame frame = new JFrame("main");
			frame.add(p);
			frame.pack();
			p.getTextPane().doBuildRunEQS(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, "buildRunEQS"));
			return p;
		});
		answer.stop();

		// Diagram > Parameter Estimates on the Diagram tab.
		RunFixture.onEdt(() -> {
			panel.getTabAt(1).setSelected(true);
			ActionStateManager.updateActions(panel.getDiagramTabbedPanel(), true);
			Action show = ActionManagerEx.getInstance().getAction("parameterEstimateShow");
			assertTrue(show.isEnabled());
			show.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "parameterEstimateShow"));
			return null;
		});
		// the action runs later on the event queue
		RunFixture.onEdt(() -> null);
		java.util.Map<String, String> labels = new java.util.TreeMap<String, String>();
		DiagramModel model = (DiagramModel) panel.getDiagramTabbedPanel().getSelectedDiagramPane().getGraph().getModel();
		for (Object cell : model.getAllEdges()) {
			DiagramEdge edge = (DiagramEdge) cell;
			labels.put(edge.getSourceVariable().getName() + "->" + edge.getTargetVariable().getName(),
					String.valueOf(edge.getUserObject()));
		}
		assertEquals("0.70", labels.get("F1->V2"), labels.toString());
		assertEquals("0.65", labels.get("F2->V4"), labels.toString());
		assertEquals("0.45", labels.get("F1->V6"), labels.toString());
		assertEquals("0.20", labels.get("F1->F2"), labels.toString());
	}
}
