/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import javax.swing.table.TableModel;

/**
 * A named table for a work book.
 */
public class WorkSheet {

    private final String name;
    private final TableModel model;

    public WorkSheet(String name, TableModel model) {
        this.name = name;
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public TableModel getModel() {
        return model;
    }
}
