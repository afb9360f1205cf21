/*
 * Collects the settings for a factor analysis: the chosen numeric columns, case handling,
 * extraction method, rotation, sort order, factor scores and a cutoff, each read back by a getter
 * after the dialog closes. initComponents loads the available names with their column positions
 * into orders and fills the rotation combo. Add and Remove move entries between the two lists
 * through EQSUtilities.addRemoveList with orders. OK is enabled only while the chosen list is
 * non-empty, and OK or Cancel sets retOption before disposing.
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

public class FactorAnalysisDialog extends JFactorAnalysisDialog {
	/**
	 * Used both as the first rotation choice and as the sort token when neither sort radio is
	 * selected.
	 */
	private static final String NONE = "None";

	private static final String COMPLETE = "Compelete";

	private static final String PAIR = "Pair";
	private static final String PCA = "PCA";

	private static final String EPIC = "EPIC";

	private static final String FACTOR = "Factor";

	private static final String COMMUALITY = "Commuality";

	/**
	 * Stays CANCEL_OPTION unless OK is pressed.
	 */
	private int retOption = JOptionPane.CANCEL_OPTION;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel selectedListModel = new DefaultListModel();
	DataGridModelEx dataGridModel;
	private String[] variableNames;
	private Map<String, Integer> orders;

	public FactorAnalysisDialog(DataGridModelEx dataGridModel, String title,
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
		String[] indices = new String[selectedListModel.size()];
		for (int i = 0; i < selectedListModel.size(); i++) {
			indices[i] = selectedListModel.get(i).toString();
		}
		return indices;
	}

	public String getCaseOption() {
		if (completeRadio.isSelected()) {
			return FactorAnalysisDialog.COMPLETE;
		}
		return FactorAnalysisDialog.PAIR;
	}

	/**
	 * Returns the selected combo item as text, or null when nothing is selected; initComponents
	 * preselects Varimax.
	 */
	public String getRotateMethod() {
		Object rotateMethod = rotationCombo.getSelectedItem();
		if( rotateMethod == null ) {
			return null;
		}
		return rotateMethod.toString();
	}

	/**
	 * Any state other than principal selected yields the EPIC token.
	 */
	public String getExtraction() {
		if (principalRadio.isSelected()) {
			return FactorAnalysisDialog.PCA;
		}
		return FactorAnalysisDialog.EPIC;
	}

	/**
	 * The factor sort is checked first, then commuality; with neither selected the NONE token is
	 * returned.
	 */
	public String getSort() {
		if (factorSortRadio.isSelected()) {
			return FactorAnalysisDialog.FACTOR;
		}else if (commualitySortRadio.isSelected()) {
			return FactorAnalysisDialog.COMMUALITY;
		}
		return FactorAnalysisDialog.NONE;
	}
	
	public boolean hasFactorScore() {
		return factorScoreBox.isSelected();
	}
	/**
	 * Parses the text form of the field's value, so a non-numeric value makes Double.parseDouble
	 * throw NumberFormatException.
	 */
	public double getCutoff() {
		return Double.parseDouble(cutoffText.getValue().toString());
	}

	private void initComponents() {
		for (int col = 0; col < this.variableNames.length; col++) {
			this.variableListModel.addElement(this.variableNames[col]);
			this.orders.put(this.variableNames[col], col);
		}

		this.variableList.setModel(this.variableListModel);
		this.variableList.setSelectedIndex(0);

		this.selectedList.setModel(this.selectedListModel);

		// rotation
		this.rotationCombo.removeAllItems();
		// removeAllItems above clears any earlier entries, so the combo then holds exactly these
		// four choices with no duplicates.
		this.rotationCombo.addItem( FactorAnalysisDialog.NONE);
		this.rotationCombo.addItem( "Othosim");
		this.rotationCombo.addItem( "Varimax");
		this.rotationCombo.addItem( "Oblimin");
		this.rotationCombo.setSelectedItem("Varimax");
		
		this.addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(variableList, selectedList, orders);
			}
		});
		this.removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EQSUtilities.addRemoveList(selectedList, variableList, orders);
			}
		});
		// OK starts disabled because the chosen list starts empty; only add and remove events
		// update it.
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
