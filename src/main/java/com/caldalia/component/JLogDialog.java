/*
 * Builds a fixed-size modal dialog with read-only text in a titled, scrolling editor pane, plus a
 * label and a Close button below it. The constructor calls initGUI, which creates the widgets and
 * places them with GroupLayout. The dialog sets no text and attaches no listener, so callers fill
 * logText and logFilenameLabel and handle Close through the protected fields.
 */
package com.caldalia.component;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JLogDialog extends JDialog {
	protected JLabel logFilenameLabel;
	protected JButton closeButton;
	protected JEditorPane logText;
	private JScrollPane jScrollPane1;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// invokeLater queues construction so the dialog is built and shown on the Swing event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JLogDialog inst = new JLogDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JLogDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			// Modal, so setVisible(true) blocks the caller until the dialog is hidden.
			this.setModal(true);
			this.setResizable(false);
			this.setTitle("Joining Successful");
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setBorder(BorderFactory.createTitledBorder("Log Content"));
				{
					logText = new JEditorPane();
					jScrollPane1.setViewportView(logText);
					// Not editable by the user, but code can still set its text through logText.
					logText.setEditable(false);
				}
			}
			{
				closeButton = new JButton();
				closeButton.setText("Close");
				closeButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				logFilenameLabel = new JLabel();
				logFilenameLabel.setText("Log file name");
			}
			// Width is 12 + 670 + 12 = 694 px. The Close row is a 590 px gap plus the 80 px
			// button, so the button's right edge lines up with the 670 px pane and label.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(12, 12)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 670, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, logFilenameLabel, GroupLayout.PREFERRED_SIZE, 670, GroupLayout.PREFERRED_SIZE)
			        .add(thisLayout.createSequentialGroup()
			            .add(590)
			            .add(closeButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(12, 12));
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(12, 12)
			    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 303, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(logFilenameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(19)
			    .add(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(11, 11));
			this.setSize(700, 420);
		} catch (Exception e) {
		    // A layout failure is only printed, and the constructor still returns the possibly
		    // half-built dialog.
		    e.printStackTrace();
		}
	}

}
