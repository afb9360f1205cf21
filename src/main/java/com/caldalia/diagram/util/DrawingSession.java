/*
 * Keeps factor tool settings in one string-keyed map, with typed setters that box values in and
 * getters that cast them back out.
 */
package com.caldalia.diagram.util;

import java.util.HashMap;
import java.util.Map;

public class DrawingSession {
		
	public void setFTIncrement(float inc) {
		dynamicData.put(FACTORTOOL_INCREMENT, inc);
	}

	public float getFTIncrement() {
		Object value = dynamicData.get(FACTORTOOL_INCREMENT);
		// An unset key falls back to a default: 1 for increment and start value, -1 for path,
		// false for repeat.
		if (value == null)
			return 1;
		else 
			return  (Float)value;
	}
	
	public void setFTStartValue(float value) {
		dynamicData.put(FACTORTOOL_STARTVALUE, value);
	}

	public float getFTStartValue() {
		Object value = dynamicData.get(FACTORTOOL_STARTVALUE);
		if (value == null)
			return 1;
		else 
			return  (Float)value;
	}

	public void setFTPath(int path) {
		dynamicData.put(FACTORTOOL_PATHTYPE, path);
	}

	public int getFTPath() {
		Object value = dynamicData.get(FACTORTOOL_PATHTYPE);
		if (value == null)
			return -1;
		else 
			return  (Integer)value;
	}

	public void setFTRepeat(boolean value) {
		dynamicData.put(FACTORTOOL_REPEAT, value);
	}

	public boolean isFTRepeat() {
		Object value = dynamicData.get(FACTORTOOL_REPEAT);
		if (value == null)
			return false;
		else 
			return  (Boolean)value;
	}
	 
	/**
	 * Each key must hold the type its getter casts to; a value of another type put here directly
	 * makes that getter throw ClassCastException.
	 */
	Map<String, Object> dynamicData = new HashMap<String, Object>();
	
	public static final String FACTORTOOL_REPEAT = "factortool_repeat";
	public static final String FACTORTOOL_PATHTYPE = "factortool_pathtype";
	public static final String FACTORTOOL_STARTVALUE = "factortool_startvalue";
	public static final String FACTORTOOL_INCREMENT = "factortool_increment";
	
	public static void main(String[] args) {
		DrawingSession session = new DrawingSession();
		session.getFTPath();	
	}
}
