/*
 * Shows a dialog that sums up a data grid's file, variable count and case count, and lets the user
 * rename variables, switch them between categorical and not, edit their categories and pick a data
 * type for each. The constructor copies each column's name, categorical flag, categories and type
 * code from the grid model into parallel arrays indexed by column, and the dialog's edits are kept
 * in those copies. A double-click on a variable opens a VariableEditingDialog; on OK the result is
 * stored and the column is flagged as modified. The OK button then writes the name, categorical
 * flag and categories back to the grid, for flagged columns only. The arrays must be filled before
 * initializeComponents runs, because its listeners index them.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.EQS6Constants;
import com.caldalia.util.FileEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class shows a dialog used for viewing information of a data set
 */
public class InformationDialog<T extends Category> extends AbstractDialog
    implements EQS6Constants {

    //data grid
    private JDataGridEx dataGrid;
    //list of variable
    private JList variableList;
    //scroller
    private JScrollPane variableScroll;
    //data type
    private JComboBox dataTypeBox;
    //cases 
    private JButton caseButton;

    /**
     * These parallel arrays are all sized to the grid's column count and indexed by column number.
     * They hold the categorical flag, the working category list (null for non-categorical
     * columns), the display name, whether an edit was confirmed, and the type code.
     */
    private boolean [] categoricals;
    private ArrayList <Category> [] categories;
    private String [] variableNames;
    private boolean [] modifiedIndices;
    private int [] dataTypes;

    /**
     * The raw ArrayList array created below is what needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    public InformationDialog(JDataGridEx dataGrid){
        super();

        // The grid is checked first because every later step reads its model.
        if(dataGrid == null){
            throw new IllegalArgumentException("The data grid is null.");
        }else{
            this.dataGrid = dataGrid;
        }

        DataGridModelEx dataGridModel =
            this.dataGrid.getDataGridModelEx();
        int columnCount = dataGrid.getColumnCount();

        this.modifiedIndices = new boolean [columnCount];
        this.categoricals = new boolean [columnCount];
        this.categories = new ArrayList [columnCount];
        this.variableNames = new String [columnCount];
        this.dataTypes = new int [columnCount];

        for(int col = 0; col < columnCount; col ++){
            this.modifiedIndices[col] = false;
            this.variableNames[col] = dataGridModel.getColumnName(col);
            if (dataGridModel.isColumnCategorical(col)){
                this.categoricals[col] = true;
                // A new list is built from the model's categories, so adding or removing entries
                // here leaves the model's own list unchanged until OK.
                this.categories[col] =
                    new ArrayList<Category>(
                            dataGridModel.getColumnCategories(col));
            } else{
                this.categoricals[col] = false;
                this.categories[col] = null;
            }
            this.dataTypes[col] = dataGridModel.getColumnType(col);
        }

        // The order matters: layoutPanel adds variableScroll, dataTypeBox and caseButton, and
        // these are only created in initializeComponents.
        initializeComponents();
        layoutPanel();
    }

    /**
     * Initialize graphics components used in the dialog
     */
    @SuppressWarnings("unchecked")
    protected void initializeComponents(){       
        final DataGridModelEx dataGridModel =
            this.dataGrid.getDataGridModelEx();

        // The inherited okButton and cancelButton are used after this call.
        super.initializeComponents();

        //ok button listener
        this.okButton.setEnabled(true);
        // Only columns with modifiedIndices set are written back. For example, if only column 2
        // was edited, columns 0 and 1 keep their grid state. The name goes through the grid, while
        // the flag and categories go through the model. Categories are pushed only when the column
        // is categorical, so turning a column non-categorical leaves its old list in the model.
        this.okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                //fill out the information to the data grid

                int columnCount = dataGridModel.getColumnCount();
                for(int col = 0; col < columnCount; col ++){
                    if(InformationDialog.this.modifiedIndices[col]){
                        //column name
                        InformationDialog.this.dataGrid.setColumnName(
                                col, InformationDialog.this.variableNames[col]);
                        //categorical
                        dataGridModel.setColumnCategorical(
                                InformationDialog.this.categoricals[col], col);
                        //categories
                        if(InformationDialog.this.categoricals[col]){
                            dataGridModel.setColumnCategories(
                                    InformationDialog.this.categories[col], col);
                        }
                    }
                }
            }
        });
        
        // Names are added in column order, so a list index is the same as a column index for every
        // array in this class.
        DefaultListModel listModel = new DefaultListModel();
        int columnCount = dataGridModel.getColumnCount();
        for(int col = 0; col < columnCount; col ++){
            listModel.addElement(dataGridModel.getColumnName(col));
        }
        this.variableList = new JList(listModel);
        this.variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.variableList.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e){
                // The selected index is -1 when nothing is selected, and that case is ignored.
                int column = InformationDialog.this.variableList.getSelectedIndex();
                if(column < 0){
                    return;
                }else{
                    //0 numeric, 1 string, 2 boolean
                    int type = InformationDialog.this.dataTypes[column]; 
                    // Type codes map to the combo positions 0, 1 and 2, which match the items
                    // added to dataTypeBox. Any other code throws. Setting the index also fires
                    // the combo's action listener, which writes the matching code back for this
                    // column.
                    if ( type == DIGITAL_DATA ) {
                        InformationDialog.this.dataTypeBox.setSelectedIndex(0);
                    }else if (type == STRING_DATA) {
                        InformationDialog.this.dataTypeBox.setSelectedIndex(1);
                    }else if (type == BOOLEAN_DATA) {
                        InformationDialog.this.dataTypeBox.setSelectedIndex(2);
                    }else{
                        throw new IllegalArgumentException("Invalid data type");
                    }
                        
                }

                return;
            }
        });
        MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // locationToIndex gives -1 only for an empty list. A click below the last item
                    // maps to the nearest index.
                    int index = InformationDialog.this.variableList.locationToIndex(e.getPoint());
                    if(index < 0){
                        return;
                    }else{
                        VariableEditingDialog<Category> dialog = null;
                        // The first edit of a column starts from the model. Later edits start from
                        // the dialog's stored copies, so earlier confirmed edits are carried
                        // forward rather than reset.
                        if(!InformationDialog.this.modifiedIndices[index]){
                            boolean categorical = dataGridModel.isColumnCategorical(index);
                            if(!categorical){
                                // A non-categorical column has its categories initialised in the
                                // model before they are read for the editor.
                                dataGridModel.initializeColumnCategory(index);
                            }
                            dialog =
                                new VariableEditingDialog<Category>(
                                   InformationDialog.this.variableNames[index],
                                   categorical,
                                   dataGridModel.getColumnCategories(index));
                        }else{
                            dialog =
                                new VariableEditingDialog<Category>(
                                   InformationDialog.this.variableNames[index],
                                   InformationDialog.this.categoricals[index],
                                   InformationDialog.this.categories[index]);
                        }

                        // On OK the edit is stored and the column is flagged. On cancel nothing
                        // changes, including the flag.
                        if(dialog.showDialog(InformationDialog.this,
                                "Variable and Code Name Editing") == JOptionPane.OK_OPTION){
                            String variableName = dialog.getVariableName();
                            DefaultListModel model =
                                (DefaultListModel)InformationDialog.this.variableList.getModel();
                            model.set(index, variableName);
                            InformationDialog.this.variableNames[index] = variableName;
                            InformationDialog.this.categoricals[index] = dialog.isCategorical();
                            // The result is copied into a new list rather than keeping the
                            // editor's own list.
                            InformationDialog.this.categories[index] =
                                new ArrayList<Category>(dialog.getCategories());
                            // Setting this flag makes the OK button write the column back. It also
                            // makes later double-clicks reopen the editor with these stored
                            // values.
                            InformationDialog.this.modifiedIndices[index] = true;
                        }else{
                            return;
                        }
                    }
                }
            }
        };
        this.variableList.addMouseListener(mouseListener);

        this.variableScroll = new JScrollPane(this.variableList);
        this.variableScroll.
            setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // The order in which the items are added fixes the index-to-type mapping used by both
        // listeners.
        this.dataTypeBox = new JComboBox();
        this.dataTypeBox.addItem("Numeric");
        this.dataTypeBox.addItem("String");
        this.dataTypeBox.addItem("boolean");
        this.dataTypeBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                int index;
                int col =
                    InformationDialog.this.variableList.getSelectedIndex();
                // With nothing selected, the chosen type is not stored.
                if(col < 0){
                    return;
                }
                // Index 0 means numeric and 1 means string; anything else is stored as boolean.
                index = InformationDialog.this.dataTypeBox.getSelectedIndex();
                if (index == 0) {
                    InformationDialog.this.dataTypes[col] = DIGITAL_DATA;
                } else if (index == 1) {
                    InformationDialog.this.dataTypes[col] = STRING_DATA;
                } else {
                    InformationDialog.this.dataTypes[col] = BOOLEAN_DATA;
                }
            }
        });
        
        this.caseButton = new JButton("Cases");
        this.caseButton.setEnabled(false);
    }

    /**
     * Layout dialog
     */
    private void layoutPanel(){

        final DataGridModelEx dataGridModel =
            this.dataGrid.getDataGridModelEx();

        //informational frame
        FormLayout layout1 =
            new FormLayout(
                    "70dlu,6dlu,70dlu",
                    "pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref");
        // Putting all eleven rows in one group gives them equal height.
        layout1.setRowGroups(
                new int[][]{{1,2,3,4,5,6,7,8,9,10,11}});
        PanelBuilder builder1 = new PanelBuilder(layout1);
        CellConstraints cc = new CellConstraints();
        // The info block spans the three columns: 70dlu, a 6dlu gap, and 70dlu.
        builder1.addLabel("Data File Name:", cc.xywh(1, 1, 3, 1));
        // This needs the grid to have a file set; otherwise getFile() has nothing to return a path
        // from.
        builder1.addLabel("  " + this.dataGrid.getFile().getAbsolutePath(), cc.xywh(1, 2, 3, 1));
        builder1.addLabel("Number of Variables = " + String.valueOf(dataGridModel.getColumnCount()),
                cc.xywh(1, 3, 3, 1));
        builder1.addLabel("Number of Cases = " + String.valueOf(dataGridModel.getRowCount()),
                cc.xywh(1, 4, 3, 1));
        builder1.addLabel("Number of Marked Cases = 0", cc.xywh(1, 5, 3, 1));
        builder1.addLabel("List of Variables", cc.xy(1, 7));
        // The variable list fills column 1 across rows 8 to 11, beside the type combo in column 3.
        builder1.add(this.variableScroll, cc.xywh(1, 8, 1, 4));
        builder1.addLabel("Data Type", cc.xy(3, 7));
        builder1.add(this.dataTypeBox, cc.xy(3, 8));

        // The glue pushes the buttons to the right, and gridded buttons share one width.
        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(
                new JButton [] {this.caseButton, this.okButton, this.cancelButton});

        // The outer form stacks the info panel, a 9dlu gap and the button bar. The same
        // CellConstraints object is reused, because each xy call reconfigures it.
        FormLayout layout2 = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder builder2 = new PanelBuilder(layout2);
        builder2.add(builder1.getPanel(), cc.xy(1, 1));
        builder2.add(buttonBar.getPanel(), cc.xy(1, 3));
        
        add(builder2.getPanel());

        setBorder(Borders.DIALOG_BORDER);
        
        return;
    }

    /**
     * Return data types
     * @return an array of data types
     */
    public int [] getDataTypes(){
        // This returns the array the combo listener writes to, so later type changes show through
        // it.
        return this.dataTypes;
    }
    
    /**
     * main method for testing purposes only
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This builds a 10 by 10 model, names column 0 V1, makes column 1 a String column and sets
        // two cells.
        DefaultDataGridModelEx dataGridModel = new DefaultDataGridModelEx(10, 10);
        dataGridModel.setColumnName("V1", 0);
        dataGridModel.setColumnClass(String.class, 1);
        dataGridModel.setValueAt(1, 0, 0);
        dataGridModel.setValueAt(2, 1, 0);

        JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
        // A file is set because layoutPanel prints its absolute path.
        dataGrid.setFile(new FileEx("Test", FileEx.FileType.DATA));
        
        InformationDialog<Category> dialog =
            new InformationDialog<Category>(dataGrid);

        if(dialog.showDialog(null, "Define Variable and Group Names") ==
            JOptionPane.OK_OPTION){
            System.out.println("InformationDialog is OK!");
        }

        // Exits once the modal dialog returns, whichever button was pressed.
        System.exit(0);
    }

}
