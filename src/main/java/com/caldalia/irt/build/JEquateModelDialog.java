/*
 * Builds a modal Swing dialog with two titled form panels, XFORM and YFORM, above a choice of
 * three transform methods, and ends with OK and Cancel buttons, all arranged with the swing-layout
 * GroupLayout. The constructor calls initGUI, which creates every widget into a protected field
 * and nests small sub-panels inside each titled panel. It then fixes sizes and alignment through a
 * horizontal and a vertical group for each container. Each form panel holds the same parts: a
 * data-file combo with a Browse button, an item list, a column of four move buttons and an anchor
 * list. The dialog keeps no state beyond its widgets and the lazily made button group shared by
 * the three radio buttons.
 */
package com.caldalia.irt.build;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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

/**
 * Every widget field is set only inside initGUI, so all of them stay null if construction fails
 * before reaching them.
 */
public class JEquateModelDialog extends javax.swing.JDialog {
	protected javax.swing.JPanel jPanel1;
	protected javax.swing.JLabel jLabel3;
	protected javax.swing.JScrollPane jScrollPane1;
	protected javax.swing.JScrollPane jScrollPane2;
	protected javax.swing.JLabel jLabel5;
	protected javax.swing.JPanel jPanel6;
	protected javax.swing.JList yItemList;
	protected javax.swing.JScrollPane jScrollPane3;
	protected javax.swing.JButton yBrowseButton;
	protected javax.swing.JComboBox yFormFileCombo;
	protected javax.swing.JLabel jLabel4;
	protected javax.swing.JPanel jPanel5;
	protected javax.swing.JPanel jPanel4;
	protected javax.swing.JList xAnchorList;
	/**
	 * Not created in initGUI directly; getTransformGroup makes it on first use.
	 */
	protected javax.swing.ButtonGroup transformGroup;
	protected javax.swing.JRadioButton liRadio;
	protected javax.swing.JRadioButton msRadio;
	protected javax.swing.JRadioButton mmRadio;
	protected javax.swing.JPanel jPanel7;
	protected javax.swing.JButton okButton;
	protected javax.swing.JButton cancelButton;
	protected javax.swing.JList yAnchorList;
	protected javax.swing.JScrollPane jScrollPane4;
	protected javax.swing.JLabel jLabel6;
	protected javax.swing.JButton yRemoveAllButton;
	protected javax.swing.JButton yRemoveButton;
	protected javax.swing.JButton yAddAllButton;
	protected javax.swing.JButton yAddButton;
	protected javax.swing.JButton xRemoveAllButton;
	protected javax.swing.JButton xRemoveButton;
	protected javax.swing.JButton xAddAllButton;
	protected javax.swing.JButton xAddButton;
	protected javax.swing.JPanel jPanel3;
	protected javax.swing.JList xItemList;
	protected javax.swing.JLabel jLabel2;
	protected javax.swing.JButton xBrowseButton;
	protected javax.swing.JComboBox xFormFileCombo;
	protected javax.swing.JLabel jLabel1;
	protected javax.swing.JPanel jPanel2;

	/**
	* Displays this dialog in a new frame.
	*/
	public static void main(String[] args) {
		// Queues the work on the event dispatch thread, where Swing components should be created
		// and shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JEquateModelDialog inst = new JEquateModelDialog(frame);
				// The dialog is modal, so setVisible(true) blocks until the dialog closes, and
				// only then is the hidden owner frame disposed.
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	public JEquateModelDialog(JFrame frame) {
		// The frame becomes the dialog's owner, and initGUI must run after super so that the
		// content pane already exists.
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		// Any exception thrown while building is printed and not rethrown, so the constructor
		// still returns, possibly with a partly built dialog.
		try {
			// GroupLayout needs every child placed in both its horizontal and its vertical group,
			// which is why each container below sets both groups.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Build IRT Equate Model ");
			// Modal, so showing the dialog blocks the calling code until it is closed.
			this.setModal(true);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("XFORM"));
				{
					jPanel2 = new JPanel();
					GroupLayout jPanel2Layout = new GroupLayout((JComponent)jPanel2);
					jPanel2.setLayout(jPanel2Layout);
					{
						jLabel1 = new JLabel();
						jLabel1.setText("Data File");
					}
					{
						// The combo starts with two fixed strings; setModel replaces the whole
						// model, so callers can load real entries by swapping in another model the
						// same way.
						ComboBoxModel xFormFileComboModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						xFormFileCombo = new JComboBox();
						xFormFileCombo.setModel(xFormFileComboModel);
					}
					{
						xBrowseButton = new JButton();
						xBrowseButton.setText("Browse...");
						xBrowseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
					}
					// In add(component, min, pref, max), PREFERRED_SIZE as min and max pins a
					// width, so the label (75) and Browse button (79) stay fixed, while the combo,
					// with min 0 and max Short.MAX_VALUE, starts at 258 and takes all extra width.
					jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(xFormFileCombo, 0, 258, Short.MAX_VALUE)
					    .add(18)
					    .add(xBrowseButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap());
					// After an 8-pixel top gap, label, combo and button share one text baseline,
					// and the bottom gap is fixed at exactly 17 pixels.
					jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
					    .add(8)
					    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, xFormFileCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, xBrowseButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap(17, 17));
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Item List");
				}
				{
					jScrollPane1 = new JScrollPane();
					// With the vertical scroll bar always shown, the list viewport keeps the same
					// width whether or not the entries overflow the 143-pixel height.
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// DefaultComboBoxModel also implements ListModel, so one model class backs
						// both the combo boxes and these lists.
						ListModel xItemListModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						xItemList = new JList();
						jScrollPane1.setViewportView(xItemList);
						xItemList.setModel(xItemListModel);
					}
				}
				{
					jPanel3 = new JPanel();
					GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
					jPanel3.setLayout(jPanel3Layout);
					{
						xAddButton = new JButton();
						xAddButton.setText(">");
					}
					{
						xAddAllButton = new JButton();
						xAddAllButton.setText(">>");
						xAddAllButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
					}
					{
						xRemoveButton = new JButton();
						xRemoveButton.setText("<");
					}
					{
						xRemoveAllButton = new JButton();
						xRemoveAllButton.setText("<<");
						xRemoveAllButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
					}
					// The four move buttons stack in one leading-aligned column 43 or 44 pixels
					// wide, and the trailing container gap starts at 11 and may grow.
					jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel3Layout.createParallelGroup()
					        .add(org.jdesktop.layout.GroupLayout.LEADING, xAddButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
					        .add(org.jdesktop.layout.GroupLayout.LEADING, xAddAllButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
					        .add(org.jdesktop.layout.GroupLayout.LEADING, xRemoveButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
					        .add(org.jdesktop.layout.GroupLayout.LEADING, xRemoveAllButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap(11, Short.MAX_VALUE));
					// Buttons keep their preferred heights with unrelated-size gaps between them,
					// and the final gap, from 0 up to Short.MAX_VALUE, takes any leftover height
					// so the stack stays at the top of its 143-pixel slot.
					jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(xAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(xAddAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(xRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(xRemoveAllButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Anchor Items");
				}
				{
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						ListModel xAnchorListModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						xAnchorList = new JList();
						jScrollPane2.setViewportView(xAnchorList);
						xAnchorList.setModel(xAnchorListModel);
					}
				}
				// The top row is the 465-pixel data-file sub-panel; below it, indented, sit the
				// item column (175), the move-button panel (70), the anchor column (172) and a
				// growable gap of 12, which is 429 pixels plus the indent and two unrelated gaps.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1Layout.createParallelGroup()
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, 465, GroupLayout.PREFERRED_SIZE)
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
				            .addPreferredGap(jPanel2, jLabel2, org.jdesktop.layout.LayoutStyle.INDENT)
				            .add(jPanel1Layout.createParallelGroup()
				                .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
				                .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				            .add(jPanel3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				            .add(jPanel1Layout.createParallelGroup()
				                .add(jPanel1Layout.createSequentialGroup()
				                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))
				                .add(jPanel1Layout.createSequentialGroup()
				                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
				            .add(0, 12, Short.MAX_VALUE))));
				// A flexible top gap precedes the 40-pixel file row, then the two list labels on a
				// shared baseline, then item list, button panel and anchor list all fixed at 143
				// pixels so their tops and bottoms line up.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(0, 6, Short.MAX_VALUE)
				    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				    .add(jPanel1Layout.createParallelGroup()
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
			}
			{
				// YFORM repeats the XFORM structure with its own fields, so a change to one panel
				// usually has to be mirrored in the other; the file row here is 44 high instead of
				// 40.
				jPanel4 = new JPanel();
				GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
				jPanel4.setBorder(BorderFactory.createTitledBorder("YFORM"));
				jPanel4.setLayout(jPanel4Layout);
				{
					jPanel5 = new JPanel();
					GroupLayout jPanel5Layout = new GroupLayout((JComponent)jPanel5);
					jPanel5.setLayout(jPanel5Layout);
					{
						jLabel4 = new JLabel();
						jLabel4.setText("Data File");
					}
					{
						ComboBoxModel yFormFileComboModel = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						yFormFileCombo = new JComboBox();
						yFormFileCombo.setModel(yFormFileComboModel);
					}
					{
						yBrowseButton = new JButton();
						yBrowseButton.setText("Browse...");
						yBrowseButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
					}
					jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.RELATED)
					    .add(yFormFileCombo, 0, 265, Short.MAX_VALUE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(yBrowseButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
					    .addContainerGap());
					jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
					    .add(8)
					    .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
					        .add(GroupLayout.BASELINE, yFormFileCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .add(GroupLayout.BASELINE, yBrowseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap(17, 17));
				}
				{
					jLabel5 = new JLabel();
					jLabel5.setText("Item List");
				}
				{
					jScrollPane3 = new JScrollPane();
					jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						ListModel jList1Model = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						yItemList = new JList();
						jScrollPane3.setViewportView(yItemList);
						yItemList.setModel(jList1Model);
					}
				}
				{
					jPanel6 = new JPanel();
					GroupLayout jPanel6Layout = new GroupLayout((JComponent)jPanel6);
					jPanel6.setLayout(jPanel6Layout);
					{
						yAddButton = new JButton();
						yAddButton.setText(">");
					}
					{
						yAddAllButton = new JButton();
						yAddAllButton.setText(">>");
						yAddAllButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
					}
					{
						yRemoveButton = new JButton();
						yRemoveButton.setText("<");
					}
					{
						yRemoveAllButton = new JButton();
						yRemoveAllButton.setText("<<");
						yRemoveAllButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
					}
					// Each set call only records its group, so setting the vertical group before
					// the horizontal one gives the same result as in XFORM.
					jPanel6Layout.setVerticalGroup(jPanel6Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(yAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(yAddAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(yRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
					    .add(yRemoveAllButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					    .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE));
					jPanel6Layout.setHorizontalGroup(jPanel6Layout.createSequentialGroup()
					    .addContainerGap()
					    .add(jPanel6Layout.createParallelGroup()
					        .add(org.jdesktop.layout.GroupLayout.LEADING, yAddButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
					        .add(org.jdesktop.layout.GroupLayout.LEADING, yAddAllButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
					        .add(org.jdesktop.layout.GroupLayout.LEADING, yRemoveButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
					        .add(org.jdesktop.layout.GroupLayout.LEADING, yRemoveAllButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
					    .addContainerGap(11, Short.MAX_VALUE));
				}
				{
					jLabel6 = new JLabel();
					jLabel6.setText("Anchor Items");
				}
				{
					jScrollPane4 = new JScrollPane();
					jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						ListModel jList2Model = 
								new DefaultComboBoxModel(
										new String[] { "Item One", "Item Two" });
						yAnchorList = new JList();
						jScrollPane4.setViewportView(yAnchorList);
						yAnchorList.setModel(jList2Model);
					}
				}
				// The indent for the list row is measured from jPanel5 to jScrollPane3, where
				// XFORM measures it to the label.
				jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel4Layout.createParallelGroup()
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5, GroupLayout.PREFERRED_SIZE, 465, GroupLayout.PREFERRED_SIZE)
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
				            .addPreferredGap(jPanel5, jScrollPane3, org.jdesktop.layout.LayoutStyle.INDENT)
				            .add(jPanel4Layout.createParallelGroup()
				                .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane3, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
				                .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel5, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				            .add(jPanel6, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				            .add(jPanel4Layout.createParallelGroup()
				                .add(jPanel4Layout.createSequentialGroup()
				                    .add(jScrollPane4, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))
				                .add(jPanel4Layout.createSequentialGroup()
				                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
				            .add(0, 12, Short.MAX_VALUE))));
				// The related gap below the file row may shrink to 0 but is capped at its
				// preferred size, so extra height goes to the flexible top gap instead.
				jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
				    .add(0, 6, Short.MAX_VALUE)
				    .add(jPanel5, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.RELATED, 0, GroupLayout.PREFERRED_SIZE)
				    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				    .add(jPanel4Layout.createParallelGroup()
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane4, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane3, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
				        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel6, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
			}
			{
				jPanel7 = new JPanel();
				GroupLayout jPanel7Layout = new GroupLayout((JComponent)jPanel7);
				jPanel7.setLayout(jPanel7Layout);
				// Holds the three transform radios in one row.
				jPanel7.setBorder(BorderFactory.createTitledBorder("Transform Method"));
				{
					mmRadio = new JRadioButton();
					mmRadio.setText("Mean/Mean (MM)");
					// Mean/Mean starts selected; because all three radios join one ButtonGroup,
					// choosing another clears it, so the user cannot end up with two selected.
					mmRadio.setSelected(true);
					// The first call creates the group and later calls return the same one, which
					// is what makes the three radios mutually exclusive.
					getTransformGroup().add(mmRadio);
				}
				{
					msRadio = new JRadioButton();
					msRadio.setText("Mean/Sigma (MS)");
					getTransformGroup().add(msRadio);
				}
				{
					liRadio = new JRadioButton();
					liRadio.setText("Linear (LI)");
					getTransformGroup().add(liRadio);
				}
				// Radios have fixed widths of 160, 153 and 100 pixels, with a trailing gap of at
				// least 25 that absorbs any extra width.
				jPanel7Layout.setHorizontalGroup(jPanel7Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(mmRadio, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				    .add(msRadio, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
				    .add(16)
				    .add(liRadio, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(25, Short.MAX_VALUE));
				jPanel7Layout.setVerticalGroup(jPanel7Layout.createSequentialGroup()
				    .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, mmRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, msRadio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, liRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap(13, 13));
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// The main vertical stack places the transform panel (61), a gap from 0 up to
			// unbounded with preferred 18, XFORM (258), a related gap, YFORM (258), a gap of 21,
			// the button row and a fixed 18-pixel bottom gap: 61+18+258+258+21 = 616 pixels before
			// the buttons and container gaps, inside the 714 set below.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel7, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
			    .add(0, 18, Short.MAX_VALUE)
			    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(jPanel4, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
			    .add(0, 21, GroupLayout.PREFERRED_SIZE)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(18, 18));
			// XFORM and the transform panel start at 487 and may stretch, while YFORM stays at 487
			// with a growable gap after it, so only the first two widen with the dialog; in the
			// button row a leading gap of 316 that may grow pushes OK (80) and Cancel (80) to the
			// right edge, 316+80+80 = 476 plus a small gap inside the 487 column.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, 0, 487, Short.MAX_VALUE)
			        .add(thisLayout.createSequentialGroup()
			            .add(jPanel4, GroupLayout.PREFERRED_SIZE, 487, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel7, 0, 487, Short.MAX_VALUE)
			        .add(org.jdesktop.layout.GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(0, 316, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			            .add(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap());
			// The explicit size applies after the groups are set; 527 pixels wide leaves room for
			// the 487-pixel column, two container gaps and the dialog insets.
			this.setSize(527, 714);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lazily creates the single ButtonGroup for the transform radios; being private, it is called
	 * only from initGUI, on the thread building the dialog.
	 */
	private ButtonGroup getTransformGroup() {
		if (transformGroup == null) {
			transformGroup = new ButtonGroup();
		}
		return transformGroup;
	}
	

}
