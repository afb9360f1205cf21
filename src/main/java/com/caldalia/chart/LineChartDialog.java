/*
 * Shows a dialog for picking one or more variables from a list of names, with OK and Cancel. The
 * constructor creates the add/remove list and the two buttons, then lays them out with JGoodies
 * Forms, and OK accepts only a non-empty selection. Callers fill the list with setListData, show
 * it through showDialog and read the choice through the getSelected methods.
 */
package com.caldalia.chart;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.JAddRemoveList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class LineChartDialog extends AbstractDialog {

    private JAddRemoveList variableList;

    /**
     * initializeComponents must run before layoutPanel, which places okButton and cancelButton in
     * the button bar.
     */
    public LineChartDialog() {
        initializeComponents();
        layoutPanel();
    }

    @Override
    protected void initializeComponents() {
        variableList = new JAddRemoveList();
        variableList.setSourceLabel("Variables");
        variableList.setTargetLabel("Selected");
        okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {

            // OK closes only when at least one variable is selected, and then sets returnValue to
            // OK_OPTION. Otherwise a message is shown and the dialog stays open.
            public void actionPerformed(ActionEvent event) {
                if ((LineChartDialog.this.getSelectedValues() != null)
                        && LineChartDialog.this.getSelectedValues().length > 0) {
                    dialog.dispose();
                    returnValue = JOptionPane.OK_OPTION;
                } else {
                    JOptionPane.showMessageDialog(dialog, "The selected variables can not be empty.");
                }
            }
        });
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            // Cancel sets returnValue to CANCEL_OPTION, which main treats as not OK.
            public void actionPerformed(ActionEvent event) {
                dialog.dispose();
                returnValue = JOptionPane.CANCEL_OPTION;
            }
        });
        // Turning off input verification on focus lets Cancel be clicked even when the focused
        // component's InputVerifier rejects its contents.
        cancelButton.setVerifyInputWhenFocusTarget(false);
    }

    /**
     * The grid is one right-aligned column with three rows: the list in row 1, a 9 dlu spacer in
     * row 2 and the button bar in row 3, so cc.xy(1, 1) and cc.xy(1, 3) must match those rows.
     */
    private void layoutPanel() {
        // Create a FormLayout instance, components and the default builder.
        FormLayout formLayout = new FormLayout("right:pref",
                "pref,9dlu,pref");
        DefaultFormBuilder builder = new DefaultFormBuilder(formLayout);
        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        // The glue takes up the left of the bar and pushes the buttons right; gridded buttons get
        // equal widths.
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] {okButton, cancelButton});
        CellConstraints cc = new CellConstraints();
        builder.setDefaultDialogBorder();
        builder.add(variableList, cc.xy(1, 1));
        builder.add(buttonBar.getPanel(), cc.xy(1, 3));
        // Add the dialogs content to this JPanel instance.
        add(builder.getPanel());
        setBorder(Borders.DIALOG_BORDER);

    }

    @Override
    public void setListData(Object[] data) {
        // Passes the names to the add/remove list; callers fill it this way before showing the
        // dialog.
        variableList.setListData(data);
    }

    public Object[] getSelectedValues() {
        return variableList.getSelectedValues();
    }

    /**
     * Converts each selected value with toString in the order getSelectedValues returns them; an
     * empty selection gives an empty array.
     */
    public String[] getSelectedStrings() {
        Object[] objects = getSelectedValues();
        String[] strings = new String[objects.length];
        for (int index = 0; index < objects.length; index++) {
            strings[index] = objects[index].toString();
        }
        return strings;
    }

    public int[] getSelectedIndices() {
        int[] indices = variableList.getSelectedIndices();
        return indices;
    }
    
    public static void main(String[] args) {
        try {
            // If the system look and feel cannot be set, the error is printed and the default look
            // and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        LineChartDialog dialog = new LineChartDialog();
        dialog.setListData(new String[]{"V1", "V2", "V3", "V4", "V5"});
        // Only an OK_OPTION result prints the message.
        if (dialog.showDialog(null, "Plot Line") == JOptionPane.OK_OPTION) {
            System.out.println("LineChartDialog is OK!");
        }
        // Exit ends the JVM whatever the result.
        System.exit(0);
    }

}
