/*
 * Runs statistical analyses on a data grid by handing the grid's saved data file to native
 * routines in the EQS7Stat library. Every public do* method follows one sequence: make sure the
 * library is loaded, show a modal dialog, and return null unless it was closed with OK. It then
 * resolves the chosen variables to column indices, saves the grid if it has unsaved edits and
 * waits for that save, and calls a StatisticsNative routine with the file path, a timestamp, the
 * indices and the selected rows. The same timestamp names the .out file that is returned. The only
 * shared state is the static flag recording that the library is loaded.
 */
package com.caldalia.datagrid;

import com.caldalia.statistics.AnovaGLMDialog;
import com.caldalia.statistics.AnovaOneDialog;
import com.caldalia.statistics.AnovaTwoDialog;
import com.caldalia.statistics.CrosstabTwoDialog;
import com.caldalia.statistics.FactorAnalysisDialog;
import com.caldalia.statistics.FrequencyDialog;
import com.caldalia.statistics.SampleIndependentDialog;
import com.caldalia.statistics.SampleOneDialog;
import com.caldalia.statistics.SamplePairedDialog;
import com.caldalia.statistics.SelectVariableDialog;
import com.caldalia.statistics.StatisticsNative;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;

import java.io.IOException;

import javax.swing.JOptionPane;

public class AnalysisHandler extends AbstractHandler {
	/**
	 * Static, so one successful load covers every instance. It is set only after
	 * System.loadLibrary returns, so a failed load leaves it false and the next call tries again.
	 */
	private static boolean libraryLoaded = false;

	public AnalysisHandler() {
		// Loading here makes a missing library show up as an UnsatisfiedLinkError when the handler
		// is built, not at the first analysis.
		loadLibrary();
	}

	/**
	 * Performs descriptive statistics on given data grid.
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doDescriptive(JDataGridEx dataGrid) throws IOException {

		// Repeated in each analysis so the native call below can rely on the library; after the
		// first success this is only a flag check.
		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		// This dialog is given every column name, while most of the other analyses offer only the
		// numeric columns.
		SelectVariableDialog dialog = new SelectVariableDialog(
				dataGridModel.getColumnNames(), "Descriptive Statistics",
				EQSUtilities.getJFrame());
		// Any result other than OK, such as Cancel, ends the method with null before anything is
		// saved or run.
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		// Unlike the other analyses, the indices come straight from the dialog rather than through
		// getColumnIndices.
		int[] indices = dialog.getSelectedIndices();
		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		// Taken once and used both in the native call and in the output name below; both uses must
		// get the same value for the name to match.
		String timeStamp = EQSUtilities.getTimeString();

		// The native routine receives only the file path, not the grid contents, so unsaved edits
		// are written first and waitForSave holds the call until that save has finished.
		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		// The row selection is passed together with its count; when no rows are selected the count
		// is 0.
		int[] selectedRows = dataGrid.getSelectedRows();
		// Each array argument is preceded by its length, the form every StatisticsNative call here
		// takes.
		StatisticsNative.doDescriptive(dataPath, timeStamp, indices.length,
				indices, selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		// Keeps everything before the last occurrence of the extension string, then appends an
		// underscore, the timestamp and .out. For example, /data/study.ess with an extension of
		// .ess gives /data/study_<timestamp>.out. If the extension string does not occur in the
		// path, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		// Only the name is built here; this method does not check that the file exists.
		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}

	/**
	 * Performs frequency table on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doFrequency(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		FrequencyDialog dialog = new FrequencyDialog(dataGridModel
				.getNumericColumnNames(), "Frequency Tables", EQSUtilities
				.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		String[] variables = dialog.getSelectedVariables();
		// The dialog returns variable names, which the model maps back to column indices.
		int[] indices = dataGridModel.getColumnIndices(variables);
		// The boolean option reaches the native routine as 1 or 0.
		int descriptiveDisplay = dialog.isDescriptiveDisplay() ? 1 : 0;

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		StatisticsNative.doFrequency(dataPath, timeStamp, indices.length,
				indices, descriptiveDisplay, selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}

	/**
	 * Performs one-sample t-test on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doOneSample(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		SampleOneDialog dialog = new SampleOneDialog(dataGridModel
				.getNumericColumnNames(), "One-Sample t-test", EQSUtilities
				.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		// The single test variable becomes one column index; the test value from the dialog is
		// passed on unchanged.
		int index = dataGridModel.getColumnIndex(dialog.getTestVariable());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();

		StatisticsNative.doOneSample(dataPath, timeStamp, index, dialog
				.getTestValue(), selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}

	/**
	 * Performs paired-samples t-test on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doPairedSample(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		SamplePairedDialog dialog = new SamplePairedDialog(dataGridModel
				.getNumericColumnNames(), "Paired-Samples t-test", EQSUtilities
				.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		// Both names are resolved before the save, using the model as it stands when the dialog
		// closes.
		int index0 = dataGridModel.getColumnIndex(dialog.getTestVariable0());
		int index1 = dataGridModel.getColumnIndex(dialog.getTestVariable1());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		// index1 (the second variable) is passed before index0 (the first); swapping them changes
		// which column the native routine gets in each position.
		StatisticsNative.doPairedSample(dataPath, timeStamp, index1, index0,
				dialog.getTestValue(), selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}

	/**
	 * Performs independent-samples t-test on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doIndependentSample(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		// This dialog is given the whole model rather than a list of names, and it supplies a test
		// variable, a grouping variable and a test value.
		SampleIndependentDialog dialog = new SampleIndependentDialog(
				dataGridModel, "Independent-Samples t-test", EQSUtilities
						.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int testIndex = dataGridModel.getColumnIndex(dialog.getTestVariable());
		int groupIndex = dataGridModel
				.getColumnIndex(dialog.getGroupVariable());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		StatisticsNative.doIndependentSample(dataPath, timeStamp, testIndex,
				groupIndex, dialog.getTestValue(), selectedRows.length,
				selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}

	/**
	 * Performs matched-samples t-test on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doMatchedSample(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		// Same dialog class as the independent-samples test; only the title and the native routine
		// called differ.
		SampleIndependentDialog dialog = new SampleIndependentDialog(
				dataGridModel, "Matched-Samples t-test", EQSUtilities
						.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int testIndex = dataGridModel.getColumnIndex(dialog.getTestVariable());
		int groupIndex = dataGridModel
				.getColumnIndex(dialog.getGroupVariable());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		StatisticsNative.doMatchedSample(dataPath, timeStamp, testIndex,
				groupIndex, dialog.getTestValue(), selectedRows.length,
				selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}
	

	/**
	 * Performs cross table test on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doTwoWay(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		// The dialog supplies a row variable, a column variable and a display flag.
		CrosstabTwoDialog dialog = new CrosstabTwoDialog(dataGridModel,
				"Two-Way Crosstab", EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int rowIndex = dataGridModel.getColumnIndex(dialog.getRowVariable());
		int columnIndex = dataGridModel.getColumnIndex(dialog
				.getColumnVariable());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		// The display flag is forwarded unchanged, and the native routine decides what it means.
		StatisticsNative.doCrosstabTwo(dataPath, timeStamp, rowIndex,
				columnIndex, dialog.getDisplayFlag(), selectedRows.length,
				selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}
	
	/**
	 * Performs one-way analysis of variance on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doOneAnova(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		// The dependent and the independent variable each resolve to one column index.
		AnovaOneDialog dialog = new AnovaOneDialog(dataGridModel, "One-Way ANOVA", EQSUtilities
						.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int depIndex = dataGridModel.getColumnIndex(dialog.getDependentVariable());
		int indIndex = dataGridModel.getColumnIndex(dialog.getIndependentVariable());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		StatisticsNative.doAnovaOne(dataPath, timeStamp, depIndex,
				indIndex, selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}
	
	/**
	 * Performs two-way analysis of variance on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doTwoAnova(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		// Two independent variables are chosen here, each resolved to its own column index below.
		AnovaTwoDialog dialog = new AnovaTwoDialog(dataGridModel, "Two-Way ANOVA", EQSUtilities
						.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int depIndex = dataGridModel.getColumnIndex(dialog.getDependentVariable());
		int indIndex1 = dataGridModel.getColumnIndex(dialog.getIndependentVariable1());
		int indIndex2 = dataGridModel.getColumnIndex(dialog.getIndependentVariable2());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		// Arguments go in the order dependent, first independent, second independent, then the row
		// selection.
		StatisticsNative.doAnovaTwo(dataPath, timeStamp, depIndex,
				indIndex1, indIndex2, selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}
	
	/**
	 * Performs linear model analysis on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doLinearAnova(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		AnovaGLMDialog dialog = new AnovaGLMDialog(dataGridModel, "General Linear Model ANOVA", EQSUtilities
						.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int depIndex = dataGridModel.getColumnIndex(dialog.getDependentVariable());
		// Independent variables and covariates may each be several, so each goes to the native
		// routine as an index array preceded by its length.
		int[] indIndices = dataGridModel.getColumnIndices(dialog.getIndependentVariables());
		int[] covIndices = dataGridModel.getColumnIndices(dialog.getCovariateVariables());

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		// The two index arrays are passed in the order independent variables, then covariates.
		StatisticsNative.doAnovaGLM(dataPath, timeStamp, depIndex,
				indIndices.length, indIndices, covIndices.length, covIndices, selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}
	
	/**
	 * Performs factor analysis on given data grid
	 * 
	 * @param dataGrid a JDataGridEx.
	 * @return the output file contains result.
	 * @throws IOException when file can not saved.
	 */
	public FileEx doFactor(JDataGridEx dataGrid) throws IOException {

		loadLibrary();

		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();

		FactorAnalysisDialog dialog = new FactorAnalysisDialog(dataGridModel, "Factor Analysis", EQSUtilities
						.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return null;
		}

		FileEx dataFile = dataGrid.getFile();
		String dataPath = dataFile.getAbsolutePath();
		// Resolving the indices before taking the timestamp has no effect on the result; the two
		// steps are independent.
		int[] indices = dataGridModel.getColumnIndices(dialog.getVariables());
		String timeStamp = EQSUtilities.getTimeString();

		if (dataGrid.isModified()) {
			dataGrid.doSave();
			dataGrid.waitForSave();
		}

		int[] selectedRows = dataGrid.getSelectedRows();
		// All dialog options pass through unchanged, after the variable indices and before the row
		// selection.
		StatisticsNative.doFactorAnalysis(dataPath, timeStamp, indices.length, indices, dialog.getRotateMethod(),
	    		dialog.getExtraction(), dialog.getCaseOption(), dialog.hasFactorScore(), dialog.getSort(), dialog.getCutoff(), selectedRows.length, selectedRows);

		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = dataPath.substring(0,
				dataPath.lastIndexOf(dataFileExtension))
				+ "_" + timeStamp + ".out";

		return new FileEx(outFilename, FileEx.FileType.OUTPUT);
	}

	/**
	 * Idempotent while loading succeeds. The check-then-set on the static flag is not
	 * synchronized.
	 */
	private void loadLibrary() {
		if (!libraryLoaded) {
			// On the first load this prints the working directory and the library search path to
			// standard output, which shows where the lookup below takes place.
			System.out.println(System.getProperty("user.dir"));
			System.out.println(System.getProperty("java.library.path"));
			// The name is mapped to the platform's file name, such as EQS7Stat.dll on Windows or
			// libEQS7Stat.so on Linux. If the library is not found, an UnsatisfiedLinkError
			// propagates and the flag stays false.
			System.loadLibrary("EQS7Stat");
			libraryLoaded = true;
		}
	}
}
