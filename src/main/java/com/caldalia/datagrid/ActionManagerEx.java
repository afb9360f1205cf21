package com.caldalia.datagrid;

import com.caldalia.util.CommandStrings;
import com.caldalia.util.DelegateAction;
import com.caldalia.util.GResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;

/**
 * Utility class to store all the actions 
 * and provide methods for accessing actions
 * call ensureToggleActionsLoaded() to initialize toggleActions
 */
public class ActionManagerEx implements CommandStrings {

    /**
     * Guards getAction and the lazy loading of the select, toggle and group tables.
     */
    private final Object lock = new Object();

    /** maps a command to an action */
    private Map<String, DelegateAction> actionMap =
        new HashMap<String, DelegateAction>();

    /** actions use this vector of "handlers" */
    private Vector<Object> actionHandlers = new Vector<Object>();

    /** maps a command to it's button model */
    private Map<String, JToggleButton.ToggleButtonModel> toggleActions;

    /** currently select actions */
    private Set<String> selectActions;

    /** maps a command string to a button group */
    private Map<String, ButtonGroup> groupActions;
    /** resource manager */
    private GResourceManager resourceManager = GResourceManager.getInstance();

    /**
     * Created lazily on the first getInstance call.
     */
    private static ActionManagerEx INSTANCE;
    
    /**
     * Private constructor to enforce singleton rule.
     */
    private ActionManagerEx() {
    }

    
    /**
     * Return the action map
     * @return the action map
     */
    public Map<String, DelegateAction> getActionMap() {
        return actionMap;
    }

    
    /**
     * Gets the only instance of this class
     * @return The only instance of this class
     */
    public static ActionManagerEx getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActionManagerEx();
        }
        return INSTANCE;
    }
    
    /**
     * Returns the vector of "action handlers"
     * @return The vector of "action handlers"
     */
    public Vector<Object> getHandlers() {
        return actionHandlers;
    }

    /**
     * Add a handler to perform the "work" of the actions
     * @param aActionHandler the handler
     */
    public void addHandler(Object aActionHandler) {
    	if (aActionHandler == null) {
    	    throw new NullPointerException("Action handler can not be null");
    	}
        // As in getAction, only the first registered handler is given to the actions.
        Object[] actions = actionMap.values().toArray();
        for (int index = 0; index < actions.length; index++) {
            if (actionHandlers.isEmpty() && aActionHandler instanceof JComponent)
                ((DelegateAction) actions[index]).setHandler((JComponent) aActionHandler);
        }
        actionHandlers.add(aActionHandler);
    }

    /**
     * Removes a handler from the actions
     * @param aActionHandler the handler
     */
    public void removeHandler(Object aActionHandler) {
        actionHandlers.remove(aActionHandler);
    }
    
    /**
     * Gets the action for the command
     * @param name the command
     * @return the action
     */
    public DelegateAction getAction(String name) {
        synchronized (lock) {
            DelegateAction delegate = actionMap.get(name);
            if (delegate == null) {
                // Actions are fetched from the resource manager once and then served from the map.
                delegate = GResourceManager.getInstance().getAction(name);
                actionMap.put(name, delegate);
                // A new action starts enabled only if it is global or names a menu; others wait to
                // be enabled explicitly.
                delegate.setEnabled(
                    delegate.isGlobal()
                    || UIFactory.getInstance().isMenu(name));
                // only the first registered handler is considered
                Iterator iterator = actionHandlers.iterator();
                if (iterator.hasNext()) {
                    Object handler = iterator.next();
                    if (handler instanceof JComponent)
                        delegate.setHandler((JComponent)handler);
                }
            }
            return delegate;
        }
    }
    
    /**
     * Disable all actions that can be enabled explicitly
     */
    public void disableActions() {
        // Puts every action back into the state it had when created.
        for (String command : actionMap.keySet()) {
            DelegateAction a = actionMap.get(command);
            a.setEnabled(
                a.isGlobal()
                || UIFactory.getInstance().isMenu(command)
            );
        }
    }

    /**
     * Returns all actions associated with the command
     * @param name the command
     * @return collection of actions
     */
    public Collection<Action> getActions(String name) {
        // A set, so an action reached through several submenus is returned once.
        Set<Action> childActions = new HashSet<Action>();
        // get the space separated list from the resource file
        String actions = resourceManager.getString(name);
        if (actions != null) {
            // Splits on whitespace; a name that is itself a menu is expanded recursively into its
            // actions.
            StringTokenizer tokenizer = new StringTokenizer(actions);
            while (tokenizer.hasMoreTokens()) {
                String action = tokenizer.nextToken();
                if ("|".equals(action)) {
                    continue; // skip separators
                }
                if (resourceManager.isMenu(action)) {
                    childActions.addAll(getActions(action));
                } else {
                    childActions.add(getAction(action));
                }
            }
            return childActions;
        } else { 
            return childActions;
        }
    }
    
    /**
     * Loaded once; the listed commands start out selected.
     */
    private void ensureSelectedActionsLoaded() {
        synchronized (lock) {
            if (selectActions == null) {
                selectActions = new HashSet<String>();
                String actions =
                    GResourceManager.getInstance().getSelectActions();
                if (actions != null) {
                    StringTokenizer tokenizer = new StringTokenizer(actions);
                    while (tokenizer.hasMoreTokens()) {
                        selectActions.add(tokenizer.nextToken());
                    }
                }
            }
        }
    }
    
    /**
     * Sets the action selected or deselected 
     * and also for the toggle button model
     * @param name the command name
     * @param b selected if true, deselected otherwise
     */
    public void setSelected(String name, boolean b) {
        ensureSelectedActionsLoaded();
        if (b) {
            selectActions.add(name);
        } else {
            selectActions.remove(name);
        }
        // Setting the model fires the item listener, which finds the set already matches and does
        // nothing further.
        JToggleButton.ToggleButtonModel model = getToggleButtonModel(name);
        if (model != null) {
            model.setSelected(b);
        }
    }

    /**
     * Returns true if the action (any type) is selected
     * @param name command name of Action
     * @return true if action selected, false otherwise
     */
    public boolean isSelected(String name) {
        ensureSelectedActionsLoaded();
        return selectActions.contains(name);
    }
    
    private ItemListener itemListener;
    
    private ItemListener getItemListener() {
        if (itemListener == null) {
            // this item listener keeps toggle buttons and toggle button models
            // in sync
            itemListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Registered on the models themselves, so the source is a ButtonModel; its
                    // action command must equal the key it is stored under.
                    ButtonModel model = (ButtonModel)e.getSource();
                    String name = model.getActionCommand();
                    boolean selected = model.isSelected();
                    // Only a real difference is passed on, which stops setSelected and the model's
                    // item events from calling each other endlessly.
                    if (isSelected(name) != selected) {
                        setSelected(name, selected);
                    }
                }
            };
        }
        return itemListener;
    }

    private void ensureToggleActionsLoaded() {
        synchronized (lock) {
            if (toggleActions == null) {
                toggleActions =
                    new HashMap<String, JToggleButton.ToggleButtonModel>();
                String actions =
                    GResourceManager.getInstance().getToggleActions();
                if (actions != null) {
                    StringTokenizer tokenizer = new StringTokenizer(actions);
                    while (tokenizer.hasMoreTokens()) {
                        JToggleButton.ToggleButtonModel model =
                            new JToggleButton.ToggleButtonModel();
                        // One shared listener serves every toggle model.
                        model.addItemListener(getItemListener());
                        String token = tokenizer.nextToken();
                        toggleActions.put(token, model);
                    }
                }
            }
        }
    }

    /**
     * Answers whether a command is a toggle action
     * @param name the command
     * @return true if it is toggle action, false otherwise
     */
    public boolean isToggleAction(String name) {
        ensureToggleActionsLoaded();
        return toggleActions.containsKey(name);
    }

    /**
     * Returns the toggle action button model for the command
     * @param name the command
     * @return the button model
     */
    public JToggleButton.ToggleButtonModel getToggleButtonModel(String name) {
        ensureToggleActionsLoaded();
        return toggleActions.get(name);
    }
    
    private void ensureGroupActionsLoaded() {
        synchronized (lock) {
            if (groupActions == null) {
                groupActions = new HashMap<String, ButtonGroup>();
                String actions =
                    GResourceManager.getInstance().getGroupActions();
                if (actions != null) {
                    // Groups are separated by "|" and members by whitespace: "a b | c d" gives two
                    // ButtonGroups, with a and b sharing one. Each group starts empty.
                    StringTokenizer tokenizer =
                        new StringTokenizer(actions, "|");
                    while (tokenizer.hasMoreTokens()) {
                        String group = tokenizer.nextToken();
                        StringTokenizer groupTokenizer =
                            new StringTokenizer(group);
                        ButtonGroup buttonGroup = new ButtonGroup();
                        while (groupTokenizer.hasMoreTokens()) {
                        String token = groupTokenizer.nextToken();
                            groupActions.put(token, buttonGroup);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Answers whether a command is in a button group
     * @param name the command
     * @return true if it is a button group action, false otherwise
     */
    public boolean isGroupAction(String name) {
        ensureGroupActionsLoaded();
        return groupActions.containsKey(name);
    }

    /**
     * Returns the button group associated with a command
     * @param name the command
     * @return the associated button group
     */
    public ButtonGroup getButtonGroup(String name) {
        ensureGroupActionsLoaded();
        return groupActions.get(name);
    }
    
    /**
     * Add the Handler as a mouse listener to all the buttons in the panel
     * @param comp the panel component
     */
    public static void addListeners(Container comp) {
        // For ordinary containers only direct children are scanned, not nested panels; menus are
        // walked through all their sub-elements.
        if (!(comp instanceof MenuElement)) {
            int count = comp.getComponentCount();
            for (int i = 0; i < count; i++) {
                Component child = comp.getComponent(i);
                if (child instanceof AbstractButton
                		|| child instanceof JComboBox) {
                    child.addMouseListener(Handler.getInstance());
                }
            }
        } else {
            MenuElement[] mes = ((MenuElement)comp).getSubElements();
            addListeners(mes);
        }
    }
    
    /**
     * Add Handler as mouse listener on the panel menu elements
     * @param mes the panel menu element array
     */
    public static void addListeners(MenuElement[] mes) {
        for (int i = 0; i < mes.length; i++) {
            if (mes[i] instanceof JMenuItem)
                ((JMenuItem)(mes[i])).addMouseListener(Handler.getInstance());
            // Recurses so items inside submenus also get the listener.
            addListeners(mes[i].getSubElements());
        }
    }
}
