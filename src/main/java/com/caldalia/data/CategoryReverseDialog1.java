/*
 * Dialog that shows each variable's category codes paired with its category names, and lets the
 * user reverse the order of the codes, the names, or both, one variable at a time. The constructor
 * copies the per-variable code and name collections into two outer Vectors indexed like
 * variableNames, where a null entry means the variable has no categories. Selecting a variable
 * refreshes the category list and enables or disables the controls. Apply replaces that variable's
 * inner collection with a reversed copy and records this in reversedCodes or reversedNames, so
 * each is reversed at most once. Callers read the results through the getters.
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
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CategoryReverseDialog1 extends AbstractDialog {
    // swing components
    private JCheckBox codeReverseBox;
    private JCheckBox nameReverseBox;
    private JList variableList;
    private JScrollPane variableScroll;
    private JList categoryList;
    private JScrollPane categoryScroll;
    /**
     * Created when the field is initialised, so it already exists when the first selection event
     * calls updateCategoryList.
     */
    private DefaultListModel categoryListModel = new DefaultListModel();
    private JButton applyButton;

    // category vectors - two-dimensional structures, first item is variable - second categories
    private Vector categoryCodes = new Vector();
    /**
     * Both outer Vectors are read with the variable list index, so each must hold at least one
     * entry per variable.
     */
    private Vector categoryNames = new Vector();

    // variable names
    private Object[] variableNames;

    // boolean arrays for storing code and name status, whether is already reversed
    private boolean[] reversedCodes;
    /**
     * Both flag arrays are sized and indexed like variableNames; true means that variable's codes,
     * or names, have already been replaced by a reversed copy.
     */
    private boolean[] reversedNames;

    /**
     * Constructor of dialog, all parameters must be not null and non-empty
     *
     * @param variableNames variable names, not null, non-empty
     * @param categoryCodes category codes, not null, can contain inner nulls - 0 elements
     * @param categoryNames category names, not null, can contain inner nulls - 0 elements
     */
    public CategoryReverseDialog1(final String[] variableNames, final Collection categoryCodes, final Collection categoryNames) {
        // check parameters
        if (variableNames == null){
            throw new IllegalArgumentException("variableNames is null.");
        }
        if (variableNames.length == 0) {
            throw new IllegalArgumentException("variableNames is empty.");
        }
        if (categoryCodes == null) {
            throw new IllegalArgumentException("categoryCodes is null.");
        }
        if (categoryNames == null) {
            throw new IllegalArgumentException("categoryNames is null.");
        }
        this.variableNames = variableNames;
        // addAll copies only the outer references, so the inner collections stay shared with the
        // caller. Apply swaps in a new reversed Vector rather than reordering them, so the
        // caller's own inner collections keep their order.
        this.categoryCodes.addAll(categoryCodes);
        this.categoryNames.addAll(categoryNames);

        reversedCodes = new boolean[variableNames.length];
        reversedNames = new boolean[variableNames.length];

        // initializeComponents must run before layoutPanel, which places the components it
        // creates.
        initializeComponents();
        layoutPanel();
    }

    /**
     * @return category codes collection - two-dimensional
     */
    public Vector getCategoryCodes() {
        // Returns the live outer Vector, whose entries for reversed variables are the new reversed
        // Vectors.
        return categoryCodes;
    }

    /**
     * @return category names collection - two-dimensional
     */
    public Vector getCategoryNames() {
        return categoryNames;
    }

    /**
     * @return boolean array of category codes status - is reversed or not
     */
    public boolean[] getReversedCodes() {
        // Live array, so a caller also sees flags set by later Apply clicks.
        return reversedCodes;
    }

    /**
     * @return boolean array of category names status - is reversed or not
     */
    public boolean[] getREversedNames() {
        return reversedNames;
    }

    /**
     * Initialize all components in the panel
     */
    @Override
    protected void initializeComponents() {
        super.initializeComponents();

        // apply button
        applyButton = new JButton("Apply");
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // current selected variable
                final int index = variableList.getSelectedIndex();
                if (index < 0) {
                    return; // no variable selected
                }
                // A null entry has nothing to reverse.
                if (categoryCodes.get(index) == null) {
                    return; // variable has no category
                }

                // reverse if it's neccesary
                if (codeReverseBox.isSelected() && !reversedCodes[index]) {
                    // Reverses a copy and stores it back at the same index; the flag stops a
                    // second Apply from undoing the reversal.
                    final Vector codes = new Vector((Collection) categoryCodes.get(index));
                    Collections.reverse(codes);
                    categoryCodes.set(index, codes);
                    reversedCodes[index] = true;
                }
                // When codes exist, the name entry at the same index must be a non-null collection
                // too, since it is copied here.
                if (nameReverseBox.isSelected() && !reversedNames[index]) {
                    final Vector names = new Vector((Collection) categoryNames.get(index));
                    Collections.reverse(names);
                    categoryNames.set(index, names);
                    reversedNames[index] = true;
                }

                // The list is refreshed and OK enabled whenever either box is ticked, even if both
                // reversals for this variable were already done.
                if (codeReverseBox.isSelected() || nameReverseBox.isSelected()) {
                    updateCategoryList();
                    okButton.setEnabled(true);
                }
            }
        });

        // check boxes
        codeReverseBox = new JCheckBox("Reverse category code", true);
        // Code reversal starts ticked and name reversal does not.
        nameReverseBox = new JCheckBox("Reverse code name", false);

        // variable list
        final DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < variableNames.length; i++) {
            model.addElement(variableNames[i]);
        }
        variableList = new JList(model);
        variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        variableList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                final int index = variableList.getSelectedIndex();
                if (index < 0) {
                    return; // no variable selected
                }
                // After the refresh, Apply stays enabled while the variable has categories and at
                // least one of its two reversals is still pending. V3 in main has null categories,
                // so Apply is disabled for it.
                updateCategoryList();

                // buttons for the current variables
                applyButton.setEnabled((!reversedCodes[index] || !reversedNames[index]) && categoryCodes.get(index) != null);
                // Each box is disabled once its reversal is done for the selected variable.
                codeReverseBox.setEnabled(!reversedCodes[index]);
                nameReverseBox.setEnabled(!reversedNames[index]);
            }
        });
        // Selecting the first row fires the listener above at once, so applyButton, both check
        // boxes and categoryListModel must already exist here. It also fills the category list for
        // the first variable.
        variableList.setSelectedIndex(0);
        variableScroll = new JScrollPane(variableList);
        variableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // category list
        categoryList = new JList(categoryListModel);
        categoryScroll = new JScrollPane(categoryList);
        categoryScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    }

    /**
     * Update list of categories according to selected variable in variable list<br />
     */
    private void updateCategoryList() {
        // The list is cleared first, so it stays empty when nothing is selected or the variable
        // has no categories.
        categoryListModel.removeAllElements();
        final int index = variableList.getSelectedIndex();
        if (index < 0) {
            return; // no variable selected
        }
        if (categoryCodes.get(index) == null) {
            return; // variable has no category
        }
        final Collection codes = (Collection) categoryCodes.get(index);
        final Collection names = (Collection) categoryNames.get(index);
        final Iterator codeIterator = codes.iterator();
        final Iterator nameIterator = names.iterator();
        // Pairs codes and names by position, so the names collection must have at least as many
        // elements as the codes. For example, codes [1, 2] with names [GROUP1, GROUP2] show "1
        // GROUP1" and "2      GROUP2"; after reversing only the codes they show "2      GROUP1"
        // and "1      GROUP2".
        while (codeIterator.hasNext()) {
            categoryListModel.addElement(codeIterator.next() + "      " + nameIterator.next());
        }
    }

    /**
     * Layout all components in the panel
     */
    private void layoutPanel() {
        FormLayout layout = new FormLayout("90dlu,6dlu,90dlu", "pref,pref,pref,pref,pref,pref,pref,pref");
        // All eight rows share one height, and each list spans rows 5 to 8 beside the other.
        layout.setRowGroups(new int[][] {{1, 2, 3, 4, 5, 6, 7, 8}});
        PanelBuilder pbuilder = new PanelBuilder(layout);

        CellConstraints cc = new CellConstraints();
        pbuilder.addSeparator("Reverse Options", cc.xyw(1, 1, 3));
        pbuilder.add(codeReverseBox, cc.xy(1,2));
        pbuilder.add(nameReverseBox, cc.xy(1,3));
        pbuilder.addLabel("List of Variables", cc.xy(1,4));
        pbuilder.add(variableScroll, cc.xywh(1,5,1,4));
        pbuilder.addLabel("Category Information", cc.xy(3,4));
        pbuilder.add(categoryScroll, cc.xywh(3,5,1,4));


        // Create a button bar
        final ButtonBarBuilder bbuilder = new ButtonBarBuilder();
        bbuilder.addGlue();
        // Apply sits in the same gridded bar as OK and Cancel, so all three get equal widths.
        bbuilder.addGriddedButtons(new JButton[] {applyButton, okButton, cancelButton});

        // Create panel
        layout = new FormLayout("pref", "pref,9dlu,pref");
        final PanelBuilder pbuilder2 = new PanelBuilder(layout);
        pbuilder2.add(pbuilder.getPanel(), cc.xy(1, 1));
        pbuilder2.add(bbuilder.getPanel(), cc.xy(1, 3));
        add(pbuilder2.getPanel());
        setBorder(Borders.DIALOG_BORDER);
    }

    /**
     * test method - shows dialog
     */
    public static void main(final String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        // Test data: V1 and V2 have two and three categories, while V3 and v4 have none, so their
        // entries are null.
        final String[] names = {"V1", "V2", "V3", "v4"};
        final Vector categoryCodes = new Vector();
        Vector v = new Vector();
        v.add("1");
        v.add("2");
        categoryCodes.add(v);
        v = new Vector();
        v.add("A");
        v.add("B");
        v.add("C");
        categoryCodes.add(v);
        categoryCodes.add(null);
        categoryCodes.add(null);

        final Vector categoryNames = new Vector();
        v = new Vector();
        v.add("GROUP1");
        v.add("GROUP2");
        categoryNames.add(v);
        v = new Vector();
        v.add("GROUPA");
        v.add("GROUPB");
        v.add("GROUPC");
        categoryNames.add(v);
        categoryNames.add(null);
        categoryNames.add(null);

        final CategoryReverseDialog1 dialog = new CategoryReverseDialog1(names, categoryCodes, categoryNames);
        if (dialog.showDialog(null, "Reverse Category") == JOptionPane.OK_OPTION) {
            System.out.println("InformationDialog is OK!");
        }
        System.exit(0);
    }
}
