/*
 * Builds a fixed-size modal dialog for choosing one variable from a single-selection list, with a
 * '>' button between the list and a single text field. The constructor runs initGUI, which creates
 * the widgets, arranges them with the swing-layout GroupLayout and packs the window. The widgets
 * stay in protected fields for other code to use.
 */
package com.caldalia.chart;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JQuantileChartDialog extends JDialog {

	protected JLabel jLabel1;
	protected JLabel jLabel2;
	protected JLabel jLabel3;
	protected JScrollPane jScrollPane1;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField variableText;
	protected JButton addButton;
	protected JList variableList;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Creates and shows the dialog on the Swing event thread; the frame is an invisible owner,
		// and setVisible blocks until the modal dialog closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JQuantileChartDialog inst = new JQuantileChartDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * Only builds the dialog; showing it is left to the caller.
	 */
	public JQuantileChartDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	/**
	 * Each component must appear in both layout groups, and a layout exception from pack() is only printed.
	 */
	private void initGUI() {
		try {
			this.setTitle("Quantile Plot");
			this.setModal(true);
			// Title and modality can be set before or after installing the layout, since nothing
			// is laid out until pack.
			GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Plot data against fractions.");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				// An always-visible vertical scrollbar keeps the list's width steady inside its
				// 129-pixel column.
				jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// The list starts with two fixed strings; any model set later replaces them.
					ListModel variableListModel = new DefaultComboBoxModel<String>(
							new String[] { "Item One", "Item Two" });
					variableList = new JList<String>();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
					// Only one entry can be selected at a time.
					variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			}
			{
				addButton = new JButton();
				// No margin is set here, so the button keeps the look and feel's default insets
				// inside its 41-pixel width.
				addButton.setText(">");
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Variable to");
			}
			{
				variableText = new JTextField();
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Vertically: the title label, then the list label and the 'Variable to' label on one
			// baseline, then two side-by-side columns. One column holds the list pane, 119 pixels
			// high, with a flexible gap. The other stacks the add button beside the 23-pixel-high
			// text field, a 28-pixel gap, OK, Cancel and a gap that prefers 8 pixels. The bottom
			// container gap is fixed at 32.
			thisLayout
					.setVerticalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(
									thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(
									thisLayout
											.createParallelGroup()
											.add(
													thisLayout.createSequentialGroup().add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).add(0, 0,
															Short.MAX_VALUE))
											.add(
													GroupLayout.LEADING,
													thisLayout
															.createSequentialGroup()
															.add(
																	thisLayout.createParallelGroup().add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(
																			GroupLayout.LEADING, variableText, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).add(28).add(okButton, GroupLayout.PREFERRED_SIZE,
																	GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(0, 8,
																	Short.MAX_VALUE))).addContainerGap(32, 32));
			// Horizontally: a 129-pixel column for the list and its label, a 23-pixel gap, the
			// 41-pixel add button, then a column with the 99-pixel label. After a 24-pixel indent,
			// the 103-pixel text field is pushed right by a flexible gap, with OK and Cancel, each
			// 71 pixels wide, stacked under it. The title label is 301 pixels wide, with a
			// trailing gap that prefers 19 pixels.
			thisLayout
					.setHorizontalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(
									thisLayout
											.createParallelGroup()
											.add(
													GroupLayout.LEADING,
													thisLayout
															.createSequentialGroup()
															.add(
																	thisLayout
																			.createParallelGroup().add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE).add(
																					GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)).add(23).add(addButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
															.add(
																	thisLayout
																			.createParallelGroup()
																			.add(
																					GroupLayout.LEADING,
																					thisLayout.createSequentialGroup().add(jLabel3, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE).add(0, 28,
																							Short.MAX_VALUE))
																			.add(
																					thisLayout
																							.createSequentialGroup()
																							.add(24)
																							.add(
																									thisLayout
																											.createParallelGroup()
																											.add(
																													thisLayout.createSequentialGroup().add(0, 0,
																															Short.MAX_VALUE).add(variableText, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
																											.add(
																													thisLayout
																															.createSequentialGroup()
																															.add(0, 32, Short.MAX_VALUE)
																															.add(
																																	thisLayout
																																			.createParallelGroup().add(
																																					GroupLayout.LEADING,
																																					okButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).add(
																																					GroupLayout.LEADING,
																																					cancelButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))))))
											.add(
													GroupLayout.LEADING,
													thisLayout.createSequentialGroup().add(jLabel1, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE).add(0, 19, Short.MAX_VALUE))).addContainerGap());
			// The window size comes from pack and then stays fixed, since resizing is off.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
