/*
 * Builds a variance specification panel with Swing GroupLayout, holding a name display, a label
 * field, a free/fixed parameter choice, a filtered start-value field and a show checkbox, plus OK
 * and Cancel buttons whose fields are not declared here. The constructor configures the formatter
 * and then builds every component in initGUI, which also sets up both layout axes. The public
 * accessors read and write the widgets directly, using the same 1/2/-1 parameter codes as
 * VarianceDialog. main shows the panel on its own in a frame.
 */
package com.caldalia.diagram.UI;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class VarianceSpecDlg extends SpecificationPanel {

    /**
     * Displays this JPanel inside a new JFrame.
     */
    public static void main(String[] args) {
        // This is a standalone preview: DISPOSE_ON_CLOSE releases the frame when it is closed, and
        // pack sizes it from the panel's preferred size.
        JFrame frame = new JFrame();
        frame.getContentPane().add(new VarianceSpecDlg());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
    private JLabel jLabel1;
    private JLabel vName;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JLabel jLabel3;
    private JFormattedTextField startField;
    private ButtonGroup buttonGroup1;
    private JCheckBox showCheck;
    private JRadioButton fixedRadio;
    private JRadioButton freeRadio;
    private JTextField labelField;

    /**
     * This is the dialog's numeric pattern with an added "[*]" alternative, so a lone asterisk
     * (the field's initial text) is also accepted. The field initializer runs before the
     * constructor body, so the formatter exists by the time initGUI uses it.
     */
    private DefaultFormatter formatter = new RegexFormatter("[*]|[+-]|[+-]?[0-9]+[\\.]?[0-9]*|[\\.]|[\\.][0-9]+");

    public VarianceSpecDlg() {
        // Invalid edits are disallowed before initGUI hands this formatter to the start field's
        // factory.
        formatter.setAllowsInvalid(false);
        initGUI();
    }

    private void initGUI() {
        try {
            // GroupLayout is bound to this panel. Every component placed in one axis must also
            // appear in the other, or layout fails at run time, so a new widget needs an entry in
            // both setVerticalGroup and setHorizontalGroup.
            GroupLayout thisLayout = new GroupLayout((JPanel) this);
            this.setLayout(thisLayout);
            // An explicit preferred size makes pack use 383 by 216 whatever the group sizes below
            // add up to.
            this.setPreferredSize(new Dimension(383, 216));
            {
                jLabel1 = new JLabel();
                jLabel1.setText("Variance Name:");
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
                okButton.setMargin(new Insets(1, 2, 1, 2));
                okButton.setMnemonic(KeyEvent.VK_O);
            }
            {
                vName = new JLabel();
                // This is placeholder text that setVarianceName replaces.
                vName.setText("jLabel2");
            }
            {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
                cancelButton.setMargin(new Insets(1, 2, 1, 2));
                cancelButton.setMnemonic(KeyEvent.VK_C);
            }
            {
                jLabel2 = new JLabel();
                jLabel2.setText("Variable Label:");
            }
            {
                labelField = new JTextField();
                // This is placeholder text that setVariableLabel replaces.
                labelField.setText("jTextField1");
            }
            {
                jPanel1 = new JPanel();
                FlowLayout jPanel1Layout = new FlowLayout();
                jPanel1Layout.setAlignment(FlowLayout.LEFT);
                jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Parameter Type", TitledBorder.LEADING, TitledBorder.TOP));
                jPanel1.setLayout(jPanel1Layout);
                // This second setBorder replaces the titled border set just above, so the panel
                // shows the default-positioned "Parameter Type" title.
                jPanel1.setBorder(BorderFactory.createTitledBorder("Parameter Type"));
                {
                    freeRadio = new JRadioButton();
                    jPanel1.add(freeRadio);
                    freeRadio.setText("Free Parameter");
                    // Both radio buttons join the one lazily created group, so selecting one
                    // clears the other.
                    getButtonGroup1().add(freeRadio);
                }
                {
                    fixedRadio = new JRadioButton();
                    jPanel1.add(fixedRadio);
                    fixedRadio.setText("Fixed Parameter");
                    getButtonGroup1().add(fixedRadio);
                }
            }
            {
                jLabel3 = new JLabel();
                jLabel3.setText("Start Value:");
            }
            {
                startField = new JFormattedTextField();
                startField.setFormatterFactory(new DefaultFormatterFactory(formatter));
                // Starts as "*", which only the [*] alternative of the pattern accepts.
                startField.setText("*");
            }
            {
                showCheck = new JCheckBox();
                showCheck.setText("Show this variance ?");
                // Starts checked.
                showCheck.setSelected(true);
            }
            // Rows run from top to bottom. The OK button shares a baseline with the name caption
            // and name, then the label caption sits beside Cancel, then comes the label field.
            // Next, the start-value column (caption, field, checkbox) stands beside the
            // 88-pixel-high parameter panel, with a fixed 20-pixel bottom gap.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup().
                    addContainerGap().addGroup(thisLayout.
                    createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(okButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).
                    addComponent(jLabel1, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                    addComponent(vName, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).
                    addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
                    addGroup(thisLayout.createParallelGroup().
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                    addGap(8)).
                    addComponent(cancelButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).
                    addComponent(labelField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                    addGap(17).addGroup(thisLayout.createParallelGroup().
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                    addComponent(startField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                    addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
                    addComponent(showCheck, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).
                    addGap(16)).
                    addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)).
                    addContainerGap(20, 20));
            // In the first row, the 185-pixel parameter panel is followed by the start caption
            // with the stacked 60-pixel buttons, then the 147-pixel start field and the checkbox,
            // which may stretch up to Short.MAX_VALUE. Separate rows put the two 96-pixel captions
            // before the 134-pixel name, and the 248-pixel label field, each followed by a
            // 112-pixel gap.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().
                    addContainerGap().addGroup(thisLayout.createParallelGroup().
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE).
                    addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                    addGroup(thisLayout.createParallelGroup().
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).
                    addGroup(thisLayout.createParallelGroup().
                    addComponent(cancelButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).
                    addComponent(okButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)).
                    addGap(17)).
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addComponent(startField, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE).
                    addGap(16)).
                    addComponent(showCheck, GroupLayout.Alignment.LEADING, 0, 163, Short.MAX_VALUE))).
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addGroup(thisLayout.createParallelGroup().
                    addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).
                    addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)).
                    addGap(18).
                    addComponent(vName, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).
                    addGap(112)).
                    addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup().
                    addComponent(labelField, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE).
                    addGap(112))).
                    addContainerGap());
        } catch (Exception e) {
            // Any construction failure is only printed, leaving the panel partly built.
            e.printStackTrace();
        }
    }

    /**
     * Creates the group on first call, so both radio buttons share one instance.
     */
    private ButtonGroup getButtonGroup1() {
        if (buttonGroup1 == null) {
            buttonGroup1 = new ButtonGroup();
        }
        return buttonGroup1;
    }

    public void setVarianceName(String name) {
        vName.setText(name);
    }

    public String getStartValue() {
        // Returns the raw text, which may be "*" or a partial entry such as "-" rather than a
        // number.
        return startField.getText();
    }

    public void setStartValue(String value) {
        startField.setText(value);
    }

    // 1 = free parameter, 2 = fixed parameter, -1 = none selected
    public int getSelectedParameterType() {
        // Free is checked first. The shared button group keeps at most one button selected, and -1
        // means neither has been chosen, which is the state right after construction.
        if (freeRadio.isSelected()) {
            return 1;
        } else if (fixedRadio.isSelected()) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Values other than 1 and 2 leave the selection unchanged.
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
}
