/*
 * Callbacks for the creation of a tabbed panel and for tabs being added or removed, each receiving
 * a HandlerEvent.
 */
package com.caldalia.datagrid;

import java.util.EventListener;

public  interface HandlerlListener extends EventListener
{
    public void tabbedPanelCreated(HandlerEvent e);
    public void tabAdded(HandlerEvent e);
    public void tabRemoved(HandlerEvent e);
}
