/*
 * Toolbar whose contents come entirely from UIFactory's "item-chart-toolbar" configuration,
 * applied once in the constructor.
 */
package com.caldalia.datagrid;

import javax.swing.JToolBar;

public class ItemChartBar extends JToolBar
{
    private UIFactory uiFactory;
        
    public ItemChartBar(UIFactory uiFactory)
    {
        super();
        // Checked before initComponents, which calls the factory.
        if (uiFactory == null)
            throw new IllegalArgumentException("Null action manager"); // nls
        this.uiFactory = uiFactory;
        initComponents();
    }           
            
    private void initComponents()
    {
        uiFactory.configureToolBar(this, "item-chart-toolbar");
    }                     
}
