/*
 * Swing panel that assembles a path model as a set of regression equations, each mapping one
 * dependent variable to a set of predictor variables. setVariables fills the variable list. The
 * arrow buttons move choices into the equation being edited, held in currentDependent and
 * currentPredictors. The add button commits that equation into pathModel, which drives the two
 * lists of the Path Model panel. Each list is refreshed by swapping in a whole new model through
 * the set...List helpers, and a selection change in the dependent list pulls the matching
 * predictors out of pathModel. Callers read the result through getPathModel, which returns a copy.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.UI.SpecificationPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PathModelBuilderDlg extends SpecificationPanel {
    private JPanel jPanel1;
    private JLabel jLabel1;
    private JButton predictorRemoveButton;
    private JPanel jPanel3;
    /**
     * Lower list of the Path Model panel; it shows the predictors of whichever dependent is
     * selected in modelPredictedList and is written only through setModelPredictorList.
     */
    private JList modelPredictorList;
    private JLabel jLabel5;
    private JScrollPane jScrollPane4;
    private JLabel jLabel6;
    /**
     * Upper list of the Path Model panel, holding the keys of pathModel in insertion order; once
     * it has entries its model is a DefaultComboBoxModel, which the delete button relies on when
     * it casts.
     */
    private JList modelPredictedList;
    private JScrollPane jScrollPane3;
    private JButton addButton;
    private JButton delButton;
    /**
     * Shows currentPredictors for the equation being edited; JList's default multiple selection
     * lets the remove button drop several predictors in one click.
     */
    private JList predictorList;
    private JLabel jLabel4;
    private JScrollPane jScrollPane2;

    /**
     * Copy of the names passed to setVariables, in the caller's order; it backs variableList.
     */
    private ArrayList<String> variables = new ArrayList<String>();
    /**
     * Committed equations, dependent name to predictor set. A LinkedHashMap keeps the predicted
     * list in the order equations were added. The dependent button refuses names already present
     * as keys, so each add creates a new entry rather than replacing one.
     */
    private Map<String, Set<String>> pathModel = new LinkedHashMap<String, Set<String>>();
    /**
     * Dependent of the equation being edited, or null when none is chosen; it returns to null
     * after each successful add.
     */
    private String currentDependent;
    /**
     * Predictors of the equation being edited. The add button stores this very set in pathModel
     * and then gives the field a new set, so later edits never reach a committed equation.
     */
    private Set<String> currentPredictors = new LinkedHashSet<String>();
    /**
    * Main method to display this JPanel inside a new JFrame.
    */
    public static void main(String[] args) {
        // Shows the panel alone in a frame; variableList stays empty because setVariables is never
        // called here.
        JFrame frame = new JFrame();
        frame.getContentPane().add(new PathModelBuilderDlg());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
    
    public PathModelBuilderDlg() {
        super();
        initGUI();
        // initGUI fills okButton and cancelButton with a pair of buttons that never enter the
        // layout; these assignments point both fields at the buttons the layout holds, which
        // getYesButton and getExitButton created during initGUI.
        this.okButton = this.yesButton;
        this.cancelButton = this.exitButton;
    }
    
    private void initGUI() {
        try {
            // One GroupLayout arranges the description panel, the variable list with its arrow
            // buttons, the Regression Equation panel, the add and delete buttons, the Path Model
            // panel and the OK/Cancel row; every component must exist before the layout groups
            // that name it, since GroupLayout rejects a null component.
            GroupLayout thisLayout = new GroupLayout(this);
            setLayout(thisLayout);
            setPreferredSize(new Dimension(624, 394));
            {
                jPanel1 = new JPanel();
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);

                jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder
                        (EtchedBorder.LOWERED), "EQS Path Model Builder", TitledBorder.LEADING, TitledBorder.TOP));
                {
                    jLabel1 = new JLabel();
                    // The HTML markup makes the label wrap its text over several lines inside the
                    // fixed 65 pixel height set below.
                    String text="<html>This builder allows you to build a path model through a series of regressions. You" +
                    		" build a regression equations by specifiying dependent and independent variables Use ADD button to add more regressions " +
                    		"in the path model pool. </html>";
                   
                    jLabel1.setText(text);
                    jLabel1.setVerticalAlignment(SwingConstants.TOP);

                    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(6)
                        .addComponent(jLabel1, 0, 576, Short.MAX_VALUE)
                        .addGap(6));
                    jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
                }
            }
            {
                jPanel3 = new JPanel();
                GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
                jPanel3.setLayout(jPanel3Layout);

                jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder
                        .LOWERED), "Path Model", TitledBorder.LEADING, TitledBorder
                        .TOP));
                {
                    jLabel5 = new JLabel();
                    jLabel5.setText("Predicted Variables");
                }
                {
                    jScrollPane4 = new JScrollPane();
                    jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants
                            .VERTICAL_SCROLLBAR_ALWAYS);
                    {
                        modelPredictorList = new JList();
                        jScrollPane4.setViewportView(modelPredictorList);
                    }
                }
                {
                    jLabel6 = new JLabel();
                    jLabel6.setText("Predictors");
                }
                {
                    jScrollPane3 = new JScrollPane();
                    jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants
                            .VERTICAL_SCROLLBAR_ALWAYS);
                    {
                        modelPredictedList = new JList();
                        jScrollPane3.setViewportView(modelPredictedList);
                        modelPredictedList.setSelectionMode(ListSelectionModel.
                                SINGLE_SELECTION);
                        // Keeps the lower list in step with the selected dependent by looking it
                        // up in pathModel on each settled selection change. A cleared selection
                        // gives null, pathModel holds no null key, and setModelPredictorList then
                        // shows an empty list.
                        modelPredictedList.addListSelectionListener(new ListSelectionListener() {
                            public void valueChanged(ListSelectionEvent evt) {
                                // Skips the intermediate events fired while the selection is still
                                // changing, so the lookup runs once per change.
                                if(evt.getValueIsAdjusting()) return;
                                Object predicted = modelPredictedList.getSelectedValue();
                                setModelPredictorList(pathModel.get(predicted));
                                
                            }
                        });

                    }
                }
                {
                    // One column, 119 pixels wide by default, holds both labels and both lists;
                    // the predictors label is pushed right by the flexible gap before it.
                    jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(7)
                        .addGroup(jPanel3Layout.createParallelGroup()
                            .addGroup(jPanel3Layout
                                    .createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 119, GroupLayout
                                        .PREFERRED_SIZE))
                            .addComponent(jScrollPane4, GroupLayout.Alignment.LEADING,
                                    GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, 0, 119, Short
                                    .MAX_VALUE)
                            .addComponent(jLabel5, GroupLayout.Alignment.LEADING, 0, 119, Short
                                    .MAX_VALUE))
                        .addGap(6));
                    // Top to bottom: "Predicted Variables" over modelPredictedList in
                    // jScrollPane3, then "Predictors" over modelPredictorList in jScrollPane4,
                    // each list 71 pixels high.
                    jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 71, GroupLayout
                                .PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 71, GroupLayout
                                .PREFERRED_SIZE)
                        .addContainerGap());
                }
            }
            {
                //regression builder button group
                {
                    delButton = new JButton();
                    delButton.setText("<");
                    delButton.setMargin(new Insets(1, 1, 1, 1));
                    // Deletes the equation whose dependent is selected in the upper Path Model
                    // list, removing it from pathModel and from the list model; without a
                    // selection nothing happens.
                    delButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            Object selected=modelPredictedList.getSelectedValue();
                            if(selected==null) return;
                            pathModel.remove(selected);
                            ((DefaultComboBoxModel)modelPredictedList.getModel()).removeElement(selected);
                           
                           // Selecting the first remaining dependent fires the selection listener,
                           // so the lower list shows its predictors; when the list is now empty
                           // the call has no effect.
                           modelPredictedList.setSelectedIndex(0);
                            
                        }
                    });
                }
                {
                    addButton = new JButton();
                    addButton.setText(">");
                    addButton.setMargin(new Insets(1, 1, 1, 1));
                    
                    // Commits the equation being edited: it stores the pair in pathModel, rebuilds
                    // the upper Path Model list with the new dependent selected so its predictors
                    // show below, then resets the editor by blanking the dependent field, starting
                    // a fresh predictor set and emptying predictorList.
                    addButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            // An equation with no dependent or no predictors is refused without a
                            // message.
                            if(currentDependent==null||currentPredictors.size() <1) return;
                            // The map keeps this set object itself, which is why the field must
                            // get a new set before any further edit.
                            pathModel.put(currentDependent, currentPredictors);
                            setModelPredictedList(pathModel.keySet(), currentDependent);
                            currentDependent = null;
                            dependentField.setText("");
                            // A new set rather than clear(), since clearing would also empty the
                            // predictors just stored in pathModel.
                            currentPredictors = new LinkedHashSet<String>();
                            setPredictorList();
                            
                        }
                    });
                }
                {
                    predictorRemoveButton = new JButton();
                    predictorRemoveButton.setText("<");
                    predictorRemoveButton.setMargin(new Insets(1, 1, 1, 1));
                    // Removes every predictor selected in predictorList from the equation being
                    // edited; with no selection nothing is removed and the list is just rebuilt.
                    predictorRemoveButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            currentPredictors.removeAll(Arrays.asList(predictorList.getSelectedValues()));
                            setPredictorList();
                            
                        }
                    });
                }
                //end regression builder buttons
                {
                    // These two buttons are not placed in the layout below, which uses
                    // getYesButton and getExitButton; the constructor replaces both fields
                    // afterwards.
                    cancelButton = new JButton();
                    cancelButton.setText("Cancel");
                    cancelButton.setMargin(new Insets(1, 2, 1, 2));
                    cancelButton.setMnemonic(KeyEvent.VK_C);
                }
                {
                    okButton = new JButton();
                    okButton.setText("OK");
                    okButton.setMargin(new Insets(1, 2, 1, 2));
                    okButton.setMnemonic(KeyEvent.VK_O);
                }
                {
                    jLabel2 = new JLabel();
                    jLabel2.setText("Variable List");
                }
                {
                    jScrollPane1 = new JScrollPane();
                    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants
                            .VERTICAL_SCROLLBAR_ALWAYS);
                    {
                        // Source list of all variables, whose model is set only by setVariables.
                        // Its default multiple selection lets the predictor button take several
                        // names, while the dependent button takes only the first selected one.
                        variableList = new JList();
                        jScrollPane1.setViewportView(variableList);
                        jScrollPane1.setPreferredSize(new java.awt.Dimension(92, 173));
                    }
                }
                {
                    dependentVariableButton = new JButton();
                    dependentVariableButton.setText(">");
                    dependentVariableButton.setMargin(new Insets(1, 1, 1, 1));
                    // Makes the first selected variable the dependent of the equation being
                    // edited, replacing any earlier choice without touching the predictors. It
                    // refuses a name that already heads an equation in pathModel, so each variable
                    // is dependent in at most one equation, and a name already among the current
                    // predictors.
                    dependentVariableButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            
                            Object selected = variableList.getSelectedValue();
                            String chosen = selected == null ? null : selected.toString();
                            if(chosen == null) return;
                            if(pathModel.containsKey(chosen)){
                                DiagramDialogs.getSharedInstance().errorDialog(PathModelBuilderDlg.this,"Already dependent");
                                return;
                            }
                            if(currentPredictors.contains(chosen)){
                                DiagramDialogs.getSharedInstance().errorDialog(PathModelBuilderDlg.this,"Same dependent and predictor");
                                return;
                            }
                            currentDependent = chosen;
                            dependentField.setText(currentDependent.toString());  
                        }
                    });
                    
                }
                {
                    predictorButton = new JButton();
                    predictorButton.setText(">");
                    predictorButton.setMargin(new Insets(1, 1, 1, 1));
                    // Adds every selected variable to the current predictors. Repeats collapse:
                    // the HashSet drops them within one click and the LinkedHashSet ignores names
                    // it already holds, so selecting A and B while holding {A} gives {A, B}. Names
                    // from one click enter in HashSet order, not list order.
                    predictorButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            Object predicators[] = variableList.getSelectedValues();
                            Set pset = new HashSet(Arrays.asList(predicators));
                            // If the current dependent is among the selection, the whole click is
                            // refused and none of the names are added; with no dependent chosen
                            // the lookup of null is false and every name is added.
                            if(pset.contains(currentDependent)){
                                DiagramDialogs.getSharedInstance().errorDialog
                                (PathModelBuilderDlg.this,"Same dependent and predictor");
                                return;
                            }
                            currentPredictors.addAll(pset);
                            setPredictorList();
                            } 
                        });
                }
                {
                    // Regression Equation panel, showing the equation being edited: the dependent
                    // in dependentField and its predictors in predictorList.
                    jPanel2 = new JPanel();
                    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                    jPanel2.setLayout(jPanel2Layout);
                    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder
                            .LOWERED), "Regression Equation", TitledBorder.LEADING, TitledBorder
                            .TOP));
                    {
                        jLabel3 = new JLabel();
                        jLabel3.setText("Dependent Variable");
                    }
                    {
                        dependentField = new JTextField();
                        // Read-only, so the dependent changes only through the dependent arrow
                        // button and the add button's reset.
                        dependentField.setEditable(false);
                    }
                    {
                        jLabel4 = new JLabel();
                        jLabel4.setText("Its Predictors");
                    }
                    {
                        jScrollPane2 = new JScrollPane();
                        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants
                                .VERTICAL_SCROLLBAR_ALWAYS);
                        {
                            predictorList = new JList();
                            jScrollPane2.setViewportView(predictorList);
                            jScrollPane2.setPreferredSize(new java.awt.Dimension(115, 85));
                        }
                        
                    }
                    {
                        // A single column about 133 pixels wide stacks both labels, the dependent
                        // field and the predictor list.
                        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel2Layout.createParallelGroup()
                                .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout
                                        .createSequentialGroup()
                                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 118,
                                            GroupLayout.PREFERRED_SIZE)
                                    .addGap(15))
                                .addComponent(jLabel3, GroupLayout.Alignment.LEADING, 0, 133, Short
                                        .MAX_VALUE)
                                .addComponent(dependentField, GroupLayout.Alignment.LEADING, 0, 133, Short
                                        .MAX_VALUE)
                                .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, 0, 133, Short
                                        .MAX_VALUE))
                            .addContainerGap());
                        jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(dependentField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout
                                    .PREFERRED_SIZE)
                            .addGap(0, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 103, GroupLayout
                                    .PREFERRED_SIZE)
                            .addContainerGap());
                    }
                }
                
                {
                    // Vertically, the description panel sits on top, then a row where both
                    // equation panels stand beside the variable list and the arrow column, then
                    // the OK/Cancel row. In the arrow column the dependent button comes first, the
                    // predictor button shares a baseline row with the add button, and the
                    // remove-predictor button shares the next one with the delete button.
                    thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(thisLayout.createParallelGroup()
                            .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout
                                    .PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout
                                    .PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(thisLayout.createParallelGroup()
                                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                        .addGap(20)
                                        .addComponent(dependentVariableButton, GroupLayout
                                                .PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addGap(32)
                                        .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(predictorButton, GroupLayout.Alignment.BASELINE,
                                                    GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(addButton, GroupLayout.Alignment.BASELINE, GroupLayout
                                                    .PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .addGap(18)
                                        .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(delButton, GroupLayout.Alignment.BASELINE, GroupLayout
                                                    .PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(predictorRemoveButton, GroupLayout.Alignment.BASELINE,
                                                    GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .addGap(77)))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(getExitButton(), GroupLayout.Alignment.BASELINE, GroupLayout
                                    .PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(getYesButton(), GroupLayout.Alignment.BASELINE, GroupLayout
                                    .PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(16, 16));
                }
                {
                    // Left to right: the variable list, the column of three editing arrows, the
                    // Regression Equation panel, the add and delete column, then a column with
                    // OK/Cancel above the Path Model panel; the description panel spans the full
                    // width. getYesButton and getExitButton are called more than once here and
                    // must hand back the same buttons each time.
                    thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(thisLayout.createParallelGroup()
                            .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                .addGroup(thisLayout.createParallelGroup()
                                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 136, GroupLayout
                                                .PREFERRED_SIZE)
                                        .addGap(6)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(thisLayout.createParallelGroup()
                                    .addComponent(predictorButton, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(dependentVariableButton, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(predictorRemoveButton, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 167, GroupLayout
                                        .PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(thisLayout.createParallelGroup()
                                    .addComponent(delButton, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(addButton, GroupLayout.Alignment.LEADING, GroupLayout
                                            .PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                .addGroup(thisLayout.createParallelGroup()
                                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                        .addComponent(getYesButton(), 0, 74, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(getExitButton(), GroupLayout.PREFERRED_SIZE, 72, GroupLayout
                                                .PREFERRED_SIZE))
                                    .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                                        .addPreferredGap(getYesButton(), jPanel3, LayoutStyle
                                                .ComponentPlacement.INDENT)
                                        .addComponent(jPanel3, 0, 144, Short.MAX_VALUE))))
                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 601, Short.MAX_VALUE))
                        .addContainerGap());
                    // The five arrow buttons get the same height.
                    thisLayout.linkSize(SwingConstants.VERTICAL, new Component[]{delButton, addButton, predictorRemoveButton, predictorButton, dependentVariableButton});
                }
            }
        } catch (Exception e) {
            // A failure while building leaves the panel partly constructed; the exception is only
            // printed.
            e.printStackTrace();
        }
   }
    
    
    /**
     * Rebuilds predictorList from currentPredictors in insertion order and selects the first
     * entry, so the remove button has a default target; on an empty set the selection call does
     * nothing.
     */
    private void setPredictorList() {
        
        ListModel model=new DefaultComboBoxModel(currentPredictors.toArray());
        predictorList.setModel(model);
        predictorList.setSelectedIndex(0);
    }
    
    /**
     * Shows the given predictor set in the lower Path Model list. A null set, which pathModel
     * returns for a cleared selection, shows an empty list.
     */
    private void setModelPredictorList(Set<String> items){
         if(items==null) {
             modelPredictorList.setModel(new DefaultComboBoxModel());
             return;
         }
         ListModel model = new DefaultComboBoxModel(items.toArray());
         modelPredictorList.setModel(model);
    }
    
    /**
     * Replaces the upper Path Model list with the given dependents and selects the named one,
     * which fires the selection listener and fills the lower list. getIndexOf gives -1 for a name
     * not in the set, and then nothing is selected. ensureIndexIsVisible scrolls the short list to
     * the new entry.
     */
    private void setModelPredictedList(Set<String> items,String selected){
        DefaultComboBoxModel model=new DefaultComboBoxModel(items.toArray());
        modelPredictedList.setModel(model);
        int index=model.getIndexOf(selected);
        if(index!=-1){
            modelPredictedList.setSelectedIndex(index);
            modelPredictedList.ensureIndexIsVisible(index);
        }
    }
   
    /**
     * Replaces the variable list with a copy of vs in its iteration order and preselects the first
     * name. pathModel and the equation being edited stay as they are, so names in them are not
     * checked against the new list.
     */
    public void setVariables(Collection<String> vs){
        variables.clear();
        for(String v:vs){
            variables.add(v);
        }
        ListModel model=new DefaultComboBoxModel(variables.toArray());
        variableList.setModel(model);
        variableList.setSelectedIndex(0);
        
    }
    
    /**
     * Returns a copy made of a new map and new sets, so the caller can change it without affecting
     * the dialog. HashMap and HashSet do not keep the insertion order the lists show. With no
     * equation added it returns an empty map.
     */
    public Map<String,Set<String>> getPathModel(){
        Map<String,Set<String>> result = new HashMap<String, Set<String>>();
        for(Map.Entry<String,Set<String>> entry:pathModel.entrySet()){
            String key = entry.getKey();
            Set<String> values = entry.getValue();
            Set<String> predictors = new HashSet<String>();
            for(String item:values){
                predictors.add(item);
            }
            result.put(key, predictors);
        }
        return result;
    }
    
    
    private JScrollPane jScrollPane1;
    private JLabel jLabel2;
    private JButton predictorButton;
    private JPanel jPanel2;
    private JButton dependentVariableButton;
    private JList variableList;
    /**
     * Created on first use by getYesButton, then also stored in okButton by the constructor.
     */
    private JButton yesButton;
    private JButton exitButton;
    private JLabel jLabel3;
    private JTextField dependentField;
    
    /**
     * Creates the Cancel button on first call and returns that same instance afterwards, so every
     * layout group that adds it refers to one component.
     */
    private JButton getExitButton() {
        if(exitButton == null) {
            exitButton = new JButton();
            exitButton.setText("Cancel");
            exitButton.setMnemonic(KeyEvent.VK_C);
        }
        return exitButton;
    }
    
    /**
     * Same lazy creation for OK; the layout calls it three times, so it must keep returning one
     * button.
     */
    private JButton getYesButton() {
        if(yesButton == null) {
            yesButton = new JButton();
            yesButton.setText("OK");
            yesButton.setMnemonic(KeyEvent.VK_O);
        }
        return yesButton;
    }
    
   
    
}
