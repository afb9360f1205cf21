/*
 * Holds the data and display options of one histogram chart: the values of a numeric variable, an
 * optional grouping variable whose values pair with them by position, the curve to draw, whether
 * frequencies are relative, and whether the category count is user-defined. The data setters copy
 * their input into lists the model owns and fire a model-changed event, while the option setters
 * only store the value. HistogramInfo reads these settings to compute bins and frequencies, and
 * save writes the model out as XML through XMLEncoder.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Vector;

@SuppressWarnings("serial")
public class HistogramChartModel extends AbstractChartModel 
{
	protected String variableName;
	/**
	 * Refilled on each setVariableValue; getVariableValue returns this list itself, not a copy.
	 */
	protected ArrayList <Double> variableValue = new ArrayList <Double> ();

	protected String groupName;
	/**
	 * Group of each value, matched to variableValue by position.
	 */
	protected Vector <Object> groupValue = new Vector();

	/**
	 * Exactly one curve choice is active at a time; each of the four set methods replaces it, and
	 * unlike the data setters they fire no event.
	 */
	private enum CurveType {NONE, NORMAL, CUMULATIVE, COMBINED}
	private CurveType curveType = CurveType.NONE;
	/**
	 * When true, HistogramInfo divides each count by the number of values, so the bins hold shares
	 * instead of counts.
	 */
	private boolean relativeFrequency = true;
	private boolean definedCategory = false;
	/**
	 * HistogramInfo uses this as the bin count only while definedCategory is true and the count is
	 * above 1.
	 */
	private int categoryCount = 2;
	
	/**
	 * Copies the values, sets the chart type and picks a title from the curve type as it stands
	 * after setChartType, ending in the sequence number, for example "Histogram Chart 3" when no
	 * curve is set.
	 */
	public HistogramChartModel(String variableName, Collection<Double> variableValue, int type, int sequence)
    {
		// transfer variable data
		setVariableName(variableName);
		setVariableValue(variableValue);
		setChartType(type);

		if (isNoneCurve()) {
			setChartTitle("Histogram Chart " + sequence);
		} else if (isNormalCurve()) {
			setChartTitle("Histogram Chart with Normal Curve " + sequence);
		} else if (isCumulativeCurve()) {
			setChartTitle("Histogram Chart with Cumulative Curve " + sequence);
		} else if (isCombinedCurve()) {
			setChartTitle("Histogram Chart with Normal and Cumulative Curves " + sequence);
		}
		this.sequence = sequence;
    }
	
	public void setNormalCurve()
    {
		curveType = CurveType.NORMAL;
    }

   public boolean isNormalCurve()
    {
    	if (curveType == CurveType.NORMAL)
    		return true;
    	else
    		return false;
    }

	public void setCumulativeCurve()
    {
		curveType = CurveType.CUMULATIVE;
    }

   public boolean isCumulativeCurve()
    {
    	if (curveType == CurveType.CUMULATIVE)
    		return true;
    	else
    		return false;
    }

	public void setCombinedCurve()
    {
		curveType = CurveType.COMBINED;
    }

   public boolean isCombinedCurve()
    {
    	if (curveType == CurveType.COMBINED)
    		return true;
    	else
    		return false;
    }

	public void setNoneCurve()
    {
		curveType = CurveType.NONE;
    }

    public boolean isNoneCurve()
    {
    	if (curveType == CurveType.NONE)
    		return true;
    	else
    		return false;
    }

    public void setRelativeFrequency(boolean frequency)
    {
    	relativeFrequency = frequency;
    }

    public boolean isRelativeFrequency()
    {
    	return relativeFrequency;
    }

    public void setDefinedCategory(boolean defined)
    {
    	definedCategory = defined;
    }

    public boolean isDefinedCategory()
    {
    	return definedCategory;
    }

    public void setCategoryCount(int count)
    {
    	categoryCount = count;
    }

    public int getCategoryCount()
    {
    	return categoryCount;
    }
    
    /**
     * True for any non-empty group name; groupName starts as null and length() is called on it, so
     * setGroupName must have run first.
     */
    public boolean isGrouping()
    {
    	if (groupName.length() > 0)
    		return true;
    	else
    		return false;
    }
    
   public String getVariableName()
    {
        return variableName;
    }

    public Collection <Double> getVariableValue()
    {
        return variableValue;
    }
    
	public String getGroupName()
    {
        return groupName;
    }
	
    public Vector <Object> getGroupValue()
    {
        return groupValue;
    }
    
    public void setVariableName(String name)
    {
    	variableName = name;
    	fireModelChanged(new EventObject(this));
    }
    
    public void setGroupName(String name)
    {
    	groupName = name;
    	fireModelChanged(new EventObject(this));
    }
    
    /**
     * Clears and refills the owned list, so later changes to the caller's collection do not reach
     * the model.
     */
    public void setVariableValue(Collection<Double> value)
    {
    	variableValue.clear();
    	variableValue.addAll(value);
    	fireModelChanged(new EventObject(this));
    }
    
    public void setGroupValue(Vector<Object> value)
    {
    	groupValue.clear();
    	groupValue.addAll(value);
    	fireModelChanged(new EventObject(this));
    }
    
    // if using XMLEncoder to write histogram model
    public void save(BufferedOutputStream out)
    {
    	// Writes this model to out as XML and then closes the stream. The delegate rebuilds the
    	// object through the four-argument constructor from the named properties, then replays one
    	// curve setter, because the curve has no getter and setter pair for the encoder to find.
    	XMLEncoder encoder = new XMLEncoder(out);
    	encoder.setPersistenceDelegate(HistogramChartModel.class, new DefaultPersistenceDelegate(
    	    	   new String[]{"variableName", "variableValue", "chartType", "sequence"}) {
    		// The curve tests here read the enclosing model, which is the object passed to
    		// writeObject below.
    		protected void initialize(Class<?> type, Object oldInstance, Object newInstance, Encoder out) {
    			super.initialize(type, oldInstance, newInstance, out);
    			// the curve is chosen through methods without arguments, which are no properties
    			out.writeStatement(new Statement(oldInstance, isNormalCurve() ? "setNormalCurve" : isCumulativeCurve()
    					? "setCumulativeCurve" : isCombinedCurve() ? "setCombinedCurve" : "setNoneCurve", null));
    		}
    	});
    	encoder.writeObject(this);
    	encoder.close();
    }
}
