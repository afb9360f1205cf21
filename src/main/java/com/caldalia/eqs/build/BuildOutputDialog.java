/*
 * Shows one checkbox per OUTPUT option, plus a DATA checkbox with a file name field. Each box
 * starts ticked when the model's /OUTPUT section already holds the matching key. The constructor
 * stores the model and wires the controls in initComponents. showDialog centres and shows the
 * dialog, then returns the option field, which only the OK handler changes to OK_OPTION. On OK,
 * updateModel rebuilds the whole key list from the checkbox states and passes it to the model for
 * /OUTPUT, so the key names read in initComponents and written in updateModel must stay identical
 * for a setting to survive a round trip.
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
 * The dialog provides interface for editing OUTPUT section.
 */
public class BuildOutputDialog extends JBuildOutputDialog implements EQSModelConstants {
    private EQSModel eqsModel;
    /**
     * Starts as CANCEL_OPTION so that any close other than the OK button reports cancel to the
     * caller of showDialog.
     */
    private int option = JOptionPane.CANCEL_OPTION;

    public BuildOutputDialog(EQSModel model, JFrame parent) {
        super(parent);
        this.eqsModel = model;

        initComponents();
    }

    public int showDialog() {
        setLocationRelativeTo(getParent());
        setVisible(true);
        // The value read here reflects the button pressed only if setVisible has blocked until the
        // dialog closed; otherwise it is still the initial CANCEL_OPTION.
        return option;
    }

    private void initComponents() {
        // Each box is ticked purely by the presence of its key, whatever value that key carries.
        derivativeBox.setSelected(isOutput("Derivative"));
        gradientBox.setSelected(isOutput("Gradients"));
        informationBox.setSelected(isOutput("Information matrix"));
        parameterBox.setSelected(isOutput("Parameters"));
        sigmaBox.setSelected(isOutput("Sigma"));
        convarianceBox.setSelected(isOutput("Covariance matrix"));
        standardBox.setSelected(isOutput("Standard Errors"));
        weightBox.setSelected(isOutput("Weight matrix"));
        solutionBox.setSelected(isOutput("SSolution"));
        lmtestBox.setSelected(isOutput("LMTest"));
        wtestBox.setSelected(isOutput("WTest"));
        squareBox.setSelected(isOutput("RSquare"));
        univariateBox.setSelected(isOutput("Univariate"));
        codebookBox.setSelected(isOutput("Codebook"));
        listBox.setSelected(isOutput("Listing"));
        // DATA is the only key whose value is shown; when the key is absent, the box and text
        // field keep their built defaults.
        if (eqsModel.isKeyDefined("DATA", "/OUTPUT")) {
            dataBox.setSelected(true);
            dataText.setText(eqsModel.getKeyValue("DATA", "/OUTPUT").toString());
        }

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The model is updated before option changes and before the dialog is disposed, so
                // a caller resumed by the close sees the edited model.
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

        allButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                selectAll();
            }
        });

        Clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                clearAll();
            }
        });
    }

    /**
     * Returns true when the model has a key of this name in /OUTPUT, and false when getKey returns
     * null.
     */
    private boolean isOutput(String name) {
        Key key = eqsModel.getKey(name, "/OUTPUT");
        if (key != null) {
            return true;
        }
        return false;
    }

    /**
     * Apply changes from user to model after click OK button
     */
    private void updateModel() {
        // One key is added per ticked box, in a fixed order, so an untouched dialog writes back
        // the same set of flags it read.
        ArrayList<Key> outputKeys = new ArrayList<Key>();

        if (derivativeBox.isSelected()) {
            outputKeys.add(new Key("Derivative", "/OUTPUT"));
        }

        if (gradientBox.isSelected()) {
            outputKeys.add(new Key("Gradients", "/OUTPUT"));
        }

        if (informationBox.isSelected()) {
            outputKeys.add(new Key("Information matrix", "/OUTPUT"));
        }

        if (parameterBox.isSelected()) {
            outputKeys.add(new Key("Parameters", "/OUTPUT"));
        }

        if (sigmaBox.isSelected()) {
            outputKeys.add(new Key("Sigma", "/OUTPUT"));
        }

        if (convarianceBox.isSelected()) {
            outputKeys.add(new Key("Covariance matrix", "/OUTPUT"));
        }

        if (standardBox.isSelected()) {
            outputKeys.add(new Key("Standard Errors", "/OUTPUT"));
        }

        if (weightBox.isSelected()) {
            outputKeys.add(new Key("Weight matrix", "/OUTPUT"));
        }

        if (solutionBox.isSelected()) {
            outputKeys.add(new Key("SSolution", "/OUTPUT"));
        }

        if (lmtestBox.isSelected()) {
            outputKeys.add(new Key("LMTest", "/OUTPUT"));
        }

        if (wtestBox.isSelected()) {
            outputKeys.add(new Key("WTest", "/OUTPUT"));
        }

        if (squareBox.isSelected()) {
            outputKeys.add(new Key("RSquare", "/OUTPUT"));
        }

        if (univariateBox.isSelected()) {
            outputKeys.add(new Key("Univariate", "/OUTPUT"));
        }

        if (codebookBox.isSelected()) {
            outputKeys.add(new Key("Codebook", "/OUTPUT"));
        }

        if (listBox.isSelected()) {
            outputKeys.add(new Key("Listing", "/OUTPUT"));
        }

        // The text is trimmed first, so a ticked DATA box with only blanks in the field adds no
        // DATA key; a non-blank name is passed through FileFactory.getQuotationName before being
        // stored.
        String dataFile = dataText.getText().trim();
        if (dataBox.isSelected() && !dataFile.isEmpty()) {
            dataFile = FileFactory.getQuotationName(dataFile);
            outputKeys.add(new Key("DATA", dataFile, "/OUTPUT"));
        }

        // The full list, which may be empty, goes to the model in one call for /OUTPUT.
        eqsModel.editSectionKeys(outputKeys, "/OUTPUT");
    }

    /**
     * Select all only changes checkboxes, so nothing reaches the model until OK. It also ticks the
     * DATA box but leaves the file name field unchanged, so an empty field still yields no DATA
     * key on OK.
     */
    private void selectAll() {
        derivativeBox.setSelected(true);
        gradientBox.setSelected(true);
        informationBox.setSelected(true);
        parameterBox.setSelected(true);
        sigmaBox.setSelected(true);
        convarianceBox.setSelected(true);
        standardBox.setSelected(true);
        weightBox.setSelected(true);
        solutionBox.setSelected(true);
        lmtestBox.setSelected(true);
        wtestBox.setSelected(true);
        squareBox.setSelected(true);
        univariateBox.setSelected(true);
        codebookBox.setSelected(true);
        listBox.setSelected(true);
        dataBox.setSelected(true);
    }

    /**
     * Unticking every box means OK then passes an empty key list for /OUTPUT.
     */
    private void clearAll() {
        derivativeBox.setSelected(false);
        gradientBox.setSelected(false);
        informationBox.setSelected(false);
        parameterBox.setSelected(false);
        sigmaBox.setSelected(false);
        convarianceBox.setSelected(false);
        standardBox.setSelected(false);
        weightBox.setSelected(false);
        solutionBox.setSelected(false);
        lmtestBox.setSelected(false);
        wtestBox.setSelected(false);
        squareBox.setSelected(false);
        univariateBox.setSelected(false);
        codebookBox.setSelected(false);
        listBox.setSelected(false);
        dataBox.setSelected(false);
    }
}
