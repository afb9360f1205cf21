/*
 * Builds a modal Swing dialog for setting up an exploratory factor analysis run. The dialog has a
 * two-tab pane above a row with OK and Cancel. The constructor calls initGUI, which creates most
 * widgets inline and takes the rest from lazy getters. Each getter creates its component on the
 * first call, caches it in its protected field and returns that same instance afterwards.
 * GroupLayout needs every component placed in both its horizontal and its vertical groups, so
 * several getters are called twice while the layouts are built, and the caching keeps both
 * placements on one object. ButtonGroups tie the radio buttons into mutually exclusive sets.
 */
package com.caldalia.eqs.build;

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
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each widget lives in a protected field that is set once, either inline in initGUI or by its
 * getter, and kept for the dialog's life; being protected, the fields are reachable from
 * subclasses.
 */
public class JBuildEFADialog extends JDialog {
	/**
	 * Holds two tabs in this order: Specifications (specPanel) at index 0 and EFA (efaPanel) at
	 * index 1.
	 */
	protected JTabbedPane tabbedPane;
	protected JPanel specPanel;
	/**
	 * Displays the item count as text and starts at "0"; caseCountLabel below works the same way
	 * for cases.
	 */
	protected JLabel itemCountLabel;
	protected JLabel jLabel4;
	protected JScrollPane jScrollPane2;
	protected JLabel jLabel5;
	protected JLabel jLabel7;
	protected JButton removeAllContinuousButton;
	protected JButton addContinuousButton;
	protected JButton addAllContinuousButton;
	protected JLabel jLabel13;
	/**
	 * Categorical list in the Specifications tab; it is created by getJList1, not inline, and sits
	 * below the continuous list in the same column.
	 */
	protected JList categoryItemList;
	protected JScrollPane jScrollPane3;
	protected JButton removeAllCategoryButton;
	protected JButton removeCategoryButton;
	protected JButton addAllCategoryButton;
	protected JButton addCategoryButton;
	protected JPanel jPanel5;
	protected JRadioButton targetNoneRadio;
	/**
	 * Groups the T0, T3 and None radios of the target rotation panel; none of them starts
	 * selected.
	 */
	protected ButtonGroup targetGroup;
	protected JRadioButton targetT3;
	protected JRadioButton targetT0;
	protected JPanel jPanel12;
	protected JCheckBox invokeCFABox;
	protected JFormattedTextField loadingText;
	protected JPanel theoryPanel;
	/**
	 * Groups the LS, GLS and ML radios of the Method panel, with ML as the starting selection.
	 */
	protected ButtonGroup methodGroup;
	/**
	 * Groups the Covariance, Raw and Correlation radios, with Raw as the starting selection.
	 */
	protected ButtonGroup matrixGroup;
	protected JRadioButton correlationMatrixRadio;
	protected JRadioButton covarianceMatrixRadio;
	protected JRadioButton rawMatrixRadio;
	protected JPanel jPanel3;
	protected JRadioButton lsRadio;
	protected JRadioButton glsRadio;
	protected JRadioButton mlRadio;
	protected JButton dataApplyButton;
	protected JComboBox dataFileCombo;
	protected JLabel jLabel12;
	/**
	 * Number-of-factors spinner, limited to whole numbers from 1 to 999 by its model.
	 */
	protected JSpinner efaNFactorSpinner;
	protected JComboBox efaRotationCombo;
	protected JLabel jLabel15;
	protected JComboBox efaMethodCombo;
	protected JLabel estimateMethodLabel;
	protected JTextField itemKeyText;
	protected ButtonGroup modelStyleGroup;
	protected ButtonGroup cfaGroup;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JRadioButton efaNFactorRadio;
	/**
	 * Eigenvalue threshold field; it uses a #.### formatter and starts with the value 1.0.
	 */
	protected JFormattedTextField eigenvalueText;
	protected JRadioButton efaEigenvalueRadio;
	protected ButtonGroup correlationEFAGroup;
	protected ButtonGroup efaGroup;
	protected JLabel jLabel17;
	protected JPanel jPanel4;
	protected JPanel efaPanel;
	protected JLabel jLabel8;
	protected JLabel jLabel11;
	protected JLabel jLabel10;
	protected JLabel jLabel9;
	protected JTextField unreachedResponseText;
	protected JTextField omttedResponseText;
	protected JPanel jPanel2;
	protected JButton removeContinuousButton;
	protected JPanel jPanel1;
	/**
	 * Left-hand list in the Specifications tab, drawn taller than the two right-hand lists so that
	 * it spans both of their rows.
	 */
	protected JList itemList;
	protected JScrollPane jScrollPane1;
	protected JList continuousItemList;
	protected JLabel jLabel6;
	protected JPanel listPanel;
	protected JTextField titleText;
	protected JLabel jLabel1;
	protected JButton browseButton;
	protected JLabel jLabel3;
	protected JLabel jLabel2;
	protected JLabel caseCountLabel;
	protected JPanel titlePanel;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// invokeLater queues creation on the event dispatch thread, where Swing components are
		// meant to be built and shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The frame is never made visible; its only role is to be the owner passed to the
				// dialog.
				JFrame frame = new JFrame();
				JBuildEFADialog inst = new JBuildEFADialog(frame);
				// The dialog is modal, so this call does not return until the dialog is hidden,
				// while Swing keeps dispatching events for it in the meantime.
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * The frame becomes the dialog's owner, and every widget and layout is built before the caller
	 * can show the dialog.
	 */
	public JBuildEFADialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Builds the whole component tree in one pass. Each inner panel gets its own layout and groups
	 * before the outer layout that places it is defined. Components that come from getters are
	 * created on demand at the moment an outer layout first names them, so the order of these
	 * calls also sets the order in which radios join their groups.
	 */
	private void initGUI() {
		try {
			{
				this.setTitle("Exploratory Factory Analysis(EFA)");
				this.setModal(true);
				// The cast is needed because getContentPane returns a Container while this
				// GroupLayout constructor takes a JComponent; the layout is then installed on that
				// same pane.
				GroupLayout thisLayout = new GroupLayout((JComponent)this.getContentPane());
				this.getContentPane().setLayout(thisLayout);
				// Resizing is turned off, so the fixed size set at the end of initGUI is the size
				// the layouts have to fill.
				this.setResizable(false);
				{
					tabbedPane = new JTabbedPane();
					{
						specPanel = new JPanel();
						// Added first, so Specifications is tab 0, which is the tab shown when the
						// dialog opens.
						tabbedPane.addTab("Specifications", null, specPanel, null);
						GroupLayout specPanelLayout = new GroupLayout((JComponent)specPanel);
						// The explicit 719 by 557 preferred size replaces the size specPanel's
						// GroupLayout would compute, so the tabbed pane sizes this tab from these
						// numbers.
						specPanel.setPreferredSize(new Dimension(719, 557));
						specPanel.setLayout(specPanelLayout);
						{
							titlePanel = new JPanel();
							GroupLayout titlePanelLayout = new GroupLayout((JComponent)titlePanel);
							titlePanel.setLayout(titlePanelLayout);
							{
								itemCountLabel = new JLabel();
								itemCountLabel.setText("0");
							}
							{
								jLabel4 = new JLabel();
								jLabel4.setText("Cases=");
							}
							{
								caseCountLabel = new JLabel();
								caseCountLabel.setText("0");
							}
							{
								jLabel2 = new JLabel();
								jLabel2.setText("Input Data");
							}
							{
								jLabel3 = new JLabel();
								jLabel3.setText("Items=");
							}
							{
								browseButton = new JButton();
								browseButton.setText("Browse...");
								// The one-pixel margin shrinks the default padding around the
								// text, so "Browse..." fits the fixed 81-pixel width the layout
								// gives the button.
								browseButton.setMargin(new Insets(1, 1, 1, 1));
							}
							{
								jLabel1 = new JLabel();
								jLabel1.setText("Title");
							}
							{
								titleText = new JTextField();
								titleText.setText("EQS 7 Exploratory Factory Analysis");
							}
							// Lays out two rows. In the first, the 54-pixel Title label is
							// followed by titleText, which prefers 578 pixels and can shrink to 0
							// or stretch without limit. In the second, a caption column stacks
							// Input Data (83 plus a 6-pixel gap) over an indented Items= (a
							// 46-pixel gap plus 43). Both paths sum to 89 pixels, so neither
							// caption widens the column. Next comes the data file combo above the
							// count labels, then Browse and Apply.
							titlePanelLayout.setHorizontalGroup(titlePanelLayout.createSequentialGroup()
							.addContainerGap()
							.add(titlePanelLayout.createParallelGroup()
							.add(GroupLayout.LEADING, titlePanelLayout.createSequentialGroup()
							.add(jLabel1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(titleText, 0, 578, Short.MAX_VALUE))
							.add(GroupLayout.LEADING, titlePanelLayout.createSequentialGroup()
							.add(titlePanelLayout.createParallelGroup()
							.add(GroupLayout.LEADING, titlePanelLayout.createSequentialGroup()
							.add(46)
							.add(jLabel3, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
							.add(GroupLayout.LEADING, titlePanelLayout.createSequentialGroup()
							.add(jLabel2, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
							.add(6)))
							.add(titlePanelLayout.createParallelGroup()
							.add(GroupLayout.LEADING, titlePanelLayout.createSequentialGroup()
							.add(itemCountLabel, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
							.add(22)
							.add(jLabel4, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(caseCountLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
							.add(207))
							.add(GroupLayout.LEADING, getDataFileCombo(), 0, 368, Short.MAX_VALUE))
							.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
							.add(browseButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(getDataApplyButton(), GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)))
							.addContainerGap());
							// Three rows aligned on their baselines: the title, then the data file
							// combo (24 pixels tall) with Input Data, Browse and Apply, then the
							// Items= and Cases= counts. Baseline alignment puts the caption text
							// on the same line as the text inside the fields and buttons.
							titlePanelLayout.setVerticalGroup(titlePanelLayout.createSequentialGroup()
							.add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, titleText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, getDataFileCombo(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, browseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, getDataApplyButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, itemCountLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, caseCountLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED));
						}
						{
							listPanel = new JPanel();
							GroupLayout listPanelLayout = new GroupLayout((JComponent)listPanel);
							listPanel.setLayout(listPanelLayout);
							{
								jLabel6 = new JLabel();
								jLabel6.setText("Continuous Items");
							}
							{
								jScrollPane2 = new JScrollPane();
								// The vertical scroll bar is always shown, so the list's visible
								// width does not change when entries outgrow the view.
								jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
								{
									// A DefaultComboBoxModel serves as the list model; this works
									// because ComboBoxModel extends ListModel. The two strings are
									// the list's starting entries, and the item list and
									// categorical list below are set up the same way.
									ListModel includedItemListModel =
										new DefaultComboBoxModel(
												new String[] { "Item One", "Item Two" });
									continuousItemList = new JList();
									jScrollPane2.setViewportView(continuousItemList);
									continuousItemList.setModel(includedItemListModel);
								}
							}
							{
								jLabel5 = new JLabel();
								jLabel5.setText("Item List");
							}
							{
								jScrollPane1 = new JScrollPane();
								jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
								{
									ListModel itemListModel =
										new DefaultComboBoxModel(
												new String[] { "Item One", "Item Two" });
									itemList = new JList();
									jScrollPane1.setViewportView(itemList);
									itemList.setModel(itemListModel);
								}
							}
							{
								jPanel1 = new JPanel();
								GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
								jPanel1.setLayout(jPanel1Layout);
								{
									removeContinuousButton = new JButton();
									// Names and placement pair these buttons with the item list on
									// the left and the continuous list on the right; only their
									// text and margins are set in this class.
									removeContinuousButton.setText("<");
									removeContinuousButton.setMargin(new Insets(1, 1, 1, 1));
								}
								{
									addAllContinuousButton = new JButton();
									addAllContinuousButton.setText(">>");
									addAllContinuousButton.setMargin(new Insets(1, 1, 1, 1));
								}
								{
									addContinuousButton = new JButton();
									addContinuousButton.setText(">");
									addContinuousButton.setMargin(new Insets(1, 1, 1, 1));
								}
								{
									removeAllContinuousButton = new JButton();
									removeAllContinuousButton.setText("<<");
									removeAllContinuousButton.setMargin(new Insets(1, 1, 1, 1));
								}
								// All four buttons share one column, each fixed at 38 pixels wide.
								// Their order in a parallel group does not affect where they
								// appear.
								jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1Layout
								.createParallelGroup()
								.add(GroupLayout.LEADING, removeContinuousButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, addAllContinuousButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, addContinuousButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, removeAllContinuousButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
								.addContainerGap());
								// Top to bottom the stack is >, >>, < and <<. The top container
								// gap is at least 25 pixels and can grow, which pushes the stack
								// down. The preferred gaps with size 1 and maximum PREFERRED_SIZE
								// hold the first three buttons exactly one pixel apart. An
								// ordinary unrelated gap sets << apart from the rest, and a fixed
								// 30-pixel gap closes the bottom.
								jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
								.addContainerGap(25, Short.MAX_VALUE)
								.add(addContinuousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
								.add(addAllContinuousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
								.add(removeContinuousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(removeAllContinuousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(30, 30));
							}
							{
								jLabel7 = new JLabel();
								// The centred "<==>" label sits between the list column and the
								// Item Definition panel, 86 pixels below the top of the continuous
								// list row.
								jLabel7.setText("<==>");
								jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
								jLabel7.setIconTextGap(1);
							}
							{
								jPanel2 = new JPanel();
								GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
								// The titled border frames the per-item settings; every caption
								// and field inside starts disabled, except the html hint.
								jPanel2.setBorder(BorderFactory.createTitledBorder("Item Definition"));
								jPanel2.setLayout(jPanel2Layout);
								{
									itemKeyText = new JTextField();
									itemKeyText.setText("1");
									// All three definition fields start disabled and hold 1, 7 and
									// 8 as plain text; a JTextField does not check that its text
									// is numeric.
									itemKeyText.setEnabled(false);
								}
								{
									omttedResponseText = new JTextField();
									omttedResponseText.setText("7");
									omttedResponseText.setEnabled(false);
								}
								{
									unreachedResponseText = new JTextField();
									unreachedResponseText.setText("8");
									unreachedResponseText.setEnabled(false);
								}
								{
									jLabel9 = new JLabel();
									jLabel9.setText("Item Key");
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
									jLabel8 = new JLabel();
									// Wrapping the text in html lets the label break it across
									// lines within the 176 pixels the panel gives it. Top
									// alignment keeps the first line at the top of the label's
									// 72-pixel-tall slot.
									jLabel8.setText("<html>Please select one or more items on the left to define their properties.</html>");
									jLabel8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
								}
								// The hint comes first at a fixed 72 pixels, followed by three
								// baseline rows that each pair a caption with its field; the
								// unreached caption is pinned at 15 pixels tall.
								jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
								.add(jLabel8, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
								.add(jPanel2Layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(GroupLayout.BASELINE, itemKeyText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.BASELINE, jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel2Layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(GroupLayout.BASELINE, omttedResponseText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.BASELINE, jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel2Layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(GroupLayout.BASELINE, unreachedResponseText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.BASELINE, jLabel11, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
								.addContainerGap());
								// The captions form a 114-pixel column with the 50-pixel fields
								// beside it, and the hint spans the width below them in the same
								// parallel group. A fixed 21-pixel gap closes the right side.
								jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
								.addContainerGap()
								.add(jPanel2Layout
								.createParallelGroup()
								.add(jPanel2Layout.createSequentialGroup()
								.add(jPanel2Layout
								.createParallelGroup()
								.add(GroupLayout.LEADING, jLabel9, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, jLabel10, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, jLabel11, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel2Layout
								.createParallelGroup()
								.add(GroupLayout.LEADING, itemKeyText, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, omttedResponseText, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.LEADING, unreachedResponseText, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
								.add(GroupLayout.LEADING, jLabel8, 0, 176, Short.MAX_VALUE))
								.addContainerGap(21, 21));
							}
							// Left to right: the 147-pixel item list column (the 83-pixel caption
							// plus a 64-pixel gap also equals 147), the two button stacks sharing
							// a 59-pixel column, the continuous and categorical lists with their
							// captions at 148 pixels, the <==> label, and the 209-pixel Item
							// Definition panel. A trailing gap of at least 32 pixels absorbs extra
							// width.
							listPanelLayout.setHorizontalGroup(listPanelLayout.createSequentialGroup()
							.addContainerGap()
							.add(listPanelLayout
							.createParallelGroup()
							.add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
							.add(jLabel5, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
							.add(64))
							.add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(listPanelLayout
							.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, getJPanel5(), GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(listPanelLayout
							.createParallelGroup()
							.add(GroupLayout.LEADING, getJLabel13(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, getJScrollPane3(), GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, jLabel6, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanel2, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
							.addContainerGap(32, Short.MAX_VALUE));
							// The item list runs down the left side, preferring 337 pixels. The
							// middle stack holds the captions, then the continuous list and its
							// buttons (151 pixels each), then the Categorical Items caption, the
							// 151-pixel categorical list and its 150-pixel button panel. The Item
							// Definition panel starts 7 pixels down and is 205 pixels tall; the
							// gap below it prefers 148 pixels and can shrink to 0.
							listPanelLayout.setVerticalGroup(listPanelLayout.createSequentialGroup()
							.addContainerGap()
							.add(listPanelLayout.createParallelGroup()
							.add(listPanelLayout.createSequentialGroup()
							.add(listPanelLayout.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(listPanelLayout
							.createParallelGroup()
							.add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
							.add(listPanelLayout
							.createParallelGroup()
							.add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
							.add(86)
							.add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(48)))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(getJLabel13(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(listPanelLayout
							.createParallelGroup()
							.add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
							.add(0, 0, Short.MAX_VALUE)
							.add(getJPanel5(), GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
							.add(listPanelLayout.createSequentialGroup()
							.add(getJScrollPane3(), GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
							.add(0, 0, Short.MAX_VALUE))))
							.add(GroupLayout.LEADING, jScrollPane1, 0, 337, Short.MAX_VALUE)))
							.add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
							.add(7)
							.add(jPanel2, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
							.add(0, 148, Short.MAX_VALUE)))
							.addContainerGap());
						}
						// The title panel at 668 pixels plus a flexible gap that prefers 28
						// matches the list panel's preferred 696. The matrix panel (373) and the
						// Method panel (283) share the third row, separated by an unrelated gap
						// and followed by the same flexible 28-pixel gap.
						specPanelLayout.setHorizontalGroup(specPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(specPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, specPanelLayout.createSequentialGroup()
						.add(titlePanel, GroupLayout.PREFERRED_SIZE, 668, GroupLayout.PREFERRED_SIZE)
						.add(0, 28, Short.MAX_VALUE))
						.add(GroupLayout.LEADING, listPanel, 0, 696, Short.MAX_VALUE)
						.add(GroupLayout.LEADING, specPanelLayout.createSequentialGroup()
						.add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(getTheoryPanel(), GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
						.add(0, 28, Short.MAX_VALUE)))
						.addPreferredGap(LayoutStyle.RELATED));
						// Top to bottom: the 82-pixel title panel, then the matrix and Method
						// panels side by side at 64 pixels, then the list panel, which prefers 386
						// pixels and takes any remaining height, then a fixed 46-pixel bottom gap.
						specPanelLayout.setVerticalGroup(specPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(titlePanel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(specPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, getTheoryPanel(), GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
						.add(GroupLayout.LEADING, getJPanel3(), GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(listPanel, 0, 386, Short.MAX_VALUE)
						.addContainerGap(46, 46));
					}
					{
						efaPanel = new JPanel();
						// The tooltip set below belongs to the panel, so it appears over the
						// panel's own empty areas; the tab's tooltip is passed here as null.
						tabbedPane.addTab("EFA", null, efaPanel, null);
						GroupLayout efaPanelLayout = new GroupLayout((JComponent)efaPanel);
						efaPanel.setLayout(efaPanelLayout);
						efaPanel.setToolTipText("Exploratory Factory Analysis");
						{
							jPanel4 = new JPanel();
							GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
							jPanel4.setLayout(jPanel4Layout);
							jPanel4.setBorder(BorderFactory.createTitledBorder("Correlation Based EFA"));
							{
								efaEigenvalueRadio = new JRadioButton();
								efaEigenvalueRadio.setText("Number of factors is number of eigenvalues of R >");
								// Both radios in this panel join correlationEFAGroup, so choosing
								// one clears the other; neither is preselected, so the group
								// starts with no selection.
								getCorrelationEFAGroup().add(efaEigenvalueRadio);
							}
							{
								// The #.### pattern shows at most three decimals and drops
								// trailing zeros. For example, the starting value 1.0 displays as
								// "1", and 1.23456 would display as "1.235".
								eigenvalueText = new JFormattedTextField(new DecimalFormat("#.###"));
								eigenvalueText.setValue(1.0);
							}
							{
								efaNFactorRadio = new JRadioButton();
								efaNFactorRadio.setText("Specify number of factors");
								getCorrelationEFAGroup().add(efaNFactorRadio);
							}
							{
								estimateMethodLabel = new JLabel();
								estimateMethodLabel.setText("Estimation Method");
							}
							{
								ComboBoxModel estimationComboModel =
									new DefaultComboBoxModel(
											new String[] { "Item One", "Item Two" });
								// DefaultComboBoxModel accepts a selected item that is not among
								// its entries, so this makes LS the selection; the
								// setSelectedIndex(0) call below then replaces it with the model's
								// first entry.
								estimationComboModel.setSelectedItem("LS");
								efaMethodCombo = new JComboBox();
								efaMethodCombo.setModel(estimationComboModel);
								efaMethodCombo.setSelectedIndex(0);
							}
							// The first row holds the 337-pixel eigenvalue radio and its 71-pixel
							// threshold field. The second row has a column with the
							// number-of-factors radio over an indented Estimation Method label,
							// beside a column with the 62-pixel spinner over the method combo; the
							// combo prefers 214 pixels and can stretch. A fixed 247-pixel right
							// gap keeps the content to the left.
							jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel4Layout
							.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
							.add(efaEigenvalueRadio, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(eigenvalueText, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
							.add(0, 7, Short.MAX_VALUE))
							.add(jPanel4Layout.createSequentialGroup()
							.add(jPanel4Layout
							.createParallelGroup()
							.add(GroupLayout.LEADING, efaNFactorRadio, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
							.add(17)
							.add(estimateMethodLabel, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
							.add(27)))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(jPanel4Layout
							.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
							.add(getEfaNFactorSpinner(), GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
							.add(0, 152, Short.MAX_VALUE))
							.add(GroupLayout.LEADING, efaMethodCombo, 0, 214, Short.MAX_VALUE))))
							.addContainerGap(247, 247));
							// Three baseline rows: the eigenvalue choice, the factor count with
							// its spinner, and the estimation method with its 25-pixel combo. The
							// gap after the first row prefers 14 pixels and can shrink to zero.
							jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
							.addContainerGap()
							.add(jPanel4Layout
							.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, eigenvalueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, efaEigenvalueRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.add(0, 14, Short.MAX_VALUE)
							.add(jPanel4Layout
							.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, efaNFactorRadio, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, getEfaNFactorSpinner(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanel4Layout
							.createParallelGroup(GroupLayout.BASELINE)
							.add(GroupLayout.BASELINE, efaMethodCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.BASELINE, estimateMethodLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
							.addContainerGap(21, 21));
						}
						{
							jLabel15 = new JLabel();
							jLabel15.setText("Rotation Method");
						}
						{
							ComboBoxModel rotationComboModel = new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
							efaRotationCombo = new JComboBox();
							efaRotationCombo.setModel(rotationComboModel);
						}
						// The correlation panel spans the tab's width, preferring 695 pixels.
						// Below it, after a 31-pixel indent, a block of rotation and cutoff rows
						// sits 51 pixels to the left of the Target Rotation Options panel. Inside
						// that block, a leading gap that can grow right-aligns the 397-pixel CFA
						// check box.
						efaPanelLayout.setHorizontalGroup(efaPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(efaPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, jPanel4, 0, 695, Short.MAX_VALUE)
						.add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
						.add(31)
						.add(efaPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
						.add(0, 0, Short.MAX_VALUE)
						.add(getCbxInvokeCFA(), GroupLayout.PREFERRED_SIZE, 397, GroupLayout.PREFERRED_SIZE)
						.add(15))
						.add(efaPanelLayout.createSequentialGroup()
						.add(efaPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, getJLabel12(), 0, 188, Short.MAX_VALUE)
						.add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
						.add(jLabel15, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(0, 38, Short.MAX_VALUE)))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(efaPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
						.add(getLoadingText(), GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
						.add(109))
						.add(GroupLayout.LEADING, efaRotationCombo, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE))))
						.add(51)
						.add(getJPanel12(), GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap());
						// Top to bottom: the correlation panel fixed at 149 pixels, a 22-pixel
						// gap, then the rotation row, the cutoff row and the check box, all beside
						// the target panel, which prefers 127 pixels. A fixed 275-pixel gap fills
						// the bottom of the tab.
						efaPanelLayout.setVerticalGroup(efaPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(jPanel4, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
						.add(22)
						.add(efaPanelLayout
						.createParallelGroup()
						.add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
						.add(efaPanelLayout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(GroupLayout.BASELINE, efaRotationCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.add(GroupLayout.BASELINE, jLabel15, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(efaPanelLayout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(GroupLayout.BASELINE, getLoadingText(), GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
						.add(GroupLayout.BASELINE, getJLabel12(), GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(getCbxInvokeCFA(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.add(0, 36, Short.MAX_VALUE))
						.add(GroupLayout.LEADING, getJPanel12(), 0, 127, Short.MAX_VALUE))
						.addContainerGap(275, 275));
					}
				}
				// Two preferred gaps in a row put a small margin above the tabbed pane, which
				// prefers 614 pixels and takes any extra height. A fixed 23-pixel gap then
				// separates it from OK and Cancel, which share a baseline.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addPreferredGap(LayoutStyle.RELATED)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(tabbedPane, 0, 614, Short.MAX_VALUE)
				.add(23)
				.add(thisLayout
				.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, getOkButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
				// A leading gap that prefers 563 pixels and can grow pushes the two 73-pixel
				// buttons to the right edge. The gap between the buttons is at most 15 pixels,
				// because its maximum equals its preferred size.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout
				.createParallelGroup()
				.add(GroupLayout.LEADING, tabbedPane, 0, 724, Short.MAX_VALUE)
				.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				.add(0, 563, Short.MAX_VALUE)
				.add(getOkButton(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				.add(0, 15, GroupLayout.PREFERRED_SIZE)
				.add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
			}
			// The window gets a fixed 754 by 712 size instead of being packed to the layout's
			// preferred size, and with resizing off this is the size the user sees.
			this.setSize(754, 712);
		} catch (Exception e) {
			// A failure is only printed to standard error; the constructor still returns, and the
			// dialog keeps whatever widgets were created before the exception.
			e.printStackTrace();
		}
	}
	
	/**
	 * Like every getter below, this creates its object on the first call and returns the cached
	 * field afterwards, so repeated calls share one instance.
	 */
	private ButtonGroup getEfaGroup() {
		if(efaGroup == null) {
			efaGroup = new ButtonGroup();
		}
		return efaGroup;
	}
	
	/**
	 * Created on demand, so initGUI can add the correlation radios to this group without building
	 * it first.
	 */
	private ButtonGroup getCorrelationEFAGroup() {
		if(correlationEFAGroup == null) {
			correlationEFAGroup = new ButtonGroup();
		}
		return correlationEFAGroup;
	}
	
	/**
	 * Named in both layout groups of the content pane, so it must return the same button each
	 * time; getOkButton works the same way for OK.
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
	
	private ButtonGroup getCfaGroup() {
		if(cfaGroup == null) {
			cfaGroup = new ButtonGroup();
		}
		return cfaGroup;
	}
	
	private ButtonGroup getModelStyleGroup() {
		if(modelStyleGroup == null) {
			modelStyleGroup = new ButtonGroup();
		}
		return modelStyleGroup;
	}
	
	/**
	 * The model starts at 1 and allows whole numbers from 1 to 999 in steps of 1. At 999 the model
	 * offers no next value, so the up arrow leaves the spinner at 999.
	 */
	private JSpinner getEfaNFactorSpinner() {
		if(efaNFactorSpinner == null) {
			SpinnerNumberModel efaNFactorSpinnerModel =
				new SpinnerNumberModel(1, 1, 999, 1);
			efaNFactorSpinner = new JSpinner();
			efaNFactorSpinner.setModel(efaNFactorSpinnerModel);
		}
		return efaNFactorSpinner;
	}
	
	/**
	 * Returns the cached Target Loading Cutoff caption, which the EFA tab places beside the cutoff
	 * field on the same baseline.
	 */
	private JLabel getJLabel12() {
		if(jLabel12 == null) {
			jLabel12 = new JLabel();
			GroupLayout jLabel12Layout = new GroupLayout((JComponent)jLabel12);
			jLabel12.setText("Target Loading Cutoff");
			jLabel12.setLayout(null);
			jLabel12Layout.setVerticalGroup(jLabel12Layout.createParallelGroup());
			jLabel12Layout.setHorizontalGroup(jLabel12Layout.createParallelGroup());
		}
		return jLabel12;
	}
	
	/**
	 * Declared to return JTextField although the field is a JFormattedTextField, so callers
	 * through this getter see only the plain text methods. The starting "0.5" is set as text, not
	 * through setValue as the eigenvalue field is.
	 */
	private JTextField getLoadingText() {
		if(loadingText == null) {
			loadingText = new JFormattedTextField(new DecimalFormat("#.###"));
			loadingText.setText("0.5");
		}
		return loadingText;
	}
	
	/**
	 * Returns the cached CFA check box, which starts unchecked as every new JCheckBox does.
	 */
	private JCheckBox getCbxInvokeCFA() {
		if(invokeCFABox == null) {
			invokeCFABox = new JCheckBox();
			GroupLayout cbxInvokeCFALayout = new GroupLayout((JComponent)invokeCFABox);
			invokeCFABox.setLayout(null);
			invokeCFABox.setText("Build and run  a CFA model as created by this EFA run.");
			cbxInvokeCFALayout.setVerticalGroup(cbxInvokeCFALayout.createParallelGroup());
			cbxInvokeCFALayout.setHorizontalGroup(cbxInvokeCFALayout.createParallelGroup());
		}
		return invokeCFABox;
	}
	
	/**
	 * Builds the Target Rotation Options panel on first call. The three radios come from their own
	 * getters, which also put each one into targetGroup, so laying out the panel is enough to make
	 * them mutually exclusive.
	 */
	private JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
			GroupLayout jPanel12Layout = new GroupLayout((JComponent)jPanel12);
			jPanel12.setLayout(jPanel12Layout);
			jPanel12.setBorder(BorderFactory.createTitledBorder("Target Rotation Options"));
			// Each radio gets its own row in one column. T0 and T3 are fixed at 83 pixels with a
			// flexible trailing gap, None prefers 83 and can stretch, and a fixed 98-pixel right
			// gap follows.
			jPanel12Layout.setHorizontalGroup(jPanel12Layout.createSequentialGroup()
			.addContainerGap()
			.add(jPanel12Layout
			.createParallelGroup()
			.add(jPanel12Layout.createSequentialGroup()
			.add(getTargetT0(), GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
			.add(0, 0, Short.MAX_VALUE))
			.add(jPanel12Layout.createSequentialGroup()
			.add(getTargetT3(), GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
			.add(0, 0, Short.MAX_VALUE))
			.add(GroupLayout.LEADING, getTargetNoneRadio(), 0, 83, Short.MAX_VALUE))
			.addContainerGap(98, 98));
			// Top to bottom: T0, a 13-pixel gap, T3, a 15-pixel gap, then None at 21 pixels tall,
			// then a gap of at least 49 that can grow. There is no top container gap, so T0 starts
			// right at the border's inset.
			jPanel12Layout.setVerticalGroup(jPanel12Layout.createSequentialGroup()
			.add(getTargetT0(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.add(13)
			.add(getTargetT3(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.add(15)
			.add(getTargetNoneRadio(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(49, Short.MAX_VALUE));
		}
		return jPanel12;
	}
	
	private JRadioButton getTargetT0() {
		if (targetT0 == null) {
			targetT0 = new JRadioButton();
			GroupLayout targetT0Layout = new GroupLayout((JComponent)targetT0);
			targetT0.setLayout(null);
			targetT0.setText("T0");
			// The radio is added to the group only inside the null check, so being named on both
			// layout axes still adds it to targetGroup once; getTargetT3 and getTargetNoneRadio
			// follow the same rule.
			getTargetGroup().add(targetT0);
			targetT0Layout.setVerticalGroup(targetT0Layout.createSequentialGroup());
			targetT0Layout.setHorizontalGroup(targetT0Layout.createSequentialGroup());
		}
		return targetT0;
	}
	
	private JRadioButton getTargetT3() {
		if(targetT3 == null) {
			targetT3 = new JRadioButton();
			GroupLayout targetT3Layout = new GroupLayout((JComponent)targetT3);
			targetT3.setLayout(null);
			targetT3.setText("T3");
			getTargetGroup().add(targetT3);
			targetT3Layout.setVerticalGroup(targetT3Layout.createParallelGroup());
			targetT3Layout.setHorizontalGroup(targetT3Layout.createParallelGroup());
		}
		return targetT3;
	}
	
	private ButtonGroup getTargetGroup() {
		if(targetGroup == null) {
			targetGroup = new ButtonGroup();
		}
		return targetGroup;
	}
	
	private JRadioButton getTargetNoneRadio() {
		if(targetNoneRadio == null) {
			targetNoneRadio = new JRadioButton();
			targetNoneRadio.setText("None");
			getTargetGroup().add(targetNoneRadio);
		}
		return targetNoneRadio;
	}
	
	/**
	 * Builds the button column beside the categorical list. It mirrors jPanel1 with the same
	 * 38-pixel widths, the same top-to-bottom order of >, >>, < and <<, and the same gaps, but its
	 * buttons come from the getJButton getters.
	 */
	private JPanel getJPanel5() {
		if(jPanel5 == null) {
			jPanel5 = new JPanel();
			GroupLayout jPanel5Layout = new GroupLayout((JComponent)jPanel5);
			jPanel5.setLayout(jPanel5Layout);
			jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
			.addContainerGap()
			.add(jPanel5Layout
			.createParallelGroup()
			.add(GroupLayout.LEADING, getJButton3(), GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.LEADING, getJButton2(), GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.LEADING, getJButton1(), GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.LEADING, getJButton4(), GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
			.addContainerGap());
			jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
			.addContainerGap(25, Short.MAX_VALUE)
			.add(getJButton1(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			.add(getJButton2(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			.add(getJButton3(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(getJButton4(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(30, 30));
		}
		return jPanel5;
	}
	
	/**
	 * getJButton1 to getJButton4 return the categorical >, >>, < and << buttons, in that order,
	 * each with a one-pixel margin like the continuous-list buttons.
	 */
	private JButton getJButton1() {
		if(addCategoryButton == null) {
			addCategoryButton = new JButton();
			addCategoryButton.setText(">");
			addCategoryButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return addCategoryButton;
	}
	
	private JButton getJButton2() {
		if(addAllCategoryButton == null) {
			addAllCategoryButton = new JButton();
			addAllCategoryButton.setText(">>");
			addAllCategoryButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return addAllCategoryButton;
	}
	
	private JButton getJButton3() {
		if(removeCategoryButton == null) {
			removeCategoryButton = new JButton();
			removeCategoryButton.setText("<");
			removeCategoryButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeCategoryButton;
	}
	
	private JButton getJButton4() {
		if(removeAllCategoryButton == null) {
			removeAllCategoryButton = new JButton();
			removeAllCategoryButton.setText("<<");
			removeAllCategoryButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeAllCategoryButton;
	}
	
	private JScrollPane getJScrollPane3() {
		if(jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// Calling getJList1 here creates the categorical list together with its scroll pane.
			// The scroll bar is always on, as it is for the other two lists.
			jScrollPane3.setViewportView(getJList1());
		}
		return jScrollPane3;
	}
	
	private JList getJList1() {
		if(categoryItemList == null) {
			ListModel jList1Model =
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			categoryItemList = new JList();
			categoryItemList.setModel(jList1Model);
		}
		return categoryItemList;
	}
	
	private JLabel getJLabel13() {
		if(jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setText("Categorical Items");
		}
		return jLabel13;
	}
	
	/**
	 * The combo is editable, so the user can type an entry that is not among its starting two.
	 * titlePanel's layout names it on both axes, and this getter keeps that one combo.
	 */
	private JComboBox getDataFileCombo() {
		if(dataFileCombo == null) {
			ComboBoxModel dataFileComboModel =
				new DefaultComboBoxModel(
						new String[] { "Item One", "Item Two" });
			dataFileCombo = new JComboBox();
			dataFileCombo.setModel(dataFileComboModel);
			dataFileCombo.setEditable(true);
		}
		return dataFileCombo;
	}
	
	private JButton getDataApplyButton() {
		if(dataApplyButton == null) {
			dataApplyButton = new JButton();
			dataApplyButton.setText("Apply");
		}
		return dataApplyButton;
	}
	
	/**
	 * Builds the Method panel with LS, GLS and ML in one row; the radios' getters add each one to
	 * methodGroup.
	 */
	private JPanel getTheoryPanel() {
		if(theoryPanel == null) {
			theoryPanel = new JPanel();
			GroupLayout theoryPanelLayout = new GroupLayout((JComponent)theoryPanel);
			theoryPanel.setBorder(BorderFactory.createTitledBorder("Method"));
			theoryPanel.setLayout(theoryPanelLayout);
			// LS and GLS are fixed at 72 and 78 pixels; ML prefers 78 but can stretch to take the
			// rest of the row.
			theoryPanelLayout.setHorizontalGroup(theoryPanelLayout.createSequentialGroup()
			.addContainerGap()
			.add(getLsRadio(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(getGlsRadio(), GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(getMlRadio(), 0, 78, Short.MAX_VALUE)
			.addContainerGap());
			theoryPanelLayout.setVerticalGroup(theoryPanelLayout.createSequentialGroup()
			.add(theoryPanelLayout
			.createParallelGroup(GroupLayout.BASELINE)
			.add(GroupLayout.BASELINE, getMlRadio(), GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, getGlsRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, getLsRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(14, 14));
		}
		return theoryPanel;
	}
	
	private JRadioButton getMlRadio() {
		if(mlRadio == null) {
			mlRadio = new JRadioButton();
			mlRadio.setText("ML");
			getMethodGroup().add(mlRadio);
			// ML is marked selected before it joins the group. The layout above creates LS, then
			// GLS, then ML, and only ML is selected, so ML becomes the group's selection.
			mlRadio.setSelected(true);
		}
		return mlRadio;
	}
	
	private JRadioButton getGlsRadio() {
		if(glsRadio == null) {
			glsRadio = new JRadioButton();
			glsRadio.setText("GLS");
			getMethodGroup().add(glsRadio);
		}
		return glsRadio;
	}
	
	private JRadioButton getLsRadio() {
		if(lsRadio == null) {
			lsRadio = new JRadioButton();
			lsRadio.setText("LS");
			// A new radio is already unselected, so LS starts unselected with or without this
			// call.
			lsRadio.setSelected(false);
			getMethodGroup().add(lsRadio);
		}
		return lsRadio;
	}
	
	/**
	 * Builds the Input Data Matrix panel with Covariance, Raw and Correlation from left to right.
	 * A fixed 31-pixel gap follows Covariance, a flexible gap that prefers 17 follows Raw, and a
	 * gap of up to 7 pixels ends the row.
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
			jPanel3.setBorder(BorderFactory.createTitledBorder("Input Data Matrix"));
			jPanel3.setLayout(jPanel3Layout);
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
			.addContainerGap()
			.add(getCovarianceMatrixRadio(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
			.add(31)
			.add(getRawMatrixRadio(), GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
			.add(0, 17, Short.MAX_VALUE)
			.add(getCorrelationMatrixRadio(), GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
			.add(0, 7, GroupLayout.PREFERRED_SIZE));
			// All three radios share a baseline; Correlation is pinned at 23 pixels tall, and a
			// fixed 31-pixel gap closes the bottom.
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
			.add(jPanel3Layout
			.createParallelGroup(GroupLayout.BASELINE)
			.add(GroupLayout.BASELINE, getCorrelationMatrixRadio(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, getRawMatrixRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, getCovarianceMatrixRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(31, 31));
		}
		return jPanel3;
	}
	
	private JRadioButton getRawMatrixRadio() {
		if(rawMatrixRadio == null) {
			rawMatrixRadio = new JRadioButton();
			rawMatrixRadio.setText("Raw");
			// Raw is selected before it joins matrixGroup and is the only one of the three that is
			// preselected. The group therefore keeps it as its selection, and Raw is the starting
			// matrix choice.
			rawMatrixRadio.setSelected(true);
			getMatrixGroup().add(rawMatrixRadio);
		}
		return rawMatrixRadio;
	}
	
	private JRadioButton getCovarianceMatrixRadio() {
		if(covarianceMatrixRadio == null) {
			covarianceMatrixRadio = new JRadioButton();
			covarianceMatrixRadio.setText("Covariance");
			covarianceMatrixRadio.setSelected(false);
			getMatrixGroup().add(covarianceMatrixRadio);
		}
		return covarianceMatrixRadio;
	}
	
	private JRadioButton getCorrelationMatrixRadio() {
		if(correlationMatrixRadio == null) {
			correlationMatrixRadio = new JRadioButton();
			correlationMatrixRadio.setText("Correlation");
			getMatrixGroup().add(correlationMatrixRadio);
		}
		return correlationMatrixRadio;
	}
	
	/**
	 * Created on first use by whichever matrix radio joins first. After Raw is added, the group
	 * lets only one of its three members be selected at a time.
	 */
	private ButtonGroup getMatrixGroup() {
		if(matrixGroup == null) {
			matrixGroup = new ButtonGroup();
		}
		return matrixGroup;
	}
	
	/**
	 * Created on first use by getLsRadio, which the Method panel's layout calls before the other
	 * two radio getters.
	 */
	private ButtonGroup getMethodGroup() {
		if(methodGroup == null) {
			methodGroup = new ButtonGroup();
		}
		return methodGroup;
	}
}
