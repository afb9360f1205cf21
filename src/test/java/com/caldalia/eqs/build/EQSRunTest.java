package com.caldalia.eqs.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.parser.EQSParser;
import com.caldalia.share.RunFixture;
import com.caldalia.util.FileEx;
import com.caldalia.util.GResourceManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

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
		File source = dir.resolve("model.eqs").toFile();
		Files.writeString(source.toPath(), "/TITLE" + NL + " One factor" + NL
				+ "/EQUATIONS" + NL + " V1 = *F1 + E1;" + NL + " V2 = *F1 + E2;" + NL + " V3 = *F1 + E3;" + NL
				+ "/VARIANCES" + NL + " F1 = 1;" + NL + " E1 TO E3 = *;" + NL
				+ "/PRINT" + NL + " EIS = YES;" + NL + "/END" + NL);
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
		Timer answer = RunFixture.answerDialogs(messages);
		RunFixture.onEdt(() -> {
			pane.doBuildRunEQS(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "buildRunEQS"));
			return null;
		});
		answer.stop();

		assertEquals("", messages.toString());
		assertNotNull(built[0], "no output handed on");
		assertTrue(((File) built[0]).exists(), "no output written at " + built[0]);
		assertNotNull(built[1], "no estimates file handed on");
		assertTrue(((File) built[1]).exists(), "no estimates written at " + built[1]);
	}
}
