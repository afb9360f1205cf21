/*
 * Lets the user pick one variable name from a list into a text field and confirm it with OK. The
 * list is filled from the names given to the constructor, the add button copies the selected name
 * into the field, and OK stays disabled while the field is empty. showDialog returns which button
 * closed the dialog, and getVariable then gives the field's text.
 */
package com.caldalia.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NPChartDialog extends JNPChartDialog {
	/**
	 * Stays CANCEL_OPTION until OK is pressed, so closing the window any other way reports the same
	 * as Cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	private String[] variableNames;
	
	public NPChartDialog( String[] variables, JFrame frame ) {
		super( frame );
		this.variableNames = variables;
		initComponents();
	}

	/**
	 * The option is read as soon as setVisible returns, so it reflects the button press only when
	 * the dialog is modal and setVisible blocks until it closes.
	 */
	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible( true );
		return option;
	}

	public int getRetOption() {
		return option;
	}

	public String getVariable() {
		return variableText.getText();
	}

	private void initComponents() {
		DefaultListModel variableListModel = new DefaultListModel();

		for( String name : variableNames ) {
			variableListModel.addElement( name );		
		}

		variableList.setModel(variableListModel);
		// An empty name array leaves nothing selected, so the add button does nothing until a name
		// is chosen.
		if( variableNames.length > 0 ) {
			variableList.setSelectedIndex(0);
		}

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				String var = (String)variableList.getSelectedValue();
				if( var == null ) {
					return;
				}

				variableText.setText( var );
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});


		// OK starts disabled and the document listener below enables it whenever the text field
		// holds at least one character.
		okButton.setEnabled( false );
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});

		variableText.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				okButton.setEnabled( variableText.getText().length() > 0 );			
			}

			public void removeUpdate(DocumentEvent e) {
				okButton.setEnabled( variableText.getText().length() > 0 );
			}

			// Attribute changes do not alter the text length, so nothing is updated here.
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}	
}
