/*
 * Lets the user choose numeric data-grid columns for a covariance or correlation matrix, along
 * with options that getters read back after the dialog closes. Names go into the available list
 * with their column positions in orders. Add and Remove pass the two lists and orders to
 * EQSUtilities.addRemoveList to move entries across. A data listener on the chosen list enables OK
 * only while it holds at least one name, and OK or Cancel sets retOption before disposing.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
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

public class CorrelationDialog extends JCorrelationDialog {

	/**
	 * Tokens handed back by getMatrixType and getDataProcess in place of the radio buttons' state.
	 */
	private static final String COVARIANCE = "Cov";

	private static final String CORRELATION = "Corr";

	private static final String COMPLETE = "Complete";

	private static final String PAIR = "Pair";

	/**
	 * Stays CANCEL_OPTION unless OK is pressed.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel selectedListModel = new DefaultListModel();
	DataGridModelEx dataGridModel;
	private String[] variableNames;
	private Map<String, Integer> orders;

	public CorrelationDialog(DataGridModelEx dataGridModel, String title,
			JFrame frame) {
		super(frame);

		this.orders = new HashMap<String, Integer>();

		this.setTitle(title);
		this.dataGridModel = dataGridModel;
		this.variableNames = dataGridModel.getNumericColumnNames();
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
	 * Copies the chosen names in their current list order; the array is empty when none are
	 * chosen.
	 */
	public String[] getVariables() {
		String[] names = new String[selectedListModel.size()];
		for (int i = 0; i < selectedListModel.size(); i++) {
			names[i] = selectedListModel.get(i).toString();
		}
		return names;
	}

	/**
	 * Any state other than covariance selected, including neither radio selected, yields the
	 * correlation token.
	 */
	public String getMatrixType() {
		if (covarianceRadio.isSelected()) {
			return CorrelationDialog.COVARIANCE;
		}
		return CorrelationDialog.CORRELATION;
	}

	/**
	 * Any state other than complete selected yields the pair token.
	 */
	public String getDataProcess() {
		if (completeRadio.isSelected()) {
			return CorrelationDialog.COMPLETE;
		}
		return CorrelationDialog.PAIR;
	}

	public boolean hasCronbatch() {
		return cronbatchBox.isSelected();
	}

	public boolean isCreateData() {
		return this.dataBox.isSelected();
	}

	public boolean isRepeat() {
		return this.repeatBox.isSelected();
	}

	private void initComponents() {
		for (int col = 0; col < this.variableNames.length; col++) {
			this.variableListModel.addElement(this.variableNames[col]);
			this.orders.put(this.variableNames[col], col);
		}

		this.variableList.setModel(this.variableListModel);
		this.variableList.setSelectedIndex(0);

		this.selectedList.setModel(this.selectedListModel);
		this.addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Moves entries from the available list to the chosen list; the Remove handler
				// below swaps the two list arguments.
				EQSUtilities.addRemoveList(variableList, selectedList, orders);
			}
		});
		this.removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedList, variableList, orders);
			}
		});
		// OK starts disabled because the chosen list starts empty; only add and remove events
		// update it, since contentsChanged does nothing.
		this.okButton.setEnabled(false);
		this.selectedListModel.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				okButton.setEnabled(selectedListModel.size() > 0);
			}

			public void intervalRemoved(ListDataEvent e) {
				okButton.setEnabled(selectedListModel.size() > 0);
			}

			public void contentsChanged(ListDataEvent e) {
			}
		});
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
