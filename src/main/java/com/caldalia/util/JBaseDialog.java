package com.caldalia.util;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Base of the modal dialogs that report the pressed button in option (JOptionPane.OK_OPTION or
 * CANCEL_OPTION). Closing the window counts as Cancel.
 */
public class JBaseDialog extends JDialog
{
	protected int	option	= JOptionPane.CANCEL_OPTION;

	public JBaseDialog(JFrame owner)
	{
		super(owner);
		setModal(true);
	}

	public int showDialog()
	{
		option = JOptionPane.CANCEL_OPTION;
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return option;
	}

	public int showDialog(JFrame owner)
	{
		option = JOptionPane.CANCEL_OPTION;
		setLocationRelativeTo(owner);
		setVisible(true);
		return option;
	}
}
