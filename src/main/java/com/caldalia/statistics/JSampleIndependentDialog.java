/*
 * Builds a fixed-size modal dialog for setting up an independent-samples t-test. A
 * single-selection variable list sits on the left. Two arrow buttons sit beside a read-only
 * test-variable field and a read-only grouping-variable field, and below them are a formatted
 * numeric field labelled Test Value and OK/Cancel. initGUI creates each component and then
 * positions all of them through one GroupLayout on the content pane, whose vertical and horizontal
 * groups also add them to the pane. Protected fields give subclasses and same-package code access
 * to the components after construction.
 */
package com.caldalia.statistics;

import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSampleIndependentDialog extends JDialog {
  protected javax.swing.JLabel jLabel1;
  protected javax.swing.JScrollPane jScrollPane1;
  protected javax.swing.JLabel jLabel4;
  protected javax.swing.JButton okButton;
  protected javax.swing.JButton cancelButton;
  protected javax.swing.JFormattedTextField testValueText;
  protected javax.swing.JTextField groupVariableText;
  protected javax.swing.JLabel jLabel3;
  protected javax.swing.JTextField testVariableText;
  protected javax.swing.JLabel jLabel2;
  /**
   * In the layout, addButton1 shares a baseline row with testVariableText, and addButton2 shares
   * one with groupVariableText.
   */
  protected javax.swing.JButton addButton2;
  protected javax.swing.JButton addButton1;
  protected javax.swing.JList variableList;

/**
 * Shows the dialog on its own, built on the event dispatch thread and owned by a frame that is
 * never made visible. Because the dialog is modal, setVisible blocks in run until the dialog is
 * closed.
 */
public static void main(String[] args) {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			JFrame frame = new JFrame();
			JSampleIndependentDialog inst = new JSampleIndependentDialog(frame);
			inst.setVisible(true);
		}
	});
}

public JSampleIndependentDialog(JFrame frame) {
	super(frame);
	// Every component exists once this call returns.
	initGUI();
}

private void initGUI() {
	try {
		GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
		getContentPane().setLayout(thisLayout);
		this.setTitle("Independent-Samples t-test");
		this.setModal(true);
		this.setResizable(false);
		{
			jLabel1 = new JLabel();
			jLabel1.setText("Variable List");
		}
		{
			jScrollPane1 = new JScrollPane();
			// An always-shown vertical scroll bar keeps the list's width constant within its fixed
			// 149-pixel height, whether or not entries overflow.
			jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				// DefaultComboBoxModel is a mutable ListModel, so entries can be added or removed
				// by casting getModel() back to it.
				ListModel variableListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				variableList = new JList();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
				// With single selection, getSelectedValue returns the one chosen entry, or null
				// when nothing is selected.
				variableList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			}
		}
		{
			addButton1 = new JButton();
			addButton1.setText(">");
			// The 1-pixel margin lets the arrow text fit the 42- and 45-pixel widths the
			// horizontal group gives these buttons.
			addButton1.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			addButton2 = new JButton();
			addButton2.setText(">");
			addButton2.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			jLabel2 = new JLabel();
			jLabel2.setText("Test Variable");
		}
		{
			testVariableText = new JTextField();
			testVariableText.setText("jTextField1");
			// Not editable by the user; setText from code still changes the shown name.
			testVariableText.setEditable(false);
		}
		{
			jLabel3 = new JLabel();
			jLabel3.setText("Grouping Variable");
		}
		{
			groupVariableText = new JTextField();
			groupVariableText.setText("jTextField1");
			groupVariableText.setEditable(false);
		}
		{
			jLabel4 = new JLabel();
			jLabel4.setText("Test Value");
		}
		{
	        // This formatter uses the default locale's separators and shows at least three
	        // fraction digits. After the user edits and commits, getValue returns what
	        // DecimalFormat parses: a Long for 5 and a Double for 5.5.
	        DecimalFormat dfm1 = 
	        	(DecimalFormat)DecimalFormat.getInstance();
	        dfm1.setMinimumFractionDigits(3);		
			testValueText = new JFormattedTextField(dfm1);
			// The value is set directly, so getValue returns it before any commit. The formatter
			// shows it as 0.000.
			testValueText.setValue(Long.valueOf(0));
		}
		{
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		{
			okButton = new JButton();
			okButton.setText("OK");
		}
		// Every component must be in both groups.
		thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(LayoutStyle.UNRELATED)
		    .add(thisLayout.createParallelGroup()
		        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
		        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
		            .addPreferredGap(LayoutStyle.RELATED)
		            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		                .add(GroupLayout.BASELINE, addButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.BASELINE, testVariableText, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
		            .addPreferredGap(LayoutStyle.RELATED)
		            .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		            .addPreferredGap(LayoutStyle.RELATED)
		            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		                .add(GroupLayout.BASELINE, groupVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.BASELINE, addButton2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
		            .addPreferredGap(LayoutStyle.RELATED)
		            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		                .add(GroupLayout.BASELINE, testValueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
		            .add(18)))
		    .add(27)
		    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
		    .addContainerGap());
		// The left column is 138 wide, followed by an 18 gap and a block with two rows. The upper
		// row has the arrow buttons in a column as wide as its widest button (45), an 8 gap, and
		// the labels and two text fields at 139 wide after a 20 gap. OK/Cancel follow a gap that
		// can grow from 0, which pushes them to the right. The lower row puts the 83-wide Test
		// Value label before the number field, which prefers 117 but may stretch. In the vertical
		// group that row sits under the grouping field.
		thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(thisLayout.createParallelGroup()
		        .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
		        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
		    .add(18)
		    .add(thisLayout.createParallelGroup()
		        .add(thisLayout.createSequentialGroup()
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, addButton2, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, addButton1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
		            .add(8)
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		                    .add(0, 0, Short.MAX_VALUE)
		                    .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
		                    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
		                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(20)
		                    .add(thisLayout.createParallelGroup()
		                        .add(thisLayout.createSequentialGroup()
		                            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
		                        .add(thisLayout.createSequentialGroup()
		                            .add(testVariableText, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
		                        .add(thisLayout.createSequentialGroup()
		                            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
		                        .add(thisLayout.createSequentialGroup()
		                            .add(groupVariableText, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)))
		                    .add(0, 0, Short.MAX_VALUE))
		                ))
		        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		            .add(jLabel4, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
		            .addPreferredGap(LayoutStyle.RELATED)
		            .add(testValueText, 0, 117, Short.MAX_VALUE)))
		    .addContainerGap());
		// The window size comes from this call rather than from pack; the layout arranges the
		// components within 398 by 280.
		this.setSize(398, 280);
	} catch (Exception e) {
		// A failure while building is only printed, and the dialog keeps whatever components were
		// created before the failure.
		e.printStackTrace();
	}
}

}
