/*
 * Builds a fixed-size modal form whose labels describe merging two source files into a target
 * file. It has a target name field with Browse, two source buttons, two grouped radio buttons, a
 * variable panel, and an OK/Cancel row with a checkbox. initGUI, called from the constructor,
 * builds most widgets inline. The private get methods create their widgets on first call and
 * return that same instance afterwards, which the layout code relies on because it asks for each
 * one more than once. No listeners are attached; widgets live in protected fields for code that
 * extends the dialog.
 */
package com.caldalia.component;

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
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JMergeDialog extends JDialog {
	protected JPanel jPanel1;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JButton variableButton2;
	protected JButton variableButton1;
	protected JRadioButton eitherFileRadio;
	protected JPanel jPanel4;
	protected JButton sourceFileButton2;
	/**
	 * Created on the first call to getJRadioButton1, not in initGUI directly.
	 */
	protected JRadioButton bothFileRadio;
	protected JCheckBox openTargetBox;
	protected JCheckBox selectVariableBox;
	/**
	 * Created on the first call to getJPanel2; initGUI passes it to both layout groups and must
	 * receive the same panel both times.
	 */
	protected JPanel jPanel2;
	/**
	 * Created lazily by getVariableGroup so that every radio button joins one shared group.
	 */
	protected ButtonGroup variableGroup;
	protected JButton sourceFileButton1;
	protected JButton targetBrowseButton;
	protected JTextField targetFileText;
	protected JLabel jLabel1;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JMergeDialog inst = new JMergeDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JMergeDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Merge Two Files End to End");
			// Modal, so setVisible(true) blocks the caller until the dialog is hidden.
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("File Name"));
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Target file name");
				}
				{
					targetFileText = new JTextField();
					// Default target name shown until the user edits it or code replaces it.
					targetFileText.setText("Target.dss");
				}
				{
					targetBrowseButton = new JButton();
					targetBrowseButton.setText("Browse...");
					// A 1 px margin leaves more of the fixed 93 px width for the button text.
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
				// Row one is the label (114 px), the text field (min 0, preferred 205, stretches)
				// and Browse (93 px). Row two splits the same width between the two source
				// buttons, which can shrink to 0 or grow.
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
				// Each row aligns its widgets on their text baselines.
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
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
				jPanel4.setLayout(jPanel4Layout);
				jPanel4.setBorder(BorderFactory.createTitledBorder("Variable Selection"));
				{
					eitherFileRadio = new JRadioButton();
					eitherFileRadio.setText("Merge all variables appering on either files");
					getVariableGroup().add(eitherFileRadio);
					eitherFileRadio.setContentAreaFilled(false);
					// Starts selected, so the group has a choice before the user acts.
					eitherFileRadio.setSelected(true);
					getVariableGroup().add(eitherFileRadio);
				}
				// GroupLayout needs every component in both the vertical and the horizontal group.
				// getJRadioButton1 is called once for each, and its lazy creation hands back the
				// same button both times.
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
				    .add(eitherFileRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getJRadioButton1(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(95, 95, GroupLayout.PREFERRED_SIZE));
				// A 7 px leading gap, then the first radio (preferred 412 plus a 26 px gap) above
				// the second radio (preferred 438). Both can stretch.
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				    .addPreferredGap(LayoutStyle.RELATED, 7, GroupLayout.PREFERRED_SIZE)
				    .add(jPanel4Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
				            .add(eitherFileRadio, 0, 412, Short.MAX_VALUE)
				            .add(26))
				        .add(GroupLayout.LEADING, getJRadioButton1(), 0, 438, Short.MAX_VALUE))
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
			// Vertical stack: the top panel at 95 px, the radio panel at 84 and the variable panel
			// at 91, each a fixed height with unrelated gaps between them. Then come the
			// baseline-aligned button row and a 22 px bottom gap.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel4, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getJPanel2(), GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, getOpenTargetBox(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(22, 22));
			// Each panel keeps a fixed 469 or 471 px and is followed by a gap from 0 that may
			// grow, so extra width becomes empty space. In the bottom row the 187 px checkbox is
			// followed by a gap (min 0, preferred 113) that pushes OK and Cancel, 80 px each, to
			// the right: 187 + 113 + 80 + 80 = 460 px plus the small gap between the buttons.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel4, GroupLayout.PREFERRED_SIZE, 471, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(getJPanel2(), GroupLayout.PREFERRED_SIZE, 471, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(getOpenTargetBox(), GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
			            .add(0, 113, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(22, 22));
			// 511 x 392 is the whole window size, and setResizable(false) keeps it there.
			this.setSize(511, 392);
		} catch (Exception e) {
		    // Errors while building are only printed; the constructor still returns the dialog.
		    e.printStackTrace();
		}
	}

	/**
	 * Creates the group on first use. The inline radio setup and getJRadioButton1 both go through
	 * here, so both radios share one group and selecting one clears the other.
	 */
	private ButtonGroup getVariableGroup() {
		if(variableGroup == null) {
			variableGroup = new ButtonGroup();
		}
		return variableGroup;
	}
	
	/**
	 * The first call creates the radio and adds it to the shared group. Later calls return that
	 * button without adding it again.
	 */
	private JRadioButton getJRadioButton1() {
		if(bothFileRadio == null) {
			bothFileRadio = new JRadioButton();
			bothFileRadio.setText("Merge variables only appering on both files");
			getVariableGroup().add(bothFileRadio);
		}
		return bothFileRadio;
	}
	
	/**
	 * The first call builds the panel with its checkbox and two buttons and lays them out. Later
	 * calls return the cached panel.
	 */
	private JPanel getJPanel2() {
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBorder(BorderFactory.createTitledBorder("Variable Selection"));
			{
				variableButton1 = new JButton();
				// The "(0)" count is fixed text; nothing in this class changes it.
				variableButton1.setText("(0) Variables from file 1");
			}
			{
				variableButton2 = new JButton();
				variableButton2.setText("(0) Variables from file 2");
			}
			// The two buttons share one row (min 0, preferred 221 and 206, both stretch) below a
			// checkbox spanning the full 438 px preferred width.
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel2Layout.createParallelGroup()
			        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
			            .add(variableButton1, 0, 221, Short.MAX_VALUE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(variableButton2, 0, 206, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, getSelectVariableBox(), 0, 438, Short.MAX_VALUE))
			    .addContainerGap());
			// The checkbox sits on top, followed by the two buttons on a shared baseline;
			// variableButton1 has a fixed 24 px height.
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
			    .add(getSelectVariableBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, variableButton1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, variableButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
		}
		return jPanel2;
	}
	
	/**
	 * A lazy getter; getJPanel2 places the result in both layout directions, so it must return the
	 * same checkbox each call.
	 */
	private JCheckBox getSelectVariableBox() {
		if(selectVariableBox == null) {
			selectVariableBox = new JCheckBox();
			selectVariableBox.setText("Select variables to merge");
		}
		return selectVariableBox;
	}
	
	/**
	 * A lazy getter; initGUI uses the result in both the vertical and the horizontal group, so it
	 * must return the same checkbox each call.
	 */
	private JCheckBox getOpenTargetBox() {
		if(openTargetBox == null) {
			openTargetBox = new JCheckBox();
			openTargetBox.setText("Open target file");
		}
		return openTargetBox;
	}

}
