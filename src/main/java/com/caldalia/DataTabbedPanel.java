/*
 * Keeps a tabbed panel of data grids. Each tab nests a JDataGridEx in a JScrollPane inside a
 * BorderLayout JPanel, and every lookup by tab or by file unwraps that same nesting. openData
 * branches on the file's type. Native, EQS6 and SPSS files go through one import dialog, and Excel
 * and text files go through their own dialogs. Most open paths do not add tabs themselves:
 * addDataGridListener watches for a grid's first "file" assignment and then calls addDataGrid,
 * which builds the tab, forwards the grid's file and save events and fires the added event.
 * Closing through the tab button runs doBeforeClose, which may veto, and then removeTab, which
 * fires the removed event.
 */
package com.caldalia;

import com.caldalia.component.DataImportDialog;
import com.caldalia.datagrid.DataGridModelEx;
import com.caldalia.datagrid.DataGridPanelEvent;
import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.datagrid.GDataGridPanel;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.NewDataGridDialog;
import com.caldalia.spss.SpssNative;
import com.caldalia.statistics.RModel;
import com.caldalia.util.CloseButton;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;
import com.caldalia.util.FileFactory;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.ImportExcelDialog;
import com.caldalia.util.ImportFixedTextDialog1;
import com.caldalia.util.ImportFixedTextDialog2;
import com.caldalia.util.ImportTextDialog1;
import com.caldalia.util.ImportTextDialog2;
import com.caldalia.util.MVLogger;
import com.caldalia.util.UserPreference;
import com.zfqjava.swing.ActionVetoException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.SwingUtilities;

import jxl.read.biff.BiffException;

import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.titledtab.TitledTab;

public class DataTabbedPanel extends AbstractDataTabbedPanel implements Constants, GDataGridPanel
{
	/**
	 * The one shared instance, made on the first getInstance call; the private constructor keeps
	 * other code from creating more.
	 */
	private static DataTabbedPanel INSTANCE;

	private DataTabbedPanel()
	{
	}

	/**
	 * Creates the instance on the first call and hands back the same one on every later call.
	 */
	public static DataTabbedPanel getInstance()
	{
		if (INSTANCE == null)
			INSTANCE = new DataTabbedPanel();

		return INSTANCE;
	}

	/**
	 * A file that already has a tab is only selected. Any other file is opened by the branch for
	 * its type. A type no branch handles, or an Excel or text dialog the user cancels, still
	 * reaches the preference and log steps at the end.
	 */
	@Override
	public void openData(FileEx file) throws IOException
	{
		//If the data is opened, then set current selected index to file index
		int index = getTabIndex(file);
		if (index >= 0)
		{
			getTabAt(index).setSelected(true);
			return;
		}

		FileType type = file.getType();

		if (type == FileType.DATA)
		{
			// The listener goes on before the import because the tab is added by that listener
			// when the grid's file is first set.
			final JDataGridEx dataGrid = new JDataGridEx();
			
			addDataGridListener(dataGrid);

			try
			{
				dataGrid.importEQS6(file, file);
			}
			catch (Exception ex)
			{
				// When the exception has no message, "Unknown error." is appended. Returning here
				// skips the data-path preference and the log entry.
				String errorMsg = "Failed to open file " + file.getAbsolutePath() + "." + System.getProperty("line.separator");
				if (ex.getMessage() == null)
					errorMsg += "Unknown error.";

				EQSUtilities.showErrorMsg(DataTabbedPanel.this, errorMsg, ex);
				return;
			}
		}
		else if (type == FileType.EQS6_DATA)
		{
			// The DATA-typed version of the EQS6 path is only the suggested target. The dialog can
			// change it and also says whether a copy is saved. Any answer but YES cancels.
			FileEx dataFile = FileFactory.convertFile(file, FileType.DATA);
			final DataImportDialog dialog = new DataImportDialog(EQSUtilities.getJFrame(), file, dataFile);
			if (dialog.showDialog() != JOptionPane.YES_OPTION)
				return;

			dataFile = new FileEx(dialog.getDataFile(), FileType.DATA);

			final JDataGridEx dataGrid = new JDataGridEx();
			addDataGridListener(dataGrid);
			
			// Saves the grid when its file is set, if the dialog asked for a saved copy. It checks
			// only the property name, so it reacts to every "file" change, not just the first.
			dataGrid.addPropertyChangeListener(new PropertyChangeListener() {

				public void propertyChange(PropertyChangeEvent evt)
				{
					if (!evt.getPropertyName().equals("file"))
						return;

					if (dialog.isSaveData())
						dataGrid.doSave();
				}
			});
			
			try
			{
				dataGrid.importEQS6(file, dataFile);
			}
			catch (Exception ex)
			{
				String errorMsg = "Failed to open file " + file.getAbsolutePath() + "." + System.getProperty("line.separator");
				if (ex.getMessage() == null)
					errorMsg += "Unknown error.";

				EQSUtilities.showErrorMsg(DataTabbedPanel.this, errorMsg, ex);
				return;
			}
		}
		else if (type == FileType.SPSS_DATA)
		{
			SpssNative spss = null;

			try
			{
				// Creating SpssNative loads a native library. If it cannot load,
				// UnsatisfiedLinkError is caught here and the open is abandoned.
				spss = new SpssNative();
			}
			catch (UnsatisfiedLinkError e)
			{
				EQSUtilities.showErrorMsg(DataTabbedPanel.this, "Failed to load library SpssNative.dll", e);
				return;
			}

			FileEx dataFile = FileFactory.convertFile(file, FileType.DATA);
			final DataImportDialog dialog = new DataImportDialog(EQSUtilities.getJFrame(), file, dataFile);
			if (dialog.showDialog() != JOptionPane.YES_OPTION)
				return;

			dataFile = new FileEx(dialog.getDataFile(), FileType.DATA);
			
			// A null model ends the open with no message, no tab and no preference update.
			DefaultDataGridModelEx dataGridModel = spss.doOpenSpss(file.getCanonicalPath());
			if (dataGridModel == null)
				return;

			final JDataGridEx dataGrid = new JDataGridEx(dataGridModel);
			
			addDataGridListener(dataGrid);

			// Setting the file after the listener is attached makes the grid a tab; the optional
			// save then writes it to the chosen DATA file.
			dataGrid.setFile(dataFile);

			if (dialog.isSaveData())
				dataGrid.doSave();
		}
		else if (type == FileType.EXCEL)
		{
			// An empty name and sheet -1 mean nothing was chosen. They change only on OK, so a
			// cancelled dialog leaves them and the check below skips the import and save.
			String dataFilename = "";
			int sheetIndex = -1;
			boolean containsVariableName = false;
			try
			{
				ImportExcelDialog dialog = new ImportExcelDialog(EQSUtilities.getJFrame(), file, getFilenames());
				dialog.pack();
				dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
				dialog.setVisible(true);
				if (dialog.GetReturnOption() == JOptionPane.OK_OPTION)
				{
					dataFilename = dialog.getDataFilename();
					sheetIndex = dialog.getSheetIndex();
					containsVariableName = dialog.containsItemName();
				}
			}
			catch (BiffException e)
			{
				EQSUtilities.showErrorMsg(DataTabbedPanel.this, "Failed to import excel file " + file.getAbsolutePath(), e);
				return;
			}

			final JDataGridEx dataGrid = new JDataGridEx();
			addDataGridListener(dataGrid);
			
			if ((dataFilename.length() > 0) && (sheetIndex >= 0))
			{
				dataGrid.importExcel(file, new FileEx(dataFilename, FileType.DATA), sheetIndex, containsVariableName);
				dataGrid.doSave();
			}
		}
		else if (type == FileType.TEXT || type == FileType.RAW_DATA)
		{
			// Delimiter type 0 is the starting guess, switched to 2 (fixed width) when the file
			// looks fixed-format. The first dialog starts with empty text, a space delimiter, no
			// row of variable names and "*" as the missing-value mark.
			int delimiterType = 0;
			if (EQSUtilities.isFixedFormat(file))
			{
				delimiterType = 2;
			}

			openTextData(file, "", delimiterType, " ", false, "*");
		}

		// Reached by every branch that does not return early.
		UserPreference.setPrefDataPath(file.getParent());
		MVLogger.log(Level.INFO, "Successfull to open " + file.getAbsolutePath());
	}

	/**
	 * Reads a table file written by R into a new grid whose file is the DATA-typed version of the
	 * table path. Nothing is opened when the table name is null or empty, or when the file has no
	 * bytes.
	 */
	public void openRTable(RModel rmodel) throws IOException
	{
		String wd = rmodel.getWD();
		String tableName = rmodel.getTableName();

		if (tableName == null || tableName.length() == 0)
			return;

		// user.dir is pointed at the R working directory while the table file is opened. It is put
		// back on every return, including the empty-file return and a failed read.
		String oldUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", wd);
		try
		{
		// A relative table name is taken from the R working directory, as File ignores a changed
		// user.dir.
		String tablePath = new File(tableName).isAbsolute() ? tableName : new File(wd, tableName).getPath();
		FileEx tableFile = new FileEx(tablePath, FileType.RAW_DATA);
		int fileLength = (int) tableFile.length();

		if (fileLength == 0)
		{
			System.setProperty("user.dir", oldUserDir);
			return;
		}

		String charset = EQSUtilities.getFileCharset(tableFile);

		InputStreamReader in = new InputStreamReader(new BufferedInputStream(new FileInputStream(tableFile.getAbsolutePath())),
				charset);

		String text = "";
		// The buffer is sized by the file's byte length, and only the chars actually read are
		// used, so a multi-byte charset leaves no zero chars in the text.
		char[] buffer = new char[fileLength];
		int total = 0;
		int count;
		// read may return fewer chars than asked for, so the loop keeps reading until the buffer
		// is full or read returns -1. For example, a 100-byte UTF-8 file holding ten two-byte
		// characters decodes to 90 chars, so total stops at 90 and buffer[0..90) is copied.
		while (total < fileLength && (count = in.read(buffer, total, fileLength - total)) > 0)
			total += count;
		in.close();
		text = String.copyValueOf(buffer, 0, total);
		String[] lines = EQSUtilities.getLines(text);

		JDataGridEx dataGrid = new JDataGridEx();
		DefaultDataGridModelEx model = new DefaultDataGridModelEx(lines, " ",
				1, 2, true,
				"NA");
		dataGrid.setModel(model);
		
		addDataGridListener(dataGrid);

		// user.dir still points at the R working directory here. The finally block puts it back
		// after the tab is added.
		dataGrid.setFile(FileFactory.convertFile(tableFile, FileType.DATA));
		}
		finally
		{
			System.setProperty("user.dir", oldUserDir);
		}
	}

	/**
	 * First step of the text import. Its arguments preload the dialog, so a Back from a later step
	 * can reopen it with the earlier choices. Each Back is a nested call, so the wizard returns
	 * only when a step ends with OK or any other result.
	 */
	private void openTextData(FileEx file, String text, int delimiterType, String delimiter,
			boolean variableName, String missingChar)
	{
		JFrame frame = EQSUtilities.getJFrame();
		ImportTextDialog1 dialog1 = new ImportTextDialog1(frame, file, text, delimiterType, delimiter, variableName, missingChar);
		dialog1.pack();
		dialog1.setLocationRelativeTo(frame);
		dialog1.setVisible(true);

		// A return value of NEXT_OPTION moves to the next step, and delimiter type 2 means
		// fixed-width columns, matching the value openData passes for fixed-format files.
		if (dialog1.getReturnValue() == Constants.NEXT_OPTION)
		{
			if (dialog1.getDelimiterType() == 2)
			{
				// The fixed-width steps get this dialog's text pane and text, plus its settings,
				// so their Back button can rebuild this step.
				openFixedTextData(frame, file, dialog1.getTextPane(), dialog1.getText(),
						dialog1.getDelimiterType(), dialog1.getDelimiter(), dialog1
								.containsVariableNames(), dialog1.getMissingChar());
			}
			else
			{
				ImportTextDialog2 dialog2 = null;
				dialog2 = new ImportTextDialog2(frame, file, dialog1.getText(), dialog1
						.containsVariableNames(), dialog1.getDelimiter(), dialog1.getDelimiterType(),
						dialog1.getMissingChar());
				dialog2.pack();
				dialog2.setLocationRelativeTo(frame);
				dialog2.setVisible(true);

				// OK_OPTION finishes the import and BACK_OPTION goes back, reopening the first
				// dialog with the choices already made.
				if (dialog2.getReturnValue() == Constants.OK_OPTION)
				{
					JDataGridEx dataGrid = dialog2.getDataGrid();
					
					addDataGridListener(dataGrid);
					
					// An empty data file name keeps the source path converted to a DATA file.
					// Either way, setFile makes the tab through the listener and then doSave
					// writes the file.
					String dataFilename = dialog2.getDataFilename();
					if (dataFilename.length() == 0)
					{
						dataGrid.setFile(FileFactory.convertFile(file, FileType.DATA));
					}
					else
					{
						dataGrid.setFile(new FileEx(dataFilename, FileType.DATA));
					}

					dataGrid.doSave();
				}
				else if (dialog2.getReturnValue() == Constants.BACK_OPTION)
				{
					// Reopens the first step with dialog1's settings, not dialog2's.
					openTextData(file, dialog1.getText(), dialog1.getDelimiterType(), dialog1
							.getDelimiter(), dialog1.containsVariableNames(), dialog1.getMissingChar());
				}
			}
		}
	}

	/**
	 * Second and third steps of a fixed-width import. The delimiter, variable-name and
	 * missing-value arguments are only carried along so that Back can reopen the first step.
	 */
	private void openFixedTextData(JFrame frame, FileEx file, JTextPane textPane, String text,
			int delimiterType, String delimiter, boolean containsVariableName, String missingChar)
	{
		ImportFixedTextDialog1 dialog2 = new ImportFixedTextDialog1(frame, file, textPane, text);
		dialog2.pack();
		dialog2.setLocationRelativeTo(frame);
		dialog2.setVisible(true);

		// NEXT_OPTION moves on to the column step, and BACK_OPTION returns to the delimited-text
		// dialog with the original settings.
		if (dialog2.getReturnValue() == Constants.NEXT_OPTION)
		{
			// The column step starts from the grid and lines built in the width step.
			ImportFixedTextDialog2 dialog3 = new ImportFixedTextDialog2(frame, dialog2.getDataGrid(),
					file, dialog2.getLines(), missingChar);
			dialog3.pack();
			dialog3.setLocationRelativeTo(frame);
			dialog3.setVisible(true);

			if (dialog3.getReturnValue() == Constants.OK_OPTION)
			{
				JDataGridEx dataGrid = dialog3.getDataGrid();
				
				addDataGridListener(dataGrid);	
				
				String dataFilename = dialog3.getDataFilename();
				if (dataFilename.length() == 0)
				{
					dataGrid.setFile(FileFactory.convertFile(file, FileType.DATA));
				}
				else
				{
					dataGrid.setFile(new FileEx(dataFilename, FileType.DATA));
				}

				dataGrid.doSave();
			}
			else if (dialog3.getReturnValue() == Constants.BACK_OPTION)
			{
				// Back from the column step reopens the width step with this call's own arguments.
				openFixedTextData(frame, file, textPane, text, delimiterType, delimiter,
						containsVariableName, missingChar);
			}
		}
		else if (dialog2.getReturnValue() == Constants.BACK_OPTION)
		{
			openTextData(file, text, delimiterType, delimiter, containsVariableName, missingChar);
		}
	}

	/**
	 * Adds the grid as a tab when its "file" property changes from null. A later change, such as a
	 * new name after Save As, has a non-null old value and adds no second tab.
	 */
	private void addDataGridListener(JDataGridEx dataGrid)
	{
		final JDataGridEx dg = dataGrid;
		
		PropertyChangeListener listener = new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt)
			{
				if (evt.getPropertyName().equals("file") && evt.getOldValue() == null)
					addDataGrid(dg);
			}
		};
		
		dg.addPropertyChangeListener(listener);
	}
	
	/**
	 * Saves each modified grid to its current file. A failed save shows a message and the loop
	 * goes on to the next tab.
	 */
	public void saveAll()
	{
		JDataGridEx dataGrid;
		for (int index = 0; index < getTabCount(); index++)
		{
			dataGrid = getDataGrid(getTabAt(index));
			try
			{
				if (dataGrid.isModified())
					dataGrid.save(dataGrid.getFile());
			}
			catch (IOException e)
			{
				JOptionPane.showMessageDialog(DataTabbedPanel.this, "Failed to save file "
						+ dataGrid.getFile().getAbsolutePath() + ".\n" + e.getMessage());
			}
		}
	}

	// override the method
	@Override
	public void removeTab(Tab tab)
	{
		JDataGridEx dataGrid = getDataGrid(tab);
		super.removeTab(tab);
		fireDataGridRemoved(new DataGridPanelEvent(this, dataGrid));
	}

	/**
	 * The JPanel, JScrollPane and grid nesting built here is what getDataGrid(Tab) and getTabIndex
	 * unwrap. A grid with no file gets an empty title and tooltip.
	 */
	@Override
	public void addDataGrid(final JDataGridEx dataGrid)
	{
		if (dataGrid == null)
			throw new IllegalArgumentException("null data grid");

		File file = dataGrid.getFile();
		String filename = "";
		String filepath = "";

		if (file != null)
		{
			filename = file.getName();
			filepath = file.getPath();
		}

		JPanel panel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(dataGrid);
		panel.add(scrollPane);

		CloseButton closeButton = new CloseButton();

		final TitledTab tab = new TitledTab(filename, null, panel, closeButton);
		tab.setToolTipText(filepath);

		addTab(tab);
		setSelectedTab(tab);

		// A veto from doBeforeClose (the user cancelled) is swallowed, and removeTab is skipped,
		// so the tab stays open.
		closeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				try
				{
					doBeforeClose(tab);
					removeTab(tab);
				}
				catch (ActionVetoException e1)
				{
				}
			}
		});

		// Re-fires the grid's file, save and saveAs changes as this panel's own property changes.
		// Listeners on the panel then follow every open grid.
		dataGrid.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt)
			{
				String propertyName = evt.getPropertyName();
				if (propertyName.equals("file") || propertyName.equals("save")
						|| propertyName.equals("saveAs"))
					firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
			}
		});

		fireDataGridAdded(new DataGridPanelEvent(this, dataGrid));
	}

	/**
	 * Closes the selected tab, if there is one, through removeTab, so no save prompt is shown.
	 */
	public void doClose()
	{
		Tab tab = getSelectedTab();
		if (tab != null)
			removeTab(tab);
	}

	public void doCloseAll()
	{
	}

	/**
	 * Only a modified grid prompts. The confirm dialog offers Yes, No and Cancel. Yes saves before
	 * closing, No closes without saving, and Cancel or closing the dialog (any value other than
	 * YES or NO) throws the veto that keeps the tab.
	 */
	public void doBeforeClose(Tab tab) throws ActionVetoException
	{
		JDataGridEx dataGrid = getDataGrid(tab);
		if (dataGrid == null)
			return;

		if (dataGrid.isModified())
		{
			int option = JOptionPane.showConfirmDialog(this, String.format(
					"'%s' has been modified. Save changes?", dataGrid.getFile().getName()));

			if (option == JOptionPane.YES_OPTION)
			{
				dataGrid.doSave();
			}
			else if (option != JOptionPane.NO_OPTION)
			{
				// action aborted
				throw new ActionVetoException("Action canceled");
			}
		}
	}

	/**
	 * Nothing is created when the dialog returns false. Otherwise the grid is an empty model of
	 * the chosen row and column count.
	 */
	public void createData(FileEx file)
	{
		JDataGridEx dataGrid = null;
		NewDataGridDialog dialog = new NewDataGridDialog();

		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
				this), "Create New Data"))
		{
			// setFile after addDataGridListener makes the grid a tab, and addDataGrid fires the
			// added event.
			DataGridModelEx model = new DefaultDataGridModelEx(dialog.getRowCount(), dialog.getColumnCount());
			dataGrid = new JDataGridEx(model);
			addDataGridListener(dataGrid);
			dataGrid.setFile(file);
		}
	}

	/**
	 * Returns the grid at once, before its model is read. A background thread deserializes a
	 * DataGridModelEx through a ProgressMonitorInputStream, so a long read shows progress and
	 * Cancel raises InterruptedIOException, which is ignored. On success the tab is added on the
	 * event thread by a direct addDataGrid call.
	 */
	private JDataGridEx loadEQSData(final FileEx file) throws IOException
	{
		final JDataGridEx dataGrid = new JDataGridEx();
		
		final ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(
				new ProgressMonitorInputStream(SwingUtilities.getAncestorOfClass(JFrame.class, this),
						formatOpenMsg(file), new FileInputStream(file))));

		Thread readThread = new Thread() {

			public void run()
			{
				try
				{
					DataGridModelEx model = (DataGridModelEx) in.readObject();

					dataGrid.setFile(file);
					dataGrid.setModel(model);
					dataGrid.setModified(false);

					EventQueue.invokeLater(new Runnable() {

						public void run()
						{
							addDataGrid(dataGrid);
						}
					});
				}
				catch (InterruptedIOException e)
				{
					// user cancelled
				}
				catch (ClassNotFoundException ex)
				{
					JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
							DataTabbedPanel.this), "Failed to read file");
				}
				catch (IOException ex)
				{
					JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
							DataTabbedPanel.this), "Failed to read file");
				}
				finally
				{
					if (in != null)
						try
						{
							in.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
				}

			}
		};

		readThread.start();

		return dataGrid;
	}

	/**
	 * Fills the {0} of the "openfile.msg" resource pattern with the file's name, without its
	 * directory.
	 */
	private String formatOpenMsg(File f)
	{
		String msg = f.getName();

		return MessageFormat.format(
				GResourceManager.getInstance().getString("openfile.msg"), new String[] { msg });
	}

	/**
	 * Same as formatOpenMsg but with the "savefile.msg" pattern.
	 */
	private String formatSaveMsg(File f)
	{
		String msg = f.getName();

		return MessageFormat.format(
				GResourceManager.getInstance().getString("savefile.msg"), new String[] { msg });
	}

	/**
	 * Null when no tab shows the file.
	 */
	public JDataGridEx getDataGrid(File file)
	{
		Tab tab;

		int index = getTabIndex(file);
		if (index >= 0)
		{
			tab = getTabAt(index);
			return getDataGrid(tab);
		}

		return null;
	}

	/**
	 * Compares each tab's grid-class descendant with this grid by identity and returns the first
	 * tab that matches. The cast holds for tabs made by addDataGrid, which are all TitledTabs.
	 */
	public TitledTab getTab(JDataGridEx dataGrid)
	{
		if (dataGrid == null)
			return null;

		int count = getTabCount();

		for (int i = 0; i < count; i++)
		{
			TitledTab tab = (TitledTab) getTabAt(i);
			JComponent parent = getTabAt(i).getContentComponent();
			Component child = EQSUtilities.getDescendentOfClass(dataGrid.getClass(), parent);
			if (child == dataGrid)
				return tab;
		}

		return null;
	}

	/**
	 * Returns the index of the tab whose data grid shows the given file, or -1
	 * if there is none or a tab does not hold a data grid.
	 */
	@Override
	public int getTabIndex(File file)
	{
		JScrollPane scrollPane;
		Component scrollChild;
		JDataGridEx grid;
		Component component;
		Tab tab;
		int index = -1;

		int tabCount = getTabCount();

		for (int tabIndex = 0; tabIndex < tabCount; tabIndex++)
		{
			tab = getTabAt(tabIndex);
			component = tab.getContentComponent();
			// Any tab not shaped as panel, scroll pane and grid stops the search with -1, even if
			// a later tab holds the file.
			if (!(component instanceof JPanel))
				return -1;

			component = ((JPanel) component).getComponent(0);
			if (!(component instanceof JScrollPane))
				return -1;

			scrollPane = (JScrollPane) component;
			scrollChild = scrollPane.getViewport().getView();

			if (scrollChild instanceof JDataGridEx)
			{
				grid = (JDataGridEx) scrollChild;

				// File.equals compares path strings, not canonical paths, so "a.ess" and "./a.ess"
				// count as different files.
				if (grid.getFile().equals(file))
					return tabIndex;
			}
			else
				return -1;
		}

		return index;
	}

	@Override
	public JDataGridEx getSelectedDataGrid()
	{
		Tab tab = getSelectedTab();

		return getDataGrid(tab);
	}

	@Override
	public Component getSelectedComponent()
	{
		return getSelectedDataGrid();
	}

	@Override
	public FileEx getFile(Tab tab)
	{
		JDataGridEx dataGrid = getDataGrid(tab);
		if (dataGrid != null)
			return dataGrid.getFile();
		else
			return null;
	}

	@Override
	public void setSelectedDataGrid(File file)
	{
		int index = getTabIndex(file);
		if (index >= 0)
			setSelectedTab(getTabAt(index));
	}

	/**
	 * Unwraps panel, scroll pane, viewport and grid. If any level does not match, the result is
	 * null, which getFile(Tab), getSelectedDataGrid and the close check pass on as "no grid".
	 */
	@Override
	public JDataGridEx getDataGrid(Tab tab)
	{
		if (tab == null)
			return null;

		JDataGridEx dataGrid = null;

		Component c = (Component) tab.getContentComponent();
		if (c instanceof JPanel)
		{
			JPanel childPanel = (JPanel) c;
			c = childPanel.getComponent(0);
			if (c instanceof JScrollPane)
			{
				JScrollPane pane = (JScrollPane) c;
				c = pane.getComponent(0);
				if (c instanceof JViewport)
				{
					JViewport viewport = (JViewport) c;
					c = viewport.getComponent(0);
					if (c instanceof JDataGridEx)
						dataGrid = (JDataGridEx) c;
				}
			}
		}

		return dataGrid;
	}

	/**
	 * Returns the grid itself, not the panel that is the tab's content.
	 */
	@Override
	public Component getComponent(Tab tab)
	{
		return getDataGrid(tab);
	}

	/**
	 * True when getTabIndex finds a tab for the file.
	 */
	@Override
	public boolean isOpened(File file)
	{
		if (getTabIndex(file) >= 0)
			return true;

		return false;
	}

	/**
	 * Absolute paths of the tabs' files in tab order. openData passes them to the Excel import
	 * dialog.
	 */
	public String[] getFilenames()
	{
		int tabs = getTabCount();
		String[] names = new String[tabs];
		for (int index = 0; index < tabs; index++)
		{
			names[index] = getDataGrid(getTabAt(index)).getFile().getAbsolutePath();
		}
		return names;
	}
}
