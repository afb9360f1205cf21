/*
 * Lets the user pick one X and one Y column name from the data grid's columns for a
 * quantile-quantile chart. The constructor loads the column names into the list, initComponents
 * wires the buttons, and showDialog displays the dialog and then returns option. The add buttons
 * copy the list selection into the X or Y text field but refuse a name already shown in the other
 * field. OK checks both fields against the column names, stores them in xVariable and yVariable,
 * sets OK_OPTION and disposes, so callers read getXVariable and getYVariable after showDialog
 * returns OK_OPTION.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class QQChartDialog extends JQQChartDialog {
    /**
     * Stays CANCEL_OPTION unless the OK handler passes every check, so closing the dialog without
     * OK reports cancel.
     */
    private int option = JOptionPane.CANCEL_OPTION;
    private DataGridModelEx dataModel;
    private String[] variableNames;

    /**
     * Set from the trimmed text fields each time OK is pressed, even when validation then rejects
     * them, so the values only mean something after an OK result.
     */
    private String xVariable;
    private String yVariable;

    public QQChartDialog(DataGridModelEx dataModel, JFrame parent) {
        super(parent);
        this.dataModel = dataModel;
        // Column names are read once here, and the list, the OK checks and getVariableIndex all
        // use this same array.
        variableNames = dataModel.getColumnNames();

        initComponents();
    }

    public int showDialog() {
        setLocationRelativeTo(getParent());
        setVisible(true);

        return this.option;
    }

    private void initComponents() {

        final DefaultListModel variableListModel = new DefaultListModel();
        for (String name : variableNames) {
            variableListModel.addElement(name);
        }
        variableList.setModel(variableListModel);
        // Preselects the first column so the add buttons work without a click first; skipped for a
        // grid with no columns.
        if (variableNames.length > 0) {
            variableList.setSelectedIndex(0);
        }

        xAddButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final String variableName = (String) variableList.getSelectedValue();
                if (variableName == null) return;
                final String yVariable = yVariableText.getText();
                // Compares against the Y field's current text, so picking the column already shown
                // as Y (Age when Y reads Age) shows a message and leaves X unchanged.
                if (variableName.equals(yVariable)) {
                    JOptionPane.showMessageDialog(QQChartDialog.this, "The selected variable: " + variableName + " can not be same as Y variable.");
                } else {
                    xVariableText.setText(variableName);
                }
            }
        });

        xRemoveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                xVariableText.setText("");
            }
        });

        yAddButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final String variableName = (String) variableList.getSelectedValue();
                if (variableName == null) return;
                final String xVariable = xVariableText.getText();
                if (variableName.equals(xVariable)) {
                    JOptionPane.showMessageDialog(QQChartDialog.this, "The selected variable: " + variableName + " can not be same as X variable.");
                } else {
                    yVariableText.setText(variableName);
                }
            }
        });

        yRemoveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                yVariableText.setText("");
            }
        });

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                xVariable = xVariableText.getText().trim();
                yVariable = yVariableText.getText().trim();

                // Both indexes are computed before the checks; -1 means the name matches no column
                // exactly.
                int xindex = getVariableIndex(xVariable);
                int yindex = getVariableIndex(yVariable);
                String msg = "";
                // Checks run in a fixed order and only the first failure is reported: X empty, X
                // unknown, Y empty, Y unknown, then X equal to Y.
                if (xVariable.length() == 0) {
                    msg = "X-Axis variable can not be empty.";
                } else if (xindex < 0) {
                    msg = "X-Axis variable is invalid.";
                } else if (yVariable.length() == 0) {
                    msg = "Y-Axis variable can not be empty.";
                } else if (yindex < 0) {
                    msg = "Y-Axis variable is invalid.";
                } else if (xVariable.equals(yVariable)) {
                    msg = "X-Axis variable can not be the same as Y-Axis variable.";
                }
                if (msg.length() > 0) {
                    JOptionPane.showMessageDialog(QQChartDialog.this, msg);
                    return;
                }
                // Only reached with two distinct known columns; option is recorded before dispose
                // closes the dialog.
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });
    }

    /**
     * Linear, case-sensitive search returning the first matching position or -1, e.g. Weight in
     * [Height, Weight] gives 1 and weight gives -1.
     */
    private int getVariableIndex(String variable) {
        for (int i = 0; i < variableNames.length; i++) {
            if (variableNames[i].equals(variable)) return i;
        }
        return -1;
    }

    public int getRetOption() {
        return option;
    }

    public String getXVariable() {
        return xVariable;
    }

    public String getYVariable() {
        return yVariable;
    }
}
