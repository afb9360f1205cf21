/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.chart;

/**
 * A part of a chart.
 */
public class Node {
}
