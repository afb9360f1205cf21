/*
 * Lets the user browse, edit, delete, search and save named formulas kept in one file as a
 * serialized list, and hand one formula's text back to the caller. The constructor builds the UI
 * and reads the file named in the preferences into the table, and showDialog then shows it.
 * Choosing a row copies that formula into the name and text fields. Edits in those fields are
 * written back into the selected formula unless the formulaSelection flag is set. Save checks the
 * names, resolves the file path and writes the whole list. Open returns the text area's contents
 * with OK_OPTION.
 */
package com.caldalia.data;

import com.caldalia.datagrid.UIFactory;
import com.caldalia.util.Constants;
import com.caldalia.util.FileFactory;
import com.caldalia.util.UserPreference;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Accesses the file field, table, scroll pane, text fields and buttons, which are all inherited
 * from the superclass and wired up here.
 */
public class FormulaManagerDialog  extends JFormulaManagerDialog  implements Constants{


	public static final int OPEN = 1;
	public static final int SAVE = 2;

	/**
	 * Fixed by the constructor: OPEN only lists the stored formulas, while SAVE also appends a new
	 * formula made from the caller's text.
	 */
	private int dialogType = OPEN;

	/**
	 * Stays CANCEL_OPTION unless the Open button sets OK_OPTION, so closing the window any other
	 * way reports a cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	/**
	 * Loaded formula is selected, not created by user.
	 */
	private boolean formulaSelection = false;

	/**
	 * Index into formulas of the row whose name and text are mirrored in the edit fields; -1 means
	 * no row, and edits are then ignored.
	 */
	private int selectedFormulaIndex = -1;

	/**
	 * Holds the caller's formula on input and is replaced by the text area's contents when Open is
	 * pressed.
	 */
	private String formulaText = null;
	private File dataFile = null;

	/**
	 * Backs both tables; readFormulas replaces the whole list, so keep no reference to an older
	 * list.
	 */
	private ArrayList<Formula> formulas = new ArrayList<Formula>();
	private JTable headerColumn;
	private AbstractTableModel tableModel;

	/**
	 * Rejects any type other than OPEN or SAVE before building the UI; building the UI already
	 * reads the preferred formula file.
	 */
	public FormulaManagerDialog(Dialog owner, String formulaText,File dataFile,int dialogType) {
		super(owner);

		if (dialogType != OPEN && dialogType != SAVE) {
		    throw new java.lang.IllegalArgumentException(
		    		" Dialog type must be OPEN or SAVE.");
		}
		this.dialogType = dialogType;
		this.formulaText = formulaText;
		this.dataFile = dataFile;

		initComponents();
	}

	/**
	 * The returned option is only final when setVisible blocks until a button disposes the dialog,
	 * as it does for a modal dialog.
	 */
	public int showDialog() {
		this.setLocationRelativeTo(getParent());
		setVisible(true);

		return option;
	}


	public String getFormulaText() {
		return formulaText;
	}




	private boolean isOpenDialog(){
		if (dialogType==OPEN){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * GUI
	 */
	private void initComponents() {
		fileText.setText(UserPreference.getFormulaFilename());
		// Pressing Enter in the file field reloads the list from the typed path.
		fileText.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				initFormulas();
				formulaScrollPane.repaint();
			}
		});

		fileBrowseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = FileFactory.getFormulaFileChooser();
				// Preselects the current file in the chooser; if the chooser is cancelled, the
				// loaded list is left as it is.
				if(!fileText.getText().isEmpty()){
					fc.setSelectedFile(new File(fileText.getText()));
				}
				int ret = fc.showOpenDialog(FormulaManagerDialog.this);
				if (ret != JFileChooser.APPROVE_OPTION) {
					return;
				}
				fileText.setText(fc.getSelectedFile().getAbsolutePath());
				initFormulas();
				formulaScrollPane.repaint();
			}
		});

		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doFind();

			}
		});

		formulaTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events from a drag, so the edit fields are loaded once per
				// finished selection.
				if (e.getValueIsAdjusting()) {
				    return;
				}
				updateFormulaSelection();
			}
		});

		initFormulaTables();
		initFormulas();

		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowOpened(WindowEvent evt) {
				// Puts the caret at the end of the name so that typing adds to it.
				formulaNameText.requestFocus();
				formulaNameText.setCaretPosition(formulaNameText.getText().length());
			}

		});

		formulaNameText.getDocument().addDocumentListener(new DocumentListener(){
			@Override
			public void insertUpdate(DocumentEvent e) {
				// Set while updateFormulaSelection fills the fields, so those programmatic edits
				// are not copied back into the formula.
				if (formulaSelection){
					return;
				}
				updateFormulaTable();

			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (formulaSelection){
					return;
				}
				updateFormulaTable();

			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}

		});

		formulaTextArea.getDocument().addDocumentListener(new DocumentListener(){
			@Override
			public void insertUpdate(DocumentEvent e) {
				if (formulaSelection){
					return;
				}

				updateFormulaTable();

			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (formulaSelection){
					return;
				}

				updateFormulaTable();

			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}

		});

		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String filename = fileText.getText();
				if (filename.isEmpty()){
					JOptionPane.showMessageDialog(FormulaManagerDialog.this,
                            "Formula file name can not be empty!");
					return;

				}
				String oldUserDir = System.getProperty("user.dir");
				String formulaPath = UserPreference.getFormulaPath();
				File formulaPathFile = new File(formulaPath);
				// When the preferred formula folder exists, a relative file name is resolved
				// against that folder; user.dir names it only while the name is resolved.
				if (formulaPathFile.isDirectory()){
					System.setProperty("user.dir", formulaPath);
				}
				File formulaFile = new File(filename);
				// Example: "a.frm" with an existing preferred folder "/home/u/f" becomes
				// "/home/u/f/a.frm"; an absolute name is left unchanged.
				if (formulaPathFile.isDirectory() && !formulaFile.isAbsolute()){
					formulaFile = new File(formulaPath, filename);
				}
				System.setProperty("user.dir", oldUserDir);

				// Runs after the path is resolved and may ask about overwrites; it can drop
				// entries from formulas before they are written.
				if (!isFormulasValid()){
					return;
				}

				try{
					saveFormulas(formulaFile);

				}catch(IOException ex){
					JOptionPane.showMessageDialog(FormulaManagerDialog.this,
                            ex.getMessage());
					return;
				}
				// The resolved name is kept, so the file is read back from where it was written.
				fileText.setText(formulaFile.getPath());
				UserPreference.setFormulaFilename(formulaFile.getPath());
			}
		});

		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String filename = fileText.getText();
				// Only the file name is stored here; the list itself is written only by Save.
				UserPreference.setFormulaFilename(filename);
				formulaText = formulaTextArea.getText();
				option = JOptionPane.OK_OPTION;
				FormulaManagerDialog.this.dispose();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				FormulaManagerDialog.this.dispose();
			}
		});

	}

	/**
	 * Builds a new entry from the name field, the caller's formula text and the data file's folder
	 * and name; dataFile must not be null.
	 */
	private Formula createFormula(){
		Formula formula;
		String formulaFilename = fileText.getText();
		if (!formulaFilename.isEmpty()){
			System.out.println("dataFile="+dataFile);
			formula = new Formula(
					formulaNameText.getText(),
					formulaText,
					dataFile.getParent(),
					dataFile.getName());
		}else{
			formula = new Formula(
					formulaNameText.getText(),
					formulaText,
					dataFile.getParent(),
					dataFile.getName());
		}
		return formula;
	}


	private void initFormulaTables(){
		// Create a model of the data.
		tableModel = new AbstractTableModel() {
			// Column 0 holds the row number shown in the row header; the other five feed the main
			// table.
			private final String[] columnNames = {
					"","Name","Data File","Data Folder","Modified","Created"
			};
			private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			@Override
			public int getRowCount(){
				return formulas.size();
			}

			@Override
			public int getColumnCount() {
				return columnNames.length;
			}
			@Override
			public String getColumnName(int col) {
				if (col < columnNames.length) {
					return columnNames[col];
				} else{
					// Beyond the named columns, AbstractTableModel supplies spreadsheet-style
					// letter names.
					return super.getColumnName(col);
				}
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				if( rowIndex >= formulas.size() ) return null;
				if (columnIndex == 0) {
					// Row numbers start at 1, so row index 0 shows "1".
					return ""+(rowIndex+1);
				} else if (columnIndex == 1) {
					return formulas.get(rowIndex).getName();
				} else if (columnIndex == 2) {
					return formulas.get(rowIndex).getDataFilename();
				} else if (columnIndex == 3) {
					return formulas.get(rowIndex).getDataFolder();
				} else if (columnIndex == 4) {
					return dateFormat.format(formulas.get(rowIndex).getModifiedDate());
				} else if (columnIndex == 5) {
					return dateFormat.format(formulas.get(rowIndex).getCreatedDate());
				} else{
					return null;
				}
			}
		};

		// Column model for the main table: skips the first (row number)
		// column and gives the others a preferred width of 120.
		TableColumnModel columnModel = new DefaultTableColumnModel() {
			boolean first = true;
			@Override
			public void addColumn(TableColumn tc) {
				if (first) {
					first = false;
					return;
				}
				tc.setPreferredWidth(120);
				super.addColumn(tc);
			}
		};

		// The model is set before the custom column model, so the columns are created explicitly
		// afterwards with createDefaultColumnsFromModel.
		formulaTable.setModel(tableModel);
		formulaTable.setColumnModel(columnModel);

		// Column model for the row header: keeps only the first
		// (row number) column.
		TableColumnModel rowHeaderModel = new DefaultTableColumnModel() {
			boolean first = true;
			@Override
			public void addColumn(TableColumn tc) {
				if (first) {
					tc.setWidth(tc.getPreferredWidth());
					super.addColumn(tc);
					first = false;
				}
			}
		};


		// The row header table shares the model and, below, the selection model, so clicking a row
		// number selects the same formula row.
		headerColumn = new JTable(tableModel, rowHeaderModel);
		formulaTable.createDefaultColumnsFromModel();
		headerColumn.createDefaultColumnsFromModel();
		headerColumn.setSelectionModel(formulaTable.getSelectionModel());
		headerColumn.setBackground(Color.LIGHT_GRAY);
		headerColumn.setColumnSelectionAllowed(false);
		headerColumn.setCellSelectionEnabled(false);

		JViewport rowHeaderView = new JViewport();
		rowHeaderView.setView(headerColumn);
		// Sizes the header viewport to the single number column so it does not take the scroll
		// pane's full width.
		rowHeaderView.setPreferredSize(headerColumn.getPreferredSize());

		formulaTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		formulaScrollPane.setRowHeader(rowHeaderView);
		// Puts the row header table's own header in the top-left corner above the row numbers.
		formulaScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                headerColumn.getTableHeader());


		final JPopupMenu popupMenu = UIFactory.getInstance().getPopupMenu("formulaTablePopupMenu");

		MenuElement[] menuElements = popupMenu.getSubElements();
		for (final MenuElement e : menuElements){
			// Casts every popup element to JMenuItem; only the "cut" and "selectAll" commands do
			// anything.
			JMenuItem menuItem = (JMenuItem)e;
			menuItem.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals("cut")){
						doCut();
					}else if(e.getActionCommand().equals("selectAll")){
						doSelectAll();
					}
				}
			});
		}

		formulaTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				checkPopup(e);
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				checkPopup(e);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				checkPopup(e);
			}
			// Checked on press, click and release because platforms raise the popup trigger on
			// different mouse events.
			private void checkPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(formulaTable,
							e.getX(), e.getY());
				}
			}
		});

	}
	private void updateFormulaSelection(){
		int[] rows = formulaTable.getSelectedRows();
		System.out.println("selected rows="+rows.length);
		// If the current formula is still among the selected rows, the fields are left alone; this
		// keeps a multi-row selection from reloading them.
		for (int row : rows){
			if (row == selectedFormulaIndex){
				return;
			}
		}

		if (rows.length > 0){
			selectedFormulaIndex = rows[0];
			Formula formula = formulas.get(selectedFormulaIndex);
			// Setting the text fires a remove and an insert event. Without this flag, those events
			// would write the old text area contents into the newly chosen formula before its own
			// text is loaded.
			formulaSelection = true;
			formulaNameText.setText(formula.getName());
			formulaNameText.requestFocus();
			formulaTextArea.setText(formula.getText());
			System.out.println("Set formula text="+formula.getText());
			formulaSelection = false;
		}
	}

	private void updateFormulaTable(){
		// With no formulas, the first edit creates one. selectedFormulaIndex is set to 0 before
		// the row is selected, so the selection listener sees row 0 as current and does not
		// overwrite the field being typed in.
		if ( formulas.size() == 0){
			formulas.add(createFormula());
			tableModel.fireTableChanged(new TableModelEvent(tableModel));
			selectedFormulaIndex = 0;
			formulaTable.addRowSelectionInterval(0, 0);
		}else if (selectedFormulaIndex==-1){
			return;
		}else{
			formulas.get(selectedFormulaIndex).setName(formulaNameText.getText());
			formulas.get(selectedFormulaIndex).setText(formulaTextArea.getText());
			System.out.println(formulas.get(selectedFormulaIndex).getText());
			formulaScrollPane.repaint();
		}
	}

	/**
	 * First rejects any empty name. Then a modified formula that equals, by Formula.equals, an
	 * unmodified one listed before it asks for confirmation. Yes marks that name for overwrite and
	 * No cancels the save. Each confirmed name removes the first unmodified formula with that
	 * name, ignoring case, so the edited copy replaces it.
	 */
	private boolean isFormulasValid(){
		for (Formula formula : formulas){
			if (formula.getName().isEmpty()){
				JOptionPane.showMessageDialog(FormulaManagerDialog.this,
                        "Formula name can not be empty!");
				return false;
			}
		}
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Formula> fs = new ArrayList<Formula>();
		for (Formula formula : formulas){
			if (formula.isModified()){
				if (fs.contains(formula)){
					if (JOptionPane.showConfirmDialog(this,
							"The formula '"+formula.getName()+
							"' already exist(s).\nDo you want to overwrite it?",
							null,JOptionPane.YES_NO_OPTION)
							==JOptionPane.YES_OPTION){
						names.add(formula.getName());
					}else{
						return false;
					}
				}
				continue;
			}
			fs.add(formula);
		}

		for (String name : names){
			Formula remove = null;
			for (Formula formula : formulas){
				if (!formula.isModified() && name.equalsIgnoreCase(formula.getName())){
					remove = formula;
					break;
				}
			}
			if (remove!=null){
				formulas.remove(remove);
			}
		}

		return true;
	}

	/**
	 * Writes the whole list as one object and replaces any existing file; close flushes the buffer
	 * and runs even when writing fails.
	 */
	private void saveFormulas(File file) throws IOException {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(
					new BufferedOutputStream( new FileOutputStream(file) ) );
			out.writeObject(formulas);
		}finally{
			if ( out != null ) {
				out.close();
			}
		}

	}


	/**
	 * Init and read displayed formulas from selected file.
	 */
	private void initFormulas(){
		// Reset first, so the selection events fired during reloading load a row into the edit
		// fields instead of matching a stale index.
		selectedFormulaIndex = -1;

		readFormulas();

		if (!isOpenDialog()){
			formulas.add(createFormula());
		}

		formulaTable.clearSelection();
		tableModel.fireTableChanged(new TableModelEvent(tableModel));
		if (formulaTable.getRowCount()>0){
			// Selects the last row, which in a SAVE dialog is the new formula. The listener loads
			// it while the index is still -1, and the index is set afterwards.
			formulaTable.addRowSelectionInterval(formulaTable.getRowCount()-1, formulaTable.getRowCount()-1);
			selectedFormulaIndex = formulaTable.getRowCount()-1;
		}
	}

	private void readFormulas(){
		// Cleared first, so a missing, empty or unreadable file leaves an empty list instead of
		// the previous file's entries.
		formulas.clear();
		String filename = fileText.getText();
		File file=new File(filename);
		if (!file.exists() || file.length()==0){
			return;
		}
		ObjectInput in = null;
		FileInputStream fileIn = null;
		try{
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(
					new BufferedInputStream(
							fileIn)
					) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// Resolves only the classes accepted by isFormulaFileClass; any other class in
					// the stream fails the read with InvalidClassException.
					if (!isFormulaFileClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in formula file");
					}
					return super.resolveClass(desc);
				}
			};
			System.out.println("1. In the readFormulas(), formula size="+formulas.size());

			formulas =(ArrayList<Formula>) in.readObject();
			// Orders the rows by Formula's natural ordering.
			Collections.sort(formulas);
			System.out.println("2. In the readFormulas(), formula size="+formulas.size());
			for (Formula f : formulas){
				System.out.println("Name="+f.getName()+",text="+f.getText());
			}
		}catch(FileNotFoundException e){
			JOptionPane.showMessageDialog(FormulaManagerDialog.this,
                    e.getMessage());
			return;
		}catch (Exception e) {
			JOptionPane.showMessageDialog(FormulaManagerDialog.this,
                    "File '"+fileText.getText()+"' is not a formula file.");
		} finally{
			// Closing the object stream also closes the file stream. The file stream is closed
			// directly only when the object stream was never created, for example when the header
			// is invalid.
			if (in != null){
				try{
					in.close();
				}catch (Exception e1){
					JOptionPane.showMessageDialog(FormulaManagerDialog.this,
	                        e1.getMessage());
				}
			}else if (fileIn != null){
				try{
					fileIn.close();
				}catch (Exception e1){
					JOptionPane.showMessageDialog(FormulaManagerDialog.this,
	                        e1.getMessage());
				}
			}
		}
	}

	/**
	 * Array descriptors lose their leading '[' characters. Example: "[[I" leaves "I", a primitive
	 * array, and is accepted. "[Ljava.lang.String;" is reduced to "java.lang.String" and checked
	 * against the list of allowed names.
	 */
	private static boolean isFormulaFileClass(String name){
		String n = name;
		while (n.startsWith("[")){
			n = n.substring(1);
		}
		if (!n.equals(name)){
			if (n.length() == 1){
				return true;
			}
			if (n.startsWith("L") && n.endsWith(";")){
				n = n.substring(1, n.length() - 1);
			}
		}
		return n.startsWith("com.caldalia.data.")
				|| n.equals("java.util.ArrayList")
				|| n.equals("java.util.Date")
				|| n.equals("java.lang.String")
				|| n.equals("java.lang.Number")
				|| n.equals("java.lang.Integer")
				|| n.equals("java.lang.Long")
				|| n.equals("java.lang.Double")
				|| n.equals("java.lang.Float")
				|| n.equals("java.lang.Short")
				|| n.equals("java.lang.Byte")
				|| n.equals("java.lang.Boolean")
				|| n.equals("java.lang.Character")
				|| n.equals("java.lang.Enum");
	}

	private void doCut(){
		int[] rows = formulaTable.getSelectedRows();
		// Removes from the highest index down so earlier removals do not shift rows still to be
		// removed; getSelectedRows returns the rows in ascending order.
		for (int i=rows.length-1;i>=0;i--){
			if (rows[i]<formulas.size()){
				formulas.remove(rows[i]);
			}
		}
		formulaTable.clearSelection();
		tableModel.fireTableChanged(new TableModelEvent(tableModel));
		// Reset before reselecting so the listener loads the row that now holds the selection.
		// Example: cutting rows 1 and 3 from 5 leaves 3 formulas, and row min(3, 2) = 2 is
		// selected.
		selectedFormulaIndex = -1;
		if ( rows.length>0 && formulas.size() > 0){
			int row = Math.min(rows[(rows.length-1)], formulas.size()-1);
			formulaTable.addRowSelectionInterval(row,row);

		}
	}

	private void doSelectAll(){
		if (formulaTable.getRowCount() > 0){
			formulaTable.addRowSelectionInterval(0,formulaTable.getRowCount()-1);
		}
	}

	/**
	 * Row of the previous match, kept between calls so repeated searches step through the matches.
	 */
	private int findPosition = -1;
	private void doFind(){
		formulaTable.clearSelection();
		String findText = searchText.getText();

		ArrayList<Integer> rows = new ArrayList<Integer>();
		boolean found = false;
		for (int i=0;i<formulas.size();i++){
			if (formulas.get(i).contains(findText)){
				rows.add(i);
				// Takes the first match after the previous one. Example: with matches at rows 2
				// and 5, a search starting from -1 finds 2, the next finds 5, and the next wraps
				// back to 2. With no match, the selection stays empty.
				if (!found && i > findPosition){
					findPosition = i;
					found = true;
				}
			}
		}

		if (!found){
			if (rows.size()>0){
				findPosition = rows.get(0).intValue();
			}else{
				findPosition = -1;
			}
		}
		if (findPosition>=0){
			formulaTable.addRowSelectionInterval(findPosition, findPosition);
		}
	}

    /**
     * Shows a SAVE dialog and then an OPEN dialog with a sample formula and data file.
     */
    public static void main( String[] args )
    {
		FormulaManagerDialog dialog =new FormulaManagerDialog(
				null,
				"V6=Sin(V5);",
				new File("C:\\EQSIRT\\Example\\Data.dss"),
				FormulaManagerDialog.SAVE);
		dialog.showDialog();

		FormulaManagerDialog dialog1 =new FormulaManagerDialog(
				null,
				"V6=Sin(V5);",
				new File("C:\\EQSIRT\\Example\\Data.dss"),
				FormulaManagerDialog.OPEN);
		dialog1.showDialog();

    }

}
