/*
 * The contract of an editor pane bound to a FileEx: it reports unsaved changes, saves to the bound
 * or a chosen file, prints, and exposes its undo manager, edit support and property-change
 * registration.
 */
package com.caldalia.editor;

import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

public interface ModelPane extends FileBinding {
	@Override
	FileEx getFile();
	
	boolean isModified();
	void doSave(ActionEvent e);
	void doSaveAs(ActionEvent e);
	void saveModel(FileEx file) throws IOException;
	
	void addPropertyChangeListener(PropertyChangeListener listener);
	UndoManager getUndoManager();
	UndoableEditSupport getUndoSupport();
	
	void doPrint();
}
