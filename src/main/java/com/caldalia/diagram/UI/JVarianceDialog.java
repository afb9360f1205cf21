/*
 * Builds a modal, fixed-size Swing dialog for specifying a variance: a name label, an editable
 * label field, a start-value field limited by a regular-expression formatter, Free/Fixed radio
 * buttons, a checkbox that cannot be changed, a font style bar, border and background colour
 * pickers, and Reset/OK/Cancel buttons. The constructor runs initGUI. initGUI creates the top
 * panel's widgets directly and reaches the rest through private lazy getters, each of which
 * creates its component on the first call and returns that same instance afterwards. No listeners
 * are attached here; the protected fields let subclasses fill the widgets and wire behaviour, and
 * main shows the dialog on its own.
 */
package com.caldalia.diagram.UI;

import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.eqs.UI.ColorComboBox;
import com.caldalia.util.JBaseDialog;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Widgets live in protected fields so subclasses can fill them and attach listeners; fields
 * reached only through a lazy getter stay null until initGUI or that getter runs.
 */
public class JVarianceDialog extends JBaseDialog {
	protected JPanel jPanel1;
	/**
	 * Start value entry; its formatter, installed in initGUI, refuses edits it cannot convert.
	 */
	protected JFormattedTextField startField;
	protected JButton resetButton;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel jLabel5;
	protected ColorComboBox bgColorCombo;
	protected ColorComboBox borderColorCombo;
	protected JLabel jLabel4;
	protected JPanel jPanel4;
	protected JPanel jPanel3;
	protected GJStyleBar fontStyleBar;
	protected ButtonGroup buttonGroup1;
	protected JSeparator jSeparator1;
	/**
	 * Set in initGUI to start selected and disabled, so the user sees the choice but cannot toggle
	 * it in this dialog.
	 */
	protected JCheckBox showCheck;
	protected JRadioButton fixedRadio;
	protected JRadioButton freeRadio;
	protected JPanel jPanel2;
	protected JLabel jLabel3;
	protected JLabel vName;
	protected JTextField labelField;
	protected JLabel jLabel2;
	protected JLabel jLabel1;
	/**
	 * Held in a field so subclasses can reach the formatter installed on startField.
	 */
	protected DefaultFormatter formatter;
	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// invokeLater builds the dialog on the event dispatch thread rather than on the main
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				// The new JFrame is never shown and only serves as owner; because the dialog is
				// modal, setVisible does not return until it closes.
				JVarianceDialog inst = new JVarianceDialog(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public JVarianceDialog(JFrame frame) {
		super(frame);
		// Every widget exists once initGUI returns, so a subclass constructor can use the fields
		// right after this constructor finishes.
		initGUI();
	}
	
	private void initGUI() {
		try {
			// GroupLayout must be built for the same container it is installed on, hence the
			// content pane is passed here and then given this layout.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Variance Specification");
			this.setModal(true);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setAutoscrolls(true);
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Variance Name:");
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Variable Label:");
				}
				{
					startField = new JFormattedTextField();
					// The alternatives accept a lone asterisk, a lone plus or minus sign, an
					// optionally signed number with optional dot and fraction, a lone dot, or a
					// dot followed by digits. For example "1.0", "-3.", ".5" and "*" match, while
					// "1e5" and "--" do not. The lone sign and lone dot let a number be typed one
					// character at a time.
					formatter = new RegexFormatter("[*]|[+-]|[+-]?[0-9]+[\\.]?[0-9]*|[\\.]|[\\.][0-9]+");
					// With invalid values disallowed, any keystroke whose resulting text the
					// formatter fails to convert is refused, so the field never holds text outside
					// what the formatter accepts.
					formatter.setAllowsInvalid(false);
					startField.setFormatterFactory(new DefaultFormatterFactory(formatter));
					// The initial 1.0 fits the signed-number alternative of the pattern.
					startField.setText("1.0");
				}
				{
					labelField = new JTextField();
					labelField.setText("Label");
				}
				{
					vName = new JLabel();
					vName.setText("Name");
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Start Vaue");
				}
				{
					jPanel2 = new JPanel();
					GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
					jPanel2.setLayout(jPanel2Layout);
					jPanel2.setBorder(BorderFactory.createTitledBorder("Parameter Type"));
					{
						freeRadio = new JRadioButton();
						freeRadio.setText("Free");
						// Both radios join the one lazily created group, so selecting Fixed clears
						// Free; Free starts selected.
						getButtonGroup1().add(freeRadio);
						freeRadio.setSelected(true);
					}
					{
						fixedRadio = new JRadioButton();
						fixedRadio.setText("Fixed");
						getButtonGroup1().add(fixedRadio);
					}
					// Free and Fixed sit side by side at fixed widths of 72 and 84 with a 39-pixel
					// gap between them.
					jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(freeRadio, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
						.addGap(39)
						.addComponent(fixedRadio, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
						.addContainerGap());
					jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						    .addComponent(freeRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addComponent(fixedRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
						.addContainerGap());
				}
				{
					showCheck = new JCheckBox();
					showCheck.setText("Show this variance?");
					showCheck.setSelected(true);
					showCheck.setEnabled(false);
				}
				// Horizontally, the 225-wide Parameter Type panel is followed after 18 pixels by a
				// column holding the checkbox and the start caption/field pair. The captions
				// jLabel1 and jLabel2 form a column to the left of vName and labelField. Gaps
				// whose maximum is Short.MAX_VALUE take up any spare width.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup()
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE)
					        .addGap(18)
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(showCheck, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
					                .addGap(0, 35, Short.MAX_VALUE))
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
					                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					                .addComponent(startField, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))))
					    .addGroup(jPanel1Layout.createSequentialGroup()
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					                .addGap(6)))
					        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addComponent(labelField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE)
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(vName, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
					                .addGap(0, 37, Short.MAX_VALUE)))))
					.addContainerGap());
				// Vertically, the name row comes first, then the label row, then a band where the
				// 54-high type panel sits beside the start row stacked above the checkbox. The
				// trailing gap of preferred 27 can grow to fill the height given to this panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
					    .addComponent(vName, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					    .addComponent(jLabel1, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
					    .addComponent(labelField, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					    .addComponent(jLabel2, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(jPanel1Layout.createParallelGroup()
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
					            .addComponent(startField, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
					            .addComponent(jLabel3, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
					        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					        .addComponent(showCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
					    .addComponent(jPanel2, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(27, Short.MAX_VALUE));
			}
			{
				// A plain separator between the top panel and the font panel.
				jSeparator1 = new JSeparator();
			}
			// Top to bottom: the 159-high top panel, the separator, the 59-high font panel, the
			// 76-high colour panel, a 25-pixel gap, the button row and a fixed 21-pixel bottom
			// margin. getJPanel3, getJPanel4 and the button getters are called again for the
			// horizontal axis and return the same instances. GroupLayout needs this because a
			// component must appear in both axes.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
				.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(getJPanel3(), GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getJPanel4(), GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
				.addGap(25)
				.addGroup(thisLayout.createParallelGroup(Alignment.BASELINE)
				    .addComponent(getCancelButton(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getOkButton(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(getResetButton(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(21, 21));
			// The separator and the two lower panels share a column indented from jPanel1 by the
			// INDENT gap. The growable leading gap (preferred 199) pushes the three 78-wide
			// buttons to the right edge.
			thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				    .addComponent(jPanel1, 0, 467, Short.MAX_VALUE)
				    .addContainerGap())
				.addGroup(thisLayout.createSequentialGroup()
				    .addPreferredGap(jPanel1, jSeparator1, LayoutStyle.ComponentPlacement.INDENT)
				    .addGroup(thisLayout.createParallelGroup()
				        .addComponent(jSeparator1, GroupLayout.Alignment.LEADING, 0, 455, Short.MAX_VALUE)
				        .addComponent(getJPanel3(), GroupLayout.Alignment.LEADING, 0, 455, Short.MAX_VALUE)
				        .addComponent(getJPanel4(), GroupLayout.Alignment.LEADING, 0, 455, Short.MAX_VALUE)
				        .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				            .addGap(0, 199, Short.MAX_VALUE)
				            .addComponent(getResetButton(), GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				            .addComponent(getOkButton(), GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				            .addComponent(getCancelButton(), GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
				    .addContainerGap()));
			// The window is set to 485 by 412 and cannot be resized, so the layout has to fit
			// inside these bounds.
			this.setSize(485, 412);
		} catch (Exception e) {
			// A failure while building is printed and swallowed, so the constructor still returns
			// even if some widgets were not created.
			e.printStackTrace();
		}
	}
	
	/**
	 * Both radio buttons call this, and the null check makes them share one group.
	 */
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	/**
	 * getJPanel3 calls this once for each axis; the null check keeps one style bar for both.
	 */
	private GJStyleBar getFontStyleBar() {
		if(fontStyleBar == null) {
			fontStyleBar = new GJStyleBar(false);
		}
		return fontStyleBar;
	}
	
	private JPanel getJPanel3() {
		if(jPanel3 == null) {
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			// Passing null as the border lets BorderFactory take the look-and-feel's default
			// border, with the "Font" title at the leading edge.
			jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Font", TitledBorder.LEADING, TitledBorder.DEFAULT_JUSTIFICATION));
			// The style bar gets its preferred height and a fixed width of 425, with no container
			// gaps around it.
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.addGroup(jPanel3Layout.createSequentialGroup()
				    .addComponent(getFontStyleBar(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addGroup(jPanel3Layout.createSequentialGroup()
				    .addComponent(getFontStyleBar(), GroupLayout.PREFERRED_SIZE, 425, GroupLayout.PREFERRED_SIZE)));
		}
		return jPanel3;
	}
	
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.setBorder(BorderFactory.createTitledBorder("Color"));
			// One row: the Border caption, the border colour combo, the Background caption and the
			// background combo. Only the Background caption (minimum 0, preferred 85, unbounded)
			// may stretch.
			jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(getJLabel4(), GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getLineColorCombo(), GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getJLabel5(), 0, 85, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(getFillColorCombo(), GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());
			// Two parallel sequences: the combos at the top with a 21-pixel gap below, and the
			// captions moved 10 pixels down with a 24-pixel gap below. This sets the captions
			// lower than the combos.
			jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup()
			    .addGroup(jPanel4Layout.createSequentialGroup()
			        .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
			            .addComponent(getLineColorCombo(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			            .addComponent(getFillColorCombo(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
			        .addContainerGap(21, 21))
			    .addGroup(jPanel4Layout.createSequentialGroup()
			        .addGap(10)
			        .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
			            .addComponent(getJLabel4(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
			            .addComponent(getJLabel5(), Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
			        .addContainerGap(24, 24)));
		}
		return jPanel4;
	}
	
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Border");
		}
		return jLabel4;
	}
	
	/**
	 * Despite the getter's name, this backs the borderColorCombo field shown under the Border
	 * caption.
	 */
	private ColorComboBox getLineColorCombo() {
		if(borderColorCombo == null) {
			borderColorCombo = new ColorComboBox();
		}
		return borderColorCombo;
	}
	
	private JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("Background");
		}
		return jLabel5;
	}
	
	/**
	 * Backs the bgColorCombo field shown next to the Background caption.
	 */
	private ColorComboBox getFillColorCombo() {
		if(bgColorCombo == null) {
			bgColorCombo = new ColorComboBox();
		}
		return bgColorCombo;
	}
	
	/**
	 * The three buttons only get their text here; clicks do nothing until a subclass adds
	 * listeners.
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}
	
	private JButton getOkButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
		}
		return okButton;
	}
	
	private JButton getResetButton() {
		if(resetButton == null) {
			resetButton = new JButton();
			resetButton.setText("Reset");
		}
		return resetButton;
	}

}
