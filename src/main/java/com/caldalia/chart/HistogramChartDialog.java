/*
 * Dialog for a histogram that takes one variable to plot and an optional grouping variable. Both
 * are chosen from one list of column names that never changes, and each is shown in a text field.
 * After the dialog closes, callers read back the curve type, the relative-frequency flag and an
 * optional category count through the getters. OK is enabled only while the plot-variable field
 * has text, and option records whether OK or Cancel closed the dialog.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class HistogramChartDialog extends JHistogramChartDialog {
	/**
	 * Starts as CANCEL_OPTION and only the OK handler sets OK_OPTION, so any other way of closing
	 * reports cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	
	private DataGridModelEx dataModel;
	
	private String[] variableNames;
	
	public HistogramChartDialog(DataGridModelEx dataModel, JFrame frame) {
		super(frame);
		
		this.dataModel = dataModel;
		variableNames = dataModel.getColumnNames();
		initComponents();
	}
	
	public int showDialog() {
		setLocationRelativeTo(this.getParent());
		setVisible(true);
		
		return option;
	}
	
	public int getRetOption() {
		return option;
	}
	
	public boolean isNormalCurve() {
		return normalRadio.isSelected();
	}
	
	public boolean isCumulativeCurve() {
		return cumulativeRadio.isSelected();
	}
	
	public boolean isCombinedCurve() {
		return bothRadio.isSelected();
	}
	
	public boolean isNoneCurve() {
		return noneRadio.isSelected();
	}
	
	public boolean isRelativeFrequency() {
		return relativeBox.isSelected();
	}
	
	public boolean isDefinedCategory() {
		return definedBox.isSelected();
	}
	
	/**
	 * The spinner value is parsed from its text, so it must print as a whole number. The
	 * definedBox setting is not checked here, so callers test isDefinedCategory first.
	 */
	public int getCategoryCount() {
		return Integer.parseInt(categorySpin.getValue().toString());
	}
	
	public String getVariable() {
		return variableText.getText();
	}
	
	public String getGroupVariable() {
		return groupText.getText();
	}
	
	private void initComponents() {
		// The spinner starts disabled and afterwards follows the definedBox checkbox.
		categorySpin.setEnabled(false);
		
		definedBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				categorySpin.setEnabled(definedBox.isSelected());
			}
		});
		
		DefaultListModel variableListModel = new DefaultListModel();
		
		for (String name : variableNames) {
			variableListModel.addElement(name);
		}
		
		variableList.setModel(variableListModel);
		
		if (variableNames.length > 0) {
			variableList.setSelectedIndex(0);
		}
		
		variableAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String variableName = (String) variableList.getSelectedValue();
				
				if (variableName == null) {
					return;
				}
				
				String yVariable = groupText.getText();
				
				// The plot variable and the grouping variable must differ; the group handler below
				// checks the same rule the other way round.
				if (variableName.equals(yVariable)) {
					JOptionPane.showMessageDialog(HistogramChartDialog.this, 
							"The selected variable: " + variableName + " can not be same as the grouping variable.");
					return;
				}
				
				variableText.setText(variableName);
			}
		});
		
		variableRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				variableText.setText("");
			}
		});
		
		groupAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String variableName = (String) variableList.getSelectedValue();
				
				if (variableName == null) {
					return;
				}
				
				int col = dataModel.getColumnIndex(variableName);
				Collection<Object> values = dataModel.getColumnDistinctValues(col);
				
				// A grouping variable must have between 1 and 15 distinct values; otherwise a
				// message is shown and the field keeps its old text.
				if (values.size() == 0) {
					String msg = String.format("Categories in the variable %s can not be zero.", variableName);
					JOptionPane.showMessageDialog(HistogramChartDialog.this, msg);
					return;
				}

				if (values.size() > 15) {
					String msg = String.format("%d categories in the variable %s is greater than 15.", values.size(), variableName);
					JOptionPane.showMessageDialog(HistogramChartDialog.this, msg);
					return;
				}
				
				String variable = variableText.getText();
				
				if (variableName.equals(variable)) {
					JOptionPane.showMessageDialog(HistogramChartDialog.this, 
							"The selected grouping variable: " + variableName + " can not be same as variable to be plot.");
					return;
				}
				
				groupText.setText(variableName);
			}
		});
		
		groupRemoveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				groupText.setText("");
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
		
		// OK starts disabled because the plot-variable field starts empty.
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		
		// Only this field drives OK: choosing a variable enables it, and the remove button, which
		// clears the field, disables it again.
		variableText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				okButton.setEnabled(variableText.getText().length() > 0);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				okButton.setEnabled(variableText.getText().length() > 0);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {}
		});
	}
}
