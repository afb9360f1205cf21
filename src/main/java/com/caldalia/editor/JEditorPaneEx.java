/*
 * A Swing editor pane that binds its text to a FileEx and offers undo, find and replace, printing,
 * saving and running the file in R. Document edits go to an UndoableEditSupport that feeds the
 * UndoManager. Every insert or remove sets the modified flag, which fires a "modified" property
 * change. Find and replace search a copy of the text and select matches by document offset,
 * keeping the find-in-selection range in fields between calls. Command enablement is answered by
 * isActionEnabled and pushed to ActionStateManager and ActionManagerEx from caret, clipboard and
 * document listeners.
 */
package com.caldalia.editor;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.statistics.JRConsole;
import com.caldalia.statistics.RModel;
import com.caldalia.statistics.RTabbedPanel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.CommandStrings;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.FindReplace;
import com.caldalia.util.FindReplaceDialog;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.MVLogger;
import com.caldalia.util.UserPreference;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import org.rosuda.JRI.REXP;
import org.rosuda.JRI.Rengine;

@SuppressWarnings("serial")
public class JEditorPaneEx extends JEditorPane implements ModelPane, FindReplace, CommandStrings, IActionHandler {
	
	/**
	 * One system clipboard is shared by all panes, and each pane built by the no-arg constructor
	 * adds its own flavor listener to it.
	 */
	private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	/**
	 * An application-wide registry whose "undo", "redo" and "save" actions the document listener
	 * enables after each edit.
	 */
	protected static ActionManagerEx actionManager = ActionManagerEx.getInstance();

	/**
	 * Stays null until setFile is called; getFileType, doSaveAs, doPrint and doRunR dereference
	 * it, so a file must be bound first.
	 */
	private FileEx file;
	/**
	 * Set by any document insert or remove and cleared by saveModel or the FileEx constructor;
	 * each change fires a "modified" property event.
	 */
	private boolean modified;
	private static ModelPane current;
	
	/**
	 * Created lazily by its getter so it exists no matter which path reaches it first.
	 */
	private UndoableEditSupport undoSupport;
	protected UndoManager undoManager;
	private boolean undoable = true;

	
	/**
	 * Its background is set to a highlight colour when a find-in-selection starts and set back to
	 * defaultBackground when the find dialog closes in selection mode.
	 */
	private MutableAttributeSet findSelectionBackgroundAttr = new SimpleAttributeSet();
	/**
	 * Captured only by the no-arg constructor; the type/text constructor leaves it null.
	 */
	private Color defaultBackground;
	
	
	public JEditorPaneEx() {
		setFont(UserPreference.getEditorFont());
		// The listener stays registered with the global preferences, so an "Editor Font" change
		// re-fonts this pane and repaints it.
		UserPreference.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("Editor Font")) {
					setFont(UserPreference.getEditorFont());
					repaint();
				}
			}			
		});
		initActionMap();
		// Links the edit support to the undo manager, so edits forwarded from setDocument and
		// compound edits from beginUpdate/endUpdate become undo entries.
		getUndoSupport().addUndoableEditListener(getUndoManager());
		defaultBackground = getBackground();
		
		MouseListener mouseListener = new TextMouseListener(this);
		addMouseListener(mouseListener);
		
		addPropertyChangeListener(ActionStateManager.getPropertyChangeListener());
		// Attaches only to the document present now; a document set later gets the listeners from
		// setDocument but not this one.
		getDocument().addUndoableEditListener(ActionStateManager.getUndoableListener());
		addCaretListener(getCaretListener());
		FlavorListener flavorListener = new FlavorListener() {
			@Override
			public void flavorsChanged(FlavorEvent e) {
				// isDataFlavorAvailable throws IllegalStateException while the clipboard is busy;
				// the paste state is then left unchanged.
				try {
					boolean b = clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor);
					ActionStateManager.updateAction("paste", JEditorPaneEx.this, b);
				} catch (IllegalStateException e2) {
				}
			}
		};
		clipboard.addFlavorListener(flavorListener);
	}

	public JEditorPaneEx(FileEx file) throws IOException {
		this();
		// The file is bound first and modified is then cleared, so a newly opened pane does not
		// start dirty.
		setFile(file);
		setModified(false);		
	}

	/**
	 * Wires only the action map and the undo link, and skips the font, preference, mouse, caret,
	 * clipboard and action-state listeners of the no-arg constructor.
	 */
	public JEditorPaneEx(String type, String text) {
		super(type, text);
		initActionMap();
		getUndoSupport().addUndoableEditListener(getUndoManager());
	}

	@Override
	public void setDocument(Document doc) {
		// Each document set here gets three listeners: undo forwarding, action-state updates and
		// the modified flag. A replaced document keeps the listeners it already had.
		super.setDocument(doc);
		getDocument().addUndoableEditListener(new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent e) {
				// Routing through undoSupport lets doReplace and doReplaceAll group several
				// document edits into one undo step.
				getUndoSupport().postEdit(e.getEdit());
			}
		});
		doc.addDocumentListener(getDocumentListener());
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				// Any insert or remove marks the pane modified, including setText, undo, redo and
				// clearAll.
				setModified(true);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				setModified(true);
			}
		});
	}
	
	public void setFile(FileEx file) {
		// A null file is rejected, so once a file is bound it is never unbound.
		if (file == null) {
			throw new IllegalArgumentException("file is null");
		}
		if (this.file != null) {
			// Paths are compared ignoring case, so binding "c:\a.txt" after "C:\A.txt" does
			// nothing and fires no "file" event.
			if (this.file.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
				return;
			}
		}
		File oldFile = this.file;
		this.file = file;
		
		// Listeners added through addPropertyChangeListener get the old and the new binding.
		firePropertyChange("file", oldFile, file);
	}
	@Override
	public FileEx getFile() {
		return file;
	}
	
	@Override
	public void setText(String t) {
		super.setText(t);
		setCaretPosition(0);//cursor at begin line when open any file
		// Loaded text is put after the undo history is dropped, so an undo cannot go back to the
		// previous content; the document listener still marks the pane modified.
		getUndoManager().discardAllEdits();
		// Focus is requested later on the event queue, after the current event finishes.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				requestFocusInWindow();
			}
		});
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		boolean old = this.modified;
		// Equal values return early, so property listeners see only real changes.
		if (old == modified) {
			return;
		}
		this.modified = modified;
		firePropertyChange("modified", old, modified);
	}
	
	public FileEx.FileType getFileType() {
		// Needs a bound file.
		return file.getType();
	}
	public void setFileType(FileEx.FileType fileType) {
		// Any other type is coerced; for example OUTPUT or R becomes IRT_OBJECT_MODEL.
		if (fileType != FileEx.FileType.IRT_OBJECT_MODEL && fileType != FileEx.FileType.IRT_TEXT_MODEL ) {
			fileType = FileEx.FileType.IRT_OBJECT_MODEL;
		}
		this.file.setType(fileType);
	}
	
	@Override
	public void saveModel(FileEx file) throws IOException {
		BufferedWriter out;
		// The writer uses the platform default charset; write(out) sends the pane's content
		// through its editor kit.
		out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
		try {
			write(out);
		} finally {
			out.close();
		}
		// Reached only if the write succeeded; on an IOException the flag and the binding stay as
		// they were.
		setModified(false);
		// After a save to another path, the pane is bound to that file, so later plain saves go
		// there.
		setFile(file);
	}
	
	public void setSelection(int xStart, int xFinish) {
		setSelection (xStart, xFinish, false);
	}
	
	public void setSelection(int xStart, int xFinish, boolean moveUp) {
		// With moveUp the caret ends at xStart. Otherwise select leaves the caret at xFinish, so
		// the next forward find starts after this match.
		if (moveUp) {
			setCaretPosition(xFinish);
			moveCaretPosition(xStart);
		} else {
			this.select(xStart, xFinish);
		}
	}

	//==== undo support ====================
	@Override
	public UndoManager getUndoManager() {
		if (undoManager == null) {
			undoManager = new UndoManager();
		}
		return undoManager;
	}

	@Override
	public UndoableEditSupport getUndoSupport() {
		if (undoSupport == null) {
			undoSupport = new UndoableEditSupport();
		}
		return undoSupport;
	}
	
	@Override
	public void doSave(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);
		try {
			saveModel(getFile());
		} catch (IOException ex) {
			MVLogger.log(Level.SEVERE, "Failed to save file :"+getFile().getAbsolutePath(), ex);
			return;
		}
		MVLogger.logEnd(Level.INFO, e, getFile());
	}


	@Override
	public void doSaveAs(ActionEvent e) {
		MVLogger.logStart(Level.INFO, e);
		FileEx.FileType type = getFileType();
		JFileChooser fileChooser = null;
		// The chooser is picked by the pane's current type.
		if (type==FileEx.FileType.IRT_OBJECT_MODEL) {
			fileChooser = FileFactory.getIRTModelFileChooser();
		} else if (type==FileEx.FileType.IRT_TEXT_MODEL) {
			fileChooser = FileFactory.getTextIRTModelFileChooser();
		} else if (type==FileEx.FileType.OUTPUT) {
			fileChooser = FileFactory.getOutputFileChooser();
		} else if (type==FileEx.FileType.R) {
			fileChooser = FileFactory.getRFileChooser();
		}
		fileChooser.setSelectedFile(getFile());
		
		FileEx newFile = null;
		int ret = fileChooser.showSaveDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this));
		if (ret == JFileChooser.APPROVE_OPTION) {
			try {
				File file = fileChooser.getSelectedFile();
				// The saved file's type comes from the filter chosen in the dialog, not from the
				// pane's previous type.
				FileEx.FileType fileType = FileFactory.getFileType(fileChooser.getFileFilter());
				newFile = new FileEx(file.getAbsolutePath(), fileType);
				if (file.exists()) {
					// YES_OPTION has the same value as OK_OPTION, so answering Yes overwrites; No
					// or Cancel leaves the file unwritten.
					ret = JOptionPane.showConfirmDialog(this,
							"The file " + file.getAbsolutePath()
							+ " already exists." + "\nDo you want to replace it?");
					if (ret == JOptionPane.OK_OPTION) {
						MVLogger.log(Level.INFO, "Save model file "+ newFile.getAbsolutePath());
						saveModel(newFile);
					}
				} else {
					MVLogger.log(Level.INFO, "Save model file "+ newFile.getAbsolutePath());
					saveModel(newFile);
				}
			} catch (IOException ioex) {
				MVLogger.log(Level.SEVERE, "Failed to save file"+newFile.getAbsolutePath(), ioex);
				return;
			} 
			MVLogger.logEnd(Level.INFO, e, newFile);
		}
	}
	
	/** This SwingWorker is used to print the contents of this JEditorPaneEx */
	private class PrintingTask extends javax.swing.SwingWorker<Object, Object> {
		private final MessageFormat headerFormat;
		private final MessageFormat footerFormat;
		private final boolean interactive;

		public PrintingTask(MessageFormat header, MessageFormat footer, boolean interactive) {
			headerFormat = header;
			footerFormat = footer;
			this.interactive = interactive;
		}

		@Override
		protected Object doInBackground() {
			try {
				// Shows the print dialog and uses no fixed service or attributes. doPrint passes
				// interactive=false, so no progress dialog appears. A print that fails or is
				// refused shows no message.
				print(headerFormat, footerFormat, true, null, null, interactive);
			} catch (PrinterException | SecurityException e) {
				//ignore
			}
			return null;
		}

		@Override
		protected void done() {
		}
	}

	@Override
	public void doPrint() {
		// The path is quoted in the MessageFormat pattern, so quotes and braces in it print as
		// plain text.
		MessageFormat header = new MessageFormat("'" + getFile().getAbsolutePath().replace("'", "''") + "'");
		Calendar calendar = Calendar.getInstance();
		long millis = getFile().lastModified();
		// lastModified returns 0 for a missing file or an unknown time; the calendar then keeps
		// the current time, so the footer shows today.
		if (millis != 0) {
			calendar.setTimeInMillis(millis); 
		}
		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
		// The footer is the full-style date of the file's last change, used as the message
		// pattern.
		MessageFormat footer = new MessageFormat(df.format(calendar.getTime()));
		PrintingTask task = new PrintingTask(header, footer, false);
		// The worker prints on a background thread, so the event thread is not blocked while
		// printing.
		task.execute();
	}
	
	//=====================
	private boolean findFirst = true;
	/**
	 * Stays -1 until a find-in-selection records the range; kept between calls so repeated finds
	 * stay inside the first range.
	 */
	private int selectionStart = -1;
	private int selectionEnd = -1;

	@Override
	public boolean doFind(String str, boolean forward, boolean selected, boolean caseSensitive) {
		// Each platform line separator becomes one character, so on Windows the two-character
		// "\r\n" counts as one position and string indices match document offsets, where a line
		// break is a single character.
		String text = getText().replaceAll(System.getProperty("line.separator"), "\f");
		String findText = str;
		
		// The range is recorded once per dialog session; findFirst is reset when the find dialog
		// closes in selection mode.
		if (selected && findFirst) {
			findFirst = false;
			selectionStart = getSelectionStart();
			selectionEnd = getSelectionEnd();
			// An empty selection gives a beep and no search.
			if (selectionEnd - selectionStart <= 0) {
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			StyleConstants.setBackground(findSelectionBackgroundAttr, new Color(200, 175, 175));
		}		
		
		if (!caseSensitive) {
			// Both strings are lowercased, so "Abc" matches "aBC".
			text = text.toLowerCase();
			findText = str.toLowerCase();
		}
		
		if (forward) {
			return doFindForward(text, findText, selected);
		} 
			return doFindBackward(text, findText, selected, caseSensitive);
	}

	@Override
	public void doReplace(String find, String replace) {
		// beginUpdate/endUpdate turn the removal and insertion into one compound undo edit.
		getUndoSupport().beginUpdate();
		//find in case-insensitive manner
		if (find.equalsIgnoreCase(getSelectedText())) {
			// Replaces only when the current selection matches ignoring case, whatever the case
			// setting; with no selection, getSelectedText is null and never matches.
			replaceSelection(replace);
		}
		getUndoSupport().endUpdate();
	}

	@Override
	public void doReplaceAll(String find, String replace, boolean selected,	boolean caseSensitive) {
		getUndoSupport().beginUpdate();
		// Each forward find starts at the caret. After replaceSelection the caret sits after the
		// inserted text, so replaced text is not searched again even if it contains the find
		// string.
		while(doFind(find, true, selected, caseSensitive)) {
			replaceSelection(replace);
			if (selected) {
				// Keeps the range bound in step with the edits: with range 0..20, replacing "ab"
				// by "xyz" adds 1 each time, so after two replacements the bound is 22.
				selectionEnd += replace.length() - find.length();
				// Stops once the caret reaches the moved bound, so no replacement goes past the
				// range.
				if (getCaretPosition() >= selectionEnd) {
					break;
				}
			}
		}
		getUndoSupport().endUpdate();
	}
	
	public void doRunR() {
		System.out.println("\u8fd0\u884cdoRunR()");
		// Expects the selected output component to be a JRConsole.
		JRConsole rconsole = (JRConsole) RTabbedPanel.getInstance().getSelectedOutputComponent();
		Rengine re = EQSUtilities.getRengine(rconsole);
		if (re==null) {
			return;
		}
        System.out.println("Rengine created, waiting for R");
        
        // waitForR returning false means R is not ready, and nothing is run.
        if (!re.waitForR()) {
            JOptionPane.showMessageDialog(null, "Cannot load R");
            return;
        }
        
        // Runs the file on disk with R's source() and print.eval, so unsaved edits are not run.
        // Backslashes become forward slashes because a backslash starts an escape in an R string.
        REXP x = re.eval("source('"+getFile().getAbsolutePath().replace('\\', '/')+"',print.eval=TRUE)");
        
        // A null result from eval means the evaluation failed.
        if (x == null) {
        	JOptionPane.showMessageDialog(this, "Failed to run this R model!");
        	return;
        }

        // The R model is built from the editor text and opened as a table.
        RModel rmodel = new RModel(getText());
		try {
			DataTabbedPanel.getInstance().openRTable(rmodel);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		}
        System.out.println("end");
	}

	//=== action maps =======================
	protected void initActionMap() {
		// These names are what getAction and the action-map fallback in isActionEnabled look up.
		ActionMap actionMap = this.getActionMap();
		actionMap.put("undo", getUndoAction());
		actionMap.put("redo", getRedoAction());
		actionMap.put("selectAll", getSelectAllAction());
		actionMap.put("clearAll", getClearAllAction());
		actionMap.put("findReplace", getFindReplaceAction());
		actionMap.put("findNext", getFindNextAction());
	}
	
	private boolean doFindForward(String text, String findText,	boolean selected) {
		int caretPos = getCaretPosition();
		int beginIndex = caretPos;
		int endIndex = text.length();
		
		if (selected) {
			// Right after a selection is made, the caret sits at its end, so the first search
			// covers the whole selection; later searches start from the caret, after the last
			// match.
			if (caretPos == selectionEnd) {
				beginIndex = selectionStart;
			} else {
				beginIndex = caretPos;
			}
			endIndex = selectionEnd; 
		}	

		text = text.substring(beginIndex, endIndex);		
		int xStart = text.indexOf(findText);
		if (xStart >= 0) {
			// The window's index is shifted back to a document offset: a window starting at 10
			// with a hit at 3 selects 13 to 13 plus the length.
			xStart = xStart + beginIndex;
			setSelection(xStart, xStart+findText.length());
			return true;
		}
		
		Toolkit.getDefaultToolkit().beep();
		return false;
	}
	private boolean doFindBackward(String text, String findText, boolean selected, boolean caseSensitive) {
		
		int caretPos = getCaretPosition();
		int beginIndex = 0;
		if (selected) {
			// The backward window runs from 0, or from the range start in selection mode, up to
			// the caret.
			beginIndex = selectionStart;
		}
		
		int endIndex = caretPos;
		String selectedText = getSelectedText();
		if (!caseSensitive && selectedText != null) {
			selectedText = selectedText.toLowerCase();
		}
		// When the selection is already the match, the end moves before it: caret 20 with "abc"
		// selected at 17..20 searches up to 17, so the same hit is not found again.
		if (findText.equals(selectedText)) {
			endIndex -= selectedText.length();
		}
		text = text.substring(beginIndex, endIndex);
		
		int xStart = text.lastIndexOf(findText);
		if (xStart >= 0) {
			xStart = xStart + beginIndex;
			setSelection(xStart, xStart+findText.length());
			return true;
		}
		
		Toolkit.getDefaultToolkit().beep();
		return false;
	}
	
	private Action getFindReplaceAction() {
		// Created once and reused for every invocation.
		if (findReplaceAction != null) {
			return findReplaceAction;
		}
		
		findReplaceAction = new AbstractAction("findReplace") {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				FindReplaceDialog dialog = new FindReplaceDialog(EQSUtilities.getJFrame(), JEditorPaneEx.this, JEditorPaneEx.this.getSelectedText());
				dialog.pack();
				dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
				dialog.setVisible(true);
				dialog.addWindowListener(new WindowAdapter(){
					@Override
					public void windowClosed(WindowEvent e) {
						// In selection mode, closing restores the background and resets findFirst,
						// so the next session records a new range.
						if (dialog.isSelected()) {
							if (selectionEnd - selectionStart > 0) {
								StyleConstants.setBackground(findSelectionBackgroundAttr, defaultBackground);
							}
							findFirst = true;
						}
						
						// The saved strings and options drive findNext and its enablement in
						// isActionEnabled.
						UserPreference.putFindReplace(dialog.getCommand(), dialog.getFindStrings(), dialog.getReplaceStrings(), dialog.isForward(), dialog.isSelected(), dialog.isCaseSensitive());
					}
				});
			}
		};
		return findReplaceAction;
	}
	
	private Action findNextAction;
	private Action undoAction;
	private Action redoAction;
	private Action selectAllAction;
	private Action clearAllAction;
	private Action findReplaceAction;
	private CaretListener caretListener;
	private DocumentListener documentListener;

	private Action getFindNextAction() {
		if (findNextAction != null) {
			return findNextAction;
		}
		
		findNextAction = new AbstractAction("findNext") {
			@Override
			public void actionPerformed(ActionEvent e) {
				ArrayList<String> finds = UserPreference.getFindStrings();
				if (finds != null && finds.size() > 0) {
					// Repeats the first stored find string with the stored direction, scope and
					// case options.
					String find = finds.get(0);
					boolean forward = UserPreference.isFindForward();
					boolean selected = UserPreference.isFindSelected();
					boolean caseSensitive = UserPreference.isFindCaseSensitive();
					doFind(find, forward, selected, caseSensitive);
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		};
		return findNextAction;
	}
	private Action getUndoAction() {
		if (undoAction != null) {
			return undoAction;
		}
		
		undoAction = new AbstractAction("undo") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// UndoManager throws CannotUndoException when there is nothing to undo, so the
				// call is guarded.
				if (getUndoManager().canUndo()) {
					getUndoManager().undo();
				}
			}
		};
		return undoAction;
	}

	private Action getRedoAction() {
		if (redoAction != null) {
			return redoAction;
		}
		
		redoAction = new AbstractAction("redo") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (getUndoManager().canRedo()) {
					getUndoManager().redo();
				}
			}
		};
		return redoAction;
	}
	private Action getSelectAllAction() {
		if (selectAllAction == null) {
			selectAllAction = new AbstractAction("selectAll") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Focus is requested before selecting, for calls that come from a menu while
					// focus is elsewhere.
					requestFocusInWindow();
					selectAll();
				}
			};
		}
		return selectAllAction;
	}
	private Action getClearAllAction() {
		if (clearAllAction == null) {
			clearAllAction = new AbstractAction("clearAll") {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// Removes the whole content in one edit, so a single undo restores it; the
						// pane is also marked modified.
						getDocument().remove(0, getDocument().getLength());
					} catch (BadLocationException e1) {
						e1.printStackTrace();
					}
				}
			};
		}
		return clearAllAction;
	}

	public Action getAction(String command) {
		// ActionMap.get also searches parent maps, so default text actions installed by the UI
		// resolve too.
		ActionMap actions = getActionMap();
		return actions.get(command);
	}
		
	private CaretListener getCaretListener() {
		if (caretListener != null) {
			return caretListener;
		}
		caretListener = new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				// Each caret move refreshes the copy, cut and clear states through
				// ActionStateManager.
				enableTextSelectionActions(true);
			}
		};
		return caretListener;
	}
	private DocumentListener getDocumentListener() {
		// Unlike the other getters, this one builds a new listener on every call and overwrites
		// the field, so each document set in setDocument gets its own listener.
		documentListener = new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				UndoManager undoMgr = getUndoManager();
				// Updates the shared global actions from this pane's undo state after each edit.
				actionManager.getAction("undo").setEnabled(undoMgr.canUndo());
				actionManager.getAction("redo").setEnabled(undoMgr.canRedo());
				actionManager.getAction("save").setEnabled(true);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				UndoManager undoMgr = getUndoManager();
				actionManager.getAction("undo").setEnabled(undoMgr.canUndo());
				actionManager.getAction("redo").setEnabled(undoMgr.canRedo());
				actionManager.getAction("save").setEnabled(true);
			}
		};
		return documentListener;
	}


	private void enableTextSelectionActions(boolean enabled) {
		for (String action : selectionActions) {
			ActionStateManager.updateAction(action, this);
		}
	}
	
	protected static void updateAction(String name, JComponent handler, boolean enabled) {
		ActionStateManager.updateAction(name, handler, enabled);
	}
	
	@Override
	public JComponent getActionHandler() {
		return this;
	}

	/**
	 * These are enabled only while the selection is not empty, as isActionEnabled checks.
	 */
	private static String selectionActions[] = { "copy", "cut", "clear"};
	/**
	 * The commands this pane answers for when the action state is refreshed.
	 */
	private static String updateActions[] = {"save", "saveAs", "pageSetup", "print", "printPreview", "undo", "redo", "selectAll", "clearAll", "findReplace", "findNext", "paste", "runR"
			, "copy", "cut", "clear"};
	
	@Override
	public String[] getUpdateActions() {
		return updateActions;
	}

	@Override
	public boolean isActionEnabled(String command) {
		if ("save".equals(command)) {
			// Save is enabled only when there are unsaved changes; pageSetup and printPreview
			// below are always off.
			return isModified();
		} else if ("saveAs".equals(command)) {
			return true;
		} else if ("pageSetup".equals(command)) {
			return false;
		} else if ("print".equals(command)) {
			return true;
		} else if ("printPreview".equals(command)) {
			return false;
		} else if ("undo".equals(command)) {
			return getUndoManager().canUndo();
		} else if ("redo".equals(command)) {
			return getUndoManager().canRedo();
		} else if ("copy".equals(command)
				|| "cut".equals(command)
				|| "clear".equals(command)) {
			int start = getSelectionStart();
			int end = getSelectionEnd();
			// An empty selection has equal start and end.
			if (end == start) {
				return false;
			}
			return true;
		} else if ("findNext".equals(command)) {
			ArrayList<String> finds = UserPreference.getFindStrings();
			if (finds != null && finds.size() > 0) {
				return true;
			}
			return false;
		} else if ("paste".equals(command)) {
			try {
				// Enabled only when the clipboard offers plain text; any exception, such as a busy
				// clipboard, reads as disabled.
				return clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor);
			} catch (Exception e) {
				return false;
			}
		} else if ("runR".equals(command)) {
			// runR is enabled only when an R file is bound.
			if (getFile() != null && getFile().isR()) {
				return true;
			}
			return false;
		}
		
		// Any other command is enabled if it is in the action map or its parents.
		Action action = getActionMap().get(command);		
		if (action != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isActionSelected(String command) {
		// Every command reports as selected.
		return true;
	}

}
