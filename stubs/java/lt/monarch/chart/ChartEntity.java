/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Something on a chart that can be picked. */
public interface ChartEntity {
}
