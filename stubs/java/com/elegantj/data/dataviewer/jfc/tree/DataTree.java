/*
 * Stand-in for the elegantj data tree component com.elegantj: not the real library; written from
 * this project's callers, with only the members they call. It is a JTree over a
 * DefaultTreeModel; setLicenseKey takes the value and checks nothing.
 */
package com.elegantj.data.dataviewer.jfc.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DataTree extends JTree {
	private String licenseKey;
	private boolean popupVisible;

	public DataTree() {
		super(new DefaultTreeModel(new DefaultMutableTreeNode()));
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public void setPopupVisible(boolean popupVisible) {
		this.popupVisible = popupVisible;
	}

	/**
	 * The last node of the selected path, or null when nothing is selected.
	 */
	public DefaultMutableTreeNode getSelectedTreeNode() {
		TreePath path = getSelectionPath();
		return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * True when child hangs directly under parent.
	 */
	public boolean isNodeChild(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
		return child != null && child.getParent() == parent;
	}

	/**
	 * Takes child out of parent through the tree model, so the tree shows the change.
	 */
	public void remove(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
		if (child.getParent() == parent) {
			((DefaultTreeModel) getModel()).removeNodeFromParent(child);
		}
	}
}
