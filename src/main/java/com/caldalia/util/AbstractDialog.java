/*
 * Base panel for OK/Cancel dialogs, with the button bar built by JGoodies Forms. A subclass calls
 * initializeComponents to create the buttons and then layoutButtons with its content panel.
 * okButton starts disabled, so the subclass must enable it. showDialog wraps the panel in a new
 * modal JDialog and blocks until a button disposes it or the window is closed, then returns
 * JOptionPane.OK_OPTION or CANCEL_OPTION. The four arrow icons are ready-made for buttons that add
 * or remove list items.
 */
package com.caldalia.util;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base of the OK/Cancel panels. showDialog puts the panel in a modal dialog and returns
 * returnValue: 0 when OK closed it, 2 for Cancel or the window's close box.
 */
public abstract class AbstractDialog extends JPanel
{
	protected JButton	okButton;
	protected JButton	cancelButton;
	protected JDialog	dialog;
	/**
	 * showDialog resets this to CANCEL_OPTION on each call, so closing the window with its close
	 * box reports Cancel.
	 */
	protected int		returnValue		= JOptionPane.CANCEL_OPTION;

	protected Icon		addIcon			= new ArrowIcon(1, true);
	protected Icon		removeIcon		= new ArrowIcon(1, false);
	protected Icon		addAllIcon		= new ArrowIcon(2, true);
	protected Icon		removeAllIcon	= new ArrowIcon(2, false);

	/**
	 * One or two arrow heads pointing right (add) or left (remove).
	 */
	private static class ArrowIcon implements Icon
	{
		private final int		count;
		private final boolean	right;

		ArrowIcon(int count, boolean right)
		{
			this.count = count;
			this.right = right;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
			for (int i = 0; i < count; i++)
			{
				// Each head is 6 px wide and starts 6 px after the previous one, from a 2 px
				// inset; two heads span x+2 to x+14 within the 22 px icon width.
				int left = x + 2 + i * 6;
				int[] xs = right ? new int[] { left, left + 6, left } : new int[] { left + 6, left, left + 6 };
				// The tip sits at mid height, y+8, between y+2 and y+14, inside the 16 px icon.
				g.fillPolygon(xs, new int[] { y + 2, y + 8, y + 14 }, 3);
			}
		}

		public int getIconWidth()
		{
			return 10 + count * 6;
		}

		public int getIconHeight()
		{
			return 16;
		}
	}

	/**
	 * Creates OK, disabled until the subclass enables it, and Cancel; both close the dialog.
	 */
	protected void initializeComponents()
	{
		okButton = new JButton("OK");
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				returnValue = JOptionPane.OK_OPTION;
				// Disposing ends the modal setVisible call in showDialog, which then returns this
				// value.
				dialog.dispose();
			}
		});
		cancelButton = new JButton("Cancel");
		// Cancel skips the input verifier of the focused field, so it still works while a field
		// holds input that would be rejected.
		cancelButton.setVerifyInputWhenFocusTarget(false);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				returnValue = JOptionPane.CANCEL_OPTION;
				dialog.dispose();
			}
		});
	}

	public void setListData(Object[] data)
	{
	}

	/**
	 * Lays out the content panel with the buttons in a bar below it.
	 */
	protected void layoutButtons(JPanel panel, JButton[] buttons)
	{
		ButtonBarBuilder buttonBar = new ButtonBarBuilder();
		buttonBar.addGlue();
		buttonBar.addGriddedButtons(buttons);
		buttonBar.getPanel().setBorder(Borders.BUTTON_BAR_GAP_BORDER);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		add(buttonBar.getPanel(), BorderLayout.SOUTH);
		setBorder(Borders.DIALOG_BORDER);
	}

	public int showDialog(Component parent, String title)
	{
		// A Window parent becomes the owner itself, any other component is replaced by its window
		// ancestor, and null gives a dialog with no owner.
		Window owner = parent == null || parent instanceof Window ? (Window) parent
				: SwingUtilities.getWindowAncestor(parent);
		returnValue = JOptionPane.CANCEL_OPTION;
		dialog = new JDialog(owner, title);
		dialog.setModal(true);
		// The panel goes into a fresh dialog on each call and is removed again afterwards, so
		// showDialog can be called more than once.
		dialog.getContentPane().add(this);
		if (okButton != null)
			dialog.getRootPane().setDefaultButton(okButton);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		// The dialog is modal, so this call blocks until a button handler or the close box
		// disposes it.
		dialog.setVisible(true);
		dialog.getContentPane().remove(this);
		return returnValue;
	}
}
