package com.caldalia.chart;

import lt.monarch.chart.NormalizedMatrix;

public class SurfaceChartModel extends AbstractChartModel {
	
	private double xStart, xEnd, yStart, yEnd;
	private String function;
	private NormalizedMatrix matrix;
	
	public SurfaceChartModel(String chartTitle, double xS, double xE, double yS, double yE, String f) {
		// surface plot
		setChartType(12);
		// The title embeds the raw function text.
		setChartTitle(chartTitle+" - f(x,y)= "+f);
		xStart = xS;
		xEnd = xE;
		yStart = yS;
		yEnd = yE;
		function = f;
	}
	
	public double getXStart(){
		return xStart;
	}
	public double getXEnd(){
		return xEnd;
	}
	public double getYStart(){
		return yStart;
	}
	public double getYEnd(){
		return yEnd;
	}
	public String getFunction(){
		return function;
	}
	/**
	 * The matrix stays null until set; it is not computed from the stored ranges or function.
	 */
	public void setMatrix(NormalizedMatrix m){
		matrix = m;
	}
	public NormalizedMatrix getMatrix(){
		return matrix;
	}
	
}
