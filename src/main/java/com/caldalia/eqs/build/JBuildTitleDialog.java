/*
 * Builds a modal Swing dialog that gathers model settings on six tabs: General, Categorical,
 * Missing Data, Mixture Model, Exclude Cases and Miscellaneous Option. The constructor runs
 * initGUI, which creates most widgets inline and takes the rest from lazy private getters. Each
 * getter builds its component on the first call and returns that same instance afterwards, so one
 * widget can sit in both the horizontal and the vertical GroupLayout groups. Radios are collected
 * into ButtonGroups, and each group starts with a default selected. No listeners are attached
 * here; the widgets live in protected fields that keep their state after the dialog closes.
 */
package com.caldalia.eqs.build;

import java.awt.Dimension;
import java.awt.Insets;
import java.text.DecimalFormat;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Every widget is held in a protected field rather than a local variable. Subclasses and classes
 * in the same package can therefore reach the controls and read the user's choices once the modal
 * dialog returns.
 */
public class JBuildTitleDialog extends JDialog {
	/**
	 * Hosts the tabs. The order of the addTab calls in initGUI fixes each tab's position, so
	 * General is index 0 and Miscellaneous Option is index 5.
	 */
	protected JTabbedPane tabedPanel;
	protected JPanel generalPanel;
	protected JRadioButton unstructRadio;
	/**
	 * Holds the Covariance, Raw, Correlation and Moment radios of the Input Data Matrix panel;
	 * getMatrixButtonGroup creates it on first use.
	 */
	protected ButtonGroup matrixButtonGroup;
	protected JRadioButton momentMatrixRadio;
	protected JRadioButton correlationMatrixRadio;
	protected JRadioButton rawMatrixRadio;
	protected JRadioButton covarianceMatrixRadio;
	/**
	 * Input Data Matrix panel on the General tab. getJPanel1 creates it, and it is placed in the
	 * same row as the Normal Theory Estimator panel.
	 */
	protected JPanel jPanel1;
	protected JScrollPane jScrollPane4;
	/**
	 * Loop count on the Miscellaneous Option tab. Its model allows whole numbers from 1 to 99 and
	 * starts at 1.
	 */
	protected JSpinner multilevelLoopSpinner;
	protected JCheckBox multilevelLoopBox;
	protected JPanel multilevelMiscPanel;
	protected JRadioButton normalizedWeightRadio;
	protected JRadioButton effectiveWeightRadio;
	protected JComboBox weightVariableCombo;
	protected JCheckBox weightVariableBox;
	protected JPanel weightingPanel;
	protected JRadioButton htmlRadio;
	protected JRadioButton regularRadio;
	protected JPanel outputPanel;
	protected JRadioButton zscoreRadio;
	protected JRadioButton robustRadio;
	protected JRadioButton geoRadio;
	protected JLabel weightParameterLabel;
	/**
	 * weightText1 and weightText2 are case weight parameters shown with up to three fraction
	 * digits. weightText1 starts at 2 and weightText2 at 1.25.
	 */
	protected JFormattedTextField weightText1;
	protected JFormattedTextField weightText2;
	protected JLabel jLabel17;
	/**
	 * Huber value field. Unlike the two weight fields it gets no starting value, so it opens
	 * empty.
	 */
	protected JFormattedTextField huberText;
	protected JScrollPane jScrollPane8;
	protected JList mixtureSelectedList;
	protected JLabel jLabel18;
	protected JButton mixtureRemoveButton;
	protected JButton mixtureAddButton;
	protected JScrollPane jScrollPane7;
	protected JList mixtureVariableList;
	protected JLabel jLabel16;
	protected JCheckBox mixtureEnableBox;
	/**
	 * Groups the iterations radio and the number-of-groups radio, so only one of the two spinner
	 * settings is chosen at a time.
	 */
	protected ButtonGroup mixtureGroup;
	protected JRadioButton rawMeanAnalysisRadio;
	protected JRadioButton centerAnalysisRadio;
	protected JRadioButton rawAnalysisRadio;
	protected JRadioButton covariationAnalysisRadio;
	protected JRadioButton meanAnalysisRadio;
	protected JCheckBox rmseaOutputBox;
	protected JSpinner mixtureGroupSpinner;
	protected JSpinner mixtureIterationSpinner;
	protected JRadioButton mixtureGroupRadio;
	protected JRadioButton mixtureIterationRadio;
	protected JPanel jPanel4;
	protected JPanel mixturePanel;
	protected JScrollPane jScrollPane6;
	protected JList missingAuxilaryList;
	protected JLabel jLabel15;
	protected JButton missingRemoveButton;
	protected JButton missingAddButton;
	protected JScrollPane jScrollPane5;
	protected JList missingVariableList;
	protected JLabel jLabel7;
	protected JRadioButton missingTwoStageRadio;
	protected ButtonGroup buttonGroup1;
	/**
	 * Constant added to empty cells on the Categorical tab. It starts at 0.5 and shows at most one
	 * fraction digit.
	 */
	protected JFormattedTextField emptyCellConstantText;
	protected JLabel jLabel6;
	protected JRadioButton noneEmptyCellRadio;
	protected JRadioButton allEmptyCellRadio;
	protected JRadioButton zeroEmptyCellRadio;
	protected ButtonGroup emptyCellGroup;
	protected JPanel jPanel3;
	protected ButtonGroup categoricalVariableGroup;
	protected JRadioButton categoricalVariableRadio;
	protected JRadioButton binaryVariableRadio;
	protected JPanel jPanel2;
	protected JRadioButton plse2Radio;
	protected JRadioButton plse1Radio;
	protected JScrollPane jScrollPane3;
	protected JLabel jLabel14;
	protected JLabel jLabel13;
	protected JLabel jLabel12;
	protected JScrollPane jScrollPane2;
	protected JScrollPane jScrollPane1;
	protected JCheckBox nonNormalBox;
	protected JButton excludeRemoveButton;
	protected JButton excludeAddButton;
	/**
	 * Each ButtonGroup from here on has a matching private getter that creates it when the first
	 * radio is added. The fields stay null until initGUI reaches that point.
	 */
	protected ButtonGroup analysisGroup;
	protected ButtonGroup weightGroup;
	protected ButtonGroup outputGroup;
	protected ButtonGroup multilevelGroup;
	protected ButtonGroup computationGroup;
	protected ButtonGroup robustGroup;
	protected ButtonGroup hurtosisGroup;
	protected ButtonGroup nonnormalGroup;
	protected ButtonGroup theoryGroup;
	/**
	 * Right-hand list of the Exclude Cases tab, under the Exclude caption; caseList fills the
	 * left-hand column under Case List.
	 */
	protected JList excludeList;
	protected JLabel jLabel11;
	protected JList caseList;
	protected JLabel jLabel10;
	/**
	 * Missing-value marker typed as text; it starts as an asterisk.
	 */
	protected JTextField missingCharText;
	protected JLabel jLabel9;
	protected JComboBox missingComputeCombo;
	protected JLabel jLabel8;
	protected JRadioButton missingPairwiseRadio;
	protected JRadioButton missingLikelihoodRadio;
	protected JRadioButton missingCompleteRadio;
	protected JPanel missingComputationPanel;
	protected JList categoricalList;
	protected JButton categoricalRemoveButton;
	protected JButton categoricalAddButton;
	/**
	 * Left-hand list of the Categorical tab, created inside getJScrollPane1; categoricalList is
	 * the list on the right of the arrow buttons.
	 */
	protected JList variableList;
	protected JRadioButton correlationRadio;
	protected JRadioButton covarianceAnlysisRadio;
	protected JPanel multilevelAnalysisPanel;
	protected JComboBox clusterCombo;
	protected JLabel jLabel4;
	protected JRadioButton hlmRadio;
	protected JRadioButton mumlRadio;
	protected JRadioButton multilevelMLRadio;
	protected JPanel multilevelOptionPanel;
	protected JCheckBox multilevelBox;
	/**
	 * OK and Cancel share one baseline-aligned row under the tab pane, which the content pane
	 * layout in initGUI pushes to the right edge.
	 */
	protected JButton okButton;
	protected JButton cancelButton;
	protected JRadioButton caseWeightRadio;
	protected JRadioButton testRadio;
	protected JPanel robustPanel;
	protected JRadioButton averageRadio;
	protected JPanel kurtosisPanel;
	protected JRadioButton heterogeousRadio;
	protected JRadioButton aglsRadio;
	protected JRadioButton ellipticalRadio;
	protected JPanel nonnormalPanel;
	protected JRadioButton mlRadio;
	protected JRadioButton glsRadio;
	protected JRadioButton lsRadio;
	protected JPanel theoryPanel;
	protected JCheckBox structuralBox;
	/**
	 * Number of groups for the multisample analysis; its model allows 1 to 99 and starts at 1.
	 */
	protected JSpinner groupSpinner;
	protected JLabel jLabel3;
	protected JPanel analysisPanel;
	protected JLabel caseLabel;
	protected JLabel jLable4;
	protected JLabel variableLabel;
	protected JLabel jLabel2;
	protected JPanel missingPanel;
	protected JButton browseButton;
	/**
	 * Shows the data file name next to Filename:. In the Input Data layout it may shrink to 0 or
	 * grow to fill the row.
	 */
	protected JLabel filenameLabel;
	protected JLabel jLabel1;
	protected JPanel dataPanel;
	/**
	 * Single-line model title at the top of the General tab.
	 */
	protected JTextField titleText;
	protected JPanel titlePanel;
	protected JPanel excludePanel;
	protected JPanel categoricalPanel;
	protected JPanel miscPanel;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// invokeLater runs the construction on the event dispatch thread, where Swing components
		// are meant to be created and shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A frame that is never shown serves as owner, so the dialog has a parent window.
				JFrame frame = new JFrame();
				JBuildTitleDialog inst = new JBuildTitleDialog(frame);
				// The dialog is modal, so setVisible(true) blocks here until the dialog is hidden;
				// only after that is the owner frame disposed.
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	/**
	 * The owner frame is passed to JDialog. initGUI then builds every tab before the constructor
	 * returns, so the widget fields are set once construction finishes without an exception.
	 */
	public JBuildTitleDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Builds the content pane as one GroupLayout: the tab pane above a row holding OK and Cancel.
	 * It then fills each tab in turn, always in the same order: create the panel and its
	 * GroupLayout, create its widgets, then set the horizontal and vertical groups. A component in
	 * a GroupLayout must appear in both groups, so widgets made by getters are fetched again for
	 * the vertical group. Those getters must therefore return the same instance each time.
	 */
	private void initGUI() {
		// Any exception thrown while building is caught and printed to standard error. The
		// constructor then returns with whatever widgets were built up to that point.
		try {
			// A GroupLayout is bound to the container given to its constructor. Laying out a
			// different container with it fails with an IllegalArgumentException, so the content
			// pane is used both here and in setLayout.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				// Modal, so setVisible(true) blocks the caller until the dialog is closed, and
				// input to the owner is blocked meanwhile.
				this.setModal(true);
			}
			this.setTitle("EQS Model Specifications");
			// The user cannot resize the window. Its size comes from setSize at the end of
			// initGUI, so the elastic gaps in the layouts only fill that fixed area.
			this.setResizable(false);
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			
			tabedPanel = new JTabbedPane();
			
			
			// Vertical: the tab pane is fixed at 540 px because its minimum and maximum both equal
			// its preferred size. An unrelated gap follows, then OK and Cancel in one row aligned
			// on their text baselines, then the bottom container gap.
			thisLayout.setVerticalGroup(
				thisLayout.createSequentialGroup()
				.addComponent(tabedPanel, GroupLayout.PREFERRED_SIZE, 540, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				          .addComponent(cancelButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				          .addComponent(okButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// Horizontal: the tab pane is fixed at 657 px. The button row starts with a gap that
			// prefers 376 px and may grow without limit, then OK at 82 px, a 15 px gap, Cancel at
			// 80 px and a fixed 15 px margin. 376+82+15+80+15 = 568. Only the leading gap can
			// grow, so any extra width pushes both buttons against the right edge.
			thisLayout.setHorizontalGroup(
				thisLayout.createParallelGroup()
					.addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
							.addComponent(tabedPanel, GroupLayout.PREFERRED_SIZE, 657, GroupLayout.PREFERRED_SIZE)
							.addContainerGap())
					.addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
							.addGap(0, 376, Short.MAX_VALUE)
							.addComponent(okButton,GroupLayout.PREFERRED_SIZE,82,GroupLayout.PREFERRED_SIZE)
				          .addGap(0, 15, GroupLayout.PREFERRED_SIZE)
				          .addComponent(cancelButton,GroupLayout.PREFERRED_SIZE,80,GroupLayout.PREFERRED_SIZE)
				          .addContainerGap(15, 15)));
			{
				// General tab: model title, input data, the estimator panels, and the analysis,
				// kurtosis and robust panels. The tab is added before its contents are filled;
				// layout is only computed when the dialog is shown.
				generalPanel = new JPanel();
				GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
				tabedPanel.addTab("General", null, generalPanel, null);
				generalPanel.setLayout(generalPanelLayout);
				generalPanel.setPreferredSize(new Dimension(512, 366));
				{
					// Robust Method panel: Test S.E. and Case Weight in one row, sharing
					// robustGroup.
					robustPanel = new JPanel();
					GroupLayout robustPanelLayout = new GroupLayout(robustPanel);
					robustPanel.setLayout(robustPanelLayout);
					robustPanel.setBorder(BorderFactory.createTitledBorder("Robust Method"));
					{
						caseWeightRadio = new JRadioButton();
						caseWeightRadio.setText("Case Weight");
						getRobustGroup().add(caseWeightRadio);
						getRobustGroup().add(caseWeightRadio);						
					}
					{
						// Test S.E. is selected before it joins robustGroup. A button that is
						// already selected becomes the group's selection when the group has none
						// yet, so Test S.E. is the default.
						testRadio = new JRadioButton();
						testRadio.setText("Test _S.E.");
						testRadio.setSelected(true);
						getRobustGroup().add(testRadio);
						getRobustGroup().add(testRadio);
					}
					// Test S.E. comes first at a fixed 104 px, then Case Weight at a fixed 115 px,
					// with container gaps on both sides.
					robustPanelLayout.setHorizontalGroup(robustPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addComponent(testRadio, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
					          .addComponent(caseWeightRadio, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					          .addContainerGap());
					robustPanelLayout.setVerticalGroup(robustPanelLayout.createSequentialGroup()
					          .addGroup(robustPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(caseWeightRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(testRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					          .addContainerGap());
				}
				{
					// Heterogeneous kurtosis panel holding Average and Geo Mean, which share
					// hurtosisGroup.
					kurtosisPanel = new JPanel();
					GroupLayout kurtosisPanelLayout = new GroupLayout(kurtosisPanel);
					kurtosisPanel.setLayout(kurtosisPanelLayout);
					kurtosisPanel.setBorder(BorderFactory.createTitledBorder("Hetorgeous Kurtosis"));
					{
						geoRadio = new JRadioButton();
						geoRadio.setText("Geo Mean");
						getHurtosisGroup().add(geoRadio);
						getHurtosisGroup().add(geoRadio);
					}
					{
						// Average is selected while it is already in hurtosisGroup. The group
						// records it as the selection and clears any other, so Average is the
						// default.
						averageRadio = new JRadioButton();
						averageRadio.setText("Average");
						getHurtosisGroup().add(averageRadio);
						averageRadio.setSelected(true);
						getHurtosisGroup().add(averageRadio);
					}
					// Average (95 px) and Geo Mean (115 px) are separated by an unrelated gap, and
					// the row ends with a fixed 7 px gap instead of a container gap.
					kurtosisPanelLayout.setHorizontalGroup(kurtosisPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addComponent(averageRadio, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addComponent(geoRadio, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					          .addGap(7));
					kurtosisPanelLayout.setVerticalGroup(kurtosisPanelLayout.createSequentialGroup()
					          .addGroup(kurtosisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(averageRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(geoRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
				}
				{
					// Input Data panel. The first row holds the file name and the Browse button;
					// the second row holds the variable and case counts.
					dataPanel = new JPanel();
					GroupLayout dataPanelLayout = new GroupLayout(dataPanel);
					dataPanel.setLayout(dataPanelLayout);
					dataPanel.setBorder(BorderFactory.createTitledBorder("Input Data"));
					{
						// caseLabel and variableLabel start at 0, and filenameLabel starts as (Not
						// Available). Nothing in this class changes them, so any update has to
						// come from code that holds the protected fields.
						caseLabel = new JLabel();
						caseLabel.setText("0");
					}
					{
						jLabel3 = new JLabel();
						jLabel3.setText("Case=");
					}
					{
						variableLabel = new JLabel();
						variableLabel.setText("0");
					}
					{
						jLabel2 = new JLabel();
						jLabel2.setText("Variables=");
					}
					{
						browseButton = new JButton();
						browseButton.setText("Browse...");
						// A 1 px margin on each side leaves more of Browse's fixed 78 px width for
						// its text than the default button margin would.
						browseButton.setMargin(new Insets(1, 1, 1, 1));
					}
					{
						filenameLabel = new JLabel();
						filenameLabel.setText("(Not Available)");
					}
					{
						jLabel1 = new JLabel();
						jLabel1.setText("Filename:");
					}
					// Horizontal: a column of two rows, then Browse. Row one is Filename: (115 px)
					// and the file name label, which prefers 380 px and may shrink to 0 or grow.
					// Row two is indented relative to the Filename label. It holds Variables= (118
					// px), its count (62), an unrelated gap, Case= (84), its count (65) and a
					// fixed 148 px gap, so the counts keep their widths.
					dataPanelLayout.setHorizontalGroup(dataPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(dataPanelLayout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, dataPanelLayout.createSequentialGroup()
					                              .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addComponent(filenameLabel, 0, 380, Short.MAX_VALUE))
					                    .addGroup(GroupLayout.Alignment.LEADING, dataPanelLayout.createSequentialGroup()
					                              .addPreferredGap(jLabel1, jLabel2, LayoutStyle.ComponentPlacement.INDENT)
					                              .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(variableLabel, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					                              .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(caseLabel, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
					                              .addGap(148)))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
					          .addContainerGap());
					// Vertical: Browse sits in the file name row, aligned on the text baseline;
					// the count row follows, with a 6 px gap at the bottom.
					dataPanelLayout.setVerticalGroup(dataPanelLayout.createSequentialGroup()
					          .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(browseButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(jLabel1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(filenameLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
					          .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(variableLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(jLabel2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(jLabel3, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(caseLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					          .addGap(6));
				}
				{
					// Non-normal Theory Estimator panel: an Enabled check box above four radios in
					// nonnormalGroup.
					nonnormalPanel = new JPanel();
					GroupLayout nonnormalPanelLayout = new GroupLayout(nonnormalPanel);
					nonnormalPanel.setLayout(nonnormalPanelLayout);
					// The outer TitledBorder carries the title at the leading edge. It wraps a
					// titled border with an empty title, which draws the frame line.
					nonnormalPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Non-normal Theory Estimator", TitledBorder.LEADING, TitledBorder.DEFAULT_JUSTIFICATION));
					{
						robustRadio = new JRadioButton();
						robustRadio.setText("Robust Method");
						getNonnormalGroup().add(robustRadio);
						getNonnormalGroup().add(robustRadio);
					}
					{
						heterogeousRadio = new JRadioButton();
						heterogeousRadio.setText("Heterogeous Hurtosis");
						getNonnormalGroup().add(heterogeousRadio);
						getNonnormalGroup().add(heterogeousRadio);
					}
					{
						aglsRadio = new JRadioButton();
						aglsRadio.setText("AGLS");
						getNonnormalGroup().add(aglsRadio);
						getNonnormalGroup().add(aglsRadio);
					}
					{
						// Elliptical ends up as the group's selection, because setSelected on a
						// grouped radio makes the group select it. The other three radios start
						// cleared.
						ellipticalRadio = new JRadioButton();
						ellipticalRadio.setText("Elliptical");
						getNonnormalGroup().add(ellipticalRadio);
						ellipticalRadio.setSelected(true);
						getNonnormalGroup().add(ellipticalRadio);
					}
					// Horizontal: all five controls share one column. Robust Method prefers 269
					// px, and each of the others prefers 267 px followed by a related gap. Every
					// entry may shrink to 0 or grow with the panel.
					nonnormalPanelLayout.setHorizontalGroup(nonnormalPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(nonnormalPanelLayout.createParallelGroup()
					                    .addComponent(robustRadio, GroupLayout.Alignment.LEADING, 0, 269, Short.MAX_VALUE)
					                    .addGroup(GroupLayout.Alignment.LEADING, nonnormalPanelLayout.createSequentialGroup()
					                              .addComponent(heterogeousRadio, 0, 267, Short.MAX_VALUE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
					                    .addGroup(GroupLayout.Alignment.LEADING, nonnormalPanelLayout.createSequentialGroup()
					                              .addComponent(aglsRadio, 0, 267, Short.MAX_VALUE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
					                    .addGroup(GroupLayout.Alignment.LEADING, nonnormalPanelLayout.createSequentialGroup()
					                              .addComponent(ellipticalRadio, 0, 267, Short.MAX_VALUE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
					                    .addGroup(GroupLayout.Alignment.LEADING, nonnormalPanelLayout.createSequentialGroup()
					                              .addComponent(getNonNormalBox(), 0, 267, Short.MAX_VALUE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
					          .addContainerGap());
					// Vertical order is Enabled, Elliptical, AGLS, Heterogeous Hurtosis, then
					// Robust Method, each at a fixed height. At least 68 px of space is left
					// below.
					nonnormalPanelLayout.setVerticalGroup(nonnormalPanelLayout.createSequentialGroup()
					          .addComponent(getNonNormalBox(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addComponent(ellipticalRadio, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addComponent(aglsRadio, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addComponent(heterogeousRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addComponent(robustRadio, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					          .addContainerGap(68, Short.MAX_VALUE));
				}
				{
					// Normal Theory Estimator panel. Six radios share theoryGroup: three are made
					// here, and UNSTRUCT, PLSE1 and PLSE2 are made by their getters when the
					// layout first asks for them.
					theoryPanel = new JPanel();
					GroupLayout theoryPanelLayout = new GroupLayout(theoryPanel);
					theoryPanel.setLayout(theoryPanelLayout);
					theoryPanel.setBorder(BorderFactory.createTitledBorder("Normal Theory Estimator"));
					{
						mlRadio = new JRadioButton();
						mlRadio.setText("ML");
						getTheoryGroup().add(mlRadio);
						getTheoryGroup().add(mlRadio);
					}
					{
						glsRadio = new JRadioButton();
						glsRadio.setText("GLS");
						getTheoryGroup().add(glsRadio);
						getTheoryGroup().add(glsRadio);
					}
					{
						// LS is the default. The radios added later through getters start cleared,
						// so adding them does not change the selection.
						lsRadio = new JRadioButton();
						lsRadio.setText("LS");
						getTheoryGroup().add(lsRadio);
						lsRadio.setSelected(true);
						getTheoryGroup().add(lsRadio);
					}
					// Horizontal: three columns separated by unrelated gaps. LS and UNSTRUCT share
					// the first column at 94 px, GLS and PLSE1 the second at 78 px, and ML and
					// PLSE2 the third at 83 px, with a gap after ML that can grow.
					theoryPanelLayout.setHorizontalGroup(theoryPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(theoryPanelLayout.createParallelGroup()
					                    .addComponent(getUnstructRadio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(lsRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addGroup(theoryPanelLayout.createParallelGroup()
					                    .addComponent(glsRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getPlse1Radio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addGroup(theoryPanelLayout.createParallelGroup()
					                    .addGroup(theoryPanelLayout.createSequentialGroup()
					                              .addComponent(mlRadio, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
					                              .addGap(0, 0, Short.MAX_VALUE))
					                    .addComponent(getPlse2Radio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
					          .addContainerGap());
					// Vertical: row one holds ML, LS and GLS; row two holds UNSTRUCT, PLSE1 and
					// PLSE2. Each row is aligned on its baseline, and the bottom gap is fixed at
					// 26 px. The getters called here return the instances already placed
					// horizontally.
					theoryPanelLayout.setVerticalGroup(theoryPanelLayout.createSequentialGroup()
					          .addGroup(theoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(mlRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(lsRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(glsRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addGroup(theoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(getUnstructRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getPlse1Radio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getPlse2Radio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
					          .addContainerGap(26, 26));
				}
				{
					// Analysis Type panel on the General tab: a Multisample Analysis caption, a
					// Groups= spinner and a Structural Mean Analysis check box.
					analysisPanel = new JPanel();
					GroupLayout analysisPanelLayout = new GroupLayout(analysisPanel);
					analysisPanel.setLayout(analysisPanelLayout);
					analysisPanel.setBorder(BorderFactory.createTitledBorder("Analysis Type"));
					{
						structuralBox = new JCheckBox();
						structuralBox.setText("Structural Mean Analysis");
					}
					{
						/*
						 * setup spinner model.
						 */
						SpinnerNumberModel groupSpinnerModel = 
							new SpinnerNumberModel(1, 1, 99, 1);
						// The model above takes value, minimum, maximum and step: it starts at 1,
						// allows 1 to 99 and steps by 1. At 99 the up arrow leaves the value at
						// 99, because the model offers no next value past its maximum.
						groupSpinner = new JSpinner();
						groupSpinner.setModel(groupSpinnerModel);
					}
					{
						jLable4 = new JLabel();
						jLable4.setText("Groups=");
					}
					// Horizontal: the caption prefers 146 px plus a fixed 98 px gap, and the check
					// box prefers 244 px; both may shrink to 0. The Groups row indents 7 px before
					// the 59 px label and the 49 px spinner.
					analysisPanelLayout.setHorizontalGroup(analysisPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(analysisPanelLayout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, analysisPanelLayout.createSequentialGroup()
					                              .addComponent(getJLabel14(), 0, 146, Short.MAX_VALUE)
					                              .addGap(98))
					                    .addComponent(structuralBox, GroupLayout.Alignment.LEADING, 0, 244, Short.MAX_VALUE)
					                    .addGroup(GroupLayout.Alignment.LEADING, analysisPanelLayout.createSequentialGroup()
					                              .addGap(7)
					                              .addComponent(jLable4, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(groupSpinner, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
					                              .addGap(0, 129, Short.MAX_VALUE))));
					// Vertical: the caption, then the Groups row on a shared baseline, then the
					// check box, with at least 13 px below.
					analysisPanelLayout.setVerticalGroup(analysisPanelLayout.createSequentialGroup()
					          .addComponent(getJLabel14(), GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addGroup(analysisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(jLable4, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(groupSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addComponent(structuralBox, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
					          .addContainerGap(13, Short.MAX_VALUE));
				}
				{
					// Model Title panel wrapping the single title field.
					titlePanel = new JPanel();
					GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
					titlePanel.setLayout(titlePanelLayout);
					titlePanel.setBorder(BorderFactory.createTitledBorder("Model Title"));
					{
						titleText = new JTextField();
						// Default title text; the user can overwrite it before pressing OK.
						titleText.setText("Model built by EQS 7 for Windows");
					}
					// The field fills the width between the container gaps, preferring 460 px.
					// Vertically it is fixed at 22 px, with 8 px below.
					titlePanelLayout.setHorizontalGroup(titlePanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addComponent(titleText, 0, 460, Short.MAX_VALUE)
					          .addContainerGap());
					titlePanelLayout.setVerticalGroup(titlePanelLayout.createSequentialGroup()
					          .addComponent(titleText, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					          .addGap(8));
				}
				// Horizontal: Model Title (630 px) and Input Data (628 px) span the full width.
				// Below them, two columns are split by an unrelated gap. The left column holds
				// Input Data Matrix and Non-normal Theory Estimator at 308 px. The right column
				// holds Normal Theory Estimator, Analysis Type, kurtosis and robust at 310 px.
				generalPanelLayout.setHorizontalGroup(generalPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(generalPanelLayout.createParallelGroup()
				                    .addGroup(generalPanelLayout.createSequentialGroup()
				                              .addGroup(generalPanelLayout.createParallelGroup()
				                                        .addComponent(getJPanel1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 308, GroupLayout.PREFERRED_SIZE)
				                                        .addComponent(nonnormalPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 308, GroupLayout.PREFERRED_SIZE))
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                              .addGroup(generalPanelLayout.createParallelGroup()
				                                        .addGroup(generalPanelLayout.createSequentialGroup()
				                                                  .addComponent(theoryPanel, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
				                                                  .addGap(0, 0, Short.MAX_VALUE))
				                                        .addComponent(kurtosisPanel, GroupLayout.Alignment.LEADING, 0, 310, Short.MAX_VALUE)
				                                        .addComponent(robustPanel, GroupLayout.Alignment.LEADING, 0, 310, Short.MAX_VALUE)
				                                        .addComponent(analysisPanel, GroupLayout.Alignment.LEADING, 0, 310, Short.MAX_VALUE)))
				                    .addGroup(GroupLayout.Alignment.LEADING, generalPanelLayout.createSequentialGroup()
				                              .addComponent(dataPanel, 0, 628, Short.MAX_VALUE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
				                    .addGroup(GroupLayout.Alignment.LEADING, generalPanelLayout.createSequentialGroup()
				                              .addComponent(titlePanel, 0, 630, Short.MAX_VALUE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
				          .addContainerGap());
				// Vertical: title 51 px, data 74 px, then Normal Theory and Input Data Matrix side
				// by side at 81 px. Below, the right column stacks Analysis Type (108), kurtosis
				// (63) and robust (64): 235 px plus two related gaps. Beside them, the non-normal
				// panel prefers 247 px and may stretch. The bottom gap is fixed at 22 px.
				generalPanelLayout.setVerticalGroup(generalPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(dataPanel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addGroup(generalPanelLayout.createParallelGroup()
				                    .addComponent(theoryPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getJPanel1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
				          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				          .addGroup(generalPanelLayout.createParallelGroup()
				                    .addGroup(GroupLayout.Alignment.LEADING, generalPanelLayout.createSequentialGroup()
				                              .addComponent(analysisPanel, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                              .addComponent(kurtosisPanel, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                              .addComponent(robustPanel, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
				                              .addGap(0, 0, Short.MAX_VALUE))
				                    .addComponent(nonnormalPanel, GroupLayout.Alignment.LEADING, 0, 247, Short.MAX_VALUE))
				          .addContainerGap(22, 22));
			}
			{
				// Categorical tab: variable type radios, a variable list and a categorical list
				// with arrow buttons between them, the empty cell options, and the constant to
				// add.
				categoricalPanel = new JPanel();
				GroupLayout categoricalPanelLayout = new GroupLayout(categoricalPanel);
				tabedPanel.addTab("Categorical", null, categoricalPanel, null);
				categoricalPanel.setLayout(categoricalPanelLayout);
				{
					// The arrow buttons sit between the two lists; the vertical layout places >
					// above <.
					categoricalRemoveButton = new JButton();
					categoricalRemoveButton.setText("<");
				}
				{
					categoricalAddButton = new JButton();
					categoricalAddButton.setText(">");
				}
				// Horizontal: the type panel, the empty cell panel and the constant row each
				// prefer 321 px. The constant row's label and field take 258 + 63 = 321. The list
				// row holds Varible List over a 125 px list, 41 px arrow buttons, and Categorical
				// Variables over a 132 px list. A fixed 298 px gap closes the right side.
				categoricalPanelLayout.setHorizontalGroup(categoricalPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(categoricalPanelLayout.createParallelGroup()
				                    .addGroup(categoricalPanelLayout.createSequentialGroup()
				                              .addGroup(categoricalPanelLayout.createParallelGroup()
				                                        .addComponent(getJScrollPane1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
				                                        .addGroup(GroupLayout.Alignment.LEADING, categoricalPanelLayout.createSequentialGroup()
				                                                  .addComponent(getJLabel12(), GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
				                                                  .addGap(11)))
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                              .addGroup(categoricalPanelLayout.createParallelGroup()
				                                        .addComponent(categoricalRemoveButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
				                                        .addComponent(categoricalAddButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                              .addGroup(categoricalPanelLayout.createParallelGroup()
				                                        .addGroup(GroupLayout.Alignment.LEADING, categoricalPanelLayout.createSequentialGroup()
				                                                  .addComponent(getJScrollPane2(), GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				                                                  .addGap(0, 21, Short.MAX_VALUE))
				                                        .addComponent(getJLabel13(), GroupLayout.Alignment.LEADING, 0, 153, Short.MAX_VALUE)))
				                    .addGroup(GroupLayout.Alignment.LEADING, categoricalPanelLayout.createSequentialGroup()
				                              .addComponent(getJPanel2(), GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE)
				                              .addGap(0, 21, Short.MAX_VALUE))
				                    .addGroup(GroupLayout.Alignment.LEADING, categoricalPanelLayout.createSequentialGroup()
				                              .addComponent(getJPanel3(), GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE)
				                              .addGap(0, 21, Short.MAX_VALUE))
				                    .addGroup(GroupLayout.Alignment.LEADING, categoricalPanelLayout.createSequentialGroup()
				                              .addComponent(getJLabel6(), GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
				                              .addComponent(getEmptyCellConstantText(), GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
				                              .addGap(0, 21, Short.MAX_VALUE)))
				          .addContainerGap(298, 298));
				// Vertical: type panel 84 px, then list captions on one baseline, then the lists
				// (138 and 135 px) beside the arrows, which start 33 px down. The empty cell panel
				// (115 px) and the constant row follow, and a fixed 85 px gap closes the tab.
				categoricalPanelLayout.setVerticalGroup(categoricalPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addComponent(getJPanel2(), GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				          .addGroup(categoricalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(getJLabel13(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getJLabel12(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addGroup(categoricalPanelLayout.createParallelGroup()
				                    .addComponent(getJScrollPane2(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getJScrollPane1(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
				                    .addGroup(GroupLayout.Alignment.LEADING, categoricalPanelLayout.createSequentialGroup()
				                              .addGap(33)
				                              .addComponent(categoricalAddButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                              .addComponent(categoricalRemoveButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
				                              .addGap(40)))
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(getJPanel3(), GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addGroup(categoricalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(getEmptyCellConstantText(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getJLabel6(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				          .addContainerGap(85, 85));
			}
			// The Missing Data panel and its layout are created here, and the tab is added now so
			// it lands third, between Categorical and Mixture Model. Its contents are built after
			// the Miscellaneous Option tab, and setLayout is applied later to this same panel.
			missingPanel = new JPanel();
			GroupLayout missingPanelLayout = new GroupLayout(missingPanel);
			tabedPanel.addTab("Missing Data", null, missingPanel, null);
			{
				// getMixturePanel builds the Mixture Model tab on its first call. The getter
				// already stores the panel in the field, so this assignment stores the same
				// object.
				mixturePanel = getMixturePanel();
				tabedPanel.addTab("Mixture Model", null, mixturePanel, null);
			}
			{
				// Exclude Cases tab: a case list, > and < buttons, and a list of excluded cases.
				excludePanel = new JPanel();
				tabedPanel.addTab("Exclude Cases", null, excludePanel, null);
				GroupLayout excludePanelLayout = new GroupLayout(excludePanel);
				excludePanel.setLayout(excludePanelLayout);
				{
					jLabel11 = new JLabel();
					jLabel11.setText("Exclude");
				}
				{
					jLabel10 = new JLabel();
					jLabel10.setText("Case List");
				}
				// Horizontal: Case List over its 113 px list, a 37 px gap, arrow buttons about 40
				// px wide, a 33 px gap, then Exclude over its 117 px list. At least 286 px is left
				// on the right.
				excludePanelLayout.setHorizontalGroup(excludePanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(excludePanelLayout.createParallelGroup()
				                    .addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getJScrollPane3(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
				          .addGap(37)
				          .addGroup(excludePanelLayout.createParallelGroup()
				                    .addComponent(getExcludeRemoveButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(getExcludeAddButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
				          .addGap(33)
				          .addGroup(excludePanelLayout.createParallelGroup()
				                    .addGroup(excludePanelLayout.createSequentialGroup()
				                              .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
				                    .addGroup(excludePanelLayout.createSequentialGroup()
				                              .addComponent(getJScrollPane4(), GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)))
				          .addContainerGap(286, Short.MAX_VALUE));
				// Vertical: captions on a shared baseline, then the two lists (147 and 142 px)
				// with the arrows starting 31 px down, > above <. A fixed 313 px gap sits at the
				// bottom.
				excludePanelLayout.setVerticalGroup(excludePanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(excludePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(jLabel11, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel10, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
				          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				          .addGroup(excludePanelLayout.createParallelGroup()
				                    .addGroup(GroupLayout.Alignment.LEADING, excludePanelLayout.createSequentialGroup()
				                              .addComponent(getJScrollPane4(), GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
				                              .addGap(0, 0, Short.MAX_VALUE))
				                    .addGroup(GroupLayout.Alignment.LEADING, excludePanelLayout.createSequentialGroup()
				                              .addComponent(getJScrollPane3(), GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE))
				                    .addGroup(GroupLayout.Alignment.LEADING, excludePanelLayout.createSequentialGroup()
				                              .addGap(31)
				                              .addComponent(getExcludeAddButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                              .addComponent(getExcludeRemoveButton(), GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
				                              .addGap(0, 52, Short.MAX_VALUE)))
				          .addContainerGap(313, 313));
			}
			{
				// Miscellaneous Option tab. Its layout local is named multilevelPanelLayout, and
				// it stacks the multilevel, output, analysis type, weighting and loop panels.
				miscPanel = new JPanel();
				tabedPanel.addTab("Miscellaneous Option", null, miscPanel, null);
				GroupLayout multilevelPanelLayout = new GroupLayout(miscPanel);
				miscPanel.setLayout(multilevelPanelLayout);
				{
					// Inner panel titled Miscellaneous Option, holding the Loop check box and its
					// count spinner.
					multilevelMiscPanel = new JPanel();
					GroupLayout multilevelMiscPanelLayout = new GroupLayout(multilevelMiscPanel);
					multilevelMiscPanel.setLayout(multilevelMiscPanelLayout);
					multilevelMiscPanel.setBorder(BorderFactory.createTitledBorder("Miscellaneous Option"));
					{
						/*
						 * setup spinner model.
						 */
						SpinnerNumberModel multilevelLoopSpinnerModel = 
							new SpinnerNumberModel(1, 1, 99, 1);
						// The model above starts the loop count at 1 and allows 1 to 99 in steps
						// of 1.
						multilevelLoopSpinner = new JSpinner();
						multilevelLoopSpinner.setModel(multilevelLoopSpinnerModel);
					}
					{
						multilevelLoopBox = new JCheckBox();
						multilevelLoopBox.setText("Loop");
					}
					// Vertical: check box and spinner on one baseline, with a fixed 13 px below.
					// Horizontally the box takes 72 px and the spinner 47 px, and a related gap of
					// at least 335 px fills the rest.
					multilevelMiscPanelLayout.setVerticalGroup(multilevelMiscPanelLayout.createSequentialGroup()
					          .addGroup(multilevelMiscPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(multilevelLoopSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(multilevelLoopBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					          .addContainerGap(13, 13));
					multilevelMiscPanelLayout.setHorizontalGroup(multilevelMiscPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addComponent(multilevelLoopBox, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addComponent(multilevelLoopSpinner, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 335, Short.MAX_VALUE));
				}
				{
					// Case Weighting panel: a weight variable check box with its combo, the
					// normalized and effective weight radios, and a row of parameter fields ending
					// with Huber.
					weightingPanel = new JPanel();
					GroupLayout weightingPanelLayout = new GroupLayout(weightingPanel);
					weightingPanel.setLayout(weightingPanelLayout);
					weightingPanel.setBorder(BorderFactory.createTitledBorder("Case Weighting"));
					{
						// Normalized Weights is selected before it joins weightGroup, so the group
						// takes it as the default.
						normalizedWeightRadio = new JRadioButton();
						normalizedWeightRadio.setText("Normalized Weights");
						normalizedWeightRadio.setSelected(true);
						getWeightGroup().add(normalizedWeightRadio);
					}
					{
						effectiveWeightRadio = new JRadioButton();
						effectiveWeightRadio.setText("Effective Weights");
						getWeightGroup().add(effectiveWeightRadio);
					}
					{
						// DefaultComboBoxModel built from an array selects the first entry when
						// the array is not empty, so the combo opens with an entry shown.
						ComboBoxModel weightVariableComboModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						weightVariableCombo = new JComboBox();
						weightVariableCombo.setModel(weightVariableComboModel);
					}
					{
						weightVariableBox = new JCheckBox();
						weightVariableBox.setText("Case Weight Variable");
					}
					// Horizontal: the left column holds the weight variable box (181 px) and
					// Effective Weights (170 px plus 11). The right column holds Normalized
					// Weights (145 px) and the 117 px combo, indented from that radio. The
					// parameter row runs label 141, fields 47 and 49, the Huber label 58, then the
					// Huber field 55 outside that group. At least 208 px is left on the right.
					weightingPanelLayout.setHorizontalGroup(weightingPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(weightingPanelLayout.createParallelGroup()
					                    .addGroup(weightingPanelLayout.createSequentialGroup()
					                              .addGroup(weightingPanelLayout.createParallelGroup()
					                                        .addComponent(weightVariableBox, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
					                                        .addGroup(GroupLayout.Alignment.LEADING, weightingPanelLayout.createSequentialGroup()
					                                                  .addComponent(effectiveWeightRadio, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
					                                                  .addGap(11)))
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addGroup(weightingPanelLayout.createParallelGroup()
					                                        .addComponent(normalizedWeightRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
					                                        .addGroup(GroupLayout.Alignment.LEADING, weightingPanelLayout.createSequentialGroup()
					                                                  .addPreferredGap(normalizedWeightRadio, weightVariableCombo, LayoutStyle.ComponentPlacement.INDENT)
					                                                  .addComponent(weightVariableCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
					                                                  .addGap(16))))
					                    .addGroup(GroupLayout.Alignment.LEADING, weightingPanelLayout.createSequentialGroup()
					                              .addComponent(getJLabel5(), GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addComponent(getWeightText1(), GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					                              .addComponent(getWeightText2(), GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addComponent(getJLabel17(), GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addComponent(getHuberText(), GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
					          .addContainerGap(208, Short.MAX_VALUE));
					// Vertical: check box and combo share the first baseline, and the two 20 px
					// radios share the second. After a 10 px gap comes the parameter row, and a
					// fixed 29 px gap closes the panel.
					weightingPanelLayout.setVerticalGroup(weightingPanelLayout.createSequentialGroup()
					          .addGroup(weightingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(weightVariableCombo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(weightVariableBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addGroup(weightingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(normalizedWeightRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(effectiveWeightRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
					          .addGap(10)
					          .addGroup(weightingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(getHuberText(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getJLabel17(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getWeightText2(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getWeightText1(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getJLabel5(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
					          .addContainerGap(29, 29));
				}
				{
					// Analysis Type (Estimation Method) panel. Eight radios share analysisGroup:
					// three are made here and five by their getters during layout.
					multilevelAnalysisPanel = new JPanel();
					GroupLayout multilevelAnalysisPanelLayout = new GroupLayout(multilevelAnalysisPanel);
					multilevelAnalysisPanel.setLayout(multilevelAnalysisPanelLayout);
					multilevelAnalysisPanel.setBorder(BorderFactory.createTitledBorder("Analysis Type (Estimation Method)"));
					{
						covarianceAnlysisRadio = new JRadioButton();
						covarianceAnlysisRadio.setText("Covariance Structure");
						getAnalysisGroup().add(covarianceAnlysisRadio);
						// Covariance Structure becomes the group's selection. The five radios
						// added later start cleared, so it stays the default.
						covarianceAnlysisRadio.setSelected(true);
						getAnalysisGroup().add(covarianceAnlysisRadio);
					}
					{
						correlationRadio = new JRadioButton();
						correlationRadio.setText("Correlation Structure");
						getAnalysisGroup().add(correlationRadio);
						getAnalysisGroup().add(correlationRadio);
					}
					{
						zscoreRadio = new JRadioButton();
						zscoreRadio.setText("Covariance Structure using ZSCORE");
						getAnalysisGroup().add(zscoreRadio);
						getAnalysisGroup().add(zscoreRadio);
					}
					// Horizontal: two columns split by an unrelated gap. The left column (314 px)
					// holds Covariance Structure, Correlation Structure, ZSCORE and Centered Data.
					// The right column (260 px) holds Covariation Matrix, Raw Moment Matrix, Mean
					// and Covariance, and Raw Moment Matrix + Mean.
					multilevelAnalysisPanelLayout.setHorizontalGroup(multilevelAnalysisPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(multilevelAnalysisPanelLayout.createParallelGroup()
					                    .addComponent(covarianceAnlysisRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(correlationRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(zscoreRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(getCenterAnalysisRadio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addGroup(multilevelAnalysisPanelLayout.createParallelGroup()
					                    .addGroup(multilevelAnalysisPanelLayout.createSequentialGroup()
					                              .addComponent(getCovariationAnalysisRadio(), GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
					                              .addGap(0, 0, Short.MAX_VALUE))
					                    .addGroup(multilevelAnalysisPanelLayout.createSequentialGroup()
					                              .addComponent(getRawAnalysisRadio(), GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
					                              .addGap(0, 0, Short.MAX_VALUE))
					                    .addComponent(getMeanAnalysisRadio(), GroupLayout.Alignment.LEADING, 0, 260, Short.MAX_VALUE)
					                    .addComponent(getRawMeanAnalysisRadio(), GroupLayout.Alignment.LEADING, 0, 260, Short.MAX_VALUE))
					          .addContainerGap());
					// Vertical: two independent sequences run side by side. One puts Mean and
					// Covariance with Covariance Structure at the top, then Raw Moment Matrix with
					// ZSCORE 18 px lower. The other starts 23 px down with Covariation Matrix and
					// Correlation Structure, then Centered Data with Raw Moment Matrix + Mean 19
					// px lower. Interleaved, the left column reads Covariance, Correlation,
					// ZSCORE, Centered from top to bottom.
					multilevelAnalysisPanelLayout.setVerticalGroup(multilevelAnalysisPanelLayout.createParallelGroup()
					          .addGroup(multilevelAnalysisPanelLayout.createSequentialGroup()
					                    .addGroup(multilevelAnalysisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                              .addComponent(getMeanAnalysisRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(covarianceAnlysisRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					                    .addGap(18)
					                    .addGroup(multilevelAnalysisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                              .addComponent(getRawAnalysisRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(zscoreRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					                    .addContainerGap(42, 42))
					          .addGroup(multilevelAnalysisPanelLayout.createSequentialGroup()
					                    .addGap(23)
					                    .addGroup(multilevelAnalysisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                              .addComponent(getCovariationAnalysisRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(correlationRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
					                    .addGap(19)
					                    .addGroup(multilevelAnalysisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                              .addComponent(getCenterAnalysisRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
					                              .addComponent(getRawMeanAnalysisRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					                    .addContainerGap(16, 16)));
				}
				{
					// Output File Type panel: Regular ASCII or HTML in outputGroup, with a check
					// box below whose HTML text wraps.
					outputPanel = new JPanel();
					GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
					outputPanel.setLayout(outputPanelLayout);
					outputPanel.setBorder(BorderFactory.createTitledBorder(null, "Output File Type", TitledBorder.LEADING, TitledBorder.DEFAULT_JUSTIFICATION));
					{
						htmlRadio = new JRadioButton();
						htmlRadio.setText("HTML");
						getOutputGroup().add(htmlRadio);
						getOutputGroup().add(htmlRadio);
					}
					{
						// Regular ASCII is selected before it joins outputGroup, so it is the
						// default output type.
						regularRadio = new JRadioButton();
						regularRadio.setText("Regular ASCII");
						regularRadio.setSelected(true);
						getOutputGroup().add(regularRadio);
						getOutputGroup().add(regularRadio);
					}
					// Horizontal: Regular ASCII (137 px) and HTML (121 px, may grow) share one
					// row. The RMSEA check box below prefers 270 px, and that width decides where
					// its text wraps.
					outputPanelLayout.setHorizontalGroup(outputPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(outputPanelLayout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, outputPanelLayout.createSequentialGroup()
					                              .addComponent(regularRadio, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					                              .addComponent(htmlRadio, 0, 121, Short.MAX_VALUE))
					                    .addComponent(getRmseaOutputBox(), GroupLayout.Alignment.LEADING, 0, 270, Short.MAX_VALUE))
					          .addContainerGap());
					// Vertical: the radios share a baseline. The check box below prefers 48 px and
					// may shrink to 0 or grow, and a fixed 14 px closes the panel.
					outputPanelLayout.setVerticalGroup(outputPanelLayout.createSequentialGroup()
					          .addGroup(outputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					                    .addComponent(regularRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .addComponent(htmlRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					          .addComponent(getRmseaOutputBox(), 0, 48, Short.MAX_VALUE)
					          .addContainerGap(14, 14));
				}
				{
					// Multilevel Analysis Option panel: an enabling check box, ML, MUML and HLM in
					// multilevelGroup, and a Cluster combo.
					multilevelOptionPanel = new JPanel();
					GroupLayout multilevelOptionPanelLayout = new GroupLayout(multilevelOptionPanel);
					multilevelOptionPanel.setLayout(multilevelOptionPanelLayout);
					multilevelOptionPanel.setBorder(BorderFactory.createTitledBorder("Multilevel Analysis Option"));
					{
						multilevelBox = new JCheckBox();
						multilevelBox.setText("Multilevel Analysis");
					}
					{
						jLabel4 = new JLabel();
						jLabel4.setText("Cluster:");
					}
					{
						ComboBoxModel clusterComboModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						clusterCombo = new JComboBox();
						clusterCombo.setModel(clusterComboModel);
					}
					{
						hlmRadio = new JRadioButton();
						hlmRadio.setText("HLM");
						getMultilevelGroup().add(hlmRadio);
					}
					{
						mumlRadio = new JRadioButton();
						mumlRadio.setText("MUML");
						getMultilevelGroup().add(mumlRadio);
					}
					{
						// ML is selected after it joins the group. setSelected on a grouped radio
						// makes the group record it and clear the previous choice, so ML is the
						// default.
						multilevelMLRadio = new JRadioButton();
						multilevelMLRadio.setText("ML");
						getMultilevelGroup().add(multilevelMLRadio);
						multilevelMLRadio.setSelected(true);
					}
					// Horizontal: the radio column (119 and 115 px) and the Cluster column (115
					// px) are separated by a related gap of at least 17 px that can grow, followed
					// by a fixed 25 px. The check box spans both columns.
					multilevelOptionPanelLayout.setHorizontalGroup(multilevelOptionPanelLayout.createSequentialGroup()
					          .addContainerGap()
					          .addGroup(multilevelOptionPanelLayout.createParallelGroup()
					                    .addGroup(multilevelOptionPanelLayout.createSequentialGroup()
					                              .addGroup(multilevelOptionPanelLayout.createParallelGroup()
					                                        .addComponent(hlmRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
					                                        .addGroup(GroupLayout.Alignment.LEADING, multilevelOptionPanelLayout.createSequentialGroup()
					                                                  .addComponent(mumlRadio, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
					                                        .addGroup(GroupLayout.Alignment.LEADING, multilevelOptionPanelLayout.createSequentialGroup()
					                                                  .addComponent(multilevelMLRadio, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
					                              .addGroup(multilevelOptionPanelLayout.createParallelGroup()
					                                        .addComponent(jLabel4, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					                                        .addComponent(clusterCombo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
					                              .addGap(25))
					                    .addComponent(multilevelBox, GroupLayout.Alignment.LEADING, 0, 277, Short.MAX_VALUE))
					          .addGap(7));
					// Vertical: the check box comes first. Below it the radios run ML, MUML, HLM
					// from the top, beside Cluster: and its combo, which start 8 px lower.
					multilevelOptionPanelLayout.setVerticalGroup(multilevelOptionPanelLayout.createSequentialGroup()
					          .addComponent(multilevelBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					          .addGroup(multilevelOptionPanelLayout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, multilevelOptionPanelLayout.createSequentialGroup()
					                              .addComponent(multilevelMLRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addComponent(mumlRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addComponent(hlmRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                              .addGap(0, 0, Short.MAX_VALUE))
					                    .addGroup(GroupLayout.Alignment.LEADING, multilevelOptionPanelLayout.createSequentialGroup()
					                              .addGap(8)
					                              .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					                              .addComponent(clusterCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					                              .addGap(0, 14, Short.MAX_VALUE)))
					          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
				}
				// Horizontal: the multilevel option and output panels share the top row at 306 px
				// each, with a 16 px gap. The analysis, weighting and loop panels below span 628
				// px.
				multilevelPanelLayout.setHorizontalGroup(multilevelPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(multilevelPanelLayout.createParallelGroup()
				                    .addGroup(GroupLayout.Alignment.LEADING, multilevelPanelLayout.createSequentialGroup()
				                              .addComponent(multilevelOptionPanel, 0, 306, Short.MAX_VALUE)
				                              .addGap(16)
				                              .addComponent(outputPanel, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE))
				                    .addComponent(multilevelMiscPanel, GroupLayout.Alignment.LEADING, 0, 628, Short.MAX_VALUE)
				                    .addComponent(weightingPanel, GroupLayout.Alignment.LEADING, 0, 628, Short.MAX_VALUE)
				                    .addComponent(multilevelAnalysisPanel, GroupLayout.Alignment.LEADING, 0, 628, Short.MAX_VALUE))
				          .addContainerGap());
				// Vertical: a 119 px top row, analysis 137 px, then weighting, which prefers 143
				// px and may shrink or grow. An unrelated gap that cannot exceed its preferred
				// size comes next, then the 60 px loop panel, ending with a fixed 16 px.
				multilevelPanelLayout.setVerticalGroup(multilevelPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(multilevelPanelLayout.createParallelGroup()
				                    .addComponent(multilevelOptionPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(outputPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(multilevelAnalysisPanel, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(weightingPanel, 0, 143, Short.MAX_VALUE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				          .addComponent(multilevelMiscPanel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
				          .addContainerGap(16, 16));
			}

			// Installs the layout made for missingPanel earlier. The tab already exists, and the
			// widgets built from here fill it before the dialog is shown.
			missingPanel.setLayout(missingPanelLayout);
			{
				// Missing-value marker field, starting as an asterisk; it sits beside the Missing
				// Character label.
				missingCharText = new JTextField();
				missingCharText.setText("*");
			}
			{
				jLabel9 = new JLabel();
				jLabel9.setText("Missing Character (Use ASCII)");
			}
			{
				ComboBoxModel missingComputeComboModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				missingComputeComboModel.setSelectedItem("Fisher");
				missingComputeCombo = new JComboBox();
				missingComputeCombo.setModel(missingComputeComboModel);
			}
			{
				jLabel8 = new JLabel();
				jLabel8.setText("How to compute Standard Error");
			}
			{
				// Computation Method panel. Four radios share computationGroup: three are made
				// here and the two-stage radio by its getter during layout.
				missingComputationPanel = new JPanel();
				GroupLayout missingComputationPanelLayout = new GroupLayout(missingComputationPanel);
				missingComputationPanel.setLayout(missingComputationPanelLayout);
				missingComputationPanel.setBorder(BorderFactory.createTitledBorder("Computation Method"));
				{
					missingPairwiseRadio = new JRadioButton();
					missingPairwiseRadio.setText("Use Pairwise Covariance Ma");
					getComputationGroup().add(missingPairwiseRadio);
					getComputationGroup().add(missingPairwiseRadio);
				}
				{
					missingLikelihoodRadio = new JRadioButton();
					missingLikelihoodRadio.setText("Use Maximium Likelihood Estimators");
					getComputationGroup().add(missingLikelihoodRadio);
					getComputationGroup().add(missingLikelihoodRadio);
				}
				{
					// Complete Cases is selected before it joins the group, so it becomes the
					// default; the two-stage radio added later starts cleared.
					missingCompleteRadio = new JRadioButton();
					missingCompleteRadio.setText("Use Complete Cases (Litewise delete)");
					missingCompleteRadio.setSelected(true);
					getComputationGroup().add(missingCompleteRadio);
					getComputationGroup().add(missingCompleteRadio);
				}
				// Horizontal: the four radios share one column at 268 px each, with at least 199
				// px on the right. Vertically they run Complete Cases, likelihood, pairwise and
				// two-stage, with at least 21 px below.
				missingComputationPanelLayout.setHorizontalGroup(missingComputationPanelLayout.createSequentialGroup()
				          .addContainerGap()
				          .addGroup(missingComputationPanelLayout.createParallelGroup()
				                    .addGroup(missingComputationPanelLayout.createSequentialGroup()
				                              .addComponent(missingPairwiseRadio, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE))
				                    .addGroup(missingComputationPanelLayout.createSequentialGroup()
				                              .addComponent(missingLikelihoodRadio, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE))
				                    .addGroup(missingComputationPanelLayout.createSequentialGroup()
				                              .addComponent(missingCompleteRadio, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE))
				                    .addGroup(missingComputationPanelLayout.createSequentialGroup()
				                              .addComponent(getMissingTwoStageRadio(), GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE)))
				          .addContainerGap(199, Short.MAX_VALUE));
				missingComputationPanelLayout.setVerticalGroup(missingComputationPanelLayout.createSequentialGroup()
				          .addComponent(missingCompleteRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(missingLikelihoodRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(missingPairwiseRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				          .addComponent(getMissingTwoStageRadio(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				          .addContainerGap(21, Short.MAX_VALUE));
			}
			// Vertical: a fixed 12 px top, the 136 px computation panel, then the combo row and
			// the character row on their baselines and a 20 px gap. List captions come next, then
			// the two 149 px lists beside > (32 px down) and < (17 px below it), ending with a
			// fixed 95 px.
			missingPanelLayout.setVerticalGroup(missingPanelLayout.createSequentialGroup()
			          .addContainerGap(12, 12)
			          .addComponent(missingComputationPanel, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addGroup(missingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(missingComputeCombo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(jLabel8, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addGroup(missingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(missingCharText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(jLabel9, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
			          .addGap(20)
			          .addGroup(missingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(getJLabel7(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getJLabel15(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			          .addGroup(missingPanelLayout.createParallelGroup()
			                    .addComponent(getJScrollPane5(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getJScrollPane6(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
			                    .addGroup(missingPanelLayout.createSequentialGroup()
			                              .addGap(32)
			                              .addComponent(getMissingAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                              .addGap(17)
			                              .addComponent(getMissingRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			          .addContainerGap(95, 95));
			// Horizontal: the computation panel is 489 px wide. Below it, a first column holds the
			// two 213 px labels and, under them, Variable List over its 133 px list next to the 43
			// px arrows. A second column holds Auxiliary Variables over its 128 px list. The combo
			// and character field (116 px) are indented from that caption, so they sit to the
			// right of their labels.
			missingPanelLayout.setHorizontalGroup(missingPanelLayout.createSequentialGroup()
			          .addContainerGap(12, 12)
			          .addGroup(missingPanelLayout.createParallelGroup()
			                    .addComponent(missingComputationPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 489, GroupLayout.PREFERRED_SIZE)
			                    .addGroup(missingPanelLayout.createSequentialGroup()
			                              .addGroup(missingPanelLayout.createParallelGroup()
			                                        .addComponent(jLabel8, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
			                                        .addComponent(jLabel9, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
			                                        .addGroup(missingPanelLayout.createSequentialGroup()
			                                                  .addGroup(missingPanelLayout.createParallelGroup()
			                                                            .addComponent(getJLabel7(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
			                                                            .addComponent(getJScrollPane5(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
			                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			                                                  .addGroup(missingPanelLayout.createParallelGroup()
			                                                            .addComponent(getMissingAddButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
			                                                            .addComponent(getMissingRemoveButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))))
			                              .addGroup(missingPanelLayout.createParallelGroup()
			                                        .addComponent(getJLabel15(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
			                                        .addComponent(getJScrollPane6(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
			                                        .addGroup(missingPanelLayout.createSequentialGroup()
			                                                  .addPreferredGap(getJLabel15(), missingComputeCombo, LayoutStyle.ComponentPlacement.INDENT)
			                                                  .addGroup(missingPanelLayout.createParallelGroup()
			                                                            .addComponent(missingComputeCombo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
			                                                            .addComponent(missingCharText, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))))))
			          .addContainerGap(141, 141));

			// Sets the final window size once every tab has its layout. With resizing off this
			// size stays, leaving room around the 657 by 540 tab pane for the button row, borders
			// and title bar.
			this.setSize(675, 615);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Lazy getter shared by LS, GLS and ML in initGUI and by the UNSTRUCT, PLSE1 and PLSE2
	 * getters. Creating the group once keeps all six radios mutually exclusive; a new group per
	 * call would split them into separate sets.
	 */
	private ButtonGroup getTheoryGroup() {
		if(theoryGroup == null) {
			theoryGroup = new ButtonGroup();
		}
		return theoryGroup;
	}
	
	/**
	 * Group for the four non-normal estimator radios; the Enabled check box is not in it.
	 */
	private ButtonGroup getNonnormalGroup() {
		if(nonnormalGroup == null) {
			nonnormalGroup = new ButtonGroup();
		}
		return nonnormalGroup;
	}
	
	/**
	 * Group for Average and Geo Mean in the kurtosis panel.
	 */
	private ButtonGroup getHurtosisGroup() {
		if(hurtosisGroup == null) {
			hurtosisGroup = new ButtonGroup();
		}
		return hurtosisGroup;
	}
	
	/**
	 * Group for Test S.E. and Case Weight.
	 */
	private ButtonGroup getRobustGroup() {
		if(robustGroup == null) {
			robustGroup = new ButtonGroup();
		}
		return robustGroup;
	}
	
	/**
	 * Group for the four missing-data computation radios. It is reached both from initGUI and from
	 * getMissingTwoStageRadio, so both must get this one instance.
	 */
	private ButtonGroup getComputationGroup() {
		if(computationGroup == null) {
			computationGroup = new ButtonGroup();
		}
		return computationGroup;
	}
	
	/**
	 * Group for ML, MUML and HLM on the multilevel panel.
	 */
	private ButtonGroup getMultilevelGroup() {
		if(multilevelGroup == null) {
			multilevelGroup = new ButtonGroup();
		}
		return multilevelGroup;
	}
	
	/**
	 * Group for Regular ASCII and HTML output.
	 */
	private ButtonGroup getOutputGroup() {
		if(outputGroup == null) {
			outputGroup = new ButtonGroup();
		}
		return outputGroup;
	}
	
	/**
	 * Group for Normalized Weights and Effective Weights.
	 */
	private ButtonGroup getWeightGroup() {
		if(weightGroup == null) {
			weightGroup = new ButtonGroup();
		}
		return weightGroup;
	}
	
	/**
	 * Group for all eight analysis type radios, reached from initGUI and from five radio getters.
	 */
	private ButtonGroup getAnalysisGroup() {
		if(analysisGroup == null) {
			analysisGroup = new ButtonGroup();
		}
		return analysisGroup;
	}
	
	/**
	 * Like the other lazy getters, this returns one instance on every call. The Exclude Cases
	 * layout fetches the button once per axis. A fresh button on each call would leave each copy
	 * in only one axis, and GroupLayout rejects a component missing from either axis.
	 */
	private JButton getExcludeAddButton() {
		if(excludeAddButton == null) {
			excludeAddButton = new JButton();
			excludeAddButton.setText(">");
		}
		return excludeAddButton;
	}
	
	/**
	 * Remove arrow for the Exclude Cases tab, placed below the > button.
	 */
	private JButton getExcludeRemoveButton() {
		if(excludeRemoveButton == null) {
			excludeRemoveButton = new JButton();
			excludeRemoveButton.setText("<");
		}
		return excludeRemoveButton;
	}
	
	/**
	 * Enabled check box heading the non-normal panel. It is outside nonnormalGroup, so it toggles
	 * independently of the radios.
	 */
	private JCheckBox getNonNormalBox() {
		if(nonNormalBox == null) {
			nonNormalBox = new JCheckBox();
			nonNormalBox.setText("Enabled");
		}
		return nonNormalBox;
	}
	
	/**
	 * Builds the scroll pane together with the Categorical tab's variable list, so variableList is
	 * set only after this getter has run. The vertical bar is always shown, and the list gets a
	 * black line border. DefaultComboBoxModel can serve as a ListModel because ComboBoxModel
	 * extends ListModel.
	 */
	private JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				ListModel variableListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				variableList = new JList();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
				variableList.setBorder(BorderFactory.createLineBorder(
						new java.awt.Color(0, 0, 0)));
				jScrollPane1.setPreferredSize(new java.awt.Dimension(90, 127));
			}
		}
		return jScrollPane1;
	}
	
	/**
	 * Same pattern for the categorical list on the right of the Categorical tab; categoricalList
	 * exists only after this getter has run.
	 */
	private JScrollPane getJScrollPane2() {
		if(jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				ListModel categoricalListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				categoricalList = new JList();
				jScrollPane2.setViewportView(categoricalList);
				categoricalList.setModel(categoricalListModel);
				categoricalList.setBorder(BorderFactory.createLineBorder(
						new java.awt.Color(0, 0, 0)));
			}
		}
		return jScrollPane2;
	}
	
	/**
	 * Caption over the left list on the Categorical tab.
	 */
	private JLabel getJLabel12() {
		if(jLabel12 == null) {
			jLabel12 = new JLabel();
			jLabel12.setText("Varible List");
		}
		return jLabel12;
	}
	
	/**
	 * Caption over the categorical list.
	 */
	private JLabel getJLabel13() {
		if(jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setText("Categorical Variables");
		}
		return jLabel13;
	}
	
	/**
	 * Caption at the top of the Analysis Type panel on the General tab.
	 */
	private JLabel getJLabel14() {
		if(jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setText("Multisample Analysis");
		}
		return jLabel14;
	}
	
	/**
	 * Scroll pane holding caseList on the left side of Exclude Cases. It creates the list and sets
	 * its model and border.
	 */
	private JScrollPane getJScrollPane3() {
		if(jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				ListModel caseListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				caseList = new JList();
				jScrollPane3.setViewportView(caseList);
				caseList.setModel(caseListModel);
				caseList.setBorder(BorderFactory.createLineBorder(
						new java.awt.Color(0, 0, 0)));
			}
		}
		return jScrollPane3;
	}
	
	/**
	 * Scroll pane holding excludeList on the right side of Exclude Cases, built the same way.
	 */
	private JScrollPane getJScrollPane4() {
		if(jScrollPane4 == null) {
			jScrollPane4 = new JScrollPane();
			jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				ListModel excludeListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				excludeList = new JList();
				jScrollPane4.setViewportView(excludeList);
				excludeList.setModel(excludeListModel);
				excludeList.setBorder(BorderFactory.createLineBorder(
						new java.awt.Color(0, 0, 0)));
			}
		}
		return jScrollPane4;
	}
	
	/**
	 * Input Data Matrix panel: two columns of two radios, built by getters that all add to
	 * matrixButtonGroup.
	 */
	private JPanel getJPanel1() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setBorder(BorderFactory.createTitledBorder("Input Data Matrix"));
			// Horizontal: Covariance (100 px) and Correlation (101 px) share the first column.
			// After a 30 px gap, Raw and Moment share the second at 100 px, with at least 16 px on
			// the right.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
			          .addContainerGap()
			          .addGroup(jPanel1Layout.createParallelGroup()
			                    .addComponent(getCovarianceMatrixRadio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getCorrelationMatrixRadio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
			          .addGap(30)
			          .addGroup(jPanel1Layout.createParallelGroup()
			                    .addGroup(jPanel1Layout.createSequentialGroup()
			                              .addComponent(getRawMatrixRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
			                    .addGroup(jPanel1Layout.createSequentialGroup()
			                              .addComponent(getMomentMatrixRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
			          .addContainerGap(16, Short.MAX_VALUE));
			// Vertical: Covariance and Raw share the first baseline. Correlation and Moment follow
			// in independent sequences under them, and a fixed 20 px closes the panel.
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
			          .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(getCovarianceMatrixRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getRawMatrixRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addGroup(jPanel1Layout.createParallelGroup()
			                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
			                              .addComponent(getCorrelationMatrixRadio(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 6, Short.MAX_VALUE))
			                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
			                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			                              .addComponent(getMomentMatrixRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 0, Short.MAX_VALUE)))
			          .addContainerGap(20, 20));
		}
		return jPanel1;
	}
	
	/**
	 * Covariance is selected before it joins the group. As the first selected member it becomes
	 * the group's selection, so Covariance is the default matrix type.
	 */
	private JRadioButton getCovarianceMatrixRadio() {
		if(covarianceMatrixRadio == null) {
			covarianceMatrixRadio = new JRadioButton();
			covarianceMatrixRadio.setText("Covariance");
			covarianceMatrixRadio.setSelected(true);
			getMatrixButtonGroup().add(covarianceMatrixRadio);
		}
		return covarianceMatrixRadio;
	}
	
	/**
	 * Raw joins matrixButtonGroup cleared.
	 */
	private JRadioButton getRawMatrixRadio() {
		if(rawMatrixRadio == null) {
			rawMatrixRadio = new JRadioButton();
			rawMatrixRadio.setText("Raw");
			getMatrixButtonGroup().add(rawMatrixRadio);
		}
		return rawMatrixRadio;
	}
	
	private JRadioButton getCorrelationMatrixRadio() {
		if(correlationMatrixRadio == null) {
			correlationMatrixRadio = new JRadioButton();
			correlationMatrixRadio.setText("Correlation");
			getMatrixButtonGroup().add(correlationMatrixRadio);
		}
		return correlationMatrixRadio;
	}
	
	private JRadioButton getMomentMatrixRadio() {
		if(momentMatrixRadio == null) {
			momentMatrixRadio = new JRadioButton();
			momentMatrixRadio.setText("Moment");
			getMatrixButtonGroup().add(momentMatrixRadio);
		}
		return momentMatrixRadio;
	}
	
	private ButtonGroup getMatrixButtonGroup() {
		if(matrixButtonGroup == null) {
			matrixButtonGroup = new ButtonGroup();
		}
		return matrixButtonGroup;
	}
	
	/**
	 * UNSTRUCT joins theoryGroup through the shared getter, so selecting it also clears LS, GLS or
	 * ML.
	 */
	private JRadioButton getUnstructRadio() {
		if(unstructRadio == null) {
			unstructRadio = new JRadioButton();
			unstructRadio.setText("UNSTRUCT");
			getTheoryGroup().add(unstructRadio);
		}
		return unstructRadio;
	}
	
	/**
	 * PLSE1 joins the same theoryGroup, starting cleared.
	 */
	private JRadioButton getPlse1Radio() {
		if(plse1Radio == null) {
			plse1Radio = new JRadioButton();
			plse1Radio.setText("PLSE1");
			getTheoryGroup().add(plse1Radio);
		}
		return plse1Radio;
	}
	
	/**
	 * PLSE2 joins the same theoryGroup, starting cleared.
	 */
	private JRadioButton getPlse2Radio() {
		if(plse2Radio == null) {
			plse2Radio = new JRadioButton();
			plse2Radio.setText("PLSE2");
			getTheoryGroup().add(plse2Radio);
		}
		return plse2Radio;
	}
	
	/**
	 * Categorical Variable Type panel: Binary Variables above Categorical Variables. Each prefers
	 * 295 px and may shrink or grow, with at least 52 px below.
	 */
	private JPanel getJPanel2() {
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBorder(BorderFactory.createTitledBorder("Categorical Variable Type"));
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
			          .addContainerGap()
			          .addGroup(jPanel2Layout.createParallelGroup()
			                    .addComponent(getBinaryVariableRadio(), GroupLayout.Alignment.LEADING, 0, 295, Short.MAX_VALUE)
			                    .addComponent(getCategoricalVariableRadio(), GroupLayout.Alignment.LEADING, 0, 295, Short.MAX_VALUE))
			          .addContainerGap());
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
			          .addComponent(getBinaryVariableRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addComponent(getCategoricalVariableRadio(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
			          .addContainerGap(52, Short.MAX_VALUE));
		}
		return jPanel2;
	}
	
	/**
	 * Binary Variables is selected before it joins the group, so it is the default type.
	 */
	private JRadioButton getBinaryVariableRadio() {
		if(binaryVariableRadio == null) {
			binaryVariableRadio = new JRadioButton();
			binaryVariableRadio.setText("Binary Variables");
			binaryVariableRadio.setSelected(true);
			getCategoricalVariableGroup().add(binaryVariableRadio);
		}
		return binaryVariableRadio;
	}
	
	private JRadioButton getCategoricalVariableRadio() {
		if(categoricalVariableRadio == null) {
			categoricalVariableRadio = new JRadioButton();
			categoricalVariableRadio.setText("Categorical Variables");
			getCategoricalVariableGroup().add(categoricalVariableRadio);
		}
		return categoricalVariableRadio;
	}
	
	/**
	 * Group for the binary and categorical type radios.
	 */
	private ButtonGroup getCategoricalVariableGroup() {
		if(categoricalVariableGroup == null) {
			categoricalVariableGroup = new ButtonGroup();
		}
		return categoricalVariableGroup;
	}
	
	/**
	 * Panel titled Add Constant Value to Empty Cells: Add Zero, All Cells and Do not Add stacked
	 * at 123 px each, with at least 167 px on the right.
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3.setBorder(BorderFactory.createTitledBorder("Add Constant Value to Empty Cells"));
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
			          .addContainerGap()
			          .addGroup(jPanel3Layout.createParallelGroup()
			                    .addGroup(jPanel3Layout.createSequentialGroup()
			                              .addComponent(getZeroEmptyCellRadio(), GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))
			                    .addGroup(jPanel3Layout.createSequentialGroup()
			                              .addComponent(getAllEmptyCellRadio(), GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))
			                    .addGroup(jPanel3Layout.createSequentialGroup()
			                              .addComponent(getNoneEmptyCellRadio(), GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)))
			          .addContainerGap(167, Short.MAX_VALUE));
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
			          .addComponent(getZeroEmptyCellRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addComponent(getAllEmptyCellRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addComponent(getNoneEmptyCellRadio(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			          .addContainerGap(21, Short.MAX_VALUE));
		}
		return jPanel3;
	}
	
	/**
	 * Group for the three empty cell radios.
	 */
	private ButtonGroup getEmptyCellGroup() {
		if(emptyCellGroup == null) {
			emptyCellGroup = new ButtonGroup();
		}
		return emptyCellGroup;
	}
	
	/**
	 * Add Zero is selected after it joins the group, which makes it the group's choice.
	 */
	private JRadioButton getZeroEmptyCellRadio() {
		if(zeroEmptyCellRadio == null) {
			zeroEmptyCellRadio = new JRadioButton();
			zeroEmptyCellRadio.setText("Add Zero");
			getEmptyCellGroup().add(zeroEmptyCellRadio);
			zeroEmptyCellRadio.setSelected(true);
		}
		return zeroEmptyCellRadio;
	}
	
	private JRadioButton getAllEmptyCellRadio() {
		if(allEmptyCellRadio == null) {
			allEmptyCellRadio = new JRadioButton();
			allEmptyCellRadio.setText("All Cells");
			getEmptyCellGroup().add(allEmptyCellRadio);
		}
		return allEmptyCellRadio;
	}
	
	private JRadioButton getNoneEmptyCellRadio() {
		if(noneEmptyCellRadio == null) {
			noneEmptyCellRadio = new JRadioButton();
			noneEmptyCellRadio.setText("Do not Add");
			getEmptyCellGroup().add(noneEmptyCellRadio);
		}
		return noneEmptyCellRadio;
	}
	
	/**
	 * Caption for the constant field on the Categorical tab; 258 px wide in that row.
	 */
	private JLabel getJLabel6() {
		if(jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Constant to be Added to Empty Cells");
		}
		return jLabel6;
	}
	
	/**
	 * Pattern #.# shows at most one fraction digit and no forced integer digit. The starting 0.5
	 * therefore displays as .5, and a typed 1.26 is shown as 1.3 once committed.
	 */
	private JFormattedTextField getEmptyCellConstantText() {
		if(emptyCellConstantText == null) {
			emptyCellConstantText = new JFormattedTextField(new DecimalFormat("#.#"));
			emptyCellConstantText.setValue(0.5);
		}
		return emptyCellConstantText;
	}
	
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	/**
	 * Two-stage radio joins computationGroup cleared, so Complete Cases stays the default.
	 */
	private JRadioButton getMissingTwoStageRadio() {
		if(missingTwoStageRadio == null) {
			missingTwoStageRadio = new JRadioButton();
			missingTwoStageRadio.setText("Use Two-stage Method");
			getComputationGroup().add(missingTwoStageRadio);
		}
		return missingTwoStageRadio;
	}
	
	/**
	 * Caption over the variable list on the Missing Data tab.
	 */
	private JLabel getJLabel7() {
		if(jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText("Variable List");
		}
		return jLabel7;
	}
	
	/**
	 * Variable list on the Missing Data tab. Unlike the Categorical and Exclude lists it gets no
	 * line border.
	 */
	private JList getMissingVariableList() {
		if(missingVariableList == null) {
			ListModel missingVariableListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			missingVariableList = new JList();
			missingVariableList.setModel(missingVariableListModel);
		}
		return missingVariableList;
	}
	
	/**
	 * Wraps the list from getMissingVariableList; the vertical bar stays visible even when the
	 * list fits.
	 */
	private JScrollPane getJScrollPane5() {
		if(jScrollPane5 == null) {
			jScrollPane5 = new JScrollPane();
			jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane5.setViewportView(getMissingVariableList());
		}
		return jScrollPane5;
	}
	
	/**
	 * Add arrow on the Missing Data tab, placed above the remove arrow.
	 */
	private JButton getMissingAddButton() {
		if(missingAddButton == null) {
			missingAddButton = new JButton();
			missingAddButton.setText(">");
		}
		return missingAddButton;
	}
	
	private JButton getMissingRemoveButton() {
		if(missingRemoveButton == null) {
			missingRemoveButton = new JButton();
			missingRemoveButton.setText("<");
		}
		return missingRemoveButton;
	}
	
	/**
	 * Caption over the auxiliary list. It is also the reference component from which the combo and
	 * character field are indented.
	 */
	private JLabel getJLabel15() {
		if(jLabel15 == null) {
			jLabel15 = new JLabel();
			jLabel15.setText("Auxiliary Variables");
		}
		return jLabel15;
	}
	
	/**
	 * Auxiliary variable list on the Missing Data tab, right of the arrows.
	 */
	private JList getMissingAuxilaryList() {
		if(missingAuxilaryList == null) {
			ListModel missingAuxilaryListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			missingAuxilaryList = new JList();
			missingAuxilaryList.setModel(missingAuxilaryListModel);
		}
		return missingAuxilaryList;
	}
	
	/**
	 * Wraps the auxiliary list with an always-visible vertical bar.
	 */
	private JScrollPane getJScrollPane6() {
		if(jScrollPane6 == null) {
			jScrollPane6 = new JScrollPane();
			jScrollPane6.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane6.setViewportView(getMissingAuxilaryList());
		}
		return jScrollPane6;
	}
	
	/**
	 * Mixture Model tab: an enable box, the specifications panel, and a variable list with arrows
	 * beside the list of variables in the model.
	 */
	private JPanel getMixturePanel() {
		if(mixturePanel == null) {
			mixturePanel = new JPanel();
			GroupLayout mixturePanelLayout = new GroupLayout(mixturePanel);
			mixturePanel.setLayout(mixturePanelLayout);
			// Horizontal: enable box 427 px and specifications panel 429 px. Below them come
			// Variable List over a 143 px list, 44 px arrows, and Variables in Mixture Model (232
			// px) over a 158 px list. A fixed 198 px closes the right side.
			mixturePanelLayout.setHorizontalGroup(mixturePanelLayout.createSequentialGroup()
			          .addContainerGap()
			          .addGroup(mixturePanelLayout.createParallelGroup()
			                    .addGroup(GroupLayout.Alignment.LEADING, mixturePanelLayout.createSequentialGroup()
			                              .addComponent(getMixtureEnableBox(), GroupLayout.PREFERRED_SIZE, 427, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 15, Short.MAX_VALUE))
			                    .addGroup(GroupLayout.Alignment.LEADING, mixturePanelLayout.createSequentialGroup()
			                              .addComponent(getJPanel4(), GroupLayout.PREFERRED_SIZE, 429, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 13, Short.MAX_VALUE))
			                    .addGroup(mixturePanelLayout.createSequentialGroup()
			                              .addGroup(mixturePanelLayout.createParallelGroup()
			                                        .addComponent(getJLabel16(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
			                                        .addComponent(getJScrollPane7(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
			                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			                              .addGroup(mixturePanelLayout.createParallelGroup()
			                                        .addComponent(getMixtureRemoveButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
			                                        .addComponent(getMixtureAddButton(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
			                              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			                              .addGroup(mixturePanelLayout.createParallelGroup()
			                                        .addGroup(mixturePanelLayout.createSequentialGroup()
			                                                  .addComponent(getJLabel18(), GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
			                                                  .addGap(0, 0, Short.MAX_VALUE))
			                                        .addGroup(GroupLayout.Alignment.LEADING, mixturePanelLayout.createSequentialGroup()
			                                                  .addComponent(getJScrollPane8(), GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
			                                                  .addGap(0, 74, Short.MAX_VALUE)))))
			          .addContainerGap(198, 198));
			// Vertical: the enable box, the 102 px specifications panel, captions on one baseline,
			// then both 135 px lists beside > (28 px down) and < (16 px lower). A fixed 199 px
			// closes the tab.
			mixturePanelLayout.setVerticalGroup(mixturePanelLayout.createSequentialGroup()
			          .addContainerGap()
			          .addComponent(getMixtureEnableBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			          .addComponent(getJPanel4(), GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
			          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			          .addGroup(mixturePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(getJLabel16(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getJLabel18(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addGroup(mixturePanelLayout.createParallelGroup()
			                    .addGroup(mixturePanelLayout.createSequentialGroup()
			                              .addComponent(getJScrollPane7(), GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 0, Short.MAX_VALUE))
			                    .addGroup(mixturePanelLayout.createSequentialGroup()
			                              .addComponent(getJScrollPane8(), GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 0, Short.MAX_VALUE))
			                    .addGroup(GroupLayout.Alignment.LEADING, mixturePanelLayout.createSequentialGroup()
			                              .addGap(28)
			                              .addComponent(getMixtureAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                              .addGap(16)
			                              .addComponent(getMixtureRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                              .addGap(0, 43, Short.MAX_VALUE)))
			          .addContainerGap(199, 199));
		}
		return mixturePanel;
	}
	
	/**
	 * Mixture Model Specifications panel: each radio in mixtureGroup sits beside its own spinner,
	 * iterations in the first row and groups in the second.
	 */
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.setBorder(BorderFactory.createTitledBorder("Mixture Model Specifications"));
			// Horizontal: radios at 295 px, a 40 px gap, then spinners that prefer 60 px and may
			// grow.
			jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
			          .addContainerGap()
			          .addGroup(jPanel4Layout.createParallelGroup()
			                    .addComponent(getMixtureGroupRadio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getMixtureIterationRadio(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE))
			          .addGap(40)
			          .addGroup(jPanel4Layout.createParallelGroup()
			                    .addComponent(getMixtureGroupSpinner(), GroupLayout.Alignment.LEADING, 0, 60, Short.MAX_VALUE)
			                    .addComponent(getMixtureIterationSpinner(), GroupLayout.Alignment.LEADING, 0, 60, Short.MAX_VALUE))
			          .addContainerGap());
			jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
			          .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(getMixtureIterationSpinner(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getMixtureIterationRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			          .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                    .addComponent(getMixtureGroupSpinner(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(getMixtureGroupRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			          .addContainerGap(21, 21));
		}
		return jPanel4;
	}
	
	/**
	 * Iterations is selected after it joins the group, so it is the default choice.
	 */
	private JRadioButton getMixtureIterationRadio() {
		if(mixtureIterationRadio == null) {
			mixtureIterationRadio = new JRadioButton();
			mixtureIterationRadio.setText("Number of Iterations for Mixture Model");
			getMixtureGroup().add(mixtureIterationRadio);
			mixtureIterationRadio.setSelected(true);
		}
		return mixtureIterationRadio;
	}
	
	private JRadioButton getMixtureGroupRadio() {
		if(mixtureGroupRadio == null) {
			mixtureGroupRadio = new JRadioButton();
			mixtureGroupRadio.setText("Number of Groups in Mixture Model");
			getMixtureGroup().add(mixtureGroupRadio);
		}
		return mixtureGroupRadio;
	}
	
	/**
	 * The iteration count starts at 100 and ranges from 1 to 9999 in steps of 1. The spinner's
	 * number editor takes its limits from this model, so a typed value outside the range is not
	 * committed.
	 */
	private JSpinner getMixtureIterationSpinner() {
		if(mixtureIterationSpinner == null) {
			/*
			 * setup spinner model.
			 */
			SpinnerNumberModel mixtureIterationSpinnerModel = 
				new SpinnerNumberModel(100, 1, 9999, 1);
			
			mixtureIterationSpinner = new JSpinner();
			
			mixtureIterationSpinner.setModel(mixtureIterationSpinnerModel);
		}
		return mixtureIterationSpinner;
	}
	
	/**
	 * The number of mixture groups starts at 3 and ranges from 1 to 99 in steps of 1.
	 */
	private JSpinner getMixtureGroupSpinner() {
		if(mixtureGroupSpinner == null) {
			/*
			 * setup spinner model.
			 */
			SpinnerNumberModel mixtureGroupSpinnerModel = 
				new SpinnerNumberModel(3, 1, 99, 1);
			mixtureGroupSpinner = new JSpinner();
			
			mixtureGroupSpinner.setModel(mixtureGroupSpinnerModel);
		}
		return mixtureGroupSpinner;
	}
	
	/**
	 * HTML text lets the label wrap inside the panel width. Top text position and top alignment
	 * put the check mark beside the first line and keep both at the top of the taller area.
	 */
	private JCheckBox getRmseaOutputBox() {
		if(rmseaOutputBox == null) {
			rmseaOutputBox = new JCheckBox();
			
			rmseaOutputBox.setText("<html>Alternative Way to Calculate Robust RMSEA</html>");
			rmseaOutputBox.setVerticalTextPosition(SwingConstants.TOP);
			rmseaOutputBox.setVerticalAlignment(SwingConstants.TOP);
		}
		
		return rmseaOutputBox;
	}
	
	/**
	 * Analysis radios built by getters all join analysisGroup cleared, so Covariance Structure
	 * stays selected.
	 */
	private JRadioButton getMeanAnalysisRadio() {
		if(meanAnalysisRadio == null) {
			meanAnalysisRadio = new JRadioButton();
			meanAnalysisRadio.setText("Mean and Covariance");
			
			getAnalysisGroup().add(meanAnalysisRadio);
		}
		
		return meanAnalysisRadio;
	}
	
	private JRadioButton getCovariationAnalysisRadio() {
		if(covariationAnalysisRadio == null) {
			covariationAnalysisRadio = new JRadioButton();
			covariationAnalysisRadio.setText("Covariation Matrix");
			
			getAnalysisGroup().add(covariationAnalysisRadio);
		}
		
		return covariationAnalysisRadio;
	}
	
	private JRadioButton getRawAnalysisRadio() {
		if(rawAnalysisRadio == null) {
			rawAnalysisRadio = new JRadioButton();
			rawAnalysisRadio.setText("Raw Moment Matrix");
			
			getAnalysisGroup().add(rawAnalysisRadio);
		}
		
		return rawAnalysisRadio;
	}
	
	/**
	 * Left-column radio; placed in the bottom row by the interleaved vertical sequences.
	 */
	private JRadioButton getCenterAnalysisRadio() {
		if(centerAnalysisRadio == null) {
			centerAnalysisRadio = new JRadioButton();
			centerAnalysisRadio.setText("Covariance Structure using Centered Data");
			
			getAnalysisGroup().add(centerAnalysisRadio);
		}
		
		return centerAnalysisRadio;
	}
	
	private JRadioButton getRawMeanAnalysisRadio() {
		if(rawMeanAnalysisRadio == null) {
			rawMeanAnalysisRadio = new JRadioButton();
			rawMeanAnalysisRadio.setText("Raw Moment Matrix + Mean");
			
			getAnalysisGroup().add(rawMeanAnalysisRadio);
		}
		
		return rawMeanAnalysisRadio;
	}
	
	/**
	 * Group for the iterations radio and the groups radio on the Mixture Model tab.
	 */
	private ButtonGroup getMixtureGroup() {
		if(mixtureGroup == null) {
			mixtureGroup = new ButtonGroup();
		}
		
		return mixtureGroup;
	}
	
	/**
	 * Enable box at the top of the Mixture Model tab, outside any ButtonGroup.
	 */
	private JCheckBox getMixtureEnableBox() {
		if(mixtureEnableBox == null) {
			mixtureEnableBox = new JCheckBox();
			mixtureEnableBox.setText("Enable Mixture Model");
		}
		
		return mixtureEnableBox;
	}
	
	private JLabel getJLabel16() {
		if(jLabel16 == null) {
			jLabel16 = new JLabel();
			jLabel16.setText("Variable List");
		}
		
		return jLabel16;
	}
	
	/**
	 * Left list of the Mixture Model tab; getJScrollPane7 wraps it.
	 */
	private JList getMixtureVariableList() {
		if(mixtureVariableList == null) {
			ListModel mixtureVariableListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			mixtureVariableList = new JList();
			mixtureVariableList.setModel(mixtureVariableListModel);
		}
		return mixtureVariableList;
	}
	
	/**
	 * Always shows the vertical bar, so the list width stays the same whether or not the items
	 * overflow.
	 */
	private JScrollPane getJScrollPane7() {
		if(jScrollPane7 == null) {
			jScrollPane7 = new JScrollPane();
			jScrollPane7.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane7.setViewportView(getMixtureVariableList());
		}
		return jScrollPane7;
	}
	
	/**
	 * Add arrow on the Mixture Model tab, placed above the remove arrow.
	 */
	private JButton getMixtureAddButton() {
		if(mixtureAddButton == null) {
			mixtureAddButton = new JButton();
			mixtureAddButton.setText(">");
		}
		return mixtureAddButton;
	}
	
	private JButton getMixtureRemoveButton() {
		if(mixtureRemoveButton == null) {
			mixtureRemoveButton = new JButton();
			mixtureRemoveButton.setText("<");
		}
		return mixtureRemoveButton;
	}
	
	/**
	 * Caption over the list of variables in the mixture model, 232 px wide.
	 */
	private JLabel getJLabel18() {
		if(jLabel18 == null) {
			jLabel18 = new JLabel();
			jLabel18.setText("Variables in Mixture Model");
		}
		return jLabel18;
	}
	
	/**
	 * Right list of the Mixture Model tab; getJScrollPane8 wraps it.
	 */
	private JList getMixtureSelectedList() {
		if(mixtureSelectedList == null) {
			ListModel mixtureSelectedListModel = 
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			mixtureSelectedList = new JList();
			mixtureSelectedList.setModel(mixtureSelectedListModel);
		}
		return mixtureSelectedList;
	}
	
	/**
	 * Wraps the selected-variable list with an always-visible vertical bar.
	 */
	private JScrollPane getJScrollPane8() {
		if(jScrollPane8 == null) {
			jScrollPane8 = new JScrollPane();
			jScrollPane8.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane8.setViewportView(getMixtureSelectedList());
		}
		return jScrollPane8;
	}
	
	/**
	 * Uses the same one-fraction-digit #.# pattern. No value is set, so the field opens empty and
	 * getValue returns null until the user commits a number.
	 */
	private JFormattedTextField getHuberText() {
		if(huberText == null) {
			huberText = new JFormattedTextField(new DecimalFormat("#.#"));
		}
		return huberText;
	}
	
	/**
	 * Trailing alignment pushes Huber to the right edge of its 58 px slot, toward the Huber field.
	 */
	private JLabel getJLabel17() {
		if(jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setText("Huber");
			jLabel17.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel17;
	}
	
	/**
	 * Protected, unlike most getters, so a subclass may override it; initGUI reaches this field
	 * only through the getter. Pattern #.### shows up to three fraction digits, so 1.25 displays
	 * as 1.25.
	 */
	protected JFormattedTextField getWeightText2() {
		if(weightText2 == null) {
			weightText2 = new JFormattedTextField(new DecimalFormat("#.###"));
			weightText2.setValue(1.25);
		}
		return weightText2;
	}
	
	/**
	 * Starts at 2.0, which the #.### pattern displays as 2 because optional fraction digits drop
	 * trailing zeros.
	 */
	protected JFormattedTextField getWeightText1() {
		if(weightText1 == null) {
			weightText1 = new JFormattedTextField(new DecimalFormat("#.###"));
			weightText1.setValue(2.0);
		}
		return weightText1;
	}
	
	/**
	 * Creates and returns weightParameterLabel, the caption that starts the parameter row of the
	 * Case Weighting panel at 141 px.
	 */
	protected JLabel getJLabel5() {
		if(weightParameterLabel == null) {
			weightParameterLabel = new JLabel();
			weightParameterLabel.setText("Case Weight Parameter");
		}
		return weightParameterLabel;
	}
}
