/*
 * Chart data series for one curve of a run, tagged with a curve type of response, information or
 * standard error, and flagged as test and/or selected. The curve type is checked once in the
 * constructor and then drives the is... predicates, which combine it with the test and selected
 * flags. A tooltip built from run index and item name serves as the description of every point.
 * The min/max helpers scan the stored point values on each call.
 */
package com.caldalia.chart;

import lt.monarch.chart.models.SimpleAnnotatedChartDataModel2D;

class AnnotatedChartDataModel2DEx extends SimpleAnnotatedChartDataModel2D {

    /**
     * Only these three values are accepted as curveType; the constructor throws
     * IllegalArgumentException for any other.
     */
    public static final int RESPONSE = 0;
    public static final int INFORMATION = 1;
    public static final int STD_ERROR = 2;   

    private String tooltip;
    private int row;
    private int runIndex;
  
    private String itemName;

    private int curveType;

    private boolean test = false;
    private boolean selected = false;

    /**
     * The series names start as empty strings rather than null, so their getters return "" until
     * the setters run.
     */
    private String fullSeriesName = "";
    private String simpleSeriesName = "";

    public AnnotatedChartDataModel2DEx(int curveType, boolean testCurve,boolean selected){
        super();  

        if(curveType != RESPONSE && curveType != INFORMATION 
                && curveType != STD_ERROR)
            throw new IllegalArgumentException("Invalid curve type " + curveType);

        this.curveType = curveType;

        this.test = testCurve;

        this.selected = selected;
    }

    public AnnotatedChartDataModel2DEx(int row, int runIndex, String itemName, int curveType, boolean testCurve,boolean selected){
        // Delegates first so the curve type is validated before row, run and item are stored.
        this(curveType, testCurve,selected);

        this.row = row; 
        this.runIndex = runIndex;
        // Example: runIndex 3 and itemName "Q1" give the tooltip "3-Q1".
        this.tooltip = runIndex + "-" + itemName;

        this.itemName = itemName;

    }
    
    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModelAnnotations#getDescriptionAt(int)
     */
    public String getDescriptionAt(int i) {
        // Returns the same text for every index i; it is null when the three-argument constructor
        // was used, since that constructor never sets the tooltip.
        return tooltip;
    }

    /**
     * @see lt.monarch.chart.ChartDataModelAnnotations#getLabelAt(int)
     */
    public String getLabelAt(int i) {
        // The label is the point index as text, e.g. 4 becomes "4".
        return i + "";
    }
    
    public int getRow(){
        return row;
    }

    public int getRunIndex(){
        return runIndex;
    }

    public String getItemName(){
        return itemName;
    }

    public double getXMin(){
        // Starts at Double.MAX_VALUE, so with no points that value is returned; each stored x
        // value is cast to Double.
        double xMin = Double.MAX_VALUE;
        for(int pos=0;pos<getValueCount();pos++){
            xMin = Math.min(xMin, (Double)getXValueAt(pos));
        }
        return xMin;
    }

    /**
     * With no points the result is -Double.MAX_VALUE, the most negative finite double.
     */
    public double getXMax(){
        double xMax = -Double.MAX_VALUE;
        for(int pos=0;pos<getValueCount();pos++){
            xMax = Math.max(xMax, (Double)getXValueAt(pos));
        }
        return xMax;   
    }

    /**
     * With no points the result is Double.MIN_VALUE.
     */
    public double getYMax(){
        double yMax = Double.MIN_VALUE;
        for(int pos=0;pos<getValueCount();pos++){
            yMax = Math.max(yMax, (Double)getYValueAt(pos));
        }
        return yMax;
    }

    public boolean isResponse() {
        if(curveType == RESPONSE) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isInformation() {
        if(curveType == INFORMATION){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isTest() {
        return test;
    }

    public boolean isSelected(){
        return selected;
    }

    public boolean isTestResponse(){
        // A test response needs the test flag and the RESPONSE type; the selected flag plays no
        // part.
        if(isTest() && isResponse()){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isTestInformation(){
        if(isTest() && isInformation()){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isStdError(){
        if(curveType == STD_ERROR){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isSelectedStdError(){
        // A standard-error curve counts here only when it is selected; the test flag is not
        // consulted.
        if(isSelected() && isStdError()){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isTestSelectedResponse(){
        // Requires all three conditions: test flag, RESPONSE type and selected flag.
        if(isTest() && isResponse() && isSelected()){
            return true;
        }
        else{
            return false;
        }
    }  

    public boolean isTestSelectedInformation(){

        // Same as the selected test response, but with the INFORMATION curve type.
        if(isTest() && isSelected() && isInformation()){
            return true;
        }
        else{
            return false;   
        }
    }

    public void setFullSeriesName(String fullSeriesName){
        this.fullSeriesName = fullSeriesName;
    }

    public String getFullSeriesName(){
        return this.fullSeriesName;
    }

    public void setSimpleSeriesName(String simpleSeriesName){
        this.simpleSeriesName = simpleSeriesName;
    }
    
    public String getSimpleSeriesName(){
        return this.simpleSeriesName;
    }

}
