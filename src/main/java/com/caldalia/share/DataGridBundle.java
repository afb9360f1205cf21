/*
 * Keeps, for each data grid, the tabbed panel it is shown in and the two listeners that link them,
 * so the listeners can be detached later. The three maps share the same keys and are kept in step:
 * every add writes all three and every remove clears all three.
 */
package com.caldalia.share;

import com.caldalia.datagrid.JDataGridEx;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import net.infonode.tabbedpanel.TabListener;
import net.infonode.tabbedpanel.TabbedPanel;

class DataGridBundle {
	private Map<JDataGridEx, TabbedPanel> panels;
	private Map<JDataGridEx, PropertyChangeListener > propertyListeners;
	private Map<JDataGridEx, TabListener > tabListeners;
	
	public DataGridBundle() {
		panels = new HashMap<JDataGridEx, TabbedPanel>();
		propertyListeners =
				new HashMap<JDataGridEx, PropertyChangeListener >();
		tabListeners =
				new HashMap<JDataGridEx, TabListener>();
		
	}

	public TabbedPanel getTabbedPanel(JDataGridEx dataGrid) { return panels.get(dataGrid);}
	public void addTabbedPanel(JDataGridEx dataGrid, TabbedPanel tabbedPanel,
			PropertyChangeListener propertyListener, TabListener tabListener) {
		// Re-adding a grid first detaches its earlier listeners, so a grid never holds listeners
		// from two registrations.
		if (panels.containsKey(dataGrid)) removeTabbedPanel(dataGrid);
		dataGrid.addPropertyChangeListener(propertyListener);
		tabbedPanel.addTabListener(tabListener);
		
		panels.put(dataGrid, tabbedPanel);
		propertyListeners.put(dataGrid, propertyListener);
		tabListeners.put(dataGrid, tabListener);
		
	}
	
	public void removeTabbedPanel(JDataGridEx dataGrid) {
		TabbedPanel tabbedPanel=panels.get(dataGrid);
		PropertyChangeListener propertyListener=propertyListeners.get(dataGrid);
		TabListener tabListener=tabListeners.get(dataGrid);
		// Removal needs the same listener objects that were added, which is why they were stored.
		dataGrid.removePropertyChangeListener(propertyListener);
		tabbedPanel.removeTabListener(tabListener);
		
		panels.remove(dataGrid);
		propertyListeners.remove(dataGrid);
		tabListeners.remove(dataGrid);
	}
}
