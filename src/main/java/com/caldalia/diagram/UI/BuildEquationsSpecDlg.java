/*
 * A Swing panel that collects settings for building equations. A titled group offers three
 * mutually exclusive radio choices, of which only "Create New Equations" is enabled, alongside a
 * factor-count spinner, a read-only variable-count field and a disabled loading-filter field. A
 * second titled group holds two option check boxes, and OK and Cancel buttons sit at the bottom
 * right. The constructor builds all of it through GroupLayout, and several components come from
 * lazy getters so that every layout reference gets the same instance. Callers then push the
 * variable and factor counts in through setters and read the user's choices back through the
 * getters at the end.
 */
package com.caldalia.diagram.UI;

import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BuildEquationsSpecDlg extends SpecificationPanel {

	/**
	 * Displays this panel inside a JFrame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new BuildEquationsSpecDlg());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	private JPanel jPanel1;
	private JRadioButton newEquationsRadio;
	private JCheckBox useAllCheckBox;
	/**
	 * Not editable, so its text only ever comes from setVariableNumber, and it stays empty until
	 * that has been called.
	 */
	private JFormattedTextField variableNumField;
	private JLabel jLabel3;
	private JCheckBox meansCheckBox;
	private JPanel jPanel2;
	private JRadioButton compareRadio;
	/**
	 * Bounded by the 0 to 998 model set in initGUI.
	 */
	private JSpinner factorNumSpinner;
	private JLabel jLabel2;
	private JFormattedTextField factorFilterField;
	private JLabel jLabel1;
	private JRadioButton adoptRadio;
	/**
	 * Makes the three radios mutually exclusive; the lazy getter lets initGUI and getCompareRadio
	 * both add buttons without creating two groups.
	 */
	private ButtonGroup buttonGroup1;

	public BuildEquationsSpecDlg() {
		super();
		initGUI();
	}

	/**
	 * Builds both bordered sub-panels and the outer layout; a failure is only printed, which
	 * leaves later fields null and makes the public accessors throw NullPointerException.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(
					this);
			this.setLayout(thisLayout);
			this.setPreferredSize(new java.awt.Dimension(426, 343));
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(
						jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory
						.createTitledBorder(BorderFactory
								.createEtchedBorder(
										EtchedBorder.LOWERED),
										"Type of Equation Building",
										TitledBorder.LEADING,
										TitledBorder.TOP));
				{
					adoptRadio = new JRadioButton();
					adoptRadio
							.setText("Adopt Equations from Factor Analysis");
					// Disabled, so the user cannot pick this mode; it still belongs to the group.
					adoptRadio.setEnabled(false);
					getButtonGroup1().add(adoptRadio);
				}
				{
					// Arguments are initial value 0, minimum 0, maximum 998 and step 1; at 998 the
					// model has no next value, so the up arrow leaves the spinner at 998.
					SpinnerNumberModel jSpinner1Model = new SpinnerNumberModel(
							0, 0, 998, 1);
					factorNumSpinner = new JSpinner();
					factorNumSpinner.setModel(jSpinner1Model);
				}
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Factor Loading Filter");
					jLabel1.setEnabled(false);
				}
				{
					factorFilterField = new JFormattedTextField();
					// Shows 0.5, but the field is disabled, read-only and never read by any method
					// here.
					factorFilterField.setText("0.5");
					factorFilterField.setEnabled(false);
					factorFilterField.setEditable(false);
				}
				{
					newEquationsRadio = new JRadioButton();
					newEquationsRadio.setText("Create New Equations");
					// Default choice; because the other two radios are disabled, this is the only
					// mode the user can have.
					newEquationsRadio.setSelected(true);
					getButtonGroup1().add(newEquationsRadio);
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Number of Variables:");
				}
				{
					variableNumField = new JFormattedTextField();
					// Read-only for the user; getVariableNumber parses whatever text this holds.
					variableNumField.setEditable(false);
				}
				// The horizontal plan has two columns: the radio buttons span the left edge (260
				// px for the disabled pair, 167 px for new equations), and under it the labels are
				// indented 18 px at 149 px wide, with the 50 px inputs in a second column followed
				// by a 43 px gap and a fixed 54 px right inset.
				jPanel1Layout
						.setHorizontalGroup(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel1Layout
												.createParallelGroup()
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGroup(
																		jPanel1Layout
																				.createParallelGroup()
																				.addComponent(
																						newEquationsRadio,
																						javax.swing.GroupLayout.Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						167,
																						GroupLayout.PREFERRED_SIZE)
																				.addGroup(
																						jPanel1Layout
																								.createSequentialGroup()
																								.addGap(18)
																								.addGroup(
																										jPanel1Layout
																												.createParallelGroup()
																												.addComponent(
																														jLabel1,
																														javax.swing.GroupLayout.Alignment.LEADING,
																														GroupLayout.PREFERRED_SIZE,
																														149,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														jLabel2,
																														javax.swing.GroupLayout.Alignment.LEADING,
																														GroupLayout.PREFERRED_SIZE,
																														149,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														getJLabel3(),
																														javax.swing.GroupLayout.Alignment.LEADING,
																														GroupLayout.PREFERRED_SIZE,
																														149,
																														GroupLayout.PREFERRED_SIZE))))
																.addGroup(
																		jPanel1Layout
																				.createParallelGroup()
																				.addComponent(
																						factorFilterField,
																						javax.swing.GroupLayout.Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						50,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						variableNumField,
																						javax.swing.GroupLayout.Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						50,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						factorNumSpinner,
																						javax.swing.GroupLayout.Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE,
																						50,
																						GroupLayout.PREFERRED_SIZE))
																.addGap(43))
												.addComponent(
														adoptRadio,
														javax.swing.GroupLayout.Alignment.LEADING,
														GroupLayout.PREFERRED_SIZE,
														260,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														getCompareRadio(),
														javax.swing.GroupLayout.Alignment.LEADING,
														GroupLayout.PREFERRED_SIZE,
														260,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(54, 54));
				// Rows run top to bottom as adopt radio, filter row, new-equations radio, variable
				// row, factor row and compare radio; UNRELATED gaps separate the modes, and
				// jLabel2 sits 7 px down because that row aligns on leading edges instead of
				// baselines.
				jPanel1Layout
						.setVerticalGroup(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(adoptRadio,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(
														factorFilterField,
														javax.swing.GroupLayout.Alignment.BASELINE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														jLabel1,
														javax.swing.GroupLayout.Alignment.BASELINE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(newEquationsRadio,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addGroup(
										jPanel1Layout
												.createParallelGroup()
												.addComponent(
														variableNumField,
														javax.swing.GroupLayout.Alignment.LEADING,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(
														javax.swing.GroupLayout.Alignment.LEADING,
														jPanel1Layout
																.createSequentialGroup()
																.addGap(7)
																.addComponent(
																		jLabel2,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(
														factorNumSpinner,
														javax.swing.GroupLayout.Alignment.BASELINE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														getJLabel3(),
														javax.swing.GroupLayout.Alignment.BASELINE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(getCompareRadio(),
										GroupLayout.PREFERRED_SIZE, 19,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(25, 25));
			}
			// The outer vertical plan fixes the equation panel at 203 px and the instructions
			// panel at 57 px, then leaves 21 px above the button row.
			thisLayout
					.setVerticalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.addComponent(jPanel1,
									GroupLayout.PREFERRED_SIZE, 203,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(getJPanel2(),
									GroupLayout.PREFERRED_SIZE, 57,
									GroupLayout.PREFERRED_SIZE)
							.addGap(21)
							.addGroup(
									thisLayout
											.createParallelGroup()
											.addGroup(
													javax.swing.GroupLayout.Alignment.LEADING,
													thisLayout
															.createSequentialGroup()
															.addComponent(
																	getCancelButton(),
																	GroupLayout.PREFERRED_SIZE,
																	22,
																	GroupLayout.PREFERRED_SIZE)
															.addPreferredGap(
																	javax.swing.LayoutStyle.ComponentPlacement.RELATED))
											.addGroup(
													javax.swing.GroupLayout.Alignment.LEADING,
													thisLayout
															.createSequentialGroup()
															.addPreferredGap(
																	javax.swing.LayoutStyle.ComponentPlacement.RELATED)
															.addComponent(
																	getOkButton(),
																	GroupLayout.PREFERRED_SIZE,
																	GroupLayout.PREFERRED_SIZE,
																	GroupLayout.PREFERRED_SIZE)))
							.addContainerGap());
			// Both panels stretch from their preferred 402 px without limit. A flexible gap
			// (preferred 218 px) pushes the 86 px OK and 87 px Cancel buttons to the right edge,
			// so roughly 218 + 86 + gap + 87 spans the 402 px.
			thisLayout
					.setHorizontalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.addGroup(
									thisLayout
											.createParallelGroup()
											.addComponent(
													jPanel1,
													javax.swing.GroupLayout.Alignment.LEADING,
													0, 402, Short.MAX_VALUE)
											.addComponent(
													getJPanel2(),
													javax.swing.GroupLayout.Alignment.LEADING,
													0, 402, Short.MAX_VALUE)
											.addGroup(
													javax.swing.GroupLayout.Alignment.LEADING,
													thisLayout
															.createSequentialGroup()
															.addGap(0, 218,
																	Short.MAX_VALUE)
															.addComponent(
																	getOkButton(),
																	GroupLayout.PREFERRED_SIZE,
																	86,
																	GroupLayout.PREFERRED_SIZE)
															.addPreferredGap(
																	javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
															.addComponent(
																	getCancelButton(),
																	GroupLayout.PREFERRED_SIZE,
																	87,
																	GroupLayout.PREFERRED_SIZE)))
							.addContainerGap());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lazily creates the one shared group, so whichever caller reaches it first builds it.
	 */
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	/**
	 * Lazy because the label is placed in both the horizontal and vertical groups, and GroupLayout
	 * needs the same component instance on both axes.
	 */
	private JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Number of Factors:");
		}
		return jLabel3;
	}
	
	/**
	 * Created disabled and joined to the shared group, so it also stays unselectable.
	 */
	private JRadioButton getCompareRadio() {
		if(compareRadio == null) {
			compareRadio = new JRadioButton();
			compareRadio.setText("Compare Covariance Matrices");
			compareRadio.setEnabled(false);
			getButtonGroup1().add(compareRadio);
		}
		return compareRadio;
	}
	
	/**
	 * Called twice by the outer layouts; the null guard means the sub-panel and its inner layout
	 * are built only on the first call.
	 */
	private JPanel getJPanel2() {
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(
					jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED),
					"Special Instructions", TitledBorder.LEADING,
					TitledBorder.TOP));
			// The check boxes sit side by side at 133 and 154 px, with a fixed 86 px right inset.
			jPanel2Layout
					.setHorizontalGroup(jPanel2Layout
							.createSequentialGroup()
							.addContainerGap()
							.addComponent(getMeansCheckBox(),
									GroupLayout.PREFERRED_SIZE, 133,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(getUseAllCheckBox(),
									GroupLayout.PREFERRED_SIZE, 154,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap(86, 86));
			// A single baseline row aligns both check boxes, with 13 px below.
			jPanel2Layout
					.setVerticalGroup(jPanel2Layout
							.createSequentialGroup()
							.addGroup(
									jPanel2Layout
											.createParallelGroup(
													javax.swing.GroupLayout.Alignment.BASELINE)
											.addComponent(
													getMeansCheckBox(),
													javax.swing.GroupLayout.Alignment.BASELINE,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE)
											.addComponent(
													getUseAllCheckBox(),
													javax.swing.GroupLayout.Alignment.BASELINE,
													GroupLayout.PREFERRED_SIZE,
													19,
													GroupLayout.PREFERRED_SIZE))
							.addContainerGap(13, 13));
		}
		return jPanel2;
	}
	
	/**
	 * Starts unchecked; hasStructureMean reports it and selectMeansCheckBox presets it.
	 */
	private JCheckBox getMeansCheckBox() {
		if(meansCheckBox == null) {
			meansCheckBox = new JCheckBox();
			meansCheckBox.setText("Structured Means");
		}
		return meansCheckBox;
	}
	
	/**
	 * Starts checked, so isUseAllVariables returns true until the user clears it.
	 */
	private JCheckBox getUseAllCheckBox() {
		if(useAllCheckBox == null) {
			useAllCheckBox = new JCheckBox();
			useAllCheckBox.setText("Use All Variables");
			useAllCheckBox.setSelected(true);
		}
		return useAllCheckBox;
	}
	
	/**
	 * Lazily creates Cancel with tight margins; the VK_C mnemonic lets Alt+C activate it on common
	 * look-and-feels.
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			cancelButton.setMargin(new Insets(1, 2, 1, 2));
			cancelButton
					.setMnemonic(KeyEvent.VK_C);
		}
		return cancelButton;
	}
	
	/**
	 * Same construction as Cancel, with VK_O as the mnemonic.
	 */
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
			okButton.setMargin(new Insets(1, 2, 1, 2));
			okButton.setMnemonic(KeyEvent.VK_O);
		}
		return okButton;
	}

	/**
	 * Writes the count as decimal text; for example, 12 becomes "12", which getVariableNumber
	 * parses back to 12.
	 */
	public void setVariableNumber(int num) {
		variableNumField.setText(Integer.toString(num));
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException on the empty text that is present before
	 * setVariableNumber runs.
	 */
	public int getVariableNumber() {
		return Integer.parseInt(variableNumField.getText());
	}
	
	/**
	 * The cast holds because the spinner model was built from int arguments and so holds Integer
	 * values, which are then unboxed.
	 */
	public int getFactorNumber() {
		return (Integer)factorNumSpinner.getValue();
	}
	
	public void setFactorNumber(int num) {
		factorNumSpinner.setValue(num);
	}
	
	/**
	 * Reflects the "Structured Means" check box.
	 */
	public boolean hasStructureMean() {
		return meansCheckBox.isSelected();
	}
	
	/**
	 * Reflects the "Use All Variables" check box, which starts selected.
	 */
	public boolean isUseAllVariables() {
		return useAllCheckBox.isSelected();
	}
	
	/**
	 * Lets a caller preset the means option before showing the panel.
	 */
	public void selectMeansCheckBox(boolean selected) {
		meansCheckBox.setSelected(selected);
	}
}
