/*
 * Collects the settings for regression imputation: one dependent column, a list of independent
 * columns, a count from a spinner and a seed. Names move from the available list into the
 * dependent field or the independent list. The orders map holds each name's original column index,
 * so a replaced dependent name returns to its original rank. OK is enabled only while a dependent
 * name is set and at least one independent name is listed. Both the list listener and the text
 * listener check this, since either change can make or break the condition.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MissingRegressionDialog extends JMissingRegressionDialog {
    /**
     * Left as CANCEL_OPTION unless OK is pressed.
     */
    private int retOption = JOptionPane.CANCEL_OPTION;
    private DefaultListModel variableListModel = new DefaultListModel();
    private DefaultListModel indListModel = new DefaultListModel();

    DataGridModelEx dataGridModel;
    private String[] variableNames;
    /**
     * Column name to index in variableNames. The put-back loop unboxes these values, so every name
     * in the available list must be a key.
     */
    private Map<String, Integer> orders = new HashMap();

    public MissingRegressionDialog(DataGridModelEx dataGridModel, String title, JFrame parent) {
        super(parent);
        this.setTitle(title);
        this.dataGridModel = dataGridModel;
        variableNames = dataGridModel.getNumericColumnNames();
        initComponents();
    }

    public int showDialog() {
        this.setLocationRelativeTo(this.getParent());
        this.setVisible(true);
        return retOption;
    }

    public int getRetOption() {
        return retOption;
    }

    /**
     * @return the dependent variable
     */
    public String getDepVariable() {
        // Returns an empty string if no dependent variable was chosen.
        return depVariableText.getText();
    }

    /**
     * @return the variables
     */
    public String[] getIndVariables() {
        // Independent names in display order; an empty array if none.
        String[] names = new String[indListModel.size()];
        for (int i = 0; i < indListModel.size(); ++i) {
            names[i] = indListModel.get(i).toString();
        }
        return names;
    }

    public int getNumber() {
        // Casts the spinner value to Integer, so the spinner's model must yield Integers or a
        // ClassCastException follows.
        return (Integer) numberSpinner.getValue();
    }

    public int getSeed() {
        // The string form of the field's value must parse as an int, otherwise
        // NumberFormatException is thrown.
        return Integer.parseInt(seedText.getValue().toString());
    }

    /**
     * Initialize components
     */
    private void initComponents() {
        for (int i = 0; i < variableNames.length; ++i) {
            variableListModel.addElement(variableNames[i]);
            orders.put(variableNames[i], i);
        }
        variableList.setModel(variableListModel);
        variableList.setSelectedIndex(0);

        indVariableList.setModel(indListModel);

        addDepButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Works like a swap: the chosen name replaces any current dependent name, which
                // goes back to the available list.
                Object o = variableList.getSelectedValue();
                if (o == null) {
                    return;
                }
                String old = depVariableText.getText();
                depVariableText.setText(o.toString());
                variableListModel.removeElement(o);
                if (old.length() > 0) {
                    // add old
                    int index1 = orders.get(old);
                    // Adjust the index
                    boolean added = false;
                    for (int i = 0; i < variableListModel.size(); ++i) {
                        int index2 = orders.get(variableListModel.get(i));
                        if (index1 < index2) {
                            variableListModel.add(i, old);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        variableListModel.addElement(old);
                    }
                }
            }
        });
        addIndButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(variableList, indVariableList, orders);
            }
        });
        removeIndButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(indVariableList, variableList, orders);
            }
        });
        // Disabled until both a dependent and at least one independent variable exist.
        okButton.setEnabled(false);
        indListModel.addListDataListener(new ListDataListener() {

            public void intervalAdded(ListDataEvent e) {
                okButton.setEnabled(indListModel.size() > 0 && depVariableText.getText().length() > 0);
            }

            public void intervalRemoved(ListDataEvent e) {
                okButton.setEnabled(indListModel.size() > 0 && depVariableText.getText().length() > 0);
            }

            public void contentsChanged(ListDataEvent e) {
            }
        });
        depVariableText.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                // The same test runs on text changes, so setting the dependent name after the
                // independents are listed also enables OK.
                okButton.setEnabled(indListModel.size() > 0 && depVariableText.getText().length() > 0);
            }

            public void removeUpdate(DocumentEvent e) {
                okButton.setEnabled(indListModel.size() > 0 && depVariableText.getText().length() > 0);
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Recorded before dispose so that showDialog returns OK_OPTION.
                retOption = JOptionPane.OK_OPTION;
                dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                retOption = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });
    }
}
