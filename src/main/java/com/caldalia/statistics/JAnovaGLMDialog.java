/*
 * Builds a fixed-size modal dialog for choosing the variables of a general linear model. It has a
 * source list on the left, and on the right a single read-only dependent-variable field, an
 * independent-variable list and a covariate list, each with arrow buttons beside it, above OK and
 * Cancel. The constructor runs initGUI, which first creates each component into a protected field
 * and then places all of them with one GroupLayout, whose vertical and horizontal groups must both
 * name every component. This class attaches no listeners; subclasses or same-package code reach
 * the protected fields to fill the lists and handle the buttons.
 */
package com.caldalia.statistics;

import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JAnovaGLMDialog extends JDialog {
    /**
     * Each component field is assigned exactly once, inside initGUI, and stays null until the
     * constructor has run that method.
     */
    protected JLabel jLabel1;
    protected JScrollPane jScrollPane1;
    protected JButton depAddButton;
    protected JScrollPane jScrollPane2;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JScrollPane jScrollPane3;
    protected JList covVariableList;
    protected JLabel jLabel4;
    protected JButton covRemoveButton;
    protected JButton covAddButton;
    protected JList indVariableList;
    protected JLabel jLabel3;
    protected JButton indRemoveButton;
    protected JButton indAddButton;
    protected JTextField depVariableText;
    protected JLabel jLabel2;
    protected JList variableList;

    /**
     * Auto-generated main method to display this JDialog
     */
    public static void main(String[] args) {
        // Creates and shows the dialog on the event dispatch thread, the thread Swing expects
        // components to be built and shown on.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The frame only acts as the owner and is never made visible.
                JFrame frame = new JFrame();
                JAnovaGLMDialog inst = new JAnovaGLMDialog(frame);
                // Because the dialog is modal, this call returns only after the dialog has been
                // hidden.
                inst.setVisible(true);
            }
        });
    }

    /**
     * Passing the frame to JDialog makes it the owner, which the modal setting blocks while the
     * dialog is open. initGUI runs here so that every field is set before any caller can touch it.
     */
    public JAnovaGLMDialog(JFrame frame) {
        super(frame);
        initGUI();
    }

    /**
     * Creates the components first and defines the layout second, because both group trees read
     * the component fields, so those fields must already be assigned.
     */
    private void initGUI() {
        // Any exception is printed and swallowed, so the constructor still returns a dialog
        // containing only what was built before the failure.
        try {
            // The cast is needed because this GroupLayout takes a JComponent host while
            // getContentPane returns a Container. The layout must be installed on the same pane it
            // was built for.
            GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
            getContentPane().setLayout(thisLayout);
            setTitle("General Linear Model");
            // Modal, so input to the owner is blocked while the dialog is open.
            setModal(true);
            // The user cannot resize the window, so the stretchable gaps in the groups below only
            // share out the difference between setSize and the preferred sizes.
            setResizable(false);
            
                jLabel1 = new JLabel();
                jLabel1.setText("Variable List");
            
                jScrollPane1 = new JScrollPane();
                // The scrollbar is always shown, so the viewport width stays the same whether or
                // not the items overflow the visible rows.
                jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                // DefaultComboBoxModel works here because it implements ListModel. The list holds
                // these two fixed strings until other code replaces or edits the model.
                ListModel variableListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                variableList = new JList();
                jScrollPane1.setViewportView(variableList);
                variableList.setModel(variableListModel);
            
                depAddButton = new JButton();
                depAddButton.setText(">");
                // A one-pixel margin leaves room for the arrow text in the 43-pixel-wide button
                // column set in the horizontal group.
                depAddButton.setMargin(new Insets(1, 1, 1, 1));
            
                jLabel2 = new JLabel();
                jLabel2.setText("Dependent Variable");
            
                depVariableText = new JTextField();
                // Read-only, so the user cannot type a name here; its text changes only through
                // setText calls from code.
                depVariableText.setEditable(false);
            
                indAddButton = new JButton();
                indAddButton.setText(">");
                indAddButton.setMargin(new Insets(1, 1, 1, 1));
            
                indRemoveButton = new JButton();
                indRemoveButton.setText("<");
                indRemoveButton.setMargin(new Insets(1, 1, 1, 1));
            
                jLabel3 = new JLabel();
                jLabel3.setText("Independent Variables");
            
                jScrollPane2 = new JScrollPane();
                jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                ListModel indVariableListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                indVariableList = new JList();
                jScrollPane2.setViewportView(indVariableList);
                indVariableList.setModel(indVariableListModel);
            
                covAddButton = new JButton();
                covAddButton.setText(">");
                covAddButton.setMargin(new Insets(1, 1, 1, 1));
            
                covRemoveButton = new JButton();
                covRemoveButton.setText("<");
                covRemoveButton.setMargin(new Insets(1, 1, 1, 1));
            
                jLabel4 = new JLabel();
                jLabel4.setText("Covariate Variables");
            
                jScrollPane3 = new JScrollPane();
                jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                ListModel covVariableListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                covVariableList = new JList();
                jScrollPane3.setViewportView(covVariableList);
                covVariableList.setModel(covVariableListModel);
            
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
            
                okButton = new JButton();
                okButton.setText("OK");
            // From the top: the two headers; then the 252-high source list beside the right-hand
            // stack (the dependent button and its 24-high field on one baseline, 17 pixels, the
            // independent list at 68 high with its two buttons, then the covariate list at 64 high
            // with its buttons); then 19 pixels; then OK and Cancel on one baseline; then a fixed
            // 20-pixel bottom gap. The 8 after jLabel1 and the 7 before jLabel2 offset the two
            // headers within the first row.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(8))
                    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(7)
                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
                .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(7)
                        .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(GroupLayout.BASELINE, depAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.BASELINE, depVariableText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .add(17)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(9)
                                .add(indAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(indRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(covAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(covRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED))
                            .add(GroupLayout.LEADING, jScrollPane3, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                        .add(11)))
                .add(19)
                .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, 20));
            // Columns from the left: the 139-wide source list and its header, then all five arrow
            // buttons stacked in one 43-wide column, then 16 pixels, then the right-hand fields.
            // Each right-hand row prefers 139 pixels: 139 + 0 for two of the headers, 115 + 24 for
            // the dependent field, and 132 + 7 for both lists and the covariate header. The whole
            // block therefore prefers 43 + 16 + 139 = 198. Each component must appear in this
            // group and in the vertical one, or GroupLayout fails when the layout runs, which
            // happens outside this try block.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(thisLayout.createParallelGroup()
                    .add(thisLayout.createSequentialGroup()
                        .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING, depAddButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, indAddButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, indRemoveButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, covAddButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, covRemoveButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
                        .add(16)
                        .add(thisLayout.createParallelGroup()
                            .add(thisLayout.createSequentialGroup()
                                .add(jLabel2, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(depVariableText, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                .add(0, 24, Short.MAX_VALUE))
                            .add(thisLayout.createSequentialGroup()
                                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                .add(0, 7, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                .add(0, 7, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                .add(0, 7, Short.MAX_VALUE))))
                    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(0, 40, Short.MAX_VALUE)
                        .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(28, 28));
            // The dialog is sized directly rather than packed, so this fixed size, not the
            // layout's preferred size, sets the window bounds.
            setSize(397, 380);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
