package com.caldalia.chart;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.Constants;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DataFormatException;

/**
 * An instance of this class is a chart (2D, XY) data model for Item Response
 * Curve plotting.</p>
 * 
 */
public class ItemChartModel extends AbstractChartModel implements Constants {

  /**
   * these values are returned by getTestCurveOption and written by save, so saved files depend on
   * them. setTestCurveOption accepts only these three.
   */
  private static int ITEM_TEST_CURVE_ALL = 0;

  private static int ITEM_TEST_CURVE_SELECTED = 1;

  private static int ITEM_TEST_CURVE_BOTH = 2;

  // x values in array
  private double xx[];

  // default/initial ranges
  protected double xMin = -4.5, xMax = +4.5;

  protected double yResponseMin = 0.0, yResponseMax = 1.0;

  /**
   * Double.MIN_VALUE is the smallest positive double, so the first information maximum seen
   * replaces it. setDisplayRows only ever raises this value; it is not lowered when rows leave the
   * display.
   */
  protected double yInformationMin = 0.0, yInformationMax = Double.MIN_VALUE;

  // data model for analysis
  private PlotDataGridModel plotDataModel;

  // display/drawing options
  private boolean itemResponseCurve = true, itemInformationCurve = false;

  private boolean testResponseCurve = false, testInformationCurve = false;

  private boolean testNormalized = false;

  private boolean standardErrorCurve = false;

  private int testCurveOption = ITEM_TEST_CURVE_ALL;

  // rows selected for display. It contains the row index according to select
  // sequence, not ascending sequence.
  private Vector<Integer> displayRows = new Vector<Integer>();

  private int currentRow = 0;

  // item rows to show Test characteristic curve
  private ArrayList<Integer> selectedRows = new ArrayList<Integer>();

  // all models to show on chart panel
  private ArrayList<AnnotatedChartDataModel2DEx> displayModels = new ArrayList<AnnotatedChartDataModel2DEx>();

  // all models we have for current data, include response model, information
  // model, selected test model etc.
  private ArrayList<AnnotatedChartDataModel2DEx> models = new ArrayList<AnnotatedChartDataModel2DEx>();

  /**
   * Constructor, containing analysis result data model.
   * 
   * @param plotDataModel
   *          instance of analysis result data model
   * @param sequence
   *          we can only display one chart type, because one itemCharModel just
   *          responsible for one item chart. "sequence" is this item chart's
   *          sequence
   * @param chartType
   *          two types for now: ICC for item characteristic curve, IRC for item
   *          response curve, both are two-dim  chart.
   */
  public ItemChartModel(PlotDataGridModel plotDataModel, int sequence,
      int chartType) throws DataFormatException {
    if (plotDataModel == null) {
      throw new IllegalArgumentException("The data grid model is null.");
    }
    // plotDataModel must be set before createModels reads every row from it, and the models must
    // exist before setDisplayAllRows looks them up. The selected-item test curves are not built
    // until setSelectedRows is called.
    this.plotDataModel = plotDataModel;
    this.sequence = sequence;
    this.chartType = chartType;

    // init this default chart title
    String chartTitle = "";
    // other chart types leave the title empty; the constructor does not reject them as
    // setChartType does.
    if (chartType == 16) {
      chartTitle = "Item Response Curve";
    } else if (chartType == 17) {
      chartTitle = "ICC";
    }
    // set its default chart title
    setChartTitle(chartTitle);

    // init models to show on chart panel
    createModels();
    // init itemChartModel's display rows, select all.
    setDisplayAllRows();
  }

  @Override
  public void setChartType(int chartType) {
    if ((chartType != 16)
        && (chartType != 17)) {
      throw new IllegalArgumentException("Invalid item chart type");
    }
    this.chartType = chartType;
    // inform listeners
    fireModelChanged(new EventObject(this));
  }

  /**
   * Return true if this model has test characteristic or information curve.
   */
  public boolean hasTestCurve() {
    if (!hasTestResponseCurve() && !hasTestInformationCurve()) {
      return false;
    }
    return true;
  }

  public boolean hasResponseCurve() {
    return itemResponseCurve;
  }

  public void setResponseCurve(boolean displaying) {
    itemResponseCurve = displaying;
    fireModelChanged(new EventObject(this));
  }

  public boolean hasInformationCurve() {
    return itemInformationCurve;
  }

  public void setInformationCurve(boolean displaying) {
    itemInformationCurve = displaying;
    fireModelChanged(new EventObject(this));
  }

  public boolean hasTestResponseCurve() {
    return testResponseCurve;
  }

  public void setTestResponseCurve(boolean displaying) {
    testResponseCurve = displaying;
    fireModelChanged(new EventObject(this));
  }

  public boolean hasTestInformationCurve() {
    return testInformationCurve;
  }

  public void setTestInformationCurve(boolean displaying) {
    testInformationCurve = displaying;
    fireModelChanged(new EventObject(this));
  }

  public int getTestCurveOption() {
    return testCurveOption;
  }

  public boolean isTestAll() {
    if (testCurveOption == ITEM_TEST_CURVE_ALL) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * unlike setTestCurveOption, these shortcut setters fire no change event.
   */
  public void setTestAll() {
    testCurveOption = ITEM_TEST_CURVE_ALL;
  }

  public boolean isTestBoth() {
    if (testCurveOption == ITEM_TEST_CURVE_BOTH) {
      return true;
    } else {
      return false;
    }
  }

  public void setTestBoth() {
    testCurveOption = ITEM_TEST_CURVE_BOTH;
  }

  public boolean isTestSelected() {
    if (testCurveOption == ITEM_TEST_CURVE_SELECTED) {
      return true;
    } else {
      return false;
    }
  }

  public void setTestSelected() {
    testCurveOption = ITEM_TEST_CURVE_SELECTED;
  }

  public void setTestCurveOption(int curveOption) {
    if ((curveOption != ITEM_TEST_CURVE_ALL)
        && (curveOption != ITEM_TEST_CURVE_SELECTED)
        && (curveOption != ITEM_TEST_CURVE_BOTH)) {
      throw new IllegalArgumentException("Invalid test curve option");
    }
    testCurveOption = curveOption;
    fireModelChanged(new EventObject(this));
  }

  /**
   * Return true if the test curve is normalized.
   */
  public boolean isTestNormalized() {
    return testNormalized;
  }

  /**
   * Set the test curve normalization
   * 
   * @param nml
   */
  public void setTestNormalized(boolean nml) {
    // returns early when nothing changes, so listeners hear only a real flip. Both the whole-test
    // and selected curves are rebuilt because normalization is applied when the curves are built.
    if (testNormalized == nml) {
      return;
    }
    testNormalized = nml;
    createTestModels();
    createTestSelectedModels();
    // inform model listeners (chart panel listen it)
    fireModelChanged(new EventObject(this));
  }

  /**
   * Return true if the standard error curves are displayed.
   */
  public boolean hasStandardErrorCurve() {
    return standardErrorCurve;
  }

  /**
   * Set the standard error curve display flag.
   * 
   * @param stdErrorCurve
   */
  public void setStandardErrorCurve(boolean stdErrorCurve) {
    if (standardErrorCurve == stdErrorCurve) {
      return;
    }

    standardErrorCurve = stdErrorCurve;
    fireModelChanged(new EventObject(this));
  }

  /**
   * Return true if more than one item is displayed and one of them is
   * polychotomous scored.
   */
  public boolean isMultiFrame() {
    // if only one item to display, return false
    int[] displayRows = getDisplayRows();
    // an empty display list falls through the loop and returns false.
    if (displayRows.length == 1) {
      return false;
    }

    // More items, if one has more than one response curve, then return true
    for (int row : displayRows) {
      Collection<AnnotatedChartDataModel2DEx> responseModels = getResponseModels(row);
      if (responseModels.size() > 1) {
        return true;
      }
    }
    return false;
  }

  public boolean isBinaryItem(int row) {
    double[] deltas = getBs(row);
    if (deltas.length == 1) {
      return true;
    }

    return false;
  }

  /**
   * Return count of selected rows.
   * 
   * @return
   */
  public int getSelectedRowCount() {
    return selectedRows.size();
  }

  /**
   * Return Collection of selected rows.
   * 
   * @return
   */
  public ArrayList<Integer> getSelectedRows() {
    // returns the live list; changing it directly does not rebuild the selected test curves or the
    // displayed rows.
    return selectedRows;
  }

  /**
   * Set rows that will be displayed as selected, i.e. included in the test set.
   * At the same time, all the selected rows are displayed.
   * 
   * @param indices
   *          an array of selected row indices
   */
  public void setSelectedRows(final int[] indices) {
    // replaces the whole selection, rebuilds the selected test curves, then shows exactly the
    // selected rows and fires a change event through setDisplayRows. An empty selection therefore
    // leaves nothing displayed.
    selectedRows.clear();
    for (Integer i : indices) {
      selectedRows.add(i);
    }

    createTestSelectedModels();

    // by default, displayed rows are all the selected rows.
    initDisplayRows();
  }

  /**
   * Set rows that will be displayed as selected, i.e. included in the test set.
   * At the same time, all the selected rows are displayed.
   * 
   * @param rows
   *          a collection of selected row indices
   */
  public void setSelectedRows(final Collection<Integer> rows) {
    // the iteration order of the collection becomes the selection order that displayPrevious and
    // displayNext step through.
    selectedRows.clear();
    for (Integer i : rows) {
      selectedRows.add(i);
    }

    createTestSelectedModels();

    // by default, displayed rows are all the selected rows.
    initDisplayRows();
  }

  /**
   * Get selected row indices, in selected sequence.
   * 
   * @param index
   * @return if index is 0, then return the first selected item row of data
   *         model
   */
  public int getSelectedRowIndex(int index) {
    return selectedRows.get(index);
  }

  // return displayed count items
  public int getDisplayRowCount() {
    return displayRows.size();
  }

  // display which rows ?
  public int[] getDisplayRows() {
    int[] rows = new int[displayRows.size()];
    for (int i = 0; i < displayRows.size(); i++) {
      rows[i] = displayRows.get(i);
    }
    return rows;
  }

  // set displayed rows according to the row selection
  public void initDisplayRows() {
    setDisplayRows(selectedRows);
  }

  /**
   * set all the rows of data inside model as displayed rows.
   */
  public void setDisplayAllRows() {
    displayRows.clear();
    int[] rows = new int[plotDataModel.getRowCount()];
    for (int i = 0; i < plotDataModel.getRowCount(); i++) {
      rows[i] = i;
    }
    setDisplayRows(rows);
  }

  /**
   * Set single displayed row
   * 
   * @param row
   *          which row would be displayed
   * @param notify
   *          if notify it immediately to redraw()
   *          <p>
   *          We want to use this method when click button "Next item"
   */
  public void setDisplayRow(int row, boolean notify) {
    int[] rows = new int[] { row };
    setDisplayRows(rows, notify);
  }

  /**
   * Set more than one displayed rows
   * 
   * @param rowSet
   *          collection of row indices to display
   */
  public void setDisplayRows(Collection<Integer> rowSet) {
    int[] rows = new int[rowSet.size()];
    Iterator<Integer> itr = rowSet.iterator();
    for (int i = 0; i < rows.length; i++) {
      rows[i] = itr.next();
    }
    setDisplayRows(rows);
  }

  public void setDisplayRows(int[] rows) {
    setDisplayRows(rows, true);
  }

  /**
   * Set displayed rows including a specified row.
   * 
   * @param rows
   *          array of selected row indices
   * @param notify
   *          if notify it immediately or not
   */
  public void setDisplayRows(int[] rows, boolean notify) {
    this.displayRows.clear();
    this.displayModels.clear();

    // rows are added in the given order, and each row contributes its response curves followed by
    // its information curve. An empty array leaves nothing displayed, after which displayPrevious
    // and displayNext throw.
    for (int row : rows) {
      this.displayRows.add(row);

      // for each displayed response curve need to include its models
      displayModels.addAll(getResponseModels(row));

      // display information curve, too.
      // cause each item always display the same color with the same row index,
      // so information model and response model are found from its unique row
      // index, no relationship with "selectedRows" displayed sequence. When
      // display one row, its information model is always colored in the same
      // color and at the same sequence position as its response model display
      // in the list. The following two sequence lines is not conflict.
      // selectedRows are row indexes of selected rows, and displayedRows are
      // row indexes that are displayed.
      // so you can change the sequence of selectedRows(except for the first
      // row, which makes not much sense), the information model are always
      // colored in the series among other models according its row index.
      displayModels.add(getInformationModel(row));

      // find the max information value to initialize informationMax
      yInformationMax = Math.max(yInformationMax, getInformationModel(row)
          .getYMax());
    }

    // fire event if necessary
    if (notify) {
      fireModelChanged(new EventObject(this));
    }
  }

  public void displayPrevious() {
    // the search starts from the first displayed row. If that row is not among the selected rows,
    // the loop ends at size and the step back lands on the last selected row. Example:
    // selectedRows [4, 1, 7] with 4 displayed moves to 7. Needs at least one displayed and one
    // selected row.
    int currentRow = displayRows.get(0);
    int index = 0;
    for (index = 0; index < selectedRows.size(); index++) {
      if (selectedRows.get(index) == currentRow) {
        break;
      }
    }
    index--;

    // if index < 0, then jump to the last item which is selected
    index = (index >= 0) ? index : selectedRows.size() - 1;
    setDisplayRow(selectedRows.get(index), true);
  }

  public void displayNext() {
    // steps forward from the last displayed row and wraps to the first selected row. A row not
    // found among the selected rows also lands on index 0.
    int currentRow = displayRows.get(displayRows.size() - 1);
    int index = 0;
    for (index = 0; index < selectedRows.size(); index++) {
      if (selectedRows.get(index) == currentRow) {
        break;
      }
    }
    index++;

    index = (index < selectedRows.size()) ? index : 0;
    setDisplayRow(selectedRows.get(index), true);
  }

  /*
   * **** Selected row, just use one row, not multi-selection ****
   */
  public void setCurrentRow(int row) {
    this.currentRow = row;
  }

  public int getCurrentRow() {
    return currentRow;
  }

  /*
   * **** plot item's data from data model ****
   */
  public PlotDataGridModel getPlotDataModel() {
    return plotDataModel;
  }

  public void setPlotDataModel(PlotDataGridModel plotDataModel) {
    if (plotDataModel == null) {
      throw new IllegalArgumentException("The data grid model is null.");
    }
    this.plotDataModel = plotDataModel;

    // rebuild all curve models from the new data and show every row
    models.clear();
    createModels();
    createTestSelectedModels();
    setDisplayAllRows();

    // inform listeners
    fireModelChanged(new EventObject(this));
  }

  /*
   * **** methods to get values from model ****
   */
  public int getRowCount() {
    return plotDataModel.getRowCount();
  }

  /**
   * Get distinct runIndex[] parameter from 'plotDataModel' data model.</p>
   * <p>
   * 
   * @return runIndex[] int array, or null if there are no rows
   */
  public int[] getDistinctRunIndices() {
    int rowCount = plotDataModel.getRowCount();
    if (rowCount == 0) {
      return null;
    }

    ArrayList<Integer> runIndexList = new ArrayList<Integer>();
    for (int i = 0; i < plotDataModel.getRowCount(); i++) {
      int runIndex = getRunIndex(i);
      // keeps first-seen order; the contains check makes this quadratic in the row count.
      if (!runIndexList.contains(runIndex)) {
        runIndexList.add(runIndex);
      }
    }

    int[] runIndices = new int[runIndexList.size()];
    for (int i = 0; i < runIndexList.size(); i++) {
      runIndices[i] = runIndexList.get(i).intValue();
    }
    return runIndices;
  }

  public String getItemName(int row) {
    return plotDataModel.getItemName(row);
  }

  public String[] getItemNames() {
    return plotDataModel.getItemNames();
  }

  public int getRunIndex(int row) {
    return plotDataModel.getRunIndex(row);
  }

  public int[] getRunIndices() {
    return plotDataModel.getRunIndices();
  }

  public double getA(int row) {
    return plotDataModel.getA(row);
  }

  private double[] getBs(int row) {
    return plotDataModel.getBs(row);
  }

  private double getChi(int row) {
    return plotDataModel.getChi(row);
  }

  /*
   * **** methods to create chart data models ****
   */
  public Collection<AnnotatedChartDataModel2DEx> getDisplayModels() {
    return displayModels;
  }

  /**
   * get the test characteristic or information models user checked to display
   * in chart panel</p>
   */
  public Collection<AnnotatedChartDataModel2DEx> getTestModels() {
    ArrayList<AnnotatedChartDataModel2DEx> list = new ArrayList<AnnotatedChartDataModel2DEx>();

    if (hasTestResponseCurve()) {
      if (isTestAll() || isTestBoth()) {
        list.add(getTestResponseModel());
      }
      if (isTestSelected() || isTestBoth()) {
        list.add(getTestSelectedResponseModel());
      }
    }
    if (hasTestInformationCurve()) {
      if (isTestAll() || isTestBoth()) {
        list.add(getTestInformationModel());
        if (hasStandardErrorCurve()) {
          list.add(getStdErrorModel());
        }
      }
      if (isTestSelected() || isTestBoth()) {
        list.add(getTestSelectedInformationModel());
        if (hasStandardErrorCurve()) {
          list.add(getSelectedStdErrorModel());
        }
      }

    }

    return list;
  }

  /**
   * Find the test characteristic curve (TCC)</p>
   * From AnnotatedChartDataModel2DEx class, if not find, return null.
   */
  public AnnotatedChartDataModel2DEx getTestResponseModel() {
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isTestResponse() && !model.isSelected()) {
        return model;
      }
    }
    return null;
  }

  /**
   * Find the test information curve (TIC)</p>
   * From AnnotatedChartDataModel2DEx class, if not find, return null.
   */
  public AnnotatedChartDataModel2DEx getTestInformationModel() {
    for (AnnotatedChartDataModel2DEx model : models) {
      // unlike the response and standard error lookups, this one does not exclude selected models.
      // It finds the whole-test model because createTestModels runs in the constructor and adds it
      // to models before any selected model exists.
      if (model.isTestInformation()) {
        return model;
      }
    }
    return null;
  }

  /**
   * Find the standard error curve of the whole test</p>
   * From AnnotatedChartDataModel2DEx class, if not find, return null.
   */
  public AnnotatedChartDataModel2DEx getStdErrorModel() {
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isStdError() && !model.isSelected()) {
        return model;
      }
    }
    return null;
  }

  public AnnotatedChartDataModel2DEx getTestSelectedResponseModel() {
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isTestSelectedResponse()) {
        return model;
      }
    }
    return null;
  }

  public AnnotatedChartDataModel2DEx getTestSelectedInformationModel() {
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isTestSelectedInformation()) {
        return model;
      }
    }
    return null;
  }

  /**
   * Find the standard error curve of the selected items</p>
   * From AnnotatedChartDataModel2DEx class, if not find, return null.
   */
  public AnnotatedChartDataModel2DEx getSelectedStdErrorModel() {
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isSelectedStdError()) {
        return model;
      }
    }
    return null;
  }

  /**
   * Get corresponding row's item parameter string, Mostly used as a series
   * name.
   * <p>
   * 'a+b[]', from plotDataModel, the delta element could for ex. : '-0.02853',
   * if it is a binary item and the delat length is 1, some item is polychotomus
   * and delta length is greater than 1.
   * 
   * @param row
   *          item's row index
   * @return String composed of a and 1 or more delta values.
   */
  public String getParaString(int row) {
    double a = getA(row);
    double[] deltas = getBs(row);
    double chi = getChi(row);

    StringBuilder sb = new StringBuilder();
    sb.append(String.format("a=%.3f", a));
    // zero deltas print only the a part. The c part appears only for binary items with a nonzero
    // value, e.g. "a=1.200,B=-0.500". String.format uses the default locale, so the decimal
    // separator may be a comma.
    if (deltas.length != 1) {
      for (int i = 0; i < deltas.length; i++) {
        sb.append(String.format(",B%d=%.3f", i + 1, deltas[i]));
      }
    } else {
      // binary item, no supplement equation
      sb.append(String.format(",B=%.3f", deltas[0]));
      // has supplement parameter, only binary item allowed
      if (chi != 0) {
        sb.append(String.format(",c=%.3f", chi));
      }
    }
    return sb.toString();
  }

  // below methods return values for axises.
  public double getMinX() {
    return xMin;
  }

  public double getMaxX() {
    return xMax;
  }

  public double getMinResponse() {
    return yResponseMin;
  }

  public double getMaxResponse() {
    return yResponseMax;
  }

  public double getMinInformation() {
    return yInformationMin;
  }

  public double getMaxInformation() {
    return yInformationMax;
  }

  /*
   * ***** Private and utility methods to support data models creation *****
   */
  /*
   * **** create models using model data ****
   */
  private void createModels() {
    xx = getXValues();
    for (int row = 0; row < this.plotDataModel.getRowCount(); row++) {
      // get item parameter data
      int runIndex = getRunIndex(row);
      double a = getA(row);
      double[] deltas = getBs(row);
      double chi = getChi(row);
      String itemName = getItemName(row);

      // binary item has one delta parameter
      if (deltas.length == 1) {
        // create response model
        AnnotatedChartDataModel2DEx modelResp = createResponseModel(row, xx, a,
            deltas[0], chi, runIndex, itemName);

        // append to models list
        models.add(modelResp);

        // create Information model
        AnnotatedChartDataModel2DEx modelInf = createInformationModel(row, xx,
            a, deltas[0], chi, runIndex, itemName);
        models.add(modelInf);

      } else {
        // polychotomous item
        ArrayList<AnnotatedChartDataModel2DEx> modelRespList = createResponseModels(
            row, xx, a, deltas, runIndex, itemName);
        models.addAll(modelRespList);

        // create polychotomous information model
        AnnotatedChartDataModel2DEx modelInf = createInformationModel(row, xx,
            a, deltas, runIndex, itemName);
        models.add(modelInf);
      }
    }

    // test/information model
    createTestModels();
  }

  /*
   * **** create test curve and information models ****
   */
  private void createTestModels() {
    double[] ya = new double[xx.length];
    double[] yInformation = new double[xx.length];
    int count = 0;

    for (int row = 0; row < getRowCount(); row++) {
      Collection<AnnotatedChartDataModel2DEx> models = getResponseModels(row);
      // count is the number of response curves, not rows: a binary item adds 1 and an item with k
      // deltas adds k + 1. The curves of one polychotomous item sum to 1 at every x, so such an
      // item adds a constant 1 to ya.
      count += models.size();

      for (AnnotatedChartDataModel2DEx model : models) {
        for (int i = 0; i < xx.length; i++) {
          ya[i] += (Double) model.getYValueAt(i);
        }
      }

      // item information model
      AnnotatedChartDataModel2DEx model = getInformationModel(row);
      for (int i = 0; i < xx.length; i++) {
        yInformation[i] += (Double) model.getYValueAt(i);
      }
    }

    // with no rows nothing is built, and the whole-test getters keep returning null.
    if (count == 0) {
      return;
    }

    // test response model
    AnnotatedChartDataModel2DEx modelTest = getTestResponseModel();
    // existing test models are cleared and refilled in place rather than replaced, so references
    // already handed out keep seeing the current values.
    if (modelTest == null) {
      modelTest = new AnnotatedChartDataModel2DEx(AnnotatedChartDataModel2DEx.RESPONSE, true, false);
      models.add(modelTest);
    } else {
      modelTest.removeAll();
    }

    // test information model
    AnnotatedChartDataModel2DEx testInforModel = getTestInformationModel();
    if (testInforModel == null) {
      testInforModel = new AnnotatedChartDataModel2DEx(AnnotatedChartDataModel2DEx.INFORMATION, true, false);
      models.add(testInforModel);
    } else {
      testInforModel.removeAll();
    }

    // standard error model
    AnnotatedChartDataModel2DEx stdErrModel = getStdErrorModel();
    if (stdErrModel == null) {
      stdErrModel = new AnnotatedChartDataModel2DEx(AnnotatedChartDataModel2DEx.STD_ERROR, true, false);
      models.add(stdErrModel);
    } else {
      stdErrModel.removeAll();
    }

    // normalize if requested
    if (isTestNormalized()) {
      // the response sum is divided by the curve count but the information sum by the row count.
      // For example, one binary and one two-delta item give count 4 and 2 rows.
      normalize(ya, count);

      normalize(yInformation, getRowCount());
    }

    // finally add test curve, test information curve and standard error
    for (int i = 0; i < xx.length; i++) {
      modelTest.add(xx[i], ya[i]);
      testInforModel.add(xx[i], yInformation[i]);

      // computed after normalization, so a normalized test uses the averaged information. An
      // information value of 0 gives an infinite standard error.
      stdErrModel.add(xx[i], 1.0d / Math.sqrt(yInformation[i]));
    }
  }

  /*
   * **** create test curve and information models ****
   */
  // test curve of only items selected
  private void createTestSelectedModels() {
    double[] yaTest = new double[xx.length];
    double[] yInformation = new double[xx.length];
    int selectedCount = 0;

    for (int row = 0; row < getRowCount(); row++) {

      if (selectedRows.contains(row)) {

        Collection<AnnotatedChartDataModel2DEx> models = getResponseModels(row);
        selectedCount += models.size();

        for (AnnotatedChartDataModel2DEx model : models) {
          for (int i = 0; i < xx.length; i++) {
            yaTest[i] += (Double) model.getYValueAt(i);
          }
        }

        // item information model
        AnnotatedChartDataModel2DEx model = getInformationModel(row);
        for (int i = 0; i < xx.length; i++) {
          yInformation[i] += (Double) model.getYValueAt(i);
        }
      }
    }

    // with nothing selected, the selected curves from the previous selection are left as they
    // were.
    if (selectedCount == 0) {
      return;
    }

    // test selected response model
    AnnotatedChartDataModel2DEx modelTest = getTestSelectedResponseModel();
    if (modelTest == null) {
      modelTest = new AnnotatedChartDataModel2DEx(AnnotatedChartDataModel2DEx.RESPONSE, true, true);
      models.add(modelTest);
    } else {
      modelTest.removeAll();
    }

    // test selected information model
    AnnotatedChartDataModel2DEx testInforModel = getTestSelectedInformationModel();
    if (testInforModel == null) {
      testInforModel = new AnnotatedChartDataModel2DEx(AnnotatedChartDataModel2DEx.INFORMATION, true, true);
      models.add(testInforModel);
    } else {
      testInforModel.removeAll();
    }

    // standard error model
    AnnotatedChartDataModel2DEx stdErrModel = getSelectedStdErrorModel();
    if (stdErrModel == null) {
      stdErrModel = new AnnotatedChartDataModel2DEx(AnnotatedChartDataModel2DEx.STD_ERROR, true, true);
      models.add(stdErrModel);
    } else {
      stdErrModel.removeAll();
    }

    // normalize if requested
    if (isTestNormalized()) {
      normalize(yaTest, selectedCount);

      normalize(yInformation, selectedRows.size());
    }

    // finally add test response and information curve
    for (int i = 0; i < xx.length; i++) {
      modelTest.add(xx[i], yaTest[i]);
      testInforModel.add(xx[i], yInformation[i]);

      // select standard error
      stdErrModel.add(xx[i], 1.0d / Math.sqrt(yInformation[i]));
    }

  }

  // get Item Response Curve families collection in list form column.
  // if it is binary, the number of items is one, if polychotomous, then more
  // than one.
  public Collection<AnnotatedChartDataModel2DEx> getResponseModels(int row) {
    // test curves are excluded through isTest, so only the per-item curves of this row are
    // returned.
    ArrayList<AnnotatedChartDataModel2DEx> list = new ArrayList<AnnotatedChartDataModel2DEx>();
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isResponse() && !model.isTest() && (model.getRow() == row)) {
        list.add(model);
      }
    }
    return list;
  }

  // information model of an item row
  public AnnotatedChartDataModel2DEx getInformationModel(int row) {
    for (AnnotatedChartDataModel2DEx model : models) {
      if (model.isInformation() && !model.isTest() && (model.getRow() == row)) {
        return model;
      }
    }
    return null;
  }

  // get array of values for x-axes.
  private double[] getXValues() {
    // computed once and cached, so changing xMin or xMax afterwards does not move existing points.
    if (xx == null) {
      final int delta = 20;
      xx = new double[2 * delta + 1];
      // inc comes from xMin alone, so the right side mirrors the left and reaches -xMin; the last
      // point is then forced to xMax. With the defaults there are 41 points and inc = 4.5 / 20 =
      // 0.225, giving xx[0] = -4.5, xx[19] = -0.225, xx[20] = 0, xx[21] = 0.225 and xx[40] = 4.5.
      final double inc = (-xMin) / delta;

      // negative side
      for (int i = 0; i < delta; i++) {
        xx[i] = xMin + i * inc;
      }

      // origin
      xx[delta] = 0.0d;

      // rest side
      for (int i = 1; i <= delta; i++) {
        xx[delta + i] = i * inc;
      }
      xx[2 * delta] = xMax;
    }

    return xx;
  }

  /*
   * ***** create dichotomous response model ****
   */
  private AnnotatedChartDataModel2DEx createResponseModel(int row, double[] xx,
      double a, double delta, double chi, int runIndex, String itemName) {
    AnnotatedChartDataModel2DEx model = new AnnotatedChartDataModel2DEx(row,
        runIndex, itemName,
        AnnotatedChartDataModel2DEx.RESPONSE, false, false);

    for (int i = 0; i < xx.length; i++) {
      double yy = response(xx[i], a, delta, chi);
      model.add(xx[i], yy);
    }

    // create full series name, not series name
    String fullName = String.format("a=%.3f,B=%.3f,c=%.3f", a, delta, chi);

    model.setFullSeriesName(fullName);

    return model;
  }

  private ArrayList<AnnotatedChartDataModel2DEx> createResponseModels(int row,
      double[] xx, double a,
      double[] deltas, int runIndex, String itemName) {
    ArrayList<AnnotatedChartDataModel2DEx> list = new ArrayList<AnnotatedChartDataModel2DEx>();

    // using full series name
    String fullSeriesName = String.format("a=%.3f", a);
    for (int i = 0; i < deltas.length; i++) {
      fullSeriesName += String.format(",B%d=%.3f", i + 1, deltas[i]);
    }

    // total curves is: 1 + delta.length
    for (int i = 0; i <= deltas.length; i++) {
      AnnotatedChartDataModel2DEx model = new AnnotatedChartDataModel2DEx(row,
          runIndex, itemName,
          AnnotatedChartDataModel2DEx.RESPONSE, false, false);
      model.setFullSeriesName(fullSeriesName);
      list.add(model);
    }

    double z = 0.0d;
    double pp[] = new double[deltas.length + 2];
    pp[0] = 1.0d;
    pp[deltas.length + 1] = 0.0d;
    for (int m = 0; m < xx.length; m++) {
      for (int i = 1; i <= deltas.length; i++) {
        // pp[i] is the logistic probability of scoring in category i or above. pp[0] = 1 and
        // pp[deltas.length + 1] = 0 bound the chain, so category i is pp[i] - pp[i + 1]. The
        // curves at one x add up to pp[0] - pp[last] = 1. Each difference is non-negative only
        // while the deltas ascend.
        z = Math.exp(a * xx[m] - deltas[i - 1]);
        pp[i] = z / (1 + z);
      }

      for (int i = deltas.length; i >= 0; i--) {
        double y = pp[i] - pp[i + 1];
        AnnotatedChartDataModel2DEx model = list.get(i);
        model.add(xx[m], y);
      }
    }

    return list;
  }

  private AnnotatedChartDataModel2DEx createInformationModel(int row,
      double[] xx,
      double a, double delta, double chi, int runIndex, String itemName) {
    // an existing information model for the row is cleared and reused, so rebuilding keeps the
    // same object.
    AnnotatedChartDataModel2DEx model = getInformationModel(row);
    if (model == null) {
      model = new AnnotatedChartDataModel2DEx(row, runIndex, itemName,
          AnnotatedChartDataModel2DEx.INFORMATION, false, false);
    } else {
      model.removeAll();
    }

    for (int i = 0; i < xx.length; i++) {
      double yy = information(xx[i], a, delta, chi);
      model.add(xx[i], yy);
    }

    // use full series name
    String name = String.format("a=%.3f,B=%.3f,c=%.3f-IIC", a, delta, chi);
    model.setFullSeriesName(name);
    return model;
  }

  // polychotomous information model
  private AnnotatedChartDataModel2DEx createInformationModel(int row,
      double[] xx,
      double a, double[] deltas, int runIndex, String itemName) {
    AnnotatedChartDataModel2DEx model = getInformationModel(row);
    if (model == null) {
      model = new AnnotatedChartDataModel2DEx(row, runIndex, itemName,
          AnnotatedChartDataModel2DEx.INFORMATION, false, false);
    } else {
      model.removeAll();
    }

    double z = 0.0d;
    double pp[] = new double[deltas.length + 2];
    pp[0] = 1.0d;
    pp[deltas.length + 1] = 0.0d;

    // conditional derivatives
    double pd[] = new double[deltas.length + 2];
    pd[0] = 0.0d;
    pd[deltas.length + 1] = 0.0d;

    for (int j = 0; j < xx.length; j++) {
      double yy = 0.0d;
      for (int i = 1; i <= deltas.length; i++) {

        z = Math.exp(a * xx[j] - deltas[i - 1]);
        pp[i] = z / (1 + z);
        // pd[i] is the derivative of pp[i] in x, i.e. a * pp[i] * (1 - pp[i]). pd[0] and pd[last]
        // stay 0 because the bounding probabilities are constant.
        pd[i] = a * z / ((1 + z) * (1 + z));
      }

      for (int i = 0; i <= deltas.length; i++) {
        // sum over categories of (P')^2 / P. A category probability of exactly 0 makes this term
        // infinite or NaN.
        yy += (pd[i] - pd[i + 1]) * (pd[i] - pd[i + 1]) / (pp[i] - pp[i + 1]);
      }

      model.add(xx[j], yy);
    }

    // put simple series name to the models instead. Simple name is like:
    // '1-name'
    String simpleName = createSimpleSeriesName(runIndex, itemName, false);

    model.setSimpleSeriesName(simpleName);

    return model;
  }

  /**
   * example: runIndex 2, itemName "Q5" and responseCurve false give "2-Q5-IIC"; with true the
   * suffix is dropped.
   */
  private String createSimpleSeriesName(int runIndex, String itemName,
      boolean responseCurve) {
    StringBuilder sb = new StringBuilder();
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(3);

    // series name, put they into current chart model
    sb.append(runIndex).append("-").append(itemName);

    String infor = "-IIC";
    if (responseCurve) {
      infor = "";
    }
    sb.append(infor);

    return sb.toString();
  }

  // dichotomous Item Response Curve "response" function
  // x = theta
  // a = item slope
  // B = item difficulty
  // c = pseudo-guessing supplement parameter in upper limit point.
  private static double response(double x, double a, double B, double chi) {
    double yy = 0.0d;
    // B is subtracted from a * x without scaling by a, so the curve passes its midpoint chi + (1 -
    // chi) / 2 at x = B / a. Example: a = 1, B = 0, chi = 0, x = 0 gives 0.5. When a * x - B goes
    // above about 709, Math.exp returns infinity and z / (1 + z) becomes NaN.
    double z = Math.exp(a * x - B);
    yy = chi + (1 - chi) * z / (1 + z);
    return yy;
  }

  // dichotomous Item Information Curve "information" function
  // x = theta
  // where W is the conditional response function
  private static double information(double x, double a, double B, double c) {
    double yy = 0.0d;
    double w = response(x, a, B, c);
    // with c = 0 this reduces to a * a * w * (1 - w), so a = 1 and w = 0.5 give 0.25. c = 1
    // divides by zero.
    yy = a * a * (1 - w) / w * (w - c) * (w - c) / ((1 - c) * (1 - c));
    return yy;
  }

  /*
   * ***** Util methods *****
   */
  // numItems - the number of curves to average over
  private void normalize(double[] test, int numItems) {
    // numItems of 0 would give infinity or NaN at every point. Callers only get here after their
    // count is nonzero.
    for (int i = 0; i < test.length; i++) {
      test[i] = test[i] / numItems;
    }
  }

  // no constructor arguments, so a grid (the item data, the missing chart's data) is recreated
  // through its no-argument constructor and then filled by the statements below.
  static final PersistenceDelegate GRID_DELEGATE = new DefaultPersistenceDelegate(
      new String[] {}) {

    @Override
    protected void initialize(Class<?> type, Object oldInstance,
        Object newInstance, Encoder out) {
      // contain inherit parent class's initialization statement
      super.initialize(type, oldInstance, newInstance, out);
      Statement statement = null;

      DefaultDataGridModelEx tableModel = (DefaultDataGridModelEx) oldInstance;
      int rowCount = tableModel.getRowCount();
      int columnCount = tableModel.getColumnCount();

      // dataType
      statement = new Statement(tableModel, "setDataType",
          new Object[] { tableModel.getDataType() });
      out.writeStatement(statement);
      // rowCount
      statement = new Statement(tableModel, "setRowCount",
          new Object[] { rowCount });
      out.writeStatement(statement);
      // columnCount, init first.
      statement = new Statement(tableModel, "setColumnCount",
          new Object[] { 0 });
      // columns are cleared first so the addColumn replays start from zero. Name and class are
      // set right after each addColumn, so index i refers to the column just added.
      out.writeStatement(statement);
      for (int i = 0; i < columnCount; i++) {
        // add columns
        statement = new Statement(tableModel, "addColumn",
            new Object[] { tableModel.getColumnValues(i) });
        out.writeStatement(statement);

        // columnName
        statement = new Statement(tableModel, "setColumnName", new Object[] {
            tableModel.getColumnName(i), i });
        out.writeStatement(statement);

        // columnClass
        statement = new Statement(tableModel, "setColumnClass", new Object[] {
            tableModel.getColumnClass(i), i });
        out.writeStatement(statement);
      }
    }
  };

  /**
   * Use XMLEncoder to save ItemChartModel and its PlotDataGridModel.</p>
   * <p>
   * Use DefaultPersistenceDelegate to initialize() the saving process for two
   * classes: ItemChartModel.class and PlotDataGridModel.class.
   * 
   * @param out
   *          output stream
   */

  @Override
  public void save(BufferedOutputStream out) {
    // these names select the values passed, in this order, to the (PlotDataGridModel, int, int)
    // constructor when the XML is decoded.
    PersistenceDelegate perDeleItem = new DefaultPersistenceDelegate(
        new String[] { "plotDataModel", "sequence", "chartType", }) {
      @Override
      protected void initialize(Class<?> type, Object oldInstance,
          Object newInstance, Encoder out) {
        // contain inherit parent class's initialization statement
        super.initialize(type, oldInstance, newInstance, out);

        ItemChartModel tcm = (ItemChartModel) oldInstance;
        Statement statement = null;

        // write selected rows to output
        statement = new Statement(tcm, "setSelectedRows",
            new Object[] { selectedRows });
        out.writeStatement(statement);

        // hasResponseCurve()
        boolean hasResponseCurve = tcm.hasResponseCurve();
        statement = new Statement(tcm, "setResponseCurve",
            new Object[] { hasResponseCurve });
        out.writeStatement(statement);
        // hasInformationCurve()
        boolean hasInformationCurve = tcm.hasInformationCurve();
        statement = new Statement(tcm, "setInformationCurve",
            new Object[] { hasInformationCurve });
        out.writeStatement(statement);
        // hasTestResponseCurve()
        boolean hasTestResponseCurve = tcm.hasTestResponseCurve();
        statement = new Statement(tcm, "setTestResponseCurve",
            new Object[] { hasTestResponseCurve });
        out.writeStatement(statement);
        // hasTestInformationCurve()
        boolean hasTestInformationCurve = tcm.hasTestInformationCurve();
        statement = new Statement(tcm, "setTestInformationCurve",
            new Object[] { hasTestInformationCurve });
        out.writeStatement(statement);
        // normalized status
        boolean normalized = tcm.isTestNormalized();
        statement = new Statement(tcm, "setTestNormalized",
            new Object[] { normalized });
        out.writeStatement(statement);
        // hasStandardErrorCurve()
        boolean hasStandardErrorCurve = tcm.hasStandardErrorCurve();
        statement = new Statement(tcm, "setStandardErrorCurve",
            new Object[] { hasStandardErrorCurve });
        out.writeStatement(statement);

        // select scope option
        int testCurveOption = tcm.getTestCurveOption();
        statement = new Statement(tcm, "setTestCurveOption",
            new Object[] { testCurveOption });
        out.writeStatement(statement);
      }
    };
    XMLEncoder encoder = new XMLEncoder(out);
    encoder.setPersistenceDelegate(PlotDataGridModel.class, GRID_DELEGATE);
    encoder.setPersistenceDelegate(ItemChartModel.class, perDeleItem);
    encoder.writeObject(this);
    // closing flushes the XML and also closes out, so the caller cannot write to that stream
    // afterwards.
    encoder.close();
  }
}
