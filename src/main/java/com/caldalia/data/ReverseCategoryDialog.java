/*
 * Lets the user reverse the category coding of data-grid columns. The constructor reads the column
 * names from the grid's model into the variable list. Selecting variables fills the category list
 * from categoryMap, which is loaded lazily from the model, and the reversed list from
 * reversedCategoryMap. The Apply button builds new Category objects for each selected variable,
 * reversing codes and/or names as the two check boxes say, and stores them in reversedCategoryMap.
 * Double-clicking a reversed category lets the user rename it in place. OK or Cancel records
 * option and disposes the dialog; callers then read both maps.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.FileEx;
import com.zfqjava.swing.JDataGrid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReverseCategoryDialog extends JReverseCategoryDialog {

	/**
	 * Stays CANCEL_OPTION unless the OK handler runs, so closing the window any other way reports
	 * a cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	private DefaultDataGridModelEx dataGridModel;
	private String[] variableNames;

	public ReverseCategoryDialog(JFrame frame, JDataGrid dataGrid) {
		super(frame);
		// The grid must carry a DefaultDataGridModelEx, or this cast throws ClassCastException.
		dataGridModel = (DefaultDataGridModelEx) dataGrid.getDataGridModel();
		this.variableNames = dataGridModel.getColumnNames();
		initComponents();
	}

	/**
	 * Returns whatever option holds once setVisible(true) returns.
	 */
	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);
		return option;
	}

	public boolean isCodeReversed() {
		return codeBox.isSelected();
	}

	public boolean isNameReversed() {
		return nameBox.isSelected();
	}

	/**
	 * Holds only variables whose categories have been looked up, keyed by column name.
	 */
	public Map<String, Collection<Category>> getCategoryMap() {
		return categoryMap;
	}

	/**
	 * Holds only variables that Apply has been pressed for; the main method rewrites exactly these
	 * columns.
	 */
	public Map<String, Collection<Category>> getReversedCategoryMap() {
		return reversedCategoryMap;
	}

	private DefaultListModel variableListModel = new DefaultListModel(); // Variable
	// List
	// Model
	private DefaultListModel categoryListModel = new DefaultListModel(); // Category
	// List
	// Model

	private DefaultListModel reversedCategoryListModel = new DefaultListModel();
	private Map<String, Collection<Category>> categoryMap = new HashMap<String, Collection<Category>>();
	private Map<String, Collection<Category>> reversedCategoryMap = new HashMap<String, Collection<Category>>(); // Reversed
	// Category
	// Map
	private MouseListener mouseListener;

	private void initComponents() {

		for (String variable : variableNames) { // Add variable names to list
			// model
			variableListModel.addElement(variable);
		}

		// The models are attached before the listeners are added and before the first selection,
		// so the initial selection event finds them ready.
		variableList.setModel(variableListModel);
		categoryList.setModel(categoryListModel);

		// Listener one refreshes the category list. It skips events where the selection is still
		// adjusting and clears the list first, so stale categories never remain after a deselect.
		variableList.getSelectionModel().addListSelectionListener(new ListSelectionListener() { // add
			// list
			// selection
			// listener
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting())
					return;

				Object[] selectedVariables = variableList.getSelectedValues();
				categoryListModel.clear();
				if (selectedVariables.length == 0)
					return;

				Collection<Category> categories = null;
				boolean enabled = false;
				// getCategories is called for every selected variable, which caches them all in
				// categoryMap, but only the first variable's categories are shown.
				for (int i = 0; i < selectedVariables.length; i++) {
					String variable = selectedVariables[i].toString();
					categories = getCategories(variable);
					if (i == 0) {
						for (Category c : categories) {
							categoryListModel.addElement(c);
							if (!enabled && c.name() != null && c.name().length() > 0)
								enabled = true;
						}
					}
				}

				// The name-reverse box is enabled only when the first variable has at least one
				// category with a non-empty name. On an empty selection the method returns earlier
				// and leaves the box as it was.
				nameBox.setEnabled(enabled);
			}
		});

		// This runs after listener one is registered, so the first column's categories appear at
		// once; listener two is added later and misses this event, which is harmless while
		// reversedCategoryMap is still empty.
		if (variableListModel.size() > 0)
			variableList.addSelectionInterval(0, 0);

		reversedCategoryList.setModel(reversedCategoryListModel);
		variableList.getSelectionModel().addListSelectionListener(new ListSelectionListener() { // add
																										// list
																										// selection
																										// listener
					@Override
					public void valueChanged(ListSelectionEvent e) {
						
						if (e.getValueIsAdjusting()) return;
						
						Object[] selectedVariables = variableList.getSelectedValues();
						reversedCategoryListModel.clear();
						if (selectedVariables.length == 0)
							return;
						
						String variable = selectedVariables[0].toString();
						// Shows only reversals already made with Apply; a variable without one
						// leaves the list empty.
						Collection<Category> cs = reversedCategoryMap.get(variable);
						if (cs != null) {
							for (Category c : cs) {
								reversedCategoryListModel.addElement(c);
							}
						}

					}});
		reversedCategoryList.addMouseListener(getMouseListener());

		// Each press rebuilds the reversal from the current check-box states and replaces any
		// earlier entry for that variable, so repeated presses do not stack.
		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedVariables = variableList.getSelectedValues();
				for (int i = 0; i < selectedVariables.length; i++) {
					Collection<Category> cs = reverseCategories(selectedVariables[i].toString());
					reversedCategoryMap.put(selectedVariables[i].toString(), cs);
					if (i == 0) {
						reversedCategoryListModel.clear();
						for (Category c : cs)
							reversedCategoryListModel.addElement(c);
					}
				}
			}
		});

		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.OK_OPTION;
				ReverseCategoryDialog.this.dispose();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				ReverseCategoryDialog.this.dispose();
			}
		});
	}

	/**
	 * Each column's categories are fetched from the model at most once and reused afterwards.
	 * Callers therefore share the same collection instance.
	 */
	private Collection<Category> getCategories(String variable) {
		Collection<Category> categories = categoryMap.get(variable); // Retreive
																				// category
																				// collection
																				// in
																				// the
																				// map
		if (categories != null)
			return categories;

		int col = dataGridModel.getColumnIndex(variable); // Retreive category
		// collection from data
		// model
		categories = dataGridModel.getColumnCategories(col);
		categoryMap.put(variable, categories); // Store it in the map
		return categories;
	}

	/**
	 * Builds a parallel list of new objects, so the originals in categoryMap stay untouched.
	 * Example with codes 1,2,3 and names a,b,c: codes only gives (3,a),(2,b),(1,c); names only
	 * gives (1,c),(2,b),(3,a); both gives (3,c),(2,b),(1,a); neither gives a plain copy.
	 */
	private Collection<Category> reverseCategories(String variable) {

		Collection<Category> categories = getCategories(variable); // Get
																						// the
																						// collection
																						// of
																						// categories
		ArrayList<Category> reversed = new ArrayList<Category>();
		int size = categories.size();
		// Position i in this array follows the collection's iteration order, and the output keeps
		// the same positions, so the main method can pair cs[i] with rcs[i].
		Category[] cs = categories.toArray(new Category[0]);

		for (int i = 0; i < size; i++) {
			Object code;
			if (isCodeReversed())
				code = cs[size - i - 1].code();
			else
				code = cs[i].code();

			String name;
			if (isNameReversed())
				name = cs[size - i - 1].name();
			else
				name = cs[i].name();

			reversed.add(new Category(code, name));
		}

		return reversed;
	}

	/**
	 * Built once and cached, so repeated calls hand back the same listener instance.
	 */
	private MouseListener getMouseListener() {

		if (mouseListener != null)
			return mouseListener;

		mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The editor opens only on a double click, and only while categoryList is enabled.
				if (e.getClickCount() == 2 && categoryList.isEnabled()) {
					// locationToIndex returns -1 when the list is empty; otherwise it gives the
					// nearest row.
					int index = reversedCategoryList.locationToIndex(e.getPoint());
					if (index < 0) return;
					Category category = (Category) reversedCategoryListModel.getElementAt(index);
					Object categoryCode = category.code();
					Object categoryName = category.name();
					CategoryEditingDialog dialog = new CategoryEditingDialog(categoryCode, categoryName);
					if (dialog.showDialog(ReverseCategoryDialog.this, "Category Name Editing") != JOptionPane.OK_OPTION)
						return;

					// The Category is changed in place, and the same object sits in
					// reversedCategoryMap, so the new name reaches the map without a put. The code
					// is written back unchanged.
					category.setCode(categoryCode);
					category.setName(dialog.getCategoryName());
				}
			}
		};

		return mouseListener;
	}

	/**
	 * MAIN METHOD FOR TEST.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// A 10x10 model where column 0 ("V1") holds 1,2,3,4,5,1 and column 1 ("V2") holds
		// 1,2,3,4,4,2 in rows 0 to 5.
		DefaultDataGridModelEx dataGridModel = new DefaultDataGridModelEx(10, 10);
		dataGridModel.setColumnName("V1", 0);
		dataGridModel.setColumnClass(String.class, 1);
		dataGridModel.setValueAt(1, 0, 0);
		dataGridModel.setValueAt(2, 1, 0);
		dataGridModel.setValueAt(3, 2, 0);
		dataGridModel.setValueAt(4, 3, 0);
		dataGridModel.setValueAt(5, 4, 0);
		dataGridModel.setValueAt(1, 5, 0);
		dataGridModel.setColumnName("V2", 1);
		dataGridModel.setColumnClass(String.class, 1);
		dataGridModel.setValueAt(1, 0, 1);
		dataGridModel.setValueAt(2, 1, 1);
		dataGridModel.setValueAt(3, 2, 1);
		dataGridModel.setValueAt(4, 3, 1);
		dataGridModel.setValueAt(4, 4, 1);
		dataGridModel.setValueAt(2, 5, 1);

		JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
		dataGrid.setFile(new FileEx("Test", FileEx.FileType.DATA));

		ReverseCategoryDialog dialog = new ReverseCategoryDialog(null, dataGrid);
		if (dialog.showDialog() == JOptionPane.OK_OPTION) {
			System.out.println("ReverseCategoryDialog is OK!");

			int rowCount = dataGridModel.getRowCount();
			Map<String, Collection<Category>> reversedCategoryMap = dialog.getReversedCategoryMap();
			Map<String, Collection<Category>> categoryMap = dialog.getCategoryMap();

			// For each variable, replace the original value by a reversed one
			for (String variable : reversedCategoryMap.keySet()) {
				// Each reversed variable is first marked categorical and given its new category
				// list, and then its cell values are recoded.
				int col = dataGridModel.getColumnIndex(variable);

				dataGridModel.setColumnCategorical(true, col);
				dataGridModel.setColumnCategories(reversedCategoryMap.get(variable), col);

				// cs and rcs are aligned by position. A cell equal to cs[i].code() becomes
				// rcs[i].code(); for example, with codes 1 to 5 in that order and codes reversed,
				// a cell holding 1 matches index 0 and becomes 5. The break stops at the first
				// match, and a cell matching no code is left as it is.
				Category[] cs = categoryMap.get(variable).toArray(new Category[0]);
				Category[] rcs = reversedCategoryMap.get(variable).toArray(new Category[0]);

				for (int row = 0; row < rowCount; row++) {
					Object value = dataGridModel.getValueAt(row, col);
					for (int i = 0; i < cs.length; i++) {
						Object code = cs[i].code();
						if (code.equals(value)) {
							dataGridModel.setValueAt(rcs[i].code(), row, col);
							break;
						}
					}

				}

			}

			// Prints every column's name and its values, comma-separated, so the recoding can be
			// checked.
			for (int col = 0; col < dataGridModel.getColumnCount(); col++) {
				System.out.println("**********" + dataGridModel.getColumnName(col));
				for (int row = 0; row < dataGridModel.getRowCount(); row++) {
					System.out.print(dataGridModel.getValueAt(row, col) + ",");
				}
				System.out.println("");
			}

		}

	}

}
