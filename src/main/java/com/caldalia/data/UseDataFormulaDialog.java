/*
 * Builds a filter formula from list picks: the user chooses a function, one or more variables, a
 * comparison operator and a value, and formulaAddButton appends the resulting expression to the
 * formula text. The new expression is joined by "and" or "or" when the text is not blank. The
 * variable list comes from the constructor, and the function and operator lists come from fixed
 * arrays. After construction, call showDialog; getFormula then returns the edited text if OK was
 * pressed, otherwise the formula passed in.
 */
package com.caldalia.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *Object of this class is used to edit filter formula.
 *All variables in the filter formula can be selected 
 *from the varible list and added to the editing formula only
 *by clicks on the buttons on the dialog.
 */
public class UseDataFormulaDialog extends JUseDataFormulaDialog {
    /**
     * MEAN, MIN, MAX and SUM take every selected variable, the other names wrap only the first,
     * and "None" inserts the variable bare.
     */
    private static String []functions = {"None", "MEAN", "MIN",
    		"MAX", "SUM", "ABS", "Z", "EXP", "INT", "LN", "LOG",
    		"RANK", "SIGN", "SQRT", "RNDU", "RNDG", "SEQ",
    		"SIN", "COS", "TAN", "ASIN", "ACOS", "ATAN"};
    private static String []operators = {"=", "!=", ">", "<", ">=", "<="};
    /**
     * Stays CANCEL_OPTION unless the OK listener runs, so any other way of closing reports a
     * cancel.
     */
    private int option = JOptionPane.CANCEL_OPTION;
    String []variables;
    private String formula;
    
    public UseDataFormulaDialog(
            JFrame parent, String []variables, String formula) {
        super(parent);
        this.variables = variables;
        this.formula = formula;
        initComponents();
    }
    public int showDialog() {
        setLocationRelativeTo(getParent());
        setVisible(true);
        return option;
    }
    public String getFormula() {
    	return formula;
    }
    private void initComponents() {
    	formulaText.setText(formula);
        //add listeners
    	okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The text is copied into formula only here, so Cancel leaves the constructor's
                // formula for getFormula.
                formula = formulaText.getText();
                option = JOptionPane.OK_OPTION;
                dispose();
            }
        });
    	cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                option = JOptionPane.CANCEL_OPTION;
                dispose();
            }
        });

        //initialize the lists
        functionList.setListData(functions);
        // Selecting the first entry of each list gives addFilter a selection to read before the
        // user picks anything.
        functionList.setSelectedIndex(0);
        formulaVariableList.setListData(variables);
        formulaVariableList.setSelectedIndex(0);
        operatorList.setListData(operators);
        operatorList.setSelectedIndex(0);
        formulaText.getDocument().addDocumentListener(new DocumentListener(){
        	public void changedUpdate(DocumentEvent e) {
        	}
        	public void insertUpdate(DocumentEvent e) {
        		// The and/or radios are enabled only while the formula text holds non-blank text;
        		// addFilter treats a disabled radio as unselected and then replaces the text
        		// instead of joining to it.
        		andRadio.setEnabled(formulaText.getText().trim().length() > 0);
        		orRadio.setEnabled(formulaText.getText().trim().length() > 0);
        	}
        	public void removeUpdate(DocumentEvent e) {
        		andRadio.setEnabled(formulaText.getText().trim().length() > 0);
        		orRadio.setEnabled(formulaText.getText().trim().length() > 0);
        	}
        });
        formulaAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addFilter();
            }
        });
    }
    private void addFilter() {
    	// Checks run in this order, so with MEAN and no variable chosen the user sees the
    	// two-variable message, not the select-a-variable one.
    	if (valueText.getText().trim().length() == 0) {
    		JOptionPane.showMessageDialog(this, "Value can not be empty!");
    	    return;
    	}
    	Object []variables = formulaVariableList.getSelectedValues();
    	String function = functionList.getSelectedValue().toString();
    	if ((function.equals("MEAN")||function.equals("MIN")||
    		function.equals("MAX")||function.equals("SUM")) && variables.length < 2) {
    		JOptionPane.showMessageDialog(this,
    				"Function "+function+" requires more than 1 variables!");
    		return;
    	}
    	if (variables.length == 0) {
    		JOptionPane.showMessageDialog(this, "Please select a variable!");
    		return;
    	}
        StringBuilder expr = new StringBuilder();
        //add variable part
    	if (function.equals("MEAN")||function.equals("MIN")||
    		function.equals("MAX")||function.equals("SUM")) {
    		//Adding functions that accept at least two arguments 
    		//such as MEAN, MAX etc.
    		expr.append(function);
        	expr.append("(");
        	for (int i = 0; i < variables.length; i++) {
        		if (i > 0) expr.append(",");
        		expr.append(variables[i]);
        	}
        	expr.append(")");
    	} else if (function.equals("None")) {
    		//just add variable
    		expr.append(variables[0]);
    	} else { //just one variable
    		// Single-argument functions use only the first selected variable: ABS with X and Y
    		// selected gives ABS(X).
    		expr.append(function);
        	expr.append("(");
        	expr.append(variables[0]);
        	expr.append(")");
    	}
    	// Operator and value are appended with no spaces: X and Y under MEAN, operator > and value
    	// 3 give MEAN(X,Y)>3.
    	expr.append(operatorList.getSelectedValue().toString());
    	expr.append(valueText.getText().trim());
    	String formula = formulaText.getText();
    	// With existing text A=1 and And selected the result is "A=1 and MEAN(X,Y)>3"; when
    	// neither radio is both enabled and selected, the text is replaced by the new expression.
    	if (andRadio.isEnabled() && andRadio.isSelected()) {
    		formulaText.setText(formula+" and "+expr.toString());
    	} else if (orRadio.isEnabled() && orRadio.isSelected()) {
    		formulaText.setText(formula+" or "+expr.toString());
    	} else {
    		formulaText.setText(expr.toString());
    	}
    }
}
