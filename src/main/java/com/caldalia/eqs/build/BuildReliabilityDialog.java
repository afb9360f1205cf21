/*
 * Lets the user split the model's V variables into an available list and a test list; the test
 * list is stored as the comma separated SCALE key of /RELIABILITY. initComponents reads the
 * variable names and any existing SCALE value and fills two DefaultListModels. It then wires Add
 * and Remove to move selected names between the lists, keeping each list sorted. OK calls
 * updateModel, which joins the test list back into one SCALE string, then sets option to
 * OK_OPTION; any other close leaves option at CANCEL_OPTION, which showDialog returns.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.Variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The dialog provides interface for editing RELIABILITY section.
 */
public class BuildReliabilityDialog extends JBuildReliabilityDialog implements EQSModelConstants {
    private int option = JOptionPane.CANCEL_OPTION;
    private EQSModel model;

    public BuildReliabilityDialog(EQSModel model, JFrame parent) {
        super(parent);
        this.model = model;
        initComponents();
    }

    public int showDialog() {
        setLocationRelativeTo(getParent());
        setVisible(true);
        return option;
    }

    private void initComponents() {
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateModel();
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });

        // Fill Test variables and variable list
        ArrayList<String> variables = model.getVariableNames('V');
        // Collections.sort uses plain case-sensitive String order, so V1, V2, V10 come out as V1,
        // V10, V2; Add and Remove keep this same order.
        Collections.sort(variables);
        ArrayList<String> testVariables = new ArrayList<String>();
        // The stored value is cast to String, so it must be a single comma separated string such
        // as V1,V2.
        String value = (String) model.getKeyValue("SCALE", "/RELIABILITY"); // comma separated list
        if (value != null) {
            // Test names come from the stored SCALE text as split by Variable.splitList, whether
            // or not they match a current variable.
            testVariables.addAll(Variable.splitList(value));
            Collections.sort(testVariables);
        }

        final DefaultListModel variableListModel = new DefaultListModel();
        variableList.setModel(variableListModel);
        final DefaultListModel testListModel = new DefaultListModel();
        testList.setModel(testListModel);

        boolean tested;
        for (String v : variables) {
            tested = false;
            for (String t : testVariables) {
                // Matching ignores case, so a SCALE entry v3 keeps variable V3 out of the
                // available list.
                if (t.equalsIgnoreCase(v)) {
                    tested = true;
                    break;
                }
            }

            if (!tested) {
                variableListModel.addElement(v);
            }
        }

        for (String v : testVariables) {
            testListModel.addElement(v);
        }

        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Object[] selects = variableList.getSelectedValues();
                if (selects.length == 0) {
                    return;
                }

                // The selected names are merged with the current test entries and the whole list
                // is rebuilt, because DefaultListModel offers no sorted insert.
                Object[] testVariables = testListModel.toArray();
                ArrayList<String> variables = new ArrayList<String>();

                for (Object v : selects) {
                    variables.add(v.toString());
                }
                for (Object v : testVariables) {
                    variables.add(v.toString());
                }

                Collections.sort(variables);
                testListModel.clear();
                for (Object v : variables) {
                    testListModel.addElement(v);
                }

                // Names leave the available list only after the test list is rebuilt;
                // removeElement drops the first equal entry for each moved name.
                for (Object v : selects) {
                    variableListModel.removeElement(v);
                }
            }
        });

        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Object[] selects = testList.getSelectedValues();
                if (selects.length == 0) {
                    return;
                }

                // This mirrors Add: selected test names rejoin the available list in sorted order,
                // then leave the test list.
                Object[] variables = variableListModel.toArray();
                ArrayList<String> sortedVariables = new ArrayList<String>();

                for (Object v : selects) {
                    sortedVariables.add(v.toString());
                }
                for (Object v : variables) {
                    sortedVariables.add(v.toString());
                }

                Collections.sort(sortedVariables);
                variableListModel.clear();
                for (String v : sortedVariables) {
                    variableListModel.addElement(v);
                }

                for (Object v : selects) {
                    testListModel.removeElement(v);
                }
            }
        });
    }

    /**
     * Apply changes from user to model after click OK button
     */
    private void updateModel() {
        // Test variables are joined with commas in list order, e.g. V1,V2,V3. An empty list writes
        // no SCALE key and drops the section.
        ArrayList<Key> keys = new ArrayList<Key>();
        StringBuilder sb = new StringBuilder();

        DefaultListModel testListModel = (DefaultListModel) testList.getModel();
        Object[] variables = testListModel.toArray();
        for (Object v : variables) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(v.toString());
        }

        if (sb.length() > 0) {
            keys.add(new Key("SCALE", sb.toString(), "/RELIABILITY"));
        }

        model.editSectionKeys(keys, "/RELIABILITY", sb.length() > 0);
    }
}
