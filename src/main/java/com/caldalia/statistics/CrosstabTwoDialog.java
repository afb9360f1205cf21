/*
 * Lets the user pick a row variable and a column variable among a grid's numeric columns for a
 * two-way cross-tabulation, plus two display options. The constructor fills the list from the
 * numeric column names and records their positions in orders. Each add button moves the list's
 * selected name into its field and puts the field's previous name back in column order. A shared
 * document listener enables OK only while both fields are filled, and getDisplayFlag packs the two
 * checkboxes into one int.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CrosstabTwoDialog extends JCrosstabTwoDialog {
	/**
	 * Stays CANCEL_OPTION unless OK is pressed.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private String[] variableNames;
	private Map<String, Integer> orders;
	private DocumentListener docListener;

	public CrosstabTwoDialog(DataGridModelEx dataGridModel, String title,
			JFrame frame) {
		super(frame);

		this.orders = new HashMap<String, Integer>();

		this.setTitle(title);
		// The grid model itself is not kept; only its numeric column names are used.
		this.variableNames = dataGridModel.getNumericColumnNames();
		this.initComponents();
	}

	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);

		return this.retOption;
	}

	public int getRetOption() {
		return this.retOption;
	}
	
	public String getRowVariable() {
		return rowVariableText.getText();
	}
	
	public String getColumnVariable() {
		return columnVariableText.getText();
	}	
	
	public boolean isDisplayPercentil() {
		return percentilBox.isSelected();
	}
	
	public boolean isDisplayIndependence() {
		return independenceBox.isSelected();
	}
	
	/**
	 * Adds a fixed constant for each checked box; the two constants share no set bits, so the sum
	 * acts as a bitwise OR: percent alone gives 0x111, independence alone 0x1000, both 0x1111,
	 * neither 0.
	 */
	public int getDisplayFlag(){
		int displayFlag = 0;
		if( percentilBox.isSelected()){
			displayFlag += 0x111;
		}
		if(independenceBox.isSelected()){
			displayFlag += 0x1000;
		}
		return displayFlag;
	}
	
	private void initComponents() {
		for (int col = 0; col < this.variableNames.length; col++) {
			this.variableListModel.addElement(this.variableNames[col]);
			this.orders.put(this.variableNames[col], col);
		}

		this.variableList.setModel(this.variableListModel);
		this.variableList.setSelectedIndex(0);

		// Both fields start empty, matching OK being disabled below.
		this.rowVariableText.setText("");
		this.columnVariableText.setText("");
		
		this.rowAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addVariable(rowVariableText);
			}
		});
		
		this.columnAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addVariable(columnVariableText);
			}
		});
		this.okButton.setEnabled(false);
		this.rowVariableText.getDocument().addDocumentListener(
				getDocumentListener());
		this.columnVariableText.getDocument().addDocumentListener(
				getDocumentListener());
		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}

	/**
	 * Reinserts any name the field held before the first list entry with a larger column position,
	 * or appends it, then moves the selected name in. Example: positions A=0,B=1,C=2, list [A,C],
	 * field holds B, C selected: B goes in at index 1 giving [A,B,C], then C moves into the field,
	 * leaving [A,B].
	 */
	private void addVariable(JTextField variableText) {
		Object selectedVariable = this.variableList.getSelectedValue();
		if (selectedVariable == null) {
			return;
		}

		String variable = variableText.getText();
		if (variable.length() > 0) {
			boolean added = false;
			// Requires the field's text to be a key of orders, since the looked-up Integer is
			// unboxed to an int.
			int variableIndex = orders.get(variable);
			for (int i = 0; i < variableListModel.size(); i++) {
				if (orders.get(variableListModel.get(i)) > variableIndex) {
					variableListModel.add(i, variable);
					added = true;
					break;
				}
			}
			if (!added) {
				variableListModel.addElement(variable);
			}
		}
		variableText.setText(selectedVariable.toString());
		variableListModel.removeElement(selectedVariable);
	}

	/**
	 * Creates the listener once and returns that same instance for both documents, so editing
	 * either field rechecks both.
	 */
	private DocumentListener getDocumentListener() {
		if (this.docListener == null) {
			this.docListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					okButton.setEnabled(rowVariableText.getText().length() > 0
							&& columnVariableText.getText().length() >0);
				}

				public void removeUpdate(DocumentEvent e) {
					okButton.setEnabled(rowVariableText.getText().length() > 0
							&& columnVariableText.getText().length() >0);
				}

				// Attribute changes leave text length unchanged, so they cannot affect OK.
				public void changedUpdate(DocumentEvent e) {
				}
			};
		}
		return this.docListener;
	}

}
