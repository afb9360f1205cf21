/*
 * Builds the Swing widgets and layout of a modal, fixed-size dialog for joining two source files
 * into one target file. It has four titled panels: file names, a join condition, a case selection
 * and a variable selection, followed by an open-target check box beside OK and Cancel. Each pair
 * of radio buttons shares one of three ButtonGroups that private getters create lazily. No
 * listeners are attached here; the widgets are protected fields for a subclass to read and wire.
 * The defaults are sequence matching, common cases only, all variables and the target name
 * Target.dss.
 */
package com.caldalia.component;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JJoinDialog extends JDialog {
	protected JPanel jPanel1;
	protected JLabel jLabel3;
	protected JCheckBox caseExpandBox;
	protected JRadioButton bothFileRadio;
	/**
	 * Holds caseSequenceRadio and caseIndexRadio; choosing one clears the other. It is created on
	 * the first call to getConditionGroup.
	 */
	protected ButtonGroup conditionGroup;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JButton variableButton2;
	protected JButton variableButton1;
	protected JRadioButton selectedVariableRadio;
	protected JRadioButton allVariableRadio;
	protected JPanel jPanel4;
	protected JRadioButton eitherFileRadio;
	protected JPanel jPanel3;
	protected JComboBox indexKeyCombo2;
	protected JComboBox indexKeyCombo1;
	protected JLabel jLabel2;
	protected JRadioButton caseIndexRadio;
	protected JRadioButton caseSequenceRadio;
	protected JPanel jPanel2;
	protected JButton sourceFileButton2;
	/**
	 * Not built in initGUI's blocks but by getOpenTargetBox, because the layout refers to it from
	 * both the vertical and the horizontal group.
	 */
	protected JCheckBox openTargetBox;
	/**
	 * Holds allVariableRadio and selectedVariableRadio, created on the first call to
	 * getVariableGroup.
	 */
	protected ButtonGroup variableGroup;
	/**
	 * Holds bothFileRadio and eitherFileRadio, created on the first call to getCaseGroup.
	 */
	protected ButtonGroup caseGroup;
	protected JButton sourceFileButton1;
	protected JButton targetBrowseButton;
	protected JTextField targetFileText;
	protected JLabel jLabel1;

	/**
	* Displays this dialog standalone inside a new frame
	*/
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, as Swing requires; the owner
		// frame itself is never shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JJoinDialog inst = new JJoinDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * All widgets exist once this constructor returns, because initGUI runs here; a subclass can
	 * therefore use the fields in its own constructor.
	 */
	public JJoinDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				this.setTitle("Join Two Files Side by Side");
				// Modal, so setVisible(true) blocks its caller until the dialog is hidden or
				// disposed, and the widget states can be read afterwards.
				this.setModal(true);
				this.setResizable(false);
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("File Name"));
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Target file name");
				}
				{
					targetFileText = new JTextField();
					// A bare file name with no folder; the dialog does not resolve it against any
					// directory.
					targetFileText.setText("Target.dss");
				}
				{
					targetBrowseButton = new JButton();
					targetBrowseButton.setText("Browse...");
					targetBrowseButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					sourceFileButton1 = new JButton();
					sourceFileButton1.setText("Source file 1");
					sourceFileButton1.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					sourceFileButton2 = new JButton();
					sourceFileButton2.setText("Source file 2");
					sourceFileButton2.setMargin(new Insets(1, 1, 1, 1));
				}
				// Target row: a 114-pixel label, a field that grows from 205, and a 93-pixel
				// browse button. The two source buttons share the second row and both stretch,
				// from 205 and 220.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					.add(jLabel1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(targetFileText, 0, 205, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					.add(targetBrowseButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
				.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
					.add(sourceFileButton1, 0, 205, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					.add(sourceFileButton2, 0, 220, Short.MAX_VALUE)))
				.addContainerGap());
				// Each row is baseline-aligned, so the label text lines up with the text in the
				// field and on the buttons.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, targetBrowseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, targetFileText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, sourceFileButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, sourceFileButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Join Condition"));
				{
					caseSequenceRadio = new JRadioButton();
					caseSequenceRadio.setText("Cases will be matched by case sequence");
					getConditionGroup().add(caseSequenceRadio);
					// Selected by default. Because it is in the condition group, choosing
					// caseIndexRadio later clears it.
					caseSequenceRadio.setSelected(true);
				}
				{
					caseIndexRadio = new JRadioButton();
					caseIndexRadio.setText("Cases will be matched by variable index from two source files");
					getConditionGroup().add(caseIndexRadio);
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Index keys");
				}
				{
					// Each combo gets its own DefaultComboBoxModel holding two strings. With
					// separate models, a selection in one combo does not move the other, which
					// sharing one model would do.
					ComboBoxModel indexKeyList1Model = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					indexKeyCombo1 = new JComboBox();
					indexKeyCombo1.setModel(indexKeyList1Model);
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("=");
					// The "=" label is centered inside its 45-pixel slot between the two key
					// combos.
					jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
					jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
				}
				{
					ComboBoxModel indexKeyCombo2Model = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					indexKeyCombo2 = new JComboBox();
					indexKeyCombo2.setModel(indexKeyCombo2Model);
				}
				{
					// Starts unchecked; it is not in any button group, so it can be set whichever
					// condition radio is selected.
					caseExpandBox = new JCheckBox();
					caseExpandBox.setText("Expand cases");
				}
				// The index key row and caseExpandBox sit 20 pixels to the right under
				// caseIndexRadio. The key row is 79 + 123 + 45 + 128 = 375 pixels plus three
				// related gaps, and caseExpandBox is fixed at 411.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel2Layout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
				.add(caseSequenceRadio, 0, 431, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED))
				.add(GroupLayout.LEADING, caseIndexRadio, 0, 436, Short.MAX_VALUE)
				.add(jPanel2Layout.createSequentialGroup()
				.add(20)
				.add(jPanel2Layout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
				.add(jLabel2, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(indexKeyCombo1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jLabel3, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(indexKeyCombo2, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
				.add(jPanel2Layout.createSequentialGroup()
				.add(caseExpandBox, GroupLayout.PREFERRED_SIZE, 411, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)))
				.addContainerGap());
				// Stacks both radios, then the baseline-aligned key row, then the check box; the
				// last container gap can grow, which absorbs extra height inside the fixed
				// 147-pixel panel.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				.add(caseSequenceRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(caseIndexRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, indexKeyCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, indexKeyCombo2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(caseExpandBox, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory.createTitledBorder("Case Selection"));
				{
					bothFileRadio = new JRadioButton();
					bothFileRadio.setText("Join cases commonly found on both files");
					getCaseGroup().add(bothFileRadio);
					// Selected by default, so the case group always starts with one choice made.
					bothFileRadio.setSelected(true);
				}
				{
					eitherFileRadio = new JRadioButton();
					eitherFileRadio.setText("Join cases found on either files");
					getCaseGroup().add(eitherFileRadio);
				}
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel3Layout.createParallelGroup()
				.add(GroupLayout.LEADING, bothFileRadio, 0, 431, Short.MAX_VALUE)
				.add(GroupLayout.LEADING, eitherFileRadio, 0, 431, Short.MAX_VALUE))
				.addContainerGap());
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.add(bothFileRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(eitherFileRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(21, Short.MAX_VALUE));
			}
			{
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
				jPanel4.setLayout(jPanel4Layout);
				jPanel4.setBorder(BorderFactory.createTitledBorder("Variable Selection"));
				{
					allVariableRadio = new JRadioButton();
					allVariableRadio.setText("Join all variables on both files");
					getVariableGroup().add(allVariableRadio);
					// Its content area is not filled, a setting none of the other radio buttons in
					// this dialog uses.
					allVariableRadio.setContentAreaFilled(false);
					allVariableRadio.setSelected(true);
				}
				{
					selectedVariableRadio = new JRadioButton();
					selectedVariableRadio.setText("Join selected variables");
					getVariableGroup().add(selectedVariableRadio);
				}
				{
					variableButton1 = new JButton();
					variableButton1.setText("(0) Variables from file 1");
				}
				{
					variableButton2 = new JButton();
					variableButton2.setText("(0) Variables from file 2");
				}
				// Both variable buttons are indented 18 pixels and stretch from 205 and 202; a
				// 28-pixel gap follows allVariableRadio on its row.
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel4Layout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
				.add(allVariableRadio, 0, 408, Short.MAX_VALUE)
				.add(28))
				.add(GroupLayout.LEADING, selectedVariableRadio, 0, 436, Short.MAX_VALUE)
				.add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
				.add(18)
				.add(variableButton1, 0, 205, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				.add(variableButton2, 0, 202, Short.MAX_VALUE)))
				.addContainerGap());
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
				.add(allVariableRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(selectedVariableRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, variableButton2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, variableButton1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// The four panels are fixed at 95, 147, 89 and 118 pixels, 449 in all. There is no gap
			// between jPanel1 and jPanel2, and an unrelated gap separates each later panel and the
			// button row.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(jPanel1, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
			.add(jPanel2, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(jPanel3, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(jPanel4, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, getOpenTargetBox(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(25, 25));
			// Each panel is fixed at 469 pixels wide and followed by a gap of 0 that may grow, so
			// any extra width goes to the right of the panels instead of widening them.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(thisLayout.createParallelGroup()
			.add(thisLayout.createSequentialGroup()
			.add(jPanel1, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
			.add(0, 0, Short.MAX_VALUE))
			.add(thisLayout.createSequentialGroup()
			.add(jPanel2, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
			.add(0, 0, Short.MAX_VALUE))
			.add(thisLayout.createSequentialGroup()
			.add(jPanel3, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
			.add(0, 0, Short.MAX_VALUE))
			.add(thisLayout.createSequentialGroup()
			.add(jPanel4, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
			.add(0, 0, Short.MAX_VALUE))
			.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			.add(getOpenTargetBox(), GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
				.add(0, 96, Short.MAX_VALUE)
			.add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			.add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap());
			// The size is fixed, not packed, and resizing is off, so the whole layout must fit
			// within 499 by 574 pixels.
			this.setSize(499, 574);
		} catch (Exception e) {
			// A failure is only printed; fields created after the failing step stay null, and the
			// constructor still returns.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the same group on every call and creates it only on the first, so both condition
	 * radios added through it end up in one group.
	 */
	private ButtonGroup getConditionGroup() {
		if(conditionGroup == null) {
			conditionGroup = new ButtonGroup();
		}
		return conditionGroup;
	}
	
	/**
	 * Lazily creates the case selection group and returns that same instance on every later call.
	 */
	private ButtonGroup getCaseGroup() {
		if(caseGroup == null) {
			caseGroup = new ButtonGroup();
		}
		return caseGroup;
	}
	
	/**
	 * Lazily creates the variable selection group and returns that same instance on every later
	 * call.
	 */
	private ButtonGroup getVariableGroup() {
		if(variableGroup == null) {
			variableGroup = new ButtonGroup();
		}
		return variableGroup;
	}
	
	/**
	 * initGUI calls this twice, once for each layout axis. Both calls must return the same check
	 * box; otherwise the vertical and horizontal groups would each place a different component.
	 */
	private JCheckBox getOpenTargetBox() {
		if(openTargetBox == null) {
			openTargetBox = new JCheckBox();
			openTargetBox.setText("Open target file");
		}
		return openTargetBox;
	}

}
