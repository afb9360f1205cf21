/*
 * Builds a modal, non-resizable dialog for choosing variables to impute with EM. It has a variable
 * list, an imputed-variable list with > and < buttons between them, and OK and Cancel inside a
 * bottom panel. The constructor calls initGUI once, which creates the widgets and lays out the
 * button panel with its own GroupLayout. initGUI then places the labels, lists, arrow buttons and
 * panel on the content pane. No listeners are registered in this class; subclasses and package
 * code use the protected widget fields.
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
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JMissingEMDialog extends JDialog {
	protected JLabel jLabel1;
	protected JScrollPane jScrollPane1;
	protected JList imputeList;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JPanel jPanel1;
	protected JLabel jLabel2;
	protected JButton removeButton;
	protected JButton addButton;
	protected JList variableList;

	/**
	* Main method to display this 
	* JDialog with a new frame as owner
	*/
	public static void main(String[] args) {
		// Shows the dialog on the event dispatch thread with a fresh, never-shown JFrame as owner.
		// Being modal, setVisible(true) returns only once the dialog is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JMissingEMDialog inst = new JMissingEMDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JMissingEMDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Widgets are created first and both content-pane groups defined last, because GroupLayout
	 * needs each component in both axes. A thrown exception is printed and the partly built dialog
	 * remains.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("EM Imputation");
			this.setModal(true);
			this.setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel implements ListModel, so it backs this JList with two
					// fixed entries. The scroll bar is always shown.
					ListModel variableListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					variableList = new JList<String>();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				// A 1-pixel margin keeps the arrow text inside the 46-pixel width the content
				// layout assigns.
				addButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				removeButton = new JButton();
				removeButton.setText("<");
				removeButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Imputed Variables");
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					cancelButton = new JButton();
					cancelButton.setText("Cancel");
				}
				{
					okButton = new JButton();
					okButton.setText("OK");
				}
				// The leading gap prefers 232 and can grow, so extra width lands left of OK and
				// keeps both buttons at the right. The row is 232 + 81 + 81 + 16 = 410 plus the
				// gap between the buttons, against the 421 the content layout prefers for this
				// panel.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(232, Short.MAX_VALUE)
					.add(okButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					.add(cancelButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(16, 16));
				// With GroupLayout.DEFAULT_SIZE each button keeps its own preferred height.
				// The two buttons are aligned on their text baseline.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(16, 16)
					.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
						.add(org.jdesktop.layout.GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(org.jdesktop.layout.GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel imputeListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					imputeList = new JList<String>();
					jScrollPane2.setViewportView(imputeList);
					imputeList.setModel(imputeListModel);
				}
			}
			// The label row sits on a shared baseline, then come the lists fixed at 157 beside a
			// button column of 40, add, 16, remove and 53; the tallest of these sets the row
			// height. The button panel follows, preferring 51 and free to grow.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup()
					.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
					.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
					.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(40, 40, 40)
						.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(16, 16, 16)
						.add(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(53, 53, 53)))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(jPanel1, 0, 51, Short.MAX_VALUE)
				.addContainerGap());
			// The lists are 170 and 165 wide with 46-wide arrow buttons between them and a
			// trailing 0 to 17 filler. The button panel below spans the same space, preferring 421
			// and able to shrink to 0.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, removeButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(thisLayout.createSequentialGroup()
								.add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
							.add(thisLayout.createSequentialGroup()
								.add(jLabel2, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)))
						.add(0, 17, Short.MAX_VALUE))
					.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, 0, 421, Short.MAX_VALUE))
				.addContainerGap());
			// The fixed 451 by 295 size replaces the layout's preferred size, and with resizing
			// off it does not change afterwards.
			setSize(451, 295);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
