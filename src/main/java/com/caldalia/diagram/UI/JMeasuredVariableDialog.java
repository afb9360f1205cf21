/*
 * Builds a modal, non-resizable dialog for a measured variable, stacked top to bottom. It holds a
 * name label and an editable label field, a separator, a titled Font panel holding a GJStyleBar, a
 * titled Color panel with border and background ColorComboBox pickers, and a row of Reset, OK and
 * Cancel buttons. Most widgets come from lazy getters that create a component on the first call
 * and return that same one afterwards, which lets initGUI name each component on both GroupLayout
 * axes. No listeners are attached here. The widgets are protected fields, reachable from
 * subclasses and from the package.
 */
package com.caldalia.diagram.UI;

import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.eqs.UI.ColorComboBox;
import com.caldalia.util.JBaseDialog;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatter;

public class JMeasuredVariableDialog extends JBaseDialog {

	
	protected JPanel jPanel1;
	protected JButton resetButton;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel jLabel5;
	protected ColorComboBox bgColorCombo;
	protected ColorComboBox borderColorCombo;
	protected JLabel jLabel4;
	protected JPanel jPanel4;
	protected JPanel jPanel3;
	protected GJStyleBar fontStyleBar;
	protected ButtonGroup buttonGroup1;
	protected JSeparator jSeparator1;
	protected JLabel vName;
	protected JTextField labelField;
	protected JLabel jLabel2;
	protected JLabel jLabel1;
	protected DefaultFormatter formatter;
	
	/**
	 * Opens a JVarianceDialog on the event dispatch thread, owned by a new frame that is never
	 * made visible.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JVarianceDialog inst = new JVarianceDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * The frame is passed up to JBaseDialog as the owner, and every widget exists once the
	 * constructor returns.
	 */
	public JMeasuredVariableDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Because the dialog is modal, setVisible(true) blocks its caller until the dialog closes. The
	 * top panel is built inline here, while the Font, Color and button sections come from the
	 * getters below.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Measured Variable Specification");
			this.setModal(true);
			this.setResizable(false);
			{
				// vName is a JLabel, so the variable name can be shown but not edited, while
				// labelField carries the editable label; both start with placeholder text.
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Variable Name:");
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Variable Label:");
				}
				{
					labelField = new JTextField();
					labelField.setText("Label");
				}
				{
					vName = new JLabel();
					vName.setText("Name");
				}
				// The name row and the label row are each baseline-aligned, and the trailing gap
				// can grow to fill the fixed 80-pixel height that the outer layout gives this
				// panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(vName, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					    .addComponent(jLabel1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(labelField, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					    .addComponent(jLabel2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE));
				// Both labels share a left column about 121 pixels wide, so the name label and the
				// label field start at the same x in the right column.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup()
					    .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					        .addGap(6)))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup()
					    .addComponent(labelField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE)
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					        .addComponent(vName, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
					        .addGap(0, 37, Short.MAX_VALUE)))
					.addContainerGap());
			}
			{
				jSeparator1 = new JSeparator();
			}
			// The sections stack at fixed heights of 80, 5, 59 and 77, followed by 21 pixels
			// before the button row and a fixed 82 below it. The setSize call at the end still
			// decides the final window height.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(getJPanel3(), GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(getJPanel4(), GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
				.addGap(21)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(getCancelButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getOkButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getResetButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(82, 82));
			// The top panel spans the full width, and everything below is indented from it by the
			// INDENT preferred gap. Reset, OK and Cancel, each 76 wide, are pushed right by a gap
			// that stretches from 0 with a preferred 200.
			thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				    .addComponent(jPanel1, 0, 467, Short.MAX_VALUE)
				    .addContainerGap())
				.addGroup(thisLayout.createSequentialGroup()
				    .addPreferredGap(jPanel1, jSeparator1, LayoutStyle.ComponentPlacement.INDENT)
				    .addGroup(thisLayout.createParallelGroup()
				        .addComponent(jSeparator1, GroupLayout.Alignment.LEADING, 0, 455, Short.MAX_VALUE)
				        .addComponent(getJPanel3(), GroupLayout.Alignment.LEADING, 0, 455, Short.MAX_VALUE)
				        .addComponent(getJPanel4(), GroupLayout.Alignment.LEADING, 0, 455, Short.MAX_VALUE)
				        .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				            .addGap(0, 200, Short.MAX_VALUE)
				            .addComponent(getResetButton(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				            .addComponent(getOkButton(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				            .addComponent(getCancelButton(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
				    .addContainerGap()));
			// Sizes the window explicitly instead of packing it; with resizing turned off, the
			// user cannot change this size.
			this.setSize(495, 358);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	/**
	 * Built once so getJPanel3 can place the same instance on both axes of its layout.
	 */
	private GJStyleBar getFontStyleBar() {
		if(fontStyleBar == null) {
			fontStyleBar = new GJStyleBar(false);
		}
		return fontStyleBar;
	}
	
	/**
	 * In the Font section the style bar is the only child, at its own preferred height and a fixed
	 * 425-pixel width. The panel is created once so that initGUI's two calls, one per axis, get
	 * the same panel.
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Font", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.addGroup(jPanel3Layout.createSequentialGroup()
				    .addComponent(getFontStyleBar(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addGroup(jPanel3Layout.createSequentialGroup()
				    .addComponent(getFontStyleBar(), GroupLayout.PREFERRED_SIZE, 425, GroupLayout.PREFERRED_SIZE)));
		}
		return jPanel3;
	}
	
	/**
	 * The Color section puts a label, the border combo, a label and the background combo in one
	 * row, and the middle label stretches from 0 to absorb extra width. Vertically the combos and
	 * the labels form two parallel sequences, with the labels pushed down 10 pixels beside the
	 * 28-pixel combos.
	 */
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.setBorder(BorderFactory.createTitledBorder("Color"));
			jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(getJLabel4(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getLineColorCombo(), GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getJLabel5(), 0, 85, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getFillColorCombo(), GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());
			jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup()
				.addGroup(jPanel4Layout.createSequentialGroup()
				    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(getLineColorCombo(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(getFillColorCombo(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(21, 21))
				.addGroup(jPanel4Layout.createSequentialGroup()
				    .addGap(10)
				    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(getJLabel4(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
				        .addComponent(getJLabel5(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(24, 24)));
		}
		return jPanel4;
	}
	
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Border");
		}
		return jLabel4;
	}
	
	/**
	 * Backs the Border picker through the borderColorCombo field. No model is set, so its entries
	 * are whatever ColorComboBox's no-argument constructor provides.
	 */
	private ColorComboBox getLineColorCombo() {
		if(borderColorCombo == null) {
			borderColorCombo = new ColorComboBox();
		}
		return borderColorCombo;
	}
	
	private JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("Background");
		}
		return jLabel5;
	}
	
	/**
	 * Backs the Background picker through the bgColorCombo field and, like the border combo, keeps
	 * ColorComboBox's default entries.
	 */
	private ColorComboBox getFillColorCombo() {
		if(bgColorCombo == null) {
			bgColorCombo = new ColorComboBox();
		}
		return bgColorCombo;
	}
	
	/**
	 * The three buttons only get their text here. Any action for Cancel, OK or Reset must be
	 * attached through the protected fields.
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}
	
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
		}
		return okButton;
	}
	
	private JButton getResetButton() {
		if(resetButton == null) {
			resetButton = new JButton();
			resetButton.setText("Reset");
		}
		return resetButton;
	}

}
