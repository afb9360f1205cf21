/*
 * Base 2D chart that keeps its own registry of chart listeners and answers lookups for axes, grid
 * and series by scanning the objects held by the Chart2D superclass. Each lookup calls
 * getObjects() afresh and walks the result in the order it is returned, so nothing is cached and
 * results change as soon as objects are added or removed. Listeners are stored under the
 * ChartListener key of one EventListenerList. They are notified only through fireChartChanged,
 * which no method here calls on its own.
 */
package com.caldalia.chart;

import java.util.EventListener;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

import lt.monarch.chart.ChartObject;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.Grid;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;

public abstract class AbstractChart2D extends Chart2D implements GChart {

    /**
     * Holds listeners as type/instance pairs; add and remove key them by ChartListener.class, so
     * this class only ever puts ChartListener entries here.
     */
    protected EventListenerList listenerList = new EventListenerList();

    
    public void addChartListener(ChartListener listener) {
        listenerList.add(ChartListener.class, listener);
    }

    public void removeChartListener(ChartListener l) {
        listenerList.remove(ChartListener.class, l);
    }

    public void fireChartChanged(EventObject e) {
        Object[] listeners = listenerList.getListenerList();

        // getListenerList returns a flat array of alternating type and listener entries, and
        // stepping back two at a time from the last pair notifies the most recently added listener
        // first. Example: after adding A then B the array is [CL, A, CL, B], so i is 2 (B) and
        // then 0 (A).
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == ChartListener.class)
                ((ChartListener)listeners[i + 1]).chartChanged(e);
        }
    }

    public EventListener[] getListeners(Class listenerType) {
        return listenerList.getListeners(listenerType);
    }
    
    public ChartListener[] getChartListeners() {
        // The cast holds because EventListenerList.getListeners builds its array with the
        // requested component type.
        return (ChartListener[])listenerList.getListeners(ChartListener.class);
    }

    @Override
    public Axis2DX getAxisX(){
        ChartObject[] chartObjects = getObjects(); 
        // The first Axis2DX in getObjects order wins; null comes back when the chart holds none,
        // so callers must check before use.
        for(int index=0;index<chartObjects.length;index++) { 
            if (chartObjects[index] instanceof Axis2DX){
                return ((Axis2DX)chartObjects[index]);
            }
        }
        return null;
    }
    
    @Override
    public Axis2DY getAxisY(){
        ChartObject[] chartObjects = getObjects(); 
        for(int index=0;index<chartObjects.length;index++) { 
            if (chartObjects[index] instanceof Axis2DY){
                return ((Axis2DY)chartObjects[index]);
            }
        }
        return null;
    }

    @Override
    public Grid getGrid(){
        ChartObject[] chartObjects = getObjects(); 
        // Same first-match scan as the axes, returning null when no Grid is present.
        for(int index=0;index<chartObjects.length;index++) { 
            if (chartObjects[index] instanceof Grid){
                return ((Grid)chartObjects[index]);
            }
        }
        return null;
    }
    
    @Override
    public int getSeriesCount(){
        // Counts only objects that are ChartSeries; axes, grids and other objects are skipped, so
        // the result can be smaller than getObjects().length.
        int seriesCount = 0; 
        ChartObject[] chartObjects = getObjects(); 
        for(int index=0;index<chartObjects.length;index++) { 
            if (chartObjects[index] instanceof ChartSeries){ 
                seriesCount++;
            } 
        }
        return seriesCount;     
    }

    @Override
    public ChartSeries getSeries(int index){
        // Zero-based position among series only: seriesIndex starts at -1 and rises on each
        // series, so it reaches index exactly at the wanted one. Example: objects [axis, s0, grid,
        // s1] with index 1 give 0 at s0 and 1 at s1, returning s1; an index at or past
        // getSeriesCount() returns null.
        int seriesIndex = -1; 
        ChartObject[] chartObjects = getObjects(); 
        for(int i=0;i<chartObjects.length;i++) { 
            if (chartObjects[i] instanceof ChartSeries){ 
                seriesIndex++;
            } 
            if (seriesIndex == index) { 
                return ((ChartSeries)chartObjects[i]); 
            } 
        } 
        return null;        
    }    

    @Override
    public ChartSeries getSeries(String name){
        // Returns the first series whose getName() equals name, so among duplicate names only the
        // earliest is ever found; equals makes the match case-sensitive.
        ChartObject[] chartObjects = getObjects(); 
        for(int i=0;i<chartObjects.length;i++) { 
            if (chartObjects[i] instanceof ChartSeries){ 
                ChartSeries series = (ChartSeries)chartObjects[i];
                if (series.getName().equals(name)){
                    return series;
                }
            } 
        } 
        return null;        
    }
  
    @Override
    public void removeAllSeries(){
        // Passes each ChartSeries to removeObject while walking the array fetched once before the
        // loop; axes and grid stay in the chart.
        ChartObject[] chartObjects = getObjects(); 
        for(int i=0;i<chartObjects.length;i++) { 
            if (chartObjects[i] instanceof ChartSeries){ 
                removeObject(chartObjects[i]);
            } 
        }
    }  }
