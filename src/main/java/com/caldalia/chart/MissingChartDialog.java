/*
 * Drives the missing-chart options dialog from its base class. showDialog centres the dialog on
 * its parent, shows it and returns the option that the OK and Cancel listeners record before
 * disposing it. The getters read the option widgets directly.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MissingChartDialog extends JMissingChartDialog {
	/**
	 * Defaults to cancel, so closing the dialog without either button reports CANCEL_OPTION.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	private DataGridModelEx dataModel;

	public MissingChartDialog(DataGridModelEx dataModel, JFrame frame) {
		super(frame);
		this.dataModel = dataModel;
		// Listeners are attached once here, after the base constructor has created the buttons.
		initComponents();
	}

	public int showDialog() {
		this.setLocationRelativeTo(this.getParent());
		setVisible(true);
		return option;
	}

	public int getRetOption() {
		return option;
	}

	public boolean isExcludeCase() {
		return excludeBox.isSelected();
	}

	public double getExcludePercent() {
		// The field value's string form is parsed, so a non-numeric value throws
		// NumberFormatException.
		return Double.parseDouble(percentText.getValue().toString());
	}

	public boolean isDisplayZscore() {
		return zscoreBox.isSelected();
	}

	public boolean isDisplayUnivariate() {
		return univariateBox.isSelected();
	}

	public double getUnivariateStd() {
		return Double.parseDouble(univariateText.getValue().toString());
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
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
	}
}
