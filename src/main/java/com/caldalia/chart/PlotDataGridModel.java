/*
 * Data-grid model for plot data whose columns give, per row, a run number, an item name, a slope,
 * one or more INTRCPT intercepts and an optional GUESSING value. importEQS6File loads through the
 * superclass and then rejects data that lacks any required column. The row accessors look their
 * columns up by name on every call and turn missing or unparsable cells into fixed defaults. Slope
 * and intercept values are multiplied by the shared static scaleFactor, and guessing values are
 * not.
 */
package com.caldalia.chart;

import com.caldalia.datagrid.DefaultDataGridModelEx;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlotDataGridModel extends DefaultDataGridModelEx {
    private static double scaleFactor = 1.0;

    private static String RUN_COLUMN_NAME = "RUN";
    private static String ITEMNAME_COLUMN_NAME = "ITEMNAME";
    private static String SLOPE_COLUMN_NAME = "SLOPE";
    private static String GUESSING_COLUMN_NAME = "GUESSING";
    private static Pattern intrcptNamePattern = Pattern.compile("INTRCPT\\d*");

    public PlotDataGridModel() {
        super(0, 0);
        
        setDataType(PLOT_DATA);
    }


    public PlotDataGridModel(File aFile, boolean isTypeKnown) throws IOException {
        super(aFile, isTypeKnown);

        setDataType(PLOT_DATA);
    }

    public void importEQS6File(RandomAccessFile in, boolean isTypeKnown)
            throws IOException {
        // The checks run after the superclass has read the data, so the column lookups below see
        // the imported columns; only GUESSING may be absent.
        super.importEQS6File(in, isTypeKnown);
        
        int col = getRunColumnIndex();
        if(col < 0)
            throw new IOException("This plot data has no RUN column.");
        
        col = getItemNameColumnIndex();
        if(col < 0)
            throw new IOException("This plot data has no ITEMNAME column.");

        col = getSlopeColumnIndex();
        if(col < 0)
            throw new IOException("This plot data has no SLOPE column.");
        
        int count = getIntrcptColumnNames().size();
        if(count == 0)
            throw new IOException("This plot data has no INTRCPT column(s).");
    }

    private ArrayList<String> getIntrcptColumnNames() {
        ArrayList<String> intrcptColumnNames = new ArrayList<String>();
        String[] colNames = getColumnNames();
        for(String name: colNames) {
            Matcher matcher = intrcptNamePattern.matcher(name);
            if(matcher.matches())
                intrcptColumnNames.add(name);
        }
        
        // The sort is by the numeric suffix, so INTRCPT2 comes before INTRCPT10 and index positions
        // follow that order.
        Collections.sort(intrcptColumnNames, new Comparator<String>() {
            public int compare(String a, String b) {
                // Drops the seven-character INTRCPT prefix and any leading zeros, then orders
                // first by digit count and then by the digits. Ties such as INTRCPT02 against
                // INTRCPT2 fall back to the full names, and a bare INTRCPT has an empty suffix and
                // sorts first.
                String da = a.substring(7).replaceFirst("^0+", "");
                String db = b.substring(7).replaceFirst("^0+", "");
                if (da.length() != db.length())
                    return da.length() - db.length();
                int c = da.compareTo(db);
                return c != 0 ? c : a.compareTo(b);
            }
        });
        
        return intrcptColumnNames;
    }

    public int getRunColumnIndex() {
        return getColumnIndex(RUN_COLUMN_NAME);
    }
    
    public int getItemNameColumnIndex() {
        return getColumnIndex(ITEMNAME_COLUMN_NAME);
    }
    
    public int getSlopeColumnIndex() {
        return getColumnIndex(SLOPE_COLUMN_NAME);
    }
    
    public int getGuessingColumnIndex() {
        return getColumnIndex(GUESSING_COLUMN_NAME);
    }
    
    public int getIntrcptColumnCount() {
        return getIntrcptColumnNames().size();
    }
    
    public int getIntrcptColumnIndex(int index) {
        // index is a position in the suffix-sorted list, not a grid column; a value outside 0 to
        // getIntrcptColumnCount()-1 throws IndexOutOfBoundsException.
        return getColumnIndex(getIntrcptColumnNames().get(index));
    }
    
    public String getItemName(int row) {
        Object obj = getValueAt(row, getItemNameColumnIndex());
        // A null cell yields an empty string, so empty cells never put null into getItemNames.
        if(obj != null)
            return obj.toString();
        else
            return "";
    }
    
    public String[] getItemNames() {
        int count = getRowCount();
        String[] names = new String[count];
        for(int i=0; i<count; i++)
            names[i] = getItemName(i);
        
        return names;
    }
    
    public int getRunIndex(int row) {
        int col = getRunColumnIndex();
        // A missing or unparsable RUN cell gives run 1. Otherwise the cell is parsed as a double
        // and truncated toward zero, so "2.7" gives 2 and "-1.5" gives -1.
        int runIndex = 1;
        if (!isMissingValueAt(row, col))
            try {
                runIndex = (int) Double.parseDouble(getValueAt(row, col).toString());
            } catch (NumberFormatException e) {
            }
        
        return runIndex;
    }

    public int[] getRunIndices() {
        int count = getRowCount();
        int[] runIndices = new int[count];
        for(int i=0; i<count; i++)
            runIndices[i] = getRunIndex(i);

        return runIndices;
    }

    public double getA(int row) {
        int col = getSlopeColumnIndex();
        // A missing or unparsable slope yields 0 whatever the scale; "1.25" with scaleFactor at
        // 1.0 yields 1.25.
        if (isMissingValueAt(row, col))
            return 0.0d;

        double a = 0.0d;
        Object obj = getValueAt(row, col);
        try {
            a = Double.parseDouble(obj.toString());
        } catch (NumberFormatException e) {
        }

        return a * scaleFactor;
    }

    public double[] getBs(int row) {
        int colCount = getIntrcptColumnCount();
        ArrayList<Double> bList = new ArrayList<Double>();
        for (int i = 0; i < colCount; i++) {
            int col = getIntrcptColumnIndex(i);
            // Missing intercepts are skipped rather than stored, so the array can be shorter than
            // getIntrcptColumnCount() and its positions then no longer line up with the column
            // order; unparsable ones are kept as 0.
            if(isMissingValueAt(row, col))
                continue;
            
            Object obj = getValueAt(row, col);
            double b = 0.0d;
            try {
                b = Double.parseDouble(obj.toString());
            } catch (NumberFormatException e) {
            }
            
            bList.add(b * scaleFactor);
        }
        
        double[] b = new double[bList.size()];
        for(int i=0; i<bList.size(); i++)
            b[i] = bList.get(i);
        
        return b;
    }
    
    public double getChi(int row) {
        int col = getGuessingColumnIndex();
        // GUESSING is optional, so a row without that column or with a missing value yields 0; the
        // result is not scaled.
        if(col < 0 || isMissingValueAt(row, col))
            return 0.0d;
        
        double chi = 0.0d;
        try{
            Object obj = getValueAt(row, col);
            chi = Double.parseDouble(obj.toString());
        }catch (NumberFormatException e) {
        }
        
        return chi;
    }
}
