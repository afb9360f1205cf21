/*
 * Dialog for setting up a standard regression over the numeric columns of a data grid model. One
 * dependent variable goes into a text field, and any number of independent variables go into a
 * second list. Names taken out of the source list are put back at their original column position
 * by using the orders map. OK is enabled only while there is a dependent variable and at least one
 * independent one. showDialog returns retOption as it stands when setVisible returns, and only the
 * OK button sets it to OK_OPTION.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class RegressionStdDialog extends JRegressionStdDialog {
	/**
	 * Stays CANCEL_OPTION unless OK is pressed, so any other way of closing counts as a cancel.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;

	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel indListModel = new DefaultListModel();

	DataGridModelEx dataGridModel;

	private String[] variableNames;
	/**
	 * Position of each name among the numeric columns, used to put moved names back in their
	 * original order.
	 */
	private Map<String, Integer> orders = new HashMap<String, Integer>();

	public RegressionStdDialog(DataGridModelEx dataGridModel, String title,
			JFrame frame) {
		super(frame);
		setTitle(title);

		this.dataGridModel = dataGridModel;
		variableNames = dataGridModel.getNumericColumnNames();

		initComponents();
	}

	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);

		return retOption;
	}

	public int getRetOption() {
		return retOption;
	}

	public String getDepVariable() {
		// Empty until a dependent variable has been chosen.
		return depVariableText.getText();
	}

	public String[] getIndVariables() {
		String[] names = new String[indListModel.size()];
		for (int i = 0; i < indListModel.size(); i++) {
			names[i] = indListModel.get(i).toString();
		}
		return names;
	}

	public boolean isAddEstimate() {
		return addEstimateBox.isSelected();
	}

	private void initComponents() {
		for (int col = 0; col < variableNames.length; col++) {
			variableListModel.addElement(variableNames[col]);
			orders.put(variableNames[col], col);
		}

		variableList.setModel(variableListModel);
		// Preselects the first name; with no numeric columns, nothing is selected.
		variableList.setSelectedIndex(0);

		indVariableList.setModel(indListModel);

		addDepButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selection = variableList.getSelectedValue();
				if (selection == null) {
					return;
				}

				//if old variable in the text field is not empty, add it to the jList
				String old = depVariableText.getText();
				// Replacing the text fires the document listener, so OK is checked again here.
				depVariableText.setText(selection.toString());
				// The chosen name leaves the list, so it cannot also be added as independent.
				variableListModel.removeElement(selection);

				if (old.length() > 0) // old variable is not empty
				{
					// Example: with orders a=0, b=1, c=2 and the list holding a and c, the old b
					// (1) goes in before c, giving a, b, c; a name larger than every order is
					// appended.
					int oldOrder = orders.get(old);

					boolean added = false;
					for (int i = 0; i < variableListModel.size(); i++) {
						int order = orders.get(variableListModel.get(i));

						if (oldOrder < order) {
							variableListModel.add(i, old);
							added = true;
							break;
						}
					}

					if (!added) {
						variableListModel.addElement(old);
					}
				}
			}
		});
		addIndButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities
						.addRemoveList(variableList, indVariableList, orders);
			}
		});
		removeIndButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities
						.addRemoveList(indVariableList, variableList, orders);
			}
		});

		// Disabled at the start because both the dependent field and the independent list are
		// empty.
		okButton.setEnabled(false);

		indListModel.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				// Both listeners apply the same test, so a change to either part updates the
				// button.
				RegressionStdDialog.this.okButton.setEnabled(indListModel
						.size() > 0
						&& RegressionStdDialog.this.depVariableText.getText()
								.length() > 0);
			}

			public void intervalRemoved(ListDataEvent e) {
				RegressionStdDialog.this.okButton.setEnabled(indListModel
						.size() > 0
						&& RegressionStdDialog.this.depVariableText.getText()
								.length() > 0);
			}

			// Size cannot change here, so the OK state is left as it is.
			public void contentsChanged(ListDataEvent e) {
			}
		});
		depVariableText.getDocument().addDocumentListener(
				new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {
						RegressionStdDialog.this.okButton.setEnabled(indListModel
								.size() > 0
								&& RegressionStdDialog.this.depVariableText
										.getText().length() > 0);
					}

					public void removeUpdate(DocumentEvent e) {
						RegressionStdDialog.this.okButton.setEnabled(indListModel
								.size() > 0
								&& RegressionStdDialog.this.depVariableText
										.getText().length() > 0);
					}

					// Plain text edits arrive through insert and remove; this callback only
					// reports attribute changes.
					public void changedUpdate(DocumentEvent e) {
					}
				});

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
}
