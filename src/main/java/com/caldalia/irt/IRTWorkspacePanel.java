/*
 * Builds the main workspace panel: a menu bar and a stack of tool, style and formula bars on top,
 * the IRT docking panel in the centre and the shared status bar at the bottom. One instance is
 * created lazily and then reused. The constructor runs in a fixed order: it shows the splash
 * window, builds and wires the components, restores each bar's saved visibility, then calls
 * doSplash again, which closes the splash. Other methods open the tip, about and feedback dialogs
 * with values read from the resource bundles, and hand a bar's enabled changes on to its children.
 */
package com.caldalia.irt;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.GJFormulaBar;
import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.datagrid.Handler;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.MainDockingPanel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.GResourceManager;
import com.zfqjava.swing.JCommonPane;
import com.zfqjava.swing.JStatusBar;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import net.infonode.tabbedpanel.TabbedPanel;

public class IRTWorkspacePanel extends JPanel implements WindowConstants, Constants {
	/**
	 * A static status bar taken from UIFactory, so every caller writes to the same bar.
	 */
	private static JStatusBar statusBar = UIFactory.STATUS_BAR;

    public static final int EXIT_ON_CLOSE = 3;
    
    private int defaultCloseOperation = DISPOSE_ON_CLOSE;

    private JMenuBar datagridMenuBar;
    
    private JPanel toolBarPanel;
	private DataTabbedPanel dataTabbedPane1;
	private JPanel menuBarPanel;

	private JToolBar datagridToolBar;
    private GJStyleBar styleBar;
    private GJFormulaBar formulaBar;

    private Handler handler;

    private static IRTWorkspacePanel INSTANCE = null;

    /**
     * Creates the panel on the first call only; later calls return that same panel and ignore
     * their args.
     */
    public static IRTWorkspacePanel getInstance(String[] args) {
    	if(INSTANCE == null) {
    		INSTANCE = new IRTWorkspacePanel(args);
    	}
    	
    	return INSTANCE;
    }

    protected IRTWorkspacePanel(String[] args) {
    	super(new BorderLayout());
    	
    	dataTabbedPane1 = DataTabbedPanel.getInstance();
    	handler = Handler.getInstance();

    	// init is an empty hook that subclasses can override; it runs before the splash and the
    	// components are built.
    	init();
    	// First call of the toggle: shows the splash while the rest of the constructor builds the
    	// workspace.
    	doSplash();
        MainDockingPanel mainDockingPanel = new IRTMainDockingPanel(args);
    	menuBarPanel = new JPanel(new BorderLayout());
        JMenuBar menuBar = getDatagridMenuBar(); 
        menuBarPanel.add(menuBar, BorderLayout.NORTH);
        // Must run before the listener wiring below, since it assigns the tool, style and formula
        // bars.
        this.createToolBarPanel();
        menuBarPanel.add(toolBarPanel, BorderLayout.CENTER);
        this.add(menuBarPanel, BorderLayout.NORTH);
        this.add(mainDockingPanel, BorderLayout.CENTER);
        JPanel statusBarPanel = new JPanel(new BorderLayout());
        statusBarPanel.add(statusBar);
        this.add(statusBarPanel, BorderLayout.SOUTH);
        
        // Registers action listeners on each top-level menu of the menu bar.
        int n = this.getDatagridMenuBar().getMenuCount();
        for(int i = 0; i < n; i++) {
        	ActionManagerEx.addListeners(this.getDatagridMenuBar().getMenu(i));
        }
        ActionManagerEx.addListeners(datagridToolBar);
        ActionManagerEx.addListeners(styleBar);

        if(datagridToolBar != null) {
        	datagridToolBar.addMouseListener(this.getHandler());
        }
        if(styleBar != null) {
        	styleBar.addMouseListener(this.getHandler());
        	// Style changes are also sent to the docking panel.
        	styleBar.addChangeListener(mainDockingPanel);
        }
        if(formulaBar != null) {
        	formulaBar.addMouseListener(this.getHandler());
        }
        statusBar.setText(" ");
 
        // Each bar's visibility comes from the saved preference.
        UIFactory.getInstance().restoreBars(datagridToolBar, styleBar, formulaBar, statusBar);

        // Second call of the toggle: closes the splash once the workspace is built.
        this.doSplash();
    }

    protected void init() {
    }
    
	/**
	 * Non-null exactly while the splash is shown; it holds the splash window under the key
	 * "window".
	 */
	private Map returnMap;
	private Frame splashParentFrame;

    // Toggles the splash window: the first call shows it, the next call closes it
    public void doSplash() {
		// Locks on the panel so that two calls cannot both see the same state and show or close
		// the splash twice.
		synchronized(this) {
			if(returnMap == null) {
				// The splash needs a parent frame, but this one overrides show so that it never
				// appears itself.
				splashParentFrame = new Frame() {
					public void show() {
						//do not show
					}
				};

				Map<String, Object> map = new HashMap<String, Object>(3);
				map.put("product-name", this.getString("product-name"));
				map.put("copyright-note", this.getString("copyright-note"));
				map.put("background-image", GResourceManager.getInstance().getResource("background-image"));
				map.put("splash-image", GResourceManager.getInstance().getResource("splash-image"));
				returnMap = JCommonPane.showSplashWindow(splashParentFrame, map);
			}
			else {
				// Closes the window and its hidden parent, then clears both fields so a later call
				// would show a new splash.
				Window window = (Window)returnMap.get("window");
				window.setVisible(false);
				window.dispose();
				splashParentFrame.dispose();
				splashParentFrame = null;
				returnMap = null;
			}
		}
    }
    
    public void doTip() {
		Map map = new HashMap(1);
		map.put("tip-url", GResourceManager.getInstance().getResource("tip-url"));
		JCommonPane.showTipOfTheDayDialog(this, map);
    }
   
    public void doAbout() {
        Map map = new HashMap(2);
        map.put("product-name", this.getString("product-name"));
        map.put("copyright-note", this.getString("copyright-note"));
        JCommonPane.showAboutDialog(this, map);
    }
    
    public void doFeedback() {
        // Each feedback setting is looked up in the resource bundles by its key and passed on
        // under that same key.
        Map map = new HashMap(5);
        map.put("feedback-action-url", this.getString("feedback-action-url"));
        map.put("feedback-realname-param-name", this.getString("feedback-realname-param-name"));
        map.put("feedback-email-param-name", this.getString("feedback-email-param-name"));
        map.put("feedback-subject-param-name", this.getString("feedback-subject-param-name"));
        map.put("feedback-subject-param-value", this.getString("feedback-subject-param-value"));
        map.put("feedback-content-param-name", this.getString("feedback-content-param-name"));
        map.put("feedback-recipient-param-name", this.getString("feedback-recipient-param-name"));
        map.put("feedback-recipient-param-value", this.getString("feedback-recipient-param-value"));
        JCommonPane.showFeedbackDialog(this, map);
    }
   
    public String getString(String key) {
    	// Resolves the key through the bundles registered with GResourceManager.
    	return GResourceManager.getInstance().getString(key);
    }
    
    private void createToolBarPanel() {
    	this.toolBarPanel = new JPanel(new BorderLayout());
        
        UIFactory uiFactory = UIFactory.getInstance();
		datagridToolBar =  uiFactory.getToolBar("datagrid-toolbar");
        
        styleBar = GJStyleBar.getInstance();
        this.addEnabledListener(styleBar);

        formulaBar = uiFactory.getFormulaBar();
        this.addEnabledListener(formulaBar);
        // The formula bar's buttons, and tip and feedback, are handled by these components.
        for (String command : new String[] {"cancel", "apply", "equals"})
            ActionStateManager.updateAction(command, formulaBar);
        ActionStateManager.updateAction("tip", this);
        ActionStateManager.updateAction("feedback", this);

        toolBarPanel.add(datagridToolBar, BorderLayout.NORTH);
        toolBarPanel.add(styleBar, BorderLayout.CENTER);
        toolBarPanel.add(formulaBar, BorderLayout.SOUTH);
    }

    private void addEnabledListener(JComponent component) {
        component.addPropertyChangeListener(new PropertyChangeListener() {
    		public void propertyChange(PropertyChangeEvent evt) {
    			// Ignores every property except "enabled"; the component and its new enabled value
    			// are handed to setAllChidrenEnabled, so a change to the bar reaches its children.
    			if(!evt.getPropertyName().equals("enabled"))
    				return;

    			JComponent comp = (JComponent)evt.getSource();
    			boolean enabled = ((Boolean)evt.getNewValue()).booleanValue();
    			EQSUtilities.setAllChidrenEnabled(comp, enabled);
    		}  	
        });
    }
    

    public JMenuBar getDatagridMenuBar() {
        // Built once from the "datagrid-menubar" definition, then cached for later calls.
        if (datagridMenuBar == null) {
        	datagridMenuBar = new JMenuBar();
        	UIFactory uiFactory = UIFactory.getInstance();
        	datagridMenuBar	= uiFactory.getMenuBar("datagrid-menubar");
        }

        return datagridMenuBar;
    }

    public TabbedPanel getTabbedPane() {
		// Returns the shared data tabbed panel obtained in the constructor.
		return this.dataTabbedPane1;
	}
    public JPanel getPanel() {
		return this;
	}
	private Handler getHandler() {
		return handler;
	}

}
