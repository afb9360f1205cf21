/*
 * Builds chart objects for a statistics program from chart models. createChart picks a builder
 * from the model's chart type. Each builder makes the mappers, axes, grid and series, then returns
 * a Chart2D, a subclass of it, or a Chart3D. Several builders store their mappers, axes and ranges
 * in the static fields, and helpers such as createHistogramSeries, createNormalCurve,
 * createCumulativeCurve, createItemSeries and createItemScoreSeries read those fields instead of
 * taking arguments, so each helper must run after its builder has set them and before another
 * build replaces them. The line, area and pie builders register model listeners that rebuild or
 * refresh the chart whenever the model changes.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.Constants;
import com.caldalia.util.IRTConvert;
import com.caldalia.util.Statistics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.Grid;
import lt.monarch.chart.NormalizedMatrix;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.BarSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.chart2D.ErrorBarSeries;
import lt.monarch.chart.chart2D.PieSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.chart2D.ScatterSeries;
import lt.monarch.chart.chart2D.ScrollableAxis2DX;
import lt.monarch.chart.chart2D.ScrollableAxis2DY;
import lt.monarch.chart.chart2D.SimpleLinearLabelLayouter;
import lt.monarch.chart.chart2D.SplineSeries;
import lt.monarch.chart.chart3D.Axis3D;
import lt.monarch.chart.chart3D.Axis3DX;
import lt.monarch.chart.chart3D.Axis3DY;
import lt.monarch.chart.chart3D.Axis3DZ;
import lt.monarch.chart.chart3D.BarSeries3D;
import lt.monarch.chart.chart3D.Chart3D;
import lt.monarch.chart.chart3D.ChartRotator;
import lt.monarch.chart.chart3D.PlaneMapper3DX;
import lt.monarch.chart.chart3D.PlaneMapper3DY;
import lt.monarch.chart.chart3D.PlaneMapper3DZ;
import lt.monarch.chart.mapper.LabelAxisMapper;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.mapper.NormalizedMathRange;
import lt.monarch.chart.mapper.ScrollableLabelAxisMapper;
import lt.monarch.chart.mapper.ScrollableMathAxisMapper;
import lt.monarch.chart.marker.BaloonLabelMarker;
import lt.monarch.chart.marker.DotMarker;
import lt.monarch.chart.marker.SquareMarker;
import lt.monarch.chart.models.SimpleAnnotatedChartDataModel2D;
import lt.monarch.chart.models.SimpleChartDataModel2D;
import lt.monarch.chart.models.SimpleSurfaceChartDataModel;
import lt.monarch.chart.util.ColorThemesPlugin;
import lt.monarch.chart.util.DrillDown;
import lt.monarch.chart.view.ToolTipManager;

public class ChartFactory implements Constants {

	/** size of the markers for the MissingChart. */
	protected final static int markerSize = 20;
	
	/** the x-axis mapper */
	protected static AxisMapper xMapper;
	
	/** the y-axis mapper */
	protected static AxisMapper yMapper;
	
	/** the x-axis */
	protected static Axis2DX xAxis;
	
	/** the y-Axis */
	protected static Axis2DY yAxis;
	
	/** the title of xaxis */
	protected static String xAxisTitle;
	
	/** the title of yaxis */
	protected static String yAxisTitle;
	
	/** the x min */
	protected static double xMin = Double.MAX_VALUE;
	
	/** the x max */
	protected static double xMax = - Double.MAX_VALUE;
	
	/** the y min */
	protected static double yMin = Double.MAX_VALUE;
	
	/** the y max */
	protected static double yMax = - Double.MAX_VALUE;
	

    /** Creates a chart of the specified model.
     * @param chartModel the chart model.
     * @return the chart, or null if the chart type is not supported.
     */
    public static Chart createChart(ChartModel chartModel) {
        // Each case casts the model to the class its builder takes, so a model whose type code
        // does not match its class throws ClassCastException; a type code with no case leaves
        // chart null.
        Chart chart = null;
        switch (chartModel.getChartType()) {
            case 6:
                chart = createPieChart((PieChartModel)chartModel);
                break;
            // Types 1 and 2 share createLineChart; createConnectedSeries later tells them apart,
            // type 1 giving plain lines and any other type stacked areas.
            case 1:
            case 2:
                chart = createLineChart((MultiVariableChartModel)chartModel);
                break;
            case 7:
                chart = createBarChart((BarChartModel)chartModel);
                break;
            case 11:
                chart = createScatterChart((ScatterChartModel)chartModel);
                break;
            case 12:
                chart = createSurfaceChart((SurfaceChartModel)chartModel);
                break;
            case 10:
            	chart = createNPChart((OneVariableChartModel)chartModel);
            	break;
            case 8:
            	chart = createQuantileChart((OneVariableChartModel)chartModel);
            	break;
            case 9:
            	chart = createQQChart((QQChartModel)chartModel);
            	break;
            case 3:
            	chart = createHistogramChart((HistogramChartModel) chartModel);
            	break;
            case 14:
            	chart = createErrorChart((ErrorChartModel)chartModel);
            	break;
            case 18:
            	chart = createItemScoreChart((MultiVariableChartModel)chartModel);
            	break;
            case 13:
            	chart = createBoxChart((BoxChartModel)chartModel);
            	break;
            case 0:
            	chart = createMissingChart((MissingChartModel)chartModel);
            	break;
            case 19:
            	chart = createMissingZscoreChart((MissingChartModel)chartModel);
            	break;
        }

        return chart;
    }

    /**
     * Create a box chart.
     * @param chartModel the chart model.
     * @return the chart.
     */
    public static Chart createBoxChart(BoxChartModel chartModel) {
    	// The value axis spans the model's own min and max, and the beyond points added below
    	// share this mapper.
    	MathAxisMapper yMapper = new MathAxisMapper(chartModel.getMin(), chartModel.getMax());
    	String[] variables = chartModel.getVariables();
        double[] openData  = chartModel.getBottomValues();
        double[] closeData = chartModel.getTopValues();
        double[] minData   = chartModel.getMinValues();
        double[] maxData   = chartModel.getMaxValues();
        double[] medianData = chartModel.getMedianValues();
        // The five arrays are indexed by variable, so entry i of each belongs to variables[i].
        SimpleBoxDataModel boxModel = new SimpleBoxDataModel (variables, openData, minData, maxData,
                closeData, medianData);
        
        // create the chart
        Chart2D chart = new Chart2D();
        // The variable names are the category labels; the box series and the beyond scatter both
        // place their points at these labels.
        ScrollableLabelAxisMapper xMapper = new ScrollableLabelAxisMapper(variables);
        ScrollableAxis2DX axisX = new ScrollableAxis2DX(xMapper);
        axisX.setTitlePosition(1);
        axisX.setTitle("Variable");
        axisX.setTitlePosition(1);
        Axis2DY axisY = new Axis2DY(yMapper);
        axisY.setTitle("Value");
        axisY.setTitlePosition(1);
        Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
        grid.setXGridDepth(1);
        
        chart.addPlugin(new DrillDown());
        chart.addPlugin(new ToolTipManager());
        chart.setLeftYAxis(axisY);
        chart.setXAxis(axisX);
        
        // add the box series
        BoxSeries box = new BoxSeries(boxModel, xMapper, yMapper);
        box.setDrawMode(3);
        box.setCandleFillColor(Color.GREEN);
        box.setDownCandleFillColor(Color.BLUE);
        box.setUpCandleFillColor(Color.BLUE);
        
        // add the beyond values 
        SimpleChartDataModel2D scatterModel = new SimpleChartDataModel2D();
        // Collects every beyond value of every variable into one scatter model, each point keyed
        // by its variable's name, so a variable with three beyond values adds three points at its
        // label and a variable with none adds nothing.
        for (int i = 0; i < variables.length; i++) {
        	double[] beyonds = chartModel.getBeyondValues(i);
        	for (int j = 0; j < beyonds.length; j++) {
        		scatterModel.add(variables[i], beyonds[j]);
        	}
        }
        
        ScatterSeries scatterSeries = new ScatterSeries(scatterModel, axisX, axisY);
        DotMarker marker = new DotMarker();
        // The box's candle fill was just set to green, so the dots match it; the null check keeps
        // green if that getter gives null.
        Color color = box.getCandleFillColor();
        color = color != null ? color: Color.GREEN;
        marker.setFillColor(color);
        marker.setOutlineColor(Color.BLACK);
        scatterSeries.showMarkers(marker);
        
        // hide it from the legend since it is part of the box series
        scatterSeries.showLegend(false); 
        
        // lastly, add everything to the chart
        chart.setObjects(new ChartObject[] {grid, axisX, axisY, box, scatterSeries});
    	
    	return chart;
    }

	/**
	 * Create a bar chart with error bars.
	 * 
	 * @param chartModel the error chart model.
	 * @return the chart.
	 */
	private static Chart createErrorChart(ErrorChartModel chartModel) {
		Chart2D chart = new Chart2D();

		String[] variables = chartModel.getVariables();
		int groupCount = chartModel.getGroupCount();
		
		// find the y max and y min
		yMin = Double.MAX_VALUE;
		yMax = - Double.MAX_VALUE;
		// The range runs from mean minus std to mean plus std over every variable in every group;
		// yMin and yMax are the shared static fields, reset just above so a range left by an
		// earlier build cannot widen this one.
		for (int i = 0; i < groupCount; i++) {
			double[] means = chartModel.getMeans(i);
			double[] stds = chartModel.getStds(i);

			// means and stds are read at indexes 0 to variables.length - 1, so each group's arrays
			// need one entry per variable.
			for (int j = 0; j < variables.length; j++) {
				yMin = Math.min(yMin, means[j] - stds[j]);
				yMax = Math.max(yMax, means[j] + stds[j]);
			}
		}
		
		// A range inside (-1, 1) is widened by ten percent at both ends, e.g. -0.4..0.8 becomes
		// -0.44..0.88; any other range is rounded outward to whole numbers, e.g. 1.5..2.5 becomes
		// 1..3.
		if (Math.abs(yMin) < 1.0 && Math.abs(yMax) < 1.0) {
			yMin *= 1.1;
			yMax *= 1.1;
		} else {
			yMin = Math.floor(yMin);
			yMax = Math.ceil(yMax);
		}

		// create the mapper for x-axis and y-axis
		ScrollableLabelAxisMapper xMapper = new ScrollableLabelAxisMapper(
				variables);
		ScrollableMathAxisMapper yMapper = new ScrollableMathAxisMapper(yMin, yMax);

		ScrollableAxis2DX xAxis = new ScrollableAxis2DX(xMapper);
		xAxis.setTitle("Variable");
		xAxis.setTitlePosition(1);

		ScrollableAxis2DY yAxis = new ScrollableAxis2DY(yMapper);
		yAxis.setTitle("Value");
		yAxis.setTitlePosition(1);

		Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
		grid.setXGridDepth(2);
		grid.setGridColor(new Color(179, 224, 255));
		grid.setFillColor(new Color(230, 228, 131));

		// The grid and axes are set first, so the series added in the loop come after them in the
		// chart's object list.
		chart.setObjects(new ChartObject[] { grid, xAxis, yAxis });

		BarSeries.setSeriesSpacing(chart, 0.0f);

		for (int i = 0; i < groupCount; i++) {
			AnnotatedSimpleErrorBarDataModel errorBarModel = new AnnotatedSimpleErrorBarDataModel();
			// Bar heights are stored as mean minus yMin and the series' zero base is set to yMin,
			// so with yMin 1 a mean of 2 is stored as 1.
			AnnotatedSimpleChartDataModel2D meanModel = new AnnotatedSimpleChartDataModel2D(yMin);

			double[] means = chartModel.getMeans(i);
			double[] stds = chartModel.getStds(i);

			for (int j = 0; j < variables.length; j++) {
				errorBarModel.add(variables[j], means[j], stds[j]);
				meanModel.add(variables[j], means[j] - yMin);
			}

			// draw the mean
			BarSeries meanBarSeries = new BarSeries(meanModel, new PlaneMapper2D(), xMapper, yMapper);
			meanBarSeries.setFillColor(SeriesColor.getColor(i + 2));
			// Named by the group value when grouping, otherwise by the loop index, e.g. Group 0;
			// the legend shows only when there are two or more groups.
			meanBarSeries.setName("Group " + (chartModel.isGrouping() ? chartModel.getGroups()[i] : i));
			meanBarSeries.showLegend(groupCount > 1);
			meanBarSeries.setTransparencyValue(120);
			meanBarSeries.setZeroBaseValue(yMin);

			chart.addObject(meanBarSeries);

			// plot the error lines
			ErrorBarSeries errorBarSeries = new ErrorBarSeries(errorBarModel, new PlaneMapper2D(), xMapper, yMapper);
			errorBarSeries.setOutlineColor(new Color(209, 0, 139));
			chart.addObject(errorBarSeries);
		}
		
		chart.setLeftYAxis(yAxis);
		chart.setXAxis(xAxis);
		chart.addPlugin(new ToolTipManager());
		chart.addPlugin(new ColorThemesPlugin(6));
		
		return chart; 
	}
	
	/**
	 * Create an item chart.
	 * @param chartModel the item chart model.
	 * @return the item chart.
	 */
	public static Chart createTestItemChart(ItemChartModel chartModel) {
		// Minimum tick spacing for the x axis and for every left axis built below.
		final int tickSpace = 5;
		Axis2DY yResponseAxis = null;
		Axis2DY yInformationAxis = null;
		Axis2DY yStdErrorAxis = null;

		Collection<AnnotatedChartDataModel2DEx> models = chartModel.getTestModels();

		// No test curves means no chart, so callers must handle a null result.
		if (models.size() == 0) {
			return null; 
		}
		
		Chart2D chart = new Chart2D();
		
		// Each y maximum starts at 0, and every y axis below starts at 0, so a kind with no models
		// gets the range 0..0.
		double yResponseMax = 0.0;
		double yInformationMax = 0.0;
		double yStdErrorMax = 0.0;

		// the x range is this chart's own, not widened by charts built before
		xMin = Double.MAX_VALUE;
		xMax = - Double.MAX_VALUE;
		// Widens the x range over every model and keeps a separate y maximum for response,
		// information and standard error models; a model of none of these kinds only widens x.
		for (AnnotatedChartDataModel2DEx model : models) {
			xMin = Math.min(model.getXMin(), xMin);
			xMax = Math.max(model.getXMax(), xMax);

			if (model.isTestResponse()) {
				yResponseMax = Math.max(model.getYMax(), yResponseMax);
			} else if (model.isTestInformation()) {
				yInformationMax = Math.max(model.getYMax(), yInformationMax);
			} else if (model.isStdError()) {
				yStdErrorMax = Math.max(model.getYMax(), yStdErrorMax);
			}
		}

		xMapper = new ScrollableMathAxisMapper(xMin, xMax);
		xAxis = new ScrollableAxis2DX((ScrollableMathAxisMapper) xMapper);
		xAxis.setTitle("Latent Trait");
		xAxis.setTitlePosition(1);
		xAxis.setMinimumTickSpacing(tickSpace);
		chart.addObject(xAxis);
		
		MathAxisMapper yLeftMapper = null;
		MathAxisMapper yRightMapper = null;
		Axis2DY yLeftAxis = null;
		Axis2DY yRightAxis = null;
		
		// Picks the axis layout from the curves the model asks for. With standard error and
		// information, the left axis spans 0 to the larger of the response and information maxima
		// and serves both, and the right axis holds the standard error. With response and
		// information, each gets its own axis. Otherwise only a left axis is made, for response
		// alone or else information alone.
		if (chartModel.hasStandardErrorCurve() && chartModel.hasTestInformationCurve()) {
			yLeftMapper = new MathAxisMapper(0, Math.max(yResponseMax, yInformationMax));
			yLeftAxis = new Axis2DY(yLeftMapper);
			yLeftAxis.setTitle("Probability of Endorsements");
			yLeftAxis.setTitlePosition(1);
			yLeftAxis.setMinimumTickSpacing(tickSpace);
			yResponseAxis = yLeftAxis;
			yInformationAxis = yLeftAxis;
			chart.addObject(yLeftAxis);
			
			yRightMapper = new MathAxisMapper(0, yStdErrorMax);
			yRightAxis = new Axis2DY(yRightMapper);
			yRightAxis.setTitle("Standard Error");
			yRightAxis.setTitlePosition(1);
			yStdErrorAxis = yRightAxis;
			chart.addObject(yRightAxis);
			
		} else if (chartModel.hasTestResponseCurve() && chartModel.hasTestInformationCurve()) {
			yLeftMapper = new MathAxisMapper(0, yResponseMax);
			yLeftAxis = new Axis2DY(yLeftMapper);
			yLeftAxis.setTitle("Probability of Endorsements");
			yLeftAxis.setTitlePosition(1);
			yLeftAxis.setMinimumTickSpacing(tickSpace);
			yResponseAxis = yLeftAxis;
			chart.addObject(yLeftAxis);
			
			// In this layout the right information axis gets no title.
			yRightMapper = new MathAxisMapper(0, yInformationMax);
			yRightAxis = new Axis2DY(yRightMapper);
			yInformationAxis = yRightAxis;
			chart.addObject(yRightAxis);
			
		} else if (chartModel.hasTestResponseCurve()) {
			yLeftMapper = new MathAxisMapper(0, yResponseMax);
			yLeftAxis = new Axis2DY(yLeftMapper);
			yLeftAxis.setTitle("Probability of Endorsements");
			yLeftAxis.setTitlePosition(1);
			yLeftAxis.setMinimumTickSpacing(tickSpace);
			yResponseAxis = yLeftAxis;
			chart.addObject(yLeftAxis);
			
		} else {
			yLeftMapper = new MathAxisMapper(0, yInformationMax);
			yLeftAxis = new Axis2DY(yLeftMapper);
			yLeftAxis.setTitle("Probability of Endorsements");
			yLeftAxis.setTitlePosition(1);
			yLeftAxis.setMinimumTickSpacing(tickSpace);
			yInformationAxis = yLeftAxis;
			chart.addObject(yLeftAxis);
		}

		// The grid follows the left mapper, so its horizontal lines match the left axis ticks.
		Grid grid = new Grid(new PlaneMapper2D(), xMapper, yLeftMapper);
		chart.addObject(grid);
		
		// create the item series if available
		Collection<ChartSeries> chartSeries= createItemSeries(models, yResponseAxis, yInformationAxis, yStdErrorAxis);
		for (ChartSeries series: chartSeries) {
			chart.addObject(series);
		}
		
		// add the chart axis
		chart.addPlugin(new ToolTipManager());
		
		chart.setXAxis(xAxis);
		chart.setLeftYAxis(yLeftAxis);
		
		// Only the two-axis layouts set yRightAxis.
		if (yRightAxis != null) {
			chart.setRightYAxis(yRightAxis);
		}
		
		return chart;
	}
	
	/** Create an item chart of from the basic data model (user).
	 * @param chartModel the item chart data model.
	 * @return the item chart.
	 */
	public static Chart createItemChart(ItemChartModel chartModel) {
		final int tickSpace = 5;
		
		double yResponseMax = Double.MIN_VALUE;
		double yInformationMax = Double.MIN_VALUE;
		// These flags decide which y axes exist and which of them goes on the left.
		boolean hasResponseSeries = false;
		boolean hasInformationSeries = false;
		
		MathAxisMapper yResponseMapper = null;
		MathAxisMapper yInformationMapper = null;

		Axis2DY yResponseAxis = null;
		Axis2DY yInformationAxis = null;
		// Gathers the response and information models of the rows to show; getItemSeriesModels
		// decides which rows count.
		Collection<AnnotatedChartDataModel2DEx> models = getItemSeriesModels(chartModel);
		
		if (models.size() == 0) {
			return null; 
		}
		
		Chart2D chart = new Chart2D();

		// the x range is this chart's own, not widened by charts built before
		xMin = Double.MAX_VALUE;
		xMax = - Double.MAX_VALUE;
		for (AnnotatedChartDataModel2DEx model: models) {
			xMin = Math.min(model.getXMin(), xMin);
			xMax = Math.max(model.getXMax(), xMax);

			// The response range covers only response models, while the
			// information range covers only non-response models. Both start at Double.MIN_VALUE,
			// the smallest positive double.
			yResponseMax = model.isResponse() ? Math.max(model.getYMax(), yResponseMax) : yResponseMax;
			
			if (model.isResponse()) {
				hasResponseSeries = true;
			} else {
				hasInformationSeries = true;
				yInformationMax = Math.max(model.getYMax(), yInformationMax);
			}
		}
		
		// The response mapper is always built, even without response models, but it reaches an
		// axis only when hasResponseSeries is set.
		xMapper = new ScrollableMathAxisMapper(xMin, xMax);
		yResponseMapper = new MathAxisMapper(0, yResponseMax);

		if (hasInformationSeries) {
			yInformationMapper = new MathAxisMapper(0, yInformationMax);
		}

		xAxis = new ScrollableAxis2DX((ScrollableMathAxisMapper) xMapper);
		xAxis.setTitle("Latent Trait");
		xAxis.setTitlePosition(1);
		xAxis.setMinimumTickSpacing(tickSpace);
		chart.addObject(xAxis);

		if (hasResponseSeries) {
			yResponseAxis = new Axis2DY(yResponseMapper);
			yResponseAxis.setTitle("Probability of Endorsements");
			yResponseAxis.setTitlePosition(1);
			yResponseAxis.setMinimumTickSpacing(tickSpace);
			chart.addObject(yResponseAxis);
		}

		if (hasInformationSeries) {
			yInformationAxis = new Axis2DY(yInformationMapper);
			// The information axis gets triple the tick spacing, 15 instead of 5, and no title.
			yInformationAxis.setMinimumTickSpacing(3 * tickSpace);
			chart.addObject(yInformationAxis);
		}

		// The grid uses the response mapper when there are response curves, otherwise the
		// information mapper, matching whichever axis goes on the left.
		if (hasResponseSeries) {
			Grid grid = new Grid(new PlaneMapper2D(), xMapper, yResponseMapper);
			chart.addObject(grid);
		} else {
			Grid grid = new Grid(new PlaneMapper2D(), xMapper, yInformationMapper);
			chart.addObject(grid);
		}
		
		// create the item series if available
		Collection<ChartSeries> chartSeries = createItemSeries(models, yResponseAxis, yInformationAxis, null);
		for (ChartSeries series: chartSeries) {
			chart.addObject(series);
		}

		// add the chart axis
		chart.addPlugin(new ToolTipManager());

		chart.setXAxis(xAxis);
		// The response axis goes left, with information on the right when both exist; information
		// alone goes left.
		if (hasResponseSeries) {
			chart.addLeftYAxis(yResponseAxis);

			if (hasInformationSeries) {
				chart.addRightYAxis(yInformationAxis);
			}
		} else {
			chart.addLeftYAxis(yInformationAxis);
		}

		return chart;
	}

	/**
	 * Get all the models of item series.
	 * @param chartModel the item chart model.
	 * @return the item series models.
	 */
	private static Collection<AnnotatedChartDataModel2DEx> getItemSeriesModels(ItemChartModel chartModel) {
		// A row's response models are added before its information model, so createItemSeries
		// numbers and colours them in that order.
		ArrayList<AnnotatedChartDataModel2DEx> models = new ArrayList<AnnotatedChartDataModel2DEx>();

		// In multi-frame mode only the current row contributes, and only if it is among the
		// displayed rows; otherwise the list stays empty and createItemChart returns null.
		if (chartModel.isMultiFrame()) {
			// if it is a multiframe item chart
			for (int row: chartModel.getDisplayRows()) {
				if (row == chartModel.getCurrentRow()) {
					if (chartModel.hasResponseCurve()) {
						Collection<AnnotatedChartDataModel2DEx> responseModels = chartModel.getResponseModels(row);
						models.addAll(responseModels);
					}

					if (chartModel.hasInformationCurve()) {
						AnnotatedChartDataModel2DEx informationModel = chartModel.getInformationModel(row);
						models.add(informationModel);
					}
				}
			}

			return models;
		}

		// if it is the overlapping chart
		boolean binaryItemChart = true;

		// The overlapping chart takes the curves of every displayed row, so three rows with both
		// curves give each row's response models plus three information models.
		for (int row: chartModel.getDisplayRows()) {
			// add the response curve if any
			if (chartModel.hasResponseCurve()) {
				Collection<AnnotatedChartDataModel2DEx> responseModels = chartModel.getResponseModels(row);
				models.addAll(responseModels);
			}

			// add the information curve if any
			if (chartModel.hasInformationCurve()) {
				AnnotatedChartDataModel2DEx informationModel = chartModel.getInformationModel(row);
				models.add(informationModel);
			}

			if (binaryItemChart) {
				binaryItemChart = chartModel.isBinaryItem(row);
			}
		}

		return models;
	}

	/**
	 * Create an array of series from the item series models.
	 * @param models a list of models
	 * @param yResponseAxis response curve axis.
	 * @param yInformationAxis information axis.
	 * @param yStdErrorAxis standard error axis
	 * @return an array of chart series if any.
	 */
	private static Collection<ChartSeries> createItemSeries(Collection<AnnotatedChartDataModel2DEx> models, 
			Axis2DY yResponseAxis, Axis2DY yInformationAxis, Axis2DY yStdErrorAxis) {
		// Builds one spline per model and picks its y axis by the model's kind: response,
		// information or standard error.
		ArrayList<ChartSeries> chartSeries = new ArrayList<ChartSeries>();
		
		// index is raised before use, so the first series gets colour 1 and text marker 1, the
		// second colour 2 and marker 2, and so on.
		int index = 0;
		SplineSeries series = null;
		for (AnnotatedChartDataModel2DEx model : models) {
			if (model.isResponse()) {
				// The x axis is the static xAxis, so the calling builder must have set it first.
				series = new SplineSeries(model, xAxis, yResponseAxis);
			} else if (model.isInformation()) {
				series = new SplineSeries(model, xAxis, yInformationAxis);
				// Information curves get a thin solid line and standard error curves a thin dashed
				// one with 12-unit dashes and gaps; response curves keep the default stroke.
				series.setStroke(new BasicStroke(1.0f));
			} else if (model.isStdError()) {
				series = new SplineSeries(model, xAxis, yStdErrorAxis);
				series.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.0f,
						new float[] { 12.0f, 12.0f }, 0.0f));
			}

			index++;

			String seriesName = model.getFullSeriesName();
			series.setName(seriesName);
			series.setLineColor(SeriesColor.getColor(index));
			series.showMarkers(new TextMarker(index));
			
			chartSeries.add(series);
		}
		
		return chartSeries;
	}
	
	private static Chart createBarChart(BarChartModel chartModel) {
		Map<Object, ?> map = null;
		// An empty value collection gives no chart.
		Collection<Double> variableValues = chartModel.getVariableValue();

		if (variableValues.size() == 0) {
			return null;
		}
		
		// The map holds one entry per distinct value, paired with its percentage or frequency.
		if (chartModel.isPercentage()) {
			map = Statistics.getPercentages(variableValues);
		} else {
			map = Statistics.getFrequencies(variableValues);
		}

		ArrayList<Comparable<Object>> keys = new ArrayList<Comparable<Object>>();
		
		// Null keys are left out of the labels, and the remaining keys must be mutually comparable
		// for the sort.
		for (Object key: map.keySet()) {
			if (key == null) {
				continue;
			}
			
			keys.add((Comparable<Object>) key);
		}

		Collections.sort(keys);

		// The label mapper gets the keys in sorted order, which sets their order along the
		// category axis; the value mapper spans 0 to the tallest bar plus 5 percent, as computed
		// by max.
		xMapper = new LabelAxisMapper();
		yMapper = new MathAxisMapper();
		((MathAxisMapper) yMapper).setRange(0.0, max(chartModel));
		
		for (Object key: keys) {
			((LabelAxisMapper) xMapper).registerKey(key);
		}

		// draw the bar chart
		if (chartModel.isVertical()) {
			xAxis = new Axis2DX(yMapper); 
			yAxis = new Axis2DY(xMapper); 
		} else {
			xAxis = new Axis2DX(xMapper); 
			yAxis = new Axis2DY(yMapper); 
		}

		xAxis.setTitle(chartModel.getVariableName());
		xAxis.setTitlePosition(1); 

		yAxis.setTitlePosition(1);
		yAxis.setLabelLayout(new SimpleLinearLabelLayouter());

		Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
		Chart2D chart = new Chart2D();
		chart.setObjects(new ChartObject[] { grid, xAxis, yAxis });
		chart.setYAxis(yAxis);
		chart.setXAxis(xAxis);

		// With a group variable the map is rebuilt as group to per-value map, and each inner map
		// becomes its own series, coloured by position and named after its group.
		if (chartModel.isGrouping()) {
			// grouping variable
			Collection<Double> variableValue = chartModel.getVariableValue();
			Vector<Object> groupValue = chartModel.getGroupValue();

			if (chartModel.isPercentage()) {
				map = Statistics.getGroupPercentages(variableValue, groupValue);
			} else {
				map = Statistics.getGroupFrequencies(variableValue, groupValue);
			}

			Vector<BarSeries> series = new Vector<BarSeries>();
			int index = 0;

			for (Object key : map.keySet()) {
				BarSeries aSeries = createBarSeries((Map<?, ?>)map.get(key), xMapper, yMapper);
				
				series.add(aSeries);
				
				aSeries.setFillColor(SeriesColor.getColor(index));
				aSeries.setName(key.toString());
				aSeries.setShowNullValues(chartModel.isShowNullValues());
				index++;
			}

			for (BarSeries bs : series) {
				if (chartModel.isVertical()) {
					bs.setOrientation(1);
				} else {
					bs.setOrientation(0);
				}
			}

			// When bars are not parallel, each series stacks on the one before it, so the first
			// group sits on the base and later groups pile on top.
			if (!chartModel.isParallel()) {
				Iterator<BarSeries> iterator = series.iterator();
				BarSeries previousSeries = iterator.next();
				
				while (iterator.hasNext()) {
					BarSeries nextSeries = iterator.next();
					nextSeries.setStackBaseSeries(previousSeries);
					previousSeries = nextSeries;
				}
			}  

			for (Iterator<BarSeries> iterator = series.iterator(); iterator.hasNext();) {
				chart.addObject(iterator.next());
			}
		} else { 
			// Without groups, one blue series takes the whole map.
			BarSeries bars1 = createBarSeries(map, xMapper, yMapper);

			if (chartModel.isVertical()) {
				bars1.setOrientation(1);
			} else {
				bars1.setOrientation(0);
			}

			bars1.setName(chartModel.getVariableName());
			bars1.setShowNullValues(chartModel.isShowNullValues());
			chart.addObject(bars1);
		}
		
		// Percent mode formats the value axis with one decimal and a percent sign; DecimalFormat's
		// % multiplies by 100, so 0.25 shows as 25 %.
		if (chartModel.isPercentage()) {
			((MathAxisMapper) yMapper).setNumberFormat(new DecimalFormat("#.# %"));
		}
		
		if (chartModel.isPercentage()) {
			yAxis.setTitle("Relative Frequency");
		} else {
			yAxis.setTitle("Quantity");
		}

		return chart;
	}

	/**
	 * Create a histogram chart
	 * @param chartModel the histogram chart model.
	 * @return the chart, or null if there are no values.
	 */
	private static Chart createHistogramChart(HistogramChartModel chartModel) {
		// No values, no chart.
		Collection<Double> variableValues = chartModel.getVariableValue();
		
		if (variableValues.size() == 0) {
			return null;
		}
		
		Collection<BarSeries> barSeries = new ArrayList<BarSeries>();

		// HistogramInfo derives the bins from the model; frequencies maps bin numbers to counts or
		// shares, and its largest value sets the range for plain bars.
		HistogramInfo histogramInfo = new HistogramInfo(chartModel);
		TreeMap<Integer, Double> frequencies = histogramInfo.getFrequencies();

		double frequencyMax = Collections.max(frequencies.values());
		
		xMapper = new LabelAxisMapper();
		// Bins are registered as labels 1 to the number of bins, so the bin keys must run from 1
		// without gaps to line up with createHistogramSeries.
		for (int bin = 1; bin <= frequencies.size(); bin++) {
			((LabelAxisMapper) xMapper).registerKey(bin);
		}

		yMapper = new MathAxisMapper();
		
		// A cumulative curve can reach the total, so with a cumulative or combined curve the axis
		// spans 0 to 1 for relative frequency or 0 to the number of values; otherwise it spans 0
		// to the tallest bin.
		if (chartModel.isCombinedCurve() || chartModel.isCumulativeCurve()) {
			if (chartModel.isRelativeFrequency()) {
				((MathAxisMapper)yMapper).setRange(0.0, 1.0);
			} else {
				((MathAxisMapper)yMapper).setRange(0.0, variableValues.size());
			}
		} else {
			((MathAxisMapper)yMapper).setRange(0.0, frequencyMax);
		}
		
		if (chartModel.isRelativeFrequency()) {
			((MathAxisMapper) yMapper).setNumberFormat(new DecimalFormat("#.# %"));
		}
		
		xAxis = new Axis2DX(xMapper);
		xAxis.setTitle(chartModel.getVariableName());
		xAxis.setTitlePosition(1);
		
		yAxis = new Axis2DY(yMapper);
		if (chartModel.isRelativeFrequency()) {
			yAxis.setTitle("Relative Frequency");
		} else {
			yAxis.setTitle("Frequency");
		}
		
		yAxis.setTitlePosition(1);
		yAxis.setLabelLayout(new SimpleLinearLabelLayouter());
		
		MathAxisMapper yRightMapper = new MathAxisMapper();
		yRightMapper.setRange(0.0, frequencies.size());
		
		Axis2DY rightAxisY = new Axis2DY(yRightMapper);
		rightAxisY.setTitle("Frequency");
		rightAxisY.setTitlePosition(1);
		
		Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
		
		// HistogramChart receives the model and the HistogramInfo, and for grouped data the bar
		// series are also handed to it below.
		HistogramChart chart = new HistogramChart(chartModel, histogramInfo);
		chart.setObjects(new ChartObject[] { grid, xAxis, yAxis});
		
		chart.setYAxis(yAxis);
		chart.setXAxis(xAxis); 
				
		// Group series stack each on the previous one, as in the bar chart, so a bin's bars add up
		// across groups.
		if (chartModel.isGrouping()) {
			Collection<BarSeries> series = createGroupHistogramSeries(histogramInfo);
			
			for (BarSeries s : series) {
				chart.addObject(s);
			}
			
			Iterator<BarSeries> seriesIterator = series.iterator();
			BarSeries previousSeries = seriesIterator.next();
			
			while (seriesIterator.hasNext()){
				BarSeries nextSeries = seriesIterator.next();
				nextSeries.setStackBaseSeries(previousSeries);
				
				previousSeries = nextSeries;
			}
			
			barSeries.addAll(series);
			chart.setBarSeries(series);
			
		} else {
			// The single series is built from the static mappers set just above.
			BarSeries bars1 = createHistogramSeries(frequencies);
			chart.addObject(bars1);
			bars1.setName(chartModel.getVariableName());
			barSeries.add(bars1); 
		}
		
		// Normal, cumulative and combined are checked in that order, so a model flagged for more
		// than one gets only the first that matches; combined draws both curves.
		if (chartModel.isNormalCurve()) {
			ChartSeries curve = createNormalCurve(chartModel, histogramInfo);
			
			if (curve != null) {
				chart.addObject(curve);
			}
			
		} else if (chartModel.isCumulativeCurve()) {
			ConnectedSeries curve = createCumulativeCurve(histogramInfo);
			
			if (curve != null) {
				chart.addObject(curve);
			}
			
		} else if (chartModel.isCombinedCurve()) {
			ChartSeries curve = createNormalCurve(chartModel, histogramInfo);
			
			if (curve != null) {
				chart.addObject(curve);
			}
			
			ConnectedSeries series = createCumulativeCurve(histogramInfo);
			
			if (series != null) {
				chart.addObject(series);
			}

		}
		
		// Zero bar spacing makes adjacent bins touch.
		BarSeries.setBarSpacing(chart, 0.0f);
		
		return chart;
	}
	
	/**
	 * Create the item score chart. 
	 * @param chartModel the item score chart.
	 * @return the item score chart
	 */
	private static Chart createItemScoreChart(MultiVariableChartModel chartModel) {
		// One series a variable, the observed scores first, draws how often each score occurs.
		ArrayList<Map<Double, Integer>> maps = new ArrayList<Map<Double, Integer>>();
		// yMax starts at 1, so a chart whose variables have no scores still gets the count axis
		// 0..1.
		int yMax = 1;
		for (ArrayList<Double> values : chartModel.getValues()) {
			ArrayList<Double> scores = new ArrayList<Double>(values);
			// Nulls are dropped before counting, and the TreeMap orders scores ascending, so the
			// line runs from low to high score; e.g. scores 1, 2, 2, 3 give the points (1,1),
			// (2,2), (3,1).
			scores.removeIf(v -> v == null);
			Map<Double, Integer> map = new TreeMap(Statistics.getFrequencies(scores));
			maps.add(map);
			for (Integer count : map.values()) {
				yMax = Math.max(yMax, count);
			}
		}

		// The x axis spans the smallest to the largest score over all variables.
		xMapper = new MathAxisMapper(Statistics.min(chartModel.getValues()), Statistics.max(chartModel.getValues()));
		yMapper = new MathAxisMapper(0, yMax);
		xAxis = new Axis2DX(xMapper);
		yAxis = new Axis2DY(yMapper);

		Chart2D chart = new Chart2D();
		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);
		chart.setObjects(new ChartObject[] { new Grid(new PlaneMapper2D(), xMapper, yMapper), xAxis, yAxis });
		// The series are built with the static xAxis and yAxis set above; colour and name follow
		// the variable's position i.
		for (int i = 0; i < maps.size(); i++) {
			ConnectedSeries series = createItemScoreSeries(maps.get(i));
			series.setLineColor(SeriesColor.getColor(i));
			series.setName(chartModel.getVariables()[i]);
			chart.addObject(series);
		}
		
		return chart;
	}
	
	private static Chart createLineChart(MultiVariableChartModel chartModel) {
		ArrayList<ArrayList<Double>> values = chartModel.getValues();
		
		// The x axis runs from 0 to the row count of the first variable, and the y axis from the
		// smallest value to top, which allows for stacked areas.
		int rowCount = values.get(0).size();
		
		yMapper = new MathAxisMapper(Statistics.min(values), top(chartModel));
		xMapper = new MathAxisMapper(0, rowCount);

		xAxis = new Axis2DX(xMapper);
		yAxis = new Axis2DY(yMapper);

		Chart2D chart = new Chart2D();

		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
		chart.addPlugin(new ToolTipManager());
		chart.addObject(grid);
		chart.addObject(xAxis);
		chart.addObject(yAxis);
		Iterator<ConnectedSeries> iterator = null;

		// Type 1 gives plain line series, any other type stacked area series.
		Vector<ConnectedSeries> series = createConnectedSeries(chartModel, xAxis, yAxis);

		for (iterator = series.iterator(); iterator.hasNext();) {
			chart.addObject((ChartSeries) iterator.next());
		}

		// On a model change the listener clears the chart and rebuilds it through updateLineChart
		// with scrollable axes; it passes the static xAxis and yAxis, which updateLineChart
		// replaces only in its own parameters.
		chartModel.addChartModelListener(new ChartModelListener() {
			@Override
			public void modelChanged(EventObject e) {
				MultiVariableChartModel lineChartModel = (MultiVariableChartModel) e.getSource();
				String[] columnNames = lineChartModel.getVariables();
				
				updateLineChart(chart, xAxis, yAxis, lineChartModel, columnNames);
			}
		});

		return chart;
	}

	private static Chart createMissingChart(MissingChartModel chartModel) {
		final DataGridModelEx dataModel = chartModel.getDataModel();

		int rowCount = dataModel.getRowCount();
		int columnCount = dataModel.getColumnCount();

		// An empty grid gives no chart.
		if (rowCount <= 0 || columnCount <= 0) {
			return null;
		}
		
		// Row labels run downward, so 3 rows give labels 3, 2, 1 and row 1 appears at the top;
		// column labels run from 1 to the column count.
		Integer[] rows = new Integer[rowCount];
		for (int i = 0; i < rowCount; i++) {
			rows[i] = rowCount - i;
		}

		Integer[] cols = new Integer[columnCount];
		for (int i = 0; i < columnCount; i++) {
			cols[i] = i + 1;
		}

		xMapper = new ScrollableLabelAxisMapper(cols);
		yMapper = new ScrollableLabelAxisMapper(rows);

		xAxis = new ScrollableAxis2DX((ScrollableLabelAxisMapper) xMapper);
		xAxis.setTitlePosition(1);
		xAxis.setDrawLastLabel(true);

		yAxis = new ScrollableAxis2DY((ScrollableLabelAxisMapper) yMapper);
		yAxis.setTitlePosition(1);

		columnCount = dataModel.getColumnCount();

		ArrayList<Integer> xx = new ArrayList<Integer>();
		ArrayList<Integer> yy = new ArrayList<Integer>();

		// Adds one point per present cell at (column + 1, row + 1), so missing cells leave gaps
		// and the dots mark where data exists.
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				if (dataModel.isMissingValueAt(i, j) == false) {
					xx.add(j + 1);
					yy.add(i + 1);
				}
			}
		} 
		
		SimpleChartDataModel2D model = new SimpleChartDataModel2D(xx.toArray(new Integer[0]), yy.toArray(new Integer[0]));

		ScatterSeries scatterSeries = new ScatterSeries(model, xAxis, yAxis);
		scatterSeries.setSortedSeries(true);

		// The marker is built from the chart model and drawn at markerSize, the same size
		// MissingChart2D receives.
		SquareMarker marker = new ColorSquareMarker(chartModel);
		marker.setDotSize(markerSize);
		marker.setFillColor(Color.GREEN);
		marker.setOutlineColor(Color.BLACK);
		scatterSeries.showMarkers(marker);

		MissingChart2D chart = new MissingChart2D(chartModel, (ScrollableLabelAxisMapper) xMapper, 
				(ScrollableLabelAxisMapper) yMapper, markerSize);
		chart.setObjects(new ChartObject[] { scatterSeries, xAxis, yAxis });
		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		return chart;
	}

	@SuppressWarnings("unchecked")
	private static Chart createMissingZscoreChart(MissingChartModel chartModel) {
		final DefaultDataGridModelEx dataModel = chartModel.getDataModel();

		// min and max collect the plotted z-scores over all columns.
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;

		int rowCount = dataModel.getRowCount();
		int colCount = dataModel.getColumnCount();
		
		// Every column gets a bar model, even a non-numeric one, so barModels lines up with the
		// column index used when the series are added below.
		SimpleAnnotatedChartDataModel2D[] barModels = new SimpleAnnotatedChartDataModel2D[colCount];

		for (int i = 0; i < colCount; i++) {
			String colName = dataModel.getColumnName(i);		
			SimpleAnnotatedChartDataModel2D barModel = new SimpleAnnotatedChartDataModel2D ();

			barModels[i] = barModel;

			// Non-numeric columns keep an empty model.
			if (!dataModel.isDigitalColumn(i)) {
				continue;
			}

			Collection<Object> values = dataModel.getColumnValues(i);
			// The values iterator moves once per row, so the column must hold at least rowCount
			// values.
			Iterator<Object> valueIterator = values.iterator();

			double upper = 9999.0;
			double mean = chartModel.getMean(i);
			double std = chartModel.getStd(i);

			for (int j = 0; j < rowCount; j++) {
				Object value = valueIterator.next();

				// Missing cells get 11, excluded rows 15 and a zero std 9999; all three fail the <
				// 11 test below and are not plotted. Any other value becomes a z-score, e.g. 12
				// with mean 10 and std 2 gives 1.0.
				if (dataModel.isMissingValueAt(j, i)) {
					upper = 11;
				} else if (chartModel.isExcludeRow(j)) {
					upper = 15;
				} else if (std == 0.0){
					upper = 9999.0;
				} else {
					upper = (((Double) value) - mean) / std;
				}
				
				// add it only if it is a non-missing Z-score
				if (upper < 11) { 
					// The tooltip shows the variable, the row index j and the z-score, while the
					// bar is placed at case j + 1.
					String tooltip = String.format("Variable:%s\nCase:%d\n,Z-score:%f", colName, j, upper);
					barModel.add(j + 1, upper, "", tooltip);
					
					min = Math.min(min, upper);
					max = Math.max(max, upper);
				}
			}

			// Rounding outward after each column keeps the range on whole numbers, e.g. -1.3..2.4
			// becomes -2..3.
			min = Math.floor(min);
			max = Math.ceil(max);
		}	

		Integer[] rows = new Integer[rowCount];
		for (int i = 0; i < rowCount; i++) {
			rows[i] = i + 1;
		}

		Integer[] cols = new Integer[colCount];
		for (int i = 0; i < colCount; i++) {
			cols[i] = i + 1;
		}

		// The x axis has one label per case, 1 to rowCount, matching the j + 1 positions of the
		// bars.
		xMapper = new ScrollableLabelAxisMapper(rows); 
		// The z-score axis spans the rounded min and max of every plotted value.
		yMapper = new MathAxisMapper();
		((MathAxisMapper)yMapper).setRange(min, max); 

		xAxis = new ScrollableAxis2DX((ScrollableLabelAxisMapper) xMapper);
		xAxis.setTitle("Case Sequence");
		xAxis.setTitlePosition(1);
		xAxis.setDrawLastLabel(true);

		yAxis = new Axis2DY(yMapper);
		yAxis.setTitle("Z-score");
		yAxis.setTitlePosition(1); 
		yAxis.setLabelLayout(new SimpleLinearLabelLayouter());

		Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
		
		// The chart gets the case mapper and markerSize.
		MissingZscoreChart3D chart = new MissingZscoreChart3D (chartModel, (ScrollableLabelAxisMapper)xMapper, markerSize);

		chart.setObjects(new ChartObject[] { grid, xAxis, yAxis });

		// add the columns from the bottom to the top
		for (int i = colCount - 1; i >= 0; i--) {
			// Series are added from the last column to the first; colour follows the column index,
			// with black swapped for grey, and each series is named after its column.
			BarSeries3D barSeries = new BarSeries3D(barModels[i], new PlaneMapper2D(), xMapper, yMapper);
			barSeries.setOrientation(0);	
			
			Color c = SeriesColor.getColor(i);
			
			if (c.equals(Color.BLACK)) {
				c = Color.GRAY;
			}
			
			barSeries.setFillColor(c);
			barSeries.setOutlineColor(Color.RED);
			barSeries.setTransparencyValue(255);
			barSeries.setName(dataModel.getColumnName(i));
			chart.addObject(barSeries);
		}

		chart.setYAxis(yAxis);
		chart.setXAxis(xAxis);
		
		chart.setRotationAngle(0.33F);
		chart.setElevationAngle(0.16F);
		chart.addPlugin(new ToolTipManager());
		
		return chart; 
	}	
	
	private static Chart createNPChart(OneVariableChartModel chartModel) {
		Chart2D chart = new Chart2D();

		// Nulls and the system missing value are dropped, then the rest is sorted, so position k
		// in variableValues matches position k in npValues.
		ArrayList<Double> values = chartModel.getValues();
		ArrayList<Double> variableValues = new ArrayList<Double>();
		for (Double v : values) {
			if (v == null || v.doubleValue() == SYS_MISS_VALUE) {
				continue;
			}
			
			variableValues.add(v);
		}
		
		Collections.sort(variableValues);
		int variableSize = variableValues.size();
		int index = 0;
		double[] npValues = new double[variableSize];
		for (Double d : variableValues) {
			double v = d;
			npValues[index++] = v;
		}

		// The loop below treats npValues as the ranks left by Statistics.rank, one per sorted
		// value.
		Statistics.rank(npValues);

		// Each rank r becomes the plotting position (r - 1/3) / (n + 1/3) and then the standard
		// normal quantile; with n = 4 the first rank gives 0.667 / 4.333 = 0.154. Positions above
		// 0.999999 or below 1e-6 are set to 4.75 or -4.75 without calling gauinv.
		double third = 1.0 / 3.0;
		double nthird = variableSize + third;
		for (int k = 0; k < variableSize; k++) {
			double ttemp = (npValues[k] - third) / nthird;
			
			if (ttemp > 0.999999) {
				npValues[k] = 4.75;
			} else if (ttemp < 1E-6) {
				npValues[k] = -4.75;
			} else {
				npValues[k] = Statistics.gauinv(ttemp);
			}
		}
		
		// These locals, and the mappers and axes below, shadow the static fields, so this chart
		// leaves the shared state unchanged.
		double xMin = Double.MAX_VALUE;
		double xMax = - Double.MAX_VALUE;
		for (Double d : variableValues) {
			double v = d;
			xMin = Math.min(xMin, v);
			xMax = Math.max(xMax, v);
		}
		MathAxisMapper xMapper = new MathAxisMapper(xMin, xMax);

		double yMin = Double.MAX_VALUE;
		double yMax = Double.MIN_VALUE;
		for (double npv: npValues) {
			yMin = Math.min(yMin, npv);
			yMax = Math.max(yMax, npv);
		}
		MathAxisMapper yMapper = new MathAxisMapper(yMin, yMax);

		Axis2DX xAxis = new Axis2DX(xMapper);
		String xAxisTitle = chartModel.getVariableName();
		xAxis.setTitle(xAxisTitle);
		xAxis.setTitlePosition(1); 
		xAxis.setDrawLastLabel(true);

		Axis2DY yAxis = new Axis2DY(yMapper);
		String yAxisTitle = "Expected Normal Value";
		yAxis.setTitle(yAxisTitle);
		yAxis.setTitlePosition(1); 

		Double[] xx = variableValues.toArray(new Double[0]);
		Double[] yy = new Double[variableSize];
		
		for (int i = 0; i < variableSize; i ++) {
			yy[i] = npValues[i];
		}

		SimpleChartDataModel2D model = new SimpleChartDataModel2D(xx, yy);

		ScatterSeries scatterSeries = new ScatterSeries(model, xAxis, yAxis);
		scatterSeries.setSortedSeries(true); 
		
		DotMarker marker = new DotMarker();
		marker.setFillColor(Color.GREEN);
		marker.setOutlineColor(Color.BLACK);
		scatterSeries.showMarkers(marker);
		
		chart.setObjects(new ChartObject[] { scatterSeries, xAxis, yAxis });

		// plot normal line
		double mean = Statistics.mean(variableValues);
		double std  = Statistics.standardDeviation(variableValues);
		
		// The reference line joins the z-scores (x - mean) / std of the smallest and largest
		// value, and normally distributed data falls near it; with a zero std no line is drawn.
		if (Math.abs(std) > 0.0) {
			Double[] x = new Double[2];
			Double[] y = new Double[2];
			
			x[0] = xx[0];
			x[1] = xx[variableSize - 1];
			
			y[0] = (x[0] - mean) / std;
			y[1] = (x[1] - mean) / std;
			
			model = new SimpleChartDataModel2D(x, y);
			ConnectedSeries lineSeries = new ConnectedSeries(model, xAxis, yAxis);
			lineSeries.setStroke(new BasicStroke(1.0f));
			
			chart.addObject(lineSeries);
		}
	
		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		return chart; 
	} 

	private static Chart createPieChart(PieChartModel chartModel) {
		Map<Object, Object> map = chartModel.getValue();
		
		// Keys become slices and values their sizes, in the map's iteration order.
		SimpleChartDataModel2D model = new SimpleChartDataModel2D(map.keySet(), map.values());

		PieSeries pie = new PieSeries(model);
		// Segments 8 and 9 get fixed colours, and the other segments keep the series' defaults.
		pie.setSegmentColor(8, new Color(153, 153, 255));
		pie.setSegmentColor(9, new Color(153, 51, 102));

		Chart2D chart = new Chart2D();
		chart.setObjects(new ChartObject[] { pie });

		// On each model change the chart is cleared and a fresh pie is built from the current map;
		// an empty map leaves the chart with no objects.
		chartModel.addChartModelListener(new ChartModelListener() {
			@Override
			public void modelChanged(EventObject e) {
				chart.cleanup();

				Map map = chartModel.getValue();
				if (!map.isEmpty()) {
					SimpleChartDataModel2D model = new SimpleChartDataModel2D(map.keySet(), map.values());

					PieSeries pie = new PieSeries(model);
					pie.setSegmentColor(8, new Color(153, 153, 255));
					pie.setSegmentColor(9, new Color(153, 51, 102));

					chart.setObjects(new ChartObject[] { pie });
				}
			}
		});

		return chart;
	}

	private static Chart createQuantileChart(OneVariableChartModel chartModel) {
		Chart2D chart = new Chart2D();

		Collection<Double> yValues = chartModel.getValues();

		double xMin = 0.0;
		double xMax = 1.0;
		// The model needs at least one value, since Collections.min and max throw on an empty
		// collection.
		double yMin = Collections.min(yValues);
		double yMax = Collections.max(yValues);

		MathAxisMapper xMapper = new MathAxisMapper(xMin, xMax);
		MathAxisMapper yMapper = new MathAxisMapper(yMin, yMax);

		// The first mapper is used only for its tick step: the range is widened by one step at
		// each end and a new mapper is built, so values 2..9 with a step of 1 would give 1..10.
		NormalizedMathRange yRange = (NormalizedMathRange) yMapper.getRange();
		yMin -= yRange.getStep();
		yMax += yRange.getStep();

		yMapper = new MathAxisMapper(yMin, yMax);

		Axis2DX xAxis = new Axis2DX(xMapper);
		String xAxisTitle = "Fractions of the data";
		xAxis.setTitle(xAxisTitle);
		xAxis.setTitlePosition(1);
		xAxis.setDrawLastLabel(true);

		Axis2DY yAxis = new Axis2DY(yMapper);
		String yAxisTitle = chartModel.getVariableName();
		yAxis.setTitle(yAxisTitle);
		yAxis.setTitlePosition(1);

		int valueCount = yValues.size();
		
		Double[] yy = yValues.toArray(new Double[0]);
		Double[] xx = new Double[valueCount];
		
		// Value i sits in the middle of its share of 0..1, so with 4 values x is 0.125, 0.375,
		// 0.625 and 0.875.
		double interval = 1.0 / valueCount;
		for (int i = 0; i < valueCount; i++) {
			xx[i] = (0.5 + i)  * interval;
		}

		SimpleChartDataModel2D model = new SimpleChartDataModel2D(xx, yy);
		
		ScatterSeries scatterSeries = new ScatterSeries(model, xAxis, yAxis);
		
		scatterSeries.setSortedSeries(true);
		
		DotMarker marker = new DotMarker();
		marker.setFillColor(Color.GREEN);
		marker.setOutlineColor(Color.BLACK);
		scatterSeries.showMarkers(marker);
		
		chart.setObjects(new ChartObject[] { scatterSeries, xAxis, yAxis });

		// plot reference line
		double q1x = 0.25;
		double q3x = 0.75;
		double q1y = Statistics.quantile(yy, 0.25);
		double q3y = Statistics.quantile(yy, 0.75);
		double slope = (q3y - q1y) / (q3x - q1x); 
		
		if (slope > 0) {
			Double[] x = new Double[2];
			Double[] y = new Double[2];
			
			x[0] = 0.5 * interval;
			x[1] = (0.5 + valueCount - 1) * interval;
			
			y[0] = slope * (x[0] - q1x) + q1y;
			y[1] = slope * (x[1] - q1x) + q1y;
			
			model = new SimpleChartDataModel2D(x, y);
			ConnectedSeries lineSeries = new ConnectedSeries(model, xAxis, yAxis);
			lineSeries.setStroke(new BasicStroke(1.0f));

			chart.addObject(lineSeries);
		}

		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		return chart; 
	}

	private static Chart createQQChart(QQChartModel chartModel) {
		Chart2D chart = new Chart2D();

		// The x and y values are paired by position in the data model below.
		Collection<Double> xValues = chartModel.getXValues();
		Collection<Double> yValues = chartModel.getYValues();

		double xMin = Collections.min(xValues);
		double xMax = Collections.max(xValues);
		double yMin = Collections.min(yValues);
		double yMax = Collections.max(yValues);

		MathAxisMapper xMapper = new MathAxisMapper(xMin, xMax);
		MathAxisMapper yMapper = new MathAxisMapper(yMin, yMax);
		
		// Both axes are widened by one tick step of the first mappers at each end, and new mappers
		// are built with the wider ranges.
		NormalizedMathRange xRange = (NormalizedMathRange) xMapper.getRange();
		NormalizedMathRange yRange = (NormalizedMathRange) yMapper.getRange();
		xMin -= xRange.getStep();
		xMax += xRange.getStep();
		xMapper = new MathAxisMapper(xMin, xMax);
		
		yMin -= yRange.getStep();
		yMax += yRange.getStep();
		yMapper = new MathAxisMapper(yMin, yMax);

		Axis2DX xAxis = new Axis2DX(xMapper);
		String xAxisTitle = chartModel.getXVariable();
		xAxis.setTitle(xAxisTitle);
		xAxis.setTitlePosition(1); 
		xAxis.setDrawLastLabel(true);

		Axis2DY yAxis = new Axis2DY(yMapper);
		String yAxisTitle = chartModel.getYVariable();
		yAxis.setTitle(yAxisTitle);
		yAxis.setTitlePosition(1); 

		Double[] yy = yValues.toArray(new Double[0]);
		Double[] xx = xValues.toArray(new Double[0]);
		
		SimpleChartDataModel2D model = new SimpleChartDataModel2D(xx, yy);
		ScatterSeries scatterSeries = new ScatterSeries(model, xAxis, yAxis);
		scatterSeries.setSortedSeries(true);
		
		DotMarker marker = new DotMarker();
		marker.setFillColor(Color.GREEN);
		marker.setOutlineColor(Color.BLACK);
		scatterSeries.showMarkers(marker);

		chart.setObjects(new ChartObject[] { scatterSeries, xAxis, yAxis });

		// plot reference line
		double q1x = Statistics.quantile(xx, 0.25);
		double q3x = Statistics.quantile(xx, 0.75);
		double q1y = Statistics.quantile(yy, 0.25);
		double q3y = Statistics.quantile(yy, 0.75);
		double slope = (q3y - q1y) / (q3x - q1x); 
		
		if (slope > 0) {
			Double[] x = new Double[2];
			Double[] y = new Double[2];
			
			x[0] = xx[0];
			x[1] = xx[xx.length - 1];
			
			y[0] = slope * (x[0] - q1x) + q1y;
			y[1] = slope * (x[1] - q1x) + q1y;
			
			model = new SimpleChartDataModel2D(x, y);
			ConnectedSeries lineSeries = new ConnectedSeries(model, xAxis, yAxis);
			lineSeries.setStroke(new BasicStroke(1.0f));

			chart.addObject(lineSeries);
		}

		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		return chart; 
	}

	/**
	 * Builds a scatter plot of every x and y variable pair, with the least-squares line of the
	 * first pair. Item scatters also get an identity line.
	 */
	private static Chart createScatterChart(ScatterChartModel chartModel) {
		ScatterChart2D chart = new ScatterChart2D();

		// xValues and yValues are the first x and the first y variable, and only they feed the
		// regression line below.
		Vector<Double> xValues = IRTConvert.toDoubles(
				chartModel.getXvalueAt(0), 0.0);
		Vector<Double> yValues =IRTConvert.toDoubles(
				chartModel.getYvalueAt(0), 0.0);

		// the range holds the values of every chosen variable
		Vector<Double> xAll = new Vector<Double>();
		// Each entry of getXdata and getYdata is cast to a Collection, one per chosen variable.
		for (Object x : chartModel.getXdata()) {
			xAll.addAll(IRTConvert.toDoubles((Collection<?>) x, 0.0));
		}
		Vector<Double> yAll = new Vector<Double>();
		for (Object y : chartModel.getYdata()) {
			yAll.addAll(IRTConvert.toDoubles((Collection<?>) y, 0.0));
		}
		xMin = Collections.min(xAll);
		xMax = Collections.max(xAll);
		yMin = Collections.min(yAll);
		yMax = Collections.max(yAll);
		
		// Each end moves outward by 10 percent of its own size, so x 20..50 becomes 18..55 and an
		// end of -20 becomes -22; an end at 0 does not move.
		xMin = xMin - 0.1 * Math.abs(xMin);
		yMin = yMin - 0.1 * Math.abs(yMin);
		xMax = xMax + 0.1 * Math.abs(xMax);
		yMax = yMax + 0.1 * Math.abs(yMax);

		xMapper = new ScrollableMathAxisMapper(xMin, xMax); 
		// The y top gets a further 10 percent of the already widened yMax, e.g. 55 becomes 60.5.
		yMapper = new ScrollableMathAxisMapper(yMin, yMax + 0.1 * yMax);

		xAxis = new ScrollableAxis2DX((ScrollableMathAxisMapper) xMapper);
		// The axis titles list every chosen variable, separated by commas.
		xAxisTitle = String.join(", ", chartModel.getXnames());
		xAxis.setTitle(xAxisTitle); 
		xAxis.setTitlePosition(1);

		yAxis = new ScrollableAxis2DY((ScrollableMathAxisMapper) yMapper);
		yAxisTitle = String.join(", ", chartModel.getYnames());
		yAxis.setTitle(yAxisTitle);
		yAxis.setTitlePosition(1); 

		// One series for each x and y pair and, with a group variable, for each group. A point of
		// another group is NaN in a series, so every series keeps the points in the rows' order.
		Vector<ChartObject> objects = new Vector<ChartObject>();
		// The LinkedHashSet keeps each group once, in the order it is first seen.
		Collection<Object> groups = new LinkedHashSet<Object>(chartModel.getGroupValue());
		Vector<Object> groupValue = new Vector<Object>(chartModel.getGroupValue());
		for (int i = 0; i < chartModel.getXnames().size(); i++) {
			for (int j = 0; j < chartModel.getYnames().size(); j++) {
				Vector<Double> xv = IRTConvert.toDoubles(chartModel.getXvalueAt(i), 0.0);
				Vector<Double> yv = IRTConvert.toDoubles(chartModel.getYvalueAt(j), 0.0);
				// Without a group variable this loop runs once, with a null group.
				for (Object group : chartModel.hasGroup() ? groups : Collections.singleton(null)) {
					double[] xx = new double[xv.size()];
					double[] yy = new double[yv.size()];
					for (int index = 0; index < xx.length; index++) {
						xx[index] = xv.get(index);
						// A point stays in a group's series only if its row has that group;
						// hasGroup is checked first, so group.equals is never called on the null
						// group.
						boolean in = !chartModel.hasGroup() || group.equals(groupValue.get(index));
						yy[index] = in ? yv.get(index) : Double.NaN;
					}

					ScatterChartDataModel2D model = new ScatterChartDataModel2D(xx, yy,
							chartModel.getXnameAt(i), chartModel.getYNameAt(j));
					ScatterSeries series = new ScatterSeries(model, xAxis, yAxis);
					DotMarker marker = new DotMarker();
					// The first series is yellow, and each later one takes the colour of its
					// position in objects, starting at 1.
					marker.setFillColor(objects.isEmpty() ? Color.YELLOW : SeriesColor.getColor(objects.size()));
					marker.setOutlineColor(Color.RED);
					series.showMarkers( marker);
					series.setName(chartModel.getYNameAt(j) + " - " + chartModel.getXnameAt(i)
							+ (chartModel.hasGroup() ? " " + chartModel.getGroupName() + " " + group : ""));
					objects.add(series);
				}
			}
		}
		// The point selector is attached to the first series, the one for the first x and y pair
		// and the first group.
		ScatterSeries scatterSeries = (ScatterSeries) objects.get(0);

		// regression line
		SimpleChartDataModel2D line1Model = new SimpleChartDataModel2D();
		// The line y = alpha + beta x is drawn from the padded xMin to xMax, so it spans the whole
		// x axis.
		double alpha = Statistics.bivariateRegressionAlpha(xValues, yValues);
		double beta  = Statistics.bivariateRegressionBeta(xValues, yValues);
		line1Model.add(new Double(xMin), new Double(alpha + beta * xMin));
		line1Model.add(new Double(xMax), new Double(alpha + beta * xMax));
		
        ConnectedSeries line1Series = new ConnectedSeries(line1Model, xAxis, yAxis);

        // create the point holder view
        PointHolderView pointView = new PointHolderView();
    	PointSelector pointSelector = new PointSelector(scatterSeries, pointView);
		chart.addPlugin(pointSelector);

		BaloonLabelMarker tip = new BaloonLabelMarker();
		tip.setFont(new Font("SansSerif", Font.BOLD, 9));
		chart.addPlugin(new ToolTipManager(tip));

        Grid grid = new Grid(new PlaneMapper2D(), xMapper, yMapper);
        // The series come first in the object list, followed by the regression line, the axes and
        // the grid.
        objects.addAll(Arrays.asList(line1Series, xAxis, yAxis, grid));
        chart.setObjects(objects.toArray(new ChartObject[0]));

		// Item scatters also get a red line y = x running between the smaller and the larger of
		// the two axes' range ends, so it covers both axes' spans.
		if (chartModel.isItemScatter()) {
			SimpleChartDataModel2D line2Model = new SimpleChartDataModel2D();

			double xx1 = Math.max(((ScrollableMathAxisMapper) xMapper).getRange().getMaximum(), ((ScrollableMathAxisMapper) yMapper).getRange().getMaximum());
			double xx2 = Math.min(((ScrollableMathAxisMapper) xMapper).getRange().getMinimum(), ((ScrollableMathAxisMapper) yMapper).getRange().getMinimum());

			line2Model.add(new Double(xx1), new Double(xx1));
			line2Model.add(new Double(xx2), new Double(xx2));

			ConnectedSeries line2Series = new ConnectedSeries(line2Model, xAxis, yAxis);
			line2Series.setLineColor(Color.RED);
			chart.addObject(line2Series);
		}

		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		return chart;
	}

	private static Chart createSurfaceChart(SurfaceChartModel chartModel) {
		Chart3D chart = new Chart3D();
        chart.addPlugin(new ChartRotator());
		
		NormalizedMatrix matrix = chartModel.getMatrix();

		// The z range skips NaN cells, so holes in the matrix do not affect it.
		double zMin = Double.MAX_VALUE;
		double zMax = - Double.MAX_VALUE;

		for (int i = 0; i < matrix.resolutionX; i++) {
			for (int j = 0; j < matrix.resolutionY; j++) {
				if (Double.isNaN(matrix.z[i][j]))
					continue;
				
				zMin = Math.min(zMin, matrix.z[i][j]);
				zMax = Math.max(zMax, matrix.z[i][j]);
			}
		}

	    // The mapper named yMapper takes the model's x span and xMapper its y span; the axes and
	    // grids below follow these names.
	    MathAxisMapper yMapper = new MathAxisMapper(chartModel.getXStart(), chartModel.getXEnd());
	    MathAxisMapper xMapper = new MathAxisMapper(chartModel.getYStart(), chartModel.getYEnd());
		MathAxisMapper zMapper = new MathAxisMapper(zMin, zMax);

	    // Each mapper is asked for at least two steps.
	    xMapper.setMinimumSteps(2);
	    yMapper.setMinimumSteps(2);
	    zMapper.setMinimumSteps(2);

	    Axis3D axisX = new Axis3DX(xMapper);
	    Axis3D axisY = new Axis3DY(yMapper);
	    Axis3D axisZ = new Axis3DZ(zMapper);

	    axisX.setTitle("x");
	    axisY.setTitle("y");
	    axisZ.setTitle("f(x,y)");

	    // The grids lie on the three planes at 0: the x plane spans y and z, the y plane x and z,
	    // and the z plane x and y.
	    Grid gridX = new Grid(new PlaneMapper3DX(0), yMapper, zMapper);
	    Grid gridY = new Grid(new PlaneMapper3DY(0), xMapper, zMapper);
	    Grid gridZ = new Grid(new PlaneMapper3DZ(0), xMapper, yMapper);

	    gridX.setXGridDepth(2);
	    gridX.setYGridDepth(2);

	    gridY.setXGridDepth(2);
	    gridY.setYGridDepth(2);

	    gridZ.setXGridDepth(2);
	    gridZ.setYGridDepth(2);

	    // The surface gets the matrix and only the z mapper.
	    SurfaceSeries3D1 surface = new SurfaceSeries3D1(new SimpleSurfaceChartDataModel(matrix), zMapper);

	    // reset is called before the axes and objects are set.
	    chart.reset();
	    chart.setAxis(axisX, axisY, axisZ);
	    chart.setObjects(new ChartObject[] { gridX, gridY, gridZ, (ChartObject) axisX, (ChartObject) axisY,
	    		(ChartObject) axisZ, surface});
	    
	    surface.setName("Surface 3D");  
	    
		return chart;
	}
	
	/**
	 * Create the item score series. 
	 * @param map series model.
	 * @return the item score.
	 */
	private static ConnectedSeries createItemScoreSeries(Map<Double, Integer> map) {
		// Adds one point per map entry in the map's key order, score against count;
		// createItemScoreChart passes a TreeMap, so the points ascend by score, and the series
		// uses the static xAxis and yAxis.
		SimpleChartDataModel2D predictedModel = new SimpleChartDataModel2D();

		for (Iterator<Double> i = map.keySet().iterator(); i.hasNext();) {
			Double key = i.next();

			Double xx = key;
			Double yy = (double) (Integer) map.get(key);

			predictedModel.add(xx, yy);
		}

		ConnectedSeries series = new ConnectedSeries(predictedModel, xAxis, yAxis);

		return series;
	}
	
	
	private static Vector<ConnectedSeries> createConnectedSeries(MultiVariableChartModel chartModel, Axis2DX xAxis, Axis2DY yAxis) {
		// chart type 1 is the line chart, otherwise an area chart
		if (chartModel.getChartType() == 1) {
			return createLineSeries(chartModel, xAxis, yAxis);
		} 
		
		return createAreaSeries(chartModel, xAxis, yAxis);
	}
	
	/**
	 * Builds one series per variable, with square markers and a colour chosen by position, over a
	 * MathChartDataModel2D made from that variable's values.
	 */
	private static Vector<ConnectedSeries> createLineSeries(MultiVariableChartModel chartModel, Axis2DX xAxis, Axis2DY yAxis) {
		Vector<ConnectedSeries> series = new Vector<ConnectedSeries>();

		String[] columnNames = chartModel.getVariables();
		int index = 0;

		for (index = 0; index < columnNames.length; index++) {
			String columnName = columnNames[index];
			Collection<Double> value = chartModel.getValueAt(index);
			
			MathChartDataModel2D model = new MathChartDataModel2D(value);

			ConnectedSeries connect = new ConnectedSeries(model, xAxis, yAxis);
			connect.showMarkers(new SquareMarker());
			connect.setLineColor(SeriesColor.getColor(index));
			connect.setName(columnName);
			connect.setShowNullValues(chartModel.isShowNullValues());
			
			series.add(connect);

			// add listener to the model
			chartModel.addChartModelListener(new ChartModelListener() {
				@Override
				public void modelChanged(EventObject e) {
					// Every model change sets the y values again from the collection captured when
					// the series was built, not from a fresh getValueAt call; each call of this
					// method adds one more listener per variable to the model.
					if (value != null) { 
						model.setYValues(value);
					}
				}
			});
		}

		return series;
	}
	
	private static Vector<ConnectedSeries> createAreaSeries(MultiVariableChartModel chartModel, Axis2DX xAxis, Axis2DY yAxis) {
		// The fill baseline is the y axis minimum, so areas fill down to the bottom of the chart;
		// the y axis must use a MathAxisMapper for this cast.
		MathAxisMapper yMapper = (MathAxisMapper) yAxis.getMapper();
		double yMin = yMapper.getRange().getMinimum();

		Vector<ConnectedSeries> series = new Vector<ConnectedSeries>();

		String[] columnNames = chartModel.getVariables();
		int index = 0;

		for (index = 0; index < columnNames.length; index++) {
			String columnName = columnNames[index];
			Collection<Double> values = chartModel.getValueAt(index);
			
			MathChartDataModel2D model = new MathChartDataModel2D(values);

			ConnectedSeries connect = new ConnectedSeries(model, xAxis, yAxis);
			connect.showMarkers(new SquareMarker());
			connect.setLineColor(SeriesColor.getColor(index));
			connect.setName(columnName);
			connect.setFillBaseline(new Double(yMin));
			connect.setFillColor(SeriesColor.getColor(index));
			connect.setShowNullValues(chartModel.isShowNullValues());
			series.add(connect);

			// add listener to the model
			chartModel.addChartModelListener(new ChartModelListener() {
				@Override
				public void modelChanged(EventObject e) {
					if (values != null) {
						model.setYValues(values);
					}
				}
			});
		}

		// Each series stacks on the next, so series 0 sits on series 1 and the last series sits on
		// the baseline; for this reason top sums every row.
		for (index = 0; index < series.size() - 1; index++) {
			series.get(index).setStackBaseSeries(series.get(index + 1));
		}

		return series;
	}
	
	private static BarSeries createBarSeries(Map map, AxisMapper xMapper, AxisMapper yMapper) {
		SimpleChartDataModel2D bars1model = new SimpleChartDataModel2D();

		// Copies the map's entries in its iteration order; the null-key bar with value 10.0 is
		// appended after them.
		for (Iterator<?> iterator = map.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			bars1model.add(key, map.get(key));
		}

		// add the null bar
		bars1model.add(null, 10.0);

		BarSeries bars1 = null;

		bars1 = new BarSeries(bars1model, new PlaneMapper2D(), xMapper, yMapper);

		bars1.setFillColor(Color.blue);
		bars1.setTransparencyValue(150);

		return bars1;
	}
	
	// find the height of the bar chart
	private static double max(BarChartModel chartModel) {
		// The bar axis top is the tallest bar times 1.05, e.g. a largest count of 40 gives 42.
		boolean percentage = chartModel.isPercentage();
		Collection<Double> variableValue = IRTConvert.toDoubles(
				chartModel.getVariableValue(), 0.0);

		// For parallel groups the tallest bar is the largest count or share of any single group;
		// otherwise it is the largest count or share over all values, ungrouped.
		if (chartModel.isGrouping() && chartModel.isParallel()) {
			Collection<Double> groupValue = IRTConvert.toDoubles(chartModel.getGroupValue(), 0.0);
			Map map = null;

			if (percentage) {
				map = Statistics.getGroupPercentages(variableValue, groupValue);
			} else {
				map = Statistics.getGroupFrequencies(variableValue, groupValue);
			}

			double maxValue = Double.MIN_VALUE;
			double groupMax = Double.MAX_VALUE;

			for (Iterator<?> iterator = map.values().iterator(); iterator.hasNext();) {
				Map childMap = (Map) iterator.next();

				groupMax = ((Number) Collections.max(childMap.values())).doubleValue();
				if (groupMax > maxValue)
					maxValue = groupMax;
			}

			return maxValue * 1.05;
		} else {
			Map map = null;

			if (percentage) {
				map = Statistics.getPercentages(variableValue);
			} else {
				map = Statistics.getFrequencies(variableValue);
			}

			return ((Number) Collections.max(map.values())).doubleValue() * 1.05;
		}
	}
	
	/**
	 * Rebuilds the grid, axes and series of a line chart from the model's current values, using
	 * scrollable axes.
	 */
	private static void updateLineChart(Chart2D chart, Axis2DX xAxis, Axis2DY yAxis, MultiVariableChartModel chartModel, String[] names) {
		// cleanup the obsolete objects
		chart.cleanup();

		// An empty value list leaves the chart cleared and empty.
		ArrayList<ArrayList<Double>> values = chartModel.getValues();

		if (values.size() <= 0) {
			return;
		}

		int rowCount = (values.get(0)).size();

		// The ranges match createLineChart, but the mappers are scrollable and their view range is
		// set to the full 0..1 span.
		ScrollableMathAxisMapper yMapper = new ScrollableMathAxisMapper(Statistics.min(values), top(chartModel));
		ScrollableMathAxisMapper xMapper = new ScrollableMathAxisMapper(0, rowCount);

		xMapper.getViewRange().setRange(0.0, 1.0);
		yMapper.getViewRange().setRange(0.0, 1.0);

		// These new axes replace only the parameters; the static xAxis and yAxis keep the axes
		// from createLineChart.
		xAxis = new ScrollableAxis2DX(xMapper);
		yAxis = new ScrollableAxis2DY(yMapper);

		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);

		chart.addObject(new Grid(new PlaneMapper2D(), xMapper, yMapper));
		chart.addObject(xAxis);
		chart.addObject(yAxis);

		// createConnectedSeries again adds one listener per series to the model, on top of those
		// from earlier builds.
		Vector<ConnectedSeries> series = createConnectedSeries(chartModel, xAxis, yAxis);

		for (Iterator<ConnectedSeries> iterator = series.iterator(); iterator.hasNext();) {
			chart.addObject((ChartSeries) iterator.next());
		}
	}

	/**
	 * The top of a line or area chart's range.
	 */
	private static double top(MultiVariableChartModel chartModel) {
		// Starts from the largest single value. For area charts, type 2, it is raised to the
		// largest row total, e.g. row values 3 and 4 give at least 7, with nulls counted as 0.
		ArrayList<ArrayList<Double>> values = chartModel.getValues();
		int rowCount = values.get(0).size();
		double ymin = Statistics.min(values);
		double ymax = Statistics.max(values);
		// The areas are stacked, so the top must hold the largest total of a row.
		for (int row = 0; chartModel.getChartType() == 2 && row < rowCount; row++) {
			double total = 0.0;
			for (ArrayList<Double> column : values) {
				total += column.get(row) == null ? 0.0 : column.get(row);
			}
			ymax = Math.max(ymax, total);
		}
		
		// A flat range is opened to ymin + rowCount, e.g. all values 5 over 10 rows give a top of
		// 15.
		if (ymin == ymax) {
			ymax = ymin + rowCount;
		}
		return ymax;
	}

	/**
	 * Create the histogram series using the given frequency distribution.
	 * 
	 * @param frequencies the frequency distribution.
	 * @return the histogram series.
	 */
	private static BarSeries createHistogramSeries(SortedMap<Integer, Double> frequencies) {
		// Reads bins 1 to the map's size by key, so the bins must be numbered from 1 without gaps;
		// it uses the static xMapper and yMapper set by createHistogramChart.
		SimpleChartDataModel2D bars1model = new SimpleChartDataModel2D();

		for (int bin = 1; bin <= frequencies.size(); bin++) {
			bars1model.add(bin, frequencies.get(bin));
		}

		BarSeries bars1 = null;
		bars1 = new BarSeries(bars1model, new PlaneMapper2D(), xMapper, yMapper);
		bars1.setFillColor(Color.blue);
		bars1.setTransparencyValue(150);

		return bars1;
	}

	/**
	 * Create a group histogram series.
	 * 
	 * @param histogramInfo histogram information object
	 * @return the group series.
	 */
	private static Collection<BarSeries> createGroupHistogramSeries(HistogramInfo histogramInfo) {
		// Makes one series per group in the map's key order, coloured by that order from 0 and
		// named Group plus the group value.
		Map<Object, TreeMap<Integer,Double>> groupFrequencies = histogramInfo.getGroupFrequencies();
		ArrayList<BarSeries> series = new ArrayList<BarSeries>();
		int index = 0;

		for (Object group : groupFrequencies.keySet()) {
			BarSeries aSeries = createHistogramSeries(groupFrequencies.get(group));
			series.add(aSeries);

			aSeries.setFillColor(SeriesColor.getColor(index++));
			aSeries.setName("Group " + group.toString());
		}

		return series;
	}

	/**
	 * Create a normal distribution curve.
	 * 
	 * @param chartModel the histogram chart model.
	 * @param histogramInfo histogram information object
	 * @return the normal curve
	 */
	private static ChartSeries createNormalCurve(HistogramChartModel chartModel, HistogramInfo histogramInfo) {
		// Evaluates the normal density with the data's mean and std at the lower edge of each bin,
		// start + (bin - 1) * increment, stopping at the first edge past the largest value.
		Collection<Double> variableValues = histogramInfo.getVariableValues();
		TreeMap<Integer, Double> frequencies = histogramInfo.getFrequencies();
		double increment = histogramInfo.getIncrement();
		double start = histogramInfo.getStart();
		double end = Collections.max(variableValues);
		double mean = histogramInfo.getMean();
		double std = histogramInfo.getStd();
		
		SimpleChartDataModel2D model = new SimpleChartDataModel2D();

		ArrayList<Double> normals = new ArrayList<Double>();
		double sum = 0.0;
		
		for (Integer bin : frequencies.keySet()) {
			double value = start + (bin - 1) * increment;
			
			if (value > end)  {
				break;
			}

			Double normal = Statistics.normalDistribution(value, mean, std);
			normals.add(normal);
			sum += normal;
		}

		// The densities are scaled to sum to 1, and then to the number of values for absolute
		// counts: 0.1, 0.3 and 0.1 sum to 0.5, giving 0.2, 0.6 and 0.2, or 10, 30 and 10 with 50
		// values.
		double scale = 1.0 / sum;
		
		if (!chartModel.isRelativeFrequency()) {
			scale *= variableValues.size();
		}

		for (int bin = 0; bin < normals.size(); bin++) {
			// The points sit at bin labels 1, 2 and so on, on the static mappers.
			model.add((bin + 1), normals.get(bin) * scale);
		}

		SplineSeries series = new SplineSeries(model, new PlaneMapper2D(), xMapper, yMapper);
		series.setStroke(new BasicStroke(1.0f));
		series.setLineColor(Color.RED);
		series.showLegend(false); // prevent legend list

		return series;
	}

	/**
	 * Create the cumulative curve.
	 * 
	 * @param histogramInfo histogram information
	 * @return the cumulative series.
	 */
	private static ConnectedSeries createCumulativeCurve(HistogramInfo histogramInfo) {
		// Keeps a running total of the bin frequencies in ascending bin order, so 2, 5 and 3 give
		// 2, 7 and 10; the curve is drawn on the static mappers set by createHistogramChart.
		TreeMap<Integer, Double> frequencies = histogramInfo.getFrequencies();
		double cumulative = 0.0;

		SimpleChartDataModel2D model = new SimpleChartDataModel2D();
		
		for (int bin: frequencies.keySet()) {
			cumulative += frequencies.get(bin);
			model.add(bin, cumulative);
		}

		ConnectedSeries series = new ConnectedSeries(model, new PlaneMapper2D(), xMapper, yMapper);
		series.setStroke(new BasicStroke(1.5f));
		series.setLineColor(Color.GREEN);
		series.showLegend(false); // prevent legend list

		return series;
	}
}
