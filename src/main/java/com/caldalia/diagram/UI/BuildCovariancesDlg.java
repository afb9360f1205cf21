package com.caldalia.diagram.UI;

import com.caldalia.eqs.UI.TableRowHeader;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Relation;
import com.caldalia.model.eqs.Variable;
import com.zfqjava.swing.DataGridModel;
import com.zfqjava.swing.DefaultDataGridModel;
import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.JLineBar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class BuildCovariancesDlg extends SpecificationPanel {
    private JDataGrid covariancesSheet;
    private JScrollPane jScrollPane1;
    private JButton labelButton;

	private ArrayList<Relation> allVariances = new ArrayList<Relation>();
	private ArrayList<Relation> covariances = new ArrayList<Relation>();
	private JFormattedTextField editor;

	private EQSModel model;

    /**
     * Shows the panel alone with an empty model.
     */
    public static void main(String[] args){
		JFrame frame = new JFrame();
		frame.getContentPane().add(new BuildCovariancesDlg( new EQSModel() ));

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
    }

    public BuildCovariancesDlg(EQSModel model) {
		super();
		this.model = model;
		initGUI();
    }

    private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(this);
			this.setLayout(thisLayout);
			this.setPreferredSize(new java.awt.Dimension(585, 315));
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setBorder(new LineBorder(new java.awt.Color(0,0,0), 1, false));
				{
					// These placeholder dimensions are replaced when setVariances installs a model
					// sized to the variables.
					covariancesSheet = new JDataGrid(10, 20);
					// A value still being typed is committed when focus moves, so OK reads it from
					// the grid.
					covariancesSheet.putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );
					jScrollPane1.setViewportView(covariancesSheet);
					covariancesSheet.setColumnSelectionAllowed(true);
					covariancesSheet.setAutoResizeMode(JDataGrid.AUTO_RESIZE_OFF);
					covariancesSheet.addMouseListener(new MouseAdapter()
					{
						public void mouseReleased(MouseEvent evt)
						{
							//touch the area will change editable cell to '*'
							int[] rows = covariancesSheet.getSelectedRows();
			  				int[] columns = covariancesSheet.getSelectedColumns();
			  				// A single click on an empty editable cell marks it free. A selection
			  				// spanning several cells opens the range dialog instead.
			  				if( rows.length == 1 && columns.length == 1 ){
			  					if( covariancesSheet.isCellEditable(rows[0], columns[0]) ){
			  						Object value = covariancesSheet.getValueAt(rows[0], columns[0]);
			  						if( value == null || value.toString().trim().equals("") ){
										covariancesSheet.setValueAt( "*", rows[0], columns[0]);
			  						}
								}
			  				} else if( rows.length > 1 || columns.length > 1 ){
			  					setMultiSelectedCellsValue(rows, columns);
							}
						}
					});
				}
			}
			{
				labelButton = new JButton();
				labelButton.setText("Variable Name");
				labelButton.setSize(60, 22);
				labelButton.setMnemonic(KeyEvent.VK_V);
				labelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						DataGridModel dataGridModel = (DataGridModel)covariancesSheet.getModel();
						// update the columns of data grid.
						int columnCount = dataGridModel.getColumnCount();
						// Only columns that have an entry in allVariances are renamed.
						for(int i=0; i<columnCount && i<allVariances.size(); i++){
							String name = allVariances.get(i).getSourceVariable().getLabel();
							if(evt.getActionCommand().equals("Variable Name"))
								name = allVariances.get(i).getSourceVariable().getName();
							dataGridModel.setColumnName(name, i);
						}
						// update the row header
						ArrayList<String> names = new ArrayList<String>();
						int rowHeaderWidth = 2;
						for(Relation r : allVariances){
							String name = r.getSourceVariable().getLabel();
							if(evt.getActionCommand().equals("Variable Name"))
								name = r.getSourceVariable().getName();
							names.add(name);
							if(name.length() > rowHeaderWidth)
								rowHeaderWidth = name.length();
						}
						if(names.size() > 0){
							TableRowHeader rowHeader =
								(TableRowHeader)covariancesSheet.getRowHeader();
							rowHeader.setHeaderNames(names.toArray());
							covariancesSheet.setRowHeader( rowHeader );
							covariancesSheet.setRowHeaderWidth( rowHeaderWidth*10 );
						}
						// change the command
						if(evt.getActionCommand().equals("Variable Name"))
							labelButton.setText("Varible Label");
						else
							labelButton.setText("Variable Name");
					}
				});
			}
			{
				okButton = new JButton();
				okButton.setText("OK");
				okButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
				okButton.setMnemonic(KeyEvent.VK_O);
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						generateVariancesCovariances();
					}
				});
			}
			{
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				cancelButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
				cancelButton.setMnemonic(KeyEvent.VK_C);
			}
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
				.addGap(18)
				.addGroup(thisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				    .addComponent(okButton, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addComponent(labelButton, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				    .addComponent(cancelButton, javax.swing.GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(thisLayout.createParallelGroup()
				    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
				        .addComponent(labelButton, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
				        .addGap(0, 227, Short.MAX_VALUE)
				        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
				        .addGap(15)
				        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
				    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 561, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /*
     * check the content of covariances sheet and compose the variances and covariance relations
     */
    private void generateVariancesCovariances(){
    	int size = covariancesSheet.getColumnCount();
    	//object for current pos in table
    	Object obj;
    	//variables of the current cell
    	Variable v1;Variable v2;
    	ArrayList<Relation> newVariances = new ArrayList<Relation>();
    	ArrayList<Relation> newCovariances = new ArrayList<Relation>();

    	for(int i=0; i<size; i++){
			// Only the lower triangle including the diagonal is read. A diagonal cell becomes a
			// variance; a cell below it becomes a covariance whose first variable is the row's.
			for(int j=0; j<=i; j++){
				obj = covariancesSheet.getValueAt(i, j);
				if( obj == null || obj.toString().trim().equals("") ) continue;
				String value = obj.toString();
				boolean free = false;
				// A trailing '*' marks the parameter free and the digits before it are the start
				// value. "*" alone gives weight 1.0 and free; "0.5*" gives 0.5 and free; "0.5"
				// gives 0.5 and fixed; text that does not parse, such as "+" or ".", keeps 1.0.
				int index = -1;index = value.indexOf('*');
				if(index >= 0)free = true;
				float weight = 1.0f;
				if(!value.trim().equals("*")){
					try{
						if(index != -1)
							weight = Float.parseFloat(value.substring(0, index) );
						else
							weight = Float.parseFloat(value);
					}catch(NumberFormatException e){
					}
				}
				v1 = allVariances.get(i).getSourceVariable();
				if(j < i){
					v2 = allVariances.get(j).getSourceVariable();
					newCovariances.add(new Relation(v1, v2, weight, free, Relation.COVARIANCE));
				}else{
					newVariances.add(new Relation(v1, weight, free));
				}
			}
    	}
    	//update the varainces and covariances relation after anylize the covariance matrix
    	allVariances = newVariances;
    	covariances = newCovariances;
    }

    /*
     * select some cells in the lower triangular area in the sheet and set their value
     * to specific pattern
     * sub dialog has been invoked to let user input what value should be set to current cell
     */
    private void setMultiSelectedCellsValue(int[] rows, int[] columns){
		// After sorting, rows[0] and columns[0] address the top-left cell of the selection.
		Arrays.sort(rows);
		Arrays.sort(columns);
		FactorToolSpecDlg dlg = DiagramGraphDialogs.getFTSpecDlg();
		dlg.setRemoveParametersRadioEnable( true );
		dlg.setRepeatWithoutAskCheckBoxEnable(false);
		DataGridModel model = (DataGridModel)covariancesSheet.getModel();
		// Cells change only if the user confirms the dialog.
		if( dlg.showDialog( dialog, "Path characteristics specification" ) ){
			switch( dlg.getPathType() ){
				case 1:   //fixed value
					// The top-left cell gets fixed "1" and the rest get "*". If the top-left cell
					// is above the diagonal, no cell gets "1".
					for(int i=0; i<rows.length; i++)
						for(int j=0; j<columns.length; j++){
							String value = "1";
							if(i != 0 || j != 0) value = "*";
							if( model.isCellEditable(rows[i], columns[j]) ){
								covariancesSheet.setValueAt( value, rows[i], columns[j] );
							}
						}
					break;
				case 0:  //all free
					for(int i : rows)
						// only modify the editable cell in the lower triangular area
						for(int j : columns){
							if( model.isCellEditable(i, j) ){
								covariancesSheet.setValueAt( "*", i, j );
							}
						}
					break;
				case 2:   //all start with user-defined value
					for(int i : rows)
						// only modify the editable cell in the lower triangular area
						for(int j : columns){
							if( model.isCellEditable(i, j) ){
								covariancesSheet.setValueAt( dlg.getStartWith(), i, j );
							}
						}
					break;

				case 3:   // variety start
					float slope = dlg.getStartWith();
					// The value grows per editable cell, row by row and left to right. With start
					// 0.5 and increment 0.1, three editable cells get 0.5, 0.6 and 0.7.
					for(int i : rows){
						// only modify the editable cell in the lower triangular area
						for(int j : columns){
							if( model.isCellEditable(i, j) ){
								covariancesSheet.setValueAt( slope, i, j );
								slope = slope + dlg.getIncrement();
							}
						}
				    }
					break;
				case 4:   //remove the parameters in the range
					for(int i : rows)
						//only delete the parameter of the lower triangular cell
						for(int j : columns){
							if( model.isCellEditable(i, j) ){
								covariancesSheet.setValueAt( "", i, j );
							}
						}
					break;

				default:
					break;
			}
		}
    }

	/*
	 * updates the model of covariances sheet and refresh the UI
	 */
	private void updateCovariancesSheet(){
		int variableCount = allVariances.size();
		//construct the initial model
		DefaultDataGridModel model = new DefaultDataGridModel(variableCount, variableCount);
		//set in the variances on diagonal of the matrix
		for(int i = 0; i<variableCount; i++){
			Relation variance = allVariances.get(i);
			Variable v = variance.getSourceVariable();
			// set the row column name
			model.setColumnName(v.getLabel(), i);
			model.setValueAt(variance.getParaString(), i, i);
			//highlight the variance cells on the diagonal
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleConstants.setBackground(attr, Color.ORANGE);
			model.setCellAttributes(attr, i, i);
		}
		// set the values for covariances on lower triangle of the matrix
		for(int i = 0; i<covariances.size(); i++){
			Relation covariance = covariances.get(i);
			Variable v1 = covariance.getSourceVariable();
			Variable v2 = covariance.getTargetVariable();
			// get the position of the variable first
			Relation rowVariance = getVariance(v1);
			Relation columnVariance = getVariance(v2);
			int row = allVariances.indexOf(rowVariance);
			int column = allVariances.indexOf(columnVariance);
			// A covariance whose variable has no variance is skipped and not shown.
			if(row == -1 || column == -1 ) continue;
			//then swith the row/ column
			if(row < column){
				int tmp;
				tmp = row;
				row = column;
				column = tmp;
			}
			model.setValueAt(covariance.getParaString(), row, column);
		}
		// set the non-lower triangle areas of the data grid to be uneditable
		for(int i=0; i<variableCount; i++)
			for(int j=i+1; j<variableCount; j++){
				model.setCellEditable(false, i, j);
			}
		// set the new model to data sheet
		covariancesSheet.setModel(model);
		// update row header names
		ArrayList<String> names = new ArrayList<String>();
		int rowHeaderWidth = 2;
		for(Relation variance : allVariances){
			Variable v = variance.getSourceVariable();
			String label = v.getLabel();
			names.add(label);
			if(label.length() > rowHeaderWidth)
				rowHeaderWidth = label.length();
		}
		if(names.size() > 0){
			JLineBar rowHeader = new TableRowHeader(names.toArray());
			covariancesSheet.setRowHeader( rowHeader );
			// The width allows 10 pixels per character of the longest label, with a minimum of 2
			// characters (20 pixels).
			covariancesSheet.setRowHeaderWidth( rowHeaderWidth*10 );
		}

		// attach the cell editors to JDataGrid, 'editor' is a common cell editor
		DefaultFormatter formatter =
			new RegexFormatter("[*]|[+-]|[+-]?[0-9]+[\\.]?[0-9]*[*]?|[\\.]|[\\.][0-9]+[*]?");
		formatter.setAllowsInvalid(false);
		editor = new JFormattedTextField(formatter);
		// One formatted field is shared, with a separate cell editor wrapping it for each column.
		for (int i = 0; i < covariancesSheet.getColumnCount(); i++) {
			covariancesSheet.getColumnModel().getColumn(i).setCellEditor( new DefaultCellEditor(editor));
		}
	}

	/*
	 * Get the Relation of Variances type according to the source variable
	 */
	private Relation getVariance(Variable variable){
		Iterator iterator = allVariances.iterator();
		while(iterator.hasNext()){
			// The first variance whose source variable equals the argument is returned; null means
			// the variable has none.
			Relation candidate = (Relation)iterator.next();
			if( candidate.getSourceVariable().equals(variable) )
				return candidate;
		}
		return null;
	}

	/**
	 * set in the variances of all variables
	 */
	public void setVariances(Relation[] variances){
		ArrayList<Relation> constantVariances = new ArrayList<Relation>();
		ArrayList<Relation> otherVariances = new ArrayList<Relation>();
		for(Relation r : variances){
			Variable v = r.getSourceVariable();
			if(v.isConstant())
				constantVariances.add(r);
			else
				otherVariances.add(r);
		}
		// Constants come first, then the other variables, each group in Relation's natural order.
		// This order fixes the row and column index of every variable in the grid.
		Collections.sort(constantVariances);
		Collections.sort(otherVariances);
		constantVariances.addAll(otherVariances);
		this.allVariances = constantVariances;
		updateCovariancesSheet();
	}

	/**
	 * set in the covariancs pairs
	 */
	public void setCovariances(Relation[] covariances){
		// The array is copied into a new list, so later changes to the caller's array do not reach
		// this panel.
		this.covariances = new ArrayList<Relation>();
		for(Relation r : covariances)
			this.covariances.add(r);
		updateCovariancesSheet();
	}

	public Relation[] getVariances(){
		return allVariances.toArray(new Relation[0]);
	}

	public Relation[] getCovariances(){
		return covariances.toArray(new Relation[0]);
	}
}
