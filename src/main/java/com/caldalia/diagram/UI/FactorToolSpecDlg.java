/*
 * Builds a Swing panel where the user picks one of five path types from a radio group, sets a
 * start value and an increment, and chooses whether to repeat without asking, then shows it in a
 * reusable modal dialog. The constructor lays everything out once. Most child components are
 * created lazily by getters, so each is built on its first request during layout and the same
 * instance is returned afterwards. Radio listeners enable or disable the two number fields to
 * match the chosen type. After showDialog returns, callers read the choices through getPathType,
 * getStartWith, getIncrement and isRepeate, which rely on the components the constructor created.
 */
package com.caldalia.diagram.UI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Allows to specify options for the factor tool: the type of paths to create
 * and their start value and increment.
 */

public class FactorToolSpecDlg extends SpecificationPanel {
    private JPanel jPanel1;
    private JRadioButton interceptRadio;
    private JRadioButton fixedOneRadio;
    /**
     * Each number field gets its own format instance, created lazily with exactly two fraction
     * digits.
     */
    private DecimalFormat decimalFormat_IL3;
    private DecimalFormat decimalFormat_IL1;
    /**
     * These are protected, but their action listeners are attached only in showDialog, so the
     * buttons do nothing while the panel is shown any other way.
     */
    protected JButton cancelButton;
    protected JButton okButton;
    private JFormattedTextField startField;
    private JFormattedTextField incrementField;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JCheckBox repeatCheck;
    private JRadioButton removeRadio;
    private JRadioButton slopeRadio;
    private JRadioButton freePathRadio;
    /**
     * Holds all five path radios, so at most one of them is selected at a time.
     */
    private ButtonGroup buttonGroup1;

    /**
     * Shows the bare panel in a frame without going through showDialog, so OK and Cancel have no
     * listeners here and clicking them does nothing.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        FactorToolSpecDlg dlg = new FactorToolSpecDlg();
        frame.getContentPane().add(dlg);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * All components are created here; the public getters and setters below read fields that exist
     * only once initGUI has run.
     */
    public FactorToolSpecDlg() {
        initGUI();
    }

    /**
     * The panel is built from two titled sub-panels and a button row, each with its own
     * GroupLayout. If any step throws, the trace is printed and construction continues, which can
     * leave some component fields null.
     */
    private void initGUI() {
        try {
            GroupLayout thisLayout = new GroupLayout(this);
            setLayout(thisLayout);
            {
                jPanel1 = new JPanel();
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Select type of paths", TitledBorder.LEADING, TitledBorder.TOP));
                {
                    freePathRadio = new JRadioButton();
                    freePathRadio.setText("Regular Free Parameters");
                    // Item events fire on both selection and deselection, so the isSelected check
                    // acts only on the button that was just chosen. Regular free paths take
                    // neither a start value nor an increment, so both fields are disabled.
                    freePathRadio.addItemListener(new ItemListener() {
                            public void itemStateChanged(ItemEvent evt) {
                                if(freePathRadio.isSelected()){
                                    startField.setEnabled(false);
                                    incrementField.setEnabled(false);
                                }
                            }
                        });
                    getButtonGroup1().add(freePathRadio);
                }
                {
                    fixedOneRadio = new JRadioButton();
                    fixedOneRadio.setText("Fixed one and free others");
                    // This is selected before its listener is added, because startField does not
                    // exist yet and running the listener now would fail. Both fields are created
                    // disabled to match this default.
                    fixedOneRadio.setSelected(true);
                    fixedOneRadio.addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent evt) {
                            if(fixedOneRadio.isSelected()){
                                startField.setEnabled(false);
                                incrementField.setEnabled(false);
                            }
                        }
                    });
                    getButtonGroup1().add(fixedOneRadio);
                }
                // GroupLayout needs each component in both the horizontal and the vertical group,
                // so the lazy getters are called once per axis. The first call creates the radio
                // and registers it with the group; the second returns the same instance.
                jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                                                     .addContainerGap()
                                                     .addGroup(jPanel1Layout.createParallelGroup()
                                                                   .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                                                                                .addComponent(getInterceptRadio(), GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addGap(28))
                                                                   .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                                                                                .addComponent(getSlopeRadio(), GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addGap(28))
                                                                   .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                                                                                .addComponent(getRemoveRadio(), GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addGap(28))
                                                                   .addComponent(freePathRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                                                                   .addComponent(fixedOneRadio, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE))
                                                     .addContainerGap(97, 97));
                // The vertical order fixes the on-screen order: free, fixed, intercept, slope,
                // remove. This matches the numbers 0 to 4 that getPathType returns.
                jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                                                   .addContainerGap(15, 15)
                                                   .addComponent(freePathRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                   .addComponent(fixedOneRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                   .addComponent(getInterceptRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                   .addComponent(getSlopeRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                   .addComponent(getRemoveRadio(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                   .addContainerGap(18, 18));
            }
            // Stacks the type panel, the repeat box, the field panel and the button row. Only the
            // type panel, preferred at 164, may stretch vertically; the other rows keep fixed
            // heights.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                                            .addContainerGap()
                                            .addComponent(jPanel1, 0, 164, Short.MAX_VALUE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(getRepeatCheck(), GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(getJPanel2(), GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                          .addComponent(getCancelButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                          .addComponent(getOkButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                                            .addContainerGap());
            // The leading gap runs from 0 up to 123 and can grow without limit, pushing OK and
            // Cancel to the right edge as the panel widens.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                                              .addContainerGap()
                                              .addGroup(thisLayout.createParallelGroup()
                                                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 305, Short.MAX_VALUE)
                                                            .addComponent(getRepeatCheck(), GroupLayout.Alignment.LEADING, 0, 305, Short.MAX_VALUE)
                                                            .addComponent(getJPanel2(), GroupLayout.Alignment.LEADING, 0, 305, Short.MAX_VALUE)
                                                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                                                                                         .addGap(0, 123, Short.MAX_VALUE)
                                                                                                         .addComponent(getOkButton(), GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                                                                                         .addGap(0, 15, GroupLayout.PREFERRED_SIZE)
                                                                                                         .addComponent(getCancelButton(), GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)))
                                              .addContainerGap());
            // Used when the enclosing dialog or frame is packed.
            this.setPreferredSize(new java.awt.Dimension(329, 321));
            this.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created on demand, so whichever radio is built first, in initGUI or in a getter, joins the
     * same group.
     */
    private ButtonGroup getButtonGroup1() {
        if(buttonGroup1 == null) {
            buttonGroup1 = new ButtonGroup();
        }
        return buttonGroup1;
    }

    /**
     * Intercept paths use a start value but no increment, so only the start field is enabled.
     */
    private JRadioButton getInterceptRadio() {
        if(interceptRadio == null) {
            interceptRadio = new JRadioButton();
            interceptRadio.setText("Intercept paths");
            interceptRadio.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    if(interceptRadio.isSelected()) {
                        startField.setEnabled(true);
                        incrementField.setEnabled(false);
                    }
                }
            });
            getButtonGroup1().add(interceptRadio);
        }
        return interceptRadio;
    }

    /**
     * Slope paths use both a start value and an increment, so both fields are enabled.
     */
    private JRadioButton getSlopeRadio() {
        if(slopeRadio == null) {
            slopeRadio = new JRadioButton();
            slopeRadio.setText("Slope paths");
            slopeRadio.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    if(slopeRadio.isSelected()) {
                        startField.setEnabled(true);
                        incrementField.setEnabled(true);
                    }
                }
            });
            getButtonGroup1().add(slopeRadio);
        }
        return slopeRadio;
    }

    /**
     * Created disabled and without a listener. If a caller enables and selects it, both fields
     * stay as the previously selected radio left them.
     */
    private JRadioButton getRemoveRadio() {
        if(removeRadio == null) {
            removeRadio = new JRadioButton();
            removeRadio.setText("Remove parameters");
            removeRadio.setEnabled(false);
            getButtonGroup1().add(removeRadio);
        }
        return removeRadio;
    }

    private JCheckBox getRepeatCheck() {
        if(repeatCheck == null) {
            repeatCheck = new JCheckBox();
            repeatCheck.setText("Repeat without asking ?");
        }
        return repeatCheck;
    }

    /**
     * Building this panel also creates the labels, startField and incrementField, which the free
     * and fixed radio listeners use later.
     */
    private JPanel getJPanel2() {
        if(jPanel2 == null) {
            jPanel2 = new JPanel();
            GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
            jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Path characteristics", TitledBorder.LEADING, TitledBorder.TOP));
            jPanel2.setLayout(jPanel2Layout);
            jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(getJLabel1(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                    .addComponent(getStartField(), GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(getJLabel2(), GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                    .addComponent(getIncrementField(), GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(33, 33));
            jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(getStartField(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getJLabel1(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getJLabel2(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getIncrementField(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap());
        }
        return jPanel2;
    }

    private JLabel getJLabel1() {
        if(jLabel1 == null) {
            jLabel1 = new JLabel();
            jLabel1.setText("Start with");
        }
        return jLabel1;
    }

    private JFormattedTextField getStartField() {
        if(startField == null) {
            // The field is disabled because the default type, fixed one, uses neither field. Its
            // initial text 1.00 matches the two-digit format.
            startField = new JFormattedTextField(getDecimalFormat_IL1());
            startField.setText("1.00");
            startField.setEnabled(false);
            startField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    super.focusGained(evt);
                    // The selection is deferred until after the field's own focus handling, which
                    // reformats the text and would drop a selection made now. Once the text is
                    // selected, typing replaces the whole value.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            startField.selectAll();
                        }
                    });
                }
            });
        }
        return startField;
    }

    private JLabel getJLabel2() {
        if(jLabel2 == null) {
            jLabel2 = new JLabel();
            jLabel2.setText("Increment By");
        }
        return jLabel2;
    }

    private JFormattedTextField getIncrementField() {
        if(incrementField == null) {
            // Set up the same way as the start field, but with its own format instance, so
            // changing one format leaves the other field untouched.
            incrementField = new JFormattedTextField(getDecimalFormat_IL3());
            incrementField.setText("1.00");
            incrementField.setEnabled(false);
            incrementField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    super.focusGained(evt);
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            incrementField.selectAll();
                        }
                    });
                }
            });
        }
        return incrementField;
    }

    private JButton getOkButton() {
        if(okButton == null) {
            okButton = new JButton();
            okButton.setText("OK");
            okButton.setMnemonic(KeyEvent.VK_O);
            okButton.setSize(116, 20);
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if(cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText("Cancel");
            cancelButton.setSize(116, 20);
            cancelButton.setMnemonic(KeyEvent.VK_C);
        }
        return cancelButton;
    }

    /**
     * Reads repeatCheck directly, so it works only after initGUI has created the check box.
     */
    public boolean isRepeate() {
        return repeatCheck.isSelected();
    }

    public void setRepeate(boolean yes) {
        repeatCheck.setSelected(yes);
    }

    /**
     * This reads the raw field text, not the formatter's value. Text that neither Float.parseFloat
     * nor the field's format accepts throws NumberFormatException to the caller.
     */
    public float getStartWith(){
        // Falls back to the start field's own format. For example, text 1.50 returns 1.5 through
        // Float.parseFloat, and the format is never consulted.
        return parseFieldText(startField.getText(), getDecimalFormat_IL1());
    }

    /**
     * Float.parseFloat is tried first, so dot-decimal text always parses that way whatever the
     * locale. The locale format is used only when that fails, and then it must consume the entire
     * text. For example, in a comma-decimal locale "1,5" fails parseFloat and parses to 1.5, while
     * "1,5x" stops at index 3 of 4 and the original exception is rethrown.
     */
    private static float parseFieldText(String text, DecimalFormat format){
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            ParsePosition pos = new ParsePosition(0);
            Number n = format.parse(text, pos);
            // A null result means nothing parsed at all, as with empty text. An index short of the
            // length means the format ignored trailing characters, and the text is rejected rather
            // than accepted as a partial number.
            if(n == null || pos.getIndex() != text.length())
                throw e;
            return n.floatValue();
        }
    }

    /**
     * Writes Float.toString output such as 2.0 or 1.0E-4, not the format's two-digit style.
     * getStartWith still reads this back through Float.parseFloat.
     */
    public void setStartWith(float value){
        startField.setText(Float.toString(value));
    }

    public float getIncrement(){
        return parseFieldText(incrementField.getText(), getDecimalFormat_IL3());
    }

    /**
     * Works like setStartWith, but for the increment field.
     */
    public void setIncrement(float value){
        incrementField.setText(Float.toString(value));
    }

    /**
     * @return 0 for regular free paths, 1 for one fixed and others free,
     *         2 for intercept paths, 3 for slope paths, 4 for removing
     *         parameters, or -1 if nothing is selected
     */
    public int getPathType(){
        // The checks run in path-type order, and the group allows at most one selection, so the
        // first match is the only one.
        if(freePathRadio.isSelected())
            return 0;
        if(fixedOneRadio.isSelected())
            return 1;
        if(interceptRadio.isSelected())
            return 2;
        if(slopeRadio.isSelected())
            return 3;
        if(removeRadio.isSelected())
            return 4;
        // Reached only if none of the five radios is selected.
        return -1;
    }

    /**
     * Disabling the radio greys it out but does not change which radio in the group is selected.
     */
    public void setRemoveParametersRadioEnable(boolean flag){
        removeRadio.setEnabled(flag);
    }

    public void setRepeatWithoutAskCheckBoxEnable(boolean flag){
        repeatCheck.setEnabled(flag);
    }

    /**
     * Used by showDialog to give the default choice focus when the dialog is first built.
     */
    private JRadioButton getFixedOneRadio() {
        return fixedOneRadio;
    }

    /**
     * A default-locale number format with exactly two fraction digits, so a committed value of 1.5
     * displays as 1.50 with the locale's decimal separator.
     */
    private DecimalFormat getDecimalFormat_IL1(){
        if(decimalFormat_IL1 == null){
            decimalFormat_IL1 = (DecimalFormat) NumberFormat.getNumberInstance();
            decimalFormat_IL1.setMaximumFractionDigits(2);
            decimalFormat_IL1.setMinimumFractionDigits(2);
        }
        return decimalFormat_IL1;
    }

    /**
     * Configured the same way as the start field's format, but kept as a separate instance for the
     * increment field.
     */
    private DecimalFormat getDecimalFormat_IL3(){
        if(decimalFormat_IL3 == null){
            decimalFormat_IL3 = (DecimalFormat) NumberFormat.getNumberInstance();
            decimalFormat_IL3.setMaximumFractionDigits(2);
            decimalFormat_IL3.setMinimumFractionDigits(2);
        }
        return decimalFormat_IL3;
    }

    /**
     * Blocks until the modal dialog is hidden, then returns true only if OK was the last button
     * pressed.
     */
    @Override
    public boolean showDialog(Component owner, String title) {
        // Reset on every call, so closing the window from its title bar, which only hides a
        // JDialog by default, reports false just as Cancel does.
        ok = false;
        // The dialog is built once and reused, so the button listeners are added only on the first
        // call and never pile up. On later calls the owner affects only where the dialog is
        // positioned.
        if(dialog == null){
            if(owner != null && owner instanceof Window)
                dialog = new JDialog((Window)owner);
            else
                dialog = new JDialog();
            dialog.setModal(true);
            dialog.add(this);
            // Pressing Enter anywhere in the dialog triggers OK.
            dialog.getRootPane().setDefaultButton(okButton);
            okButton.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent evt){
                   ok = true;
                   // Hiding rather than disposing ends the blocking setVisible(true) call below
                   // and keeps the dialog for the next call.
                   dialog.setVisible(false);
               }
            });
            cancelButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    ok = false;
                    dialog.setVisible(false);
                }
            });
            dialog.pack();
            // Requested after pack so the components are realized, and only when the dialog is
            // first built.
            getFixedOneRadio().requestFocusInWindow();
        }
        // With a null owner the dialog is centred on the screen; any other component centres it
        // over that component.
        dialog.setLocationRelativeTo(owner);
        dialog.setTitle(title);
        // Because the dialog is modal, this returns only after the OK or Cancel listener, or the
        // close box, hides it; ok then holds the outcome.
        dialog.setVisible(true);
        return ok;
    }
}
