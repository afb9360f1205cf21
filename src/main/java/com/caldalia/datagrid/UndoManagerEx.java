package com.caldalia.datagrid;

import com.zfqjava.swing.JDataGrid;
import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.cell.CellEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class UndoManagerEx extends UndoManager {
	private JDataGrid dataGrid;

	/**
	 * Creates an undo manager for the given data grid.
	 * 
	 * @param dataGrid
	 *            Data grid.
	 */
	public UndoManagerEx(JDataGrid dataGrid) {
		super();
		if (dataGrid == null) {
			throw new IllegalArgumentException(
					" Data grid can not be null.");
		}

		this.dataGrid = dataGrid;
	}

	/**
	 * Override the method and select cell.
	 * 
	 * @param edit
	 *            Undoable edit.
	 * @throws CannotUndoException
	 */
	@Override
	protected void undoTo(UndoableEdit edit) throws CannotUndoException {
		// The superclass step runs first, so the cell is selected after its content has been
		// restored.
		super.undoTo(edit);
		selectCell(edit);
	}

	/**
	 * Override the method and select cell.
	 * 
	 * @param edit
	 *            Undoable edit.
	 * 
	 * @throws CannotRedoException
	 */
	@Override
	protected void redoTo(UndoableEdit edit) throws CannotRedoException {
		super.redoTo(edit);
		selectCell(edit);
	}

	/**
	 * Selects cell.
	 * 
	 * @param edit
	 *            Undoable edit.
	 */
	private void selectCell(UndoableEdit edit) {
		// Only CellEdit edits move the selection, and only to the cell of the target edit. Other
		// edits leave the selection unchanged.
		if (edit instanceof CellEdit) {
			Cell cell = ((CellEdit) edit).getCell();
			if (cell != null && dataGrid != null) {
				dataGrid.selectCell(cell);
			}
		}
	}

	/**
	 * Resets undo manager.
	 */
	public void resetUndoManager() {
		// Drops every undo and redo edit.
		discardAllEdits();
	}
}
