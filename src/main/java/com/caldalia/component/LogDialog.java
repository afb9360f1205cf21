package com.caldalia.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Log dialog.
 */
public class LogDialog extends JLogDialog {
	/**
	 * Creates a new log dialog.
	 * 
	 * @param parent
	 *            parent frame of dialog.
	 * @param logString
	 *            log string to be displayed.
	 * @param logFilename
	 *            log file name to be displayed.
	 */
	public LogDialog(JFrame parent, String logString, String logFilename) {
		// The close button only disposes, so showDialog returns once the dialog is closed.
		super(parent);

		logText.setText(logString);
		// Moves the caret to the start so a long log is shown from its first line.
		logText.setCaretPosition(0);
		logFilenameLabel.setText("Log file name: " + logFilename);

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/**
	 * Shows this dialog.
	 */
	public void showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);
	}
}
