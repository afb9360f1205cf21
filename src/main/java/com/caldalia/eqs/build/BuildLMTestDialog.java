/*
 * Lets the user edit the /LMTEST section of an EQS model through a dialog, and writes the choices
 * back to the model as keys. The constructor calls initComponents, which reads the section's
 * existing keys (PROCESS, SET, APRIORI or HAPRIORI, BLOCK, LAG) into radio buttons, check boxes
 * and list models, and attaches the listeners that edit those lists. showDialog shows the dialog
 * and returns option, which the OK and Cancel listeners set before disposing it. Only OK calls
 * updateModel, which rebuilds the keys from the current component state and passes them to the
 * model in one editSectionKeys call.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * This class displays a dialog for building an EQS model with Interactive
 * LMTest.
 * 
 */
public class BuildLMTestDialog extends JBuildLMTestDialog implements
        EQSModelConstants {

    /**
     * Option chose by the user in this dialog.
     */
    private int option;

    /**
     * The model to be built.
     */
    private EQSModel model;

    /**
     * Creates a dialog for the given model.
     * 
     * @param model
     *            the model to be built with Interactive LMTest.
     * @param parent
     *            the parent frame.
     */
    public BuildLMTestDialog(EQSModel model, JFrame parent) {
        super(parent);
        // 2 is the cancel value and 0 the OK value; option is set before the components are built,
        // so it stays 2 unless the OK listener runs.
        option = 2;
        this.model = model;
        initComponents();
    }

    /**
     * Displays the dialog on the screen.
     * 
     * @return the option chose by the dialog.
     */
    public int showDialog() {
        setLocationRelativeTo(this.getParent());
        // option is read as soon as setVisible returns, so the caller gets 0 only if OK has
        // already been pressed by then.
        setVisible(true);
        return option;
    }

    /**
     * Initializes Swing components of this component.
     */
    private void initComponents() {
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel leaves the model untouched; only the OK path calls updateModel.
                option = 2;
                BuildLMTestDialog.this.dispose();
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The model is updated before the dialog is disposed, while the component state is
                // still in place to be read.
                updateModel();
                option = 0;
                BuildLMTestDialog.this.dispose();
            }
        });

        // Toggling the section box re-enables or disables every LMTEST control through
        // setCompsEnabled.
        lmtestBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCompsEnabled();
            }
        });

        // The box starts from the model's enabled flag for /LMTEST, and setCompsEnabled runs right
        // away so the controls match it before any values are loaded.
        lmtestBox.setSelected(model.isSectionEnabled("/LMTEST"));
        setCompsEnabled();
        initGeneralComps();
        initParameterComps();
        initBlockComps();
    }

    /**
     * Initializes the general purpose components.
     */
    private void initGeneralComps() {
        // Initialize process components
        String value = (String) model.getKeyValue("PROCESS", "/LMTEST");
        // A PROCESS value that is missing or matches neither SEQUENTIAL nor SEPARATE falls through
        // to the simultaneous radio.
        if (Key.isKey(value, "SEQUENTIAL", "/LMTEST")) {
            seqRadio.setSelected(true);
        } else if (Key.isKey(value, "SEPARATE", "/LMTEST")) {
            sepRadio.setSelected(true);
        } else {
            simRadio.setSelected(true);
        }

        // Initialize set components
        value = (String) model.getKeyValue("SET", "/LMTEST");
        // SET is a comma list of matrix codes, matched after trimming and ignoring case; for
        // example "pvv, GFF" checks pvvBox and gffBox, and unknown codes are ignored.
        if (value != null) {
            String[] values = value.split(",");
            for (String v : values) {
                v = v.trim();
                if (v.equalsIgnoreCase("pvv")) {
                    pvvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pfv")) {
                    pfvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pff")) {
                    pffBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pev")) {
                    pevBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pef")) {
                    pefBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pee")) {
                    peeBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pdv")) {
                    pdvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pdf")) {
                    pdfBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pde")) {
                    pdeBox.setSelected(true);
                } else if (v.equalsIgnoreCase("pdd")) {
                    pddBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gvv")) {
                    gvvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gvf")) {
                    gvfBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gve")) {
                    gveBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gvd")) {
                    gvdBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gfv")) {
                    gfvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gff")) {
                    gffBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gfe")) {
                    gfeBox.setSelected(true);
                } else if (v.equalsIgnoreCase("gfd")) {
                    gfdBox.setSelected(true);
                } else if (v.equalsIgnoreCase("bvv")) {
                    bvvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("bvf")) {
                    bvfBox.setSelected(true);
                } else if (v.equalsIgnoreCase("bfv")) {
                    bfvBox.setSelected(true);
                } else if (v.equalsIgnoreCase("bff")) {
                    bffBox.setSelected(true);
                }
            }
        } else {
            // With no SET key, ten boxes are checked by default: PVV, PFV, PFF, PDD, GVV, GVF,
            // GFV, GFF, BVF and BFV's neighbour BFF.
            pvvBox.setSelected(true);
            pfvBox.setSelected(true);
            pffBox.setSelected(true);
            pddBox.setSelected(true);
            gvvBox.setSelected(true);
            gvfBox.setSelected(true);
            gfvBox.setSelected(true);
            gffBox.setSelected(true);
            bvfBox.setSelected(true);
            bffBox.setSelected(true);
        }
    }

    /**
     * Initializes the parameter components.
     */
    private void initParameterComps() {
        final Variable[] independents = model.getIndependentVariables();
        final Variable[] dependents = model.getDependentVariables();
        // The arrays are sorted in place so both variable lists show names in order; the listeners
        // below keep showing these same sorted arrays.
        Arrays.sort(independents);
        Arrays.sort(dependents);
        variableList1.setListData(independents);
        variableList2.setListData(independents);

        // Link radio buttons and variable lists.
        phiRadio.setSelected(true);
        // phiRadio is selected in the line above, and the initial list data (independents in both
        // lists) matches what this listener sets.
        phiRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dependentLabel1.setText("Independent");
                dependentLabel2.setText("Independent");
                variableList1.setListData(independents);
                variableList2.setListData(independents);
            }
        });

        // Gamma pairs a dependent variable in the first list with an independent variable in the
        // second.
        gammaRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dependentLabel1.setText("Dependent");
                dependentLabel2.setText("Independent");
                variableList1.setListData(dependents);
                variableList2.setListData(independents);
            }
        });

        // Beta uses dependent variables in both lists.
        betaRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dependentLabel1.setText("Dependent");
                dependentLabel2.setText("Dependent");
                variableList1.setListData(dependents);
                variableList2.setListData(dependents);
            }
        });

        // Initialize the parameter list.
        final DefaultComboBoxModel paraListModel = (DefaultComboBoxModel) parameterList
                .getModel();
        // parameterList is backed by a DefaultComboBoxModel, so its entries are cleared before the
        // model's stored parameters are loaded.
        paraListModel.removeAllElements();
        // APRIORI is read first, and HAPRIORI is used only when APRIORI is absent.
        String apriori = (String) model.getKeyValue("APRIORI", "/LMTEST");
        if (apriori == null) {
            apriori = (String) model.getKeyValue("HAPRIORI", "/LMTEST");
        }

        if (apriori != null) {
            String paras[] = apriori.split(",");
            paraListModel.removeAllElements();
            // The stored value is split on every comma, so each pair of pieces is joined back into
            // one entry; for example "(V1,F1),(V2,F1)" splits into "(V1", "F1)", "(V2", "F1)" and
            // yields the entries "(V1,F1)" and "(V2,F1)".
            for (int i = 0; i < paras.length; i += 2) {
                paraListModel.addElement(paras[i] + "," + paras[i + 1]);
            }
        }

        // Edit parameter list.
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The lists hold Variable objects, so use their text form.
                Object s1 = variableList1.getSelectedValue();
                Object s2 = variableList2.getSelectedValue();
                String v1 = s1 == null ? null : s1.toString();
                String v2 = s2 == null ? null : s2.toString();
                if (v1 != null && v2 != null) {
                    // The relation is looked up in both orders; if either direction is free, a
                    // message is shown, but the parameter is still added below.
                    Relation r1 = model.getRelation(v2, v1);
                    Relation r2 = model.getRelation(v1, v2);
                    if ((r1 != null && r1.isFree())
                            || (r2 != null && r2.isFree())) {
                        JOptionPane
                                .showMessageDialog(BuildLMTestDialog.this,
                                        "This parameter is not a fixed parameter.");
                    }

                    // Entries take the form "(first,second)", the same form the loading loop
                    // builds, and listContains compares ignoring case, so "(v1,f1)" is not added
                    // when "(V1,F1)" is present.
                    String para = "(" + v1 + "," + v2 + ")";
                    if (!listContains(parameterList, para)) {
                        paraListModel.addElement(para);
                    }
                }
            }
        });

        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every selected entry is removed; an empty selection removes nothing.
                for (Object para : parameterList.getSelectedValues()) {
                    paraListModel.removeElement(para);
                }
            }
        });

        // Initialize a priori type
        Object hapriori = model.getKeyValue("HAPRIORI", "/LMTEST");
        // The box is checked whenever a HAPRIORI key exists, even when the list was filled from
        // APRIORI.
        haprioriBox.setSelected(hapriori != null);
    }

    /**
     * Utility function that tests if a list contains a certain component.
     * 
     * @param list
     *            a JList.
     * @param value
     *            a component to be tested.
     * @return true if the list contains the component; or false otherwise.
     */
    private boolean listContains(JList list, Object value) {
        // A null value never counts as contained.
        if (value == null) {
            return false;
        }

        // Entries are compared by their string form, ignoring case; the list's model must be a
        // DefaultComboBoxModel or the cast fails.
        DefaultComboBoxModel listModel = (DefaultComboBoxModel) list.getModel();
        for (int i = 0; i < listModel.getSize(); i++) {
            if (listModel.getElementAt(i).toString()
                    .equalsIgnoreCase(value.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Initializes the block components.
     */
    private void initBlockComps() {
        // Four separate list models share state through the listeners below: each variable is
        // either in blockVariableList or in a block, and each block index is either in lagList or
        // in selectedLagList.
        final DefaultListModel variableListModel = new DefaultListModel();
        final DefaultListModel blockListModel = new DefaultListModel();
        final DefaultListModel lagListModel = new DefaultListModel();
        final DefaultListModel selectedLagListModel = new DefaultListModel();
        blockVariableList.setModel(variableListModel);
        blockList.setModel(blockListModel);
        lagList.setModel(lagListModel);
        selectedLagList.setModel(selectedLagListModel);

        // Add existing blocks into the block list.
        String block = (String) model.getKeyValue("BLOCK", "/LMTEST");
        String[] blocks = new String[0];
        if (block != null) {
            // With no BLOCK key, blocks stays empty, which also leaves the lag lists empty.
            blocks = Relation.splitParaList(block);
        }
        for (String b : blocks) {
            blockListModel.addElement(b);
        }

        // Add existing, unused variables into the variable list.
        ArrayList<String> variables = new ArrayList<String>();
        // Variable names of kinds 'V' and 'F' are the candidates for blocks.
        variables.addAll(model.getVariableNames('V'));
        variables.addAll(model.getVariableNames('F'));
        ArrayList<String> blockedVariables = Variable.splitList(block);
        ArrayList<String> removes = new ArrayList<String>();
        // Remove any variable that has already been blocked.
        for (String v : variables) {
            for (String b : blockedVariables) {
                if (b.equalsIgnoreCase(v)) {
                    removes.add(v);
                    break;
                }
            }
        }
        // Matches are collected first and removed afterwards, because removing from the ArrayList
        // inside its for-each loop would throw ConcurrentModificationException.
        variables.removeAll(removes);
        for (String v : variables) {
            variableListModel.addElement(v);
        }

        // Add existing lags to lag list.
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        // Each block is identified by its position, so there is one index from 0 up to the block
        // count minus one.
        for (int i = 0; i < blocks.length; i++) {
            indexes.add(i);
        }
        ArrayList<Integer> selectedLags = new ArrayList<Integer>();
        String s = (String) model.getKeyValue("LAG", "/LMTEST");
        if (s != null) {
            String[] lags = s.split(",");
            for (int i = 0; i < lags.length; i++) {
                try {
                    // LAG entries that Integer.parseInt rejects are skipped, and so are numbers
                    // outside the block range.
                    int index = Integer.parseInt(lags[i]);
                    if (indexes.contains(index)) {
                        selectedLags.add(index);
                        // The index is removed as an Integer object; remove(int) would remove by
                        // position instead. Removing it also makes a repeated LAG entry fail the
                        // contains check, so it is added only once.
                        indexes.remove(new Integer(index));
                    }
                } catch (NumberFormatException ex) {
                    //Do nothing.
                }
            }
        }

        // Indexes not named in LAG stay available in lagList, in ascending order.
        for (Integer lag : indexes) {
            lagListModel.addElement(lag);
        }

        for (Integer lag : selectedLags) {
            selectedLagListModel.addElement(lag);
        }

        // Button listeners.
        addBlockButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selected variables are joined into one block such as "(V1,V2)" and taken out
                // of the variable list; with no selection the builder stays empty and nothing is
                // added.
                Object[] values = blockVariableList.getSelectedValues();
                StringBuilder builder = new StringBuilder();

                for (Object v : values) {
                    if (builder.length() == 0) {
                        builder.append("(");
                        builder.append(v);
                    } else {
                        builder.append(",");
                        builder.append(v);
                    }
                    variableListModel.removeElement(v);
                }

                if (builder.length() > 0) {
                    builder.append(")");
                    blockListModel.addElement(builder.toString());
                    // The new block is the last element, so its index is the old block count; with
                    // blocks 0 and 1 present, the new block gets lag index 2.
                    lagListModel.addElement(blockListModel.size()-1);
                }
            }
        });

        removeBlockButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The variables of the removed blocks are collected so they can return to the
                // variable list.
                Object[] values = blockList.getSelectedValues();
                if (values.length == 0) {
                    return;
                }

                // Remove blocks and add them back to variable list.
                ArrayList<String> vars = new ArrayList<String>();
                for (Object b : values) {
                    String block = b.toString();
                    vars.addAll(Variable.splitList(block));
                    blockListModel.removeElement(b);
                }

                // Remove lag values that no longer refer to a remaining block.
                int size = blockListModel.size();// number of blocks remaining
				ArrayList<Object> removes2 = new ArrayList<Object>();
				// Lag values are kept by number, and any value at or above the remaining block
				// count is dropped from both lag lists; for example, removing one of three blocks
				// leaves size 2, so lag 2 disappears wherever it is.
				for (int i = 0; i < lagListModel.size(); i++) {
					Integer lag = (Integer)lagListModel.get(i);
					if(lag >= size)
						removes2.add(lag);
				}
				for (Object remove : removes2) {
	        			lagListModel.removeElement(remove);
	        		}
				removes2.clear();
				for (int i = 0; i < selectedLagListModel.size(); i++) {
					Integer lag = (Integer)selectedLagListModel.get(i);
					if(lag >= size)
						removes2.add(lag);
				}
            		for (Object remove : removes2) {
	            		selectedLagListModel.removeElement(remove);
	            	}

                // Add variables from blocks to the variable list.
                Object[] olds = variableListModel.toArray();
                for (Object v : olds) {
                    vars.add(v.toString());
                }
                // Returned and remaining variable names are merged and sorted in natural String
                // order before the list is rebuilt.
                Collections.sort(vars);
                variableListModel.removeAllElements();
                for (String v : vars) {
                    variableListModel.addElement(v);
                }
            }
        });

        addLagButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selected indexes move from lagList into selectedLagList, which is rebuilt in
                // ascending order; Integer's natural order drives Arrays.sort.
                Object[] selects = lagList.getSelectedValues();
                if (selects.length == 0) {
                    return;
                }

                for (Object lag : selects) {
                    lagListModel.removeElement(lag);
                }

                Object[] olds = selectedLagListModel.toArray();
                Object[] lags = new Object[olds.length + selects.length];
                System.arraycopy(olds, 0, lags, 0, olds.length);
                System.arraycopy(selects, 0, lags, olds.length, selects.length);
                Arrays.sort(lags);

                selectedLagListModel.removeAllElements();
                for (Object lag : lags) {
                    selectedLagListModel.addElement(lag);
                }
            }
        });

        removeLagButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This reverses the add: the selected indexes move back into lagList, which is
                // rebuilt sorted.
                Object[] selects = selectedLagList.getSelectedValues();
                if (selects.length == 0) {
                    return;
                }

                for (Object lag : selects) {
                    selectedLagListModel.removeElement(lag);
                }

                Object[] olds = lagListModel.toArray();
                Object[] lags = new Object[olds.length + selects.length];
                System.arraycopy(olds, 0, lags, 0, olds.length);
                System.arraycopy(selects, 0, lags, olds.length, selects.length);
                Arrays.sort(lags);

                lagListModel.removeAllElements();
                for (Object lag : lags) {
                    lagListModel.addElement(lag);
                }
            }
        });
    }

    /**
     * Set the enabled or disabled flags of components on this dialog based on
     * the selected/deselected status of the LMTEST section box.
     */
    private void setCompsEnabled() {
        // Every LMTEST control follows the section box; the section box itself and the OK and
        // Cancel buttons are not changed here.
        boolean b = lmtestBox.isSelected();

        simRadio.setEnabled(b);
        seqRadio.setEnabled(b);
        sepRadio.setEnabled(b);

        pvvBox.setEnabled(b);
        pfvBox.setEnabled(b);
        pffBox.setEnabled(b);
        pevBox.setEnabled(b);
        pefBox.setEnabled(b);
        peeBox.setEnabled(b);
        pdvBox.setEnabled(b);
        pdfBox.setEnabled(b);
        pdeBox.setEnabled(b);
        pddBox.setEnabled(b);
        gvvBox.setEnabled(b);
        gvfBox.setEnabled(b);
        gveBox.setEnabled(b);
        gvdBox.setEnabled(b);
        gfvBox.setEnabled(b);
        gffBox.setEnabled(b);
        gfeBox.setEnabled(b);
        gfdBox.setEnabled(b);
        bvvBox.setEnabled(b);
        bvfBox.setEnabled(b);
        bfvBox.setEnabled(b);
        bffBox.setEnabled(b);

        phiRadio.setEnabled(b);
        gammaRadio.setEnabled(b);
        betaRadio.setEnabled(b);
        variableList1.setEnabled(b);
        variableList2.setEnabled(b);
        addButton.setEnabled(b);
        removeButton.setEnabled(b);
        parameterList.setEnabled(b);
        haprioriBox.setEnabled(b);

        blockVariableList.setEnabled(b);
        addBlockButton.setEnabled(b);
        removeBlockButton.setEnabled(b);
        blockList.setEnabled(b);
        lagList.setEnabled(b);
        addLagButton.setEnabled(b);
        removeLagButton.setEnabled(b);
        selectedLagList.setEnabled(b);
    }

    /**
     * Updates the model according to the options on this dialog. This method
     * does NOT display the model on the screen.
     */
    private void updateModel() {
        ArrayList<Key> keys = new ArrayList<Key>();
        // At most one PROCESS key is added, for whichever radio is selected.
        if (simRadio.isSelected()) {
            keys.add(new Key("PROCESS", "SIMULTANEOUS", "/LMTEST"));
        } else if (seqRadio.isSelected()) {
            keys.add(new Key("PROCESS", "SEQUENTIAL", "/LMTEST"));
        } else if (sepRadio.isSelected()) {
            keys.add(new Key("PROCESS", "SEPARATE", "/LMTEST"));
        }

        StringBuilder builder = new StringBuilder();
        // Add the selected parameter matrices.
        if (pvvBox.isSelected()) {
            // Each code is written with a leading comma, and the first comma is removed when the
            // key is built.
            builder.append(",PVV");
        }

        if (pfvBox.isSelected()) {
            builder.append(",PFV");
        }

        if (pffBox.isSelected()) {
            builder.append(",PFF");
        }

        if (pevBox.isSelected()) {
            builder.append(",PEV");
        }

        if (pefBox.isSelected()) {
            builder.append(",PEF");
        }

        if (peeBox.isSelected()) {
            builder.append(",PEE");
        }

        if (pdvBox.isSelected()) {
            builder.append(",PDV");
        }

        if (pdfBox.isSelected()) {
            builder.append(",PDF");
        }

        if (pdeBox.isSelected()) {
            builder.append(",PDE");
        }

        if (pddBox.isSelected()) {
            builder.append(",PDD");
        }

        if (gvvBox.isSelected()) {
            builder.append(",GVV");
        }

        if (gvfBox.isSelected()) {
            builder.append(",GVF");
        }

        if (gveBox.isSelected()) {
            builder.append(",GVE");
        }

        if (gvdBox.isSelected()) {
            builder.append(",GVD");
        }

        if (gfvBox.isSelected()) {
            builder.append(",GFV");
        }

        if (gffBox.isSelected()) {
            builder.append(",GFF");
        }

        if (gfeBox.isSelected()) {
            builder.append(",GFE");
        }

        if (gfdBox.isSelected()) {
            builder.append(",GFD");
        }

        if (bvvBox.isSelected()) {
            builder.append(",BVV");
        }

        if (bvfBox.isSelected()) {
            builder.append(",BVF");
        }

        if (bfvBox.isSelected()) {
            builder.append(",BFV");
        }

        if (bffBox.isSelected()) {
            builder.append(",BFF");
        }

        // For example, with only PVV and GFF checked, the builder holds ",PVV,GFF" and the key
        // value becomes "PVV,GFF"; with nothing checked, no SET key is added.
        if (builder.length() > 0) {
            keys.add(new Key("SET", builder.toString().substring(1), "/LMTEST"));
        }

        // Add names of apriori parameters.
        final DefaultComboBoxModel paraListModel = (DefaultComboBoxModel) parameterList
                .getModel();
        // Each entry is already "(a,b)", so two entries give "(V1,F1),(V2,F1)", which the loading
        // code splits back into the same pairs.
        builder.setLength(0);
        for (int i = 0; i < paraListModel.getSize(); i++) {
            builder
                    .append("," + paraListModel.getElementAt(i));
        }

        if (builder.length() > 0) {
            // Only one of HAPRIORI or APRIORI is written, chosen by the check box; an empty list
            // writes neither.
            if (haprioriBox.isSelected()) {
                keys.add(new Key("HAPRIORI", builder.toString().substring(1),
                        "/LMTEST"));
            } else {
                keys.add(new Key("APRIORI", builder.toString().substring(1),
                        "/LMTEST"));
            }
        }

        // Add block names.
        DefaultListModel blockListModel = (DefaultListModel) blockList
                .getModel();
        Object[] blocks = blockListModel.toArray();
        // Blocks are joined in list order, so a block's position here is the index that LAG values
        // refer to.
        if (blocks.length > 0) {
            builder.setLength(0);
            for (Object block : blocks) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(block.toString());
            }
            keys.add(new Key("BLOCK", builder.toString(), "/LMTEST"));
        }

        // Add lags.
        DefaultListModel selectedLagListModel = (DefaultListModel) selectedLagList
                .getModel();
        Object[] lags = selectedLagListModel.toArray();
        // Lags are written in selectedLagList order; for example, selected indexes 0 and 2 give
        // "0,2".
        if (lags.length > 0) {
            builder.setLength(0);
            for (Object lag : lags) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(lag.toString());
            }
            keys.add(new Key("LAG", builder.toString(), "/LMTEST"));
        }

        // The whole key set is handed over at once, along with whether the section box is checked.
        model.editSectionKeys(keys, "/LMTEST", lmtestBox.isSelected());
    }
}
