/*
 * Holds the X and Y column names and their numeric values for one quantile-quantile chart, tagged
 * with a sequence number that also appears in the title, and writes itself out as XML.
 */
package com.caldalia.chart;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class QQChartModel extends AbstractChartModel {

    private String xVariable;
    private String yVariable;

    private Collection<Double> xValues = new ArrayList<Double>();
    private Collection<Double> yValues = new ArrayList<Double>();

    public QQChartModel(String xVariable, Collection<Double> xValues, String yVariable, Collection<Double> yValues, int sequence) {
        this.xVariable = xVariable;
        this.yVariable = yVariable;
        // Values are copied into this model's own lists, so later changes to the caller's
        // collections don't reach it; the getters, however, hand out these internal lists.
        this.xValues.addAll(xValues);
        this.yValues.addAll(yValues);
        setSequence(sequence);
        // chart type 9: quantile-quantile chart
        setChartType(9);
        String seqString = "Sequence :" + sequence;
        // Sequence 3 gives the title "Quantile-Quantile Chart - Sequence :3".
        setChartTitle("Quantile-Quantile Chart - " + seqString);
    }

    public String getXVariable() {
        return xVariable;
    }

    public String getYVariable() {
        return yVariable;
    }

    public Collection<Double> getXValues() {
        return xValues;
    }

    public Collection<Double> getYValues() {
        return yValues;
    }

    public void save(BufferedOutputStream out) {
        // Property names follow the constructor's parameter order: X name, X values, Y name, Y
        // values, sequence.
        save(new XMLEncoder(out), "XVariable", "XValues", "YVariable", "YValues", "sequence");
    }

}
