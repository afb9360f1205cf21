/*
 * Builds a modal dialog with a list of available variables, a list of variables to use, '>' and
 * '<' buttons between them, OK and Cancel buttons, and an instruction line. Only the components
 * and their layout are set up here. No button gets a listener, so pressing one does nothing until
 * other code attaches behaviour through the protected fields. Both lists start with a model
 * holding the same two fixed strings.
 */
package com.caldalia.diagram.util;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * This dialog allows to select list of variables for deploying
 */
public class JAddVariableDialog extends JDialog
{
    /**
     * Protected so that subclasses and classes in this package can reach the components. Only the
     * instruction label is private.
     */
    protected JLabel jLabel1;
    protected JScrollPane jScrollPane1;
    protected JScrollPane jScrollPane2;
    private JLabel jLabel3;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JList useList;
    protected JLabel jLabel2;
    protected JButton removeButton;
    protected JButton addButton;
    protected JList variableList;

    /**
     * Main method to display this JDialog
     * @param args ignore
     */
    public static void main(String[] args)
    {
        // Runs on the event dispatch thread. Because the dialog is modal, setVisible blocks until
        // it closes, and only then is the owner frame disposed.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JFrame frame = new JFrame();
                JAddVariableDialog inst = new JAddVariableDialog(frame);
                inst.setVisible(true);
                frame.dispose();
            }
        });
    }

    public JAddVariableDialog(JFrame frame)
    {
        // The given frame becomes the dialog's owner.
        super(frame);
        initGUI();
    }

    private void initGUI()
    {
        try
        {
            // The layout is installed on the content pane, which is where a Swing dialog holds its
            // components.
            GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
            getContentPane().setLayout(thisLayout);
            setTitle("Deploy Measured Variables");
            // Modal, so showing the dialog blocks its caller until the dialog is closed.
            setModal(true);
            {
                jLabel1 = new JLabel();
                jLabel1.setText("Variable List");
            }
            {
                jScrollPane1 = new JScrollPane();
                jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    // Each list gets its own model instance built from the same two strings, so
                    // replacing one list's model leaves the other unchanged.
                    ListModel variableListModel = new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
                    variableList = new JList();
                    jScrollPane1.setViewportView(variableList);
                    variableList.setModel(variableListModel);
                }
            }
            {
                addButton = new JButton();
                addButton.setText(">");
            }
            {
                removeButton = new JButton();
                removeButton.setText("<");
            }
            {
                jLabel2 = new JLabel();
                jLabel2.setText("Variable to Use");
            }
            {
                jLabel3 = new JLabel();
                jLabel3.setText("Select all measured variables you want to deploy");
            }
            {
                jScrollPane2 = new JScrollPane();
                jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                {
                    ListModel useListModel = new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
                    useList = new JList();
                    jScrollPane2.setViewportView(useList);
                    useList.setModel(useListModel);
                    // A fixed cell width keeps the row width of the right-hand list independent of
                    // the length of its item text.
                    useList.setFixedCellWidth(83);
                }
            }
            {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
            }
            // Top to bottom: both captions on one baseline, then the two 135-pixel lists beside a
            // button column. In that column OK sits at the top, Cancel shares a baseline with '>',
            // and '<' sits below. The instruction line comes last, 17 pixels from the bottom edge.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(thisLayout.createParallelGroup()
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(cancelButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(addButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(46))
                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(17, 17));
            // Left to right: the variable list with its caption, the 43-pixel '>' and '<' column,
            // the use list with its caption, then a gap that may stretch from 0 to any width
            // preferring 32, and the Cancel and OK column at the right. The instruction label
            // spans the full width below, preferring 415 pixels.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(thisLayout.createParallelGroup()
                            .addGroup(thisLayout.createSequentialGroup()
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                                    .addGap(23)
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(addButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(removeButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
                                    .addGap(24)
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                                    .addGap(8))
                                            .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                                    .addGap(0, 32, Short.MAX_VALUE)
                                    .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(cancelButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(okButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                                    .addGap(12))
                            .addComponent(jLabel3, GroupLayout.Alignment.LEADING, 0, 415, Short.MAX_VALUE)));
            // The size is set explicitly instead of packed, fixing the dialog at 435 by 246 pixels
            // regardless of the layout's preferred size.
            setSize(435, 246);
        }
        catch (Exception e)
        {
            // Exceptions while building are printed and swallowed, so the dialog may still appear,
            // partly built.
            e.printStackTrace();
        }
    }
}
