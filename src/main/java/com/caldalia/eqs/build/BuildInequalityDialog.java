/*
 * Lets the user set lower and upper bounds on free model parameters, and writes the resulting
 * inequality list back to the model on OK. initComponents wires the buttons, fills the parameter
 * list and the sorted current inequalities, and enables Add and Remove only while their lists have
 * a selection. Add parses the range fields and hands each selected parameter to addInequality,
 * which either updates a listed inequality for that parameter in place or appends a new one.
 * showDialog returns OK_OPTION only if the OK handler ran.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Inequality;
import com.caldalia.model.eqs.Relation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BuildInequalityDialog extends JBuildInequalityDialog
{
    private EQSModel model;
    
    private DefaultListModel paraListModel = new DefaultListModel();
    
    private DefaultListModel inequListModel = new DefaultListModel();

    private int option = JOptionPane.CANCEL_OPTION; 
    
    public BuildInequalityDialog(EQSModel model, JFrame frame)
    {
        super(frame);
        this.model = model;
        
        initComponents();
    }

    public int showDialog()
    {
        setLocationRelativeTo(getParent());
        setVisible(true);
        
        return option;
    }
    
    private void initComponents()
    {
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });
        
        // OK starts disabled and is turned on only by the data listener below.
        okButton.setEnabled(false);
        // Registered before the list is filled below, so preloaded inequalities already enable OK,
        // and any removal enables it, even one that empties the list. contentsChanged does not change the size, so it needs
        // no handling.
        inequListModel.addListDataListener(new ListDataListener(){
            public void contentsChanged(ListDataEvent e)
            {}

            public void intervalAdded(ListDataEvent e)
            {
                // After an add, the size is at least 1, so this enables OK.
                okButton.setEnabled(inequListModel.getSize() > 0);
            }

            public void intervalRemoved(ListDataEvent e)
            {
                okButton.setEnabled(true);
            }
        });
        
        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Collects every listed inequality, in list order, and passes them to
                // editInequalities.
                DefaultListModel listModel = (DefaultListModel)inequalityList.getModel();
                ArrayList<Inequality> inequs = new ArrayList<Inequality>();
                Enumeration<?> enumerator = listModel.elements();
                while(enumerator.hasMoreElements())
                {
                    inequs.add((Inequality)enumerator.nextElement());
                }
                model.editInequalities(inequs);
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });

        ArrayList<Relation> parameters =  model.getFreeParameters();
        for(Relation para : parameters)
        {
            paraListModel.addElement(para);
        }
        paraList.setModel(paraListModel);
        
        Inequality[] inequs = model.getInequalities();
        // Sorted only once, here; later inequalities are appended at the end, so new ones are not
        // placed in sorted order.
        Arrays.sort(inequs);
        for(Inequality inequ : inequs)
        {
            inequListModel.addElement(inequ);
        }
        inequalityList.setModel(inequListModel);
        
        addButton.setEnabled(false);
        final ListSelectionModel selectionModel1 = paraList.getSelectionModel();
        selectionModel1.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                addButton.setEnabled(!selectionModel1.isSelectionEmpty());
            }            
        });
        
        addButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                Object[] values = paraList.getSelectedValues();
                if(values.length == 0)
                {
                    return;
                }
                String lowerText = lowerRangeText.getText();
                String upperText = upperRangeText.getText();
                // At least one bound is required; a blank field is passed on as null.
                if(lowerText.isEmpty() && upperText.isEmpty())
                {
                    JOptionPane.showMessageDialog(BuildInequalityDialog.this, "Both lower range and upper range can not be empty!");
                    return;
                }
                Double lower = null, upper = null;
                if(!lowerText.isEmpty())
                {
                    try
                    {
                        // Text that does not parse aborts the whole add with a message, before any
                        // parameter is touched.
                        lower = new Double(Double.parseDouble(lowerText));
                    }
                    catch(NumberFormatException ex)
                    {
                        JOptionPane.showMessageDialog(BuildInequalityDialog.this, "The lower range must be a number!");
                        return;
                    }
                }
                if(!upperText.isEmpty())
                {
                    try
                    {
                        upper = new Double(Double.parseDouble(upperText));
                    }
                    catch(NumberFormatException ex)
                    {
                        JOptionPane.showMessageDialog(BuildInequalityDialog.this, "The upper range must be a number!");
                        return;
                    }
                }
                // The same bounds are given to every selected parameter.
                for(Object obj : values)
                {
                    Relation para = (Relation)obj;
                    addInequality(para,lower,upper);
                }
            }
        });
        
        removeButton.setEnabled(false);
        final ListSelectionModel selectionModel2 = inequalityList.getSelectionModel();
        selectionModel2.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                removeButton.setEnabled(!selectionModel2.isSelectionEmpty());
            }            
        });
        
        removeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                DefaultListModel listModel = (DefaultListModel)inequalityList.getModel();
                Object[] values = inequalityList.getSelectedValues();
                for(Object obj : values)
                {
                    // removeElement drops the first equal element, so removing by value stays
                    // correct even though indices shift after each removal.
                    listModel.removeElement(obj);
                }
            }            
        });
    }
    
    /**
     * If a listed inequality already has this parameter, its bounds are overwritten, including
     * with null for a blank field, and no entry is added. Changing an element in place fires no
     * list data event, so the list is repainted by hand. Otherwise a new inequality is appended at
     * the end.
     */
    private void addInequality(Relation para, Double lower, Double upper)
    {
        DefaultListModel listModel = (DefaultListModel)inequalityList.getModel();
        boolean updated = false;
        for(int i = 0; i < listModel.getSize(); i++)
        {
            Inequality inequ = (Inequality)listModel.get(i);
            if(inequ.hasParameter(para))
            {
                inequ.setLowerRange(lower);
                inequ.setUpperRange(upper);
                updated = true;
            }
        }
        if(!updated)
        {
            listModel.addElement(new Inequality(para,lower,upper));
        }
        else
        {
            inequalityList.invalidate();
            inequalityList.repaint();            
        }
    }
}
