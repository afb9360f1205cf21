/*
 * Builds a modal, fixed-size Swing dialog titled "Dimensionality Assessment" with three tabs:
 * specifications (title, input data, item lists and model style), exploratory factor analysis
 * options, and confirmatory factor analysis options. initGUI creates most components directly and
 * nests them in GroupLayout panels from the swing-layout library. The rest come from lazy getters
 * that initGUI calls while it declares those layouts, and each getter returns one shared instance.
 * The class only builds widgets and sets their starting values. It registers no listeners and
 * reads no input, so all state lives in the protected component fields, and main shows the dialog
 * on the event thread with a throwaway owner frame.
 */
package com.caldalia.irt.build;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Every field is assigned once, either in initGUI or in a getter. The fields backed by a getter
 * stay null until that getter's first call, which happens during initGUI, so reading the fields
 * directly is only reliable after the constructor has returned. The fields are protected, so a
 * subclass or code in the same package can reach the widgets to fill them or attach behaviour.
 */
public class JDimensionalityDialog extends JDialog {

	/**
	 * Holds the three pages in the order they are added: index 0 is Specifications, 1 is EFA and 2
	 * is CFA.
	 */
	protected JTabbedPane tabbedPane;
	protected JPanel specPanel;
	protected JLabel itemCountLabel;
	protected JLabel jLabel4;
	protected JScrollPane jScrollPane2;
	protected JLabel jLabel5;
	protected JLabel jLabel7;
	protected JButton removeAllItemButton;
	protected JButton addItemButton;
	protected JButton addAllItemButton;
	protected JRadioButton targetNoneRadio;
	protected JButton indicatorRemoveButton;
	protected JButton indicatorAddButton;
	protected JButton factorRemoveButton;
	protected JButton factorAddButton;
	protected JScrollPane jScrollPane9;
	protected JList indicatorList;
	protected JScrollPane jScrollPane8;
	protected JLabel jLabel26;
	protected JList factorList;
	protected JLabel jLabel25;
	protected JPanel jPanel14;
	protected JScrollPane jScrollPane7;
	protected JList factorItemList;
	protected JLabel jLabel24;
	protected JFormattedTextField factorLabelText;
	protected JLabel jLabel13;
	protected JPanel jPanel13;
	/**
	 * Shared by the T0, T3 and None radios. It is created by whichever of their getters runs
	 * first.
	 */
	protected ButtonGroup targetGroup;
	protected JRadioButton targetT3;
	protected JRadioButton targetT0;
	protected JPanel jPanel12;
	protected JCheckBox cbxInvokeCFA;
	protected JFormattedTextField loadingText;
	protected JLabel jLabel12;
	/**
	 * Created lazily by getEfaNFactorSpinner so that both layout axes receive the same instance.
	 */
	protected JSpinner efaNFactorSpinner;
	protected JComboBox efaRotationCombo;
	protected JLabel jLabel15;
	protected JComboBox efaMethodCombo;
	protected JLabel estimateMethodLabel;
	protected JTextField itemKeyText;
	/**
	 * Makes the EFA and CFA model-style radios mutually exclusive. It is filled through
	 * getModelStyleGroup.
	 */
	protected ButtonGroup modelStyleGroup;
	protected ButtonGroup cfaGroup;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JRadioButton efaNFactorRadio;
	protected JFormattedTextField eigenvalueText;
	protected JRadioButton efaEigenvalueRadio;
	protected ButtonGroup correlationEFAGroup;
	protected ButtonGroup efaGroup;
	protected JComboBox cfaMethodCombo;
	protected JLabel jLabel16;
	protected JPanel jPanel6;
	protected JRadioButton cfaFIMLRadio;
	protected JLabel jLabel17;
	protected JRadioButton cfaPairRadio;
	protected JRadioButton cfaPolyRadio;
	protected JPanel jPanel5;
	protected JPanel jPanel4;
	protected JRadioButton efaFIMLRadio;
	protected JRadioButton efaPairRadio;
	protected JRadioButton efaPolyRadio;
	protected JPanel jPanel3;
	protected JPanel cfaPanel;
	protected JPanel efaPanel;
	protected JRadioButton cfaModelRadio;
	protected JRadioButton efaModelRadio;
	protected JPanel jPanel17;
	protected JLabel jLabel8;
	protected JLabel jLabel11;
	protected JLabel jLabel10;
	protected JLabel jLabel9;
	protected JTextField unreachedResponseText;
	protected JTextField omttedResponseText;
	protected JPanel jPanel2;
	protected JButton removeItemButton;
	protected JPanel jPanel1;
	/**
	 * Left-hand list on the Specifications page, shown in jScrollPane1. The arrow buttons in
	 * jPanel1 sit between it and includedItemList.
	 */
	protected JList itemList;
	protected JScrollPane jScrollPane1;
	/**
	 * Right-hand list of the item pair, shown in jScrollPane2. Its model is a
	 * DefaultComboBoxModel, which is mutable, so entries can be added or removed without replacing
	 * the model.
	 */
	protected JList includedItemList;
	protected JLabel jLabel6;
	protected JLabel inputDataLabel;
	protected JPanel listPanel;
	protected JTextField titleText;
	protected JLabel jLabel1;
	protected JButton browseButton;
	protected JLabel jLabel3;
	protected JLabel jLabel2;
	protected JLabel caseCountLabel;
	protected JPanel titlePanel;

	/**
	 * Launch the application
	 */
	public static void main(String[] args) {
		// Creating and showing Swing components belongs on the event dispatch thread, so the work
		// is queued there and main returns at once.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				// The JFrame is never shown. It exists only because the constructor requires an
				// owner.
				JDimensionalityDialog inst = new JDimensionalityDialog(frame);
				// The dialog is modal, so this call does not return until the dialog is hidden.
				// Only after that is the frame disposed.
				inst.setVisible(true);
				// Disposing the owner also disposes the dialog it owns, so the process can exit.
				frame.dispose();
			}
		});
	}
	
	/**
	* Creates a new JDialog
	*/
	public JDimensionalityDialog(JFrame frame) {
		// The frame becomes the dialog's owner. JDialog also accepts a null frame and then uses
		// Swing's shared hidden owner.
		super(frame);
		// All components and layouts are built here, so the dialog is complete as soon as the
		// constructor returns.
		initGUI();
	}
	
	/**
	 * Builds the tab pages in the order Specifications, EFA, CFA, then lays out the tab pane with
	 * the OK and Cancel row, then fixes the window size. Each inner block creates its components
	 * first and then declares a horizontal and a vertical group. GroupLayout requires every
	 * component to appear in both axes, and lazy getters let the two declarations name the same
	 * instance.
	 */
	private void initGUI() {
		try {
			setTitle("Dimensionality Assessment");
			// With the dialog modal, setVisible(true) blocks its caller until the dialog is
			// hidden, and input to the application's other windows is held off meanwhile.
			setModal(true);
			// Components are never added to the content pane with add. GroupLayout adds them to
			// its container when they appear in the group declarations at the end of this method.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			// Users cannot resize the window. The layouts below mostly use fixed pixel sizes and
			// have only a few stretchable gaps.
			setResizable(false);
			{
				// Tabs show in the order of the addTab calls below.
				tabbedPane = new JTabbedPane();
			}
			{
				specPanel = new JPanel();
				tabbedPane.addTab("Specifications", null, specPanel, null);
				GroupLayout specPanelLayout = new GroupLayout((JComponent)specPanel);
				// This is the page's requested size. The final height is still set by the content
				// layout, which pins the tab pane at 500 pixels high.
				specPanel.setPreferredSize(new Dimension(686, 406));
				specPanel.setLayout(specPanelLayout);
				{
					titlePanel = new JPanel();
					GroupLayout titlePanelLayout = new GroupLayout((JComponent)titlePanel);
					titlePanel.setLayout(titlePanelLayout);
					{
						itemCountLabel = new JLabel();
						// The item and case counts are plain labels starting at 0, so a new count
						// must be written with setText.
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
						inputDataLabel = new JLabel();
						inputDataLabel.setText("(Not availabel)");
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
						// A one-pixel margin leaves nearly all of the 78-pixel width set in the
						// layout for the button text.
						browseButton.setMargin(new Insets(1, 1, 1, 1));
					}
					{
						jLabel1 = new JLabel();
						jLabel1.setText("Title");
					}
					{
						titleText = new JTextField();
						titleText.setText(" Multivariate Software Program EQSIRT 1.0");
					}
					// Two rows share one parallel group. The title row is a 54-pixel label plus a
					// text field that prefers 578 pixels but may shrink to 0 or grow. In the
					// second row, both label choices are 89 wide (46 + 43, or 83 + 6), so "Items="
					// and "Input Data" end in the same column. The counts row (43 + 22 + 44 + an
					// unrelated gap + 40 + 288) sits above the fixed 449-wide data label. A gap of
					// 0 to unbounded, preferring 26, pushes Browse to the right.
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
					                    .add(288))
					                .add(GroupLayout.LEADING, inputDataLabel, GroupLayout.PREFERRED_SIZE, 449, GroupLayout.PREFERRED_SIZE))
					            .add(0, 26, Short.MAX_VALUE)
					            .add(browseButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
					            .addPreferredGap(LayoutStyle.RELATED)))
					    .addContainerGap());
					// Three baseline-aligned rows: the title, then the input data label (17 high)
					// with Browse (24 high), then the counts, separated by related gaps. Heights
					// that are not fixed follow the font.
					titlePanelLayout.setVerticalGroup(titlePanelLayout.createSequentialGroup()
					    .add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, titleText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, browseButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, inputDataLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(titlePanelLayout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, itemCountLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, caseCountLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap());
				}
				{
					listPanel = new JPanel();
					GroupLayout listPanelLayout = new GroupLayout((JComponent)listPanel);
					listPanel.setLayout(listPanelLayout);
					{
						jLabel6 = new JLabel();
						jLabel6.setText("Included Items");
					}
					{
						jScrollPane2 = new JScrollPane();
						// The vertical scroll bar always shows, so the list's usable width does
						// not change when it gains or loses enough entries to need scrolling.
						jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						// DefaultComboBoxModel also implements ListModel, so it can back a JList.
						// It allows addElement and removeElement, which is what moving entries
						// between the two lists would use.
						ListModel includedItemListModel = 
						        new DefaultComboBoxModel(
						                new String[] { "Item One", "Item Two" });
						includedItemList = new JList();
						jScrollPane2.setViewportView(includedItemList);
						includedItemList.setModel(includedItemListModel);
					}
					{
						jLabel5 = new JLabel();
						jLabel5.setText("Item List");
					}
					{
						jScrollPane1 = new JScrollPane();
						jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						ListModel itemListModel = 
						        new DefaultComboBoxModel(
						                new String[] { "Item One", "Item Two" });
						itemList = new JList();
						jScrollPane1.setViewportView(itemList);
						itemList.setModel(itemListModel);
					}
					{
						jPanel1 = new JPanel();
						GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
						jPanel1.setLayout(jPanel1Layout);
						{
							removeItemButton = new JButton();
							// The four arrow buttons carry only text. One-pixel margins let the
							// one- and two-character labels fit the 38-pixel width used below.
							removeItemButton.setText("<");
							removeItemButton.setMargin(new Insets(1, 1, 1, 1));
						}
						{
							addAllItemButton = new JButton();
							addAllItemButton.setText(">>");
							addAllItemButton.setMargin(new Insets(1, 1, 1, 1));
						}
						{
							addItemButton = new JButton();
							addItemButton.setText(">");
							addItemButton.setMargin(new Insets(1, 1, 1, 1));
						}
						{
							removeAllItemButton = new JButton();
							removeAllItemButton.setText("<<");
							removeAllItemButton.setMargin(new Insets(1, 1, 1, 1));
						}
						// The top gap is at least 25 and can grow, while the bottom gap is fixed
						// at 30, so extra height pushes the button stack down. One-pixel gaps join
						// the first three buttons; only the gap above removeAllItemButton uses the
						// default unrelated spacing.
						jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
						    .addContainerGap(25, Short.MAX_VALUE)
						    .add(addItemButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
						    .add(addAllItemButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
						    .add(removeItemButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.UNRELATED)
						    .add(removeAllItemButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addContainerGap(30, 30));
						// All four buttons share one column, each exactly 38 wide, between the
						// default container gaps.
						jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel1Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, removeItemButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, addAllItemButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, addItemButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, removeAllItemButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
						    .addContainerGap());
					}
					{
						jLabel7 = new JLabel();
						jLabel7.setText("<==>");
						jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
						jLabel7.setIconTextGap(1);
					}
					{
						jPanel2 = new JPanel();
						GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
						// The titled border groups the three item-property fields with their
						// explanatory note.
						jPanel2.setBorder(BorderFactory.createTitledBorder("Item Definition"));
						jPanel2.setLayout(jPanel2Layout);
						{
							itemKeyText = new JTextField();
							itemKeyText.setText("1");
							// The three definition fields and their labels start disabled with
							// preset text. Nothing in this class enables them.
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
							// Wrapping the text in html lets the label break it over several lines
							// in its 72-pixel band instead of cutting it off on one line. Top
							// alignment keeps the first line at the top of the band.
							jLabel8.setText("<html>Please select one or more items on the left to define their properties.</html>");
							jLabel8.setVerticalAlignment(SwingConstants.TOP);
						}
						// The note takes a fixed 72-pixel band at the top. Three baseline rows
						// follow, each pairing a field with its label, separated by related gaps.
						jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
						    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
						    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, itemKeyText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, omttedResponseText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
						        .add(GroupLayout.BASELINE, unreachedResponseText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.BASELINE, jLabel11, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
						    .addContainerGap());
						// Labels form a 114-wide column, with a 50-wide field column beside it
						// after a related gap. The note spans both columns, preferring 176 and
						// able to shrink or grow. A fixed 21-pixel gap closes the right side.
						jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel2Layout.createParallelGroup()
						        .add(jPanel2Layout.createSequentialGroup()
						            .add(jPanel2Layout.createParallelGroup()
						                .add(GroupLayout.LEADING, jLabel9, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, jLabel10, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, jLabel11, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
						            .addPreferredGap(LayoutStyle.RELATED)
						            .add(jPanel2Layout.createParallelGroup()
						                .add(GroupLayout.LEADING, itemKeyText, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, omttedResponseText, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
						                .add(GroupLayout.LEADING, unreachedResponseText, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
						        .add(GroupLayout.LEADING, jLabel8, 0, 176, Short.MAX_VALUE))
						    .addContainerGap(21, 21));
					}
					{
						jPanel17 = new JPanel();
						GroupLayout jPanel17Layout = new GroupLayout((JComponent)jPanel17);
						jPanel17.setBorder(BorderFactory.createTitledBorder("Model Style"));
						jPanel17.setLayout(jPanel17Layout);
						{
							efaModelRadio = new JRadioButton();
							efaModelRadio.setText("EFA \u2013 Exploratory Factor Analysis");
							// getModelStyleGroup creates the group on this first call, so both
							// radios share one group and selecting one clears the other. Neither
							// radio is selected at the start.
							getModelStyleGroup().add(efaModelRadio);
						}
						{
							cfaModelRadio = new JRadioButton();
							cfaModelRadio.setText("CFA \u2013 Confirmatory Factor Analysis");
							// The CFA choice is shown but disabled, which leaves EFA as the only
							// style a user can click.
							cfaModelRadio.setEnabled(false);
							getModelStyleGroup().add(cfaModelRadio);
						}
						// Both radios are 279 wide, and a fixed 346-pixel right gap follows them,
						// so the row needs 625 pixels plus the leading container gap.
						jPanel17Layout.setHorizontalGroup(jPanel17Layout.createSequentialGroup()
						    .addContainerGap()
						    .add(jPanel17Layout.createParallelGroup()
						        .add(GroupLayout.LEADING, efaModelRadio, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
						        .add(GroupLayout.LEADING, cfaModelRadio, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE))
						    .addContainerGap(346, 346));
						jPanel17Layout.setVerticalGroup(jPanel17Layout.createSequentialGroup()
						    .add(efaModelRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addPreferredGap(LayoutStyle.RELATED)
						    .add(cfaModelRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						    .addContainerGap(15, 15));
					}
					// The left column is 147 wide either way (the list at 147, or the label at 83
					// plus a 64 gap). Next come the 59-wide arrow panel, the 148-wide included
					// list with its label, the "<==>" label and the 209-wide definition panel. A
					// final gap of 0 to unbounded absorbs any extra width. The model-style panel
					// spans the row below it, preferring 648.
					listPanelLayout.setHorizontalGroup(listPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(listPanelLayout.createParallelGroup()
					        .add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
					            .add(listPanelLayout.createParallelGroup()
					                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
					                .add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
					                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
					                    .add(64)))
					            .addPreferredGap(LayoutStyle.UNRELATED)
					            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
					            .addPreferredGap(LayoutStyle.UNRELATED)
					            .add(listPanelLayout.createParallelGroup()
					                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
					                .add(GroupLayout.LEADING, jLabel6, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
					            .addPreferredGap(LayoutStyle.RELATED)
					            .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					            .addPreferredGap(LayoutStyle.RELATED)
					            .add(jPanel2, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
					            .add(0, 0, Short.MAX_VALUE))
					        .add(GroupLayout.LEADING, jPanel17, 0, 648, Short.MAX_VALUE))
					    .addContainerGap(17, 17));
					// Both lists are 189 high. The arrow panel (176 + 13) and the "<==>" label (86
					// above, 86 below) are padded so they fill the same band. The definition panel
					// starts 7 pixels lower and is 205 high. A 23-pixel gap and the 77-high
					// model-style panel follow, and the bottom gap may grow from 53.
					listPanelLayout.setVerticalGroup(listPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(listPanelLayout.createParallelGroup()
					        .add(listPanelLayout.createSequentialGroup()
					            .add(listPanelLayout.createParallelGroup(GroupLayout.BASELINE)
					                .add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					                .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
					            .addPreferredGap(LayoutStyle.RELATED)
					            .add(listPanelLayout.createParallelGroup()
					                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
					                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
					                .add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
					                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
					                    .add(13))
					                .add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
					                    .add(86)
					                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                    .add(86))))
					        .add(GroupLayout.LEADING, listPanelLayout.createSequentialGroup()
					            .add(7)
					            .add(jPanel2, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)))
					    .add(23)
					    .add(jPanel17, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap(53, Short.MAX_VALUE));
				}
				// titlePanel (668 + 6) and listPanel's preferred 674 give the same width, so their
				// edges line up. listPanel may also shrink to 0 or grow.
				specPanelLayout.setHorizontalGroup(specPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(specPanelLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, specPanelLayout.createSequentialGroup()
				            .add(titlePanel, GroupLayout.PREFERRED_SIZE, 668, GroupLayout.PREFERRED_SIZE)
				            .add(6))
				        .add(GroupLayout.LEADING, listPanel, 0, 674, Short.MAX_VALUE)));
				// The title strip is fixed at 82 high. listPanel prefers 312 but can shrink or
				// grow to fill the rest of the tab.
				specPanelLayout.setVerticalGroup(specPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(titlePanel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
				    .add(listPanel, 0, 312, Short.MAX_VALUE));
			}
			{
				efaPanel = new JPanel();
				// The second tab holds the exploratory factor analysis options.
				tabbedPane.addTab("EFA", null, efaPanel, null);
				GroupLayout efaPanelLayout = new GroupLayout((JComponent)efaPanel);
				efaPanel.setLayout(efaPanelLayout);
				efaPanel.setToolTipText("Exploratory Factory Analysis");
				{
					jPanel3 = new JPanel();
					GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
					jPanel3.setLayout(jPanel3Layout);
					jPanel3.setBorder(BorderFactory.createTitledBorder("EFA Option"));
					{
						efaPolyRadio = new JRadioButton();
						efaPolyRadio.setText("Correlation Based EFA : Tetrachoric/Polychoric Correlations");
						// getEfaGroup creates the group on this call. The three method radios then
						// exclude one another, and none starts selected.
						getEfaGroup().add(efaPolyRadio);
					}
					{
						efaPairRadio = new JRadioButton();
						efaPairRadio.setText("Correlation Based EFA: Maximum PairwiseLikelihood Correlations");
						// The pairwise option is shown but disabled, which leaves the polychoric
						// and FIML choices clickable.
						efaPairRadio.setEnabled(false);
						getEfaGroup().add(efaPairRadio);
					}
					{
						efaFIMLRadio = new JRadioButton();
						efaFIMLRadio.setText("Response-Pattern Based EFA : FIML - Full Information Maximum Likelihood");
						getEfaGroup().add(efaFIMLRadio);
					}
					// Each radio has a fixed width of 521 to 523 pixels, followed by a fixed
					// 120-pixel right gap.
					jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel3Layout.createParallelGroup()
					        .add(GroupLayout.LEADING, efaPolyRadio, GroupLayout.PREFERRED_SIZE, 523, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.LEADING, efaPairRadio, GroupLayout.PREFERRED_SIZE, 521, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.LEADING, efaFIMLRadio, GroupLayout.PREFERRED_SIZE, 521, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap(120, 120));
					// The radios stack in creation order with unrelated gaps between them and a
					// fixed 17-pixel bottom gap. efaPanel later pins this panel at 125 high.
					jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(efaPolyRadio, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
					    .add(efaPairRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
					    .add(efaFIMLRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap(17, 17));
				}
				{
					jPanel4 = new JPanel();
					GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
					jPanel4.setLayout(jPanel4Layout);
					jPanel4.setBorder(BorderFactory.createTitledBorder("Correlation Based EFA"));
					{
						efaEigenvalueRadio = new JRadioButton();
						efaEigenvalueRadio.setText("Number of factors is number of eigenvalues of R >");
						// The eigenvalue rule and the fixed-count radio share correlationEFAGroup,
						// so only one of them can be chosen. The eigenvalue field and the spinner
						// stay enabled whichever is selected.
						getCorrelationEFAGroup().add(efaEigenvalueRadio);
					}
					{
						// The "#.###" pattern shows at most three decimals and drops trailing
						// zeros, so 1.23456 is displayed as 1.235 and 1.0 as 1.
						eigenvalueText = new JFormattedTextField(new DecimalFormat("#.###"));
						// setValue stores a Double as the field's value and formats it for
						// display. A caller can read it back with getValue without waiting for a
						// commit.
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
						estimationComboModel.setSelectedItem("LS");
						efaMethodCombo = new JComboBox();
						efaMethodCombo.setModel(estimationComboModel);
						efaMethodCombo.setSelectedIndex(0);
					}
					// getEfaNFactorSpinner runs for the first time here and creates the spinner;
					// the vertical group calls it again and gets the same instance. The left
					// column is 201 wide either way (the radio at 201, or 17 + 157 + 27 around the
					// label). A fixed 40 gap follows, then a right column of 178 (the combo, or
					// the 62-wide spinner plus a 116 gap). The eigenvalue row is the 337-wide
					// radio, an unrelated gap and the 71-wide field.
					jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel4Layout.createParallelGroup()
					        .add(jPanel4Layout.createSequentialGroup()
					            .add(jPanel4Layout.createParallelGroup()
					                .add(GroupLayout.LEADING, efaNFactorRadio, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
					                .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					                    .add(17)
					                    .add(estimateMethodLabel, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
					                    .add(27)))
					            .add(40)
					            .add(jPanel4Layout.createParallelGroup()
					                .add(GroupLayout.LEADING, efaMethodCombo, 0, 178, Short.MAX_VALUE)
					                .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					                    .add(getEfaNFactorSpinner(), GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
					                    .add(0, 116, Short.MAX_VALUE))))
					        .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
					            .add(efaEigenvalueRadio, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
					            .addPreferredGap(LayoutStyle.UNRELATED)
					            .add(eigenvalueText, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					            .add(0, 0, Short.MAX_VALUE)))
					    .addContainerGap(224, 224));
					// The eigenvalue row sits on top, then a gap that may grow from 16, then the
					// radio and spinner row, then the label and combo row. Each row is aligned on
					// its baseline.
					jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, eigenvalueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, efaEigenvalueRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .add(0, 16, Short.MAX_VALUE)
					    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, efaNFactorRadio, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, getEfaNFactorSpinner(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					    .addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE)
					    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, efaMethodCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, estimateMethodLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)));
				}
				{
					jLabel15 = new JLabel();
					jLabel15.setText("Rotation Method");
				}
				{
					ComboBoxModel rotationComboModel = 
					        new DefaultComboBoxModel(
					                new String[] { "Item One", "Item Two" });
					// A DefaultComboBoxModel built from an array selects its first entry, so the
					// combo shows that entry without a setSelectedIndex call.
					efaRotationCombo = new JComboBox();
					efaRotationCombo.setModel(rotationComboModel);
				}
				// Both option panels stretch across the page, preferring 665. Below them, after a
				// 35-pixel indent, the label column is 152 wide. The value column is 232 wide
				// either way (the loading field at 105 plus 127, or the rotation combo at 232). A
				// 31-pixel gap separates the 203-wide target panel. The getters called here create
				// the checkbox, cutoff label, loading field and target panel on their first call.
				efaPanelLayout.setHorizontalGroup(efaPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(efaPanelLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, jPanel3, 0, 665, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, jPanel4, 0, 665, Short.MAX_VALUE)
				        .add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
				            .add(35)
				            .add(efaPanelLayout.createParallelGroup()
				                .add(efaPanelLayout.createSequentialGroup()
				                    .add(getCbxInvokeCFA(), GroupLayout.PREFERRED_SIZE, 396, GroupLayout.PREFERRED_SIZE)
				                    .add(0, 0, Short.MAX_VALUE))
				                .add(efaPanelLayout.createSequentialGroup()
				                    .add(efaPanelLayout.createParallelGroup()
				                        .add(GroupLayout.LEADING, getJLabel12(), 0, 152, Short.MAX_VALUE)
				                        .add(efaPanelLayout.createSequentialGroup()
				                            .add(jLabel15, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
				                            .add(0, 0, Short.MAX_VALUE)))
				                    .addPreferredGap(LayoutStyle.RELATED)
				                    .add(efaPanelLayout.createParallelGroup()
				                        .add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
				                            .add(getLoadingText(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
				                            .add(127))
				                        .add(GroupLayout.LEADING, efaRotationCombo, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE))))
				            .add(31)
				            .add(getJPanel12(), GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap());
				// The two option panels are fixed at 125 and 131 high. In the lower band, the
				// rotation and cutoff rows are followed by a stretchable gap, the checkbox and a
				// fixed 48. The target panel beside them prefers 129 and may grow.
				efaPanelLayout.setVerticalGroup(efaPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel3, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(jPanel4, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(efaPanelLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, efaPanelLayout.createSequentialGroup()
				            .add(efaPanelLayout.createParallelGroup(GroupLayout.BASELINE)
				                .add(GroupLayout.BASELINE, efaRotationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.BASELINE, jLabel15, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.RELATED)
				            .add(efaPanelLayout.createParallelGroup(GroupLayout.BASELINE)
				                .add(GroupLayout.BASELINE, getLoadingText(), GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.BASELINE, getJLabel12(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)
				            .add(getCbxInvokeCFA(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				            .add(48))
				        .add(GroupLayout.LEADING, getJPanel12(), 0, 129, Short.MAX_VALUE))
				    .addContainerGap(50, 50));
			}
			{
				cfaPanel = new JPanel();
				// The third tab holds the confirmatory factor analysis options.
				tabbedPane.addTab("CFA", null, cfaPanel, null);
				GroupLayout cfaPanelLayout = new GroupLayout((JComponent)cfaPanel);
				cfaPanel.setLayout(cfaPanelLayout);
				// A JTabbedPane's preferred size follows its largest page, and this one asks for
				// more than the Specifications page. The content layout still pins the tab pane's
				// height at 500.
				cfaPanel.setPreferredSize(new Dimension(687, 484));
				cfaPanel.setToolTipText("Confirmatory Factor Analysis");
				{
					jPanel5 = new JPanel();
					GroupLayout jPanel5Layout = new GroupLayout((JComponent)jPanel5);
					jPanel5.setLayout(jPanel5Layout);
					jPanel5.setBorder(BorderFactory.createTitledBorder("CFA Options"));
					{
						cfaFIMLRadio = new JRadioButton();
						cfaFIMLRadio.setText("Response-pattern based CFA: FIML - Full information maximum likelihood");
						// FIML and pairwise are disabled, so the polychoric option is the only
						// clickable one in cfaGroup.
						cfaFIMLRadio.setEnabled(false);
						getCfaGroup().add(cfaFIMLRadio);
					}
					{
						cfaPolyRadio = new JRadioButton();
						cfaPolyRadio.setText("Correlation based CFA: Tetrachoric/Polychoric/polyserial correlations");
						getCfaGroup().add(cfaPolyRadio);
					}
					{
						cfaPairRadio = new JRadioButton();
						cfaPairRadio.setText("Correlation based CFA: Maximum pairwise likelihood correlations");
						cfaPairRadio.setEnabled(false);
						getCfaGroup().add(cfaPairRadio);
					}
					{
						jLabel17 = new JLabel();
						jLabel17.setText("Response-pattern based CFA");
					}
					// All three radios prefer 536 and can shrink to 0 or grow with the panel.
					jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel5Layout.createParallelGroup()
					        .add(GroupLayout.LEADING, cfaFIMLRadio, 0, 536, Short.MAX_VALUE)
					        .add(GroupLayout.LEADING, cfaPolyRadio, 0, 536, Short.MAX_VALUE)
					        .add(GroupLayout.LEADING, cfaPairRadio, 0, 536, Short.MAX_VALUE))
					    .addContainerGap());
					// On screen the order is polychoric, pairwise, then FIML. The layout order
					// sets the position, not the order in which the buttons were created.
					jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(cfaPolyRadio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
					    .add(cfaPairRadio, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.UNRELATED)
					    .add(cfaFIMLRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap(15, 15));
				}
				{
					jPanel6 = new JPanel();
					GroupLayout jPanel6Layout = new GroupLayout((JComponent)jPanel6);
					jPanel6.setLayout(jPanel6Layout);
					jPanel6.setBorder(BorderFactory.createTitledBorder("Correlation Based CFA"));
					{
						ComboBoxModel cfaEstimationComboModel = 
						        new DefaultComboBoxModel(
						                new String[] { "Item One", "Item Two" });
						cfaMethodCombo = new JComboBox();
						cfaMethodCombo.setModel(cfaEstimationComboModel);
					}
					{
						jLabel16 = new JLabel();
						jLabel16.setText("Estimation method");
					}
					// The row is the 142-wide label, a related gap, the fixed 230-wide combo, and
					// a right gap of at least 177 that can grow.
					jPanel6Layout.setHorizontalGroup(jPanel6Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jLabel16, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(cfaMethodCombo, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap(177, Short.MAX_VALUE));
					jPanel6Layout.setVerticalGroup(jPanel6Layout.createSequentialGroup()
					    .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, cfaMethodCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, jLabel16, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap());
				}
				// Each of the three panels is fixed at 583 wide, and the right gap prefers 94 and
				// can grow. getJPanel13 builds the factor structure panel here on its first call.
				cfaPanelLayout.setHorizontalGroup(cfaPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(cfaPanelLayout.createParallelGroup()
				        .add(cfaPanelLayout.createSequentialGroup()
				            .add(jPanel6, GroupLayout.PREFERRED_SIZE, 583, GroupLayout.PREFERRED_SIZE))
				        .add(cfaPanelLayout.createSequentialGroup()
				            .add(jPanel5, GroupLayout.PREFERRED_SIZE, 583, GroupLayout.PREFERRED_SIZE))
				        .add(cfaPanelLayout.createSequentialGroup()
				            .add(getJPanel13(), GroupLayout.PREFERRED_SIZE, 583, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(94, Short.MAX_VALUE));
				// The options panel is fixed at 128 high and the estimation panel at 61. The
				// factor structure panel prefers 234 but takes whatever height is left.
				cfaPanelLayout.setVerticalGroup(cfaPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel5, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(jPanel6, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(getJPanel13(), 0, 234, Short.MAX_VALUE)
				    .addContainerGap());
			}
			// The tab pane is pinned at 500 high. An unrelated gap follows, then the OK and Cancel
			// row aligned on the baseline, then a fixed 26-pixel bottom gap. getCancelButton and
			// getOkButton create the two buttons here.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, getOkButton(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(26, 26));
			// The button row is a gap of 0 to unbounded preferring 529, OK at 77, a 1-pixel gap
			// and Cancel at 77, 684 pixels in all. Beside the tab pane's preferred 694, the gap
			// takes up the 10-pixel difference, so Cancel ends at the tab pane's right edge.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, tabbedPane, 0, 694, Short.MAX_VALUE)
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 529, Short.MAX_VALUE)
			            .add(getOkButton(), GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap());
			// setSize sets the whole window, frame decorations included, and replaces any size the
			// layout would compute. Because the dialog is not resizable, users keep these 724 by
			// 604 pixels.
			this.setSize(724, 604);
		} catch (Exception e) {
			// Any exception during building is printed and swallowed. The constructor then returns
			// with only the components built before the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * Lazy getter: it creates the group on the first call and returns the same group afterwards.
	 * All three EFA method radios therefore land in one group.
	 */
	private ButtonGroup getEfaGroup() {
		if(efaGroup == null) {
			efaGroup = new ButtonGroup();
		}
		return efaGroup;
	}
	
	/**
	 * Same lazy pattern, for the pair that chooses between the eigenvalue rule and a fixed number
	 * of factors.
	 */
	private ButtonGroup getCorrelationEFAGroup() {
		if(correlationEFAGroup == null) {
			correlationEFAGroup = new ButtonGroup();
		}
		return correlationEFAGroup;
	}
	
	/**
	 * Created on the first call from the content layout. No action is attached in this class, so
	 * pressing the button has no effect unless a listener is added.
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}
	
	/**
	 * Same lazy pattern as Cancel. The layout names the button twice, once per axis, and both
	 * names reach this one instance.
	 */
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
		}
		return okButton;
	}
	
	/**
	 * Lazy group for the three CFA method radios, which then exclude one another.
	 */
	private ButtonGroup getCfaGroup() {
		if(cfaGroup == null) {
			cfaGroup = new ButtonGroup();
		}
		return cfaGroup;
	}
	
	/**
	 * Lazy group shared by the EFA and CFA model-style radios.
	 */
	private ButtonGroup getModelStyleGroup() {
		if(modelStyleGroup == null) {
			modelStyleGroup = new ButtonGroup();
		}
		return modelStyleGroup;
	}
	
	/**
	 * The spinner is built once and reused, because both layout axes of jPanel4 must name the same
	 * component.
	 */
	private JSpinner getEfaNFactorSpinner() {
		if(efaNFactorSpinner == null) {
			// The spinner starts at 1 and moves in steps of 1. The model returns no next value
			// past 999 and no previous value below 1, so the arrows stop at those limits.
			SpinnerNumberModel efaNFactorSpinnerModel = new SpinnerNumberModel(1,1,999,1);
			efaNFactorSpinner = new JSpinner();
			efaNFactorSpinner.setModel(efaNFactorSpinnerModel);
		}
		return efaNFactorSpinner;
	}
	
	/**
	 * Creates the "Target Loading Cutoff" label on the first call. The EFA tab's horizontal and
	 * vertical groups both call this getter and get the same label.
	 */
	private JLabel getJLabel12() {
		if(jLabel12 == null) {
			jLabel12 = new JLabel();
			GroupLayout jLabel12Layout = new GroupLayout((JComponent)jLabel12);
			jLabel12.setText("Target Loading Cutoff");
			jLabel12.setLayout(null);
			jLabel12Layout.setVerticalGroup(jLabel12Layout.createParallelGroup()
			);
			jLabel12Layout.setHorizontalGroup(jLabel12Layout.createParallelGroup()
			);
		}
		return jLabel12;
	}
	
	/**
	 * The return type is JTextField, so a caller that needs getValue must cast the result to
	 * JFormattedTextField.
	 */
	private JTextField getLoadingText() {
		if(loadingText == null) {
			// Uses the same three-decimal "#.###" format as the eigenvalue field.
			loadingText = new JFormattedTextField(new DecimalFormat("#.###"));
			// Only the text is set here, unlike eigenvalueText, which is given a value with
			// setValue. The field's value is filled in only once the text is committed, so code
			// reading the field before then should use getText.
			loadingText.setText("0.5");
		}
		return loadingText;
	}
	
	/**
	 * Built once with its text and left disabled. Nothing in this class enables it.
	 */
	private JCheckBox getCbxInvokeCFA() {
		if(cbxInvokeCFA == null) {
			cbxInvokeCFA = new JCheckBox();
			GroupLayout cbxInvokeCFALayout = new GroupLayout((JComponent)cbxInvokeCFA);
			cbxInvokeCFA.setLayout(null);
			cbxInvokeCFA.setText("Build and run  a CFA model as created by this EFA run.");
			cbxInvokeCFA.setEnabled(false);
			cbxInvokeCFALayout.setVerticalGroup(cbxInvokeCFALayout.createParallelGroup()
			);
			cbxInvokeCFALayout.setHorizontalGroup(cbxInvokeCFALayout.createParallelGroup()
			);
		}
		return cbxInvokeCFA;
	}
	
	/**
	 * Builds the target rotation panel, whose three radios form one column. The radio getters
	 * called from the layout create each button on first use and enter it in targetGroup.
	 */
	private JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
			GroupLayout jPanel12Layout = new GroupLayout((JComponent)jPanel12);
			jPanel12.setLayout(jPanel12Layout);
			jPanel12.setBorder(BorderFactory.createTitledBorder("Target Rotation Options"));
			// Each radio is 83 wide. The first two are followed by an optional gap, the None radio
			// can stretch, and a fixed 98-pixel gap closes the right side.
			jPanel12Layout.setHorizontalGroup(jPanel12Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel12Layout.createParallelGroup()
				        .add(jPanel12Layout.createSequentialGroup()
				            .add(getTargetT0(), GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
				            .add(0, 0, Short.MAX_VALUE))
				        .add(jPanel12Layout.createSequentialGroup()
				            .add(getTargetT3(), GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
				            .add(0, 0, Short.MAX_VALUE))
				        .add(GroupLayout.LEADING, getTargetNoneRadio(), 0, 83, Short.MAX_VALUE))
				    .addContainerGap(98, 98));
			// Fixed gaps of 13 and 15 pixels separate the three radios, None is 21 pixels high,
			// and the bottom gap may grow from 49.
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
	
	/**
	 * Creates the T0 radio on the first call and enters it in targetGroup, which it shares with T3
	 * and None.
	 */
	private JRadioButton getTargetT0() {
		if(targetT0 == null) {
			targetT0 = new JRadioButton();
			GroupLayout targetT0Layout = new GroupLayout((JComponent)targetT0);
			targetT0.setLayout(null);
			targetT0.setText("T0");
			getTargetGroup().add(targetT0);
			getTargetGroup().add(targetT0);
			targetT0Layout.setVerticalGroup(targetT0Layout.createSequentialGroup()
			);
			targetT0Layout.setHorizontalGroup(targetT0Layout.createSequentialGroup()
			);
		}
		return targetT0;
	}
	
	/**
	 * Creates the T3 radio on the first call and enters it in the same targetGroup as T0 and None.
	 */
	private JRadioButton getTargetT3() {
		if(targetT3 == null) {
			targetT3 = new JRadioButton();
			GroupLayout targetT3Layout = new GroupLayout((JComponent)targetT3);
			targetT3.setLayout(null);
			targetT3.setText("T3");
			getTargetGroup().add(targetT3);
			getTargetGroup().add(targetT3);
			targetT3Layout.setVerticalGroup(targetT3Layout.createParallelGroup()
			);
			targetT3Layout.setHorizontalGroup(targetT3Layout.createParallelGroup()
			);
		}
		return targetT3;
	}
	
	/**
	 * Lazy group for the target radios. It is first created when getTargetT0 runs inside the
	 * jPanel12 layout.
	 */
	private ButtonGroup getTargetGroup() {
		if(targetGroup == null) {
			targetGroup = new ButtonGroup();
		}
		return targetGroup;
	}
	
	/**
	 * Builds the factor structure panel on the CFA tab. The factor label field and item list are
	 * on the left, the factor and indicator add/remove buttons are in the middle, and the factor
	 * and indicator lists are on the right. Every child comes from its own lazy getter.
	 */
	private JPanel getJPanel13() {
		if(jPanel13 == null) {
			jPanel13 = new JPanel();
			GroupLayout jPanel13Layout = new GroupLayout((JComponent)jPanel13);
			jPanel13.setLayout(jPanel13Layout);
			jPanel13.setBorder(BorderFactory.createTitledBorder("Factor Structure"));
			// The left column is about 103 pixels wide (104 for its label), followed by a related
			// gap, the 64-wide button panel and an unrelated gap. The right column is 94 to 96
			// wide, and the right gap is at least 267 and can grow.
			jPanel13Layout.setHorizontalGroup(jPanel13Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel13Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, getJLabel13(), GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getFactorLabelText(), GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getJLabel24(), GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getJScrollPane7(), GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.RELATED)
				    .add(getJPanel14(), GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(jPanel13Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, getJLabel25(), GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getJScrollPane8(), GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getJLabel26(), GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getJScrollPane9(), GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(267, Short.MAX_VALUE));
			// Two parallel branches share the height: the label and list rows on one side, and the
			// 195-high button panel on the other. The label field (23 + 40) and the factor list
			// (63) take the same height, so the second row of labels lines up across both columns.
			// The two bottom lists are each 72 high.
			jPanel13Layout.setVerticalGroup(jPanel13Layout.createParallelGroup()
			    .add(jPanel13Layout.createSequentialGroup()
			        .add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE)
			            .add(GroupLayout.BASELINE, getJLabel13(), GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
			            .add(GroupLayout.BASELINE, getJLabel25(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			        .addPreferredGap(LayoutStyle.RELATED)
			        .add(jPanel13Layout.createParallelGroup()
			            .add(GroupLayout.LEADING, jPanel13Layout.createSequentialGroup()
			                .add(getFactorLabelText(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			                .add(40))
			            .add(GroupLayout.LEADING, getJScrollPane8(), GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
			        .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			        .add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE)
			            .add(GroupLayout.BASELINE, getJLabel26(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			            .add(GroupLayout.BASELINE, getJLabel24(), GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
			        .addPreferredGap(LayoutStyle.RELATED)
			        .add(jPanel13Layout.createParallelGroup()
			            .add(GroupLayout.LEADING, getJScrollPane7(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
			            .add(GroupLayout.LEADING, getJScrollPane9(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
			        .addContainerGap())
			    .add(GroupLayout.LEADING, jPanel13Layout.createSequentialGroup()
			        .add(getJPanel14(), GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
			        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		}
		return jPanel13;
	}
		
	private JLabel getJLabel13() {
		if(jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setText("Factor label");
		}
		return jLabel13;
	}
	
	/**
	 * Created without a formatter and starting with the text "F1". Its content is therefore read
	 * with getText rather than through a format.
	 */
	private JFormattedTextField getFactorLabelText() {
		if(factorLabelText == null) {
			factorLabelText = new JFormattedTextField();
			factorLabelText.setText("F1");
		}
		return factorLabelText;
	}
	
	private JLabel getJLabel24() {
		if(jLabel24 == null) {
			jLabel24 = new JLabel();
			jLabel24.setText("Item list");
		}
		return jLabel24;
	}
	
	/**
	 * Built once with its own model. getJScrollPane7 is its only caller and places it in that
	 * scroll pane's viewport.
	 */
	private JList getFactorItemList() {
		if(factorItemList == null) {
			ListModel factorItemListModel = 
			        new DefaultComboBoxModel(
			                new String[] { "Item One", "Item Two" });
			factorItemList = new JList();
			factorItemList.setModel(factorItemListModel);
		}
		return factorItemList;
	}
	
	/**
	 * Scroll pane around the factor item list with the vertical bar always shown, matching the
	 * other lists.
	 */
	private JScrollPane getJScrollPane7() {
		if(jScrollPane7 == null) {
			jScrollPane7 = new JScrollPane();
			jScrollPane7.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane7.setViewportView(getFactorItemList());
		}
		return jScrollPane7;
	}
	
	/**
	 * Builds a column with the two factor buttons above the two indicator buttons, each 39 wide,
	 * and a right gap of at least 30.
	 */
	private JPanel getJPanel14() {
		if(jPanel14 == null) {
			jPanel14 = new JPanel();
			GroupLayout jPanel14Layout = new GroupLayout((JComponent)jPanel14);
			jPanel14.setLayout(jPanel14Layout);
			jPanel14Layout.setHorizontalGroup(jPanel14Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel14Layout.createParallelGroup()
				        .add(GroupLayout.LEADING, getFactorAddButton(), GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getFactorRemoveButton(), GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getIndicatorAddButton(), GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.LEADING, getIndicatorRemoveButton(), GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(30, Short.MAX_VALUE));
			// A fixed 28-pixel gap at the top is followed by the factor pair, separated by an
			// unrelated gap. A gap that may grow from 42 splits the two pairs. The indicator pair
			// is 1 pixel apart, the remove button is fixed at 24 high, and a fixed 7-pixel gap
			// closes the bottom.
			jPanel14Layout.setVerticalGroup(jPanel14Layout.createSequentialGroup()
			    .addContainerGap(28, 28)
			    .add(getFactorAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(getFactorRemoveButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(0, 42, Short.MAX_VALUE)
			    .add(getIndicatorAddButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			    .add(getIndicatorRemoveButton(), GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			    .add(0, 7, GroupLayout.PREFERRED_SIZE));
		}
		return jPanel14;
	}
	
	private JLabel getJLabel25() {
		if(jLabel25 == null) {
			jLabel25 = new JLabel();
			jLabel25.setText("Factor list");
		}
		return jLabel25;
	}
	
	/**
	 * Built once with its own model. getJScrollPane8 is the only caller and wraps it for display.
	 */
	private JList getFactorList() {
		if(factorList == null) {
			ListModel factorListModel = 
			        new DefaultComboBoxModel(
			                new String[] { "Item One", "Item Two" });
			factorList = new JList();
			factorList.setModel(factorListModel);
		}
		return factorList;
	}
	
	private JLabel getJLabel26() {
		if(jLabel26 == null) {
			jLabel26 = new JLabel();
			jLabel26.setText("Indicator list");
		}
		return jLabel26;
	}
	
	/**
	 * Scroll pane for the factor list. The layout gives it a fixed 63 pixels of height beside the
	 * factor label field.
	 */
	private JScrollPane getJScrollPane8() {
		if(jScrollPane8 == null) {
			jScrollPane8 = new JScrollPane();
			jScrollPane8.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane8.setViewportView(getFactorList());
		}
		return jScrollPane8;
	}
	
	/**
	 * Built once with its own model. getJScrollPane9 is its only caller.
	 */
	private JList getIndicatorList() {
		if(indicatorList == null) {
			ListModel indicatorListModel = 
			        new DefaultComboBoxModel(
			                new String[] { "Item One", "Item Two" });
			indicatorList = new JList();
			indicatorList.setModel(indicatorListModel);
		}
		return indicatorList;
	}
	
	/**
	 * Scroll pane for the indicator list, 72 pixels high in the layout and level with the factor
	 * item list.
	 */
	private JScrollPane getJScrollPane9() {
		if(jScrollPane9 == null) {
			jScrollPane9 = new JScrollPane();
			jScrollPane9.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane9.setViewportView(getIndicatorList());
		}
		return jScrollPane9;
	}
	
	/**
	 * The ">" button for factors. Like every button in this panel, it has no action attached in
	 * this class.
	 */
	private JButton getFactorAddButton() {
		if(factorAddButton == null) {
			factorAddButton = new JButton();
			factorAddButton.setText(">");
		}
		return factorAddButton;
	}
	
	private JButton getFactorRemoveButton() {
		if(factorRemoveButton == null) {
			factorRemoveButton = new JButton();
			factorRemoveButton.setText("<");
		}
		return factorRemoveButton;
	}
	
	private JButton getIndicatorAddButton() {
		if(indicatorAddButton == null) {
			indicatorAddButton = new JButton();
			indicatorAddButton.setText(">");
		}
		return indicatorAddButton;
	}
	
	/**
	 * The "<" button for indicators. The layout fixes its height at 24 pixels.
	 */
	private JButton getIndicatorRemoveButton() {
		if(indicatorRemoveButton == null) {
			indicatorRemoveButton = new JButton();
			indicatorRemoveButton.setText("<");
		}
		return indicatorRemoveButton;
	}
	
	/**
	 * "None" is the third choice in targetGroup. None of the three target radios is selected at
	 * the start.
	 */
	private JRadioButton getTargetNoneRadio() {
		if(targetNoneRadio == null) {
			targetNoneRadio = new JRadioButton();
			targetNoneRadio.setText("None");
			getTargetGroup().add(targetNoneRadio);
		}
		return targetNoneRadio;
	}

}
