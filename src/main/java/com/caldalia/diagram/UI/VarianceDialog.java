/*
 * Edits one variance's diagram settings in a dialog and reports only what changed. The constructor
 * copies the given cell attributes into a private snapshot, and initComponents fills the inherited
 * widgets from that snapshot, using DiagramSettings colours where an attribute is absent. The OK
 * handler compares each widget with the snapshot, writes only the differing values into a second
 * map that getAttributes returns, then sets option to OK_OPTION and disposes. Cancel sets
 * CANCEL_OPTION instead, and Reset reruns initComponents against the unchanged snapshot.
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.StyleConstants;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class VarianceDialog extends JVarianceDialog {

    /**
     * Snapshot of the attributes passed in, written only in the constructor; it fills the widgets
     * and is the baseline the OK handler compares against.
     */
    private AttributeMap attributes;
    /**
     * Collects only the entries the OK handler found different from the snapshot; this is what
     * getAttributes hands back.
     */
    private AttributeMap nattrs = new AttributeMap();

    public VarianceDialog(AttributeMap attributes) {
        super(EQSUtilities.getJFrame());
        // Entries are copied into a map the dialog owns, so a null or empty argument just leaves
        // the snapshot empty and the colour lookups fall back to DiagramSettings.
        this.attributes = new AttributeMap();
        if (attributes != null && attributes.size() > 0) {
            this.attributes.putAll(attributes);
        }
        // initComponents needs the snapshot in place, so it runs after the copy; listeners are
        // added once here because Reset calls initComponents again.
        initComponents();
        addListeners();
    }

    public void setVarianceName(String name) {
        vName.setText(name);
    }

    public String getStartValue() {
        return startField.getText();
    }

    public void setStartValue(String value) {
        startField.setText(value);
    }

    // 1 = free parameter, 2 = fixed parameter, -1 = none selected
    public int getSelectedParameterType() {
        if (freeRadio.isSelected()) {
            return 1;
        } else if (fixedRadio.isSelected()) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Values other than 1 and 2 leave the current selection unchanged.
     */
    public void setSelectedParameterType(int type) {
        if (type == 1) {
            freeRadio.setSelected(true);
        } else if (type == 2) {
            fixedRadio.setSelected(true);
        }
    }

    public String getVariableLabel() {
        return labelField.getText();
    }

    public void setVariableLabel(String label) {
        labelField.setText(label);
    }

    /**
     * Holds only the differences recorded on OK, not the full attribute set.
     */
    public AttributeMap getAttributes() {
        return nattrs;
    }

    private void initComponents() {
        Variable variable = DiagramConstants.getVariable(attributes);
        if (variable != null) {
            vName.setText(variable.getName());
            labelField.setText(variable.getLabel());
        }
        // Passing false only deselects the free button; nothing here selects the fixed one, so
        // getSelectedParameterType can then return -1.
        freeRadio.setSelected(DiagramConstants.isFree(attributes));
        // The alternatives admit a lone sign, signed digits with an optional decimal part, a lone
        // dot, or a dot followed by digits. This lets partial entries such as "-" or "." be typed,
        // and those still fail Double.parseDouble in the OK handler.
        formatter = new RegexFormatter("[+-]|[+-]?[0-9]+[\\.]?[0-9]*|[\\.]|[\\.][0-9]+");
        formatter.setAllowsInvalid(false);
        startField.setFormatterFactory(new DefaultFormatterFactory(formatter));
        double weight = DiagramConstants.getWeight(attributes);
        // The weight is shown by string concatenation, so 0.5 becomes "0.5" and 2 becomes "2.0".
        startField.setText(weight + "");

        Font font = GraphConstants.getFont(attributes);
        fontStyleBar.init(font);
        Color fg = GraphConstants.getForeground(attributes);
        // Each colour falls back to a DiagramSettings default when the snapshot holds none.
        if (fg == null) {
            fg = DiagramSettings.getVertexLabelColor();
        }
        fontStyleBar.setSelectedForeground(fg);
        Color borderColor = GraphConstants.getBorderColor(attributes);
        if (borderColor == null) {
            borderColor = DiagramSettings.getVertexBorderColor();
        }
        borderColorCombo.setSelectedColor(borderColor);
        Color backgroundColor = GraphConstants.getBackground(attributes);
        if (backgroundColor == null) {
            backgroundColor = DiagramSettings.getIndependentVariableColor();
        }
        bgColorCombo.setSelectedColor(backgroundColor);
    }

    private void addListeners() {
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reloads every widget from the untouched snapshot, discarding edits made since
                // the dialog opened.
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
                final String label = labelField.getText();
                // An empty label keeps the dialog open and records nothing, because this check
                // runs before any write to the changes map.
                if (label.isEmpty()) {
                    JOptionPane.showMessageDialog(VarianceDialog.this, "Label can not be mepty.");
                    return;
                }
                Variable variable = DiagramConstants.getVariable(attributes);
                //check if label changed
                if (variable == null || !label.equals(variable.getLabel())) {
                    // A new Variable is built from the displayed name and the new label when the
                    // snapshot has no variable or the label differs; the name itself is never
                    // compared.
                    Variable v = new Variable(vName.getText(), label);
                    DiagramConstants.setVariable(nattrs, v);
                }
                boolean oldFree = DiagramConstants.isFree(attributes);
                final boolean free = freeRadio.isSelected();
                // Only a change in the free flag adds an entry.
                if (free != oldFree) {
                    DiagramConstants.setFree(nattrs, free);
                }
                double oldWeight = DiagramConstants.getWeight(attributes);
                double weight;
                try {
                    weight = Double.parseDouble(startField.getText());
                } catch (NumberFormatException ex) {
                    // Keeps the dialog open, so nothing is recorded while the start value is
                    // not a number.
                    nattrs.clear();
                    JOptionPane.showMessageDialog(VarianceDialog.this, "Start value must be a number.");
                    return;
                }
                // This is an exact double comparison: re-entering "1.0" for a stored 1.0 records
                // nothing, while "1.00001" records a new weight.
                if (weight != oldWeight) {
                    DiagramConstants.setWeight(nattrs, weight);
                }
                //record the font if it changed
                Font oldFont = GraphConstants.getFont(attributes);
                Font font = fontStyleBar.getFont();
                // A missing stored font counts as a change, so the style bar's font is written
                // even when it only mirrors a default.
                if (oldFont == null || !font.equals(oldFont)) {
                    GraphConstants.setFont(nattrs, font);
                }
                // StyleConstants.getForeground yields black when the style bar's attributes hold
                // no foreground.
                Color fgColor = StyleConstants.getForeground(fontStyleBar.getAttributes());
                Color oldFgColor = GraphConstants.getForeground(attributes);
                // The same rule applies to the colours: a cell with no stored colour gets the
                // shown default written out on OK.
                if (oldFgColor == null || !fgColor.equals(oldFgColor)) {
                    GraphConstants.setForeground(nattrs, fgColor);
                }
                Color borderColor = borderColorCombo.getSelectedColor();
                Color oldBorderColor = GraphConstants.getBorderColor(attributes);
                if (oldBorderColor == null || !borderColor.equals(oldBorderColor)) {
                    GraphConstants.setBorderColor(nattrs, borderColor);
                }
                Color bgColor = bgColorCombo.getSelectedColor();
                Color oldbgColor = GraphConstants.getBackground(attributes);
                if (oldbgColor == null || !bgColor.equals(oldbgColor)) {
                    GraphConstants.setBackground(nattrs, bgColor);
                }
                // OK is recorded only after every check has passed and all changes are written.
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });
    }
}
