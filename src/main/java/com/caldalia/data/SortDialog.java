/*
 * Collects up to three sort keys, each with an ascending or descending order, plus a title-row
 * choice and an ignore-case flag, in a dialog built on AbstractDialog. The constructor creates the
 * controls and then lays them out, and the caller fills the key choices through setListData before
 * showing the dialog. After it closes, getKeys and getOrders turn the selections into parallel
 * arrays. The arrays are as long as the unbroken run of chosen keys that starts at the primary
 * key.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * A standard dialog that provides the default GUI for the ordering combo
 * boxes, an connected choice button, and a group of sort options.
 */
public class SortDialog extends AbstractDialog {
    // Instance Creation ******************************************************
    /**
     * Constructs a <code>SortDialog</code> with a combo box for each of the
     * three sort keys and buttons for the ascending and descending order.
     */
    public SortDialog() {
        // Must run before layoutPanel, because layoutPanel adds the fields created here; swapping
        // the two calls would hand null components to the builder.
        initializeComponents();
        layoutPanel();
    }

    // Initializing ***********************************************************
    /**
     * Initializes the combo boxes for the three key selections, the radio
     * buttons for the order and the title row, and the ignore case box.
     */
    @Override
    protected void initializeComponents() {
        // Runs the inherited setup first; okButton and cancelButton, used here and in layoutPanel,
        // are inherited fields rather than ones created in this class.
        super.initializeComponents();
        // Override super
        okButton.setEnabled(true);
        keyBox1 = new JComboBox();
        keyBox2 = new JComboBox();
        keyBox3 = new JComboBox();
        // Each key gets its own ButtonGroup, so Ascending and Descending are exclusive within a
        // key while the three keys stay independent; every key starts out ascending.
        ascendingButton1 = new JRadioButton("Ascending", true);
        descendingButton1 = new JRadioButton("Descending", false);
        ButtonGroup group1 = new ButtonGroup();
        group1.add(ascendingButton1);
        group1.add(descendingButton1);
        ascendingButton2 = new JRadioButton("Ascending", true);
        descendingButton2 = new JRadioButton("Descending", false);
        ButtonGroup group2 = new ButtonGroup();
        group2.add(ascendingButton2);
        group2.add(descendingButton2);
        ascendingButton3 = new JRadioButton("Ascending", true);
        descendingButton3 = new JRadioButton("Descending", false);
        ButtonGroup group3 = new ButtonGroup();
        group3.add(ascendingButton3);
        group3.add(descendingButton3);
        // Both title-row buttons share one group, and the default is that the data has no title
        // row, so hasTitleRow starts out false.
        titleRowButton = new JRadioButton("Has title row", false);
        noTitleRowButton = new JRadioButton("Has not title row", true);
        ButtonGroup group = new ButtonGroup();
        group.add(titleRowButton);
        group.add(noTitleRowButton);
        ignoreCaseBox = new JCheckBox("Ignore case");
    }

    // Building ***************************************************************
    /**
     * Builds and lays out this panel's UI using the JGoodies Forms.
     */
    private void layoutPanel() {
        // Five columns hold three component columns with 6dlu gaps between them; the ten rows give
        // each of the five sections a separator row followed by a control row.
        FormLayout layout1 = new FormLayout("pref,6dlu,pref,6dlu,pref",
                "pref,pref,pref,pref,pref,pref,pref,pref,pref,pref");
        // Grouping columns 1, 3 and 5 gives all three the width of the widest, so the key boxes
        // and radio buttons line up in even columns.
        layout1.setColumnGroups(new int[][] { { 1, 3, 5 } });
        PanelBuilder builder1 = new PanelBuilder(layout1);
        CellConstraints cc = new CellConstraints();
        // Each separator spans all five columns (xyw width 5), so it runs across the full form
        // above its section's controls.
        builder1.addSeparator("Primary key", cc.xyw(1, 1, 5));
        builder1.add(keyBox1, cc.xy(1, 2));
        builder1.add(ascendingButton1, cc.xy(3, 2));
        builder1.add(descendingButton1, cc.xy(5, 2));
        builder1.addSeparator("Secondary key", cc.xyw(1, 3, 5));
        builder1.add(keyBox2, cc.xy(1, 4));
        builder1.add(ascendingButton2, cc.xy(3, 4));
        builder1.add(descendingButton2, cc.xy(5, 4));
        builder1.addSeparator("The third key", cc.xyw(1, 5, 5));
        builder1.add(keyBox3, cc.xy(1, 6));
        builder1.add(ascendingButton3, cc.xy(3, 6));
        builder1.add(descendingButton3, cc.xy(5, 6));
        builder1.addSeparator("In data area", cc.xyw(1, 7, 5));
        builder1.add(titleRowButton, cc.xy(1, 8));
        builder1.add(noTitleRowButton, cc.xy(3, 8));
        builder1.addSeparator("Ingore case", cc.xyw(1, 9, 5));
        builder1.add(ignoreCaseBox, cc.xy(1, 10));

        // The leading glue pushes the buttons to the right, and gridded buttons share one width.
        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] { okButton, cancelButton });

        // Stacks the key form above the button bar with a 9dlu gap in the unused row 2.
        FormLayout layout2 = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder builder2 = new PanelBuilder(layout2);
        builder2.add(builder1.getPanel(), cc.xy(1, 1));
        builder2.add(buttonBar.getPanel(), cc.xy(1, 3));
        this.add(builder2.getPanel());
        this.setBorder(Borders.DIALOG_BORDER);
    }

    // Set Functionality *******************************************************
    @Override
    public void setListData(Object[] data) {
        // The same items go into all three boxes, so index i names the same column in each. With
        // the default combo box model the first added item becomes selected, so the primary key
        // starts on item 0. A second call appends the items again instead of replacing them.
        for (int i = 0; i < data.length; i++) {
            keyBox1.addItem(data[i]);
            keyBox2.addItem(data[i]);
            keyBox3.addItem(data[i]);
        }
        // Clearing the secondary and third boxes leaves only the primary key chosen by default, so
        // getKeys returns one key unless the user picks more.
        keyBox2.setSelectedIndex(-1);
        keyBox3.setSelectedIndex(-1);
    }

    /**
     * Returns -1 when no item is selected, which is how the later boxes start after setListData.
     */
    public int getPrimaryKeyIndex() {
        return keyBox1.getSelectedIndex();
    }

    public int getSecondaryKeyIndex() {
        return keyBox2.getSelectedIndex();
    }

    public int getThirdKeyIndex() {
        return keyBox3.getSelectedIndex();
    }

    public boolean isPrimaryAscending() {
        return ascendingButton1.isSelected();
    }

    public boolean isSecondaryAscending() {
        return ascendingButton2.isSelected();
    }

    public boolean isThirdAscending() {
        return ascendingButton3.isSelected();
    }

    /**
     * Keys are taken as an unbroken run from the primary key: a third key counts only when the
     * secondary is also set. For example, indices 2, -1 and 0 give {2}, and indices 2, 1 and 0
     * give {2, 1, 0}. It returns null when no primary key is selected.
     */
    public int[] getKeys() {
        int[] keys = null;
        int index1 = keyBox1.getSelectedIndex();
        int index2 = keyBox2.getSelectedIndex();
        int index3 = keyBox3.getSelectedIndex();
        if (index1 >= 0 && index2 >= 0 && index3 >= 0) {
            keys = new int[3];
            keys[0] = keyBox1.getSelectedIndex();
            keys[1] = keyBox2.getSelectedIndex();
            keys[2] = keyBox3.getSelectedIndex();
        } else if (index1 >= 0 && index2 >= 0) {
            keys = new int[2];
            keys[0] = keyBox1.getSelectedIndex();
            keys[1] = keyBox2.getSelectedIndex();
        } else if (index1 >= 0) {
            keys = new int[1];
            keys[0] = keyBox1.getSelectedIndex();
        } else {
            return null;
        }
        return keys;
    }

    /**
     * Applies the same length rule as getKeys, so orders[i] is the direction for keys[i]; true
     * means ascending. A direction chosen for a key that getKeys drops is ignored too.
     */
    public boolean[] getOrders() {
        boolean[] orders = null;
        int index1 = keyBox1.getSelectedIndex();
        int index2 = keyBox2.getSelectedIndex();
        int index3 = keyBox3.getSelectedIndex();
        if (index1 >= 0 && index2 >= 0 && index3 >= 0) {
            orders = new boolean[3];
            orders[0] = ascendingButton1.isSelected();
            orders[1] = ascendingButton2.isSelected();
            orders[2] = ascendingButton3.isSelected();
        } else if (index1 >= 0 && index2 >= 0) {
            orders = new boolean[2];
            orders[0] = ascendingButton1.isSelected();
            orders[1] = ascendingButton2.isSelected();
        } else if (index1 >= 0) {
            orders = new boolean[1];
            orders[0] = ascendingButton1.isSelected();
        } else {
            return null;
        }
        return orders;
    }

    public boolean hasTitleRow() {
        return titleRowButton.isSelected();
    }

    public boolean isIgnoreCase() {
        return ignoreCaseBox.isSelected();
    }

    /**
     * Standalone demo: it applies the system look and feel, offers five sample names as keys,
     * prints a line when showDialog returns 0, and exits.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager
                    .getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SortDialog dialog = new SortDialog();
        dialog.setListData(new String[] { "V1", "V2", "V3", "V4", "V5" });
        if (dialog.showDialog(null, "Sort Data") == 0) {
            System.out.println("LineChartDialog is OK!");
        }
        System.exit(0);
    }

    // Instance Variables *****************************************************
    private JComboBox keyBox1, keyBox2, keyBox3;

    /**
     * One field per radio button; each ascending/descending pair shares a ButtonGroup created in
     * initializeComponents.
     */
    private JRadioButton ascendingButton1, descendingButton1,
            ascendingButton2, descendingButton2, ascendingButton3,
            descendingButton3, titleRowButton, noTitleRowButton;

    private JCheckBox ignoreCaseBox;
}
