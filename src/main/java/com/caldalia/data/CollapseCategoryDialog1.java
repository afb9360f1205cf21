package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.Constants;
import com.caldalia.util.JAddRemoveList;
import com.caldalia.util.SortedListModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog to collapse categories of values.
 *
 */
public class CollapseCategoryDialog1
	extends AbstractDialog
	implements Constants
{
	// UI Components
	
	private JAddRemoveList			variableList;
	private JList					categoryList;
	private JScrollPane				categoryScroll;
	private JList					newCategoryList;
	private JScrollPane				newCategoryScroll;
	private JList					originalCategoryList;
	private JScrollPane				originalCategoryScroll;
	private JButton					addCategoryButton;
	private JButton					removeCategoryButton;
	
	// Model
	
	private String[]				variableNames;
	private Vector					categoryCollections = new Vector();
	private DefaultListModel		categoryListModel = new DefaultListModel();
	private	DefaultListModel		newCategoryListModel = new DefaultListModel();
	private DefaultListModel		originalCategoryListModel = new DefaultListModel();
	private TreeMap					collapsedCategories = new TreeMap();
	
	/**
	 * Creates a new collapse category dialog.
	 *
	 * @param			variableNames		the variable names
	 * @param			categories			the categories as a collection of collections
     */
	public CollapseCategoryDialog1(
		String[]		variableNames,
		Collection		categories
		)
	{
		// Attempt to create the new dialog.
		
		super();
		
		// Check the arguments.
		
		if (variableNames == null)
		{
			// Both checks run before any component is built from the arguments.
			throw new IllegalArgumentException("variableNames is null");
		}
		if (categories == null)
		{
			throw new IllegalArgumentException("categoryies is null");
		}
		
		// Save the arguments.
		
		this.variableNames = variableNames;
		// The collections are copied into a Vector so they can be looked up by variable index.
		// Entries may be null.
		this.categoryCollections.addAll(categories);
		
		// Initialize the dialog.
		
		initializeComponents();
		layoutPanel();
	}
	
	/**
	 * Returns the selected variable indices.
	 *
	 * @return			an array of the selected variable indices
	 */
	public int[] getSelectedVariableIndices()
	{
		// Get the selected values.
		
		int[]			selected = variableList.getSelectedIndices();
		
		// Return the selected value.
		
		return (selected);
	}
	
	/**
	 * Returns a map of original categories to collapsed categories.
	 *
	 * @return			a map of original categories to collapsed categories
	 */
	public Map getCollapsedCategories()
	{
		// Get the collapsed categories as a map of original
		// categories to new categories.
		
		HashMap			collapseLookupMap = new HashMap();
		// If one original category sits in more than one group, keys are visited in ascending
		// order and the last put wins. It then maps to the group with the highest key.
		Iterator		iterator = collapsedCategories.keySet().iterator();
		
		// Loop through all new categories of values.
		
		while (iterator.hasNext() == true)
		{
			Object	newCategory = iterator.next();
			Collection	originalCategories = (Collection) collapsedCategories.get(newCategory);
			Iterator	itr = originalCategories.iterator();
			
			// Loop through all original categories of values in
			// each new category.
			
			while (itr.hasNext() == true)
			{
				Object	originalCategory = itr.next();
				
				// Add a mapping from the original category to the new category.
				
				collapseLookupMap.put(originalCategory, newCategory);
			}
		}
		
		// Return the collapse map.
		
		return (collapseLookupMap);
	}
	
	/**
	 * Initializes the dialog components.
	 */
	protected void initializeComponents()
	{
		// Initialize the superclass components.
		
		super.initializeComponents();
		
		// Initialize the variable list.
		
		variableList = new JAddRemoveList();
		variableList.setListData(variableNames);
		variableList.getSourceList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		SortedListModel		targetModel = variableList.getTargetModel();
		
		// Adding or removing target variables rebuilds the category list from the variables now
		// chosen. contentsChanged is ignored.
		targetModel.addListDataListener(new ListDataListener()
			{
				public void contentsChanged(ListDataEvent e)
				{
				}
				
				public void intervalAdded(ListDataEvent e)
				{
					updateCategoryList();
				}
				
				public void intervalRemoved(ListDataEvent e)
				{
					updateCategoryList();
				}
			});
		
		// Initialize the category list.
		
		categoryList = new JList(categoryListModel);
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		categoryList.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(
					ListSelectionEvent		e
					)
				{
					// Get the selected indices.
					
					int[]		selected = categoryList.getSelectedIndices();
					
					// Set the add button enabled state.
					
					addCategoryButton.setEnabled((selected != null) && (selected.length > 0));
				}
			});
		categoryScroll = new JScrollPane(categoryList);
		categoryScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		// Initialize the new category list.
		
		newCategoryList = new JList(newCategoryListModel);
		newCategoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		newCategoryList.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(
					ListSelectionEvent		e
					)
				{
					// Get the selected indices.
					
					int		index1 = newCategoryList.getSelectedIndex();
					// The remove button is enabled while either a group or some of its original
					// categories are selected. The original list is refilled only after this
					// check.
					int[]	indices2 = originalCategoryList.getSelectedIndices();
					
					// Set the remove button enabled state.
					
					removeCategoryButton.setEnabled((index1 >= 0) || ((indices2 != null) && ((indices2).length > 0)));
					
					// Update the original category list.
					
					updateOriginalCategoryList();
				}
			});
		newCategoryScroll = new JScrollPane(newCategoryList);
		newCategoryScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		// Initialize the original category list.
		
		originalCategoryList = new JList(originalCategoryListModel);
		originalCategoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		originalCategoryScroll = new JScrollPane(originalCategoryList);
		originalCategoryScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		// Initialize the add category button.
		
		addCategoryButton = new JButton(addIcon);
		// The add button stays disabled until at least one category is selected.
		addCategoryButton.setEnabled(false);
		addCategoryButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(
					ActionEvent		e
					)
				{
					// Get the selected indices.
					
					int[]		indices = categoryList.getSelectedIndices();
					
					// If no elements are selected then
					// return.
					
					if ((indices == null) || (indices.length <= 0))
					{
						return;
					}
					
					// Get the selected original categories.
					
					Vector		originalCategories = new Vector();
					
					for (int i = 0; i < indices.length; i++)
					{
						Object	object = categoryListModel.getElementAt(indices[i]);
						
						originalCategories.add(object);
					}
					
					// Create a key for saving the new collapsed category.
					
					Double		key = null;
					
					if (collapsedCategories.size() > 0)
					{
						// Keys are Doubles counting up from 1.0, and the TreeMap keeps them
						// ascending, so lastKey is always the largest. Removing the last group
						// frees its number for reuse. With keys 1, 2 and 3, removing 3 makes the
						// next key 3.0 again, while removing 2 makes it 4.0.
						key = new Double(((Double) collapsedCategories.lastKey()).doubleValue() + 1);
					}
					else
					{
						key = new Double(1);
					}
					
					// Save all the selected categories as original categories
					// in the new collapsed category of values.
					
					collapsedCategories.put(key, originalCategories);
					
					// Remove all the original categories from the category list.
					
					Iterator	iterator = originalCategories.iterator();
					
					while (iterator.hasNext() == true)
					{
						Object	object = iterator.next();
						
						categoryListModel.removeElement(object);
					}
					
					// Update the collapsed target.
					
					updateNewCategoryList();
				}
			});
		
		// Initialize the remove category button.
		
		removeCategoryButton = new JButton(removeIcon);
		removeCategoryButton.setEnabled(false);
		removeCategoryButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(
					ActionEvent		e
					)
				{
					// Get the selected indices.
					
					int[]		indices = originalCategoryList.getSelectedIndices();
					Object		newCategory = newCategoryList.getSelectedValue();
					
					// Check if there are original categories
					// selected.
					
					if ((indices != null) && (indices.length > 0))
					{
						// Remove the original categories from the
						// target list.
						
						Vector		temp = new Vector();
						
						for (int i = 0; i < indices.length; i++)
						{
							// Values are collected first and removed afterwards, because removing
							// while walking the indices would shift the later ones.
							Object		object = originalCategoryListModel.get(indices[i]);
							
							temp.add(object);
							categoryListModel.addElement(object);
						}
						
						for (int i = 0; i < temp.size(); i++)
						{
							Object		originalCategory = temp.get(i);
							
							originalCategoryListModel.removeElement(originalCategory);
						}
						
						// Change the collapsed categories.
						
						Collection	originalCategories = (Collection) collapsedCategories.get(newCategory);
						
						originalCategories.removeAll(temp);
						if (originalCategories.size() == 0)
						{
							// Remove the collapsed category from the
							// collapsed categories.
							
							collapsedCategories.remove(newCategory);
						}
						else
						{
							// Save all the selected categories as original categories
							// in the new collapsed category of values.
							
							collapsedCategories.put(newCategory, originalCategories);
						}
						
						// Update the collapsed target.
						
						updateNewCategoryList();
					}
					else if (newCategory != null)
					{
						// Get all the original categories that comprise this new
						// collapsed category.
						
						Collection	originalCategories = (Collection) collapsedCategories.get(newCategory);
						Iterator	iterator = originalCategories.iterator();
						
						while (iterator.hasNext() == true)
						{
							Object		object = iterator.next();
							
							categoryListModel.addElement(object);
						}
						
						// Remove the new collapsed category.
						
						newCategoryListModel.removeElement(newCategory);
						collapsedCategories.remove(newCategory);
						
						// Update the collapsed target.
						
						updateNewCategoryList();
					}
				}
			});
	}
	
	/**
	 * Rebuilds the category list from the chosen variables, leaving out values already placed in a
	 * group.
	 */
	private void updateCategoryList()
	{
		// Get the selected variable indices.
		
		int[]		selectedIndices = variableList.getSelectedIndices();
		// The list is rebuilt from scratch each time, so it only ever holds categories of the
		// currently chosen variables.
		Vector		categories = new Vector();
		
		// Loop through all the selected variable indices.
		
		for (int j = 0; j < selectedIndices.length; j++)
		{
			// Get the categories for the variable.
			
			Object	categoryObj = categoryCollections.get(selectedIndices[j]);
			
			// Check if the category object is null.
			
			if (categoryObj != null)
			{
				// Add all the categories that are not already
				// in a new collapsed category.
				
				Collection			category = (Collection) categoryObj;
				Iterator			iterator = category.iterator();
				
				while (iterator.hasNext() == true)
				{
					// Get the next category.
					
					Comparable	object = (Comparable) iterator.next();
					
					// Determine if the category is not in
					// a collapsed category.
					
					boolean		exists = false;
					Collection	values = collapsedCategories.values();
					Iterator	iterator1 = values.iterator();
					
					while (iterator1.hasNext() == true)
					{
						Collection	categories1 = (Collection) iterator1.next();
						Iterator	iterator2 = categories1.iterator();
						
						while (iterator2.hasNext() == true)
						{
							Comparable	object1 = (Comparable) iterator2.next();
							
							// Compare the comparable objects.
							
							if ((object.getClass().toString().compareTo(object1.getClass().toString()) == 0) &&
								(object.compareTo(object1) == 0))
							{
								exists = true;
							}
						}
					}
					
					// indexOf uses equals, so a value offered by two chosen variables is listed
					// once. A value already inside any collapsed group is left out.
					if ((exists == false) && (categories.indexOf(object) < 0))
					{
						categories.add(object);
					}
				}
			}
		}
		
		// Set list model of unique categories.
		
		categoryListModel.clear();
		
		Iterator		iterator = categories.iterator();
		
		while (iterator.hasNext() == true)
		{
			Object		category = iterator.next();
			
			categoryListModel.addElement(category);
		}
	}
	
	/**
	 * Lists the group keys in ascending order. OK is enabled only while at least one group exists.
	 */
	private void updateNewCategoryList()
	{
		// Clear the new category list model.
		
		newCategoryListModel.clear();
		
		// Update the new category target with the collapsed
		// category names.
		
		Collection			keys = collapsedCategories.keySet();
		Iterator			iterator = keys.iterator();
		
		while (iterator.hasNext() == true)
		{
			Object		object = iterator.next();
			
			newCategoryListModel.addElement(object);
		}
		
		// Select the last new collapsed category.
		
		newCategoryList.setSelectedIndex(newCategoryListModel.getSize() - 1);
		
		// Set the ok button enabled state.
		
		okButton.setEnabled(newCategoryListModel.size() > 0);
	}
	
	/**
	 * Shows the original categories of the selected group. With no group selected the list stays
	 * empty.
	 */
	private void updateOriginalCategoryList()
	{
		// Get the selected new collapsed category.
		
		originalCategoryListModel.clear();
		
		Object	key = newCategoryList.getSelectedValue();
		
		if (key == null)
		{
			// Return without updating the original category list.
			
			return;
		}
		
		// Update the original category target list with the
		// the original categories for the new collapsed category.
		
		Collection		originalCategories = (Collection) collapsedCategories.get(key);
		Iterator		iterator = originalCategories.iterator();
		
		while (iterator.hasNext() == true)
		{
			Object		object = iterator.next();
			
			originalCategoryListModel.addElement(object);
		}
	}
	
	/**
	 * Layout the dialog panel.
	 */
	private void layoutPanel()
	{
		// Initialize the new collapse category panel.
		
		CellConstraints		cc = new CellConstraints();
		FormLayout			variableLayout = new FormLayout(
			"pref,9dlu,70dlu,9dlu,pref,9dlu,70dlu",
			"pref,pref,pref,pref,pref,pref,pref,pref,pref,pref");
		
		// All ten rows share one height, so the lists spanning several rows line up.
		variableLayout.setRowGroups(new int[][] {{1,2,3,4,5,6,7,8,9,10}});
		
		PanelBuilder		variablePanelBuilder = new PanelBuilder(variableLayout);
		
		variablePanelBuilder.addSeparator("Variables", cc.xy(1,1));
		// The variable list spans rows 2 to 10 and the category list rows 3 to 10. New categories
		// take rows 3 to 5 and original categories rows 8 to 10. The buttons are centred across
		// rows 4 to 6 in column 5.
		variablePanelBuilder.add(variableList, cc.xywh(1,2,1,9));
		variablePanelBuilder.addSeparator("Collapsing Parameters", cc.xyw(3,1,5));
		variablePanelBuilder.addLabel("Categories", cc.xy(3,2));
		variablePanelBuilder.add(categoryScroll, cc.xywh(3,3,1,8));
		
		FormLayout			buttonLayout = new FormLayout("pref", "pref,6dlu,pref");
		JPanel					buttonPanel = new JPanel(buttonLayout);
		
		buttonPanel.add(addCategoryButton, cc.xy(1,1));
		buttonPanel.add(removeCategoryButton, cc.xy(1,3));
		
		variablePanelBuilder.add(buttonPanel, cc.xywh(5,4,1,3,CellConstraints.CENTER,CellConstraints.CENTER));
		variablePanelBuilder.addLabel("New Categories", cc.xy(7,2));
		variablePanelBuilder.add(newCategoryScroll, cc.xywh(7,3,1,3));
		variablePanelBuilder.addLabel("Original Categories", cc.xy(7,7));
		variablePanelBuilder.add(originalCategoryScroll, cc.xywh(7,8,1,3));
		
		ButtonBarBuilder	buttonBar = new ButtonBarBuilder();
		
		buttonBar.addGlue();
		buttonBar.addGriddedButtons(new JButton[] {okButton, cancelButton});
		
		FormLayout			dialogLayout = new FormLayout("pref", "pref,9dlu,pref");
		PanelBuilder		dialogBuilder = new PanelBuilder(dialogLayout);
		
		dialogBuilder.add(variablePanelBuilder.getPanel(), cc.xy(1,1));
		dialogBuilder.add(buttonBar.getPanel(), cc.xy(1,3));
		this.add(dialogBuilder.getPanel());
		
		// Set the dialog border.
		
		this.setBorder(Borders.DIALOG_BORDER);
	}
	
	/**
	 * The application entry point.
	 *
	 * @param			args			the command line arguments
	 */
	public static void main(String[] args)
	{
		// Set the look and feel.
		
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// In this sample, V1 has Integer categories 1 and 2 and V2 has Long categories 3 and 4. V3
		// and V4 have none.
		Vector		categories = new Vector();
		Vector		category = new Vector();
		
		category.add(new Integer(1));
		category.add(new Integer(2));
		categories.add(category);
		
		category = new Vector();
		category.add(new Long(3));
		category.add(new Long(4));
		categories.add(category);
		categories.add(null);
		categories.add(null);
		
		CollapseCategoryDialog1		dialog = new CollapseCategoryDialog1(new String[] {"V1","V2","V3","V4"}, categories);
		int										result = dialog.showDialog(null, "Collapse Category");
		
		if (result == JOptionPane.OK_OPTION)
		{
			System.out.println("CollapseCategoryDialog is OK!");
		}
		
		System.exit(0);
	}
}
