package com.caldalia.statistics;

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
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal dialog for choosing one dependent and several independent variables for a standard
 * multiple regression. The controls are protected fields and no listeners are attached here, so
 * the buttons and the check box do nothing until other code wires them.
 */
public class JRegressionStdDialog extends JDialog {
  protected javax.swing.JLabel jLabel1;
  protected javax.swing.JScrollPane jScrollPane1;
  protected javax.swing.JScrollPane jScrollPane2;
  protected javax.swing.JButton okButton;
  protected javax.swing.JButton cancelButton;
  protected javax.swing.JCheckBox addEstimateBox;
  protected javax.swing.JList indVariableList;
  protected javax.swing.JLabel jLabel3;
  protected javax.swing.JButton removeIndButton;
  protected javax.swing.JButton addIndButton;
  protected javax.swing.JLabel jLabel2;
  protected javax.swing.JTextField depVariableText;
  protected javax.swing.JButton addDepButton;
  protected javax.swing.JList variableList;

/**
 * Builds the dialog on the event dispatch thread, as Swing requires. Because the dialog is modal,
 * setVisible blocks inside this Runnable until the dialog is closed. The owner frame is never
 * shown.
 */
public static void main(String[] args) {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			JFrame frame = new JFrame();
			JRegressionStdDialog inst = new JRegressionStdDialog(frame);
			inst.setVisible(true);
		}
	});
}

public JRegressionStdDialog(JFrame frame) {
	super(frame);
	initGUI();
}

private void initGUI() {
	// Any exception while building is printed and the constructor still returns, so fields created
	// after the failing step stay null.
	try {
		GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
		getContentPane().setLayout(thisLayout);
		this.setTitle("Standard Multiple Regression ");
		this.setModal(true);
		this.setResizable(false);
		{
			jLabel1 = new JLabel();
			jLabel1.setText("Variable List");
		}
		{
			jScrollPane2 = new JScrollPane();
			// Always showing the scroll bar keeps the viewport width fixed whether or not the list
			// overflows.
			jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				// DefaultComboBoxModel is a mutable ListModel, so items can later be added or
				// removed through the model. JList ignores the model's selected-item state.
				ListModel indVariableListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				indVariableList = new JList();
				jScrollPane2.setViewportView(indVariableList);
				indVariableList.setModel(indVariableListModel);
			}
		}
		{
			addEstimateBox = new JCheckBox();
			addEstimateBox.setText("Add regression estimates and residuals to data");
		}
		{
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		{
			okButton = new JButton();
			okButton.setText("OK");
		}
		{
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
				ListModel variableListModel = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
				variableList = new JList();
				jScrollPane1.setViewportView(variableList);
				variableList.setModel(variableListModel);
			}
		}
		{
			addDepButton = new JButton();
			addDepButton.setText(">");
			// A one-pixel margin lets the arrow fit inside the 38-pixel-wide button.
			addDepButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			depVariableText = new JTextField();
			// Read-only, so the name can only be set by code.
			depVariableText.setEditable(false);
		}
		{
			jLabel2 = new JLabel();
			jLabel2.setText("Dependent Variable");
		}
		{
			addIndButton = new JButton();
			addIndButton.setText(">");
			addIndButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			removeIndButton = new JButton();
			removeIndButton.setText("<");
			removeIndButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			jLabel3 = new JLabel();
			jLabel3.setText("Independent Variables");
		}
		// Every component must appear in both the vertical and the horizontal group, or
		// GroupLayout fails at layout time. The groups also add the components to the content
		// pane, so no add calls are needed. In size triples, -2 is PREFERRED_SIZE, so (-2, 86, -2)
		// fixes a height at 86. Preferred gap 0 is RELATED and 1 is UNRELATED, and parallel type 3
		// aligns on baseline.
		thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(jLabel1, -2, -2, -2)
		    .addPreferredGap(0)
		    .add(thisLayout.createParallelGroup()
		        .add(1, thisLayout.createSequentialGroup()
		            .add(jLabel2, -2, -2, -2)
		            .add(11)
		            .add(thisLayout.createParallelGroup(3)
		                .add(3, addDepButton, -2, -2, -2)
		                .add(3, depVariableText, -2, -2, -2))
		            .addPreferredGap(1)
		            .add(jLabel3, -2, -2, -2)
		            .addPreferredGap(0)
		            .add(thisLayout.createParallelGroup()
		                .add(1, jScrollPane2, -2, 86, -2)
		                .add(1, thisLayout.createSequentialGroup()
		                    .add(21)
		                    .add(addIndButton, -2, -2, -2)
		                    .addPreferredGap(1)
		                    .add(removeIndButton, -2, 24, -2)
		                    .add(6)))
		            )
		        .add(1, jScrollPane1, -2, 173, -2))
		    .addPreferredGap(1)
		    .add(addEstimateBox, -2, -2, -2)
		    .add(32)
		    .add(thisLayout.createParallelGroup(3)
		        .add(3, cancelButton, -2, -2, -2)
		        .add(3, okButton, -2, -2, -2))
		    .addContainerGap());
		// jLabel1 at 139 plus a 36 gap gives 175, which matches jScrollPane1, so the left column
		// keeps one width. Gaps of (0, 0, Short.MAX_VALUE) absorb spare width, which pushes OK and
		// Cancel to the right.
		thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(thisLayout.createParallelGroup()
		        .add(thisLayout.createSequentialGroup()
		            .add(thisLayout.createParallelGroup()
		                .add(1, jScrollPane1, -2, 175, -2)
		                .add(1, thisLayout.createSequentialGroup()
		                    .add(jLabel1, -2, 139, -2)
		                    .add(36)))
		            .addPreferredGap(1)
		            .add(thisLayout.createParallelGroup()
		                .add(1, addIndButton, -2, 38, -2)
		                .add(1, removeIndButton, -2, 38, -2)
		                .add(1, addDepButton, -2, 38, -2))
		            .add(17)
		            .add(thisLayout.createParallelGroup()
		                .add(thisLayout.createSequentialGroup()
		                    .add(jScrollPane2, -2, 167, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(1, thisLayout.createSequentialGroup()
		                    .add(0, 0, Short.MAX_VALUE)
		                    .add(okButton, -2, 74, -2)
		                    .add(0, 17, -2)
		                    .add(cancelButton, -2, 75, -2))
		                .add(thisLayout.createSequentialGroup()
		                    .add(depVariableText, -2, 167, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel2, -2, 167, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel3, -2, 167, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                ))
		        .add(thisLayout.createSequentialGroup()
		            .add(addEstimateBox, -2, 409, -2)
		            .add(0, 0, Short.MAX_VALUE)))
		    .addContainerGap(22, 22));
		// The size is set by hand rather than by pack, and the dialog cannot be resized. Widening
		// any fixed size above means updating this size too, or controls get clipped.
		this.setSize(449, 334);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
