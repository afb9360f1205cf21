/*
 * Lays out a two-list picker. A scrolling "Variable List" is on the left, four arrow buttons (>,
 * >>, <, <<) sit in a middle panel, and a scrolling "Selection List" is on the right, all 173 px
 * tall. Both lists start with two fixed strings. No listeners are attached, so nothing moves
 * between the lists here. Every part is a public field, so the embedding code can replace the
 * models and handle the buttons.
 */
package com.caldalia.component;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSelectVariablePanel extends JPanel {
	public JScrollPane jScrollPane2;
	/**
	 * variableList sits in jScrollPane1 on the left, and selectionList sits in jScrollPane2 on the
	 * right.
	 */
	public JList variableList;
	public JScrollPane jScrollPane1;
	public JButton addButton;
	public JButton addAllButton;
	public JButton removeButton;
	public JButton removeAllButton;
	public JPanel jPanel1;
	public JList selectionList;
	
	// Displays this panel inside a new frame
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new JSelectVariablePanel());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}


	public JSelectVariablePanel() {
		super();
		initGUI();
	}
	
	/**
	 * initGUI is protected and runs inside the constructor, so a subclass override runs before
	 * that subclass's own field initializers.
	 */
	protected void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			this.setPreferredSize(new Dimension(366, 173));
			{
				jScrollPane2 = new JScrollPane();
				// The vertical scrollbar is always shown, so the list's visible width stays the
				// same whether or not its items overflow.
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane2.setBorder(BorderFactory.createTitledBorder("Selection List"));
				{
					// DefaultComboBoxModel implements ListModel, so it can back a JList. setModel
					// then replaces the empty model the JList was created with.
					ListModel selectionListModel =
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					selectionList = new JList();
					jScrollPane2.setViewportView(selectionList);
					selectionList.setModel(selectionListModel);
				}
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					removeAllButton = new JButton();
					removeAllButton.setText("<<");
					removeAllButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					removeButton = new JButton();
					removeButton.setText("<");
					removeButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					addAllButton = new JButton();
					addAllButton.setText(">>");
					addAllButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					addButton = new JButton();
					addButton.setText(">");
					addButton.setMargin(new Insets(1, 1, 1, 1));
				}
				// Add and add-all sit together, a fixed 31 px gap separates them from remove and
				// remove-all, and the trailing gap can stretch so the buttons stay at the top.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(addAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(31)
				    .add(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(removeAllButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
				// Each button is a fixed 45 px wide in a shared left-aligned column, with a
				// leading container gap and a trailing gap preferring 52 px.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1Layout.createParallelGroup()
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(addButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(addAllButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(removeButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(removeAllButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(52, Short.MAX_VALUE));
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
			// All three columns take the full 173 px height, matching the panel's preferred
			// height.
			thisLayout.setVerticalGroup(thisLayout.createParallelGroup()
			    .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE));
			// Left to right: variable list 130 px, buttons 71 px, selection list 129 px. That is
			// 330 px plus the two gaps, out of the 366 px preferred width, and the trailing gap
			// can grow.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		} catch (Exception e) {
		    // Errors are only printed; the panel is still constructed.
		    e.printStackTrace();
		}
	}

}
