/*
 * Builds a modal, fixed-size dialog for composing a case selection formula. A "Formula" text area
 * sits on top. Below it, a "Case Selection Filters" panel holds Function, Variable and Operator
 * lists, a numeric Value field with an Add button, and an And/Or pair that starts disabled. OK and
 * Cancel sit at the bottom right. The whole component tree is built once, in the constructor,
 * through initGUI. The controls are protected fields and nothing here registers a listener, so any
 * behaviour has to be attached by code that extends or holds the dialog. Layout uses the
 * org.jdesktop GroupLayout, whose groups can only reference components that already exist.
 */
package com.caldalia.data;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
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
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JUseDataFormulaDialog extends JDialog {
	protected JPanel jPanel4;
	protected JScrollPane jScrollPane6;
	/**
	 * Editable text area inside jScrollPane6 that holds the formula being composed; nothing in
	 * this class writes to it.
	 */
	protected JTextArea formulaText;
	protected JLabel jLabel5;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JRadioButton andRadio;
	protected JRadioButton orRadio;
	protected JPanel jPanel3;
	protected JLabel jLabel2;
	/**
	 * Single-selection list whose first entry is preselected.
	 */
	protected JList functionList;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	/**
	 * Unlike the function and operator lists, no selection mode is set for this list, so it keeps
	 * JList's default and several variables can be selected at once.
	 */
	protected JList formulaVariableList;
	protected JLabel jLabel3;
	protected JList operatorList;
	protected JScrollPane jScrollPane3;
	protected JLabel jLabel4;
	protected JButton formulaAddButton;
	/**
	 * Formatted field bound to a DecimalFormat without grouping separators; its text starts as
	 * "0.0".
	 */
	protected JFormattedTextField valueText;
	protected JPanel jPanel2;

	/**
	* Displays this dialog in a new frame.
	*/
	public static void main(String[] args) {
		// Builds the dialog on the event dispatch thread, as Swing requires. Because the dialog is
		// modal, setVisible(true) blocks inside run until the user closes it. Only then are the
		// dialog and its hidden owner frame disposed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JUseDataFormulaDialog inst = new JUseDataFormulaDialog(frame);
				inst.setVisible(true);
				inst.dispose();
				frame.dispose();
			}
		});
	}
	
	/**
	 * The frame becomes the dialog's owner, so while the modal dialog is shown it blocks input to
	 * that frame.
	 */
	public JUseDataFormulaDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Creates every component, nests them into titled panels and fixes the sizes. Any exception is
	 * printed and swallowed, which leaves a partially built dialog instead of failing the
	 * constructor. Within each block, components are created before the
	 * setVerticalGroup/setHorizontalGroup calls that reference them, and that order must be kept.
	 */
	private void initGUI() {
		try {
			{
				// The content pane gets its own GroupLayout; every component placed in its groups
				// becomes a child of the pane.
				GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
				getContentPane().setLayout(thisLayout);
				this.setTitle("Case Selection Formula");
				// Because the dialog is modal, a caller that shows it waits until it is closed.
				this.setModal(true);
				// The dialog is not resizable, so the explicit setSize at the end decides the
				// window size, and the Short.MAX_VALUE maxima in the groups cannot stretch past
				// it.
				this.setResizable(false);
				{
					jPanel4 = new JPanel();
					GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
					jPanel4.setBorder(BorderFactory.createTitledBorder("Formula"));
					jPanel4.setLayout(jPanel4Layout);
					{
						jScrollPane6 = new JScrollPane();
						// The vertical scroll bar is always shown, so the text area's width does
						// not change when the text starts to overflow.
						jScrollPane6.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						{
							formulaText = new JTextArea();
							jScrollPane6.setViewportView(formulaText);
						}
					}
					// The scroll pane may shrink to 0, prefers 60 pixels of height and can stretch
					// without limit; a container gap follows below it.
					jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
					    .add(jScrollPane6, 0, 60, Short.MAX_VALUE)
					    .addContainerGap());
					jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jScrollPane6, 0, 537, Short.MAX_VALUE)
					    .addContainerGap());
				}
				{
					jPanel2 = new JPanel();
					GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
					jPanel2.setBorder(BorderFactory.createTitledBorder("Case Selection Filters"));
					jPanel2.setLayout(jPanel2Layout);
					{
						jLabel5 = new JLabel();
						jLabel5.setText("Value");
					}
					{
						// DecimalFormat.getInstance follows the default locale, and the cast
						// relies on that locale's number format being a DecimalFormat. Grouping is
						// turned off, so 1234.5 displays as 1234.5 rather than with a thousands
						// separator.
						DecimalFormat dfm1 = (DecimalFormat)DecimalFormat.getInstance();
						dfm1.setGroupingUsed(false);
						valueText = new JFormattedTextField(dfm1);
						valueText.setText("0.0");
					}
					{
						formulaAddButton = new JButton();
						formulaAddButton.setText("Add");
					}
					{
						jLabel4 = new JLabel();
						jLabel4.setText("Operator");
					}
					{
						jScrollPane3 = new JScrollPane();
						jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						{
							// DefaultComboBoxModel can serve as the list model because
							// ComboBoxModel extends ListModel; it holds the two fixed entries
							// given here.
							ListModel operatorListModel = new DefaultComboBoxModel<String>(
                                    new String[] { "Item One", "Item Two" });
							operatorList = new JList<String>();
							jScrollPane3.setViewportView(operatorList);
							operatorList.setModel(operatorListModel);
							// The first entry is selected before the selection mode is set;
							// switching to single selection keeps that one selected row.
							operatorList.setSelectedIndex(0);
							operatorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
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
							ListModel formulaVariableListModel = new DefaultComboBoxModel<String>(
                                    new String[] { "Item One", "Item Two" });
							formulaVariableList = new JList<String>();
							jScrollPane2.setViewportView(formulaVariableList);
							formulaVariableList.setModel(formulaVariableListModel);
							// Preselects the first variable, but any number of rows can be added
							// to the selection afterwards.
							formulaVariableList.setSelectedIndex(0);
						}
					}
					{
						jScrollPane1 = new JScrollPane();
						jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						{
							ListModel functionListModel = new DefaultComboBoxModel<String>(
                                    new String[] { "Item One", "Item Two" });
							functionList = new JList<String>();
							jScrollPane1.setViewportView(functionList);
							functionList.setModel(functionListModel);
							functionList.setSelectedIndex(0);
							functionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							// Sets a preferred viewport of 51 by 46 pixels, although the
							// horizontal group later fixes this scroll pane at 70 pixels wide.
							jScrollPane1.getViewport().setPreferredSize(new Dimension(51, 46));
						}
					}
					{
						jLabel2 = new JLabel();
						jLabel2.setText("Function");
					}
					{
						jPanel3 = new JPanel();
						GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
						jPanel3.setBorder(BorderFactory.createTitledBorder("Condition"));
						jPanel3.setLayout(jPanel3Layout);
						{
							orRadio = new JRadioButton();
							orRadio.setText("Or");
							// Both condition buttons are disabled, and And starts selected. They
							// are not placed in a ButtonGroup, so selecting one does not clear the
							// other.
							orRadio.setEnabled(false);
						}
						{
							andRadio = new JRadioButton();
							andRadio.setText("And");
							andRadio.setEnabled(false);
							andRadio.setSelected(true);
						}
						// And is fixed at 22 pixels high and Or at 19, stacked with related gaps
						// between them.
						jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
						    .add(andRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(orRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.RELATED));
						// Or takes 61 pixels plus an 8-pixel strut, 69 in total, which equals
						// And's width, so both share one 69-pixel column.
						jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel3Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, andRadio, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
						            .add(orRadio, 0, 61, Short.MAX_VALUE)
						            .add(8)))
						    .addPreferredGap(LayoutStyle.RELATED));
					}
					// Two parallel branches run down the panel. One is a baseline-aligned label
					// row, then the lists and the value/Add stack at up to 82 pixels, then a
					// 4-pixel gap. Beside it is the condition panel, fixed at 73 pixels, with a
					// stretchable gap below.
					jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup()
					    .add(jPanel2Layout.createSequentialGroup()
					        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
					            .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
					        .add(jPanel2Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					                .add(valueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                .addPreferredGap(LayoutStyle.UNRELATED)
					                .add(formulaAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                .add(0, 22, Short.MAX_VALUE))
					            .add(GroupLayout.LEADING, jScrollPane3, 0, 82, Short.MAX_VALUE)
					            .add(GroupLayout.LEADING, jScrollPane2, 0, 82, Short.MAX_VALUE)
					            .add(GroupLayout.LEADING, jScrollPane1, 0, 82, Short.MAX_VALUE))
					        .addPreferredGap(LayoutStyle.RELATED, 4, GroupLayout.PREFERRED_SIZE))
					    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					        .add(jPanel3, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
					        .addContainerGap(32, Short.MAX_VALUE)));
					// Columns from left to right: condition panel 94, gap 22, function 76 (list 70
					// plus 6), gap 22, variable 103, gap 18, operator 65, gap 18, value/Add 108
					// (label 68 plus 40), then a fixed closing gap of 21. That totals 547 pixels
					// after the leading container gap.
					jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel3, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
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
					        .add(GroupLayout.LEADING, jLabel4, 0, 65, Short.MAX_VALUE)
					        .add(GroupLayout.LEADING, jScrollPane3, 0, 65, Short.MAX_VALUE))
					    .add(18)
					    .add(jPanel2Layout.createParallelGroup()
					        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					            .add(jLabel5, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
					            .add(40))
					        .add(GroupLayout.LEADING, valueText, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.LEADING, formulaAddButton, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap(21, 21));
				}
				{
					cancelButton = new JButton();
					cancelButton.setText("Cancel");
				}
				{
					okButton = new JButton();
					okButton.setText("OK");
				}
				// Top to bottom: formula panel at 99 pixels, an unrelated gap, filter panel at
				// 132, a 32-pixel strut, then OK and Cancel on one baseline.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel4, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				    .add(32)
				    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
				// Both panels have fixed widths, 571 and 569 pixels. In the button row, a
				// stretchable gap that prefers 410 pixels comes first, then OK and Cancel at 75
				// pixels each with a 1-pixel preferred gap between them, which pushes the buttons
				// to the right edge.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(thisLayout.createParallelGroup()
				        .add(thisLayout.createSequentialGroup()
				            .add(jPanel4, GroupLayout.PREFERRED_SIZE, 571, GroupLayout.PREFERRED_SIZE)
				            .add(0, 0, Short.MAX_VALUE))
				        .add(thisLayout.createSequentialGroup()
				            .add(jPanel2, GroupLayout.PREFERRED_SIZE, 569, GroupLayout.PREFERRED_SIZE)
				            .add(0, 0, Short.MAX_VALUE))
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(0, 410, Short.MAX_VALUE)
				            .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(22, 22));
			}
			// The explicit size of 611 by 350 pixels replaces any size the layout would compute;
			// since the dialog is not resizable, this is its final size.
			this.setSize(611, 350);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
