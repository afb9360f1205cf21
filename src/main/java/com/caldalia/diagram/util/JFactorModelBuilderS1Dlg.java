/*
 * Builds the first step of a three-step factor-structure builder (as its heading text says) as a
 * Swing panel laid out with GroupLayout. From left to right it shows a variable list, a
 * factor-structure panel with a factor ID spinner, a label field and an indicator list, and a
 * model-components panel listing factors and their indicators, with pairs of ">" and "<" buttons
 * between the columns. The constructor runs initGUI and then hands nextButton and exitButton to
 * the inherited okButton and cancelButton fields. Lazy getters create the factor ID, label and
 * exit controls on first call, so the layout code can call them repeatedly and always get the same
 * component. No action listeners are attached to the buttons here; the panel only builds and
 * arranges components.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.UI.SpecificationPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * okButton and cancelButton are inherited from SpecificationPanel. The protected fields below are
 * reachable from subclasses, which can read the lists and attach behaviour to the buttons.
 */
public class JFactorModelBuilderS1Dlg extends SpecificationPanel {

	protected JPanel jPanel1;
	protected JScrollPane jScrollPane1;
	protected JLabel jLabel4;
	protected JScrollPane jScrollPane2;
	protected JButton indicatorRemoveButton;
	protected JButton nextButton;
	protected JLabel jLabel6;
	/**
	 * Filled into the lower list of the "Model Components" panel, under the "Indicators" caption.
	 */
	protected JList factorIndicatorList;
	protected JScrollPane jScrollPane4;
	protected JLabel jLabel5;
	/**
	 * The upper list of the "Model Components" panel, under the "Factors" caption; only one entry
	 * can be selected at a time.
	 */
	protected JList factorList;
	protected JScrollPane jScrollPane3;
	protected JPanel jPanel3;
	protected JButton factorAddButton;
	protected JButton factorRemoveButton;
	/**
	 * The indicator list inside the "Factor Structure" panel, between the variable list and the
	 * model-components panel.
	 */
	protected JList indicatorList;
	protected JPanel jPanel2;
	protected JButton indicatorAddButton;
	/**
	 * Registered on factorLabelField only once, when getFactorLabelField first creates that field
	 * during initGUI. The listener that gets attached is whatever this field holds at that moment.
	 */
	protected FocusAdapter focusAdapter;
	protected JButton exitButton;
	protected JSpinner factorIDSpinner;
	protected JLabel jLabel8;
	protected JTextField factorLabelField;
	protected JLabel jLabel3;
	/**
	 * The source list on the far left, under the "Variable List" caption.
	 */
	protected JList variableList;
	protected JLabel jLabel2;
	protected JLabel jLabel1;

	/**
	* Auto-generated main method to display this JPanel inside a new JFrame.
	*/
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new JFactorModelBuilderS1Dlg());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// pack sizes the frame from the panel's preferred size, which initGUI sets to 586 by 387.
		frame.pack();
		frame.setVisible(true);
	}

	public JFactorModelBuilderS1Dlg() {
		super();
		initGUI();
		
		// OK button is nextButton; cancel button is exitButton
		this.okButton = this.nextButton;
		this.cancelButton = this.exitButton;
		
	}
	
	private void initGUI() {
		// If any step throws, the trace is printed and the constructor still goes on. Components
		// meant to be created after the failing step stay null, and so may okButton and
		// cancelButton.
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			// A fixed preferred size for the whole panel; GroupLayout then stretches or shrinks
			// the flexible gaps and components within it.
			this.setPreferredSize(new java.awt.Dimension(586, 387));
			{
				indicatorRemoveButton = new JButton();
				indicatorRemoveButton.setText("<");
				indicatorRemoveButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				nextButton = new JButton();
				nextButton.setText("Next");
				nextButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
				nextButton.setMnemonic(KeyEvent.VK_N);
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory.createTitledBorder("Model Components"));
				{
					jLabel5 = new JLabel();
					jLabel5.setText("Factors");
				}
				{
					jScrollPane4 = new JScrollPane();
					jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						factorIndicatorList = new JList();
						jScrollPane4.setViewportView(factorIndicatorList);
					}
				}
				{
					jLabel6 = new JLabel();
					jLabel6.setText("Indicators");
				}
				{
					jScrollPane3 = new JScrollPane();
					jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						factorList = new JList();
						jScrollPane3.setViewportView(factorList);
						factorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					}
				}
				// The three items in the parallel group share one column up to 119 wide. The gap
				// of 0 to Short.MAX_VALUE before jLabel6 pushes that fixed-width caption to the
				// right edge of the column.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
					.addGap(7)
					.addGroup(jPanel3Layout.createParallelGroup()
					    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, 0, 119, Short.MAX_VALUE)
					    .addComponent(jLabel5, GroupLayout.Alignment.LEADING, 0, 119, Short.MAX_VALUE)
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createParallelGroup()
					        .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
					            .addGap(0, 0, Short.MAX_VALUE)
					            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
					        .addComponent(jScrollPane4, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap());
				// The top-to-bottom order comes from this group, not from creation order. It runs
				// jLabel5 ("Factors"), jScrollPane3 holding factorList, a wider unrelated gap,
				// jLabel6 ("Indicators"), then jScrollPane4 holding factorIndicatorList, each list
				// 71 high.
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
					.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("EQS Factor Structure Builder"));
				{
					jLabel1 = new JLabel();
					// The HTML wrapper lets the long instruction text wrap across lines within the
					// label's width. Top alignment keeps it at the top of its 63-high slot.
					jLabel1.setText("<html>This factor structure builder is the first step of a three-step builder. You construct a factor structure by adding one or more indicators to each factor. Use ADD button to add more factor structures.</html>");
					jLabel1.setVerticalAlignment(JLabel.TOP);
				}
				// A fixed 28-pixel leading container gap indents the text. Its width can grow from
				// 0 up to Short.MAX_VALUE along with the panel.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(28, 28)
					.addComponent(jLabel1, 0, 536, Short.MAX_VALUE));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
			}
			{
				factorRemoveButton = new JButton();
				factorRemoveButton.setText("<");
				factorRemoveButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
			}
			{
				factorAddButton = new JButton();
				factorAddButton.setText(">");
				factorAddButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
			}
			{
			 	jLabel2 = new JLabel();
			 	jLabel2.setText("Variable List");
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Factor Structure"));
				{	
					jLabel4 = new JLabel();
					jLabel4.setText("Indicators");
				}
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						indicatorList = new JList();
						jScrollPane2.setViewportView(indicatorList);
						jScrollPane2.setPreferredSize(new java.awt.Dimension(66, 96));
					}
				}
				// The factor ID column (caption and spinner) sits to the left of the label column
				// (caption and text field). The indicator caption and scroll pane span below both
				// and are 114 wide with 14 trailing. The getters are called here and again in the
				// vertical group; their null checks return the same instance each time, which
				// GroupLayout needs to place a component in both dimensions.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					.addGap(7)
					.addGroup(jPanel2Layout.createParallelGroup()
					    .addGroup(jPanel2Layout.createSequentialGroup()
					        .addGroup(jPanel2Layout.createParallelGroup()
					            .addComponent(getJLabel3(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
					                .addComponent(getFactorIDSpinner(), GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
					                .addGap(12)))
					        .addGroup(jPanel2Layout.createParallelGroup()
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
					                .addComponent(getFactorLabelField(), GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
					                .addGap(14))
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
					                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                .addComponent(getJLabel8(), GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))))
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
					        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
					        .addGap(14))
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
					        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
					        .addGap(14)))
					);
				// The "Label" and "Factor ID" captions share a baseline row, and the text field
				// and spinner share the next one. A fixed 20-pixel gap follows, then the
				// "Indicators" caption, then a stretchable gap that absorbs extra height above the
				// 113-high indicator list.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(getJLabel8(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(getJLabel3(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(getFactorLabelField(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(getFactorIDSpinner(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addGap(20)
					.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
					.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					jScrollPane1.setPreferredSize(new java.awt.Dimension(92, 173));
				}
			}
			{
				indicatorAddButton = new JButton();
				indicatorAddButton.setText(">");
				indicatorAddButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
			}
			// Below the 89-high heading panel, three columns are placed side by side and start at
			// the same top: the variable-list column, the 232-high model-components panel and the
			// 234-high factor-structure panel. In the variable-list column, both add buttons share
			// a baseline row, up to 58 below the list's top, and both remove buttons share a row
			// up to 16 lower. The Next and Cancel row sits up to 22 below the columns, with 7
			// below it.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup()
				    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				        .addGap(0, 0, Short.MAX_VALUE)
				        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(thisLayout.createParallelGroup()
				            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
				            .addGroup(thisLayout.createSequentialGroup()
				                .addGap(0, 58, GroupLayout.PREFERRED_SIZE)
				                .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(indicatorAddButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(factorAddButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				                .addGap(0, 16, GroupLayout.PREFERRED_SIZE)
				                .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(factorRemoveButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(indicatorRemoveButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				                .addGap(88)))
				        )
				    .addGroup(thisLayout.createSequentialGroup()
				        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
				        .addGap(0, 0, Short.MAX_VALUE))
				    .addGroup(thisLayout.createSequentialGroup()
				        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
				        .addGap(0, 0, Short.MAX_VALUE)))
				.addGap(0, 22, GroupLayout.PREFERRED_SIZE)
				    .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(nextButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				        .addComponent(getExitButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
				.addGap(7));
			// The horizontal order is variable list (132), indicator add/remove buttons (47), the
			// factor-structure panel (141), factor add/remove buttons (49), then a column holding
			// the model-components panel with the Next and Cancel buttons pushed to its right edge
			// by a flexible gap. The heading panel spans the full width above all of these.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				        .addGroup(thisLayout.createParallelGroup()
				            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
				        .addGap(16)
				        .addGroup(thisLayout.createParallelGroup()
				            .addComponent(indicatorRemoveButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
				            .addComponent(indicatorAddButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(thisLayout.createParallelGroup()
				            .addComponent(factorRemoveButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
				            .addComponent(factorAddButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))
				        .addGap(7)
				        .addGroup(thisLayout.createParallelGroup()
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addGap(0, 0, Short.MAX_VALUE)
				                .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                .addComponent(getExitButton(), GroupLayout.PREFERRED_SIZE,  68, GroupLayout.PREFERRED_SIZE))
				            .addComponent(jPanel3, GroupLayout.Alignment.LEADING, 0, 147, Short.MAX_VALUE)))
				    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 562, Short.MAX_VALUE))
				.addContainerGap());
			// Linking sizes gives Cancel and Next the same width and height, taken from the larger
			// of the two. This keeps them equal even though only nextButton has a custom margin.
			thisLayout.linkSize(SwingConstants.VERTICAL, new Component[] {getExitButton(), nextButton});
			thisLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {getExitButton(), nextButton});
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	private JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Factor ID");
		}
		return jLabel3;
	}
	
	/**
	 * Created lazily on the first call; later calls return the same text field, which already has
	 * its focus listener attached.
	 */
	private JTextField getFactorLabelField() {
		if(factorLabelField == null) {
			factorLabelField = new JTextField();
			factorLabelField.addFocusListener(focusAdapter);
		}
		return factorLabelField;
	}
	
	private JLabel getJLabel8() {
		if(jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setText("Label");
		}
		return jLabel8;
	}
	
	private JSpinner getFactorIDSpinner() {
		if(factorIDSpinner == null) {
			SpinnerNumberModel factorIDSpinnerModel = 
                new SpinnerNumberModel(1, 1, 998, 1);
			factorIDSpinner = new JSpinner();
			factorIDSpinner.setModel(factorIDSpinnerModel);
		}
		return factorIDSpinner;
	}
	
	/**
	 * The first call, made while initGUI builds the vertical group, creates the button. The later
	 * calls in the horizontal group and linkSize return that same instance, which the constructor
	 * then stores as cancelButton.
	 */
	private JButton getExitButton() {
		if(exitButton == null) {
			exitButton = new JButton();
			exitButton.setText("Cancel");
			exitButton.setMnemonic(KeyEvent.VK_C);
		}
		return exitButton;
	}

}
