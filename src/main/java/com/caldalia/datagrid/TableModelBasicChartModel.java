/*
 * Adapts a rectangular block of a table model to a chart's categories, series and numeric values.
 * When seriesOnColumn is true, each block column is a series and each block row a category;
 * otherwise rows are series and columns are categories. Names live in the row just above the block
 * and the column just left of it, and are read and written through the same model. The constructor
 * subscribes to table events, and also to cell events when the model is a DataGridModel;
 * tableChanged answers with whole-chart refreshes, while cellChanged turns changed cell ranges
 * into value and name updates indexed relative to the block.
 */
package com.caldalia.datagrid;

import com.zfqjava.swing.AbstractBasicChartModel;
import com.zfqjava.swing.DataGridModel;
import com.zfqjava.swing.cell.Cell;
import com.zfqjava.swing.event.DataGridModelEvent;
import com.zfqjava.swing.event.DataGridModelListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Implements BasciChartModel using from TableModel.
 *
 */
class TableModelBasicChartModel extends AbstractBasicChartModel implements TableModelListener, DataGridModelListener {

    private TableModel model;
    private Cell cell;
    private Cell rowCell;
    private Cell columnCell;
    private boolean seriesOnColumn;

    /**
     * Both arguments must be non-null; the adapter registers itself as a listener here, so the
     * model keeps a reference to it from construction on.
     */
    public TableModelBasicChartModel(TableModel model, Cell cell) {
        if (model == null) {
            throw new NullPointerException("model cannot be null");
        }
        if (cell == null) {
            throw new NullPointerException("cell cannot be null");
        }
        this.model = model;
        this.cell = cell;

        model.addTableModelListener(this);

        // Only a DataGridModel delivers the row and column ranges that cellChanged uses for
        // fine-grained updates.
        if (model instanceof DataGridModel) {
            ((DataGridModel) model).addDataGridModelListener(this);
        }
    }

    /**
     * Category and series counts swap with orientation; for example, a block 3 rows high and 5
     * columns wide gives 5 categories and 3 series when seriesOnColumn is false.
     */
    public int getCategoryCount() {
        if (seriesOnColumn) {
            return cell.getHeight();
        } else {
            return cell.getWidth();
        }
    }

    public int getSeriesCount() {
        if (seriesOnColumn) {
            return cell.getWidth();
        } else {
            return cell.getHeight();
        }
    }

    /**
     * When the block touches the table edge (first row or column index 0), there is no name row or
     * column, so this returns null; any non-null cell is converted with toString. For example,
     * with rows as series and the block at row 4, column 2, category 1 reads cell (3, 3).
     */
    public String getCategoryName(int category) {
        if (seriesOnColumn) {
            if (cell.getFirstColumn() > 0) {
                Object value = model.getValueAt(cell.getFirstRow() + category, cell.getFirstColumn() - 1);

                return value == null ? null : value.toString();
            } else {
                return null;
            }
        } else {
            if (cell.getFirstRow() > 0) {
                Object value = model.getValueAt(cell.getFirstRow() - 1, cell.getFirstColumn() + category);

                return value == null ? null : value.toString();
            } else {
                return null;
            }
        }
    }

    /**
     * A write with no name row or column available is silently dropped.
     */
    public void setCategoryName(String name, int category) {
        if (seriesOnColumn) {
            if (cell.getFirstColumn() > 0) {
                model.setValueAt(name, cell.getFirstRow() + category, cell.getFirstColumn() - 1);
            }
        } else {
            if (cell.getFirstRow() > 0) {
                model.setValueAt(name, cell.getFirstRow() - 1, cell.getFirstColumn() + category);
            }
        }
    }

    /**
     * Mirrors getCategoryName with the roles of the name row and name column swapped.
     */
    public String getSeriesName(int series) {
        if (seriesOnColumn) {
            if (cell.getFirstRow() > 0) {
                Object value = model.getValueAt(cell.getFirstRow() - 1, cell.getFirstColumn() + series);

                return value == null ? null : value.toString();
            } else {
                return null;
            }
        } else {
            if (cell.getFirstColumn() > 0) {
                Object value = model.getValueAt(cell.getFirstRow() + series, cell.getFirstColumn() - 1);

                return value == null ? null : value.toString();
            } else {
                return null;
            }
        }
    }

    public void setSeriesName(String name, int series) {
        if (seriesOnColumn) {
            if (cell.getFirstRow() > 0) {
                model.setValueAt(name, cell.getFirstRow() - 1, cell.getFirstColumn() + series);
            }
        } else {
            if (cell.getFirstColumn() > 0) {
                model.setValueAt(name, cell.getFirstRow() + series, cell.getFirstColumn() - 1);
            }
        }
    }

    /**
     * Cells holding text or null give null rather than failing the cast; for example, with
     * seriesOnColumn true and the block at (4, 2), category 2 of series 1 reads cell (6, 3).
     */
    public Number getValue(int category, int series) {
        if (seriesOnColumn) {
            Object value = model.getValueAt(cell.getFirstRow() + category, cell.getFirstColumn() + series);

            return value instanceof Number ? (Number) value : null;
        } else {
            Object value = model.getValueAt(cell.getFirstRow() + series, cell.getFirstColumn() + category);

            return value instanceof Number ? (Number) value : null;
        }
    }

    /**
     * Indices are not checked against the block size before writing to the model.
     */
    public void setValue(Number value, int category, int series) {
        if (seriesOnColumn) {
            model.setValueAt(value, cell.getFirstRow() + category, cell.getFirstColumn() + series);
        } else {
            model.setValueAt(value, cell.getFirstRow() + series, cell.getFirstColumn() + category);
        }
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        // A null event or a header change cannot be located in rows, so the whole chart refreshes.
        if (event == null || event.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireChartChanged(null);
            return;
        }

        // Only the event's row span is examined; column ranges are not considered.
        int firstRow = event.getFirstRow();
        int lastRow = event.getLastRow();
        
        if (event.getType() == TableModelEvent.INSERT) {
        	// An insert or delete starting at or above the block's last row shifts or
        	// alters the block's data.
        	if (firstRow <= cell.getLastRow()) {
                fireChartChanged(null);
            }
        } else if (event.getType() == TableModelEvent.DELETE) {
            if (firstRow <= cell.getLastRow()) {
                fireChartChanged(null);
            }
        } else if (event.getType() == TableModelEvent.UPDATE) {
            // A range starting above the name row refreshes only if it reaches that row; with the
            // block at row 4, an update of rows 0–2 is ignored, while rows 1–3 refresh.
            if (firstRow <= cell.getFirstRow() - 1) {
                if (lastRow >= cell.getFirstRow() - 1) {
                    fireChartChanged(null);
                }
            } else {
                // The range starts inside or below the name row. It refreshes only if it starts by
                // the block's last row, so updates lying wholly below the block are ignored.
                if (firstRow <= cell.getLastRow()) {
                    fireChartChanged(null);
                }
            }            
        }
    }

    public void cellChanged(DataGridModelEvent event) {
        int type = event.getType();

        int firstRow = event.getFirstRow();
        int lastRow = event.getLastRow();
        int firstColumn = event.getFirstColumn();
        int lastColumn = event.getLastColumn();

        if (type == 4 || type == 5) {
            Cell value = null;
            // The changed range is clipped to the data block; the null checks below treat a null
            // result as no overlap.
            value = cell.intersection(firstRow, lastRow, firstColumn, lastColumn);

            // The name row and name column are built on the first handled event and cached,
            // spanning the block's columns and rows respectively.
            if (cell.getFirstRow() > 0 && rowCell == null) {
                rowCell = new Cell(cell.getFirstRow() - 1, cell.getFirstRow() - 1, cell.getFirstColumn(), cell.getLastColumn());
            }

            if (cell.getFirstColumn() > 0 && columnCell == null) {
                columnCell = new Cell(cell.getFirstRow(), cell.getLastRow(), cell.getFirstColumn() - 1, cell.getFirstColumn() -
                        1);
            }

            Cell row = null;
            if (rowCell != null) {
                row = rowCell.intersection(firstRow, lastRow, firstColumn, lastColumn);
            }

            Cell column = null;
            if (columnCell != null) {
                column = columnCell.intersection(firstRow, lastRow, firstColumn, lastColumn);
            }

            // Subtracting the block origin turns table coordinates into block indices, passed
            // category range first; for example, with seriesOnColumn false and the block at (4,
            // 2), a change at row 5, columns 3–4 gives categories 1–2 and series 1–1.
            if (value != null) {
                if (seriesOnColumn) {
                    fireValueUpdated(value.getFirstRow() - cell.getFirstRow(), value.getLastRow() - cell.getFirstRow(),
                            value.getFirstColumn() - cell.getFirstColumn(), value.getLastColumn() - cell.getFirstColumn());
                } else {
                    fireValueUpdated(value.getFirstColumn() - cell.getFirstColumn(), value.getLastColumn() - cell.getFirstColumn(),
                            value.getFirstRow() - cell.getFirstRow(), value.getLastRow() - cell.getFirstRow());
                }
            }
            // Changes in the name row are indexed by column offset and become series names or
            // category names depending on orientation.
            if (row != null) {
                if (seriesOnColumn) {
                    fireSeriesNameUpdated(row.getFirstColumn() - cell.getFirstColumn(), row.getLastColumn() - cell.getFirstColumn());
                } else {
                    fireCategoryNameUpdated(row.getFirstColumn() - cell.getFirstColumn(), row.getLastColumn() -
                            cell.getFirstColumn());
                }
            }
            // Changes in the name column are indexed by row offset, with the opposite name kind
            // from the name row.
            if (column != null) {
                if (seriesOnColumn) {
                    fireCategoryNameUpdated(column.getFirstRow() - cell.getFirstRow(), column.getLastRow() - cell.getFirstRow());
                } else {
                    fireSeriesNameUpdated(column.getFirstRow() - cell.getFirstRow(), column.getLastRow() - cell.getFirstRow());
                }
            }
        }
    }
}
