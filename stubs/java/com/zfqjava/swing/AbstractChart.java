/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.chart.Chart;

import javax.swing.JComponent;

/**
 * A component that shows a chart.
 */
public abstract class AbstractChart extends JComponent {

    private Chart chart;

    public Chart getChart() {
        return chart;
    }

    public void setChart(Chart chart) {
        Chart old = this.chart;
        this.chart = chart;
        firePropertyChange("chart", old, chart);
        repaint();
    }
}
