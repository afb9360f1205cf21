/*
 * Lets the user group data-grid columns into named cluster variables and then reports those
 * groups. Columns are tracked as Integer indices into the name array stored by setList, and
 * transfer turns any collection of indices into names for display. availableVariables holds the
 * indices not yet grouped, contractMap maps each cluster name to its indices, and clusterVariables
 * keeps the cluster names sorted. The add, delete and selection listeners wired in initComponents
 * move indices between these sets and refresh the three lists. OK and Cancel record the outcome
 * that showDialog returns, and the getters read the groups afterwards.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.Constants;
import com.caldalia.util.FileEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog to contract variables into cluster variables.
 * 
 */
public class ContractVariableDialog extends JContractVariableDialog implements Constants {

	/**
	 * Stays CANCEL_OPTION unless the OK handler runs, so closing the window any other way reads as
	 * cancelled.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	private DefaultDataGridModelEx dataGridModel;
	private String[] variableNames;
	private boolean createCluster = false;

	// Model
	private SortedSet availableVariables = new TreeSet();
	private SortedSet clusterVariables = new TreeSet();
	/**
	 * Column names stored by setList; transfer indexes into this array, so it must be set before
	 * any list is refreshed.
	 */
	private Object[] model;
	/**
	 * Because this is a TreeMap, its first key is the alphabetically first cluster name, whose
	 * group size the add handler uses as the reference.
	 */
	private Map<String, Vector<Integer>> contractMap = new TreeMap<String, Vector<Integer>>();

	/**
	 * Creates a new ContractVariableDialog dialog.
	 * 
	 * @param mainFrame
	 *            the owner frame
	 * @param dataGrid
	 *            the dataGridPane
	 */
	public ContractVariableDialog(JFrame mainFrame, JDataGridEx dataGrid) {
		super(mainFrame);

		// Get the variable names.

		dataGridModel = (DefaultDataGridModelEx) dataGrid.getDataGridModel();
		variableNames = dataGridModel.getColumnNames();

		// Initialize the dialog.

		initComponents();
	}

	/**
	 * Returns whatever option holds when setVisible returns; it is OK_OPTION only if the OK button
	 * handler has run.
	 */
	public int showDialog() {

		setLocationRelativeTo(this.getParent());
		this.setVisible(true);
		return (option);
	}

	public void initComponents() {
		((DefaultComboBoxModel) clusterVariableList.getModel())
				.removeAllElements();
		((DefaultComboBoxModel) contractingList.getModel())
				.removeAllElements();

		// Add is enabled only with at least two selected columns and non-empty name text; this
		// caret listener and the list selection listener below apply the same test, so either kind
		// of change updates the button.
		clusterVariableText.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent arg0) {
				int[] values = variableList.getSelectedIndices();
				if (values.length > 1
						&& clusterVariableText.getText().length() > 0)
					addButton.setEnabled(true);
				else
					addButton.setEnabled(false);
			}
		});

		setList(variableNames);
		variableList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				int[] values = variableList.getSelectedIndices();
				if (values.length > 1
						&& clusterVariableText.getText().length() > 0)
					addButton.setEnabled(true);
				else
					addButton.setEnabled(false);
			}
		});
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String clusterVariable = clusterVariableText.getText();
				// A name that already exists is rejected with a message rather than overwriting
				// its group.
				if (!clusterVariables.contains(clusterVariable)) {
					int[] values = variableList.getSelectedIndices();
					// Only counts are compared: every cluster must hold as many columns as the
					// first one in name order. For example, with a 2-column cluster already
					// defined, selecting 3 columns shows the message and changes nothing.
					if (contractMap.size() > 0
							&& ((Vector) contractMap.get(contractMap.keySet()
									.iterator().next())).size() != values.length) {
						JOptionPane
								.showMessageDialog(
										ContractVariableDialog.this,
										"This cluster variable must contain the same variables as others already defined.");
						return;
					}

					// Selected indices are positions in the displayed list, which is transfer of
					// the sorted available set, so keys maps each position to a column index. The
					// array is taken before any removal, so the positions stay valid; e.g.
					// available {0,3,4} shows V1,V4,V5, and selecting positions 1 and 2 yields
					// columns 3 and 4.
					Object[] keys = availableVariables.toArray();
					Vector<Integer> temp = new Vector<Integer>();
					for (int i = 0; i < values.length; i++) {
						availableVariables.remove(keys[values[i]]);
						temp.add((Integer) keys[values[i]]);
					}

					variableList.setListData(transfer(availableVariables));
					contractMap.put(clusterVariable, temp);
					contractingList.setListData(transfer(temp));
					clusterVariables.add(clusterVariable);
					// temp is reused here to build the sorted cluster names for display; the
					// member vector itself is already stored in contractMap.
					temp = new Vector(clusterVariables);
					clusterVariableList.setListData(temp);
					clusterVariableText.setText("");
					okButton.setEnabled(true);
				} else
					JOptionPane.showMessageDialog(ContractVariableDialog.this,
							"This cluster variable " + clusterVariable
									+ " already exists");
			}
		});
		addButton.setEnabled(false);
		delButton.setEnabled(false);
		delButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (arg0.getSource() == delButton) {
					// Each deleted cluster's columns return to the available set, whose sorting
					// puts them back in their original list order.
					Object[] selected = clusterVariableList
							.getSelectedValues();
					for (int i = 0; i < selected.length; i++) {
						clusterVariables.remove(selected[i]);
						availableVariables
								.addAll((Vector) contractMap.get(selected[i]));
						contractMap.remove(selected[i]);
					}
					clusterVariableList.setListData(new Vector(
							clusterVariables));
					variableList.setListData(transfer(availableVariables));
					// After a delete, the member list shows the first remaining cluster in name
					// order, or is emptied when none remain. OK is disabled once no cluster is
					// left.
					if (!clusterVariables.isEmpty())
						contractingList
								.setListData(transfer((Vector) contractMap
										.get((String) clusterVariables.first())));
					else
						contractingList.setListData(new Vector());
					delButton.setEnabled(false);
					if (clusterVariables.isEmpty())
						okButton.setEnabled(false);
				}
			}
		});
		clusterVariableList
				.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent arg0) {
						// Intermediate events during a selection drag are ignored; once the
						// selection settles, the chosen cluster's members are shown and delete is
						// enabled.
						if (!arg0.getValueIsAdjusting()) {
							String value = (String) clusterVariableList
									.getSelectedValue();
							if (value != null) {
								Vector temp = (Vector) contractMap.get(value);
								if (temp != null)
									contractingList.setListData(transfer(temp));
								delButton.setEnabled(true);
							}
						}
					}
				});
		createClusterBox.setSelected(createCluster);
		createClusterBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				createCluster = createClusterBox.isSelected();

			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}

	/**
	 * Iterates items in the collection's own order, so the sorted available set yields names in
	 * column order and a stored group yields them in selection order. Every element must be an
	 * Integer index within model.
	 */
	public Vector transfer(Collection items) {
		Vector temp = new Vector();
		Object[] keys = items.toArray();
		for (int i = 0; i < items.size(); i++)
			temp.add(model[((Integer) keys[i]).intValue()]);
		return temp;
	}

	/**
	 * Registers every column index from 0 to n-1 as available and shows all the names.
	 */
	public void setList(Object[] names) {
		model = names;
		for (int i = 0; i < names.length; i++)
			availableVariables.add(new Integer(i));
		variableList.setListData(names);
	}

	/**
	 * Cluster names in sorted order; these are the keys to pass to getContractVariables.
	 */
	public String[] getNewVariables() {
		Object[] temparray = clusterVariables.toArray();
		String[] resultarray = new String[temparray.length];
		for (int i = 0; i < temparray.length; i++)
			resultarray[i] = (String) temparray[i];
		return resultarray;
	}

	/**
	 * Member column names of the named cluster, in the order they were stored when it was added.
	 */
	public Object[] getContractVariables(String name) {
		return transfer(contractMap.get(name)).toArray();
	}

	public boolean isCreateCluster() {
		return createCluster;
	}

	/**
	 * Builds an 11-row grid with a numeric column V1 and a text column V2, shows the dialog, then
	 * prints each cluster with its member columns and the create-cluster flag.
	 */
	public static void main(String[] args) {
		// Set the look and feel.

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		DefaultDataGridModelEx dataGridModel = new DefaultDataGridModelEx(11,
				10);
		dataGridModel.setColumnName("V1", 0);
		dataGridModel.setColumnClass(Double.class, 0);
		dataGridModel.setValueAt(2, 0, 0);
		dataGridModel.setValueAt(2, 1, 0);
		dataGridModel.setValueAt(9, 2, 0);
		dataGridModel.setValueAt(3, 3, 0);
		dataGridModel.setValueAt(5, 4, 0);
		dataGridModel.setValueAt(6, 5, 0);
		dataGridModel.setValueAt(7, 6, 0);
		dataGridModel.setValueAt(8, 7, 0);
		dataGridModel.setValueAt(9, 8, 0);
		dataGridModel.setValueAt(null, 9, 0);
		dataGridModel.setValueAt(9, 10, 0);

		dataGridModel.setColumnName("V2", 1);
		dataGridModel.setColumnClass(String.class, 1);
		dataGridModel.setValueAt("A", 0, 1);
		dataGridModel.setValueAt("B", 1, 1);
		dataGridModel.setValueAt("B", 2, 1);
		dataGridModel.setValueAt("D", 3, 1);
		dataGridModel.setValueAt("D", 4, 1);
		dataGridModel.setValueAt("F", 5, 1);
		dataGridModel.setValueAt("C", 6, 1);
		JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
		dataGrid.setFile(new FileEx("Test", FileEx.FileType.DATA));

		ContractVariableDialog datadialog = new ContractVariableDialog(null,
				dataGrid);

		datadialog.showDialog();
		for (int i = 0; i < datadialog.getNewVariables().length; i++) {
			String name = datadialog.getNewVariables()[i];
			System.out
					.println("-----------------------------------");
			System.out.println(name);
			for (int j = 0; j < datadialog.getContractVariables(name).length; j++)
				System.out.println(datadialog.getContractVariables(name)[j]);
			System.out
					.println("-----------------------------------");
		}
		System.out.println("Cluster is :" + datadialog.isCreateCluster());
		System.exit(0);
	}
}
