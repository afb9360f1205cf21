package com.caldalia.diagram.util;

import com.caldalia.diagram.graph.DiagramDrawingAction;
import com.caldalia.diagram.graph.DiagramEditorAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the actions, drawing tools and action bundles of an editor.
 */
public class DiagramEditorKit {

    /**
     * Holds the action name/action pairs for this kit.
     */
    protected Map actions = new HashMap();

    /**
     * Holds the shared mode name/mode pairs for this kit.
     */
    protected Map tools = new HashMap();

    /**
     * Holds the bundles for this kit.
     */
    protected List bundles = new ArrayList();

    /**
     * Hook for adding the given action to this kit; registers nothing and returns null.
     *
     * @param action the action
     */
    public Object addAction(DiagramEditorAction action) {
        // Registers nothing, so addBundle leaves the actions map unchanged. getAction only finds
        // entries placed through setActions or the map itself.
        return null;
    }

    /**
     * Adds the given bundle to this kit.
     *
     * @param bundle the bundle for this kit.
     */
    public void addBundle(DiagramEditorAction.Bundle bundle) {
        // The bundle must not be null and its getActions must return a non-null array.
        DiagramEditorAction[] bundleActions = bundle.getActions();
        for (int i = 0; i < bundleActions.length; i++) {
            addAction(bundleActions[i]);
        }
        // The bundle is recorded even though addAction stores nothing, so update() still reaches
        // it.
        bundles.add(bundle);
    }

    /**
     * Returns the action for the given name.
     *
     * @param name the name of the action.
     */
    public DiagramEditorAction getAction(String name) {
        // A null name returns null without consulting the map.
        if (name != null) {
            return (DiagramEditorAction) actions.get(name);
        }
        return null;
    }

    /**
     * Iterates over the registered bundles and calls their update method.
     */
    public void update() {
        Iterator it = bundles.iterator();
        while (it.hasNext()) {
            ((DiagramEditorAction.Bundle) it.next()).update();
        }
    }

    /**
     * Returns the action map for this kit.
     */
    public Map getActions() {
        // Returns the live map, so changes through it affect getAction and getDrawingTools.
        return actions;
    }

    /**
     * Returns all registrered drawing tool actions.
     *
     * @return all registrered drawing tools
     */
    public DiagramDrawingAction[] getDrawingTools() {

        // This local list shadows the tools field, which is not read here.
        ArrayList<DiagramDrawingAction> tools = new ArrayList<DiagramDrawingAction>();
        Iterator iterator = actions.values().iterator();

        while (iterator.hasNext()) {
            Object action = iterator.next();
            if (action instanceof DiagramDrawingAction) {
                tools.add((DiagramDrawingAction) action);
            }
        }

        // The order follows HashMap iteration and is unspecified. An empty array is returned when
        // there are no drawing actions.
        return tools.toArray(new DiagramDrawingAction[0]);
    }

    /**
     * Returns the selected drawing tools; always empty here.
     *
     * @return selected drawing tools
     */
    public DiagramDrawingAction[] getSelectedDrawingTools() {

        ArrayList<DiagramDrawingAction> tools = new ArrayList<DiagramDrawingAction>();
      

        return tools.toArray(new DiagramDrawingAction[0]);
    }

    /**
     * Sets the given action map.
     *
     * @param actions map containing the actions.
     */
    public void setActions(Map actions) {
        // Stores the reference as given, so later changes to the caller's map are visible here.
        this.actions = actions;
    }

    /**
     * Returns the bundles for this kit.
     */
    public List getBundles() {
        return bundles;
    }

    /**
     * Sets the bundles for this kit.
     *
     * @param bundles the bundles for this kit.
     */
    public void setBundles(List bundles) {
        this.bundles = bundles;
    }

    /**
     * Returns the shared diagram modes for this kit.
     *
     * @see #setTools(Map)
     */
    public Map getTools() {
        return tools;
    }

    /**
     * Sets the shared diagram modes for this kit.
     *
     * @param tools the shared drawing tools
     */
    public void setTools(Map tools) {
        this.tools = tools;
    }
}
