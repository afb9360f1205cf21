/*
 * Event naming the data grid a panel change concerns; a null grid is rejected with
 * NullPointerException, so getDataGrid never returns null.
 */
package com.caldalia.datagrid;

import java.util.EventObject;

public class DataGridPanelEvent extends EventObject {
	private JDataGridEx dataGrid;

	public DataGridPanelEvent(Object source, JDataGridEx aDataGrid) {
		super(source);
		if (aDataGrid == null) {
			throw new NullPointerException("The data grid must be not null");
		}
		dataGrid = aDataGrid;
	}

	public JDataGridEx getDataGrid() {
		return dataGrid;
	}

}
