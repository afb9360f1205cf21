/*
 * Lets the user decide, for each column of a data grid, how to recode it into a new grouped
 * variable: equal size, equal interval, or custom categories built in a separate dialog. Choosing
 * a variable in the list either reloads the grouping stored for it or restores defaults. Apply
 * writes the current settings into the groups map, keyed by the source column name. Custom
 * categories are kept in their own map until Apply copies them into a grouping. The OK and Cancel
 * buttons set option and dispose the window, showDialog returns option, and the caller then reads
 * getGroupInfos.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.FileEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GroupDialog extends JGroupDialog {
	/**
	 * Spinner values that resetGroupComponents restores for a variable with no stored grouping.
	 */
	private static final int DEFAULT_SIZE_GROUP = 2;
	private static final int DEFAULT_INTERVAL_GROUP = 2;

	/**
	 * Starts as CANCEL_OPTION, and only the OK button changes it to OK_OPTION.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	private DefaultDataGridModelEx dataGridModel;
	private String[] variableNames;
	/**
	 * Holds one entry per variable that has been applied. The OK button is enabled only while at
	 * least one entry exists, and the clear, reset and apply handlers keep it that way.
	 */
	private Map<String, GroupInfo> groups = new HashMap<String, GroupInfo>();
	/**
	 * Holds custom categories per variable. Clear and Reset leave this map alone, so a later Edit
	 * reopens the last categories made for that variable.
	 */
	private Map<String, Collection<CustomizedCategory>> customizedCategoriesMap = new HashMap<String, Collection<CustomizedCategory>>();

	public GroupDialog(JFrame owner, JDataGridEx dataGrid) {
		super(owner);
		dataGridModel = (DefaultDataGridModelEx) dataGrid.getDataGridModel();
		// These names fill the variable list in the same order, so a list index can be used as a
		// column index, as the Edit handler does.
		variableNames = dataGridModel.getColumnNames();
		initComponents();
	}

	/**
	 * Returns option as it stands when setVisible(true) returns. The OK and Cancel handlers set it
	 * before calling dispose.
	 */
	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);
		return option;
	}

	/**
	 * Returns the live map, so later edits made through the dialog show up in it.
	 */
	public Map<String, GroupInfo> getGroupInfos() {
		return groups;
	}

	/**
	 * These field initializers run before the constructor body calls initComponents, so both
	 * models exist when the listeners are wired.
	 */
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel categoryListModel = new DefaultListModel();

	private void initComponents() {
		for (String variable : variableNames) {
			variableListModel.addElement(variable);
		}
		variableList.setModel(variableListModel);
		variableList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events during a drag so that the reload runs once, for the
				// final selection.
				if (e.getValueIsAdjusting()) {
					return;
				}
				// The selection is null when it has been cleared, and then there is nothing to
				// show.
				if (variableList.getSelectedValue() == null) {
					return;
				}
				String selectVariableName = variableList.getSelectedValue().toString();
				GroupInfo groupInfo = groups.get(selectVariableName);
				if (groupInfo != null) {
					variableNameText.setText(groupInfo.getNewVariableName());
					Category[] categories = groupInfo.getCategories();
					// The group count is recovered from the stored categories. For example, an
					// equal-size grouping with three categories sets the size spinner back to 3.
					int groupCount = categories.length;
					if (groupInfo.isEqualSize()) {
						sizeRadio.setSelected(true);
						sizeSpinner.setValue(groupCount);
					} else if (groupInfo.isEqualInterval()) {
						intervalRadio.setSelected(true);
						intervalSpinner.setValue(groupCount);
					} else {
						// Custom groupings leave both spinners unchanged, because their count is
						// not an even split.
						customRadio.setSelected(true);
					}
					categoryListModel.clear();
					for (Category c : categories) {
						categoryListModel.addElement(c);
					}
					// Setting the text and the spinners above fires the document and change
					// listeners, which enable Apply. Disabling Apply last marks the restored state
					// as saved.
					applyButton.setEnabled(false);
				} else {
					resetGroupComponents();
				}
			}
		});
		// Selecting the first variable fires the listener above, which fills in its name and its
		// settings.
		variableList.setSelectedIndex(0);
		
		customEditButton.addActionListener(getCustomActionListener());
		
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Removes every applied grouping but keeps the custom categories.
				groups.clear();
				// If index 0 is already selected, no selection event fires, so the defaults are
				// also reset explicitly on the next line.
				variableList.setSelectedIndex(0);
				resetGroupComponents();
				okButton.setEnabled(false);
			}
		});

		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (variableList.getSelectedValue() == null) {
					return;
				}
				String selectedVariable = variableList.getSelectedValue().toString();
				groups.remove(selectedVariable);
				resetGroupComponents();
				// OK stays enabled only while some other variable still has a grouping.
				okButton.setEnabled(groups.size() > 0);
			}
		});

		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (variableList.getSelectedValue() == null) {
					return;
				}
				// The name is trimmed, so a name made only of spaces counts as empty and is
				// rejected.
				String newVariableName = variableNameText.getText().trim();
				if (newVariableName.isEmpty()) {
					JOptionPane.showMessageDialog(GroupDialog.this,"New variable name can not be empty");
					return;
				}
				
				String selectedVariableName = variableList.getSelectedValue().toString();
				GroupInfo.GroupOption option = null;
				Category[] categories = null; 
				int groupCount = 1;
				if (sizeRadio.isSelected()) {
					option = GroupInfo.GroupOption.EQUAL_SIZE;
					// Both equal-split options build the same categories from group+1.0. A spinner
					// value of 3 gives 1.0, 2.0 and 3.0, and the two options differ only in the
					// option stored with them.
					groupCount = Integer.parseInt(sizeSpinner.getValue().toString());
					categories = new Category[groupCount];
					for (int group = 0; group < groupCount; group++) {
						categories[group] = new Category(group+1.0);
					}
				} else if (intervalRadio.isSelected()) {
					option = GroupInfo.GroupOption.EQUAL_INTERVAL;
					groupCount = Integer.parseInt(intervalSpinner.getValue().toString());
					categories = new Category[groupCount];
					for (int group = 0; group < groupCount; group++) {
						categories[group] = new Category(group+1.0);
					}
				} else {
					option = GroupInfo.GroupOption.CUSTOM;
					// A custom grouping needs categories from Edit first. Without them nothing is
					// stored.
					Collection<CustomizedCategory> cs = customizedCategoriesMap.get(selectedVariableName);
					if (cs == null) {
						JOptionPane.showMessageDialog(GroupDialog.this,"Customized categories must be created with Edit first");
						return;
					}
					categories = cs.toArray(new CustomizedCategory[0]);
				}

				// An existing GroupInfo is updated in place, so a reference already taken from
				// getGroupInfos sees the new settings.
				GroupInfo groupInfo = groups.get(selectedVariableName);
				if (groupInfo == null) {
					groupInfo = new GroupInfo(selectedVariableName, newVariableName, option,categories);
					groups.put(selectedVariableName, groupInfo);
				}
				groupInfo.setNewVariableName(newVariableName);
				groupInfo.setOption(option);
				groupInfo.setCategories(categories);

				// Shows the categories just applied. These are the same objects the GroupInfo
				// holds.
				categoryListModel.clear();
				for (Category c : categories) {
					categoryListModel.addElement(c);
				}

				// Apply stays off until a spinner, a radio button, the name or Edit changes
				// something. OK becomes available because at least one grouping now exists.
				applyButton.setEnabled(false);
				okButton.setEnabled(true);
			}
		});

		// Changing a spinner selects its matching option and marks the settings as unapplied.
		sizeSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				sizeRadio.setSelected(true);
				applyButton.setEnabled(true);
			}
		});

		intervalSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				intervalRadio.setSelected(true);
				applyButton.setEnabled(true);
			}
		});

		sizeRadio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				applyButton.setEnabled(true);
			}
		});

		intervalRadio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				applyButton.setEnabled(true);
			}
		});
		
		// Any insert or removal in the name field marks the settings as unapplied. Attribute
		// changes (changedUpdate) do not alter the text, so they are ignored.
		variableNameText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				applyButton.setEnabled(true);
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				applyButton.setEnabled(true);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});

		categoryList.setModel(categoryListModel);
		// A double-click on a category opens the name editor.
		categoryList.addMouseListener(getMouseListener());

		// OK starts disabled because no grouping exists yet.
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}
	
	/**
	 * Assumes a variable is selected. The default new name prefixes the source name, so "V1"
	 * becomes "g_V1".
	 */
	private void resetGroupComponents() {
		String selectVariableName = variableList.getSelectedValue().toString();
		sizeRadio.setSelected(true);
		variableNameText.setText("g_"+selectVariableName);
		sizeSpinner.setValue(DEFAULT_SIZE_GROUP);
		intervalSpinner.setValue(DEFAULT_INTERVAL_GROUP);
		categoryListModel.clear();
		// Apply is enabled so that the defaults can be applied straight away.
		applyButton.setEnabled(true);
	}

	private ActionListener customActionListener = null;
	/**
	 * Builds the listener once and caches it, so repeated calls return the same instance.
	 */
	private ActionListener getCustomActionListener() {
		if (customActionListener != null) {
			return customActionListener;
		}
		customActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (variableList.getSelectedValue() == null) {
					return;
				}
				String selectedVariableName = variableList.getSelectedValue().toString();
				// The list index doubles as the model column index, which relies on the list order
				// matching getColumnNames.
				int column = variableList.getSelectedIndex();
				String newVariableName = variableNameText.getText();
				// Missing values are left out of the values offered for building categories.
				Collection<Object> variableValues = dataGridModel.getColumnValuesExcludeMissing(column);
				// This is null the first time, or the categories from an earlier Edit of this
				// variable.
				Collection<CustomizedCategory> cs = customizedCategoriesMap.get(selectedVariableName);
				CustomGroupDialog dialog = new CustomGroupDialog(selectedVariableName,
						newVariableName, variableValues, cs);
				// A cancelled edit keeps any earlier custom categories for this variable.
				if (dialog.showDialog(GroupDialog.this, "Create Customized Categories") != JOptionPane.OK_OPTION) {
					return;
				}
				cs = dialog.getCategories();
				// The categories are only stored here. They become part of the grouping when Apply
				// is pressed, which is why Apply is enabled.
				customizedCategoriesMap.put(selectedVariableName, cs);
				customRadio.setSelected(true);
				applyButton.setEnabled(true);
			}
		};
		return customActionListener;
	}

	private MouseListener mouseListener;
	/**
	 * Created once and cached, like the Edit listener.
	 */
	private MouseListener getMouseListener() {
		if (mouseListener != null) {
			return mouseListener;
		}
		mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only double-clicks on an enabled list open the editor.
				if (e.getClickCount() == 2 && categoryList.isEnabled()) {
					int index = categoryList.locationToIndex(e.getPoint());
					// locationToIndex returns -1 when the list is empty.
					if (index < 0) {
						return;
					}
					Category category = (Category) categoryListModel
							.getElementAt(index);
					Object categoryCode = category.code();
					Object categoryName = category.name();
					CategoryEditingDialog dialog = new CategoryEditingDialog(
							categoryCode, categoryName);
					if (dialog.showDialog(GroupDialog.this,
							"Category Name Editing") != JOptionPane.OK_OPTION) {
						return;
					}
					// The code is put back unchanged, and only the name comes from the dialog. The
					// Category object is shared with the applied GroupInfo, so the rename takes
					// effect without pressing Apply.
					category.setCode(categoryCode);
					category.setName(dialog.getCategoryName());
				}
			};
		};
		return mouseListener;
	}

	/**
	 * Demonstration entry point. It builds an 11-row grid with a numeric column V1 and a text
	 * column V2, shows the dialog, and on OK adds and prints each grouped column.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		DefaultDataGridModelEx dataGridModel = new DefaultDataGridModelEx(11,10);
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
		// Leaves one V1 row empty, so the exclusion of missing values in the Edit path can be
		// seen.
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
		dataGrid.setFile(new FileEx("Test",FileEx.FileType.DATA));

		GroupDialog dialog = new GroupDialog(null,dataGrid);
		if (dialog.showDialog() == JOptionPane.OK_OPTION) {
			Map<String, GroupInfo> groupInfos = dialog.getGroupInfos();
			for (String variable : groupInfos.keySet()) {
				GroupInfo groupInfo = groupInfos.get(variable);
				// Computes the grouped values for the source column and stores them under the new
				// name. The new column's index is then found by that name.
				List<Object> groupValues = dataGridModel.getColumnGroupValues(groupInfo);
				dataGridModel.setColumnValues(groupValues, groupInfo.getNewVariableName());
				
				int col = dataGridModel.getColumnIndex(groupInfo.getNewVariableName());
				dataGridModel.initializeColumnCategory(col);
				dataGridModel.setColumnCategorical(true, col);
				
				int rowCount = dataGridModel.getRowCount();
				for (int row = 0 ; row < rowCount; row++) {
					System.out.printf("(%d,%d)=%f\n",row,col,dataGridModel.getValueAt(row,col));
				}
			}
			System.out.println("GroupDialog is OK!");
			return;
		}
	}
}
