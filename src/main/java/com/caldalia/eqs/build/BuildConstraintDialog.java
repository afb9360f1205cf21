/*
 * Lets the user build equality constraints between free model parameters across one or several
 * groups, and writes them back to the group models. The constructor gathers every free parameter
 * tagged with its group index, using -1 when there is one group. initComponents fills the
 * parameter list, and fills a sorted constraint list from the group models' current constraints.
 * The kind check boxes, the Add and Remove buttons and the multi-group options edit only the
 * constraint list; addConstraints turns a parameter set into constraint pairs and inserts each at
 * its sorted place, skipping duplicates. Only the OK handler splits the list by group, hands it to
 * the group models and sets the value that showDialog returns.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.eqs.EQSConstraint;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.GroupParameter;
import com.caldalia.model.eqs.Relation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class BuildConstraintDialog extends JBuildConstraintDialog
{
    /**
     * Top-level model; its group models are read at startup and rewritten by the OK handler.
     */
    private EQSModel model;

    /**
     * Group count read from the model; a value of 1 disables the multi-group options and makes
     * addConstraints chain every parameter to the first.
     */
    private int groupCount = 1;
    
    /**
     * Every free parameter of every group, in group order, tagged with its group or -1. It feeds
     * both the parameter list filter and the kind getters.
     */
    private ArrayList<GroupParameter> groupParameters = new ArrayList<GroupParameter>();
    
    /**
     * Stays CANCEL_OPTION unless the OK handler runs.
     */
    private int option = JOptionPane.CANCEL_OPTION; 
    
    /**
     * Backs the parameter list; updateParameterList refills it in place when the group filter
     * changes.
     */
    private DefaultListModel parameterListModel = new DefaultListModel();
    
    private DefaultComboBoxModel groupIndexComboModel; 

    public BuildConstraintDialog(EQSModel model, JFrame frame)
    {
        super(frame);
        this.model = model;
       
        // With one group, the top-level model's free parameters are used directly; with several
        // groups, this first result is replaced by each group model's own list.
        ArrayList<Relation> parameters =  model.getFreeParameters();
        groupCount = model.getGroupCount();
        if(groupCount > 1)
        {
            for(int group = 0; group < groupCount; group++)
            {
                EQSModel groupModel = model.getGroupModel(group);
                parameters = groupModel.getFreeParameters();
                for(Relation para : parameters)
                {
                    groupParameters.add(new GroupParameter(group,para));
                }
            }
        }
        else
        {
            for(Relation para : parameters)
            {
                // -1 marks a parameter as belonging to no particular group. The OK handler files
                // constraints between such parameters under -1, and that bucket ends up in group
                // model 0.
                groupParameters.add(new GroupParameter(-1,para));
            }
        }
        
        String title = groupCount > 1 ? "Multiple Group Equality Constraints" : "Sigle Group Equality Constraints";
        setTitle(title);
        
        // Must run after groupParameters is filled, because it copies that list into the parameter
        // list and the check box states are derived from it.
        initComponents();
    }
    
    /**
     * Returns option as it stands when setVisible returns.
     */
    public int showDialog()
    {
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
        
        return option;
    }
    
    public void initComponents()
    {
        for(GroupParameter para : groupParameters)
        {
            parameterListModel.addElement(para);
        }
        parameterList.setModel(parameterListModel);
        
        DefaultListModel constraintListModel = new DefaultListModel();
        ArrayList<EQSConstraint> css = new ArrayList<EQSConstraint>();
        // Reads constraints from every group model, including group 0 when there is a single
        // group. They are sorted so that getConstraintIndex can insert new ones in order.
        for(int group = 0; group < model.getGroupCount(); group++)
        {
            EQSConstraint[] cs = model.getGroupModel(group).getConstraints();
            for(EQSConstraint c : cs)
            {
                css.add(c);
            }
        }
        Collections.sort(css);
        for(EQSConstraint c : css)
        {
            constraintListModel.addElement(c);
        }
        constraintList.setModel(constraintListModel);
        
        // Each box is set from the model before its listener is attached, so setting it never
        // edits the list.
        selectFactorVarianceBox();
        factorVarianceBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Unchecking drops every listed constraint of this kind, whether it came from the
                // box, from Add or from the model. Walking from the end keeps the indices still to
                // visit valid after each removal. Checking instead ties all parameters of the kind
                // together through addConstraints.
                if(!factorVarianceBox.isSelected())
                {
                    DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                    for(int index = listModel.size() - 1; index >= 0; index--)
                    {
                        EQSConstraint c = (EQSConstraint)listModel.get(index);
                        if(c.isFactorVariance())
                        {
                            listModel.remove(index);
                        }
                    }
                    return;
                }
                addConstraints(getFactorVarianceParameters());
            }
        });
        
        selectErrorVarianceBox();
        errorVarianceBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Same pattern as the factor variance box, applied to error variances.
                if(!errorVarianceBox.isSelected())
                {
                    DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                    for(int index = listModel.size() - 1; index >= 0; index--)
                    {
                        EQSConstraint c = (EQSConstraint)listModel.get(index);
                        if(c.isErrorVariance())
                        {
                            listModel.remove(index);
                        }
                    }
                    return;
                }
                addConstraints(getErrorVarianceParameters());
            }
        });
        
        selectFactorLoadingBox();
        factorLoadingBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Same pattern, applied to factor loadings.
                if(!factorLoadingBox.isSelected())
                {
                    DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                    for(int index = listModel.size() - 1; index >= 0; index--)
                    {
                        EQSConstraint c = (EQSConstraint)listModel.get(index);
                        if(c.isFactorLoading())
                        {
                            listModel.remove(index);
                        }
                    }
                    return;
                }
                addConstraints(getFactorLoadingParameters());
            }
        });
        
        selectFactorPathBox();
        factorPathBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Same pattern, applied to factor paths.
                if(!factorPathBox.isSelected())
                {
                    DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                    for(int index = listModel.size() - 1; index >= 0; index--)
                    {
                        EQSConstraint c = (EQSConstraint)listModel.get(index);
                        if(c.isFactorPath())
                        {
                            listModel.remove(index);
                        }
                    }
                    return;
                }
                addConstraints(getFactorPathParameters());
            }
        });
        
        selectCovarianceBox();
        covarianceBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Same pattern, applied to covariances.
                if(!covarianceBox.isSelected())
                {
                    DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                    for(int index = listModel.size() - 1; index >= 0; index--)
                    {
                        EQSConstraint c = (EQSConstraint)listModel.get(index);
                        if(c.isCovariance())
                        {
                            listModel.remove(index);
                        }
                    }
                    return;
                }
                addConstraints(getCovarianceParameters());
            }
        });
        
        addButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // The selected parameters form one set. With one group they are all set equal to
                // the first in sorted order; otherwise the pairing radio buttons decide which
                // pairs are made.
                Object[] values = parameterList.getSelectedValues();
                ArrayList<GroupParameter> parameters = new ArrayList<GroupParameter>();
                for(Object value : values)
                {
                    parameters.add((GroupParameter)value);
                }
                addConstraints(parameters);
            }
        });
        
        removeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                int[] indices = constraintList.getSelectedIndices();
                DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                // getSelectedIndices is ascending, so removing from the last index down keeps the
                // earlier indices pointing at the same rows.
                for(int index = indices.length -1; index >= 0; index--)
                {
                    listModel.remove(indices[index]);
                }
            }
        });
        
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });
        
        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                DefaultListModel listModel = (DefaultListModel)constraintList.getModel();
                // Buckets constraints by group: a constraint whose parameters share a group goes
                // under that group, and one spanning two groups goes under -1. With a single group
                // every parameter has group -1, so everything lands in the -1 bucket.
                Map<Integer,ArrayList<EQSConstraint>> css = new HashMap<Integer,ArrayList<EQSConstraint>>();
                Enumeration<?> enumerator = listModel.elements();
                while(enumerator.hasMoreElements())
                {
                    EQSConstraint c = (EQSConstraint)enumerator.nextElement();
                    int group1 = c.getParameter1().getGroup();
                    int group2 = c.getParameter2().getGroup();
                    if(group1 == group2)
                    {
                        ArrayList<EQSConstraint> cs = css.get(group1);
                        if(cs == null)
                        {
                            cs = new ArrayList<EQSConstraint>();
                            css.put(group1, cs);
                        }
                        cs.add(c);
                    }
                    else
                    {
                        ArrayList<EQSConstraint> cs = css.get(-1);
                        if(cs == null)
                        {
                            cs = new ArrayList<EQSConstraint>();
                            css.put(-1, cs);
                        }
                        cs.add(c);
                    }
                }
                
                // Groups other than the last are always edited and receive only the listed
                // constraints that belong to them, possibly none.
                for(int group = 0; group < groupCount-1; group++)
                {
                    ArrayList<EQSConstraint> cs = css.get(group);
                    if(cs == null)
                    {
                        cs = new ArrayList<EQSConstraint>();
                    }
                    model.getGroupModel(group).editConstraints(cs);
                }
                // The last group model receives its own constraints plus all cross-group ones.
                // Example: with 3 groups, a constraint between groups 0 and 2 is written to group
                // model 2. With one group, groupCount-1 is 0, bucket 0 is empty and the -1 bucket
                // holds the whole list, so group model 0 receives everything.
                ArrayList<EQSConstraint> lastGroupCs = css.get(groupCount-1);
                ArrayList<EQSConstraint> ungroupedCs = css.get(-1);
                ArrayList<EQSConstraint> merged = new ArrayList<EQSConstraint>();
                if(lastGroupCs != null)
                {
                    merged.addAll(lastGroupCs);
                }
                if(ungroupedCs != null)
                {
                    merged.addAll(ungroupedCs);
                }
                model.getGroupModel(groupCount-1).editConstraints(merged);
                
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });

        initMultipleGroupOptions();
    }
    
    private void initMultipleGroupOptions()
    {
        // With one group there is nothing to pair across groups, so these options are disabled and
        // addConstraints never reads them.
        if(groupCount == 1)
        {
            sameRadio.setEnabled(false);
            groupIndexCombo.setEnabled(false);
            differentRadio.setEnabled(false);
            allRadio.setEnabled(false);
        }
        
        groupIndexComboModel = (DefaultComboBoxModel)groupIndexCombo.getModel();
        groupIndexComboModel.removeAllElements();
        // Combo index 0 means no filter and index n means group n-1, which is why the listeners
        // subtract 1.
        groupIndexComboModel.addElement("All groups");
        for(int group = 0; group < groupCount; group++)
        {
            groupIndexComboModel.addElement("Group " + (group+1));
        }
        
        // Attached after the items are added, so filling the combo does not trigger a refilter.
        groupIndexCombo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                int group = groupIndexCombo.getSelectedIndex()-1;
                updateParameterList(group);
            }
        });
        
        sameRadio.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e)
            {
                // Only the same-group option filters the parameter list; any other choice shows
                // all groups (-1) and disables the combo. Example: with the combo on "Group 2" and
                // same-group selected, the list is filtered to group 1.
                int group = sameRadio.isSelected() ? groupIndexCombo.getSelectedIndex() - 1 : -1;
                updateParameterList(group);
                groupIndexCombo.setEnabled(sameRadio.isSelected());
            }            
        });
    }
    
    /**
     * Refills the parameter list from groupParameters, keeping their order; a negative group shows
     * every parameter.
     */
    private void updateParameterList(int group)
    {
        parameterListModel.clear();
        for(GroupParameter para : groupParameters)
        {
            if(group<0 || para.getGroup() == group)
            {
                parameterListModel.addElement(para);
            }
        }
    }
    
    /**
     * Turns a parameter set into constraint pairs and inserts each new one into the constraint
     * list. A null set or fewer than two parameters yields nothing. The list passed in is sorted
     * in place.
     */
    private void addConstraints(List<GroupParameter> parameters)
    {
        if(parameters == null || parameters.size() <= 1 
           || (groupCount == 1 && parameters.size() < 2))
        {
            return;
        }
        Collections.sort(parameters);
        ArrayList<EQSConstraint> constraints = new ArrayList<EQSConstraint>(); 
        // Single group: every parameter is chained to the first. Example: sorted [a, b, c] gives
        // a=b and a=c, n-1 constraints, which matches the count test in the select methods below.
        if(groupCount == 1)
        {
            GroupParameter para1 = parameters.get(0);
            for(int index = 1; index < parameters.size(); index++)
            {
                constraints.add(new EQSConstraint(para1,parameters.get(index)));
            }
        }
        else
        {
            // Each parameter is compared with an anchor, the first parameter of the current run; a
            // parameter from another group becomes the new anchor. Example: groups [0, 0, 1, 1, 1]
            // give p0=p1, p2=p3 and p2=p4. A group that reappears after a different one starts a
            // fresh anchor.
            if(sameRadio.isSelected())
            {
                GroupParameter para1 = parameters.get(0);
                for(int index = 1; index < parameters.size(); index++)
                {
                    GroupParameter para2 = parameters.get(index);
                    if(para2.getGroup() == para1.getGroup())
                    {
                        constraints.add(new EQSConstraint(para1,para2));
                    }
                    else
                    {
                        para1 = para2;
                    }
                }
            }
            else if(differentRadio.isSelected())
            {
                // Every pair whose groups differ, in list order. Example: groups [0, 0, 1] give
                // p0=p2 and p1=p2; same-group pairs are left out.
                for(int index1 = 0; index1 < parameters.size(); index1++)
                {
                    GroupParameter para1 = parameters.get(index1);
                    for(int index = index1+1; index < parameters.size(); index++)
                    {
                        GroupParameter para2 = parameters.get(index);
                        if(para2.getGroup() != para1.getGroup())
                        {
                            constraints.add(new EQSConstraint(para1,para2));
                        }
                    }
                }
            }
            else
            {
                // Any other selection, including none, applies both rules: first the same-group
                // chains, then every cross-group pair.
                GroupParameter para1 = parameters.get(0);
                for(int index = 1; index < parameters.size(); index++)
                {
                    GroupParameter para2 = parameters.get(index);
                    if(para2.getGroup() == para1.getGroup())
                    {
                        constraints.add(new EQSConstraint(para1,para2));
                    }
                    else
                    {
                        para1 = para2;
                    }
                }
                for(int index1 = 0; index1 < parameters.size(); index1++)
                {
                    para1 = parameters.get(index1);
                    for(int index = index1+1; index < parameters.size(); index++)
                    {
                        GroupParameter para2 = parameters.get(index);
                        if(para2.getGroup() != para1.getGroup())
                        {
                            constraints.add(new EQSConstraint(para1,para2));
                        }
                    }
                }
            }
        }
        
        // A constraint equal to one already listed is skipped; each insert keeps the list sorted
        // for the next lookup.
        DefaultListModel constraintListModel = (DefaultListModel)constraintList.getModel();
        for(EQSConstraint c : constraints)
        {
            int index = getConstraintIndex(c);
            if(index >= 0)
            {
                constraintListModel.add(index, c);
            }
        }
    }

    /**
     * Collects every parameter of one kind across all groups, in groupParameters order; the four
     * getters below differ only in the Relation test.
     */
    private ArrayList<GroupParameter> getErrorVarianceParameters()
    {
        ArrayList<GroupParameter> paras = new ArrayList<GroupParameter>();
        for(GroupParameter gpara : groupParameters)
        {
            if(gpara.getParameter().isErrorVariance())
            {
                paras.add(gpara);
            }
        }
        return paras;
    }
    
    private ArrayList<GroupParameter> getFactorVarianceParameters()
    {
        ArrayList<GroupParameter> paras = new ArrayList<GroupParameter>();
        for(GroupParameter gpara : groupParameters)
        {
            if(gpara.getParameter().isFactorVariance())
            {
                paras.add(gpara);
            }
        }
        return paras;
    }
    
    private ArrayList<GroupParameter> getFactorLoadingParameters()
    {
        ArrayList<GroupParameter> paras = new ArrayList<GroupParameter>();
        for(GroupParameter gpara : groupParameters)
        {
            Relation para = gpara.getParameter();
            if(para.isFactorLoading())
            {
                paras.add(gpara);
            }
        }
        return paras;
    }
    
    private ArrayList<GroupParameter> getCovarianceParameters()
    {
        ArrayList<GroupParameter> paras = new ArrayList<GroupParameter>();
        for(GroupParameter gpara : groupParameters)
        {
            Relation para = gpara.getParameter();
            if(para.isCovariance())
            {
                paras.add(gpara);
            }
        }
        return paras;
    }
    
    private ArrayList<GroupParameter> getFactorPathParameters()
    {
        ArrayList<GroupParameter> paras = new ArrayList<GroupParameter>();
        for(GroupParameter gpara : groupParameters)
        {
            Relation para = gpara.getParameter();
            if(para.isFactorPath())
            {
                paras.add(gpara);
            }
        }
        return paras;
    }
    
    /**
     * Linear scan: returns -1 if an equal constraint is already listed, otherwise the index of the
     * first listed constraint greater than c, or the list size to append. Example: with [A, C, D]
     * listed and c = B, it returns 1, so B goes between A and C. The result is a sorted position
     * only if the list is already sorted.
     */
    private int getConstraintIndex(EQSConstraint c)
    {
        DefaultListModel constraintListModel = (DefaultListModel)constraintList.getModel();
        int index = 0;
        for(index = 0; index < constraintListModel.getSize(); index++)
        {
            EQSConstraint exist = (EQSConstraint)constraintListModel.get(index);
            if(exist.equals(c))
            {
                return -1;
            }
            if(exist.compareTo(c) > 0)
            {
                return index;
            }
        }
        return index;
    }
    
    /**
     * The box starts checked when the model has at least one constraint of the kind and exactly
     * one fewer than the parameters of that kind, the count a full chain to one parameter
     * produces. Example: 4 parameters and 3 constraints check it, while 4 and 2, or 1 and 0, leave
     * it clear. Only counts are compared, not which parameters the constraints join. The four
     * methods below apply the same test to their own kind.
     */
    private void selectFactorVarianceBox()
    {
        EQSConstraint[] cs = model.getFactorVarianceConstraints();
        ArrayList<GroupParameter> parameters = getFactorVarianceParameters();
        factorVarianceBox.setSelected(cs.length > 0 && parameters.size() == cs.length + 1);
    }
    
    private void selectErrorVarianceBox()
    {
        EQSConstraint[] cs = model.getErrorVarianceConstraints();
        ArrayList<GroupParameter> parameters = getErrorVarianceParameters();
        errorVarianceBox.setSelected(cs.length > 0 && parameters.size() == cs.length + 1);
    }
    
    private void selectFactorLoadingBox()
    {
        EQSConstraint[] cs = model.getFactorLoadingConstraints();
        ArrayList<GroupParameter> parameters = getFactorLoadingParameters();
        factorLoadingBox.setSelected(cs.length > 0 && parameters.size() == cs.length + 1);
    }
    
    private void selectCovarianceBox()
    {
        EQSConstraint[] cs = model.getCovarianceConstraints();
        ArrayList<GroupParameter> parameters = getCovarianceParameters();
        covarianceBox.setSelected(cs.length > 0 && parameters.size() == cs.length + 1);
    }
    
    private void selectFactorPathBox()
    {
        EQSConstraint[] cs = model.getFactorPathConstraints();
        ArrayList<GroupParameter> parameters = getFactorPathParameters();
        factorPathBox.setSelected(cs.length > 0 && parameters.size() == cs.length + 1);
    }
}
