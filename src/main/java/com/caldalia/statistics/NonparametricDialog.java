/*
 * Collects the settings for nonparametric tests: the numeric columns to test, an optional grouping
 * column, the "Pair" or "Complete" case handling and a set of tests encoded as bit flags. Names
 * move from the available list into the test list or the grouping field. The orders map holds
 * original column indexes for putting a grouping name back in place. A grouping name checks the
 * Kruskal box and clearing it unchecks the box. Each test box listener, the list listener and the
 * grouping listener recompute whether OK is enabled from the test list size and getTestType.
 * Pressing OK applies one more rule before the dialog closes.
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

public class NonparametricDialog extends JNonparametricDialog {

    /**
     * Each test has its own bit so getTestType can OR the selections together. Kruskal plus Wilcoxon
     * gives 0x01 | 0x10 = 0x11 (17).
     */
    private final static int NN_OPT_KRUSKAL = 0x01;
    private final static int NN_OPT_SPEARMAN = 0x02;
    private final static int NN_OPT_KENDALL = 0x04;
    private final static int NN_OPT_SIGNTEST = 0x08;
    private final static int NN_OPT_WILCOXON = 0x10;
    private final static int NN_OPT_KOLMOGOROV2 = 0x20;
    private final static int NN_OPT_FRIEDMAN = 0x40;
    /**
     * CANCEL_OPTION unless OK passes its check.
     */
    private int retOption = JOptionPane.CANCEL_OPTION;
    private DefaultListModel variableListModel = new DefaultListModel();
    private DefaultListModel testListModel = new DefaultListModel();

    DataGridModelEx dataGridModel;
    private String[] variableNames;
    /**
     * Column name to original index; put-back loops unbox these values, so every name in the
     * available list must be a key.
     */
    private Map<String, Integer> orders = new HashMap();

    public NonparametricDialog(DataGridModelEx dataGridModel, String title, JFrame parent) {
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
     * @return the type
     */
    public int getTestType() {
        // ORs in the bit of each checked box, so 0 means no test is chosen. Example: sign and
        // Spearman give 0x08 | 0x02 = 0x0A (10).
        int type = 0;
        if (kruskalBox.isSelected()) {
            type |= NN_OPT_KRUSKAL;
        }
        if (signBox.isSelected()) {
            type |= NN_OPT_SIGNTEST;
        }
        if (wilcoxonBox.isSelected()) {
            type |= NN_OPT_WILCOXON;
        }
        if (kolmogorovBox.isSelected()) {
            type |= NN_OPT_KOLMOGOROV2;
        }
        if (friedmanBox.isSelected()) {
            type |= NN_OPT_FRIEDMAN;
        }
        if (spearmanBox.isSelected()) {
            type |= NN_OPT_SPEARMAN;
        }
        if (kendallBox.isSelected()) {
            type |= NN_OPT_KENDALL;
        }
        return type;
    }

    /**
     * @return the useCase
     */
    public String getUseCase() {
        // Any state other than the pair radio being selected yields "Complete".
        if (pairRadio.isSelected()) {
            return "Pair";
        } else {
            return "Complete";
        }
    }

    public String getGroupVariable() {
        return groupingText.getText();
    }

    /**
     * @return the variables
     */
    public String[] getTestVariables() {
        // Test names in display order; an empty array if none.
        String[] names = new String[testListModel.size()];
        for (int i = 0; i < testListModel.size(); ++i) {
            names[i] = testListModel.get(i).toString();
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
        variableList.setSelectedIndex(0);

        testVariableList.setModel(testListModel);

        addGroupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object o = variableList.getSelectedValue();
                if (o == null) {
                    return;
                }
                int index = dataGridModel.getColumnIndex(o.toString());
                Vector values = dataGridModel.getColumnValues(index);
                Map map = Statistics.getFrequencies(values);
                Collection v = map.values();
                // The map's values collection has one element per entry, so this rejects sixteen
                // or more frequency entries; fifteen passes.
                if (v.size() > 15) {
                    JOptionPane.showMessageDialog(NonparametricDialog.this, "Grouping variable " + o + " has more than 15 categories!");
                    return;
                }
                // The new grouping name replaces the old one, which goes back to the available
                // list.
                String old = groupingText.getText();
                groupingText.setText(o.toString());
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
                String old = groupingText.getText();
                // Empty text means no grouping variable, so there is nothing to put back.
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
                // Cleared after the put-back. Clearing fires removeUpdate, which unchecks Kruskal
                // and recomputes OK.
                groupingText.setText("");
            }
        });
        addTestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The shared helper moves the selected names and gets orders as well.
                EQSUtilities.addRemoveList(variableList, testVariableList, orders);
            }
        });
        removeTestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(testVariableList, variableList, orders);
            }
        });
        // Starts disabled because the test list is empty and no test is set.
        okButton.setEnabled(false);
        testListModel.addListDataListener(new ListDataListener() {

            public void intervalAdded(ListDataEvent e) {
                // Needs at least one test variable and at least one test bit.
                okButton.setEnabled(testListModel.size() > 0 && getTestType() != 0);
            }

            public void intervalRemoved(ListDataEvent e) {
                okButton.setEnabled(testListModel.size() > 0 && getTestType() != 0);
            }

            public void contentsChanged(ListDataEvent e) {
            }
        });
        groupingText.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                // Kruskal is checked exactly when a grouping name exists. It must be set before
                // the OK check, because getTestType reads kruskalBox.
                kruskalBox.setSelected(groupingText.getText().length() > 0);
                okButton.setEnabled(testListModel.size() > 0 && getTestType() != 0);
            }

            public void removeUpdate(DocumentEvent e) {
                kruskalBox.setSelected(groupingText.getText().length() > 0);
                okButton.setEnabled(testListModel.size() > 0 && getTestType() != 0);
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        // kruskalBox gets no listener here; the grouping text listener sets it. The other six
        // boxes share one cached listener.
        signBox.addActionListener(getTypeActionListener());
        wilcoxonBox.addActionListener(getTypeActionListener());
        kolmogorovBox.addActionListener(getTypeActionListener());
        friedmanBox.addActionListener(getTypeActionListener());
        spearmanBox.addActionListener(getTypeActionListener());
        kendallBox.addActionListener(getTypeActionListener());
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Checked on press rather than through enablement. A single test variable allows
                // the Kruskal test alone.
                if (testListModel.size() < 2 && getTestType() != NN_OPT_KRUSKAL) {
                    JOptionPane.showMessageDialog(NonparametricDialog.this, "When one variable analyzed," + "only Kruskal test can be done.");
                    return;
                }
                // Set before dispose so that showDialog returns OK_OPTION.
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

    /**
     * Created on first request and then reused.
     */
    private ActionListener typeActionListener;

    /**
     * Every call after the first returns the same instance, so the six test boxes share one
     * listener object.
     */
    private ActionListener getTypeActionListener() {
        if (typeActionListener != null) {
            return typeActionListener;
        }
        typeActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The same OK rule as the list and grouping listeners, rerun after each box is
                // toggled.
                okButton.setEnabled(testListModel.size() > 0 && getTestType() != 0);
            }
        };
        return typeActionListener;
    }
}
