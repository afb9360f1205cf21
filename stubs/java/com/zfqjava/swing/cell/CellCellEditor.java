/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.cell;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Edits a cell address in a combo box through a text field; the typed text is the item.
 */
public class CellCellEditor extends BasicComboBoxEditor {
}
