/*
 * Builds a modal, non-resizable Swing dialog for a two-way crosstab: two display-option checkboxes
 * in a titled panel, a variable list, and two read-only text fields, each with a '>' button, that
 * show the chosen row and column variable. Every control is a protected field that subclasses or
 * same-package code can wire up and read. The constructor passes the owner frame up and runs
 * initGUI, which creates the controls first and then sets the GroupLayout groups and a fixed
 * window size. main shows the dialog on the event dispatch thread, owned by a frame that is never
 * made visible.
 */
package com.caldalia.statistics;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JCrosstabTwoDialog extends JDialog {
	protected JPanel jPanel1;
	protected JScrollPane jScrollPane1;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Unlike a list, each text field holds a single variable, so the row and column each take one
	 * choice.
	 */
	protected JTextField columnVariableText;
	protected JLabel jLabel3;
	protected JTextField rowVariableText;
	protected JLabel jLabel2;
	protected JButton columnAddButton;
	protected JButton rowAddButton;
	protected JList variableList;
	protected JLabel jLabel1;
	protected JCheckBox independenceBox;
	protected JCheckBox percentilBox;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Creating and showing the dialog inside invokeLater keeps all Swing work on the event
		// dispatch thread; the modal setVisible call blocks there until the dialog is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				JCrosstabTwoDialog inst = new JCrosstabTwoDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JCrosstabTwoDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Any exception thrown while building is printed and swallowed, so the constructor still
	 * returns normally, possibly with a partly built dialog.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Two-Way Crosstab");
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Display Options"));
				{
					percentilBox = new JCheckBox();
					percentilBox.setText("Display Row and Column Percentile");
				}
				{
					independenceBox = new JCheckBox();
					independenceBox.setText("Display Cell Independence Expected Values");
				}
				// percentilBox is fixed at 21 pixels tall; the trailing gap prefers 21 but can
				// grow to fill whatever remains of the 87 pixels the outer layout gives this
				// panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(percentilBox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(independenceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.RELATED, 21, Short.MAX_VALUE));
				// Both checkboxes stretch from a preferred 313 pixels, while the right container
				// gap is fixed at 94, which leaves empty space to the right of the labels inside
				// the 353-pixel panel.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, percentilBox, 0, 313, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, independenceBox, 0, 313, Short.MAX_VALUE))
				    .addContainerGap(94, 94));
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel serves as a mutable ListModel, starting with two fixed
					// strings; adding or removing entries means going through that model type.
					ListModel variableListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
			}
			{
				// Both arrow buttons use 1-pixel margins so the single character fits in the 34
				// pixels the horizontal layout gives them.
				rowAddButton = new JButton();
				rowAddButton.setText(">");
				rowAddButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				columnAddButton = new JButton();
				columnAddButton.setText(">");
				columnAddButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Row Variable");
			}
			{
				rowVariableText = new JTextField();
				// Not editable, so users cannot type a variable name; the field changes only when
				// code calls setText, such as a handler on the matching '>' button.
				rowVariableText.setEditable(false);
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Column Variable");
			}
			{
				columnVariableText = new JTextField();
				columnVariableText.setEditable(false);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// A fixed 25-pixel top margin, then the 87-pixel options panel and the list label;
			// below them the 132-pixel list runs in parallel with the row label, the row field and
			// button on a shared baseline, a 22-pixel gap, and the same for the column, followed
			// by a 21-pixel gap, the OK/Cancel row and a fixed 33-pixel bottom margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(25, 25)
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			                .add(GroupLayout.BASELINE, rowVariableText, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.BASELINE, rowAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			            .add(22)
			            .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			                .add(GroupLayout.BASELINE, columnVariableText, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.BASELINE, columnAddButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
			            .add(10))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)))
			    .add(21)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(33, 33));
			// The options panel spans 353 pixels on its own row; below it, the list column (137 to
			// 138 wide) is followed by a 28-pixel gap and a right column where the 34-pixel arrow
			// buttons, a 17-pixel gap and the text fields of about 140 pixels line up, with OK
			// (75) and Cancel (77) underneath.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 353, GroupLayout.PREFERRED_SIZE)
			            .add(0, 8, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
			            .add(28)
			            .add(thisLayout.createParallelGroup()
			                .add(thisLayout.createSequentialGroup()
			                    .add(0, 0, Short.MAX_VALUE)
			                    .add(thisLayout.createParallelGroup()
			                        .add(GroupLayout.LEADING, columnAddButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
			                        .add(GroupLayout.LEADING, rowAddButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
			                    .add(17)
			                    .add(thisLayout.createParallelGroup()
			                        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                            .add(columnVariableText, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
			                            .addPreferredGap(LayoutStyle.RELATED))
			                        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                            .add(rowVariableText, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
			                            .addPreferredGap(LayoutStyle.RELATED))
			                        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
			                            .addPreferredGap(LayoutStyle.RELATED))
			                        .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(17)
			                    .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			                    .add(18)
			                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
			                    .add(0, 8, Short.MAX_VALUE)))))
			    .addContainerGap());
			// An explicit size rather than pack keeps the window at 391 by 389, and
			// setResizable(false) above stops the user from changing it.
			this.setSize(391, 389);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
