/*
 * Builds a modal, non-resizable Swing dialog for factor analysis options. It offers a choice of
 * missing-data handling, extraction method and loading sort order, a rotation combo, two option
 * checkboxes, an eigenvalue cutoff, and a pair of lists for moving variables into the selection.
 * The constructor runs initGUI once, which creates every widget and files each radio button into
 * one of three exclusive ButtonGroups through lazy getters. initGUI then places everything with
 * swing-layout GroupLayout, first inside three titled panels and then on the content pane. No
 * listeners are registered in this class, so subclasses and package code reach the protected
 * widget fields after construction.
 */
package com.caldalia.statistics;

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
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JFactorAnalysisDialog extends JDialog {
	protected JPanel jPanel1;
	protected JRadioButton principalRadio;
	/**
	 * The model set in initGUI starts with two fixed strings, and DefaultComboBoxModel built from
	 * an array selects the first one, so getSelectedItem is non-null from the start.
	 */
	protected JComboBox rotationCombo;
	protected JCheckBox factorScoreBox;
	/**
	 * This field and the next group field stay null until their getters first run. Every radio
	 * added through the same getter joins that one instance, so the group allows one selection at
	 * a time.
	 */
	private ButtonGroup sortGroup;
	private ButtonGroup extractionGroup;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	private ButtonGroup dataProcessGroup;
	protected JButton cancelButton;
	protected JButton okButton;
	protected JList selectedList;
	protected JLabel jLabel3;
	protected JButton removeButton;
	protected JButton addButton;
	protected JList variableList;
	protected JLabel jLabel2;
	protected JCheckBox factorLoading;
	protected JLabel jLabel4;
	/**
	 * Holds the eigenvalue cutoff as a Number, starting at the Double 1.0. After the user commits
	 * an edit, DecimalFormat parses a whole number such as 2 into a Long, so read getValue as a
	 * Number rather than casting it to Double.
	 */
	protected JFormattedTextField cutoffText;
	protected JLabel jLabel1;
	protected JRadioButton commualitySortRadio;
	protected JRadioButton factorSortRadio;
	protected JRadioButton noSortRadio;
	protected JPanel jPanel3;
	protected JRadioButton adjustRadio;
	protected JPanel jPanel2;
	protected JRadioButton pairRadio;
	protected JRadioButton completeRadio;

	/**
	* Main method to display this 
	* JDialog with a new frame as owner
	*/
	public static void main(String[] args) {
		// Building and showing happen on the event dispatch thread. Because the dialog is modal,
		// setVisible(true) in run returns only once the dialog is hidden, while Swing keeps
		// dispatching events; the owner JFrame is never made visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JFactorAnalysisDialog inst = new JFactorAnalysisDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * initGUI runs here after the JDialog superclass is set up, since it fills this dialog's
	 * content pane and ends by fixing the window size.
	 */
	public JFactorAnalysisDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Every component is created before either axis of the content layout is defined, because
	 * GroupLayout needs each component placed in both the horizontal and the vertical group.
	 * Nested panels get their own layouts first, inside their blocks.
	 */
	private void initGUI() {
		try {
			// A JDialog content pane is a JComponent, which the cast relies on. The GroupLayout
			// must be built for the same container whose setLayout receives it.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Factor Analysis");
			this.setModal(true);
			// With resizing off, the window keeps the size set at the end of this method. Gaps
			// whose maximum is Short.MAX_VALUE then only absorb the difference between that size
			// and the preferred sizes.
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Data Process Option"));
				{
					completeRadio = new JRadioButton();
					completeRadio.setText("Select complete cases from data");
					// The first call to getDataProcessGroup creates the group here. pairRadio
					// joins the same instance, so only one of the two can be selected, starting
					// with completeRadio.
					getDataProcessGroup().add(completeRadio);
					completeRadio.setSelected(true);
				}
				{
					pairRadio = new JRadioButton();
					pairRadio.setText("Select complete pairs from data");
					getDataProcessGroup().add(pairRadio);
				}
				// Both radios share a column between container gaps on the left and right. Each
				// may shrink to 0 or stretch, with 249 as the preferred width.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1Layout.createParallelGroup()
						.add(org.jdesktop.layout.GroupLayout.LEADING, completeRadio, 0, 249, Short.MAX_VALUE)
						.add(org.jdesktop.layout.GroupLayout.LEADING, pairRadio, 0, 249, Short.MAX_VALUE))
					.addContainerGap());
				// The first radio keeps its own height, then comes an unrelated-sized gap, then
				// the second radio fixed at 21. A bottom gap prefers 24 and can grow, while the
				// content layout pins this panel at 85 high.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.add(completeRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					.add(pairRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(24, Short.MAX_VALUE));
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Extraction Method"));
				{
					principalRadio = new JRadioButton();
					principalRadio.setText("Principal Components Analysis");
					getExtractionGroup().add(principalRadio);
				}
				{
					adjustRadio = new JRadioButton();
					adjustRadio.setText("Adjusted Principal Components Analysis");
					getExtractionGroup().add(adjustRadio);
					// Adjusted extraction is the initial choice. principalRadio starts unselected
					// in the same exclusive group.
					adjustRadio.setSelected(true);
				}
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel2Layout.createParallelGroup()
						.add(org.jdesktop.layout.GroupLayout.LEADING, principalRadio, 0, 269, Short.MAX_VALUE)
						.add(org.jdesktop.layout.GroupLayout.LEADING, adjustRadio, 0, 269, Short.MAX_VALUE))
					.addContainerGap());
				// GroupLayout.DEFAULT_SIZE is the default container gap, which can still grow.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.add(principalRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					.add(adjustRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory.createTitledBorder("Sort Options for Factor Loading"));
				{
					noSortRadio = new JRadioButton();
					noSortRadio.setText("No sorting");
					getSortGroup().add(noSortRadio);
					noSortRadio.setSelected(true);
				}
				{
					factorSortRadio = new JRadioButton();
					factorSortRadio.setText("Sort on factors");
					getSortGroup().add(factorSortRadio);
				}
				{
					commualitySortRadio = new JRadioButton();
					commualitySortRadio.setText("Sort on commuality");
					getSortGroup().add(commualitySortRadio);
				}
				// noSortRadio is fixed at 100 wide and followed by a 0 to 177 filler. Since 100 +
				// 177 = 277, the first row matches the preferred width of the other two radios and
				// the column lines up.
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel3Layout.createParallelGroup()
						.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
							.add(noSortRadio, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
							.add(0, 177, Short.MAX_VALUE))
						.add(org.jdesktop.layout.GroupLayout.LEADING, factorSortRadio, 0, 277, Short.MAX_VALUE)
						.add(org.jdesktop.layout.GroupLayout.LEADING, commualitySortRadio, 0, 277, Short.MAX_VALUE))
					.addContainerGap());
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
					.add(noSortRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					.add(factorSortRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					.add(commualitySortRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Rotation");
			}
			{
				// DefaultComboBoxModel is used through the ComboBoxModel interface; the same class
				// also serves as a ListModel for the JLists below.
				ComboBoxModel rotationComboModel = 
						new DefaultComboBoxModel<String>(
								new String[] { "Item One", "Item Two" });
				rotationCombo = new JComboBox<String>();
				rotationCombo.setModel(rotationComboModel);
			}
			{
				factorScoreBox = new JCheckBox();
				factorScoreBox.setText("Compute factor score");
			}
			{
				factorLoading = new JCheckBox();
				factorLoading.setText("Put factor loading matrix in a data editor");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel implements ListModel, so it can back this JList. The
					// always-on vertical bar keeps the viewport width the same whether or not the
					// entries overflow.
					ListModel variableListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					variableList = new JList<String>();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(variableListModel);
				}
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				// A 1-pixel margin leaves room for the arrow text inside the 42-pixel width the
				// content layout gives both arrow buttons.
				addButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				removeButton = new JButton();
				removeButton.setText("<");
				removeButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Selected Variables");
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel selectedListModel = 
							new DefaultComboBoxModel<String>(
									new String[] { "Item One", "Item Two" });
					selectedList = new JList<String>();
					jScrollPane2.setViewportView(selectedList);
					selectedList.setModel(selectedListModel);
				}
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Eigenvalue Cutoff");
			}
			{
				// The field formats and parses with the default locale's number format, so what
				// the user sees depends on that locale. Text that fails to parse is not committed
				// to the value.
				cutoffText = new JFormattedTextField((DecimalFormat)DecimalFormat.getInstance());
				cutoffText.setValue(1.0);
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			// From top to bottom, panels 1 and 2 sit side by side at a fixed 85, then panel 3
			// (110) runs beside a column of both checkboxes and the rotation combo and label on a
			// shared baseline. Next come the two list labels, then a row where both lists, the
			// cutoff field and a button chain run in parallel, so the tallest sets the row height.
			// The chain stacks add, then OK, then remove beside cancel, which is pushed 16 lower,
			// with 26 above and 10 below.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
					.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup()
					.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(jPanel3, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
					.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(12, 12, 12)
						.add(factorScoreBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(factorLoading, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.add(24, 24, 24)
						.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
							.add(org.jdesktop.layout.GroupLayout.BASELINE, rotationCombo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
						.add(0, 0, Short.MAX_VALUE))
					.add(thisLayout.createSequentialGroup()
						.add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
						.add(0, 0, Short.MAX_VALUE))
					.add(thisLayout.createSequentialGroup()
						.add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(cutoffText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(0, 0, Short.MAX_VALUE))
					.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(26, 26, 26)
						.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(0, 20, Short.MAX_VALUE))
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(16, 16, 16)
								.add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(0, 0, Short.MAX_VALUE)))
						.add(10, 10, 10)))
				.addContainerGap(21, 21));
			// Two rows share the left edge. The list row runs 135 (variables), 42 (arrow buttons),
			// 151 (selection) and 150 (cutoff column) with unrelated gaps and a 0 to 136 filler.
			// The top row puts the 310-wide panels 3 and 1 before a right column holding panel 2,
			// both checkboxes, and a line of rotation label 91, combo 124, a 15 gap and the
			// 79-wide OK and Cancel. OK and Cancel therefore sit horizontally right of the combo,
			// though vertically they are in the list row.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, removeButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel4, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, cutoffText, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
						.add(0, 136, Short.MAX_VALUE))
					.add(thisLayout.createSequentialGroup()
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
							.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(thisLayout.createParallelGroup()
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(jLabel1, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(rotationCombo, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
								.add(15, 15, 15)
								.add(thisLayout.createParallelGroup()
									.add(org.jdesktop.layout.GroupLayout.LEADING, cancelButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
									.add(org.jdesktop.layout.GroupLayout.LEADING, okButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
								.add(0, 0, Short.MAX_VALUE))
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(factorScoreBox, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
								.add(0, 16, Short.MAX_VALUE))
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(factorLoading, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
								.add(0, 6, Short.MAX_VALUE))
							.add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
								.add(jPanel2, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
								.add(0, 6, Short.MAX_VALUE)))))
				.addContainerGap(26, 26));
			// setSize comes after both groups are set and replaces the layout's preferred size.
			// Since resizing is off, 693 by 433 stays the window size.
			setSize(693, 433);
		} catch (Exception e) {
			// An exception from any step above is only printed, so the constructor still returns a
			// dialog with whatever content was built before it.
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group on the first call and returns that same instance on every later call,
	 * which is what puts both data-process radios in one group.
	 */
	private ButtonGroup getDataProcessGroup() {
		if(dataProcessGroup == null) {
			dataProcessGroup = new ButtonGroup();
		}
		return dataProcessGroup;
	}
	
	/**
	 * Same lazy pattern for the two extraction radios.
	 */
	private ButtonGroup getExtractionGroup() {
		if(extractionGroup == null) {
			extractionGroup = new ButtonGroup();
		}
		return extractionGroup;
	}
	
	/**
	 * Same lazy pattern for the three sort radios.
	 */
	private ButtonGroup getSortGroup() {
		if(sortGroup == null) {
			sortGroup = new ButtonGroup();
		}
		return sortGroup;
	}

}
