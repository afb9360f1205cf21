/*
 * Chart plugin for a scatter chart: the user drags a rectangle to select markers, and
 * double-clicks toggle a holder view. A press records the start point, each drag erases and
 * redraws an XOR rubber band, and the release erases it and marks every marker whose projected
 * position lies inside. Marking sets a selection style flag and adds the entity to
 * selectedEntities. Right-click and double-click act on that stored selection, updating the
 * holder's empty flag and the series' focus colors. Each change is announced to ActionListeners as
 * SELECT, DESELECT ALL, ADDED or REMOVED. Mouse events arrive only between activate and
 * deactivate.
 */
package com.caldalia.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.AbstractChartPlugin;
import lt.monarch.chart.AbstractView;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.chart2D.Projector2D;
import lt.monarch.chart.chart2D.ScatterSeries;
import lt.monarch.chart.marker.MarkerConstraints;
import lt.monarch.util.ObjectArray;

public class PointSelector extends AbstractChartPlugin implements MouseListener,
        MouseMotionListener {
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Selected entities in selection order, without duplicates as judged by isSelected;
     * getLastSelectedEntity reads the last one.
     */
    private ObjectArray selectedEntities = new ObjectArray();

    private ScatterSeries scatterSeries;

    private Point startPoint; // contains the start point of the tracking
                                // rectangle

    private Point endPoint; // contains the end point of the tracking
                            // rectangle

    private Color drawColor = Color.RED;

    /**
     * Drawing the same rectangle twice in XOR mode against this color restores the pixels beneath
     * it, which is how the rubber band is erased.
     */
    private Color xorColor = Color.WHITE;

    /**
     * Focus colors captured from the series style at construction and restored when a double-click
     * lands on the holder.
     */
    private Color focusBackgroundColor;

    private Color focusForegroundColor;
    
    private PointHolderView pointHolderView;

    public PointSelector(ScatterSeries series, PointHolderView pointHolderView) {
        super();

        if (series == null)
            throw new IllegalArgumentException("The scatter series is null");

        this.scatterSeries = series;
        this.pointHolderView = pointHolderView;

        focusBackgroundColor = scatterSeries.style.getBackground("focus");
        focusForegroundColor = scatterSeries.style.getForeground("focus");

    }

    public PointHolderView getPointHolderView() {
        return pointHolderView;
    }

    public void activate() {
        chart().container().addMouseListener(this);
        chart().container().addMouseMotionListener(this);
    }

    public void deactivate() {
        chart().container().removeMouseListener(this);
        chart().container().removeMouseMotionListener(this);
    }

    public synchronized void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    protected void fireActionPerformed(ActionEvent e) {
        // The array stores class and listener in alternating slots, so the loop steps by two from
        // the last pair, and listeners added later are notified first.
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(e);
            }
        }
    }

    public void mouseClicked(MouseEvent event) {
        // Clicks do nothing until a drag has selected at least one marker.
        if (selectedEntities.size() <= 0)
            return;

        PointHolderView holderView = getPointHolderView();

        // right mouse button clicking deselects all the markers while the holder is empty
        if (SwingUtilities.isRightMouseButton(event) && holderView.isEmpty() ) {
            // Right-click clears the selection only while the holder is empty; otherwise the
            // stored selection is kept.
            deselectAll();
        }

        if (SwingUtilities.isLeftMouseButton(event)
                && event.getClickCount() == 2) {
            // The holder test comes first, so a double-click on a holder inside the chart bounds
            // counts as a holder click. There the saved focus colors return, the holder becomes
            // empty and ADDED fires. Elsewhere in the chart the focus colors turn white, the
            // holder becomes non-empty and REMOVED fires.
            if (holderView.getBounds().contains(event.getPoint())) {
                scatterSeries.style.setForeground("focus",
                        focusForegroundColor);
                scatterSeries.style.setBackground("focus",
                        focusBackgroundColor);
                holderView.setEmpty(true);
                // fire the added point event
                this.fireActionPerformed("ADDED");
            }else if (chart().getBounds().contains(event.getPoint())) {
                scatterSeries.style.setForeground("focus",
                        Color.WHITE);
                scatterSeries.style.setBackground("focus",
                        Color.WHITE);
                holderView.setEmpty(false);
                // fire the removed point event
                this.fireActionPerformed("REMOVED");
            }
        }

        // Runs after every click that passes the selection check, even when no branch changed
        // anything.
        chart().repaint();
    }
 
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // endPoint stays null until the first drag, which is how the release tells a plain click
        // from a drag.
        startPoint = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {
        Component component = chart().container().getComponent();
        Graphics g = component.getGraphics();

        // remove the last tracking rectangle
        drawTrackRectangle(g, startPoint, endPoint);
        if (g != null)
            g.dispose();

        if (endPoint != null) { // track rectangle exists
            selectMarkers();
        }

        // Clearing both points makes drawTrackRectangle do nothing until the next press and drag.
        startPoint = null;
        endPoint = null;
    }

    public void mouseDragged(MouseEvent e) {
        Component component = chart().container().getComponent();
        Graphics g = component.getGraphics();

        // The first drag has no earlier rectangle to erase; later drags XOR the old one again
        // before drawing the new one.
        if (endPoint != null) {
            // remove the last tracking rectangle
            drawTrackRectangle(g, startPoint, endPoint);
        }

        endPoint = e.getPoint();
        // draw the new tracking rectangle
        drawTrackRectangle(g, startPoint, endPoint);
        if (g != null)
            g.dispose();
    }

    public void mouseMoved(MouseEvent e) {
    }

    private void selectMarkers() {
        if (startPoint == null || endPoint == null)
            return;

        // The line's bounds give the same rectangle in either drag direction: start (50,40) and
        // end (10,80) give x 10, y 40, width 40, height 40.
        Line2D.Double l = new Line2D.Double(startPoint, endPoint);
        Rectangle r = l.getBounds();

        Projector2D projector = (Projector2D) chart().projector();
        MarkerConstraints[] constraints = scatterSeries
                .getMarkerConstraints();
        for (int i = 0; i < constraints.length; i++) {
            MarkerConstraints c = constraints[i];
            // Projects the marker's data location to pixels so it can be compared with the
            // mouse-space rectangle.
            Point pt = new Point(projector.project(c.getLocation()));
            if (r.contains(pt)) {
                ChartEntity entity = c.getEntity();
                // highlight the marker
                selectOne(entity);
            }
        }

        chart().repaint();

        // New selections add to earlier ones, and SELECT fires whenever the accumulated selection
        // is non-empty, even if this rectangle caught nothing.
        if (selectedEntities.size() > 0)
            fireActionPerformed("SELECT");
    }

    private void drawTrackRectangle(Graphics g, Point startPoint,
            Point endPoint) {
        if (startPoint == null || endPoint == null)
            return;

        g.setColor(drawColor);
        g.setXORMode(xorColor);
        // Min and abs normalize the corners, since drawRect needs a non-negative width and height.
        g.drawRect(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y),
                Math.abs(endPoint.x - startPoint.x), Math.abs(endPoint.y - startPoint.y));
    }

    public ChartEntity getLastSelectedEntity() {
        if (selectedEntities.size() == 0)
            return null;
        else
            return (ChartEntity) selectedEntities
                    .elementAt(selectedEntities.size() - 1);
    }

    public ChartEntity[] getSelectedEntities() {
        // Returns null, not an empty array, when nothing is selected.
        if (selectedEntities.size() == 0)
            return null;

        ChartEntity[] entities = new ChartEntity[selectedEntities.size()];
        for (int i = 0; i < selectedEntities.size(); i++) {
            entities[i] = (ChartEntity) selectedEntities.elementAt(i);
        }

        return entities;
    }

    public int[] getSelectedEntityIndices() {
        int[] indices = new int[selectedEntities.size()];
        for(int i=0; i<selectedEntities.size(); i++) {
            // Entries that are not indexed elements leave 0 in their slot, which looks the same as
            // a real index 0.
            if (selectedEntities.elementAt(i) instanceof IndexedChartElementEntity)
                indices[i] = ((IndexedChartElementEntity) selectedEntities.elementAt(i)).getIndex();
        }
        
        return indices;
    }

    private void deselectAll() {
        for (int i = 0; i < selectedEntities.size(); i++) {
            // An indexed marker's flag lives in its parent's style under the marker index as a
            // string key, as in selectOne; a parent of both types gets both cleared.
            if (selectedEntities.elementAt(i) instanceof IndexedChartElementEntity) {
                IndexedChartElementEntity entity = (IndexedChartElementEntity) selectedEntities
                        .elementAt(i);
                ChartEntity parent = entity.getParentEntity();
                if ((Object) parent instanceof AbstractChartObject) {
                    ((AbstractChartObject) (Object) parent).style.setFlag(
                            String.valueOf(entity.getIndex()), "selection", 0);
                }

                if ((Object) parent instanceof AbstractView) {
                    ((AbstractView) (Object) parent).style.setFlag(String
                            .valueOf(entity.getIndex()), "selection", 0);
                }

            } else if (selectedEntities.elementAt(i) instanceof AbstractChartObject) {
                ((AbstractChartObject) selectedEntities.elementAt(i)).style
                        .setFlag("selection", 0);
            }
        }

        selectedEntities.removeAllElements();

        this.fireActionPerformed("DESELECT ALL");
    }

    private void selectOne(ChartEntity chartEntity) {
        if (chartEntity instanceof IndexedChartElementEntity) {
            IndexedChartElementEntity entity = (IndexedChartElementEntity) chartEntity;
            ChartEntity parent = entity.getParentEntity();
            if ((Object) parent instanceof AbstractChartObject) {
                ((AbstractChartObject) (Object) parent).style.setFlag(
                        String.valueOf(entity.getIndex()), "selection", 1);
            }

            if ((Object) parent instanceof AbstractView) {
                ((AbstractView) (Object) parent).style.setFlag(String
                        .valueOf(entity.getIndex()), "selection", 1);
            }
        } else if ((Object) chartEntity instanceof AbstractChartObject) {
            ((AbstractChartObject) (Object) chartEntity).style.setFlag("selection", 1);
        } else
            return;

        // Entities of any other type have already returned, so they are neither highlighted nor
        // stored; an entity that is already present gets its flag set again but is not added
        // twice.
        if (!isSelected(chartEntity))
            selectedEntities.addElement(chartEntity);
    }

    private boolean isSelected(ChartEntity chartEntity) {
        for (int i = 0; i < selectedEntities.size(); i++) {
            Object o = selectedEntities.elementAt(i);
            if (o == chartEntity || (o != null && o.equals(chartEntity)))
                return true;
            if (o instanceof IndexedChartElementEntity
                    && chartEntity instanceof IndexedChartElementEntity) {
                IndexedChartElementEntity a = (IndexedChartElementEntity) o;
                IndexedChartElementEntity b = (IndexedChartElementEntity) chartEntity;
                // Two distinct entity objects with the same marker index and the identical parent
                // count as one selection.
                if (a.getIndex() == b.getIndex()
                        && a.getParentEntity() == b.getParentEntity())
                    return true;
            }
        }
        return false;
    }

    protected void fireActionPerformed(String command) {
        // Wraps the command in an ACTION_PERFORMED event whose source is this selector.
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                command);
        fireActionPerformed(e);
    }
}
