/*
 * Builds a fixed-size modal dialog that collects a function of x and y plus start and end bounds
 * for each axis, titled for a continuous surface plot. The constructor runs initGUI, which creates
 * four formatted number fields preset to a -2.25 to 2.25 range on both axes. It also creates a
 * plain text field for the function with an example label, and OK and Cancel buttons. GroupLayout
 * arranges these as rows for the X bounds, the Y bounds and the function, and the window gets an
 * explicit size instead of a packed one. The widgets are kept in protected fields for other code
 * to read.
 */
package com.caldalia.chart;

import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends JDialog directly; all content is built once in the constructor.
 */
public class JSurfaceChartDialog extends JDialog {

	protected JLabel jLabel1;
	protected JLabel jLabel2;
	protected JLabel jLabel3;
	protected JLabel jLabel4;
	protected JLabel jLabel5;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel jLabel6;
	protected JTextField functionText;
	/**
	 * Each of the four formatted fields has its own DecimalFormat; after the user commits an edit,
	 * getValue returns a BigDecimal rather than the Double set at start.
	 */
	protected JFormattedTextField yEndText;
	protected JFormattedTextField yStartText;
	protected JFormattedTextField xStartText;
	protected JFormattedTextField xEndText;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Created on the Swing event thread; the frame is never shown and only owns the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JSurfaceChartDialog inst = new JSurfaceChartDialog(frame);
				// setVisible blocks here until the modal dialog is closed.
				inst.setVisible(true);
			}
		});
	}

	/**
	 * Builds the content but does not show it.
	 */
	public JSurfaceChartDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	/**
	 * Here the size is set explicitly at the end instead of packed.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Continuous Surface of a Function ");
			setModal(true);
			// Resizing is off, so the size set at the end of initGUI is the only size the window
			// has.
			setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Start");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("End");
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Y Axis");
			}
			{
				// getInstance gives a format for the default locale, so the separators follow that
				// locale: with a comma decimal separator the preset shows as -2,25. The cast
				// assumes that format is a DecimalFormat.
				final DecimalFormat dfm3 = (DecimalFormat) DecimalFormat.getInstance();
				// With BigDecimal parsing on, a committed entry such as 0.1 is kept exactly
				// instead of as the nearest double.
				dfm3.setParseBigDecimal(true);
				// Up to 20 fraction digits are displayed, so a committed value like 1.123456789 is
				// not cut to the default three digits.
				dfm3.setMaximumFractionDigits(20);
				yStartText = new JFormattedTextField(dfm3);
				// The initial value is a Double; it keeps that type until an edit is committed.
				yStartText.setValue(-2.25);
			}
			{
				// Same setup as the Y start field, with its own format object and a preset of
				// 2.25.
				final DecimalFormat dfm4 = (DecimalFormat) DecimalFormat.getInstance();
				dfm4.setParseBigDecimal(true);
				dfm4.setMaximumFractionDigits(20);
				yEndText = new JFormattedTextField(dfm4);
				yEndText.setValue(2.25);
			}
			{
				jLabel5 = new JLabel();
				jLabel5.setText("Function");
			}
			{
				// The function field starts empty; the label below shows an example expression in
				// x and y.
				functionText = new JTextField();
			}
			{
				jLabel6 = new JLabel();
				// The html wrapper makes the label render as HTML; its height is pinned to 24
				// pixels in the vertical group.
				jLabel6.setText("<html>Example: sin(x*x+y*y)/3+0.5</html>");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("X Axis");
			}
			{
				// The X bounds use the same format setup and the same -2.25 and 2.25 presets as
				// the Y bounds.
				final DecimalFormat dfm1 = (DecimalFormat) DecimalFormat.getInstance();
				dfm1.setParseBigDecimal(true);
				dfm1.setMaximumFractionDigits(20);
				xStartText = new JFormattedTextField(dfm1);
				xStartText.setValue(-2.25);
			}
			{
				final DecimalFormat dfm2 = (DecimalFormat) DecimalFormat.getInstance();
				dfm2.setParseBigDecimal(true);
				dfm2.setMaximumFractionDigits(20);
				xEndText = new JFormattedTextField(dfm2);
				xEndText.setValue(2.25);
			}
			// Vertically there are four baseline-aligned rows: the Start and End headings, the X
			// row (start field, X label pinned 18 high, end field), the Y row, and the function
			// row with its label pinned 19 high. These are followed by the 24-pixel example label,
			// a fixed 21-pixel gap, and OK and Cancel on one baseline.
			thisLayout.setVerticalGroup(thisLayout
					.createSequentialGroup()
					.addContainerGap()
					.add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
					.add(
							thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, xStartText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(
									GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, xEndText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(
							thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, yStartText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(
									GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, yEndText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(
							thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, functionText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(
									GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jLabel6, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.add(21).add(
							thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap());
			// Horizontally the first column is 71 pixels in every row: the Function label is 71,
			// the Y label 41 plus a 30-pixel gap, and the X label 57 plus a 14-pixel gap; a
			// 37-pixel gap follows. To the right is either the 230-pixel function field or a grid.
			// In the grid, 56-pixel start fields sit under the 60-pixel Start heading, then a
			// 10-pixel gap. After a 7-pixel indent come the 64-pixel end fields and End heading,
			// with the 74-pixel OK in that column and the 75-pixel Cancel beyond it. The example
			// label below starts at 338 pixels, and the right gap is fixed at 20.
			thisLayout
					.setHorizontalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(
									thisLayout
											.createParallelGroup()
											.add(
													thisLayout
															.createSequentialGroup()
															.add(
																	thisLayout
																			.createParallelGroup().add(GroupLayout.LEADING, jLabel5, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).add(
																					GroupLayout.LEADING,
																					thisLayout.createSequentialGroup().add(jLabel4, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE).add(30)).add(
																					GroupLayout.LEADING,
																					thisLayout.createSequentialGroup().add(jLabel3, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE).add(14))).add(37)
															.add(
																	thisLayout
																			.createParallelGroup()
																			.add(
																					thisLayout
																							.createSequentialGroup()
																							.add(functionText, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
																							.add(0, 0, Short.MAX_VALUE))
																			.add(
																					GroupLayout.LEADING,
																					thisLayout
																							.createSequentialGroup()
																							.add(
																									thisLayout
																											.createParallelGroup()
																											.add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
																											.add(
																													GroupLayout.LEADING,
																													thisLayout
																															.createSequentialGroup()
																															.add(yStartText, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
																															.addPreferredGap(
																																	LayoutStyle.RELATED))
																											.add(
																													GroupLayout.LEADING,
																													thisLayout
																															.createSequentialGroup()
																															.add(xStartText, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
																															.addPreferredGap(
																																	LayoutStyle.RELATED))).add(10).add(
																									thisLayout
																											.createParallelGroup()
																											.add(
																													thisLayout
																															.createSequentialGroup()
																															.add(0, 0, Short.MAX_VALUE)
																															.add(
																																	okButton,
																																	GroupLayout.PREFERRED_SIZE,
																																	74,
																																	GroupLayout.PREFERRED_SIZE))
																											.add(
																													thisLayout
																															.createSequentialGroup()
																															.add(7)
																															.add(
																																	thisLayout
																																			.createParallelGroup()
																																			.add(
																																					thisLayout
																																							.createSequentialGroup()
																																							.add(
																																									yEndText,
																																									GroupLayout.PREFERRED_SIZE,
																																									64,
																																									GroupLayout.PREFERRED_SIZE))
																																			.add(
																																					thisLayout
																																							.createSequentialGroup()
																																							.add(
																																									xEndText,
																																									GroupLayout.PREFERRED_SIZE,
																																									64,
																																									GroupLayout.PREFERRED_SIZE))
																																			.add(
																																					thisLayout
																																							.createSequentialGroup()
																																							.add(
																																									jLabel2,
																																									GroupLayout.PREFERRED_SIZE,
																																									64,
																																									GroupLayout.PREFERRED_SIZE))).add(0, 0,
																															Short.MAX_VALUE))).addPreferredGap(LayoutStyle.UNRELATED)
																							.add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))))
							.add(GroupLayout.LEADING, jLabel6, 0, 338, Short.MAX_VALUE)).addContainerGap(20, 20));
			// Changing the layout numbers above does not change the window size; this call alone
			// sets it to 376 by 239 pixels.
			setSize(376, 239);
		} catch (Exception e) {
			// A failure anywhere above, including the DecimalFormat cast, is only printed, and the
			// constructor still returns.
			e.printStackTrace();
		}
	}

}
