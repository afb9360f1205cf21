/*
 * Keeps a Parser in step with an editable model text: each insert or remove in the document
 * reparses the whole text, and a failed parse marks the tokens of the offending line with the
 * error style and message. Section and statement edits ask the parser for nodes by section name
 * and group. They turn the nodes' tokens into character offsets and then make a replace, insert or
 * remove on the document. Each such edit fires the listener and reparses, so later lookups see
 * fresh positions. Saving writes the document to a file and fires "save" or "saveAs" property
 * changes.
 */
package com.caldalia.share;

import com.caldalia.editor.JEditorPaneEx;
import com.caldalia.model.Key;
import com.caldalia.model.ModelConstants;
import com.caldalia.parser.ASTAssignStmt;
import com.caldalia.parser.Node;
import com.caldalia.parser.ParseException;
import com.caldalia.parser.Parser;
import com.caldalia.parser.SimpleNode;
import com.caldalia.parser.Token;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileFactory;
import com.caldalia.util.FileFilterEx;
import com.caldalia.util.JFileChooserEx;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.undo.UndoableEditSupport;

public class ModelEditorPane extends JEditorPaneEx 
		implements DocumentListener, ModelConstants {
	
	protected Parser parser;
	/**
	 * Sets the order of sections used to find where a new section goes. While it is empty,
	 * getPreviousSectionNode finds nothing and inserts fall back to before /END or the end of the
	 * text.
	 */
	protected String[] sectionNames = new String[0];
	
	public ModelEditorPane(Parser parser) {
		this.parser = parser;
		// Registers this pane so that every document change causes a reparse.
		getDocument().addDocumentListener(this);
	}
		
	/**
	 * Disabling the parser while super.setText runs keeps its remove and insert events from
	 * parsing twice. The explicit parse then runs once on the new text, and the finally block
	 * restores the caller's setting even if parsing throws.
	 */
	public void setText(String text) {
		boolean enabled = getParser().isEnabled();
		try {
			getParser().setEnabled(false);
			super.setText(text);			
			getParser().setEnabled(enabled);
			parse();
		} finally {
			getParser().setEnabled(enabled);
		}
	}
	
	public Parser getParser() {
		return parser;
	}
		
	/**
	 * Installing here attaches the kit's mouse listener to this pane, which is how error tool tips
	 * reach the user.
	 */
	protected EditorKit createDefaultEditorKit() {
		EditorKit kit = new ModelEditorKit();
		kit.install(this);
		return kit;
	}
		
	/**
	 * Must be paired with endUpdateUndo; the edits between the two are grouped into one compound
	 * undoable edit.
	 */
	public void beginUpdateUndo() {
		UndoableEditSupport support = getUndoSupport();
		support.beginUpdate();
	}
	
	public void endUpdateUndo() {
		UndoableEditSupport support = getUndoSupport();
		support.endUpdate();
	}
	
	public void doSave() {
		FileEx file = getFile();
		try {
			save(file);
			firePropertyChange("save", null, file);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(
				SwingUtilities.getAncestorOfClass(JFrame.class, this),
				e.getMessage(), "Failed to save" + file.getAbsolutePath(), 
				JOptionPane.ERROR_MESSAGE
			);
		}
	}
	
	/**
	 * The chooser is limited to a filter for the current file's type, and the new file keeps that
	 * type.
	 */
	public void doSaveAs() {
		FileEx oldFile = getFile();
		JFileChooserEx fileChooser = new JFileChooserEx(new File("."));
		FileFilterEx filter = FileFactory.getFileFilter(oldFile.getType());
		fileChooser.resetChoosableFileFilters();
		fileChooser.addChoosableFileFilter(filter);		
		fileChooser.setSelectedFile(getFile());
		if (fileChooser.showSaveDialog(SwingUtilities.getAncestorOfClass(JFrame.class, this))
				== JFileChooser.APPROVE_OPTION) {
			try {
				File selectedFile = fileChooser.getSelectedFile();
				FileEx newFile = new FileEx(selectedFile.getAbsolutePath(), 
						oldFile.getType());
				save(newFile);
				// The paths are compared ignoring case, so "A.txt" and "a.txt" fire "save" rather
				// than "saveAs".
				if (oldFile != null && 
						!newFile.getAbsolutePath().equalsIgnoreCase(oldFile.getAbsolutePath())) {
					firePropertyChange("saveAs", 
							oldFile, 
							newFile
					);
				} else {
					firePropertyChange("save", 
							null, 
							newFile
					);
				}
			} catch (IOException e) {
				JOptionPane.showMessageDialog(
					SwingUtilities.getAncestorOfClass(JFrame.class, this),
					"Failed to save file" + getFile().getAbsolutePath()
				);
			}
		}
	}
	
	/**
	 * The stream is closed in finally. The modified flag and current file change only after a
	 * successful write, because an IOException skips both.
	 */
	private void save(FileEx file) throws IOException {
		BufferedWriter out = new BufferedWriter(
			new OutputStreamWriter(
				new FileOutputStream(file)));
		try {
			write(out);
		} finally {
			out.close();
		}
		setModified(false);
		setFile(file);
	}
	
	public void setSectionString(String section, String str, int group) 
			throws BadLocationException {
		// "\r\n" is replaced before "\r", so a Windows line end becomes one "\n" and not two.
		str = str.replaceAll("\r\n", "\n");
		str = str.replaceAll("\r", "\n");
		int start, end;
		SimpleNode sectionNode = parser.getSectionNode(section, group);
		if (sectionNode != null) {
			Token first = sectionNode.getFirstToken();
			Token last = sectionNode.getLastToken();
			start = first.getStartPos();
			// The +1 takes in the character after the last token. For a first token at 10 and a
			// one-character last token at 30, end is 32 and 22 characters are replaced.
			end = last.getStartPos() +
				last.image.length() + 1;
			((AbstractDocument) getDocument()).replace(
				start, 
				end - start, 
				str, 
				null
			);
		} else {
			start = getDocument().getLength();
			SimpleNode previous = getPreviousSectionNode(section, sectionNames, group);
			if (previous != null) {
				Token last = previous.getLastToken();
				// The new section goes at the start of the line after the last token of the
				// nearest earlier section.
				start = getNextLinePos(getDocument().getText(
					0, 
					getDocument().getLength()
				), last.beginLine);
			} else {
				// insert before the /END
				SimpleNode endNode = parser.getSectionNode("/END", group);
				if (endNode != null) {
					Token last = endNode.getLastToken();
					start = last.getStartPos();
				}
			}
			getDocument().insertString(start, str, null);
		}
	}
	
	
	/**
	 * Writes a new section header line followed by key.toString() at the chosen position.
	 */
	public void insertKeyStmt(Key key, int group) throws BadLocationException {
		// inserts after the last section before this section, before the /END,
		// or at the end of the document
		// first check previous section exist
		int pos = getDocument().getLength();		
		String section = key.getSection();
		SimpleNode previous = getPreviousSectionNode(section, sectionNames, group);
		if (previous != null) {
			Token last = previous.getLastToken();
			pos = getNextLinePos(getDocument().getText(
				0, 
				getDocument().getLength()
			), last.beginLine);
		} else {
			// insert before the /END
			SimpleNode endNode = parser.getSectionNode("/END", group);
			if (endNode != null) {
				Token last = endNode.getLastToken();
				pos = last.getStartPos();
			}
		}
		StringBuilder str = new StringBuilder();
		str.append(section + "\n");
		str.append(key.toString());
		getDocument().insertString(pos, str.toString(), null);
	}

	
	public void setTitle(String title, int group) throws BadLocationException {
		SimpleNode sectionNode = parser.getSectionNode("/TITLE", group);
		String s = "/TITLE" + lineSeparator + 
			" " + title + lineSeparator;
		if (sectionNode == null) {
			int pos = 0;
			// A missing title goes after the /END of the previous group, or at offset 0 when there
			// is no such /END, for example for the first group.
			SimpleNode endNode = parser.getSectionNode("/END", group - 1);
			if (endNode != null) {
				Token last = endNode.getLastToken();
				pos = getNextLinePos(getDocument().getText(0, 
					getDocument().getLength()), last.beginLine);				
			}
			getDocument().insertString(pos, s, null);
		} else {
			Token first = sectionNode.getFirstToken();
			Token last = sectionNode.getLastToken();
			int start = first.getStartPos();
			int end = last.getStartPos() +
				last.image.length() + 1;
			((AbstractDocument) getDocument()).replace(
				start, 
				end - start, 
				s, 
				null
			);
		}
	}
	
	public void setKeyStmt(Key key, int group) throws BadLocationException {
		// The name check ignores case, so "title" is handled by setTitle as well.
		if (key.getName().equalsIgnoreCase("TITLE")) {
			setTitle(key.getValue().toString(), group);
			return;
		}
		String section = key.getSection();
		SimpleNode sectionNode = parser.getSectionNode(section, group);
		if (sectionNode == null) {
			insertKeyStmt(key, group);
			return;
		}
		String s = key.getValueString();
		ASTAssignStmt child = (ASTAssignStmt) parser.getAssignStmtNode(key.getName(), section, group);
		if (child != null) {
			String old = child.getValue();
			// The comparison ignores case, so a value that differs only in case leaves the
			// document untouched.
			if (!s.equalsIgnoreCase(old)) {
				replaceKeyStmtValue(child, s);
			}
		} else {
			insertKeyStmt(key, sectionNode);
		}
	}
	
	protected void insertKeyStmt(Key key, Node sectionNode) 
			throws BadLocationException {
		// Disabled keys are not written, and an empty key string inserts nothing.
		if (!key.isEnabled())
			return;
		String s = key.toString();
		Token last = ((SimpleNode) sectionNode).getLastToken();
		int pos = getNextLinePos(getDocument().getText(
			0, 
			getDocument().getLength()
		), last.beginLine);
		if (!s.isEmpty())
			getDocument().insertString(pos, s, null);
	}
	
	/**
	 * Replaces the text between the value's first token and the statement's last token. For tokens
	 * N, =, 5, ; at offsets 0, 2, 4, 5, start becomes 4 and end 5, so only "5" is replaced.
	 */
	protected void replaceKeyStmtValue(SimpleNode node, String value)
			throws BadLocationException {
		if (node == null) {
			return;
		}
		Token first = node.getFirstToken();
		int start = first.getStartPos() + first.image.length();
		Token next = first.next;
		// A name with no "=" after it gets " = value" appended right after the name when a value
		// is given.
		if (next == null || next.image.equals(";")) {
			if (value == null || value.isEmpty()) {
				// do nothing
			} else {
				getDocument().insertString(start, " = " + value, null);
				return;
			}
		} else {
			start = next.getStartPos() + next.image.length();
			next = next.next;
			if (next != null) {
				start = next.getStartPos();
			}
		}
		Token last = node.getLastToken();
		int end = last.getStartPos();
		// check if the replace string is the same
		String old = getDocument().getText(0, getDocument().getLength()).substring(start, end);
		// Skips the replace, and with it a reparse, when the new text already matches the old
		// ignoring case; a null value becomes an empty string.
		if (!old.equalsIgnoreCase(value)) {
			value = (value != null) ? value : "";
			((AbstractDocument) getDocument()).replace(start, end - start, value, null);
		}
	}
	
	public void removeStmt(String name, String section, int group) 
			throws BadLocationException {
		SimpleNode jjt = parser.getAssignStmtNode(name, section, group);
		if (jjt == null) {
			return;
		}
		int start = jjt.getFirstToken().getStartPos();
		String s = "";
		// Walks back past leading indentation to just after the previous "\n" or ";", or to offset
		// 0, so the whole statement is removed.
		while (start > 0) {
			start--;
			s = getDocument().getText(0, getDocument().getLength()).substring(start, start + 1);
			if (s.equals("\n") || s.equals(";")) {
				start++;
				break;
			}
		}
		Token last = jjt.getLastToken();
		int end = last.getStartPos() +
			last.image.length();
		// One newline directly after the statement is removed as well, so no blank line is left.
		s = getDocument().getText(0, getDocument().getLength()).substring(end, end + 1);
		if (s.equals("\n"))
			end++;
		getDocument().remove(start, end - start);
	} 
	
	protected int getNextLinePos(String text, int line) {
		String[] lines = text.split("\n");
		int pos = 0;
		for (int l = 0; l < line; l++) {
			pos += lines[l].length() + 1; // +1 is for the line separator
		}
		return pos;
	}
	
	public void changedUpdate(DocumentEvent e) {
	}
	
	public void insertUpdate(DocumentEvent e) { 
		parse();
	}

	public void removeUpdate(DocumentEvent e) {
		parse();
	}
		
	public void parse() {
		// The early return lets setText and other callers suppress reparsing while they change the
		// text.
		if (!getParser().isEnabled()) {
			return;
		}
		String userDir = System.getProperty("user.dir");
		try {
			if (getFile() != null && getFile().getParent() != null) {
				// While parsing, user.dir is set to the file's folder so the parser sees that
				// folder as the working directory. The finally block restores the old value.
				System.setProperty("user.dir", getFile().getParent());
			}
			parser.parse(getDocument().getText(
				0, 
				getDocument().getLength()
			));			
		} catch (BadLocationException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			markError(e);
		} finally {
			System.setProperty("user.dir", userDir);
			// Repaints so the token styles from the new parse, or from markError, are shown.
			repaint();
		}
	}

	/**
	 * Marks the tokens of the line where the parse stopped with the parser's message. A statement
	 * that wants its closing ";" is marked on the line of its last token.
	 */
	private void markError(ParseException e) {
		Token last = e.currentToken;
		if (last == null) {
			return;
		}
		// The rest of the text is read so that every token of the line is placed.
		while (!parser.getNextToken().isEOF()) {
		}
		// Gives every token read so far its character position in the current text.
		parser.fillTokenPos(getText());
		boolean open = false;
		// open becomes true when any expected sequence begins with ";".
		for (int[] sequence : e.expectedTokenSequences) {
			open |= e.tokenImage[sequence[0]].equals("\";\"");
		}
		// When a ";" is missing after a non-";" token, the error goes on the line where that token
		// ends. Otherwise it goes on the line of the token that caused the error.
		int line = open && !last.isSemicolon() ? last.endLine : last.next.beginLine;
		for (Token token = ((SimpleNode) parser.getRoot()).getFirstToken(); token != null; token = token.next) {
			if (token.beginLine == line) {
				token.style = parser.getErrorStyle();
				token.errorMsg = e.getMessage();
			}
		}
	}
	
	// finds the nearest existing section that comes before the given one
	private SimpleNode getPreviousSectionNode(String section, String[] sections, int group) {
		// first find section in section names
		int index = 0;
		// A section not found in the list keeps index 0, so the search below finds no earlier
		// section.
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equalsIgnoreCase(section)) {
				index = i;
				break;
			}
		}
		// now find previous sections
		for (int i = index - 1; i >= 0; i--) {
			SimpleNode node = parser.getSectionNode(sections[i], group);
			if (node != null) {
				return node;
			}
		}
		return null;
	}
			
	/**
	 * Each byte becomes the char with that code (0..255), so multi-byte encodings are not combined
	 * into single characters.
	 */
	protected static String loadStream(InputStream in) throws IOException {
		int ptr = 0;
		in = new BufferedInputStream(in);
		StringBuffer buffer = new StringBuffer();
		while ((ptr = in.read()) != -1) {
			buffer.append((char)ptr);
		}
		return buffer.toString();
	}
	
	protected void resetCursor() {
		// The cast expects the top-level ancestor to be a RootPaneContainer, such as a JFrame or
		// JDialog. When the pane is not in a window, nothing happens.
		RootPaneContainer root = (RootPaneContainer) getTopLevelAncestor();
		if (root != null) {
			root.getGlassPane().setCursor(Cursor.getPredefinedCursor(
				Cursor.DEFAULT_CURSOR
			));
			root.getGlassPane().setVisible(false);
		}
	}
}
