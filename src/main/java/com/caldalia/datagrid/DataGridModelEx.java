package com.caldalia.datagrid;

import com.caldalia.data.Category;
import com.zfqjava.swing.DataGridModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Adds data-type queries, column lookup by name, categorical column handling and per-column
 * missing-data settings (type, min, max, code) to the data grid model. AnalysisHandler turns
 * dialog-selected names into indices with getColumnIndex and getColumnIndices and passes them
 * straight to native routines, so these must be model column positions.
 */
public interface DataGridModelEx extends DataGridModel {

	/**
	 * Gets the data type.
	 * 
	 * @return the data type.
	 */
	public int getDataType();

	/**
	 * Checks whether the data is RAW type.
	 * 
	 * @return true when the data is a RAW, and false otherwise.
	 */
	public boolean isRawData();

	/**
	 * Checks whether the data is MATRIX type.
	 * 
	 * @return true when the data is a MATRIX, and false otherwise.
	 */
	public boolean isMatrixData();

	/**
	 * Checks whether the data is PLOT type.
	 * 
	 * @return true when the data is a PLOT, and false otherwise.
	 */
	public boolean isPlotData();

	/**
	 * Checks whether the data is an EQS 6.0 data.
	 * 
	 * @return true when the data is EQS 6.0, and false otherwise.
	 */
	public boolean isEQS6Format();

	/**
	 * Checks whether the model is modified.
	 * 
	 * @return true when the model is modified, false otherwise.
	 */
	public boolean isModified();

	/**
	 * Marks the model as modified or unmodified.
	 * 
	 * @param modified a new dirty value.
	 */
	public void setModified(boolean modified);

	/**
	 * Gets the array of column names in this model.
	 * 
	 * @return a String array of column names.
	 */
	public String[] getColumnNames();

	/**
	 * Gets the array of numeric column names in this model.
	 * 
	 * @return a String array of column names.
	 */
	public String[] getNumericColumnNames();

	/**
	 * Gets the index of a column.
	 * 
	 * @param columnName is a column name.
	 * @return the index of the column.
	 */
	public int getColumnIndex(String columnName);

	/**
	 * Gets indices of a collection of column names.
	 * 
	 * @param columnNames is a collection of column names.
	 * @return a int array contains the indices specified by column names.
	 */
	public int[] getColumnIndices(String[] columnNames);

	/**
	 * Gets the values in a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return a vector contains column values.
	 */
	public Vector getColumnValues(int columnIndex);

	/**
	 * Gets the column values stored in collection in a column.
	 * 
	 * @param columnName is the name of a column.
	 * @return a collection stores the column values.
	 */
	public Vector<Object> getColumnValues(String columnName);

	/**
	 * Gets the distinct values stored in a collection in a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return a collection stores the distinct values.
	 */
	public Collection<Object> getColumnDistinctValues(int columnIndex);

	/**
	 * Gets the max number of data in every columns.
	 * 
	 * @return Returns the columnWrittingPointer.
	 */
	public int getColumnWrittingPointer();

	/**
	 * Gets the type of the column.
	 * 
	 * @param columnIndex is the index of the column
	 * @return the column type.
	 */
	public int getColumnType(int columnIndex);

	/**
	 * Checks whether the column is digital type.
	 * 
	 * @param columnIndex is the index of the column
	 * @return true when the column type is digital, false otherwise.
	 */
	public boolean isDigitalColumn(int columnIndex);

	/**
	 * Gets values of a collection of column names.
	 * 
	 * @param columnNames is a collection of column names.
	 * @return a hash map contains the values specified by column names.
	 */
	public HashMap getColumnValues(String[] columnNames);

	/**
	 * Gets the number of values in a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return the number of values in the column.
	 */
	public int getColumnValuesCount(int columnIndex);

	/**
	 * Checks whether a column contains null values.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return true when the column contains null values.
	 */
	public boolean isContainsNull(int columnIndex);

	/**
	 * Initializes a column for categorical variable.
	 * 
	 * @param columnIndex is the index of a column.
	 */
	public void initializeColumnCategory(int columnIndex);

	/**
	 * Checks whether the column is a categorical variable.
	 * 
	 * @param columnIndex is the index of the column
	 * @return true when the column is a categorical variable, false otherwise.
	 */
	public boolean isColumnCategorical(int columnIndex);

	/**
	 * Gets the number of category in a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return the number of category in the column.
	 */
	public int getColumnCategoryCount(int columnIndex);

	/**
	 * Sets whether a column is a categorical variable.
	 * 
	 * @param categorical true to mark the column as categorical.
	 * @param columnIndex is the index of a column.
	 */
	public void setColumnCategorical(boolean categorical, int columnIndex);

	/**
	 * Gets the column categories.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return a collection contains the column categories.
	 */
	public Collection<Category> getColumnCategories(int columnIndex);

	/**
	 * Sets column categories.
	 * 
	 * @param categories is a collection of categories.
	 * @param columnIndex is the index of a column.
	 */
	public <T extends Category> void setColumnCategories(Collection<T> categories, int columnIndex);

	/**
	 * Sets reversed order for a categorical column.
	 * 
	 * @param categoryNames is a collection contains the names of new categories.
	 * @param categoryIds is a collection contains the ids of new categories.
	 * @param columnIndex is the index of a column.
	 */
	public void reverseColumnCategory(Collection<Object> categoryNames,
			Collection<String> categoryIds, int columnIndex);

	/**
	 * Sets column categories and data for a categorical column.
	 * 
	 * @param newData is a list contains column data.
	 * @param labels is a list contains the labels of new categories.
	 * @param columnIndex is the index of column.
	 */
	public void setColumnCategory(Collection<Object> newData, Collection<String> labels, int columnIndex);

	/**
	 * Checks whether the value at the row and column position is missing data.
	 * @param rowIndex is the row index.
	 * @param columnIndex is the column index.
	 * @return true when the value is missing data.
	 */
	public boolean isMissingValueAt(int rowIndex, int columnIndex);

	/**
	 * Gets the missing data type for a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return the missing data type.
	 */
	public int getColumnMissType(int columnIndex);

	/**
	 * Sets the missing data type for a column
	 * 
	 * @param type is the missing data type.
	 * @param columnIndex is the index of a column.
	 */
	public void setColumnMissType(int type, int columnIndex);

	/**
	 * Gets the min value of missing data for a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return the min value of missing data.
	 */
	public Object getColumnMissMin(int columnIndex);

	/**
	 * Sets the min value of missing data for a column.
	 * 
	 * @param value is an object contains the min value.
	 * @param columnIndex is the index of a column.
	 */
	public void setColumnMissMin(Object value, int columnIndex);

	/**
	 * Gets the max value of missing data for a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return the max value of missing data.
	 */
	public Object getColumnMissMax(int columnIndex);

	/**
	 * Sets the max value of missing data for a column.
	 * 
	 * @param value is an object contains the max value.
	 * @param columnIndex is the index of a column.
	 */
	public void setColumnMissMax(Object value, int columnIndex);

	/**
	 * Gets the missing data code for a column.
	 * 
	 * @param columnIndex is the index of a column.
	 * @return the missing data code.
	 */
	public Object getColumnMissCode(int columnIndex);

	/**
	 * Sets the missing data code for a column.
	 * 
	 * @param missData is the missing data code.
	 * @param columnIndex is the index of a column.
	 */
	public void setColumnMissCode(Object missData, int columnIndex);

	/**
	 * Creates the underlying table model.
	 * 
	 * @return a new table model.
	 */
	public DefaultTableModel createTableModel();
}
