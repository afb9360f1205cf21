/*
 * Builds a modal, fixed-size preferences dialog with three tabs: look-and-feel and font choices,
 * run options, and directory and model-file settings, all laid out with the swing-layout
 * GroupLayout. The constructor runs initGUI once. initGUI creates most components inline and pins
 * each into a nested titled panel. The model-file checkbox, its radio-button panel and the radios
 * come instead from lazy getters, which create each widget on first call and cache it in a
 * protected field. No listeners are attached and no values are loaded or saved here; the protected
 * fields expose the controls for that.
 */
package com.caldalia.util;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each widget is a protected field so a subclass can reach it after initGUI has run. A field stays
 * null until initGUI or its matching getter creates it.
 */
public class JPreferenceDialog extends JDialog {

	/**
	 * Shows the dialog on the event dispatch thread with a JFrame as owner; that frame is never
	 * made visible. Because initGUI makes the dialog modal, setVisible(true) blocks until the
	 * dialog is hidden, for example by its window close button, since OK and Cancel have no
	 * listeners here. Only then do the two dispose calls release the dialog and the frame.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				JPreferenceDialog inst = new JPreferenceDialog(frame);
				inst.setVisible(true);
				inst.dispose();
				frame.dispose();
			}
		});
	}
	protected JLabel jLabel5;
	protected JPanel jPanel4;
	protected JPanel jPanel9;
	protected JLabel previewLabel;
	protected JPanel jPanel8;
	protected JButton fontApplyButton;
	protected JComboBox fontSizeCombo;
	protected JButton logBrowseButton;
	protected JRadioButton modelOpenRadio;
	protected JRadioButton modelOverwriteRadio;
	protected JRadioButton modelNewNameRadio;
	protected JPanel jPanel12;
	protected JCheckBox modelFileBox;
	protected ButtonGroup outputFileButtonGroup;
	/**
	 * Created lazily by getModelFileButtonGroup and shared by the three model-file radios, so at
	 * most one of them is selected at a time.
	 */
	protected ButtonGroup modelFileButtonGroup;
	protected JPanel filenamePanel;
	protected JLabel jLabel6;
	protected JLabel jLabel4;
	protected JLabel jLabel1;
	protected JLabel jLabel11;
	protected JTextField formulaPathText;
	protected JTextField logPathText;
	protected JTextField tempPathText;
	protected JTextField dataPathText;
	protected JButton dataBrowseButton;
	protected JButton tempBrowseButton;
	protected JButton formulaBrowseButton;
	protected JPanel jPanel1;
	protected JLabel jLabel9;
	protected JComboBox fontStyleCombo;
	protected JLabel jLabel8;
	protected JComboBox fontNameCombo;
	protected JLabel jLabel7;
	protected JPanel jPanel7;
	protected JButton lafApplyButton;
	protected JComboBox lafCombo;
	protected JPanel jPanel3;
	protected JPanel jPanel6;
	protected JTabbedPane jTabbedPane1;
	protected JPanel jPanel5;
	protected JCheckBox displayRunDialogBox;
	protected JSpinner workingArraySpinner;
	protected JPanel jPanel2;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Builds the whole component tree before returning, so every field is non-null once
	 * construction completes normally. If initGUI throws partway, it prints and swallows the
	 * error, and fields it had not reached stay null.
	 */
	public JPreferenceDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Each component is created in its own brace block, then its panel's horizontal and vertical
	 * groups are described. GroupLayout needs every component in both axes, or layout fails when
	 * the panel is first laid out. The group calls also add the components to their container,
	 * which is why no add() call appears.
	 */
	protected void initGUI() {
		try {
			// Modal, so setVisible(true) blocks the caller until the dialog is hidden; main relies
			// on this before disposing.
			setModal(true);
			// The cast is needed because this GroupLayout constructor takes a JComponent host; the
			// default JDialog content pane is a JPanel.
			GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Preferences");
			setResizable(false);
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				// This size does not last: the content pane's GroupLayout sets the button's bounds
				// from the sizes given in the groups at the end of initGUI. The same holds for the
				// OK button.
				cancelButton.setSize(80, 24);
			}
			{
				jTabbedPane1 = new JTabbedPane();
				{
					jPanel6 = new JPanel();
					jTabbedPane1.addTab("Appearance", null, jPanel6, null);
					GroupLayout jPanel6Layout = new GroupLayout((JComponent) jPanel6);
					jPanel6.setLayout(jPanel6Layout);
					{
						jPanel3 = new JPanel();
						GroupLayout jPanel3Layout = new GroupLayout((JComponent) jPanel3);
						jPanel3.setLayout(jPanel3Layout);
						jPanel3.setBorder(BorderFactory.createTitledBorder("Look and Feel"));
						{
							// These two fixed strings are the combo's only entries; nothing in
							// this class replaces the model. The font combos below are built the
							// same way.
							ComboBoxModel lafComboModel = new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
							lafCombo = new JComboBox();
							lafCombo.setModel(lafComboModel);
						}
						{
							lafApplyButton = new JButton();
							lafApplyButton.setText("Apply");
						}
						// Horizontal row: a container gap, the combo fixed at 311 px, an
						// unrelated-style gap, Apply fixed at 73 px, then a trailing gap. Passing
						// PREFERRED_SIZE as both min and max pins a component at its given width.
						// The trailing gap prefers 95 and grows up to Short.MAX_VALUE, so extra
						// width goes to the right margin, not the controls.
						jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup().addContainerGap().add(
								lafCombo, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.UNRELATED).add(lafApplyButton, GroupLayout.PREFERRED_SIZE, 73,
								GroupLayout.PREFERRED_SIZE).addContainerGap(95, Short.MAX_VALUE));
						// Both widgets share a baseline-aligned parallel group so their text lines
						// up. The combo is fixed at 24 px high and the button keeps its own
						// preferred height.
						jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup().add(
								jPanel3Layout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE,
										lafCombo, GroupLayout.PREFERRED_SIZE, 24,
										GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE,
										lafApplyButton, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap());
					}
					{
						jPanel7 = new JPanel();
						GroupLayout jPanel7Layout = new GroupLayout((JComponent) jPanel7);
						jPanel7.setLayout(jPanel7Layout);
						jPanel7.setBorder(BorderFactory.createTitledBorder("Font"));
						{
							jLabel7 = new JLabel();
							jLabel7.setText("Font");
						}
						{
							fontApplyButton = new JButton();
							fontApplyButton.setText("Apply");
						}
						{
							ComboBoxModel fontFamilyComboModel = new DefaultComboBoxModel(new String[] { "Item One",
									"Item Two" });
							fontNameCombo = new JComboBox();
							fontNameCombo.setModel(fontFamilyComboModel);
						}
						{
							jLabel8 = new JLabel();
							jLabel8.setText("Style");
						}
						{
							ComboBoxModel fontStyleComboModel = new DefaultComboBoxModel(new String[] { "Item One",
									"Item Two" });
							fontStyleCombo = new JComboBox();
							fontStyleCombo.setModel(fontStyleComboModel);
						}
						{
							jLabel9 = new JLabel();
							jLabel9.setText("Size");
						}
						{
							ComboBoxModel fontSizeComboModel = new DefaultComboBoxModel(new String[] { "Item One",
									"Item Two" });
							fontSizeCombo = new JComboBox();
							fontSizeCombo.setModel(fontSizeComboModel);
						}
						// Three label-over-combo columns of 113, 105 and 67 px, followed by the 74
						// px Apply button. Each label and combo pair sits in a left-aligned
						// parallel group, so both start at the same x. All widths are pinned and
						// the gaps are unrelated-style, so only the final container gap can absorb
						// extra width.
						jPanel7Layout
								.setHorizontalGroup(jPanel7Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(jPanel7Layout.createParallelGroup().add(GroupLayout.LEADING, fontNameCombo,
												GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE).add(
												GroupLayout.LEADING, jLabel7, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(jPanel7Layout.createParallelGroup().add(GroupLayout.LEADING, fontStyleCombo,
												GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE).add(
												GroupLayout.LEADING, jLabel8, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(jPanel7Layout.createParallelGroup().add(GroupLayout.LEADING, jLabel9,
												GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).add(
												GroupLayout.LEADING, fontSizeCombo, GroupLayout.PREFERRED_SIZE, 67,
												GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED)
										.add(fontApplyButton, GroupLayout.PREFERRED_SIZE, 74,
												GroupLayout.PREFERRED_SIZE).addContainerGap());
						// The labels form one baseline row, and the combos plus Apply form a
						// second row below a related gap. The bottom gap has preferred and maximum
						// both 17, which keeps the panel at a constant height.
						jPanel7Layout
								.setVerticalGroup(jPanel7Layout
										.createSequentialGroup()
										.add(jPanel7Layout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(GroupLayout.BASELINE, jLabel9, GroupLayout.PREFERRED_SIZE, 23,
														GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, jLabel8, GroupLayout.PREFERRED_SIZE,
														16, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, jLabel7, GroupLayout.PREFERRED_SIZE,
														15, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(jPanel7Layout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(GroupLayout.BASELINE, fontSizeCombo, GroupLayout.PREFERRED_SIZE,
														25, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, fontStyleCombo,
														GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, fontNameCombo,
														GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, fontApplyButton,
														GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(17, 17));
					}
					{
						jPanel8 = new JPanel();
						GroupLayout jPanel8Layout = new GroupLayout((JComponent) jPanel8);
						jPanel8.setLayout(jPanel8Layout);
						jPanel8.setBorder(BorderFactory.createTitledBorder("Preview"));
						{
							previewLabel = new JLabel();
							// The HTML text makes the JLabel break onto two lines at the br tag.
							// The text is fixed here; nothing in this class updates it when the
							// font combos change.
							previewLabel.setText("<html>Courier New 12<br>All text editor will use this font.</html>");
						}
						// Min 0, preferred 394, max unbounded: the label fills whatever width the
						// preview panel gets, down to zero. The vertical group treats height the
						// same way, preferring 56.
						jPanel8Layout.setHorizontalGroup(jPanel8Layout.createSequentialGroup().addContainerGap().add(
								previewLabel, 0, 394, Short.MAX_VALUE).addContainerGap());
						jPanel8Layout.setVerticalGroup(jPanel8Layout.createSequentialGroup().add(previewLabel, 0, 56,
								Short.MAX_VALUE).addContainerGap());
					}
					// The three Appearance panels stack at fixed heights of 66, 98 and 95 px. The
					// final related gap prefers 45 and absorbs any extra height, so the panels
					// stay top-aligned.
					jPanel6Layout
							.setVerticalGroup(jPanel6Layout
									.createSequentialGroup()
									.addContainerGap()
									.add(jPanel3, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.UNRELATED)
									.add(jPanel7, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.UNRELATED)
									.add(jPanel8, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED, 45, Short.MAX_VALUE));
					// All three panels share one left-aligned parallel group that prefers 438 px
					// and may grow, so they stretch to a common width.
					jPanel6Layout.setHorizontalGroup(jPanel6Layout.createSequentialGroup().addContainerGap().add(
							jPanel6Layout.createParallelGroup().add(GroupLayout.LEADING, jPanel3, 0, 438, Short.MAX_VALUE).add(
									GroupLayout.LEADING, jPanel7, 0, 438, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel8, 0, 438,
									Short.MAX_VALUE)).addContainerGap());
				}
				{
					jPanel5 = new JPanel();
					jTabbedPane1.addTab("Run Option", null, jPanel5, null);
					GroupLayout jPanel5Layout = new GroupLayout((JComponent) jPanel5);
					jPanel5.setLayout(jPanel5Layout);
					{
						jPanel2 = new JPanel();
						GroupLayout jPanel2Layout = new GroupLayout((JComponent) jPanel2);
						jPanel2.setLayout(jPanel2Layout);
						jPanel2.setBorder(BorderFactory.createTitledBorder("Working Array"));
						{
							jLabel5 = new JLabel();
							jLabel5.setText("Working Array Size ( KB )");
						}
						{
							// Value 20000, minimum 10000, maximum 1000000, step 100. The arrows
							// move the value by 100 and stop at the bounds; for example, at 10000
							// the down arrow finds no lower value and leaves it unchanged.
							SpinnerNumberModel workingArraySpinnerModel = new SpinnerNumberModel(20000, 10000, 1000000,
									100);
							workingArraySpinner = new JSpinner();
							workingArraySpinner.setModel(workingArraySpinnerModel);
						}
						// The label prefers 168 px and may grow, the spinner is fixed at 117 px,
						// and the trailing gap is fixed at 61 px, so any extra width goes to the
						// label.
						jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup().addContainerGap().add(
								jLabel5, 0, 168, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(
								workingArraySpinner, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(61, 61));
						jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup().add(
								jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE,
										workingArraySpinner, GroupLayout.PREFERRED_SIZE, 25,
										GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, jLabel5,
										GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
								LayoutStyle.RELATED));
					}
					{
						jPanel4 = new JPanel();
						GroupLayout jPanel4Layout = new GroupLayout((JComponent) jPanel4);
						jPanel4.setLayout(jPanel4Layout);
						jPanel4.setBorder(BorderFactory.createTitledBorder("Run Model Dialog"));
						{
							displayRunDialogBox = new JCheckBox();
							displayRunDialogBox.setText("Display Run Model Dialog?");
							// Checked by default. Nothing in this class reads or stores this
							// state.
							displayRunDialogBox.setSelected(true);
						}
						jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup().addContainerGap().add(
								displayRunDialogBox, 0, 370, Short.MAX_VALUE).addContainerGap());
						jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup().add(displayRunDialogBox,
								GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).addContainerGap(14,
								Short.MAX_VALUE));
					}
					// Run Option stack: the working-array panel is fixed at 59 px and the
					// run-dialog panel at 63 px. A related gap preferring 314 then takes the
					// remaining height.
					jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel2,
							GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED)
							.add(jPanel4, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE).addPreferredGap(
									LayoutStyle.RELATED, 314, Short.MAX_VALUE));
					jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup().add(
							jPanel5Layout.createParallelGroup().add(GroupLayout.LEADING, jPanel4, 0, 450, Short.MAX_VALUE).add(
									GroupLayout.LEADING, jPanel2, 0, 450, Short.MAX_VALUE)).addContainerGap());
				}
				{
					jPanel9 = new JPanel();
					jTabbedPane1.addTab("Directory and File", null, jPanel9, null);
					GroupLayout jPanel9Layout = new GroupLayout((JComponent) jPanel9);
					jPanel9.setLayout(jPanel9Layout);
					{
						jPanel1 = new JPanel();
						GroupLayout jPanel1Layout = new GroupLayout((JComponent) jPanel1);
						jPanel1.setLayout(jPanel1Layout);
						jPanel1.setBorder(BorderFactory.createTitledBorder("Directories"));
						{
							formulaBrowseButton = new JButton();
							formulaBrowseButton.setText("Browse...");
							// The 1 px margins shrink the button's insets so the Browse... text
							// fits the 83–84 px widths set in the horizontal group below.
							formulaBrowseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
						}
						{
							logBrowseButton = new JButton();
							logBrowseButton.setText("Browse...");
							logBrowseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
						}
						{
							tempBrowseButton = new JButton();
							tempBrowseButton.setText("Browse...");
							tempBrowseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
						}
						{
							dataBrowseButton = new JButton();
							dataBrowseButton.setText("Browse...");
							dataBrowseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
							dataBrowseButton.setIconTextGap(1);
						}
						{
							dataPathText = new JTextField();
						}
						{
							tempPathText = new JTextField();
						}
						{
							logPathText = new JTextField();
						}
						{
							formulaPathText = new JTextField();
						}
						{
							jLabel11 = new JLabel();
							jLabel11.setText("Formula");
						}
						{
							jLabel1 = new JLabel();
							jLabel1.setText("Working");
						}
						{
							jLabel4 = new JLabel();
							jLabel4.setText("Temporary");
						}
						{
							jLabel6 = new JLabel();
							jLabel6.setText("Log");
						}
						// Four baseline-aligned rows, top to bottom: Working, Temporary, Log and
						// Formula. Each row pairs a label, a text field and a Browse button. The
						// bottom gap has preferred and maximum both 178, a fixed space below the
						// rows.
						jPanel1Layout
								.setVerticalGroup(jPanel1Layout
										.createSequentialGroup()
										.addPreferredGap(LayoutStyle.RELATED)
										.add(jPanel1Layout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(GroupLayout.BASELINE, dataBrowseButton,
														GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, dataPathText,
														GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, 20,
														GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED)
										.add(jPanel1Layout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(GroupLayout.BASELINE, tempBrowseButton,
														GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, tempPathText,
														GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, 25,
														GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
										.add(jPanel1Layout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, 29,
														GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, logBrowseButton,
														GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, logPathText,
														GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(jPanel1Layout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(GroupLayout.BASELINE, formulaBrowseButton,
														GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, formulaPathText,
														GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.BASELINE, jLabel11, GroupLayout.PREFERRED_SIZE, 20,
														GroupLayout.PREFERRED_SIZE)).addContainerGap(178, 178));
						// Three columns. The labels are 81–82 px; the Formula label is 76 px plus
						// a fixed 6 px gap, which brings it to the same 82. The text fields are
						// 174–175 px and the Browse buttons 83–84 px. Only the trailing gap, which
						// prefers 16 and may grow, absorbs extra width.
						jPanel1Layout
								.setHorizontalGroup(jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(jPanel1Layout
												.createParallelGroup()
												.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup().add(jLabel11,
														GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).add(6))
												.add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 81,
														GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.LEADING, jLabel4, GroupLayout.PREFERRED_SIZE, 82,
														GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.LEADING, jLabel6, GroupLayout.PREFERRED_SIZE, 82,
														GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
										.add(jPanel1Layout
												.createParallelGroup()
												.add(GroupLayout.LEADING, dataPathText, GroupLayout.PREFERRED_SIZE,
														174, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.LEADING, tempPathText, GroupLayout.PREFERRED_SIZE,
														175, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.LEADING, logPathText, GroupLayout.PREFERRED_SIZE,
														175, GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.LEADING, formulaPathText,
														GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(jPanel1Layout
												.createParallelGroup()
												.add(jPanel1Layout.createSequentialGroup().add(dataBrowseButton,
														GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
												.add(jPanel1Layout.createSequentialGroup().add(tempBrowseButton,
														GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
												.add(jPanel1Layout.createSequentialGroup().add(logBrowseButton,
														GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
												.add(jPanel1Layout.createSequentialGroup().add(formulaBrowseButton,
														GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(16, Short.MAX_VALUE));
					}
					{
						filenamePanel = new JPanel();
						GroupLayout filenamePanelLayout = new GroupLayout((JComponent) filenamePanel);
						filenamePanel.setLayout(filenamePanelLayout);
						filenamePanel.setBorder(BorderFactory.createTitledBorder("Create New Models Option"));
						// The checkbox and the radio panel come from the lazy getters. Calling
						// each getter again for the vertical group returns the same cached
						// instance, which is what lets one component appear in both axes. Each row
						// pins its component (375 px for the radio panel, 346 px for the checkbox)
						// and follows it with a growable gap, so extra width goes to the right;
						// the trailing container gap is fixed at 41.
						filenamePanelLayout.setHorizontalGroup(filenamePanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(filenamePanelLayout
										.createParallelGroup()
										.add(filenamePanelLayout.createSequentialGroup().add(getJPanel12(),
												GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE).add(0, 0,
												Short.MAX_VALUE))
										.add(GroupLayout.LEADING, filenamePanelLayout.createSequentialGroup().add(getModelFileBox(),
												GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE).add(0, 29,
												Short.MAX_VALUE))).addContainerGap(41, 41));
						// The checkbox is fixed at 20 px high and the radio panel at 139 px. The
						// bottom gap prefers 65 and grows.
						filenamePanelLayout.setVerticalGroup(filenamePanelLayout.createSequentialGroup().add(
								getModelFileBox(), GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED).add(getJPanel12(), GroupLayout.PREFERRED_SIZE,
										139, GroupLayout.PREFERRED_SIZE).addContainerGap(65, Short.MAX_VALUE));
					}
					// Both panels are left-aligned at a shared preferred width of 438 px that may
					// grow.
					jPanel9Layout.setHorizontalGroup(jPanel9Layout.createSequentialGroup().addContainerGap().add(
							jPanel9Layout.createParallelGroup().add(GroupLayout.LEADING, jPanel1, 0, 438, Short.MAX_VALUE).add(
									GroupLayout.LEADING, filenamePanel, 0, 438, Short.MAX_VALUE)).addContainerGap());
					// The Directories panel is fixed at 185 px. The model-options panel may shrink
					// to 0 or grow from 260 px, so it alone takes up changes in height.
					jPanel9Layout.setVerticalGroup(jPanel9Layout.createSequentialGroup().addContainerGap().add(jPanel1,
							GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE).addPreferredGap(
							LayoutStyle.UNRELATED).add(filenamePanel, 0, 260, Short.MAX_VALUE).addContainerGap());
				}
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setSize(80, 25);
			}
			// The tab pane is fixed at 510 px high. Below it, a gap preferring 21 and free to grow
			// separates it from OK and Cancel, which sit on one baseline.
			thisLayout
					.setVerticalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)
							.add(0, 21, Short.MAX_VALUE)
							.add(thisLayout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE,
									okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap());
			// The buttons form a row inside the same parallel group as the tab pane: a fixed 285
			// px offset, OK at 78 px, a growable gap preferring 27, then Cancel at 77 px. 285 + 78
			// + 27 + 77 = 467, the tab pane's preferred width, so at preferred size Cancel's right
			// edge lines up with the tab pane's.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap().add(
					thisLayout.createParallelGroup().add(GroupLayout.LEADING, jTabbedPane1, 0, 467, Short.MAX_VALUE).add(
							GroupLayout.LEADING,
							thisLayout.createSequentialGroup().add(285).add(okButton, GroupLayout.PREFERRED_SIZE, 78,
									GroupLayout.PREFERRED_SIZE).add(0, 27, Short.MAX_VALUE).add(cancelButton,
									GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))).addContainerGap());
			// pack is never called, so this explicit size is what the dialog shows at. With
			// setResizable(false), the user cannot change it.
			this.setSize(497, 607);
		} catch (Exception e) {
			// The failure is only printed. The constructor still returns, and any field not yet
			// reached stays null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group once. Each radio getter adds its button here when it creates it; those
	 * getters also create each button only once, so each radio joins the group exactly once.
	 */
	private ButtonGroup getModelFileButtonGroup() {
		if(modelFileButtonGroup == null) {
			modelFileButtonGroup = new ButtonGroup();
		}
		return modelFileButtonGroup;
	}
	
	private ButtonGroup getOutputFileButtonGroup() {
		if(outputFileButtonGroup == null) {
			outputFileButtonGroup = new ButtonGroup();
		}
		return outputFileButtonGroup;
	}

	/**
	 * Creates the checkbox on first call and returns the cached one afterwards. initGUI calls this
	 * twice, once per layout axis, and both calls must return the same component.
	 */
	protected JCheckBox getModelFileBox() {
		if(modelFileBox == null) {
			modelFileBox = new JCheckBox();
			modelFileBox.setText("Create model file with incremental version");
		}
		return modelFileBox;
	}
	
	/**
	 * Built on first call. The three radios come from their getters and stack top to bottom as new
	 * name, overwrite, open, with the open radio fixed at 19 px high. Horizontally, each radio may
	 * stretch from 0 to unbounded width, preferring 352.
	 */
	protected JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
			GroupLayout jPanel12Layout = new GroupLayout((JComponent)jPanel12);
			jPanel12.setLayout(jPanel12Layout);
			jPanel12.setBorder(BorderFactory.createTitledBorder("Model File Exist"));
			jPanel12Layout.setVerticalGroup(jPanel12Layout.createSequentialGroup()
				.addContainerGap()
				.add(getModelNewNameRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getModelOverwriteRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getModelOpenRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(20, Short.MAX_VALUE));
			jPanel12Layout.setHorizontalGroup(jPanel12Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel12Layout.createParallelGroup()
				    .add(GroupLayout.LEADING, getModelNewNameRadio(), 0, 352, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, getModelOverwriteRadio(), 0, 352, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, getModelOpenRadio(), 0, 352, Short.MAX_VALUE))
				.addContainerGap());
			jPanel12Layout.setVerticalGroup(jPanel12Layout.createSequentialGroup()
				.addContainerGap()
				.add(getModelNewNameRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getModelOverwriteRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getModelOpenRadio(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(20, Short.MAX_VALUE));
			jPanel12Layout.setHorizontalGroup(jPanel12Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel12Layout.createParallelGroup()
				    .add(GroupLayout.LEADING, getModelNewNameRadio(), 0, 352, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, getModelOverwriteRadio(), 0, 352, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, getModelOpenRadio(), 0, 352, Short.MAX_VALUE))
				.addContainerGap());
		}
		return jPanel12;
	}
	
	protected JRadioButton getModelNewNameRadio() {
		if(modelNewNameRadio == null) {
			modelNewNameRadio = new JRadioButton();
			modelNewNameRadio.setText("Must be a new file");
			// Preselected so the group starts with one choice. The other two radios start
			// unselected, and selecting either one clears this one through the shared ButtonGroup.
			modelNewNameRadio.setSelected(true);
			getModelFileButtonGroup().add(modelNewNameRadio);
		}
		return modelNewNameRadio;
	}
	
	protected JRadioButton getModelOverwriteRadio() {
		if(modelOverwriteRadio == null) {
			modelOverwriteRadio = new JRadioButton();
			modelOverwriteRadio.setText("Overwrite the existing file");
			getModelFileButtonGroup().add(modelOverwriteRadio);
		}
		return modelOverwriteRadio;
	}
	
	protected JRadioButton getModelOpenRadio() {
		if(modelOpenRadio == null) {
			modelOpenRadio = new JRadioButton();
			modelOpenRadio.setText("Open the existing file");
			getModelFileButtonGroup().add(modelOpenRadio);
		}
		return modelOpenRadio;
	}
	
}
