/*
 * Keeps its own grid built from the given model, a copied row selection and per-row flags derived
 * from them for the missing-values chart. setExcludePercent flags rows that contain missing cells.
 * setUnivariateStd computes each numeric column's mean and standard deviation over the rows that
 * are not excluded and, if a selection exists, are selected. It then flags any row whose value
 * lies outside mean ± k·std. The constructor calls these setters so that the exclude flags exist
 * before the statistics use them. save writes the chosen properties through an XMLEncoder.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.Statistics;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.ArrayList;

public class MissingChartModel extends AbstractChartModel {
	private DefaultDataGridModelEx dataModel;
	private int selectedRows[];

	private boolean excludeCase = false;
	private double excludePercent = 0.0;
	private boolean displayZscore = false;
	private boolean displayOutlier = false;
	private double univariateStd = 3.0;

	private boolean excludeRows[];
	private boolean outlierRows[];
	private double means[];
	private double stds[];

	public MissingChartModel(DataGridModelEx dataModel, int selectedRows[], int sequence, boolean excludeCase, double excludePercent, boolean displayZscore,
			boolean displayUnivariate, double univariate) {
		if (displayZscore)
			setChartType(19);
		else
			setChartType(0);
		setChartTitle("Missing Chart " + sequence);
		setSequence(sequence);
		this.dataModel = new DefaultDataGridModelEx(dataModel);
		// Copied, so later changes to the caller's array do not alter the statistics.
		this.selectedRows = new int[selectedRows.length];
		System.arraycopy(selectedRows, 0, this.selectedRows, 0, selectedRows.length);

		// setExcludeCase must come before setExcludePercent, which reads it to choose its rule.
		setExcludeCase(excludeCase);
		setExcludePercent(excludePercent);
		setDisplayZscore(displayZscore);
		setDisplayOutlier(displayUnivariate);
		setUnivariateStd(univariate);
	}

	public DefaultDataGridModelEx getDataModel() {
		return dataModel;
	}

	public int[] getSelectedRows() {
		return selectedRows;
	}

	public boolean isExcludeRows() {
		return excludeCase;
	}

	public void setExcludeCase(boolean excludeCase) {
		this.excludeCase = excludeCase;
	}

	public double getExcludePercent() {
		return excludePercent;
	}

	public void setExcludePercent(double percent) {
		this.excludePercent = percent;

		int rowCount = dataModel.getRowCount();
		int colCount = dataModel.getColumnCount();

		// Allocated once, sized by the row count at that time, and reused on later calls.
		if (excludeRows == null)
			excludeRows = new boolean[rowCount];

		for (int r = 0; r < rowCount; r++) {
			excludeRows[r] = false;

			double frequency = 0.0;
			for (int c = 0; c < colCount; c++) {
				if (dataModel.isMissingValueAt(r, c))
					frequency += 1.0;
			}

			// With exclusion on, a row is flagged when its missing share reaches the percent: 2
			// missing of 8 columns is 25%, flagged at 20 but not at 30. With exclusion off, any
			// row with a missing cell is flagged.
			if (isExcludeRows() && frequency > 0 && (frequency * 100 / colCount) >= percent)
				excludeRows[r] = true;
			else if (!isExcludeRows() && frequency > 0)
				excludeRows[r] = true;
		}
	}

	public boolean isDisplayZscore() {
		return displayZscore;
	}

	public void setDisplayZscore(boolean displayZscore) {
		this.displayZscore = displayZscore;
	}

	public boolean isDisplayOutlier() {
		return displayOutlier;
	}

	public void setDisplayOutlier(boolean display) {
		displayOutlier = display;
	}

	public double getUnivariateStd() {
		return univariateStd;
	}

	public void setUnivariateStd(double univariate) {
		univariateStd = univariate;

		int rowCount = dataModel.getRowCount();
		int colCount = dataModel.getColumnCount();

		if (outlierRows == null)
			outlierRows = new boolean[rowCount];
		for (int r = 0; r < rowCount; r++)
			outlierRows[r] = false;

		if (means == null)
			means = new double[colCount];
		if (stds == null)
			stds = new double[colCount];

		double min = 0.0;
		double max = 0.0;
		ArrayList<Object> values = new ArrayList<>();
		for (int c = 0; c < colCount; c++) {
			// Non-numeric columns keep whatever means and stds already hold, which is 0.0 after
			// allocation.
			if (!dataModel.isDigitalColumn(c))
				continue;

			values.clear();
			for (int r = 0; r < rowCount; r++) {
				// Excluded rows are left out of the mean and deviation, so they do not skew the
				// bounds.
				if (isExcludeRow(r))
					continue;

				// with a selection, only selected rows contribute to the statistics
				if (selectedRows.length != 0) {
					boolean be = false;
					for (int i = 0; i < selectedRows.length; i++) {
						if (selectedRows[i] == r) {
							be = true;
							break;
						}
					}
					if (!be)
						continue;
				}
				values.add(dataModel.getValueAt(r, c));
			}
			means[c] = Statistics.mean(values);
			stds[c] = Statistics.standardDeviation(values);
			// With mean 50, std 4 and k 3, the bounds are 38..62, and a value of 65 marks its row
			// as an outlier.
			min = means[c] - getUnivariateStd() * stds[c];
			max = means[c] + getUnivariateStd() * stds[c];

			// The outlier test covers every row, including excluded and unselected ones, and skips
			// only missing cells.
			for (int r = 0; r < rowCount; r++) {
				if (dataModel.isMissingValueAt(r, c))
					continue;
				// Assumes non-missing cells in numeric columns hold Double values, otherwise the
				// cast throws.
				double d = ((Double) dataModel.getValueAt(r, c)).doubleValue();
				if (d < min || d > max) {
					outlierRows[r] = true;
				}
			}
		}
	}

	public boolean isExcludeRow(int rowIndex) {
		// Returns false until setExcludePercent has allocated the flags.
		if (excludeRows != null) {
			if (excludeRows[rowIndex])
				return true;
		}
		return false;
	}

	public boolean isOutlierRow(int rowIndex) {
		if (outlierRows != null) {
			if (outlierRows[rowIndex])
				return true;
		}
		return false;
	}

	public double getMean(int colIndex) {
		// Valid only after setUnivariateStd has allocated the arrays, which the constructor does.
		return means[colIndex];
	}

	public double getStd(int colIndex) {
		return stds[colIndex];
	}

	public void save(BufferedOutputStream out) {
		XMLEncoder encoder = new XMLEncoder(out);
		// The grid model is encoded with the delegate that ItemChartModel defines.
		encoder.setPersistenceDelegate(DefaultDataGridModelEx.class, ItemChartModel.GRID_DELEGATE);
		save(encoder, "dataModel", "selectedRows", "sequence", "excludeRows", "excludePercent", "displayZscore",
				"displayOutlier", "univariateStd");
	}
}
