/*
 * Dialog for picking data-grid columns for an R test. The left list starts with every column name
 * of the grid. The add and remove buttons move picks between the two lists through
 * EQSUtilities.addRemoveList, which is given a map from each name to its column index. OK and
 * Cancel both dispose the dialog, and only OK lets getSelectedVariables return the picks.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class RTestDialog extends JRTestDialog {
	private JDataGridEx dataGrid;
	/**
	 * Maps each column name to its grid index; with duplicate names, the later column's index
	 * wins.
	 */
	private Map<String, Integer> orders = new HashMap<String, Integer>();
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel selectedVariableListModel = new DefaultListModel();
	/**
	 * Set only by the OK and Cancel buttons; it stays false if the window is closed any other way.
	 */
	private boolean accepted = false;

	public RTestDialog(JFrame frame, JDataGridEx dataGrid) {
		super(frame);

		this.dataGrid = dataGrid;
		// Runs after dataGrid is set, because it reads the grid's columns.
		initComponents();
	}

	private void initComponents() {
		// OK and Cancel both close; only OK keeps the picks for getSelectedVariables.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accepted = true;
				RTestDialog.this.dispose();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accepted = false;
				RTestDialog.this.dispose();
			}
		});

		variableList.setModel(variableListModel);

		int variableCount = dataGrid.getColumnCount();
		for (int col = 0; col < variableCount; col++) {
			String name = dataGrid.getColumnName(col);

			orders.put(name, col);
			variableListModel.addElement(name);
		}

		selectedVariableList.setModel(selectedVariableListModel);

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedVariableList,
						orders);
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedVariableList, variableList,
						orders);
			}
		});
	}

	/**
	 * Names are in the order of the selected list; the array is empty when nothing was chosen
	 * or the dialog was not closed with OK.
	 */
	public String[] getSelectedVariables() {
		if (!accepted) {
			return new String[0];
		}
		int size = selectedVariableListModel.size();
		String[] names = new String[size];
		for (int i = 0; i < size; i++) {
			names[i] = selectedVariableListModel.elementAt(i).toString();
		}
		return names;
	}
}
