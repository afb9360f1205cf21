/*
 * Builds the last page of a modal text-import wizard as a fixed-size dialog. It has bounded
 * spinners for how many lines make up one case and for the line where the first case starts, an
 * empty preview scroll pane, a file-path field with a Browse button, and Back, Finish and Cancel
 * buttons. initGUI builds the spinner and preview panels inline and takes the file and button
 * panels from lazy getters. Those getters create each component on the first call and return it
 * afterwards, so the panel added to the horizontal layout is the same one placed vertically. No
 * listeners are attached here; the controls are held in protected fields.
 */
package com.caldalia.util;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JImportTextDialog2 extends JDialog {

	protected JPanel jPanel1;
	protected JSpinner lineSpinner;
	protected JSpinner startLineSpinner;
	protected JLabel jLabel2;
	protected JLabel jLabel1;
	protected JPanel jPanel3;
	protected JScrollPane dataScrollPane;
	protected JButton backButton;
	protected JButton finishButton;
	protected JButton cancelButton;
	protected JPanel jPanel5;
	protected JButton browseButton;
	protected JTextField dataFileText;
	protected JPanel jPanel4;
	protected ButtonGroup delimiterGroup;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// Creates and shows the dialog on the Swing event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				JImportTextDialog2 inst = new JImportTextDialog2(frame);
				// The dialog is modal, so this call blocks until it is hidden, and only then is
				// the owner frame disposed.
				inst.setVisible(true);
				frame.dispose();
			}
		});
	}
	
	public JImportTextDialog2(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	/**
	 * Places every component on both layout axes, as GroupLayout requires. An exception here is
	 * printed and swallowed, so the constructor returns with whatever part of the dialog was
	 * built.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setTitle("Import Delimited Text Data - Step 2 of 2");
			this.setModal(true);
			this.setResizable(false);
			jPanel1 = new JPanel();
			GroupLayout jPanel1Layout = new GroupLayout((JComponent)jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setBorder(BorderFactory.createTitledBorder("Data Line Format"));
			jLabel1 = new JLabel();
			jLabel1.setText("A specific number of line represents a case");
			// Lines per case start at 1 and are limited to 1..99 in steps of 1. The arrows stop at
			// either bound, and a typed value outside the range is not committed to the model.
			SpinnerNumberModel lineSpinnerModel = 
				new SpinnerNumberModel(1,1,99,1);
			lineSpinner = new JSpinner();
			lineSpinner.setModel(lineSpinnerModel);
			jLabel2 = new JLabel();
			jLabel2.setText("The first case of data begins on which line number?");
			SpinnerNumberModel startLineSpinnerModel = 
				new SpinnerNumberModel(1,1,99999,1);
			startLineSpinner = new JSpinner();
			startLineSpinner.setModel(startLineSpinnerModel);
			// Two columns: labels on the left, spinners on the right. jLabel1's fixed 307 pixels
			// plus a fixed 39-pixel pad equal jLabel2's fixed 346, so both label rows have the
			// same width. The spinners, each fixed at 63, start at one x after a fixed 27-pixel
			// gap.
			jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup()
					.add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.add(39))
					.add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE))
				.add(27)
				.add(jPanel1Layout.createParallelGroup()
					.add(GroupLayout.LEADING, startLineSpinner, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.LEADING, lineSpinner, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(54, 54));
			// Each row aligns its spinner and label on a baseline so their text sits on one line.
			// The lines spinner is held at 22 pixels tall, and a fixed 45-pixel gap closes the
			// panel.
			jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, lineSpinner, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, startLineSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(45, 45));
			jPanel3 = new JPanel();
			GroupLayout jPanel3Layout = new GroupLayout((JComponent)jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3.setBorder(BorderFactory.createTitledBorder("Data Preview"));
			// Created with no viewport view, so the preview stays empty until content is set into
			// it; its vertical bar is always visible.
			dataScrollPane = new JScrollPane();
			dataScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.add(dataScrollPane, 0, 482, Short.MAX_VALUE)
				.addContainerGap());
			jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
				.add(dataScrollPane, 0, 111, Short.MAX_VALUE)
				.addContainerGap());
			// From the top: line-format panel fixed at 93, a fixed 20-pixel gap, and the preview
			// panel fixed at 182. Then come the file panel fixed at 67 and the button panel, which
			// can shrink to 0 or grow from a preferred 30, then a fixed 48-pixel bottom gap. The
			// getJPanel4 and getJPanel5 calls here build those panels on first use.
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
				.add(20)
				.add(jPanel3, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(this.getJPanel4(), GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(this.getJPanel5(), 0, 30, Short.MAX_VALUE)
				.addContainerGap(48, 48));
			// The first three panels each sit in a row of 540 plus a fixed 17-pixel pad, giving
			// 557. That matches the button panel's preferred width, so at preferred size all rows
			// share one right edge. The file panel stays fixed at 540 while the others may
			// stretch.
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addContainerGap()
				.add(thisLayout.createParallelGroup()
					.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(jPanel1, 0, 540, Short.MAX_VALUE)
						.add(17))
					.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(jPanel3, 0, 540, Short.MAX_VALUE)
						.add(17))
					.add(GroupLayout.LEADING, thisLayout.createSequentialGroup()
						.add(this.getJPanel4(), GroupLayout.PREFERRED_SIZE, 540, GroupLayout.PREFERRED_SIZE)
						.add(17))
					.add(GroupLayout.LEADING, this.getJPanel5(), 0, 557, Short.MAX_VALUE))
				.addContainerGap());
			// Sets the window size outright rather than packing to preferred sizes; with resizing
			// off it stays this size.
			this.setSize(587, 508);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the group on the first call and returns that instance on every later call.
	 */
	private ButtonGroup getDelimiterGroup() {
		if(delimiterGroup == null) {
			delimiterGroup = new ButtonGroup();
		}
		return delimiterGroup;
	}
	
	/**
	 * Builds the file panel once. The path field takes the flexible width (minimum 0, preferred
	 * 411, unbounded) and Browse is fixed at 73. They share a baseline, the field is held at 22
	 * pixels tall, and a fixed 20-pixel gap sits below.
	 */
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();
			GroupLayout jPanel4Layout = new GroupLayout((JComponent)jPanel4);
			jPanel4.setLayout(jPanel4Layout);
			jPanel4.setBorder(BorderFactory.createTitledBorder("Imported IRT data file"));
			jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.add(getDataFileText(), 0, 411, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				.add(this.getBrowseButton(), GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());
			jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
				.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, getDataFileText(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, this.getBrowseButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(20, 20));
		}
		return jPanel4;
	}
	
	private JTextField getDataFileText() {
		if(dataFileText == null) {
			dataFileText = new JTextField();
		}
		return dataFileText;
	}
	
	private JButton getBrowseButton() {
		if(browseButton == null) {
			browseButton = new JButton();
			browseButton.setText("Browse...");
			// A 1-pixel margin on every side keeps a tight space between the button border and its
			// text.
			browseButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return browseButton;
	}
	
	/**
	 * Builds the button panel once. A leading container gap of preferred 303 that can grow pushes
	 * Back, Finish and Cancel (fixed at 69, 70 and 68) to the right, with unrelated-size gaps
	 * between them and a fixed 18-pixel gap after. A fixed 8-pixel gap sits above the row.
	 */
	private JPanel getJPanel5() {
		if(jPanel5 == null) {
			jPanel5 = new JPanel();
			GroupLayout jPanel5Layout = new GroupLayout((JComponent)jPanel5);
			jPanel5.setLayout(jPanel5Layout);
			jPanel5Layout.setHorizontalGroup(jPanel5Layout.createSequentialGroup()
				.addContainerGap(303, Short.MAX_VALUE)
				.add(getBackButton(), GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getFinishButton(), GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(getCancelButton(), GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(18, 18));
			// With GroupLayout.DEFAULT_SIZE the back button uses its own preferred height;
			// cancel prefers 23.
			jPanel5Layout.setVerticalGroup(jPanel5Layout.createSequentialGroup()
				.add(8)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, this.getBackButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, getFinishButton(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, getCancelButton(), GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(22, 22));
		}
		return jPanel5;
	}
	
	/**
	 * Each button getter creates its button on the first call. getJPanel5 calls them for both
	 * layout axes and gets the same instance each time.
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			cancelButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return cancelButton;
	}
	
	private JButton getFinishButton() {
		if(finishButton == null) {
			finishButton = new JButton();
			finishButton.setText("Finish");
			finishButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return finishButton;
	}
	
	private JButton getBackButton() {
		if(backButton == null) {
			backButton = new JButton();
			backButton.setText("< Back");
			backButton.setMargin(new Insets(1, 1, 1, 1));
		}
		return backButton;
	}

}
