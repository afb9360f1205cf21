/*
 * Builds a fixed-size modal Swing dialog for setting up mean imputation. A titled panel offers two
 * mutually exclusive choices, variable mean or group mean. Below it a variable list and an
 * imputed-variables list sit side by side with arrow buttons between them, then a read-only
 * grouping-variable field and OK/Cancel buttons. The constructor calls initGUI once, which creates
 * every component, places them with the swing-layout GroupLayout and then sets the final window
 * size. The two radio buttons share one ButtonGroup, which is created lazily by getMeanGroup. The
 * components are kept in protected fields, so subclasses and classes in the same package can reach
 * them.
 */
package com.caldalia.statistics;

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

public class JMissingMeanDialog extends JDialog {

	protected JPanel jPanel1;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField groupVariableText;
	protected JLabel jLabel3;
	protected JButton removeGroupButton;
	protected JButton addGroupButton;
	protected JLabel jLabel2;
	protected JList imputedList;
	protected JButton removeButton;
	protected JButton addButton;
	protected JList variableList;
	protected JLabel jLabel1;
	/**
	 * Starts out null and is created on the first call to getMeanGroup, so code in this class
	 * reaches it through that method.
	 */
	protected ButtonGroup meanGroup;
	protected JRadioButton groupMeanRadio;
	/**
	 * Starts selected, so the dialog opens with variable-mean imputation chosen.
	 */
	protected JRadioButton meanRadio;

	/**
	* Shows this dialog in a new frame.
	*/
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread. The new frame is never made
		// visible and serves only as the dialog's owner. Because the dialog is modal,
		// setVisible(true) does not return until the dialog is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JMissingMeanDialog inst = new JMissingMeanDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * Passes the frame to JDialog as owner, then builds the whole component tree once through
	 * initGUI.
	 */
	public JMissingMeanDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	private void initGUI() {
		try {
			{
				// GroupLayout needs a JComponent host, hence the cast of the content pane. The
				// layout must be installed before the horizontal and vertical groups are defined
				// further down.
				GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
				getContentPane().setLayout(thisLayout);
				this.setTitle("Mean Imputation");
				{
					// Modal, so setVisible(true) blocks its caller and input to the owner frame
					// until the dialog is hidden.
					this.setModal(true);
				}
				this.setResizable(false);
				{
					jPanel1 = new JPanel();
					GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
					jPanel1.setLayout(jPanel1Layout);
					jPanel1.setBorder(BorderFactory.createTitledBorder("Imputation Type"));
					{
						meanRadio = new JRadioButton();
						meanRadio.setText("Replace by Variable Mean");
						// Both radios are added to the same group, so selecting one clears the
						// other. Preselecting meanRadio means exactly one option is on from the
						// start.
						getMeanGroup().add(meanRadio);
						meanRadio.setSelected(true);
					}
					{
						groupMeanRadio = new JRadioButton();
						groupMeanRadio.setText("Replace by Variable Group Mean");
						getMeanGroup().add(groupMeanRadio);
					}
					// Each radio has minimum 0, preferred 381 and maximum Short.MAX_VALUE, so both
					// stretch to fill the panel width between the container gaps.
					jPanel1Layout.setHorizontalGroup(
						jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.add(jPanel1Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, meanRadio, 0, 381, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, groupMeanRadio, 0, 381, Short.MAX_VALUE))
						.addContainerGap());
					// meanRadio keeps its preferred height, followed by an unrelated-style gap.
					// groupMeanRadio is pinned at 21 px, and the trailing gap is at least 14 px
					// and absorbs any extra height.
					jPanel1Layout.setVerticalGroup(
						jPanel1Layout.createSequentialGroup()
						.add(meanRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(groupMeanRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(14, Short.MAX_VALUE));
				}
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Variable List");
				}
				{
					jScrollPane1 = new JScrollPane();
					// The vertical scrollbar is always shown, so the list's usable width does not
					// jump when items are added or removed.
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// DefaultComboBoxModel is used because it implements ListModel and can be
						// changed after creation. The list starts with two fixed strings.
						ListModel variableListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						variableList = new JList();
						jScrollPane1.setViewportView(variableList);
						variableList.setModel(variableListModel);
					}
				}
				{
					addButton = new JButton();
					addButton.setText(">");
					// The one-pixel margin lets the single-character arrow fit the 46 px width the
					// horizontal layout gives this button.
					addButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					removeButton = new JButton();
					removeButton.setText("<");
					removeButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// The right-hand list gets its own model, separate from the variable
						// list's, with the same two starting strings.
						ListModel inputedListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						imputedList = new JList();
						jScrollPane2.setViewportView(imputedList);
						imputedList.setModel(inputedListModel);
					}
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Imputed Variables");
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
					jLabel3 = new JLabel();
					jLabel3.setText("Grouping Variable");
				}
				{
					groupVariableText = new JTextField();
					// Not editable, so the user cannot type into it and only code can change its
					// text.
					groupVariableText.setEditable(false);
				}
				{
					cancelButton = new JButton();
					cancelButton.setText("Cancel");
				}
				{
					okButton = new JButton();
					okButton.setText("OK");
				}
				// Vertical arrangement. Every component added here must also appear in the
				// horizontal group, or GroupLayout fails when it lays out the container. A
				// parallel group is as tall as its tallest member. The left list, pinned at 209
				// px, sits beside a right column made of the 138 px imputed list plus two rows
				// holding the group buttons and the grouping label/field. The add/remove pair is
				// pushed 44 px down and followed by a 35 px spacer inside the 138 px band.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(thisLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
				        .add(thisLayout.createSequentialGroup()
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(44)
				                    .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addPreferredGap(LayoutStyle.UNRELATED)
				                    .add(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .add(35)))
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				                .add(GroupLayout.BASELINE, addGroupButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				                .add(GroupLayout.BASELINE, removeGroupButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.BASELINE, groupVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))))
				    .add(23)
				    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
				// Horizontal arrangement. The panel is fixed at 414 px, and a 0..6 px stretch gap
				// takes up any slack. Below it sit a 169 px left column, an unrelated gap, a 46 px
				// button column, a fixed 17 px gap, and a right column whose stretchable members
				// prefer 170 px plus a 6 px spacer, giving 176 px. The OK (75 px) and Cancel (74
				// px) buttons are right-aligned in that column by a leading gap that can grow.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(thisLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE)
				            .add(0, 6, Short.MAX_VALUE))
				        .add(thisLayout.createSequentialGroup()
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, removeButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, addGroupButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, removeGroupButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
				            .add(17)
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(jScrollPane2, 0, 170, Short.MAX_VALUE)
				                    .add(6))
				                .add(GroupLayout.LEADING, jLabel2, 0, 176, Short.MAX_VALUE)
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(jLabel3, 0, 170, Short.MAX_VALUE)
				                    .add(6))
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(groupVariableText, 0, 170, Short.MAX_VALUE)
				                    .add(6))
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(0, 7, Short.MAX_VALUE)
				                    .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
				                    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				                    .add(9)))))
				    .add(6));
			}
			// An explicit size set after the layout replaces the layout's preferred size. Combined
			// with setResizable(false), the window stays at 444 by 438 px.
			this.setSize(444, 438);
		} catch (Exception e) {
			// Any exception while building is only printed. The constructor still returns, leaving
			// a dialog with whatever components were created before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Lazily creates the shared ButtonGroup on first use and returns the same instance afterwards,
	 * so both radio buttons end up in one group.
	 */
	private ButtonGroup getMeanGroup() {
		if(meanGroup == null) {
			meanGroup = new ButtonGroup();
		}
		return meanGroup;
	}

}
