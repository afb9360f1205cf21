/*
 * Dialog for choosing the variables of an error chart and, optionally, one grouping variable.
 * Names move between the available list and the selected list through EQSUtilities.addRemoveList.
 * The map built in initComponents gives each name its column position. A grouping variable is
 * taken out of the available list. It is put back at its original position when another one
 * replaces it or it is removed. OK stays disabled until the selected list has an entry, and option
 * records which of OK or Cancel closed the dialog.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ErrorChartDialog extends JErrorChartDialog {
	/**
	 * Starts as CANCEL_OPTION and only the OK handler sets OK_OPTION, so any other way of closing
	 * reports cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	
	private DataGridModelEx dataModel;
	
	private String[] variableNames;
	
	public ErrorChartDialog(DataGridModelEx dataModel, JFrame frame) {
		super(frame);
		
		this.dataModel = dataModel;
		variableNames = dataModel.getColumnNames();
		// Must follow the column-name lookup, because initComponents fills the available list from
		// variableNames.
		initComponents();
	}
	
	public int showDialog() {
		setLocationRelativeTo(this.getParent());
		setVisible(true);
		
		return option;
	}
	
	public int getRetOption() {
		return option;
	}
	
	public boolean isGroup() {
		return groupRadio.isSelected();
	}
	
	/**
	 * Returns the names in the order the selected list displays them, which is empty when nothing
	 * was moved over.
	 */
	public String[] getSelectedVariables() {
		ArrayList<String> selections = new ArrayList<String>();
		ListModel listModel = selectedList.getModel();
		
		for (int i=0; i<listModel.getSize(); i++) {
			selections.add(listModel.getElementAt(i).toString());
		}
		
		return selections.toArray(new String[0]);
	}
	
	public String getGroupVariable() {
		return groupText.getText();
	}
	
	private void initComponents() {
		// Maps each name to its column position, for example A=0, B=1, C=2, so that returned names
		// can be reinserted in column order. A duplicate name keeps its last position.
		final HashMap<String, Integer> orders = new HashMap<String, Integer>();
		final DefaultListModel variableListModel = new DefaultListModel();
		
		int index = 0;
		
		for (String name : variableNames) {
			variableListModel.addElement(name);
			orders.put(name, index++);
		}
		
		variableList.setModel(variableListModel);
		
		if (variableNames.length > 0) {
			variableList.setSelectedIndex(0);
		}
		
		DefaultListModel selectedListModel = new DefaultListModel();
		selectedList.setModel(selectedListModel);
		
		addVariableButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedList, orders);
			}
		});
		
		removeVariableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedList, variableList, orders);
			}
		});
		
		addGroupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only a selected entry of the available list can become the group, so a name
				// already moved to the selected list cannot be chosen.
				String variableName = (String) variableList.getSelectedValue();
				
				if (variableName == null) {
					return;
				}
				
				int col = dataModel.getColumnIndex(variableName);
				Collection<Object> values = dataModel.getColumnDistinctValues(col);
				
				// A grouping variable must have between 1 and 15 distinct values; otherwise a
				// message is shown and nothing changes.
				if (values.size() == 0) {
					String msg = String.format("Categories in the variable %s can not be zero.", variableName);
					JOptionPane.showMessageDialog(ErrorChartDialog.this, msg);
					return;
				}

				if (values.size() > 15) {
					String msg = String.format("%d categories in the variable %s is greater than 15.", values.size(), variableName);
					JOptionPane.showMessageDialog(ErrorChartDialog.this, msg);
					return;
				}
				
				String previous = groupText.getText();
				
				// The old group goes back before the first entry with a higher position. With list
				// [A, C] and old group B (position 1), the loop stops at C (position 2) and B is
				// inserted at index 1, giving [A, B, C].
				if (previous.length() > 0) {
					int previousIndex = orders.get(previous);
					int i = 0;
					
					while (i < variableListModel.getSize() && orders.get((String) variableListModel.get(i)) < previousIndex) {
						i++;
					}
					
					variableListModel.add(i, previous);
				}
				
				groupText.setText(variableName);
				variableListModel.removeElement(variableName);
			}
		});
		
		removeGroupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final String groupVariable = groupText.getText();
				
				if (groupVariable.length() == 0) {
					return;
				}
				
				groupText.setText("");
				
				boolean added = false;
				// Inserts before the first entry with a higher position, or appends when every
				// remaining entry comes earlier.
				int groupIndex = orders.get(groupVariable);
				
				for (int i=0; i<variableListModel.getSize(); i++) {
					String variable = (String) variableListModel.get(i);
					
					if (groupIndex < orders.get(variable)) {
						variableListModel.add(i, groupVariable);
						added = true;
						break;
					}
				}
				
				if (!added) {
					variableListModel.addElement(groupVariable);
				}
				
			}
		});
		
		// Clearing the group field unchecks the group option; typing into it does not check it.
		groupText.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (groupText.getText().length() == 0) {
					groupRadio.setSelected(false);
				}
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {}
			
			@Override
			public void changedUpdate(DocumentEvent e) {}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	
		// OK starts disabled. The listener below is attached to the model installed above, so it
		// enables OK only while the selected list has at least one entry.
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		
		selectedList.getModel().addListDataListener(new ListDataListener() {
			@Override
			public void intervalRemoved(ListDataEvent e) {
				okButton.setEnabled(selectedList.getModel().getSize() > 0);
			}
			
			@Override
			public void intervalAdded(ListDataEvent e) {
				okButton.setEnabled(selectedList.getModel().getSize() > 0);
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {}
		});
	}
	
}
