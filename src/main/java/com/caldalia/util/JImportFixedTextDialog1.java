/*
 * Builds the step 2 of 3 dialog of a fixed-format text import. The dialog is modal, cannot be
 * resized and is made only of Swing components placed by the swing-layout GroupLayout. The
 * constructor calls initGUI once. initGUI creates each widget and nests an item-definition panel,
 * with its own definition-table and repeat-option panels, above a text-file panel and a row of
 * Back, Next and Cancel buttons, then fixes the size at 747 by 539. Two lazy getters,
 * getRepeatGroup and getDeleteButton, return one shared instance on every call, which the layout
 * code depends on.
 */
package com.caldalia.util;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A JDialog subclass. Every widget field is protected, so subclasses and same-package code can
 * reach it; only the button group is private.
 */
public class JImportFixedTextDialog1 extends JDialog {
	protected JPanel jPanel1;
	protected JLabel jLabel3;
	protected JLabel jLabel4;
	/**
	 * Start value of the Column row, paired with toSpinner across the "to" label; both range from
	 * 1 to 1000.
	 */
	protected JSpinner fromSpinner;
	protected JLabel jLabel5;
	protected JButton backButton;
	/**
	 * Created on first use by getRepeatGroup; it holds both repeat radio buttons, so selecting one
	 * clears the other.
	 */
	private ButtonGroup repeatGroup;
	protected JScrollPane textFileScroll;
	protected JButton nextButton;
	protected JButton cancelButton;
	protected JPanel textFilePanel;
	protected JButton addButton;
	protected JScrollPane definitionScrollPane;
	protected JPanel jPanel3;
	protected JSpinner repeatSpinner;
	/**
	 * Not built inline in initGUI but by getDeleteButton, which creates it on the first call; read
	 * it through that getter.
	 */
	protected JButton deleteButton;
	protected JLabel jLabel6;
	protected JRadioButton repeatRecordRadio;
	protected JRadioButton repeatVariableRadio;
	protected JPanel jPanel2;
	protected JSpinner toSpinner;
	/**
	 * Line number shown in the top row beside the Line label, limited to 1 to 1000.
	 */
	protected JSpinner lineSpinner;
	protected JTextField nameText;
	protected JLabel jLabel2;
	/**
	 * Item number, the first field of the top row.
	 */
	protected JSpinner serialSpinner;
	protected JLabel jLabel1;

	/**
	* Main entry of the class.
	*/
	public static void main(String[] args) {
		// Runs on the event dispatch thread. Because the dialog is modal, setVisible(true) blocks
		// until it is hidden, so the never-shown owner frame is disposed only afterwards.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JImportFixedTextDialog1 inst = new JImportFixedTextDialog1(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	/**
	 * The frame becomes the dialog's owner. initGUI builds everything, so the dialog is complete
	 * when the constructor returns, unless initGUI printed and swallowed an exception.
	 */
	public JImportFixedTextDialog1(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Each block creates one component, or one panel with its children followed by that panel's
	 * layout groups; the content-pane groups come last. GroupLayout needs every component in both
	 * a horizontal and a vertical group. Sizes read (min, pref, max). PREFERRED_SIZE at both ends
	 * pins the preferred size, while 0 with Short.MAX_VALUE lets a component shrink or stretch.
	 */
	private void initGUI() {
		try {
			// The content pane gets its own GroupLayout; jPanel1, textFilePanel and the three
			// buttons become its children through the groups set at the end.
			GroupLayout thisLayout = new GroupLayout(
				(JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				this.setTitle("Import Text Data with Fixed Format - Step 2 of 3");
				// Modal, so setVisible(true) blocks its caller until the dialog is hidden. Not
				// resizable, so the size set at the end is final and stretchable members only fill
				// that fixed space.
				this.setModal(true);
				this.setResizable(false);
				{
					jPanel1 = new JPanel();
					GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
					jPanel1.setLayout(jPanel1Layout);
					jPanel1.setBorder(BorderFactory.createTitledBorder("Item Definitions"));
					{
						jLabel1 = new JLabel();
						jLabel1.setText("Item");
						jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						// Value 1, minimum 1, maximum 1000, step 1, the same shape as every
						// spinner here; at 1000 the up arrow leaves the value at 1000.
						SpinnerNumberModel serialSpinnerModel = 
							new SpinnerNumberModel(1, 1, 1000, 1);
						serialSpinner = new JSpinner();
						serialSpinner.setModel(serialSpinnerModel);
						// This sets only the editor's preferred size; the layout still pins the
						// spinner itself at 51 wide and 22 high.
						serialSpinner.getEditor().setPreferredSize(new Dimension(42, 22));
					}
					{
						jLabel2 = new JLabel();
						jLabel2.setText("Name");
						jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						nameText = new JTextField();
						nameText.setText("Item");
					}
					{
						jLabel3 = new JLabel();
						jLabel3.setText("Line");
						jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						SpinnerNumberModel lineSpinnerModel = 
							new SpinnerNumberModel(1, 1, 1000, 1);
						lineSpinner = new JSpinner();
						lineSpinner.setModel(lineSpinnerModel);
					}
					{
						jLabel4 = new JLabel();
						jLabel4.setText("Column");
						jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						jPanel2 = new JPanel();
						GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
						jPanel2.setLayout(jPanel2Layout);
						jPanel2.setBorder(BorderFactory.createTitledBorder("Repeat Options"));
						{
							repeatVariableRadio = new JRadioButton();
							repeatVariableRadio.setText("Repeat the current variable");
							// Both radios join one group through the lazy getter, so at most one
							// is selected, and neither is selected at start.
							getRepeatGroup().add(repeatVariableRadio);
						}
						{
							repeatRecordRadio = new JRadioButton();
							repeatRecordRadio.setText("Repeat the current record.");
							getRepeatGroup().add(repeatRecordRadio);
						}
						{
							jLabel6 = new JLabel();
							jLabel6.setText("Repeat times");
							jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
						}
						{
							SpinnerNumberModel repeatSpinnerModel = 
								new SpinnerNumberModel(1, 1, 1000, 1);
							repeatSpinner = new JSpinner();
							repeatSpinner.setModel(repeatSpinnerModel);
						}
						// The label (110), a related gap, the spinner (45) and a fixed 54 sit in
						// parallel with the two radios. The radios prefer 221 but may stretch, so
						// the widest member sets the column width.
						jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel2Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
							        .add(jLabel6, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.RELATED)
							        .add(repeatSpinner, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
							        .add(54))
							    .add(GroupLayout.LEADING, repeatVariableRadio, 0, 221, Short.MAX_VALUE)
							    .add(GroupLayout.LEADING, repeatRecordRadio, 0, 221, Short.MAX_VALUE))
							.addContainerGap());
						// Top to bottom: the variable radio, the record radio pinned at 19 high,
						// then the spinner and label on one baseline; the closing gap is fixed at
						// 16.
						jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
							.addContainerGap()
							.add(repeatVariableRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(repeatRecordRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, repeatSpinner, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
							.addContainerGap(16, 16));
					}
					{
						jPanel3 = new JPanel();
						GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
						jPanel3.setLayout(jPanel3Layout);
						jPanel3.setBorder(BorderFactory.createTitledBorder("Definition Table"));
						{
							definitionScrollPane = new JScrollPane();
							// The vertical scroll bar shows even when the view fits.
							definitionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						}
						// A fixed 6 pixels on the left and a container gap on the right; the pane
						// prefers 303 wide but may shrink to 0 or grow.
						jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
							.add(6)
							.add(definitionScrollPane, 0, 303, Short.MAX_VALUE)
							.addContainerGap());
						// Only a trailing gap is added below; the pane prefers 188 high and may
						// flex.
						jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
							.add(definitionScrollPane, 0, 188, Short.MAX_VALUE)
							.addContainerGap());
					}
					{
						addButton = new JButton();
						addButton.setText("Add");
						// One-pixel margins leave more of the fixed 62-pixel width for the label.
						addButton.setMargin(new Insets(1, 1, 1, 1));
					}
					{
						SpinnerNumberModel fromSpinnerModel = 
							new SpinnerNumberModel(1, 1, 1000, 1);
						fromSpinner = new JSpinner();
						fromSpinner.setModel(fromSpinnerModel);
					}
					{
						jLabel5 = new JLabel();
						jLabel5.setText("to");
						jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						SpinnerNumberModel toSpinnerModel = 
							new SpinnerNumberModel(1, 1, 1000, 1);
						toSpinner = new JSpinner();
						toSpinner.setModel(toSpinnerModel);
					}
					// Left is the definition table at 331 wide. Right is the repeat panel (336)
					// above a grid of parallel-group columns: labels Name, Column and Item, with
					// flexible leading gaps so they right-align; fields from, name and serial (51
					// each); labels to and Line (38); spinners to and line (48); a fixed 26; then
					// Add and Delete (62). The first gap is the indent the layout style computes
					// between jPanel2 and jLabel2. The close is fixed at 19.
					jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.add(jPanel3, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel1Layout.createParallelGroup()
						    .add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
						    .add(jPanel1Layout.createSequentialGroup()
						        .addPreferredGap(jPanel2, jLabel2, LayoutStyle.INDENT)
						        .add(jPanel1Layout.createParallelGroup()
						            .add(jPanel1Layout.createSequentialGroup()
						                .add(0, 0, Short.MAX_VALUE)
						                .add(jLabel2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
						            .add(jPanel1Layout.createSequentialGroup()
						                .add(0, 0, Short.MAX_VALUE)
						                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
						            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
						                .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)
						                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
						                .addPreferredGap(LayoutStyle.RELATED)))
						        .addPreferredGap(LayoutStyle.RELATED, 12, GroupLayout.PREFERRED_SIZE)
						        .add(jPanel1Layout.createParallelGroup()
						            .add(GroupLayout.LEADING, fromSpinner, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, nameText, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, serialSpinner, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
						        .addPreferredGap(LayoutStyle.RELATED, 12, GroupLayout.PREFERRED_SIZE)
						        .add(jPanel1Layout.createParallelGroup()
						            .add(GroupLayout.LEADING, jLabel5, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
						        .addPreferredGap(LayoutStyle.RELATED, 12, GroupLayout.PREFERRED_SIZE)
						        .add(jPanel1Layout.createParallelGroup()
						            .add(GroupLayout.LEADING, toSpinner, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, lineSpinner, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
						        .add(26)
						        .add(jPanel1Layout.createParallelGroup()
						            .add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, this.getDeleteButton(), GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
						        .addPreferredGap(LayoutStyle.RELATED)))
						.addContainerGap(19, 19));
					// Rows align by baseline. Row 1 holds Item, serial, Line, line and Delete. Row
					// 2 holds Column, from, to, to and Add. Row 3 holds Name and its field. The
					// repeat panel follows, pinned at 126 high. In parallel, the definition table
					// prefers 223 high and stretches. getDeleteButton is called again here and
					// returns the instance already placed horizontally.
					jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup()
						.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
						    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, lineSpinner, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, serialSpinner, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, this.getDeleteButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, toSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, addButton, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, fromSpinner, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
						    .addContainerGap())
						.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
						    .add(jPanel3, 0, 223, Short.MAX_VALUE)
						    .addContainerGap()));
				}
				{
					textFilePanel = new JPanel();
					GroupLayout jPanel4Layout = new GroupLayout((JComponent)textFilePanel);
					textFilePanel.setLayout(jPanel4Layout);
					textFilePanel.setBorder(BorderFactory.createTitledBorder("Text File"));
					{
						textFileScroll = new JScrollPane();
						textFileScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					}
					// The scroll pane prefers 675 wide and may stretch; the right gap is fixed at
					// 17.
					jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
						.addContainerGap()
						.add(textFileScroll, 0, 675, Short.MAX_VALUE)
						.addContainerGap(17, 17));
					// Height is pinned at 125, with no gap above and a fixed 8 below.
					jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
						.add(textFileScroll, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
						.add(8));
				}
				{
					backButton = new JButton();
					backButton.setText("< Back");
					backButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					cancelButton = new JButton();
					cancelButton.setText("Cancel");
					cancelButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					nextButton = new JButton();
					nextButton.setText("Next >");
					nextButton.setMargin(new Insets(1, 1, 1, 1));
				}
				// Top to bottom: the item panel pinned at 258, an unrelated gap, the text-file
				// panel pinned at 156, a fixed 18, the three buttons on one baseline, then a fixed
				// 28.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(textFilePanel, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
					.add(18)
					.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, backButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(28, 28));
				// Both panels are pinned at 714 wide. In the button row, a leading gap that
				// prefers 474 but can shrink to 0 or grow pushes the buttons right. Left to right
				// they run Back, Next, Cancel, following this sequence and not the order the
				// vertical group lists them.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
					.addContainerGap()
					.add(thisLayout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 714, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, textFilePanel, GroupLayout.PREFERRED_SIZE, 714, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
					        .add(0, 474, Short.MAX_VALUE)
					        .add(backButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					        .add(0, 15, GroupLayout.PREFERRED_SIZE)
					        .add(nextButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
					        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.RELATED)))
					.addContainerGap(15, 15));
			}
			// The outer size includes title bar and borders; since resizing is off, it stays at
			// 747 by 539.
			this.setSize(747, 539);
		} catch (Exception e) {
			// Any exception is printed and not rethrown, so construction goes on with whatever was
			// built before it.
			e.printStackTrace();
		}
	}
	
	/**
	 * Lazy, so the two radios, added one at a time in initGUI, receive the same group.
	 */
	private ButtonGroup getRepeatGroup() {
		if(repeatGroup == null) {
			repeatGroup = new ButtonGroup();
		}
		return repeatGroup;
	}
	
	/**
	 * Creates the Delete button on the first call and returns it afterwards. initGUI calls this
	 * from both the horizontal and the vertical group, and GroupLayout needs the same component in
	 * each dimension, so a new button per call would leave each placed in only one.
	 */
	private JButton getDeleteButton() {
		if(deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText("Delete");
			deleteButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return deleteButton;
	}

}
