package com.caldalia.util;

import java.util.EventObject;

/**
 * Event handed to a TabRemoveListener before a tab is removed; the source is the tabbed panel.
 */
public class TabRemoveEvent extends EventObject
{
	public TabRemoveEvent(Object source)
	{
		super(source);
	}
}
