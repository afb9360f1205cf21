/*
 * Builds a modal, non-resizable dialog for frequency tables. It has a checkbox for descriptive
 * statistics, a variable list and a selected-variable list with > and < buttons between them, and
 * OK and Cancel. The constructor calls initGUI once, which creates all widgets and nests the two
 * arrow buttons in a borderless panel with its own GroupLayout. initGUI then arranges the
 * checkbox, lists, panel and buttons on the content pane. No listeners are registered here;
 * callers reach the widgets through the protected fields.
 */
package com.caldalia.statistics;

import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

public class JFrequencyDialog extends JDialog {
	protected JLabel jLabel2;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JCheckBox descriptiveBox;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JList selectedVariableList;
	protected JLabel jLabel3;
	protected JButton removeButton;
	protected JButton addButton;
	protected JPanel jPanel1;
	protected JList variableList;

	/**
	* Main method to display this 
	* JDialog with a new frame as owner
	*/
	public static void main(String[] args) {
		// Creates and shows the dialog on the event dispatch thread. As the dialog is modal,
		// setVisible(true) returns only once it is hidden, and the owner JFrame is never made
		// visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JFrequencyDialog inst = new JFrequencyDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JFrequencyDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * All components are created before the content pane's two layout groups, since each one must
	 * appear in both axes. A thrown exception is printed and the partly built dialog remains.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Frequency Tables");
			this.setModal(true);
			this.setResizable(false);
			{
				descriptiveBox = new JCheckBox();
				descriptiveBox.setText("Display Descriptive Statistics?");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel implements ListModel, so it can back this JList. It
					// starts with two fixed entries, and the always-on scroll bar keeps the
					// viewport width constant.
					ListModel variableListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					variableList = new JList<String>();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					addButton = new JButton();
					addButton.setText(">");
					addButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					removeButton = new JButton();
					removeButton.setText("<");
					removeButton.setMargin(new Insets(1, 1, 1, 1));
				}
				// Both buttons are fixed at 36 wide after the leading container gap, with a
				// trailing gap preferring 78. The content layout later pins the whole panel to 59
				// by 174.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1Layout.createParallelGroup()
						.add(jPanel1Layout.createSequentialGroup()
							.add(addButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
						.add(jPanel1Layout.createSequentialGroup()
							.add(removeButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(78, Short.MAX_VALUE));
				// The add button sits 55 from the top, 18 above the remove button, which is fixed
				// at 24 tall. A bottom gap of at least 53 follows, so the pair starts about a
				// third of the way down the 174-high panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(55, 55)
					.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(18)
					.add(removeButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(53, Short.MAX_VALUE));
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Selected Variables");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel selectedVariableListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					selectedVariableList = new JList<String>();
					jScrollPane2.setViewportView(selectedVariableList);
					selectedVariableList.setModel(selectedVariableListModel);
				}
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// From top to bottom come the checkbox, then a block where the labelled lists (152 and
			// 153 tall) run in parallel with the arrow panel offset 8 down and fixed at 174. A
			// fixed 21 follows, then OK and Cancel on one baseline, then 33 below.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(descriptiveBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
							.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)))
					.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(8, 8, 8)
						.add(jPanel1, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)))
				.add(21, 21, 21)
				.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(org.jdesktop.layout.GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.add(org.jdesktop.layout.GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(33, 33));
			// The OK and Cancel line, 46 + 74 + 17 + 77 = 214, starts at the same x as the
			// panel-and-list line, 59 + 18 + 138 = 215. Cancel's right edge therefore ends about
			// one pixel short of the selected list's, and the 46 lead can grow to take any extra
			// width.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(jPanel1, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(thisLayout.createParallelGroup()
									.add(thisLayout.createSequentialGroup()
										.add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
									.add(thisLayout.createSequentialGroup()
										.add(jLabel3, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)))
								.add(0, 0, Short.MAX_VALUE))
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(0, 46, Short.MAX_VALUE)
								.add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
								.add(0, 17, GroupLayout.PREFERRED_SIZE)
								.add(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))))
					.add(thisLayout.createSequentialGroup()
						.add(descriptiveBox, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE)
						.add(0, 0, Short.MAX_VALUE)))
				.addContainerGap(16, 16));
			// The fixed 399 by 328 size replaces the layout's preferred size, and with resizing
			// off it does not change afterwards.
			setSize(399, 328);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
