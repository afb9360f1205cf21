/*
 * Wraps a jgraph cell whose model variable and display flags live in the cell's own attribute map,
 * read and written through DiagramConstants helpers. The name and label calls go to the stored
 * Variable and return null when none has been stored.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.CommandStrings;

import org.jgraph.graph.DefaultGraphCell;

public class VariableVertex extends DefaultGraphCell implements CommandStrings {

	public VariableVertex() {
		super();
	}

	/**
	 * Puts the variable under the vertex-variable key of this cell's attribute map, so getVariable
	 * returns it afterwards.
	 */
	public VariableVertex(Variable variable) {
		this();
		DiagramConstants.setVariable(this.attributes, variable);
	}

	/**
	 * Getter for property variable.
	 * 
	 * @return Value of property variable.
	 * 
	 */
	public Variable getVariable() {
		return DiagramConstants.getVariable(this.attributes);
	}

	/**
	 * Setter for property variable.
	 * 
	 * @param variable
	 *            New value of property variable.
	 * 
	 */
	public void setVariable(Variable variable) {
		DiagramConstants.setVariable(this.attributes, variable);
	}

	public String getName() {
		Variable v = getVariable();
		if (v != null) {
			return v.getName();
		} else
			return null;
	}

	public String getLabel() {
		Variable v = getVariable();
		if (v != null) {
			return v.getLabel();
		} else
			return null;
	}
	
	/**
	 * Does nothing when no variable is stored; otherwise it changes the variable's label and puts
	 * the same variable back under its key.
	 */
	public void setLabel(String label) {
		Variable v = getVariable();
		if (v != null) {
			v.setLabel(label);
			DiagramConstants.setVariable(this.attributes, v);
		}
	}
	

	/**
	 * Reads 1.0 when no weight is stored. The flag getters below read true for free and false for
	 * manual and variance when their keys are absent.
	 */
	public double getWeight() {
		return DiagramConstants.getWeight(this.attributes);
	}

	public boolean isFree() {
		return DiagramConstants.isFree(this.attributes);
	}

	public boolean isManual() {
		return DiagramConstants.isManual(this.attributes);
	}

	public boolean isVariance() {
		return DiagramConstants.isVariance(this.attributes);
	}

	@Override
	public void remove(int index) {
		super.remove(index);
	}

}
