/*
 * Single-method callback that runs an action identified by name, together with the event that
 * triggered it.
 */
package com.caldalia.datagrid;

import java.awt.event.ActionEvent;

public interface InvokeAction
{
	public void invokeAction(String actionName, ActionEvent event);

}
