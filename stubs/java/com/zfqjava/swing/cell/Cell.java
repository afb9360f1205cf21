/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.cell;

/**
 * A rectangular range of grid cells, inclusive on both ends.
 */
public class Cell {

    private final int firstRow;
    private final int lastRow;
    private final int firstColumn;
    private final int lastColumn;

    public Cell(int row, int column) {
        this(row, row, column, column);
    }

    public Cell(int firstRow, int lastRow, int firstColumn, int lastColumn) {
        this.firstRow = Math.min(firstRow, lastRow);
        this.lastRow = Math.max(firstRow, lastRow);
        this.firstColumn = Math.min(firstColumn, lastColumn);
        this.lastColumn = Math.max(firstColumn, lastColumn);
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getFirstColumn() {
        return firstColumn;
    }

    public int getLastColumn() {
        return lastColumn;
    }

    public int getWidth() {
        return lastColumn - firstColumn + 1;
    }

    public int getHeight() {
        return lastRow - firstRow + 1;
    }

    public boolean isSingleCell() {
        return firstRow == lastRow && firstColumn == lastColumn;
    }

    /** True when the range spans every column from firstCol to lastCol. */
    public boolean isFullRow(int firstCol, int lastCol) {
        return firstColumn <= firstCol && lastColumn >= lastCol;
    }

    /** True when the range spans every row from firstRow to lastRow. */
    public boolean isFullColumn(int fromRow, int toRow) {
        return firstRow <= fromRow && lastRow >= toRow;
    }

    public boolean contains(int row, int column) {
        return containsRow(row) && containsColumn(column);
    }

    public boolean containsRow(int row) {
        return row >= firstRow && row <= lastRow;
    }

    public boolean containsColumn(int column) {
        return column >= firstColumn && column <= lastColumn;
    }

    /** The overlap with the given range, or null when there is none. */
    public Cell intersection(int fr, int lr, int fc, int lc) {
        int r0 = Math.max(firstRow, fr);
        int r1 = Math.min(lastRow, lr);
        int c0 = Math.max(firstColumn, fc);
        int c1 = Math.min(lastColumn, lc);
        if (r0 > r1 || c0 > c1) {
            return null;
        }
        return new Cell(r0, r1, c0, c1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Cell)) {
            return false;
        }
        Cell c = (Cell) o;
        return c.firstRow == firstRow && c.lastRow == lastRow && c.firstColumn == firstColumn && c.lastColumn == lastColumn;
    }

    @Override
    public int hashCode() {
        return ((firstRow * 31 + lastRow) * 31 + firstColumn) * 31 + lastColumn;
    }

    /** Spreadsheet address of the range: "B3", or "B3:D5". */
    @Override
    public String toString() {
        String s = toString(firstRow, firstColumn);
        return isSingleCell() ? s : s + ":" + toString(lastRow, lastColumn);
    }

    /** Spreadsheet address of one cell: column letters, then the 1-based row. */
    public static String toString(int row, int column) {
        StringBuilder b = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            b.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return b.append(row + 1).toString();
    }
}
