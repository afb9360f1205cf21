/*
 * Shows a non-modal dialog with a titled, scrolling list and Apply and Close buttons below it,
 * laid out with swing-layout GroupLayout at a set size. The list is filled with two fixed strings,
 * and nothing in this class reacts to a selection or a button press. The list and buttons are kept
 * in protected fields.
 */
package com.caldalia.util;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JLookAndFeelDialog extends JDialog {
	protected JScrollPane jScrollPane1;
	protected JButton applyButton;
	protected JButton closeButton;
	protected JList lafList;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// Builds the dialog on the event dispatch thread. It is not modal, so setVisible returns
		// as soon as the window is shown.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				JLookAndFeelDialog inst = new JLookAndFeelDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JLookAndFeelDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Setup Look and Feel");
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setBorder(BorderFactory.createTitledBorder("Look and Feel List"));
			// DefaultComboBoxModel also implements ListModel, so it can back a JList, which shows
			// the two strings in array order.
			ListModel lafListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			lafList = new JList();
			jScrollPane1.setViewportView(lafList);
			lafList.setModel(lafListModel);
			closeButton = new JButton();
			closeButton.setText("Close");
			applyButton = new JButton();
			applyButton.setText("Apply");
			// Vertical layout: the scroll pane is fixed at 139 pixels tall, then a fixed 21-pixel
			// gap, then the buttons on one baseline, with Apply held at 24 pixels tall.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
				.add(21)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, applyButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// Horizontal layout: the scroll pane is fixed at 275 wide with a slack gap after it. A
			// flexible leading gap of preferred 116 pushes Apply (75 wide) and Close (74 wide) to
			// the right.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(thisLayout.createSequentialGroup()
					.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
					.add(0, 0, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
					.add(0, 116, Short.MAX_VALUE)
					.add(applyButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					.add(closeButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
			// Sets the window size directly rather than packing; resizing stays at the JDialog
			// default, which allows it.
			this.setSize(315, 245);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
