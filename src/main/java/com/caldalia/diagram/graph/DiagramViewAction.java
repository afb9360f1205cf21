/*
 * Implements the diagram view menu commands as Swing actions whose behaviour is chosen by the
 * action's NAME string. Each actionPerformed first finds the target DiagramPane from the event
 * source, either the selected pane of a DiagramTabbedPanel or the pane itself, and then works on
 * that pane's JGraph and DiagramLayoutCache. Show/hide toggles keep their state in the cache under
 * the command name. They combine several such flags to pick which vertices or edges to show or
 * hide, and then refreshGraphs rebuilds the cell views. ZoomAction and RulerShowAction cover zoom
 * and rulers, and getActions hands out one shared instance per command from a static array built
 * at class load.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.UI.DiagramGraphDialogs;
import com.caldalia.diagram.UI.GridPropertySpecDlg;
import com.caldalia.diagram.util.DiagramDialogs;
import com.caldalia.diagram.util.TitlePropertyDialog;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.EQSUtilities;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;

import org.jgraph.JGraph;

/**
 * One class serves every command in the actions array except zoom and rulers; which command an
 * instance runs is selected by its NAME value.
 */
public class DiagramViewAction extends DiagramEditorAction implements CommandStrings {

	/**
	 * Static, so every instance shares it, including ZoomAction; it stays null until the first
	 * custom zoom fetches the shared DiagramDialogs instance.
	 */
	protected static DiagramDialogs dlgs ;
	public DiagramViewAction(String name) {
		super(name);
	}

	/**
	 * Runs a chain of equality tests on the command name; every matching branch returns, and a
	 * name that matches none of them does nothing. The event source must be a DiagramTabbedPanel
	 * or a DiagramPane, since any other source fails the cast below with a ClassCastException.
	 */
	public void actionPerformed(ActionEvent e) {
		DiagramPane diagramPane = null;
		if (e.getSource() instanceof DiagramTabbedPanel) {
			DiagramTabbedPanel diagramTabbedPanel = (DiagramTabbedPanel) e.getSource();
			diagramPane = diagramTabbedPanel.getSelectedDiagramPane();
		} else {
			diagramPane = (DiagramPane) e.getSource();
		}
		DiagramLayoutCache cache = diagramPane.getDiagramGraphLayoutCache();
		JGraph graph = diagramPane.getGraph();
		if (graph == null)
			return;

		DiagramModel graphModel = (DiagramModel) cache.getModel();

		// The NAME value is compared against the same literals used to build the actions array, so
		// renaming a command means changing it in both places.
		String command = (String) getValue(Action.NAME);

		// The title, grid and snap toggles each flip one flag and return without calling
		// refreshGraphs.
		if (command.equals("titleShow")) {
			cache.setTitleVisible(!cache.isTitleVisible());
			return;
		}
 		if (command.equals("gridShow")) {
			graph.setGridVisible(!graph.isGridVisible());
			return;
		}
		if (command.equals("snapEnable")) {
			graph.setGridEnabled(!graph.isGridEnabled());
			return;
		}

		// The dialog is preloaded with the graph's current size, mode and colour. Only a confirmed
		// dialog writes values back, and the colour only when it is non-null, so cancelling leaves
		// the grid unchanged.
		if (command.equals("gridProperties")) {
			GridPropertySpecDlg dlg = DiagramGraphDialogs.getGridPropertySpecDlg();
			dlg.setGridSize(graph.getGridSize());
			dlg.setGridModel(graph.getGridMode());
			dlg.setSelectedColor(graph.getGridColor());
			if (dlg.showDialog(null, "Grid Properties Specification")) {
				Color c = dlg.getSelectedColor();
				if (c != null) {
					graph.setGridColor(c);
				}
				graph.setGridMode(dlg.getGridModel());
				graph.setGridSize(dlg.getGridSize());
			}
			return;
		}
		if (command.equals("redraw")) {
			graph.repaint();
			return;
		}
		// Each vertex kind maps to a type character for getVertices, and its shown state is stored
		// in the cache under the command name itself. The initial 'V' is always overwritten,
		// because the outer test guarantees that one of the four names matched. For example,
		// "factorShow" with its flag currently true stores false and hides every vertex returned
		// by getVertices('F').
		if (command.equals("variableShow") ||
			command.equals("factorShow") ||
			command.equals("errorShow") ||
			command.equals("disturbanceShow")) {

			char type = 'V';
			if (command.equals("variableShow")) type = 'V';
			else if (command.equals("factorShow")) type = 'F';
			else if (command.equals("errorShow")) type = 'E';
			else if (command.equals("disturbanceShow")) type = 'D';
			boolean visible = !cache.isVisible(command);
			cache.setVisible(command, visible);
			Object[] cells = graphModel.getVertices(type);
			if (visible) cache.showCells(cells, true);
			else cache.hideCells(cells, true);
			refreshGraphs(diagramPane);
			return;
		}
		// Turning all paths off hides every edge from getAllEdges, covariance edges included.
		// Turning them on reshows only the kinds whose own path flag is on; a kind gets its
		// two-way edges too only when both its covariance flag and allCovarianceShow are on, and
		// otherwise gets just getOneWayEdges. The V-to-F kind reads fvCovarianceShow. evPathShow
		// controls both E-to-V and D-to-V edges, and dfPathShow controls both E-to-F and D-to-F
		// edges, always through getEdges.
		if (command.equals("allPathShow")) {
			boolean visible = !cache.isVisible(command);
			cache.setVisible(command, visible);
			ArrayList<Object> tmplist;
			ArrayList<Object> edges = graphModel.getAllEdges();
			if (!visible) {
				cache.hideCells(edges.toArray(new Object[0]), true);
			}else{
				tmplist = new ArrayList<Object>();
				if (cache.isVisible("vvPathShow")) {
					if(cache.isVisible("vvCovarianceShow") && cache.isVisible("allCovarianceShow")) {
						tmplist.addAll(Arrays.asList(graphModel.getEdges('V','V')));
					}else {
						tmplist.addAll(Arrays.asList(graphModel.getOneWayEdges('V','V')));
					}
				}
				if (cache.isVisible("fvPathShow")) {
					if(cache.isVisible("fvCovarianceShow") && cache.isVisible("allCovarianceShow")) {
						tmplist.addAll(Arrays.asList(graphModel.getEdges('F','V')));
					}else {
						tmplist.addAll(Arrays.asList(graphModel.getOneWayEdges('F','V')));
					}
				}
				if (cache.isVisible("vfPathShow")) {
					if(cache.isVisible("fvCovarianceShow") && cache.isVisible("allCovarianceShow")) {
						tmplist.addAll(Arrays.asList(graphModel.getEdges('V','F'))); // edge T is the same
					}else {
						tmplist.addAll(Arrays.asList(graphModel.getOneWayEdges('V','F')));
					}
				}
				if (cache.isVisible("ffPathShow")) {
					if(cache.isVisible("ffCovarianceShow") && cache.isVisible("allCovarianceShow")) {
						tmplist.addAll(Arrays.asList(graphModel.getEdges('F','F')));
					}else {
						tmplist.addAll(Arrays.asList(graphModel.getOneWayEdges('F','F')));
					}
				}
				if (cache.isVisible("evPathShow")) {
					tmplist.addAll(Arrays.asList(graphModel.getEdges('E','V')));
				}
				if (cache.isVisible("evPathShow")) {
					tmplist.addAll(Arrays.asList(graphModel.getEdges('D','V')));
				}
				if (cache.isVisible("dfPathShow")) {
					tmplist.addAll(Arrays.asList(graphModel.getEdges('E','F')));
				}
				if (cache.isVisible("dfPathShow")) {
					tmplist.addAll(Arrays.asList(graphModel.getEdges('D','F')));
				}
				// An empty selection skips showCells, but the graphs are still refreshed below.
				if (tmplist.size() > 0) {
					cache.showCells(tmplist.toArray(), true);
				}
			}
			refreshGraphs(diagramPane);
			return;
		}

		// The flag is always flipped, but edges change only while allPathShow is on; otherwise the
		// new flag just takes effect when the branch above next turns allPathShow on. For the V
		// and F kinds, two-way edges are included only if allCovarianceShow and the kind's
		// covariance flag are both on; for evPathShow and dfPathShow the choice follows
		// allCovarianceShow alone. Here evPathShow selects only E-to-V edges and dfPathShow only
		// D-to-F edges.
		if (command.equals("vvPathShow") ||
			command.equals("fvPathShow") ||
			command.equals("vfPathShow") ||
			command.equals("ffPathShow") ||
			command.equals("evPathShow") ||
			command.equals("dfPathShow")) {
			boolean visible = !cache.isVisible(command);
			cache.setVisible(command, visible);
			if (cache.isVisible("allPathShow")) {
				char sourceType = 'V';
				char targetType = 'V';
				boolean covarianceVisible = cache.isVisible("allCovarianceShow");
				if (command.equals("vvPathShow")) {
					sourceType = 'V'; targetType = 'V';
					covarianceVisible = covarianceVisible && cache.isVisible("vvCovarianceShow");
				} else if (command.equals("fvPathShow")) {
					sourceType = 'F'; targetType = 'V';
					covarianceVisible = covarianceVisible && cache.isVisible("fvCovarianceShow");
				} else if (command.equals("vfPathShow")) {
					sourceType = 'V'; targetType = 'F';
					covarianceVisible = covarianceVisible && cache.isVisible("fvCovarianceShow");
				} else if (command.equals("ffPathShow")) {
					sourceType = 'F'; targetType = 'F';
					covarianceVisible = covarianceVisible && cache.isVisible("ffCovarianceShow");
				} else if (command.equals("evPathShow")) {
					sourceType = 'E'; targetType = 'V';
				} else if (command.equals("dfPathShow")) {
					sourceType = 'D'; targetType = 'F';
				} 
				// Show and hide use the same edge set, so hiding while the covariance condition is
				// off touches only one-way edges and leaves that kind's two-way edges in whatever
				// state they were.
				Object [] cells = null;
				if (visible) {
					if(covarianceVisible) {
						cells = graphModel.getEdges(sourceType, targetType);
					}else {
						cells = graphModel.getOneWayEdges(sourceType, targetType);
					}
					cache.showCells(cells, true);
				} else { //invisible
					if(covarianceVisible) {
						cells = graphModel.getEdges(sourceType, targetType);
					}else {
						cells = graphModel.getOneWayEdges(sourceType, targetType);
					}
					cache.hideCells(cells, true);
				}
				refreshGraphs(diagramPane);
			} else return;
			return;
		}

		// Turning covariances off hides every two-way edge regardless of other flags. Turning them
		// on shows nothing unless allPathShow is on. It then adds each kind's two-way edges by
		// that kind's covariance flag only, without checking the per-kind path flags.
		if (command.equals("allCovarianceShow")) {
			boolean visible = !cache.isVisible("allCovarianceShow");
			cache.setVisible("allCovarianceShow", visible);
			DiagramEdge [] edges = graphModel.getTwoWayEdges();
			if (!visible) {
				cache.hideCells(edges, true);
			}else {
				if (cache.isVisible("allPathShow")) {
					ArrayList<Object> tmplist = new ArrayList<Object>();
					if (cache.isVisible("vvCovarianceShow")) tmplist.addAll(Arrays.asList(graphModel.getTwoWayEdges('V','V')));
					if (cache.isVisible("fvCovarianceShow")) tmplist.addAll(Arrays.asList(graphModel.getTwoWayEdges('F','V')));
					if (cache.isVisible("ffCovarianceShow")) tmplist.addAll(Arrays.asList(graphModel.getTwoWayEdges('F','F')));
					if (cache.isVisible("eeCovarianceShow")) tmplist.addAll(Arrays.asList(graphModel.getTwoWayEdges('E','E')));
					if (cache.isVisible("edCovarianceShow")) tmplist.addAll(Arrays.asList(graphModel.getTwoWayEdges('E','D')));
					if (cache.isVisible("ddCovarianceShow")) tmplist.addAll(Arrays.asList(graphModel.getTwoWayEdges('D','D')));
					if (tmplist.size() > 0) {
						cache.showCells(tmplist.toArray(), true);
					}
				}
			}
			refreshGraphs(diagramPane);
			return;
		}
		
		// The flag is stored first, and edges change only when allPathShow and allCovarianceShow
		// are both on. The V-V, F-V and F-F kinds also need their path flag; without it the branch
		// returns early with the flag saved and no refresh, as when fvCovarianceShow is toggled
		// while fvPathShow is off. The E-E, E-D and D-D kinds need no path flag.
		if (command.equals("vvCovarianceShow") ||
			command.equals("fvCovarianceShow") ||
			command.equals("ffCovarianceShow") ||
			command.equals("eeCovarianceShow") ||
			command.equals("edCovarianceShow") ||
			command.equals("ddCovarianceShow") ) {
			
			boolean visible = !cache.isVisible(command);
			cache.setVisible(command, visible);
			if (cache.isVisible("allPathShow") && cache.isVisible("allCovarianceShow")) {
				char sourceType = 'V';
				char targetType = 'V';
				if (command.equals("vvCovarianceShow")) {
					if (cache.isVisible("vvPathShow")) {
						sourceType = 'V'; targetType = 'V';
					}else return;
				} else if (command.equals("fvCovarianceShow")) {
					if (cache.isVisible("fvPathShow")) {
						sourceType = 'F'; targetType = 'V';
					}else return;
				} else if (command.equals("ffCovarianceShow")) {
					if (cache.isVisible("ffPathShow")) {
						sourceType = 'F'; targetType = 'F';
					}else return;
				}else if (command.equals("eeCovarianceShow")) {
					sourceType = 'E'; targetType = 'E';		
				} else if (command.equals("edCovarianceShow")) {
					sourceType = 'E'; targetType = 'D';
				} else if (command.equals("ddCovarianceShow")) {
					sourceType = 'D'; targetType = 'D';
				} 
				Object [] cells = graphModel.getTwoWayEdges(sourceType, targetType);
				if (visible) {
					cache.showCells(cells, true);
				} else {
					cache.hideCells(cells, true);
				}
				refreshGraphs(diagramPane);
			} else return;
			return;
		}

		// The four numeric value displays exclude each other: noneValueShow clears all four, and
		// each of the four branches below turns the other three off whenever its own display is
		// switched on. Switching one off leaves the rest as they were, so all four can end up off.
		// Each branch also prints a message to standard output.
		if(command.equals("noneValueShow")){
			cache.setStartValueVisible(false);
			cache.setStandardSolutionVisible(false);
			cache.setParameterEstimateVisible(false);
			cache.setParameterLabelVisible(false);
			refreshGraphs(diagramPane);
			System.out.println ("Show none value!");
			return;
		}

		if(command.equals("startValueShow")){
			boolean visible = !cache.isStartValueVisible();
			cache.setStartValueVisible(visible);
			if(visible) {
				cache.setStandardSolutionVisible(false);
				cache.setParameterEstimateVisible(false);
				cache.setParameterLabelVisible(false);
			}
			refreshGraphs(diagramPane);
			System.out.println ("Show start value!");
			return;
		}

		if(command.equals("parameterEstimateShow")){
			boolean visible = !cache.isParameterEstimateVisible();
			cache.setParameterEstimateVisible(visible);
			if(visible) {
				cache.setStartValueVisible(false);
				cache.setStandardSolutionVisible(false);
				cache.setParameterLabelVisible(false);
			}
			refreshGraphs(diagramPane);
			System.out.println ("Show parameter estimates!");
			return;
		}

		if(command.equals("standardSolutionShow")){
			boolean visible = !cache.isStandardSolutionVisible();
			cache.setStandardSolutionVisible(visible);
			if(visible) {
				cache.setStartValueVisible(false);
				cache.setParameterEstimateVisible(false);
				cache.setParameterLabelVisible(false);
			}
			refreshGraphs(diagramPane);
			System.out.println ("Show stanardized solutions!");
			return;
		}

		if(command.equals("parameterLabelShow")){
			boolean visible = !cache.isParameterLabelVisible();
			cache.setParameterLabelVisible(visible);
			if(visible) {
				cache.setStartValueVisible(false);
				cache.setParameterEstimateVisible(false);
				cache.setStandardSolutionVisible(false);
			}
			refreshGraphs(diagramPane);
			System.out.println ("Show parameter labels!");
			return;
		}

		// The label toggle is separate from the four value displays, and noneValueShow does not
		// clear it.
		if(command.equals("labelShow")){
			cache.setLabelVisible(!cache.isLabelVisible());
			refreshGraphs(diagramPane);
			return;
		}

		if(command.equals("titleProperty")){
			doTitleProperty(diagramPane);
			return;
		}
		
	}

	/**
	 * Reads the layout cache back from the JGraph rather than from the pane, so the graph's cache
	 * must be a DiagramLayoutCache. It refreshes all of that cache's cell views and then refreshes
	 * the graph component.
	 */
	public static void refreshGraphs (DiagramPane  diagramPane)  {
		JGraph graphComp = diagramPane.getGraph();
		DiagramLayoutCache view = (DiagramLayoutCache) graphComp.getGraphLayoutCache();
		view.refresh(view.getCellViews(), false);
		graphComp.refresh();
	}
	 
	//Title Property Dialog 
	private void doTitleProperty(DiagramPane diagramPane) {
		// Takes the title vertex from the graph's model, cast to DiagramModel, and opens a
		// TitlePropertyDialog on it with the frame from EQSUtilities.getJFrame(). The message
		// prints after showDialog returns, whatever the user chose.
		JGraph graph = diagramPane.getGraph();
		DiagramModel diagramModel = (DiagramModel) graph.getModel();
		TitleVertex titleVertex = diagramModel.getTitleVertex();
		TitlePropertyDialog dialog = new TitlePropertyDialog(titleVertex, graph, EQSUtilities.getJFrame());
		dialog.showDialog();
		System.out.println ("Title Property Changed!");
	}

	/**
	 * Finds the pane the same way as DiagramViewAction and flips its ruler visibility; it never
	 * uses the graph, so it has no null-graph check.
	 */
	public static class RulerShowAction extends DiagramEditorAction {

		public RulerShowAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			DiagramPane diagramPane = null;
			if (e.getSource() instanceof DiagramTabbedPanel) {
				DiagramTabbedPanel diagramTabbedPanel = (DiagramTabbedPanel) e.getSource();
				diagramPane = diagramTabbedPanel.getSelectedDiagramPane();
			} else {
				diagramPane = (DiagramPane) e.getSource();
			}
			diagramPane.setRulersVisible(!diagramPane.isRulersVisible());
			return;
		}
	}

	public static class ZoomAction extends DiagramEditorAction {
		
		/**
		 * Holds the constructor's scale, which only getScale reads back; doZoom uses its own local
		 * scale, and the factor it applies comes from the action name.
		 */
		private double scale = 1.0;

		public ZoomAction(String name,  double scale) {
			super(name);
			// A negative argument becomes 1.0, so the -1.0 given to normalSize, zoomIn, zoomOut,
			// zoomCustom and zoom100 is stored as 1.0; zero is kept as given.
			if (scale < 0) scale = 1.0;
			this.scale = scale;
		}

		/**
		 * Maps each name to doZoom arguments: a positive scl is a fixed factor, and -1 with no
		 * flag set (normalSize, zoom100) resets to 1.0. Names outside this list do nothing.
		 */
		public void actionPerformed(ActionEvent e) {
			DiagramPane diagramPane = null;
			if (e.getSource() instanceof DiagramTabbedPanel) {
				DiagramTabbedPanel diagramTabbedPanel = (DiagramTabbedPanel) e.getSource();
				diagramPane = diagramTabbedPanel.getSelectedDiagramPane();
			} else {
				diagramPane = (DiagramPane) e.getSource();
			}
			JGraph graph = diagramPane.getGraph();
			if (graph == null)
				return;

			String name = (String) getValue(Action.NAME);

		    if (name.equals("zoomCustom")) 
				doZoom(graph, false, false, true, -1);
			else if(name.equals("normalSize")) 
				doZoom(graph, false, false, false, -1);
			else if (name.equals("zoomIn")) 
				doZoom(graph, true, false, false, -1);
			else if (name.equals("zoomOut")) 
				doZoom(graph, false, true, false, -1);
			else if (name.equals("zoom25"))
				doZoom(graph, false, false, false, 0.25);
			else if (name.equals("zoom50"))
				doZoom(graph, false, false, false, 0.50);
			else if (name.equals("zoom75"))
				doZoom(graph, false, false, false, 0.75);
			else if (name.equals("zoom100"))
				doZoom(graph, false, false, false, -1);
			else if (name.equals("zoom125"))
				doZoom(graph, false, false, false, 1.25);
			else if (name.equals("zoom150"))
				doZoom(graph, false, false, false, 1.50);
			else if (name.equals("zoom175"))
				doZoom(graph, false, false, false, 1.75);
			else if (name.equals("zoom200"))
				doZoom(graph, false, false, false, 2.0);
		}

		/**
		 * A negative scl means the factor is computed: custom prompts the user, in doubles the
		 * current scale, out halves it, and no flag leaves 1.0. The prompt's default text is the
		 * current scale as a percentage, so 1.5 shows as "150.0". A trailing % is removed and the
		 * number is divided by 100, so "75%" gives 0.75. Null, empty or unparsable input becomes
		 * -1.0, which the range test below rejects.
		 */
		protected void doZoom(JGraph graph, boolean in, boolean out, boolean custom, double scl) {
			double scale;
			if (scl < 0) {
				scale = 1.0;
				if (custom) {
					if (dlgs == null) {
						dlgs = DiagramDialogs.getSharedInstance();
					}
					String value = dlgs.valueDialog("Enter Zoom",
							String.valueOf(graph.getScale() * 100.0));
					if (value != null && value.length() > 0) {
						if (value.endsWith("%")) {
							value = value.substring(0, value.length() - 1);
						}
						try {
							scale = Double.parseDouble(value) / 100.0;
						} catch (NumberFormatException ex) {
							scale = -1.0;
						}
					} else {
						scale = -1.0;
					}
				} else if (in) {
					scale = graph.getScale() * 2.0;
				} else if (out) {
					scale = graph.getScale() / 2.0;
				}
			}else scale = scl;

			// Only factors strictly between 0.01 and 300 are applied, and anything else is dropped
			// without notice. Starting at 1.0, zoomIn reaches 256 and the next doubling to 512 is
			// refused. zoomOut reaches 1/64 ≈ 0.0156, and the next halving to 1/128 ≈ 0.0078 is
			// refused.
			if (scale > 0.01 && scale < 300.0) {
				graph.setScale(scale);
				// After rescaling, the selected cell, if there is one, is scrolled back into view.
				if (graph.getSelectionCell() != null)
					graph.scrollCellToVisible(graph.getSelectionCell());
			}
		}

		/**
		 * Returns the value stored by the constructor, not the graph's current scale.
		 */
		public double getScale() {
			return scale;
		}
	}

	/**
	 * Has an empty body, so running the class directly does nothing.
	 */
	public static void main(String[] args) { }

	/**
	 * Built once at class load, so every caller of getActions shares these same instances and any
	 * state they hold. normalSize and zoom100 behave the same. Callers receive the entries in this
	 * order.
	 */
	private static Action[] actions = { new ZoomAction("normalSize", -1.0), 
			new ZoomAction("zoomIn", -1.0), 
			new ZoomAction("zoomOut", -1.0), 
			new ZoomAction("zoomCustom", -1.0), 
			new ZoomAction("zoom25", 0.25),
			new ZoomAction("zoom50", 0.50),
			new ZoomAction("zoom75", 0.75),
			new ZoomAction("zoom100", -1.0),
			new ZoomAction("zoom125", 1.25),
			new ZoomAction("zoom150", 1.50),
			new ZoomAction("zoom175", 1.75),
			new ZoomAction("zoom200", 2.0),
			new DiagramViewAction("variableShow"),
			new DiagramViewAction("factorShow"), 
			new DiagramViewAction("errorShow"), 
			new DiagramViewAction("disturbanceShow"), 
			new DiagramViewAction("titleShow"), 
			new DiagramViewAction("gridShow"), 
			new DiagramViewAction("snapEnable"), 
			new RulerShowAction("rulerShow"),
			new DiagramViewAction("redraw"),
			new DiagramViewAction("allPathShow"), 
			new DiagramViewAction("vvPathShow"), 
			new DiagramViewAction("vfPathShow"), 
			new DiagramViewAction("fvPathShow"), 
			new DiagramViewAction("ffPathShow"),
			new DiagramViewAction("evPathShow"),
			new DiagramViewAction("dfPathShow"),
			new DiagramViewAction("allCovarianceShow"), 
			new DiagramViewAction("vvCovarianceShow"), 
			new DiagramViewAction("fvCovarianceShow"), 
			new DiagramViewAction("ffCovarianceShow"),
			new DiagramViewAction("eeCovarianceShow"),
			new DiagramViewAction("edCovarianceShow"),
			new DiagramViewAction("ddCovarianceShow"),
			new DiagramViewAction("noneValueShow"),
			new DiagramViewAction("startValueShow"),
			new DiagramViewAction("parameterEstimateShow"),
			new DiagramViewAction("standardSolutionShow"),
			new DiagramViewAction("parameterLabelShow"),
			new DiagramViewAction("labelShow"),
			new DiagramViewAction("gridProperties"),
			new DiagramViewAction("titleProperty")
			};


	/**
	 * Returns the array itself rather than a copy, so a caller that replaces an element changes it
	 * for every later caller.
	 */
	public static Action[] getActions() {
		return actions;}
} // End of Action class
