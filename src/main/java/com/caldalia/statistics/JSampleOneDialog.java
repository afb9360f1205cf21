/*
 * Builds a fixed-size modal dialog for one-sample t-test input: a scrolling list of names, a ">"
 * button, a test variable text field, a formatted numeric test value field and OK/Cancel buttons.
 * The constructor calls initGUI, which creates every component and then places them with two
 * GroupLayout passes, one per axis, so each component must appear in both the vertical and the
 * horizontal group. No listeners are attached here, and the components are protected fields so
 * subclasses can reach them to add behaviour and read input. main shows the dialog with a new,
 * never-shown frame as its owner.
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
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSampleOneDialog extends javax.swing.JDialog {
	protected JLabel jLabel1;
	protected JScrollPane jScrollPane1;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JFormattedTextField testValueText;
	protected JLabel jLabel3;
	protected JLabel jLabel2;
	protected JTextField testVariableText;
	protected JButton addButton;
	protected JList variableList;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Building and showing on the event dispatch thread keeps every Swing call on that thread,
		// and because the dialog is modal, setVisible blocks inside run until it closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JSampleOneDialog inst = new JSampleOneDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JSampleOneDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		// Any exception while building is printed and swallowed, so the constructor still returns
		// a dialog that may be only partly laid out.
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("One-Sample t-test");
			// Modal, so a caller's setVisible blocks until the dialog is hidden or disposed, and
			// the caller can read the fields afterwards.
			this.setModal(true);
			this.setResizable(false);
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Variable List");
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// A DefaultComboBoxModel serves as the ListModel; it starts with two fixed string
				// entries, and the list below allows only a single selection.
				ListModel variableListModel =  new DefaultComboBoxModel<>(new String[] { "Item One", "Item Two" });
				variableList = new JList<>();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
				variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			{
				addButton = new JButton();
				addButton.setText(">");
				addButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				testVariableText = new JTextField();
				testVariableText.setText("jTextField1");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Test Variable");
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Test Value");
			}
			{
				// The default-locale number format with at least three fraction digits, so 0.0
				// shows as 0.000 with the locale's decimal separator. getValue starts as a Double,
				// but once an edit is committed DecimalFormat may parse a whole number to a Long,
				// so read it as a Number.
				DecimalFormat dfm1 = (DecimalFormat)DecimalFormat.getInstance();
		        dfm1.setMinimumFractionDigits(3);
				testValueText = new JFormattedTextField(dfm1);
				testValueText.setValue(0.0);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Vertical placement: a label row, then the list pinned at 143 pixels tall beside a
			// column holding the ">" button and the test field, a 21-pixel gap, the test value
			// row, a 50-pixel gap and the button row. Passing PREFERRED_SIZE as both minimum and
			// maximum fixes a component at the given size, and add(0, 0, Short.MAX_VALUE) is a gap
			// that can stretch.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			            .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, testVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			            .add(21)
			            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			                .add(GroupLayout.BASELINE, testValueText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			            .add(50)
			            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			                .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))))
			    .addContainerGap(32, 32));

			// Horizontal placement: label and list in a 137-wide column, an 18-pixel gap, then the
			// right-hand rows. In the button row, a gap of at least 31 pushes OK (76) and Cancel
			// (73) toward the fixed 33-pixel margin, and the ">" button (36) sits beside the
			// 138-wide test field.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
			    .add(18)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(addButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
			            .add(17)
			            .add(thisLayout.createParallelGroup()
			                .add(thisLayout.createSequentialGroup()
			                    .add(testVariableText, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
			                .add(thisLayout.createSequentialGroup()
			                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)))
			            .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(testValueText, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 31, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(33, 33));

			// An explicit 397 by 244 size is used instead of pack, and with resizing turned off,
			// the layout above has to fit inside that window.
			this.setSize(397, 244);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
