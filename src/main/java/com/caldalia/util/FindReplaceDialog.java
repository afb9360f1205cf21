/*
 * Wires the inherited find/replace controls to a FindReplace target. The constructor loads the
 * find and replace histories from UserPreference, and initComponents fills the combos and option
 * buttons from them. The button listeners then pass the typed strings to doFind, doReplace or
 * doReplaceAll on the target. The last command run is kept in command, and new strings are added
 * to the dialog's own history lists, which callers read back. This code enables Replace and
 * Replace/Find only after a find succeeds and disables them after each replace.
 */
package com.caldalia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class FindReplaceDialog extends JFindReplaceDialog
{
	/**
	 * Find history, seeded from saved preferences; find() inserts unseen strings at index 0, so
	 * the newest comes first.
	 */
	private ArrayList<String> finds = new ArrayList<String>();
	/**
	 * Replace history, kept the same way as finds but filled by replace() only.
	 */
	private ArrayList<String> replaces = new ArrayList<String>();
	private FindReplace component;
	private String findText = "";
	/**
	 * -1 until a button is pressed, then the FindReplace constant of the last button's action.
	 */
	private int command = -1;

	/**
	 * A null target is rejected before any wiring, because every button handler calls into it; a
	 * null or empty findText makes the first history entry preselected instead.
	 */
	public FindReplaceDialog(JFrame frame, FindReplace comp, String findText)
	{
		super(frame);
		
		if(comp == null)
		{
			throw new IllegalArgumentException("The component for find/replace operation is null");
		}
		
		this.component = comp;
		this.findText = findText;
		this.finds.addAll(UserPreference.getFindStrings());
		this.replaces.addAll(UserPreference.getReplaceStrings());
		
		initComponents();
	}
	
	private void initComponents()
	{
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}});
		
		// The editor's document is watched, rather than the combo selection, so the Find button's
		// state follows each keystroke.
		JTextComponent textComponent = (JTextComponent)this.findCombo.getEditor().getEditorComponent();
		Document doc = textComponent.getDocument();
		
		doc.addDocumentListener(new DocumentListener(){
			public void changedUpdate(DocumentEvent e){}
			public void insertUpdate(DocumentEvent e)
			{
				setEnabled(findButton, findCombo);
			}
			public void removeUpdate(DocumentEvent e)
			{
				setEnabled(findButton, findCombo);
			}
		});
		
		this.findCombo.removeAllItems();
		for(String s : this.finds)
		{
			this.findCombo.addItem(s);
		}
		
		// A non-empty initial text wins over the history, e.g. opening with "abc" shows "abc" even
		// when it is not in the list.
		if(this.findText != null && this.findText.length() > 0)
		{
			this.findCombo.setSelectedItem(this.findText);
		}
		else if(this.findCombo.getItemCount() > 0)
		{
			this.findCombo.setSelectedIndex(0);
		}
		
		this.replaceCombo.removeAllItems();
		for(String s : this.replaces)
		{
			this.replaceCombo.addItem(s);
		}
		
		// Direction, scope and case options are restored from saved preferences.
		if(UserPreference.isFindForward())
		{
			forwardRadio.setSelected(true);
		}
		else
		{
			backwardRadio.setSelected(true);
		}
		
		if(UserPreference.isFindSelected())
		{
			selectedRadio.setSelected(true);
		}
		else
		{
			allRadio.setSelected(true);
		}
		
		caseBox.setSelected(UserPreference.isFindCaseSensitive());
		// Sets the initial state, since the document listener only fires on later edits.
		setEnabled(findButton, findCombo);
		
		findButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				find();
				// Recorded after find() whether or not a match was found.
				command = FindReplace.FIND;
			}});
		
    	replaceButton.setEnabled(false);
    	replaceButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				replace();
				command = FindReplace.REPLACE;
			}});
		
    	replaceFindButton.setEnabled(false);
    	replaceFindButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// replace() disables both replace buttons, and the following find() re-enables
				// them only if it finds another match.
				replace();
				find();
				command = FindReplace.REPLACE_FIND;
			}});
		
    	replaceAllButton.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent e)
			{
				// Replace All reads both editors directly and adds neither string to the
				// histories; a null replace item becomes the empty string.
				Object selected = findCombo.getEditor().getItem();
				if(selected == null || selected.toString().length() == 0)
				{
					return;
				}
				
		       	String find = selected.toString();
		       	String replace = "";
		       	selected = replaceCombo.getEditor().getItem();
		       	if(selected != null)
		       	{
		       		replace = selected.toString();
		       	}
		       	
		       	// The direction option is not passed here, only scope and case.
		       	component.doReplaceAll(find, replace, isSelected(), isCaseSensitive());
		       	command = FindReplace.REPLACE_ALL;
			}});
	}
	
	/**
	 * Returns false without searching when the editor text is empty; otherwise it records the text
	 * in the history and asks the target. Only success enables the replace buttons, and a failed
	 * find leaves them as they were.
	 */
	private boolean find()
	{
		Object selected = this.findCombo.getEditor().getItem();
		if(selected == null || selected.toString().length() == 0)
		{
			return false; // it's null or empty, do nothing
		}
       	String find = selected.toString();
       	if(!this.finds.contains(find))
       	{
       		this.finds.add(0, find);
       	}
       	
       	if(component.doFind(find, isForward(), isSelected(), isCaseSensitive()))
       	{
       		replaceButton.setEnabled(true);
       		replaceFindButton.setEnabled(true);
       		return true;
       	}
       	else
       	{
       		return false;
       	}
	}
	
	/**
	 * The replacement is recorded even when empty, e.g. a cleared replace box adds "" once at the
	 * front of the history.
	 */
	private void replace()
	{
		Object selected = this.findCombo.getEditor().getItem();
		if(selected == null || selected.toString().length() == 0)
		{
			return; // it's null or empty, do nothing
		}
       	
		String find = selected.toString();
       	String replace = "";
       	selected = replaceCombo.getEditor().getItem();
       	if(selected != null)
       	{
       		replace = selected.toString();
       	}
       	if(!this.replaces.contains(replace))
       	{
       		this.replaces.add(0, replace);
       	}
       	
       	component.doReplace(find, replace);
       	replaceButton.setEnabled(false);
       	replaceFindButton.setEnabled(false);
	}
	
	/**
	 * Enables the button only when the combo's editor holds non-empty text.
	 */
	private void setEnabled(JButton button, JComboBox combo)
	{
		Object o = combo.getEditor().getItem();
		button.setEnabled(o != null && o.toString().length() > 0);
	}
	
	public int getCommand()
	{
		return command;
	}
	
	/**
	 * Returns the dialog's own list, so later finds see any changes the caller makes.
	 */
	public ArrayList<String> getFindStrings()
	{
		return this.finds;
	}
	
	public ArrayList<String> getReplaceStrings()
	{
		return this.replaces;
	}
	
	public boolean isForward()
	{
		return forwardRadio.isSelected();
	}
	
	/**
	 * True when the "all" radio is off, meaning the operation is limited to the selection.
	 */
	public boolean isSelected()
	{
		return !allRadio.isSelected();
	}
	
	public boolean isCaseSensitive()
	{
		return caseBox.isSelected();
	}
}
