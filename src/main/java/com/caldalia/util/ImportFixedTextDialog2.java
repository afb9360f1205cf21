/*
 * Runs the second step of the fixed-width import, which previews the records the variable
 * definitions produce and lets the user choose the data file name. The definitions from the first
 * step's grid are parsed into formats. A background thread then cuts each record's fields out of a
 * copy of the lines, types each column as number or text, and hands the finished model to the
 * event thread. A Swing timer polls the shared row counter to drive a progress monitor and stops
 * the work when the preview ends or is cancelled. The caller reads getReturnValue, getDataGrid and
 * getDataFilename.
 */
package com.caldalia.util;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ImportFixedTextDialog2 extends JImportFixedTextDialog2 implements Constants
{
	private FileEx textFile;
	private String[] lines;
    /**
     * Token that, like an empty field, marks a missing value in a numeric column.
     */
    private String missingChar;
	private JDataGridEx dataGrid;
	private JDataGridEx formatDataGrid;
    private int returnValue = Constants.CANCEL_OPTION;
    
	public ImportFixedTextDialog2(JFrame parent,
			                      JDataGridEx formatDataGrid,
								  FileEx textFile, String[] lines,
								  String missingChar)
	{
		super(parent);

		this.formatDataGrid = formatDataGrid;
		this.textFile = textFile;
		this.lines = lines;
		this.missingChar = missingChar;
		initComponents();
	}

	private void initComponents()
	{
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
		    	returnValue = Constants.CANCEL_OPTION;
		    	// Cancel and Finish null out every entry and drop the array; Back leaves it as it
		    	// is.
		    	for (int i = 0; i < lines.length; i++)
		    	{
		    		lines[i] = null;
		    	}
		    	lines = null;
				dispose();
			}
		});

		finishButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
		    	returnValue = Constants.OK_OPTION;
		    	for (int i = 0; i < lines.length; i++)
		    	{
		    		lines[i] = null;
		    	}
		    	lines = null;
				dispose();
			}
		});

		backButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				returnValue = Constants.BACK_OPTION;
				dispose();
			}
		});

		formatScroll.setViewportView(formatDataGrid);
		initDataPreview(formatDataGrid);

		// Starts with the path FileFactory.convertFile gives for the text file as a DATA file;
		// getDataFilename returns whatever the field holds, whether typed or chosen.
		filenameText.setText(FileFactory.convertFile(textFile, FileEx.FileType.DATA).getAbsolutePath());
		browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int retVal;
				JFileChooser fileChooser = FileFactory.getDataFileChooser2();
		    	fileChooser.setSelectedFile(new File(filenameText.getText()));
				retVal = fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class, ImportFixedTextDialog2.this));
				if (retVal != JFileChooser.APPROVE_OPTION)
				{
					return;
				}
				File f = fileChooser.getSelectedFile();
				filenameText.setText(f.getAbsolutePath());
			}
		});

	}

	private void initDataPreview(JDataGridEx formatDataGrid)
	{
		int row;
		ArrayList<FixedTextFormat> formats = new ArrayList<FixedTextFormat>();
		DefaultDataGridModelEx m = (DefaultDataGridModelEx)formatDataGrid.getModel();
		for (row = 0; row < m.getRowCount(); row++)
		{
			try
			{
				formats.add(FixedTextFormat.getFormat(m, row));
			}
			catch (IllegalArgumentException e)
			{
				// A row that fails to parse stops here, before the preview grid is created.
				JOptionPane.showMessageDialog(this, "Invalid format in the variable definition table in the line ." + row);
                return;
			}
		}

		this.dataGrid = new JDataGridEx();
		dataGrid.setEditable(false);

		int column;
		int columnCount = formats.size();
		dataGridModel = new DefaultDataGridModelEx();
		dataGridModel.setColumnCount(columnCount);
		for (column = 0; column < columnCount; column++)
		{
			dataGridModel.setColumnName(formats.get(column).getName(), column);
		}

		// Column types: 0 = number, 1 = text
		final int[] colTypes = new int[columnCount];
		for (column = 0; column < columnCount; column++)
		{
			colTypes[column] = 0;
		}

		int minLine = 1;
		int maxLine = 1;
		for (FixedTextFormat f : formats)
		{
			minLine = Math.min(f.getLine(), minLine);
			maxLine = Math.max(f.getLine(), maxLine);
		}

		final int caseLineCount = maxLine - minLine + 1;
		// A shallow copy, so Cancel and Finish nulling the entries of lines does not empty what
		// the thread reads.
		final String[] previewLines = lines.clone();

		previewThread = new Thread()
		{
			public void run()
			{
				String s;
				FixedTextFormat f;

				List<Object> rowDataBuffer = new LinkedList<Object>();
				// row, the field the timer also reads, is the first line of the current record and
				// jumps by caseLineCount - 1 plus the loop step. Only whole records are read: 10
				// lines with 3 per record give records at 0, 3 and 6, and the last line is
				// skipped.
				for (ImportFixedTextDialog2.this.row = 0; ImportFixedTextDialog2.this.row + caseLineCount <= previewLines.length; ImportFixedTextDialog2.this.row++)
				{
					rowDataBuffer.clear();
					for (int col = 0; col < formats.size(); col++)
					{
						f = formats.get(col);
						s = previewLines[ImportFixedTextDialog2.this.row + f.getLine() - 1];
						// From and To are 1-based and inclusive, so From 3 and To 5 take the
						// characters at indexes 2 to 4.
						Object value = s.substring(f.getFrom() - 1, f.getTo());
						value = value.toString().trim();

						try
						{
							if (colTypes[col] == 0)
							{
								if (value.toString().equals(missingChar) || value.toString().length() == 0)
								{
									// Missing and empty numeric fields become 1.0e+35. The first
									// value that fails to parse turns the column to text for all
									// later records and is kept as its raw text.
									value = 1.0e+35;
								}
								else
								{
									value = Double.parseDouble(value.toString());
								}
							}
						}
						catch (NumberFormatException e)
						{
                            colTypes[col] = 1;
						}
						rowDataBuffer.add(value);
					}
					dataGridModel.addRow(rowDataBuffer);
					ImportFixedTextDialog2.this.row += caseLineCount - 1;
				}

				for (int column = 0; column < columnCount; column++)
				{
					dataGridModel.setColumnType(column, colTypes[column]);
					if (colTypes[column] == 0)
					{
						dataGridModel.setColumnClass(Double.class, column);
					}
					else
					{
						dataGridModel.setColumnClass(String.class, column);
						// rows read before the first text value take back the text as written
						f = formats.get(column);
						for (int r = 0; r < dataGridModel.getRowCount(); r++)
						{
							if (dataGridModel.getValueAt(r, column) instanceof Double)
							{
								// Record r starts at line r * caseLineCount, so this reads the
								// same line the loop above read; stored missing-value numbers are
								// turned back into their text too.
								s = previewLines[r * caseLineCount + f.getLine() - 1];
								dataGridModel.setValueAt(s.substring(f.getFrom() - 1, f.getTo()).trim(), r, column);
							}
						}
					}
				}

		 		// The model is attached to the grid on the event thread, and previewFinished is
		 		// then set for the timer to see.
		 		EventQueue.invokeLater(new Runnable()
				{
		 			public void run()
					{
		 				dataGrid.setModel(dataGridModel);
		 				dataScroll.setViewportView(dataGrid);
		 			}
		 		});
		 		previewFinished = true;	
			}
		};

		ProgressMonitor dlg = new ProgressMonitor(
                this,
                "Initializing data preview...",
                null,
                0,
                lines.length / caseLineCount);

		// Every 10 ms the progress is set to the number of records read; finishing or cancelling
		// stops the timer, closes the monitor and interrupts the thread.
		readMonitor = new Timer(10, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int current = ImportFixedTextDialog2.this.row / caseLineCount;
				dlg.setProgress(current);
				if (previewFinished ||
					dlg.isCanceled())
				{
					readMonitor.stop();
					dlg.close();
					previewThread.interrupt();
				}
			}
		});

		previewThread.start();
		readMonitor.start();
	}
	private boolean previewFinished = false;
	private Timer readMonitor;
	private Thread previewThread;
	private DefaultDataGridModelEx dataGridModel;
	private int row = 0;
	public JDataGridEx getDataGrid()
	{
		return dataGrid;
	}

	public String getDataFilename()
	{
		return filenameText.getText();
	}

	public int getReturnValue()
	{
		return returnValue;
	}
}
