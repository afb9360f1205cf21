/*
 * Describes a surface chart: its title, x and y ranges, function text and a sampled matrix. It can
 * write these as XML. The matrix is not set by the constructor and stays null until setMatrix is
 * called.
 */
package com.caldalia.chart;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;

import lt.monarch.chart.Matrix;
import lt.monarch.chart.NormalizedMatrix;

public class SurfaceChartModel extends AbstractChartModel {
	
	private double xStart, xEnd, yStart, yEnd;
	private String function;
	private NormalizedMatrix matrix;
	
	public SurfaceChartModel(String chartTitle, double xS, double xE, double yS, double yE, String f) {
		// surface plot
		setChartType(12);
		// For the title "Demo" and the function "x*y", the title becomes "Demo - f(x,y)= x*y".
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
	public void setMatrix(NormalizedMatrix m){
		matrix = m;
	}
	public NormalizedMatrix getMatrix(){
		return matrix;
	}

	/**
	 * The matrix is written as its resolution and its z values, which are a public field.
	 */
	public void save(BufferedOutputStream out){
		XMLEncoder encoder = new XMLEncoder(out);
		encoder.setPersistenceDelegate(NormalizedMatrix.class, new PersistenceDelegate(){
			// Recreates the matrix through its two-argument constructor, using the resolutions
			// autoboxed as Integer.
			protected Expression instantiate(Object oldInstance, Encoder out){
				Matrix m = (Matrix)oldInstance;
				return new Expression(m, m.getClass(), "new", new Object[]{m.resolutionX, m.resolutionY});
			}
			protected void initialize(Class<?> type, Object oldInstance, Object newInstance, Encoder out){
				try {
					// Reflectively writes the public z field onto the new instance, so the sampled
					// values travel with the resolutions.
					out.writeStatement(new Statement(Matrix.class.getField("z"), "set",
							new Object[]{oldInstance, ((Matrix)oldInstance).z}));
				} catch (NoSuchFieldException e) {
					// A missing field is passed to the encoder's exception listener instead of
					// being thrown from save.
					out.getExceptionListener().exceptionThrown(e);
				}
			}
		});
		// The matrix is not in this property list.
		save(encoder, "chartTitle", "XStart", "XEnd", "YStart", "YEnd", "function");
	}
	
}
