/*
 * Builds the application's main panel: a menu bar and three tool bars at the top, an
 * EQSMainDockingPanel in the center and the shared status bar at the bottom. The constructor calls
 * doSplash twice, first to show the splash window and at the end to close it, so the whole build
 * happens while the splash is visible. Once the bars exist, each menu and bar is registered with
 * ActionManagerEx, the bars get the shared Handler as mouse listener, and their saved visibility
 * is restored. The class also opens the tip, about and feedback dialogs, with parameters read from
 * the resource manager.
 */
package com.caldalia.eqs;

import com.caldalia.DataTabbedPanel;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.GJFormulaBar;
import com.caldalia.datagrid.GJStyleBar;
import com.caldalia.datagrid.Handler;
import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.share.MainDockingPanel;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.Constants;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.GResourceManager;
import com.zfqjava.swing.DataGridModel;
import com.zfqjava.swing.JCommonPane;
import com.zfqjava.swing.JStatusBar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

import net.infonode.tabbedpanel.TabbedPanel;

/**
 * Main workspace panel holding the menu bar, tool bars, docking area and
 * status bar.
 */
public class EQSWorkspacePanel extends JPanel implements WindowConstants, Constants
{
	/**
	 * A static status bar from UIFactory: every instance adds this same component, and Swing keeps
	 * a component only in its latest parent.
	 */
	private static JStatusBar statusBar = UIFactory.STATUS_BAR;
	public static final int EXIT_ON_CLOSE = 3;

	private JMenuBar datagridMenuBar = null;
	private JPanel toolBarPanel = null;
	private DataTabbedPanel dataTabbedPane1 = DataTabbedPanel.getInstance();
	private JPanel menuBarPanel = null;
	private JToolBar datagridToolBar;
	private GJStyleBar styleBar;
	private GJFormulaBar formulaBar;

	private Handler handler = Handler.getInstance();
	/**
	 * Non-null only while a splash window is shown; it holds that window under the key "window",
	 * and doSplash toggles on it.
	 */
	private Map returnMap;
	/**
	 * Parent of the splash window; its show is overridden to do nothing, so the frame itself never
	 * appears on screen.
	 */
	private Frame splashParentFrame;

	public EQSWorkspacePanel(String[] args)
	{
    	super(new BorderLayout());
		// init is an empty hook that a subclass can override; it runs before anything is built or
		// the splash is shown.
		init();
		
		doSplash();

        // Created before the bars, so it already exists when the style bar registers it as a
        // change listener below.
        MainDockingPanel mainDockingPanel = new EQSMainDockingPanel(args);

        menuBarPanel = new JPanel(new BorderLayout());
        menuBarPanel.add(getDatagridMenuBar(), BorderLayout.NORTH);
        createToolBarPanel();
        menuBarPanel.add(toolBarPanel, BorderLayout.CENTER);
        
        add(menuBarPanel, BorderLayout.NORTH);
        add(mainDockingPanel, BorderLayout.CENTER);
        
        JPanel statusBarPanel = new JPanel(new BorderLayout());
        statusBarPanel.add(statusBar);
        add(statusBarPanel, BorderLayout.SOUTH);
        
    	// Returns the bar cached in the call above, so the menus registered here are the ones
    	// shown.
    	int menuCount = getDatagridMenuBar().getMenuCount();
    	for(int i=0; i<menuCount; i++)
    	{
    		ActionManagerEx.addListeners(getDatagridMenuBar().getMenu(i));
    	}
    	ActionManagerEx.addListeners(datagridToolBar);
		ActionManagerEx.addListeners(styleBar);

    	if(datagridToolBar != null)
    		datagridToolBar.addMouseListener(getHandler());
    	
    	if(styleBar != null)
    	{
    		styleBar.addMouseListener(getHandler());
    		// Style and alignment need to be refreshed while docking tab is changed.
    		styleBar.addChangeListener(mainDockingPanel);
    	}
    	
    	if(formulaBar != null)
    		formulaBar.addMouseListener(getHandler());
    	
		statusBar.setText(" ");
		
		// Each bar's visibility comes from the saved preference.
		UIFactory.getInstance().restoreBars(datagridToolBar, styleBar, formulaBar, statusBar);

		// This second call closes the splash opened at the start, because returnMap is now
		// non-null.
		doSplash();
	}

	protected void init()
	{
	}

	/**
	 *  Show the splash window, or close it if it is already shown.
	 */
	public void doSplash()
	{
		// Locks on this panel so that showing and closing cannot interleave; which branch runs
		// depends only on whether returnMap is null.
		synchronized(this)
		{
			if(returnMap == null)
			{
				splashParentFrame = new Frame()
				{
					public void show() {}	
				};
				
				Map<String, Object> parameterMap = new HashMap<String, Object>(3);
				parameterMap.put("product-name",   getString("product-name"));
				parameterMap.put("copyright-note", getString("copyright-note"));
				parameterMap.put("background-image", 
						                        GResourceManager.getInstance().getResource("background-image"));
				parameterMap.put("splash-image",          
						                        GResourceManager.getInstance().getResource("splash-image"));
				
				returnMap = JCommonPane.showSplashWindow(splashParentFrame, parameterMap);
			}
			else
			{
				// The window comes from the map returned when the splash was shown. It is hidden
				// and disposed, its parent frame is disposed, and returnMap is cleared so the next
				// call shows a new splash.
				Window window = (Window)returnMap.get("window");
				window.setVisible(false);
				window.dispose();
				
				splashParentFrame.dispose();
				splashParentFrame = null;
				
				returnMap = null;
			}
		}
	}
	
	public void doTip()
	{
		Map<String, Object> parameterMap = new HashMap<String, Object>(1);
		parameterMap.put("tip-url", GResourceManager.getInstance().getResource("tip-url"));
		
		JCommonPane.showTipOfTheDayDialog(this, parameterMap);
	}
	
	public void doAbout()
	{
		Map<String, Object> parameterMap = new HashMap<String, Object>(2);
		parameterMap.put("product-name",   getString("product-name"));
		parameterMap.put("copyright-note", getString("copyright-note"));
		
		JCommonPane.showAboutDialog(this, parameterMap);
	}

	public void doFeedback()
	{
		// Each value is the resource string stored under the same key, so the feedback form is
		// configured in the resource bundles rather than here.
		Map<String, Object> parameterMap = new HashMap<String, Object>(5);
		parameterMap.put("feedback-action-url", 
				                 getString("feedback-action-url"));
		parameterMap.put("feedback-realname-param-name",  
                                 getString("feedback-realname-param-name"));
		parameterMap.put("feedback-email-param-name",     
                                 getString("feedback-email-param-name"));
		parameterMap.put("feedback-subject-param-name",   
                                 getString("feedback-subject-param-name"));
		parameterMap.put("feedback-subject-param-value",  
                                 getString("feedback-subject-param-value"));
		parameterMap.put("feedback-content-param-name",   
                                 getString("feedback-content-param-name"));
		parameterMap.put("feedback-recipient-param-name", 
                                 getString("feedback-recipient-param-name"));
		parameterMap.put("feedback-recipient-param-value",
                                 getString("feedback-recipient-param-value"));
		
		JCommonPane.showFeedbackDialog(this, parameterMap);
	}

	/**
	 * Looks up keys in the bundles that EQSApplication adds to the resource manager at startup.
	 */
	public String getString(String key)
	{
		return GResourceManager.getInstance().getString(key);
	}
	
	private Font getDefaultFont()
	{
		Font font = new Font("Dialog", Font.PLAIN, 12);
		return font;
	}

	/**
	 * Stacks the three bars top to bottom: the data grid tool bar north, the style bar in the
	 * center and the formula bar south. The style and formula bars get the enabled listener, so
	 * disabling either one also disables its children.
	 */
	private void createToolBarPanel()
	{
		toolBarPanel = new JPanel(new BorderLayout());
		
		UIFactory factory = UIFactory.getInstance();
		 
		datagridToolBar = factory.getToolBar("datagrid-toolbar");
		
        styleBar = GJStyleBar.getInstance();
		addEnabledListener(styleBar);
		
        formulaBar = factory.getFormulaBar();
		addEnabledListener(formulaBar);
		// The formula bar's buttons, and tip and feedback, are handled by these components.
		for (String command : new String[] {"cancel", "apply", "equals"})
			ActionStateManager.updateAction(command, formulaBar);
		ActionStateManager.updateAction("tip", this);
		ActionStateManager.updateAction("feedback", this);
    	
		toolBarPanel.add(datagridToolBar, BorderLayout.NORTH);
		toolBarPanel.add(styleBar,        BorderLayout.CENTER);
		toolBarPanel.add(formulaBar,      BorderLayout.SOUTH);		
	}
	
	private void addEnabledListener(JComponent component)
    {
		// When component is disabled, all of children of component are set to disabled too.
		component.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
            {
				// Only changes to "enabled" are handled; their new value is a Boolean, which is
				// passed on to every child of the source.
				if(!evt.getPropertyName().equals("enabled"))
				{
					return;
				}
				
				JComponent comp = (JComponent)evt.getSource();
				boolean enabled = ((Boolean)evt.getNewValue()).booleanValue();
				EQSUtilities.setAllChidrenEnabled(comp, enabled);
            }
		});
    }

    /**
     * Get the data grid menu bar, creating it on first use.
     * @return the data grid menu bar
     */
    public JMenuBar getDatagridMenuBar()
    {
		// Built from UIFactory's "datagrid-menubar" definition on the first call and cached for
		// every later call.
		if (datagridMenuBar == null)
		{
			datagridMenuBar = new JMenuBar();
			
			UIFactory factory = UIFactory.getInstance();
			datagridMenuBar = factory.getMenuBar("datagrid-menubar");
		}

		return datagridMenuBar;
	}
	
	private JDataGridEx getDataGrid() 
	{ 
        // Reads the shared DataTabbedPanel at call time; this can be null when no grid is
        // selected.
        return dataTabbedPane1.getSelectedDataGrid();
	}
	
	public TabbedPanel getTabbedPane()
	{
		return dataTabbedPane1;
	}
	
	public JPanel getPanel()
	{
		return this;
	}
	
    /**
     * Stores the URL under the cell's "background-image" attribute. A mutable attribute set is
     * updated in place and set back; otherwise a new SimpleAttributeSet copies any existing
     * attributes before adding the URL, so the cell keeps its other attributes. Nothing changes
     * when the grid has no model.
     */
    private void setBackgroundImage(int row, int col, URL url)
    {
    	DataGridModel model = getDataGrid().getDataGridModel();
    	if(model != null)
    	{
    		AttributeSet attrs = model.getCellAttributes(row, col);
    		if(attrs instanceof MutableAttributeSet)
    		{
    			MutableAttributeSet mAttrs = (MutableAttributeSet)attrs;
    			mAttrs.addAttribute("background-image", url);
    			model.setCellAttributes(attrs, row, col);
    		}
    		else
    		{
    			SimpleAttributeSet sAttrs = new SimpleAttributeSet();
    			if(attrs != null)
    			{
    				sAttrs.addAttributes(attrs);
    			}
    			sAttrs.addAttribute("background-image", url);
    			model.setCellAttributes(sAttrs, row, col);
    		}
    	}
    }
    
    private Handler getHandler()
    {
    	return handler;
    }
}
