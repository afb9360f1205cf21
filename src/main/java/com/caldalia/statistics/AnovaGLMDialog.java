/*
 * Lets the user pick, from the grid's numeric columns, one dependent variable plus any number of
 * independent variables and covariates. Names move between the source list and the three targets.
 * The orders map, filled once in initComponents, lets a name that comes back to variableList
 * return to its original position. Independent variables are checked before they move: each must
 * have between one and 15 categories, all of equal size. Listeners on the text field and on both
 * list models keep OK enabled only while all three targets are filled, and the getters expose the
 * final choices.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.util.EQSUtilities;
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
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class AnovaGLMDialog extends JAnovaGLMDialog {
	/**
	 * Private, and set only by the OK and Cancel handlers below, so closing the dialog without
	 * pressing OK leaves CANCEL_OPTION.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel indVariableListModel = new DefaultListModel();
	private DefaultListModel covVariableListModel = new DefaultListModel();
	DataGridModelEx dataGridModel;
	private String[] variableNames;
	/**
	 * Maps each name to its position in getNumericColumnNames. It is used to restore the original
	 * order when names return to variableList.
	 */
	private Map<String, Integer> orders = new HashMap<String,Integer>();
	
	private DocumentListener docListener;
	private ListDataListener listDataListener;

	public AnovaGLMDialog(DataGridModelEx dataGridModel, String title, JFrame frame) {
		super(frame);
		this.setTitle(title);
		this.dataGridModel = dataGridModel;
		variableNames = dataGridModel.getNumericColumnNames();
		initComponents();
	}

	/**
	 * Centres the dialog on its parent, shows it, and returns retOption as it stands when
	 * setVisible returns.
	 */
	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);
		return retOption;
	}

	public int getRetOption() {
		return retOption;
	}
	public String getDependentVariable(){
		return depVariableText.getText();
	}
	/**
	 * Copies the names in list order; an empty list gives an empty array.
	 */
	public String[] getIndependentVariables(){
		int size = indVariableListModel.getSize();
		String[] indices = new String[size];
		for (int i=0;i<size;i++){
			indices[i] = indVariableListModel.get(i).toString();
		}
		return indices;
	}
	public String[] getCovariateVariables(){
		int size = covVariableListModel.getSize();
		String[] indices = new String[size];
		for (int i=0;i<size;i++){
			indices[i] = covVariableListModel.get(i).toString();
		}
		return indices;		
	}	
	/**
	 * Each name's index in getNumericColumnNames goes into orders, so that names later put back
	 * into variableList land in that original order.
	 */
	private void initComponents(){
		for (int i=0;i<variableNames.length;i++){
			variableListModel.addElement(variableNames[i]);
			orders.put(variableNames[i], i);
		}
		variableList.setModel(variableListModel);
		variableList.setSelectedIndex(0);	// default select the first item
		
		depVariableText.setText("");		// default is empty
		indVariableList.setModel(indVariableListModel);
		covVariableList.setModel(covVariableListModel);
		
		// dependent variable
		depAddButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
   				addVariable(depVariableText);   				    
		   }
		 });
		// independent variable
		indAddButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
        		 // Every selected name is validated first. A single failure shows a message and
        		 // returns before anything moves, so a partly valid selection moves nothing.
        		 Object[] variables = variableList.getSelectedValues();
        		 int column;
        		 if (variables.length == 0) return;
        		 for (Object variable:variables){
        			 column = dataGridModel.getColumnIndex(variable.toString());
        			 Vector values = dataGridModel.getColumnValues(column); 
        			 // The map's keys are taken as categories and its values as their counts: a
        			 // column 1,1,2,2,3,3 gives three categories with counts 2,2,2.
        			 Map<Object,Integer> hash=Statistics.getFrequencies(values);
        			 Collection<Integer> entries = hash.values();
        			 if (entries.size() <=0 ){
        				 JOptionPane.showMessageDialog(AnovaGLMDialog.this, "Independent variable has no value!");
        				 return;
        			 }
        			 if (entries.size()> 15){
        				 JOptionPane.showMessageDialog(AnovaGLMDialog.this, "Independent variable "+variable+ " has more than 15 categories!");
        				 return;        				 
        			 }
        			 // all categories must have the same size
        			 int diff_len = Statistics.getFrequencies(entries).size();
        			 if (diff_len > 1) {
        				 JOptionPane.showMessageDialog(AnovaGLMDialog.this, "Independent variable has unequal-size categories!");
        				 return;
        			 }
        		 }		
        		 // orders is passed along so that names later removed from the independent list
        		 // return to their original places.
        		 EQSUtilities.addRemoveList(variableList, indVariableList, orders);
		   }
		 });
		indRemoveButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
	        		EQSUtilities.addRemoveList(indVariableList,variableList, orders);
		   }
		 });	
		// covariate
		covAddButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
	        		EQSUtilities.addRemoveList(variableList,covVariableList, orders);
		   }
		 });
		 covRemoveButton.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent e) {
	        		EQSUtilities.addRemoveList(covVariableList,variableList, orders);
		   }
		 });
		 
		// Nothing is chosen at the start, so OK stays off until the listeners see all three
		// targets filled.
		okButton.setEnabled(false);		// default disable the button
		depVariableText.getDocument().addDocumentListener(getDocumentListener());
		// The same cached ListDataListener is registered on both models, so a change to either
		// list re-evaluates the OK condition.
		indVariableListModel.addListDataListener(getListDataListener());
		covVariableListModel.addListDataListener(getListDataListener());
		
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.OK_OPTION;
				AnovaGLMDialog.this.dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.CANCEL_OPTION;
				AnovaGLMDialog.this.dispose();
			}
		});
	
	}
	/**
	 * Puts the selected name into the text field and removes it from variableList. A name the
	 * field already held goes back before the first list entry with a larger original index, or at
	 * the end if there is none. For example, with orders a=0, b=1, c=2, list [a, c] and field b, b
	 * is inserted at index 1, giving [a, b, c]. The field must hold either nothing or a name in
	 * orders, because orders.get would otherwise return null and fail when unboxed.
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

	/**
	 * Created once and cached. setText fires removal and insertion events, so OK is re-evaluated
	 * every time the dependent field changes.
	 */
	private DocumentListener getDocumentListener() {
		if (docListener == null) {
			docListener = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {}

				public void insertUpdate(DocumentEvent e) {
					okButton.setEnabled(depVariableText.getText().length() > 0 && 
										indVariableListModel.size() > 0 &&
										covVariableListModel.size() > 0);
				}

				public void removeUpdate(DocumentEvent e) {
					okButton.setEnabled(depVariableText.getText().length() > 0 && 
										indVariableListModel.size() > 0 &&
										covVariableListModel.size() > 0);
				}
			};
		}
		return docListener;
	}
	
	private ListDataListener getListDataListener() {
		if (listDataListener == null) {
			listDataListener = new ListDataListener() {
				public void contentsChanged(ListDataEvent e) {
				}

				public void intervalAdded(ListDataEvent e) {
					okButton.setEnabled(depVariableText.getText().length() > 0 && 
							indVariableListModel.size() > 0 &&
							covVariableListModel.size() > 0);
				}

				public void intervalRemoved(ListDataEvent e) {
					okButton.setEnabled(depVariableText.getText().length() > 0 && 
										indVariableListModel.size() > 0 &&
										covVariableListModel.size() > 0);
				}
			};
		}
		return listDataListener;
	}
	
}
