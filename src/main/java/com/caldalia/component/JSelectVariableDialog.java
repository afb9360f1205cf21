/*
 * Builds a fixed-size modal dialog that stacks a SelectVariablePanel above a JOkCancelPanel using
 * GroupLayout. initGUI runs from the constructor, and main opens an empty instance on the Swing
 * event thread.
 */
package com.caldalia.component;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSelectVariableDialog extends JDialog {
	protected SelectVariablePanel variablePanel;
	protected JOkCancelPanel buttonPanel;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JSelectVariableDialog inst = new JSelectVariableDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JSelectVariableDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * initGUI is protected and runs inside the constructor, so a subclass override runs before
	 * that subclass's own field initializers.
	 */
	protected void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Select Variables");
			this.setModal(true);
			this.setResizable(false);
			{
				variablePanel = new SelectVariablePanel();
			}
			{
				buttonPanel = new JOkCancelPanel();
			}
			// The variable panel is fixed at 179 px tall; the button row is fixed at 47 px, the
			// JOkCancelPanel's preferred height.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(variablePanel, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(buttonPanel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE));
			// The button row is a gap (preferred 82) plus the 280 px panel. Since 82 + 280 = 362,
			// the variable panel's preferred width, the buttons end flush with its right edge.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, variablePanel, 0, 362, Short.MAX_VALUE)
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 82, Short.MAX_VALUE)
			            .add(buttonPanel, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap());
			// 402 x 282 is the whole window size, with resizing turned off.
			this.setSize(402, 282);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
