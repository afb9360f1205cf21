package com.caldalia.irt.build;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the ModelType cells of the true-value table ("1PL", "GRM", ...) by their names.
 */
public class ModelTypeCellRenderer extends DefaultTableCellRenderer {
}
