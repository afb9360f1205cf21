package com.caldalia.irt.build;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.FileEx;
import com.caldalia.util.JAddRemoveList;
import com.caldalia.util.SortedListModel;
import com.caldalia.util.Statistics;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This dialog can set multi-sample IRT model parameters. 
 * Such as, sample variable, sample groups.
 * 
 *
 */
public class MultisampleSpecificationDialog extends AbstractDialog {
	/** Presents grouping items */
    private JComboBox itemBox;
    /** Selects categories */
    private JAddRemoveList categoryList;
    /** Indicates whether performs DIFF on IRT modeling */
    private JCheckBox enableBox;
    /** The model of data grid */
    private DataGridModelEx dataGridModel;
    /** The excluded grouping items */
    private int[] excludedIndices;
    /** To set the group item at beginning */
    private int groupVariableIndex;
    
    /**
     * Creates a multi-sample specification dialog
     * @param dataGridModel - The specified model of data grid
     * @param excludedIndices - The column indices excluded from the grouping items
     * @param groupVariableIndex - To set the group item at beginning
     */
    public MultisampleSpecificationDialog(DataGridModelEx dataGridModel, 
    		int[] excludedIndices, int groupVariableIndex) {
        // The check is made up front because initializeComponents reads column names from the
        // model.
        if (dataGridModel == null){
            throw new IllegalArgumentException("Data grid model is null");
        }
        this.dataGridModel=dataGridModel;
        // Must not be null; it is scanned for every column when the combo box is built.
        this.excludedIndices=excludedIndices;
        this.groupVariableIndex=groupVariableIndex;
        initializeComponents();
        layoutPanel();
    }
    
    /**
     * Returns the selected item index 
     * @return The selected grouping item index.
     * If the user chooses no group item, it will return -1
     */
    public int getSelectedItemIndex(){
        // Combo positions differ from grid columns because excluded columns are left out, so the
        // column is looked up by name below. Returns -1 when the check box is cleared or nothing
        // is selected.
        int selectedIndex = itemBox.getSelectedIndex();
        
        //Checks if the user wants to perform DIFF
        if((!enableBox.isSelected())||(selectedIndex<0)){
            return -1;
        }
        return dataGridModel.getColumnIndex(itemBox.getSelectedItem().toString());
    }
    
    /**
     * This method is used for multi-sample IRT modeling.
     * @return The categories of the selected grouping item
     */
    public Object[] getSelectedCategories(){
    	// Returns null while the check box is cleared.
    	if(!enableBox.isSelected()){
    		return null;
    	}
        return categoryList.getSelectedValues();
    }
    
    /**
     * Initializes GUI components
     */
    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        // OK is usable at once, even with no grouping item chosen.
        okButton.setEnabled(true);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        //Grabs all columns of the data grid model
        String[] variableNames=dataGridModel.getColumnNames();
        for (int columnIndex=0;columnIndex<dataGridModel.getColumnCount();columnIndex++){
            boolean found=false;
            for(int i=0;i<excludedIndices.length;i++){
            	if(excludedIndices[i]==columnIndex){
            		found=true;
            		break;
            	}
            }
            if(!found){
                model.addElement(variableNames[columnIndex]);
            }
        }
        itemBox = new JComboBox(model);
        // A negative index means no preselection; -1 leaves the combo box empty.
        if(groupVariableIndex>=0){
        	itemBox.setSelectedItem(dataGridModel.getColumnName(groupVariableIndex));
        }else{
        	itemBox.setSelectedIndex(-1);
        }
        // The listener is registered after the initial selection, so that selection fires no event;
        // the category list is filled once it has been created.
        itemBox.addItemListener(new ItemListener(){

            public void itemStateChanged(ItemEvent ev) {
                // Swing fires this for both deselection and selection, so one change refreshes the
                // list twice.
                updateCategoryList();
            }  
        });
        categoryList = new JAddRemoveList();
        categoryList.setSourceLabel("List of Categories");
        categoryList.setTargetLabel("Selected Categories");
        updateCategoryList();
        
        //Checkbox component
        enableBox=new JCheckBox("Want to perfor DIFF on the IRT model?",true);
    }
    
    /**
     * Updates the category while selects another grouping variable
     */
    private void updateCategoryList() {
        SortedListModel sourceModel=categoryList.getSourceModel();
        SortedListModel targetModel=categoryList.getTargetModel();
        
        int index = itemBox.getSelectedIndex();
        
        // With no grouping item, both the source and target lists are cleared.
        if(index<0){
            sourceModel.clear();
            targetModel.clear();
        }else{
            //Gets column of the selected item
            int column=dataGridModel.getColumnIndex(itemBox.getSelectedItem().toString());
            Collection values=dataGridModel.getColumnValues(column);
            Collection categories=Statistics.getCategories(values);
            // The target list is cleared and the source list refilled with the new categories.
            targetModel.clear();
            sourceModel.setListData(categories);
        }
    }
    
    /**
     * Layouts these GUI components
     */
    private void layoutPanel() {
    	CellConstraints cc = new CellConstraints();
        // Columns are label, a 3dlu gap, then a 135dlu field. There are 12 rows, and rows 3 and 5
        // are 6dlu spacers.
        FormLayout layout = new FormLayout(
            "pref,3dlu,135dlu",  // columns
            "pref,pref,6dlu,pref,6dlu,pref,pref,pref,pref,pref,pref,pref"); // rows
        // Every listed row gets the same height; the two spacer rows are left out.
        layout.setRowGroups(new int[][] {{1,2,4,6,7,8,9,10,11,12}});     
        PanelBuilder builder=new PanelBuilder(layout);
    	builder.addLabel("Choose grouping item and categories",cc.xyw(1,1,3));
    	builder.addLabel("to perform DIFF on IRT",cc.xyw(1,2,3));
    	builder.addLabel("Grouping items:",cc.xy(1,4));
    	builder.add(itemBox, cc.xy(3,4));
    	// The category list spans all 3 columns and rows 6 to 11.
    	builder.add(categoryList, cc.xywh(1,6,3,6));
    	builder.add(enableBox, cc.xyw(1, 12,3));
    	layoutButtons(builder.getPanel(), new JButton[]{okButton,cancelButton});
	}
    
    public static void main(String[] args){
    	try {
            UIManager
                .setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
       //Creates test DataGridModelEx instance
        DataGridModelEx dataGridModel = new DefaultDataGridModelEx(3,3);
        JDataGridEx dataGrid=new JDataGridEx(dataGridModel);
        dataGrid.setFile(new FileEx("Test", FileEx.FileType.DATA));
        //Init dataGridModel
        dataGridModel.setColumnName("V1",0);
        dataGridModel.setValueAt(new Double(1.0),0,0);
        dataGridModel.setValueAt(new Double(2.0),1,0);
        dataGridModel.setValueAt(new Double(3.0),2,0);
        dataGridModel.setColumnName("V2",1);
        dataGridModel.setValueAt(new Double(2.0),0,1);
        dataGridModel.setValueAt(new Double(2.0),1,1);
        dataGridModel.setValueAt(new Double(3.0),2,1);
        dataGridModel.setColumnName("V3",2);
        dataGridModel.setValueAt(new Double(4.0),0,2);
        dataGridModel.setValueAt(new Double(4.0),1,2);
        dataGridModel.setValueAt(new Double(3.0),2,2);

        // Column 1 (V2) is excluded, so the combo box offers V1 and V3 with nothing preselected.
        MultisampleSpecificationDialog dialog=new MultisampleSpecificationDialog(dataGridModel,
        		new int[]{1},-1);
    	if (dialog.showDialog(null, "Multi-sample IRT Specifications")==JOptionPane.OK_OPTION){
    		System.out.println("MultisampleSpecificationDialog is OK!");
    		
    		System.out.println("Selected category 1 class="+dialog.getSelectedCategories()[0].getClass());
    	}
        System.exit(0);
    }
}
