/*
 * Keeps the shared Swing actions from the ActionManagerEx singleton in step with whichever
 * component is active. Per-component enable flags live in actionStates: enableAction records a
 * flag and applies it at once only for the selected component, and selectActionComp pushes the new
 * component's stored flags onto every action in the registry. updateAction attaches an action to a
 * component's handler when the component implements IActionHandler and lets the handler veto
 * enabling. Lazily created shared listeners call these updates on "modified" property changes,
 * undoable edits and popup menus. All state is static, so one set of flags serves the whole
 * program.
 */
package com.caldalia.util;

import com.caldalia.datagrid.ActionManagerEx;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

public class ActionStateManager implements CommandStrings
{
    private static ActionManagerEx actionManager = ActionManagerEx.getInstance();
    /**
     * Maps a component to its command-name-to-enabled flags; getCompActionStates creates a
     * component's map with defaults on first access, and removeActionComponent drops it.
     */
    private static Map<Object, Map<String, Boolean>> actionStates = new HashMap();
    /**
     * Only this component's flags are applied to the live actions; flags for other components are
     * stored and wait for selectActionComp.
     */
    private static JComponent selectedComp = null;

    /**
     * Each listener is built on its first request and then reused, so all callers share one
     * instance.
     */
    private static PropertyChangeListener propertyChangeListener = null;
    private static UndoableEditListener undoableListener = null;
    private static PopupMenuListener popupMenuListener = null;

    /**
     * Components that are not IActionHandler are ignored; for a handler, each command from
     * getUpdateActions is refreshed with the same enabled flag.
     */
    public static void updateActions(JComponent handler, boolean enabled)
    {
        if (!(handler instanceof IActionHandler)) {
            return;
        }
        IActionHandler manager = (IActionHandler) handler;
        for (String command : manager.getUpdateActions()) {
            ActionStateManager.updateAction(command, handler, enabled);
        }
    }

    public static void updateAction(String name, JComponent handler) {
        ActionStateManager.updateAction(name, handler, true);
    }

    /**
     * There are three cases. When enabled is false the action is disabled and its handler is kept.
     * An IActionHandler takes the action only if it approves it, and toggle state is synced. Any
     * other component becomes the handler and the action is enabled. Unknown names do nothing.
     */
    public static void updateAction(String name, JComponent handler, boolean enabled) {
        DelegateAction action = actionManager.getAction(name);
        if (action != null) {
            if (!enabled) {
                action.setEnabled(false);
            } else if (handler instanceof IActionHandler) {
                // Approval is asked for by the action's ActionCommandKey value, while the toggle
                // lookup below uses the registry name, so both must be consistent for a handler.
                boolean b = (enabled && ((IActionHandler) handler).isActionEnabled(action.getValue("ActionCommandKey").toString()));
                if (b) {
                    action.setHandler(((IActionHandler) handler).getActionHandler());

                    if (actionManager.isToggleAction(name)) {
                        actionManager.setSelected(name, ((IActionHandler) handler).isActionSelected(name));
                    }
                }
                // A rejected action is disabled but keeps whatever handler an earlier call
                // attached.
                action.setEnabled(b);
            } else {
                action.setHandler(handler);
                action.setEnabled(enabled);
            }
        }
    }

    /**
     * Only the enabled flag changes, leaving the current handler attached; unknown names are
     * ignored.
     */
    public static void updateAction(String name, boolean enabled) {
        DelegateAction action = actionManager.getAction(name);
        if (action != null) {
            action.setEnabled(enabled);
        }
    }

    /**
     * Reads stored flags without creating defaults, so a component never seen, or a command never
     * set for it, reports false.
     */
    public static boolean isActionEnabled(String action, Object comp) {
        Map<String, Boolean> map = (Map) actionStates.get(comp);
        if (map == null) {
            return false;
        }
        Boolean enabled = map.get(action);
        if (enabled != null) {
            return enabled.booleanValue();
        }
        return false;
    }

    public static void enableAction(String action, boolean enabled, JComponent comp) {
        // Only the selected component's change reaches the live action at once.
        if (comp.equals(selectedComp)) {
            Action a = actionManager.getAction(action);
            a.setEnabled(enabled);
        }

        // The flag is stored in every case, and a first access seeds the defaults before it is
        // overwritten.
        Map<String, Boolean> map = (Map) getCompActionStates(comp);
        map.put(action, Boolean.valueOf(enabled));
    }

    public static JComponent getActionComp() {
        return selectedComp;
    }

    /**
     * Commands absent from the component's map are disabled, so a freshly seen component starts
     * with "save" off until enableAction or updateAction turns it on.
     */
    public static void selectActionComp(JComponent comp) {
        selectedComp = comp;

        Map<String, Boolean> enables = getCompActionStates(comp);

        Map<String, DelegateAction> actionMap = actionManager.getActionMap();
        for (String key : actionMap.keySet()) {
            Action action = (Action) actionMap.get(key);
            boolean enabled = (enables.get(key) != null) && (enables.get(key).booleanValue());
            action.setEnabled(enabled);
        }
    }

    /**
     * On first access seeds the map with the file, window, view, preference, update and about
     * commands enabled; every other command counts as disabled until set.
     */
    private static Map<String, Boolean> getCompActionStates(JComponent comp) {
        Map<String, Boolean> map = (Map) actionStates.get(comp);
        if (map == null) {
            map = new HashMap();
            actionStates.put(comp, map);
            map.put("open", Boolean.valueOf(true));
            map.put("newData", Boolean.valueOf(true));
            map.put("newIRTModel", Boolean.valueOf(true));
            map.put("newFactorModel", Boolean.valueOf(true));
            map.put("newEquateModel", Boolean.valueOf(true));
            map.put("newEQSModel", Boolean.valueOf(true));
            map.put("newDiagram", Boolean.valueOf(true));
            map.put("saveAll", Boolean.valueOf(true));
            map.put("close", Boolean.valueOf(true));
            map.put("closeAll", Boolean.valueOf(true));
            map.put("joinFile", Boolean.valueOf(true));
            map.put("mergeFile", Boolean.valueOf(true));
            map.put("exit", Boolean.valueOf(true));

            map.put("dataWindow", Boolean.valueOf(true));
            map.put("resourceWindow", Boolean.valueOf(true));
            map.put("outputWindow", Boolean.valueOf(true));
            map.put("modelWindow", Boolean.valueOf(true));
            map.put("chartWindow", Boolean.valueOf(true));
            map.put("analysisWindow", Boolean.valueOf(true));
            map.put("viewToolBar", Boolean.valueOf(true));
            map.put("viewStyleBar", Boolean.valueOf(true));
            map.put("viewFormulaBar", Boolean.valueOf(true));
            map.put("viewChartBar", Boolean.valueOf(true));
            map.put("viewStatusBar", Boolean.valueOf(true));
            map.put("viewRowHeader", Boolean.valueOf(true));
            map.put("viewColumnHeader", Boolean.valueOf(true));

            map.put("preference", Boolean.valueOf(true));
            map.put("update", Boolean.valueOf(true));
            map.put("about", Boolean.valueOf(true));
        }

        return map;
    }

    /**
     * Forgets the component's flags, and a later access recreates the defaults; selectedComp is
     * left unchanged.
     */
    public static void removeActionComponent(JComponent comp)
    {
        actionStates.remove(comp);
    }

    public static PropertyChangeListener getPropertyChangeListener()
    {
        if (propertyChangeListener != null) {
            return propertyChangeListener;
        }

        propertyChangeListener = new PropertyChangeListener()
        {

            // Only "modified" changes from JComponent sources matter: true routes "save" to the
            // source through updateAction, false disables it.
            public void propertyChange(PropertyChangeEvent evt) {
                if ((evt.getSource() instanceof JComponent)) {
                    if (evt.getPropertyName().equals("modified")) {
                        boolean modified = ((Boolean) evt.getNewValue()).booleanValue();
                        JComponent source = (JComponent) evt.getSource();
                        ActionStateManager.updateAction("save", source, modified);
                    }
                }
            }
        };
        return propertyChangeListener;
    }

    public static UndoableEditListener getUndoableListener()
    {
        if (undoableListener != null) {
            return undoableListener;
        }

        undoableListener = new UndoableEditListener()
        {

            public void undoableEditHappened(UndoableEditEvent e)
            {
                // Undo and redo follow the latest edit only, not the whole undo history. A
                // handler component that posts the edit handles them.
                if (e.getSource() instanceof IActionHandler) {
                    ActionStateManager.actionManager.getAction("undo").setHandler(((IActionHandler) e.getSource()).getActionHandler());
                    ActionStateManager.actionManager.getAction("redo").setHandler(((IActionHandler) e.getSource()).getActionHandler());
                }
                // The enabled states follow the edit in the event whatever its source; an edit
                // from a non-handler keeps the handlers set by an earlier handler edit.
                ActionStateManager.actionManager.getAction("undo").setEnabled(e.getEdit().canUndo());
                ActionStateManager.actionManager.getAction("redo").setEnabled(e.getEdit().canRedo());
            }
        };
        return undoableListener;
    }

    public static PopupMenuListener getPopupMenuListener()
    {
        if (popupMenuListener != null) {
            return popupMenuListener;
        }

        popupMenuListener = new PopupMenuListener()
        {

            // Before the menu shows, the invoker's update actions are refreshed so the menu items
            // reflect its current state; invokers that are not JComponents are skipped.
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                JPopupMenu popupMenu = (JPopupMenu) e.getSource();
                Object invoker = popupMenu.getInvoker();
                if ((invoker instanceof JComponent))
                {
                	ActionStateManager.updateActions((JComponent) invoker, true);
                }
            }

            // Hiding or cancelling the menu leaves actions in the state set when it opened.
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        };
        return popupMenuListener;
    }
}
