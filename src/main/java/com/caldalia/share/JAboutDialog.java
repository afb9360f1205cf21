/*
 * Builds a fixed-size modal about box from labels and an OK button, laid out with the swing-layout
 * GroupLayout. The components are protected so that a subclass can rewrite their text and attach
 * listeners once this constructor has created them. This class itself gives the button and the
 * link no behaviour. The texts set here are defaults that a subclass may overwrite.
 */
package com.caldalia.share;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JAboutDialog extends JDialog {
	protected JLabel productLabel;
	protected JLabel copyrightLabel;
	protected JLabel jLabel3;
	protected JLabel jLabel4;
	protected JLabel jLabel5;
	protected JLabel webLabel;
	protected JButton okButton;
	protected JLabel serialNumberText;
	protected JLabel jLabel6;

	/**
	* Shows this dialog on its own.
	*/
	public static void main(String[] args) {
		// Runs on the event dispatch thread, as Swing requires, with a throwaway parent frame.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JAboutDialog inst = new JAboutDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JAboutDialog(JFrame frame) {
		super(frame);
		// The components exist only after initGUI returns, so a subclass must touch the fields
		// only after calling super.
		initGUI();
	}
	
	private void initGUI() {
		try {
			// This GroupLayout has to wrap the same content pane it is installed on.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				this.setTitle("About EQSIRT");
				// Being modal, the dialog blocks its caller until it is dismissed.
				this.setModal(true);
				this.setResizable(false);
			}
			{
				productLabel = new JLabel();
				productLabel.setText("EQSIRT 1.0  (Build 35.15)");
				productLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("com/caldalia/resources/irt/EQSIRT.png")));
				// The font is requested by name at 14 point; if that font is absent, Java
				// substitutes a default logical font.
				productLabel.setFont(new Font("微软雅黑",Font.PLAIN,14));
			}
			{
				copyrightLabel = new JLabel();
				// AboutDialog's replace call looks for the year at the end of this text.
				copyrightLabel.setText("Copyright(c) by Sample Vendor Corp. , 2013");
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("E-mail: sales@vendor.example");
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Voice: (555) 010-0100 ");
			}
			{
				jLabel5 = new JLabel();
				jLabel5.setText("Fax: (555) 010-0101");
			}
			{
				jLabel6 = new JLabel();
				jLabel6.setText("SerialNumber: ");
			}
			{
				// Starts empty and is filled in by the subclass.
				serialNumberText = new JLabel();
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			{
				webLabel = new JLabel();
				// Uses the same blue underlined form that AboutDialog's updateWebLabelText writes
				// for the idle state.
				webLabel.setText("<html><font color=blue><u>www.vendor.example</html>");
			}
			
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(productLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
				.add(copyrightLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jLabel3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(webLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, jLabel6, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, serialNumberText, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
				.add(18)
				.add(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(15, Short.MAX_VALUE)
			);
			// The full-width labels share a 360 px column. The serial row puts a 103 px caption
			// before the value, and beside jLabel4 (170 px) a stretchable gap of at least 103 px
			// pushes the 75 px OK button to the right edge of the jLabel5 column.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(jLabel6, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
				        .add(serialNumberText, 0, 257, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, jLabel5, 0, 178, Short.MAX_VALUE)
				            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                .add(0, 103, Short.MAX_VALUE)
				                .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))))
				    .add(GroupLayout.LEADING, productLabel, 0, 360, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, copyrightLabel, 0, 360, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, jLabel3, 0, 360, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, webLabel, 0, 360, Short.MAX_VALUE))
				.addContainerGap()
			);
			
			// The dialog is given a fixed size instead of being packed, in line with the
			// non-resizable setting.
			this.setSize(400, 282);
		} catch (Exception e) {
			// Errors in building the layout are printed, and the dialog is left partly built.
			e.printStackTrace();
		}
	}

}
