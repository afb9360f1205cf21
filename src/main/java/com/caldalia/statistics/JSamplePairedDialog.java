/*
 * Builds a fixed-size modal dialog for paired-samples t-test input: a scrolling source list, a ">"
 * button, a short second list for the two test variables, a formatted test value field and
 * OK/Cancel buttons. initGUI creates the components, then GroupLayout places each one on both
 * axes. Nothing here reacts to clicks; the protected fields let subclasses reach the components to
 * attach behaviour and read selections. main displays the dialog on the event dispatch thread with
 * a new frame as its owner.
 */
package com.caldalia.statistics;

import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSamplePairedDialog extends javax.swing.JDialog {
	protected JLabel jLabel1;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JFormattedTextField testValueText;
	protected JLabel jLabel3;
	protected JList testVariableList;
	protected JLabel jLabel2;
	protected JButton addButton;
	protected JList variableList;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// This runs on the event dispatch thread, where setVisible blocks until the modal dialog
		// closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JSamplePairedDialog inst = new JSamplePairedDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JSamplePairedDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		// Exceptions while building are printed and not rethrown, which can leave a partly built
		// dialog.
		try {	
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Paired-Samples t-test");
			this.setModal(true);
			this.setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// The source list keeps JList's default selection mode, which allows several items
				// to be selected at once, unlike testVariableList below.
				ListModel variableListModel =  new DefaultComboBoxModel<>(new String[] { "Item One", "Item Two" });
				variableList = new JList<>();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				addButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Two Test Variables");
			}
			{
				// This pane keeps the default as-needed scrollbar policy, and the layout gives it
				// only 49 pixels of height.
				jScrollPane2 = new JScrollPane();
				ListModel testVariableListModel =  new DefaultComboBoxModel<>(new String[] { "Item One", "Item Two" });
				testVariableList = new JList<>();
				jScrollPane2.setViewportView(testVariableList);
				testVariableList.setModel(testVariableListModel);
				testVariableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Test Value");
			}
			{
				// The default-locale format with at least three fraction digits. After an edit is
				// committed, DecimalFormat parsing may yield a Long for whole numbers and a Double
				// otherwise, so getValue should be read as a Number.
				DecimalFormat dfm1 = (DecimalFormat)DecimalFormat.getInstance();
		        dfm1.setMinimumFractionDigits(3);
				testValueText = new JFormattedTextField(dfm1);
				// The value is set directly, so getValue returns it before any commit. The
				// formatter shows it as 0.000.
				testValueText.setValue(Long.valueOf(0));
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Vertical placement: a label row, then the 136-pixel source list beside a column in
			// which the 49-pixel second list overlaps a stack of 15 + 24 (button) + 10 = 49, which
			// centres the button against it. After 31 pixels comes the test value row, with its
			// label pushed down 7 to line up with the field, then 32 pixels, a fixed 20 and the
			// button row.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(15)
			                    .add(addButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			                    .add(10)))
			            .add(31)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, testValueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(7)
			                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
			            .add(32)))
			    .add(20)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(20, 20));

			// Horizontal placement: a 138-wide left column and an 18-pixel gap, then the button
			// (44), 12 pixels and the 138-wide label and second list. The label (87) and field
			// (111) touch with no gap, and a gap of at least 38 pushes OK (74) and Cancel (75)
			// right, before a fixed 31-pixel margin.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
			    .add(18)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(addButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
			            .add(12)
			            .add(thisLayout.createParallelGroup()
			                .add(thisLayout.createSequentialGroup()
			                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
			                .add(thisLayout.createSequentialGroup()
			                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)))
			            .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
			            .add(testValueText, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 38, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(31, 31));

			// The explicit 403 by 270 size, rather than pack, sets the window size, and with
			// resizing off, the layout must fit within it.
			this.setSize(403, 270);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
