/*
 * Bridges a native library and the data grid for reading and writing SPSS data files, with both
 * directions passing through shared instance fields. doOpenSpss calls the native readSpss and then
 * builds a DefaultDataGridModelEx from the counts, names, types, missing-value definitions and
 * cell values held in those fields. doSaveSpss goes the other way: it fills the same fields from a
 * grid and then calls the native writeSpss. setColumnMissType and the SPSS_* codes translate
 * between the grid's missing-value kinds and the codes stored in variableMissingTypes. The
 * constructor loads the library, guarded by a static flag, before any native call can run.
 */
package com.caldalia.spss;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.Constants;
import com.caldalia.util.EQS6Constants;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;

import javax.swing.JOptionPane;

public class SpssNative implements EQS6Constants,Constants{
	/**
	 * Read by doOpenSpss right after readSpss returns, and set by doSaveSpss from the grid before
	 * writeSpss runs; the arrays below are indexed by the same column number.
	 */
	private int variableCount;
	private String[] variableNames;
	/**
	 * Per-column kind: doOpenSpss treats 0 as numeric and any other value as string, while
	 * doSaveSpss only ever stores 0 or 1.
	 */
	private int[] variableTypes;
	
	//missing definitions
	private double systemMissingValue;
	/**
	 * Per-column SPSS_* code deciding which of the three arrays below carry meaning, in a layout
	 * shared by setColumnMissType and doSaveSpss: discrete codes fill slot 1, then 2, then 3; a
	 * range keeps its low end in slot 1 and its high end in slot 2; MISS_RANGEANDVAL adds its
	 * single value in slot 3.
	 */
	private int[] variableMissingTypes;
	private double[] variableMissings1;
	private double[] variableMissings2;
	private double[] variableMissings3;
	
	
	private int caseCount;
	/**
	 * Cell values indexed [case][variable].
	 */
	private Object[][] values;
	/**
	 * Static, so the library is loaded at most once however many instances are created.
	 */
	private static boolean libraryLoaded = false;

	private static final String libName = "SpssNative";

    public SpssNative() {
        if (!libraryLoaded) {
        	// System.loadLibrary maps the base name to the platform's file name and searches
        	// java.library.path, throwing UnsatisfiedLinkError when the library is absent; main
        	// and main2 catch that error.
        	System.loadLibrary(libName);
        	libraryLoaded = true;
        }
    }
    public int getVariableCount() {
    	return this.variableCount;
    }
	/**
	 * Returns a model of caseCount rows by variableCount columns, or null after showing a message
	 * when readSpss returns a non-zero code.
	 */
	public DefaultDataGridModelEx doOpenSpss(String filename){
		int retCode = 0;
		retCode = readSpss(filename);
		if (retCode != 0) {
			JOptionPane.showMessageDialog(null, "Failed to read SPSS file " + filename);
			return null;
		}
		
		DefaultDataGridModelEx dataGridModel = new DefaultDataGridModelEx(caseCount,variableCount);	
		for (int col=0; col<variableCount; col++) {
			dataGridModel.setColumnName(variableNames[col],col);
			// The column's missing-value definition goes into the model before any of its cells
			// are set.
			setColumnMissType(dataGridModel,col);
			
			// 0-number; 1-string
			if (variableTypes[col] == 0) dataGridModel.setColumnClass(Double.class, col);
			else dataGridModel.setColumnClass(String.class, col);
			
			// A cell is replaced only when its column has no user missing codes and the cell
			// equals systemMissingValue. equals autoboxes the double to Double, so a string cell,
			// or a Double such as 5.0 in that column, is copied as is.
			for (int row=0; row<caseCount; row++) {
				// set row value; system missing becomes the default missing code
				if ( (variableMissingTypes[col] == SPSS_NO_MISSVAL) && (values[row][col].equals(systemMissingValue)) )					
						dataGridModel.setValueAt(SYS_MISS_VALUE,row, col);	
				else dataGridModel.setValueAt(values[row][col], row, col);
			}			
		}
		return dataGridModel;
	}
	/**
	 * Copies the grid into the fields and writes them through writeSpss to the given file. Returns
	 * its code; 0 means success.
	 */
	public int doSaveSpss(JDataGridEx dataGrid, FileEx dataFile) {
		// The cast requires the grid's model to be a DefaultDataGridModelEx; any other model
		// throws ClassCastException.
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) dataGrid.getDataGridModelEx();
		
		// Every field is replaced before writing, so nothing left from an earlier read reaches the
		// file; the arrays are sized from the grid's current column and row counts.
		this.systemMissingValue = SYS_MISS_VALUE;
		this.variableCount = dataGridModel.getColumnCount();
		this.caseCount = dataGridModel.getRowCount();
		this.variableNames = dataGridModel.getColumnNames();
		this.variableTypes = new int[this.variableCount];
		this.variableMissingTypes = new int[this.variableCount];
		this.variableMissings1 = new double[this.variableCount];
		this.variableMissings2 = new double[this.variableCount];
		this.variableMissings3 = new double[this.variableCount];
		this.values = new Object[this.caseCount][this.variableCount];
		
		for (int col=0; col<this.variableCount;col++) {
			// set variable type
			if (dataGridModel.isDigitalColumn(col)) this.variableTypes[col] = 0;
			else this.variableTypes[col] = 1;	// string
			
			// set missing value
			int missType = dataGridModel.getColumnMissType(col);
			// The slots used for each type mirror setColumnMissType exactly, so a file that is
			// read and then saved keeps its definitions. A missType matching no case leaves the
			// column's code at its default 0, which equals SPSS_NO_MISSVAL.
			switch (missType){
			case NO_MISSVAL:			// no missing code
				this.variableMissingTypes[col] = SPSS_NO_MISSVAL;
				break;
			case ONE_MISSVAL:			// one missing value
				this.variableMissingTypes[col] = SPSS_ONE_MISSVAL;
				this.variableMissings1[col] = (Double) dataGridModel.getColumnMissCode(col);
				break;
			case TWO_MISSVAL:			// two missing value
				this.variableMissingTypes[col] = SPSS_TWO_MISSVAL;
				this.variableMissings1[col] = (Double) dataGridModel.getColumnMissCode(col);
				this.variableMissings2[col] = (Double) dataGridModel.getColumnMissMax(col);
				break;	
			case THREE_MISSVAL:		// three missing value
				this.variableMissingTypes[col] = SPSS_THREE_MISSVAL;
				this.variableMissings1[col] = (Double) dataGridModel.getColumnMissCode(col);
				this.variableMissings2[col] = (Double) dataGridModel.getColumnMissMax(col);
				this.variableMissings3[col] = (Double) dataGridModel.getColumnMissMin(col);
				break;
			// For a range of 97 to 99, variableMissings1 becomes 97 and variableMissings2 becomes
			// 99.
			case MISS_RANGE:		// missing range
				this.variableMissingTypes[col] = SPSS_MISS_RANGE;
				this.variableMissings2[col] = (Double) dataGridModel.getColumnMissMax(col);
				this.variableMissings1[col] = (Double) dataGridModel.getColumnMissMin(col);
				break;
			case MISS_RANGEANDVAL:	// missing value range and a single value
				this.variableMissingTypes[col] = SPSS_MISS_RANGEANDVAL;
				this.variableMissings2[col] = (Double) dataGridModel.getColumnMissMax(col);
				this.variableMissings1[col] = (Double) dataGridModel.getColumnMissMin(col);
				this.variableMissings3[col] = (Double) dataGridModel.getColumnMissCode(col);
				break;	
			}
			
			// set cell value
			for (int row=0; row < caseCount; row++){
				this.values[row][col] = dataGridModel.getValueAt(row,col);				
				// empty cells get a missing value
				if (this.values[row][col] == null) {
					if (this.variableTypes[col] == 0){
						if (this.variableMissingTypes[col] == SPSS_NO_MISSVAL) this.values[row][col] = this.systemMissingValue;
						else this.values[row][col] = this.variableMissings1[col];
					} else this.values[row][col] ="";
				}
			}
		}
		
		// The return is writeSpss's code unchanged, and the caller decides how to report a
		// non-zero result.
		String spssFilename = dataFile.getAbsolutePath();
		int retCode = writeSpss(spssFilename);
		return retCode;

	}
	/**
	 * Final with constant initializers, so these are constant variables and can serve as case
	 * labels in the switch statements. Positive codes count discrete missing values; negative
	 * codes mark ranges.
	 */
	private final int SPSS_NO_MISSVAL = 0;
	private final int SPSS_ONE_MISSVAL = 1;
	private final int SPSS_TWO_MISSVAL = 2;
	private final int SPSS_THREE_MISSVAL = 3;
	private final int SPSS_MISS_RANGE = -2;
	private final int SPSS_MISS_RANGEANDVAL = -3;
	/**
	 * Inverse of the mapping in doSaveSpss. For a column without missing codes, the code, max and
	 * min are all set to SYS_MISS_VALUE, the same value doOpenSpss substitutes for system-missing
	 * cells. A code outside the six cases leaves the column's definition in the model untouched.
	 */
	private void setColumnMissType(DefaultDataGridModelEx dataGridModel, int col){
		 switch (this.variableMissingTypes[col]){
		 case SPSS_MISS_RANGEANDVAL:
			 dataGridModel.setColumnMissType(MISS_RANGEANDVAL, col);
			 dataGridModel.setColumnMissCode(variableMissings3[col], col);
			 dataGridModel.setColumnMissMax(variableMissings2[col], col);
			 dataGridModel.setColumnMissMin(variableMissings1[col], col);
			break;
		 case SPSS_MISS_RANGE:
			 dataGridModel.setColumnMissType(MISS_RANGE, col);
			 dataGridModel.setColumnMissMax(variableMissings2[col], col);
			 dataGridModel.setColumnMissMin(variableMissings1[col], col);
			break;
		 case SPSS_NO_MISSVAL:	// set system missing
			 dataGridModel.setColumnMissType(NO_MISSVAL, col);
			 dataGridModel.setColumnMissCode(SYS_MISS_VALUE, col);
			 dataGridModel.setColumnMissMax(SYS_MISS_VALUE, col);
			 dataGridModel.setColumnMissMin(SYS_MISS_VALUE, col);
			 break;
		 case SPSS_ONE_MISSVAL:
			 dataGridModel.setColumnMissType(ONE_MISSVAL, col);
			 dataGridModel.setColumnMissCode(variableMissings1[col], col);
			 break;
		 case SPSS_TWO_MISSVAL:
			 dataGridModel.setColumnMissType(TWO_MISSVAL, col);
			 dataGridModel.setColumnMissCode(variableMissings1[col], col);
			 dataGridModel.setColumnMissMax(variableMissings2[col], col);
			 break;
		 case SPSS_THREE_MISSVAL:
			 dataGridModel.setColumnMissType(THREE_MISSVAL, col);
			 dataGridModel.setColumnMissCode(variableMissings1[col], col);
			 dataGridModel.setColumnMissMax(variableMissings2[col], col);
			 dataGridModel.setColumnMissMin(variableMissings3[col], col);
			 break;
		 }	
	}
/* access spss readhandle
 */
	public native int readSpss(String filename);
	/**
	 * writeSpss works from the fields that doSaveSpss has just filled. The static methods below
	 * return values through single-element arrays used as output slots, as main1 shows by reading
	 * handle[0] and variableCount[0] after each call.
	 */
	public native int writeSpss(String filename);
	public static native int getSpssReadHandle(String filename,int[] handle);
	public static native int closeSpssReadHandle(int handle);
	public static native int getSpssVarNames(int readhandle,int[] var_nr,String[] var_name,int[] newname);
	
    /**
     * Test driver for the handle-based calls: it opens a read handle, reads variable names into
     * arrays of 1000 entries, prints each call's error code and then closes the handle.
     */
    public static void main1(String[] args) {
		int[] handle = new int[1];
		int[] variableCount = new int[1];
		String[] variableNames = new String[1000];
		int[] variableTypes = new int[1000];
		
    	System.out.println("Hello SPSS Native");
    	int error = SpssNative.getSpssReadHandle("d:\\irtjava1\\SPSS\\EQS SPSS\\120-1-Data.sav",handle);
    	System.out.println("error="+error+",handle = " + handle[0]);
    	error = SpssNative.getSpssVarNames(handle[0], variableCount,variableNames,variableTypes);
    	System.out.println("error="+error+",variable count = " + variableCount[0]);
		SpssNative.closeSpssReadHandle(handle[0]);
    	
    }
    /**
     * Test driver that opens a file and prints variable metadata, then prints selected cells
     * together with their column's missing-value definition.
     */
    public static void main2(String[] args) {
		SpssNative spss; 
		try {
			spss = new SpssNative();
		} catch (java.lang.UnsatisfiedLinkError e) {
			JOptionPane.showMessageDialog(null, "Failed to load library "+libName);
			return;
		}
		spss.doOpenSpss("d:\\irtjava1\\SPSS\\EQS SPSS\\120-1-Data.sav");
		System.out.println("variableCount="+spss.getVariableCount()+",caseCount="+spss.caseCount);
		for (int i=0;i<spss.variableCount;i++) {
			System.out.println("variable="+i+" ,name="+spss.variableNames[i]+" ,type="+spss.variableTypes[i]);
		}
		for (int i=1108;i<spss.caseCount;i++) {
			for (int j=0;j<spss.variableCount;j++) {
				if (j==89  || "Q14SQ1_1".equals(spss.variableNames[j])) {
					System.out.printf(" (%d,%d)=%e",i,j,spss.values[i][j]);
					System.out.println("miss type="+spss.variableMissingTypes[j]+
							"sys miss="+spss.systemMissingValue+",miss1="+
							spss.variableMissings1[j]+",miss2="+spss.variableMissings2[j]+",miss3="+spss.variableMissings3[j]);
				}
			}
			System.out.println();
		}
    }
    /**
     * Round-trip check: it reads a file into a grid and binds the grid to a data-type FileEx. It
     * then converts that file to the SPSS data type, saves through doSaveSpss and shows a dialog
     * if the code is non-zero.
     */
    public static void main(String[] args) {
		SpssNative spss; 
		try {
			spss = new SpssNative();
		} catch (java.lang.UnsatisfiedLinkError e) {
			JOptionPane.showMessageDialog(null, "Failed to load library "+libName);
			return;
		}
		DefaultDataGridModelEx dataGridModel = spss.doOpenSpss("D:\\irtjava1\\SPSS\\Examples\\Environment-nl-string.sav");
		JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
		dataGrid.setFile(new FileEx("Test",FileEx.FileType.DATA));
		int retCode = spss.doSaveSpss(dataGrid, FileFactory.convertFile(dataGrid.getFile(), FileEx.FileType.SPSS_DATA));
		if (retCode != 0) {
			JOptionPane.showMessageDialog(null, "Failed to write SPSS file");
			return;
		}
		System.out.println("Write SPSS Successfully! retCode = " + retCode);
    }
}
