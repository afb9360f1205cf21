/*
 * Builds a panel that shows a measured variable's name as fixed text, with an editable label field
 * and a "show" checkbox, for use in the modal OK/Cancel dialog that SpecificationPanel.showDialog
 * opens. The constructor runs initGUI, which creates every component, including the inherited
 * okButton and cancelButton. Those two buttons must exist before showDialog runs, because
 * showDialog attaches its listeners to them. setVariableName and setVariableLabel fill the panel
 * before the dialog is shown, and getVariableLabel reads the edited text after it closes.
 */
package com.caldalia.diagram.UI;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Creates and displays an OK/Cancel dialog to get the label name for a specific measured variable.
 * Display the variable name because this name, variable name, is not editable
 * 
 * @see SpecificationPanel
 */
public class MeasuredVariableSpecDlg extends SpecificationPanel {

	private JLabel jLabel1;
	/**
	 * Holds the variable name as a JLabel, so it cannot be edited; its text stays "jLabel2" until
	 * setVariableName replaces it.
	 */
	private JLabel vName;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JCheckBox showCheck;
	/**
	 * The only editable text on the panel; getVariableLabel returns whatever it holds.
	 */
	private JTextField labelField;

	/**
	 * Auto-generated main method to display this JPanel inside a new JFrame.
	 */
	public static void main(String[] args) {
		// The panel is shown directly in a frame without going through showDialog, so OK and
		// Cancel have no listeners here and do nothing when clicked.
		JFrame frame = new JFrame();
		frame.getContentPane().add(new MeasuredVariableSpecDlg());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public MeasuredVariableSpecDlg() {
		super();
		// initGUI has to run in the constructor so that okButton and cancelButton are non-null
		// before showDialog adds listeners and sets the default button.
		initGUI();
	}

	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			// An explicit preferred size replaces the one GroupLayout would compute, so
			// dialog.pack() in showDialog makes the dialog 329 by 184 pixels.
			this.setPreferredSize(new Dimension(329, 184));
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable Name:");
			}
			{
				vName = new JLabel();
				vName.setText("jLabel2");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable Label:");
			}
			{
				// Fills the inherited field; showDialog makes this the root pane's default button,
				// so Enter acts as OK, and the mnemonic adds Alt+O.
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new Insets(1, 2, 1, 2));
				okButton.setMnemonic(KeyEvent.VK_O);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Enter Variable Label (max 32 chars)");
			}
			{
				labelField = new JTextField();
				labelField.setText("jTextField1");
			}
			{
				showCheck = new JCheckBox();
				showCheck.setText("Show this measured variable ?");
				// Starts checked.
				showCheck.setSelected(true);
			}

			// The top band places OK (23) and Cancel (23) beside a jLabel3 block of 8 + 32 + 17 =
			// 57 pixels. Below it come the name row, a 20 pixel gap, the baseline-aligned label
			// row, a 17 pixel gap, the 19 pixel checkbox and a fixed 54 pixel bottom gap.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.addGroup(thisLayout.createParallelGroup()

							.addGroup(
									javax.swing.GroupLayout.Alignment.LEADING,
									thisLayout
											.createSequentialGroup()
											.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23,
													GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23,
													GroupLayout.PREFERRED_SIZE))

							.addGroup(
									javax.swing.GroupLayout.Alignment.LEADING,
									thisLayout.createSequentialGroup().addGap(8)
											.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
											.addGap(17))

							)

					.addGroup(
							thisLayout
									.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
									.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(vName, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

					).addGap(20)
					.addGroup(

							thisLayout
									.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
									.addComponent(labelField, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(jLabel2, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

					).addGap(17).addComponent(showCheck, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(54, 54)

			);

			// In the upper rows, 109 pixel captions sit before an 18 pixel gap and a 178 pixel
			// column. In that column vName takes 100 + 78 = 178 pixels, so it spans exactly the
			// width of labelField, giving 109 + 18 + 178 = 305 pixels. The lower row puts jLabel3
			// (241) and the checkbox (227 + 14 = 241) left of the 60 pixel button column.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap()
					.addGroup(thisLayout.createParallelGroup()

							.addGroup(
									thisLayout
											.createSequentialGroup()
											.addGroup(
													thisLayout
															.createParallelGroup()
															.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)

															.addComponent(jLabel2, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE

															)

											).addGap(18)
											.addGroup(
													thisLayout
															.createParallelGroup()

															.addGroup(
																	javax.swing.GroupLayout.Alignment.LEADING,
																	thisLayout.createSequentialGroup()
																			.addComponent(vName, GroupLayout.PREFERRED_SIZE, 100,
																					GroupLayout.PREFERRED_SIZE).addGap(78)

															)

															.addComponent(labelField, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)

											)
									)
							.addGroup(
									thisLayout
											.createSequentialGroup()
											.addGroup(
													thisLayout
															.createParallelGroup()
															.addComponent(jLabel3, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)

															.addGroup(
																	javax.swing.GroupLayout.Alignment.LEADING,
																	thisLayout.createSequentialGroup()
																			.addComponent(showCheck, GroupLayout.PREFERRED_SIZE, 227,
																					GroupLayout.PREFERRED_SIZE).addGap(14)

																)

													)
											.addGroup(
													thisLayout
															.createParallelGroup()
															.addComponent(okButton, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
															.addComponent(cancelButton, javax.swing.GroupLayout.Alignment.LEADING,
																	GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)

											).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							))
					.addContainerGap()

			);

		} catch (Exception e) {
			// Any exception during construction is only printed, and the constructor still returns
			// with whatever components were already made.
			e.printStackTrace();
		}
	}

	public void setVariableName(String lbl) {
		// Changes only the displayed text; the user has no way to edit the name.
		vName.setText(lbl);
	}

	public String getVariableLabel() {
		// Returns the field's raw text. Cancel only disposes the dialog and does not restore the
		// text, so the caller should read this only when showDialog returned true.
		return labelField.getText();
	}

	public void setVariableLabel(String lbl) {
		labelField.setText(lbl);
	}

}
