/*
 * A modal Swing dialog edits the /PRINT section of an EQSModel through checkboxes, text fields and
 * one radio group. The constructor first calls initGUI, which builds and lays out every control,
 * and then initComponents, which fills those controls from the model's current /PRINT keys. This
 * order is required because initComponents uses fields that initGUI creates. On OK, the listener
 * turns the control states into a list of Key objects, passes them to model.editSectionKeys and
 * records OK_OPTION. Callers read that result with getOption once the modal dialog returns. The
 * format panel, its radios and the All and Clear buttons are created lazily by getters that the
 * layout code calls.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.util.FileFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * User interface to choose print properties for build section.
 */
public class JBuildPrintDialog extends JDialog implements EQSModelConstants {

    /**
     * Starts as CANCEL_OPTION and becomes OK_OPTION only in the OK listener, so closing the window
     * from its title bar also reports cancel.
     */
    private int retValue = JOptionPane.CANCEL_OPTION;
    /**
     * The model is both read (initComponents) and written (the OK listener). It is never replaced
     * after construction.
     */
    private EQSModel model;
    private JButton okButton;
    private JButton cancelButton;
    private JCheckBox effectCheckBox;
    private JButton allButton;
    private JButton clearButton;
    private JRadioButton matrixRadio;
    private JRadioButton compactRadio;
    private JRadioButton equationRadio;
    private JPanel formatPanel;
    private JCheckBox reliabilityBox;
    private JCheckBox fmeansBox;
    private JCheckBox fitBox;
    private JCheckBox attachBox;
    private JCheckBox wtestBox;
    private JCheckBox lmtestBox;
    private JTextField retestText;
    private JCheckBox covarianceBox;
    private ButtonGroup formatGroup;
    private JCheckBox retestBox;
    private JTextField lineSizeText;
    private JTextField digitsText;
    private JCheckBox lineSizeBox;
    private JCheckBox digitsBox;
    private JCheckBox parametersBox;
    private JCheckBox correlationBox;

    /**
     * Main method to display this JDialog
     */
    public static void main(String[] args) {
        // This standalone entry point shows the dialog against a new, empty EQSModel and a frame
        // that is never made visible. The work runs on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // The look and feel is set before any component is created so the new
                    // components pick it up. If setting it fails, the stack trace is printed and
                    // the default look and feel stays in use.
                    UIManager.setLookAndFeel(UIManager
                            .getSystemLookAndFeelClassName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (UnsupportedLookAndFeelException e) {
                    e.printStackTrace();
                }
                JFrame frame = new JFrame();
                frame.setTitle("Build Print Options");
                frame.setSize(357, 138);
                EQSModel model = new EQSModel();
                JBuildPrintDialog inst = new JBuildPrintDialog(model, frame);
                inst.setVisible(true);
                inst.setTitle("Build Print Options");
            }
        });
    }

    /**
     * The frame becomes the dialog's owner. Both initialisation calls run here, so a fully
     * populated dialog exists before the caller makes it visible.
     */
    public JBuildPrintDialog(EQSModel model, JFrame frame) {
        super(frame);
        this.model = model;
        initGUI();
        initComponents();
    }

    /**
     * Builds every control and the GroupLayout of the content pane. The format panel, radio
     * buttons and All/Clear buttons are not created here directly; their getters create them on
     * first use inside the layout groups.
     */
    private void initGUI() {
        try {
            GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
            getContentPane().setLayout(thisLayout);
            // The preferred size alone does not size the window because pack is never called. The
            // explicit setSize at the end gives the real 427 by 470 size, and setResizable(false)
            // keeps it.
            setPreferredSize(new Dimension(427, 470));
            setTitle("Build Print Options");
            // Modality makes setVisible(true) block the caller until dispose runs, which is why
            // getOption can be read right afterwards.
            setModal(true);
            setResizable(false);
            {
                okButton = new JButton();
                okButton.setText("OK");
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Keys are collected in a fixed order: the checkboxes, then RETEST, DIGITS
                        // and LINESIZE, then TABLE, and finally EIS. Each Key is built from an
                        // option name, a value and the /PRINT string.
                        ArrayList<Key> keys = new ArrayList<Key>();
                        final String yes = "Yes";
                        // The same "/PRINT" string is attached to every key and is also passed as
                        // the section argument to editSectionKeys.
                        String key = "/PRINT";

                        if(effectCheckBox.isSelected()) {
                            keys.add(new Key("EFFECT", yes, key));
                        }
                        if(fitBox.isSelected()) {
                            // FIT and FMEANS carry the fixed values "ALL" and "BGLS" rather than
                            // "Yes", matching the values the other boolean options use.
                            keys.add(new Key("FIT", "ALL", key));
                        }

                        if(covarianceBox.isSelected()) {
                            keys.add(new Key("COVARIANCE", yes, key));
                        }

                        if(correlationBox.isSelected()) {
                            keys.add(new Key("CORRELATION", yes, key));
                        }

                        if(fmeansBox.isSelected()) {
                            keys.add(new Key("FMEANS", "BGLS", key));
                        }

                        if(lmtestBox.isSelected()) {
                            keys.add(new Key("LMTEST", yes, key));
                        }

                        if(wtestBox.isSelected()) {
                            keys.add(new Key("WTEST", yes, key));
                        }

                        if(attachBox.isSelected()) {
                            // The attach checkbox is written under the key name WPAR, and
                            // initComponents reads the same name back.
                            keys.add(new Key("WPAR", yes, key));
                        }
                        if(parametersBox.isSelected()) {
                            keys.add(new Key("PARAMETER", yes, key));
                        }

                        if(reliabilityBox.isSelected()) {
                            keys.add(new Key("RELIABILITY", yes, key));
                        }
                        // The filename is trimmed before the emptiness test. If the box is ticked
                        // but the field holds only spaces, no RETEST key is added. For example, "
                        // RETEST.EQS " becomes "RETEST.EQS" before it is passed on.
                        String filename = retestText.getText().trim();
                        if(retestBox.isSelected() && !filename.isEmpty()) {
                            // The trimmed name is passed through FileFactory.getQuotationName, and
                            // its result becomes the RETEST value.
                            filename = FileFactory.getQuotationName(filename);
                            keys.add(new Key("RETEST", filename, key));
                        }

                        if(digitsBox.isSelected()) {
                            // The digits and line size values are taken verbatim from their
                            // fields, with no trimming or numeric check in this class.
                            keys.add(new Key("DIGITS", digitsText.getText(), key));
                        }

                        if(lineSizeBox.isSelected()) {
                            keys.add(new Key("LINESIZE", lineSizeText.getText(), key));
                        }

                        // The three radios share one ButtonGroup, so at most one of these branches
                        // can match, and at most one TABLE key is added.
                        if(equationRadio.isSelected()) {
                            keys.add(new Key("TABLE","EQUATION",key));
                        } else if(compactRadio.isSelected()) {
                            keys.add(new Key("TABLE","COMPACT",key));
                        }

                        // This test stands apart from the chain above, but because the radios
                        // share a group it never adds a second TABLE key.
                        if(matrixRadio.isSelected()) {
                            keys.add(new Key("TABLE","MATRIX",key));
                        }
                        // The EIS key is added on every OK, whatever boxes are ticked, using the
                        // two-argument Key constructor with no value.
                        keys.add(new Key("EIS",key));
                        // The whole list goes to the model in one call, together with the section
                        // name.
                        model.editSectionKeys(keys,key);
                        dispose();
                        // The result is recorded only after the keys are handed to the model, so
                        // OK_OPTION is set only once the model has received them.
                        retValue = JOptionPane.OK_OPTION;
                    }
                });
            }

            {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Cancel leaves the model untouched; only the return code is set before
                        // the dialog closes.
                        retValue = JOptionPane.CANCEL_OPTION;
                        dispose();
                    }
                });
            }
            {
                reliabilityBox = new JCheckBox();
                // This checkbox gets its own GroupLayout whose vertical and horizontal groups are
                // empty, so it lays out no child components. The same pattern is repeated for the
                // factor means, fit and attach boxes.
                GroupLayout reliabilityBoxLayout = new GroupLayout((JComponent) reliabilityBox);
                reliabilityBox.setLayout(reliabilityBoxLayout);
                reliabilityBox.setText("Reliability");
                reliabilityBoxLayout.setVerticalGroup(reliabilityBoxLayout.createSequentialGroup());
                reliabilityBoxLayout.setHorizontalGroup(reliabilityBoxLayout.createSequentialGroup());
            }
            {
                fmeansBox = new JCheckBox();
                GroupLayout factorBoxLayout = new GroupLayout((JComponent) fmeansBox);
                fmeansBox.setLayout(factorBoxLayout);
                fmeansBox.setText("Factor Means");
                factorBoxLayout.setVerticalGroup(factorBoxLayout.createSequentialGroup());
                factorBoxLayout.setHorizontalGroup(factorBoxLayout.createSequentialGroup());
            }
            {
                fitBox = new JCheckBox();
                GroupLayout reportBoxLayout = new GroupLayout((JComponent) fitBox);
                fitBox.setLayout(reportBoxLayout);
                fitBox.setText("Report Full Fit Indices");
                // This default tick is overwritten by initComponents, which sets the fit box from
                // the model.
                fitBox.setSelected(true);
                reportBoxLayout.setVerticalGroup(reportBoxLayout.createSequentialGroup());
                reportBoxLayout.setHorizontalGroup(reportBoxLayout.createSequentialGroup());
            }

            {
                attachBox = new JCheckBox();
                GroupLayout attachBoxLayout = new GroupLayout((JComponent) attachBox);
                attachBox.setLayout(attachBoxLayout);
                attachBox.setText("Attach Constants to WTEST Parameters for RETEST");
                attachBoxLayout.setVerticalGroup(attachBoxLayout.createSequentialGroup());
                attachBoxLayout.setHorizontalGroup(attachBoxLayout.createSequentialGroup());
            }
            {
                wtestBox = new JCheckBox();
                wtestBox.setText("WTest-Remove Parameter from RETEST");
            }
            {
                retestText = new JTextField();
                // The default filename, digits and line size texts set here are replaced in
                // initComponents, either by the model's value or by a default.
                retestText.setText("RETEST.EQS");
            }
            {
                retestBox = new JCheckBox();
                retestBox.setText("Retest File");
            }
            {
                lmtestBox = new JCheckBox();
                lmtestBox.setText("LMTest-Add LM Parameters to RETEST");
            }
            {
                lineSizeText = new JTextField();
                lineSizeText.setText("80");
            }
            {
                lineSizeBox = new JCheckBox();
                lineSizeBox.setText("Line Size");
            }
            {
                digitsText = new JTextField();
                digitsText.setText("3");
            }
            {
                digitsBox = new JCheckBox();
                digitsBox.setText("Digits");
            }
            {
                parametersBox = new JCheckBox();
                parametersBox.setText("Correlation Parameter of Estimate");
            }
            {
                correlationBox = new JCheckBox();
                correlationBox.setText("Model Correlation Matrix");
            }
            {
                covarianceBox = new JCheckBox();
                covarianceBox.setText("Model Covariance Matrix");
            }
            {
                effectCheckBox = new JCheckBox();
                effectCheckBox.setText("Effect Decomposition");
            }


            // In GroupLayout, PREFERRED_SIZE as all three sizes pins a component's min,
            // preferred and max height to its preferred height.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(effectCheckBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(covarianceBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(correlationBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(parametersBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(thisLayout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(digitsText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(digitsBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(thisLayout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lineSizeText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lineSizeBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lmtestBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(retestText, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(retestBox, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(wtestBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(attachBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(fitBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(fmeansBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(reliabilityBox,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(getFormatPanel(),GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                    .addGap(29)
                    .addGroup(thisLayout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(okButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cancelButton, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getClearButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getAllButton(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap());
            // Each checkbox uses minimum 0, preferred 409 and maximum Short.MAX_VALUE, so it fills
            // the column width. In the button row, a gap of 0 to Short.MAX_VALUE pushes All, Clear
            // and OK to the right, and Cancel follows after an unrelated gap and a 16-pixel
            // margin. The retest, line size and digits labels and fields sit in two 115-pixel
            // columns alongside that row.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup().addContainerGap().addGroup(thisLayout.createParallelGroup()
                            .addComponent(effectCheckBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(covarianceBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(correlationBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(parametersBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(lmtestBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(wtestBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(attachBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(fitBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent (fmeansBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addComponent(reliabilityBox, GroupLayout.Alignment.LEADING, 0, 409, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                    .addComponent(getFormatPanel(), 0, 397, Short.MAX_VALUE)
                                    .addGap(12))
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                    .addGroup(thisLayout.createParallelGroup()
                                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                            .addGap(0, 50, Short.MAX_VALUE)
                                            .addComponent(getAllButton(), GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(getClearButton(), GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(okButton,GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(thisLayout.createSequentialGroup()
                                            .addGroup(thisLayout.createParallelGroup()
                                                .addComponent(retestBox, GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lineSizeBox, GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(digitsBox, GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(thisLayout.createParallelGroup()
                                            .addComponent(retestText, GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lineSizeText, GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(digitsText, GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                            .addGap(72)))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addGap(16))));
            // This sets the actual window size, because the preferredSize set earlier is not
            // applied without pack.
            setSize(427, 470);

        } catch (Exception e) {
            // Any exception during construction is printed and swallowed; the constructor then
            // still goes on to initComponents.
            e.printStackTrace();
        }
    }

    /**
     * The format panel is created lazily because the layout code calls this getter in both the
     * vertical and the horizontal group. GroupLayout needs the same instance in both, and the null
     * check guarantees that.
     */
    private JPanel getFormatPanel() {
        if(formatPanel == null) {
            formatPanel = new JPanel();
            GroupLayout formatPanelLayout = new GroupLayout((JComponent)formatPanel);
            formatPanel.setLayout(formatPanelLayout);
            formatPanel.setBorder(BorderFactory.createTitledBorder("Parameters Output Format"));
            // The horizontal layout places Equation (96 pixels), Compact (99) and Matrix (115) in
            // a row, ending with a fixed trailing gap of 31.
            formatPanelLayout.setHorizontalGroup(formatPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(getEquationRadio(), GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(getCompactRadio(), GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
            .addComponent(getMatrixRadio(), GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(31, 31));
            // A baseline-aligned parallel group puts the three radios on one text line inside the
            // titled border.
            formatPanelLayout.setVerticalGroup(formatPanelLayout.createSequentialGroup()
            .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(getMatrixRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(getCompactRadio(), GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(getEquationRadio(),GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap());
        }
        return formatPanel;
    }

    /**
     * Each radio getter creates its button once and adds it to the shared group at that moment.
     * Repeated calls from both layout axes therefore neither duplicate the button nor register it
     * twice. initComponents uses the radio fields directly, which relies on initGUI having already
     * called getFormatPanel.
     */
    private JRadioButton getEquationRadio() {
        if(equationRadio == null) {
            equationRadio = new JRadioButton();
            equationRadio.setText("Equation");
            getFormatGroup().add(equationRadio);
        }
        return equationRadio;
    }

    private JRadioButton getCompactRadio() {
        if(compactRadio == null) {
            compactRadio = new JRadioButton();
            compactRadio.setText("Compact");
            getFormatGroup().add(compactRadio);
        }
        return compactRadio;
    }

    private JRadioButton getMatrixRadio() {
        if(matrixRadio == null) {
            matrixRadio = new JRadioButton();
            matrixRadio.setText("Matrix");

            getFormatGroup().add(matrixRadio);
        }
        return matrixRadio;
    }

    /**
     * The single ButtonGroup is created by whichever radio getter runs first, and it keeps the
     * three formats mutually exclusive.
     */
    private ButtonGroup getFormatGroup() {
        if(formatGroup == null) {
            formatGroup = new ButtonGroup();
        }
        return formatGroup;
    }

    /**
     * Loads the dialog state from the model's /PRINT keys. Plain options use model.isSelected.
     * DIGITS, LINESIZE and RETEST use isKeyDefined to decide the tick and getKeyValue for the
     * text; without the key, the field falls back to a default. For example, if there is no DIGITS
     * key, the box is unticked and the field shows EQSModel.PRINT_DIGITS_DEFAULT.
     */
    private void initComponents() {
        boolean enabled = false;
        fitBox.setSelected(model.isSelected("FIT", "/PRINT"));
        effectCheckBox.setSelected(model.isSelected("EFFECT", "/PRINT"));
        covarianceBox.setSelected(model.isSelected("COVARIANCE", "/PRINT"));
        correlationBox.setSelected(model.isSelected("CORRELATION", "/PRINT"));
        parametersBox.setSelected(model.isSelected("PARAMETER","/PRINT"));

        enabled = model.isKeyDefined("DIGITS", "/PRINT");
        digitsBox.setSelected(enabled);
        if(enabled) {
            // The stored value is shown through toString, so whatever form the model stores it in
            // is what the user sees and later sends back.
            digitsText.setText(model.getKeyValue("DIGITS", "/PRINT").toString());
        } else {
            digitsText.setText(Integer.toString(EQSModel.PRINT_DIGITS_DEFAULT));
        }

        enabled = model.isKeyDefined("LINESIZE", "/PRINT");
        lineSizeBox.setSelected(enabled);
        if(enabled) {
            lineSizeText.setText(model.getKeyValue("LINESIZE", "/PRINT").toString());
        } else {
            lineSizeText.setText(Integer.toString(EQSModel.PRINT_LINE_SIZE_DEFAULT));
        }

        // If RETEST is absent, the field is reset to RETEST.EQS, the same default that initGUI
        // sets.
        enabled = model.isKeyDefined("RETEST", "/PRINT");
        retestBox.setSelected(enabled);
        if(enabled) {
            retestText.setText(model.getKeyValue("RETEST", "/PRINT").toString());
        } else {
            retestText.setText("RETEST.EQS");
        }

        lmtestBox.setSelected(model.isSelected("LMTEST","/PRINT"));
        wtestBox.setSelected(model.isSelected("WTEST","/PRINT"));
        attachBox.setSelected(model.isSelected("WPAR","/PRINT"));
        fmeansBox.setSelected(model.isSelected("FMEANS","/PRINT"));
        reliabilityBox.setSelected(model.isSelected("RELIABILITY","/PRINT"));

        // A TABLE value of "COMPACT" or "MATRIX" selects that radio. Any other value, including
        // "EQUATION", selects Equation, and so does a missing key. One radio is therefore always
        // selected after loading, and since nothing in the dialog deselects the radios, OK always
        // adds exactly one TABLE key.
        enabled = model.isKeyDefined("TABLE", "/PRINT");
        if(enabled) {
            String value = model.getKeyValue("TABLE", "/PRINT").toString();
            if(value.equals("COMPACT")) {
                compactRadio.setSelected(true);
            } else if(value.equals("MATRIX")) {
                matrixRadio.setSelected(true);
            } else {
                equationRadio.setSelected(true);
            }
        } else {
            equationRadio.setSelected(true);
        }
    }

    /**
     * Returns OK_OPTION only if the OK listener ran; otherwise it returns CANCEL_OPTION. It is
     * meant to be read after the modal setVisible(true) returns.
     */
    public int getOption() {
        return retValue;
    }

    /**
     * The Clear and All buttons are also created lazily because both layout axes call their
     * getters. The null check keeps a single instance with a single listener.
     */
    private JButton getClearButton() {
        if(clearButton == null) {
            clearButton = new JButton();
            clearButton.setText("Clear");
            clearButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    clearButtonActionPerformed(evt);
                }
            });
        }
        return clearButton;
    }

    private JButton getAllButton() {
        if(allButton == null) {
            allButton = new JButton();
            allButton.setText("All");
            allButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    allButtonActionPerformed(evt);
                }
            });
        }
        return allButton;
    }

    /**
     * Clear unticks every checkbox but leaves the text fields and the output format radios
     * unchanged.
     */
    private void clearButtonActionPerformed(ActionEvent evt) {
        selectedAll(false);
    }

    /**
     * All ticks every checkbox, including Retest, Digits and Line Size, so their current field
     * texts are sent on OK. An empty retest field still adds no RETEST key.
     */
    private void allButtonActionPerformed(ActionEvent evt) {
        selectedAll(true);
    }

    /**
     * Applies the same state to all thirteen checkboxes the dialog holds. The radios and text
     * fields are not touched, so the table format and the typed values survive both Clear and All.
     */
    private void selectedAll(boolean b) {
        retestBox.setSelected(b);
        lineSizeBox.setSelected(b);
        digitsBox.setSelected(b);
        effectCheckBox.setSelected(b);
        correlationBox.setSelected(b);
        covarianceBox.setSelected(b);
        parametersBox.setSelected(b);
        lmtestBox.setSelected(b);
        wtestBox.setSelected(b);
        attachBox.setSelected(b);
        fitBox.setSelected(b);
        fmeansBox.setSelected(b);
        reliabilityBox.setSelected(b);
    }
}
