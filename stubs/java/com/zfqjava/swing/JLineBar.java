/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.swing.cell.AbstractCellRenderer;
import com.zfqjava.swing.cell.ObjectCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A row header: one numbered line per row of the grid it heads, or per line of its own count when
 * it heads none. The lines are painted by a list cell renderer with the 0-based line index as the
 * value; the default renderer shows index + 1. It has no child components, so mouse listeners
 * added to it receive the events.
 */
public class JLineBar extends JComponent {

    private static final int LINE_HEIGHT = 16;

    private int lineCount;
    private ListSelectionModel selectionModel;
    private JTable table;
    private int preferredWidth = 40;
    private ListCellRenderer renderer;
    private final CellRendererPane rendererPane = new CellRendererPane();
    private final JList list = new JList();
    private final ListSelectionListener repainter = new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            repaint();
        }
    };

    public JLineBar() {
        this(0, null);
    }

    public JLineBar(int lineCount) {
        this(lineCount, null);
    }

    public JLineBar(ListSelectionModel selectionModel) {
        this(0, selectionModel);
    }

    public JLineBar(int lineCount, ListSelectionModel selectionModel) {
        this.lineCount = lineCount;
        setSelectionModel(selectionModel);
        setOpaque(true);
        setCellRenderer(new ObjectCellRenderer());
    }

    public void setCellRenderer(AbstractCellRenderer renderer) {
        this.renderer = renderer;
        repaint();
    }

    /** Binds the bar to the grid whose rows it numbers. */
    void setTable(JTable table) {
        this.table = table;
        setSelectionModel(table == null ? null : table.getSelectionModel());
        revalidate();
        repaint();
    }

    JTable getTable() {
        return table;
    }

    void setPreferredWidth(int width) {
        preferredWidth = width;
        revalidate();
    }

    private void setSelectionModel(ListSelectionModel model) {
        if (selectionModel != null) {
            selectionModel.removeListSelectionListener(repainter);
        }
        selectionModel = model;
        if (model != null) {
            model.addListSelectionListener(repainter);
        }
    }

    private int getLineCount() {
        return table != null ? table.getRowCount() : lineCount;
    }

    private Rectangle getLineBounds(int line) {
        if (table != null) {
            Rectangle r = table.getCellRect(line, 0, true);
            return new Rectangle(0, r.y, getWidth(), r.height);
        }
        return new Rectangle(0, line * LINE_HEIGHT, getWidth(), LINE_HEIGHT);
    }

    /** The line under the point, or -1. */
    public int lineAtPoint(Point p) {
        if (table != null) {
            return table.rowAtPoint(new Point(0, p.y));
        }
        int line = p.y / LINE_HEIGHT;
        return p.y >= 0 && line < lineCount ? line : -1;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        int height = table != null ? table.getPreferredSize().height : lineCount * LINE_HEIGHT;
        return new Dimension(preferredWidth, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        Rectangle clip = g.getClipBounds();
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        int count = getLineCount();
        int first = Math.max(0, lineAtPoint(new Point(0, clip.y)));
        for (int line = first; line < count; line++) {
            Rectangle r = getLineBounds(line);
            if (r.y > clip.y + clip.height) {
                break;
            }
            boolean selected = selectionModel != null && selectionModel.isSelectedIndex(line);
            Component c = renderer.getListCellRendererComponent(list, Integer.valueOf(line), line, selected, false);
            rendererPane.paintComponent(g, c, this, r.x, r.y, r.width, r.height, true);
        }
        rendererPane.removeAll();
    }
}
