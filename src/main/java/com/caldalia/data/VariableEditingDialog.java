/*
 * Edits a variable's name and whether it is categorical, and lets the user rename its categories
 * by double-clicking them in a list. The constructor builds the components, lays them out and
 * copies the categories into its own list. For a categorical variable it also fills the list model
 * from that copy. List rows and the categories list share order, so a double-clicked row index
 * selects the Category object, which is edited in place and handed back by getCategories.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class VariableEditingDialog<T extends Category> extends AbstractDialog {
    private String variableName;  //current variable
    /**
     * Copy of the constructor's categories; its order is the row order of categoryList, and its
     * elements are the objects renamed in place.
     */
    private ArrayList<T> categories = new ArrayList<T>();

    private JTextField nameField;
    private JCheckBox categoryBox;
    private JList categoryList;
    private JScrollPane categoryScroll;
    
    /**
     *@param variableName replace the text in the nameField
     *@param categories replace the text in the categoryList
     */
    public VariableEditingDialog(
        String variableName, boolean categorical, Collection<T> categories) {
        if (variableName == null)
            throw new IllegalArgumentException("Variable name is null.");
        this.variableName = variableName;
        initializeComponents(categorical);
        layoutPanel();
        // The list is filled here only for a categorical variable, or later when the box is
        // ticked, so a non-categorical dialog starts with an empty, disabled list.
        this.categories.addAll(categories);
        if (categorical) {
        	initializeCategoryList();
        }
    }

    protected void initializeComponents(boolean categorical) {
        super.initializeComponents();
        // OK is enabled from the start, so the dialog can be confirmed without changes.
        okButton.setEnabled(true);
        nameField = new JTextField(variableName);
        categoryBox = new JCheckBox("Categorical Variable", categorical);
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (categoryBox.isSelected()) {
                    //check size limit
                    if (categories.size() > 15) {
                        JOptionPane.showMessageDialog(
                            VariableEditingDialog.this,
                            "The category size " + categories.size()
                          + " of this variable is greater than "
                          + 15
                        );
                        categoryBox.setSelected(false);
                        return;
                    }
                    initializeCategoryList();
                } else {
                    // Unticking only disables the list; its rows stay and are reused if the box is
                    // ticked again.
                    categoryList.setEnabled(false);
                }
            }
        };
        categoryBox.addActionListener(actionListener);
        categoryList = new JList();
        categoryList.setEnabled(false);
        categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        MouseListener categoryListMouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Double-clicks on a disabled list are ignored, so categories can be renamed only
                // while the variable is categorical.
                if (e.getClickCount() == 2 && categoryList.isEnabled()) {
                    int index = categoryList.locationToIndex(e.getPoint());
                    //clicked in the empty part of the category list
                    if (index < 0) return;
                    // The row index maps straight into categories because the list model was built
                    // from it in the same order.
                    Category category = categories.get(index);
                    Object code = category.code();
                    Object oldName = category.name();
                    CategoryEditingDialog dialog =
                        new CategoryEditingDialog(code, oldName);
                    int option = dialog.showDialog(
                        VariableEditingDialog.this,
                        "Category Name Editing"
                    );
                    if (option != JOptionPane.OK_OPTION) return;
                    DefaultListModel model =
                        (DefaultListModel)categoryList.getModel();
                    // The code is put back unchanged and only the name comes from the dialog;
                    // setElementAt with the same object makes the list redraw the renamed row.
                    category.setCode(code);
                    category.setName(dialog.getCategoryName());
                    model.setElementAt(category, index);
                }
            }
        };
        categoryList.addMouseListener(categoryListMouseListener);
        categoryScroll = new JScrollPane(categoryList);
        categoryScroll.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    private void initializeCategoryList() {
        categoryList.setEnabled(true);
        // Skips rebuilding when the list already shows rows beyond the first; otherwise a new
        // model is filled from categories and replaces the old one.
        if (categoryList.getLastVisibleIndex() > 0) return;
        DefaultListModel listModel = new DefaultListModel();
        Iterator<T> iterator = categories.iterator();
        while (iterator.hasNext()) {
            listModel.addElement(iterator.next());
        }
        categoryList.setModel(listModel);
    }

    private void layoutPanel() {
        FormLayout variablePanelLayout = new FormLayout(
            "100dlu", "pref,pref,pref,pref,pref,pref,pref,pref"
        );
        // All eight rows share one height, so the scroll pane spanning rows 5 to 8 gets four row
        // heights.
        variablePanelLayout.setRowGroups(
            new int[][]{{1,2,3,4,5,6,7,8}} //row group set
        );
        PanelBuilder variablePanelBuilder =
            new PanelBuilder(variablePanelLayout);
        CellConstraints cc = new CellConstraints();
        variablePanelBuilder.addLabel("Variable Name", cc.xy(1,1));
        variablePanelBuilder.add(nameField, cc.xy(1,2));
        variablePanelBuilder.add(categoryBox, cc.xy(1,3));
        variablePanelBuilder.addLabel("Code     Name", cc.xy(1,4));
        variablePanelBuilder.add(categoryScroll, cc.xywh(1,5,1,4));

        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[]{okButton, cancelButton});

        // Variable panel on top, a 9dlu gap, then the OK and Cancel bar pushed right by the glue.
        FormLayout dialogLayout = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder dialogBuilder = new PanelBuilder(dialogLayout);
        dialogBuilder.add(variablePanelBuilder.getPanel(), cc.xy(1,1));
        dialogBuilder.add(buttonBar.getPanel(), cc.xy(1,3));
        add(dialogBuilder.getPanel());
        setBorder(Borders.DIALOG_BORDER);
    }

    public String getVariableName() {
        return nameField.getText(); //maybe edited
    }
    public boolean isCategorical() {
    	return categoryBox.isSelected();
    }

    public Collection<T> getCategories() {
        return categories;
    }

    /**
     *for test only
     */
    public static void main(String [] args) {
        try {
            UIManager.setLookAndFeel(
            	UIManager.getSystemLookAndFeelClassName()
        	);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three sample categories; the variable starts non-categorical, so the list stays empty
        // until the box is ticked.
        Collection<Category> categories = new ArrayList<Category>();
        categories.add(new Category(new Integer(1), "GROUP1"));
        categories.add(new Category(new Integer(2), "GROUP2"));
        categories.add(new Category(new Integer(3), "GROUP3"));
        VariableEditingDialog<Category> dialog =
            new VariableEditingDialog<Category>("V1", false, categories);
        int option =
        	dialog.showDialog(null, "Variable and Code Name Editing");
        if (option == JOptionPane.OK_OPTION) {
            System.out.println("VariableEditingDialog is OK!");
        }
        System.exit(0);
    }
}
