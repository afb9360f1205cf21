/*
 * Builds a modal, fixed-size histogram options dialog. It holds a variable list, an overlay-curve
 * radio group that defaults to none, display checkboxes with a category-count spinner bounded to 2
 * through 99, read-only fields for the plotted and grouping variables with arrow buttons beside
 * them, and OK and Cancel. The constructor sets the owner and calls initGUI, which creates every
 * component inline and then lays out the content pane with one vertical and one horizontal
 * GroupLayout group; only the curve ButtonGroup comes from a lazy getter. No listeners are
 * attached here; the protected fields hold the components for code in the package or for
 * subclasses.
 */
package com.caldalia.chart;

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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JHistogramChartDialog extends javax.swing.JDialog {
	protected JLabel jLabel1;
	protected JPanel jPanel1;
	protected JRadioButton bothRadio;
	/**
	 * Shared by the four overlay radios so that at most one is selected; it stays null until
	 * getCurveGroup first runs.
	 */
	private ButtonGroup curveGroup;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JTextField groupText;
	protected JPanel jPanel4;
	protected JTextField variableText;
	protected JPanel jPanel3;
	protected JButton groupRemoveButton;
	protected JButton groupAddButton;
	protected JButton variableRemoveButton;
	protected JSpinner categorySpin;
	protected JButton variableAddButton;
	protected JLabel jLabel2;
	protected JCheckBox definedBox;
	protected JScrollPane jScrollPane1;
	protected JList variableList;
	protected JPanel jPanel5;
	protected JCheckBox relativeBox;
	protected JPanel jPanel2;
	protected JRadioButton noneRadio;
	protected JRadioButton cumulativeRadio;
	protected JRadioButton normalRadio;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Creates the dialog on the Swing event thread with an unshown frame as its owner; because
		// the dialog is modal, setVisible(true) blocks until it is hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JHistogramChartDialog inst = new JHistogramChartDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JHistogramChartDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Each titled panel gets its own GroupLayout and is filled before it is placed in the content
	 * pane's groups; components join their container through these groups, with no add call. An
	 * exception is printed and swallowed, which leaves a partly built dialog.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Histogram");
			this.setModal(true);
			this.setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Plot frequency distribution in bar shape.");
			}
			{
				jPanel5 = new JPanel();
				GroupLayout jPanel5Layout = new GroupLayout((JComponent)jPanel5);
				jPanel5.setLayout(jPanel5Layout);
				jPanel5.setBorder(BorderFactory.createTitledBorder("Variable List"));
				{
					jScrollPane1 = new JScrollPane();
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						ListModel variableListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						variableList = new JList();
						jScrollPane1.setViewportView(variableList);
						variableList.setModel(variableListModel);
					}
				}
				// The list pane is fixed at 157 by 160 pixels with 12-pixel gaps, so the titled
				// panel fits around it instead of the list stretching.
				jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup().add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addContainerGap(12, 12));
				jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup().addContainerGap(12, 12).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE).addContainerGap(12, 12));
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Overlay Curve"));
				{
					normalRadio = new JRadioButton();
					normalRadio.setText("Normal curve");
					getCurveGroup().add(normalRadio);
				}
				{
					cumulativeRadio = new JRadioButton();
					cumulativeRadio.setText("Cumulative curve");
					getCurveGroup().add(cumulativeRadio);
				}
				{
					bothRadio = new JRadioButton();
					bothRadio.setText("Both");
					getCurveGroup().add(bothRadio);
				}
				{
					noneRadio = new JRadioButton();
					noneRadio.setText("None");
					getCurveGroup().add(noneRadio);
					// setSelected comes after the add, so the group records noneRadio as its
					// selection and the dialog opens with no overlay curve.
					noneRadio.setSelected(true);
				}
				// All four radios share one column that prefers 158 pixels, may shrink to 0 and
				// may grow without limit.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup().add(GroupLayout.LEADING, normalRadio, 0, 158, Short.MAX_VALUE).add(GroupLayout.LEADING, cumulativeRadio, 0, 158, Short.MAX_VALUE).add(GroupLayout.LEADING, bothRadio, 0, 158, Short.MAX_VALUE).add(GroupLayout.LEADING, noneRadio, 0, 158, Short.MAX_VALUE)).addContainerGap());
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().add(normalRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(cumulativeRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(bothRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(noneRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).addContainerGap(16, Short.MAX_VALUE));
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Display Preferences"));
				{
					relativeBox = new JCheckBox();
					relativeBox.setText("Display relative frequency (vs counts)");
					// Relative frequency starts on; user-defined categories start off.
					relativeBox.setSelected(true);
				}
				{
					definedBox = new JCheckBox();
					definedBox.setText("Display user-defined categories");
				}
				{
					// Starts at 2 with bounds 2 and 99 and step 1. At 99 the model's next value is
					// null, so the up arrow stops there, and the down arrow likewise stops at 2.
					SpinnerNumberModel categorySpinModel = 
						new SpinnerNumberModel(2, 2, 99, 1);
					categorySpin = new JSpinner();
					categorySpin.setModel(categorySpinModel);
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Number of categories");
					// Right-aligned so the label text ends next to the spinner it names.
					jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				// The category row is indented from relativeBox by the look-and-feel's indent gap;
				// the label prefers 182 pixels and can stretch, while the spinner stays at 52.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup().add(GroupLayout.LEADING, relativeBox, 0, 264, Short.MAX_VALUE).add(GroupLayout.LEADING, definedBox, 0, 264, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup().addPreferredGap(relativeBox, jLabel2, LayoutStyle.INDENT).add(jLabel2, 0, 182, Short.MAX_VALUE).addPreferredGap(LayoutStyle.UNRELATED).add(categorySpin, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))).addContainerGap());
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup().add(relativeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(definedBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(GroupLayout.BASELINE, categorySpin, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)).addContainerGap(43, 43));
			}
			{
				variableAddButton = new JButton();
				variableAddButton.setText(">");
				// A one-pixel margin lets the arrow label fit the 44-pixel button column; the
				// other three arrow buttons match.
				variableAddButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				variableRemoveButton = new JButton();
				variableRemoveButton.setText("<");
				variableRemoveButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				groupAddButton = new JButton();
				groupAddButton.setText(">");
				groupAddButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				groupRemoveButton = new JButton();
				groupRemoveButton.setText("<");
				groupRemoveButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory.createTitledBorder("Variable to Plot"));
				{
					variableText = new JTextField();
					variableText.setEditable(false);
				}
				// The field prefers 122 pixels and may stretch, with a fixed 93-pixel gap on its
				// right. jPanel4 uses 125 and 90, so both total 215 and the two fields end at the
				// same place.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup().addContainerGap().add(variableText, 0, 122, Short.MAX_VALUE).addContainerGap(93, 93));
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup().addContainerGap().add(variableText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addContainerGap(24, Short.MAX_VALUE));
			}
			{
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
				jPanel4.setLayout(jPanel4Layout);
				jPanel4.setBorder(BorderFactory.createTitledBorder("Grouping Variable"));
				{
					groupText = new JTextField();
					groupText.setEditable(false);
				}
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup().addContainerGap().add(groupText, 0, 125, Short.MAX_VALUE).addContainerGap(90, 90));
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup().addContainerGap().add(groupText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addContainerGap(19, Short.MAX_VALUE));
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Top to bottom: the caption, then the curve and preference panels side by side at 148
			// each, then the 199-pixel list panel beside a stack of the variable panel (87), a 19
			// strut, the grouping panel (82) and an 11 strut. That stack sums to 87+19+82+11 =
			// 199, matching the list panel while the arrow-button stacks are no taller than their
			// panels. OK and Cancel share the last baseline.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup()
					.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(26)
								.add(variableAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(variableRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
						.add(19)
						.add(thisLayout.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel4, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(14)
								.add(groupAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(groupRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(9)))
						.add(11))
					.add(GroupLayout.LEADING, jPanel5, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// The left column holds the list and curve panels at 191 each, followed by an 18-pixel
			// strut. On the right, the 298-pixel preference panel sits above a 44-pixel arrow
			// column, a 17 strut and the 237-pixel field panels; since 44+17+237 = 298, both
			// right-hand rows end at the same edge. The caption, OK (72) and Cancel (76) share one
			// sequence, which ties their x positions although they sit in different rows.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup()
							.add(GroupLayout.LEADING, jPanel5, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
							.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE))
						.add(18)
						.add(thisLayout.createParallelGroup()
							.add(thisLayout.createSequentialGroup()
								.add(thisLayout.createParallelGroup()
									.add(GroupLayout.LEADING, groupAddButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.LEADING, groupRemoveButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.LEADING, variableAddButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.LEADING, variableRemoveButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
								.add(17)
								.add(thisLayout.createParallelGroup()
									.add(GroupLayout.LEADING, jPanel4, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
									.add(GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)))
							.add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE))
						.add(0, 0, Short.MAX_VALUE))
					.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE)
						.add(0, 25, Short.MAX_VALUE)
						.add(okButton, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(cancelButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
			// The dialog is not packed, so this fixed 535 by 478 size sets the window; with
			// resizing off, the user cannot change it.
			setSize(535, 478);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Created on the first call, so all four radio buttons, which call this in turn, join one
	 * group.
	 */
	private ButtonGroup getCurveGroup() {
		if(curveGroup == null) {
			curveGroup = new ButtonGroup();
		}
		return curveGroup;
	}

}
