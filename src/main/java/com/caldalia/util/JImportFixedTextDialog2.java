/*
 * Builds the step 3 of 3 dialog of the fixed-format text import, modal and not resizable. Three
 * titled panels stack top to bottom: format definitions, data preview, and the output file name
 * with a Browse button. Below them sits a right-aligned Back, Finish, Cancel row. The constructor
 * runs initGUI once, which creates each component, places it with the swing-layout GroupLayout and
 * sets the size to 529 by 486.
 */
package com.caldalia.util;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JImportFixedTextDialog2 extends JDialog {
	protected JPanel jPanel1;
	protected JButton backButton;
	protected JButton finishButton;
	protected JButton cancelButton;
	protected JButton browseButton;
	protected JTextField filenameText;
	protected JLabel jLabel1;
	protected JScrollPane dataScroll;
	protected JPanel jPanel3;
	protected JPanel jPanel2;
	protected JScrollPane formatScroll;

	/**
	* Main entry of the class.
	*/
	public static void main(String[] args) {
		// The modal setVisible(true) blocks until the dialog is hidden, so the unseen owner frame
		// is disposed only after that.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JImportFixedTextDialog2 inst = new JImportFixedTextDialog2(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	/**
	 * Builds the whole dialog before returning; an exception inside initGUI is printed and not
	 * rethrown.
	 */
	public JImportFixedTextDialog2(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Each panel's children are created before that panel's groups, and every component appears in
	 * both a horizontal and a vertical group. Sizes read (min, pref, max): PREFERRED_SIZE at both
	 * ends pins a size, while 0 with Short.MAX_VALUE lets it flex.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(
				(JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				this.setTitle("Import Text Data with Fixed Format - Step 3 of 3");
				this.setModal(true);
				// Not resizable, so the stretchable panel widths only fill the space left inside
				// the fixed size set below.
				this.setResizable(false);
				{
					jPanel1 = new JPanel();
					GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
					jPanel1.setLayout(jPanel1Layout);
					jPanel1.setBorder(BorderFactory.createTitledBorder("Format Definitions"));
					{
						formatScroll = new JScrollPane();
						// The scroll bar shows even when its view fits.
						formatScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					}
					// The pane prefers 453 wide, may shrink to 0 or grow, and has container gaps
					// on both sides.
					jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.add(formatScroll, 0, 453, Short.MAX_VALUE)
						.addContainerGap());
					// Only a trailing gap; the pane prefers 126 high and may flex.
					jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
						.add(formatScroll, 0, 126, Short.MAX_VALUE)
						.addContainerGap());
				}
				{
					jPanel2 = new JPanel();
					GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
					jPanel2.setLayout(jPanel2Layout);
					jPanel2.setBorder(BorderFactory.createTitledBorder("Data Preview"));
					{
						dataScroll = new JScrollPane();
						dataScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					}
					jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
						.addContainerGap()
						.add(dataScroll, 0, 459, Short.MAX_VALUE)
						.addContainerGap());
					// The pane prefers 88 high and may flex, with a gap below only.
					jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
						.add(dataScroll, 0, 88, Short.MAX_VALUE)
						.addContainerGap());
				}
				{
					jPanel3 = new JPanel();
					GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
					jPanel3.setLayout(jPanel3Layout);
					jPanel3.setBorder(BorderFactory.createTitledBorder("Imported IRT Data File"));
					{
						jLabel1 = new JLabel();
						jLabel1.setText("Filename");
						jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						filenameText = new JTextField();
						filenameText.setText("filename");
					}
					{
						browseButton = new JButton();
						browseButton.setText("Browse...");
						browseButton.setMargin(new Insets(1, 1, 1, 1));
					}
					// The label is pinned at 78 and Browse at 82. Between them the field prefers
					// 276 but flexes from 0, so it absorbs any change in panel width.
					jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(filenameText, 0, 276, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
						.add(browseButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
						.addContainerGap());
					// A single baseline row: the field is pinned at 22 high and the label and
					// button at their own preferred heights.
					jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
						.add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
						    .add(GroupLayout.BASELINE, filenameText, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, browseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap());
				}
				{
					backButton = new JButton();
					backButton.setText("< Back");
					backButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					cancelButton = new JButton();
					cancelButton.setText("Cancel");
					cancelButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					finishButton = new JButton();
					finishButton.setText("Finish");
					finishButton.setMargin(new Insets(1, 1, 1, 1));
				}
				// Panel heights are pinned at 161, 142 and 59, separated by unrelated gaps, then
				// the button row and a fixed 22 at the bottom.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel2, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel3, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, finishButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, backButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(22, 22));
				// All three panels prefer 499 wide and may stretch, so they share one width. The
				// button row's leading gap prefers 264 and flexes, right-aligning Back, Finish and
				// Cancel (71 each) in that left-to-right order, whatever order the vertical group
				// lists them in.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
					.addContainerGap()
					.add(thisLayout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel1, 0, 499, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, jPanel2, 0, 499, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, jPanel3, 0, 499, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
					        .add(0, 264, Short.MAX_VALUE)
					        .add(backButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					        .add(finishButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap());
			}
			// The outer size includes window decorations; since the dialog cannot be resized, this
			// size is final.
			this.setSize(529, 486);
		} catch (Exception e) {
			// Prints the stack trace and continues, keeping whatever was built before the failure.
			e.printStackTrace();
		}
	}

}
