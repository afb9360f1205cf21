/*
 * Holds a reference to a JDataGrid, set in the constructor or through setGrid, along with string
 * constants that name data operations such as renaming variables, sorting, collapsing and moving
 * averages.
 */
package com.caldalia.data;

import com.zfqjava.swing.JDataGrid;

public class GridDataProcessor {
	public static final String INFORMATION = "information";
    public static final String RENAME_VARIABLES = "renameVariables";
	public static final String USE_DATA = "useData";
    public static final String MISSING_VALUES = "missingValues";
    public static final String CONTACT_VARIABLES = "contactVariables";
    public static final String EXPAND_VARIABLES = "expandVariables";
    public static final String EXPAND_CASES = "expandCases";
    public static final String TRANSFORMATION = "transformation";
    public static final String GROUP_DATA = "groupData";
    public static final String COLLAPSE = "collapse";
    public static final String SORT_DATA = "sortData";
    public static final String REVERSE = "reverse";
    public static final String MOVING_AVERAGE = "movingAverage";
    public static final String DIFFERENCES = "differences";

    /**
     * Null when the no-argument constructor is used, until setGrid supplies a grid.
     */
    private JDataGrid grid = null;

    public GridDataProcessor(){
    }

    public GridDataProcessor(JDataGrid grid) {
    	this.grid = grid;
    }

	public JDataGrid getGrid() {
		return grid;
	}

	public void setGrid(JDataGrid grid) {
		this.grid = grid;
	}
}
