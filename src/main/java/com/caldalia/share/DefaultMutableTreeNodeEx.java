/*
 * A tree node that carries an integer type code next to its user object and uses that code to
 * choose labels, to decide which kinds of child it accepts and to tell whether it wraps a file.
 * The codes fall in bands: 0 to 7 for root, collection and folder nodes, 12 to 16 for window
 * nodes, 101 to 118 for chart kinds, and 201, 301, 401 and 501 for output, analysis, model and
 * diagram items. File-type nodes keep a FileEx as their user object, and toString and getFile cast
 * to that type.
 */
package com.caldalia.share;

import com.caldalia.util.FileEx;

import javax.swing.tree.DefaultMutableTreeNode;

public class DefaultMutableTreeNodeEx extends DefaultMutableTreeNode {
	public static int ROOT_NODE= 0;
	public static int DATA_COLLECTION_NODE = 1;
	public static int ANALYSIS_COLLECTION_NODE = 2;
	public static int CHART_COLLECTION_NODE = 3;
	public static int MODEL_COLLECTION_NODE = 4;
	public static int DIAGRAM_COLLECTION_NODE = 5;
	public static int OUTPUT_COLLECTION_NODE = 6;
	public static int PATH_FOLDER_NODE = 7;
	
	public static int DATA_NODE=12;
	public static int CHART_WINDOW_NODE=13;
	public static int MODEL_WINDOW_NODE=14;
	public static int ANALYSIS_WINDOW_NODE=15;
	public static int OUTPUT_WINDOW_NODE=16;
	
	public static int AREA_CHART_NODE=100+1;
	public static int BAR_CHART_NODE=100+2;
	public static int BOX_CHART_NODE=100+3;
	public static int HGRAM_CHART_NODE=100+4;
	public static int ERROR_CHART_NODE=100+6;
	public static int ITEM_CHART_NODE=100+7;
	public static int ITEM_CHART_MULTI_FRAME_NODE=100+8;
	public static int ITEM_SCORE_CHART_NODE=100+9;
	public static int LINE_CHART_NODE=100+10;
	public static int MISSING_CHART_NODE=100+11;
	public static int MISSING_ZSCORE_CHART_NODE=100+12;
	public static int NP_CHART_NODE=100+13;
	public static int PIE_CHART_NODE=100+14;
	public static int QUANTILE_CHART_NODE=100+15;
	public static int QQUANTILE_CHART_NODE=100+16;
	public static int SCATTER_CHART_NODE=100+17;
	public static int SURFACE_CHART_NODE=100+18;	
	
	public static int OUTPUT_NODE=200+1;	
	public static int ANALYSIS_NODE=300+1;
	public static int MODEL_NODE=400+1;
	public static int DIAGRAM_NODE=500+1;
	
	private boolean closed=false;
	/**
	 * Every constructor ends at the three-argument one, which overwrites this default.
	 */
	private int type=DATA_NODE;
	
	/**
	 * Passes through the int constructor, so the node is a data node with a null user object.
	 */
	public DefaultMutableTreeNodeEx() {
		this(DATA_NODE);
	}
	
	public DefaultMutableTreeNodeEx(int type) { this(null,type); }
	/**
	 * A node built from a user object alone becomes a root node that allows children.
	 */
	public DefaultMutableTreeNodeEx(Object userObject) { this(userObject,true); }
	public DefaultMutableTreeNodeEx(Object userObject, boolean allowsChildren) {
		this(userObject,allowsChildren,ROOT_NODE);		
	}
	public DefaultMutableTreeNodeEx(Object userObject, int type) {
		this(userObject,true,type);
	}
	
	public DefaultMutableTreeNodeEx(Object userObject,
			boolean allowsChildren, int type) {
		super(userObject,allowsChildren);
		this.type=type;
		// Window nodes ignore the user object they are given and take a fixed label instead: chart
		// windows show Plot, output and analysis windows show Output, and model windows show
		// Model.
		if(type==CHART_WINDOW_NODE) setUserObject("Plot");
		else if(type==OUTPUT_WINDOW_NODE||type==ANALYSIS_WINDOW_NODE) 
			setUserObject("Output");
		else if(type==MODEL_WINDOW_NODE) setUserObject("Model");		
	}

	public boolean isClosed() { return closed; }
	public void setClosed(boolean closed) { this.closed=closed; }
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Returns the first matching child in child order, or null if none matches; every child must
	 * be a DefaultMutableTreeNodeEx for the cast to succeed.
	 */
	public DefaultMutableTreeNodeEx getChildWithType(int type) {
		for(int i=0;i<getChildCount();i++) {
			DefaultMutableTreeNodeEx n=((DefaultMutableTreeNodeEx)getChildAt(i));
			if(n.getType()==type) return n;
		}
		return null;
	}
	
	public boolean isCollectionNode() { return isCollectionNode(getType()); }
	/**
	 * Only codes 1 to 6 count as collections; root (0), path folders (7) and window nodes do not.
	 */
	public static boolean isCollectionNode(int type) {
		if(type==DATA_COLLECTION_NODE ||type==MODEL_COLLECTION_NODE || 
				type==CHART_COLLECTION_NODE || type==ANALYSIS_COLLECTION_NODE ||
				type==OUTPUT_COLLECTION_NODE ||	type==DIAGRAM_COLLECTION_NODE)  return true;
		return false;
	}
	
	public boolean isRootNode() {
		if(getType()==ROOT_NODE) return true;
		return false;
	}
	
	/**
	 * Path folders are allowed only under collection nodes and collection nodes only under the
	 * root; file-type children are judged by this node's parent. For example, a node whose parent
	 * has type CHART_COLLECTION_NODE (3) accepts BAR_CHART_NODE (102), while a node with no parent
	 * accepts neither. Any type not matched, such as a window type, is refused.
	 */
	public boolean getAllowsChildren(int childType) {
		if(!getAllowsChildren()) return false;		
		if(childType==PATH_FOLDER_NODE) return isCollectionNode(); // path folders only under collection nodes
		if(isCollectionNode(childType)) return isRootNode();
		
		DefaultMutableTreeNodeEx parent=(DefaultMutableTreeNodeEx)getParent();
		if(parent==null) return false;
		
		if(childType==DATA_NODE) return parent.getType()==DATA_COLLECTION_NODE;
		else if(childType==MODEL_NODE) 
			return parent.getType()==MODEL_COLLECTION_NODE || parent.getType()==MODEL_WINDOW_NODE;
		else if(isChartNode(childType)) 
			return parent.getType()==CHART_COLLECTION_NODE || parent.getType()==CHART_WINDOW_NODE;
		else if(childType==ANALYSIS_NODE)
			return parent.getType()==ANALYSIS_COLLECTION_NODE || parent.getType()==ANALYSIS_WINDOW_NODE;
		else if(childType==OUTPUT_NODE)
			return parent.getType()==OUTPUT_COLLECTION_NODE || parent.getType()==OUTPUT_WINDOW_NODE;
		else if(childType==DIAGRAM_NODE)
			return parent.getType()==DIAGRAM_COLLECTION_NODE;
	
		return false;
	}
	
	/**
	 * File-type nodes show their FileEx name; other nodes fall back to the user object's own text,
	 * so a window node shows its fixed label.
	 */
	public String toString() {
		if(type==DATA_NODE||type==MODEL_NODE||type==DIAGRAM_NODE||
			isChartNode() || isOutputNode())
			return ((FileEx)getUserObject()).getName();
		else return getUserObject().toString();
	}

	public FileEx getFile() {
		if(isFileNode()) return (FileEx)getUserObject();
		else return null;
	}
	
	/**
	 * Covers the same set of types that toString treats as files, so getFile returns non-null
	 * exactly when toString reads a file name.
	 */
	public boolean isFileNode() {
		if(type==DATA_NODE||type==MODEL_NODE|| type==DIAGRAM_NODE||
				isChartNode() || isOutputNode()) return true;
		else return false;	
	}
	
	public boolean isFolderNode() {
		if(type==PATH_FOLDER_NODE) return true;
		else return false;		
	}
	
	public boolean isDataNode() {
		if(type==DATA_NODE) return true;
		return false;
	}
	
	public boolean isModelNode() {
		if(type==MODEL_NODE) return true;
		return false;
	}
	
	public boolean isOutputNode() {
		if(type==OUTPUT_NODE) return true;
		return false;
	}
	
	public boolean isChartNode() { return isChartNode(getType()); }
	/**
	 * True only for the seventeen chart codes listed, all of them in the 101 to 118 band.
	 */
	public static boolean isChartNode(int type) {
		if(type==AREA_CHART_NODE || type==BAR_CHART_NODE ||
			type==BOX_CHART_NODE || type==HGRAM_CHART_NODE ||
			type==ERROR_CHART_NODE || type==ITEM_CHART_NODE ||
			type==ITEM_CHART_MULTI_FRAME_NODE|| type==ITEM_SCORE_CHART_NODE ||
			type==LINE_CHART_NODE || type==MISSING_CHART_NODE ||
			type==MISSING_ZSCORE_CHART_NODE || type==NP_CHART_NODE ||
			type==PIE_CHART_NODE || type==QUANTILE_CHART_NODE ||
			type==QQUANTILE_CHART_NODE|| type==SCATTER_CHART_NODE ||
			type==SURFACE_CHART_NODE) return true;
		else return false;
	}
}
