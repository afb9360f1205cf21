/*
 * Pseudo-3D counterpart of the 2D base: it has the same listener registry and object-scanning
 * lookups, but is built on PseudoChart3D and is not abstract, so it can be created directly. Axes
 * are still found as the 2D types Axis2DX and Axis2DY by walking getObjects() in order. Nothing is
 * cached between calls. Registered listeners run only when fireChartChanged is invoked, which no
 * method here does.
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
import lt.monarch.chart.chart3D.PseudoChart3D;

public class AbstractChart3D extends PseudoChart3D implements GChart {

    
    /**
     * Listener pairs are keyed by ChartListener.class; getListeners with another type sees only
     * entries added under that type.
     */
    protected EventListenerList listenerList = new EventListenerList();
    
    @Override
    public void addChartListener(ChartListener listener) {
        listenerList.add(ChartListener.class, listener);
    }

    @Override
    public void removeChartListener(ChartListener l) {
        listenerList.remove(ChartListener.class, l);
    }

    public void fireChartChanged(EventObject e) {
        Object[] listeners = listenerList.getListenerList();

        // Walks the type/listener pairs from the end, so the newest listener hears first. Example:
        // A added before B gives [CL, A, CL, B], visited at i = 2 (B), then i = 0 (A).
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == ChartListener.class)
                ((ChartListener)listeners[i + 1]).chartChanged(e);
        }
    }

    @Override
    public EventListener[] getListeners(Class listenerType) {
        return listenerList.getListeners(listenerType);
    }
    
    @Override
    public ChartListener[] getChartListeners() {
        // Safe to cast because getListeners creates an array of the requested listener type.
        return (ChartListener[])listenerList.getListeners(ChartListener.class);
    }

    @Override
    public Axis2DX getAxisX(){
        ChartObject[] chartObjects = getObjects(); 
        // The first Axis2DX found is returned, or null if the chart has none.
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
        // Same search for the Y axis, with null when it is absent.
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
        for(int index=0;index<chartObjects.length;index++) { 
            if (chartObjects[index] instanceof Grid){
                return ((Grid)chartObjects[index]);
            }
        }
        return null;
    }
    
    @Override
    public int getSeriesCount(){
        int seriesCount = 0; 
        ChartObject[] chartObjects = getObjects(); 
        // Only ChartSeries objects are counted; axes and grid are ignored.
        for(int index=0;index<chartObjects.length;index++) { 
            if (chartObjects[index] instanceof ChartSeries){ 
                seriesCount++;
            } 
        }
        return seriesCount;     
    }

    @Override
    public ChartSeries getSeries(int index){
        // Counts series positions from -1 so the first series is position 0. Example: [axis, s0,
        // s1] with index 1 returns s1; an index of getSeriesCount() or more falls through to null.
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
        ChartObject[] chartObjects = getObjects(); 
        for(int i=0;i<chartObjects.length;i++) { 
            if (chartObjects[i] instanceof ChartSeries){ 
                ChartSeries series = (ChartSeries)chartObjects[i];
                // The first series with an equal name is returned, so later series with the same
                // name cannot be reached this way.
                if (series.getName().equals(name)){
                    return series;
                }
            } 
        } 
        return null;        
    }
  
    @Override
    public void removeAllSeries(){
        ChartObject[] chartObjects = getObjects(); 
        // Only series are removed; the loop works on the array obtained before any removal, and
        // other chart objects remain.
        for(int i=0;i<chartObjects.length;i++) { 
            if (chartObjects[i] instanceof ChartSeries){ 
                removeObject(chartObjects[i]);
            } 
        }
    } 

}
