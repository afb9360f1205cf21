package com.caldalia.diagram.graph;

import org.jgraph.graph.GraphUndoManager;

public class DiagramUndoManager extends GraphUndoManager {

	/**
	 * Undo edit.
	 *
	 * @param src whose view set should be used
	 */
	public void undo(Object src) {
		super.undo(src);
	}
	/**
	 * Redo edit.
	 *
	 * @param src whose view set should be used
	 */
	public void redo(Object src) {
		super.redo(src);
		}
	/**
	 * Drops the newest edit so it can no longer be undone or redone.
	 */
	public void removeCurrentEdit(){
		final int index = edits.size()-1; 
		super.trimEdits(index, index);
	}
	
	
	public static void main(String[] args) {
	}
}
