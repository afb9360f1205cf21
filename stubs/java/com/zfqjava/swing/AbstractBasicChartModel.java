/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.util.EventObject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A chart model of series over categories; tells its change listeners of every change.
 */
public abstract class AbstractBasicChartModel {

    protected final EventListenerList listenerList = new EventListenerList();

    public abstract int getCategoryCount();

    public abstract int getSeriesCount();

    public abstract Number getValue(int series, int category);

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    protected void fireChartChanged(EventObject cause) {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
            l.stateChanged(e);
        }
    }

    protected void fireValueUpdated(int firstSeries, int lastSeries, int firstCategory, int lastCategory) {
        fireChartChanged(null);
    }

    protected void fireSeriesNameUpdated(int first, int last) {
        fireChartChanged(null);
    }

    protected void fireCategoryNameUpdated(int first, int last) {
        fireChartChanged(null);
    }
}
