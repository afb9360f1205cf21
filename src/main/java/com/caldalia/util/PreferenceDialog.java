/*
 * Fills the inherited preference widgets from UserPreference and wires their listeners, and writes
 * values back only when OK passes validation. Each folder field gets a directory chooser that
 * offers to create a missing folder. OK rejects empty fields and has EQSUtilities.createFolders
 * make all four folders before anything is saved. Look and feel and editor font each have an apply
 * button that saves at once, apart from OK and Cancel, and OK saves the font again. The
 * working-array spinner shows thousands, and OK multiplies the value back by 1000.
 */
package com.caldalia.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class PreferenceDialog extends JPreferenceDialog{
	/**
	 * Read once per dialog, and both the combo fill and the apply listener search this same array,
	 * so display names map back to the same class names.
	 */
	private UIManager.LookAndFeelInfo [] installedLafs = UIManager.getInstalledLookAndFeels();

	public PreferenceDialog( JFrame parent ){
		super( parent );
		
		initComponents();
	}

	private void initComponents() {
		dataPathText.setText( UserPreference.getPrefDataPath() );
		tempPathText.setText( UserPreference.getPrefTmpPath() );
		logPathText.setText( UserPreference.getPrefLogPath() );
		formulaPathText.setText( UserPreference.getPrefFormulaPath() );
		
		dataBrowseButton.addActionListener( getBrowseListener(dataPathText) );
		tempBrowseButton.addActionListener( getBrowseListener(tempPathText) );
		logBrowseButton.addActionListener( getBrowseListener(logPathText) );
		formulaBrowseButton.addActionListener( getBrowseListener(formulaPathText) );

		// The spinner works in thousands: a stored 2,000,000 shows as 2000. Integer division drops
		// any remainder, so 2,000,500 also shows as 2000.
		SpinnerNumberModel spinnerModel = (SpinnerNumberModel) workingArraySpinner.getModel();
		spinnerModel.setMinimum( 1000 );
		spinnerModel.setMaximum( 1000*100 );
		spinnerModel.setValue( UserPreference.getWorkingArraySize()/1000 );

		String lafClassName = UserPreference.getLookAndFeelClassName();		
		DefaultComboBoxModel lafComboModel = (DefaultComboBoxModel)lafCombo.getModel();
		// The model is cleared first so it holds only installed look and feels. If no class name
		// matches, the first added entry stays selected, because DefaultComboBoxModel selects it
		// automatically.
		lafComboModel.removeAllElements();
		for( UIManager.LookAndFeelInfo laf : installedLafs ){
			lafComboModel.addElement( laf.getName() );
			
			if( laf.getClassName().equals( lafClassName ) ){
				lafCombo.setSelectedItem( laf.getName() );
			}
		}
		lafApplyButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						// The combo holds display names, so the selection is matched back to a
						// class name through installedLafs.
						Object lafName = lafCombo.getSelectedItem();

						// Any exception from the setter or the repaints is swallowed, so a failed
						// switch leaves the dialog open with no message.
						try {
							for( UIManager.LookAndFeelInfo laf : installedLafs ){
								if( laf.getName().equals( lafName ) ){
									UserPreference.setLookAndFeelClassName( laf.getClassName() );
									PreferenceDialog.this.repaint();
									
									EQSUtilities.getJFrame().repaint();
									
									break;
								}
							}
						} catch (Exception e2 ) {
						}
					}
				}
		);
		displayRunDialogBox.setSelected( UserPreference.isDisplayRunDialog() );
		
		initApperanceComponents();
		initFileComponents();
		
		okButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// All four folders must be non-empty, though text made only of spaces passes this
				// check.
				if( dataPathText.getText().isEmpty()==true
						||tempPathText.getText().isEmpty()==true
						||logPathText.getText().isEmpty()==true
						||formulaPathText.getText().isEmpty()==true)
				{
					JOptionPane.showMessageDialog(PreferenceDialog.this, "Folder can not be empty." );
							return;
				}
				
				File dataFile = new File( dataPathText.getText() );
				File tmpFile = new File( tempPathText.getText() );
				File logFile = new File( logPathText.getText() );
				File formulaFile = new File( formulaPathText.getText() );
				
				// If createFolders returns false, the dialog stays open and no preference is
				// saved.
				if( !EQSUtilities.createFolders(PreferenceDialog.this, dataFile, tmpFile, logFile, formulaFile) ){
					return;
				}
						
				UserPreference.setPrefDataPath( dataPathText.getText() );
				UserPreference.setPrefTempPath( tempPathText.getText() );
				UserPreference.setPrefLogPath( logPathText.getText() );
				UserPreference.setPrefFormulaPath( formulaPathText.getText() );
				// Reverses the division by 1000 at load: a spinner value of 2000 stores 2,000,000.
				UserPreference.setWorkingArraySize( 1000*Integer.parseInt(workingArraySpinner.getValue().toString()) );
				UserPreference.setDiaplyRunDialog(displayRunDialogBox.isSelected());

				// The font is saved here too, so OK keeps the font choice even when Apply was
				// never pressed.
				updateEditorFont();
				
                UserPreference.setModelFileIncremental( modelFileBox.isSelected() );
                
                // The radios are checked in order and the first selected one decides the
                // model-exists setting.
                if( modelNewNameRadio.isSelected() ){
                	UserPreference.setModelExistNew();
                }
                else if( modelOpenRadio.isSelected () ){
                	UserPreference.setModelExistOpen();                	
                }
                else if( modelOverwriteRadio.isSelected () ){
                	UserPreference.setModelExistOverwrite();                	
                }
                
				// Cancel only disposes, so changes since the last look-and-feel or font Apply are
				// dropped.
				dispose();
			}
		});
		cancelButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {				
				dispose();
			}
		});
	}

	/**
	 * Each field gets its own listener that captures the field, and the chooser opens at the path
	 * currently typed there.
	 */
	private ActionListener getBrowseListener( final JTextField textField ) {
		ActionListener browseListener = 
			new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String text = textField.getText();
				File file = new File( text );				
								
				JFileChooser chooser = new JFileChooser();
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setSelectedFile( file ); 								
				if (chooser.showOpenDialog(PreferenceDialog.this) != JFileChooser.APPROVE_OPTION){
					return;
				}

				File selectedFile = chooser.getSelectedFile();
				// If the user declines to create the folder or creation fails, the field keeps its
				// old text.
				if( !verifyFolder(selectedFile) ){
					return ;
				}
				textField.setText( selectedFile.getAbsolutePath() );
			}
		};
		return browseListener;
	}

	/**
	 * An existing directory passes at once. Otherwise mkdir creates only the last path level, so a
	 * missing parent, or a path that exists as a plain file, gives the warning and returns false.
	 */
	private boolean verifyFolder(File file ) {
		if( !file.isDirectory() ){
			int selection = JOptionPane.showConfirmDialog(this, 
					"Selected folder: " + file.getAbsolutePath() + " does not exist\n"
                    + "Do you want create this folder?", "Create Folder",
                    JOptionPane.YES_NO_OPTION);
            if (selection != JOptionPane.YES_OPTION) {
                return false;
            }			
            
            if( !file.mkdir() ){                	
            	JOptionPane.showMessageDialog(this,
                                "Failed to create folder: " + file.getAbsolutePath(),
                                "Warning", JOptionPane.WARNING_MESSAGE);
            	return false;
            }
		}
		return true;
	}
	
	
	private static int [] fontSizes = new int []
    {8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72 };
	private void initApperanceComponents() {
		DefaultComboBoxModel fontNameComboModel = (DefaultComboBoxModel)fontNameCombo.getModel();
		fontNameComboModel.removeAllElements();
		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		for ( String fontName : fontNames ) {
			fontNameComboModel.addElement( fontName );
		}
		// The selections are set before any combo listener is attached (from the fontApply
		// listener on), so loading neither redraws the preview nor enables Apply.
		fontNameCombo.setSelectedItem( UserPreference.getEditorFontName() );			
		
		DefaultComboBoxModel fontStyleComboModel = (DefaultComboBoxModel)fontStyleCombo.getModel();
		fontStyleComboModel.removeAllElements();
		String[] fontStyleNames = UserPreference.getFontStyleNames();
		for ( String style : fontStyleNames ) {
			fontStyleComboModel.addElement( style );
		}
		fontStyleCombo.setSelectedItem( UserPreference.getEditorFontStyle() );			
		
		DefaultComboBoxModel fontSizeComboModel = (DefaultComboBoxModel)fontSizeCombo.getModel();
		fontSizeComboModel.removeAllElements();
		for ( int size : fontSizes ) {
			fontSizeComboModel.addElement( size );
		}
		fontSizeCombo.setSelectedItem( UserPreference.getEditorFontSize() );
		
		// Apply starts disabled because the combos were just set to the saved values.
		fontApplyButton.setEnabled( false );
		fontApplyButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				updateEditorFont();
            }
		});
		
		fontNameCombo.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				updatePreviewLabel();	
				// Apply is enabled only while any combo differs from the saved value, compared
				// case-insensitively. Each combo checks all three values.
				fontApplyButton.setEnabled( isFontChanged() );
			}
        });
		fontStyleCombo.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				updatePreviewLabel();
				fontApplyButton.setEnabled( isFontChanged() );
			}
        });
		fontSizeCombo.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				updatePreviewLabel();
				// The size combo is filled with Integer values, so the cast in isFontChanged holds.
				fontApplyButton.setEnabled( isFontChanged() );
			}
        });
	}
	
	private void initFileComponents() {
		// Open, then overwrite is checked; new name is the fallback when neither is saved.
		modelFileBox.setSelected( UserPreference.isModelFileIncremental() );
		if( UserPreference.isModelExistOpen() ){
			modelOpenRadio.setSelected( true );			
		}
		else if( UserPreference.isModelExistOverwrite() ){
			modelOverwriteRadio.setSelected( true );			
		}
		else{
			modelNewNameRadio.setSelected( true );
		}
	
		// Incremental files make the model-exists choice moot, so the radios are disabled; the
		// item listener below repeats this toggle when the box changes.
		boolean incremental = modelFileBox.isSelected();
		modelNewNameRadio.setEnabled( !incremental );
		modelOverwriteRadio.setEnabled( !incremental );
		modelOpenRadio.setEnabled( !incremental );
				
		modelFileBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				boolean incremental = modelFileBox.isSelected();
				modelNewNameRadio.setEnabled( !incremental );
				modelOverwriteRadio.setEnabled( !incremental );
				modelOpenRadio.setEnabled( !incremental );
				
			}
		});
	}

	private void updatePreviewLabel() {
		String fontName = fontNameCombo.getSelectedItem().toString();
		String fontStyle = fontStyleCombo.getSelectedItem().toString();
		// The size combo holds Integer values from fontSizes, so the unboxing cast holds.
		int fontSize = (Integer)fontSizeCombo.getSelectedItem();
		
		Font font = new Font( fontName, UserPreference.getFontStyle( fontStyle ), fontSize );
		
		// For example, "Serif 12" on the first line and the sample sentence on the second, both
		// drawn in the chosen font.
		String text = "<html>" + fontName + " " + fontSize + "<br>" + "All text editors will use this font.</html>";
		previewLabel.setText(text);
		previewLabel.setFont( font );
	}
	
	private int getSelectedFontStyle() {
		Object selection = fontStyleCombo.getSelectedItem();
		// Falls back to the saved style name when the combo has no selection, then maps the name
		// to a Font style constant.
		String styleName = selection == null ? UserPreference.getEditorFontStyle() : selection.toString();
		return UserPreference.getFontStyle( styleName );
	}
	
	private boolean isFontChanged() {
		return !UserPreference.getEditorFontName().equalsIgnoreCase( fontNameCombo.getSelectedItem().toString() )
				|| !UserPreference.getEditorFontStyle().equalsIgnoreCase( fontStyleCombo.getSelectedItem().toString() )
				|| UserPreference.getEditorFontSize() != ((Integer)fontSizeCombo.getSelectedItem()).intValue();
	}
	
	private void updateEditorFont() {
		String fontName = fontNameCombo.getSelectedItem().toString();
		String fontStyle = fontStyleCombo.getSelectedItem().toString();
		int fontSize = (Integer)fontSizeCombo.getSelectedItem();
		
		// Passes the style name, not the Font constant; UserPreference does the mapping.
		UserPreference.setEditorFont(fontName, fontStyle, fontSize);
	}	
}
