/*
 * Builds a find-and-replace dialog from nested GroupLayout panels: a row with editable find and
 * replace combo boxes, Direction and Scope radio panels side by side, an Options panel with two
 * check boxes, and a panel of five buttons. The constructor runs initGUI once, which creates each
 * component, stores it in a protected field, lays out each inner panel and then places the panels
 * in the content pane. Each pair of radio buttons shares one ButtonGroup from a lazily created
 * getter, so only one radio per pair can be selected. No listeners are attached here, so any
 * behaviour comes from code that reads or wires the protected fields.
 */
package com.caldalia.util;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class JFindReplaceDialog extends JDialog {

	/**
	 * Shows the dialog for manual viewing by building it on the Swing event thread through
	 * invokeLater. Its owner is a new frame that is never made visible, and because the dialog is
	 * not modal, run returns at once.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JFindReplaceDialog inst = new JFindReplaceDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * Component fields are protected so that subclasses and classes in this package can read the
	 * chosen options and attach listeners. All of them are null until initGUI runs in the
	 * constructor.
	 */
	protected JPanel jPanel1;
	protected JLabel findLabel;
	protected JLabel replaceLabel;
	protected JComboBox replaceCombo;
	protected JCheckBox caseBox;
	protected JPanel optionPanel;
	protected JRadioButton selectedRadio;
	/**
	 * Created on first use by getScopeGroup and getDirectionGroup, which return the same instance
	 * on every later call.
	 */
	private ButtonGroup scopeGroup;
	private ButtonGroup directionGroup;
	protected JRadioButton allRadio;
	protected JPanel buttonPanel;
	protected JButton closeButton;
	protected JButton replaceButton;
	protected JButton replaceAllButton;
	protected JButton findButton;
	protected JButton replaceFindButton;
	protected JCheckBox wholeBox;
	protected JPanel scopePanel;
	protected JRadioButton backwardRadio;
	protected JRadioButton forwardRadio;
	protected JPanel jPanel2;
	protected JComboBox findCombo;

	/**
	 * The owner frame is passed to JDialog. initGUI must run here because every component field
	 * stays null until it does.
	 */
	public JFindReplaceDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// The content pane is cast to JComponent because a GroupLayout is built for one
			// container and must be installed on that same container. Any exception during the
			// build is printed, and the dialog is left holding only the components created before
			// it.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Find/Replace");
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				{
					findLabel = new JLabel();
					findLabel.setText("Find:");
				}
				{
					replaceLabel = new JLabel();
					replaceLabel.setText("Replace with:");
				}
				{
					// Both combos start with the same two fixed entries and are editable, so the
					// user can type a new value as well as pick one from the list.
					ComboBoxModel findComboModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					findCombo = new JComboBox();
					findCombo.setModel(findComboModel);
					findCombo.setEditable(true);
				}
				{
					ComboBoxModel replaceComboModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					replaceCombo = new JComboBox();
					replaceCombo.setModel(replaceComboModel);
					replaceCombo.setEditable(true);
				}
				// The labels share a 100-pixel column, and the combos share a column that prefers
				// 227 pixels with no upper limit. When the dialog is resized, only the combo
				// column grows.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(jPanel1Layout.createParallelGroup()
				        .addComponent(findLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				        .addComponent(replaceLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addGroup(jPanel1Layout.createParallelGroup()
				        .addComponent(findCombo, GroupLayout.Alignment.LEADING, 0, 227, Short.MAX_VALUE)
				        .addComponent(replaceCombo, GroupLayout.Alignment.LEADING, 0, 227, Short.MAX_VALUE))
				    .addContainerGap());
				// The find row is baseline-aligned after an 8-pixel top gap. The replace row is
				// top-aligned instead, with the label followed by a 7-pixel gap.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .addGap(8)
				    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(findCombo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				        .addComponent(findLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				    .addGroup(jPanel1Layout.createParallelGroup()
				        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
				            .addComponent(replaceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addGap(7))
				        .addComponent(replaceCombo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Direction"));
				{
					forwardRadio = new JRadioButton();
					forwardRadio.setText("Forward");
					// Forward joins the shared group before being selected, which makes it the
					// group's one selection; selecting Backward later clears it.
					getDirectionGroup().add(forwardRadio);
					forwardRadio.setSelected(true);
					// The dialog uses nine distinct mnemonic keys (O, B, L, T, C, N, D, A, R), so
					// Alt plus one letter reaches each control without clashes. Whole word and
					// Close have no mnemonic.
					forwardRadio.setMnemonic(KeyEvent.VK_O);
				}
				{
					backwardRadio = new JRadioButton();
					backwardRadio.setText("Backward");
					backwardRadio.setMnemonic(KeyEvent.VK_B);
					getDirectionGroup().add(backwardRadio);
				}
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(jPanel2Layout.createParallelGroup()
				        .addComponent(forwardRadio, GroupLayout.Alignment.LEADING, 0, 115, Short.MAX_VALUE)
				        .addComponent(backwardRadio, GroupLayout.Alignment.LEADING, 0, 115, Short.MAX_VALUE))
				    .addContainerGap());
				// Backward is fixed at 19 pixels high, while Forward takes its preferred height.
				// The titled border sits inside the 74-pixel height that the content pane gives
				// this panel.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(forwardRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(backwardRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
			}
			{
				scopePanel = new JPanel();
				GroupLayout scopePanelLayout = new GroupLayout((JComponent)scopePanel);
				scopePanel.setLayout(scopePanelLayout);
				scopePanel.setBorder(BorderFactory.createTitledBorder("Scope"));
				{
					allRadio = new JRadioButton();
					allRadio.setText("All");
					// All is selected before it is added. ButtonGroup.add keeps a selected
					// button's state when the group has no selection yet, so All becomes the
					// default scope.
					allRadio.setSelected(true);
					allRadio.setMnemonic(KeyEvent.VK_L);
					getScopeGroup().add(allRadio);
				}
				{
					selectedRadio = new JRadioButton();
					selectedRadio.setText("Selected lines");
					selectedRadio.setMnemonic(KeyEvent.VK_T);
					getScopeGroup().add(selectedRadio);
				}
				// A 48-pixel gap after the 96-pixel All button, plus the related gap, makes that
				// row about as wide as the 144-pixel Selected lines button.
				scopePanelLayout.setHorizontalGroup(scopePanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(scopePanelLayout.createParallelGroup()
				        .addGroup(GroupLayout.Alignment.LEADING, scopePanelLayout.createSequentialGroup()
				            .addComponent(allRadio, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				            .addGap(48))
				        .addComponent(selectedRadio, GroupLayout.Alignment.LEADING, 0, 144, Short.MAX_VALUE))
				    .addContainerGap());
				scopePanelLayout.setVerticalGroup(scopePanelLayout.createSequentialGroup()
				    .addComponent(allRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(selectedRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap());
			}
			{
				optionPanel = new JPanel();
				GroupLayout optionPanelLayout = new GroupLayout((JComponent)optionPanel);
				optionPanel.setLayout(optionPanelLayout);
				optionPanel.setBorder(BorderFactory.createTitledBorder("Options"));
				{
					caseBox = new JCheckBox();
					caseBox.setText("Case sensitive");
					// Case sensitive starts checked and Whole word unchecked. They are independent
					// check boxes that share no ButtonGroup, so both can be on at once.
					caseBox.setSelected(true);
					caseBox.setMnemonic(KeyEvent.VK_C);
				}
				{
					wholeBox = new JCheckBox();
					wholeBox.setText("Whole word");
				}
				// A flexible gap from 0 to unlimited, preferring 36 pixels, pushes Whole word
				// toward the right edge. Together with the fixed widths of 148 and 140 and the
				// container gaps, this comes to about the 364 pixels the content pane gives this
				// panel.
				optionPanelLayout.setHorizontalGroup(optionPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addComponent(caseBox, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
				    .addGap(0, 36, Short.MAX_VALUE)
				    .addComponent(wholeBox, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap());
				optionPanelLayout.setVerticalGroup(optionPanelLayout.createSequentialGroup()
				    .addGroup(optionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(caseBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(wholeBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(53, 53));
			}
			{
				buttonPanel = new JPanel();
				GroupLayout buttonPanelLayout = new GroupLayout((JComponent)buttonPanel);
				buttonPanel.setLayout(buttonPanelLayout);
				{
					replaceFindButton = new JButton();
					replaceFindButton.setText("Replace/Find");
					replaceFindButton.setMnemonic(KeyEvent.VK_D);
				}
				{
					findButton = new JButton();
					findButton.setText("Find");
					findButton.setMnemonic(KeyEvent.VK_N);
				}
				{
					replaceAllButton = new JButton();
					replaceAllButton.setText("Replace All");
					replaceAllButton.setMnemonic(KeyEvent.VK_A);
				}
				{
					replaceButton = new JButton();
					replaceButton.setText("Replace");
					replaceButton.setMnemonic(KeyEvent.VK_R);
				}
				{
					closeButton = new JButton();
					closeButton.setText("Close");
				}
				// The leading container gap prefers 152 pixels and may grow, which right-aligns
				// two button columns: Find over Replace, and Replace/Find over Replace All over
				// Close.
				buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createSequentialGroup()
				    .addContainerGap(152, Short.MAX_VALUE)
				    .addGroup(buttonPanelLayout.createParallelGroup()
				        .addComponent(findButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
				        .addComponent(replaceButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, GroupLayout.PREFERRED_SIZE)
				    .addGroup(buttonPanelLayout.createParallelGroup()
				        .addComponent(replaceFindButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
				        .addComponent(replaceAllButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
				        .addComponent(closeButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
				// linkSize gives all five buttons the widest preferred width among them, which
				// overrides the per-column values of 102, 107 and 109 pixels. The vertical link
				// after the vertical group does the same for height.
				buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {findButton,replaceFindButton,replaceButton,replaceAllButton,closeButton});
				// The rows pair Find with Replace/Find and Replace All with Replace, each pair
				// baseline-aligned, then Close alone, with a fixed 16-pixel bottom gap.
				buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(findButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(replaceFindButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(replaceAllButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(replaceButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				    .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(16, 16));
				buttonPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {findButton,replaceFindButton,replaceButton,replaceAllButton,closeButton});
			}
			// The content pane stacks the text panel at 68 pixels, Direction and Scope side by
			// side at 74, Options at 51 and the buttons at 97. With the preferred gaps between
			// them, this fits inside the 372-pixel height set below.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			    .addGroup(thisLayout.createParallelGroup()
			        .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
			        .addComponent(scopePanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(optionPanel, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
			    .addContainerGap());
			// The text and button panels start at 372 pixels and stretch with the dialog width. A
			// gap from 0 to unlimited pushes the Direction and Scope pair to the right, and
			// Options stays fixed at 364 pixels with an 8-pixel trailing gap.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .addGroup(thisLayout.createParallelGroup()
			        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 372, Short.MAX_VALUE)
			        .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
			            .addGap(0, 0, Short.MAX_VALUE)
			            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			            .addComponent(scopePanel, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
			            .addGap(6))
			        .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
			            .addComponent(optionPanel, GroupLayout.PREFERRED_SIZE, 364, GroupLayout.PREFERRED_SIZE)
			            .addGap(8))
			        .addComponent(buttonPanel, GroupLayout.Alignment.LEADING, 0, 372, Short.MAX_VALUE))
			    .addContainerGap());
			// Linking Direction and Scope on both axes keeps the two titled panels the same size
			// even when their contents' preferred sizes differ.
			thisLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jPanel2,scopePanel});
			thisLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jPanel2,scopePanel});
			// The initial size is fixed at 401 by 372 pixels, and setSize is used instead of pack,
			// so the layout sizes above only place components within this window.
			this.setSize(401, 372);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the direction ButtonGroup on the first call and returns the same instance
	 * afterwards, so both direction radios join one group. initGUI is the only caller.
	 */
	private ButtonGroup getDirectionGroup() {
		if(directionGroup == null) {
			directionGroup = new ButtonGroup();
		}
		return directionGroup;
	}
	
	/**
	 * Same lazy pattern as getDirectionGroup, but for the All and Selected lines radios, so
	 * choosing one scope clears the other.
	 */
	private ButtonGroup getScopeGroup() {
		if(scopeGroup == null) {
			scopeGroup = new ButtonGroup();
		}
		return scopeGroup;
	}

}
