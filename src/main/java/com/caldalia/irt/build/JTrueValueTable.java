package com.caldalia.irt.build;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.ModelType;
import com.caldalia.eqs.UI.TableRowHeader;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.model.irt.IRTModelConstants;
import com.zfqjava.swing.event.DataGridModelEvent;
import com.zfqjava.swing.event.DataGridModelListener;

import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * This table is used to interactive display of current IRT model.
 * The model table can be used to access IRT parameters including item
 * name,parameters and item type(s).
 * 
 */
public class JTrueValueTable extends JDataGridEx implements IRTModelConstants{
	/** The predefine IRT models values */
	private static final String[] modelTypes = { "1PL","2PL","3PL","RASCH","GRM","GPCM","NRM","RSM"};
	/** The original IRT model */
	private IRTModel irtModel;
	/** The table model holding the parameter values */
	private DefaultDataGridModelEx tableModel;
	
	/**
	 * Constructs a table view of the specified IRT model.
	 * @param model The IRT model to construct the table view
	 */
	public JTrueValueTable(IRTModel model){
		this.irtModel=model;
		TableRowHeader rowHeader=new TableRowHeader();
		setRowHeader(rowHeader);
		setRowHeaderWidth(90);
		
		int itemCount=model.getItemCount();
		int dimensionCount=model.getDimensionCount();
		int categoryCount=model.getCategoryCount();	
		//C,B1,B2,...,Bn,A1,A2,...,An,Model
		int columnCount=categoryCount+dimensionCount+1;
		// Columns are laid out as category columns, then dimension columns, then one model column.
		// For example, 3 categories and 2 dimensions give 6 columns, with index 5 holding the
		// model type.
		tableModel=new DefaultDataGridModelEx(itemCount, columnCount);
		//Last column of table is model
		tableModel.setColumnClass(ModelType.class, columnCount-1);
		tableModel.setTrueValueData();
		setModel(tableModel);
		//Defines column editors
		setDefaultEditor(ModelType.class, new DefaultCellEditor(new JComboBox(modelTypes)));
		setDefaultRenderer(ModelType.class, new ModelTypeCellRenderer());
		
		//Initializes parameter and true value if they are available
		if(itemCount>0){
			// The header needs the final row count. Defaults are written first and then
			// overwritten by the model's true values, so any cell the true values do not cover
			// keeps its default.
			initTableHeader(categoryCount, dimensionCount);
			//Initializes default values
			initTableValues(categoryCount);
			//Initializes original model values
			initTableValues(model.getTrueValues(), categoryCount);
		}
		
		tableModel.addDataGridModelListener(new DataGridModelListener(){

			public void cellChanged(DataGridModelEvent ev) {
				// Only events of type 4 start the copy; every other event type is ignored.
				if(ev.getType()!=4){
					return;
				}
				// Only the last column, the model type, is propagated.
				int col=tableModel.getColumnCount()-1;
				int firstRow=ev.getFirstRow();
				int firstColumn=ev.getFirstColumn();
				int lastColumn=ev.getLastColumn();
				//Copies the changed value to the other selected cells of the column
				if(firstColumn<=col&&lastColumn>=col){
					Object value=tableModel.getValueAt(firstRow, col);
					for(int row=0;row<tableModel.getRowCount();row++){
						if(isCellSelected(row, col)){
							Object newValue=getValueAt(row, col);
							// Values are compared by their string forms, so setValueAt is only
							// called on selected cells whose text differs.
							if(!value.toString().equals(newValue.toString())){
								setValueAt(value, row, col);
							}
						}
					}
				}
			}
			
		});
	}
	
	/**
	 * Returns the IRT model associated with this table view.
	 * @return The IRT model if it has been set
	 */
	public IRTModel getIRTModel(){
		return irtModel;
	}
	
	//Initializes the table header
	private void initTableHeader(int categoryCount,int dimensionCount){
		initTableRowHeader();
		int columns=tableModel.getColumnCount();
		if(columns==0){
			return;
		}
		
		// Column 0 is always C1. Columns 1 to categoryCount-1 become B1 and up, and A1 and up
		// start at categoryCount. For example, 3 categories and 2 dimensions give
		// C1,B1,B2,A1,A2,Model.
		tableModel.setColumnName("C1", 0);
		if(categoryCount!=2){
			for(int i=1;i<categoryCount;i++){
				tableModel.setColumnName("B"+i, i);
			}	
		}
		else{
			tableModel.setColumnName("B"+1, 1);
		}
		
		if(dimensionCount!=1){
			for(int i=0;i<dimensionCount;i++){
				tableModel.setColumnName("A"+(i+1), categoryCount+i);
			}	
		}
		else{
			tableModel.setColumnName("A"+1,categoryCount);
		}
		tableModel.setColumnName("Model",categoryCount+dimensionCount);
	}
	
	//Initializes the table row header
	private void initTableRowHeader(){
		int rowCount=tableModel.getRowCount();
		String[] headers=new String[rowCount];
		for(int i=0;i<rowCount;i++){
			// Row names are 1-based: Item1 to ItemN.
			headers[i]="Item"+(i+1);
		}
		((TableRowHeader)getRowHeader()).setHeaderNames(headers);
	}
	
	
	//Initializes the table values
	private void initTableValues(int categoryCount){
		int rowCount=tableModel.getRowCount();
		int columnCount=tableModel.getColumnCount();
		for(int column=0;column<columnCount;column++){
			Object defaultValue=getDefaultValue(column, categoryCount);
			for(int row=0;row<rowCount;row++){
				// Each row gets its own ModelType instance rather than sharing defaultValue.
				if(column==columnCount-1){//Last column holds the model type
					tableModel.setValueAt(new ModelType(modelTypes[0]), row, column);
				}
				else{
					tableModel.setValueAt(defaultValue, row, column);
				}
			}
		}
	}
	
	//Initializes the table values from the original parameters
	private void initTableValues(String[][] values,int categoryCount){
		if(values==null){
			return ;
		}
		int rowCount=tableModel.getRowCount();
		int columnCount=tableModel.getColumnCount();
		// Both bounds are clamped, so a shorter, longer or ragged array fills only the overlap.
		// Cells outside the overlap keep their defaults.
		for(int row=0;row<Math.min(rowCount, values.length);row++){
			for(int column=0;column<Math.min(columnCount, values[row].length);column++){
				tableModel.setValueAt(values[row][column], row, column);
			}
		}
	}
	
	//This method is used to get default value of the table
	private Object getDefaultValue(int column,int categoryCount){
		// The last column is checked first and gets a 1PL ModelType. Dimension columns get 1.0,
		// column 0 gets 0.0 and the other category columns get 1.5.
		Object value=0.0;
		if(column==getColumnCount()-1){
			value=new ModelType(modelTypes[0]);
		}
		else if(column>=categoryCount){
			value=1.0;
		}
		else if(column==0){
			value=0.0;
		}
		else{
			value=1.5;
		}
		return value;
	}
	
	/**
	 * Updates the model table with new settings of the table view
	 * @param rowCount The number of rows
	 * @param categoryCount The number of categories
	 * @param dimensionCount The counts of dimensions
	 * @param originalCategoryCount The number of categories of the original model table
	 * @param originalDimensionCount The number of dimensions of the original 
	 * model table. 
	 */
	public void updateModel(int rowCount,int categoryCount,int dimensionCount,
			int originalCategoryCount,int originalDimensionCount){
		int originalRowCount=tableModel.getRowCount();
		int originalColumnCount=tableModel.getColumnCount();
		//Updates rows
		if(rowCount>originalRowCount){
			// No columns have changed yet, so new rows use defaults based on the original category
			// count.
			ArrayList<Object> rowObjects=new ArrayList<Object>();
			for(int i=0;i<originalColumnCount;i++){
				Object value=getDefaultValue(i,originalCategoryCount);
				rowObjects.add(value);
			}
			for(int i=originalRowCount;i<rowCount;i++){
				tableModel.addRow(i, rowObjects);
			}
		}else if(rowCount<originalRowCount){
			// Rows are removed from the end downward so that the remaining indices stay valid.
			for(int i=originalRowCount-1;i>=rowCount;i--){
				tableModel.removeRow(i);
			}
		}
		//Updates columns
		ArrayList<Double> values=new ArrayList<Double>();
		// This runs after the row update, so the placeholder column is sized to the new row count.
		for(int i=0;i<tableModel.getRowCount();i++){
			values.add(0.0);
		}
		//Updates categories
		if(categoryCount>originalCategoryCount){
			// New category columns are inserted before the dimension columns, which shift right.
			for(int i=originalCategoryCount;i<categoryCount;i++){
				tableModel.addColumn(i, values);
				tableModel.setColumnNumber(i);
				Object defaultValue=getDefaultValue(i,categoryCount);
				for(int j=0;j<tableModel.getRowCount();j++){
					tableModel.setValueAt(defaultValue, j, i);
				}
			}
		}else if(categoryCount<originalCategoryCount){
			// Rows are removed from the highest category index downward; dimension columns shift
			// left.
			for(int i=originalCategoryCount-1;i>=categoryCount;i--){
					tableModel.removeColumn(i);
			}
		}
		//Updates dimensions
		if(dimensionCount>originalDimensionCount){
			// Categories were adjusted first, so dimension columns start at the new categoryCount.
			for(int i=categoryCount+originalDimensionCount;i<categoryCount+dimensionCount;i++){
				tableModel.addColumn(i, values);
				tableModel.setColumnNumber(i);
				Object defaultValue=getDefaultValue(i,categoryCount);
				for(int j=0;j<tableModel.getRowCount();j++){
					tableModel.setValueAt(defaultValue,j,i);
				}
			}
		}else if(dimensionCount<originalDimensionCount){
			for(int i=originalDimensionCount-1;i>=dimensionCount;i--){
				tableModel.removeColumn(i+categoryCount);
			}
		}
		// Headers are rebuilt because the column indices may have moved.
		initTableHeader(categoryCount, dimensionCount);
	}
	
	/**
	 * Formats the model table values to a string.
	 * @return The string-based format
	 */
	public String formatTableString(){
		int rows=tableModel.getRowCount();
		int columns=tableModel.getColumnCount();
		// An empty table formats to an empty string.
		if(rows==0||columns==0){
			return "";
		}
		StringBuilder buffer=new StringBuilder();
		buffer.append("\n");
		for(int row=0;row<rows;row++){
			buffer.append("    ");
			for(int column=0;column<columns-1;column++){
				double value=0;
				try{
					Object object=tableModel.getValueAt(row, column);
					if(object!=null){
						// A null or non-numeric parameter cell is written as 0.0.
						value=Double.parseDouble(object.toString().trim());
					}
				}catch(NumberFormatException e){
				}
				buffer.append(value);
				buffer.append(", ");
			}
			// The model column is appended as-is. Rows are joined by ",\n" with nothing after the
			// last row.
			buffer.append(tableModel.getValueAt(row, columns-1));
			if(row!=rows-1){
				buffer.append(",\n");
			}
		}
		return buffer.toString();
	}
}
