/*
 * Contract for components that report the enabled and selected state of named commands.
 */
package com.caldalia.util;

import javax.swing.JComponent;

public interface IActionHandler
{
	public JComponent getActionHandler();
	public String[] getUpdateActions();
	public boolean isActionEnabled(String command);
	public boolean isActionSelected(String command);
}
