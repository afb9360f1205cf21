/*
 * A modal Swing dialog that collects technical options for model estimation: iteration counts for
 * four estimation theories, plus decimal values for convergence, arbitrary start and tolerance.
 * The constructor hands straight to initGUI. initGUI first creates every component and then places
 * them with a single GroupLayout, once in a vertical group and once in a horizontal group. Each
 * option pairs a check box with a spinner or a formatted text field, one pair per row. The fields
 * are protected, so subclasses or classes in this package can read the user's choices after the
 * modal dialog closes.
 */
package com.caldalia.eqs.build;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/*
 * Options include:
 * NORMAL = k1 - The number of iterations based on normal theory maximum 
 * likelihood (Jöreskog, 1967, 1970). The default is one.
 * ELLIP = k2 - Elliptical theory iterations (Bentler, 1983).
 * HKUR = k3 - Heterogeneous kurtosis theory iterations (Browne, 1984).
 * The default value is zero.
 * AGLS = k4 - Asymptotic distribution-free iterations (Browne, 1984).
 * START = s - Arbitrary starting values method. Uses programs suggested
 * values if s = 1, simple arbitrary covariance values if s=2, and column,
 * row factoring if s=3.
 * EPSILON = e - The convergence criterion. The default is .001					   
 * TOL = t - The tolerance value used for matrix inversion (used in computing
 * standardized residuals and correcting Lagrangian multipliers). The default
 * value is .000001.
 */
public class JBuildTechnicalDialog extends JDialog {
	/**
	 * The check boxes here each head one row, and their spinner or text field sits on the same row
	 * in the vertical layout.
	 */
	protected JCheckBox normalBox;
	protected JCheckBox ellipticalBox;
	protected JCheckBox heterogeous;
	protected JCheckBox convergenceBox;
	protected JFormattedTextField convergenceText;
	protected JFormattedTextField toleranceText;
	/**
	 * The four spinners hold integer iteration counts, and the layout caps their values at 999.
	 */
	protected JSpinner aglsSpinner;
	protected JSpinner heterogeousSpinner;
	protected JSpinner ellipticalSpinner;
	protected JSpinner normalSpinner;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JFormattedTextField arbitraryText;
	protected JCheckBox toleranceBox;
	protected JLabel jLabel1;
	protected JCheckBox arbitraryBox;
	protected JCheckBox aglsBox;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// The dialog is built and shown on the event dispatch thread, as Swing requires. Because
		// the dialog is modal, setVisible blocks until it is closed, and only then is the
		// throwaway owner frame disposed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				JBuildTechnicalDialog inst = new JBuildTechnicalDialog(frame);
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	/**
	 * The frame becomes the dialog's owner. Modality and title are set later, in initGUI, so they
	 * take effect before any caller can show the dialog.
	 */
	public JBuildTechnicalDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			
			// The cast relies on the default content pane of a JDialog being a JComponent.
			// GroupLayout must be installed on the same container it was built for, so both this
			// line and the next use getContentPane.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			setTitle("Build Technical Options");
			// With modality on, a caller's setVisible(true) does not return until the dialog is
			// hidden, so the caller can read the fields directly afterwards.
			setModal(true);
			{
				normalBox = new JCheckBox();
				normalBox.setText("Normal Theory Iterations");
			}
			{
				ellipticalBox = new JCheckBox();
				ellipticalBox.setText("Elliptical Theory Iterations");
			}
			{
				heterogeous = new JCheckBox();
				heterogeous.setText("Heterogeous Kurtosis Iterations");
			}
			{
				aglsBox = new JCheckBox();
				aglsBox.setText("AGLS(ADF) Iterations");
			}
			{
				convergenceBox = new JCheckBox();
				convergenceBox.setText("Covergence Criteria");
			}
			{
				arbitraryBox = new JCheckBox();
				arbitraryBox.setText("Arbitrary Starting Value");
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Options are ELLIP or AGLS");
			}
			{
				// The arguments are initial value, minimum, maximum and step. This count starts at
				// 1 and can never drop below 1.
				SpinnerNumberModel normalSpinnerModel = new SpinnerNumberModel(1, 1, 999, 1);
				normalSpinner = new JSpinner();
				normalSpinner.setModel(normalSpinnerModel);
			}
			{
				SpinnerNumberModel ellipticalSpinnerModel = new SpinnerNumberModel(1, 1, 999, 1);
				ellipticalSpinner = new JSpinner();
				ellipticalSpinner.setModel(ellipticalSpinnerModel);
			}
			{
				// Unlike the other three spinners, this one starts at 0 and allows 0, which
				// matches the zero default in the class comment.
				SpinnerNumberModel heterogeousSpinnerModel = new SpinnerNumberModel(0, 0, 999, 1);
				heterogeousSpinner = new JSpinner();
				heterogeousSpinner.setModel(heterogeousSpinnerModel);
			}
			{
				SpinnerNumberModel aglsSpinnerModel = new SpinnerNumberModel(1, 1, 999, 1);
				aglsSpinner = new JSpinner();
				aglsSpinner.setModel(aglsSpinnerModel);
			}
			{
				toleranceBox = new JCheckBox();
				toleranceBox.setText("Tolerance");
			}
			{
				// NumberFormat.getInstance returns a new locale-dependent format on each call, so
				// each field gets its own format and changing one leaves the others alone. If the
				// cast fails, the exception lands in the catch block at the end.
				DecimalFormat dfm1=(DecimalFormat) DecimalFormat.getInstance();
				// Parsing to BigDecimal keeps a typed value such as 0.000001 exact, instead of
				// rounding it through a double.
				dfm1.setParseBigDecimal(true);
				// Without this, the default limit of three fraction digits would format 0.000001
				// as "0". With 20 digits, the six-digit default tolerance survives intact.
				dfm1.setMaximumFractionDigits(20);
				
				convergenceText = new JFormattedTextField(dfm1);
				// The text is produced by the same locale format, so in a locale whose decimal
				// separator is a comma the field shows "0,001". The field's parser accepts that
				// text back.
				convergenceText.setText(dfm1.format(new BigDecimal("0.001")));
				// GroupLayout assigns bounds itself when it lays out the dialog, so the 107-pixel
				// width in the horizontal group replaces this size.
				convergenceText.setSize(82, 22);
				convergenceText.setToolTipText("Covergence Criteria");
			}
			{
				DecimalFormat dfm2=(DecimalFormat) DecimalFormat.getInstance();
				dfm2.setParseBigDecimal(true);
				dfm2.setMaximumFractionDigits(20);
				// No text is set here, so the arbitrary starting value field starts empty.
				arbitraryText = new JFormattedTextField(dfm2);
				arbitraryText.setSize(82, 22);
				arbitraryText.setToolTipText("Arbitrary Starting Value");
			}
			{
				DecimalFormat dfm3=(DecimalFormat) DecimalFormat.getInstance();
				dfm3.setParseBigDecimal(true);
				dfm3.setMaximumFractionDigits(20);
				toleranceText = new JFormattedTextField(dfm3);
				// The default here is 0.000001, which needs six fraction digits. The limit of 20
				// set above covers it.
				toleranceText.setText(dfm3.format(new BigDecimal("0.000001")));
				toleranceText.setSize(100, 22);
				toleranceText.setToolTipText("Tolerance");
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			
			// The vertical group stacks the rows top to bottom. Each row aligns a box and its
			// control on one baseline. Every component except jLabel1 has its minimum and maximum
			// fixed at the preferred size, so only the label row (0 to Short.MAX_VALUE) can grow,
			// and it absorbs any extra dialog height. Order inside a parallel group does not
			// change position, which is why the tolerance row can list its text field first.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(normalBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				    .addComponent(normalSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(ellipticalBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
				    .addComponent(ellipticalSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(heterogeous, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
				    .addComponent(heterogeousSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(aglsBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				    .addComponent(aglsSpinner, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(convergenceBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    .addComponent(convergenceText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(arbitraryBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
				    .addComponent(arbitraryText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel1, 0, 22, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(toleranceText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				    .addComponent(toleranceBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				.addGap(17)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(cancelButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(okButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(15, 15));
			// The horizontal group has two branches. Each check box is 217 pixels wide with a
			// 119-pixel trailing gap. The second branch starts after a 17-pixel indent and holds
			// the label (206) and then the fields. This puts the fields past the boxes, at 17 +
			// 206 plus a related gap, so they sit to the right. GroupLayout throws at layout time
			// if a component is in only one of the two groups, so any new component must be added
			// both here and above.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .addGroup(thisLayout.createParallelGroup()
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(toleranceBox, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(arbitraryBox, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(convergenceBox, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(aglsBox, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(heterogeous, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(ellipticalBox, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                          .addComponent(normalBox, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                          .addGap(119))
                  .addGroup(thisLayout.createSequentialGroup()
                          .addGap(17)
                          .addGroup(thisLayout.createParallelGroup()
                                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                          .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addGroup(thisLayout.createParallelGroup()
                                                  .addComponent(toleranceText, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(arbitraryText, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(convergenceText, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                          .addComponent(aglsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                          .addGap(66))
                                                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                          .addComponent(heterogeousSpinner, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                                          .addGap(66))
                                                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                          .addComponent(ellipticalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                          .addGap(66))
                                                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                          .addComponent(normalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                          .addGap(66))))
                                  .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                          .addGap(0, 158, Short.MAX_VALUE)
                                          .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                                          .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))))
			    .addContainerGap());
			// The three formatted fields share one width,
			// the largest of their sizes. A new field that should line up with them has to join
			// this array.
			thisLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {convergenceText, arbitraryText, toleranceText});
			// The size is fixed rather than computed by pack. Differences between this size and
			// the preferred sizes are taken up by the stretchable label row vertically, and by the
			// 0-to-158 gap that pushes OK and Cancel to the right.
			setSize(367, 313);
		} catch (Exception e) {
			// Any exception during construction is only printed. The constructor still returns,
			// and components not yet created by that point stay null.
			e.printStackTrace();
		}
	}

}
