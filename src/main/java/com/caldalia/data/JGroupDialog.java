/*
 * Builds a fixed-size modal Swing dialog for grouping or recoding a variable. It holds a titled
 * panel of three mutually exclusive grouping options with two count spinners and an Edit button, a
 * variable list, a new-name field, a category list, and a row of five buttons. The constructor
 * runs initGUI once, which creates most components inline and places them with the swing-layout
 * GroupLayout. The category list, its scroll pane, the button row and the radio group instead come
 * from lazy getters that create each object on first call and return the same one afterwards. No
 * listeners are attached here; the components are protected fields, so subclasses and same-package
 * code can read them and attach handlers.
 */
package com.caldalia.data;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JGroupDialog extends javax.swing.JDialog {
	protected JPanel jPanel1;
	protected JRadioButton intervalRadio;
	protected JButton clearButton;
	protected JButton applyButton;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField variableNameText;
	protected JLabel jLabel3;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	/**
	 * Holds the five action buttons with no layout manager; getResetButton adds to it directly, so
	 * this field must be assigned before that method runs.
	 */
	private JPanel jPanel2;
	protected JButton resetButton;
	/**
	 * Created by getCategoryList when getJScrollPane2 first runs, so it stays null until initGUI
	 * reaches the main layout groups.
	 */
	protected JList categoryList;
	/**
	 * Shared by all three radio buttons through getOptionGroup; selecting one clears the others.
	 */
	protected ButtonGroup optionGroup;
	protected JButton customEditButton;
	protected JList variableList;
	protected JRadioButton customRadio;
	protected JLabel jLabel2;
	protected JSpinner intervalSpinner;
	protected JLabel jLabel1;
	protected JSpinner sizeSpinner;
	protected JRadioButton sizeRadio;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, as Swing requires; the owner
		// frame itself is never made visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JGroupDialog inst = new JGroupDialog(frame);
				// Because the dialog is modal, this call blocks until the dialog is hidden.
				inst.setVisible(true);
			}
		});
	}
	
	public JGroupDialog(JFrame frame) {
		super(frame);
		// initGUI prints and swallows any exception, so construction returns even if building
		// stops partway.
		initGUI();
	}
	
	private void initGUI() {
		try {
			// A GroupLayout must be built for, and then installed on, the same container; the
			// horizontal and vertical groups set at the end of the try block must mention every
			// child of the content pane.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Group/Recode Variable");
			this.setModal(true);
			// With resizing off, the 494 x 370 size set at the end of this method is the size the
			// user always sees.
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Grouping Option"));
				{
					sizeRadio = new JRadioButton();
					sizeRadio.setText("Split samples into");
					// Equal-size grouping is the initial choice; from here on the button group
					// keeps at most one of the three radios selected.
					sizeRadio.setSelected(true);
					getOptionGroup().add(sizeRadio);
				}
				{
					// Initial value 2, minimum 1, maximum 1000, step 1; the model rejects values
					// outside 1..1000, so the group count is never below one.
					SpinnerNumberModel sizeSpinnerModel = 
						new SpinnerNumberModel(2, 1, 1000, 1);
					sizeSpinner = new JSpinner();
					sizeSpinner.setModel(sizeSpinnerModel);
				}
				{
					jLabel1 = new JLabel();
					jLabel1.setText("groups with equal size");
				}
				{
					intervalRadio = new JRadioButton();
					intervalRadio.setText("Split samples into groups based on");
					getOptionGroup().add(intervalRadio);
				}
				{
					// Same 2/1/1000/1 bounds as the size spinner but a separate model, so the two
					// counts change independently.
					SpinnerNumberModel intervalSpinnerModel = 
						new SpinnerNumberModel(2, 1, 1000, 1);
					intervalSpinner = new JSpinner();
					intervalSpinner.setModel(intervalSpinnerModel);
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("equal intervals");
				}
				{
					customRadio = new JRadioButton();
					customRadio.setText("Create  customized groups");
					getOptionGroup().add(customRadio);
				}
				{
					customEditButton = new JButton();
					customEditButton.setText("Edit...");
					// One-pixel margins let the Edit... text fit the 66-pixel width this button
					// gets in the layout.
					customEditButton.setMargin(new Insets(1,1,1,1));
				}
				// Two rows share the width: the interval row on its own, and a row whose left
				// column stacks the size radio and spinner over the custom radio, with a fixed
				// 7-pixel gap before a right column that stacks the size label over the Edit
				// button. PREFERRED_SIZE as both minimum and maximum pins a component to the given
				// width, for example the interval radio at 241 pixels.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
				            .add(intervalRadio, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(intervalSpinner, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
				            .add(0, 0, Short.MAX_VALUE))
				        .add(jPanel1Layout.createSequentialGroup()
				            .add(jPanel1Layout.createParallelGroup()
				                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
				                    .add(sizeRadio, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
				                    .addPreferredGap(LayoutStyle.RELATED)
				                    .add(sizeSpinner, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
				                .add(GroupLayout.LEADING, customRadio, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE))
				            .add(7)
				            .add(jPanel1Layout.createParallelGroup()
				                .add(GroupLayout.LEADING, jLabel1, 0, 216, Short.MAX_VALUE)
				                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
				                    .addPreferredGap(LayoutStyle.RELATED)
				                    .add(customEditButton, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
				                    .add(0, 146, Short.MAX_VALUE)))))
				    .addContainerGap());
				// Three baseline-aligned rows from top to bottom (size option, interval option,
				// custom option), so the radio, spinner or button, and label in each row share one
				// text baseline.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, sizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, sizeRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.RELATED)
				    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, intervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, intervalRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.RELATED)
				    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, customEditButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, customRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setBorder(BorderFactory.createTitledBorder("Variable List"));
				// The vertical bar is always shown, so the list's usable width does not change
				// once entries overflow the visible height.
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel serves as a mutable ListModel; it starts with two fixed
					// strings, and entries can be added or removed through the model later.
					ListModel variableListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
					// Single selection, so at most one variable is chosen at a time.
					variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("New Variable Name");
			}
			{
				variableNameText = new JTextField();
			}
			{
				// Vertically: the option panel at 126 pixels, then a row where both lists are 127
				// pixels tall beside a column of the name label (17), the text field and a
				// 74-pixel filler, then a 20-pixel gap and the 35-pixel button panel; only the
				// trailing container gap can stretch.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(thisLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(variableNameText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				            .add(74))
				        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
				    .add(20)
				    .add(getJPanel2(), GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
				// The button panel prefers 476 pixels, equal to the option panel's 464 plus its
				// 12-pixel filler. The middle row is the 156-pixel variable list, the 136-pixel
				// name column and the 154-pixel category list, followed by a 12-pixel tail.
				// getJPanel2 and getJScrollPane2 are called in both axes and return the same
				// component each time; each child must appear in both groups.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(thisLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, getJPanel2(), 0, 476, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.RELATED)
				            .add(thisLayout.createParallelGroup()
				                .add(thisLayout.createSequentialGroup()
				                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
				                    .add(0, 0, Short.MAX_VALUE))
				                .add(GroupLayout.LEADING, variableNameText, 0, 136, Short.MAX_VALUE))
				            .addPreferredGap(LayoutStyle.RELATED)
				            .add(getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
				            .add(12))
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 464, GroupLayout.PREFERRED_SIZE)
				            .add(0, 12, Short.MAX_VALUE))));
			}
			// A fixed size rather than pack(), so the layout's preferred sizes decide placement
			// only within 494 x 370.
			this.setSize(494, 370);
		} catch (Exception e) {
		    // The failure is printed and not rethrown; the dialog keeps whatever components were
		    // built before the exception.
		    e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group on first use and then returns the same instance, so every radio added in
	 * initGUI joins one group.
	 */
	private ButtonGroup getOptionGroup() {
		if(optionGroup == null) {
			optionGroup = new ButtonGroup();
		}
		return optionGroup;
	}
	
	/**
	 * Builds the category list once with a two-string model; no selection mode is set, so it keeps
	 * JList's default multiple-interval selection, unlike the variable list.
	 */
	private JList getCategoryList() {
		if(categoryList == null) {
			ListModel categoryListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			categoryList = new JList();
			categoryList.setModel(categoryListModel);
		}
		return categoryList;
	}
	
	/**
	 * Creates the scroll pane on first call and reuses it afterwards; the first call also builds
	 * the category list and makes it the viewport view.
	 */
	private JScrollPane getJScrollPane2() {
		if(jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			// A null border argument makes the titled border fall back to the look and feel's
			// default border, and LEADING puts the title at the start edge.
			jScrollPane2.setBorder(BorderFactory.createTitledBorder(null, "Category List", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
			jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane2.setViewportView(getCategoryList());
		}
		return jScrollPane2;
	}
	
	/**
	 * Reset is created only once, but Clear, Apply, OK and Cancel are created outside the null
	 * check and added to jPanel2, so that field must already be set. getJPanel2 meets this by
	 * assigning the panel before its single call here.
	 */
	private JButton getResetButton() {
		if(resetButton == null) {
			resetButton = new JButton();
			resetButton.setText("Reset");
			// jPanel2 has no layout manager, so these bounds are the real positions: buttons start
			// at x = 58, 141, 224, 307 and 392, each 11 pixels past the previous right edge (58 +
			// 72 + 11 = 141).
			resetButton.setBounds(58, 0, 72, 23);
		}
			clearButton = new JButton();
			jPanel2.add(clearButton);
			clearButton.setText("Clear");
			clearButton.setBounds(141, 0, 72, 23);
		{
			applyButton = new JButton();
			jPanel2.add(applyButton);
			applyButton.setText("Apply");
			applyButton.setBounds(224, 0, 72, 23);
		}
		{
			okButton = new JButton();
			jPanel2.add(okButton);
			okButton.setText("OK");
			// OK and Cancel are 24 pixels tall instead of 23; Cancel ends at 392 + 73 = 465,
			// inside the 476-pixel panel width.
			okButton.setBounds(307, 0, 74, 24);
		}
		{
			cancelButton = new JButton();
			jPanel2.add(cancelButton);
			cancelButton.setText("Cancel");
			cancelButton.setBounds(392, 0, 73, 24);
		}
		return resetButton;
	}
	
	private JPanel getJPanel2() {
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			// The null layout makes the absolute bounds set in getResetButton take effect.
			jPanel2.setLayout(null);
			jPanel2.add(getResetButton());
		}
		return jPanel2;
	}

}
