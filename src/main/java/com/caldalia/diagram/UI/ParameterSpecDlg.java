/*
 * Builds the specification panel for a parameter element, for use in the modal OK/Cancel dialog
 * from SpecificationPanel.showDialog. It has a read-only name, a Free/Fixed radio choice, a
 * start-value field whose edits go through a regex-based formatter, and a show checkbox. The
 * constructor configures the shared formatter and then runs initGUI; getStartField installs that
 * same formatter when it creates the field. The start field and the checkbox come from lazy
 * getters, so the vertical and horizontal layout groups both receive the same instance. The public
 * accessors then use the fields directly and depend on initGUI having created them.
 */
package com.caldalia.diagram.UI;

import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Creates and displays an OK/Cancel dialog to get parameters of Free Parameter element.
 * 
 * @see SpecificationPanel
 */
public class ParameterSpecDlg extends SpecificationPanel {

	private JLabel nLabel;
	private JLabel pName;
	private JPanel jPanel1;
	private JFormattedTextField startField;
	private JCheckBox showCheck;
	private ButtonGroup buttonGroup1;
	private JLabel jLabel2;
	private JRadioButton fixedRadio;
	private JRadioButton freeRadio;
	/**
	 * The pattern's alternatives match a bare sign, signed digits with an optional dot and
	 * fraction, a lone dot, or a dot followed by digits, for example "+", "-12.", "3.5", "." and
	 * ".5".
	 */
	private DefaultFormatter formatter = new RegexFormatter(
			"[+-]|[+-]?[0-9]+[\\.]?[0-9]*|[\\.]|[\\.][0-9]+");
	/**
	 * Codes returned by getSelectedParameterType and accepted by setSelectedParameterType;
	 * getSelectedParameterType gives -1 when neither radio is selected.
	 */
	public static final int FREEPARAMETER_TYPE = 1;
	public static final int FIXEDPARAMETER_TYPE = 2;
	
	/**
	 * Auto-generated main method to display this JPanel inside a new JFrame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new ParameterSpecDlg());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public ParameterSpecDlg() {
		super();
		// With allowsInvalid false, DefaultFormatter rejects an edit whenever stringToValue fails
		// on the resulting text, so the RegexFormatter check applies while the user types rather
		// than only on commit.
		formatter.setAllowsInvalid(false);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			// An explicit preferred size, so pack() in showDialog makes the dialog 311 by 199
			// pixels.
			this.setPreferredSize(new Dimension(311, 199));
			{
				nLabel = new JLabel();
				nLabel.setText("Parameter Name:");
			}
			{
				pName = new JLabel();
				// Text shown until setParameterName replaces it.
				pName.setText("(Xn,Yn)");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Start Value:");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMnemonic(KeyEvent.VK_C);
				cancelButton.setMargin(new Insets(1, 2, 1, 2));
			}
			{
				// A titled box whose left-aligned FlowLayout lines the two radios up from its left
				// edge.
				jPanel1 = new JPanel();
				FlowLayout jPanel1Layout = new FlowLayout();
				jPanel1Layout.setAlignment(FlowLayout.LEFT);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder(null,
						"Parameter Type", TitledBorder.LEADING,
						TitledBorder.TOP));
				{
					freeRadio = new JRadioButton();
					jPanel1.add(freeRadio);
					freeRadio.setText("Free Parameter");
					// Putting both radios in one ButtonGroup makes them mutually exclusive;
					// neither is selected at the start.
					getButtonGroup1().add(freeRadio);
				}
				{
					fixedRadio = new JRadioButton();
					jPanel1.add(fixedRadio);
					fixedRadio.setText("Fixed Parameter");
					getButtonGroup1().add(fixedRadio);
				}
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMnemonic(KeyEvent.VK_O);
				okButton.setMargin(new Insets(1, 2, 1, 2));
			}
			
			// After a 17 pixel top gap, OK (23), the name caption (15) and the name share a
			// baseline row. Below, Cancel (23) plus a 65 pixel gap makes 88 pixels, matching
			// jPanel1's fixed 88. The gap before the checkbox can grow from 0 up to
			// Short.MAX_VALUE, so extra height pushes the checkbox to the bottom.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap(17, 17)

					.addGroup(
							thisLayout
									.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)

									.addComponent(okButton, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(nLabel, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 15,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(pName, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

					)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(
							thisLayout
									.createParallelGroup()
									.addGroup(
											javax.swing.GroupLayout.Alignment.LEADING,
											thisLayout.createSequentialGroup()
											// add a vertical component
													.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23,
															GroupLayout.PREFERRED_SIZE).addGap(65)
													)
									.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 88,
											GroupLayout.PREFERRED_SIZE)
					)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(thisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(getStartField(), javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel2, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
					.addComponent(getShowCheck(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap()
					);
			// The left column stacks four rows. The start row is an 86 pixel caption, a related
			// gap, an 87 pixel field and 20 pixels. Next comes the 185 + 20 pixel type box, then
			// the name row, where nLabel can shrink to 0 or grow, and then the 185 + 20 pixel
			// checkbox. After that come a 12 pixel gap, the 60 pixel buttons and a 19 pixel right
			// margin.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.addGroup(thisLayout.createParallelGroup() 

					.addGroup(
							javax.swing.GroupLayout.Alignment.LEADING,
							thisLayout
							.createSequentialGroup().addComponent(jLabel2,GroupLayout.PREFERRED_SIZE, 86,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(getStartField(),GroupLayout.PREFERRED_SIZE, 87,GroupLayout.PREFERRED_SIZE)
							.addGap(20)
							)
							.addGroup(
									javax.swing.GroupLayout.Alignment.LEADING,
									thisLayout.createSequentialGroup()
									.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE).addGap(20)
									)

							.addGroup(
									javax.swing.GroupLayout.Alignment.LEADING,
									thisLayout.createSequentialGroup()
									.addComponent(nLabel, 0, 122,
											Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
													0,
													GroupLayout.PREFERRED_SIZE)
													.addComponent(pName, GroupLayout.PREFERRED_SIZE, 77,
															GroupLayout.PREFERRED_SIZE))
															.addGroup(
																	javax.swing.GroupLayout.Alignment.LEADING,
																	thisLayout.createSequentialGroup()
																	.addComponent(getShowCheck(), GroupLayout.PREFERRED_SIZE, 185,
																			GroupLayout.PREFERRED_SIZE).addGap(20)))
															.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12,
																	GroupLayout.PREFERRED_SIZE)
																	.addGroup(
																			thisLayout
																			.createParallelGroup()
																			.addComponent(cancelButton,
																					javax.swing.GroupLayout.Alignment.LEADING,
																					GroupLayout.PREFERRED_SIZE, 60,
																					GroupLayout.PREFERRED_SIZE)
																					.addComponent(okButton, javax.swing.GroupLayout.Alignment.LEADING,
																							GroupLayout.PREFERRED_SIZE, 60,
																							GroupLayout.PREFERRED_SIZE))
																							.addContainerGap(19,19));
		} catch (Exception e) {
			// Failures are only printed, leaving the panel as far as it had been built.
			e.printStackTrace();
		}
	}
	
	public JLabel getPName() {
		// Returns the label component itself, so a caller can change it directly, just as
		// setParameterName does.
		return pName;
	}

	private ButtonGroup getButtonGroup1() {
		// Created once, so both radios join the same group.
		if (buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}

	private JFormattedTextField getStartField() {
		// Made only once because getStartField is called by both the vertical and horizontal
		// groups; a second instance would leave the two axes describing different components.
		if (startField == null) {
			startField = new JFormattedTextField();
			startField.setFormatterFactory(new DefaultFormatterFactory(formatter));
			startField.setText("*");
		}
		return startField;
	}

	private JCheckBox getShowCheck() {
		// Created once for the same reason as the start field, since both layout axes call this
		// getter.
		if ( showCheck == null ) {
			showCheck = new JCheckBox();
			showCheck.setText("Show this parameter ?");
			showCheck.setSelected(true);
		}
		return showCheck;
	}
	public void setNameLabelText(String lbl){
		// Replaces the "Parameter Name:" caption.
		nLabel.setText(lbl);
	}
  
	public void setShowCheckBoxText(String lbl){
		// Uses the field directly, which getShowCheck filled during initGUI.
		showCheck.setText(lbl);
	}
	
	public void setParameterName(String name){
		pName.setText(name);
	}

	/**
	 * @return Returns the startValue.
	 */
	public String getStartValue(){
		// Returns the displayed text, which may be a partial entry such as "-" or "." that the
		// pattern's alternatives admit.
		return startField.getText();
	}

	/**
	 * @param startValue
	 *            The startValue to set.
	 */
	public void setStartValue(String startValue){
		startField.setText(startValue);
	}

	/**
	 * @return Returns the selectedParameterType.
	 */
	public int getSelectedParameterType(){
		// Because the ButtonGroup keeps at most one radio selected, at most one test below is
		// true. For example, after setSelectedParameterType(2) this returns 2.
		if(freeRadio.isSelected())
			return FREEPARAMETER_TYPE;
		if(fixedRadio.isSelected())
			return FIXEDPARAMETER_TYPE;
		// Neither radio is selected until a click or a call to setSelectedParameterType.
		return -1;
	}

	/**
	 * @param selectedParameterType
	 *            The selectedParameterType to set.
	 */
	public void setSelectedParameterType(int selectedParameterType){
		// Any code other than 1 or 2 leaves the current selection unchanged; selecting one radio
		// clears the other through the ButtonGroup.
		if(selectedParameterType==FREEPARAMETER_TYPE)
			freeRadio.setSelected(true);
		else if(selectedParameterType==FIXEDPARAMETER_TYPE)
			fixedRadio.setSelected(true);
	}

}
