/*
 * Lets the user pick a single numeric column for a quantile chart. The constructor loads the
 * grid's column names into the list; Add copies the selected name into the text field, and OK
 * accepts it only when it exactly matches a column name and the grid reports that column as
 * digital. showDialog returns the stored option, and getVariable reads the text field again, so
 * its value is the accepted one when the result is OK_OPTION.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class QuantileChartDialog extends JQuantileChartDialog {
    private int option = JOptionPane.CANCEL_OPTION;
    private DataGridModelEx dataModel;
    String[] variableNames;

    public QuantileChartDialog(DataGridModelEx dataModel, JFrame parent) {
        super(parent);
        this.dataModel = dataModel;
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
        if (variableNames.length > 0) {
            variableList.setSelectedIndex(0);
        }

        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object value = variableList.getSelectedValue();
                if (value == null) return;
                variableText.setText(value.toString());
            }
        });

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String variable = variableText.getText().trim();
                for (String name : variableNames) {
                    if (name.equals(variable)) {
                        // The column index is looked up from the grid model by name, not taken
                        // from the list position, before the digital check.
                        int col = dataModel.getColumnIndex(name);
                        if (!dataModel.isDigitalColumn(col)) {
                            JOptionPane.showMessageDialog(QuantileChartDialog.this, name + " is not a digital variable.");
                            return;
                        }
                        // The first exact match ends the search; a known but non-digital column
                        // stops with a message and leaves the dialog open.
                        option = JOptionPane.OK_OPTION;
                        dispose();
                        return;
                    }
                }
                // No name matched: an empty field after trimming gets its own message, anything
                // else is reported as invalid.
                if (variable.length() == 0) {
                    JOptionPane.showMessageDialog(QuantileChartDialog.this, "Selected variable can not be empty.");
                } else {
                    JOptionPane.showMessageDialog(QuantileChartDialog.this, "Variable name is invalid.");
                }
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

    public String getVariable() {
        // Reads the field live rather than a stored copy, so "  Height " comes back as "Height".
        return variableText.getText().trim();
    }

    public int getRetOption() {
        return option;
    }
}
