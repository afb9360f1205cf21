/*
 * Models plot data as rows, each one item within a numbered run (group column), with columns for
 * item name, rbis, factor, intercept, slope and threshold. Column positions default to 0 through 6
 * and can be remapped by setters that check them against the current column count. The queries
 * scan every row, matching on the group column's numeric value, to collect item names, distinct
 * group numbers or slope values, or to find one cell by group and item name.
 */
package com.caldalia.datagrid;

import com.caldalia.util.Statistics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * DataGridModel with accessors for the plot columns (run, item name, rbis, factor, intercept, slope, threshold).
 */

public class PlotDataGridModel extends DefaultDataGridModelEx
{
	/**
	 * Defaults match the header names set by the sized constructor.
	 */
	private int groupColumnIndex = 0;
	private int itemNameColumnIndex = 1;
	private int rbisColumnIndex = 2;
	private int factorColumnIndex = 3;
	private int interceptColumnIndex = 4;
	private int slopeColumnIndex = 5;
	private int thresholdColumnIndex = 6;

    public PlotDataGridModel()
    {
		setDataType(PLOT_DATA);
    }

	public PlotDataGridModel(int rowCount, int columnCount)
	{
		super(rowCount, columnCount);
		setDataType(PLOT_DATA);
	
		// With no columns the names and the String column class are skipped.
		if (columnCount == 0) return;
		
		// Fixed at column 1, not itemNameColumnIndex, so remapping the item name column does not
		// change this class.
		setColumnClass(String.class, 1);
		setColumnName("RUN", groupColumnIndex); // nls
		setColumnName("ITEMNAME", itemNameColumnIndex); // nls
		setColumnName("RBIS", rbisColumnIndex); // nls
		setColumnName("FACTOR", factorColumnIndex); // nls
		setColumnName("INTERCPT", interceptColumnIndex); // nls
		setColumnName("SLOPE", slopeColumnIndex); // nls
		setColumnName("THRESHLD", thresholdColumnIndex); // nls	
	}
	
    public int getGroupColumnIndex()
    {
        return groupColumnIndex;
    }

    public int getMaxGroupIndex()
    {
        // Largest integer group value, skipping null cells. It starts at 0, so an empty model or
        // all groups at zero or below give 0; for example groups 1, 3, 2 give 3.
        int max = 0;
        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; ++row)
        {
            Object value = getValueAt(row, groupColumnIndex);
            if (value != null)
            {
                // intValue truncates, so a group of 2.7 counts as 2.
                int group = ((Number) value).intValue();
                if (group > max)
                    max = group;
            }
        }
        return max;   
    }
	
	public void setGroupColumnIndex(int index)
	{
		// The valid range is 0 to getColumnCount() - 1; with 7 columns, 6 is accepted and 7
		// throws.
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("GROUP column index:" + index + " is invalid"); // nls
		}
		groupColumnIndex = index;
	}
	
	public int getItemNameColumnIndex()
	{
		return itemNameColumnIndex;
	}
		
	public void setItemNameColumnIndex(int index)
	{
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("ITEMNAME column index:" + index + " is invalid"); // nls
		}
		itemNameColumnIndex = index;
	}
	
	public int getRbisColumnIndex()
	{
		return rbisColumnIndex;
	}
	
	public void setRbisColumnIndex(int index)
	{
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("RBIS column index:" + index + " is invalid"); // nls
		}
		rbisColumnIndex = index;
	}
	
	public int getFactorColumnIndex()
	{
		return factorColumnIndex;
	}
	
	public void setFactorColumnIndex(int index)
	{
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("FACTOR column index:" + index + " is invalid"); // nls
		}
		factorColumnIndex = index;
	}
	
	public int getInterceptColumnIndex()
	{
		return interceptColumnIndex;
	}
	
	public void setInterceptColumnIndex(int index)
	{
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("INTERCEPT column index:" + index + " is invalid"); // nls
		}
		interceptColumnIndex = index;
	}
	
	public int getSlopeColumnIndex()
	{
		return slopeColumnIndex;
	}
	
	public void setSlopeColumnIndex(int index)
	{
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("SLOPE column index:" + index + " is invalid"); // nls
		}
		slopeColumnIndex = index;
	}

	public int getThresholdColumnIndex()
	{
		return thresholdColumnIndex;
	}
	
	public void setThresholdColumnIndex(int index)
	{
		if (index < 0 || index >= getColumnCount())
		{
			throw new IllegalArgumentException("THRESHOLD column index:" + index + " is invalid"); // nls
		}
		thresholdColumnIndex = index;
	}
	
    public void setColumnIndices(int group, int itemname, int rbis, int factor, int slope,
		int threshold)
	{
		// Each index is validated in turn, so if one fails the earlier ones stay changed. The
		// intercept index is not a parameter and stays as it was.
		setGroupColumnIndex(group);
		setItemNameColumnIndex(itemname);
		setRbisColumnIndex(rbis);
		setFactorColumnIndex(factor);
		setSlopeColumnIndex(slope);
		setThresholdColumnIndex(threshold);
    }

	public String[] getItemNames(int runIndex)
	{
		// Names are kept in row order and duplicates are kept; each name is converted with
		// toString.
		Vector names = new Vector();
		int rowCount = getRowCount();
		
		for (int row = 0; row < rowCount; ++row)
		{
			Number value = (Number) getValueAt(row, groupColumnIndex);
			if (value.intValue() == runIndex)
				names.add(getValueAt(row, itemNameColumnIndex));
		}
		String[] items = new String[names.size()];
		for (int i = 0; i < names.size(); ++i)
			items[i] = names.get(i).toString();	
		
		return items;	
	}
	
	public Collection getGroupIndices()
	{
		// Distinct group values from Statistics.getCategories are converted to Integer, in that
		// collection's order.
		Vector values = getColumnValues(groupColumnIndex);
		Collection categories = Statistics.getCategories(values);
		Vector groups = new Vector();
		Iterator iterator = categories.iterator();
		while (iterator.hasNext())
			groups.add(new Integer(((Number) iterator.next()).intValue()));
			
		return groups;
	}
	
	/**
	 * Collects the slope column's values, in row order, for rows whose group equals groupIndex.
	 */
	public Collection getValuesAt(int groupIndex)
	{
		int rowCount = getRowCount();
		Vector values = new Vector();
		for (int row = 0; row < rowCount; ++row)
		{
			Number group = (Number) getValueAt(row, groupColumnIndex);
			if (group.intValue() == groupIndex)
			{
				values.add(getValueAt(row, slopeColumnIndex));
			}
		}
		return values;
	}

	public Object getValueAt(int group, String item, int column)
	{
		// Returns the given column of the first row whose group and exact item name both match;
		// null if no row matches.
		int rowCount = getRowCount();
		for (int row = 0; row < rowCount; ++row)
		{
			Number index = (Number) getValueAt(row, groupColumnIndex);
			String name = (String) getValueAt(row, itemNameColumnIndex);
			if (index.intValue() == group && name.compareTo(item) == 0)
				return getValueAt(row, column);
		}
		return null;
	}
}
