/*
 * Builds a modal, fixed-size Swing dialog that gathers Wald test settings. The settings are a
 * checkbox to run the test and a PVAL threshold field, then a choice of which parameters to test
 * first. Next come a pair of lists for parameters that are never tested, an option to compare with
 * the reduced sub-model, and a panel that picks how dropped parameters are ordered, with its own
 * pair of lists. initGUI builds the top row and the first two titled panels inline. The rest come
 * from lazy getters that create a component once and then return the cached instance. That caching
 * matters because GroupLayout needs the same component object in both its horizontal and vertical
 * groups, and several getters are called once per axis.
 */
package com.caldalia.eqs.build;

import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JBuildWTestDialog extends JDialog {
	protected JButton cancelButton;
	protected JPanel jPanel1;
	protected JRadioButton zeroRadio;
	protected JScrollPane jScrollPane1;
	protected JButton removeButton1;
	protected JList nofixParaList;
	protected JList wtestList;
	protected JCheckBox wtestBox;
	protected JScrollPane jScrollPane4;
	protected JLabel jLabel5;
	protected JButton removeButton2;
	protected JButton addButton2;
	protected JScrollPane jScrollPane3;
	protected JList dropParaList;
	protected JLabel jLabel4;
	/**
	 * Holds squareRadio and seqRadio so that selecting one deselects the other; it is created by
	 * whichever of their getters runs first.
	 */
	protected ButtonGroup orderGroup;
	protected JRadioButton seqRadio;
	protected JRadioButton squareRadio;
	protected JCheckBox compareBox;
	protected JPanel jPanel3;
	protected JScrollPane jScrollPane2;
	protected JLabel jLabel3;
	protected JButton addButton1;
	protected JList paraList;
	protected JLabel jLabel2;
	protected JPanel jPanel2;
	/**
	 * Holds zeroRadio and nozeroRadio so that only one testing priority can be selected at a time.
	 */
	protected ButtonGroup priorityGroup;
	protected JRadioButton nozeroRadio;
	/**
	 * Because its format parses to BigDecimal, the committed value of this field is a BigDecimal
	 * rather than a Double.
	 */
	protected JFormattedTextField pvalText;
	protected JLabel jLabel1;
	protected JButton okButton;
	
	/**
	 * Standalone launcher that builds the dialog on the event dispatch thread, owned by a new
	 * JFrame that is never shown; since the dialog is modal, setVisible blocks until it is closed.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildWTestDialog inst = new JBuildWTestDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * The whole component tree is built before the constructor returns, so a caller only has to
	 * call setVisible.
	 */
	public JBuildWTestDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			this.setTitle("Build WTest");
			// Uses the org.jdesktop.layout GroupLayout, so LEADING, BASELINE, PREFERRED_SIZE and
			// LayoutStyle here all come from that library, not from javax.swing.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			// Modal, so setVisible(true) returns only after the dialog is hidden; resizing is off
			// to match the fixed size set at the end.
			this.setModal(true);
			this.setResizable(false);
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("PVAL = ");
			}
			{
				// getInstance gives the default locale's number format, cast to DecimalFormat.
				// Parsing to BigDecimal keeps a typed p-value such as 0.05 exact instead of
				// rounding it through a double, and up to 20 fraction digits are kept when
				// formatting.
				DecimalFormat dfm2=(DecimalFormat) DecimalFormat.getInstance();
		        dfm2.setParseBigDecimal(true);
		        dfm2.setMaximumFractionDigits(20);
				pvalText = new JFormattedTextField(dfm2);
				// Sets only the starting text; the field parses it into a value when an edit is
				// committed.
				pvalText.setText("0.05");
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Priority of Testing"));
				{
					zeroRadio = new JRadioButton();
					zeroRadio.setText("Against parameters whose constants are zero");
					// The first call creates priorityGroup; both radios must join the same group
					// to exclude each other, and zeroRadio starts selected.
					getPriorityGroup().add(zeroRadio);
					zeroRadio.setSelected(true);
				}
				{
					nozeroRadio = new JRadioButton();
					nozeroRadio.setText("Against parameters whose constants are non-zero");
					getPriorityGroup().add(nozeroRadio);
				}
				// Both radios get a fixed width of 338, followed by a fixed trailing gap of 57.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel1Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, zeroRadio, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, nozeroRadio, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(57, 57));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.add(zeroRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(nozeroRadio, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap());
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Parameter Never to Be Tested"));
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Parameter");
				}
				{
					jScrollPane1 = new JScrollPane();
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					ListModel paraListModel = 
						new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
					paraList = new JList();
					jScrollPane1.setViewportView(paraList);
					paraList.setModel(paraListModel);
				}
				{
					addButton1 = new JButton();
					addButton1.setText(">");
					addButton1.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					removeButton1 = new JButton();
					removeButton1.setText("<");
					removeButton1.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Never-drop");
				}
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					ListModel dropParaListModel = 
						new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
					nofixParaList = new JList();
					jScrollPane2.setViewportView(nofixParaList);
					nofixParaList.setModel(dropParaListModel);
				}
				// Three columns: source list 172 wide, arrow buttons 35, target list 166. Each
				// label is padded with a fixed gap so its column matches its list: 124 + 48 = 172
				// and 112 + 54 = 166.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel2Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					        .add(jLabel2, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
					        .add(48))
					    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel2Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, addButton1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
					    .add(GroupLayout.LEADING, removeButton1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(jPanel2Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
					        .add(54))
					    .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
				// Labels align on their baseline, and the lists stretch from 0 up to any height,
				// preferring 90. The arrow buttons sit below a flexible gap (preferred 21) and
				// above a fixed 14, which keeps them beside the lower middle of the lists.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					.add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanel2Layout.createParallelGroup()
					    .add(GroupLayout.LEADING, jScrollPane2, 0, 90, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, jScrollPane1, 0, 90, Short.MAX_VALUE)
					    .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
					        .add(0, 21, Short.MAX_VALUE)
					        .add(addButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.UNRELATED)
					        .add(removeButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(14)))
					.addContainerGap());
			}
			// Top to bottom: the Wald checkbox and PVAL row aligned on baseline, panel 1 at 79,
			// panel 2 at 148, the compare checkbox, panel 3 at 194, then OK and Cancel.
			// getWtestBox, getCompareBox and getJPanel3 create their components here, and the
			// horizontal group below receives the same cached instances.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap(16, 16)
				.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, pvalText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, getWtestBox(), GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(getCompareBox(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getJPanel3(), GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// The four stacked blocks are each 430 wide. In the top row the checkbox grows from
			// 294, followed by the label at 53, the field at 45 and a fixed 9. In the button row,
			// 257 + 74 + 22 + 73 = 426 puts OK and Cancel at the right before a small related gap.
			// The trailing container gap is 18.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				    .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getCompareBox(), GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getJPanel3(), GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(getWtestBox(), 0, 294, Short.MAX_VALUE)
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)
				        .add(pvalText, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
				        .add(9))
				    .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				        .add(257)
				        .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				        .add(22)
				        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.RELATED)))
				.addContainerGap(18, 18));
			// The size is set explicitly rather than through pack(), so the preferred sizes above
			// do not decide the window size; with resizing off, it stays 466 by 580.
			this.setSize(466, 580);
		} catch (Exception e) {
		    // An exception is only printed, so the constructor still returns a dialog that may be
		    // partly built.
		    e.printStackTrace();
		}
	}

	/**
	 * Lazily creates the one group shared by zeroRadio and nozeroRadio; a second group would let
	 * both be selected.
	 */
	private ButtonGroup getPriorityGroup() {
		if (priorityGroup == null) {
			priorityGroup = new ButtonGroup();
		}
		return priorityGroup;
	}
	
	/**
	 * The content pane's vertical group calls this first and builds the panel; the horizontal
	 * group's call returns the cached panel. Inside, each child getter is likewise called once per
	 * axis.
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3.setBorder(BorderFactory.createTitledBorder("Parameter Tested to Be Droped"));
			// Columns are the dropped list at 171, buttons at 38 and the WTest list at 165, with
			// both ordering radios 397 wide spanning all three.
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel3Layout.createParallelGroup()
				    .add(jPanel3Layout.createSequentialGroup()
				        .add(jPanel3Layout.createParallelGroup()
				            .add(GroupLayout.LEADING, getJScrollPane3(), GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, getJLabel4(), GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE))
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(jPanel3Layout.createParallelGroup()
				            .add(GroupLayout.LEADING, getAddButton2(), GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, getRemoveButton2(), GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(jPanel3Layout.createParallelGroup()
				            .add(GroupLayout.LEADING, getJLabel5(), GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
				            .add(GroupLayout.LEADING, getJScrollPane4(), GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)))
				    .add(GroupLayout.LEADING, getSquareRadio(), GroupLayout.PREFERRED_SIZE, 397, GroupLayout.PREFERRED_SIZE)
				    .add(GroupLayout.LEADING, getSeqRadio(), GroupLayout.PREFERRED_SIZE, 397, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// Radios first, then labels aligned on baseline, then lists that stretch from 0
			// (preferring 90) beside a button column whose add button has a fixed height of 23.
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.add(getSquareRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getSeqRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, getJLabel4(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(org.jdesktop.layout.GroupLayout.BASELINE, getJLabel5(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel3Layout.createParallelGroup()
				    .add(GroupLayout.LEADING, getJScrollPane3(), 0, 90, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, getJScrollPane4(), 0, 90, Short.MAX_VALUE)
				    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
				        .add(0, 21, Short.MAX_VALUE)
				        .add(getAddButton2(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.UNRELATED)
				        .add(getRemoveButton2(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(14)))
				.addContainerGap());
		}
		return jPanel3;
	}

	private JCheckBox getCompareBox() {
		if(compareBox == null) {
			compareBox = new JCheckBox();
			compareBox.setText("Compare with the sub-model after droping parameters");
		}
		return compareBox;
	}
	
	/**
	 * On first creation it joins orderGroup and is selected, so ordering by chi-square value is
	 * the default.
	 */
	private JRadioButton getSquareRadio() {
		if(squareRadio == null) {
			squareRadio = new JRadioButton();
			squareRadio.setText("Based on parameters' chi-square value");
			getOrderGroup().add(squareRadio);
			squareRadio.setSelected(true);
		}
		return squareRadio;
	}

	private JRadioButton getSeqRadio() {
		if(seqRadio == null) {
			seqRadio = new JRadioButton();
			seqRadio.setText("Based on the sequence parameters are entered");
			getOrderGroup().add(seqRadio);
		}
		return seqRadio;
	}
	
	private ButtonGroup getOrderGroup() {
		if (orderGroup == null) {
			orderGroup = new ButtonGroup();
		}
		return orderGroup;
	}
	
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Parameter");
		}
		return jLabel4;
	}
	
	/**
	 * Returned bare; getJScrollPane3 places it in a viewport, so it is shown only through that
	 * pane.
	 */
	private JList getDropParaList() {
		if(dropParaList == null) {
			ListModel dropParaBoxModel = 
				new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
			dropParaList = new JList();
			dropParaList.setModel(dropParaBoxModel);
		}
		return dropParaList;
	}
	
	private JScrollPane getJScrollPane3() {
		if(jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// Calling getDropParaList here builds the list together with its pane on the first
			// layout pass.
			jScrollPane3.setViewportView(getDropParaList());
		}
		return jScrollPane3;
	}
	
	private JButton getAddButton2() {
		if(addButton2 == null) {
			addButton2 = new JButton();
			addButton2.setText(">");
			addButton2.setMargin(new Insets(1, 1, 1, 1));
		}
		return addButton2;
	}
	
	private JButton getRemoveButton2() {
		if(removeButton2 == null) {
			removeButton2 = new JButton();
			removeButton2.setText("<");
			removeButton2.setMargin(new Insets(1, 1, 1, 1));
		}
		return removeButton2;
	}
	
	private JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("WTest");
		}
		return jLabel5;
	}
	
	private JList getWtestList() {
		if(wtestList == null) {
			ListModel wtestListModel = 
				new DefaultComboBoxModel(new String[] { "Item One", "Item Two" });
			wtestList = new JList();
			wtestList.setModel(wtestListModel);
		}
		return wtestList;
	}
	
	private JScrollPane getJScrollPane4() {
		if(jScrollPane4 == null) {
			jScrollPane4 = new JScrollPane();
			jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// Same pattern as pane 3: the first call creates wtestList and puts it in this pane's
			// viewport.
			jScrollPane4.setViewportView(getWtestList());
		}
		return jScrollPane4;
	}
	
	private JCheckBox getWtestBox() {
		if(wtestBox == null) {
			wtestBox = new JCheckBox();
			wtestBox.setText("Do you want to perform Wald test");
			// Starts checked, so the Wald test is requested unless the user clears it.
			wtestBox.setSelected(true);
		}
		return wtestBox;
	}
	
}
