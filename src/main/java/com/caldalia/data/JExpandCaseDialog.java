/*
 * Builds a small fixed-size modal dialog with one combo box in a titled panel above OK and Cancel
 * buttons, all placed by GroupLayout. The constructor runs initGUI once. The combo box starts with
 * a two-string model, and with no listeners attached here, the protected fields expose the
 * widgets.
 */
package com.caldalia.data;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JExpandCaseDialog extends JDialog {
	protected JComboBox clusterVariableCombo;
	protected JPanel jPanel1;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Construction happens on the event dispatch thread. The owner frame is never made
		// visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JExpandCaseDialog inst = new JExpandCaseDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JExpandCaseDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
		    // If anything in this try block throws, the stack trace is printed and the dialog
		    // keeps only the parts built so far.
		    GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Expand Cases");
			// Marks the dialog as a focus traversal policy provider, so Tab order among its
			// components follows the dialog's own policy.
			this.setFocusTraversalPolicyProvider(true);
			this.setResizable(false);
			this.setModal(true);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Cluster Variable"));
				{
					// The model holds the two strings, and the first becomes the selected item. A
					// later setModel replaces the whole model.
					ComboBoxModel clusterVariableComboModel = 
					                new DefaultComboBoxModel(
					                        new String[] { "Item One", "Item Two" });
					clusterVariableCombo = new JComboBox<String>();
					clusterVariableCombo.setModel(clusterVariableComboModel);
				}
				// The combo box prefers 174 pixels wide, may shrink to 0 or stretch, and is pinned
				// at 24 pixels high.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .add(clusterVariableCombo, 0, 174, Short.MAX_VALUE));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(clusterVariableCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
			// A gap that prefers 25 pixels and can stretch sits left of OK (75) and Cancel (74),
			// so widening the column pushes both buttons right. Those fixed parts make 174 pixels
			// plus one gap, beside the 184-pixel panel.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jPanel1, 0, 184, Short.MAX_VALUE)
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 25, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap());
			// The window is fixed at 214 by 141 pixels, and with resizing off, this caps how far
			// the stretching gaps can grow.
			this.setSize(214, 141);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
