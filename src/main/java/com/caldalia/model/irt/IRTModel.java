/*
 * Turns keyword values stored per section into the text of an item response analysis command file,
 * and answers queries about those settings. toString builds the text in a fixed order: the title,
 * then either the /EQUATE section or, when USE items exist, specifications, model or factor,
 * constraint, technical, print, simulation and DIF sections, and finally /END. Most getters read
 * through the inherited getKey and getKeyValue and fall back to class defaults. Item lists come
 * from the USE key and are copied on each call. getVariableNames for an equate model relies on the
 * formVariables field, which getEquateString assigns. The static block adds shared keyword
 * abbreviations once per class load, and the instance initializer registers each section's key
 * list for every new model.
 */
package com.caldalia.model.irt;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.Abbreviations;
import com.caldalia.model.AbstractModel;
import com.caldalia.model.Key;
import com.caldalia.util.EQSUtilities;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class IRTModel  extends AbstractModel implements Cloneable, IRTModelConstants {
    public static int BAYESIAN_EXPECTED_SCORING=0x00000001;
    /**
     * Fallbacks used when the matching key has no value. getDeviation, getNPoint, getCategoryCount
     * and getDimensionCount also use them when the value cannot be parsed.
     */
    public static final double defaultConvergence = 0.01;
    public static final double defaultDeviation = 4.0;
    public static final int defaultIteration = 100;
    public static final int defaultNPoint = 15;
    private static final int defaultCategory = 2;
    private static final int defaultDimension = 1;
    public static final int defaultNRIteration = 5;
    public static final double defaultTolerance = 0.00001;
    public static final String defaultTrait = "ML";
    public static int JMLE_SCORING=0x00000003;
    public static int MAXIMUM_LIKELIHOOD_SCORING=0x00000000;
    public static int MODAL_ESTIMATION_SCORING=0x00000002;
    public static final long serialVersionUID = 3341896186007550764L;

    protected EventListenerList listenerList = new EventListenerList();
    /**
	 * 构造函数
	 */
    public IRTModel(){
    }
    /**
     * Copies every given key into the inherited keys collection, so the model starts with those
     * settings.
     */
    public IRTModel(Collection<Key> keys){
	this.keys.addAll(keys);
    }
    /** 是否使用数据文件。*/
    public boolean useDataFile(){
	// Data-file mode is the default. It ends only when DATA_TYPE has a value that Key.isKey does
	// not match to DATA_FILE in /GENERAL, so an unset DATA_TYPE counts as a data file.
	Object value = getKeyValue("DATA_TYPE","/GENERAL");
	if(value!=null && !Key.isKey("DATA_FILE",value.toString(),"/GENERAL")){
	    return false;
	}
	return true;
    }
    /**
     * Resolution order: in data-file mode, the grid's column count, or 1 when no data is loaded.
     * Otherwise VARIABLES parsed as an int, then the row count of the TRUEVALUE table, then the
     * grid's columns, then 1. For example, VARIABLES = "12" gives 12, while VARIABLES = "x" fails
     * to parse and falls through to the TRUEVALUE rows.
     */
    public int getItemCount(){
	if(useDataFile()){
	    if(isDataAvailable()){
		return dataGridModel.getColumnCount();
	    }else{
		// Returns 1 rather than 0, so a data-file model without loaded data still reports one
		// item.
		return 1;
	    }
	}
	Object value = getKeyValue("VARIABLES","/SPECIFICATIONS");
	if(value!=null){
	    try{
		int count = Integer.parseInt(value.toString());
		return count;
	    }catch(NumberFormatException e){
	    }
	}
	value = getKeyValue("TRUEVALUE","/SIMULATION");
	if(value!=null){
	    return getTrueValueRowCount();
	}
	if(isDataAvailable()){
	    return dataGridModel.getColumnCount();
	}
	return 1;
    }
    /**
     * 包含在模型中项目的个数。
     * （不考虑数据文件中其它含有的项目：参见USE关键词）。
     * @return int 返回包含在模型中项目的个数。
     */
    public int getIncludeItemCount(){
	// Counts only the items listed under USE, not every column of the data grid.
	return getItems().size();
    }
    /** 模型中包含了多少个Case。*/
    public int getCaseCount(){
	// With no grid loaded there are no cases, so the count is 0.
	if(dataGridModel!=null){
	    return dataGridModel.getRowCount();
	}else{
	    return 0;
	}
    }
    /** 得到数据文件模型中列名称集合。*/
    public String[] getVariableNames(){
	// formVariables holds the list last assigned by getEquateString and is null until that has
	// run, so it is run here first; with no form variables the list is empty.
	if(isEquateModel()){
	    if(formVariables==null){
		getEquateString();
	    }
	    if(formVariables==null){
		return new String[0];
	    }
	    return formVariables.toArray(new String[0]);
	}
	// In data-file mode the names come from the superclass. Otherwise they are the USE item names,
	// in USE order.
	if(useDataFile()){
	    return super.getVariableNames();
	}
	ArrayList<Item> items = getItems();
	ArrayList<String> variableNames = new ArrayList<String>();
	for(Item item:items){
	    variableNames.add(item.getName());
	}
	return variableNames.toArray(new String[0]);
    }
    /**
     * Uses the same resolution order as getItemCount, so the two methods give the same count for
     * the same keys.
     */
    public int getVariableCount(){
	if(useDataFile()){
	    if(isDataAvailable()){
		return dataGridModel.getColumnCount();
	    }else{
		return 1;
	    }
	}
	Object value = getKeyValue("VARIABLES","/SPECIFICATIONS");
	if(value!=null){
	    try{
		int count = Integer.parseInt(value.toString());
		return count;
	    }catch(NumberFormatException e){
	    }
	}
	value = getKeyValue("TRUEVALUE","/SIMULATION");
	if(value!=null){
	    return getTrueValueRowCount();
	}
	if(isDataAvailable()){
	    return dataGridModel.getColumnCount();
	}
	return 1;
    }
    /**
     * 创建一个新的数据模型。
     * @return DefaultDataGridModelEx 若成功，返回新的数据模型；若失败，则返回null。
     */
    public DefaultDataGridModelEx createDataGridModel(File file,Container parent){
	// The local variable shadows the dataGridModel field, so this method only builds and returns a
	// grid and leaves the model's own grid unchanged. It returns null when the user declines the
	// dialog or when the file cannot be read.
	DefaultDataGridModelEx dataGridModel = null;
        try {
	    dataGridModel = new DefaultDataGridModelEx(file,false);
	    String[] names = dataGridModel.getColumnNames();
	    // If the new file has fewer columns than there are USE items, the user must confirm. For
	    // example, 10 USE items and an 8-column file open the dialog, and any answer except OK
	    // gives null.
	    if(names.length<this.getIncludeItemCount()){
		if(JOptionPane.showConfirmDialog(parent,
			"The number of items in the new data file\n" +
			" is less than the number of items in this model.\n"+
			" Continue will reset this model."
			)!=JOptionPane.OK_OPTION){
		    dataGridModel = null;
		}
	    }
        } catch (IOException e) {
//	    can't open the Data File.
	    JOptionPane.showMessageDialog(
			SwingUtilities.getAncestorOfClass(JFrame.class, parent),
			e.getMessage(),
                        "Failed to Open Data File",
                        JOptionPane.ERROR_MESSAGE
		);
        }
        return dataGridModel;
    }
    public ArrayList<Item> getItems(){
	ArrayList<Item> items = new ArrayList<Item>();
	// Without a USE key the result is an empty list. Otherwise the USE list is copied into a new
	// list, so adding or removing entries does not change the key's own list.
	Key key = getKey("USE","/SPECIFICATIONS");
	if(key==null){
	    return items;
	}
	ArrayList<Item> useItems = (ArrayList<Item>)key.getValue();
	items.addAll(useItems);
	return items;
    }
    /**
     * This method and the GRM, GPCM, RSM and NRM variants below rebuild the USE list on each call
     * and keep the items whose type flag is set, in USE order.
     */
    public ArrayList<Item> getBinaryItems(){
	ArrayList<Item> binaryItems = new ArrayList<Item>();
	for(Item item:getItems()){
	    if(item.isBinary()){
		binaryItems.add(item);
	    }
	}
	return binaryItems;
    }
    public ArrayList<Item> getGRMItems(){
	ArrayList<Item> grmItems = new ArrayList<Item>();
	for(Item item:getItems()){
	    if(item.isGRM()){
		grmItems.add(item);
	    }
	}
	return grmItems;
    }
    public ArrayList<Item> getGPCMItems(){
	ArrayList<Item> gpcmItems = new ArrayList<Item>();
	for(Item item:getItems()){
	    if(item.isGPCM()){
		gpcmItems.add(item);
	    }
	}
	return gpcmItems;
    }
    public ArrayList<Item> getRSMItems(){
	ArrayList<Item> rsmItems = new ArrayList<Item>();
	for(Item item:getItems()){
	    if(item.isRSM()){
		rsmItems.add(item);
	    }
	}
	return rsmItems;
    }
    public ArrayList<Item> getNRMItems(){
	ArrayList<Item> nrmItems = new ArrayList<Item>();
	for(Item item:getItems()){
	    if(item.isNRM()){
		nrmItems.add(item);
	    }
	}
	return nrmItems;
    }
    /** 根据名称查找项目。
     * 
     * @param name 查找项目名称。
     * @return 返回查找到的项目，若没有找到则返回null。
     */
    public Item getItem(String name){
	// A null name gives null. Otherwise the first USE item whose name matches, ignoring case, is
	// returned.
	if(name==null){
	    return null;
	}
	ArrayList<Item> items = getItems();
	for(Item item:items){
	    if(item.getName().equalsIgnoreCase(name)){
		return item;
	    }
	}
	return null;
    }
    //给定项目集合，获得这些项目的下标
    protected ArrayList<Integer> getItemIndices(Collection<String> items){
	ArrayList<Integer> indices = new ArrayList<Integer>();
	// With no grid or no names the result is empty. Otherwise it holds one grid column index per
	// name, in the order of the given collection.
	if(dataGridModel==null || items.size()==0){
	    return indices;
	}
	for(String item:items){
	    indices.add(dataGridModel.getColumnIndex(item));
	}
	return indices;
    }
    /** 得到绘图数据文件名。**/
    public String getPlotDataFilename(){
	String value = (String)getKeyValue("PLOTFILE","/MODEL");
	if(value==null){
	    return null;
	}
	// Removes every single quote. For example, 'out.plt' becomes out.plt.
	return value.replaceAll("'","");
    }
    /** 返回表示参数设置的命令行。**/
    public String getSpecString(){
	String section = "/SPECIFICATIONS";
	StringBuffer buffer = new StringBuffer();
	buffer.append(section+lineSeparator);
	// Keys are written in specKeys order. Undefined keys are skipped, DATA is left out outside
	// data-file mode, and USE is rebuilt from the items while other keys write their own text.
	for(String name:specKeys){
	    Key key = getKey(name,section);
	    if(key==null || !key.isDefined()){
		continue;
	    }
	    if(!useDataFile() && key.is("DATA",section)){
		continue;
	    }
	    if(key.is("USE",section)){
		buffer.append(getUseString());
	    }else{
		buffer.append(key);
	    }
	}
	return buffer.toString();
    }
    /** 返回表示项目文件USE命令的命令行。**/
    public String getUseString(){
	ArrayList<Item> items = getItems();
	// With no USE items no USE line is written at all. Otherwise the line has the form " USE =
	// <list>;" followed by the line separator.
	if(items.size()==0){
	    return "";
	}
	StringBuilder builder = new StringBuilder();
	builder.append(" USE = ");
	ArrayList<String> names = new ArrayList<String>();
	for(Item item:items){
	    names.add(item.getName());
	}
	builder.append(getVariableListString(names));
	builder.append(";"+lineSeparator);
	return builder.toString();
    }
    /** 获得项目名称集合。**/
    protected ArrayList<String> getItemNames(){
	ArrayList<String> names = new ArrayList<String>();

	// With a data file loaded, every column name is returned even if USE lists fewer items.
	// Otherwise only USE item names are returned.
	if(useDataFile() && isDataAvailable()){
	    String[] colNames = dataGridModel.getColumnNames();
	    for(int i=0;i<colNames.length;i++){
		names.add(colNames[i]);
	    }
	    return names;
	}
	ArrayList<Item> items = getItems();
	int itemCount = items.size();
	for(int i=0;i<itemCount;i++){
	    names.add(items.get(i).getName());
	}
	return names;
    }
    public double getConvergence(){
	Object value = getKeyValue("CONVERGENCE", "/TECHNICAL");
	if (value != null) {
	    // A non-numeric value is not caught here, so NumberFormatException reaches the caller.
	    // getDeviation and getNPoint instead fall back to their defaults.
	    return Double.parseDouble(value.toString().trim());
	}
	return defaultConvergence;
    }
    public double getDeviation(){
	Object value = getKeyValue("QUADRATURE","/TECHNICAL");
	if(value==null){
	    return defaultDeviation;
	}
	// QUADRATURE holds a pair such as "(4.0, 15)". The first part, with "(" removed, gives 4.0
	// here, and getNPoint reads the second part.
	String[] values = value.toString().split(",");
	if(values.length<=0){
	    return defaultDeviation;
	}
	try{
	    double deviation = Double.parseDouble(values[0].toString().trim().replaceAll("[(]", ""));
	    return deviation;
	}catch(NumberFormatException e){
	}
	return defaultDeviation;
    }
    /**
     * 获得迭代次数。
     * @return 若未指定则返回默认值。
     */
    public int getIterationCount(){
	Object value = getKeyValue("ITERATIONS","/TECHNICAL");
	if(value!=null){
	    // As in getConvergence, a value that is not an integer throws NumberFormatException to the
	    // caller.
	    return Integer.parseInt(value.toString().trim());
	}
	return defaultIteration;
    }
    public String toString(){
	String text = "";
	text+=getTitleString();
	// An equate model writes only /EQUATE between /TITLE and /END.
	if(isEquateModel()){
	    text+=getEquateString();
	}else{
	    ArrayList<Item> items = getItems();
	    // With no USE items only the title is returned, without an /END line.
	    if(items.size()==0){
		return text;
	    }
	    text+=getSpecString();
	    // EFA and CFA models replace /MODEL with /FACTOR. Constraints and the other sections
	    // follow in both cases.
	    if(isFactorModel()){
		text+=getFactorString();
	    }else{
		text+=getModelString();
	    }
	    text+=getConstraintString();
	    text+=getTechnicalString();
	    text+=getSectionString("/PRINT");
	    text+=getSimulationString();
	    text+=getDIFString();
	}
	text+="/END"+lineSeparator;
	return text;
    }
    public String getTitleString(){
	String text="";
	text+="/TITLE"+lineSeparator;
	if(getTitle()!=null){
	    // The parsed title keeps the blank that starts its line, so it is trimmed to one blank.
	    text+=" "+getTitle().trim()+lineSeparator;
	}
	return text;
    }
    public String getModelString(){
	StringBuffer buffer = new StringBuffer();
	buffer.append("/MODEL"+lineSeparator);
	// Lines are written in this order: Binary items, the G, D and L parameter groups, then the
	// GRM, GPCM, RSM and NRM item groups. A group with no members writes nothing.
	buffer.append(getModelGroupString("Binary",getBinaryItems()));
	buffer.append(getParameterString(Parameter.ParameterType.G));
	buffer.append(getParameterString(Parameter.ParameterType.D));
	buffer.append(getParameterString(Parameter.ParameterType.L));
	buffer.append(getModelGroupString("GRM",getGRMItems()));
	buffer.append(getModelGroupString("GPCM",getGPCMItems()));
	buffer.append(getModelGroupString("RSM",getRSMItems()));
	buffer.append(getModelGroupString("NRM",getNRMItems()));
	Object value = getKeyValue("PARAMETER","/MODEL");
	if(value!=null){
	    String type = value.toString();
	    // Key.isKey is tested against each canonical name, and the line always writes the full
	    // name. A value that matches none of the four is left out.
	    if(Key.isKey("1PL",type,"/MODEL")){
		buffer.append(" PARAMETER = 1PL"+EOS);
	    }else if(Key.isKey("2PL",type,"/MODEL")){
		buffer.append(" PARAMETER = 2PL"+EOS);
	    }else if(Key.isKey("3PL",type,"/MODEL")){
		buffer.append(" PARAMETER = 3PL"+EOS);
	    }else if(Key.isKey("RASCH",type,"/MODEL")){
		buffer.append(" PARAMETER = RASCH"+EOS);
	    }
	}

	buffer.append(getKeyString("ESTIMATION", "/MODEL"));
	value = getKeyValue("ESTIMATION","/MODEL");
	// This is an exact, case-sensitive comparison, so "latent" selects SEED instead of CLASS.
	if("LATENT".equals(value)){
	    buffer.append(getKeyString("CLASS", "/MODEL"));
	}else{
	    buffer.append(getKeyString("SEED", "/MODEL"));
	}
	buffer.append(getKeyString("BURNIN", "/MODEL"));
	buffer.append(getFactorListString());
	buffer.append(getLatentTraitString());
	if(isPlotFileEnabled()){
	    buffer.append(getKeyString("PLOTFILE","/MODEL"));
	}
	Object bsp = getKeyValue("BSP","/MODEL");
	Object knots = getKeyValue("KNOTS","/MODEL");
	// BSP and KNOTS are written together whenever either one has a value.
	if(bsp!=null || knots!=null){
	    buffer.append(getKeyString("BSP","/MODEL"));
	    buffer.append(getKeyString("KNOTS","/MODEL"));
	}
	
	return buffer.toString();
    }
    private String getConstraintString(){
	ArrayList<IRTConstraint> constraints = getConstraints();
	// No constraints, or no PARAMETER value, means no /CONSTRAINT section.
	if(constraints.size()==0){
	    return "";
	}
	Key paraKey = getKey("PARAMETER","/MODEL");
	if(paraKey==null){
	    return "";
	}
	Object keyValue = paraKey.getValue();
	if(keyValue==null){
	    return "";
	}
	// Under RASCH the section is dropped only when every constraint is a default: an A without a
	// value or fixed at -1, a B equal to "*", or any other parameter.
	if(paraKey.isValue("RASCH")){
	    boolean defaults = true;
	    for(IRTConstraint c:constraints){
		Object value = c.getValue();
		if(c.parameter().startsWith("A")){
		    if(value!=null && (!EQSUtilities.isDigital(value)
			|| Double.parseDouble(value.toString())!=-1.0)){
			defaults = false;
		    }
		}else if(c.parameter().startsWith("B")){
		    if(!"*".equals(value)){
			defaults = false;
		    }
		}
	    }
	    if(defaults){
		return "";
	    }
	}else if(paraKey.isValue("1PL")){
	    boolean defaults = true;
	    for(IRTConstraint c:constraints){
		Object value = c.getValue();
		if(c.parameter().startsWith("A")){
		    if(value!=null){
			String defaultValue = "con1";
			if(!defaultValue.equals(value)){
			    defaults = false;
			}
		    }
		}else if(c.parameter().startsWith("B")){
		    if(!"*".equals(value)){
			defaults = false;
		    }
		}
	    }
	    // Dropped only when every constraint is a 1PL default.
	    if(defaults){
		return "";
	    }
	}
	
	StringBuilder builder = new StringBuilder();
	builder.append("/CONSTRAINT"+lineSeparator);
	// groupCount is one more than the highest group number found. Parameters are listed in the
	// order they first appear.
	int groupCount = 1;
	ArrayList<String> parameters = new ArrayList<String>();
	for(IRTConstraint c:constraints){
	    groupCount = Math.max(c.group()+1, groupCount);
	    String para = c.parameter();
	    if(!parameters.contains(para)){
		parameters.add(para);
	    }
	}
	// constraintValues and constraintStrings are parallel lists. Index i holds a distinct
	// constraint value and every item-range string, across all groups and parameters, that shares
	// that value.
	ArrayList<Object> constraintValues = new ArrayList<Object>();
	ArrayList<ArrayList<String>> constraintStrings=new ArrayList<ArrayList<String>>();
	ArrayList<Integer> indices = null;
	ArrayList<String> strings;
	for(int group=0;group<groupCount;group++){
	    for(String parameter:parameters){
		// For each group and parameter, variable indices are collected under their constraint
		// value. A constraint with a null value is skipped.
		Map<Object, ArrayList<Integer>> indexMap = new HashMap<Object, ArrayList<Integer>>(100);
		for(IRTConstraint c:constraints){
		    if(group!=c.group() ||
			 !parameter.equals(c.parameter())){
			continue;
		    }
		    Object constraintValue = c.getValue();
		    if(constraintValue==null){
			continue;
		    }
		    indices = indexMap.get(constraintValue);
		    if(indices==null){
			indices = new ArrayList<Integer>();
			indexMap.put(constraintValue, indices);
		    }
		    int variableIndex = getVariableIndex(c.variable());
		    indices.add(variableIndex);
		}
		// The key order of the HashMap is not fixed, so the order of new values, and therefore of
		// output lines, can vary between runs.
		for(Object key:indexMap.keySet()){
		    int index = constraintValues.indexOf(key);
		    strings = null;
		    if(index<0){
			constraintValues.add(key);
			strings = new ArrayList<String>();
			constraintStrings.add(strings);
		    }else{
			strings = constraintStrings.get(index);
		    }
		    indices = indexMap.get(key);
		    ArrayList<String> groupStrings= getConstraintString(group,parameter,indices);
		    strings.addAll(groupStrings);
		}
	    }
	}
	for(int index=0;index<constraintValues.size();index++){
	    Object constraintValue = constraintValues.get(index);
	    strings = constraintStrings.get(index);
	    // A numeric value fixes each range to it, for example " G1$1-3.A=1.5". A non-numeric value
	    // is a shared label, so every later range is set equal to the first, for example "
	    // G1$1.A=G1$4.A". A label used by only one range is written on its own.
	    if(EQSUtilities.isDigital(constraintValue)){
		for(int i=0;i<strings.size();i++){
		    builder.append(String.format(" %s=%s", strings.get(i),constraintValue.toString()));
		    builder.append(EOS);
		}
	    }else{
		if(strings.size()!=1){
		    String left = strings.get(0);
		    for(int i=1;i<strings.size();i++){
			String right = strings.get(i);
			builder.append(String.format(" %s=%s", left,right));
			builder.append(EOS);
		    }
		}else{
		    builder.append(" ");
		    builder.append(strings.get(0));
		    builder.append(EOS);
		}
	    }
	}
	return builder.toString();
    }

    /**
     * Sorts the index list in place and formats 1-based item references. Example with 10 USE
     * items, group 0 and parameter A: [0,1,2,5] closes the run 0..2 when 5 arrives, giving
     * "G1$1-3.A", and the final index adds "G1$6.A". A single index gives "G1$n.A", and a count
     * equal to the number of USE items gives "G1$X.A".
     */
    private ArrayList<String> getConstraintString(int group,String parameter,ArrayList<Integer> indices){
	ArrayList<Item> items = getItems();
	ArrayList<String> ss = new ArrayList<String>();
	Collections.sort(indices);
	if(indices.size()==1){
	    ss.add(String.format("G%d$%d.%s", group+1,indices.get(0)+1,parameter));
	    return ss;
	}else if(indices.size()==items.size()){
	    ss.add(String.format("G%d$X.%s", group+1,parameter));
	    return ss;
	}

	// 将连续的下标合并为区间
	int firstIndex = indices.get(0);
	int lastIndex = firstIndex;
	// Indices are read in ascending order. Any step of more than +1 closes the current run, and
	// the last index always flushes the open run.
	for(int i=1;i<indices.size();i++){
	    int index = indices.get(i);
	    if(index>lastIndex+1){
		if(lastIndex==firstIndex){
		    ss.add(String.format("G%d$%d.%s", group+1,firstIndex+1,parameter));
		}else{
		    ss.add(String.format("G%d$%d-%d.%s", group+1,
			    firstIndex+1,lastIndex+1,parameter));
		}
		firstIndex = index;
	    }
	    lastIndex = index;
	    if(i==indices.size()-1){
		if(lastIndex==firstIndex){
		    ss.add(String.format("G%d$%d.%s", group+1,firstIndex+1,parameter));
		}else{
		    ss.add(String.format("G%d$%d-%d.%s", group+1,
			    firstIndex+1,lastIndex+1,parameter));
		}
	    }
	}
    	return ss;
    }

    private String getDIFString(){
	Key key = getKey("DIF_ENABLED","/DIF");
	// The section is written only when DIF_ENABLED is defined and holds Boolean true, and a TEST
	// key exists.
	if(key==null || !key.isDefined() || !(Boolean)key.getValue()){
	    return "";
	}
	key = getKey("TEST","/DIF");
	if(key==null){
	    return "";
	}
	StringBuilder builder = new StringBuilder();
	builder.append("/DIF"+lineSeparator);
	builder.append(key);
	// COMPARE and ANCHOR are added only for the LM test, compared ignoring case.
	if(key.getValue().toString().compareToIgnoreCase("LM")==0){
	    builder.append(getKeyString("COMPARE", "/DIF"));
	    builder.append(getKeyString("ANCHOR", "/DIF"));
	}
	return builder.toString();
    }

    /**
     * Holds the form variable list last assigned by getEquateString. Because YANCHOR comes after
     * XANCHOR in equateKeys, the Y list wins when both are defined.
     */
    private ArrayList<String> formVariables = null;
    private String getEquateString(){
	StringBuilder builder = new StringBuilder();
	builder.append("/EQUATE"+lineSeparator);

	for(String key:equateKeys){
	    // An anchor whose form-variable key is undefined is skipped entirely, so its own line is
	    // not written either.
	    if(Key.isKey("XANCHOR",key,"/EQUATE")){
		Key xformKey = getKey("XFORM_VARIABLES","/EQUATE");
		if(xformKey==null || !xformKey.isDefined()){
		    continue;
		}
		formVariables = (ArrayList<String>)xformKey.getValue();
	    }else if(Key.isKey("YANCHOR",key,"/EQUATE")){
		Key yformKey = getKey("YFORM_VARIABLES","/EQUATE");
		if(yformKey==null || !yformKey.isDefined()){
		    continue;
		}
		formVariables = (ArrayList<String>)yformKey.getValue();
	    }
	    builder.append(getKeyString(key,"/EQUATE"));
	}
	return builder.toString();
    }
    private String getModelGroupString(String key, Collection<Item> items){
	// An empty group writes nothing. Otherwise the line has the form " <key> = <names>" followed
	// by EOS.
	if(items.size()==0){
	    return "";
	}
	StringBuffer buffer= new StringBuffer();
	buffer.append(" ");
	buffer.append(key);
	buffer.append(" = ");
	ArrayList<String> names = new ArrayList<String>();
	for(Item item:items){
	    names.add(item.getName());
	}
	buffer.append(getVariableListString(names));
	buffer.append(EOS);
	return buffer.toString();
    }
    public String getFactorListString(){
	StringBuilder buffer = new StringBuilder();
	Object nfactorValue = getKeyValue("FACTOR","/MODEL");
	Collection<Factor> factors = (Collection<Factor>)getKeyValue("FACTORS","/MODEL");
	// A FACTOR count takes precedence over the FACTORS list. ROTATION and TARGET are added only
	// when the count is above 1. A count that cannot be parsed still writes the FACTOR line but
	// neither of the other two.
	if(nfactorValue!=null){
	buffer.append(getKeyString("FACTOR","/MODEL"));
	    try{
		int factorCount = Integer.parseInt(nfactorValue.toString().trim());
		if(factorCount>1){
		    buffer.append(getKeyString("ROTATION","/MODEL"));
		    buffer.append(getKeyString("TARGET","/MODEL"));
		}
	    }catch(NumberFormatException e){
	    }
	}else if(factors!=null){
	    // Each factor writes " <indicators> ON <factor>", where the factor's own toString text
	    // forms the right-hand side.
	    for(Factor factor:factors){
		ArrayList<String> indicators = factor.getIndicators();
		ArrayList<String> names = new ArrayList<String>();
		for(String item:indicators){
		    names.add(item);
		}
		buffer.append(" "+getVariableListString(names)+" ON "+factor+EOS);
	    }
	}
	return buffer.toString();
    }

    private String getFactorString(){
	Object value = getKeyValue("MATRIX","/FACTOR");
	String text="";
	text+="/FACTOR"+lineSeparator;
	text+=getKeyString("MATRIX", "/FACTOR");
	// EFA writes METHOD, ROTATION, TARGET, LOADING and EIGEN. It adds FACTOR only when the count
	// parses to more than 1, and CFA only when CFA is "yes". Other factor models write METHOD and
	// the factor list.
	if(isEFAModel()){
	    text+=" METHOD = "+getExtraction()+EOS;
	    text+=getKeyString("ROTATION", "/FACTOR");
	    value = getKeyValue("ROTATION","/FACTOR");
	    text+=getKeyString("TARGET", "/FACTOR");
	    text+=getKeyString("LOADING", "/FACTOR");
	    text+=getKeyString("EIGEN", "/FACTOR");
	    Object factor = getKeyValue("FACTOR","/FACTOR");
	    if(factor!=null){
		int factorCount = 1;
		try{
		    factorCount = Integer.parseInt(factor.toString().trim());
		}catch(NumberFormatException e){
		}
		if(factorCount>1){
		    text+=getKey("FACTOR","/FACTOR");
		}
	    }
	    if(isInvokeCFA()){
		text+=getKey("CFA","/FACTOR");
	    }
	}else{
	    text+=" METHOD = "+getExtraction()+EOS;
	    text+=getFactorListString();
	}
	return text;
    }
    private String getLatentTraitString(){
	// Trait keys are written only when latent traits are enabled. TFIT is written with them even
	// though it does not count toward enabling them.
	if(!isComputeLatentTraits()){
	    return "";
	}
	String traitString = "";
	traitString+=getKeyString("TRAIT", "/MODEL");
	traitString+=getKeyString("HOSHINO", "/MODEL");
	traitString+=getKeyString("DSS", "/MODEL");
	traitString+=getKeyString("TOUTPUT","/MODEL");
	traitString+=getKeyString("TFIT","/MODEL");
	
	return traitString;
    }
    public int getNPoint(){
	Object value = getKeyValue("QUADRATURE","/TECHNICAL");
	if(value==null){
	    return defaultNPoint;
	}
	String[] values = value.toString().split(",");
	// A value without a comma has no second part, so the default point count is used.
	if(values.length<=1){
	    return defaultNPoint;
	}
	try{
	    int npoint = Integer.parseInt(values[1].toString().trim().replaceAll("[)]", ""));
	    return npoint;
	}catch(NumberFormatException e){
	}
	return defaultNPoint;
    }
    /**
     * getParameterItems returns this list itself, so changes a caller makes to it change the
     * model's parameters.
     */
    private ArrayList<Parameter> parameters = new ArrayList<Parameter>();
    
    public ArrayList<Parameter> getParameterItems(){
	return parameters;
    }
    /**
     * The name is matched ignoring case and the type must be equal. A null name gives null.
     */
    public Parameter getParameter(String name,Parameter.ParameterType type){
	if(name==null){
	    return null;
	}
	for(Parameter para:parameters){
	    if(para.getName().equalsIgnoreCase(name)
		    && para.getType()==type){
		return para;
	    }
	}
	return null;
    }
    public ArrayList<Parameter> getParameters(Parameter.ParameterType type){
	ArrayList<Parameter> paras = new ArrayList<Parameter>();
	for(Parameter para:parameters){
	    if(para.getType()== type){
		paras.add(para);
	    }
	}
	return paras;
    }
    public ArrayList<Parameter> getGParameters(){
	return getParameters(Parameter.ParameterType.G);
    }
    public ArrayList<Parameter> getDParameters(){
	return getParameters(Parameter.ParameterType.D);
    }
    public ArrayList<Parameter> getLParameters(){
	return getParameters(Parameter.ParameterType.L);
    }
    private String getParameterString(Parameter.ParameterType type){
	String flag = "";
	if(type==Parameter.ParameterType.G){
	    flag="@G=";
	}else if(type==Parameter.ParameterType.D){
	    flag="@D=";
	}else if(type==Parameter.ParameterType.L){
	    flag="@L=";
	}

	Collection<Parameter> paras = getParameters(type);
	ArrayList<ArrayList<Parameter>> groups = new ArrayList<ArrayList<Parameter>>();
	for(Parameter para: paras){
	    boolean added = false;
	    for(ArrayList<Parameter> group:groups){
		Parameter p = group.get(0);
		if(para.equalsValue(p)){
		    group.add(para);
		    added = true;
		    break;
		}
	    }
	    if(!added){
		ArrayList<Parameter> group = new ArrayList<Parameter>();
		group.add(para);
		groups.add(group);
	    }
	}
	StringBuilder builder = new StringBuilder();
	for(ArrayList<Parameter> group:groups){
	    ArrayList<String> names = new ArrayList<String>();
	    for(Parameter para:group){
		names.add(para.getName());
	    }
	    Parameter para = group.get(0);
	    builder.append(" ");
	    builder.append(getVariableListString(names));
	    builder.append(" ");
	    builder.append(flag);
	    builder.append(para.getValue().toString());
	    String formula = para.getFormula();
	    // When a formula is set, the line gets ",<formula>=<formulaValue>" before the semicolon.
	    if(formula!=null && !formula.isEmpty()){
		builder.append(",");
		builder.append(formula);
		builder.append("=");
		builder.append(para.getFormulaValue().toString());
	    }
	    builder.append(";"+lineSeparator);
	}
	return builder.toString();
    }
    
    public String getSimulationString(){
	if(!isComputeSimulation()){
	    return "";
	}
	StringBuilder buffer = new StringBuilder();
	buffer.append("/SIMULATION"+lineSeparator);
	// Keys follow the order of getKeys. The enable flag itself is never written, and DATA is
	// written only when SAVE is true.
	for(Key key:getKeys("/SIMULATION")){
	    if(key.is("SIMULATION_ENABLED", "/SIMULATION")){
		continue;
	    }
	    if(key.is("DATA", "/SIMULATION")){
		Key saveKey = getKey("SAVE","/SIMULATION");
		if(saveKey!=null && saveKey.isTrue()){
		    buffer.append(key);
		}
		continue;
	    }
	    // With a data file, the generated-data settings CATEGORY, DIMENSION and TRUEVALUE are left
	    // out.
	    if(useDataFile() && key.is("CATEGORY", "/SIMULATION")){
		continue;
	    }
	    if(useDataFile() && key.is("DIMENSION", "/SIMULATION")){
		continue;
	    }
	    if(useDataFile() && key.is("TRUEVALUE", "/SIMULATION")){
		continue;
	    }
	    buffer.append(key);
	}
	return buffer.toString();
    }
    
    /**
     * 获得TECHNICAL章节的命令行。
     * @return 若没有可输出的关键词则返回空字符串。
     */
    public String getTechnicalString(){
	String result = "";
	Object estimationMethod = getKeyValue("ESTIMATION","/MODEL");
	// A missing ESTIMATION counts as MML, so OPTIMIZATION is kept by default.
	estimationMethod = estimationMethod==null?"MML":estimationMethod;
	for(String name:technicalKeys){
	    Key key = getKey(name,"/TECHNICAL");
	    if(key==null){
		continue;
	    }
	    // The *_ENABLED flags only gate other keys and are never written. A missing ITERATIONS or
	    // QUADRATURE flag counts as enabled, while LDINDEX needs its flag set to true or "yes".
	    if(key.is("ITERATIONS_ENABLED","/TECHNICAL")){
		continue;
	    }
	    if(key.is("ITERATIONS","/TECHNICAL")
		    && !isIterationEnabled()){
		continue;
	    }
	    if(key.is("QUADRATURE_ENABLED","/TECHNICAL")){
		continue;
	    }
	    if(key.is("QUADRATURE","/TECHNICAL")
		    && !isQuadratureEnabled()){
		continue;
	    }
	    if(key.is("OPTIMIZATION","/TECHNICAL")
		    && !Key.isKey("MML",estimationMethod.toString(),"/TECHNICAL")){
		continue;
	    }
	    if(key.is("LDINDEX_ENABLED","/TECHNICAL")){
		continue;
	    }
	    if(key.is("LDINDEX","/TECHNICAL")
		    && !isEnabled("LDINDEX_ENABLED","/TECHNICAL")){
		continue;
	    }
	    result += key;
	}
	// The /TECHNICAL header is added only when at least one key was written.
	if(result.length()==0){
	    return result;
	}
	return "/TECHNICAL"+lineSeparator+result;
    }
    /**
     * 获得容差值。
     * @return 若有指定值则返回该值，若无指定值则返回默认值。
     */
    public double getTolerance(){
	Object value = getKeyValue("TOLERANCE", "/TECHNICAL");
	if (value != null) {
	    // As with convergence, a non-numeric tolerance throws NumberFormatException to the caller.
	    return Double.parseDouble(value.toString().trim());
	}
	return defaultTolerance;
    }
    public Object getTraitEstimation(){
	return getKeyValue("TRAIT","/MODEL");
    }
    public boolean isComputeHoshino(){
	Object value = getKeyValue("HOSHINO", "/MODEL");
	if (value != null) {
	    return value.toString().equalsIgnoreCase("yes");
	}
	return false;
    }
    /**
     * 计算潜在分数、DSS分数或处理T输出。这些关键词有关联，例如TRAIT或数据分数。
     */
    private static String[] traitKeys = { "TRAIT", "HOSHINO", "DSS", "TOUTPUT"};
    public boolean isComputeLatentTraits(){
	// An explicit TRAIT_ENABLED flag decides on its own. Without one, any value set for TRAIT,
	// HOSHINO, DSS or TOUTPUT enables trait output.
	Boolean enabled = (Boolean)getKeyValue("TRAIT_ENABLED", "/MODEL");
	if(enabled!=null){
	    return enabled.booleanValue();
	}
	for(String key:traitKeys){
	    Object value = getKeyValue(key, "/MODEL");
	    if(value!=null){
		return true;
	    }
	}
	return false;
    }
    public boolean isComputeSimulation(){
	Object simulation = getKeyValue("SIMULATION_ENABLED", "/SIMULATION");
	// Simulation is on only when the flag holds Boolean true. A missing flag means off.
	if(simulation!=null && (Boolean)simulation){
	    return true;
	}
	return false;
    }
    public boolean isConvergenceEnabled(){
	Key key = getKey("CONVERGENCE","/TECHNICAL");
	if(key!=null && key.isDefined()){
	    return true;
	}
	return false;
    }
    public boolean isExtrapolateTrait(){
	Object value = getKeyValue("TFIT", "/MODEL");
	if (value != null) {
	    return value.toString().equalsIgnoreCase("yes");
	}
	return false;
    }
    public boolean isCreateLCClass(){
	Key key = getKey("CLASS","/MODEL");
	// Requires a defined CLASS key and DSS set to "yes".
	if(key!=null && key.isDefined()&& isIncludeTraitData()){
	    return true;
	}
	return false;
    }
    /**
     * Scores are created only when DSS is "yes", ESTIMATION is MML ignoring case, and TRAIT is
     * EAP, ML or MAP. Any other combination gives false.
     */
    public boolean isCreateScores(){
	if(!isIncludeTraitData()){
	    return false;
	}
	Object value = getKeyValue("ESTIMATION", "/MODEL");
	if(value==null || !"MML".equalsIgnoreCase(value.toString())){
	    return false;
	}else{
	    value = getKeyValue("TRAIT","/MODEL");
	    if(value==null){
		return false;
	    }
	    if(!"EAP".equalsIgnoreCase(value.toString())
		    && !"ML".equalsIgnoreCase(value.toString())
		    && !"MAP".equalsIgnoreCase(value.toString())){
		return false;
	    }else{
		return true;
	    }
	}
    }
    public boolean isIncludeTraitData(){
	Object value = getKeyValue("DSS", "/MODEL");
	if(value !=null && "yes".equalsIgnoreCase(value.toString())){
	    return true;
	}
	return false;
    }
    public boolean isIncludeTraitOutput(){
	Object value = getKeyValue("TOUTPUT", "/MODEL");
	if (value != null) {
	    return value.toString().equalsIgnoreCase("yes");
	}
	return false;
    }
    
    public boolean isIterationEnabled(){
	Object value = getKeyValue("ITERATIONS_ENABLED", "/TECHNICAL");
	// A missing flag counts as enabled, the reverse of isEnabled, which treats a missing value as
	// false.
	boolean enabled = (value==null)?true:((Boolean) value).booleanValue();
	return enabled;
    }
    public boolean isQuadratureEnabled(){
	Object value = getKeyValue("QUADRATURE_ENABLED", "/TECHNICAL");
	boolean enabled = (value==null)?true:((Boolean) value).booleanValue();
	return enabled;
    }
    public boolean isEnabled(String key,String section){
	Object value = getKeyValue(key, section);
	if (value == null) {
	    return false;
	}
	// Accepts either a Boolean value or the text "yes", ignoring case.
	if(value instanceof Boolean){
	    return ((Boolean) value).booleanValue();
	}else{
	    return value.toString().equalsIgnoreCase("yes");
	}
    }
    public boolean isPlotFileEnabled(){
	Key key = getKey("PLOTFILE","/MODEL");
	if(key!=null && key.isDefined()){
	    return true;
	}
	return false;
    }
    public boolean isPrintClassic(){
	Object value = getKeyValue("CLASSIC","/PRINT");
	if(value==null){
	    return false;
	}
	return value.toString().equalsIgnoreCase("yes");
    }
    public boolean isPrintFator(){
	Object value = getKeyValue("FACTOR","/PRINT");
	if(value==null){
	    return false;
	}
	return value.toString().equalsIgnoreCase("yes");
    }
    public boolean isPrintQuintile(){
	Object value = getKeyValue("QUINTILE","/PRINT");
	if(value==null){
	    return false;
	}
	return value.toString().equalsIgnoreCase("yes");
    }
    public boolean isToleranceEnabled(){
	Key key = getKey("TOLERANCE","/TECHNICAL");
	if(key!=null && key.isDefined()){
	    return true;
	}
	return false;
    }
    
    /**
     * Counts the lines of the TRUEVALUE table. StringTokenizer drops empty tokens, so blank lines
     * are not counted. For example, "1,2\n3,4" gives 2.
     */
    public int getTrueValueRowCount(){
	Object value = getKeyValue("TRUEVALUE","/SIMULATION");
	if(value==null){
	    return 0;
	}
	String valueString = value.toString().trim();
	if(valueString.startsWith("\n")){
	    valueString = valueString.substring(1);
	}
	StringTokenizer tokenizer = new StringTokenizer(valueString,"\n");
	int rowCount = tokenizer.countTokens();
	return rowCount;
    }
    
    public int getTrueValueColCount(){
	Object value = getKeyValue("TRUEVALUE","/SIMULATION");
	if(value==null){
	    return 0;
	}
	String valueString = value.toString().trim();
	if(valueString.startsWith("\n")){
	    valueString = valueString.substring(1);
	}
	StringTokenizer tokenizer = new StringTokenizer(valueString,"\n");
	if(tokenizer.hasMoreTokens()){
	    String token = tokenizer.nextToken();
	    // Columns are counted from the first line only, split on commas or semicolons. For
	    // example, "0.5;1.2,0" gives 3.
	    StringTokenizer rowTokenizer = new StringTokenizer(token,",;");
	    int colCount = rowTokenizer.countTokens();
	    return colCount;
	}else{
	    return 0;
	}
    }
    
    public int getCategoryCount(){
	int minCategory = 2;
	Object category = getKeyValue("CATEGORY", "/SIMULATION");
	int categoryCount = defaultCategory;
        if (category != null) {
	    try {
		// Values below the minimum are raised to it. For example, CATEGORY = "1" gives 2, and text
		// that is not a number keeps the default of 2.
		categoryCount = Math.max(Integer.parseInt(category.toString().trim()), minCategory);
	    }
            catch (NumberFormatException ex) {
		;
	    }
	}
	return categoryCount;
    }
    public int getDimensionCount(){
	int minDimension = 1;
	Object dimension = getKeyValue("DIMENSION", "/SIMULATION");
	int dimensionCount = defaultDimension;
        if (dimension != null) {
	    try {
		// Values below the minimum are raised, so "0" gives 1. Text that is not a number keeps the
		// default of 1.
		dimensionCount = Math.max(Integer.parseInt(dimension.toString().trim()), minDimension);
	    }
            catch (NumberFormatException ex) {
		;
	    }
	}
	return dimensionCount;
    }
    public String[][] getTrueValues(){
        Object value = getKeyValue("TRUEVALUE","/SIMULATION");
        if(value==null){
	    return null;
        }
        String valueString = value.toString().trim();
        if(valueString.startsWith("\n")){
    	    valueString = valueString.substring(1);
        }
        
        // String.split keeps interior empty lines as one-cell rows, and cells are split on commas
        // only. For example, "1, 2\n3,4" gives {{"1","2"},{"3","4"}}, while "0.5;1.2" stays a
        // single cell.
        String[] rows = valueString.split("\n");
        String[][] truevalues = new String[rows.length][];
        for(int row=0;row<rows.length;row++){
    	    String[] cols = rows[row].split(",");
    	    truevalues[row] = new String[cols.length];
    	    for(int col=0;col<cols.length;col++){
    		    truevalues[row][col] = cols[col].trim();
    	    }
        }
        return truevalues;
    }
    public IRTConstraint getConstraint(int group,String variable,String parameter){
	ArrayList<IRTConstraint> constraints = getConstraints();
	for(IRTConstraint c:constraints){
	    if(c.group()!=group){
		continue;
	    }
	    // Variable and parameter names are compared case-sensitively, unlike item lookups.
	    if(c.variable().equals(variable) && c.parameter().equals(parameter)){
		return c ;
	    }
	}
	return null;
    }
    public ArrayList<IRTConstraint> getConstraints(){
	ArrayList<IRTConstraint> constraints = new ArrayList<IRTConstraint>();
	// Returns a new list holding the stored constraints, or an empty list when there are none.
	ArrayList<IRTConstraint> cs = (ArrayList<IRTConstraint>)getKeyValue("CONSTRAINT", "/CONSTRAINT");
	if(cs!=null){
	    constraints.addAll(cs);
	}
	return constraints;
    }
    private ArrayList<Factor> factors= new ArrayList<Factor>();    
    public ArrayList<Factor> getFactors(){
	// Each call clears and refills the same field list, so a list returned earlier changes on the
	// next call.
	factors.clear();
	ArrayList<Factor> fs= (ArrayList<Factor>)getKeyValue("FACTORS","/MODEL");
	if(fs!=null){
	    factors.addAll(fs);
	}
	return factors;
    }
    public Factor getFactor(String name){
	ArrayList<Factor> factors = getFactors();
	for(Factor factor:factors){
	    if(factor.getName().equalsIgnoreCase(name)){
		return factor;
	    }
	}
	return null;
    }
    public ArrayList<String> getListKeyValue(String key_name,String section_name){
	Key key = getKey(key_name,section_name);
	if(key==null){
	    return new ArrayList<String>();
	}else{
	    // Returns the key's own list, not a copy. A missing key gives a new empty list.
	    return (ArrayList<String>)key.getValue();
	}
    }
    
    public Object getEigenValue(){
	return getKeyValue("EIGEN", "/FACTOR");
    }
    
    public Object getFactorLoading(){
	return getKeyValue("LOADING","/FACTOR");
    }
    public boolean isFactorModel(){
	if(!isEFAModel() && !isCFAModel()){
	    return false;
	}else{
	    return true;
	}
    }

    public boolean isEFAModel(){
	Object style = getKeyValue("MODEL", "/SPECIFICATIONS");
	if(style!=null){
	    return Key.isKey("EFA",style.toString(),"/SPECIFICATIONS");
	}else{
	    return false;
	}
    }
    public boolean isCFAModel(){
	Object style = getKeyValue("MODEL", "/SPECIFICATIONS");
	if(style!=null){
	    return Key.isKey("CFA",style.toString(),"/SPECIFICATIONS");
	}else{
	    return false;
	}
    }
    public boolean isEquateModel(){
	// Any value in TRANSFORM, XFORM, YFORM, XANCHOR or YANCHOR makes the model an equate model.
	for(String key:equateKeys){
	    if(getKeyValue(key,"/EQUATE")!=null){
		return true;
	    }
	}
	return false;
    }
    public boolean isInvokeCFA(){
	Object value = getKeyValue("CFA", "/FACTOR");
	if(value!=null){
	    return value.toString().equalsIgnoreCase("yes");
	}
	return false;
    }
    public boolean isOutputHtml(){
	Object value = getKeyValue("OUTPUT","/TECHNICAL");
	// These are exact, case-sensitive matches, so "html" matches neither.
	return "HTML".equals(value);
    }
    public boolean isOutputXML(){
	Object value = getKeyValue("OUTPUT","/TECHNICAL");
	return "XML".equals(value);
    }
    public Object getExtraction(){
	return getKeyValue("METHOD","/FACTOR");
    }
    /**
     * 分析键值时，需要这个集合。
     */
    public static String[] getSpecKeys(){
	return specKeys;
    }
    /**
     * 分析键值时，需要这个集合。
     */
    public static String[] getPrintKeys(){
	return printKeys;
    }
    /**
     * 分析键值时，需要这个集合。
     */
    public static String[] getTechnicalKeys(){
	return technicalKeys;
    }
    /**
     * 分析键值时，需要这个集合。
     */
    public static String[] getSimulationKeys(){
	return simulationKeys;
    }
    private static final  String[] sectionNames = {
	"/TITLE",
	"/SPECIFICATIONS",
	"/MODEL",
	"/FACTOR",
	"/PRINT",
	"/TECHNICAL",
	"/FACTOR",
	"/END"
    };
    /**
     * 规范部份命令。
     */
    public static final String[] specKeys= {
	"DATA",
	"VARIABLES",
	"CASES",
	"METHOD", 
	"USE", 
	"CLUSTER",
	"GROUP",
	"MODEL"
    };
    /**
     * MODEL章节命令。
     */
    public static final String[] modelKeys = {
	"PARAMETER", 
	"ESTIMATION", 
	"SEED",
	"BURNIN",
	"FACTOR", 
	"ROTATION", 
	"TARGET", 
	"METHOD", 
	"TRAIT", 
	"TRAIT", 
	"HOSHINO",
	"DSS", 
	"CLASS", 
	"TOUTPUT", 
	"TFIT", 
	"CFA", 
	"PLOTFILE",
	"BSP",
	"KNOTS",
	"FACTORS"
    };

    /**
     * FACTOR章节命令。
     */
    public static final String[] factorKeys = {
	"MATRIX",
	"EIGEN",
	"FACTOR",
	"METHOD",
	"LOADING",
	"CFA"
    };
    /**
     * PRINT章节命令。
     */
    private static final String[] printKeys = {
	"CLASSIC",
	"FACTOR",
	"QUINTILE"
    };
    /**
     * TECHNICAL章节命令。
     */
    private static final String[] technicalKeys = {
	"ITERATIONS_ENABLED",
	"ITERATIONS",
	"OPTIMIZATION",
	"CONVERGENCE",
	"TOLERANCE",
	"QUADRATURE",
	"QUADRATURE_ENABLED",
	"LDINDEX",
	"LDINDEX_ENABLED",
	"SE",
	"OUTPUT"
    };
    /**
     * SIMULATION章节命令。
     */
    private static final String[] simulationKeys = {
	    "TYPE",
	    "REPLICATIONS",
	    "SEED",
	    "SAVE",
	    "DATA",
	    "CATEGORY",
	    "DIMENSION",
	    "TRUEVALUE"
	};
    public static final String[] equateKeys = {
	    "TRANSFORM",
	    "XFORM",
	    "YFORM",
	    "XANCHOR",
	    "YANCHOR"
    };
    /**
     * Each entry pairs a rotation keyword with its display description. getRotationName and
     * getRotationDesc convert between the two with exact matches and return null when nothing
     * matches.
     */
    private static final Object[] rotations = {
	    new String[]{"VARIMAX","Kaiser Varimax"},
	    new String[]{"QUARTIMAX","Quartimax"},
	    new String[]{"EQUAMAX","Equamax"},
	    new String[]{"OBLIQUE","OBLISIM"},
	    new String[]{"DQ","Direct Quartimin"},
	    new String[]{"DO","Direct Oblimin"},
	    new String[]{"OS","Orthosim"},
	    new String[]{"BONCAVE","Boncave"},
	    new String[]{"GEOMIN","Geomin"},
	    new String[]{"BO","Bifactor Oblique"},
	    new String[]{"BF","Bifactor Orthogonal"},
	    new String[]{"LOWER","Lower Triangular Loading Matrix"},
	    new String[]{"PPFP","Primary Product Functionplane"},
	    new String[]{"NONE","No Factor Rotation"}
    };
    private static final String defaultRotationName="BF";
    private static final String defaultRotationDesc="Bifactor Orthogonal";
    public static String getDefaultRotationName(){
	return defaultRotationName;
    }
    public static String getDefaultRotationDesc(){
	return defaultRotationDesc;
    }
    /**
     * Descriptions are returned in table order, so index i matches rotation entry i.
     */
    public static String[] getRotationDescs(){
	String[] descs = new String[rotations.length];
	for(int i=0;i<rotations.length;i++){
	    String[] rotation = (String[]) rotations[i];
	    descs[i] = rotation[1];
	}
	return descs;
    }
    public static String getRotationName(Object desc){
	for(int i=0;i<rotations.length;i++){
	    String[] rotation = (String[]) rotations[i];
	    if(rotation[1].equals(desc)){
		return rotation[0];
	    }
	}
	return null;
    }
    public static String getRotationDesc(Object name){
	for(int i=0;i<rotations.length;i++){
	    String[] rotation = (String[]) rotations[i];
	    if(rotation[0].equals(name)){
		return rotation[1];
	    }
	}
	return null;
    }
    {
	// Runs for every new model and fills the inherited sectionKeys map for six sections. /TITLE,
	// /EQUATE, /CONSTRAINT and /DIF are not registered here.
	sectionKeys.put("/SPECIFICATIONS", specKeys);
	sectionKeys.put("/MODEL", modelKeys);
	sectionKeys.put("/FACTOR", factorKeys);
	sectionKeys.put("/PRINT", printKeys);
	sectionKeys.put("/TECHNICAL", technicalKeys);
	sectionKeys.put("/SIMULATION", simulationKeys);
    }
    static {
	// Runs once when the class loads and adds entries to the shared table from
	// Key.getAbbreviations. Two-argument entries pair a short section name with its full name, and
	// three-argument entries pair a short key with its full key inside one section, such as VAR
	// for VARIABLES in /SPECIFICATIONS.
	Abbreviations abbreviations = Key.getAbbreviations();
	abbreviations.put("/SPE","/SPECIFICATIONS");
	abbreviations.put("/TECH","/TECHNICAL");
	abbreviations.put("CAS","CASES","/SPECIFICATIONS");
	abbreviations.put("CASE","CASES","/SPECIFICATIONS");
	abbreviations.put("VA","VARIABLES","/SPECIFICATIONS");
	abbreviations.put("VAR","VARIABLES","/SPECIFICATIONS");
	abbreviations.put("VARIABLE","VARIABLES","/SPECIFICATIONS");
	abbreviations.put("ME","METHOD","/SPECIFICATIONS");
	abbreviations.put("DA","DATA","/SPECIFICATIONS");
	abbreviations.put("MA","MATRIX","/SPECIFICATIONS");
	abbreviations.put("COR","CORRELATION","/PRINT");
	abbreviations.put("PA","PARAMETER","/PRINT");
    }
}
