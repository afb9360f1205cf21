/*
 * Builds a modal, fixed-size dialog that gathers what is needed to run a model. It shows the model
 * and data file names as plain labels, and has two text fields with Browse buttons: one for the
 * output file and one for the model program. It also has a spinner for the working array size and
 * OK and Cancel buttons. All the work happens in the constructor, which calls initGUI to create
 * the components and place them with a swing-layout GroupLayout. No listeners are attached here,
 * so the protected fields are what other code in this package or a subclass uses to fill the
 * labels, read the inputs and handle the buttons.
 */
package com.caldalia.share;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JRunModelDialog extends JDialog {
	
	/**
	 * Heading label placed across the top row; at 476 pixels it is the widest component and sets
	 * the dialog's minimum width.
	 */
	protected JLabel jLabel1;
	protected JLabel jLabel2;
	protected JLabel jLabel3;
	protected JLabel jLabel4;
	protected JLabel jLabel5;
	/**
	 * Paired with outputFileText on the "Output file:" row and stacked in the right-hand button
	 * column with browseButton and cancelButton.
	 */
	protected JButton outputBrowseButton;
	protected JTextField outputFileText;
	protected JButton okButton;
	protected JButton cancelButton;
	/**
	 * Holds an Integer value governed by the SpinnerNumberModel set in initGUI.
	 */
	protected JSpinner workingArraySpinner;
	protected JLabel jLabel6;
	protected JButton browseButton;
	/**
	 * Model-program path field, sharing its row with jLabel5 and browseButton.
	 */
	protected JTextField irtProgramText;
	/**
	 * Shows the data file name; the text set in initGUI is only an initial value, and other code
	 * is expected to replace it through this field.
	 */
	protected JLabel dataFileLabel;
	protected JLabel modelFileLabel;

	/**
	* Displays this JDialog in a new frame.
	*/
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, where Swing components must be
		// created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The frame is never made visible; it only serves as the owner the constructor
				// requires.
				JFrame frame = new JFrame();
				JRunModelDialog inst = new JRunModelDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JRunModelDialog(JFrame frame) {
		// Passing the frame makes it the dialog's owner, so the dialog stays tied to that window.
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			// The swing-layout GroupLayout takes the container it will lay out. Here that is the
			// content pane, cast to JComponent because getContentPane is declared to return
			// Container.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			{
				this.setTitle("Information to Run Model");
				// Because the dialog is modal, setVisible(true) blocks its caller until the dialog
				// is hidden, so values can be read straight after that call returns.
				this.setModal(true);
				this.setResizable(false);
			}
			{
				jLabel1 = new JLabel();
				jLabel1.setText("To run model with the following information.");
			}
			{
				outputFileText = new JTextField();
			}
			{
				outputBrowseButton = new JButton();
				outputBrowseButton.setText("Browse...");
				// A one-pixel margin keeps the "Browse..." text inside the button's fixed 86-pixel
				// width.
				outputBrowseButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Model file:");
			}
			{
				modelFileLabel = new JLabel();
				modelFileLabel.setText("Model file");
			}
			{
				jLabel3 = new JLabel();
				jLabel3.setText("Data file:");
			}
			{
				dataFileLabel = new JLabel();
				dataFileLabel.setText("Data file");
			}
			{
				jLabel4 = new JLabel();
				jLabel4.setText("Output file:");
			}
			{
				jLabel5 = new JLabel();
				jLabel5.setText("Model Program");
			}
			{
				irtProgramText = new JTextField();
			}
			{
				browseButton = new JButton();
				browseButton.setText("Browse...");
				browseButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				jLabel6 = new JLabel();
				jLabel6.setText("Working array(KB)");
			}
			{
				// The arguments are the initial value, minimum, maximum and step. The minimum
				// equals the initial value, so the down arrow has no effect at first; one click up
				// gives 20100000, and the value is capped at 2000000000.
				SpinnerNumberModel workingArraySpinnerModel = 
						new SpinnerNumberModel(20000000, 20000000, 2000000000, 100000);
				workingArraySpinner = new JSpinner();
				workingArraySpinner.setModel(workingArraySpinnerModel);
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1, 1, 1, 1));
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
			}
			// Each row is aligned on its baseline. The
			// 0..49..MAX gap takes up extra height so the OK/Cancel row stays at the bottom, above
			// a fixed 21-pixel margin.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, modelFileLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, dataFileLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, outputFileText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, outputBrowseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, browseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, irtProgramText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel5, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
			    .addPreferredGap(LayoutStyle.UNRELATED)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, workingArraySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, jLabel6, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
			    .add(0, 49, Short.MAX_VALUE)
			    .add(thisLayout.createParallelGroup(GroupLayout.BASELINE)
			        .add(GroupLayout.BASELINE, okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .add(GroupLayout.BASELINE, cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			    .addContainerGap(21, 21));
			// The middle band is two columns. Every label cell works out to 111 pixels: jLabel3 is
			// 111, jLabel5 is 105+6, and jLabel4 and jLabel2 are 99+12. This makes all fields
			// start at the same x. Each 250-pixel text field plus its 0..109 filler equals the
			// 359-pixel name labels, so the right edges line up as well. On the bottom row, the
			// 0..38..MAX filler pushes OK and Cancel to the right.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
			    .addContainerGap()
			    .add(thisLayout.createParallelGroup()
			        .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			            .add(jLabel6, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(workingArraySpinner, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
			            .add(0, 38, Short.MAX_VALUE)
			            .add(okButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(LayoutStyle.UNRELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(thisLayout.createSequentialGroup()
			                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
			                    .addPreferredGap(LayoutStyle.RELATED))
			                .add(GroupLayout.LEADING, browseButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, outputBrowseButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
			        .add(thisLayout.createSequentialGroup()
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, jLabel3, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(jLabel5, 0, 105, Short.MAX_VALUE)
			                    .add(6))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
			                    .add(12))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
			                    .add(12)))
			            .addPreferredGap(LayoutStyle.RELATED)
			            .add(thisLayout.createParallelGroup()
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(irtProgramText, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
			                    .add(0, 109, Short.MAX_VALUE))
			                .add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
			                    .add(outputFileText, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
			                    .add(0, 109, Short.MAX_VALUE))
			                .add(thisLayout.createSequentialGroup()
			                    .add(dataFileLabel, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE)
			                    .add(0, 0, Short.MAX_VALUE))
			                .add(thisLayout.createSequentialGroup()
			                    .add(modelFileLabel, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE)
			                    .add(0, 0, Short.MAX_VALUE))))
			        .add(thisLayout.createSequentialGroup()
			            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 476, GroupLayout.PREFERRED_SIZE)
			            .add(0, 0, Short.MAX_VALUE)))
			    .addContainerGap(23, 23));
			// The size is fixed and resizing is off, so the stretchable gaps settle at the widths
			// they get at 519 by 299.
			setSize(519, 299);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
