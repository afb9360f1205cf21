/*
 * Defines string keys for custom attributes stored in jgraph attribute maps, with static getters
 * and setters that supply a default when a key is absent. The string helpers turn a cell's weight,
 * estimate or standard solution into label text.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.graph.DiagramEdge;
import com.caldalia.diagram.graph.VariableVertex;
import com.caldalia.model.eqs.Variable;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * Specifies attribute keys for diagram cells. Also defines static methods for
 * accessing and manipulating these attributes of GraphCells.
 */
public class DiagramConstants extends GraphConstants {

	public static final String VERTEX_VARIABLE = "vertexVariable";
	
	public static final String VERTEX_VARIANCE = "vertexVariance";
		
	public static final String CELL_FREE = "cellFree";
	
	public static final String CELL_WEIGHT = "cellWeight";

	public static final String CELL_MANUAL = "cellManaul";	
	
	public static final String PARAMETER_ESTIMATE = "parameterEstimate";
	
	public static final String STANDARD_SOLUTION = "standardSolution";
	
	public static final String SHOWABLE = "showable";
	
	public static final String STATISTICS = "statistics";
	
	public static final String FORMAT_STRING = "formatString";
	
	public static final String FILENAME = "filename";
	
	public static final String CURVE = "curve";
	
	public static final double defaultWeight = 1.0;

	/**
	 * getFormatString returns this when a map holds no format string of its own.
	 */
	protected static final String defaultFormatString = "Figure X: EQS 7 \\fname Chi Sq.=\\chi P=\\p1 CFI=\\cfi RMSEA=\\rmsea";
	/**
	 * formatter1 gives one decimal and formatter2 gives two. For example, 0.456 becomes "0.5" and
	 * "0.46".
	 */
	static private NumberFormat formatter1 = new DecimalFormat("#0.0");
	static private NumberFormat formatter2 = new DecimalFormat("#0.00");
	
	/**
	 * The cast throws ClassCastException if the key holds something other than a Variable.
	 */
	public static final Variable getVariable(AttributeMap map) {
		return (Variable) map.get(VERTEX_VARIABLE);
	}

	public static final void setVariable(AttributeMap map, Variable variable) {
		map.put(VERTEX_VARIABLE, variable);
	}

	public static final boolean isVariance(AttributeMap map) {
		Boolean variance = (Boolean) map.get(VERTEX_VARIANCE);
		return (variance == null) ? false : variance.booleanValue();
	}
	
	public static final void setVariance(AttributeMap map, boolean variance) {
		map.put(VERTEX_VARIANCE, variance);
	}
	
	/**
	 * An absent key reads as free.
	 */
	public static final boolean isFree(AttributeMap map) {
		Boolean free = (Boolean) map.get(CELL_FREE);
		if (free == null)
			return true;
		return free.booleanValue();
	}

	/**
	 * Sets the line colour from the free or fixed setting first, then stores the flag, which keeps
	 * the colour and the flag in step.
	 */
	public static final void setFree(AttributeMap map, boolean free) {
		if (free) {
			GraphConstants.setLineColor(map, DiagramSettings.getFreeEdgeLineColor());
		} else {
			GraphConstants.setLineColor(map, DiagramSettings.getFixedEdgeLineColor());
		}
			map.put(CELL_FREE, free);
	}
	
	public static final boolean isCurve(AttributeMap map) {
		Boolean free = (Boolean) map.get(CURVE);
		if (free == null)
			return false;
		return free.booleanValue();
	}

	public static final void setCurve(AttributeMap map, boolean b) {
		map.put(CURVE, b);
	}
	
	public static final double getWeight(AttributeMap map) {
		Double weight = (Double) map.get(CELL_WEIGHT);
		if (weight == null)
			return defaultWeight;
		return weight.doubleValue();
	}

	public static final void setWeight(AttributeMap map, double weight) {
		map.put(CELL_WEIGHT, weight);
	}
	
	public static final boolean isManual(AttributeMap map) {
		Boolean manual = (Boolean) map.get(CELL_MANUAL);
		if (manual == null)
			return false;
		return manual.booleanValue();
	}

	public static final void setManual(AttributeMap map, boolean manual) {
		map.put(CELL_MANUAL, manual);
	}
	
	public static final boolean isShowable(AttributeMap map) {
		Boolean showable = (Boolean) map.get(SHOWABLE);
		if (showable == null)
			return true;
		return showable.booleanValue();
	}

	public static final void setShowable(AttributeMap map, boolean showable) {
		map.put(SHOWABLE, showable);
	}
	
	
	/**
	 * Returns null when no estimate is stored, unlike getWeight, which falls back to a default.
	 */
	public static Double getParameterEstimate(AttributeMap map) {
		return (Double)map.get(PARAMETER_ESTIMATE);
	}

	public static void setParameterEstimate(AttributeMap map, double estimate) {
		map.put(PARAMETER_ESTIMATE, estimate);
	}

	public static Double getStandardSolution(AttributeMap map) {
		return (Double)map.get(STANDARD_SOLUTION);
	}

	public static void setStandardSolution(AttributeMap map, Double std) {
		map.put(STANDARD_SOLUTION, std);
	}
	
	/**
	 * Returns an empty string for objects that are not cells and "*" for free cells. Fixed cells
	 * show their weight with one decimal, so a weight of 1 shows as "1.0".
	 */
	public static String getStartValueString(Object cell) {
		String svs = "";
		if (!(cell instanceof DefaultGraphCell))
			return svs;
		DefaultGraphCell defaultCell = (DefaultGraphCell) cell;
		if (DiagramConstants
				.isFree(defaultCell.getAttributes()))
			svs = "*";
		else {
			svs = formatter1.format(DiagramConstants
					.getWeight(defaultCell.getAttributes()));
		}
		return svs;
	}

	public static String getParameterEstimateString(Object cell) {
		String svs = "";
		if (!(cell instanceof DefaultGraphCell))
			return svs;
		DefaultGraphCell defaultCell = (DefaultGraphCell) cell;
		Double esd = DiagramConstants
				.getParameterEstimate(defaultCell.getAttributes());
		if (esd != null) {
			svs = formatter2.format(esd);
		}
		return svs;
	}

	/**
	 * Edges show their standard solution with two decimals, or an empty string when none is
	 * stored. Vertices show "*" when free, otherwise their weight with two decimals. Any other
	 * cell gives an empty string.
	 */
	public static String getStandardSolutionString(Object cell) {
		String svs = "";
		if (!(cell instanceof DefaultGraphCell))
			return svs;
		DefaultGraphCell defaultCell = (DefaultGraphCell) cell;
		if (cell instanceof DiagramEdge) {
			Double esd = DiagramConstants
					.getStandardSolution(defaultCell.getAttributes());
			if (esd != null) {
				svs = formatter2.format(esd);
			}
		} else if (cell instanceof VariableVertex) {
			VariableVertex vertex = (VariableVertex) cell;
			if (vertex.isFree())
				svs = "*";
			else
				svs = formatter2.format(vertex.getWeight());
		}
		return svs;
	}

	public static String getFormatString(AttributeMap map) {
		Object formatString = map.get(FORMAT_STRING);
		if (formatString != null)
			return (String) formatString;
		else
			return defaultFormatString;
	}

	public static void setFormatString(AttributeMap map, String format) {
		map.put(FORMAT_STRING, format);
	}

	/**
	 * Returns the stored array itself, or null when none is stored.
	 */
	public static double[] getStatistics(AttributeMap map) {
		Object value = map.get(STATISTICS);
		if (value == null)
			return null;
		return (double[]) value;
	}

	public static void setStatistics(AttributeMap map, double[] stat) {
		map.put(STATISTICS, stat);
	}

	public static String getFilename(AttributeMap map) {
		return (String) map.get(FILENAME);
	}

	public static void setFilename(AttributeMap map, String filename) {
			map.put(FILENAME, filename);
	}
}
