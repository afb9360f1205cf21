/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.chart;

/**
 * A chart: the root node, with the tool that handles the mouse.
 */
public class Chart extends Node {

    private boolean fillable = true;
    private final Tool tool = new BasicTool();

    public void setFillable(boolean fillable) {
        this.fillable = fillable;
    }

    public Tool getTool() {
        return tool;
    }

    /** The node at a point; this stand-in has only the chart itself. */
    public Node findNodeAt(int x, int y) {
        return this;
    }
}
