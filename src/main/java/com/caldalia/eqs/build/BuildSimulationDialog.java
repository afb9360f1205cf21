/*
 * Lets the user view and edit the /SIMULATION section of an EQSModel. The constructor copies the
 * section's existing keys into the inherited widgets and registers listeners that enable or
 * disable the dependent fields. showDialog displays the dialog and returns whatever option holds
 * when setVisible returns. The OK button runs updateModel, which checks two ratios, builds a new
 * key list from the widgets, carries over any TRANSFORMATION and FORMAT keys, and passes the list
 * to editSectionKeys together with the section-enabled checkbox. Cancel only records CANCEL_OPTION
 * and disposes, so the model is not touched.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.util.FileFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Presents model simulation options and performs simulation options editing to the user
 */
public class BuildSimulationDialog extends JBuildSimulationDialog implements EQSModelConstants {

    /**
     * Starts as CANCEL_OPTION so that closing the window any other way reports a cancel; only
     * updateModel sets OK_OPTION, and only after it has written the model.
     */
    private int option = JOptionPane.CANCEL_OPTION;
    private EQSModel model;

    /**
     * Constructor for the Build Simulation Dialog
     *
     * @param model the EQS Model
     * @param frame the Parent JFrame
     */
    public BuildSimulationDialog(EQSModel model, JFrame frame) {
        super(frame);
        this.model = model;
        // Must run after model is assigned, because initComponents reads every widget's initial
        // state from the model.
        initComponents();
    }

    /**
     * Shows the Build Simulation dialog
     *
     * @return JOptionPane, OK_Option or Cancel_Option
     */
    public int showDialog() {
        setLocationRelativeTo(getParent());
        setVisible(true);
        // Read right after setVisible returns, so it reflects the button pressed only when
        // setVisible blocks until dispose.
        return option;
    }

    private void initComponents() {
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });
        // OK does not dispose directly: updateModel returns early on a validation error, which
        // leaves the dialog open with option unchanged.
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateModel();
            }
        });
        // Simulation section enabled
        simBox.setSelected(model.isSectionEnabled("/SIMULATION"));
        // The master checkbox state comes from whether the section is enabled in the model, and
        // every control is enabled or disabled from it before any per-field loading.
        enableAllComps(simBox.isSelected());
        simBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enableAllComps(simBox.isSelected());
            }
        }); // Contaminate
        contaminateBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                conFactorText.setEnabled(contaminateBox.isSelected());
                conPercentageText.setEnabled(contaminateBox.isSelected());
            }
        }); // Missing
        missingBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ratioText.setEnabled(missingBox.isSelected());
            }
        });
        Object population = model.getKeyValue("POPULATION", "/SIMULATION");
        Object mbb = model.getKeyValue("MBB", "/SIMULATION");
        Object bootstrap = model.getKeyValue("BOOTSTRAP", "/SIMULATION");
        Object jackknife = model.getKeyValue("JACKKNIFE", "/SIMULATION");
        int nbootstrap = 50;
        // Only one method radio is chosen, in the priority POPULATION, then BOOTSTRAP, then MBB,
        // then JACKKNIFE, so a section holding both POPULATION and MBB loads as population. A
        // POPULATION value that Key.isKey matches to MATRIX selects the matrix sub-option, and any
        // other value selects the model sub-option.
        if (population != null) {
            populationRadio.setSelected(true);
            if (Key.isKey("MATRIX", population.toString(), "/SIMULATION")) {
                populationMatrixRadio.setSelected(true);
            } else {
                populationModelRadio.setSelected(true);
            }
        } else if (bootstrap != null) {
            bootstrapRadio.setSelected(true);
            // A count that does not parse keeps the default, so BOOTSTRAP=abc shows 50 in the
            // spinner.
            try {
                nbootstrap = Integer.parseInt(bootstrap.toString());
            } catch (NumberFormatException nfe) {
            }
            bootstrapSpin.setValue(nbootstrap);
        } else if (mbb != null) {
            mbbRadio.setSelected(true);
            try {
                nbootstrap = Integer.parseInt(mbb.toString());
            } catch (NumberFormatException nfe) {
            }
            bootstrapSpin.setValue(nbootstrap);
        } else if (jackknife != null) {
            jackknifeRadio.setSelected(true);
        }
        Object contamination = model.getKeyValue("CONTAMINATE", "/SIMULATION");
        if (contamination != null) {
            // The box is checked only when a POPULATION key is also present, but the text fields
            // are filled either way. The value is split on commas: "2.0,0.1" gives factor 2.0 and
            // percentage 0.1, and a value with no comma leaves the percentage text as it was.
            boolean b = population != null;
            contaminateBox.setSelected(b);
            String[] values = contamination.toString().split(",");
            conFactorText.setText(values[0]);
            if (values.length > 1) {
                conPercentageText.setText(values[1]);
            }
        }
        // Called after the method radios and contamination box are loaded, so the enabled state
        // matches the loaded choice before any user action.
        enablePopulationComps();
        populationRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enablePopulationComps();
            }
        });
        bootstrapRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enablePopulationComps();
            }
        });
        mbbRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enablePopulationComps();
            }
        });
        jackknifeRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enablePopulationComps();
            }
        });
        // A second listener on contaminateBox, registered after the earlier one; this one also
        // requires the population method before enabling the contamination fields.
        contaminateBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                conFactorText.setEnabled(contaminateBox.isSelected() && populationRadio.isSelected());
                conPercentageText.setEnabled(contaminateBox.isSelected() && populationRadio.isSelected());
            }
        });
        Object replications = model.getKeyValue("REPLICATIONS", "/SIMULATION");
        if (replications != null) {
            // A value that does not parse is ignored, and the spinner keeps its inherited initial
            // value.
            try {
                int n = Integer.parseInt(replications.toString());
                replicationSpin.setValue(n);
            } catch (NumberFormatException nfe) {
            }
        }
        Object seed = model.getKeyValue("SEED", "/SIMULATION");
        if (seed != null) {
            try {
                // The seed is passed through Double, so a stored 42 is shown as 42.0.
                seedText.setText("" + Double.parseDouble(seed.toString()));
            } catch (NumberFormatException nfe) {
            }
        }
        Object save = model.getKeyValue("SAVE", "/SIMULATION");
        if (save != null) {
            // If SAVE matches neither SEPARATE nor CONCATENATE, the no-save radio is selected; if
            // SAVE is absent, no save radio is set here.
            if (Key.isKey("SEPARATE", save.toString())) {
                separateRadio.setSelected(true);
            } else if (Key.isKey("CONCATENATE", save.toString())) {
                concatenateRadio.setSelected(true);
            } else {
                noSaveRadio.setSelected(true);
            }
        }
        Object dataPrefix = model.getKeyValue("DATA_PREFIX", "/SIMULATION");
        // DATA_PREFIX takes precedence and DATA is the fallback. Single quotes are stripped for
        // display, so 'SIM' shows as SIM; updateModel quotes the text again through FileFactory.
        if(dataPrefix == null)
            dataPrefix = model.getKeyValue("DATA", "/SIMULATION");
        if (dataPrefix != null) {
            dataPrefixText.setText(dataPrefix.toString().replaceAll("'", ""));
        }
        // The prefix field is enabled only when some form of saving is chosen, and each of the
        // three save radios re-evaluates this when clicked.
        dataPrefixText.setEnabled(!noSaveRadio.isSelected());
        noSaveRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dataPrefixText.setEnabled(!noSaveRadio.isSelected());
            }
        });
        separateRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dataPrefixText.setEnabled(!noSaveRadio.isSelected());
            }
        });
        concatenateRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dataPrefixText.setEnabled(!noSaveRadio.isSelected());
            }
        });
        Object missing = model.getKeyValue("MISSING", "/SIMULATION");
        if (missing != null) {
            try {
                // A MISSING value that is not numeric leaves both the box and the ratio text
                // unchanged.
                double missingValue = Double.parseDouble(missing.toString());
                // The box is checked only for 0 < value <= 1, but the text is filled for any
                // numeric value.
                missingBox.setSelected(missingValue > 0 && missingValue <= 1);
                ratioText.setEnabled(missingBox.isSelected());
                ratioText.setText("" + missingValue);
            } catch (NumberFormatException nfe) {
            }
        }
        missingBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ratioText.setEnabled(missingBox.isSelected());
            }
        });
    }

    /**
     * The sub-radios and the contamination box need both the master checkbox and the population
     * method. The two contamination text fields are tested only against the contamination box and
     * the population radio.
     */
    private void enablePopulationComps() {
        populationModelRadio.setEnabled(simBox.isSelected() && populationRadio.isSelected());
        populationMatrixRadio.setEnabled(simBox.isSelected() && populationRadio.isSelected());
        contaminateBox.setEnabled(simBox.isSelected() && populationRadio.isSelected());
        conFactorText.setEnabled(contaminateBox.isSelected() && populationRadio.isSelected());
        conPercentageText.setEnabled(contaminateBox.isSelected() && populationRadio.isSelected());
    }

    /**
     * Sets each control from b alone, except the contamination fields and the ratio field, which
     * also need their checkbox to be selected.
     */
    private void enableAllComps(boolean b) {
        populationRadio.setEnabled(b);
        bootstrapRadio.setEnabled(b);
        mbbRadio.setEnabled(b);
        jackknifeRadio.setEnabled(b);
        bootstrapSpin.setEnabled(b);
        populationModelRadio.setEnabled(b);
        populationMatrixRadio.setEnabled(b);
        contaminateBox.setEnabled(b);
        conFactorText.setEnabled(b && contaminateBox.isSelected());
        conPercentageText.setEnabled(b && contaminateBox.isSelected());
        replicationSpin.setEnabled(b);
        seedText.setEnabled(b);
        noSaveRadio.setEnabled(b);
        separateRadio.setEnabled(b);
        concatenateRadio.setEnabled(b);
        dataPrefixText.setEnabled(b);
        missingBox.setEnabled(b);
        ratioText.setEnabled(b && missingBox.isSelected());
    }

    private void updateModel() {
        // Each range check runs only when its field is enabled and accepts 0 and 1 inclusive; for
        // example, a percentage of 1.5 shows the message and stops the save.
        if (populationRadio.isSelected() && conPercentageText.isEnabled()) {
            double percentage = Double.parseDouble(conPercentageText.getValue().toString());
            if (percentage < 0.0 || percentage > 1.0) {
                JOptionPane.showMessageDialog(this, "Contamination percentage must be greater than 0.0 and less than 1.0!");
                return;
            }
        }
        if (missingBox.isSelected() && ratioText.isEnabled()) {
            double ratio = Double.parseDouble(ratioText.getValue().toString());
            if (ratio < 0.0 || ratio > 1.0) {
                JOptionPane.showMessageDialog(this, "Missing data ratio must be greater than 0.0 and less than 1.0!");
                return;
            }
        }; // now do simulate
        // Keys are gathered into a new list; the only values taken from the existing section are
        // TRANSFORMATION and FORMAT, further down.
        ArrayList<Key> keys = new ArrayList<Key>(); // bootstrap
        if (populationRadio.isSelected()) {
            if (populationModelRadio.isSelected()) {
                keys.add(new Key("POPULATION", "MODEL", "/SIMULATION"));
            } else {
                keys.add(new Key("POPULATION", "MATRIX", "/SIMULATION"));
            }
            if (contaminateBox.isSelected()) {
                // Joined with a comma in the same factor,percentage layout that initComponents
                // splits, for example "2.0,0.1".
                String contaminate = conFactorText.getValue() + "," + conPercentageText.getValue();
                keys.add(new Key("CONTAMINATE", contaminate, "/SIMULATION"));
            }
        } else if (bootstrapRadio.isSelected()) {
            keys.add(new Key("BOOTSTRAP", bootstrapSpin.getValue(), "/SIMULATION"));
        } else if (mbbRadio.isSelected()) {
            keys.add(new Key("MBB", bootstrapSpin.getValue(), "/SIMULATION"));
        } else if (jackknifeRadio.isSelected()) {
            keys.add(new Key("JACKKNIFE", "YES", "/SIMULATION"));
        }// Replications
        keys.add(new Key("REPLICATIONS", replicationSpin.getValue(), "/SIMULATION")); 

        // Saving writes the prefix under DATA, never under DATA_PREFIX. An empty prefix is written
        // as the quoted default 'SIM'.
        if (noSaveRadio.isSelected()) {
            keys.add(new Key("SAVE", "NO", "/SIMULATION"));
        } else {

            if (separateRadio.isSelected()) {
                keys.add(new Key("SAVE", "SEPARATE", "/SIMULATION"));
            } else if (concatenateRadio.isSelected()) {
                keys.add(new Key("SAVE", "CONCATENATE", "/SIMULATION"));
            }
            String prefix = dataPrefixText.getText();
            if (prefix.isEmpty()) {
                keys.add(new Key("DATA", "'SIM'", "/SIMULATION"));
            } else {
                prefix = FileFactory.getQuotationName(prefix);
                keys.add(new Key("DATA", prefix, "/SIMULATION"));
            }
        }; // Seed

        // Used when the seed text is empty or does not parse, so the SEED key is always written.
        double seed = 123456789;
        if (!seedText.getText().isEmpty()) {
            try {
                System.out.println("seed=" + seedText.getValue());
                seed = Double.parseDouble(seedText.getValue().toString());
            } catch (NumberFormatException nfe) {
            }
        }
        keys.add(new Key("SEED", seed, "/SIMULATION"));
        // Missing
        if (missingBox.isSelected()) {
            double ratio = 0;
            try {
                ratio = Double.parseDouble(ratioText.getValue().toString());
            } catch (NumberFormatException nfe) {
            }
            // Any ratio not in (0, 1] is dropped, including the 0 left by a parse failure. Values
            // below 0 or above 1 were already rejected by the check at the top of the method.
            if ((ratio > 0) && (ratio <= 1))
                keys.add(new Key("MISSING", ratio, "/SIMULATION"));
        }
        // preserve transformation
        Key transformation = model.getKey("TRANSFORMATION", "/SIMULATION");
        // Existing TRANSFORMATION and FORMAT keys are appended unchanged after the keys built from
        // the widgets.
        if(transformation != null){
            keys.add(transformation);
        }
        // preserve format
        Key format = model.getKey("FORMAT", "/SIMULATION");
        if(format != null)
            keys.add(format);
        // Now edit the model
        model.editSectionKeys(keys,"/SIMULATION",simBox.isSelected());
        // Reached only after both checks pass and editSectionKeys has run, so OK_OPTION always
        // means the model was written.
        option = JOptionPane.OK_OPTION;
        dispose();
    }
}
