package com.caldalia.diagram.UI;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Creates and displays an OK/Cancel dialog with a user created panel.
 */
public class SpecificationPanel extends JPanel {

	protected JDialog dialog;
	protected JButton okButton;
	protected JButton cancelButton;

	protected boolean ok;
	
	public SpecificationPanel() {
		super();
	}
	
	/**
	 * Returns true only if OK closed the dialog; Cancel or closing the window returns false.
	 * okButton and cancelButton must exist before the first call.
	 */
	public boolean showDialog( Component owner, String title ) {
		ok = false;
		// create the dialog on first use
		if(dialog==null) {
			// Only the first call sets the owner and adds listeners, so they never stack.
			if ( owner!=null && !(owner instanceof Window) ) {
				owner = SwingUtilities.getWindowAncestor(owner);
			}
			dialog = new JDialog( (Window) owner );
			dialog.setModal(true);
			dialog.add(this);
			dialog.getRootPane().setDefaultButton(okButton);

			
			okButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){ok=true;dialog.dispose();}});
			cancelButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){ok=false;dialog.dispose();}});

			dialog.pack();
		}
		// center the dialog over the owner
		dialog.setLocationRelativeTo(owner);
		// set the dialog title
		dialog.setTitle(title);
		// show the dialog
		dialog.setVisible(true);
		return ok;
	}
}
