/*
 * Builds a small modal dialog of fixed size that asks for one decimal number, labelled "Value = ",
 * with OK and Cancel buttons. initGUI makes a formatted text field backed by a DecimalFormat and
 * lays out the label, field and buttons with GroupLayout. The entered number stays in the
 * protected valueText field for other code to read.
 */
package com.caldalia.irt.build;

import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JFixedConstraintDialog extends javax.swing.JDialog {
	protected JFormattedTextField valueText;
	protected javax.swing.JLabel jLabel1;
	protected javax.swing.JButton okButton;
	protected javax.swing.JButton cancelButton;

	/**
	* Displays this dialog in a new frame.
	*/
	public static void main(String[] args) {
		// Runs on the event dispatch thread; the modal setVisible call blocks until the dialog
		// closes, and only then is the owner frame disposed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JFixedConstraintDialog inst = new JFixedConstraintDialog(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	public JFixedConstraintDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		// Exceptions while building are printed and not rethrown, so the constructor still
		// returns.
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Fixed Value of Constraint");
			this.setModal(true);
			// Not resizable, so the 313 by 128 size set at the end is the size the user always
			// sees.
			this.setResizable(false);
			{
				// The format comes from the default locale, so separators follow it; with
				// setParseBigDecimal, typed text parses to a BigDecimal without double rounding,
				// and up to 20 fraction digits are shown.
				DecimalFormat dfm1 = (DecimalFormat) DecimalFormat.getInstance();
				dfm1.setParseBigDecimal(true);
				dfm1.setMaximumFractionDigits(20);
				valueText = new JFormattedTextField(dfm1);
				// The starting value is a Double 0.0, while edited values come back as BigDecimal,
				// so getValue should be read as a Number.
				valueText.setValue(0.0);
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
				jLabel1 = new JLabel();
				jLabel1.setText("Value = ");
			}
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, valueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .add(19)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
			// The label is fixed at 63 pixels, and the field starts at 208 and may stretch;
			// 7+63+7+208 = 285 plus a container gap fits the 313 width, and a growable 52-pixel
			// gap pushes OK (69) and Cancel (75) right.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .add(7)
			    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
			    .add(7)
			    .add(thisLayout.createParallelGroup()
			        .add(org.jdesktop.layout.GroupLayout.LEADING, valueText, 0, 208, Short.MAX_VALUE)
			        .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 52, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap());
			this.setSize(313, 128);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
