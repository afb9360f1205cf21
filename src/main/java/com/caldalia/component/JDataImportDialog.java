/*
 * Builds the Swing widgets and layout of a modal, fixed-size dialog: a note, a panel showing the
 * import file name, a panel with a data file name field, a browse button and a save-after-open
 * check box, and OK and Cancel buttons. No listeners are attached here. The widgets are protected
 * fields so that DataImportDialog can replace the note text, the path label and the data panel
 * border, and wire the buttons. Because the constructor runs initGUI, every field exists before a
 * subclass constructor body starts.
 */
package com.caldalia.component;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JDataImportDialog extends JDialog {
	protected JLabel noteLabel;
	protected JPanel jPanel1;
	protected JLabel openFilenameLabel;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Starts checked; DataImportDialog.isSaveData reads it after the modal dialog has closed.
	 */
	protected JCheckBox saveDataBox;
	protected JButton dataBrowseButton;
	protected JTextField dataFilenameText;
	protected JPanel dataFilePanel;

	/**
	* Displays this dialog standalone inside a new frame
	*/
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, as Swing requires; the owner
		// frame itself is never made visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JDataImportDialog inst = new JDataImportDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * initGUI runs inside this constructor, so DataImportDialog's own constructor can set texts
	 * and add listeners on fields that are already created.
	 */
	public JDataImportDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				this.setTitle("Save Import File As");
				// Modal, so setVisible(true) blocks its caller until the dialog is hidden or
				// disposed; DataImportDialog.showDialog depends on this to return the option its
				// buttons set.
				this.setModal(true);
				this.setResizable(false);
			}
			{
				noteLabel = new JLabel();
				noteLabel.setText("<html> The import file will be converted to EQSIRT data file format (*.dss).  Please confirm the file name to save. </html>");
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Import File Name"));
				{
					openFilenameLabel = new JLabel();
					openFilenameLabel.setText("Not Available");
				}
				// Minimum 0, preferred 308, maximum unbounded, so a long absolute path can stretch
				// the label across the panel between the two container gaps.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(openFilenameLabel, 0, 308, Short.MAX_VALUE)
				.addContainerGap());
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				.add(openFilenameLabel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap(16, 16));
			}
			{
				dataFilePanel = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout((JComponent)dataFilePanel);
				dataFilePanel.setLayout(jPanel2Layout);
				dataFilePanel.setBorder(BorderFactory.createTitledBorder("EQSIRT Data File Name"));
				{
					dataFilenameText = new JTextField();
				}
				{
					dataBrowseButton = new JButton();
					dataBrowseButton.setText("Browse...");
					dataBrowseButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					saveDataBox = new JCheckBox();
					saveDataBox.setText("Save the data file after open");
					saveDataBox.setSelected(true);
				}
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel2Layout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
				.add(dataFilenameText, 0, 216, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(dataBrowseButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
				.add(GroupLayout.LEADING, saveDataBox, 0, 309, Short.MAX_VALUE))
				.addContainerGap());
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, dataFilenameText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, dataBrowseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED, 1, Short.MAX_VALUE)
				.add(saveDataBox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// The parallel group pairs a 43-pixel gap with jPanel1 fixed at 60, so the row is
			// max(43, 60) = 60 pixels high and the gap adds no height.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(noteLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.RELATED)
			.add(thisLayout.createParallelGroup()
			.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			.add(43))
			.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(dataFilePanel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE).add(28)
			.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(17, 17));
			// After a 141-pixel indent, a gap that can grow without limit (preferred 32) comes
			// before the two 79-pixel buttons, pushing OK and Cancel toward the right edge.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			.addContainerGap()
			.add(thisLayout.createParallelGroup()
			.add(GroupLayout.LEADING, noteLabel, 0, 342, Short.MAX_VALUE)
			.add(GroupLayout.LEADING, jPanel1, 0, 342, Short.MAX_VALUE)
			.add(GroupLayout.LEADING, dataFilePanel, 0, 342, Short.MAX_VALUE)
			.add(thisLayout.createSequentialGroup()
			.add(141)
			.add(thisLayout.createParallelGroup()
			.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			.add(0, 10, Short.MAX_VALUE))
			.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			.add(0, 32, Short.MAX_VALUE)
			.add(okButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			.add(cancelButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)))))
			.addContainerGap());
			// The size is fixed rather than packed, and resizing is off, so the groups above must
			// fit within 372 by 330 pixels.
			this.setSize(372, 330);
		} catch (Exception e) {
			// A failure is only printed; fields created after the failing step stay null, and the
			// constructor still returns.
			e.printStackTrace();
		}
	}

}
