/*
 * Provides a reusable row of OK and Cancel buttons, laid out with GroupLayout at a preferred 282 x
 * 47 px. The buttons are public fields, so the container that embeds the panel attaches their
 * actions; main shows the panel alone in a frame.
 */
package com.caldalia.component;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JOkCancelPanel extends JPanel {
	public JButton cancelButton;
	public JButton okButton;

	/**
	* Main method to display this JPanel inside a new JFrame.
	*/
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new JOkCancelPanel());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public JOkCancelPanel() {
		super();
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			// 282 px holds the fixed 100 px leading gap, OK at 80 px, Cancel at 82 px and the gaps
			// around them.
			this.setPreferredSize(new Dimension(282, 47));
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Cancel is fixed at 24 px tall, and OK shares its baseline.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
			// The gap between OK and Cancel has a preferred size of 1 and no maximum, so width
			// beyond the preferred size goes there and moves Cancel to the right.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(100, 100)
			    .add(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED, 1, Short.MAX_VALUE)
			    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap());
		} catch (Exception e) {
		    // Errors are only printed; the panel is still constructed.
		    e.printStackTrace();
		}
	}

}
