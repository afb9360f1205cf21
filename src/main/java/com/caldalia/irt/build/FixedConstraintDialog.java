/*
 * Holds a constraint value entered in a dialog and records whether OK or Cancel closed it. Each
 * button listener stores its choice in a field before disposing. showDialog reports that choice
 * once setVisible returns.
 */
package com.caldalia.irt.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FixedConstraintDialog extends JFixedConstraintDialog {
	/**
	 * Starts as CANCEL_OPTION, so a dialog closed without pressing either button reports cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	/**
	 * @param value the initial value
	 */
	public FixedConstraintDialog(JFrame owner, double value) {
		super(owner);
		
		valueText.setValue(value);
		
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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
	
	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);
		return option;
	}
	
	public int getRetOption() {
		return option;
	}
	
	public double getValue() {
		// Goes through the field value's string form, so text that is not a number throws
		// NumberFormatException.
		return Double.parseDouble(valueText.getValue().toString());
	}
	
}
