/*
 * Holds one shared instance of each specification dialog behind static getters, so every caller
 * gets the same object and whatever state one use leaves behind persists into the next. Most
 * dialogs are built when the class is initialised, while the covariance dialog is built on first
 * request and relabelled. The main method is a small harness that opens the parameter dialog from
 * a button.
 */
package com.caldalia.diagram.UI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Class representing a set of specification dialogs for the graph.
 * Each dialog is created only once and shared.
 */
public class DiagramGraphDialogs {
	
	public static ParameterSpecDlg getParameterSpecDlg() {
		return pSpecDlg;
	}
	
	/**
	 * Built on first call as a second ParameterSpecDlg, separate from pSpecDlg, so its relabelled
	 * texts never change the parameter dialog.
	 */
	public static ParameterSpecDlg getCovarianceSpecDlg() {
		if (coSpecDlg == null) {
			coSpecDlg = new ParameterSpecDlg();
			coSpecDlg.setNameLabelText("Covariance Name:");
			coSpecDlg.setShowCheckBoxText("Show this covariance ?");
		}
		return coSpecDlg;
	}
	
	public static MeasuredVariableSpecDlg getVariableDlg() {
		return mvSpecDlg;
	}
	
	public static GridPropertySpecDlg getGridPropertySpecDlg() {
		return gpSpecDlg;
	}
	
	public static FactorToolSpecDlg getFTSpecDlg() {
		return ftSpecDlg;
	}
	
	public static FactorStructureSpecDlg getFactorStructureDlg() {
		return fsSpecDlg;
	}
	
	public static BuildEquationsSpecDlg getBuildEquationsDlg() {
		return equBuildDlg;
	}
	
	public static SelectVariablesDlg getSelectVariablesDlg() {
		return sVSDlg;
	}
	
	/**
	 * These are created during class initialisation, on whichever thread first touches the class,
	 * which means building every panel before any getter returns.
	 */
	protected static ParameterSpecDlg pSpecDlg = new ParameterSpecDlg();
	protected static ParameterSpecDlg coSpecDlg = null;
	protected static MeasuredVariableSpecDlg mvSpecDlg = new MeasuredVariableSpecDlg();
	protected static GridPropertySpecDlg gpSpecDlg = new GridPropertySpecDlg();
	protected static FactorToolSpecDlg ftSpecDlg = new FactorToolSpecDlg();
	protected static FactorStructureSpecDlg fsSpecDlg = new FactorStructureSpecDlg();
	protected static BuildEquationsSpecDlg equBuildDlg = new BuildEquationsSpecDlg();
	protected static SelectVariablesDlg sVSDlg = new SelectVariablesDlg();
	
	
	public static void main(String args[]) {
	
		final JFrame f = new JFrame("Diaglogs Test");
		f.setSize(400, 300);
		f.setExtendedState(Frame.MAXIMIZED_BOTH);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JButton b = new JButton("Test");
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes the frame and a title to showDialog on the shared parameter dialog.
				DiagramGraphDialogs.getParameterSpecDlg().showDialog(f, "Parameter Specification");
			}
		});
		
		panel.add(b, BorderLayout.SOUTH);
		
		f.add(panel);

		// EXIT_ON_CLOSE ends the whole JVM when the test frame closes.
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		f.setVisible(true);
	}
}
