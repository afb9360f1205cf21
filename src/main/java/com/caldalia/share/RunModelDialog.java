/*
 * Shows the run settings and records the user's choice: it fills the inherited widgets with the
 * model, data and output file names, the program path and a working-array size. OK stores the
 * return code, the spinner value times 1000 and the typed program path, then disposes the dialog;
 * Cancel stores only the cancel code. Callers read the getters after the dialog closes. The output
 * filename is read live from its text field, so it reflects any edits even after Cancel.
 */
package com.caldalia.share;

import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.UserPreference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class RunModelDialog extends JRunModelDialog {
	/**
	 * Stays CANCEL_OPTION unless OK is pressed, so closing the window any other way also counts as
	 * a cancel.
	 */
	private int returnValue = JOptionPane.CANCEL_OPTION;
        /**
         * Set only by the OK handler; until then it is null and the getter returns null, whatever
         * path the constructor received.
         */
        private String irtProgramFilename;
        /**
         * Measured in elements; set only by the OK handler, and 0 before that.
         */
        private int workingArraySize;

	public RunModelDialog(JFrame owner, String modelFilename,
			String dataFilename, String outputFilename,
                        String irtProgramFilename, int workingArraySize) {
		super(owner);
		initComponents(owner, modelFilename, dataFilename, outputFilename,
                        irtProgramFilename, workingArraySize);
	}

	/**
	 * Initialize the components by setting up listeners
	 * 
	 */
	private void initComponents(JFrame owner, String modelFilename,
			String dataFilename, String outputFilename,
                        String irtProgramFilename,
                        int workArraySize) {

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				returnValue = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				returnValue = JOptionPane.OK_OPTION;
				// The spinner counts thousands, so a value of 250 becomes 250,000 elements.
				workingArraySize = 1000 * Integer.parseInt(workingArraySpinner
						.getValue().toString());
                                RunModelDialog.this.irtProgramFilename =
                                                             irtProgramText.getText();
				dispose();
			}
		});

		// A null data file shows a placeholder in place of a name.
		if (dataFilename != null) {
			dataFileLabel.setText(dataFilename);
		} else {
			dataFileLabel.setText("(Not Available)");
		}

		modelFileLabel.setText(modelFilename);

		// output-file actions
		outputFileText.setText(outputFilename);

		// Captured once, so the browse dialog always opens in the folder of the initial output
		// filename, not in the folder of a later edit. new File throws NullPointerException if
		// outputFilename is null.
		final File outputFile = new File(outputFilename);
		outputBrowseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser(outputFile
						.getParent());
				fileChooser
						.setFileFilter(FileFactory
								.getFileFilter(FileEx.FileType.OUTPUT));
				fileChooser
						.setSelectedFile(new File(outputFileText.getText()));
				int status = fileChooser.showOpenDialog(SwingUtilities
						.getAncestorOfClass(JFrame.class,
								RunModelDialog.this));

				if (status != JFileChooser.APPROVE_OPTION) {
					return;
				}

				File file = fileChooser.getSelectedFile();
				outputFileText.setText(file.getAbsolutePath());
			}
		});
		
                // IRT Program action
                irtProgramText.setText(irtProgramFilename);
                browseButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Opens in the process working directory and preselects whatever path is
                        // typed in the field.
                        JFileChooser fileChooser =
                                            new JFileChooser(System.getProperty("user.dir"));
                        fileChooser.setSelectedFile(
                                            new File(irtProgramText.getText()));
                        int status = fileChooser.showOpenDialog(
                                SwingUtilities.getAncestorOfClass(JFrame.class,
                                            RunModelDialog.this));
                        if (status != JFileChooser.APPROVE_OPTION) {
                            return;
                        }
                        
                        File file = fileChooser.getSelectedFile();
                        irtProgramText.setText(file.getAbsolutePath());                        
                    }                    
                });
		
                // working array size action    
		SpinnerNumberModel spinnerModel = (SpinnerNumberModel) workingArraySpinner
				.getModel();
		// In thousands, the range 1000 to 100000 means 1,000,000 to 100,000,000 elements.
		spinnerModel.setMinimum(1000);
		spinnerModel.setMaximum(100000);
		// The passed size is in elements, and integer division truncates it. For example,
		// 1,234,567 shows as 1234.
		spinnerModel.setValue(workArraySize / 1000);
		// Each step adds 100, that is 100,000 elements.
		spinnerModel.setStepSize(100);
	}

	/**
	 * Holds JOptionPane.OK_OPTION or CANCEL_OPTION; check it before relying on the array-size and
	 * program getters.
	 */
	public int getReturnValue() {
		return returnValue;
	}

	public String getOutputFilename() {
		return outputFileText.getText();
	}

	public int getWorkingArraySize() {
		return workingArraySize;
	}
        
        public String getIRTProgramFilename() {
            return irtProgramFilename;
        }
}
