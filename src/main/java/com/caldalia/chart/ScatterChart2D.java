/*
 * Chart2D that remembers the most recently added PointSelector plugin so callers can ask which
 * markers are selected.
 */
package com.caldalia.chart;

import lt.monarch.chart.ChartPlugin;
import lt.monarch.chart.chart2D.Chart2D;

public class ScatterChart2D extends Chart2D {

    private PointSelector pointSelector;
    public ScatterChart2D() {
        super();
    }

    public PointSelector getPointSelector() {
        return pointSelector;
    }

    @Override
    public void addPlugin(ChartPlugin plugin){
        super.addPlugin(plugin);
        if(plugin instanceof PointSelector){
            pointSelector = (PointSelector)plugin;
        }
    }

    /**
     * Delegates to the remembered selector, so a PointSelector must have been added through
     * addPlugin first.
     */
    public int[] getSelectedMarkerIndices(){
        return pointSelector.getSelectedEntityIndices();
    }
}
