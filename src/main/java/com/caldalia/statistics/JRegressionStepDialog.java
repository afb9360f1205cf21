/*
 * Builds a fixed-size modal dialog for setting up a stepwise multiple regression. A bordered panel
 * at the top chooses forward or backward stepping and holds an F threshold for each direction.
 * Below it are a variable list, arrow buttons, a dependent-variable field and an
 * independent-variable list, followed by a checkbox and OK/Cancel. initGUI first builds the inner
 * panel with its own GroupLayout, then places that panel as a single component in the content
 * pane's GroupLayout. The two radio buttons share one ButtonGroup supplied by getStepGroup, which
 * makes them mutually exclusive.
 */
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
import org.jdesktop.layout.LayoutStyle;

public class JRegressionStepDialog extends JDialog {
  protected javax.swing.JPanel jPanel1;
  protected javax.swing.JFormattedTextField backwardText;
  protected javax.swing.JScrollPane jScrollPane2;
  /**
   * Filled on first use by getStepGroup, so it is read through that method rather than directly.
   */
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
 * Shows the dialog on its own, built on the event dispatch thread and owned by a frame that is
 * never made visible. Because the dialog is modal, setVisible blocks in run until the dialog is
 * closed.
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

/**
 * All components, including the stepping panel and its button group, exist once initGUI returns
 * here.
 */
public JRegressionStepDialog(JFrame frame) {
	super(frame);
	initGUI();
}

/**
 * The inner panel is completed first, layout included, so that the outer groups further down can
 * treat it as a finished block.
 */
private void initGUI() {
	try {
		GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
		getContentPane().setLayout(thisLayout);
		this.setTitle("Stepwise Multiple Regression");
		this.setModal(true);
		this.setResizable(false);
		{
			jPanel1 = new JPanel();
			// A GroupLayout arranges only the direct children of its host. The two radio buttons
			// and two number fields are therefore laid out by this panel's own layout, and the
			// outer layout sees only jPanel1.
			GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setBorder(BorderFactory.createTitledBorder("Stepping Option"));
			{
				forwardRadio = new JRadioButton();
				forwardRadio.setText("Forward Stepping     F to Enter =");
				// Joining the shared group makes selecting one radio button clear the other.
				// Forward is selected at start, so exactly one stepping option is on from the
				// first display.
				getStepGroup().add(forwardRadio);
				forwardRadio.setSelected(true);
			}
			{
		        // getInstance returns the default locale's number format, so the separators follow
		        // that locale. With at least three fraction digits, 3.84 displays as 3.840 where
		        // the period is the decimal mark. The initial value is the Double given to
		        // setValue. After the user edits and commits, getValue returns what DecimalFormat
		        // parses: a Long for a whole number such as 4 and a Double for 3.5.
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
		        // This field has its own formatter instance with the same rules, so 2.71 displays
		        // as 2.710 and changing one field's format leaves the other unaffected.
		        DecimalFormat dfm1 = 
		        	(DecimalFormat)DecimalFormat.getInstance();
		        dfm1.setMinimumFractionDigits(3);
				backwardText = new JFormattedTextField(dfm1);
				backwardText.setValue(2.71);
			}
			// Inside the panel the radio buttons take a 250-wide column, then come an unrelated
			// gap and the number fields at 127 wide. The trailing container gap starts at 25 and
			// has no upper bound. When the outer layout fixes the panel at 435 wide, the spare
			// width therefore collects to the right of the fields.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
			    .addContainerGap()
			    .add(jPanel1Layout.createParallelGroup()
			        .add(GroupLayout.LEADING, forwardRadio, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.LEADING, backwardRadio, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(jPanel1Layout.createParallelGroup()
			        .add(jPanel1Layout.createSequentialGroup()
			            .add(forwardText, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
			        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
			            .add(backwardText, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)))
			    .addContainerGap(25, Short.MAX_VALUE));
			// Each radio button shares a baseline row with its number field, so the label text and
			// the number line up. The sequence starts with the forward row and has no leading
			// container gap, which puts that row directly under the titled border.
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
			    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, forwardText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, forwardRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
			    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, backwardText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, backwardRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap());
		}
		{
			jLabel1 = new JLabel();
			jLabel1.setText("Variable List");
		}
		{
			jScrollPane1 = new JScrollPane();
			// An always-shown vertical scroll bar keeps the viewport width steady as the list
			// grows past its fixed 191-pixel height.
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
			// The 1-pixel margin leaves room for the arrow text within the 43-pixel width set in
			// the horizontal group.
			addDepButton.setMargin(new Insets(1, 1, 1, 1));
		}
		{
			// Left at JTextField's default of editable, so a name can be typed here as well as set
			// from code.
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
				// The model is a DefaultComboBoxModel, a mutable ListModel, so entries can be
				// added or removed by casting getModel() back to it.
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
		// Each component must appear in both groups. (PREFERRED_SIZE, 191, PREFERRED_SIZE) fixes
		// the list height at 191.
		thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(LayoutStyle.UNRELATED)
		    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(thisLayout.createParallelGroup()
		        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
		        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		            .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		            .add(11)
		            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		                .add(GroupLayout.BASELINE, addDepButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.BASELINE, depVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		            .addPreferredGap(LayoutStyle.UNRELATED)
		            .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		            .addPreferredGap(LayoutStyle.UNRELATED)
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		                    .add(19)
		                    .add(addIndButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addPreferredGap(LayoutStyle.UNRELATED)
		                    .add(removeIndButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .add(20)))
		            ))
		    .addPreferredGap(LayoutStyle.UNRELATED)
		    .add(addEstimateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(13)
		    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
		        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    .addContainerGap());
		// The top row is the stepping panel, fixed at 435 wide, with a gap after it that can grow.
		// The middle row has the variable list and its label at 184 wide, the arrow buttons in a
		// 43-wide column, a 17 gap, and a 179-wide column holding the dependent field, both labels
		// and the independent list. OK/Cancel sit in that column behind a gap with a preferred
		// size of 19 and no upper bound, which pushes them to its right edge. The checkbox has a
		// minimum of 0, a preferred width of 436 and no maximum, so it spans whatever width the
		// rows above take.
		thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
		    .addContainerGap()
		    .add(thisLayout.createParallelGroup()
		        .add(thisLayout.createSequentialGroup()
		            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 435, GroupLayout.PREFERRED_SIZE)
		            .add(0, 0, Short.MAX_VALUE))
		        .add(thisLayout.createSequentialGroup()
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, jLabel1, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE))
		            .addPreferredGap(LayoutStyle.UNRELATED)
		            .add(thisLayout.createParallelGroup()
		                .add(GroupLayout.LEADING, addDepButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, addIndButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
		                .add(GroupLayout.LEADING, removeIndButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
		            .add(17)
		            .add(thisLayout.createParallelGroup()
		                .add(thisLayout.createSequentialGroup()
		                    .add(depVariableText, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(thisLayout.createSequentialGroup()
		                    .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
		                    .add(0, 0, Short.MAX_VALUE))
		                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
		                    .add(0, 19, Short.MAX_VALUE)
		                    .add(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
		                    .addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
		                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
		            )
		        .add(GroupLayout.LEADING, addEstimateBox, 0, 436, Short.MAX_VALUE))
		    .addContainerGap());
		// The window size comes from this call rather than from pack; the layout arranges the
		// components within 465 by 432.
		this.setSize(465, 432);
	} catch (Exception e) {
		// A failure while building is only printed, and the dialog that was constructed keeps
		// whatever components were created before the failure.
		e.printStackTrace();
	}
}

/**
 * Creates the ButtonGroup on the first call and returns that same instance on every later call, so
 * both radio buttons end up in one group. A ButtonGroup is not a component, so it appears in
 * neither layout.
 */
private ButtonGroup getStepGroup() {
	if(stepGroup == null) {
		stepGroup = new ButtonGroup();
	}
	return stepGroup;
}

}
