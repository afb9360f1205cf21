/*
 * Builds a Swing dialog for inequality constraints. It shows a parameter list on the left, > and <
 * buttons in the middle, a list of constrained equations on the right, and below them lower and
 * upper range text fields with OK and Cancel. The constructor runs initGUI once, which places the
 * two lists and the button pair in their own panels with separate org.jdesktop GroupLayouts, then
 * lays those panels and the bottom row into the content pane. The dialog is never set modal, so
 * setVisible(true) returns at once.
 */
package com.caldalia.eqs.build;

import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Components are protected fields, so code in this package or a subclass can fill the lists, read
 * the range fields and attach handlers.
 */
public class JBuildInequalityDialog extends javax.swing.JDialog {
	protected javax.swing.JPanel jPanel1;
	protected javax.swing.JScrollPane jScrollPane1;
	protected javax.swing.JLabel jLabel4;
	protected javax.swing.JScrollPane jScrollPane2;
	/**
	 * Starts empty and holds free text; nothing in this class reads it.
	 */
	protected javax.swing.JTextField upperRangeText;
	protected javax.swing.JLabel jLabel3;
	/**
	 * Starts empty and holds free text; nothing in this class reads it.
	 */
	protected javax.swing.JTextField lowerRangeText;
	protected javax.swing.JLabel jLabel2;
	protected javax.swing.JButton okButton;
	protected javax.swing.JButton cancelButton;
	protected javax.swing.JList inequalityList;
	protected javax.swing.JPanel jPanel4;
	protected javax.swing.JButton removeButton;
	protected javax.swing.JButton addButton;
	protected javax.swing.JPanel jPanel3;
	protected javax.swing.JList paraList;
	protected javax.swing.JLabel jLabel1;

	/**
	* Main method to display this JDialog
	*/
	public static void main(String[] args) {
		// Creation and display run on the event dispatch thread; the owner JFrame itself is never
		// shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildInequalityDialog inst = new JBuildInequalityDialog(frame);
				
		        // The dialog is not modal, so this returns immediately and the runnable ends while
		        // the dialog stays open.
		        inst.setVisible(true);
			}
		});
	}
	
	/**
	 * Passes the owner frame to JDialog and builds every component; the dialog stays hidden until
	 * setVisible(true).
	 */
	public JBuildInequalityDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Each panel gets its own layout bound to that panel, since a GroupLayout lays out only the
	 * container it was created for. The content pane's layout then positions the panels
	 * themselves.
	 */
	private void initGUI() {
		try {
			// This layout comes from the org.jdesktop swing-layout library, not javax.swing. In
			// its size arguments, (PREFERRED_SIZE, n, PREFERRED_SIZE) pins a component to n
			// pixels, and (PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE) pins it to its natural size.
			GroupLayout thisLayout = new GroupLayout((javax.swing.JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);	
			{
				setTitle("Build Inequality Constraints");
				{
					jPanel1 = new javax.swing.JPanel();
					GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
					jPanel1.setLayout(jPanel1Layout);
					{
						jLabel1 = new javax.swing.JLabel();
						jLabel1.setText("Parameters");
					}
					{
						jScrollPane1 = new javax.swing.JScrollPane();
						// The layout below replaces this preferred size by pinning the scroll pane
						// to 111 px wide and 114 px high.
						jScrollPane1.setPreferredSize(new java.awt.Dimension(3, 3));
						jScrollPane1.getHorizontalScrollBar().setPreferredSize(new java.awt.Dimension(110, 114));
						jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
						{
							ListModel paraListModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
							paraList = new JList();
							jScrollPane1.setViewportView(paraList);
							paraList.setModel(paraListModel);
						}
					}
					// Passing equal preferred and maximum values fixes the top and bottom gaps at
					// 12 px and 44 px.
					jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(12, 12)
					.add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(44, 44));
					// The label (120 px) and the list (111 px) share a leading edge, between fixed
					// 12 px and 33 px margins.
					jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(12, 12)
					.add(jPanel1Layout.createParallelGroup()
					.add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(33, 33));
				}
				{
					jPanel3 = new javax.swing.JPanel();
					GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
					jPanel3.setLayout(jPanel3Layout);
					{
						addButton = new JButton();
						addButton.setText(">");
						// A 1 px margin on every side leaves room for the single-character text
						// within the 42 px button width.
						addButton.setMargin(new Insets(1, 1, 1, 1));
					}
					{
						removeButton = new JButton();
						removeButton.setText("<");
						removeButton.setMargin(new Insets(1, 1, 1, 1));
					}
					// addButton may range from 0 to Short.MAX_VALUE, preferring 42 px.
					// removeButton is pinned to 42 px behind a gap that starts at 0 and can grow,
					// so their right edges line up; a fixed 7 px gap closes the row.
					jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel3Layout.createParallelGroup()
					.add(GroupLayout.LEADING, addButton, 0, 42, Short.MAX_VALUE)
					.add(jPanel3Layout.createSequentialGroup()
					.add(0, 0, Short.MAX_VALUE)
					.add(removeButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
					.add(7));
					// The fixed 49 px top and 30 px bottom gaps place the button pair vertically
					// within the 135 px height the content pane gives jPanel3.
					jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
					.addContainerGap(49, 49)
					.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(removeButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(30, 30));
				}
				{
					jPanel4 = new javax.swing.JPanel();
					GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
					jPanel4.setLayout(jPanel4Layout);
					{
						jLabel4 = new javax.swing.JLabel();
						// This label heads the right-hand list, which is backed by inequalityList.
						jLabel4.setText("Contrained equations");
					}
					{
						jScrollPane2 = new javax.swing.JScrollPane();
						jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
						{
							ListModel inequalityListModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
							inequalityList = new JList();
							jScrollPane2.setViewportView(inequalityList);
							inequalityList.setModel(inequalityListModel);
						}
					}
					// Label and list are both pinned to 173 px between default container gaps,
					// inside the 199 px width the content pane gives jPanel4.
					jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
					.addContainerGap()
					.add(jPanel4Layout.createParallelGroup()
					.add(GroupLayout.LEADING, jLabel4, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
					.addContainerGap());
					// The list may range from 0 up to Short.MAX_VALUE, preferring 114 px, so it
					// takes the height left after the label and a fixed 6 px bottom gap.
					jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
					.addContainerGap()
					.add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jScrollPane2, 0, 114, Short.MAX_VALUE)
					.add(6));
				}
				{
					cancelButton = new javax.swing.JButton();
					cancelButton.setText("Cancel");
				}
				{
					okButton = new javax.swing.JButton();
					okButton.setText("OK");
				}
				{
					jLabel2 = new javax.swing.JLabel();
					jLabel2.setText("Lower range");
				}
				{
					lowerRangeText = new javax.swing.JTextField("");
					// The layout replaces this size when it runs; the horizontal group pins the
					// field to 77 px and its height to its preferred height.
					lowerRangeText.setSize(78,22);
				}
				{
					jLabel3 = new javax.swing.JLabel();
					jLabel3.setText("Upper range");
				}
				{
					upperRangeText = new javax.swing.JTextField("");
					// The layout replaces this size when it runs; the horizontal group pins this
					// field to 73 px wide.
					upperRangeText.setSize(78,22);
				}
				// Vertical axis. jPanel1 and jPanel4, each 153 px, share the top row with jPanel3,
				// which is 135 px after a 16 px drop. Next come the two range labels on one
				// baseline. The last baseline row puts both text fields on the same line as OK and
				// Cancel, followed by a 24 px bottom margin.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()				
				.add(thisLayout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.LEADING, jPanel4, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				.add(16)
				.add(jPanel3, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				.add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(thisLayout.createParallelGroup(GroupLayout.BASELINE)				
				.add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)				
				.add(GroupLayout.BASELINE, lowerRangeText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.BASELINE, upperRangeText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(24, 24));
				// Horizontal axis, in three columns. The first holds jPanel1 (131 px) above the
				// indented lower-range field (77 px) and its label (88 px). The second holds the
				// upper-range field (73 px), its label (0 to 85 px, able to grow) and jPanel3 (61
				// px). The third holds jPanel4 (199 px) above OK (74 px) and Cancel (79 px), after
				// a 20 px lead. The indent is measured between jPanel1 and lowerRangeText.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
				.add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)				
				.add(thisLayout.createSequentialGroup()
				.addPreferredGap(jPanel1, lowerRangeText, LayoutStyle.INDENT)
				.add(thisLayout.createParallelGroup()
				.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				.add(lowerRangeText, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
				.add(11))
				.add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
				.add(31)))
				.add(thisLayout.createParallelGroup()				
				.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				.add(upperRangeText, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				.add(12))
				.add(GroupLayout.LEADING, jLabel3, 0, 85, Short.MAX_VALUE)	
				.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel3, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
				.add(18)))
				.add(thisLayout.createParallelGroup()				
				.add(GroupLayout.LEADING, jPanel4, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
				.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				.add(20)				
				.add(okButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)				
				.add(cancelButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
				.add(15)))
				.add(7));
			}
			// Fixes the window at 442 by 278 instead of packing to the preferred size;
			// setResizable is not called, so the user can still resize it.
			this.setSize(442, 278);
		} catch (Exception e) {
		    // Construction errors are only printed, and the constructor still returns the dialog.
		    e.printStackTrace();
		}
	}
}
