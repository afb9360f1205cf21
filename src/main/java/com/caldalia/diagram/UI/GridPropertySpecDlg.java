/*
 * Builds a panel for editing a diagram grid: a color combo, a numeric size field and three
 * mutually exclusive radio buttons for the JGraph grid modes, laid out with GroupLayout on the
 * panel and on a titled sub-panel. Callers push current values in through setSelectedColor,
 * setGridSize and setGridModel, call showDialog, and read the choices back through the matching
 * getters. The OK and Cancel buttons, the ok flag and the dialog come from SpecificationPanel.
 * This class creates the buttons and gives OK a listener that commits the size text so getGridSize
 * can read it.
 */
package com.caldalia.diagram.UI;

import com.caldalia.eqs.UI.ColorComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.jgraph.JGraph;

public class GridPropertySpecDlg extends SpecificationPanel {
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private ColorComboBox colorSelection;
	private ButtonGroup buttonGroup1;
	private JRadioButton crossesRadio;
	private JRadioButton linesRadio;
	private JRadioButton dotsRadio;
	private JFormattedTextField sizeField;
	
	/**
	 * Shows the panel alone in a frame with its defaults; showDialog is never called here.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new GridPropertySpecDlg());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public GridPropertySpecDlg()
	{
		initGUI();
	}
	
	/**
	 * Creates each widget and then places it on both GroupLayout axes, since GroupLayout fails at
	 * layout time for a component attached to only one axis. Any exception is only printed,
	 * leaving the panel with whatever was built up to that point.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			this.setPreferredSize(new Dimension(380, 199));
			{
				jLabel1 = new JLabel();
				jLabel1.setText("Grid Color:");
			}
			{
				jLabel2 = new JLabel();
				jLabel2.setText("Grid Size:");
			}
			{
				// At most one fraction digit is shown when the value is formatted back into the
				// text, so a committed 2.56 displays as 2.6, while parsing still accepts more
				// digits. The "10.0" set next is text only; the field holds no value until a
				// commit.
				NumberFormat num = NumberFormat.getNumberInstance();
				num.setMaximumFractionDigits(1);
				sizeField = new JFormattedTextField(num);
				sizeField.setText("10.0");
			}
			{
				// The OK and Cancel fields are inherited; here they get their text, narrow margins
				// and Alt mnemonics C and O.
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new Insets(1,2,1,2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new Insets(1,2,1,2));
				okButton.setMnemonic(KeyEvent.VK_O);
				okButton.addActionListener(new ActionListener() {
					
					public void actionPerformed(ActionEvent evt) {
						try {
							// Commits the typed text as the field's value so getGridSize sees it.
							// Text that does not parse makes the dialog answer as cancelled, as
							// the value would be stale or null. Added before the OK listener of
							// showDialog, this one runs after it.
							sizeField.commitEdit();
						} catch (ParseException e) {
							ok = false;
						}
					}
				});
			}
			{
				// The three radios sit on their own titled panel with a separate GroupLayout, and
				// all join the one group from getButtonGroup1, so selecting one clears the others.
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setBorder(BorderFactory.createTitledBorder("Grid Mode"));
				jPanel1.setLayout(jPanel1Layout);
				{
					dotsRadio = new JRadioButton();
					dotsRadio.setText("Dots");
					getButtonGroup1().add(dotsRadio);
				}
				{
					linesRadio = new JRadioButton();
					linesRadio.setText("Lines");
					getButtonGroup1().add(linesRadio);
				}
				{
					crossesRadio = new JRadioButton();
					crossesRadio.setText("Crosses");
					getButtonGroup1().add(crossesRadio);
				}
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(dotsRadio, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(linesRadio, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(crossesRadio, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
					.addGap(7));
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(linesRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
					    .addComponent(dotsRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					    .addComponent(crossesRadio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(56,56));
			}
			// Top to bottom: the color row, the size row, the mode panel at a fixed 63 pixels,
			// then Cancel and OK sharing one baseline row.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				.addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addComponent(getColorSelection(), GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(jLabel2, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				    .addComponent(sizeField, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(cancelButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				    .addComponent(okButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			// Each axis places components independently: horizontally OK follows the size field
			// after a gap that can shrink to 0, and Cancel follows the column holding the size
			// field and color combo. Vertically both buttons still share the bottom row.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 357, Short.MAX_VALUE)
				    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				        .addGroup(thisLayout.createParallelGroup()
				            .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
				        .addGroup(thisLayout.createParallelGroup()
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(sizeField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
				                .addGap(0, 23, Short.MAX_VALUE)
				                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
				            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				                .addComponent(getColorSelection(), GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
				                .addGap(9)))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Created on first use so the three radio blocks in initGUI add to one shared group. A new
	 * group has nothing selected, so until setGridModel runs or the user clicks a radio,
	 * getGridModel reports dots.
	 */
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	/**
	 * Built once and reused, because initGUI calls this once for each layout axis and GroupLayout
	 * needs the same instance on both. The model holds four fixed colors plus an Other entry with
	 * no color and a true flag. A maximum row count of 5 shows all five entries without scrolling.
	 */
	private ColorComboBox getColorSelection() {
		if(colorSelection == null) {
			ComboBoxModel colorSelectionModel = 
				new DefaultComboBoxModel(
						new ColorComboBox.BoxModelItem[] { 
								new ColorComboBox.BoxModelItem(Color.GREEN, "Green", false), 
								new ColorComboBox.BoxModelItem(Color.RED, "Red", false), 
								new ColorComboBox.BoxModelItem(Color.BLUE, "Blue", false), 
								new ColorComboBox.BoxModelItem(Color.BLACK, "Black", false), 
								new ColorComboBox.BoxModelItem(null, "Other", true) });
			colorSelection = new ColorComboBox();
			colorSelection.setModel(colorSelectionModel);
			colorSelection.setMaximumRowCount(5);
		}
		return colorSelection;
	}
	
	
	/**
	 * Uses the field directly, so it relies on initGUI having created the combo through
	 * getColorSelection.
	 */
	public void setSelectedColor(Color c)
	{
		colorSelection.setSelectedColor(c);
	}
	
	public Color getSelectedColor()
	{
		return colorSelection.getSelectedColor();
	}
	
	/**
	 * Only the text changes; the value follows after the next commit. For example, 2.5 becomes
	 * "2.5" where the default locale's decimal separator is a dot.
	 */
	public void setGridSize(double s)
	{
		// Double.toString always writes a dot, so swapping it for the locale's separator lets the
		// field's locale NumberFormat parse the text; in a comma locale 2.5 becomes "2,5".
		sizeField.setText(Double.toString(s).replace('.', DecimalFormatSymbols.getInstance().getDecimalSeparator()));
	}
	
	/**
	 * Reads the last committed value, not the current text; the OK listener commits first.
	 * NumberFormat parsing yields a Long for whole numbers and a Double otherwise, so "10" gives
	 * Long 10 and "2.5" gives Double 2.5, which is why the value goes through Number before
	 * doubleValue.
	 */
	public double getGridSize()
	{
		sizeField.getValue();
		return ((Number)sizeField.getValue()).doubleValue();
		
	}
	

	// Grid modes: JGraph.DOT_GRID_MODE, CROSS_GRID_MODE and LINE_GRID_MODE
	public void setGridModel(int mode)
	{
		// Any mode other than CROSS_GRID_MODE or LINE_GRID_MODE, including negatives, selects dots.
		if(mode==JGraph.LINE_GRID_MODE)
			linesRadio.setSelected(true);
		else if(mode==JGraph.CROSS_GRID_MODE)
			crossesRadio.setSelected(true);
		else
			dotsRadio.setSelected(true);
	}
	
	/**
	 * Returns DOT_GRID_MODE when no radio is selected.
	 */
	public int  getGridModel()
	{
		// Lines is tested before crosses, but the button group allows at most one selection, so
		// the order does not change the result.
		if(linesRadio.isSelected())
			return JGraph.LINE_GRID_MODE;
		if(crossesRadio.isSelected())
			return JGraph.CROSS_GRID_MODE;
		else
			return JGraph.DOT_GRID_MODE;
	}

	/**
	 * Makes OK the default button of the superclass's dialog so Enter activates it, and returns
	 * the superclass result unchanged.
	 */
	public boolean showDialog(Component owner,String title)
	{
		boolean r= super.showDialog(owner,title);
		dialog.getRootPane().setDefaultButton(okButton);
		return r;
	}
	

}
