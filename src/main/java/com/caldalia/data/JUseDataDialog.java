/*
 * Builds a modal, fixed-size Swing dialog titled "Data Selection Specification" that collects a
 * case-selection rule, a case-saving choice and a list of variables to save. initGUI places one
 * outer panel above a row of Save/Apply/Close buttons. That outer panel stacks three titled
 * panels: Case Selection, Case Saving, and Variable Selection and Saving. Each widget comes from a
 * private getter that builds it on the first call and caches it in a protected field, so the
 * layout code can call a getter many times and always gets the same instance. Radio buttons are
 * split between two ButtonGroups, which allow at most one selected button per group.
 */
package com.caldalia.data;

import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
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

public class JUseDataDialog extends javax.swing.JDialog {
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Shared by the eight case-selection radios (reset, reverse, append, replace, complete, odd,
	 * random, formula), so picking one clears the others.
	 */
	protected ButtonGroup conditionGroup;
	/**
	 * Shared by the three case-saving radios (not selected, selected, all).
	 */
	protected ButtonGroup caseSaveGroup;
	protected JRadioButton randomRadio;
	protected JButton formulaEditButton;
	protected JTextField formulaText;
	protected JRadioButton allRadio;
	protected JRadioButton selectedRadio;
	protected JRadioButton unselectedRadio;
	protected JPanel jPanel13;
	protected JRadioButton formulaRadio;
	protected JRadioButton oddRadio;
	protected JList caseList;
	protected JScrollPane jScrollPane5;
	protected JPanel jPanel14;
	protected JRadioButton completeRadio;
	protected JRadioButton replaceRadio;
	protected JRadioButton appendRadio;
	protected JRadioButton reverseRadio;
	protected JRadioButton resetRadio;
	protected JFormattedTextField seedText;
	protected JLabel jLabel7;
	protected JPanel jPanel1;
	protected JList selectedVariableList;
	protected JScrollPane jScrollPane2;
	protected JPanel jPanel12;
	protected JButton removeAllButton;
	protected JButton removeButton;
	protected JButton addAllButton;
	protected JButton addButton;
	protected JPanel jPanel4;
	protected JList variableList;
	protected JScrollPane jScrollPane1;
	protected JPanel jPanel3;
	protected JPanel jPanel2;
	protected JPanel jPanel5;
	protected JButton saveButton;
	protected ButtonGroup buttonGroup;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// invokeLater builds and shows the dialog on the event dispatch thread, where Swing
		// components must be created. The JFrame is never shown and serves only as the dialog's
		// owner.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JUseDataDialog inst = new JUseDataDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * The owner frame goes to JDialog first, then initGUI builds the whole component tree, so
	 * every field is filled once the constructor returns unless initGUI catches an exception.
	 */
	public JUseDataDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * The first getter call inside the layout groups creates the entire widget tree, because each
	 * panel getter calls the getters of its children. The title, modality and resizability are set
	 * before pack. The explicit setSize after pack replaces the packed size with 544 by 667. Any
	 * exception is only printed, so a failure leaves a partly built dialog rather than aborting
	 * construction.
	 */
	private void initGUI() {
		try {
			{
				GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
				getContentPane().setLayout(thisLayout);
				// Top to bottom: a container gap, the outer panel fixed at 561 pixels, a fixed
				// 17-pixel gap, one row with the three buttons aligned on their text baseline, and
				// a fixed 23-pixel bottom gap.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(getJPanel5(), GroupLayout.PREFERRED_SIZE, 561, GroupLayout.PREFERRED_SIZE)
				    .add(17).add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, getSaveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, getOkButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(23, 23));
				// Two rows share the same leading edge. The first holds the outer panel at 489
				// pixels, followed by a gap that can stretch. The second starts with a gap
				// (minimum 0, preferred 248, can stretch) that pushes Save (74), a fixed 15-pixel
				// gap, Apply (75), an unrelated gap of preferred width 1, and Close (75) toward
				// the right. The preferred widths add up to 248 + 74 + 15 + 75 + 1 + 75 = 488,
				// close to the panel's 489.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				    .add(getJPanel5(), GroupLayout.PREFERRED_SIZE, 489, GroupLayout.PREFERRED_SIZE)
				    .add(0, 9, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				    .add(0, 248, Short.MAX_VALUE)
				    .add(getSaveButton(), GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				    .add(0, 15, GroupLayout.PREFERRED_SIZE)
				    .add(getOkButton(), GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				    .add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(28, 28));
			}
			this.setTitle("Data Selection Specification");
			this.setModal(true);
			this.setResizable(false);
			pack();
			// Because setResizable(false) is applied above, this size is final for the user. Any
			// later change to the layout sizes must still fit inside 544 by 667.
			this.setSize(544, 667);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Lazily creates a ButtonGroup on first request and returns the same instance afterwards.
	 */
	private ButtonGroup getButtonGroup() {
		if(buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}
	
	/**
	 * Lazily creates the group on first request. Every case-selection radio getter calls this
	 * method, so all of them join one instance.
	 */
	private ButtonGroup getConditionGroup() {
		if(conditionGroup == null) {
			conditionGroup = new ButtonGroup();
		}
		return conditionGroup;
	}
	
	/**
	 * The field is named cancelButton but the button is labelled "Close".
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Close");
		}
		return cancelButton;
	}
	
	/**
	 * The field is named okButton but the button is labelled "Apply".
	 */
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("Apply");
		}
		return okButton;
	}
	
	private JButton getSaveButton() {
		if(saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save...");
			// The 1-pixel margin cuts the default padding so "Save..." fits the fixed 74-pixel
			// width set in initGUI.
			saveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return saveButton;
	}
	
	private ButtonGroup getCaseSaveGroup() {
		if(caseSaveGroup == null) {
			caseSaveGroup = new ButtonGroup();
		}
		return caseSaveGroup;
	}
	
	/**
	 * Stacks the three section panels with their leading edges aligned. Widths are fixed: 487 for
	 * Case Selection and Case Saving, 485 for Variable Selection.
	 */
	private JPanel getJPanel5() {
		if(jPanel5 == null) {
			jPanel5 = new JPanel();
			GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
			jPanel5.setLayout(jPanel5Layout);
			jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
			    .add(jPanel5Layout.createParallelGroup()
			    .add(jPanel5Layout.createSequentialGroup()
			    .add(getJPanel1(), GroupLayout.PREFERRED_SIZE, 487, GroupLayout.PREFERRED_SIZE))
			    .add(jPanel5Layout.createSequentialGroup()
			    .add(getJPanel13(), GroupLayout.PREFERRED_SIZE, 487, GroupLayout.PREFERRED_SIZE))
			    .add(jPanel5Layout.createSequentialGroup()
			    .add(getJPanel2(), GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE)))
			    .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
			// Only jPanel1 has minimum 0 and maximum Short.MAX_VALUE; the other two panels are
			// fixed at 54 and 202. Preferred heights add up to 277 + 1 + 54 + 16 + 202 = 550.
			// initGUI fixes this panel at 561, and any difference is absorbed by jPanel1, the only
			// stretchable child.
			jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
			    .add(getJPanel1(), 0, 277, Short.MAX_VALUE)
			    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			    .add(getJPanel13(), GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
			    .add(16)
			    .add(getJPanel2(), GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE));
		}
		return jPanel5;
	}
	
	private JPanel getJPanel2() {
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			// Lays out three columns: the list of all variables, the column of transfer buttons,
			// and the list of variables to save.
			jPanel2.setBorder(BorderFactory.createTitledBorder("Variable Selection and Saving"));
			jPanel2.setLayout(jPanel2Layout);
			// All three columns share one row. Each has preferred height 154 and may shrink to 0
			// or grow, so they stay equally tall.
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel2Layout.createParallelGroup()
			    .add(GroupLayout.LEADING, getJPanel3(), 0, 154, Short.MAX_VALUE)
			    .add(GroupLayout.LEADING, getJPanel4(), 0, 154, Short.MAX_VALUE)
			    .add(GroupLayout.LEADING, getJPanel12(), 0, 154, Short.MAX_VALUE))
			    .addContainerGap());
			// Column widths: 164 for the source list, a fixed 21-pixel gap, 84 for the buttons, an
			// unrelated gap, and 158 for the target list. The trailing gap is at least 26 and can
			// stretch.
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
			    .add(21).add(getJPanel4(), GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getJPanel12(), GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(26, Short.MAX_VALUE));
		}
		return jPanel2;
	}
	
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setBorder(BorderFactory.createTitledBorder("All Variables"));
			jPanel3.setLayout(jPanel3Layout);
			// The scroll pane is fixed at 127 pixels high but its width can stretch from 0 upward,
			// with 154 preferred.
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
			    .add(getJScrollPane1(), GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE));
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
			    .add(getJScrollPane1(), 0, 154, Short.MAX_VALUE));
		}
		return jPanel3;
	}
	
	private JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			// With the vertical scrollbar always shown, the visible list width does not change
			// when the number of items starts to exceed the viewport.
			jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setViewportView(getJList1());
		}
		return jScrollPane1;
	}
	
	/**
	 * Despite its name, this getter creates the field variableList. DefaultComboBoxModel
	 * implements ListModel and also supports adding and removing elements. Here it starts with the
	 * two fixed strings.
	 */
	private JList getJList1() {
		if(variableList == null) {
			ListModel jList1Model = 
			        new DefaultComboBoxModel(
			                new String[] { "Item One", "Item Two" });
			variableList = new JList();
			variableList.setModel(jList1Model);
		}
		return variableList;
	}
	
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			// Buttons are stacked top to bottom as >, >>, <, <<, starting 17 pixels down. The
			// bottom gap of GroupLayout.DEFAULT_SIZE uses the default container gap and can
			// stretch.
			jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
			    .addContainerGap(17, 17)
			    .add(getJButton4(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getJButton3(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getJButton2(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getJButton1(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			// All four transfer buttons sit in one column at a fixed width of 51. They follow a
			// container gap and are followed by a trailing gap of at least 19 that can stretch.
			jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel4Layout.createParallelGroup()
			    .add(jPanel4Layout.createSequentialGroup()
			    .add(getJButton4(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
			    .add(jPanel4Layout.createSequentialGroup()
			    .add(getJButton3(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
			    .add(jPanel4Layout.createSequentialGroup()
			    .add(getJButton2(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
			    .add(jPanel4Layout.createSequentialGroup()
			    .add(getJButton1(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(19, Short.MAX_VALUE));
		}
		return jPanel4;
	}
	
	/**
	 * The getter numbers run opposite to the on-screen order: getJButton4 returns addButton ">",
	 * which is the top button in jPanel4.
	 */
	private JButton getJButton4() {
		if(addButton == null) {
			addButton = new JButton();
			addButton.setText(">");
			// The 1-pixel margins on all four transfer buttons keep the arrow text inside the
			// fixed 51-pixel width.
			addButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return addButton;
	}
	
	private JButton getJButton3() {
		if(addAllButton == null) {
			addAllButton = new JButton();
			addAllButton.setText(">>");
			addAllButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return addAllButton;
	}
	
	private JButton getJButton2() {
		if(removeButton == null) {
			removeButton = new JButton();
			removeButton.setText("<");
			removeButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeButton;
	}
	
	/**
	 * getJButton1 returns removeAllButton "<<", the bottom button. jPanel4 gives it a fixed height
	 * of 24 while the other three use their preferred height.
	 */
	private JButton getJButton1() {
		if(removeAllButton == null) {
			removeAllButton = new JButton();
			removeAllButton.setText("<<");
			removeAllButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeAllButton;
	}
	
	private JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
			GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
			jPanel12.setBorder(BorderFactory.createTitledBorder("Variables to Be Saved"));
			jPanel12.setLayout(jPanel12Layout);
			// Like jPanel3, the list is fixed at 127 pixels high. Unlike jPanel3, its width is
			// also fixed, at 151, so this column does not stretch horizontally.
			jPanel12Layout.setVerticalGroup(jPanel12Layout.createSequentialGroup()
			    .add(getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE));
			jPanel12Layout.setHorizontalGroup(jPanel12Layout.createSequentialGroup()
			    .add(getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE));
		}
		return jPanel12;
	}
	
	private JScrollPane getJScrollPane2() {
		if(jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane2.setViewportView(getJList2());
		}
		return jScrollPane2;
	}
	
	/**
	 * This getter creates the field selectedVariableList, using the same kind of two-string model
	 * as variableList.
	 */
	private JList getJList2() {
		if(selectedVariableList == null) {
			ListModel jList2Model = 
			        new DefaultComboBoxModel(
			                new String[] { "Item One", "Item Two" });
			selectedVariableList = new JList();
			selectedVariableList.setModel(jList2Model);
		}
		return selectedVariableList;
	}
	
	private JPanel getJPanel1() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
			jPanel1.setBorder(BorderFactory.createTitledBorder("Case Selection"));
			jPanel1.setLayout(jPanel1Layout);
			// Left column: each radio row is padded with a fixed trailing gap so its total reaches
			// 355. For example, formula 299 + 56 = 355 and odd 304 + 51 = 355, matching the 355
			// width of the append and replace radios. The random row is 246 wide plus the 98-wide
			// "Random Seed" label. The formula text is indented relative to formulaRadio and is
			// 343 wide. After a fixed 18-pixel gap comes a right column, 81 wide, holding the case
			// list panel, the seed field and the Edit button.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1Layout.createParallelGroup()
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getFormulaRadio(), GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)
			    .add(56))
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getOddRadio(), GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
			    .add(51))
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getCompleteRadio(), GroupLayout.PREFERRED_SIZE, 303, GroupLayout.PREFERRED_SIZE)
			    .add(52))
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getReverseRadio(), GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
			    .add(54))
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getResetRadio(), GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
			    .add(54))
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getRandomRadio(), GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE)
			    .add(getJLabel7(), GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
			    .add(GroupLayout.LEADING, getAppendRadio(), GroupLayout.PREFERRED_SIZE, 355, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.LEADING, getReplaceRadio(), GroupLayout.PREFERRED_SIZE, 355, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .addPreferredGap(getFormulaRadio(), getFormulaText(), LayoutStyle.INDENT)
			    .add(getFormulaText(), GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE)))
			    .add(18).add(jPanel1Layout.createParallelGroup()
			    .add(GroupLayout.LEADING, getJPanel14(), GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
			    .add(jPanel1Layout.createSequentialGroup()
			    .add(getSeedText(), GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
			    .add(0, 0, Short.MAX_VALUE))
			    .add(GroupLayout.LEADING, getFormulaEditButton(), GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
			// Top block: the case list panel (151 tall plus a 7-pixel gap) sits beside the six
			// stacked radios, reset through odd. Then comes one baseline row with the random
			// radio, the label and the seed field, so the seed field lines up beside the random
			// option. The formula radio is fixed at 29 pixels, followed by a baseline row holding
			// the formula text and the Edit button.
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
			    .add(jPanel1Layout.createParallelGroup()
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getJPanel14(), GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
			    .add(7))
			    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			    .add(getResetRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getReverseRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getAppendRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getReplaceRadio(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getCompleteRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(getOddRadio(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
			    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
			    .add(GroupLayout.BASELINE, getJLabel7(), GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getSeedText(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getRandomRadio(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE)
			    .add(getFormulaRadio(), GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
			    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
			    .add(GroupLayout.BASELINE, getFormulaEditButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getFormulaText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
		}
		return jPanel1;
	}
	
	private JLabel getJLabel7() {
		if(jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText("Random Seed");
		}
		return jLabel7;
	}
	
	private JFormattedTextField getSeedText() {
		if(seedText == null) {
			// The formatter comes from NumberFormat.getIntegerInstance(), so parsing and display
			// follow the default locale and accept whole numbers.
			seedText = new JFormattedTextField(NumberFormat.getIntegerInstance());
			// The text is set directly rather than through setValue, so the formatter only parses
			// "1234" when an edit is committed.
			seedText.setText("1234");
		}
		return seedText;
	}
	
	private JRadioButton getRandomRadio() {
		if(randomRadio == null) {
			randomRadio = new JRadioButton();
			randomRadio.setText("Randomly select half of the cases");
			getConditionGroup().add(randomRadio);
		}
		return randomRadio;
	}
	
	private JRadioButton getResetRadio() {
		if(resetRadio == null) {
			resetRadio = new JRadioButton();
			resetRadio.setText("Reset or unselect all cases");
			// ButtonGroup.add deselects a newly added button only if the group already has a
			// selection. jPanel1's layout creates formula, odd, complete and reverse first, none
			// of them selected, so reset stays the group's initial choice. If another radio in
			// this group is ever preselected and created first, reset will come up cleared.
			resetRadio.setSelected(true);
			getConditionGroup().add(resetRadio);
		}
		return resetRadio;
	}
	
	private JRadioButton getReverseRadio() {
		if(reverseRadio == null) {
			reverseRadio = new JRadioButton();
			reverseRadio.setText("Reverse selection/unselection of cases");
			getConditionGroup().add(reverseRadio);
		}
		return reverseRadio;
	}
	
	private JRadioButton getAppendRadio() {
		if(appendRadio == null) {
			appendRadio = new JRadioButton();
			appendRadio.setText("Append the selected case list to current selections");
			getConditionGroup().add(appendRadio);
		}
		return appendRadio;
	}
	
	private JRadioButton getReplaceRadio() {
		if(replaceRadio == null) {
			replaceRadio = new JRadioButton();
			replaceRadio.setText("Replace current selections with the selected case list");
			getConditionGroup().add(replaceRadio);
		}
		return replaceRadio;
	}
	
	private JRadioButton getCompleteRadio() {
		if(completeRadio == null) {
			completeRadio = new JRadioButton();
			completeRadio.setText("Select complete cases only");
			getConditionGroup().add(completeRadio);
		}
		return completeRadio;
	}
	
	/**
	 * Wraps the case list in a titled border. jPanel1 sizes this panel to 81 wide and 151 tall.
	 */
	private JPanel getJPanel14() {
		if(jPanel14 == null) {
			jPanel14 = new JPanel();
			GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
			jPanel14.setBorder(BorderFactory.createTitledBorder("Case List"));
			jPanel14.setLayout(jPanel14Layout);
			// The scroll pane's width is fixed at 71, and its height prefers 124 but can shrink to
			// 0 or grow.
			jPanel14Layout.setHorizontalGroup(jPanel14Layout.createSequentialGroup()
			    .add(getJScrollPane5(), GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE));
			jPanel14Layout.setVerticalGroup(jPanel14Layout.createSequentialGroup()
			    .add(getJScrollPane5(), 0, 124, Short.MAX_VALUE));
		}
		return jPanel14;
	}
	
	private JScrollPane getJScrollPane5() {
		if(jScrollPane5 == null) {
			jScrollPane5 = new JScrollPane();
			jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane5.setViewportView(getCaseList());
		}
		return jScrollPane5;
	}
	
	/**
	 * caseList is created with the same kind of two-string model as the variable lists. It is
	 * shown inside jScrollPane5 with the vertical scrollbar always visible.
	 */
	private JList getCaseList() {
		if(caseList == null) {
			ListModel caseListModel = 
			        new DefaultComboBoxModel(
			                new String[] { "Item One", "Item Two" });
			caseList = new JList();
			caseList.setModel(caseListModel);
		}
		return caseList;
	}
	
	private JRadioButton getOddRadio() {
		if(oddRadio == null) {
			oddRadio = new JRadioButton();
			oddRadio.setText("Select all odd cases");
			getConditionGroup().add(oddRadio);
		}
		return oddRadio;
	}
	
	private JRadioButton getFormulaRadio() {
		if(formulaRadio == null) {
			formulaRadio = new JRadioButton();
			formulaRadio.setText("Select cases based on the following formula");
			getConditionGroup().add(formulaRadio);
		}
		return formulaRadio;
	}
	
	/**
	 * Lays out the three case-saving radios in a single row inside the "Case Saving" border.
	 * jPanel5 sizes this panel to 54 pixels high.
	 */
	private JPanel getJPanel13() {
		if(jPanel13 == null) {
			jPanel13 = new JPanel();
			GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
			jPanel13.setBorder(BorderFactory.createTitledBorder("Case Saving"));
			jPanel13.setLayout(jPanel13Layout);
			// Left to right: not-selected at its preferred width, a fixed 23-pixel gap, selected
			// at 128, an unrelated gap, all at 134, and a trailing gap of at least 41 that can
			// stretch.
			jPanel13Layout.setHorizontalGroup(jPanel13Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(getJRadioButton3(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(23)
			    .add(getJRadioButton2(), GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getJRadioButton1(), GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(41, Short.MAX_VALUE));
			// All three radios are aligned on their text baseline. Selected is fixed at 24 pixels
			// high and All at 21, so the row's height follows the tallest of them.
			jPanel13Layout.setVerticalGroup(jPanel13Layout.createSequentialGroup()
			    .add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE)
			    .add(GroupLayout.BASELINE, getJRadioButton2(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getJRadioButton3(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(GroupLayout.BASELINE, getJRadioButton1(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.RELATED));
		}
		return jPanel13;
	}
	
	/**
	 * getJRadioButton3 returns unselectedRadio, the leftmost of the three. It is created first
	 * when jPanel13's horizontal group is built.
	 */
	private JRadioButton getJRadioButton3() {
		if(unselectedRadio == null) {
			unselectedRadio = new JRadioButton();
			unselectedRadio.setText("Not selected cases");
			getCaseSaveGroup().add(unselectedRadio);
		}
		return unselectedRadio;
	}
	
	private JRadioButton getJRadioButton2() {
		if(selectedRadio == null) {
			selectedRadio = new JRadioButton();
			selectedRadio.setText("Selected cases");
			getCaseSaveGroup().add(selectedRadio);
		}
		return selectedRadio;
	}
	
	/**
	 * getJRadioButton1 returns allRadio, the rightmost. It is the only preselected button in
	 * caseSaveGroup, and the other two are added unselected before it, so it stays the group's
	 * initial choice.
	 */
	private JRadioButton getJRadioButton1() {
		if(allRadio == null) {
			allRadio = new JRadioButton();
			allRadio.setText("All cases");
			allRadio.setSelected(true);
			getCaseSaveGroup().add(allRadio);
		}
		return allRadio;
	}
	
	/**
	 * A plain text field with no formatter. Its 343-pixel width and indent under formulaRadio come
	 * from jPanel1.
	 */
	private JTextField getFormulaText() {
		if(formulaText == null) {
			formulaText = new JTextField();
		}
		return formulaText;
	}
	
	/**
	 * Sits in jPanel1's right column at a width of 81, on the same baseline as formulaText.
	 */
	private JButton getFormulaEditButton() {
		if(formulaEditButton == null) {
			formulaEditButton = new JButton();
			formulaEditButton.setText("Edit...");
		}
		return formulaEditButton;
	}

}
