/*
 * Dialog whose only content is a scrollable text area filling the window; callers reach the area
 * through getTextArea to set or read its text.
 */
package com.caldalia.diagram.util;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextModelDialog extends JDialog {
    private JScrollPane backScrollPane;
    private JTextArea modelText;
    
  
	
	/**
	 * Main method to display this 
	 * JDialog
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		TextModelDialog inst = new TextModelDialog();
		inst.setVisible(true);
	}
	
	/**
	 * The frame becomes the dialog's owner; both constructors then build the same content.
	 */
	public TextModelDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	public TextModelDialog() {
		super();
		initGUI();
	}
	
	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			{
				backScrollPane = new JScrollPane();
				getContentPane().add(backScrollPane, BorderLayout.CENTER);
				// This preferred size counts only if the dialog is packed; otherwise the fixed
				// window size set below decides.
				backScrollPane.setPreferredSize(new Dimension(541, 349));
				{
					modelText= new JTextArea();
					backScrollPane.setViewportView(modelText);
					
				}
			}
			this.setSize(570, 461);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the text area shown in the dialog, so text written to it appears there directly.
	 */
	public JTextArea getTextArea(){
	    return modelText;
	}
	
	
}
