/*
 * Builds small one-column .dss files with dss(), opens a JoinDialog or MergeDialog modally on the
 * event thread while a pressInTurn timer fills it in, and then reads the target file back with
 * DefaultDataGridModelEx. The timer steps mix button texts, file chooser predicates and
 * typeTarget, which acts only on the join or merge dialog itself, so it does not take a chooser or
 * a message. Each test stops its timer in finally.
 */
package com.caldalia.datagrid;

import static com.caldalia.datagrid.GridFixture.first;
import static com.caldalia.datagrid.GridFixture.onEdt;
import static com.caldalia.datagrid.GridFixture.pressInTurn;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.caldalia.component.JoinDialog;
import com.caldalia.component.MergeDialog;

/**
 * Join two data files side by side, or merge their cases, through the join and merge dialogs.
 */
class JoinMergeTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void bundles() {
		GridFixture.loadBundles();
	}

	/** A .dss file with one numeric column, written as Save writes it. */
	private File dss(String file, String column, double... values) throws Exception {
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(values.length, 1);
		model.setColumnName(column, 0);
		for (int r = 0; r < values.length; r++) {
			model.setValueAt(values[r], r, 0);
		}
		// The format is set before write, and try-with-resources closes the stream before any
		// dialog reads the file.
		model.setEQS7Format();
		File f = dir.resolve(file).toFile();
		try (OutputStream out = new FileOutputStream(f)) {
			model.write(out);
		}
		return f;
	}

	private static Predicate<JDialog> choose(final File file) {
		return dialog -> {
			// Returns false until the dialog holds a file chooser, so the timer tries this step
			// again on a later tick.
			JFileChooser chooser = first(dialog.getContentPane(), JFileChooser.class);
			if (chooser != null) {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
			return chooser != null;
		};
	}

	/** Types the target's full name into the join or merge dialog. */
	private static Predicate<JDialog> typeTarget(final File target) {
		return dialog -> {
			// A chooser or message dialog gives false here, so the timer goes on to the next
			// showing window.
			if (!(dialog instanceof JoinDialog || dialog instanceof MergeDialog)) {
				return false;
			}
			// The target name goes into the dialog's first text field.
			first(dialog.getContentPane(), JTextField.class).setText(target.getPath());
			return true;
		};
	}

	@Test
	void joinPairsTheCasesOfTwoFilesAndAReChosenFileReplacesTheFirst() throws Exception {
		File other = dss("other.dss", "Z", 9, 9);
		File a = dss("a.dss", "X", 1, 2);
		File b = dss("b.dss", "Y", 10, 20);
		final File target = dir.resolve("joined.dss").toFile();

		// After other.dss is chosen for source 1, the button that shows its name is pressed to
		// choose again, and a.dss must replace it.
		Timer timer = pressInTurn("Source file 1", choose(other), "other.dss", choose(a), "Source file 2", choose(b),
typeTarget(target), "OK");
		int option;
		try {
			// showDialog blocks on the event thread until the timer presses OK, and it returns the
			// option that was chosen.
			option = onEdt(() -> new JoinDialog(null).showDialog());
		} finally {
			timer.stop();
		}
		assertEquals(JoinDialog.OK_OPTION, option);

		DefaultDataGridModelEx joined = new DefaultDataGridModelEx(target, false);
		// Z is absent, so the re-chosen a.dss took the place of other.dss.
		assertArrayEquals(new String[]{"X", "Y"}, joined.getColumnNames());
		assertEquals(2.0, joined.getValueAt(1, 0));
		assertEquals(20.0, joined.getValueAt(1, 1));
	}

	@Test
	void mergeStacksTheCasesOfVariablesWithTheSameName() throws Exception {
		File a = dss("a.dss", "X", 1, 2);
		File b = dss("b.dss", "X", 3);
		final File target = dir.resolve("merged.dss").toFile();

		Timer timer = pressInTurn("Source file 1", choose(a), "Source file 2", choose(b), typeTarget(target), "OK");
		int option;
		try {
			option = onEdt(() -> new MergeDialog(null).showDialog());
		} finally {
			timer.stop();
		}
		assertEquals(0, option);

		DefaultDataGridModelEx merged = new DefaultDataGridModelEx(target, false);
		assertArrayEquals(new String[]{"X"}, merged.getColumnNames());
		// The two cases of a.dss and the one case of b.dss are stacked under the one shared X.
		assertEquals(3, merged.getRowCount());
		assertEquals(3.0, merged.getValueAt(2, 0));
	}

	@Test
	void mergeThatCannotWriteItsTargetStaysOpen() throws Exception {
		File a = dss("a.dss", "X", 1, 2);
		File b = dss("b.dss", "X", 3);
		// The missing folder does not exist, so the merged file cannot be written there.
		final File target = dir.resolve("missing").resolve("merged.dss").toFile();
		// Disposes the first dialog that is not the merge dialog, the message shown after the
		// write fails.
		Predicate<JDialog> closeMessage = dialog -> {
			if (dialog instanceof MergeDialog) {
				return false;
			}
			dialog.dispose();
			return true;
		};

		Timer timer = pressInTurn("Source file 1", choose(a), "Source file 2", choose(b), typeTarget(target), "OK",
closeMessage, "Cancel");
		int option;
		try {
			option = onEdt(() -> new MergeDialog(null).showDialog());
		} finally {
			timer.stop();
		}
		// Cancel is pressed on the merge dialog, which was still open after the message was
		// closed.
		assertEquals(JOptionPane.CANCEL_OPTION, option);
	}
}
