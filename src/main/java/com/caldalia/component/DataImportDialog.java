package com.caldalia.component;

import com.caldalia.util.FileFactory;
import com.caldalia.util.GResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class DataImportDialog extends JDataImportDialog {

	private File openFile; //!< An input primary file to open, it may have any type of file extension
	private File dataFile; //!< A EQSIRT data file to convert the primary file
	private String userDir; //!< original user.dir system property, restored on dispose
	private int retOption = JOptionPane.CANCEL_OPTION; //!< return option by cancel/close predetermined

	public DataImportDialog(JFrame frame, File openFile, File dataFile) {
		super(frame);
		this.openFile = openFile;
		this.dataFile = dataFile;
		this.userDir = System.getProperty("user.dir");
		// dataFile must have a parent path, because System.setProperty rejects a null value. The
		// browse listener shows a bare name for files in this folder.
		System.setProperty("user.dir", dataFile.getParent());
		initComponents();
	}

	public int showDialog() {
		this.setLocationRelativeTo(getParent());
		this.setVisible(true);
		// Blocks here because the dialog is modal. Closing it from the window frame leaves the
		// preset CANCEL_OPTION.
		return retOption;
	}

	public File getDataFile() {
		return dataFile;
	}

	public boolean isSaveData() {
		return saveDataBox.isSelected();
	}

	public void dispose() {
		System.setProperty("user.dir", userDir);
		super.dispose();
	}

	private void initComponents() {
		String fullProductName = GResourceManager.getFullProductName();
		// 1. document initializations
		noteLabel.setText(String.format(
			"<html> The import file will be converted to %s data file format (*.dss).  Please confirm the file name to save. </html>",
			fullProductName));
		openFilenameLabel.setText(openFile.getAbsolutePath());
		dataFilenameText.setText(dataFile.getName());

		dataBrowseButton.addActionListener(getDataBrowseListener(this, dataFilenameText,
			FileFactory.getDataFileChooser1(2)));
		dataFilePanel.setBorder(BorderFactory.createTitledBorder(
			String.format("%s Data File Name", fullProductName)));
		// 2. button actions
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// check if the file already exists or not
				File file = new File(dataFilenameText.getText());
				// A bare name is taken from the folder user.dir names (set above): java.io.File
				// itself does not follow a changed user.dir.
				if (!file.isAbsolute())
					file = new File(System.getProperty("user.dir"), file.getPath());
				if (file.getAbsoluteFile().exists()) {
					String message = new StringBuilder()
							.append("File ").append(file.getAbsolutePath()).append(" alread exists.")
							.append("\nDo you want to overwrite it?").toString();
					// Any answer other than Yes, closing the confirm box too, keeps the dialog
					// open.
					if (JOptionPane.YES_OPTION !=
							JOptionPane.showConfirmDialog(DataImportDialog.this, message,
							"Save As", JOptionPane.YES_NO_OPTION))
						return;
				}
				// Stored as an absolute path, so the result still points to the same file after
				// dispose restores user.dir.
				dataFile = new File(file.getAbsolutePath());
				retOption = JOptionPane.YES_OPTION;
				dispose();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}

	/**
	 * Seeds the chooser from the text field's file and writes the choice back. The choice is a
	 * bare name when its folder equals user.dir, ignoring case, and an absolute path otherwise.
	 * With empty text the chooser keeps its own directory.
	 */
	public static ActionListener getDataBrowseListener(final Component parent,
			final JTextComponent filenameText, final JFileChooser fileChooser) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				File oldFile = null;
				String oldFilename = filenameText.getText();
				if (!oldFilename.isEmpty()) {
					// Made absolute so that a bare name still has a parent folder to open.
					oldFile = new File(oldFilename);
					if (!oldFile.isAbsolute())
						oldFile = new File(System.getProperty("user.dir"), oldFile.getPath());
					oldFile = oldFile.getAbsoluteFile();
					fileChooser.setCurrentDirectory(oldFile.getParentFile());
					fileChooser.setSelectedFile(oldFile);
				}

				if (fileChooser.showDialog(parent, "OK") != JFileChooser.APPROVE_OPTION) {
					return;
				}
				File newFile = fileChooser.getSelectedFile();
				String currentDir = System.getProperty("user.dir");
				String parentPath = newFile.getParent();
				if (parentPath.equalsIgnoreCase(currentDir))
					filenameText.setText(newFile.getName());
				else
					filenameText.setText(newFile.getAbsolutePath());
			}
		};
	}
}
