/*
 * Builds a fixed-size modal dialog with two side-by-side string lists, a narrow panel of '>' and
 * '<' buttons between them, and an OK/Cancel row beneath. The constructor runs initGUI once, which
 * creates each component, gives the button panel its own GroupLayout, then places everything on
 * the content pane with one horizontal and one vertical group. The protected fields expose the
 * components to subclasses and same-package code.
 */
package com.caldalia.eqs.build;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JBuildReliabilityDialog extends JDialog {
	protected JButton cancelButton;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JList testList;
	protected JLabel jLabel2;
	protected JButton removeButton;
	protected JButton addButton;
	protected JPanel jPanel1;
	protected JList variableList;
	protected JLabel jLabel1;
	protected JButton okButton;

	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Building and showing the dialog inside invokeLater keeps all Swing work on the event
		// dispatch thread; the JFrame is never shown and only serves as owner.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildReliabilityDialog inst = new JBuildReliabilityDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JBuildReliabilityDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Each field must be assigned before the layout groups below reference it, so creation comes
	 * first and both setXxxGroup calls come last.
	 */
	private void initGUI() {
		try {
			{
				this.setTitle("Build Reliability");
				// Modality is set before the dialog is shown, so setVisible(true) blocks its
				// caller until the dialog closes.
				this.setModal(true);
			}
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setResizable(false);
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
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel is used only as a ListModel holding two initial
					// strings; the JList keeps its selection in its own selection model, not in
					// this model's selected item.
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
				}
				{
					removeButton = new JButton();
					removeButton.setText("<");
				}
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, removeButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
				// A fixed 57-pixel top gap pushes the buttons down, and a fixed 27-pixel gap
				// closes the panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(57, 57)
					.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(removeButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(27, 27));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Test Variables");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel testListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					testList = new JList<String>();
					jScrollPane2.setViewportView(testList);
					testList.setModel(testListModel);
				}
			}
			// The baseline-aligned labels, the 112-pixel lists and a 6-pixel gap run parallel to
			// the 139-pixel button panel, so the taller of the two decides where the OK/Cancel row
			// starts, 18 pixels lower.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				            .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				        .addPreferredGap(LayoutStyle.RELATED)
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
				        .add(6))
				    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
				.add(18)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// The right column holds either the 63-pixel button panel plus the 116-pixel test
			// list, or OK (73) and Cancel (74) behind a gap that can shrink from 36 to 0 or grow
			// without limit, so that gap absorbs the width difference and keeps the buttons at the
			// right edge.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(jPanel1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(0, 36, Short.MAX_VALUE)
				        .add(okButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
			// The dialog is fixed at 352 by 237 rather than packed to the groups' preferred sizes,
			// and resizing is off.
			setSize(352, 237);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
