/*
 * Edits the /SAVE section: whether saving is on, the output file, what is saved, factor scores and
 * file type. For text files it also edits the delimiter, decimals, variables per line, labels and
 * missing-value mark. initComponents sets the enabled state from the model, loads each key into
 * its control, and finally ties the text-format controls to both the save checkbox and the TEXT
 * radio. enableAllComps and enableTextFormatComps together keep the text-format controls enabled
 * only when saving is on and TEXT is chosen. On OK, updateModel writes every key anew from the
 * controls and passes the save checkbox state to the model.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.util.FileFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog provides interface for editing SAVE section.
 */
public class BuildSaveDialog extends JBuildSaveDialog implements EQSModelConstants {
    private EQSModel model;
    private AbstractAction browseAction;

    public BuildSaveDialog(EQSModel model, JFrame parent) {
        super(parent);
        this.model = model;
        initComponents();
    }

    private void initComponents() {
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateModel();
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });

        browseButton.setAction(getBrowseAction());

        // Enabling runs before the keys are loaded; the call after loading settles the text-format
        // controls once the TEXT radio holds its stored state.
        saveBox.setSelected(model.isSectionEnabled("/SAVE"));
        enableAllComps(saveBox.isSelected());

        saveBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableAllComps(saveBox.isSelected());
            }
        });

        Object o = model.getKeyValue("FILE", "/SAVE");
        if (o != null) {
            // Single quotes are stripped for display; updateModel passes the name back through
            // FileFactory.getQuotationName.
            filenameText.setText(o.toString().replaceAll("'", ""));
        }

        o = model.getKeyValue("CONTENTS", "/SAVE");
        if (o != null) {
            // The comparison ignores case, so a stored No, as updateModel writes it, selects the
            // factor radio. Any other non-null value selects raw, and a missing key leaves the
            // radios as built.
            if ("MATRIX".equalsIgnoreCase(o.toString())) {
                matrixRadio.setSelected(true);
            } else if ("NO".equalsIgnoreCase(o.toString())) {
                factorRadio.setSelected(true);
            } else {
                rawRadio.setSelected(true);
            }
        }

        o = model.getKeyValue("FSCORE", "/SAVE");
        if (o != null && "GLS".equalsIgnoreCase(o.toString())) {
            glsRadio.setSelected(true);
        } else if (o != null && "REG".equalsIgnoreCase(o.toString())) {
            regRadio.setSelected(true);
        } else {
            // Both a missing key and an unrecognised value select NONE, which updateModel writes
            // as no FSCORE key at all.
            noneRadio.setSelected(true); // default value is NONE
        }

        o = model.getKeyValue("TYPE", "/SAVE");
        // Anything but TEXT, including a missing key, selects ESS.
        if (o != null && "TEXT".equalsIgnoreCase(o.toString())) {
            textRadio.setSelected(true);
        } else {
            essRadio.setSelected(true);
        }

        o = model.getKeyValue("DELIMITER", "/SAVE");
        if (o != null) {
            if ("TAB".equalsIgnoreCase(o.toString())) {
                tabRadio.setSelected(true);
            } else if ("SPACE".equalsIgnoreCase(o.toString())) {
                spaceRadio.setSelected(true);
            } else {
                // Unknown delimiter values fall back to comma.
                commaRadio.setSelected(true);
            }
        }

        o = model.getKeyValue("DECIMAL", "/SAVE");
        if (o != null) {
            int val;
            try {
                // A value that is not a whole number, such as 2.5, is ignored and the spinner
                // keeps its current value.
                val = Integer.parseInt(o.toString());
                decimalSpin.setValue(val);
            } catch (NumberFormatException nfe) {
            }
        }

        o = model.getKeyValue("VARIABLES", "/SAVE");
        if (o != null) {
            int val;
            try {
                val = Integer.parseInt(o.toString());
                variablesSpin.setValue(val);
            } catch (NumberFormatException nfe) {
            }
        }

        Boolean flag = (Boolean) model.getKeyValue("LABELS", "/SAVE");
        // Only a stored true ticks the box; null or false leave it as built.
        if (flag != null && flag) {
            labelBox.setSelected(true);
        }

        o = model.getKeyValue("MISSING", "/SAVE");
        if (o != null) {
            missingText.setText(o.toString());
        }

        enableTextFormatComps(saveBox.isSelected() && textRadio.isSelected());
        // The listener fires whenever the TEXT radio's selection state changes, so deselecting
        // TEXT also disables the text-format controls.
        textRadio.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                enableTextFormatComps(saveBox.isSelected() && textRadio.isSelected());
            }
        });
    }

    private void enableAllComps(boolean b) {
        filenameText.setEnabled(b);
        browseButton.setEnabled(b);
        rawRadio.setEnabled(b);
        matrixRadio.setEnabled(b);
        factorRadio.setEnabled(b);
        glsRadio.setEnabled(b);
        regRadio.setEnabled(b);
        noneRadio.setEnabled(b);
        textRadio.setEnabled(b);
        essRadio.setEnabled(b);
        // Passing b together with the TEXT state keeps the text-format controls off when saving is
        // on but ESS is chosen.
        enableTextFormatComps(b && textRadio.isSelected());
    }

    private void enableTextFormatComps(boolean b) {
        // The value is combined with the save checkbox again, so no caller, including the TEXT
        // listener, can enable these controls while saving is off.
        b = saveBox.isSelected() && b;
        commaRadio.setEnabled(b);
        tabRadio.setEnabled(b);
        spaceRadio.setEnabled(b);
        variablesSpin.setEnabled(b);
        decimalSpin.setEnabled(b);
        labelBox.setEnabled(b);
        missingText.setEnabled(b);
    }

    private AbstractAction getBrowseAction() {
        // The action is created once and reused, so repeated calls return the same object.
        if (browseAction == null) {
            browseAction = new AbstractAction("Browse...", null) {
                public void actionPerformed(ActionEvent evt) {
                    JFileChooser fc = FileFactory.getDataTextFileChooser();
                    String filename = filenameText.getText();
                    // An existing name pre-selects that file in the chooser.
                    if (!filename.isEmpty()) {
                        fc.setSelectedFile(new File(filename));
                    }
                    if (fc.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class, BuildSaveDialog.this)) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File selectedFile = fc.getSelectedFile();
                    // A chosen path equal to the current text, ignoring case, leaves the field
                    // untouched.
                    if (filenameText.getText().compareToIgnoreCase(selectedFile.getAbsolutePath()) == 0) {
                        return;
                    }
                    filenameText.setText(selectedFile.getAbsolutePath());
                }
            };
        }
        return browseAction;
    }

    private void updateModel() {
        ArrayList<Key> keys = new ArrayList<Key>();

        // file name quoted
        String filename = filenameText.getText();
        if (filename.isEmpty()) {
            // An empty field falls back to a fixed default file name.
            filename = "'EQSDATA.ESS'";
        } else {
            filename = FileFactory.getQuotationName(filename);
        }
        keys.add(new Key("FILE", filename, "/SAVE"));

        if (matrixRadio.isSelected()) {
            keys.add(new Key("CONTENTS", "MATRIX", "/SAVE"));
        } else if (factorRadio.isSelected()) {
            // This is written as No, which the loader matches ignoring case.
            keys.add(new Key("CONTENTS", "No", "/SAVE"));
        } else {
            keys.add(new Key("CONTENTS", "RAW", "/SAVE"));
        }

        // With NONE selected, no FSCORE key is added, which the loader reads back as NONE.
        if (glsRadio.isSelected()) {
            keys.add(new Key("FSCORE", "GLS", "/SAVE"));
        } else if (regRadio.isSelected()) {
            keys.add(new Key("FSCORE", "REG", "/SAVE"));
        }

        if (textRadio.isSelected()) {
            keys.add(new Key("TYPE", "TEXT", "/SAVE"));
        } else {
            keys.add(new Key("TYPE", "ESS", "/SAVE"));
        }

        // Text-format keys are written only for TEXT files, whatever those controls hold while ESS
        // is chosen.
        if (textRadio.isSelected()) {
            if (commaRadio.isSelected()) {
                keys.add(new Key("DELIMITER", "COMMA", "/SAVE"));
            } else if (tabRadio.isSelected()) {
                keys.add(new Key("DELIMITER", "TAB", "/SAVE"));
            } else {
                keys.add(new Key("DELIMITER", "SPACE", "/SAVE"));
            }

            // The spinner values are stored as objects; the loader reads them back through
            // toString and Integer.parseInt.
            keys.add(new Key("DECIMAL", decimalSpin.getValue(), "/SAVE"));
            keys.add(new Key("VARIABLES", variablesSpin.getValue(), "/SAVE"));

            if (labelBox.isSelected()) {
                keys.add(new Key("LABELS", "Yes", "/SAVE"));
            }

            String missing = missingText.getText();
            // An empty field or a lone * writes no MISSING key.
            if (!missing.isEmpty() && !missing.equals("*")) {
                keys.add(new Key("MISSING", missing, "/SAVE"));
            }
        }

        // Keys are built even when saving is off; the checkbox state goes to the model as the
        // third argument.
        model.editSectionKeys(keys, "/SAVE", saveBox.isSelected());
    }
}
