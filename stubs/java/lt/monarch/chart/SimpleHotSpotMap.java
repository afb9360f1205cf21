/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Hot-spot map of a chart panel; the panel finds the entities under the mouse itself. */
public class SimpleHotSpotMap {
}
