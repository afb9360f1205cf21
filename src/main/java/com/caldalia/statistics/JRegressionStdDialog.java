/*
 * Builds a fixed-size modal dialog for setting up a standard multiple regression. The variable
 * list is on the left and a column of narrow arrow buttons is in the middle. On the right, a
 * read-only dependent-variable field sits above an independent-variable list, and a checkbox and
 * OK/Cancel run along the bottom. The constructor only calls initGUI, which creates each component
 * and then passes all of them to one GroupLayout through a vertical and a horizontal group; those
 * groups both position the components and add them to the content pane. The components are kept in
 * protected fields, so subclasses and same-package code can reach them after construction.
 */
package com.caldalia.statistics;

import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JRegressionStdDialog extends JDialog {
  protected javax.swing.JLabel jLabel1;
  protected javax.swing.JScrollPane jScrollPane1;
  protected javax.swing.JScrollPane jScrollPane2;
  protected javax.swing.JButton okButton;
  protected javax.swing.JButton cancelButton;
  protected javax.swing.JCheckBox addEstimateBox;
  protected javax.swing.JList indVariableList;
  protected javax.swing.JLabel jLabel3;
  protected javax.swing.JButton removeIndButton;
  protected javax.swing.JButton addIndButton;
  protected javax.swing.JLabel jLabel2;
  protected javax.swing.JTextField depVariableText;
  protected javax.swing.JButton addDepButton;
  protected javax.swing.JList variableList;

/**
 * Shows the dialog on its own. It is built on the event dispatch thread and owned by a new JFrame
 * that is never made visible. Because the dialog is modal, setVisible blocks inside run until the
 * dialog is closed, while events keep being dispatched.
 */
public static void main(String[] args) {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			JFrame frame = new JFrame();
			JRegressionStdDialog inst = new JRegressionStdDialog(frame);
			inst.setVisible(true);
		}
	});
}

/**
 * The frame becomes the dialog's owner through JDialog; every component exists once this returns,
 * because initGUI runs here.
 */
public JRegressionStdDialog(JFrame frame) {
	super(frame);
	initGUI();
}

/**
 * Every component is created before the two group calls at the end, which read these fields; the
 * creation blocks in between have no dependencies on each other.
 */
private void initGUI() {
	try {
		// A GroupLayout is bound to a single host container, so it is created for the content pane
		// and installed on that same pane.
		GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
		getContentPane().setLayout(thisLayout);
		this.setTitle("Standard Multiple Regression ");
		// Modal and fixed in size, so the hard-coded pixel sizes in the groups and the setSize
		// call below describe the only window size there is.
		this.setModal(true);
		this.setResizable(false);
		{
			jLabel1 = new JLabel();
			jLabel1.setText("Variable List");
		}
		{
			jScrollPane2 = new JScrollPane();
			// Keeping the vertical scroll bar always shown keeps the viewport width constant
			// whether or not the list overflows, so the list does not shift sideways as entries
			// are added.
			jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				// DefaultComboBoxModel is a mutable ListModel, so entries can be added or removed
				// through addElement and removeElement by casting getModel() back to it.
				ListModel indVariableListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				indVariableList = new JList();
				jScrollPane2.setViewportView(indVariableList);
				indVariableList.setModel(indVariableListModel);
			}
		}
		{
			addEstimateBox = new JCheckBox();
			addEstimateBox.setText("Add regression estimates and residuals to data");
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
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				ListModel variableListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				variableList = new JList();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
		}
		{
			addDepButton = new JButton();
			addDepButton.setText(">");
			// A 1-pixel margin leaves room for the '>' text inside the 38-pixel width the
			// horizontal group gives this button.
			addDepButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			depVariableText = new JTextField();
			// Not editable by the user; setText from code still changes what it shows.
			depVariableText.setEditable(false);
		}
		{
			jLabel2 = new JLabel();
			jLabel2.setText("Dependent Variable");
		}
		{
			addIndButton = new JButton();
			addIndButton.setText(">");
			addIndButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			removeIndButton = new JButton();
			removeIndButton.setText("<");
			removeIndButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			jLabel3 = new JLabel();
			jLabel3.setText("Independent Variables");
		}
		// Every component must appear in both the vertical and the horizontal group, or
		// GroupLayout fails at layout time. The groups also add the components to the content
		// pane, so no add calls are needed. A size triple
		// (PREFERRED_SIZE, 86, PREFERRED_SIZE) fixes a height at 86.
		thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(LayoutStyle.RELATED)
		    .add(thisLayout.createParallelGroup()
		        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		            .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		            .add(11)
		            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		                .add(GroupLayout.BASELINE, addDepButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.BASELINE, depVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		            .addPreferredGap(LayoutStyle.UNRELATED)
		            .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		            .addPreferredGap(LayoutStyle.RELATED)
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		                    .add(21)
		                    .add(addIndButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addPreferredGap(LayoutStyle.UNRELATED)
		                    .add(removeIndButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
		                    .add(6)))
		            )
		        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(LayoutStyle.UNRELATED)
		    .add(addEstimateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(32)
		    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addContainerGap());
		// The left column is the variable list at 175 wide; its label is 139 wide followed by a 36
		// gap, which also totals 175. The right column is 167 wide, and each item in it is
		// followed by a gap that can grow from 0 without limit. The OK/Cancel sequence starts with
		// such a gap: 74 + 17 + 75 = 166, so the leading gap takes the remaining 1 pixel and
		// Cancel ends flush with the 167-wide fields. The bottom row is the 409-wide checkbox, and
		// the trailing container gap is pinned at 22.
		thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(thisLayout.createParallelGroup()
		        .add(thisLayout.createSequentialGroup()
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
		                    .add(36)))
		            .addPreferredGap(LayoutStyle.UNRELATED)
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, addIndButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, removeIndButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, addDepButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
		            .add(17)
		            .add(thisLayout.createParallelGroup()
		                .add(thisLayout.createSequentialGroup()
		                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		                    .add(0, 0, Short.MAX_VALUE)
		                    .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 17, GroupLayout.PREFERRED_SIZE)
		                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(depVariableText, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                ))
		        .add(thisLayout.createSequentialGroup()
		            .add(addEstimateBox, GroupLayout.PREFERRED_SIZE, 409, GroupLayout.PREFERRED_SIZE)
		            .add(0, 0, Short.MAX_VALUE)))
		    .addContainerGap(22, 22));
		// The window size comes from this call, not from pack, so the preferred sizes above only
		// arrange components inside 449 by 334.
		this.setSize(449, 334);
	} catch (Exception e) {
		// Any exception thrown while building is only printed; the constructor still returns a
		// dialog holding whatever was created before the failure.
		e.printStackTrace();
	}
}

}
