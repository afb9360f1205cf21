/*
 * Shows the application's open files as a Swing tree, kept in step with the data, chart, model and
 * output tabbed panels. The root "Workspace" holds fixed collection nodes. A tab listener on each
 * panel adds a file node under a folder node named after the file's parent directory. Chart, model
 * and output files that derive from the selected data grid are also added under a window node
 * beneath that data file's node. Removal recurses, closes the matching tab or dockable, drops the
 * other nodes for the same file and prunes emptied parents. As an action handler, it routes the
 * tree popup commands to the doTree methods and enables most of them only when a file node is
 * selected.
 */
package com.caldalia.share;

import com.elegantj.data.dataviewer.jfc.tree.DataTree;
import com.caldalia.DataTabbedPanel;
import com.caldalia.chart.ChartModel;
import com.caldalia.chart.ChartTabbedPanel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.Constants;
import com.caldalia.util.FileEx;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.MVLogger;
import com.caldalia.util.UserPreference;
import com.zfqjava.swing.ActionVetoException;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;

public class ResourceTree extends DataTree implements Constants, IActionHandler{
	private MainDockingPanel mainDockingPanel;
	/**
	 * Looked up by name from the UI factory; addTabListeners looks the same name up again to
	 * attach the action-state listener.
	 */
	private JPopupMenu popupMenu =  UIFactory.getInstance().getPopupMenu("treePopupMenu");
	private DefaultMutableTreeNodeEx root = new DefaultMutableTreeNodeEx("Workspace");
	/**
	 * The six collection fields below always exist, but the diagram one is only attached to root
	 * for the EQS application.
	 */
	private DefaultMutableTreeNodeEx dataCollectionNode = new DefaultMutableTreeNodeEx("Data", DefaultMutableTreeNodeEx.DATA_COLLECTION_NODE);
	private DefaultMutableTreeNodeEx analysisCollectionNode = new DefaultMutableTreeNodeEx("Analysis", DefaultMutableTreeNodeEx.ANALYSIS_COLLECTION_NODE);
	private DefaultMutableTreeNodeEx chartCollectionNode = new DefaultMutableTreeNodeEx("Plot", DefaultMutableTreeNodeEx.CHART_COLLECTION_NODE);
	private DefaultMutableTreeNodeEx modelCollectionNode = new DefaultMutableTreeNodeEx("Model", DefaultMutableTreeNodeEx.MODEL_COLLECTION_NODE);
	private DefaultMutableTreeNodeEx diagramCollectionNode = new DefaultMutableTreeNodeEx("Diagram", DefaultMutableTreeNodeEx.DIAGRAM_COLLECTION_NODE);
	private DefaultMutableTreeNodeEx outputCollectionNode = new DefaultMutableTreeNodeEx("Output", DefaultMutableTreeNodeEx.OUTPUT_COLLECTION_NODE);

	/**
	 * Every insert and removal goes through this model so the tree view receives structure-change
	 * events; insertPathNode and insertChildWindowNode reach it through getModel(), set in the
	 * constructor.
	 */
	private DefaultTreeModel treeModel = new DefaultTreeModel(root);

	public ResourceTree(MainDockingPanel mainDockingPanel) {
		if (mainDockingPanel == null) {
			throw new IllegalArgumentException("Main docking panel is null.");
		}
		this.mainDockingPanel = mainDockingPanel;
		setLicenseKey("YOUR_LICENSE_KEY");

		setModel(treeModel);
		setRootVisible(true);
		setEditable(false);
		setPopupVisible(true);
		setCellRenderer(new IRTDefaultTreeCellRenderer());
		setAutoscrolls(true);

		// The order of these add calls is the order the collections appear under Workspace.
		root.add(dataCollectionNode);
		root.add(analysisCollectionNode);
		root.add(chartCollectionNode);
        root.add(modelCollectionNode);
        if (UserPreference.isEQSApplication()){
        	root.add(diagramCollectionNode);
        }
        root.add(outputCollectionNode);
        
		// This listener is built with the tree, and the constructor already rejects a null docking
		// panel. addTabListeners dereferences the panels returned by the static MainDockingPanel
		// getters, so those must already exist.
		TreeMouseListener mouseListener = new TreeMouseListener(this);
		addMouseListener(mouseListener);

		addTabListeners();
	}
	
	/**
	 * Returning null makes Swing show no tooltip for any node.
	 */
	public String getToolTipText(MouseEvent e){
		return null;
	}

	private void addTabListeners() {
		final DataTabbedPanel dataTabbedPanel = MainDockingPanel.getDataTabbedPanel();
		dataTabbedPanel.addTabListener(new TabAdapter() {
			// If tab is added then add file node
			public void tabAdded(TabEvent event) {
				// Data files only go under the Data collection; they never get a window-node copy.
				FileEx file = dataTabbedPanel.getFile(event.getTab());
				insertFileNode(file, DefaultMutableTreeNodeEx.DATA_NODE);
			}
		});

		final ChartTabbedPanel chartTabbedPanel = MainDockingPanel.getChartTabbedPanel();
		chartTabbedPanel.addTabListener(new TabAdapter() {
			// If tab is added then add file node
			public void tabAdded(TabEvent event) {
				Tab tab = event.getTab();
				ChartModel chartModel = chartTabbedPanel.getChartModel(tab);
				// A chart type that convertChartType does not map throws out of this listener, so
				// no node is added for that tab.
				int type = convertChartType(chartModel.getChartType());
				FileEx file = chartTabbedPanel.getFile(tab);
				
				insertFileNode(file, type);
				// Adds a second node for the same file under the chart window node of the selected
				// data grid, when the file belongs to that grid.
				insertChildFileNode(file, type);
			}
		});

		final ModelTabbedPanel modelTabbedPanel = MainDockingPanel.getModelTabbedPanel();
		modelTabbedPanel.addTabListener(new TabAdapter() {
			// If tab is added then add file node
			public void tabAdded(TabEvent event) {
				Tab tab = event.getTab();
				FileEx file = modelTabbedPanel.getFile(tab);
				
				insertFileNode(file, DefaultMutableTreeNodeEx.MODEL_NODE);
				insertChildFileNode(file, DefaultMutableTreeNodeEx.MODEL_NODE);

			}
		});
		
		final TextTabbedPanel outputTabbedPanel = MainDockingPanel.getOutputTabbedPanel();
		outputTabbedPanel.addTabListener(new TabAdapter() {
			// If tab is added then add file node
			public void tabAdded(TabEvent event) {
				Tab tab = event.getTab();
				FileEx file = outputTabbedPanel.getFile(tab);
				
				insertFileNode(file, DefaultMutableTreeNodeEx.OUTPUT_NODE);
				insertChildFileNode(file, DefaultMutableTreeNodeEx.OUTPUT_NODE);
			}
		});
		
		UIFactory.getInstance().getPopupMenu("treePopupMenu").addPopupMenuListener(ActionStateManager.getPopupMenuListener());
	}
	
	// Maps a chart model type to the corresponding tree node type
	private int convertChartType(int chartType){
		if (chartType == 2) {
			return DefaultMutableTreeNodeEx.AREA_CHART_NODE;
		}

		if (chartType == 7) {
			return DefaultMutableTreeNodeEx.BAR_CHART_NODE;
		}
		
		if (chartType == 13) {
			return DefaultMutableTreeNodeEx.BOX_CHART_NODE;
		}
		
		if (chartType == 3) {
			return DefaultMutableTreeNodeEx.HGRAM_CHART_NODE;
		}
		
		if (chartType == 14) {
			return DefaultMutableTreeNodeEx.ERROR_CHART_NODE;
		}
		
		if (chartType == 16) {
			return DefaultMutableTreeNodeEx.ITEM_CHART_NODE;
		}
		
		if (chartType == 17) {
			return DefaultMutableTreeNodeEx.ITEM_CHART_MULTI_FRAME_NODE;
		}
		
		if (chartType == 18) {
			return DefaultMutableTreeNodeEx.ITEM_SCORE_CHART_NODE;
		}
		
		if (chartType == 1) {
			return DefaultMutableTreeNodeEx.LINE_CHART_NODE;
		}
		
		if (chartType == 0) {
			return DefaultMutableTreeNodeEx.MISSING_CHART_NODE;
		}
		if (chartType == 19) {
			return DefaultMutableTreeNodeEx.MISSING_ZSCORE_CHART_NODE;
		}
		if (chartType == 10) {
			return DefaultMutableTreeNodeEx.NP_CHART_NODE;
		}
		if (chartType == 6) {
			return DefaultMutableTreeNodeEx.PIE_CHART_NODE;
		}
		
		if (chartType == 8) {
			return DefaultMutableTreeNodeEx.QUANTILE_CHART_NODE;
		}
		if (chartType == 9) {
			return DefaultMutableTreeNodeEx.QQUANTILE_CHART_NODE;
		}
		if (chartType == 11) {
			return DefaultMutableTreeNodeEx.SCATTER_CHART_NODE;
		}
		if (chartType == 12) {
			return DefaultMutableTreeNodeEx.SURFACE_CHART_NODE;
		}
		throw new IllegalArgumentException("Invalid chart type:"+chartType);
	}
	
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * A null file is ignored. The type must be one that getCollectionNode maps, since its
	 * collection node becomes the parent searched below.
	 */
	public void insertFileNode(FileEx file, int type) {
		if (file == null)
			return;
		DefaultMutableTreeNodeEx parent = getCollectionNode(type);
		insertFileNode(parent, file, type);
	}
	
	/**
	 * Links a derived file to the data grid that is selected now, not to the grid it was made
	 * from.
	 */
	private void insertChildFileNode(FileEx file, int type) {
		JDataGridEx grid = MainDockingPanel.getDataTabbedPanel().getSelectedDataGrid();
		if (grid == null){
			return;
		}
		FileEx dataFile = grid.getFile();//only add if child of selected data grid
		String dataPath = dataFile.getAbsolutePath();
		// Strips the extension to get a prefix. For example, /d/survey.csv gives /d/survey, so
		// /d/survey_bar.png matches and /d/other.png does not. Unlike the tree lookups, this
		// startsWith test is case-sensitive.
		String dataFilename = dataPath.substring(0, dataPath.lastIndexOf("."));
		if (!file.getAbsolutePath().startsWith(dataFilename)) {
			return;
		}
		
		// The window node is found or created under the data node for dataPath. It stays null when
		// that data file has no node or the type is not chart, model or output, and then nothing
		// is added.
		DefaultMutableTreeNodeEx windowNode = null;
		if (DefaultMutableTreeNodeEx.isChartNode(type)){
			windowNode = insertChildWindowNode(dataPath,  DefaultMutableTreeNodeEx.CHART_WINDOW_NODE);
		}else if (type == DefaultMutableTreeNodeEx.MODEL_NODE){
			windowNode = insertChildWindowNode(dataPath, DefaultMutableTreeNodeEx.MODEL_WINDOW_NODE);
		}else if (type == DefaultMutableTreeNodeEx.OUTPUT_NODE){
			windowNode = insertChildWindowNode(dataPath, DefaultMutableTreeNodeEx.OUTPUT_WINDOW_NODE);
		}
		if (windowNode == null) {
			return;
		}
		insertFileNode(windowNode, file, type);
	}

	private void insertFileNode(DefaultMutableTreeNodeEx parent, FileEx file, int type) {
		// Check if file node already exists
		Collection<DefaultMutableTreeNodeEx> fileNodes = getChildNodes(parent, file.getAbsolutePath());
		if (fileNodes.size() > 0) {
			return;
		}
		
		// Check if path node already exists
		String path = file.getParent();
		// Folder matches come from the same recursive search, comparing the directory path to node
		// labels. A new file node is added under each matching folder that accepts this type.
		ArrayList<DefaultMutableTreeNodeEx> folderNodes =getChildNodes(parent,path);
		if (folderNodes.size() > 0) {
			for (DefaultMutableTreeNodeEx pathNode:folderNodes){
				if (pathNode.getAllowsChildren(type)){
					DefaultMutableTreeNodeEx file_node = new DefaultMutableTreeNodeEx(file, true, type);
					treeModel.insertNodeInto(file_node, pathNode, pathNode.getChildCount());
				}
			}
		} else {
			// Both data and path node do not exist
			// Create both
			DefaultMutableTreeNodeEx pathNode = null;
			// A file with no parent directory is grouped under a folder labelled with the empty
			// string; updateFileNode uses the same label.
			if (path != null){
				pathNode = insertPathNode(parent, file.getParent());
			}else{
				pathNode = insertPathNode(parent, "");
			}
			DefaultMutableTreeNodeEx file_node = new DefaultMutableTreeNodeEx(file, true, type);
			treeModel.insertNodeInto(file_node, pathNode, pathNode.getChildCount());
		}

		repaint();
	}

	// Insert directory node
	private DefaultMutableTreeNodeEx insertPathNode(DefaultMutableTreeNodeEx parent, String path) {
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		DefaultMutableTreeNodeEx pathNode = getChildNode(parent, path);
		if (pathNode == null) {
			pathNode = new DefaultMutableTreeNodeEx(path, true, DefaultMutableTreeNodeEx.PATH_FOLDER_NODE);
			pathNode.setUserObject(path);
			model.insertNodeInto(pathNode, parent, parent.getChildCount());
		}
		return pathNode;
	}
	
	/**
	 * Looks only at direct children and matches their labels, ignoring case. Folder, data,
	 * diagram, model and chart nodes are compared; other types, including output nodes, never
	 * match. A null key gives null.
	 */
	public DefaultMutableTreeNodeEx getChildNode(DefaultMutableTreeNodeEx parent, Object userObject){
		if (userObject == null) {
			return null;
		}
		for (int ii = 0; ii < parent.getChildCount(); ii++) {
			DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx) parent.getChildAt(ii);
			if (node.getType() == DefaultMutableTreeNodeEx.PATH_FOLDER_NODE) {
				String path1 =  userObject.toString();
				String path2 = node.getUserObject().toString();
				if (path1.compareToIgnoreCase(path2) == 0) {
					return node;
				} 
			}else if (node.getType() == DefaultMutableTreeNodeEx.DATA_NODE
					|| node.getType() == DefaultMutableTreeNodeEx.DIAGRAM_NODE
					|| node.getType() == DefaultMutableTreeNodeEx.MODEL_NODE
					|| node.isChartNode()){
				String path1 =  userObject.toString();
				String path2 = node.getUserObject().toString();
				if (path1.compareToIgnoreCase(path2) == 0) {
					return node;
				} 
			}
		}
		return null;
	}
	
	/**
	 * Renames every node of oldFile under root. newFile must not be null. Each node moves under the
	 * folder node for its new parent directory, which is created when missing.
	 */
	public void updateFileNode(FileEx oldFile, FileEx newFile) {
		if (oldFile == null) {
			return;
		}
		Collection<DefaultMutableTreeNodeEx> nodes = getFileNodes(oldFile);
		for (DefaultMutableTreeNodeEx fileNode:nodes){
			fileNode.setUserObject(newFile);
			DefaultMutableTreeNodeEx parentFolder = (DefaultMutableTreeNodeEx) fileNode.getParent();
			// No parent directory maps to "", the label insertFileNode gives such files.
			String newPath = newFile.getParent() != null ? newFile.getParent() : "";
			// When the directory is unchanged, apart from case, only the user object is replaced
			// and the node stays where it is.
			if (newPath.equalsIgnoreCase(parentFolder.toString())) {
				continue;
			}
			// The new folder is made beside the old one, under the same collection or window node.
			DefaultMutableTreeNodeEx newFolder = insertPathNode((DefaultMutableTreeNodeEx) parentFolder.getParent(), newPath);
			treeModel.removeNodeFromParent(fileNode);
			treeModel.insertNodeInto(fileNode, newFolder, newFolder.getChildCount());
			// The old folder is dropped once its last file has moved out, so no empty folders
			// remain.
			if (parentFolder.getChildCount() == 0) {
				treeModel.removeNodeFromParent(parentFolder);
			}
		}
	}
	
	/**
	 * The lookups here search two levels, folder then file, under one collection, comparing
	 * absolute paths and ignoring case. getDiagramNode searches its collection even when that
	 * collection is not attached to root.
	 */
	public DefaultMutableTreeNodeEx getDataNode(String path) {
		return getChildNode(dataCollectionNode, path);
	}
	
	public DefaultMutableTreeNodeEx getModelNode(String path) {
		return getChildNode(modelCollectionNode, path);
	}
	
	public DefaultMutableTreeNodeEx getOutputNode(String path) {
		return getChildNode(outputCollectionNode, path);
	}
	
	
	public DefaultMutableTreeNodeEx getAnalysisNode(String path) {
		return getChildNode(analysisCollectionNode, path);
	}
	
	public DefaultMutableTreeNodeEx getChartNode(String path) {
		return getChildNode(chartCollectionNode, path);
	}
	
	public DefaultMutableTreeNodeEx getDiagramNode(String path) {
		return getChildNode(diagramCollectionNode, path);
	}

	/**
	 * Only grandchildren are scanned, so window nodes and their contents, one level deeper, are
	 * never matched. Every grandchild is expected to carry a file.
	 */
	private DefaultMutableTreeNodeEx getChildNode(DefaultMutableTreeNodeEx parentNode, String dataPath) {
		for (int ii = 0; ii < parentNode.getChildCount(); ii++) {
			DefaultMutableTreeNodeEx pathNode = (DefaultMutableTreeNodeEx) parentNode.getChildAt(ii);
			for (int jj = 0; jj < pathNode.getChildCount(); jj++) {
				DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx) pathNode.getChildAt(jj);
				FileEx file = node.getFile();
				if (dataPath.equalsIgnoreCase(file.getAbsolutePath())) {
					return node;
				}
			}
		}
		return null;
	}
	
	/**
	 * Collects every node under root that refers to this file, for example a chart under Plot and
	 * its copy under a data node's window node.
	 */
	private ArrayList<DefaultMutableTreeNodeEx> getFileNodes(FileEx file){
		return getChildNodes(root,file.getAbsolutePath());
	}
	
	/**
	 * A depth-first search of all descendants, not parent itself. File nodes match on absolute
	 * path and folder nodes on their label, both ignoring case; other nodes need an exact label
	 * match.
	 */
	private ArrayList<DefaultMutableTreeNodeEx> getChildNodes(DefaultMutableTreeNodeEx parent, String name) {
		ArrayList<DefaultMutableTreeNodeEx> nodes = new ArrayList<DefaultMutableTreeNodeEx>();
		for (int ii = 0; ii < parent.getChildCount(); ii++) {
			DefaultMutableTreeNodeEx child = (DefaultMutableTreeNodeEx) parent.getChildAt(ii);
			if (child.isFileNode()){
				FileEx f = child.getFile();
				if (f != null && name.equalsIgnoreCase(f.getAbsolutePath()) ) {
					nodes.add(child);
				} 
			}else if (child.isFolderNode()){
				if (name.equalsIgnoreCase(child.toString())){
					nodes.add(child);
				}
			}else{
				if (name.equals(child.toString())){
					nodes.add(child);
				}
			}
			nodes.addAll(getChildNodes(child, name));
		}

		return nodes;
	}

	/**
	 * Returns null when the data file has no node. An existing window node of this type is reused,
	 * so each data node has at most one per type.
	 */
	public DefaultMutableTreeNodeEx insertChildWindowNode(String dataFilename, int type)  {
		DefaultMutableTreeNodeEx parent = getDataNode(dataFilename);
		if (parent == null) {
			return null;
		}
		DefaultMutableTreeNodeEx windowNode = parent.getChildWithType(type);
		if (windowNode != null){
			return windowNode;
		}
		
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		windowNode = new DefaultMutableTreeNodeEx(type);
		model.insertNodeInto(windowNode, parent, parent.getChildCount());

		return windowNode;
	}

	/**
	 * Does nothing when isNodeChild(root, child) holds. Otherwise the descendants go first, each
	 * through this same method, so each closes its own tab before the tree drops it.
	 */
	public void remove(DefaultMutableTreeNodeEx parent, DefaultMutableTreeNodeEx child) {
		if (isNodeChild(root, child)) {
			return;
		}
		
		// If child has any grandchild, remove also grandchildren
		if (!child.isLeaf()) {
			while (child.getChildCount() > 0) {
				remove(child, (DefaultMutableTreeNodeEx) child.getChildAt(0));
			}
		}

		closeNode(child);
		super.remove(parent, child);

		// If child is data, remove also other corresponding nodes
		if (child.isFileNode()) {
			// Removing a file node also removes its other nodes anywhere in the tree, so a file
			// never stays listed in one collection after being removed from another.
			Collection<DefaultMutableTreeNodeEx> anotherChilds = getFileNodes(child.getFile());

			for (DefaultMutableTreeNodeEx anotherChild:anotherChilds) {
				remove((DefaultMutableTreeNodeEx) anotherChild.getParent(), anotherChild);
			}
		}

		// A non-file parent left empty, such as a folder or window node, is removed as well, and
		// this repeats up the tree.
		if (parent != null) {
			if (!parent.isFileNode()
					&& parent.getChildCount() == 0) {
				DefaultMutableTreeNodeEx grandParent = (DefaultMutableTreeNodeEx) parent.getParent();
				remove(grandParent, parent);
			}
		}
	}

	/**
	 * Compares child only with its siblings, not with itself. Against a collection node, both user
	 * objects are cast to String, so child must then hold a String. Against file-type nodes,
	 * labels are compared ignoring case. Output and folder siblings are never compared.
	 */
	public boolean contains(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
		for (int ii = 0; ii < parent.getChildCount(); ii++) {
			DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx) parent.getChildAt(ii);
			if (!node.equals(child)) {
				if (node.getType() == DefaultMutableTreeNodeEx.DATA_COLLECTION_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.ANALYSIS_COLLECTION_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.CHART_COLLECTION_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.DIAGRAM_COLLECTION_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.MODEL_COLLECTION_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.OUTPUT_COLLECTION_NODE) {
					
					String path1 =  (String)child.getUserObject();
					String path2 = (String)node.getUserObject();
					if (path1.compareToIgnoreCase(path2) == 0) {
						return true;
					} 
				} else if (node.getType() == DefaultMutableTreeNodeEx.DATA_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.DIAGRAM_NODE
						|| node.getType() == DefaultMutableTreeNodeEx.MODEL_NODE
						|| node.isChartNode()){
					String path1 =  child.getUserObject().toString();
					String path2 = node.getUserObject().toString();
					if (path1.compareToIgnoreCase(path2) == 0) {
						return true;
					} 
				}
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds the path from the folder label and the file name. For example, folder "/d" and file
	 * "/d/survey.csv" give new File("/d", "survey.csv"). Any node that is not a data node throws.
	 */
	public File getDataGridFile(DefaultMutableTreeNodeEx node){
		if (node.getType() != DefaultMutableTreeNodeEx.DATA_NODE){
			throw new IllegalArgumentException("Not a datagrid node");
		}
		DefaultMutableTreeNodeEx parentNode = (DefaultMutableTreeNodeEx) node.getParent();
		String folder = (String) parentNode.getUserObject();
		String filename = new File(node.getFile().getAbsolutePath()).getName();
		return new File(folder,filename);
	}

	public DefaultMutableTreeNodeEx getDataCollectionNode() {
		return dataCollectionNode;
	}

	public DefaultMutableTreeNodeEx getAnalysisCollectionNode() {
		return analysisCollectionNode;
	}

	public DefaultMutableTreeNodeEx getChartCollectionNode() {
		return chartCollectionNode;
	}

	public DefaultMutableTreeNodeEx getModelCollectionNode() {
		return modelCollectionNode;
	}
	
	public DefaultMutableTreeNodeEx getDiagramCollectionNode() {
		return diagramCollectionNode;
	}
	
	public DefaultMutableTreeNodeEx getOutputCollectionNode() {
		return outputCollectionNode;
	}

	/**
	 * Returns null for folder, window and collection types, so insertFileNode must not be called
	 * with those.
	 */
	public DefaultMutableTreeNodeEx getCollectionNode(int type) {
		if (type == DefaultMutableTreeNodeEx.ANALYSIS_NODE) {
			return analysisCollectionNode;
		} else if (type == DefaultMutableTreeNodeEx.DATA_NODE) {
			return dataCollectionNode;
		} else if (type == DefaultMutableTreeNodeEx.DIAGRAM_NODE) {
			return diagramCollectionNode;
		} else if (type == DefaultMutableTreeNodeEx.MODEL_NODE) {
			return modelCollectionNode;
		} else if (type == DefaultMutableTreeNodeEx.OUTPUT_NODE) {
			return outputCollectionNode;
		} else  if (DefaultMutableTreeNodeEx.isChartNode(type)){
			return chartCollectionNode;
		}
		return null;
	}

	/**
	 * Nodes with no file, such as folders and collections, are silently ignored.
	 */
	public void openNode(DefaultMutableTreeNodeEx node)  throws IOException {
		FileEx file = node.getFile();
		if (file != null) {
			mainDockingPanel.open(file);
		}
	}

	/**
	 * Window types are checked before the chart, output and model tests, so a window node closes
	 * its whole dockable instead of one tab. A veto from the model panel is swallowed, so removal
	 * from the tree still goes ahead.
	 */
	private void closeNode(DefaultMutableTreeNodeEx node){
		if (node.isDataNode()) {// close corresponding datagrid
			MainDockingPanel.getDataTabbedPanel().removeTab(node.getFile());
		}else if (node.getType() == DefaultMutableTreeNodeEx.CHART_WINDOW_NODE){
			mainDockingPanel.getDesktop().close(mainDockingPanel.getChartDockable());
		}else if (node.getType() == DefaultMutableTreeNodeEx.OUTPUT_WINDOW_NODE){
			mainDockingPanel.getDesktop().close(mainDockingPanel.getOutputDockable());
		}else if (node.isChartNode()){
			MainDockingPanel.getChartTabbedPanel().removeTab(node.getFile());
		}else if (node.isOutputNode()){
			MainDockingPanel.getOutputTabbedPanel().removeTab(node.getFile());
		}else if (node.isModelNode()) {
			try {
				MainDockingPanel.getModelTabbedPanel().removeTab(node.getFile());
			} catch (ActionVetoException e) {
			}
		}
	}

	
	public void doTreeOpen() {
		DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx)getSelectedTreeNode();
		if (node == null) {
			return;
		}
		try {
			// isActionEnabled enables treeOpen only for file nodes, so the node's file is expected
			// to be set here. Both the start and the success are logged at SEVERE.
			MVLogger.log(Level.SEVERE,"Open file "+node.getFile().getAbsolutePath());
			openNode(node);
			MVLogger.log(Level.SEVERE,"Successfull to open file " +node.getFile().getAbsolutePath());
		} catch (IOException e) {
			// The error dialog is parented to the JFrame that contains the tree.
			JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class,this),
					e.getMessage(),
					"Failed to open", 
					JOptionPane.ERROR_MESSAGE);
			MVLogger.log(Level.SEVERE,e.getMessage(), e);
		}
	}

	
	public void doTreeClose() {
		DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx)getSelectedTreeNode();
		if (node == null) {
			return;
		}
		
		closeNode(node);
	}
	
	/**
	 * Only takes the node out of the tree and closes its views; the file on disk is left alone.
	 */
	public void doTreeRemove() {
		DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx)getSelectedTreeNode();
		if (node == null)
			return;
		
		remove((DefaultMutableTreeNodeEx) 
				node.getParent(), node);
	}
	
	public void doTreeDelete() {
		DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx)getSelectedTreeNode();
		if (node == null)
			return;
		
		// Confirm deletion
		if (node.isFileNode()) {
			FileEx file = node.getFile();
			// Any answer other than Yes, including No, Cancel or closing the dialog, ends the
			// deletion before anything changes. The result of delete() is not checked.
			int choice = JOptionPane.showConfirmDialog(this,
					"Are you sure to delete file " + file.getAbsolutePath() + " ?");
			if (choice != JOptionPane.YES_OPTION) {
				return;
			}
			if (file.exists() && choice == JOptionPane.YES_OPTION) {
				file.delete();
			}
		}else if (node.isFolderNode()) {
		}
		doTreeRemove();
	}

	public void doTreeRename() {
	}

	
	/**
	 * Only redraws the tree; the tree's structure is not rebuilt.
	 */
	public void doTreeRefresh() {
		repaint();
	}

	/**
	 * The commands this handler reports through getUpdateActions. treeRename is not among them, so
	 * isActionEnabled reports it as disabled.
	 */
	private static String[] updateActions = new String[] {
		"treeOpen",
		"treeClose",
		"treeRemove",
		"treeDelete",
		"treeRefresh"};
	
	public JComponent getActionHandler() {
		return this;
	}

	public String[] getUpdateActions() {
		return updateActions;
	}

	/**
	 * Open, close, remove and delete need a selected file node. treeRefresh is enabled whenever it
	 * is asked for, and any unlisted command is disabled.
	 */
	public boolean isActionEnabled(String command) {
		if ("treeOpen".equals(command) 
				|| "treeClose".equals(command) 
				|| "treeRemove".equals(command) 
				|| "treeDelete".equals(command)) {
			DefaultMutableTreeNodeEx node = (DefaultMutableTreeNodeEx)getSelectedTreeNode();
			if (node != null && node.isFileNode()) {
				return true;
			} else {
				return false;
			}
		}
		for (String action:getUpdateActions()) {
			if (action.equals(command)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Reports every command as selected, whatever its name.
	 */
	public boolean isActionSelected(String command) {
		return true;
	} 
}
