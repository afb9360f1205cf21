/*
 * Maps integer cursor types 0 to 14 to names and builds custom AWT cursors from a resource bundle.
 * For each name, the bundle gives an image file, an "x,y" hotspot and an optional display name.
 * Built cursors are cached by name in a shared static table. When a piece is missing, getCursor
 * returns the platform default cursor without caching it, so the next call tries again.
 */
package com.caldalia.diagram.util;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class DiagramCursor {

	/**
	 * Each constant is an index into names, so FACTOR_CURSOR 2 maps to "Factor".
	 */
	public static final int DEFAULT_CURSOR = 0;
	public static final int VARIABLE_CURSOR = 1;
	public static final int FACTOR_CURSOR = 2;
	public static final int ERROR_CURSOR = 3;
	public static final int DISTURBANCE_CURSOR = 4;
	public static final int CONSTANT_CURSOR = 5;
	public static final int COVARIATE_CURSOR = 6;
	public static final int FACTOR_LOADING_CURSOR = 7;
	public static final int FACTOR_STRUCTURE_CURSOR = 8;
	public static final int ONEWAY_CURVE_CURSOR = 9;
	public static final int ONEWAY_LINE_CURSOR = 10;
	public static final int REGRESSION_CURSOR = 11;
	public static final int TWOWAY_CURVE_CURSOR = 12;
	public static final int TWOWAY_LINE_CURSOR = 13;
	public static final int TEXT_CURSOR = 14;	
	/**
	 * Checked for range in the constructor, but not read by any method here.
	 */
	int type = DEFAULT_CURSOR;

	/**
	 * Shared by all callers. Hashtable synchronises each get and put.
	 */
	private static final Hashtable<String, Cursor> cursors = new Hashtable<String, Cursor>(
			1);
	private static final String CURSOR_BUNDLE = "com.caldalia.eqs.diagram.util.resources.Cursor";
	// property Strings
	private static final String CursorDotPrefix = "Cursor.";
	private static final String DotFileSuffix = ".File";
	private static final String DotHotspotSuffix = ".HotSpot";
	private static final String DotNameSuffix = ".Name";
	private static final String[] names = new String[] { "DefaultCursor",
			"Variable", "Factor", "Error", "Disturbance", "Constant",
			"Covariate", "FactorLoading", "FactorStructure", "OnewayCurve",
			"OnewayLine", "Regression", "TwowayCurve", "TwowayLine", "Text" };

	public DiagramCursor(int type) {
		super();
		if (type < DEFAULT_CURSOR || type > TEXT_CURSOR) {
			throw new IllegalArgumentException("Illegal cursor type.");
		}
		this.type = type;
	}

	/**
	 * Returns null when the bundle or key is missing and when the value is empty.
	 */
	public static String getString(String key) {
		String value = null;
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(CURSOR_BUNDLE);
			value = bundle.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
		if ("".equals(value))
			return null;
		return value;

	}

	/**
	 * Get the specified cursor.
	 * 
	 * @param type
	 *            cursor type
	 */
	public static Cursor getCursor(int type) {
		if (type < DEFAULT_CURSOR || type > TEXT_CURSOR) {
			throw new IllegalArgumentException("Illegal cursor type.");
		}
		String name = names[type];

		Cursor cursor = cursors.get(name);
		if (cursor != null) {
			return cursor;
		}

		// The keys take the form Cursor.<name>.File, .HotSpot and .Name. For example, type 1 looks
		// up "Cursor.Variable.File".
		String prefix = new StringBuilder(CursorDotPrefix).append(name)
				.toString();
		String key = new StringBuilder(prefix).append(DotFileSuffix).toString();
		String fileName = getString(key);

		// The image path is resolved relative to this class's package, under resources/.
		URL url = DiagramCursor.class.getResource(new StringBuilder(
				"resources/").append(fileName).toString());
		if (url == null) {
			return Cursor.getDefaultCursor();
		}

		key = new StringBuilder(prefix).append(DotHotspotSuffix).toString();
		String hotspot = getString(key);
		if (hotspot == null) {
			return Cursor.getDefaultCursor();
		}

		// The hotspot must have exactly two comma-separated tokens, so "8,8" gives the point
		// (8,8). A token that is not a number makes parseInt throw NumberFormatException.
		StringTokenizer st = new StringTokenizer(hotspot, ",");
		if (st.countTokens() != 2) {
			return Cursor.getDefaultCursor();
		}

		int x = 0;
		int y = 0;
		x = Integer.parseInt(st.nextToken());
		y = Integer.parseInt(st.nextToken());

		key = new StringBuilder(prefix).append(DotNameSuffix).toString();
		String localized = getString(key);
		// Falls back to the internal name when no display name is given.
		if (localized == null) {
			localized = name;
		}

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Image image = toolkit.getImage(url);
		cursor = toolkit.createCustomCursor(image, new Point(x, y), localized);
		if (cursor == null) {
			cursor = Cursor.getDefaultCursor();
		} else {
			// Only cursors the toolkit actually created are cached.
			cursors.put(name, cursor);
		}
		return cursor;
	}

	/**
	 * Returns the internal array itself, so changes by a caller affect getCursor's lookups.
	 */
	public static String[] getNames() {
		return names;
	}

	public static String getName(int type) {
		if (type < 0 || type > TEXT_CURSOR) {
			throw new IllegalArgumentException("Illegal cursor type.");
		}
		return names[type];
	}
}
