/*
 * Builds a fixed-size modal dialog for a one-way ANOVA. It has a source list on the left and, on
 * the right, two read-only fields for the dependent and the independent variable, each with a '>'
 * button beside it, plus OK and Cancel. The constructor runs initGUI, which creates each component
 * into a protected field and then lays them all out with one GroupLayout. This class adds no
 * listeners or data; other code reaches the protected fields to do that.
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

public class JAnovaOneDialog extends JDialog {
    protected JLabel jLabel1;
    protected JLabel jLabel2;
    protected JScrollPane jScrollPane1;
    protected JButton dependentAddButton;
    protected JLabel jLabel4;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JTextField independentVariableText;
    protected JTextField dependentVariableText;
    protected JLabel jLabel3;
    protected JButton independentAddButton;
    /**
     * Starts with the two fixed strings from the model set in initGUI.
     */
    protected JList variableList;

    /**
     * Auto-generated main method to display this JDialog
     */
    public static void main(String[] args) {
        // Creates and shows the dialog on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The owner frame is never made visible.
                JFrame frame = new JFrame();
                JAnovaOneDialog inst = new JAnovaOneDialog(frame);
                // The dialog is modal, so this call returns only once the dialog has been hidden.
                inst.setVisible(true);
            }
        });
    }

    /**
     * The frame becomes the owning window. initGUI must run before the dialog is used, since every
     * component field is null until then.
     */
    public JAnovaOneDialog(JFrame frame) {
        super(frame);
        initGUI();
    }

    /**
     * Component creation comes before both layout groups because the groups read the fields and
     * need them assigned. Placing a component in a group is what attaches it to the content pane;
     * nothing here calls add directly.
     */
    private void initGUI() {
        // A failure is printed and swallowed, leaving a partly built dialog that the constructor
        // still returns.
        try {
            // This GroupLayout takes a JComponent host, hence the cast of the content pane.
            GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
            getContentPane().setLayout(thisLayout);
            setTitle("One-Way ANOVA");
            setModal(true);
            // Fixed window size, so the stretchable gaps only share out the space between setSize
            // and the preferred sizes.
            setResizable(false);
            
                jLabel1 = new JLabel();
                jLabel1.setText("One-way ANOVA (balanced cells)");
            
                jLabel2 = new JLabel();
                jLabel2.setText("Variable List");
            
                jScrollPane1 = new JScrollPane();
                // An always-visible scrollbar keeps the viewport width steady as the list grows.
                jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                // DefaultComboBoxModel implements ListModel, so it can back the JList directly.
                ListModel variableListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                variableList = new JList();
                jScrollPane1.setViewportView(variableList);
                variableList.setModel(variableListModel);
            
                dependentAddButton = new JButton();
                dependentAddButton.setText(">");
                // A one-pixel margin keeps the arrow readable in the 39-pixel button column.
                dependentAddButton.setMargin(new Insets(1, 1, 1, 1));
            
                independentAddButton = new JButton();
                independentAddButton.setText(">");
                independentAddButton.setMargin(new Insets(1, 1, 1, 1));
            
                jLabel3 = new JLabel();
                jLabel3.setText("Dependent Variable");
            
                dependentVariableText = new JTextField();
                // Not editable by the user; only setText from code changes the shown name.
                dependentVariableText.setEditable(false);
            
                jLabel4 = new JLabel();
                jLabel4.setText("Independent Variable");
            
                independentVariableText = new JTextField();
                independentVariableText.setEditable(false);
            
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
            
                okButton = new JButton();
                okButton.setText("OK");
            // From the top: the title, the 'Variable List' header, then the 134-high list beside a
            // column of the dependent label, the dependent button-and-field baseline row, the
            // independent label, the independent row, and a 22-pixel pad. The gap before OK and
            // Cancel has a minimum of 0, preferred 15 and no upper bound, so any spare height
            // lands there. The bottom gap is fixed at 24.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(GroupLayout.BASELINE, dependentAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.BASELINE, dependentVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(GroupLayout.BASELINE, independentAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.BASELINE, independentVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(22)))
                .add(0, 15, Short.MAX_VALUE)
                .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, 24));
            // The 404-wide title shares a parallel group with the lower row, so the wider of the
            // two sets that group's width. In the lower row, the 138-wide list is followed by the
            // 39-wide button column, then a column where the fields prefer 17 + 138 = 155, above
            // the OK/Cancel row at 72 + gap + 72. OK has a minimum of 0 and an unbounded maximum,
            // so it absorbs width the column gains. A trailing 60 follows, with no closing
            // container gap.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 404, GroupLayout.PREFERRED_SIZE)
                    .add(thisLayout.createSequentialGroup()
                        .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING, dependentAddButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, independentAddButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                        .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(okButton, 0, 72, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                                .add(cancelButton, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                            .add(thisLayout.createSequentialGroup()
                                .add(17)
                                .add(thisLayout.createParallelGroup()
                                    .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.LEADING, dependentVariableText, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.LEADING, jLabel4, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.LEADING, independentVariableText, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                                .add(0, 0, Short.MAX_VALUE)))
                        .add(60))));
            // The window is sized directly instead of packed, so these numbers, not the layout's
            // preferred size, set its bounds.
            setSize(392, 295);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
