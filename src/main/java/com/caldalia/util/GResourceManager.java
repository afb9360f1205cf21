/*
 * Looks up strings, icons, key strokes and Swing actions from a stack of ResourceBundles, where
 * bundles added later override earlier ones. The shared instance from getInstance starts with no
 * bundles, so addBundle must run before lookups find anything. The typed getters all build on
 * getString. getAction builds DelegateActions from key-suffixed entries and caches them per
 * command. The custom-action lists instead join the entry from every bundle and are cached in
 * static fields on first use.
 */
package com.caldalia.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class GResourceManager
{
	// Resource manager instance
	private static GResourceManager INSTANCE;
	
	/**
	 * Bundles in the order added; getString walks this list from the end.
	 */
	private List<ResourceBundle> bundles = new ArrayList<ResourceBundle>(8);
	/**
	 * Maps each bundle name to its loaded bundle, so a name is loaded once and can be removed by
	 * name.
	 */
	private Map<String, ResourceBundle> names = new HashMap<String, ResourceBundle>(8);
	
	// Cache actions in a map by command
	private Map<String, DelegateAction> actions = new HashMap<String, DelegateAction>();
	
	private static final String SUB_MENUS = "sub-menus";
	/**
	 * Created lazily by isMenu and only ever grown.
	 */
	private Set<String> subMenus;
	
	// create a resource manager without any bundles
	protected GResourceManager()
	{
	}
	
	protected GResourceManager(String name)
	{
		if(name != null)
		{
			addBundle(name);
		}
	}
	
	// Singleton pattern
	public static GResourceManager getInstance()
	{
		// Created on first call with no bundles.
		if(INSTANCE == null)
		{
			INSTANCE = new GResourceManager();
		}
		return INSTANCE;
	}
	
	///////////////////////////////////////////////////////
	////////////// Properties file manager
	///////////////////////////////////////////////////////
	
	/**
	 * Adds a bundle to the list of bundles checked for strings. The strings found are
	 * obtained in a last to first order, such that the last bundles added will have
	 * their values returned first.
	 * @param name a fully qualified class name of the bundle.
	 */
	public void addBundle(String name)
	{
		if(name == null)
		{
			throw new NullPointerException("name cannot be null");
		}
		// A name already added is ignored, so adding it again does not move it to the top of the
		// lookup order.
		if(!names.containsKey(name))
		{
			try
			{
				ResourceBundle bundle = ResourceBundle.getBundle(name);
				/* assert: bundle != null */
				bundles.add(bundle);
				names.put(name, bundle);
			}
			catch(MissingResourceException mre)
			{
				// A bundle that cannot be found is reported and skipped, and the manager keeps
				// working with the others.
				mre.printStackTrace();
			}
		}
	}
	
	public void removeBundle(String name)
	{
		if(name == null)
		{
			throw new NullPointerException("name cannot be null");
		}
		// Unknown names are ignored.
		ResourceBundle bundle = names.get(name);
		if(bundle != null)
		{
			bundles.remove(bundle);
			names.remove(name);
		}
	}

	/**
	 * Takes the code of the value's first character, e.g. "File" yields 70 for 'F'; a missing or
	 * empty value gives null.
	 */
	public Integer getMnemonic(String key)
	{
		String value = getString(key);
		if((value != null) && (value.length() > 0))
		{
			return new Integer(value.charAt(0));
		}
		return null;
	}
	
	public ImageIcon getIcon(String key)
	{
		URL url = getResource(key);
		if(url != null)
		{
			return new ImageIcon(url);
		}
		return null;
	}
	
	/**
	 * The value uses KeyStroke's string form, such as "ctrl S"; KeyStroke.getKeyStroke returns
	 * null for text it cannot parse.
	 */
	public KeyStroke getKeyStroke(String key)
	{
		String value = getString(key);
		if(value != null)
		{
			return KeyStroke.getKeyStroke(value);
		}
		return null;
	}
	
	/**
	 * Only a case-insensitive "true" yields true; a missing key or any other text yields false.
	 */
	public boolean getGlobal(String key)
	{
		String value = getString(key);
		boolean global = false;
		if(value != null)
		{
			try
			{
				global = Boolean.parseBoolean(value);
			}
			catch(Exception ex)
			{
				// ignore
			}
		}
		return global;
	}
	
	public URL getResource(String key)
	{
		String value = getString(key);
		if(value != null)
		{
			// The value is resolved as a path relative to this class; a leading "/" starts from
			// the classpath root.
			return this.getClass().getResource(value);
		}
		return null;
	}
	
	public String getString(String key)
	{
		String value = null;
		// Stops at the newest bundle that has the key, e.g. if A then B both define "ok", B's
		// value wins.
		for(int i = bundles.size() - 1; i >= 0; i--)
		{
			ResourceBundle bundle = bundles.get(i);
			try
			{
				value = bundle.getString(key);
				break;
			}
			catch(MissingResourceException mre)
			{
				continue;
			}
		}
		// An empty value reads as null, like a missing one, yet it still hides the same key in
		// older bundles, because the loop has already stopped.
		if("".equals(value))
		{
			return null;
		}
		return value;
	}
	
	/**
	 * Returns the same DelegateAction for a key on every later call, so bundles added after the
	 * first call do not change it.
	 */
	public DelegateAction getAction(String key)
	{
		DelegateAction action = actions.get(key);
		if(action == null)
		{
			action = createAction(key);
			actions.put(key, action);
		}
		return action;
	}
	
	/**
	 * For key "save" this reads "save.name", "save.mnemonic", "save.smallIcon",
	 * "save.shortDescription", "save.accelerator" and "save.global". A missing entry leaves its
	 * property unset, except "global", which is always stored and defaults to false. The
	 * description fills both the short and the long description.
	 */
	private DelegateAction createAction(String key)
	{
		DelegateAction action = new DelegateAction();
		action.putValue(Action.ACTION_COMMAND_KEY, key);
		
		String name = getString(key + ".name");
		Integer mnemonic = getMnemonic(key + ".mnemonic");
		Icon icon = getIcon(key + ".smallIcon");
		String desc = getString(key + ".shortDescription");
		KeyStroke ks = getKeyStroke(key + ".accelerator");
		boolean global = getGlobal(key + "." + "global");
		
		if(name != null)
		{
			action.putValue(Action.NAME, name);
		}
		if(mnemonic != null)
		{
			action.putValue(Action.MNEMONIC_KEY, mnemonic);
		}
		if(icon != null)
		{
			action.putValue(Action.SMALL_ICON, icon);
		}
		if(desc != null)
		{
			action.putValue(Action.SHORT_DESCRIPTION, desc);
			action.putValue(Action.LONG_DESCRIPTION, desc);
		}
		if(ks != null)
		{
			action.putValue(Action.ACCELERATOR_KEY, ks);
		}
		action.putValue("global", global);
		
		return action;
	}
	
	/**
	 * Takes the space-separated "sub-menus" entry from the newest bundle that defines it and adds
	 * its tokens to a set kept across calls, then tests membership.
	 */
	public synchronized boolean isMenu(String name)
	{
		if(subMenus == null)
		{
			subMenus = new HashSet<String>();
		}
		String menus = getString(SUB_MENUS);
		if(menus != null)
		{
			StringTokenizer st = new StringTokenizer(menus);
			while(st.hasMoreTokens())
			{
				subMenus.add(st.nextToken());
			}
		}
		return subMenus.contains(name);
	}
	
	private static final String TOGGLE_ACTIONS = "toggle-actions";
    private static String toggleActions = null;
    /**
     * Returns a set of actions whose state may be toggled.
     *
     * @return space separated list of actions collected from all bundles.
     */
    public String getToggleActions() {
        // Cached in a static field, so the value is computed from the bundles present at the first
        // call and shared by every instance.
        if(toggleActions != null) {
            return toggleActions;
        }
        toggleActions = getCustomActions(TOGGLE_ACTIONS);
        return toggleActions;
    }
    
	private static final String SELECT_ACTIONS = "select-actions";
    private static String selectActions = null;
    /**
     * Returns a set of actions whose state may be changed using a text field or
     * combo box.
     *
     * @return space separated list of actions collected from all bundles.
     */
    public String getSelectActions() {
        // Cached statically like the toggle list.
        if(selectActions != null) {
            return selectActions;
        }
        selectActions = getCustomActions(SELECT_ACTIONS);
        return selectActions;
    }
    
	private static final String GROUP_ACTIONS = "group-actions";
    private static String groupActions = null;
    /**
     * Returns the grouped actions.
     *
     * @return space separated list of actions collected from all bundles.
     */
    public String getGroupActions() {
        // Cached statically like the toggle list.
        if(groupActions != null) {
            return groupActions;
        }
        groupActions = getCustomActions(GROUP_ACTIONS);
        return groupActions;
    }
    
	/**
	 * Unlike getString, this joins the entry from every bundle, oldest first, each followed by a
	 * space: "a b" and "c" give "a b c ". Bundles without the entry are skipped, and if no bundle
	 * has it the result is "".
	 */
	private String getCustomActions(String name) {
		String actions = ""; //NOI18N
		for(ResourceBundle bundle : bundles)
		{
			try
			{
				actions += bundle.getString(name) + " "; //NOI18N
			}
			catch(MissingResourceException mre)
			{
				// bundle has no such entry
			}
		}
		return actions;
	}
	
	/**
	 * Falls back to a fixed name when the entry is missing or empty.
	 */
	static public String getCompanyName()
	{
		String name = GResourceManager.getInstance().getString("company-name");
		if(name == null || name.length() <= 0)
		{
			name = "Multivariate Software";
		}
		return name;
	}
	
	/**
	 * Falls back to the empty string.
	 */
	static public String getProductName()
	{
		String name = GResourceManager.getInstance().getString("product-name");
		if(name == null || name.length() <= 0)
		{
			name = "";
		}
		return name;
	}

        /**
         * Falls back to "1.0".
         */
        static public String getProductVersion()
	{
		String version = GResourceManager.getInstance().getString("product-version");
		if(version == null || version.length() <= 0)
		{
			version = "1.0";
		}
		return version;
	}
	
        /**
         * Falls back to "1.0" like the version.
         */
        static public String getProductBuild()
	{
		String version = GResourceManager.getInstance().getString("product-build");
		if(version == null || version.length() <= 0)
		{
			version = "1.0";
		}
		return version;
	}
        
        /**
         * With no product name this begins with a space, e.g. " 1.0".
         */
        static public String getFullProductName()
        {
            return getProductName() + " " + getProductVersion();
        }
	
	static public String getProductTitle()
	{
		return getCompanyName() + " " + getFullProductName();
	}
}
