/*
 * Shows a variable picker seeded with all names and a preselection, and reports OK or CANCEL
 * through showDialog. The OK button is enabled only while the selection list has at least one
 * entry; listening for added and removed items keeps that true while the user edits. The result is
 * read from the panel after the dialog closes.
 */
package com.caldalia.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SelectVariableDialog extends JSelectVariableDialog {
  /**
   * Stays CANCEL_OPTION unless OK is pressed.
   */
  private int option=JOptionPane.CANCEL_OPTION;
  private String[] variableNames;
  private String[] selectedVariableNames;
  public SelectVariableDialog(JFrame frame,String[] variableNames,String[] selectedVariableNames) {
    super(frame);
    this.variableNames=variableNames;
    this.selectedVariableNames=selectedVariableNames;
    initComponents();
  }
  public int showDialog(){
    setLocationRelativeTo(this.getParent());
    this.setVisible(true);
    return option;
  }
  /**
   * Read directly from the panel, so it still works after the dialog has been disposed.
   */
  public String[] getSelectedVariableNames(){
    return variablePanel.getSelectedVariableNames();
  }
  private void initComponents(){
    variablePanel.setVariableNames(variableNames,selectedVariableNames);
    // Checked once here because the list listener reacts only to later changes.
    buttonPanel.okButton.setEnabled(getSelectedVariableNames().length>0);
    variablePanel.selectionList.getModel().addListDataListener(new ListDataListener(){
      public void intervalAdded(ListDataEvent e){
        buttonPanel.okButton.setEnabled(variablePanel.selectionList.getModel().getSize()>0);
      }
      public void intervalRemoved(ListDataEvent e){
        buttonPanel.okButton.setEnabled(variablePanel.selectionList.getModel().getSize()>0);
      }
      // Changes in place are not handled, so only additions and removals update the OK button.
      public void contentsChanged(ListDataEvent e){
        
      }
    });
    buttonPanel.okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        SelectVariableDialog.this.option=JOptionPane.OK_OPTION;
        SelectVariableDialog.this.dispose();
      }
    });
    buttonPanel.cancelButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        SelectVariableDialog.this.option=JOptionPane.CANCEL_OPTION;
        SelectVariableDialog.this.dispose();
      }
    });
  }
  /**
   * Opens the picker with five names, three of them preselected, and prints the choice if OK is
   * pressed.
   */
  public static void main(String args[]){
    String[] variables={"Item1","Item2","Item3","Item4","Item5"};
    String[] selectedVariables={"Item2","Item4","Item5"};
    SelectVariableDialog dialog=new SelectVariableDialog(null,variables,selectedVariables);
    if(dialog.showDialog()!=JOptionPane.OK_OPTION)
      return;
    String[] selections=dialog.getSelectedVariableNames();
    System.out.println("Selected variables="+selections.length);
    for(int i=0 ; i<selections.length ; i++){
      System.out.println("Selected variable="+selections[i]);
    }
  }
}
