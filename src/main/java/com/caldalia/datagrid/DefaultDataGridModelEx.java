/*
 * Holds a spreadsheet-like table of cases and variables and adds per-column metadata to it:
 * missing-value rules, categories and a selected flag, all kept in a ColumnObject list that runs
 * parallel to the superclass columns. Data enters through delimited text lines, a copied
 * TableModel, Java externalization or a fixed-layout binary file. It leaves through the matching
 * writers or through derived models. Statistics (means, distinct values, grouping) and the binary
 * writer all ask isMissingValue, so the missing settings of a column decide which cells count. Any
 * column insert or removal has to update both the superclass and the columns list so that their
 * indices stay aligned.
 */
package com.caldalia.datagrid;

import com.caldalia.data.Category;
import com.caldalia.data.CustomizedCategory;
import com.caldalia.data.GroupInfo;
import com.caldalia.util.Constants;
import com.caldalia.util.EQS6Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.IRTConvert;
import com.zfqjava.swing.DefaultDataGridModel;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Extends the superclass grid model, so row and cell storage live there, while this class keeps
 * the data type, the format marker, column metadata and trailing file bytes.
 */
public class DefaultDataGridModelEx extends DefaultDataGridModel implements DataGridModelEx, Externalizable, EQS6Constants, Constants {

    private static final long serialVersionUID = -1007521806528187891L;
    /**
     * The 176-byte header block from the last binary import; write reuses it so header bytes this
     * class does not set are written back unchanged.
     */
    private byte[] eqs6Header;

    public DefaultDataGridModelEx() {
        this(0, 0);
    }

    /**
     * Loads a binary data file by delegating to importEQS6File on an empty 0 x 0 model; the file
     * is closed in the finally block even when the import throws.
     */
    public DefaultDataGridModelEx(File file, boolean justHeader) throws IOException {
        this();
        RandomAccessFile in = new RandomAccessFile(file.getAbsoluteFile(), "r");
        try {
            importEQS6File(in, justHeader);
        } finally {
            in.close();
        }
    }

    /**
     * Adds one default ColumnObject per column so the metadata list matches the column count, then
     * types every column as Double, which makes a new grid all-numeric until told otherwise.
     */
    public DefaultDataGridModelEx(int row, int column) {
        super(row, column);
        for (int col = 0; col < column; col++) {
            columns.add(new ColumnObject());
        }
        for (int col = 0; col < column; col++) {
            setColumnClass(Double.class, col);
        }

        // Registers a listener that does nothing on table changes.
        addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
            }
        });
    }

    /**
     * Copies class, name and every cell from any TableModel; extra metadata (data type,
     * categorical flag, categories) is copied only when the source is also a DataGridModelEx.
     */
    public DefaultDataGridModelEx(TableModel model) {
        super(model.getRowCount(), model.getColumnCount());
        int columnCount = model.getColumnCount();
        for (int col = 0; col < columnCount; col++) {
            setColumnClass(model.getColumnClass(col), col);
            setColumnName(model.getColumnName(col), col);
        }
        if (this.columns != null) {
            this.columns.clear();
        }
        // Rebuilds the metadata list from scratch with one fresh ColumnObject per source column,
        // so the list length equals columnCount before setValueAt runs.
        this.columns = new ArrayList<ColumnObject>(columnCount);
        for (int col = 0; col < columnCount; col++) {
            ColumnObject columnObject = new ColumnObject();
            columns.add(col, columnObject);
            for(int row = 0; row < model.getRowCount(); row++)
            {
                setValueAt(model.getValueAt(row, col), row, col);
            }
        }
        // A plain TableModel carries no categories or data type, so the copy keeps the defaults
        // set above.
        if (!(model instanceof DataGridModelEx)) {
            return;
        }
        DataGridModelEx dataGridModel = (DataGridModelEx) model;
        this.dataType = dataGridModel.getDataType();
        for (int col = 0; col < columnCount; col++) {
            ColumnObject columnObject = columns.get(col);
            columnObject.categorical = dataGridModel.isColumnCategorical(col);
            columnObject.categories.clear();
            columnObject.categories.addAll(dataGridModel.getColumnCategories(col));
        }
    }

    /**
     * Parses delimited text into a grid where one case spans caseLineCount consecutive lines;
     * startCaseLine is 1-based, and the first record read fixes how many variables there are. Each
     * column starts out numeric and switches to string the first time a token fails to parse as a
     * double.
     */
    public DefaultDataGridModelEx(String[] lines, String delimiter, int caseLineCount, int startCaseLine, boolean containsVariableName, String missingChar) {
        this();
        int currentLine = startCaseLine - 1;
        if (containsVariableName) {
            currentLine -= caseLineCount;
        }
        // The token count of this first record, whether names or data, becomes the column count;
        // later records with more tokens have the extras ignored.
        ArrayList<String> tokens = getNextTokens(lines, delimiter, currentLine, caseLineCount);
        int variableCount = tokens.size();

        String[] variableNames = new String[variableCount];
        this.setColumnCount(variableNames.length);

        if (containsVariableName) {
            for (int index = 0; index < tokens.size(); index++) {
                variableNames[index] = tokens.get(index);
                setColumnName(variableNames[index], index);
            }
            currentLine += caseLineCount;
        } else {
            for (int index = 0; index < variableNames.length; index++) {
                variableNames[index] = "V" + (index + 1);
                setColumnName(variableNames[index], index);
            }
        }

        List<Object> rowDataBuffer = new LinkedList<Object>();
        // Per-column type flags: 0 means still parsed as numbers, 1 means string; a column only
        // moves from 0 to 1, never back.
        int[] colTypes = new int[variableCount];
        for (int col = 0; col < variableCount; col++) {
            colTypes[col] = 0; // default is digital
        }
        // Remembered so the string pass below can find the source lines of any row again: row r
        // starts at firstCaseLine + r * caseLineCount.
        int firstCaseLine = currentLine;
        while (currentLine < lines.length) {
            rowDataBuffer.clear();

            tokens = getNextTokens(lines, delimiter, currentLine, caseLineCount);
            for (int col = 0; col < variableCount; col++) {
                Object value = null;
                // A record with fewer tokens than columns gets the system missing value in the
                // absent cells.
                if (col < tokens.size()) {
                    value = tokens.get(col);
                } else {
                    value = new Double(SYS_MISS_VALUE);
                }
                try {
                    if (colTypes[col] == 0) {
                        // While the column is still numeric, the missing marker or a blank token
                        // becomes the system missing value; anything else must parse as a double.
                        if (missingChar.equals(value.toString()) || value.toString().trim().length() == 0) {
                            value = new Double(SYS_MISS_VALUE);
                        } else {
                            value = Double.parseDouble(value.toString());
                        }
                    }
                } catch (NumberFormatException e) {
                    // The failed token stays in the row as its raw string, and later rows of this
                    // column skip parsing because the flag is no longer 0.
                    colTypes[col] = 1; // change to string
                }
                rowDataBuffer.add(value);
            }
            this.addRow(rowDataBuffer);// add row
            currentLine += caseLineCount;
        }

        // Fixes each column's class from its final flag; in string columns, rows stored as Double
        // before the switch are turned back into text.
        for (int col = 0; col < variableCount; col++) {
            setColumnType(col, colTypes[col]);
            if (colTypes[col] == 1) {
                for (int row = 0; row < getRowCount(); row++) {
                    Object cell = getValueAt(row, col);
                    if (cell instanceof Double) {
                        tokens = getNextTokens(lines, delimiter, firstCaseLine + row * caseLineCount, caseLineCount);
                        // A parsed number is replaced by its original token re-read from the
                        // source lines, while a system-missing cell becomes the text form of that
                        // missing value.
                        setValueAt((Double) cell != SYS_MISS_VALUE ? tokens.get(col) : cell.toString(), row, col);
                    }
                }
            }
        }
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public boolean isRawData() {
        if (dataType == RAW_DATA) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isMatrixData() {
        if (dataType == MATRIX_DATA) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isPlotData() {
        if (dataType == PLOT_DATA) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isTrueValueData() {
        if (dataType == TRUE_VALUE_DATA) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The marker read from a file is a 24-byte field, so only its prefix is compared; any other
     * marker counts as the long layout.
     */
    @Override
    public boolean isEQS6Format() {
        return passwd.startsWith("EQSW60");
    }

    public void setEQS6Format() {
        passwd = "EQSW60";
    }

    public void setEQS7Format() {
        passwd = "EQSW70";
    }

    /**
     * Fixed byte width of a column or category name in the binary file: 9 in the short layout, 33
     * in the long one.
     */
    public int getColumnNameLen() {
        if (isEQS6Format()) {
            return 9;
        }
        return 33;
    }

    /**
     * Byte size of one category block: a name, 15 slots of name plus 3-byte code, 3 bytes, then
     * two ints. Short layout: 9 + 12 * 15 + 3 + 8 = 200, within 204; long layout: 33 + 36 * 15 + 3
     * + 8 = 584, within 588.
     */
    public int getMaxCategorySize() {
        if (isEQS6Format()) {
            return 204;
        } else {
            return 588;
        }
    }

    /**
     * Accepts only the four known data type constants and leaves the current value unchanged when
     * throwing.
     */
    public void setDataType(int dataType) {
        if (dataType != RAW_DATA
                && dataType != MATRIX_DATA
                && dataType != PLOT_DATA
                && dataType != TRUE_VALUE_DATA) {
            throw new IllegalArgumentException("Invalid data type");
        }
        this.dataType = dataType;
    }

    public void setTrueValueData() {
        setDataType(TRUE_VALUE_DATA);
    }

    /**
     * Maps the column class to a type constant; anything not matched below, including Object, is
     * reported as string data.
     */
    @Override
    public int getColumnType(int col) {
        int type = 0;
        Class<?> cl = (Class<?>) getColumnClass(col);
        // Only direct subclasses of Number, such as Double or Integer, count as digital, because
        // the test looks one level up the class hierarchy.
        if (cl.getSuperclass() == Number.class) {
            type = DIGITAL_DATA;
        } else if (cl == String.class) {
            type = STRING_DATA;
        } else if (cl == Boolean.class) {
            type = BOOLEAN_DATA;
        } else if (cl == ModelType.class) {
            type = MODEL_TYPE;
        } else {
            type = STRING_DATA;
        }
        return type;
    }

    @Override
    public boolean isDigitalColumn(int col) {
        if (getColumnType(col) == DIGITAL_DATA) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes only the declared class of the column; existing cell values are not converted.
     * MODEL_TYPE cannot be set here and is rejected like any unknown type.
     */
    public void setColumnType(int col, int type) {
        if (col < 0 || col >= getColumnCount()) {
            throw new IllegalArgumentException("Invalid column number " + col);
        }
        if (type == DIGITAL_DATA) {
            setColumnClass(Double.class, col);
        } else if (type == STRING_DATA) {
            setColumnClass(String.class, col);
        } else if (type == BOOLEAN_DATA) {
            setColumnClass(Boolean.class, col);
        } else {
            throw new IllegalArgumentException("Invalid data type " + type
                    + " for column " + col);
        }
    }

    public void setColumnNumber(int col) {
        setColumnClass(Double.class, col);
    }

    /**
     * Checks the row bound here; the column bound is checked inside isMissingValue, and only after
     * the system-missing tests.
     */
    @Override
    public boolean isMissingValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            throw new IllegalArgumentException("row:" + row + "is invalid");
        }
        Object value = getValueAt(row, col);
        return isMissingValue(value, col);
    }
    /**
     * Set only through setModified; nothing in this class marks the model modified on edits.
     */
    boolean modified = false;

    /**
     * Changing the flag fires no table event.
     */
    @Override
    public void setModified(boolean flag) {
        boolean old = modified;
        if (old == flag) {
            return;
        }
        modified = flag;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * A cell is missing if it is null, an empty string, or numerically equal to the system missing
     * value; otherwise the column's missing type decides. A string such as "1E35" parses and so
     * counts as system missing even in a string column.
     */
    public boolean isMissingValue(final Object value, int col) {
        if (value == null) {
            return true;
        }
        Double v = null;
        try {
            v = Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            // A non-numeric value only short-circuits here when it is empty; other strings go on
            // to the column rules with v left null.
            if (value.toString().length() == 0)
            {
                return true;
            }
            v = null;
        }
        if (v != null && v.doubleValue() == SYS_MISS_VALUE) {
            return true;
        }
        // The column index is validated only past this point, so a system-missing or null value
        // returns true even for an out-of-range column.
        if (col < 0 || col >= getColumnCount()) {
            throw new IllegalArgumentException("col:" + col + "is invalid");
        }
        ColumnObject columnObject = columns.get(col);
        Object missingCode = columnObject.missingCode;
        Object maxRange = columnObject.maxRange;
        Object minRange = columnObject.minRange;
        final int missType = columnObject.missingType;
        // The discrete cases use equals, so the types must match: a Double 5.0 does not equal an
        // Integer 5 missing code.
        switch (missType) {
            case NO_MISSVAL:
                return false;
            case ONE_MISSVAL:
                return value.equals(missingCode);
            case TWO_MISSVAL:
                if (value.equals(missingCode) || value.equals(maxRange)) {
                    return true;
                } else {
                    return false;
                }
            case THREE_MISSVAL:
                if (value.equals(missingCode) || value.equals(maxRange) || value.equals(minRange)) {
                    return true;
                } else {
                    return false;
                }
            case MISS_RANGE:
                // Missing when min <= value <= max under the value's own compareTo; a value that
                // is not Comparable, or whose type differs from the bounds, throws
                // ClassCastException.
                if (((Comparable) value).compareTo(minRange) >= 0 && ((Comparable) value).compareTo(maxRange) <= 0) {
                    return true;
                } else {
                    return false;
                }
            case MISS_RANGEANDVAL:
                // Missing when the value equals the missing code or lies inside [min, max];
                // returns false only for a non-code value strictly outside the range.
                if (!value.equals(missingCode) && ((((Comparable) value).compareTo(minRange) < 0) || ((((Comparable) value).compareTo(maxRange) > 0)))) {
                    return false;
                } else {
                    return true;
                }
            default:
                throw new RuntimeException(String.format("Missing type %d should be 0-5", columnObject.missingType));
        }
    }

    /**
     * An out-of-range row yields false instead of an exception; otherwise the row is complete only
     * when no column holds a missing value.
     */
    public boolean isCompleteRow(int row) {
        if (row < 0 || row >= getRowCount()) {
            return false;
        }
        int colCount = getColumnCount();
        for (int col = 0; col < colCount; col++) {
            if (isMissingValueAt(row, col)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getColumnMissType(int col) {
        ColumnObject columnObject = columns.get(col);
        return columnObject.missingType;
    }

    @Override
    public void setColumnMissType(int newValue, int col) {
        ColumnObject columnObject = columns.get(col);
        if (newValue == columnObject.missingType) {
            return;
        }
        columnObject.missingType = newValue;
        fireTableColumnUpdated(col);
    }

    @Override
    public Object getColumnMissCode(int col) {
        ColumnObject columnObject = columns.get(col);
        return columnObject.missingCode;
    }

    /**
     * A null code is stored as the system missing value; an event fires only when the value really
     * changes, which needs a non-null current code, as the ColumnObject defaults provide.
     */
    @Override
    public void setColumnMissCode(Object newValue, int col) {
        ColumnObject columnObject = columns.get(col);
        Object oldValue = columnObject.missingCode;
        if (newValue == null) {
            newValue = SYS_MISS_VALUE;
        }
        if (!oldValue.equals(newValue)) {
            columnObject.missingCode = newValue;
            fireTableColumnUpdated(col);
        }
    }

    @Override
    public Object getColumnMissMin(int col) {
        ColumnObject columnObject = columns.get(col);
        return columnObject.minRange;
    }

    /**
     * Same null and change-detection rules as setColumnMissCode, applied to the lower bound of the
     * missing range.
     */
    @Override
    public void setColumnMissMin(Object newValue, int col) {
        ColumnObject columnObject = columns.get(col);
        Object oldValue = columnObject.minRange;
        if (newValue == null) {
            newValue = SYS_MISS_VALUE;
        }
        if (!oldValue.equals(newValue)) {
            columnObject.minRange = newValue;
            fireTableColumnUpdated(col);
        }
    }

    @Override
    public Object getColumnMissMax(int col) {
        ColumnObject columnObject = columns.get(col);
        return columnObject.maxRange;
    }

    /**
     * Same rules again for the upper bound of the missing range.
     */
    @Override
    public void setColumnMissMax(Object newValue, int col) {
        ColumnObject columnObject = columns.get(col);
        Object oldValue = columnObject.maxRange;
        if (newValue == null) {
            newValue = SYS_MISS_VALUE;
        }
        if (!oldValue.equals(newValue)) {
            columnObject.maxRange = newValue;
            fireTableColumnUpdated(col);
        }
    }

    public int getCategoricalColumnCount() {
        int columnCount = getColumnCount();
        int categoricalCount = 0;
        for (int col = 0; col < columnCount; col++) {
            if (isColumnCategorical(col)) {
                categoricalCount++;
            }
        }
        return categoricalCount;
    }

    @Override
    public boolean isColumnCategorical(int column) {
        return columns.get(column).categorical;
    }

    /**
     * Turning the flag on or off seeds the category list from the column's distinct values only
     * when the list is empty, so categories set earlier survive a toggle.
     */
    @Override
    public void setColumnCategorical(boolean flag, int column) {
        if (column < 0 || column >= getColumnCount()) {
            throw new IllegalArgumentException("Column index is invalid.");
        }
        ColumnObject columnObject = columns.get(column);

        boolean oldFlag = columnObject.categorical;

        if (flag == oldFlag) {
            return;
        }
        columnObject.categorical = flag;
        if (columnObject.categories == null || columnObject.categories.size() == 0) {
            initializeColumnCategory(column);
        }
        fireTableColumnUpdated(column);
    }

    @Override
    public int getColumnCategoryCount(int column) {
        if (column < 0 || column >= getColumnCount()) {
            throw new IllegalArgumentException("Column index is invalid.");
        }
        return columns.get(column).categories.size();
    }

    /**
     * Replaces the stored categories with one Category per distinct non-missing value, in sorted
     * order and without names.
     */
    @Override
    public void initializeColumnCategory(int column) {
        Collection<Category> newCategories = new ArrayList<Category>();
        for (Object value : getColumnDistinctValues(column)) {
            newCategories.add(new Category(value));
        }
        Collection<Category> categories = columns.get(column).categories;
        categories.clear();
        categories.addAll(newCategories);
    }

    /**
     * Builds a fresh list from the current distinct values: a stored Category whose code equals a
     * value is reused with its name, any other value gets a new unnamed Category. Stored
     * categories whose code no longer occurs are left out of the result but stay stored.
     */
    @Override
    public Collection<Category> getColumnCategories(int column) {
        if (column < 0 || column >= getColumnCount()) {
            throw new IllegalArgumentException("Column index is invalid.");
        }
        Collection<Category> categories = columns.get(column).categories;
        ArrayList<Object> values = getColumnDistinctValues(column);
        Collection<Category> cs = new ArrayList<Category>();
        for (Object value : values) {
            Category cat = null;
            for (Category c : categories) {
                if (c.code().equals(value)) {
                    cat = c;
                    break;
                }
            }
            if (cat == null) {
                cat = new Category(value);
            }
            cs.add(cat);
        }
        return cs;
    }

    /**
     * Replaces the category codes and names of a categorical column without changing its size; a
     * non-categorical column is left untouched.
     */
    @Override
    public void reverseColumnCategory(Collection<Object> categoryCodes, Collection<String> categoryNames, int column) {
        if (column < 0 || column >= getColumnCount()) {
            throw new IllegalArgumentException("Column index is invalid.");
        }
        ColumnObject columnObject = columns.get(column);
        if (!columnObject.categorical) {
            return;
        }
        // Pairs codes and names by position; categoryNames must have at least as many elements as
        // categoryCodes or next throws.
        Collection<Category> categories = new ArrayList<Category>();
        Iterator<Object> codeIterator = categoryCodes.iterator();
        Iterator<String> nameIterator = categoryNames.iterator();
        while (codeIterator.hasNext()) {
            categories.add(new Category(codeIterator.next(), nameIterator.next()));
        }
        if (columnObject.categorical) {
            if (categories.size() != columnObject.categories.size()) {
                throw new IllegalArgumentException("The size of category is changed.");
            }
        }
        // Removes and re-adds the column with its own values, so its class, name and ColumnObject
        // are saved first and restored afterwards.
        Vector values = getColumnValues(column);
        Class columnClass = getColumnClass(column);
        String name = getColumnName(column);
        columnObject = columns.get(column);
        removeColumn(column);
        addColumn(column, values);
        // removeColumn dropped the metadata entry, so the saved object is put back at the same
        // index.
        columns.set(column, columnObject);
        setColumnClass(columnClass, column);
        setColumnName(name, column);
        columnObject.categories.clear();
        columnObject.categories.addAll(categories);
        fireTableColumnUpdated(column);
    }

    /**
     * Marks the column categorical and stores the given Category objects as they are, without
     * checking them against the column values.
     */
    public void setColumnCategory(Category[] categories, int column) {
        if (categories == null) {
            throw new IllegalArgumentException("Category is null.");
        }
        if (column < 0 || column >= getColumnCount()) {
            throw new IllegalArgumentException("Column index is invalid.");
        }
        ColumnObject columnObject = columns.get(column);
        columnObject.categories.clear();
        columnObject.categorical = true;
        for (Category category : categories) {
            columnObject.categories.add(category);
        }
        fireTableColumnUpdated(column);
    }

    @Override
    public <T extends Category> void setColumnCategories(Collection<T> categories, int column) {
        setColumnCategory(categories.toArray(new Category[0]), column);
    }

    /**
     * Builds Category objects from parallel code and name collections, paired by position, and
     * hands them to setColumnCategories, which also marks the column categorical.
     */
    @Override
    public void setColumnCategory(Collection<Object> categoryCodes, Collection<String> categoryNames, int column) {
        if (categoryCodes == null) {
            throw new IllegalArgumentException("categoryCodes is null.");
        }
        if (categoryNames == null) {
            throw new IllegalArgumentException("categoryNames is null.");
        }
        Collection<Category> categories = new ArrayList<Category>();
        Iterator<Object> codeIterator = categoryCodes.iterator();
        Iterator<String> nameIterator = categoryNames.iterator();
        while (codeIterator.hasNext()) {
            categories.add(new Category(codeIterator.next(), nameIterator.next()));
        }

        setColumnCategories(categories, column);
        fireTableColumnUpdated(column);
    }

    /**
     * Metadata for one column; new instances start selected, non-categorical and with no missing
     * rule.
     */
    static class ColumnObject implements Serializable {

        private static final long serialVersionUID = -3374780378804836133L;
        private boolean selected = true;
        private boolean categorical = false;
        Collection<Category> categories = new ArrayList<Category>();
        private int missingType = NO_MISSVAL;
        private Object missingCode = new Double(SYS_MISS_VALUE);
        private Object maxRange = new Double(Double.MIN_VALUE);
        private Object minRange = new Double(Double.MAX_VALUE);

        public ColumnObject() {
        }

        /**
         * Equality looks only at the categorical flag; categories, missing settings and selection
         * are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ColumnObject)) {
                return false;
            }
            ColumnObject co = (ColumnObject) o;
            if (co.categorical != this.categorical) {
                return false;
            }

            return true;
        }

        /**
         * Copies the category list into a new ArrayList so adding or removing categories in the
         * copy does not affect this object; the Category objects and missing values themselves are
         * shared.
         */
        @Override
        public ColumnObject clone() {
            ColumnObject cloned = null;
            cloned = new ColumnObject();
            cloned.selected = selected;
            cloned.categorical = categorical;
            cloned.categories = new ArrayList<Category>(categories);
            cloned.missingType = missingType;
            cloned.missingCode = missingCode;
            cloned.minRange = minRange;
            cloned.maxRange = maxRange;

            return cloned;
        }

        /**
         * The hash is built from the category list alone.
         */
        @Override
        public int hashCode() {
            int result = 17;
            result = 37 * result + ((categories != null) ? categories.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("Categorical:");
            sb.append(categorical);
            return sb.toString();
        }
    }
    /**
     * One of the four constants accepted by setDataType; written at header offset 116 and in the
     * externalized stream.
     */
    private int dataType = RAW_DATA;
    /**
     * Format marker that selects the binary layout; the default selects the long layout with
     * 33-byte names.
     */
    private String passwd = "EQSW70";
    /**
     * Parallel to the superclass columns: entry i holds the metadata of column i.
     */
    private List<ColumnObject> columns = new ArrayList<ColumnObject>();
    /**
     * Bytes that follow the column data in an imported file, written back verbatim after the
     * columns by write.
     */
    private byte[] addonBuffer;

    public void setColumnSelected(boolean flag, int col) {
        columns.get(col).selected = flag;
    }

    public boolean isColumnSelected(int col) {
        return columns.get(col).selected;
    }

    /**
     * Collects selected indices into an array sized for all columns, then trims it; e.g. flags
     * true, false, true give [0, 2].
     */
    public int[] getColumnSelectedIndices() {
        int[] indices = new int[columns.size()];
        int index = 0;
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).selected) {
                indices[index++] = i;
            }
        }
        return Arrays.copyOf(indices, index);
    }

    /**
     * Averages only non-missing cells and casts each to Double, so a digital column holding
     * Integer cells throws ClassCastException. With no usable cell the result is the system
     * missing value.
     */
    public double getColumnMean(int column) {
        if (!isDigitalColumn(column)) {
            throw new RuntimeException(String.format("Column %d is not digital", column));
        }
        final int rowCount = getRowCount();
        double mean = 0.0;
        int count = 0;
        for (int row = 0; row < rowCount; row++) {
            if (!isMissingValueAt(row, column)) {
                mean += (Double) getValueAt(row, column);
                count++;
            }
        }
        if (count > 0)
        {
            mean /= count;
        } else {
            mean = SYS_MISS_VALUE;
        }
        return mean;
    }

    /**
     * Return the group mean of the specified column grouped by specified group
     * column. The returned array has the length of the number of groups and
     * for groups that have no value the group mean will be the missing value
     * 1E35. The returned array subscript corresponds to the group index
     * specified by the group column distinct value order.
     *
     * @param column int
     * @param groupColumn int
     * @return double[]
     */
    public double[] getColumnGroupMeans(int column, int groupColumn) {
        // Group i is the i-th sorted distinct value of the group column, the same order that
        // getColumnGroupIndices uses.
        int rowCount = getRowCount();
        int groupCount = getColumnValuesCount(groupColumn); // number of groups
        // Rows whose group value is missing keep index 0 there, so their values are added to the
        // first group.
        int[] groupIndices = getColumnGroupIndices(groupColumn);
        double[] means = new double[groupCount];
        int[] sizes = new int[groupCount];
        for (int row = 0; row < rowCount; row++) {
            if (!isMissingValueAt(row, column)) {
                int group = groupIndices[row];
                means[group] += (Double) getValueAt(row, column);
                sizes[group]++;
            }
        }
        for (int group = 0; group < groupCount; group++) {
            if (sizes[group] > 0) {
                means[group] = means[group] / sizes[group];
            } else {
                means[group] = SYS_MISS_VALUE;
            }
        }
        return means;
    }

    /**
     * The mean is computed once before any replacement, so filled cells do not change it; if the
     * column has no usable cell, missing cells receive the system missing value.
     */
    public void replaceColumnMean(int column) {
        final double mean = getColumnMean(column);
        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; row++) {
            if (isMissingValueAt(row, column)) {
                setValueAt(mean, row, column);
            }
        }
    }

    /**
     * Each missing cell gets the mean of its row's group, with group indices computed the same way
     * as in getColumnGroupMeans.
     */
    public void replaceColumnGroupMean(int column, int groupColumn) {
        int[] groupIndices = getColumnGroupIndices(groupColumn);
        double[] means = getColumnGroupMeans(column, groupColumn);

        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; row++) {
            if (isMissingValueAt(row, column)) {
                int group = groupIndices[row];
                setValueAt(means[group], row, column);
            }
        }
    }

    /**
     * Inserts a default ColumnObject for every new column at the same position, keeping the
     * metadata list aligned; lastColumn is inclusive, so first 2 and last 4 add three.
     */
    @Override
    public void addColumn(int firstColumn, int lastColumn, List[] lists) {
        super.addColumn(firstColumn, lastColumn, lists);
        int length = lastColumn - firstColumn + 1;
        List<ColumnObject> list = new ArrayList<ColumnObject>(length);
        for (int i = 0; i < length; i++) {
            list.add(i, new ColumnObject());
        }
        columns.addAll(firstColumn, list);
    }

    /**
     * Append a column which has the original variable's column data.
     *
     * @param originalVariable String the original variable name
     * @param newVariable String the new added variable name
     */
    public void addColumn(String originalVariable, String newVariable) {
        // The copy gets fresh default metadata; missing settings and categories of the original
        // are not carried over.
        int originalCol = getColumnIndex(originalVariable);
        int newColIndex = getColumnCount();
        Vector values = getColumnValues(originalVariable);
        addColumn(newColIndex, newColIndex, new List[]{values});
        setColumnName(newVariable, newColIndex);
        setColumnClass(getColumnClass(originalCol), newColIndex);
    }

    @Override
    public void removeColumn(int column) {
        removeColumn(column, column);
    }

    /**
     * Metadata entries are removed first with the same inclusive range, then the superclass
     * removes the data.
     */
    @Override
    public void removeColumn(int firstColumn, int lastColumn) {
        int length = lastColumn - firstColumn + 1;
        if (length == 1) {
            columns.remove(firstColumn);
        } else {
            columns.subList(firstColumn, lastColumn + 1).clear();
        }
        super.removeColumn(firstColumn, lastColumn);
    }

    /**
     * Returns on the first null cell; a column with no rows reports false.
     */
    @Override
    public boolean isContainsNull(int column) {
        boolean contains = false;
        Vector values = getColumnValues(column);
        for (Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return contains;
    }

    @Override
    public String[] getColumnNames() {
        String[] names = new String[getColumnCount()];
        for (int column = 0; column < getColumnCount(); column++) {
            names[column] = getColumnName(column);
        }
        return names;
    }

    @Override
    public String[] getNumericColumnNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (int col = 0; col < getColumnCount(); col++) {
            if (isDigitalColumn(col)) {
                names.add(getColumnName(col));
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Exact, case-sensitive match on the first column with that name; -1 when none matches.
     */
    @Override
    public int getColumnIndex(String name) {
        for (int column = 0; column < getColumnCount(); column++) {
            if (getColumnName(column).equals(name)) {
                return column;
            }
        }
        return -1;
    }

    @Override
    public int[] getColumnIndices(String[] names) {
        int[] indices = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            indices[i] = getColumnIndex(names[i]);
        }
        return indices;
    }

    @Override
    public Vector<Object> getColumnValues(final int column) {
        final int rowCount = getRowCount();
        Vector<Object> data = new Vector<Object>();
        for (int row = 0; row < rowCount; row++) {
            data.add(getValueAt(row, column));
        }
        return data;
    }

    public Collection<Object> getColumnValuesExcludeMissing(int column) {
        ArrayList<Object> values = new ArrayList<Object>();
        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; row++) {
            Object value = getValueAt(row, column);
            if (!isMissingValue(value, column)) {
                values.add(value);
            }
        }
        return values;
    }

    public Collection<Object> getColumnDistinctValues(String variable) {
        int col = getColumnIndex(variable);
        return getColumnDistinctValues(col);
    }

    /**
     * Keeps the first occurrence of each non-missing value by equals, then sorts by natural order.
     * All values must be mutually Comparable; a column mixing Double and String cells makes the
     * sort throw ClassCastException.
     */
    @Override
    public ArrayList<Object> getColumnDistinctValues(int column) {
        ArrayList<Object> values = new ArrayList<Object>();
        int rowCount = getRowCount();
        Object value = null;
        for (int row = 0; row < rowCount; row++) {
            value = getValueAt(row, column);
            if (!isMissingValue(value, column) && !values.contains(value)) {
                values.add(value);
            }
        }
        Object[] sortedValues = values.toArray();
        Arrays.sort(sortedValues);
        values.clear();
        for (Object sortedValue : sortedValues) {
            values.add(sortedValue);
        }
        return values;
    }

    /**
     * Names that match no column are skipped; the result is the largest distinct-value count, or 0
     * when no name matches.
     */
    public int getMaxCategoryCount(String[] selectedVariables) {
        int categoryCount = 0;
        for (String variable : selectedVariables) {
            int col = getColumnIndex(variable);
            if (col >= 0) {
                categoryCount = Math.max(categoryCount, getColumnDistinctValues(col).size());
            }
        }
        return categoryCount;
    }

    /**
     * One distinct-value count per name, in the order given.
     */
    public int[] getCategories(String[] selectedVariables) {
        int[] categories = new int[selectedVariables.length];
        for (int i = 0; i < selectedVariables.length; i++) {
            categories[i] = getColumnDistinctValues(selectedVariables[i]).size();
        }
        return categories;
    }

    @Override
    public int getColumnValuesCount(int column) {
        return getColumnDistinctValues(column).size();
    }

    /**
     * Return the groups of specified column from the data table.Perform the
     * index the same as the groups of the digital column. ie:the first group
     * has value 0, the second group has value 1, and so on.
     *
     * @param column int
     * @return int[]
     */
    public int[] getColumnGroupIndices(int column) {
        if (!isDigitalColumn(column)) {
            throw new RuntimeException(String.format(
                    "Column %d is not digital.",
                    column));
        }
        int rowCount = getRowCount();
        final int[] groups = new int[rowCount];
        Collection<Object> groupValues = getColumnDistinctValues(column);
        // Each row gets the position of its value in the sorted distinct list; a missing value
        // matches nothing and stays 0.
        for (int row = 0; row < rowCount; row++) {
            Object value = getValueAt(row, column);
            int index = 0;
            for (Object groupValue : groupValues) {
                if (groupValue.equals(value)) {
                    groups[row] = index;
                    break;
                }
                index++;
            }
        }
        return groups;
    }

    /**
     * Reads column 0 as the list of names, so every cell there must be a String or null.
     */
    public ArrayList<String> getFormVariables() {
        ArrayList<String> variables = new ArrayList<String>();
        Vector<Object> vs = getColumnValues(0);
        for (Object v : vs) {
            variables.add((String) v);
        }
        return variables;
    }

    /**
     * Set the column values for the required column. If the column does not
     * exist, add the column.
     *
     * @param values List
     * @param variable String
     */
    public void setColumnValues(List<Object> values, String variable) {
        // Overwrites an existing column row by row, so values must hold at least getRowCount
        // elements; an unknown name appends a new column at the end instead.
        int col = getColumnIndex(variable);
        if (col >= 0) {
            int rowCount = getRowCount();
            Iterator<Object> iterator = values.iterator();
            for (int row = 0; row < rowCount; row++) {
                setValueAt(iterator.next(), row, col);
            }
        } else {
            addColumn(values);
            col = getColumnCount() - 1;
            setColumnName(variable, col);
        }

        // The column class is taken from the first value, so an empty list throws
        // NoSuchElementException and a null first value throws NullPointerException.
        setColumnClass(values.iterator().next().getClass(), col);
    }

    @Override
    public Vector<Object> getColumnValues(String name) {
        int column = getColumnIndex(name);
        return getColumnValues(column);
    }

    /**
     * Only columns whose class is exactly Double or String go into the map, converted with 0.0 or
     * "" as the default; unknown names and other classes are skipped.
     */
    @Override
    public HashMap<String, Vector<?>> getColumnValues(String[] names) {
        HashMap<String, Vector<?>> map = new HashMap<String, Vector<?>>();
        for (int index = 0; index < names.length; index++) {
            int column = getColumnIndex(names[index]);
            if (column >= 0) {
                if (getColumnClass(column).getName().equals(Double.class.getName())) {
                    map.put(names[index], IRTConvert.toDoubles(getColumnValues(column), 0.0));
                } else if (getColumnClass(column).getName().equals(String.class.getName())) {
                    map.put(names[index], IRTConvert.toStrings(getColumnValues(column), ""));
                }
            }
        }

        return map;
    }

    /**
     * Maps each row of one variable to a group code by one of three rules chosen by groupInfo:
     * custom ranges, equal intervals or equal sizes. Missing cells yield the system missing value.
     * When none of the three flags is set, an empty list is returned.
     */
    public List<Object> getColumnGroupValues(GroupInfo groupInfo) {
        String variable = groupInfo.getVariableName();
        Category[] categories = groupInfo.getCategories();
        int groupCount = categories.length;

        int col = getColumnIndex(variable);
        int rowCount = getRowCount();
        ArrayList<Object> groupValues = new ArrayList<Object>(rowCount);
        // Custom: a value belongs to the first category whose [min, max] contains it and gets that
        // category's code; a value that falls in no category adds nothing, so the list can be
        // shorter than the row count.
        if (groupInfo.isCustom()) {
            for (int row = 0; row < rowCount; row++) {
                Object value = getValueAt(row, col);
                if (!isMissingValue(value, col)) {
                    for (Category category : categories) {
                        CustomizedCategory c = (CustomizedCategory) category;
                        Comparable min = (Comparable) c.min();
                        Comparable max = (Comparable) c.max();
                        if (((Comparable) value).compareTo(min) >= 0 && ((Comparable) value).compareTo(max) <= 0) {
                            groupValues.add(c.code());
                            break;
                        }
                    }
                } else {
                    groupValues.add(SYS_MISS_VALUE);
                }
            }
            return groupValues;
        }
        // Equal interval works on the sorted distinct values: numerically for digital columns, by
        // position for others.
        if (groupInfo.isEqualInterval()) {
            Object[] values = getColumnDistinctValues(variable).toArray(new Object[0]);
            // Splits [min, max] into groupCount equal steps; with min 0, max 10 and 4 groups the
            // step is 2.5, so 3.0 falls in [2.5, 5) and gets group 2.0.
            if (this.isDigitalColumn(col)) {
                double min = Double.parseDouble(values[0].toString());
                double max = Double.parseDouble(values[values.length - 1].toString());
                double step = (max - min) / groupCount;
                for (int row = 0; row < rowCount; row++) {
                    if (!isMissingValueAt(row, col)) {
                        double v = Double.parseDouble(getValueAt(row, col).toString());
                        for (int group = 1; group <= groupCount; group++) {
                            if (v >= (min + (group - 1) * step) && v < (min + group * step)) {
                                groupValues.add((double) group);
                                break;
                            }
                        }
                        // The maximum is never below the last upper bound, so it is caught here
                        // and given the last group; when min equals max the step is 0 and every
                        // value lands here.
                        if (v == max) {
                            groupValues.add((double) groupCount);
                        }
                    } else {
                        groupValues.add(SYS_MISS_VALUE);
                    }
                }
                return groupValues;
            }
            // IEEEremainder rounds the quotient to the nearest integer, so the remainder can be
            // negative; it sizes the last block. With 10 values and 3 groups it is 1 and groupSize
            // is 3; with 7 values and 2 groups it is -1 and groupSize is 4.
            int remainder = (int) Math.IEEEremainder(values.length, groupCount);
            int groupSize = (values.length - remainder) / groupCount;
            Object[] groupUppers = new Object[groupCount];
            for (int group = 0; group < groupCount; group++) {
                // The upper bound of each block is the last value in it; the last block absorbs
                // the remainder. With 10 and 3 the bounds sit at indices 2, 5 and 9.
                int index = (group < groupCount - 1
                        ? (group + 1) * groupSize - 1
                        : (group + 1) * groupSize - 1 + remainder);
                groupUppers[group] = values[index];
            }
            // A value goes to the first group whose upper bound is not below it, coded 1.0 to
            // groupCount.
            for (int row = 0; row < rowCount; row++) {
                Object value = getValueAt(row, col);
                if (!isMissingValue(value, col)) {
                    Comparable v = (Comparable) value;
                    for (int group = 0; group < groupCount; group++) {
                        if (v.compareTo(groupUppers[group]) <= 0) {
                            groupValues.add(group + 1.0);
                            break;
                        }
                    }
                } else {
                    groupValues.add(SYS_MISS_VALUE);
                }
            }
            return groupValues;
        }
        // Equal size: same block splitting as above, but over all non-missing row values with
        // duplicates, so each group covers about the same number of rows.
        if (groupInfo.isEqualSize()) {
            ArrayList<Object> vs = new ArrayList<Object>();
            for (int row = 0; row < rowCount; row++) {
                Object value = getValueAt(row, col);
                if (!isMissingValue(value, col)) {
                    vs.add(value);
                }
            }
            Object[] values = vs.toArray(new Object[0]);
            Arrays.sort(values);
            int remainder = (int) Math.IEEEremainder(values.length, groupCount);
            int groupSize = (vs.size() - remainder) / groupCount;
            Object[] groupUppers = new Object[groupCount];
            for (int group = 0; group < groupCount; group++) {
                int index = (group < groupCount - 1
                        ? (group + 1) * groupSize - 1
                        : (group + 1) * groupSize - 1 + remainder);
                groupUppers[group] = values[index];
            }
            for (int row = 0; row < rowCount; row++) {
                Object value = getValueAt(row, col);
                if (!isMissingValue(value, col)) {
                    Comparable v = (Comparable) value;
                    for (int group = 0; group < groupCount; group++) {
                        if (v.compareTo(groupUppers[group]) <= 0) {
                            groupValues.add(group + 1.0);
                            break;
                        }
                    }
                } else {
                    groupValues.add(SYS_MISS_VALUE);
                }
            }
            return groupValues;
        }
        return groupValues;
    }

    /*=======================================================================================
     *                          The following methods for externalization
     =======================================================================================*/
    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Reads fields in exactly the order writeExternal writes them: data type, row count,
        // column count, name and class name per column, the metadata list, then every cell column
        // by column.
        dataType = in.readInt();
        if (dataType != PLOT_DATA
                && dataType != RAW_DATA
                && dataType != MATRIX_DATA
                && dataType != TRUE_VALUE_DATA) {
            throw new IOException("Invalid data type");
        }

        int nRowCount = in.readInt();
        int nColumnCount = in.readInt();
        if (nRowCount < 0 || nColumnCount < 0) {
            throw new IOException("Invalid row or column count");
        }
        // The grid is resized before any cell is set, so the setValueAt calls below stay in range.
        setRowCount(nRowCount);
        setColumnCount(nColumnCount);

        String[] columnNames = new String[nColumnCount];
        int nColumn = 0;
        while (nColumn < nColumnCount) {
            columnNames[nColumn] = in.readUTF();
            setColumnName(columnNames[nColumn], nColumn);
            try {
                Class type = Class.forName(in.readUTF());
                setColumnClass(type, nColumn);
                nColumn++;
            } catch (ClassNotFoundException ex) {
                throw new IOException("Type of column " + nColumn + "is invalid");
            }
        }

        try {
            // The deserialized list replaces the metadata wholesale; anything that is not a list
            // of the expected classes is reported as an IOException.
            columns = (ArrayList) in.readObject();
        } catch (ClassNotFoundException ex) {
            throw new IOException("Category is invalid.");
        } catch (ClassCastException ex) {
            throw new IOException("Category is invalid.");
        }
        for (int column = 0; column < nColumnCount; column++) {
            int row = 0;
            while (row < nRowCount) {
                try {
                    Object value = in.readObject();
                    setValueAt(value, row, column);
                    row++;
                } catch (ClassNotFoundException ex) {
                    throw new IOException("Class type of cell(" + row + "," + column + ") is invlaid");
                }
            }
        }
    }
    /**
     * Index of the column being written by writeExternal; it starts at 0 for each call and ends on
     * the last column.
     */
    private int columnWrittingPointer;

    @Override
    public void writeExternal(ObjectOutput s) throws IOException {
        // The cell loop runs column by column to match the order readExternal expects.
        s.writeInt(dataType);
        columnWrittingPointer = 0;

        int row;
        int column;
        int rowCount = getRowCount();
        int columnCount = getColumnCount();

        s.writeInt(rowCount);
        s.writeInt(columnCount);

        for (column = 0; column < columnCount; column++) {
            s.writeUTF(getColumnName(column));
            s.writeUTF(getColumnClass(column).getName());
        }
        // The metadata list goes out as one serialized object, so ColumnObject and Category must
        // stay serializable for this to work.
        s.writeObject(this.columns);
        for (column = 0; column < columnCount; column++) {
            columnWrittingPointer = column;
            for (row = 0; row < rowCount; row++) {
                s.writeObject(getValueAt(row, column));
            }
        }
    }

    @Override
    public int getColumnWrittingPointer() {
        return columnWrittingPointer;
    }

    /**
     * Byte width of one cell in the binary file: 8 for digital columns, else the longest toString
     * length in the column, 0 when every cell is null or there are no rows.
     */
    public int getColumnLength(int col) {
        if (isDigitalColumn(col)) {
            return 8;
        } else {
            int colLen = 0;
            final int rowCount = getRowCount();
            for (int row = 0; row < rowCount; row++) {
                Object value = getValueAt(row, col);
                if (value != null) {
                    int len = value.toString().length();
                    if (len > colLen) {
                        colLen = len;
                    }
                }
            }
            return colLen;
        }
    }

    /**
     * Reads the binary layout: a 176-byte header, fixed-width column names, one block per
     * categorical column, 8 skipped bytes, then a 48-byte header plus data for each column, then
     * trailing bytes kept in addonBuffer. Categories are read last, after the columns and their
     * metadata exist.
     */
    public void importEQS6File(RandomAccessFile in, boolean justHeader) throws IOException {
        in.seek(0);
        // The whole header is kept for a later write, not just the fields parsed from it.
        eqs6Header = new byte[176];
        in.read(eqs6Header);

        long addonOffset = 0;
        int offset = 0;
        int length = 4;
        // The marker occupies bytes 90 to 113; the two skipped bytes after it put the data type at
        // offset 116.
        offset = 90;
        length = 24;
        passwd = new String(eqs6Header, offset, length);
        if (!passwd.startsWith("EQSW60")
                && !passwd.startsWith("EQSW70")) {
            throw new IOException("The file is not EQS6 data file");
        }
        String fileFormat = (isEQS6Format() ? "EQS 6" : "EQS 7");
        offset += length;
        length = 2;
        offset += length;
        length = 4;
        int dataType = EQSUtilities.intBytesToInt(eqs6Header, offset);
        setDataType(dataType);

        offset += length;
        length = 4;
        // Column count at 120 and row count at 124, both decoded by EQSUtilities.intBytesToInt.
        int nColumnCount = EQSUtilities.intBytesToInt(eqs6Header, offset);
        offset += length;
        int nRowCount = EQSUtilities.intBytesToInt(eqs6Header, offset);
        if (nColumnCount < 0 || nRowCount < 0) {
            throw new IOException("Row = " + nRowCount + " or column count = " + nColumnCount + " is invalid");
        }
        // 124 + 20 lands on offset 144, where the categorical column count is stored, matching
        // what write puts there.
        offset += 20; // skip the reserved bytes
        int nCatCount = EQSUtilities.intBytesToInt(eqs6Header, offset);
        if (nCatCount < 0) {
            throw new IOException("Category count = " + nCatCount + " is invalid");
        }
        long fileLength = in.length();
        // Each count is bounded by the file length before any array is sized from it; 8 * rowCount
        // must also fit an int because the data buffer below is an int-sized byte array.
        if ((long) nColumnCount * getColumnNameLen() > fileLength
                || (long) nCatCount * getMaxCategorySize() > fileLength
                || 8L * nRowCount > fileLength
                || 8L * nRowCount > Integer.MAX_VALUE) {
            throw new IOException("Row = " + nRowCount + ", column count = " + nColumnCount
                    + " or category count = " + nCatCount + " exceeds the file size");
        }
        // Names start right after the header, each taking getColumnNameLen bytes.
        in.seek(176); // read column names
        byte[] bytes = new byte[getColumnNameLen()];
        String[] columnNames = new String[nColumnCount];
        for (int i = 0; i < nColumnCount; i++) {
            in.read(bytes);
            for (int c = 0; c < bytes.length; c++) {
                // From the first zero or negative byte on, the rest of the field is zeroed so trim
                // can drop the padding.
                if (bytes[c] <= 0) {
                    for (int j = c; j < bytes.length; j++) {
                        bytes[j] = 0;
                    }
                    break;
                }
            }
            columnNames[i] = new String(bytes).trim();
        }
        // Row count is set first; each column of data read below is then added as a new column.
        setRowCount(nRowCount);
        // skip the category blocks here; they are read after the column data
        offset = 176
                + nColumnCount * getColumnNameLen()
                + nCatCount * getMaxCategorySize() + 8; // skip hidden values

        List<Object> dataList = new LinkedList<Object>();
        int nColumnByteSize = 8 * nRowCount;
        // Initial buffer holds 8 bytes per row, enough for digital columns; string columns wider
        // than 8 get their own buffer below.
        byte[] dataBuffer = new byte[nColumnByteSize];
        byte[] columnHeader = new byte[48];
        int columnType = 0;
        int columnWidth = 0;
        Object[] columnMissingCodes = new Object[nColumnCount];
        Object[] columnMissingMins = new Object[nColumnCount];
        Object[] columnMissingMaxs = new Object[nColumnCount];
        int[] columnMissingTypes = new int[nColumnCount];
        String msg;
        for (int col = 0; col < nColumnCount; col++) {
            in.seek(offset);
            in.read(columnHeader);
            // Column header fields: type as a short at 2, width at 8, missing code, min and max as
            // 8-byte fields at 16, 24 and 32, and missing type as a double at 40.
            columnType = EQSUtilities.shortBytesToInt(columnHeader, 2);
            columnWidth = EQSUtilities.intBytesToInt(columnHeader, 8);
            // The column's data must fit between the end of this header and the end of the file,
            // e.g. 100 rows at width 8 need 800 bytes left after the header.
            if (columnWidth < 0 || (long) nRowCount * columnWidth > fileLength - offset - 48) {
                msg = String.format("Invalid width %d of column %d in this %s data file", columnWidth, col, fileFormat);
                throw new IOException(msg);
            }
            // Missing values are decoded as doubles for digital columns and as trimmed 8-byte
            // strings for string columns; any other type code stops the import.
            if (columnType == DIGITAL_DATA) {
                columnMissingCodes[col] = EQSUtilities.doubleBytesToDouble(columnHeader, 16);
                columnMissingMins[col] = EQSUtilities.doubleBytesToDouble(columnHeader, 24);
                columnMissingMaxs[col] = EQSUtilities.doubleBytesToDouble(columnHeader, 32);
            } else if (columnType == STRING_DATA) {
                columnMissingCodes[col] = new String(columnHeader, 16, 8).trim();
                columnMissingMins[col] = new String(columnHeader, 24, 8).trim();
                columnMissingMaxs[col] = new String(columnHeader, 32, 8).trim();
            } else {
                msg = String.format("Invalid data type of column %d in this %s data file", col, fileFormat);
                throw new IOException(msg);
            }
            // Type 0 stays 0, types 1 to 3 become 1, and any other type becomes 2.
            int type = EQSUtilities.doubleBytesToDouble(columnHeader, 40).intValue();
            if (type == 0) {
                columnMissingTypes[col] = 0;
            } else if (type == 1 || type == 2 || type == 3) {
                columnMissingTypes[col] = 1;
            } else {
                columnMissingTypes[col] = 2;
            }

            offset += 48;
            in.seek(offset);
            nColumnByteSize = nRowCount * columnWidth;
            // A width of 8 or less reuses the initial buffer, which already holds 8 bytes per row.
            if (columnWidth > 8) {
                dataBuffer = new byte[nColumnByteSize];
            }
            // In header-only mode no data is read, and each column is added with an empty value
            // list.
            if (!justHeader) {
                in.read(dataBuffer, 0, nColumnByteSize);
            }
            offset += nColumnByteSize;
            dataList.clear();

            if (columnType == DIGITAL_DATA) {
                if (!justHeader) {
                    Double value;
                    for (int nRow = 0; nRow < nRowCount; nRow++) {
                        // Digital values are read from 8-byte slots, one per row.
                        value = EQSUtilities.doubleBytesToDouble(dataBuffer, nRow * 8);
                        dataList.add(value);
                    }
                }
                addColumn(dataList);
                setColumnName(columnNames[col], col);
                setColumnClass(Double.class, col);
            } else if (columnType == STRING_DATA) {
                if (!justHeader) {
                    String string;
                    for (int nRow = 0; nRow < nRowCount; nRow++) {
                        // Each string is a fixed-width slice of the buffer, trimmed of padding.
                        string = new String(dataBuffer, nRow * columnWidth, columnWidth);
                        dataList.add(string.trim());
                    }
                }
                addColumn(dataList);
                setColumnName(columnNames[col], col);
                setColumnClass(String.class, col);
            }
        }
        // The trailing bytes start wherever the last column step left the file pointer.
        addonOffset = in.getFilePointer();

        // Missing settings are applied only after every column is added, because the setters look
        // up metadata by column index.
        for (int col = 0; col < nColumnCount; col++) {
            setColumnMissType(columnMissingTypes[col], col);
            setColumnMissCode(columnMissingCodes[col], col);
            setColumnMissMin(columnMissingMins[col], col);
            setColumnMissMax(columnMissingMaxs[col], col);
        }

        // Category blocks sit right after the column names, one getMaxCategorySize block per
        // categorical column.
        offset = (176 + nColumnCount * getColumnNameLen());
        in.seek(offset);
        bytes = new byte[getMaxCategorySize()];
        for (int cat = 0; cat < nCatCount; cat++) {
            in.read(bytes);
            offset = 0;
            // Negative bytes in the leading name field are zeroed; that name is not used further.
            for (int c = 0; c < getColumnNameLen(); c++) {
                if (bytes[c] < 0) {
                    bytes[c] = 0;
                }
            }
            // The owning column index and the category count follow the 15 slots; in the short
            // layout that is 9 + 12 * 15 + 3 = 192, in the long layout 576.
            offset = (getColumnNameLen()) + (getColumnNameLen() + 3) * 15 + 3;
            int column = EQSUtilities.intBytesToInt(bytes, offset);
            offset += 4;
            if (column < 0 || column >= columns.size()) {
                throw new IOException("Column = " + column + " of category = " + cat + " is invalid.");
            }
            ColumnObject columnObject = columns.get(column);
            int groupCount = EQSUtilities.intBytesToInt(bytes, offset);
            offset += 4;
            // The slots claimed by the count must fit within the block, e.g. 9 + 15 * 12 = 189
            // bytes out of 204 in the short layout.
            if (groupCount < 0
                    || getColumnNameLen() + (long) groupCount * (getColumnNameLen() + 3) > bytes.length) {
                throw new IOException("Group count = " + groupCount + " of category = " + cat + " is invalid.");
            }
            columnObject.categorical = true;
            columnObject.categories.clear();
            offset = getColumnNameLen();
            for (int i = 0; i < groupCount; i++) {
                for (int c = offset; c < offset + getColumnNameLen(); c++) {
                    if (bytes[c] < 0) {
                        bytes[c] = 0;
                    }
                }
                // Each slot is a name of getColumnNameLen bytes followed by a 3-byte code, with
                // negative bytes zeroed before decoding.
                String categoryName = new String(bytes, offset, getColumnNameLen()).trim();
                offset += getColumnNameLen();
                for (int c = offset; c < offset + 3; c++) {
                    if (bytes[c] < 0) {
                        bytes[c] = 0;
                    }
                }
                Object categoryCode = new String(bytes, offset, 3).trim();
                offset += 3;
                // Codes are parsed with the default-locale NumberFormat and stored as Double, so a
                // text code makes the import fail.
                NumberFormat format = NumberFormat.getInstance();
                try {
                    categoryCode = format.parse((String) categoryCode).doubleValue();
                } catch (ParseException ex) {
                    throw new IOException("Category code = " + categoryCode + " for group = " + i + "Category = " + cat + "is invalid.");
                }
                columnObject.categories.add(new Category(categoryCode, categoryName));
            }
            columns.set(column, columnObject);
        }
        // Everything after the column data is kept as raw bytes, and the file pointer is left at
        // the end.
        in.seek(addonOffset);
        int addonSize = (int) (in.length() - addonOffset);
        addonBuffer = new byte[addonSize];
        in.read(addonBuffer);
        in.seek(in.length());
    }

    /**
     * Writes the same layout importEQS6File reads. The header count of categorical columns comes
     * from getCategoricalColumnCount, which uses the same isColumnCategorical test as the block
     * loop, so the count always matches the blocks written.
     */
    public void write(OutputStream out) throws IOException {
        int colCount = getColumnCount();
        int rowCount = getRowCount();
        int offset;

        // Without an imported header, a zero-filled one is used, so fields this method does not
        // set are written as zeros.
        if (eqs6Header == null) {
            eqs6Header = new byte[176];
        }
        // Fixed marker bytes at offset 78, followed by the format marker at 90.
        byte[] separatorBytes = "EQSPMBWIN".getBytes();
        for (int i = 0; i < separatorBytes.length; i++) {
            eqs6Header[i + 78] = separatorBytes[i];
        }
        byte[] passwordBytes = passwd.getBytes();
        for (int i = 0; i < passwordBytes.length; i++) {
            eqs6Header[i + 90] = passwordBytes[i];
        }

        // Data type, column count and row count go to 116, 120 and 124; skipping 20 bytes puts the
        // categorical count at 144, matching the reader.
        offset = 116;
        EQSUtilities.intToBytes(eqs6Header, offset, getDataType()); // datatype
        offset += 4;
        EQSUtilities.intToBytes(eqs6Header, offset, getColumnCount());
        offset += 4;
        EQSUtilities.intToBytes(eqs6Header, offset, getRowCount());
        offset += 20; // reserved 5 * 4 = 20

        EQSUtilities.intToBytes(eqs6Header, offset, getCategoricalColumnCount());
        out.write(eqs6Header);

        // Each column name is written in a fixed field of getColumnNameLen bytes, in column order.
        byte[] bytes = new byte[this.getColumnNameLen()];
        for (int col = 0; col < colCount; col++) {
            EQSUtilities.stringToBytes(bytes, 0, this.getColumnNameLen(), getColumnName(col));
            out.write(bytes);
        }
        int maxCategoryCount = 0;
        bytes = new byte[this.getMaxCategorySize()];
        // One block per categorical column, holding its name, up to 15 category slots, its column
        // index and the number of slots used.
        for (int col = 0; col < colCount; col++) {
            if (!isColumnCategorical(col)) {
                continue;
            }
            offset = 0;
            EQSUtilities.stringToBytes(bytes, offset, this.getColumnNameLen(), getColumnName(col));
            offset += this.getColumnNameLen();

            Collection<Category> categories = getColumnCategories(col);
            int written = 0;
            for (Category cat : categories) {
                // Only the first 15 categories fit in a block; the stored count is capped to
                // match.
                if (written == 15) {
                    break;
                }
                written++;
                Object code = cat.code();
                EQSUtilities.stringToBytes(bytes, offset, this.getColumnNameLen(), cat.name());
                offset += this.getColumnNameLen();
                EQSUtilities.stringToBytes(bytes, offset, 3, code.toString());
                offset += 3;
            }
            // Same offset the reader uses for the column index, followed by the category count.
            offset = (this.getColumnNameLen()) + (this.getColumnNameLen() + 3) * 15 + 3;
            EQSUtilities.intToBytes(bytes, offset, col);
            offset += 4;
            EQSUtilities.intToBytes(bytes, offset, Math.min(getColumnCategoryCount(col), 15));
            out.write(bytes);
        }

        offset = 176 + colCount * this.getColumnNameLen() + getCategoricalColumnCount() * this.getMaxCategorySize() + 8;
        // The 8 bytes the reader skips before the column sections.
        EQSUtilities.stringToBytes(bytes, 0, 9, "$$&&$$&&");
        out.write(bytes, 0, 8);

        byte[] colHeader = new byte[48];
        byte[] values = null;

        int colLen = 0;
        for (int col = 0; col < colCount; col++) {
            // Builds the 48-byte column header in the layout the reader expects; bytes 0-1 and the
            // first-value offset stay zero.
            int headerOffset = 0;
            headerOffset += 2; // skip visible
            EQSUtilities.intToShortBytes(colHeader, headerOffset, this.getColumnType(col));//columns type
            headerOffset += 2;
            EQSUtilities.intToBytes(colHeader, headerOffset, 0); // first value offset
            headerOffset += 4;
            colLen = this.getColumnLength(col); // column width
            EQSUtilities.intToBytes(colHeader, headerOffset, colLen);
            headerOffset += 4;
            // Total data bytes for the column, width times row count.
            EQSUtilities.intToBytes(colHeader, headerOffset, colLen * rowCount);
            headerOffset += 4;
            Object value = getColumnMissCode(col);
            writeMissingCode(value, colHeader, headerOffset, col);
            headerOffset += 8;
            value = getColumnMissMin(col);
            writeMissingCode(value, colHeader, headerOffset, col);
            headerOffset += 8;
            value = getColumnMissMax(col);
            writeMissingCode(value, colHeader, headerOffset, col);
            headerOffset += 8;
            // The missing type is stored as a double, as the reader decodes it.
            EQSUtilities.doubleToBytes(colHeader, headerOffset, this.getColumnMissType(col));
            out.write(colHeader);

            offset = 0;
            values = new byte[colLen * rowCount];
            // Digital cells go in 8-byte slots; a null cell is written as the system missing
            // value, and a non-Number cell throws ClassCastException.
            if (this.getColumnType(col) == DIGITAL_DATA) {
                for (int row = 0; row < rowCount; row++) {
                    value = getValueAt(row, col);
                    if (value != null) {
                        EQSUtilities.doubleToBytes(values, offset, ((Number) value).doubleValue());
                    } else {
                        EQSUtilities.doubleToBytes(values, offset, SYS_MISS_VALUE);
                    }

                    offset += colLen;
                }
            } else if (this.getColumnType(col) == STRING_DATA) {
                for (int row = 0; row < rowCount; row++) {
                    value = getValueAt(row, col);
                    if (value != null) {
                        // The string is written at its own length inside a slot as wide as the
                        // longest value, so every value fits.
                        EQSUtilities.stringToBytes(values, offset, value.toString().length(), value.toString());
                    } else {
                        EQSUtilities.stringToBytes(values, offset, 1, "");
                    }
                    offset += colLen;
                }
            }
            out.write(values);
        }
        // Trailing bytes from an import are appended so they survive a round trip.
        if (this.addonBuffer != null) {
            out.write(addonBuffer);
        }
    }

    /**
     * Copies only names and cell values into a plain DefaultTableModel; column classes and missing
     * or category metadata are not carried over.
     */
    @Override
    public DefaultTableModel createTableModel() {
        DefaultTableModel tableModel = new DefaultTableModel(getRowCount(), getColumnCount());
        tableModel.setColumnIdentifiers(getColumnNames());
        for (int row = 0; row < getRowCount(); row++) {
            for (int col = 0; col < getColumnCount(); col++) {
                tableModel.setValueAt(getValueAt(row, col), row, col);
            }
        }
        return tableModel;
    }

    /**
     * Expands rows by a frequency column: each row is repeated as many times as its cluster value,
     * and that column is dropped. E.g. cluster values 2, 0 and 1 give three rows: row 0 twice and
     * row 2 once.
     */
    public DefaultDataGridModelEx createModel(String clusterVariable) {
        int rowCount = getRowCount();
        int colCount = getColumnCount();
        int clusterIndex = getColumnIndex(clusterVariable);
        int[] clusterValues = new int[rowCount];
        int newRowCount = 0;
        // Missing cluster values count as 0; values of 0 or below add no rows. A non-missing cell
        // must be a Number or the cast throws.
        for (int row = 0; row < rowCount; row++) {
            if (isMissingValueAt(row, clusterIndex)) {
                clusterValues[row] = 0;
            } else {
                clusterValues[row] = ((Number) getValueAt(row, clusterIndex)).intValue();
            }
            if (clusterValues[row] > 0) {
                newRowCount += clusterValues[row];
            }
        }
        // The new model starts with default metadata, which is overwritten column by column below.
        DefaultDataGridModelEx model = new DefaultDataGridModelEx(newRowCount, colCount - 1);
        int colIndex = 0;
        for (int col = 0; col < colCount; col++) {
            if (col == clusterIndex) {
                continue;
            }
            model.setColumnName(getColumnName(col), colIndex);
            model.setColumnClass(getColumnClass(col), colIndex);
            // Metadata is cloned, so the two models do not share ColumnObject instances.
            model.setColumnObject(getColumnObject(col), colIndex);
            int rowIndex = 0;
            for (int row = 0; row < rowCount; row++) {
                int clusterValue = clusterValues[row];
                Object value = getValueAt(row, col);
                // A non-positive cluster value skips the row, so rowIndex ends at newRowCount.
                for (int i = 0; i < clusterValue; i++) {
                    model.setValueAt(value, rowIndex, colIndex);
                    rowIndex++;
                }
            }
            colIndex++;
        }
        return model;
    }

    /**
     * Builds a model from the selected columns only, taking the given rows in order; repeated row
     * indices are copied again.
     */
    public DefaultDataGridModelEx createModel(int[] rows) {
        int[] cols = this.getColumnSelectedIndices();
        DefaultDataGridModelEx model = new DefaultDataGridModelEx(rows.length, cols.length);
        int colIndex = 0;
        for (int col : cols) {
            model.setColumnSelected(isColumnSelected(col), colIndex);
            model.setColumnName(getColumnName(col), colIndex);
            model.setColumnClass(getColumnClass(col), colIndex);
            model.setColumnObject(getColumnObject(col), colIndex);

            int rowIndex = 0;
            for (int row : rows) {
                Object value = getValueAt(row, col);
                model.setValueAt(value, rowIndex, colIndex);
                rowIndex++;
            }
            colIndex++;
        }
        return model;
    }

    /**
     * Stores a clone, so later changes to the source model's column metadata do not reach this
     * one.
     */
    private void setColumnObject(ColumnObject columnObject, int col) {
        ColumnObject colObj = columnObject.clone();
        this.columns.set(col, colObj);
    }

    private ColumnObject getColumnObject(int col) {
        return this.columns.get(col);
    }

    /**
     * Write the missing code into the column header, as a string for string
     * columns or as a double (1E35 when null) for other columns.
     * @param missingCode Object
     * @param columnHeader byte[]
     * @param headerOffset int
     * @param col int
     */
    private void writeMissingCode(Object missingCode, byte[] columnHeader, int headerOffset, int col) {
        // A non-string column casts the code to Number, so a string code on a digital column
        // throws ClassCastException.
        if (this.getColumnType(col) == STRING_DATA) {
            if (missingCode != null) {
                EQSUtilities.stringToBytes(columnHeader, headerOffset, 8, missingCode.toString());
            } else {
                EQSUtilities.stringToBytes(columnHeader, headerOffset, 8, "");
            }
        } else {
            if (missingCode != null) {
                EQSUtilities.doubleToBytes(columnHeader, headerOffset, ((Number) missingCode).doubleValue());
            } else {
                EQSUtilities.doubleToBytes(columnHeader, headerOffset, SYS_MISS_VALUE);
            }
        }

    }

    /**
     * Joins the tokens of caseLineCount lines starting at currentLine into one case, splitting on
     * the delimiter as literal text and trimming each token.
     */
    private ArrayList<String> getNextTokens(String[] lines, String delimiter, int currentLine, int caseLineCount) {
        ArrayList<String> tokens = new ArrayList<String>();
        int lineTokenCount = 0;
        for (int index = 0; index < caseLineCount; index++) {
            int pos = currentLine + index;
            if (pos < lines.length) {
                // String.split drops trailing empty tokens, so a line ending in delimiters yields
                // fewer tokens.
                String[] parts = lines[currentLine + index].split(java.util.regex.Pattern.quote(delimiter));
                for (String token : parts) {
                    tokens.add(token.trim());
                }
                lineTokenCount = parts.length;
            } else {
                // Lines past the end of the input are padded with as many blank tokens as the
                // previous line produced, or none if no line was read yet.
                for (int i = 0; i < lineTokenCount; i++) {
                    tokens.add("");
                }
            }
        }
        return tokens;
    }

    /**
     * Standalone demo that collapses runs of spaces into one space in two sample lines and prints
     * each line before and after.
     */
    public static void main(String[] args) {
        String[] lines = {"1224.00 0.00 1.00   -1.53    5.88  842.00    0.00    0.35    1.60    0.00   -0.43",
            " 1224.00 0.00 1.00   -0.59   19.71  842.00    0.00    0.35    1.60    0.00   -0.43"};
        for (int i = 0; i < lines.length; i++) {
            System.out.println("Before, line=\n" + lines[i]);
            lines[i] = lines[i].replaceAll(" +", " ");
            System.out.println("After, line=\n" + lines[i]);
        }

    }
}
