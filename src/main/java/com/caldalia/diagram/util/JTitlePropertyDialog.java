/*
 * Builds a modal dialog for diagram title settings. It holds a checkbox for whether the title is
 * shown, a scrollable editor for the title text, a method combo box with a label beside it, and
 * Font, OK and Cancel buttons. The constructor calls initGUI, which creates every control and
 * places it with GroupLayout, then sizes the window. No listeners are attached, so other code
 * reaches the controls through the protected fields.
 */
package com.caldalia.diagram.util;

import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog whose controls are created directly in initGUI rather than through lazy getters, because
 * each one is added only once per layout axis.
 */
public class JTitlePropertyDialog extends JDialog {

	protected JCheckBox titleShowBox;
	protected JComboBox methodCombo;
	/**
	 * Private because only the layout uses them; the editor inside the scroll pane is reachable
	 * through titleEditor.
	 */
	private JScrollPane jScrollPane1;
	private JLabel jLabel2;
	protected JButton fontButton;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel statDescLabel;
	protected JEditorPane titleEditor;
	
	/**
	 * Runs on the event dispatch thread with an unshown owner frame; the modal dialog blocks
	 * inside run until it closes.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JTitlePropertyDialog inst = new JTitlePropertyDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JTitlePropertyDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			this.setTitle("Diagram Title Properties");
			// GroupLayout manages the content pane, so the same pane is both passed in and given
			// the layout.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setModal(true);
			{
				titleShowBox = new JCheckBox();
				titleShowBox.setText("Do you want to show diagram title ?");
				// Checked by default, so the title is shown unless the user clears the box.
				titleShowBox.setSelected(true);
			}
			{
				jScrollPane1 = new JScrollPane();
				{
					titleEditor = new JEditorPane();
					// Putting the editor in the viewport lets longer text scroll inside the
					// 77-pixel-high area set below.
					jScrollPane1.setViewportView(titleEditor);
					// Default title text shown when the dialog opens.
					titleEditor.setText("Figure X: EQS 7");
				}
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Enter diagram title with embedded strings");
			}
			{
				// Two fixed string entries; DefaultComboBoxModel selects the first element of a
				// non-empty array, so the combo opens showing the first entry.
				ComboBoxModel methodComboModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
				methodCombo = new JComboBox();
				methodCombo.setModel(methodComboModel);
			}
			{
				statDescLabel = new JLabel();
				statDescLabel.setText("Method: ");
				// Aligned top-left so the text starts at the corner of its 42-pixel-high slot
				// instead of being centred vertically.
				statDescLabel.setHorizontalAlignment(SwingConstants.LEFT);
				statDescLabel.setVerticalAlignment(SwingConstants.TOP);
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
				fontButton = new JButton();
				fontButton.setText("Font...");
				// One-pixel margins give the label more room inside the 74-pixel width the layout
				// sets for this button.
				fontButton.setMargin(new Insets(1, 1, 1, 1));
			}
			// Top to bottom: checkbox, prompt label, editor 77 high, a gap that may grow from 6,
			// then the combo beside the method label, then the three buttons on one baseline above
			// a 15-pixel margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(titleShowBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.RELATED, 6, Short.MAX_VALUE)
			.add(thisLayout.createParallelGroup()
			    .add(GroupLayout.LEADING, (GroupLayout.Group)thisLayout.createSequentialGroup()
			        .add(methodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(20))
			    .add(GroupLayout.LEADING, statDescLabel, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, fontButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(15, 15));
			// The combo is 85 wide, and to its right a column holds the method label (stretching
			// from 392) above the button row. That row is offset 136, then Font, OK and Cancel
			// with 15 pixels between them. The checkbox and prompt are 456 wide plus 39 of
			// padding, matching the 495-wide scroll pane.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(thisLayout.createParallelGroup()
			    .add(GroupLayout.LEADING, (GroupLayout.Group)thisLayout.createSequentialGroup()
			        .add(methodCombo, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.UNRELATED)
			        .add(thisLayout.createParallelGroup()
			            .add(GroupLayout.LEADING, statDescLabel, 0, 392, Short.MAX_VALUE)
			            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                .add(136)
			                .add(fontButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
			                .add(15)
			                .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			                .add(15)
			                .add(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))))
			    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(titleShowBox, GroupLayout.PREFERRED_SIZE, 456, GroupLayout.PREFERRED_SIZE)
			        .add(39))
			    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(jLabel2, GroupLayout.PREFERRED_SIZE, 456, GroupLayout.PREFERRED_SIZE)
			        .add(39))
			    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 495, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(15, 15));
			// Explicit size: 495 pixels of content plus the container gaps fits inside 530 wide.
			this.setSize(530, 278);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
