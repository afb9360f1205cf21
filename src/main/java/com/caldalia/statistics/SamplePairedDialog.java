/*
 * Lets the user choose exactly two variables for a paired test, held in a second pair list, plus a
 * test value. Names move between the available list and the pair list through addRemoveElement,
 * which keeps the receiving list in the original order recorded in orders. A data listener on the
 * pair list enables OK only at exactly two entries, and when an add pushes the list to three it
 * sends one older entry back. The add button either swaps one selection for the highlighted pair
 * entry or replaces the whole pair with two selections; it refuses more than two.
 */
package com.caldalia.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SamplePairedDialog extends JSamplePairedDialog {

	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel testVariableListModel = new DefaultListModel();
	private String[] variableNames;

	/**
	 * Name-to-original-position map that decides where addRemoveElement inserts a name.
	 */
	private Map<String, Integer> orders = new HashMap<String, Integer>();

	public SamplePairedDialog(String[] variableNames,
			String dialogTitle, JFrame parentFrame) {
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

	/**
	 * Valid only while the pair list holds two names, which the enabled OK button guarantees; with
	 * fewer, get throws ArrayIndexOutOfBoundsException.
	 */
	public String getTestVariable0() {
		return testVariableListModel.get(0).toString();
	}

	public String getTestVariable1() {
		return testVariableListModel.get(1).toString();
	}

	public double getTestValue() {
		return Double.parseDouble(testValueText.getValue().toString());
	}

	private void initComponents() {

		for (int col = 0; col < variableNames.length; col++) {
			variableListModel.addElement(variableNames[col]);
			orders.put(variableNames[col], col);
		}
		variableList.setModel(variableListModel);
		testVariableList.setModel(testVariableListModel);
		
		testVariableListModel.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				// This runs before any eviction, so at a size of three OK is briefly disabled, and
				// then the removal event re-enables it.
				okButton.setEnabled(testVariableListModel.size() == 2);
				
				// Beyond two entries, the entry at the far end from the insert goes back: an
				// insert at index 0 evicts the last entry, anything else evicts the first.
				// Example: pair [A, B] and C added at index 2 gives [A, B, C], then A returns to
				// the available list.
				if (testVariableListModel.size() <= 2) return;
				
				Object variable = null;
				if (e.getIndex0() ==0)
					variable = testVariableListModel.get(testVariableListModel.size() - 1);
				else
					variable = testVariableListModel.get(0);
				addRemoveElement(variableListModel, testVariableListModel, variable);
			}
			public void intervalRemoved(ListDataEvent e) {
				okButton.setEnabled(testVariableListModel.size() == 2);				
			}
			public void contentsChanged(ListDataEvent e) {
			}
		});

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object[] selectedVariables = variableList.getSelectedValues();
				if (selectedVariables.length == 0)
					return;
				
				// 只选择一个
				if (selectedVariables.length == 1) {
					// With a full pair the highlighted pair entry goes back first. If none is
					// highlighted, addRemoveElement ignores the null and the list grows to three,
					// which the data listener resolves by eviction.
					Object selectedTestVariable = testVariableList.getSelectedValue();
					if (testVariableListModel.size() == 2) {
						addRemoveElement(variableListModel, testVariableListModel, selectedTestVariable);
						addRemoveElement(testVariableListModel, variableListModel, selectedVariables[0]);
					}
					else {
						addRemoveElement(testVariableListModel, variableListModel, selectedVariables[0]);
					}
					return;
				}
				
				// 同时添加两个
				if (selectedVariables.length == 2) {
					// Copied with toArray because returning each name shrinks the model during the
					// loop.
					Object[] testVariables = testVariableListModel.toArray();
					for (Object variable : testVariables) {
						addRemoveElement(variableListModel, testVariableListModel, variable);
					}
					variableListModel.removeElement(selectedVariables[0]);
					variableListModel.removeElement(selectedVariables[1]);
					// Plain appends keep the order getSelectedValues returned. The second append
					// reaches size two, so nothing is evicted and OK becomes enabled.
					testVariableListModel.addElement(selectedVariables[0]);
					testVariableListModel.addElement(selectedVariables[1]);
					return;
				}
			
				// 多于两个
				JOptionPane.showMessageDialog(SamplePairedDialog.this, "At most two variables may be selected!");
			}
		});

		testValueText.setValue(0.0);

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

	/**
	 * Inserts element into addListModel before the first entry with a larger original position, or
	 * appends it, then removes it from removeListModel; null is ignored. Because the insert comes
	 * first, listeners on addListModel see the larger size before the removal happens.
	 */
	private void addRemoveElement(DefaultListModel addListModel, DefaultListModel removeListModel, Object element) {
		if (element == null) return;
		
		int variableIndex = orders.get(element);
		
		boolean added = false;
		for (int i = 0; i < addListModel.size(); i++) {
			if (orders.get(addListModel.get(i)) > variableIndex) {
				addListModel.add(i, element);
				added = true;
				break;
			}
		}
		if (!added) addListModel.addElement(element);
			
		removeListModel.removeElement(element);
	}
}
