/*
 * Builds a fixed-size modal dialog with three titled lists, a text field, a pair of arrow buttons,
 * a checkbox, and OK and Cancel buttons. One GroupLayout on the content pane places them all. The
 * constructor calls initGUI once, and initGUI does four things in order: it creates every
 * component, nests some of them in panels that have their own GroupLayouts, joins everything with
 * one vertical and one horizontal group, and fixes the window size. Each list starts with a
 * two-string model. The shown code attaches no listeners, so the protected fields are the way to
 * reach the components.
 */
package com.caldalia.data;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JContractVariableDialog extends JDialog {
	/**
	 * These are protected, so subclasses and classes in this package can reach the widgets. Each
	 * one stays null until initGUI assigns it.
	 */
	protected JLabel tips;
	protected JTextField clusterVariableText;
	protected JPanel jPanel1;
	protected JScrollPane jScrollPane1;
	protected JScrollPane jScrollPane2;
	protected JCheckBox createClusterBox;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JScrollPane jScrollPane3;
	protected JList contractingList;
	protected JList clusterVariableList;
	protected JButton delButton;
	protected JButton addButton;
	protected JPanel jPanel2;
	protected JList variableList;
	/**
	* Auto-generated main method to display this JDialog
	*/
	public static void main(String[] args) {
		// invokeLater runs the construction on the Swing event dispatch thread. The owner frame is
		// never made visible, yet the dialog still shows.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JContractVariableDialog inst = new JContractVariableDialog(frame);
				// The dialog is modal, so this setVisible(true) call does not return until the
				// dialog is hidden.
				inst.setVisible(true);
			}
		});
	}
	
	public JContractVariableDialog(JFrame frame) {
		// The frame becomes the dialog's owner, and initGUI then fills the content pane that
		// JDialog has set up.
		super(frame);
		initGUI();
	}
	
	/**
	 * Creates and places every component. If anything in the try block throws, the stack trace is
	 * printed and the dialog keeps only what was built before the failure.
	 */
	private void initGUI() {
		try {
			// In the layout calls below, Short.MAX_VALUE lets a component or gap stretch. A triple
			// such as (PREFERRED_SIZE, 24, PREFERRED_SIZE) pins a size at 24 pixels.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Contract Variables");
			this.setModal(true);
			// Resizing is off, so with the fixed component sizes below, the setSize call at the
			// end alone decides the window's dimensions.
			this.setResizable(false);
			{
				tips = new JLabel();
				// The html wrapper lets the label wrap its text onto several lines inside the 395
				// by 88 pixel box the layout gives it.
				tips.setText("<html>This dialog box allows you to contract several horizontal variables into vertically clustered variables or repeated measure variables</html>");
				tips.setHorizontalAlignment(SwingConstants.TRAILING);
			}
			{
				createClusterBox = new JCheckBox();
				createClusterBox.setText("Create cluster and sequence variable");
			}
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Cluster Variable"));
				{
					clusterVariableText = new JTextField();
				}
				// The text field prefers 112 pixels wide but may shrink to 0 or grow, with
				// container gaps on both sides, and its height is pinned at 24.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(clusterVariableText, 0, 112, Short.MAX_VALUE)
				    .addContainerGap());
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(clusterVariableText, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setBorder(BorderFactory.createTitledBorder("Variable List"));
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					// DefaultComboBoxModel serves here only as a ListModel. The JList shows its
					// two strings until setModel is called again.
					ListModel varList1Model = 
					                new DefaultComboBoxModel(
					                        new String[] {"Item One", "Item Two" });
					variableList = new JList<String>();
					jScrollPane1.setViewportView(variableList);
					variableList.setModel(varList1Model);
				}
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				{
					addButton = new JButton();
					// A one-pixel margin keeps the short arrow label inside the 42-pixel width the
					// layout gives each arrow button.
					addButton.setText(">");
					addButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					delButton = new JButton();
					delButton.setText("<");
					delButton.setMargin(new Insets(1, 1, 1, 1));
				}
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel2Layout.createParallelGroup()
				        .add(jPanel2Layout.createSequentialGroup()
				            .add(addButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
				        .add(jPanel2Layout.createSequentialGroup()
				            .add(delButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap(64, Short.MAX_VALUE));
				// The arrows start after a fixed 79-pixel gap and sit 27 pixels apart, with a
				// trailing gap that prefers 139 and can stretch. The lower button is pinned at 24
				// pixels, while the upper one keeps its own preferred height.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap(79, 79)
				    .add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(27)
				    .add(delButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(139, Short.MAX_VALUE));
			}
			{
				jScrollPane2 = new JScrollPane();
				jScrollPane2.setBorder(BorderFactory.createTitledBorder("Cluster List"));
				jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel varList2Model = 
					                new DefaultComboBoxModel(
					                        new String[] {"Item One", "Item Two" });
					clusterVariableList = new JList<String>();
					jScrollPane2.setViewportView(clusterVariableList);
					clusterVariableList.setModel(varList2Model);
				}
			}
			{
				jScrollPane3 = new JScrollPane();
				jScrollPane3.setBorder(BorderFactory.createTitledBorder("Contracting List"));
				jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
					ListModel varList3Model = 
					                new DefaultComboBoxModel(
					                        new String[] {"Item One", "Item Two" });
					contractingList = new JList<String>();
					jScrollPane3.setViewportView(contractingList);
					contractingList.setModel(varList3Model);
				}
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new Insets(1, 1, 1, 1));
			}
			// Order inside a parallel group sets no left-to-right position; the horizontal group
			// does that. In one branch the Cluster List (125) and Contracting List (137) stack
			// with a 12-pixel pad. The other branch, 8 pixels lower, overlaps the arrow panel (268
			// plus 10) with a stretching gap, the cluster panel (65) and the Variable List (199),
			// which pushes those two to the bottom. Below come the checkbox, a 17-pixel gap, a
			// 26-pixel baseline-aligned button row and a fixed 34-pixel margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(tips, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
			            .add(12))
			        .add(thisLayout.createSequentialGroup()
			            .add(8)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE)
			                    .add(10))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(0, 0, Short.MAX_VALUE)
			                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.UNRELATED)
			                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)))))
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(createClusterBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(0, 17, GroupLayout.PREFERRED_SIZE)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(34, 34));
			// From the left: a fixed 24-pixel margin, the cluster panel and Variable List at 146
			// wide, 20 pixels, the 64-pixel arrow panel, a related gap, then the two lists at 154.
			// OK (96) and Cancel (77) start 35 pixels right of the arrow panel's left edge. The
			// fixed widths add up to 24 + 146 + 20 + 64 + 154 + 21 = 429 pixels before the related
			// gaps.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(24, 24)
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
			            .add(20)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED)
			                    .add(thisLayout.createParallelGroup()
			                        .add(thisLayout.createSequentialGroup()
			                            .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
			                        .add(thisLayout.createSequentialGroup()
			                            .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)))
			                    .add(0, 0, Short.MAX_VALUE))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(35)
			                    .add(okButton, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.UNRELATED)
			                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)))
			            .addPreferredGap(LayoutStyle.RELATED))
			        .add(thisLayout.createSequentialGroup()
			            .add(tips, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE))
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(createClusterBox, GroupLayout.PREFERRED_SIZE, 385, GroupLayout.PREFERRED_SIZE)
			            .add(0, 10, Short.MAX_VALUE)))
			    .addContainerGap(21, 21));
			// The window opens at 446 by 516 pixels, which has to hold those 429 pixels plus the
			// gaps and the window border.
			this.setSize(446, 516);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
