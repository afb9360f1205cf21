/*
 * Presents a model's /SPECIFICATIONS keys as form controls, lets the user choose a data file, and
 * on OK turns the control state back into a list of Key objects that goes to
 * model.editSectionKeys. The constructor calls initComponents, which reads keys into the controls
 * through the init* methods and attaches listeners that keep dependent controls enabled or
 * disabled together. Browse loads a new DefaultDataGridModelEx, sets dataChanged, and re-runs the
 * list-dependent init methods so that variable, case and column choices come from the file instead
 * of the model. OK runs the commit* methods in a fixed order into one list, then disposes the
 * dialog. The label-to-position maps filled during init are read again at commit time to number
 * the chosen variables, so every init that fills a list must run before OK.
 */
package com.caldalia.eqs.build;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * The buttons, radios, lists, spinners and text fields used throughout are fields of
 * JBuildTitleDialog; this subclass only binds actions, listeners and model data to them.
 */
public class BuildTitleDialog extends JBuildTitleDialog implements EQSModelConstants {


    /**
     * Set only by the constructor. Its only use is to enable groupSpinner when it is 0 and lock it
     * for any other value.
     */
    private int group;
    /**
     * The model is read while the controls are filled and is written once, when OK calls
     * editSectionKeys.
     */
    private EQSModel model;
    /**
     * Stays null when the model names no data file, when the file fails to open, or when the user
     * declines the variable-count prompt. The case list, the exclude list and the cluster and
     * weight combos are filled only from a non-null grid.
     */
    private DefaultDataGridModelEx dataGridModel;
    /**
     * Only the OK action sets this flag to true, so after Cancel or closing the window
     * isModelChanged reports false.
     */
    private boolean modelChanged = false;
    /**
     * Becomes true only after Browse loads a file. From then on, initVariableLists takes its
     * available variables from the grid's column names instead of the model's variables.
     */
    private boolean dataChanged = false;

    private AbstractAction browseAction;
    private AbstractAction cancelAction;
    private AbstractAction okAction;
    /**
     * Shown in filenameLabel when no data file is set. OK compares against it to decide whether to
     * write a DATA key, and Browse compares against it so the text is never used as a directory.
     */
    private final static String nullData = "Not Defined!";

    /**
     * Construct a modal dialog
     *
     * @param frame
     * @param model
     */
    public BuildTitleDialog(JFrame frame, EQSModel model, int group) {
        super(frame);
        this.model = model;
        this.group = group;
        // model and group must be assigned before this call, because initComponents reads both of
        // them.
        initComponents();
    }


    private void initComponents() {
        // The getters build each action on first use and return the cached instance after that.
        okButton.setAction(getOkAction());
        cancelButton.setAction(getCancelAction());
        browseButton.setAction(getBrowseAction());

        titleText.setText(model.getTitle()); //Title

        // A non-null filename means the counts come from the file itself; otherwise they fall back
        // to the CASES and VARIABLES keys.
        String filename = model.getDataFilename();
        if (filename != null) {
            filenameLabel.setText(filename);
            // Relative to user.dir, the model's folder while the dialog opens; java.io.File does not
            // follow a changed user.dir.
            File dataFile = new File(System.getProperty("user.dir")).toPath().resolve(filename).toFile();
            // A null result leaves the variable and case labels with whatever text they already
            // hold.
            dataGridModel = createDataGridModel(dataFile);
            if (dataGridModel != null) {
                // The column count is shown as the number of variables and the row count as the
                // number of cases; for example, a file with 5 columns and 200 rows shows 5 and
                // 200.
                variableLabel.setText(dataGridModel.getColumnCount() + "");
                caseLabel.setText(dataGridModel.getRowCount() + "");
            }
        } else {
            //Data file
            filenameLabel.setText(nullData);

            //Cases, sample size
            Object cases = model.getKeyValue("CASES",
                                             "/SPECIFICATIONS");

            // If a key is absent, its label keeps its current text instead of showing an empty
            // value.
            if (cases != null) {
                caseLabel.setText("" + cases);
            }

            //variable number
            Object variables = model.getKeyValue("VARIABLES",
                                                 "/SPECIFICATIONS");

            if (variables != null) {
                variableLabel.setText("" + variables);
            }
        }

        // The spinner shows the model's group count, but the user can change it only when the
        // dialog was opened for group 0.
        int groups = model.getGroupCount();

        groupSpinner.setValue(groups);
        groupSpinner.setEnabled(group == 0);

        // analysis is MOMENT
        structuralBox.setSelected(model.isKeyValue("ANALYSIS",
                                                   "/SPECIFICATIONS", "MOMENT")); //structural means for MOMENT in ANALYSIS SECTION

        //Model
        initGeneralComponents();
        // The order matters: initGeneralComponents sets the matrix radios before the method
        // listeners read rawMatrixRadio, and initMiscComponents runs last because
        // enableWeightComponents depends on the case-weight enabled state that stateUpdator has
        // already set.
        initCategoricalComponents();
        initMissingComponents();
        initMixtureComponents();
        initExcludeComponents();
        initMiscComponents();
    }

    /**
     * Selects the matrix radio that matches the MATRIX key, attaches the raw-matrix dependency
     * listener, and then decodes METHOD. The matrix must be chosen first because robust estimation
     * is offered only for raw data.
     */
    private void initGeneralComponents() {

        //matrix
        Key matrixKey = model.getKey("MATRIX", "/SPECIFICATIONS");

        // A missing MATRIX key or an unrecognised value leaves every
        // matrix radio at its default.
        if (matrixKey == null) {
            // keep the defaults
        } else if (matrixKey.isValue("COVARIANCE")) {
            covarianceMatrixRadio.setSelected(true);
        } else if (matrixKey.isValue("RAW")) {
            rawMatrixRadio.setSelected(true);
        } else if (matrixKey.isValue("CORRELATION")) {
            correlationMatrixRadio.setSelected(true);
        } else if (matrixKey.isValue("MOMENT")) {
            momentMatrixRadio.setSelected(true);
        }

        // The listener runs on both selection and deselection of rawMatrixRadio, so it reacts when
        // raw data is switched off as well as when it is switched on.
        rawMatrixRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Robust is allowed only under non-normal estimation with a raw matrix; the same
                // rule appears in stateUpdator.
                robustRadio.setEnabled(nonNormalBox.isSelected() &&
                                       rawMatrixRadio.isSelected());

                //robust methods need raw data, otherwise fall back to elliptical
                if ( (rawMatrixRadio.isSelected() == false) &&
                    nonNormalBox.isSelected() &&
                    robustRadio.isSelected()) {
                    // Example: with non-normal ticked and robust chosen, picking the covariance
                    // matrix disables robust and selects elliptical, which in turn fires the
                    // elliptical listener.
                    ellipticalRadio.setSelected(true);
                }
            }
        });

        //Method
        initMethodComponents();
    }

    /**
     * Decodes the METHOD value into a combination of estimator radio, non-normal box, correction
     * family and sub-options. The listeners are attached first so that the selections made during
     * decoding already update the dependent controls.
     */
    private void initMethodComponents() {
        Key methodKey = model.getKey("METHOD", "/SPECIFICATIONS");
        if (methodKey == null) {
            methodKey = new Key("METHOD", "ML", "/SPECIFICATIONS");
        }

        //listeners for dependent components relastionships
        nonNormalBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stateUpdator();
            }
        });

        ellipticalRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // stateUpdator runs before the fallback below, so enablement is already current
                // when ML may be forced.
                stateUpdator();

                //Elliptical methods fall back to ML unless LS or GLS is chosen
                if (ellipticalRadio.isSelected() &&
                    !glsRadio.isSelected() && !lsRadio.isSelected()
                    ) {
                    // Example: with PLSE1 selected, choosing elliptical switches the estimator to
                    // ML, because only LS, GLS and ML pair with elliptical in commitMethodKey.
                    mlRadio.setSelected(true);
                }
            }
        });

        aglsRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stateUpdator();
            }
        });

        heterogeousRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stateUpdator();
            }
        });

        robustRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stateUpdator();
            }
        });

        //listeners for generic method components
        lsRadio.addItemListener(getNormalEstimatorListener());
        glsRadio.addItemListener(getNormalEstimatorListener());
        mlRadio.addItemListener(getNormalEstimatorListener());
        unstructRadio.addItemListener(getNormalEstimatorListener());
        plse1Radio.addItemListener(getNormalEstimatorListener());
        plse2Radio.addItemListener(getNormalEstimatorListener());

        //some constants changing according to defaults
        mlRadio.setSelected(true);
        nonNormalBox.setSelected(false);
        ellipticalRadio.setSelected(true);
        averageRadio.setSelected(true);
        testRadio.setSelected(true);

        // Each branch is the inverse of a branch in commitMethodKey. For example, "EGLS" decodes
        // to non-normal ticked, GLS and elliptical, and "ML,ROBUST" decodes to non-normal, ML and
        // robust.
        if (methodKey.isValue("LS")) {
            lsRadio.setSelected(true);
        } else if (methodKey.isValue("GLS")) {
            glsRadio.setSelected(true);
        } else if (methodKey.isValue("ML")) {
            mlRadio.setSelected(true);
        } else if (methodKey.isValue("UNSTRUCT")) {
            unstructRadio.setSelected(true);
        } else if (methodKey.isValue("PLSE1")) {
            plse1Radio.setSelected(true);
        } else if (methodKey.isValue("PLSE2")) {
            plse2Radio.setSelected(true);
        } else if (methodKey.isValue("ELS")) {
            nonNormalBox.setSelected(true);
            lsRadio.setSelected(true);
            ellipticalRadio.setSelected(true);
        } else if (methodKey.isValue("EGLS")) {
            nonNormalBox.setSelected(true);
            glsRadio.setSelected(true);
            ellipticalRadio.setSelected(true);
        } else if (methodKey.isValue("ERLS")) {
            nonNormalBox.setSelected(true);
            mlRadio.setSelected(true);
            ellipticalRadio.setSelected(true);
        }
////      HETEROGEOUS methods, HK is AVERAGE or GEOMETRIC
        else if (methodKey.isValue("HKGLS")) {
            nonNormalBox.setSelected(true);
            glsRadio.setSelected(true);
            heterogeousRadio.setSelected(true);
            lsRadio.setEnabled(false);
            if ("AVERAGE".equals(model.getKeyValue("HK",
                                                   "/SPECIFICATIONS").toString())) {
                averageRadio.setSelected(true);
            } else {
                geoRadio.setSelected(true);
            }
        } else if (methodKey.isValue("HKRLS")) {
            nonNormalBox.setSelected(true);
            mlRadio.setSelected(true);
            heterogeousRadio.setSelected(true);
            if ("AVERAGE".equals(model.getKeyValue("HK",
                                                   "/SPECIFICATIONS").toString())) {
                averageRadio.setSelected(true);
            } else {
                geoRadio.setSelected(true);
            }
        }
////            ROBUST TEST STATISTIC and SE Methods
        else if (methodKey.isValue("LS,ROBUST")) {
            nonNormalBox.setSelected(true);
            lsRadio.setSelected(true);
            robustRadio.setSelected(true);
            testRadio.setSelected(true);
        } else if (methodKey.isValue("GLS,ROBUST")) {
            nonNormalBox.setSelected(true);
            glsRadio.setSelected(true);
            robustRadio.setSelected(true);
            testRadio.setSelected(true);
        } else if (methodKey.isValue("ML,ROBUST")) {
            nonNormalBox.setSelected(true);
            mlRadio.setSelected(true);
            robustRadio.setSelected(true);
        } else if (methodKey.isValue("PLSE1,ROBUST")) {
            nonNormalBox.setSelected(true);
            plse1Radio.setSelected(true);
            robustRadio.setSelected(true);
        } else if (methodKey.isValue("PLSE2,ROBUST")) {
            nonNormalBox.setSelected(true);
            plse2Radio.setSelected(true);
            robustRadio.setSelected(true);
        } else if (methodKey.isValue("UNSTRUCT,ROBUST")) {
            nonNormalBox.setSelected(true);
            unstructRadio.setSelected(true);
            robustRadio.setSelected(true);
        }
////          AGLS
        else if (methodKey.isValue("AGLS")) {
            nonNormalBox.setSelected(true);
            mlRadio.setSelected(true);
            aglsRadio.setSelected(true);
        }

        //component enabled and disabled states according to the state updator
        stateUpdator();
    }

    /**
     * Cached by getNormalEstimatorListener so that the six basic estimator radios share one
     * instance.
     */
    private ItemListener normalEstimatorListener;

    /**
     * Lazy getter that creates the listener on first call and returns the same object on every
     * later call.
     */
    private ItemListener getNormalEstimatorListener() {
        if (normalEstimatorListener != null) {
            return normalEstimatorListener;
        }

        normalEstimatorListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stateUpdator2();
            }
        };

        return normalEstimatorListener;
    }

    /**
     * only changed by listeners for generic estimators( normal estimators)
     */
    private void stateUpdator2() {
        if (unstructRadio.isSelected()) {
            // Ticking the box fires its listener and so runs stateUpdator. The disabling lines
            // that follow come after it so that its enabling of elliptical and the related radios
            // does not stand.
            nonNormalBox.setSelected(true);
            ellipticalRadio.setEnabled(false);
            aglsRadio.setEnabled(false);
            heterogeousRadio.setEnabled(false);
            caseWeightRadio.setEnabled(false);

            robustRadio.setEnabled(true);
            robustRadio.setSelected(true);
            testRadio.setEnabled(true);
            testRadio.setSelected(true);
        } else {
            stateUpdator();
        }
    }

    /**
     * changed by listeners for heterogeous(nonnormal) extimators
     */
    private void stateUpdator() {
        ellipticalRadio.setEnabled(nonNormalBox.isSelected());
        aglsRadio.setEnabled(nonNormalBox.isSelected());
        heterogeousRadio.setEnabled(nonNormalBox.isSelected());
        robustRadio.setEnabled(nonNormalBox.isSelected() &&
                               rawMatrixRadio.isSelected());
        averageRadio.setEnabled(heterogeousRadio.isEnabled() &&
                                heterogeousRadio.isSelected());
        geoRadio.setEnabled(heterogeousRadio.isEnabled() &&
                            heterogeousRadio.isSelected());
        testRadio.setEnabled(robustRadio.isEnabled() &&
                             robustRadio.isSelected());
        caseWeightRadio.setEnabled(robustRadio.isEnabled() &&
                                   robustRadio.isSelected());
        // LS, GLS and ML are locked only while AGLS is selected under non-normal estimation; in
        // every other case they stay enabled.
        lsRadio.setEnabled( (nonNormalBox.isSelected() && aglsRadio.isSelected())
                           ? false : true);
        glsRadio.setEnabled( (nonNormalBox.isSelected() && aglsRadio.isSelected())
                            ? false : true);
        mlRadio.setEnabled( (nonNormalBox.isSelected() && aglsRadio.isSelected())
                           ? false : true);
        // UNSTRUCT can be chosen only with non-normal ticked and robust selected, which matches
        // the forced state in stateUpdator2.
        unstructRadio.setEnabled( (nonNormalBox.isSelected()) &&
                                 robustRadio.isSelected());
    }

    /**
     * Maps a variable label to its position, either a data column index or the model's variable
     * index. commitCategorical adds 1 to it. Entries are added or overwritten but never removed,
     * so labels from an earlier file remain in the map.
     */
    private final Map<String, Integer> categoryOrders = new HashMap <String, Integer> ();

    /**
     * Fills the available and categorical lists and restores the ADD and CELL settings. Browse
     * calls this again after loading a file, so it must be safe to repeat.
     */
    private void initCategoricalComponents() {
        //Read specifications from category or measured/binary from the raw data
        Key categoryKey = model.getKey("CATEGORY", "/SPECIFICATIONS");
        Key binaryKey = model.getKey("BINARY", "/SPECIFICATIONS");

        // When both keys exist, CATEGORY is preferred over BINARY for the initial selection.
        initVariableLists(variableList, categoricalList,
                          (categoryKey != null ? categoryKey : binaryKey),
                          categoryOrders);

        //Read specifications for variable, add
        if ( (categoryKey != null) || (binaryKey != null)) {
            // ADD and CELL are read only when a categorical or binary key exists, because
            // commitCategorical writes them only in that case.
            Key addKey = model.getKey("ADD", "/SPECIFICATIONS");

            if (addKey != null) {
                Object value = addKey.getValue();
                if (value != null) {
                    try {
                        // A non-numeric ADD value is ignored, leaving the field's current value in
                        // place.
                        emptyCellConstantText.setValue(Double.parseDouble(value.
                                toString()));
                    } catch (NumberFormatException e1) {
                    }
                }
            }

            // read all empty cell specifications
            Key cellKey = model.getKey("CELL", "/SPECIFICATIONS");

            if (cellKey != null) {
                if (cellKey.isValue("ZERO")) {
                    zeroEmptyCellRadio.setSelected(true);
                } else if (cellKey.isValue("ALL")) {
                    allEmptyCellRadio.setSelected(true);
                } else if (cellKey.isValue("NONE")) {
                    noneEmptyCellRadio.setSelected(true);
                }
            }
        }

        //add to category
        if (categoricalAddListener == null) {
            categoricalAddListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The orders map passed here is the same instance that initVariableLists
                    // fills, so moves between the lists can use the variables' positions.
                    EQSUtilities.addRemoveList(variableList,
                                               categoricalList,
                                               categoryOrders);
                }
            };

            categoricalAddButton.addActionListener(categoricalAddListener);
        }

        //remove from category
        if (categoricalRemoveListener == null) {
            categoricalRemoveListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(categoricalList,
                                               variableList,
                                               categoryOrders);
                }
            };

            categoricalRemoveButton.addActionListener(categoricalRemoveListener);
        }
    }

    /**
     * Created once and reused across repeated calls; see the null checks in
     * initCategoricalComponents.
     */
    private ActionListener categoricalAddListener, categoricalRemoveListener;

    /**
     * Label-to-position map for the auxiliary lists. commitMissing reads it with a +1 offset.
     */
    private final Map<String, Integer> auxiliaryOrders = new HashMap<String, Integer> ();
    /**
     * These are the display texts for the SE combo. commitMissing upper-cases the selection, for
     * example "Observed" becomes "OBSERVED", which matches the SE values decoded below.
     */
    private static final String FISHER = "Fisher";
    private static final String OBSERVED = "Observed";
    private static final String EXACT = "Exact";

    /**
     * Restores the missing-data method, the SE computation, the missing character and the
     * auxiliary variables. The SE combo is disabled under complete-case analysis.
     */
    private void initMissingComponents() {
        //missing SE compute
        missingComputeCombo.removeAllItems();
        missingComputeCombo.addItem(FISHER);
        missingComputeCombo.addItem(OBSERVED);
        missingComputeCombo.addItem(EXACT);
        // OBSERVED is the default whenever the SE key is absent or holds an unrecognised value.
        missingComputeCombo.setSelectedItem(OBSERVED);

        //Missing method
        Key missingKey = model.getKey("MISSING", "/SPECIFICATIONS");

        if (missingKey != null) {
            if (missingKey.isValue("COMPLETE")) {
                missingCompleteRadio.setSelected(true);
            } else if (missingKey.isValue("ML")) {
                missingLikelihoodRadio.setSelected(true);
            } else if (missingKey.isValue("PAIR")) {
                missingPairwiseRadio.setSelected(true);
            } else if (missingKey.isValue("TS")) {
                missingTwoStageRadio.setSelected(true);
            }
        }

        Key seKey = model.getKey("SE", "/SPECIFICATIONS");
        if (seKey != null) {
            if (seKey.isValue("FISHER")) {
                missingComputeCombo.setSelectedItem(FISHER);
            } else if (seKey.isValue("OBSERVED")) {
                missingComputeCombo.setSelectedItem(OBSERVED);
            } else if (seKey.isValue("EXACT")) {
                missingComputeCombo.setSelectedItem(EXACT);
            }
        }

        // Sets the initial enabled state here because the listener below reacts only to later
        // changes.
        missingComputeCombo.setEnabled(! (missingCompleteRadio.isSelected()));

        // One listener serves all four radios and recomputes the combo state from
        // missingCompleteRadio alone.
        ItemListener listener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                missingComputeCombo.setEnabled( (! (missingCompleteRadio.
                        isSelected())));
            }
        };
        missingCompleteRadio.addItemListener(listener);
        missingLikelihoodRadio.addItemListener(listener);
        missingPairwiseRadio.addItemListener(listener);
        missingTwoStageRadio.addItemListener(listener);

        //Missing character
        Key mcharKey = model.getKey("MCHAR", "/SPECIFICATIONS");

        if (mcharKey != null) {
            Object mchar = mcharKey.getValue();

            if (mchar != null) {
                // Single quotes are stripped, so a stored value such as '*' appears in the field
                // as *.
                missingCharText.setText(mchar.toString().replaceAll("'", ""));
            }
        }

        //Auxilary
        Key auxiliaryKey = model.getKey("AUXILIARY", "/SPECIFICATIONS");
        // AUXILIARY variables are moved into missingAuxilaryList; the remaining measured variables
        // stay available.
        initVariableLists(missingVariableList, missingAuxilaryList, auxiliaryKey, auxiliaryOrders);

        //add to auxiliary
        if (missingAddListener == null) {
            missingAddListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(missingVariableList,
                                               missingAuxilaryList,
                                               auxiliaryOrders);
                }
            };

            missingAddButton.addActionListener(missingAddListener);
        }

        //remove from auxiliary
        if (missingRemoveListener == null) {
            missingRemoveListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(missingAuxilaryList,
                                               missingVariableList,
                                               auxiliaryOrders);
                }
            };

            missingRemoveButton.addActionListener(missingRemoveListener);
        }
    }

    /**
     * Kept as fields so the null checks in initMissingComponents can detect an existing listener.
     */
    private ActionListener missingAddListener, missingRemoveListener;

    /**
     * Label-to-position map for the mixture lists. commitMixture adds 1 to each position.
     */
    private final Map<String, Integer> mixtureOrders = new HashMap<String, Integer> ();

    /**
     * Mixture is ticked when a MIXTURE or MGROUPS key exists and reports itself enabled. MGROUPS
     * chooses the group mode; otherwise the iteration mode is chosen.
     */
    private void initMixtureComponents() {
        Key mixtureKey = model.getKey("MIXTURE", "/SPECIFICATIONS");
        Key mgroupsKey = model.getKey("MGROUPS", "/SPECIFICATIONS");
        Key mixtureListKey = model.getKey("VMIX", "/SPECIFICATIONS");

        boolean enabled = ( (mixtureKey != null) && (mixtureKey.isEnabled())) ||
                          ( (mgroupsKey != null) && (mgroupsKey.isEnabled()));

        //mixture
        mixtureEnableBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableMixtureComponents();
            }
        });
        // This direct call is needed because setSelected fires the listener only when the checkbox
        // state actually changes; when enabled is false, no event would arrive.
        enableMixtureComponents();
        mixtureEnableBox.setSelected(enabled);

        // Only the spinner of the selected mode is enabled, and only while mixture is ticked. The
        // two radio listeners are identical, so either radio's change recomputes both spinners.
        mixtureIterationRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean mixtureEnabled = mixtureEnableBox.isSelected();

                mixtureIterationSpinner.setEnabled(mixtureEnabled &&
                                                   mixtureIterationRadio.
                                                   isSelected());
                mixtureGroupSpinner.setEnabled(mixtureEnabled &&
                                               mixtureGroupRadio.isSelected());
            }
        });

        mixtureGroupRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean mixtureEnabled = mixtureEnableBox.isSelected();

                mixtureIterationSpinner.setEnabled(mixtureEnabled &&
                                                   mixtureIterationRadio.
                                                   isSelected());
                mixtureGroupSpinner.setEnabled(mixtureEnabled &&
                                               mixtureGroupRadio.isSelected());
            }
        });

        if (mixtureKey != null) {
            // Defaults to 100 when the key has no value or the value is not an integer.
            int iterations = 100;
            Object value = mixtureKey.getValue();
            try {
                if (value != null) {
                    iterations = Integer.parseInt(value.toString());
                }
            } catch (NumberFormatException e1) {
            }

            mixtureIterationSpinner.setValue(iterations);
        }

        if (mgroupsKey != null) {
            // MGROUPS is stored as a count followed by R, so "3R" or "3r" becomes 3. Any other
            // text that is not a number leaves the default of 3.
            int groups = 3;
            Object value = mgroupsKey.getValue();
            try {
                if (value != null) {
                    //format 3R
                    groups = Integer.parseInt(value.toString().replaceAll(
                            "R|r", ""));
                }
            } catch (NumberFormatException e1) {
            }

            mixtureGroupSpinner.setValue(groups);
        }

        // When both keys exist, MGROUPS wins and the group radio is selected. These selections
        // fire the radio listeners, which set the spinner enabled states.
        if (mgroupsKey != null) {
            mixtureGroupRadio.setSelected(true);
        } else {
            mixtureIterationRadio.setSelected(true);
        }

        // VMIX names the variables to pre-select into mixtureSelectedList.
        initVariableLists(mixtureVariableList, mixtureSelectedList,
                          mixtureListKey, mixtureOrders);

        // Add & Remove
        if (mixtureAddListener == null) {
            mixtureAddListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(mixtureVariableList,
                                               mixtureSelectedList,
                                               mixtureOrders);
                }
            };

            mixtureAddButton.addActionListener(mixtureAddListener);
        }

        //remove from mixture
        if (mixtureRemoveListener == null) {
            mixtureRemoveListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(mixtureSelectedList,
                                               mixtureVariableList,
                                               mixtureOrders);
                }
            };

            mixtureRemoveButton.addActionListener(mixtureRemoveListener);
        }
    }

    private ActionListener mixtureAddListener, mixtureRemoveListener;

    /**
     * Every mixture control follows the checkbox, and each spinner additionally follows its own
     * radio.
     */
    private void enableMixtureComponents() {
        boolean mixtureEnabled = mixtureEnableBox.isSelected();

        mixtureIterationRadio.setEnabled(mixtureEnabled);
        mixtureIterationSpinner.setEnabled(mixtureEnabled &&
                                           mixtureIterationRadio.isSelected());
        mixtureGroupRadio.setEnabled(mixtureEnabled);
        mixtureGroupSpinner.setEnabled(mixtureEnabled &&
                                       mixtureGroupRadio.isSelected());

        mixtureVariableList.setEnabled(mixtureEnabled);
        mixtureAddButton.setEnabled(mixtureEnabled);
        mixtureRemoveButton.setEnabled(mixtureEnabled);
        mixtureSelectedList.setEnabled(mixtureEnabled);
    }

    /**
     * Replaces both list models, fills the available list, records label positions in orders, and
     * moves the key's variables into the selected list. The key may be null, in which case nothing
     * is pre-selected.
     */
    private void initVariableLists(JList variableList, JList selectedList, Key key, Map<String, Integer> orders) {
        //available variables
        DefaultListModel variableModel = new DefaultListModel();
        variableList.setModel(variableModel);

        //selected
        DefaultListModel selectionModel = new DefaultListModel();
        selectedList.setModel(selectionModel);

        // On first open dataChanged is false, so the lists come from the model's variables even
        // when a data file loaded; only after Browse do they come from the file's columns.
        if (dataChanged && (dataGridModel!= null)) {
            //use data
            String[] labels = dataGridModel.getColumnNames();
            for (int index = 0; index < labels.length; index++) {
                String label = labels[index];
                variableModel.addElement(label);
                // The position is the 0-based column index; for columns A, B and C, B maps to 1.
                orders.put(label, index);
            }
        } else {

            // Get measured varialbes
            Variable[] variables = model.getVariables();

            for (Variable variable : variables) {
                // Only variables whose isV returns true are offered.
                if (variable.isV()) {
                    variableModel.addElement(variable.getLabel());
                    orders.put(variable.getLabel(), variable.getIndex());
                }
            }
        }

        //If key existed, move available items to selected list
        if (key != null) {
            Collection<String> selections = key.getVariables();
            if (selections != null) {
                for (String mixture : selections) {
                    selectionModel.addElement(mixture);
                    // A name that is not in the available list is still added to the selected
                    // list; DefaultListModel.removeElement just returns false for it.
                    variableModel.removeElement(mixture);
                }
            }
        }
    }

    /**
     * These listeners are cached so that repeated init calls from Browse do not add them twice.
     */
    private ItemListener multilevelBoxListener;
    private ItemListener multilevelRadioListener;
    private ItemListener weightBoxListener;
    private ItemListener loopBoxListener;

    private ActionListener excludeAddListener, excludeRemoveListener;
    /**
     * Maps a case's list text to its 1-based row number. It is cleared and refilled by
     * initExcludeComponents, and the exclude button listeners hold this same map.
     */
    private final Map<Object, Integer> caseOrders = new HashMap<Object, Integer> ();

    /**
     * Lists the data rows as cases and moves the rows named by DELETE into the exclude list.
     * Without a data grid, both lists are left empty.
     */
    private void initExcludeComponents() {
        //cases
        DefaultListModel caseModel = new DefaultListModel();
        caseList.setModel(caseModel);

        //excludes
        DefaultListModel excludeModel = new DefaultListModel();
        excludeList.setModel(excludeModel);

        //need data file
        if (dataGridModel == null) {
            // The early return also skips creating the button listeners, so they are attached on
            // the first call that has a grid.
            return;
        }

        //cases
        int rowCount = dataGridModel.getRowCount();

        // Refilled on each call; the same map is captured by the exclude listeners.
        final Map<Object, Integer> orders = caseOrders;
        orders.clear();
        // Rows are numbered from 1; for rowCount 3 the list shows "1", "2" and "3", each mapped to
        // the same number.
        for (int row = 1; row <= rowCount; row++) {
            orders.put(row + "", row);
            caseModel.addElement(row + "");
        }

        //If key DELETE existed, add selected cases
        Integer[] rows = model.getDeleteCases();

        //set excluded rows in excludList
        if (rows != null) {
            // Rows are compared as strings so they match the list entries. A row number outside
            // 1..rowCount still appears in the exclude list.
            for (Integer row : rows) {
                excludeModel.addElement(row + "");
                caseModel.removeElement(row + "");
            }
        }

        //add to exclude
        if (excludeAddListener == null) {
            excludeAddListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(caseList, excludeList, orders);
                }
            };

            excludeAddButton.addActionListener(excludeAddListener);
        }

        //remove from exclude
        if (excludeRemoveListener == null) {
            excludeRemoveListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EQSUtilities.addRemoveList(excludeList, caseList, orders);
                }
            };

            excludeRemoveButton.addActionListener(excludeRemoveListener);
        }
    }

    /**
     * Fills the cluster and weight combos from the data columns, then restores the multilevel,
     * output, RFIT, analysis, case-weight, CROBUST, HUBER and LOOP settings. Browse calls this
     * again after a new file is loaded.
     */
    private void initMiscComponents() {
        //multilevel
        clusterCombo.removeAllItems();

        //weight
        weightVariableCombo.removeAllItems();

        // Unlike initVariableLists, this uses the grid whenever one exists, whether or not
        // dataChanged is set.
        if (dataGridModel != null) {
            //use data
            String[] columnNames = dataGridModel.getColumnNames();
            for (String variable : columnNames) {
                clusterCombo.addItem(variable);
                weightVariableCombo.addItem(variable);
            }
        }

        // Runs after the combos are filled because it selects the cluster column from them.
        initMultilevelComponents();

        //Method of output
        regularRadio.setSelected(true);

        if (model.isKeyDefined("OUT", "/SPECIFICATIONS")) {
            String value = model.getKeyValue("OUT", "/SPECIFICATIONS").toString();
            if (value.equals("HTML")) {
                htmlRadio.setSelected(true);
            }
        }

        //RMSEA
        Key rfitKey = model.getKey("RFIT", "/SPECIFICATIONS");
        // Any RFIT key ticks the box; commitMiscellaneous always writes RFIT with the value 2.
        rmseaOutputBox.setSelected((rfitKey != null));

        //Analysis Type Matrix
        Key analysisKey = model.getKey("ANALYSIS", "/SPECIFICATIONS");

        // An absent ANALYSIS key selects covariance, while a present but unlisted value, such as
        // MOMENT, leaves the radios as they are.
        if (analysisKey != null) {
            if (analysisKey.isValue("COVARIANCE")) {
                covarianceAnlysisRadio.setSelected(true);
            } else if (analysisKey.isValue("CORRELATION")) {
                correlationRadio.setSelected(true);
            } else if (analysisKey.isValue("ZSCORES")) {
                zscoreRadio.setSelected(true);
            } else if (analysisKey.isValue("CENTERED")) {
                centerAnalysisRadio.setSelected(true);
            } else if (analysisKey.isValue("AM")) {
                meanAnalysisRadio.setSelected(true);
            } else if (analysisKey.isValue("CV")) {
                covariationAnalysisRadio.setSelected(true);
            } else if (analysisKey.isValue("RAW")) {
                rawAnalysisRadio.setSelected(true);
            } else if (analysisKey.isValue("RMM")) {
                rawMeanAnalysisRadio.setSelected(true);
            }
        } else {
            covarianceAnlysisRadio.setSelected(true);
        }


        //Weight
        if (weightBoxListener == null) {
            weightBoxListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    weightVariableCombo.setEnabled(weightVariableBox.isSelected());
                }
            };
            weightVariableBox.addItemListener(weightBoxListener);
        }

        caseWeightRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableWeightComponents();
            }
        });

        // Choosing the first column makes getSelectedIndex non-negative when the combo has items,
        // which commitMiscellaneous requires before it writes a weight key.
        if (weightVariableCombo.getItemCount() > 0) {
            weightVariableCombo.setSelectedIndex(0);
        }

        Key wtnKey = model.getKey("WTN", "/SPECIFICATIONS");
        Key wteKey = model.getKey("WTE", "/SPECIFICATIONS");

        // WTE takes precedence over WTN when both are enabled. For a non-editable combo,
        // setSelectedItem with a name that is not listed leaves the previous selection in place.
        if ((wteKey != null) && (wteKey.isEnabled())) {
            String name = wteKey.getValue().toString();
            weightVariableCombo.setSelectedItem(name);
            weightVariableBox.setSelected(true);
            effectiveWeightRadio.setSelected(true);
        } else if ((wtnKey != null) && (wtnKey.isEnabled())) {
            String name = wtnKey.getValue().toString();
            weightVariableCombo.setSelectedItem(name);
            weightVariableBox.setSelected(true);
            normalizedWeightRadio.setSelected(true);
        } else {
            weightVariableBox.setSelected(false);
        }

        // CROBUST holds one or two numbers separated by commas, and the defaults are 2.0 and 1.2.
        // "2.5" gives 2.5 and 1.2; "3,abc" gives 3 and 1.2, because the first number is assigned
        // before the second parse fails; three or more tokens keep both defaults.
        Key crobustKey = model.getKey("CROBUST", "/SPECIFICATIONS");
        if (crobustKey != null) {
            Object crobustValue = crobustKey.getValue();
            if (crobustValue != null) {
                //1,total weight, 2,minimum weight
                String[] tokens = crobustValue.toString().split(",");
                //default value in the spinner
                double crobust1 = 2.0;  //default
                double crobust2 = 1.2;
                try {
                    if (tokens.length == 1) {
                        crobust1 = Double.parseDouble(tokens[0]);
                    } else if (tokens.length == 2) {

                        crobust1 = Double.parseDouble(tokens[0]);
                        crobust2 = Double.parseDouble(tokens[1]);

                    }
                } catch (NumberFormatException e1) {
                }

                weightText1.setValue(crobust1);
                weightText2.setValue(crobust2);

            }
        }

        // An unparsable HUBER value leaves the field's current value unchanged.
        Key huberKey = model.getKey("HUBER", "/SPECIFICATIONS");
        if (huberKey != null) {
            Object huberValue = huberKey.getValue();
            if (huberValue != null) {
                try {
                    double huber = Double.parseDouble(huberValue.toString());
                    huberText.setValue(huber);
                } catch (NumberFormatException e1) {
                }

            }
        }

        // Called after weightVariableBox is set, because the weight combo's enabled state reads
        // that checkbox.
        enableWeightComponents();


        //Loop
        Object value = model.getKeyValue("LOOP", "/SPECIFICATIONS");

        // A non-empty LOOP value is parsed as an integer and ticks the loop box; a null or empty
        // value leaves it unticked.
        if (!((value == null) || (value.toString().length() <= 0))) {

            int loop = Integer.parseInt(value.toString());
            multilevelLoopSpinner.setValue(loop);
            multilevelLoopBox.setSelected(true);
        } else {
            multilevelLoopBox.setSelected(false);
        }

        // Set explicitly because the listener added below reacts only to later changes.
        multilevelLoopSpinner.setEnabled(multilevelLoopBox.isSelected());

        if (loopBoxListener == null) {
            loopBoxListener = new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    multilevelLoopSpinner.setEnabled(multilevelLoopBox.
                            isSelected());
                }
            };

            multilevelLoopBox.addItemListener(loopBoxListener);
        }
    }

    /**
     * The weight controls are active only while case weight is both enabled and selected, and
     * stateUpdator enables case weight only when robust is enabled and selected. In effect they
     * need non-normal, a raw matrix, robust and case weight together. huberText is toggled through
     * setEditable, and commitMiscellaneous reads isEditable for the HUBER key.
     */
    private void enableWeightComponents() {
        boolean enabled = (caseWeightRadio.isEnabled() &&
                           caseWeightRadio.isSelected());

        weightVariableBox.setEnabled(enabled);
        weightVariableCombo.setEnabled(enabled && weightVariableBox.isSelected());
        effectiveWeightRadio.setEnabled(enabled);
        normalizedWeightRadio.setEnabled(enabled);

        weightParameterLabel.setEnabled(enabled);
        weightText1.setEnabled(enabled);
        weightText2.setEnabled(enabled);
        huberText.setEditable(enabled);
    }

    /**
     * Selects the cluster column and decodes MULTILEVEL into the box and the ML, MUML or HLM
     * radios. The cluster combo is enabled only for ML multilevel.
     */
    private void initMultilevelComponents() {
        mumlRadio.setEnabled(false);

        //Select cluster
        String cluster = model.getClusterLabel();

        // With no stored cluster label, the first data column is preselected when the combo has
        // any items.
        if ( (cluster == null) || (cluster.length() == 0)) {
            if (clusterCombo.getItemCount() > 0) {
                clusterCombo.setSelectedIndex(0);
            }
        } else {
            clusterCombo.setSelectedItem(cluster);
        }

        //MULTILEVEL
        Object value = model.getKeyValue("MULTILEVEL", "/SPECIFICATIONS");

        // A null or empty MULTILEVEL value leaves multilevel off with ML preselected; an
        // unrecognised value ticks the box without changing the radios.
        if ( (value == null) || (value.toString().length() == 0)) {
            //disabled
            multilevelBox.setSelected(false);
            multilevelMLRadio.setSelected(true);
        } else {
            //enabled
            multilevelBox.setSelected(true);

            String multilevel = value.toString();
            if (multilevel.equals("ML")) {
                multilevelMLRadio.setSelected(true);
            } else if (multilevel.equals("MUML")) {
                mumlRadio.setSelected(true);
            } else if (multilevel.equals("HLM")) {
                hlmRadio.setSelected(true);
            }
        }

        multilevelMLRadio.setEnabled(multilevelBox.isSelected());
        mumlRadio.setEnabled(multilevelBox.isSelected());
        hlmRadio.setEnabled(multilevelBox.isSelected());

        // Cluster selection is editable only for multilevel ML, although commitMiscellaneous also
        // reads it for HLM.
        clusterCombo.setEnabled(multilevelBox.isSelected() &&
                                multilevelMLRadio.isSelected());

        if (multilevelBoxListener == null) {
            multilevelBoxListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    multilevelMLRadio.setEnabled(multilevelBox.isSelected());
                    hlmRadio.setEnabled(multilevelBox.isSelected());

                    clusterCombo.setEnabled(multilevelBox.isSelected() &&
                                            multilevelMLRadio.isSelected());
                }
            };
            multilevelBox.addItemListener(multilevelBoxListener);
        }

        if (multilevelRadioListener == null) {
            multilevelRadioListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    clusterCombo.setEnabled(multilevelBox.isSelected() &&
                                            multilevelMLRadio.isSelected());
                }
            };

            multilevelMLRadio.addItemListener(multilevelRadioListener);
            mumlRadio.addItemListener(multilevelRadioListener);
            hlmRadio.addItemListener(multilevelRadioListener);
        }
    }

    /**
     * Builds the full key list in a fixed order (title, data, counts, groups, moment analysis,
     * matrix and method, categorical, missing, mixture, exclude, miscellaneous, existing matrix),
     * hands it to editSectionKeys, and closes the dialog.
     */
    private AbstractAction getOkAction() {
        if (okAction == null) {
            okAction = new AbstractAction("OK", null) {
                public void actionPerformed(ActionEvent evt) {
                    ArrayList<Key> keys = new ArrayList<Key> ();

                    //Dialog modified
                    modelChanged = true;

                    // Title
                    keys.add(new Key("TITLE", titleText.getText(), "/TITLE"));

                    //data filename
                    String data = filenameLabel.getText();
                    // A real filename is written in single quotes, so data.csv becomes 'data.csv',
                    // and the grid's column names are pushed into the model. With no file, the
                    // model's data variable names are reset to null.
                    if (!data.equals(nullData)) {
                        //set filename
                        keys.add(new Key("DATA", "'"+data+"'", "/SPECIFICATIONS"));

                        if (dataGridModel != null) {
                            String [] names = dataGridModel.getColumnNames();
                            model.setDataVariableNames(names);
                        }
                    }else {
                        //set to null
                        model.setDataVariableNames(null);
                    }

                    // The counts are taken from the label text, whether that came from the file or
                    // from the earlier keys.
                    keys.add(new Key("CASES", caseLabel.getText(),
                                     "/SPECIFICATIONS"));
                    keys.add(new Key("VARIABLES", variableLabel.getText(),
                                     "/SPECIFICATIONS"));

                    //anyway, GROUP
                    int groups = Integer.parseInt(groupSpinner.getValue().
                                                  toString());

                    // GROUPS is written when it already exists or when more than one group is
                    // chosen, so a single-group model without the key gets none here.
                    // commitMiscellaneous can add another GROUPS of at least 2 for multilevel.
                    if (model.isKeyDefined("GROUPS", "/SPECIFICATIONS") ||
                        (groups > 1)) {
                        keys.add(new Key("GROUPS", groups, "/SPECIFICATIONS"));
                    }

                    //analysis moment structure
                    if (structuralBox.isSelected()) {
                        keys.add(new Key("ANALYSIS", "MOMENT",
                                         "/SPECIFICATIONS"));
                    }

                    //matrix and method
                    commitSpecKeys(keys);

                    //category keys
                    commitCategorical(keys);

                    //missing keys
                    commitMissing(keys);

                    //mixture keys
                    commitMixture(keys);

                    //exclude
                    commitExclude(keys);

                    //miscellaneous
                    commitMiscellaneous(keys);

                    //keep the existing matrix key, or use RAW by default
                    Key key = model.getKey("MATRIX", "/SPECIFICATIONS");
                    if (key != null) {
                        keys.add(key);
                    } else {
                        //default key
                        keys.add(new Key("MATRIX", "RAW", "/SPECIFICATIONS"));
                    }

                    //Commite keys in the model
                    model.editSectionKeys(keys, "/SPECIFICATIONS");

                    // Disposing after the commit ends the dialog; the caller can then read
                    // isModelChanged.
                    dispose();
                }
            };
        }

        return okAction;
    }

    /**
     * Adds at most one MATRIX key from the radios and then the METHOD key or keys. If no matrix
     * radio is selected, no MATRIX comes from here.
     */
    private void commitSpecKeys(Collection<Key> keys) {
        //matrix
        if (covarianceMatrixRadio.isSelected()) {
            keys.add(new Key("MATRIX", "COVARIANCE", "/SPECIFICATIONS"));
        } else if (rawMatrixRadio.isSelected()) {
            keys.add(new Key("MATRIX", "RAW", "/SPECIFICATIONS"));
        } else if (correlationMatrixRadio.isSelected()) {
            keys.add(new Key("MATRIX", "CORRELATION", "/SPECIFICATIONS"));
        } else if (momentMatrixRadio.isSelected()) {
            keys.add(new Key("MATRIX", "MOMENT", "/SPECIFICATIONS"));
        }

        //method
        commitMethodKey(keys);
    }


          /**
           * Inverse of the decoding in initMethodComponents. AGLS is tested first, then the
           * estimator radios in the order LS, GLS, ML, UNSTRUCT, PLSE1 and PLSE2, each refined by
           * the non-normal sub-options. Example: non-normal with GLS, heterogeneous and geometric
           * adds METHOD HKGLS and HK GEOMETRIC; non-normal with ML, robust and test adds
           * "ML,ROBUST".
           */
          private void commitMethodKey(Collection<Key> keys){

            //method, with robust correction if needed
            if (aglsRadio.isSelected() && nonNormalBox.isSelected()) {
                keys.add(new Key("METHOD", "AGLS", "/SPECIFICATIONS"));
            }
            else {
                if (lsRadio.isSelected()) {
                    // Elliptical is checked before robust, and both require non-normal; without
                    // non-normal the plain estimator name is written.
                    if (ellipticalRadio.isSelected() &&
                        nonNormalBox.isSelected()) { //ELS
                        keys.add(new Key("METHOD", "ELS", "/SPECIFICATIONS"));
                    }
                    else
                    if (robustRadio.isSelected() &&
                        nonNormalBox.isSelected()) { //Robust Statistic and Robust correction
                        // The ",ROBUST" suffix is written only when the test statistic is chosen;
                        // other robust choices keep the plain method name.
                        if (testRadio.isSelected()) { //Test Statistic
                            keys.add(new Key("METHOD", "LS,ROBUST",
                                             "/SPECIFICATIONS"));
                        }
                        else {
                            keys.add(new Key("METHOD", "LS", "/SPECIFICATIONS")); //robust standard errors
                        }
                    }
                    else {
                        keys.add(new Key("METHOD", "LS", "/SPECIFICATIONS"));
                    }

                }
                else {
                    if (glsRadio.isSelected()) {
                        if (ellipticalRadio.isSelected() &&
                            nonNormalBox.isSelected()) { //EGLS
                            keys.add(new Key("METHOD", "EGLS", "/SPECIFICATIONS"));
                        }else
                        if (heterogeousRadio.isSelected() &&
                            nonNormalBox.isSelected()) { //HETEROGEOUS ELLIPTICAL ESTIMATORS HKGLS
                            // Heterogeneous GLS writes HKGLS plus an HK key naming the average or
                            // geometric variant that initMethodComponents reads back.
                            if (averageRadio.isSelected()) { //HETEROGEOUS AVERAGE HKGLS
                                keys.add(new Key("METHOD", "HKGLS",
                                                 "/SPECIFICATIONS"));
                                keys.add(new Key("HK", "AVERAGE",
                                                 "/SPECIFICATIONS"));

                            }
                            else {
                                if (geoRadio.isSelected()) { //HETEROGEOUS GEOMETRIC HKGLS
                                    keys.add(new Key("METHOD", "HKGLS",
                                                     "/SPECIFICATIONS"));
                                    //geometric
                                    keys.add( (new Key("HK", "GEOMETRIC",
                                                       "/SPECIFICATIONS")));

                                }
                            }

                        }else
                        if (robustRadio.isSelected() &&
                            nonNormalBox.isSelected()) { //Robust Statistic and Robust correction
                            if (testRadio.isSelected()) { //Test Statistic
                                keys.add(new Key("METHOD", "GLS,ROBUST",
                                                 "/SPECIFICATIONS"));
                            }else
                            if (caseWeightRadio.isSelected()) {
                                keys.add(new Key("METHOD","GLS","/SPECIFICATIONS"));
                            }else {
                                keys.add(new Key("METHOD", "GLS", "/SPECIFICATIONS")); //robust standard errors
                            }

                        }
                        else {
                            keys.add(new Key("METHOD", "GLS", "/SPECIFICATIONS"));

                        }
                    }
                    else {

                        if (mlRadio.isSelected()) {
                            if (ellipticalRadio.isSelected() &&
                                nonNormalBox.isSelected()) {
                                keys.add(new Key("METHOD", "ERLS", "/SPECIFICATIONS")); //Elliptical Estimators
                            }
                            else if (heterogeousRadio.isSelected() &&
                                      nonNormalBox.isSelected()) { //HETEROGEOUS ELLIPTICAL ESTIMATORS
                                // HKRLS is written first and then qualified by HK, in the same way
                                // as HKGLS.
                                keys.add(new Key("METHOD", "HKRLS",
                                                 "/SPECIFICATIONS"));
                                  if (averageRadio.isSelected()) { //HETEROGEOUS AVERAGE
                                      keys.add(new Key("HK", "AVERAGE",
                                                       "/SPECIFICATIONS"));
                                  }
                                  else {
                                      if (geoRadio.isSelected()) {
                                          //geometric
                                          keys.add(new Key("HK", "GEOMETRIC",
                                                           "/SPECIFICATIONS"));
                                      }
                                  }
                            }
                            else if (robustRadio.isSelected() //Robust Statistic
                                     && nonNormalBox.isSelected()) {
                                if (testRadio.isSelected()) { //Test Statistic
                                    keys.add(new Key("METHOD",
                                                     "ML,ROBUST",
                                                     "/SPECIFICATIONS"));
                                } else if (caseWeightRadio.isSelected()) {
                                    keys.add(new Key("METHOD","ML","/SPECIFICATIONS"));
                                }
                                else {
                                    keys.add(new Key("METHOD", "ML",
                                                     "/SPECIFICATIONS"));
                                }
                            }
                            else { //normal ML
                                keys.add(new Key("METHOD", "ML",
                                                 "/SPECIFICATIONS"));
                            }

                        }
                        else {
                            // UNSTRUCT follows the same pattern: ",ROBUST" with the test
                            // statistic, otherwise the plain name.
                            if (unstructRadio.isSelected()) {
                                if (robustRadio.isSelected() &&
                                    nonNormalBox.isSelected()) { //Robust Statistic
                                    if (testRadio.isSelected()) { //Test Statistic
                                        keys.add(new Key("METHOD",
                                                         "UNSTRUCT,ROBUST",
                                                         "/SPECIFICATIONS"));
                                    }else {
                                        if (caseWeightRadio.isSelected()) {
                                            keys.add(new Key("METHOD",
                                                             "UNSTRUCT",
                                                             "/SPECIFICATIONS"));
                                        }
                                    }
                                }
                                else { //normal UNSTRUCT
                                    keys.add(new Key("METHOD", "UNSTRUCT",
                                                     "/SPECIFICATIONS"));
                                }


                            }else {
                                if (plse1Radio.isSelected()) {
                                    if (robustRadio.isSelected() &&
                                        nonNormalBox.isSelected()) { //Robust Statistic
                                        if (testRadio.isSelected()) { //Test Statistic
                                            keys.add(new Key("METHOD",
                                                             "PLSE1,ROBUST",
                                                             "/SPECIFICATIONS"));
                                        } else {
                                            if (caseWeightRadio.isSelected()) {
                                                keys.add(new Key("METHOD",
                                                                 "PLSE1",
                                                                 "/SPECIFICATIONS"));
                                            }
                                        }

                                    }
                                    else { //normal PLSE1
                                        keys.add(new Key("METHOD", "PLSE1",
                                                         "/SPECIFICATIONS"));
                                    }
                                }else if (plse2Radio.isSelected()) {
                                    if (robustRadio.isSelected() &&
                                        nonNormalBox.isSelected()) { //Robust Statistic
                                        if (testRadio.isSelected()) { //Test Statistic
                                            keys.add(new Key("METHOD",
                                                             "PLSE2,ROBUST",
                                                             "/SPECIFICATIONS"));
                                        } else {
                                            if (caseWeightRadio.isSelected()) {
                                                keys.add(new Key("METHOD",
                                                                 "PLSE2",
                                                                 "/SPECIFICATIONS"));
                                            }
                                        }

                                    }
                                    else { //normal PLSE2
                                        keys.add(new Key("METHOD", "PLSE2",
                                                         "/SPECIFICATIONS"));
                                    }
                                }
                                }

                        }

                    }

                }
          }
    }

    /**
     * Writes BINARY or CATEGORY with the chosen variables keyed by position + 1, followed by ADD
     * and CELL. An empty categorical list returns before any of these keys is written. Example: a
     * variable whose recorded position is 2 is stored under 3.
     */
    private void commitCategorical(Collection<Key> keys) { //binary variables or categorical variables
        //get values from the categorical list
        ListModel categoricalModel = categoricalList.getModel();
        int categoricalSize = categoricalModel.getSize();

        if (categoricalSize <= 0) {
            return;
        }

        Map<Integer, String> categories = new HashMap <Integer, String> ();
        for (int i = 0; i < categoricalSize; i++) {
            String category = (String) categoricalModel.getElementAt(i);
            categories.put(categoryOrders.get(category) + 1, category);
        }

        // The key name follows binaryVariableRadio.
        String keyName = binaryVariableRadio.isSelected() ? "BINARY" :
                         "CATEGORY";

        //commit to model
        keys.add(new Key(keyName, categories, "/SPECIFICATIONS"));

        //ADD
        keys.add(new Key("ADD", emptyCellConstantText.getValue(),
                         "/SPECIFICATIONS"));

        //Cell NONE
        if (zeroEmptyCellRadio.isSelected()) {
            keys.add(new Key("CELL", "ZERO", "/SPECIFICATIONS"));
        } else if (allEmptyCellRadio.isSelected()) {
            keys.add(new Key("CELL", "ALL", "/SPECIFICATIONS"));
        } else {
            keys.add(new Key("CELL", "NONE", "/SPECIFICATIONS"));
        }
    }

    /**
     * SE, MCHAR and the missing method are always added. AUXILIARY is added only when auxiliary
     * variables are chosen, keyed by position + 1.
     */
    private void commitMissing(Collection<Key> keys) {

        //add SE key
        String se = missingComputeCombo.getSelectedItem().toString().toUpperCase();

        //add missing method key
        if (missingCompleteRadio.isSelected()) {
            // Complete-case is handled separately, but the radios are matched one by one, so
            // exactly one MISSING key results when one radio is selected.
            keys.add(new Key("MISSING", "COMPLETE", "/SPECIFICATIONS"));
        }

        if (missingLikelihoodRadio.isSelected()) {
            keys.add(new Key("MISSING", "ML", "/SPECIFICATIONS"));
        } else if (missingPairwiseRadio.isSelected()) {
            keys.add(new Key("MISSING", "PAIR", "/SPECIFICATIONS"));
        } else if (missingTwoStageRadio.isSelected()) {
            keys.add(new Key("MISSING", "TS", "/SPECIFICATIONS"));
        }

        keys.add(new Key("SE", se, "/SPECIFICATIONS"));

        //add MCHAR key
        keys.add(new Key("MCHAR", (missingCharText.getText()),
                         "/SPECIFICATIONS"));

        ListModel auxiliaryModel = missingAuxilaryList.getModel();
        int auxiliarySize = auxiliaryModel.getSize();

        if (auxiliarySize <= 0) {
            return;
        }

        Map<Integer, String> auxiliaries = new HashMap <Integer, String> ();
        for (int i = 0; i < auxiliarySize; i++) {
            String auxiliary = (String) auxiliaryModel.getElementAt(i);
            auxiliaries.put(auxiliaryOrders.get(auxiliary) + 1, auxiliary);
        }

        //Auxilary
        keys.add(new Key("AUXILIARY", auxiliaries, "/SPECIFICATIONS"));
    }

    /**
     * Writes MIXTURE or MGROUPS depending on the mode radio, and VMIX when variables are selected.
     * The mixture checkbox state is passed as the last constructor argument, so the keys are
     * written even while mixture is off.
     */
    private void commitMixture(Collection<Key> keys) {
        boolean enabled = mixtureEnableBox.isSelected();

        //Add keys for mixture and mgroups
        if (mixtureIterationRadio.isSelected()) {
            keys.add(new Key("MIXTURE", (mixtureIterationSpinner.getValue()),
                             "/SPECIFICATIONS", false, enabled));

        } else {
            // The group count gets an R suffix, so a spinner value of 4 is written as "4R", which
            // initMixtureComponents parses back to 4.
            keys.add(new Key("MGROUPS", (mixtureGroupSpinner.getValue() + "R"),
                             "/SPECIFICATIONS", false, enabled));

        }

        //Add vmix key
        ListModel mixtureModel = mixtureSelectedList.getModel();
        int mixtureSize = mixtureModel.getSize();

        if (mixtureSize <= 0) {
            return;
        }

        // Positions are shifted by 1, as for CATEGORY and AUXILIARY.
        Map<Integer, String> mixturies = new HashMap <Integer, String> ();
        for (int i = 0; i < mixtureSize; i++) {
            String mixture = (String) mixtureModel.getElementAt(i);
            mixturies.put(mixtureOrders.get(mixture) + 1, mixture);
        }

        //VMIX
        Key key = new Key("VMIX", mixturies, "/SPECIFICATIONS", false, enabled);
        keys.add(key);
    }

    /**
     * Joins the excluded case numbers in list order with commas, so "3", "7" and "12" become
     * "3,7,12". An empty list writes no DELETE key.
     */
    private void commitExclude(Collection<Key> keys) {
        //get the models
        ListModel excludeModel = excludeList.getModel();
        String exclude = "";

        for (int index = 0; index < excludeModel.getSize(); index++) {
            if (index == 0) {
                exclude += excludeModel.getElementAt(index);
            } else {
                exclude += ("," + excludeModel.getElementAt(index));
            }
        }

        if (exclude.length() > 0) {
            keys.add(new Key("DELETE", exclude, "/SPECIFICATIONS"));
        }
    }

    /**
     * miscellaneous settings
     * @param keys Collection
     */
    private void commitMiscellaneous(Collection<Key> keys) {

        //GROUP
        int group = Integer.parseInt(groupSpinner.getValue().
                                     toString());

        //Multilevel setting
        if (multilevelBox.isSelected()) {
            //at least two groups for multilevel
            keys.add(new Key("GROUPS", Math.max(group, 2), "/SPECIFICATIONS"));


            if (multilevelMLRadio.isSelected()) {
                keys.add(new Key("MULTILEVEL", "ML", "/SPECIFICATIONS"));

                // The selected label is turned into the model's variable for CLUSTER, which is
                // left out when no column is selected.
                if (clusterCombo.getSelectedItem() != null) {
                    String label = clusterCombo.getSelectedItem().toString();
                    keys.add(new Key("CLUSTER", model.getVariableByLabel(label),
                                     "/SPECIFICATIONS"));
                }


            } else if (mumlRadio.isSelected()) {
                keys.add(new Key("MULTILEVEL", "MUML", "/SPECIFICATIONS"));
            }else if (hlmRadio.isSelected()) {
                keys.add(new Key("MULTILEVEL", "HLM", "/SPECIFICATIONS"));

                String label = clusterCombo.getSelectedItem().toString();
                keys.add(new Key("CLUSTER", model.getVariableByLabel(label),
                                 "/SPECIFICATIONS"));

            }
        }

        //OUT: HTML
        if (htmlRadio.isSelected()) {
            keys.add(new Key("OUT", "HTML", "/SPECIFICATIONS"));
        }

        if (rmseaOutputBox.isSelected()) {
            // RFIT always gets the value 2 when the box is ticked.
            keys.add(new Key("RFIT", 2,
                             "/SPECIFICATIONS"));
        }

        //analysis type matrix
        if (covarianceAnlysisRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "COVARIANCE", "/SPECIFICATIONS"));
        } else if (correlationRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "CORRELATION", "/SPECIFICATIONS"));
        } else if (zscoreRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "ZSCORES", "/SPECIFICATIONS"));
        } else if (centerAnalysisRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "CENTERED", "/SPECIFICATIONS"));
        } else if (meanAnalysisRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "AM", "/SPECIFICATIONS"));
        } else if (covariationAnalysisRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "CV", "/SPECIFICATIONS"));
        } else if (rawAnalysisRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "RAW", "/SPECIFICATIONS"));
        } else if (rawMeanAnalysisRadio.isSelected()) {
            keys.add(new Key("ANALYSIS", "RMM", "/SPECIFICATIONS"));
        }

        //Commite weight key
        if (weightVariableCombo.getSelectedIndex() >= 0) { //don't touch key if nothing
            String name = weightVariableCombo.getSelectedItem().toString();
            if (effectiveWeightRadio.isSelected()) {

                    keys.add(new Key("WTE", name, "/SPECIFICATIONS", false,
                                     weightVariableCombo.isEnabled()));

            } else if (normalizedWeightRadio.isSelected()) {

                    keys.add(new Key("WTN", name, "/SPECIFICATIONS", false,
                                     weightVariableCombo.isEnabled()));

                System.out.println("****************enabled=********" + weightVariableCombo.isEnabled());
            }

        }

        //Crobust key
        String crobust = String.format(Locale.ROOT, "%f,%f",
                                       (Double) weightText1.getValue(),
                                       (Double) weightText2.getValue());
        // The CROBUST and HUBER keys are always written; their enabled flags come from the state
        // set by enableWeightComponents.
        keys.add(new Key("CROBUST", crobust,
                         "/SPECIFICATIONS", false, (weightText1.isEnabled() && weightText2.isEnabled())));

        //Huber key
        keys.add(new Key("HUBER", huberText.getValue(),
                         "/SPECIFICATIONS", false, huberText.isEditable()));


        //Loop key
        if (multilevelLoopBox.isSelected()) {
            int loop = Integer.parseInt(multilevelLoopSpinner.getValue().toString());
            keys.add(new Key("LOOP", loop, "/SPECIFICATIONS"));
        }


    }

    /**
     * Parses the two weight fields' text, substituting 2 for the first and 1.25 for the second
     * when a text is not a number. For example, "abc" and "1.5" give "2.0,1.5".
     */
    private String getWeight() {
        double w1;
        try {
            w1 = Double.parseDouble(weightText1.getText());
        } catch (NumberFormatException e) {
            w1 = 2;
        }

        double w2;
        try {
            w2 = Double.parseDouble(weightText2.getText());
        } catch (NumberFormatException e) {
            w2 = 1.25;
        }

        return w1 + "," + w2;
    }

    /**
     * Cancel disposes without touching the model, so modelChanged stays false.
     */
    private AbstractAction getCancelAction() {
        if (cancelAction == null) {
            cancelAction = new AbstractAction("Cancel", null) {
                public void actionPerformed(ActionEvent evt) {
                    dispose();
                }
            };
        }

        return cancelAction;
    }

    /**
     * Opens a chooser near the current data file. When a different file loads successfully, it
     * replaces the grid, updates the labels, and re-runs the inits that depend on the data. A
     * cancel, the same path, or a failed load returns with every field unchanged.
     */
    private AbstractAction getBrowseAction() {
        if (browseAction == null) {
            browseAction = new AbstractAction("Browse...", null) {
                public void actionPerformed(ActionEvent evt) {
                    JFileChooser fileChooser = FileFactory.getDataFileChooser2();
                    String dataFilename = filenameLabel.getText();

                    // Set current file
                    if ( (dataFilename.length() > 0) &&
                        !nullData.equals(dataFilename)) {
                        // A bare name such as data.csv has no parent, so the chooser keeps its own
                        // starting directory.
                        File dir = new File(dataFilename).getParentFile();

                        if (dir != null) {
                            fileChooser.setCurrentDirectory(dir);
                        }
                    }

                    // Choose file
                    if (fileChooser.showOpenDialog( //check whether the canceled button clicked
                            SwingUtilities.getAncestorOfClass(JFrame.class,
                            BuildTitleDialog.this)) != JFileChooser.
                        APPROVE_OPTION) {
                        return;
                    }

                    File file = fileChooser.getSelectedFile();

                    // The comparison ignores case, so a path differing only in letter case is
                    // treated as the file already loaded.
                    if (filenameLabel.getText().compareToIgnoreCase(file.
                            getAbsolutePath()) == 0) {
                        return;
                    }

                    DefaultDataGridModelEx newDataGridModel = createDataGridModel(file);

                    if (newDataGridModel == null) {
                        return;
                    } else {
                        dataGridModel = newDataGridModel;//new data model
                        // dataChanged must be set before initCategoricalComponents runs, so that
                        // initVariableLists takes the new file's columns.
                        dataChanged = true; //data changed
                    }

                    filenameLabel.setText(file.getAbsolutePath());
                    variableLabel.setText("" + dataGridModel.getColumnCount());
                    caseLabel.setText("" + dataGridModel.getRowCount());

                    //Category keys is relative to the data file
                    initCategoricalComponents();

                    //DELETE keys is relative to the data file
                    initExcludeComponents();

                    //Cluster for multilevel model is relative to the data file
                    initMiscComponents();
                }
            };
        }

        return browseAction;
    }

    /**
     * get data grid according the file, return null when Exception eccured or
     * the dialog returns CANCELLED option
     *
     * @param file
     * @return
     */
    private DefaultDataGridModelEx createDataGridModel(File file) {
        DefaultDataGridModelEx dataGridModel = null;
        try {
            dataGridModel = new DefaultDataGridModelEx(file, true); //new data model

            //compare the number of variables in the new data and in the existing model,
            //if the number is big than variable number, this data file may  match
            //the model
            String[] names = dataGridModel.getColumnNames();

            Collection < String > variables = model.getMeasuredVariableNames();

            if (names.length < variables.size()) {
                if (JOptionPane.showConfirmDialog(this,
                                                  "The number of variables in the new data file\n is less than the number of variables in this model.\n Continue will reset this model.") !=
                    JOptionPane.OK_OPTION) {
                    // Any answer other than Yes or OK, including closing the prompt, returns null,
                    // and the caller then keeps its previous grid.
                    return null;
                }
            }
        } catch (IOException e) {
            e.
                    printStackTrace();

            JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this), e.getMessage(), "Failed to Open Data File", JOptionPane.ERROR_MESSAGE);

            return null;
        }

        return dataGridModel;
    }


    /**
     * Reports whether OK was pressed; it is false after Cancel or closing the window.
     */
    public boolean isModelChanged() {
        return modelChanged;
    }

    /**
     * Prints the results of two regular-expression replacements: "3r" becomes "3", as in the
     * MGROUPS parsing, and "R  , R" becomes "R,R".
     */
    public static void main(String[] args) {
        System.out.println("3r".replaceAll("R|r",""));
        System.out.println("R  , R".replaceAll("\\s*,\\s*",","));
    }

}
