/*
 * Base class for the diagram editor's Swing actions. It stores a visibility flag in the action's
 * own property table and offers static helpers that locate a DiagramPane or JGraph, the frame for
 * an event, and the focus owner. The Bundle interface groups a set of these actions with an update
 * hook.
 */
package com.caldalia.diagram.graph;

import com.caldalia.util.EQSUtilities;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;

public abstract class DiagramEditorAction extends AbstractAction {

    /**
     * Property key under which setVisible stores the flag; isVisible reads it back and reports
     * false while it has never been set.
     */
    public static final String PROPERTY_ISVISIBLE = new String("isVisible");

    protected boolean isToggleAction;

    /**
     * @param name
     */
    public DiagramEditorAction(String name) {
        super(name);
    }

    /**
     * @return DiagramPane
     */
    protected static DiagramPane getShowingDiagram() {
        // Returns null when no matching component is found; the instanceof test also rejects null.
        Component comp = EQSUtilities.getShowingComponentOfClass(DiagramPane.class);
        if (comp != null && comp instanceof DiagramPane) {
            return (DiagramPane) comp;
        }
        return null;
    }

    /**
     * @return DiagramPane
     */
    protected static DiagramPane getDiagram() {
        // Like getShowingDiagram, but through a lookup that is not limited to showing components;
        // returns null when none is found.
        Component comp = EQSUtilities.getComponentOfClass(DiagramPane.class);
        if (comp != null && comp instanceof DiagramPane) {
            return (DiagramPane) comp;
        }
        return null;
    }


    /**
     * @return JGraph
     */
    protected JGraph getShowingGraph() {
        Component comp = EQSUtilities.getShowingComponentOfClass(JGraph.class);
        if (comp != null && comp instanceof JGraph) {
            return (JGraph) comp;
        }
        return null;
    }

    /**
     * @return boolean
     */
    public boolean isVisible() {
        Boolean isVisible = (Boolean) getValue(PROPERTY_ISVISIBLE);
        if (isVisible != null) {
            return isVisible.booleanValue();
        }
        return false;
    }

    /**
     * @param visible
     *            boolean
     */
    public void setVisible(boolean visible) {
        // Storing the flag through putValue fires a property change to listeners of this action.
        putValue(PROPERTY_ISVISIBLE, new Boolean(visible));
    }

    /**
     * @param e
     *            ActionEvent
     * @return Frame
     */
    public static Frame getFrame(ActionEvent e) {

        // Uses the window holding the event's source component when that window is a Frame;
        // otherwise, including for a null event, it falls back to the active frame, which may
        // itself be null.
        Window wnd = null;
        if (e != null && e.getSource() instanceof Component) {
            wnd = SwingUtilities.windowForComponent((Component) e.getSource());
        }
        Frame frame = wnd instanceof Frame ? (Frame) wnd : getActiveFrame();
        return frame;
    }

    /**
     * @return Component
     */
    public static Component getPermanentFocusOwnerOrParent() {
        // Returns the permanent focus owner as is, which is null when the application has none.
        Component comp = KeyboardFocusManager
                .getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        return comp;
    }

    /**
     * @return Frame
     */
    public static Frame getActiveFrame() {
        Frame[] frames = JFrame.getFrames();

        // Returns the first frame that reports itself active, or null when no frame of this
        // application is active.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isActive()) {
                return frames[i];
            }
        }

        return null;
    }

    /**
     * @param child
     *            Component
     * @return JGraph
     */
    public static JGraph getParentGraph(Component child) {
        // Checks the component itself first, then each parent, returning the nearest JGraph or
        // null at the top of the hierarchy.
        while (child != null) {
            if (child instanceof JGraph) {
                return (JGraph) child;
            }
            child = child.getParent();
        }
        return null;
    }

    public interface Bundle {

        /**
         * @return DiagramEditorAction[]
         */
        DiagramEditorAction[] getActions();

        void update();
    }
}
