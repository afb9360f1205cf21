/*
 * Builds a modal Swing dialog for equality constraints. It holds a panel of five
 * predefined-constraint check boxes, a parameter list and a constraint list with > and < buttons
 * between them, a panel of three radio buttons beside a group-index combo box, and OK and Cancel
 * buttons. The constructor runs initGUI once, which creates every component, lays out the content
 * pane with javax.swing GroupLayout and fixes the window size. All components are protected
 * fields, so code in this package or a subclass can read selections and attach behaviour. The lazy
 * getButtonGroup1 supplies the one ButtonGroup shared by the radio buttons.
 */
package com.caldalia.eqs.build;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * This dialog allows users to create equality constraints,
 * either from predefined constraint sets or by moving parameters
 * from the parameter list into the constraint list.
 */
public class JBuildConstraintDialog extends javax.swing.JDialog {
	protected javax.swing.JPanel jPanel1;
	protected javax.swing.JCheckBox errorVarianceBox;
	protected javax.swing.JCheckBox covarianceBox;
	/**
	 * Combo box placed beside the Same group radio button; it starts with the two string entries
	 * of its DefaultComboBoxModel.
	 */
	protected javax.swing.JComboBox groupIndexCombo;
	/**
	 * Left null at declaration and created by the first call to getButtonGroup1, which every radio
	 * button goes through, so all three end in this one group.
	 */
	protected javax.swing.ButtonGroup buttonGroup1;
	protected javax.swing.JRadioButton allRadio;
	protected javax.swing.JRadioButton differentRadio;
	protected javax.swing.JRadioButton sameRadio;
	protected javax.swing.JPanel jPanel2;
	protected javax.swing.JScrollPane jScrollPane2;
	protected javax.swing.JButton okButton;
	protected javax.swing.JButton cancelButton;
	protected javax.swing.JList constraintList;
	protected javax.swing.JLabel jLabel2;
	protected javax.swing.JButton removeButton;
	protected javax.swing.JButton addButton;
	protected javax.swing.JScrollPane jScrollPane1;
	protected javax.swing.JList parameterList;
	protected javax.swing.JLabel jLabel1;
	protected javax.swing.JCheckBox factorPathBox;
	protected javax.swing.JCheckBox factorLoadingBox;
	protected javax.swing.JCheckBox factorVarianceBox;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Creation and display are posted to the event dispatch thread, where Swing components are
		// meant to be built and shown; the JFrame is never shown and serves only as the dialog's
		// owner.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildConstraintDialog inst = new JBuildConstraintDialog(frame);			
		        // Because the dialog is modal, this call blocks inside the runnable until the
		        // dialog is hidden.
		        inst.setVisible(true);
			}
		});
	}
	
	/**
	 * Passes the owner frame to JDialog, then builds the whole component tree; nothing is shown
	 * until the caller calls setVisible(true).
	 */
	public JBuildConstraintDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
			
	/**
	 * Creates each component in its own brace block, then defines both axes of the content-pane
	 * layout. GroupLayout expects every component to appear in both the horizontal and the
	 * vertical group, so a component added to one axis must also be added to the other.
	 */
	private void initGUI() {
		try {
			javax.swing.GroupLayout thisLayout = new javax.swing.GroupLayout((javax.swing.JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);	
			{
				setTitle("Single Group Equality Constraints");
				// While shown, the dialog blocks input to its owner, and setVisible(true) does not
				// return until it is hidden.
				setModal(true);
				this.setResizable(false);
				{
					jPanel1 = new javax.swing.JPanel();
					javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
					jPanel1.setLayout(jPanel1Layout);					
					jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Predefined Constraints"));
					{
						factorVarianceBox = new javax.swing.JCheckBox();
						factorVarianceBox.setText("All Factor Variance Constraints");
					}
					{
						errorVarianceBox = new javax.swing.JCheckBox();
						errorVarianceBox.setText("All Error Variance Constraints");
					}
					{
						factorLoadingBox = new javax.swing.JCheckBox();
						factorLoadingBox.setText("All Factor Loading Constraints");
					}
					{
						covarianceBox = new javax.swing.JCheckBox();
						covarianceBox.setText("All Covariance Constraints");
					}				
					{
						factorPathBox = new javax.swing.JCheckBox();
						factorPathBox.setText("All Factor Path ");
					}
					// Each check box has minimum 0, preferred 337 and maximum Short.MAX_VALUE
					// width, so all five share the leading edge and stretch together to the
					// panel's width.
					jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()	
					.addGroup(jPanel1Layout.createParallelGroup()
					.addComponent(factorVarianceBox, javax.swing.GroupLayout.Alignment.LEADING, 0, 337, Short.MAX_VALUE)
					.addComponent(errorVarianceBox, javax.swing.GroupLayout.Alignment.LEADING, 0, 337, Short.MAX_VALUE)
					.addComponent(factorLoadingBox, javax.swing.GroupLayout.Alignment.LEADING, 0, 337, Short.MAX_VALUE)
					.addComponent(covarianceBox, javax.swing.GroupLayout.Alignment.LEADING, 0, 337, Short.MAX_VALUE)
					.addComponent(factorPathBox, javax.swing.GroupLayout.Alignment.LEADING, 0, 337, Short.MAX_VALUE))
					.addContainerGap()
					);
					
					// The check boxes stack at their preferred heights with unrelated-size gaps
					// between them; factorPathBox alone is given a preferred height of 17 px.
					jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addComponent(factorVarianceBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(errorVarianceBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(factorLoadingBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(covarianceBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(factorPathBox, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
				}
				{
					jPanel2 = new javax.swing.JPanel();
					javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
					jPanel2.setLayout(jPanel2Layout);					
					jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Multiple Group Option"));
					{
						sameRadio = new javax.swing.JRadioButton();
						sameRadio.setText("Same group");
						// Adding through getButtonGroup1 puts all three radio buttons in one
						// group, so selecting one deselects the others.
						getButtonGroup1().add(sameRadio);
						// Starting with Same group selected means one option is chosen when the
						// dialog opens.
						sameRadio.setSelected(true);
					}
					{
						differentRadio = new javax.swing.JRadioButton();
						differentRadio.setText("Different groups");
						getButtonGroup1().add(differentRadio);						
					}
					{
						allRadio = new javax.swing.JRadioButton();
						allRadio.setText("All");
						getButtonGroup1().add(allRadio);
					}
					{
						ComboBoxModel groupIndexComboModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						groupIndexCombo = new JComboBox();
						groupIndexCombo.setModel(groupIndexComboModel);	
					}
					// Left to right: sameRadio 103 px, combo 105 px, a fixed 27 px gap,
					// differentRadio 127 px and allRadio 69 px. The trailing container gap can
					// grow to Short.MAX_VALUE and absorbs any extra width.
					jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()	                         
					.addComponent(sameRadio, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(groupIndexCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addGap(27)
					.addComponent(differentRadio, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(allRadio, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
					
					// All four controls share one baseline-aligned row so their text lines up; the
					// combo is pinned to 24 px and differentRadio to 23 px.
					jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(groupIndexCombo, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(sameRadio, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(differentRadio, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(allRadio, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
					
				}
				{
					jLabel1 = new javax.swing.JLabel();
					jLabel1.setText("Parameter List");
				}
				{
					jScrollPane1 = new javax.swing.JScrollPane();
					// With the vertical scrollbar always showing, the list's usable width stays
					// the same whether or not its items overflow.
					jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// DefaultComboBoxModel also implements ListModel, so it can back a JList;
						// the list starts with two string entries.
						ListModel parameterListModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						parameterList = new JList();
						jScrollPane1.setViewportView(parameterList);
						parameterList.setModel(parameterListModel);
					}
				}
				{
					addButton = new JButton();
					addButton.setText(">");
				}
				{
					removeButton = new JButton();
					removeButton.setText("<");
				}
				{
					jLabel2 = new javax.swing.JLabel();
					jLabel2.setText("Constraint List");
				}
				{
					jScrollPane2 = new javax.swing.JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
					{
						ListModel constraintListModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						constraintList = new JList();
						jScrollPane2.setViewportView(constraintList);
						constraintList.setModel(constraintListModel);
					}
				}
				{
					cancelButton = new javax.swing.JButton();
					cancelButton.setText("Cancel");
				}
				{
					okButton = new javax.swing.JButton();
					okButton.setText("OK");
				}
				// Vertical axis. The top row runs jPanel1, pinned to 154 px, in parallel with the
				// two list labels, which start after a fixed 141 px gap. The row is therefore as
				// tall as the larger of 154 plus a related gap and 141 plus the label height.
				// Below that come the two 131 px scroll panes beside the button column, where
				// fixed 30 px and 42 px gaps place > and <. Then jPanel2 at 62 px, a 27 px gap, OK
				// and Cancel on one baseline, and an 18 px bottom margin.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
				.addGroup(thisLayout.createSequentialGroup()
				.addGap(141)
				.addGroup(thisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel2, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup()
				.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				.addGap(30)
				.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(removeButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(42)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(27)
				.addGroup(thisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(okButton, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(cancelButton, javax.swing.GroupLayout.Alignment.BASELINE, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(18, 18));
				// Horizontal axis. The columns are jScrollPane1 and jLabel1 at 149 px, the buttons
				// at 52 px, then jScrollPane2 with a preferred 262 px. Under jScrollPane2, OK (86
				// px, after a 0–77 px gap) shares a column with jLabel2 (121 px, then a 0–42 px
				// gap), and Cancel (87 px) follows. Both stacks prefer 163 px, and 163 plus an
				// unrelated gap plus 87 comes to about 262. jPanel1 and jPanel2 span the full
				// width, with a preferred 486 px.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				.addGroup(thisLayout.createSequentialGroup()
				.addGroup(thisLayout.createParallelGroup()
				.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup()
				.addComponent(addButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(removeButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup()
				.addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING, 0, 262, Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				.addGroup(thisLayout.createParallelGroup()
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				.addGap(0, 77, Short.MAX_VALUE)
				.addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				.addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 42, Short.MAX_VALUE)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE))))
				.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, 0, 486, Short.MAX_VALUE)
				.addComponent(jPanel2, javax.swing.GroupLayout.Alignment.LEADING, 0, 486, Short.MAX_VALUE))
				.addContainerGap());
			}
			// Setting the size after the layout is defined fixes the window at 516 by 484 rather
			// than packing to the preferred size; since setResizable(false) was called, the user
			// cannot change it.
			this.setSize(516, 484);
		} catch (Exception e) {
		    // Construction errors are only printed, and the constructor still returns the dialog.
		    e.printStackTrace();
		}
	}
	
	/**
	 * Creates the ButtonGroup on the first call and returns that same instance afterwards; as a
	 * private method it is reached only from initGUI.
	 */
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
}
