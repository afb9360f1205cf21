/*
 * Builds a fixed-size modal Swing dialog for reversing categories. It holds a titled panel with
 * two mutually exclusive options, three side-by-side lists for variables, categories and reversed
 * categories, and Apply, OK and Cancel buttons. The constructor runs initGUI once, which creates
 * every component inline and places them with the swing-layout GroupLayout; only the radio group
 * comes from a lazy getter. No listeners are attached here, and the components are protected
 * fields that subclasses and same-package code can fill and handle.
 */
package com.caldalia.data;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JReverseCategoryDialog extends javax.swing.JDialog {
	protected JPanel jPanel1;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected ButtonGroup optionGroup;
	protected JRadioButton nameBox;
	protected JRadioButton codeBox;
	protected JButton applyButton;
	protected JScrollPane jScrollPane3;
	protected JList reversedCategoryList;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JList categoryList;
	protected JList variableList;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Runs on the event dispatch thread; showing the modal dialog blocks inside run until the
		// dialog is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JReverseCategoryDialog inst = new JReverseCategoryDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JReverseCategoryDialog(JFrame frame) {
		super(frame);
		// Any exception while building is printed and swallowed in initGUI, so construction
		// returns even if it stops partway.
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Reverse Category");
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Option"));
				{
					codeBox = new JRadioButton();
					codeBox.setText("Reverse category code");
					// Reversing the code is the initial choice; the shared group keeps at most one
					// of the two options selected.
					codeBox.setSelected(true);
					getOptionGroup().add(codeBox);
				}
				{
					nameBox = new JRadioButton();
					nameBox.setText("Reverse code name");
					getOptionGroup().add(nameBox);
				}
				// Both radios prefer 452 pixels and may stretch, so each fills the option panel
				// between its container gaps.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, codeBox, 0, 452, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, nameBox, 0, 452, Short.MAX_VALUE))
				    .addContainerGap());
				// The name option is fixed at 21 pixels tall; the bottom container gap prefers 14
				// and may grow to fill the rest of the panel's 90 pixels.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(codeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(nameBox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(14, Short.MAX_VALUE));
			}
			{
				jScrollPane3 = new JScrollPane();
				// The vertical bar is always shown, so the list's width stays the same whether or
				// not its entries overflow.
				jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane3.setBorder(BorderFactory.createTitledBorder("Reversed Categories"));
				{
					// Like the other two lists, this one starts with two fixed strings in a
					// mutable model. With no selection mode set, it keeps JList's default
					// multiple-interval selection.
					ListModel reversedCategoryListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					reversedCategoryList = new JList();
					jScrollPane3.setViewportView(reversedCategoryList);
					reversedCategoryList.setModel(reversedCategoryListModel);
				}
			}
			{
				applyButton = new JButton();
				applyButton.setText("Apply");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane1.setBorder(BorderFactory.createTitledBorder("Variable List"));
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
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane2.setBorder(BorderFactory.createTitledBorder("Category List"));
				{
					ListModel categoryListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					categoryList = new JList();
					jScrollPane2.setViewportView(categoryList);
					categoryList.setModel(categoryListModel);
				}
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Vertically: the 90-pixel option panel, an unrelated gap, the three lists side by
			// side at 147 pixels each, a 25-pixel gap, and the three buttons on one baseline. The
			// bottom margin is fixed at 21 pixels, because its preferred and maximum sizes are
			// both 21.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jScrollPane3, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
			    .add(25)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, applyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(21, 21));
			// The buttons share columns with the lists above them. Apply is pushed under the right
			// edge of the category list by a filler preferring 80 pixels (80 + 73 = 153, the list
			// width). OK and Cancel sit under the 158-pixel reversed list, separated by a gap that
			// prefers 1 pixel and cannot grow. The option panel spans 485 pixels, and the right
			// margin is fixed at 22.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(thisLayout.createSequentialGroup()
			                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
			                    .add(0, 0, Short.MAX_VALUE))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(0, 80, Short.MAX_VALUE)
			                    .add(applyButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
			                .add(GroupLayout.LEADING, jScrollPane3, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE)))
			    .addContainerGap(22, 22));
			// A fixed size rather than pack(); with resizing off, 525 x 359 is what the user sees.
			this.setSize(525, 359);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group on first use and returns the same instance afterwards, so both radio
	 * buttons end up in one group.
	 */
	private ButtonGroup getOptionGroup() {
		if(optionGroup == null) {
			optionGroup = new ButtonGroup();
		}
		return optionGroup;
	}

}
