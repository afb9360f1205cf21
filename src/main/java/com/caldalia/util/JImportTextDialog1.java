/*
 * Builds the first page of a modal text-import wizard as a fixed-size dialog. It holds a radio
 * group choosing how fields are separated, a field for a custom separator, a missing-character
 * field, a header-row checkbox, a scrolling text pane for file content, and Next and Cancel
 * buttons. initGUI lays everything out with swing-layout GroupLayout on the content pane and on
 * each titled sub-panel. Several parts come from lazy getters, which create a component once and
 * return that same instance on every later call. No listeners are attached in this class; the
 * controls are kept in protected fields.
 */
package com.caldalia.util;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JImportTextDialog1 extends JDialog {
	protected JPanel jPanel1;
	protected JRadioButton fixedRadio;
	protected JPanel jPanel2;
	protected JCheckBox variableNameBox;
	protected JPanel dataPanel;
	protected JScrollPane textFileScroll;
	protected JPanel jPanel4;
	protected JTextPane dataText;
	protected JTextField missingCharText;
	protected JLabel jLabel1;
	protected JPanel jPanel3;
	protected JTextField customDelimiterText;
	protected JRadioButton customDelimiterRadio;
	/**
	 * Created on first use by getFormatGroup, so whichever radio setup runs first still finds the
	 * group; it keeps at most one format option selected.
	 */
	protected ButtonGroup formatGroup;
	protected JButton nextButton;
	protected JButton cancelButton;
	protected JRadioButton delimitedRadio;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// Builds and shows the dialog on the Swing event dispatch thread, where Swing components
		// are meant to be created and used.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				JImportTextDialog1 inst = new JImportTextDialog1(frame);
				// The dialog is modal, so this call blocks until the dialog is hidden, and the
				// owner frame is disposed only after that.
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	public JImportTextDialog1(JFrame frame) {
		// The frame becomes the owner, and the modal dialog blocks input to it while showing.
		super(frame);
		initGUI();
	}
	
	/**
	 * Builds the whole component tree and both layout axes. GroupLayout needs every component
	 * placed in a horizontal and a vertical group, which is why each one is added twice below. Any
	 * exception is only printed, which leaves a partly built dialog and lets the constructor
	 * return normally.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Import Text Data with Fixed Format - Step 1 of 3");
			// Modal and not resizable by the user, so the size set at the end of this method stays
			// as laid out.
			this.setModal(true);
			this.setResizable(false);
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setBorder(BorderFactory.createTitledBorder("Variable Delimiter Format"));
			delimitedRadio = new JRadioButton();
			delimitedRadio.setText("Default delimiter that might include spaces,tabs,commas,semicolons.");
			getFormatGroup().add(delimitedRadio);
			getFormatGroup().add(delimitedRadio);
			fixedRadio = new JRadioButton();
			fixedRadio.setText("Variables are defined in fixed width format.");
			getFormatGroup().add(fixedRadio);
			getFormatGroup().add(fixedRadio);
			// Horizontal layout: the two full-width radios can shrink to 0 or grow without bound
			// from a preferred width of 468. The custom row is a 271-pixel radio, a related gap, a
			// 72-pixel field and a fixed 120-pixel pad. The first getCustomDelimiterRadio call
			// here creates that radio and joins it to the group after the two radios added above.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup()
					.add(GroupLayout.LEADING, delimitedRadio, 0, 468, Short.MAX_VALUE)
					.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
						.add(this.getCustomDelimiterRadio(), GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.getCustomDelimiterText(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
						.add(120))
					.add(GroupLayout.LEADING, fixedRadio, 0, 468, Short.MAX_VALUE))
				.addContainerGap());
			// The rows stack with related gaps, and the custom radio and its field share a
			// baseline so their text lines up. The radio is pinned at 15 pixels tall, because its
			// minimum and maximum are both PREFERRED_SIZE around a preferred height of 15. The
			// closing container gap is fixed at 27.
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				.add(delimitedRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, this.getCustomDelimiterText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, this.getCustomDelimiterRadio(), GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(fixedRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(27, 27));
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBorder(BorderFactory.createTitledBorder("Variable Name Options"));
			variableNameBox = new JCheckBox();
			variableNameBox.setText("Are variable names defined at the top of the file.");
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.add(variableNameBox, 0, 424, Short.MAX_VALUE)
				.addContainerGap());
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				.add(variableNameBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(15, 15));
			// Shows file content through the lazily built scroll pane. This is the only
			// content-pane row whose height can change (minimum 0, preferred 205, unbounded), so
			// it takes up any vertical slack.
			dataPanel = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout((JComponent)dataPanel);
			dataPanel.setLayout(jPanel3Layout);
			dataPanel.setBorder(BorderFactory.createTitledBorder("Text File"));
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(getJScrollPane1(), 0, 490, Short.MAX_VALUE));
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.add(getJScrollPane1(), 0, 166, Short.MAX_VALUE)
				.addContainerGap());
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			// A 1-pixel margin on every side sets a tight space between the button border and its
			// text; Next gets the same below.
			cancelButton.setMargin(new Insets(1, 1, 1, 1));
			nextButton = new JButton();
			nextButton.setText("Next >");
			nextButton.setMargin(new Insets(1, 1, 1, 1));
			// From the top: format panel (fixed at 107), missing-character panel (57),
			// variable-name panel (59), data panel, a fixed 15-pixel gap, then Next and Cancel on
			// one baseline. The getJPanel3 call here builds the missing-character panel on first
			// use.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap(17, 17)
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(this.getJPanel3(), GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel2, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(dataPanel, 0, 205, Short.MAX_VALUE)
				.add(15)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// All four panels share one leading-aligned column with a preferred width of 512. The
			// button row starts with a gap of preferred 353 that can grow, which pushes Next and
			// Cancel to the right with a fixed 17 pixels between them.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(GroupLayout.LEADING, jPanel1, 0, 512, Short.MAX_VALUE)
					.add(GroupLayout.LEADING, this.getJPanel3(), 0, 512, Short.MAX_VALUE)
					.add(GroupLayout.LEADING, jPanel2, 0, 512, Short.MAX_VALUE)
					.add(GroupLayout.LEADING, dataPanel, 0, 512, Short.MAX_VALUE)
					.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(0, 353, Short.MAX_VALUE)
						.add(nextButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
						.add(17)
						.add(cancelButton, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
			// Sets the window size outright instead of packing to the preferred sizes above.
			this.setSize(542, 559);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group on the first call and returns that same instance afterwards, so every
	 * radio joins one group.
	 */
	private ButtonGroup getFormatGroup() {
		if(formatGroup == null) {
			formatGroup = new ButtonGroup();
		}
		return formatGroup;
	}
	
	/**
	 * Creates the custom-delimiter radio on the first call and adds it to the format group only
	 * then. Later calls, such as the repeat in the vertical layout, return the same button without
	 * adding it again.
	 */
	private JRadioButton getCustomDelimiterRadio() {
		if(customDelimiterRadio == null) {
			customDelimiterRadio = new JRadioButton();
			customDelimiterRadio.setText("User defined delimiter characters");
			getFormatGroup().add(customDelimiterRadio);
		}
		return customDelimiterRadio;
	}
	
	private JTextField getCustomDelimiterText() {
		if(customDelimiterText == null) {
			customDelimiterText = new JTextField();
		}
		return customDelimiterText;
	}
	
	/**
	 * Builds the missing-character panel once. The label is fixed at 135 pixels, followed by a
	 * related gap, the field fixed at 68 and a fixed 265-pixel trailing gap. Label and field share
	 * a baseline, with the field held at 22 pixels tall.
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3.setBorder(BorderFactory.createTitledBorder("Missing Character"));
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(this.getJLabel1(), GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(this.getMissingCharText(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(265, 265));
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, this.getMissingCharText(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, this.getJLabel1(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
		}
		return jPanel3;
	}
	
	private JLabel getJLabel1() {
		if(jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Missing character");
		}
		return jLabel1;
	}
	
	private JTextField getMissingCharText() {
		if(missingCharText == null) {
			missingCharText = new JTextField();
			// The field starts with "*" as the default missing character.
			missingCharText.setText("*");
		}
		return missingCharText;
	}
	
	private JTextPane getDataText() {
		if(dataText == null) {
			dataText = new JTextPane();
		}
		return dataText;
	}
	
	/**
	 * Places the text pane at CENTER of a BorderLayout panel so the pane fills the panel. This
	 * panel, not the pane itself, becomes the scroll pane's view.
	 */
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			BorderLayout jPanel4Layout = new BorderLayout();
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.add(this.getDataText(), BorderLayout.CENTER);
		}
		return jPanel4;
	}
	
	/**
	 * Builds the scroll pane once, with the vertical bar shown even when the content fits, and
	 * sets the text-pane wrapper as its view. initGUI calls this once per layout axis and gets the
	 * same instance both times.
	 */
	private JScrollPane getJScrollPane1() {
		if(textFileScroll == null) {
			textFileScroll = new JScrollPane();
			textFileScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			textFileScroll.setViewportView(getJPanel4());
		}
		return textFileScroll;
	}

}
