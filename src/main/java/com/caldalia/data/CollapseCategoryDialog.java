/*
 * Lets the user pick columns of a data grid and fold chosen categories of each column into new
 * numbered categories, optionally naming new variables to hold the result. Columns move between an
 * available list and a selected list. Selecting columns loads their categories and shows those of
 * the first selected column. Grouping selected categories creates a new category that records the
 * originals it replaces, and each edit applies the same list positions to every selected column,
 * while only the first column's lists are shown. Three per-column maps and three list models hold
 * the shared state. After showDialog returns OK, callers read getValues, getCategories and
 * getNewVariableNames.
 */
package com.caldalia.data;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.SortedListModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings({"rawtypes","unchecked"})
public class CollapseCategoryDialog extends JCollapseCategoryDialog 
{
	// Stays CANCEL_OPTION unless the OK handler runs, so closing the window by any other route
	// reports a cancel.
	private int option = JOptionPane.CANCEL_OPTION;
	private DefaultDataGridModelEx dataModel;
	private String[] variables;
	// Maps each column name to its position in the grid; it is handed to
	// EQSUtilities.addRemoveList each time variables move between the two lists.
	final Map<Object, Integer> orders = new HashMap<Object, Integer>();
	private DefaultListModel variableListModel;
	private DefaultListModel selectedVariableListModel;
	
	// These three models show only the first selected variable: its remaining categories, its new
	// categories, and the originals of the selected new category.
	private SortedListModel categoryListModel = new SortedListModel();
	private SortedListModel newCategoryListModel = new SortedListModel();
	private SortedListModel originalCategoryListModel = new SortedListModel();
	
	// Holds, per variable, the categories not yet folded into any new category. It is filled
	// lazily the first time the variable is selected, so variables never selected are absent.
	private Map<String, ArrayList<Category>> uncollapsedCategoryMap = new HashMap<String, ArrayList<Category>>();
	// Holds, per variable, the new categories created for it, re-sorted after each addition.
	private Map<String, ArrayList<Category>> newCategoryMap = new HashMap<String, ArrayList<Category>>();
	// Maps each new category to the original categories it replaces; getValues turns this into
	// pairs of original code and new code.
	private Map<Category, ArrayList<Category>> originalCategoryMap = new HashMap<Category, ArrayList<Category>>();
	private MouseListener mouseListener;
	// Column names are read once here, and orders records each one's position, so columns V1 and
	// V2 give V1→0 and V2→1. initComponents must come after this, because it builds the variable
	// list from these names.
	public CollapseCategoryDialog(JFrame parent, JDataGridEx dataGrid)
	{
		super(parent);
		
		this.dataModel = (DefaultDataGridModelEx)dataGrid.getDataGridModelEx();
		this.variables = dataModel.getColumnNames();
		int index = 0;
		for(String v: variables)
		{
			orders.put(v, index++);
		}
		initComponents();
	}
	// Returns the option left by the OK or Cancel handler, or CANCEL_OPTION if neither ran.
	public int showDialog()
	{
		setLocationRelativeTo(this.getParent());
		setVisible(true);
		return option;
	}
	public boolean createNewVariables()
	{
		return this.newVariableBox.isSelected();
	}
	// Pairs the i-th entry of the selected-variable list with the i-th combo item, which relies on
	// the list-data listener keeping the combo in the same order as that list. The TreeMap orders
	// the result by original name.
	public  Map<String, String> getNewVariableNames()
	{
		int itemCount = this.variableNameCombo.getItemCount();
		Map<String, String> names = new TreeMap<String, String>();
		for(int i=0; i<itemCount; i++)
		{
			names.put(selectedVariableList.getModel().getElementAt(i).toString(), variableNameCombo.getItemAt(i).toString());
		}
		return names;
	}
	// Builds, for each variable that was ever selected, a fresh list of its remaining uncollapsed
	// categories followed by its new categories, leaving the stored lists unchanged.
	public Map<String, ArrayList<Category>> getCategories()
	{
		Map<String, ArrayList<Category>> categoriesMap = new HashMap<String, ArrayList<Category>>();
		for(String variable: uncollapsedCategoryMap.keySet())
		{
			ArrayList<Category> uncollapsedCategories = uncollapsedCategoryMap.get(variable);
			ArrayList<Category> categories = new ArrayList<Category>(uncollapsedCategories);
			ArrayList<Category> newCategories = newCategoryMap.get(variable);
			if(newCategories != null)
			{
				categories.addAll(newCategories);
			}
			categoriesMap.put(variable, categories);
		}
		return categoriesMap;
	}

	private void initComponents()
	{
		this.variableListModel = new DefaultListModel();
		this.variableListModel.removeAllElements();

		for(String variable: this.variables)
		{
			this.variableListModel.addElement(variable);
		}
		this.variableList.setModel(this.variableListModel);
		
		this.selectedVariableListModel = new DefaultListModel();
		this.selectedVariableListModel.removeAllElements();
		// initVariableNameComponents later attaches its list-data listener to whatever model
		// selectedVariableList holds at that moment, so this model must be set before that call.
		this.selectedVariableList.setModel(this.selectedVariableListModel);
		
		this.addVariableButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				EQSUtilities.addRemoveList(variableList, selectedVariableList, orders);
			}
		});
		this.removeVariableButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				EQSUtilities.addRemoveList(selectedVariableList, variableList, orders);
			}
		});
		// Loads the uncollapsed list of every selected variable, because the add and remove
		// handlers look up that list for each selected variable; only the first variable fills the
		// visible lists.
		this.selectedVariableList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				Object[] selectedVariables = selectedVariableList.getSelectedValues();
				if(selectedVariables.length == 0)
				{
					categoryListModel.clear();
					return;
				}
				
				for(int i=0; i<selectedVariables.length; i++)
				{					
					String variable = selectedVariables[i].toString();
					ArrayList<Category> categories = uncollapsedCategoryMap.get(variable);
					if(categories == null)
					{
						// Copies the column's categories from the data model into a new list that
						// this dialog then edits.
						categories = new ArrayList(dataModel.getColumnCategories(dataModel.getColumnIndex(variable)));
						uncollapsedCategoryMap.put(variable, categories);
					}
					
					if(i==0)
					{
						categoryListModel.setListData(categories);
						
						Collection<Category> newCategories = newCategoryMap.get(variable);
						// When the first variable already has new categories, the first one is
						// selected and its originals are shown; otherwise both right-hand lists
						// are emptied.
						if((newCategories != null) && (newCategories.size() != 0))
						{
							newCategoryListModel.setListData(newCategories);
							newCategoryList.clearSelection();
							newCategoryList.addSelectionInterval(0, 0);
							
							Category c = newCategories.iterator().next();
							originalCategoryListModel.setListData(originalCategoryMap.get(c));
						}
						else
						{
							newCategoryListModel.clear();
							originalCategoryListModel.clear();
						}
					}
				}
			}
		});   
		
		this.categoryList.setModel(categoryListModel);
		
		this.addNewCategoryButton.setEnabled(false);
		this.categoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				addNewCategoryButton.setEnabled(categoryList.getSelectedValues().length>0);
			}
			
		});
		// Creates one new category per selected variable from the categories chosen in
		// categoryList. The same indices are applied to each selected variable's own uncollapsed
		// list, skipping indices past its end, so they pick whatever categories sit at those
		// positions in each list.
		this.addNewCategoryButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int[] selectedIndices = categoryList.getSelectedIndices();
				if(selectedIndices.length == 0)
				{
					return;
				}
				Object[] selectedVariables = selectedVariableList.getSelectedValues();
				for(int variableIndex=0; variableIndex<selectedVariables.length; variableIndex++)
				{
					String variable = selectedVariables[variableIndex].toString();
					
					// The new code is the lowest unused whole number for this variable, as chosen
					// by createCategory.
					Category category = createCategory(variable);
					
					ArrayList<Category> categories = uncollapsedCategoryMap.get(variable);
					ArrayList<Category> originals = new ArrayList<Category>();
					for(int i=0; i<selectedIndices.length; i++)
					{
						if(selectedIndices[i] < categories.size())
						{
							originals.add(categories.get(selectedIndices[i]));
						}
					}
					
					ArrayList<Category> newCategories = newCategoryMap.get(variable);
					if(newCategories == null)
					{
						newCategories = new ArrayList<Category>();
						newCategoryMap.put(variable, newCategories);
					}
					newCategories.add(category);
					// Both lists are kept in Category's natural order through its compareTo.
					Collections.sort(newCategories);
					Collections.sort(originals);
					originalCategoryMap.put(category, originals);
					// Only the first variable drives the visible lists: the new category is
					// appended and selected, and the chosen categories move from the left list to
					// the originals list.
					if(variableIndex == 0)
					{
						newCategoryListModel.addElement(category);
						originalCategoryListModel.clear();
						
						for(int i=0;i<selectedIndices.length;i++)
						{
							System.out.println("i="+i+",category="+categories.get(selectedIndices[i]));
							originalCategoryListModel.addElement(categories.get(selectedIndices[i]));
							categoryListModel.removeElement(categories.get(selectedIndices[i]));
						}
						newCategoryList.clearSelection();
						newCategoryList.setSelectedValue(category, true);
					}
					// Removing from the highest index down keeps lower indices valid. For
					// [A,B,C,D] with indices 1 and 3, D goes first and then B, leaving [A,C].
					// Ascending order would remove B, then find index 3 past the end of [A,C,D]
					// and skip it, leaving D behind.
					for(int i=selectedIndices.length-1;i>=0; i--)
					{
						if(selectedIndices[i] < categories.size())
						{
							categories.remove(selectedIndices[i]);
						}
					}
				}
			}
		});
		
		this.removeNewCategoryButton.setEnabled(false);
		this.newCategoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				removeNewCategoryButton.setEnabled(newCategoryList.getSelectedValues().length>0);
			}
			
		});
		// The removal itself happens in removeSelectedNewCategories, which reads the selection
		// again.
		this.removeNewCategoryButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int[] indices = newCategoryList.getSelectedIndices();
				if(indices.length == 0)
				{
					return;
				}
				Object [] selectedVariables = selectedVariableList.getSelectedValues();
				removeSelectedNewCategories();
			}
		});

		this.newCategoryList.setModel(this.newCategoryListModel);
		this.newCategoryList.addMouseListener(getMouseListener());

		// Adds a second listener on the same selection, which refills the originals list with
		// those of the first selected new category, or leaves it empty when nothing is selected.
		this.newCategoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				Object[] categories = newCategoryList.getSelectedValues();
				/* add to original list */
				originalCategoryListModel.clear();
				if(categories.length>0)
				{
					originalCategoryListModel.setListData(originalCategoryMap.get(categories[0]));
				}
			}
			
		});
		this.originalCategoryList.setModel(originalCategoryListModel);
		
		this.addOriginalCategoryButton.setEnabled(false);
		// Like the earlier categoryList listener does for addNewCategoryButton, this enables
		// addOriginalCategoryButton whenever any category is selected.
		this.categoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				addOriginalCategoryButton.setEnabled(categoryList.getSelectedIndices().length>0);
			}
			
		});
		
		// Adds the selected categories to the originals of the first selected new category. This
		// handler acts on the first selected variable only, unlike the add and remove handlers
		// that loop over all selected variables.
		this.addOriginalCategoryButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object[] selectedCategories = categoryList.getSelectedValues();
				if(selectedCategories.length == 0)
				{
					return;
				}
				
				Object[] selectedNewCategories = newCategoryList.getSelectedValues();
				if(selectedNewCategories.length == 0)
				{
					return;
				}
				Category newCategory = (Category)selectedNewCategories[0];
				ArrayList<Category> originals = originalCategoryMap.get(newCategory);
				/* add to original list */
				Object[] selectedVariables = selectedVariableList.getSelectedValues();
				// Each category moves into the selected new category's originals and is removed,
				// by equality, from the uncollapsed list of the first selected variable, whose lists are shown.
				for(Object c : selectedCategories)
				{
					originals.add((Category)c);
					originalCategoryListModel.addElement(c);
					categoryListModel.removeElement(c);
					uncollapsedCategoryMap.get(selectedVariables[0].toString()).remove(c);
				}
				// Keeps the originals list in Category's natural order after the additions.
				Collections.sort(originals);
				
			}
		});
		
		this.addOriginalCategoryButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		});
		
		this.removeOriginalCategoryButton.setEnabled(false);
		this.originalCategoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				removeOriginalCategoryButton.setEnabled(originalCategoryList.getSelectedValues().length>0);
			}
			
		});
		
		// Moves the selected originals back to the uncollapsed list. For each selected variable it
		// takes the new category at the same position as the first selected one and applies the
		// selected positions to that category's originals, skipping variables or positions that do
		// not exist.
		this.removeOriginalCategoryButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int[] originalIndices = originalCategoryList.getSelectedIndices();
				if(originalIndices.length == 0)
				{
					return;
				}
				int[] newIndices = newCategoryList.getSelectedIndices();
				if(newIndices.length == 0)
				{
					return;
				}
				
				int[] variableIndices = selectedVariableList.getSelectedIndices();
				/* move the selected originals back to the uncollapsed categories */
				for(int i=0; i<variableIndices.length; i++)
				{
					String variable = selectedVariableListModel.get(variableIndices[i]).toString();
					ArrayList<Category> uncollapsed = uncollapsedCategoryMap.get(variable);
					
					ArrayList<Category> variableNewCategories = newCategoryMap.get(variable);
					if((variableNewCategories == null) || (newIndices[0] >= variableNewCategories.size()))
					{
						continue;
					}
					Category selectedNewCategory = variableNewCategories.get(newIndices[0]);
					ArrayList<Category> originals = originalCategoryMap.get(selectedNewCategory);
					
					for(int index=0; index<originalIndices.length; index++)
					{
						if((originalIndices[index] < originals.size()))
						{
							Category c = originals.get(originalIndices[index]);
							uncollapsed.add(c);
							if(i == 0)
							{
								categoryListModel.addElement(c);
							}
						}
					}
					
					Collections.sort(uncollapsed);
					// Descending index order, as in the add handler, keeps the remaining positions
					// valid while removing.
					for(int j=originalIndices.length-1; j>=0; j--)
					{
						int index = originalIndices[j];
						if(index < originals.size())
						{
							Category original = originals.get(index);
							
							originals.remove(index);
							if(i == 0)
							{
								originalCategoryListModel.removeElement(original);
							}
						}
					}
					// A new category left with no originals is dropped from the variable, and the
					// selection moves to the neighbouring entry of the visible list.
					if(originals.size() == 0)
					{
						newCategoryMap.get(variable).remove(selectedNewCategory);
						if(i == 0)
						{
							newCategoryListModel.removeElement(selectedNewCategory);
							updateListSelection(newCategoryList, newCategoryListModel, new int[]{newIndices[0]});
						}
					}
				}
			}
		});
		
	
		// Runs after the selected-variable model is installed, since it listens to that model for
		// added and removed variables.
		initVariableNameComponents();
		this.okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Names are checked only when new variables are requested; a failed check leaves
				// the dialog open with option unchanged.
				if(createNewVariables() && (!isNewVariablesValid()))
				{
					return;
				}
				
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		this.cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
	}
	// Picks the smallest whole number from 1 up that no existing new category of the variable uses
	// as its code. A code that does not parse as a number keeps Integer.MIN_VALUE and never
	// matches. For codes 1.0, 2.0 and 4.0 the loop finds 1 and 2 taken and returns 3; with no new
	// categories it returns 1. The result is wrapped as a Double code.
	private Category createCategory(String variable) 
	{
		int group = 1;
		Collection<Category> newCategories = newCategoryMap.get(variable);
		if((newCategories != null)&&(newCategories.size()>0))
		{
			while(true)
			{
				boolean exist = false;
				for(Object o : newCategories)
				{
					Category c = (Category)o;
					double index = Integer.MIN_VALUE;
					try
					{
						index = Double.parseDouble(c.code().toString());
					}
					catch(Exception ex)
					{
						
					}
					if((index) == group)
					{
						exist = true;
						break;
					}
				}
				if(!exist)
				{
					break;
				}
				group = group+1;
			}
		}
		Category category = new Category(new Double(group));
		return category;
	}
	// Dissolves the selected new categories of each selected variable: their originals go back to
	// the uncollapsed list, which is then re-sorted, and the new category is removed. Positions
	// are applied to each variable's own list, and only the first variable updates the visible
	// lists and selection.
	private void removeSelectedNewCategories()
	{
		int[] indices = newCategoryList.getSelectedIndices();
		if(indices.length == 0)
		{
			return;
		}
		Object [] selectedVariables = selectedVariableList.getSelectedValues();
		for(int index = 0; index<selectedVariables.length; index++)
		{
			String variable = selectedVariables[index].toString();
			ArrayList<Category> uncollapsedCategories = uncollapsedCategoryMap.get(variable);
			ArrayList<Category> newCategories = newCategoryMap.get(variable);
			if(newCategories == null)
			{
				continue;
			}
			// walk backwards so removals do not shift the remaining indices
			for(int i=indices.length-1; i>=0; i--)
			{
				if(indices[i] < newCategories.size())
				{
					Category category = newCategories.get(indices[i]);
					
					if(index == 0)
					{
						newCategoryListModel.removeElement(category);
					}
					
					Collection<Category> originals = originalCategoryMap.get(category);
					
					/* return the originals to the uncollapsed categories */
					for(Category c : originals)
					{
						uncollapsedCategories.add(c);
						if(index == 0)
						{
							categoryListModel.addElement(c);
						}
					}
					
					Collections.sort(uncollapsedCategories);
					newCategories.remove(category);
				}
			}
			if(index == 0)
			{
				updateListSelection(newCategoryList, newCategoryListModel, indices);
			}
		}
	}

	// Reselects the entry at the first removed position, or the one before it when that position
	// now lies past the end, and selects nothing if the list is empty. Removing the last of three
	// entries, at index 2, leaves size 2, so index 1 is selected. addSelectionInterval adds to any
	// existing selection.
	private void updateListSelection(JList list, SortedListModel model, int[] indices)
	{
		if(model.getSize() == 0)
		{
			return;
		}
		int selection = indices[0];
		if(selection > model.getSize()-1)
		{
			selection--;
		}
		list.addSelectionInterval(selection, selection);
	}
	
	// Creates the listener once and returns the same instance on later calls.
	private MouseListener getMouseListener()
	{
		if(this.mouseListener != null)
		{
			return this.mouseListener;
		}
		this.mouseListener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				Object source = e.getSource();
				// On a double-click in the new-category list, and only while categoryList is
				// enabled, this opens CategoryEditingDialog for the entry under the pointer. On OK
				// only the name changes, because the code is set back to the value it already had.
				// locationToIndex gives -1 for an empty list, which ends the handler.
				if ((e.getClickCount() == 2) && (categoryList.isEnabled()))
				{
					int index = newCategoryList.locationToIndex(e.getPoint());
					if(index < 0)
					{
						return;
					}
					Category category = (Category)newCategoryListModel.getElementAt(index);
					Object categoryCode = category.code();
					Object categoryName = category.name();
					CategoryEditingDialog dialog = new CategoryEditingDialog(categoryCode, categoryName);
					if(dialog.showDialog(CollapseCategoryDialog.this, "Category Name Editing") != JOptionPane.OK_OPTION)
					{
						return;
					}
					category.setCode(categoryCode);
					category.setName(dialog.getCategoryName());
				}
			}
		};
		return this.mouseListener;
	}
	
	// Keeps variableNameCombo parallel to the selected-variable list, with one item per selected
	// variable at the same index and a default name of "c_" plus the variable, so V1 gives c_V1.
	private void initVariableNameComponents()
	{
		this.variableNameCombo.removeAllItems();
		this.newVariableBox.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				variableNameCombo.setEnabled(newVariableBox.isSelected());
			}
			
		});
		this.selectedVariableList.getModel().addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent e)
			{
				int index0 = e.getIndex0();
				int index1 = e.getIndex1();
				ListModel model = selectedVariableList.getModel();
				
				for(int i=index0; i<= index1; i++)
				{
					String name = "c_"+model.getElementAt(i);
					System.out.println("new variable name="+name);
					ComboItem item = new ComboItem(name);
					variableNameCombo.insertItemAt(item, i);
					variableNameCombo.setSelectedItem(item);
				}
			}
			
			public void intervalRemoved(ListDataEvent e)
			{
				int index0 = e.getIndex0();
				int index1 = e.getIndex1();
				// Removing from index1 down to index0 keeps the positions still to be removed
				// valid.
				for(int i=index1; i>=index0; i--)
				{
					variableNameCombo.removeItemAt(i);
				}
			}
			public void contentsChanged(ListDataEvent e)
			{
				
			}
		});
		// Shows the combo item of the first selected variable, or clears the combo selection with
		// -1.
		this.selectedVariableList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged (ListSelectionEvent e)
			{
				if(e.getValueIsAdjusting())
				{
					return;
				}
				int[] indices = selectedVariableList.getSelectedIndices();
				if(indices.length>0)
				{
					variableNameCombo.setSelectedIndex(indices[0]);
				}
				else
				{
					variableNameCombo.setSelectedIndex(-1);
				}
			}
		});
		// Each key release writes the editor's text into the selected ComboItem, so
		// getNewVariableNames sees the edited name.
		variableNameCombo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				String name = variableNameCombo.getEditor().getItem().toString();
				ComboItem item = (ComboItem)variableNameCombo.getSelectedItem();
				System.out.println("Selected item="+item+"Changed name="+name);
				if(item == null)
				{
					return;
				}
				item.setName(name);
			}
		});
	}
	
	// Runs three checks in order and stops at the first failure with a message: an empty name, a
	// name used more than once, and a name equal to an existing column. Each name is compared with
	// all names, itself included, so a count of 2 or more means a repeat; c_V1 entered twice gives
	// 2.
	private boolean isNewVariablesValid()
	{
		boolean valid = true;
		Collection<String> names = this.getNewVariableNames().values();
		for(String name : names)
		{
			if(name.isEmpty())
			{
				JOptionPane.showMessageDialog(this, "New Variable name can not be empty!");
				return false;
			}
		}
		for(String newName : names)
		{
			/* Check duplicate */
			int count = 0;
			for(String name : names)
			{
				if(name.equals(newName))
				{
					count++;
				}
			}
			if(count>=2)
			{
				JOptionPane.showMessageDialog(this, "New variable name '"+newName+"' is duplicate");
				return false;
			}
		}
		for(String newName : names)
		{
			/* Check clash with the original variables */
			for(String v : variables)
			{
				if(newName.equals(v))
				{
					JOptionPane.showMessageDialog(this, "New variable name '"+newName+"' exists in the original variables!");
					return false;
				}
			}
		}
		return valid;
	}
	
	
	// Holds a combo entry whose name can be changed in place; toString supplies both the shown
	// text and the value read by getNewVariableNames.
	class ComboItem
	{
		private String name;
		public ComboItem(String name)
		{
			this.name = name;
		}
		public String getName()
		{
			return this.name;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String toString()
		{
			return this.name;
		}
	}
	
	// For each variable with new categories, maps every original code to the code of the new
	// category that absorbed it. A new category coded 1.0 with originals coded 2 and 4 yields
	// {2→1.0, 4→1.0}. A variable whose new categories were all removed still appears, with an
	// empty map.
	public Map<String, Map<Object, Object>> getValues()
	{
		Map<String, Map<Object, Object>> categories = new HashMap<String, Map<Object, Object>>();
		for(String variable : this.newCategoryMap.keySet())
		{
			Map<Object, Object> codes = new HashMap<Object, Object>();
			categories.put(variable, codes);
			ArrayList<Category> newCategories = newCategoryMap.get(variable);
			for(Category c : newCategories)
			{
				Object newCode = c.code();
				ArrayList<Category> originals = originalCategoryMap.get(c);
				for(Category original : originals)
				{
					Object originalCode = original.code();
					codes.put(originalCode, newCode);
				}
			}
		}
		return categories;
	}
	
	// Demo entry point that builds a small grid with two integer-valued columns, V1 and V2, and
	// shows the dialog. On OK it prints the code mappings and adds one column per new variable
	// name.
	public static void main(String[] args)
	{
		try
		{
			// If the system look and feel cannot be set, the current one stays and the error is
			// only printed.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		DefaultDataGridModelEx dataGridModel = new DefaultDataGridModelEx(10, 10);
		
		dataGridModel.setColumnName("V1", 0);
		dataGridModel.setColumnClass(String.class, 1);
		dataGridModel.setValueAt(1, 0, 0);
		dataGridModel.setValueAt(2, 1, 0);
		dataGridModel.setValueAt(3, 2, 0);
		dataGridModel.setValueAt(4, 3, 0);
		dataGridModel.setValueAt(5, 4, 0);
		dataGridModel.setValueAt(1, 5, 0);
		
		dataGridModel.setColumnName("V2", 1);
		dataGridModel.setColumnClass(String.class, 1);
		dataGridModel.setValueAt(1, 0, 1);
		dataGridModel.setValueAt(2, 1, 1);
		dataGridModel.setValueAt(3, 2, 1);
		dataGridModel.setValueAt(4, 3, 1);
		dataGridModel.setValueAt(4, 4, 1);
		dataGridModel.setValueAt(2, 5, 1);
		
		JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
		
		dataGrid.setFile(new FileEx("Test", FileEx.FileType.DATA));
		CollapseCategoryDialog dialog = new CollapseCategoryDialog(null, dataGrid);
		if(dialog.showDialog() == JOptionPane.OK_OPTION)
		{
			System.out.println("CollapseCategoryDialog is OK!");
			Map<String, String> names = dialog.getNewVariableNames();
			Map<String, Map<Object, Object>> categories = dialog.getValues();
			
			for(String variable : categories.keySet())
			{
				System.out.println("Variable="+variable+" *****************");
				Map<Object, Object> codes = categories.get(variable);
				for(Object code : codes.keySet())
				{
					System.out.println("Original code="+code+", new code="+codes.get(code));
				}
			}
			for(String name : names.keySet())
			{
				System.out.println("Original name="+name+", new name="+names.get(name));
				dataGridModel.addColumn(name, names.get(name));
				System.out.println("Data column count="+dataGridModel.getColumnCount());
			}
		}
		System.exit(0);
	}

}
