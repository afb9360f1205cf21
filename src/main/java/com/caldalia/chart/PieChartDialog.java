/*
 * Dialog that lists variables and lets the user pick a contiguous run of them before confirming.
 * The constructor builds the list and buttons and then lays them out. Both buttons dispose the
 * inherited dialog and record an OK or CANCEL option in the inherited returnValue, but OK refuses
 * to close while nothing is selected. Callers fill the list with setListData before showing the
 * dialog, then read the choice through getSelectedValues or getSelectedIndex.
 */
package com.caldalia.chart;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class PieChartDialog extends AbstractDialog {
    private JList variableList;
    private JScrollPane variableScroll;

    public PieChartDialog() {
        super();
        // The components must exist before layoutPanel runs, because the layout adds
        // variableScroll and both buttons by reference.
        initializeComponents();
        layoutPanel();
    }
    
    protected void initializeComponents() {
        variableList = new JList();
        variableList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        variableScroll = new JScrollPane(variableList);
        variableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        okButton = new JButton("Ok");
        okButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {
               // With an empty selection a message is shown and the dialog stays open with
               // returnValue unchanged.
               if (getSelectedValues()==null || getSelectedValues().length<=0){
                   JOptionPane.showMessageDialog(dialog, "The selected variables can not be empty."); 
                   return;
               }
               
               dialog.dispose();
               returnValue = JOptionPane.OK_OPTION;
           }
        });

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {
               dialog.dispose();
               returnValue = JOptionPane.CANCEL_OPTION;
           }
        });
        // Clicking Cancel skips any InputVerifier on the focused component, so an invalid field
        // cannot stop the dialog from closing.
        cancelButton.setVerifyInputWhenFocusTarget(false);
    }
    
    private void layoutPanel() {
        FormLayout layout = new FormLayout(
                "60dlu,9dlu,pref", //Column specifications
                "pref,3dlu,pref,3dlu,pref,3dlu,pref,3dlu,pref"); //Row specifications

        //Rows 1, 3, 5, 7 and 9 share the same height
        layout.setRowGroups(new int[][] {{1, 3, 5, 7, 9}});

        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.setDefaultDialogBorder();

        // The list spans rows 1 to 7 of the first column, beside OK in row 1 and Cancel in row 3;
        // the hint label in row 9 spans all three columns.
        builder.add(variableScroll, cc.xywh(1, 1, 1, 7));
        builder.add(okButton, cc.xy(3,1));
        builder.add(cancelButton, cc.xy(3,3));
        
        builder.addLabel("Please to select a variable to be plotted", cc.xyw(1,9,3));

        add(builder.getPanel());
        setBorder(Borders.DIALOG_BORDER);
    }

    /**
     * listData must not be null; the list ends up showing exactly the items of this array.
     */
    public void setListData(Object[] listData){
        for(int i=0; i<listData.length; i++){
            variableList.setListData(listData);
        }
        
        // Preselecting the first item lets OK pass its empty-selection check without the user
        // clicking.
        variableList.setSelectedIndex(0);
    }
    
    public Object[] getSelectedValues(){
        return variableList.getSelectedValues();
    }

    public int getSelectedIndex(){
        return variableList.getSelectedIndex();
    }
    
     public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        PieChartDialog dialog = new PieChartDialog();

        Object[] list = new String[] { "V1", "V2", "V3", "V4", "V5" };
        dialog.setListData(list);

        if (dialog.showDialog(null, "Plot Line") == JOptionPane.OK_OPTION) {
            System.out.println("LineChartDialog is OK!");
        }

        System.exit(0);
    }
}
