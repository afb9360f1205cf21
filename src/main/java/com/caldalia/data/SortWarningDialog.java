package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * When sort a DataGrid of multiple columns, if the selection doesn't include
 * all columns in the DataGrid, a dialog will pop up to confirm the sort
 * range. Whether extend the selection range or only do sort in the selected
 * column(s) depend on the user decision.
 * 
 */
public class SortWarningDialog extends AbstractDialog {
    /**
     * Components are created before layoutPanel adds them; keep this order.
     */
    public SortWarningDialog() {
        initializeComponents();
        layoutPanel();
    }

    /**
     * Initializes the two radio buttons for sort range.
     */
    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        // Override super
        okButton.setEnabled(true);
        // OK is always enabled and reads as the sort action.
        okButton.setText("Sort...");
        // Extending is the default. The shared group keeps exactly one choice selected, so
        // isExtendedSort returning false means sort the selection only.
        extendedSortButton = new JRadioButton("Extendind selection", true);
        selectedSortButton = new JRadioButton("Sort the selection only", false);
        ButtonGroup group = new ButtonGroup();
        group.add(extendedSortButton);
        group.add(selectedSortButton);
    }

    /**
     * Builds and lays out this panel's UI using the JGoodies Forms.
     */
    private void layoutPanel() {
        FormLayout layout1 = new FormLayout("pref", "pref,pref,3dlu,pref,pref,pref");
        // Row 3 is a 3dlu gap left out of the group; the five label and button rows share one
        // height.
        layout1.setRowGroups(new int[][] { { 1, 2, 4, 5, 6 } });
        PanelBuilder builder1 = new PanelBuilder(layout1);
        CellConstraints cc = new CellConstraints();
        builder1.addLabel("There are additional data beside the selection,",
                cc.xy(1, 1));
        builder1.addLabel("these data will not be sorted.", cc.xy(1, 2));
        builder1.addSeparator("Select the sort rule", cc.xy(1, 4));
        builder1.add(extendedSortButton, cc.xy(1, 5));
        builder1.add(selectedSortButton, cc.xy(1, 6));

        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] { okButton, cancelButton });

        FormLayout layout2 = new FormLayout("pref", "pref,9dlu,pref");
        PanelBuilder builder2 = new PanelBuilder(layout2);

        builder2.add(builder1.getPanel(), cc.xy(1, 1));
        builder2.add(buttonBar.getPanel(), cc.xy(1, 3));
        this.add(builder2.getPanel());
        this.setBorder(Borders.DIALOG_BORDER);
    }

    /**
     * Returns whether to extend the selection range when do sort.
     * 
     * @return true if extend selection range.
     */
    public boolean isExtendedSort() {
        // True unless the user picks sorting the selection only.
        return extendedSortButton.isSelected();
    }

    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager
                    .getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SortWarningDialog dialog = new SortWarningDialog();
        // A result of 0 is treated as confirming.
        if (dialog.showDialog(null, "Sort Warning") == 0) {
            System.out.println("LineChartDialog is OK!");
        }
        System.exit(0);
    }

    private JRadioButton extendedSortButton, selectedSortButton;
}
