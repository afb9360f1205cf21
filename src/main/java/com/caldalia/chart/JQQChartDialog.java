package com.caldalia.chart;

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
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal quantile-quantile dialog with a variable list, four arrow buttons and X and Y text fields.
 * Pixel sizes for the GroupLayout are fixed in code.
 */
public class JQQChartDialog extends JDialog {

	protected JLabel jLabel1;
	protected JLabel jLabel2;
	protected JPanel jPanel1;
	protected JLabel jLabel3;
	protected JLabel jLabel4;
	protected JScrollPane jScrollPane1;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField yVariableText;
	protected JTextField xVariableText;
	protected JButton yRemoveButton;
	protected JButton yAddButton;
	protected JButton xRemoveButton;
	protected JButton xAddButton;
	protected JList variableList;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread. The owner frame is never
		// shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JQQChartDialog inst = new JQQChartDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	public JQQChartDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	/**
	 * In the layout calls, -2 is PREFERRED_SIZE and -1 is DEFAULT_SIZE, so add(c, -2, 39, -2) pins
	 * c to 39 pixels on that axis. Each component must appear in both the horizontal and the
	 * vertical group. If layout fails inside pack(), the catch below only prints the exception.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Quantile-Quantile Plot");
			setModal(true);
			setResizable(false);

			{
				jLabel1 = new JLabel();
				jLabel1.setText("Plot two quantiles against each other.");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// The list starts with the two fixed strings shown and allows one selection at
					// a time.
					ListModel variableListModel = new DefaultComboBoxModel<String>(
							new String[] { "Item One", "Item Two" });
					variableList = new JList<String>();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
					variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					xAddButton = new JButton();
					xAddButton.setText(">");
					// One-pixel margins let the arrow text fit in the 39-pixel-wide buttons.
					xAddButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					xRemoveButton = new JButton();
					xRemoveButton.setText("<");
					xRemoveButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					yAddButton = new JButton();
					yAddButton.setText(">");
					yAddButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					yRemoveButton = new JButton();
					yRemoveButton.setText("<");
					yRemoveButton.setMargin(new Insets(1, 1, 1, 1));
				}
				jPanel1Layout.setHorizontalGroup(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jPanel1Layout
								.createParallelGroup()
								.add(jPanel1Layout.createSequentialGroup().add(xAddButton, -2, 39, -2))
								.add(jPanel1Layout.createSequentialGroup().add(xRemoveButton, -2, 39, -2))
								.add(jPanel1Layout.createSequentialGroup().add(yAddButton, -2, 39, -2))
								.add(jPanel1Layout.createSequentialGroup().add(yRemoveButton, -2, 39, -2))).addContainerGap(61,
								Short.MAX_VALUE));
				// The four buttons stack with unrelated gaps. Only yRemoveButton has a fixed
				// height, 24.
				jPanel1Layout.setVerticalGroup(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(xAddButton, -2, -2, -2)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(xRemoveButton, -2, -2, -2)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(yAddButton, -2, -2, -2)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(yRemoveButton, -2, 24, -2)
						.addContainerGap(16, Short.MAX_VALUE));
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("X-Axis Variable");
			}
			{
				xVariableText = new JTextField();
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Y-Axis Variable");
			}
			{
				yVariableText = new JTextField();
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// The text-field column, the 157-high button panel and the 157-high list share one
			// row, so that row is at least 157 tall. Fixed gaps of 26 and 25 follow each text
			// field. OK and Cancel share a baseline, with a fixed 30-pixel bottom gap.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap().add(jLabel1, -2, -2, -2)
					.addPreferredGap(LayoutStyle.UNRELATED).add(jLabel2, -2, -2, -2).addPreferredGap(LayoutStyle.UNRELATED)
					.add(thisLayout.createParallelGroup()
							.add(GroupLayout.LEADING,
									thisLayout.createSequentialGroup().add(jLabel3, -2, -2, -2).addPreferredGap(LayoutStyle.UNRELATED)
									.add(xVariableText, -2, -2, -2).add(26).add(jLabel4, -2, -2, -2)
									.addPreferredGap(LayoutStyle.UNRELATED).add(yVariableText, -2, -2, -2).add(25))
							.add(GroupLayout.LEADING, jPanel1, -2, 157, -2)
							.add(GroupLayout.LEADING, jScrollPane1, -2, 157, -2)).addPreferredGap(LayoutStyle.UNRELATED)
					.add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, okButton, -2, -2, -2)
							.add(GroupLayout.BASELINE, cancelButton, -2, -2, -2)).addContainerGap(30, 30));
			// Widths are list 109, button panel 64 and text fields 115. That is 288 pixels plus
			// two preferred gaps, under a 312-wide heading. OK (75) and Cancel (73) start 32
			// pixels into the panel column.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.add(thisLayout.createParallelGroup()
							.add(thisLayout
									.createSequentialGroup()
									.add(
											thisLayout
													.createParallelGroup()
													.add(GroupLayout.LEADING, jScrollPane1, -2, 109, -2)
													.add(GroupLayout.LEADING, jLabel2, -2, 109, -2)).addPreferredGap(
											LayoutStyle.UNRELATED)
									.add(
											thisLayout
													.createParallelGroup()
													.add(
															GroupLayout.LEADING,
															thisLayout
																	.createSequentialGroup()
																	.add(jPanel1, -2, 64, -2)
																	.addPreferredGap(LayoutStyle.RELATED)
																	.add(
																			thisLayout
																					.createParallelGroup()
																					.add(
																							thisLayout.createSequentialGroup().add(
																									jLabel3, -2, 115, -2))
																					.add(
																							thisLayout.createSequentialGroup().add(
																									xVariableText, -2, 115, -2))
																					.add(
																							thisLayout.createSequentialGroup().add(
																									jLabel4, -2, 115, -2))
																					.add(
																							thisLayout.createSequentialGroup().add(
																									yVariableText, -2, 115, -2))))
													.add(
															GroupLayout.LEADING,
															thisLayout
																	.createSequentialGroup()
																	.add(32)
																	.add(okButton, -2, 75, -2)
																	.addPreferredGap(LayoutStyle.UNRELATED)
																	.add(cancelButton, -2, 73, -2))))
							.add(thisLayout.createSequentialGroup().add(jLabel1, -2, 312, -2))).addContainerGap(12,
							Short.MAX_VALUE));
			// The dialog is not resizable, so the size pack() computes from these groups is final.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
