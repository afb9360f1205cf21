/*
 * Builds a fixed-size modal dialog for a two-way ANOVA. It has a source list on the left and, on
 * the right, three read-only fields for the dependent variable and two independent variables, each
 * filled through its own '>' button, above OK and Cancel. The constructor calls initGUI, which
 * assigns each component to a protected field and then places them all with a single GroupLayout
 * whose vertical and horizontal groups must both contain every component. This class attaches no
 * listeners; subclasses or same-package code use the fields to fill the list and handle the
 * buttons.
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

public class JAnovaTwoDialog extends JDialog {
    /**
     * Every component field is set once, in initGUI, and is null before the constructor has called
     * it.
     */
    protected JLabel jLabel1;
    protected JLabel jLabel2;
    protected JScrollPane jScrollPane1;
    protected JButton dependentAddButton;
    protected JLabel jLabel4;
    protected JLabel jLabel5;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JTextField independentVariable2Text;
    protected JButton independentAddButton2;
    protected JButton independentAddButton1;
    protected JTextField independentVariable1Text;
    protected JTextField dependentVariableText;
    protected JLabel jLabel3;
    /**
     * Backed by a model holding two fixed strings until other code changes it.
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
                // The frame serves only as the owner and is never shown.
                JFrame frame = new JFrame();
                JAnovaTwoDialog inst = new JAnovaTwoDialog(frame);
                // Modal, so this call returns once the dialog is hidden.
                inst.setVisible(true);
            }
        });
    }

    /**
     * The given frame becomes the owner. Building the GUI here means the fields are ready as soon
     * as construction returns.
     */
    public JAnovaTwoDialog(JFrame frame) {
        super(frame);
        initGUI();
    }

    /**
     * Creates every component before building either group, since the groups read the fields and
     * need them assigned.
     */
    private void initGUI() {
        // Exceptions are printed and swallowed; the constructor then returns a dialog with only
        // the parts built so far.
        try {
            // The cast supplies the JComponent host this GroupLayout requires. The layout must be
            // set on that same pane.
            GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
            getContentPane().setLayout(thisLayout);
            setTitle("Two-Way ANOVA");
            // While open, the dialog blocks input to its owner.
            setModal(true);
            // The user cannot resize the window, so the stretchable gaps only share out the
            // difference between setSize and the preferred sizes.
            setResizable(false);

            // The creation order differs from the on-screen order. Position comes only from the
            // groups built below, and adding a component to a group is what puts it into the
            // content pane.
            jLabel1 = new JLabel();
            jLabel1.setText("Two-Way ANOVA (Balanced Cells)");

            cancelButton = new JButton();
            cancelButton.setText("Cancel");

            okButton = new JButton();
            okButton.setText("OK");

            jLabel2 = new JLabel();
            jLabel2.setText("Variable List");

            jScrollPane1 = new JScrollPane();
            // The scrollbar is always visible, so the viewport keeps one width whether or not the
            // list overflows.
            jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // DefaultComboBoxModel implements ListModel, which lets it back the JList.
            ListModel variableListModel =
                    new DefaultComboBoxModel(
                    new String[]{"Item One", "Item Two"});
            variableList = new JList();
            jScrollPane1.setViewportView(variableList);
            variableList.setModel(variableListModel);

            dependentAddButton = new JButton();
            dependentAddButton.setText(">");
            // A one-pixel margin fits the arrow inside the roughly 40-pixel button column.
            dependentAddButton.setMargin(new Insets(1, 1, 1, 1));

            jLabel3 = new JLabel();
            jLabel3.setText("Dependent Variable");

            dependentVariableText = new JTextField();
            // The user cannot type here; the text changes only when code calls setText.
            dependentVariableText.setEditable(false);

            jLabel4 = new JLabel();
            jLabel4.setText("Independent Variable 1");

            independentVariable1Text = new JTextField();
            independentVariable1Text.setEditable(false);

            independentAddButton1 = new JButton();
            independentAddButton1.setText(">");
            independentAddButton1.setMargin(new Insets(1, 1, 1, 1));

            // The numeric suffixes pair independentAddButton1 with independentVariable1Text and
            // independentAddButton2 with independentVariable2Text; each pair shares a baseline row
            // in the vertical group.
            independentAddButton2 = new JButton();
            independentAddButton2.setText(">");
            independentAddButton2.setMargin(new Insets(1, 1, 1, 1));

            independentVariable2Text = new JTextField();
            independentVariable2Text.setEditable(false);

            jLabel5 = new JLabel();
            jLabel5.setText("Independent Variable 2");

            // From the top: the title; then a header row where 'Variable List' is followed by 11
            // pixels and 'Dependent Variable' is pushed down by 12, so the row's height is the
            // larger of the two stacks; then the 164-high list beside three button-and-field
            // baseline rows separated by labels and by fixed gaps of 18 and 20; then 20 pixels,
            // the OK/Cancel baseline row, and a fixed 22-pixel bottom gap. The dependent field is
            // capped at 21 high and the OK button at 24.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING,
                            thisLayout.createSequentialGroup()
                            .add(jLabel2, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .add(11))
                    .add(GroupLayout.LEADING,
                            thisLayout.createSequentialGroup()
                            .add(12)
                            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 16,
                                    GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING,
                            thisLayout.createSequentialGroup()
                            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(GroupLayout.BASELINE, dependentAddButton,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.BASELINE, dependentVariableText,
                                    GroupLayout.PREFERRED_SIZE, 21,
                                    GroupLayout.PREFERRED_SIZE))
                            .add(18)
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(GroupLayout.BASELINE, independentAddButton1,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.BASELINE, independentVariable1Text,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE))
                            .add(20)
                            .add(jLabel5, GroupLayout.PREFERRED_SIZE, 14,
                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(GroupLayout.BASELINE, independentAddButton2,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.BASELINE, independentVariable2Text,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED))
                    .add(GroupLayout.LEADING, jScrollPane1,
                            GroupLayout.PREFERRED_SIZE, 164,
                            GroupLayout.PREFERRED_SIZE))
                    .add(20)
                    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24,
                            GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(22, 22));
            // Columns from the left: the 139-wide list and its header, an unrelated gap, then a
            // button column whose width is the largest of 40, 40 and 41, then 16 pixels, then the
            // right-hand column. There, after a 7-pixel lead, every row prefers 161: 139 + 22 for
            // each field, 161 + 0 for the two numbered labels, and 146 + 15 for the dependent
            // label. The column therefore prefers 7 + 161 = 168, while OK (0 to unbounded,
            // preferred 76), a gap, Cancel at 75 and a final 6 form the alternative row.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(thisLayout.createParallelGroup()
                    .add(thisLayout.createSequentialGroup()
                    .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, jScrollPane1,
                            GroupLayout.PREFERRED_SIZE, 139,
                            GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, jLabel2,
                            GroupLayout.PREFERRED_SIZE, 139,
                            GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING, independentAddButton2,
                            GroupLayout.PREFERRED_SIZE, 40,
                            GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, independentAddButton1,
                            GroupLayout.PREFERRED_SIZE, 40,
                            GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, dependentAddButton,
                            GroupLayout.PREFERRED_SIZE, 41,
                            GroupLayout.PREFERRED_SIZE))
                    .add(16)
                    .add(thisLayout.createParallelGroup()
                    .add(GroupLayout.LEADING,
                            thisLayout.createSequentialGroup()
                            .add(okButton, 0, 76, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75,
                                    GroupLayout.PREFERRED_SIZE)
                            .add(6))
                    .add(thisLayout.createSequentialGroup()
                            .add(7)
                            .add(thisLayout.createParallelGroup()
                            .add(GroupLayout.LEADING,
                                    thisLayout.createSequentialGroup()
                                    .add(independentVariable2Text,
                                            GroupLayout.PREFERRED_SIZE, 139,
                                            GroupLayout.PREFERRED_SIZE)
                                    .add(0, 22, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING,
                                    thisLayout.createSequentialGroup()
                                    .add(independentVariable1Text,
                                            GroupLayout.PREFERRED_SIZE, 139,
                                            GroupLayout.PREFERRED_SIZE)
                                    .add(0, 22, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING,
                                    thisLayout.createSequentialGroup()
                                    .add(dependentVariableText,
                                            GroupLayout.PREFERRED_SIZE, 139,
                                            GroupLayout.PREFERRED_SIZE)
                                    .add(0, 22, Short.MAX_VALUE))
                            .add(thisLayout.createSequentialGroup()
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE,
                                    161, GroupLayout.PREFERRED_SIZE)
                            .add(0, 0, Short.MAX_VALUE))
                            .add(thisLayout.createSequentialGroup()
                            .add(jLabel5, GroupLayout.PREFERRED_SIZE,
                                    161, GroupLayout.PREFERRED_SIZE)
                            .add(0, 0, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING,
                                    thisLayout.createSequentialGroup()
                                    .add(jLabel3, GroupLayout.PREFERRED_SIZE,
                                            146, GroupLayout.PREFERRED_SIZE)
                                    .add(0, 15, Short.MAX_VALUE))))))
                    .add(GroupLayout.LEADING,
                            thisLayout.createSequentialGroup()
                            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 346,
                                    GroupLayout.PREFERRED_SIZE)
                            .add(0, 30, Short.MAX_VALUE)))
                    .addContainerGap(47, 47));
            // Sets the window bounds directly instead of packing, so the layout's preferred size
            // does not decide the dialog's size.
            setSize(441, 333);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
