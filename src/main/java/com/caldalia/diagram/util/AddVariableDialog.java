/*
 * Lets the user choose labels from a list, leaving out those already in use, by moving entries
 * between an available list and a chosen list. The chosen labels are copied out only when OK is
 * pressed, so getSelectedVariables is meant to be read after the dialog closes.
 */
package com.caldalia.diagram.util;

import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/** Dialog for choosing variables to add to the diagram. */
public class AddVariableDialog extends JAddVariableDialog {

	/**
	 * The full input list of labels. Its order sets each label's position in the orders map.
	 */
	private List<String> variableLabels;
	/**
	 * Labels taken out of the available list before it is shown.
	 */
	private ArrayList<String> usedLabels;
	private ArrayList<String> selectedVariables = new ArrayList<String>();

	/**
	 * @param parent
	 *            a parent frame
	 * @param variableLabels
	 *            a list of EQS variable labels
	 * @param usedList
	 *            labels that are already in use and are not offered
	 */
	public AddVariableDialog(JFrame parent, List<String> variableLabels,
			ArrayList<String> usedList) {
		super(parent);
		setLocationRelativeTo(parent);
		this.variableLabels = variableLabels;
		this.usedLabels = usedList;
		initComponents();
	}

	private void initComponents() {

		DefaultListModel dlm = new DefaultListModel();
		this.variableList.setModel(dlm);

		DefaultListModel dlm2 = new DefaultListModel();
		this.useList.setModel(dlm2);

		// Maps each label to its index in the input list, and both move buttons receive this map.
		// For example, [V1, V2, V3] gives V1→0, V2→1 and V3→2.
		final Map<Object, Integer> orders = new HashMap<Object, Integer>();
		int cnt = 0;
		for (String label : variableLabels) {
			dlm.addElement(label);
			orders.put((Object) label, Integer.valueOf(cnt++));
		}
		// Each used label removes its first equal entry. A used label that is not in the list has
		// no effect.
		for (String label : usedLabels) {
			dlm.removeElement(label);
		}
		variableList.setSelectedIndex(0);
		// When every label is already in use, nothing is left to pick, so OK stays disabled.
		if (dlm.size() == 0) {
			okButton.setEnabled(false);
		}
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, useList, orders);
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(useList, variableList, orders);
			}
		});
		// Copies the chosen list in its displayed order, then closes the dialog.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DefaultListModel dlm = (DefaultListModel) useList.getModel();
				for (int j = 0; j < dlm.getSize(); j++) {
					selectedVariables.add(dlm.getElementAt(j)
							.toString());
				}
				dispose();
			}
		});
		// Cancel closes the dialog without copying anything, so the selection stays empty.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/**
	 * Returns the dialog's own list rather than a copy. It is empty unless OK was pressed.
	 */
	public ArrayList<String> getSelectedVariables() {
		return selectedVariables;
	}

}
