/* Stand-in for the lt.monarch chart library: not the real library; plain code written from this project's callers so that its charts run. */
package lt.monarch.chart;

/** Labels and tool-tip texts of a data model's values. */
public interface ChartDataModelAnnotations {
	String getLabelAt(int index);

	String getDescriptionAt(int index);
}
