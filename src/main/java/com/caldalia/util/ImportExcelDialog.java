/*
 * Collects the settings for importing one sheet of an Excel workbook. It lists the workbook's
 * sheet names through the jxl library and proposes a data file name derived from the source file.
 * On OK it stores the chosen sheet index, the name checkbox and the data file name for the caller
 * to read. The caller checks GetReturnOption, which is OK_OPTION only after OK passes the
 * duplicate-name check.
 */
package com.caldalia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.read.biff.BiffException;

public class ImportExcelDialog extends JImportExcelDialog
{
	private FileEx file;
	private int sheetIndex = 0;
	private boolean containsItemName = false;
	private String dataFilename;
	private String[] dataFilenames;
	/**
	 * 1 means cancelled, since JOptionPane.OK_OPTION is 0.
	 */
	private int ret = 1;
	
	/**
	 * The workbook is opened during construction, so an unreadable file throws from here and the
	 * caller gets no dialog.
	 */
	public ImportExcelDialog(JFrame frame, FileEx file, String[] dataFilenames) throws BiffException, IOException
	{
		super(frame);
		this.file = file;
		this.dataFilenames = dataFilenames;
		initComponents();
	}
	
	private void initComponents() throws BiffException, IOException
	{
		this.okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sheetIndex = sheetList.getSelectedIndex();
				containsItemName = nameBox.isSelected();
				dataFilename = dataText.getText();
				// An empty field falls back to the default name derived from the source file.
				if(dataFilename.length() == 0)
				{
					dataFilename = FileFactory.convertFile(file, FileEx.FileType.DATA).getAbsolutePath();
				}
				// Compared case-insensitively with the names passed in; on a match the dialog
				// stays open, though the values read above remain stored.
				for(String name : dataFilenames)
				{
					if(name.equalsIgnoreCase(dataFilename))
					{
						JOptionPane.showMessageDialog(ImportExcelDialog.this, "You must change data filename as it alredy exists.");
						return;
					}
				}
				dispose();
				// ret stays 1 (not OK) until OK is pressed, so closing the window cancels too.
				ret = JOptionPane.OK_OPTION;
			}});
		this.cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
				ret = 1;
			}});
		DefaultListModel listModel = new DefaultListModel();
		// The workbook is read only for sheet names and is closed in finally, even if listing
		// fails.
		Workbook workbook = Workbook.getWorkbook(file);
		try
		{
			for(String name : workbook.getSheetNames())
			{
				listModel.addElement(name);
			}
		}
		finally
		{
			workbook.close();
		}
		this.sheetList.setModel(listModel);
		if(listModel.getSize() > 0)
		{
			this.sheetList.setSelectedIndex(0);
		}
		this.nameBox.setText(GResourceManager.getInstance().getString("containsVariableNames"));
		String filename = FileFactory.convertFile(file, FileEx.FileType.DATA).getAbsolutePath();
		this.dataText.setText(filename);
		this.browse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fileChooser = FileFactory.getDataFileChooser2();
		        // This local ret hides the field, so the chooser's answer never changes the
		        // dialog's result.
		        int ret = fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class, ImportExcelDialog.this));
		        if(ret == JFileChooser.APPROVE_OPTION)
		        {
		        	File file = fileChooser.getSelectedFile();
		        	dataText.setText(file.getAbsolutePath());
		        }
			}});
	}
	
	public String getDataFilename()
	{
		return this.dataFilename;
	}

	public int getSheetIndex()
	{
		return sheetIndex;
	}

	public boolean containsItemName()
	{
		return containsItemName;
	}
	
	public int GetReturnOption()
	{
		return this.ret;
	}
}
