/*
 * Provides the first step of a DIF setup: a dialog where DIF groups are picked from a list of
 * groups and one of them is set as the reference group. Selecting a DIF group and pressing the add
 * button copies its value into the reference field and enables Next. Next builds a fresh
 * DIFLinkingModel from the reference value, the item names and the remaining selected groups. It
 * then opens DIFLinkingItemDialog on that model as step 2, and getLinkingModel exposes the model
 * afterwards.
 */
package com.caldalia.eqs.build;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.IntegerTextField;
import com.caldalia.util.JAddRemoveList;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DIFReferenceGroupDialog extends AbstractDialog
{
	private JAddRemoveList groupList;
	
	private JButton addButton;
	
	private IntegerTextField referenceField;
	
	/**
	 * The dialog's own copy of the groups passed in. Selected indices are looked up here as
	 * positions, and each element is cast to Integer.
	 */
	private Vector groups=new Vector();
	
	private String[] itemNames;
	
	private int referenceGroup;
	
	private DIFLinkingModel linkingModel;
	
	private Component parent;
	
	public DIFReferenceGroupDialog(String[] itemNames,Collection groups)
	{
		super();
		/** if NULL pointer of item names */
		if(itemNames==null)
		{
			throw new IllegalArgumentException("Null pointer of item names");
		}
		/** if NULL pointer of groups */
		if(groups==null)
		{
			throw new IllegalArgumentException("Null pointer of groups");
		}
		// Groups and item names are copied, so later changes to the caller's collection or array
		// do not affect the dialog. Both must be in place before initializeComponents builds the
		// list.
		this.groups.addAll(groups);
		this.itemNames=new String[itemNames.length];
		for(int i=0;i<itemNames.length;i++)
		{
			this.itemNames[i]=itemNames[i];
		}
		this.initializeComponents();
		this.layoutPanel();
	}
	
	public int getReferenceGroup()
	{
		return this.referenceGroup;
	}
	
	/**
	 * Returns null, and getReferenceGroup returns 0, until Next has been pressed.
	 */
	public DIFLinkingModel getLinkingModel()
	{
		return this.linkingModel;
	}
	
	protected void initializeComponents()
	{
		super.initializeComponents();
		okButton.setText("Next");
		/** build group list */
		this.groupList=new JAddRemoveList();
		this.groupList.setSourceLabel("List of Groups");
		this.groupList.setTargetLabel("DIF Groups");
		this.groupList.setListData(this.groups);
		/** build add button */
		this.addButton=new JButton(addIcon);
		/** build reference groups field */
		this.referenceField=new IntegerTextField();
		/** add action listeners */
		JList difGroupList=this.groupList.getTargetList();
		difGroupList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// The add button is usable only while a DIF group is selected.
				addButton.setEnabled(difGroupList.getSelectedIndex()>=0);
			}
		});
		this.addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object value=difGroupList.getSelectedValue();
				if(value==null)
				{
					return;
				}
				// The selected group's text must parse as an integer, otherwise parseInt throws
				// NumberFormatException. A vetoed setValue returns without enabling Next.
				int reference=Integer.parseInt(value.toString());
				try
				{
					referenceField.setValue(reference);
					okButton.setEnabled(true);
				}
				catch(PropertyVetoException veto)
				{
					return;
				}
			}
		});
		/** add action listeners */
		this.okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Each press creates a new model and replaces any built before, so step 2 always
				// starts with no linking pairs.
				Component parent=getParent();
				linkingModel=new DIFLinkingModel();
				referenceGroup=referenceField.getValue();
				linkingModel.setReferenceGroupIndex(referenceField.getValue());
				linkingModel.setItemNames(itemNames);
				linkingModel.setOtherGroupIndices(getOtherGroupIndices());
				DIFLinkingItemDialog dialog=new DIFLinkingItemDialog(linkingModel);
				if(dialog.showDialog(parent,"DIF Statistics(Linking Items - step 2 of 3)")!=JOptionPane.OK_OPTION)
				{
					return;
				}
			}
		});
	}
	
	/**
	 * Returns an empty array when no group is selected in the group list. Otherwise it returns every
	 * selected DIF group except the reference value.
	 */
	private int[] getOtherGroupIndices()
	{
		int[] difGroupIndices=this.groupList.getSelectedIndices();
		if((difGroupIndices==null)||(difGroupIndices.length==0))
		{
			return new int[0];
		}
		// Boxed as Integer so that Vector.remove(Object) removes the first element equal by value,
		// not the element at that position. For example, groups {1,2,3} all selected with
		// reference 2 give {1,3}. A reference not among the selected groups leaves them all.
		Integer referenceGroup=new Integer(this.referenceField.getValue());
		Vector otherGroups=new Vector();
		for(int i=0;i<difGroupIndices.length;i++)
		{
			otherGroups.add(this.groups.get(difGroupIndices[i]));
		}
		otherGroups.remove(referenceGroup);
		int[] otherGroupIndices=new int[otherGroups.size()];
		for(int i=0;i<otherGroups.size();i++)
		{
			otherGroupIndices[i]=((Integer)otherGroups.get(i)).intValue();
		}
		return otherGroupIndices;
	}
	
	private void layoutPanel()
	{
		CellConstraints cc=new CellConstraints();
		FormLayout layout=new FormLayout("pref,6dlu,pref,6dlu,70dlu","pref,pref,pref,pref,pref,pref");
		// The group list spans all six equal-height rows, and the add button sits in the second
		// row, level with the reference field.
		layout.setRowGroups(new int[][]{{1,2,3,4,5,6}});
		PanelBuilder builder=new PanelBuilder(layout);
		builder.add(this.groupList,cc.xywh(1,1,1,6));
		builder.add(this.addButton,cc.xy(3,2));
		builder.addLabel("Reference Group",cc.xy(5,1));
		builder.add(this.referenceField,cc.xy(5,2));
		/** layout buttons with main panel */
		this.layoutButtons(builder.getPanel(),new JButton[]{okButton,cancelButton});
	}
	
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		Vector data=new Vector();
		data.add(new Integer(1));
		data.add(new Integer(2));
		DIFReferenceGroupDialog dialog=new DIFReferenceGroupDialog(new String[]{"Q46","Q157","Q2461"},data);
		if(dialog.showDialog(null,"DIF Statistics(Select Groups - step 1 of 3)")==JOptionPane.OK_OPTION)
		{
			System.out.println("DIFReferenceGroupDialog is OK!");
		}
		System.exit(0);
	}
}
