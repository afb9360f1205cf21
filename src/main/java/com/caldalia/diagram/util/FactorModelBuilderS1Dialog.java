/*
 * Dialog logic for grouping variables into factors: variables move from the variable list to an
 * indicator list, and adding a factor stores a copy of those indicators under the factor's label
 * in factorStructure. The factor list is rebuilt from factorStructure's keys in sorted order, and
 * selecting a factor fills the factor indicator list with its entries. Removing or overwriting a
 * factor moves its indicators back to the variable list, and orders, filled by setVariables, is
 * passed to every move.
 */
package com.caldalia.diagram.util;

import com.caldalia.model.eqs.Variable;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FactorModelBuilderS1Dialog extends JFactorModelBuilderS1Dlg {



	public FactorModelBuilderS1Dialog() {
		initComponents();
	}

	public void setVariables(Collection<String> vs) {
		variables.clear();
		int index = 0;
		for (String v :vs) {
			// orders records each variable's position in the given collection, starting at 0.
			orders.put(v, index++);
			variables.add(v);
			variableListModel.addElement(v);
		}
		variableList.setSelectedIndex(0);
	}

	public void setFactor(String factor) {
		// The spinner's change listener may rewrite the label as 'F' plus the id, so the label is
		// set afterwards to keep the given text.
		this.factorIDSpinner.setValue(Variable.getIndex(factor));
		this.factorLabelField.setText(factor);
	}

	/**
	 * @return returns the map of all defined factors, key - factor label, value - list of indicators
	 */
	public Map<String, ArrayList<String>> getFactorStructure() {
		return factorStructure;
	}

	private void initComponents() {

		variableList.setModel(variableListModel);
		indicatorList.setModel(indicatorListModel);		

		factorList.setModel(factorListModel);
		factorIndicatorList.setModel(factorIndicatorListModel);

		indicatorAddButton.addActionListener(new ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				EQSUtilities.addRemoveList(variableList, indicatorList, orders, false);
			}});

		indicatorRemoveButton.addActionListener(new ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				EQSUtilities.addRemoveList(indicatorList, variableList, orders);
			}});

		factorIDSpinner.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				int id = Integer.parseInt(factorIDSpinner.getValue().toString());
				// For example, an id of 3 sets the label to 'F3', replacing any typed label.
				factorLabelField.setText("F"+id);
			}});

		// if factor already exists - check to reassign
		factorAddButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				if (indicatorListModel.size() <= 0) {
					return;
				}

				String factor = factorLabelField.getText();
				if (factor.isEmpty()) {
					JOptionPane.showMessageDialog(FactorModelBuilderS1Dialog.this, "Factor label can not be empty!");
					return;
				}
				for (Object f : factorListModel.toArray()) {
					if (factor.equals(f)) {
						// showConfirmDialog returns 0 for Yes; any other answer cancels the add.
						if (JOptionPane.showConfirmDialog(FactorModelBuilderS1Dialog.this,
								"Factor "+factor+" already exists, do you want to overwrite it?", "Warning" ,
								JOptionPane.YES_NO_OPTION) != 0) {
							return;
						}
						else {
							factorList.setSelectedIndex(factorListModel.indexOf(f));
							// The factor's old indicators are loaded and all selected so the move
							// returns every one of them to the variable list before the new set is
							// stored.
							updateFactorIndicatorList();
							factorIndicatorList.setSelectionInterval(0, factorIndicatorListModel.size()-1);
							EQSUtilities.addRemoveList(factorIndicatorList, variableList, orders);
							break;
						}
					}
				}
				ArrayList<String> indicators = new ArrayList<String>();
				for (int i=0; i < indicatorListModel.size(); i++) {
					indicators.add(indicatorListModel.get(i).toString());
				}
				// put on an existing label keeps its place in the LinkedHashMap order, while a new
				// label goes last.
				factorStructure.put(factor, indicators);
				updateFactorList(factor);        
				int id = getNextFactorID();
				factorIDSpinner.setValue(id);
				factorLabelField.setText("F"+id);

				indicatorListModel.clear();
			}});

		factorRemoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				int index = factorList.getSelectedIndex();
				Object selected = factorList.getSelectedValue();
				if (selected == null)
					return;
				
				factorIndicatorList.setSelectionInterval(0, factorIndicatorListModel.size()-1);
				EQSUtilities.addRemoveList(factorIndicatorList, variableList, orders);

				String factor = selected.toString();        	
				factorStructure.remove(factor);
				factorListModel.removeElement(factor);

				// Selects a neighbour: the same index if it still exists, else the one before, so
				// removing the last of three (index 2) selects index 1.
				if (index < factorListModel.size()) {
					factorList.setSelectedIndex(index);
				}
				else if (index >= 1){
					factorList.setSelectedIndex(index-1);
				}

				updateFactorIndicatorList();

				// Spinner and label are reset to the removed factor so it can be redefined at
				// once; the label is set last for the same reason as in setFactor.
				int id = Variable.getIndex(factor);
				factorIDSpinner.setValue(id);
				factorLabelField.setText(factor);
			}});

		factorList.addListSelectionListener(new ListSelectionListener() {        	
			public void valueChanged(ListSelectionEvent evt) {
				// Ignores intermediate events while a selection is still changing.
				if (evt.getValueIsAdjusting())
					return; 		

				updateFactorIndicatorList();        		
			}});
	}

	private void updateFactorList(String selectedFactor) {    	
		factorListModel.clear();

		ArrayList<String> factors = new ArrayList<String>(factorStructure.keySet());
		// Natural string order, so 'F10' lists before 'F2'.
		Collections.sort(factors);

		for (String factor : factors) {
			factorListModel.addElement(factor);
		}

		int index = factorListModel.indexOf(selectedFactor);
		if (index != -1) {
			factorList.setSelectedIndex(index);
			factorList.ensureIndexIsVisible(index);
		}
	}

	private void updateFactorIndicatorList() {    	
		factorIndicatorListModel.clear();

		Object predicted = factorList.getSelectedValue();
		// With no selection the indicator list stays empty.
		if (predicted == null)
			return;

		ArrayList<String> indicators = factorStructure.get(predicted);
		for (String indicator : indicators) {
			factorIndicatorListModel.addElement(indicator);
		}
	}

	/**
	 * Returns the smallest positive id not used by a listed factor, or max+1 when none is free:
	 * F1,F3 gives 2, F1,F2 gives 3, and no factors gives 1.
	 */
	private int getNextFactorID() {
		Object[] factors = factorListModel.toArray();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		int max = 0;
		for (Object factor : factors) {
			int index = Variable.getIndex(factor.toString());
			ids.add(index);
			max = Math.max(max, index);
		}

		for (int i=  1; i <= max; i++) {
			if (!ids.contains(i))
				return i;
		}
		return max+1;
	}

	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel indicatorListModel = new DefaultListModel();
	private DefaultListModel factorListModel = new DefaultListModel();
	private DefaultListModel factorIndicatorListModel = new DefaultListModel();

	private Map<String, Integer> orders = new HashMap<String, Integer>();
	private ArrayList<String> variables = new ArrayList<String>();

	/**
	 * Insertion-ordered, so callers of getFactorStructure see factors in the order they were first
	 * added.
	 */
	protected Map<String, ArrayList<String>> factorStructure = new LinkedHashMap<String, ArrayList<String>>();
}
