/*
 * Builds a modal, non-resizable dialog titled "Build IRT Model" whose eight tabs collect the
 * settings for a model run: data source and item definitions, model families, multidimensional
 * factors, constraints, latent traits, technical and output options, simulation, and DIF testing.
 * The constructor calls initGUI, which lays out the top-level tab strip and the OK and Cancel row
 * and builds the Technical tab's inner panels inline. Most other controls come from private
 * getters that create a control on its first call and return that same instance afterwards, so a
 * layout can name a control in its horizontal group and again in its vertical group and mean one
 * object. Radio buttons join their ButtonGroup as they are built, so choices within a group
 * exclude each other. The class attaches no actions to its buttons; the controls sit in protected
 * fields where code with access can read their state and add behaviour.
 */
package com.caldalia.irt.build;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each control of the dialog is kept in a field, most of them protected so subclasses and classes
 * in the same package can reach them; a field stays null until initGUI or the getter that owns it
 * creates the control.
 */
public class JIRTBuildDialog extends JDialog {
	/**
	 * Top-level tab strip. Tab indexes follow the order of the addTab calls in initGUI, so
	 * Specifications is 0, IRT Models 1, Multidimension 2, Constraint 3, Latent Trait 4, Technical
	 * 5, Simulation 6 and DIF 7.
	 */
	protected JTabbedPane tabbedPanel;
	protected JPanel modelPanel;
	protected JTextField unreachedResponseText;
	protected JTextField omttedResponseText;
	protected JTextField itemKeyText;
	protected JLabel jLabel11;
	protected JLabel jLabel10;
	protected JLabel jLabel9;
	protected JLabel jLabel8;
	protected JPanel jPanel2;
	protected JLabel jLabel7;
	protected JScrollPane jScrollPane2;
	/**
	 * Included Items list, built inline by getJPanel37 rather than through a getter of its own; it
	 * sits to the right of the add and remove buttons that face itemList.
	 */
	protected JList includedItemList;
	protected JPanel jPanel24;
	protected JPanel jPanel27;
	protected JPanel jPanel26;
	protected JButton binaryAddButton;
	protected JButton binaryRemoveButton;
	protected JList binaryItemList;
	protected JScrollPane jScrollPane10;
	/**
	 * This field and jPanel41, jPanel40, jPanel39 and jPanel25 are the only private fields; they
	 * hold the Binary, GRM, GPCM, RSM and NRM panels of the IRT Models tab, which initGUI links to
	 * one common height.
	 */
	private JPanel jPanel22;
	protected JButton grmAddButton;
	protected JButton grmRemoveButton;
	protected JList grmItemList;
	protected JScrollPane jScrollPane11;
	private JPanel jPanel41;
	protected JButton gpcmAddButton;
	protected JButton gpcmRemoveButton;
	protected JList gpcmItemList;
	protected JScrollPane jScrollPane12;
	private JPanel jPanel40;
	protected JButton rsmAddButton;
	protected JButton rsmRemoveButton;
	protected JList rsmItemList;
	protected JScrollPane jScrollPane13;
	private JPanel jPanel39;
	protected JButton nrmAddButton;
	protected JButton nrmRemoveButton;
	protected JList nrmItemList;
	protected JScrollPane jScrollPane14;
	private JPanel jPanel25;
	protected JCheckBox invokeDIFBox;
	protected JList difItemList;
	protected JScrollPane jScrollPane1;
	protected JPanel jPanel38;
	protected JButton addCompareButton;
	protected JButton removeCompareButton;
	protected JButton addAnchorButton;
	protected JButton removeAnchorButton;
	protected JList compareItemList;
	protected JScrollPane jScrollPane5;
	protected JList anchorItemList;
	protected JScrollPane jScrollPane6;
	protected JPanel jPanel28;
	/**
	 * Holds the DIF tab's item-selection panel built by getJPanel25; the field actually named
	 * jPanel25 is the NRM panel built by getNrmPanel.
	 */
	protected JPanel difItemListPanel;
	protected JLabel jLabel5;
	protected JCheckBox allGroupBBox;
	protected JCheckBox allGroupABox;
	protected JLabel jLabel17;
	protected JButton removeAllItemButton;
	protected JButton removeItemButton;
	protected JButton addAllItemButton;
	protected JButton addItemButton;
	protected JPanel jPanel1;
	protected JScrollPane jScrollPane4;
	protected JList itemList;
	protected JLabel jLabel14;
	protected JPanel jPanel37;
	/**
	 * Editable combo on the Data File tab, so its selected item can be text the user typed that is
	 * not one of the model's entries.
	 */
	protected JComboBox dataFileCombo;
	protected JCheckBox standardErrorBox;
	protected JComboBox ldindexCombo;
	protected JCheckBox ldIndexBox;
	protected JPanel jPanel36;
	protected JPanel jPanel33;
	protected JPanel jPanel35;
	protected JPanel jPanel4;
	protected JPanel jPanel34;
	protected JPanel jPanel32;
	protected JPanel jPanel31;
	protected JPanel jPanel30;
	protected JPanel jPanel29;
	protected JRadioButton difLMRadio;
	protected JRadioButton difSIBRadio;
	protected JRadioButton difMHRadio;
	protected ButtonGroup difTestGroup;
	protected JPanel difOptionPanel;
	protected JPanel difPanel;
	/**
	 * Inner tab pane of the Specifications tab holding Data File and True Value Table;
	 * getJTabbedPane1 disables it, so the user cannot switch between those two tabs.
	 */
	protected JTabbedPane dataTabbedPanel;
	protected JComboBox knotCombo;
	protected JLabel jLabel13;
	protected JComboBox degreeCombo;
	protected JLabel jLabel12;
	protected JCheckBox splineBox;
	protected JButton plotBrowseButton;
	protected JTextField plotFilenameText;
	protected JCheckBox generatePlotBox;
	/**
	 * toleranceText and convergenceText parse to BigDecimal through a default-locale DecimalFormat
	 * set up in their getters.
	 */
	protected JFormattedTextField toleranceText;
	protected JFormattedTextField convergenceText;
	protected JComboBox groupCombo;
	protected JScrollPane constraintScrollPane;
	protected JPanel constraintPanel;
	protected ButtonGroup buttonGroup2;
	protected JRadioButton xmlOutputRadio;
	protected JRadioButton htmlOutputRadio;
	protected JRadioButton textOutputRadio;
	protected JPanel jPanel6;
	protected JComboBox clusterCombo;
	protected JLabel jLabel35;
	protected JPanel jPanel17;
	/**
	 * Number of Subjects spinner in the Data Type row; its model starts at 1 and its arrows stop
	 * at 1 and 999999.
	 */
	protected JSpinner caseCountSpinner;
	protected JLabel jLabel29;
	protected JLabel jLabel4;
	protected JButton tableApplyButton;
	protected JSpinner dimensionCountSpinner;
	protected JSpinner categoryCountSpinner;
	protected JSpinner itemCountSpinner;
	protected JLabel jLabel3;
	protected JLabel jLabel2;
	protected JLabel jLabel1;
	protected JScrollPane tableScroll;
	protected JTextField titleText;
	protected JPanel jPanel23;
	protected JLabel caseCountLabel;
	protected JLabel jLabel39;
	protected JLabel itemCountLabel;
	protected JLabel jLabel38;
	protected JButton browseButton;
	protected JLabel jLabel36;
	protected JPanel jPanel18;
	/**
	 * Makes Use Existing Data and Simulate Data exclusive; Use Existing Data holds the selection
	 * when the dialog opens.
	 */
	protected ButtonGroup dataGroup;
	protected JRadioButton simulationDataRadio;
	protected JRadioButton existingDataRadio;
	protected ButtonGroup simulationTypeGroup;
	protected JLabel jLabel28;
	protected JSpinner seedsSpinner;
	protected JSpinner replicationSpinner;
	protected JButton simulationBrowseButton;
	protected JTextField simulationDataText;
	protected JLabel jLabel27;
	protected JCheckBox saveBox;
	protected JLabel seedLabel;
	protected JLabel replicationLabel;
	protected JPanel jPanel12;
	protected JRadioButton jackknife;
	protected JSpinner bootstrapSpinner;
	protected JRadioButton bootstrapRadio;
	protected JRadioButton generateRadio;
	protected JPanel jPanel10;
	protected JCheckBox simulationBox;
	protected JPanel simulationPanel;
	protected JButton factorRemoveButton;
	protected JButton factorAddButton;
	protected JScrollPane jScrollPane8;
	protected JScrollPane jScrollPane7;
	protected JList indicatorList;
	protected JList factorList;
	protected JFormattedTextField factorLabelText;
	protected ButtonGroup factorGroup;
	protected JSpinner factorNumberSpinner;
	protected JRadioButton factorNumberRadio;
	protected JPanel jPanel11;
	/**
	 * burnText and seedsText are JFormattedTextFields made without a format, so nothing in this
	 * class limits their text to digits; they start with the text 200 and 1234.
	 */
	protected JFormattedTextField burnText;
	protected JLabel modelBurninLabel;
	protected JFormattedTextField seedsText;
	protected JLabel modelSeedLabel;
	protected JComboBox estimationMethodCombo;
	protected JComboBox optimizationCombo;
	protected JButton indicatorRemoveButton;
	protected JButton indicatorAddButton;
	protected JPanel jPanel9;
	protected JScrollPane jScrollPane3;
	protected JList factorItemList;
	protected JComboBox rotationMethodCombo;
	protected JLabel jLabel23;
	protected ButtonGroup analysisGroup;
	protected JRadioButton cmirtAnalysisRadio;
	protected JRadioButton emirtAnalysisRadio;
	protected JPanel jPanel8;
	protected ButtonGroup modelEstimationGroup;
	protected ButtonGroup buttonGroup1;
	protected JRadioButton pl3Radio;
	protected JRadioButton pl2Radio;
	protected JRadioButton pl1Radio;
	protected JRadioButton raschRadio;
	protected JPanel jPanel7;
	protected JPanel jPanel5;
	protected JPanel jPanel3;
	protected JScrollPane jScrollPane9;
	/**
	 * Filled by getModelItemList and shown in the Items Response Options panel of the IRT Models
	 * tab.
	 */
	protected JList visualModelItemList;
	protected JCheckBox traitOutputBox;
	protected JCheckBox traitDataBox;
	protected JCheckBox traitHorshinoBox;
	protected JPanel jPanel20;
	protected ButtonGroup traitEstimationGroup;
	protected JRadioButton mapTraitRadio;
	protected JRadioButton eapTraitRadio;
	protected JRadioButton mlTraitRadio;
	protected JPanel jPanel19;
	protected JCheckBox latentTraitBox;
	protected JPanel latentPanel;
	protected ButtonGroup modelStyleGroup;
	protected ButtonGroup polytomousModelGroup;
	protected JPanel multidimensionPanel;
	protected ButtonGroup modelParameterGroup;
	protected JSpinner pointSpinner;
	protected JLabel jLabel16;
	protected JFormattedTextField deviationText;
	protected JLabel jLabel15;
	protected JCheckBox quadratureEnabledBox;
	protected JPanel jPanel16;
	protected JCheckBox toleranceBox;
	protected JCheckBox convergenceBox;
	protected JPanel jPanel15;
	protected JSpinner iterationSpinner;
	protected JCheckBox iterationEnabled;
	protected JPanel jPanel14;
	protected JCheckBox printFactorBox;
	protected JCheckBox printClassicBox;
	protected JCheckBox printQuintileBox;
	protected JPanel jPanel13;
	protected JPanel titlePanel;
	protected JPanel technicalPanel;
	protected JPanel specPanel;
	/**
	 * OK and Cancel get their text and margins in initGUI; this class attaches no action listener
	 * to either.
	 */
	protected JButton okButton;
	protected JButton cancelButton;

	/**
	 * Launches the dialog on its own, with a hidden frame as owner.
	 */
	public static void main(String[] args) {
		// invokeLater moves construction onto the event dispatch thread, where Swing components
		// are meant to be created and used.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This frame is never made visible; its only use is as the dialog's owner.
				JFrame frame = new JFrame();
				JIRTBuildDialog inst = new JIRTBuildDialog(frame);
				// Because initGUI makes the dialog modal, this call blocks until the dialog is
				// hidden, which the default close operation of a JDialog does when its window is
				// closed.
				inst.setVisible(true);
				// Runs only after the modal dialog has closed; disposing the owner also disposes
				// the dialog it owns, leaving no displayable window behind.
				frame.dispose();
			}
		});
	}

	/**
	 * Takes frame as the owner window, then builds all eight tabs and their controls before
	 * returning, so the fields are filled once construction ends.
	 */
	public JIRTBuildDialog(JFrame frame) {
		super(frame);
		// initGUI has to run after super(frame), because it configures this dialog's content pane,
		// title and modality.
		initGUI();
	}

	/**
	 * Builds the dialog in one pass: the Specifications tab, the IRT Models tab, the getter-built
	 * tabs, the Technical tab with its panels built inline, and the OK and Cancel row, then packs
	 * to preferred size. GroupLayout requires every component to appear in both a horizontal and a
	 * vertical group, which each layout below does.
	 */
	private void initGUI() {
		// Any exception during construction lands in the catch at the end, so the dialog may then
		// hold only the controls built before the failure.
		try {
			// GroupLayout on the content pane; components are added to the host container when
			// they are placed into a layout group, so no explicit add calls appear.
			GroupLayout thisLayout = new GroupLayout(
					(JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Build IRT Model");
			// Modal: setVisible(true) does not return to its caller until the dialog is hidden.
			this.setModal(true);
			// With resizing off, the size that pack computes at the end is the size the user
			// keeps.
			this.setResizable(false);
			{
				tabbedPanel = new JTabbedPane();
				// setName sets the component name returned by getName; the visible tab titles come
				// from addTab instead.
				tabbedPanel.setName("Specifications");
				{
					specPanel = new JPanel();
					GroupLayout specPanelLayout = new GroupLayout(
							(JComponent) specPanel);
					// First addTab on tabbedPanel, so Specifications is tab 0 and is the tab
					// selected when the dialog opens.
					tabbedPanel.addTab("Specifications", null, specPanel, null);
					specPanel.setLayout(specPanelLayout);
					// A fixed preferred size replaces the one specPanel's GroupLayout would
					// compute from its children.
					specPanel.setPreferredSize(new Dimension(644, 337));
					{
						titlePanel = new JPanel();
						GroupLayout titlePanelLayout = new GroupLayout(
								(JComponent) titlePanel);
						titlePanel.setLayout(titlePanelLayout);
						// Titled border around the data-source row; the title is drawn by the
						// border, not by a label control.
						titlePanel.setBorder(BorderFactory
								.createTitledBorder("Data Type"));
						// One row: Use Existing Data at 170 pixels, Simulate Data at 137, the
						// Number of Subjects label at 151 and the spinner at 70, each fixed
						// because min and max are PREFERRED_SIZE; the closing container gap
						// prefers 140 and grows to take any extra width.
						titlePanelLayout.setHorizontalGroup(titlePanelLayout.createSequentialGroup()
							.addContainerGap()
							.add(getExistingDataRadio(), GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(getSimulationDataRadio(), GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(getJLabel29(), GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(getCaseCountSpinner(), GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
							.addContainerGap(140, Short.MAX_VALUE));
						// BASELINE alignment lines up the text of both radios, the label and the
						// spinner in one row; the radios are pinned at 23 and 20 pixels tall and
						// the spinner at 24.
						titlePanelLayout.setVerticalGroup(titlePanelLayout.createSequentialGroup()
							.add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, getExistingDataRadio(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getSimulationDataRadio(), GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getJLabel29(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getCaseCountSpinner(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED));
					}
					// Title, Data Type and the data tab pane are pinned at 730 pixels wide, while
					// Item Definition may shrink to 0 or grow, so it absorbs any width change of
					// the shared column.
					specPanelLayout.setHorizontalGroup(specPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(specPanelLayout.createParallelGroup()
						    .add(GroupLayout.LEADING, getJPanel23(), GroupLayout.PREFERRED_SIZE, 730, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, titlePanel, GroupLayout.PREFERRED_SIZE, 730, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, getJTabbedPane1(), GroupLayout.PREFERRED_SIZE, 730, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, getJPanel37(), 0, 730, Short.MAX_VALUE)));
					// Top to bottom: Title 53, Data Type 65, the data tab pane 192 and Item
					// Definition preferring 195, separated by related and unrelated gaps; only
					// Item Definition stretches when the tab has spare height.
					specPanelLayout.setVerticalGroup(specPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(getJPanel23(), GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(titlePanel, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(getJTabbedPane1(), GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(getJPanel37(), 0, 195, Short.MAX_VALUE)
						.addContainerGap());
				}
				{
					// Created and added here, before its layout is set further down, so it takes
					// tab index 1 ahead of the three getter-built tabs.
					modelPanel = new JPanel();
					tabbedPanel.addTab("IRT Models", null, modelPanel, null);
				}
				{
					// Multidimension, Constraint and Latent Trait become tabs 2, 3 and 4; each
					// getter builds its whole panel on this first call.
					tabbedPanel.addTab("Multidimension", null,
							getMultidimensionPanel(), null);
					tabbedPanel.addTab("Constraint", null,
							getConstraintPanel(), null);
					tabbedPanel.addTab("Latent Trait", null, getLatentPanel(),
							null);
					GroupLayout modelPanelLayout = new GroupLayout(
							(JComponent) modelPanel);
					modelPanel.setLayout(modelPanelLayout);
					// Preferred size of 742 by 572 replaces the computed one for the IRT Models
					// tab.
					modelPanel.setPreferredSize(new Dimension(742, 572));
					// Three columns: the item list and Group Variable at 190 pixels, the five
					// model-family panels in a column that prefers 213 but may shrink to 0 or
					// grow, and jPanel3's model options fixed at 291. In the first column jPanel17
					// is pinned at 10 and followed by a fixed 180-pixel gap, giving 190 to match
					// the two panels it shares the column with.
					modelPanelLayout.setHorizontalGroup(modelPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(modelPanelLayout.createParallelGroup()
						    .add(GroupLayout.LEADING, modelPanelLayout.createSequentialGroup()
						        .add(getJPanel17(), GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						        .add(180))
						    .add(GroupLayout.LEADING, getJPanel34(), GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, getJPanel33(), GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(modelPanelLayout.createParallelGroup()
						    .add(GroupLayout.LEADING, getJPanel22(), 0, 213, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJPanel39(), 0, 213, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getNrmPanel(), 0, 213, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJPanel40(), 0, 213, Short.MAX_VALUE)
						    .add(GroupLayout.LEADING, getJPanel41(), 0, 213, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
						.addContainerGap());
					// Two vertical branches of equal preferred height: jPanel3 at 531 plus a
					// 0-to-16 gap gives 547, and the other branch starts 13 down and runs the item
					// list at 455, a 0-to-22 gap and Group Variable at 57, also 547; the five
					// model panels at 100 each sit in that second branch beside them. jPanel17
					// comes last, below both branches.
					modelPanelLayout.setVerticalGroup(modelPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(modelPanelLayout.createParallelGroup()
						    .add(GroupLayout.LEADING, modelPanelLayout.createSequentialGroup()
						        .add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 531, GroupLayout.PREFERRED_SIZE)
						        .add(0, 16, Short.MAX_VALUE))
						    .add(modelPanelLayout.createSequentialGroup()
						        .add(13)
						        .add(modelPanelLayout.createParallelGroup()
						            .add(GroupLayout.LEADING, modelPanelLayout.createSequentialGroup()
						                .add(getJPanel22(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						                .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)
						                .add(getJPanel41(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						                .addPreferredGap(LayoutStyle.RELATED)
						                .add(getJPanel40(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						                .addPreferredGap(LayoutStyle.RELATED)
						                .add(getJPanel39(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						                .addPreferredGap(LayoutStyle.RELATED)
						                .add(getNrmPanel(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
						            .add(GroupLayout.LEADING, modelPanelLayout.createSequentialGroup()
						                .add(getJPanel34(), GroupLayout.PREFERRED_SIZE, 455, GroupLayout.PREFERRED_SIZE)
						                .add(0, 22, Short.MAX_VALUE)
						                .add(getJPanel33(), GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)))))
						.add(getJPanel17(), GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE));
					// linkSize on the vertical axis gives the five model-family panels one height,
					// the largest of their preferred heights, so the boxes stay equal even if
					// their contents change.
					modelPanelLayout.linkSize(new Component[] {
							getJPanel22(), getJPanel41(), getJPanel40(),
							getJPanel39(), getNrmPanel() }, GroupLayout.VERTICAL);
				}
				{
					// Technical tab; its layout is created here but installed only after the tab
					// is added, and its four inline panels are built before its groups are set.
					technicalPanel = new JPanel();
					GroupLayout technicalPanelLayout = new GroupLayout(
							(JComponent) technicalPanel);
					// Technical becomes tab 5; the next two calls add Simulation as 6 and DIF as
					// 7, building both panels through their getters before the Technical panels
					// below exist.
					tabbedPanel.addTab("Technical", null, technicalPanel, null);
					tabbedPanel.addTab("Simulation", null, getSimulationPanel(), null);
					tabbedPanel.addTab("DIF", null, getDifPanel(), null);
					technicalPanel.setLayout(technicalPanelLayout);
					{
						// Print Options panel, built inline with its three check boxes.
						jPanel13 = new JPanel();
						GroupLayout jPanel13Layout = new GroupLayout(
								(JComponent) jPanel13);
						jPanel13.setLayout(jPanel13Layout);
						jPanel13.setBorder(BorderFactory
								.createTitledBorder("Print Options"));
						{
							printQuintileBox = new JCheckBox();
							printQuintileBox
									.setText("Quintile Information?");
						}
						{
							printClassicBox = new JCheckBox();
							printClassicBox
									.setText("Classical Item Analysis?");
						}
						{
							printFactorBox = new JCheckBox();
							printFactorBox.setText("Factor Loadings?");
							// Factor Loadings starts checked; the other two print options start
							// cleared.
							printFactorBox.setSelected(true);
						}
						// Classical Item Analysis and Quintile Information each prefer 409 pixels
						// and are followed by a fixed 41-pixel gap, so at preferred size they line
						// up with Factor Loadings at 450.
						jPanel13Layout.setHorizontalGroup(jPanel13Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel13Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, jPanel13Layout.createSequentialGroup()
							        .add(printClassicBox, 0, 409, Short.MAX_VALUE)
							        .add(41))
							    .add(GroupLayout.LEADING, printFactorBox, 0, 450, Short.MAX_VALUE)
							    .add(GroupLayout.LEADING, jPanel13Layout.createSequentialGroup()
							        .add(printQuintileBox, 0, 409, Short.MAX_VALUE)
							        .add(41)))
							.addContainerGap());
						// Check boxes stack at 19 pixels, Factor Loadings at its own preferred
						// height, then 20, with related gaps between.
						jPanel13Layout.setVerticalGroup(jPanel13Layout.createSequentialGroup()
							.add(printClassicBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(printFactorBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(printQuintileBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
							.addContainerGap());
					}
					{
						jPanel14 = new JPanel();
						GroupLayout jPanel14Layout = new GroupLayout(
								(JComponent) jPanel14);
						jPanel14.setLayout(jPanel14Layout);
						jPanel14.setBorder(BorderFactory
								.createTitledBorder("Iteration Options"));
						{
							iterationEnabled = new JCheckBox();
							iterationEnabled
									.setText("Number of Iterations=");
							// Starts checked, so a fixed iteration count is on by default.
							iterationEnabled.setSelected(true);
						}
						{
							// Starts at 100, and the arrow buttons step by 1 and stop at 1 and
							// 9999, because the model returns no next value beyond its bounds.
							SpinnerNumberModel iterationSpinnerModel = new SpinnerNumberModel(
									100, 1, 9999, 1);
							iterationSpinner = new JSpinner();
							iterationSpinner
									.setModel(iterationSpinnerModel);
						}
						// Two rows share one column: the Optimization label at 130 and its combo
						// at 143 with an unrelated gap between that can grow from 1, and the
						// iteration box at 210, a related gap and the spinner at 75 followed by a
						// gap that can grow.
						jPanel14Layout.setHorizontalGroup(jPanel14Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel14Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, jPanel14Layout.createSequentialGroup()
							        .add(getJLabel4(), GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.UNRELATED, 1, Short.MAX_VALUE)
							        .add(getOptimizationCombo(), GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
							    .add(GroupLayout.LEADING, jPanel14Layout.createSequentialGroup()
							        .add(iterationEnabled, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.RELATED)
							        .add(iterationSpinner, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
							        .add(0, 0, Short.MAX_VALUE)))
							.addContainerGap());
						// Iterations row first, then the Optimization row, each baseline-aligned,
						// with a fixed 7-pixel gap closing the panel.
						jPanel14Layout.setVerticalGroup(jPanel14Layout.createSequentialGroup()
							.add(jPanel14Layout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, iterationSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, iterationEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanel14Layout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, getOptimizationCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, getJLabel4(), GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
							.add(7));
					}
					{
						// Convergence Information panel, built inline.
						jPanel15 = new JPanel();
						GroupLayout jPanel15Layout = new GroupLayout(
								(JComponent) jPanel15);
						jPanel15.setLayout(jPanel15Layout);
						jPanel15.setBorder(BorderFactory
								.createTitledBorder("Convergence Information"));
						{
							// Both criteria start unchecked; their values come from
							// convergenceText and toleranceText, created by the getters called
							// from the layout below.
							convergenceBox = new JCheckBox();
							convergenceBox.setText("Convergence Criterion=");
						}
						{
							toleranceBox = new JCheckBox();
							toleranceBox.setText("Tolerance=");
						}
						// Check boxes fixed at 202 pixels in one column, the two value fields
						// preferring 74 in the next and free to shrink or grow, so the fields
						// absorb width changes.
						jPanel15Layout.setHorizontalGroup(jPanel15Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel15Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, convergenceBox, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.LEADING, toleranceBox, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(jPanel15Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, getConvergenceText(), 0, 74, Short.MAX_VALUE)
							    .add(GroupLayout.LEADING, getToleranceText(), 0, 74, Short.MAX_VALUE))
							.addContainerGap());
						// Parallel branches: one stacks the baseline-aligned convergence row above
						// the tolerance field at 24 pixels; the other drops a fixed 22 pixels
						// before the tolerance box, so that box is placed by offset rather than by
						// baseline with its field.
						jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel15Layout.createSequentialGroup()
							    .add(jPanel15Layout.createParallelGroup(GroupLayout.BASELINE)
							        .add(GroupLayout.BASELINE, getConvergenceText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							        .add(GroupLayout.BASELINE, convergenceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							    .addPreferredGap(LayoutStyle.RELATED)
							    .add(getToleranceText(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
							    .addContainerGap(7, Short.MAX_VALUE))
							.add(GroupLayout.LEADING, jPanel15Layout.createSequentialGroup()
							    .add(22)
							    .add(toleranceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .addContainerGap(18, Short.MAX_VALUE)));
					}
					{
						// Quadratures and Weights panel, built inline.
						jPanel16 = new JPanel();
						GroupLayout jPanel16Layout = new GroupLayout(
								(JComponent) jPanel16);
						jPanel16.setLayout(jPanel16Layout);
						// Passing null as the inner border gives the look and feel's default
						// titled border, with the title at the leading edge.
						jPanel16.setBorder(BorderFactory.createTitledBorder(
								null, "Quadratures and Weights",
								TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
						{
							quadratureEnabledBox = new JCheckBox();
							quadratureEnabledBox
									.setText("Do you wish the let the program compute quadratures for you?");
							// Starts checked, so letting the program compute quadratures is the
							// default.
							quadratureEnabledBox.setSelected(true);
						}
						{
							jLabel15 = new JLabel();
							jLabel15.setText("Number of Deviations");
						}
						{
							// Pattern #.# shows at most one fraction digit, using the default
							// locale's symbols: 4.5 shows as 4.5, and a typed 4.56 parses whole
							// but is redisplayed as 4.6 once the value is committed and
							// reformatted.
							deviationText = new JFormattedTextField(new DecimalFormat("#.#"));
							// setValue, unlike setText, sets the field's value, so getValue
							// returns 4.5 before any edit.
							deviationText.setValue(4.5);
						}
						{
							jLabel16 = new JLabel();
							jLabel16.setText("Number of Points");
						}
						{
							// Number of points starts at its floor of 1; the arrows stop at 1 and
							// 9999.
							SpinnerNumberModel pointSpinnerModel = new SpinnerNumberModel(
									1, 1, 9999, 1);
							pointSpinner = new JSpinner();
							pointSpinner.setModel(pointSpinnerModel);
						}
						// Row of label 140, deviation field 72, label 123 and point spinner 72
						// with related gaps and a closing gap preferring 21; the check box above
						// prefers 464 pixels and grows.
						jPanel16Layout.setHorizontalGroup(jPanel16Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel16Layout.createParallelGroup()
							    .add(GroupLayout.LEADING, jPanel16Layout.createSequentialGroup()
							        .add(jLabel15, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.RELATED)
							        .add(deviationText, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.RELATED)
							        .add(jLabel16, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
							        .addPreferredGap(LayoutStyle.RELATED)
							        .add(pointSpinner, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
							        .add(0, 21, Short.MAX_VALUE))
							    .add(GroupLayout.LEADING, quadratureEnabledBox, 0, 464, Short.MAX_VALUE)));
						// The check box at 19 pixels sits above the baseline-aligned row of both
						// labels, the deviation field and the spinner pinned at 24.
						jPanel16Layout.setVerticalGroup(jPanel16Layout.createSequentialGroup()
							.add(quadratureEnabledBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanel16Layout.createParallelGroup(GroupLayout.BASELINE)
							    .add(GroupLayout.BASELINE, deviationText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							    .add(GroupLayout.BASELINE, pointSpinner, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
							.addContainerGap());
					}
					// Technical tab columns: Output, Print and Iteration panels at 325, a fixed
					// 18-pixel gap, then Technical Options and Convergence at 321, so 325 + 18 +
					// 321 = 664, the width given to the full-width quadrature panel.
					technicalPanelLayout.setHorizontalGroup(technicalPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(technicalPanelLayout.createParallelGroup()
						    .add(technicalPanelLayout.createSequentialGroup()
						        .add(jPanel16, GroupLayout.PREFERRED_SIZE, 664, GroupLayout.PREFERRED_SIZE))
						    .add(technicalPanelLayout.createSequentialGroup()
						        .add(technicalPanelLayout.createParallelGroup()
						            .add(GroupLayout.LEADING, getJPanel6(), GroupLayout.PREFERRED_SIZE, 325, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, jPanel13, GroupLayout.PREFERRED_SIZE, 325, GroupLayout.PREFERRED_SIZE)
						            .add(GroupLayout.LEADING, jPanel14, GroupLayout.PREFERRED_SIZE, 325, GroupLayout.PREFERRED_SIZE))
						        .add(18)
						        .add(technicalPanelLayout.createParallelGroup()
						            .add(technicalPanelLayout.createSequentialGroup()
						                .add(getJPanel36(), GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE))
						            .add(technicalPanelLayout.createSequentialGroup()
						                .add(jPanel15, GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE)))))
						.addContainerGap(66, Short.MAX_VALUE));
					// Fixed 29-pixel top gap; Convergence beside Iteration at 88, quadratures at
					// 88, then Print Options at 113 beside Technical Options at 101 plus a fixed
					// 12, which also sums to 113, and Output Options at 116.
					technicalPanelLayout.setVerticalGroup(technicalPanelLayout.createSequentialGroup()
						.addContainerGap(29, 29)
						.add(technicalPanelLayout.createParallelGroup()
						    .add(GroupLayout.LEADING, jPanel15, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.LEADING, jPanel14, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(jPanel16, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(technicalPanelLayout.createParallelGroup()
						    .add(GroupLayout.LEADING, technicalPanelLayout.createSequentialGroup()
						        .add(getJPanel36(), GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
						        .add(12))
						    .add(GroupLayout.LEADING, jPanel13, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(getJPanel6(), GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(89, Short.MAX_VALUE));
				}
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				// Margins of 1 pixel shrink the button's padding so its label fits the 74-pixel
				// width the layout below fixes.
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Tab strip pinned at 588 pixels tall, then a gap preferring 27 that can shrink or
			// grow, then OK and Cancel on one baseline.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(tabbedPanel, GroupLayout.PREFERRED_SIZE, 588, GroupLayout.PREFERRED_SIZE)
				.add(0, 27, Short.MAX_VALUE)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				    .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// Tab strip pinned at 747 wide; in the button row a gap preferring 597 and free to
			// grow pushes OK (75) and Cancel (74) to the right, and a fixed 18-pixel container gap
			// closes the right side.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(tabbedPanel, GroupLayout.PREFERRED_SIZE, 747, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)
				        .addContainerGap())
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(0, 597, Short.MAX_VALUE)
				        .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(18, 18));

			// pack sizes the dialog to the preferred sizes worked out by the layouts above; with
			// resizing off, that size is final.
			pack();
		} catch (Exception e) {
			// Failures are printed to standard error; the constructor still returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * Lazily creates the group shared by the Rasch, 1PL, 2PL and 3PL radios; each of those getters
	 * adds its button here on creation, so one model type is selected at a time.
	 */
	private ButtonGroup getModelParameterGroup() {
		if(modelParameterGroup == null) {
			modelParameterGroup = new ButtonGroup();
		}
		return modelParameterGroup;
	}
	
	/**
	 * Builds the Multidimension tab: analysis type, factor count and rotation method on the left,
	 * then the factor label and item list, a column of arrow buttons, and the factor and indicator
	 * lists on the right.
	 */
	private JPanel getMultidimensionPanel() {
		if(multidimensionPanel == null) {
			multidimensionPanel = new JPanel();
			GroupLayout polytomousPanelLayout = new GroupLayout((JComponent)multidimensionPanel);
			multidimensionPanel.setLayout(polytomousPanelLayout);
			// This preferred size replaces the computed one; the tab strip's own size is pinned by
			// the dialog's layout in initGUI.
			multidimensionPanel.setPreferredSize(new Dimension(255, 21));
			// Left column: the rotation label at 119 plus a fixed 115 gap makes 234, the width of
			// the rotation combo, beside panels at 232; then a fixed 23, the label and item panels
			// at 112, the buttons at 58, a gap preferring 12 that can grow, the list panels at
			// 117, and a fixed 161 on the right.
			polytomousPanelLayout.setHorizontalGroup(polytomousPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(polytomousPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, polytomousPanelLayout.createSequentialGroup()
				        .add(getJLabel23(), GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
				        .add(115))
				    .add(GroupLayout.LEADING, getJPanel8(), GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getJPanel11(), GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getRotationMethodCombo(), GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
				.add(23)
				.add(polytomousPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, getJPanel31(), GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getJPanel32(), GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel9(), GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED, 12, Short.MAX_VALUE)
				.add(polytomousPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, getJPanel29(), GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getJPanel30(), GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(161, 161));
			// Four branches side by side: factor list 98, fixed 24, indicator list 120; factor
			// label 59 and item list 171 pushed down by a stretchable top gap; analysis 85,
			// factors 85, rotation label 25 and the combo; and the buttons at 218 after a fixed
			// 20. A fixed 305-pixel container gap closes the bottom.
			polytomousPanelLayout.setVerticalGroup(polytomousPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(polytomousPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, polytomousPanelLayout.createSequentialGroup()
				        .add(getJPanel29(), GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
				        .add(24)
				        .add(getJPanel30(), GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
				        .add(0, 0, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, polytomousPanelLayout.createSequentialGroup()
				        .add(0, 0, Short.MAX_VALUE)
				        .add(getJPanel32(), GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				        .add(getJPanel31(), GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE))
				    .add(GroupLayout.LEADING, polytomousPanelLayout.createSequentialGroup()
				        .add(getJPanel8(), GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)
				        .add(getJPanel11(), GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)
				        .add(getJLabel23(), GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)
				        .add(getRotationMethodCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, polytomousPanelLayout.createSequentialGroup()
				        .add(20)
				        .add(getJPanel9(), GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)))
				.addContainerGap(305, 305));
		}
		return multidimensionPanel;
	}
	
	private ButtonGroup getPolytomousModelGroup() {
		if(polytomousModelGroup == null) {
			polytomousModelGroup = new ButtonGroup();
		}
		return polytomousModelGroup;
	}
	
	private ButtonGroup getModelStyleGroup() {
		if(modelStyleGroup == null) {
			modelStyleGroup = new ButtonGroup();
		}
		return modelStyleGroup;
	}
	
	/**
	 * Builds the Latent Trait tab: the Compute Latent Trait box above the estimation-method panel
	 * and the trait-options panel, stacked in one left-aligned column.
	 */
	private JPanel getLatentPanel() {
		if(latentPanel == null) {
			latentPanel = new JPanel();
			GroupLayout latentPanelLayout = new GroupLayout((JComponent)latentPanel);
			latentPanel.setLayout(latentPanelLayout);
			// Widths of 416, 416 and 418 are fixed; the container gap on the right prefers 312 and
			// takes the rest of the tab width.
			latentPanelLayout.setHorizontalGroup(latentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(latentPanelLayout.createParallelGroup()
				    .add(latentPanelLayout.createSequentialGroup()
				        .add(getLatentTraitBox(), GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
				    .add(latentPanelLayout.createSequentialGroup()
				        .add(getJPanel19(), GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
				    .add(latentPanelLayout.createSequentialGroup()
				        .add(getJPanel20(), GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(312, Short.MAX_VALUE));
			// Check box at its preferred height, then panels at 132 and 135 with unrelated gaps; a
			// gap preferring 240 fills the bottom.
			latentPanelLayout.setVerticalGroup(latentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(getLatentTraitBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel19(), GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel20(), GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(240, Short.MAX_VALUE));
		}
		return latentPanel;
	}
	
	/**
	 * Starts cleared; it heads the Latent Trait tab above the method and options panels.
	 */
	private JCheckBox getLatentTraitBox() {
		if(latentTraitBox == null) {
			latentTraitBox = new JCheckBox();
			latentTraitBox.setText("Compute Latent Trait");
		}
		return latentTraitBox;
	}
	
	/**
	 * Trait Estimation Method panel: the ML, EAP and MAP radios, each preferring 383 wide, stacked
	 * with unrelated gaps and a fixed 15-pixel bottom gap.
	 */
	private JPanel getJPanel19() {
		if(jPanel19 == null) {
			jPanel19 = new JPanel();
			GroupLayout jPanel19Layout = new GroupLayout((JComponent)jPanel19);
			jPanel19.setLayout(jPanel19Layout);
			jPanel19.setBorder(BorderFactory.createTitledBorder("Trait Estimation Method"));
			{
				jPanel19Layout.setHorizontalGroup(jPanel19Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel19Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getMlTraitRadio(), 0, 383, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getEapTraitRadio(), 0, 383, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getMapTraitRadio(), 0, 383, Short.MAX_VALUE))
					.addContainerGap());
				jPanel19Layout.setVerticalGroup(jPanel19Layout.createSequentialGroup()
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getMlTraitRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getEapTraitRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getMapTraitRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(15, 15));
			}
		}
		return jPanel19;
	}
	
	/**
	 * Joins traitEstimationGroup on creation. None of the three trait radios is preselected, so
	 * the group starts with no selection, and once the user picks one, clicking cannot return the
	 * group to no selection.
	 */
	private JRadioButton getMlTraitRadio() {
		if(mlTraitRadio == null) {
			mlTraitRadio = new JRadioButton();
			mlTraitRadio.setText("Maximium Likelihood(ML)");
			getTraitEstimationGroup().add(mlTraitRadio);
		}
		return mlTraitRadio;
	}
	
	/**
	 * Second member of traitEstimationGroup; selecting it clears ML or MAP.
	 */
	private JRadioButton getEapTraitRadio() {
		if(eapTraitRadio == null) {
			eapTraitRadio = new JRadioButton();
			eapTraitRadio.setText("Bayesian Expected A Posteriiori(EAP)");
			getTraitEstimationGroup().add(eapTraitRadio);
		}
		return eapTraitRadio;
	}
	
	/**
	 * Third member of traitEstimationGroup, below EAP in the same panel.
	 */
	private JRadioButton getMapTraitRadio() {
		if(mapTraitRadio == null) {
			mapTraitRadio = new JRadioButton();
			mapTraitRadio.setText("Bayesian Modal Estimation(MAP)");
			getTraitEstimationGroup().add(mapTraitRadio);
		}
		return mapTraitRadio;
	}
	
	/**
	 * Created by whichever trait radio getter runs first, then shared by all three.
	 */
	private ButtonGroup getTraitEstimationGroup() {
		if(traitEstimationGroup == null) {
			traitEstimationGroup = new ButtonGroup();
		}
		return traitEstimationGroup;
	}
	
	/**
	 * Trait Options panel with three independent check boxes; setting the vertical group before
	 * the horizontal one works because GroupLayout only needs both before layout runs.
	 */
	private JPanel getJPanel20() {
		if(jPanel20 == null) {
			jPanel20 = new JPanel();
			GroupLayout jPanel20Layout = new GroupLayout((JComponent)jPanel20);
			jPanel20.setLayout(jPanel20Layout);
			jPanel20.setBorder(BorderFactory.createTitledBorder("Trait Options"));
			{
				// The closing related gap is fixed at 16 pixels, since its maximum is
				// PREFERRED_SIZE.
				jPanel20Layout.setVerticalGroup(jPanel20Layout.createSequentialGroup()
					.add(getTraitHorshinoBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getTraitDataBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getTraitOutputBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 16, GroupLayout.PREFERRED_SIZE));
				jPanel20Layout.setHorizontalGroup(jPanel20Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel20Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getTraitHorshinoBox(), 0, 383, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getTraitDataBox(), 0, 383, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getTraitOutputBox(), 0, 383, Short.MAX_VALUE))
					.addContainerGap());
			}
		}
		return jPanel20;
	}
	
	/**
	 * Independent check box, in no group; starts cleared like the other two trait options.
	 */
	private JCheckBox getTraitHorshinoBox() {
		if(traitHorshinoBox == null) {
			traitHorshinoBox = new JCheckBox();
			traitHorshinoBox.setText("Compute Hoshino corrected standard errors?");
		}
		return traitHorshinoBox;
	}
	
	/**
	 * Starts cleared; sits between the standard-error and print options.
	 */
	private JCheckBox getTraitDataBox() {
		if(traitDataBox == null) {
			traitDataBox = new JCheckBox();
			traitDataBox.setText("Add trait scores to data file?");
		}
		return traitDataBox;
	}
	
	/**
	 * Starts cleared; last of the three trait options.
	 */
	private JCheckBox getTraitOutputBox() {
		if(traitOutputBox == null) {
			traitOutputBox = new JCheckBox();
			traitOutputBox.setText("Print trait scores in output file?");
		}
		return traitOutputBox;
	}
	
	/**
	 * Fills the visualModelItemList field on the IRT Models tab; the getter name and field name
	 * differ.
	 */
	private JList getModelItemList() {
		if(visualModelItemList == null) {
			// DefaultComboBoxModel also implements ListModel, so it can back a JList and offers
			// addElement and removeElement for changing its entries later.
			ListModel modelItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			visualModelItemList = new JList<>();
			visualModelItemList.setModel(modelItemListModel);
		}
		return visualModelItemList;
	}
	
	/**
	 * Scroll pane for that list; VERTICAL_SCROLLBAR_ALWAYS keeps the bar's width reserved even
	 * when every row fits, so the view width does not change as entries are added or removed.
	 */
	private JScrollPane getJScrollPane9() {
		if(jScrollPane9 == null) {
			jScrollPane9 = new JScrollPane();
			jScrollPane9.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane9.setViewportView(getModelItemList());
		}
		return jScrollPane9;
	}
	
	/**
	 * Right-hand column of the IRT Models tab: Model Type, Estimation Method, Plot File and
	 * Spline-based Estimation panels.
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			// Widths pinned at 275 or 273; a trailing gap that starts at 0 absorbs extra space.
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel3Layout.createParallelGroup()
				    .add(jPanel3Layout.createSequentialGroup()
				        .add(getJPanel4(), GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE))
				    .add(jPanel3Layout.createSequentialGroup()
				        .add(getJPanel5(), GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE))
				    .add(jPanel3Layout.createSequentialGroup()
				        .add(getJPanel7(), GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE))
				    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
				        .add(getJPanel35(), GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
			// Model Type 100, Estimation Method 127, Plot File 99, then Spline-based Estimation
			// preferring 127 but stretchable, and a fixed 30 at the bottom; jPanel4, the plot
			// panel, comes third here although it is listed first in the horizontal group.
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(getJPanel5(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel7(), GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel4(), GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel35(), 0, 127, Short.MAX_VALUE)
				.addContainerGap(30, 30));
		}
		return jPanel3;
	}
	
	/**
	 * Model Type panel: a two-by-two grid with Rasch and 2PL in the left column at 100 pixels and
	 * 1PL and 3PL on the right at 103.
	 */
	private JPanel getJPanel5() {
		if(jPanel5 == null) {
			jPanel5 = new JPanel();
			GroupLayout jPanel5Layout = new GroupLayout((JComponent)jPanel5);
			jPanel5.setLayout(jPanel5Layout);
			jPanel5.setBorder(BorderFactory.createTitledBorder("Model Type"));
			{
				jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel5Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getPl2Radio(), 0, 100, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getRaschRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel5Layout.createParallelGroup()
					    .add(jPanel5Layout.createSequentialGroup()
					        .add(getPl3Radio(), GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel5Layout.createSequentialGroup()
					        .add(getPl1Radio(), GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(43, Short.MAX_VALUE));
				// Rows pair Rasch with 1PL and 2PL with 3PL on shared baselines, then a fixed
				// 39-pixel gap below.
				jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
					.add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getPl1Radio(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getRaschRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getPl3Radio(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getPl2Radio(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(39, 39));
			}
		}
		return jPanel5;
	}
	
	/**
	 * Estimation Method panel: the method combo across the top, then Seed and Burn-in
	 * label-and-field rows.
	 */
	private JPanel getJPanel7() {
		if(jPanel7 == null) {
			jPanel7 = new JPanel();
			GroupLayout jPanel7Layout = new GroupLayout((JComponent)jPanel7);
			jPanel7.setLayout(jPanel7Layout);
			jPanel7.setBorder(BorderFactory.createTitledBorder("Estimation Method"));
			{
				// Labels at 63 and fields at 137 sit in a row that ends with a stretchable gap,
				// stacked with the combo, which prefers 212 and grows; a fixed 39 closes the
				// right.
				jPanel7Layout.setHorizontalGroup(jPanel7Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel7Layout.createParallelGroup()
					    .add(jPanel7Layout.createSequentialGroup()
					        .add(jPanel7Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, getJLabel30(), GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.LEADING, getJLabel31(), GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
					        .addPreferredGap(LayoutStyle.RELATED)
					        .add(jPanel7Layout.createParallelGroup()
					            .add(jPanel7Layout.createSequentialGroup()
					                .add(getBurnText(), GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
					            .add(jPanel7Layout.createSequentialGroup()
					                .add(getSeedsText(), GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)))
					        .add(0, 0, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, getEstimationMethodCombo(), 0, 212, Short.MAX_VALUE))
					.addContainerGap(39, 39));
				// Combo first, then the Seed row and the Burn-in row, each baseline-aligned.
				jPanel7Layout.setVerticalGroup(jPanel7Layout.createSequentialGroup()
					.add(getEstimationMethodCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getSeedsText(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel30(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getBurnText(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel31(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			}
		}
		return jPanel7;
	}
	
	/**
	 * Joins modelParameterGroup; it starts unselected because 2PL holds the group's selection.
	 */
	private JRadioButton getRaschRadio() {
		if(raschRadio == null) {
			raschRadio = new JRadioButton();
			raschRadio.setText("Rasch");
			getModelParameterGroup().add(raschRadio);
		}
		return raschRadio;
	}
	
	/**
	 * Joins modelParameterGroup unselected, to the right of Rasch in the Model Type grid.
	 */
	private JRadioButton getPl1Radio() {
		if(pl1Radio == null) {
			pl1Radio = new JRadioButton();
			pl1Radio.setText("1PL");
			getModelParameterGroup().add(pl1Radio);
		}
		return pl1Radio;
	}
	
	/**
	 * setSelected runs before the button joins the group: ButtonGroup.add keeps a selected button
	 * as the group's selection when none is set yet, so 2PL is the starting model type. If another
	 * member were already selected, add would clear this button instead.
	 */
	private JRadioButton getPl2Radio() {
		if(pl2Radio == null) {
			pl2Radio = new JRadioButton();
			pl2Radio.setText("2PL");
			pl2Radio.setSelected(true);
			getModelParameterGroup().add(pl2Radio);
		}
		return pl2Radio;
	}
	
	/**
	 * Joins modelParameterGroup unselected, to the right of 2PL.
	 */
	private JRadioButton getPl3Radio() {
		if(pl3Radio == null) {
			pl3Radio = new JRadioButton();
			pl3Radio.setText("3PL");
			getModelParameterGroup().add(pl3Radio);
		}
		return pl3Radio;
	}
	
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	private ButtonGroup getModelEstimationGroup() {
		if(modelEstimationGroup == null) {
			modelEstimationGroup = new ButtonGroup();
		}
		return modelEstimationGroup;
	}
	
	/**
	 * Analysis Type panel with the exploratory and confirmatory radios stacked; a fixed 7-pixel
	 * gap closes the right side.
	 */
	private JPanel getJPanel8() {
		if(jPanel8 == null) {
			jPanel8 = new JPanel();
			GroupLayout jPanel8Layout = new GroupLayout((JComponent)jPanel8);
			jPanel8.setLayout(jPanel8Layout);
			jPanel8.setBorder(BorderFactory.createTitledBorder("Analysis Type"));
			{
				jPanel8Layout.setHorizontalGroup(jPanel8Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel8Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getEmirtAnalysisRadio(), 0, 203, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, jPanel8Layout.createSequentialGroup()
					        .add(getCmirtAnalysisRadio(), 0, 199, Short.MAX_VALUE)
					        .addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE)))
					.add(7));
				// Exploratory radio at its preferred height, an unrelated gap, the confirmatory
				// radio at 19, and a stretchable bottom gap.
				jPanel8Layout.setVerticalGroup(jPanel8Layout.createSequentialGroup()
					.add(getEmirtAnalysisRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getCmirtAnalysisRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
		}
		return jPanel8;
	}
	
	/**
	 * Joins analysisGroup; neither analysis radio is preselected, so the group starts empty until
	 * the user picks one.
	 */
	private JRadioButton getEmirtAnalysisRadio() {
		if(emirtAnalysisRadio == null) {
			emirtAnalysisRadio = new JRadioButton();
			emirtAnalysisRadio.setText("Exploratory MIRT(EMIRT)");
			getAnalysisGroup().add(emirtAnalysisRadio);
		}
		return emirtAnalysisRadio;
	}
	
	/**
	 * Second member of analysisGroup; selecting it clears the exploratory choice.
	 */
	private JRadioButton getCmirtAnalysisRadio() {
		if(cmirtAnalysisRadio == null) {
			cmirtAnalysisRadio = new JRadioButton();
			cmirtAnalysisRadio.setText("Confirmatory MIRT(CMIRT)");
			getAnalysisGroup().add(cmirtAnalysisRadio);
		}
		return cmirtAnalysisRadio;
	}
	
	/**
	 * Created on first call by either analysis radio getter and shared by both.
	 */
	private ButtonGroup getAnalysisGroup() {
		if(analysisGroup == null) {
			analysisGroup = new ButtonGroup();
		}
		return analysisGroup;
	}
	
	private JLabel getJLabel23() {
		if(jLabel23 == null) {
			jLabel23 = new JLabel();
			jLabel23.setText("Rotation Method");
		}
		return jLabel23;
	}
	
	/**
	 * Rotation combo on the Multidimension tab; a DefaultComboBoxModel built from an array selects
	 * its first entry, so the combo opens showing that entry.
	 */
	private JComboBox getRotationMethodCombo() {
		if(rotationMethodCombo == null) {
			ComboBoxModel rotationMethodComboModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			rotationMethodCombo = new JComboBox<>();
			rotationMethodCombo.setModel(rotationMethodComboModel);
		}
		return rotationMethodCombo;
	}
	
	/**
	 * Item list shown in the Item List panel of the Multidimension tab, left of the arrow buttons.
	 */
	private JList getFactorItemList() {
		if(factorItemList == null) {
			ListModel factorItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			factorItemList = new JList<>();
			factorItemList.setModel(factorItemListModel);
		}
		return factorItemList;
	}
	
	/**
	 * Scroll pane for that item list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane3() {
		if(jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane3.setViewportView(getFactorItemList());
		}
		return jScrollPane3;
	}
	
	/**
	 * Column of four arrow buttons between the item list and the factor and indicator lists; each
	 * button may shrink to 0 and prefers 42 pixels.
	 */
	private JPanel getJPanel9() {
		if(jPanel9 == null) {
			jPanel9 = new JPanel();
			GroupLayout jPanel9Layout = new GroupLayout((JComponent)jPanel9);
			jPanel9.setLayout(jPanel9Layout);
			{
				jPanel9Layout.setHorizontalGroup(jPanel9Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel9Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getIndicatorAddButton(), 0, 42, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getIndicatorRemoveButton(), 0, 42, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getFactorAddButton(), 0, 42, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getFactorRemoveButton(), 0, 42, Short.MAX_VALUE))
					.addContainerGap());
				// Factor add and remove sit at the top; a gap preferring 66 moves indicator add
				// and remove down toward the Indicator List panel, and a fixed 22 closes the
				// bottom.
				jPanel9Layout.setVerticalGroup(jPanel9Layout.createSequentialGroup()
					.addContainerGap()
					.add(getFactorAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getFactorRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(0, 66, Short.MAX_VALUE)
					.add(getIndicatorAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getIndicatorRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(22, 22));
			}
		}
		return jPanel9;
	}
	
	/**
	 * The > and < labels are short, so 1-pixel margins keep them within the column's 42-pixel
	 * width.
	 */
	private JButton getIndicatorAddButton() {
		if(indicatorAddButton == null) {
			indicatorAddButton = new JButton();
			indicatorAddButton.setText(">");
			indicatorAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return indicatorAddButton;
	}
	
	/**
	 * Indicator remove button, below indicator add in the arrow column.
	 */
	private JButton getIndicatorRemoveButton() {
		if(indicatorRemoveButton == null) {
			indicatorRemoveButton = new JButton();
			indicatorRemoveButton.setText("<");
			indicatorRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return indicatorRemoveButton;
	}
	
	/**
	 * Placed in the Iteration Options panel of the Technical tab, right of the Optimization label;
	 * it opens showing its first entry.
	 */
	private JComboBox getOptimizationCombo() {
		if(optimizationCombo == null) {
			ComboBoxModel optimizationComboModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			optimizationCombo = new JComboBox<>();
			optimizationCombo.setModel(optimizationComboModel);
		}
		return optimizationCombo;
	}
	
	/**
	 * Sits at the top of the Estimation Method panel on the IRT Models tab and opens showing its
	 * first entry.
	 */
	private JComboBox getEstimationMethodCombo() {
		if(estimationMethodCombo == null) {
			ComboBoxModel estimationMethodComboModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			estimationMethodCombo = new JComboBox<>();
			estimationMethodCombo.setModel(estimationMethodComboModel);
		}
		return estimationMethodCombo;
	}
	
	/**
	 * Returns modelSeedLabel, the Seed label beside seedsText in the Estimation Method panel.
	 */
	private JLabel getJLabel30() {
		if(modelSeedLabel == null) {
			modelSeedLabel = new JLabel();
			modelSeedLabel.setText("Seed");
		}
		return modelSeedLabel;
	}
	
	/**
	 * No format is given; setText here places the starting text 1234 without setting the field's
	 * value, which getValue reads.
	 */
	private JFormattedTextField getSeedsText() {
		if(seedsText == null) {
			seedsText = new JFormattedTextField();
			seedsText.setText("1234");
		}
		return seedsText;
	}
	
	/**
	 * Returns modelBurninLabel, the Burn-in label beside burnText.
	 */
	private JLabel getJLabel31() {
		if(modelBurninLabel == null) {
			modelBurninLabel = new JLabel();
			modelBurninLabel.setText("Burn-in");
		}
		return modelBurninLabel;
	}
	
	/**
	 * Built like seedsText, starting with the text 200.
	 */
	private JFormattedTextField getBurnText() {
		if(burnText == null) {
			burnText = new JFormattedTextField();
			burnText.setText("200");
		}
		return burnText;
	}
	
	/**
	 * Factors panel: the Number of Factors radio and the factor-count spinner on one baseline row.
	 */
	private JPanel getJPanel11() {
		if(jPanel11 == null) {
			jPanel11 = new JPanel();
			GroupLayout jPanel11Layout = new GroupLayout((JComponent)jPanel11);
			jPanel11.setLayout(jPanel11Layout);
			jPanel11.setBorder(BorderFactory.createTitledBorder("Factors"));
			{
				// A single row, so the vertical group ends with a fixed 4-pixel related gap.
				jPanel11Layout.setVerticalGroup(jPanel11Layout.createSequentialGroup()
					.add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getFactorNumberSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getFactorNumberRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED, 4, GroupLayout.PREFERRED_SIZE));
				// Radio fixed at 144, an unrelated gap that grows from 1 pixel pushes the spinner
				// right, and a fixed 12 closes the row.
				jPanel11Layout.setHorizontalGroup(jPanel11Layout.createSequentialGroup()
					.addContainerGap()
					.add(getFactorNumberRadio(), GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED, 1, Short.MAX_VALUE)
					.add(getFactorNumberSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
			}
		}
		return jPanel11;
	}
	
	private JRadioButton getFactorNumberRadio() {
		if(factorNumberRadio == null) {
			factorNumberRadio = new JRadioButton();
			factorNumberRadio.setText("Number of Factors");
			getFactorGroup().add(factorNumberRadio);
			factorNumberRadio.setSelected(true);
			getFactorGroup().add(factorNumberRadio);
		}
		return factorNumberRadio;
	}
	
	/**
	 * Factor count starts at 1; the arrows stop at 1 and 99.
	 */
	private JSpinner getFactorNumberSpinner() {
		if(factorNumberSpinner == null) {
			SpinnerNumberModel factorNumberSpinnerModel = new SpinnerNumberModel(1, 1, 99, 1);
			factorNumberSpinner = new JSpinner();
			factorNumberSpinner.setModel(factorNumberSpinnerModel);
		}
		return factorNumberSpinner;
	}
	
	private ButtonGroup getFactorGroup() {
		if(factorGroup == null) {
			factorGroup = new ButtonGroup();
		}
		return factorGroup;
	}
	
	/**
	 * Factor Label field on the Multidimension tab, made without a format and starting with the
	 * text F1.
	 */
	private JFormattedTextField getFactorLabelText() {
		if(factorLabelText == null) {
			factorLabelText = new JFormattedTextField();
			factorLabelText.setText("F1");
		}
		return factorLabelText;
	}
	
	/**
	 * SINGLE_SELECTION lets only one factor be selected at a time; the other lists in this dialog
	 * keep JList's default multiple-interval selection.
	 */
	private JList getFactorList() {
		if(factorList == null) {
			ListModel factorListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			factorList = new JList<>();
			factorList.setModel(factorListModel);
			factorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return factorList;
	}
	
	/**
	 * Indicator list inside the Indicator List panel, allowing several selected rows by JList's
	 * default.
	 */
	private JList getIndicatorList() {
		if(indicatorList == null) {
			ListModel indicatorListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			indicatorList = new JList<>();
			indicatorList.setModel(indicatorListModel);
		}
		return indicatorList;
	}
	
	/**
	 * Scroll pane for the factor list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane7() {
		if(jScrollPane7 == null) {
			jScrollPane7 = new JScrollPane();
			jScrollPane7.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane7.setViewportView(getFactorList());
		}
		return jScrollPane7;
	}
	
	/**
	 * Scroll pane for the indicator list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane8() {
		if(jScrollPane8 == null) {
			jScrollPane8 = new JScrollPane();
			jScrollPane8.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane8.setViewportView(getIndicatorList());
		}
		return jScrollPane8;
	}
	
	/**
	 * Factor add button, at the top of the arrow column on the Multidimension tab.
	 */
	private JButton getFactorAddButton() {
		if(factorAddButton == null) {
			factorAddButton = new JButton();
			factorAddButton.setText(">");
			factorAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return factorAddButton;
	}
	
	/**
	 * Factor remove button, below factor add.
	 */
	private JButton getFactorRemoveButton() {
		if(factorRemoveButton == null) {
			factorRemoveButton = new JButton();
			factorRemoveButton.setText("<");
			factorRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return factorRemoveButton;
	}
	
	/**
	 * Builds the Simulation tab: the main check box, the Simulation Type panel and the simulation
	 * parameter panel, stacked.
	 */
	private JPanel getSimulationPanel() {
		if(simulationPanel == null) {
			simulationPanel = new JPanel();
			GroupLayout simulationPanelLayout = new GroupLayout((JComponent)simulationPanel);
			simulationPanel.setLayout(simulationPanelLayout);
			// Check box 336 plus a gap preferring 135 makes 471, the width of the parameter panel,
			// with the type panel at 470; a fixed 259 closes the right.
			simulationPanelLayout.setHorizontalGroup(simulationPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(simulationPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, simulationPanelLayout.createSequentialGroup()
				        .add(getSimulationBox(), GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
				        .add(0, 135, Short.MAX_VALUE))
				    .add(simulationPanelLayout.createSequentialGroup()
				        .add(getJPanel10(), GroupLayout.PREFERRED_SIZE, 470, GroupLayout.PREFERRED_SIZE)
				        .add(0, 0, Short.MAX_VALUE))
				    .add(simulationPanelLayout.createSequentialGroup()
				        .add(getJPanel12(), GroupLayout.PREFERRED_SIZE, 471, GroupLayout.PREFERRED_SIZE)
				        .add(0, 0, Short.MAX_VALUE)))
				.addContainerGap(259, 259));
			// Check box, type panel at 118, parameter panel at 160, with unrelated gaps and a gap
			// preferring 229 below.
			simulationPanelLayout.setVerticalGroup(simulationPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(getSimulationBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel10(), GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel12(), GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(229, Short.MAX_VALUE));
		}
		return simulationPanel;
	}
	
	/**
	 * Starts cleared.
	 */
	private JCheckBox getSimulationBox() {
		if(simulationBox == null) {
			simulationBox = new JCheckBox();
			simulationBox.setText("Do you want to perform simulation?");
		}
		return simulationBox;
	}
	
	/**
	 * Simulation Type panel: three radios on the left, and the N= label with the bootstrap count
	 * spinner on the right.
	 */
	private JPanel getJPanel10() {
		if(jPanel10 == null) {
			jPanel10 = new JPanel();
			GroupLayout jPanel10Layout = new GroupLayout((JComponent)jPanel10);
			jPanel10.setLayout(jPanel10Layout);
			jPanel10.setBorder(BorderFactory.createTitledBorder("Simulation Type"));
			{
				// Radios fixed at 217, a gap preferring 92, label 48, a related gap fixed at 0
				// because its maximum is PREFERRED_SIZE, and spinner 68, so N= sits flush against
				// the spinner.
				jPanel10Layout.setHorizontalGroup(jPanel10Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel10Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getBootstrapRadio(), GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getGenerateRadio(), GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getJackknife(), GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE))
					.add(0, 92, Short.MAX_VALUE)
					.add(getJLabel28(), GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE)
					.add(getBootstrapSpinner(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
				// Generate row, then a baseline row pairing the bootstrap radio with N= and its
				// spinner, then Jackknife.
				jPanel10Layout.setVerticalGroup(jPanel10Layout.createSequentialGroup()
					.add(getGenerateRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getBootstrapSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getBootstrapRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel28(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getJackknife(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
		}
		return jPanel10;
	}
	
	/**
	 * Joins simulationTypeGroup; none of the three type radios starts selected.
	 */
	private JRadioButton getGenerateRadio() {
		if(generateRadio == null) {
			generateRadio = new JRadioButton();
			generateRadio.setText("Generating Data and Estimates");
			getSimulationTypeGroup().add(generateRadio);
		}
		return generateRadio;
	}
	
	/**
	 * Second member of simulationTypeGroup, on the same row as the bootstrap spinner.
	 */
	private JRadioButton getBootstrapRadio() {
		if(bootstrapRadio == null) {
			bootstrapRadio = new JRadioButton();
			bootstrapRadio.setText("Resampling - Bootstrap  ");
			getSimulationTypeGroup().add(bootstrapRadio);
		}
		return bootstrapRadio;
	}
	
	/**
	 * Bootstrap count starts at 201; the arrows stop at 1 and 9999.
	 */
	private JSpinner getBootstrapSpinner() {
		if(bootstrapSpinner == null) {
			SpinnerNumberModel bootstrapSpinnerModel = new SpinnerNumberModel(201, 1, 9999, 1);
			bootstrapSpinner = new JSpinner();
			bootstrapSpinner.setModel(bootstrapSpinnerModel);
		}
		return bootstrapSpinner;
	}
	
	/**
	 * Third member of simulationTypeGroup; getJackknife returns the field named jackknife.
	 */
	private JRadioButton getJackknife() {
		if(jackknife == null) {
			jackknife = new JRadioButton();
			jackknife.setText("Resampling - Jackknife");
			getSimulationTypeGroup().add(jackknife);
		}
		return jackknife;
	}
	
	/**
	 * Simulation parameter panel: replication count, seed, the save check box, and the data file
	 * name with a Browse button.
	 */
	private JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
			GroupLayout jPanel12Layout = new GroupLayout((JComponent)jPanel12);
			jPanel12.setLayout(jPanel12Layout);
			jPanel12.setBorder(BorderFactory.createTitledBorder("Simpulation Parameter"));
			{
				// The replication and seed rows take 165 + 98 + 56 = 319 pixels plus one unrelated
				// gap, and the file-name row takes 123 + 196 = 319 plus one unrelated gap behind a
				// stretchable lead gap, so both line up; a fixed 22 and the 80-pixel Browse button
				// follow, and the save box prefers 439.
				jPanel12Layout.setHorizontalGroup(jPanel12Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel12Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel12Layout.createSequentialGroup()
					        .add(jPanel12Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, jPanel12Layout.createSequentialGroup()
					                .add(0, 0, Short.MAX_VALUE)
					                .add(getJLabel27(), GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
					                .addPreferredGap(LayoutStyle.UNRELATED)
					                .add(getDataFilenameText(), GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
					            .add(jPanel12Layout.createSequentialGroup()
					                .add(jPanel12Layout.createParallelGroup()
					                    .add(GroupLayout.LEADING, getJLabel25(), GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
					                    .add(GroupLayout.LEADING, getJLabel26(), GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
					                .addPreferredGap(LayoutStyle.UNRELATED)
					                .add(jPanel12Layout.createParallelGroup()
					                    .add(GroupLayout.LEADING, getSeedsSpinner(), GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
					                    .add(GroupLayout.LEADING, getReplicationSpinner(), GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
					                .add(56)))
					        .add(22)
					        .add(getDataBrowseButton(), GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
					    .add(GroupLayout.LEADING, getSaveRadio(), 0, 439, Short.MAX_VALUE))
					.addContainerGap());
				// Replication row, seed row with the spinner at 25, the save box at 23, then the
				// file-name row where field, label and Browse share a baseline.
				jPanel12Layout.setVerticalGroup(jPanel12Layout.createSequentialGroup()
					.add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getReplicationSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel25(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getSeedsSpinner(), GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel26(), GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getSaveRadio(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getDataFilenameText(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel27(), GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getDataBrowseButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			}
		}
		return jPanel12;
	}
	
	/**
	 * Returns replicationLabel, placed left of the replication spinner.
	 */
	private JLabel getJLabel25() {
		if(replicationLabel == null) {
			replicationLabel = new JLabel();
			replicationLabel.setText("Number of Replications");
		}
		return replicationLabel;
	}
	
	/**
	 * Returns seedLabel for the Simulation tab; the Estimation Method panel has a separate Seed
	 * label from getJLabel30.
	 */
	private JLabel getJLabel26() {
		if(seedLabel == null) {
			seedLabel = new JLabel();
			seedLabel.setText("Seed");
		}
		return seedLabel;
	}
	
	/**
	 * Returns saveBox, a JCheckBox; it starts cleared.
	 */
	private JCheckBox getSaveRadio() {
		if(saveBox == null) {
			saveBox = new JCheckBox();
			saveBox.setText("Save data by concatenating all replications in one big file");
		}
		return saveBox;
	}
	
	/**
	 * Right-aligned, so the label text ends next to the file-name field while the stretchable gap
	 * before it takes the slack.
	 */
	private JLabel getJLabel27() {
		if(jLabel27 == null) {
			jLabel27 = new JLabel();
			jLabel27.setText("Data File Name");
			jLabel27.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel27;
	}
	
	/**
	 * Returns simulationDataText, the file-name field on the Simulation tab, which starts empty.
	 */
	private JTextField getDataFilenameText() {
		if(simulationDataText == null) {
			simulationDataText = new JTextField();
		}
		return simulationDataText;
	}
	
	/**
	 * Returns simulationBrowseButton; it is separate from browseButton on the Data File tab and
	 * from plotBrowseButton.
	 */
	private JButton getDataBrowseButton() {
		if(simulationBrowseButton == null) {
			simulationBrowseButton = new JButton();
			simulationBrowseButton.setText("Browse...");
			simulationBrowseButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return simulationBrowseButton;
	}
	
	/**
	 * Replication count starts at 1; the arrows stop at 1 and 9999.
	 */
	private JSpinner getReplicationSpinner() {
		if(replicationSpinner == null) {
			SpinnerNumberModel replicationSpinnerModel = new SpinnerNumberModel(1, 1, 9999, 1);
			replicationSpinner = new JSpinner();
			replicationSpinner.setModel(replicationSpinnerModel);
		}
		return replicationSpinner;
	}
	
	/**
	 * Seed starts at 1 with a step of 100, so the up arrow goes 1, 101, 201 and so on; the top
	 * bound 999999999 fits in an int, and a click from 999999950, which would give 1000000050,
	 * leaves the value unchanged.
	 */
	private JSpinner getSeedsSpinner() {
		if(seedsSpinner == null) {
			SpinnerNumberModel seedsSpinnerModel = new SpinnerNumberModel(1, 1, 999999999, 100);
			seedsSpinner = new JSpinner();
			seedsSpinner.setModel(seedsSpinnerModel);
		}
		return seedsSpinner;
	}
	
	/**
	 * Right-aligned N= label, flush against the bootstrap spinner.
	 */
	private JLabel getJLabel28() {
		if(jLabel28 == null) {
			jLabel28 = new JLabel();
			jLabel28.setText("N=");
			jLabel28.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel28;
	}
	
	/**
	 * Shared by the generate, bootstrap and jackknife radios, created by whichever getter runs
	 * first.
	 */
	private ButtonGroup getSimulationTypeGroup() {
		if(simulationTypeGroup == null) {
			simulationTypeGroup = new ButtonGroup();
		}
		return simulationTypeGroup;
	}
	
	/**
	 * Selected before joining dataGroup, so it becomes the group's selection and the dialog opens
	 * with existing data chosen.
	 */
	private JRadioButton getExistingDataRadio() {
		if(existingDataRadio == null) {
			existingDataRadio = new JRadioButton();
			existingDataRadio.setText("Use Existing Data");
			existingDataRadio.setSelected(true);
			getDataGroup().add(existingDataRadio);
		}
		return existingDataRadio;
	}
	
	/**
	 * Second member of dataGroup; selecting it clears Use Existing Data.
	 */
	private JRadioButton getSimulationDataRadio() {
		if(simulationDataRadio == null) {
			simulationDataRadio = new JRadioButton();
			simulationDataRadio.setText("Simulate Data");
			getDataGroup().add(simulationDataRadio);
		}
		return simulationDataRadio;
	}
	
	/**
	 * Created by whichever data radio getter runs first; the titlePanel layout calls
	 * getExistingDataRadio first.
	 */
	private ButtonGroup getDataGroup() {
		if(dataGroup == null) {
			dataGroup = new ButtonGroup();
		}
		return dataGroup;
	}
	
	/**
	 * Data File tab: file name combo and Browse on top, and below them the item and subject counts
	 * and the cluster variable combo.
	 */
	private JPanel getJPanel18() {
		if(jPanel18 == null) {
			jPanel18 = new JPanel();
			GroupLayout jPanel18Layout = new GroupLayout((JComponent)jPanel18);
			jPanel18.setLayout(jPanel18Layout);
			jPanel18.setBorder(BorderFactory.createTitledBorder(""));
			{
				// The Items= label is indented from File name through the INDENT gap. The counts
				// row has fixed pieces of 48 + 17 + 76 + 19 + 48 + 18 + 110 + 102 + 51 = 489
				// pixels plus one unrelated gap and shares a column with the 507-pixel file combo,
				// so the wider of the two sets the column; Browse at 80 follows.
				jPanel18Layout.setHorizontalGroup(jPanel18Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel18Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getJLabel36(), GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, jPanel18Layout.createSequentialGroup()
					        .addPreferredGap(getJLabel36(), getJLabel38(), LayoutStyle.INDENT)
					        .add(getJLabel38(), GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
					        .add(6)))
					.add(18)
					.add(jPanel18Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel18Layout.createSequentialGroup()
					        .add(getItemCountLabel(), GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
					        .add(17)
					        .add(getJLabel39(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
					        .add(19)
					        .add(getCaseCountLabel(), GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
					        .add(18)
					        .add(getJLabel35(), GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED)
					        .add(getClusterCombo(), GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
					        .add(51))
					    .add(GroupLayout.LEADING, getDataFileCombo(), GroupLayout.PREFERRED_SIZE, 507, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getBrowseButton(), GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
				// Fixed 7 on top, the file row with Browse at 24, the counts row where all six
				// controls share a baseline, and a fixed 92 below.
				jPanel18Layout.setVerticalGroup(jPanel18Layout.createSequentialGroup()
					.add(7)
					.add(jPanel18Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getDataFileCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel36(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getBrowseButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel18Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getClusterCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getItemCountLabel(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel39(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getCaseCountLabel(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel35(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel38(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(92, 92));
			}
		}
		return jPanel18;
	}
	
	/**
	 * File name label at 75 pixels, left of the file combo.
	 */
	private JLabel getJLabel36() {
		if(jLabel36 == null) {
			jLabel36 = new JLabel();
			jLabel36.setText("File name");
		}
		return jLabel36;
	}
	
	/**
	 * Browse button on the Data File tab, 80 pixels wide.
	 */
	private JButton getBrowseButton() {
		if(browseButton == null) {
			browseButton = new JButton();
			browseButton.setText("Browse...");
			browseButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return browseButton;
	}
	
	/**
	 * Items= label, indented under File name.
	 */
	private JLabel getJLabel38() {
		if(jLabel38 == null) {
			jLabel38 = new JLabel();
			jLabel38.setText("Items=");
		}
		return jLabel38;
	}
	
	/**
	 * Item count label showing 0 at construction.
	 */
	private JLabel getItemCountLabel() {
		if(itemCountLabel == null) {
			itemCountLabel = new JLabel();
			itemCountLabel.setText("0");
		}
		return itemCountLabel;
	}
	
	/**
	 * Subjects= label between the item count and the subject count.
	 */
	private JLabel getJLabel39() {
		if(jLabel39 == null) {
			jLabel39 = new JLabel();
			jLabel39.setText("Subjects=");
		}
		return jLabel39;
	}
	
	/**
	 * Subject count label showing 0 at construction.
	 */
	private JLabel getCaseCountLabel() {
		if(caseCountLabel == null) {
			caseCountLabel = new JLabel();
			caseCountLabel.setText("0");
		}
		return caseCountLabel;
	}
	
	/**
	 * Title panel at the top of the Specifications tab, holding one text field that prefers 696
	 * pixels and grows with the panel.
	 */
	private JPanel getJPanel23() {
		if(jPanel23 == null) {
			jPanel23 = new JPanel();
			GroupLayout jPanel23Layout = new GroupLayout((JComponent)jPanel23);
			jPanel23.setLayout(jPanel23Layout);
			jPanel23.setBorder(BorderFactory.createTitledBorder("Title"));
			{
				jPanel23Layout.setHorizontalGroup(jPanel23Layout.createSequentialGroup()
					.addContainerGap()
					.add(getTitleText(), 0, 696, Short.MAX_VALUE)
					.addContainerGap());
				// The field is pinned at 24 pixels tall; a stretchable related gap below it takes
				// the rest of the panel's 53.
				jPanel23Layout.setVerticalGroup(jPanel23Layout.createSequentialGroup()
					.add(getTitleText(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
			}
		}
		return jPanel23;
	}
	
	/**
	 * Starts with default title text that includes a leading space, which stays part of getText
	 * unless the user removes it.
	 */
	private JTextField getTitleText() {
		if(titleText == null) {
			titleText = new JTextField();
			titleText.setText(" Multivariate Software Program EQSIRT 1.0");
		}
		return titleText;
	}
	
	/**
	 * True Value Table tab: the scroll pane on the left and, to its right, labelled spinners for
	 * item, option and trait counts plus an Apply button.
	 */
	private JPanel getJPanel24() {
		if(jPanel24 == null) {
			jPanel24 = new JPanel();
			GroupLayout jPanel24Layout = new GroupLayout((JComponent)jPanel24);
			jPanel24.setLayout(jPanel24Layout);
			jPanel24.setBorder(BorderFactory.createTitledBorder(""));
			{
				// Scroll pane fixed at 475, labels at 128, 128 and 129, an unrelated gap, and the
				// three spinners and Apply all at 68.
				jPanel24Layout.setHorizontalGroup(jPanel24Layout.createSequentialGroup()
					.addContainerGap()
					.add(getTruevalueScroll(), GroupLayout.PREFERRED_SIZE, 475, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel24Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getJLabel1(), GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getJLabel2(), GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getJLabel3(), GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel24Layout.createParallelGroup()
					    .add(jPanel24Layout.createSequentialGroup()
					        .add(getDimensionCountSpinner(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel24Layout.createSequentialGroup()
					        .add(getCategoryCountSpinner(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel24Layout.createSequentialGroup()
					        .add(getItemCountSpinner(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel24Layout.createSequentialGroup()
					        .add(getTableApplyButton(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
				// Two parallel branches: the three label-and-spinner rows and Apply, closed by a
				// gap preferring 39, beside the scroll pane, which prefers 141 and can shrink or
				// grow.
				jPanel24Layout.setVerticalGroup(jPanel24Layout.createParallelGroup()
					.add(GroupLayout.LEADING, jPanel24Layout.createSequentialGroup()
					    .add(jPanel24Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, getItemCountSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, getJLabel1(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(jPanel24Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, getCategoryCountSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, getJLabel2(), GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(jPanel24Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, getDimensionCountSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, getJLabel3(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(getTableApplyButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap(39, Short.MAX_VALUE))
					.add(GroupLayout.LEADING, jPanel24Layout.createSequentialGroup()
					    .add(getTruevalueScroll(), 0, 141, Short.MAX_VALUE)
					    .addContainerGap()));
			}
		}
		return jPanel24;
	}
	
	/**
	 * Returns tableScroll, created with no view in its viewport and the vertical bar always drawn.
	 */
	private JScrollPane getTruevalueScroll() {
		if(tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return tableScroll;
	}
	
	/**
	 * Right-aligned so the text ends next to the item count spinner.
	 */
	private JLabel getJLabel1() {
		if(jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Number of Items");
			jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel1;
	}
	
	/**
	 * Right-aligned label for the response option spinner.
	 */
	private JLabel getJLabel2() {
		if(jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText("Reponse Options");
			jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel2;
	}
	
	/**
	 * Right-aligned label for the latent trait spinner.
	 */
	private JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("No. of Latent Traits");
			jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel3;
	}
	
	/**
	 * Item count starts at 1; the arrows stop at 1 and 9999.
	 */
	private JSpinner getItemCountSpinner() {
		if(itemCountSpinner == null) {
			SpinnerNumberModel itemCountSpinnerModel = new SpinnerNumberModel(1, 1, 9999, 1);
			itemCountSpinner = new JSpinner();
			itemCountSpinner.setModel(itemCountSpinnerModel);
		}
		return itemCountSpinner;
	}
	
	/**
	 * Response option count starts at its floor of 2, so the down arrow does nothing until the
	 * value is raised.
	 */
	private JSpinner getCategoryCountSpinner() {
		if(categoryCountSpinner == null) {
			SpinnerNumberModel categoryCountSpinnerModel = new SpinnerNumberModel(2, 2, 9999, 1);
			categoryCountSpinner = new JSpinner();
			categoryCountSpinner.setModel(categoryCountSpinnerModel);
		}
		return categoryCountSpinner;
	}
	
	/**
	 * Latent trait count starts at 1; the arrows stop at 1 and 9999.
	 */
	private JSpinner getDimensionCountSpinner() {
		if(dimensionCountSpinner == null) {
			SpinnerNumberModel dimensionCountSpinnerModel = new SpinnerNumberModel(1, 1, 9999, 1);
			dimensionCountSpinner = new JSpinner();
			dimensionCountSpinner.setModel(dimensionCountSpinnerModel);
		}
		return dimensionCountSpinner;
	}
	
	/**
	 * Apply button at the same 68-pixel width as the spinners above it.
	 */
	private JButton getTableApplyButton() {
		if(tableApplyButton == null) {
			tableApplyButton = new JButton();
			tableApplyButton.setText("Apply");
			tableApplyButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return tableApplyButton;
	}
	
	/**
	 * Optimization label, fixed at 130 pixels left of optimizationCombo.
	 */
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Optimization");
		}
		return jLabel4;
	}
	
	/**
	 * Right-aligned so its text ends next to the subject count spinner.
	 */
	private JLabel getJLabel29() {
		if(jLabel29 == null) {
			jLabel29 = new JLabel();
			jLabel29.setText("Number of Subjects");
			jLabel29.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel29;
	}
	
	/**
	 * Subject count starts at 1; the arrows stop at 1 and 999999.
	 */
	private JSpinner getCaseCountSpinner() {
		if(caseCountSpinner == null) {
			SpinnerNumberModel caseCountSpinnerModel = new SpinnerNumberModel(1, 1, 999999, 1);
			caseCountSpinner = new JSpinner();
			caseCountSpinner.setModel(caseCountSpinnerModel);
		}
		return caseCountSpinner;
	}
	
	/**
	 * Plain empty panel pinned at 10 by 10 pixels at the bottom of the IRT Models tab's left
	 * column.
	 */
	private JPanel getJPanel17() {
		if(jPanel17 == null) {
			jPanel17 = new JPanel();
		}
		return jPanel17;
	}
	
	/**
	 * Right-aligned Cluster Variable label at 110 pixels, left of clusterCombo.
	 */
	private JLabel getJLabel35() {
		if(jLabel35 == null) {
			jLabel35 = new JLabel();
			jLabel35.setText("Cluster Variable");
			jLabel35.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return jLabel35;
	}
	
	/**
	 * Cluster variable combo on the Data File tab, at 102 pixels; it opens showing its model's
	 * first entry.
	 */
	private JComboBox getClusterCombo() {
		if(clusterCombo == null) {
			ComboBoxModel clusterComboModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			clusterCombo = new JComboBox<>();
			clusterCombo.setModel(clusterComboModel);
		}
		return clusterCombo;
	}
	
	/**
	 * Output Options panel on the Technical tab: Text, HTML and XML radios at 100 pixels each,
	 * stacked, with a gap preferring 363 to their right.
	 */
	private JPanel getJPanel6() {
		if(jPanel6 == null) {
			jPanel6 = new JPanel();
			GroupLayout jPanel6Layout = new GroupLayout((JComponent)jPanel6);
			jPanel6.setLayout(jPanel6Layout);
			jPanel6.setBorder(BorderFactory.createTitledBorder("Output Options"));
			{
				jPanel6Layout.setHorizontalGroup(jPanel6Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel6Layout.createParallelGroup()
					    .add(jPanel6Layout.createSequentialGroup()
					        .add(getTextOutputRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel6Layout.createSequentialGroup()
					        .add(getHtmlOutputRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel6Layout.createSequentialGroup()
					        .add(getXmlOutputRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(363, Short.MAX_VALUE));
				jPanel6Layout.setVerticalGroup(jPanel6Layout.createSequentialGroup()
					.add(getTextOutputRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getHtmlOutputRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getXmlOutputRadio(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
		}
		return jPanel6;
	}
	
	/**
	 * Joins buttonGroup2; none of the three output radios starts selected, so no output format is
	 * chosen until the user picks one.
	 */
	private JRadioButton getTextOutputRadio() {
		if(textOutputRadio == null) {
			textOutputRadio = new JRadioButton();
			textOutputRadio.setText("Text");
			getButtonGroup2().add(textOutputRadio);
		}
		return textOutputRadio;
	}
	
	/**
	 * Second member of buttonGroup2.
	 */
	private JRadioButton getHtmlOutputRadio() {
		if(htmlOutputRadio == null) {
			htmlOutputRadio = new JRadioButton();
			htmlOutputRadio.setText("HTML");
			getButtonGroup2().add(htmlOutputRadio);
		}
		return htmlOutputRadio;
	}
	
	/**
	 * Third member of buttonGroup2, pinned at 24 pixels tall.
	 */
	private JRadioButton getXmlOutputRadio() {
		if(xmlOutputRadio == null) {
			xmlOutputRadio = new JRadioButton();
			xmlOutputRadio.setText("XML");
			getButtonGroup2().add(xmlOutputRadio);
		}
		return xmlOutputRadio;
	}
	
	/**
	 * Output-format group shared by the Text, HTML and XML radios.
	 */
	private ButtonGroup getButtonGroup2() {
		if(buttonGroup2 == null) {
			buttonGroup2 = new ButtonGroup();
		}
		return buttonGroup2;
	}
	
	/**
	 * Constraint tab: a scroll pane, the two between-group constraint boxes and a hint label.
	 */
	private JPanel getConstraintPanel() {
		if(constraintPanel == null) {
			constraintPanel = new JPanel();
			GroupLayout constraintPanelLayout = new GroupLayout((JComponent)constraintPanel);
			constraintPanel.setLayout(constraintPanelLayout);
			// Boxes and label are fixed at 453 pixels with a gap preferring 265 after them, making
			// 718, the preferred width of the scroll pane, which can shrink or grow.
			constraintPanelLayout.setHorizontalGroup(constraintPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(constraintPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, constraintPanelLayout.createSequentialGroup()
				        .add(getAllGroupBBox(), GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
				        .add(0, 265, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, constraintPanelLayout.createSequentialGroup()
				        .add(getAllGroupABox(), GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
				        .add(0, 265, Short.MAX_VALUE))
				    .add(GroupLayout.LEADING, getConstraintScrollPane(), 0, 718, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, constraintPanelLayout.createSequentialGroup()
				        .add(getJLabel5(), GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
				        .add(0, 265, Short.MAX_VALUE)))
				.addContainerGap());
			// Scroll pane fixed at 261 tall, then box A, box B and the label at 17, with unrelated
			// gaps and a gap preferring 201 below.
			constraintPanelLayout.setVerticalGroup(constraintPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(getConstraintScrollPane(), GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getAllGroupABox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getAllGroupBBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJLabel5(), GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(201, Short.MAX_VALUE));
		}
		return constraintPanel;
	}
	
	/**
	 * Created with no view; the vertical bar is always drawn.
	 */
	private JScrollPane getConstraintScrollPane() {
		if(constraintScrollPane == null) {
			constraintScrollPane = new JScrollPane();
			constraintScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return constraintScrollPane;
	}
	
	/**
	 * Returns groupCombo, shown in the Group Variable panel of the IRT Models tab.
	 */
	private JComboBox getGroupBox() {
		if(groupCombo == null) {
			ComboBoxModel groupBoxModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			groupCombo = new JComboBox<>();
			groupCombo.setModel(groupBoxModel);
		}
		return groupCombo;
	}
	
	/**
	 * Convergence Criterion field on the Technical tab, parsing with the default locale's number
	 * format.
	 */
	private JFormattedTextField getConvergenceText() {
		if(convergenceText == null) {
			// getInstance returns the NumberFormat for the default locale; the cast expects a
			// DecimalFormat, and a ClassCastException here would reach initGUI's catch, since this
			// getter runs inside that try.
			DecimalFormat dfm1 = (DecimalFormat) DecimalFormat.getInstance();
			// Parsing to BigDecimal keeps the typed digits exactly, so 0.010 is not turned into
			// the nearest double.
			dfm1.setParseBigDecimal(true);
			// A default number format shows at most 3 fraction digits; raising the limit to 20
			// keeps small values intact when the field reformats them.
			dfm1.setMaximumFractionDigits(20);
			convergenceText = new JFormattedTextField(dfm1);
			// The literal uses '.', so it is rewritten with the locale's decimal separator; under
			// a locale whose separator is ',' the field starts as 0,010, which the same format can
			// parse.
			convergenceText.setText("0.010".replace('.', dfm1.getDecimalFormatSymbols().getDecimalSeparator()));
		}
		return convergenceText;
	}
	
	/**
	 * Tolerance field, set up the same way as convergenceText.
	 */
	private JFormattedTextField getToleranceText() {
		if(toleranceText == null) {
			DecimalFormat dfm1 = (DecimalFormat) DecimalFormat.getInstance();
			dfm1.setParseBigDecimal(true);
			dfm1.setMaximumFractionDigits(20);
			toleranceText = new JFormattedTextField(dfm1);
			// With 20 fraction digits allowed, 0.00001 survives a reformat; at the default limit
			// of 3 it would display as 0.
			toleranceText.setText("0.00001".replace('.', dfm1.getDecimalFormatSymbols().getDecimalSeparator()));
		}
		return toleranceText;
	}
	
	/**
	 * Starts cleared; sits at the top of the Plot File panel above the file name and Browse
	 * button.
	 */
	private JCheckBox getGeneratePlotBox() {
		if(generatePlotBox == null) {
			generatePlotBox = new JCheckBox();
			generatePlotBox.setText("Generate a plot file\uff1f");
		}
		return generatePlotBox;
	}
	
	/**
	 * Plot file name field, starting with the text irtplot.dss.
	 */
	private JTextField getPlotFilenameText() {
		if(plotFilenameText == null) {
			plotFilenameText = new JTextField();
			plotFilenameText.setText("irtplot.dss");
		}
		return plotFilenameText;
	}
	
	/**
	 * Browse button for the plot file, 86 pixels wide.
	 */
	private JButton getPlotBrowseButton() {
		if(plotBrowseButton == null) {
			plotBrowseButton = new JButton();
			plotBrowseButton.setText("Browse...");
			plotBrowseButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return plotBrowseButton;
	}
	
	/**
	 * Spline check box heading the Spline-based Estimation panel; Degree and Knots sit indented
	 * below it.
	 */
	private JCheckBox getSplineBox() {
		if(splineBox == null) {
			splineBox = new JCheckBox();
			splineBox.setText("Spline-based Estimation?");
		}
		return splineBox;
	}
	
	/**
	 * Degree= label, 77 pixels, left of degreeCombo.
	 */
	private JLabel getJLabel12() {
		if(jLabel12 == null) {
			jLabel12 = new JLabel();
			jLabel12.setText("Degree=");
		}
		return jLabel12;
	}
	
	/**
	 * Degree choices for the spline, 80 pixels wide; opens showing its first entry.
	 */
	private JComboBox getDegreeCombo() {
		if(degreeCombo == null) {
			ComboBoxModel degreeComboModel = 
					new DefaultComboBoxModel<String>(
							new String[] { "Item One", "Item Two" });
			degreeCombo = new JComboBox<String>();
			degreeCombo.setModel(degreeComboModel);
		}
		return degreeCombo;
	}
	
	/**
	 * Knots= label, 75 pixels, left of knotCombo.
	 */
	private JLabel getJLabel13() {
		if(jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setText("Knots=");
		}
		return jLabel13;
	}
	
	/**
	 * Knots choices, 80 pixels wide under Degree; opens showing its first entry.
	 */
	private JComboBox getKnotCombo() {
		if(knotCombo == null) {
			ComboBoxModel knotComboModel = 
					new DefaultComboBoxModel<String>(
							new String[] { "Item One", "Item Two" });
			knotCombo = new JComboBox<String>();
			knotCombo.setModel(knotComboModel);
		}
		return knotCombo;
	}
	
	/**
	 * Returns dataTabbedPanel. Disabling the pane stops tab clicks, so Data File, added first and
	 * therefore selected, stays showing; both tab panels are still built and laid out.
	 */
	private JTabbedPane getJTabbedPane1() {
		if(dataTabbedPanel == null) {
			dataTabbedPanel = new JTabbedPane();
			dataTabbedPanel.setEnabled(false);
			dataTabbedPanel.addTab("Data File", null, getJPanel18(), null);
			dataTabbedPanel.addTab("True Value Table", null, getJPanel24(), null);
		}
		return dataTabbedPanel;
	}
	
	/**
	 * DIF tab: the invoke check box, the test option panel and the item-selection panel, stacked.
	 */
	private JPanel getDifPanel() {
		if(difPanel == null) {
			difPanel = new JPanel();
			GroupLayout difPanelLayout = new GroupLayout((JComponent)difPanel);
			difPanel.setLayout(difPanelLayout);
			// The option panel prefers 718, the item-selection panel prefers 716 plus a related
			// gap, and the check box is fixed at 718.
			difPanelLayout.setHorizontalGroup(difPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(difPanelLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, getDifOptionPanel(), 0, 718, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, difPanelLayout.createSequentialGroup()
				        .add(getJPanel25(), 0, 716, Short.MAX_VALUE)
				        .addPreferredGap(LayoutStyle.RELATED))
				    .add(difPanelLayout.createSequentialGroup()
				        .add(getInvokeDIFBox(), GroupLayout.PREFERRED_SIZE, 718, GroupLayout.PREFERRED_SIZE)
				        .add(0, 0, Short.MAX_VALUE)))
				.addContainerGap());
			// Check box, options at 119, item-selection panel at 333, and a gap preferring 55
			// below.
			difPanelLayout.setVerticalGroup(difPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(getInvokeDIFBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getDifOptionPanel(), GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel25(), GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(55, Short.MAX_VALUE));
		}
		return difPanel;
	}
	
	/**
	 * Test Option panel; disabling a JPanel does not disable its children, so each radio below is
	 * disabled in its own getter.
	 */
	private JPanel getDifOptionPanel() {
		if(difOptionPanel == null) {
			difOptionPanel = new JPanel();
			GroupLayout difOptionPanelLayout = new GroupLayout((JComponent)difOptionPanel);
			difOptionPanel.setLayout(difOptionPanelLayout);
			difOptionPanel.setBorder(BorderFactory.createTitledBorder("Test Option"));
			difOptionPanel.setEnabled(false);
			{
				difOptionPanelLayout.setHorizontalGroup(difOptionPanelLayout.createSequentialGroup()
					.addContainerGap()
					.add(difOptionPanelLayout.createParallelGroup()
					    .add(GroupLayout.LEADING, getDifMHRadio(), 0, 685, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getDifSIBRadio(), 0, 685, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, getDifLMRadio(), 0, 685, Short.MAX_VALUE))
					.addContainerGap());
				// Radios stacked with unrelated gaps, the LM radio at 21 pixels, and a gap
				// preferring 18 below.
				difOptionPanelLayout.setVerticalGroup(difOptionPanelLayout.createSequentialGroup()
					.add(getDifMHRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getDifSIBRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getDifLMRadio(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(18, Short.MAX_VALUE));
			}
		}
		return difOptionPanel;
	}
	
	/**
	 * Shared by the three DIF test radios.
	 */
	private ButtonGroup getDifTestGroup() {
		if(difTestGroup == null) {
			difTestGroup = new ButtonGroup();
		}
		return difTestGroup;
	}
	
	/**
	 * Selected before joining the group, so Mantel-Haenszel is the group's starting selection;
	 * while disabled, the user cannot change it.
	 */
	private JRadioButton getDifMHRadio() {
		if(difMHRadio == null) {
			difMHRadio = new JRadioButton();
			difMHRadio.setText("Mantel-Haenszel (MH)");
			difMHRadio.setSelected(true);
			difMHRadio.setEnabled(false);
			getDifTestGroup().add(difMHRadio);
		}
		return difMHRadio;
	}
	
	/**
	 * Disabled like the other DIF test radios and joins difTestGroup unselected.
	 */
	private JRadioButton getDifSIBRadio() {
		if(difSIBRadio == null) {
			difSIBRadio = new JRadioButton();
			difSIBRadio.setText("Standardized Index of Bias (SIB)");
			difSIBRadio.setEnabled(false);
			getDifTestGroup().add(difSIBRadio);
		}
		return difSIBRadio;
	}
	
	/**
	 * Disabled and unselected; last of the three test radios.
	 */
	private JRadioButton getDifLMRadio() {
		if(difLMRadio == null) {
			difLMRadio = new JRadioButton();
			difLMRadio.setText("Lagrange Multiplier Tests (LM)");
			difLMRadio.setEnabled(false);
			getDifTestGroup().add(difLMRadio);
		}
		return difLMRadio;
	}
	
	/**
	 * Factor List panel wrapping the factor list's scroll pane at 101 wide; its height prefers 71
	 * and may shrink or grow.
	 */
	private JPanel getJPanel29() {
		if(jPanel29 == null) {
			jPanel29 = new JPanel();
			GroupLayout jPanel29Layout = new GroupLayout((JComponent)jPanel29);
			jPanel29.setLayout(jPanel29Layout);
			jPanel29.setBorder(BorderFactory.createTitledBorder("Factor List"));
			{
				jPanel29Layout.setHorizontalGroup(jPanel29Layout.createSequentialGroup()
					.add(getJScrollPane7(), GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE));
				jPanel29Layout.setVerticalGroup(jPanel29Layout.createSequentialGroup()
					.add(getJScrollPane7(), 0, 71, Short.MAX_VALUE));
			}
		}
		return jPanel29;
	}
	
	/**
	 * Indicator List panel: the scroll pane is fixed at 100 by 93, with a gap preferring 7 to its
	 * right.
	 */
	private JPanel getJPanel30() {
		if(jPanel30 == null) {
			jPanel30 = new JPanel();
			GroupLayout jPanel30Layout = new GroupLayout((JComponent)jPanel30);
			jPanel30.setLayout(jPanel30Layout);
			jPanel30.setBorder(BorderFactory.createTitledBorder("Indicator List"));
			{
				jPanel30Layout.setHorizontalGroup(jPanel30Layout.createSequentialGroup()
					.add(getJScrollPane8(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
					.add(0, 7, Short.MAX_VALUE));
				jPanel30Layout.setVerticalGroup(jPanel30Layout.createSequentialGroup()
					.add(getJScrollPane8(), GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE));
			}
		}
		return jPanel30;
	}
	
	/**
	 * Item List panel on the Multidimension tab: scroll pane at 97 wide, preferring 144 tall and
	 * stretchable.
	 */
	private JPanel getJPanel31() {
		if(jPanel31 == null) {
			jPanel31 = new JPanel();
			GroupLayout jPanel31Layout = new GroupLayout((JComponent)jPanel31);
			jPanel31.setLayout(jPanel31Layout);
			jPanel31.setBorder(BorderFactory.createTitledBorder("Item List"));
			{
				jPanel31Layout.setHorizontalGroup(jPanel31Layout.createSequentialGroup()
					.add(getJScrollPane3(), GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
				jPanel31Layout.setVerticalGroup(jPanel31Layout.createSequentialGroup()
					.add(getJScrollPane3(), 0, 144, Short.MAX_VALUE));
			}
		}
		return jPanel31;
	}
	
	/**
	 * Factor Label panel holding factorLabelText at 97 by 27, with stretchable gaps to the right
	 * and below.
	 */
	private JPanel getJPanel32() {
		if(jPanel32 == null) {
			jPanel32 = new JPanel();
			GroupLayout jPanel32Layout = new GroupLayout((JComponent)jPanel32);
			jPanel32.setLayout(jPanel32Layout);
			jPanel32.setBorder(BorderFactory.createTitledBorder("Factor Label"));
			{
				jPanel32Layout.setHorizontalGroup(jPanel32Layout.createSequentialGroup()
					.add(getFactorLabelText(), GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
				jPanel32Layout.setVerticalGroup(jPanel32Layout.createSequentialGroup()
					.add(getFactorLabelText(), GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
			}
		}
		return jPanel32;
	}
	
	/**
	 * Items Response Options panel: the list's scroll pane fills it, preferring 180 by 428 and
	 * free to shrink or grow.
	 */
	private JPanel getJPanel34() {
		if(jPanel34 == null) {
			jPanel34 = new JPanel();
			GroupLayout jPanel34Layout = new GroupLayout((JComponent)jPanel34);
			jPanel34.setLayout(jPanel34Layout);
			jPanel34.setBorder(BorderFactory.createTitledBorder("Items    Response Options"));
			jPanel34Layout.setHorizontalGroup(jPanel34Layout.createSequentialGroup()
				.add(getJScrollPane9(), 0, 180, Short.MAX_VALUE));
			jPanel34Layout.setVerticalGroup(jPanel34Layout.createSequentialGroup()
				.add(getJScrollPane9(), 0, 428, Short.MAX_VALUE));
		}
		return jPanel34;
	}
	
	/**
	 * Plot File panel on the IRT Models tab. The check box at 172 plus a gap preferring 68 makes
	 * 240, and the name field at 135, a fixed 19 and Browse at 86 also make 240, so both rows
	 * prefer the same width.
	 */
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.setBorder(BorderFactory.createTitledBorder("Plot File"));
			{
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel4Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					        .add(getGeneratePlotBox(), GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
					        .add(0, 68, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					        .add(getPlotFilenameText(), 0, 135, Short.MAX_VALUE)
					        .add(19)
					        .add(getPlotBrowseButton(), GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap());
				// Check box, then the field at 22 and Browse at 24 on one baseline, and a fixed 22
				// below.
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
					.add(getGeneratePlotBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getPlotBrowseButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getPlotFilenameText(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(22, 22));
			}
		}
		return jPanel4;
	}
	
	/**
	 * Spline-based Estimation panel: the check box, then Degree and Knots rows indented by a fixed
	 * 24 pixels.
	 */
	private JPanel getJPanel35() {
		if(jPanel35 == null) {
			jPanel35 = new JPanel();
			GroupLayout jPanel35Layout = new GroupLayout((JComponent)jPanel35);
			jPanel35.setLayout(jPanel35Layout);
			jPanel35.setBorder(BorderFactory.createTitledBorder("Spline-based Estimation"));
			{
				// Labels at 77 and 75, a related gap, combos at 80, and a gap preferring 58 to the
				// right.
				jPanel35Layout.setHorizontalGroup(jPanel35Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel35Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getSplineBox(), GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
					    .add(jPanel35Layout.createSequentialGroup()
					        .add(24)
					        .add(jPanel35Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, getJLabel12(), GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.LEADING, getJLabel13(), GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
					        .addPreferredGap(LayoutStyle.RELATED)
					        .add(jPanel35Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, getDegreeCombo(), GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.LEADING, getKnotCombo(), GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(58, Short.MAX_VALUE));
				// Check box, the Degree row, an unrelated gap and the Knots row, each row
				// baseline-aligned.
				jPanel35Layout.setVerticalGroup(jPanel35Layout.createSequentialGroup()
					.add(getSplineBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel35Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getDegreeCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel12(), GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel35Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getKnotCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getJLabel13(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
			}
		}
		return jPanel35;
	}
	
	/**
	 * Group Variable panel: groupCombo preferring 124 wide and stretchable, pinned at 24 tall.
	 */
	private JPanel getJPanel33() {
		if(jPanel33 == null) {
			jPanel33 = new JPanel();
			GroupLayout jPanel33Layout = new GroupLayout((JComponent)jPanel33);
			jPanel33.setLayout(jPanel33Layout);
			jPanel33.setBorder(BorderFactory.createTitledBorder("Group Variable"));
			{
				jPanel33Layout.setHorizontalGroup(jPanel33Layout.createSequentialGroup()
					.add(getGroupBox(), 0, 124, Short.MAX_VALUE));
				jPanel33Layout.setVerticalGroup(jPanel33Layout.createSequentialGroup()
					.add(getGroupBox(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE));
			}
		}
		return jPanel33;
	}
	
	/**
	 * Technical Options panel: LD Index and Standard Errors boxes at 137 in one column, with the
	 * LD index combo beside the LD box.
	 */
	private JPanel getJPanel36() {
		if(jPanel36 == null) {
			jPanel36 = new JPanel();
			GroupLayout jPanel36Layout = new GroupLayout((JComponent)jPanel36);
			jPanel36.setLayout(jPanel36Layout);
			jPanel36.setBorder(BorderFactory.createTitledBorder("Technical Options"));
			{
				jPanel36Layout.setHorizontalGroup(jPanel36Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel36Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getLdIndexBox(), GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getStandardErrorBox(), GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getLdIndexCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(74, Short.MAX_VALUE));
				// LD box and combo share a baseline; Standard Errors sits below at 21 pixels, with
				// a gap preferring 23 beneath.
				jPanel36Layout.setVerticalGroup(jPanel36Layout.createSequentialGroup()
					.add(jPanel36Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, getLdIndexCombo(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, getLdIndexBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getStandardErrorBox(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(23, Short.MAX_VALUE));
			}
		}
		return jPanel36;
	}
	
	/**
	 * Starts cleared, like Standard Errors.
	 */
	private JCheckBox getLdIndexBox() {
		if(ldIndexBox == null) {
			ldIndexBox = new JCheckBox();
			ldIndexBox.setText("LD Index");
		}
		return ldIndexBox;
	}
	
	/**
	 * LD index choices; opens showing the model's first entry.
	 */
	private JComboBox getLdIndexCombo() {
		if(ldindexCombo == null) {
			ComboBoxModel lbIndexComboModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			ldindexCombo = new JComboBox<>();
			ldindexCombo.setModel(lbIndexComboModel);
		}
		return ldindexCombo;
	}
	
	/**
	 * Starts cleared; sits under the LD Index row.
	 */
	private JCheckBox getStandardErrorBox() {
		if(standardErrorBox == null) {
			standardErrorBox = new JCheckBox();
			standardErrorBox.setText("Standard Errors");
		}
		return standardErrorBox;
	}
	
	/**
	 * Data file combo, 507 pixels wide. Being editable, it shows a text editor, and
	 * getSelectedItem can return typed path text that is not in the model.
	 */
	private JComboBox getDataFileCombo() {
		if(dataFileCombo == null) {
			ComboBoxModel dataFileComboModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			dataFileCombo = new JComboBox<>();
			dataFileCombo.setModel(dataFileComboModel);
			dataFileCombo.setEditable(true);
		}
		return dataFileCombo;
	}
	
	/**
	 * Item Definition panel on the Specifications tab. Several children here (jPanel2, its labels
	 * and fields, jLabel7, jScrollPane2 and includedItemList) are built inline rather than by
	 * getters; they are still built once, because the whole block runs only while jPanel37 is
	 * null.
	 */
	private JPanel getJPanel37() {
		if(jPanel37 == null) {
			jPanel37 = new JPanel();
			GroupLayout jPanel37Layout = new GroupLayout((JComponent)jPanel37);
			jPanel37.setLayout(jPanel37Layout);
			jPanel37.setBorder(BorderFactory.createTitledBorder("Item Definition"));
			{
				// Inner Item Definition panel with the item key, omitted response and unreached
				// response rows.
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Item Definition"));
				{
					jLabel8 = new JLabel();
					// HTML text makes the label wrap within its width instead of cutting the
					// sentence off.
					jLabel8.setText("<html>Please select one or more items on the left to define their properties.</html>");
				}
				{
					jLabel9 = new JLabel();
					jLabel9.setText("Item Key");
					// Label starts disabled, drawn greyed out like its field; the jLabel8 text
					// asks the user to select items first.
					jLabel9.setEnabled(false);
				}
				{
					jLabel10 = new JLabel();
					jLabel10.setText("Omtted Response");
					jLabel10.setEnabled(false);
				}
				{
					jLabel11 = new JLabel();
					jLabel11.setText("Unreached Response");
					jLabel11.setEnabled(false);
				}
				{
					// Starts disabled with the text 1; like its two neighbours it is a plain text
					// field with no format.
					itemKeyText = new JTextField();
					itemKeyText.setText("1");
					itemKeyText.setEnabled(false);
				}
				{
					// Starts disabled with the text 7.
					omttedResponseText = new JTextField();
					omttedResponseText.setText("7");
					omttedResponseText.setEnabled(false);
				}
				{
					// Starts disabled with the text 8.
					unreachedResponseText = new JTextField();
					unreachedResponseText.setText("8");
					unreachedResponseText.setEnabled(false);
				}
				// Labels prefer 171 and stretch, an unrelated gap, fields fixed at 45, then a
				// fixed 12; the HTML label above prefers 246 and grows.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel2Layout.createParallelGroup()
					    .add(jPanel2Layout.createSequentialGroup()
					        .add(jPanel2Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, jLabel9, 0, 171, Short.MAX_VALUE)
					            .add(GroupLayout.LEADING, jLabel10, 0, 171, Short.MAX_VALUE)
					            .add(GroupLayout.LEADING, jLabel11, 0, 171, Short.MAX_VALUE))
					        .addPreferredGap(LayoutStyle.UNRELATED)
					        .add(jPanel2Layout.createParallelGroup()
					            .add(GroupLayout.LEADING, itemKeyText, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.LEADING, omttedResponseText, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
					            .add(GroupLayout.LEADING, unreachedResponseText, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
					        .add(12))
					    .add(GroupLayout.LEADING, jLabel8, 0, 246, Short.MAX_VALUE)));
				// HTML label preferring 43 pixels tall and stretchable, then the three
				// label-and-field rows on baselines.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.add(jLabel8, 0, 43, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, itemKeyText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, omttedResponseText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, jLabel10, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(GroupLayout.BASELINE, unreachedResponseText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.BASELINE, jLabel11, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)));
			}
			{
				// Centered symbol between the Included Items list and the inner Item Definition
				// panel.
				jLabel7 = new JLabel();
				jLabel7.setText("<=>");
				jLabel7.setIconTextGap(1);
				jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
			}
			{
				// Scroll pane for the included items, with the vertical bar always drawn.
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel jList1Model = new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
					includedItemList = new JList<>();
					// Setting the viewport view before the model works; the scroll pane holds the
					// list object, and the model set next shows through it.
					jScrollPane2.setViewportView(includedItemList);
					includedItemList.setModel(jList1Model);
				}
			}
			// Left to right: Item List label and list at 143, fixed 18, the 66-pixel button
			// column, fixed 18, the Included Items label and list at 148, the centered symbol, and
			// the inner panel preferring 250 and stretchable.
			jPanel37Layout.setHorizontalGroup(jPanel37Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel37Layout.createParallelGroup()
				    .add(GroupLayout.LEADING, getJLabel14(), GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getJScrollPane4(), GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
				.add(18)
				.add(getJPanel1(), GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
				.add(18)
				.add(jPanel37Layout.createParallelGroup()
				    .add(GroupLayout.LEADING, jPanel37Layout.createSequentialGroup()
				        .add(getJLabel17(), GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
				        .add(16))
				    .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel2, 0, 250, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE));
			// The label row, then the lists and button column preferring 135 and stretchable, with
			// the symbol 10 pixels down at 16 tall, closed by a fixed 6; the inner panel prefers
			// 162, then a fixed 6.
			jPanel37Layout.setVerticalGroup(jPanel37Layout.createParallelGroup()
				.add(jPanel37Layout.createSequentialGroup()
				    .add(jPanel37Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, getJLabel17(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, getJLabel14(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.RELATED)
				    .add(jPanel37Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, jScrollPane2, 0, 135, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, getJScrollPane4(), 0, 135, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, getJPanel1(), 0, 135, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, jPanel37Layout.createSequentialGroup()
				            .add(10)
				            .add(jLabel7, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
				            .add(0, 109, Short.MAX_VALUE)))
				    .add(6, 6, GroupLayout.PREFERRED_SIZE))
				.add(GroupLayout.LEADING, jPanel37Layout.createSequentialGroup()
				    .add(jPanel2, 0, 162, Short.MAX_VALUE)
				    .add(6)));
		}
		return jPanel37;
	}
	
	/**
	 * Item List label above the source list.
	 */
	private JLabel getJLabel14() {
		if(jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setText("Item List");
		}
		return jLabel14;
	}
	
	/**
	 * Source list of the Item Definition panel, allowing several selected rows by JList's default.
	 */
	private JList getItemList() {
		if(itemList == null) {
			ListModel itemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			itemList = new JList<>();
			itemList.setModel(itemListModel);
		}
		return itemList;
	}
	
	/**
	 * Scroll pane for the source list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane4() {
		if(jScrollPane4 == null) {
			jScrollPane4 = new JScrollPane();
			jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane4.setViewportView(getItemList());
			}
		}
		return jScrollPane4;
	}
	
	/**
	 * Column of four item buttons; 6 + 54 + 6 = 66, the width the Item Definition layout gives
	 * this panel.
	 */
	private JPanel getJPanel1() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			{
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.add(6)
					.add(jPanel1Layout.createParallelGroup()
					    .add(jPanel1Layout.createSequentialGroup()
					        .add(getRemoveItemButton(), GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, getAddAllItemButton(), 0, 54, Short.MAX_VALUE)
					    .add(jPanel1Layout.createSequentialGroup()
					        .add(getAddItemButton(), GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE))
					    .add(jPanel1Layout.createSequentialGroup()
					        .add(getRemoveAllItemButton(), GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE)))
					.add(6));
				// Add at 24 tall, Add All, Remove, then Remove All at 25, with related gaps and a
				// stretchable bottom gap.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.add(getAddItemButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getAddAllItemButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getRemoveItemButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(getRemoveAllItemButton(), GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
		}
		return jPanel1;
	}
	
	/**
	 * Single-arrow add button; 1-pixel margins keep its label inside the 54-pixel width.
	 */
	private JButton getAddItemButton() {
		if(addItemButton == null) {
			addItemButton = new JButton();
			addItemButton.setText(">");
			addItemButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return addItemButton;
	}
	
	/**
	 * Double-arrow add-all button, preferring 54 and free to shrink.
	 */
	private JButton getAddAllItemButton() {
		if(addAllItemButton == null) {
			addAllItemButton = new JButton();
			addAllItemButton.setText(">>");
			addAllItemButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return addAllItemButton;
	}
	
	/**
	 * Single-arrow remove button, fixed at 54.
	 */
	private JButton getRemoveItemButton() {
		if(removeItemButton == null) {
			removeItemButton = new JButton();
			removeItemButton.setText("<");
			removeItemButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeItemButton;
	}
	
	/**
	 * Double-arrow remove-all button, fixed at 54 by 25.
	 */
	private JButton getRemoveAllItemButton() {
		if(removeAllItemButton == null) {
			removeAllItemButton = new JButton();
			removeAllItemButton.setText("<<");
			removeAllItemButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeAllItemButton;
	}
	
	/**
	 * Included Items label above includedItemList.
	 */
	private JLabel getJLabel17() {
		if(jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setText("Included Items");
		}
		return jLabel17;
	}
	
	/**
	 * Between-group constraint for A parameters; starts cleared.
	 */
	private JCheckBox getAllGroupABox() {
		if(allGroupABox == null) {
			allGroupABox = new JCheckBox();
			allGroupABox.setText("Constrain all A parameters between groups");
		}
		return allGroupABox;
	}
	
	/**
	 * Between-group constraint for B parameters; starts cleared.
	 */
	private JCheckBox getAllGroupBBox() {
		if(allGroupBBox == null) {
			allGroupBBox = new JCheckBox();
			allGroupBBox.setText("Constrain all B parameters between groups");
		}
		return allGroupBBox;
	}
	
	/**
	 * Hint label under the constraint boxes, fixed at 453 by 17 pixels.
	 */
	private JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("Right-click to acquire constraint options");
		}
		return jLabel5;
	}
	
	/**
	 * Returns difItemListPanel, the item-selection area of the DIF tab; setEnabled(false) on the
	 * panel does not reach its children, which are disabled in their own getters.
	 */
	private JPanel getJPanel25() {
		if(difItemListPanel == null) {
			difItemListPanel = new JPanel();
			GroupLayout jPanel25Layout = new GroupLayout((JComponent)difItemListPanel);
			difItemListPanel.setLayout(jPanel25Layout);
			difItemListPanel.setEnabled(false);
			// Item List panel at 189, a fixed 12, the 70-pixel button column, a fixed 12, and the
			// Compare and Anchor panels at 197, with a gap preferring 226 on the right.
			jPanel25Layout.setHorizontalGroup(jPanel25Layout.createSequentialGroup()
				.addContainerGap()
				.add(getJPanel38(), GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
				.add(12)
				.add(getJPanel26(), GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
				.add(12)
				.add(jPanel25Layout.createParallelGroup()
				    .add(jPanel25Layout.createSequentialGroup()
				        .add(getJPanel27(), GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE))
				    .add(jPanel25Layout.createSequentialGroup()
				        .add(getJPanel28(), GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(226, Short.MAX_VALUE));
			// Item List and the button column are both 305 tall, equal to Compare at 145, a fixed
			// 12 and Anchor at 148.
			jPanel25Layout.setVerticalGroup(jPanel25Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel25Layout.createParallelGroup()
				    .add(jPanel25Layout.createSequentialGroup()
				        .add(getJPanel38(), GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
				    .add(GroupLayout.LEADING, jPanel25Layout.createSequentialGroup()
				        .add(getJPanel26(), GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
				    .add(GroupLayout.LEADING, jPanel25Layout.createSequentialGroup()
				        .add(getJPanel27(), GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
				        .add(12)
				        .add(getJPanel28(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		}
		return difItemListPanel;
	}
	
	/**
	 * Anchor Items panel: its scroll pane at 163 wide between fixed 12-pixel gaps, 187 in all,
	 * inside the 197 given by the DIF layout.
	 */
	private JPanel getJPanel28() {
		if(jPanel28 == null) {
			jPanel28 = new JPanel();
			GroupLayout jPanel28Layout = new GroupLayout((JComponent)jPanel28);
			jPanel28.setLayout(jPanel28Layout);
			jPanel28.setBorder(BorderFactory.createTitledBorder("Anchor Items"));
			{
				// Scroll pane fixed at 109 tall with a fixed 12 below.
				jPanel28Layout.setVerticalGroup(jPanel28Layout.createSequentialGroup()
					.add(getJScrollPane6(), GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
				jPanel28Layout.setHorizontalGroup(jPanel28Layout.createSequentialGroup()
					.addContainerGap(12, 12)
					.add(getJScrollPane6(), GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
			}
		}
		return jPanel28;
	}
	
	/**
	 * Scroll pane for the anchor list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane6() {
		if(jScrollPane6 == null) {
			jScrollPane6 = new JScrollPane();
			jScrollPane6.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane6.setViewportView(getAnchorItemList());
			}
		}
		return jScrollPane6;
	}
	
	/**
	 * Anchor list, disabled on creation along with the other DIF lists and buttons.
	 */
	private JList getAnchorItemList() {
		if(anchorItemList == null) {
			ListModel anchorItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			anchorItemList = new JList<>();
			anchorItemList.setModel(anchorItemListModel);
			anchorItemList.setEnabled(false);
		}
		return anchorItemList;
	}
	
	/**
	 * Compare Items panel, built like the Anchor Items panel but with a 106-pixel-tall scroll
	 * pane.
	 */
	private JPanel getJPanel27() {
		if(jPanel27 == null) {
			jPanel27 = new JPanel();
			GroupLayout jPanel27Layout = new GroupLayout((JComponent)jPanel27);
			jPanel27.setLayout(jPanel27Layout);
			jPanel27.setBorder(BorderFactory.createTitledBorder("Compare Items"));
			{
				jPanel27Layout.setVerticalGroup(jPanel27Layout.createSequentialGroup()
					.add(getJScrollPane5(), GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
				jPanel27Layout.setHorizontalGroup(jPanel27Layout.createSequentialGroup()
					.addContainerGap(12, 12)
					.add(getJScrollPane5(), GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
			}
		}
		return jPanel27;
	}
	
	/**
	 * Scroll pane for the compare list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane5() {
		if(jScrollPane5 == null) {
			jScrollPane5 = new JScrollPane();
			jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane5.setViewportView(getCompareItemList());
			}
		}
		return jScrollPane5;
	}
	
	/**
	 * Compare list, disabled on creation.
	 */
	private JList getCompareItemList() {
		if(compareItemList == null) {
			ListModel compareItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			compareItemList = new JList<>();
			compareItemList.setModel(compareItemListModel);
			compareItemList.setEnabled(false);
		}
		return compareItemList;
	}
	
	/**
	 * Button column between the DIF item list and the Compare and Anchor panels; each button is
	 * fixed at 43 wide, with a gap preferring 84 to the right.
	 */
	private JPanel getJPanel26() {
		if(jPanel26 == null) {
			jPanel26 = new JPanel();
			GroupLayout jPanel26Layout = new GroupLayout((JComponent)jPanel26);
			jPanel26.setLayout(jPanel26Layout);
			jPanel26Layout.setHorizontalGroup(jPanel26Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel26Layout.createParallelGroup()
				    .add(jPanel26Layout.createSequentialGroup()
				        .add(getAddCompareButton(), GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
				    .add(jPanel26Layout.createSequentialGroup()
				        .add(getRemoveCompareButton(), GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
				    .add(jPanel26Layout.createSequentialGroup()
				        .add(getAddAnchorButton(), GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
				    .add(jPanel26Layout.createSequentialGroup()
				        .add(getRemoveAnchorButton(), GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(84, Short.MAX_VALUE));
			// A fixed 51 on top, the compare pair, a fixed 88, then the anchor pair, moving the
			// anchor pair down toward the Anchor Items panel; a gap preferring 48 closes the
			// bottom.
			jPanel26Layout.setVerticalGroup(jPanel26Layout.createSequentialGroup()
				.addContainerGap(51, 51)
				.add(getAddCompareButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getRemoveCompareButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(88)
				.add(getAddAnchorButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getRemoveAnchorButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(48, Short.MAX_VALUE));
		}
		return jPanel26;
	}
	
	/**
	 * Disabled on creation, as are the other three DIF arrow buttons.
	 */
	private JButton getRemoveAnchorButton() {
		if(removeAnchorButton == null) {
			removeAnchorButton = new JButton();
			removeAnchorButton.setText("<");
			removeAnchorButton.setMargin(new Insets(1, 1, 1, 1));
			removeAnchorButton.setEnabled(false);
		}
		return removeAnchorButton;
	}
	
	/**
	 * Add-anchor button, disabled on creation.
	 */
	private JButton getAddAnchorButton() {
		if(addAnchorButton == null) {
			addAnchorButton = new JButton();
			addAnchorButton.setText(">");
			addAnchorButton.setMargin(new Insets(1, 1, 1, 1));
			addAnchorButton.setEnabled(false);
		}
		return addAnchorButton;
	}
	
	/**
	 * Remove-compare button, disabled on creation.
	 */
	private JButton getRemoveCompareButton() {
		if(removeCompareButton == null) {
			removeCompareButton = new JButton();
			removeCompareButton.setText("<");
			removeCompareButton.setMargin(new Insets(1, 1, 1, 1));
			removeCompareButton.setEnabled(false);
		}
		return removeCompareButton;
	}
	
	/**
	 * Add-compare button, disabled on creation; first of the four in the column.
	 */
	private JButton getAddCompareButton() {
		if(addCompareButton == null) {
			addCompareButton = new JButton();
			addCompareButton.setText(">");
			addCompareButton.setMargin(new Insets(1, 1, 1, 1));
			addCompareButton.setEnabled(false);
		}
		return addCompareButton;
	}
	
	/**
	 * Item List panel of the DIF tab, disabled; its scroll pane and list are disabled separately.
	 */
	private JPanel getJPanel38() {
		if(jPanel38 == null) {
			jPanel38 = new JPanel();
			GroupLayout jPanel38Layout = new GroupLayout((JComponent)jPanel38);
			jPanel38.setBorder(BorderFactory
					.createTitledBorder("Item List"));
			jPanel38.setLayout(jPanel38Layout);
			jPanel38.setEnabled(false);
			{
				// Scroll pane fixed at 266 tall with a fixed 12 below, and 12 + 155 + 12 = 179
				// across.
				jPanel38Layout.setVerticalGroup(jPanel38Layout.createSequentialGroup()
					.add(getJScrollPane1(), GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
				jPanel38Layout.setHorizontalGroup(jPanel38Layout.createSequentialGroup()
					.addContainerGap(12, 12)
					.add(getJScrollPane1(), GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(12, 12));
			}
		}
		return jPanel38;
	}
	
	/**
	 * Disabling the scroll pane does not disable the list in its viewport; difItemList is disabled
	 * in its own getter.
	 */
	private JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setEnabled(false);
			{
				jScrollPane1.setViewportView(getDifItemList());
			}
		}
		return jScrollPane1;
	}
	
	/**
	 * Source list for DIF items, disabled at creation.
	 */
	private JList getDifItemList() {
		if(difItemList == null) {
			ListModel difItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			difItemList = new JList<>();
			difItemList.setModel(difItemListModel);
			difItemList.setEnabled(false);
		}
		return difItemList;
	}
	
	/**
	 * Starts cleared; the DIF panels below it start disabled.
	 */
	private JCheckBox getInvokeDIFBox() {
		if(invokeDIFBox == null) {
			invokeDIFBox = new JCheckBox();
			invokeDIFBox.setText("Do you want to invoke DIF analysis?");
		}
		return invokeDIFBox;
	}
	
	/**
	 * Returns the field jPanel25, the NRM panel of the IRT Models tab; getJPanel25 builds a
	 * different panel.
	 */
	private JPanel getNrmPanel() {
		if(jPanel25 == null) {
			jPanel25 = new JPanel();
			GroupLayout jPanel25Layout = new GroupLayout((JComponent)jPanel25);
			jPanel25.setLayout(jPanel25Layout);
			jPanel25.setBorder(BorderFactory.createTitledBorder("NRM"));
			{
				// Buttons at 47 and the list preferring 121, 168 in all plus an unrelated gap;
				// each of the five model panels splits 168 this way (48 + 120, 47 + 121, 46 + 122,
				// 45 + 123).
				jPanel25Layout.setHorizontalGroup(jPanel25Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel25Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getNrmRemoveButton(), GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getNrmAddButton(), GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getJScrollPane14(), 0, 121, Short.MAX_VALUE)
					.addContainerGap());
				// Add above Remove beside the list, which prefers 61 and stretches; the IRT Models
				// layout pins the panel itself at 100 tall.
				jPanel25Layout.setVerticalGroup(jPanel25Layout.createSequentialGroup()
					.add(jPanel25Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel25Layout.createSequentialGroup()
					        .add(getNrmAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.RELATED)
					        .add(getNrmRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(0, 8, Short.MAX_VALUE))
					    .add(GroupLayout.LEADING, getJScrollPane14(), 0, 61, Short.MAX_VALUE))
					.addContainerGap());
			}
		}
		return jPanel25;
	}
	
	/**
	 * Scroll pane for the NRM list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane14() {
		if(jScrollPane14 == null) {
			jScrollPane14 = new JScrollPane();
			jScrollPane14.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane14.setViewportView(getNrmItemList());
			}
		}
		return jScrollPane14;
	}
	
	/**
	 * NRM item list, allowing several selected rows by JList's default.
	 */
	private JList getNrmItemList() {
		if(nrmItemList == null) {
			ListModel nrmItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			nrmItemList = new JList<>();
			nrmItemList.setModel(nrmItemListModel);
		}
		return nrmItemList;
	}
	
	/**
	 * NRM remove button, below NRM add.
	 */
	private JButton getNrmRemoveButton() {
		if(nrmRemoveButton == null) {
			nrmRemoveButton = new JButton();
			nrmRemoveButton.setText("<");
			nrmRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return nrmRemoveButton;
	}
	
	/**
	 * NRM add button, fixed at 47 wide.
	 */
	private JButton getNrmAddButton() {
		if(nrmAddButton == null) {
			nrmAddButton = new JButton();
			nrmAddButton.setText(">");
			nrmAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return nrmAddButton;
	}
	
	/**
	 * RSM panel: buttons at 45 and the list preferring 123.
	 */
	private JPanel getJPanel39() {
		if(jPanel39 == null) {
			jPanel39 = new JPanel();
			GroupLayout jPanel39Layout = new GroupLayout((JComponent)jPanel39);
			jPanel39.setLayout(jPanel39Layout);
			jPanel39.setBorder(BorderFactory.createTitledBorder("RSM"));
			{
				jPanel39Layout.setHorizontalGroup(jPanel39Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel39Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getRsmRemoveButton(), GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getRsmAddButton(), GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getJScrollPane13(), 0, 123, Short.MAX_VALUE)
					.addContainerGap());
				// Buttons stacked beside the list, which is fixed at 57 tall, with a fixed 16
				// below.
				jPanel39Layout.setVerticalGroup(jPanel39Layout.createSequentialGroup()
					.add(jPanel39Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel39Layout.createSequentialGroup()
					        .add(getRsmAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.RELATED)
					        .add(getRsmRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE))
					    .add(jPanel39Layout.createSequentialGroup()
					        .add(getJScrollPane13(), GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE)))
					.addContainerGap(16, 16));
			}
		}
		return jPanel39;
	}
	
	/**
	 * Scroll pane for the RSM list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane13() {
		if(jScrollPane13 == null) {
			jScrollPane13 = new JScrollPane();
			jScrollPane13.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane13.setViewportView(getRsmItemList());
			}
		}
		return jScrollPane13;
	}
	
	/**
	 * Builds the list shown inside the RSM panel's scroll pane.
	 */
	private JList getRsmItemList() {
		if(rsmItemList == null) {
			ListModel nsmItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			nsmItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			rsmItemList = new JList<>();
			rsmItemList.setModel(nsmItemListModel);
		}
		return rsmItemList;
	}
	
	/**
	 * RSM remove button, below RSM add.
	 */
	private JButton getRsmRemoveButton() {
		if(rsmRemoveButton == null) {
			rsmRemoveButton = new JButton();
			rsmRemoveButton.setText("<");
			rsmRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return rsmRemoveButton;
	}
	
	/**
	 * RSM add button, fixed at 45 wide.
	 */
	private JButton getRsmAddButton() {
		if(rsmAddButton == null) {
			rsmAddButton = new JButton();
			rsmAddButton.setText(">");
			rsmAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return rsmAddButton;
	}
	
	/**
	 * GPCM panel: buttons at 46 and the list preferring 122.
	 */
	private JPanel getJPanel40() {
		if(jPanel40 == null) {
			jPanel40 = new JPanel();
			GroupLayout jPanel40Layout = new GroupLayout((JComponent)jPanel40);
			jPanel40.setLayout(jPanel40Layout);
			jPanel40.setBorder(BorderFactory.createTitledBorder("GPCM"));
			{
				jPanel40Layout.setHorizontalGroup(jPanel40Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel40Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getGpcmRemoveButton(), GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getGpcmAddButton(), GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getJScrollPane12(), 0, 122, Short.MAX_VALUE)
					.addContainerGap());
				// Add and Remove with an unrelated gap between, beside the list fixed at 59 tall,
				// and a gap preferring 12 below.
				jPanel40Layout.setVerticalGroup(jPanel40Layout.createSequentialGroup()
					.add(jPanel40Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel40Layout.createSequentialGroup()
					        .add(getGpcmAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED)
					        .add(getGpcmRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .add(jPanel40Layout.createSequentialGroup()
					        .add(getJScrollPane12(), GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(12, Short.MAX_VALUE));
			}
		}
		return jPanel40;
	}
	
	/**
	 * Scroll pane for the GPCM list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane12() {
		if(jScrollPane12 == null) {
			jScrollPane12 = new JScrollPane();
			jScrollPane12.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane12.setViewportView(getGpcmItemList());
			}
		}
		return jScrollPane12;
	}
	
	/**
	 * Builds the list shown inside the GPCM panel's scroll pane.
	 */
	private JList getGpcmItemList() {
		if(gpcmItemList == null) {
			ListModel gpcmItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			gpcmItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			gpcmItemList = new JList<>();
			gpcmItemList.setModel(gpcmItemListModel);
		}
		return gpcmItemList;
	}
	
	/**
	 * GPCM remove button, below GPCM add.
	 */
	private JButton getGpcmRemoveButton() {
		if(gpcmRemoveButton == null) {
			gpcmRemoveButton = new JButton();
			gpcmRemoveButton.setText("<");
			gpcmRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return gpcmRemoveButton;
	}
	
	/**
	 * GPCM add button, fixed at 46 wide.
	 */
	private JButton getGpcmAddButton() {
		if(gpcmAddButton == null) {
			gpcmAddButton = new JButton();
			gpcmAddButton.setText(">");
			gpcmAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return gpcmAddButton;
	}
	
	/**
	 * GRM panel: buttons at 47 and the list preferring 121.
	 */
	private JPanel getJPanel41() {
		if(jPanel41 == null) {
			jPanel41 = new JPanel();
			GroupLayout jPanel41Layout = new GroupLayout((JComponent)jPanel41);
			jPanel41.setLayout(jPanel41Layout);
			jPanel41.setBorder(BorderFactory.createTitledBorder("GRM"));
			{
				jPanel41Layout.setHorizontalGroup(jPanel41Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel41Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getGrmRemoveButton(), GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getGrmAddButton(), GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getJScrollPane11(), 0, 121, Short.MAX_VALUE)
					.addContainerGap());
				// List fixed at 66 tall beside the buttons, with a fixed 7 below.
				jPanel41Layout.setVerticalGroup(jPanel41Layout.createSequentialGroup()
					.add(jPanel41Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel41Layout.createSequentialGroup()
					        .add(getGrmAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED)
					        .add(getGrmRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(0, 7, Short.MAX_VALUE))
					    .add(jPanel41Layout.createSequentialGroup()
					        .add(getJScrollPane11(), GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE)))
					.add(7));
			}
		}
		return jPanel41;
	}
	
	/**
	 * Scroll pane for the GRM list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane11() {
		if(jScrollPane11 == null) {
			jScrollPane11 = new JScrollPane();
			jScrollPane11.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane11.setViewportView(getGrmItemList());
			}
		}
		return jScrollPane11;
	}
	
	/**
	 * GRM item list, allowing several selected rows by JList's default.
	 */
	private JList getGrmItemList() {
		if(grmItemList == null) {
			ListModel grmItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			grmItemList = new JList<>();
			grmItemList.setModel(grmItemListModel);
		}
		return grmItemList;
	}
	
	/**
	 * GRM remove button, below GRM add.
	 */
	private JButton getGrmRemoveButton() {
		if(grmRemoveButton == null) {
			grmRemoveButton = new JButton();
			grmRemoveButton.setText("<");
			grmRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return grmRemoveButton;
	}
	
	/**
	 * GRM add button, fixed at 47 wide.
	 */
	private JButton getGrmAddButton() {
		if(grmAddButton == null) {
			grmAddButton = new JButton();
			grmAddButton.setText(">");
			grmAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return grmAddButton;
	}
	
	/**
	 * Binary panel: buttons at 48 and the list preferring 120; it is the first of the five model
	 * panels from the top.
	 */
	private JPanel getJPanel22() {
		if(jPanel22 == null) {
			jPanel22 = new JPanel();
			GroupLayout jPanel22Layout = new GroupLayout((JComponent)jPanel22);
			jPanel22.setLayout(jPanel22Layout);
			jPanel22.setBorder(BorderFactory.createTitledBorder("Binary"));
			{
				jPanel22Layout.setHorizontalGroup(jPanel22Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel22Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, getBinaryRemoveButton(), GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, getBinaryAddButton(), GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(getJScrollPane10(), 0, 120, Short.MAX_VALUE)
					.addContainerGap());
				// Buttons beside the list, which is fixed at 64 tall, then a container gap.
				jPanel22Layout.setVerticalGroup(jPanel22Layout.createSequentialGroup()
					.add(jPanel22Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel22Layout.createSequentialGroup()
					        .add(getBinaryAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED)
					        .add(getBinaryRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE))
					    .add(jPanel22Layout.createSequentialGroup()
					        .add(getJScrollPane10(), GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
					        .add(0, 0, Short.MAX_VALUE)))
					.addContainerGap());
			}
		}
		return jPanel22;
	}
	
	/**
	 * Scroll pane for the binary list, with the vertical bar always drawn.
	 */
	private JScrollPane getJScrollPane10() {
		if(jScrollPane10 == null) {
			jScrollPane10 = new JScrollPane();
			jScrollPane10.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				jScrollPane10.setViewportView(getBinaryItemList());
			}
		}
		return jScrollPane10;
	}
	
	/**
	 * Binary item list, allowing several selected rows by JList's default.
	 */
	private JList getBinaryItemList() {
		if(binaryItemList == null) {
			ListModel binaryItemListModel = 
					new DefaultComboBoxModel<>(
							new String[] { "Item One", "Item Two" });
			binaryItemList = new JList<>();
			binaryItemList.setModel(binaryItemListModel);
		}
		return binaryItemList;
	}
	
	/**
	 * Binary remove button, below binary add.
	 */
	private JButton getBinaryRemoveButton() {
		if(binaryRemoveButton == null) {
			binaryRemoveButton = new JButton();
			binaryRemoveButton.setText("<");
			binaryRemoveButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return binaryRemoveButton;
	}
	
	/**
	 * Add button of the Binary panel; like every arrow button in this dialog it has 1-pixel
	 * margins.
	 */
	private JButton getBinaryAddButton() {
		if(binaryAddButton == null) {
			binaryAddButton = new JButton();
			binaryAddButton.setText(">");
			binaryAddButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return binaryAddButton;
	}

}
