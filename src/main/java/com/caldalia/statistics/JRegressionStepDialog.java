package com.caldalia.statistics;

import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal dialog for stepwise multiple regression. The user picks forward or backward stepping with
 * its F threshold, plus one dependent and several independent variables. No listeners are attached
 * here.
 */
public class JRegressionStepDialog extends JDialog {
  protected javax.swing.JPanel jPanel1;
  protected javax.swing.JFormattedTextField backwardText;
  protected javax.swing.JScrollPane jScrollPane2;
  protected javax.swing.ButtonGroup stepGroup;
  protected javax.swing.JButton okButton;
  protected javax.swing.JButton cancelButton;
  protected javax.swing.JCheckBox addEstimateBox;
  protected javax.swing.JList indVariableList;
  protected javax.swing.JLabel jLabel3;
  protected javax.swing.JScrollPane jScrollPane1;
  protected javax.swing.JButton removeIndButton;
  protected javax.swing.JButton addIndButton;
  protected javax.swing.JLabel jLabel2;
  protected javax.swing.JTextField depVariableText;
  protected javax.swing.JButton addDepButton;
  protected javax.swing.JList variableList;
  protected javax.swing.JLabel jLabel1;
  protected javax.swing.JRadioButton backwardRadio;
  protected javax.swing.JFormattedTextField forwardText;
  protected javax.swing.JRadioButton forwardRadio;

/**
 * Runs on the event dispatch thread. The modal setVisible blocks here until the dialog closes.
 */
public static void main(String[] args) {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			JFrame frame = new JFrame();
			JRegressionStepDialog inst = new JRegressionStepDialog(frame);
			inst.setVisible(true);
		}
	});
}

public JRegressionStepDialog(JFrame frame) {
	super(frame);
	initGUI();
}

private void initGUI() {
	// Any exception while building is printed and swallowed, so later fields may stay null.
	try {
		GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
		getContentPane().setLayout(thisLayout);
		this.setTitle("Stepwise Multiple Regression");
		this.setModal(true);
		this.setResizable(false);
		{
			// The panel has its own GroupLayout, so its controls sit inside the titled border and
			// the outer layout treats the panel as one 435 by 93 block.
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setBorder(BorderFactory.createTitledBorder("Stepping Option"));
			{
				forwardRadio = new JRadioButton();
				forwardRadio.setText("Forward Stepping     F to Enter =");
				// Both radios share one ButtonGroup, so selecting one clears the other. Forward is
				// the initial choice.
				getStepGroup().add(forwardRadio);
				forwardRadio.setSelected(true);
			}
			{
		        // getInstance gives the default locale's number format, and the cast assumes it is
		        // a DecimalFormat. With three minimum fraction digits, 3.84 shows as 3.840, and
		        // the separator follows the locale. After an edit, getValue returns whatever
		        // Number the format parses: a Long for an integral entry such as 4.
		        DecimalFormat dfm1 = 
		        	(DecimalFormat)DecimalFormat.getInstance();
		        dfm1.setMinimumFractionDigits(3); 
				forwardText = new JFormattedTextField(dfm1);
				forwardText.setValue(3.84);
			}
			{
				backwardRadio = new JRadioButton();
				backwardRadio.setText("Backward Stepping    F to Remove =");
				getStepGroup().add(backwardRadio);
			}
			{
		        // A separate format for the backward field, with the same display and parse rules
		        // as forwardText.
		        DecimalFormat dfm1 = 
		        	(DecimalFormat)DecimalFormat.getInstance();
		        dfm1.setMinimumFractionDigits(3);
				backwardText = new JFormattedTextField(dfm1);
				backwardText.setValue(2.71);
			}
			// The trailing gap of at least 25 takes any extra width, so the fixed 250 and 127
			// columns stay left-aligned.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1Layout.createParallelGroup()
			        .add(1, forwardRadio, -2, 250, -2)
			        .add(1, backwardRadio, -2, 250, -2))
			    .addPreferredGap(1)
			    .add(jPanel1Layout.createParallelGroup()
			        .add(jPanel1Layout.createSequentialGroup()
			            .add(forwardText, -2, 127, -2))
			        .add(1, jPanel1Layout.createSequentialGroup()
			            .add(backwardText, -2, 127, -2)))
			    .addContainerGap(25, Short.MAX_VALUE));
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
			    .add(jPanel1Layout.createParallelGroup(3)
			        .add(3, forwardText, -2, -2, -2)
			        .add(3, forwardRadio, -2, -2, -2))
			    .addPreferredGap(1, 1, -2)
			    .add(jPanel1Layout.createParallelGroup(3)
			        .add(3, backwardText, -2, -2, -2)
			        .add(3, backwardRadio, -2, -2, -2))
			    .addContainerGap());
		}
		{
			jLabel1 = new JLabel();
			jLabel1.setText("Variable List");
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
			addDepButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			depVariableText = new JTextField();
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
		{
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			{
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
			addEstimateBox.setText("Add regression estimates and residuals to data editor.");
		}
		{
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		{
			okButton = new JButton();
			okButton.setText("OK");
		}
		// Each component must appear in both groups. -2 is PREFERRED_SIZE, so (-2, 191, -2) fixes
		// the list height at 191. Type 3 aligns rows on baseline.
		thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(jPanel1, -2, 93, -2)
		    .addPreferredGap(1)
		    .add(jLabel1, -2, -2, -2)
		    .add(thisLayout.createParallelGroup()
		        .add(1, jScrollPane1, -2, 191, -2)
		        .add(1, thisLayout.createSequentialGroup()
		            .add(jLabel2, -2, -2, -2)
		            .add(11)
		            .add(thisLayout.createParallelGroup(3)
		                .add(3, addDepButton, -2, -2, -2)
		                .add(3, depVariableText, -2, -2, -2))
		            .addPreferredGap(1)
		            .add(jLabel3, -2, -2, -2)
		            .addPreferredGap(1)
		            .add(thisLayout.createParallelGroup()
		                .add(1, jScrollPane2, -2, 98, -2)
		                .add(1, thisLayout.createSequentialGroup()
		                    .add(19)
		                    .add(addIndButton, -2, -2, -2)
		                    .addPreferredGap(1)
		                    .add(removeIndButton, -2, -2, -2)
		                    .add(20)))
		            ))
		    .addPreferredGap(1)
		    .add(addEstimateBox, -2, -2, -2)
		    .add(13)
		    .add(thisLayout.createParallelGroup(3)
		        .add(3, cancelButton, -2, -2, -2)
		        .add(3, okButton, -2, -2, -2))
		    .addContainerGap());
		// addEstimateBox uses (0, 436, MAX), so it may shrink to zero or grow. The (0, 19, MAX)
		// gap before OK pushes both buttons right.
		thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(thisLayout.createParallelGroup()
		        .add(thisLayout.createSequentialGroup()
		            .add(jPanel1, -2, 435, -2)
		            .add(0, 0, Short.MAX_VALUE))
		        .add(thisLayout.createSequentialGroup()
		            .add(thisLayout.createParallelGroup()
		                .add(1, jLabel1, -2, 184, -2)
		                .add(1, jScrollPane1, -2, 184, -2))
		            .addPreferredGap(1)
		            .add(thisLayout.createParallelGroup()
		                .add(1, addDepButton, -2, 43, -2)
		                .add(1, addIndButton, -2, 43, -2)
		                .add(1, removeIndButton, -2, 43, -2))
		            .add(17)
		            .add(thisLayout.createParallelGroup()
		                .add(thisLayout.createSequentialGroup()
		                    .add(depVariableText, -2, 179, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel2, -2, 179, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel3, -2, 179, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jScrollPane2, -2, 179, -2)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(1, thisLayout.createSequentialGroup()
		                    .add(0, 19, Short.MAX_VALUE)
		                    .add(okButton, -2, 75, -2)
		                    .addPreferredGap(1, 1, -2)
		                    .add(cancelButton, -2, 75, -2)))
		            )
		        .add(1, addEstimateBox, 0, 436, Short.MAX_VALUE))
		    .addContainerGap());
		// The size is fixed and the dialog is not resizable, so any fixed size above that grows
		// must be matched here.
		this.setSize(465, 432);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Created on first use. Both radios go through this getter, so they always share one group.
 */
private ButtonGroup getStepGroup() {
	if(stepGroup == null) {
		stepGroup = new ButtonGroup();
	}
	return stepGroup;
}

}
