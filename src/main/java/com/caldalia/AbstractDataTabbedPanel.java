/*
 * Adds data-grid listener registration and notification to the tabbed panel: listeners are kept in
 * an EventListenerList, and the fire methods call dataGridAdded or dataGridRemoved on each
 * registered DataGridPanelListener.
 */
package com.caldalia;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DataGridPanelEvent;
import com.caldalia.datagrid.DataGridPanelListener;
import com.caldalia.util.Constants;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

public abstract class AbstractDataTabbedPanel extends AbstractTabbedPanel
		implements Constants {
	/**
	 * Static, so the single value obtained when the class initializes is shared by all instances
	 * of every subclass.
	 */
	protected static ActionManagerEx actionManager = ActionManagerEx.getInstance();
	
	protected EventListenerList listenerList = new EventListenerList();
	
	public void addDataGridPanelListener(DataGridPanelListener listener)
	{
		listenerList.add(DataGridPanelListener.class, listener);
	}
	
	@Override
	public EventListener[] getListeners( Class listenerType )
	{
		return listenerList.getListeners(listenerType);
		
	}
	
	public DataGridPanelListener[] getDataGridPanelListeners()
	{
		return listenerList.getListeners(DataGridPanelListener.class);
	}

	public void fireDataGridAdded( DataGridPanelEvent e )
	{
		
		 Object[] listeners = listenerList.getListenerList();
		 // The list holds type/listener pairs, so stepping back by two from the last pair notifies
		 // the most recently added listener first; with three listeners the length is 6 and i
		 // takes 4, 2, 0.
		 for ( int i = listeners.length-2; i>=0; i-=2 )
		 {
			 if ( listeners[i]==DataGridPanelListener.class )
			 {
				 ((DataGridPanelListener)listeners[i+1]).dataGridAdded(e);
			 }
		 }
		
	}
	
	public void fireDataGridRemoved( DataGridPanelEvent e )
	{
		
		 Object[] listeners = listenerList.getListenerList();
		 // Same reverse pairwise walk as fireDataGridAdded, skipping pairs registered under other
		 // listener types.
		 for ( int i = listeners.length-2; i>=0; i-=2 )
		 {
			 if ( listeners[i]==DataGridPanelListener.class )
			 {
				 ((DataGridPanelListener)listeners[i+1]).dataGridRemoved(e);
			 }
		 }
		
	}
	
	public void removeDataGridPanelListener(DataGridPanelListener listener)
	{
		listenerList.remove(DataGridPanelListener.class, listener);
	}	

}
