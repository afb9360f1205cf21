/*
 * Builds a modal Swing dialog for describing a factor: a radio choice of structure type, a numeric
 * spinner beside a "Factor Name:" label, a label text field, two scrolling string lists with > and
 * < buttons between them, a free/fixed loading choice with start and increment fields, and OK and
 * Cancel buttons. The constructor calls initGUI, which creates a few components directly and gets
 * the rest from lazy getters. Each getter builds its component on the first call and returns the
 * same instance after that. Both GroupLayout axes are then filled from those shared instances, and
 * the window gets a fixed starting size.
 */
package com.caldalia.diagram.util;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Fields and getters are protected, so a subclass can reach the built widgets or override a
 * getter. Such an override is called from this class's constructor, before the subclass's own
 * field initializers have run.
 */
public class JFactorStructureDialog extends JDialog {
	protected JPanel typaPanel;
	protected JLabel jLabel2;
	protected JTextField labelText;
	protected JLabel jLabel3;
	protected JScrollPane jScrollPane1;
	protected JLabel jLabel4;
	protected JScrollPane jScrollPane2;
	protected JPanel loadingPanel;
	protected JTextField incrementText;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel jLabel7;
	protected JLabel jLabel5;
	protected JLabel jLabel6;
	protected JTextField startText;
	/**
	 * Created on first use by getLoadingGroup and holds freeRadio and fixedRadio, so selecting one
	 * clears the other.
	 */
	protected ButtonGroup loadingGroup;
	protected JRadioButton fixedRadio;
	protected JRadioButton freeRadio;
	protected JList indicatorList;
	protected JButton removeButton;
	protected JButton addButton;
	protected JList variableList;
	protected JSpinner nameSpinner;
	protected JLabel nameLabel;
	protected JLabel jLabel1;
	/**
	 * Holds the three structure-type radios; a ButtonGroup allows at most one selected, and none
	 * is selected here at construction.
	 */
	protected ButtonGroup typeGroup;
	protected JRadioButton interceptRadio;
	protected JRadioButton slopeRadio;
	protected JRadioButton regularRadio;
	/**
	 * This is the same model object the spinner uses, so reading or setting its value is the same
	 * as doing so on nameSpinner.
	 */
	protected SpinnerNumberModel nameSpinnerModel;

	/**
	 * Main method to display this 
	 * JDialog
	 */
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, where Swing components should
		// be created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The owner frame is not made visible here; it only serves as the dialog's parent
				// window.
				JFrame frame = new JFrame();
				JFactorStructureDialog inst = new JFactorStructureDialog(frame);
				// Because the dialog is modal, this call does not return until the dialog is
				// hidden.
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * The whole interface is built before the constructor returns, unless initGUI's catch absorbs
	 * an exception partway.
	 */
	public JFactorStructureDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Creates the components and both layout axes; any exception is printed and swallowed, leaving
	 * a partly built dialog that the constructor still returns.
	 */
	protected void initGUI() {
		try {
			// The layout is bound to the content pane, and components are added to that pane
			// implicitly by appearing in the groups below rather than through add calls.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				setTitle("Factor Structure Sepcification");
				// While the dialog is visible it blocks input to its owner frame.
				setModal(true);
			}
			{
				typaPanel = new JPanel();
				GroupLayout typaPanelLayout = new GroupLayout(typaPanel);
				typaPanel.setLayout(typaPanelLayout);
				// The type panel has its own GroupLayout, separate from the content pane's.
				typaPanel.setBorder(BorderFactory.createTitledBorder("Factor Structure Type"));
				{
					regularRadio = new JRadioButton();
					regularRadio.setText("Regular");
					// The lazy getter guarantees the group exists before the first add, and that
					// all three radios join the same group.
					getTypeGroup().add(regularRadio);
				}
				{
					slopeRadio = new JRadioButton();
					slopeRadio.setText("Slope");
					getTypeGroup().add(slopeRadio);
				}
				{
					interceptRadio = new JRadioButton();
					interceptRadio.setText("Intercept");
					getTypeGroup().add(interceptRadio);
				}
				// Radios run left to right at widths of 120, 126 and 96, with fixed gaps of 60 and
				// 36 and a fixed trailing gap of 51. Passing PREFERRED_SIZE as both minimum and
				// maximum pins each width to the middle value.
				typaPanelLayout.setHorizontalGroup(typaPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(regularRadio, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
					.addGap(60)
					.addComponent(slopeRadio, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
					.addGap(36)
					.addComponent(interceptRadio, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(51, 51));
				// All three radios share one baseline row, followed by a default container gap.
				typaPanelLayout.setVerticalGroup(typaPanelLayout.createSequentialGroup()
					.addGroup(typaPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(interceptRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(regularRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(slopeRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			}
			{
				// jLabel1, nameLabel and nameSpinner come from fields rather than getters, so
				// these blocks must run before the layout groups below that reference them;
				// GroupLayout rejects a null component.
				jLabel1 = new JLabel();
				jLabel1.setText("Factor Name:");
			}
			{
				nameLabel = new JLabel();
				nameLabel.setText("F1");
			}
			{
				// Arguments are initial 1, minimum 1, maximum 99 and step 1. The arrows stop at
				// the bounds because the model returns null for a value beyond them.
				nameSpinnerModel = new SpinnerNumberModel(1,1,99,1);
				nameSpinner = new JSpinner();
				nameSpinner.setModel(nameSpinnerModel);
			}
			// Vertical axis, top to bottom: the type panel fixed at 50, then the name row on one
			// baseline, then the two list titles. Next comes a band where the scroll panes (127
			// and 128 tall) sit beside a stack of the 69-tall loading panel, the Start/Increment
			// labels and their fields. The > and < buttons start 28 below the band's top. Last
			// come the hint label, the OK/Cancel row and a fixed bottom gap of 19.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(typaPanel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(nameSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(jLabel1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(nameLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getJLabel2(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getLabelText(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(getJLabel4(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getJLabel3(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup()
				    .addGroup(thisLayout.createSequentialGroup()
				        .addGroup(thisLayout.createParallelGroup()
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(getLoadingPanel(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(getJLabel5(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getJLabel6(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addGap(28)
				                .addComponent(getAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                .addComponent(getRemoveButton(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				                .addGap(9)))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(getStartText(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(getIncrementText(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				        .addGap(9))
				    .addComponent(getJScrollPane1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getJScrollPane2(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(getJLabel7(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(getCancelButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getOkButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(19, 19));
			// Horizontal axis: the type panel prefers 572 but may stretch, and a maximum of
			// Short.MAX_VALUE lets it grow with the window. Below it sits a row of list and button
			// columns, then a row pairing the 369-wide hint label with the start field, Start
			// label and loading panel. All 20 components from the vertical group are placed here
			// as well, since GroupLayout needs each one on both axes.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				    .addGroup(thisLayout.createSequentialGroup()
				        .addGroup(thisLayout.createParallelGroup()
				            .addComponent(getJScrollPane1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
				            .addComponent(getJLabel3(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
				                .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
				        .addGap(18)
				        .addGroup(thisLayout.createParallelGroup()
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addGroup(thisLayout.createParallelGroup()
				                    .addComponent(getAddButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
				                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                        .addComponent(nameSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                        .addGap(13)))
				                .addComponent(getJLabel2(), GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
				                .addComponent(getLabelText(), GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
				                .addGap(45))
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(getRemoveButton(), GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
				                .addGap(17)
				                .addGroup(thisLayout.createParallelGroup()
				                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                        .addComponent(getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
				                        .addGap(78))
				                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                        .addComponent(getJLabel4(), GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				                        .addComponent(getOkButton(), GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)))))
				        .addGap(26)
				        .addGroup(thisLayout.createParallelGroup()
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(getIncrementText(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				                .addGap(32))
				            .addComponent(getJLabel6(), GroupLayout.Alignment.LEADING, 0, 104, Short.MAX_VALUE)
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addGap(18)
				                .addComponent(getCancelButton(), 0, 83, Short.MAX_VALUE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
				        )
				    .addComponent(typaPanel, GroupLayout.Alignment.LEADING, 0, 572, Short.MAX_VALUE)
				    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				        .addComponent(getJLabel7(), GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
				        .addGap(13)
				        .addGroup(thisLayout.createParallelGroup()
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(getStartText(), GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
				                .addGap(131))
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(getJLabel5(), GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
				                .addGap(130))
				            .addComponent(getLoadingPanel(), GroupLayout.Alignment.LEADING, 0, 190, Short.MAX_VALUE))))
				.addContainerGap());
			// These two calls make OK and Cancel the same height and width, each taking the larger
			// size of the pair.
			thisLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] { getCancelButton(), getOkButton() });
			thisLayout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] { getCancelButton(), getOkButton() });
			// Sets a fixed 604 by 361 starting size instead of packing to the layout's preferred
			// size; components with a Short.MAX_VALUE maximum, such as the type panel, absorb
			// extra width.
			setSize(604, 361);
		} catch (Exception e) {
			// The error is only printed; the caller still receives the dialog as far as it was
			// built.
			e.printStackTrace();
		}
	}

	/**
	 * This is the lazy pattern every getter below follows: create on the first call, then return
	 * the stored instance. Repeated calls from both layout axes therefore yield one component.
	 */
	protected ButtonGroup getTypeGroup() {
		if(typeGroup == null) {
			typeGroup = new ButtonGroup();
		}
		return typeGroup;
	}
	
	protected JLabel getJLabel2() {
		if(jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText("Factor Label:");
		}
		return jLabel2;
	}
	
	protected JTextField getLabelText() {
		if(labelText == null) {
			labelText = new JTextField();
			// The label field starts as F1, and the horizontal group fixes its width at 95.
			labelText.setText("F1");
		}
		return labelText;
	}
	
	protected JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Variable List");
		}
		return jLabel3;
	}
	
	protected JList getVariableList() {
		if(variableList == null) {
			// DefaultComboBoxModel serves as the ListModel; it is mutable through addElement and
			// removeElement. It also marks its first string as its own selected item, which the
			// JList does not use.
			ListModel variableListModel = 
					new DefaultComboBoxModel<String>(
							new String[] { "Item One", "Item Two" });
			variableList = new JList();
			variableList.setModel(variableListModel);
		}
		return variableList;
	}
	
	protected JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			// With the vertical scroll bar always shown, the viewport width stays the same whether
			// or not the list overflows the pane.
			jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// Calling getVariableList here means the list is created the first time its scroll
			// pane is requested.
			jScrollPane1.setViewportView(getVariableList());
		}
		return jScrollPane1;
	}
	
	protected JButton getAddButton() {
		if(addButton == null) {
			addButton = new JButton();
			addButton.setText(">");
		}
		return addButton;
	}
	
	protected JButton getRemoveButton() {
		if(removeButton == null) {
			removeButton = new JButton();
			removeButton.setText("<");
		}
		return removeButton;
	}
	
	protected JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Indicator List");
		}
		return jLabel4;
	}
	
	protected JList getIndicatorList() {
		if(indicatorList == null) {
			// The indicator list gets its own two-string model, so changes to one list's model do
			// not affect the other.
			ListModel indicatorListModel = 
					new DefaultComboBoxModel<String>(
							new String[] { "Item One", "Item Two" });
			indicatorList = new JList();
			indicatorList.setModel(indicatorListModel);
		}
		return indicatorList;
	}
	
	protected JScrollPane getJScrollPane2() {
		if(jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// This pane holds the indicator list, 141 wide and 128 tall in the layout.
			jScrollPane2.setViewportView(getIndicatorList());
		}
		return jScrollPane2;
	}
	
	protected JPanel getLoadingPanel() {
		if(loadingPanel == null) {
			loadingPanel = new JPanel();
			// The loading panel has its own GroupLayout, and its radios come from getters that
			// also register them in loadingGroup when first created.
			GroupLayout loadingPanelLayout = new GroupLayout(loadingPanel);
			loadingPanel.setLayout(loadingPanelLayout);
			loadingPanel.setBorder(BorderFactory.createTitledBorder("Factor Loading"));
			{
				// Both radios share one column whose width prefers 123, may shrink to 0 and may
				// grow to fill the panel.
				loadingPanelLayout.setHorizontalGroup(loadingPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(loadingPanelLayout.createParallelGroup()
					    .addComponent(getFreeRadio(), GroupLayout.Alignment.LEADING, 0, 123, Short.MAX_VALUE)
					    .addComponent(getFixedRadio(), GroupLayout.Alignment.LEADING, 0, 123, Short.MAX_VALUE))
					.addContainerGap());
				// Free sits above fixed, and the fixed radio's height is pinned at 19.
				loadingPanelLayout.setVerticalGroup(loadingPanelLayout.createSequentialGroup()
					.addComponent(getFreeRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(getFixedRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
			}
		}
		return loadingPanel;
	}
	
	protected JRadioButton getFreeRadio() {
		if(freeRadio == null) {
			freeRadio = new JRadioButton();
			freeRadio.setText("Free Parameter");
			// The radio joins the group inside the null check, so it is registered once however
			// often the getter is called.
			getLoadingGroup().add(freeRadio);
		}
		return freeRadio;
	}
	
	protected JRadioButton getFixedRadio() {
		if(fixedRadio == null) {
			fixedRadio = new JRadioButton();
			fixedRadio.setText("Fixed Parameter");
			getLoadingGroup().add(fixedRadio);
		}
		return fixedRadio;
	}
	
	protected ButtonGroup getLoadingGroup() {
		if(loadingGroup == null) {
			loadingGroup = new ButtonGroup();
		}
		return loadingGroup;
	}
	
	protected JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("Start");
		}
		return jLabel5;
	}
	
	protected JTextField getStartText() {
		if(startText == null) {
			startText = new JTextField();
			// The start field begins with an asterisk, while the increment field below begins
			// empty.
			startText.setText("*");
		}
		return startText;
	}
	
	protected JLabel getJLabel6() {
		if(jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Increment");
		}
		return jLabel6;
	}
	
	protected JTextField getIncrementText() {
		if(incrementText == null) {
			incrementText = new JTextField();
		}
		return incrementText;
	}
	
	protected JLabel getJLabel7() {
		if(jLabel7 == null) {
			jLabel7 = new JLabel();
			// The hint label is laid out at a fixed width of 369 on its own row above the buttons.
			jLabel7.setText("Enter factor name and select indicators");
		}
		return jLabel7;
	}
	
	protected JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}
	
	protected JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
		}
		return okButton;
	}

}
