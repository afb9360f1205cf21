/*
 * Builds a modal dialog for picking variables: a source list, a panel holding ">" and "<" buttons,
 * a selections list and OK/Cancel buttons. initGUI creates the components and gives the two
 * buttons their own GroupLayout inside jPanel1. The content pane layout then places that panel as
 * a single 60-wide, 165-tall cell between the lists. Unlike the t-test dialogs, it ends with pack,
 * so its size follows the layout. No listeners are attached; the protected fields let subclasses
 * wire the buttons and read the lists.
 */
package com.caldalia.statistics;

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
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSelectVariableDialog extends javax.swing.JDialog {
	protected JLabel jLabel1;
	protected JPanel jPanel1;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JList selectedVariableList;
	protected JLabel jLabel2;
	protected JButton removeButton;
	protected JButton addButton;
	protected JList variableList;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Shown on the event dispatch thread with a new frame as owner; the call blocks there
		// while the modal dialog is open.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JSelectVariableDialog inst = new JSelectVariableDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JSelectVariableDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		// A failure while building is only printed, so construction still completes with whatever
		// was set up.
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("DEscriptive Statistics");
			this.setModal(true);
			this.setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// Both lists keep JList's default selection mode, so several names can be selected
				// at once, and each starts with the two fixed strings of its DefaultComboBoxModel.
				ListModel variableListModel =  new DefaultComboBoxModel<>(new String[] { "Item One", "Item Two" });
				variableList = new JList<>();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
			{
				// A nested panel with its own layout lets the outer layout size and place the
				// button pair as one unit.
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
				// Inside the panel, both buttons are 37 wide and left-aligned after the container
				// gap, and the trailing gap prefers 97 but can stretch.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1Layout.createParallelGroup()
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(addButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(removeButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(97, Short.MAX_VALUE));
				// Vertically, a fixed 51-pixel top gap moves the add button down, followed by an
				// unrelated gap, the 24-pixel remove button and a bottom gap that prefers 55 and
				// can grow.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap(51, 51)
				    .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(removeButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(55, Short.MAX_VALUE));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Selections");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel selectedVariableListModel =  new DefaultComboBoxModel<>(new String[] { "Item One", "Item Two" });
				selectedVariableList = new JList<>();
				jScrollPane2.setViewportView(selectedVariableList);
				selectedVariableList.setModel(selectedVariableListModel);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Vertical placement: a label row, then the two lists and the button panel side by
			// side, each pinned to 165 pixels tall. A gap with minimum 0, preference 21 and room
			// to stretch comes next, then the OK/Cancel row aligned on baseline.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
			    .add(0, 21, Short.MAX_VALUE)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());

			// Horizontal placement: the 130-wide label and list, an unrelated gap, then the
			// 60-wide panel and a 129-wide right column. In the bottom row, a gap of at least 46
			// pushes OK and Cancel (75 each) toward the right edge.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(thisLayout.createSequentialGroup()
			                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
			                .add(thisLayout.createSequentialGroup()
			                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
			            .add(0, 12, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 46, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap());

			// pack sizes the window from the preferred sizes of both layout passes, so it must run
			// after setHorizontalGroup and setVerticalGroup.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
