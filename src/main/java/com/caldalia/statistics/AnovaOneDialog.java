/*
 * Lets the user choose one dependent and one independent variable from the grid's numeric columns,
 * each held in a text field rather than a list. Both fields are filled through addVariable, which
 * takes the selected name out of variableList. Any name the field already held goes back to its
 * original list position through the orders map. The independent choice must first have between
 * one and 36 categories, all of equal size. A shared document listener enables OK only while both
 * fields are non-empty.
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

public class AnovaOneDialog extends JAnovaOneDialog {
	/**
	 * Private, and set only by the OK and Cancel handlers, so closing the dialog without pressing
	 * OK reports CANCEL_OPTION.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	DataGridModelEx dataGridModel;
	private String[] variableNames;
	/**
	 * Maps each name to its index in getNumericColumnNames; addVariable uses it to put a replaced
	 * name back in its original place.
	 */
	private Map<String, Integer> orders = new HashMap<String,Integer>();
	
	private DocumentListener docListener;

	public AnovaOneDialog(DataGridModelEx dataGridModel, String title, JFrame frame) {
		super(frame);
		this.setTitle(title);
		this.dataGridModel = dataGridModel;
		variableNames = dataGridModel.getNumericColumnNames();
		initComponents();
	}

	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);
		return retOption;
	}

	public int getRetOption() {
		return retOption;
	}
	public String getDependentVariable(){
		return dependentVariableText.getText();
	}
	public String getIndependentVariable(){
		return independentVariableText.getText();		
	}
	private void initComponents(){
		for (int i=0;i<variableNames.length;i++){
			variableListModel.addElement(variableNames[i]);
			orders.put(variableNames[i], i);
		}
		variableList.setModel(variableListModel);
		variableList.setSelectedIndex(0);	// default select the first item
		
		dependentVariableText.setText("");		// default is empty
		independentVariableText.setText("");
		dependentAddButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
   				addVariable(dependentVariableText);   				    
		   }
		 });
		independentAddButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
        		 // Only the single selected name is checked; with no selection there is nothing to
        		 // do.
        		 Object variable = variableList.getSelectedValue();
        		 if (variable == null) return;
        		 int column = dataGridModel.getColumnIndex(variable.toString());
        		 Vector values = dataGridModel.getColumnValues(column); 
        		 // The map's values are taken as category counts: a column 1,1,2,2 has two
        		 // categories of two cases each. A column with no values, or with more than 36
        		 // categories, stops the add.
        		 Map<Object,Integer> hash=Statistics.getFrequencies(values);
        		 Collection<Integer> entries = hash.values();
        		 if (entries.size() <=0 ){
        			 JOptionPane.showMessageDialog(AnovaOneDialog.this, "Independent variable has no value!");
        			 return;
        		 }
        		 if (entries.size()> 36){
        			 JOptionPane.showMessageDialog(AnovaOneDialog.this, "Independent variable has more than 36 categories!");
        			 return;        				 
        		 }
        		 // all categories must have the same size
        		 int diff_len = Statistics.getFrequencies(entries).size();
        		 if (diff_len > 1) {
        			 JOptionPane.showMessageDialog(AnovaOneDialog.this, "Independent variable has unequal-size categories!");
        			 return;
        		 }
   				addVariable(independentVariableText);   				    
		   }
		 });
		// Off at the start because both fields are empty.
		okButton.setEnabled(false);		// default disable the button
		dependentVariableText.getDocument().addDocumentListener(getDocumentListener());
		// One listener serves both documents, since the OK condition depends on both fields.
		independentVariableText.getDocument().addDocumentListener(getDocumentListener());
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.OK_OPTION;
				AnovaOneDialog.this.dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.CANCEL_OPTION;
				AnovaOneDialog.this.dispose();
			}
		});
	
	}
	/**
	 * Moves the selected name into variableText. A name the field already held returns to
	 * variableList before the first entry with a larger original index, or at the end, so the list
	 * stays in column order. For example, replacing d (index 3) with list [a, c, e] inserts d
	 * before e. Both fields draw from the one list, so a name sits in at most one place.
	 */
	private void addVariable(JTextField variableText) {
		Object selectedVariable = variableList.getSelectedValue();
		if (selectedVariable == null) return;
		String variable = variableText.getText();
		if (variable.length() >0) { // not first
			int variableIndex = orders.get(variable);
			boolean added = false;
			for (int i = 0;i<variableListModel.size();i++){
				if (orders.get(variableListModel.get(i)) > variableIndex){
					variableListModel.add(i, variable);
					added = true;
					break;
				}
			}
			if (!added) variableListModel.addElement(variable);
		}
		variableText.setText(selectedVariable.toString());
		variableListModel.removeElement(selectedVariable);
	}

	private DocumentListener getDocumentListener() {
		if (docListener == null) {
			docListener = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {}

				public void insertUpdate(DocumentEvent e) {
					okButton.setEnabled(dependentVariableText.getText().length() > 0 && 
										independentVariableText.getText().length() > 0);
				}

				public void removeUpdate(DocumentEvent e) {
					okButton.setEnabled(dependentVariableText.getText().length() > 0 && 
										independentVariableText.getText().length() > 0);
				}
			};
		}
		return docListener;
	}

}
