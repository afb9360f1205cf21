/*
 * Holds diagram drawing defaults: fixed colours for vertices and edges, vertex sizes and spacing
 * as static values, plus a per-instance map of named objects.
 */
package com.caldalia.diagram.util;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class DiagramSettings {
	
	public interface ShutdownHook {
		void shutdown(); 
	}
	
	/**
	 * Keys arrive as strings through putObject; a key never put reads back as null.
	 */
	protected Map<Object, Object> objects = new HashMap<Object, Object>();
	
	public void putObject(String name,  Object obj) {
		objects.put(name, obj);
	}
	
	public Object getObject(String key) {
		return objects.get(key);
	}
	
	public static Color getVertexBorderColor() { return Color.BLACK; }
	
	public static Color getVertexLabelColor() {	return Color.BLACK; }
	
	public static Color getFreeEdgeLineColor() { return Color.BLACK; }

	public static Color getFixedEdgeLineColor() { return Color.RED; }

	public static Color getDependentVariableColor() { return Color.YELLOW; }

	public static Color getIndependentVariableColor() { return Color.LIGHT_GRAY; }
	
	private static final double DEFAULT_VARIABLE_WIDTH = 70; 

	private static final double DEFAULT_VARIABLE_HEIGHT = 40; 

	/**
	 * Derived sizes are computed once at class initialisation and rely on declaration order:
	 * V_WIDTH 70 gives F_WIDTH and F_HEIGHT 56, and V_HEIGHT 40 gives ED_HEIGHT and ED_WIDTH 20.
	 */
	public static final double V_HEIGHT = getVariableVertexHeight();

	public static final double V_WIDTH = getVariableVertexWidth();

	public static final double F_WIDTH = 0.8*V_WIDTH;

	public static final double F_HEIGHT = F_WIDTH;

	public static final double ED_HEIGHT = 0.5*V_HEIGHT;
	
	public static final double ED_WIDTH = ED_HEIGHT;
	
	public static double getVariableVertexWidth() {
		return DEFAULT_VARIABLE_WIDTH;
	}

	public static double getVariableVertexHeight() {
		return DEFAULT_VARIABLE_HEIGHT;
	}

	/**
	 * Half the vertex height, which is 20 with the defaults.
	 */
	public static double getVerticalSpacing() {
		return getVariableVertexHeight()/2;
	}
	
	public static double getHorizontalSpacing() {
		return 50;
	}
	
}
