/*
 * Builds a modal, fixed-size Swing dialog where the user picks how cases of a data set are
 * selected and which cases and variables are saved, laid out with the swing-layout GroupLayout.
 * The constructor calls initGUI, which asks getJTabbedPane1 for a two-tab pane; that call fans out
 * through the panel getters, most of which create their component on the first call, store it in a
 * field and return that same instance afterwards. Returning one instance is what lets each getter
 * be passed to both the horizontal and the vertical group of a layout. Three ButtonGroup fields
 * link the radio buttons: eight case selection modes, And/Or, and three save choices. The class
 * adds no listeners; the protected fields give package and subclass code access to every control
 * and its state.
 */
package com.caldalia.share;

import java.awt.Dimension;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JUseDataDialog extends JDialog {
	/**
	 * Assigned by every call to getJPanel1 rather than lazily; jPanel5's vertical group reads this
	 * field directly and relies on the horizontal group having set it first.
	 */
	protected JPanel jPanel1;
	protected JRadioButton replaceRadio;
	protected JButton formulaAddButton;
	protected JRadioButton orRadio;
	protected JPanel jPanel3;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Holds only And and Or, so choosing a condition never clears the case selection mode held by
	 * buttonGroup.
	 */
	protected ButtonGroup conditionGroup;
	protected JRadioButton andRadio;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JLabel jLabel5;
	protected JFormattedTextField valueText;
	protected JScrollPane jScrollPane3;
	protected JList operatorList;
	protected JLabel jLabel4;
	protected JList formulaVariableList;
	protected JLabel jLabel3;
	protected JList functionList;
	protected JRadioButton randomRadio;
	/**
	 * Holds the three save radios of the Save Option tab, independent of the case selection modes
	 * on the other tab.
	 */
	private ButtonGroup caseSaveGroup;
	protected JLabel jLabel1;
	protected JTextField missingText;
	protected JCheckBox missingBox;
	protected JButton saveButton;
	protected JButton removeAllButton;
	protected JButton removeButton;
	protected JButton addAllButton;
	protected JButton addButton;
	protected JScrollPane jScrollPane7;
	protected JList selectedVariableList;
	protected JScrollPane jScrollPane4;
	protected JRadioButton selectedRadio;
	protected JList variableList;
	protected JPanel jPanel11;
	protected JPanel jPanel10;
	protected JPanel jPanel9;
	protected JPanel jPanel8;
	protected JRadioButton allRadio;
	protected JRadioButton unselectedRadio;
	protected JPanel jPanel7;
	protected JPanel jPanel6;
	protected JTabbedPane jTabbedPane1;
	protected JPanel jPanel5;
	protected JFormattedTextField seedText;
	protected JLabel jLabel7;
	protected JScrollPane jScrollPane5;
	protected JList caseList;
	protected JLabel jLabel6;
	protected JScrollPane jScrollPane6;
	protected JTextArea formulaText;
	protected JPanel jPanel4;
	protected JRadioButton formulaRadio;
	protected JRadioButton completeRadio;
	protected JRadioButton oddRadio;
	protected JLabel jLabel2;
	protected JPanel jPanel2;
	/**
	 * Shared by all eight case selection radios, so selecting one mode deselects whichever mode
	 * was selected before.
	 */
	protected ButtonGroup buttonGroup;
	protected JRadioButton appendRadio;
	protected JRadioButton reverseRadio;
	protected JRadioButton resetRadio;

	/**
	* Displays this JDialog in a new frame.
	*/
	public static void main(String[] args) {
		// Creates and shows the dialog on the event dispatch thread, where Swing components are
		// meant to be built and shown.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// An invisible frame that serves only as the dialog's owner.
				JFrame frame = new JFrame();
				JUseDataDialog inst = new JUseDataDialog(frame);
				// initGUI has made the dialog modal, so this call blocks until the dialog is
				// hidden, for example by its close box, and only then does the next line run.
				inst.setVisible(true);
				// Disposing the owner also disposes the windows it owns, this dialog included,
				// releasing their native resources.
				frame.dispose();
			}
		});
	}
	
	/**
	 * The frame becomes the dialog's owner. If initGUI finishes without a caught exception, every
	 * component field has been assigned by the time the constructor returns, because the layout
	 * calls reach each getter.
	 */
	public JUseDataDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		// Any exception thrown while building or laying out the components is only printed, not
		// rethrown, so the constructor still returns a dialog that may be partly built.
		try {
			{
				GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
				getContentPane().setLayout(thisLayout);
				{
					// Top to bottom: a fixed 16-pixel gap, the tab pane held at 554 pixels, an
					// unrelated-size gap, then Close, Apply and Save on one row aligned on their
					// text baseline, with Save held at 24 pixels high.
					thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
					    .addContainerGap(16, 16)
					    .add(getJTabbedPane1(), GroupLayout.PREFERRED_SIZE, 554, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
							.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getOkButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getSaveButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap());
					// The tab pane spans the width with a preferred 583 pixels. The button row
					// starts with a gap of 0 up to Short.MAX_VALUE that takes up any spare width,
					// pushing Save (73), Apply (72) and Close (69) to the right edge with 1-pixel
					// gaps between them.
					thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
					    .addContainerGap()
							.add(thisLayout.createParallelGroup()
							    .add(GroupLayout.LEADING, getJTabbedPane1(), 0, 583, Short.MAX_VALUE)
							    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
							        .add(0, 347, Short.MAX_VALUE)
							        .add(getSaveButton(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
							        .add(getOkButton(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
							        .add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))
					    .addContainerGap());
				}
			}
			this.setTitle("Data Selection Specification");
			// Set before the dialog is first shown, so setVisible(true) blocks its caller until
			// the dialog is hidden.
			this.setModal(true);
			this.setResizable(false);
			// pack lays the components out at their preferred sizes. setSize then replaces the
			// packed size with 613 by 645, and setResizable(false) keeps the dialog at that size.
			pack();
			this.setSize(613, 645);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ButtonGroup getButtonGroup() {
		if(buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}
	
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Operator");
		}
		return jLabel4;
	}
	
	/**
	 * DefaultComboBoxModel implements ListModel, so it can back a JList; the list shows the two
	 * strings given here until other code sets a different model.
	 */
	private JList getOperatorList() {
		if(operatorList == null) {
			ListModel operatorListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
			operatorList = new JList();
			operatorList.setModel(operatorListModel);
			// Index 0 is selected in advance, so the single-selection list already has a chosen
			// operator.
			operatorList.setSelectedIndex(0);
			operatorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Starts disabled, like the function and variable lists, the value field, And/Or and
			// the formula Add button; no code in this class enables any of them.
			operatorList.setEnabled(false);
		}
		return operatorList;
	}
	
	private JScrollPane getJScrollPane3() {
		if(jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			// The vertical scroll bar always shows, so the viewport width stays the same whether
			// or not the entries overflow.
			jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane3.setViewportView(getOperatorList());
		}
		return jScrollPane3;
	}
	
	private JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("Value");
		}
		return jLabel5;
	}
	
	private JFormattedTextField getValueText() {
		if(valueText == null) {
			// DecimalFormat.getInstance returns the number format of the default locale. The cast
			// gives access to DecimalFormat settings, and the locale decides which decimal
			// separator the field accepts.
			DecimalFormat dfm1 = (DecimalFormat) DecimalFormat.getInstance();
			// Without grouping, 12345.5 is formatted as 12345.5 instead of with a thousands
			// separator, such as 12,345.5.
			dfm1.setGroupingUsed(false);
			valueText = new JFormattedTextField(dfm1);
			// setText only fills in the text; the field gets a numeric value when the edit is
			// committed.
			valueText.setText("0.0");
			valueText.setEnabled(false);
		}
		return valueText;
	}
	
	private JRadioButton getAndRadio() {
		if(andRadio == null) {
			andRadio = new JRadioButton();
			andRadio.setText("And");
			getConditionGroup().add(andRadio);
			// Selected after joining conditionGroup, so And is the group's initial choice and Or
			// starts unselected.
			andRadio.setSelected(true);
			andRadio.setEnabled(false);
			getConditionGroup().add(andRadio);
		}
		return andRadio;
	}
	
	private ButtonGroup getConditionGroup() {
		if(conditionGroup == null) {
			conditionGroup = new ButtonGroup();
		}
		return conditionGroup;
	}
	
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			// Labelled Close. The layout places it, but nothing in this class reacts to a click.
			cancelButton.setText("Close");
		}
		return cancelButton;
	}
	
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			// Labelled Apply and, like Close and Save, given no action in this class.
			okButton.setText("Apply");
		}
		return okButton;
	}
	
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3.setBorder(
					BorderFactory.createTitledBorder("Condition"));
			{
				// And and Or share one column. And is held at 69 pixels; Or ranges from 0 to 61
				// pixels with 8 pixels after it, so the column's preferred width is 69.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				    .addContainerGap()
						.add(jPanel3Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, getAndRadio(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
						        .add(getOrRadio(), 0, 61, Short.MAX_VALUE)
						        .add(8)))
				    .addPreferredGap(LayoutStyle.RELATED));
				// Stacks And (22 high) above Or (19 high), with related-size gaps after each.
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				    .add(getAndRadio(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.RELATED)
				    .add(getOrRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.RELATED));
			}
		}
		return jPanel3;
	}
	
	private JRadioButton getOrRadio() {
		if(orRadio == null) {
			orRadio = new JRadioButton();
			orRadio.setText("Or");
			orRadio.setEnabled(false);
			// Joining conditionGroup means selecting Or clears And.
			getConditionGroup().add(orRadio);
		}
		return orRadio;
	}
	
	private JButton getFormulaAddButton() {
		if(formulaAddButton == null) {
			formulaAddButton = new JButton();
			formulaAddButton.setText("Add");
			formulaAddButton.setEnabled(false);
		}
		return formulaAddButton;
	}
	
	private JRadioButton getReplaceRadio() {
		if(replaceRadio == null) {
			replaceRadio = new JRadioButton();
			replaceRadio.setText("Replace the current select with selected case list");
			// Joining buttonGroup makes this one of the eight mutually exclusive case selection
			// modes. It starts unselected because Reset holds the initial selection.
			getButtonGroup().add(replaceRadio);
		}
		return replaceRadio;
	}
	
	private JRadioButton getOddRadio() {
		if(oddRadio == null) {
			oddRadio = new JRadioButton();
			oddRadio.setText("Select all odd cases");
			getButtonGroup().add(oddRadio);
		}
		return oddRadio;
	}
	
	private JRadioButton getCompleteRadio() {
		if(completeRadio == null) {
			completeRadio = new JRadioButton();
			completeRadio.setText("Select complete cases only");
			getButtonGroup().add(completeRadio);
		}
		return completeRadio;
	}
	
	private JRadioButton getRandomRadio() {
		if(randomRadio == null) {
			randomRadio = new JRadioButton();
			randomRadio.setText("Randomly select half of the cases");
			getButtonGroup().add(randomRadio);
		}
		return randomRadio;
	}
	
	private JRadioButton getFormulaRadio() {
		if(formulaRadio == null) {
			formulaRadio = new JRadioButton();
			formulaRadio.setText("Select cases based on the following formula");
			getButtonGroup().add(formulaRadio);
		}
		return formulaRadio;
	}
	
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.setBorder(
					BorderFactory.createTitledBorder("Formula"));
			{
				// The formula text area fills the panel's width, with a preferred 537 pixels
				// between two container gaps. Vertically it prefers 60 pixels and can grow.
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				    .addContainerGap()
						.add(getJScrollPane6(), 0, 537, Short.MAX_VALUE)
				    .addContainerGap());
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
						.add(getJScrollPane6(), 0, 60, Short.MAX_VALUE)
				    .addContainerGap());
			}
		}
		return jPanel4;
	}
	
	private JPanel getJPanel2() {
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBorder(
					BorderFactory.createTitledBorder("Case Selection Filters"));
			{
				// Unlike most components here, the labels, scroll panes and lists of this panel
				// are created inline under this method's null check and stored straight into their
				// fields. The layout below uses those fields directly, so they must be assigned
				// before the groups are set.
				jLabel2 = new JLabel();
				jLabel2.setText("Function");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1
                        .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel functionListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
					functionList = new JList<>();
					jScrollPane1.setViewportView(functionList);
					functionList.setModel(functionListModel);
					functionList.setSelectedIndex(0);
					functionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					functionList.setEnabled(false);
					// The scroll pane takes its scrolling extent from this preferred size of 51 by
					// 46, not from the number of entries in the list.
					functionList.setPreferredSize(new Dimension(51, 46));
				}
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Variable");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel variableListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
					// No selection mode is set, so this list keeps the JList default of multiple
					// interval selection, unlike the single-selection function and operator lists.
					formulaVariableList = new JList<>();
					jScrollPane2.setViewportView(formulaVariableList);
					formulaVariableList.setModel(variableListModel);
					formulaVariableList.setSelectedIndex(0);
					formulaVariableList.setEnabled(false);
				}
			}
			{
				// Columns left to right: Condition panel 94, gap 22, function list 70 plus 6, gap
				// 22, variable column 103, gap 18, operator column 65, gap 18, value column 108,
				// trailing gap 21. That adds up to 547 pixels after the leading container gap.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
				    .add(22)
						.add(jPanel2Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
						        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
						        .add(6))
						    .add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
				    .add(22)
						.add(jPanel2Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
				    .add(18)
						.add(jPanel2Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, getJLabel4(), 0, 65, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJScrollPane3(), 0, 65, Short.MAX_VALUE))
				    .add(18)
						.add(jPanel2Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
						        .add(getJLabel5(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
						        .add(40))
						    .add(GroupLayout.LEADING, getValueText(), GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, getFormulaAddButton(), GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(21, 21));
				// Two stacks run side by side. On the left is the Condition panel at 73 pixels
				// high. On the right, a baseline-aligned label row sits above the three lists
				// (preferred 82 each, able to grow) and above the value field with the Add button
				// below it.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup()
					    .add(jPanel2Layout.createSequentialGroup()
							.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getJLabel5(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getJLabel4(), GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
							.add(jPanel2Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
							        .add(getValueText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.UNRELATED)
							        .add(getFormulaAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							        .add(0, 22, Short.MAX_VALUE))
							    .add(GroupLayout.LEADING, getJScrollPane3(), 0, 82, Short.MAX_VALUE)
							    .add(GroupLayout.LEADING, jScrollPane2, 0, 82, Short.MAX_VALUE)
							    .add(GroupLayout.LEADING, jScrollPane1, 0, 82, Short.MAX_VALUE))
							.addPreferredGap(LayoutStyle.RELATED, 4, GroupLayout.PREFERRED_SIZE))
					    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					        .add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
					        .addContainerGap(32, Short.MAX_VALUE)));
			}
		}
		return jPanel2;
	}
	
	private JTextArea getFormulaText() {
		if(formulaText == null) {
			// A plain JTextArea does not wrap lines by default, so long formulas scroll sideways
			// inside jScrollPane6.
			formulaText = new JTextArea();

		}
		return formulaText;
	}
	
	private JScrollPane getJScrollPane6() {
		if(jScrollPane6 == null) {
			jScrollPane6 = new JScrollPane();
			jScrollPane6.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane6.setViewportView(getFormulaText());
		}
		return jScrollPane6;
	}
	
	private JLabel getJLabel6() {
		if(jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Case List");
		}
		return jLabel6;
	}
	
	private JList getCaseList() {
		if(caseList == null) {
			ListModel caseListModel = 
					             new DefaultComboBoxModel(
					                     new String[] { "Item One", "Item Two" });
			caseList = new JList();
			// No selection mode is set, so several cases can be selected at once.
			caseList.setModel(caseListModel);
		}
		return caseList;
	}
	
	private JScrollPane getJScrollPane5() {
		if(jScrollPane5 == null) {
			jScrollPane5 = new JScrollPane();
			jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane5.setViewportView(getCaseList());
		}
		return jScrollPane5;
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
			// The integer format parses only the integer part of typed text. 1234 appears at
			// first, and the field holds a number only once an edit is committed.
			seedText = new JFormattedTextField(NumberFormat.getIntegerInstance());
			seedText.setText("1234");
		}
		return seedText;
	}
	
	// Builds a new panel on every call; getJPanel5 calls it once and then uses the field.
	private JPanel getJPanel1() {
		jPanel1 = new JPanel();
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1.setBorder(
		BorderFactory.createTitledBorder("Case Selection"));
		{
			// Reset is selected before it joins buttonGroup. ButtonGroup.add keeps a preselected
			// button as the selection when the group has none yet, and this button joins before
			// any other case selection radio does, so Reset is the initial mode.
			resetRadio = new JRadioButton();
			resetRadio.setText("Reset or unselect all cases");
			resetRadio.setSelected(true);
			getButtonGroup().add(resetRadio);
		}
		{
			// Like resetRadio and appendRadio, this button is created again on every call, and
			// each new instance is added to the shared buttonGroup.
			reverseRadio = new JRadioButton();
			reverseRadio.setText("Reverse selection/unselection of cases");
			getButtonGroup().add(reverseRadio);
			getButtonGroup().add(reverseRadio);
		}
		{
			appendRadio = new JRadioButton();
			appendRadio.setText("Append the selected case list to the current selection");
			getButtonGroup().add(appendRadio);
			getButtonGroup().add(appendRadio);
		}
		{
			// Each radio gets its own row, about 300 pixels wide, followed by a stretchable gap.
			// Append and Replace get 395 and 396 pixels for their longer labels.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
			    .addContainerGap()
					.add(jPanel1Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					        .add(getRandomRadio(), GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
					        .add(0, 96, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					        .add(resetRadio, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
					        .add(0, 95, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					        .add(reverseRadio, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
					        .add(0, 95, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					        .add(getOddRadio(), GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
					        .add(0, 95, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					        .add(getCompleteRadio(), GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
					        .add(0, 95, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					        .add(getFormulaRadio(), GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)
					        .add(0, 97, Short.MAX_VALUE))
					    .add(jPanel1Layout.createSequentialGroup()
					        .add(appendRadio, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE))
					    .add(jPanel1Layout.createSequentialGroup()
					        .add(getReplaceRadio(), GroupLayout.PREFERRED_SIZE, 396, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE)))
			    .addContainerGap(18, 18));
			// This group sets the order on screen: reset, reverse, append, replace, odd, complete,
			// random (16 high), formula (26 high), then a bottom gap of at least 20. That order
			// differs from the order in the horizontal group.
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
			    .add(resetRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(reverseRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(appendRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getReplaceRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getOddRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getCompleteRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getRandomRadio(), GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getFormulaRadio(), GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(20, Short.MAX_VALUE));
		}
		return jPanel1;
	}
	
	private JPanel getJPanel5() {
		if(jPanel5 == null) {
			jPanel5 = new JPanel();
			GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
			jPanel5.setLayout(jPanel5Layout);
			// Preferred size 568 by 511 for the Case Selection tab's content.
			jPanel5.setPreferredSize(new Dimension(568, 511));
			{
				// The top row is the Case Selection panel (464 wide) beside a column of case list
				// label, case list (88), seed label and seed field. Below it, the Formula panel
				// (preferred 562 plus 7) and the filter panel (569) span the width.
				jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
					    .add(jPanel5Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
								.add(getJPanel1(), GroupLayout.PREFERRED_SIZE, 464, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel5Layout.createParallelGroup()
								    .add(GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
								        .add(getJLabel6(), GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
									.add(0, 6, Short.MAX_VALUE))
								    .add(jPanel5Layout.createSequentialGroup()
								        .add(getJScrollPane5(), GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
									.add(0, 0, Short.MAX_VALUE))
								    .add(jPanel5Layout.createSequentialGroup()
								        .add(getJLabel7(), GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
								        .add(0, 0, Short.MAX_VALUE))
								    .add(jPanel5Layout.createSequentialGroup()
								        .add(getSeedText(), GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
								        .add(0, 0, Short.MAX_VALUE)))
								.addPreferredGap(LayoutStyle.RELATED))
						    .add(GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
						    		.add(getJPanel4(), 0, 562, Short.MAX_VALUE)
						            .add(7))
						    .add(jPanel5Layout.createSequentialGroup()
						    		.add(getJPanel2(), GroupLayout.PREFERRED_SIZE, 569, GroupLayout.PREFERRED_SIZE)
						    		.add(0, 0, Short.MAX_VALUE)))
					    .addContainerGap());
				// This vertical group reads jPanel1 and jPanel2 as fields; the horizontal group
				// above has already set them by calling getJPanel1 and getJPanel2. Reversing the
				// two statements would pass still-null fields to the layout. Heights: top row 264,
				// Formula 99, filters 132.
				jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
						.add(jPanel5Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
						        		.add(12)
						    .add(getJLabel6(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(getJScrollPane5(), GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(getJLabel7(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(getSeedText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(43)))
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getJPanel4(), GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				    .add(0, 6, Short.MAX_VALUE));
			}
		}
		return jPanel5;
	}
	
	private JTabbedPane getJTabbedPane1() {
		if(jTabbedPane1 == null) {
			jTabbedPane1 = new JTabbedPane();
			// Case Selection becomes tab index 0 and Save Option index 1. Building jPanel5 here
			// triggers creation of every component on the case selection side.
			jTabbedPane1.addTab("Case Selection", null, getJPanel5(), null);
			jTabbedPane1.addTab("Save Option", null, getJPanel6(), null);
		}
		return jTabbedPane1;
	}
	
	private JPanel getJPanel6() {
		if(jPanel6 == null) {
			jPanel6 = new JPanel();
			GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
			jPanel6.setLayout(jPanel6Layout);
			{
				// The missing-value row (checkbox 189, text field 69, note label preferred 273)
				// and the two titled panels (preferred 554) share one column between container
				// gaps.
				jPanel6Layout.setHorizontalGroup(jPanel6Layout.createSequentialGroup()
				    .addContainerGap()
						.add(jPanel6Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, jPanel6Layout.createSequentialGroup()
						        .add(getMissingBox(), GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
						        .addPreferredGap(LayoutStyle.UNRELATED)
						        .add(getMissingText(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
						        .addPreferredGap(LayoutStyle.RELATED)
						        .add(getJLabel1(), 0, 273, Short.MAX_VALUE))
						    .add(GroupLayout.LEADING, getJPanel7(), 0, 554, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJPanel8(), 0, 554, Short.MAX_VALUE))
				    .addContainerGap());
				// Top to bottom: Cases panel 116 high, Variables panel 208 high, the
				// baseline-aligned missing-value row, then a fixed 147-pixel gap at the bottom.
				jPanel6Layout.setVerticalGroup(jPanel6Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(getJPanel7(), GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getJPanel8(), GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
						    .add(GroupLayout.BASELINE, getMissingText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, getMissingBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, getJLabel1(), GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(147, 147));
			}
		}
		return jPanel6;
	}
	
	private JPanel getJPanel7() {
		if(jPanel7 == null) {
			jPanel7 = new JPanel();
			GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
			jPanel7.setLayout(jPanel7Layout);
			jPanel7.setBorder(BorderFactory.createTitledBorder("Cases"));
			{
				// The three radios share a column about 207 wide. A trailing gap of at least 324
				// keeps them at the left edge.
				jPanel7Layout.setHorizontalGroup(jPanel7Layout.createSequentialGroup()
				    .addContainerGap()
						.add(jPanel7Layout.createParallelGroup()
						    .add(jPanel7Layout.createSequentialGroup()
						        .add(getUnselectedRadio(), GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE))
						    .add(jPanel7Layout.createSequentialGroup()
						        .add(getSelectedRadio(), GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE))
						    .add(GroupLayout.LEADING, jPanel7Layout.createSequentialGroup()
						        .add(getAllRadio(), GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(324, Short.MAX_VALUE));
				jPanel7Layout.setVerticalGroup(jPanel7Layout.createSequentialGroup()
				    .add(getUnselectedRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getSelectedRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getAllRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(14, Short.MAX_VALUE));
			}
		}
		return jPanel7;
	}
	
	private JRadioButton getUnselectedRadio() {
		if(unselectedRadio == null) {
			unselectedRadio = new JRadioButton();
			unselectedRadio.setText("Save not selected cases");
			// Joins caseSaveGroup, so this option and "Save selected cases" and "Save all cases"
			// are mutually exclusive.
			getCaseSaveGroup().add(unselectedRadio);
		}
		return unselectedRadio;
	}
	
	private JRadioButton getSelectedRadio() {
		if(selectedRadio == null) {
			selectedRadio = new JRadioButton();
			selectedRadio.setText("Save selected cases");
			getCaseSaveGroup().add(selectedRadio);
		}
		return selectedRadio;
	}
	
	private JRadioButton getAllRadio() {
		if(allRadio == null) {
			allRadio = new JRadioButton();
			allRadio.setText("Save all cases");
			// This is the only radio in caseSaveGroup that is selected in advance, so
			// ButtonGroup.add keeps it as the group's selection whatever the joining order.
			allRadio.setSelected(true);
			getCaseSaveGroup().add(allRadio);
		}
		return allRadio;
	}
	
	private JPanel getJPanel8() {
		if(jPanel8 == null) {
			jPanel8 = new JPanel();
			GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
			jPanel8.setLayout(jPanel8Layout);
			jPanel8.setBorder(BorderFactory.createTitledBorder("Variables"));
			{
				// The three columns take 154 + 82 + 158 = 394 pixels plus two unrelated gaps. A
				// trailing gap of at least 114 takes the remaining width.
				jPanel8Layout.setHorizontalGroup(jPanel8Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(getJPanel9(), GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getJPanel10(), GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getJPanel11(), GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(114, Short.MAX_VALUE));
				// The three columns share one height, preferred 157, and all can grow together.
				jPanel8Layout.setVerticalGroup(jPanel8Layout.createSequentialGroup()
				    .addContainerGap()
						.add(jPanel8Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, getJPanel9(), 0, 157, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJPanel10(), 0, 157, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJPanel11(), 0, 157, Short.MAX_VALUE))
				    .addContainerGap());
			}
		}
		return jPanel8;
	}
	
	private JPanel getJPanel9() {
		if(jPanel9 == null) {
			jPanel9 = new JPanel();
			GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
			jPanel9.setLayout(jPanel9Layout);
			jPanel9.setBorder(BorderFactory.createTitledBorder("All Variables"));
			{
				// The All Variables scroll pane is held at 130 high and, below, 144 wide, with no
				// gaps around it inside the titled border.
				jPanel9Layout.setVerticalGroup(jPanel9Layout.createSequentialGroup()
						.add(getJScrollPane4(), GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE));
			}
			{
				jPanel9Layout.setHorizontalGroup(jPanel9Layout.createSequentialGroup()
						.add(getJScrollPane4(), GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE));
			}
		}
		return jPanel9;
	}
	
	private JPanel getJPanel10() {
		if(jPanel10 == null) {
			jPanel10 = new JPanel();
			GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
			jPanel10.setLayout(jPanel10Layout);
			{
				jPanel10Layout.setHorizontalGroup(jPanel10Layout.createSequentialGroup()
				    .addContainerGap()
						.add(jPanel10Layout.createParallelGroup()
						    .add(jPanel10Layout.createSequentialGroup()
						        .add(getAddButton(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
						    .add(jPanel10Layout.createSequentialGroup()
						        .add(getAddAllButton(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
						    .add(jPanel10Layout.createSequentialGroup()
						        .add(getRemoveButton(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
						    .add(jPanel10Layout.createSequentialGroup()
						        .add(getRemoveAllButton(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(19, Short.MAX_VALUE));
				// A fixed 17-pixel top gap, then the four buttons stacked with unrelated-size
				// gaps; the last one is held at 24 high.
				jPanel10Layout.setVerticalGroup(jPanel10Layout.createSequentialGroup()
				    .addContainerGap(17, 17)
				    .add(getAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getAddAllButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getRemoveAllButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
		}
		return jPanel10;
	}
	
	private JPanel getJPanel11() {
		if(jPanel11 == null) {
			jPanel11 = new JPanel();
			GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
			jPanel11.setLayout(jPanel11Layout);
			jPanel11.setBorder(
					BorderFactory.createTitledBorder("Variables to Be Saved"));
			{
				// The Variables to Be Saved scroll pane is held at 130 high and 148 wide, matching
				// the All Variables panel's height.
				jPanel11Layout.setVerticalGroup(jPanel11Layout.createSequentialGroup()
						.add(getJScrollPane7(), GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE));
			}
			{
				jPanel11Layout.setHorizontalGroup(jPanel11Layout.createSequentialGroup()
						.add(getJScrollPane7(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE));
			}
		}
		return jPanel11;
	}
	
	private JList getVariableList() {
		if(variableList == null) {
			ListModel variableListModel = 
					             new DefaultComboBoxModel(
					                     new String[] { "Item One", "Item Two" });
			variableList = new JList();
			// Both variable lists keep multiple interval selection. The arrow buttons between them
			// have no actions in this class, so nothing here moves entries from one list to the
			// other.
			variableList.setModel(variableListModel);
		}
		return variableList;
	}
	
	private JScrollPane getJScrollPane4() {
		if(jScrollPane4 == null) {
			jScrollPane4 = new JScrollPane();
			jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane4.setViewportView(getVariableList());
		}
		return jScrollPane4;
	}
	
	private JList getSelectedVariableList() {
		if(selectedVariableList == null) {
			ListModel selectedVariableListModel = 
					             new DefaultComboBoxModel(
					                     new String[] { "Item One", "Item Two" });
			selectedVariableList = new JList();
			selectedVariableList.setModel(selectedVariableListModel);
		}
		return selectedVariableList;
	}
	
	private JScrollPane getJScrollPane7() {
		if(jScrollPane7 == null) {
			jScrollPane7 = new JScrollPane();
			jScrollPane7.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane7.setViewportView(getSelectedVariableList());
		}
		return jScrollPane7;
	}
	
	private JButton getAddButton() {
		if(addButton == null) {
			addButton = new JButton();
			addButton.setText(">");
		}
		return addButton;
	}
	
	private JButton getAddAllButton() {
		if(addAllButton == null) {
			addAllButton = new JButton();
			addAllButton.setText(">>");
		}
		return addAllButton;
	}
	
	private JButton getRemoveButton() {
		if(removeButton == null) {
			removeButton = new JButton();
			removeButton.setText("<");
		}
		return removeButton;
	}
	
	private JButton getRemoveAllButton() {
		if(removeAllButton == null) {
			removeAllButton = new JButton();
			removeAllButton.setText("<<");
		}
		return removeAllButton;
	}
	
	private JButton getSaveButton() {
		if(saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save...");
			// A 1-pixel margin shrinks the padding around the text, so "Save..." has more of the
			// 73-pixel width the layout gives it.
			saveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return saveButton;
	}
	
	private JCheckBox getMissingBox() {
		if(missingBox == null) {
			missingBox = new JCheckBox();
			missingBox.setText("Write system missing into");
		}
		return missingBox;
	}
	
	private JTextField getMissingText() {
		if(missingText == null) {
			missingText = new JTextField();
			// The missing-value marker starts as an asterisk; the checkbox beside it starts
			// unchecked.
			missingText.setText("*");
		}
		return missingText;
	}
	
	private JLabel getJLabel1() {
		if(jLabel1 == null) {
			jLabel1 = new JLabel();
			// A note placed on the same baseline row as the missing-value checkbox and field.
			jLabel1.setText("(Applied to raw data file only)");
		}
		return jLabel1;
	}
	
	private ButtonGroup getCaseSaveGroup() {
		// Created on first use by whichever save radio joins first, so all three share this one
		// instance.
		if(caseSaveGroup == null) {
			caseSaveGroup = new ButtonGroup();
		}
		return caseSaveGroup;
	}

}
