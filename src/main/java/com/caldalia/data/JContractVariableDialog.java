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

/**
 * Modal, fixed-size dialog that only builds its components. The components are protected fields,
 * reachable from subclasses and from this package, and no listeners are attached here.
 */
public class JContractVariableDialog extends JDialog {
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
		// Creates the dialog on the event dispatch thread, as Swing requires. The frame only
		// serves as the owner and is never shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JContractVariableDialog inst = new JContractVariableDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * All components are built during construction, so they exist before any caller touches the
	 * protected fields.
	 */
	public JContractVariableDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// In the layout calls below, -2 is GroupLayout.PREFERRED_SIZE, -1 is DEFAULT_SIZE and
			// 32767 lets a component or gap stretch. A triple such as (-2, 24, -2) pins a size at
			// 24 pixels. When add takes a leading 1, that 1 is LEADING alignment. For
			// addPreferredGap, 0 is LayoutStyle RELATED and 1 is UNRELATED.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Contract Variables");
			// Because the dialog is modal, setVisible(true) does not return until it is hidden.
			this.setModal(true);
			this.setResizable(false);
			{
				tips = new JLabel();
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
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .add(clusterVariableText, 0, 112, 32767)
				    .addContainerGap());
				// The trailing gap takes up any extra height, which keeps the text field at the
				// top of its titled panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .add(clusterVariableText, -2, 24, -2)
				    .addContainerGap(-1, 32767));
			}
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setBorder(BorderFactory.createTitledBorder("Variable List"));
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				{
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
				            .add(addButton, -2, 42, -2))
				        .add(jPanel2Layout.createSequentialGroup()
				            .add(delButton, -2, 42, -2)))
				    .addContainerGap(64, 32767));
				// Fixed gaps place the two arrow buttons 79 pixels below the top of the panel and
				// 27 pixels apart, between the left and right lists.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				    .addContainerGap(79, 79)
				    .add(addButton, -2, -2, -2)
				    .add(27)
				    .add(delButton, -2, 24, -2)
				    .addContainerGap(139, 32767));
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
			// In the middle row, the right column stacks the cluster list (125) over the
			// contracting list (137). The left column starts with a stretchable gap, so the
			// cluster field (65) and the variable list (199) sit at its bottom, beside the
			// 268-pixel arrow panel.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(tips, -2, 88, -2)
			    .add(thisLayout.createParallelGroup()
			        .add(1, thisLayout.createSequentialGroup()
			            .add(jScrollPane2, -2, 125, -2)
			            .addPreferredGap(1)
			            .add(jScrollPane3, -2, 137, -2)
			            .add(12))
			        .add(thisLayout.createSequentialGroup()
			            .add(8)
			            .add(thisLayout.createParallelGroup()
			                .add(1, thisLayout.createSequentialGroup()
			                    .add(jPanel2, -2, 268, -2)
			                    .add(10))
			                .add(1, thisLayout.createSequentialGroup()
			                    .add(0, 0, 32767)
			                    .add(jPanel1, -2, 65, -2)
			                    .addPreferredGap(1)
			                    .add(jScrollPane1, -2, 199, -2)))))
			    .addPreferredGap(0)
			    .add(createClusterBox, -2, -2, -2)
			    .add(0, 17, -2)
			    .add(thisLayout.createParallelGroup(3)
			        .add(3, cancelButton, -2, 26, -2)
			        .add(3, okButton, -2, 26, -2))
			    .addContainerGap(34, 34));
			// Columns from the left are the variable side at 146, a 20-pixel gap, the arrow panel
			// at 64, and then both lists at 154. The tips label (395) and the check box (385) span
			// the full row. For example, the tips row needs 24 + 395 + 21 = 440 pixels.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap(24, 24)
			    .add(thisLayout.createParallelGroup()
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(1, jPanel1, -2, 146, -2)
			                .add(1, jScrollPane1, -2, 146, -2))
			            .add(20)
			            .add(thisLayout.createParallelGroup()
			                .add(1, thisLayout.createSequentialGroup()
			                    .add(jPanel2, -2, 64, -2)
			                    .addPreferredGap(0)
			                    .add(thisLayout.createParallelGroup()
			                        .add(thisLayout.createSequentialGroup()
			                            .add(jScrollPane2, -2, 154, -2))
			                        .add(thisLayout.createSequentialGroup()
			                            .add(jScrollPane3, -2, 154, -2)))
			                    .add(0, 0, 32767))
			                .add(1, thisLayout.createSequentialGroup()
			                    .add(35)
			                    .add(okButton, -2, 96, -2)
			                    .addPreferredGap(1)
			                    .add(cancelButton, -2, 77, -2)
			                    .addPreferredGap(0, 0, 32767)))
			            .addPreferredGap(0))
			        .add(thisLayout.createSequentialGroup()
			            .add(tips, -2, 395, -2)
			            .add(0, 0, 32767))
			        .add(1, thisLayout.createSequentialGroup()
			            .add(createClusterBox, -2, 385, -2)
			            .add(0, 10, 32767)))
			    .addContainerGap(21, 21));
			// The size is set outright and the dialog cannot be resized. Any width or height
			// changed above needs new numbers here, or components get clipped.
			this.setSize(446, 516);
		} catch (Exception e) {
			// A failure while building is only printed, and the dialog then shows whatever was
			// built up to that point.
			e.printStackTrace();
		}
	}

}
