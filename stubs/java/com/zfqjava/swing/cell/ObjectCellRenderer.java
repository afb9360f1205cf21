/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing.cell;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Renders a header line: a line index as its 1-based number, anything else as its text.
 */
public class ObjectCellRenderer extends AbstractCellRenderer {

    public ObjectCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, UIManager.getColor("Table.gridColor")));
    }

    @Override
    protected String format(Object value, int index) {
        return value instanceof Integer ? String.valueOf((Integer) value + 1) : String.valueOf(value);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setOpaque(true);
        setBackground(UIManager.getColor(isSelected ? "Table.selectionBackground" : "TableHeader.background"));
        setForeground(UIManager.getColor(isSelected ? "Table.selectionForeground" : "TableHeader.foreground"));
        return this;
    }
}
