/*
 * Lets the user pick a test variable and a grouping variable from the data grid's numeric columns,
 * plus a test value, and exposes them through getters after the dialog closes. initComponents
 * fills the available list and the orders map. The two add buttons move the selected name into a
 * text field through addVariable, which first puts that field's previous name back into the list
 * at its original position. One shared document listener enables OK only while both fields are
 * non-empty. showDialog returns retOption after setVisible returns, which gives the chosen option
 * only if setVisible blocks until dispose, as it does for a modal dialog.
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

public class SampleIndependentDialog extends JSampleIndependentDialog {

	/**
	 * Starts as CANCEL_OPTION and only the OK handler sets OK_OPTION, so every other way of
	 * closing reports a cancel.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DataGridModelEx dataGridModel;
	private String[] variableNames;

	/**
	 * Maps each numeric column name to its position in variableNames, so names returned to the
	 * list can be reinserted in column order; with duplicate names only the last position is kept.
	 */
	private Map<String, Integer> orders = new HashMap<String, Integer>();

	public SampleIndependentDialog(DataGridModelEx dataGridModel,
			String dialogTitle, JFrame parentFrame) {
		super(parentFrame);
		setTitle(dialogTitle);
		this.dataGridModel = dataGridModel;
		variableNames = dataGridModel.getNumericColumnNames();
		initComponents();
	}

	public int showDialog() {
		setLocationRelativeTo(this.getParent());
		setVisible(true);
		return retOption;
	}

	public int getRetOption() {
		return retOption;
	}

	public String getTestVariable() {
		return testVariableText.getText();
	}

	public String getGroupVariable() {
		return groupVariableText.getText();
	}

	/**
	 * Parses the text form of the formatted field's value, so a value whose toString is not
	 * numeric makes parseDouble throw NumberFormatException.
	 */
	public double getTestValue() {
		return Double.parseDouble(testValueText.getValue().toString());
	}

	private void initComponents() {

		for (int col = 0; col < variableNames.length; col++) {
			variableListModel.addElement(variableNames[col]);
			orders.put(variableNames[col], col);
		}
		variableList.setModel(variableListModel);
		// With no numeric columns the index is out of range and nothing gets selected, so the add
		// buttons return early.
		variableList.setSelectedIndex(0);

		testVariableText.setText("");
		groupVariableText.setText("");

		addButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addVariable(testVariableText);
			}
		});

		addButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selectedVariable = variableList.getSelectedValue();
				if (selectedVariable == null)
					return;

				// 确保有效的分割变量
				int column = dataGridModel.getColumnIndex(selectedVariable.toString());
				// The split must produce two groups, so a column for which getColumnValuesCount
				// reports more than two values is refused and stays in the list.
				if (dataGridModel.getColumnValuesCount(column) > 2) {
					JOptionPane
							.showMessageDialog(SampleIndependentDialog.this,
									"The grouping variable has more than two values!");
					return;
				}

				addVariable(groupVariableText);
			}
		});

		// Seeds the value so getTestValue has a number to parse even if the user never edits the
		// field.
		testValueText.setValue(0.0);
		okButton.setEnabled(false);

		// Both fields share one listener instance, so an edit to either one re-checks both before
		// enabling OK.
		testVariableText.getDocument().addDocumentListener(getDocumentListener());
		groupVariableText.getDocument().addDocumentListener(getDocumentListener());

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.OK_OPTION;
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
	 * Moves the list's selected name into variableText and out of the list. A name already in the
	 * field goes back in before the first entry whose original position is larger, or at the end.
	 * Example: with positions A=0, B=1, C=2, list [A, C], field B and A selected, B goes in before
	 * C to give [A, B, C], the field becomes A and the list ends as [B, C].
	 */
	private void addVariable(JTextField variableText) {
		Object selectedVariable = variableList.getSelectedValue();
		if (selectedVariable == null)
			return;

		// 若原分割变量不为空，则放回原处
		String variable = variableText.getText();
		if (variable.length() > 0) {
			int variableIndex = orders.get(variable);

			// 确保原序放回
			boolean added = false;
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

		// Setting the text fires the shared document listener, so the OK button's state is updated
		// here.
		variableText.setText(selectedVariable.toString());
		variableListModel.removeElement(selectedVariable);
	}

	/**
	 * Created lazily by getDocumentListener and reused for both fields.
	 */
	private DocumentListener docListener;

	private DocumentListener getDocumentListener() {
		if (docListener == null) {
			docListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					okButton.setEnabled(testVariableText.getText().length() > 0
							&& groupVariableText.getText().length() > 0);
				}

				public void removeUpdate(DocumentEvent e) {
					okButton.setEnabled(testVariableText.getText().length() > 0
							&& groupVariableText.getText().length() > 0);
				}

				// changedUpdate reports attribute changes only, not text edits, so the OK state
				// needs no update here.
				public void changedUpdate(DocumentEvent e) {
				}
			};
		}
		return docListener;
	}
}
