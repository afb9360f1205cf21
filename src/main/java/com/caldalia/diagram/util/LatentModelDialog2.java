/*
 * Lets the user pick a growth model for a list of time-ordered variables while previewing that
 * model's time codes in a read-only grid. The constructor stores each variable's mean from the
 * selected data grid in row 6 of growth, fills rows 0-4 with plain powers of elapsed time, and
 * only then builds the grid from them. The three radio buttons recompute growth as plain powers,
 * orthogonal polynomial codes or mean-based spline codes and refresh the grid. The model, back and
 * cancel buttons store a value in option and dispose the dialog, and showDialog returns that value
 * to the caller.
 */
package com.caldalia.diagram.util;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.eqs.UI.TableRowHeader;
import com.caldalia.util.Constants;
import com.caldalia.util.Statistics;
import com.zfqjava.swing.JLineBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LatentModelDialog2 extends JLatentModelDialog2 implements Constants {

  /**
   * Model codes returned by showDialog; they lie far above JOptionPane's YES_OPTION (0) and
   * CANCEL_OPTION (2), which back and cancel return, so a caller can tell the two kinds apart.
   */
  public static int LINEAR_MODEL    = 4096;
  public static int QUADRATIC_MODEL = 4097;
  public static int CUBIC_MODEL     = 4098;
  public static int QUARTIC_MODEL   = 4099;
  public static int SPLINE_MODEL    = 4100;
  //根据用户单击操作,返回模型选择给调用窗口
  private int option = JOptionPane.CANCEL_OPTION; 
  /**
   * Index 0 is the baseline whose time value and mean the codes are measured from; the list size
   * sets the number of grid rows and growth columns.
   */
  private ArrayList<String> deployedVariables;
  /**
   * Needs an entry for every deployed variable: a missing key makes get return null, and unboxing
   * it throws NullPointerException in the growth methods.
   */
  private HashMap<String, Integer> timeLines;

  private JDataGridEx dataGrid;
  private DefaultDataGridModelEx dataGridModel;
  /**
   * Rows 0-4 feed grid columns 0-4 (time, then four codes), row 5 is scratch space for times, and
   * row 6 holds each variable's mean; columns follow deployedVariables.
   */
  private double[][] growth;
  private String[] columnNames = {"Time", "Linear", "Quadratic", "Cubic", "Quartic"};

  public LatentModelDialog2(JFrame frame, 
                            List<String> variables, 
                            ArrayList<String> deployedVariables,
                            HashMap<String, Integer> timeLines) {
    super(frame);
    this.deployedVariables = deployedVariables;
    this.timeLines = timeLines;
    if (growth == null) {
      growth = new double[7][deployedVariables.size()];
    }
    //growth[6][i] holds the observed mean of each variable
    DataTabbedPanel tabbedPanel = DataTabbedPanel.getInstance();
    JDataGridEx data = tabbedPanel.getSelectedDataGrid();
    
    DefaultDataGridModelEx dataModel = 
      (DefaultDataGridModelEx)data.getDataGridModelEx();
    
    for (int i = 0; i < deployedVariables.size(); i++) {
      String variable = deployedVariables.get(i);
      // For data that is neither raw nor matrix, the mean stays at its initial 0.0.
      if (dataModel.isRawData()) {
        Collection<Double> values = data.getSelDigitalColumnValues(variable);
        //Take the means of variables
        growth[6][i] = Statistics.mean(values);
      }
      else if (dataModel.isMatrixData()) {
        //matrix data: the means are in the last row
        int col = dataModel.getColumnIndex(variable);
        growth[6][i] = (Double)dataModel.getValueAt(dataModel.getRowCount() - 1, col);
      }
    }
    // Rows 0-4 must hold codes before initComponents copies them into the grid.
    computeLinearGrowth();   
    initComponents();
  }
  
  //returns the selected model, JOptionPane.YES_OPTION for back or JOptionPane.CANCEL_OPTION
  public int showDialog() {
    setLocationRelativeTo(getParent());
    setVisible(true);
    return option;
  }

  private void computeLinearGrowth() {
    // Every code is measured from the first variable's time: times 1,2,3 give row 1 as 0,1,2, row
    // 2 as 0,1,4, row 3 as 0,1,8 and row 4 as 0,1,16.
    double timeLine0 = timeLines.get(deployedVariables.get(0));
    for (int i = 0; i < deployedVariables.size(); i++) {
      double timeLine = timeLines.get(deployedVariables.get(i));
      growth[0][i] = timeLine;
      growth[1][i] = timeLine - timeLine0;      
      for (int curve = 2; curve <= 4; curve++) {
        growth[curve][i] = Math.pow(growth[1][i], curve);        
      }
    }
  }

  //Compute orthogonal polynomial codes into growth rows 1-4
  private void computeTimeAverageGrowth() {
    double[]  x = new double[deployedVariables.size() + 1];
    double timeLine0 = timeLines.get(deployedVariables.get(0));
    for (int i = 0; i < deployedVariables.size(); i++) {
      String variable = deployedVariables.get(i);
      double timeLine = timeLines.get(variable);
      x[i] = timeLine - timeLine0;
      //keep the time values in row 5
      growth[5][i] = timeLine;
      //row 0 is the constant code while the higher codes are computed
      growth[0][i] = 1.0;
    }
    
    // Curves run in ascending order because cf for curve k projects onto rows 0 to k-1, which must
    // already be finished. Times 0,1,2 give row 1 as -1,0,1 and row 2 as 1/3,-2/3,1/3.
    for (int curve = 1; curve <= 4; curve++) {
      for (int time = 1; time <= deployedVariables.size(); time ++) {
        growth[curve][time - 1] = cf(x, time, curve);
      }
    }
    //restore the time values in row 0
    for (int i = 0; i < deployedVariables.size(); i++) { 
      // Row 0 is restored only after every code is computed, since cf needs the constant row of
      // ones until then.
      growth[0][i] = growth[5][i];
    }
    normalizeOrthPoly();
  }

  //Gram-Schmidt: x^curveIndex minus its projections on the lower order codes
  private double cf(double[] x, int timeIndex, int curveIndex) {
    // Returns x^k at this point minus, for each lower code u, u(t) times <x^k,u> divided by the
    // squared norm of u, leaving the part of x^k orthogonal to all lower codes. For times 0,1,2
    // and k=1 the constant row projects to 1 everywhere, giving -1,0,1.
    double sum = 0.0;
    int ntime = deployedVariables.size();
    for (int curve = 0; curve <= curveIndex - 1; curve++) {
      double cval = 0.0;
      for (int time = 0; time < ntime; time++) {
        cval += Math.pow(growth[curve][time], 2);
      }
      //2-norm of the lower order code
      cval = Math.sqrt(cval);
      // Keeps the division finite when a lower code is zero or nearly so, as happens once the
      // curve order reaches the number of time points; such a row then adds almost nothing to sum.
      if (cval < 1e-10) {
        cval = 1e-10;
      }
      double term = 0.0;
      for (int t = 0; t < ntime; t++) {
        term += (Math.pow(x[t], curveIndex) * growth[curve][t]) / cval;
      }
      sum += growth[curve][timeIndex - 1] / cval * term;
    }
    double cf = Math.pow(x[timeIndex - 1], curveIndex) - sum;
    return cf;
  }

  //Divide each code row by its smallest non-zero magnitude if all entries then become whole numbers
  private void normalizeOrthPoly() {
    // Entries at or below delta count as zero and are skipped when choosing the divisor; when all
    // are, denom stays 1e35 and the row is left as is.
    double delta = 5.0e-5;//误差
    int ntime = deployedVariables.size();

    for (int i = 1; i <= 4; i++) {
      double denom = 1e35;
      for (int j = 0; j < ntime; j++) {
        double temp = Math.abs(growth[i][j]);
        if (temp > delta) {
          denom = Math.min(denom, temp);
        }
      }
      boolean divide = denom != 1e35 && denom > delta;
      if (divide) {
        for (int j = 0; j < ntime; j++) {
          // Row 1/3,-2/3,1/3 has denom 1/3 and quotients 1,2,1, so it becomes 1,-2,1; a row such
          // as 2,3 gives quotient 1.5 and stays unscaled.
          double temp = Math.abs(growth[i][j] / denom);
          double whole = Math.floor(temp + delta);
          if (Math.abs(temp - whole) > delta) {
            divide = false;
          }
        }
      }
      if (divide) {
        for (int j = 0; j < ntime; j++) {
          growth[i][j] /= denom;
        }
      }
    }
  }

  /**
   * Row 1 gets the means shifted by the first mean and scaled by the first interval. Means
   * 10,12,15 give 0,1,2.5. A single variable gives 0.
   */
  private void computeSplineGrowth() {
    int ntime = deployedVariables.size();
    for (int i = 0; i < ntime; i++) {
      //Subtract the first mean and scale so that the first interval is 1
      if (ntime > 1 && growth[6][0] != growth[6][1]) {
        growth[1][i] = (growth[6][i] - growth[6][0]) / (growth[6][1] - growth[6][0]);
      }
      else {
        growth[1][i] = (growth[6][i] - growth[6][0]);
      }
    }
    //show time and spline codes, clear the polynomial columns
    for (int row = 0; row < dataGrid.getRowCount(); row++) {
      for (int col = 0; col < 2; col++) {
        dataGrid.setValueAt(growth[col][row], row, col);
      }
      for (int col = 2; col < dataGrid.getColumnCount(); col++) {
        dataGrid.setValueAt(null, row, col);
      }
    }
  }

  private void initComponents() {
    initModelData();
    enableModelButtons();
    
    // Each polynomial radio recomputes growth, then copies it to the grid, then updates the
    // buttons; copying first would show stale codes.
    initialModelRadio.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        //1-Compute model code
        computeLinearGrowth();
        //2-Redraw model data
        updateModelData();
        //3-Changes button status
        enableModelButtons();
      }
    });
    
    timeModelRadio.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        //1-Compute model code
        computeTimeAverageGrowth();
        //2-Redraw model data
        updateModelData();
        //3-Changes button status
        enableModelButtons();
      }
    });
    
    splineModelRadio.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        //1-Compute model code
        computeSplineGrowth();
        //2-Changes button status
        enableModelButtons();
      }
    });  
    
    linearButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        // Minimum variable counts are 3 for linear, 4 quadratic, 5 cubic and 6 quartic; below that
        // a message is shown and the dialog stays open with option unchanged.
        if (deployedVariables.size() < 3) {
          JOptionPane.showMessageDialog(LatentModelDialog2.this, "You have to get more than 3 variables to build a linear growth model.");
          return;
        }
        option = LINEAR_MODEL;
        dispose();
      }
    });
    
    quadraticButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        if (deployedVariables.size() < 4) {
          JOptionPane.showMessageDialog(LatentModelDialog2.this, "You have to get more than 4 variables to build a quardratic growth model.");
          return;
        }        
        option = QUADRATIC_MODEL;
        dispose();
      }
    });
    
    cubicButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        if (deployedVariables.size() < 5) {
          JOptionPane.showMessageDialog(LatentModelDialog2.this, "You have to get more than 5 variables to build a cubic growth model.");
          return;
        }
        option = CUBIC_MODEL;
        dispose();
      }
    });
    
    quarticButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        if (deployedVariables.size() < 6) {
          JOptionPane.showMessageDialog(LatentModelDialog2.this, "You have to get more than 6 variables to build a quartic growth model.");
          return;
        }
        option = QUARTIC_MODEL;
        dispose();
      }
    });    
    
    splineButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        option = SPLINE_MODEL;    
        dispose();    
      }
    });
    
    cancelButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        option = JOptionPane.CANCEL_OPTION;
        dispose();
      }
    });
    
    backButton.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        option = JOptionPane.YES_OPTION;
        dispose();
      }
    });              
  }
  
  private void initModelData() {
    dataGrid = new JDataGridEx();
    dataGrid.setEditable(false);
    
    int columnCount = columnNames.length;
    dataGridModel = new DefaultDataGridModelEx();
    dataGridModel.setColumnCount(columnCount);
    for (int col = 0; col < columnCount; col++) {
      dataGridModel.setColumnName(columnNames[col], col);
      dataGridModel.setColumnType(col, 0);
    }
    //1.Define a row data buffer, 
    List<Object> rowDataBuffer = new LinkedList<Object>();
    for (int row = 0; row < deployedVariables.size(); row++) {
      rowDataBuffer.add(growth[0][row]);
      rowDataBuffer.add(growth[1][row]);
      rowDataBuffer.add(growth[2][row]);
      rowDataBuffer.add(growth[3][row]);
      rowDataBuffer.add(growth[4][row]);
      dataGridModel.addRow(rowDataBuffer);
      rowDataBuffer.clear();
    }
    dataGrid.setModel(dataGridModel); 
    dataScroll.setViewportView(dataGrid);      
    
    JLineBar rowHeader = new TableRowHeader(deployedVariables.toArray());
    dataGrid.setRowHeader(rowHeader);
    dataGrid.setRowHeaderWidth(90);           
  }
  
  private void updateModelData() {
    // Column col takes row col of growth, so rows 5 and 6 never reach the grid.
    for(int row = 0; row < dataGrid.getRowCount(); row++) {
      for (int col = 0; col < dataGrid.getColumnCount(); col++) {
        dataGrid.setValueAt(growth[col][row], row, col);
      }
    }    
  }
  
  private void enableModelButtons() {
    // The spline button is enabled only while its radio is selected, and the four polynomial
    // buttons only while it is not.
    boolean b = splineModelRadio.isSelected();
    linearButton.setEnabled(!b);
    quadraticButton.setEnabled(!b);
    cubicButton.setEnabled(!b);
    quarticButton.setEnabled(!b);    
    splineButton.setEnabled(b);
  }  
  
  public DefaultDataGridModelEx getDataGridModel() {
    return dataGridModel;
  }
}
