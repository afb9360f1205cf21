/*
 * Collects the settings for replacing missing values by a mean: which numeric columns to impute,
 * whether to use the plain mean or a group mean, and an optional grouping column. Column names
 * start in an available list and move between it, the imputed list and the grouping text field.
 * The orders map records each name's original column position, so a name put back by the grouping
 * buttons lands at its first rank. Listeners keep OK enabled only while the imputed list has
 * entries, and keep the group-mean radio in step with the grouping text. A caller runs showDialog,
 * checks the returned option, then reads the choices through the getters.
 */
package com.caldalia.statistics;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.Statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MissingMeanDialog extends JMissingMeanDialog {
    /**
     * Starts as CANCEL_OPTION, and only the OK handler changes it, so closing the window any other
     * way reports cancel.
     */
    private int retOption = JOptionPane.CANCEL_OPTION;
    private DefaultListModel variableListModel = new DefaultListModel();
    private DefaultListModel imputedListModel = new DefaultListModel();

    DataGridModelEx dataGridModel;
    private String[] variableNames;
    /**
     * Maps each column name to its index in variableNames. Reinsertion compares these indexes, so
     * every name that can appear in the available list must be a key here, or unboxing a null
     * Integer throws NullPointerException.
     */
    private Map<String, Integer> orders = new HashMap();

    public MissingMeanDialog(DataGridModelEx dataGridModel, String title, JFrame parent) {
        super(parent);
        this.setTitle(title);
        this.dataGridModel = dataGridModel;
        variableNames = dataGridModel.getNumericColumnNames();
        initComponents();
    }

    /**
     * Returns retOption as it stands once setVisible returns, which is OK_OPTION only if the OK
     * handler ran before then.
     */
    public int showDialog() {
        this.setLocationRelativeTo(this.getParent());
        this.setVisible(true);
        return retOption;
    }

    public int getRetOption() {
        return retOption;
    }

    /**
     * @return whether the mean radio is selected
     */
    public boolean isMeanReplacing() {
        return meanRadio.isSelected();
    }

    /**
     * @return the text of groupVariableText
     */
    public String getGroupVariable() {
        return groupVariableText.getText();
    }

    /**
     * @return the variables
     */
    public String[] getVariables() {
        // Copies the imputed names in their displayed order; with no names chosen the result is an
        // empty array.
        String[] names = new String[imputedListModel.size()];
        for (int i = 0; i < imputedListModel.size(); ++i) {
            names[i] = imputedListModel.get(i).toString();
        }
        return names;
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
        // With no numeric columns the model is empty, and JList ignores an out-of-range index, so
        // nothing is selected.
        variableList.setSelectedIndex(0);

        imputedList.setModel(imputedListModel);

        addGroupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object o = variableList.getSelectedValue();
                if (o == null) {
                    return;
                }
                int index = dataGridModel.getColumnIndex(o.toString());
                Vector values = dataGridModel.getColumnValues(index);
                // The values collection has one element per map entry, so its size is the number
                // of entries in the frequency map. Sixteen or more are rejected, and fifteen
                // passes.
                Map map = Statistics.getFrequencies(values);
                Collection v = map.values();
                if (v.size() > 15) {
                    JOptionPane.showMessageDialog(MissingMeanDialog.this, "Grouping variable " + o + " has more than 15 categories!");
                    return;
                }
                // Swaps the grouping variable: the new name goes into the text field and leaves
                // the available list, and any previous grouping name is put back.
                String old = groupVariableText.getText();
                groupVariableText.setText(o.toString());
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
        removeGroupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String old = groupVariableText.getText();
                // An empty field means no grouping variable is set, so there is nothing to return
                // to the list.
                if (old.length() == 0) {
                    return;
                }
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
                // Cleared only after the name is back in the list. Clearing fires removeUpdate,
                // which deselects the group-mean radio.
                groupVariableText.setText("");
            }
        });
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moves the selection into the imputed list through the shared helper, which also
                // gets orders.
                EQSUtilities.addRemoveList(variableList, imputedList, orders);
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(imputedList, variableList, orders);
            }
        });
        // Starts disabled because the imputed list starts empty; the list listener below enables
        // it.
        okButton.setEnabled(false);
        imputedListModel.addListDataListener(new ListDataListener() {

            public void intervalAdded(ListDataEvent e) {
                okButton.setEnabled(imputedListModel.size() > 0);
            }

            public void intervalRemoved(ListDataEvent e) {
                okButton.setEnabled(imputedListModel.size() > 0);
            }

            // Entries changing in place leave the size unchanged, so OK needs no update here.
            public void contentsChanged(ListDataEvent e) {
            }
        });
        groupVariableText.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                // Selects the group-mean radio exactly when a grouping name is present. setText on
                // a non-empty field removes and then inserts, so a swap ends selected.
                groupMeanRadio.setSelected(groupVariableText.getText().length() > 0);
            }

            public void removeUpdate(DocumentEvent e) {
                groupMeanRadio.setSelected(groupVariableText.getText().length() > 0);
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The radio can also be picked by hand with no grouping name, so this case is
                // caught when OK is pressed.
                if (groupMeanRadio.isSelected() && groupVariableText.getText().length() == 0) {
                    JOptionPane.showMessageDialog(MissingMeanDialog.this, "Grouping variable can not be empty when replace by variable group mean selected.");
                    return;
                }
                // Set before dispose so that showDialog and getRetOption report OK.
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
