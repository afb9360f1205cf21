/*
 * Builds a modal, non-resizable dialog that shows a variable list and a selected-variables list
 * side by side, with '>' and '<' buttons between them and OK/Cancel below. The constructor calls
 * initGUI once. initGUI creates all components, lays them out with the swing-layout GroupLayout
 * and sizes the window with pack(). No listeners are attached here; the widgets are protected
 * fields for subclasses or package code to wire.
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

public class JRTestDialog extends JDialog {
	protected JLabel jLabel1;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JList selectedVariableList;
	protected JLabel jLabel2;
	protected JButton removeButton;
	protected JButton addButton;
	protected JPanel jPanel1;
	protected JList variableList;

	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Shows the dialog on the event dispatch thread with a fresh, never-shown JFrame as owner;
		// because the dialog is modal, setVisible returns only after it is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JRTestDialog inst = new JRTestDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JRTestDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// Components passed to the groups below are added to the content pane by the layout
			// itself. Each one must appear on both the vertical and horizontal axis, as
			// GroupLayout requires.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("R Test Example 2");
			this.setResizable(false);
			this.setModal(true);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// Each list starts with two fixed string entries held in a DefaultComboBoxModel,
				// which serves as the ListModel; vertical scroll bars are always shown.
				ListModel variableListModel = 
						new DefaultComboBoxModel<>(
								new String[] { "Item One", "Item Two" });
				variableList = new JList<>();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
			{
				// The arrow buttons sit in their own panel, which the main layout treats as a
				// single block 57 pixels wide and 156 tall.
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout( jPanel1);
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
				// Inside the panel the add button hugs the left edge and the remove button the
				// right edge, each 33 pixels wide, with stretchable space on the opposite side of
				// each.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().
					addContainerGap().
					add(jPanel1Layout.createParallelGroup().add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup().add(addButton, GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(jPanel1Layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(removeButton, GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE))).
					addContainerGap());
				// The top gap prefers 61 pixels and may grow, so the buttons move down when the
				// panel is taller; a fixed 15-pixel gap separates them and the bottom margin is
				// fixed at 36.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().
					addContainerGap(61, Short.MAX_VALUE).
					add(addButton, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).
					add(15).
					add(removeButton, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).
					addContainerGap(36, 36));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Selected Variables");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel selectedVariableListModel = 
						new DefaultComboBoxModel<>(
								new String[] { "Item One", "Item Two" });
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
			// Vertically the two headings share a baseline, then after an unrelated gap both lists
			// are fixed at 127 pixels tall; the 156-pixel button panel spans that whole block in
			// parallel. A fixed 22-pixel gap leads to the OK/Cancel row, followed by a fixed
			// 43-pixel bottom margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().
				addContainerGap().
				add(thisLayout.createParallelGroup().add(thisLayout.createSequentialGroup().add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED).add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE,127,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE,127,GroupLayout.PREFERRED_SIZE))).add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE,156,GroupLayout.PREFERRED_SIZE)).add(22).add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE,24,GroupLayout.PREFERRED_SIZE)).addContainerGap(43, 43));
			// Horizontally: variable list and heading 121 wide, a related gap, then the 57-wide
			// button panel, an unrelated gap, and the selected list and heading at 131 wide with
			// trailing space that prefers 10. Across the same span OK (77) and Cancel (72) are
			// pushed right by a gap that prefers 50 and can grow; the right margin is fixed at 22.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().
				addContainerGap().
				add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE,121,GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE,121,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(thisLayout.createParallelGroup().add(GroupLayout.LEADING, thisLayout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE,57,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(thisLayout.createParallelGroup().add(thisLayout.createSequentialGroup().add(jScrollPane2, GroupLayout.PREFERRED_SIZE,131,GroupLayout.PREFERRED_SIZE)).add(thisLayout.createSequentialGroup().add(jLabel2, GroupLayout.PREFERRED_SIZE,131,GroupLayout.PREFERRED_SIZE))).add(0, 10, Short.MAX_VALUE)).add(GroupLayout.LEADING, thisLayout.createSequentialGroup().add(0, 50, Short.MAX_VALUE).add(okButton, GroupLayout.PREFERRED_SIZE,77,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE).add(cancelButton, GroupLayout.PREFERRED_SIZE,72,GroupLayout.PREFERRED_SIZE))).addContainerGap(22, 22));
			// pack() sizes the window from the layout's preferred sizes, so changing any fixed
			// width or height above also changes the dialog's size.
			pack();
		} catch (Exception e) {
			// An exception during construction is only printed; the constructor still returns with
			// the dialog partly built.
			e.printStackTrace();
		}
	}

}
