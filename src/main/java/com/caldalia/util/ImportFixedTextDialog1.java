/*
 * Runs the first step of a fixed-width text import, where the user defines variables. Each
 * variable is a name with 1-based From and To character positions and a Line within a record, and
 * each becomes a row of a four-column grid model. Listeners keep the editing spinners and the grid
 * in step: moving the serial spinner loads that row or proposes the next one, Add writes rows and
 * Delete removes one. Next turns every row into a FixedTextFormat, splits the text into lines and
 * checks the positions against them, and closes the dialog only if all of that passes. The caller
 * reads getReturnValue, getDataGrid and getLines after the dialog is disposed.
 */
package com.caldalia.util;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.JDataGridEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ImportFixedTextDialog1 extends JImportFixedTextDialog1
{
	private JTextPane textPane;
	private JDataGridEx dataGrid;
	private DefaultDataGridModelEx dataGridModel;
    /**
     * Starts as cancel, so closing the window without pressing Next or Back reports cancel.
     */
    private int returnValue = Constants.CANCEL_OPTION;
    private ArrayList<FixedTextFormat> formats = new ArrayList<FixedTextFormat>();
    /**
     * Filled by Next once every row has been turned into a format, even if the range check then
     * fails; null before that, which is also what getLines returns.
     */
    private String lines[];
    private String text;
    private File file;

	public ImportFixedTextDialog1(JFrame parent,
			                      File file,
			                      JTextPane textPane,
			                      String text)
	{
		super(parent);

		this.textPane = textPane;
		this.text = text;
		this.file = file;

		initComponents();
	}

	private void initComponents()
	{
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				returnValue = Constants.CANCEL_OPTION;
				text = null;
				dispose();
			}
		});

		// Next stays disabled until the grid has a row; the table listener below switches it on or
		// off on every model change.
		nextButton.setEnabled(false);
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				returnValue = Constants.NEXT_OPTION;

				try
				{
					// Rebuilt on each click so an earlier rejected attempt leaves no stale
					// entries; any IllegalArgumentException from getFormat, like the range failure
					// thrown below, goes to the catch.
					formats.clear();
					for (int row = 0; row < dataGridModel.getRowCount(); row++)
					{
                        formats.add(FixedTextFormat.getFormat(dataGridModel, row));
					}

					lines = EQSUtilities.getLines(text);
					// This ends up as the length of the shortest line, so every From and To must
					// fit inside every line. For example, lines of 10 and 8
					// characters give 8, and a To of 9 is rejected. With no lines it stays
					// Integer.MAX_VALUE and no range check fails.
					int minLineLength = Integer.MAX_VALUE;
					for (int i = 0; i < lines.length; i++)
					{
						minLineLength = Math.min(lines[i].length(), minLineLength);
					}

					// To check the "from" and "to" field
					// whether it is not greater than
					// the line length
					for (int index = 0; index < formats.size(); index++)
					{
						FixedTextFormat f = formats.get(index);
						if (f.getFrom() > minLineLength ||
							f.getTo() > minLineLength)
						{
							throw new IllegalArgumentException("");
						}
					}
				}
				catch (IllegalArgumentException ex)
				{
					JOptionPane.showMessageDialog(ImportFixedTextDialog1.this, "Invalid format in the variable definition table.");
					// The dialog is not disposed here, so it stays open for the user to correct
					// the table; returnValue goes back to cancel in case the window is then
					// closed.
					returnValue = Constants.CANCEL_OPTION;
                    return;
				}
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

		dataGridModel = new DefaultDataGridModelEx();
		// Column 0 holds the name and columns 1 to 3 hold the From, To and Line integers;
		// updateDefinitionWithTable and FixedTextFormat.getFormat read rows by these positions.
		dataGridModel.setColumnCount(4);
		dataGridModel.setColumnClass(String.class, 0);
		for (int col = 1; col < 4; col++)
		{
			dataGridModel.setColumnClass(Integer.class, col);
		}
		dataGridModel.setColumnName(GResourceManager.getInstance().getString("Variable"), 0);
		dataGridModel.setColumnName("From", 1);
		dataGridModel.setColumnName("To", 2);
		dataGridModel.setColumnName("Line", 3);

		dataGrid = new JDataGridEx();
		dataGrid.setEditable(false);
		dataGrid.setColumnWidth(60);
		dataGrid.setModel(dataGridModel);
		definitionScrollPane.setViewportView(dataGrid);

		dataGridModel.addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				repeatRecordRadio.setEnabled(dataGridModel.getRowCount() > 0);
				nextButton.setEnabled(dataGridModel.getRowCount() > 0);
			}
		});

		// Read once from the spinner's starting value, only to build the default variable name
		// below.
		int id = Integer.parseInt(serialSpinner.getValue().toString());
		// Raising the To spinner's minimum to the From value keeps To from being set below From.
		fromSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				SpinnerNumberModel m = (SpinnerNumberModel)toSpinner.getModel();
				m.setMinimum(Integer.parseInt(fromSpinner.getValue().toString()));
			}
		});

		// Moving the serial number loads that row into the editor, or proposes the next variable
		// when the number is one past the last row; the Add listener relies on this to move
		// between repeats.
		serialSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				updateDefinitionWithTable();
			}
		});

		TitledBorder border = (TitledBorder)jPanel1.getBorder();
		border.setTitle(GResourceManager.getInstance().getString("Variable") + " Definitions");
		jLabel1.setText(GResourceManager.getInstance().getString("Variable"));
		nameText.setText(GResourceManager.getInstance().getString("VariableNamePrefix") + id);
		repeatVariableRadio.setSelected(true);
		repeatRecordRadio.setEnabled(dataGridModel.getRowCount() > 0);

		addButton.addActionListener(getAddActionListener());

		deleteButton.addActionListener(new ActionListener()
		{
			// Delete a row from the variable definition table
			public void actionPerformed(ActionEvent e)
			{
				int current = Integer.parseInt(serialSpinner.getValue().toString());
				List selections = dataGrid.getSelectionList(); 
				// If neither row nor column is selected, select
				// a row corresponding to the existing variable
				if (selections.size() <= 0)
				{
					// Selects the first row whose format id matches the spinner; if none matches,
					// doDeleteRow is called with nothing selected.
					for (int row = 0; row < dataGridModel.getRowCount(); row++)
					{
						FixedTextFormat format = FixedTextFormat.getFormat(dataGridModel, row);
						if (format.getId() == current)
						{
							dataGrid.selectRow(row);
							break;
						}
					}
				}

                selections = dataGrid.getSelectionList();
				// If the row is selected, remove the corresponding
				// row from the variable definition table.
                dataGrid.doDeleteRow();

				// Update the spinner with the id of the
				// last remaining variable.
				if (dataGridModel.getRowCount() > 0)
				{
					// Setting the spinner to the last row's id fires its change listener when the
					// value changes, and that listener refills the editor from that row.
					FixedTextFormat format = FixedTextFormat.getFormat(dataGridModel, dataGridModel.getRowCount() - 1);
					serialSpinner.setValue(format.getId());
				}
			}
		});

		// The caret at 0 keeps the view at the start of the text; as the column header, the Ruler
		// scrolls horizontally in step with the text.
		textPane.setCaretPosition(0);
		textFileScroll.setViewportView(textPane);

		Ruler m = new Ruler(textPane);
		textFileScroll.setColumnHeaderView(m);
		border = (TitledBorder)textFilePanel.getBorder();
		border.setTitle("Text File - " + file.getAbsolutePath());

	}

    private ActionListener addActionListener;
    /**
     * Builds the Add listener once and reuses it. Add writes one or more rows, depending on the
     * repeat count and the selected mode, then resets the repeat count to 1.
     */
    private ActionListener getAddActionListener()
    {
    	if (addActionListener == null)
    	{
			addActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String name;
					int id, from, to, line;
					int repeat = Integer.parseInt(repeatSpinner.getValue().toString());

					if (repeatVariableRadio.isSelected())
					{
						// Each pass writes the editor's variable at the serial number and then
						// steps the spinner, whose listener proposes the next variable shifted by
						// one field width for the next pass to read. Example: Var1 at 1 to 5 with
						// repeat 3 gives Var1 at 1-5, Var2 at 6-10 and Var3 at 11-15.
						for (int i = 0; i < repeat; i++)
						{
							id = Integer.parseInt(serialSpinner.getValue().toString());
							line = Integer.parseInt(lineSpinner.getValue().toString());
							from = Integer.parseInt(fromSpinner.getValue().toString());
							to = Integer.parseInt(toSpinner.getValue().toString());
							name = nameText.getText();

                            if (name.length() == 0)                            
							 name = "Item" + id;                            
							
							updateDefinitionTable(id, name, from, to, line);
							SpinnerNumberModel m = (SpinnerNumberModel)serialSpinner.getModel();
							// The maximum is raised before setValue so that id + 1 is accepted
							// after an append.
							m.setMaximum(dataGridModel.getRowCount() + 1);
							serialSpinner.setValue(id + 1);
						}
					}
					else
					{
						// Collects the rows on the chosen line; startId ends as the 1-based
						// position of the last of them. Copies take the ids after it, overwriting
						// any rows already there and appending the rest.
						int startId = 0;
						line = Integer.parseInt(lineSpinner.getValue().toString());
						ArrayList<FixedTextFormat> formats = new ArrayList<FixedTextFormat>();

						for (int row = 0; row < dataGridModel.getRowCount(); row++)
						{
							FixedTextFormat f = FixedTextFormat.getFormat(dataGridModel, row);
                            if (f.getLine() == line)
							{
								formats.add(f);
								startId = row + 1;
							}
						}

						for (int i = 0; i < repeat; i++)
						{
							for (FixedTextFormat f : formats)
							{
								name = getNextName(f.getName(), ++startId, f.getId());
								updateDefinitionTable(startId, name, f.getFrom(), f.getTo(), f.getLine() + 1 + i);
							}
						}
					}
					repeatSpinner.setValue(1);
				}
			};
    	}
    	return addActionListener;
    }

    /**
     * id is the 1-based row. Up to the row count it overwrites that row in place; above it the row
     * is appended at the end whatever the gap, so id 5 with three rows lands at position 4.
     */
    private void updateDefinitionTable(int id, String name, int from, int to, int line)
    {
		if (id <= dataGridModel.getRowCount())
		{	
			dataGridModel.setValueAt(name, id - 1, 0);
			dataGridModel.setValueAt(from, id - 1, 1);
			dataGridModel.setValueAt(to, id - 1, 2);
			dataGridModel.setValueAt(line, id - 1, 3);
		}
		else
		{	
			List rowBuffer = new LinkedList();
			rowBuffer.add(name);
			rowBuffer.add(from);
			rowBuffer.add(to);
			rowBuffer.add(line);
			dataGridModel.addRow(rowBuffer);
		}
    }

	/**
	 * Fills the editor from the grid for the serial number. An empty grid leaves it unchanged, an
	 * existing row is loaded as is, and a number exactly one past the last row gets a proposal
	 * built from the last row. Numbers further past leave the editor unchanged.
	 */
	private void updateDefinitionWithTable()
	{
		int rowCount = dataGridModel.getRowCount();
		if (rowCount == 0)
		{
			return;
		}

		int id = Integer.parseInt(serialSpinner.getValue().toString());
		int row = id - 1;
		int from, to, line;
		String name;

		// If the row exists, simply update the variable
		// definition with the existing row
		if (row < rowCount)
		{
			name = dataGridModel.getValueAt(row, 0).toString();
			from = Integer.parseInt(dataGridModel.getValueAt(row, 1).toString());
			to = Integer.parseInt(dataGridModel.getValueAt(row, 2).toString());
			line = Integer.parseInt(dataGridModel.getValueAt(row, 3).toString());

			nameText.setText(name);
			fromSpinner.setValue(from);
			toSpinner.setValue(to);
			lineSpinner.setValue(line);
		}
		else  // If the row does not exist
		{
			if (row == rowCount)
			{
				name = dataGridModel.getValueAt(row - 1, 0).toString();
				from = Integer.parseInt(dataGridModel.getValueAt(row - 1, 1).toString());
				to = Integer.parseInt(dataGridModel.getValueAt(row - 1, 2).toString());
				line = Integer.parseInt(dataGridModel.getValueAt(row - 1, 3).toString());

				// The step is the field width with both ends counted: From 6 and To 10 give 5, so
				// the proposal is 11 to 15 on the same line.
				int step = to - from + 1;
				name = getNextName(name, id, row);
				nameText.setText(name);
				fromSpinner.setValue(from + step);
				toSpinner.setValue(to + step);
				lineSpinner.setValue(line);
			}
		}
	}

    /**
     * Cuts name at the last occurrence of id's digits and appends nextId there, dropping whatever
     * followed. So "Var12" with id 12 and nextId 13 gives "Var13", and "Var1x" with id 1 gives
     * "Var" plus nextId. A name without those digits becomes "Item" plus nextId.
     */
    private String getNextName(String name, int nextId, int id)
    {
		String nextName = "";
		int n = name.lastIndexOf(id + "");
		if (n >= 0)
		{
			nextName = name.substring(0, n) + nextId;
		}
		else
		{
			nextName = "Item" + nextId;
		}
		return nextName;
    }

	public int getReturnValue()
	{
		return returnValue;
	}

	public JDataGridEx getDataGrid()
	{
		return dataGrid;
	}

	public String[] getLines()
	{
		return lines;
	}
}
