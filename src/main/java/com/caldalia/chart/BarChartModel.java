/*
 * Chart model for bar charts: a histogram model extended with four display flags, vertical,
 * percentage, plain and parallel, whose defaults (false, false, true, true) match the initial
 * check box states in BarChartDialog. Each setter stores its flag and fires a model change even
 * when the value is unchanged. save writes the model as XML that is rebuilt through the
 * three-argument constructor.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.Collection;
import java.util.EventObject;

public class BarChartModel extends HistogramChartModel {

    private boolean vertical = false;
    private boolean percentage = false;
    private boolean plain = true;
    private boolean parallel = true;

    /**
     * Chart type 7 goes to the superclass and is set again, as is the given sequence.
     */
    public BarChartModel(String variableName, Collection<Double> variableValue, int sequence){

        super(variableName, variableValue, 7, sequence);

        setChartType(7);
        setChartTitle("Bar Chart " + sequence);
        this.sequence = sequence;
    } 

    public boolean isVertical(){
        return this.vertical;
    }

    public boolean isPercentage(){
        return this.percentage;
    }

    public boolean isPlain(){
        return this.plain;
    }

    public boolean isParallel(){
        return this.parallel;
    }

    public void setVertical(boolean aVertical){
        this.vertical = aVertical;
        // Fires without comparing to the old value, so listeners also run when the same setting is
        // repeated.
        fireModelChanged(new EventObject(this));
    }

    public void setPercentage(boolean aPercentage){
        this.percentage = aPercentage;
        fireModelChanged(new EventObject(this));
    }

    public void setPlain(boolean aPlain){
        this.plain = aPlain;
        fireModelChanged(new EventObject(this));
    }

    public void setParallel(boolean aParallel){
        this.parallel = aParallel;
        fireModelChanged(new EventObject(this));
    }

    public void save(BufferedOutputStream out){

        XMLEncoder encoder = new XMLEncoder(out);
        // On reading back, the three named properties go in this order to the constructor's
        // variableName, variableValue and sequence arguments; close() then flushes the XML and
        // closes the stream passed in.
        encoder.setPersistenceDelegate(BarChartModel.class,
                new DefaultPersistenceDelegate(new String[]{"variableName","variableValue","sequence"}));

        encoder.writeObject(this);
        encoder.close();
    }
}
