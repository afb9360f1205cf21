/*
 * Dialog for defining one factor: the user picks its number, can edit its label, and moves data
 * variables from the available list into the indicator list. Setup reads the next free factor
 * number from the graph's model and the data variable labels from its layout cache. It drops
 * labels of model variables for which isV() holds. The add and remove buttons move entries between
 * the two lists through EQSUtilities.addRemoveList, together with a map of each label's original
 * position. OK stores the name, label and indicators and records OK_OPTION before disposing, and
 * callers read these through the getters after showDialog returns.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.graph.DiagramLayoutCache;
import com.caldalia.diagram.graph.DiagramModel;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jgraph.JGraph;

/**
 * This class allows the user to select a subset of selected data variables
 * to construct a factor
 */
public class FactorStructureDialog extends JFactorStructureDialog
{
    private JGraph graph;
    private String factorName;
    private String factorLabel;
    private ArrayList<String> indicatorLabels = new ArrayList<String>();
    private DefaultListModel variableListModel;     // listModel for data variable list
    private DefaultListModel indicatorListModel;    // listModel for variables in the factor
    /**
     * Stays CANCEL_OPTION unless OK is pressed, so both Cancel and closing the window report
     * cancel.
     */
    private int choiceOption = JOptionPane.CANCEL_OPTION;
    /**
     * Built once and then cached by getOkActionListener.
     */
    private ActionListener okActionListener;

    /**
     * Creates the dialog.
     *
     * @param parent parent frame
     * @param graph the graph on which variables are presented
     */
    public FactorStructureDialog(JFrame parent, JGraph graph)
    {
        super(parent);
        setLocationRelativeTo(parent);
        this.graph = graph;
        initComponents();
    }

    /**
     * Initializes components of the dialog.
     */
    private void initComponents()
    {
        regularRadio.setSelected(true);
        
        DiagramModel graphModel = (DiagramModel)graph.getModel();
        // The spinner's minimum and start value are both the model's next variable ID for 'F', so
        // the user cannot pick a lower number.
        int factorID = graphModel.getNextVariableID('F');
        nameSpinnerModel.setMinimum(factorID);
        nameSpinnerModel.setValue(factorID);
        initFactorComponents();
        // Each spinner change rewrites both the name and the label text, replacing any label the
        // user typed.
        nameSpinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                initFactorComponents();
            } 
        });
        
        variableListModel = new DefaultListModel();
        indicatorListModel = new DefaultListModel();
        indicatorList.setModel(indicatorListModel);
        // remember the original position of each data variable label
        List<String> labels = ((DiagramLayoutCache)graph.getGraphLayoutCache()).getDataVariableLabels();
        int index = 0;
        // Maps each label to its index in the layout cache's list, for example the third label to
        // 2. A label listed twice keeps its last index.
        Map orders = new HashMap();
        for (String label : labels)
        {
            variableListModel.addElement(label);
            orders.put(label, index++);
        }
        
        // remove labels of measured variables already in the model
        ArrayList<Variable> variables = graphModel.getVariables();
        ArrayList<String> existLabels = new ArrayList<String>();
        for (Variable v : variables)
        {
            // Only variables where isV() is true count, and existLabels collects each such label
            // once.
            if (!v.isV()) continue;
            String label = v.getLabel();
            if (!existLabels.contains(label))
            {
                existLabels.add(label);
            }
        }
        for (String label : existLabels)
        {
            // removeElement drops only the first matching entry, so a label listed twice in the
            // cache keeps its second copy.
            variableListModel.removeElement(label);
        }
        
        
        variableList.setModel(variableListModel);
        addButton.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent e)
            {
                // Moves the current selection from the available list to the indicators, passing
                // the original-position map along with the two lists.
                EQSUtilities.addRemoveList(variableList, indicatorList, orders);
            }
        });
        removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                EQSUtilities.addRemoveList(indicatorList, variableList, orders);
            }
        });
        
        
        okButton.addActionListener(getOkActionListener());
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cancel only disposes, leaving choiceOption at CANCEL_OPTION and the getters at
                // their earlier values.
                dispose();
            }
        });
    }
    
    /**
     * Initializes factor name and label using spinner value
     */
    private void initFactorComponents()
    {
        // The name and the label both become "F" followed by the spinner value, so a value of 3
        // gives F3.
        String s = new StringBuilder("F").append(nameSpinner.getValue()).toString();
        nameLabel.setText(s);
        labelText.setText(s);
    }
    
    /**
     * Returns the listener for the "OK" button
     */
    private ActionListener getOkActionListener()
    {
        if (okActionListener == null)
        {
            okActionListener = new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    factorName = nameLabel.getText();
                    factorLabel = labelText.getText();
                    // An empty label falls back to the name, so a cleared text field yields a
                    // label such as F3.
                    if (factorLabel.length() == 0)
                    {
                        factorLabel = factorName;
                    }
                    // Indicators are read from the list model in displayed order and appended to
                    // indicatorLabels.
                    for (int index = 0; index < indicatorListModel.size(); ++index)
                    {
                        indicatorLabels.add(indicatorListModel.getElementAt(index).toString());
                    }
                    choiceOption = JOptionPane.OK_OPTION;
                    dispose();
                }
            };
        }
        return okActionListener;
    }

    public String getFactorName()
    {
        return factorName;
    }

    public String getFactorLabel()
    {
        return factorLabel;
    }

    public ArrayList<String> getIndicatorLabels()
    {
        return indicatorLabels;
    }

    /**
     * Shows the dialog and returns user's choice.
     * @return user's choice, with value being one of:
     * <ul>
     * <li>JOptionPane.OK_OPTION</li>
     * <li>JOptionPane.CANCEL_OPTION</li>
     * </ul>
     */
    public int showDialog()
    {
        // Returns choiceOption as it stands when setVisible returns. It reads OK only if the OK
        // handler has run by then.
        setVisible(true);
        return choiceOption;
    }

    
}
