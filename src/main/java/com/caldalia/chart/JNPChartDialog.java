package com.caldalia.chart;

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

/**
 * Modal, fixed-size dialog for a normal probability plot. It shows a variable list, a ">" button,
 * and a read-only field holding the chosen variable. No listeners are attached here; filling the
 * field from the list is left to code outside this class.
 */
public class JNPChartDialog extends javax.swing.JDialog {
    protected JButton okButton;
    protected JButton cancelButton;
    protected JTextField variableText;
    protected JLabel jLabel3;
    protected JButton addButton;
    protected JScrollPane jScrollPane1;
    protected JList variableList;
    protected JLabel jLabel2;
    protected JLabel jLabel1;

    /**
    * Main method to display this JDialog
    */
    public static void main(String[] args) {
        // Built on the event dispatch thread with an owner frame that is never shown. setVisible
        // blocks while the modal dialog is open.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                JNPChartDialog inst = new JNPChartDialog(frame);
                inst.setVisible(true);
            }
        });
    }
    
    public JNPChartDialog(JFrame frame) {
        super(frame);
        initGUI();
    }
    
    /**
     * Exceptions during construction are caught and printed, leaving a partly built dialog.
     */
    private void initGUI() {
        try {
            GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
            getContentPane().setLayout(thisLayout);
            this.setTitle("Normal Probability");
            this.setModal(true);
            this.setResizable(false);
            {
                jLabel1 = new JLabel();
                jLabel1.setText("Plot quantiles against the oritical normal");
            }
            {
                jLabel2 = new JLabel();
                jLabel2.setText("Variable List");
            }
            {
                jScrollPane1 = new JScrollPane();
                // The vertical scrollbar is always shown so the 135-pixel list keeps the same
                // viewport width.
                jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    // A mutable list model. Its own selected item, the first entry, is separate
                    // from the JList selection.
                    ListModel variableListModel = 
                        new DefaultComboBoxModel(
                                new String[] { "Item One", "Item Two" });
                    variableList = new JList();
                    jScrollPane1.setViewportView(variableList);
                    variableList.setModel(variableListModel);
                }
            }
            {
                addButton = new JButton();
                addButton.setText(">");
                addButton.setMargin(new Insets(1, 1, 1, 1));
            }
            {
                jLabel3 = new JLabel();
                jLabel3.setText("Selected Variable");
            }
            {
                variableText = new JTextField();
                // The field is filled only by code. The user can select its text but cannot type a
                // variable name.
                variableText.setEditable(false);
            }
            {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
            }
            // The middle row is as tall as its tallest column: the 150-pixel list, the 27-pixel
            // button plus a 123 gap (also 150), or the text field plus 126.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(thisLayout.createParallelGroup()
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(addButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .add(123))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                        .add(variableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(126)))
                .add(27)
                .add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap());
            // The left column is 135 wide for label and list. To its right come the 42-pixel
            // button, a 12 gap, and the 134-pixel label and field. OK and Cancel sit below, pushed
            // right by a gap of at least 33.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .add(thisLayout.createParallelGroup()
                    .add(thisLayout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(thisLayout.createSequentialGroup()
                        .add(thisLayout.createParallelGroup()
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(thisLayout.createParallelGroup()
                            .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(addButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                                .add(12)
                                .add(thisLayout.createParallelGroup()
                                    .add(thisLayout.createSequentialGroup()
                                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                                    .add(thisLayout.createSequentialGroup()
                                        .add(variableText, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 0, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
                                .add(0, 33, Short.MAX_VALUE)
                                .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                                .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(22, 22));
            // An explicit size is used instead of pack(), and the dialog cannot be resized, so
            // this must be kept in step with the widths and heights above.
            this.setSize(380, 310);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
