/*
 * Builds a fixed-size modal dialog out of five titled panels stacked in one column above a row of
 * Save, Open and Close buttons. The panels hold a file path with Browse, a search field with Find,
 * a two-column table, a name field and a scrolling text area. Each constructor sets the owner,
 * either a frame or another dialog, then runs initGUI. initGUI creates the widgets, gives each
 * panel its own GroupLayout and arranges the panels on the content pane. No listeners are attached
 * here; the protected fields and getFormulaTextArea expose the widgets.
 */
package com.caldalia.data;

import java.awt.Dialog;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JFormulaManagerDialog extends JDialog {
	protected JPanel jPanel1;
	protected JButton fileBrowseButton;
	protected JScrollPane jScrollPane1;
	protected JButton saveButton;
	protected JScrollPane formulaScrollPane;
	protected JPanel jPanel5;
	protected JTextField formulaNameText;
	protected JButton openButton;
	protected JButton cancelButton;
	protected JTextArea formulaTextArea;
	protected JPanel jPanel4;
	protected JTable formulaTable;
	protected JPanel jPanel3;
	protected JButton searchButton;
	protected JTextField searchText;
	protected JPanel jPanel2;
	protected JTextField fileText;
	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Construction happens on the event dispatch thread. The owner frame is never made
		// visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JFormulaManagerDialog inst = new JFormulaManagerDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JFormulaManagerDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
    
    /**
     * This overload lets another dialog own the window, and both constructors finish in the same
     * initGUI.
     */
    public JFormulaManagerDialog(Dialog frame) {
        super(frame);
        initGUI();
    }
	
	private void initGUI() {
		// If anything in this try block throws, the stack trace is printed and the dialog keeps
		// only the parts built so far.
		try {
		    GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Formula Manager");
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Formula File"));
				{
					fileText = new JTextField();
				}
				{
					fileBrowseButton = new JButton();
					fileBrowseButton.setText("Browse...");
					fileBrowseButton.setMargin(new Insets(1, 1, 1, 1));
				}
				// The path field prefers 518 pixels and can shrink or stretch. Browse keeps 74
				// pixels, and the gap between them is at least 1 and prefers the unrelated
				// spacing.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(fileText, 0, 518, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				    .add(fileBrowseButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap());
				// The field and button share a baseline so their text lines up, and the field is
				// pinned at 24 pixels tall.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, fileText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, fileBrowseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder("Formula Search"));
				{
					searchText = new JTextField();
				}
				{
					searchButton = new JButton();
					searchButton.setText("Find");
					searchButton.setMargin(new Insets(1, 1, 1, 1));
				}
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(searchText, 0, 518, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				    .add(searchButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap());
				// Same arrangement as the file row, but the bottom is a fixed 7-pixel gap instead
				// of the default container gap.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, searchText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, searchButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .add(7));
			}
			{
				jPanel3 = new JPanel();
				GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
				jPanel3.setLayout(jPanel3Layout);
				jPanel3.setBorder(BorderFactory.createTitledBorder("Formula List"));
				{
					formulaScrollPane = new JScrollPane();
					formulaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// Two rows of two strings under the headers "Column 1" and "Column 2". The
						// setModel call below replaces the table's default model.
						TableModel formulaTableModel = 
						                new DefaultTableModel(
						                        new String[][] { { "One", "Two" }, { "Three", "Four" } },
						                new String[] { "Column 1", "Column 2" });
						formulaTable = new JTable();
						formulaScrollPane.setViewportView(formulaTable);
						formulaTable.setModel(formulaTableModel);
					}
				}
				// The scroll pane is fixed at 135 pixels tall and 603 wide, and 12-pixel gaps on
				// each side make 627 pixels of content inside the 637-pixel panel.
				jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				    .add(formulaScrollPane, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(5, 5));
				jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				    .addContainerGap(12, 12)
				    .add(formulaScrollPane, GroupLayout.PREFERRED_SIZE, 603, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(12, 12));
			}
			{
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
				jPanel4.setLayout(jPanel4Layout);
				jPanel4.setBorder(BorderFactory.createTitledBorder("Formula Text"));
				{
					jScrollPane1 = new JScrollPane();
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						formulaTextArea = new JTextArea();
						// The getter just returns formulaTextArea, so the field must be assigned
						// on the line above first, or null would be passed to setViewportView.
						jScrollPane1.setViewportView(getFormulaTextArea());
					}
				}
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jScrollPane1, 0, 617, Short.MAX_VALUE)
				    .addContainerGap());
				// The text scroll pane prefers 65 pixels but may shrink to 0 or grow, so it takes
				// the height left inside the 104-pixel panel.
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
				    .add(jScrollPane1, 0, 65, Short.MAX_VALUE)
				    .addContainerGap());
			}
			{
				saveButton = new JButton();
				saveButton.setText("Save");
			}
			{
				jPanel5 = new JPanel();
				GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
				jPanel5.setLayout(jPanel5Layout);
				jPanel5.setBorder(BorderFactory.createTitledBorder("Formula Name"));
				{
					formulaNameText = new JTextField();
				}
				jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(formulaNameText, 0, 603, Short.MAX_VALUE)
				    .addContainerGap());
				jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
				    .add(formulaNameText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			{
				cancelButton = new JButton();
				// This button is stored as cancelButton but labelled Close.
				cancelButton.setText("Close");
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				openButton = new JButton();
				openButton.setText("Open");
			}
			// Top to bottom the panels run file, search, list, name, text, which differs from the
			// order they were built in. 61 + 58 + 167 + 65 + 104, a 17-pixel gap and a button row
			// of at least 24 pixels make 496 pixels, before the preferred gaps and a fixed
			// 24-pixel bottom margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(jPanel3, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel5, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel4, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
			    .add(17)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, openButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(24, 24));
			// Each panel row has a fixed width, 637, or 639 for the text panel, and a trailing gap
			// that can stretch. The button row starts 400 pixels in, then Save (74), an unrelated
			// gap, Open (70), a stretching gap of at least 1 and Close (73). That is 400 + 74 + 70
			// + 1 + 73 = 618 pixels plus the unrelated gap, and Close moves right as the column
			// widens.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 637, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel2, GroupLayout.PREFERRED_SIZE, 637, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel3, GroupLayout.PREFERRED_SIZE, 637, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel5, GroupLayout.PREFERRED_SIZE, 637, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel4, GroupLayout.PREFERRED_SIZE, 639, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(400)
			            .add(saveButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(openButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED, 1, Short.MAX_VALUE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(22, 22));
			// The 679 by 602 window has to hold the 639-pixel text panel, the default left gap,
			// the fixed 22-pixel right gap and the window border.
			this.setSize(679, 602);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Returns the formulaTextArea field as it is. initGUI calls this right after assigning the
     * field, to put the area into its scroll pane.
     */
    public JTextArea getFormulaTextArea()
    {
        return formulaTextArea;
    }

}
