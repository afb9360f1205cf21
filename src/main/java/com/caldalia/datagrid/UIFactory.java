package com.caldalia.datagrid;

import com.caldalia.util.GResourceManager;
import com.caldalia.util.UserPreference;
import com.zfqjava.swing.EmptyIcon;
import com.zfqjava.swing.JStatusBar;

import java.awt.Cursor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * Provides a set of methods to access UI elements according to menu and tool
 * bar name.
 * 
 */
public class UIFactory {

	/**
	 * This status bar is a single shared instance, created when the class loads.
	 */
	public static JStatusBar STATUS_BAR = new JStatusBar();

	private static final Icon ICON_16X16 = new EmptyIcon(16, 16);

	private HashMap<String, JMenuBar> menuBarMap = new HashMap<String, JMenuBar>();

	/**
	 * The menu, popup and menu-name tables are static, so they are shared by every instance.
	 * Entries are keyed by name only.
	 */
	private static Map<String, JMenu> menus = new HashMap<String, JMenu>();

	private static Set<String> menuSet = new HashSet<String>();

	private static Set<String> menuLoadSet = new HashSet<String>();

	private static Set<String> menuCopySet = new HashSet<String>();

	private Map<String, JToolBar> toolBars = new HashMap<String, JToolBar>();

	private GResourceManager resourceManager = GResourceManager.getInstance();

	private static Map<String, JPopupMenu> popupMenus = new HashMap<String, JPopupMenu>();

	private ActionManagerEx actionManager;
	private static UIFactory INSTANCE = null;

	private GJFormulaBar formulaBar;

	/**
	 * Returns the shared instance.
	 * 
	 */
	public static UIFactory getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (INSTANCE == null) {
			INSTANCE = new UIFactory();
		}
		return INSTANCE;

	}

	/**
	 * Default constructor.
	 * 
	 */
	private UIFactory() {
	}

	/**
	 * Returns action manager.
	 * 
	 * @return Action manager.
	 */
	public ActionManagerEx getActionManager() {
		return actionManager;
	}

	/**
	 * Sets action manager.
	 * 
	 * @param manager
	 *            Action manager.
	 */
	public void setActionManager(ActionManagerEx manager) {
		// Null is rejected. Most methods here read actionManager, so it must be set before any
		// menu, item or button is built.
		if (manager == null) {
			throw new IllegalArgumentException(
					"Action manager can not be null");
		}
		this.actionManager = manager;
	}

	/**
	 * Returns menu bar specified by a given menu bar name.
	 * 
	 * @param name
	 *            Menu bar name.
	 * @return Menu bar.
	 */
	public JMenuBar getMenuBar(String name) {
		JMenuBar menuBar = menuBarMap.get(name);
		// The built bar is cached only when the resource exists. Otherwise a new empty bar is
		// returned each time, and the lookup is retried on the next call.
		if (menuBar == null) {
			menuBar = new JMenuBar();
			String menus = getString(name);

			// if the resource exists
			if (menus != null) {
				// Resource values are whitespace-separated tokens. In menus, popups and tool bars,
				// the token "|" becomes a separator.
				StringTokenizer st = new StringTokenizer(menus);
				while (st.hasMoreTokens()) {
					String menu = st.nextToken();
					menuBar.add(createMenu(menu));
				}
				menuBarMap.put(name, menuBar);
				return menuBar;
			}

		}

		return menuBar;
	}

	/**
	 * Returns popup menu by name.
	 * 
	 * @param name
	 *            Popup menu name.
	 * @return A popup menu.
	 */
	public JPopupMenu getPopupMenu(String name) {
		JPopupMenu popupMenu = popupMenus.get(name);
		if (popupMenu != null) {
			return popupMenu;
		}

		popupMenu = new JPopupMenu();

		String menuitems = getString(name);
		if (menuitems != null) {
			StringTokenizer st = new StringTokenizer(menuitems);
			while (st.hasMoreTokens()) {
				String menuitem = st.nextToken();
				if ("|".equals(menuitem)) {
					popupMenu.addSeparator();
				} else {
					if (isMenu(menuitem)) {
						popupMenu.add(createMenu(menuitem));
					} else {
						popupMenu.add(createMenuItem(menuitem));
					}
				}
			}
		}
		// Unlike getMenuBar, this caches the popup even when the resource is missing, so it stays
		// empty afterwards.
		popupMenus.put(name, popupMenu);
		return popupMenu;
	}

	/**
	 * Returns a tool bar specified by a given tool bar name.
	 * 
	 * @param name
	 *            Tool bar name.
	 * @return A tool bar.
	 */
	public JToolBar getToolBar(String name) {
		JToolBar toolBar = this.toolBars.get(name);
		if (toolBar == null) {
			toolBar = new JToolBar();
			configureToolBar(toolBar, name);
			this.toolBars.put(name, toolBar);
		}

		return toolBar;
	}

	/**
	 * Configures tool bar.
	 * 
	 * @param toolBar
	 *            Tool bar.
	 * @param name
	 *            Tool bar name.
	 */
	public void configureToolBar(JToolBar toolBar, String name) {
		toolBar.setFloatable(false);
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

		String actions = getString(name);

		// if the resource exists
		if (actions != null) {
			StringTokenizer st = new StringTokenizer(actions);

			while (st.hasMoreTokens()) {
				String action = st.nextToken();
				if ("|".equals(action)) {
					toolBar.addSeparator();
				} else {
					toolBar.add(createButton(action));
				}
			}

		}
	}

	/**
	 * @param name
	 *            Name of menu.
	 * @return The created menu.
	 */
	public JMenu createMenu(String name) {
		JMenu menu = menus.get(name);
		JMenu cached = menu;
		if (cached != null && cached.getParent() == null) {
			return cached;
		}

		// The name is recorded before the items are loaded, so isMenu treats it as a menu from
		// this point on.
		menuSet.add(name);

		menu = new JMenu(getAction(name));
		menu.setRequestFocusEnabled(false);

		// A sub-menu whose action has no icon gets a blank 16x16 icon in its place.
		if (isSubMenu(name)) {
			if (menu.getIcon() == null) {
				menu.setIcon(ICON_16X16);
			}
		}
		if (cached == null) {
			loadMenu(menu);
			menus.put(name, menu);
		} else if (menuCopySet.add(name)) {
			// The cached menu already has a parent, so this separate menu gets its own items.
			loadMenuItems(menu, name);
			menuCopySet.remove(name);
		}
		return menu;
	}

	private void loadMenu(JMenu menu) {
		String name = null;
		Action action = menu.getAction();
		if (action != null) {
			name = (String) action.getValue("ActionCommandKey");
		}
		if (name != null) {

			// Each command name is loaded at most once. It is marked before loading, so a menu
			// that lists itself stops there. A menu without an action or command key is never
			// loaded.
			if (menuLoadSet.contains(name)) {
				return;
			}

			// The wait cursor is shown only while items are being built, and the previous cursor
			// is restored afterwards.
			Cursor oldCursor = menu.getCursor();
			menu.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			menuLoadSet.add(name);

			loadMenuItems(menu, name);
			menu.setCursor(oldCursor);
		}
	}

	private void loadMenuItems(JMenu menu, String name) {
		String actions = getString(name);
		if (actions != null) {
			StringTokenizer st = new StringTokenizer(actions);
			while (st.hasMoreTokens()) {
				String action = st.nextToken();
				if ("|".equals(action)) {
					menu.addSeparator();
				} else {
					if (isMenu(action)) {
						menu.add(createMenu(action));
					} else {
						menu.add(createMenuItem(action));
					}
				}
			}

		}
	}

	/**
	 * @param value
	 *            Value of menu.
	 * @return Returns true if the given value is specified as a menu.
	 */
	public synchronized boolean isMenu(String value) {
		if (menuSet.contains(value)) {
			return true;
		} else {
			return isSubMenu(value);
		}
	}

	/**
	 * @param value
	 * @return true if the resource manager defines the value as a menu.
	 */
	public synchronized boolean isSubMenu(String value) {

		return resourceManager.isMenu(value);

	}

	/**
	 * @param name
	 * @return created menu item.
	 */
	public JMenuItem createMenuItem(String name) {
		// An action must be registered under name, because its accelerator is read from the item's
		// action below.
		JMenuItem item = null;

		boolean toggle;
		boolean group;
		ButtonGroup buttonGroup = null;

		toggle = isToggleAction(name);
		group = false;

		if (toggle) {
			group = isGroupAction(name);
			if (group) {
				buttonGroup = getButtonGroup(name);
			}
		}

		// A grouped toggle becomes a radio item, and an ungrouped toggle becomes a check item. The
		// model comes from the action manager, so the item's selected state is held there, per
		// name.
		if (toggle) {
			if (group) {
				item = new JRadioButtonMenuItem();
			} else {
				item = new JCheckBoxMenuItem();
			}
			item.setModel(getToggleButtonModel(name));
			item.setAction(getAction(name));
			// Sets the toggle state
			boolean select = isSelectAction(name);
			item.setSelected(select);
		} else {
			item = new JMenuItem();
			item.setAction(getAction(name));
		}

		if (buttonGroup != null) {
			buttonGroup.add(item);
		}
		item.setRequestFocusEnabled(false);
		item.setActionCommand(name);
		item.setAccelerator((KeyStroke) item.getAction().getValue(
				Action.ACCELERATOR_KEY));

		// Takes the item text from the resource file
		Action action = GResourceManager.getInstance().getAction(name);
		if (action != null) {
			item.setText((String) action.getValue(Action.NAME));
		}

		return item;
	}

	/**
	 * @param name
	 *            Name of action.
	 * @return button for an action type.
	 */
	public AbstractButton createButton(String name) {
		AbstractButton button = null;
		boolean toggle;
		boolean group;
		ButtonGroup buttonGroup = null;

		toggle = isToggleAction(name);
		group = false;
		if (toggle) {
			group = isGroupAction(name);
			if (group) {
				buttonGroup = getButtonGroup(name);
			}
		}

		Action action = getAction(name);

		boolean hasIcon = action.getValue(Action.SMALL_ICON) instanceof Icon;

		// A toggle with an icon is a plain JToggleButton. Without an icon it becomes a radio
		// button or check box, so it still shows a mark.
		if (toggle) {
			if (hasIcon) {
				button = new JToggleButton();
			} else {
				if (group) {
					button = new JRadioButton();
				} else {
					button = new JCheckBox();
				}
			}
			button.setModel(getToggleButtonModel(name));
			boolean select = isSelectAction(name);
			button.setSelected(select);
		} else {
			button = new JButton();
		}
		if (buttonGroup != null) {
			buttonGroup.add(button);
		}
		button.setAction(action);
		button.setRequestFocusEnabled(false);
		// Icon buttons show only the icon. The action text is both hidden through the client
		// property and cleared.
		if (hasIcon) {
			button.putClientProperty("hideActionText", Boolean.TRUE);
		}
		button.setActionCommand(name);
		if (hasIcon) {
			button.setText("");
		}

		return button;
	}

	/**
	 * @param name
	 *            Name of action.
	 * @return true if the action is a toggle action.
	 */
	private boolean isToggleAction(String name) {
		// Returns false when no action is registered under name, and the same holds for
		// isSelectAction and isGroupAction.
		boolean isToggle = false;

		Action action = actionManager.getAction(name);
		if (action != null) {
			isToggle = actionManager.isToggleAction(name);
		}

		return isToggle;
	}

	/**
	 * @param name
	 *            Name of action.
	 * @return select toggle action.
	 */
	private boolean isSelectAction(String name) {
		boolean isSelected = false;

		Action action = actionManager.getAction(name);
		if (action != null) {
			isSelected = actionManager.isSelected(name);
		}

		return isSelected;
	}

	/**
	 * @param name
	 *            Name of action.
	 * @return group toggle action.
	 */
	private boolean isGroupAction(String name) {
		boolean isGroup = false;

		Action action = actionManager.getAction(name);
		if (action != null) {
			isGroup = actionManager.isGroupAction(name);
		}

		return isGroup;
	}

	/**
	 * @param name
	 *            Name of action.
	 * @return get group to a given action type name.
	 */
	private ButtonGroup getButtonGroup(String name) {
		ButtonGroup group = actionManager.getButtonGroup(name);

		return group;
	}

	/**
	 * @param name
	 *            Name of action.
	 * @return get action.
	 */
	public Action getAction(String name) {
		Action action = actionManager
				.getAction(name);

		return action;
	}

	/**
	 * @param key
	 * @return get a string from the resource file.
	 */
	private String getString(String key) {
		return resourceManager.getString(key);
	}

	/**
	 * @param name
	 *            Name of toggle action.
	 * @return toggle button model for an action type.
	 */
	private JToggleButton.ToggleButtonModel getToggleButtonModel(String name) {
		JToggleButton.ToggleButtonModel model = actionManager
				.getToggleButtonModel(name);
		return model;
	}

	/**
	 * Returns the formula bar, creating it on first use.
	 * 
	 * @return GJFormulaBar
	 */
	public GJFormulaBar getFormulaBar() {
		if (this.formulaBar != null) {
			return this.formulaBar;
		}
		this.formulaBar = new GJFormulaBar(this);
		return this.formulaBar;
	}

	/**
	 * Returns the menu specified by a given menu command from the menu bar
	 * specified by a given menu bar name.
	 * 
	 * @param menuBarName
	 *            Menu bar name.
	 * @param command
	 *            The specified menu command.
	 * @return Menu.
	 */
	public JMenu getMenu(String menuBarName, String command) {
		JMenuBar menuBar = getMenuBar(menuBarName);
		// Matching is by the top-level menu's action command. The menu's items are loaded before
		// it is returned, and null is returned when no menu matches.
		for (int index = 0; index < menuBar.getMenuCount(); index++) {
			JMenu menu = menuBar.getMenu(index);
			if (menu.getActionCommand().equals(command)) {
				loadMenu(menu);
				return menu;
			}
		}

		return null;
	}

	/**
	 * Returns an item position specified by a given item command from a given
	 * menu.
	 * 
	 * @param menu
	 *            Menu.
	 * @param command
	 *            The specified menu item command.
	 * @return Menu item position.
	 */
	public static int getMenuItemPos(JMenu menu, String command) {
		JMenuItem menuItem = null;
		// Returns -1 when no item matches. Entries without a menu item, such as separators, are
		// skipped.
		for (int index = 0; index < menu.getItemCount(); index++) {
			menuItem = menu.getItem(index);

			if (menuItem != null) {
				String itemCommand = menuItem.getActionCommand();
				if (itemCommand != null) {
					if (itemCommand.equals(command)) {
						return index;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Returns an item specified by a given item command from a given menu.
	 * 
	 * @param menu
	 *            Menu.
	 * @param command
	 *            The specified menu item command.
	 * @return Menu item.
	 */
	public JMenuItem getMenuItem(JMenu menu, String command) {
		// The menu's items are loaded first, so a menu that has not been loaded yet can still be
		// searched.
		loadMenu(menu);
		JMenuItem menuItem = null;
		for (int index = 0; index < menu.getItemCount(); index++) {
			menuItem = menu.getItem(index);
			if (menuItem != null) {
				String itemCommand = menuItem.getActionCommand();
				if (itemCommand != null) {
					if (itemCommand.equals(command)) {
						return menuItem;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Shows or hides each bar of the data window as the preferences saved it, and sets its View
	 * menu check item to match.
	 */
	public void restoreBars(java.awt.Component toolBar, java.awt.Component styleBar,
			java.awt.Component formulaBar, java.awt.Component statusBar) {
		JMenu menu = getMenu("datagrid-menubar", "view");
		String[] names = { "Tool Bar", "Style Bar", "Formula Bar", "Status Bar" };
		String[] commands = { "viewToolBar", "viewStyleBar", "viewFormulaBar", "viewStatusBar" };
		java.awt.Component[] bars = { toolBar, styleBar, formulaBar, statusBar };
		for (int i = 0; i < bars.length; i++) {
			boolean visible = UserPreference.isDisplayBar(names[i]);
			bars[i].setVisible(visible);
			getMenuItem(menu, commands[i]).setSelected(visible);
		}
	}

}
