/*
 * Declares what a tabbed panel of data grids must offer: opening file data into a grid, finding
 * grids by tab or by file, selecting and removing a file's tab, and registering listeners for
 * panel events.
 */
package com.caldalia.datagrid;

import com.caldalia.util.FileEx;

import java.io.File;
import java.io.IOException;

import net.infonode.tabbedpanel.Tab;

/**
 * DataGrid面板接口
 */

public abstract interface GDataGridPanel
{
	/**
	 * 获取当前选中的表格面板。当无选中的面板时,返回null
	 */

	public abstract JDataGridEx getSelectedDataGrid();

	/**
	 * Selection is addressed by file, the same key getTabIndex, isOpened and removeTab use to
	 * identify tabs.
	 */
	public abstract void setSelectedDataGrid(File file);

	/** 获取指定视图的DataGrid对象 */
	public abstract JDataGridEx getDataGrid(Tab tab);

	/** 获取指定文件的Tab序号。如无此数据的标签页,返回-1 */
	public abstract int getTabIndex(File file);

	/** 判断指定数据是否已在当前面板打开 */
	public abstract boolean isOpened(File file);

	/** 添加数据网格面板的事件监听 */
	public abstract void addDataGridPanelListener(DataGridPanelListener l);

	/** 移除数据网格面板的事件监听 */
	public abstract void removeDataGridPanelListener(DataGridPanelListener l);


	/** 打开一个表格数据 */
	public abstract void openData(FileEx file) throws IOException;

	/**
	 * 移除一个tab面板
	 * 
	 * @param file
	 *            要移除的文件
	 */
	public abstract void removeTab(File file);


	/** 增加一个表格面板 */
	public void addDataGrid(JDataGridEx prenamedTable);
}
