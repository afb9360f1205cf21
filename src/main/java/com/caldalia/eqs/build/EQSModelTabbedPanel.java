/*
 * Keeps one equation model in two views: a text editor tab, and a diagram tab whose inner panel
 * holds one graph pane per model group. Edits in either view clear a shared synchronize flag.
 * Selecting a tab, or saving, then copies the other view into the model or the graphs:
 * synchronizeTextModel rebuilds the text model from the graphs, and synchronizeDiagramModel
 * rebuilds the graphs from the text model. Each direction first collects differences and then
 * applies them as one model edit or one graph update. Saving either view also saves the companion
 * file, whose name comes from FileFactory.convertFile, and actions are routed to whichever view is
 * selected.
 */
package com.caldalia.eqs.build;

import com.caldalia.datagrid.UIFactory;
import com.caldalia.diagram.graph.DiagramEdge;
import com.caldalia.diagram.graph.DiagramLayoutCache;
import com.caldalia.diagram.graph.DiagramMarqueeHandler;
import com.caldalia.diagram.graph.DiagramModel;
import com.caldalia.diagram.graph.DiagramPane;
import com.caldalia.diagram.graph.DiagramTabbedPanel;
import com.caldalia.diagram.graph.Estimate;
import com.caldalia.diagram.graph.InvalidGraphModelFileException;
import com.caldalia.diagram.graph.VariableVertex;
import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramLayout;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.editor.JLineNumberView;
import com.caldalia.editor.ModelPane;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.model.eqs.EQSModelListener;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.parser.EQSParser;
import com.caldalia.share.TextTabbedPanel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.Constants;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.IActionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;
import net.infonode.tabbedpanel.TabListener;
import net.infonode.tabbedpanel.TabStateChangedEvent;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.titledtab.TitledTab;
import net.infonode.util.Direction;

import org.jgraph.JGraph;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * The text pane owns the EQSModel (getModel reads it from there) and the diagram panel owns the
 * graphs. The fields hold only these components and the listeners that connect them.
 */
public class EQSModelTabbedPanel extends TabbedPanel implements Constants, EQSModelConstants, ModelPane, IActionHandler {
	
	private JScrollPane textScrollPane;
	private JPanel diagramParentPanel;
	private EQSModelEditorPane textPane;
	private DiagramTabbedPanel diagramTabbedPanel;
	
	private TitledTab textTab;
	private TitledTab diagramTab;
	/**
	 * True while the text model and the graphs are taken to agree. The graph listener (only while
	 * the diagram tab is selected) and the model listener set it false. Only the tab-switch
	 * listener sets it back to true; synchronizeModels and the save paths read it but leave it
	 * unchanged.
	 */
	private boolean synchronize = true;
	/**
	 * Built once by getModelChildTabListener and cached here.
	 */
	private TabListener modelTabListener;
	/**
	 * One listener instance, created lazily by getGraphModelListener, shared by the graph model of
	 * every diagram pane.
	 */
	private GraphModelListener graphModelListener;
	
	public EQSModelTabbedPanel() throws IOException {
		this(new EQSModel(), null);
	}
	public EQSModelTabbedPanel(FileEx file) throws IOException {
		this(new EQSModel(), file);
	}
	
	/**
	 * Order matters. openModel runs before the listeners that clear the synchronize flag are
	 * registered, so the reconciliation done while loading leaves the views marked as
	 * synchronized.
	 */
	public EQSModelTabbedPanel(EQSModel model, FileEx file) throws IOException {
		textPane = new EQSModelEditorPane(model, file, new EQSParser(file));
		// Re-fires every text pane property change from this panel, then handles two build
		// results. An output file is added to the shared output window and announced. An EIS file
		// is read into the model and the currently selected diagram pane.
		textPane.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				EQSModelTabbedPanel.this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
				if (evt.getPropertyName().equals("output_built")) {
					FileEx outFile = (FileEx)evt.getNewValue();
					TextTabbedPanel outputTabbedPanel = TextTabbedPanel.getOutputInstance();
					outputTabbedPanel.addChildPanel(outFile);
					JOptionPane
							.showMessageDialog(
									outputTabbedPanel,
									"The running has been completed!\nPlease check the result in the "+outFile.getName()+" of the Output Window.");
				}
				else if(evt.getPropertyName().equals("eis_built")){
					try{
						File eisFile = (File)evt.getNewValue();
						Estimate.readEISInfo(eisFile.getAbsolutePath(), getModel(), diagramTabbedPanel.getSelectedDiagramPane(), EQSModelTabbedPanel.this);
					}catch(ArrayIndexOutOfBoundsException e){
						JOptionPane.showMessageDialog(EQSModelTabbedPanel.this, "Array index is out of bound"+e.getMessage(), "Read EIS Error", JOptionPane.ERROR_MESSAGE);
					    e.printStackTrace();
					}
					catch(Exception e){
						JOptionPane.showMessageDialog(EQSModelTabbedPanel.this, e.getMessage(), "Read EIS Error", JOptionPane.ERROR_MESSAGE);					
					}
					
					
				}
			}
			
		});
		this.diagramParentPanel = new JPanel(new BorderLayout());
		
		// One diagram pane per model group is requested up front, labelled with the model's data
		// variable names.
		diagramTabbedPanel = new DiagramTabbedPanel(model.getGroupCount(), model.getDataVariableNames().toArray(new String[0]));
		diagramParentPanel.add(diagramTabbedPanel, BorderLayout.CENTER);
		// A file that is being created has nothing to load; any other file is loaded, and both
		// views are reconciled by openModel.
		if(!file.isCreate()) {
			openModel(file);
		}
		// Every current and future diagram pane gets the shared graph listener, so diagram edits
		// clear the synchronize flag.
		addGraphModelListener();
		// Re-fires diagram panel property changes from this panel, so listeners on this panel hear
		// both views.
		diagramTabbedPanel.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				EQSModelTabbedPanel.this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
			}
			
		});
		
		// Registered before the tabs exist, so later selections, including the setSelected calls
		// below, run it and enable the selected view's actions.
		addTabListener(getModelChildTabListener());
		// Whenever the model is edited, the action states of whichever view is selected are
		// refreshed.
		model.addModelListener(new EQSModelListener() {
			
			public void modelChanged(EQSModelEdit e) {
				if(isTextSelected()) {
					ActionStateManager.updateActions(getTextPane(), true);
				}
				else {
					ActionStateManager.updateActions(getDiagramTabbedPanel(), true);
				}
			}
			
		});
		
		// Proxies for both views' actions are merged into this panel's own action map; see
		// addActions.
		setActionMap(initActionMap());
		
		getProperties().setTabAreaOrientation(Direction.DOWN);
		
		this.textScrollPane = new JScrollPane(textPane);
		textScrollPane.setRowHeaderView(new JLineNumberView(textPane));
		textTab = new TitledTab("Text", null, textScrollPane, null);
		diagramTab = new TitledTab("Diagram", null, diagramParentPanel, null);
		addTab(textTab);
		addTab(diagramTab);
		// Moves keyboard focus into a tab as soon as it becomes selected.
		addTabListener(new TabAdapter() {
			public void tabSelected(TabStateChangedEvent event) {
				TitledTab tab = (TitledTab)event.getCurrentTab();
				tab.requestFocusInWindow();
			}
		});
		// From here on, every model edit clears the synchronize flag.
		model.addModelListener(getModelListener());
		// The opened file decides which view comes first: its tab is selected, and the other view
		// gets the companion file derived by FileFactory.convertFile. For example, opening a text
		// model sets the text pane to that file and the diagram panel to the converted
		// diagram-model file.
		if(file.isEQSTextModel()) {
			textPane.setFile(file);
			FileEx diagramFile = FileFactory.convertFile(file, FileEx.FileType.EQS_DIAGRAM_MODEL);
			diagramTabbedPanel.setFile(diagramFile);
			textTab.setSelected(true);
		}
		else if(file.isEQSDiagramModel()) {
			diagramTabbedPanel.setFile(file);
			FileEx modelFile = FileFactory.convertFile(file, FileEx.FileType.EQS_TEXT_MODEL);
			textPane.setFile(modelFile);
			diagramTab.setSelected(true);
		}
		else {
			throw new IllegalArgumentException("Invalid file type");
		}
		
		// Saving the diagram while its tab is selected also saves the text. The views are
		// synchronized first, and a save-as moves the text pane to the file derived from the new
		// diagram file. Because of the selection check, any save event the diagram panel fires
		// while the text tab is selected does not start a second text save.
		diagramTabbedPanel.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				if(isDiagramSelected() && (propertyName.equals("save") || propertyName.equals("saveAs"))) {
					synchronizeModels();
					if(propertyName.equals("saveAs")) {
						FileEx file = diagramTabbedPanel.getFile();
						FileEx modelFile = FileFactory.convertFile(file, FileEx.FileType.EQS_TEXT_MODEL);
						textPane.setFile(modelFile);
					}
					textPane.doSave();
				}
			}
		});
		
		// Mirror of the listener above, for saves started in the text pane while the diagram tab
		// is not selected.
		textPane.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				if(!isDiagramSelected() && (propertyName.equals("save") || propertyName.equals("saveAs"))) {
					synchronizeModels();
					if(propertyName.equals("saveAs")) {
						FileEx file = textPane.getFile();
						FileEx diagramFile = FileFactory.convertFile(file, FileEx.FileType.EQS_DIAGRAM_MODEL);
						diagramTabbedPanel.setFile(diagramFile);
					}
					diagramTabbedPanel.doSave();
				}
			}
		});
		
		// Each tab's title follows the file name of its own view whenever that tab is selected.
		getTextTab().addTabListener(new TabAdapter() {
			
			public void tabSelected(TabStateChangedEvent event) {
				TitledTab tab = (TitledTab)getSelectedTab();
				tab.setText(getTextFile().getName());
			}
		});
		getDiagramTab().addTabListener(new TabAdapter() {
			
			public void tabSelected(TabStateChangedEvent event) {
				TitledTab tab = (TitledTab)getSelectedTab();
				tab.setText(getDiagramFile().getName());
			}
		});
	}
	
	public boolean isSynchronize() {
		return synchronize;
	}
	
	/**
	 * Copies the selected view into the other one when the flag says they differ. With the text
	 * selected, the text model is pushed into the graphs; otherwise the graphs are read back into
	 * the text model. The flag itself is not reset here.
	 */
	public void synchronizeModels() {
		if(synchronize) {
			return;
		}
		if(isTextSelected()) {
			synchronizeDiagramModel(getModel(), diagramTabbedPanel);
		}
		else {
			synchronizeTextModel(getModel(), diagramTabbedPanel);
		}
	}
	
	/**
	 * On each tab switch, the newly selected view is refreshed from the other one if the flag is
	 * clear. Then only that view's actions are enabled.
	 */
	private TabListener getModelChildTabListener() {
		if(modelTabListener != null) {
			return modelTabListener;
		}
		modelTabListener = new TabAdapter() {
			
			public void tabSelected(TabStateChangedEvent event) {
				if(isTextSelected()) {
					// The flag is set after the call because the model edit made by
					// synchronizeTextModel can clear it again through the model listener; setting
					// it afterwards records the views as equal.
					if(!synchronize) {
						synchronizeTextModel(getModel(), diagramTabbedPanel);
						synchronize = true;
					}
					ActionStateManager.updateActions(diagramTabbedPanel, false);
					ActionStateManager.updateActions(getTextPane(), true);
				}
				else {
					// Likewise, graph changes made here arrive while the diagram tab is selected
					// and clear the flag through the graph listener, so the flag is reset after
					// the call.
					if(!synchronize) {
						synchronizeDiagramModel(getModel(), diagramTabbedPanel);
						synchronize = true;
					}
					ActionStateManager.updateActions(getTextPane(), false);
					ActionStateManager.updateActions(diagramTabbedPanel, true);
				}
			}
			
		};
		return modelTabListener;
	}
	
	/**
	 * The drawing toolbar from the UI factory is shown vertically, on the left of the diagram
	 * area; the constructor does not add it.
	 */
	public void addDiagramToolBar() {
		JToolBar diagramBar = getToolBar("diagram-draw-toolbar");
		diagramParentPanel.add(diagramBar, BorderLayout.WEST);
	}
	
	/**
	 * Any selected tab other than the text tab means the diagram panel; with no tab selected, the
	 * text pane is returned.
	 */
	public JComponent getSelectedComponent() {
		Tab tab = getSelectedTab();
		if(tab != null && !tab.equals(textTab)) {
			return diagramTabbedPanel;
		}
		return textPane;
	}
	
	/**
	 * The map returned is the panel's own action map, now holding the proxies, so setActionMap
	 * receives the same object.
	 */
	private ActionMap initActionMap() {
		ActionMap actionMap = getActionMap();
		
		addActions(textPane);
		addActions(diagramTabbedPanel);
		
		return actionMap;
	}
	
	/**
	 * For each action key of the given view that this panel lacks, installs a proxy. When run, the
	 * proxy looks up the same key on the currently selected view and re-dispatches the event with
	 * that view as the source. A key shared by both views gets a single proxy, which still reaches
	 * whichever view is selected.
	 */
	private void addActions(JComponent comp) {
		ActionMap actionMap = getActionMap();
		ActionMap compActionMap = comp.getActionMap();
		if(actionMap ==null || compActionMap == null) {
			return;
		}
		
		Object[] keys = compActionMap.allKeys();
		for(final Object key: keys) {
			if(actionMap.get(key) == null) {
				actionMap.put(key, new AbstractAction(key.toString()) {

					public void actionPerformed(ActionEvent e) {
						JComponent comp = getSelectedComponent();
						if(comp == null) {
							return;
						}
						ActionMap map = comp.getActionMap();
						Action a = map.get(key);
						if(a != null) {
							a.actionPerformed(new ActionEvent(comp, e.getID(), e.getActionCommand()));
						}
					}
					
				});
			}
		}
	}
	
	private JToolBar getToolBar(String name) {
		JToolBar toolBar = UIFactory.getInstance().getToolBar(name);
		toolBar.setOrientation(JToolBar.VERTICAL);
		return toolBar;
	}
	
	/**
	 * Loads a model from either file type and reconciles the other view with it. When text is
	 * opened, the diagram is rebuilt from the text if any group's graph differs from its group
	 * model or the diagram cannot be read. When a diagram is opened, the text model takes the
	 * diagram's group count and is rebuilt from the graphs on any difference or read failure.
	 */
	public void openModel(FileEx file) throws IOException {
		if(file.isEQSTextModel()) {
			textPane.open(file);
			FileEx diagramFile = FileFactory.convertFile(file, FileEx.FileType.EQS_DIAGRAM_MODEL);
			
			try {
				diagramTabbedPanel.open(diagramFile);
				diagramTabbedPanel.setDataVariableLabels(getModel().getDataVariableNames().toArray(new String[0]));
				ArrayList<Object> inserts = new ArrayList<Object>();
				ArrayList<Object> removes = new ArrayList<Object>();
				Map<Object, Object> updates = new HashMap<Object, Object>();
				// Groups are checked in order, and the change lists are not cleared between
				// groups. The first group with any difference triggers a rebuild of all groups and
				// ends the method.
				for(int group = 0; group < getModel().getGroupCount(); group ++) {
					EQSModel model = getModel().getGroupModel(group);
					DiagramPane diagramPane = diagramTabbedPanel.getDiagramPane(group);
					// A group without a pane gets a new, empty one, so every relation of that
					// group shows up as an insert.
					if(diagramPane == null) {
						diagramPane = diagramTabbedPanel.addDiagramPane();
					}
					getChangesForDiagram(model, diagramPane.getGraph(), inserts, removes, updates);
					if(inserts.size() >0 || removes.size() >0 ||updates.size() >0) {
						JOptionPane.showMessageDialog(this, "The digram is not matched with the text model\n" +
								" and the program will synchronize the diagram\n" +
								" base on the text model");
						synchronizeDiagramModel(getModel(), diagramTabbedPanel);
						return;
					}
				}
				
			}
			catch(Exception e) {
				JOptionPane.showMessageDialog(this, 
						e.getMessage() + "\n" +
								"The diagram will be created by the text model. \n", "Read Diagram Error",
						JOptionPane.INFORMATION_MESSAGE);
				synchronizeDiagramModel(getModel(), diagramTabbedPanel);
			}
		}
		else if(file.isEQSDiagramModel()) {
			try {
				diagramTabbedPanel.open(file);
				FileEx textFile = FileFactory.convertFile(file, FileEx.FileType.EQS_TEXT_MODEL);
				
				try {
					textPane.open(textFile);
					ArrayList<Object> inserts = new ArrayList<Object>();
					ArrayList<Object> removes = new ArrayList<Object>();
					ArrayList<Object> updates = new ArrayList<Object>();
					
					// The text model first gets as many groups as the diagram has tabs, so each
					// pane has a group model to compare against.
					getModel().setGroupCount(diagramTabbedPanel.getTabCount());
					for(int group = 0; group < diagramTabbedPanel.getTabCount(); group ++) {
						DiagramPane diagramPane = diagramTabbedPanel.getDiagramPane(group);
						EQSModel model = getModel().getGroupModel(group);
						getChangesForTextModel(model, diagramPane.getGraph(), inserts, removes, updates);
						if(diagramPane == null || inserts.size() >0 || removes.size() > 0 || updates.size() > 0) {
							JOptionPane.showMessageDialog(this, "The text model is not matched with the diagram model\n" +
									" and the program will synchronize the text model\n" +
									" base on the diagram model");
							synchronizeTextModel(getModel(), diagramTabbedPanel);
							return;
						}
					}
				} 
				catch(Exception e) {
					JOptionPane.showMessageDialog(this, 
							e.getMessage() + "\n" +
									"The text model will be created by the diagram model. \n", "Read EQS Model Error",
							JOptionPane.INFORMATION_MESSAGE);
					synchronizeTextModel(getModel(), diagramTabbedPanel);
				}
			} 
			catch (InvalidGraphModelFileException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
		else {
			throw new IllegalArgumentException("Invalid file type");
		}
	}
	
	/**
	 * Opens both files as given, without comparing or synchronizing them.
	 */
	public void openModel(FileEx textFile, FileEx diagramFile) throws IOException {
		textPane.open(textFile);
		try {
			diagramTabbedPanel.open(diagramFile);
		} catch (InvalidGraphModelFileException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
	
	public TitledTab getTextTab() {
		return textTab;
	}
	
	public TitledTab getDiagramTab() {
		return diagramTab;
	}
	
	public DiagramTabbedPanel getDiagramTabbedPanel() {
		return diagramTabbedPanel;
	}
	
	/**
	 * Checks for null because the tab fields are assigned late in the constructor.
	 */
	public boolean isTextSelected() {
		if(textTab != null && textTab.isSelected()) {
			return true;
		}
		return false;
	}
	
	public boolean isDiagramSelected() {
		if(diagramTab != null && diagramTab.isSelected()) {
			return true;
		}
		return false;
	}
	
	public EQSModelEditorPane getTextPane() {
		return textPane;
	}
	
	public FileEx getTextFile() {
		return textPane.getFile();
	}
	
	public File getDiagramFile() {
		return diagramTabbedPanel.getFile();
	}
	
	public boolean isModified() {
		if(textPane.isModified() || diagramTabbedPanel.isModified()) {
			return true;
		}
		return false;
	}
	
	public boolean isTextModified() {
		return textPane.isModified();
	}
	
	public void setTextModified(boolean modified) {
		if(textPane != null) {
			textPane.setModified(modified);
		}
	}
	
	public boolean isDiagramModified() {
		return diagramTabbedPanel.isModified();
	}
	
	/**
	 * Brings the stale view up to date first when the flag is clear, so both files are written
	 * from matching content.
	 */
	public void doSave(ActionEvent e) {
		synchronizeModels();
		textPane.doSave();
		diagramTabbedPanel.doSave();
	}
	
	/**
	 * Same as doSave but with save-as, run on the diagram panel before the text pane.
	 */
	public void doSaveAs(ActionEvent e) {
		synchronizeModels();
		diagramTabbedPanel.doSaveAs();
		textPane.doSaveAs();
	}

	public EQSModel getModel() {
		return textPane.getModel();
	}
	
	/**
	 * With the diagram tab selected, a FileEx of diagram-model type is built from the diagram
	 * panel's file path; otherwise the text pane's file is returned.
	 */
	public FileEx getFile() {
		if(isDiagramSelected()) {
			return new FileEx(diagramTabbedPanel.getFile().getAbsolutePath(), FileEx.FileType.EQS_DIAGRAM_MODEL);
		}
		return textPane.getFile();
	}

	/**
	 * Each view is written to the file it already holds, and only if it reports modifications.
	 */
	public void saveModel(FileEx file) throws IOException {
		if(textPane != null && textPane.isModified()) {
			textPane.saveModel(textPane.getFile());
		}
		if(diagramTabbedPanel != null && diagramTabbedPanel.isModified()) {
			diagramTabbedPanel.doSave();
		}
	}
	
	public void doPrint() {
	}
	
	public UndoManager getUndoManager() {
		return null;
	}
	
	public UndoableEditSupport getUndoSupport() {
		return null;
	}

	/**
	 * Running count that the graph listener prints for each diagram change it reacts to.
	 */
	private int graphChanged = 0;
	private EQSModelListener modelListener;
	/**
	 * Changes are ignored while the diagram tab is not selected. Graph edits made by
	 * synchronizeDiagramModel from the text side, for example during a save with the text tab
	 * selected, therefore do not mark the views as differing.
	 */
	private GraphModelListener getGraphModelListener() {
		if(graphModelListener == null) {
			graphModelListener = new GraphModelListener() {

				public void graphChanged(GraphModelEvent e) {
					if(!isDiagramSelected()) {
						return;
					}
					System.out.println("graphChanged="+graphChanged ++);
					synchronize = false;
				}
				
			};
		}
		return graphModelListener;
	}

	/**
	 * Sets the model's group count to the number of diagram tabs, then rebuilds each group model
	 * from the graph at the same index.
	 */
	public static void synchronizeTextModel(EQSModel model, DiagramTabbedPanel diagramTabbedPanel) {
		
		//keep both textmodel and diagram models synchronized with the group number
		model.setGroupCount(diagramTabbedPanel.getTabCount());
		
		for(int group = 0; group < diagramTabbedPanel.getTabCount(); group ++) {
			JGraph graph = diagramTabbedPanel.getDiagramPane(group).getGraph();
			EQSModel groupModel = model.getGroupModel(group);
			synchronizeTextModel(groupModel, graph);
		}
	}

	/**
	 * Synchronize the text model with the diagram model
	 * @param model
	 * @param graph
	 */
	public static void synchronizeTextModel(EQSModel model, JGraph graph) {
		System.out.println("************* 同步文本模型***************");
		ArrayList<Object> removes = new ArrayList<Object>();
		ArrayList<Object> updates = new ArrayList<Object>();
		ArrayList<Object> graphInserts = new ArrayList<Object>();
		// Diagram cells missing from the text are collected as graph cells and converted to
		// variables and relations by insertGraphCells. All inserts, removes and updates then go
		// into one model edit.
		getChangesForTextModel(model, graph, graphInserts, removes, updates);
		
		ArrayList<Object> inserts = new ArrayList<Object>();
		DiagramModel graphModel = (DiagramModel)graph.getModel();
		
		inserts.addAll(insertGraphCells(graphModel, graphInserts.toArray()));
		
		model.edit(inserts, removes, updates);
	}

	/**
	 * Compares one group model with one graph, read through its layout cache, and modifies
	 * neither. Relations with no matching vertex or edge, and variables with no vertex of the same
	 * name, go to removes. Relations and variables that differ from the diagram go to updates,
	 * with the values taken from the diagram side. Vertices and edges that are absent from the
	 * text go to graphInserts as graph cells.
	 */
	private static void getChangesForTextModel(EQSModel model, JGraph graph,
			Collection<Object> graphInserts, Collection<Object> removes, Collection<Object> updates) {
		Variable[] variables = model.getVariables();
		ArrayList<Relation> relations = model.getRelations();
		
		DiagramLayoutCache cache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		
		VariableVertex[] vertices = cache.getVertices();
		DiagramEdge[] edges = cache.getEdges();
		
		boolean exist = true;
		
		for (Relation r : relations) {
			exist = false;
			
			// A variance relation is represented by its variable's vertex carrying the variance
			// mark, so it is matched against vertices; equations and covariances are matched
			// against edges.
			if(r.isVariance()) {
				for(VariableVertex vertex: vertices) {
					exist = isMatch(r, vertex);
					if(exist) {
						// Only a label mismatch is recorded at this point; weight and free
						// differences of the vertex are collected in the per-vertex pass below.
						if(!r.getSourceVariable().getLabel().equals(vertex.getLabel())) {
							updates.add(vertex.getVariable());
						}
						break;
					}
				}
			} else {
				for(DiagramEdge edge : edges) {
					exist = isMatch(r, edge);
					if(exist) {
						// The clone carries the edge's type, free flag and weight whenever any of
						// them differs.
						Relation cloned = synchronize(r, edge);
						if(cloned != null) {
							updates.add(cloned);
						}
						break;
					}
				}
			}
			if(!exist) {//不存在
				removes.add(r);
			}
		}
		
		for(Variable variable: variables) {
			exist = false;
			
			for(VariableVertex vertex: vertices) {
				if(!variable.getName().equals(vertex.getVariable().getName())) {
					continue;
				}
				exist = true;
				if(!variable.getLabel().equals(vertex.getVariable().getLabel())) {
					updates.add(vertex.getVariable());
				}
				break;
			}
			
			// A variable without a vertex is kept when its label is one of the model's data
			// variable names; any other such variable is removed.
			if(!exist) {
				boolean isDataVariable = false;
				Collection<String> names = model.getDataVariableNames();
				for(String name: names) {
					if(name.equals(variable.getLabel())) {
						isDataVariable = true;
						break;
					}
				}
				if(!isDataVariable) {//不存在
					removes.add(variable);
				}
			}
		}
		
		for(VariableVertex vertex : vertices) {
			String vertexName = vertex.getVariable().getName();
			
			exist = false;
			Relation relation = null;
			// Every relation touching the vertex is passed to synchronize. That call yields an
			// update only for a variance relation matching the vertex.
			for(Relation r: relations) {
				if( !vertexName.equals(r.getSourceVariable().getName()) &&
					!vertexName.equals(r.getTargetVariable().getName())) {
					continue;
				}
				exist = true;
				relation = synchronize(r, vertex);
				if(relation != null) {
					updates.add(relation);
				}
			}
			
			if(!exist && !graphInserts.contains(vertex)) {//VariableVertex 存在但Relation不存在
				graphInserts.add(vertex);
			}
		}
		
		// Variance vertices are checked again on their own; the contains check keeps a vertex from
		// being queued twice.
		for(VariableVertex vertex : vertices) {
			if(!vertex.isVariance()) {
				continue;
			}
			String vertexName = vertex.getVariable().getName();
			
			exist = false;
			for(Relation r: relations) {
				if( vertexName.equals(r.getSourceVariable().getName()) ||
					vertexName.equals(r.getTargetVariable().getName())) {
					exist = true;
					break;
				}
			}
			
			if(!exist && !graphInserts.contains(vertex)) {//VariableVertex 存在但Relation不存在
				graphInserts.add(vertex);
			}
		}
		
		// An edge whose endpoints and direction match no relation is new in the diagram and is
		// queued for insertion.
		for(DiagramEdge edge: edges) {
			exist = false;
			for(Relation r : relations) {
				exist = isMatch(r, edge);
				if(exist) {
					break;
				}
			}
			if(!exist) {
				graphInserts.add(edge);
			}
		}
	}

	/**
	 * An equation matches only an edge with the same source and target, while a covariance matches
	 * in either direction. A variance relation never matches an edge; it matches only a vertex
	 * carrying the variance mark whose variable name equals the relation's source. For example,
	 * covariance X-Y matches an edge from Y to X, but equation X to Y does not.
	 */
	private static boolean isMatch(Relation r, Object cell) {
		boolean match = false;
		if(cell instanceof DiagramEdge) {
			DiagramEdge edge = (DiagramEdge)cell;
			String edgeSource = edge.getSourceVariable().getName();
			String edgeTarget = edge.getTargetVariable().getName();
			String rSource = r.getSourceVariable().getName();
			String rTarget = r.getTargetVariable().getName();
			
			if(r.isEquation()) {
				if(rSource.equals(edgeSource) && rTarget.equals(edgeTarget)) {
					match = true;
				}
			} 
			else if(r.isCovariance()) {
				if((rSource.equals(edgeSource) && rTarget.equals(edgeTarget)) || 
					(rSource.equals(edgeTarget) && rTarget.equals(edgeSource))) {
					match = true;
				}
			}
		} 
		else	if(cell instanceof VariableVertex) {
			if(!r.isVariance()) {
				return false;
			}
			VariableVertex vertex = (VariableVertex)cell;
			if(vertex.isVariance() && r.getSourceVariable().getName().equals(vertex.getVariable().getName())) {
				match = true;
			}
		}
		return match;
	}

	/**
	 * Collect the changes needed to bring the graph in line with the text model
	 * @param model
	 * @param graph
	 * @param inserts , needs to insert to the graph
	 * @param graphRemoves ,needs to remove from the graph
	 * @param attributes ,attributes of the graph cells that need to be updated
	 */
	private static void getChangesForDiagram(EQSModel model, JGraph graph, ArrayList<Object> inserts, ArrayList<Object> graphRemoves, Map<Object,Object> attributes) {
		// Differences are gathered into the caller's collections, and inserts receives relations
		// only. Changed attribute maps are collected per cell in the map, while vertex labels are
		// set directly on the vertices found here.
		Variable[] variables = model.getVariables();
		ArrayList<Relation> relations = model.getRelations();
		DiagramLayoutCache cache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		
		VariableVertex[] vertices = cache.getVertices();
		DiagramEdge[] edges = cache.getEdges();
		
		boolean exist = false;
		//变量关系
		for (Relation r : relations) {
			exist = false;
			
			// A variance relation counts as present when any vertex carries its source variable's
			// name. synchronize writes attributes only when that vertex itself carries the
			// variance mark.
			if(r.isVariance()) {
				for(VariableVertex vertex: vertices) {
					if(r.getSourceVariable().getName().equals(vertex.getName())) {
						synchronize(vertex, r, attributes);
						exist = true;
						break;
					}
				}
			} else {
				for(DiagramEdge edge : edges) {
					exist = isMatch(r, edge);
					if(exist) {
						break;
					}
				}
			}
			
			//如果不包含，则需要添加			
			if(!exist) {
				inserts.add(r);
			}
		}//end of for(Relation r : relations)
		System.out.println("+++++++++++++++++增加的元素++++++++++++++++++++");
		for(Object e: inserts) {
			System.out.println("Element="+e);
		}
		
		//如果图形模型中包括变量关系，但是文本模型中却没有时，则需要从图形模型中删除该元素
		for(DiagramEdge edge: edges) {
			exist = false;
			for(Relation r : relations) {
				exist = isMatch(r, edge);
				if(exist) {
					//synchronize the edge
					synchronize(edge, r, attributes);
					break;
				}
			}
			if(!exist) {
				graphRemoves.add(edge);
			}
		}
		
		//方差和误差， 信号变量需要单独处理
		for(VariableVertex vertex : vertices) {
			exist = false;
			
			for(Variable v: variables) {
				if(!v.getName().equals(vertex.getVariable().getName())) {
					continue;
				}
				exist = true;
				if(!v.getLabel().equals(vertex.getVariable().getLabel())) {
					// The vertex label is changed in place, and its attribute map is queued so the
					// change is applied together with the rest.
					AttributeMap attrs = vertex.getAttributes();
					vertex.setLabel(v.getLabel());
					attributes.put(vertex, attrs);
				}
				break;
			}
			
			if(exist)  {
				boolean matched = false;
				for(Relation r: relations) {
					matched = isMatch(r, vertex);
					if(matched) {
						synchronize(vertex, r, attributes);
						break;
					}
				}
				// A vertex still carrying the variance mark but with no variance relation in the
				// text has the mark cleared.
				if(!matched && vertex.isVariance()) {
					AttributeMap attrs = vertex.getAttributes();
					DiagramConstants.setVariance(attrs, false);
					attributes.put(vertex, attrs);
				}
			} else {//如果图形模型中包括变量方差，但是文本模型中却没有时，则需要从图形模型中删除该元素
				graphRemoves.add(vertex);
			}
		}
		
		System.out.println("----------------删除的元素----------------------");
		for(Object e: graphRemoves) {
			System.out.println("Element="+e);
		}
	}

	/**
	 * Writes the relation's weight and free flag straight into the vertex's attribute map instead
	 * of queueing them, and returns whether anything differed. synchronizeDiagramModel calls it on
	 * vertices it is about to insert.
	 */
	private static boolean synchronize(VariableVertex vertex, Relation r) {
		if(!isMatch(r, vertex)) {
			return false;
		}
		AttributeMap vertexAttrs = vertex.getAttributes();
		boolean equal = true;
		if(vertex.getWeight() != r.getWeight()) {
			DiagramConstants.setWeight(vertexAttrs, r.getWeight());
			equal = false;
		}
		if(r.isFree() && !vertex.isFree()) {
			DiagramConstants.setFree(vertexAttrs, true);
			equal = false;
		} 
		else if(r.isFixed() && vertex.isFree()) {
			DiagramConstants.setFree(vertexAttrs, false);
			equal = false;
		}
		return !equal;
	}
	
	/**
	 * Queued variant. An attribute map already queued for this vertex is reused, so differences
	 * found in separate passes build up in one map, which is put under the vertex only when
	 * something changed. For example, weight 1.0 in the text against 0.5 on the vertex queues a
	 * map with weight 1.0 and returns true.
	 */
	private static boolean synchronize(VariableVertex vertex, Relation r, Map<Object,Object> attributes) {
		if(!isMatch(r, vertex)) {
			return false;
		}
		AttributeMap vertexAttrs = null;
		if(attributes.get(vertex)!= null) {
			vertexAttrs = (AttributeMap)attributes.get(vertex);
		}
		else {
			vertexAttrs = vertex.getAttributes();
		}
		
		boolean equal = true;
		if(vertex.getWeight() != r.getWeight()) {
			DiagramConstants.setWeight(vertexAttrs, r.getWeight());
			attributes.put(vertex, vertexAttrs);
			equal = false;
		}
		if(r.isFree() && !vertex.isFree()) {
			DiagramConstants.setFree(vertexAttrs, true);
			attributes.put(vertex, vertexAttrs);
			equal = false;
		} 
		else if(r.isFixed() && vertex.isFree()) {
			DiagramConstants.setFree(vertexAttrs, false);
			attributes.put(vertex, vertexAttrs);
			equal = false;
		}
		return !equal;
	}
	
	/**
	 * Same scheme for an edge: the free flag and weight are taken from the relation, and the
	 * endpoints and line style are left as they are.
	 */
	private static boolean synchronize(DiagramEdge edge, Relation r, Map<Object,Object> attributes) {
		if(!isMatch(r, edge)) {
			return false;
		}
		AttributeMap edgeAttrs = null;
		if(attributes.get(edge) != null) {
			edgeAttrs = (AttributeMap)attributes.get(edge);
		}
		else {
			edgeAttrs = edge.getAttributes();
		}
		boolean equal = true;
		if(r.isFree() != edge.isFree()) {
			equal = false;
			DiagramConstants.setFree(edgeAttrs, r.isFree());
			attributes.put(edge, edgeAttrs);
		}
		if(r.getWeight() != edge.getWeight()) {
			equal = false;
			DiagramConstants.setWeight(edgeAttrs, r.getWeight());
			attributes.put(edge, edgeAttrs);
		}
		
		return !equal;
	}
	
	/**
	 * Text-side counterpart. Returns a clone of the variance relation carrying the vertex's weight
	 * and free flag, or null when they already agree or the vertex does not match; the original
	 * relation is not changed.
	 */
	private static Relation synchronize(Relation r, VariableVertex vertex) {
		if(!isMatch(r, vertex)) {
			return null;
		}
		
		Relation variance = r.clone();
		boolean equal = true;
		
		if(r.getWeight() != vertex.getWeight()) {
			equal = false;
			
			variance.setWeight(vertex.getWeight());
		}
		if((r.isFixed() && vertex.isFree()) || (r.isFree() && !vertex.isFree())) {
			equal = false;
			
			variance.setFree(vertex.isFree());
		} 
		
		if(!equal) {
			return variance;
		}
		return null;
	}
	
	/**
	 * Returns a clone that takes the edge's kind, free flag and weight. A two-way edge turns an
	 * equation into a covariance, and a one-way edge turns a covariance into an equation. For
	 * example, a fixed equation X to Y of weight 0.5, against a free two-way edge of weight 0.5,
	 * yields a free covariance of weight 0.5; a full match yields null.
	 */
	private static Relation synchronize(Relation r, DiagramEdge edge) {
		if(!isMatch(r, edge)) {
			return null;
		}
		
		Relation cloned = r.clone();
		boolean equal = true;
		
		if(r.isEquation() && edge.isTwoWay()) {
			equal = false;
			cloned.setType(Relation.COVARIANCE);
		} else if(r.isCovariance() && edge.isOneWay()) {
			equal = false;
			cloned.setType(Relation.EQUATION);
		}
		
		if( r.isFree() != edge.isFree()) {
			equal = false;
			
			cloned.setFree(edge.isFree());
		}
		if(r.getWeight() != edge.getWeight()) {
			equal = false;
			
			cloned.setWeight(edge.getWeight());
		}
		
		if(!equal) {
			return cloned;
		}
		return null;
	}
	/**
	 * Synchronize the diagram model with the text model
	 * @param model
	 * @param diagramTabbedPanel
	 */
	public static void synchronizeDiagramModel(EQSModel model, DiagramTabbedPanel diagramTabbedPanel) {
		// Each group is drawn into the pane at the same index; a pane is added when the panel has
		// fewer.
		for(int group = 0; group < model.getGroupCount(); group ++) {
			EQSModel groupModel = model.getGroupModel(group);
			DiagramPane diagramPane = diagramTabbedPanel.getDiagramPane(group);
			if(diagramPane == null) {
				diagramPane = diagramTabbedPanel.addDiagramPane();
			}
			JGraph graph = diagramPane.getGraph();
			
			synchronizeDiagramModel(groupModel, graph);
		}
		
		//drop the diagram tabs beyond the model's group count
		for(int i = diagramTabbedPanel.getTabCount() -1; i >= model.getGroupCount(); i--) {
			diagramTabbedPanel.removeTab(diagramTabbedPanel.getTabAt(i));
		}
	}
	
	/**
	 * Applies the collected differences to one graph between beginUpdate and endUpdate, in this
	 * order: removals; then an automatic layout, if it applies; then edges and variance vertices;
	 * and finally the queued attribute changes.
	 */
	public static void synchronizeDiagramModel(EQSModel model, JGraph graph) {
		
		System.out.println("************* 同步图形模型***************");
		ArrayList<Object> inserts = new ArrayList<Object>();
		ArrayList<Object> graphRemoves = new ArrayList<Object>();
		Map<Object, Object> attributes = new HashMap<Object, Object>();
		getChangesForDiagram(model, graph, inserts, graphRemoves, attributes);
		
		DiagramModel graphModel = (DiagramModel)graph.getModel();
		DiagramLayoutCache cache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		graphModel.beginUpdate();
		cache.remove(graphRemoves.toArray());
		
		//first do layout....
		boolean doLayout = true;
		ArrayList<Relation> relations = new ArrayList<Relation>();
		ArrayList<String> variableNames = new ArrayList<String>();
		
		// Layout is attempted only when no inserted relation touches a variable that is already
		// drawn. One existing endpoint switches it off for the whole batch, leaving placement to
		// insertDiagramEdge and insertDiagramVertex. Variance relations contribute only their
		// variable name; other relations are passed whole, without duplicates.
		for(Object e : inserts) {
			if(e instanceof Relation) {
				Relation r = (Relation)e;
				Variable source = r.getSourceVariable();
				Variable target = r.getTargetVariable();
				
				if(cache.getVariableVertex(source.getName()) != null || cache.getVariableVertex(target.getName())!= null) {
					doLayout = false;
					break;
				}
				if(r.isVariance()) {
					if(!variableNames.contains(source.getName())) {
						variableNames.add(source.getName());
					}
				} else if(!relations.contains(e)) {
					relations.add((Relation)e);
				}
			} 
			else if(e instanceof Variable) {
				Variable variable = (Variable)e;
				String variableName = variable.getName();
				if(cache.getVariableVertex(variableName) != null) {
					doLayout = false;
					break;
				}
				if(!variableNames.contains(variableName)) {
					variableNames.add(variableName);
				}
			}
		}//end of for
		if(doLayout && (relations.size() > 0 || variableNames.size() > 0)) {
			ArrayList<VariableVertex> vertices = new ArrayList<VariableVertex>();
			Rectangle2D bounds = new Rectangle2D.Double();
			// DiagramLayout returns one position per variable name. Names that already have a
			// vertex are skipped, and the union of the new vertices' bounds is tracked.
			Map<String, Point2D> cellPoints = DiagramLayout.doLayout(relations, variableNames);
			for(String name: cellPoints.keySet()) {
				VariableVertex vertex = graphModel.getVertex(name);
				if(vertex != null) {
					continue;
				}
				// Each new vertex is labelled from the model and placed at its layout point before
				// the shift below.
				String label = model.getVariableLabel(name);
				vertex = DiagramMarqueeHandler.createVariableVertex(graph, cellPoints.get(name),new Variable(name, label));
				Rectangle2D vertexBounds = GraphConstants.getBounds(vertex.getAttributes());
				if(vertices.isEmpty()) {
					bounds.setRect(vertexBounds);
				} else {
					bounds.add(vertexBounds);
				}
				vertices.add(vertex);
			}
			// The new vertices are shifted together so that the centre of their union lands on the
			// centre of the graph's preferred size. For example, a preferred size of 800 by 600
			// and a union centre of (200, 100) give an offset of (200, 200).
			Dimension graphDimension = graph.getPreferredSize();
			double xoff = (graphDimension.getWidth()/2 - bounds.getCenterX());
			double yoff = (graphDimension.getHeight()/2 - bounds.getCenterY());
			for(VariableVertex vertex: vertices) {
				Rectangle2D vertexBounds = GraphConstants.getBounds(vertex.getAttributes());
				vertexBounds = new Rectangle2D.Double(vertexBounds.getX()+xoff, vertexBounds.getY()+yoff, vertexBounds.getWidth(), vertexBounds.getHeight());
				GraphConstants.setBounds(vertex.getAttributes(), vertexBounds);
			}
			// Inserted before the edges are built, so insertDiagramEdge can find these vertices by
			// name in the graph model.
			cache.insert(vertices.toArray());
		}//end of doLayout
		
		ArrayList<Object> graphInserts = new ArrayList<Object>();
		// Second pass over the same inserts: edges for equations and covariances, and vertices
		// with the variance mark for variance relations.
		for(Object e : inserts) {
			if(e instanceof Relation) {
				Relation r = (Relation)e;
				//方程和协方差画成连线
				if(r.isEquation() || r.isCovariance()) {
					// insertDiagramEdge creates any endpoint vertex the graph lacks and appends it
					// to graphInserts; the edge itself is added here.
					DiagramEdge edge = insertDiagramEdge(graph, graphInserts, attributes, r);
					graphInserts.add(edge);
				} 
				else if(r.isVariance()) {
					//addVariableVertex
					VariableVertex vertex = insertDiagramVertex(graph, graphInserts, r.getSourceVariable());
					//根据方差公式来设置权重和自由参数
					DiagramConstants.setVariance(vertex.getAttributes(), true);
					synchronize(vertex, r);
					// The vertex may already be in the graph or already queued, so it is added
					// only once.
					if(!graphInserts.contains(vertex) && !graphModel.contains(vertex)) {
						graphInserts.add(vertex);
					}
				}
			} 
			else if(e instanceof Variable) {
				VariableVertex vertex = insertDiagramVertex(graph, graphInserts, (Variable)e);
				if(!graphInserts.contains(vertex) && !graphModel.contains(vertex)) {
					graphInserts.add(vertex);
				}
			}
		}
		// The attribute edits come after the insert, so maps queued for vertices inserted in this
		// call, such as the dependent-variable colour, reach them.
		cache.insert(graphInserts.toArray());
		cache.edit(attributes);
		
		((DefaultGraphModel)graph.getModel()).endUpdate();
	}
	
	/**
	 * Turns diagram cells into text-model objects. For each vertex cell, every VariableVertex
	 * found through getVertexes yields a copy of its variable and, when it carries the variance
	 * mark, a variance relation built from its weight and free flag. Every edge then yields a
	 * relation from createRelation, so edge relations follow all variables in the result.
	 */
	private static ArrayList<Object> insertGraphCells(DiagramModel graphModel, Object[] cells) {
		ArrayList<Object> inserts = new ArrayList<Object>();
		if(cells == null) {
			return inserts;
		}
		for(Object cell: cells) {
			if(!DefaultGraphModel.isVertex(graphModel, cell)) {
				continue;
			}
			ArrayList<Object> vertexes = graphModel.getVertexes(cell);
			
			for(Object o: vertexes) {
				if(!(o instanceof VariableVertex)) {
					continue;
				}
				VariableVertex vertex = (VariableVertex)o;
				Variable variable = vertex.getVariable();
				
				if(variable == null) {
					continue;
				}
				if(!inserts.contains(variable)) {
					inserts.add(new Variable(variable.getName(), variable.getLabel()));
				}
				if(vertex.isVariance()) {
					inserts.add(new Relation(vertex.getVariable(), vertex.getWeight(), vertex.isFree()));
				}
			}
		}
		for(Object cell: cells) {
			if(!graphModel.isEdge(cell)) {
				continue;
			}
			
			Relation relation = createRelation((DiagramEdge)cell);
			inserts.add(relation);
			
		}
		return inserts;
	}
	
	/**
	 * Builds a relation from the edge's endpoint variables, weight and free flag, with type 0 for
	 * a one-way edge and 1 for a two-way edge. Returns null when the edge or either endpoint
	 * variable is null.
	 */
	private static Relation createRelation(DiagramEdge edge) {
		if(edge == null) {
			return null;
		}
		
		Variable source = getPreviousSourceVariable( edge);
		Variable target = getPreviousTargetVariable(edge);
		
		if(source == null || target == null) {
			return null;
		}
		
		Double weight = edge.getWeight();
		boolean free = edge.isFree();
		int type = 0;
		if(edge.isTwoWay()) {
			type = 1;
		}
		return new Relation(source, target, weight.doubleValue(), free, type);
	}

	/**
	 * The endpoint comes from the edge's previous source parent, cast to VariableVertex.
	 */
	private static Variable getPreviousSourceVariable(DiagramEdge edge) {
		VariableVertex vertex = (VariableVertex)edge.getPreviousSourceParent();
		return vertex.getVariable();
	}

	private static Variable getPreviousTargetVariable(DiagramEdge edge) {
		VariableVertex vertex = (VariableVertex)edge.getPreviousTargetParent();
		return vertex.getVariable();
	}

	/**
	 * Maps removed diagram cells to the text-model objects they stand for. An edge maps to the
	 * model's relation between its endpoint variables. Any other cell maps to the variables of the
	 * VariableVertex cells beneath it, plus, for vertices with the variance mark, the variable's
	 * relation with itself. Duplicates are skipped.
	 */
	private ArrayList<Object> removeGraphCells(DiagramModel graphModel, Object[] cells) {
		ArrayList<Object> removes = new ArrayList<Object>();
		if(cells == null) {
			return removes;
		}
		
		for(Object cell: cells) {
			if(cell instanceof DefaultEdge) {
				DiagramEdge edge = (DiagramEdge)cell;
				Relation r = getRelation(edge);
				if(!removes.contains(r)) {
					removes.add(r);
				}
			} 
			else if(cell instanceof DefaultGraphCell){
				ArrayList<Object> vertexes =new ArrayList<Object>();
				getChildVertexes((DefaultGraphCell)cell, vertexes);
				
				for(Object o: vertexes) {
					if(!(o instanceof VariableVertex)) {
						continue;
					}
					VariableVertex vertex = (VariableVertex)o;
					Variable value = vertex.getVariable();
					if(value == null) {
						continue;
					}
					if(!removes.contains(value)) {
						removes.add(value);
					}
					if(vertex.isVariance()) {
						Relation r = getModel().getRelation(value, value);
						if(r != null && !removes.contains(r)) {
							removes.add(r);
						}
					}
				}
			}
		}
		return removes;
	}
	
	/**
	 * Depth-first walk that stops at a VariableVertex and does not descend into ports or edges.
	 */
	private void getChildVertexes(DefaultGraphCell cell, ArrayList<Object> vertexes) {
		if(cell instanceof VariableVertex) {
			vertexes.add(cell);
			return;
		}
		for(Object child: cell.getChildren()) {
			if(!(child instanceof DefaultGraphCell) || 
					child instanceof DefaultPort || 
					child instanceof DefaultEdge) {
				continue;
			}
			getChildVertexes((DefaultGraphCell)child, vertexes);
		}
	}
	
	private Relation getRelation(DiagramEdge edge) {
		Variable sourceVariable = getPreviousSourceVariable( edge);
		Variable targetVariable = getPreviousTargetVariable(edge);
		return getModel().getRelation(sourceVariable, targetVariable);
	}
	
	/**
	 * Because the listener is shared, every pane's graph model reports to the same flag. The tab
	 * listener covers panes the diagram panel adds later, such as those created while
	 * synchronizing.
	 */
	public void addGraphModelListener() {
		for(int i = 0; i < diagramTabbedPanel.getTabCount(); i++) {
			DiagramPane diagramPane = diagramTabbedPanel.getDiagramPane(i);
			diagramPane.getGraph().getModel().addGraphModelListener(getGraphModelListener());
		}
		
		diagramTabbedPanel.addTabListener(new TabAdapter() {
			
			
			@Override
			public void tabAdded(TabEvent event) {
				Tab tab = event.getTab();
				DiagramPane diagramPane = (DiagramPane)tab.getContentComponent();
				diagramPane.getGraph().getModel().addGraphModelListener(getGraphModelListener());
			}
		});
	}

	/**
	 * Returns the graph's vertex for the variable's name if there is one. Failing that, returns a
	 * queued vertex with the same name, ignoring case, or else a new vertex for a clone of the
	 * variable, placed at the cache's default location for its type. A new vertex is not added to
	 * inserts here; the caller does that.
	 */
	private static VariableVertex insertDiagramVertex(JGraph graph, Collection<Object> inserts, Variable variable) {
		DiagramLayoutCache graphCache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		DiagramModel graphModel = (DiagramModel)graph.getModel();
		VariableVertex vertex = graphModel.getVertex(variable.getName());
		if(vertex != null) {
			return vertex;
		} 
		else {
			for(Object cell: inserts) {
				if(!(cell instanceof VariableVertex)) {
					continue;
				}
				VariableVertex vtx = (VariableVertex)cell;
				if(vtx.getVariable().getName().equalsIgnoreCase(variable.getName())) {
					return vtx;
				}
			}
			Point2D point = null;
			Object[] vertexes = graphCache.getCells(false, true, false, false);
			
			point = new Point2D.Double(DiagramSettings.getHorizontalSpacing(), 0);
			for(int i = vertexes.length - 1; i >=0; i--) {
				if(!(vertexes[i] instanceof VariableVertex)) {
					continue;
				}
				VariableVertex vtx = (VariableVertex)vertexes[i];
				Rectangle2D bounds = GraphConstants.getBounds(vtx.getAttributes());
				point.setLocation(bounds.getX(), bounds.getY()+DiagramSettings.getVariableVertexHeight()+DiagramSettings.getVerticalSpacing());
				break;
			}
			point = graphCache.getVertexDefaultLocation(variable.getType(), null,  null);
			vertex = DiagramMarqueeHandler.createVariableVertex(graph, point, variable.clone());
			return vertex;
		}
	}
	
	/**
	 * Finds or creates both endpoint vertices and returns a new edge that is not yet inserted.
	 * Endpoints are looked up by name in the graph model, then among queued vertices. A missing
	 * endpoint is created next to the other one, or both are placed from default locations, and
	 * new vertices are appended to inserts.
	 */
	private static DiagramEdge insertDiagramEdge(JGraph graph, Collection<Object> inserts, Map<Object,Object> nested, Relation relation) {
		Variable sourceVariable = relation.getSourceVariable().clone();
		Variable targetVariable = relation.getTargetVariable().clone();
		DiagramLayoutCache cache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		DiagramMarqueeHandler handler = (DiagramMarqueeHandler)(graph.getMarqueeHandler());
		VariableVertex[] vertices = cache.getVertices(inserts.toArray());
		
		VariableVertex sourceVertex = ((DiagramModel)graph.getModel()).getVertex(sourceVariable.getName());
		VariableVertex targetVertex = ((DiagramModel)graph.getModel()).getVertex(targetVariable.getName());
		for(VariableVertex vertex: vertices) {
			if(sourceVertex == null && sourceVariable.getName().equals(vertex.getVariable().getName())) {
				sourceVertex = vertex;
			}
			else if(targetVertex == null && targetVariable.getName().equals(vertex.getVariable().getName())) {
				targetVertex = vertex;
			}
			if(sourceVertex != null && targetVertex != null) {
				break;
			}
		}
		
		if(sourceVertex == null || targetVertex == null) {
			if(sourceVertex != null && targetVertex == null) {
				Point2D point = cache.getVertexDefaultLocation(targetVariable.getType(), sourceVertex, inserts.toArray());
				targetVertex = DiagramMarqueeHandler.createVariableVertex(graph, point, targetVariable);
				inserts.add(targetVertex);
			} 
			else if(sourceVertex == null && targetVertex != null) {
				Point2D point = cache.getVertexDefaultLocation(sourceVariable.getType(), targetVertex, inserts.toArray());
				sourceVertex = DiagramMarqueeHandler.createVariableVertex(graph, point, sourceVariable);
				sourceVertex.getFirstChild();
				inserts.add(sourceVertex);
			}
			else {
				Point2D point = cache.getVertexDefaultLocation(sourceVariable.getType(), null, null);
				sourceVertex = DiagramMarqueeHandler.createVariableVertex(graph, point, sourceVariable);
				inserts.add(sourceVertex);
				
				point = cache.getVertexDefaultLocation(targetVariable.getType(), sourceVertex, inserts.toArray());
				targetVertex = DiagramMarqueeHandler.createVariableVertex(graph, point, targetVariable);
				inserts.add(targetVertex);
			}
		}
		if(relation.isEquation() ) {
			//mark the target vertex as a dependent variable
			AttributeMap attrs = targetVertex.getAttributes();
			GraphConstants.setBackground(attrs, DiagramSettings.getDependentVariableColor());
			DiagramConstants.setVariance(attrs, false);
			// The colour and the cleared variance mark are queued in nested, the caller's
			// attribute map, and applied later by cache.edit.
			nested.put(targetVertex, attrs);
		}
		// An equation between vertically aligned centres is drawn as a one-way curve, unless its
		// source variable reports isE or isD. Other equations get a straight one-way line, and
		// covariances a two-way curve.
		String action = relation.isEquation()?"drawOneWayLine":"drawTwoWayCurve";
		Rectangle2D sourceBounds = GraphConstants.getBounds(sourceVertex.getAttributes());
		Rectangle2D targetBounds = GraphConstants.getBounds(targetVertex.getAttributes());
		if(relation.isEquation()) {
			if(!sourceVariable.isE() && 
					!sourceVariable.isD() &&
					sourceBounds.getCenterX() == targetBounds.getCenterX()) {
				action = "drawOneWayCurve";
			} 
			else {
				action= "drawOneWayLine";
			}
		}
		else if(relation.isCovariance()){
			action= "drawTwoWayCurve";
		}
		
		// The first child of each vertex is taken as its port.
		DefaultPort sourcePort = (DefaultPort)sourceVertex.getFirstChild();
		DefaultPort targetPort = (DefaultPort)targetVertex.getFirstChild();
		
		DiagramEdge edge = handler.createDiagramEdge(graph, sourcePort,targetPort, action, relation.isFree());
		edge.setWeight(relation.getWeight());
		
		return edge;
	}
	
	/**
	 * Any model edit clears the flag, including those made by synchronizeTextModel; the tab
	 * listener sets it back after its own synchronization.
	 */
	private EQSModelListener getModelListener() {
		if(modelListener == null) {
			modelListener = new EQSModelListener() {
				
				public void modelChanged(EQSModelEdit e) {
					synchronize = false;
				}
			};
		}
		return modelListener;
	}
	
	/**
	 * These four handler methods consult the text pane only when the text tab is selected, and the
	 * diagram panel otherwise. That includes the case where no tab is selected, unlike
	 * getSelectedComponent.
	 */
	public JComponent getActionHandler() {
		if(isTextSelected()) {
			return getTextPane();
		}
		return diagramTabbedPanel;
	}
	public String[] getUpdateActions() {
		if(isTextSelected()) {
			return getTextPane().getUpdateActions();
		}
		return diagramTabbedPanel.getUpdateActions();
	}
	public boolean isActionEnabled(String command) {
		if(isTextSelected()) {
			return getTextPane().isActionEnabled(command);
		}
		return diagramTabbedPanel.isActionEnabled(command);
	}
	public boolean isActionSelected(String command) {
		if(isTextSelected()) {
			return getTextPane().isActionSelected(command);
		}
		return diagramTabbedPanel.isActionSelected(command);
	}
}
