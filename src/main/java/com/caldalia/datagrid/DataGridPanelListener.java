/*
 * Receives a DataGridPanelEvent when a data grid is added and when one is removed.
 */
package com.caldalia.datagrid;

import java.util.EventListener;

public interface DataGridPanelListener extends EventListener {

	void dataGridAdded(DataGridPanelEvent aEvent);

	void dataGridRemoved(DataGridPanelEvent aEvent);
}
