/*
 * Provides a Swing dialog that edits a factor-analysis model through its keys. The constructor
 * copies the model's keys into a local list, and the init methods read that list to fill the
 * specification and factor controls and to register listeners. Item names come from a data grid
 * model, and each item is placed in the free, continuous or category list. A name-to-column-index
 * map keeps the items' grid order as they move between lists. Choosing another data file reloads
 * the grid, drops the stored item selections and rebuilds the lists. On OK the numeric inputs are
 * checked, then the key list is rebuilt from the controls and passed to the model's edit method
 * before the dialog closes.
 */
package com.caldalia.eqs.build;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSEFAModel;
import com.caldalia.model.eqs.EQSEFAModelConstants;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Works on a copy of the model's keys: getKey and getKeyValue read it, removeKey trims it, and
 * commitModel rebuilds it and hands it to the model. Cancel closes the dialog without touching the
 * model.
 */
public class BuildEFADialog extends JBuildEFADialog implements Constants, EQSEFAModelConstants {
    private EQSEFAModel model = null;
    /**
     * Supplies column names and row and column counts for the item lists. updateDataFile replaces
     * it, and leaves it null when the load fails, which initDataFile shows as zero counts and
     * empty lists.
     */
    private DefaultDataGridModelEx dataGridModel;
    private String[] itemNames = null;
    /**
     * After initDataFile, each grid column is in exactly one of these three list models.
     */
    private final DefaultListModel itemListModel = new DefaultListModel();
    private final DefaultListModel continuousListModel = new DefaultListModel();
    private final DefaultListModel categoryListModel = new DefaultListModel();

    /**
     * Maps each item name to its grid column index. commitModel keys its TreeMaps with these
     * indexes, so saved items follow column order whatever order the lists show them in.
     */
    private Map<String, Integer> orders = new HashMap<String, Integer>(); //original order
    /**
     * Parallel arrays: methodNames[i] is the stored name for methodDescs[i]. A combo index from
     * the full method model indexes both, so the two arrays must stay in the same order.
     */
    private static final String[] methodNames = {"PCA", "LS", "ML", "LJIFFY"};
    private static final String[] methodDescs = {"Principal Components", "Least Squares", "Maximum Likelihood", "Little Jiffy"};
    /**
     * Index into methodNames, so 2 selects "ML" and methodDescs[2], "Maximum Likelihood".
     */
    private static final int defaultMethod = 2;  //ML

    private DefaultComboBoxModel efaMethodComboModel;

    /**
     * Single-entry model holding only methodDescs[2], shown while the CFA box is checked.
     * commitModel recognises it by identity.
     */
    private DefaultComboBoxModel efaMethodComboModel2;

    private DefaultComboBoxModel efaRotationComboModel;
    /**
     * Two-entry rotation list that replaces the full one while the LJIFFY method is selected.
     */
    private DefaultComboBoxModel efaRotationComboModel2;

    /**
     * Working key list that the dialog reads and edits. It is only passed to the model in
     * commitModel.
     */
    private ArrayList<Key> keys = new ArrayList<Key>();

    private static final String OBLISIM = "OBLISIM";
    private static final String NONE_FACTOR = "No Factor Rotation";

    /**
     * Both listeners are built once by their getters and then reused.
     */
    private ActionListener okListener;
    private ActionListener browseListener;

    public BuildEFADialog(JFrame parent, EQSEFAModel model) {
        super(parent);
        this.model = model;
        // The keys must be copied before initComponents runs, because every initializer reads them
        // through getKey.
        keys.addAll(model.getKeys());
        this.dataGridModel = model.getDataGridModel();

        // Clears any entries the combo starts with, so that initSpecComponents adds only the
        // stored data file name.
        dataFileCombo.removeAllItems();
        itemList.setModel(itemListModel);
        continuousItemList.setModel(continuousListModel);
        categoryItemList.setModel(categoryListModel);

        initComponents();
    }

    private void initComponents() {
        initSpecComponents();
        initEFAComponents();

        okButton.addActionListener(getOKListener());
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closes without calling commitModel, so the model keeps its previous keys.
                BuildEFADialog.this.dispose();
            }
        });
    }

    private void initSpecComponents() {
        //Title
        String title = model.getTitle();
        if (title != null) {
            titleText.setText(title);
        }
        //DATA
        Key dataKey = this.getKey("DATA", "/SPECIFICATIONS");
        String dataFilename = "";
        if (dataKey != null && dataKey.getValue() != null) {
            // Quotes in the stored value are dropped; for example 'x.dat' becomes x.dat before it
            // goes into the combo.
            dataFilename = dataKey.getValue().toString().replaceAll("'", "");   //remove quotes
        }
        //set Combobox
        DefaultComboBoxModel dataFileComboModel = (DefaultComboBoxModel) dataFileCombo.getModel();
        // Adds the name only when it is absent, which keeps the combo free of duplicates.
        if (dataFileComboModel.getIndexOf(dataFilename) < 0) {   //not in combo
            dataFileComboModel.addElement(dataFilename);
        }
        // The selection is set before the item listener is added below, so loading the dialog does
        // not run updateDataFile, which would discard the stored CONTINUOUS, CATEGORY and USE
        // keys.
        dataFileCombo.setSelectedItem(dataFilename);

        //get items from dataGridModel
        initDataFile();

        //MATRIX
        Key matrixKey = this.getKey("MATRIX", "/SPECIFICATIONS");
        // A missing key or any value other than COVARIANCE or CORRELATION selects RAW.
        if (matrixKey != null && matrixKey.isValue("COVARIANCE")) {
            covarianceMatrixRadio.setSelected(true);
        } else if (matrixKey != null && matrixKey.isValue("CORRELATION")) {
            correlationMatrixRadio.setSelected(true);
        } else {    //RAW, default
            rawMatrixRadio.setSelected(true);
        }

        //METHOD
        Key methodKey = this.getKey("METHOD", "/SPECIFICATIONS");
        // A missing key or any value other than LS or GLS selects ML.
        if (methodKey != null && methodKey.isValue("LS")) {
            lsRadio.setSelected(true);
        } else if (methodKey != null && methodKey.isValue("GLS")) {
            glsRadio.setSelected(true);
        } else {	//ML, default
            mlRadio.setSelected(true);
        }

        //data file listener
        dataFileCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Changing the selection also fires a DESELECTED event for the previous item.
                // Reacting only to SELECTED reloads the file once per change.
                if (e.getStateChange() == ItemEvent.SELECTED) { //change selection
                    updateDataFile();
                }
                System.out.println("********DATA=" + dataFileCombo.getSelectedItem());
            }
        });	//end of the listener
        // Typing in the combo's editor enables Apply. Enter is left out because it commits the
        // text as a selection, and the item listener then reloads the file and disables Apply
        // again.
        dataFileCombo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ENTER) {
                    dataApplyButton.setEnabled(true);    //enable "Apply" button
                }
            }
        });
        // Apply starts disabled; updateDataFile disables it again after every reload.
        dataApplyButton.setEnabled(false);
        dataApplyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println(" Apply DATA=" + dataFileCombo.getEditor().getItem());
            }
        });
        browseButton.addActionListener(getBrowseListener());

        //continuous items
        addContinuousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each move button passes a source list, a destination list and the order map to
                // addRemoveList. The remove buttons swap source and destination.
                EQSUtilities.addRemoveList(itemList, continuousItemList, orders);
            }
        });
        removeContinuousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(continuousItemList, itemList, orders);
            }
        });
        addAllContinuousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The "all" buttons select the whole source list first, so that addRemoveList
                // moves every item.
                itemList.setSelectionInterval(0, itemListModel.getSize() - 1);
                EQSUtilities.addRemoveList(itemList, continuousItemList, orders);
            }
        });
        removeAllContinuousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                continuousItemList.setSelectionInterval(0, continuousListModel.getSize() - 1);
                EQSUtilities.addRemoveList(continuousItemList, itemList, orders);
            }
        });

        //category items
        addCategoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(itemList, categoryItemList, orders);
            }
        });
        removeCategoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EQSUtilities.addRemoveList(categoryItemList, itemList, orders);
            }
        });
        addAllCategoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                itemList.setSelectionInterval(0, itemListModel.getSize() - 1);
                EQSUtilities.addRemoveList(itemList, categoryItemList, orders);
            }
        });
        removeAllCategoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                categoryItemList.setSelectionInterval(0, categoryListModel.getSize() - 1);
                EQSUtilities.addRemoveList(categoryItemList, itemList, orders);
            }
        });


    }

    /**
     * Rebuilds the counts and the three lists from dataGridModel and the stored CATEGORY and
     * CONTINUOUS keys, falling back to USE when CONTINUOUS is absent. Columns named in neither key
     * go to the free list.
     */
    private void initDataFile() {
        //add item names
        itemNames = null;
        int itemCount = 0;
        int caseCount = 0;
        if (dataGridModel != null) {
            itemNames = dataGridModel.getColumnNames();
            itemCount = dataGridModel.getColumnCount();
            caseCount = dataGridModel.getRowCount();
        }
        // commitModel parses these labels back with Integer.parseInt to write CASES and VARIABLES,
        // so they must hold plain integers.
        itemCountLabel.setText(itemCount + "");
        caseCountLabel.setText(caseCount + "");

        //add item names (except existing CONTINUOUS and CATEGORY)
        itemListModel.clear();
        continuousListModel.clear();
        categoryListModel.clear();

        Collection<String> categories = new ArrayList<String>();
        Key categoryKey = this.getKey("CATEGORY", "/SPECIFICATIONS");
        if (categoryKey != null) {
            Object value = categoryKey.getValue();
            // Only map values are read, i.e. the item names, matching the index-to-name maps that
            // commitModel writes. Any other value type leaves the collection empty.
            if (value != null && value instanceof Map) {
                categories = ((Map) value).values();
            }
        }
        Collection<String> continuous = new ArrayList<String>();
        Key continuousKey = this.getKey("CONTINUOUS", "/SPECIFICATIONS");
        // A model read from its text has no CONTINUOUS statement, only the USE list it was saved with.
        if (continuousKey == null) continuousKey = this.getKey("USE", "/FACTOR");
        if (continuousKey != null) {
            Object value = continuousKey.getValue();
            if (value != null && value instanceof Map) {
                continuous = ((Map) value).values();
            }
        }
        //store item order
        orders.clear();
        if (itemNames != null) {
            for (int i = 0; i < itemNames.length; i++) {
                orders.put(itemNames[i], i);
                // Category is tested first, so a name found in both stored keys goes to the
                // category list.
                if (categories.contains(itemNames[i])) {
                    categoryListModel.addElement(itemNames[i]);
                } else if (continuous.contains(itemNames[i])) {
                    continuousListModel.addElement(itemNames[i]);
                } else {
                    itemListModel.addElement(itemNames[i]);
                }
            }
        }
    }

    private void initEFAComponents() {
        initCorrelationBasedEFA();

        //Factor Rotation
        efaRotationComboModel = new DefaultComboBoxModel(EQSEFAModel.getRotationDescs());
        // getModelRotation returns null when no ROTATE key is stored, and the model's default
        // rotation description is then shown.
        String rotationDesc = this.getModelRotation();	//from model
        if (rotationDesc == null) {
            rotationDesc = EQSEFAModel.getDefaultRotationDesc(); //default
        }
        efaRotationComboModel.setSelectedItem(rotationDesc);
        efaRotationCombo.setModel(efaRotationComboModel);

        //for LJIFFY method
        efaRotationComboModel2 = new DefaultComboBoxModel(new String[]{OBLISIM, NONE_FACTOR});

        //target rotation
        if (isTargetT0()) {
            targetT0.setSelected(true);
        } else if (isTargetT3()) {
            targetT3.setSelected(true);
        } else {    //default
            // Reached when ROTATE is absent, has no comma, or has a second token other than T0 or
            // T3.
            targetNoneRadio.setSelected(true);
        }
    }

    private void initCorrelationBasedEFA() {
        //eigenvalue of R and number of factors
        Key eigenvalKey = getKey("EIGENVAL", "/FACTOR");
        // The radio is selected only when the key exists and is enabled. commitModel passes each
        // radio's state as the last Key argument when it writes the key back.
        efaEigenvalueRadio.setSelected(eigenvalKey != null && eigenvalKey.isEnabled());

        Key nfactorKey = getKey("NFACTOR", "/FACTOR");
        efaNFactorRadio.setSelected(nfactorKey != null && nfactorKey.isEnabled());

        // getEigenValue and getFactorCount fall back to 1.0 and 1 for missing, unparsable or
        // non-positive values.
        eigenvalueText.setText(getEigenValue() + "");
        efaNFactorSpinner.setValue(getFactorCount());

        //extraction method
        efaMethodComboModel = new DefaultComboBoxModel(methodDescs);
        // Uses the METHOD key under /FACTOR, not the one under /SPECIFICATIONS that the ML, LS and
        // GLS radios use.
        efaMethodComboModel.setSelectedItem(this.getModelMethodDesc());
        efaMethodCombo.setModel(efaMethodComboModel);
        //for CFA
        efaMethodComboModel2 = new DefaultComboBoxModel(new String[]{methodDescs[2]});
        efaMethodCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The index is into whichever method model is installed. Choosing LJIFFY limits
                // rotation to the two-entry list, and any other method restores the full list.
                int index = efaMethodCombo.getSelectedIndex();
                // -1 means nothing is selected, and the rotation model is left as it is.
                if (index < 0) return;
                String method = methodNames[index];
                if (method.equalsIgnoreCase("LJIFFY")) {
                    efaRotationCombo.setModel(efaRotationComboModel2);
                } else {
                    efaRotationCombo.setModel(efaRotationComboModel);
                }
                return;
            }
        });
        efaRotationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object selection = efaRotationCombo.getSelectedItem();
                if (selection == null) return;
                // Converts the shown description back into a rotation name for comparison.
                String rotationName = EQSEFAModel.getRotationName(selection.toString());
                if (rotationName.equalsIgnoreCase("OBLIQUE")) {	//Oblique
                    // Choosing an oblique rotation selects the LJIFFY method. The method listener
                    // above then swaps the rotation combo to its two-entry model.
                    String method = getMethodDesc("LJIFFY");
                    efaMethodCombo.setSelectedItem(method);
                }
            }
        });

        //Target Loading
        loadingText.setValue(this.getFactorLoading());

        // Checking CFA restricts the methods to the single Maximum Likelihood entry. Unchecking
        // restores the full list with PCA selected.
        invokeCFABox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (invokeCFABox.isSelected()) {
                    efaMethodCombo.setModel(efaMethodComboModel2);
                } else {
                    efaMethodCombo.setModel(efaMethodComboModel);
                    String method = getMethodDesc("PCA");
                    efaMethodCombo.setSelectedItem(method);
                }
            }
        });
        Key cfaKey = getKey("CFA", "/FACTOR");
        // The listener is registered first, so a stored CFA value that checks the box also
        // installs the single-entry method model when the dialog opens.
        invokeCFABox.setSelected(cfaKey != null && cfaKey.isTrue());//default false
    }

    /**
     * An empty name is rejected and focus returns to the editor. Otherwise the name is added to
     * the combo and the grid is loaded.
     */
    private void updateDataFile() {
        String dataFilename = dataFileCombo.getEditor().getItem().toString();
        if (dataFilename.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Data file name can not be empty.");
            dataFileCombo.getEditor().getEditorComponent().requestFocus();
            return;
        }
        DefaultComboBoxModel dataFileComboModel = (DefaultComboBoxModel) dataFileCombo.getModel();
        if (dataFileComboModel.getIndexOf(dataFilename) < 0) {   //not in combo
            dataFileComboModel.addElement(dataFilename);
        }

        try {
            // Cleared before loading, so a failed load leaves no grid from the previous file.
            dataGridModel = null;
            // A relative name resolves against user.dir, the model's folder while the dialog is
            // open; java.io.File does not follow a changed user.dir.
            File dataFile = new File(System.getProperty("user.dir")).toPath().resolve(dataFilename).toFile();
            System.out.println("user.dir=" + System.getProperty("user.dir"));
            System.out.println("path=" + dataFile.getAbsolutePath() +
                    ",exists=" + dataFile.exists());
            dataGridModel = new DefaultDataGridModelEx(dataFile, false);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs whether the load succeeded or failed. The old item selections named columns of
            // the previous file, so they are removed before initDataFile sorts all new columns
            // into the free list.
            this.removeKey("CONTINUOUS", "/SPECIFICATIONS");
            this.removeKey("CATEGORY", "/SPECIFICATIONS");
            this.removeKey("USE", "/FACTOR");
            initDataFile();   //reset
            dataApplyButton.setEnabled(false);    //disable Apply button
        }
    }

    /**
     * A stored name that matches no entry in methodNames gives null. A missing key gives the ML
     * description.
     */
    private String getModelMethodDesc() {
        Object value = this.getKeyValue("METHOD", "/FACTOR");
        if (value != null) {
            return getMethodDesc(value.toString());
        } else {
            return methodDescs[defaultMethod];
        }
    }

    /**
     * Case-insensitive linear search; for example "ml" returns "Maximum Likelihood".
     */
    private String getMethodDesc(String methodName) {
        for (int i = 0; i < methodNames.length; i++) {
            if (methodNames[i].equalsIgnoreCase(methodName)) {
                return methodDescs[i];
            }
        }
        return null;
    }

    /**
     * ROTATE is stored as a rotation name, optionally followed by ",T0" or ",T3". Only the first
     * token is converted to its description.
     */
    public String getModelRotation() {
        Object value = this.getKeyValue("ROTATE", "/FACTOR");
        if (value == null) return null;
        String rotation = value.toString().split(",")[0];
        return EQSEFAModel.getRotationDesc(rotation);
    }

    /**
     * Compares the second comma token case-sensitively. A value with no comma splits into one
     * token and returns false.
     */
    private boolean isTargetT0() {
        Object value = this.getKeyValue("ROTATE", "/FACTOR");
        if (value == null) return false;
        String[] tokens = value.toString().split(",");
        if (tokens.length > 1) {
            return tokens[1].equals("T0");
        }
        return false;
    }

    private boolean isTargetT3() {
        Object value = this.getKeyValue("ROTATE", "/FACTOR");
        if (value == null) return false;
        String[] tokens = value.toString().split(",");
        if (tokens.length > 1) {
            return tokens[1].equals("T3");
        }
        return false;
    }

    /**
     * Missing, unparsable or non-positive values give 1.0; for example "0" gives 1.0 and "2.5"
     * gives 2.5.
     */
    private double getEigenValue() {
        Object value = this.getKeyValue("EIGENVAL", "/FACTOR");
        double eigen = 1.0;  //default
        if (value != null) {
            try {
                eigen = Double.parseDouble(value.toString());
                eigen = eigen > 0 ? eigen : 1.0;
            } catch (NumberFormatException e) {
                // keep default
            }
        }
        return eigen;
    }

    /**
     * For example "3" gives 3 and "-2" gives 1. "1.5" fails Integer.parseInt and also gives 1.
     */
    private int getFactorCount() {
        Object value = this.getKeyValue("NFACTOR", "/FACTOR");
        int nfactor = 1;  //default
        if (value != null) {
            try {
                nfactor = Integer.parseInt(value.toString());
                nfactor = nfactor > 0 ? nfactor : 1;
            } catch (NumberFormatException e) {
                // keep default
            }
        }
        return nfactor;
    }

    /**
     * Missing, unparsable or non-positive values give 0.5.
     */
    private double getFactorLoading() {
        Object value = this.getKeyValue("LOADING", "/FACTOR");
        double loading = 0.5;  //default
        if (value != null) {
            try {
                loading = Double.parseDouble(value.toString());
                loading = loading > 0 ? loading : 0.5;
            } catch (NumberFormatException e) {
                // keep default
            }
        }
        return loading;
    }

    private ActionListener getOKListener() {
        if (okListener != null) {
            return okListener;
        }

        okListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The first value that is zero or below shows a message and returns, leaving the
                // dialog open with the model unchanged.
                double eigenval = ((Number) eigenvalueText.getValue()).doubleValue();
                if (eigenval <= 0) {
                    JOptionPane.showMessageDialog(BuildEFADialog.this, "Number of Eigenvalues of R must be nonnegative.");
                    return;
                }
                // The cast expects the spinner to hold Integer values.
                int nfactor = ((Integer) efaNFactorSpinner.getValue()).intValue();
                if (nfactor <= 0) {
                    JOptionPane.showMessageDialog(BuildEFADialog.this, "Number of Factors must be nonnegative.");
                    return;
                }
                double loading = ((Number) loadingText.getValue()).doubleValue();
                if (loading <= 0) {
                    JOptionPane.showMessageDialog(BuildEFADialog.this, "Target Loading Cutoff must be nonnegative.");
                    return;
                }

                // Commits before dispose, so the model already holds the new keys when the dialog
                // closes.
                commitModel();      //commit model before dispose
                dispose();
            }    //end of actionPerformed
        };
        return okListener;
    }

    /**
     * Builds every key from the current state of the controls. The names in the three lists were
     * recorded in orders by initDataFile, so orders.get finds a column index for each of them.
     */
    private void commitModel() {
        // The key list is rebuilt from the dialog, keeping only ANALYSIS, which the dialog does not
        // show. Only that key and the keys added below are handed to model.edit.
        keys.removeIf(key -> key.compareTo("ANALYSIS", "/SPECIFICATIONS") != 0);
        //TITLE
        keys.add(new Key("TITLE", titleText.getText(), "/TITLE"));
        //DATA
        keys.add(new Key("DATA", dataFileCombo.getSelectedItem().toString(),
                "/SPECIFICATIONS", true, true));
        //CASES
        int caseCount = Integer.parseInt(caseCountLabel.getText());
        // CASES and VARIABLES come from the labels set by the last initDataFile, not from the grid
        // itself.
        keys.add(new Key("CASES", caseCount, "/SPECIFICATIONS"));
        //VARIABLES
        int itemCount = Integer.parseInt(itemCountLabel.getText());
        keys.add(new Key("VARIABLES", itemCount, "/SPECIFICATIONS"));
        //MATRIX
        String matrix = "RAW";
        if (covarianceMatrixRadio.isSelected()) {
            matrix = "COVARIANCE";
        } else if (correlationMatrixRadio.isSelected()) {
            matrix = "CORRELATION";
        } else {
            matrix = "RAW";
        }
        keys.add(new Key("MATRIX", matrix, "/SPECIFICATIONS"));
        //METHOD
        String method = "ML";
        if (lsRadio.isSelected()) {
            method = "LS";
        } else if (glsRadio.isSelected()) {
            method = "GLS";
        } else {    //default
            method = "ML";
        }
        keys.add(new Key("METHOD", method, "/SPECIFICATIONS"));
        //CONTINUOUS
        Map<Integer, String> continuous = new TreeMap<Integer, String>();    //order and item name
        for (int i = 0; i < continuousListModel.size(); i++) {
            String item = continuousListModel.get(i).toString();
            continuous.put(orders.get(item), item);
        }
        keys.add(new Key("CONTINUOUS", continuous, "/SPECIFICATIONS", false, false));
        //CATEGORY
        Map<Integer, String> categories = new TreeMap<Integer, String>();    //order and item name
        for (int i = 0; i < categoryListModel.size(); i++) {
            String category = categoryListModel.get(i).toString();
            categories.put(orders.get(category), category);
        }
        keys.add(new Key("CATEGORY", categories, "/SPECIFICATIONS"));
        //USE
        Map<Integer, String> usedItems = new TreeMap<Integer, String>();    //order and item name
        // USE takes the continuous items if there are any, otherwise the free items, and the
        // categories are added in both cases. For example, free [A], no continuous items and
        // category [B] give {0=A, 1=B}. An item sits in only one list, so putAll never overwrites
        // an entry.
        if (continuousListModel.size() > 0) {   //use continuous and category
            for (int i = 0; i < continuousListModel.size(); i++) {
                String item = continuousListModel.get(i).toString();
                int index = orders.get(item);
                usedItems.put(index, item);
            }
        } else {    //use default and category
            for (int i = 0; i < itemListModel.size(); i++) {
                String item = itemListModel.get(i).toString();
                int index = orders.get(item);
                usedItems.put(index, item);
            }
        }
        usedItems.putAll(categories);
        keys.add(new Key("USE", usedItems, "/FACTOR"));
        //EIGENVAL
        double eigenval = ((Number) eigenvalueText.getValue()).doubleValue();
        // The radio state is passed as the last argument, which initCorrelationBasedEFA reads back
        // with isEnabled.
        keys.add(new Key("EIGENVAL", eigenval, "/FACTOR", false, efaEigenvalueRadio.isSelected()));
        //NFACTOR
        int nfactor = ((Integer) efaNFactorSpinner.getValue()).intValue();
        keys.add(new Key("NFACTOR", nfactor, "/FACTOR", false, efaNFactorRadio.isSelected()));
        //LOADING
        double loading = ((Number) loadingText.getValue()).doubleValue();
        // Applies the same 0.5 fallback that getFactorLoading uses.
        loading = loading > 0 ? loading : 0.5;
        keys.add(new Key("LOADING", loading, "/FACTOR"));
        //METHOD
        int index = efaMethodCombo.getSelectedIndex();
        if (index < 0) index = defaultMethod;   //no method picked
        // The CFA model has a single entry, so its index 0 would otherwise map to methodNames[0],
        // PCA. Forcing defaultMethod stores ML, the method that entry shows.
        if (efaMethodCombo.getModel() == efaMethodComboModel2) {   //CFA offers Maximum Likelihood only
            index = defaultMethod;
        }
        method = methodNames[index];
        keys.add(new Key("METHOD", method, "/FACTOR"));
        //ROTATE
        String rotation = EQSEFAModel.getRotationName(efaRotationCombo.getSelectedItem().toString());
        // A NONE rotation writes no ROTATE key and also drops the target choice. When the dialog
        // reopens, getModelRotation returns null and the default rotation is shown.
        if (!rotation.equals("NONE")) {
            if (targetT0.isSelected()) {
                keys.add(new Key("ROTATE", rotation + "," + "T0", "/FACTOR"));
            } else if (targetT3.isSelected()) {
                keys.add(new Key("ROTATE", rotation + "," + "T3", "/FACTOR"));
            } else {
                keys.add(new Key("ROTATE", rotation, "/FACTOR"));
            }
        }
        //CFA
        keys.add(new Key("CFA", invokeCFABox.isSelected() ? "YES" : "NO", "/FACTOR"));

        // The list now holds only ANALYSIS and the keys added above, so any other key from the
        // original model is absent from what edit receives.
        model.edit(keys);
    }

    /**
     * Returns the first key whose name and section match, or null. The same name in different
     * sections is a separate key, as with METHOD under /SPECIFICATIONS and /FACTOR.
     */
    private Key getKey(String keyName, String sectionName) {
        Iterator iterator = keys.iterator();
        Key key;
        while (iterator.hasNext()) {
            key = (Key) iterator.next();
            if (key.compareTo(keyName, sectionName) == 0) {
                return key;
            }
        }
        return null;
    }

    /**
     * Returns null both when the key is missing and when its value is null.
     */
    private Object getKeyValue(String name, String section) {
        Key key = getKey(name, section);
        if (key != null) {
            return key.getValue();
        }
        return null;
    }

    //removes the first key matching name and section
    private void removeKey(String keyName, String sectionName) {
        Key k = null;
        for (Key key : keys) {
            if (key.compareTo(keyName, sectionName) == 0) {
                k = key;
                break;
            }
        }
        // The key is removed after the loop ends, because removing it inside the for-each would
        // make the iterator throw ConcurrentModificationException.
        if (k != null) keys.remove(k);
    }

    private ActionListener getBrowseListener() {
        if (browseListener == null) {
            browseListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The chooser opens on the current file when there is one. Cancelling leaves
                    // the combo unchanged.
                    String oldFilename = (String) dataFileCombo.getSelectedItem();
                    File oldFile = null;
                    JFileChooser fileChooser = FileFactory.getDataFileChooser1(JFileChooser.OPEN_DIALOG);
                    if (oldFilename != null && !oldFilename.isEmpty()) {
                        // Made absolute against user.dir, the model's folder, so that the chooser
                        // opens in the file's directory even when the stored name is relative.
                        oldFile = new File(System.getProperty("user.dir")).toPath().resolve(oldFilename).toFile();
                        fileChooser.setCurrentDirectory(oldFile.getParentFile());
                        fileChooser.setSelectedFile(oldFile);
                    }
                    if (fileChooser.showOpenDialog(
                            SwingUtilities.getAncestorOfClass(JFrame.class,
                                    BuildEFADialog.this)) != JFileChooser.APPROVE_OPTION)    //cancel
                        return;    //file not open

                    File newFile = fileChooser.getSelectedFile();
                    // The editor text is set as well, because updateDataFile reads the editor
                    // rather than the selected item. Selecting a new path fires the item listener,
                    // which reloads the file.
                    dataFileCombo.getEditor().setItem(newFile.getPath());
                    dataFileCombo.setSelectedItem(newFile.getPath());

                }
            };
        }
        return browseListener;
    }

    /**
     * Prints 1 and 2, the token counts that the ROTATE parsing depends on.
     */
    public static void main(String args[]) {
        System.out.println("ml".split(",").length);
        System.out.println("ml,T0".split(",").length);
    }

    /**
     * Loads a model, adds EIGENVAL and LOADING keys, opens the dialog and prints the model, then
     * opens a second dialog on the same model.
     */
    public static void main1(String args[]) {
        System.setProperty("user.appName", "EQS");
        EQSEFAModel model = new EQSEFAModel("C:\\EQS7\\Examples\\Manul4.DSS");
        Collection<Key> keys = model.getKeys();
        keys.add(new Key("EIGENVAL", 1.0D, "/FACTOR"));
        keys.add(new Key("LOADING", 0.5D, "/FACTOR"));
        model.edit(keys);
        BuildEFADialog dialog = new BuildEFADialog(EQSUtilities.getJFrame(), model);
        dialog.pack();
        dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
        dialog.setVisible(true);
        System.out.println("model=\n" + model);

        dialog = new BuildEFADialog(EQSUtilities.getJFrame(), model);
        dialog.pack();
        dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
        dialog.setVisible(true);
    }

}
