/*
 * Builds a modal, fixed-size error-bar options dialog: a titled panel with two mutually exclusive
 * grouping radio buttons, a variable list, a selected-variables list with arrow buttons between
 * the two lists, a read-only grouping-variable field, and OK and Cancel buttons. The constructor
 * calls initGUI, which creates most components inline and gets the rest from lazy getters while it
 * builds the GroupLayout groups, so each getter must return the same instance on every call. No
 * listeners are attached here; the protected fields expose the components to code in this package
 * and to subclasses.
 */
package com.caldalia.chart;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JErrorChartDialog extends javax.swing.JDialog {
	protected JPanel jPanel1;
	protected JRadioButton noGroupRadio;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField groupText;
	protected JLabel jLabel3;
	protected JButton removeVariableButton;
	protected JButton removeGroupButton;
	protected JList selectedList;
	protected JLabel jLabel2;
	protected JButton addGroupButton;
	protected JButton addVariableButton;
	protected JList variableList;
	protected JLabel jLabel1;
	/**
	 * Shared by groupRadio and noGroupRadio so that selecting one clears the other; it stays null
	 * until getGroupButton first runs.
	 */
	protected ButtonGroup groupButton;
	protected JRadioButton groupRadio;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Builds the dialog on the Swing event thread; the JFrame is never shown and only serves
		// as the owner, and because the dialog is modal, setVisible(true) blocks this runnable
		// until the dialog is hidden.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JErrorChartDialog inst = new JErrorChartDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JErrorChartDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Creates the components, then describes their placement with one horizontal and one vertical
	 * group per container; GroupLayout needs every component in both axes, and components become
	 * children of the container through these groups, since no add call is made. Any exception is
	 * printed and swallowed, so a failure still leaves a constructed but partly built dialog.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Error Bar");
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Grouping Option"));
				{
					groupRadio = new JRadioButton();
					groupRadio.setText("Display with group variable");
					getGroupButton().add(groupRadio);
				}
				{
					noGroupRadio = new JRadioButton();
					noGroupRadio.setText("Display without group variable");
					// noGroupRadio starts selected, so the dialog opens in ungrouped mode; adding
					// an already selected button to the empty group makes it the group's
					// selection.
					noGroupRadio.setSelected(true);
					getGroupButton().add(noGroupRadio);
				}
				// Both radios share one column: groupRadio prefers 332 pixels, and noGroupRadio
				// prefers 324 plus an 8-pixel strut, which is also 332. The trailing gap is fixed
				// at 45.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup().add(GroupLayout.LEADING, groupRadio, 0, 332, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup().add(noGroupRadio, 0, 324, Short.MAX_VALUE).add(8))).addContainerGap(45, 45));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().add(groupRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(noGroupRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel serves as a mutable ListModel that supports addElement
					// and removeElement; it starts with two fixed strings.
					ListModel variableListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
			}
			{
				addVariableButton = new JButton();
				addVariableButton.setText(">");
				// A one-pixel margin keeps the arrow button small enough for the 38-pixel column
				// set in the horizontal group; the other three arrow buttons do the same.
				addVariableButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				removeVariableButton = new JButton();
				removeVariableButton.setText("<");
				removeVariableButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				addGroupButton = new JButton();
				addGroupButton.setText(">");
				addGroupButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				removeGroupButton = new JButton();
				removeGroupButton.setText("<");
				removeGroupButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Selected Variables");
			}
			// Top to bottom: the 86-pixel grouping panel, a 22-pixel strut, and both list labels
			// on one baseline. Next comes a row with the 159-pixel variable list beside a stack
			// made of the 73-pixel selected list with its arrows, the add-group arrow beside the
			// grouping label, and the remove arrow beside the grouping field. OK and Cancel come
			// last.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
			    .add(22)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(14)
			                    .add(addVariableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.UNRELATED)
			                    .add(removeVariableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, addGroupButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(7)
			                    .add(getJLabel3(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			                .add(GroupLayout.BASELINE, removeGroupButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.BASELINE, getGroupText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			            .add(14)))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, getOkButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
			// Left to right: the 139-pixel variable column, one column holding all four 38-pixel
			// arrow buttons, a 9-pixel strut, then a 148-pixel column for the selected list,
			// grouping label and grouping field. OK and Cancel (75 each) sit in that column,
			// pushed right by a gap that can grow from 0. The 359-pixel grouping panel spans the
			// top alone.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, addVariableButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, removeVariableButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, addGroupButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, removeGroupButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
			            .add(9)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(0, 0, Short.MAX_VALUE)
			                    .add(getOkButton(), GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			                    .add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
			                .add(thisLayout.createSequentialGroup()
			                    .addPreferredGap(getOkButton(), jLabel2, LayoutStyle.INDENT)
			                    .add(thisLayout.createParallelGroup()
			                        .add(thisLayout.createSequentialGroup()
			                            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
			                        .add(thisLayout.createSequentialGroup()
			                            .add(getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
			                        .add(thisLayout.createSequentialGroup()
			                            .add(getJLabel3(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
			                        .add(thisLayout.createSequentialGroup()
			                            .add(getGroupText(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)))
			                    .add(0, 0, Short.MAX_VALUE))))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE)))
			    .addContainerGap(22, 22));
			// The dialog is never packed, so this fixed 399 by 385 size, rather than the layout's
			// preferred size, sets the window; with resizing off, the user cannot change it.
			setSize(399, 385);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Created on the first call; initGUI calls it once per radio button, and the null check
	 * ensures both buttons join the same group.
	 */
	private ButtonGroup getGroupButton() {
		if(groupButton == null) {
			groupButton = new ButtonGroup();
		}
		return groupButton;
	}
	
	/**
	 * Lazily builds the selected-variables list with the same two-string mutable model as the
	 * variable list; it is reached only through getJScrollPane2, which places it in that pane's
	 * viewport.
	 */
	private JList getSelectedList() {
		if(selectedList == null) {
			ListModel selectedListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			selectedList = new JList();
			selectedList.setModel(selectedListModel);
		}
		return selectedList;
	}
	
	/**
	 * Both layout groups call this getter, so the null check is what keeps a single pane; a second
	 * instance would appear in only one axis.
	 */
	private JScrollPane getJScrollPane2() {
		if(jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane2.setViewportView(getSelectedList());
		}
		return jScrollPane2;
	}
	
	private JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Grouping Variable");
		}
		return jLabel3;
	}
	
	/**
	 * Read-only, so the grouping variable can be shown here but not typed in.
	 */
	private JTextField getGroupText() {
		if(groupText == null) {
			groupText = new JTextField();
			groupText.setEditable(false);
		}
		return groupText;
	}
	
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}
	
	/**
	 * Called twice in the horizontal group, once of them as the reference component for the indent
	 * gap before jLabel2, and once in the vertical group; all three calls must resolve to one
	 * instance.
	 */
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
		}
		return okButton;
	}

}
