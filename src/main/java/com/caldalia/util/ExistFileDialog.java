/*
 * Shown for an already existing target file: the user keeps or edits the name and chooses
 * overwrite, open or use a new name. For model files the choice starts from the stored preference
 * and can be saved as the new default. OK validates the name, swaps in a new FileEx of the same
 * type with its create flag set from the choice, and disposes. Cancel only sets the canceled flag.
 * Callers read isCanceled and getFile once the dialog is gone.
 */
package com.caldalia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ExistFileDialog extends JExistFileDialog {

  private boolean canceled = false;

  private FileEx file;

  public ExistFileDialog(JFrame frame, FileEx file) {
    super(frame);
    this.file = file;
    // Runs after file is assigned, because it reads the file's path and type.
    initComponents();
  }

  /**
   * @return the canceled
   * 
   */

  public boolean isCanceled() {
    return canceled;
  }

  /**
   * @return the file
   */
  public FileEx getFile() {
    return file;
  }

  private void initComponents() {
    filenameText.setText(file.getAbsolutePath());
    browseButton.addActionListener(getBrowseListener());
    // Only model files get a preselected option; for others the radios stay as the base dialog
    // sets them.
    if (file.isModel()) {
      if (UserPreference.isModelExistOverwrite()) {
        overwriteRadio.setSelected(true);
      } else if (UserPreference.isModelExistOpen()) {
        openRadio.setSelected(true);
      } else if (UserPreference.isModelExistNew()) {
        newFileRadio.setSelected(true);
      }
    }
    // Saving the choice as default is off each time the dialog opens.
    defaultSettingBox.setSelected(false);

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String fname = filenameText.getText();

        if (fname.isEmpty()) {
          JOptionPane.showMessageDialog(ExistFileDialog.this,
              "File name can not be empty.");
          return;
        }

        File newFile = new File(fname);
        // Overwrite and open accept an existing name; the new-name option requires one that does
        // not exist.
        if (newFile.exists() && newFileRadio.isSelected()) {
          JOptionPane.showMessageDialog(ExistFileDialog.this,
              "File can not exist when use a new file name option selected");
          return;
        }

        // Defaults are stored only for models; the last branch also covers the case where no radio
        // is selected.
        if (defaultSettingBox.isSelected() && file.isModel()) {
          if (overwriteRadio.isSelected()) {
            UserPreference.setModelExistOverwrite();
          } else if (openRadio.isSelected()) {
            UserPreference.setModelExistOpen();
          } else {
            UserPreference.setModelExistNew();
          }
        }
        // The replacement keeps the type, but its create flag starts false and is set just below.
        file = new FileEx(fname, file.getType());
        // Overwrite and new name both mean create; only open clears the flag.
        if (overwriteRadio.isSelected()) {
          file.setCreate(true);
        } else if (openRadio.isSelected()) {
          file.setCreate(false);
        } else {
          file.setCreate(true);
        }

        canceled = false;
        dispose();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canceled = true;
        dispose();
      }
    });
  }

  /**
   * The chooser starts at the typed path; closing it without approving leaves the text unchanged.
   */
  private ActionListener getBrowseListener() {
    ActionListener browseListener = new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        String text = filenameText.getText();
        File file = new File(text);

        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(file);
        int returnVal = chooser.showOpenDialog(ExistFileDialog.this);

        if (returnVal != JFileChooser.APPROVE_OPTION) {
          return;
        }
        File selectedFile = chooser.getSelectedFile();
        filenameText.setText(selectedFile.getAbsolutePath());

      }
    };
    return browseListener;
  }

}
