/*
 * Computes centre coordinates for the variable nodes of a relation diagram from directed
 * source/target name pairs, keeping all state in static fields shared by every call. Each doLayout
 * overload fills the edges table and a list of extra names, then calls layout. layout rebuilds
 * cells and groups them by Cell layer into evenly spaced columns, then pins the most crowded
 * column and aligns the other columns outward from it, settling loose cells with a repulsion
 * relaxation (moveLayerCells, moveRegionCells, moveCell, getForce). E/D endpoints and unconnected
 * names are placed last, and the result lands in cellPoints. The JGraph overload then centres
 * those points in the graph and writes bounds and curve points back in one cache edit; calls must
 * not overlap, and each one replaces the previous result.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.graph.DiagramEdge;
import com.caldalia.diagram.graph.DiagramLayoutCache;
import com.caldalia.diagram.graph.DiagramMarqueeHandler;
import com.caldalia.diagram.graph.VariableVertex;
import com.caldalia.model.eqs.Relation;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

/**
 * 根据约束关系图中所有关系的关联变量，自动排布整个变量节点的位置
 */
public class DiagramLayout {
	/**
	 * Repulsion scale for getNeighborForce, which divides it by the squared gap from vSpace: a
	 * cell 20 px off the ideal spacing gets 1000000/400 = 2500.
	 */
	private static double K = 1000000.0;			//斥力系数
	/**
	 * Directed pairs for the current layout, with column 1 the source name and column 0 the
	 * target; every overload fills it this way, and layout reads it twice: once to build cells and
	 * once to place E/D nodes.
	 */
	private static String[][] edges = null;

	/**
	 * Cells of the current layout, rebuilt by layout; after Collections.sort their order becomes
	 * each layer's order in layerCellMap, and E/D and isolated cells are appended at the end.
	 */
	private static ArrayList<Cell> cells = new ArrayList<Cell>();
	//以层数为键、该层的节点数组为值的映射表(按层数排序)
	private static Map<Integer, Collection<Cell>> layerCellMap = new TreeMap<Integer, Collection<Cell>>();	
	/**
	 * The one map returned by every doLayout overload and by getCellPoints; layout clears and
	 * refills this same instance, so a map held by a caller changes on the next layout.
	 */
	private static Map<String, Point2D> cellPoints = new HashMap<String, Point2D>();
	/**
	 * Read once when the class loads, so later DiagramSettings changes don't reach these values;
	 * only vSpace is reassigned, in layout, when a widest layer holds an F cell.
	 */
	private static double cellWidth = getCellWidth(); 				//节点宽度
	private static double cellHeight = getCellHeight(); 			//节点高度
	private static double hSpace = getHorizontalSpace(); 			//节点列间距
	private static double vSpace = getVerticalSpace(); 			//节点行间距
	/**
	 * Only doLayout(JGraph) assigns startX/startY, so the other overloads start from whatever
	 * corner the last graph call left, or 0.
	 */
	private static double startX = 0;									//起点X坐标
	private static double startY = 0;									//起点Y坐标
	/**
	 * Height from the first to the last row of the widest layer, vSpace*(maxNode-1);
	 * moveLayerCells and moveCell keep cells within startY..startY+maxHeight.
	 */
	private static double maxHeight = 0;								//节点最大高度

	/**
	 * 进行所有变量节点的布局，同时确定等式关系和方程连线
	 * @return 变量及其所在坐标位置的映射表
	 */
	public static Map<String, Point2D> doLayout(String[][] edges, String[] cellNames) {
		// With neither edges nor names, the shared map is returned without running a layout.
		if(((edges == null) && (cellNames == null)) || ((edges.length == 0) && (cellNames.length == 0))) {	//没有关系
			return cellPoints;
		}
		
		// Copies the first two columns of each pair into a new table that layout then reads.
		DiagramLayout.edges = new String[edges.length][2];
		for(int i=0; i<edges.length; i++) {
			DiagramLayout.edges[i][0] = edges[i][0];
			DiagramLayout.edges[i][1] = edges[i][1];
		}
		
		// layout sorts cellNames with Arrays.sort, so the caller's array comes back in ascending
		// order.
		layout(cellNames);
		
		return cellPoints;
	}

	/**
	 * 进行所有变量节点的布局，同时确定等式关系和方程连线
	 * @return 变量及其所在坐标位置的映射表
	 */
	public static Map<String, Point2D> doLayout(Collection<Relation> relations, Collection<String> variableNames) {
		// With no relations the layout is skipped and the shared map is returned as the previous
		// layout left it.
		if(relations.size() == 0) {
			return cellPoints;
		}
		
		ArrayList<String> sources = new ArrayList<String>();
		ArrayList<String> targets = new ArrayList<String>();
		for(Relation r : relations) {
			if(!r.isEquation()) continue;
			
			String source = r.getSourceVariable().getName();
			String target = r.getTargetVariable().getName();
			boolean redundancy = false;
			// Drops a relation whose reverse pair is already recorded, so A→B then B→A keeps only
			// A→B; a repeat in the same direction is kept.
			for(int i=0; i<sources.size(); i++) {
				if(sources.get(i).equals(target) && targets.get(i).equals(source)) {
					System.out.println("s1="+sources.get(i) + ",t1=" + targets.get(i) + ",s2=" + source + ",t2=" + target);
					redundancy = true;
					break;
				}
			}
			if(!redundancy) {
				sources.add(source);
				targets.add(target);
			}
		}
		
		// Target goes in column 0 and source in column 1, the order layout reads.
		edges = new String[sources.size()][2];
		for(int i=0; i<sources.size(); i++) {
			edges[i][1] = sources.get(i);
			edges[i][0] = targets.get(i);
		}
		System.out.println("边:" + edges);
		layout(variableNames.toArray(new String[0]));
		
		return cellPoints;
	}
	
	/**
	 * 自动布局约束关系图
	 */
	public static void doLayout(JGraph graph) {
		// The cast requires the graph's layout cache to be a DiagramLayoutCache.
		DiagramLayoutCache cache = (DiagramLayoutCache)graph.getGraphLayoutCache();
		
		//获取所有节点和边
		VariableVertex[] vertices = cache.getVertices();
		DiagramEdge[] diagramEdges = cache.getEdges();
		if(vertices.length == 0) {	//没有节点
			return;
		}
		
		// The graph's bounds supply both the start corner for layout and the centre the result is
		// shifted to afterwards.
		Rectangle2D graphBounds = graph.getBounds();
		startX = graphBounds.getX();
		startY = graphBounds.getY();
		
		//统计单向边数量
		int len = 0;
		// Counting first sizes the table exactly, so the fill loop below ends with i equal to len.
		for(DiagramEdge edge  : diagramEdges) {
			if(edge.isOneWay()) {
				len++;
			}
		}
		
		//获取所有单向边对应的变量端点名称
		edges = new String[len][2];
		int i = 0;
		for(DiagramEdge  edge : diagramEdges) {
			if(!edge.isOneWay()) {	//只考虑单向方程
				continue;
			}
			String source = edge.getSourceVariable().getName();
			String target = edge.getTargetVariable().getName();
			edges[i][1] = source;
			edges[i][0] = target;
			i++;
		}

		ArrayList<String> vertexNames = new ArrayList<String>();
		for(i = 0; i < vertices.length; ++i){
			String name = vertices[i].getName();
			
			//排除E和D自由节点
			if(name.startsWith("E") || name.startsWith("D")) continue;	
			
			//因为对应同一变量的不同版本的节点，名称都是相同的。所以需要排除
			if(!vertexNames.contains(name))
				vertexNames.add(name);
		}
		// Only names reach layout here; E/D vertices get points from the edge table alone.
		layout(vertexNames.toArray(new String[0]));
		
		//根据节点坐标区域中心和原图中心的差异偏移所有节点
		Rectangle2D bounds = new Rectangle2D.Double(startX, startY, 0, 0);		//以一个点为起点
		Map<String, Point2D> cellPoints = getCellPoints();	
		
		for(String name : cellPoints.keySet()) {
			bounds.add(cellPoints.get(name));
		}
		// JComponent bounds are in the parent's coordinates, and subtracting startX turns them
		// into the graph's own: graph at x=100 width 400 (centre 300), layout spanning 100..300
		// (centre 200) gives xoff = 300-200-100 = 0, so nodes sit at 100..300 around the local
		// centre 200.
		double xoff = (graphBounds.getCenterX()-bounds.getCenterX()) - startX;
		double yoff = (graphBounds.getCenterY()-bounds.getCenterY()) - startY;
		
		//移动变量节点和边
		AttributeMap nested = new AttributeMap();
		// Every vertex whose name has a point is moved, so vertices sharing a name all get the
		// same centre; vertices without a point keep their bounds.
		for(VariableVertex vertex :	vertices) {
			Rectangle2D vertexBounds = GraphConstants.getBounds(vertex.getAttributes());
			Point2D point = cellPoints.get(vertex.getName());
			if(point != null) {
				//求出Vertex左上角顶点的坐标
				double w = vertexBounds.getWidth();
				double h = vertexBounds.getHeight();
				// Points are centres, so the top-left corner is the shifted centre minus half the
				// vertex size.
				vertexBounds = new Rectangle2D.Double((point.getX()+xoff)-w/2.0, (point.getY()+yoff)-h/2.0, w, h);
				AttributeMap attrs = new AttributeMap();
				GraphConstants.setBounds(attrs, vertexBounds);
				nested.put(vertex, attrs);
			}
		}
		
		// Only curved edges get new attributes here; other edges are left out of the edit.
		for(DiagramEdge edge  : diagramEdges) {
			if(!edge.isCurve()) {	//只考虑弯曲边
				continue;
			}
			String sourceVertex = edge.getSourceVariable().getName();
			String targetVertex = edge.getTargetVariable().getName();
			Point2D sourcePoint = cellPoints.get(sourceVertex);
			Point2D targetPoint = cellPoints.get(targetVertex);

			// An E/D whose variable has no cell got no point, so a curve to it keeps its points.
			if(sourcePoint == null || targetPoint == null) {
				continue;
			}
			Point2D.Double sourceLoc = new Point2D.Double(sourcePoint.getX()+xoff, sourcePoint.getY()+yoff);
			Point2D.Double targetLoc = new Point2D.Double(targetPoint.getX()+xoff, targetPoint.getY()+yoff);
			
			AttributeMap attrs = new AttributeMap();			
			// Recomputes the curve for the shifted end centres into attrs.
			DiagramMarqueeHandler.setCurveControlPoint(sourceLoc, targetLoc, attrs, sourceVertex, targetVertex);
			nested.put(edge, attrs);
		}

		// All vertex and edge changes go into the cache as a single edit.
		cache.edit(nested);
	}
	
	/**
	 * 返回根据边或变量列表创建得到的变量坐标
	 */
	public static Map<String,Point2D> getCellPoints() {
		return cellPoints;
	}
	
	/**
	 * Linear search over cells by name; returns the first match or null.
	 */
	private static Cell getCell(String name) {
		Iterator<Cell> it = cells.iterator();
		while(it.hasNext()) {
			Cell cell = it.next();
			if(cell.getName().equals(name))
				return cell;
		}
		
		return null;
	}
	
	private static void layout(String[] cellNames) {
		// Resetting layerCellMap also makes getLayerCells regroup instead of returning the
		// previous grouping.
		cells.clear();
		layerCellMap.clear();
		cellPoints.clear();
		if((edges == null) && (cellNames == null))
			return;
		
		//首先选择相同名称的终点，将源点合并到该终点的附属起点集合中
		//再在起点列表中选择作为起点，将其他多个终点加入该起点的附属终点集合中
		if(edges != null) {
			// Builds cells only for variable names; an edge with an E or D end adds nothing here,
			// and each name gets one Cell however many edges mention it.
			for(int i=0; i<edges.length; i++) {
				String source = edges[i][1];
				String target = edges[i][0];
				//添加变量节点而不是E/D自由节点
				if(source.startsWith("E") || source.startsWith("D"))	
					continue;
				if(target.startsWith("E") || target.startsWith("D"))
					continue;
				
				Cell sourceCell = getCell(source);
				if(sourceCell == null) {
					sourceCell = new Cell(source);
					cells.add(sourceCell);
				}
				Cell targetCell = getCell(target);
				if(targetCell == null) {
					targetCell = new Cell(target);
					cells.add(targetCell);
				}
				
				// Links both directions so each cell can report both its targets and its sources.
				sourceCell.addTarget(targetCell);
				targetCell.addSource(sourceCell);
			}
		}
		//按照层合并，确定节点行号和列号
		Collections.sort(cells);
		System.out.println("排序后的节点:" + cells);
		
		Map<Integer, Collection<Cell>> layerCellMap = getLayerCells();
		System.out.println("各层的节点:" + layerCellMap);
		
		//找出节点数目最多的层号
		int maxNodeLayer = 0;
		// Strict > keeps the lowest-numbered layer among those tied for the most cells, since the
		// TreeMap iterates layers in ascending order.
		int maxNode = 0;
		for(int layer : layerCellMap.keySet()) {
			if(layerCellMap.get(layer).size() > maxNode) {
				maxNode = layerCellMap.get(layer).size();
				maxNodeLayer = layer;
			}
		}

		//节点最多的层中含有结果节点时，间距要加大
		for(int layer : layerCellMap.keySet()) {
			// Any layer tied for the most cells that contains an F cell widens vSpace to the
			// vertical spacing plus F_HEIGHT, for this and later layouts.
			Collection<Cell> layerCells = layerCellMap.get(layer);
			if(layerCells.size() < maxNode)
				continue;
			
			for(Cell cell : layerCells) {
				if(cell.getName().startsWith("F")) {	//结果层
					vSpace = DiagramSettings.getVerticalSpacing() + DiagramSettings.F_HEIGHT;
					break;
				}
			}
		}

		//最大节点层的总高度
		maxHeight = vSpace * (maxNode-1);
		
		//匀速排布
		double xoff = startX;	//水平偏移坐标
		double yoff = startY;	//垂直偏移坐标

		// Walks from the highest layer number down, advancing xoff by hSpace each time, so the
		// highest layer sits at startX and layer 0 is the rightmost column; it assumes layers are
		// numbered 0..n-1 with none missing.
		for(int layer=layerCellMap.keySet().size()-1; layer>=0; layer--) {
			Collection<Cell> layerCells = layerCellMap.get(layer);
			//节点之间的间距
			double h = maxHeight/(layerCells.size()-1);
			yoff = startY;
			for(Cell cell : layerCells) {
				cell.moveTo(xoff, yoff);
				yoff += h;
				// Cells of the anchor layer are marked fixed so later passes never move them.
				if(layer == maxNodeLayer) {		//最大节点数的分层不动
					cell.setFixed(true);
				}
			}
			
			xoff += hSpace;
		}
		
		System.out.println("默认节点位置:");
		for(Cell cell : cells) {
			System.out.println("name=" + cell.getName() + ",layer=" + cell.getLayer() + ",free=" + cell.isFree() + ",center=(" + cell.getX() + "," + cell.getY() + ")");
		}
		
		//从左向右，逐层移动至合适位置。每个分层中取出输入源的变量，移动至输入源的中间。
		for(int layer=maxNodeLayer+1; layer<layerCellMap.size(); layer++) {
			Collection<Cell> layerCells = layerCellMap.get(layer);
			Cell previousSource = null;	//last handled source
			for(Cell source : layerCells) {
				Cell[] targets = source.getTargets(false);
				//如果输入节点有任意一个没有独立输出，即参与多个等式的求解，则该变量跳过重新布局
				boolean targetFree = false;
				for(Cell target : targets) {
					if(target.isFree()) {
						targetFree = true;
						break;
					}					
				}
				// A cell with any free target stays where it is and does not become
				// previousSource.
				if(targetFree) {
					continue;
				}
				Cell firstTarget = null;
				Cell lastTarget = null;
				
				// One target: align with it; several: use the midpoint of the first and last, e.g.
				// targets at y=100 and 220 give 160.
				if(targets.length == 1) {			//单独列出，调整位置
					firstTarget = targets[0];
				}
				else if(targets.length > 1) {	//取出上下两端，取中              
					firstTarget = targets[0];
					lastTarget = targets[targets.length-1];
				}
				
				//检查是否存在其中输入与该源节点交叉的源节点
				boolean cross = false;
				for(Cell source2 : layerCells) {
					if(source.equals(source2))
						continue;
					
					cross = isCross(source, source2, true);
					if(cross)
						break;
				}
				
				// A cell whose target span crosses another cell's span in this layer keeps its
				// place and stays unfixed for moveLayerCells.
				if(cross) {	//存在交叉节点
					continue;
				}
				else {
					if(firstTarget != null && lastTarget == null) {
						xoff = source.getX();
						yoff = firstTarget.getY();	//上下对齐
						// Keeps at least vSpace below the previous cell handled in this layer: a
						// previous cell at 200 with vSpace 60 pushes an aligned 230 down to 260.
						if(previousSource != null) {	//已经处理过其他源，比较取最大值
							yoff = Math.max(previousSource.getY()+vSpace, yoff);
						}
						source.moveTo(xoff, yoff);
						source.setFixed(true);
					}
					else if(firstTarget != null && lastTarget != null) {
						xoff = source.getX();
						yoff = (firstTarget.getY() + lastTarget.getY())/2;	//上下中间点
						if(previousSource != null) {	//已经处理过其他源，比较取最大值
							yoff = Math.max(previousSource.getY()+vSpace, yoff);
						}
						source.moveTo(xoff, yoff);
						source.setFixed(true);
					}
				
					// Set even for a cell with no targets that did not move, so it still bounds
					// the next one.
					previousSource = source;
				}
			}
			
			//将同一层的可移动节点中的单独节点，按照每个节点所有力之和移动至该节点下方空白处
			moveLayerCells(layerCells, layer, true);
		}

		//从右向左，逐层移动至合适位置。每个分层中取出输出目标的变量，移动至输出目标的中间。
		for(int layer=maxNodeLayer-1; layer>=0; layer--) {
			// Mirror of the pass above for layers below the anchor, which lie to its right: cells
			// align with their sources, and the layer is then settled with source forces.
			Collection<Cell> layerCells = layerCellMap.get(layer);
			Cell previousTarget = null;	//previous handled target
			for(Cell target : layerCells) {
				Cell[] sources = target.getSources(false);
				//如果目标输出节点有任意一个没有独立输出，即参与多个等式的求解，则该变量跳过重新布局
				boolean sourceFree = false;
				for(Cell source : sources) {
					if(source.isFree()) {
						sourceFree = true;
						break;
					}					
				}
				if(sourceFree) {
					continue;
				}
				
				Cell firstSource = null;
				Cell lastSource = null;
				
				if(sources.length == 1) {			//单独列出，调整位置
					firstSource = sources[0];
				}
				else if(sources.length > 1) {	//取出上下两端，取中              
					firstSource = sources[0];
					lastSource = sources[sources.length-1];
				}
				
				//检查是否存在其中输入与该源节点交叉的源节点
				boolean cross = false;
				for(Cell target2 : layerCells) {
					if(target.equals(target2))
						continue;

					cross = isCross(target, target2, false);
					if(cross)
						break;
				}
				
				if(cross) {	//存在交叉节点
					continue;
				}
				else {
					if(firstSource != null && lastSource == null) {
						xoff = target.getX();
						yoff = firstSource.getY();	//上下对齐
						if(previousTarget != null) {	//已经处理过其他源，比较取最大值
							yoff = Math.max(previousTarget.getY()+vSpace, yoff);
						}
						target.moveTo(xoff, yoff);
						target.setFixed(true);
					}
					else if(firstSource != null && lastSource != null) {
						xoff = target.getX();
						yoff = (firstSource.getY() + lastSource.getY())/2;	//上下中间点
						if(previousTarget != null) {	//已经处理过其他源，比较取最大值
							yoff = Math.max(previousTarget.getY()+vSpace, yoff);
						}
						target.moveTo(xoff, yoff);
						target.setFixed(true);
					}
				
					previousTarget = target;
				}
			}
			
			//将同一层的可移动节点中的单独节点，按照每个节点所有力之和移动至该节点下方空白处
			moveLayerCells(layerCells, layer, false);
		}
		
		System.out.println("修改后的节点:");
		for(Cell cell : cells) {
			System.out.println("name=" + cell.getName() + ",layer=" + cell.getLayer() + ",free=" + cell.isFree() + ",force=(" + cell.getForce(true) + "," + cell.getForce(false) + ")" + ",balance point=" + cell.getBalancePoint(true)  +",center=(" + cell.getX() + "," + cell.getY() + ")");
		}

		//周围一圈，添加E/D和孤立的节点：先取出原点坐标，即图形区域的左上角坐标
		Rectangle2D bounds = new Rectangle2D.Double(startX, startY, 0, 0);		//以一个点为起点
		// The box starts at the start corner and grows over every laid-out cell; its centre line
		// decides whether a D goes above or below its variable.
		for(Cell cell : cells) {
			bounds.add(new Point2D.Double(cell.getX(), cell.getY()));
		}
		double centerY = bounds.getCenterY();
		
		// Each edge with an E or D source creates a new Cell, so a name on several edges is placed
		// once per edge and cellPoints keeps the last one.
		for(int i=0; i<edges.length; i++) {
			String source = edges[i][1];
			String target = edges[i][0];
			boolean created = false;
			
			Cell targetCell = getCell(target);
			xoff = 0;
			yoff = 0;							//XY坐标都清零
			// An edge whose target has no cell places nothing.
			if(targetCell == null) {
				// A variable whose only relations are with E/D nodes has no cell; its E/D gets no point.
				continue;
			}
			// E goes right of its variable at the same height, cellWidth/2 + cellHeight/2 plus the
			// horizontal spacing from the variable's centre.
			if(source.startsWith("E")) {
				//如果是E节点，放在右边
				xoff = targetCell.getX() + cellWidth/2 + cellHeight/2 + DiagramSettings.getHorizontalSpacing();
				yoff = targetCell.getY();
				created = true;
			}
			else if(source.startsWith("D")) {
				xoff = targetCell.getX();
				double d = DiagramSettings.F_HEIGHT/2.0 + DiagramSettings.ED_HEIGHT/2.0 + DiagramSettings.getVerticalSpacing();
				// D stays in the variable's column and moves d away from it: upward when the
				// variable is above the centre line, downward otherwise, including when it lies
				// exactly on the line.
				if(targetCell.getY() < centerY) {	//目标变量在中线以上，D节点应该放在上面
					
					yoff = targetCell.getY() - d;
				}
				else {
					yoff = targetCell.getY() + d;
				}
				created = true;
			}
			
			if(created) {
				Cell sourceCell = new Cell(source);
				sourceCell.moveTo(xoff, yoff);
				sourceCell.setFixed(true);
				cells.add(sourceCell);
			}
		}
		
		//加入单独节点的处理
		if(cellNames != null && cellNames.length > 0) {
			//名称按照字母升序排列
			Arrays.sort(cellNames);
			//找出表格最后一行的坐标
			yoff = startY;
			xoff = startX;
			// Isolated names stack one vSpace apart below the last cell of layer 0, the rightmost
			// column; with no layers they start at the start corner.
			if(layerCellMap.size() > 0) {
				Cell[] layerCells = layerCellMap.get(0).toArray(new Cell[0]);
				Cell lastCell = layerCells[layerCells.length-1];
				yoff = lastCell.getY() + vSpace;
				xoff = lastCell.getX();
			}
			
			for(String cellName : cellNames) {
				Cell cell = new Cell(cellName);
				// A name for which cells already holds an equal Cell is skipped and does not
				// advance yoff.
				if(!cells.contains(cell)) {	//只添加目前尚未添加的节点，避免重复添加
					cell.moveTo(xoff, yoff);
					cell.setFixed(true);
					yoff += vSpace;
					cells.add(cell);
				}
			}
		}

		for(Cell cell : cells) {
			// A later cell with the same name overwrites an earlier point.
			cellPoints.put(cell.getName(), new Point2D.Double(cell.getX(), cell.getY()));
		}

		//调试：创建了E/D和单独节点后，不应该改变原有位置
		System.out.println("添加E/D和孤立的节点:");
		for(Cell cell : cells) {
			System.out.println("name=" + cell.getName() + ",layer=" + cell.getLayer() + ",free=" + cell.isFree() + ",force=(" + cell.getForce(true) + "," + cell.getForce(false) + ")" + ",balance point=" + cell.getBalancePoint(true)  +",center=(" + cell.getX() + "," + cell.getY() + ")");
		}
	}
	
	/**
	 * Tells whether two cells of one layer sit in the opposite order to the spans of their
	 * opposite-side neighbours, so their links would cross. A cell with no opposites gives false,
	 * and cells at equal y never cross.
	 */
	private static boolean isCross(Cell cell1, Cell cell2, boolean source) {
		//默认模拟以关系图的左右顺序来判断
		Cell firstOpposite1 = null;
		Cell lastOpposite1 = null;
		// Only the first and last opposites count, and a single opposite serves as both ends.
		Cell[] opposites1 = cell1.getOpposites(!source);	//反向对比
		if(opposites1.length == 1) {			//单独列出，调整位置
			firstOpposite1 = opposites1[0];
			lastOpposite1 = firstOpposite1;
		}
		else if(opposites1.length > 1) {	//取出上下两端
			firstOpposite1 = opposites1[0];
			lastOpposite1 = opposites1[opposites1.length-1];
		}
		else {
			return false;
		}
		
		boolean cross = false;
		Cell[] opposites2 = cell2.getOpposites(!source);	//反向对比
		Cell firstOpposite2 = null;
		Cell lastOpposite2 = null;
		if(opposites2.length == 1) {			//单独列出，调整位置
			firstOpposite2 = opposites2[0];
			lastOpposite2 = firstOpposite2;
		}
		else if(opposites2.length > 1) {	//取出上下两端
			firstOpposite2 = opposites2[0];
			lastOpposite2 = opposites2[opposites2.length-1];
		}
		else {
			return false;
		}

		//上右 or 下左时交叉
		cross = (cell1.getY() > cell2.getY()) && (firstOpposite1.getY() < lastOpposite2.getY());
		cross = cross || (cell1.getY() < cell2.getY()) && (lastOpposite1.getY() > firstOpposite2.getY());
		cross = cross || (cell2.getY() > cell1.getY()) && (firstOpposite2.getY() < lastOpposite1.getY());
		cross = cross || (cell2.getY() < cell1.getY()) && (lastOpposite2.getY() > firstOpposite1.getY());
		
		return cross;
	}
	
	/*
	 * 将同一层的可移动节点中的单独节点，按照每个节点所有力之和移动至该节点下方空白处
	 */
	private static void moveLayerCells(Collection<Cell> layerCells, int layer, boolean targetForce) {
		// Walks the layer in list order, so each run is a maximal stretch of unfixed cells between
		// fixed ones.
		Cell[] cells = layerCells.toArray(new Cell[0]);
		
		//以固定节点为界将该层分成若干区域，逐个区域移动其中的可移动节点
		double minY = startY;
		double maxY = startY + maxHeight;
		ArrayList<Cell> regionCells = new ArrayList<Cell>();
		
		for(int i=0; i<cells.length; i++) {
			Cell cell = cells[i];
			// After a run of free cells ends at a fixed cell at y=100 with vSpace 60, that run is
			// bounded below by 40 and the next run starts at 160. The last run is bounded below by
			// the span of the anchored layer.
			if(cell.isFixed()) {	//到了一段不可移动的区域
				maxY = cell.getY() - vSpace;
				if(regionCells.size() > 0) {	//移动前面一段
					moveRegionCells(regionCells, minY, maxY, targetForce);
					regionCells.clear();
				}
				minY = cell.getY() + vSpace;
			}
			else {
				regionCells.add(cell);
			}
		}
		
		if(regionCells.size() > 0) {		//剩下最后一段
			moveRegionCells(regionCells, minY, startY + maxHeight, targetForce);
		}
	}
	
	/*
	 * 以想要的方向移动指定区域内的所有点，首尾节点移动至平衡点后固定，
	 * 其余节点按照受力逐步移动直到平衡，同时设置固定标志
	 */
	private static void moveRegionCells(Collection<Cell> cells, double minY, double maxY, boolean targetForce) {
		// Phase one peels the ends. An upward-pushed first cell or a downward-pushed last cell
		// moves to its balance point, clamped to the current bound, and is marked fixed; the bound
		// then steps past it by vSpace. E.g. minY=40 with a balance point at 10 places the cell at
		// 40, and the next minY is 100.
		ArrayList<Cell> remaining = new ArrayList<Cell>(cells);
		
		do {
			boolean moved = false;
			
			Cell firstCell = remaining.get(0);
			double force = firstCell.getForce(targetForce);
			if(force < 0) {	//向上移动
				Point2D point = firstCell.getBalancePoint(targetForce);
				double x = firstCell.getX();
				double y = Math.max(point.getY(), minY);
				
				//移动后固定该节点
				firstCell.moveTo(x, y);			
				firstCell.setFixed(true);
				remaining.remove(firstCell);
				minY = y + vSpace;												//更新上边界
				moved = true;
			}
			
			if(remaining.size() == 0) {
				return;
			}
			
			Cell lastCell = remaining.get(remaining.size()-1);
			force = lastCell.getForce(targetForce);
			if(force > 0) {	//向下移动
				Point2D point = lastCell.getBalancePoint(targetForce);
				double x = lastCell.getX();
				double y = Math.min(point.getY(), maxY);
				
				//移动后固定该节点
				lastCell.moveTo(x, y);			
				lastCell.setFixed(true);
				remaining.remove(lastCell);
				maxY = y - vSpace;												//更新下边界
				moved = true;
			}
			
			if(remaining.size() == 0) {
				return;
			}
			// Peeling stops after a round in which neither end moved.
			if(!moved) {
				break;	//没有再移动了
			}
		} while(remaining.size() != 0);
		
		if(remaining.size() == 0) {
			return;
		}

		//按照力平衡原理，移动每个点的位置
		double tolerance = 0.001;
		double std1 = 0;
		double std2 = 0;
		Cell[] remainingArray = remaining.toArray(new Cell[0]);
		//计算该节点受力的[各相邻节点]作用力之和
		do {	//节点循环移动直到受力变化小于容差
			for(int i=0; i<remainingArray.length; i++) {
				Cell cell = remainingArray[i];
				double force = getForce(cell, targetForce);	//考虑左右相邻节点的作用力影响			
				if(force < 0) {	//需要向上移动
					// moveCell may refuse the step, in which case the cell stays put.
					moveCell(cell, force/100);
				}
				else if(force > 0) {
					moveCell(cell, force/100);
				}
				
				std1 += (cell.getForce(targetForce)-force)*(cell.getForce(targetForce)-force);
			}
			
			//检查是否平衡
			if(Math.abs(std2-std1) < tolerance)
				break;
			
			std2 = std1;
			std1 = 0;
		} while(true);

		//将每个剩余节点全部固定
		for(Cell cell : remaining) {
			// Every remaining cell is marked fixed at whatever position the relaxation reached.
			cell.setFixed(true);
		}
	}

	/*
	 * 将节点在Y方向移动指定偏移量
	 * 超出上下边界或与相邻节点间距不足时忽略
	 */
	private static void moveCell(Cell cell, double yoff) {
		if((cell == null) || (yoff == 0))
			return;
		
		Cell[] layerCells = getLayerCells(cell.getLayer());
		//找到该点的相邻点，上下边界
		for(int i=0; i<layerCells.length; i++) {
			// Looks the cell up by equals in its layer list; its neighbours are the adjacent
			// entries of that list, not the nearest cells by y.
			if(cell.equals(layerCells[i])) {//找到了该点
				double y = cell.getY();
				//是否在上下边界
				if((y + yoff < startY) || (y + yoff > startY + maxHeight)) {	//超出边界
					return;
				}
				
				// Only the neighbour in the direction of travel is checked: at y=200 moving -5
				// with the upper neighbour at 140 and vSpace 60, the gap would be 55, so the step
				// is refused.
				if(yoff < 0) {
					//向上移动，检查与上边界的距离
					if(i - 1 >= 0) {
						double y1 = layerCells[i-1].getY();
						if(y + yoff - y1 < vSpace) {
							return;
						}
					}
				}
				else {
					//向下移动，检查与下边界的距离
					if(i + 1 < layerCells.length){
						double y1 = layerCells[i+1].getY();
						if(y1 - (y + yoff) < vSpace) {
							return;
						}
					}
				}
				
				//移动
				cell.moveTo(cell.getX(), cell.getY() + yoff);
				return;
			}
		}
	}
	
	private static Map<Integer, Collection<Cell>> getLayerCells() {
		// Returns the cached grouping whenever it has entries; layout empties it first so each
		// layout regroups.
		if(layerCellMap.size() > 0)
			return layerCellMap;
		
		//排序后，同一层的节点都已经排序在一起
		for(Cell cell : cells) {
			// Each layer list keeps the order of cells, so the sort in layout sets the in-layer
			// order.
			int layer = cell.getLayer();
			Collection<Cell> layerCells = layerCellMap.get(layer);
			if(layerCells == null) {
				layerCells = new ArrayList<Cell>();
				layerCellMap.put(layer, layerCells);
			}
			
			layerCells.add(cell);
		}
		
		return layerCellMap;
	}
	
	private static Cell[] getLayerCells(int layer) {
		Collection<Cell> cells = getLayerCells().get(layer);
		if(cells != null) {
			return cells.toArray(new Cell[0]);
		}
		
		// An unknown layer gives an empty array rather than null.
		return new Cell[0];
	}
	
	/*
	 * 计算该节点受力的[各相邻节点]作用力之和
	 */
	private static double getForce(Cell cell, boolean targetForce) {
		// Adds the pushes from the cells directly before and after this one in the layer list to
		// the cell's own force.
		double force = cell.getForce(targetForce);

		int layer = cell.getLayer();
		Map<Integer, Collection<Cell>> layerCellMap = getLayerCells();
		Cell[] layerCells = layerCellMap.get(layer).toArray(new Cell[0]);
		for(int i=0; i<layerCells.length; i++) {
			if(cell.equals(layerCells[i])) {
				//上下相邻节点的作用力加到自身受力上
				if(i-1 >= 0) {
					force += getNeighborForce(cell, layerCells[i-1], targetForce);
				}
				if(i+1 < layerCells.length) {
					force += getNeighborForce(cell, layerCells[i+1], targetForce);
				}
			}
		}
		
		return force;
	}
	
	/*
	 * 计算相邻节点之间的作用力(吸引和排斥)。
	 * 间距恰为行间距时叠加相邻节点的反向作用力和固定值，否则按距离计算斥力
	 */
	private static double getNeighborForce(Cell cell, Cell neighborCell, boolean targetForce) {
		// Positive values push toward larger y, since moveRegionCells adds force/100 to y.
		double force = 0;	//y分量

		double yoff = cell.getY() - neighborCell.getY();
		double d = Math.abs(yoff);	//取绝对值
		// At exactly vSpace the repulsion formula would divide by zero, so this branch applies;
		// force is still 0 here, so the result comes to 1000 minus the neighbour's own force.
		if(d == vSpace) {
			double neighborForce = neighborCell.getForce(targetForce);
			if(Math.signum(force) != Math.signum(neighborForce)) {	//异号时抵消相邻节点的作用力
				force += -neighborForce;
			}
			force += 1000;
		}
		else {
			// Pushes the cell away from the neighbour with strength K/(d-vSpace)²: with vSpace 60,
			// gaps of 80 and 40 both give 2500, and the push grows as the gap nears vSpace; cells
			// at equal y get 0.
			force += Math.signum(yoff) * K / ((d-vSpace)*(d-vSpace));
		}

		return force;
	}

	/*
	 * 参考DiagramSettings数据
	 */
	private static double getCellWidth() {
		return DiagramSettings.getVariableVertexWidth();
	}
	private static double getCellHeight() {
		return DiagramSettings.getVariableVertexHeight();
	}
	private static double getHorizontalSpace() {
		// Column pitch is one vertex width plus the horizontal gap; the row pitch below uses the
		// height and the vertical gap the same way.
		return DiagramSettings.getVariableVertexWidth() + DiagramSettings.getHorizontalSpacing();
	}
	private static double getVerticalSpace() {
		return DiagramSettings.getVariableVertexHeight() + DiagramSettings.getVerticalSpacing();
	}
	
	public static void main(String[] args) {
		// Lays out edges8 plus the name V3, which has no edge and so is placed with the isolated
		// names.
		doLayout(edges8, new String[]{"V3"});
	}

	/**
	 * Test tables follow the edges layout, with the second column read as source, so {"V1", "F1"}
	 * is an edge from F1 to V1.
	 */
	private static String[][] edges0 = new String[][] {		//初始排列测试
		{"V1", "F1"}
	};
	
	private static String[][] edges2 = new String[][] {		//初始排列测试(结果节点右移)
		{"V1", "F1"},
		{"F2", "F3"},
		{"V2", "F1"},
		{"V3", "F1"},
		{"V5", "F2"},
		{"V4", "F2"},
		{"V6", "F2"},
		{"V7", "F2"},
		{"F1", "F3"},
		{"F3", "F4"}
	};

	private static String[][] edges3 = new String[][] {		//初始排列测试
		{"F1", "V999"},
		{"F2", "V999"},
		{"V1", "F1"},
		{"V2", "F1"},
		{"V3", "F1"},
		{"V4", "F1"},
		{"V5", "F1"},
		{"V1", "F2"},
		{"V2", "F2"},
		{"V3", "F2"},
		{"V4", "F2"},
		{"V5", "F2"}

	};

	private static String[][] edges4 = new String[][] {		//初始排列测试(连线汇聚)
		{"V1", "V4"},
		{"V2", "V4"},
		{"V3", "V4"},
		{"V1", "V5"},
		{"V2", "V5"},
		{"V3", "V5"},
		{"V1", "V6"},
		{"V2", "V6"},
		{"V3", "V6"},
		{"V6", "V7"}
	};
	
	private static String[][] edges5 = new String[][] {		//初始排列测试(多个线段交叉)
		{"V1", "F1"},
		{"V2", "F1"},
		{"V1", "F2"},
		{"V3", "F2"},
		{"V2", "F3"},
		{"V5", "F3"},
		{"V6", "F4"},
		{"V7", "F5"},
		{"V8", "F5"},
		{"V7", "F6"},
		{"V8", "F6"}
	};
	
	private static String[][] edges6 = new String[][] {		//初始排列测试(连线汇聚2)
		{"V1", "V4"},
		{"V2", "V4"},
		{"V3", "V4"},
		{"V1", "V5"},
		{"V2", "V5"},
		{"V3", "V5"},
		{"V1", "V7"},
		{"V2", "V7"},
		{"V3", "V7"},
		{"V1", "V6"},
		{"V2", "V6"},
		{"V3", "V6"}
	};

	/**
	 * Repeated rows such as {"V4", "F1"} call addTarget/addSource again for a pair of cells that
	 * is already linked.
	 */
	private static String[][] edges7 = new String[][] {		//初始排列测试
		{"F1", "V999"},
		{"F2", "V999"},
		{"V1", "F1"},
		{"V2", "F1"},
		{"V4", "F1"},
		{"V4", "F1"},
		{"V5", "F1"},
		{"V6", "F1"},
		{"V7", "F1"},
		{"V1", "F2"},
		{"V2", "F2"},
		{"V4", "F2"},
		{"V4", "F2"},
		{"V5", "F2"},
		{"V6", "F2"},
		{"V7", "F2"}

	};

	private static String[][] edges8 = new String[][] {
		{"V1", "F1"},
		{"V2", "F1"}
	};
}
