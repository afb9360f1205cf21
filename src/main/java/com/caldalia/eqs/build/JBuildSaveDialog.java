/*
 * Builds a fixed-size modal dialog of save options: a save checkbox, a file-name field with a
 * Browse button, and titled panels of radio buttons for file type, file format and factor-score
 * method. A nested text-format panel adds delimiter choices, a variables-per-line spinner, a
 * decimal-places spinner, a missing-value field and a label checkbox. The constructor hands the
 * owner frame to JBaseDialog and then runs initGUI once. Some components are created inline in
 * initGUI and others by lazy private getters that the layout code calls, often once per axis. Each
 * getter caches its result, so every call yields the same instance.
 */
package com.caldalia.eqs.build;

import com.caldalia.util.JBaseDialog;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JBuildSaveDialog extends JBaseDialog {
	protected JCheckBox saveBox;
	protected JTextField filenameText;
	protected JPanel jPanel1;
	protected JRadioButton glsRadio;
	protected JPanel jPanel3;
	protected JRadioButton textRadio;
	protected JRadioButton essRadio;
	protected JPanel jPanel2;
	protected JRadioButton factorRadio;
	protected JRadioButton matrixRadio;
	protected JRadioButton regRadio;
	protected JRadioButton commaRadio;
	protected JLabel jLabel2;
	protected ButtonGroup delimiterGroup;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField missingText;
	protected JLabel jLabel4;
	protected JCheckBox labelBox;
	protected JSpinner decimalSpin;
	protected JLabel jLabel3;
	protected JSpinner variablesSpin;
	protected ButtonGroup factorGroup;
	protected ButtonGroup formatGroup;
	protected ButtonGroup typeGroup;
	protected JRadioButton spaceRadio;
	protected JRadioButton tabRadio;
	protected JPanel jPanel5;
	protected JPanel jPanel4;
	protected JRadioButton noneRadio;
	protected JRadioButton rawRadio;
	protected JButton browseButton;
	protected JLabel jLabel1;

	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Showing the dialog from invokeLater keeps construction on the event dispatch thread; the
		// JFrame is never shown and only acts as owner.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildSaveDialog inst = new JBuildSaveDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JBuildSaveDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Inline-created fields must be assigned before the layout groups below reference them, while
	 * components built by the lazy getters are created at their first reference, wherever that
	 * falls.
	 */
	private void initGUI() {
		try {
			{
				this.setTitle("Save Data Options");
				this.setModal(true);
			}
			// GroupLayout needs each component in both the horizontal and the vertical group set
			// at the end of this method, which is why several getters are called twice.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setResizable(false);
			{
				saveBox = new JCheckBox();
				saveBox.setText("Do you want to save EQS data");
				saveBox.setSelected(true);
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("File name:");
			}
			{
				filenameText = new JTextField();
				// The default name ends in .ESS, matching the format that essRadio selects by
				// default.
				filenameText.setText("EQSDATA.ESS");
			}
			{
				browseButton = new JButton();
				browseButton.setText("Browse...");
				// One-pixel margins leave most of the button's fixed 85-pixel width for its text.
				browseButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("File Type"));
				{
					rawRadio = new JRadioButton();
					rawRadio.setText("Raw data file");
					// Each radio button joins exactly one ButtonGroup, so selecting it deselects
					// the others in that group; the four groups are separate, giving one choice
					// each for type, format, factor method and delimiter.
					getTypeGroup().add(rawRadio);
					rawRadio.setSelected(true);
				}
				{
					matrixRadio = new JRadioButton();
					matrixRadio.setText("Matrix file");
					getTypeGroup().add(matrixRadio);
				}
				{
					factorRadio = new JRadioButton();
					factorRadio.setText("Factor Scores only");
					getTypeGroup().add(factorRadio);
				}
				// The three type buttons share a 156-pixel column followed by a fixed 118-pixel
				// trailing gap.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, rawRadio, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, matrixRadio, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, factorRadio, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(118, 118));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.add(rawRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(matrixRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(factorRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(28, 28));
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("File Format"));
				{
					essRadio = new JRadioButton();
					essRadio.setText("EQS System file (.ESS)");
					getFormatGroup().add(essRadio);
					essRadio.setSelected(true);
				}
				{
					textRadio = new JRadioButton();
					textRadio.setText("Text data file (.DAT)");
					getFormatGroup().add(textRadio);
				}
				// A minimum of 0 and a maximum of Short.MAX_VALUE let both format buttons stretch
				// from their 176-pixel preferred width to fill the panel.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel2Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, essRadio, 0, 176, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, textRadio, 0, 176, Short.MAX_VALUE))
					.addContainerGap());
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.add(essRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(textRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(33, 33));
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory.createTitledBorder("Save Factor Scores Method"));
				{
					glsRadio = new JRadioButton();
					glsRadio.setText("GLS Estimator");
					getFactorGroup().add(glsRadio);
				}
				{
					regRadio = new JRadioButton();
					regRadio.setText("Regression Estimation");
					getFactorGroup().add(regRadio);
				}
				{
					noneRadio = new JRadioButton();
					noneRadio.setText("None (Do not save factor scores)");
					// noneRadio is selected before it joins the group; because glsRadio and
					// regRadio start unselected, the group has no selection yet, so
					// ButtonGroup.add keeps noneRadio selected and adopts it. A selected button
					// added to a group that already has a selection would be deselected instead.
					noneRadio.setSelected(true);
					getFactorGroup().add(noneRadio);
				}
				// Every row totals 284 pixels: noneRadio is 284 wide, glsRadio 145 plus a fixed
				// 139 gap, and regRadio 161 plus a fixed 123 gap, so the column keeps one width
				// whatever the text needs.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel3Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, noneRadio, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
					        .add(glsRadio, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
					        .add(139)
					        )
					    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
					        .add(regRadio, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
					        .add(123)
					        ))
					.addContainerGap(131, 131));
				// Rows stack with related gaps; regRadio is pinned at 22 pixels tall and noneRadio
				// at 19, while glsRadio keeps its preferred height.
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
					.add(glsRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(regRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(noneRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
			}
			{
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
				jPanel4.setLayout(jPanel4Layout);
				jPanel4.setBorder(BorderFactory.createTitledBorder("Text Data File Format"));
				{
					jPanel5 = new JPanel();
					GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
					jPanel5.setLayout(jPanel5Layout);
					jPanel5.setBorder(BorderFactory.createTitledBorder("Variable Delimiter"));
					{
						tabRadio = new JRadioButton();
						tabRadio.setText("Tab");
						getDelimiterGroup().add(tabRadio);
					}
					{
						spaceRadio = new JRadioButton();
						spaceRadio.setText("Space");
						getDelimiterGroup().add(spaceRadio);
					}
					{
						commaRadio = new JRadioButton();
						commaRadio.setText("Comma");
						getDelimiterGroup().add(commaRadio);
						commaRadio.setSelected(true);
					}
					// Left to right come Comma (93), a fixed 59-pixel gap, Tab (96), a gap that
					// can shrink to 0 or grow from 29, then Space (96); the flexible gap takes up
					// any extra width when the panel is stretched.
					jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
						.addContainerGap()
						.add(commaRadio, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
						.add(59)
						.add(tabRadio, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
						.add(0, 29, Short.MAX_VALUE)
						.add(spaceRadio, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
						.addContainerGap());
					// One baseline-aligned row keeps the three labels level, even though Tab and
					// Comma are pinned at 22 pixels and Space uses its preferred height.
					jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
						.add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
						    .add(GroupLayout.BASELINE, tabRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, spaceRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, commaRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
						.addContainerGap());
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Variables per line");
				}
				{
					// Variables per line start at 1, step by 1, and stay between 1 and 999; the
					// spinner arrows stop at those bounds.
					SpinnerNumberModel normalSpinnerModel = 
						new SpinnerNumberModel(1, 1, 999, 1);
					variablesSpin = new JSpinner();
					variablesSpin.setModel(normalSpinnerModel);
				}
				// Columns are shared by the two rows that the vertical group forms. The variables
				// label and spinner sit above the 198-pixel label checkbox, and the 142-pixel
				// decimal-places label sits above the 89-pixel Missing label and its 41-pixel
				// field. The 42-pixel decimal spinner ends the first row, and the delimiter panel
				// spans the same horizontal range above them.
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
					.add(6)
					.add(jPanel4Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					        .add(jPanel4Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					                .add(jLabel2, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
					                .addPreferredGap(LayoutStyle.RELATED)
					                .add(variablesSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					            .add(GroupLayout.LEADING, getLabelBox(), GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE))
					        .addPreferredGap(LayoutStyle.RELATED)
					        .add(jPanel4Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					                .add(getJLabel4(), GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
					                .add(getMissingText(), GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
					                .add(12))
					            .add(GroupLayout.LEADING, getJLabel3(), GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
					        .addPreferredGap(LayoutStyle.RELATED)
					        .add(getDecimalSpin(), GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.RELATED))
					    .add(GroupLayout.LEADING, jPanel5, 0, 409, Short.MAX_VALUE))
					.addContainerGap());
				// The delimiter panel is fixed at 51 pixels tall, followed by a baseline row of
				// the variables and decimal-places controls, then a row of the label checkbox and
				// missing-value field.
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
					.add(jPanel5, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, variablesSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel3(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getDecimalSpin(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getMissingText(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel4(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getLabelBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			}
			// Top to bottom come the save checkbox, the file-name row aligned on baselines, the
			// type and format panels side by side at 101 pixels, the factor panel at 91, the
			// text-format panel at 145, then OK/Cancel and a fixed 17-pixel bottom gap.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(saveBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, browseButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, filenameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel3, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel4, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, getOkButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(17, 17));
			// Horizontally, OK and Cancel share the column of the 215-pixel format panel after a
			// fixed 56-pixel gap (56 + 74 + 74 = 204, plus the gap between them), even though the
			// vertical group puts them at the bottom. The stretchable gap before browseButton
			// pushes it right, and the factor and text panels span a fixed 437 pixels.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(jPanel1, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                .add(56)
				                .add(getOkButton(), GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.UNRELATED)
				                .add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(thisLayout.createParallelGroup()
				            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.RELATED)
				                .add(filenameText, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE))
				            .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                .add(saveBox, GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE)
				                .add(22)))
				        .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)
				        .add(browseButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
				        .add(9))
				    .add(GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, 437, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, jPanel4, GroupLayout.PREFERRED_SIZE, 437, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// The dialog is fixed at 466 by 493 pixels rather than packed, and resizing is off.
			setSize(466, 493);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each lazy getter creates its object on the first call and returns the cached field
	 * afterwards, so calls from both layout axes refer to one instance; fresh instances would each
	 * sit on only one axis.
	 */
	private ButtonGroup getTypeGroup() {
		if(typeGroup == null) {
			typeGroup = new ButtonGroup();
		}
		return typeGroup;
	}
	
	private ButtonGroup getFormatGroup() {
		if(formatGroup == null) {
			formatGroup = new ButtonGroup();
		}
		return formatGroup;
	}
	
	private ButtonGroup getFactorGroup() {
		if(factorGroup == null) {
			factorGroup = new ButtonGroup();
		}
		return factorGroup;
	}
	
	private ButtonGroup getDelimiterGroup() {
		if(delimiterGroup == null) {
			delimiterGroup = new ButtonGroup();
		}
		return delimiterGroup;
	}
	
	private JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Decimal places(3-7)");
		}
		return jLabel3;
	}
	
	/**
	 * Decimal places start at 3 and step by 1 between 3 and 7, the range shown in jLabel3's text.
	 */
	private JSpinner getDecimalSpin() {
		if(decimalSpin == null) {
			SpinnerNumberModel normalSpinnerModel = 
				new SpinnerNumberModel(3, 3, 7, 1);
			decimalSpin = new JSpinner();
			decimalSpin.setModel(normalSpinnerModel);
		}
		return decimalSpin;
	}
	
	private JCheckBox getLabelBox() {
		if(labelBox == null) {
			labelBox = new JCheckBox();
			labelBox.setText("Save variable labels ?");
		}
		return labelBox;
	}
	
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Missing");
		}
		return jLabel4;
	}
	
	private JTextField getMissingText() {
		if(missingText == null) {
			missingText = new JTextField();
			missingText.setText("*");
		}
		return missingText;
	}
	
	/**
	 * Both layout axes fetch this button through the getter, so it is built on the first of those
	 * calls and reused on the second.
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

}
