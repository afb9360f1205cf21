/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.chart;

/**
 * The tool that picks one node of a chart.
 */
public class BasicTool implements Tool {

    private Node node;

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }
}
