/*
 * Lets the user pick two EQS6 data files, choose which variables to keep from each and how cases
 * are paired (by row position or by a key variable), then builds one joined model and writes it to
 * a target file plus a log. Each source-file button reads its file into dataModels, fills that
 * side's key combo and resets its variable selection. Every radio, combo and selection change
 * re-runs updateOkButton, so OK is enabled only when the join has what it needs. OK checks the
 * target name and the key types, then calls joinDataFiles, which groups rows by key in sorted
 * maps, merges them in key order and writes the target and the log.
 */
package com.caldalia.component;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.JFileChooserEx;
import com.caldalia.util.UserPreference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Join two separate EQS6 data files into one with different varaibles and
 * same cases in both files.
 */
public class JoinDialog extends JJoinDialog {
	/**
	 * JoinDialog options.
	 */
	public static final int OK_OPTION = 0;
	/**
	 * These values equal JOptionPane.OK_OPTION (0) and JOptionPane.CANCEL_OPTION (2).
	 */
	public static final int CANCEL_OPTION = 2;

	/**
	 * Only the OK listener sets this to OK_OPTION, and only after a successful join, so any other
	 * way of closing leaves CANCEL_OPTION.
	 */
	private int option = CANCEL_OPTION;

	/**
	 * Starts from the text field; the browse listener and the OK listener replace it, and the OK
	 * listener puts a name without a folder under the data path.
	 */
	private File targetFile;

	/**
	 * An entry stays null until its file has been read without error; a null entry keeps OK and
	 * that side's variable button disabled.
	 */
	private File[] sourceFiles = new File[2];

	/**
	 * Index 0 is the first file and index 1 the second; each starts as an empty 0x0 model and is
	 * replaced whole when a file is read.
	 */
	private DefaultDataGridModelEx[] dataModels = new DefaultDataGridModelEx[2];
	/**
	 * Null until a file is read, then all of its column names; the variable dialog can later
	 * replace it with the user's choice.
	 */
	private String[][] selectedVariableNames = new String[2][];

	/**
	 * Aliases of the two designer combos, so that code can loop over both sides by index.
	 */
	private JComboBox[] indexKeyCombos = new JComboBox[2];

	private JButton[] sourceFileButtons = new JButton[2];
	private JButton[] variableButtons = new JButton[2];

	/**
	 * Null until a join has succeeded.
	 */
	private DefaultDataGridModelEx joinedDataModel;

	/**
	 * formatLog appends to this and never clears it; getLogString returns everything appended so
	 * far.
	 */
	private StringBuilder logBuilder = new StringBuilder();
	/**
	 * Built on first use and then reused, so the written log and the name reported later always
	 * match.
	 */
	private String logFilename;

	/**
	 * Creates new join dialog.
	 * 
	 * @param parent
	 *            parent frame of dialog.
	 */
	public JoinDialog(JFrame parent) {
		super(parent);

		initComponents();
	}

	/**
	 * Shows this dialog.
	 * 
	 * @return CANCEL_OPTION or OK_OPTION.
	 */
	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);

		return option;
	}

	/**
	 * Gets data model that joins first two data models into a bigger one.
	 * 
	 * @return data model that joins first two data models.
	 */
	public DefaultDataGridModelEx getJoindDataModel() {
		return joinedDataModel;
	}

	/**
	 * Gets the data model of specified file.
	 * 
	 * @param index
	 *            index of the data file.
	 * @return data model of specified file.
	 */
	public DefaultDataGridModelEx getDataModel(int index) {
		return dataModels[index];
	}

	/**
	 * Gets log string describing data file joining process.
	 * 
	 * @return log string describing data file joining process.
	 */
	public String getLogString() {
		return logBuilder.toString();
	}

	/**
	 * Gets the name of the log file for the joining process.
	 * 
	 * @return log file name.
	 */
	public String getLogFilename() {
		if (logFilename != null) {
			return logFilename;
		}

		// The name is the user's log path, the word Joining and the current time to the second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentTime = dateFormat.format(new Date());

		String logPath = UserPreference.getLogPath();
		logFilename = logPath + System.getProperty("file.separator") + "Joining" + currentTime + ".log";
		return logFilename;
	}

	/**
	 * Gets target file name.
	 * 
	 * @return target file name.
	 */
	public File getTargetFile() {
		return targetFile;
	}

	/**
	 * Checks if user wants to open the target file immediately.
	 * 
	 * @return true if user wants to open the target file immediately.
	 */
	public boolean isOpenTarget() {
		return openTargetBox.isSelected();
	}

	/**
	 * The alias arrays must be filled before the init helpers run, because those helpers loop over
	 * indexKeyCombos and variableButtons.
	 */
	private void initComponents() {
		for (int i = 0; i < 2; i++) {
			dataModels[i] = new DefaultDataGridModelEx(0, 0);
		}

		indexKeyCombos[0] = indexKeyCombo1;
		indexKeyCombos[1] = indexKeyCombo2;

		sourceFileButtons[0] = sourceFileButton1;
		sourceFileButtons[1] = sourceFileButton2;

		variableButtons[0] = variableButton1;
		variableButtons[1] = variableButton2;

		// Initial target from the text field; the OK listener reads the field again, so later
		// typing still counts.
		targetFile = new File(targetFileText.getText());
		targetBrowseButton.addActionListener(getBrowseListener());

		for (int i = 0; i < 2; i++) {
			sourceFileButtons[i].addActionListener(getSourceFileListener(i));
		}

		initConditionComponents();
		initVariableComponents();

		// Stays disabled until updateOkButton finds both files loaded.
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File file = new File(targetFileText.getText());
				// The typed name is the target; a name without a folder goes into the data folder.
				if (file.getParent() == null) {
					file = new File(UserPreference.getDataPath(), file.getPath());
				}
				targetFile = file;
				String message = "File " + file.getAbsolutePath() + " alread exists.\nDo you want to overwrite it?";

				// Any answer other than JOptionPane.YES_OPTION keeps the existing file and leaves
				// the dialog open.
				if (file.exists() && JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(JoinDialog.this, message, "Save As", JOptionPane.YES_NO_OPTION)) {
					return;
				}

				// In key mode both key columns must have the same class, because joinDataFiles
				// merges the keys of both files into one sorted set.
				if (caseIndexRadio.isSelected()) {
					int col1 = indexKeyCombo1.getSelectedIndex();
					int col2 = indexKeyCombo2.getSelectedIndex();

					// A selected index of -1 cannot reach here, since key mode enables OK only
					// after both combos have a selection.
					if (!dataModels[0].getColumnClass(col1).equals(dataModels[1].getColumnClass(col2))) {
						JOptionPane.showMessageDialog(JoinDialog.this, "Variable keys with different type can not be matched!");
						return;
					}
				}

				// The join writes the target and log files before the dialog closes with
				// OK_OPTION; after a failed write it stays open.
				joinedDataModel = joinDataFiles();
				if (joinedDataModel == null) {
					return;
				}

				option = OK_OPTION;

				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				option = CANCEL_OPTION;
				dispose();
			}
		});

	}

	/**
	 * Wires the pairing-mode radios and the key combos; a key combo with nothing selected (-1)
	 * keeps OK disabled in key mode, so each combo change re-checks it.
	 */
	private void initConditionComponents() {
		caseSequenceRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateCaseComponents();
			}
		});
		caseIndexRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateCaseComponents();
			}
		});

		for (int index = 0; index < 2; index++) {
			indexKeyCombos[index].removeAllItems();
			indexKeyCombos[index].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateOkButton();
				}
			});
		}

		// Applies the radio state at start, before any file is loaded.
		updateCaseComponents();
	}

	/**
	 * The key combos and the expand box only matter when pairing by key, so they follow the key
	 * radio.
	 */
	private void updateCaseComponents() {
		for (int index = 0; index < 2; index++) {
			indexKeyCombos[index].setEnabled(caseIndexRadio.isSelected());
		}

		caseExpandBox.setEnabled(caseIndexRadio.isSelected());

		updateOkButton();
	}

	/**
	 * Both variable-mode radios refresh the two variable buttons, because those buttons are only
	 * usable in selected-variable mode.
	 */
	private void initVariableComponents() {
		allVariableRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int index = 0; index < 2; index++) {
					updateVariableButton(index);
				}
				updateOkButton();
			}
		});
		selectedVariableRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int index = 0; index < 2; index++) {
					updateVariableButton(index);
				}
				updateOkButton();
			}
		});

		for (int i = 0; i < 2; i++) {
			final int index = i;

			// At start no file is loaded, so the button begins disabled and shows a count of 0.
			updateVariableButton(index);

			variableButtons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String[] variables = dataModels[index].getColumnNames();
					// The dialog receives this file's column names and the current selection for
					// this side.
					SelectVariableDialog dialog = new SelectVariableDialog(null, variables, selectedVariableNames[index]);

					int option = dialog.showDialog();
					// Any result other than OK_OPTION keeps the previous selection for this file.
					if (option != JOptionPane.OK_OPTION) {
						return;
					}

					selectedVariableNames[index] = dialog.getSelectedVariableNames();
					updateVariableButtonText(index);

					updateOkButton();
				}
			});
		}
	}

	/**
	 * The label shows how many variables are selected for this side, or 0 while the selection is
	 * null.
	 */
	private void updateVariableButtonText(int index) {
		int len = (selectedVariableNames[index] != null) ? selectedVariableNames[index].length : 0;
		variableButtons[index].setText("(" + len + ") Variables from file " + (index + 1));
	}

	private void updateVariableButton(int index) {
		// Usable only in selected-variable mode and after this side's file has been read.
		variableButtons[index].setEnabled(selectedVariableRadio.isSelected() && sourceFiles[index] != null);
		updateVariableButtonText(index);
	}

	/**
	 * OK needs, for each side: a loaded file; in key mode, a selected key; in selected-variable
	 * mode, at least one selected variable. For example, with file 2 not yet picked, enabled
	 * becomes false on the second pass whatever the modes are.
	 */
	private void updateOkButton() {
		boolean enabled = true;
		for (int index = 0; index < 2; index++) {
			enabled = enabled && (sourceFiles[index] != null);
			if (caseIndexRadio.isSelected()) {
				enabled = enabled && (indexKeyCombos[index].getSelectedIndex() >= 0);
			}
			if (selectedVariableRadio.isSelected()) {
				enabled = enabled && (selectedVariableNames[index] != null && selectedVariableNames[index].length > 0);
			}
		}
		okButton.setEnabled(enabled);
	}

	private ActionListener browseListener;

	/**
	 * Created once and reused.
	 */
	private ActionListener getBrowseListener() {
		if (browseListener == null) {
			browseListener = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					File file = null;
					File oldFile = targetFile;
					String oldFilename = targetFile.getAbsolutePath();

					JFileChooserEx fileChooser = FileFactory.getDataFileChooser2();

					if (oldFilename != null) {
						oldFile = new File(oldFilename).getAbsoluteFile();
						fileChooser.setCurrentDirectory(oldFile.getParentFile());
						fileChooser.setSelectedFile(oldFile);
						fileChooser.setFileFilter(oldFile);
					}

					int option = fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class, JoinDialog.this));
					if (option != JFileChooser.APPROVE_OPTION) {
						return;
					}

					file = fileChooser.getSelectedFile();
					// The OK listener rebuilds the target from the text field, so writing the path
					// into the field is what makes this choice take effect.
					targetFile = file;
					targetFileText.setText(targetFile.getPath());
				}
			};
		}
		return browseListener;
	}

	private ActionListener[] sourceFileListeners = new ActionListener[2];

	/**
	 * Each side gets its own listener, created on first use and cached by index.
	 */
	private ActionListener getSourceFileListener(final int index) {
		if (sourceFileListeners[index] == null) {
			sourceFileListeners[index] = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					File file = null;

					File oldFile = sourceFiles[index];
					String oldFilename = null;
					if (sourceFiles[index] != null) {
						oldFilename = sourceFiles[index].getAbsolutePath();
					}

					JFileChooserEx fileChooser = FileFactory.getDataFileChooser2();

					if (oldFilename != null) {
						oldFile = new File(oldFilename).getAbsoluteFile();
						fileChooser.setCurrentDirectory(oldFile.getParentFile());
						fileChooser.setSelectedFile(oldFile);
						fileChooser.setFileFilter(oldFile);
					}

					int option = fileChooser.showOpenDialog(SwingUtilities.getAncestorOfClass(JFrame.class, JoinDialog.this));
					if (option != JFileChooser.APPROVE_OPTION) {
						return;
					}

					file = fileChooser.getSelectedFile();

					// Reading into a new model means a failed read leaves this side's previous
					// model, file, combo and selection unchanged.
					DefaultDataGridModelEx dataModel = new DefaultDataGridModelEx(0, 0);
					try {
						readSourceFile(file, dataModel);
					} catch (Exception ex) {
						// The read error is shown and the handler returns before any state
						// changes.
						JOptionPane.showMessageDialog(JoinDialog.this, ex.getMessage());

						return;
					}

					dataModels[index] = dataModel;
					sourceFiles[index] = file;
					sourceFileButtons[index].setText(sourceFiles[index].getName());

					// Combo item i is column i, so the selected index is used directly as a column
					// index by the type check and by joinDataFiles.
					indexKeyCombos[index].removeAllItems();
					String[] variableNames = dataModels[index].getColumnNames();
					for (int i = 0; i < variableNames.length; i++) {
						indexKeyCombos[index].insertItemAt(variableNames[i], i);
					}

					// A new file discards any earlier selection for this side and selects all of
					// its columns.
					selectedVariableNames[index] = dataModels[index].getColumnNames();
					updateVariableButton(index);

					updateOkButton();
				}
			};
		}
		return sourceFileListeners[index];
	}

	/**
	 * Opens the file read-only, imports it into the given model and closes it in finally, even
	 * when the import throws; the exception goes on to the caller.
	 */
	private void readSourceFile(File file, DefaultDataGridModelEx dataModel) throws IOException {
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(file, "r");
			// a file picked again for the same side replaces the columns read before
			dataModel.setColumnCount(0);
			dataModel.importEQS6File(in, false);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Builds a key-to-rows map for each file, defines the joined columns as file 1's selected
	 * columns followed by file 2's, then walks the union of keys in sorted order adding rows and
	 * one log line per row. It writes the target and then the log, returning null after a failure.
	 */
	private DefaultDataGridModelEx joinDataFiles() {
		StringBuilder caseLogBuilder = new StringBuilder();

		// The options are read once, so the whole join uses one consistent setting.
		final boolean caseSequence = caseSequenceRadio.isSelected();
		final boolean caseExpand = caseExpandBox.isSelected();
		final boolean caseBothFile = bothFileRadio.isSelected();

		final int[][] selectedCols = new int[2][];

		for (int i = 0; i < 2; i++) {
			selectedCols[i] = getSelectedVariableIndices(i);
		}

		int rowCount = 0;
		// Total number of joined columns: the selected columns of both files added together.
		int colCount = 0;

		final int[] rowCounts = new int[2];
		final int[] colCounts = new int[2];
		for (int i = 0; i < 2; i++) {
			rowCounts[i] = dataModels[i].getRowCount();
			rowCount = Math.max(rowCount, rowCounts[i]);

			colCounts[i] = selectedCols[i].length;
			colCount += colCounts[i];
		}

		// Each map sends a key to that file's rows carrying it, in ascending row order; TreeMap
		// keeps the keys sorted.
		final Map<Object, ArrayList<Integer>> indices1 = new TreeMap<Object, ArrayList<Integer>>();
		final Map<Object, ArrayList<Integer>> indices2 = new TreeMap<Object, ArrayList<Integer>>();
		Object[] indexMaps = new Object[2];
		indexMaps[0] = indices1;
		indexMaps[1] = indices2;

		final int[] keyCols = new int[2];

		for (int index = 0; index < 2; index++) {
			Map<Object, ArrayList<Integer>> indices = (Map<Object, ArrayList<Integer>>) (indexMaps[index]);

			// Read in both modes, but only used when pairing by key.
			keyCols[index] = indexKeyCombos[index].getSelectedIndex();
			System.out.println("Key col " + index + " =" + keyCols[index]);

			for (int row = 0; row < rowCounts[index]; row++) {
				// In sequence mode the key is the row number, so row i of file 1 pairs with row i
				// of file 2. With 3 rows in file 1 and 5 in file 2, keys 3 and 4 occur only in
				// file 2.
				Object key = row;

				if (!caseSequence) {
					key = dataModels[index].getValueAt(row, keyCols[index]);
					// Rows whose key is a missing value are left out of the map and so never reach
					// the joined data.
					if (dataModels[index].isMissingValue(key, keyCols[index])) {
						continue;
					}
				}

				// Repeated keys collect every row that has them, in row order.
				ArrayList<Integer> rows = indices.get(key);
				if (rows == null) {
					rows = new ArrayList<Integer>();
					rows.add(row);
					indices.put(key, rows);
				} else {
					rows.add(row);
				}
			}
		}

		// Each joined column copies name, class, missing-value settings and categories from its
		// source column, keeping the order of selectedCols.
		DefaultDataGridModelEx newDataModel = new DefaultDataGridModelEx(0, colCount);
		int colIndex = 0;
		for (int index = 0; index < 2; index++) {
			for (int col : selectedCols[index]) {
				newDataModel.setColumnName(dataModels[index].getColumnName(col), colIndex);
				newDataModel.setColumnClass(dataModels[index].getColumnClass(col), colIndex);
				newDataModel.setColumnMissType(dataModels[index].getColumnMissType(col), colIndex);
				newDataModel.setColumnMissCode(dataModels[index].getColumnMissCode(col), colIndex);
				newDataModel.setColumnMissMax(dataModels[index].getColumnMissMax(col), colIndex);
				newDataModel.setColumnMissMin(dataModels[index].getColumnMissMin(col), colIndex);

				boolean categorical = dataModels[index].isColumnCategorical(col);
				newDataModel.setColumnCategorical(categorical, colIndex);
				if (categorical) {
					newDataModel.setColumnCategories(dataModels[index].getColumnCategories(col), colIndex);
				}

				colIndex++;
			}
		}

		boolean output = false;
		if (output) {
			for (int index = 0; index < 2; index++) {
				System.out.println("Index=" + index + "***********************");
				Map<Object, ArrayList<Integer>> indexMap = (Map<Object, ArrayList<Integer>>) (indexMaps[index]);
				for (Object key : indexMap.keySet()) {
					System.out.println("Key=" + key);
					ArrayList<Integer> rows = indexMap.get(key);
					System.out.print("rows=");
					for (int row : rows) {
						System.out.print(row + ", ");
					}
					System.out.println();
				}
			}
		}

		final int index1 = 0;
		final int index2 = 1;
		// The sorted union of keys from both files, so joined rows come out in key order, not in
		// source row order.
		Set<Object> keys = new TreeSet<Object>(indices1.keySet());
		keys.addAll(indices2.keySet());
		ArrayList<Object> rowValues = new ArrayList<Object>();
		for (Object key : keys) {
			ArrayList<Integer> rows1 = indices1.get(key);
			ArrayList<Integer> rows2 = indices2.get(key);

			// Key in both files: the i-th rows are paired. For rows1 = [2, 7] and rows2 = [4, 5,
			// 9], size is 3 and the pairs are (2,4) and (7,5); at i = 2 row1 is 7 when caseExpand
			// is set, otherwise -1.
			if (rows1 != null && rows2 != null) {
				int size = Math.max(rows1.size(), rows2.size());
				for (int i = 0; i < size; i++) {
					int row1 = -1;
					if (i < rows1.size()) {
						row1 = rows1.get(i);
					} else {
						if (caseExpand) {
							row1 = rows1.get(rows1.size() - 1);
						}
					}

					int row2 = -1;
					if (i < rows2.size()) {
						row2 = rows2.get(i);
					} else {
						if (caseExpand) {
							row2 = rows2.get(rows2.size() - 1);
						}
					}

					// When both files are required, a pair lacking one side is dropped.
					if (caseBothFile && (row1 < 0 || row2 < 0)) {
						continue;
					}

					rowValues.clear();
					// A side with no row is padded with 1.e35 in digital columns and an empty
					// string in others.
					for (int col : selectedCols[index1]) {
						if (row1 >= 0) {
							rowValues.add(dataModels[index1].getValueAt(row1, col));
						} else {
							if (dataModels[index1].isDigitalColumn(col)) {
								rowValues.add(1.e35);
							} else {
								rowValues.add("");
							}
						}
					}

					for (int col : selectedCols[index2]) {
						if (row2 >= 0) {
							rowValues.add(dataModels[index2].getValueAt(row2, col));
						} else {
							if (dataModels[index2].isDigitalColumn(col)) {
								rowValues.add(1.e35);
							} else {
								rowValues.add("");
							}
						}
					}

					newDataModel.addRow(rowValues);

					// getRowCount is read after addRow, so the logged record number starts at 1;
					// the key appears under each file that supplied a row.
					if (row1 >= 0 && row2 >= 0) {
						caseLogBuilder.append(String.format("%32d%16s%16s\n", newDataModel.getRowCount(), key, key));
					} else if (row1 >= 0) {
						caseLogBuilder.append(String.format("%32d%16s%16s\n", newDataModel.getRowCount(), key, ""));
					} else if (row2 >= 0) {
						caseLogBuilder.append(String.format("%32d%16s%16s\n", newDataModel.getRowCount(), "", key));
					}
				}
			} else if (rows1 != null) {
				// Key only in file 1: dropped if both files are required, otherwise each row is
				// padded on file 2's side.
				if (caseBothFile) {
					continue;
				}

				int size = rows1.size();
				for (int i = 0; i < size; i++) {
					rowValues.clear();
					for (int col : selectedCols[index1]) {
						rowValues.add(dataModels[index1].getValueAt(rows1.get(i), col));
					}

					for (int col : selectedCols[index2]) {
						if (dataModels[index2].isDigitalColumn(col)) {
							rowValues.add(1.e35);
						} else {
							rowValues.add("");
						}
					}

					newDataModel.addRow(rowValues);

					caseLogBuilder.append(String.format("%32d%16s%16s\n", newDataModel.getRowCount(), key, ""));
				}
			} else if (rows2 != null) {
				// Key only in file 2: handled the same way, with file 1's side padded.
				if (caseBothFile) {
					continue;
				}

				int size = rows2.size();
				for (int i = 0; i < size; i++) {
					rowValues.clear();
					for (int col : selectedCols[index1]) {
						if (dataModels[index1].isDigitalColumn(col)) {
							rowValues.add(1.e35);
						} else {
							rowValues.add("");
						}
					}

					for (int col : selectedCols[index2]) {
						rowValues.add(dataModels[index2].getValueAt(rows2.get(i), col));
					}

					newDataModel.addRow(rowValues);

					caseLogBuilder.append(String.format("%32d%16s%16s\n", newDataModel.getRowCount(), "", key));
				}
			}
		}

		BufferedOutputStream out = null;
		BufferedWriter log = null;
		try {
			// Any failure here is shown in a message box and null is returned, so the dialog
			// stays open.
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			// The target is fully written and closed before the log file is opened.
			newDataModel.write(out);
			out.close();

			String logFilename = getLogFilename();
			log = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFilename)));
			// The log section is appended to logBuilder first, and then the whole builder is
			// written out.
			formatLog(newDataModel, caseLogBuilder);
			log.write(logBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
			return null;
		} finally {
			// Errors while closing are ignored, so they cannot hide the result or the earlier
			// message.
			try {
				if (out != null) {
					out.close();
				}
				if (log != null) {
					log.close();
				}
			} catch (Exception e) {
				;
			}
		}

		return newDataModel;
	}

	/**
	 * Appends a header, one line each for the target and both sources with column and row counts,
	 * then the per-record lines. The source counts are all columns of each file, not just the
	 * selected ones.
	 */
	private void formatLog(DefaultDataGridModelEx newDataModel, StringBuilder caseLogBuilder) {
		logBuilder.append("\n----------------------------------------JOINING FILES-------------------------------------\n\n");
		logBuilder.append(String.format("%32s%16s%16s%16s\n", "FILE NAMES", "#OF VAR." , "#OF CASES", "KEY VAR."));
		logBuilder.append(String.format("%32s%16d%16d\n", targetFile.getName(), newDataModel.getColumnCount(), newDataModel
						.getRowCount()));
		for (int i = 0; i < 2; i++) {
			logBuilder.append(String.format("%32s%16d%16d\n", sourceFiles[i].getName(), dataModels[i].getColumnCount(),
					dataModels[i].getRowCount()));
		}

		logBuilder.append(String.format("\n%32s\n", "JOINING RECORDS"));
		logBuilder.append(String.format("\n%32s%16s%16s\n", "record", "key1", "key2"));
		logBuilder.append(caseLogBuilder);
	}

	/**
	 * In all-variable mode this returns 0..n-1. Otherwise it maps each selected name to the first
	 * column with that name, keeping the order of the selection.
	 */
	private int[] getSelectedVariableIndices(int index) {
		if (allVariableRadio.isSelected()) {
			int colCount = dataModels[index].getColumnCount();
			int[] indices = new int[colCount];
			for (int col = 0; col < colCount; col++) {
				indices[col] = col;
			}
			return indices;
		} else {
			if (selectedVariableNames[index] == null) {
				return new int[0];
			}

			String[] variableNames = dataModels[index].getColumnNames();
			int[] indices = new int[selectedVariableNames[index].length];
			int i = 0;
			for (String selected : selectedVariableNames[index]) {
				for (int col = 0; col < variableNames.length; col++) {
					if (variableNames[col].equals(selected)) {
						indices[i++] = col;
						break;
					}
				}
			}

			return indices;
		}
	}
}
