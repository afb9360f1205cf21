/*
 * Checks that the output window's Save and Save As keep an HTML tab's file intact. The test writes
 * a page to a temporary folder and opens it as a tab of the output panel. It saves the tab on the
 * event thread, then runs Save As while a timer answers the file chooser with a second path. Both
 * files must then hold the page unchanged.
 */
package com.caldalia.share;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.caldalia.datagrid.GridFixture;
import com.caldalia.util.FileEx;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saving the tabs of the output window.
 */
class TextTabbedPanelTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so model.html and
	 * copy.html never clash between runs.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void bundles() {
		// Runs once, before any test in the class creates a panel.
		GridFixture.loadBundles();
	}

	@Test
	void saveAndSaveAsOfAnHtmlTabKeepAndCopyItsFile() throws Exception {
		String page = "<html><body>Item curves</body></html>";
		File html = dir.resolve("model.html").toFile();
		Files.writeString(html.toPath(), page);
		File copy = dir.resolve("copy.html").toFile();
		// The panel comes from getOutputInstance rather than a constructor, so the tab is added to
		// the panel that the output window uses.
		TextTabbedPanel output = TextTabbedPanel.getOutputInstance();
		GridFixture.onEdt(() -> {
			output.addChildPanel(new FileEx(html.getAbsolutePath(), FileEx.FileType.HTML));
			// Plain Save on a file that already exists must leave its contents as they were; the
			// first assertion checks this.
			output.doSave(new ActionEvent(output, ActionEvent.ACTION_PERFORMED, "save"));
			return null;
		});
		// Answers only a dialog that holds a JFileChooser: it picks copy.html, approves it and
		// returns true. Any other dialog gives false and is left alone.
		Predicate<JDialog> choose = d -> {
			JFileChooser chooser = GridFixture.first(d.getContentPane(), JFileChooser.class);
			if (chooser != null) {
				chooser.setSelectedFile(copy);
				chooser.approveSelection();
			}
			return chooser != null;
		};
		// The timer is stopped in finally, so a failed Save As cannot leave it running into later
		// tests.
		Timer timer = GridFixture.pressInTurn(choose);
		try {
			GridFixture.onEdt(() -> {
				output.doSaveAs(new ActionEvent(output, ActionEvent.ACTION_PERFORMED, "saveAs"));
				return null;
			});
		} finally {
			timer.stop();
		}

		assertEquals(page, Files.readString(html.toPath()));
		assertEquals(page, Files.readString(copy.toPath()));
	}
}
