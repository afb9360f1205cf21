/*
 * Lets the user move any number of variables from an available list into a selected list, then
 * returns them as names or as original positions after the dialog closes. The add and remove
 * buttons call EQSUtilities.addRemoveList with the two lists in opposite order, passing the orders
 * map of name to original position. A data listener on the selected list enables OK whenever it
 * holds at least one name. Only the OK handler sets OK_OPTION, so any other close leaves
 * CANCEL_OPTION.
 */
package com.caldalia.statistics;

import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SelectVariableDialog extends JSelectVariableDialog {

	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel selectedVariableListModel = new DefaultListModel();
	private String[] variableNames;

	/**
	 * Filled once in initComponents and never changed afterwards, so positions always refer to the
	 * constructor's array.
	 */
	private Map<String, Integer> orders = new HashMap<String, Integer>();

	public SelectVariableDialog(String[] variableNames, String dialogTitle,
			JFrame parentFrame) {
		super(parentFrame);
		setTitle(dialogTitle);
		this.variableNames = variableNames;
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

	public String[] getSelectedVariables() {
		int size = selectedVariableListModel.size();
		// Returns null rather than an empty array when nothing was selected, so callers must check
		// for null.
		if (size == 0) return null;
		
		String[] variables = new String[size];
		for (int i = 0; i < variables.length; i++) 
			variables[i] = selectedVariableListModel.elementAt(i).toString();
		
		return variables;
	}
	
	/**
	 * Converts each selected name back to its index in the constructor's variableNames through
	 * orders, so [C, A] with A=0 and C=2 gives [2, 0]; with duplicate names the last index wins.
	 */
	public int[] getSelectedIndices() {
		int size = selectedVariableListModel.size();
		if (size == 0) return null;
		
		int[] indices = new int[size];
		for (int i = 0; i < indices.length; i++) 
			indices[i] = orders.get(selectedVariableListModel.elementAt(i).toString());
		
		return indices;
	}

	private void initComponents() {

		for (int col = 0; col < variableNames.length; col++) {
			variableListModel.addElement(variableNames[col]);
			orders.put(variableNames[col], col);
		}
		variableList.setModel(variableListModel);
		selectedVariableList.setModel(selectedVariableListModel);

		// Reacts to both adds and removes, so emptying the list again disables OK.
		selectedVariableListModel.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				okButton.setEnabled(selectedVariableListModel.size() > 0);
			}
			public void intervalRemoved(ListDataEvent e) {
				okButton.setEnabled(selectedVariableListModel.size() > 0);
			}
			public void contentsChanged(ListDataEvent e) {
				
			}
		});
		
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedVariableList, orders);
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedVariableList, variableList, orders);
			}
		});
		

		// Disabled at start because the selected list begins empty.
		okButton.setEnabled(false);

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
