/*
 * Second step of the text import: it splits the given text into lines and previews them in a data
 * grid. Two spinners set the line where cases start and the number of lines per case. Every
 * spinner change rebuilds the grid model from the lines, delimiter, header flag and missing
 * marker. Finish stores the spinner values and the output .data path; Back and Cancel only set
 * ret. The caller reads the getters after the dialog is disposed.
 */
package com.caldalia.util;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImportTextDialog2 extends JImportTextDialog2 {

  private FileEx textFile;

  private boolean containsVariableName; // first line in the file contains the variable names

  private String[] lines;

  private String delimiter = " ";

  private String missingChar; // the character that should recorded as missing value

  private int ret; // return value status

  private int caseLineCount = 1; // the line count of a case

  private int startCaseLine = 1; // the start line of a case, default is first line

  private int leadingSpaceLines = 0; // the number of lines contain nothing at the beginning of the file

  private int delimiterType = 0; // default delimiterType is 0: space, tab, comma, semicolon; 1:

  // customized; 2: fixed

  private JDataGridEx dataGrid = null; // the table will hold the data

  private String dataFilename; // the new .data filename created from the converting text file.

  private DefaultDataGridModelEx model; // The data grid model that keep records information

  SpinnerNumberModel startLineSpinnerModel;

  SpinnerNumberModel lineSpinnerModel;

  public ImportTextDialog2(JFrame frame, FileEx textFile, String text, boolean containsVariableName,
      String delimiter, int delimiterType, String missingChar) {
    super(frame);
    // Other delimiter types keep the form's own title.
    if (delimiterType == 1) {
      this.setTitle("Import Customized Delimited Text Data - Step 2 of 2");
    }

    // check the leading space of the lines
    lines = EQSUtilities.getLines(text);
    // Only with a space delimiter are lines trimmed and space runs collapsed, so "  a   b "
    // becomes "a b".
    if (delimiter.equalsIgnoreCase(" ")) {
      for (int i = 0; i < lines.length; i++) {
        lines[i] = lines[i].trim();
        lines[i] = lines[i].replaceAll(" +", " ");
      }
    }
    // Lines of length 0 or 1 at the top are counted until the first longer line; for "", "", "a b"
    // the count is 2.
    for (int i = 0; i < lines.length; i++) {
      if (lines[i].length() > 1) {
        break;
      } else {
        leadingSpaceLines++;
      }
    }
    this.textFile = textFile;
    this.containsVariableName = containsVariableName;
    this.delimiter = delimiter;
    this.delimiterType = delimiterType;
    this.missingChar = missingChar;

    initComponents();
  }

  private void initComponents() {
    // Reads the form's initial spinner values before any listeners are attached.
    caseLineCount = Integer.parseInt(lineSpinner.getValue().toString());
    startCaseLine = Integer.parseInt(startLineSpinner.getValue().toString());

    backButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ret = Constants.BACK_OPTION;
        dispose();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ret = Constants.CANCEL_OPTION;
        dispose();
      }
    });
    finishButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The spinner values are read again at Finish, together with the output path.
        ret = Constants.OK_OPTION;
        // set values to update active run information
        caseLineCount = Integer.parseInt(lineSpinner.getValue().toString());
        startCaseLine = Integer.parseInt(startLineSpinner.getValue().toString());
        // set the path and filename of the .data file
        dataFilename = dataFileText.getText();
        dispose();
      }
    });

    startLineSpinnerModel = (SpinnerNumberModel) startLineSpinner.getModel();
    startLineSpinnerModel.setMaximum(lines.length / caseLineCount + 1);
    // A header pushes the start past the leading short lines and the name line: 2 leading lines
    // give 4, or 3 without a header.
    if (containsVariableName) {
      startLineSpinnerModel.setMinimum(2);
      startLineSpinnerModel.setValue(leadingSpaceLines + 2);
    } else {
      startLineSpinnerModel.setValue(leadingSpaceLines + 1);
    }
    startCaseLine = Integer.parseInt(startLineSpinner.getValue().toString());
    // The listener is added after the initial setValue, so no rebuild runs while dataGrid is still
    // null.
    startLineSpinnerModel.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        startCaseLine = Integer.parseInt(startLineSpinner.getValue().toString());
        model = new DefaultDataGridModelEx(lines, delimiter, caseLineCount, startCaseLine, containsVariableName,
            missingChar);
        dataGrid.setModel(model);
      }
    });

    lineSpinnerModel = (SpinnerNumberModel) lineSpinner.getModel();
    lineSpinnerModel.setMaximum(lines.length);
    caseLineCount = Integer.parseInt(lineSpinner.getValue().toString());
    lineSpinnerModel.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        caseLineCount = Integer.parseInt(lineSpinner.getValue().toString());
        int start = 1;
        if (containsVariableName) {
          // With a header the start resets to one past a full case, for example 4 for 3 lines per
          // case, whatever it was before.
          start = Integer.parseInt(lineSpinner.getValue().toString()) + 1;
        }
        startLineSpinnerModel.setMinimum(start);
        // For 10 lines and 3 per case this gives max(4, 10) = 10.
        startLineSpinnerModel.setMaximum(Math.max(lines.length / caseLineCount + 1, lines.length));
        // A changed value also fires the start spinner's listener, so the model may be built twice
        // here.
        startLineSpinnerModel.setValue(start);
        startCaseLine = Integer.parseInt(startLineSpinner.getValue().toString());

        model = new DefaultDataGridModelEx(lines, delimiter, caseLineCount, startCaseLine, containsVariableName,
            missingChar);
        dataGrid.setModel(model);
      }
    });
    // The grid is created after both listeners are registered but before any later spinner change,
    // so handlers always find dataGrid set.
    initDataGrid();

    // The output path is prefilled from the text file converted to the DATA file type.
    dataFileText.setText(FileFactory.convertFile(textFile, FileEx.FileType.DATA).getAbsolutePath());
    browseButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = FileFactory.getDataFileChooser2();
        fileChooser.setSelectedFile(new File(dataFileText.getText()));

        // This local ret is separate from the dialog's return status; cancelling the chooser
        // leaves the path unchanged.
        int ret = fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class, ImportTextDialog2.this));

        if (ret != JFileChooser.APPROVE_OPTION) {
          return;
        }
        File file = fileChooser.getSelectedFile();
        dataFileText.setText(file.getAbsolutePath());
      }
    });
  }

  private void initDataGrid() {
    dataGrid = new JDataGridEx();
    // The preview model is built from the same settings that the spinner listeners use later.
    model = new DefaultDataGridModelEx(lines, delimiter, caseLineCount, startCaseLine, containsVariableName,
        missingChar);
    dataGrid.setModel(model);
    dataScrollPane.setViewportView(dataGrid);
  }

  public int getReturnValue() {
    return ret;
  }

  public int getDelimiterType() {
    return this.delimiterType;
  }

  public int getStartCaseLine() {
    return startCaseLine;
  }

  public int getCaseLineCount() {
    return caseLineCount;
  }

  public JDataGridEx getDataGrid() {
    return dataGrid;
  }

  public String getDataFilename() {
    return dataFilename;
  }

}
