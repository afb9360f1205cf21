package com.caldalia.eqs.build;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.JAddRemoveList;
import com.caldalia.util.SortedListModel;
import com.caldalia.util.Statistics;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Specify the categories to analyze.
 */
public class MultisampleSpecificationDialog extends AbstractDialog {

	private JComboBox            itemBox;
	private JAddRemoveList       categoryList;
	private JCheckBox            enableBox;
	
	private DataGridModelEx dataGridModel; 
	private int[]           excludedIndices;
	private int             groupVariableIndex;	

	/**
	 * Construct a dialog for selecting categories of a grouping item.
	 * 
	 * @param model the data grid embedding data model
	 * @param excludedIdx an array of indices of items excluded from being
	 *        grouping item candidates
	 * @param groupIdx the index of the initially selected grouping item, or a
	 *        negative value for no selection
	 * @throws IllegalArgumentException if model is <i>null</i>.
	 */
	public MultisampleSpecificationDialog(DataGridModelEx model, 
		                                  int[] excludedIdx,
		                                  int groupIdx) {

		if (model == null)
			throw new IllegalArgumentException("Data grid model is null");
		
		dataGridModel = model;
		excludedIndices = excludedIdx;
		groupVariableIndex = groupIdx;
				
		initializeComponents();
		layoutPanel();
	}
	
	/**
	 * @return the column index of the selected grouping item if the DIFF
	 * option is enabled and an item is selected, and -1 otherwise.
	 */
	public int getSelectedItemIndex() {
		// The combobox leaves out excluded columns, so its index is not a column index. With V1,
		// V2, V3 and V2 excluded, V3 is entry 1 but column 2. The name is mapped back instead.
		int idx = itemBox.getSelectedIndex();
		if (enableBox.isSelected() && idx >= 0) {
			String itemName = itemBox.getSelectedItem().toString();
			return dataGridModel.getColumnIndex(itemName);
		}
		else
			return -1;
	}
	
	/**
	 * @return the selected categories, or <i>null</i> if the DIFF option is
	 * not enabled.
	 */
	public Object[] getSelectedCategories() {
		if (enableBox.isSelected())
			return categoryList.getSelectedValues();
		else
			return null;
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// OK is enabled from the start, so the dialog can be confirmed with no item chosen.
		// getSelectedItemIndex then returns -1.
		okButton.setEnabled(true);

		// Build a combobox for grouping items.
		// All items except for those that are excluded are considered as grouping
		// item candidates.
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		String[] variableNames = dataGridModel.getColumnNames();
		for (int col = 0; col < dataGridModel.getColumnCount(); col++) {
			boolean excluded = false;
			// excludedIndices must be non-null; only model is checked in the constructor. Each
			// column scans the whole array.
			for(int i=0; i<excludedIndices.length; i++) {
				if (excludedIndices[i] == col) {
					excluded = true;
					break;
				}
			}
			if ( !excluded )
				model.addElement(variableNames[col]);
		}
		
		itemBox = new JComboBox(model);
		// If that column is excluded, its name is not in the model and the selection is left as it
		// was. The listener is attached afterwards, so the category list is filled for this first
		// selection once the list is built.
		if (groupVariableIndex >= 0) {
			itemBox.setSelectedItem(dataGridModel.getColumnName(groupVariableIndex));
		}
		else
			itemBox.setSelectedIndex(-1);
		itemBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateCategoryList();
			}
		});
		
		// A list of add-remove type
		categoryList = new JAddRemoveList();
		categoryList.setSourceLabel("List of Categories");
		categoryList.setTargetLabel("Selected Categories");
		updateCategoryList();
		
		// A check box asking if DIFF is performed on the IRT model.
		enableBox = new JCheckBox("Want to perfor DIFF on the IRT model?", true);
	}
	
	private void updateCategoryList() {
		SortedListModel sourceModel = categoryList.getSourceModel();
		SortedListModel targetModel = categoryList.getTargetModel();
		// With no item chosen, both lists are emptied. Otherwise the source list is replaced,
		// and the target list is emptied.
		int index = itemBox.getSelectedIndex();
		if (index < 0) {
			sourceModel.clear();
			targetModel.clear();
		}
		else {
			// The combobox skips excluded items, so map its entry back to the column.
			int column = dataGridModel.getColumnIndex(itemBox.getSelectedItem().toString());
			Collection values = dataGridModel.getColumnValues(column);
			Collection categories = Statistics.getCategories(values);
			targetModel.clear();
			sourceModel.setListData(categories);
		}
	}
	
	private void layoutPanel() {
		CellConstraints cc = new CellConstraints();

		FormLayout layout = new FormLayout(
			"pref,3dlu,135dlu", 
			"pref,pref,6dlu,pref,6dlu,pref,pref,pref,pref,pref,pref,pref");
		// Every content row gets one common height. Rows 3 and 5 are left out because they are the
		// 6dlu spacers.
		layout.setRowGroups(new int[][]{{1,2,4,6,7,8,9,10,11,12}});
		PanelBuilder builder = new PanelBuilder(layout);

		builder.addLabel("Choose grouping item and categories", cc.xyw(1, 1, 3));
		builder.addLabel("to perform DIFF on IRT", cc.xyw(1, 2, 3));
		
		builder.addLabel("Grouping items:", cc.xy(1, 4));
		builder.add(itemBox, cc.xy(3, 4));

		builder.add(categoryList, cc.xywh(1, 6, 3, 6));
		builder.add(enableBox, cc.xyw(1, 12, 3));
		
		// Add the OK and Cancel buttons.
		JButton[] buttons = new JButton[] { okButton, cancelButton };
		layoutButtons(builder.getPanel(), buttons);
	}

	/**
	 * A test driver.
	 */
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
			
		DataGridModelEx dataGridModel = new DefaultDataGridModelEx(3, 3);
		JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
		dataGrid.setFile(new File("Test"));		
		dataGridModel.setColumnName("V1", 0);
		dataGridModel.setValueAt(new Double(1.0D), 0, 0);
		dataGridModel.setValueAt(new Double(2.0D), 1, 0);
		dataGridModel.setValueAt(new Double(3.0D), 2, 0);
		dataGridModel.setColumnName("V2", 1);
		dataGridModel.setValueAt(new Double(2.0D), 0, 1);
		dataGridModel.setValueAt(new Double(2.0D), 1, 1);
		dataGridModel.setValueAt(new Double(3.0D), 2, 1);
		dataGridModel.setColumnName("V3", 2);
		dataGridModel.setValueAt(new Double(4.0D), 0, 2);
		dataGridModel.setValueAt(new Double(4.0D), 1, 2);
		dataGridModel.setValueAt(new Double(3.0D), 2, 2);
		
		MultisampleSpecificationDialog dialog = 
			new MultisampleSpecificationDialog(dataGridModel, new int[]{1}, -1);
		if (dialog.showDialog(null, "Multi-sample IRT Specifications") == JOptionPane.OK_OPTION) {
			System.out.println("MultisampleSpecificationDialog is OK!");
			// Throws if no category was selected or DIFF was cleared, since the method then
			// returns an empty array or null.
			System.out.println("Selected category 1 " + 
				"class=" + dialog.getSelectedCategories()[0].getClass());
		}
		
		System.exit(0);
	}
}
