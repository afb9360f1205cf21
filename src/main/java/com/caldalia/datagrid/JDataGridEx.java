/*
 * Turns a spreadsheet-style JDataGrid into the data editor of a statistics application. Each do...
 * command reads the grid's DataGridModelEx, usually through a dialog, and then does one of three
 * things: edits that model in place, builds a new model, or hands a result to listeners through
 * firePropertyChange under names such as "chart", "analysis", "expandVariable" and
 * "contactVariable". Commands that call StatisticsNative first save modified data and block in
 * waitForSave, so the native routine reads the current file. Saving and threaded importing run on
 * worker threads, watched by Swing Timers that drive a ProgressMonitor through shared fields.
 * isActionEnabled, together with updateActions, tells the action framework which commands apply to
 * the current model.
 */
package com.caldalia.datagrid;

import com.caldalia.DataTabbedPanel;
import com.caldalia.chart.BarChartDialog;
import com.caldalia.chart.BarChartModel;
import com.caldalia.chart.BoxChartModel;
import com.caldalia.chart.ChartModel;
import com.caldalia.chart.ErrorChartDialog;
import com.caldalia.chart.ErrorChartModel;
import com.caldalia.chart.HistogramChartDialog;
import com.caldalia.chart.HistogramChartModel;
import com.caldalia.chart.ItemChartDialog;
import com.caldalia.chart.ItemChartModel;
import com.caldalia.chart.ItemChartPanel;
import com.caldalia.chart.ItemScatterChartDialog;
import com.caldalia.chart.ItemScoreChartDialog;
import com.caldalia.chart.LineChartDialog;
import com.caldalia.chart.MissingChartDialog;
import com.caldalia.chart.MissingChartModel;
import com.caldalia.chart.MultiChartPanel;
import com.caldalia.chart.MultiVariableChartModel;
import com.caldalia.chart.NPChartDialog;
import com.caldalia.chart.OneVariableChartModel;
import com.caldalia.chart.PieChartDialog;
import com.caldalia.chart.PieChartModel;
import com.caldalia.chart.PointSelector;
import com.caldalia.chart.QQChartDialog;
import com.caldalia.chart.QQChartModel;
import com.caldalia.chart.QuantileChartDialog;
import com.caldalia.chart.ScatterChart2D;
import com.caldalia.chart.ScatterChartDialog;
import com.caldalia.chart.ScatterChartModel;
import com.caldalia.chart.SurfaceChartDialog;
import com.caldalia.chart.SurfaceChartModel;
import com.caldalia.data.Category;
import com.caldalia.data.CollapseCategoryDialog;
import com.caldalia.data.ContractVariableDialog;
import com.caldalia.data.ExpandCaseDialog;
import com.caldalia.data.ExpandVariableDialog;
import com.caldalia.data.GroupDialog;
import com.caldalia.data.GroupInfo;
import com.caldalia.data.InformationDialog;
import com.caldalia.data.MissingDataDialog;
import com.caldalia.data.MovingAverageDialog;
import com.caldalia.data.RenameVariableDialog;
import com.caldalia.data.ReverseCategoryDialog;
import com.caldalia.data.SortDialog;
import com.caldalia.data.SortWarningDialog;
import com.caldalia.data.TransformDialog;
import com.caldalia.data.UseDataDialog;
import com.caldalia.data.columnIndexName;
import com.caldalia.spss.SpssNative;
import com.caldalia.statistics.CorrelationDialog;
import com.caldalia.statistics.MissingEMDialog;
import com.caldalia.statistics.MissingMeanDialog;
import com.caldalia.statistics.MissingRegressionDialog;
import com.caldalia.statistics.NonparametricDialog;
import com.caldalia.statistics.RegressionStdDialog;
import com.caldalia.statistics.RegressionStepDialog;
import com.caldalia.statistics.StatisticsNative;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.Constants;
import com.caldalia.util.EQS6Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.FileFilterEx;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.MVLogger;
import com.caldalia.util.Sequence;
import com.caldalia.util.Statistics;
import com.caldalia.util.UserPreference;
import com.zfqjava.swing.AbstractDataGridModel;
import com.zfqjava.swing.DataGridModel;
import com.zfqjava.swing.DefaultDataGridModel;
import com.zfqjava.swing.DefaultFileFilter;
import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.JPrintPreview;
import com.zfqjava.swing.JTextFinder;
import com.zfqjava.swing.JTextSpeller;
import com.zfqjava.swing.ModelFactory;
import com.zfqjava.swing.ModelIO;
import com.zfqjava.swing.PrintFactory;
import com.zfqjava.swing.WorkBook;
import com.zfqjava.swing.WorkSheet;
import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.cell.CellEdit;
import com.zfqjava.swing.cell.NumberCellRenderer;
import com.zfqjava.swing.event.DataGridModelEvent;
import com.zfqjava.swing.event.DataGridModelListener;
import com.zfqjava.swing.model.DefaultColumnSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.zip.DataFormatException;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jxl.CellType;
import jxl.JXLException;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Constants is implemented so that its values, such as SYS_MISS_VALUE, MATRIX_DATA, SAVE_COMMAND
 * and SAVE_AS_COMMAND, can be used unqualified. The bound file is held in file and changed through
 * setFile, which fires "file". getActionHandler, getUpdateActions, isActionEnabled and
 * isActionSelected answer the action framework for this grid.
 */
public class JDataGridEx extends JDataGrid implements Constants, FileBinding, IActionHandler {
	/**
	 * One system clipboard is shared by all grids, and each grid listens to it only while it is
	 * displayable, through flavorListener.
	 */
	private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	/**
	 * Shared action registry; the undo, redo and save actions are switched on and off directly
	 * through it.
	 */
	protected static ActionManagerEx actionManager = ActionManagerEx.getInstance();
	private final int MIN_ROWS = 99;
	private final int MIN_COLUMNS = 26;
	/**
	 * Created on first use by getUndoManagerEx and emptied by every setModel call.
	 */
	private UndoManagerEx undoManager;
	/**
	 * Target of doSave, and the path handed to the native statistics routines, to chart sequence
	 * numbers and to output file names; it is null until setFile or an import sets it.
	 */
	private FileEx file;
	private JTextFinder textFinder;
	private JPrintPreview printPreview;
	/**
	 * Reset at the start of each save and set by the writer thread on success or failure;
	 * writeMonitor polls it to know when to close the progress dialog.
	 */
	private boolean writeFinished;// it is used for display a progress dialog during writting file
	private Thread writer;// the last save's writing thread, waited for by waitForSave
	/**
	 * Timer of the latest import; it polls the file pointer and stops itself on an error, at end
	 * of file or on cancel.
	 */
	private Timer readMonitor;
	/**
	 * Timer of the latest save, polling the model's column write pointer every 50 ms.
	 */
	private Timer writeMonitor;
	/**
	 * Registered with the clipboard in addNotify and removed in removeNotify, so only displayable
	 * grids update the paste action.
	 */
	private FlavorListener flavorListener;

	public JDataGridEx() {
		this(null, null, null);
	}

	public JDataGridEx(TableModel model) {
		this(model, null, null);
	}

	public JDataGridEx(TableModel model, TableColumnModel columnModel) {
		this(model, columnModel, null);
	}

	/**
	 * Constructs a <code>JDataGridEx</code> that is initialized with
	 * the specified data model, column model, and selection model.
	 * A <code>null</code> argument causes the <code>JDataGridEx</code>
	 * to fill in the default model or create a default column model,
	 * or selection model, respectively.
	 *
	 * @param model          the data model for the table
	 * @param columnModel    the column model for the table
	 * @param selectionModel the row selection model for the table
	 */
	public JDataGridEx(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
		// The superclass installs the models first, so initialize can reach the cell renderer, the
		// selection models, the headers and the row header that it configures.
		super(model, columnModel, selectionModel);
		initialize();
	}

	private void initialize() {
		// Doubles are shown with at most three fraction digits, so 2.34567 appears as 2.346. The
		// cast assumes that the renderer registered for Double is a NumberCellRenderer.
		NumberFormat format = DecimalFormat.getInstance();
		format.setMaximumFractionDigits(3);
		NumberCellRenderer renderer = (NumberCellRenderer) getCellManager().getCellRenderer(Double.class);
		renderer.setDefaultFormat(format);

		// These keys are read by the JDataGrid library; the apostrophe is given to it as its
		// string escape character.
		putClientProperty("JDataGrid.clearCellOnStartsEdit", Boolean.TRUE);
		putClientProperty("JDataGrid.autoSetsCellClass", Boolean.TRUE);
		putClientProperty("JDataGrid.autoSetsCellValue", Boolean.TRUE);
		putClientProperty("JDataGrid.stringEscapeChar", new Character('\''));
		putClientProperty("JDataGrid.selectionStyle", "Modern");
		setSelectionBorderPainted(true);
		setFillHandlePainted(true);
		setEditingStopBehavior(2);
		setCellSelectionEnabled(true);
		// Selecting the first cell gives getActionRow and getActionColumn a lead index from the
		// start, so the row and column commands have a target.
		selectCell(0, 0, true);
		// Columns keep the widths set through setColumnWidth instead of being fitted to the
		// viewport.
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setSurrendersFocusOnKeystroke(true);


		// Runs last so that the selection models, headers and undo manager it hooks into already
		// exist.
		addListeners();
	}

	private void addListeners() {
		// On a font change, every column is resized to the font size times the longer of its name
		// length and its getColumnLength value. For example, size 12, the name AGE and length 8
		// give 96. setColumnName uses the same rule.
		this.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("font")) {
					int fontSize = JDataGridEx.this.getFont().getSize();
					int colCount = JDataGridEx.this.getColumnCount();
					for (int col = 0; col < colCount; col++) {
						JDataGridEx.this.setColumnWidth(col, fontSize * Math.max(JDataGridEx.this.getColumnName(col).length(), JDataGridEx.this.getColumnLength(col)));
					}
				}
			}
		});
		addPropertyChangeListener(ActionStateManager.getPropertyChangeListener());

		// Handler is a singleton that must exist before any grid is built; it receives the row and
		// column selection, mouse and property events.
		Handler handler = Handler.getInstance();
		if (handler == null) throw new NullPointerException("Handler is null.");
		// Both the row and the column selection models report to the handler, so a selection
		// change in either direction reaches it.
		getSelectionModel().addListSelectionListener(handler);
		getColumnModel().getSelectionModel().addListSelectionListener(handler);
		addMouseListener(handler);
		addPropertyChangeListener(handler);

		// The header and the row header may be absent, so each is checked before a listener is
		// added.
		if (getTableHeader() != null) {
			getTableHeader().addMouseListener(handler);
		}

		if (getRowHeader() != null) {
			// listen on the row header itself when it is empty, otherwise on its first child
			if (getRowHeader().getComponentCount() == 0) {
				getRowHeader().addMouseListener(handler);
			} else {
				getRowHeader().getComponent(0).addMouseListener(handler);
			}
		}

		// Each undoable edit goes both to this grid's undo manager and to the shared action state
		// listener that refreshes the menu actions.
		addUndoableEditListener(getUndoManagerEx());
		addUndoableEditListener(ActionStateManager.getUndoableListener());

		// A new grid has no edit history, so undo and redo start disabled.
		actionManager.getAction("undo").setEnabled(false);
		actionManager.getAction("redo").setEnabled(false);

		// Built here but attached only in addNotify. isDataFlavorAvailable throws
		// IllegalStateException while the clipboard is currently unavailable, and the paste action
		// is then left as it was.
		flavorListener = new FlavorListener() {
			public void flavorsChanged(FlavorEvent e) {
				try {
					boolean b = clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor);
					ActionStateManager.updateAction("paste", JDataGridEx.this, b);
				} catch (IllegalStateException e1) {
					return;
				}
			}
		};
	}

	public void addNotify() {
		super.addNotify();
		clipboard.addFlavorListener(flavorListener);
	}

	public void removeNotify() {
		clipboard.removeFlavorListener(flavorListener);
		super.removeNotify();
	}

	/**
	 * The popup menu is shared through Handler under the key dataGridPopupMenu rather than owned
	 * by the grid.
	 */
	public JPopupMenu getPopupMenu() {
		return Handler.getInstance().getPopupMenu("dataGridPopupMenu");
	}

	/**
	 * The row header is enabled and disabled with the grid, so getRowHeader must not return null
	 * here.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getRowHeader().setEnabled(enabled);
	}

	/** Sets the data model for this table to <code>newModel</code> and registers
	 * with it for listener notifications from the new data model.
	 */

	public void setModel(TableModel model) {
		// The grid's own table and data grid listeners move from the old model to the new one.
		// getDataGridModel is read before super.setModel, so here it still returns the old model's
		// data grid model.
		TableModel oldModel = getModel();
		if (oldModel != model) {
			if (oldModel != null) {
				oldModel.removeTableModelListener(getTableModelListener());
			}

			DataGridModel oldDataGridModel = getDataGridModel();
			if (oldDataGridModel != null) {
				oldDataGridModel.removeDataGridModelListener(getDataGridModelListener());
			}
		}

		super.setModel(model);
		// The undo history is dropped on every call, even when the same model is set again.
		getUndoManagerEx().discardAllEdits();

		if (model != null) {
			model.addTableModelListener(getTableModelListener());
		}

		// Read after super.setModel, so this is the new model's data grid model, which may be
		// null.
		DataGridModel newDataGridModel = getDataGridModel();
		if (newDataGridModel != null) {
			newDataGridModel.addDataGridModelListener(getDataGridModelListener());
		}
	}

	public void setSelectionModel(ListSelectionModel model) {
		// Each installed row selection model gets its own listener, which re-evaluates cut, copy,
		// clear and the fill actions whenever the selection changes.
		super.setSelectionModel(model);
		ListSelectionListener listSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				enableDataSelectActions();
			}
		};
		model.addListSelectionListener(listSelectionListener);
	}

	/**
	 * Constructs a default <code>JDataGridEx</code> with <code>numRows</code>
	 * and <code>numColumns</code> of empty cells using
	 * <code>DefaultDataGridModelEx</code>.
	 *
	 * @param numRows    the number of rows the table holds
	 * @param numColumns the number of columns the table holds
	 */
	public JDataGridEx(int numRows, int numColumns) {
		// The grid is backed by a new DefaultDataGridModelEx of the given size, so the commands
		// that need that model type can run on it.
		this(new DefaultDataGridModelEx(numRows, numColumns));
	}

	/**
	 * Constructs a <code>JDataGridEx</code> to display the values in the
	 * <code>Vector</code> of <code>Vectors</code>,
	 * <code>rowData</code>, with column names, <code>columnNames</code>.
	 * The <code>Vectors</code> contained in <code>rowData</code>
	 * should contain the values for that row. In other words,
	 * the value of the 5th Cell of the 3th row is
	 * <code>((Vector)rowData.elementAt(2)).elementAt(4)</code>.
	 *
	 * @param rowData      the data for the new table
	 * @param columnNames  names of each column
	 */
	public JDataGridEx(Vector rowData, Vector columnNames) {
		// The superclass builds the model from the vectors; getDataGridModelEx then returns null
		// unless that model is a DataGridModelEx.
		super(rowData, columnNames);
	}

	/**
	 * Constructs a <code>JDataGridEx</code> to display the values in the two dimensional array,
	 * <code>rowData</code>, with column names, <code>columnNames</code>.
	 * <code>rowData</code> is an array of rows, so the value of the Cell at row 1,
	 * column 5 can be obtained with the following code:
	 * <p/>
	 * <pre> rowData[1][5]; </pre>
	 * <p/>
	 * All rows must be of the same length as <code>columnNames</code>.
	 *
	 * @param rowData      the data for the new table
	 * @param columnNames  names of each column
	 */
	public JDataGridEx(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public DataGridModelEx getDataGridModelEx() {
		// A DefaultColumnSorter is unwrapped, so a sorted view still yields the model beneath it.
		// Any other model that is not a DataGridModelEx gives null.
		TableModel model = getModel();
		if (model instanceof DefaultColumnSorter) {
			model = ((DefaultColumnSorter) model).getTableModel();
		}

		return model instanceof DataGridModelEx ? (DataGridModelEx) model : null;
	}

	public Action getAction(String name) {
		// Looks the name up in this grid's own ActionMap, not in the shared actionManager.
		ActionMap map = getActionMap();
		return map.get(name);
	}

	public FileEx getFile() {
		return file;
	}

	public void setFile(File file) {
		// A plain File is bound with the DATA file type.
		setFile(new FileEx(file, FileEx.FileType.DATA));
	}

	public void setFile(FileEx file) {
		// Only the very same FileEx instance is ignored. A distinct FileEx is stored even when it
		// names the same path, and Component's property-change firing then sends no event if the
		// old and new values are equal.
		if (file == null) throw new IllegalArgumentException("File is null.");
		if (this.file == file) return;

		File old = this.file;
		this.file = file;
		firePropertyChange("file", old, file);
	}

	/**
	 * Invoked when a table cell has changed.
	 *
	 * @param event the change event
	 */
	public void tableChanged(TableModelEvent event) {
		// Every table change marks the data modified, but setModified fires "modified" only on the
		// first change after a save.
		super.tableChanged(event);
		setModified(true);
	}

	/**
	 * Receives data grid model events and marks the data as modified.
	 *
	 * @param event the data grid model event
	 */
	public void cellChanged(DataGridModelEvent event) {
		// Data grid model events, and not only table events, also mark the data modified.
		super.cellChanged(event);
		setModified(true);
	}

	public boolean isModified() {
		// Without a DataGridModelEx the grid is never reported as modified, so the save action
		// stays off.
		DataGridModelEx model = getDataGridModelEx();
		if (model == null) return false;

		return model.isModified();
	}

	public void setModified(boolean modified) {
		// The flag is stored in the model, so it travels with the model across setModel. Nothing
		// happens without a DataGridModelEx or when the value is unchanged.
		DataGridModelEx model = getDataGridModelEx();
		if (model == null) return;
		boolean old = isModified();
		if (old == modified) return;

		model.setModified(modified);
		// Fired only on a real transition, so ten edits in a row produce a single event.
		firePropertyChange("modified", old, modified);
	}

	public void setRowBackground(int row, Color color) {
		// One attribute set holding only the background is passed for every column of the row;
		// doScatterChart uses this to mark the rows of selected points.
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setBackground(attr, color);
		for (int column = 0; column < getColumnCount(); column++) {
			setCellAttributes(attr, row, column);
		}
	}

	public void setSelectionAttributes(AttributeSet attributes) {
		// Only an AbstractDataGridModel can take attributes; with another model, or with an empty
		// selection, nothing changes.
		DataGridModel model = getDataGridModel();
		if (model instanceof AbstractDataGridModel) {
			AbstractDataGridModel m = (AbstractDataGridModel) model;
			List l = getSelectionList();
			// Each selected block is handled separately, so a multi-block selection is styled
			// block by block.
			if (!l.isEmpty()) {
				int n = l.size();
				for (int i = 0; i < n; i++) {
					Cell c = (Cell) l.get(i);
					setCellAttributes(m, attributes, c);
				}

				return;
			}
		}
	}

	/**
	 * A single or spanned cell gets the attributes at its anchor. A larger block gets a
	 * height-by-width grid of sets, filled in one fillCellAttributes call. A cell that already has
	 * attributes gets a new merged copy in which the new keys override the old ones: bold plus a
	 * red background applied to a bold blue cell gives bold red. Cells without attributes all
	 * share one copy of the new set.
	 */
	private void setCellAttributes(AbstractDataGridModel model, AttributeSet attributes, Cell c) {
		if (c.isSingleCell() || model.isSpannedCell(c)) {
			model.setCellAttributes(attributes, c.getFirstRow(), c.getFirstColumn());
		} else {
			int firstRow = c.getFirstRow();
			int firstColumn = c.getFirstColumn();
			int width = c.getWidth();
			int height = c.getHeight();
			List row = new ArrayList(c.getHeight());
			MutableAttributeSet mas = null;
			AttributeSet copy = null;

			for (int i = 0; i < height; i++) {
				List column = new ArrayList(c.getWidth());

				for (int j = 0; j < width; j++) {
					AttributeSet as = model.getCellAttributes(firstRow + i, firstColumn + j);

					// An existing set is copied before the merge, so the original object is
					// left untouched.
					if (as instanceof MutableAttributeSet) {
						mas = new SimpleAttributeSet(as);
						mas.addAttributes(attributes);
						column.add(mas);
					} else if (as != null) {
						mas = new SimpleAttributeSet(as);
						mas.addAttributes(attributes);
						column.add(mas);
					} else {
						if (copy == null) {
							copy = attributes.copyAttributes();
						}

						column.add(copy);
					}
				}

				row.add(column);
			}

			// The array holds one List per block row, each with one set per column, which is the
			// layout fillCellAttributes receives.
			List[] l = (List[]) row.toArray(new List[row.size()]);
			model.fillCellAttributes(c, l);
		}
	}

	public void setMatrixRowHeader() {
		// Builds a read-only one-column grid as the row header. Row i shows the name of column i,
		// and the two rows after the last column name are labelled STD_DEV and _MEAN_. The header
		// model is sized by the grid's row count.
		JDataGrid rowHeader = new JDataGrid();
		rowHeader.setEditable(false);
		rowHeader.setBackground(UIManager.getColor("TableHeader.background"));

		int columnCount = this.getColumnCount();
		int rowCount = this.getRowCount();
		DefaultDataGridModel model = new DefaultDataGridModel(rowCount, 1);
		for (int row = 0; row < columnCount; row++) {
			model.setValueAt(this.getColumnName(row), row, 0);
		}

		//set bottom row header
		model.setValueAt("STD_DEV", columnCount, 0);
		model.setValueAt("_MEAN_", columnCount + 1, 0);

		rowHeader.setModel(model);
		// Clearing the row header first removes the current views before the new header view is
		// set.
		this.setRowHeader(null); // remove the views
		this.setRowHeaderView(rowHeader);
	}

	/**
	 * Shows the missing value specification dialog and applies the
	 * chosen missing types, codes and ranges to every column.
	 */
	public void doMissingValues() {
		// Starts from a per-column snapshot. Codes and ranges are read only for columns whose
		// missing type is not NO_MISSVAL; for the other columns they stay null.
		DataGridModelEx dataGridModel = getDataGridModelEx();
		int columnCount = dataGridModel.getColumnCount();
		int[] colTypes = new int[columnCount];
		int[] missingTypes = new int[columnCount];
		Object[] missingCodes = new Object[columnCount];
		Object[] missingMaxes = new Object[columnCount];
		Object[] missingMins = new Object[columnCount];
		for (int col = 0; col < columnCount; col++) {
			colTypes[col] = dataGridModel.getColumnType(col);
			missingTypes[col] = dataGridModel.getColumnMissType(col);
			if (missingTypes[col] != EQS6Constants.NO_MISSVAL) {
				missingCodes[col] = dataGridModel.getColumnMissCode(col);
				missingMaxes[col] = dataGridModel.getColumnMissMax(col);
				missingMins[col] = dataGridModel.getColumnMissMin(col);
			}
		}
		MissingDataDialog dialog = new MissingDataDialog(dataGridModel.getColumnNames(),
			colTypes, missingTypes, missingCodes, missingMaxes, missingMins);
		// Any result other than 0 is a cancel. With no JFrame ancestor, the dialog gets a null
		// owner.
		if (dialog.showDialog((Frame) SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Missing Value Specification") != 0) {return;}
		// After acceptance, every column is written back from the dialog, including columns the
		// user left alone.
		for (int col = 0; col < columnCount; col++) {
			dataGridModel.setColumnMissType(dialog.getMissingType(col), col);
			dataGridModel.setColumnMissCode(dialog.getMissingCode(col), col);
			dataGridModel.setColumnMissMax(dialog.getMaxRange(col), col);
			dataGridModel.setColumnMissMin(dialog.getMinRange(col), col);
		}
	}

	public void doReverseCategory() {
		// The cast requires the unwrapped model to be a DefaultDataGridModelEx.
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		ReverseCategoryDialog dialog = new ReverseCategoryDialog(EQSUtilities.getJFrame(), this);
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}

		int rowCount = dataGridModel.getRowCount();
		Map<String, Collection<Category>> reversedCategoryMap = dialog.getReversedCategoryMap();
		Map<String, Collection<Category>> categoryMap = dialog.getCategoryMap();
		// For each chosen variable, the column becomes categorical with the reversed category
		// list. Then every cell equal to the i-th original code gets the i-th reversed code, so
		// both lists must be parallel.
		for (String variable : reversedCategoryMap.keySet()) {
			int col = dataGridModel.getColumnIndex(variable);
			dataGridModel.setColumnCategorical(true, col);
			dataGridModel.setColumnCategories(reversedCategoryMap.get(variable), col);
			Category[] cs = categoryMap.get(variable).toArray(new Category[0]);
			Category[] rcs = reversedCategoryMap.get(variable).toArray(new Category[0]);
			for (int row = 0; row < rowCount; row++) {
				Object value = dataGridModel.getValueAt(row, col);
				for (int i = 0; i < cs.length; i++) {
					Object code = cs[i].code();
					// Numeric codes are turned into Double so they can equal Double cell values;
					// an Integer code 3 becomes 3.0. A code whose text will not parse stays as it
					// was.
					if (code instanceof Number) {
						try {
							code = Double.parseDouble(code.toString());
						} catch (Exception e) {
						}
					}
					// The break stops at the first match, so each cell is recoded once: in a swap
					// of 1 to 2 and 2 to 1, a cell changed to 2 is not turned back to 1.
					if (code.equals(value)) {
						dataGridModel.setValueAt(rcs[i].code(), row, col);
						break;
					}
				}
			}
		}
	}

	public void doFind() {
		// The finder is created once per grid and reused, so findNext continues the last search.
		// Its existence also enables findNext in isActionEnabled.
		JTextFinder finder = getTextFinder();
		finder.setDialogType(0);
		finder.showDialog(EQSUtilities.getJFrame());
		ActionStateManager.updateAction("findNext", this);
	}

	public void doFindNext() {
		JTextFinder finder = getTextFinder();
		finder.findNext();
	}

	public void doFindReplace() {
		JTextFinder finder = getTextFinder();
		finder.setDialogType(1);
		finder.showDialog(EQSUtilities.getJFrame());
	}

	private JTextFinder getTextFinder() {
		if (textFinder != null) {return textFinder;}

		textFinder = new JTextFinder();
		return textFinder;
	}

	public void doGoCell() {
		GResourceManager resourceManager = GResourceManager.getInstance();
		String title = resourceManager.getString("goToCellDialog-title");
		String rowText = resourceManager.getString("goToCellDialog-rowText");
		JTextField rowField = new JTextField(9);
		String columnText = resourceManager.getString("goToCellDialog-columnText");
		JTextField columnField = new JTextField(9);
		Object[] message = new Object[4];
		message[0] = rowText;
		message[1] = rowField;
		message[2] = columnText;
		message[3] = columnField;
		// The four message objects stack as label, field, label, field in one option dialog.
		int retValue = JOptionPane.showOptionDialog(EQSUtilities.getJFrame(), message, title,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

		if (retValue == JOptionPane.OK_OPTION) {
			String rowText1 = rowField.getText();
			String columnText1 = columnField.getText();

			try {
				int row = Integer.parseInt(rowText1);
				int column = Integer.parseInt(columnText1);
				// Input is one-based: row 3 and column 2 select the cell at indices 2 and 1.
				// Indices outside the grid are ignored without a message, while text that is not
				// an integer shows the error message.
				row = row - 1;
				column = column - 1;

				if (row >= 0 && row <= getRowCount() - 1 && column >= 0 && column <= getColumnCount() - 1) {
					selectCell(row, column, true);
				}
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, resourceManager.getString("goToCellDialog-errorMessage"));
			}
		}
	}

	public void doGroupData() {
		// For each grouped variable, the model computes the grouped values and stores them under
		// the new variable name. That column then gets the group's categories and is marked
		// categorical. Its index is looked up only after setColumnValues has run.
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		GroupDialog dialog = new GroupDialog(getFrame(), this);
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}

		Map<String, GroupInfo> groupInfos = dialog.getGroupInfos();
		for (String variable : groupInfos.keySet()) {
			GroupInfo groupInfo = groupInfos.get(variable);
			List<Object> groupValues = dataGridModel.getColumnGroupValues(groupInfo);
			dataGridModel.setColumnValues(groupValues, groupInfo.getNewVariableName());
			int col = dataGridModel.getColumnIndex(groupInfo.getNewVariableName());
			dataGridModel.setColumnCategory(groupInfo.getCategories(), col);
			dataGridModel.setColumnCategorical(true, col);
		}
	}

	public void doTransformation() {
		TransformDialog dialog = new TransformDialog(this, EQSUtilities.getJFrame());
		dialog.showDialog();
	}

	public void doInformation() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		InformationDialog dialog = new InformationDialog(this);
		if (dialog.showDialog((Frame) SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Define Variable and Group Names") != 0) {return;}
		// One data type per column is applied by index, so the dialog's array must cover every
		// column.
		int[] dataTypes = dialog.getDataTypes();
		for (int col = 0; col < dataGridModel.getColumnCount(); col++) {
			dataGridModel.setColumnType(col, dataTypes[col]);
		}
	}

	public void selectCell(
		final int firstRow, final int lastRow, final int firstColumn, final int lastColumn, final boolean includeSpan) {
		super.selectCell(firstRow, lastRow, firstColumn, lastColumn, includeSpan);
	}

	public void doUseData() {
		UseDataDialog dialog = new UseDataDialog(this, EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}
	}

	public void changeSelection(int[] selectedRows) {
		// The old selection is dropped and each listed row is added across all columns.
		// Autoscrolling is paused so the view does not jump to each row, then restored to its
		// earlier setting.
		clearSelection();
		int columnCount = getColumnCount();
		boolean autoscroll = getAutoscrolls();
		setAutoscrolls(false);
		for (int row : selectedRows) {
			changeSelection(row, row, 0, columnCount, 0, 0, 0, 0, true, false, false);
		}
		setAutoscrolls(autoscroll);
	}

	public void doPageSetup() {
		// The preview object is created once and shared by page setup, print and print preview, so
		// page settings carry over between them.
		JPrintPreview printPreview = getPrintPreview();
		printPreview.pageSetup();
	}

	public void doPrint() {
		JPrintPreview printPreview = getPrintPreview();
		printPreview.print(createPrintable());
	}

	public void doPrintPreview() {
		final JPrintPreview printPreview = getPrintPreview();
		printPreview.showFrame(getFrame());
		// The printable is built after the preview frame has been shown, on a later turn of the
		// event-dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				printPreview.setPrintData(createPrintable());
			}
		});
	}

	private JPrintPreview getPrintPreview() {
		if (printPreview != null) {return printPreview;}

		printPreview = new JPrintPreview();
		return printPreview;
	}

	private JFrame getFrame() {
		// Returns null when the grid is not inside a JFrame.
		Window window = SwingUtilities.getWindowAncestor(this);

		return window instanceof JFrame ? (JFrame) window : null;
	}

	/**
	 * The file path is quoted into a MessageFormat pattern, so it prints as written. The print
	 * area is the current selected cell, and a file must be bound.
	 */
	private Printable createPrintable() {
		// The map keys are the print library's options. The footer pattern comes from the resource
		// string printPageText.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("horizontal-alignment", new Integer(0));
		map.put("center-margin", new Insets(6, 0, 6, 0));
		map.put("header-format", new MessageFormat("'" + getFile().getPath().replace("'", "''") + "'"));
		map.put("header-margin", new Insets(0, 0, 6, 0));
		map.put("header-text-alignment", new Integer(0));
		map.put("footer-format", new MessageFormat(
			GResourceManager.getInstance().getString("printPageText")));
		map.put("footer-margin", new Insets(6, 0, 0, 0));
		map.put("footer-alignment", new Integer(4));
		map.put("show-header-line", Boolean.TRUE);
		map.put("show-footer-line", Boolean.TRUE);
		map.put("table-show-row-header", Boolean.TRUE);
		map.put("table-show-column-header", Boolean.TRUE);
		map.put("table-show-grid-line", Boolean.TRUE);
		map.put("table-print-area", getSelectedCell());

		return PrintFactory.createPrintable(this, map);
	}

	/**
	 * The i-th selected variable is renamed to prefix plus (initial + i times increment), counting
	 * i from 0. For example, prefix V, initial 10 and increment 5 give V10, V15 and V20. An
	 * increment of 0 is taken as 1. setColumnName skips unchanged names and resizes each renamed
	 * column.
	 */
	public void doRenameVariables() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		String[] names = dataGridModel.getColumnNames();
		RenameVariableDialog dialog = new RenameVariableDialog();
		dialog.setListData(names);
		if (dialog.showDialog((Frame) SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Rename Variables") != 0) {return;}

		int initial = dialog.getInitialNumber();
		int increment = dialog.getIncrementNumber();
		if (increment == 0) {
			increment = 1;
		}
		String[] selectedVariables = dialog.getSelectedVariables();
		for (int i = 0; i < selectedVariables.length; i++) {
			int column = dataGridModel.getColumnIndex(selectedVariables[i]);
			String newName = dialog.getPrefix() + (initial + i * increment);
			setColumnName(column, newName);
		}
	}

	public void doContractVariables() {
		String newVariable = null;
		columnIndexName temp = null;
		// Each column's index and name are wrapped together so the dialog can return source
		// columns by index.
		columnIndexName[] columns = new columnIndexName[getColumnCount()];
		int j = getColumnCount();
		for (int i = 0; i < j; i++) {
			temp = new columnIndexName();
			temp.setIndex(i);
			temp.setName(getColumnName(i));
			columns[i] = temp;
		}

		ContractVariableDialog dialog = new ContractVariableDialog(EQSUtilities.getJFrame(), this);
		dialog.setList(columns);
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return;
		}

		// The TreeSet collects every source column used by any new variable, once each; maxLength
		// is the size of the largest group.
		Set selectedColumns = new TreeSet();
		int maxLength = 0;
		for (int i = 0; i < dialog.getNewVariables().length; i++) {
			newVariable = dialog.getNewVariables()[i];
			int length = dialog.getContractVariables(newVariable).length;
			if (maxLength < length) {
				maxLength = length;
			}

			for (int c = 0; c < length; c++) {
				int index = ((columnIndexName) dialog.getContractVariables(newVariable)[c]).getIndex();
				selectedColumns.add(new Integer(index));
			}
		}

		// Columns outside every group are kept, each group becomes one column, and CLUSTER and SEQ
		// add two more. For example, ID plus X1, X2 and X3 contracted into T gives 2 columns, or 4
		// with clusters.
		int newColumnCount = dialog.getNewVariables().length + getColumnCount() - selectedColumns.size();
		if (dialog.isCreateCluster()) {
			newColumnCount += 2;
		}

		// Every source row becomes maxLength rows in the new model, so 2 source rows with groups
		// of 3 give 6 rows.
		DataGridModelEx newModel = new DefaultDataGridModelEx(maxLength * getRowCount(), newColumnCount);
		File file = getFile().getAbsoluteFile();
		String name = "";
		if (file.getParent() != null) {
			name = file.getParent();
		}
		name = name + "\\Contract_" + file.getName();
		int newIndex = 0;

		for (int i = 0; i < getColumnCount(); i++) {
			if (selectedColumns.contains(new Integer(i))) {
				continue;
			}

			newModel.setColumnName(getColumnName(i), newIndex);
			// A kept column repeats each value maxLength times, so an ID of 7 fills three
			// consecutive rows.
			for (int k = 0; k < getRowCount(); k++) {
				for (int m = 0; m < maxLength; m++) {
					newModel.setValueAt(getValueAt(k, i), maxLength * k + m, newIndex);
				}
			}
			newIndex++;
		}

		for (int i = 0; i < dialog.getNewVariables().length; i++) {
			newVariable = dialog.getNewVariables()[i];
			newModel.setColumnName(newVariable, newIndex);
			// The n-th source column of a group fills the n-th sub-row of each block. Groups
			// shorter than maxLength leave their last sub-rows empty.
			for (int n = 0; n < dialog.getContractVariables(newVariable).length; n++) {
				int currentcolumn = ((columnIndexName) dialog.getContractVariables(newVariable)[n]).getIndex();
				for (int k = 0; k < getRowCount(); k++) {
					newModel.setValueAt(getValueAt(k, currentcolumn), maxLength * k + n, newIndex);
				}
			}
			newIndex++;
		}

		if (dialog.isCreateCluster()) {
			newModel.setColumnName("CLUSTER", newColumnCount - 2);
			newModel.setColumnName("SEQ", newColumnCount - 1);
			int rowCount = getRowCount();
			// CLUSTER holds the one-based source row and SEQ the one-based position within its
			// block; source row 1 at position 2 gives 2.0 and 2.0.
			for (int row = 0; row < rowCount; row++) {
				for (int col = 0; col < maxLength; col++) {
					int newRow = row * maxLength + col;
					newModel.setValueAt(new Double(row + 1), newRow, newColumnCount - 2);
					newModel.setValueAt(new Double(col + 1), newRow, newColumnCount - 1);
				}
			}
		}

		// The grid's own model is left unchanged; listeners receive the new model under the name
		// contactVariable.
		firePropertyChange("contactVariable", null, newModel);
	}

	/**
	 * Expands the cases of each cluster (or each block of rows) into
	 * variables of a single row of a new data grid model.
	 */
	public void doExpandVariables() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		ExpandVariableDialog dialog = new ExpandVariableDialog(dataGridModel.getRowCount());
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog((Frame) SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Expand Variables") != 0) {
			return;
		}

		// In cluster mode, rows are grouped by the cluster column of a sorted view. Otherwise each
		// block of getCaseCount rows becomes one output row.
		int rowCount = this.getRowCount();
		int columnCount = this.getColumnCount();
		int newRowCount = 0;
		int newColumnCount = 0;
		DefaultDataGridModelEx newDataGridModel = null;
		Object sourceModel = null;

		int maxCaseCount = Integer.MIN_VALUE;
		int clusterIndex = 0;
		if (dialog.isClusterVariable()) {
			clusterIndex = dialog.getClusterVariableIndex();
			DefaultColumnSorter sortModel = new DefaultColumnSorter(this.getModel());
			// Sort the cluster variable.
			sortModel.sortColumn(clusterIndex, true);
			sourceModel = sortModel;

			Object v1, v2;
			int caseCount = 1;
			newRowCount = 1;
			// Clusters are counted as runs of equal values in sorted order, and the longest run is
			// tracked. For example, A, A, B, B, B gives newRowCount 2 and maxCaseCount 3. compare
			// matches strings ignoring case and numbers by value.
			for (int i = 0; i < rowCount - 1; i++) {
				v1 = sortModel.getValueAt(i, clusterIndex);
				v2 = sortModel.getValueAt(i + 1, clusterIndex);
				if (compare(v1, v2)) {
					caseCount++;
				} else {
					caseCount = 1;
					newRowCount++;
				}

				if (caseCount > maxCaseCount) {
					maxCaseCount = caseCount;
				}
			}
		} else {
			maxCaseCount = dialog.getCaseCount();
			// Rounded up: 7 rows in blocks of 3 give 3 output rows, the last one only partly
			// filled.
			newRowCount = (rowCount + maxCaseCount - 1) / maxCaseCount;
			newColumnCount = columnCount * maxCaseCount;
			sourceModel = dataGridModel;
		}

		// getNonExpandColumns checks fixed blocks of maxCaseCount rows of sourceModel in both
		// modes. A column that is constant within every block is kept once; every other column is
		// spread over maxCaseCount columns.
		Map<Integer, Boolean> nonExpands = getNonExpandColumns((TableModel) sourceModel, maxCaseCount);
		int nonExpandCount = 0;
		for (int col = 0; col < nonExpands.size(); col++) {
			if (nonExpands.get(col).booleanValue()) {
				nonExpandCount++;
			}
		}

		// For example, 3 columns with 1 constant column and 3 cases per row give (3 - 1) * 3 + 1 =
		// 7 columns.
		newColumnCount = (columnCount - nonExpandCount) * maxCaseCount + nonExpandCount;
		newDataGridModel = new DefaultDataGridModelEx(newRowCount, newColumnCount);

		int expandColumn = 0;
		for (int col = 0; col < columnCount; col++) {
			if (!nonExpands.get(col).booleanValue()) {
				for (int i = 0; i < maxCaseCount; i++) {
					// Expanded columns get a one-based suffix, such as X_1, X_2 and X_3, and keep
					// the source column's class.
					String name = ((TableModel) sourceModel).getColumnName(col) + "_" + (i + 1);
					newDataGridModel.setColumnName(name, expandColumn);
					newDataGridModel.setColumnClass(((TableModel) sourceModel).getColumnClass(col), expandColumn);
					expandColumn++;
				}
			} else {
				newDataGridModel.setColumnName(((TableModel) sourceModel).getColumnName(col), expandColumn);
				newDataGridModel.setColumnClass(((TableModel) sourceModel).getColumnClass(col), expandColumn);
				expandColumn++;
			}
		}

		Object value;
		Object previousValue = null;
		int row = 0;
		int childRow = -1;
		// In cluster mode the output row moves on whenever the cluster value changes, and childRow
		// is the position inside the cluster; it starts at 0 because it begins at -1. In block
		// mode both come from division: source row 7 with 3 cases goes to output row 2, position
		// 1.
		for (int i = 0; i < rowCount; i++) {
			if (dialog.isClusterVariable()) {
				value = ((TableModel) sourceModel).getValueAt(i, clusterIndex);
				if (i != 0 && !compare(value, previousValue)) {
					row++;
					childRow = 0;
				} else {
					childRow++;
				}

				previousValue = value;
			} else {
				childRow = i % maxCaseCount;
				row = i / maxCaseCount;
			}

			int col = 0;
			for (int j = 0; j < columnCount; j++) {
				// A constant column is written once per source row, each time with the same value.
				// An expanded column writes to its slot col + childRow, after which col skips all
				// of that column's slots.
				if (nonExpands.get(j).booleanValue()) {
					newDataGridModel.setValueAt(((TableModel) sourceModel).getValueAt(i, j), row, col);
					col++;
				} else {
					newDataGridModel.setValueAt(((TableModel) sourceModel).getValueAt(i, j), row, col + childRow);
					col = col + maxCaseCount;
				}
			}
		}

		// The result keeps the source data type and is published as expandVariable; the grid's own
		// model is unchanged.
		newDataGridModel.setDataType(dataGridModel.getDataType());
		firePropertyChange("expandVariable", null, newDataGridModel);
	}

	public void doExpandCases() {
		ExpandCaseDialog dialog = new ExpandCaseDialog(EQSUtilities.getJFrame(), this);
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}

		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		// The model builds the new data from the chosen cluster variable; the result keeps the
		// source data type and is published as expandCase.
		DefaultDataGridModelEx model = dataGridModel.createModel(dialog.getClusterVariable());
		model.setDataType(dataGridModel.getDataType());
		firePropertyChange("expandCase", null, model);
	}

	/**
	 * Returns a map object that contains the attribute whether a column expands or not.
	 *
	 * @param model     the tabel model
	 * @param caseCount the case count (duplicated rows)
	 * @return a map object that contains the attribute whether a column expands or not
	 */
	private Map<Integer, Boolean> getNonExpandColumns(TableModel model, int caseCount) {
		// A column counts as non-expanding when each block of caseCount rows repeats its first
		// value. With caseCount 2, the values 1, 1, 5, 5 give true and 1, 2, 5, 5 give false. A
		// short last block is checked only as far as the rows go, and a model with no rows gives
		// false for every column.
		int columnCount = model.getColumnCount();
		int rowCount = model.getRowCount();

		Map<Integer, Boolean> columns = new HashMap<Integer, Boolean>(100);
		boolean expand;
		for (int col = 0; col < columnCount; col++) {
			expand = false;
			// Each cell is compared with equals against the first row of its block, so an Integer
			// 1 and a Double 1.0 count as different.
			for (int row = 0; row < rowCount; row += caseCount) {
				expand = true;
				for (int index = 0; index < caseCount && row + index < rowCount; index++) {
					if (!model.getValueAt(row, col).equals(model.getValueAt(row + index, col))) {
						expand = false;
						break;
					}
				}

				if (!expand) {
					break;
				}
			}

			columns.put(col, expand);
			if (expand) {
				System.out.println("column=" + model.getColumnName(col));
			}
		}

		return columns;
	}

	/**
	 * Averages each value with the next timeLag values, looking forward. Indices past the end are
	 * clamped to the last row. For example, lag 2 on 1, 2, 3, 4 gives (1+2+3)/3 = 2 for row 0 and
	 * (4+4+4)/3 = 4 for row 3. A window that holds a missing value gives a missing (1E35) average.
	 */
	public void doMovingAverage() {
		// The cast requires a DefaultDataGridModelEx, and any dialog result other than 0 cancels.
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		MovingAverageDialog dialog = new MovingAverageDialog(dataGridModel.getColumnNames());
		if (dialog.showDialog((Frame) SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Compute Moving Average") != 0) {
			return;
		}

		int columnCount = dataGridModel.getColumnCount();
		int column = dialog.getSelectedVariableIndex();
		int timeLag = dialog.getTimeLag();
		// A lag of 0 or less is treated as 1, so the window always spans at least two rows.
		if (timeLag <= 0) {
			timeLag = 1;
		}

		Vector values = dataGridModel.getColumnValues(column);
		Vector averages = new Vector();
		double average;
		int rowCount = dataGridModel.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			average = 0;
			// The window holds timeLag + 1 values, and the sum is divided by that same count.
			for (int i = 0; i <= timeLag; i++) {
				// A cell that is not missing must hold a Number; a non-numeric cell throws here.
				Object value = values.get(Math.min(row + i, rowCount - 1));
				if (dataGridModel.isMissingValue(value, column)) {
					average = Double.NaN;
					break;
				}
				average = average + ((Number) value).doubleValue();
			}

			average = average / (timeLag + 1);
			averages.add(new Double(Double.isNaN(average) ? SYS_MISS_VALUE : average));
		}

		String newVariableName = dialog.getNewVariableName();

		int movingColumn = -1;
		// An empty new name overwrites the source column, and a name that already exists
		// overwrites that column. Any other name appends a new column at the end. Whichever column
		// is written becomes a Double column.
		if (newVariableName.length() == 0) {
			for (int row = 0; row < rowCount; row++) {
				dataGridModel.setValueAt(averages.get(row), row, column);
			}
			dataGridModel.setColumnClass(Double.class, column);
		} else if (dataGridModel.getColumnIndex(newVariableName) >= 0) {
			movingColumn = dataGridModel.getColumnIndex(newVariableName);
			for (int row = 0; row < rowCount; row++) {
				dataGridModel.setValueAt(averages.get(row), row, movingColumn);
			}
			dataGridModel.setColumnClass(Double.class, movingColumn);
		} else {
			dataGridModel.addColumn(columnCount, averages);
			dataGridModel.setColumnClass(Double.class, columnCount);
			dataGridModel.setColumnName(newVariableName, columnCount);
		}
	}

	/**
	 * Computes differences between data and the data at the given time lag
	 * (differences = V - V.LAG).
	 */
	public void doDifferences() {
		// The difference is taken with the value timeLag rows earlier. For example, lag 1 on 5, 7,
		// 10 gives missing, 2 and 3: the first timeLag rows, and rows where either value is
		// missing, get a missing (1E35) difference.
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		// Uses the same dialog and the same output placement as doMovingAverage.
		MovingAverageDialog dialog = new MovingAverageDialog(dataGridModel.getColumnNames());
		if (dialog.showDialog((Frame) SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Compute Differences") != 0) {
			return;
		}

		int columnCount = dataGridModel.getColumnCount();
		int column = dialog.getSelectedVariableIndex();
		int timeLag = dialog.getTimeLag();
		if (timeLag <= 0) {
			timeLag = 1;
		}

		Vector values = dataGridModel.getColumnValues(column);
		Vector differences = new Vector();
		double difference;
		int rowCount = dataGridModel.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			// row < timeLag is tested first, so the lookup timeLag rows back never takes a
			// negative index.
			if (row < timeLag || dataGridModel.isMissingValue(values.get(row), column)
				|| dataGridModel.isMissingValue(values.get(row - timeLag), column)) {
				differences.add(new Double(SYS_MISS_VALUE));
				continue;
			}
			// Cells that are not missing are taken to hold Numbers.
			difference = ((Number) values.get(row)).doubleValue();
			difference = difference - ((Number) values.get(row - timeLag)).doubleValue();
			differences.add(new Double(difference));
		}

		String newVariableName = dialog.getNewVariableName();

		int movingColumn = -1;
		if (newVariableName.length() == 0) {
			for (int row = 0; row < rowCount; row++) {
				dataGridModel.setValueAt(differences.get(row), row, column);
			}
			dataGridModel.setColumnClass(Double.class, column);
		} else if (dataGridModel.getColumnIndex(newVariableName) >= 0) {
			movingColumn = dataGridModel.getColumnIndex(newVariableName);
			for (int row = 0; row < rowCount; row++) {
				dataGridModel.setValueAt(differences.get(row), row, movingColumn);
			}
			dataGridModel.setColumnClass(Double.class, movingColumn);
		} else {
			dataGridModel.addColumn(columnCount, differences);
			dataGridModel.setColumnClass(Double.class, columnCount);
			dataGridModel.setColumnName(newVariableName, columnCount);
		}
	}

	public void doCellAttributes() {
		// Lists name = value lines for the attributes of the first cell of the selected block. A
		// cell without attributes gives an empty message, and nothing is shown without a selection
		// or a model.
		Cell c = getSelectedCell();
		int row = getSelectionModel().getLeadSelectionIndex();
		int col = getColumnModel().getSelectionModel().getLeadSelectionIndex();
		DataGridModel model = getDataGridModel();

		if (c != null && model != null) {
			row = c.getFirstRow();
			col = c.getFirstColumn();

			AttributeSet cellAttributes = model.getCellAttributes(row, col);
			StringBuffer message = new StringBuffer();
			if (cellAttributes != null) {
				java.util.Enumeration<?> names = cellAttributes.getAttributeNames();
				while (names.hasMoreElements()) {
					Object name = names.nextElement();
					message.append(name).append(" = ").append(cellAttributes.getAttribute(name)).append('\n');
				}
			}
			JOptionPane.showMessageDialog(this, message.toString());
		}
	}

	public void doColumnName() {
		int column = -1;
		// The lead column of the column selection is renamed; -1 means there is no column
		// selection, and the command ends.
		if (column == -1) {
			column = getColumnModel().getSelectionModel().getLeadSelectionIndex();
		}

		if (column == -1) {return;}

		DataGridModel model = getDataGridModel();
		if (column < 0 || model == null) {return;}

		GResourceManager resourceManager = GResourceManager.getInstance();
		String columnName = JOptionPane.showInputDialog(this, resourceManager.getString("columnNameDialog-message"));

		// Cancel gives null and leaves the name unchanged. An empty string is passed on to the
		// model, unlike setColumnName(int, String), which skips empty names.
		if (columnName != null) {
			model.setColumnName(columnName, column);
		}
	}

	public void doRowHeight() {
		// Works on the lead row; -1 means there is no row selection.
		int leadRow = getActionRow();
		if (leadRow == -1) {return;}

		int rowHeight = getRowHeight(leadRow);
		JTextField message = new JTextField(9);
		// The field starts with the current height and selects all its text on focus, so typing
		// replaces it. Empty input does nothing, and text that is not an integer shows a message.
		message.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				message.selectAll();
			}

			public void focusLost(FocusEvent e) {
			}
		});

		message.setHorizontalAlignment(JTextField.TRAILING);
		message.setText(rowHeight + "");
		GResourceManager resourceManager = GResourceManager.getInstance();
		String title = resourceManager.getString("rowHeightDialog-title");
		int value = JOptionPane.showOptionDialog(
			this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

		if (value == JOptionPane.OK_OPTION) {
			String s = message.getText();

			if (s == null || s.equals("")) {return;}

			int height;
			try {
				height = Integer.parseInt(s);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "Please enter a whole number.");
				return;
			}
			setRowHeight(leadRow, height);
		}
	}

	public void doColumnWidth() {
		// Same dialog flow as doRowHeight, applied to the width of the lead column.
		int leadColumn = getActionColumn();
		if (leadColumn == -1) {return;}

		int columnWidth = getColumnWidth(leadColumn);
		JTextField message = new JTextField(9);
		message.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				message.selectAll();
			}

			public void focusLost(FocusEvent e) {
			}
		});

		message.setHorizontalAlignment(JTextField.TRAILING);
		message.setText(columnWidth + "");
		GResourceManager resourceManager = GResourceManager.getInstance();
		String title = resourceManager.getString("columnWidthDialog-title");
		int value = JOptionPane.showOptionDialog(
			this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

		if (value == JOptionPane.OK_OPTION) {
			String s = message.getText();

			if (s == null || s.equals("")) {return;}

			int width;
			try {
				width = Integer.parseInt(s);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "Please enter a whole number.");
				return;
			}
			setColumnWidth(leadColumn, width);
		}
	}

	public void doColumnVisible(boolean visible) {
		// Hiding acts on the lead column only. Showing needs a selection whose first column is
		// fully selected; it then shows every column from the block's first to its last column,
		// including hidden columns between them.
		if (!visible) {
			if (getActionColumn() == -1) {return;}

			setColumnVisible(getActionColumn(), visible);
		} else {
			Cell c = getSelectedCell();

			if (c != null && isFullColumnSelected(c.getFirstColumn())) {
				int i0 = c.getFirstColumn();
				int i1 = c.getLastColumn();

				for (; i0 <= i1; i0++) {
					setColumnVisible(i0, visible);
				}
			}
		}
	}

	public void doShowColumn() {
		doColumnVisible(true);
	}

	public void doHideColumn() {
		doColumnVisible(false);
	}

	public void doShowRow() {
		doRowVisible(true);
	}

	public void doHideRow() {
		doRowVisible(false);
	}

	public void doRowVisible(boolean visible) {
		// Row counterpart of doColumnVisible: hiding uses the lead row, and showing covers every
		// row of a fully selected block.
		int actionRow = getActionRow();

		if (!visible) {
			if (actionRow == -1) {return;}

			setRowVisible(actionRow, visible);
		} else {
			Cell c = getSelectedCell();

			if (c != null && isFullRowSelected(c.getFirstRow())) {
				int i0 = c.getFirstRow();
				int i1 = c.getLastRow();

				for (; i0 <= i1; i0++) {
					setRowVisible(i0, visible);
				}
			}
		}
	}

	public void doViewRowHeader(ActionEvent e) {
		// Called from a toggle control. The header's enclosing viewport is hidden or shown, so the
		// header's area in the scroll pane goes with it.
		boolean b = ((AbstractButton) e.getSource()).isSelected();

		Component header = getRowHeader();

		if (header != null && header.getParent() instanceof JViewport) {
			header.getParent().setVisible(b);
		}
	}

	public void doViewColumnHeader(ActionEvent e) {
		boolean b = ((AbstractButton) e.getSource()).isSelected();

		Component header = getTableHeader();

		if (header != null && header.getParent() instanceof JViewport) {
			header.getParent().setVisible(b);
		}
	}

	/**
	 * Lazily creates the global <code>JTextSpeller</code> instance.
	 */
	public JTextSpeller getTextSpeller(boolean create) {
		// The speller is kept in Handler's UI map under the key speller, so one instance is shared
		// by all grids and stays bound to the grid that first created it. With create set to
		// false, null is returned until a speller exists.
		Map uiMap = Handler.getInstance().getUIMap();
		JTextSpeller speller = null;
		if (uiMap != null) {
			speller = (JTextSpeller) uiMap.get("speller");
		}

		if (speller == null && create) {
			speller = createTextSpeller();
			speller.setForComponent(this);
			uiMap.put("speller", speller);
		}

		return speller;
	}

	private JTextSpeller createTextSpeller() {
		JTextSpeller speller = new JTextSpeller();

		return speller;
	}

	public void doInsertRow(boolean before) {
		// The cast requires a DefaultDataGridModel. A new empty row goes at the lead row or just
		// after it: with lead row 4, before gives a new row 4 and after gives a new row 5. No lead
		// row means nothing happens.
		DefaultDataGridModel model = (DefaultDataGridModel) getDataGridModel();

		if (model != null) {
			int row = getSelectionModel().getLeadSelectionIndex();

			if (row != -1) {
				if (before) {
					model.addRow(row, null);
				} else {
					model.addRow(row + 1, null);
				}
			}
		}
	}

	public void doInsertRowBefore() {
		doInsertRow(true);
	}

	public void doInsertRowAfter() {
		doInsertRow(false);
	}

	public void doDeleteRow() {
		DefaultDataGridModel model = (DefaultDataGridModel) getDataGridModel();
		if (model == null) {return;}

		Cell c = getSelectedCell();

		// A block spanning all columns deletes all of its rows; otherwise only the lead row is
		// removed.
		if (c != null && c.isFullRow(0, model.getColumnCount() - 1)) {
			model.removeRow(c.getFirstRow(), c.getLastRow());
		} else {
			int row = getSelectionModel().getLeadSelectionIndex();

			if (row != -1) {
				model.removeRow(row);
			}
		}
	}

	public void doInsertColumnBefore() {
		doInsertColumn(true);
	}

	public void doInsertColumnAfter() {
		doInsertColumn(false);
	}

	public void doClearSelection() {
		clearSelection();
	}

	/**
	 * Clears all of the cells of a grid model.
	 */
	public void doClearAll() {
		// One cell covering the whole grid goes through clearCell, so Clear All can be undone; an
		// empty grid is left alone.
		int rows = getRowCount();
		int cols = getColumnCount();
		if (rows <= 0 || cols <= 0) {return;}

		Cell c = new Cell(0, rows - 1, 0, cols - 1);
		clearCell(c);
	}

	public void doFillDown() {
		// Groups the selected positions by column and copies each column's topmost selected value
		// down to its other selected rows, even across gaps: rows 2, 5 and 7 all get the value of
		// row 2. getValueAt returns null for a missing cell, so a missing top cell writes nulls.
		Cell[] cells = getSelectedCells();
		if (cells.length == 0) {return;}
		// first value of column
		Map<Integer, ArrayList<Integer>> cols = getCellCols(cells);
		for (int col : cols.keySet()) {
			ArrayList<Integer> rows = cols.get(col);
			Collections.sort(rows);
			Object value = getValueAt(rows.get(0), col);
			for (int i = 1; i < rows.size(); i++) {
				int row = rows.get(i);
				setValueAt(value, row, col);
			}
		}
		System.out.println("Fill Down!");
	}

	public void doFillUp() {
		// Mirror of doFillDown: the bottom selected value is copied upward, and columns with only
		// one selected row are skipped.
		Cell[] cells = getSelectedCells();
		if (cells.length == 0) {return;}

		Map<Integer, ArrayList<Integer>> cols = getCellCols(cells);
		for (int col : cols.keySet()) {
			ArrayList<Integer> rows = cols.get(col);
			if (rows.size() <= 1) {continue;}
			Collections.sort(rows);
			Object value = getValueAt(rows.get(rows.size() - 1), col);
			for (int i = rows.size() - 2; i >= 0; i--) {
				int row = rows.get(i);
				setValueAt(value, row, col);
			}
		}
		System.out.println("Fill Up!");
	}

	public void doFillRight() {
		// Row-wise form of doFillDown: each row's leftmost selected value fills its other selected
		// columns.
		Cell[] cells = getSelectedCells();
		if (cells.length == 0) {return;}

		Map<Integer, ArrayList<Integer>> rows = getCellRows(cells);
		for (int row : rows.keySet()) {
			ArrayList<Integer> cols = rows.get(row);
			Collections.sort(cols);
			Object value = getValueAt(row, cols.get(0));
			for (int i = 1; i < cols.size(); i++) {
				int col = cols.get(i);
				setValueAt(value, row, col);
			}
		}
		System.out.println("Fill Right!");
	}

	public void doFillLeft() {
		// Mirror of doFillRight: the rightmost selected value is copied leftward, and rows with
		// only one selected column are skipped.
		Cell[] cells = getSelectedCells();
		if (cells.length == 0) {return;}

		Map<Integer, ArrayList<Integer>> rows = getCellRows(cells);
		for (int row : rows.keySet()) {
			ArrayList<Integer> cols = rows.get(row);
			if (cols.size() <= 1) {continue;}
			Collections.sort(cols);
			Object value = getValueAt(row, cols.get(cols.size() - 1));
			for (int i = cols.size() - 2; i >= 0; i--) {
				int col = cols.get(i);
				setValueAt(value, row, col);
			}
		}
		System.out.println("Fill Right!");
	}

	/**
	 * Maps each row to the columns selected in it, keeping only the positions the Cell reports
	 * through contains. Overlapping blocks list a position twice, which only means it is written
	 * twice.
	 */
	private Map<Integer, ArrayList<Integer>> getCellRows(Cell[] cells) {
		Map<Integer, ArrayList<Integer>> rows = new HashMap<Integer, ArrayList<Integer>>();
		for (Cell cell : cells) {
			int firstCol = cell.getFirstColumn();
			int lastCol = cell.getLastColumn();
			int firstRow = cell.getFirstRow();
			int lastRow = cell.getLastRow();
			for (int row = firstRow; row <= lastRow; row++) {
				ArrayList<Integer> cols = rows.get(row);
				if (cols == null) {
					cols = new ArrayList<Integer>();
					rows.put(row, cols);
				}
				for (int col = firstCol; col <= lastCol; col++) {
					if (cell.contains(row, col)) {
						cols.add(col);
					}
				}
			}
		}
		return rows;
	}

	/**
	 * Column-wise form of getCellRows: each column maps to the rows selected in it.
	 */
	private Map<Integer, ArrayList<Integer>> getCellCols(Cell[] cells) {
		Map<Integer, ArrayList<Integer>> cols = new HashMap<Integer, ArrayList<Integer>>();
		for (Cell cell : cells) {
			int firstCol = cell.getFirstColumn();

			int lastCol = cell.getLastColumn();
			int firstRow = cell.getFirstRow();
			int lastRow = cell.getLastRow();
			for (int col = firstCol; col <= lastCol; col++) {
				ArrayList<Integer> rows = cols.get(col);
				if (rows == null) {
					rows = new ArrayList<Integer>();
					cols.put(col, rows);
				}
				for (int row = firstRow; row <= lastRow; row++) {
					if (cell.contains(row, col)) {
						rows.add(row);
					}
				}
			}
		}
		return cols;
	}

	/**
	 * Clears the cell of the grid model.
	 *
	 * @param c the position of clearing
	 */
	private void clearCell(Cell c) {
		TableModel model = getModel();
		// The old values are captured before clearing so the CellEdit can restore them; the new
		// values are an all-null array of the block's size.
		Object[][] old = CellEdit.valuesOf(model, c);
		// An AbstractDataGridModel clears itself; any other table model is cleared through
		// ModelFactory.
		if (model instanceof AbstractDataGridModel) {
			((AbstractDataGridModel) model).clear(c);
		} else {
			ModelFactory.clearTableModel(model, c);
		}
		UndoableEditEvent event = new UndoableEditEvent(this, new CellEdit(model, c, old, new Object[c.getHeight()][c.getWidth()]));
		// The edit is handed directly to each UndoableEditListener that getListeners returns for
		// this grid.
		for (UndoableEditListener listener : getListeners(UndoableEditListener.class)) {
			listener.undoableEditHappened(event);
		}
	}

	public void doSelectAll() {
		selectAll();
	}

	public void doSort() {
		// Sorts every row and column with the keys and orders chosen in the dialog. The dialog
		// also says whether the first row is a title row and whether case is ignored.
		DefaultDataGridModel model = (DefaultDataGridModel) getDataGridModel();
		int rowCount = model.getRowCount();
		int columnCount = model.getColumnCount();
		String[] names = new String[columnCount];
		for (int col = 0; col < columnCount; col++) {
			names[col] = model.getColumnName(col);
		}
		SortDialog dialog = new SortDialog();
		dialog.setListData(names);
		if (dialog.showDialog(EQSUtilities.getJFrame(), "Sort Data") == 0) {
			Cell c = new Cell(0, rowCount - 1, 0, columnCount - 1);
			boolean[] orders = dialog.getOrders();
			int[] keys = dialog.getKeys();
			model.sort(c, orders, keys, dialog.hasTitleRow(), dialog.isIgnoreCase());
		}
	}

	public void doUndo() {
		UndoManagerEx undoManager = getUndoManagerEx();

		// Checked first, so nothing is attempted when there is nothing to undo.
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}

	public void doRedo() {
		UndoManagerEx undoManager = getUndoManagerEx();

		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}

	public void doSortAscending() {
		doSort(true);
	}

	public void doSortDescending() {
		doSort(false);
	}

	private void doSort(boolean ascending) {
		// Without a selection, the sort dialog is used exactly as in doSort.
		DefaultDataGridModel model = (DefaultDataGridModel) getDataGridModel();
		int rowCount = model.getRowCount();
		int columnCount = model.getColumnCount();
		Cell c = getSelectedCell();
		if (c == null) {
			String[] names = new String[columnCount];
			for (int col = 0; col < columnCount; col++) {
				names[col] = model.getColumnName(col);
			}
			SortDialog dialog = new SortDialog();
			dialog.setListData(names);
			if (dialog.showDialog(EQSUtilities.getJFrame(), "Sort Data") == 0) {
				c = new Cell(0, rowCount - 1, 0, columnCount - 1);
				boolean[] orders = dialog.getOrders();
				int[] keys = dialog.getKeys();
				model.sort(c, orders, keys, dialog.hasTitleRow(), dialog.isIgnoreCase());
			}

			return;
		}

		Cell extendedCell = c;
		int firstRow = c.getFirstRow();
		int lastRow = c.getLastRow();
		int firstColumn = c.getFirstColumn();
		int lastColumn = c.getLastColumn();

		// Display warning
		if (firstColumn > 0 || lastColumn < model.getColumnCount() - 1) {
			SortWarningDialog dialog = new SortWarningDialog();
			if (dialog.showDialog(EQSUtilities.getJFrame(), "Sort Warning") != 0) {return;}
			if (dialog.isExtendedSort()) {
				extendedCell = new Cell(firstRow, lastRow, 0, model.getColumnCount() - 1);
			}
		}

		int leadRow = getSelectionModel().getLeadSelectionIndex();
		int leadColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();
		boolean byColumn = false;

		// byColumn is false here, so rows are reordered by one column. That column is the lead
		// column's offset inside the block: a block over columns 2 to 5 with lead column 4 gives
		// key 2, and a lead column outside the block gives 0.
		int index = 0;
		if (byColumn) {
			if (extendedCell.containsRow(leadRow)) {
				index = leadRow - extendedCell.getFirstRow();
			}
		} else {
			if (extendedCell.containsColumn(leadColumn)) {
				index = leadColumn - extendedCell.getFirstColumn();
			}
		}

		model.sort(extendedCell, ascending, index, byColumn);
	}

	public void doSpell() {
		// A new speller is created on each call, separate from the shared one kept by
		// getTextSpeller.
		JTextSpeller textSpeller = new JTextSpeller();
		textSpeller.setForComponent(this);
		textSpeller.showDialog(EQSUtilities.getJFrame());
	}

	public void doSplitCell() {
		Cell c = getSelectedCell();
		DataGridModel model = getDataGridModel();
		if (c != null && model != null) {
			// The model returns false when the block cannot be split, and the user then gets a
			// message.
			if (!model.split(c)) {
				JOptionPane.showMessageDialog(this, GResourceManager.getInstance().getString("splitCellErrorMessage"));
			}
		}
	}

	public void doInsertColumn(boolean before) {
		// Column counterpart of doInsertRow, using the lead column.
		DefaultDataGridModel model = (DefaultDataGridModel) getDataGridModel();

		if (model != null) {
			int column = getColumnModel().getSelectionModel().getLeadSelectionIndex();

			if (column != -1) {
				if (before) {
					model.addColumn(column, null);
				} else {
					model.addColumn(column + 1, null);
				}
			}
		}
	}

	public void doDeleteColumn() {
		DefaultDataGridModel model = (DefaultDataGridModel) getDataGridModel();
		if (model == null) {return;}

		Cell c = getSelectedCell();

		// A block spanning all rows deletes all of its columns; otherwise only the lead column is
		// removed.
		if (c != null && c.isFullColumn(0, model.getRowCount() - 1)) {
			model.removeColumn(c.getFirstColumn(), c.getLastColumn());
		} else {
			int column = getColumnModel().getSelectionModel().getLeadSelectionIndex();

			if (column != -1) {
				model.removeColumn(column);
			}
		}
	}

	public void doMergeCell() {
		Cell c = getSelectedCell();
		DataGridModel model = getDataGridModel();
		if (c != null && model != null) {
			if (!model.merge(c)) {
				JOptionPane.showMessageDialog(this, GResourceManager.getInstance().getString("mergeCellErrorMessage"));
			}
		}
	}

	public void doClustering() {
		System.out.println("doClustering");
	}

	public void doCollapseCategory() {
		// Uses getDataGridModel, which must be a DefaultDataGridModelEx. With new variables, a
		// column is added for each source name under its new name, and the recoding then works on
		// that column; otherwise it recodes in place.
		DefaultDataGridModelEx model = (DefaultDataGridModelEx) getDataGridModel();
		CollapseCategoryDialog dialog = new CollapseCategoryDialog(EQSUtilities.getJFrame(), this);
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}
		Map<String, String> newVariableNames = dialog.getNewVariableNames();
		if (dialog.createNewVariables()) {
			for (String name : newVariableNames.keySet()) {
				model.addColumn(name, newVariableNames.get(name));
			}
		}

		int rowCount = model.getRowCount();
		Map<String, Map<Object, Object>> valuesMap = dialog.getValues();
		Map<String, ArrayList<Category>> categoriesMap = dialog.getCategories();
		for (String variable : valuesMap.keySet()) {
			String newVariable = dialog.createNewVariables() ? newVariableNames.get(variable) : variable;
			Map<Object, Object> values = valuesMap.get(variable);
			int col = model.getColumnIndex(newVariable);
			// Values with no entry in the mapping stay as they are. The column then gets the
			// dialog's categories and is marked categorical.
			for (int row = 0; row < rowCount; row++) {
				Object value = model.getValueAt(row, col);
				Object newValue = values.get(value);
				if (newValue != null) {
					model.setValueAt(newValue, row, col);
				}
			}

			ArrayList<Category> categories = categoriesMap.get(variable);
			model.setColumnCategories(categories, col);
			model.setColumnCategorical(true, col);
		}
	}

	public void doDescriptive() {
		AnalysisHandler handler = null;
		try {
			// The handler is created once and then reused. A non-null result file is published as
			// analysis. An I/O failure is only printed, while a native library that cannot be
			// loaded is reported to the user. The other analysis commands below follow the same
			// pattern.
			handler = getAnalysisHandler();
			FileEx file = handler.doDescriptive(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doFrequency() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doFrequency(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doOneSample() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doOneSample(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doPairedSample() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doPairedSample(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doIndependentSample() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doIndependentSample(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doMatchedSample() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doMatchedSample(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doTwoWay() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doTwoWay(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doOneAnova() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doOneAnova(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doTwoAnova() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doTwoAnova(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doLinearAnova() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doLinearAnova(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doFactor() {
		AnalysisHandler handler = null;
		try {
			handler = getAnalysisHandler();
			FileEx file = handler.doFactor(this);
			if (file != null) {
				firePropertyChange("analysis", null, file);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			EQSUtilities.showErrorMsg(this, "Failed to load library EQS7Stat.dll", e);
		}
	}

	public void doCorrelation() {
		// dataPath is fixed before the loop, while each pass takes a new time stamp, so repeated
		// runs write separate output files.
		DataGridModelEx dataGridModel = getDataGridModelEx();
		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();

		CorrelationDialog dialog = new CorrelationDialog(dataGridModel,
			"Covariance/Correlation Matrix", EQSUtilities.getJFrame());
		while (true) {
			if (dialog.showDialog() != JOptionPane.OK_OPTION) {
				return;
			}

			String timeStamp = EQSUtilities.getTimeString();
			int[] indices = dataGridModel.getColumnIndices(dialog.getVariables());
			boolean isCreateData = dialog.isCreateData();

			// save data
			if (isModified()) {
				// The native routine reads the file, so modified data is written first and
				// waitForSave blocks until the writer thread ends.
				doSave();
				waitForSave();
			}

			// The selected row indices go to the native routine; an empty array is passed when no
			// row is selected.
			int[] selectedRows = getSelectedRows();
			StatisticsNative.doCorrelation(dataPath, timeStamp,
				indices.length, indices, dialog.getDataProcess(),
				dialog.getMatrixType(), dialog.hasCronbatch(), isCreateData,
				selectedRows.length, selectedRows);

			// new window to open create data
			if (isCreateData) {
				String matrixPath = dataFile.getParent() + System.getProperty("file.separator") + "Matrix.dss";
				FileEx matrixFile = new FileEx(matrixPath, FileEx.FileType.DATA);
				try {
					// A tab still showing an earlier Matrix.dss is closed, so the new matrix is read.
					DataTabbedPanel.getInstance().removeTab(matrixFile);
					DataTabbedPanel.getInstance().openData(matrixFile);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
			}

			openOutput(dataFile, dataPath, timeStamp);
			// The dialog is shown again for as long as its repeat option is set.
			if (!dialog.isRepeat()) {
				break;
			}
		}
	}

	public void doStandardRegression() {
		doRegression(1, "Standard Multiple Regression");
	}

	public void doHierarchicalRegression() {
		doRegression(2, "Hierarchical Multiple Regression");
	}

	/**
	 * Shared by standard and hierarchical regression; regression is the code passed on to the
	 * native routine. yest and resid have one slot per grid row and are filled by
	 * StatisticsNative.doRegression.
	 */
	private void doRegression(int regression, String title) {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		RegressionStdDialog dialog = new RegressionStdDialog(dataGridModel, title, EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return;
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();
		double[] yest = new double[dataGridModel.getRowCount()];
		double[] resid = new double[dataGridModel.getRowCount()];

		String timeStamp = EQSUtilities.getTimeString();
		int depIndex = dataGridModel.getColumnIndex(dialog.getDepVariable());
		int[] indIndices = dataGridModel.getColumnIndices(dialog.getIndVariables());
		boolean addEstimate = dialog.isAddEstimate();
		// Saved after the dialog closes, so the data file matches the grid before the native call
		// reads it.
		if (isModified()) {
			doSave();
			waitForSave();
		}

		int[] selectedRows = getSelectedRows();
		StatisticsNative.doRegression(dataPath, timeStamp,
			depIndex, indIndices.length, indIndices, addEstimate, yest, resid,
			regression, selectedRows.length, selectedRows);
		if (addEstimate) {
			// Add columns YEST and RESID
			ArrayList<Double> yestList = new ArrayList<Double>();
			ArrayList<Double> residList = new ArrayList<Double>();
			for (int row = 0; row < dataGridModel.getRowCount(); row++) {
				yestList.add(yest[row]);
				residList.add(resid[row]);
			}
			// The suffix is one more than the number of column names that start with YEST: with
			// YEST1 present, the new pair is YEST2 and RESID2.
			int index = 1;
			String[] names = dataGridModel.getColumnNames();
			for (String name : names) {
				if (name.startsWith("YEST")) {
					index++;
				}
			}
			int col = dataGridModel.getColumnCount();
			// The estimates and residuals are appended as two Double columns at the end of the
			// model.
			dataGridModel.addColumn(col, yestList);
			dataGridModel.setColumnClass(Double.class, col);
			dataGridModel.setColumnName("YEST" + index, col);
			col++;
			dataGridModel.addColumn(col, residList);
			dataGridModel.setColumnClass(Double.class, col);
			dataGridModel.setColumnName("RESID" + index, col);
		}

		openOutput(dataFile, dataPath, timeStamp);
	}

	/**
	 * Same flow as doRegression, with the step direction and the step criterion added.
	 */
	public void doStepwiseRegression() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		RegressionStepDialog dialog = new RegressionStepDialog(dataGridModel,
			"Stepwise Multiple Regression", EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return;
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();
		double[] yest = new double[dataGridModel.getRowCount()];
		double[] resid = new double[dataGridModel.getRowCount()];

		String timeStamp = EQSUtilities.getTimeString();
		int depIndex = dataGridModel.getColumnIndex(dialog.getDepVariable());
		int[] indIndices = dataGridModel.getColumnIndices(dialog.getIndVariables());
		boolean addEstimate = dialog.isAddEstimate();
		boolean forward = dialog.isStepForward();
		double step = dialog.getStepwise();
		if (isModified()) {
			doSave();
			waitForSave();
		}

		int[] selectedRows = getSelectedRows();
		StatisticsNative.doRegressionStep(dataPath, timeStamp,
			depIndex, indIndices.length, indIndices, forward, step,
			addEstimate, yest, resid, selectedRows.length, selectedRows);
		if (addEstimate) {
			// Add columns YEST and RESID
			ArrayList<Double> yestList = new ArrayList<Double>();
			ArrayList<Double> residList = new ArrayList<Double>();
			for (int row = 0; row < dataGridModel.getRowCount(); row++) {
				yestList.add(yest[row]);
				residList.add(resid[row]);
			}
			int index = 1;
			String[] names = dataGridModel.getColumnNames();
			for (String name : names) {
				if (name.startsWith("YEST")) {
					index++;
				}
			}
			int col = dataGridModel.getColumnCount();
			dataGridModel.addColumn(col, yestList);
			dataGridModel.setColumnClass(Double.class, col);
			dataGridModel.setColumnName("YEST" + index, col);
			col++;
			dataGridModel.addColumn(col, residList);
			dataGridModel.setColumnClass(Double.class, col);
			dataGridModel.setColumnName("RESID" + index, col);
		}

		openOutput(dataFile, dataPath, timeStamp);
	}

	public void doNonparametric() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		NonparametricDialog dialog = new NonparametricDialog(dataGridModel,
			"Nonparametric Statistics", EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return;
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();

		String timeStamp = EQSUtilities.getTimeString();
		// The group variable and the test variables go to the native routine by column index.
		int groupIndex = dataGridModel.getColumnIndex(dialog.getGroupVariable());
		int[] testVariableIndices = dataGridModel.getColumnIndices(dialog.getTestVariables());
		String useCase = dialog.getUseCase();
		int type = dialog.getTestType();
		if (isModified()) {
			doSave();
			waitForSave();
		}

		int[] selectedRows = getSelectedRows();
		StatisticsNative.doNonparametric(dataPath, timeStamp,
			testVariableIndices.length, testVariableIndices, groupIndex,
			useCase, type, selectedRows.length, selectedRows);
		openOutput(dataFile, dataPath, timeStamp);
	}

	public void doMissingDiagnosis() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		// Refused when rows are selected, because the native call here takes no row list.
		if (getSelectedRows().length > 0) {
			JOptionPane.showMessageDialog(this, "You can not use selected data to perform Missing Data Analysis.");
			return;
		}

		int rowCount = dataGridModel.getRowCount();
		int colCount = dataGridModel.getColumnCount();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		int missingRows;
		boolean noMissingIgnore = false;
		boolean allMissing = false;
		for (int col = 0; col < colCount; col++) {
			// Only digital columns count, and a column with some but not all of its cells missing
			// is passed on.
			if (!dataGridModel.isDigitalColumn(col)) {continue;}
			missingRows = 0;
			for (int row = 0; row < rowCount; row++) {
				if (dataGridModel.isMissingValueAt(row, col)) {
					missingRows++;
				}
			}

			// A column with no missing cells, or with all cells missing, is left out. The first
			// such column of each kind asks whether to stop asking about that kind; answering No
			// asks again at the next one. With zero rows, every column falls into the no-missing
			// branch.
			if (missingRows == 0 && !noMissingIgnore) {
				String msg = String.format("Variable %s is not used because it has no missing data.\n  Ignore all other variables without missing cells?",
					dataGridModel.getColumnName(col));
				int ret = JOptionPane.showConfirmDialog(this, msg, "Missing Cells Option", JOptionPane.YES_NO_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					noMissingIgnore = true;
				}
			} else if (missingRows == rowCount && !allMissing) {
				String msg = String.format("Variable %s is not used because it has all missing data.\n  Ignore all other variables with all missing?",
					dataGridModel.getColumnName(col));
				int ret = JOptionPane.showConfirmDialog(this, msg, "Missing Cells Option", JOptionPane.YES_NO_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					allMissing = true;
				}
			} else {
				if (missingRows > 0 && missingRows < rowCount) {
					indices.add(col);
				}
			}
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		// The column indices are copied into an int array for the native call.
		int[] selections = new int[indices.size()];
		for (int i = 0; i < indices.size(); i++) {
			selections[i] = indices.get(i);
		}

		if (isModified()) {
			doSave();
			waitForSave();
		}

		StatisticsNative.doMissingDiagnosis(dataPath, timeStamp, selections.length, selections);
		openOutput(dataFile, dataPath, timeStamp);
	}

	public void doMeanImputation() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		if (getSelectedRows().length > 0) {
			JOptionPane.showMessageDialog(this, "You can not use selected data to perform Missing Data Analysis.");
			return;
		}

		// Mean imputation first lets the native routine write its report, then replaces the
		// missing cells in the grid itself.
		MissingMeanDialog dialog = new MissingMeanDialog(dataGridModel, "Mean Imputation", EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}

		if (isModified()) {
			doSave();
			waitForSave();
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();

		String timeStamp = EQSUtilities.getTimeString();
		int[] indices = dataGridModel.getColumnIndices(dialog.getVariables());
		int groupIndex = dataGridModel.getColumnIndex(dialog.getGroupVariable());
		boolean meanReplacing = dialog.isMeanReplacing();
		// With mean replacing, the group index sent is -1.
		StatisticsNative.doMissingMean(dataPath, timeStamp,
			indices.length, indices, (meanReplacing) ? -1 : groupIndex);

		openOutput(dataFile, dataPath, timeStamp);
		// replace missing values.
		if (meanReplacing) {
			// Each chosen column's missing cells get the column mean, or the mean of their group
			// in the groupIndex column.
			for (int i = 0; i < indices.length; i++) {
				dataGridModel.replaceColumnMean(indices[i]);
			}
		} else {
			for (int i = 0; i < indices.length; i++) {
				dataGridModel.replaceColumnGroupMean(indices[i], groupIndex);
			}
		}
	}

	public void doRegressionImputation() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		if (getSelectedRows().length > 0) {
			JOptionPane.showMessageDialog(this, "You can not use selected data to perform Missing Data Analysis.");
			return;
		}

		MissingRegressionDialog dialog = new MissingRegressionDialog(dataGridModel,
			"Regression Imputation", EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {
			return;
		}

		if (isModified()) {
			doSave();
			waitForSave();
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();
		double[] yest = new double[dataGridModel.getRowCount()];
		double[] resid = new double[dataGridModel.getRowCount()];
		String timeStamp = EQSUtilities.getTimeString();
		int depIndex = dataGridModel.getColumnIndex(dialog.getDepVariable());
		int[] indIndices = dataGridModel.getColumnIndices(dialog.getIndVariables());
		// The number of times and the seed go to the native routine. The estimates and residuals
		// always become new YEST and RESID columns, named as in doRegression.
		int ntimes = dialog.getNumber();
		double seed = dialog.getSeed();
		StatisticsNative.doMissingRegression(dataPath, timeStamp,
			depIndex, indIndices.length, indIndices, ntimes, seed, yest, resid);

		// Add columns YEST and RESID
		ArrayList<Double> yestList = new ArrayList<Double>();
		ArrayList<Double> residList = new ArrayList<Double>();
		for (int row = 0; row < dataGridModel.getRowCount(); row++) {
			yestList.add(yest[row]);
			residList.add(resid[row]);
		}
		int index = 1;
		String[] names = dataGridModel.getColumnNames();
		for (String name : names) {
			if (name.startsWith("YEST")) {
				index++;
			}
		}
		int col = dataGridModel.getColumnCount();
		dataGridModel.addColumn(col, yestList);
		dataGridModel.setColumnClass(Double.class, col);
		dataGridModel.setColumnName("YEST" + index, col);
		col++;
		dataGridModel.addColumn(col, residList);
		dataGridModel.setColumnClass(Double.class, col);
		dataGridModel.setColumnName("RESID" + index, col);

		openOutput(dataFile, dataPath, timeStamp);
	}

	public void doEMImputation() {
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		if (getSelectedRows().length > 0) {
			JOptionPane.showMessageDialog(this, "You can not use selected data to perform Missing Data Analysis.");
			return;
		}

		MissingEMDialog dialog = new MissingEMDialog(this, "EM Imputation", EQSUtilities.getJFrame());
		if (dialog.showDialog() != JOptionPane.OK_OPTION) {return;}

		if (isModified()) {
			doSave();
			waitForSave();
		}

		FileEx dataFile = getFile();
		String dataPath = dataFile.getAbsolutePath();
		String timeStamp = EQSUtilities.getTimeString();
		int[] indices = dataGridModel.getColumnIndices(dialog.getVariables());
		boolean createMatrix = true;
		// The native routine writes MissingEM.dat next to the data file and, with createMatrix
		// set, also writes Matrix.dss.
		StatisticsNative.doMissingEM(dataPath, timeStamp, indices.length, indices, createMatrix);
		String fname = dataFile.getParent() + System.getProperty("file.separator") + "MissingEM.dat";
		File tempEMFile = new File(fname);
		try {
			Scanner in = new Scanner(tempEMFile);
			int col = -1;
			int row = -1;
			Double value = null;
			String[] tokens;
			while (in.hasNextLine()) {
				String s = in.nextLine();
				tokens = s.split(",");
				if (tokens.length == 1) {
					col = Integer.parseInt(tokens[0]);
				} else if (tokens.length == 2) {
					row = Integer.parseInt(tokens[0]);
					value = Double.parseDouble(tokens[1]);
					dataGridModel.setValueAt(value, row, col);
				} else {
					String msg = String.format("Error data '%s' in the covariance matrix data\n %s", s, fname);
					JOptionPane.showMessageDialog(this, msg);
					break;
				}
			}

			in.close();
			// The temporary file is deleted once it has been read.
			tempEMFile.delete();
			this.invalidate();
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this, String.format("Failed to open covariance matrix data file\n %s", fname));
		}

		if (createMatrix) {
			String matrixPath = dataFile.getParent() + System.getProperty("file.separator") + "Matrix.dss";
			FileEx matrixFile = new FileEx(matrixPath, FileEx.FileType.DATA);
			try {
				DataTabbedPanel.getInstance().removeTab(matrixFile);
				DataTabbedPanel.getInstance().openData(matrixFile);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
		}

		openOutput(dataFile, dataPath, timeStamp);
	}

	public void doIntraclass() {
		if (isModified()) {
			doSave();
		}

		System.out.println("Do Intraclass Correlation");
	}

	/**
	 * The output path is the data path cut before the last occurrence of its extension, followed
	 * by an underscore, the time stamp and .out. If the extension comes back as .dat, /x/s.dat
	 * with stamp T gives /x/s_T.out. The file is published as analysis.
	 */
	private void openOutput(FileEx dataFile, String path, String timeStamp) {
		String dataFileExtension = FileFactory.getFileExtension(dataFile);
		String outFilename = path.substring(0, path.lastIndexOf(dataFileExtension)) + "_" + timeStamp + ".out";
		firePropertyChange("analysis", null, new FileEx(outFilename, FileEx.FileType.OUTPUT));
	}

	public void doAreaChart() {
		LineChartDialog dialog = new LineChartDialog();
		dialog.setListData(getDataGridModelEx().getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
			"Area Chart") != 0) {
			return;
		}

		String[] columnNames = dialog.getSelectedStrings();
		// Area charts go through the shared multi-variable model with chart code 2.
		ChartModel chartModel = createMultiVariableChartModel(this, columnNames, 2);
		if (chartModel == null) {return;}
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doBarChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		BarChartDialog dialog = new BarChartDialog();
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
			"Bar Chart") != 0) {
			return;
		}

		String variableName = dialog.getVariableName();
		// The values keep one slot per considered row, with null for missing cells, so they line
		// up with the group values.
		ArrayList<Double> values = getSelDigitalColumnValues(variableName);
		String groupName = dialog.getGroupName();
		Vector<Object> groupValue = new Vector<Object>(groupName.length() > 0 ? getSelColumnValues(groupName) : values);
		// the bars count the cases with a value and, when grouped, a group
		for (int i = values.size() - 1; i >= 0; i--) {
			// Walking backwards keeps the indices of entries not yet visited valid during removal.
			// Without a group, the group list is a copy of the values, so only missing values are
			// dropped.
			if (values.get(i) == null || groupValue.get(i) == null) {
				values.remove(i);
				groupValue.remove(i);
			}
		}
		if (values.size() == 0) {
			JOptionPane.showMessageDialog(this, "All data is missing or no data is in selection");
			return;
		}

		// Sequence yields the next number for this file path and chart code;
		// createItemScatterChart shows such a number in its chart title.
		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 7);
		BarChartModel chartModel = new BarChartModel(variableName, values, sequence);
		chartModel.setVertical(dialog.isVeritcal());
		chartModel.setPercentage(dialog.isPercentage());
		chartModel.setPlain(dialog.isPlain());
		chartModel.setParallel(dialog.isParallel());
		chartModel.setGroupName(groupName);
		if (groupName.length() > 0) {
			chartModel.setGroupValue(groupValue);
		}
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doLineChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		LineChartDialog dialog = new LineChartDialog();
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
			"Line Chart") != 0) {
			return;
		}

		String[] columnNames = dialog.getSelectedStrings();
		MultiVariableChartModel chartModel = createMultiVariableChartModel(this, columnNames, 1);
		if (chartModel == null) {return;}
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	/**
	 * The chart model stays bound to the data model through two listeners, so later edits reach
	 * the chart. A structural change reloads whole columns by name and skips names that no longer
	 * exist. Cell events of type 4 push single values. The chart keeps the rows it was drawn from:
	 * the rows selected then, or all rows when at most one was selected.
	 */
	private MultiVariableChartModel createMultiVariableChartModel(JDataGridEx dataGrid, String[] columnNames, final int chartType) {
		// The rows are fixed when the chart is made: at most one selected row means all rows,
		// which is stored as null. A column with no considered rows stops the process with a
		// message and returns null.
		final DataGridModelEx dataGridModel = getDataGridModelEx();
		final int[] rows = dataGrid.getSelectedRowCount() <= 1 ? null : dataGrid.getSelectedRows();
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		for (String colName : columnNames) {
			ArrayList<Double> vs = dataGrid.getSelDigitalColumnValues(colName);
			if (vs.size() == 0) {
				String msg = String.format("For variable: %s, All data is empty or no data is in the selection", colName);
				JOptionPane.showMessageDialog(dataGrid, msg);
				return null;
			}
			values.add(vs);
		}

		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), chartType);
		final MultiVariableChartModel chartModel = new MultiVariableChartModel(
			columnNames, values, chartType, sequence);

		dataGridModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				String[] names = chartModel.getVariables();
				for (int index = 0; index < names.length; index++) {
					int column = dataGridModel.getColumnIndex(names[index]);
					if (column >= 0) {
						chartModel.setValueAt(dataGrid.getDigitalColumnValues(column, rows), index);
					}
				}
			}
		});

		dataGridModel.addDataGridModelListener(new DataGridModelListener() {
			public void cellChanged(DataGridModelEvent e) {
				if (e.getType() != 4) {return;}
				// With rows 2, 5 and 9, an edit at row 5 updates chart position 1, while an edit
				// at row 6 gives a negative search result and is skipped. binarySearch needs the
				// rows in ascending order, which is how getSelectedRows returns them.
				for (int c = e.getFirstColumn(); c <= e.getLastColumn(); c++) {
					String columnName = dataGridModel.getColumnName(c);
					if (!Arrays.asList(chartModel.getVariables()).contains(columnName)) {continue;}
					for (int r = e.getFirstRow(); r <= e.getLastRow(); r++) {
						// a row the chart was drawn from stands at its place among those rows
						int row = rows == null ? r : Arrays.binarySearch(rows, r);
						// Cell values of the columns the chart shows are cast to Double.
						if (row >= 0) {chartModel.setValueAt(columnName, row, (Double) dataGrid.getValueAt(r, c));}
					}
				}
			}
		});

		return chartModel;
	}

	public void doPieChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		PieChartDialog dialog = new PieChartDialog();
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
			"Pie Plot") != 0) {
			return;
		}

		int column = dialog.getSelectedIndex();
		String name = dataGridModel.getColumnName(column);
		Collection<Double> values = getSelDigitalColumnValues(name);
		values.removeIf(v -> v == null); // missing values are left out
		if (values.size() == 0) {
			JOptionPane.showMessageDialog(this, "All data is missing or no data is in selection");
			return;
		}
		// The count of each distinct value goes to the PieChartModel.
		Map<Object, Integer> map = Statistics.getFrequencies(values);
		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 6);
		PieChartModel chartModel = new PieChartModel(name, map, sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doBoxChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		LineChartDialog dialog = new LineChartDialog();
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
			"Box Chart") != 0) {
			return;
		}

		String[] columnNames = dialog.getSelectedStrings();
		// Each chosen column must have at least one considered row; otherwise the chart is
		// abandoned with a message.
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		for (String colName : columnNames) {
			ArrayList<Double> vs = getSelDigitalColumnValues(colName);
			if (vs.size() == 0) {
				String msg = String.format("For variable: %s, All data is empty or no data is in the selection", colName);
				JOptionPane.showMessageDialog(this, msg);
				return;
			}

			values.add(vs);
		}

		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 13);
		MultiVariableChartModel chartModel = new BoxChartModel(columnNames, values, 13, sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doErrorChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		ErrorChartDialog dialog = new ErrorChartDialog(dataGridModel, EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() != JOptionPane.OK_OPTION) {return;}
		String[] columnNames = dialog.getSelectedVariables();
		ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
		for (String colName : columnNames) {
			ArrayList<Double> vs = getSelDigitalColumnValues(colName);
			if (vs.size() == 0) {
				String msg = String.format("For variable: %s, All data is empty or no data is in the selection", colName);
				JOptionPane.showMessageDialog(this, msg);
				return;
			}

			values.add(vs);
		}
		Collection<Object> groupValues = null;
		boolean grouping = dialog.isGroup();
		String groupVariable = dialog.getGroupVariable();
		if (grouping) {
			// The group values come from the same considered rows, so they line up with the
			// values.
			groupValues = getSelColumnValues(groupVariable);
		}

		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 14);
		ErrorChartModel chartModel = new ErrorChartModel(columnNames, values,
			grouping, groupVariable, groupValues, 14, sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doMissingChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		// The sequence number is taken before the dialog is shown.
		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 0);
		MissingChartDialog dialog = new MissingChartDialog(dataGridModel, EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() != JOptionPane.OK_OPTION) {return;}

		MissingChartModel chartModel = new MissingChartModel(dataGridModel, getSelectedRows(), sequence,
			dialog.isExcludeCase(), dialog.getExcludePercent(), dialog.isDisplayZscore(),
			dialog.isDisplayUnivariate(), dialog.getUnivariateStd());
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		// After the chart model is built, the selection is cleared. If the model excludes rows,
		// the rows it keeps are then selected across all columns; otherwise the selection stays
		// empty.
		clearSelection();

		if (chartModel.isExcludeRows()) {
			int rowCount = getRowCount();
			int columnCount = getColumnCount();
			for (int row = 0; row < rowCount; row++) {
				if (!chartModel.isExcludeRow(row)) {
					changeSelection(row, row, 0, columnCount, 0, 0, 0, 0, true, false, false);
				}
			}
		}

		firePropertyChange("chart", null, chartPanel);
	}

	public void doNPChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		NPChartDialog dialog = new NPChartDialog(dataGridModel.getColumnNames(), EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() != JOptionPane.OK_OPTION) {return;}

		String variableName = dialog.getVariable();
		Collection<Double> values = getSelDigitalColumnValues(variableName);
		if (values.size() == 0) {
			JOptionPane.showMessageDialog(this, "All data is missing or no data is in selection");
			return;
		}

		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 10);
		OneVariableChartModel chartModel = new OneVariableChartModel(10,
			"Normal Probability Chart", variableName, values, sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doQuantileChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		QuantileChartDialog dialog = new QuantileChartDialog(dataGridModel, EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() == JOptionPane.CANCEL_OPTION) {return;}

		String name = dialog.getVariable();
		ArrayList<Double> values = getSelDigitalColumnValues(name);
		values.removeIf(v -> v == null); // missing values are left out
		if (values.size() == 0) {
			JOptionPane.showMessageDialog(this, "All data is missing or no data is in selection");
			return;
		}

		// Sorted ascending for the quantile chart.
		Collections.sort(values);
		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 8);
		OneVariableChartModel chartModel = new OneVariableChartModel(8,
			"Quantile Chart", name, values, sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doQQuantileChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		QQChartDialog dialog = new QQChartDialog(dataGridModel, EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() == JOptionPane.CANCEL_OPTION) {return;}

		String xVariable = dialog.getXVariable();
		ArrayList<Double> xValues = getSelDigitalColumnValues(xVariable);
		String yVariable = dialog.getYVariable();
		ArrayList<Double> yValues = getSelDigitalColumnValues(yVariable);
		for (int i = xValues.size() - 1; i >= 0; i--) { // rows missing either value are left out
			if (xValues.get(i) == null || yValues.get(i) == null) { xValues.remove(i); yValues.remove(i); }
		}
		// Each list is sorted on its own after the paired removal, so the chart compares the two
		// variables rank by rank, not row by row.
		Collections.sort(xValues);
		Collections.sort(yValues);
		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 9);
		QQChartModel chartModel = new QQChartModel(xVariable, xValues, yVariable, yValues, sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doSurfaceChart() {
		// Uses only the dialog's ranges, function and matrix, and none of the grid data.
		SurfaceChartDialog dialog = new SurfaceChartDialog(EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() == JOptionPane.CANCEL_OPTION) {return;}
		SurfaceChartModel chartModel = new SurfaceChartModel("Surface Chart",
			dialog.getXStart(), dialog.getXEnd(), dialog.getYStart(),
			dialog.getYEnd(), dialog.getFunction());
		chartModel.setMatrix(dialog.getMatrix());
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doScatterChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		MultiChartPanel chartPanel = null;
		// grid row of each point of an ordinary scatter chart
		final Vector<Integer> rows = new Vector<Integer>();
		// Plot data uses the item scatter chart and leaves rows empty, so a point index is then
		// the grid row itself.
		if (dataGridModel.isPlotData()) {
			chartPanel = createItemScatterChart(this);
		} else {
			chartPanel = createScatterChart(this, rows);
		}
		if (chartPanel == null) {return;}

		ScatterChart2D scatterChart = (ScatterChart2D) chartPanel.getChart(0);
		final PointSelector pointSelector = scatterChart.getPointSelector();
		pointSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] indices = pointSelector.getSelectedEntityIndices();
				Color color = Color.WHITE;
				String command = e.getActionCommand();
				// Points reported with the REMOVED command turn their rows red; any other command
				// turns them white.
				if (command.compareToIgnoreCase("REMOVED") == 0) {
					color = Color.RED;
				}

				for (int i = 0; i < indices.length; i++) {
					setRowBackground(rows.isEmpty() ? indices[i] : rows.get(indices[i]), color);
				}
			}
		});

		firePropertyChange("chart", null, chartPanel);
	}

	private MultiChartPanel createItemScatterChart(JDataGridEx dataGrid) {
		if (dataGrid == null) {
			throw new NullPointerException("The data grid must be not null");
		}
		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();
		if (!dataGridModel.isPlotData()) {
			throw new IllegalArgumentException("It is not a plot data");
		}

		// Column 0 holds each row's run number. For every chosen run, the parameter column's
		// values in that run's rows form one series named RUN# followed by the run. For example,
		// runs 1 and 3 with X index 1 give RUN#3.
		int rowCount = dataGridModel.getRowCount();
		int sequence = Sequence.nextValue(dataGrid.getFile().getAbsolutePath(), 16);
		ItemChartModel itemChartModel = null;
		try {
			com.caldalia.chart.PlotDataGridModel plotDataModel = (com.caldalia.chart.PlotDataGridModel) dataGridModel;
			itemChartModel = new ItemChartModel(plotDataModel, sequence, 16);
		} catch (DataFormatException e) {
			JOptionPane.showMessageDialog(dataGrid, e.getMessage());
			return null;
		}

		int[] runIndices = itemChartModel.getDistinctRunIndices();
		String[] variableNames = dataGridModel.getColumnNames();
		Vector<String> filtedNames = new Vector<String>();
		for (int col = 0; col < variableNames.length; col++) {
			// Only DIGITAL_DATA columns are offered as parameters.
			if (dataGridModel.getColumnType(col) == EQS6Constants.DIGITAL_DATA) {
				filtedNames.add(variableNames[col]);
			}
		}

		ItemScatterChartDialog dialog = new ItemScatterChartDialog(filtedNames, runIndices);
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
			dataGrid), "Item Scatter Chart") != 0) {
			return null;
		}

		int column = dataGridModel.getColumnIndex(dialog.getParameter());
		// x value
		int[] xIndices = dialog.getXRunIndices();
		Vector<Vector<Object>> xData = new Vector<Vector<Object>>();
		Vector<String> xNames = new Vector<String>();
		for (int i = 0; i < xIndices.length; i++) {
			xNames.add(new String("RUN#" + runIndices[xIndices[i]]));
			Vector<Object> vector = new Vector<Object>();
			for (int row = 0; row < rowCount; row++) {
				int run = ((Number) dataGridModel.getValueAt(row, 0)).intValue();
				if (run == runIndices[xIndices[i]]) {
					vector.add(dataGridModel.getValueAt(row, column));
				}
			}
			xData.add(vector);
		}

		// y value
		int[] yIndices = dialog.getYRunIndices();
		Vector<Vector<Object>> yData = new Vector<Vector<Object>>();
		Vector<String> yNames = new Vector<String>();
		for (int i = 0; i < yIndices.length; i++) {
			yNames.add(new String("RUN#" + runIndices[yIndices[i]]));
			Vector<Object> vector = new Vector<Object>();
			for (int row = 0; row < rowCount; row++) {
				int run = ((Number) dataGridModel.getValueAt(row, 0)).intValue();
				if (run == runIndices[yIndices[i]]) {
					vector.add(dataGridModel.getValueAt(row, column));
				}
			}
			yData.add(vector);
		}

		ScatterChartModel chartModel = new ScatterChartModel(xNames, xData, yNames, yData, sequence, true);
		chartModel.setChartTitle("Scatter Chart with " + dialog.getParameter() + " " + sequence);
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		return chartPanel;
	}

	private MultiChartPanel createScatterChart(JDataGridEx dataGrid, Vector<Integer> rows) {
		DataGridModelEx dataGridModel = dataGrid.getDataGridModelEx();
		ScatterChartDialog dialog = new ScatterChartDialog();
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
			dataGrid), "Scatter Chart") != 0) {
			return null;
		}

		// The dialog lists hold ComparableValue items; their text is the variable name.
		Vector<String> xNames = new Vector<String>();
		for (Object x : dialog.getXVariables()) xNames.add(x.toString());
		Vector<String> yNames = new Vector<String>();
		for (Object y : dialog.getYVariables()) yNames.add(y.toString());
		String groupName = dialog.getGroupVariable();
		// A case with a missing X, Y or group cell is left out, so the columns stay paired by row.
		Vector<String> names = new Vector<String>(xNames);
		names.addAll(yNames);
		if (groupName != null && groupName.length() > 0) names.add(groupName);
		for (int row = 0; row < dataGridModel.getRowCount(); row++) {
			boolean missing = false;
			for (String name : names) missing |= dataGridModel.isMissingValueAt(row, dataGridModel.getColumnIndex(name));
			if (!missing) rows.add(row);
		}
		if (rows.size() == 0) {
			JOptionPane.showMessageDialog(this, "All data is missing or no data is in selection");
			return null;
		}
		Vector<Vector<Object>> xData = new Vector<Vector<Object>>();
		for (String name : xNames) {
			xData.add(getColumnValues(dataGridModel, name, rows));
		}

		Vector<Vector<Object>> yData = new Vector<Vector<Object>>();
		for (String name : yNames) {
			yData.add(getColumnValues(dataGridModel, name, rows));
		}

		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 11);
		ScatterChartModel chartModel = null;
		// With a group variable, its values at the same rows also go to the chart model.
		if (groupName != null && groupName.length() > 0) {
			Vector groupValue = new Vector();
			groupValue.addAll(getColumnValues(dataGridModel, groupName, rows));
			chartModel = new ScatterChartModel(xNames, xData, yNames, yData,
				groupName, groupValue, sequence, false);
		} else {
			chartModel = new ScatterChartModel(xNames, xData, yNames, yData, sequence, false);
		}

		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		return chartPanel;
	}

	/**
	 * Looks the column up by name for each row and reads the raw model values at the given rows,
	 * in the order given.
	 */
	private static Vector<Object> getColumnValues(DataGridModelEx dataGridModel, String name, Vector<Integer> rows) {
		Vector<Object> values = new Vector<Object>();
		for (int row : rows) values.add(dataGridModel.getValueAt(row, dataGridModel.getColumnIndex(name)));
		return values;
	}

	public void doHistogramChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		HistogramChartDialog dialog = new HistogramChartDialog(dataGridModel, EQSUtilities.getJFrame());
		dialog.showDialog();
		if (dialog.getRetOption() != JOptionPane.OK_OPTION) {return;}
		String variableName = dialog.getVariable();
		Collection<Double> values = getSelDigitalColumnValues(variableName);
		if (values.size() == 0) {
			JOptionPane.showMessageDialog(this, "All data is missing or no data is in selection");
			return;
		}

		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 3);
		HistogramChartModel chartModel = new HistogramChartModel(variableName, values, 3, sequence);

		// The curve options are checked in order and the first one set wins; if none is set, no
		// curve is drawn.
		if (dialog.isNormalCurve()) {
			chartModel.setNormalCurve();
		} else if (dialog.isCumulativeCurve()) {
			chartModel.setCumulativeCurve();
		} else if (dialog.isCombinedCurve()) {
			chartModel.setCombinedCurve();
		} else {
			chartModel.setNoneCurve();
		}
		chartModel.setRelativeFrequency(dialog.isRelativeFrequency());
		chartModel.setDefinedCategory(dialog.isDefinedCategory());
		chartModel.setCategoryCount(dialog.getCategoryCount());

		String groupName = dialog.getGroupVariable();
		chartModel.setGroupName(groupName);
		// An empty group name means no grouping.
		if (groupName.length() > 0) {
			chartModel.setGroupValue(new Vector<Object>(getSelColumnValues(dialog.getGroupVariable())));
		}

		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doItemChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		// Unlike the other chart commands, a missing model here throws an exception.
		if (dataGridModel == null) {
			throw new NullPointerException("The data grid model is null");
		}
		if (!dataGridModel.isPlotData()) {
			JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
				"The data grid is not a plot data");
			return;
		}
		int sequence = Sequence.nextValue(getFile().getAbsolutePath(), 16);
		ItemChartModel itemChartModel = null;
		try {
			com.caldalia.chart.PlotDataGridModel plotDataModel = (com.caldalia.chart.PlotDataGridModel) dataGridModel;
			itemChartModel = new ItemChartModel(plotDataModel, sequence, 16);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			MVLogger.log(Level.SEVERE, e.getMessage(), e);
			return;
		}
		ItemChartDialog dialog = new ItemChartDialog(EQSUtilities.getJFrame(), itemChartModel);
		dialog.pack();
		dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
		dialog.setVisible(true);
		// Only a return value of 1 from the dialog produces the chart.
		if (dialog.getReturnValue() != 1) {return;}
		MultiChartPanel chartPanel = new ItemChartPanel(itemChartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	public void doItemScoreChart() {
		DataGridModelEx dataGridModel = getDataGridModelEx();
		if (dataGridModel.isPlotData()) {
			JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this),
				"Can not plot item score frequency chart\n on a plot data");
			return;
		}
		ItemScoreChartDialog dialog = new ItemScoreChartDialog();
		dialog.setListData(dataGridModel.getColumnNames());
		if (dialog.showDialog(SwingUtilities.getAncestorOfClass(JFrame.class,
			this), "Item Score Frequency Chart") != 0) {
			return;
		}

		// The observed and predicted items become a two-variable chart with code 18.
		String[] columnNames = new String[2];
		columnNames[0] = dialog.getObservedItem();
		columnNames[1] = dialog.getPredictedItem();
		MultiVariableChartModel chartModel = createMultiVariableChartModel(this, columnNames, 18);
		if (chartModel == null) {return;}
		MultiChartPanel chartPanel = new MultiChartPanel(chartModel);
		firePropertyChange("chart", null, chartPanel);
	}

	/**
	 * Strings match ignoring case. Numbers match by the double value of their text, so Integer 3
	 * equals Double 3.0. Booleans match by value. Any other pair, including nulls, is unequal.
	 */
	private boolean compare(Object v1, Object v2) {
		if (v1 instanceof String) {
			return v1.toString().equalsIgnoreCase(v2.toString());
		} else if (v1 instanceof Number && v2 instanceof Number) {
			if (Double.parseDouble(v1.toString()) == Double.parseDouble(v2.toString())) {
				return true;
			} else {
				return false;
			}
		} else if (v1 instanceof Boolean && v2 instanceof Boolean) {
			if (((Boolean) v1).booleanValue() == ((Boolean) v2).booleanValue()) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	private int getActionColumn() {
		// Returns -1 when no column is selected, otherwise the lead column.
		return getColumnModel().getSelectionModel().isSelectionEmpty() ? -1 : getColumnModel().getSelectionModel().getLeadSelectionIndex();
	}

	private int getActionRow() {
		return getSelectionModel().isSelectionEmpty() ? -1 : getSelectionModel().getLeadSelectionIndex();
	}

	public Object getValueAt(int row, int column) {
		// Missing cells read as null through the grid, so the fill commands, charts and exports
		// all see null for them. A DataGridModelEx is required.
		DataGridModelEx model = getDataGridModelEx();
		if (model.isMissingValueAt(row, column)) return null;
		return super.getValueAt(row, column);
	}

	/**
	 * Returns all selected values on a column.<p>
	 * If at most one row is selected, the method returns all values on the column.
	 *
	 * @param col a column
	 * @return all selected values on a column
	 */
	public ArrayList<Object> getSelColumnValues(int col) {
		int rowCount = getRowCount();
		// At most one selected row means every row is used. Missing cells give null, so positions
		// line up with parallel lists built from other columns.
		int selections = getSelectedRowCount();
		ArrayList<Object> data = new ArrayList<Object>();
		for (int row = 0; row < rowCount; row++) {
			if (selections <= 1 || isRowSelected(row)) {
				if (isMissingValueAt(row, col)) {
					data.add(null);
				} else {
					data.add(getValueAt(row, col));
				}
			}
		}

		return data;
	}

	/**
	 * Returns all selected values on a column.<p>
	 * If at most one row is selected, the method returns all values on the column.
	 *
	 * @param col a column
	 * @return all selected values on a column
	 */
	public ArrayList<Double> getSelDigitalColumnValues(int col) {
		// Passes the selected rows, in the ascending order getSelectedRows returns them, or null
		// for all rows.
		return getDigitalColumnValues(col, getSelectedRowCount() <= 1 ? null : getSelectedRows());
	}

	/**
	 * Returns the values on a column at the given rows, in ascending order, or at all rows when
	 * rows is null.
	 */
	private ArrayList<Double> getDigitalColumnValues(int col, int[] rows) {
		int rowCount = getRowCount();
		ArrayList<Double> data = new ArrayList<Double>();
		for (int row = 0; row < rowCount; row++) {
			// binarySearch needs the rows in ascending order, and each present value must be a
			// Double.
			if (rows == null || Arrays.binarySearch(rows, row) >= 0) {
				if (isMissingValueAt(row, col)) {
					data.add(null);
				} else {
					data.add((Double) getValueAt(row, col));
				}
			}
		}

		return data;
	}

	/**
	 * Returns all selected values on a column.<p>
	 * If at most one row is selected, the method returns all values on the column.
	 *
	 * @param name a column name
	 * @return all selected values on a column
	 */
	public ArrayList<Object> getSelColumnValues(String name) {
		int column = getDataGridModelEx().getColumnIndex(name);
		return getSelColumnValues(column);
	}

	/**
	 * Returns all selected values on a column.<p>
	 * If at most one row is selected, the method returns all values on the column.
	 *
	 * @param name a column name
	 * @return all selected values on a column
	 */
	public ArrayList<Double> getSelDigitalColumnValues(String name) {
		int column = getDataGridModelEx().getColumnIndex(name);
		return getSelDigitalColumnValues(column);
	}

	public boolean isMissingValueAt(int row, int col) {
		return getDataGridModelEx().isMissingValueAt(row, col);
	}

	/**
	 * Returns indices of the selected rows that are not missing in all the given columns.
	 *
	 * If at most one row is selected, all rows are considered.
	 *
	 * @param cols an array of column indices
	 * @return indices of the rows that are selected and have at least one value present
	 */
	public int[] getIncompleteMissingRows(int[] cols) {
		// One present value among cols is enough to keep a row. With an empty cols array no row
		// is kept.
		ArrayList<Integer> rows = new ArrayList<Integer>();
		// For example, with cols 1 and 2, a row missing only column 1 is kept here but dropped by
		// getCompleteRows.
		int selections = getSelectedRowCount();
		for (int row = 0; row < getRowCount(); row++) {
			if (selections <= 1 || isRowSelected(row)) {
				boolean missing = true;
				for (int col : cols) {
					if (!isMissingValueAt(row, col)) {
						missing = false;
						break;
					}
				}
				if (!missing) {
					rows.add(row);
				}
			}
		}
		int[] indices = new int[rows.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = rows.get(i);
		}

		return indices;
	}

	/**
	 * Returns indices of complete rows in the selection.
	 *
	 * If at most one row is selected, all rows are considered.
	 *
	 * @param cols an array of column indices
	 * @return indices of the rows that are selected and no missing values
	 */
	public int[] getCompleteRows(int[] cols) {
		// A single missing value among cols drops the row. With an empty cols array every
		// considered row is kept.
		ArrayList<Integer> rows = new ArrayList<Integer>();
		int selections = getSelectedRowCount();
		for (int row = 0; row < getRowCount(); row++) {
			if (selections <= 1 || isRowSelected(row)) {
				boolean missing = false;
				for (int col : cols) {
					if (isMissingValueAt(row, col)) {
						missing = true;
						break;
					}
				}
				if (!missing) {
					rows.add(row);
				}
			}
		}
		int[] indices = new int[rows.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = rows.get(i);
		}

		return indices;
	}

	/**
	 * Returns all values on a column of the data grid model.
	 *
	 * @param variable a column of the data grid model
	 */
	public Object[] getColumnValues(String variable) {
		// Needs the installed model itself to be a DefaultDataGridModelEx, unlike
		// getDataGridModelEx, which looks through a sorter.
		DefaultDataGridModelEx model = (DefaultDataGridModelEx) getModel();
		return model.getColumnValues(variable).toArray(new Object[0]);
	}

	/**
	 * Returns the amount of space for a specific column of the data grid model.
	 *
	 * @param col a column of the data grid model
	 */
	public int getColumnLength(int col) {
		DefaultDataGridModelEx model = (DefaultDataGridModelEx) getModel();

		return model.getColumnLength(col);
	}

	/**
	 * Returns the index of a variable name.
	 *
	 * @param variable the name of a column
	 */
	public int getColumnIndex(String variable) {
		DefaultDataGridModelEx model = (DefaultDataGridModelEx) getModel();

		return model.getColumnIndex(variable);
	}

	/**
	 * Sets the column name.
	 * If name is <b>null</b> or empty, the name of the specified column is not changed.
	 *
	 * @param col  a column of the data grid model
	 * @param name a new name
	 */
	public void setColumnName(int col, String name) {
		if (name == null || name.length() == 0) {return;}
		DataGridModel model = getDataGridModel();
		String old = model.getColumnName(col);
		// An unchanged name returns before any width change.
		if (old.equals(name)) {return;}
		model.setColumnName(name, col);
		int fontSize = getFont().getSize();
		// The width follows the font rule of addListeners: size 12, a four-letter name and a
		// length of 3 give 48.
		setColumnWidth(col, fontSize * Math.max(name.length(), getColumnLength(col)));
	}

	public UndoManagerEx getUndoManagerEx() {
		if (undoManager != null) {return undoManager;}
		undoManager = new UndoManagerEx(this);
		return undoManager;
	}

	public boolean hasFocus() {
		KeyboardFocusManager manager =
			KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Only the permanent focus owner counts, so a temporary focus transfer away from the grid
		// does not change the answer.
		if (manager.getPermanentFocusOwner() == this) {
			return true;
		}
		return false;
	}

	/**
	 * Saves the data in the current file.
	 */
	public void doSave() {
		// save only starts the background write, so "save" listeners may run before the
		// data is fully on disk.
		try {
			// An IOException here comes from opening the file; errors during the write itself are
			// reported by the writer thread.
			save(getFile());
			firePropertyChange(SAVE_COMMAND, null, getFile());
		} catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}

	public void doSaveAs() {
		// The chooser preselects a FileFilterEx that accepts the current file, with the last match
		// winning, and proposes the current file as the target.
		File oldFile = getFile();
		JFileChooser chooser = FileFactory.getDataSaveFileChooser();

		if (getFile() != null) {
			FileFilter[] filters = chooser.getChoosableFileFilters();
			for (FileFilter filter : filters) {
				if (filter instanceof FileFilterEx && filter.accept(getFile())) {
					chooser.setFileFilter(filter);
				}
			}
		}

		chooser.setSelectedFile(getFile());

		Container frame = SwingUtilities.getAncestorOfClass(JFrame.class, this);
		if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {return;}

		try {
			//get file type
			FileEx.FileType fileType = FileEx.FileType.DATA;
			// The chosen filter decides the file type; a filter that is not a FileFilterEx keeps
			// DATA.
			FileFilter fileFilter = chooser.getFileFilter();
			if (fileFilter instanceof FileFilterEx) {
				fileType = FileFactory.getFileType(fileFilter);
			}

			FileEx newFile = new FileEx(chooser.getSelectedFile(), fileType);
			// DATA and EQS6_DATA files are saved and the grid is rebound to the new file. The
			// SPSS_DATA and EXCEL types write a copy, through the native library or exportExcel,
			// and keep the current binding.
			if (fileType == FileEx.FileType.DATA || fileType == FileEx.FileType.EQS6_DATA) {
				save(newFile);
				setFile(newFile);
			} else if (fileType == FileEx.FileType.SPSS_DATA) {
				SpssNative spss = null;
				try {
					spss = new SpssNative();
				} catch (UnsatisfiedLinkError e) {
					EQSUtilities.showErrorMsg(this, "Failed to load library SpssNative.dll", e);
					return;
				}
				// A non-zero return code means the native write failed.
				int retCode = spss.doSaveSpss(this, newFile);
				if (retCode != 0) {
					JOptionPane.showMessageDialog(this, "Failed to write SPSS file");
					return;
				}
			} else if (fileType == FileEx.FileType.EXCEL) {
				exportExcel(newFile);
			}

			// Paths are compared ignoring case. A different target fires "saveAs" with
			// the old and new file.
			if (oldFile != null && !oldFile.getAbsolutePath().equalsIgnoreCase(newFile.getAbsolutePath())) {
				firePropertyChange(SAVE_AS_COMMAND, oldFile, newFile);
			} else {
				firePropertyChange(SAVE_COMMAND, null, newFile);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		}
	}

	/**
	 * Null gives the live model. SELECTION, UNSELECTION or any other type gives a new model
	 * holding, respectively, the selected rows, the unselected rows or every row.
	 */
	private DefaultDataGridModelEx getDataGridModelEx(SaveSelectionType selectionType) {
		DefaultDataGridModelEx model = (DefaultDataGridModelEx) getDataGridModelEx();
		if (selectionType == null) {
			return model;
		} else {
			int[] rows;
			if (selectionType == SaveSelectionType.SELECTION) {
				rows = getSelectedRows();
			} else if (selectionType == SaveSelectionType.UNSELECTION) {
				rows = getUnselectedRows();
			} else {
				rows = new int[getRowCount()];
				for (int row = 0; row < rows.length; row++) {
					rows[row] = row;
				}
			}
			return model.createModel(rows);
		}
	}

	public int[] getUnselectedRows() {
		// Builds the complement of getSelectedRows in ascending order; its size is the row count
		// minus the selected count.
		int nRowCount = getRowCount();
		int[] selectedRows = getSelectedRows();
		int[] unselectedRows = new int[nRowCount - selectedRows.length];
		boolean selected = false;
		int index = 0;
		for (int row = 0; row < nRowCount; row++) {
			selected = false;
			for (int r : selectedRows) {
				if (r == row) {
					selected = true;
					break;
				}
			}
			if (!selected) {
				unselectedRows[index++] = row;
			}
		}
		return unselectedRows;
	}

	public void setColumnSelected(boolean selected, int col) {
		((DefaultDataGridModelEx) getModel()).setColumnSelected(selected, col);
	}

	public boolean isColumnSelected(int col) {
		return ((DefaultDataGridModelEx) getModel()).isColumnSelected(col);
	}

	public int[] getColumnSelectedIndices() {
		return ((DefaultDataGridModelEx) getModel()).getColumnSelectedIndices();
	}

	public void save(FileEx file) throws IOException {
		save(file, null);
	}

	public void save(final FileEx file, final SaveSelectionType selectionType) throws IOException {
		writeFinished = false;
		// The model is chosen and the stream opened on the calling thread, so an error opening the
		// file reaches the caller; the writing itself runs on writeThread.
		final DefaultDataGridModelEx model = getDataGridModelEx(selectionType);
		final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));

		final Thread writeThread = new Thread() {
			public void run() {
				try {
					// EQS6 data and covariance files are written in the EQS6 format, and
					// everything else in EQS7.
					if (file.isEQS6Data() || file.isEQS6CovarianceMatrix()) {
						model.setEQS6Format();
					} else {
						model.setEQS7Format();
					}
					model.write(out);
					out.close();

					// writeFinished is set before setFile and setModified, which then fire their
					// property changes from the writer thread. A save of a row selection does not
					// rebind the grid.
					writeFinished = true;
					if (selectionType == null) {
						setFile(file);
					}
					setModified(false);
				} catch (IOException e) {
					// A failure also sets writeFinished so the monitor closes, and the message is
					// shown through the event queue.
					writeFinished = true;
					EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(JDataGridEx.this,
						"Failed to write file " + file.getAbsolutePath()));
				}
			}
		};

		// Progress runs from 0 to the column count and is read from the model's column write
		// pointer every 50 ms.
		final ProgressMonitor progressDialog = new ProgressMonitor(
			(JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this),
			EQSUtilities.formatSaveMsg(file), null, 0, model.getColumnCount());
		writeMonitor = new Timer(50, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int current = model.getColumnWrittingPointer();
				progressDialog.setProgress(current);
				// On finish or cancel, the timer stops, the dialog closes, the thread is
				// interrupted and the stream is closed. A cancelled write can then fail on the
				// closed stream and take the error path.
				if (writeFinished || progressDialog.isCanceled()) {
					writeMonitor.stop();
					progressDialog.close();
					writeThread.interrupt();
					try {
						out.close();
					} catch (IOException e1) {
					}
				}
			}
		});
		// writer always holds the latest save's thread, which is the one waitForSave joins.
		writer = writeThread;
		writeThread.start();
		writeMonitor.start();
	}

	/**
	 * Waits until the last save has written its file, for a reader of the file such as the
	 * native statistics routines.
	 */
	public void waitForSave() {
		try {
			// If no save has run there is nothing to wait for, and an interrupt ends the wait
			// quietly.
			if (writer != null) {
				writer.join();
			}
		} catch (InterruptedException e) {
		}
	}

	public void doExport() {
		// Exports getModel, so a DefaultColumnSorter view is written as the sorter presents it.
		TableModel model = getModel();
		JFileChooser fc = createFileChooserForExport();
		int retValue = fc.showDialog(
			(JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this), null);
		if (retValue == JFileChooser.APPROVE_OPTION) {
			try {
				File f = fc.getSelectedFile();
				if (f == null) {return;}
				// When the name has no extension, the chosen filter's preferred extension is
				// appended and overwriting an existing file must be confirmed. A name that already
				// has an extension is used as typed, without a prompt.
				String format = EQSUtilities.getExtension(f);
				if (format == null) {
					FileFilter fileFilter = fc.getFileFilter();
					if (fileFilter instanceof DefaultFileFilter) {
						format = ((DefaultFileFilter) fileFilter).getPreferredExtensionName();
						String name = f.getName() + "." + format;
						f = new File(f.getParent(), name);

						if (f.exists()) {
							GResourceManager resourceManager = GResourceManager.getInstance();

							int option = JOptionPane.showConfirmDialog(
								(JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this),
								resourceManager.getString("overideConfirmMessage") + " " + f.getName() + " ?",
								null, JOptionPane.YES_NO_OPTION);

							if (option != JOptionPane.YES_OPTION) {return;}
						}
					}
				}

				if (format == null) {
					return;
				} else if ("xls".equalsIgnoreCase(format)) {
					WorkSheet[] sheets = new WorkSheet[1];
					sheets[0] = new WorkSheet("sheet1", model);
					WorkBook book = new WorkBook(sheets);
					ModelIO.writeWorkBook(book, format, null, f);
					return;
				}

				Map<String, Object> map = new HashMap<String, Object>(1);
				map.put("enable-loose-format", Boolean.TRUE);
				ModelIO.writeTableModel(model, format, map, f);
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(
					(JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this), ex);
			}
		}
	}

	private JFileChooser createFileChooserForImport() {
		GResourceManager resourceManager = GResourceManager.getInstance();
		JFileChooser fc = new JFileChooser(new File(System.getProperty("user.dir")));

		fc.setApproveButtonText(resourceManager.getString("importButton.name"));
		Integer mnemonic = resourceManager.getMnemonic("importButton.mnemonic");
		if (mnemonic != null) {
			fc.setApproveButtonMnemonic(mnemonic.intValue());
		}

		fc.setApproveButtonToolTipText(
			resourceManager.getString("importButton.shortDescription"));
		fc.addChoosableFileFilter(new DefaultFileFilter("prn,csv,txt",
			resourceManager.getString("txt.desc")));
		fc.addChoosableFileFilter(new DefaultFileFilter("xls",
			resourceManager.getString("xls.desc")));
		fc.setAcceptAllFileFilterUsed(false);
		return fc;
	}

	private JFileChooser createFileChooserForExport() {
		GResourceManager resourceManager = GResourceManager.getInstance();
		// Starts in the working directory and drops the accept-all filter, so a format filter is
		// always chosen.
		JFileChooser fc = new JFileChooser(new File(System.getProperty("user.dir")));

		fc.setApproveButtonText(resourceManager.getString("exportButton.name"));
		Integer mnemonic = resourceManager.getMnemonic("exportButton.mnemonic");
		if (mnemonic != null) {
			fc.setApproveButtonMnemonic(mnemonic.intValue());
		}

		fc.setApproveButtonToolTipText(
			resourceManager.getString("exportButton.shortDescription"));
		fc.addChoosableFileFilter(new DefaultFileFilter("txt",
			resourceManager.getString("txt.desc")));
		fc.addChoosableFileFilter(new DefaultFileFilter("csv",
			resourceManager.getString("csv.desc")));
		fc.addChoosableFileFilter(new DefaultFileFilter(new String[] {"html", "htm"},
			resourceManager.getString("html.desc")));
		fc.addChoosableFileFilter(new DefaultFileFilter("xls",
			resourceManager.getString("xls.desc")));
		fc.setAcceptAllFileFilterUsed(false);

		return fc;
	}

	/**
	 * Shared by the import thread and the read monitor. An empty string means no error, and a
	 * non-empty message makes the timer show it and stop.
	 */
	private String errorMsg = "";
	/**
	 * Created on first use by getAnalysisHandler.
	 */
	private AnalysisHandler analysisHandler;

	public void importEQS61(final FileEx file) throws IOException {
		// Imports on the calling thread while readMonitor polls the shared RandomAccessFile's
		// pointer every 500 ms, in thousands of bytes; a 2,500,000-byte file gives a maximum of
		// 2500.
		final RandomAccessFile in = new RandomAccessFile(file, "r");

		final ProgressMonitor progressDialog = new ProgressMonitor(EQSUtilities.getJFrame(), EQSUtilities.formatOpenMsg(file), null, 0, (int) (file.length() / 1000));
		readMonitor = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					int current = (int) (in.getFilePointer() / 1000);
					System.out.println("current=" + current);
					progressDialog.setProgress(current);
					if (errorMsg.length() > 0 || in.getFilePointer() == file.length() ||
						progressDialog.isCanceled()) {
						readMonitor.stop();
						progressDialog.close();
						in.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});

		readMonitor.start();
		errorMsg = "";
		DefaultDataGridModelEx newModel = new DefaultDataGridModelEx(0, 0);
		// The first pass, run with true, is used to learn whether the file is plot data. The
		// second pass reads the data into a PlotDataGridModel or a plain model. Both passes use
		// the same RandomAccessFile.
		newModel.importEQS6File(in, true);
		if (newModel.isPlotData()) {
			newModel = new com.caldalia.chart.PlotDataGridModel();
		} else {
			newModel = new DefaultDataGridModelEx(0, 0);
		}
		newModel.importEQS6File(in, false);
		setModel(newModel);
		// The imported model starts unmodified, and only then is the file bound.
		setModified(false);
		// Matrix data gets the labelled matrix row header.
		if (newModel.getDataType() == MATRIX_DATA) {
			setMatrixRowHeader();
		}
		setFile(file);
	}

	public void importEQS6(final FileEx openFile, final FileEx dataFile) throws IOException {
		// Works like importEQS61, but the reading runs on readThread. The finished model is
		// installed on the event thread, and dataFile, which may differ from the file being read,
		// is bound.
		final RandomAccessFile in = new RandomAccessFile(openFile, "r");

		final Thread readThread = new Thread() {
			public void run() {
				try {
					errorMsg = "";
					DefaultDataGridModelEx newModel = new DefaultDataGridModelEx(0, 0);
					newModel.importEQS6File(in, true);
					if (newModel.isPlotData()) {
						newModel = new com.caldalia.chart.PlotDataGridModel();
					} else {
						newModel = new DefaultDataGridModelEx(0, 0);
					}
					newModel.importEQS6File(in, false);

					final DefaultDataGridModelEx model = newModel;
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							setModel(model);
							setModified(false);
							if (model.getDataType() == MATRIX_DATA) {
								setMatrixRowHeader();
							}
							setFile(dataFile);
						}
					});
				} catch (IOException ex) {
					errorMsg = "Failed to open file " + openFile.getAbsolutePath() + "." + System.getProperty("line.separator");
					if (ex.getMessage() != null) {
						errorMsg += ex.getMessage();
					} else {
						errorMsg += "Unknown error.";
					}
				}
			}
		};

		final ProgressMonitor progressDialog = new ProgressMonitor(EQSUtilities.getJFrame(),
			EQSUtilities.formatOpenMsg(openFile), null, 0, (int) (openFile.length() / 1000));
		readMonitor = new Timer(50, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					int current = (int) (in.getFilePointer() / 1000);
					progressDialog.setProgress(current);
					// The monitor stops on an error, at end of file or on cancel; it then
					// interrupts the reader and closes the file.
					if (errorMsg.length() > 0 || in.getFilePointer() == openFile.length() ||
						progressDialog.isCanceled()) {
						if (errorMsg.length() > 0) {
							JOptionPane.showMessageDialog(JDataGridEx.this, errorMsg);
						}
						readMonitor.stop();
						progressDialog.close();
						readThread.interrupt();
						in.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});
		readThread.start();
		readMonitor.start();
	}

	private void saveEQS6File(FileEx file) {
		// Option 0 saves and option 1 saves as; Cancel, or closing the dialog, does nothing.
		Object[] options = {"Save", "Save As...", "Cancel"};
		String msg = "The data " + file.getAbsolutePath() + " is EQS6 ESS format.\n" +
			"Please save or save as this data file" +
			" ,it will be converted into the current format.";

		int option = JOptionPane.showOptionDialog(this, msg, "Warning",
			JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			null, options, options[0]);
		if (option == 0) {
			doSave();
		} else if (option == 1) {
			doSaveAs();
		}
	}

	/**
	 * Reads one sheet into a new model. With containsVariableName set, the first row gives the
	 * names and the data starts below it; otherwise the columns are named V1, V2 and so on.
	 */
	public void importExcel(FileEx f, FileEx dataFile, int sheetIndex,
		boolean containsVariableName) throws IOException {
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(f);
			Sheet sheet = workbook.getSheet(sheetIndex);
			int colCount = sheet.getColumns();
			int rowCount = sheet.getRows();
			// A sheet with no rows and no columns is reported, and the grid is left unchanged.
			if (colCount == 0 && rowCount == 0) {
				JOptionPane.showMessageDialog(null, "The current sheet of Excel file " + f.getAbsolutePath() + "doesn't contain any data.");
				return;
			}

			DefaultDataGridModelEx model = new DefaultDataGridModelEx();
			String[] names = new String[colCount];
			int startRow = 0;
			if (containsVariableName) {
				model.setRowCount(rowCount - 1);
				startRow = 1;
				for (int col = 0; col < colCount; col++) {
					names[col] = sheet.getCell(col, 0).getContents();
				}
			} else {
				for (int col = 0; col < colCount; col++) {
					names[col] = "V" + (col + 1);
				}
				model.setRowCount(rowCount);
			}
			List<Object> buffer = new LinkedList<Object>();
			CellType type;
			for (int col = 0; col < colCount; col++) {
				// The column type starts as NUMBER. Any text cell makes it LABEL, and a boolean
				// cell turns only NUMBER into BOOLEAN. For example, 1 and TRUE give BOOLEAN, while
				// 1, TRUE and x give LABEL.
				type = CellType.NUMBER;
				buffer.clear();
				for (int row = startRow; row < rowCount; row++) {
					jxl.Cell cell = sheet.getCell(col, row);
					String value = cell.getContents();
					if (cell.getType() == CellType.NUMBER) {
						buffer.add(((jxl.NumberCell) cell).getValue());
					} else if (cell.getType() == CellType.LABEL) {
						buffer.add(value);
						type = CellType.LABEL;
					} else if (cell.getType() == CellType.BOOLEAN) {
						buffer.add(Boolean.parseBoolean(value));
						if (type == CellType.NUMBER) type = CellType.BOOLEAN;
					} else {
						buffer.add(null);
						int ret = JOptionPane.showConfirmDialog(this, "File " + f.getAbsolutePath() +
							" cell(" + row + "," + col + ") contains formats that IRT can not process.\n" +
							"Do you want to continue?");
						// Yes leaves just this cell empty. Any other answer leaves the rest of
						// this column empty.
						if (ret == JOptionPane.YES_OPTION) {
							continue;
						} else break;
					}
				}
				while (buffer.size() < rowCount - startRow) buffer.add(null);
				// A text column holds its number and boolean cells as their text.
				for (ListIterator<Object> it = buffer.listIterator(); type == CellType.LABEL && it.hasNext();) {
					Object value = it.next();
					if (value != null && !(value instanceof String)) {
						it.set(sheet.getCell(col, startRow + it.previousIndex()).getContents());
					}
				}
				// Each column is padded with nulls to the data row count before it is added, so
				// every column has the same length.
				model.addColumn(buffer);
				model.setColumnName(names[col], col);
				if (type == CellType.NUMBER) {
					model.setColumnClass(Double.class, col);
				} else if (type == CellType.LABEL) {
					model.setColumnClass(String.class, col);
				} else if (type == CellType.BOOLEAN) {
					model.setColumnClass(Boolean.class, col);
				}
			}
			// The model is installed unmodified and bound to dataFile rather than to the workbook
			// file.
			setModel(model);
			setModified(false);
			setFile(dataFile);
		} catch (BiffException e) {
			e.printStackTrace();
			// Format errors from jxl are rethrown as IOException, and the workbook is closed in
			// either case.
			throw new IOException("Failed to read Excel file " + f.getAbsolutePath(), e);
		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}
	}

	/**
	 * Row 0 holds the variable names and data starts at row 1. Missing cells are left blank.
	 * Non-numeric values are written as labels of their text. The workbook is only complete
	 * after write() and close().
	 */
	public void exportExcel(File excelFile) throws IOException, JXLException {
		WritableWorkbook workbook = Workbook.createWorkbook(excelFile);
		WritableSheet sheet = workbook.createSheet("First Sheet", 0);
		int rowCount = getRowCount();
		int colCount = getColumnCount();
		DefaultDataGridModelEx dataGridModel = (DefaultDataGridModelEx) getDataGridModelEx();
		String[] variableNames = dataGridModel.getColumnNames();
		Label label;
		for (int col = 0; col < colCount; col++) {
			label = new Label(col, 0, variableNames[col]);
			sheet.addCell(label);
			for (int row = 0; row < rowCount; row++) {
				Object value = getValueAt(row, col);
				if (dataGridModel.isMissingValue(value, col)) {
					continue;
				}
				if (value instanceof Number) {
					// Numbers are written as the double parsed from their text.
					jxl.write.Number number = new jxl.write.Number(col, row + 1, Double.valueOf(value.toString()));
					sheet.addCell(number);
				} else {
					label = new Label(col, row + 1, value == null ? null : value.toString());
					sheet.addCell(label);
				}
			}
		}
		workbook.write();
		workbook.close();
	}

	public void importLCClass(String filename) throws IOException {
		// Reads one 8-byte double per grid row, decoded by EQSUtilities.doubleBytesToDouble. If
		// fewer than 8 bytes arrive for a row, the stream is closed and an exception is thrown.
		DefaultDataGridModelEx model = (DefaultDataGridModelEx) getDataGridModelEx();
		String LCGROUP = "LCGROUP";
		DataInputStream in = new DataInputStream(new BufferedInputStream(
			new FileInputStream(filename)));
		int rowCount = getRowCount();
		ArrayList<Double> lcgroups = new ArrayList<Double>();
		int DOUBLE_LENGTH = 8;
		byte[] bytes = new byte[DOUBLE_LENGTH];
		for (int row = 0; row < rowCount; row++) {
			int length = in.read(bytes);
			if (length < DOUBLE_LENGTH) {
				in.close();
				throw new IOException("Failed to read LCClass file: " + filename);
			}
			double lcgroup = EQSUtilities.doubleBytesToDouble(bytes, 0);
			lcgroups.add(lcgroup);
		}

		String columnName = LCGROUP;
		// The new column is named LCGROUP, or else the first free name among LCGROUP1, LCGROUP2
		// and so on; with LCGROUP and LCGROUP1 present, it is LCGROUP2.
		int col = model.getColumnIndex(columnName);
		if (col >= 0) {
			for (int i = 1; i < 100000; i++) {
				columnName = LCGROUP + i;
				if (model.getColumnIndex(columnName) < 0) {break;}
			}
		}

		// Appended as the last column, with class Double.
		model.addColumn(lcgroups);
		model.setColumnClass(Double.class, model.getColumnCount() - 1);
		model.setColumnName(columnName, model.getColumnCount() - 1);

		in.close();
	}

	public void importScores(String filename) throws IOException {
		RandomAccessFile in = null;
		try {
			int DOUBLE_LENGTH = 8;
			// Each record is five 8-byte doubles: score, escore, trait, se and reliability. A
			// 400-byte file therefore gives 10 rows, and a short last record throws an exception.
			int ROW_LENGTH = 5 * DOUBLE_LENGTH;
			ArrayList<Double> scores = new ArrayList<Double>();
			ArrayList<Double> escores = new ArrayList<Double>();
			ArrayList<Double> traits = new ArrayList<Double>();
			ArrayList<Double> ses = new ArrayList<Double>();
			ArrayList<Double> reliabilities = new ArrayList<Double>();

			byte[] bytes = new byte[ROW_LENGTH];
			in = new RandomAccessFile(filename, "r");
			for (int offset = 0; offset < in.length(); offset = offset + ROW_LENGTH) {
				in.seek(offset);
				int length = in.read(bytes);
				if (length < ROW_LENGTH) {
					throw new IOException("Failed to read score file: " + filename);
				}

				double score = EQSUtilities.doubleBytesToDouble(bytes, 0);
				double escore = EQSUtilities.doubleBytesToDouble(bytes, DOUBLE_LENGTH);
				double trait = EQSUtilities.doubleBytesToDouble(bytes, 2 * DOUBLE_LENGTH);
				double se = EQSUtilities.doubleBytesToDouble(bytes, 3 * DOUBLE_LENGTH);
				double reliability = EQSUtilities.doubleBytesToDouble(bytes, 4 * DOUBLE_LENGTH);
				scores.add(score);
				escores.add(escore);
				traits.add(trait);
				ses.add(se);
				reliabilities.add(reliability);
			}

			DefaultDataGridModelEx model = (DefaultDataGridModelEx) getDataGridModelEx();
			// Any existing SCORE column is removed and the new one appended at the end, so
			// importing again replaces the columns. The same holds for ESCORE, TRAIT, SE and
			// RELIABIT.
			int col = model.getColumnIndex("SCORE");
			if (col >= 0) {
				model.removeColumn(col);
			}

			model.addColumn(scores);
			model.setColumnClass(Double.class, model.getColumnCount() - 1);
			model.setColumnName("SCORE", model.getColumnCount() - 1);

			col = model.getColumnIndex("ESCORE");
			if (col >= 0) {
				model.removeColumn(col);
			}
			model.addColumn(escores);
			model.setColumnClass(Double.class, model.getColumnCount() - 1);
			model.setColumnName("ESCORE", model.getColumnCount() - 1);

			col = model.getColumnIndex("TRAIT");
			if (col >= 0) {
				model.removeColumn(col);
			}
			model.addColumn(traits);
			model.setColumnClass(Double.class, model.getColumnCount() - 1);
			model.setColumnName("TRAIT", model.getColumnCount() - 1);

			col = model.getColumnIndex("SE");
			if (col >= 0) {
				model.removeColumn(col);
			}
			model.addColumn(ses);
			model.setColumnClass(Double.class, model.getColumnCount() - 1);
			model.setColumnName("SE", model.getColumnCount() - 1);

			col = model.getColumnIndex("RELIABIT");
			if (col >= 0) {
				model.removeColumn(col);
			}
			model.addColumn(reliabilities);
			model.setColumnClass(Double.class, model.getColumnCount() - 1);
			model.setColumnName("RELIABIT", model.getColumnCount() - 1);
		} finally {
			// The file is closed on both success and failure.
			if (in != null) {
				in.close();
			}
		}
	}

	public AnalysisHandler getAnalysisHandler() {
		if (analysisHandler != null) {return analysisHandler;}
		analysisHandler = new AnalysisHandler();
		return analysisHandler;
	}

	public JComponent getActionHandler() {
		// The grid itself is the component that handles the actions.
		return this;
	}

	public String[] getUpdateActions() {
		return updateActions;
	}

	/**
	 * Branches are checked in order. intraclass is in updateActions but stops here as
	 * disabled. Editing commands are enabled only on raw data, and itemChart only on plot data.
	 * Any other listed command is enabled, and unknown commands are not.
	 */
	public boolean isActionEnabled(String command) {
		if ("save".equals(command)) {
			return isModified();
		} else if ("undo".equals(command)) {
			return getUndoManagerEx().canUndo();
		} else if ("redo".equals(command)) {
			return getUndoManagerEx().canRedo();
		} else if ("cut".equals(command) || "copy".equals(command) || "clear".equals(command) ||
			"fillDown".equals(command) || "fillRight".equals(command) || "fillUp".equals(command) ||
			"fillLeft".equals(command)) {
			// The selection actions look only at the row selection model.
			ListSelectionModel selectionModel = getSelectionModel();
			return !selectionModel.isSelectionEmpty();
		} else if ("findNext".equals(command)) {
			// the grid's own finder, once Find has been used on it
			if (textFinder != null) {
				return true;
			} else {
				return false;
			}
		} else if ("paste".equals(command)) {
			// Any exception while checking the clipboard counts as having no pasteable text.
			try {
				boolean b = clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor);
				return b;
			} catch (Exception e) {
				return false;
			}
		} else if ("intraclass".equals(command)) {
			return false;
		} else if ("renameVariables".equals(command) || "useData".equals(command) ||
			"missingValues".equals(command) || "contractVariables".equals(command) ||
			"expandVariables".equals(command) || "expandCases".equals(command) ||
			"transformation".equals(command) || "groupData".equals(command) ||
			"collapseCategory".equals(command) || "reverseCategory".equals(command) ||
			"clustering".equals(command) || "movingAverage".equals(command) ||
			"differences".equals(command) || "insertRowBefore".equals(command) ||
			"insertRowAfter".equals(command) || "deleteRow".equals(command) ||
			"insertColumnBefore".equals(command) || "insertColumnAfter".equals(command) ||
			"deleteColumn".equals(command) || "mergeCell".equals(command) ||
			"splitCell".equals(command) || "sort".equals(command) ||
			"sortAscending".equals(command) || "sortDescending".equals(command) ||
			"formula".equals(command)) {
			// These editing commands need the data grid model to be a DefaultDataGridModelEx.
			return ((DefaultDataGridModelEx) getDataGridModel()).isRawData();
		}else if( "itemChart".equals( command ) ) {
			return getDataGridModelEx().isPlotData();
		}
		String[] actions = getUpdateActions();
		for (String a : actions) {
			if (a.equals(command)) {
				return true;
			}
		}

		return false;
	}

	public boolean isActionSelected(String command) {
		// Every command reports as selected, whatever its state.
		return true;
	}

	private void enableDataSelectActions() {
		// Keeps cut, copy, clear and the four fill actions in step with the row selection, judged
		// the same way as in isActionEnabled.
		boolean selected = false;
		ListSelectionModel selectionModel = getSelectionModel();
		selected = !selectionModel.isSelectionEmpty();
		ActionStateManager.updateAction("cut", this, selected);
		ActionStateManager.updateAction("copy", this, selected);
		ActionStateManager.updateAction("clear", this, selected);
		ActionStateManager.updateAction("fillDown", this, selected);
		ActionStateManager.updateAction("fillRight", this, selected);
		ActionStateManager.updateAction("fillUp", this, selected);
		ActionStateManager.updateAction("fillLeft", this, selected);
	}

	/**
	 * The commands this handler reports on. Adding a name here enables that command by default
	 * unless isActionEnabled has a branch for it.
	 */
	private static String[] updateActions = {
		"save", "saveAs", "pageSetup",
		"print", "printPreview",
		"viewRowHeader", "viewColumnHeader",
		"undo", "redo",
		"cut", "copy", "clear", "fillDown",
		"fillRight", "fillUp", "fillLeft",
		"spell", "goCell", "selectAll", "clearAll",
		"findReplace", "findNext", "paste",
		"descriptive", "frequency", "collapse",
		"sortData", "reverse",
		"ttestMenu", "crosstabMenu", "anovaMenu",
		"factor", "correlation",
		"regressionMenu", "nonparametric",
		"missingAnalysisMenu", "intraclass", "RTest1", "RTest2",
		"oneSample", "pairedSample", "independentSample", "matchedSample",
		"twoWay", "threeWay", "multiWay",
		"oneAnova", "twoAnova", "linearAnova",
		"standardRegression", "stepwiseRegression",
		"hierarchicalRegression",
		"missingDiagnosis", "meanImputation",
		"regressionImputation",
		"EMImputation",
		"missingChart", "areaChart",
		"barChart", "lineChart",
		"pieChart", "scatterChart",
		"histogramChart", "quantileChart",
		"qQuantileChart", "nPChart",
		"surfaceChart", "boxChart",
		"errorChart", "multiframeChart",
		"information", "renameVariables", "useData",
		"missingValues", "contractVariables",
		"expandVariables", "expandCases",
		"transformation", "groupData",
		"collapseCategory", "reverseCategory",
		"clustering", "movingAverage", "differences",
		"insertRowBefore", "insertRowAfter", "deleteRow",
		"insertColumnBefore", "insertColumnAfter",
		"deleteColumn", "mergeCell", "splitCell",
		"sort", "sortAscending", "sortDescending", "formula",
		"itemChart", "itemScoreChart", "clearSelection", "cellAttributes", "columnName", "columnWidth",
		"rowHeight", "hideColumn", "showColumn", "hideRow", "showRow", "find", "export"};
	/**
	 * The listener instances are cached so that setModel can remove from the old model the same
	 * objects it added.
	 */
	private DataGridModelListener dataGridModelListener;
	private TableModelListener tableModelListener;

	private DataGridModelListener getDataGridModelListener() {
		if (dataGridModelListener != null) {return dataGridModelListener;}
		// Any data grid change enables save and refreshes undo and redo from the undo manager.
		dataGridModelListener = new DataGridModelListener() {
			public void cellChanged(DataGridModelEvent e) {
				actionManager.getAction("save").setEnabled(true);
				ActionStateManager.updateAction("undo", JDataGridEx.this, getUndoManagerEx().canUndo());
				ActionStateManager.updateAction("redo", JDataGridEx.this, getUndoManagerEx().canRedo());
			}
		};
		return dataGridModelListener;
	}

	private TableModelListener getTableModelListener() {
		if (tableModelListener != null){return tableModelListener;}

		// Any table change enables save.
		tableModelListener = new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				actionManager.getAction("save").setEnabled(true);
			}
		};
		return tableModelListener;
	}
}
