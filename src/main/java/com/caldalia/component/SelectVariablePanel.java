/*
 * Lets a user split one set of variable names between two lists, the available variableList and
 * the chosen selectionList, and read the chosen ones back. setVariableNames fills both list models
 * and rebuilds the orders map from each name to its position in the given array. The four buttons
 * pass a source list, a target list and that map to EQSUtilities.addRemoveList to move entries.
 * Selection listeners enable the single-move buttons, and list-data listeners enable the move-all
 * buttons. Both setters rely on the DefaultListModel instances that initGUI installs.
 */
package com.caldalia.component;

import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * variableList, selectionList and the four buttons are not declared here; this subclass only gives
 * them models and behaviour.
 */
public class SelectVariablePanel extends JSelectVariablePanel {

    /**
     * list of variable names
     */
    private String[] variableNames = new String[0];
    /**
     * map: key = variable name, value = variable order value
     */
    final Map<Object, Integer> orders = new HashMap<Object, Integer>();

    /**
     * fill component properties
     */
    @Override
    protected void initGUI() {
        super.initGUI();

        // Both models must stay DefaultListModel, because the setters cast them. The list-data
        // listeners below are attached to these exact model instances, so replacing a model later
        // would leave the move-all buttons out of step.
        variableList.setModel(new DefaultListModel());
        selectionList.setModel(new DefaultListModel());

        // All four buttons start disabled; the listeners below enable them once a list has entries
        // or a selection.
        addButton.setEnabled(false);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Moves the entries selected in variableList into selectionList, passing along the
                // name-to-position map built by the setters.
                EQSUtilities.addRemoveList(variableList, selectionList, orders);
            }
        });
        addAllButton.setEnabled(false);
        addAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final int size = variableList.getModel().getSize();
                // An empty list has nothing to move, and the interval end size - 1 would be -1.
                if (size == 0) {
                    return;
                }
                // Selecting every row turns add-all into the same selection-based move as the add
                // button; with 3 entries, for example, the interval is 0..2.
                variableList.setSelectionInterval(0, size - 1);
                EQSUtilities.addRemoveList(variableList, selectionList, orders);
            }
        });
        removeButton.setEnabled(false);
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The reverse move: selected entries in selectionList go back to variableList.
                EQSUtilities.addRemoveList(selectionList, variableList, orders);
            }
        });
        removeAllButton.setEnabled(false);
        removeAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final int size = selectionList.getModel().getSize();
                if (size == 0) {
                    return;
                }
                selectionList.setSelectionInterval(0, size - 1);
                EQSUtilities.addRemoveList(selectionList, variableList, orders);
            }
        });

        variableList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Intermediate events sent while a selection is still being dragged are skipped,
                // so only the final selection sets the button.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                final int len = variableList.getSelectedIndices().length;
                // Add is enabled only while at least one available entry is selected.
                addButton.setEnabled(len > 0);
            }
        });
        selectionList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                final int len = selectionList.getSelectedIndices().length;
                // Remove follows the same rule for selectionList.
                removeButton.setEnabled(len > 0);
            }
        });
        // Add-all tracks whether variableList has any entry at all. contentsChanged is left empty
        // because it does not change the size.
        variableList.getModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(final ListDataEvent e) {
                addAllButton.setEnabled(variableList.getModel().getSize() > 0);
            }

            @Override
            public void intervalRemoved(final ListDataEvent e) {
                addAllButton.setEnabled(variableList.getModel().getSize() > 0);
            }

            @Override
            public void contentsChanged(final ListDataEvent e) {
            }
        });
        // Remove-all follows the same size check for selectionList.
        selectionList.getModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(final ListDataEvent e) {
                removeAllButton.setEnabled(selectionList.getModel().getSize() > 0);
            }

            @Override
            public void intervalRemoved(final ListDataEvent e) {
                removeAllButton.setEnabled(selectionList.getModel().getSize() > 0);
            }

            @Override
            public void contentsChanged(final ListDataEvent e) {
            }
        });
    }

    /**
     * @return list of variable names
     */
    public String[] getVariableNames() {
        // Returns the array last given to a setter itself, not a copy; moving entries between the
        // lists does not change it.
        return variableNames;
    }

    /**
     * @return list of selected variable names
     */
    public String[] getSelectedVariableNames() {
        // Reads the current selectionList contents in display order, converting each element with
        // toString.
        final ListModel listModel = selectionList.getModel();
        final int size = listModel.getSize();
        final String variables[] = new String[size];
        for (int i = 0; i < size; i++) {
            variables[i] = listModel.getElementAt(i).toString();
        }
        return variables;
    }

    /**
     * @param variableNames list of variable names to set
     */
    public void setVariableNames(final String[] variableNames) {
        this.variableNames = variableNames;
        // orders is rebuilt from scratch. With duplicate names the later position wins, so
        // {"X","Y","X"} maps X to 2.
        orders.clear();
        int index = 0;
        for (final String variable : variableNames) {
            orders.put(variable, index++);
        }

        final DefaultListModel variableListModel = (DefaultListModel) variableList.getModel();
        // Clearing and refilling the existing models fires intervalRemoved and intervalAdded,
        // which updates the move-all buttons through the listeners from initGUI.
        variableListModel.removeAllElements();
        final DefaultListModel selectionListModel = (DefaultListModel) selectionList.getModel();
        selectionListModel.removeAllElements();
        // With this overload every name starts in selectionList and variableList stays empty.
        for (final String variable : variableNames) {
            selectionListModel.addElement(variable);
        }
    }

    /**
     * Set list of variables and list of selected variables.<br />
     * This method is a simple wrap of setVariableNames(String[]), when
     * selectedVariableNames is null.<br />
     *
     * @see #setVariableNames(String[])
     *
     * @param variableNames list of variable names to set
     * @param selectedVariableNames list of selected variable names
     */
    public void setVariableNames(final String[] variableNames, final String[] selectedVariableNames) {
        this.variableNames = variableNames;

        // if selectedVariableNames is null, then set all variableNames to selectionList
        if (selectedVariableNames == null) {
            // A null selection delegates to the one-argument form, which puts every name into
            // selectionList.
            setVariableNames(variableNames);
            return;
        }

        // create order map - from variable name to its order
        orders.clear();
        int index = 0;
        for (final String variable : variableNames) {
            orders.put(variable, index++);
        }

        final DefaultListModel variableListModel = (DefaultListModel) variableList.getModel();
        variableListModel.removeAllElements();
        final DefaultListModel selectionListModel = (DefaultListModel) selectionList.getModel();
        selectionListModel.removeAllElements();
        // Each name goes to exactly one list, and both lists keep variableNames order. Selected
        // names that are not in variableNames are ignored. For example, variableNames {A,B,C} with
        // selection {C,A} gives selectionList A, C and variableList B.
        for (final String variable : this.variableNames) {
            boolean selected = false;
            // Linear scan of the selection for each name, stopping at the first match.
            for (final String selection : selectedVariableNames) {
                if (selection.equals(variable)) {
                    selectionListModel.addElement(variable);
                    selected = true;
                    break;
                }
            }
            if (!selected) {
                variableListModel.addElement(variable);
            }
        }
    }
}
