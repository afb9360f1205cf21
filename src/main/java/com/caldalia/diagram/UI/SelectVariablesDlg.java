/*
 * Lets the user choose which variables to use by moving entries from an available list into a used
 * list, then hands the chosen names back. setVariables loads the available list and resets the
 * used set to every variable, so all of them start out as used. The > and < buttons edit the
 * usedVariables set and then call setUsedVariableList, which rebuilds the right-hand list's model
 * from that set. After showDialog from SpecificationPanel closes, getUsedVariables copies the set
 * out in its current order.
 */
package com.caldalia.diagram.UI;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * 
 * Select variables to use
 * 
 * @see SpecificationPanel
 */
public class SelectVariablesDlg extends SpecificationPanel {

	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JLabel jLabel3;
	private JButton removeButton;
	private JList usedVariableList;
	private JButton addButton;
	private JList variableList;
	private JLabel jLabel2;
	private JLabel jLabel1;
	/**
	 * Copy of the list given to setVariables, in the same order; it feeds the left-hand list.
	 */
	private ArrayList<String> variables = new ArrayList<String>();
	/**
	 * A LinkedHashSet keeps first-insertion order and drops duplicates, so adding a name that is
	 * already used leaves its position unchanged.
	 */
	private Set<String> usedVariables = new LinkedHashSet<String>();

	/**
	 * Auto-generated main method to display this JPanel inside a new JFrame.
	 */
	public static void main(String[] args) {
		// OK and Cancel get listeners only in showDialog, so they do nothing here, while > and <
		// still work because initGUI wires them.
		JFrame frame = new JFrame();
		frame.getContentPane().add(new SelectVariablesDlg());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public SelectVariablesDlg() {
		super();
		// initGUI creates okButton and cancelButton, which showDialog needs.
		initGUI();
	}

	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			// An explicit preferred size, so pack() in showDialog makes the dialog 380 by 282
			// pixels.
			this.setPreferredSize(new Dimension(380, 282));
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Select all measured variables you want to deploy.");
				// Top alignment keeps the text at the top of its 31 pixel tall slot.
				jLabel1.setVerticalAlignment(SwingConstants.TOP);
			}
			{
				jScrollPane2 = new JScrollPane();
				// The vertical scrollbar is always shown, so the list's viewport width stays the
				// same when entries overflow.
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					usedVariableList = new JList();
					jScrollPane2.setViewportView(usedVariableList);
				}
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Variable to Use");
			}
			{
				removeButton = new JButton();
				removeButton.setText("<");
				removeButton.setMargin(new Insets(1, 1, 1, 1));
				removeButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// Removes every selected entry from the set, ignoring names it does not
						// hold, and then rebuilds the right-hand list from the set.
						usedVariables.removeAll(Arrays.asList(usedVariableList.getSelectedValues())) ;
						setUsedVariableList();
					}
				});
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new Insets(1, 2, 1, 2));
				okButton.setMnemonic(KeyEvent.VK_O);
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					jScrollPane1.setPreferredSize(new Dimension(92, 173));
				}
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				addButton.setMargin(new Insets(1, 1, 1, 1));
				addButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						Object[] selecteds = variableList.getSelectedValues();
						// The LinkedHashSet keeps the selection order and merges repeats before
						// they are added. For example, with used [a, c] and selection [b, c], the
						// result is [a, c, b]: c keeps its place and b goes to the end.
						Set pset = new LinkedHashSet(Arrays.asList(selecteds));
						usedVariables.addAll(pset);
						setUsedVariableList();
					}
				});
			}
			// A 31 pixel heading and the caption row sit above a band where both scroll panes are
			// 190 pixels high. Beside them, the button column holds OK 23, Cancel 23, a 15 pixel
			// gap, > 19, < 19 and a 69 pixel gap; the bottom margin is 22.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap()

					.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 31,
							GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(
									thisLayout
									.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
									.addComponent(jLabel2,
											javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(jLabel3,
													javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 15,
													GroupLayout.PREFERRED_SIZE))
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addGroup(
															thisLayout
															.createParallelGroup()
																	.addGroup(
																			javax.swing.GroupLayout.Alignment.LEADING,
																			thisLayout
																			.createSequentialGroup()

																			.addComponent(okButton,
																					GroupLayout.PREFERRED_SIZE, 23,
																					GroupLayout.PREFERRED_SIZE)

																					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																					.addComponent(cancelButton,
																							GroupLayout.PREFERRED_SIZE, 23,
																							GroupLayout.PREFERRED_SIZE).addGap(15)

																							.addComponent(addButton, GroupLayout.PREFERRED_SIZE, 19,
																									GroupLayout.PREFERRED_SIZE)

																									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																									.addComponent(removeButton, GroupLayout.PREFERRED_SIZE,
																											19, GroupLayout.PREFERRED_SIZE).addGap(69)

																			)
															.addComponent(jScrollPane1,
																	javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 190,
																	GroupLayout.PREFERRED_SIZE)
															.addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 190,
																	GroupLayout.PREFERRED_SIZE)).addContainerGap(22, 22));
			// The row runs left pane 110 (caption indented 8 and 98 wide), then 18 pixel > and <
			// buttons, then the right pane and its caption at 112, a 24 pixel gap and 60 pixel
			// OK/Cancel. The heading spans 332 + 15, and the right margin is 21.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap()

					.addGroup(
							thisLayout
							.createParallelGroup()
							.addGroup(
									thisLayout
									.createSequentialGroup()
									.addGroup(
											thisLayout
											.createParallelGroup()
											.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING,
													GroupLayout.PREFERRED_SIZE, 110,
													GroupLayout.PREFERRED_SIZE)
													.addGroup(
															javax.swing.GroupLayout.Alignment.LEADING,
															thisLayout.createSequentialGroup().addGap(8).addComponent(jLabel2,
																	GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
																	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

														))

														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(
																thisLayout
																.createParallelGroup()
																.addComponent(addButton,
																		javax.swing.GroupLayout.Alignment.LEADING,
																		GroupLayout.PREFERRED_SIZE, 18,
																		GroupLayout.PREFERRED_SIZE)
																		.addComponent(removeButton,
																				javax.swing.GroupLayout.Alignment.LEADING,
																				GroupLayout.PREFERRED_SIZE, 18,
																				GroupLayout.PREFERRED_SIZE))
																				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																				.addGroup(
																						thisLayout
																						.createParallelGroup()
																						.addComponent(jScrollPane2,
																								javax.swing.GroupLayout.Alignment.LEADING,
																								GroupLayout.PREFERRED_SIZE, 112,
																								GroupLayout.PREFERRED_SIZE)
																								.addComponent(jLabel3,
																										javax.swing.GroupLayout.Alignment.LEADING,
																										GroupLayout.PREFERRED_SIZE, 112,
																										GroupLayout.PREFERRED_SIZE)).addGap(24)
																										.addGroup(
																												thisLayout
																												.createParallelGroup()
																												.addComponent(okButton, javax.swing.GroupLayout.Alignment.LEADING,
																														GroupLayout.PREFERRED_SIZE, 60,
																														GroupLayout.PREFERRED_SIZE)
																														.addComponent(cancelButton,
																																javax.swing.GroupLayout.Alignment.LEADING,
																																GroupLayout.PREFERRED_SIZE, 60,
																																GroupLayout.PREFERRED_SIZE)))
															.addGroup(
																	javax.swing.GroupLayout.Alignment.LEADING,
																	thisLayout.createSequentialGroup()
																	.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 332,
																			GroupLayout.PREFERRED_SIZE).addGap(15)

															)).addContainerGap(21, 21)

					);
		} catch (Exception e) {
			// Failures are only printed, leaving the panel as far as it had been built.
			e.printStackTrace();
		}
	}
	
	private void setUsedVariableList() {
		if ( usedVariables == null ) {
			usedVariableList.setModel(new DefaultComboBoxModel());
			return;
		}
		// A new model is built from the set's current order on every call, so any earlier
		// selection in the right-hand list is lost.
		ListModel model = new DefaultComboBoxModel(usedVariables.toArray());
		usedVariableList.setModel(model);
		// Selects the first row; on an empty set, index 0 lies past the model's end, and JList
		// leaves the selection empty.
		usedVariableList.setSelectedIndex(0);
	}
	
	public void setVariables(ArrayList<String> vs) {
		// Clearing first means repeated calls replace the list instead of appending to it; a null
		// argument throws NullPointerException in the loop.
		variables.clear();
		for(String v:vs)
			variables.add(v);

		ListModel model = new DefaultComboBoxModel(variables.toArray());
		variableList.setModel(model);
		variableList.setSelectedIndex(0);
		// Resets the used set to all variables, discarding earlier choices. Duplicates collapse
		// here: [x, y, x] shows three entries on the left but two on the right.
		usedVariables = new LinkedHashSet<String>(variables);
		setUsedVariableList();
	}
	
	public ArrayList<String> getUsedVariables() {
		// Builds a new list on each call, so a caller's changes don't touch the set. Order follows
		// set insertion: from [x, y, z], removing y and adding it back gives [x, z, y].
		ArrayList<String> result = new ArrayList<String>();
		for(String item:usedVariables)
			result.add(item);
		return result;
	}

}
