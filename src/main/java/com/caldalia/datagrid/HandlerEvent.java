/*
 * Carries a required tabbed panel and an optional child object to HandlerlListener callbacks.
 */
package com.caldalia.datagrid;

import java.util.EventObject;

import net.infonode.tabbedpanel.TabbedPanel;

public  class HandlerEvent extends EventObject
    {
        private TabbedPanel tabbedPanel;
        private Object printableChild;

        public HandlerEvent(Object source, TabbedPanel tabbedPanel, Object printableChild)
        {
            super(source);
            // A null panel is rejected at construction; the child may be null.
            if (tabbedPanel == null)
                throw new IllegalArgumentException("null tabbed panel"); // nls
            this.tabbedPanel = tabbedPanel;
            this.printableChild = printableChild;
        }

        public TabbedPanel getTabbedPanel()
        {
            return tabbedPanel;
        }

        public Object getChild()
        {
            return printableChild;
        }
    }
