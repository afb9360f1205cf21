/*
 * Builds a modal, fixed-size dialog that gathers simulation settings: the simulation type, the
 * bootstrap count and the number of replications, a random seed, how generated data are saved,
 * where the population comes from, contamination, and missing-data options. The constructor calls
 * initGUI once. It creates every widget and arranges them with the swing-layout GroupLayout into
 * four titled panels in two columns, with the OK and Cancel buttons beneath. Three lazily created
 * ButtonGroups make the radio buttons mutually exclusive. The two spinners are also created
 * lazily, so the horizontal and vertical layout passes receive the same instance. No listeners are
 * registered in this class, and its widgets are protected fields that subclasses or classes in the
 * same package can read.
 */
package com.caldalia.eqs.build;

import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each widget field below is assigned once, either in initGUI or on the first call to its getter,
 * and is never reassigned anywhere in this class.
 */
public class JBuildSimulationDialog extends JDialog {
	/**
	 * Master checkbox, initially checked; this class does not link it to the panels, so unchecking
	 * it leaves them enabled.
	 */
	protected JCheckBox simBox;
	/**
	 * Holds a Double until the user commits an edit; after that its value is the BigDecimal
	 * produced by its formatter, so read it as a Number.
	 */
	protected JFormattedTextField seedText;
	protected JLabel jLabel3;
	protected JLabel jLabel4;
	protected ButtonGroup saveGroup;
	protected JFormattedTextField ratioText;
	/**
	 * Stays null until getReplicationSpin first runs, which happens during initGUI's layout setup.
	 */
	protected JSpinner replicationSpin;
	/**
	 * Stays null until getBootstrapSpin first runs inside the panel-one horizontal layout.
	 */
	protected JSpinner bootstrapSpin;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel jLabel7;
	protected JCheckBox missingBox;
	protected JPanel jPanel6;
	protected JFormattedTextField conPercentageText;
	protected JLabel jLabel6;
	protected JFormattedTextField conFactorText;
	protected JLabel jLabel5;
	protected JCheckBox contaminateBox;
	/**
	 * The three groups are built on demand by their getters, and each group starts with exactly
	 * one member selected.
	 */
	protected ButtonGroup popGroup;
	protected ButtonGroup simGroup;
	protected JRadioButton populationMatrixRadio;
	protected JRadioButton populationModelRadio;
	protected JPanel jPanel5;
	protected JPanel jPanel4;
	protected JRadioButton concatenateRadio;
	protected JRadioButton separateRadio;
	protected JRadioButton noSaveRadio;
	protected JPanel jPanel3;
	/**
	 * Starts disabled, so the prefix cannot be typed until other code enables the field.
	 */
	protected JTextField dataPrefixText;
	protected JLabel jLabel2;
	protected JPanel jPanel2;
	protected JLabel jLabel1;
	protected JRadioButton jackknifeRadio;
	protected JRadioButton mbbRadio;
	protected JRadioButton bootstrapRadio;
	protected JRadioButton populationRadio;
	protected JPanel jPanel1;

	/**
	 * Auto-generated main method to display this JDialog
	 */
	public static void main(String[] args) {
		// Creates and shows the dialog on the event dispatch thread, as Swing requires; the owner
		// frame itself is never made visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildSimulationDialog inst = new JBuildSimulationDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * The owner frame keeps the dialog above it, and because the dialog is modal, input to the
	 * frame is blocked while the dialog is shown.
	 */
	public JBuildSimulationDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	/**
	 * Order matters here: each panel's child widgets must exist before that panel's layout groups
	 * name them. Each panel must also exist before the content-pane groups at the end reference
	 * it.
	 */
	private void initGUI() {
		try {
			setTitle("Build Simulation Options");
			setModal(true);
			// In the add(component, min, pref, max) calls below, PREFERRED_SIZE pins a bound to
			// the component's own preferred size and Short.MAX_VALUE lets that dimension grow
			// without limit.
			GroupLayout thisLayout = new GroupLayout(
					(JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			// With resizing off, the explicit size set at the end is what the user sees, and the
			// growable ranges only matter inside that size.
			this.setResizable(false);
			{
				simBox = new JCheckBox();
				simBox.setText("Do you want to perform simulation?");
				simBox.setSelected(true);
			}
			{
				// Top-left panel holding the four simulation types and the bootstrap count N.
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(
						(JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory
						.createTitledBorder("Type of Simulation"));
				{
					populationRadio = new JRadioButton();
					populationRadio.setText("Generating data and estimation");
					// Generating data is the default type; the group then keeps at most one of the
					// four selected.
					populationRadio.setSelected(true);
					getSimGroup().add(populationRadio);
				}
				{
					bootstrapRadio = new JRadioButton();
					bootstrapRadio.setText("Resampling - Bootstrap");
					getSimGroup().add(bootstrapRadio);
				}
				{
					mbbRadio = new JRadioButton();
					mbbRadio.setText("Model-based Bootstrap");
					getSimGroup().add(mbbRadio);
				}
				{
					jackknifeRadio = new JRadioButton();
					jackknifeRadio.setText("Resampling - Jackknife");
					getSimGroup().add(jackknifeRadio);
				}
				{
					jLabel1 = new JLabel();
					// Label for bootstrapSpin; the vertical layout aligns both on the same
					// baseline as bootstrapRadio, so N sits beside the bootstrap choice.
					jLabel1.setText("N = ");
				}
				// The three resampling radios share one column, followed by the N label, a 7-pixel
				// gap, the 41-pixel spinner and a 9-pixel gap. Worked width: 193 + 46 + 7 + 41 + 9
				// = 296, which matches populationRadio's preferred width on the full-width row
				// above.
				jPanel1Layout
						.setHorizontalGroup(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1Layout
										.createParallelGroup()
										.add(GroupLayout.LEADING,
												jPanel1Layout
														.createSequentialGroup()
														.add(jPanel1Layout
																.createParallelGroup()
																.add(GroupLayout.LEADING,
																		mbbRadio,
																		GroupLayout.PREFERRED_SIZE,
																		193,
																		GroupLayout.PREFERRED_SIZE)
																.add(GroupLayout.LEADING,
																		bootstrapRadio,
																		GroupLayout.PREFERRED_SIZE,
																		191,
																		GroupLayout.PREFERRED_SIZE)
																.add(GroupLayout.LEADING,
																		jackknifeRadio,
																		GroupLayout.PREFERRED_SIZE,
																		192,
																		GroupLayout.PREFERRED_SIZE))
														.add(jLabel1,
																GroupLayout.PREFERRED_SIZE,
																46,
																GroupLayout.PREFERRED_SIZE)
														.add(7)
														.add(getBootstrapSpin(),
																GroupLayout.PREFERRED_SIZE,
																41,
																GroupLayout.PREFERRED_SIZE)
														.add(9))
										.add(GroupLayout.LEADING,
												populationRadio,
												0,
												296, Short.MAX_VALUE))
								.addContainerGap());
				// Rows from the top are population, the bootstrap row (radio, label and spinner
				// aligned on one baseline), model-based, then jackknife. getBootstrapSpin returns
				// the spinner made in the horizontal pass, since GroupLayout expects the same
				// component in both dimensions.
				jPanel1Layout
						.setVerticalGroup(jPanel1Layout
								.createSequentialGroup()
								.add(populationRadio, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE,
												bootstrapRadio,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel1,
												GroupLayout.PREFERRED_SIZE,
												17,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE,
												getBootstrapSpin(), 0, 23,
												Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(mbbRadio, 0, 26, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(jackknifeRadio, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap());
			}
			{
				// Top-right panel with the replication count, seed, save options and data prefix.
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(
						(JComponent)jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory
						.createTitledBorder("Simulation Parameters"));
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Replications");
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Seed");
				}
				{
					// getInstance returns the default locale's NumberFormat; the cast gives access
					// to setParseBigDecimal.
					DecimalFormat formatter = (DecimalFormat)DecimalFormat
							.getInstance();
					// Parsed input becomes a BigDecimal rather than a Long or Double, so typed
					// digits are kept exactly.
					formatter.setParseBigDecimal(true);
					// Up to 20 fraction digits are displayed; the default limit of 3 would round
					// what the field shows.
					formatter.setMaximumFractionDigits(20);
					seedText = new JFormattedTextField(formatter);
					// 1.23456789E08 is the Double 123456789.0. It has no fraction part, so it
					// displays as a whole number with the locale's grouping separators.
					seedText.setValue(1.23456789E08);
				}
				{
					jLabel4 = new JLabel();
					jLabel4.setText("Data prefix");
				}
				{
					dataPrefixText = new JTextField();
					dataPrefixText.setEnabled(false);
				}
				{
					// Nested panel for the three save choices, placed inside the parameters panel.
					jPanel3 = new JPanel();
					GroupLayout jPanel3Layout = new GroupLayout(
							(JComponent)jPanel3);
					jPanel3.setLayout(jPanel3Layout);
					jPanel3.setBorder(BorderFactory
							.createTitledBorder("Save Data"));
					{
						noSaveRadio = new JRadioButton();
						noSaveRadio.setText("Do not save data");
						// Not saving is the default; separate files and concatenation are the
						// other two members of saveGroup.
						noSaveRadio.setSelected(true);
						getSaveGroup().add(noSaveRadio);
					}
					{
						separateRadio = new JRadioButton();
						separateRadio.setText("Into a separate file");
						separateRadio
								.setToolTipText("Save the data from each replication separately.");
						getSaveGroup().add(separateRadio);
					}
					{
						concatenateRadio = new JRadioButton();
						concatenateRadio.setText("Concatenate all replications");
						concatenateRadio
								.setToolTipText("Combine the data,end to end, in a single file.");
						getSaveGroup().add(concatenateRadio);
					}
					// All three save radios share one column that prefers 211 pixels and may
					// shrink to 0 or grow without limit.
					jPanel3Layout
							.setHorizontalGroup(jPanel3Layout
									.createSequentialGroup()
									.addContainerGap()
									.add(jPanel3Layout
											.createParallelGroup()
											.add(GroupLayout.LEADING,
													noSaveRadio,
													0,
													211, Short.MAX_VALUE)
											.add(GroupLayout.LEADING,
													separateRadio,
													0,
													211, Short.MAX_VALUE)
											.add(GroupLayout.LEADING,
													concatenateRadio,
													0,
													211, Short.MAX_VALUE))
									.addContainerGap());
					// The closing gap is fixed at 27 pixels, padding the panel toward the 94-pixel
					// height that jPanel2 gives it.
					jPanel3Layout.setVerticalGroup(jPanel3Layout
							.createSequentialGroup()
							.add(noSaveRadio, GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED).add(
									separateRadio,
									GroupLayout.PREFERRED_SIZE, 22,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED).add(
									concatenateRadio,
									GroupLayout.PREFERRED_SIZE, 19,
									GroupLayout.PREFERRED_SIZE)
							.addContainerGap(27, 27));
				}
				// Each label row totals 108 pixels: Replications is 108 wide, Data prefix is 92
				// plus a 16-pixel gap, and Seed is 55 plus a 53-pixel gap. A 29-pixel gap follows,
				// then the input column, where the seed and prefix fields prefer 110 pixels and
				// the spinner keeps its own size. The Save Data panel spans 247 pixels beneath.
				jPanel2Layout
						.setHorizontalGroup(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel2Layout
										.createParallelGroup()
										.add(jPanel2Layout
														.createSequentialGroup()
														.add(jPanel2Layout
																.createParallelGroup()
																.add(GroupLayout.LEADING,
																		jLabel2,
																		GroupLayout.PREFERRED_SIZE,
																		108,
																		GroupLayout.PREFERRED_SIZE)
																.add(GroupLayout.LEADING,
																		jPanel2Layout
																				.createSequentialGroup()
																				.add(jLabel4,
																						GroupLayout.PREFERRED_SIZE,
																						92,
																						GroupLayout.PREFERRED_SIZE)
																				.add(16))
																.add(GroupLayout.LEADING,
																		jPanel2Layout
																				.createSequentialGroup()
																				.add(jLabel3,
																						GroupLayout.PREFERRED_SIZE,
																						55,
																						GroupLayout.PREFERRED_SIZE)
																				.add(53)))
														.add(29)
														.add(jPanel2Layout
																.createParallelGroup()
																.add(GroupLayout.LEADING,
																		seedText,
																		0,
																		110,
																		Short.MAX_VALUE)
																.add(GroupLayout.LEADING,
																		dataPrefixText,
																		0,
																		110,
																		Short.MAX_VALUE)
																.add(GroupLayout.LEADING,
																		jPanel2Layout
																				.createSequentialGroup()
																				.addPreferredGap(LayoutStyle.RELATED)
																				.add(getReplicationSpin(),
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																				.add(63))))
										.add(GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE))
								.addContainerGap());
				// Rows from the top are replications, seed, the 94-pixel Save Data panel, and the
				// data prefix, closed by a fixed 18-pixel gap.
				jPanel2Layout
						.setVerticalGroup(jPanel2Layout
								.createSequentialGroup()
								.add(jPanel2Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE,
												getReplicationSpin(),
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel2Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE, seedText,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel3,
												GroupLayout.PREFERRED_SIZE, 18,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel3, GroupLayout.PREFERRED_SIZE, 94,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel2Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE,
												dataPrefixText,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel4,
												GroupLayout.PREFERRED_SIZE, 16,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(18, 18));
			}
			{
				// Lower-left panel: population source, plus contamination settings.
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout(
						(JComponent)jPanel4);
				jPanel4.setLayout(jPanel4Layout);
				jPanel4.setBorder(BorderFactory
						.createTitledBorder("Data Parameters"));
				{
					jPanel5 = new JPanel();
					GroupLayout jPanel5Layout = new GroupLayout(
							(JComponent)jPanel5);
					jPanel5.setLayout(jPanel5Layout);
					jPanel5.setBorder(BorderFactory
							.createTitledBorder("Where Population Comes From"));
					{
						populationModelRadio = new JRadioButton();
						populationModelRadio.setText("Specified model");
						// Specified model is the default population source in popGroup.
						populationModelRadio.setSelected(true);
						getPopGroup().add(populationModelRadio);
					}
					{
						populationMatrixRadio = new JRadioButton();
						populationMatrixRadio
								.setText("Specified covariance matrix");
						getPopGroup().add(populationMatrixRadio);
					}
					jPanel5Layout
							.setHorizontalGroup(jPanel5Layout
									.createSequentialGroup()
									.addContainerGap()
									.add(jPanel5Layout
											.createParallelGroup()
											.add(GroupLayout.LEADING,
													populationModelRadio,
													0,
													260, Short.MAX_VALUE)
											.add(GroupLayout.LEADING,
													populationMatrixRadio,
													0,
													260, Short.MAX_VALUE))
									.addContainerGap());
					jPanel5Layout
							.setVerticalGroup(jPanel5Layout
									.createSequentialGroup()
									.add(populationModelRadio,
											GroupLayout.PREFERRED_SIZE, 19,
											GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(populationMatrixRadio,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addContainerGap(17, 17));
				}
				{
					contaminateBox = new JCheckBox();
					// Starts unchecked, which matches the disabled factor and percentage fields
					// below.
					contaminateBox.setText("Whether to contaminate population ?");
				}
				{
					jLabel5 = new JLabel();
					jLabel5.setText("Contamination factor");
				}
				{
					// Same BigDecimal-parsing formatter set up as for the seed field.
					DecimalFormat formatter = (DecimalFormat)DecimalFormat
							.getInstance();
					formatter.setParseBigDecimal(true);
					formatter.setMaximumFractionDigits(20);
					conFactorText = new JFormattedTextField(formatter);
					// The initial Double 3.0 is shown as 3, because the format prints no trailing
					// zero fraction.
					conFactorText.setValue(3.0);
					conFactorText.setEnabled(false);
				}
				{
					jLabel6 = new JLabel();
					jLabel6.setText("Percentage");
				}
				{
					DecimalFormat formatter = (DecimalFormat)DecimalFormat
							.getInstance();
					formatter.setParseBigDecimal(true);
					// Formatting shows only the lowest integer digit, so 0.5 displays as 0.5 while
					// a stored 12.5 would display as 2.5. Parsing is not limited by this setting.
					formatter.setMaximumIntegerDigits(1);
					formatter.setMaximumFractionDigits(20);
					conPercentageText = new JFormattedTextField(formatter);
					// The starting percentage of 0.5 is set while the field is disabled, since
					// contaminateBox starts unchecked.
					conPercentageText.setValue(0.5);
					conPercentageText.setEnabled(false);
				}
				// The sub-panel and the checkbox take the full width, preferring 293 pixels. Below
				// them, a 173-pixel label column sits beside a field column that prefers 108
				// pixels.
				jPanel4Layout
						.setHorizontalGroup(jPanel4Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel4Layout
										.createParallelGroup()
										.add(GroupLayout.LEADING, jPanel5,
												0, 293, Short.MAX_VALUE)
										.add(GroupLayout.LEADING,
												contaminateBox, 0, 293,
												Short.MAX_VALUE)
										.add(jPanel4Layout
														.createSequentialGroup()
														.add(jPanel4Layout
																.createParallelGroup()
																.add(GroupLayout.LEADING,
																		jLabel5,
																		GroupLayout.PREFERRED_SIZE,
																		173,
																		GroupLayout.PREFERRED_SIZE)
																.add(GroupLayout.LEADING,
																		jLabel6,
																		GroupLayout.PREFERRED_SIZE,
																		173,
																		GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(jPanel4Layout
																.createParallelGroup()
																.add(GroupLayout.LEADING,
																		conFactorText,
																		0,
																		108,
																		Short.MAX_VALUE)
																.add(GroupLayout.LEADING,
																		conPercentageText,
																		0,
																		108,
																		Short.MAX_VALUE))))
								.addContainerGap());
				// The source sub-panel is fixed at 68 pixels tall. The checkbox and two
				// label-field rows follow, and a fixed 41-pixel gap closes the panel inside its
				// 173-pixel slot.
				jPanel4Layout
						.setVerticalGroup(jPanel4Layout
								.createSequentialGroup()
								.add(jPanel5, GroupLayout.PREFERRED_SIZE, 68,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(contaminateBox,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel4Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE,
												conFactorText,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel5,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel4Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE,
												conPercentageText,
												GroupLayout.PREFERRED_SIZE, 22,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel6,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(41, 41));
			}
			{
				// Lower-right panel for simulated missing data.
				jPanel6 = new JPanel();
				GroupLayout jPanel6Layout = new GroupLayout(
						(JComponent)jPanel6);
				jPanel6.setLayout(jPanel6Layout);
				jPanel6.setBorder(BorderFactory
						.createTitledBorder("Simulation Missing Data"));
				{
					missingBox = new JCheckBox();
					// Starts unchecked, and ratioText starts disabled to match.
					missingBox.setText("Whether to simulate missing data?");
				}
				{
					jLabel7 = new JLabel();
					jLabel7.setText("Ratio of data");
				}
				{
					DecimalFormat formatter = (DecimalFormat)DecimalFormat
							.getInstance();
					formatter.setParseBigDecimal(true);
					// Same one-integer-digit display limit as the percentage field; the starting
					// value 0.0 displays as 0.
					formatter.setMaximumIntegerDigits(1);
					formatter.setMaximumFractionDigits(20);
					ratioText = new JFormattedTextField(formatter);
					ratioText.setValue(0.0);
					ratioText.setEnabled(false);
				}
				// The checkbox spans the full width, preferring 246 pixels. The 121-pixel label
				// and the ratio field, which prefers 112, share the row below.
				jPanel6Layout
						.setHorizontalGroup(jPanel6Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel6Layout
										.createParallelGroup()
										.add(GroupLayout.LEADING, missingBox,
												0, 246, Short.MAX_VALUE)
										.add(GroupLayout.LEADING,
												jPanel6Layout
														.createSequentialGroup()
														.add(jLabel7,
																GroupLayout.PREFERRED_SIZE,
																121,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(ratioText, 0, 112,
																Short.MAX_VALUE)))
								.addContainerGap());
				jPanel6Layout
						.setVerticalGroup(jPanel6Layout
								.createSequentialGroup()
								.add(missingBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel6Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(GroupLayout.BASELINE, ratioText,
												GroupLayout.PREFERRED_SIZE, 22,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.BASELINE, jLabel7,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(23, 23));
			}
			{
				// Neither button gets an action listener in this class.
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// The content pane stacks the simulation checkbox, then two columns side by side, then
			// both buttons on one baseline. Worked heights: jPanel1 at 129 plus jPanel4 at 173 is
			// 302, and jPanel2 at 212 plus jPanel6 at 90 is also 302, so the two columns end
			// level.
			thisLayout
					.setVerticalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(simBox, GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(thisLayout
									.createParallelGroup()
									.add(GroupLayout.LEADING,
											thisLayout
													.createSequentialGroup()
													.add(jPanel1,
															GroupLayout.PREFERRED_SIZE,
															129,
															GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(
															LayoutStyle.RELATED)
													.add(jPanel4,
															GroupLayout.PREFERRED_SIZE,
															173,
															GroupLayout.PREFERRED_SIZE))
									.add(GroupLayout.LEADING,
											thisLayout
													.createSequentialGroup()
													.add(jPanel2,
															GroupLayout.PREFERRED_SIZE,
															212,
															GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(
															LayoutStyle.RELATED)
													.add(jPanel6,
															GroupLayout.PREFERRED_SIZE,
															90,
															GroupLayout.PREFERRED_SIZE)))
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(thisLayout
									.createParallelGroup(GroupLayout.BASELINE)
									.add(GroupLayout.BASELINE, cancelButton,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.BASELINE, okButton,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE))
							.addContainerGap());
			// The left column is 327 wide: simBox at 283 plus a 44-pixel gap, and both panels at
			// 327. In the right column, a gap that prefers 117 pixels and can grow pushes OK and
			// Cancel to the right edge; 117 + 76 + 75 = 268 leaves room for the gap between them
			// within 279.
			thisLayout
					.setHorizontalGroup(thisLayout
							.createSequentialGroup()
							.addContainerGap()
							.add(thisLayout
									.createParallelGroup()
									.add(GroupLayout.LEADING, thisLayout
											.createSequentialGroup()
											.add(simBox,
													GroupLayout.PREFERRED_SIZE,
													283,
													GroupLayout.PREFERRED_SIZE)
											.add(44))
									.add(GroupLayout.LEADING, jPanel1,
											GroupLayout.PREFERRED_SIZE, 327,
											GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.LEADING, jPanel4,
											GroupLayout.PREFERRED_SIZE, 327,
											GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(thisLayout
									.createParallelGroup()
									.add(GroupLayout.LEADING, jPanel2, 0, 279,
											Short.MAX_VALUE)
									.add(GroupLayout.LEADING, jPanel6, 0, 279,
											Short.MAX_VALUE)
									.add(GroupLayout.LEADING, thisLayout
											.createSequentialGroup()
											.add(0,
													117,
													Short.MAX_VALUE)
											.add(okButton,
													GroupLayout.PREFERRED_SIZE,
													76,
													GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(
													LayoutStyle.UNRELATED,
													1,
													GroupLayout.PREFERRED_SIZE)
											.add(cancelButton,
													GroupLayout.PREFERRED_SIZE,
													75,
													GroupLayout.PREFERRED_SIZE)))
							.addContainerGap());
			// This explicit size overrides the summed preferred sizes, and since resizing is off
			// it is the final window size. Changing panel dimensions above may therefore require
			// changing it too.
			this.setSize(644, 426);
		} catch (Exception e) {
			// An exception here is only printed, so the constructor still returns a dialog that
			// may lack widgets or layout.
			e.printStackTrace();
		}
	}

	/**
	 * Creates the group on the first call and returns the same one afterwards, so every
	 * simulation-type radio joins a single group.
	 */
	private ButtonGroup getSimGroup() {
		if (simGroup == null) {
			simGroup = new ButtonGroup();
		}
		return simGroup;
	}

	/**
	 * Same on-demand pattern as getSimGroup, for the three save radios.
	 */
	private ButtonGroup getSaveGroup() {
		if (saveGroup == null) {
			saveGroup = new ButtonGroup();
		}
		return saveGroup;
	}

	/**
	 * Same on-demand pattern, for the two population-source radios.
	 */
	private ButtonGroup getPopGroup() {
		if (popGroup == null) {
			popGroup = new ButtonGroup();
		}
		return popGroup;
	}

	/**
	 * Creates the spinner on first use; initGUI calls this once per layout dimension, and both
	 * calls must return the same component.
	 */
	private JSpinner getBootstrapSpin() {
		if(bootstrapSpin == null) {
			// The model starts at 50, stays within 1 to 999 and steps by 1, so the arrows stop at
			// either bound.
			SpinnerNumberModel normalSpinnerModel = new SpinnerNumberModel(50, 1, 999, 1);
			bootstrapSpin = new JSpinner();
			bootstrapSpin.setModel(normalSpinnerModel);
		}
		return bootstrapSpin;
	}

	/**
	 * Same on-demand pattern as getBootstrapSpin; it is called from both of jPanel2's layout
	 * passes.
	 */
	private JSpinner getReplicationSpin() {
		if(replicationSpin == null) {
			// The model starts at 3 replications, stays within 1 to 999 and steps by 1.
			SpinnerNumberModel normalSpinnerModel = new SpinnerNumberModel(3, 1, 999, 1);
			replicationSpin = new JSpinner();
			replicationSpin.setModel(normalSpinnerModel);
		}
		return replicationSpin;
	}

}
