/*
 * Lets the user choose numeric variables for EM imputation. The grid's numeric column names fill a
 * source list, and the add and remove buttons move names between it and the imputation list
 * through EQSUtilities.addRemoveList. OK closes the dialog only when at least one name is chosen
 * and the row check passes. showDialog returns OK_OPTION or CANCEL_OPTION. After that,
 * getVariables gives the chosen names in list order and getVariableIndices gives their grid column
 * indices.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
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

/**
 * A class creating a dialog window for Imputation EM (Expectation Maximization) selection.
 */

public class MissingEMDialog extends JMissingEMDialog {
	/**
	 * Starts as CANCEL_OPTION, so closing the window any way other than OK reports a cancel.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel<>();
	private DefaultListModel imputedListModel = new DefaultListModel<>();
	DataGridModelEx dataGridModel;
	private String[] variableNames;
	/**
	 * Maps each name to its position in the numeric column array, and both buttons pass this map
	 * to addRemoveList.
	 */
	private Map<String,Integer> orders = new HashMap<>();
	private JDataGridEx dataGrid;
	
	public MissingEMDialog(JDataGridEx dataGrid, String title, JFrame frame) {
		super(frame);
		this.setTitle(title);
		this.dataGrid = dataGrid;
		dataGridModel = dataGrid.getDataGridModelEx();
		variableNames = dataGridModel.getNumericColumnNames();
		initComponents();
	}
	
	public int showDialog() {
		setLocationRelativeTo(getParent());
		// retOption is read once setVisible returns, which happens only after the dialog closes if
		// the inherited dialog is modal.
		setVisible(true);
		return retOption;
	}
	
	public int getRetOption() {
		return retOption;
	}

	public String[] getVariables() {
		// An empty imputation list yields an empty array, and names keep their list order.
		String[] names = new String[imputedListModel.size()];
		
		for (int i = 0; i < imputedListModel.size(); i++) {
			names[i] = imputedListModel.get(i).toString();
		}
		return names;
	}
	
	public int[] getVariableIndices() {
		return dataGridModel.getColumnIndices(getVariables());
	}
	
	//
	//UI Components
	//
	private void initComponents() {
		for (int col = 0; col < variableNames.length; col++) {
			variableListModel.addElement(variableNames[col]);
			orders.put(variableNames[col], col);
		}
		variableList.setModel(variableListModel);
		variableList.setSelectedIndex(0);
		imputeList.setModel(imputedListModel);
		
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, imputeList, orders);
			}
		});
						
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(imputeList, variableList, orders);
			}
		});
		
		// Disabling okbutton if imputedListModel's size is 0. If size is greater than 0, enable the button
		okButton.setEnabled(false);
		// Size is checked after each add or remove event, so OK is enabled exactly while at least
		// one name is chosen. Replacing an element fires contentsChanged, which does not change
		// the size.
		imputedListModel.addListDataListener( new ListDataListener() {
			@Override
			public void intervalAdded(ListDataEvent e) {
				okButton.setEnabled(imputedListModel.size() > 0);
			}
			
			@Override
			public void intervalRemoved(ListDataEvent e) {
				okButton.setEnabled(imputedListModel.size() > 0);
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {

			}
		});
		
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stay open if the selected variables have no missing values
			  	int []indices = getVariableIndices();
				// Compares the number of complete rows with the number from
				// getIncompleteMissingRows over the chosen columns. When the first is at least the
				// second, a message is shown and the dialog stays open with retOption unchanged.
				if( dataGrid.getCompleteRows(indices).length
						>= dataGrid.getIncompleteMissingRows(indices).length){
					JOptionPane.showMessageDialog(MissingEMDialog.this, "There is no missing data for selected variables.");
					return;
				}
				retOption = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				retOption = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}

}
