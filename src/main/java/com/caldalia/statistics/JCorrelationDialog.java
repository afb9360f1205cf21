/*
 * Builds a modal, non-resizable Swing dialog for picking variables and options for a covariance or
 * correlation matrix, keeping every control in a protected field so subclasses or same-package
 * code can read the choices and attach behaviour. The constructor passes the owner frame up and
 * then runs initGUI, which creates each control, puts the two pairs of radio buttons in titled
 * panels, and arranges everything with the swing-layout GroupLayout. The two ButtonGroup fields
 * are filled lazily by their getters, which initGUI calls while it builds the radio buttons. main
 * shows the dialog on the event dispatch thread, owned by a frame that is never made visible.
 */
package com.caldalia.statistics;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JCorrelationDialog extends JDialog {
	private JPanel jPanel1;
	protected JRadioButton correlationRadio;
	protected JCheckBox dataBox;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	/**
	 * Both groups stay null until getOutputGroup or getDataProcessGroup first runs, so other code
	 * should reach them through those getters rather than the fields.
	 */
	protected ButtonGroup dataProcessGroup;
	protected ButtonGroup outputGroup;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * The right-hand list, paired with variableList on the left; the '>' and '<' buttons sit
	 * between the two lists in the layout.
	 */
	protected JList selectedList;
	protected JLabel jLabel2;
	protected JButton removeButton;
	protected JButton addButton;
	protected JList variableList;
	protected JLabel jLabel1;
	protected JCheckBox repeatBox;
	protected JCheckBox cronbatchBox;
	protected JRadioButton pairRadio;
	protected JRadioButton completeRadio;
	protected JPanel jPanel2;
	protected JRadioButton covarianceRadio;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Swing components are meant to be created and shown on the event dispatch thread, so
		// construction and setVisible both happen inside this Runnable.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The frame only serves as the dialog's owner; because the dialog is modal,
				// setVisible(true) blocks inside run until the dialog is hidden.
				JFrame frame = new JFrame();
				JCorrelationDialog inst = new JCorrelationDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	public JCorrelationDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	/**
	 * Creates every component before setting the vertical and horizontal groups, because
	 * GroupLayout needs each child placed in both dimensions; the fixed window size is applied
	 * last.
	 */
	private void initGUI() {
		// Any exception during construction is printed and swallowed, so the constructor still
		// returns normally, possibly with a partly built dialog.
		try {
			GroupLayout thisLayout = new GroupLayout(
					(JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Covariance/Correlation Matrix");
			// Being modal, showing the dialog blocks the caller until it is hidden, so the caller
			// can read the radio buttons and checkboxes once setVisible returns.
			this.setModal(true);
			// Together with setSize at the end of this method, this keeps the window at 497 by 460
			// pixels.
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent) jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder(null,
						"Output Matrix Type", TitledBorder.LEADING,
						TitledBorder.DEFAULT_JUSTIFICATION));
				{
					covarianceRadio = new JRadioButton();
					covarianceRadio.setText("Covariance Matrix");
					// The getter creates the group on first use; once both radios are in it,
					// selecting one deselects the other.
					getOutputGroup().add(covarianceRadio);
					// Selected after it joins the group, so covariance is the starting choice and
					// exactly one output type is always chosen.
					covarianceRadio.setSelected(true);
				}
				{
					correlationRadio = new JRadioButton();
					correlationRadio.setText("Correlation Matrix");
					getOutputGroup().add(correlationRadio);
				}
				// Each radio has minimum 0, preferred 210 and maximum Short.MAX_VALUE, so both
				// stretch to fill the panel between the container gaps.
				jPanel1Layout
						.setHorizontalGroup(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										jPanel1Layout
												.createParallelGroup()
												.add(GroupLayout.LEADING,
														covarianceRadio,
														0,
														210, Short.MAX_VALUE)
												.add(GroupLayout.LEADING,
														correlationRadio,
														0,
														210, Short.MAX_VALUE))
								.addContainerGap());
				// correlationRadio is fixed at 21 pixels tall; the trailing gap prefers 19 but may
				// grow, so it takes up any height beyond what the radios need within the 95 pixels
				// the outer layout gives this panel.
				jPanel1Layout
						.setVerticalGroup(jPanel1Layout
								.createSequentialGroup()
								.add(covarianceRadio,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(correlationRadio,
										GroupLayout.PREFERRED_SIZE, 21,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(19, Short.MAX_VALUE));

			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent) jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory
						.createTitledBorder("Data Process Option"));
				{
					completeRadio = new JRadioButton();
					completeRadio.setText("Use Complete Cases Only");
					getDataProcessGroup().add(completeRadio);
					// Complete-cases starts selected, so one data-process option is always chosen
					// even if the user never touches this panel.
					completeRadio.setSelected(true);
				}
				{
					pairRadio = new JRadioButton();
					pairRadio.setText("Use All Pairs");
					getDataProcessGroup().add(pairRadio);
				}
				jPanel2Layout
						.setHorizontalGroup(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										jPanel2Layout
												.createParallelGroup()
												.add(GroupLayout.LEADING,
														completeRadio,
														0,
														236, Short.MAX_VALUE)
												.add(GroupLayout.LEADING,
														pairRadio,
														0,
														236, Short.MAX_VALUE))
								.addContainerGap());
				jPanel2Layout
						.setVerticalGroup(jPanel2Layout
								.createSequentialGroup()
								.add(completeRadio,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(pairRadio, GroupLayout.PREFERRED_SIZE, 21,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(19, Short.MAX_VALUE));

			}
			{
				// The three checkboxes are independent toggles with no group, and each starts
				// unchecked; the label uses a typographic apostrophe through its Unicode escape.
				cronbatchBox = new JCheckBox();
				cronbatchBox.setText("Compute Cronbach\u2019s Alpha?");
			}
			{
				dataBox = new JCheckBox();
				dataBox.setText("Put matrix in a new data editor?");
			}
			{
				repeatBox = new JCheckBox();
				repeatBox.setText("Do not return to the data editor after computation.");
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				// Showing the vertical scroll bar at all times keeps the list's visible width the
				// same whether or not the entries overflow.
				jScrollPane1
						.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel implements ListModel and also offers addElement and
					// removeElement, so changing the list's contents means going through that
					// model type; both lists start with the same two fixed strings.
					ListModel variableListModel = new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
					variableList = new JList();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				// A 1-pixel margin leaves room for the single arrow character inside the 43-pixel
				// width the horizontal layout gives each button.
				addButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				removeButton = new JButton();
				removeButton.setText("<");
				removeButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Selected Variables");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2
						.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel selectedListModel = new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
					selectedList = new JList();
					jScrollPane2.setViewportView(selectedList);
					selectedList.setModel(selectedListModel);
				}
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// From top to bottom: the two option panels side by side at 95 pixels each, the three
			// checkboxes, the two list labels aligned on their baselines, then the 138-pixel lists
			// in parallel with a column of fixed gaps (31, add button, 24, remove button, 35) that
			// centres the arrow buttons between them, a 27-pixel gap, the baseline-aligned OK and
			// Cancel row, and a fixed 22-pixel bottom margin.
			thisLayout
					.setVerticalGroup(thisLayout
							.createSequentialGroup()
							.add(
									thisLayout.createParallelGroup().add(
											GroupLayout.LEADING, jPanel1,
											GroupLayout.PREFERRED_SIZE, 95,
											GroupLayout.PREFERRED_SIZE).add(
											GroupLayout.LEADING, jPanel2,
											GroupLayout.PREFERRED_SIZE, 95,
											GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.UNRELATED).add(
									cronbatchBox, GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(
									dataBox, GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(
									repeatBox, GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED).add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
											.add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 18,
													GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.UNRELATED).add(
									thisLayout.createParallelGroup().add(
											GroupLayout.LEADING,
											jScrollPane1,
											GroupLayout.PREFERRED_SIZE, 138,
											GroupLayout.PREFERRED_SIZE).add(
											GroupLayout.LEADING,
											jScrollPane2,
											GroupLayout.PREFERRED_SIZE, 138,
											GroupLayout.PREFERRED_SIZE).add(
											GroupLayout.LEADING,
											thisLayout.createSequentialGroup().add(31).add(
															addButton,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.PREFERRED_SIZE).add(24).add(
															removeButton,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.PREFERRED_SIZE).add(35)))
							.add(27).add(
									thisLayout.createParallelGroup(GroupLayout.BASELINE)
											.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, 23,
													GroupLayout.PREFERRED_SIZE)
											.add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE)).addContainerGap(22, 22));
			// The left column stacks jPanel1 (205 wide), the variable list (192 plus 13) and its
			// label; the right column holds the 43-pixel arrow buttons, then the selected list
			// (193), its label and OK/Cancel, and jPanel2 (235) starts from a preferred gap
			// computed between addButton and jPanel2 so it lines up with that column. Each
			// checkbox spans 452 pixels across both columns, and the right margin is fixed at 27.
			thisLayout
					.setHorizontalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(
									thisLayout
											.createParallelGroup()
											.add(
													thisLayout
															.createSequentialGroup()
															.add(
																	thisLayout
																			.createParallelGroup()
																			.add(GroupLayout.LEADING, jPanel1, GroupLayout
																							.PREFERRED_SIZE,
																					205,
																					GroupLayout
																							.PREFERRED_SIZE)
																			.add(GroupLayout.LEADING,
																					thisLayout
																							.createSequentialGroup()
																							.add(jScrollPane1,
																									GroupLayout
																											.PREFERRED_SIZE,
																									192,
																									GroupLayout
																											.PREFERRED_SIZE)
																							.add(13))
																			.add(
																					GroupLayout.LEADING,
																					thisLayout
																							.createSequentialGroup()
																							.add(
																									jLabel1,
																									GroupLayout.PREFERRED_SIZE,
																									175,
																									GroupLayout
																											.PREFERRED_SIZE)
																							.add(30)))
															.add(
																	thisLayout
																			.createParallelGroup()
																			.add(
																					thisLayout
																							.createSequentialGroup()
																							.add(
																									thisLayout
																											.createParallelGroup()
																											.add(GroupLayout.LEADING, addButton, GroupLayout
																															.PREFERRED_SIZE,
																													43,
																													GroupLayout
																															.PREFERRED_SIZE)
																											.add(
																													GroupLayout.LEADING,
																													removeButton,
																													GroupLayout.PREFERRED_SIZE,
																													43,
																													GroupLayout
																															.PREFERRED_SIZE))
																							.addPreferredGap(LayoutStyle.UNRELATED)
																							.add(
																									thisLayout
																											.createParallelGroup()
																											.add(thisLayout
																															.createSequentialGroup()
																															.add(
																																	jScrollPane2,
																																	GroupLayout.PREFERRED_SIZE,
																																	193,
																																	GroupLayout
																																			.PREFERRED_SIZE)
																															.add(
																																	0,
																																	0,
																																	Short.MAX_VALUE))
																											.add(
																													GroupLayout.LEADING,
																													jLabel2,
																													0,
																													190,
																													Short
																															.MAX_VALUE)
																											.add(
																													GroupLayout.LEADING,
																													thisLayout
																															.createSequentialGroup()
																															.add(36)
																															.add(
																																	okButton,
																																	GroupLayout.PREFERRED_SIZE,
																																	72,
																																	GroupLayout
																																			.PREFERRED_SIZE)
																															.addPreferredGap(LayoutStyle.UNRELATED)
																															.add(
																																	cancelButton,
																																	GroupLayout.PREFERRED_SIZE,
																																	70,
																																	GroupLayout
																																			.PREFERRED_SIZE)
																															.addPreferredGap(LayoutStyle.RELATED, 0,
																																	Short
																																			.MAX_VALUE))))
																.add(
																		GroupLayout.LEADING,
																		thisLayout
																				.createSequentialGroup()
																				.addPreferredGap(addButton,
																						jPanel2,
																						LayoutStyle.INDENT)
																				.add(jPanel2, GroupLayout.PREFERRED_SIZE,
																						235, GroupLayout.PREFERRED_SIZE)
																				.add(0, 0, Short.MAX_VALUE))))
							.add(
									thisLayout
											.createSequentialGroup()
											.add(cronbatchBox,
													GroupLayout.PREFERRED_SIZE, 452,
													GroupLayout.PREFERRED_SIZE)
											.add(0, 0, Short.MAX_VALUE))
							.add(
									thisLayout
											.createSequentialGroup()
											.add(dataBox, GroupLayout.PREFERRED_SIZE,
													452, GroupLayout.PREFERRED_SIZE)
											.add(0, 0, Short.MAX_VALUE))
							.add(
									thisLayout
											.createSequentialGroup()
											.add(repeatBox, GroupLayout.PREFERRED_SIZE, 452,
													GroupLayout.PREFERRED_SIZE)
											.add(0, 0, Short.MAX_VALUE)))
							.addContainerGap(27, 27));
			// Setting the size explicitly instead of packing fixes the window at 497 by 460,
			// regardless of the preferred sizes the groups above work out.
			this.setSize(497, 460);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the same instance on every call after the first; the null check is what supplies the
	 * group, since initGUI asks for it before anything else assigns the field.
	 */
	protected ButtonGroup getOutputGroup() {
		if (outputGroup == null) {
			outputGroup = new ButtonGroup();
		}
		return outputGroup;
	}

	protected ButtonGroup getDataProcessGroup() {
		if (dataProcessGroup == null) {
			dataProcessGroup = new ButtonGroup();
		}
		return dataProcessGroup;
	}

}
