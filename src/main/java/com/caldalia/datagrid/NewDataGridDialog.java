/*
 * Asks for the row and column counts of a new grid in a modal dialog. The fields start at 100 rows
 * and 10 columns and veto any value of zero or less. showDialog resets ok, creates a new JDialog
 * when there is none or the owner frame differs, shows it modally and returns true only if Ok
 * closed it. Callers then read the counts with getRowCount and getColumnCount.
 */
package com.caldalia.datagrid;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.IntegerTextField;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class NewDataGridDialog extends JPanel
{
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set to true only by the Ok button and reset at the start of each showDialog.
     */
    private boolean ok;
        
    private IntegerTextField rowField;
	private IntegerTextField columnField;	
				
	public NewDataGridDialog()
	{
		super();
		initializeComponents();
		layoutPanel();
	}
	
	private void initializeComponents()
	{
		rowField = new IntegerTextField();
		columnField = new IntegerTextField();
		
		// Defaults are set before the veto listeners are attached.
		try
		{
			rowField.setValue(100);
			columnField.setValue(10);
		} catch (PropertyVetoException e)
		{
			JOptionPane.showMessageDialog(this, "Value is less than zero.", "Invalid Input", JOptionPane.WARNING_MESSAGE);
		}
		rowField.addVetoableChangeListener(new VetoableChangeListener()
		{
			public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
			{
				// The new value is cast to Integer; 0 and negative numbers are vetoed, 1 is
				// accepted.
				int v = ((Integer) event.getNewValue()).intValue();
				if (v <= 0)
					throw new PropertyVetoException("Value is less than zero.", event); // nls
			}	
		});
		columnField.addVetoableChangeListener(new VetoableChangeListener()
		{
			public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
			{
				int v = ((Integer) event.getNewValue()).intValue();
				if (v <= 0)
					throw new PropertyVetoException("Value is less than zero.", event); // nls
			}	
		});
		
		rowField.setColumns(8);
		columnField.setColumns(8);
		
		okButton = new JButton("Ok"); // nls
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				ok = true;
				// Hiding the modal dialog ends the blocking show call in showDialog.
				dialog.setVisible(false);
			}
		});
		
		cancelButton = new JButton("Cancel"); // nls
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				dialog.setVisible(false);
			}
		});
		// Lets Cancel work while a field holds input that fails verification.
		cancelButton.setVerifyInputWhenFocusTarget(false);
	}
        
        public boolean showDialog(Component parent, String title)
        {
            ok = false;
            Frame owner = null;
            // The owner is the parent itself if it is a Frame, otherwise the nearest Frame
            // ancestor, which may be null.
            if (parent instanceof Frame)
            {
                owner = (Frame) parent;
            } else
            {
                owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
            }
            // The dialog is reused unless the owner changed; a new JDialog adds this panel again,
            // taking it out of the old dialog, since a component has only one parent.
            if (dialog == null || dialog.getOwner() != owner)
            {
                dialog = new JDialog(owner, true);
                dialog.getContentPane().add(this);
                // Pressing Enter acts like clicking Ok.
                dialog.getRootPane().setDefaultButton(okButton);
                dialog.setResizable(false);
                dialog.pack();
                dialog.setLocationRelativeTo(parent);
            }
            
            dialog.setTitle(title);
            // The modal show blocks until a button hides the dialog; closing it from the window
            // frame leaves ok false.
            dialog.show();
            return ok;
        }
		        	
	private void layoutPanel()
	{
		// Labels sit right-aligned in column 1 and fields in column 3 on rows 1 and 3; columns 3,
		// 5 and 7 are grouped to equal width.
		FormLayout textFieldLayout = new FormLayout("r:p,3dlu,l:p,3dlu,p,3dlu,p", "p,3dlu,p,3dlu,p"); // nls
		textFieldLayout.addGroupedColumn(3);
		textFieldLayout.addGroupedColumn(5);
		textFieldLayout.addGroupedColumn(7);
		DefaultFormBuilder textFieldBuilder = new DefaultFormBuilder(textFieldLayout);
		CellConstraints cc = new CellConstraints();
		textFieldBuilder.setDefaultDialogBorder();

		textFieldBuilder.addLabel("Row Count:", cc.xy(1, 1)); // nls
		textFieldBuilder.add(rowField, cc.xy(3, 1));
        
		textFieldBuilder.addLabel("Column Count:", cc.xy(1, 3)); // nls
		textFieldBuilder.add(columnField, cc.xy(3, 3));
                		
		ButtonBarBuilder buttonBar = new ButtonBarBuilder();
		buttonBar.addGlue();
		buttonBar.addGriddedButtons(new JButton[] {okButton, cancelButton});
                		                				
		// The outer form stacks the field grid above the button bar with a 6dlu gap.
		FormLayout formLayout = new FormLayout("p","p,6dlu,p"); // nls
		DefaultFormBuilder builder = new DefaultFormBuilder(formLayout);
		builder.add(textFieldBuilder.getPanel(), cc.xy(1, 1));
		builder.add(buttonBar.getPanel(), cc.xy(1, 3));
				
		add(builder.getPanel());
		
		setBorder(Borders.DIALOG_BORDER);
	}

	
	public void setModel(DataGridModelEx model)
	{
	}        
	
	public void setRowCount(int rowCount)
	{
		rowField.setText("" + rowCount); // nls
	}
   
	public void setColumnCount(int columnCount)
	{
		columnField.setText("" + columnCount); // nls
	}
        
	public int getRowCount()
	{
		return rowField.getValue();
	}
	
	public int getColumnCount()
	{
		return columnField.getValue();
	}		
}
