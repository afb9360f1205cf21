package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.CommandStrings;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * An edge whose arrowheads, line style and DIAGRAM_EDGE_TYPE come from the drawing action name,
 * and which remembers its last connected vertices.
 */
public class DiagramEdge extends DefaultEdge implements CommandStrings {
	private static final long serialVersionUID = -1669799235842393598L;

	/**
	 * Holds the previous source parent.
	 */
	private Object previousSourceParent;

	/**
	 * Holds the previous target parent.
	 */
	private Object previousTargetParent;

	public DiagramEdge() {
		super();
	}

	/**
	 * Configure the Edge based on the diagram action.
	 * 
	 * @param action
	 *            the diagram action;
	 */
	public DiagramEdge(String action, boolean free) {
		this();

		// Edges start non-bendable. Only the curve actions below turn bending back on, together
		// with the Bezier line style.
		GraphConstants.setBendable(attributes, false);
		if (action.equals("drawOneWayCurve") || action.equals("drawOneWayLine"))
		{
			// One-way edges get a filled arrowhead at the target end only.
			GraphConstants.setLineEnd(attributes, GraphConstants.ARROW_CLASSIC);
			GraphConstants.setEndFill(attributes, true);
		} else if (action.equals("drawTwoWayCurve") || action.equals("drawTwoWayLine"))
		{
			// Two-way edges get filled arrowheads at both ends.
			GraphConstants.setLineBegin(attributes, GraphConstants.ARROW_CLASSIC);
			GraphConstants.setLineEnd(attributes, GraphConstants.ARROW_CLASSIC);
			GraphConstants.setEndFill(attributes, true);
			GraphConstants.setBeginFill(attributes, true);
		}

		if (action.equals("drawOneWayCurve") || action.equals("drawTwoWayCurve"))
		{
			GraphConstants.setBendable(attributes, true);
			GraphConstants.setLineStyle(attributes, GraphConstants.STYLE_BEZIER);
		}

		GraphConstants.setLabelAlongEdge(this.attributes, true);

		if (action.equals("drawOneWayCurve") || action.equals("drawOneWayLine"))
		{
			this.setOneWay();
		} else if (action.equals("drawTwoWayCurve") || action.equals("drawTwoWayLine"))
		{
			this.setTwoWay();
		}

		this.setFree(free);

	}

	public DiagramEdge(Object userObject, AttributeMap storageMap) {
		super(userObject, storageMap);
	}

	/**
	 * Set the source port but also remember the source parent.
	 * 
	 * @param port
	 */
	public void setSource(Object port) {
		super.setSource(port);
		// A null port, or a port without a parent, keeps the parent remembered earlier.
		if (port != null) {
			Object parent = ((DefaultPort) port).getParent();
			if (parent != null)
				this.previousSourceParent = parent;
		}
	}

	/**
	 * Set the target port but also remember the target parent.
	 * 
	 * @param port
	 */
	public void setTarget(Object port) {
		super.setTarget(port);
		if (port != null) {
			Object parent = ((DefaultPort) port).getParent();
			if (parent != null)
				this.previousTargetParent = parent;
		}
	}

	/**
	 * @return the previousSourceParent
	 */
	public Object getPreviousSourceParent() {
		return previousSourceParent;
	}

	/**
	 * @return the previousTargetParent
	 */
	public Object getPreviousTargetParent() {
		return previousTargetParent;
	}
	
	/**
	 * Get the source vertex of the edge. Returns the parent of the current source port,
	 * or the remembered previous source parent if the port has no parent.
	 * @return the source vertex of the edge;
	 */
	public Object getSourceVertex() {
		// The remembered parent is used only while a port is still set but has lost its parent.
		// With no port the result is null.
		Object port = this.getSource();
		if (port == null)
			return null;

		Object parent = ((DefaultPort) port).getParent();
		if (parent != null)
			return parent;
		else
			return this.getPreviousSourceParent();

	}
	
	/**
	 * Get the source variable from the source vertex.
	 * @return the source variable of the edge;
	 */
	public Variable getSourceVariable(){
		
		// The source vertex must be a VariableVertex, otherwise the cast throws
		// ClassCastException.
		Object vertex = this.getSourceVertex();
		if(vertex != null){
			return ((VariableVertex)vertex).getVariable();
		}
		
		return null;
	}
	
	/**
	 * Get the target vertex of the edge. Returns the parent of the current target port,
	 * or the remembered previous target parent if the port has no parent.
	 * @return the target vertex of the edge;
	 */
	public Object getTargetVertex() {
		Object port = this.getTarget();
		if (port == null)
			return null;

		Object parent = ((DefaultPort) port).getParent();
		if (parent != null)
			return parent;
		else
			return this.getPreviousTargetParent();

	}
	/**
	 * Get the target variable from the target vertex.
	 * @return the target variable of the edge;
	 */
	public Variable getTargetVariable(){
		
		// The target vertex must be a VariableVertex, otherwise the cast throws
		// ClassCastException.
		Object vertex = this.getTargetVertex();
		if(vertex != null){
			return ((VariableVertex)vertex).getVariable();
		}
		
		return null;
	}
	
	/**
	 * Requires DIAGRAM_EDGE_TYPE to be set, which the constructor does only for the four line and
	 * curve actions. A missing value throws NullPointerException on unboxing; the same holds for
	 * isTwoWay.
	 */
	public boolean isOneWay() {
		int type = (Integer)this.getAttributes().get(DIAGRAM_EDGE_TYPE);
		if (type == DiagramEdge.ONE_WAY)
			return true;
		else
			return false;

	}

	public boolean isTwoWay() {
		int type = (Integer)this.getAttributes().get(DIAGRAM_EDGE_TYPE);
		if (type == DiagramEdge.TWO_WAY)
			return true;
		else
			return false;

	}

	public void setOneWay() {
		
		attributes.put(DIAGRAM_EDGE_TYPE, DiagramEdge.ONE_WAY);
	}

	public void setTwoWay() {
		attributes.put(DIAGRAM_EDGE_TYPE, DiagramEdge.TWO_WAY);
	}

    public double getWeight() {
        return DiagramConstants.getWeight(this.attributes);
    }

    public void setWeight(double weight) {
        DiagramConstants.setWeight(this.attributes, weight);
    }
	public boolean isFree() {
		return DiagramConstants.isFree(this.attributes);
	}
	public void setFree(boolean free) {
		DiagramConstants.setFree(this.attributes, free);
	}

	public boolean isCurve() {
		return DiagramConstants.isCurve(this.attributes);
	}
	public void setCurve(boolean b) {
		DiagramConstants.setCurve(this.attributes,b);
	}
	
	public static final String DIAGRAM_EDGE_TYPE = "diagram_edge_type";
	/**
	 * Stored autoboxed as an Integer under DIAGRAM_EDGE_TYPE and compared by value in isOneWay and
	 * isTwoWay.
	 */
	public static int ONE_WAY = 1;
	public static int TWO_WAY = 2;

}
