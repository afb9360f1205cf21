/*
 * Draws a horizontal or vertical ruler strip for a JGraph, with tick marks spaced by the graph's
 * scale and a red line at the last mouse position over the graph. The constructor registers two
 * listeners on the graph. A change to the scale property revalidates and repaints the ruler, so
 * the ticks follow zoom. Mouse moves and drags store the coordinate along the ruler's axis and
 * repaint. getPreferredSize takes the graph's preferred length along the axis and SIZE across it.
 * setMetric switches between 2.54-unit and inch marking at the next repaint.
 */
package com.caldalia.diagram.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.jgraph.JGraph;

/**
 * Ruler shown beside the graph as the scroll pane's column or row header. It is marked in
 * centimetres or inches at the graph's scale (72 units to the inch) and marks the mouse position.
 */
public class DiagramEditorRuler extends JComponent {

    public static final int ORIENTATION_HORIZONTAL = 0;

    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Thickness of the strip in pixels, and the edge that the tick lengths are measured from.
     */
    protected static final int SIZE = 16;

    /**
     * Graph units per inch at scale 1; a centimetre is this divided by 2.54.
     */
    protected static final double UNITS_PER_INCH = 72;

    protected JGraph graph;

    protected int orientation;

    protected boolean isMetric = true;

    /**
     * The mouse position along the ruler in screen units, -1 when unknown.
     */
    protected int mouse = -1;

    public DiagramEditorRuler(JGraph graph, int orientation) {
        this.graph = graph;
        this.orientation = orientation;
        setFont(new Font("Dialog", Font.PLAIN, 9));
        setBackground(Color.WHITE);
        setOpaque(true);
        // Revalidating as well as repainting lets the preferred size, which is taken from the
        // graph, be recomputed along with the tick spacing.
        graph.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (JGraph.SCALE_PROPERTY.equals(evt.getPropertyName())) {
                    revalidate();
                    repaint();
                }
            }
        });
        // The listener is on the graph, not on the ruler, so the marker follows the pointer over
        // the drawing; nothing resets it when the pointer leaves.
        graph.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                setMouse(e);
            }

            public void mouseDragged(MouseEvent e) {
                setMouse(e);
            }
        });
    }

    private void setMouse(MouseEvent e) {
        mouse = (orientation == ORIENTATION_HORIZONTAL) ? e.getX() : e.getY();
        repaint();
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean isMetric) {
        this.isMetric = isMetric;
        repaint();
    }

    public Dimension getPreferredSize() {
        Dimension size = graph.getPreferredSize();
        if (orientation == ORIENTATION_HORIZONTAL) {
            return new Dimension(size.width, SIZE);
        }
        return new Dimension(SIZE, size.height);
    }

    protected void paintComponent(Graphics g) {
        // getClipBounds returns null when no clip is set, and the whole component is then painted.
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            clip = new Rectangle(getSize());
        }
        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        g.setColor(Color.DARK_GRAY);
        g.setFont(getFont());

        // one labelled unit is a centimetre or an inch, split into ten or eight ticks
        double unit = graph.getScale() * (isMetric ? UNITS_PER_INCH / 2.54 : UNITS_PER_INCH);
        // Example: metric at scale 1 gives unit = 72/2.54 ≈ 28.35 px per centimetre and a step of
        // ≈ 2.83 px per tick; inches give 72 px and a 9 px step.
        int ticks = isMetric ? 10 : 8;
        double step = unit / ticks;
        boolean horizontal = orientation == ORIENTATION_HORIZONTAL;
        int from = horizontal ? clip.x : clip.y;
        int to = from + (horizontal ? clip.width : clip.height);
        // Starts at the last tick at or before the clip start, so a tick on the clip's edge is
        // still drawn, and stops once a tick lies past the clip end.
        for (int i = (int) Math.floor(from / step); i * step <= to; i++) {
            int pos = (int) Math.round(i * step);
            // A whole unit gets a tick SIZE-2 = 14 px long, a half unit gets SIZE/2 = 8, and every
            // other tick gets SIZE/4 = 4; in inches i = 4 is the half-inch tick, and in
            // centimetres i = 5 is.
            int length = (i % ticks == 0) ? SIZE - 2 : (i % (ticks / 2) == 0) ? SIZE / 2 : SIZE / 4;
            if (horizontal) {
                g.drawLine(pos, SIZE - length, pos, SIZE - 1);
            } else {
                g.drawLine(SIZE - length, pos, SIZE - 1, pos);
            }
            // The label counts whole units from the origin, and the zero mark has none; horizontal
            // labels sit right of the tick at baseline 9, vertical ones just below it.
            if (i % ticks == 0 && i > 0) {
                String label = String.valueOf(i / ticks);
                if (horizontal) {
                    g.drawString(label, pos + 2, 9);
                } else {
                    g.drawString(label, 1, pos + 10);
                }
            }
        }
        // Painted after the ticks so the marker lies on top; mouse stays -1 until the first mouse
        // event.
        if (mouse >= 0) {
            g.setColor(Color.RED);
            if (horizontal) {
                g.drawLine(mouse, 0, mouse, SIZE - 1);
            } else {
                g.drawLine(0, mouse, SIZE - 1, mouse);
            }
        }
    }
}
