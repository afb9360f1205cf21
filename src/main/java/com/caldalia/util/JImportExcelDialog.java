/*
 * Builds a modal import dialog with the org.jdesktop.layout GroupLayout. It holds a
 * single-selection list of sheet names in a scroll pane, an explanatory label, a check box for
 * whether item names head the file, a text field with a Browse button for the data file, and OK
 * and Cancel buttons. The constructor calls initGUI once, which creates each component into a
 * protected field and lays them out. No listeners are set here, and the list holds only two fixed
 * entries, so behaviour depends on code that reads and wires the protected fields.
 */
package com.caldalia.util;

import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JImportExcelDialog extends JDialog {
	
	/**
	 * Because the dialog is modal, setVisible(true) blocks on the event thread until the dialog
	 * closes. The owner frame, which is never shown, is disposed only after that.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JImportExcelDialog inst = new JImportExcelDialog(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	/**
	 * Fields are protected so that subclasses and classes in this package can fill the sheet list,
	 * read the file path and the check box, and attach button listeners. They are null until
	 * initGUI runs.
	 */
	protected JLabel jLabel1;
	protected JList sheetList;
	protected JCheckBox nameBox;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JButton browse;
	protected JTextField dataText;
	protected JLabel jLabel3;
	protected JScrollPane jScrollPane1;
	protected JLabel jLabel2;

	public JImportExcelDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// This GroupLayout comes from org.jdesktop.layout, so components are added with add
			// rather than addComponent, and alignments are int constants such as
			// GroupLayout.LEADING. Exceptions during the build are printed and leave the dialog
			// partly built.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Import Data from Miscrosft Excel File");
			// While the dialog is shown, input to the owner frame is blocked, and setVisible(true)
			// returns only when the dialog closes.
			this.setModal(true);
			{
				jLabel1 = new JLabel();
				// HTML text lets the label wrap within its 181-pixel width, and TOP alignment
				// keeps the text at the top of its 67-pixel height.
				jLabel1.setText("<html>You can select only a sheet in the Excel workbook to import it into a new IRT data file.</html>");
				jLabel1.setVerticalAlignment(SwingConstants.TOP);
			}
			{
				jScrollPane1 = new JScrollPane();
				// The vertical scrollbar is always shown, so the list's width does not change when
				// the number of sheets exceeds what 96 pixels can show.
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel also implements ListModel, so it serves as the list's
					// model here, starting with two fixed entries. SINGLE_SELECTION lets the user
					// choose at most one sheet.
					ListModel sheetListModel = 
						new DefaultComboBoxModel(
								new String[] { "Item One", "Item Two" });
					sheetList = new JList();
					jScrollPane1.setViewportView(sheetList);
					sheetList.setModel(sheetListModel);
					sheetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				}
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Sheet Names");
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("IRT Data file");
			}
			{
				nameBox = new JCheckBox();
				nameBox.setText("Are item names included at the top of this file");
			}
			{
				dataText = new JTextField();
			}
			{
				browse = new JButton();
				browse.setText("Browse...");
				// One-pixel margins let the Browse... text fit within the button's 86-pixel width.
				browse.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// From top to bottom: the heading, then the label beside the list (the list 96 pixels
			// tall, the label 67 plus a 29-pixel gap), the check box, and the file label. Below
			// them, the text field and Browse share a baseline, then a flexible gap preferring 18
			// pixels, then OK with Cancel.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
			    .add(12)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
			            .add(29))
			        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(nameBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, dataText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, browse, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
			    .add(0, 18, Short.MAX_VALUE)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(17, 17));
			// Fixed outer gaps of 23 and 20 pixels frame three stacked rows. The left column of
			// heading, list and file label is about 160 pixels wide. The right column holds the
			// explanation above the buttons, and Cancel shares an 86-pixel column with Browse.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(23, 23)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(dataText, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
			            .add(111))
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
			                    .add(19))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(0, 17, Short.MAX_VALUE)
			                    .add(okButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
			                    .add(15)
			                    .add(thisLayout.createParallelGroup()
			                        .add(thisLayout.createSequentialGroup()
			                            .add(0, 0, GroupLayout.PREFERRED_SIZE)
			                            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
			                        .add(GroupLayout.LEADING, browse, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(nameBox, GroupLayout.PREFERRED_SIZE, 352, GroupLayout.PREFERRED_SIZE)
			            .add(19)))
			    .addContainerGap(20, 20));
			// The initial size is fixed at 422 by 323 pixels instead of using pack, so the dialog
			// opens at this size whatever its components' preferred sizes are.
			this.setSize(422, 323);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
