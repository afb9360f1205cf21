/*
 * Builds a fixed-size modal dialog that lets the user pick an X-axis and a Y-axis variable from a
 * single-selection list. The constructor calls initGUI, which creates every widget, places it with
 * the swing-layout GroupLayout and packs the window. The list sits in a left column and a narrow
 * middle panel holds two pairs of '>' and '<' buttons. A right column holds the X and Y labels and
 * text fields, with OK and Cancel below. The widgets are kept in protected fields, so code outside
 * initGUI reaches them through those fields.
 */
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
 * Dialog owned by a JFrame; all layout work is done once, in the constructor.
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
	/**
	 * Raw JList holding the variable names; the model set in initGUI starts with two fixed
	 * strings.
	 */
	protected JList variableList;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Builds the dialog on the Swing event thread, as Swing components must be created and
		// shown there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This frame is never made visible; it only serves as the owner passed to the
				// dialog constructor.
				JFrame frame = new JFrame();
				JQQChartDialog inst = new JQQChartDialog(frame);
				// Because the dialog is modal, this call blocks until the dialog is closed.
				inst.setVisible(true);
			}
		});
	}

	/**
	 * The owner frame goes to JDialog first, then initGUI builds the content; the dialog is not
	 * shown here, so callers must call setVisible themselves.
	 */
	public JQQChartDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	/**
	 * In the layout calls, add(c, PREFERRED_SIZE, 39, PREFERRED_SIZE) pins c to 39 pixels on
	 * that axis. Each component must appear in both the horizontal and the
	 * vertical group. If layout fails inside pack(), the catch below only prints the exception.
	 */
	private void initGUI() {
		try {
			// The cast works because the default content pane of a JDialog is a JPanel; a content
			// pane that is not a JComponent would make it throw, and the catch below would only
			// print that.
			GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Quantile-Quantile Plot");
			setModal(true);
			// With resizing off, the window keeps the size that pack computes from the layout
			// groups below.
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
				// Keeping the vertical scrollbar always visible keeps the list's usable width the
				// same whether or not the entries overflow.
				jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel implements ListModel, so it can back the JList; it
					// holds the two fixed strings below until another model replaces it.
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
				// This inner panel has its own GroupLayout, so its four buttons are placed
				// independently of the dialog's main layout.
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					xAddButton = new JButton();
					xAddButton.setText(">");
					// A 1-pixel margin on every side leaves room for the single-character label
					// inside the 39-pixel button width set in the panel layout.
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
				// Horizontally all four buttons share one column, each fixed at 39 pixels wide,
				// followed by a trailing container gap that prefers 61 pixels and may grow to
				// Short.MAX_VALUE.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jPanel1Layout
								.createParallelGroup()
								.add(jPanel1Layout.createSequentialGroup().add(xAddButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
								.add(jPanel1Layout.createSequentialGroup().add(xRemoveButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
								.add(jPanel1Layout.createSequentialGroup().add(yAddButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
								.add(jPanel1Layout.createSequentialGroup().add(yRemoveButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))).addContainerGap(61,
								Short.MAX_VALUE));
				// Vertically the buttons stack as xAdd, xRemove, yAdd, yRemove with unrelated-size
				// gaps between them; only yRemoveButton has a fixed height, 24 pixels, and the
				// bottom gap prefers 16 pixels but may grow.
				jPanel1Layout.setVerticalGroup(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(xAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(xRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(yAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(yRemoveButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(16, Short.MAX_VALUE));
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("X-Axis Variable");
			}
			{
				// xVariableText and yVariableText start empty; their 115-pixel width comes from
				// the horizontal group.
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
			// Vertically: title label, list label, then a row where the right column (X label, X
			// field, 26-pixel gap, Y label, Y field, 25-pixel gap) runs beside the button panel
			// and the list pane, each pinned to 157 pixels high; OK and Cancel share a baseline
			// below, followed by a fixed 30-pixel bottom gap.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap().add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED).add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED)
					.add(thisLayout.createParallelGroup()
							.add(GroupLayout.LEADING,
									thisLayout.createSequentialGroup().add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED)
									.add(xVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(26).add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.UNRELATED).add(yVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(25))
							.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED)
					.add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(30, 30));
			// Horizontally the list pane and its label share a 109-pixel column, and to its right
			// the 64-pixel button panel is followed by the 115-pixel column of X and Y labels and
			// fields. OK (75) and Cancel (73) sit on an alternative row indented 32 pixels. The
			// 312-pixel title label spans the top, and the right container gap prefers 12 pixels.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.add(thisLayout.createParallelGroup()
							.add(thisLayout
									.createSequentialGroup()
									.add(
											thisLayout
													.createParallelGroup()
													.add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
													.add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
											LayoutStyle.UNRELATED)
									.add(
											thisLayout
													.createParallelGroup()
													.add(
															GroupLayout.LEADING,
															thisLayout
																	.createSequentialGroup()
																	.add(jPanel1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
																	.addPreferredGap(LayoutStyle.RELATED)
																	.add(
																			thisLayout
																					.createParallelGroup()
																					.add(
																							thisLayout.createSequentialGroup().add(
																									jLabel3, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
																					.add(
																							thisLayout.createSequentialGroup().add(
																									xVariableText, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
																					.add(
																							thisLayout.createSequentialGroup().add(
																									jLabel4, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
																					.add(
																							thisLayout.createSequentialGroup().add(
																									yVariableText, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))))
													.add(
															GroupLayout.LEADING,
															thisLayout
																	.createSequentialGroup()
																	.add(32)
																	.add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
																	.addPreferredGap(LayoutStyle.UNRELATED)
																	.add(cancelButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))))
							.add(thisLayout.createSequentialGroup().add(jLabel1, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE))).addContainerGap(12,
							Short.MAX_VALUE));
			// pack takes the window size from the preferred and pinned sizes in both groups, and
			// resizing is off, so changing any pinned number changes the dialog size.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
