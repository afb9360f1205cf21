/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart.chart2D;

/** Lays axis labels out in a row, leaving out those that would overlap. */
public class SimpleLinearLabelLayouter {
}
