/*
 * Loads a measured-variable dialog from a private copy of a graph cell's attribute map, falling
 * back to diagram defaults for missing colours. On OK it writes into a separate map only the
 * values that differ from the copy. The constructor copies the map, initComponents fills the
 * inherited widgets, and addListeners wires Reset, Cancel and OK. After the modal dialog closes,
 * callers read the option field and getAttributes.
 */
package com.caldalia.diagram.UI;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.EQSUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.text.StyleConstants;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class MeasuredVariableDialog extends JMeasuredVariableDialog {

	/**
	 * Private copy of the caller's map, so later changes to the caller's map do not alter what
	 * Reset restores.
	 */
	private AttributeMap attributes;
	/**
	 * Starts empty and receives only the values the OK handler finds changed or previously
	 * missing.
	 */
	private AttributeMap nattrs=new AttributeMap();

	public MeasuredVariableDialog(AttributeMap attributes) {
		super(EQSUtilities.getJFrame());
		this.attributes = new AttributeMap();
		// A null or empty argument leaves the copy empty, so the three colour widgets take their
		// diagram defaults.
		if (attributes != null && attributes.size() > 0) {
			this.attributes.putAll(attributes);
		}
		initComponents();
		addListeners();
	}

	public void setVarianceName(String name) {
		vName.setText(name);
	}

	public String getVariableLabel() {

		return labelField.getText();
	}

	public void setVariableLabel(String label) {

		labelField.setText(label);
	}

	public AttributeMap getAttributes() {
		return nattrs;
	}

	/**
	 * Reads only from the private copy, so calling it again, as Reset does, restores the first
	 * loaded state.
	 */
	private void initComponents() {
		Variable variable = DiagramConstants.getVariable(attributes);
		if (variable != null) {
			vName.setText(variable.getName());
			labelField.setText(variable.getLabel());

		}
		Font font = GraphConstants.getFont(attributes);
		fontStyleBar.init(font);

		Color fg = GraphConstants.getForeground(attributes);
		if (fg == null)
			fg = DiagramSettings.getVertexLabelColor();
		fontStyleBar.setSelectedForeground(fg);

		Color borderColor = GraphConstants.getBorderColor(attributes);
		
		if (borderColor == null)
			borderColor = DiagramSettings.getVertexBorderColor();
		borderColorCombo.setSelectedColor(borderColor);

		Color backgroundColor = GraphConstants.getBackground(attributes);
		if (backgroundColor == null)
			backgroundColor = DiagramSettings.getIndependentVariableColor();
		bgColorCombo.setSelectedColor(backgroundColor);
	}

	private void addListeners() {
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset reloads from the private copy and discards the user's edits.
				initComponents();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
				option = JOptionPane.CANCEL_OPTION;
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String label = labelField.getText();
				// An empty label shows a message and keeps the dialog open, leaving option
				// unchanged.
				if(label.isEmpty()){
					JOptionPane.showMessageDialog(MeasuredVariableDialog.this,
							"Label can not be mepty.");
					return;
				}

				Variable variable = DiagramConstants.getVariable(attributes);
				// A new Variable is stored only when there was none or the label changed. For
				// example, with an old label "X1" and field text "X1", nothing is added.
				if (variable == null || !label.equals(variable.getLabel())){
					Variable newVariable = new Variable(vName.getText(), label);
					DiagramConstants.setVariable(nattrs, newVariable);
				}
				
				Font oldFont = GraphConstants
						.getFont(MeasuredVariableDialog.this.attributes);
				Font font = fontStyleBar.getFont();
				// A missing original font counts as changed, so the chosen font is always written
				// in that case.
				if (oldFont == null || !font.equals(oldFont))
					GraphConstants.setFont(nattrs, font);

				Color fgColor = StyleConstants.getForeground(fontStyleBar.getAttributes());
				Color oldFgColor = GraphConstants
						.getForeground(MeasuredVariableDialog.this.attributes);
				// As with the font, a missing original colour counts as changed, so a colour shown
				// only from the defaults still lands in nattrs.
				if (oldFgColor == null
						|| !fgColor.equals(oldFgColor)) {
					GraphConstants.setForeground(nattrs, fgColor);
				}

				Color borderColor = borderColorCombo
						.getSelectedColor();
				Color oldBorderColor = GraphConstants
						.getBorderColor(MeasuredVariableDialog.this.attributes);
				if (oldBorderColor == null
						|| !borderColor.equals(oldBorderColor)) {
					GraphConstants.setBorderColor(nattrs, borderColor);
				}

				Color bgColor = bgColorCombo
						.getSelectedColor();
				Color oldbgColor = GraphConstants
						.getBackground(MeasuredVariableDialog.this.attributes);
				if (oldbgColor == null
						|| !bgColor.equals(oldbgColor)) {
					GraphConstants.setBackground(nattrs, bgColor);
				}

				// OK_OPTION tells the caller that nattrs holds the accepted changes.
				option = JOptionPane.OK_OPTION;

				dispose();
			}

		});

	}


}
