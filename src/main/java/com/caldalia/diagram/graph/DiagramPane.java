/*
 * Hosts a JGraph diagram editor inside a scroll pane with rulers, a page or image background, auto
 * scaling, printing, image export and XML encoding, and builds factor, path and latent growth
 * models from dialogs. The first constructor creates a DiagramModel and a DiagramLayoutCache and
 * gives each a listener that marks the pane modified. It then builds the JGraph with its marquee
 * handler, wires the viewport, rulers, clipboard and model listeners, and fills the action map.
 * Model, layout cache and selection events refresh the graph size, the scale and action states
 * through ActionStateManager, which asks isActionEnabled and isActionSelected for this pane. The
 * model builders gather structures from dialogs and insert cells through the graph's
 * DiagramMarqueeHandler, either later on the event thread or as one batched cache edit. A scale
 * listener drops the auto-scale policy to none whenever the graph scale changes outside
 * updateScale.
 */
package com.caldalia.diagram.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.hierarchical.JGraphHierarchicalLayout;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.diagram.util.DiagramEditorRuler;
import com.caldalia.diagram.util.DiagramSettings;
import com.caldalia.diagram.util.DrawingSession;
import com.caldalia.diagram.util.FactorModelBuilderS1Dialog;
import com.caldalia.diagram.util.FactorModelBuilderS2Dlg;
import com.caldalia.diagram.util.FactorModelBuilderS3Dlg;
import com.caldalia.diagram.util.LatentModelDialog1;
import com.caldalia.diagram.util.LatentModelDialog2;
import com.caldalia.diagram.util.PathModelBuilderDlg;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.IActionHandler;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.event.GraphLayoutCacheEvent;
import org.jgraph.event.GraphLayoutCacheListener;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphUndoManager;
import org.jgraph.graph.ParentMap;

/**
 * Diagram Window Pane that contains DiagramEditor(JGraph)
 * 
 */
public class DiagramPane extends JScrollPane implements Printable, CommandStrings, Constants, EQSModelConstants,
        IActionHandler {
    private static final long serialVersionUID = -5440187434617892437L;

    public static final double DEFAULT_PAGESCALE = 1;

    public static final boolean DEFAULT_ISMETRIC = true;

    /**
     * Policies read by updateScale: NONE leaves the scale alone, WINDOW fits the cell bounds into
     * the viewport, PAGE fits the graph's minimum size and PAGEWIDTH fits only its width.
     */
    public static final int AUTOSCALE_POLICY_NONE = 0;

    public static final int AUTOSCALE_POLICY_WINDOW = 1;

    public static final int AUTOSCALE_POLICY_PAGE = 2;

    public static final int AUTOSCALE_POLICY_PAGEWIDTH = 3;

    protected PageFormat pageFormat = new PageFormat();

    /**
     * Multiplier on the page size used when tiling pages in print1 and in the viewport background;
     * with a value of 2 one tile covers twice the page width and height in graph units.
     */
    protected double pageScale = DEFAULT_PAGESCALE;

    protected DiagramEditorRuler verticalRuler;

    protected DiagramEditorRuler horizontalRuler;

    protected boolean isRulersVisible = true;

    protected boolean isMetric = DEFAULT_ISMETRIC;

    protected boolean isPageVisible = true;

    /**
     * Current auto-scale policy; autoScaleResetListener sets it back to NONE when the graph scale
     * is changed by anything other than updateScale.
     */
    protected int autoScalePolicy = AUTOSCALE_POLICY_NONE;

    protected ImageIcon backgroundImage;

    /**
     * Set only by the first constructor; the constructor that takes a JGraph leaves it null.
     */
    private DiagramLayoutCache graphLayoutCache;

    protected JGraph graph;

    protected DrawingSession session = new DrawingSession();

    /**
     * Created during field initialization, before any constructor body runs, so the listener can
     * rely only on the pane reference and not on fields set later by a constructor.
     */
    protected PropertyChangeListener autoScaleResetListener = createAutoScaleResetListener();

    /**
     * Property names passed to firePropertyChange by the matching setters.
     */
    public static String PROPERTY_METRIC = "metric";

    public static String PROPERTY_PAGEVISIBLE = "pageVisible";

    public static String PROPERTY_BACKGROUNDIMAGE = "backgroundImage";

    public static String PROPERTY_RULERSVISIBLE = "rulersVisible";

    public static String PROPERTY_PAGEFORMAT = "pageFormat";

    public static String PROPERTY_AUTOSCALEPOLICY = "autoScalePolicy";

    public static String PROPERTY_PAGESCALE = "pageScale";

    /**
     * Wraps the layout cache built by the first constructor; it stays null when the pane is built
     * from an existing JGraph.
     */
    private DiagramEditorModel persistentModel;

    /**
     * Becomes true on any model or layout cache change through the listeners added in the first
     * constructor and setGraphLayoutCache; changes are announced as the "modified" property.
     */
    private boolean modified = false;

    /**
     * One system clipboard is shared by every pane; each pane adds and removes its own flavor
     * listener on it.
     */
    private final static Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    private GraphSelectionListener graphSelectionListener;

    /**
     * Created once and then reused, so that removeNotify and addNotify remove the same instance
     * they added.
     */
    private FlavorListener flavorListener;

    /**
     * The order of steps matters: the modified listeners go on the model and cache before the
     * graph exists, createGraph needs the cache, initialize needs the graph, and the action map is
     * filled last.
     */
    public DiagramPane(String[] dataVariableLabels) {
        DiagramModel model = new DiagramModel();
        addGraphModelListener(model);

        graphLayoutCache = new DiagramLayoutCache(dataVariableLabels, model, new DiagramCellViewFactory(), true);
        addGraphLayoutCacheListener(graphLayoutCache);
        persistentModel = new DiagramEditorModel(graphLayoutCache);

        createGraph(graphLayoutCache);

        initialize();

        initActionMap();
    }

    /**
     * Insert TitleVertex to diagram
     * 
     * @param file
     */
    public void insertTitle(File file) {
        // Casts the model, so this works only with a DiagramModel-backed graph; file must not be
        // null because its name is read in both branches.
        DiagramModel diagramModel = (DiagramModel) graph.getModel();
        TitleVertex titleVertex = diagramModel.getTitleVertex();
        // Without a title vertex a new one is inserted; otherwise only its filename attribute is
        // changed through a cache edit, so the existing vertex keeps its other attributes and the
        // change reaches cache listeners like any other edit.
        if (titleVertex == null) {
            titleVertex = createTitleVertex(graph, file.getName());
            graph.getGraphLayoutCache().insert(titleVertex);
        } else {
            AttributeMap nattrs = new AttributeMap();
            DiagramConstants.setFilename(nattrs, file.getName());
            Map<Object, Object> nested = new Hashtable<Object, Object>();
            nested.put(titleVertex, nattrs);
            graph.getGraphLayoutCache().edit(nested, null, null, null);
        }
    }

    /**
     * Builds a title vertex whose bounds span the graph's whole preferred width at y = 20, with
     * the height of its text in the title font; with the fixed 1024 by 768 preferred size from
     * updateGraphSize the bounds become (0, 20, 1024, text height).
     */
    private TitleVertex createTitleVertex(JGraph graph, String filename) {
        TitleVertex vertex = null;
        vertex = new TitleVertex(filename);
        Map<?, ?> map = vertex.getAttributes();
        GraphConstants.setBackground(map, graph.getBackground());
        GraphConstants.setOpaque(map, true);

        Dimension graphSize = graph.getPreferredSize();
        Font titleFont = GraphConstants.getFont(map);

        // The text is measured with the render context of this pane's font metrics, and only the
        // measured height is kept below.
        FontRenderContext context = getFontMetrics(titleFont).getFontRenderContext();
        Rectangle2D bounds = titleFont.getStringBounds(vertex.toString(), context);

        bounds = new Rectangle2D.Double(0, 20, graphSize.getWidth(), bounds.getHeight());

        GraphConstants.setBounds(map, bounds);
        vertex.getAttributes().applyMap(map);
        return vertex;
    }

    /**
     * Get the bounds of title in the graph
     * 
     * @param vertex
     * @param graph
     * @return
     */
    public static Rectangle2D getTitleBounds(TitleVertex vertex, JGraph graph) {
        Map<?, ?> map = vertex.getAttributes();
        Font font = GraphConstants.getFont(map);

        String title = vertex.getUserObject().toString();
        Dimension size = graph.getPreferredSize();
        double graphWidth = size.getWidth();

        Graphics2D g = (Graphics2D) graph.getGraphics();
        Rectangle2D rect = font.getStringBounds(title, g.getFontRenderContext());
        double titleWidth = rect.getWidth() + 10;
        double titleHeight = rect.getHeight() + 4;

        double titleX = graphWidth / 2 - titleWidth / 2;
        double titleY = 20;
        Rectangle2D bounds = new Rectangle2D.Double(titleX, titleY, titleWidth, titleHeight);
        return bounds;
    }

    public DiagramEditorModel getPersistentModel() {
        return persistentModel;
    }

    /**
     * Any layout cache change, including view-only changes such as visibility, marks the diagram
     * modified.
     */
    private void addGraphLayoutCacheListener(DiagramLayoutCache graphLayoutCache) {
        graphLayoutCache.addGraphLayoutCacheListener(new GraphLayoutCacheListener() {
            @Override
            public void graphLayoutCacheChanged(GraphLayoutCacheEvent e) {
                setModified(true);
            }
        });
    }

    /**
     * Marks the diagram modified on every model change, then looks at the removed cells to see
     * whether an edge was among them.
     */
    private void addGraphModelListener(DiagramModel model) {
        model.addGraphModelListener(new GraphModelListener() {

            @Override
            public void graphChanged(GraphModelEvent e) {
                setModified(true);

                Map<Object, Object> nestedMap = new Hashtable<Object, Object>();
                GraphModelEvent.GraphModelChange change = e.getChange();

                @SuppressWarnings("unused")
                Object[] cells = change.getInserted();

                // When the change removed nothing the listener returns right after marking the
                // diagram modified.
                cells = change.getRemoved();
                boolean edgeRemoved = false;
                if (cells != null) {
                    for (Object cell : cells) {
                        if (cell instanceof DiagramEdge) {
                            edgeRemoved = true;
                            break;
                        }
                    }
                } else {
                    return;
                }
                // Once an edge has gone, each variable vertex is given a background map chosen by
                // whether the model still counts it as dependent: the dependent color if so, the
                // independent color otherwise.
                if (edgeRemoved) {
                    ArrayList<VariableVertex> vertexes = model.getVariableVertexes();
                    for (VariableVertex vertex : vertexes) {
                        Map<Object, Object> attributeMap = new Hashtable<Object, Object>();
                        if (model.isDependent(vertex)) {
                            GraphConstants.setBackground(attributeMap, DiagramSettings
                                    .getDependentVariableColor());
                        } else {
                            GraphConstants.setBackground(attributeMap, DiagramSettings
                                    .getIndependentVariableColor());
                        }

                        nestedMap.put(vertex, attributeMap);
                    }
                }
            }
        });
    }

    /**
     * Installs a layout cache that was built elsewhere (for example one read back from a file)
     * into the existing graph, attaching the same modified listeners to the new cache and its
     * model as the first constructor does.
     */
    public void setGraphLayoutCache(DiagramLayoutCache graphLayoutCache) {
        addGraphLayoutCacheListener(graphLayoutCache);

        DiagramModel graphModel = (DiagramModel) graphLayoutCache.getModel();
        addGraphModelListener(graphModel);

        // Cells that have a view but are not in the model yet are inserted together with the
        // model's connection set, so that their views and edge connections exist before the cache
        // is given to the graph. Cells the model already holds are not inserted twice.
        ArrayList<Object> allCells = new ArrayList<Object>();
        for (Object cell : graphLayoutCache.getCells(graphLayoutCache.getAllViews())) {
            if (!graphModel.contains(cell)) {
                allCells.add(cell);
            }
        }
        ConnectionSet cs = ((DiagramModel) graphLayoutCache.getModel()).getConnectionSet();
        graphLayoutCache.insert(allCells.toArray(), null, cs, null);
        graph.setGraphLayoutCache(graphLayoutCache);

        // getCells(groups, vertices, ports, edges) with only vertices true; the first vertex is
        // edited with its own attributes, which produces a cache edit without changing any value.
        Object[] cells;
        if ((cells = graphLayoutCache.getCells(false, true, false, false)).length != 0) {
            Object cell = cells[0];
            DefaultGraphCell vertex = (DefaultGraphCell) cell;
            graphLayoutCache.editCell(vertex, vertex.getAttributes());
        }

        // The size, scale and undo listeners are registered on the new model and cache here,
        // because the ones added by initialize belong to the previous model and cache.
        addModelListeners();
    }

    /**
     * Overrides the protected Component method as public so that code outside the pane can fire
     * pane property changes through the usual listener mechanism.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Creates the JGraph on the given cache and sets up editing behavior, the transfer handler and
     * the grid.
     */
    private void createGraph(DiagramLayoutCache cache) {
        graph = new JGraph(cache);
        DiagramMarqueeHandler handler = new DiagramMarqueeHandler();
        // When the marquee handler switches tools, the new tool's action is marked selected
        // through ActionStateManager so menus and toolbars follow the active tool.
        handler.addPerpertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("switchState")) {
                    ActionStateManager.updateAction(evt.getNewValue().toString(), DiagramPane.this, true);
                }
            }
        });
        handler.setDrawState("selectDiagramTool"); // set initial
                                                   // state
        graph.setTransferHandler(new DiagramTransferHandler());
        graph.setMarqueeHandler(handler);
        graph.setInvokesStopCellEditing(true); // when focus is lost
        graph.setJumpToDefaultPort(true);
        graph.setMoveOutOfGroups(true);
        graph.setMoveIntoGroups(true);

        graph.setDragEnabled(true);
        graph.setCloneable(true);
        // Cells are not edited in place; setInvokesStopCellEditing above applies only if editing
        // is started another way.
        graph.setEditable(false);
        graph.setOpaque(false);
        graph.setDisconnectable(false);
        graph.setPortsVisible(false);

        // setup grid
        graph.setGridSize(12);
        graph.setGridColor(Color.BLACK);
        graph.setGridVisible(true);
        graph.setGridEnabled(true);
        graph.setMoveIntoGroups(false);
        graph.setMoveOutOfGroups(false);
        // The cache takes the graph's background color.
        cache.setBackground(graph.getBackground());
    }

    /**
     * Wraps an existing graph without the modified listeners or the action map that the other
     * constructor adds, and with no layout cache or persistent model fields.
     */
    public DiagramPane(JGraph graph) {
        this.graph = graph;

        initialize();
    }

    /**
     * setViewport must come first so the graph is added to the custom Viewport, and the rulers
     * must exist before setRulersVisible installs them as header views.
     */
    private void initialize() {
        setViewport(createViewport());
        getViewport().add(graph);
        setFocusable(false);

        createRulers();
        setRulersVisible(isRulersVisible());
        graph.addPropertyChangeListener(autoScaleResetListener);

        // Resizing the viewport recomputes the scale, which matters only for the WINDOW, PAGE and
        // PAGEWIDTH policies.
        getViewport().addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent event) {
                updateScale();
            }
        });

        // The listener is added here as well as in addNotify; addNotify removes it first so the
        // pane stays registered once.
        clipboard.addFlavorListener(getFlavorListener());

        updateGraphSize();
        updateScale();

        addModelListeners();
    }

    /**
     * Adds listeners to the graph's current model, layout cache and selection model; each call
     * adds a new set, so it runs once from initialize and again from setGraphLayoutCache for a
     * replaced cache.
     */
    private void addModelListeners() {
        graph.getModel().addGraphModelListener(new GraphModelListener() {

            @Override
            public void graphChanged(GraphModelEvent e) {
                updateGraphSize();
                updateScale();

                // Undo and redo are enabled according to whether the undo manager can undo or redo
                // edits for this layout cache.
                GraphUndoManager undoManager = getGraphUndoManager();
                GraphLayoutCache cache = graph.getGraphLayoutCache();
                ActionStateManager.updateAction("undo", DiagramPane.this, undoManager.canUndo(cache));
                ActionStateManager.updateAction("redo", DiagramPane.this, undoManager.canRedo(cache));
            }
        });

        graph.getGraphLayoutCache().addGraphLayoutCacheListener(new GraphLayoutCacheListener() {
            @Override
            public void graphLayoutCacheChanged(GraphLayoutCacheEvent e) {
                updateGraphSize();
                updateScale();
            }
        });
        graph.getSelectionModel().addGraphSelectionListener(getGraphSelectionListener());
    }

    /**
     * Returns the listener stored in the field when one is set, otherwise a new listener that
     * refreshes the selection-dependent actions.
     */
    private GraphSelectionListener getGraphSelectionListener() {
        if (graphSelectionListener != null) {
            return graphSelectionListener;
        }
        GraphSelectionListener selectionListener = new GraphSelectionListener() {
            @Override
            public void valueChanged(GraphSelectionEvent e) {
                updateSelectionActions();
            }
        };
        return selectionListener;
    }

    /**
     * Asks ActionStateManager to refresh each selection-dependent command for this pane, which in
     * turn consults isActionEnabled.
     */
    private void updateSelectionActions() {
        for (String action : selectionActions) {
            ActionStateManager.updateAction(action, DiagramPane.this);
        }
    }

    /**
     * The listener re-evaluates "paste" whenever the clipboard's flavors change, so paste follows
     * whether the clipboard holds graph cells.
     */
    private FlavorListener getFlavorListener() {
        if (this.flavorListener != null) {
            return this.flavorListener;
        }
        flavorListener = new FlavorListener() {
            @Override
            public void flavorsChanged(FlavorEvent e) {
                ActionStateManager.updateAction("paste", DiagramPane.this, isActionEnabled("paste"));
            }
        };
        return flavorListener;
    }

    /**
     * Removing before adding keeps exactly one registration even though initialize already added
     * the listener before the pane was shown.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        clipboard.removeFlavorListener(getFlavorListener());
        clipboard.addFlavorListener(getFlavorListener());
    }

    /**
     * Unregisters from the static shared clipboard, which would otherwise keep notifying and
     * referencing the detached pane.
     */
    @Override
    public void removeNotify() {
        clipboard.removeFlavorListener(getFlavorListener());
        super.removeNotify();
    }

    /**
     * Registers the edit, view, drawing, file and layout action groups in this component's action
     * map, keyed by each action's NAME value; a later group replaces an earlier action of the same
     * name.
     */
    private ActionMap initActionMap() {
        ActionMap actionMap = getActionMap();
        Action[] group = DiagramEditAction.getActions();
        for (Action action : group) {
            actionMap.put(action.getValue(Action.NAME), action);
        }
        group = DiagramViewAction.getActions();
        for (Action action : group) {
            actionMap.put(action.getValue(Action.NAME), action);
        }
        group = DiagramDrawingAction.getActions();
        for (Action action : group) {
            actionMap.put(action.getValue(Action.NAME), action);
        }
        group = DiagramFileAction.getActions();
        for (Action action : group) {
            actionMap.put(action.getValue(Action.NAME), action);
        }
        group = DiagramLayoutAction.getActions();
        for (Action action : group) {
            actionMap.put(action.getValue(Action.NAME), action);
        }

        return actionMap;
    }

    /**
     * Only a scale change fired while a policy is active resets it; updateScale removes this
     * listener around its own setScale so automatic rescaling does not cancel the policy.
     */
    public PropertyChangeListener createAutoScaleResetListener() {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(JGraph.SCALE_PROPERTY)
                        && getAutoScalePolicy() != AUTOSCALE_POLICY_NONE) {
                    // The field is written directly instead of through setAutoScalePolicy, which
                    // would also reset the scale to 1 and rescale.
                    int oldPolicy = autoScalePolicy;
                    autoScalePolicy = AUTOSCALE_POLICY_NONE;
                    firePropertyChange(PROPERTY_AUTOSCALEPOLICY, oldPolicy, AUTOSCALE_POLICY_NONE);
                }
            }
        };
    }

    /**
     * The returned Viewport paints the page tiles and background image under the graph.
     */
    protected JViewport createViewport() {
        return new Viewport();
    }

    protected void createRulers() {
        horizontalRuler = new DiagramEditorRuler(graph, DiagramEditorRuler.ORIENTATION_HORIZONTAL);
        verticalRuler = new DiagramEditorRuler(graph, DiagramEditorRuler.ORIENTATION_VERTICAL);
    }

    /**
     * Renders every root cell into an image sized to their screen bounds plus inset on each side,
     * for example 200 by 100 bounds with inset 5 give a 210 by 110 image. Returns null when the
     * graph has no cells. A given bg gives an opaque RGB image; a null bg gives a transparent ARGB
     * one.
     */
    public BufferedImage getImage(Color bg, int inset) {
        Object[] cells = graph.getRoots();
        Rectangle2D bounds = graph.getCellBounds(cells);
        if (bounds != null) {
            graph.toScreen(bounds);
            BufferedImage img = new BufferedImage((int) bounds.getWidth() + 2 * inset,
                    (int) bounds.getHeight() + 2 * inset, (bg != null) ? BufferedImage.TYPE_INT_RGB
                            : BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            // A background image takes precedence over bg and is drawn unscaled at the image's
            // top-left corner.
            if (backgroundImage != null) {
                g.drawImage(backgroundImage.getImage(), 0, 0, this);
            } else if (bg != null) {
                g.setColor(bg);
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
            } else {
                // CLEAR makes every pixel fully transparent, then SrcOver is restored so the graph
                // paints normally on top.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.setComposite(AlphaComposite.SrcOver);
            }
            // Shifts drawing so the top-left corner of the cell bounds lands at (inset, inset) in
            // the image.
            g.translate((int) (-bounds.getX() + inset), (int) (-bounds.getY() + inset));
            RepaintManager currentManager = RepaintManager.currentManager(this);
            // Double buffering is switched off so the graph paints straight into the image's
            // graphics, and the previous setting is put back afterwards.
            boolean tmp = currentManager.isDoubleBufferingEnabled();
            currentManager.setDoubleBufferingEnabled(false);
            graph.paint(g);
            currentManager.setDoubleBufferingEnabled(tmp);
            return img;
        }
        return null;
    }

    /**
     * Works only when the graph's model is a DiagramModel, which owns the undo manager.
     */
    public GraphUndoManager getGraphUndoManager() {
        return ((DiagramModel) graph.getModel()).getUndoManager();
    }

    public JGraph getGraph() {
        return graph;
    }

    /**
     * 
     * @return a list of variable labels
     */
    public ArrayList<String> getDataVariableLabels() {
        // Returns an empty list when there is no graph, so callers can iterate without a null
        // check.
        DiagramLayoutCache cache = getDiagramGraphLayoutCache();
        if (cache != null) {
            return cache.getDataVariableLabels();
        }
        return new ArrayList<String>();
    }

    public void setDataVariableLabels(String[] labels) {
        DiagramLayoutCache cache = getDiagramGraphLayoutCache();
        if (cache != null) {
            cache.setDataVariableLabels(labels);
        }
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * The "modified" event is fired only when the value actually changes.
     */
    public void setModified(boolean modified) {
        boolean old = this.modified;
        if (this.modified != modified) {
            this.modified = modified;
            firePropertyChange("modified", old, modified);
        }
    }

    /**
     * 
     * @return the layout cache model of the diagram
     */
    public DiagramLayoutCache getDiagramGraphLayoutCache() {
        // The cast requires the graph's cache to be a DiagramLayoutCache; with no graph the result
        // is null.
        JGraph graph = getGraph();
        if (graph != null) {
            return (DiagramLayoutCache) graph.getGraphLayoutCache();
        }
        return null;
    }

    /**
     * @return Returns the session.
     */
    public DrawingSession getDrawingSession() {
        return session;
    }

    /**
     * Returns the metric.
     * 
     * @return boolean
     */
    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Sets the metric.
     * 
     * @param isMetric
     *            The metric to set
     */
    public void setMetric(boolean isMetric) {
        // Both rulers must already exist, since their units are switched here before the change is
        // announced.
        boolean oldValue = this.isMetric;
        this.isMetric = isMetric;

        getVerticalRuler().setMetric(isMetric);
        getHorizontalRuler().setMetric(isMetric);

        firePropertyChange(PROPERTY_METRIC, oldValue, isMetric);
    }

    /**
     * Returns the isRulersVisible.
     * 
     * @return boolean
     */
    public boolean isRulersVisible() {
        return isRulersVisible;
    }

    /**
     * Sets the rulersVisible.
     * 
     * @param isRulersVisible
     *            The rulersVisible to set
     */
    public void setRulersVisible(boolean isRulersVisible) {
        // Visible rulers become the scroll pane's column and row header views; hiding them sets
        // both headers to null.
        boolean oldValue = this.isRulersVisible;
        this.isRulersVisible = isRulersVisible;

        if (isRulersVisible()) {
            setColumnHeaderView(getHorizontalRuler());
            setRowHeaderView(getVerticalRuler());
        } else {
            setColumnHeaderView(null);
            setRowHeaderView(null);
        }

        firePropertyChange(PROPERTY_RULERSVISIBLE, oldValue, isRulersVisible);
    }

    /**
     * Returns the verticalRuler.
     * 
     * @return DiagramEditorRuler
     */
    public DiagramEditorRuler getVerticalRuler() {
        return verticalRuler;
    }

    /**
     * Returns the horizontalRuler.
     * 
     * @return DiagramEditorRuler
     */
    public DiagramEditorRuler getHorizontalRuler() {
        return horizontalRuler;
    }

    /**
     * Returns the backgroundImage.
     * 
     * @return ImageIcon
     */
    public ImageIcon getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Sets the backgroundImage.
     * 
     * @param backgroundImage
     *            The backgroundImage to set
     */
    public void setBackgroundImage(ImageIcon backgroundImage) {
        ImageIcon oldValue = this.backgroundImage;
        this.backgroundImage = backgroundImage;

        firePropertyChange(PROPERTY_BACKGROUNDIMAGE, oldValue, backgroundImage);
    }

    /**
     * Returns the autoScalePolicy.
     * 
     * @return int
     */
    public int getAutoScalePolicy() {
        return autoScalePolicy;
    }

    /**
     * Sets the autoScalePolicy.
     * 
     * @param autoScalePolicy
     *            The autoScalePolicy to set
     */
    public void setAutoScalePolicy(int autoScalePolicy) {
        // The field is set before setScale(1), so the reset listener sees NONE and fires nothing;
        // choosing NONE returns the graph to 100 percent, and updateScale then applies any other
        // policy at once.
        int oldValue = this.autoScalePolicy;
        this.autoScalePolicy = autoScalePolicy;

        if (autoScalePolicy == AUTOSCALE_POLICY_NONE) {
            getGraph().setScale(1);
        }

        updateScale();

        firePropertyChange(PROPERTY_AUTOSCALEPOLICY, oldValue, autoScalePolicy);
    }

    /**
     * Returns the isPageVisible.
     * 
     * @return boolean
     */
    public boolean isPageVisible() {
        return isPageVisible;
    }

    /**
     * Sets the pageVisible.
     * 
     * @param isPageVisible
     *            The pageVisible to set
     */
    public void setPageVisible(boolean isPageVisible) {
        // Showing or hiding pages changes the viewport background, so size and scale are
        // recomputed before the change is announced.
        boolean oldValue = this.isPageVisible;
        this.isPageVisible = isPageVisible;

        updateGraphSize();
        updateScale();

        firePropertyChange(PROPERTY_PAGEVISIBLE, oldValue, isPageVisible);
    }

    /**
     * Returns the pageFormat.
     * 
     * @return PageFormat
     */
    public PageFormat getPageFormat() {
        return pageFormat;
    }

    /**
     * Sets the pageFormat.
     * 
     * @param pageFormat
     *            The pageFormat to set
     */
    public void setPageFormat(PageFormat pageFormat) {
        Object oldValue = this.pageFormat;
        // The graph size is recomputed but the scale is not, so an active policy takes effect only
        // on the next resize or model change.
        this.pageFormat = pageFormat;

        updateGraphSize();

        firePropertyChange(PROPERTY_PAGEFORMAT, oldValue, pageFormat);
    }

    /**
     * Returns the pageScale.
     * 
     * @return double
     */
    public double getPageScale() {
        return pageScale;
    }

    /**
     * Sets the pageScale.
     * 
     * @param pageScale
     *            The pageScale to set
     */
    public void setPageScale(double pageScale) {
        double oldValue = this.pageScale;
        // Only the value and the event change; the new tiling shows on the next repaint or print.
        this.pageScale = pageScale;

        firePropertyChange(PROPERTY_PAGESCALE, oldValue, pageScale);
    }

    /**
     * The graph's preferred and maximum size are fixed at 1024 by 768 regardless of page format or
     * cell positions, so the scrollable area and the title width follow this size.
     */
    protected void updateGraphSize() {
        Dimension size = new Dimension(1024, 768);

        graph.setPreferredSize(size);
        graph.setMaximumSize(size);
    }

    /**
     * A scale of 0 means the policy gave no value (NONE or no content) and the current scale is
     * kept; other values are clamped to 0.01..128, so 200 becomes 128 and 0.005 becomes 0.01.
     */
    protected void updateScale() {
        double scale = 0;

        if (getAutoScalePolicy() == AUTOSCALE_POLICY_WINDOW) {
            scale = computeWindowScale(10);
        } else if (getAutoScalePolicy() == AUTOSCALE_POLICY_PAGE) {
            scale = computePageScale();
        } else if (getAutoScalePolicy() == AUTOSCALE_POLICY_PAGEWIDTH) {
            scale = computePageWidthScale(20);
        }

        if (scale > 0) {
            // The reset listener is detached while setting the scale so this automatic change is
            // not taken as a manual zoom.
            graph.removePropertyChangeListener(autoScaleResetListener);
            graph.setScale(Math.max(Math.min(scale, 128), 0.01));
            graph.addPropertyChangeListener(autoScaleResetListener);
        }
    }

    /**
     * Fits the area from the origin to the far corner of all cells, plus border, into the viewport
     * extent. With an 800 by 600 extent and cells ending at (1590, 790), border 10 gives min(800 /
     * 1600, 600 / 800) = 0.5. Returns 0 when there are no cells.
     */
    protected double computeWindowScale(int border) {
        Dimension size = getViewport().getExtentSize();
        Rectangle2D p = getGraph().getCellBounds(getGraph().getRoots());

        if (p != null) {
            return Math.min(size.getWidth() / (p.getX() + p.getWidth() + border), size.getHeight()
                    / (p.getY() + p.getHeight() + border));
        }

        return 0;
    }

    /**
     * Fits the graph's minimum size into the viewport extent; an 800 by 600 extent and a 1024 by
     * 768 minimum give min(0.78125, 0.78125) = 0.78125. Returns 0 when the minimum size is null or
     * both sides are zero.
     */
    protected double computePageScale() {
        Dimension size = getViewport().getExtentSize();
        Dimension p = getGraph().getMinimumSize();

        if (p != null && (p.getWidth() != 0 || p.getHeight() != 0)) {
            return Math.min(size.getWidth() / p.getWidth(), size.getHeight() / p.getHeight());
        }

        return 0;
    }

    /**
     * Fits only the width, less border; an extent 820 wide with border 20 and a minimum width of
     * 1024 gives 800 / 1024 = 0.78125. getExtentSize returns a new Dimension, so reducing its
     * width touches no viewport state.
     */
    protected double computePageWidthScale(int border) {
        Dimension size = getViewport().getExtentSize();
        Dimension p = getGraph().getMinimumSize();

        if (p != null && (p.getWidth() != 0 || p.getHeight() != 0)) {
            size.width -= border;
            return size.getWidth() / p.getWidth();
        }

        return 0;
    }

    /**
     * Tiles the graph at scale 1 over pages of printFormat size times pageScale, with 5 pixels of
     * slack. A 1024 by 768 graph on 612 by 792 pages with pageScale 1 gives cols = ceil(1019 /
     * 612) = 2 and rows = ceil(763 / 792) = 1, so pages 0 and 1 exist. Page p is column p % cols
     * and row p / cols. The old scale and the reset listener are restored on both paths.
     */
    public int print1(Graphics g, PageFormat printFormat, int page) {
        double oldScale = getGraph().getScale();
        getGraph().removePropertyChangeListener(autoScaleResetListener);
        graph.setScale(1);
        Dimension pSize = graph.getPreferredSize();

        int w = (int) (printFormat.getWidth() * pageScale);
        int h = (int) (printFormat.getHeight() * pageScale);
        int cols = (int) Math.max(Math.ceil((double) (pSize.width - 5) / w), 1);
        int rows = (int) Math.max(Math.ceil((double) (pSize.height - 5) / h), 1);

        if (page < cols * rows) {
            getGraph().removePropertyChangeListener(autoScaleResetListener);
            RepaintManager currentManager = RepaintManager.currentManager(this);
            currentManager.setDoubleBufferingEnabled(false);
            // Scale 1 / pageScale makes one printed page show pageScale pages' worth of graph;
            // pageScale 2 draws the graph at half size.
            getGraph().setScale(1 / pageScale);

            // The offsets pick the tile for this page, and translating by their negatives brings
            // that tile to the page origin before painting.
            int dx = (int) ((page % cols) * printFormat.getWidth());
            int dy = (int) ((page / cols) * printFormat.getHeight());
            g.translate(-dx, -dy);
            g.setClip(dx, dy, (int) (dx + printFormat.getWidth()), (int) (dy + printFormat.getHeight()));
            getGraph().paint(g);
            g.translate(dx, dy);

            graph.setScale(oldScale);
            getGraph().addPropertyChangeListener(autoScaleResetListener);
            currentManager.setDoubleBufferingEnabled(true);

            return Printable.PAGE_EXISTS;
        } else {
            graph.setScale(oldScale);
            getGraph().addPropertyChangeListener(autoScaleResetListener);
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Prints the whole graph on one page, scaled uniformly to the imageable area: 1024 by 768 into
     * 468 by 648 gives min(0.457, 0.844) = 0.457. Every page after 0 is reported missing.
     */
    public int print(Graphics g, PageFormat pageFormat, int page) {
        if (page != 0) {
            return Printable.NO_SUCH_PAGE;
        }

        Dimension pSize = graph.getPreferredSize();
        double gw = pSize.getWidth();
        double gh = pSize.getHeight();
        double w = pageFormat.getImageableWidth();
        double h = pageFormat.getImageableHeight();
        double scale = Math.min(w / gw, h / gh);
        Graphics2D g2 = (Graphics2D) g;
        // Translate to the imageable origin and clip in page units before scaling, so the clip
        // matches the imageable area and not the scaled graph.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2.clip(new Rectangle2D.Double(0, 0, w, h));
        g2.scale(scale, scale);

        getGraph().paint(g2);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Paints the page tiles or the graph background, then the background image, under the graph,
     * and makes the viewport transparent during super.paint so these backgrounds are not painted
     * over.
     */
    public class Viewport extends JViewport {
        @Override
        public void paint(Graphics g) {
            if (isPageVisible()) {
                paintBackgroundPages((Graphics2D) g);
            } else {
                setBackground(graph.getBackground());
            }

            if (getBackgroundImage() != null) {
                paintBackgroundImage((Graphics2D) g);
            }

            // The viewport is opaque only when neither pages nor a background image are drawn, so
            // that super.paint fills the background itself in that case.
            setOpaque(!isPageVisible() && getBackgroundImage() == null);

            super.paint(g);

            // Opacity is reset to true after painting, so between paints the viewport always
            // reports itself opaque.
            setOpaque(true);
        }

        /**
         * With pages hidden the graph area is first filled with the graph background. The image is
         * drawn at the graph origin, shifted by the view position and scaled like the graph so it
         * scrolls and zooms with the cells; the original transform is restored afterwards.
         */
        protected void paintBackgroundImage(Graphics2D g2) {
            if (!isPageVisible()) {
                g2.setColor(graph.getBackground());
                g2.fillRect(0, 0, graph.getWidth(), graph.getHeight());
            }

            AffineTransform tmp = g2.getTransform();
            Point offset = getViewPosition();
            g2.translate(-offset.x, -offset.y);
            g2.scale(graph.getScale(), graph.getScale());

            // Draws the pane's background image scaled like the graph
            Image img = getBackgroundImage().getImage();
            g2.drawImage(img, 0, 0, graph);
            g2.setTransform(tmp);
        }

        /**
         * Converts the page size to screen units with the graph scale and multiplies it by
         * pageScale, so a 612 wide page at scale 0.5 gives 306 pixel tiles. Tiles are counted as
         * in print1, drawn over a handle-color backdrop with a dark gray shadow offset by 3
         * pixels, and separated by dotted lines.
         */
        protected void paintBackgroundPages(Graphics2D g2) {
            Point2D p = graph.toScreen(new Point2D.Double(pageFormat.getWidth(), pageFormat.getHeight()));
            Dimension pSize = graph.getPreferredSize();

            // Draws the page background for multiple pages
            int w = (int) (p.getX() * pageScale);
            int h = (int) (p.getY() * pageScale);
            int cols = (int) Math.max(Math.ceil((double) (pSize.width - 5) / w), 1);
            int rows = (int) Math.max(Math.ceil((double) (pSize.height - 5) / h), 1);

            g2.setColor(graph.getHandleColor());
            Point offset = getViewPosition();
            g2.translate(-offset.x, -offset.y);
            g2.fillRect(0, 0, graph.getWidth(), graph.getHeight());

            g2.setColor(Color.darkGray);
            // The shadow is filled first and the page area, inset by one pixel, is filled over it,
            // leaving a dark edge on the right and bottom.
            g2.fillRect(3, 3, cols * w, rows * h);

            g2.setColor(getGraph().getBackground());
            g2.fillRect(1, 1, cols * w - 1, rows * h - 1);

            Stroke previousStroke = g2.getStroke();
            g2
                    .setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 1,
                            2 }, 0));
            g2.setColor(Color.darkGray);
            for (int i = 1; i < cols; i++) {
                g2.drawLine(i * w, 1, i * w, rows * h - 1);
            }

            for (int i = 1; i < rows; i++) {
                g2.drawLine(1, i * h, cols * w - 1, i * h);
            }

            g2.setStroke(previousStroke);
            g2.translate(offset.x, offset.y);
            // The clip set after translating back restricts the graph painted next to the page
            // area in viewport coordinates.
            g2.clipRect(0, 0, cols * w - 1 - offset.x, rows * h - 1 - offset.y);
        }
    }

    /**
     * Helper method to return the parent diagram pane of the given component.
     */
    public static DiagramPane getParentDiagramPane(Component component) {
        for (; component != null; component = component.getParent()) {
            if (component instanceof DiagramPane) {
                return (DiagramPane) component;
            }
        }

        return null;
    }

    /**
     * Encodes object as XML with the pane's persistence delegates; encoder exceptions are printed
     * and collected, and once the encoder is closed, which also closes out, a RuntimeException
     * reports how many occurred and the first. A null object writes nothing and throws nothing.
     */
    public void writeObject(Object object, OutputStream out) {
        final List problems = new LinkedList();
        if (object != null) {
            XMLEncoder enc = new XMLEncoder(out);
            enc.setExceptionListener(new ExceptionListener() {
                public void exceptionThrown(Exception e) {
                    e.printStackTrace();
                    problems.add(e);
                }
            });
            configureEncoder(enc);
            enc.writeObject(object);
            enc.close();
        }
        if (!problems.isEmpty()) {
            throw new RuntimeException(problems.size() + " errors while writing " + object + " ("
                    + problems.get(0) + ")");
        }
    }

    /**
     * Class-keyed persistence delegates handed to every encoder by configureEncoder.
     */
    private Map<Class<?>, PersistenceDelegate> persistenceDelegates = new HashMap<Class<?>, PersistenceDelegate>();

    private Map<Class<?>, PersistenceDelegate> getPersistenceDelegates() {
        if (persistenceDelegates == null) {
            // The delegates rebuild the diagram model from its roots and attributes, the layout
            // cache from its model, factory, views and partial flag, and Variable from type and
            // ID; the two edge routing classes are written as calls to static GraphConstants
            // getters.
            addPersistenceDelegate(DiagramModel.class, new DefaultPersistenceDelegate(new String[] { "roots",
                    "attributes" }) {
                protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) {
                    super.initialize(type, oldInstance, newInstance, out);
                }
            });
            addPersistenceDelegate(DiagramLayoutCache.class, new DefaultPersistenceDelegate(new String[] {
                    "model", "factory", "cellViews", "hiddenCellViews", "partial" }));
            addPersistenceDelegate(Variable.class, new DefaultPersistenceDelegate(new String[] { "type",
                    "ID" }));
            addPersistenceDelegate(DefaultEdge.DefaultRouting.class, new PersistenceDelegate() {
                @Override
                protected Expression instantiate(Object oldInstance, Encoder out) {
                    return new Expression(oldInstance, GraphConstants.class, "getROUTING_SIMPLE", null);
                }
            });
            addPersistenceDelegate(DefaultEdge.LoopRouting.class, new PersistenceDelegate() {
                @Override
                protected Expression instantiate(Object oldInstance, Encoder out) {
                    return new Expression(oldInstance, GraphConstants.class, "getROUTING_DEFAULT", null);
                }
            });
        }

        return persistenceDelegates;
    }

    /**
     * A null delegate is ignored and yields null; otherwise the result is the delegate previously
     * stored for that class, if any.
     */
    public Object addPersistenceDelegate(Class clazz, PersistenceDelegate delegate) {
        if (delegate != null) {
            return persistenceDelegates.put(clazz, delegate);
        }

        return null;
    }

    /**
     * Installs each stored delegate on the encoder, then gives ArrayList the delegate the encoder
     * reports for List.
     */
    protected void configureEncoder(XMLEncoder enc) {
        Iterator it = getPersistenceDelegates().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            enc.setPersistenceDelegate((Class) entry.getKey(), (PersistenceDelegate) entry.getValue());
        }
        enc.setPersistenceDelegate(ArrayList.class, enc.getPersistenceDelegate(List.class));
    }

    /**
     * Wraps a buffered file stream in gzip compression; the caller must close the returned stream
     * so the gzip trailer is written.
     */
    public OutputStream getOutputStream(String uri) throws IOException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(uri));
        out = new GZIPOutputStream(out);
        return out;
    }

    /**
     * Runs up to three dialogs: factors with indicators, paths between factors, then covariances
     * among independent factors. Cancelling any step returns false with nothing inserted.
     */
    public boolean doBuildFactorModel() {
        FactorModelBuilderS1Dialog dlg1 = new FactorModelBuilderS1Dialog();
        dlg1.setVariables(getDataVariableLabels());
        dlg1.setFactor("F1");
        String title = GResourceManager.getInstance().getString("FactorModelBuilderTitle1");
        if (!dlg1.showDialog(this, title)) {
            return false;
        }
        Map<String, ArrayList<String>> factorStructure = dlg1.getFactorStructure();
        Set<String> factors = factorStructure.keySet();

        FactorModelBuilderS2Dlg dlg2 = new FactorModelBuilderS2Dlg();
        dlg2.setFactors(factors);
        title = GResourceManager.getInstance().getString("FactorModelBuilderTitle2");
        if (!dlg2.showDialog(this, title)) {
            return false;
        }
        Map<String, Set<String>> predictorStructure = dlg2.getPredictorStructure();
        Set<String> dependentFactors = predictorStructure.keySet();

        // factors that are not predicted by any other factor
        Set<String> independentFactors = new TreeSet<String>();
        independentFactors.addAll(factors);
        independentFactors.removeAll(dependentFactors);

        ArrayList<Relation> covariances = new ArrayList<Relation>();
        // Covariances need at least a pair, so the third dialog is shown only for two or more
        // independent factors; with F3 predicted by F1 and F2, the independent set is {F1, F2} and
        // the dialog appears.
        if (independentFactors.size() > 1) {
            FactorModelBuilderS3Dlg dlg3 = new FactorModelBuilderS3Dlg();
            dlg3.setIndependentFactors(independentFactors);
            title = GResourceManager.getInstance().getString("FactorModelBuilderTitle3");
            if (!dlg3.showDialog(this, title)) {
                return false;
            }
            covariances.addAll(dlg3.getCorrelations());
        }

        createFactorModel(factorStructure, predictorStructure, covariances);
        return true;
    }

    /**
     * Returns true once the dialog is confirmed; the cells are inserted later on the event thread
     * by createPathModel.
     */
    public boolean doBuildPathModel() {
        PathModelBuilderDlg pathDlg = new PathModelBuilderDlg();
        List<String> vs = getDataVariableLabels();
        pathDlg.setVariables(vs);
        if (pathDlg.showDialog(EQSUtilities.getJFrame(), GResourceManager.getInstance().getString(
                "PathModelBuilderTitle"))) {
            Map<String, Set<String>> pathModel = pathDlg.getPathModel();
            createPathModel(pathModel);
            return true;
        }
        return false;
    }

    public boolean doBuildLatentModel() {
        ArrayList<String> dataVariableLabels = getDataVariableLabels();
        ArrayList<String> deployedVariables = new ArrayList<String>();
        // Each data variable's default time point is its 1-based position, so labels A, B, C map
        // to 1, 2, 3 before the first dialog can change them.
        HashMap<String, Integer> timeLines = new HashMap<String, Integer>();
        for (int i = 0; i < dataVariableLabels.size(); i++) {
            timeLines.put(dataVariableLabels.get(i), i + 1);
        }

        LatentModelDialog1 dialog1 = new LatentModelDialog1(EQSUtilities.getJFrame(), dataVariableLabels,
                deployedVariables, timeLines);
        // CANCEL_OPTION from either dialog ends without building a model.
        if (dialog1.showDialog() == JOptionPane.CANCEL_OPTION) {
            return false;
        }
        deployedVariables = dialog1.getDeployedVariables();
        timeLines = dialog1.getTimeLines();

        LatentModelDialog2 dialog2 = new LatentModelDialog2(EQSUtilities.getJFrame(), dataVariableLabels,
                deployedVariables, timeLines);
        int ret = dialog2.showDialog();
        // The grid model is read before the cancel check, and its rows are the deployed variables
        // and its columns the factors.
        DefaultDataGridModelEx dataGridModel = dialog2.getDataGridModel();
        if (ret == JOptionPane.CANCEL_OPTION) {
            return false;
        }
        // YES_OPTION (Back) builds nothing, but the graphs are still refreshed and true is returned.
        if (ret != JOptionPane.YES_OPTION) {
            // The number passed to createLatentModel is the factor count including the intercept:
            // linear 2, quadratic 3, cubic 4, quartic 5 and spline 2; labels are switched on so
            // the factor names show.
            if (ret == LatentModelDialog2.LINEAR_MODEL) {
                ActionManagerEx.getInstance().setSelected("labelShow", true);
                createLatentModel(dataVariableLabels, deployedVariables, dataGridModel, 2);
                System.out.println("Linear Latent Growth Model has been created!");
            } else if (ret == LatentModelDialog2.QUADRATIC_MODEL) {
                ActionManagerEx.getInstance().setSelected("labelShow", true);
                createLatentModel(dataVariableLabels, deployedVariables, dataGridModel, 3);
                System.out.println("Linear Latent Growth Model has been created!");
            } else if (ret == LatentModelDialog2.CUBIC_MODEL) {
                ActionManagerEx.getInstance().setSelected("labelShow", true);
                createLatentModel(dataVariableLabels, deployedVariables, dataGridModel, 4);
                System.out.println("Linear Latent Growth Model has been created!");
            } else if (ret == LatentModelDialog2.QUARTIC_MODEL) {
                ActionManagerEx.getInstance().setSelected("labelShow", true);
                createLatentModel(dataVariableLabels, deployedVariables, dataGridModel, 5);
                System.out.println("Linear Latent Growth Model has been created!");
            } else if (ret == LatentModelDialog2.SPLINE_MODEL) {
                ActionManagerEx.getInstance().setSelected("labelShow", true);
                createLatentModel(dataVariableLabels, deployedVariables, dataGridModel, 2);
                System.out.println("Spline Linear Latent Growth Model has been created!");
            }
        }
        DiagramViewAction.refreshGraphs(this);
        return true;
    }

    /**
     * An empty factor structure inserts nothing; otherwise the cells are created later on the
     * event dispatch thread, after the current event has finished.
     */
    private void createFactorModel(final Map<String, ArrayList<String>> factorStructure,
            final Map<String, Set<String>> predictorStructure, final List<Relation> correlations) {
        if (factorStructure.size() < 1) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JGraph graph = getGraph();
                if (graph == null) {
                    return;
                }
                createFactorModelCells(graph, factorStructure, predictorStructure, correlations);
            }
        });
    }

    /**
     * Inserts the equations, then covariances between each pair of never-predicted variables, then
     * runs the hierarchical layout, all in one deferred task on the event thread.
     */
    private void createPathModel(final Map<String, Set<String>> relations) {
        if (relations.size() < 1) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JGraph graph = getGraph();
                if (graph == null) {
                    return;
                }
                Map<String, DefaultGraphCell> independentVertices = createModelEquations(graph, relations);
                createModelCovariance(graph, new ArrayList<DefaultGraphCell>(independentVertices.values()));
                layoutGraph(graph);
            }
        });
    }

    /**
     * Lays out each factor block with getFactorStructurePoints starting at x = 200. The shared
     * vertices map, keyed by name, lets a later lookup reuse a factor or indicator vertex already
     * inserted. Factor vertices get the variance flag; indicator variables are named "V" plus the
     * 1-based position of their label in the data labels, so an unknown label gives "V0".
     */
    private void createFactorModelCells(JGraph graph, Map<String, ArrayList<String>> factorStructure,
            Map<String, Set<String>> predictorStructure, Collection<Relation> correlations) {
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        ArrayList<String> dataVariableLabels = getDataVariableLabels();
        Map<String, DefaultGraphCell> vertices = new HashMap<String, DefaultGraphCell>();
        int i = 0;
        double x0 = 200;
        double y0 = 100;

        // factors and their indicator variables
        for (Map.Entry<String, ArrayList<String>> entry : factorStructure.entrySet()) {
            String factorName = entry.getKey();
            ArrayList<String> variableLabels = entry.getValue();
            Collection<Point2D> points = getFactorStructurePoints(variableLabels.size(), x0, y0);
            // The first point is the factor's center; the following points are the indicators'
            // centers in order, taken only when a new vertex is inserted.
            Iterator<Point2D> iterator = points.iterator();

            DefaultGraphCell factorVertex = vertices.get(factorName);
            if (factorVertex == null) {
                factorVertex = handler.insert(graph, iterator.next(), new Variable(factorName));
                if (factorVertex != null) {
                    DiagramConstants.setVariance(factorVertex.getAttributes(), true);
                    vertices.put(entry.getKey(), factorVertex);
                    i++;
                }
            }
            if (factorVertex != null) {
                int index = 0;
                for (String label : variableLabels) {
                    DefaultGraphCell variableVertex = vertices.get(label);
                    if (variableVertex == null) {
                        int id = dataVariableLabels.indexOf(label) + 1;
                        Variable variable = new Variable("V" + id, label);
                        variableVertex = handler.insert(graph, iterator.next(), variable);
                        Rectangle2D bounds = GraphConstants.getBounds(variableVertex.getAttributes());
                        // Moves the next block's top below the last inserted indicator plus the
                        // vertical spacing, so factor blocks stack downwards.
                        y0 = bounds.getMaxY() + DiagramSettings.getVerticalSpacing();
                        vertices.put(label, variableVertex);
                        i++;
                    }
                    // the first loading of each factor is fixed
                    boolean free = index != 0;
                    handler.connect(graph, (DefaultPort) factorVertex.getFirstChild(),
                            (DefaultPort) variableVertex.getFirstChild(), "drawOneWayLine", free);
                    index++;
                }
            }
        }

        // paths between factors
        for (Map.Entry<String, Set<String>> entry : predictorStructure.entrySet()) {
            String predictedFactor = entry.getKey();
            DefaultGraphCell predictedVertex = vertices.get(predictedFactor);
            for (String predictor : entry.getValue()) {
                DefaultGraphCell predictorVertex = vertices.get(predictor);
                handler.connect(graph, (DefaultPort) predictorVertex.getFirstChild(),
                        (DefaultPort) predictedVertex.getFirstChild(), "drawOneWayCurve", true);
            }
        }

        // covariances between independent factors
        for (Relation r : correlations) {
            // Source and target names must match factor names inserted above, because the vertices
            // are looked up by name.
            Variable sourceVariable = r.getSourceVariable();
            Variable targetVariable = r.getTargetVariable();
            DefaultGraphCell sourceVertex = vertices.get(sourceVariable.getName());
            DefaultGraphCell targetVertex = vertices.get(targetVariable.getName());
            handler.connect(graph, (DefaultPort) sourceVertex.getFirstChild(),
                    (DefaultPort) targetVertex.getFirstChild(), "drawTwoWayCurve", true);
        }
    }

    /**
     * Inserts the vertices and paths of the given equations.
     * 
     * @return the vertices of the variables that are never predicted
     */
    private Map<String, DefaultGraphCell> createModelEquations(JGraph graph, Map<String, Set<String>> equations) {
        // Vertices are stacked in a single column at x = 0, one per dy in order of insertion, for
        // the hierarchical layout to rearrange later. For {Y: {X1, X2}} Y goes at 0, X1 at dy and
        // X2 at 2dy, and the result maps X1 and X2. A predictor inserted before its own equation
        // keeps its variance flag when it becomes a dependent.
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        ArrayList<String> dataVariableLabels = getDataVariableLabels();
        Map<String, DefaultGraphCell> vertices = new HashMap<String, DefaultGraphCell>();
        Set<String> allVariables = new HashSet<String>();
        int i = 0;
        double dy = DiagramSettings.getVerticalSpacing() + DiagramSettings.getVariableVertexHeight();
        for (Map.Entry<String, Set<String>> entry : equations.entrySet()) {
            allVariables.addAll(entry.getValue());
            DefaultGraphCell dependentVertex = vertices.get(entry.getKey());
            if (dependentVertex == null) {
                Point2D point = new Point2D.Double(0, i * dy);
                String label = entry.getKey();
                int id = dataVariableLabels.indexOf(label) + 1;
                Variable v = new Variable("V" + id, label);
                dependentVertex = handler.insert(graph, point, v);
                if (dependentVertex != null) {
                    vertices.put(entry.getKey(), dependentVertex);
                    i++;
                }
            }
            if (dependentVertex != null) {
                for (String predictor : entry.getValue()) {
                    DefaultGraphCell predictorVertex = vertices.get(predictor);
                    if (predictorVertex == null) {
                        Point2D point = new Point2D.Double(0, i * dy);
                        int id = dataVariableLabels.indexOf(predictor) + 1;
                        Variable v = new Variable("V" + id, predictor);
                        predictorVertex = handler.insert(graph, point, v);
                        if (predictorVertex != null) {
                            DiagramConstants.setVariance(predictorVertex.getAttributes(), true);
                            vertices.put(predictor, predictorVertex);
                            i++;
                        }
                    }
                    if (predictorVertex != null) {
                        System.out.println("predictor=" + predictorVertex + ",dependent=" + dependentVertex);
                        handler.connect(graph, (DefaultPort) predictorVertex.getFirstChild(),
                                (DefaultPort) dependentVertex.getFirstChild(), "drawOneWayLine", true);
                    }
                }
            }
        }
        // What remains are the variables that appear only as predictors, never as equation keys.
        allVariables.removeAll(equations.keySet());
        ArrayList<String> independents = new ArrayList<String>(allVariables);
        Map<String, DefaultGraphCell> independentVertexMap = new HashMap<String, DefaultGraphCell>();
        for (String var : independents) {
            independentVertexMap.put(var, vertices.get(var));
        }
        return independentVertexMap;
    }

    /**
     * Connects every pair of the given vertices with a covariance.
     */
    public void createModelCovariance(JGraph graph, List<DefaultGraphCell> independentVertices) {
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        for (int i = 0; i < independentVertices.size(); i++) {
            DefaultGraphCell vertex = independentVertices.get(i);
            for (int j = i + 1; j < independentVertices.size(); j++) {
                DefaultGraphCell anotherVertex = independentVertices.get(j);
                handler.connect(graph, (DefaultPort) vertex.getFirstChild(),
                        (DefaultPort) anotherVertex.getFirstChild(), "drawTwoWayCurve", true);
            }
        }
    }

    /**
     * Builds the whole growth model off the model first, collecting cells, attribute maps and
     * connections, then inserts and edits them inside one beginUpdate and endUpdate pair. Three
     * columns hold the constant, the factors and the measured variables, centered in a box as tall
     * as the taller column. With 4 variables, 2 factors, height 30, width 60 and spacing 20:
     * height1 = 180, height2 = 216, center y = 208.
     */
    private void createLatentModel(ArrayList<String> dataVariableLabels, ArrayList<String> deployedVariables,
            DefaultDataGridModelEx dataGridModel, int factorCount) {
        Map<Object, Object> nested = new Hashtable<Object, Object>();
        ArrayList<Object> inserts = new ArrayList<Object>();
        ConnectionSet cs = new ConnectionSet();
        ParentMap pm = new ParentMap();
        JGraph graph = getGraph();
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();

        double vertexWidth = DiagramSettings.getVariableVertexWidth();
        double vertexHeight = DiagramSettings.getVariableVertexHeight();
        double verticalSpace = DiagramSettings.getVerticalSpacing();
        double horizontalSpace = DiagramSettings.getHorizontalSpacing();
        double factorWidth = vertexWidth * 4 / 5;
        double factorHeight = factorWidth;
        int deployedCount = deployedVariables.size();
        double x0 = 100;
        double y0 = 100;
        double width = 4 * vertexWidth + 3 * horizontalSpace;
        double height1 = deployedCount * vertexHeight + (deployedCount - 1) * verticalSpace;
        double height2 = factorCount * factorHeight + 2 * vertexHeight + (factorCount + 1) * verticalSpace;
        double height = Math.max(height1, height2);
        Rectangle2D bounds = new Rectangle2D.Double(x0, y0, width, height);

        // constant vertex
        double x = bounds.getMinX() + vertexWidth / 2;
        // The constant sits in the first column at the box's vertical center, for example (130,
        // 208) in the example above.
        double y = bounds.getCenterY();
        Point2D point = new Point2D.Double(x, y);
        VariableVertex constantVertex = DiagramMarqueeHandler.createVariableVertex(graph, point, Variable
                .createConstantVariable());
        inserts.add(constantVertex);
        AttributeMap nattr = new AttributeMap();
        DiagramConstants.setVariance(nattr, true);
        nested.put(constantVertex, nattr);

        // latent factors
        ArrayList<VariableVertex> factorVertexes = new ArrayList<VariableVertex>();
        x += vertexWidth + horizontalSpace;
        // The factor column starts one vertex height and one spacing below the box's top; in the
        // example the first factor is centered at 100 + 30 + 20 + 24 = 174 and the second at 174 +
        // 68 = 242.
        y = bounds.getCenterY() - height2 / 2 + vertexHeight + verticalSpace + factorHeight / 2;
        for (int index = 0; index < factorCount; index++) {
            VariableVertex factorVertex = createLatentFactor(new Variable(getFactorName(index),
                    getFactorLabel(index)), x, y, factorWidth, factorHeight);
            inserts.add(factorVertex);
            connectLatentFactor(inserts, nested, cs, constantVertex, factorVertex);
            factorVertexes.add(factorVertex);
            y += factorHeight + verticalSpace;
        }

        // measured variables
        x += vertexWidth + horizontalSpace;
        // Measured variables are centered on the box: in the example their centers are 133, 183,
        // 233 and 283.
        y = bounds.getCenterY() - height1 / 2 + vertexHeight / 2;
        int variableIndex = 0;
        for (String label : deployedVariables) {
            int id = dataVariableLabels.indexOf(label) + 1;
            Variable variable = new Variable("V" + id, label);
            VariableVertex measuredVertex = DiagramMarqueeHandler.createVariableVertex(graph,
                    new Point2D.Double(x, y), variable);
            inserts.add(measuredVertex);
            double weight = 1;
            for (int factorIndex = 0; factorIndex < factorVertexes.size(); factorIndex++) {
                VariableVertex factorVertex = factorVertexes.get(factorIndex);
                // The first factor is the intercept with loading 1; later factors take their
                // loading from the grid at row variableIndex and column factorIndex, which must
                // hold a Double.
                if (factorIndex >= 1) {
                    weight = (Double) dataGridModel.getValueAt(variableIndex, factorIndex);
                }
                connectLatentMeasured(inserts, nested, cs, factorVertex, measuredVertex, weight, factorIndex == 0);
            }
            y += vertexHeight + verticalSpace;
            variableIndex++;
        }

        DiagramLayoutCache cache = (DiagramLayoutCache) graph.getGraphLayoutCache();
        DefaultGraphModel graphModel = (DefaultGraphModel) graph.getModel();
        // The single insert and edit fall between beginUpdate and endUpdate, so listeners see the
        // model change as one update.
        graphModel.beginUpdate();
        cache.insert(inserts.toArray());
        cache.edit(nested, cs, pm, null);
        graphModel.endUpdate();
    }

    /**
     * Name and label for each factor index; index 0 is the intercept and up to 5 factors are
     * supported, since a higher index is outside the table.
     */
    private static String[][] factorNames = { { "F1", "Intercept" }, { "F2", "Linear" }, { "F3", "Quadratic" },
            { "F4", "Cubic" }, { "F5", "Quartic" } };

    private String getFactorName(int index) {
        return factorNames[index][0];
    }

    private String getFactorLabel(int index) {
        return factorNames[index][1];
    }

    /**
     * Bounds are centered on the point and clamped to non-negative coordinates, so a 48 by 48
     * factor at (210, 174) gets (186, 150, 48, 48); factor attributes come from kind 'F' and the
     * text uses a 9 point font.
     */
    private VariableVertex createLatentFactor(Variable variable, double x, double y, double width, double height) {
        JGraph graph = getGraph();
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        Point2D point = new Point2D.Double(x, y);
        VariableVertex vertex = (VariableVertex) DiagramMarqueeHandler.createVariableVertex(variable);
        Map<Object, Object> map = DiagramMarqueeHandler.createCellAttributes(graph, point, 'F');
        Rectangle2D bounds = new Rectangle2D.Double(Math.max(point.getX() - width / 2, 0), Math.max(point.getY()
                - height / 2, 0), width, height);
        Font font = new Font("Courier New", Font.PLAIN, 9);
        GraphConstants.setFont(map, font);
        GraphConstants.setBounds(map, bounds);
        vertex.getAttributes().applyMap(map);
        return vertex;
    }

    /**
     * Connects the constant to the factor and adds the factor's disturbance.
     */
    private void connectLatentFactor(ArrayList<Object> inserts, Map<Object, Object> nested, ConnectionSet cs,
            VariableVertex constantVertex, VariableVertex factorVertex) {
        JGraph graph = getGraph();
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        DefaultPort sourcePort = (DefaultPort) constantVertex.getFirstChild();
        DefaultPort targetPort = (DefaultPort) factorVertex.getFirstChild();
        DiagramEdge edge = handler.createDiagramEdge(graph, sourcePort, targetPort, "drawOneWayLine", true);
        cs.connect(edge, sourcePort, targetPort);
        AttributeMap attrs = factorVertex.getAttributes();
        GraphConstants.setBackground(attrs, DiagramSettings.getDependentVariableColor());
        DiagramConstants.setVariance(attrs, false);
        nested.put(factorVertex, attrs);
        inserts.add(edge);

        Point2D position = getDVertexPosition(graph, constantVertex, factorVertex);
        int id = factorVertex.getVariable().getIndex();
        DefaultGraphCell ncell = DiagramMarqueeHandler.createVariableVertex(Variable.D(id));
        Map<Object, Object> map = DiagramMarqueeHandler.createCellAttributes(graph, position, 'D');
        ncell.getAttributes().applyMap(map);
        AttributeMap nattr = new AttributeMap();
        DiagramConstants.setVariance(nattr, true);
        nested.put(ncell, nattr);
        sourcePort = (DefaultPort) ncell.getFirstChild();
        DiagramEdge edge1 = handler.createDiagramEdge(graph, sourcePort, targetPort, "drawOneWayLine", true);
        edge1.setFree(false);
        cs.connect(edge1, sourcePort, targetPort);
        inserts.add(ncell);
        inserts.add(edge1);
    }

    /**
     * Connects the factor to the measured variable with the given weight and,
     * with the first factor, adds the variable's error.
     */
    private void connectLatentMeasured(ArrayList<Object> inserts, Map<Object, Object> nested, ConnectionSet cs,
            VariableVertex factorVertex, VariableVertex measuredVertex, double weight, boolean withError) {
        JGraph graph = getGraph();
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        DefaultPort sourcePort = (DefaultPort) factorVertex.getFirstChild();
        DefaultPort targetPort = (DefaultPort) measuredVertex.getFirstChild();
        DiagramEdge edge = handler.createDiagramEdge(graph, sourcePort, targetPort, "drawOneWayLine", true);
        edge.setFree(false);
        edge.setWeight(weight);
        cs.connect(edge, sourcePort, targetPort);
        AttributeMap attrs = measuredVertex.getAttributes();
        GraphConstants.setBackground(attrs, DiagramSettings.getDependentVariableColor());
        DiagramConstants.setVariance(attrs, false);
        nested.put(measuredVertex, attrs);
        inserts.add(edge);
        if (!withError) {
            return;
        }

        Rectangle2D targetBounds = GraphConstants.getBounds(measuredVertex.getAttributes());
        double width = DiagramSettings.getVariableVertexHeight();
        double x = targetBounds.getMaxX() + DiagramSettings.getHorizontalSpacing() + width / 2;
        double y = targetBounds.getCenterY();
        Point2D position = new Point2D.Double(x, y);
        // The error takes the index read from the measured vertex's name, so the error of V3 is
        // E3.
        int id = Variable.getIndex(measuredVertex.getName());
        DefaultGraphCell ncell = DiagramMarqueeHandler.createVariableVertex(new Variable("E" + id, 'E', id));
        Map<Object, Object> map = DiagramMarqueeHandler.createCellAttributes(graph, position, 'E');
        ncell.getAttributes().applyMap(map);
        AttributeMap nattr = new AttributeMap();
        DiagramConstants.setVariance(nattr, true);
        nested.put(ncell, nattr);
        sourcePort = (DefaultPort) ncell.getFirstChild();
        DiagramEdge edge1 = handler.createDiagramEdge(graph, sourcePort, targetPort, "drawOneWayLine", true);
        edge1.setFree(false);
        edge1.setWeight(1);
        cs.connect(edge1, sourcePort, targetPort);
        inserts.add(ncell);
        inserts.add(edge1);
    }

    /**
     * Places the disturbance below the factor, or above it when the factor lies
     * above the source vertex.
     */
    private Point2D getDVertexPosition(JGraph graph, VariableVertex sourceVertex, VariableVertex factorVertex) {
        double vertexHeight = DiagramSettings.getVariableVertexHeight();
        Rectangle2D sourceBounds = GraphConstants.getBounds(sourceVertex.getAttributes());
        Rectangle2D targetBounds = GraphConstants.getBounds(factorVertex.getAttributes());
        // A factor centered below or level with the source gets its disturbance one vertex height
        // under its bottom edge, otherwise one vertex height above its top; with the example
        // factor at 174 above a constant at 208 and a top edge of 150, y = 120.
        if (targetBounds.getCenterY() >= sourceBounds.getCenterY()) {
            return new Point2D.Double(targetBounds.getCenterX(), targetBounds.getMaxY() + vertexHeight);
        }
        return new Point2D.Double(targetBounds.getCenterX(), targetBounds.getMinY() - vertexHeight);
    }

    /**
     * Runs a hierarchical layout on the current selection with ranks running towards WEST, rank
     * spacing from the horizontal setting and cell spacing from the vertical one, then applies the
     * resulting positions through a layout cache edit.
     */
    static void layoutGraph(JGraph graph) {
        JGraphFacade facade = new JGraphFacade(graph, graph.getSelectionCells());
        JGraphHierarchicalLayout layout = new EQSGraphHierarchicalLayout(graph);
        layout.setOrientation(SwingConstants.WEST);
        layout.setInterRankCellSpacing(DiagramSettings.getHorizontalSpacing());
        layout.setIntraCellSpacing(DiagramSettings.getVerticalSpacing());
        layout.run(facade);
        Map nested = facade.createNestedMap(true, true);
        graph.getGraphLayoutCache().edit(nested);
    }

    /**
     * Computes the centers of a factor vertex followed by its indicator
     * variables.
     */
    private ArrayList<Point2D> getFactorStructurePoints(int variableCount, double x0, double y0) {
        // With 3 variables, height 30, width 60, spacing 20 and 40, x0 = 200 and y0 = 100:
        // factorWidth = 30, height1 = 130, height2 = 130, center y = 165. The factor point is
        // (215, 165) and the indicators are (300, 115), (300, 165) and (300, 215). With zero
        // variables only the factor point is returned.
        double vertexWidth = DiagramSettings.getVariableVertexWidth();
        double vertexHeight = DiagramSettings.getVariableVertexHeight();
        double verticalSpace = DiagramSettings.getVerticalSpacing();
        double horizontalSpace = DiagramSettings.getHorizontalSpacing();
        double factorWidth = vertexHeight;
        double factorHeight = factorWidth;
        double width = factorWidth + horizontalSpace + vertexWidth + horizontalSpace + factorWidth;
        double height1 = variableCount * vertexHeight + (variableCount - 1) * verticalSpace;
        double height2 = factorHeight + verticalSpace + factorHeight / 2 + height1 / 2;
        double height = Math.max(height1, height2);
        Rectangle2D bounds = new Rectangle2D.Double(x0, y0, width, height);

        ArrayList<Point2D> points = new ArrayList<Point2D>();
        double x = x0 + factorWidth / 2;
        double y = bounds.getCenterY();
        points.add(new Point2D.Double(x, y));

        x = x + factorWidth / 2 + horizontalSpace + vertexWidth / 2;
        y -= height1 / 2;
        for (int i = 0; i < variableCount; i++) {
            points.add(new Point2D.Double(x, y + vertexHeight / 2));
            y += vertexHeight + verticalSpace;
        }
        return points;
    }

    /**
     * Save needs unsaved changes; undo and redo ask the undo manager for this cache; paste needs a
     * clipboard flavor whose representation class is GraphTransferable. Selection commands need 1,
     * 2 or 3 selected cells depending on the group, and ungroup needs a selected group. Estimate
     * and solution views need an edge that holds a standard solution. Any other command is enabled
     * when it is listed in updateActions.
     */
    public boolean isActionEnabled(String command) {
        if ("save".equals(command)) {
            return isModified();
        } else if ("saveAs".equals(command)) {
            return true;
        } else if ("pageSetup".equals(command) || "printPreview".equals(command)) {
            return true;
        } else if ("undo".equals(command)) {
            GraphUndoManager undoManager = getGraphUndoManager();
            GraphLayoutCache cache = graph.getGraphLayoutCache();
            return undoManager.canUndo(cache);
        } else if ("redo".equals(command)) {
            GraphUndoManager undoManager = getGraphUndoManager();
            GraphLayoutCache cache = graph.getGraphLayoutCache();
            return undoManager.canRedo(cache);
        } else if ("paste".equals(command)) {

            try {
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                Transferable clipData = clipboard.getContents(clipboard);
                if (clipData != null) {
                    DataFlavor[] flavors = clipData.getTransferDataFlavors();

                    for (DataFlavor f : flavors) {
                        boolean b = f.getRepresentationClass().getName().equals(
                                "org.jgraph.graph.GraphTransferable");
                        if (b) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            } catch (IllegalStateException e) {
                return false;
            }
        } else if ("cut".equals(command) || "copy".equals(command) || "clear".equals(command)
                || "horizontalFlip".equals(command) || "verticalFlip".equals(command) || "rotate".equals(command)
                || "moveToFront".equals(command) || "moveToBack".equals(command)) {
            if (graph.getSelectionCount() >= 1) {
                return true;
            } else {
                return false;
            }
        } else if ("group".equals(command) || "alignTop".equals(command) || "alignBottom".equals(command)
                || "alignMiddle".equals(command) || "alignLeft".equals(command) || "alignRight".equals(command)
                || "alignCenter".equals(command)) {
            if (graph.getSelectionCount() >= 2) {
                return true;
            } else {
                return false;
            }
        } else if ("horizontalSpace".equals(command) || "verticalSpace".equals(command)) {
            if (graph.getSelectionCount() >= 3) {
                return true;
            } else {
                return false;
            }
        } else if ("ungroup".equals(command)) {
            Object[] cells = graph.getSelectionCells();
            boolean group = false;

            for (Object cell : cells) {
                if (DefaultGraphModel.isGroup(graph.getModel(), cell)) {
                    group = true;
                    break;
                }
            }

            return group;
        } else if ("parameterEstimateShow".equals(command) || "standardSolutionShow".equals(command)) {
            // Every edge in the model is cast to DiagramEdge.
            DiagramModel diagramModel = (DiagramModel) graph.getModel();
            Collection<Object> edges = diagramModel.getAllEdges();
            for (Object cell : edges) {
                DiagramEdge edge = (DiagramEdge) cell;
                if (DiagramConstants.getStandardSolution(edge.getAttributes()) != null) {
                    return true;
                }
            }
            return false;
        } else {
            for (String action : updateActions) {
                if (action.equals(command)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Visibility toggles are read from the layout cache, grid and snap from the graph, rulers from
     * this pane, and tool commands are selected when they equal the handler's current draw state;
     * any other command reports selected.
     */
    public boolean isActionSelected(String command) {
        DiagramLayoutCache cache = (DiagramLayoutCache) graph.getGraphLayoutCache();
        DiagramMarqueeHandler handler = (DiagramMarqueeHandler) graph.getMarqueeHandler();
        if ("titleShow".equals(command)) {
            return cache.isTitleVisible();
        } else if ("gridShow".equals(command)) {
            return graph.isGridVisible();
        } else if ("snapEnable".equals(command)) {
            return graph.isGridEnabled();
        } else if (command.equals("variableShow") || command.equals("factorShow") || command.equals("errorShow")
                || command.equals("disturbanceShow") || command.equals("allPathShow")
                || command.equals("vvPathShow") || command.equals("fvPathShow") || command.equals("vfPathShow")
                || command.equals("ffPathShow") || command.equals("evPathShow") || command.equals("dfPathShow")
                || command.equals("allCovarianceShow") || command.equals("vvCovarianceShow")
                || command.equals("fvCovarianceShow") || command.equals("ffCovarianceShow")
                || command.equals("eeCovarianceShow")
                || command.equals("edCovarianceShow") || command.equals("ddCovarianceShow")) {
            return cache.isVisible(command);
        } else if (command.equals("startValueShow")) {
            return cache.isStartValueVisible();
        } else if (command.equals("parameterEstimateShow")) {
            return cache.isParameterEstimateVisible();
        } else if (command.equals("standardSolutionShow")) {
            return cache.isStandardSolutionVisible();
        } else if (command.equals("parameterLabelShow")) {
            return cache.isParameterLabelVisible();
        } else if ("labelShow".equals(command)) {
            return cache.isLabelVisible();
        } else if ("rulerShow".equals(command)) {
            return isRulersVisible();
        } else if ("selectDiagramTool".equals(command) || "drawText".equals(command)
                || "drawVariable".equals(command) || "drawFactor".equals(command)
                || "drawError".equals(command) || "drawDisturbance".equals(command)
                || "drawConstant".equals(command) || "drawOneWayLine".equals(command)
                || "drawOneWayCurve".equals(command) || "drawTwoWayLine".equals(command)
                || "drawTwoWayCurve".equals(command) || "drawFactorLoading".equals(command)
                || "drawFactorStructure".equals(command) || "drawRegression".equals(command)
                || "drawCovariate".equals(command)) {
            return handler.getDrawState().equals(command);
        } else {
            return true;
        }
    }

    public JComponent getActionHandler() {
        return this;
    }

    /**
     * Callers get the shared static array itself, so changing its contents changes the command
     * list for every pane.
     */
    public String[] getUpdateActions() {
        return updateActions;
    }

    /**
     * Commands this pane handles; ActionStateManager refreshes them, and isActionEnabled enables
     * any listed command that has no rule of its own.
     */
    private static String[] updateActions = new String[] { "save", "saveAs", "pageSetup", "print",
            "printPreview", "printSetup", "exportImage", "undo", "redo", "paste", "cut", "copy", "clear",
            "horizontalFlip", "verticalFlip",
            "rotate", "moveToFront", "moveToBack", "group", "alignTop", "alignBottom", "alignMiddle", "alignLeft",
            "alignRight", "alignCenter", "horizontalSpace", "verticalSpace", "ungroup", "diagramSelectMenu",
            "variableShowMenu", "pathShowMenu", "covarianceShowMenu", "findReplace", "findNext", "clearAll",
            "selectAll", "selectAllPaths", "selectAllPaths", "selectAllVariables", "selectFreePaths",
            "selectFixedPaths", "selectAllFactors", "selectMeasuredVariables", "selectAllErrors",
            "selectAllDisturbances", "deselectAllObjects", "clearSelection", "selectVertices", "selectEdges",
            "deselectVertices", "deselectEdges", "invertSelection", "selectDiagramTool", "drawText", "drawVariable",
            "drawFactor", "drawError", "drawDisturbance", "drawConstant", "drawOneWayLine", "drawOneWayCurve",
            "drawTwoWayLine", "drawTwoWayCurve", "drawFactorStructure", "drawFactorLoading", "drawRegression",
            "drawCovariate", "normalSize", "zoomIn", "zoomOut", "zoomCustom", "redraw", "zoom25", "zoom50",
            "zoom75", "zoom100", "zoom125", "zoom150", "zoom175", "zoom200", "variableShow", "factorShow",
            "errorShow", "disturbanceShow", "titleShow", "gridShow", "gridProperties", "rulerShow", "snapEnable",
            "allPathShow", "vvPathShow", "vfPathShow", "fvPathShow", "ffPathShow", "evPathShow", "dfPathShow",
            "allCovarianceShow", "vvCovarianceShow", "fvCovarianceShow", "ffCovarianceShow", "eeCovarianceShow",
            "edCovarianceShow", "ddCovarianceShow", "labelShow", "titleProperty", "noneValueShow",
            "startValueShow", "parameterLabelShow", "parameterEstimateShow", "standardSolutionShow",
            "parameterEstimateShow", "standardSolutionShow", "layoutCustomHirachical", "layoutHirachical",
            "layoutEghl", "guoLayout", "printDiagram", "saveImage", "buildPathModel", "buildFactorModel",
            "buildLatentModel" };

    /*
     * Actions that effect selected objects
     */
    private String[] selectionActions = { "cut", "copy", "clear", "horizontalFlip", "verticalFlip", "rotate",
            "moveToFront", "moveToBack", "group", "ungroup", "alignTop", "alignBottom", "alignMiddle", "alignLeft",
            "alignRight", "alignCenter", "horizontalSpace", "verticalSpace" };

}
