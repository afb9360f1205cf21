/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

/**
 * The sheets of a spreadsheet file.
 */
public class WorkBook {

    private final WorkSheet[] sheets;

    public WorkBook(WorkSheet[] sheets) {
        this.sheets = sheets;
    }

    public WorkSheet[] getSheets() {
        return sheets;
    }
}
