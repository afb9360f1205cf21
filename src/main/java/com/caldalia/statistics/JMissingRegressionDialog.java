/*
 * Builds a fixed-size modal Swing dialog for setting up regression imputation. A titled panel
 * takes an integer count from a spinner and an integer seed from a formatted field. Below it the
 * variable list faces a read-only dependent-variable field and a predictors list, with arrow
 * buttons between them, and OK/Cancel buttons at the bottom. The constructor calls initGUI once,
 * which creates each component, arranges them with the swing-layout GroupLayout and then fixes the
 * window size. Components are held in protected fields, reachable from subclasses and classes in
 * the same package.
 */
package com.caldalia.statistics;

import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JMissingRegressionDialog extends JDialog {

	protected JPanel jPanel1;
	protected JLabel jLabel3;
	protected JScrollPane jScrollPane1;
	protected JLabel jLabel5;
	protected JScrollPane jScrollPane2;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JList indVariableList;
	protected JButton removeIndButton;
	protected JLabel jLabel4;
	protected JButton addIndButton;
	protected JTextField depVariableText;
	protected JButton removeDepButton;
	protected JButton addDepButton;
	protected JList variableList;
	/**
	 * Holds the seed as a number parsed by an integer-only NumberFormat rather than as free text.
	 */
	protected JFormattedTextField seedText;
	protected JLabel jLabel2;
	/**
	 * Bounded by its SpinnerNumberModel to whole numbers from 1 to 1000.
	 */
	protected JSpinner numberSpinner;
	protected JLabel jLabel1;

	/**
	* Shows this dialog in a new frame.
	*/
	public static void main(String[] args) {
		// Creates the dialog on the event dispatch thread, owned by a frame that is never shown.
		// Since the dialog is modal, setVisible(true) blocks inside run until the dialog is
		// hidden.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JMissingRegressionDialog inst = new JMissingRegressionDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * Hands the frame to JDialog as owner, then builds all components through initGUI.
	 */
	public JMissingRegressionDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	private void initGUI() {
		try {
			{
				// The content pane is cast to JComponent because GroupLayout requires one. It must
				// become the layout before any groups are set on it.
				GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
				getContentPane().setLayout(thisLayout);
				this.setTitle("Regression Imputation");
				{
					// Modal, so showing the dialog blocks the caller and input to the owner until
					// it is hidden.
					this.setModal(true);
				}
				this.setResizable(false);
				{
					jPanel1 = new JPanel();
					GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
					jPanel1.setLayout(jPanel1Layout);
					jPanel1.setBorder(BorderFactory.createTitledBorder("Residual Imputation Option"));
					{
						jLabel1 = new JLabel();
						jLabel1.setText("Number of");
					}
					{
						// Arguments are value 1, minimum 1, maximum 1000 and step 1. The arrows
						// stop at the bounds, so values such as 0 or 1001 cannot be reached by
						// stepping.
						SpinnerNumberModel numberSpinnerModel = 
							new SpinnerNumberModel(1, 1, 1000, 1);
						numberSpinner = new JSpinner();
						numberSpinner.setModel(numberSpinnerModel);
					}
					{
						jLabel2 = new JLabel();
						jLabel2.setText("Seed");
						jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						// An integer-only format with grouping turned off, so the seed 12345 shows
						// as "12345" rather than with a locale separator such as "12,345". The
						// format follows the default locale.
						NumberFormat fmt = NumberFormat.getIntegerInstance();
						fmt.setGroupingUsed(false);
						seedText = new JFormattedTextField(fmt);
						// The int is autoboxed to an Integer, which is the field's initial value
						// and what the formatter renders.
						seedText.setValue(12345);
					}
					// The widths run left to right: "Number of" label 102 px, spinner 65 px,
					// right-aligned "Seed" label 55 px, then the seed field. The seed field has
					// minimum 0 and preferred 123 px and grows to take the rest of the panel
					// width.
					jPanel1Layout.setHorizontalGroup(
						jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(numberSpinner, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel2, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(seedText, 0, 123, Short.MAX_VALUE)
						.addContainerGap());
					// All four controls share one baseline row, with the seed field pinned at 26
					// px tall. addContainerGap(16, 16) fixes the space under the row at exactly 16
					// px.
					jPanel1Layout.setVerticalGroup(
						jPanel1Layout.createSequentialGroup()
						.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
						    .add(GroupLayout.BASELINE, seedText, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, numberSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(16, 16));
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Variable List");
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
					jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// A mutable DefaultComboBoxModel serves as the ListModel. It starts with
						// two fixed strings.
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
					// The one-pixel margin keeps the arrow glyph visible inside the 44 px width
					// given by the horizontal group.
					addDepButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					removeDepButton = new JButton();
					removeDepButton.setText("<");
					removeDepButton.setMargin(new Insets(1, 1, 1, 1));
				}
				{
					jLabel4 = new JLabel();
					jLabel4.setText("Dependent Variable");
				}
				{
					depVariableText = new JTextField();
					// Read-only, so the dependent variable is shown but cannot be typed in.
					depVariableText.setEditable(false);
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
					jScrollPane2 = new JScrollPane();
					jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					{
						// Separate model instance for the predictors list, so it can change
						// independently of the variable list.
						ListModel predictorListModel = 
							new DefaultComboBoxModel(
									new String[] { "Item One", "Item Two" });
						indVariableList = new JList();
						jScrollPane2.setViewportView(indVariableList);
						indVariableList.setModel(predictorListModel);
					}
				}
				{
					jLabel5 = new JLabel();
					jLabel5.setText("Predictors");
				}
				// Vertical arrangement, with every component also placed in the horizontal group.
				// The left variable list is pinned at 228 px. Beside it, the right column stacks
				// two baseline rows for the dependent-variable buttons/label/field, the
				// "Predictors" label, and then the 134 px predictors list. Within the list's band,
				// the add/remove predictor buttons sit after a 37 px spacer and before a 38 px
				// one. A fixed 20 px gap separates this block from the OK/Cancel row.
				thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.UNRELATED)
				    .add(thisLayout.createParallelGroup()
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				                .add(GroupLayout.BASELINE, addDepButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				                .add(GroupLayout.BASELINE, removeDepButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.BASELINE, depVariableText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.RELATED)
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(37)
				                    .add(addIndButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addPreferredGap(LayoutStyle.UNRELATED)
				                    .add(removeIndButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .add(38))))
				        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE))
				    .add(20)
				    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
				        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
				// Horizontal arrangement. The left column is 174 px, then an unrelated gap, a 44
				// px column for all four arrow buttons, and a fixed 17 px gap. The right column's
				// fields prefer 174 px plus a 6 px spacer. OK (76 px) and Cancel (74 px) start at
				// the indent gap LayoutStyle computes from jScrollPane2 to okButton. The top panel
				// is fixed at 421 px with a 0..6 px stretch gap after it.
				thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				    .addContainerGap()
				    .add(thisLayout.createParallelGroup()
				        .add(thisLayout.createSequentialGroup()
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
				            .addPreferredGap(LayoutStyle.UNRELATED)
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, addIndButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, removeIndButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, removeDepButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
				                .add(GroupLayout.LEADING, addDepButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
				            .add(17)
				            .add(thisLayout.createParallelGroup()
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(jScrollPane2, 0, 174, Short.MAX_VALUE)
				                    .add(6))
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(depVariableText, 0, 174, Short.MAX_VALUE)
				                    .add(6))
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .add(jLabel4, 0, 174, Short.MAX_VALUE)
				                    .add(6))
				                .add(thisLayout.createSequentialGroup()
				                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
				                    .add(0, 0, Short.MAX_VALUE))
				                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				                    .addPreferredGap(jScrollPane2, okButton, LayoutStyle.INDENT)
				                    .add(okButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
				                    .addPreferredGap(LayoutStyle.UNRELATED)
				                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				                    .add(0, 7, Short.MAX_VALUE))))
				        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
				            .add(jPanel1, GroupLayout.PREFERRED_SIZE, 421, GroupLayout.PREFERRED_SIZE)
				            .add(0, 6, Short.MAX_VALUE)))
				    .add(6));
			}
			// Setting the size after layout overrides the layout's preferred size. Because the
			// dialog is not resizable, it stays at 451 by 433 px.
			this.setSize(451, 433);
		} catch (Exception e) {
			// Build errors are only printed, and the constructor returns a dialog holding
			// whichever components were created before the exception.
			e.printStackTrace();
		}
	}

}
