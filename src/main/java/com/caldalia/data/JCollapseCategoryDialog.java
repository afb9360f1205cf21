/*
 * Lays out a modal, fixed-size dialog for collapsing categories. A variable list has > and <
 * buttons that move items to a Selected list. Beside it are a Categories list and two stacked
 * lists, New Categories and Original Categories, each with its own > and < pair, and below are a
 * new-variable check box, an editable name combo, and OK and Cancel. The constructor calls
 * initGUI, which creates every component and fills each list and the combo with the same two fixed
 * strings. It then places them with GroupLayout using fixed pixel sizes. Components sit in
 * protected fields, so subclasses and the package can reach them.
 */
package com.caldalia.data;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

public class JCollapseCategoryDialog extends JDialog {
	/**
	 * This list is the source of variables for the > button; selectedVariableList is the target.
	 */
	protected JList variableList;
	protected JScrollPane jScrollPane1;
	protected JButton removeVariableButton;
	protected JScrollPane jScrollPane2;
	protected JLabel jLabel1;
	protected JComboBox variableNameCombo;
	protected JCheckBox newVariableBox;
	protected JScrollPane jScrollPane5;
	protected JList originalCategoryList;
	protected JScrollPane jScrollPane4;
	protected JList newCategoryList;
	/**
	 * The two > and < pairs in jPanel5 serve the New Categories list (upper pair) and the Original
	 * Categories list (lower pair).
	 */
	protected JButton removeOriginalCategoryButton;
	protected JButton addOriginalCategoryButton;
	protected JButton removeNewCategoryButton;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JButton addNewCategoryButton;
	protected JPanel jPanel5;
	protected JScrollPane jScrollPane3;
	protected JList categoryList;
	protected JPanel jPanel3;
	protected JList selectedVariableList;
	protected JButton addVariableButton;
	protected JPanel jPanel2;
	protected JPanel jPanel1;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// The dialog is built on the event thread. Because it is modal, setVisible blocks until it
		// closes, and only then is the owner frame disposed. The frame itself is never shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JCollapseCategoryDialog inst = new JCollapseCategoryDialog(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	/**
	 * The frame becomes the dialog's owner.
	 */
	public JCollapseCategoryDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// Uses the swing-layout GroupLayout on the content pane. The cast works because a
			// JDialog's default content pane is a JPanel.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Collapse Categories");
			setModal(true);
			// The dialog is fixed in size, which fits the pinned component sizes and the explicit
			// setSize at the end.
			setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Variables"));
				{
					jScrollPane1 = new JScrollPane();
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					// DefaultComboBoxModel also implements ListModel, so it can back a JList. Here
					// it starts with two fixed strings.
					ListModel variableListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
				// The width is pinned at 110 px, because the minimum and maximum both equal the
				// preferred size. The height may shrink to 0 and grow without bound from a
				// preferred 273 px.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(jScrollPane1, 0, 273, Short.MAX_VALUE));
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				{
					addVariableButton = new JButton();
					addVariableButton.setText(">");
				}
				{
					removeVariableButton = new JButton();
					removeVariableButton.setText("<");
				}
				// After a 6 px indent both buttons share one column at 47 px wide. A trailing gap
				// absorbs any spare width.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				    .add(6)
				    .add(jPanel2Layout.createParallelGroup()
				        .add(jPanel2Layout.createSequentialGroup()
				        .add(addVariableButton, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel2Layout.createSequentialGroup()
				        .add(removeVariableButton, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)))
				    .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
				// The vertical sequence is exactly 122 px, then the add button, 17 px, the remove
				// button, and a gap of 113 px that may grow. This centres the pair roughly beside
				// the variable list.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap(122, 122)
				    .add(addVariableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(17)
				    .add(removeVariableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(113, Short.MAX_VALUE));
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					jScrollPane2.setBorder(BorderFactory.createTitledBorder("Selected"));
					ListModel selectedVariableListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					selectedVariableList = new JList();
					jScrollPane2.setViewportView(selectedVariableList);
					selectedVariableList.setModel(selectedVariableListModel);
					// The viewport's preferred size is pinned at 94 by 135, while the list itself
					// follows its contents.
					jScrollPane2.getViewport().setPreferredSize(new Dimension(94, 135));
				}
				// The Selected list is fixed at 121 px wide and, after the default top gap, 232 px
				// tall.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE));
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE));
			}
			{
				jScrollPane3 = new JScrollPane();
				jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// The Categories list has no > or < buttons of its own; it sits between the
				// Selected list and jPanel5.
				jScrollPane3.setBorder(BorderFactory.createTitledBorder("Categories"));
				ListModel categoryListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				categoryList = new JList();
				jScrollPane3.setViewportView(categoryList);
				categoryList.setModel(categoryListModel);
			}
			{
				newVariableBox = new JCheckBox();
				newVariableBox.setText("Create new variable ?");
				// The check box starts checked.
				newVariableBox.setSelected(true);
			}
			{
				ComboBoxModel variableNameComboModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				variableNameCombo = new JComboBox();
				variableNameCombo.setModel(variableNameComboModel);
				// The combo is editable, so a name not in its list can be typed.
				variableNameCombo.setEditable(true);
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("New Variable Names");
			}
			{
				jPanel5 = new JPanel();
				GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
				jPanel5.setLayout(jPanel5Layout);
				{
					addNewCategoryButton = new JButton();
					addNewCategoryButton.setText(">");
				}
				{
					removeNewCategoryButton = new JButton();
					removeNewCategoryButton.setText("<");
				}
				{
					addOriginalCategoryButton = new JButton();
					addOriginalCategoryButton.setText(">");
				}
				{
					removeOriginalCategoryButton = new JButton();
					removeOriginalCategoryButton.setText("<");
				}
				// All four buttons stack in one column, each 44 px wide. A right gap of 18 px may
				// grow.
				jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel5Layout.createParallelGroup()
				        .add(jPanel5Layout.createSequentialGroup()
				        .add(addNewCategoryButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel5Layout.createSequentialGroup()
				        .add(removeNewCategoryButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel5Layout.createSequentialGroup()
				        .add(addOriginalCategoryButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel5Layout.createSequentialGroup()
				        .add(removeOriginalCategoryButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(18, Short.MAX_VALUE));
				// The vertical sequence is 36 px, the New pair split by an unrelated gap, 50 px,
				// then the Original pair, and a bottom gap of at least 31 px. This sets the upper
				// pair beside New Categories (105 px tall) and the lower pair beside Original
				// Categories (111 px tall), which are stacked in that order below.
				jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
				    .addContainerGap(36, 36)
				    .add(addNewCategoryButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(removeNewCategoryButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(50)
				    .add(addOriginalCategoryButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(removeOriginalCategoryButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(31, Short.MAX_VALUE));
			}
			{
				jScrollPane4 = new JScrollPane();
				jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane4.setBorder(BorderFactory.createTitledBorder("New Categories"));
				ListModel newCategoryListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				newCategoryList = new JList();
				jScrollPane4.setViewportView(newCategoryList);
				newCategoryList.setModel(newCategoryListModel);
			}
			{
				jScrollPane5 = new JScrollPane();
				// Unlike the other scroll panes, the border here is set before the scrollbar
				// policy; the result is the same.
				jScrollPane5.setBorder(BorderFactory.createTitledBorder("Original Categories"));
				jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ListModel oraiginalCategoryListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				originalCategoryList = new JList();
				jScrollPane5.setViewportView(originalCategoryList);
				originalCategoryList.setModel(oraiginalCategoryListModel);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// In the main vertical plan, jPanel3 (245 px) starts at the top gap. Everything else
			// in the top row starts 9 px lower: the stacked New and Original lists (105 and 111
			// px), jPanel5 (231), jPanel1 (233), jPanel2 (236) and the Categories list (234). A
			// gap of up to 23 px follows. The bottom row (combo, OK, Cancel, the 22 px check box
			// and the label) is baseline-aligned, and a fixed 32 px closes the layout.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			        .add(jPanel3, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
			        .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			        .add(9)
			        .add(thisLayout.createParallelGroup()
			            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jScrollPane4, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(jScrollPane5, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
			            .add(0, 8, Short.MAX_VALUE))
			            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jPanel5, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE))
			            .add(thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			            .add(thisLayout.createSequentialGroup()
			            .add(jPanel2, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			            .add(thisLayout.createSequentialGroup()
			            .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE)))))
			    .add(0, 23, GroupLayout.PREFERRED_SIZE)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, variableNameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, newVariableBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(32, 32));
			// The horizontal plan starts with a fixed 25 px margin. The left column has the 176 px
			// check box plus 9 px, over jPanel1 (117) and jPanel2 (62). The right column puts the
			// label (152), the combo (106), 59 px, OK (73), 15 px and Cancel (72) over jPanel3
			// (121), 16 px, Categories (123), jPanel5 (77) and the New and Original lists (138 and
			// 141). A fixed 32 px closes the layout.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(25, 25)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(newVariableBox, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
			        .add(9))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(jPanel1, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.RELATED)
			        .add(jPanel2, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.UNRELATED)
			        .add(variableNameCombo, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
			        .add(59)
			        .add(okButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
			        .add(15)
			        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
			        .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			        .add(jPanel3, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
			        .add(16)
			        .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.RELATED)
			        .add(jPanel5, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
			        .add(thisLayout.createParallelGroup()
			            .add(thisLayout.createSequentialGroup()
			            .add(jScrollPane4, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
			            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jScrollPane5, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)))
			        .add(0, 11, Short.MAX_VALUE)))
			    .addContainerGap(32, 32));
			// The window size is set directly rather than packed, and since resizing is off it
			// stays at 743 by 364.
			setSize(743, 364);
		} catch (Exception e) {
			// A failure is only printed, so the dialog can still appear with whatever was built
			// before the exception.
			e.printStackTrace();
		}
	}

}
