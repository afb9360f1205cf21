/*
 * Adds behaviour to the lists, spinner and buttons inherited from JLatentModelDialog1. The user
 * moves variables between an available pool and a deployed list and sets an integer time for each
 * deployed variable. The constructor keeps the caller's variable list, deployed list and time map,
 * fills the pool with the variables not already deployed, and attaches the listeners. Moves
 * between the lists keep both in the order of the full variable list through a shared static
 * comparator. showDialog shows the dialog and returns the recorded option, after which
 * getDeployedVariables and getTimeLines give the result.
 */
package com.caldalia.diagram.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LatentModelDialog1 extends JLatentModelDialog1 {

	/**
	 * OK_OPTION after Continue, CANCEL_OPTION after Cancel. It stays CANCEL_OPTION if the window is
	 * closed any other way.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	
	/**
	 * Kept by reference, not copied: getDeployedVariables overwrites the caller's deployed list,
	 * and the spinner listener updates the caller's timeLines map in place.
	 */
	private List<String> variables;
	private DefaultListModel variableListModel = new DefaultListModel();
	private DefaultListModel deployedListModel = new DefaultListModel();
	
	private ArrayList<String> deployed;
	private HashMap<String, Integer> timeLines;
	
	/**
	 * Static, so every instance shares the comparator built last; getComparator replaces it when a
	 * different list object is passed.
	 */
	private static Comparator<Object> comparator;
	private static List<String> comparatorVariables;
	
	/**
	 * True only while the selection listener pushes a stored time into the spinner, so that the
	 * spinner's change listener ignores that change.
	 */
	private boolean settingSpin;
	
	public LatentModelDialog1(JFrame frame, List<String> variables,
			ArrayList<String> deployedVariables, HashMap<String, Integer> timeLines) {
		super(frame);
		
		this.variables = variables;
		this.deployed = deployedVariables;
		this.timeLines = timeLines;
 
		initComponents();
	}
	
	public int showDialog() {
		// Centres the dialog on its owner before showing it.
		setLocationRelativeTo(getParent());
		setVisible(true);
		
		return option;
	}
	
	private void initComponents() {
		variableList.setModel(variableListModel);
	
		deployedList.setModel(deployedListModel);
		
		// Each variable goes into one list at the start: the pool gets those not already deployed,
		// in the order of variables, and the deployed list keeps the caller's order.
		for (String v : variables) {
			if (!deployed.contains(v)) {
				variableListModel.addElement(v);
			}
		}
		
		for (String v : deployed) {
			deployedListModel.addElement(v);
		}
		
		addButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Merges the selected pool items with the deployed items, sorts them by position
				// in variables, rebuilds the deployed list, then removes the moved items from the
				// pool. Example: variables [a,b,c,d], deployed [b,d], selecting c gives deployed
				// [b,c,d].
				Object[] selects = variableList.getSelectedValues();
				if (selects.length == 0)
					return;
				
				Object[] deployedVariables = deployedListModel.toArray();
				
				Object[] sortedVariables = new Object[selects.length+deployedVariables.length];
				System.arraycopy(selects, 0, sortedVariables, 0, selects.length);
				System.arraycopy(deployedVariables, 0, sortedVariables, selects.length, deployedVariables.length);
				Arrays.sort(sortedVariables, LatentModelDialog1.getComparator(variables));
				
				// Clearing and re-adding fire list events, so the data listener below re-checks
				// whether Continue is enabled.
				deployedListModel.clear();
				for (Object v : sortedVariables)
					deployedListModel.addElement(v);
				
				for (Object v : selects) {
					variableListModel.removeElement(v);
				}
			}
		});
		
		removeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Mirror of the add handler: the selected deployed items are merged back into the
				// pool in the order of variables and removed from the deployed list.
				Object[] selects = deployedList.getSelectedValues();
				if (selects.length == 0)
					return;
				
				Object[] vars = variableListModel.toArray();
				
				Object[] sortedVariables = new Object[selects.length+vars.length];
				System.arraycopy(selects, 0, sortedVariables, 0, selects.length);
				System.arraycopy(vars, 0, sortedVariables, selects.length, vars.length);
				Arrays.sort(sortedVariables, LatentModelDialog1.getComparator(variables));
				
				variableListModel.clear();
				for (Object v : sortedVariables)
					variableListModel.addElement(v);
				
				for (Object v : selects) {
					deployedListModel.removeElement(v);
				}
			}
		});
		
		deployedList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				Object[] selects = deployedList.getSelectedValues();
				if (selects.length == 0)
					return;
				
				// Shows the time of the last selected variable. Auto-unboxing needs timeLines to
				// hold an entry for it, and with several variables selected the others may hold
				// different values.
				int timeLine = timeLines.get(selects[selects.length - 1]);
				settingSpin = true;
				// Resetting the flag in finally means an exception from setValue cannot leave
				// later user edits ignored.
				try {
					timeSpin.setValue(timeLine);
				} finally {
					settingSpin = false;
				}
			}
		});
		
		timeSpin.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				Object[] selects = deployedList.getSelectedValues();
				if (selects.length == 0 || settingSpin)
					return;
				
				// Writes the spinner value to every selected variable. Changes made by the
				// selection listener when it shows a time are not written back.
				int timeLine = Integer.parseInt(timeSpin.getValue().toString());
				// The value is read as text and parsed, so any spinner value whose text is a plain
				// integer works, whatever its Number type.
				for (Object v : selects) {
					timeLines.put(v.toString(), timeLine);
				}
			}
		});
		
		// Continue is enabled only while at least one variable is deployed; the state is set once
		// here, and every later change to the deployed list re-checks it.
		continueButton.setEnabled(deployedListModel.size() > 0);
		deployedListModel.addListDataListener(new ListDataListener() {

			@Override
			public void contentsChanged(ListDataEvent e) {
				continueButton.setEnabled(deployedListModel.size() > 0);
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				continueButton.setEnabled(deployedListModel.size() > 0);
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {
				continueButton.setEnabled(deployedListModel.size() > 0);
			}
			
		});
		
		continueButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Recorded before dispose, so showDialog returns OK_OPTION.
				option = JOptionPane.OK_OPTION;
				dispose();
			}
			
		});
		
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
			
		});
	}
	
	public ArrayList<String> getDeployedVariables() {
		// Refills the caller's list in place in the order shown on screen, so any reference the
		// caller holds sees the result.
		deployed.clear();
		
		Object[] vars = deployedListModel.toArray();
		for (Object v : vars)
			deployed.add(v.toString());
		
		return deployed;
	}
	
	public HashMap<String, Integer> getTimeLines() {
		// The same map given to the constructor, already holding the spinner edits.
		return timeLines;
	}
	
	// Orders items by their position in the variable list; the comparator is created once per list and shared.
	public static Comparator<Object> getComparator(final List<String> variables) {
		// Compares by identity, so an equal but separate list object still causes a new comparator
		// to be built.
		if (comparator == null || comparatorVariables != variables) {
			comparatorVariables = variables;
			comparator = new Comparator<Object>() {

				@Override
				public int compare(Object o1, Object o2) {
					// Difference of positions: with variables [a,b,c], compare(c,a) = 2 - 0 = 2,
					// so a sorts first. Items not in the list get -1 and sort ahead of all listed
					// items.
					return variables.indexOf(o1) - variables.indexOf(o2);
				}};
		}
		
		return comparator;
	}
}
