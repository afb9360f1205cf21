/*
 * Collects x and y ranges and a function of x and y. On OK it parses the function and samples it
 * into the NormalizedMatrix the caller reads with getMatrix. Callers run showDialog and then read
 * the option, the range getters, getFunction and getMatrix. The option is CANCEL_OPTION after
 * construction and becomes OK_OPTION only when both ranges are ordered, the function parses and
 * the grid is filled.
 */
package com.caldalia.chart;

import com.caldalia.chart.expressionparser.ExpressionParser;
import com.caldalia.chart.expressionparser.ParseException;
import com.caldalia.chart.expressionparser.SimpleNode;
import com.caldalia.chart.expressionparser.Token;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lt.monarch.chart.NormalizedMatrix;

public class SurfaceChartDialog extends JSurfaceChartDialog {
	private int option = JOptionPane.CLOSED_OPTION;
	private NormalizedMatrix matrix;
	
	public SurfaceChartDialog(JFrame frame) {
		super(frame);
		initComponents();

		option = JOptionPane.CANCEL_OPTION;
		
		// A 40 by 40 grid, so the OK handler evaluates the function 1600 times.
		matrix = new NormalizedMatrix(40, 40);
	}
	

	/** Shows the dialog and returns the chosen option */
	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);

		return option;
	}

	/** Returns dialog return option {@link JOptionPane#OK_OPTION} or {@link JOptionPane#CANCEL_OPTION} */
	public int getRetOption() {
		return option;
	}
	
	public double getXStart(){
		return Double.parseDouble(xStartText.getValue().toString());
	}
	public double getXEnd(){
		return Double.parseDouble(xEndText.getValue().toString());
	}
	public double getYStart(){
		return Double.parseDouble(yStartText.getValue().toString());
	}
	public double getYEnd(){
		return Double.parseDouble(yEndText.getValue().toString());
	}
	public String getFunction(){
		return functionText.getText();
	}
	public NormalizedMatrix getMatrix(){
		return matrix;
	}
	
	private void initComponents() {
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
		// Stays disabled until the function text is non-empty, which the document listener below
		// tracks.
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				double xS = getXStart();
				double xE = getXEnd();
				// Only a reversed range is rejected. Equal start and end pass, giving a zero step,
				// so every column samples the same x.
				if (xE-xS<0){
					String msg = "End value of X-Axis must be greater than start value!";
					JOptionPane.showMessageDialog(
							SurfaceChartDialog.this,
							msg);
					return;
				}
				double yS = getYStart();
				double yE = getYEnd();
				if (yE-yS<0){
					String msg = "End value of Y-Axis must be greater than start value!";
					JOptionPane.showMessageDialog(
							SurfaceChartDialog.this,
							msg);
					return;
				}
				
				ExpressionParser parser = new ExpressionParser(new StringReader(functionText.getText()));
				SimpleNode node = null;
				try {
					parser.setAttemptErrorRecovery(true);
					node = parser.CompilationUnit(false);
				} catch (ParseException ex) {
					String msg = "Encountered errors during parse.";
					// The message points at the token after the one last consumed, stepping past a
					// leading end-of-input token first.
					Token token = ex.currentToken;
					// kind 0 is the EOF token
					if (token.kind == 0)
						token = token.next;
					Token next = token.next;
					if (next != null)
						msg = String.format("Invalid characters \"%s\" " +
								"(start at column %d) after token \"%s\"",
								next.image,
								next.beginColumn,
								token.image);
					else
						msg = String.format("Invalid characters  \"%s\"(start at column %d)",
								token.image,
								token.beginColumn);
					JOptionPane.showMessageDialog(
							SurfaceChartDialog.this,
							msg);
					return;
				}
				
				// The step divides the range into resolution parts. From 0 to 10 at resolution 40,
				// the step is 0.25, samples run 0 to 9.75, and the end value itself is never
				// sampled.
				double xStep = (xE-xS)/matrix.resolutionX;
				double yStep = (yE-yS)/matrix.resolutionY;
				for (int x=0;x<matrix.resolutionX;x++){
					for (int y=0;y<matrix.resolutionY;y++){
						double xx = xS + x*xStep;
						double yy = yS + y*yStep;
						double v = node.getValue(xx,yy);
						// The first index of z is the x sample and the second is the y sample.
						matrix.z[x][y] = v;
					}
				}
				// Set only after the matrix is fully filled, so OK_OPTION implies a complete grid.
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		functionText.getDocument().addDocumentListener(new DocumentListener() {  
			// potřebuju zjistit jestli je dokument prázdný.
			public void insertUpdate(DocumentEvent e) {  
				okButton.setEnabled(functionText.getText().length()>0);
			}  
			public void removeUpdate(DocumentEvent e) {  
				okButton.setEnabled(functionText.getText().length()>0);
			}  
			// Attribute changes do not alter the text, so the button state needs no update here.
			public void changedUpdate(DocumentEvent e) {}
		}); 
	}
	
	
}
