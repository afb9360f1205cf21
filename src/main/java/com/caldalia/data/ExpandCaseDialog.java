/*
 * Asks for a cluster variable among a data grid's columns and reports the choice. The combo lists
 * the grid's column names. OK closes the dialog only when every non-missing value in the chosen
 * column is a number whose integer part lies between 0 and 10000; otherwise a message names the
 * first bad row and the dialog stays open. showDialog returns the option set by the buttons, and
 * getClusterVariable gives the name accepted on OK.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ExpandCaseDialog extends JExpandCaseDialog {

    private JDataGridEx dataGrid;

    private DefaultDataGridModelEx dataModel;

    private String variables[];

    /**
     * The result is OK_OPTION or CANCEL_OPTION. It starts at CANCEL_OPTION, so closing the window
     * any other way also reports Cancel.
     */
    private int option = JOptionPane.CANCEL_OPTION;

    private String clusterVariable;

    public ExpandCaseDialog(JFrame frame, JDataGridEx dataGrid) {
	super(frame);
	this.dataGrid = dataGrid;
	dataModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();
	this.variables = dataModel.getColumnNames();
	initComponents();
    }

    /**
     * Returns option as it stands when setVisible returns; the OK and Cancel handlers set it
     * before calling dispose.
     */
    public int showDialog() {
	setLocationRelativeTo(getParent());
	setVisible(true);
	return option;
    }

    public String getClusterVariable() {
	return clusterVariable;
    }

    private void initComponents() {
	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (!isClusterVariableValid()) {
		    return;
		}
		// The name is stored only after validation passes, so getClusterVariable stays null unless
		// OK succeeded.
		clusterVariable = clusterVariableCombo.getSelectedItem()
			.toString();
		option = JOptionPane.OK_OPTION;
		dispose();
	    }
	});
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		option = JOptionPane.CANCEL_OPTION;
		dispose();
	    }
	});
	// Initializing cluster variable combo box with variables names.
	clusterVariableCombo.removeAllItems();
	// Names are added only when the grid has columns, and the first one is preselected.
	if (variables.length > 0) {
	    for (String variable : variables) {
		clusterVariableCombo.addItem(variable);
	    }
	    clusterVariableCombo.setSelectedIndex(0);
	}
	clusterVariableCombo.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED) {
		    return;
		}
	    }
	});
    }

    private boolean isClusterVariableValid() {
	String clusterVariable = clusterVariableCombo.getSelectedItem().toString();
	int clusterCol = dataGrid.getColumnIndex(clusterVariable);
	Object values[] = dataGrid.getColumnValues(clusterVariable);
	for (int row = 0; row < values.length; row++) {
	    if (!dataGrid.isMissingValueAt(row, clusterCol)) {
		try {
		    // intValue truncates, so 2.7 counts as 2 and -0.5 counts as 0 and passes. A value that
		    // is not a Number throws ClassCastException and lands in the catch below. Row numbers
		    // in the messages start at 0.
		    int count = ((Number) values[row]).intValue();
		    if (count < 0) {
			JOptionPane.showMessageDialog(this, 
				"The the value of this cluster variable '" + clusterVariable + 
				"' at row " + row + " is " + values[row].toString() + "\n" +
				"It must be greater or equal zero!");
			return false;
		    }
		    if (count > 10000) {
			JOptionPane.showMessageDialog(this, 
				"The the value of this cluster variable '" + clusterVariable + 
				"' at row " + row + " is " + values[row].toString() + "\n" +
				"It must be less or equal 10000!");
			return false;
	            }
		} catch (Exception e) {
		    JOptionPane.showMessageDialog(this,
			    "The the value of this cluster variable '" + clusterVariable + 
			    "' at row " + row + " is " + values[row].toString() + "\n" +
			    "It must be numeric!");
		    return false;
		}
	    }
	}
	return true;
    }

}
