/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** A point whose coordinates are mapper positions from 0 to 1. */
public abstract class NormalizedPoint {
}
