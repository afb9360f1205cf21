package com.caldalia.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * This component represents an input field usually seen on html forms. The
 * input field has a button, and when that button is hit, the browsing dialog
 * comes up to ask the user to either select a file or a directory. The text
 * field is a place to enter in text manually.
 */
public class FileInputField extends JPanel {
  private JLabel lblFile = null;
  private JTextField txtFile = null;
  private JButton btnBrowse = null;
  /**
   * Chooser modes for the constructor. Any other value shows a generic dialog whose approve button
   * reads "Select".
   */
  public static final int OPEN_DIALOG = 0;
  public static final int SAVE_DIALOG = 1;
  public static final int DIR_SELECT_DIALOG = 2;
  public static final int FILE_SELECT_DIALOG = 3;
  private FileFilter filter;
  
  /**
   * Browsing starts in the working directory with an open dialog.
   */
  public FileInputField() {
     this(".", OPEN_DIALOG);
  }
  
  /**
   *  Initializer that gives the user a place to start the directory search.
   */
  public FileInputField(final String currentDir, final int aFileChooserType) {
     // Set the layout for this panel
     setLayout(new BorderLayout(5, 5));
		 
     // Construct the components for this panel
     txtFile = new JTextField();
     // Pressing Enter and approving a chooser both call processSubmission, which has no effect.
     txtFile.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	  processSubmission();
        }
     });
	 
						
     btnBrowse = new JButton("Browse...");
     btnBrowse.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
					
           // Starts from currentDir unless the trimmed typed path exists. A typed path that does
           // not exist is ignored.
           File startHere = new File(currentDir);
           if(!txtFile.getText().trim().equals("")) {
              File f = new File(txtFile.getText().trim());
              if(f.exists()) {
                 startHere = f;
              }
           }
           JFileChooser jfc = new JFileChooser(startHere);
           // The filter is read on each click, so a later setFileFilter call still applies.
           if(filter != null) {
             jfc.setFileFilter(filter);
           }
           int returnVal = 0;
					 
           if(aFileChooserType == OPEN_DIALOG) {
              jfc.setDialogType(JFileChooser.OPEN_DIALOG);
              returnVal = jfc.showOpenDialog(txtFile);
              
           } else if(aFileChooserType == SAVE_DIALOG) {
              jfc.setDialogType(JFileChooser.SAVE_DIALOG);
              returnVal = jfc.showSaveDialog(txtFile);
				 
           } else if(aFileChooserType == DIR_SELECT_DIALOG) {
              jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
              jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
              returnVal = jfc.showDialog(txtFile, "Select folder");
				 
           } else if(aFileChooserType == FILE_SELECT_DIALOG) {
              jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
              jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
             // Only file-select mode preselects the typed text, and it uses the text untrimmed.
             if(txtFile.getText().length() > 0) {
               jfc.setSelectedFile(new File(txtFile.getText()));
             }
              returnVal = jfc.showDialog(txtFile, "Select File");
				 
           } else {
              returnVal = jfc.showDialog(txtFile, "Select"); // Pop up with approve button that's labeled "Select"
           }

           if(returnVal == JFileChooser.APPROVE_OPTION) {
              // Stores the absolute form of the chosen path.
              txtFile.setText(jfc.getSelectedFile().getAbsoluteFile().toString());
              processSubmission();
           }
        }
     });
     btnBrowse.setMnemonic('B');
		 
     if(aFileChooserType == DIR_SELECT_DIALOG) {
        txtFile.setToolTipText("Enter folder here");
        btnBrowse.setToolTipText("Select a folder");
     } else {
        txtFile.setToolTipText("Enter filename here + <enter>");
        btnBrowse.setToolTipText("Browse for a file");
     }
		 
     // Add the components
     add(btnBrowse,BorderLayout.EAST);
     add(txtFile, BorderLayout.CENTER);
  }
				

	/**
	 * Disabling a JPanel does not disable its children, so each child is set explicitly.
	 */
	@Override
	public void setEnabled(boolean aEnabled) {
		super.setEnabled(aEnabled);
		txtFile.setEnabled(aEnabled);
		if (lblFile != null) {
			lblFile.setEnabled(aEnabled);
		}
		btnBrowse.setEnabled(aEnabled);
	}
        
        /**
         * A non-editable field can still be filled through Browse.
         */
        public void setEditable(boolean aEditable) {
               txtFile.setEditable(aEditable);
        }
        
        public String getText() {
               return txtFile.getText();
        }
				
        public void setText(String aText) {
               txtFile.setText(aText);
        }
				
        private void processSubmission() {
               // No "action" for this component to do.
  		    }
  		    
  		    /**
   * Sets the file filter to use in the JFileChooser.
   */
  public void setFileFilter(final FileFilter filter) {
  	this.filter = filter;
  }
  
}
