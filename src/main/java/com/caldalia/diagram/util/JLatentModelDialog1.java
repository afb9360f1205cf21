/*
 * Builds the first screen of a two-step modal dialog: an HTML instruction label, a variable list
 * and a deployed list with > and < buttons between them, a time-line spinner, and Continue and
 * Cancel buttons. Unlike the factor dialog, initGUI creates every component eagerly with no
 * getters. It lays them out with org.jdesktop.layout GroupLayout, whose groups take add(...) calls
 * and int LayoutStyle constants. The window cannot be resized and opens at 426 by 293.
 */
package com.caldalia.diagram.util;

import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JLatentModelDialog1 extends JDialog {
	protected JLabel jLabel1;
	protected JLabel jLabel2;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JButton continueButton;
	protected JButton cancelButton;
	protected JSpinner timeSpin;
	protected JLabel jLabel4;
	protected JList deployedList;
	protected JLabel jLabel3;
	protected JButton removeButton;
	protected JButton addButton;
	protected JPanel jPanel1;
	protected JList variableList;

	/**
	 * Main method to display this 
	 * JDialog
	 */
	public static void main(String[] args) {
		// Creates and shows the dialog on the event dispatch thread; setVisible does not return
		// until the modal dialog is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JLatentModelDialog1 inst = new JLatentModelDialog1(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JLatentModelDialog1(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Being private, this setup cannot be overridden. Any exception is printed and swallowed,
	 * leaving a partly built dialog.
	 */
	private void initGUI() {
		try {
			setTitle("Latent Growth Curve Model (Step 1 of 2)");
			setModal(true);
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			// With resizing off, the user cannot change the size set at the end of initGUI.
			setResizable(false);
			{
				jLabel1 = new JLabel();
				// The html wrapper lets the label break its text over lines within the 395 width
				// the horizontal group gives it.
				jLabel1.setText("<html> This is the first of the two steps Latent Growth Curve Model. You have to decide how many and what variables you want to use in the model.</html>");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				continueButton = new JButton();
				continueButton.setText("Continue");
				// Margins of 1 on each side leave more of the fixed 71-pixel width for the text
				// than a larger margin would.
				continueButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel variableListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
				variableList = new JList();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
			{
				jPanel1 = new JPanel();
				// The > and < buttons sit in their own nested-layout panel: a gap of 34, the two
				// buttons, then 31 below.
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					addButton = new JButton();
					addButton.setText(">");
					addButton.setMargin(new Insets(1, 1, 1, 4));
				}
				{
					removeButton = new JButton();
					removeButton.setText("<");
					removeButton.setMargin(new Insets(1, 1, 1, 1));
				}
				// After a fixed gap of 7, both buttons are pinned to 37 wide.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.add(7)
					.add(jPanel1Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, removeButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(34, 34)
					.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(removeButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(31, 31));
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Variable Deployed");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel deployedListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
				deployedList = new JList();
				jScrollPane2.setViewportView(deployedList);
				deployedList.setModel(deployedListModel);
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Time Line");
			}
			{
				// The time line starts at 1 and steps by 1 between 1 and 99999.
				SpinnerNumberModel timeSpinModel = new SpinnerNumberModel(1,1,99999,1);
				timeSpin = new JSpinner();
				timeSpin.setModel(timeSpinModel);
			}
			// Vertical axis: the label is fixed at 17, then one baseline row holds the three
			// titles. Next comes a 120-tall band for both lists and the button panel; the
			// spinner's 24 plus a 96 gap also totals 120. A gap of at least 0, preferring 52, then
			// precedes the button row.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(jLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(timeSpin, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				        .add(96))
				    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
				.add(0, 52, Short.MAX_VALUE)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, continueButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// Horizontal axis: the variable column is 117 wide, then the 52-wide button panel,
			// then the deployed column with the 77-wide spinner beside it. Continue and Cancel are
			// pushed right by a gap preferring 64, and the instruction label gets its own 395-wide
			// row.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(jPanel1, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                .add(thisLayout.createParallelGroup()
				                    .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
				                    .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
				                .addPreferredGap(LayoutStyle.UNRELATED)
				                .add(timeSpin, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
				                .add(0, 12, GroupLayout.PREFERRED_SIZE))
				            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                .add(0, 64, Short.MAX_VALUE)
				                .add(continueButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
				                .add(thisLayout.createParallelGroup()
				                    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				                        .add(6))
				                    .add(GroupLayout.LEADING, jLabel4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
				        .add(0, 13, Short.MAX_VALUE))));
			// The size is set last; with resizing off, the user cannot change it.
			this.setSize(426, 293);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
