/*
 * Builds a Swing dialog in which the user moves one entry from a shared list into a Selected field
 * and, optionally, another entry into a Group Variable field, then confirms with OK. setListData
 * fills the list. The two toggle buttons move entries between the list and the fields.
 * getVariableName and getGroupName read the chosen names back as field text. Each button's flag
 * and icon are kept in step by setVariableAdd or setGroupAdd, and the variable button enables OK
 * when it takes an entry and disables OK when it gives the entry back.
 */
package com.caldalia.chart;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.SortedListModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * The chosen entries are kept as objects in fields; the text fields only show their toString
 * forms.
 */
public class HistogramChartDialogOld extends AbstractDialog
{
    protected JList variableList;
    protected JScrollPane variableScroll;
    
    protected JTextField variableField;
    protected JTextField groupField;

    protected JButton variableAddButton;
    protected JButton groupAddButton;
 
    /**
     * Backs variableList once setListData runs; both buttons take entries from this one model and
     * return them to it, so an entry is never in a field and in the list at once.
     */
    private SortedListModel variableListModel = new SortedListModel();
	    
    /**
     * Entry currently shown in variableField, or null while that field is empty; the remove branch
     * uses it to put the entry back into the list.
     */
    private Object variable = null;
    private Object groupVariable = null;
    
    /**
     * True while the next press of the variable button adds, false while it removes; it is only
     * changed through setVariableAdd so that the icon matches.
     */
    private boolean variableAdd = true;
    private boolean groupAdd = true;

    /**
     * Calls the parent's initializeComponents explicitly and then this override; layoutPanel must
     * come last because it places the components those calls create.
     */
    public HistogramChartDialogOld()
    {
        super.initializeComponents();

        // Initialize components.
        initializeComponents();

        // Layout panel.
        layoutPanel();
    }
      
    /**
     * Creates the list, the scroll pane, the buttons and the read-only text fields, and wires the
     * two toggle actions; the fields cannot be edited, so only the buttons change them.
     */
    protected void initializeComponents()
    {
        variableList = new JList();
        variableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With an empty model this selects nothing; setListData selects the first entry again once
        // data arrives.
        variableList.setSelectedIndex(0);
       
        variableScroll = new JScrollPane(variableList);
        variableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    	
        variableAddButton = new JButton(addIcon);
        variableAddButton.setBorderPainted(false);        

        groupAddButton = new JButton(addIcon);
        groupAddButton.setBorderPainted(false);
   	
		variableField = new JTextField(15);
		variableField.setEditable(false);

		groupField = new JTextField();
		groupField.setEditable(false);

        // Move the selected variable into the variable field, or back into the list.
		variableAddButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
       			// Add branch, for example with V1..V5 listed and V2 selected: the field shows V2,
       			// the list becomes V1, V3, V4, V5, and V1 is selected for the next move.
       			if (variableAdd) {
	       			// Nothing happens while no entry is selected in the list.
	       			Object newVariable = variableList.getSelectedValue();
	       			if (newVariable == null) {
	       				return;
	       			}
	       			variableField.setText(newVariable.toString());
	            	variableListModel.removeElement(newVariable);
	
	       			// A variable already held goes back into the list before it is replaced, so no
	       			// entry is dropped.
	       			if (variable != null) {
	       				variableListModel.addElement(variable);
	       			}
	
			    	variable = newVariable;
	            	
	            	// Select the first available variable. If no more variables are available, do nothing.
	            	if (variableListModel.getSize() > 0) {
			    		variableList.setSelectedIndex(0);
	            	}
			    	
	            	// Turns this into a remove button, so the next press takes the else branch.
	            	setVariableAdd(false);
	            	
	            	// Enable OK button when choosing a variable.
                    okButton.setEnabled(true);	    	
	        	} else {
	        		// In case of delete, the variable shouldn't be null.
	        		if (variable == null) {
	            		return;
	        		} else {
	        			variableListModel.addElement(variable);
	        			// Selects the returned entry and scrolls the list to it.
	        			variableList.setSelectedValue(variable, true);
	        		}
	        		
	        		// With the field cleared, getVariableName returns an empty string.
	        		variableField.setText("");
	        		variable = null;
				    setVariableAdd(true);

	            	// Disable OK button when no variable is selected.
                    okButton.setEnabled(false);
	        	}
            }        
        });
        
		// Same add/remove toggle as the variable button, but for the group field; it never touches
		// the OK button, so choosing a group is optional.
		groupAddButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
       			if (groupAdd) {
	       			Object newGroup = variableList.getSelectedValue();
	       			if (newGroup == null) {
	       				return;
	       			}
	       			
	       			groupField.setText(newGroup.toString());
	            	variableListModel.removeElement(newGroup);
	
	       			if (groupVariable != null) {
	       				variableListModel.addElement(groupVariable);
	       			}
			    	groupVariable = newGroup;
	            	
	            	// Select the first available variable. If no more variables are available, do nothing.
	            	if (variableListModel.getSize() > 0) {
			    		variableList.setSelectedIndex(0);
	            	}
			    	
	            	setGroupAdd(false);
	        	} else {
	        		// In case of delete, the group shouldn't be null.
	        		if (groupVariable == null) {
	            		return;
	        		} else {
	        			variableListModel.addElement(groupVariable);
	        			variableList.setSelectedValue(groupVariable, true);
	        		}
	        		
	        		groupField.setText("");
	        		groupVariable = null;
	        		setGroupAdd(true);
	        	}
            }        
        });
    }
    
    /**
     * Keeps the flag and the icon in step: addIcon means the next press adds, and removeIcon means
     * it removes.
     */
    private void setVariableAdd(boolean b) 
	{
		if (b) {
			variableAddButton.setIcon(addIcon);
			variableAdd = true;
		} else {
			variableAddButton.setIcon(removeIcon);
			variableAdd = false;
		}
	}

    private void setGroupAdd(boolean b) 
	{
		if (b) {
			groupAddButton.setIcon(addIcon);
			groupAdd = true;
		} else {
			groupAddButton.setIcon(removeIcon);
			groupAdd = false;
		}
	}

	/**
	 * The five columns are list, gap, a 25dlu button column, gap and fields. The column group
	 * makes the list and field columns equally wide, and the row group makes rows 1 to 6 equally
	 * tall. Row 7 is a 9dlu gap above the button bar in row 8.
	 */
	protected void layoutPanel()
    {
    	CellConstraints cc = new CellConstraints();
        FormLayout layout = new FormLayout(
    		"pref,6dlu,25dlu,6dlu,pref", 
    		"pref,pref,pref,pref,pref,pref,9dlu,pref");
        layout.setColumnGroups(new int[][] {{1, 5}});
        layout.setRowGroups(new int[][] {{1, 2, 3, 4, 5, 6}});

        ButtonBarBuilder buttonBar = new ButtonBarBuilder();
        buttonBar.addGlue();
        buttonBar.addGriddedButtons(new JButton[] {okButton, cancelButton});

        PanelBuilder builder = new PanelBuilder(layout);
        builder.addSeparator("Variable Information",cc.xyw(1,1,5));
        builder.addLabel("Variabls", cc.xy(1,2));
        // The list spans rows 3 to 6, so the variable button in row 3 lines up with the Selected
        // field and the group button in row 6 lines up with the Group Variable field.
        builder.add(variableScroll, cc.xywh(1,3,1,4));
        builder.add(variableAddButton, cc.xy(3,3));
        builder.add(groupAddButton, cc.xy(3,6));
        builder.addLabel("Selected", cc.xy(5,2));
		builder.add(variableField, cc.xy(5,3));
        builder.addLabel("Group Variable", cc.xy(5,5));
		builder.add(groupField, cc.xy(5,6));

        builder.add(buttonBar.getPanel(), cc.xyw(1,8,5));

        add(builder.getPanel());
        setBorder(Borders.DIALOG_BORDER);
    }

	/**
	 * Replaces the list contents, attaches the shared model to the list and selects the first
	 * entry so that a button press has something to move; the fields are left as they are.
	 */
	public void setListData(Object[] data)
	{
        variableListModel.setListData(data);
        variableList.setModel(variableListModel); 
        variableList.setSelectedIndex(0);
	}

	/**
	 * Empty string while no variable is held.
	 */
	public String getVariableName()
	{
		return variableField.getText();
	}
	
	public String getGroupName()
	{
		return groupField.getText();
	}
	
	/**
	 * Demo that fills the list with five names and shows the dialog; if the system look and feel
	 * cannot be set, the error is printed and the default look stays.
	 */
	public static void main( String[] args )
    {
        // Set System L&F
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        HistogramChartDialogOld dialog = new HistogramChartDialogOld();
        dialog.setListData(new String[] {"V1", "V2", "V3", "V4", "V5"});
        
        // Show OK or Cancel dialog.
        if (dialog.showDialog(null, "Plot Histogram") == JOptionPane.OK_OPTION){
            System.out.println("HistogramChartDialog is OK!");
        }
        
        // Ends the JVM, which the Swing event thread would otherwise keep running.
        System.exit(0);
    }
}
