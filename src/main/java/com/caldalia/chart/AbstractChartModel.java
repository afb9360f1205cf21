/*
 * Base for serializable chart models: it holds chart type, title, sequence number and a flag for
 * showing null values, and notifies ChartModelListeners when type or title change. Setters compare
 * old and new values and pass an event whose source is the model itself to fireModelChanged.
 * compareTo reports equality on matching sequence and chart type rather than an ordering.
 * Subclasses supply persistence by overriding save(BufferedOutputStream), which does nothing here.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.Serializable;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

public abstract class AbstractChartModel implements Serializable,ChartModel {

    protected int chartType;
    protected String chartTitle;
    /**
     * Held per model; setSequence and subclass constructors set it for this instance only.
     */
    protected int sequence = 0;
    /**
     * Plain flag whose setter fires no model event, so listeners are not told when it changes.
     */
    private boolean showNullValues = false;
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractChartModel(){

    }  

    public int getSequence(){
        return sequence;
    }
   
    protected void setSequence(int sequence){
        this.sequence = sequence;
    }

    public void setShowNullValues(boolean show){
        this.showNullValues = show;
    }
    public boolean isShowNullValues(){
        return showNullValues;
    }

    public void addChartModelListener(ChartModelListener listener) {
        listenerList.add(ChartModelListener.class, listener);
    }

    public void removeChartModelListener(ChartModelListener l) {
        listenerList.remove(ChartModelListener.class, l);
    }

    public void fireModelChanged(EventObject e) {
        Object[] listeners = listenerList.getListenerList();

        // Reads (type, listener) pairs from the end of the array, so the most recently added
        // ChartModelListener is notified first.
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == ChartModelListener.class)
                ((ChartModelListener)listeners[i + 1]).modelChanged(e);
        }
    }

    public EventListener[] getListeners(Class listenerType) {
        return listenerList.getListeners(listenerType);
    }
    
    public ChartModelListener[] getChartModelListeners() {
        return (ChartModelListener[])listenerList.getListeners(ChartModelListener.class);
    }

    public int getChartType(){
        return this.chartType;
    }
   
    public void setChartType(int type){

        int oldType = chartType;
        this.chartType = type;

        // Notifies only on a real change; setting the same type again is silent.
        if (this.chartType!=oldType){
            fireModelChanged(new EventObject(this));
        }

    }
    
    public String getChartTitle(){
        return this.chartTitle;
    }

    public void setChartTitle(String title){

        String oldTitle = this.chartTitle;
        this.chartTitle = title;

        // Fires only when a previous title existed and the new one is null or differs by
        // compareTo, so the first assignment from null never notifies. Example: null to "A" is
        // silent, "A" to "B" fires, and "A" to "A" does not.
        if (oldTitle!=null && (chartTitle==null || chartTitle.compareTo(oldTitle)!=0)){
            fireModelChanged(new EventObject(this));
        }
    }

    public String toString(){
        // Returns null while no title has been set.
        return getChartTitle();
    }

    public int compareTo(ChartModel chartModel){

        // Yields 0 when both sequence and chart type match and 1 otherwise, never a negative
        // value, so it can answer equality but cannot order models.
        int result = 0;
        if (sequence == chartModel.getSequence() 
        && chartType == chartModel.getChartType()){
             result = 0;
        }else{
             result = 1;
        }             

        return result;
    }

    public void save(BufferedOutputStream out){}

    /**
     * XMLEncoder rebuilds the model through the constructor that takes these properties in this
     * order; delegates for the values are set on the encoder first. Closing the encoder also
     * closes the output stream.
     */
    protected void save(XMLEncoder encoder, String... constructorProperties){
        encoder.setPersistenceDelegate(getClass(), new DefaultPersistenceDelegate(constructorProperties));
        encoder.writeObject(this);
        encoder.close();
    }

}
