/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.chart;

/**
 * What a mouse gesture on a chart does.
 */
public interface Tool {
}
