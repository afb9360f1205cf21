/*
 * Picks a tree icon from each node's type code, then hands off to the standard renderer to build
 * the row. Each renderer instance looks up its icons once, by key, from the resource manager.
 */
package com.caldalia.share;

import com.caldalia.util.GResourceManager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class IRTDefaultTreeCellRenderer extends DefaultTreeCellRenderer {
	Icon folderIcon = GResourceManager.getInstance().getIcon("folder-icon");
	Icon dataGridIcon = GResourceManager.getInstance().getIcon("table-icon");
	Icon chartAreaIcon = GResourceManager.getInstance().getIcon("chart-area-icon");
	Icon chartBarIcon = GResourceManager.getInstance().getIcon("chart-bar-icon");
	Icon chartLineIcon = GResourceManager.getInstance().getIcon("chart-line-icon");
	Icon chartPieIcon = GResourceManager.getInstance().getIcon("chart-pie-icon");
	Icon chartHistogramIcon = GResourceManager.getInstance().getIcon("chart-histogram-icon");
	Icon chartItemIcon = GResourceManager.getInstance().getIcon("chart-item-icon");
	Icon fileIcon = GResourceManager.getInstance().getIcon("file-icon");
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expand, boolean leaf, int row,
			boolean hasFocus) {
		// Every value in the tree must be a DefaultMutableTreeNodeEx for this cast to work.
		DefaultMutableTreeNodeEx node=(DefaultMutableTreeNodeEx)value;
		// One renderer instance is reused for every row, so each branch sets the closed, leaf and
		// open icons together; otherwise an icon chosen for one row would carry over to the next.
		if(node.getType()==DefaultMutableTreeNodeEx.DATA_NODE) {
			setClosedIcon(dataGridIcon);
			setLeafIcon(dataGridIcon);
			setOpenIcon(dataGridIcon);
		}else if(node.getType()==DefaultMutableTreeNodeEx.AREA_CHART_NODE) {
			setClosedIcon(chartAreaIcon);
			setLeafIcon(chartAreaIcon);
			setOpenIcon(chartAreaIcon);
		}else if(node.getType()==DefaultMutableTreeNodeEx.BAR_CHART_NODE) {
			setClosedIcon(chartBarIcon);
			setLeafIcon(chartBarIcon);
			setOpenIcon(chartBarIcon);
		}else if(node.getType()==DefaultMutableTreeNodeEx.LINE_CHART_NODE) {
			setClosedIcon(chartLineIcon);
			setLeafIcon(chartLineIcon);
			setOpenIcon(chartLineIcon);
		}else if(node.getType()==DefaultMutableTreeNodeEx.PIE_CHART_NODE) {
			setClosedIcon(chartPieIcon);
			setLeafIcon(chartPieIcon);
			setOpenIcon(chartPieIcon);
		}else if(node.getType()==DefaultMutableTreeNodeEx.ITEM_CHART_NODE) {
			setClosedIcon(chartItemIcon);
			setLeafIcon(chartItemIcon);
			setOpenIcon(chartItemIcon);
		}else if(node.getType()==DefaultMutableTreeNodeEx.OUTPUT_NODE ||
				node.getType()==DefaultMutableTreeNodeEx.MODEL_NODE) {
			setClosedIcon(fileIcon);
			setLeafIcon(fileIcon);
			setOpenIcon(fileIcon);
		}else  {
			setClosedIcon(folderIcon);
			setLeafIcon(folderIcon);
			setOpenIcon(folderIcon);
		}
		// The icons are set first because the superclass chooses among them from the leaf and
		// expanded flags while it builds the label.
		return super.getTreeCellRendererComponent(tree, value, selected,
				expand, leaf, row, hasFocus);
	}

}
