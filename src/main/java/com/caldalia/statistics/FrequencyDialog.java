/*
 * Lets the user choose variables for a frequency table from a given array of names, with an option
 * to show descriptive statistics. The names and their positions go into the available list and
 * into orders. Add and Remove move entries through EQSUtilities.addRemoveList, and a data listener
 * enables OK only while the chosen list holds a name. OK or Cancel sets retOption before
 * disposing, and the getters read the result afterwards.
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

public class FrequencyDialog extends JFrequencyDialog {
	/**
	 * Stays CANCEL_OPTION unless OK is pressed.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel selectedVariableListModel = new DefaultListModel();
	private String[] variableNames;
	private Map<String, Integer> orders;

	/**
	 * Takes the names directly instead of reading them from a grid model; orders maps each name to
	 * its index in this array.
	 */
	public FrequencyDialog(String[] variableNames, String title, JFrame frame) {
		super(frame);

		this.orders = new HashMap<String, Integer>();

		this.setTitle(title);
		this.variableNames = variableNames;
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

	/**
	 * Returns null rather than an empty array when nothing is chosen; otherwise the names come
	 * back in their current list order.
	 */
	public String[] getSelectedVariables() {
		int size = this.selectedVariableListModel.size();
		if( size == 0 ){
			return null;
		}
		
		String[] variables = new String[size];
		for(int i = 0 ; i < size ; i++ ){
			variables[i] = this.selectedVariableListModel.elementAt(i).toString();
		}
		return variables;
	}

	public boolean isDescriptiveDisplay(){
		return this.descriptiveBox.isSelected();
	}

	private void initComponents() {
		for (int col = 0; col < this.variableNames.length; col++) {
			this.variableListModel.addElement(this.variableNames[col]);
			this.orders.put(this.variableNames[col], col);
		}

		this.variableList.setModel(this.variableListModel);
		
		this.selectedVariableList.setModel(this.selectedVariableListModel);
		
		// Attached before any entries are moved, so every add or remove on the chosen list updates
		// OK.
		this.selectedVariableListModel
			.addListDataListener(new ListDataListener() {

				public void contentsChanged(ListDataEvent e) {
				}

				public void intervalAdded(ListDataEvent e) {
					okButton.setEnabled(selectedVariableListModel.size() > 0);
				}

				public void intervalRemoved(ListDataEvent e) {
					okButton.setEnabled(selectedVariableListModel.size() > 0);
				}
				
			});
		this.addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedVariableList, orders);
			}
		});
		this.removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedVariableList, variableList, orders);
			}
		});
		// OK starts disabled because the chosen list starts empty.
		this.okButton.setEnabled(false);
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
}
