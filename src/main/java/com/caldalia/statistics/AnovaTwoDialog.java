/*
 * Lets the user pick one dependent and two independent numeric columns of a data grid for a
 * two-way analysis of variance, then hands the choice back through getters once the dialog closes.
 * The constructor reads the grid's numeric column names, records each name's column position in
 * orders and fills the variable list. Each add button moves the list's selected name into its text
 * field and puts back any name that field held. One shared document listener keeps OK enabled only
 * while all three fields are filled, and OK or Cancel sets retOption before disposing.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.util.Statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AnovaTwoDialog extends JAnovaTwoDialog {
	/**
	 * Stays CANCEL_OPTION unless OK is pressed, so any close that does not go through OK reads as
	 * a cancel.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	DataGridModelEx dataGridModel;
	private String[] variableNames;
	/**
	 * Maps each column name to its index in variableNames; addVariable uses it to put a name back
	 * into the list at its original place.
	 */
	private Map<String, Integer> orders;
	private DocumentListener docListener;

	public AnovaTwoDialog(DataGridModelEx dataGridModel, String title,
			JFrame frame) {
		super(frame);

		this.orders = new HashMap<String, Integer>();
		
		this.setTitle(title);
		this.dataGridModel = dataGridModel;
		this.variableNames = dataGridModel.getNumericColumnNames();
		this.initComponents();
	}

	/**
	 * Returns retOption as it stands when setVisible returns, which reflects the button pressed
	 * only if the dialog is modal, so that setVisible blocks until dispose.
	 */
	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);

		return this.retOption;
	}

	public int getRetOption() {
		return this.retOption;
	}

	public String getDependentVariable() {
		return dependentVariableText.getText();
	}

	public String getIndependentVariable1() {
		return independentVariable1Text.getText();
	}

	public String getIndependentVariable2() {
		return independentVariable2Text.getText();
	}

	private void initComponents() {
		// Fills the list and orders together, so every list entry has a position key.
		for (int col = 0; col < this.variableNames.length; col++) {
			this.variableListModel.addElement(this.variableNames[col]);
			this.orders.put(this.variableNames[col], col);
		}

		this.variableList.setModel(this.variableListModel);
		this.variableList.setSelectedIndex(0);

		this.dependentVariableText.setText("");
		this.independentVariable1Text.setText("");
		this.independentVariable2Text.setText("");

		// The dependent variable goes in without checks; only the two independent buttons check
		// the column first.
		this.dependentAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addVariable(dependentVariableText);
			}
		});

		this.independentAddButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Checks the name selected in the list, the same one addVariable will take; with
				// no selection nothing happens.
				Object variable = variableList.getSelectedValue();
				if (variable == null) {
					return;
				}
				int column = dataGridModel.getColumnIndex(variable.toString());
				Vector values = dataGridModel.getColumnValues(column);
				// Read as per-value counts, as the messages below state: values 1,1,2,2,3,3 give
				// counts 2,2,2, so three equal categories pass, while 1,1,2 gives counts 2,1,
				// whose own frequency map has two keys, so it is rejected as unequal.
				Collection<Integer> frequencies = Statistics.getFrequencies(
						values).values();
				if (frequencies.size() <= 0) {
					JOptionPane.showMessageDialog(AnovaTwoDialog.this,
							"Independent variable has no value!");
					return;
				} else if (frequencies.size() > 36) {
					JOptionPane
							.showMessageDialog(AnovaTwoDialog.this,
									"Independent variable has more than 36 categories!");
					return;
				} else if (Statistics.getFrequencies(frequencies).size() > 1) {
					JOptionPane
							.showMessageDialog(AnovaTwoDialog.this,
									"Independent variable has unequal-size categories!");
					return;
				}
				addVariable(independentVariable1Text);
			}
		});

		this.independentAddButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same three checks as the first independent button, applied before filling the
				// second field.
				Object variable = variableList.getSelectedValue();
				if (variable == null) {
					return;
				}
				int column = dataGridModel.getColumnIndex(variable.toString());
				Vector values = dataGridModel.getColumnValues(column);
				Collection<Integer> frequencies = Statistics.getFrequencies(
						values).values();
				if (frequencies.size() <= 0) {
					JOptionPane.showMessageDialog(AnovaTwoDialog.this,
							"Independent variable has no value!");
					return;
				} else if (frequencies.size() > 36) {
					JOptionPane
							.showMessageDialog(AnovaTwoDialog.this,
									"Independent variable has more than 36 categories!");
					return;
				} else if (Statistics.getFrequencies(frequencies).size() > 1) {
					JOptionPane
							.showMessageDialog(AnovaTwoDialog.this,
									"Independent variable has unequal-size categories!");
					return;
				}
				addVariable(independentVariable2Text);
			}
		});

		// OK starts disabled because all three fields start empty; the document listener
		// re-evaluates it on each insert or remove.
		this.okButton.setEnabled(false);
		this.dependentVariableText.getDocument().addDocumentListener(
				getDocumentListener());
		this.independentVariable1Text.getDocument().addDocumentListener(
				getDocumentListener());
		this.independentVariable2Text.getDocument().addDocumentListener(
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
	 * If the field already held a name, reinserts it before the first list entry whose column
	 * position is larger, or appends it if none is. Example: names A,B,C at positions 0,1,2, list
	 * [A,C], field holds B, A selected: C's 2 is greater than 1, so B goes in at index 1 giving
	 * [A,B,C], then A moves into the field, leaving [B,C].
	 */
	private void addVariable(JTextField variableText) {
		Object selectedVariable = this.variableList.getSelectedValue();
		if (selectedVariable == null) {
			return;
		}

		String variable = variableText.getText();
		if (variable.length() > 0) {
			boolean added = false;
			// Requires the field's current text to be a key of orders, since the looked-up Integer
			// is unboxed to an int.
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
	 * Creates the listener once and returns that same instance for all three documents, so an edit
	 * in any field rechecks all three.
	 */
	private DocumentListener getDocumentListener() {
		if (this.docListener == null) {
			this.docListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					okButton.setEnabled(dependentVariableText.getText().length() > 0
							&& independentVariable1Text.getText().length() > 0
							&& independentVariable2Text.getText().length() > 0);
				}

				public void removeUpdate(DocumentEvent e) {
					okButton.setEnabled(dependentVariableText.getText().length() > 0
							&& independentVariable1Text.getText().length() > 0
							&& independentVariable2Text.getText().length() > 0);
				}

				// Attribute changes leave text length unchanged, so they cannot affect OK.
				public void changedUpdate(DocumentEvent e) {
				}
			};
		}
		return this.docListener;
	}

}
